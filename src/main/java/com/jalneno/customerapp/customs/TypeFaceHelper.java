package com.jalneno.customerapp.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.jalneno.customerapp.R;

/**
 * Picks the typeface of the CustomFont* views from their app:fontFace attribute. The faces map to
 * the platform's sans-serif families, so no font files are needed.
 */
public class TypeFaceHelper {

    public static final int LIGHT = 1;
    public static final int LIGHT_ITALIC = 2;
    public static final int SEMIBOLD = 3;
    public static final int SEMIBOLD_ITALIC = 4;
    public static final int BOLD = 5;
    public static final int BOLD_ITALIC = 6;
    public static final int REGULAR = 7;
    public static final int ITALIC = 8;

    private TypeFaceHelper() {
    }

    /**
     * @param attrs           the view's XML attributes, or null for a view built in code
     * @param defaultFontFace the face used when attrs has no fontFace
     */
    public static Typeface getTypeFaceFromAttr(Context context, AttributeSet attrs, int defaultFontFace) {
        int face = defaultFontFace;
        if (attrs != null) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{R.attr.fontFace});
            try {
                face = values.getInt(0, defaultFontFace);
            } finally {
                values.recycle();
            }
        }
        return getTypeFace(face);
    }

    public static Typeface getTypeFace(int face) {
        switch (face) {
            case LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case LIGHT_ITALIC:
                return Typeface.create("sans-serif-light", Typeface.ITALIC);
            case SEMIBOLD:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case SEMIBOLD_ITALIC:
                return Typeface.create("sans-serif-medium", Typeface.ITALIC);
            case BOLD:
                return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            case BOLD_ITALIC:
                return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            case ITALIC:
                return Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
            case REGULAR:
            default:
                return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }
}
