/*
 * Shows a sign-in prompt on the My Readings tab, offering a create-account link and a sign-in
 * link. When the view is built it sets the host's title, writes the shared screen fields on
 * BottomBarHolderActivity and logs a screen-view event. Create account records the screen
 * identifier and passes control to PsychicDataForCreateAccount. Sign in wipes stored preferences,
 * broadcasts "clear", records this screen, opens LoginActivity and finishes the host activity.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.StaticVarUtils;

public class MyReadingSignUpFragment extends Fragment implements View.OnClickListener {

    private TextView txt_createaccount, txt_signin;
    private SharedPreference sharedPreference;

    public static MyReadingSignUpFragment newInstance() {
        return new MyReadingSignUpFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addfund_signup, container, false);
        BottomBarHolderActivity.screenName1 = "myreading";
        init(view);
        BottomBarHolderActivity.BACK_STACK_SETTING = "Reading Fragment";
        // Created after init has attached the click listeners. It is only read in login, which a
        // click can reach only after onCreateView has returned.
        sharedPreference =new SharedPreference(getActivity());
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
        mixpanelGlobalEvents.Screen_Viewed("my readings" ,"");
        return view;
    }

    private void init(View view) {
        ((TextView) getActivity().findViewById(R.id.tv_title)).setText(getString(R.string.title_MyReadings));
        txt_createaccount = (TextView) view.findViewById(R.id.txt_createaccount);
        txt_signin = (TextView) view.findViewById(R.id.txt_signin);
        txt_signin.setOnClickListener(this);
        txt_createaccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_createaccount:

                StaticVarUtils.screenIdentifier= "My Readings Page";
                PsychicDataForCreateAccount.getInstance().getPsychic();
                break;

            case R.id.txt_signin:
                login();

                break;
        }
    }

    public void login() {

       // The preferences are cleared first so that the screen identifier written below survives
       // the wipe.
       sharedPreference.Clear();
        sharedPreference.setFeaturedOptionActive(false);
        sharedPreference.setFeaturedlistitemposition(0);
        Intent intentt = new Intent("clear");
        getActivity().sendBroadcast(intentt);

        sharedPreference.setScreenIdentifier(getString(R.string.title_MyReadings));
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra(LoginFragment.TAG_IS_BOARDING_FIRST, false);
        startActivity(intent);
        // The host activity is finished after LoginActivity is started, so back from login does
        // not return here.
        getActivity().finish();


    }
}
