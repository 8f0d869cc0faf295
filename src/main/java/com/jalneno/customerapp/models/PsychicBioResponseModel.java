/*
 * Holds the full profile of one psychic as public fields: descriptive text, languages, queue and
 * status values, prices, scores, badge flags, media links, alert settings and appointment times.
 * It is Serializable, so a whole instance can be written with Java serialization.
 */
package com.jalneno.customerapp.models;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field means instances serialized before the change can no longer be read.
 */
public class PsychicBioResponseModel implements Serializable {

    public String specialities;
    public String ucpTopicNames;
    public String skills;
    public String style;
    public String tools;
    public String bio;
    public String usp;
    public String alternateNames;
    /**
     * Starts null, as images does explicitly below, so check it before use.
     */
    public List<String> languages;
    public int peopleInQueue;
    public int estimatedWaitTime;
    public int customerPlaceInQueue;
    public String lineStatus;
    public String lineStatusDisplay;
    public String messageStatus;
    public String messageStatusDisplay;
    public String chatStatus;
    public String chatStatusDisplay;
    public float customerPrice;
    public float overallScore;
    public float basePrice;
    public int groupId;
    public int communicationPlatformID;
    public int totalReadings;
    public int totalAppointment;
    public int serviceStartYear;
    public String cellPhoneCountry;
    public String mobileNumber;
    /**
     * A String here, while the list and status models hold extId as an int.
     */
    public String extId;
    public String prtAppEnabled;
    public String psychicAppEnabled;
    public int onBreakMinutes;
    public List<String> images = null;
    public boolean isFavorite = false;
    public boolean isChatEnabled;
    public boolean isPsychicAvailable;
    public boolean isRankedPsychic;
    public boolean isCustomerPick;
    public boolean isVIPPsychic;
    public boolean isElitePsychic;
    public boolean isStaffPick;
    public boolean isNewPsychic;
    public boolean isDeactivated;
    public boolean isDirectMessageEnabled;
    /**
     * Also a String here, though FavoriteListResponseModel and GetPsychicStatusResponseModel hold
     * responses as an int.
     */
    public String responses;
    public boolean isRisingStar;
    public boolean isQueueEmpty;
    public boolean optOutChatNotifications;
    public String lineName;
    public boolean isOfflineMessageBlocked;
    public boolean isQueueFull;
    public String psychicVideoURL;
    public String videoURL;
    public String lastPictureUpdateDateTime;

    public int secondSaleCount;
    public boolean isPRTEnabled;
    /**
     * Free minutes arrive as text, so parse them before doing arithmetic.
     */
    public String totalFreeMinutes;
    public boolean hasUpcomingReading;
    public String estimatedAppointmentFromTime;
    public String estimatedAppointmentToTime;
    public int psychicAlertType;
    public String psychicAlertName;
    public int psychicAlertID;
    public boolean psychicAlertsLock;
    public boolean psychicAlertSent;
    public boolean onHiatus;
    public String onHiatusReturnDate;
    public float rankingScore;
    public boolean talk;
    public int groupQualityScore;
    public boolean isChatOnly;
    public int psychicBadge;
    public int newCustFlatRate;
    public String subCategory;

    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean isTestPsychic = false;
    //used to know if psychic/user has a note on respective user/psychic
    public boolean isNoteExists;
}
