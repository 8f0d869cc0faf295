/*
 * Gives ShadowTransformer the base elevation stored in the most recent adapter, so the pager's
 * shadows start from that adapter's card elevation.
 */
package com.jalneno.customerapp.customs;

import androidx.viewpager.widget.ViewPager;

import com.jalneno.customerapp.adapters.EC_MostRecentAdapter;

/**
 * ShadowTransformer for the pager of EC_MostRecentAdapter.
 */
public class ShadowTransformerMostRecent extends ShadowTransformer {
    /**
     * Read on every call rather than copied once, so a value the adapter records after
     * construction is still picked up.
     */
    private final EC_MostRecentAdapter mAdapter;

    public ShadowTransformerMostRecent(ViewPager viewPager, EC_MostRecentAdapter adapter) {
        super(viewPager);
        mAdapter = adapter;
    }

    /**
     * Base elevation recorded by the adapter from its first card.
     */
    @Override
    protected float getBaseElevation() {
        return mAdapter.getBaseElevation();
    }
}
