/*
 * Hosts a live web chat in a WebView, loading the URL from the launching intent and reacting to
 * the page's navigations and loaded resources. onCreate reads the intent extras before init builds
 * the WebView, so the URL and session values are in place when loading starts. For URLs without
 * "chat.cal", the session values are also copied into static fields, so the static
 * endChatAfterKill can send an end-chat request without an instance. An "AllPsychic" link, a
 * window close, or coming back after dialing all go through moveBack. moveBack clears the static
 * fields and the appwebscreen flag, then restarts BaseActivity as a fresh task.
 */
package com.jalneno.customerapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.models.request_model.EndChatRequestModel;
import com.jalneno.customerapp.models.response_model.EndChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.requests.EndChatRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;

import java.util.StringTokenizer;

public class WeChatActivity extends Activity {

    private String WebUrl;
    private ProgressBarHandler progressBarHandler;
    /**
     * Public static flag, true from onCreate onward. It is cleared again when the URL contains
     * "chat.cal" and whenever moveBack runs.
     */
    public static boolean appwebscreen=false;
    /**
     * Static copies of the session values that endChatKill reads. moveBack resets them to empty
     * strings and zero.
     */
    private static String mDeviceIdTemp,mSidTemp;
    private static int mSessionIdTemp, mRequestIdTemp;
    private String mPsychicName ,mDeviceId ;
    private int mRequestId, mSessionId  ;
    private String mSid ;
    private  boolean ischatend=false;
    /**
     * Last created instance, kept statically so endChatKill has a context for its request.
     */
    private static  Activity activity;
    private WebView webView;
    /**
     * Set when the user confirms a call in the dialog. onResume reads it to leave the screen once
     * the user returns from the dialer.
     */
    private boolean isSwitchtoPhoneClick=false;
    private boolean isChat2SPA=true;
    private static final String REQUEST_TYPE_REAL_TIME = "RealTime";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_chat);
        StatusBarUtil.setTranslucent(this, 0);
        progressBarHandler = new ProgressBarHandler(this);
        // Set before getIntentData, which turns it off again for "chat.cal" URLs.
        appwebscreen=true;
        getIntentData();
        activity=this;
        init();
    }


    private void getIntentData() {
        if (getIntent() != null) {
            // The ANDROID_ID value serves as the device id in both end-chat request builders.
            mDeviceId= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            mDeviceIdTemp=mDeviceId;

            WebUrl = getIntent().getStringExtra("WebUrl");
            Log.e("CHATFRAME_PATH","start url: "+ WebUrl);
            mPsychicName = getIntent().getStringExtra("mPsychicName");

            // The "WebUrl" extra must be present, because contains is called on it directly.
            // Missing int extras below default to 0.
            if(WebUrl.contains("chat.cal")){
                appwebscreen=false;
            }else {
                mSessionId = getIntent().getIntExtra("mSessionId", 0);
                mRequestId = getIntent().getIntExtra("mRequestId", 0);
                mSid = getIntent().getStringExtra("mSid");
                mPsychicName = getIntent().getStringExtra("mPsychicName");
                mSidTemp=mSid;
                mSessionIdTemp=mSessionId  ;
                mRequestIdTemp=mRequestId ;
                isChat2SPA=false;
            }


        }
    }

    private void init() {
        webView = findViewById(R.id.Web_Chat_view);
        // Shown before loading starts. onPageFinished or onReceivedError hides it.
        progressBarHandler.show();
        if (!Validation.isEmptyString(WebUrl)) {
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().supportMultipleWindows();

            webView.getSettings().setSupportMultipleWindows(true);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Hides the progress bar on a load error so it does not stay on screen.
                    progressBarHandler.hide();
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.e("CHATFRAME_PATH","end url="+url);
                    progressBarHandler.hide();
                    super.onPageFinished(view, url);

                }


                @Override
                public void onLoadResource(WebView view, String url) {
                    // Any of these three URL fragments marks the chat as ended, whether it is the
                    // end-chat path or one of the two images.
                    if (!Validation.isEmptyString(url)) {
                        if (url.contains("chat/end")
                                || url.contains("DropArrow.png")
                                || url.contains("psychics_rateStar_sprite.png")
                        ) {
                            ischatend = true;
                        }
                    }

                    super.onLoadResource(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


                    // Checks run in order: "AllPsychic" leaves the chat, then a lowercase "tel:"
                    // link goes to the dialer with the full URI. Returning true stops the WebView
                    // from loading either one.
                    String url = request.getUrl().toString();
                    Log.e("CHATFRAME_PATH", "shouldOverrideUrlLoading=" +url);
                    if(url.contains("AllPsychic")){
                        moveBack();
                        return true;
                    }
                    if(url.contains("tel:")){
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse(url));
                        startActivity(callIntent);
                        return true;
                    }
                    // Traced example: "Tel:+15551234567" splits on ":" into "Tel" and
                    // "+15551234567". indexOf("+1") is 0, so substring(2) yields "5551234567" for
                    // the dialog. When "+1" is absent, indexOf gives -1 and only the first
                    // character is dropped.
                    if (!Validation.isEmptyString(url)) {

                        if (url.contains("tel:") || url.contains("Tel:")) {
                            StringTokenizer st = new StringTokenizer(url, ":");
                            String first = st.nextToken();
                            String second = st.nextToken();
                            int i = second.indexOf("+1");
                            second = second.substring(i + 2, second.length());
                            Log.e("CHATFRAME_PATH", "first=" + first + "\nsecond=" + second);
                            openCallConfirmationDialog(second);
                            return true;
                        } else {
                            // Any other non-empty URL is loaded into this same WebView rather than
                            // handed to another app.
                            view.loadUrl(url);
                        }
                    }
                    return false;
                }
            });


            // The chrome client is attached after loading begins. Its onCloseWindow leaves the
            // chat the same way an "AllPsychic" link does.
            webView.loadUrl(WebUrl);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView window) {
                    moveBack();
                    super.onCloseWindow(window);
                }
            });
        }

    }

    /**
     * Clears the static session copies, so a later endChatAfterKill sends empty values.
     * BaseActivity then starts as a new task with the old task cleared, and finishAffinity closes
     * this activity and those below it in the task.
     */
    private void moveBack(){

        appwebscreen=false;
        mDeviceIdTemp="";
        mSidTemp="";
        mSessionIdTemp =0;
        mRequestIdTemp =0;
        Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * super is not called, so the back button does nothing. The user can leave only through the
     * page or a call.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Sends an end-chat request built from this instance's session values with the real-time type.
     * Success marks the chat ended, and either outcome hides the progress bar.
     */
    private void endChat(boolean isEndChat, boolean isChatOnError, String chatErrorMsg) {
        progressBarHandler.showWithOutHideKeyboard();
        EndChatRequestModel model = new EndChatRequestModel(mDeviceId, mSid, mSessionId,
                mRequestId, REQUEST_TYPE_REAL_TIME, isChatOnError, isEndChat, chatErrorMsg);
        EndChatRequest.getInstance().send(getApplicationContext(), model, new Listener<EndChatResponseModel>() {
            @Override
            public void onSuccess(EndChatResponseModel endChatResponseModel) {

                ischatend=true;
                progressBarHandler.hide();

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Splits the digits 3, 3 and the rest into the phone_number_format string: "5551234567" gives
     * "555", "123" and "4567". Fewer than six characters makes substring throw.
     */
    private void openCallConfirmationDialog(String phoneNumber) {
        String formatPhone = String.format(getString(R.string.phone_number_format), phoneNumber.substring(0, 3),
                phoneNumber.substring(3, 6), phoneNumber.substring(6));
        new AppDialog(this).showAlertDialog("", formatPhone, "Call", getResources().getString(R.string.al_cancel),
                new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        if (!Validation.isEmptyString(formatPhone)) {
                            callNow(formatPhone);
                        }
                    }
                }, false);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call.
     */
    private void callNow(String phoneNumber) {
        isSwitchtoPhoneClick=true;

        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:"+phoneNumber));
        startActivity(callIntent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset first, so only the first resume after dialing leaves the screen.
        if (isSwitchtoPhoneClick) {
            isSwitchtoPhoneClick=false;
            moveBack();

        }

    }

    /**
     * Static entry point that sends an end-chat request from the static copies, with both flags
     * false and an empty message.
     */
    public static void endChatAfterKill() {
        endChatKill(false, false, "");
    }

    private static void endChatKill(boolean isEndChat, boolean isChatOnError, String chatErrorMsg) {

        // This relies on onCreate having set activity, because activity is the context passed to
        // send.
        EndChatRequestModel model = new EndChatRequestModel(mDeviceIdTemp, mSidTemp, mSessionIdTemp,
                mRequestIdTemp, REQUEST_TYPE_REAL_TIME, isChatOnError, isEndChat, chatErrorMsg);
        // The response is ignored on both success and failure, so nothing is shown or updated.
        EndChatRequest.getInstance().send(activity, model, new Listener<EndChatResponseModel>() {
            @Override
            public void onSuccess(EndChatResponseModel endChatResponseModel) {


            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });
    }

}
