/*
 * Fixes the base elevation at zero for the video bios pager and hands only the pager to
 * ShadowTransformer.
 */
package com.jalneno.customerapp.customs;

import androidx.viewpager.widget.ViewPager;

import com.jalneno.customerapp.adapters.EC_VideoBiosAdapter;

/**
 * ShadowTransformer for the pager of EC_VideoBiosAdapter.
 */
public class ShadowTransformerVideoBios extends ShadowTransformer {

    public ShadowTransformerVideoBios(ViewPager viewPager, EC_VideoBiosAdapter adapter) {
        // Only the pager reaches the base class; no reference to the adapter is kept.
        super(viewPager);
    }

    /**
     * The adapter does not expose its base elevation, so 0 makes the
     * transformer use each card's elevation from its layout.
     */
    @Override
    protected float getBaseElevation() {
        return 0;
    }
}
