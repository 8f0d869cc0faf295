/*
 * Holds the fixed web addresses the customer app's network code uses to reach its backend. Two
 * bases are built once from a host prefix read from app resources: BASE_URI for almost every
 * endpoint, and CHAT_TWO_URI for the chat page. Each relative path in the private constants is
 * appended to a base with Uri.Builder.appendEncodedPath, and the result is stored as a public
 * String that callers use directly or extend with ids and query values. Everything is computed
 * when the class is first initialized, so the host prefix and every derived URL stay fixed for the
 * life of the process.
 */
package com.jalneno.customerapp.network_utils;

import android.net.Uri;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

/**
 * Holds only static members: private relative paths, two base Uri objects, and public absolute URL
 * strings built from them. The private String literals are compile-time constants, so their order
 * does not matter. The base and derived fields are not compile-time constants. They are
 * initialized in textual order when the class is first used, and each depends on fields above it.
 */
public class UrlUtils {
    /**
     * Scheme for both base URIs, and so for every URL built from them.
     * ZODIAC_COMPATIBILITY_SHARE_URL writes its scheme as literal text and does not read this
     * field.
     */
    private static final String SCHEME = "https";

    /**
     * Paths are written relative, with no leading slash. When appendEncodedPath adds a path to a
     * base whose path is empty, it puts one "/" between host and path, so "login/Google" becomes
     * "/login/Google". A leading slash is not needed. The path is appended as already encoded, so
     * these characters, including any "?", reach the final string unchanged.
     */
    private static final String GOOGLE_LOGIN = "login/Google";
    private static final String SEND_NOTE_PATH = "customers/psychicnotifications/send";
    private static final String NOTIFICATION_RECENT_PSYCHIC_LIST_PATH = "customers/psychicnotifications/psychiclist";
    private static final String PSYCHIC_NOTIFICATION_MESSAGE_LIST_PATH = "customers/psychicnotifications";
    private static final String PSYCHIC_NOTIFICATION_ALERT_SETTING_PATH = "customers/psychicnotifications/alerts";
    private static final String PSYCHIC_NOTIFICATION_RECENT = "customers/psychicnotifications/recent";
    private static final String UNREAD_NOTIFICATION_COUNT_PATH = "customers/psychicnotifications/unread";
    private static final String PN_REACTION = "customers/psychicnotifications/action/update";
    private static final String UPDATE_PSYCHIC_NOTIFICATION_ALERT_PATH = "customers/psychicnotifications/alerts/update";
    private static final String TAROT3_CARD_SPREAD_DETAIL_PATH = "tarot/card/spread";
    private static final String CUSTOMER_FIRST_READING_REMINDER_PATH = "customers/firstpayment";
    private static final String SEND_CONTACT_EMAIL = "customer/contactusfeedbackemail/send";
    private static final String KR_POINTS = "chat/onetimecharge/krpoints";
    private static final String BUY_READING = "psychics/buyreading";
    private static final String INTERRUPTER_EMAIL_SEND = "chat/ncinterrupterdealemail/send";
    private static final String PREPARE_SMS = "chat/prepareDmSms";
    private static final String CUSTOMER_CHAT_HISOTRY_PATH = "chat/customer/chathistory";
    private static final String CUSTOMER_APP_TUTORIAL_PATH = "chat/customer/apptutorial";
    private static final String UPDATE_NUMBER = "app/customers";
    private static final String RECENT_NUMBER = "customers/";
    private static final String MY_NOTES_ADD_PATH = "customer/notes/add";
    private static final String MY_NOTES_PATH = "customer/notes";
    /**
     * Ends in "?", so CHATFRAME_PATH ends with a literal question mark. Callers can append query
     * text directly, with no separator of their own.
     */
    private static final String ChatFrame = "ChatFrame?";
    private static final String EMAIL_TRANSCRIPT_SEND = "app/chattranscript";
    private static final String SETTING_PAGE_TUTORIAL = "chat/faq";
    private static final String UPDATE_TOOLTIP_PATH = "chat/apptutorialdetails";
    private static final String CUSTOMER_TOOLTIP_PATH = "chat/customer/tooltip";
    private static final String CUSTOMER_TUTORIAL_PATH = "chat/customer/tutorial";
    private static final String PSYCHIC_MATCH_TOOL_PATH = "psychicsandtimonial";
    private static final String PSYCHIC_LIST_BOTTOM_BANNER_PATH = "chat/customer/banner";
    private static final String PSYCHIC_CIRCLE_PATH = "customers/psychiccircle";
    private static final String CUSTOMER_NOTIFICATION_FEED = "customers/notificationfeed";
    private static final String CUSTOMER_NOTIFICATION_FEED_UPDATE = "customers/notificationfeed/update";
    private static final String ADD_TESTIMONIAL_SEARCH_TERM = "psychics/search/testimonials";
    private static final String ADD_TESTIMONIAL_SEARCH_DATA = "psychics/search/testimonialsdata";
    private static final String KR_Upgrade_screen_PATH = "chat/appsplashscreen";
    private static final String CUSTOMER_BANNER_PATH = "customers/banner";
    private static final String ALERT_SEQUENCE_POPUP = "customers/tutorials";
    private static final String BirthChartHoroscope = "birthchart/mhoroscope";
    private static final String ADD_BIRTHCHART_PATH = "customers/birthchartforecast";
    /**
     * Several private paths here and below hold the same plain text "customers":
     * ADD_CUSTOMER_PATH, KR_Point_Activity, KR_DASHBOARD_BENEFIT, Customer_Callback,
     * CUSTOMERS_DETAIL, ADD_PUSH_NOTIFICATION_PATH, JOIN_KARMA and ADD_Subscription_ALERTS. Every
     * public URL built from one of them is the same string. Callers tell these requests apart only
     * by what they append or send.
     */
    private static final String ADD_CUSTOMER_PATH = "customers";
    private static final String KR_Point_Activity = "customers";
    private static final String KR_PSY_CIRCLE_UPDATE = "customers/psychiccircle/update";
    private static final String KR_PSY_CIRCLE_DEL = "customers/psychiccircle/delete";
    private static final String KR_PSY_CIRCLE_ADD = "customers/psychiccircle/add";
    private static final String KR_PSY_CIRCLE = "customers/psychiccircle";
    private static final String KR_GIFT_BIRTHCHART = "customers/birthchart";
    /**
     * "customers/" with a trailing slash is shared by RECENT_NUMBER, KR_GIFT_BIRTH,
     * REDEEM_KARMA_POINT, CustomerMyAlertsInfo, BUYPACKAGE_OFFERLIMIT_PATH and
     * ADD_TESTIMONIAL_PATH. Their URLs end in "/customers/", ready for a caller to add a following
     * segment without its own slash. This differs from the slash-free "customers" group.
     */
    private static final String KR_GIFT_BIRTH = "customers/";
    private static final String KR_DASHBOARD_BENEFIT_START_BUTTON = "customers/callbackqextend/start";
    private static final String KR_DASHBOARD_BENEFIT_REDEEM_BUTTON = "customers/callbackqueue/redeemkrpoints";
    private static final String KR_DASHBOARD_BENEFIT = "customers";
    private static final String REDEEM_KARMA_POINT = "customers/";
    private static final String NC_BANNER_PATH = "ncbanner";
    private static final String EC_BANNER_PATH = "chat/ecbanner";
    /**
     * Same text as ADD_CREDIT_CARD_PATH, so ADD_CHAT_RATING_TESTIM_FEEDBACK_URI and
     * ADD_CREDIT_CARD_PATH_URI are the same string ending in "/chat/customers/".
     */
    private static final String ADD_CHAT_RATING_TESTIM_FEEDBACK = "chat/customers/";
    private static final String PAYPAL_CLIENT_TOKEN = "chat/paypal/token";
    private static final String CustomerMyAlertsInfo = "customers/";
    private static final String Customer_Callback = "customers";
    private static final String RemoveCallbackNumber = "customers/removecallbacknumber";


    private static final String AUTH_PATH = "auth";
    private static final String TOKEN_PATH = "chat/token";
    private static final String OFFERS = "custoffers";
    private static final String PROMO_OFFERS = "offers";
    private static final String PSYCHIC_SEARCH_LIST_PATH = "psychics/search";
    private static final String PSYCHICS_LIST_PATH = "psychics";
    private static final String PSYCHICS_FULL_PATH = "psychics/";
    private static final String ADD_FAV_PSYCHIC = "mpsychics/";

    /**
     * Not a path segment but the start of a query. Appended to CHAT_TWO_URI, it gives a URL ending
     * in "/?t=", and a caller appends the value after the "=".
     */
    private static final String CHAT_TWO_SLUG_START = "?t=";
    private static final String CHAT_RESERVE_PATH = "chat/reserve";
    private static final String END_CHAT_PATH = "chat/end";
    private static final String START_CHAT_PATH = "chat/start";
    private static final String PSYCHIC_STATUS_PATH = "psychicstatus";
    private static final String RELEASE_PSYCHIC_PATH = "chat/reserve/release";
    private static final String CUSTOMERS_DETAIL = "customers";
    private static final String FILTERBY_OPTIONS_PATH = "psychic/filteroptions";
    private static final String EDIT_EMAIL_PATH = "account";
    private static final String EDIT_PASSWORD_PATH = "account";
    private static final String STATE_PATH = "site/states/";
    private static final String ADD_CREDIT_CARD_PATH = "chat/customers/";
    /**
     * Unlike the other paths, this one starts with capital letters. appendEncodedPath keeps case,
     * so the request path is sent as "/Chat/Charge/Onetime" exactly.
     */
    private static final String ONE_TIME_PAYMENT_PATH = "Chat/Charge/Onetime";
    /**
     * Singular "customer/" with a trailing slash. It differs from the plural "customers/" group,
     * so ONE_TIME_CHAT_RECURRING_PAYMENT is not equal to any URL in that group.
     */
    private static final String ONE_TIME_CHAT_RECURRING_PAYMENT_PATH = "customer/";
    private static final String FORGET_PATH = "forgot-password";
    private static final String CREATE_ACCOUNT = "createaccount";
    private static final String CHECH_EMAIL = "chat/newc/checkbyemail";
    private static final String LOGOUT_PATH = "auth/logout";
    private static final String OFFERS_PATH = "chat/offers";
    private static final String FEEDBACK_PATH = "chat/feedback";
    private static final String GET_CITY_STATE_PATH = "site/citystate/US";
    /**
     * The trailing slash carries through to CHAT_HISTORY, so a caller appending an identifier gets
     * ".../chat/v2/messages/recent/<id>" without adding a separator.
     */
    private static final String CHAT_HISTORY_PATH = "chat/v2/messages/recent/";
    private static final String RECURRING_PAYMENT_PATH = "chat";
    private static final String CALL_BACK_PATH = "chat/customers/callbacks/reserve";
    /**
     * Contains a query start and ends with "custId=". RECENT_CHAT_COUNT is therefore a full URL
     * whose last query value is still empty, and the customer id must be appended directly after
     * it.
     */
    private static final String RECENT_CHAT_COUNT_PATH = "chat/message/unread/count?custId=";
    private static final String DELETE_RECENT_CHAT_PATH = "chat/message/archive";
    private static final String CHARGE_RECURRING_PAYMENT_PATH = "chat/recurring/payment";
    private static final String SET_MESSAGE_AS_READ_PATH = "chat/readAll";
    private static final String ADD_PUSH_NOTIFICATION_PATH = "customers";
    private static final String LINK_PAYPAL_PATH = "chat/linkpaypal";
    private static final String UNLINK_PAYPAL_PATH = "chat/unlinkpaypal";
    private static final String NC_ADDCREDITCARD = "newc";
    private static final String JOIN_KARMA = "customers";
    private static final String CHAT_PAYMENT_OFFER_PATH = "chat/payment/offers";
    private static final String VERSION_PATH = "chat/version";
    /**
     * Same text as PSYCHICS_FULL_PATH, so TESTIMONIAL_FULL__DETAIL and PSYCHICS_FULL_DETAIL
     * resolve to the same URL.
     */
    private static final String TESTIMONIAL_FULL_PATH = "psychics/";
    private static final String FB_AUTH_PATH = "chat/facebook/login";
    private static final String Horoscope = "chat/mhoroscope";

    private static final String BUYPACKAGE_OFFERLIMIT_PATH = "customers/";
    private static final String BUYPACKAGE_CARDPURCHASE_PATH = "chat/account/purchase";
    private static final String BUYPACKAGE_PAYPALPURCHASE_PATH = "chat/paypal/purchase";
    private static final String BUYPACKAGE_GETALLOFFERS_PATH = "chat/custoffers";
    private static final String BUYPACKAGE_APPLYPROMOCODE_PATH = "chat/currentoffer";
    private static final String CHAT_NOTIFY_PATH = "chat/ChatNotify";
    private static final String ADD_CHATAPP_SUPPORT_PATH = "customers/addchatappsupport";
    private static final String CUTOMER_APPOINTMENT_PATH = "chat/psychics/timeslots";

    private static final String CANCEL_DIRECT_MESSAGE_PATH = "chat/cancel/directmessage";
    private static final String ADDFREEDOLLAR_PATH = "customers/addfreedollar";
    private static final String ADD_TESTIMONIAL_PATH = "customers/";
    private static final String RATING_FEEDBACK_PATH = "chat/submitchatappfeedback";
    private static final String EMAIL_VALIDATION_PATH = "utils/validateemail";

    private static final String CHAT_CUSTOMER_TYPE_PATH = "ipgeocountry";
    private static final String COUNTRY_CODE_PATH = "site/countrylist";
    /**
     * Same text as STATE_PATH, so STATE_CODE_PATH_URI equals STATE_PATH_URI. Both end in
     * "/site/states/".
     */
    private static final String STATE_CODE_PATH = "site/states/";
    private static final String ADD_PUSH_NOTIFICATION_PREFERENCE_PATH = "chat/AddPushNotificationPreference";
    private static final String NOTIFICATION_SETTING_PATH = "customerpreference/alert";
    private static final String NOTIFICATION_SETTING_UPDATE_PATH = "chat/customerpreference/alert/add";
    private static final String TAROT_CARD_PATH = "tarot/card";
    private static final String CHAT_APP_FEEDBACK_PATH = "chat/chatappfeedback";
    private static final String ADD_APPONTMENT_PATH = "chat/customers";
    private static final String CHAT_NCPRICEOFFER_PATH = "chat/ncpriceoffer";
    private static final String CHECK_ALLOWANCE_PATH = "chat/allowance";
    private static final String CHAT_TERMINATIONSTATUS = "chat/terminationstatus";
    private static final String READ_DMSTATUS = "chat/directmessage/psychicreadstatus";
    private static final String APP_EVENT_PATH = "chat/appEvent";
    private static final String CUSTOMER_PSYCHIC_ALERTS = "customers/psychicalerts/add";
    private static final String ZODIAC_SIGN = "zodiaccompatibility";
    private static final String ADD_Subscription_ALERTS = "customers";

    // Environment-specific host prefix taken from resources
    public static final String ENV = TwilioApplication.get().getResources().getString(R.string.Url_header);
    private static final String AUTHORITY = ENV + "www.readings.example";
    /**
     * Separate chat host with the same ENV prefix. It is used only by CHAT_TWO_URI, and through it
     * by CHAT_SPA.
     */
    private static final String CHAT_TWO_URL = ENV + "chat.readings.example";
    /**
     * Base with scheme and authority only and an empty path. Every field below that calls
     * BASE_URI.buildUpon() reads this one during static initialization. A field moved above this
     * declaration would read it while it is still null and fail with NullPointerException.
     */
    public static final Uri BASE_URI = new Uri.Builder()
            .scheme(SCHEME)
            .authority(AUTHORITY)
            .build();
    /**
     * Same construction as BASE_URI on the chat host. Only CHAT_SPA is built from it.
     */
    public static final Uri CHAT_TWO_URI = new Uri.Builder()
            .scheme(SCHEME)
            .authority(CHAT_TWO_URL)
            .build();

    public static final String AUTHENTICATION = BASE_URI.buildUpon()
            .appendEncodedPath(AUTH_PATH)
            .build()
            .toString();

    public static final String TOKEN = BASE_URI.buildUpon()
            .appendEncodedPath(TOKEN_PATH)
            .build()
            .toString();
    /**
     * OFFERS_PATHS ("/custoffers") and BUYPACKAGE_GETALLOFFERS_PATH_URI ("/chat/custoffers")
     * differ only by the "chat/" prefix. They are distinct URLs.
     */
    public static final String OFFERS_PATHS = BASE_URI.buildUpon()
            .appendEncodedPath(OFFERS)
            .build()
            .toString();
    public static final String PROMO_OFFERS_PATHS = BASE_URI.buildUpon()
            .appendEncodedPath(PROMO_OFFERS)
            .build()
            .toString();
    public static final String PSYCHIC_SEARCH_LIST = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHIC_SEARCH_LIST_PATH)
            .build()
            .toString();

    public static final String PSYCHICS_LIST = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHICS_LIST_PATH)
            .build()
            .toString();

    /**
     * Ends in "/psychics/" because the path keeps its trailing slash. PSYCHICS_LIST ends in
     * "/psychics" with no slash.
     */
    public static final String PSYCHICS_FULL_DETAIL = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHICS_FULL_PATH)
            .build()
            .toString();
    /**
     * Path begins with "mpsychics/" rather than "psychics/", and the trailing slash is kept, so
     * callers append the following segment directly.
     */
    public static final String ADD_FAV_PSYCHIC_DETAIL = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_FAV_PSYCHIC)
            .build()
            .toString();

    public static final String CHAT_SPA = CHAT_TWO_URI.buildUpon()
            .appendEncodedPath(CHAT_TWO_SLUG_START)
            .build()
            .toString();

    public static final String RESERVE_CHAT = BASE_URI.buildUpon()
            .appendEncodedPath(CHAT_RESERVE_PATH)
            .build()
            .toString();
    public static final String END_CHAT = BASE_URI.buildUpon()
            .appendEncodedPath(END_CHAT_PATH)
            .build()
            .toString();
    public static final String START_CHAT = BASE_URI.buildUpon()
            .appendEncodedPath(START_CHAT_PATH)
            .build()
            .toString();

    public static final String PSYCHIC_STATUS_PATH_DETAIL = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHIC_STATUS_PATH)
            .build()
            .toString();

    public static final String RELEASE_PSYCHIC = BASE_URI.buildUpon()
            .appendEncodedPath(RELEASE_PSYCHIC_PATH)
            .build()
            .toString();

    /**
     * "/customers" with no trailing slash. MAKE_DEF_CARD_URI is built from the same private path,
     * so both fields hold identical strings.
     */
    public static final String CUSTOMERS_DETAIL_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMERS_DETAIL)
            .build()
            .toString();

    public static final String FILTERBY_OPTIONS = BASE_URI.buildUpon()
            .appendEncodedPath(FILTERBY_OPTIONS_PATH)
            .build()
            .toString();
    /**
     * EDIT_EMAIL_PATH and EDIT_PASSWORD_PATH are both "account", so this field and
     * EDIT_PASSWORD_PATH_URI are the same "/account" URL.
     */
    public static final String EDIT_EMAIL_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(EDIT_EMAIL_PATH)
            .build()
            .toString();
    public static final String EDIT_PASSWORD_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(EDIT_PASSWORD_PATH)
            .build()
            .toString();
    public static final String STATE_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(STATE_PATH)
            .build()
            .toString();
    /**
     * "/chat/customers/" with a trailing slash. ADD_APPOINTMENT, built from "chat/customers"
     * without a slash, is a different string.
     */
    public static final String ADD_CREDIT_CARD_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_CREDIT_CARD_PATH)
            .build()
            .toString();
    public static final String ONE_TIME_PAYMENT = BASE_URI.buildUpon()
            .appendEncodedPath(ONE_TIME_PAYMENT_PATH)
            .build()
            .toString();
    /**
     * Ends in "/customer/". Its name mentions chat, but the path has no "chat/" segment, unlike
     * most payment URLs here.
     */
    public static final String ONE_TIME_CHAT_RECURRING_PAYMENT = BASE_URI.buildUpon()
            .appendEncodedPath(ONE_TIME_CHAT_RECURRING_PAYMENT_PATH)
            .build()
            .toString();

    public static final String FORGET_PASSWORD = BASE_URI.buildUpon()
            .appendEncodedPath(FORGET_PATH)
            .build()
            .toString();

    public static final String CHECK_EMAIL_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CHECH_EMAIL)
            .build()
            .toString();

    public static final String CREATE_ACC_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CREATE_ACCOUNT)
            .build()
            .toString();

    public static final String LOGOUT_URI = BASE_URI.buildUpon()
            .appendEncodedPath(LOGOUT_PATH)
            .build()
            .toString();
    public static final String OFFERS_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(OFFERS_PATH)
            .build()
            .toString();
    public static final String FEEDBACK = BASE_URI.buildUpon()
            .appendEncodedPath(FEEDBACK_PATH)
            .build()
            .toString();
    public static final String MAKE_DEF_CARD_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMERS_DETAIL)
            .build()
            .toString();
    /**
     * The country code "US" is part of the fixed path, so this URL always asks for US city and
     * state data. Other countries would need a different path.
     */
    public static final String GET_CITY_STATE_URI = BASE_URI.buildUpon()
            .appendEncodedPath(GET_CITY_STATE_PATH)
            .build()
            .toString();
    public static final String CHAT_HISTORY = BASE_URI.buildUpon()
            .appendEncodedPath(CHAT_HISTORY_PATH)
            .build()
            .toString();
    public static final String RECURRING_PAYMENT_URI = BASE_URI.buildUpon()
            .appendEncodedPath(RECURRING_PAYMENT_PATH)
            .build()
            .toString();
    public static final String CALL_BACK_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CALL_BACK_PATH)
            .build()
            .toString();
    public static final String Customer_Callback_URI = BASE_URI.buildUpon()
            .appendEncodedPath(Customer_Callback)
            .build()
            .toString();
    /**
     * Traced: base plus "chat/message/unread/count?custId=" gives
     * ".../chat/message/unread/count?custId=". Because the path was appended encoded, the "?" is a
     * literal query start in the string. Appending "42" yields a request whose custId query value
     * is 42.
     */
    public static final String RECENT_CHAT_COUNT = BASE_URI.buildUpon()
            .appendEncodedPath(RECENT_CHAT_COUNT_PATH)
            .build()
            .toString();
    public static final String DELETE_RECENT_CHAT = BASE_URI.buildUpon()
            .appendEncodedPath(DELETE_RECENT_CHAT_PATH)
            .build()
            .toString();
    public static final String CHARGE_RECURRING_PAYMENT_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CHARGE_RECURRING_PAYMENT_PATH)
            .build()
            .toString();
    public static final String SET_MESSAGE_AS_READ = BASE_URI.buildUpon()
            .appendEncodedPath(SET_MESSAGE_AS_READ_PATH)
            .build()
            .toString();
    public static final String ADD_PUSH_NOTIFICATION = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_PUSH_NOTIFICATION_PATH)
            .build()
            .toString();
    public static final String PAYPAL_CLIENT_TOKEN_URI = BASE_URI.buildUpon()
            .appendEncodedPath(PAYPAL_CLIENT_TOKEN)
            .build()
            .toString();
    public static final String LINK_PAYPAL_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(LINK_PAYPAL_PATH)
            .build()
            .toString();
    public static final String UNLINK_PAYPAL_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(UNLINK_PAYPAL_PATH)
            .build()
            .toString();

    public static final String NC_ADDCREDITCARD_URI = BASE_URI.buildUpon()
            .appendEncodedPath(NC_ADDCREDITCARD)
            .build()
            .toString();

    public static final String JOIN_KARMA_TODAY = BASE_URI.buildUpon()
            .appendEncodedPath(JOIN_KARMA)
            .build()
            .toString();

    public static final String CHAT_PAYMENT_OFFER_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CHAT_PAYMENT_OFFER_PATH)
            .build()
            .toString();

    public static final String VERSION = BASE_URI.buildUpon()
            .appendEncodedPath(VERSION_PATH)
            .build()
            .toString();
    public static final String TESTIMONIAL_FULL__DETAIL = BASE_URI.buildUpon()
            .appendEncodedPath(TESTIMONIAL_FULL_PATH)
            .build()
            .toString();
    public static final String FB_AUTHENTICATION = BASE_URI.buildUpon()
            .appendEncodedPath(FB_AUTH_PATH)
            .build()
            .toString();
    public static final String Daily_Horoscope = BASE_URI.buildUpon()
            .appendEncodedPath(Horoscope)
            .build()
            .toString();
    /**
     * One of the six URLs ending in "/customers/". It holds the same string as ADD_TESTIMONIAL,
     * REDEEM_KARMA_POINT_PATH_URI, KR_GIFT_BIRTHDATA_URI, CustomerMyAlertsInfo_PATH_URI and
     * GET_RECENT_NUMBER.
     */
    public static final String BUYPACKAGE_OFFERLIMIT_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(BUYPACKAGE_OFFERLIMIT_PATH)
            .build()
            .toString();
    public static final String BUYPACKAGE_CARDPURCHASE_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(BUYPACKAGE_CARDPURCHASE_PATH)
            .build()
            .toString();
    public static final String BUYPACKAGE_PAYPALPURCHASE_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(BUYPACKAGE_PAYPALPURCHASE_PATH)
            .build()
            .toString();
    public static final String BUYPACKAGE_GETALLOFFERS_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(BUYPACKAGE_GETALLOFFERS_PATH)
            .build()
            .toString();
    public static final String BUYPACKAGE_APPLYPROMOCODE_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(BUYPACKAGE_APPLYPROMOCODE_PATH)
            .build()
            .toString();
    public static final String CHAT_NOTIFY_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CHAT_NOTIFY_PATH)
            .build()
            .toString();
    public static final String ADD_CHATAPP_SUPPORT_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_CHATAPP_SUPPORT_PATH)
            .build()
            .toString();
    public static final String CUTOMER_APPOINTMENT_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CUTOMER_APPOINTMENT_PATH)
            .build()
            .toString();
    public static final String CANCEL_DIRECT_MESSAGE = BASE_URI.buildUpon()
            .appendEncodedPath(CANCEL_DIRECT_MESSAGE_PATH)
            .build()
            .toString();
    public static final String ADDFREEDOLLAR_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADDFREEDOLLAR_PATH)
            .build()
            .toString();
    public static final String ADD_TESTIMONIAL = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_TESTIMONIAL_PATH)
            .build()
            .toString();
    public static final String RATING_FEEDBACK_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(RATING_FEEDBACK_PATH)
            .build()
            .toString();
    public static final String EMAIL_VALIDATION_URL = BASE_URI.buildUpon()
            .appendEncodedPath(EMAIL_VALIDATION_PATH)
            .build()
            .toString();

    public static final String CHAT_CUSTOMER_TYPE_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CHAT_CUSTOMER_TYPE_PATH)
            .build()
            .toString();

    public static final String COUNTRY_CODE_PATH_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(COUNTRY_CODE_PATH)
            .build()
            .toString();

    /**
     * Identical to STATE_PATH_URI because both private paths are "site/states/". Callers add the
     * following segment after the trailing slash.
     */
    public static final String STATE_CODE_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(STATE_CODE_PATH)
            .build()
            .toString();
    public static final String NOTIFICATION_SETTING_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(NOTIFICATION_SETTING_PATH)
            .build()
            .toString();
    /**
     * The path starts with "chat/", while NOTIFICATION_SETTING_PATH_URI
     * ("/customerpreference/alert") does not. The read and update URLs therefore do not share a
     * prefix.
     */
    public static final String NOTIFICATION_SETTING_UPDATE_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(NOTIFICATION_SETTING_UPDATE_PATH)
            .build()
            .toString();
    public static final String ADD_PUSH_NOTIFICATION_PREFERENCE_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_PUSH_NOTIFICATION_PREFERENCE_PATH)
            .build()
            .toString();
    public static final String TAROT_CARD_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(TAROT_CARD_PATH)
            .build()
            .toString();
    public static final String CHAT_APP_FEEDBACK_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CHAT_APP_FEEDBACK_PATH)
            .build()
            .toString();
    /**
     * "/chat/customers" with no trailing slash. A caller appending a segment must add its own "/",
     * unlike with ADD_CREDIT_CARD_PATH_URI.
     */
    public static final String ADD_APPOINTMENT = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_APPONTMENT_PATH)
            .build()
            .toString();
    public static final String CHAT_NCPRICEOFFER = BASE_URI.buildUpon()
            .appendEncodedPath(CHAT_NCPRICEOFFER_PATH)
            .build()
            .toString();
    public static final String CHECK_ALLOWANCE = BASE_URI.buildUpon()
            .appendEncodedPath(CHECK_ALLOWANCE_PATH)
            .build()
            .toString();
    public static final String CHAT_TERMINATIONSTATUS_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CHAT_TERMINATIONSTATUS)
            .build()
            .toString();
    public static final String READ_DMSTATUS__PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(READ_DMSTATUS)
            .build()
            .toString();
    public static final String APP_EVENT_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(APP_EVENT_PATH)
            .build()
            .toString();
    /**
     * Built from CUSTOMER_PSYCHIC_ALERTS, giving "/customers/psychicalerts/add".
     */
    public static final String CUSTOMER_PSYCHIC_ALERTS_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_PSYCHIC_ALERTS)
            .build()
            .toString();
    public static final String ZODIAC_SIGN_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ZODIAC_SIGN)
            .build()
            .toString();
    /**
     * Built from NOTIFICATION_SETTING_UPDATE_PATH, not CUSTOMER_PSYCHIC_ALERTS. Its string is
     * identical to NOTIFICATION_SETTING_UPDATE_PATH_URI ("/chat/customerpreference/alert/add") and
     * different from CUSTOMER_PSYCHIC_ALERTS_PATH_URI.
     */
    public static final String CUSTOMER_PSYCHIC_ALERTS_ADD_URI = BASE_URI.buildUpon()
            .appendEncodedPath(NOTIFICATION_SETTING_UPDATE_PATH)
            .build()
            .toString();
    public static final String ADD_Subscription_ALERTS_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_Subscription_ALERTS)
            .build()
            .toString();
    public static final String CustomerMyAlertsInfo_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CustomerMyAlertsInfo)
            .build()
            .toString();
    public static final String RemoveCallbackNumber_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(RemoveCallbackNumber)
            .build()
            .toString();
    /**
     * NC_BANNER has no "chat/" prefix ("/ncbanner"), while EC_BANNER has one ("/chat/ecbanner").
     */
    public static final String NC_BANNER = BASE_URI.buildUpon()
            .appendEncodedPath(NC_BANNER_PATH)
            .build()
            .toString();
    public static final String EC_BANNER = BASE_URI.buildUpon()
            .appendEncodedPath(EC_BANNER_PATH)
            .build()
            .toString();
    public static final String ADD_CHAT_RATING_TESTIM_FEEDBACK_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_CHAT_RATING_TESTIM_FEEDBACK)
            .build()
            .toString();
    public static final String REDEEM_KARMA_POINT_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(REDEEM_KARMA_POINT)
            .build()
            .toString();
    /**
     * Names differ, but the redeem path uses "callbackqueue" and the start path below uses
     * "callbackqextend". Each appears exactly as written in its URL.
     */
    public static final String KR_DASHBOARD_BENEFIT_REDEEM_BUTTON_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_DASHBOARD_BENEFIT_REDEEM_BUTTON)
            .build()
            .toString();

    public static final String KR_DASHBOARD_BENEFIT_START_BUTTON_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_DASHBOARD_BENEFIT_START_BUTTON)
            .build()
            .toString();

    public static final String KR_DASHBOARD_BENEFIT_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_DASHBOARD_BENEFIT)
            .build()
            .toString();

    public static final String KR_GIFT_BIRTHCHART_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_GIFT_BIRTHCHART)
            .build()
            .toString();

    public static final String KR_GIFT_BIRTHDATA_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_GIFT_BIRTH)
            .build()
            .toString();

    public static final String KR_PSY_CIRCLE_ADD_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_PSY_CIRCLE_ADD)
            .build()
            .toString();

    public static final String KR_PSY_CIRCLE_DEL_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_PSY_CIRCLE_DEL)
            .build()
            .toString();

    public static final String KR_PSY_CIRCLE_UPDATE_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_PSY_CIRCLE_UPDATE)
            .build()
            .toString();

    /**
     * Built from KR_PSY_CIRCLE, which holds the same "customers/psychiccircle" text as
     * PSYCHIC_CIRCLE_PATH. This field and PSYCHICS_CIRCLE are equal strings. The add, delete and
     * update URLs around it extend the same prefix with one more segment.
     */
    public static final String KR_PSY_CIRCLE_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_PSY_CIRCLE)
            .build()
            .toString();

    public static final String KR_POINT_ACTIVITY_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_Point_Activity)
            .build()
            .toString();
    public static final String ADD_CUSTOMER_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_CUSTOMER_PATH)
            .build()
            .toString();
    public static final String ADD_BIRTH_CHART_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_BIRTHCHART_PATH)
            .build()
            .toString();
    /**
     * "/birthchart/mhoroscope" sits at the root of the path, while Daily_Horoscope uses
     * "/chat/mhoroscope". They are distinct URLs.
     */
    public static final String BirthChartHoroscope_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(BirthChartHoroscope)
            .build()
            .toString();
    public static final String ALERT_SEQUENCE_POPUP_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ALERT_SEQUENCE_POPUP)
            .build()
            .toString();
    public static final String CUSTOMER_BANNER_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_BANNER_PATH)
            .build()
            .toString();
    public static final String KR_Upgrade_screen_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(KR_Upgrade_screen_PATH)
            .build()
            .toString();
    public static final String TESTIMONIAL_SEARCH_TERM_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_TESTIMONIAL_SEARCH_TERM)
            .build()
            .toString();
    public static final String TESTIMONIAL_SEARCH_DATA_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(ADD_TESTIMONIAL_SEARCH_DATA)
            .build()
            .toString();
    public static final String CUSTOMER_NOTIFICATION_FEED_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_NOTIFICATION_FEED)
            .build()
            .toString();
    public static final String CUSTOMER_NOTIFICATION_UPDATE_FEED_URI = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_NOTIFICATION_FEED_UPDATE)
            .build()
            .toString();
    public static final String PSYCHICS_CIRCLE = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHIC_CIRCLE_PATH)
            .build()
            .toString();
    public static final String PSYCHIC_MATCH_TOOL_URL = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHIC_MATCH_TOOL_PATH)
            .build()
            .toString();
    public static final String PSYCHICS_LIST_BOTTOM_BANNER = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHIC_LIST_BOTTOM_BANNER_PATH)
            .build()
            .toString();
    public static final String CUSTOMER_TUTORIAL = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_TUTORIAL_PATH)
            .build()
            .toString();
    public static final String CUSTOMER_APP_TUTORIAL = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_APP_TUTORIAL_PATH)
            .build()
            .toString();
    public static final String CUSTOMER_TOOLTIP = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_TOOLTIP_PATH)
            .build()
            .toString();
    public static final String UPDATE_TOOLTIP = BASE_URI.buildUpon()
            .appendEncodedPath(UPDATE_TOOLTIP_PATH)
            .build()
            .toString();
    public static final String SETTING_TUTORIAL = BASE_URI.buildUpon()
            .appendEncodedPath(SETTING_PAGE_TUTORIAL)
            .build()
            .toString();
    public static final String EMAIL_TRANSCRIPT_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(EMAIL_TRANSCRIPT_SEND)
            .build()
            .toString();
    /**
     * Traced: base plus "ChatFrame?" gives ".../ChatFrame?". The question mark is literal, so the
     * caller appends "name=value" pairs right after it.
     */
    public static final String CHATFRAME_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(ChatFrame)
            .build()
            .toString();
    public static final String MYNOTES_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(MY_NOTES_PATH)
            .build()
            .toString();
    public static final String MYNOTES_ADD_PATH_URI = BASE_URI.buildUpon()
            .appendEncodedPath(MY_NOTES_ADD_PATH)
            .build()
            .toString();
    /**
     * "/customers/" with a trailing slash. POST_NUMBER uses "app/customers" with an extra "app/"
     * segment and no trailing slash, so the two never share a string.
     */
    public static final String GET_RECENT_NUMBER = BASE_URI.buildUpon()
            .appendEncodedPath(RECENT_NUMBER)
            .build()
            .toString();
    public static final String POST_NUMBER = BASE_URI.buildUpon()
            .appendEncodedPath(UPDATE_NUMBER)
            .build()
            .toString();
    public static final String CUSTOMER_CHAT_HISOTRY = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_CHAT_HISOTRY_PATH)
            .build()
            .toString();

    public static final String PREPARE_SMS_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(PREPARE_SMS)
            .build()
            .toString();

    public static final String INTERRUPTER_EMAIL_SEND_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(INTERRUPTER_EMAIL_SEND)
            .build()
            .toString();

    public static final String BUY_READING_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(BUY_READING)
            .build()
            .toString();

    public static final String GET_KR_POINTS = BASE_URI.buildUpon()
            .appendEncodedPath(KR_POINTS)
            .build()
            .toString();

    public static final String GET_CONTACT_EMAIL = BASE_URI.buildUpon()
            .appendEncodedPath(SEND_CONTACT_EMAIL)
            .build()
            .toString();

    public static final String GET_FIRST_READING_REMINDER = BASE_URI.buildUpon()
            .appendEncodedPath(CUSTOMER_FIRST_READING_REMINDER_PATH)
            .build()
            .toString();

    public static final String TAROT3_CARD_SPREAD_DETAIL = BASE_URI.buildUpon()
            .appendEncodedPath(TAROT3_CARD_SPREAD_DETAIL_PATH)
            .build()
            .toString();
    /**
     * Built by hand, not from BASE_URI, so neither ENV nor the resource prefix changes its host.
     * It is a format string for String.format with two %S specifiers. %S upper-cases each
     * argument, so formatting with "aries" and "leo" gives ".../ARIES-LEO-compatibility.html".
     * Exactly two arguments are needed. With fewer, String.format throws
     * MissingFormatArgumentException.
     */
    public static final String ZODIAC_COMPATIBILITY_SHARE_URL = "https://www.readings.example/blog/zodiac-sign-compatibility-blog/%S-%S-compatibility.html";


    /**
     * The four psychic-notification URLs here and below all extend
     * "/customers/psychicnotifications". PSYCHIC_NOTIFICATION_MESSAGE_LIST is that prefix alone,
     * and the others add "recent", "action/update" or "alerts/update".
     */
    public static final String NOTIFICATION_RECENT = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHIC_NOTIFICATION_RECENT)
            .build()
            .toString();

    public static final String PN_REACTION_PATH = BASE_URI.buildUpon()
            .appendEncodedPath(PN_REACTION)
            .build()
            .toString();

    public static final String UPDATE_PSYCHIC_NOTIFICATION_ALERT = BASE_URI.buildUpon()
            .appendEncodedPath(UPDATE_PSYCHIC_NOTIFICATION_ALERT_PATH)
            .build()
            .toString();

    /**
     * Prefix alone, with no trailing slash. If a caller adds a segment, it must add its own "/".
     */
    public static final String PSYCHIC_NOTIFICATION_MESSAGE_LIST = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHIC_NOTIFICATION_MESSAGE_LIST_PATH)
            .build()
            .toString();


    public static final String PSYCHIC_NOTIFICATION_ALERT_SETTING = BASE_URI.buildUpon()
            .appendEncodedPath(PSYCHIC_NOTIFICATION_ALERT_SETTING_PATH)
            .build()
            .toString();

    /**
     * "/customers/psychicnotifications/unread". The chat unread count comes instead from
     * RECENT_CHAT_COUNT, which uses a different path and a query value.
     */
    public static final String UNREAD_NOTIFICATION_COUNT = BASE_URI.buildUpon()
            .appendEncodedPath(UNREAD_NOTIFICATION_COUNT_PATH)
            .build()
            .toString();

    public static final String RECENT_PSYCHIC_LIst = BASE_URI.buildUpon()
            .appendEncodedPath(NOTIFICATION_RECENT_PSYCHIC_LIST_PATH)
            .build()
            .toString();

    /**
     * "/customers/psychicnotifications/send". It shares its prefix with the notification list and
     * alert URLs above.
     */
    public static final String SEND_NOTE = BASE_URI.buildUpon()
            .appendEncodedPath(SEND_NOTE_PATH)
            .build()
            .toString();

    /**
     * Built last, but it depends only on BASE_URI, so its position among the derived fields does
     * not change its value. The path keeps its mixed case, giving ".../login/Google".
     */
    public static final String GOOGLE_LOGIN_AUTH = BASE_URI.buildUpon()
            .appendEncodedPath(GOOGLE_LOGIN)
            .build()
            .toString();

}
