/*
 * Wraps one private Android key-value store named "preference" so the rest of the app can read and
 * write individual settings, flags, counters, ids and cached text through typed getter and setter
 * pairs. The constructor opens the store and creates one Editor that every setter reuses; each
 * setter puts a single value and calls commit(), so the write reaches disk before the setter
 * returns. Each getter first checks contains() and returns a fixed fallback when the key is
 * absent: mostly 0, false or "", with a few getters using other values. Some pairs turn
 * collections into JSON text with Gson, and Clear() wipes the whole store while carrying a chosen
 * set of values across the wipe.
 */
package com.jalneno.customerapp.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalneno.customerapp.models.PaypalDataModel;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Android hands out the same SharedPreferences object for a given file name within one process, so
 * separate instances of this class read each other's committed writes at once. Only the key texts
 * matter on disk: if a constant's string changes, data already saved under the old text can no
 * longer be reached.
 */
public class SharedPreference {

    /**
     * File name passed to getSharedPreferences; every instance opens this same file, so changing
     * the text would point the app at a new, empty store.
     */
    private final static String preference = "preference";
    private final static String isFirstInstalled = "isFirstInstalled";
    private final static String firstTime = "firstTime";
    private final static String pushEnableCount = "pushEnableCount";

    /**
     * customerId and lastCustomerId are kept apart so that setting customerId to 0 leaves the last
     * non-zero id readable through lastCustomerId.
     */
    private final static String customerId = "customerId";
    private final static String lastCustomerId = "lastCustomerId";
    private final static String previousUserId = "previousUserId";
    private final static String readingCont = "readingCont";
    private final static String offerid = "offerid";
    private final static String offerPosition = "offerPosition";
    private final static String menuBackPosition = "menuBackPosition";
    private final static String promoCode = "promoCode";
    private final static String $5PromoCode = "$5_promoCode";
    private final static String Apply$5PromoCode = "Apply$5PromoCode";
    private final static String packagePosition = "packagePosition";
    private final static String packageListItemPosition = "packageListItemPosition";
    private final static String packageValue = "packageValue";
    /**
     * custGroup is wiped by Clear(), while lastCustGroup is read before the wipe and written back
     * after it.
     */
    private final static String custGroup = "custGroup";
    private final static String lastCustGroup = "lastCustGroup";
    private final static String paymentId = "paymentId";
    private final static String vipCustomer = "vipCustomer";
    private final static String isEmployeeAccount = "isEmployeeAccount";
    private final static String featuredOptionActive = "featuredOptionActive";
    private final static String featuredlistitemposition = "featuredlistitemposition";
    private final static String custFirstName = "custFirstName";
    private final static String custLastName = "custLastName";
    private final static String custCountry = "custCountry";
    private final static String isSavereadingId = "isSavereadingId";
    private final static String isPaypal = "isPaypal";
    private final static String isCard = "isCard";
    private final static String autoReloadAmount = "autoReloadAmount";
    private final static String isAutoReload = "isAutoReload";
    /**
     * The constant's name and its stored text differ ("isPromptShow"); only the text identifies
     * the entry on disk.
     */
    private final static String isPrompt = "isPromptShow";
    private final static String isCallbackBannerShow = "isCallbackBannerShow";
    private final static String isCallbackChatBannerShow = "isCallbackChatBannerShow";
    private final static String BannerId = "BannerId";
    private final static String psyBannerName = "psyBannerName";
    private final static String psyBannerUrl = "psyBannerUrl";
    private final static String isContactUsDropDownPosition = "isContactUsDropDownPosition";
    private final static String isContactUsDropDownValue = "isContactUsDropDownValue";
    private final static String isTarotTutorialShow = "TarotTutorialShow";
    private final static String isDepplinkFilter = "isDepplinkFilter";
    private final static String isEnlightenedUser = "isEnlightenedUser";
    private final static String isChatCount = "chat_count";
    private final static String isDMCount = "dm_count";
    private final static String CustDetail = "CustDetail";
    private final static String isCustPackageOfferClick = "isCustPackageOfferClick";
    private final static String custofferid_Position = "custofferid_Position";
    private final static String Paypal_Preference = "Paypal preference";
    private final static String Paypal_Data = "Paypal Datas";
    private final static String isFilterBackHandling = "isFilterBackHandling";
    private final static String isAppForground = "isAppForground";
    /**
     * Not final, unlike most keys here, so an assignment anywhere would change the key that every
     * instance reads and writes.
     */
    private static String isNCPushRegister = "isNCPushRegister";
    private static String isKermaSet = "isKermaSet";
    private final static String isKrDeshboardDotIconShow = "isKrDeshboardDotIconShow";
    private final static String KrDeshboardDotIcon = "KrDeshboardDotIcon";
    private final static String isPastReadingTestimonial = "isPastReadingTestimonial";
    private final static String Year = "Year";
    /**
     * FCMToken and saveFcmToken hold the same text, so the token setter and getter, though they
     * use different constants, touch one entry.
     */
    private final static String FCMToken = "Fcmtoken";
    private final static String Month = "Month";
    private final static String saveFcmToken = "Fcmtoken";
    private final static String TutorialTypeID = "TutorialTypeID";
    private final static String isSettingButtonClick = "isSettingButtonClick";
    private final static String LastSortOrder = "SaveSortingOrderForNoti";
    private final static String benefitPsychicData = "benefitPsychicData";
    private final static String LoginIdentifier = "LoginIdentifier";
    private final static String isAppKilled = "isAppKilled";
    private final static String PendingTutorialStatus = "PendingTutorialStatus";
    private final static String isAppKilledTUTORIAL = "isAppKilled_Tutorial";
    private final static String isAppFromBackgroundTUTORIAL = "isAppFromBackground_Tutorial";
    private final static String isMultipleTutorialShow = "isMultipleTutorialShow";
    private final static String isMyNotesScreenShow = "isMyNotesScreenShow";
    private final static String isMyNotesButtonEnabled = "isMyNotesButtonEnabled";
    private final static String isKrUpdateTutorialShow = "isKrUpdateTutorialShow";
    private final static String isAppFirstTimelaunch = "isApp_lounch_first_time";
    /**
     * Same text as the isAppShow constant further down, so both names refer to one stored entry.
     */
    private final static String isShowBanner = "is_AppShow_formiddlebanner";
    /**
     * Same text as the isAppShowed constant further down; the bottom-banner flag and that name
     * share one entry.
     */
    private final static String isBottomShowBanner = "isAppShowed";
    private final static String isUpdateAppPromptKey = "UpdateAppPrompt";
    private final static String isLoyaltyNonKRTutorialKey = "LoyaltyNonKRTutorial";
    private final static String isNavigationTutorialKey = "NavigationTutorial";
    private final static String isPsychicAlertsKey = "PsychicAlerts";
    private final static String isKarmaRewardsKey = "KarmaRewards";
    private final static String isNewUserLandingPush = "isNewUserLandingPush";
    private final static String isNotificationLandingBanner = "isNotificationLandingBanner";
    private final static String isAppInstalledFirstTimeEvent = "isAppInstalledFirstTimeEvent";
    private final static String isBannerSelectPromo = "isBannerSelectPromo";
    private final static String isKrSignUpTutorial = "isKrSignUpTutorial";
    private final static String isAppBackPsychicsBio = "isAppBackPsychicsBio";
    private final static String isDateValid = "isDateValid";
    private final static String KrGiftMonthDotIcon = "KrGiftMonthDotIcon";
    private final static String KrGiftYearDotIcon = "KrGiftYearDotIcon";
    private static final String KrGifBChDotIcon = "KrGifBChDotIcon";
    private final static String UserId = "UserId";
    private final static String isExpandablePrice = "NcExpandablePrice";
    /**
     * Holds the same text as SAVW_AKA_NAME below, so both names address the one entry.
     */
    private final static String AKa_name = "Aka_Name";

    /**
     * Same text as LatestSearchTestimonial below; the recent-search set lives under this one key.
     */
    private final static String USER_SEARCH = "latestSearchTestimonial";
    private final static String ScreenIdentifier = "ScreenIdentifier";
    private final static String PopUpIdentifier = "PopUpIdentifier";
    private final static String ToolTipPsychics = "ToolTipPsychics";
    private final static String isEUCustomer = "isEUCustomer";
    private final static String isRatingPopupEnable = "IsRatingPopupEnable";
    private final static String city = "city";
    private final static String horoSign = "horoSign";
    private final static String RECENT_READING_PIPUP_DATE = "AppRecentReadingPopupDate";
    private final static String RATING_AND_REVIEW_POPuP_DATE = "AppRatingAndReviewPopupDate";
    private final static String RATING_AND_REVIEW_POPuP_COUNT = "AppRatingAndReviewPopupCount";
    private final static String RATING_AND_REVIEW_POPuP_STARUS = "AppRatingAndReviewPopupSTAUS";
    private final static String AppInstallVersion = "AppInstallVersion";
    private final static String isCloseReadingReminder = "isCloseReadingReminder";
    private final static String isAppKilledReadingReminder = "isAppKilledReadingReminder";
    private final static String Birthdate = "birthDate";
    private final static String phoneNumber = "customerPhoneNumber";
    private final static String nonPrimaryNumber = "nonPrimaryNumber";
    private final static String phoneTypeId = "phoneTypeID";
    private final static String AppointmentDate = "AppointmentDate";
    private final static String missedcallnotification_id = "missedcallnotification_id";
    private final static String customerEmail = "ncEmail";
    private final static String isKrTutorial = "isKrTutorial";
    private final static String isFromSCheduleAppointment = "isFromSCheduleAppointment";
    private final static String AccCreateEventNc = "AccCreateEventNc";
    private static final String isChatRatingFeedBack = "isChatRatingFeedBack";
    private final static String isRatingFeedBack = "isRatingFeedBack";
    private final static String currentdate = "currentdate";
    /**
     * Same text as the lower-case headerAppInstallDate constant further down.
     */
    private final static String HeaderAppInstallDate = "headerAppInstallDate";
    private final static String testimonialSignature = "testimonialSignature";
    private final static String isOptipush = "isOptipush";
    private final static String isPushNotificationSwitch = "isPushNotificationSwitch";
    private final static String isFundavailable = "isFundavailable";
    private final static String isMobileAvailable = "isMobileAvailable";
    private final static String appointmentPosition = "appointmentPosition";
    private final static String countryInNC = "country";
    private final static String karmaPoints = "karmaPoints";
    private final static String isKarmaMember = "isKarmaMember";
    private final static String psychicsInCircle = "psychicsInCircle";
    private final static String ncPromocode = "ncPromocode";
    private final static String isDeeplink = "isDeeplink";
    private final static String deeplink = "deeplink";
    private final static String isLoopingEnable = "isLoopingEnable";
    private final static String karmaTier = "karmaTier";
    private final static String accountBalance = "accountBalance";
    private final static String isNewNcFlow = "isNewNcFlow";
    private final static String isPsychivsAlertPopUpShow = "isPsychivsAlertPopUpShow";

    //insall app first date
    private final static String appInstalledDate = "installedDate";
    private final static String isJSonDataFromAPI = "isjSonDataFromAPI";
    private final static String NC_Video_Pop_Ups_Data = "NC_Video_Pop_Data";
    private final static String FilterDataRecord = "FilterDataRecord";
    private final static String MultiVariant = "multivarientValues";

    private final static String TarotDDSelectedItemPos = "TarotDDSelectedItemPos";
    private final static String isPsychicNotification = "isPsychicNotification";

    private final static String isFirstRadingBannerSwitch = "isreadBannedSwitch";
    private final static String isPsychicEmptyLearnMore = "islearnMoreButton";
    private final static String isSegmentIdentifyEnable = "isSegmentIdentifyEnable";
    private final static String KcountSessionId = "KcountSessionId";
    private final static String DateInt = "SaveTodayDate";
    private final static String UnReadNoti = "UnReadNotification";
    private final static String IsKountEnablevalue = "IsKountEnablevalue";
    private final static String MaxLimitforSendNote = "MaxLimitforSendNote";
    private final static String ClientLastNoteLockedCycle = "ClientLastNoteLockedCycle";
    private final static String ClientNoteSystemMessages = "ClientNoteSystemMessages";
    private final static String SNote_CHAR_Limit = "SNote_CHAR_Limit";
    private final static String SaveGlovalMutedNotes = "SaveGlovalMutedNotes";

    private final static String appChatFlowType = "appChatFlowType";
    private final static String appMaxCacheLimit = "AppMaxCacheLimit";
    private final static String optInOut = "optInOut";
    private final static String isAppShow = "is_AppShow_formiddlebanner";
    private final static String isAppShowed = "isAppShowed";
    private final static String NcBannerBackgroundCount = "NcBannerBackgroundCount";
    private final static String chatPlatformID = "chatPlatformID";

    private final static String isPushApiCall = "isPushApiCall";

    private final static String chatEndBeforeMins = "chatEndBeforeMins";
    private final static String chatEndWarningBeforeMins = "chatEndWarningBeforeMins";
    private final static String upcomingAppointmentNotifyMins = "upcomingAppointmentNotifyMins";

    private final static String psychicStatusRefreshSecond = "psychicStatusRefreshSecond";

    private final static String isSmsFlow = "isSmsFlow";
    private final static String isWebChatFlow = "IsWebChatFlow";
    private final static String appkilledMixpanel = "appkilledMixpanel";
    private final static String appkilledToAvoidAppLunch = "appkilledToAvoidAppLunch";
    private final static String username = "username";
    private final static String authSource = "authSource";
    private final static String ncBasePricePsychics = "ncBasePricePsychics";
    private final static String ncCreditPricePsychics = "ncCreditPricePsychics";
    private final static String chattowebUrl = "chattowebUrl";
    private final static String isViewScrollEnd = "isViewScrollEnd";
    private final static String isAddChatApiInstallDate = "isAddChatApiInstallDate";
    private final static String isInterrupterPsyName = "interrupterPsyname";
    private final static String ncBannerOfferPosition = "ncBannerOfferPosition";
    private final static String isHowItWorksVideoURL = "isHowItWorksVideoURL";
    private final static String addAppEventEnabled = "addAppEventEnabled";
    private final static String isForYouSelected = "isForYouSelected";
    private final static String interrupterShow = "interrupterShow";
    private final static String interrupterGetValue = "interrupterGetValue";
    private final static String interrupterPsyExtnId = "interrupterPsyExtnId";
    private static final String AppVersionPopUpVisibility = "AppVersionVisibility";
    private static final String AppVersionPopUpClickEvent = "AppVersionPopUpClickEvent";
    private final static String isAppVersionUpdate = "isAppVersionUpdate";
    private final static String isCallbackBannerHide = "isCallbackBannerHide";
    private final static String isBannerSize = "isBannerSize";
    private final static String AppVersionFromApi = "AppVersionFromApi";
    private static final String LatestSearchTestimonial = "latestSearchTestimonial";
    private final static String updateAppSettingsEnabled = "updateAppSettingsEnabled";
    private final static String headerAppInstallDate = "headerAppInstallDate";
    private final static String isSignUpChatFlow = "isSignUpChatFlow";
    private final static String krLabelShowOnNcStep = "krLabelShowOnNcStep";
    private final static String ispushEnable = "ispushEnable";
    private final static String directMessageBillableMinutes = "directMessageBillableMinutes";
    private final static String AutoSaveSecond = "AutoSaveSecond";

    /**
     * Each SAVE_ constant holds the same text as a key declared above, for example
     * "UnReadNotification" and UnReadNoti, so going through either name reads or writes one entry,
     * with the type that entry was first stored as.
     */
    private static final String SAVE_UNREAD_NOTIFICATION = "UnReadNotification";
    private static final String SAVE_CLIENT_NOTE_LOCK_Cycle = "ClientLastNoteLockedCycle";
    private static final String SAVE_CLIENT_NOTE_System_Notes = "ClientNoteSystemMessages";
    private static final String SAVE_SEND_NOTE_MAX_LIMIT = "MaxLimitforSendNote";
    private static final String SAVE_DATE = "SaveTodayDate";
    private static final String SAVW_AKA_NAME = "Aka_Name";
    private static final String SAVE_CLIENT_CHAR_LIMIT = "SNote_CHAR_Limit";
    private static final String SAVE_GLOBAL_MUTEST_NOTES_MSG = "SaveGlovalMutedNotes";

    /**
     * Not final; any assignment would move every read and write of this value to a different key.
     */
    private static String menuForTap = "menuForTap";

    /**
     * Assigned once in the constructor; getters read from it directly and so see every committed
     * write immediately.
     */
    private SharedPreferences sharedpreferences;
    /**
     * Shared by all setters. Because each setter commits right after its put, no edits are ever
     * left waiting in it; Clear() swaps in a fresh editor.
     */
    private SharedPreferences.Editor editor;

    /**
     * An absent key yields "" rather than null, so callers can use the result without a null
     * check.
     */
    public String getAkatName() {
        if (sharedpreferences.contains(AKa_name)) {
            return sharedpreferences.getString(AKa_name, "");
        }
        return "";
    }

    /**
     * Passing null removes the key, as putString treats null like remove, after which getAkatName
     * falls back to "".
     */
    public void setAkaName(String value) {
        editor.putString(AKa_name, value);
        editor.commit();
    }

    /**
     * Read by Clear() before the wipe and written back after it, so this text survives a Clear().
     */
    public String getMenuForTap() {
        if (sharedpreferences.contains(menuForTap)) {
            return sharedpreferences.getString(menuForTap, "");
        }
        return "";
    }

    /**
     * Stores any text under "menuForTap" despite the parameter name; commit() blocks until the
     * file is written.
     */
    public void setMenuForTap(String isKerma) {
        editor.putString(menuForTap, isKerma);
        editor.commit();
    }

    /**
     * Kept across Clear(); reads false until setIsKermaSet(true) has been committed.
     */
    public boolean isIsKermaSet() {
        if (sharedpreferences.contains(isKermaSet)) {
            return sharedpreferences.getBoolean(isKermaSet, false);
        }
        return false;
    }

    public void setIsKermaSet(boolean isKerma) {
        editor.putBoolean(isKermaSet, isKerma);
        editor.commit();
    }

    /**
     * A text value, unlike the separate boolean isKrDeshboardDotIconShow; Clear() restores both.
     */
    public void setKrDeshboardDotIcon(String value) {
        editor.putString(KrDeshboardDotIcon, value);
        editor.commit();
    }

    /**
     * Also checks for a null store before reading; either a null store or an absent key gives "".
     */
    public String getKrDeshboardDotIcon() {
        if (sharedpreferences != null && sharedpreferences.contains(KrDeshboardDotIcon)) {
            return sharedpreferences.getString(KrDeshboardDotIcon, "");
        }
        return "";
    }

    /**
     * With a null context it falls back to TwilioApplication.get(), so the object can be built
     * where no Context is at hand; both paths open the same "preference" file in MODE_PRIVATE,
     * which limits it to this app.
     */
    public SharedPreference(Context context) {
        if (context != null) {
            sharedpreferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);
        } else {
            sharedpreferences = TwilioApplication.get().getSharedPreferences(preference, Context.MODE_PRIVATE);
        }
        // One editor per instance, created once here and reused by every setter until Clear()
        // replaces it.
        editor = sharedpreferences.edit();
    }

    /**
     * Gives false both when never set and when set to false, so callers cannot tell those two
     * cases apart; the value survives Clear().
     */
    public boolean isIsFirstInstalled() {
        if (sharedpreferences.contains(isFirstInstalled)) {
            return sharedpreferences.getBoolean(isFirstInstalled, false);
        }
        return false;
    }

    public void setIsFirstInstalled(boolean isFrstInstalled) {
        editor.putBoolean(isFirstInstalled, isFrstInstalled);
        editor.commit();
    }

    /**
     * Restored by Clear(), so this registration flag survives the wipe.
     */
    public void setIsNCPushRegister(boolean NCpush) {
        editor.putBoolean(isNCPushRegister, NCpush);
        editor.commit();
    }

    public boolean getIsNCPushRegister() {
        if (sharedpreferences.contains(isNCPushRegister)) {
            return sharedpreferences.getBoolean(isNCPushRegister, false);
        }
        return false;
    }

    /**
     * Restored by Clear() from the value read just before the wipe.
     */
    public void setFirstTime(boolean isFrstTime) {
        editor.putBoolean(firstTime, isFrstTime);
        editor.commit();
    }

    public boolean getFirstTime() {
        if (sharedpreferences.contains(firstTime)) {
            return sharedpreferences.getBoolean(firstTime, false);
        }
        return false;
    }

    /**
     * Uses the literal "offerPosition" instead of the offerPosition constant; both hold the same
     * text today, so changing only the constant would leave this pair on the old key.
     */
    public void setOfferPosition(int position) {
        editor.putInt("offerPosition", position);
        editor.commit();
    }

    /**
     * Reads the same literal key as setOfferPosition; 0 when absent, and not carried across
     * Clear().
     */
    public int getOfferPosition() {
        if (sharedpreferences.contains("offerPosition")) {
            return sharedpreferences.getInt("offerPosition", 0);
        }
        return 0;
    }

    /**
     * Not restored by Clear(), so it reads 0 after a Clear().
     */
    public void setMenuBackPosition(int position) {
        editor.putInt(menuBackPosition, position);
        editor.commit();
    }

    public int getMenuBackPosition() {
        if (sharedpreferences.contains(menuBackPosition)) {
            return sharedpreferences.getInt(menuBackPosition, 0);
        }
        return 0;
    }

    /**
     * Reads 0 when never set or after Clear(), which does not restore it.
     */
    public int getofferid() {
        if (sharedpreferences.contains(offerid)) {
            return sharedpreferences.getInt(offerid, 0);
        }
        return 0;
    }

    public void setofferid(int offerids) {
        editor.putInt(offerid, offerids);
        editor.commit();
    }

    /**
     * Not carried across Clear(); after a wipe the code reads "".
     */
    public String getPROMOCODE() {
        if (sharedpreferences.contains(promoCode)) {
            return sharedpreferences.getString(promoCode, "");
        }
        return "";
    }

    public void setPROMOCODE(String promo) {
        editor.putString(promoCode, promo);
        editor.commit();
    }

    /**
     * Key text "$5_promoCode", separate from promoCode; the two codes are stored and read
     * independently.
     */
    public String get$5PROMOCODE() {
        if (sharedpreferences.contains($5PromoCode)) {
            return sharedpreferences.getString($5PromoCode, "");
        }
        return "";
    }

    public void set$5PROMOCODE(String promo) {
        editor.putString($5PromoCode, promo);
        editor.commit();
    }

    /**
     * Returns a boxed Boolean but never null, because an absent key yields false.
     */
    public Boolean getIsApplayDoller5Promo() {
        if (sharedpreferences.contains(Apply$5PromoCode)) {
            return sharedpreferences.getBoolean(Apply$5PromoCode, false);
        }
        return false;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed for putBoolean, before
     * anything is written or committed.
     */
    public void setIsApplayDoller5Promo(Boolean promo) {
        editor.putBoolean(Apply$5PromoCode, promo);
        editor.commit();
    }

    /**
     * Defaults to 0 when absent, which also names the first position of a zero-based list.
     */
    public int getPackagePosition() {
        if (sharedpreferences.contains(packagePosition)) {
            return sharedpreferences.getInt(packagePosition, 0);
        }
        return 0;
    }

    public void setPackagePosition(int pos) {
        editor.putInt(packagePosition, pos);
        editor.commit();
    }

    /**
     * Writes custGroup and lastCustGroup in one commit, so they match after this call. Only
     * lastCustGroup survives Clear(): set 3 here, call Clear(), and getLastCustGroup returns 3
     * while getCustGroup returns 0.
     */
    public void setCustGroup(int custmer) {
        editor.putInt(custGroup, custmer);
        editor.putInt(lastCustGroup, custmer);
        editor.commit();
    }

    /**
     * Updates lastCustGroup alone and leaves custGroup as it is; Clear() uses it to restore the
     * saved group.
     */
    public void setLastCustGroup(int custmer) {
        editor.putInt(lastCustGroup, custmer);
        editor.commit();
    }

    public int getCustGroup() {
        if (sharedpreferences.contains(custGroup)) {
            return sharedpreferences.getInt(custGroup, 0);
        }
        return 0;
    }

    /**
     * Fed by both setCustGroup and setLastCustGroup; it still holds the last group after Clear()
     * wipes custGroup.
     */
    public int getLastCustGroup() {
        if (sharedpreferences.contains(lastCustGroup)) {
            return sharedpreferences.getInt(lastCustGroup, 0);
        }
        return 0;
    }

    /**
     * Stored as an int; 0 when never set, and wiped by Clear().
     */
    public void setPaymentID(int payId) {
        editor.putInt(paymentId, payId);
        editor.commit();
    }

    public int getPaymentID() {
        if (sharedpreferences.contains(paymentId)) {
            return sharedpreferences.getInt(paymentId, 0);
        }
        return 0;
    }

    /**
     * Stored as an int rather than a boolean, so callers compare it with numbers; 0 when absent.
     */
    public void setVipCustomer(int payId) {
        editor.putInt(vipCustomer, payId);
        editor.commit();
    }

    public int getVipCustomer() {
        if (sharedpreferences.contains(vipCustomer)) {
            return sharedpreferences.getInt(vipCustomer, 0);
        }
        return 0;
    }

    /**
     * Also an int flag; absent reads as 0, and Clear() does not restore it.
     */
    public void setIsEmployeeeAccount(int payId) {
        editor.putInt(isEmployeeAccount, payId);
        editor.commit();
    }

    public int getIsEmployeeeAccount() {
        if (sharedpreferences.contains(isEmployeeAccount)) {
            return sharedpreferences.getInt(isEmployeeAccount, 0);
        }
        return 0;
    }

    public void setFeaturedOptionActive(boolean featuredOption) {
        editor.putBoolean(featuredOptionActive, featuredOption);
        editor.commit();
    }

    public boolean getFeaturedOptionActive() {
        if (sharedpreferences.contains(featuredOptionActive)) {
            return sharedpreferences.getBoolean(featuredOptionActive, false);
        }
        return false;
    }

    /**
     * Position stored as an int; reads 0 when absent or after a Clear().
     */
    public void setFeaturedlistitemposition(int watingQueue) {
        editor.putInt(featuredlistitemposition, watingQueue);
        editor.commit();
    }

    public int getFeaturedlistitemposition() {
        if (sharedpreferences.contains(featuredlistitemposition)) {
            return sharedpreferences.getInt(featuredlistitemposition, 0);
        }
        return 0;
    }

    /**
     * Not restored by Clear(); after a wipe getCustFirstName returns "".
     */
    public void setCustFirstName(String custfirstName) {
        editor.putString(custFirstName, custfirstName);
        editor.commit();
    }

    public String getCustFirstName() {
        if (sharedpreferences.contains(custFirstName)) {
            return sharedpreferences.getString(custFirstName, "");
        }
        return "";
    }

    /**
     * Wiped by Clear() like the first name; absent reads "".
     */
    public void setCustLastName(String custlastName) {
        editor.putString(custLastName, custlastName);
        editor.commit();
    }

    public String getCustLastName() {
        if (sharedpreferences.contains(custLastName)) {
            return sharedpreferences.getString(custLastName, "");
        }
        return "";
    }

    public String getPsyListBannerName() {
        if (sharedpreferences.contains(psyBannerName)) {
            return sharedpreferences.getString(psyBannerName, "");
        }
        return "";
    }

    /**
     * Passing null removes the entry, so getPsyListBannerName falls back to "".
     */
    public void setPsyListBannerName(String psyname) {
        editor.putString(psyBannerName, psyname);
        editor.commit();
    }

    public String getPsyListBannerUrl() {
        if (sharedpreferences.contains(psyBannerUrl)) {
            return sharedpreferences.getString(psyBannerUrl, "");
        }
        return "";
    }

    public void setPsyListBannerUrl(String psyurl) {
        editor.putString(psyBannerUrl, psyurl);
        editor.commit();
    }

    /**
     * Restored by Clear() from the value read just before the wipe.
     */
    public int getBannerIdPsyList() {
        if (sharedpreferences.contains(BannerId)) {
            return sharedpreferences.getInt(BannerId, 0);
        }
        return 0;
    }

    public void setBannerIdPsyList(int bannerid) {
        editor.putInt(BannerId, bannerid);
        editor.commit();
    }

    /**
     * Stored as a float, so amounts keep float precision (about seven significant digits) rather
     * than double precision.
     */
    public void setAutoReloadAmount(float avalue) {
        editor.putFloat(autoReloadAmount, avalue);
        editor.commit();
    }

    /**
     * Reads 0.0f when never set; Clear() does not carry it over.
     */
    public float getAutoReloadAmount() {
        if (sharedpreferences.contains(autoReloadAmount)) {
            return sharedpreferences.getFloat(autoReloadAmount, 0.0f);
        }
        return 0.0f;
    }

    /**
     * Kept under "custCountry", separate from the "country" entry used by setNCCountry.
     */
    public void setCustCountry(String custcountry) {
        editor.putString(custCountry, custcountry);
        editor.commit();
    }

    public String getCustCountry() {
        if (sharedpreferences.contains(custCountry)) {
            return sharedpreferences.getString(custCountry, "");
        }
        return "";
    }

    /**
     * Independent of isCard: nothing here clears one flag when the other is set, so both can read
     * true at once.
     */
    public void setIsPaypal(boolean reloadType) {
        editor.putBoolean(isPaypal, reloadType);
        editor.commit();
    }

    public boolean getIsPaypal() {
        if (sharedpreferences.contains(isPaypal)) {
            return sharedpreferences.getBoolean(isPaypal, false);
        }
        return false;
    }

    /**
     * Separate boolean under "isCard"; absent and false both read as false.
     */
    public void setIsCard(boolean isCardType) {
        editor.putBoolean(isCard, isCardType);
        editor.commit();
    }

    public boolean getIsCard() {
        if (sharedpreferences.contains(isCard)) {
            return sharedpreferences.getBoolean(isCard, false);
        }
        return false;
    }

    /**
     * Not restored by Clear(), so auto-reload reads false after a wipe.
     */
    public void setIsAutoReload(boolean reloadType) {
        editor.putBoolean(isAutoReload, reloadType);
        editor.commit();
    }

    public boolean getIsAutoReload() {
        if (sharedpreferences.contains(isAutoReload)) {
            return sharedpreferences.getBoolean(isAutoReload, false);
        }
        return false;
    }

    /**
     * Uses the key text "country", a separate entry from custCountry; the two are read and written
     * independently.
     */
    public void setNCCountry(String country) {
        editor.putString(countryInNC, country);
        editor.commit();
    }

    public String getNCCountry() {
        if (sharedpreferences.contains(countryInNC)) {
            return sharedpreferences.getString(countryInNC, "");
        }
        return "";
    }

    /**
     * Stored as text under "birthDate"; no date parsing or checking happens here.
     */
    public void setBirthDate(String birthdate) {
        editor.putString(Birthdate, birthdate);
        editor.commit();
    }

    public String getBirthDate() {
        if (sharedpreferences.contains(Birthdate)) {
            return sharedpreferences.getString(Birthdate, "");
        }
        return "";
    }

    /**
     * Stored under "customerPhoneNumber"; null removes the entry, after which the getter returns
     * "".
     */
    public void setCustomerPhoneNumber(String phNo) {
        editor.putString(phoneNumber, phNo);
        editor.commit();
    }

    public String getCustomerPhoneNumber() {
        if (sharedpreferences.contains(phoneNumber)) {
            return sharedpreferences.getString(phoneNumber, "");
        }
        return "";
    }

    /**
     * Kept apart from the primary number under its own key.
     */
    public void setNonPrimaryNumber(String phNo) {
        editor.putString(nonPrimaryNumber, phNo);
        editor.commit();
    }

    public String getNonPrimaryNumber() {
        if (sharedpreferences.contains(nonPrimaryNumber)) {
            return sharedpreferences.getString(nonPrimaryNumber, "");
        }
        return "";
    }

    /**
     * Key text "phoneTypeID"; 0 when absent.
     */
    public void setPhoneTypeID(int typeID) {
        editor.putInt(phoneTypeId, typeID);
        editor.commit();
    }

    public int getPhoneTypeID() {
        if (sharedpreferences.contains(phoneTypeId)) {
            return sharedpreferences.getInt(phoneTypeId, 0);
        }
        return 0;
    }

    /**
     * Stored under "ncEmail"; not restored by Clear().
     */
    public void setNcEmail(String email) {
        editor.putString(customerEmail, email);
        editor.commit();
    }

    public String getNcEmail() {
        if (sharedpreferences.contains(customerEmail)) {
            return sharedpreferences.getString(customerEmail, "");
        }
        return "";
    }

    /**
     * Minutes as an int; 0 when never set.
     */
    public void setDirectMessageBillableMinutes(int minute) {
        editor.putInt(directMessageBillableMinutes, minute);
        editor.commit();
    }

    public int getDirectMessageBillableMinutes() {
        if (sharedpreferences.contains(directMessageBillableMinutes)) {
            return sharedpreferences.getInt(directMessageBillableMinutes, 0);
        }
        return 0;
    }

    /**
     * Seconds as an int; 0 when absent.
     */
    public void setAutoSaveSecond(int second) {
        editor.putInt(AutoSaveSecond, second);
        editor.commit();
    }

    public int getAutoSaveSecond() {
        if (sharedpreferences.contains(AutoSaveSecond)) {
            return sharedpreferences.getInt(AutoSaveSecond, 0);
        }
        return 0;
    }

    /**
     * Wiped by Clear(); after a wipe getKarmaPoints returns 0.
     */
    public void setKarmaPoints(int points) {
        editor.putInt(karmaPoints, points);
        editor.commit();
    }

    public int getKarmaPoints() {
        if (sharedpreferences.contains(karmaPoints)) {
            return sharedpreferences.getInt(karmaPoints, 0);
        }
        return 0;
    }

    /**
     * The parameter is named points but is a boolean membership flag.
     */
    public void setIsKarmaMember(boolean points) {
        editor.putBoolean(isKarmaMember, points);
        editor.commit();
    }

    public boolean getIsKarmaMember() {
        if (sharedpreferences.contains(isKarmaMember)) {
            return sharedpreferences.getBoolean(isKarmaMember, false);
        }
        return false;
    }

    public void setIsKrTutorial(boolean points) {
        editor.putBoolean(isKrTutorial, points);
        editor.commit();
    }

    /**
     * Pairs with setIsKrTutorial through the key "isKrTutorial", even though the getter name drops
     * the "Is".
     */
    public boolean getKrTutorial() {
        if (sharedpreferences.contains(isKrTutorial)) {
            return sharedpreferences.getBoolean(isKrTutorial, false);
        }
        return false;
    }

    /**
     * Passing null removes the key, so the getter then returns "Anonymous"; passing "" keeps the
     * key and the getter returns "".
     */
    public void setTestimonialSignature(String signature) {
        editor.putString(testimonialSignature, signature);
        editor.commit();
    }

    /**
     * The fallback for an absent key is "Anonymous" rather than ""; a stored value, even an empty
     * one, is returned unchanged.
     */
    public String getTestimonialSignature() {
        if (sharedpreferences.contains(testimonialSignature)) {
            return sharedpreferences.getString(testimonialSignature, "");
        }
        return "Anonymous";
    }

    /**
     * Not restored by Clear(), so the tier falls back to "Non-KR" after a wipe.
     */
    public void setkarmaTier(String karm) {
        editor.putString(karmaTier, karm);
        editor.commit();
    }

    /**
     * An absent key yields "Non-KR", not "".
     */
    public String getkarmaTier() {
        if (sharedpreferences.contains(karmaTier)) {
            return sharedpreferences.getString(karmaTier, "");
        }
        return "Non-KR";
    }

    /**
     * Formats with two decimals using the default Locale and rounds half up, so 3.456 becomes
     * "3.46" and 12.5 becomes "12.50"; in a locale with a decimal comma the stored text is
     * "12,50".
     */
    public void   setAccountBalance(double amount) {
        String final1 = String.format("%.2f", amount);
        editor.putString(accountBalance, final1);
        editor.commit();
    }

    /**
     * Returns text, not a number, and "0" when never set; anyone parsing it must accept the
     * locale-dependent format written by setAccountBalance.
     */
    public String getAccountBalance() {
        if (sharedpreferences.contains(accountBalance)) {
            return sharedpreferences.getString(accountBalance, "0");
        }
        return "0";
    }

    /**
     * Stored as a long and carried across Clear(), so it keeps its first value through wipes.
     */
    public void setAppInstalledDate(long date) {
        editor.putLong(appInstalledDate, date);
        editor.commit();
    }

    /**
     * Reads 0 when never set; after a Clear() on a store that had no date, 0 is written back as a
     * real entry.
     */
    public long getAppInstalledDate() {
        if (sharedpreferences.contains(appInstalledDate)) {
            return sharedpreferences.getLong(appInstalledDate, 0);
        }
        return 0;
    }

    /**
     * The parameter is named version but the int goes under isNewNcFlow.
     */
    public void setIsNewNcFlow(int version) {
        editor.putInt(isNewNcFlow, version);
        editor.commit();
    }

    /**
     * Falls back to 1, not 0, when absent; Clear() does not restore it, so it reads 1 after a
     * wipe.
     */
    public int getIsNewNcFlow() {
        if (sharedpreferences.contains(isNewNcFlow)) {
            return sharedpreferences.getInt(isNewNcFlow, 1);
        }
        return 1;
    }

    /**
     * Boolean under "isChatRatingFeedBack", separate from the plain isRatingFeedBack flag.
     */
    public void setIsChatRatingFeedBack(boolean isKerma) {
        editor.putBoolean(isChatRatingFeedBack, isKerma);
        editor.commit();
    }

    public boolean getIsChatRatingFeedBack() {
        if (sharedpreferences.contains(isChatRatingFeedBack)) {
            return sharedpreferences.getBoolean(isChatRatingFeedBack, false);
        }
        return false;
    }

    public void setIsRatingFeedBack(boolean isKerma) {
        editor.putBoolean(isRatingFeedBack, isKerma);
        editor.commit();
    }

    public boolean getIsRatingFeedBack() {
        if (sharedpreferences.contains(isRatingFeedBack)) {
            return sharedpreferences.getBoolean(isRatingFeedBack, false);
        }
        return false;
    }

    public void setCity(String cityname) {
        editor.putString(city, cityname);
        editor.commit();
    }

    public String getCity() {
        if (sharedpreferences.contains(city)) {
            return sharedpreferences.getString(city, "");
        }
        return "";
    }

    /**
     * Despite the parameter name, this stores the EU-customer flag; not carried across Clear().
     */
    public void setBoolEUCustomer(boolean error) {
        editor.putBoolean(isEUCustomer, error);
        editor.commit();
    }

    public boolean getBoolEUCustomer() {
        if (sharedpreferences.contains(isEUCustomer)) {
            return sharedpreferences.getBoolean(isEUCustomer, false);
        }
        return false;
    }

    /**
     * Reads "" when absent; not restored by Clear().
     */
    public String getHoroSign() {
        if (sharedpreferences.contains(horoSign)) {
            return sharedpreferences.getString(horoSign, "");
        }
        return "";
    }

    public void setHoroSign(String horo) {
        editor.putString(horoSign, horo);
        editor.commit();
    }

    /**
     * Restored by Clear(), so the count keeps growing across wipes rather than starting again.
     */
    public void setPushEnableCount(int isCount) {
        editor.putInt(pushEnableCount, isCount);
        editor.commit();
    }

    public int getPushEnableCount() {
        if (sharedpreferences.contains(pushEnableCount)) {
            return sharedpreferences.getInt(pushEnableCount, 0);
        }
        return 0;
    }

    /**
     * Not restored by Clear(), so after a wipe the getter goes back to -1.
     */
    public void setReadingCount(int isCount) {
        editor.putInt(readingCont, isCount);
        editor.commit();
    }

    /**
     * Uses -1 as its fallback, so a count never stored can be told apart from a stored 0.
     */
    public int getReadingCount() {
        if (sharedpreferences.contains(readingCont)) {
            return sharedpreferences.getInt(readingCont, -1);
        }
        return -1;
    }

    /**
     * Stored under "isPromptShow", whose text differs from the constant's name.
     */
    public void setisPromoptAlreadyShow(boolean isShow) {
        editor.putBoolean(isPrompt, isShow);
        editor.commit();
    }

    public boolean getisPromoptAlreadyShow() {
        if (sharedpreferences.contains(isPrompt)) {
            return sharedpreferences.getBoolean(isPrompt, false);
        }
        return false;
    }

    /**
     * Chat and DM counts use separate keys ("chat_count" and "dm_count") and are reset
     * independently.
     */
    public void setChatCount(int count) {
        editor.putInt(isChatCount, count);
        editor.commit();
    }

    public int getChatCount() {
        if (sharedpreferences.contains(isChatCount)) {
            return sharedpreferences.getInt(isChatCount, 0);
        }
        return 0;
    }

    /**
     * Plain text stored as given; no parsing or checking happens here.
     */
    public void setCustDetail(String count) {
        editor.putString(CustDetail, count);
        editor.commit();
    }

    public String getCustDetail() {
        if (sharedpreferences.contains(CustDetail)) {
            return sharedpreferences.getString(CustDetail, "");
        }
        return "";
    }

    public void setDMCount(int count) {
        editor.putInt(isDMCount, count);
        editor.commit();
    }

    public int getDMCount() {
        if (sharedpreferences.contains(isDMCount)) {
            return sharedpreferences.getInt(isDMCount, 0);
        }
        return 0;
    }

    public void setIsOptipush(boolean isShow) {
        editor.putBoolean(isOptipush, isShow);
        editor.commit();
    }

    public boolean getIsOptipush() {
        if (sharedpreferences.contains(isOptipush)) {
            return sharedpreferences.getBoolean(isOptipush, false);
        }
        return false;
    }

    public void setIsFundavailable(boolean isShow) {
        editor.putBoolean(isFundavailable, isShow);
        editor.commit();
    }

    public boolean getIsFundavailable() {
        if (sharedpreferences.contains(isFundavailable)) {
            return sharedpreferences.getBoolean(isFundavailable, false);
        }
        return false;
    }

    /**
     * An int flag rather than a boolean; 0 when absent.
     */
    public void setIsMobileAvailable(int isShow) {
        editor.putInt(isMobileAvailable, isShow);
        editor.commit();
    }

    public int getIsMobileAvailable() {
        if (sharedpreferences.contains(isMobileAvailable)) {
            return sharedpreferences.getInt(isMobileAvailable, 0);
        }
        return 0;
    }

    /**
     * An adapter position stored as an int; reads 0 after Clear().
     */
    public void setAppointmentPosition(int adapterPosition) {
        editor.putInt(appointmentPosition, adapterPosition);
        editor.commit();
    }

    public int getAppointmentPosition() {
        if (sharedpreferences.contains(appointmentPosition)) {
            return sharedpreferences.getInt(appointmentPosition, 0);
        }
        return 0;
    }

    /**
     * Date kept as text; this code does not check its format.
     */
    public void setAppointmentDate(String adapterPosition) {
        editor.putString(AppointmentDate, adapterPosition);
        editor.commit();
    }

    public String getAppointmentDate() {
        if (sharedpreferences.contains(AppointmentDate)) {
            return sharedpreferences.getString(AppointmentDate, "");
        }
        return "";
    }

    public void setIsFromSCheduleAppointment(boolean isFrstTime) {
        editor.putBoolean(isFromSCheduleAppointment, isFrstTime);
        editor.commit();
    }

    public boolean getIsFromSCheduleAppointment() {
        if (sharedpreferences.contains(isFromSCheduleAppointment)) {
            return sharedpreferences.getBoolean(isFromSCheduleAppointment, false);
        }
        return false;
    }

    /**
     * Separate from promoCode and the "$5" code; each promo value has its own key.
     */
    public void setNcdeeplinkPromocode(String promo) {
        editor.putString(ncPromocode, promo);
        editor.commit();
    }

    public String getNcdeeplinkPromocode() {
        if (sharedpreferences.contains(ncPromocode)) {
            return sharedpreferences.getString(ncPromocode, "");
        }
        return "";
    }

    /**
     * Boolean under "isDeeplink"; the deeplink text has its own constant and is not stored by this
     * method.
     */
    public void setNCdeeplink(boolean promo) {
        editor.putBoolean(isDeeplink, promo);
        editor.commit();
    }

    public boolean getNCdeeplink() {
        if (sharedpreferences.contains(isDeeplink)) {
            return sharedpreferences.getBoolean(isDeeplink, false);
        }
        return false;
    }

    /**
     * Wiped by Clear(); reads false afterwards.
     */
    public void setIsCustPackageOfferClick(boolean value) {
        editor.putBoolean(isCustPackageOfferClick, value);
        editor.commit();
    }

    public boolean getIsCustPackageOfferClick() {
        if (sharedpreferences.contains(isCustPackageOfferClick)) {
            return sharedpreferences.getBoolean(isCustPackageOfferClick, false);
        }
        return false;
    }

    public int getPackageListItemPosition() {
        if (sharedpreferences.contains(packageListItemPosition)) {
            return sharedpreferences.getInt(packageListItemPosition, 0);
        }
        return 0;
    }

    /**
     * Position as an int; 0 when absent.
     */
    public void setPackageListItemPosition(int value) {
        editor.putInt(packageListItemPosition, value);
        editor.commit();
    }

    //For Store Custom array list using SharedPreferences
    public void saveArrayList(LinkedHashSet<String> list) {
        // Gson writes the set as a JSON array in iteration order, for example ["3","7"], stored as
        // one string; a null set is written as the text "null".
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(custofferid_Position, json);
        editor.commit();
    }

    /**
     * Returns null when nothing was ever saved. The anonymous TypeToken subclass keeps the
     * LinkedHashSet<String> type at runtime, so Gson rebuilds that collection type and keeps the
     * array order; a stored "null" also comes back as null.
     */
    public LinkedHashSet<String> getArrayList() {
        if (sharedpreferences.contains(custofferid_Position)) {
            Gson gson = new Gson();
            String json = sharedpreferences.getString(custofferid_Position, null);
            Type type = new TypeToken<LinkedHashSet<String>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
        return null;
    }

    //For Store Custom array list using SharedPreferences
    public void savePaypalList(ArrayList<PaypalDataModel> list) {
        // Gson writes each PaypalDataModel field by field through reflection; a null list is
        // stored as the text "null".
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(Paypal_Data, json);
        editor.commit();
    }

    /**
     * Returns null when absent or when "null" was stored; the TypeToken makes the elements come
     * back as PaypalDataModel objects rather than generic maps.
     */
    public ArrayList<PaypalDataModel> getPaypalList() {
        if (sharedpreferences.contains(Paypal_Data)) {
            Gson gson = new Gson();
            String json = sharedpreferences.getString(Paypal_Data, null);
            Type type = new TypeToken<ArrayList<PaypalDataModel>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
        return null;
    }

    /**
     * Stores an empty JSON array "[]" rather than removing the key, so getArrayList afterwards
     * returns an empty set, not null; when nothing was stored, nothing is written and getArrayList
     * keeps returning null.
     */
    public void removelist() {
        LinkedHashSet<String> positionList = getArrayList();
        if (positionList != null) {
            positionList.clear();
            saveArrayList(positionList);
        }
    }

    public void setIsFilterBackHandling(boolean value) {
        editor.putBoolean(isFilterBackHandling, value);
        editor.commit();
    }

    public boolean getIsFilterBackHandling() {
        if (sharedpreferences.contains(isFilterBackHandling)) {
            return sharedpreferences.getBoolean(isFilterBackHandling, false);
        }
        return false;
    }

    /**
     * Restored by Clear(), so the foreground flag keeps its value through a wipe.
     */
    public void setIsAppForground(boolean value) {
        editor.putBoolean(isAppForground, value);
        editor.commit();
    }

    public boolean getIsAppForground() {
        if (sharedpreferences.contains(isAppForground)) {
            return sharedpreferences.getBoolean(isAppForground, false);
        }
        return false;
    }

    public void setIsPastReadingTstimonial(boolean value) {
        editor.putBoolean(isPastReadingTestimonial, value);
        editor.commit();
    }

    public boolean getIsPastReadingTestimonial() {
        if (sharedpreferences.contains(isPastReadingTestimonial)) {
            return sharedpreferences.getBoolean(isPastReadingTestimonial, false);
        }
        return false;
    }

    /**
     * Restored by Clear() from the value read before the wipe.
     */
    public void setIsLoopingEnable(boolean value) {
        editor.putBoolean(isLoopingEnable, value);
        editor.commit();
    }

    public boolean getIsLoopingEnable() {
        if (sharedpreferences.contains(isLoopingEnable)) {
            return sharedpreferences.getBoolean(isLoopingEnable, false);
        }
        return false;
    }

    /**
     * Writes lastCustomerId only for a non-zero id, in the same commit. Calling setCustomerId(42)
     * and then setCustomerId(0) leaves getCustomerId at 0 and getLastCustomerId at 42.
     */
    public void setCustomerId(int value) {
        editor.putInt(customerId, value);
        if (value != 0) {
            editor.putInt(lastCustomerId, value);
        }
        editor.commit();
    }

    /**
     * Not restored by Clear(), so it reads 0 after any wipe.
     */
    public int getCustomerId() {
        if (sharedpreferences.contains(customerId)) {
            return sharedpreferences.getInt(customerId, 0);
        }
        return 0;
    }

    /**
     * Overwrites lastCustomerId with any value, including 0; Clear() calls it with the UserId
     * value read before the wipe.
     */
    public void setLastCustomerId(int value) {
        editor.putInt(lastCustomerId, value);
        editor.commit();
    }

    public int getLastCustomerId() {
        if (sharedpreferences.contains(lastCustomerId)) {
            return sharedpreferences.getInt(lastCustomerId, 0);
        }
        return 0;
    }

    /**
     * Clear() writes the pre-wipe UserId here, the same value it gives setUserId and
     * setLastCustomerId.
     */
    public void setPreviousLoginUserId(int value) {
        editor.putInt(previousUserId, value);
        editor.commit();
    }

    public int getPreviousLoginUserId() {
        if (sharedpreferences.contains(previousUserId)) {
            return sharedpreferences.getInt(previousUserId, 0);
        }
        return 0;
    }

    /**
     * Restored by Clear(), so the pop-up flag survives a wipe.
     */
    public void setIsPsychivsAlertPopUpShow(boolean isShow) {
        editor.putBoolean(isPsychivsAlertPopUpShow, isShow);
        editor.commit();
    }

    public boolean getIsPsychivsAlertPopUpShow() {
        if (sharedpreferences.contains(isPsychivsAlertPopUpShow)) {
            return sharedpreferences.getBoolean(isPsychivsAlertPopUpShow, false);
        }
        return false;
    }

    /**
     * Stored as text though the name suggests a flag; Clear() carries the exact string across the
     * wipe.
     */
    public void setAppVersionPopUpVisibility(String isVisible) {
        editor.putString(AppVersionPopUpVisibility, isVisible);
        editor.commit();
    }

    public String getAppVersionPopUpVisibility() {
        if (sharedpreferences.contains(AppVersionPopUpVisibility)) {
            return sharedpreferences.getString(AppVersionPopUpVisibility, "");
        }
        return "";
    }

    /**
     * Boolean twin of the text value from getKrDeshboardDotIcon; Clear() restores both.
     */
    public boolean getIsKrDeshboardDotIconShow() {
        if (sharedpreferences.contains(isKrDeshboardDotIconShow)) {
            return sharedpreferences.getBoolean(isKrDeshboardDotIconShow, false);
        }
        return false;
    }

    public void setIsKrDeshboardDotIconShow(boolean isShow) {
        editor.putBoolean(isKrDeshboardDotIconShow, isShow);
        editor.commit();
    }

    /**
     * Restored by Clear() alongside the visibility text.
     */
    public void setAppVersionPopUpClickEvent(boolean isVisible) {
        editor.putBoolean(AppVersionPopUpClickEvent, isVisible);
        editor.commit();
    }

    public boolean getAppVersionPopUpClickEvent() {
        if (sharedpreferences.contains(AppVersionPopUpClickEvent)) {
            return sharedpreferences.getBoolean(AppVersionPopUpClickEvent, false);
        }
        return false;
    }

    /**
     * Clear() always writes false here rather than the pre-wipe value, so after a wipe the key
     * exists and reads false.
     */
    public void setIsEnlightenedUser(boolean showEnlighted) {
        editor.putBoolean(isEnlightenedUser, showEnlighted);
        editor.commit();
    }

    public boolean getIsEnlightenedUser() {
        if (sharedpreferences.contains(isEnlightenedUser)) {
            return sharedpreferences.getBoolean(isEnlightenedUser, false);
        }
        return false;
    }

    /**
     * Year and month are separate text entries, both carried across Clear().
     */
    public void setYear(String upGradeYear) {
        editor.putString(Year, upGradeYear);
        editor.commit();
    }

    public String getYear() {
        if (sharedpreferences.contains(Year)) {
            return sharedpreferences.getString(Year, "");
        }
        return "";
    }

    public void setMonth(String upGradeMonth) {
        editor.putString(Month, upGradeMonth);
        editor.commit();
    }

    public String getMonth() {
        if (sharedpreferences.contains(Month)) {
            return sharedpreferences.getString(Month, "");
        }
        return "";
    }

    /**
     * Writes through saveFcmToken while getFcmToken reads through FCMToken; both hold "Fcmtoken",
     * so the getter sees this value. Not restored by Clear().
     */
    public void setFcmToken(String value) {
        editor.putString(saveFcmToken, value);
        editor.commit();
    }

    /**
     * Reads "" when absent, for example after a Clear(), which does not put the token back.
     */
    public String getFcmToken() {
        if (sharedpreferences.contains(FCMToken)) {
            return sharedpreferences.getString(FCMToken, "");
        }
        return "";
    }

    /**
     * Key text "KrGifBChDotIcon"; the three gift dot flags are separate booleans and all are
     * restored by Clear().
     */
    public boolean getKrGiftBCDotIcon() {
        if (sharedpreferences.contains(KrGifBChDotIcon)) {
            return sharedpreferences.getBoolean(KrGifBChDotIcon, false);
        }
        return false;
    }

    public void setKrGiftBCDotIcon(boolean isShow) {
        editor.putBoolean(KrGifBChDotIcon, isShow);
        editor.commit();
    }

    public boolean getKrGiftMonthDotIcon() {
        if (sharedpreferences.contains(KrGiftMonthDotIcon)) {
            return sharedpreferences.getBoolean(KrGiftMonthDotIcon, false);
        }
        return false;
    }

    public void setKrGiftMonthDotIcon(boolean isShow) {
        editor.putBoolean(KrGiftMonthDotIcon, isShow);
        editor.commit();
    }

    public boolean getKrGiftYearDotIcon() {
        if (sharedpreferences.contains(KrGiftYearDotIcon)) {
            return sharedpreferences.getBoolean(KrGiftYearDotIcon, false);
        }
        return false;
    }

    public void setKrGiftYearDotIcon(boolean isShow) {
        editor.putBoolean(KrGiftYearDotIcon, isShow);
        editor.commit();
    }

    /**
     * Int id; 0 when absent and wiped by Clear().
     */
    public void setTutorialTypeID(int value) {
        editor.putInt(TutorialTypeID, value);
        editor.commit();
    }

    public int getTutorialTypeID() {
        if (sharedpreferences.contains(TutorialTypeID)) {
            return sharedpreferences.getInt(TutorialTypeID, 0);
        }
        return 0;
    }

    public void setBenefitPsychicData(String value) {
        editor.putString(benefitPsychicData, value);
        editor.commit();
    }

    /**
     * Also checks for a null store before reading; either a null store or an absent key gives "".
     */
    public String getBenefitPsychicData() {
        if (sharedpreferences != null && sharedpreferences.contains(benefitPsychicData)) {
            return sharedpreferences.getString(benefitPsychicData, "");
        }
        return "";
    }

    /**
     * Stored under "SaveSortingOrderForNoti", whose text differs from the constant's name.
     */
    public void setLastSortOrder(String sortOrder) {
        editor.putString(LastSortOrder, sortOrder);
        editor.commit();
    }

    public String getLastSortOrder() {
        if (sharedpreferences != null && sharedpreferences.contains(LastSortOrder)) {
            return sharedpreferences.getString(LastSortOrder, "");
        }
        return "";
    }

    /**
     * Text identifier; not carried across Clear().
     */
    public void setLoginIdentifier(String identifire) {
        editor.putString(LoginIdentifier, identifire);
        editor.commit();
    }

    public String getLoginIdentifier() {
        if (sharedpreferences.contains(LoginIdentifier)) {
            return sharedpreferences.getString(LoginIdentifier, "");
        }
        return "";
    }

    public void setPopUpIdentifier(String PopUpIdentifire) {
        editor.putString(PopUpIdentifier, PopUpIdentifire);
        editor.commit();
    }

    public String getPopUpIdentifier() {
        if (sharedpreferences.contains(PopUpIdentifier)) {
            return sharedpreferences.getString(PopUpIdentifier, "");
        }
        return "";
    }

    /**
     * Not restored by Clear(), so this flag reads false after a wipe.
     */
    public void setIsAppKilled(boolean isKilled) {
        editor.putBoolean(isAppKilled, isKilled);
        editor.commit();
    }

    public boolean getIsAppKilled() {
        if (sharedpreferences.contains(isAppKilled)) {
            return sharedpreferences.getBoolean(isAppKilled, false);
        }
        return false;
    }

    /**
     * Uses "isAppKilled_Tutorial", an entry separate from the plain isAppKilled flag.
     */
    public void setIsAppTutorialShowIfKilled(boolean value) {
        editor.putBoolean(isAppKilledTUTORIAL, value);
        editor.commit();
    }

    public boolean getIsAppTutorialShowIfKilled() {
        if (sharedpreferences.contains(isAppKilledTUTORIAL)) {
            return sharedpreferences.getBoolean(isAppKilledTUTORIAL, false);
        }
        return false;
    }

    /**
     * Stored under "TarotTutorialShow"; not restored by Clear().
     */
    public void setIstarotTutorialShow(boolean value) {
        editor.putBoolean(isTarotTutorialShow, value);
        editor.commit();
    }

    public boolean getIStarotTutorialShow() {
        if (sharedpreferences.contains(isTarotTutorialShow)) {
            return sharedpreferences.getBoolean(isTarotTutorialShow, false);
        }
        return false;
    }

    /**
     * Int status; 0 when absent.
     */
    public void setPendingTutorialStatus(int value) {
        editor.putInt(PendingTutorialStatus, value);
        editor.commit();
    }

    public int getPendingTutorialStatus() {
        if (sharedpreferences.contains(PendingTutorialStatus)) {
            return sharedpreferences.getInt(PendingTutorialStatus, 0);
        }
        return 0;
    }

    /**
     * Key text "isAppFromBackground_Tutorial"; independent of the killed-app tutorial flag.
     */
    public void setIsAppTutorialShowFromBackground(boolean value) {
        editor.putBoolean(isAppFromBackgroundTUTORIAL, value);
        editor.commit();
    }

    public boolean getIsAppTutorialShowFromBackground() {
        if (sharedpreferences.contains(isAppFromBackgroundTUTORIAL)) {
            return sharedpreferences.getBoolean(isAppFromBackgroundTUTORIAL, false);
        }
        return false;
    }

    public void setIsMultipleTutorial(boolean value) {
        editor.putBoolean(isMultipleTutorialShow, value);
        editor.commit();
    }

    public boolean getIsMultipleTutorial() {
        if (sharedpreferences.contains(isMultipleTutorialShow)) {
            return sharedpreferences.getBoolean(isMultipleTutorialShow, false);
        }
        return false;
    }

    public void setIsMyNotesScreen(boolean value) {
        editor.putBoolean(isMyNotesScreenShow, value);
        editor.commit();
    }

    public boolean getIsMyNotesScreen() {
        if (sharedpreferences.contains(isMyNotesScreenShow)) {
            return sharedpreferences.getBoolean(isMyNotesScreenShow, false);
        }
        return false;
    }

    public void setIsMyNotesButtonEnabled(boolean value) {
        editor.putBoolean(isMyNotesButtonEnabled, value);
        editor.commit();
    }

    public boolean getIsMyNotesButtonEnabled() {
        if (sharedpreferences.contains(isMyNotesButtonEnabled)) {
            return sharedpreferences.getBoolean(isMyNotesButtonEnabled, false);
        }
        return false;
    }

    public void setIsKrUpdateTutorial(boolean value) {
        editor.putBoolean(isKrUpdateTutorialShow, value);
        editor.commit();
    }

    public boolean getIsKrUpdateTutorial() {
        if (sharedpreferences.contains(isKrUpdateTutorialShow)) {
            return sharedpreferences.getBoolean(isKrUpdateTutorialShow, false);
        }
        return false;
    }

    /**
     * Key text "isApp_lounch_first_time"; wiped by Clear(), so it reads false afterwards.
     */
    public void setisAppFirstTimelaunch(boolean value) {
        editor.putBoolean(isAppFirstTimelaunch, value);
        editor.commit();
    }

    public boolean getIsAppFirstTimeLaunch() {
        if (sharedpreferences.contains(isAppFirstTimelaunch)) {
            return sharedpreferences.getBoolean(isAppFirstTimelaunch, false);
        }
        return false;
    }

    /**
     * Uses "is_AppShow_formiddlebanner", the same text as the isAppShow constant; the only banner
     * flag here that Clear() restores.
     */
    public void setIsShowBanner(boolean value) {
        editor.putBoolean(isShowBanner, value);
        editor.commit();
    }

    public boolean getIsShowBanner() {
        if (sharedpreferences.contains(isShowBanner)) {
            return sharedpreferences.getBoolean(isShowBanner, false);
        }
        return false;
    }

    /**
     * Uses "isAppShowed", the same text as the isAppShowed constant; not restored by Clear().
     */
    public void setIsBottomShowBanner(boolean value) {
        editor.putBoolean(isBottomShowBanner, value);
        editor.commit();
    }

    public boolean getIsBottomShowBanner() {
        if (sharedpreferences.contains(isBottomShowBanner)) {
            return sharedpreferences.getBoolean(isBottomShowBanner, false);
        }
        return false;
    }

    /**
     * Int count; 0 when never set, and reset by Clear().
     */
    public void setNcBannerBackgroundCount(int value) {
        editor.putInt(NcBannerBackgroundCount, value);
        editor.commit();
    }

    public int getNcBannerBackgroundCount() {
        if (sharedpreferences.contains(NcBannerBackgroundCount)) {
            return sharedpreferences.getInt(NcBannerBackgroundCount, 0);
        }
        return 0;
    }

    public void setAppRatingAndReviewPopupCount(int isCount) {
        editor.putInt(RATING_AND_REVIEW_POPuP_COUNT, isCount);
        editor.commit();
    }

    /**
     * An absent key yields 1. Clear() reads this before the wipe and writes it back, so a count
     * that was never set is stored as 1 afterwards and the key then exists.
     */
    public int getAppRatingAndReviewPopupCount() {
        if (sharedpreferences.contains(RATING_AND_REVIEW_POPuP_COUNT)) {
            return sharedpreferences.getInt(RATING_AND_REVIEW_POPuP_COUNT, 1);
        }
        return 1;
    }

    public void setAppRatingAndReviewPopupStatus(int isCount) {
        editor.putInt(RATING_AND_REVIEW_POPuP_STARUS, isCount);
        editor.commit();
    }

    /**
     * Also falls back to 1; Clear() writes back whatever this returned, fallback included.
     */
    public int getAppRatingAndReviewPopupStatus() {
        if (sharedpreferences.contains(RATING_AND_REVIEW_POPuP_STARUS)) {
            return sharedpreferences.getInt(RATING_AND_REVIEW_POPuP_STARUS, 1);
        }
        return 1;
    }

    public void setAppRatingAndReviewPopupDate(String date) {
        editor.putString(RATING_AND_REVIEW_POPuP_DATE, date);
        editor.commit();
    }

    /**
     * Restored by Clear(); reads "" when never set.
     */
    public String getAppRatingAndReviewPopupDate() {
        if (sharedpreferences.contains(RATING_AND_REVIEW_POPuP_DATE)) {
            return sharedpreferences.getString(RATING_AND_REVIEW_POPuP_DATE, "");
        }
        return "";
    }

    /**
     * This and the tutorial keys that follow are all restored by Clear(), so they persist through
     * a wipe.
     */
    public void setUpdateAppPromptKey(boolean value) {
        editor.putBoolean(isUpdateAppPromptKey, value);
        editor.commit();
    }

    public boolean getUpdateAppPromptKey() {
        if (sharedpreferences.contains(isUpdateAppPromptKey)) {
            return sharedpreferences.getBoolean(isUpdateAppPromptKey, false);
        }
        return false;
    }

    public void setLoyaltyNonKRTutorialKey(boolean value) {
        editor.putBoolean(isLoyaltyNonKRTutorialKey, value);
        editor.commit();
    }

    public boolean getLoyaltyNonKRTutorialKey() {
        if (sharedpreferences.contains(isLoyaltyNonKRTutorialKey)) {
            return sharedpreferences.getBoolean(isLoyaltyNonKRTutorialKey, false);
        }
        return false;
    }

    public void setNavigationTutorialKey(boolean value) {
        editor.putBoolean(isNavigationTutorialKey, value);
        editor.commit();
    }

    public boolean getNavigationTutorialKey() {
        if (sharedpreferences.contains(isNavigationTutorialKey)) {
            return sharedpreferences.getBoolean(isNavigationTutorialKey, false);
        }
        return false;
    }

    public void setPsychicAlertsKey(boolean value) {
        editor.putBoolean(isPsychicAlertsKey, value);
        editor.commit();
    }

    public boolean getPsychicAlertsKey() {
        if (sharedpreferences.contains(isPsychicAlertsKey)) {
            return sharedpreferences.getBoolean(isPsychicAlertsKey, false);
        }
        return false;
    }

    public void setKarmaRewardsKey(boolean value) {
        editor.putBoolean(isKarmaRewardsKey, value);
        editor.commit();
    }

    public boolean getKarmaRewardsKey() {
        if (sharedpreferences.contains(isKarmaRewardsKey)) {
            return sharedpreferences.getBoolean(isKarmaRewardsKey, false);
        }
        return false;
    }

    /**
     * Boolean under "isNewUserLandingPush"; kept across Clear().
     */
    public void setLandingNotificationUser(boolean isNewuser) {
        editor.putBoolean(isNewUserLandingPush, isNewuser);
        editor.commit();
    }

    public boolean getLandingNotificationUser() {
        if (sharedpreferences.contains(isNewUserLandingPush)) {
            return sharedpreferences.getBoolean(isNewUserLandingPush, false);
        }
        return false;
    }

    /**
     * Kept across Clear(), so it stays set once it has been written true.
     */
    public void setAppInstalledFirstTime(boolean isInstalled) {
        editor.putBoolean(isAppInstalledFirstTimeEvent, isInstalled);
        editor.commit();
    }

    public boolean getAppInstalledFirstTime() {
        if (sharedpreferences.contains(isAppInstalledFirstTimeEvent)) {
            return sharedpreferences.getBoolean(isAppInstalledFirstTimeEvent, false);
        }
        return false;
    }

    /**
     * Restored by Clear() from the value read before the wipe.
     */
    public void setAppTopBannerPromoSelect(boolean value) {
        editor.putBoolean(isBannerSelectPromo, value);
        editor.commit();
    }

    public boolean getAppTopBannerPromoSelect() {
        if (sharedpreferences.contains(isBannerSelectPromo)) {
            return sharedpreferences.getBoolean(isBannerSelectPromo, false);
        }
        return false;
    }

    public void setSignUpTutorialUser(boolean isNewuser) {
        editor.putBoolean(isKrSignUpTutorial, isNewuser);
        editor.commit();
    }

    public boolean getSignUpTutorialUser() {
        if (sharedpreferences.contains(isKrSignUpTutorial)) {
            return sharedpreferences.getBoolean(isKrSignUpTutorial, false);
        }
        return false;
    }

    /**
     * Not among the values Clear() restores, so it reads false after a wipe.
     */
    public void setKrLabelShowOnNcStep(boolean value) {
        editor.putBoolean(krLabelShowOnNcStep, value);
        editor.commit();
    }

    public boolean getKrLabelShowOnNcStep() {
        if (sharedpreferences.contains(krLabelShowOnNcStep)) {
            return sharedpreferences.getBoolean(krLabelShowOnNcStep, false);
        }
        return false;
    }


    /**
     * Pairs with getNotificationLandingBanner through "isNotificationLandingBanner"; restored by
     * Clear().
     */
    public void setNotificationLamdingBanner(boolean isNewuser) {
        editor.putBoolean(isNotificationLandingBanner, isNewuser);
        editor.commit();
    }

    public boolean getNotificationLandingBanner() {
        if (sharedpreferences.contains(isNotificationLandingBanner)) {
            return sharedpreferences.getBoolean(isNotificationLandingBanner, false);
        }
        return false;
    }

    /**
     * A separate key from customerId. Clear() restores it and also copies it into lastCustomerId
     * and previousUserId.
     */
    public void setUserId(int value) {
        editor.putInt(UserId, value);
        editor.commit();
    }

    public int getUserId() {
        if (sharedpreferences.contains(UserId)) {
            return sharedpreferences.getInt(UserId, 0);
        }
        return 0;
    }

    /**
     * Stored under "NcExpandablePrice"; not restored by Clear().
     */
    public void setExpandablePrice(boolean expandan) {
        editor.putBoolean(isExpandablePrice, expandan);
        editor.commit();
    }

    public boolean getExpandablePrice() {
        if (sharedpreferences.contains(isExpandablePrice)) {
            return sharedpreferences.getBoolean(isExpandablePrice, false);
        }
        return false;
    }

    /**
     * Stores an empty set instead of removing the key, so getLatestTestimonialSearch then returns
     * an empty set rather than null.
     */
    public void clearTestimonialSearch() {
        LinkedHashSet<String> temp = new LinkedHashSet<>();
        editor.putStringSet(USER_SEARCH, temp);
        editor.commit();
    }

    /**
     * Copies the stored set into a new list before adding, so the set returned by getStringSet is
     * never changed in place, which Android forbids for sets it hands out.
     */
    public void saveLatestTestimonialSearch(String search) {
        Set<String> set = null;
        List<String> list = new ArrayList<>();
        // Reads the stored set twice, and both calls see the same committed entry.
        if (getLatestTestimonialSearch() != null) {
            list.addAll(getLatestTestimonialSearch());
            list.add(search);
            //to make set distinct
            set = new HashSet<String>(list);
            // Trims only when the set reaches exactly six. Starting from five distinct entries, a
            // new distinct search makes six and one is dropped, leaving five, while a repeated
            // search leaves the count unchanged. Each call adds at most one entry, so the stored
            // set never holds more than five.
            if (set.size() == 6) {
                // The entry dropped is the first in HashSet iteration order, which follows the
                // element hashes rather than the order the searches were added.
                Object[] objects = set.toArray();
                set.remove(objects[0]);
            }
        } else {
            // No stored set yet, so start a new one holding just this search.
            set = new HashSet<>();
            set.add(search);
        }
        editor.putStringSet(USER_SEARCH, set);
        editor.commit();
    }

    /**
     * Returns null when the key is absent, otherwise the stored instance, which callers must not
     * modify in place.
     */
    public Set<String> getLatestTestimonialSearch() {
        if (sharedpreferences.contains(USER_SEARCH)) {
            return sharedpreferences.getStringSet(USER_SEARCH, null);
        }
        return null;
    }

    /**
     * Text id; not carried across Clear().
     */
    public void setScreenIdentifier(String screenId) {
        editor.putString(ScreenIdentifier, screenId);
        editor.commit();
    }

    public String getScreenIdentifier() {
        if (sharedpreferences.contains(ScreenIdentifier)) {
            return sharedpreferences.getString(ScreenIdentifier, "");
        }
        return "";
    }

    //for save Hashmap
    public void saveToolTipPsychicsArrayList(HashMap<String, Integer> list) {
        // Gson writes the map as a JSON object keyed by the strings, for example {"a":2}; a null
        // map is stored as "null".
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(ToolTipPsychics, json);
        editor.commit();
    }

    /**
     * The TypeToken keeps the HashMap<String, Integer> type, so values come back as Integer rather
     * than the Double that Gson uses for numbers of unknown type; returns null when absent.
     */
    public HashMap<String, Integer> getToolTipPsychicsArrayList() {
        if (sharedpreferences.contains(ToolTipPsychics)) {
            Gson gson = new Gson();
            String json = sharedpreferences.getString(ToolTipPsychics, null);
            Type type = new TypeToken<HashMap<String, Integer>>() {
            }.getType();
            return gson.fromJson(json, type);
        }
        return null;
    }

    /**
     * Int id; 0 when absent and after Clear().
     */
    public void setMissedCallNotificationId(int missedcallnotificationid) {
        editor.putInt(missedcallnotification_id, missedcallnotificationid);
        editor.commit();
    }

    public int getMissedCallNotificationId() {
        if (sharedpreferences.contains(missedcallnotification_id)) {
            return sharedpreferences.getInt(missedcallnotification_id, 0);
        }
        return 0;
    }

    /**
     * Stored under "currentdate" despite the method name; restored by Clear().
     */
    public void setExpDate(String date) {
        editor.putString(currentdate, date);
        editor.commit();
    }

    public String getExpDate() {
        if (sharedpreferences.contains(currentdate)) {
            return sharedpreferences.getString(currentdate, "");
        }
        return "";
    }

    /**
     * Restored by Clear() together with the date text.
     */
    public void setIsDateValid(boolean isDate) {
        editor.putBoolean(isDateValid, isDate);
        editor.commit();
    }

    public boolean getIsDateValid() {
        if (sharedpreferences.contains(isDateValid)) {
            return sharedpreferences.getBoolean(isDateValid, false);
        }
        return false;
    }

    public void setIsAPPBackPsyBio(boolean value) {
        editor.putBoolean(isAppBackPsychicsBio, value);
        editor.commit();
    }

    /**
     * Key text "AccCreateEventNc"; not restored by Clear(), so it reads false after a wipe.
     */
    public boolean getIsAccCreateNcEvent() {
        if (sharedpreferences.contains(AccCreateEventNc)) {
            return sharedpreferences.getBoolean(AccCreateEventNc, false);
        }
        return false;
    }

    public void setIsAccCreateNcEvent(boolean value) {
        editor.putBoolean(AccCreateEventNc, value);
        editor.commit();
    }

    public boolean getIsAPPBackPsyBio() {
        if (sharedpreferences.contains(isAppBackPsychicsBio)) {
            return sharedpreferences.getBoolean(isAppBackPsychicsBio, false);
        }
        return false;
    }

    /**
     * Minutes as an int with fallback 0; the warning and appointment values below use their own
     * keys and the same fallback.
     */
    public void setChatEndBeforeMins(int value) {
        editor.putInt(chatEndBeforeMins, value);
        editor.commit();
    }

    public int getChatEndBeforeMins() {
        if (sharedpreferences.contains(chatEndBeforeMins)) {
            return sharedpreferences.getInt(chatEndBeforeMins, 0);
        }
        return 0;
    }

    public void setChatEndWarningBeforeMins(int value) {
        editor.putInt(chatEndWarningBeforeMins, value);
        editor.commit();
    }

    public int getChatEndWarningBeforeMins() {
        if (sharedpreferences.contains(chatEndWarningBeforeMins)) {
            return sharedpreferences.getInt(chatEndWarningBeforeMins, 0);
        }
        return 0;
    }

    public void setUpcomingAppointmentNotifyMins(int value) {
        editor.putInt(upcomingAppointmentNotifyMins, value);
        editor.commit();
    }

    public int getUpcomingAppointmentNotifyMins() {
        if (sharedpreferences.contains(upcomingAppointmentNotifyMins)) {
            return sharedpreferences.getInt(upcomingAppointmentNotifyMins, 0);
        }
        return 0;
    }

    public void setAppChatFlowType(int value) {
        editor.putInt(appChatFlowType, value);
        editor.commit();
    }

    /**
     * Falls back to 1 rather than 0 when absent; not restored by Clear().
     */
    public int getAppChatFlowType() {
        if (sharedpreferences.contains(appChatFlowType)) {
            return sharedpreferences.getInt(appChatFlowType, 1);
        }
        return 1;
    }

    public void setChatPlatformID(int value) {
        editor.putInt(chatPlatformID, value);
        editor.commit();
    }

    /**
     * Also falls back to 1 when never set.
     */
    public int getChatPlatformID() {
        if (sharedpreferences.contains(chatPlatformID)) {
            return sharedpreferences.getInt(chatPlatformID, 1);
        }
        return 1;
    }

    public void setappMaxCacheLimit(int value) {
        editor.putInt(appMaxCacheLimit, value);
        editor.commit();
    }

    /**
     * Falls back to 10 when absent, so a missing setting still gives a non-zero limit.
     */
    public int getappMaxCacheLimit() {
        if (sharedpreferences.contains(appMaxCacheLimit)) {
            return sharedpreferences.getInt(appMaxCacheLimit, 10);
        }
        return 10;
    }

    /**
     * Restored by Clear(), so the opt-in choice survives a wipe.
     */
    public void setOptInOut(boolean value) {
        editor.putBoolean(optInOut, value);
        editor.commit();
    }

    public boolean getOptInOut() {
        if (sharedpreferences.contains(optInOut)) {
            return sharedpreferences.getBoolean(optInOut, false);
        }
        return false;
    }

    public void setIsPushApiCall(boolean value) {
        editor.putBoolean(isPushApiCall, value);
        editor.commit();
    }

    public boolean getIsPushApiCall() {
        if (sharedpreferences.contains(isPushApiCall)) {
            return sharedpreferences.getBoolean(isPushApiCall, false);
        }
        return false;
    }

    /**
     * Restored by Clear(); reads 0 when never set.
     */
    public void setPsychicStatusRefreshSecond(int second) {
        editor.putInt(psychicStatusRefreshSecond, second);
        editor.commit();
    }

    public int getPsychicStatusRefreshSecond() {
        if (sharedpreferences.contains(psychicStatusRefreshSecond)) {
            return sharedpreferences.getInt(psychicStatusRefreshSecond, 0);
        }
        return 0;
    }

    /**
     * SMS and web-chat flags are independent; nothing here keeps them from both being true.
     */
    public void setIsSmsFlow(boolean value) {
        editor.putBoolean(isSmsFlow, value);
        editor.commit();
    }

    public boolean getisSmsFlow() {
        if (sharedpreferences.contains(isSmsFlow)) {
            return sharedpreferences.getBoolean(isSmsFlow, false);
        }
        return false;
    }

    public void setIsWebChatFlow(boolean value) {
        editor.putBoolean(isWebChatFlow, value);
        editor.commit();
    }

    public boolean getisWebChatFlow() {
        if (sharedpreferences.contains(isWebChatFlow)) {
            return sharedpreferences.getBoolean(isWebChatFlow, false);
        }
        return false;
    }

    public void setAppkilledMixpanel(boolean value) {
        editor.putBoolean(appkilledMixpanel, value);
        editor.commit();
    }

    public boolean getAppkilledMixpanel() {
        if (sharedpreferences.contains(appkilledMixpanel)) {
            return sharedpreferences.getBoolean(appkilledMixpanel, false);
        }
        return false;
    }

    /**
     * One of the few booleans here whose fallback is true.
     */
    public void setAppkilledToAvoidAppLunch(boolean value) {
        editor.putBoolean(appkilledToAvoidAppLunch, value);
        editor.commit();
    }

    /**
     * Reads true when never written, and also after Clear(), which does not restore it.
     */
    public boolean getAppkilledToAvoidAppLunch() {
        if (sharedpreferences.contains(appkilledToAvoidAppLunch)) {
            return sharedpreferences.getBoolean(appkilledToAvoidAppLunch, true);
        }
        return true;
    }


    /**
     * Restored by Clear(), unlike the first and last name.
     */
    public void setUsername(String value) {
        editor.putString(username, value);
        editor.commit();
    }

    public String getUsername() {
        if (sharedpreferences.contains(username)) {
            return sharedpreferences.getString(username, "");
        }
        return "";
    }

    /**
     * Text under "authSource"; wiped by Clear().
     */
    public void setAuthSourcename(String value) {
        editor.putString(authSource, value);
        editor.commit();
    }

    public String getAuthSourcename() {
        if (sharedpreferences.contains(authSource)) {
            return sharedpreferences.getString(authSource, "");
        }
        return "";
    }

    /**
     * URL text kept as given; "" when absent.
     */
    public void setChattowebUrl(String value) {
        editor.putString(chattowebUrl, value);
        editor.commit();
    }

    public String getChattowebUrl() {
        if (sharedpreferences.contains(chattowebUrl)) {
            return sharedpreferences.getString(chattowebUrl, "");
        }
        return "";
    }


    /**
     * Stored under "interrupterShow", whose text differs from the method name.
     */
    public void setInterrupterScreenDismiss(boolean promo) {
        editor.putBoolean(interrupterShow, promo);
        editor.commit();
    }

    public boolean getInterrupterScreenDismiss() {
        if (sharedpreferences.contains(interrupterShow)) {
            return sharedpreferences.getBoolean(interrupterShow, false);
        }
        return false;
    }

    /**
     * Stored under "interrupterGetValue".
     */
    public void setInterrupterVersionApiShow(boolean promo) {
        editor.putBoolean(interrupterGetValue, promo);
        editor.commit();
    }

    public boolean getInterrupterVersionApiShow() {
        if (sharedpreferences.contains(interrupterGetValue)) {
            return sharedpreferences.getBoolean(interrupterGetValue, false);
        }
        return false;
    }

    public void setPsyExtnIdInterPutterScreen(int psyExtnId) {
        editor.putInt(interrupterPsyExtnId, psyExtnId);
        editor.commit();
    }

    /**
     * Falls back to 1 when absent, not 0.
     */
    public int getPsyExtnIdInterPutterScreen() {
        if (sharedpreferences.contains(interrupterPsyExtnId)) {
            return sharedpreferences.getInt(interrupterPsyExtnId, 1);
        }
        return 1;
    }

    /**
     * Size stored under "isBannerSize"; the getter falls back to 1.
     */
    public void setCallbackChatBannerListSize(int listsize) {
        editor.putInt(isBannerSize, listsize);
        editor.commit();
    }

    public int getCallbackChatBannerListSize() {
        if (sharedpreferences.contains(isBannerSize)) {
            return sharedpreferences.getInt(isBannerSize, 1);
        }
        return 1;
    }

    public void setCallbackBannerHide(boolean banner) {
        editor.putBoolean(isCallbackBannerHide, banner);
        editor.commit();
    }

    /**
     * Reads the flag written by setCallbackBannerHide; false when absent.
     */
    public boolean getCallbackBammerHide() {
        if (sharedpreferences.contains(isCallbackBannerHide)) {
            return sharedpreferences.getBoolean(isCallbackBannerHide, false);
        }
        return false;
    }

    // Appends the reading id to the stored comma-separated list
    public void setCallbackChatBannerreadingIDListSize(int readingid) {
        // Reads the whole list and writes it back with the id and a trailing comma: "" becomes
        // "12,", then "12,7,". Nothing checks for duplicates, so saving 12 again gives "12,7,12,".
        String  localSave = getSavedReadingIds();
        // The text grows by one entry per call until the store is wiped; Clear() does not carry it
        // over.
        editor.putString(isSavereadingId, localSave+""+readingid+",");
        editor.commit();
    }

    /**
     * Returns the raw comma-separated text of saved reading ids.
     */
    public String getSavedReadingIds() {
        // Each entry ends with a comma, and String.split drops trailing empty strings, so
        // "12,7,".split(",") gives ["12", "7"].
        if (sharedpreferences.contains(isSavereadingId)) {
            return sharedpreferences.getString(isSavereadingId,"");
        }
        return "";
    }


    /**
     * Date text; not restored by Clear().
     */
    public void setAppRecentReadingPopupDate(String date) {
        editor.putString(RECENT_READING_PIPUP_DATE, date);
        editor.commit();
    }

    public String getAppRecentReadingPopupDate() {
        if (sharedpreferences.contains(RECENT_READING_PIPUP_DATE)) {
            return sharedpreferences.getString(RECENT_READING_PIPUP_DATE, "");
        }
        return "";
    }

    /**
     * Stored under "headerAppInstallDate", the same text as the lower-case headerAppInstallDate
     * constant; wiped by Clear().
     */
    public void setAppInstallDateHeader(String otp) {
        editor.putString(HeaderAppInstallDate, otp);
        editor.commit();
    }

    public String getAppInstallDateHeader() {
        if (sharedpreferences.contains(HeaderAppInstallDate)) {
            return sharedpreferences.getString(HeaderAppInstallDate, "");
        }
        return "";
    }

    /**
     * Version text under "AppInstallVersion"; not carried across Clear().
     */
    public void setAppVarsionAppInstall(String otp) {
        editor.putString(AppInstallVersion, otp);
        editor.commit();
    }

    public String getAppVarsionAppInstall() {
        if (sharedpreferences.contains(AppInstallVersion)) {
            return sharedpreferences.getString(AppInstallVersion, "");
        }
        return "";
    }

    public void setPsychicsInCircle(String name) {
        editor.putString(psychicsInCircle, name);
        editor.commit();
    }

    public String getPsychicsInCircle() {
        if (sharedpreferences.contains(psychicsInCircle)) {
            return sharedpreferences.getString(psychicsInCircle, "");
        }
        return "";
    }

    /**
     * Stored under "isDepplinkFilter"; false when absent.
     */
    public void setDepplinkFilterValue(boolean filter) {
        editor.putBoolean(isDepplinkFilter, filter);
        editor.commit();
    }

    public boolean getDepplinkFilterValue() {
        if (sharedpreferences.contains(isDepplinkFilter)) {
            return sharedpreferences.getBoolean(isDepplinkFilter, false);
        }
        return false;
    }


    /**
     * Restored by Clear(), so this cached text outlives a wipe.
     */
    public void setNCVideoPopUpsData(String data) {
        editor.putString(NC_Video_Pop_Ups_Data, data);
        editor.commit();
    }
    public String getNCVideoPopUpsData() {
        if (sharedpreferences.contains(NC_Video_Pop_Ups_Data)) {
            return sharedpreferences.getString(NC_Video_Pop_Ups_Data, "");
        }
        return "";
    }

    /**
     * Text record kept as given; wiped by Clear().
     */
    public void setFilterDataRecord(String data) {
        editor.putString(FilterDataRecord, data);
        editor.commit();
    }
    public String getFilterDataRecord() {
        if (sharedpreferences.contains(FilterDataRecord)) {
            return sharedpreferences.getString(FilterDataRecord, "");
        }
        return "";
    }

    public void setPackageValue(String data) {
        editor.putString(packageValue, data);
        editor.commit();
    }

    public String getPackageValue() {
        if (sharedpreferences.contains(packageValue)) {
            return sharedpreferences.getString(packageValue, "");
        }
        return "";
    }

    /**
     * Restored by Clear() from the value read before the wipe.
     */
    public void setAppVersionFromApi(String data) {
        editor.putString(AppVersionFromApi, data);
        editor.commit();
    }

    public String getAppVersionFromApi() {
        if (sharedpreferences.contains(AppVersionFromApi)) {
            return sharedpreferences.getString(AppVersionFromApi, "");
        }
        return "";
    }

    public void setIsViewScrollEnd(boolean data) {
        editor.putBoolean(isViewScrollEnd, data);
        editor.commit();
    }

    public boolean getIsViewScrollEnd() {
        if (sharedpreferences.contains(isViewScrollEnd)) {
            return sharedpreferences.getBoolean(isViewScrollEnd, false);
        }
        return false;
    }

    /**
     * The parameter hides the offerid key constant inside this method; the value is stored under
     * ncBannerOfferPosition.
     */
    public void setNCBannerOfferPosition(int offerid) {
        editor.putInt(ncBannerOfferPosition, offerid);
        editor.commit();
    }

    public int getNCBannerOfferPosition() {
        if (sharedpreferences.contains(ncBannerOfferPosition)) {
            return sharedpreferences.getInt(ncBannerOfferPosition, 0);
        }
        return 0;
    }

    public void setaddAppEventEnabled(boolean addAppEvent) {
        editor.putBoolean(addAppEventEnabled, addAppEvent);
        editor.commit();
    }

    public boolean getaddAppEventEnabled() {
        if (sharedpreferences.contains(addAppEventEnabled)) {
            return sharedpreferences.getBoolean(addAppEventEnabled, false);
        }
        return false;
    }

    public void setIsAppVersionUpdate(boolean updateNewAppVersion) {
        editor.putBoolean(isAppVersionUpdate, updateNewAppVersion);
        editor.commit();
    }

    public boolean getIsAppVersionUpdate() {
        if (sharedpreferences.contains(isAppVersionUpdate)) {
            return sharedpreferences.getBoolean(isAppVersionUpdate, false);
        }
        return false;
    }

    /**
     * Restored by Clear(); reads false when never set.
     */
    public void setIsSettingButtonClick(boolean value) {
        editor.putBoolean(isSettingButtonClick, value);
        editor.commit();
    }

    public boolean getIsSettingButtonClick() {
        if (sharedpreferences.contains(isSettingButtonClick)) {
            return sharedpreferences.getBoolean(isSettingButtonClick, false);
        }
        return false;
    }

    public void setUpdateAppSettingsEnabled(boolean value) {
        editor.putBoolean(updateAppSettingsEnabled, value);
        editor.commit();
    }

    public boolean getUpdateAppSettingsEnabled() {
        if (sharedpreferences.contains(updateAppSettingsEnabled)) {
            return sharedpreferences.getBoolean(updateAppSettingsEnabled, false);
        }
        return false;
    }

    public void setIsSignUpChatFlow(boolean value) {
        editor.putBoolean(isSignUpChatFlow, value);
        editor.commit();
    }

    public boolean getIsSignUpChatFlow() {
        if (sharedpreferences.contains(isSignUpChatFlow)) {
            return sharedpreferences.getBoolean(isSignUpChatFlow, false);
        }
        return false;
    }

    public void setIsPushNotificationSwitchValue(boolean isSwitchValue) {
        editor.putBoolean(isPushNotificationSwitch, isSwitchValue);
        editor.commit();
    }

    public boolean getIsPushNotificationSwitchValue() {
        if (sharedpreferences.contains(isPushNotificationSwitch)) {
            return sharedpreferences.getBoolean(isPushNotificationSwitch, false);
        }
        return false;
    }

    /**
     * The key text begins with "is" but holds date text; "" when absent.
     */
    public void setAppInstallDateChatSupportApi(String date) {
        editor.putString(isAddChatApiInstallDate, date);
        editor.commit();
    }

    public String getAppInstallDateChatSupportApi() {
        if (sharedpreferences.contains(isAddChatApiInstallDate)) {
            return sharedpreferences.getString(isAddChatApiInstallDate, "");
        }
        return "";
    }

    /**
     * A boolean despite "URL" in the key text.
     */
    public void setHowItWorksVideoFlag(boolean flag) {
        editor.putBoolean(isHowItWorksVideoURL, flag);
        editor.commit();
    }

    public boolean getHowItWorksVideoFlag() {
        if (sharedpreferences.contains(isHowItWorksVideoURL)) {
            return sharedpreferences.getBoolean(isHowItWorksVideoURL, false);
        }
        return false;
    }

    /**
     * Restored by Clear(), so the selection survives a wipe.
     */
    public void setIsForYouSelected(boolean error) {
        editor.putBoolean(isForYouSelected, error);
        editor.commit();
    }

    public boolean getIsForYouSelected() {
        if (sharedpreferences.contains(isForYouSelected)) {
            return sharedpreferences.getBoolean(isForYouSelected, false);
        }
        return false;
    }

    /**
     * Price kept as text, with no parsing; the credit value below is stored the same way.
     */
    public void setNCBasePrice(String price) {
        editor.putString(ncBasePricePsychics, price);
        editor.commit();
    }

    public String getNCBasePrice() {
        if (sharedpreferences.contains(ncBasePricePsychics)) {
            return sharedpreferences.getString(ncBasePricePsychics, "");
        }
        return "";
    }

    public void setNcCreditValue(String value) {
        editor.putString(ncCreditPricePsychics, value);
        editor.commit();
    }

    public String getNCCreditValue() {
        if (sharedpreferences.contains(ncCreditPricePsychics)) {
            return sharedpreferences.getString(ncCreditPricePsychics, "");
        }
        return "";
    }


    public void setIsAppReadingReminderShowIfKilled(boolean value) {
        editor.putBoolean(isAppKilledReadingReminder, value);
        editor.commit();
    }

    public boolean getIsAppReadingReminderShowIfKilled() {
        if (sharedpreferences.contains(isAppKilledReadingReminder)) {
            return sharedpreferences.getBoolean(isAppKilledReadingReminder, false);
        }
        return false;
    }

    /**
     * Stored under "isjSonDataFromAPI" and holds text, not a boolean.
     */
    public void setIsJSonDataFromAPI(String value) {
        editor.putString(isJSonDataFromAPI, value);
        editor.commit();
    }

    public String getIsJSonDataFromAPI() {
        if (sharedpreferences.contains(isJSonDataFromAPI)) {
            return sharedpreferences.getString(isJSonDataFromAPI, "");
        }
        return "";
    }

    public void setIsAppReadingReminderCloseBtn(boolean value) {
        editor.putBoolean(isCloseReadingReminder, value);
        editor.commit();
    }

    public boolean getIsAppReadingReminderCloseBtn() {
        if (sharedpreferences.contains(isCloseReadingReminder)) {
            return sharedpreferences.getBoolean(isCloseReadingReminder, false);
        }
        return false;
    }

    /**
     * Int position; 0 when absent. The matching text value is stored separately below.
     */
    public void setcontactUSDropDownPosition(int value) {
        editor.putInt(isContactUsDropDownPosition, value);
        editor.commit();
    }

    public int getcontactUSDropDownPosition() {
        if (sharedpreferences.contains(isContactUsDropDownPosition)) {
            return sharedpreferences.getInt(isContactUsDropDownPosition, 0);
        }
        return 0;
    }

    public void setContactUsDropDownValue(String value) {
        editor.putString(isContactUsDropDownValue, value);
        editor.commit();
    }

    public String getContactUsDropDownValue() {
        if (sharedpreferences.contains(isContactUsDropDownValue)) {
            return sharedpreferences.getString(isContactUsDropDownValue, "");
        }
        return "";
    }

    /**
     * Stored under "multivarientValues".
     */
    public void setMultiVariantValue(String value) {
        editor.putString(MultiVariant, value);
        editor.commit();
    }

    public String getMultiVariantValue() {
        if (sharedpreferences.contains(MultiVariant)) {
            return sharedpreferences.getString(MultiVariant, "");
        }
        return "";
    }


    /**
     * Restored by Clear() from the value read before the wipe.
     */
    public void setTarotDDSelectedItemPos(int value) {
        editor.putInt(TarotDDSelectedItemPos, value);
        editor.commit();
    }

    public int getTarotDDSelectedItemPos() {
        if (sharedpreferences.contains(TarotDDSelectedItemPos)) {
            return sharedpreferences.getInt(TarotDDSelectedItemPos, 0);
        }
        return 0;
    }

    public void setPsychicNotificationHide(boolean value) {
        editor.putBoolean(isPsychicNotification, value);
        editor.commit();
    }

    /**
     * Falls back to true when absent, and also after Clear(), which does not restore it.
     */
    public boolean getPsychicNotificationHide() {
        if (sharedpreferences.contains(isPsychicNotification)) {
            return sharedpreferences.getBoolean(isPsychicNotification, true);
        }
        return true;
    }

    public void setPsychicEmptyLearnMore(boolean isShowHide) {
        editor.putBoolean(isPsychicEmptyLearnMore, isShowHide);
        editor.commit();
    }

    public boolean getPsychicEmptyLearnMore() {
        if (sharedpreferences.contains(isPsychicEmptyLearnMore)) {
            return sharedpreferences.getBoolean(isPsychicEmptyLearnMore, false);
        }
        return false;
    }

    /**
     * Stored under "isreadBannedSwitch".
     */
    public void setFirstRadingBannerSwitch(boolean isShowHide) {
        editor.putBoolean(isFirstRadingBannerSwitch, isShowHide);
        editor.commit();
    }

    public boolean getFirstRadingBannerSwitch() {
        if (sharedpreferences.contains(isFirstRadingBannerSwitch)) {
            return sharedpreferences.getBoolean(isFirstRadingBannerSwitch, false);
        }
        return false;
    }

    public void setSegmentIdentifyEnable(boolean isShowHide) {
        editor.putBoolean(isSegmentIdentifyEnable, isShowHide);
        editor.commit();
    }

    public boolean getSegmentIdentifyEnable() {
        if (sharedpreferences.contains(isSegmentIdentifyEnable)) {
            return sharedpreferences.getBoolean(isSegmentIdentifyEnable, false);
        }
        return false;
    }

    /**
     * The setter and getter names differ (Kount and Kcount) but both use the key
     * "KcountSessionId".
     */
    public void setKountSessionId(String value) {
        editor.putString(KcountSessionId, value);
        editor.commit();
    }

    public String getKcountSessionId() {
        if (sharedpreferences.contains(KcountSessionId)) {
            return sharedpreferences.getString(KcountSessionId, "");
        }
        return "";
    }

    /**
     * Stored as an int under "SaveTodayDate"; 0 when absent.
     */
    public void setDate(int value) {
        editor.putInt(DateInt, value);
        editor.commit();
    }

    public int getDate() {
        if (sharedpreferences.contains(DateInt)) {
            return sharedpreferences.getInt(DateInt, 0);
        }
        return 0;
    }


    /**
     * Stored as a boolean under "UnReadNotification", the same text as SAVE_UNREAD_NOTIFICATION;
     * reading that entry with getInt would throw ClassCastException.
     */
    public void setIsUnreadNotification(boolean value) {
        editor.putBoolean(UnReadNoti, value);
        editor.commit();
    }

    public boolean getIsUnreadNotification() {
        if (sharedpreferences.contains(UnReadNoti)) {
            return sharedpreferences.getBoolean(UnReadNoti, false);
        }
        return false;
    }

    /**
     * Restored by Clear(), so the value survives a wipe.
     */
    public void setKountEnableValue(int value) {
        editor.putInt(IsKountEnablevalue, value);
        editor.commit();
    }

    public int getKountEnableValue() {
        if (sharedpreferences.contains(IsKountEnablevalue)) {
            return sharedpreferences.getInt(IsKountEnablevalue, 0);
        }
        return 0;
    }

    /**
     * Int limit; 0 when never set.
     */
    public void setsendNoteMaxLimit(int value) {
        editor.putInt(MaxLimitforSendNote, value);
        editor.commit();
    }

    public int getsendNoteMaxLimit() {
        if (sharedpreferences.contains(MaxLimitforSendNote)) {
            return sharedpreferences.getInt(MaxLimitforSendNote, 0);
        }
        return 0;
    }

    public void setClientLastNoteLockedCycle(int value) {
        editor.putInt(ClientLastNoteLockedCycle, value);
        editor.commit();
    }

    public int getClientLastNoteLockedCycle() {
        if (sharedpreferences.contains(ClientLastNoteLockedCycle)) {
            return sharedpreferences.getInt(ClientLastNoteLockedCycle, 0);
        }
        return 0;
    }

    /**
     * Text under "ClientNoteSystemMessages"; the globally muted message has its own key.
     */
    public void setNotesSystemMsg(String value) {
        editor.putString(ClientNoteSystemMessages, value);
        editor.commit();
    }

    public String getNotesSystemMsg() {
        if (sharedpreferences.contains(ClientNoteSystemMessages)) {
            return sharedpreferences.getString(ClientNoteSystemMessages, "");
        }
        return "";
    }


    public void setGlobalMutedNotesSystemMsg(String value) {
        editor.putString(SaveGlovalMutedNotes, value);
        editor.commit();
    }

    public String getNotesGlobalMutedSystemMsg() {
        if (sharedpreferences.contains(SaveGlovalMutedNotes)) {
            return sharedpreferences.getString(SaveGlovalMutedNotes, "");
        }
        return "";
    }

    /**
     * Int limit under "SNote_CHAR_Limit"; 0 when absent.
     */
    public void setNotesCharLimit(int value) {
        editor.putInt(SNote_CHAR_Limit, value);
        editor.commit();
    }

    public int getNotesCharLimit() {
        if (sharedpreferences.contains(SNote_CHAR_Limit)) {
            return sharedpreferences.getInt(SNote_CHAR_Limit, 0);
        }
        return 0;
    }


    // Clears all preferences, then restores the values read before clearing
    public void Clear() {
        // Resets a static field on StaticVarUtils, which lives in memory and is not part of this
        // store.
        StaticVarUtils.isforNcwebchat = false;
        // Every value to keep is read before the wipe, because these getters read from the store
        // that the commit below empties; a getter called afterwards would return its fallback.
        boolean signUpTutorialUser = getSignUpTutorialUser();
        boolean landingNotificationUser = getLandingNotificationUser();
        boolean appInstalledFirstTime = getAppInstalledFirstTime();
        boolean appTopBannerPromoSelect = getAppTopBannerPromoSelect();
        boolean notificationLandingBanner = getNotificationLandingBanner();
        // An absent key comes back as its fallback here and is then written back as a real entry:
        // a never-set install date is stored as 0 after Clear().
        long installedDate = getAppInstalledDate();
        boolean isfirstTime = getFirstTime();
        int pushCount = getPushEnableCount();
        String tapMenu = getMenuForTap();
        boolean isSaveInstalled = isIsFirstInstalled();
        boolean isSaveKerma = isIsKermaSet();
        boolean loopingEnable = getIsLoopingEnable();
        boolean alertPopUpShow = getIsPsychivsAlertPopUpShow();
        boolean versionPopUpClickEvent = getAppVersionPopUpClickEvent();
        String versionPopUpVisibility = getAppVersionPopUpVisibility();
        boolean isNcPUSH = getIsNCPushRegister();
        boolean isAppBg = getIsAppForground();
        String krDeshboardDotIcon = getKrDeshboardDotIcon();
        String year = getYear();
        String month = getMonth();
        int tarotDDSelection = getTarotDDSelectedItemPos();
        boolean isKrDeshboardDotIconShow = getIsKrDeshboardDotIconShow();
        boolean krGiftMonthDotIcon = getKrGiftMonthDotIcon();
        boolean krGiftYearDotIcon = getKrGiftYearDotIcon();
        boolean krGiftBCDotIcon = getKrGiftBCDotIcon();
        boolean updateAppPrompt = getUpdateAppPromptKey();
        boolean loyaltyNonKRTutorial = getLoyaltyNonKRTutorialKey();
        boolean navigationTutorial = getNavigationTutorialKey();
        boolean psychicAlerts = getPsychicAlertsKey();
        boolean karmaRewards = getKarmaRewardsKey();
        int bannerid = getBannerIdPsyList();
        // Read once and later written to three keys: UserId, lastCustomerId and previousUserId.
        int userId = getUserId();
        // Only lastCustGroup is saved; custGroup itself is wiped, so getCustGroup reads 0
        // afterwards.
        int customergrp = getLastCustGroup();
        boolean isShowBannerApp = getIsShowBanner();
        // May be null when no list was saved; savePaypalList(null) then stores the text "null",
        // which getPaypalList still turns back into null.
        ArrayList<PaypalDataModel> paypalDataModels = getPaypalList();
        String Ccurrentdate = getExpDate();
        boolean dateValid = getIsDateValid();
        boolean optIn = getOptInOut();
        int refreshSecond = getPsychicStatusRefreshSecond();
        String userName = getUsername();
        String appRatingAndReviewPopupDate = getAppRatingAndReviewPopupDate();
        int appRatingAndReviewPopupCount = getAppRatingAndReviewPopupCount();
        int appRatingAndReviewPopupStatus = getAppRatingAndReviewPopupStatus();
        String ncVideoPopUpsData = getNCVideoPopUpsData();
        boolean settingButtonClick = getIsSettingButtonClick();
        String versionFromApi = getAppVersionFromApi();
        boolean forYouSelected = getIsForYouSelected();
        int kountEnableValue = getKountEnableValue();

        // A fresh editor replaces the field, and every setter below uses it.
        editor = sharedpreferences.edit();
        // clear() and commit() run as a transaction of their own, so the wipe is on disk before
        // any restore; each setter below then commits separately.
        editor.clear(); editor.commit();

        // The restore order differs from the read order, which is harmless because every setter
        // here writes a different key.
        setIsForYouSelected(forYouSelected);
        setAppVersionFromApi(versionFromApi);
        setIsSettingButtonClick(settingButtonClick);
        setPsychicStatusRefreshSecond(refreshSecond);
        setIsDateValid(dateValid);
        setExpDate(Ccurrentdate);
        savePaypalList(paypalDataModels);
        setAppInstalledDate(installedDate);
        setFirstTime(isfirstTime);
        setPushEnableCount(pushCount);
        setMenuForTap(tapMenu);
        setIsFirstInstalled(isSaveInstalled);
        setIsKermaSet(isSaveKerma);
        setIsLoopingEnable(loopingEnable);
        setIsPsychivsAlertPopUpShow(alertPopUpShow);
        setAppVersionPopUpClickEvent(versionPopUpClickEvent);
        setAppVersionPopUpVisibility(versionPopUpVisibility);
        setIsNCPushRegister(isNcPUSH);
        setIsAppForground(isAppBg);
        // Written as false whatever the value was before the wipe, so the key exists and reads
        // false.
        setIsEnlightenedUser(false);
        setYear(year);
        setMonth(month);
        setKrDeshboardDotIcon(krDeshboardDotIcon);
        setLastCustGroup(customergrp);
        setUpdateAppPromptKey(updateAppPrompt);
        setLoyaltyNonKRTutorialKey(loyaltyNonKRTutorial);
        setNavigationTutorialKey(navigationTutorial);
        setPsychicAlertsKey(psychicAlerts);
        setKarmaRewardsKey(karmaRewards);
        setUserId(userId);
        // lastCustomerId receives the pre-wipe UserId, not its own earlier value, which was never
        // read. customerId is not restored, so getCustomerId reads 0.
        setLastCustomerId(userId);
        setLandingNotificationUser(landingNotificationUser);
        setNotificationLamdingBanner(notificationLandingBanner);
        setSignUpTutorialUser(signUpTutorialUser);
        setAppInstalledFirstTime(appInstalledFirstTime);
        setAppTopBannerPromoSelect(appTopBannerPromoSelect);
        setIsKrDeshboardDotIconShow(isKrDeshboardDotIconShow);
        setKrGiftBCDotIcon(krGiftBCDotIcon);
        setKrGiftMonthDotIcon(krGiftMonthDotIcon);
        setKrGiftYearDotIcon(krGiftYearDotIcon);
        setBannerIdPsyList(bannerid);
        setIsShowBanner(isShowBannerApp);
        setOptInOut(optIn);
        setUsername(userName);
        setAppRatingAndReviewPopupStatus(appRatingAndReviewPopupStatus);
        setAppRatingAndReviewPopupDate(appRatingAndReviewPopupDate);
        setAppRatingAndReviewPopupCount(appRatingAndReviewPopupCount);
        setNCVideoPopUpsData(ncVideoPopUpsData);
        setTarotDDSelectedItemPos(tarotDDSelection);
        // previousUserId also receives the pre-wipe UserId.
        setPreviousLoginUserId(userId);
        // Keys not restored above, such as the promo codes, customer names, reading-id list and
        // testimonial searches, stay absent, and their getters return their fallbacks.
        setKountEnableValue(kountEnableValue);
    }

}
