/*
 * Supplies two tutorial pages to a view pager: position 0 is the personal page and position 1 the
 * circle page, each built from the stored context.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalneno.customerapp.fragments.KrTutorialCircleFragment;
import com.jalneno.customerapp.fragments.KrTutorialPersonalFragment;

/**
 * Description: Pager adapter for the two tutorial pages (personal and circle).
 */

public class ViewPagerKrTutorialAdapter extends FragmentPagerAdapter {
    /**
     * Public and static, so the page count can be read or changed without an instance; getCount
     * returns it.
     */
    public static int totalPage = 2;
    private Context _context;
    private boolean isAddFundEnable, paypal;


    public ViewPagerKrTutorialAdapter(Context pcontext, FragmentManager pfm, boolean isAddFundEnable_, boolean paypal_) {
        super(pfm);
        _context = pcontext;
        isAddFundEnable = isAddFundEnable_;
        paypal = paypal_;
    }

    @Override
    public Fragment getItem(int i) {
        // Any position other than 0 or 1 gets this blank Fragment.
        Fragment fragment = new Fragment();
        switch (i) {
            case 0:
                fragment = KrTutorialPersonalFragment.newInstance(_context);
                break;
            case 1:
                fragment = KrTutorialCircleFragment.newInstance(_context);
                break;


        }
        return fragment;
    }

    @Override
    public int getCount() {
        return totalPage;
    }
}
