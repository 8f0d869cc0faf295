/*
 * Sends analytics events through Segment, each built from a bag of properties. The public setters
 * fill that bag from their arguments. They mostly drop empty strings and non-positive numbers, but
 * the static free-dollar flag can keep zero values. The funds setter can also merge in psychic
 * details, which getPsychicinfo pulls from any of several response models. Every setter hands off
 * to segmentEventTracking. That method tracks at once when the stored identify flag is set;
 * otherwise it identifies the stored customer first and tracks one second later. LogEvent then
 * adds the common fields, lowercases string values and sends the event, while exceptions are
 * logged rather than thrown to callers.
 */
package com.jalneno.customerapp.SegmentHelper;

import android.os.Handler;
import android.util.Log;

import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.FevPsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.KRCircleAddResposeModel;
import com.jalneno.customerapp.models.response_model.NotificationLandingPageResponseModel;
import com.jalneno.customerapp.models.response_model.PastReadingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsCircleResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;
import com.jalneno.customerapp.models.response_model.TestimonialSearchDataResponseModel;
import com.jalneno.customerapp.models.response_model.UpcomingReadingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One shared tracker, reached through getInstance; it holds no per-event state, since each event
 * builds its own Properties object.
 */
public class SegmentEventTracking {

    /// SegmentFramework Integration
    private static volatile SegmentEventTracking mSingleInstance = null;

    /**
     * The guard only throws once mSingleInstance has been assigned, so any direct construction
     * after getInstance has run fails with a RuntimeException.
     */
    public SegmentEventTracking() {
        if (mSingleInstance != null)
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock after the first creation,
     * and the volatile field makes the fully built instance visible to other threads.
     */
    public static SegmentEventTracking getInstance() {
        if (mSingleInstance == null) {
            synchronized (SegmentEventTracking.class) {
                // Checked again under the lock, so two threads that both passed the outer check
                // still create only one instance.
                if (mSingleInstance == null)
                    mSingleInstance = new SegmentEventTracking();
            }
        }
        return mSingleInstance;
    }

    /**
     * Decides whether an identify call must come before the event, using a flag kept in shared
     * preferences.
     */
    private void segmentEventTracking(String EventName, Properties properties) {
        SharedPreference sharedPreference = new SharedPreference(TwilioApplication.get());
        Log.e("segmentLog", "getSegmentIdentifyEnable: " + sharedPreference.getSegmentIdentifyEnable());
        // When identify is already marked as done, the event goes straight to LogEvent on the
        // calling thread.
        if (sharedPreference.getSegmentIdentifyEnable()) {
            Log.e("segmentLog", "Not call identify only call event: ");
            LogEvent(EventName, properties);
        } else {
            Log.e("segmentLog", "call identify and event both: ");
            // Identifies the stored customer id with Segment before the delayed track call, so the
            // event is sent after identify has been started.
            SegmentHelper.getInstance().SegLoginIdentify(TwilioApplication.get(), sharedPreference.getCustomerId());
            // new Handler() binds to the calling thread's Looper, so this path must run on a
            // thread that has one; otherwise construction throws, and the public setters' catch
            // blocks log it and the event is lost.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs one second later with the same Properties object the caller built,
                    // which LogEvent then mutates by adding fields and lowercasing strings.
                    LogEvent(EventName, properties);
                }
            }, 1000);
        }
    }

    /**
     * Adds the fields every event shares, then sends it; any exception is logged and swallowed, so
     * that one event is dropped without affecting the caller.
     */
    private void LogEvent(String EventName, Properties properties) {
        try {
            SharedPreference sharedPreference = new SharedPreference(TwilioApplication.get());
            // customer_id is only attached for a positive stored id, so events before sign-in
            // carry no customer_id at all.
            if (sharedPreference.getCustomerId() > 0)
                properties.putValue("customer_id", sharedPreference.getCustomerId());
            properties.putValue("platform", "app android");
            properties.putValue("user_type", new MixpanelGlobalEvents(TwilioApplication.get()).setUserType());
            // setLowerCase changes the same Properties in place before the track call, so the
            // common fields added above are lowercased too.
            Analytics.with(TwilioApplication.get()).track(EventName, setLowerCase(properties));
        } catch (Exception ex) {
            LogManager.d(TwilioApplication.get(), "", "Segment_LogEvent Exception if any data will be null in segmentEventTracking() in SegmentHelper.java class. I print the error= " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Replaces each String value with its lowercase form, using the default locale of
     * String.toLowerCase(); keys and non-String values such as numbers and booleans are left as
     * they are, e.g. "Apple Pay" becomes "apple pay" while 10.5 stays 10.5.
     */
    private Properties setLowerCase(Properties properties) {
        try {
            for (String propertyname : properties.keySet()) {
                Object value = properties.get(propertyname);
                if (value instanceof java.lang.String) {
                    // Only rewrites values under keys that already exist, so the set of keys being
                    // iterated never grows.
                    properties.putValue(propertyname, value.toString().toLowerCase());
                }
            }
        } catch (Exception ex) {
            LogManager.d(TwilioApplication.get(), "", "Segment_LogEvent Exception if any data will be null in setLowerCase() in SegmentEventTracking.java class. I print the error= " + ex.toString());
            ex.printStackTrace();
        }
        return properties;
    }

    /**
     * Each argument is added only when Validation reports it non-empty, so a sign-in with no email
     * sends just auth_source.
     */
    public void SetSignedInEventProperties(String email, String auth_source) {
        try {
            Properties properties = new Properties();
            if (!Validation.isEmptyString(email))
                properties.putValue("email", email);
            if (!Validation.isEmptyString(auth_source))
                properties.putValue("auth_source", auth_source);
            // The event name comes from SegmentEventNameEnum; everything else is handled by the
            // shared identify-then-track path.
            segmentEventTracking(SegmentEventNameEnum.signed_in, properties);
        } catch (Exception ex) {
            LogManager.d(TwilioApplication.get(), "", "Segment_LogEvent Exception if any data will be null in SetSignedInEventProperties() in SegmentEventTracking.java class. I print the error= " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern as sign-in, with email as the only optional property.
     */
    public void SetSignedOutEventProperties(String email) {
        try {
            Properties properties = new Properties();
            if (!Validation.isEmptyString(email))
                properties.putValue("email", email);
            segmentEventTracking(SegmentEventNameEnum.signed_out, properties);
        } catch (Exception ex) {
            LogManager.d(TwilioApplication.get(), "", "Segment_LogEvent Exception if any data will be null in SetSignedOutEventProperties() in SegmentEventTracking.java class. I print the error= " + ex.toString());
            ex.printStackTrace();
        }
    }

    // Funds Deposited event
    public void SetFundsDepositedEventProperties(Object mPsychicBioResponseModel, double charged_amount, double added_amount, double new_balance, String payment_method, String purchase_type, String karma_rewards_tier, int karma_rewards_points, int transaction_id, String promo_code) {
        // Builds the deposit event; mPsychicBioResponseModel may be null or any model type that
        // getPsychicinfo recognises. Under StaticVarUtils.isFreeDollerFlow, zero or negative
        // amounts and ids are still recorded instead of dropped.
        try {
            SharedPreference sharedPreference = new SharedPreference(TwilioApplication.get());
            Properties properties = new Properties();
            if (charged_amount > 0) {
                // Formatting with Locale.US keeps a dot as the decimal separator so parseDouble
                // can read the text back, e.g. 10.456 becomes "10.46" and then 10.46.
                double d1 = Double.parseDouble(String.format(Locale.US, "%.2f", charged_amount));
                Log.e("segmentLog", "charged_amount: " + d1);
                properties.putValue("charged_amount", d1);
            } else {
                // A non-positive charge is sent unrounded, as passed, only in the free-dollar
                // flow; otherwise the property is absent.
                if (StaticVarUtils.isFreeDollerFlow)
                    properties.putValue("charged_amount", charged_amount);
            }

            if (added_amount > 0) {
                double d1 = Double.parseDouble(String.format(Locale.US, "%.2f", added_amount));
                Log.e("segmentLog", "added_amount: " + d1);
                properties.putValue("added_amount", d1);
            } else {
                if (StaticVarUtils.isFreeDollerFlow)
                    properties.putValue("added_amount", added_amount);
            }

            // new_balance has no free-dollar exception, so a zero balance is never sent.
            if (new_balance > 0) {
                double d1 = Double.parseDouble(String.format(Locale.US, "%.2f", new_balance));
                Log.e("segmentLog", "new_balance: " + d1);
                properties.putValue("new_balance", d1);
            }

            // An empty payment_method is omitted even in the free-dollar flow; a non-empty one is
            // replaced by "N/A" there.
            if (!Validation.isEmptyString(payment_method)) {
                if (StaticVarUtils.isFreeDollerFlow) {
                    properties.putValue("payment_method", "N/A");
                } else {
                    properties.putValue("payment_method", payment_method);
                }
            }

            if (!Validation.isEmptyString(purchase_type)) {
                properties.putValue("purchase_type", purchase_type);
            }
            if (!Validation.isEmptyString(karma_rewards_tier)) {
                properties.putValue("karma_rewards_tier", karma_rewards_tier);
            }
            // Positive points are always sent; non-positive points are sent only for karma
            // members, and both inner branches do the same, so the free-dollar flag has no effect
            // here.
            if (karma_rewards_points > 0) {
                properties.putValue("karma_rewards_points", karma_rewards_points);
            } else {
                if (StaticVarUtils.isFreeDollerFlow) {
                    if (sharedPreference.getIsKarmaMember()) {
                        properties.putValue("karma_rewards_points", karma_rewards_points);
                    }
                } else {
                    if (sharedPreference.getIsKarmaMember()) {
                        properties.putValue("karma_rewards_points", karma_rewards_points);
                    }
                }
            }

            // A zero transaction id is kept only in the free-dollar flow, e.g. 0 is sent as
            // transaction_id when that flag is set.
            if (transaction_id > 0) {
                properties.putValue("transaction_id", transaction_id);
            } else {
                if (StaticVarUtils.isFreeDollerFlow)
                    properties.putValue("transaction_id", transaction_id);
            }

            if (!Validation.isEmptyString(promo_code))
                properties.putValue("promo_code", promo_code);

            // getPsychicinfo parses psychic_id with Integer.parseInt, so a model whose id text is
            // not numeric throws here; the catch below logs it, and the event is not sent.
            if (mPsychicBioResponseModel != null)
                properties.putAll(getPsychicinfo(mPsychicBioResponseModel));

            // Clears the shared flag before tracking so later deposits are treated as normal; it
            // is skipped when anything above throws, leaving the flag set for the next call.
            StaticVarUtils.isFreeDollerFlow = false;
            segmentEventTracking(SegmentEventNameEnum.Funds_Deposited, properties);
        } catch (Exception ex) {
            LogManager.d(TwilioApplication.get(), "", "Segment_LogEvent Exception if any data will be null in SetFundsDepositedEventProperties() in SegmentEventTracking.java class. I print the error= " + ex.toString());
            ex.printStackTrace();
        }
    }

    // get current psychic info
    private Map getPsychicinfo(Object obj) {

        // Collects eight psychic properties from whichever supported model is passed;
        // LinkedHashMap keeps them in insertion order when they are merged into the event.
        Map<String, Object> psychicsMap = new LinkedHashMap<>();
        String psychic_name = "", psychic_id = "";
        double psychic_rate = 0.0;
        boolean psychic_favorite = false, psychic_circle = false, psychic_bio_video = false;
        boolean is_test_psychic = false;
        float psychic_rating = 0.0f;

        // Each branch reads the same fields from a different model type inside its own try, so a
        // failure part-way keeps the fields already read and leaves the rest at the defaults
        // above.
        if (obj instanceof PsychicBioResponseModel) {
            PsychicBioResponseModel mPsychicBioResponseModel = (PsychicBioResponseModel) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                // psychic_bio_video is true when the model has a non-empty video URL; the URL
                // itself is not sent.
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof PsychicListResponseModel.ResultsBean) {
            PsychicListResponseModel.ResultsBean mPsychicBioResponseModel = (PsychicListResponseModel.ResultsBean) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof PsychicsCircleResponseModel.Psychic) {
            PsychicsCircleResponseModel.Psychic mPsychicBioResponseModel = (PsychicsCircleResponseModel.Psychic) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof PastReadingResponseModel.Psychic) {
            PastReadingResponseModel.Psychic mPsychicBioResponseModel = (PastReadingResponseModel.Psychic) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof PastReadingResponseModel.Result) {
            // This model holds the psychic in a nested field; if that field is null the first read
            // throws, and every value, including psychic_id, stays at its default.
            PastReadingResponseModel.Result mPsychicBioResponseModel = (PastReadingResponseModel.Result) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.psychic.isFavorite;
                psychic_name = mPsychicBioResponseModel.psychic.lineName;
                psychic_id = mPsychicBioResponseModel.psychic.extId + "";
                psychic_rate = mPsychicBioResponseModel.psychic.customerPrice;
                psychic_rating = mPsychicBioResponseModel.psychic.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.psychic.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychic.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.psychic.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof TestimonialSearchDataResponseModel.Psychic) {
            TestimonialSearchDataResponseModel.Psychic mPsychicBioResponseModel = (TestimonialSearchDataResponseModel.Psychic) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof KRCircleAddResposeModel.Psychic) {
            KRCircleAddResposeModel.Psychic mPsychicBioResponseModel = (KRCircleAddResposeModel.Psychic) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof FevPsychicListResponseModel.ResultsBean) {
            FevPsychicListResponseModel.ResultsBean mPsychicBioResponseModel = (FevPsychicListResponseModel.ResultsBean) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof UpcomingReadingResponseModel.Result) {
            UpcomingReadingResponseModel.Result mPsychicBioResponseModel = (UpcomingReadingResponseModel.Result) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.psychic.isFavorite;
                psychic_name = mPsychicBioResponseModel.psychic.lineName;
                psychic_id = mPsychicBioResponseModel.psychic.extId + "";
                psychic_rate = mPsychicBioResponseModel.psychic.customerPrice;
                psychic_rating = mPsychicBioResponseModel.psychic.overallScore;
                // Upcoming readings take circle membership from the model's own flag instead of
                // the locally stored circle list used by the other branches.
                psychic_circle = mPsychicBioResponseModel.psychic.isInPsychicCircle;
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychic.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.psychic.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof PsychicNotificationAlertResponseModel.Psychic) {
            PsychicNotificationAlertResponseModel.Psychic mPsychicBioResponseModel = (PsychicNotificationAlertResponseModel.Psychic) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof NotificationLandingPageResponseModel.Psychic) {

            NotificationLandingPageResponseModel.Psychic mPsychicBioResponseModel = (NotificationLandingPageResponseModel.Psychic) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId + "");
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.psychicVideoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (obj instanceof PsychicsNotificationResponse.Psychic) {

            PsychicsNotificationResponse.Psychic mPsychicBioResponseModel = (PsychicsNotificationResponse.Psychic) obj;
            try {
                psychic_favorite = mPsychicBioResponseModel.isFavorite;
                psychic_name = mPsychicBioResponseModel.lineName;
                psychic_id = mPsychicBioResponseModel.extId + "";
                psychic_rate = mPsychicBioResponseModel.customerPrice;
                psychic_rating = mPsychicBioResponseModel.overallScore;
                // This model's extId is passed without string concatenation and its video field is
                // videoURL, unlike the other branches.
                psychic_circle = getPsychicCricleProperties(mPsychicBioResponseModel.extId);
                psychic_bio_video = !Validation.isEmptyString(mPsychicBioResponseModel.videoURL);
                is_test_psychic = mPsychicBioResponseModel.isTestPsychic;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Unmatched types skip every branch, so the map still gets all eight keys with the default
        // values.
        psychicsMap.put("psychic_bio_video", psychic_bio_video);
        psychicsMap.put("is_test_psychic", is_test_psychic);
        psychicsMap.put("psychic_circle", psychic_circle);
        psychicsMap.put("psychic_name", psychic_name);
        // psychic_id defaults to "", and Integer.parseInt throws NumberFormatException on it or on
        // any non-numeric text; the exception leaves this method and is caught by the caller's
        // handler.
        psychicsMap.put("psychic_id", Integer.parseInt(psychic_id));
        // Rate is rounded to two decimals the same way as the deposit amounts, e.g. 3.999 gives
        // "4.00", then 4.0.
        double d1 = Double.parseDouble(String.format(Locale.US, "%.2f", psychic_rate));
        Log.e("segmentLog", "Double d1 upto 2 decimal places: " + d1);
        psychicsMap.put("psychic_rate", d1);
        psychicsMap.put("psychic_favorite", psychic_favorite);
        psychicsMap.put("psychic_rating", psychic_rating);
        return psychicsMap;
    }

    /**
     * Reports circle membership with a plain substring search of the stored circle text, so an id
     * also matches when it appears inside a longer one, e.g. "12" is found in text containing
     * "123".
     */
    private boolean getPsychicCricleProperties(String extId) {
        SharedPreference mSharedPreference = new SharedPreference(TwilioApplication.get());
        String psychicInCircle = mSharedPreference.getPsychicsInCircle();
        return psychicInCircle.contains(extId);
    }

}
