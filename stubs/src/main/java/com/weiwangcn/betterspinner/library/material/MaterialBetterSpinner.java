// Stand-in for MaterialBetterSpinner (com.weiwangcn.betterspinner:library-material). The served
// 1.1.0 is built on the support library and can't run under AndroidX. An AutoCompleteTextView
// that can't be typed into and opens its whole list when tapped, like a spinner.
package com.weiwangcn.betterspinner.library.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Built on the plain AppCompat text view, so it lacks the library's floating label and underline
 * and ignores its met_ attributes.
 */
public class MaterialBetterSpinner extends AppCompatAutoCompleteTextView {

    public MaterialBetterSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialBetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialBetterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setKeyListener(null);
        setCursorVisible(false);
    }

    /** Every item is offered, whatever the text shows. */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            if (isPopupShowing()) {
                dismissDropDown();
            } else if (getAdapter() != null) {
                requestFocus();
                performFiltering("", 0);
                showDropDown();
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
