/*
 * Shows the For You tab: four tiles that open tarot, daily horoscope, zodiac compatibility and the
 * psychic match tool, logging Mixpanel taps. onCreateView wires the tiles, replays a tile click
 * named by the static BottomBarHolderActivity.screenName and clears it, and may start the tarot
 * tutorial. onResume keeps the settings dot in step with an activity-scoped VersionDotHideVM, and
 * the for-you and tarot dots in step with a stored preference. A tutorial that returns result 602
 * sets isFromTarotTutorial and clicks the tarot tile, which passes that flag to
 * TarotSuffleFragment instead of logging a tap.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.PsychicMatchActivity;
import com.jalneno.customerapp.activities.TarotExpansionTutorial;
import com.jalneno.customerapp.customs.VersionDotHideVM;
import com.jalneno.customerapp.listener.onTurorialApiResponse;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CutomerTutorial;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;

public class TabFragmentForYou extends Fragment implements View.OnClickListener {

    private RelativeLayout layout_tarot, layout_horoscope, layout_horoscope_compatibility, layout_match_tool;
    /**
     * The host activity, cast on creation; the tiles open their screens through its
     * replaceFragment.
     */
    private BottomBarHolderActivity bottomNavigationBar;
    private SharedPreference sharedPreference;
    /**
     * The settings and for-you dots live in the activity's layout, the tarot dot in this
     * fragment's own view.
     */
    private ImageView mImgForYouDot, mImgTarrotDot,mImgSettingdot;
    private VersionDotHideVM DotViewModel;
/**
 * Set by onActivityResult and consumed by the next tarot click, which resets it.
 */
boolean isFromTarotTutorial=false;
    public static TabFragmentForYou newInstance() {
        return new TabFragmentForYou();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_for_you, container, false);
        // Hosting this tab in any other activity fails here with a ClassCastException.
        bottomNavigationBar = (BottomBarHolderActivity) getActivity();
        sharedPreference = new SharedPreference(getActivity());

        init(view);
        // Runs after init so the tiles have their listeners before performClick fires them.
        forNotification();

        tarotTutorial();
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
        mixpanelGlobalEvents.Screen_Viewed(MixPanelDataFields.ButtonText.for_you.toString(), null);
        return view;
    }

    private void forNotification() {

        // Matching ignores case: tarot, zodiac and horos open their tiles, and any other value
        // opens nothing.
        if (BottomBarHolderActivity.screenName.equalsIgnoreCase("tarot")) {
            layout_tarot.performClick();
        } else if (BottomBarHolderActivity.screenName.equalsIgnoreCase("zodiac")) {
            layout_horoscope_compatibility.performClick();
        } else if (BottomBarHolderActivity.screenName.equalsIgnoreCase("horos")) {
            layout_horoscope.performClick();
        }
        // Cleared so a later return to this tab does not repeat the navigation.
        BottomBarHolderActivity.screenName = "";
    }

    private void init(View rootView) {


        layout_tarot = rootView.findViewById(R.id.layout_tarot);
        layout_horoscope = rootView.findViewById(R.id.layout_horoscope);
        layout_horoscope_compatibility = rootView.findViewById(R.id.layout_horoscope_compatibility);
        layout_match_tool = rootView.findViewById(R.id.layout_match_tool);

        // When detached, the activity lookups are skipped and the settings dot stays null; onClick
        // checks it before use.
        if (getActivity() != null){

            mImgSettingdot = getActivity().findViewById(R.id.setting_dot);
            mImgForYouDot = getActivity().findViewById(R.id.foryou_dote);
            mImgTarrotDot = rootView.findViewById(R.id.tarrot_dot);
            TextView textView=getActivity().findViewById(R.id.tv_title);
            textView.setText("For You");
        }

        layout_tarot.setOnClickListener(this);
        layout_horoscope.setOnClickListener(this);
        layout_horoscope_compatibility.setOnClickListener(this);
        layout_match_tool.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_tarot:

                TarotSuffleFragment tarotSuffleFragment = TarotSuffleFragment.newInstance();
                // Coming from the tutorial, the tarot screen is told so and no tap is logged; the
                // flag is cleared so a later manual tap logs normally.
                if (!isFromTarotTutorial) {
                    sendMixpanelEvent("pick your tarot cards");
                }else{
                    tarotSuffleFragment.isFromTarotTutorial=true;
                    isFromTarotTutorial=false;
                }
                bottomNavigationBar.replaceFragment(tarotSuffleFragment, "FOR YOU");

                if (mImgSettingdot != null) {
                    mImgSettingdot.setVisibility(View.GONE);

                }

                break;

            case R.id.layout_horoscope:

                if (mImgSettingdot != null) {
                    mImgSettingdot.setVisibility(View.GONE);

                }

                sendMixpanelEvent("horoscopes");
                horoFrag();

                break;

            case R.id.layout_horoscope_compatibility:

                if (mImgSettingdot != null) {
                    mImgSettingdot.setVisibility(View.GONE);

                }

                sendMixpanelEvent("zodiac compatibility");
                ZodiacSignFragment horoscopeCompatibilityFragment = new ZodiacSignFragment();
                bottomNavigationBar.replaceFragment(horoscopeCompatibilityFragment, "FOR YOU");

                break;

            case R.id.layout_match_tool:

                if (mImgSettingdot != null) {
                    mImgSettingdot.setVisibility(View.GONE);

                }

                sendMixpanelEvent("psychic match tool");
                PsychicMatchActivity.startActivity(getActivity(), null);

                break;
        }

    }

    /**
     * Customer groups 0 and 16 get the sign-in screen with horoscope set to DailyHoroscope; others
     * get the daily horoscope for the stored sign and see the psychic bar. getPsychicList(true) is
     * requested on the activity first in both cases.
     */
    void horoFrag() {
        Bundle bundle = new Bundle();
        ((BaseActivity) getActivity()).getPsychicList(true);
        SharedPreference  sharedPreference = new SharedPreference(getContext());
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            HoroscopesSigninFragment horoscopesSigninFragment = new HoroscopesSigninFragment();
            bundle.putString("horoscope", "DailyHoroscope");
            horoscopesSigninFragment.setArguments(bundle);
            bottomNavigationBar.replaceFragment(horoscopesSigninFragment, "FOR YOU");
        } else {
            ((BaseActivity) getActivity()).mPsychicBar.setVisibility(View.VISIBLE);
            DailyHoroscopeFragment dailyHoroscopeFragment = new DailyHoroscopeFragment();
            // The stored sign is upper-cased, so leo becomes LEO; with no stored sign the fragment
            // receives an empty bundle.
            if (sharedPreference.getHoroSign() != null) {
                bundle.putString("position", sharedPreference.getHoroSign().toUpperCase());
                bundle.putString("horoscope_type", getResources().getString(R.string.Daily_horoscope));
                bundle.putString("horoDataType", String.valueOf(HoroscopeTypeEnum.Today));
                bundle.putBoolean("isOptipush", BaseActivity.horosNoti);
                dailyHoroscopeFragment.setArguments(bundle);
            }
            dailyHoroscopeFragment.setArguments(bundle);
            bottomNavigationBar.replaceFragment(dailyHoroscopeFragment, "FOR YOU");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BottomBarHolderActivity.screenName1 = "For You";

        ((BaseActivity)getActivity()).setBottomNavVisibility(true);

        try {
            // The ViewModel is scoped to the activity, so the settings dot follows a flag shared
            // with other fragments of that activity.
            DotViewModel = ViewModelProviders.of(getActivity()).get(VersionDotHideVM.class);
            // Observing with the view's lifecycle removes the observer when the view is destroyed.
            DotViewModel.getBoolVar().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {

                    if (aBoolean) {

                        mImgSettingdot.setVisibility(View.VISIBLE);
                    } else {
                        mImgSettingdot.setVisibility(View.GONE);
                    }

                }
            });
        }catch (Exception ignored)
        {
            // Failures are printed and the method goes on to the dots below, unless printing
            // itself throws.
            try {
                ignored.printStackTrace();
            }catch (Exception ignore){
                ignore.printStackTrace();
                return;
            }
        }

        try {
            // Once the for-you section is recorded as selected, both dots hide; until then both
            // show.
            if (sharedPreference.getIsForYouSelected()) {
            mImgForYouDot.setVisibility(View.GONE);
            mImgTarrotDot.setVisibility(View.GONE);
        } else {
            mImgForYouDot.setVisibility(View.VISIBLE);
            mImgTarrotDot.setVisibility(View.VISIBLE);
        }
        }catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    /**
     * Logs a tap on a For You tile, passing buttonTex alongside the for_you text.
     */
    public void sendMixpanelEvent(String buttonTex) {

        new MixpanelGlobalEvents(getActivity()).Button_Tapped(null, MixPanelDataFields.ButtonText.for_you.toString(), buttonTex,
                " icon with text", MixPanelDataFields.ButtonText.for_you.toString(), null, null);
    }

    
    /**
     * The tutorial is requested only while it has not been shown and the customer group is 0,
     * using the AtSpecificScreen trigger.
     */
    void tarotTutorial() {
        if (sharedPreference != null) {
            if (!sharedPreference.getIStarotTutorialShow() && sharedPreference.getCustGroup() == 0) {
                CutomerTutorial torialForChat = new CutomerTutorial(getActivity());
                torialForChat.getTutorialForTarot(new onTurorialApiResponse() {
                    @Override
                    public void getTurorialApiResponse(CustomerTutorialResponse customerTutorialResponse) {

                        if (customerTutorialResponse.isSuccess) {
                            // An empty data list holds no tutorial to show.
                            if (!customerTutorialResponse.customerTutorialData.isEmpty() && customerTutorialResponse.customerTutorialData.get(0).enumName.equalsIgnoreCase("TarotTutorial")) {
                                // The preference is checked again when the response arrives and
                                // set before the activity starts, so overlapping responses open
                                // the tutorial only once. A tab left before the answer keeps it
                                // for the next visit.
                                if (!sharedPreference.getIStarotTutorialShow() && isAdded()) {
                                    sharedPreference.setIstarotTutorialShow(true);
                                    Intent intent = new Intent(getActivity(), TarotExpansionTutorial.class);
                                    // 602 is matched in onActivityResult to send the user on to
                                    // the tarot tile.
                                    startActivityForResult(intent, 602);
                                }
                            }
                        }
                    }
                }, StaticVarUtils.TriggerType.AtSpecificScreen.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request code and a result code both equal to 602 go on to the tarot tile; any
        // other result leaves the tab as is.
        if (requestCode == 602) {
            if (resultCode == 602) {
                isFromTarotTutorial=true;
                layout_tarot.performClick();
            }
        }
    }


}
