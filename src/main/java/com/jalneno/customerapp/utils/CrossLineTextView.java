/*
 * A text view that draws a 2-pixel line in the error colour across its text.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalneno.customerapp.R;

public class CrossLineTextView extends AppCompatTextView {

    private Paint paint;
    private int mColor;

    public CrossLineTextView(Context context) {
        super(context);
        init(context);
    }

    public CrossLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CrossLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The colour is read once, when the view is built, so a later change of theme or resources
        // does not affect it.
        mColor = context.getResources().getColor(R.color.nc3_edt_error);
        paint = new Paint();
        paint.setColor(mColor);
        // The stroke width is in raw pixels, not dp, so it looks thinner on denser screens.
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line is drawn after super.onDraw, so it sits on top of the text. It runs flat from a
        // quarter of the width to the right edge, at half the height plus a tenth, using integer
        // division. For example, a view 200 wide and 50 high gets a line from (50, 30) to (200,
        // 30).
        canvas.drawLine(getWidth() / 2 - (getWidth() / 4), getHeight() / 2 + (getHeight() / 10), getWidth(), getHeight() / 2 + (getHeight() / 10), paint);
    }
}
