/*
 * Logs a screen-view analytics event and opens the Zendesk Help Center activity with the
 * contact-us and conversations buttons hidden. The inflated layout this fragment returns stays
 * underneath the launched activity.
 */
package com.jalneno.customerapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.utils.MixPanelEventHandling;

import zendesk.support.guide.HelpCenterActivity;

public class HelpFragment extends Fragment  {

    public static Fragment newInstance() {
        return new HelpFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_help_support, null);
        MixPanelEventHandling event = new MixPanelEventHandling();
        event.SetEventForMixPanel("Screen_Viewed","screen_title","Rate Our Help");
        // Runs each time the view is created, so returning to this fragment opens the Help Center
        // again.
        HelpCenterActivity.builder()
                .withContactUsButtonVisible(false)
                .withShowConversationsMenuButton(false)
                .show(getActivity());

        return view;
    }

}
