/*
 * Holds the settings of one tooltip for ToolTipLayoutApp, which reads the package-private fields
 * directly when it builds and places the tooltip. build copies the Builder's values once, so later
 * Builder calls do not change a tooltip already built.
 */
package com.jalneno.customerapp.tooltip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A tooltip for ToolTipLayoutApp: the content view, the anchor it points at, the pointer colour
 * and size (pixels) and the side of the anchor it sits on. Built with ToolTipApp.Builder.
 */
public class ToolTipApp {
    final Context context;
    final View anchor;
    final int color;
    final int gravity;
    /**
     * Pointer width in pixels; its height is half of it.
     */
    final int pointerSize;
    final View contentView;
    /**
     * When true, a tap on the tooltip removes it from its layout.
     */
    final boolean dismissOnTouch;

    private ToolTipApp(Builder builder) {
        context = builder.context;
        anchor = builder.anchor;
        color = builder.color;
        gravity = builder.gravity;
        pointerSize = builder.pointerSize;
        contentView = builder.contentView;
        dismissOnTouch = builder.dismissOnTouch;
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private int color;
        /**
         * Used when gravity is never called, so tooltips sit above their anchor by default.
         */
        private int gravity = Gravity.TOP;
        private int pointerSize;
        private View contentView;
        private boolean dismissOnTouch;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * An ARGB colour for the pointer; left unset it is 0, fully transparent.
         */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Gravity.TOP puts the tooltip above the anchor, Gravity.BOTTOM below it.
         */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder pointerSize(int pointerSize) {
            this.pointerSize = pointerSize;
            return this;
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /**
         * ToolTipLayoutApp reads anchor and contentView directly, so both must be set before the
         * tooltip is added.
         */
        public ToolTipApp build() {
            return new ToolTipApp(this);
        }
    }
}
