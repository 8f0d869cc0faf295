// Stand-in for implments.SwipeItemRecyclerMangerImpl of AndroidSwipeLayout
// (com.daimajia.swipelayout:library); the served 1.2.0 is built on the support RecyclerView and
// can't run under AndroidX. Keeps the open rows by adapter position across view recycling.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the library's manager, this stub has no public openItem, closeItem, closeAllItems, isOpen
 * or getOpenItems. Rows change state only through bindView and the swipe listeners.
 */
public class SwipeItemRecyclerMangerImpl {

    private Attributes.Mode mode = Attributes.Mode.Single;
    protected final Set<Integer> mOpenPositions = new HashSet<>();
    protected final Set<SwipeLayout> mShownLayouts = new HashSet<>();
    protected RecyclerView.Adapter mAdapter;

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        if (!(adapter instanceof SwipeAdapterInterface)) {
            throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
        }
        mAdapter = adapter;
    }

    public Attributes.Mode getMode() {
        return mode;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        mOpenPositions.clear();
    }

    /** Ties the row's SwipeLayout to position and restores its open or closed state. */
    public void bindView(View view, int position) {
        int resId = ((SwipeAdapterInterface) mAdapter).getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = view.findViewById(resId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        PositionListener listener = (PositionListener) swipeLayout.getTag(resId);
        if (listener == null) {
            listener = new PositionListener(position);
            swipeLayout.addSwipeListener(listener);
            swipeLayout.setTag(resId, listener);
            mShownLayouts.add(swipeLayout);
        } else {
            listener.position = position;
        }
        if (mOpenPositions.contains(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    private void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : new ArrayList<>(mShownLayouts)) {
            if (s != layout) {
                s.close();
            }
        }
    }

    private class PositionListener extends SimpleSwipeListener {

        int position;

        PositionListener(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                mOpenPositions.clear();
                closeAllExcept(layout);
            }
            mOpenPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            mOpenPositions.remove(position);
        }
    }
}
