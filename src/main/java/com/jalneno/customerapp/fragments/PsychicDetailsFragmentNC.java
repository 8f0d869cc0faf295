/*
 * Shows the psychic details screen by inflating its layout and placing a
 * ConfirmationChatBusyFragmentNC into customerDetailsContainer through the activity's fragment
 * manager. The child fragment is added under the tag TAG + ".confirm", and init checks that tag
 * first so the child is added only once.
 */
package com.jalneno.customerapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.CustomerDetailsResponseModel;

public class PsychicDetailsFragmentNC  extends Fragment{
    public static final String TAG = "PsychicDetailsFragmentNC";
    public static final String ARGS_USER_DETAILS_DATA = TAG + ".ARGS_USER_DETAILS_DATA";

    public static PsychicDetailsFragmentNC newInstance(CustomerDetailsResponseModel data) {
        PsychicDetailsFragmentNC fragment = new PsychicDetailsFragmentNC();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_psychic_details_nc, container, false);
        init(view);
        return view;
    }

    /**
     * method for view inflation
     *
     * @param view
     */
    private void init(View view) {
        // A recreated view finds the fragment added before under its tag and adds no second one.
        if (getActivity().getSupportFragmentManager().findFragmentByTag(TAG + ".confirm") != null) {
            return;
        }
        ConfirmationChatBusyFragmentNC confirmNextFragment = new ConfirmationChatBusyFragmentNC();
        // The transaction uses the activity's fragment manager, not this fragment's child manager,
        // so the added fragment lives at activity level.
        FragmentTransaction fragmentTransactionConfirm = this.getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransactionConfirm.add(R.id.customerDetailsContainer, confirmNextFragment, TAG + ".confirm");
        fragmentTransactionConfirm.commit();

    }
}
