/*
 * Builds and drives a full-screen tutorial dialog that shows a banner image and an HTML body taken
 * from the first tutorial entry. The button reads "Join Now" or "Update App Now" depending on
 * isJoinKarma, and that flag also decides what the button does and which preference flag dismissal
 * records. Callers construct the popup and then call showPopUp. The context must be an Activity
 * for showing, and a BaseActivity for the join path. Every exit, by back key or any of the three
 * controls, clears the multiple-tutorial preference, and each click also sends a Mixpanel event.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.TutorialkrSignup;
import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyNonKRTutorialPopUp implements View.OnClickListener {
    public Dialog dialog;
    private Context mContext;
    private ImageView mImgClose;
    private TextView mTvMayBeLater;
    private Button mBtnUpdateApp;
    private WebView mWebView;
    private ImageView mBannerImage;
    private SharedPreference sharedPreference;
    private boolean isJoinKarma;

    /**
     * The list must hold at least one entry, since only index 0 is read. The shared
     * alerts-complete flag is set as soon as the popup is constructed, even before it is shown.
     */
    public LoyaltyNonKRTutorialPopUp(Context context, List<CustomerTutorialResponse.CustomerTutorialData> mPsychicAlertsList, boolean isJoinKarma) {
        this.mContext = context;
        this.isJoinKarma = isJoinKarma;
        TwilioApplication.isPsychicAlertsComplete = true;
        sharedPreference = new SharedPreference(mContext);
        dialog = new Dialog(mContext, R.style.MyPsychicAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loyalty_non_kr_tutorial);
        mImgClose = (ImageView) dialog.findViewById(R.id.img_close);
        mBannerImage = (ImageView) dialog.findViewById(R.id.img_header);
        mTvMayBeLater = (TextView) dialog.findViewById(R.id.tv_maybelater);
        mBtnUpdateApp = (Button) dialog.findViewById(R.id.btn_update);
        mWebView = (WebView) dialog.findViewById(R.id.web_body);
        mWebView.getSettings().setJavaScriptEnabled(true);
        if(isJoinKarma){
          mBtnUpdateApp.setText("Join Now");
        } else {
            mBtnUpdateApp.setText("Update App Now");
        }

        // SET DATA SOURCE(Image,text) OVER HERE ..............................
        Picasso.with(mContext).load(mPsychicAlertsList.get(0).url)
                .placeholder(R.drawable.psychicimg_blank)
                .error(R.drawable.psychicimg_blank)
                .into(mBannerImage);

        // The body is base64-encoded so that WebView.loadData doesn't read characters such as '#'
        // or '%' in the HTML as URL syntax. The declared charset matches Android's default byte
        // encoding.
        String dataBase64 = Base64.encodeToString(mPsychicAlertsList.get(0).bodyContent.getBytes(), Base64.DEFAULT);
        mWebView.loadData(dataBase64, "text/html; charset=UTF-8", "base64");
        mImgClose.setOnClickListener(this);
        mTvMayBeLater.setOnClickListener(this);
        mBtnUpdateApp.setOnClickListener(this);
        // end of data source where to get image and etc...............

        final ProgressBarHandler progressBarHandler = new ProgressBarHandler(mContext);
        // The spinner appears before loading starts and hides only when the page reports 100
        // percent progress.
        progressBarHandler.show();
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    progressBarHandler.hide();
                }
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the back key, so only this handler closes the dialog.
                // Other keys return false and keep their normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissPopUp();
                    sharedPreference.setIsMultipleTutorial(false);
                    return true;
                }
                return false;
            }
        });


    }

    public void showPopUp() {
        // Skips showing while the activity is finishing, since showing a dialog on a finishing
        // activity can fail.
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    public void dismissPopUp() {
        // Records the seen flag that matches the mode. It then nulls the dialog, so a second
        // dismissal does nothing.
        if (dialog != null) {
            if(isJoinKarma){
                sharedPreference.setLoyaltyNonKRTutorialKey(true);
            } else {
                sharedPreference.setUpdateAppPromptKey(true);
            }
            dialog.dismiss();
            dialog = null;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            dismissPopUp();
            setEvent("na");
            sharedPreference.setIsMultipleTutorial(false);
        } else if (id == R.id.tv_maybelater) {
            setEvent("maybe later");
            dismissPopUp();
            sharedPreference.setIsMultipleTutorial(false);
        } else if (id == R.id.btn_update) {
            dismissPopUp();
            sharedPreference.setIsMultipleTutorial(false);
            setEvent("update app now");
            if(isJoinKarma){
                if(sharedPreference.getIsKarmaMember()){
                    Intent intent = new Intent(mContext, TutorialkrSignup.class);
                    mContext.startActivity(intent);
                    ((BaseActivity)mContext).finish();
                }else {
                    ((BaseActivity) mContext).moveNewKarmaScreen();
                }
            } else {
                Validation.moveGooglePlay(mContext);
            }
        }
    }

    /**
     * Mixpanel pairs the keys and values by position, so both lists must be added in the same
     * order.
     */
    void setEvent(String value) {
        ArrayList<String> keysList = new ArrayList<>();
        ArrayList<String> valuesList = new ArrayList<>();
        keysList.add("screen_title");
        keysList.add("cta_clicked");
        valuesList.add("Update App Splash Screen");
        valuesList.add(value);
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", keysList, valuesList);
    }
}
