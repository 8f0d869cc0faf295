/*
 * Turns in-app user actions into analytics events. Each public method fills a fresh Bundle with an
 * "eventMessage" that names the event, plus string properties. It can also merge psychic
 * properties that getPsychicBundle builds from whichever psychic model the caller holds. The
 * result goes to Logs.newMixpanelEvent with the stored Context, in most methods after
 * Logs.setLowerCase. The user_type property comes from setUserType, which reads the stored
 * customer group, and circle membership comes from the stored in-circle value. Several methods
 * share one event name and differ only in the keys they send, and the alert methods clear static
 * StaticVarUtils fields after sending.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.os.Bundle;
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
import com.jalneno.customerapp.models.response_model.VideoBiosResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;

/**
 * Holds no per-event state between calls: each method builds and sends its own Bundle. One
 * instance can therefore report any number of events.
 */
public class MixpanelGlobalEvents {
    /**
     * Passed to every Logs.newMixpanelEvent call and kept for the object's lifetime.
     */
    private Context mContext;
    /**
     * Read by setUserType for the customer group and by getPsychicCricleProperties for the stored
     * in-circle psychics.
     */
    private SharedPreference sharedPreference;

    /**
     * Both fields are set here and never reassigned, so sharedPreference is non-null in every
     * method after construction.
     */
    public MixpanelGlobalEvents(Context context) {
        sharedPreference = new SharedPreference(context);
        mContext = context;
    }


    /**
     * Argument names do not match keys: videoTitle fills video_type, videoTile fills video_title,
     * and isTestPsychic, when non-null, is sent as screen_name. Psychic keys from readingObject
     * are merged after the caller's keys, so on any shared key the psychic value wins.
     */
    public void Video_Started(Object readingObject, String videoTitle, String screenName, String videoTile, String isTestPsychic) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Video_Started");
        bundle.putString("video_type", videoTitle);
        bundle.putString("screen_title", screenName);
        bundle.putString("video_title", videoTile);
        if (isTestPsychic != null)
            bundle.putString("screen_name", isTestPsychic);
        bundle.putString("user_type", setUserType());
        if (readingObject != null)
            bundle.putAll(getPsychicBundle(readingObject, false));


        Bundle bundle1 = Logs.setLowerCase(bundle);


        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * Sends the same keys as Video_Started under the event name Video_Completed, so keys added to
     * one should be added to the other.
     */
    public void Video_Completed(Object readingObject, String videoTitle, String screenName, String videoTile, String isTestPsychic) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Video_Completed");
        bundle.putString("video_type", videoTitle);
        bundle.putString("screen_title", screenName);
        bundle.putString("video_title", videoTile);
        if (isTestPsychic != null)
            bundle.putString("screen_name", isTestPsychic);
        bundle.putString("user_type", setUserType());
        if (readingObject != null)
            bundle.putAll(getPsychicBundle(readingObject, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);

        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * screenTitle goes to screen_title and userTier to user_tier, and both are put even when null.
     * readingObject adds psychic keys through getPsychicBundle without the CTA-only flags.
     */
    public void Banner_Impression(Object readingObject, String screenTitle, String bannerName, String userTier, String bannerPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Banner_Impression");
        bundle.putString("screen_title", screenTitle);
        bundle.putString("banner_name", bannerName);
        bundle.putString("user_tier", userTier);
        bundle.putString("banner_position", bannerPosition);
        bundle.putString("user_type", setUserType());
        if (readingObject != null)
            bundle.putAll(getPsychicBundle(readingObject, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);

        Bundle bundle2 = Logs.setLowerCase(bundle1);
        Logs.newMixpanelEvent(mContext, bundle2);

    }

    /**
     * Uses the Banner_Impression event name like the method above but sends banner_location
     * instead of user_tier. The two kinds of impression can be told apart only by which keys are
     * present.
     */
    public void Banner_Impression_nc_offer(Object readingObject, String screenTitle, String bannerName, String bannerPosition, String bannerLocation) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Banner_Impression");
        bundle.putString("screen_title", screenTitle);
        bundle.putString("banner_name", bannerName);
        bundle.putString("banner_position", bannerPosition);
        bundle.putString("banner_location", bannerLocation);
        bundle.putString("user_type", setUserType());
        if (readingObject != null)
            bundle.putAll(getPsychicBundle(readingObject, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * The location argument is reported as screen_title, the same property name Banner_Impression
     * uses for the screen.
     */
    public void Banner_Clicked(Object readingObject, String location, String bannerName, String userTier, String bannerPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Banner_Clicked");
        bundle.putString("banner_name", bannerName);
        bundle.putString("screen_title", location);
        bundle.putString("user_tier", userTier);
        bundle.putString("banner_position", bannerPosition);
        bundle.putString("user_type", setUserType());
        if (readingObject != null)
            bundle.putAll(getPsychicBundle(readingObject, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * screen_title is skipped when screenTitle is empty as judged by Validation.isEmptyString.
     * tab_name and psychic_bio_video are skipped only on null. screen_name, button_text and
     * button_type are always put, even when null.
     */
    public void Button_Tapped(Object readingObject, String screenName, String buttonText, String buttonType, String screenTitle, String tabName, String psychicBioVideo) {
        Bundle bundle = new Bundle();

        if (!Validation.isEmptyString(screenTitle))
            bundle.putString("screen_title", screenTitle);
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        bundle.putString("screen_name", screenName);
        bundle.putString("button_text", buttonText);
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        bundle.putString("button_type", buttonType);
        if (psychicBioVideo != null)
            bundle.putString("psychic_bio_video", psychicBioVideo);
        bundle.putString("eventMessage", "Button_Tapped");
        bundle.putString("user_type", setUserType());
        // With isCTATapped false, getPsychicBundle does not write psychic_bio_video, so the
        // caller's psychicBioVideo survives the merge.
        if (readingObject != null)
            bundle.putAll(getPsychicBundle(readingObject, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);

        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * Same as the seven-argument Button_Tapped plus a psychic_circle value taken from circlename.
     */
    public void Button_Tapped(Object readingObject, String screenName, String buttonText, String buttonType, String screenTitle, String tabName, String psychicBioVideo, String circlename) {
        Bundle bundle = new Bundle();

        if (!Validation.isEmptyString(screenTitle))
            bundle.putString("screen_title", screenTitle);
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        // When readingObject is non-null, the later putAll replaces this psychic_circle with the
        // y/n value from getPsychicBundle. circlename therefore reaches the event only when no
        // psychic model is passed.
        if (circlename != null)
            bundle.putString("psychic_circle", circlename);
        bundle.putString("screen_name", screenName);
        bundle.putString("button_text", buttonText);
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        bundle.putString("button_type", buttonType);
        if (psychicBioVideo != null)
            bundle.putString("psychic_bio_video", psychicBioVideo);
        bundle.putString("eventMessage", "Button_Tapped");
        bundle.putString("user_type", setUserType());
        if (readingObject != null)
            bundle.putAll(getPsychicBundle(readingObject, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);

        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * Argument names do not match keys: screenName goes to screen_title, reading_type to
     * screen_name, and isTestPsychic, when non-null, to psychic_bio_video.
     */
    public void Alert_Viewed(Object baseModel, String alert_Type, String screenName, String reading_type, String isTestPsychic) {
        Bundle bundle = new Bundle();
        if (alert_Type != null)
            bundle.putString("alert_type", alert_Type);
        bundle.putString("screen_title", screenName);
        bundle.putString("screen_name", reading_type);
        if (isTestPsychic != null)
            bundle.putString("psychic_bio_video", isTestPsychic);
        bundle.putString("eventMessage", "Alert_Viewed");
        bundle.putString("user_type", setUserType());
        if (baseModel != null)
            bundle.putAll(getPsychicBundle(baseModel, false));
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);
        // Cleared only after the event is handed off, so any later read of callbackPopUpIdentifier
        // sees an empty string rather than this alert's identifier.
        StaticVarUtils.callbackPopUpIdentifier = "";

    }

    /**
     * Unlike Alert_Viewed, alert_type is put even when null. screenName becomes alert_selection
     * and option becomes screen_name, while reading_type, when non-null, becomes screen_title.
     */
    public void Alert_Tapped(Object baseModel, String alert_Type, String screenName, String option, String reading_type, String isTestPsychic) {
        Bundle bundle = new Bundle();
        bundle.putString("alert_type", alert_Type);
        bundle.putString("alert_selection", screenName);
        bundle.putString("screen_name", option);
        if (reading_type != null)
            bundle.putString("screen_title", reading_type);
        if (isTestPsychic != null)
            bundle.putString("psychic_bio_video", isTestPsychic);
        bundle.putString("eventMessage", "Alert_Tapped");
        bundle.putString("user_type", setUserType());
        if (baseModel != null)
            bundle.putAll(getPsychicBundle(baseModel, false));
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);
        // Clears both the pop-up identifier and InsufficentFundTapped after sending, so a later
        // alert does not see values left over from this one.
        StaticVarUtils.callbackPopUpIdentifier = "";
        StaticVarUtils.InsufficentFundTapped = "";

    }

    /**
     * Sends an Alert_Tapped event with the same key mapping as Alert_Tapped but without
     * psychic_bio_video. screen_title is put here even when reading_type is null.
     */
    public void Add_Phone_Number_Alert_Tapped(Object baseModel, String alert_Type, String screenName, String option, String reading_type) {
        Bundle bundle = new Bundle();
        bundle.putString("alert_type", alert_Type);
        bundle.putString("alert_selection", screenName);
        bundle.putString("screen_name", option);
        bundle.putString("screen_title", reading_type);


        bundle.putString("eventMessage", "Alert_Tapped");
        bundle.putString("user_type", setUserType());
        if (baseModel != null)
            bundle.putAll(getPsychicBundle(baseModel, false));
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);
        // Clears the add-number identifier as well as the pop-up identifier, both after the event
        // is sent.
        StaticVarUtils.callbackPopUpIdentifier = "";
        StaticVarUtils.callbackAddNumberIdentifier = "";

    }

    /**
     * Argument names do not match keys: screenTitle is the prompt_text, screenName the
     * prompt_position and tabName the prompt_type. The bundle is sent without Logs.setLowerCase.
     */
    public void Prompt_Delivered(Object readingObject, String screenTitle, String screenName, String tabName) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Prompt_Delivered");
        bundle.putString("prompt_text", screenTitle);
        bundle.putString("prompt_position", screenName);
        bundle.putString("prompt_type", tabName);
        bundle.putString("user_type", setUserType());
        if (readingObject != null)
            bundle.putAll(getPsychicBundle(readingObject, false));

        Logs.newMixpanelEvent(mContext, bundle);

    }

    /**
     * allPsychics fills both screen_name and screen_title. The iOS argument, when non-null,
     * becomes tab_name.
     */
    public void Screen_Viewed(Object baseModel, String allPsychics, String iOS) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Screen_Viewed");
        bundle.putString("screen_name", allPsychics);
        bundle.putString("screen_title", allPsychics);
        bundle.putString("user_type", setUserType());
        if (iOS != null)
            bundle.putString("tab_name", iOS);
        if (baseModel != null)
            bundle.putAll(getPsychicBundle(baseModel, false));
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * Sends only the tutorial name, with no user_type and no psychic keys.
     */
    public void Tutorial_Viewed(String ApOnboardingViewed) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Tutorial_Viewed");
        bundle.putString("tutorial_name", ApOnboardingViewed);
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * screenName fills both screen keys and screenTitle, when non-null, goes to tab_name. No
     * user_type is added and the bundle is sent without Logs.setLowerCase.
     */
    public void Screen_Viewed(String screenName, String screenTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Screen_Viewed");
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_title", screenName);
        if (screenTitle != null)
            bundle.putString("tab_name", screenTitle);
        Logs.newMixpanelEvent(mContext, bundle);

    }

    /**
     * Unlike the two-argument Screen_Viewed, screenTitle is sent as screen_title rather than
     * tab_name, and there is no tab_name at all.
     */
    public void Screen_Viewed2(String screenName, String screenTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Screen_Viewed");
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_title", screenTitle);
        Logs.newMixpanelEvent(mContext, bundle);

    }

    /**
     * The interrupter name, when non-null, is sent as referrer. screenTitle fills both screen_name
     * and screen_title.
     */
    public void Interrupter_Screen_Viewed(String interrupterName, String screenTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Screen_Viewed");
        if (interrupterName != null) {
            bundle.putString("referrer", interrupterName);
        }

        bundle.putString("screen_name", screenTitle);
        bundle.putString("screen_title", screenTitle);
        Logs.newMixpanelEvent(mContext, bundle);

    }

    /**
     * cta_type is always "button". isTestPsychic goes to psychic_bio_video and part2 to tab_name,
     * each only when non-null. No user_type is added and the bundle is not lowered.
     */
    public void CTA_Tapped(String part1, String cta_location, String part2, String cta_position, String isTestPsychic) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        bundle.putString("cta_type", "button");
        if (isTestPsychic != null)
            bundle.putString("psychic_bio_video", isTestPsychic);
        if (cta_position != null)
            bundle.putString("cta_position", cta_position);
        if (part2 != null)
            bundle.putString("tab_name", part2);
        bundle.putString("cta_content", part1);
        bundle.putString("cta_location", cta_location);
        Logs.newMixpanelEvent(mContext, bundle);

    }

    /**
     * Passes isCTATapped as true. When Object is non-null, its putAll therefore replaces the
     * caller's psychic_bio_video with the model's own "true" or "false" video flag and adds
     * is_test_psychic.
     */
    public void CTA_Tapped(Object Object, String part1, String cta_location, String part2, String cta_position, String isTestPsychic) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        bundle.putString("cta_type", "button");
        if (isTestPsychic != null)
            bundle.putString("psychic_bio_video", isTestPsychic);
        if (cta_position != null)
            bundle.putString("cta_position", cta_position);
        if (part2 != null)
            bundle.putString("tab_name", part2);
        bundle.putString("cta_content", part1);
        bundle.putString("cta_location", cta_location);
        bundle.putString("user_type", setUserType());
        if (Object != null)
            bundle.putAll(getPsychicBundle(Object, true));
        Bundle puBundle = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, puBundle);

    }

    /**
     * Takes the psychic name and id as plain strings instead of a model, so no rate, rating,
     * favorite or circle keys are sent. user_type is also not added.
     */
    public void CTA_Tapped(String part1, String cta_location, String part2, String cta_position, String psychic_Name, String mPsychicId) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        bundle.putString("cta_type", "button");
        if (cta_position != null)
            bundle.putString("cta_position", "");
        if (part2 != null)
            bundle.putString("tab_name", part2);
        bundle.putString("psychic_name", psychic_Name);
        bundle.putString("psychic_id", mPsychicId);
        bundle.putString("cta_content", part1);
        bundle.putString("cta_location", cta_location);
        Logs.newMixpanelEvent(mContext, bundle);

    }

    /**
     * The Boolean isAFavorite is sent under psychic_bio_video as "true" or "false" by
     * Boolean.toString. destination becomes cta_position. No user_type is added and the bundle is
     * not lowered.
     */
    public void Psychic_Match_CTA_Tapped(String part1, String cta_location, String destination, Object object, Boolean isAFavorite) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        if (destination != null)
            bundle.putString("cta_position", destination);
        bundle.putString("cta_content", part1);
        bundle.putString("cta_location", cta_location);
        if (isAFavorite != null) {
            bundle.putString("psychic_bio_video", isAFavorite.toString());
        }
        if (object != null) {
            bundle.putAll(getPsychicBundle(object, false));
        }
        Logs.newMixpanelEvent(mContext, bundle);
    }

    /**
     * CTA_text is always "SMS". The CTA_ keys keep their upper-case letters as written, because
     * this method does not call Logs.setLowerCase.
     */
    public void Message_CTA_Clicked(Object object, String screenName, String location, String ctaDestination, String fundingStatus, String userTier) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Message_CTA_Clicked");
        bundle.putString("CTA_text", "SMS");
        bundle.putString("user_type", setUserType());
        bundle.putString("CTA_location", location);
        bundle.putString("CTA_destination", ctaDestination);
        bundle.putString("funding_status", fundingStatus);
        bundle.putString("screen_name", screenName);
        bundle.putString("user_tier", userTier);
        if (object != null) {
            bundle.putAll(getPsychicBundle(object, false));
        }
        Logs.newMixpanelEvent(mContext, bundle);
    }

    /**
     * destination becomes cta_position, the second argument becomes cta_location and the fourth
     * becomes cta_destination. cta_type is always "button".
     */
    public void Contact_Us_CTA_Tapped(String part1, String working_google_maps, String destination, String empty) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        if (destination != null)
            bundle.putString("cta_position", destination);
        bundle.putString("cta_type", "button");
        bundle.putString("cta_content", part1);
        bundle.putString("cta_location", working_google_maps);
        bundle.putString("cta_destination", empty);
        Logs.newMixpanelEvent(mContext, bundle);

    }

    // Customer group 16 is reported as "nc lead", any other known group as "ec", none as "nc".
    public String setUserType() {
        // getLastCustGroup is read twice. With a stored group of 5, the first test passes and the
        // second fails, giving "ec".
        return sharedPreference != null && sharedPreference.getLastCustGroup() != 0 ? sharedPreference.getLastCustGroup() == 16 ? "nc lead" : "ec" : "nc";
    }

    // Collects the common psychic properties from whichever psychic model type is passed in.
    Bundle getPsychicBundle(Object object, boolean isCTATapped) {
        // Built as a separate Bundle so callers can putAll it after their own keys; on any shared
        // key its values replace the caller's.
        Bundle bundle = new Bundle();
        String psychicId, psychicCircle, isAFavorite, psychicName, psychicRate, psychicRating;
        boolean psychicVideo = false;
        boolean isTestPsychic = false;
        // Every string starts empty, so an unmatched type yields all six psychic keys with empty
        // values and both flags stay false.
        psychicId = psychicCircle = isAFavorite = psychicName = psychicRate = psychicRating = "";

        // Branches test the concrete class in order and only the first match runs. Each listed
        // model type has its own branch reading the same field names.
        if (object instanceof PsychicBioResponseModel) {
            PsychicBioResponseModel psychicBioResponseModel = (PsychicBioResponseModel) object;
            // The favorite flag uses upper-case "Y"/"N", while getPsychicCricleProperties returns
            // lower-case "y"/"n".
            isAFavorite = psychicBioResponseModel.isFavorite ? "Y" : "N";
            // The video and test flags are read inside try, so a failure there leaves them false
            // while name, id, rate and rating below are still filled.
            try {
                // psychicVideo is true only when the video URL is not empty as judged by
                // Validation.isEmptyString.
                psychicVideo = Validation.isEmptyString(psychicBioResponseModel.psychicVideoURL) ? false : true;
                isTestPsychic = psychicBioResponseModel.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicBioResponseModel.lineName;
            // extId is used as is here; the other branches turn theirs into text with + "" or
            // String.valueOf.
            psychicId = psychicBioResponseModel.extId;
            // Formats to two decimals in the default locale, so a price of 3.5 becomes "3.50".
            psychicRate = String.format("%.2f", psychicBioResponseModel.customerPrice);
            psychicRating = psychicBioResponseModel.overallScore + "";
            // Circle membership is looked up in the stored in-circle value, not read from the
            // model.
            psychicCircle = getPsychicCricleProperties(psychicBioResponseModel.extId);
        } else if (object instanceof PsychicListResponseModel.ResultsBean) {
            PsychicListResponseModel.ResultsBean psychicData1 = (PsychicListResponseModel.ResultsBean) object;
            isAFavorite = psychicData1.isFavorite ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData1.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData1.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData1.lineName;
            psychicId = psychicData1.extId + "";
            psychicRate = String.format("%.2f", psychicData1.customerPrice);
            psychicRating = psychicData1.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData1.extId));
        } else if (object instanceof PsychicsCircleResponseModel.Psychic) {
            PsychicsCircleResponseModel.Psychic psychicData2 = (PsychicsCircleResponseModel.Psychic) object;
            isAFavorite = psychicData2.isFavorite ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData2.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData2.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData2.lineName;
            psychicId = psychicData2.extId + "";
            psychicRate = String.format("%.2f", psychicData2.customerPrice);
            psychicRating = psychicData2.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData2.extId));
        } else if (object instanceof PastReadingResponseModel.Psychic) {
            PastReadingResponseModel.Psychic psychicData3 = (PastReadingResponseModel.Psychic) object;
            isAFavorite = psychicData3.isFavorite ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData3.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData3.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData3.lineName;
            psychicId = psychicData3.extId + "";
            psychicRate = String.format("%.2f", psychicData3.customerPrice);
            psychicRating = psychicData3.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData3.extId));
        } else if (object instanceof PastReadingResponseModel.Result) {
            PastReadingResponseModel.Result psychicData4 = (PastReadingResponseModel.Result) object;
            // Result wraps a psychic, so every field is read through psychicData4.psychic.
            isAFavorite = psychicData4.psychic.isFavorite ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData4.psychic.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData4.psychic.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData4.psychic.lineName;
            psychicId = psychicData4.psychic.extId + "";
            psychicRate = String.format("%.2f", psychicData4.psychic.customerPrice);
            psychicRating = psychicData4.psychic.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData4.psychic.extId));
        } else if (object instanceof TestimonialSearchDataResponseModel.Psychic) {
            TestimonialSearchDataResponseModel.Psychic psychicData5 = (TestimonialSearchDataResponseModel.Psychic) object;
            isAFavorite = psychicData5.isFavorite ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData5.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData5.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData5.lineName;
            psychicId = psychicData5.extId + "";
            psychicRate = String.format("%.2f", psychicData5.customerPrice);
            psychicRating = psychicData5.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData5.extId));
        } else if (object instanceof KRCircleAddResposeModel.Psychic) {
            KRCircleAddResposeModel.Psychic psychicData6 = (KRCircleAddResposeModel.Psychic) object;
            isAFavorite = psychicData6.isFavorite ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData6.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData6.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData6.lineName;
            psychicId = psychicData6.extId + "";
            psychicRate = String.format("%.2f", psychicData6.customerPrice);
            psychicRating = psychicData6.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData6.extId));
        } else if (object instanceof FevPsychicListResponseModel.ResultsBean) {
            FevPsychicListResponseModel.ResultsBean psychicData7 = (FevPsychicListResponseModel.ResultsBean) object;
            isAFavorite = psychicData7.isFavorite ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData7.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData7.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData7.lineName;
            psychicId = psychicData7.extId + "";
            psychicRate = String.format("%.2f", psychicData7.customerPrice);
            psychicRating = psychicData7.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData7.extId));
        } else if (object instanceof UpcomingReadingResponseModel.Result) {
            UpcomingReadingResponseModel.Result psychicData8 = (UpcomingReadingResponseModel.Result) object;
            isAFavorite = psychicData8.psychic.isFavorite ? "Y" : "N";
            // Takes the circle flag from the model's own isInPsychicCircle as upper-case "Y"/"N".
            // This is the only branch that does not call getPsychicCricleProperties.
            psychicCircle = psychicData8.psychic.isInPsychicCircle ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData8.psychic.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData8.psychic.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData8.psychic.lineName;
            psychicId = psychicData8.psychic.extId + "";
            psychicRate = String.format("%.2f", psychicData8.psychic.customerPrice);
            psychicRating = psychicData8.psychic.overallScore + "";
        } else if (object instanceof PsychicNotificationAlertResponseModel.Psychic) {
            PsychicNotificationAlertResponseModel.Psychic psychicData9 = (PsychicNotificationAlertResponseModel.Psychic) object;
            isAFavorite = psychicData9.isFavorite ? "Y" : "N";
            psychicName = psychicData9.lineName;
            psychicId = psychicData9.extId + "";
            psychicRate = String.format("%.2f", psychicData9.customerPrice);
            psychicRating = psychicData9.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData9.extId));
        } else if (object instanceof NotificationLandingPageResponseModel.Psychic) {
            NotificationLandingPageResponseModel.Psychic resent_model = (NotificationLandingPageResponseModel.Psychic) object;
            isAFavorite = resent_model.isFavorite ? "Y" : "N";
            psychicName = resent_model.lineName;
            psychicId = resent_model.extId + "";
            psychicRate = String.format("%.2f", resent_model.customerPrice);
            psychicRating = resent_model.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(resent_model.extId));
            isTestPsychic = resent_model.isTestPsychic;
            // Added for this type regardless of isCTATapped, so it overwrites any is_test_psychic
            // the caller put before merging.
            bundle.putString("is_test_psychic", isTestPsychic + "");
        } else if (object instanceof PsychicsNotificationResponse.Psychic) {
            PsychicsNotificationResponse.Psychic resent_model = (PsychicsNotificationResponse.Psychic) object;
            isAFavorite = resent_model.isFavorite ? "Y" : "N";
            psychicName = resent_model.lineName;
            psychicId = resent_model.extId + "";
            psychicRate = String.format("%.2f", resent_model.customerPrice);
            psychicRating = resent_model.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(resent_model.extId));
        } else if (object instanceof VideoBiosResponseModel.ResultsBean) {
            VideoBiosResponseModel.ResultsBean psychicData10 = (VideoBiosResponseModel.ResultsBean) object;
            isAFavorite = psychicData10.isFavorite ? "Y" : "N";
            try {
                psychicVideo = Validation.isEmptyString(psychicData10.psychicVideoURL) ? false : true;
                isTestPsychic = psychicData10.isTestPsychic;
            } catch (Exception e) {
                e.printStackTrace();
            }
            psychicName = psychicData10.lineName;
            psychicId = psychicData10.extId + "";
            psychicRate = String.format("%.2f", psychicData10.customerPrice);
            psychicRating = psychicData10.overallScore + "";
            psychicCircle = getPsychicCricleProperties(String.valueOf(psychicData10.extId));
        }

        // Only callers passing true get these two keys. Every other merge leaves the caller's
        // psychic_bio_video and is_test_psychic in place, except the landing-page case above.
        if (isCTATapped) {
            try {
                bundle.putString("psychic_bio_video", String.valueOf(psychicVideo));
                bundle.putString("is_test_psychic", String.valueOf(isTestPsychic));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These six keys are present in every returned bundle, with empty values when no type
        // matched.
        bundle.putString("psychic_circle", psychicCircle);
        bundle.putString("psychic_name", psychicName);
        bundle.putString("psychic_id", psychicId);
        bundle.putString("psychic_rate", psychicRate);
        bundle.putString("psychic_favorite", isAFavorite);
        bundle.putString("psychic_rating", psychicRating);
        return bundle;
    }

    /**
     * Argument names do not match keys: screenTitle is sent as screen_name and screenName as
     * nav_button_type. No user_type or psychic keys are added.
     */
    public void Navigation_Button_Tapped(String screenTitle, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Navigation_Button_Tapped");
        bundle.putString("screen_name", screenTitle);
        bundle.putString("nav_button_type", screenName);
        Logs.newMixpanelEvent(mContext, bundle);

    }

    /**
     * Unlike the two-argument overload, adds user_type and psychic keys and passes the bundle
     * through Logs.setLowerCase.
     */
    public void Navigation_Button_Tapped(Object object, String screenTitle, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Navigation_Button_Tapped");
        bundle.putString("screen_name", screenTitle);
        bundle.putString("nav_button_type", screenName);
        bundle.putString("user_type", setUserType());
        if (object != null)
            bundle.putAll(getPsychicBundle(object, false));
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * Adds button_text and user_type to the navigation event but no psychic keys.
     */
    public void How_It_Navigation_Button_Tapped(String screenTitle, String screenName, String button_text) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Navigation_Button_Tapped");
        bundle.putString("screen_name", screenTitle);
        bundle.putString("nav_button_type", screenName);
        bundle.putString("button_text", button_text);
        bundle.putString("user_type", setUserType());
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);
    }

    /**
     * user_type is fixed to "ec" rather than taken from setUserType. promo_applied is always
     * present: the given value, or an empty string when promoApplied is empty.
     */
    public void Payment_Completed_FE(Object object, String firstName, String lastName, String email, String country, String zip, String platformType, String authSource, String birthday, String age
            , String paymentType, String fundsAdded, String promoApplied, String payment) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Payment_Completed_FE");

        bundle.putString("first_name", firstName);
        bundle.putString("last_name", lastName);
        bundle.putString("email", email);
        bundle.putString("country", country);
        bundle.putString("zip", zip);
        bundle.putString("platform_type ", platformType);
        bundle.putString("auth_source", authSource);
        bundle.putString("birthday", birthday);
        bundle.putString("age", age);
        bundle.putString("payment_type", paymentType);
        bundle.putString("funds_added ", fundsAdded);
        if (!Validation.isEmptyString(promoApplied)) {
            bundle.putString("promo_applied ", promoApplied);
        } else {
            bundle.putString("promo_applied ", "");
        }
        bundle.putString("payment", payment);
        bundle.putString("user_type", "ec");

        if (object != null) {
            bundle.putAll(getPsychicBundle(object, false));
        }

        Bundle bundle1 = Logs.setLowerCase(bundle);
        Log.e("BigDecimal", "bundle keys: " + bundle1.keySet());

        Logs.newMixpanelEvent(mContext, bundle1);

    }


    /**
     * Shares the Navigation_Button_Tapped event name, adds button_text and an optional tab_name,
     * and is sent without user_type or lowering.
     */
    public void BottomNavigation_Button_Tapped(String buttonText, String navButtonType, String screenName, String tabName) {

        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Navigation_Button_Tapped");
        bundle.putString("screen_name", screenName);
        bundle.putString("button_text", buttonText);
        bundle.putString("nav_button_type", navButtonType);
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        Logs.newMixpanelEvent(mContext, bundle);


    }

    /**
     * part1 is the pop-up name and part2 its version.
     */
    public void pop_up_viewed(String part1, String part2) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Pop_Up_Viewed");
        bundle.putString("pop_up_name", part1);
        bundle.putString("pop_up_version", part2);
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);
    }

    /**
     * part3 is the tapped action, sent under CTA_Action.
     */
    public void pop_up_cta_tapped(String part1, String part2, String part3) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Pop_Up_CTA_Tapped");
        bundle.putString("pop_up_name", part1);
        bundle.putString("pop_up_version", part2);
        bundle.putString("CTA_Action", part3);
        Bundle bundle1 = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, bundle1);
    }

    /**
     * The dropdown name and value are always sent. screen_title and tab_name are added only when
     * their arguments are non-null.
     */
    public void Dropdown_Selected(String add_funds_page, String Selected, String allPsychics, String allPsychics2) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Dropdown_Selected");
        bundle.putString("dropdown_name", add_funds_page);
        bundle.putString("dropdown_value", Selected);
        if (allPsychics != null)
            bundle.putString("screen_title", allPsychics);
        if (allPsychics2 != null)
            bundle.putString("tab_name", allPsychics2);
        Bundle bundle1 = Logs.setLowerCase(bundle);

        Logs.newMixpanelEvent(mContext, bundle1);
    }

    /**
     * Argument names do not match keys: Failed is the added amount, Selected the payment_cta,
     * selact the package_type, Started the customer_type and Authorized the platform_type. The
     * whole body sits in one try, so any exception means no event is sent.
     */
    public void Funds_Deposited_FE(Object FundsDepositedFE, String payment_processor, String Selected, String type_of_package, String Frequency, String SubmitPayment, String new_amount, String selact, String Failed, String promo_applied, String Started, String Authorized, String karmaRewardsPoints, String karmaRewardsTier2) {
        try {
            // Failed and new_amount must be non-null, since replace on null throws and the outer
            // catch swallows it. Dollar signs are removed before parsing, so "$20" becomes "20".
            String added_amount = Failed.replace("$", "");
            String newAmount = new_amount.replace("$", "");
            if (!Validation.isEmptyString(added_amount)) {
                // Double.valueOf throws on text such as "abc", which ends the method without an
                // event.
                double No_promo_added = Double.valueOf(added_amount);

                // When the formatter's text equals "0.00", the amount is cut to its int part, so a
                // parsed 20.0 would be sent as "20". Otherwise it keeps two decimals, so 12.5
                // becomes "12.50".
                if (DecimalValueFormate.getInstance().getDoubleDecimalValueFormate(No_promo_added).toString().equalsIgnoreCase("0.00")) {
                    added_amount = String.valueOf((int) No_promo_added);
                } else {
                    added_amount = String.format("%.2f", No_promo_added);
                }
            }
            if (!Validation.isEmptyString(newAmount)) {
                // Applies the same formatting rule as added_amount to the new amount.
                double No_promo_added = Double.valueOf(newAmount);

                if (DecimalValueFormate.getInstance().getDoubleDecimalValueFormate(No_promo_added).toString().equalsIgnoreCase("0.00")) {
                    newAmount = String.valueOf((int) No_promo_added);
                } else {
                    newAmount = String.format("%.2f", No_promo_added);
                }
            }
            Bundle bundle = new Bundle();

            bundle.putString("eventMessage", "Funds_Deposited_FE");

            // Optional keys are skipped on empty input as judged by Validation.isEmptyString.
            // payment_type, payment_frequency, payment, new_amount, added_amount, promo_applied
            // and customer_type are always put.
            if (!Validation.isEmptyString(payment_processor)) {
                bundle.putString("payment_processor", payment_processor);
            }
            if (!Validation.isEmptyString(Selected)) {
                bundle.putString("payment_cta", Selected);
            }
            bundle.putString("payment_type", type_of_package);
            bundle.putString("payment_frequency", Frequency);
            bundle.putString("payment", SubmitPayment);
            bundle.putString("new_amount", newAmount);
            if (!Validation.isEmptyString(selact)) {
                bundle.putString("package_type", selact);
            }

            bundle.putString("added_amount", added_amount);
            bundle.putString("promo_applied", promo_applied);

            bundle.putString("customer_type", Started);

            if (!Validation.isEmptyString(Authorized)) {
                bundle.putString("platform_type", Authorized);
            }
            if (!Validation.isEmptyString(karmaRewardsPoints)) {
                bundle.putString("karma_rewards_points", karmaRewardsPoints);
            }
            if (!Validation.isEmptyString(karmaRewardsTier2)) {
                bundle.putString("karma_rewards_tier", karmaRewardsTier2);
            }
            // user_type is fixed to "ec" here too. The psychic merge uses the CTA flags, so
            // psychic_bio_video and is_test_psychic come from the model.
            bundle.putString("user_type", "ec");
            if (FundsDepositedFE != null)
                bundle.putAll(getPsychicBundle(FundsDepositedFE, true));
            Bundle bundle1 = Logs.setLowerCase(bundle);
            Logs.newMixpanelEvent(mContext, bundle1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The iOS argument is the prompt_type and screenName the screen_title. Unlike
     * Prompt_Delivered, no prompt_position is sent and the bundle is lowered.
     */
    public void Prompt_Delivered_Viewed(Object personalDataResponseModel, String s, String iOS, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Prompt_Delivered");
        bundle.putString("prompt_text", s);
        bundle.putString("prompt_type", iOS);
        bundle.putString("screen_title", screenName);
        bundle.putString("user_type", setUserType());
        if (personalDataResponseModel != null)
            bundle.putAll(getPsychicBundle(personalDataResponseModel, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);

        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * Same as Prompt_Delivered_Viewed plus a tab_name when tabName is non-null.
     */
    public void Prompt_Delivered_notification(Object personalDataResponseModel, String s, String iOS, String screenName, String tabName) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "Prompt_Delivered");
        bundle.putString("prompt_text", s);
        bundle.putString("prompt_type", iOS);
        bundle.putString("screen_title", screenName);
        bundle.putString("user_type", setUserType());
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        if (personalDataResponseModel != null)
            bundle.putAll(getPsychicBundle(personalDataResponseModel, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);

        Logs.newMixpanelEvent(mContext, bundle1);
    }

    /**
     * Returns lower-case "y" or "n" depending on whether the stored in-circle value contains
     * psychicId. Every getPsychicBundle branch except the upcoming-reading one relies on it.
     */
    public String getPsychicCricleProperties(String psychicId) {
        return sharedPreference.getPsychicsInCircle().contains(psychicId) ? "y" : "n";
    }


    /**
     * pType, when non-null, is sent as is_test_psychic. For a
     * NotificationLandingPageResponseModel.Psychic object, the merge replaces it with the model's
     * own flag.
     */
    public void Button_Tapped_Notification(Object object, String screenName, String buttonText, String buttonType, String screenTitle, String tabName, String psychicBioVideo, String pType) {
        Bundle bundle = new Bundle();

        if (!Validation.isEmptyString(screenTitle))
            bundle.putString("screen_title", screenTitle);

        if (tabName != null)
            bundle.putString("tab_name", tabName);

        bundle.putString("screen_name", screenName);
        bundle.putString("button_text", buttonText);
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        bundle.putString("button_type", buttonType);
        if (psychicBioVideo != null)
            bundle.putString("psychic_bio_video", psychicBioVideo);

        if (pType != null)
            bundle.putString("is_test_psychic", pType);

        bundle.putString("eventMessage", "Button_Tapped");
        bundle.putString("user_type", setUserType());
        if (object != null)
            bundle.putAll(getPsychicBundle(object, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);

        Logs.newMixpanelEvent(mContext, bundle1);


    }

    /**
     * Like the object CTA_Tapped overload but merges with isCTATapped false, so the caller's
     * psychic_bio_video and is_test_psychic are kept. The exception is a landing-page psychic,
     * whose own is_test_psychic wins.
     */
    public void CTA_Tapped_Notification(Object object, String part1, String cta_location, String part2, String cta_position, String isTestPsychic, String pType) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        bundle.putString("cta_type", "button");
        if (isTestPsychic != null)
            bundle.putString("psychic_bio_video", isTestPsychic);
        if (cta_position != null)
            bundle.putString("cta_position", cta_position);
        if (part2 != null)
            bundle.putString("tab_name", part2);
        if (pType != null)
            bundle.putString("is_test_psychic", pType);
        bundle.putString("cta_content", part1);
        bundle.putString("cta_location", cta_location);
        bundle.putString("user_type", setUserType());
        if (object != null)
            bundle.putAll(getPsychicBundle(object, false));
        Bundle puBundle = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, puBundle);


    }

    /**
     * pType and pId identify the content. isTestPsychic fills psychic_bio_video and pIsTestPsychic
     * fills is_test_psychic, each only when non-null.
     */
    public void Content_Viewed(Object object, String pType, String pId, String isTestPsychic, String pIsTestPsychic) {

        Bundle bundle = new Bundle();

        bundle.putString("eventMessage", "Content_Viewed");
        bundle.putString("content_type", pType);
        bundle.putString("content_id", pId);
        if (isTestPsychic != null)
            bundle.putString("psychic_bio_video", isTestPsychic);
        if (pIsTestPsychic != null)
            bundle.putString("is_test_psychic", pIsTestPsychic);

        bundle.putString("user_type", setUserType());
        if (object != null)
            bundle.putAll(getPsychicBundle(object, false));
        Bundle puBundle = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, puBundle);

    }

    /**
     * Sends the Content_Viewed keys plus content_rating under the event name Content_Rated.
     */
    public void Content_Rated(Object object, String pType, String pId, String pRating, String isTestPsychic, String pIsTestPsychic) {
        Bundle bundle = new Bundle();

        bundle.putString("eventMessage", "Content_Rated");
        bundle.putString("content_type", pType);
        bundle.putString("content_id", pId);
        bundle.putString("content_rating", pRating);

        if (isTestPsychic != null)
            bundle.putString("psychic_bio_video", isTestPsychic);
        if (pIsTestPsychic != null)
            bundle.putString("is_test_psychic", pIsTestPsychic);

        bundle.putString("user_type", setUserType());
        if (object != null)
            bundle.putAll(getPsychicBundle(object, false));
        Bundle puBundle = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, puBundle);

    }

    /**
     * Same as the seven-argument Button_Tapped except that user_type is fixed to "nc" instead of
     * coming from setUserType.
     */
    public void Button_Tapped_ForYou_Sign_in(Object object, String screenName, String buttonText, String buttonType, String screenTitle, String tabName, String psychicBioVideo) {
        Bundle bundle = new Bundle();
        if (!Validation.isEmptyString(screenTitle))
            bundle.putString("screen_title", screenTitle);
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        bundle.putString("screen_name", screenName);
        bundle.putString("button_text", buttonText);
        if (tabName != null)
            bundle.putString("tab_name", tabName);
        bundle.putString("button_type", buttonType);
        if (psychicBioVideo != null)
            bundle.putString("psychic_bio_video", psychicBioVideo);
        bundle.putString("eventMessage", "Button_Tapped");
        bundle.putString("user_type", "nc");
        if (object != null)
            bundle.putAll(getPsychicBundle(object, false));

        Bundle bundle1 = Logs.setLowerCase(bundle);

        Logs.newMixpanelEvent(mContext, bundle1);

    }

    /**
     * pTerm is the query_term and pType the query_type. A psychic model, when given, adds psychic
     * keys.
     */
    public void Searched(Object object, String pTerm, String pType) {

        Bundle bundle = new Bundle();

        bundle.putString("eventMessage", "Searched");
        bundle.putString("query_term", pTerm);
        bundle.putString("query_type", pType);

        bundle.putString("user_type", setUserType());
        if (object != null) {
            bundle.putAll(getPsychicBundle(object, false));
        }
        Bundle puBundle = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, puBundle);

    }

    /**
     * Builds exactly the same bundle as the object CTA_Tapped overload, including the model's CTA
     * flags; only the method name differs.
     */
    public void CTA_Tapped_NC_Event(Object mObject, String part1, String cta_location, String part2, String cta_position, String isTestPsychic) {
        Bundle bundle = new Bundle();
        bundle.putString("eventMessage", "CTA_Tapped");
        bundle.putString("cta_type", "button");
        if (isTestPsychic != null)
            bundle.putString("psychic_bio_video", isTestPsychic);
        if (cta_position != null)
            bundle.putString("cta_position", cta_position);
        if (part2 != null)
            bundle.putString("tab_name", part2);
        bundle.putString("cta_content", part1);
        bundle.putString("cta_location", cta_location);
        bundle.putString("user_type", setUserType());
        if (mObject != null)
            bundle.putAll(getPsychicBundle(mObject, true));
        Bundle puBundle = Logs.setLowerCase(bundle);
        Logs.newMixpanelEvent(mContext, puBundle);

    }
}
