// Stand-in for Tooltip (com.github.vihtarb:tooltip). The served 0.1.9 calls the support library and
// can't run under AndroidX. Only the members the app calls: a PopupWindow with a TextView on a
// rounded background, placed beside its anchor.
package com.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    private final PopupWindow popupWindow;

    private Tooltip(Builder builder) {
        Context context = builder.anchor.getContext();
        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        int padding = Math.round(builder.padding);
        textView.setPadding(padding, padding, padding, padding);
        // The text sits on a plain rounded rectangle with no arrow, unlike the library's tooltip,
        // which can point an arrow at its anchor.
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);
        textView.setBackground(background);

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.cancelable);
        popupWindow.setFocusable(builder.cancelable);
        if (builder.dismissOnClick) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void show(View anchor, int gravity) {
        View content = popupWindow.getContentView();
        int maxWidth = anchor.getRootView().getWidth() > 0 ? anchor.getRootView().getWidth() : anchor.getResources().getDisplayMetrics().widthPixels;
        content.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] + (anchor.getHeight() - height) / 2;
        switch (gravity) {
            case Gravity.TOP:
                y = location[1] - height;
                break;
            case Gravity.BOTTOM:
                y = location[1] + anchor.getHeight();
                break;
            case Gravity.START:
            case Gravity.LEFT:
                x = location[0] - width;
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth();
                break;
            default:
                break;
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {

        private final View anchor;
        private CharSequence text = "";
        private int textColor;
        private int backgroundColor;
        private boolean cancelable;
        private boolean dismissOnClick;
        private float padding;
        private float cornerRadius;
        private int gravity = Gravity.BOTTOM;

        /** The style may set android:textColor and android:colorBackground. */
        public Builder(View anchor, int styleResId) {
            this.anchor = anchor;
            // attribute ids in ascending order, as obtainStyledAttributes needs
            TypedArray a = anchor.getContext().obtainStyledAttributes(styleResId,
                    new int[]{android.R.attr.colorBackground, android.R.attr.textColor});
            backgroundColor = a.getColor(0, Color.DKGRAY);
            textColor = a.getColor(1, Color.WHITE);
            a.recycle();
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setPadding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            this.cornerRadius = radius;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setText(int resId) {
            this.text = anchor.getContext().getString(resId);
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show(anchor, gravity);
            return tooltip;
        }
    }
}
