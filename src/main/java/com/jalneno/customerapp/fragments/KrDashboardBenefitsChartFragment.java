/*
 * Shows a three-page benefits chart for the Renewed, Enlightened and Inspired tiers and opens it
 * on the page matching the customer's stored tier. onCreateView reads the tier from shared
 * preferences before init builds the pager, so init can pick the first page and matching visuals.
 * After that, an OnPageChangeListener restyles the header on every page change. The header styling
 * is the tier icons, bold label, pager line, arrows and the Inspired-only layout. The arrow and
 * tier-icon clicks only move the pager and leave restyling to that listener, except that the left
 * arrow hides itself on page 0.
 */
package com.jalneno.customerapp.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.BenefitChartAdapter;
import com.jalneno.customerapp.utils.CustomViewPager;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import me.relex.circleindicator.CircleIndicator;

public class KrDashboardBenefitsChartFragment extends Fragment implements View.OnClickListener {

    public CustomViewPager viewPager;

    public TabLayout tabLayout;
    View headerView;
    TabLayout.Tab tab;

    CircleIndicator indicator;
    public CircleIndicator circleIndicator;

    private ImageView iv_leftArrow;
    private ImageView iv_rightArrow;
    /**
     * Tier name taken from the stored customer details; compared case-insensitively against the
     * three tier names, so any other value leaves the layout's defaults.
     */
    private String krTier;
    private LinearLayout linearLayoutOne, linearLayout2, linearLayout3, ll_inpiredlife;
    private ImageView iV_renewed;
    private ImageView iV_enlightened;
    private ImageView iV_inspired;

    private TextView txt_renewed;
    private TextView txt_enlightened;
    private TextView txt_inspired;
    private ImageView iv_pagerline;

    /**
     * Last parsed customer details; only krTier is read from it here.
     */
    private PaySettingResponseModel response;
    private SharedPreference sharedPreference;
    private Gson gson;

    public KrDashboardBenefitsChartFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kr_dashboard_benefits_chart, container, false);
        sharedPreference = new SharedPreference(getActivity());
        gson = new Gson();

        // getCustDetails must run before init, because init reads krTier to choose the starting
        // page.
        getCustDetails();
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads customer details 500 ms after each resume. Until that runs, krTier keeps whatever
        // onCreateView or an earlier resume of this instance stored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCustDetails();
            }
        }, 500);

    }

    /**
     * Looks up the views, wires the click handlers, positions the pager from krTier and then
     * attaches the page listener. The listener is added after the tier blocks, so their
     * setCurrentItem calls never reach it, and each block applies its page's visuals itself.
     */
    private void init(View view) {

        viewPager = view.findViewById(R.id.pager);
        // The pager gets its adapter here, before the indicator is bound to it below.
        createViewPager(viewPager);

        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        iv_leftArrow = view.findViewById(R.id.left_indicator_icon);
        iv_rightArrow = view.findViewById(R.id.right_indicator_icon);
        linearLayoutOne = view.findViewById(R.id.ll_renewed);
        linearLayout2 = view.findViewById(R.id.ll_enlightened);
        linearLayout3 = view.findViewById(R.id.ll_inspired);
        iV_renewed = view.findViewById(R.id.iv_renewed);
        iV_enlightened = view.findViewById(R.id.iv_enlightened);
        iV_inspired = view.findViewById(R.id.iv_inspired);
        iv_pagerline = view.findViewById(R.id.iv_pgerLine);
        txt_renewed = view.findViewById(R.id.tv_renewed);
        txt_enlightened = view.findViewById(R.id.tv_enlightened);
        txt_inspired = view.findViewById(R.id.tv_inspired);
        ll_inpiredlife = view.findViewById(R.id.lay_inspired_life);

        iV_renewed.setOnClickListener(this);
        iV_enlightened.setOnClickListener(this);
        iV_inspired.setOnClickListener(this);

        iv_leftArrow.setOnClickListener(this);
        iv_rightArrow.setOnClickListener(this);


        // krTier is assigned by getCustDetails, which onCreateView calls before this method. When
        // no customer details are stored it is still null here and none of the three tier
        // blocks run, so page 0 shows with the layout's default visuals.
        if (krTier != null && krTier.equalsIgnoreCase("Renewed")) {
            viewPager.setCurrentItem(0);
            iv_leftArrow.setVisibility(View.INVISIBLE);
            iv_rightArrow.setVisibility(View.VISIBLE);


            txt_renewed.setTypeface(null, Typeface.BOLD);
            txt_enlightened.setTypeface(null, Typeface.NORMAL);
            txt_inspired.setTypeface(null, Typeface.NORMAL);


            iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.point_active));
            iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened));
            iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired));
            iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pager_line));

            ll_inpiredlife.setVisibility(View.GONE);
        }

        if (krTier != null && krTier.equalsIgnoreCase("Enlightened")) {
            // The pager has just been given its adapter and sits on page 0, so this resolves to
            // page 1; an Enlightened tier opens on the second page.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            iv_rightArrow.setVisibility(View.VISIBLE);
            iv_leftArrow.setVisibility(View.VISIBLE);


            txt_renewed.setTypeface(null, Typeface.NORMAL);
            txt_enlightened.setTypeface(null, Typeface.BOLD);
            txt_inspired.setTypeface(null, Typeface.NORMAL);

            iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened_active));
            iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.renewed));
            iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired));
            iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlighted_pagerline));

            ll_inpiredlife.setVisibility(View.GONE);

        }

        if (krTier != null && krTier.equalsIgnoreCase("Inspired")) {
            // Same base of 0, so this resolves to page 2, the Inspired page.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 2);
            iv_leftArrow.setVisibility(View.VISIBLE);
            iv_rightArrow.setVisibility(View.INVISIBLE);


            txt_renewed.setTypeface(null, Typeface.NORMAL);
            txt_enlightened.setTypeface(null, Typeface.NORMAL);
            txt_inspired.setTypeface(null, Typeface.BOLD);

            iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired_active));
            iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened));
            iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.renewed));

            iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspiredpagerline));

            // Only the Inspired page shows this layout; the other two tier blocks hide it.
            ll_inpiredlife.setVisibility(View.VISIBLE);
        }


        // Restyles the header whenever the page changes, whether by swipe, arrow or tier icon.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page indices follow the order pages were added in createViewPager: 0 Renewed, 1
                // Enlightened, 2 Inspired. Each branch bolds one label, swaps in the active icon
                // for that tier and the inactive ones for the others, and sets the arrows so none
                // points past an end.
                if (i == 0) {
                    iv_leftArrow.setVisibility(View.INVISIBLE);
                    iv_rightArrow.setVisibility(View.VISIBLE);


                    txt_renewed.setTypeface(null, Typeface.BOLD);
                    txt_enlightened.setTypeface(null, Typeface.NORMAL);
                    txt_inspired.setTypeface(null, Typeface.NORMAL);

                    iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.point_active));
                    iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened));
                    iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired));
                    iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.pager_line));
                    ll_inpiredlife.setVisibility(View.GONE);

                } else if (i == 1) {
                    iv_rightArrow.setVisibility(View.VISIBLE);
                    iv_leftArrow.setVisibility(View.VISIBLE);


                    txt_renewed.setTypeface(null, Typeface.NORMAL);
                    txt_enlightened.setTypeface(null, Typeface.BOLD);
                    txt_inspired.setTypeface(null, Typeface.NORMAL);

                    iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened_active));
                    iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.renewed));
                    iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired));
                    iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlighted_pagerline));

                    ll_inpiredlife.setVisibility(View.GONE);

                } else if (i == 2) {
                    iv_leftArrow.setVisibility(View.VISIBLE);
                    iv_rightArrow.setVisibility(View.INVISIBLE);


                    txt_renewed.setTypeface(null, Typeface.NORMAL);
                    txt_enlightened.setTypeface(null, Typeface.NORMAL);
                    txt_inspired.setTypeface(null, Typeface.BOLD);

                    iV_inspired.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspired_active));
                    iV_enlightened.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.enlightened));
                    iV_renewed.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.renewed));
                    iv_pagerline.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.inspiredpagerline));
                    ll_inpiredlife.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Page order fixed here is what the tier blocks in init and the indices in onPageSelected and
     * onClick rely on.
     */
    private void createViewPager(ViewPager viewPager) {
        BenefitChartAdapter adapter = new BenefitChartAdapter(getChildFragmentManager());
        adapter.addFrag(new KrDashboardBenefitChartRenewed());
        adapter.addFrag(new KrDashboardBenefitChartEnlightened());
        adapter.addFrag(new KrDashboardBenefitChartInspired());
        // With three pages and a limit of 1, the pages next to the current one are kept alive;
        // from the middle page all three stay in memory.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        // The arrows step one page at a time and the tier icons jump straight to their page; the
        // resulting visuals come from onPageSelected.
        switch (view.getId()) {

            case R.id.left_indicator_icon:
                int swipePrevious = viewPager.getCurrentItem();
                // Steps back one page; from page 2 this moves to page 1.
                if (swipePrevious > 0) {
                    swipePrevious--;
                    viewPager.setCurrentItem(swipePrevious);

                } else if (swipePrevious == 0) {
                    viewPager.setCurrentItem(swipePrevious);
                    iv_leftArrow.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.right_indicator_icon:
                int swipeNext = viewPager.getCurrentItem();
                // No upper bound is checked here; on page 2 this asks for page 3, and ViewPager
                // clamps a request past the end to the last page.
                swipeNext++;
                viewPager.setCurrentItem(swipeNext);
                // Any forward step leaves at least one page behind, so the left arrow is shown.
                iv_leftArrow.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_renewed:
                viewPager.setCurrentItem(0);
                break;

            case R.id.iv_enlightened:
                viewPager.setCurrentItem(1);
                break;

            case R.id.iv_inspired:
                viewPager.setCurrentItem(2);
                break;

        }

    }

    /**
     * Parses the stored customer JSON and keeps its tier. When nothing is stored, response and
     * krTier keep their previous values, which is null on first use.
     */
    private void getCustDetails() {
        if (!Validation.isEmptyString(sharedPreference.getCustDetail())) {
            response = gson.fromJson(sharedPreference.getCustDetail(), PaySettingResponseModel.class);
            // If the stored JSON carries no tier, this overwrites any earlier tier with null.
            krTier = response.krTier;
        }
    }
}
