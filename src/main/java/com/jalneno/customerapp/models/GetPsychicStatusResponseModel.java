/*
 * Wraps a list of status records. Each record holds line, chat and message status codes with
 * display text, queue figures, alert settings, hiatus fields and capability flags.
 */
package com.jalneno.customerapp.models;

import java.util.List;

public class GetPsychicStatusResponseModel {

    /**
     * Not initialized, so it is null rather than an empty list until assigned.
     */
    public List<DataBean> data;

    public static class DataBean {
        public String lineStatus;
        public String lineStatusDisplay;
        public String chatStatus;
        public String chatStatusDisplay;
        public int psychicAlertID;
        public String psychicAlertName;
        public boolean psychicAlertsLock;
        public int chatPlatformID;
        public boolean isOfflineMessageBlocked;
        public int peopleInQueue;
        public int customerPlaceInQueue;
        public int estimatedWaitTime;
        public int onBreakMinutes;
        public int responses;
        public String messageStatus;
        public String messageStatusDisplay;
        public int psychicAlertType;
        public boolean onHiatus;
        /**
         * The return date is kept as raw text next to the onHiatus flag, and nothing here parses
         * it.
         */
        public String onHiatusReturnDate;
        public boolean isChatEnabled;
        public boolean isDirectMessageEnabled;
        public boolean isQueueFull;
        public boolean isFavorite;
        public boolean isQueueEmpty;
        public float overallScore;
        public int extId;
        public boolean talk;
    }
}
