// Stand-in for SimpleSwipeListener of AndroidSwipeLayout (com.daimajia.swipelayout:library); the
// served 1.2.0 is built on the support library and can't run under AndroidX.
package com.daimajia.swipe;

/** A SwipeListener that does nothing, to override only the events of interest. */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
