/*
 * Shows a confirmation screen for one psychic. A header carries the psychic's image and name.
 * Below it sits one confirmation fragment, chosen by the "nc_confirmation_type" value in the
 * intent's "psychic_detail" bundle. init parses the psychic from that bundle's JSON with Gson into
 * the public mPsychicDetails field. getStatus refreshes that object's availability fields from the
 * server and hands it back through a FragmentCommunicatorTwo callback. Back always restarts
 * BaseActivity as a new task.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.ConfirmationCallBusyFragmentNC;
import com.jalneno.customerapp.fragments.ConfirmationCallFragmentNC;
import com.jalneno.customerapp.fragments.ConfirmationChatBusyFragmentNC;
import com.jalneno.customerapp.fragments.ConfirmationChatFragmentNC;
import com.jalneno.customerapp.listener.FragmentCommunicatorTwo;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.GetPsychicStatusRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.GetPsychicStatusRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

public class ConfirmationNcActivity extends AppCompatActivity {


    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    private ProgressBarHandler progressBarHandler;
    Gson gson;
    String mPsychicName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_nc);
        StatusBarUtil.setTranslucent(this, 0);
        progressBarHandler = new ProgressBarHandler(this);
        gson = new Gson();
        // init must run after gson is created because it parses the psychic JSON with it.
        init();
        // Read outside init's try block, so an intent without extras or without this bundle makes
        // onCreate throw; a missing type key reads as 0, which selects the chat fragment.
        Bundle bundle = getIntent().getExtras().getBundle("psychic_detail");
        int mConfirmationType = bundle.getInt("nc_confirmation_type");
        // On recreation the fragment restored by the FragmentManager is kept instead of adding
        // another.
        if (savedInstanceState == null) {
            selectFragment(mConfirmationType);
        }
    }

    public void init() {
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                String psychicDetails = getIntent().getExtras().getBundle("psychic_detail").getString("psychic_details");
                mPsychicDetails = gson.fromJson(psychicDetails, PsychicListResponseModel.ResultsBean.class);
            }

            ImageView iv_psychic = findViewById(R.id.iv_psychic);
            TextView tv_name = findViewById(R.id.tv_psychic_name);
            // A "lineName" string in the bundle takes precedence over the lineName parsed from the
            // JSON.
            mPsychicName = getIntent().getExtras().getBundle("psychic_detail").getString("lineName");

            // Uses the fourth image URL, so the list needs at least four entries. With only three,
            // get(3) throws, the catch below swallows it and the name TextView is left unset.
            // Loading is asynchronous, showing light_gray meanwhile and psychicimg_blank if the
            // load fails.
            Picasso.with(getBaseContext()).load(mPsychicDetails.images.get(3)).placeholder(R.drawable.light_gray).error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(iv_psychic);

            if (mPsychicName != null) {
                tv_name.setText(mPsychicName);
            } else {
                tv_name.setText(mPsychicDetails.lineName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress indicator until the request returns, and sends the given psychic id
     * together with the stored user's id.
     */
    public void getStatus(String modalityPsychicId, final FragmentCommunicatorTwo fragmentCommunicatorTwo) {
        progressBarHandler.show();
        GetPsychicStatusRequestModel model = new GetPsychicStatusRequestModel(modalityPsychicId, AppPreferences.getTokens(this).userId);

        GetPsychicStatusRequest.getInstance().send(this, model, new Listener<GetPsychicStatusResponseModel>() {
            @Override
            public void onSuccess(GetPsychicStatusResponseModel response) {
                try {
                    // Hidden first so the indicator goes away even if the processing below throws.
                    progressBarHandler.hide();
                    // Copies the status fields from the first entry whose extId matches the
                    // current psychic, then stops; if none match, the object is passed on
                    // unchanged. For example, with three entries and the match at index 1, the
                    // fields come from index 1 and index 2 is never read.
                    for (int i = 0; i < response.data.size(); i++) {
                        if (mPsychicDetails.extId == response.data.get(i).extId) {

                            mPsychicDetails.chatStatus = response.data.get(i).chatStatus;
                            mPsychicDetails.messageStatus = response.data.get(i).messageStatus;
                            mPsychicDetails.lineStatus = response.data.get(i).lineStatus;
                            mPsychicDetails.isChatEnabled = response.data.get(i).isChatEnabled;
                            mPsychicDetails.estimatedWaitTime = response.data.get(i).estimatedWaitTime;
                            mPsychicDetails.onBreakMinutes = response.data.get(i).onBreakMinutes;
                            mPsychicDetails.customerPlaceInQueue = response.data.get(i).customerPlaceInQueue;
                            mPsychicDetails.isOfflineMessageBlocked = response.data.get(i).isOfflineMessageBlocked;
                            mPsychicDetails.isFavorite = response.data.get(i).isFavorite;
                            mPsychicDetails.chatPlatformID = response.data.get(i).chatPlatformID;
                            break;
                        }
                    }
                    // Called after every successful response, whether or not an entry matched; if
                    // anything above throws, the exception is swallowed and the callback is
                    // skipped.
                    fragmentCommunicatorTwo.passDatafromActivity(mPsychicDetails);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {
                // On failure the callback is never invoked, so the caller gets no notice beyond
                // the indicator disappearing.
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Maps 0 and 4 to the chat fragment, 1 to call, 2 to chat busy and 3 to call busy, each given
     * the same "psychic_detail" bundle; any other value commits nothing and leaves the container
     * empty.
     */
    public void selectFragment(int confirmationType) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.left_to_right, R.anim.stay, R.anim.stay, R.anim.right_to_left);
        if (confirmationType == 0) {
            ConfirmationChatFragmentNC confirmationChatFragmentNC = new ConfirmationChatFragmentNC();
            confirmationChatFragmentNC.setArguments(getIntent().getExtras().getBundle("psychic_detail"));
            fragmentTransaction.add(R.id.customerDetailsContainer, confirmationChatFragmentNC);
            fragmentTransaction.commit();
        } else if (confirmationType == 1) {
            ConfirmationCallFragmentNC confirmationCallFragmentNC = new ConfirmationCallFragmentNC();
            confirmationCallFragmentNC.setArguments(getIntent().getExtras().getBundle("psychic_detail"));
            fragmentTransaction.add(R.id.customerDetailsContainer, confirmationCallFragmentNC);
            fragmentTransaction.commit();
        } else if (confirmationType == 2) {
            ConfirmationChatBusyFragmentNC confirmationChatBusyFragmentNC = new ConfirmationChatBusyFragmentNC();
            confirmationChatBusyFragmentNC.setArguments(getIntent().getExtras().getBundle("psychic_detail"));
            fragmentTransaction.add(R.id.customerDetailsContainer, confirmationChatBusyFragmentNC);
            fragmentTransaction.commit();
        } else if (confirmationType == 3) {
            ConfirmationCallBusyFragmentNC confirmationCallBusyFragmentNC = new ConfirmationCallBusyFragmentNC();
            confirmationCallBusyFragmentNC.setArguments(getIntent().getExtras().getBundle("psychic_detail"));
            fragmentTransaction.add(R.id.customerDetailsContainer, confirmationCallBusyFragmentNC);
            fragmentTransaction.commit();
        } else if (confirmationType == 4) {
            ConfirmationChatFragmentNC confirmationChatFragmentNC = new ConfirmationChatFragmentNC();
            confirmationChatFragmentNC.setArguments(getIntent().getExtras().getBundle("psychic_detail"));
            fragmentTransaction.add(R.id.customerDetailsContainer, confirmationChatFragmentNC);
            fragmentTransaction.commit();
        }

    }

    /**
     * Back never returns to the previous screen: the clearing flags rebuild BaseActivity as the
     * only activity of a new task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
