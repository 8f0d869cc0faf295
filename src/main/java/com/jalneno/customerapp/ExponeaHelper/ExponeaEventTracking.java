/*
 * Builds and sends the two Exponea events the app tracks, a product view and a star rating, for a
 * psychic taken from one of several response model types. Each public setter fills a map from
 * getPsychicinfo. That method pulls the favourite flag, psychic id and customer price out of
 * whichever model was passed, and adds the stored customer id and circle membership. EventTracking
 * then appends the shared brand and device fields and hands the map to the SDK. The
 * eventStartRating field is state shared between the setters and getPsychicinfo, so it must be set
 * before the map is built. Failures are logged and swallowed, so callers never see an exception
 * from these methods.
 */
package com.jalneno.customerapp.ExponeaHelper;

import android.os.Build;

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
import com.exponea.sdk.Exponea;
import com.exponea.sdk.models.PropertiesList;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A lazily created singleton: get it through getInstance so that every caller shares the same
 * rating flag.
 */
public class ExponeaEventTracking {
    public SharedPreference sharedPreference;



    /**
     * Volatile so that the double-checked creation in getInstance makes a fully constructed object
     * visible to other threads.
     */
    private static volatile ExponeaEventTracking exponeaEventTracking;

    /**
     * Set by a star rating event so its payload omits FullRate; a product view event clears it
     * again.
     */
    public boolean eventStartRating=false;

    /**
     * Throws if getInstance has already stored an instance, so any later direct construction,
     * including through reflection, fails.
     */
    public ExponeaEventTracking(){
        //Prevent from the reflection api.
        if(exponeaEventTracking!=null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Uses double-checked locking. The outer null test skips the lock after the first call, and
     * the inner test stops two threads that both saw null from each creating an instance.
     */
    public static ExponeaEventTracking getInstance() {
        if (exponeaEventTracking == null) { //if there is no instance available... create new one
            synchronized (ExponeaEventTracking.class) {
                if (exponeaEventTracking == null) {exponeaEventTracking = new ExponeaEventTracking();
                }
            }
        }
        return exponeaEventTracking;
    }



    /**
     * Set Product View Event Properties
     * @param objData
     */
    public void setProductViewEventProperties(Object objData) {
        // Sends a product_view event. A null objData sends nothing but still clears the rating
        // flag.
        try {
            HashMap<String, Object> productinfo = new HashMap<>();

            // Cleared before getPsychicinfo runs, so the product view payload includes FullRate
            // even when a star rating was the previous event.
            eventStartRating=false;

            if (objData != null) {
                // Copied into a local map because EventTracking adds its common keys to whatever
                // map it is given.
                productinfo.putAll(getPsychicinfo(objData));
                EventTracking(productinfo, ExponeaEventNameEnum.PRODUCT_VIEW_FE);
            }
        } catch (Exception e) {
            LogManager.d(TwilioApplication.get(), "", "Exponea_LogEvent Exception if any data will be null in ProductView() in ExponeaHelper.java class. I print the error= \n" + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Set Star Rating Event Properties
     * @param objData
     */
    public void setStarRatingEventProperties(Object objData,String RatingDateTime,String Rating,String RatingSource,String TestimonialSubmitted,String RatingID) {
        // Sends a star_rating event with the rating fields, passed in as strings, added after the
        // psychic fields. Nothing is sent when objData is null.
        try {
            HashMap<String, Object> ratinginfo = new HashMap<>();

            // Must be set before getPsychicinfo so that FullRate is left out of the rating
            // payload. It stays true until the next product view resets it.
            eventStartRating=true;

            if (objData != null) {
                ratinginfo.putAll(getPsychicinfo(objData));
                // The rating keys are put after the psychic fields, so they would replace any
                // psychic field with the same name.
                ratinginfo.put("RatingDateTime",RatingDateTime);
                ratinginfo.put("Rating",Rating);
                ratinginfo.put("RatingSource",RatingSource);
                ratinginfo.put("TestimonialSubmitted",TestimonialSubmitted);
                ratinginfo.put("RatingID",RatingID);
                EventTracking(ratinginfo, ExponeaEventNameEnum.STAR_RATING_FE);
            }
        } catch (Exception e) {
            LogManager.d(TwilioApplication.get(), "", "Exponea_LogEvent Exception if any data will be null in ProductView() in ExponeaHelper.java class. I print the error= \n" + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * Exponea Event Tracking
     *
     * @param properties
     * @param eventName
     */
    public void EventTracking(HashMap<String, Object> properties, String eventName) {
        try {
            // The common fields are written into the caller's map itself, overwriting any keys
            // with the same names, so the map still carries them after this call.
            properties.put("BrandName", "CP");
            properties.put("Platform", "Mobile App Android");
            properties.put("device_type", "mobile");
            properties.put("device_model", Build.MODEL);
            properties.put("os_name", "Android");
            // The map is wrapped in the SDK's PropertiesList and tracked under eventName. An SDK
            // failure is caught below and only logged, so callers cannot tell whether the event
            // was sent.
            Exponea.INSTANCE.trackEvent(new PropertiesList(properties), null, eventName);
        } catch (Exception e) {
            LogManager.d(TwilioApplication.get(), "", "Exponea_LogEvent Exception if any data will be null in EventTracking() in ExponeaHelper.java class. I print the error= \n" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Make All Values in a PropertyList as lowercase
     * @param properties
     */
    private PropertiesList setLowerCase(PropertiesList properties) {
        try {
            // Replaces each String value with its lower-case form using the default locale and
            // leaves other value types unchanged. If an exception stops the loop, the list is
            // returned with only the earlier keys changed.
            for (final String name : properties.toHashMap().keySet()) {
                final Object value = properties.toHashMap().get(name);
                if (value instanceof String) {
                    properties.set(name, value.toString().toLowerCase());
                }
            }
        } catch (Exception e) {

            LogManager.d(TwilioApplication.get(), "", "Exponea_LogEvent Exception if any data will be null in setLowerCase() in SegmentHelper.java class. I print the error= " + e.toString());
            e.printStackTrace();
        }
        return properties;
    }


    /**
     * Matches the model by instanceof against the listed types and returns CustomerID, FullRate
     * (except during a rating), PsychicID, PsychicCircle and Favorite. An unmatched type, or a
     * branch whose reads throw, keeps the defaults: rate 0, id 0 and an empty favourite. Each
     * branch catches its own exception, so the customer and circle fields are still added.
     */
    private Map getPsychicinfo(Object objData) {

        float fullrate=0;
        int psychicID=0;
        String favoriate="";


        Map<String, Object> productInfo = new LinkedHashMap<>();

        if (objData instanceof PsychicBioResponseModel) {
            PsychicBioResponseModel objrequestModel = (PsychicBioResponseModel) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                // On this model extId is a string. parseInt turns "1234" into 1234, but a
                // non-numeric id throws after favoriate is set, which leaves psychicID and
                // fullrate at 0.
                psychicID=Integer.parseInt(objrequestModel.extId);
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (objData instanceof PsychicListResponseModel.ResultsBean) {
            PsychicListResponseModel.ResultsBean objrequestModel = (PsychicListResponseModel.ResultsBean) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                psychicID=objrequestModel.extId;
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (objData instanceof PsychicsCircleResponseModel.Psychic) {
            PsychicsCircleResponseModel.Psychic objrequestModel = (PsychicsCircleResponseModel.Psychic) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                psychicID=objrequestModel.extId;
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (objData instanceof PastReadingResponseModel.Psychic) {
            PastReadingResponseModel.Psychic objrequestModel = (PastReadingResponseModel.Psychic) objData;
            try {
                favoriate  = getPsychicFavProperties(objrequestModel.isFavorite);
                psychicID=objrequestModel.extId;
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (objData instanceof PastReadingResponseModel.Result) {
            PastReadingResponseModel.Result objrequestModel = (PastReadingResponseModel.Result) objData;
            try {
                // The psychic is nested inside the result. A null psychic throws here, and the
                // defaults remain.
                favoriate = getPsychicFavProperties(objrequestModel.psychic.isFavorite);
                psychicID=objrequestModel.psychic.extId;
                fullrate=objrequestModel.psychic.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.psychic.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (objData instanceof TestimonialSearchDataResponseModel.Psychic) {
            TestimonialSearchDataResponseModel.Psychic objrequestModel = (TestimonialSearchDataResponseModel.Psychic) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                psychicID=objrequestModel.extId;
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (objData instanceof KRCircleAddResposeModel.Psychic) {
            KRCircleAddResposeModel.Psychic objrequestModel = (KRCircleAddResposeModel.Psychic) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                psychicID=Integer.parseInt(objrequestModel.extId);
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (objData instanceof FevPsychicListResponseModel.ResultsBean) {
            FevPsychicListResponseModel.ResultsBean objrequestModel = (FevPsychicListResponseModel.ResultsBean) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                psychicID=objrequestModel.extId;
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (objData instanceof UpcomingReadingResponseModel.Result) {
            UpcomingReadingResponseModel.Result objrequestModel = (UpcomingReadingResponseModel.Result) objData;
            try {
                // As with past readings, the psychic is nested, so a null psychic leaves all three
                // defaults in place.
                favoriate = getPsychicFavProperties(objrequestModel.psychic.isFavorite);
                psychicID=objrequestModel.psychic.extId;
                fullrate=objrequestModel.psychic.customerPrice;
                // overallScore is not used.
                float overallScore=objrequestModel.psychic.overallScore;
                getPsychicCricleProperties(String.valueOf(objrequestModel.psychic));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (objData instanceof PsychicNotificationAlertResponseModel.Psychic) {
            PsychicNotificationAlertResponseModel.Psychic objrequestModel = (PsychicNotificationAlertResponseModel.Psychic) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                psychicID=objrequestModel.extId;
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (objData instanceof NotificationLandingPageResponseModel.Psychic) {
            NotificationLandingPageResponseModel.Psychic objrequestModel = (NotificationLandingPageResponseModel.Psychic) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                psychicID=objrequestModel.extId;
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(String.valueOf(objrequestModel.extId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (objData instanceof PsychicsNotificationResponse.Psychic) {
            PsychicsNotificationResponse.Psychic objrequestModel = (PsychicsNotificationResponse.Psychic) objData;
            try {
                favoriate = getPsychicFavProperties(objrequestModel.isFavorite);
                // This model's extId is also a string and is parsed the same way; it is passed to
                // the circle lookup unchanged.
                psychicID=Integer.parseInt(objrequestModel.extId);
                fullrate=objrequestModel.customerPrice;
                getPsychicCricleProperties(objrequestModel.extId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A new SharedPreference is created from the application context on each call.
        SharedPreference sharedPreference = new SharedPreference(TwilioApplication.get());

        // A customer id of 0 is sent as an empty string, so a guest's event carries CustomerID ""
        // rather than 0.
        if(sharedPreference.getCustomerId()!=0){
            productInfo.put("CustomerID",sharedPreference.getCustomerId());
        }else {
            productInfo.put("CustomerID","");
        }
        if(eventStartRating==false){
            // Formatted to two decimals in the default locale, so a rate of 2.5 becomes "2.50", or
            // "2,50" in a locale that uses a decimal comma.
            productInfo.put("FullRate",String.format("%.2f",fullrate));
        }

        productInfo.put("PsychicID",psychicID);
        // Circle membership is looked up from the int id, so an unmatched model or a failed read
        // checks "0".
        productInfo.put("PsychicCircle",getPsychicCricleProperties(String.valueOf(psychicID)));
        productInfo.put("Favorite",favoriate);
        return productInfo;
    }

    /**
     * Returns "Yes" when the stored circle list contains the id string, and an empty string
     * otherwise.
     */
    public String getPsychicCricleProperties(String psychicID) {
        String circle_psychics = "";
        SharedPreference sharedPreference = new SharedPreference(TwilioApplication.get());
        if (sharedPreference.getPsychicsInCircle().contains(psychicID))
            circle_psychics = "Yes";
        else
            circle_psychics = "";

        return circle_psychics;
    }


    /**
     * Maps true to "Yes" and false to an empty string, the same format as the circle field.
     */
    public String getPsychicFavProperties(boolean isFav) {
        String fav = "";

        if (isFav)
            fav = "Yes";
        else
            fav = "";

        return fav;
    }
}
