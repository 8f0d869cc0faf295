/*
 * Presents a choice screen whose buttons each log a Mixpanel tap event and then open another
 * screen: psychic matching, a how-it-works page, customer care, a feedback screen, or account
 * setup with the first psychic returned by a psychic list request. onCreate logs a screen-viewed
 * event and calls init. init binds every button to onClick and reads the stored credit value, a
 * stored extension id and the "isKrSignUp" extra. That flag is passed on unchanged to the
 * how-it-works, feedback and account setup screens. getPsychicList later sends the extension id
 * read in init, so init must run before any tap.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontButton;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.ContactusFragment;
import com.jalneno.customerapp.fragments.HowItWorksFragment;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

public class InterrupterStartScreen extends AppCompatActivity implements View.OnClickListener {
    private SharedPreference sharedPreference;
    private CustomFontButton btnPsyMatch, btnHowItWorks, btnContinueCost, btnFreeMin;
    private CustomFontTextView tvCustCare;
    private ImageView ivBack;
    /**
     * Set from the "isKrSignUp" intent extra in init and false when that extra is absent; it is
     * passed on as an extra of the same name to the screens opened from here.
     */
    public boolean isKrSignUp;
    /**
     * Stored extension id, read once in init and sent in the psychic list request.
     */
    private int extnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interrupter_start_screen);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);

        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(InterrupterStartScreen.this);
        mixpanelGlobalEvents.Interrupter_Screen_Viewed("create account", MixPanelDataFields.ScreenName.Interrupter.toString());
        init();
    }



    private void init() {
        btnPsyMatch = findViewById(R.id.btn_psy_match);
        btnHowItWorks = findViewById(R.id.btn_how_it);
        btnContinueCost = findViewById(R.id.btn_continue_cost);
        btnFreeMin = findViewById(R.id.btn_free_min);
        tvCustCare = findViewById(R.id.tv_customer_care);
        ivBack = findViewById(R.id.iv_back);
        if (sharedPreference != null) {
            // The label embeds the stored credit value, so a value of 1.99 gives "Continue For
            // Only $1.99"; onClick builds the same text again as the tap event name.
            btnContinueCost.setText("Continue For Only $" + sharedPreference.getNCCreditValue());
        }
        extnId = sharedPreference.getPsyExtnIdInterPutterScreen();
        btnPsyMatch.setOnClickListener(this);
        btnHowItWorks.setOnClickListener(this);
        tvCustCare.setOnClickListener(this);
        btnContinueCost.setOnClickListener(this);
        btnFreeMin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        if (getIntent() != null) {
            isKrSignUp = getIntent().getBooleanExtra("isKrSignUp", false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_psy_match:
                ctaTappedMixpanelEvent("psychic match");
                PsychicMatchActivity.startActivity(InterrupterStartScreen.this, null);
                break;
            case R.id.btn_how_it:
                ctaTappedMixpanelEvent("how it works");
                Intent intent = new Intent(InterrupterStartScreen.this, HowItWorksFragment.class);
                intent.putExtra("isKrSignUp", isKrSignUp);
                startActivity(intent);
                break;

            case R.id.iv_back:
                MixpanelGlobalEvents mixpanelGlobalEventsClose = new MixpanelGlobalEvents(InterrupterStartScreen.this);
             mixpanelGlobalEventsClose.Button_Tapped(null, MixPanelDataFields.ScreenName.Interrupter.toString(),
                        "x", "x close icon", MixPanelDataFields.ScreenName.Interrupter.toString(), null, null);
// Reset before leaving, so later screens read isChatFromNC as false.
StaticVarUtils.isChatFromNC = false ;
                Intent navigate = new Intent(InterrupterStartScreen.this, BaseActivity.class);
                // With CLEAR_TOP, if a BaseActivity is already in the task, every activity above
                // it, this screen included, is closed and that instance comes forward; otherwise a
                // new one starts.
                navigate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(navigate);
                break;


            case R.id.tv_customer_care:
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(InterrupterStartScreen.this);
                mixpanelGlobalEvents.Button_Tapped(null, MixPanelDataFields.ScreenName.Interrupter.toString(),
                        "customer care", "text",
                        MixPanelDataFields.ScreenName.Interrupter.toString(), null, null);
                Intent intentCustCare = new Intent(InterrupterStartScreen.this, ContactusFragment.class);
                startActivity(intentCustCare);
                break;
            case R.id.btn_continue_cost:
                // The event name is built from the stored credit value at tap time, so it matches
                // the button label set in init.
                ctaTappedMixpanelEvent("Continue For Only $" + sharedPreference.getNCCreditValue());
                // No screen opens here; navigation waits for the list response handled in
                // getPsychicList.
                getPsychicList();
                break;

            case R.id.btn_free_min:
                ctaTappedMixpanelEvent("get 15 minutes free");
                Intent intent1 = new Intent(InterrupterStartScreen.this, InterrupterFeedbackScreen.class);
                intent1.putExtra("isKrSignUp", isKrSignUp);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Logs a CTA tap with the given label and uses the Interrupter screen name as both the screen
     * and the source; the other fields are null.
     */
    private void ctaTappedMixpanelEvent(String s) {
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(InterrupterStartScreen.this);
        mixpanelGlobalEvents.CTA_Tapped(s,
                MixPanelDataFields.ScreenName.Interrupter.toString(), null,
                MixPanelDataFields.ScreenName.Interrupter.toString(), null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so every key-down is reported as unhandled and the
        // activity's own key-down processing is skipped.
        return false;
    }

    /**
     * Sends one psychic list request and, on success, opens account setup with the first psychic.
     * Empty strings fill the text filters, and the numeric arguments are passed as they stand,
     * with extnId in its slot.
     */
    public void getPsychicList() {

        PsychicListRequestModel.SearchOptionsBean searchOptions = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel("", "", "", "", searchOptions,
                1, 1005, extnId, 0, 1, "");
        GetPsychicsListRequest.getInstance().send(this, psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel paginatedResult) {
                // Moves on only when the response, its result list and at least one entry exist; a
                // null or empty list, like a failure, leaves the user on this screen.
                if (paginatedResult != null && paginatedResult.results != null && paginatedResult.results.size() > 0) {
                    Gson gson = new Gson();
                    // Only the first result is serialized with Gson and sent as the
                    // "psychic_details" JSON string extra.
                    String jsonResult = gson.toJson(paginatedResult.results.get(0));
                    Intent faqIntent = new Intent(InterrupterStartScreen.this, SetupAccountActivityNC.class);
                    faqIntent.putExtra("psychic_details", jsonResult);
                    faqIntent.putExtra("isKrSignUp", isKrSignUp);
                    startActivity(faqIntent);
                    // Closes this screen, so pressing back in account setup does not return here.
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });
    }
}
