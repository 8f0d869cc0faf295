/*
 * Turns a ToolTip into a white-text TextView on a rounded dark background and wraps it in a
 * PopupWindow sized to its content. The Builder collects the context, anchor, ToolTip and gravity.
 * build creates the view and the popup at once, and show later measures the bubble, works out
 * screen coordinates from the anchor and opens the popup there. Both an anchor and a ToolTip must
 * be set, since they are used without null checks.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a ToolTip as a dark rounded bubble in a popup window next to its anchor: above it for
 * Gravity.TOP, below it otherwise, centred on the anchor and kept on screen.
 */
public class ToolTipView {
    private final View anchor;
    private final PopupWindow popupWindow;
    private final int gravity;

    private ToolTipView(Builder builder, boolean dismissOnTouch) {
        anchor = builder.anchor;
        gravity = builder.gravity;
        ToolTip toolTip = builder.toolTip;

        TextView textView = new TextView(builder.context);
        textView.setText(toolTip.text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(toolTip.textGravity);
        textView.setPadding(toolTip.paddingLeft, toolTip.paddingTop, toolTip.paddingRight, toolTip.paddingBottom);
        // Zero or a negative size keeps the TextView default; sizes are raw pixels, so callers
        // convert with spToPx.
        if (toolTip.textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.textSize);
        }
        if (toolTip.typeface != null) {
            textView.setTypeface(toolTip.typeface);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6000000"));
        background.setCornerRadius(toolTip.cornerRadius);
        textView.setBackground(background);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With dismissOnTouch a tap outside or on the bubble closes it.
        popupWindow.setOutsideTouchable(dismissOnTouch);
        // A non-null background lets PopupWindow handle outside touches on older platform
        // versions, and being transparent it leaves the rounded bubble as the only thing seen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (dismissOnTouch) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    public void show() {
        View content = popupWindow.getContentView();
        // The popup has not been laid out yet, so the content is measured here without limits to
        // learn its size before placing it.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int x = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        // Example: an anchor at x 100 with width 200 and a bubble 150 wide give 100 + 100 - 75 =
        // 125. Near the right edge min pulls the bubble back inside, and a bubble wider than the
        // screen ends at 0.
        x = Math.max(0, Math.min(x, screenWidth - content.getMeasuredWidth()));
        // Any gravity other than Gravity.TOP puts the bubble just under the anchor; a y above the
        // top of the screen is clamped to 0.
        int y = gravity == Gravity.TOP ? location[1] - content.getMeasuredHeight() : location[1] + anchor.getHeight();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, Math.max(0, y));
    }

    public static int spToPx(float sp, Context context) {
        // The cast truncates: 13 sp at a scaled density of 2.625 gives 34.125, then 34.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private ToolTip toolTip;
        private int gravity = Gravity.TOP;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder withToolTip(ToolTip toolTip) {
            this.toolTip = toolTip;
            return this;
        }

        public Builder withGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * @param dismissOnTouch true lets a tap outside or on the bubble close it
         */
        public ToolTipView build(boolean dismissOnTouch) {
            return new ToolTipView(this, dismissOnTouch);
        }
    }
}
