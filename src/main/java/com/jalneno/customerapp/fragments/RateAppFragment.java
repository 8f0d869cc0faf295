/*
 * Asks a returning customer whether they like the app: "yes" opens the store listing, and "better"
 * sends a rating feedback request tagged "fromRateAppFragment". A broadcast receiver registered on
 * the host activity for that action handles the answer. ratingDialogClickingCount, set by the last
 * tap, decides what follows. The receiver is unregistered in onDestroy.
 */
package com.jalneno.customerapp.fragments;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.RatingFeedBackScreen2;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;
import com.jalneno.customerapp.utils.Validation;

public class RateAppFragment extends Fragment implements View.OnClickListener {
    private Button btn_yes, btn_better;
    private SharedPreference sharedPreference;
    private RatingFeedBackApiCalling ratingFeedBackApiCalling;
    private BroadcastReceiver broadcast_RatingFeedBack;
    private boolean isRatingFeedBacksuccess;
    private TextView tv_welcome;
    /**
     * ratingDialogClickingCount is 0 before any tap, 1 after yes and 2 after better.
     */
    private int ratingDialogClickingCount, chatAppFeedbackId;
    private Bundle bundle;
    /**
     * Set only when a stored email is non-empty; otherwise it keeps its last value, which is null
     * at first.
     */
    private String customerEmail;

    public static Fragment newInstance(Context context) {
        RateAppFragment f = new RateAppFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.fragment_rate_app, null);
        sharedPreference = new SharedPreference(getActivity());
        ratingFeedBackApiCalling = new RatingFeedBackApiCalling(getActivity());
        // The receiver is registered before the buttons get listeners, so it is in place before
        // any feedback request can be sent from here.
        setBroadcastRatingFeedBack();
        initView(root);
        // One bundle serves every click event; each click overwrites its eventMessage.
        bundle = new Bundle();
        return root;
    }

    private void initView(ViewGroup root) {
        tv_welcome = root.findViewById(R.id.tv_welcomeBack);
        btn_yes = root.findViewById(R.id.btn_yes);
        btn_better = root.findViewById(R.id.btn_better);
        String firstName = sharedPreference.getCustFirstName();
        tv_welcome.setText(getString(R.string.ra_welcomeBack) + firstName + "!");
        btn_yes.setOnClickListener(this);
        btn_better.setOnClickListener(this);
    }

    private void setBroadcastRatingFeedBack() {
        broadcast_RatingFeedBack = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the action this receiver was registered for is acted on, and a missing or
                // false "success" extra does nothing.
                if (intent.getAction()
                        .equals("fromRateAppFragment")) {
                    isRatingFeedBacksuccess = intent.getBooleanExtra("success", false);
                    if (isRatingFeedBacksuccess) {
                        // chatAppFeedbackId falls back to 0 when the extra is missing. After yes
                        // (1) the second rating screen opens, after better (2) the id goes to
                        // moveFeedBackPage, and with 0 nothing happens.
                        chatAppFeedbackId = intent.getIntExtra("chatAppFeedbackId", 0);
                        if (ratingDialogClickingCount == 1) {
                            Intent intent1 = new Intent(getActivity(), RatingFeedBackScreen2.class);
                            getActivity().startActivity(intent1);
                        } else if (ratingDialogClickingCount == 2) {
                            ratingFeedBackApiCalling.moveFeedBackPage(chatAppFeedbackId);
                        }
                    }
                }
            }
        };
        getActivity().registerReceiver(
                broadcast_RatingFeedBack, new IntentFilter(
                        "fromRateAppFragment"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                ratingDialogClickingCount = 1;
                moveGooglePlay();
                bundle.putString("eventMessage", "rate_screen_yes");
                Logs.logEvent(getContext(), bundle);
                break;
            case R.id.btn_better:
                ratingDialogClickingCount = 2;
                setRatingFeedBackParams();
                bundle.putString("eventMessage", "rate_screen_no");
                Logs.logEvent(getContext(), bundle);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception here, such as unregistering a receiver that is not registered, is printed
        // and ignored instead of ending the app.
        try {
            if (broadcast_RatingFeedBack != null) {
                getActivity().unregisterReceiver(broadcast_RatingFeedBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setRatingFeedBackParams() {
        String customerFirstName = sharedPreference.getCustFirstName();
        String customerLastName = sharedPreference.getCustLastName();
        String userID = AppPreferences.getTokens(getActivity()).userId;
        // First and last name joined with one space.
        String nickName = customerFirstName + " " + customerLastName;
        if (!Validation.isEmptyString(
                sharedPreference.getNcEmail()))
            customerEmail = sharedPreference.getNcEmail();
        // The last argument matches the action the receiver listens for.
        ratingFeedBackApiCalling.callRatingFeedBackApi(userID, 0, "", "", "", "", nickName, customerEmail, 0, "fromRateAppFragment");
    }

    public void moveGooglePlay() {
        Uri uri = Uri.parse("market://details?id=com.jalneno.customerapp.production");

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            getActivity().startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalneno.customerapp.production")));
        }
    }
}
