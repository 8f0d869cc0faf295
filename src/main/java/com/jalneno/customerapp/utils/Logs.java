/*
 * Sends analytics events from one static helper to Mixpanel, Firebase Analytics and AppsFlyer, and
 * for a few event names also posts an app-event record to the backend through AppEventRequest.
 * Every field is static: preferences, context, the Mixpanel instance, device id and user type are
 * refreshed by logEvent and newMixpanelEvent, and the private senders and the setMixpanel* methods
 * read whatever the last such call left. An event bundle names itself under "eventMessage". Its
 * string values are lowercased and customer fields from preferences are added, and a nested
 * "Sort_Tapped" bundle, when present, is sent in place of the outer one. purchaseEvent sends one
 * purchase to each service.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.VolleyError;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.jalneno.customerapp.models.FirebasePurchaseEventDetails;
import com.jalneno.customerapp.models.request_model.AppEventRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AppEventRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members, so no instance is ever made and no locking guards the shared fields below.
 */
public class Logs {

    /**
     * Fetched again before each Firebase send, from the stored context or the application object
     * when that is null.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created lazily by logEvent and newMixpanelEvent and fetched again by purchaseEvent;
     * setMixpanelsIentifyData, reset's callers and setMixpanelPeopleProperty use it directly, so
     * one of those entry points must have run first.
     */
    public static MixpanelAPI mixpanels;
    /**
     * logEvent and newMixpanelEvent replace it on every call; purchaseEvent and isFundAvailable
     * create one only while it is still null.
     */
    private static SharedPreference sharedPreference;
    /**
     * Application object set by logEvent and newMixpanelEvent; setAppFlyerEvent sends nothing
     * while it is null.
     */
    private static Context context;
    /**
     * Stays "invalid" until newMixpanelEvent reads ANDROID_ID; logEvent never reads it, so its
     * events carry the last value read.
     */
    private static String android_id = "invalid";
    private static boolean bundleFlag;
    /**
     * One of "nc", "nc lead" or "ec", set only by setUserType from newMixpanelEvent, and null
     * before that, so AppsFlyer bundles built from logEvent before then get a null user_type.
     */
    private static String user_type;
    private static String mAppVersionCode = "0";
    /**
     * Reassigned by getEnv; an ENV value matching none of its four cases leaves the previous token
     * in place.
     */
    private static String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN_TEST";

    /**
     * Sends one event to Mixpanel, Firebase and AppsFlyer with customer id and type taken from
     * preferences, then posts a backend record for first_open (group 0 or 16), login_successful
     * (any other group) or App_Linking. A null bundle only refreshes the shared state and the
     * Mixpanel instance.
     */
    public static void logEvent(Context mContext, Bundle bundle) {
        context = TwilioApplication.get();
        // Built from the caller's context, while the context field above always holds the
        // application object.
        sharedPreference = new SharedPreference(mContext);
        getEnv();

        // The token is fixed when the instance is first created; only purchaseEvent fetches the
        // instance again with the current token.
        if (mixpanels == null){
            mixpanels = MixpanelAPI.getInstance(TwilioApplication.get(), MIXPANEL_TOKEN);
        }
        if (bundle == null) {
            bundleFlag = false;
        } else {
            bundleFlag = true;
        }
        // Lowercases string values before eventMessage is read, but eventMessage itself is kept,
        // e.g. {eventMessage: "Screen_Viewed", screen: "Home"} keeps "Screen_Viewed" and gets
        // screen "home".
        bundle = setLowerCase(bundle);
        if (bundleFlag) {
            JSONObject properties = new JSONObject();
            JSONObject subProperties = new JSONObject();
            Bundle sort_tapped_bundle_object = new Bundle();
            try {
                String eventMessage = bundle.getString("eventMessage");
                // getBundle yields null when the key is absent, and that null selects the
                // outer-bundle path in every branch below.
                sort_tapped_bundle_object = bundle.getBundle("Sort_Tapped");
                if (sharedPreference != null) {
                    if (sort_tapped_bundle_object != null) {
                        sort_tapped_bundle_object.putInt("customerId", sharedPreference.getCustomerId());
                        subProperties.put("customerId", sharedPreference.getCustomerId());
                    } else {
                        properties.put("customerId", sharedPreference.getCustomerId());
                    }

                    // Groups 0 and 16 are labelled "new"; every other group is labelled
                    // "existing".
                    if(sharedPreference.getCustGroup()==0 || sharedPreference.getCustGroup()==16) {
                        if (sort_tapped_bundle_object != null) {
                            sort_tapped_bundle_object.putString("customerType", "new");
                            subProperties.put("customerType", "new");
                        } else {
                            properties.put("customerType", "new");
                        }
                    }else {
                        if (sort_tapped_bundle_object != null) {
                            properties.put("customerType", "existing");
                            sort_tapped_bundle_object.putString("customerType", "existing");
                        } else {
                            subProperties.put("customerType", "existing");
                        }
                    }
                }
                // Copies every key of the nested bundle, including the customerId and customerType
                // just added, into the Mixpanel properties.
                if (sort_tapped_bundle_object != null) {
                    for (String key : sort_tapped_bundle_object.keySet()) {
                        try {
                            subProperties.put(key, JSONObject.wrap(sort_tapped_bundle_object.get(key)));
                        } catch (JSONException e) { }
                    }
                    // Sent under the fixed name "Sort_Tapped" whatever the outer eventMessage
                    // says.
                    setMixpanelEvent("Sort_Tapped", subProperties);
                    setFirebaseEvent("Sort_Tapped", sort_tapped_bundle_object);
                    setAppFlyerEvent("Sort_Tapped", sort_tapped_bundle_object);

                } else {
                    setMixpanelEvent(eventMessage, properties);
                    setFirebaseEvent(eventMessage, bundle);
                    setAppFlyerEvent(eventMessage, bundle);
                }
                // The group test reads the current group, so first_open is posted only for new
                // customers and login_successful only for existing ones.
                if(!Validation.isEmptyString(eventMessage)){
                    if(sharedPreference.getCustGroup()==0 || sharedPreference.getCustGroup()==16) {
                        if (eventMessage.equalsIgnoreCase("first_open")){
                            setEventDataInDB(eventMessage,bundle);
                        }

                    }else {
                        if (eventMessage.equalsIgnoreCase("login_successful")){
                            setEventDataInDB(eventMessage,bundle);
                        }
                    }
                }
                // Unlike the two names above, App_Linking is posted for every customer group.
                if(eventMessage.equalsIgnoreCase("App_Linking")){
                    setEventDataInDB(eventMessage,bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Richer variant of logEvent: it also reads the device id and user type, converts bundle
     * values for Mixpanel, and adds source_type, logged_in and device_id. Purchase events are sent
     * to AppsFlyer a second time in flattened form, and lifecycle events as well as first_open and
     * login_successful are posted to the backend.
     */
    public static void newMixpanelEvent(Context mContext, Bundle bundle){
        context = TwilioApplication.get();
        sharedPreference = new SharedPreference(mContext);
        try {
            // On failure the id read by an earlier call, or "invalid", is kept.
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getEnv();
        // Must follow the preferences assignment above, since setUserType reads them.
        setUserType();
        bundle = setLowerCase(bundle);

        if (mixpanels == null) {
            mixpanels = MixpanelAPI.getInstance(TwilioApplication.get(), MIXPANEL_TOKEN);
        }
        if (bundle == null) {
            bundleFlag = false;
        } else {
            bundleFlag = true;
        }
        if (bundleFlag) {
            JSONObject properties = new JSONObject();
            JSONObject subProperties = new JSONObject();
            JSONObject peopleProperty = new JSONObject();
            Bundle sort_tapped_bundle_object = new Bundle();
            try {
                String eventMessage = bundle.getString("eventMessage");
                sort_tapped_bundle_object = bundle.getBundle("Sort_Tapped");
                if (sharedPreference != null) {
                        // The id is added only when the current group is nonzero, and it is the
                        // last customer id, not the current one; group 0 events carry no id.
                        if (sharedPreference.getCustGroup() != 0) {
                            if (sort_tapped_bundle_object != null) {
                                sort_tapped_bundle_object.putInt("customerId", sharedPreference.getLastCustomerId());
                                subProperties.put("customerId", sharedPreference.getLastCustomerId());
                                peopleProperty.put("customerId", sharedPreference.getLastCustomerId());
                            } else {
                                properties.put("customerId", sharedPreference.getLastCustomerId());
                                peopleProperty.put("customerId", sharedPreference.getLastCustomerId());
                            }
                        }
                    // The customer type here is decided by the last group, whereas logEvent uses
                    // the current group.
                    if (sharedPreference.getLastCustGroup() == 0 || sharedPreference.getLastCustGroup() == 16) {
                        if (sort_tapped_bundle_object != null) {
                            sort_tapped_bundle_object.putString("customerType", "new");
                            subProperties.put("customerType", "new");
                        } else {
                            properties.put("customerType", "new");
                        }
                    } else {
                        if (sort_tapped_bundle_object != null) {
                            properties.put("customerType", "existing");
                            sort_tapped_bundle_object.putString("customerType", "existing");
                        } else {
                            subProperties.put("customerType", "existing");
                        }
                    }

                    // Joins first and last name with one space.
                    peopleProperty.put("name", sharedPreference.getCustFirstName() + " " + sharedPreference.getCustLastName());
                }
                if (sort_tapped_bundle_object != null) {
                    for (String key : sort_tapped_bundle_object.keySet()) {
                        try {
                            subProperties.put(key, JSONObject.wrap(sort_tapped_bundle_object.get(key)));
                        } catch (JSONException e) {
                        }
                    }

                    setMixpanelEvent("Sort_Tapped", subProperties);
                    setFirebaseEvent("Sort_Tapped", sort_tapped_bundle_object);
                    setAppFlyerEvent("Sort_Tapped", sort_tapped_bundle_object);

                } else {
                    setFirebaseEvent(eventMessage, bundle);
                    setAppFlyerEvent(eventMessage, bundle);
                    properties.put("user_type", user_type);
                    // Without a nested bundle, an "existing" type was stored in subProperties and
                    // a "new" type already in properties, so this copies the former across.
                    if (subProperties.has("customerType")) {
                        properties.put("customerType", subProperties.getString("customerType"));
                    }

                    String eventType;
                    // Each value is read as a string and the later tests override earlier ones:
                    // "5" passes parseInt, parseDouble and parseFloat and ends as "l", so it is
                    // stored as the string "5"; "abc" stays "" and is stored as text; "true" and
                    // "false" become booleans. Because setLowerCase ran, "True" also becomes true.
                    for (String key : bundle.keySet()) {
                        if (!key.equals("eventMessage")) {
                            String value = bundle.getString(key);
                            eventType = "";

                            try{
                                Integer.parseInt(value);
                                eventType = "i";
                            }catch (NumberFormatException e){}

                            try{
                                Double.parseDouble(value);
                                eventType = "d";
                            }catch (NumberFormatException e){}

                            try{
                                Float.parseFloat(value);
                                eventType = "l";
                            }catch (NumberFormatException e){}

                            if(value.equals("true"))
                                eventType="t";

                            if(value.equals("false"))
                                eventType="f";

                            switch (eventType){
                                case "i":
                                    properties.put(key, Integer.parseInt(value));
                                    break;
                                case "d":
                                    properties.put(key, Double.parseDouble(value));
                                    break;
                                case "l":
                                    properties.put(key, value);
                                    break;
                                case "f":
                                    properties.put(key, false);
                                    break;
                                case "t":
                                    properties.put(key, true);
                                    break;
                                case "":
                                    properties.put(key,value);
                                    break;
                            }

                        }
                    }
                    // Put after the bundle keys, so these fixed tags overwrite any bundle keys
                    // with the same names.
                    properties.put("source_type","app android");
                    // The account-created flag wins and is cleared, so only the next event gets
                    // logged_in from it; otherwise logged_in is true only when current and last
                    // customer ids match and are nonzero, e.g. 0 and 0 gives false.
                    if(sharedPreference.getIsAccCreateNcEvent()){
                        properties.put("logged_in",true);
                        peopleProperty.put("logged_in",true);
                        sharedPreference.setIsAccCreateNcEvent(false);
                    }else if(sharedPreference.getCustomerId()==sharedPreference.getLastCustomerId() && sharedPreference.getCustomerId()!=0){
                        properties.put("logged_in",true);
                        peopleProperty.put("logged_in",true);
                    }else {
                        properties.put("logged_in",false);
                        peopleProperty.put("logged_in",false);
                    }
                    // Device id read at the top of this call, or the earlier value if that read
                    // failed.
                    properties.put("device_id",android_id);

                    //send data to appsFlyer
                    Bundle afEvents = new Bundle();
                    StringBuilder eventMsg;
                    // For the two purchase names, removing customerId also drops it from the
                    // Mixpanel event sent below, since both share this properties object.
                    if (eventMessage.equalsIgnoreCase("new_customer_purchase") || eventMessage.equalsIgnoreCase("existing_customer_purchase") ){
                        properties.remove("customerId");
                        Iterator<String> iterator2 = properties.keys();
                        eventMsg =  new StringBuilder("afEvent : " + eventMessage + ", ");
                        while (iterator2.hasNext()) {
                            String key = iterator2.next();
                            // Every property is turned into a string, so booleans and numbers
                            // reach AppsFlyer as text.
                            afEvents.putString(key, properties.get(key).toString());
                            eventMsg.append(key + " : " + properties.get(key) + ", ");
                        }

                        // This is a second AppsFlyer send for purchase events, after the one with
                        // the raw bundle above.
                        setAppFlyerEvent(eventMessage, afEvents);
                        LogManager.d(context,"","eventTitle: " +"afPurchaseEvent"
                                +", custID: "+sharedPreference.getCustomerId()+", "+eventMsg.toString());
                    }


                    // Mixpanel receives the properties as they stand after the possible customerId
                    // removal.
                    setMixpanelEvent(eventMessage, properties);

                }
                // send mixpanel event to server
                if(!Validation.isEmptyString(eventMessage)){
                    if(sharedPreference.getCustGroup()==0 || sharedPreference.getCustGroup()==16) {
                        if (eventMessage.equalsIgnoreCase("first_open")){
                            setEventDataInDB(eventMessage,bundle);
                        }

                    }else {
                        if (eventMessage.equalsIgnoreCase("login_successful")){
                            setEventDataInDB(eventMessage,bundle);
                        }
                    }
                }
                // The three lifecycle names are posted for every group, in addition to the
                // group-dependent names above.
                if(!Validation.isEmptyString(eventMessage)){
                    setEventDataOnserver(eventMessage,bundle);
                    LogManager.d(context,"","eventTitle: "+"Mixpanel Event from android"
                            +", custID: "+sharedPreference.getCustomerId()+", "+bundle.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts only app_launched, app_entered_background and app_entered_foreground; any other name
     * does nothing.
     */
    private static void setEventDataOnserver(String eventMessage, Bundle bundle) {
        switch (eventMessage){
            case "app_launched":
            case "app_entered_background":
            case "app_entered_foreground":
                setEventDataInDB(eventMessage,bundle);
                break;
        }

    }

    /**
     * Last group 0 gives "nc", 16 gives "nc lead", any other "ec"; with no preferences the default
     * is "nc".
     */
    private static void setUserType(){
        if(sharedPreference!=null){
            if(sharedPreference.getLastCustGroup()==0){
                user_type = "nc";
            }else if(sharedPreference.getLastCustGroup()==16){
                user_type = "nc lead";
            }else{
                user_type = "ec";
            }
        }else{
            user_type = "nc";
        }
    }

    /**
     * Enables collection on every call and logs only when both name and bundle are non-null. On
     * any exception it calls logEvent with an empty bundle, since getString only reads and adds
     * nothing.
     */
    private static void setFirebaseEvent(String eventMessage, Bundle bundle) {
        Log.d("setFirebaseEvent"," setFirebaseEvent");
        try{
        if (context == null){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(TwilioApplication.get());
        }else {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        if (eventMessage != null && bundle != null) {
            mFirebaseAnalytics.logEvent(eventMessage, bundle);
        }
        }catch (Exception e){
            Bundle crashEvent = new Bundle();
            crashEvent.getString(e.getMessage());
            logEvent(context,crashEvent);
        }
    }

    /**
     * Turns every property into a string, except for CTA_Tapped, where psychic_rate and
     * psychic_rating become Float and psychic_bio_video and is_test_psychic must already be
     * Boolean. Example: {count: 3} becomes {count: "3"}. Any exception stops the conversion, but
     * the event is still tracked with the properties as converted so far.
     */
    private static void setMixpanelEvent(String eventMessage, JSONObject properties) {
        try {
            Iterator<String> iterator = properties.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if(eventMessage.equalsIgnoreCase("CTA_Tapped")){
                    if(key.equalsIgnoreCase("psychic_rate") || key.equalsIgnoreCase("psychic_rating") ){
                        properties.put(key, Float.valueOf(String.valueOf(properties.get(key))));
                    }else if(key.equalsIgnoreCase("psychic_bio_video") ||key.equalsIgnoreCase("is_test_psychic")){
                        properties.put(key, ((Boolean) properties.get(key)).booleanValue());
                    }else
                    properties.put(key, properties.get(key).toString());
                }
                else {
                    properties.put(key, properties.get(key).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reads sharedPreference, so it must be set before this is called, as both entry points
        // ensure.
        Log.d("MixpanelEvent", "eventMessage: "+eventMessage+" :"+properties.names()+android_id+" custgroup: "+sharedPreference.getCustGroup());
        Log.d("eventMessage", eventMessage+ " :"+properties.names());

            // mixpanels must be non-null here; every caller creates it first.
            mixpanels.track(eventMessage, properties);

    }

    /**
     * Matches UrlUtils.ENV case-insensitively against "qa-", "rel-", "test-" and the empty string
     * (production).
     */
    private static void getEnv(){
        if (UrlUtils.ENV.equalsIgnoreCase("qa-")){
            MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN_QA";
        }else if(UrlUtils.ENV.equalsIgnoreCase("rel-")){
            MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN_REL";
        }else if(UrlUtils.ENV.equalsIgnoreCase("test-")){
            MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN_TEST";
        }else if(UrlUtils.ENV.equalsIgnoreCase("")){
            MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN_PROD";
        }
    }

    /**
     * Sends one purchase to Firebase (only when details are given), Mixpanel (skipped for funnel
     * types NC3 and add_funds) and AppsFlyer (always). The customerId and customerType arguments
     * are replaced: the id comes from preferences and the type from the current group, 0 or 16
     * giving "new".
     */
    public static void purchaseEvent(Context context, String currency, int transactionId, double chargeAmount, String funnelType, String customerId, String customerType, FirebasePurchaseEventDetails firebasePurchaseEventDetails){

        if (sharedPreference == null)
            sharedPreference = new SharedPreference(context);
        if(sharedPreference!=null) {
            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                customerType = "new";
            } else {
                customerType = "existing";
            }
        }
        getEnv();
        // Fetched again every time, so a token change from getEnv takes effect here even after
        // logEvent created an instance.
        mixpanels = MixpanelAPI.getInstance(TwilioApplication.get(), MIXPANEL_TOKEN);
        if(firebasePurchaseEventDetails!=null) {
            // sharedPreference is set by an earlier call or created above from the given context.
            setFirebasePurchaseEvent(context, currency, transactionId, chargeAmount, funnelType, String.valueOf(sharedPreference.getCustomerId()), customerType, firebasePurchaseEventDetails);
        }
        // Compared case-insensitively, so "nc3" also skips Mixpanel.
        if(!funnelType.equalsIgnoreCase("NC3") && !funnelType.equalsIgnoreCase("add_funds")) {
            setMixpanelPurchaseEvent(context, currency, transactionId, chargeAmount, funnelType, String.valueOf(sharedPreference.getCustomerId()), customerType);
        }
        setAppFlyerPurchaseEvent(context, currency, transactionId, chargeAmount, funnelType, String.valueOf(sharedPreference.getCustomerId()), customerType);

    }

    /**
     * Builds Firebase's "purchase" bundle with currency, the transaction id as text, value as a
     * double and the customer id. Each optional detail is copied only when
     * Validation.isEmptyString rejects it as empty.
     */
    private static void setFirebasePurchaseEvent(Context context,String currency, int transactionId, double chargeAmount, String funnelType, String customerId, String customerType, FirebasePurchaseEventDetails firebasePurchaseEventDetails) {
        if (Logs.context == null){
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(TwilioApplication.get());
        }else {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(Logs.context);
        }
        Bundle boundle = new Bundle();
        boundle.putString("currency",currency);
        boundle.putString("transaction_id","" + transactionId);
        boundle.putDouble("value",chargeAmount);
        boundle.putString("customerId",customerId);
        // User type comes from MixpanelGlobalEvents built on the given context, not from
        // setUserType.
        boundle.putString("user_type",new MixpanelGlobalEvents(context).setUserType());
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getLogged_in())) {
            boundle.putString("logged_in", firebasePurchaseEventDetails.getLogged_in());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getAdded_amount())) {
            boundle.putString("added_amount", firebasePurchaseEventDetails.getAdded_amount());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getNew_amount())) {
            boundle.putString("new_amount", firebasePurchaseEventDetails.getNew_amount());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getFunds_type())) {
            boundle.putString("funds_type", firebasePurchaseEventDetails.getFunds_type());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getPackage_typ())) {
            // The getter getPackage_typ feeds the key "package_type".
            boundle.putString("package_type", firebasePurchaseEventDetails.getPackage_typ());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getPayment_cta())) {
            boundle.putString("payment_cta", firebasePurchaseEventDetails.getPayment_cta());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getPayment_type())) {
            boundle.putString("payment_type", firebasePurchaseEventDetails.getPayment_type());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getPayment_frequency())) {
            boundle.putString("payment_frequency", firebasePurchaseEventDetails.getPayment_frequency());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getPayment_processor())) {
            boundle.putString("payment_processor", firebasePurchaseEventDetails.getPayment_processor());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getPlatform_type())) {
            boundle.putString("platform_type", firebasePurchaseEventDetails.getPlatform_type());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getPrice())) {
            boundle.putString("price", firebasePurchaseEventDetails.getPrice());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getCoupon())) {
            boundle.putString("coupon", firebasePurchaseEventDetails.getCoupon());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getItem_category())) {
            boundle.putString("item_category", firebasePurchaseEventDetails.getItem_category());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getItem_id())) {
            boundle.putString("item_id", firebasePurchaseEventDetails.getItem_id());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getItem_name())) {
            boundle.putString("item_name", firebasePurchaseEventDetails.getItem_name());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getItem_variant())) {
            boundle.putString("item_variant", firebasePurchaseEventDetails.getItem_variant());
        }
        if(!Validation.isEmptyString(firebasePurchaseEventDetails.getQuantity())) {
            boundle.putString("quantity", firebasePurchaseEventDetails.getQuantity());
        }

        // Sent through setFirebaseEvent, which fetches the Firebase instance once more and enables
        // collection.
        setFirebaseEvent("purchase",boundle);
        Log.d("PurchaseEvent"," setFirebasePurchaseEvent");
    }

    /**
     * Records the charge on the Mixpanel people profile and tracks an event named after funnelType
     * with the same data. If a put fails, the partly filled object is still sent.
     */
    private static void setMixpanelPurchaseEvent(Context context,String currency, int transactionId, double chargeAmount, String funnelType, String customerId, String customerType) {
        JSONObject purchaseData = new JSONObject();
        try {
            purchaseData.put("currency",currency);
            purchaseData.put("transactionId",transactionId);
            purchaseData.put("chargeAmount",chargeAmount);
            purchaseData.put("customerId", customerId);
            purchaseData.put("funnelType",funnelType);
            purchaseData.put("customerType",customerType);

            Log.d("PurchaseEvent", purchaseData.toString());
        } catch(Exception e) {
            e.printStackTrace();
            Log.d("PurchaseEvent"," setMixpanelPurchaseEvent");
        }
        mixpanels.getPeople().trackCharge(chargeAmount, purchaseData);
        mixpanels.track(funnelType,purchaseData);
        Log.d("PurchaseEvent"," setMixpanelPurchaseEvent");
    }

    /**
     * Logs an AppsFlyer PURCHASE with revenue, funnel type as content type, transaction id as
     * content id and currency, plus the customer fields, using the FacebookSdk application context
     * rather than the stored context.
     */
    private static void setAppFlyerPurchaseEvent(Context context, String currency, int transactionId, double chargeAmount, String funnelType, String customerId, String customerType) {
        if(AppsFlyerLib.getInstance()!= null) {
            Log.d("PurchaseEvent", "setAppFlyerPurchaseEvent");
            Map<String, Object> purchaseData = new HashMap<>();
            purchaseData.put(AFInAppEventParameterName.REVENUE, chargeAmount);
            purchaseData.put(AFInAppEventParameterName.CONTENT_TYPE,funnelType);
            purchaseData.put(AFInAppEventParameterName.CONTENT_ID,transactionId);
            purchaseData.put(AFInAppEventParameterName.CURRENCY, currency);
            purchaseData.put("customerId",customerId);
            purchaseData.put("customerType",customerType);

            AppsFlyerLib.getInstance().logEvent(FacebookSdk.getApplicationContext(), AFInAppEventType.PURCHASE, purchaseData);

            Log.d("PurchaseEvent", funnelType);
            Log.d("PurchaseEvent", customerType);
            Log.d("PurchaseEvent", customerId);
        }
    }

    /**
     * Writes user_type, customerId, customerType, logged_in, source_type and device_id into the
     * caller's own bundle, then copies every key except eventMessage as a string into the
     * AppsFlyer parameters. Bundle.getString gives null for values that aren't strings.
     */
    private static void setAppFlyerEvent(String eventMessage, Bundle bundle) {
        try {
            if (AppsFlyerLib.getInstance()!= null) {
                bundle.putString("user_type", user_type);
                if (sharedPreference != null) {
                        // Same id rule as newMixpanelEvent: last customer id, only when the
                        // current group is nonzero.
                        if (sharedPreference.getCustGroup() != 0) {
                            bundle.putString("customerId", String.valueOf(sharedPreference.getLastCustomerId()));
                        }

                    if (sharedPreference.getLastCustGroup() == 0 || sharedPreference.getLastCustGroup() == 16) {
                        bundle.putString("customerType", "new");

                    } else {
                        bundle.putString("customerType", "existing");
                    }
                    // Same logged_in rule as newMixpanelEvent, but it only reads the
                    // account-created flag and never clears it.
                    if(sharedPreference.getIsAccCreateNcEvent()){
                        bundle.putString("logged_in", "true");
                    }else if(sharedPreference.getCustomerId()==sharedPreference.getLastCustomerId() && sharedPreference.getCustomerId()!=0){
                        bundle.putString("logged_in", "true");
                    }else {
                        bundle.putString("logged_in", "false");
                    }
                }

                bundle.putString("source_type","app android");
                bundle.putString("device_id",android_id);
                Map<String, Object> eventParameter = new HashMap<>();
                for (String data : bundle.keySet()) {
                    if (!data.equalsIgnoreCase("eventMessage")) {
                        eventParameter.put(data, bundle.getString(data));
                    }
                    // This runs for every key, so referrer keeps its bundle value only if it is
                    // the last key visited; otherwise it ends as "tbd". The CTA_Tapped defaults
                    // below follow the same rule.
                    if (eventMessage.equalsIgnoreCase("Screen_Viewed") && !data.equalsIgnoreCase("referrer")) {
                        eventParameter.put("referrer", "tbd");
                    }
                    if (eventMessage.equalsIgnoreCase("CTA_Tapped")) {
                        if(!data.equalsIgnoreCase("cta_campaign")){
                            eventParameter.put("cta_campaign", "");
                        }
                        if(!data.equalsIgnoreCase("cta_destination")){
                            eventParameter.put("cta_destination", "");
                        }
                    }
                }
                // Skipped until logEvent or newMixpanelEvent has stored a context.
                if(context!=null){
                    AppsFlyerLib.getInstance().logEvent(context, eventMessage, eventParameter);
                }
            }
        }catch (Exception e){ e.printStackTrace();}
    }

    /**
     * Posts only when preferences exist and app events are enabled. The record carries the user id
     * from saved tokens, the version name, a freshly read device id, the given name and the
     * bundle's eventMessage, or for app_linking a bracketed url text. Responses are logged and
     * failures ignored.
     */
    public static void setEventDataInDB(String message, Bundle bundle){
        if(sharedPreference!=null) {
            if (sharedPreference.getaddAppEventEnabled()) {

                String messageText = bundle.getString("eventMessage");
                if(messageText.equalsIgnoreCase("app_linking")){
                    Object param = bundle.get("url");
                    // Example: a url value of x gives the text ["url": "x"].
                    messageText = "[\"url\": \""+param+"\"]";
                }
                try {
                    mAppVersionCode = TwilioApplication.version;
                } catch (Exception e) {
                    mAppVersionCode = "0";
                }
                // This local shadows the static android_id and is read fresh on each call.
                String android_id = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                AppEventRequestModel appEventRequestModel = new AppEventRequestModel("" + AppPreferences.getTokens(FacebookSdk.getApplicationContext()).userId, setVersion(), android_id, message, messageText);
                AppEventRequest.getInstance().send(context, appEventRequestModel, new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("AppEventRequest", response);
                    }

                    @Override
                    public void onFailure(int errorCode, VolleyError volleyError) {
                    }
                });
            }
        }

    }

    /**
     * Returns this package's versionName, or "0" when the package lookup fails.
     */
    private static String setVersion(){
        PackageInfo pInfo = null;
        String version ="0";
        try {
             pInfo = FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FacebookSdk.getApplicationContext().getPackageName(), 0);
             version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * True only when the saved balance is strictly greater than ten times amount. Example: amount
     * 2.5 gives 25, so balance "30" is true and "25" is false. A balance that doesn't parse as a
     * float throws.
     */
    public static boolean isFundAvailable(Context context,float amount){
        if (sharedPreference == null)
            sharedPreference = new SharedPreference(context);
        float factor = amount * 10;
        float balance =  Float.parseFloat(sharedPreference.getAccountBalance());
        boolean isFundAvailable = balance > factor;
        return isFundAvailable;
    }

    /**
     * Lowercases, in place, every String value except eventMessage, and returns the same bundle;
     * non-string values are untouched and null comes back as null.
     */
    public static Bundle setLowerCase(Bundle bundle){
        if (bundle == null)
            return bundle;
        for (String key : bundle.keySet())
        {
            Object value = bundle.get(key);
            if(value instanceof String ){
                if(!key.equalsIgnoreCase("eventMessage")){
                    bundle.putString(key,value.toString().toLowerCase());
                }

            }
        }
        return bundle;
    }

    /**
     * Identifies Mixpanel by the current customer id if positive, else by the last id if positive,
     * else does nothing.
     */
    public static void setMixpanelsIentifyData(){
        if(sharedPreference!=null){
            if(sharedPreference.getCustomerId()>0) {
                sharedPreference.getCustomerId();
                mixpanels.identify(Integer.toString(sharedPreference.getCustomerId()));
            }else if(sharedPreference.getLastCustomerId()>0){
                sharedPreference.getLastCustomerId();
                mixpanels.identify(Integer.toString(sharedPreference.getLastCustomerId()));
            }
        }
    }

    /**
     * Clears Mixpanel's identity; does nothing until some entry point has created the instance.
     */
    public static void reset(){
        if(mixpanels!=null){
            Log.e("getCustomerId","reset");
            mixpanels.reset();
        }
    }

    /**
     * Sets the new-lead people profile: user_type "nc lead", signup location "app android" and an
     * empty karma_rewards_tier.
     */
    public static void setMixpanelNCStep1(String customerId,String auth_source,String birthday,String email,String sign){
        try {
            JSONObject args = new JSONObject();
            args.put("user_type","nc lead");
            args.put("customerId",customerId);
            args.put("auth_source",auth_source);
            args.put("signup_location","app android");
            args.put("birthday",birthday);
            args.put("email",email);
            args.put("sign",sign);
            args.put("karma_rewards_tier","");
            setMixpanelPeopleProperty(args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets Mixpanel identity first, then sets name fields and user_type "ec". The joined name is
     * set and saved as username only when both parts are non-empty, else it stays "".
     * sharedPreference must already exist, since only JSONException is caught.
     */
    public static void setMixpanelNCStep2(){
        try {
            reset();

            String name ="";
            if(!Validation.isEmptyString(sharedPreference.getCustFirstName()) && !Validation.isEmptyString(sharedPreference.getCustLastName())) {
            name = sharedPreference.getCustFirstName() + " " + sharedPreference.getCustLastName();
            sharedPreference.setUsername(name);
            }
            JSONObject args = new JSONObject();
            args.put("$name",name);
            args.put("first_name",sharedPreference.getCustFirstName());
            args.put("last_name",sharedPreference.getCustLastName());
            args.put("user_type","ec");
            setMixpanelPeopleProperty(args);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the sign-in source and email on the people profile.
     */
    public static void setMixpanelSignIn(String auth_source,String email){
        try {
            JSONObject args = new JSONObject();
            args.put("auth_source",auth_source);
            args.put("email",email);
            setMixpanelPeopleProperty(args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the callback number on the people profile.
     */
    public static void setMixpanelCallbackNumber(String phone_number){
        try {
            JSONObject args = new JSONObject();
            args.put("phone_number",phone_number);
            setMixpanelPeopleProperty(args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void setMixpanelInSettings(String email,String phoneNumber){
    }

    /**
     * Updates the people profile only when preferences exist and the current customer id is
     * nonzero, identifying that id before the set. It then calls setMixpanelsIentifyData, which
     * still runs when the id is zero and may fall back to the last id.
     */
    private static void setMixpanelPeopleProperty(JSONObject properties){
        if(sharedPreference!=null) {
            if (sharedPreference.getCustomerId() != 0) {
                mixpanels.getPeople().identify(Integer.toString(sharedPreference.getCustomerId()));
                if(properties!=null) {
                    Log.e("PeopleProperty", "property=" + properties.toString());
                    mixpanels.getPeople().set(properties);
                }
            }
            setMixpanelsIentifyData();
        }
    }
}
