package com.jalneno.customerapp.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class WrapContentHeightViewPager extends ViewPager {
    private int mCurrentPagePosition = 0;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the pager to the measured height of one child instead of filling the given height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The child is found by the page the pager placed it at (its layout params' position,
            // which ViewPager keeps package-private), as the child order need not match the adapter
            // page once pages are destroyed and added again.
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            View view = null;
            for (int i = 0; i < getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor && position.getInt(lp) == mCurrentPagePosition) view = getChildAt(i);
            }
            if (view != null) {
                // UNSPECIFIED lets the child report its natural height, which then becomes an
                // EXACTLY spec for the pager.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            // Any failure falls back to the height spec the parent gave.
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Call this after a page change so the next layout pass measures the new page's height.
     */
    public void reMeasureCurrentPage(int position) {
        mCurrentPagePosition = position;
        requestLayout();
    }
}
