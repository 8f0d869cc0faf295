/*
 * Static tutorial page that only shows the fragment_tutorial_personal layout.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;

public class KrTutorialPersonalFragment extends Fragment {

    /**
     * Ignores context and returns an instance with no arguments.
     */
    public static Fragment newInstance(Context context) {
        KrTutorialPersonalFragment f = new KrTutorialPersonalFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout_ attributes are not turned into
        // layout params.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_personal, null);
        return rootView;
    }
}
