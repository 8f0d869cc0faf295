/*
 * Shows a karma-rewards screen with two actions. The create-account button records in static
 * flags, the host activity and saved preferences that a karma sign-up is under way. The sign-in
 * link resets saved preferences, broadcasts "clear" and opens LoginActivity. onCreateView binds
 * both buttons, keeps the host BaseActivity and a SharedPreference, logs a screen view and creates
 * the progress handler that onDestroy hides.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.StaticVarUtils;

public class KRSignUpFragment extends Fragment implements View.OnClickListener
{
    private BaseActivity baseActivity;

    private TextView btn_create_account;
    private TextView txt_sgnin;

    private SharedPreference sharedPreference;

    private ProgressBarHandler progressBarHandler;
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment KRSignUpFragment.
     */
    public static KRSignUpFragment newInstance() {
        return new KRSignUpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.karma_rewards_fragment,container, false);
        init(view);

        // The host must be a BaseActivity. onClick later writes isKrSignUp on it and uses
        // sharedPreference, so clicks depend on these lines having run.
        baseActivity=(BaseActivity) getActivity();
        sharedPreference=new SharedPreference(baseActivity);
        MixPanelEventHandling mixPanelEventHandling = new MixPanelEventHandling();
        // Logs a Screen_Viewed event with screen_title "Karma Signup" each time the view is
        // created.
        mixPanelEventHandling.SetEventForMixPanel("Screen_Viewed", "screen_title", "Karma Signup");

        progressBarHandler=new ProgressBarHandler(baseActivity);

        return view;
    }

    /**
     * This method is to initialize the UI elements
     * @param view
     * @return void
     **/
    private void init(View view)
    {
        btn_create_account=(TextView) view.findViewById(R.id.btn_create_account);
        txt_sgnin=(TextView) view.findViewById(R.id.txt_sgnin);

        btn_create_account.setOnClickListener(this);
        txt_sgnin.setOnClickListener(this);
    }

    /**
     * This method handles the create account and sign in buttons
     * @param view
     * @return void
     **/
    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.btn_create_account:
            {
                // Create-account only sets state: the static screen identifier, the host's
                // isKrSignUp, the static join flags on PsychicsListFragment and
                // NewKarmaSignUpFragment, and the saved screen identifier. The result of
                // getPsychic is discarded here.
                StaticVarUtils.screenIdentifier="Karma Rewards Page";

                baseActivity.isKrSignUp=true;
                PsychicsListFragment.isJoinKr=true;
                PsychicDataForCreateAccount.getInstance().getPsychic();
                NewKarmaSignUpFragment.isJoinKarma=true;

                sharedPreference.setScreenIdentifier(getString(R.string.title_karma_reward));
                break;
            }
            case R.id.txt_sgnin:
                login();
                break;
        }
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // progressBarHandler is assigned only in onCreateView; if that never ran, the catch
            // absorbs the failure.
            progressBarHandler.hide();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This method is to navigate to the Login Screen
     * @return void
     **/
    public void login()
    {

        // Clear runs first so the values written next survive it; written before it, they would be
        // wiped.
        sharedPreference.Clear();
        sharedPreference.setFeaturedOptionActive(false);
        sharedPreference.setFeaturedlistitemposition(0);
        Intent clearStaticVarBR = new Intent("clear");
        sharedPreference.setScreenIdentifier(getString(R.string.title_karma_reward));
        getActivity().sendBroadcast(clearStaticVarBR);

        Intent boardingToLogin = new Intent(getContext(),LoginActivity.class);
        // With NEW_TASK and CLEAR_TOP, a LoginActivity already in the task has the screens above
        // it closed. The extras mark this launch as not the first boarding and as coming from this
        // screen.
        boardingToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boardingToLogin.putExtra(LoginFragment.TAG_IS_BOARDING_FIRST, false);
        boardingToLogin.putExtra("IsfromKrSignUp",true);
        startActivity(boardingToLogin);
    }
}
