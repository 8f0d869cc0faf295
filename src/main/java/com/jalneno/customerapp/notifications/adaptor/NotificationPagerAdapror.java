/*
 * Supplies a two-tab fragment pager whose tab titles come from string resources. The two arrays
 * are parallel, so index 0 and index 1 each give a tab's fragment and its title.
 */
package com.jalneno.customerapp.notifications.adaptor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.NotificationLandingPageFragment;
import com.jalneno.customerapp.notifications.fragment.NotificationMainFragment;

public class NotificationPagerAdapror extends FragmentPagerAdapter {

    @StringRes
    public int[] TAB_TITLES = new int[]{R.string.psychic,R.string.other};
    /**
     * Both fragments are created once with the adapter, and getItem returns the same instances
     * each time.
     */
    public Fragment[] TAB_CLASES = new Fragment[]{new NotificationMainFragment(), new NotificationLandingPageFragment()};

    Context context;

    public NotificationPagerAdapror(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return TAB_CLASES[position];
    }

    @Override
    public int getCount() {
        // The tab count comes from TAB_CLASES, so TAB_TITLES must have at least as many entries.
        return TAB_CLASES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TAB_TITLES[position]);
    }
}
