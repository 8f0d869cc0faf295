/*
 * A text input field that sets its typeface through TypeFaceHelper in every constructor, passing
 * the XML attributes when there are any, or null otherwise.
 */
package com.jalneno.customerapp.customs;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class CustomFontEditText extends TextInputEditText {

    /**
     * Face index passed to TypeFaceHelper by all three constructors.
     */
    private static final int DEFAULT_FONT_FACE = 7;


    public CustomFontEditText(Context context) {
        super(context);
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, null, DEFAULT_FONT_FACE));


    }


    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, attrs, DEFAULT_FONT_FACE));
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, attrs, DEFAULT_FONT_FACE));
    }

    /**
     * Passes the message straight to the parent, so error display is unchanged.
     */
    @Override
    public void setError(CharSequence errorMessage) {
        super.setError(errorMessage);


    }


}
