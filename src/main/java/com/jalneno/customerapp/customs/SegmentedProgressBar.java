/*
 * Draws ten fixed-colour blocks in onDraw. setEnabledDivisions copies the caller's list and
 * invalidates the view, so each later draw checks every block index against the stored copy.
 */
package com.jalneno.customerapp.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar split into equal divisions with a gap between them. A division is drawn in the
 * progress colour when its index is in the enabled list, the others in the track colour; indices
 * outside 0..DIVISIONS-1 light nothing.
 */
public class SegmentedProgressBar extends View {
    /**
     * Fixed count; the width arithmetic in onDraw divides by it.
     */
    private static final int DIVISIONS = 10;
    private static final int DIVIDER_WIDTH_DP = 2;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The view's own copy, so later changes to the caller's list have no effect until
     * setEnabledDivisions is called again.
     */
    private final List<Integer> enabledDivisions = new ArrayList<>();

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#7B4FA0"));
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setEnabledDivisions(List<Integer> enabledDivisions) {
        this.enabledDivisions.clear();
        // A null list clears every division, the same as an empty list.
        if (enabledDivisions != null) {
            this.enabledDivisions.addAll(enabledDivisions);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gap is given in dp and turned into pixels by the screen density, e.g. 2 dp at
        // density 3 is 6 px.
        float gap = DIVIDER_WIDTH_DP * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Width of one division once the DIVISIONS-1 gaps are taken out, e.g. 118 px with 10
        // divisions and 2 px gaps gives 10 px each.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (DIVISIONS - 1)) / DIVISIONS;
        for (int i = 0; i < DIVISIONS; i++) {
            float x = left + i * (width + gap);
            // contains(i) boxes i to an Integer and compares by value, so duplicates in the list
            // do no harm.
            canvas.drawRect(x, top, x + width, bottom, enabledDivisions.contains(i) ? progressPaint : trackPaint);
        }
    }
}
