/*
 * Loads the regular font from the app's assets once and hands the same Typeface object to every
 * caller of getTypeFaceFromAttr.
 */
package com.jalneno.customerapp.customs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * The typeface of the CustomFont* views: the app's regular font in assets/fonts, which the rest of
 * the app loads by the same name. No layout sets another face, so each view gets the default one.
 */
public class TypeFaceHelper {

    /**
     * Null until the first call; from then on it holds the font for the whole process, so later
     * calls skip reading the asset.
     */
    private static Typeface regular;

    /**
     * Private so the class is used only through its static method.
     */
    private TypeFaceHelper() {
    }

    public static Typeface getTypeFaceFromAttr(Context context, AttributeSet attrs, int defaultFontFace) {
        if (regular == null) {
            regular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        }
        return regular;
    }
}
