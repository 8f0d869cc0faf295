/*
 * Draws the small filled triangle that points from a tooltip toward its anchor. The triangle fills
 * the view's whole bounds, and its tip direction comes from the gravity. setGravity redraws the
 * view only when the gravity actually changes.
 */
package com.jalneno.customerapp.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;

public class ToolTipPointerViewApp extends View {
    private Paint mPaint;
    private int mGravity;

    public ToolTipPointerViewApp(Context context, int color, int gravity) {
        super(context);
        mGravity = gravity;

        // Anti-aliasing smooths the slanted edges of the triangle, and FILL paints its inside
        // solid.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Turns the pointer: Gravity.TOP points down (the tooltip sits above its anchor), Gravity.BOTTOM points up.
     */
    public void setGravity(int gravity) {
        // Skipping invalidate when the gravity is unchanged avoids a needless redraw.
        if (mGravity != gravity) {
            mGravity = gravity;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        // The path is rebuilt on every draw from the current size, so the triangle follows any
        // resize of the view.
        Path path = new Path();
        // The vertical cases are tested first, so TOP|LEFT draws the downward pointer; LEFT and
        // RIGHT apply only when the vertical part is neither TOP nor BOTTOM.
        if((mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ) {
            path.moveTo(0f, 0f);
            // For a 20×10 view this gives the points (0,0), (10,10) and (20,0), a tip at bottom
            // centre; with integer halving, a width of 21 puts the tip at x=10.
            path.lineTo(getWidth() / 2, getHeight());
            path.lineTo(getWidth(), 0f);
            path.lineTo(0f, 0f);
        }else if((mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ) {
            path.moveTo(0, getHeight());
            path.lineTo(getWidth()/2, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
        }else if((mGravity & Gravity.LEFT) == Gravity.LEFT) {
            // The tip sits at the right-middle edge, so a LEFT gravity points right.
            path.moveTo(0, 0);
            path.lineTo(getWidth() , getHeight()/2);
            path.lineTo(0, getHeight());
            path.lineTo(0, 0);
        }else if((mGravity & Gravity.RIGHT) == Gravity.RIGHT) {
            path.moveTo(getWidth(), 0);
            path.lineTo(0, getHeight()/2);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(getWidth(), 0);
        }

        // If the gravity matches none of the four cases, the path stays empty and nothing is
        // drawn.
        canvas.drawPath(path, mPaint);
    }
}
