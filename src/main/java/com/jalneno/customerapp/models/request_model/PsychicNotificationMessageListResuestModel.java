/*
 * Holds a customer id, an extension id, PCComHistoryId and the isDeletedRequired flag, all copied
 * from the one constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicNotificationMessageListResuestModel {
    public String customerId;
    public int extId;
    public int PCComHistoryId;
    public boolean isDeletedRequired;

    public PsychicNotificationMessageListResuestModel(String customerId, int extId, int PCComHistoryId, boolean isDeletedRequired) {
        this.customerId = customerId;
        this.extId = extId;
        this.PCComHistoryId = PCComHistoryId;
        this.isDeletedRequired = isDeletedRequired;
    }
}
