/*
 * Holds app-wide settings returned with version data: store and build versions, feature switches,
 * timing limits, flow-type selectors, and several customer or psychic lists packed into single
 * Strings. The fields are plain public values with no defaults beyond Java's, so an absent boolean
 * reads false and an absent int reads 0.
 */
package com.jalneno.customerapp.models.response_model;

public class GetVersionModel {

    public String version;
    public String playStoreVersion;
    public String iOSBuildVersion;
    public String androidBuildVersion;
    public String build;
    public boolean logglyEnabled;
    public boolean logRequestResponse;
    public boolean buyReadingEnabled;
    public boolean segmentEnabled;
    public boolean firstReadingBannerEnabled;
    public String appStoreVersion;
    public boolean updateAppSettingsEnabled;
    public boolean isEUCustomer;
    public boolean expandablePriceChargedEnabled;
    public int pushNotificationBannerDisplayType;
    public int myNotesAutoSaveSeconds;
    public int clientSendNoteLimit;
    public int clientLastNoteLockedCycle;
    public String psychicNotesSystemMessages;
    public String contactUsRequestType;
    public boolean ncExitInterrupterFeedbackEnabled;
    public int appUpdatePrompt;
    public String ncDollar5Promocode;
    public boolean addAppEventEnabled;
    public boolean myNotesEnabled;
    public boolean psychicNotificationsEnabled;
    public int psychicStatusRefreshSecond;
    public boolean exponeaDeeplinkEnabled;
    public boolean chatRequestEnabled;
    /**
     * Each id list is one String; splitting it is left to callers.
     */
    public String appDirectMessageCustomerIds;
    public String appChatFlowTypeCustomerIds;
    public String omParticipatingPsychics;
    public int customer_message_sendnotes_character_limit;
    public String customer_message_block_client_violation_underline_text;
    public String customer_message_allpsychic_muted_popup;
    public int appDirectMessageFlowType;
    public int appChatFlowType;
    public int appDMFlowType;
    public int appMaxCacheLimitAndroid;
    public int chatEndBeforeMins;
    public int chatProcessType;
    public int chatPlatformID;
    public int chatEndWarningBeforeMins;
    public int upcomingAppointmentNotifyMins;
    /**
     * An int rather than a boolean, so callers test it against a number.
     */
    public int kountEnabled;
    public int appDirectMessageFlowTypeAndroid;
    public int appChatFlowTypeAndroid;
    public String appChatUrlForAndroid;
    public int directMessageBillableMinutes;
    public String dataDogCustomerIds;
}
