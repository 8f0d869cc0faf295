/*
 * Supplies pager pages from a list filled by addFrag: position n is the n-th fragment added, and
 * the count is the list size.
 */
package com.jalneno.customerapp.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the Karma Rewards tier chart (Renewed, Enlightened, Inspired), in the order they are
 * added.
 */
public class BenefitChartAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();

    public BenefitChartAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so the index is in range of the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Pages must all be added before the adapter is set on the pager.
     */
    public void addFrag(Fragment fragment) {
        mFragments.add(fragment);
    }
}
