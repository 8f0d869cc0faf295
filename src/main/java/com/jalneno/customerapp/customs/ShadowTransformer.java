/*
 * Restyles each carousel page as it scrolls: the ViewPager calls transformPage with the page's
 * position, and the transformer turns its distance from the centred slot into a scale and an
 * elevation for the page's CardView. Elevation starts from the adapter's base value or, when that
 * is 0, from the card's layout elevation saved in a view tag. enableScaling changes the mode and
 * reapplies it at once to the pages already on screen.
 */
package com.jalneno.customerapp.customs;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.EC_RecentReadingAdapter;

/**
 * Page transformer for the card carousels: the card of the centred page is raised to
 * CardAdapter.MAX_ELEVATION_FACTOR times the adapter's base elevation and, with scaling on, grown
 * by 10%; both fall back linearly to the base as the page slides one page width away. Each page is
 * expected to hold its card as R.id.cardView.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private static final float SCALE_GAIN = 0.1f;

    private final ViewPager mViewPager;
    private EC_RecentReadingAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, EC_RecentReadingAdapter adapter) {
        this(viewPager);
        mAdapter = adapter;
    }

    ShadowTransformer(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Base elevation of the cards; the adapters record it from the first card they build.
     */
    protected float getBaseElevation() {
        return mAdapter.getBaseElevation();
    }

    /**
     * Switches the 10% growth of the centred card on or off and applies it to the pages already
     * laid out.
     */
    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        int clientWidth = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        if (clientWidth <= 0) {
            // Not laid out yet: the pager calls transformPage itself on its first layout.
            return;
        }
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View child = mViewPager.getChildAt(i);
            // The same position ViewPager passes to transformPage.
            transformPage(child, (float) (child.getLeft() - mViewPager.getScrollX()) / clientWidth);
        }
    }

    @Override
    public void transformPage(View page, float position) {
        CardView card = page.findViewById(R.id.cardView);
        if (card == null) {
            return;
        }
        // The card's own elevation from its layout is kept on the card before the first change,
        // for adapters that do not report a base elevation.
        if (card.getTag(R.id.cardView) == null) {
            // Saved only on the first call, because later calls overwrite the card's elevation and
            // the layout value could not be read back.
            card.setTag(R.id.cardView, card.getCardElevation());
        }
        float baseElevation = getBaseElevation();
        if (baseElevation == 0) {
            baseElevation = (Float) card.getTag(R.id.cardView);
        }
        // position is measured from the left edge of the client area, so with side padding (cards
        // peeking in) the centred page sits at paddingLeft / clientWidth rather than at 0.
        int clientWidth = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        float centre = clientWidth > 0 ? (float) mViewPager.getPaddingLeft() / clientWidth : 0f;
        // Clamped to 1, so pages two or more widths away look the same as one away. Example:
        // clientWidth 800 and paddingLeft 100 give centre 0.125; a page at position 0.625 has
        // offset 0.5, scale 1.05 with scaling on, and elevation halfway between base and the
        // maximum.
        float offset = Math.min(1f, Math.abs(position - centre));

        float scale = mScalingEnabled ? 1 + SCALE_GAIN * (1 - offset) : 1f;
        card.setScaleX(scale);
        card.setScaleY(scale);
        // At offset 0 this gives base × MAX_ELEVATION_FACTOR, and at offset 1 exactly base.
        card.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - offset));
    }
}
