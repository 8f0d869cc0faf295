/*
 * Receives a link intent, shows a progress screen and decides where to send the user. For one host
 * it opens BaseActivity at once. For any other host it waits for an AppsFlyer app-open attribution
 * callback, with a six-second fallback that opens BaseActivity unless isLoadingfinish is true by
 * then. It also requests a version model, and if that enables Exponea deeplinks, it initialises
 * Exponea and passes the intent to it for campaign handling. The attribution callbacks, the
 * delayed runnable and goToScreen share the firstTime and isLoadingfinish fields, and the chosen
 * link values go into static fields on TwilioApplication.
 */
package com.jalneno.customerapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.jalneno.customerapp.ExponeaHelper.ExponeaHelper;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.listener.InAppAppsFlyerListner;
import com.jalneno.customerapp.models.response_model.GetVersionModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.notifications.MyFirebaseMessagingService;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetVersionRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Validation;
import com.exponea.sdk.Exponea;
import com.jaeger.library.StatusBarUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Set;

public class DeepLinkActivity extends AppCompatActivity implements InAppAppsFlyerListner {

    /**
     * goToScreen navigates only while this is false. onAppOpenAttribution clears it for each
     * attribute, and both goTo methods set it back to true, so a goToScreen call after navigation
     * does nothing.
     */
    private boolean firstTime = true;
    private ProgressBar progressBar;
    private static String DEEP_LINK = "link";
    private static String TagAfDp = "af_dp";
    private static String pid = "pid";
    /**
     * Filled from the promocode attribute just before goToScreen runs, and sent to account setup
     * as an extra; otherwise it stays empty.
     */
    private String mPromoCode = "";
    private SharedPreference sharedPreference;
    /**
     * Set to true when attribution arrives. The six-second fallback and the outer catch in
     * onCreate open BaseActivity only while it is false.
     */
    private boolean isLoadingfinish;

    private String LOG_TAG = "DEEP_LINK";
    // Exponea deeplink sync state
    private boolean ExpoDeeplinkSyncNotAvailable;
    /**
     * Value of the ExpoDeeplinkSync query parameter, or false when the parameter is absent.
     */
    private boolean isExpoDeeplinkSync;
    /**
     * Kept so the version callback can read the link's query parameter names after onCreate has
     * returned.
     */
    private Uri linkUrl;

    // Host of the incoming deeplink
    private String DeeplinkHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink);
        StatusBarUtil.setTranslucent(this, 0);
        sharedPreference = new SharedPreference(this);

        progressBar = findViewById(R.id.progressBar);

        // Registers this activity as the attribution listener through a TwilioApplication instance
        // created here.
        TwilioApplication twilioApplication = new TwilioApplication();
        twilioApplication.setAppsFlyerListener(this);

        // Gives AppsFlyer the hosts whose links it should resolve to their final deep link. This
        // is set before the manual attribution call below.
        AppsFlyerLib.getInstance().setResolveDeepLinkURLs("link1.mail.example","link2.mail.example","link3.mail.example","link4.mail.example","link5.mail.example");

        try {
            Intent appLinkIntent = getIntent();
            Uri appLinkData = appLinkIntent.getData();
            // If the intent carries no data Uri, this line throws and the outer catch opens
            // BaseActivity.
            DeeplinkHost = appLinkData.getHost();
            linkUrl = appLinkData;

            try {
                // This static flag selects manual attribution of the incoming URI. It is reset
                // right after the call, so one setting of the flag attributes only one intent.
                if(MyFirebaseMessagingService.isExponeaDeeplink){
                    URI uri = new URI(appLinkData.toString());
                    AppsFlyerLib.getInstance().performOnAppAttribution(this, uri);
                    MyFirebaseMessagingService.isExponeaDeeplink = false;
                }
            } catch (Error | URISyntaxException error) {
                LogManager.d(this,"","Exponea_LogEvent Exception if any data will be null in oncreate() in DeepLinkActivity.java Class. I print the error= " + error.toString() );
                error.printStackTrace();
            }

            try {
                isExpoDeeplinkSync = appLinkIntent.getData().getBooleanQueryParameter("ExpoDeeplinkSync",false);
                // getVersion runs only if reading the query parameter succeeded; either failure is
                // only logged.
                getVersion();
            } catch (Exception e) {
                LogManager.d(this,"","Exponea_LogEvent Exception if any data will be null in oncreate() in DeepLinkActivity.java Class. I print the error= " + e.toString() );
                e.printStackTrace();
            }

            // This host skips attribution and opens BaseActivity immediately. Any other host gets
            // 6000 ms for attribution to set isLoadingfinish before the fallback opens
            // BaseActivity.
            if(DeeplinkHost.equalsIgnoreCase("deeplink.app.example")){
                goToMainActivity();
            }else {
                // The Handler is created on the main thread, so the runnable runs there after the
                // delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoadingfinish) {
                            goToMainActivity();
                        }
                    }
                }, 6000);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if(!isLoadingfinish){
                goToMainActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(null!=progressBar) {
                progressBar.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the value in a static field and then routes. Only the literal value promocode can
     * lead to account setup, and only when the stored user id is empty or the customer group is
     * 16. Every other value, including full URLs, opens BaseActivity.
     */
    private void goToScreen(String pid) {
        if (firstTime == false) {
            TwilioApplication.EmailDeeplink = pid;
            Log.e("onAppOpenAttribution", "twiliao: " + TwilioApplication.EmailDeeplink);
            if (pid.equalsIgnoreCase("promocode")) {
                if (Validation.isEmptyString(AppPreferences.getTokens(this).userId)== true || sharedPreference.getCustGroup()==16) {
                    goToCreateAccountActivity();
                } else {
                    goToMainActivity();
                }

            } else {
                goToMainActivity();
            }
        }
    }

    /**
     * Clears the task so BaseActivity becomes its root, then finishes this screen. Setting
     * firstTime stops any later goToScreen call from navigating again.
     */
    public void goToMainActivity(){
        firstTime = true;
        Intent intent = new Intent(this, BaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike goToMainActivity, this keeps the current task and passes the promo code together with
     * a flag marking the deep-link origin.
     */
    public void goToCreateAccountActivity(){
        firstTime = true;
        Intent intent = new Intent(this, SetupAccountActivityNC.class);
        intent.putExtra("promoCode", mPromoCode);
        intent.putExtra("isFromDeepLink", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        for (String attr : conversionData.keySet()) {
            Log.d("onAppOpenAttribution", "attribute: " + attr + " = " + conversionData.get(attr));

        }
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        Log.d("onAppOpenAttribution", "error getting conversion data: " + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        // Stores the link attribute in a static field, or null if it is absent, before any routing
        // happens.
        TwilioApplication.DEEP_LINK_URL = conversionData.get(DEEP_LINK);

        // Set before the loop so the six-second fallback is held off while the attributes are
        // processed.
        isLoadingfinish = true;

        // Walks the attributes in the map's iteration order and stops at the first one that
        // navigates.
        for (String attrName : conversionData.keySet()) {
            Log.e("onAppOpenAttribution", "twiliao: " + attrName + " = " + conversionData.get(attrName));
            firstTime = false;

            if (attrName.equalsIgnoreCase("promocode")) {
                mPromoCode = conversionData.get(attrName);
                goToScreen(attrName);
                break;
            } else if (attrName.equalsIgnoreCase(TagAfDp)) {
                if (conversionData.get(attrName).substring(conversionData.get(attrName).lastIndexOf("/") + 1).equalsIgnoreCase("promocode")) {
                    isLoadingfinish = false;
                } else if (conversionData.get(attrName).contains("https://") || conversionData.get(attrName).contains("http://")) {
                    goToScreen(conversionData.get(attrName));
                    break;
                } else {
                    goToScreen(conversionData.get(attrName).substring(conversionData.get(attrName).lastIndexOf("/") + 1));
                    break;
                }
            } else if (attrName.equalsIgnoreCase("host")) {
                if (conversionData.get(attrName).substring(conversionData.get(attrName).lastIndexOf("/") + 1).equalsIgnoreCase("promocode")) {
                    isLoadingfinish = false;
                } else if (conversionData.get(attrName).contains("https://") || conversionData.get(attrName).contains("http://")) {
                    goToScreen(conversionData.get(attrName));
                    break;
                } else {
                    goToScreen(conversionData.get(attrName).substring(conversionData.get(attrName).lastIndexOf("/") + 1));
                    break;
                }

            }
        }
        // When no attribute navigated, the delayed fallback still opens the base screen.
        if (!isFinishing()) isLoadingfinish = false;
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d("onAppOpenAttribution", "error onAttributionFailure : " + errorMessage);
        // Clearing the flag leaves the six-second fallback free to open BaseActivity.
        isLoadingfinish = false;
    }

    /**
     * The response only decides whether Exponea handles this intent. A failed request is ignored
     * and leaves routing to the attribution path.
     */
    private void getVersion() {
        GetVersionRequest.getInstance().send(this, new Listener<GetVersionModel>() {
            @Override
            public void onSuccess(GetVersionModel getVersionModel) {
                try {
                    if(getVersionModel != null){
                        if(getVersionModel.exponeaDeeplinkEnabled == true) {
                            ExponeaHelper.getInstance().exponeaInit();

                            // ExpoDeeplinkSyncNotAvailable ends up true only when the link has
                            // query parameters and none of them is named ExpoDeeplinkSync. For
                            // example, ?utm=x gives true, while ?ExpoDeeplinkSync=false gives
                            // false and isExpoDeeplinkSync is also false, so Exponea is skipped.
                            // With no parameters the loop does not run, and the field keeps its
                            // earlier value.
                            Set<String> linkQueryNames = linkUrl.getQueryParameterNames();
                            for(String key : linkQueryNames){
                                if(key.equalsIgnoreCase("ExpoDeeplinkSync")){
                                    ExpoDeeplinkSyncNotAvailable = false;
                                    break;
                                }else{
                                    ExpoDeeplinkSyncNotAvailable = true;
                                }
                            }

                            // Exponea handles the intent when the link asks for sync or does not
                            // mention it at all.
                            if(isExpoDeeplinkSync || ExpoDeeplinkSyncNotAvailable){
                                Exponea.INSTANCE.handleCampaignIntent(getIntent(),getApplicationContext());
                            }
                        }
                    }
                }catch (Exception e){
                    LogManager.d(DeepLinkActivity.this,"","Exponea_LogEvent Exception if any data will be null in getVersion() API response in DeepLinkActivity.java Class. I print the error= " + e.toString() );
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError volleyError) {

            }
        });
    }
}
