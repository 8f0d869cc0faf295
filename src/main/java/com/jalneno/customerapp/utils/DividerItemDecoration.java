/*
 * Draws a divider between RecyclerView rows in two steps. getItemOffsets reserves the drawable's
 * height above each row after the first, and onDraw paints the drawable into that gap beneath the
 * rows.
 */
package com.jalneno.customerapp.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a full-width line between the rows of a vertical list, with room
 * made above every row but the first.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            // getIntrinsicHeight is -1 for drawables with no size, so max keeps the offset at 0
            // instead of making it negative.
            outRect.top = Math.max(0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = Math.max(0, mDivider.getIntrinsicHeight());
        // The line of each row after the first fills the gap made above it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Position 0 has no gap, and NO_POSITION (-1), which rows being removed report, is
            // skipped as well.
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Translation is added so the line follows rows while they animate. Example: top 120,
            // topMargin 0 and height 2 give bounds from 118 to 120.
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, bottom - height, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
