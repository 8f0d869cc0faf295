/*
 * Counts down briefly before a chat with the selected psychic starts, then routes to the matching
 * chat flow. onCreateView reads the reservation id and allowed minutes from the host intent,
 * unless both the intent and the stored preference say platform 2. It then prepares
 * AppChatFlowType and hands over to init, which parses the psychic from the fragment arguments. On
 * platform 2 the chat starts at once; otherwise a six-second timer ends in moveChat unless the
 * user tapped start first. onPause cancels the timer and onResume restarts it, or goes back to
 * BaseActivity when StaticVarUtils.isforNcwebchat is set.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;

public class ConfirmationChatFragmentNC extends Fragment implements View.OnClickListener {

    Context context;
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    ProgressBarHandler progressBarHandler;
    TextView mStartNowBtn, mTvTime, mTextView;
    CountDownTimer countDownTimer;
    String mStrInfo;
    private boolean isclick;
    private SharedPreference sharedPreference;
    String reservationID;
    int allowedMinutes;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmation_three_fragment_nc, container, false);
        context = getActivity();
        sharedPreference = new SharedPreference(getActivity());
        if (getActivity().getIntent() != null) {
            // When both the intent and the saved preference say platform 2, the reservation is
            // blank and the minutes are 0; otherwise both come from the intent bundle.
            if(getActivity().getIntent().getExtras().getBundle("psychic_detail").getInt("chatPlatformID") == 2 &&
                    sharedPreference.getChatPlatformID() == 2) {
                reservationID = "";
                allowedMinutes = 0;
            } else {
                reservationID = getActivity().getIntent().getExtras().getBundle("psychic_detail").getString("reservationID");
                allowedMinutes = getActivity().getIntent().getExtras().getBundle("psychic_detail").getInt("allowedMinutes");
            }
        }

        // This must run before init, because init may call moveChat at once on platform 2, and
        // moveChat uses AppChatFlowType.
        AppChatFlowType.getInstance().init(getActivity());

        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (StaticVarUtils.isforNcwebchat){
            // The flag is reset before navigating so a later resume does not redirect again;
            // finishAffinity then closes this activity and those below it in the task with the
            // same affinity.
            StaticVarUtils.isforNcwebchat = false;
            Intent intent = new Intent(getContext(), BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finishAffinity();

        } else {
            if (countDownTimer != null) {
                // CountDownTimer.start counts again from the full six seconds, not from the time
                // left when the fragment was paused.
                countDownTimer.start();
            }
        }

    }

    private void init(View view) {

        Gson gson = new Gson();
        if (mPsychicDetails == null) {
            String strPychicDetails = getArguments().getString("psychic_details");
            mPsychicDetails = gson.fromJson(strPychicDetails, PsychicListResponseModel.ResultsBean.class);
            mStrInfo = "Your chat with " + mPsychicDetails.lineName + " will begin in:";
        }

        mTextView = view.findViewById(R.id.timer_tv);
        mTvTime = view.findViewById(R.id.timer_tv_time);
        mStartNowBtn = view.findViewById(R.id.start_buy_now);
        mStartNowBtn.setOnClickListener(this);
        progressBarHandler = new ProgressBarHandler(getActivity());

        mTextView.setText(mStrInfo);

        if (mPsychicDetails.chatPlatformID == 2) {
            moveChat();
        } else {
            // Counts down 6000 ms with a tick about every 1000 ms; onFinish starts the chat unless
            // it was already started by the button.
            countDownTimer = new CountDownTimer(6000, 1000) {

                public void onTick(long millisUntilFinished) {

                    long millis = millisUntilFinished;
                    // Integer division rounds down: 5990 ms gives 5, shown as "5 seconds"; 1500 ms
                    // gives "1 second"; under 1000 ms the label is hidden.
                    long seconds = (millis / 1000);
                    if (seconds == 0) {
                        mTvTime.setVisibility(View.GONE);
                    } else if (seconds > 1) {
                        mTvTime.setText(seconds + " seconds");
                    } else {
                        mTvTime.setText(seconds + " second");
                    }
                }

                public void onFinish() {
                    // isclick is set by the start button, so a tap before the timer ends stops
                    // moveChat from running a second time.
                    if (!isclick) {
                        StaticVarUtils.logglyScreenIdentifier = "ConfirmationChatFragmentNC-> onFinish";
                        isclick = false;
                        moveChat();
                    }
                    countDownTimer.cancel();
                }
            }.start();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_buy_now: {
                // Set before moveChat so the timer's onFinish, if it still fires, does not start
                // the chat again.
                isclick = true;
                StaticVarUtils.logglyScreenIdentifier = "ConfirmationChatFragmentNC-> start_buy_now";
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "nc_confirm_available_start_now");
                Logs.logEvent(getContext(), bundle);
                moveChat();
            }
            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // no timer is created when the chat starts directly on platform 2
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    private void moveChat() {
        // Checked in order: platform 2 in both the details and the preference uses startChat2;
        // otherwise the web chat preference uses startChatForNC; anything else, including a status
        // other than "Available", opens ChatActivity. For example, status "AVAILABLE", details on
        // platform 2, preference on 1 and web chat on leads to startChatForNC.
        if (mPsychicDetails.chatStatus.equalsIgnoreCase("Available") && (mPsychicDetails.chatPlatformID == 2) &&
                (sharedPreference.getChatPlatformID() == 2)) {
            AppChatFlowType.getInstance().startChat2(String.valueOf(mPsychicDetails.extId), mPsychicDetails.lineName);

        } else if (mPsychicDetails.chatStatus.equalsIgnoreCase("Available") && sharedPreference.getisWebChatFlow()) {
            AppChatFlowType.getInstance().startChatForNC(String.valueOf(mPsychicDetails.extId), reservationID);
        } else {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // ChatActivity gets the fragment arguments as "psychic_detail", plus the reservation
            // id and minutes read in onCreateView.
            intent.putExtra("psychic_detail",getArguments());
            intent.putExtra("ConfirmationChatFragmentNC", true);
            intent.putExtra("reservationID", reservationID);
            intent.putExtra("allowedMinutes", allowedMinutes);
            startActivity(intent);
            getActivity().finish();
        }
    }

}
