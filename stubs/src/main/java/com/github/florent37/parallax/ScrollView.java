// Stand-in for the parallax ScrollView (com.github.florent37:parallax), which no registry here
// serves. A plain android.widget.ScrollView; children of its content tagged "parallax=F" (the
// library's tag) move by F times the scroll.
package com.github.florent37.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ScrollView extends android.widget.ScrollView {

    private static final String TAG_PREFIX = "parallax=";

    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && ((String) tag).startsWith(TAG_PREFIX)) {
                try {
                    child.setTranslationY(t * Float.parseFloat(((String) tag).substring(TAG_PREFIX.length())));
                } catch (NumberFormatException ignored) {
                    // not a parallax factor
                }
            }
        }
    }
}
