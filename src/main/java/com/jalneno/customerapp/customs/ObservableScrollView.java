/*
 * A ScrollView with one flag that both touch hooks check before passing the event on to
 * ScrollView.
 */
package com.jalneno.customerapp.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling by touch can be switched off; scrollTo from code still works.
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Starts true, so the view behaves as a normal ScrollView until switched off.
     */
    private boolean enableScrolling = true;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled the touches go to the children as if there were no scroll view.
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled declines the gesture, so it goes back to the parent.
        return enableScrolling && super.onTouchEvent(ev);
    }
}
