/*
 * Groups string constants in a plain class rather than a Java enum. Each value is spelled exactly
 * like its field name. Each is a compile-time constant, so it can be passed where a String is
 * expected and used as a switch case label.
 */
package com.jalneno.customerapp.utils;

public class TutorialsEnum {
    /**
     * Values are compared as exact strings, so editing a value changes the key itself, while
     * renaming only the field does not.
     */
    public final static String NavigationTutorial = "NavigationTutorial";
    public final static String ECTutorial = "ECTutorial";
    public final static String BuyReadingTutorial = "BuyReadingTutorial";
    public final static String UpdateAppSplashScreen = "UpdateAppSplashScreen";
    public final static String PushNotificationPopup = "PushNotificationPopup";
    public final static String PsychicNotificationsTutorial = "PsychicNotificationsTutorial";
    public final static String BeaconTutorial = "BeaconTutorial";
    public final static String TestimonialStarRatingPopup = "TestimonialStarRatingPopup";
    public final static String ReviewAppStorePopup = "ReviewAppStorePopup";
    public final static String EmailTranscriptsTutorial = "EmailTranscriptsTutorial";
    public final static String SMSTutorial = "SMSTutorial";
    public final static String KRTutorial = "KRTutorial";
    public final static String KRJoinTutorial = "KRJoinTutorial";
    public final static String NCAnimeVideoTutorial = "NCAnimeVideoTutorial";
    public final static String NCDaphneVideoTutorial = "NCDaphneVideoTutorial";
    public final static String ChatRequestTutorial = "ChatRequestTutorial";
    public final static String MyNotesTutorial = "MyNotesTutorial";
    public final static String TarotTutorial = "TarotTutorial";
    public final static String Testimonials = "Testimonials";
    public final static String PsychicAlerts = "PsychicAlerts";

    /**
     * These last four keys form a separate group whose names and values start in lowercase, unlike
     * those above.
     */
    public final static String showNoTutorialNC = "showNoTutorialNC";
    public final static String showOnePageTutorialNC = "showOnePageTutorialNC";
    public final static String showVideoTutorialNC = "showVideoTutorialNC";
    public final static String videoTutorialEnabled = "videoTutorialEnabled";//key Coming from server

}
