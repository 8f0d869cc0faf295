package com.jalneno.customerapp.utils;

/**
 * Process-wide mutable flags shared across screens; they are not synchronized and are reset only
 * when code assigns them.
 */
public class StaticVarUtils {
    public static boolean isSelected;// by defult select value false
    public static String isCancelClick;
    public static int countTopItem = 1;
    public static int countTopECItem;
    public static boolean isPaymentPageopen;   // whether the payment page is open or not
    /**
     * Sent as a string, not an int.
     */
    public static String sourcePlatform = "57";
    public static String logglyScreenIdentifier;
    public static boolean isAddFundCrossIconClick;  // when user click on Add Fund toolbar cross icon value is true
    public static boolean isAddFundMyReadingClick;
    public static boolean BioPsychicAlert;
    public static boolean isChatFromNC;
    public static String InsufficentFundTapped;
    public static String mLineName;
    public static boolean isbackhandling;// this for checking that Back button is Disable or not
    /**
     * Fixed at 30 seconds, unlike the psychic status interval, which can be changed at runtime.
     */
    public static final int STATUS_SCHEDULER_TIME = 30000; // status schedule time in milliseconds
    public static int PSYCHIC_STATUS_SCHEDULER_TIME = 10000;//by default 10000 ms time schedules the list
    public static final String NOTE_REFRESHER_RCIEVER = "Note_Refresher";//Reciver key for note module refresh
    public static String CALLBACL_LOCATION="";//Place of from where the schedulecallback called
    public static boolean forncleadback;
    public static boolean isbackMatchToolhandling;  //back button disable for match tool screen
    public static String multiVariantPsychics = ""; //The value of the dynamic line
    /**
     * Starts as Reviewed, value 3, until something assigns another status.
     */
    public static int APP_REVIEW_AND_RATING_STATUS = AppReviewStatus.Reviewed.getValue();
    public static String backscreenIdentifier = "";
    public static boolean isforPaymentSetting;
    public static boolean isPsychyCircleLoadlerShow;// by default value false
    public static boolean isFormLogout;
    public static String callbackAddNumberIdentifier = "";
    public static String karmasubmoduleidentifier = "";
    public static String callbackPopUpIdentifier = "";
    public static boolean ispsychiclistrefresh;
    public static boolean isFreeDollerFlow;
    public static boolean isBottomNavPopUp;// for the bottom navigation bar item click
    public static String segPaymentypeMethod = "";
    public static boolean isemailDeeplinkClick;
    public static boolean isupdateClick;//update Method is click
    public static boolean isforNcwebchat;
    public static boolean isforwebchat;      //For the call function if the user is not login than don't show the chat now pop-up
    public static boolean isMenuClick;// homesceen menu button click value is true
    /**
     * Codes are compared as strings, so "5" and 5 are not the same.
     */
    public static String screenIdentifier = "";// 1: Session Detail, 2: Rate PSychic, 3: Star Profile, 4: Psychic Notes, 5: Home Screen, 6: Match Tool
    public static boolean isFromPast;           //Karma Module Code
    public static boolean isDmPush;
    public static int EventCount;
    public static String reading_satus="";
    public static String reading_type="";
    public static String topHeaderCallHandlerIdentifier;
    public static String callHandlerIdentifier;
    public static boolean isEcTutorial;
    public static boolean isHotDeal;


    public static boolean isBackgroundApp;

    public enum TriggerType {
        AtAppStart,
        AtSpecificScreen,
        AtAllPsychics
    }


    /**
     * The stored int is what is kept in APP_REVIEW_AND_RATING_STATUS; ordinal positions are not
     * used.
     */
    public enum AppReviewStatus {
        Unknown(1),
        NotEligible(2),
        Reviewed(3);

        private int value = 0;

        private AppReviewStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
