/*
 * Holds one reaction to a psychic notification. Every field is public and is filled by the single
 * constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicNotificationReactionRequestModel {

    public long PCComHistoryId;
    public int ReactionTypeId;
    public long PCComId;
    public String Action;
    public String ModifiedBy;

    /**
     * Arguments map one-to-one onto the fields in the same order, and nothing is checked or
     * converted.
     */
    public PsychicNotificationReactionRequestModel(long pCComHistoryId, int reactionTypeId, long pCComId, String action, String modifiedBy) {
        PCComHistoryId = pCComHistoryId;
        ReactionTypeId = reactionTypeId;
        PCComId = pCComId;
        Action = action;
        ModifiedBy = modifiedBy;
    }
}
