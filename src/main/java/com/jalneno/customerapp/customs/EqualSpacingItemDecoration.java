/*
 * Computes per-item offsets in getItemOffsets, which RecyclerView calls for each child before
 * laying it out. The span count and span index come from a grid or staggered grid manager, or
 * default to one span for a plain linear list. The orientation then decides which sides of outRect
 * get the across-flow values and which get the along-flow values.
 */
package com.jalneno.customerapp.customs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Puts the same gap between items and around the edges of a list or grid. Display mode 0 (the only
 * one used) takes the shape from the RecyclerView's layout manager: a grid gets the gap split per
 * span, a linear list gets it along and across its orientation.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels, used at both outer edges and between items.
     */
    private final int spacing;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Defaults for any manager that is not a grid: one span at index 0, which makes before and
        // after both equal to spacing.
        int spanCount = 1, spanIndex = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // GridLayoutManager extends LinearLayoutManager, so the first test also covers horizontal
        // grids.
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL
                || layoutManager instanceof StaggeredGridLayoutManager
                && ((StaggeredGridLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;

        // The span is assigned before the item is measured; -1 only if it is not yet known.
        spanIndex = Math.max(spanIndex, 0);
        // Across the flow the gap is shared between neighbouring spans, so every column (or row)
        // has the full gap at both outer edges and between each other: with 2 spans and 5 px,
        // span 0 gets 5 and 2, span 1 gets 3 and 5.
        int before = spacing - spanIndex * spacing / spanCount;
        // Integer division rounds down, yet neighbouring sides still add up: with 3 spans and 10
        // px the spans get 10 and 3, 7 and 6, 4 and 10.
        int after = (spanIndex + 1) * spacing / spanCount;
        // Along the flow the first line gets the gap before it and every item the gap after it.
        int lead = position < spanCount ? spacing : 0;
        if (horizontal) {
            outRect.set(lead, before, spacing, after);
        } else {
            outRect.set(before, lead, after, spacing);
        }
    }
}
