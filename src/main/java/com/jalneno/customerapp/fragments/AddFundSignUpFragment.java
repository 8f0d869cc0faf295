/*
 * Shows the Add Funds screen to a guest with two actions: sign in or create an account. Sign-in
 * wipes stored preferences, broadcasts a "clear" intent, stores the Add Funds title as the screen
 * identifier and replaces the current activity with LoginActivity. Create-account records "Add
 * Funds Page" in StaticVarUtils.screenIdentifier and calls
 * PsychicDataForCreateAccount.getInstance().getPsychic().
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.StaticVarUtils;

/**
 * <p>
 * This Fragment is for guest user.
 */
public class AddFundSignUpFragment extends Fragment implements View.OnClickListener {


    private TextView txt_createaccount, txt_signin;

    private SharedPreference sharedPreference;

    public static AddFundSignUpFragment newInstance() {
        AddFundSignUpFragment fragment = new AddFundSignUpFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_addfund_signup, container, false);
        // These static fields on BottomBarHolderActivity are overwritten every time this view is
        // created.
        BottomBarHolderActivity.screenName1 = "addfund";
        init(rootView);
        BottomBarHolderActivity.BACK_STACK_SETTING = "Reading Fragment";
        // Created here so that login, which only runs from a click after this method returns, has
        // a preference store.
        sharedPreference = new SharedPreference(getActivity());
        return rootView;

    }


    /**
     * Initialize all view
     *
     * @param view View
     */
    private void init(View view) {
        ((TextView) getActivity().findViewById(R.id.tv_title)).setText(getString(R.string.title_AddFunds));
        txt_createaccount = (TextView) view.findViewById(R.id.txt_createaccount);
        txt_signin = (TextView) view.findViewById(R.id.txt_signin);
        txt_signin.setOnClickListener(this);
        txt_createaccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.txt_signin:
                login();
                break;
            case R.id.txt_createaccount:
                StaticVarUtils.screenIdentifier = "Add Funds Page";
                PsychicDataForCreateAccount.getInstance().getPsychic();

                break;


        }
    }

    /**
     * Calling Login Activity through LoginActivity class
     */
    public void login() {
        // Clear runs first so that the values set right after it, including the screen identifier,
        // are not wiped.
        sharedPreference.Clear();
        sharedPreference.setFeaturedOptionActive(false);
        sharedPreference.setFeaturedlistitemposition(0);

        Intent clearintent = new Intent("clear");
        getActivity().sendBroadcast(clearintent);
        sharedPreference.setScreenIdentifier(getString(R.string.title_AddFunds));
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra(LoginFragment.TAG_IS_BOARDING_FIRST, false);
        startActivity(intent);
        // Finishing the host activity means going back from login does not return to this screen.
        getActivity().finish();

    }
}
