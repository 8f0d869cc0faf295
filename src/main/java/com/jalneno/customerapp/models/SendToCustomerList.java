/*
 * Holds one customer entry: ids for customer, zodiac sign, call record, customer type and
 * notification status, two notification flags and a last-reading timestamp string, all public and
 * set together by the constructor.
 */
package com.jalneno.customerapp.models;

public class SendToCustomerList {
    public int CustomerId;
    public int ZodiacSignId;
    public int CallRecId;
    public int CustomerTypeId;
    public int NotificationStatusId;
    public boolean IsPsychicNotificationsEnabled;
    public boolean IsPsychicNotificationsEmailEnabled;
    public String lastReadingDateTime;

    /**
     * Copies each argument into the field of the same name without checks, so lastReadingDateTime
     * may be null.
     */
    public SendToCustomerList(int customerId, int zodiacSignId, int callRecId, int customerTypeId, int notificationStatusId, boolean isPsychicNotificationsEnabled, boolean isPsychicNotificationsEmailEnabled, String lastReadingDateTime) {
        CustomerId = customerId;
        ZodiacSignId = zodiacSignId;
        CallRecId = callRecId;
        CustomerTypeId = customerTypeId;
        NotificationStatusId = notificationStatusId;
        IsPsychicNotificationsEnabled = isPsychicNotificationsEnabled;
        IsPsychicNotificationsEmailEnabled = isPsychicNotificationsEmailEnabled;
        this.lastReadingDateTime = lastReadingDateTime;
    }

}
