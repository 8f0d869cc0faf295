/*
 * Hosts two pages under a tab strip: "Buy a Package" (AddFundFragment) and "Buy a Reading"
 * (BuyReadingFragment), both built from this fragment's own arguments. onResume picks the page to
 * show from the isBuyReading flag, the isMenuForOther flag and whether arguments exist at all.
 * Each tab uses a custom text view, which is semibold and larger when selected and regular at 12sp
 * otherwise. Every tab selection writes the tab index into BottomBarHolderActivity.position2.
 */
package com.jalneno.customerapp.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.utils.CustomViewPager;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class AddFundParentFragment extends Fragment {

    TabLayout mTabLayout;
    public CustomViewPager mViewPager;
    public Adapter mAdapter;

    private ProgressBarHandler progressBarHandler;
    /**
     * Read from the "isMenuForOther" argument in initView. When it is true and the host is a
     * BaseActivity, onResume leaves the current page unchanged.
     */
    public boolean isMenuForOther = false;
    public boolean isBuyReading = false;

    public static Fragment newInstance(Object object) {
        AddFundParentFragment addFundParentFragment = new AddFundParentFragment();
        // Only a Boolean creates arguments; any other object, including null, leaves them null, so
        // onResume then shows page 0.
        if (object instanceof Boolean) {

            boolean isBuyReading = (boolean) object;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBuyReading", isBuyReading);
            addFundParentFragment.setArguments(bundle);

        }
        return addFundParentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootVIew = inflater.inflate(R.layout.fragment_add_fund_parent, container, false);
        // Read before initView so that onResume, which runs later, sees the flag.
        if (getArguments() != null)
            isBuyReading = getArguments().getBoolean("isBuyReading");

        initView(rootVIew);

        return rootVIew;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Passing true selects page 1 here. Passing false still creates a bundle, so it also
        // reaches page 1 through the getArguments() branch unless isMenuForOther applies.
        if (isBuyReading) {
            mViewPager.setCurrentItem(1, true);
        } else if (isMenuForOther && getActivity() instanceof BaseActivity) {
        } else if (getArguments() != null) {
            mViewPager.setCurrentItem(1, true);
        } else {
            mViewPager.setCurrentItem(0, true);
        }

    }

    private void initView(final View view) {

        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (CustomViewPager) view.findViewById(R.id.view_pager);

        mAdapter = new Adapter(getChildFragmentManager());
        // Both pages receive this fragment's arguments bundle, which may be null.
        mAdapter.addFragment(AddFundFragment.newInstance(getArguments()), "Buy a Package");
        mAdapter.addFragment(BuyReadingFragment.newInstance(getArguments()), "Buy a Reading");

        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With only two pages, a limit of 1 keeps the page not on screen alive as well.
        mViewPager.setOffscreenPageLimit(1);

        if (getArguments() != null)
            isMenuForOther = getArguments().getBoolean("isMenuForOther", false);

        // Runs after setupWithViewPager, which creates the tabs. The initially selected tab gets
        // 16sp, while later selections in the listener use 14sp.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            TextView tvTabText = (TextView) inflater.inflate(R.layout.custom_tab_item, null);
            tab.setCustomView(tvTabText);

                if (tab.isSelected()) {
                    tvTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_filter_statusbar));
                        setCustomFont(tvTabText, true);
                        tvTabText.setTextSize(16);
                } else {
                    tvTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.swipe_bg));
                    setCustomFont(tvTabText, false);
                    tvTabText.setTextSize(12);
                }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final TextView tvTabText = (TextView) tab.getCustomView();

                if (tvTabText != null) {
                        tvTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_filter_statusbar));
                        setCustomFont(tvTabText, true);

                        tvTabText.setTextSize(14);

                    // A static field, so the last selected index is visible outside this fragment.
                    BottomBarHolderActivity.position2 = tab.getPosition();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                TextView tvTabText = (TextView) tab.getCustomView();

                if (tvTabText != null) {

                    tvTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.swipe_bg));
                    setCustomFont(tvTabText, false);
                    tvTabText.setTextSize(12);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * @param textView    To change to text font
     * @param isSemibold  whether to use the semibold font instead of the regular one
     */
    private void setCustomFont(TextView textView, boolean isSemibold) {

        Typeface mfont;
        // Loads the typeface from assets again on every call.
        if (isSemibold) mfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Semibold.ttf");
        else mfont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        textView.setTypeface(mfont);
    }

    /**
     * Holds the pages and their titles in two parallel lists indexed by position; addFragment
     * appends to both so they stay aligned.
     */
    private class Adapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragments = new ArrayList<>();
        private ArrayList<String> mTitles = new ArrayList<>();

        Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Any exception while restoring saved pager state is discarded instead of propagating.
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {

            }
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return mTitles.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mTitles.add(title);
        }
    }

}
