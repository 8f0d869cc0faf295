/*
 * Hosts a ChatFragment in the homeContainer view. On first creation it builds the fragment with
 * arguments taken from the launch intent, and after the activity is recreated it looks up the
 * restored instance instead. Back handling picks one of three exits. From the match tool it
 * returns RESULT_OK to the caller. When the fragment's isFirst and the list flag are both false
 * and the app was not in the background, it simply finishes. Otherwise it restarts BaseActivity as
 * a new task. Static flags shared with other classes are read or reset along the way.
 */
package com.jalneno.customerapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.utils.MyLifecycleHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

public class ChatActivity extends AppCompatActivity {

    ChatFragment mChatFragment;
    private boolean isPsyListBack;
    private boolean isPsychicMatchTool;
    Bundle bundle;
    private PsychicListResponseModel.ResultsBean mPsychicDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, since getExtras() returns null otherwise and this line
        // would throw; absent keys read as false.
        isPsyListBack = getIntent().getExtras().getBoolean("isPsyList");
        isPsychicMatchTool = getIntent().getExtras().getBoolean("isPsychicMatchTool");
        setContentView(R.layout.activity_home);
        StatusBarUtil.setTranslucent(this, 0);
        // After recreation the FragmentManager has already restored the fragment, so adding a new
        // one would stack a second copy in the container.
        if (savedInstanceState == null) {
            setupHomeScreen();
        } else {
            mChatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        }
    }

    private void setupHomeScreen() {
        mChatFragment = new ChatFragment();
        Gson gson = new Gson();

        bundle = new Bundle();
        if (mPsychicDetails != null) {
            String psychicDetails = getIntent().getExtras().getBundle("psychic_detail").getString("psychic_details");
            mPsychicDetails = gson.fromJson(psychicDetails, PsychicListResponseModel.ResultsBean.class);
        }

        if (mPsychicDetails != null) {
            String psychicDetailsTemp = gson.toJson(mPsychicDetails);
            bundle.putString("psychic_details", psychicDetailsTemp);
        } else {
            bundle = getIntent().getExtras().getBundle("psychic_detail");
        }

        bundle = getIntent().getExtras().getBundle("ConfirmationChatFragmentNC");
        bundle = getIntent().getExtras().getBundle("reservationID");
        bundle = getIntent().getExtras().getBundle("allowedMinutes");

        // When the bundle is null the fragment falls back to every extra of the launch intent.
        if (bundle != null) {
            mChatFragment.setArguments(bundle);
        } else {
            mChatFragment.setArguments(getIntent().getExtras());
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.homeContainer, mChatFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {
        StaticVarUtils.isDmPush = false;
        if (isPsychicMatchTool) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // mChatFragment is set on both onCreate paths, so it is expected to be non-null when
            // back is pressed.
            if (!mChatFragment.isFirst && !isPsyListBack) {
                // Coming back from the background, the flag is consumed so a later back press
                // takes the plain finish path, and finishAffinity also closes the activities below
                // this one in the task.
                if (StaticVarUtils.isBackgroundApp) {
                    StaticVarUtils.isBackgroundApp = false;
                    Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finishAffinity();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            } else {

                // Makes sure lifecycle counting is enabled before BaseActivity is relaunched.
                if (!MyLifecycleHandler.flagCountEnable) {
                    MyLifecycleHandler.flagCountEnable = true;
                }

                Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishAffinity();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            }
        }
        // Reset on every path, after finish has been requested, because requesting finish does not
        // stop this method.
        ChatFragment.isDmRecieve = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
