// Stand-in for interfaces.SwipeAdapterInterface of AndroidSwipeLayout
// (com.daimajia.swipelayout:library); the served 1.2.0 is built on the support library and can't
// run under AndroidX. Only the member the app implements.
package com.daimajia.swipe.interfaces;

/**
 * Lacks the library's notifyDatasetChanged.
 */
public interface SwipeAdapterInterface {

    /** Id of the SwipeLayout inside the row at position. */
    int getSwipeLayoutResourceId(int position);
}
