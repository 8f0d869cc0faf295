/*
 * Shows and edits a customer's email alert subscriptions with three switches: the horoscope
 * newsletter, discounts and special offers, and unsubscribe from all. On creation it fetches the
 * customer's alert record, caches its fields and sets the switches from the numeric subscription
 * code. Each later user toggle turns the switch states into a new code, keeps the other switches
 * consistent without firing the listener again, and posts that code with the cached fields,
 * refetching on success. The fragment also takes over the back key, using shared static navigation
 * flags to decide between finishing the host and opening the base activity.
 */
package com.jalneno.customerapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.models.request_model.AddSubscriptionRequestModel;
import com.jalneno.customerapp.models.request_model.CustomerMyAlertsInfoRequestModel;
import com.jalneno.customerapp.models.response_model.AddSubscriptionResponseModel;
import com.jalneno.customerapp.models.response_model.CustomerMyAlertsInfoResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.CustomerMyAlertsInfoRequest;
import com.jalneno.customerapp.requests.GetSubscriptionRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;

public class EmailAlertFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private View viewContainer;
    private Switch swt_horo_news_latter, swt_discont_spec_offer, swt_unsub_from_all;
    private ProgressBarHandler progressBarHandler;
    private SharedPreference sharedPreference;
    /**
     * Read from the stored tokens in onCreateView and sent as the customer id with every update
     * request.
     */
    public String custId = "";
    private CustomerMyAlertsInfoResponseModel PsychicAlert;
    /**
     * Subscription holds the code last received from the server, while Subscription_update holds
     * the code built in onCheckedChanged and sent; the other ints are cached from the fetch and
     * echoed back in updates.
     */
    int Subscription, UnsubscribeID, Subscription_update, ReadingPreference, EMailPreference;
    /**
     * Profile values copied from the last fetch and resent unchanged with each subscription
     * update.
     */
    String Sign = "", Name = "", Email = "", Country, Dob;
    // The first checked-change event is swallowed instead of sending an update
    boolean isfocusView = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        viewContainer = inflater.inflate(R.layout.fragment_email, container, false);

        progressBarHandler = new ProgressBarHandler(getActivity());
        sharedPreference = new SharedPreference(getActivity());

        custId = AppPreferences.getTokens(getActivity()).userId;

        // The switches are bound before the fetch starts because the fetch callback writes to them
        // through setListData.
        init(viewContainer);

        getCustomerMyAlertsInfo();
        return viewContainer;
    }

    private void init(View view) {
        swt_horo_news_latter = view.findViewById(R.id.swt_daily_horo_news_latter);
        swt_discont_spec_offer = view.findViewById(R.id.swt_discont_spec_offe);
        swt_unsub_from_all = view.findViewById(R.id.swt_unsub_from_all);

        // All three switches share this fragment as their listener, and onCheckedChanged tells
        // them apart by view id.
        swt_horo_news_latter.setOnCheckedChangeListener(this);
        swt_discont_spec_offer.setOnCheckedChangeListener(this);
        swt_unsub_from_all.setOnCheckedChangeListener(this);
    }

    /**
     * Unlike avoidListener, this leaves the listener attached, so a state change made here reaches
     * onCheckedChanged and can send an update.
     */
    public void setButton(CompoundButton button, boolean checked) {
        button.setChecked(checked);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getView() == null)
            return;
        // The root view must be focusable and focused for its key listener to receive back key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key release, so one press is handled once; key-down events and
                // other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // When back handling is flagged, the shared navigation flags are reset to
                    // their defaults before leaving, so the next screen starts with them cleared.
                    if( StaticVarUtils.isbackhandling){
                        if(StaticVarUtils.isBackgroundApp) {
                            Intent intent = new Intent(getActivity(), BaseActivity.class);
                            // BaseActivity starts in a new, cleared task, and finishAffinity then
                            // closes this activity and the others below it with the same affinity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            StaticVarUtils.backscreenIdentifier = "";
                            BottomBarHolderActivity.screenName1 = "";
                            StaticVarUtils.isBackgroundApp = false;
                            StaticVarUtils.isbackhandling = false;
                            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                            getActivity().finishAffinity();
                        } else{
                            StaticVarUtils.backscreenIdentifier = "";
                            BottomBarHolderActivity.screenName1 = "";
                            StaticVarUtils.isBackgroundApp = false;
                            StaticVarUtils.isbackhandling = false;
                            getActivity().finish();
                        }

                        return true;
                    }

                    // Without the flag, coming from PurchaseDetails just closes the host, while
                    // any other origin opens BaseActivity on top without finishing the host.
                    if (BottomBarHolderActivity.screenName1.equalsIgnoreCase("PurchaseDetails")) {
                        getActivity().finish();
                        return true;
                    } else {
                        Intent intent = new Intent(getActivity(), BaseActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    public void getCustomerMyAlertsInfo() {

        CustomerMyAlertsInfoRequestModel customerMyAlertsInfoRequestModel = new CustomerMyAlertsInfoRequestModel();

        // The customer id is read again from the stored tokens rather than from custId, and the
        // email comes from SharedPreference.
        customerMyAlertsInfoRequestModel.custId = AppPreferences.getTokens(getActivity()).userId;
        customerMyAlertsInfoRequestModel.email = sharedPreference.getNcEmail();
        CustomerMyAlertsInfoRequest
                .getInstance()
                .send(getActivity(), customerMyAlertsInfoRequestModel, new Listener<CustomerMyAlertsInfoResponseModel>() {
                    @Override
                    public void onSuccess(CustomerMyAlertsInfoResponseModel response) {
                        progressBarHandler.hide();
                        // The response can arrive after the fragment has detached; with no
                        // activity it is dropped, and a null response or missing emailAlerts
                        // leaves the cached fields and switches unchanged.
                        if (getActivity() != null) {
                            if (response != null && response.emailAlerts != null) {
                                Subscription = response.emailAlerts.subscriptions;
                                UnsubscribeID = response.emailAlerts.unsubscribeID;
                                Sign = response.emailAlerts.sign;
                                Name = response.emailAlerts.name;
                                EMailPreference = response.emailAlerts.eMailPreference;
                                Country = response.emailAlerts.country;
                                Email = response.emailAlerts.email;
                                ReadingPreference = response.emailAlerts.readingPreference;
                                Dob = response.emailAlerts.dob;
                                // setListData checks switches, which fires onCheckedChanged; the
                                // first such event after creation is absorbed by isfocusView.
                                setListData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        progressBarHandler.hide();
                    }
                });
    }

    public void addSubscriptionStatus() {
        progressBarHandler.show();
        // Only Subscription_update reflects the user's toggle; the other arguments are the fetched
        // values plus a fixed 1 in the sixth position.
        AddSubscriptionRequestModel addSubscriptionRequestModel = new AddSubscriptionRequestModel(custId, UnsubscribeID, Subscription_update, Sign, Name, 1, Country,
                Email, ReadingPreference, Dob);

        GetSubscriptionRequest
                .getInstance()
                .send(getActivity(), addSubscriptionRequestModel, new Listener<AddSubscriptionResponseModel>() {
                    @Override
                    public void onSuccess(AddSubscriptionResponseModel response) {
                        progressBarHandler.hide();
                        if (response.isSuccess) {
                            // The refetch re-reads the server state; CompoundButton.setChecked
                            // notifies only on a real state change, so switches that already match
                            // produce no event.
                            getCustomerMyAlertsInfo();
                        } else {
                            progressBarHandler.hide();
                        }
                        progressBarHandler.hide();
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        progressBarHandler.hide();
                    }
                });
    }

    // Subscription codes: 511 both lists, 383 horoscope newsletter only, 128 offers only, 0 none
    private void setListData() {
        // Only ever sets switches to checked and never clears them; any code other than these four
        // leaves the switches as they are.
        if (Subscription == 511) {
            swt_horo_news_latter.setChecked(true);
            swt_discont_spec_offer.setChecked(true);
        } else if (Subscription == 128) {
            swt_discont_spec_offer.setChecked(true);
        } else if (Subscription == 383) {
            swt_horo_news_latter.setChecked(true);
        } else if (Subscription == 0) {
            swt_unsub_from_all.setChecked(true);
        }
    }

    /**
     * Detaching the listener keeps this programmatic change from re-entering onCheckedChanged and
     * sending a second request.
     */
    private void avoidListener(Switch swt, boolean isChecked) {
        swt.setOnCheckedChangeListener(null);
        swt.setChecked(isChecked);
        swt.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // On the first event since creation, the flag is only cleared and no update is sent.
        if (!isfocusView) {
            switch (buttonView.getId()) {
                case R.id.swt_daily_horo_news_latter:
                    if (buttonView == swt_horo_news_latter) {
                        // Example: with offers on, turning the newsletter on gives 511; turning it
                        // off with offers off checks unsubscribe and gives 0.
                        if (isChecked) {
                            avoidListener(swt_unsub_from_all, false);
                            if (swt_discont_spec_offer.isChecked()) {
                                Subscription_update = 511;
                            } else
                                Subscription_update = 383;
                        } else {
                            if (swt_discont_spec_offer.isChecked()) {
                                avoidListener(swt_unsub_from_all, false);
                                Subscription_update = 128;
                            } else {
                                avoidListener(swt_unsub_from_all, true);
                                Subscription_update = 0;
                            }
                        }
                    }
                    break;

                // Mirrors the newsletter case with the roles swapped: turning offers on gives 511
                // if the newsletter is on, else 128; turning them off gives 383 or 0.
                case R.id.swt_discont_spec_offe:
                    if (isChecked) {
                        avoidListener(swt_unsub_from_all, false);
                        if (swt_horo_news_latter.isChecked()) {
                            Subscription_update = 511;
                        } else
                            Subscription_update = 128;
                    } else {
                        if (swt_horo_news_latter.isChecked()) {
                            avoidListener(swt_unsub_from_all, false);
                            Subscription_update = 383;
                        } else {
                            avoidListener(swt_unsub_from_all, true);
                            Subscription_update = 0;
                        }
                    }

                    break;
                case R.id.swt_unsub_from_all:

                    // Checking unsubscribe clears both lists silently and sends 0.
                    if (isChecked) {
                        avoidListener(swt_discont_spec_offer, false);
                        avoidListener(swt_horo_news_latter, false);
                        Subscription_update = 0;
                    } else {

                        // The checks run in order and the later assignment wins, so with both
                        // lists on the code ends as 383; with neither on, which is the usual case
                        // after unsubscribe cleared them, both are turned on and 511 is sent.
                        if (swt_discont_spec_offer.isChecked()) {
                            avoidListener(swt_discont_spec_offer, true);
                            Subscription_update = 128;
                        }
                        if (swt_horo_news_latter.isChecked()) {
                            avoidListener(swt_horo_news_latter, true);
                            Subscription_update = 383;
                        }
                        if (!swt_discont_spec_offer.isChecked() && !swt_horo_news_latter.isChecked()) {
                            avoidListener(swt_discont_spec_offer, true);
                            avoidListener(swt_horo_news_latter, true);
                            Subscription_update = 511;
                        }
                    }
                    break;
            }
            // Every handled toggle sends exactly one update carrying the final
            // Subscription_update.
            addSubscriptionStatus();
        } else {
            isfocusView = false;
        }
    }
}
