/*
 * Applies a Typeface object to spanned text for both drawing and measuring, so measured width
 * matches what is drawn. Both overrides go through one static helper that swaps the paint's face
 * and fakes any bold or italic the old face had but the new one lacks.
 */
package com.jalneno.customerapp.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A TypefaceSpan that draws its text with a given Typeface object (for example one loaded from
 * assets) instead of a font family name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        // The family name only reaches the superclass; the overrides below never call super, so it
        // does not choose the face.
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        // A null face leaves the paint untouched.
        if (tf == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Keeps bold or italic asked for by the old face when the new face lacks it.
        int fake = oldStyle & ~tf.getStyle();
        // Example: an old style of BOLD_ITALIC (3) and a new style of BOLD (1) give fake = 3 & ~1
        // = 2, ITALIC, so only the skew is added.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
