/*
 * Shows a read-only web chat page in a WebView, loading the "WebUrl" intent extra with the same
 * settings and navigation rules as WeChatActivity but with no chat session state. onCreate reads
 * the extras, then init configures the WebView and starts the load. An "AllPsychic" link or a
 * window close finishes this activity. A lowercase "tel:" link opens the dialer. Pressing back
 * does nothing.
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

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.jaeger.library.StatusBarUtil;

import java.util.StringTokenizer;

public class WebChatHistoryActivity extends Activity {

    private String WebUrl;
    private ProgressBarHandler progressBarHandler;
    private String mPsychicName ,mDeviceId ;
    private String mSid ;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_chat);
        StatusBarUtil.setTranslucent(this, 0);
        progressBarHandler = new ProgressBarHandler(this);
        getIntentData();
        init();
    }


    private void getIntentData() {
        if (getIntent() != null) {
            mDeviceId= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            // This must be non-empty for init to configure and load the WebView. Otherwise the
            // screen stays blank with the progress bar shown.
            WebUrl = getIntent().getStringExtra("WebUrl");
            Log.e("CHATFRAME_PATH","start url: "+ WebUrl);
            mPsychicName = getIntent().getStringExtra("mPsychicName");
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
                    // The same three URL fragments are matched here as in WeChatActivity, but no
                    // state is changed when they appear.
                    if (!Validation.isEmptyString(url)) {
                        if (url.contains("chat/end")
                                || url.contains("DropArrow.png")
                                || url.contains("psychics_rateStar_sprite.png")
                        ) {

                        }
                    }

                    super.onLoadResource(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


                    // Checks run in order: "AllPsychic" closes the screen, then a lowercase "tel:"
                    // link opens the dialer with the full URI. Returning true stops the WebView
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
                    if (!Validation.isEmptyString(url)) {

                        // Traced example: "Tel:+15551234567" yields "5551234567", which is only
                        // logged. Returning true keeps the WebView from loading it.
                        if (url.contains("tel:") || url.contains("Tel:")) {
                            StringTokenizer st = new StringTokenizer(url, ":");
                            String first = st.nextToken();
                            String second = st.nextToken();
                            int i = second.indexOf("+1");
                            second = second.substring(i + 2, second.length());
                            Log.e("CHATFRAME_PATH", "first=" + first + "\nsecond=" + second);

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


            // The chrome client is attached after loading begins. Its onCloseWindow closes the
            // screen like an "AllPsychic" link.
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
     * Only finishes this activity, returning to whatever screen launched it. Unlike
     * WeChatActivity, no task is cleared and no state is reset.
     */
    private void moveBack(){
        finish();
    }

    /**
     * super is not called, so the back button does nothing here.
     */
    @Override
    public void onBackPressed() {

    }

}
