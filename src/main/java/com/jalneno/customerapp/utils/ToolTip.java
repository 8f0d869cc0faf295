/*
 * Holds the fixed text and styling of one tooltip bubble, filled in by a fluent Builder and read
 * field by field by ToolTipView when it builds its TextView. Builder values left unset give
 * centred empty text, no padding, square corners, and the TextView's default size and face.
 */
package com.jalneno.customerapp.utils;

import android.graphics.Typeface;
import android.view.Gravity;

/**
 * Text and look of a ToolTipView bubble; built with ToolTip.Builder. Sizes and padding are pixels.
 */
public class ToolTip {
    /**
     * Package-private and final: ToolTipView in this package reads them directly, and nothing
     * changes them after build.
     */
    final String text;
    final float cornerRadius;
    final int textGravity;
    final int paddingLeft, paddingTop, paddingRight, paddingBottom;
    final float textSize;
    final Typeface typeface;

    /**
     * Copies every builder field, so later builder calls do not alter this tooltip; the Typeface
     * is shared by reference.
     */
    private ToolTip(Builder builder) {
        text = builder.text;
        cornerRadius = builder.cornerRadius;
        textGravity = builder.textGravity;
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingRight = builder.paddingRight;
        paddingBottom = builder.paddingBottom;
        textSize = builder.textSize;
        typeface = builder.typeface;
    }

    public static class Builder {
        private String text = "";
        private float cornerRadius;
        private int textGravity = Gravity.CENTER;
        private int paddingLeft, paddingTop, paddingRight, paddingBottom;
        private float textSize;
        /**
         * Null means ToolTipView keeps the TextView's own face.
         */
        private Typeface typeface;

        public Builder withText(String text) {
            this.text = text;
            return this;
        }

        public Builder withCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder withTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public Builder withPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        /**
         * Text size in pixels; 0 keeps the TextView default.
         */
        public Builder withTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /**
         * Each call makes a new ToolTip from the builder's current values, so one builder can
         * yield several variants.
         */
        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
