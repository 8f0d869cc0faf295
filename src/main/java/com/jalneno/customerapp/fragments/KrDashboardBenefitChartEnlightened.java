/*
 * Inflates the Enlightened tier chart layout as a pager page, with no state or logic of its own.
 */
package com.jalneno.customerapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;

/**
 * Page of the Karma Rewards tier chart for the Enlightened tier; it only inflates its layout.
 */
public class KrDashboardBenefitChartEnlightened extends Fragment {

    /**
     * The empty public constructor lets the fragment manager recreate the page.
     */
    public KrDashboardBenefitChartEnlightened() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_kr_benefit_chart_enlightened, container, false);
    }
}
