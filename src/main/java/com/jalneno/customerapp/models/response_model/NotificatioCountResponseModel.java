/*
 * Holds an overall unread-notification count and a per-psychic list of entries, each with its sent
 * time in two string forms and a read flag.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class NotificatioCountResponseModel {

    public boolean isSuccess;
    public String responseMessage;
    /**
     * Stored apart from the list; nothing here derives it from the isRead flags.
     */
    public int unreadNotificationsCount;
    public List<CountDataBean> psychicNotificationUnreadList;

    public static class CountDataBean {

        public int extId;
        public int pcComHistoryId;
        public String sentDateUTC;
        public String sentDateUTCStringFormat;
        public boolean isRead;

    }
}
