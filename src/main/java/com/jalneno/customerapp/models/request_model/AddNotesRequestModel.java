/*
 * Holds a note for one customer and ExtId with its NoteId, a preference code, a CallrecId and the
 * source platform, all set by the one constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class AddNotesRequestModel {
        public String CustomerId;
        public int ExtId;
        public int NoteId;
        public String Note;
        public int CustomerPsychicPreference;
        public int CallrecId;
    public String SourcePlatform;

    /**
     * extId and noteId are adjacent ints, so swapping them compiles but targets the wrong record.
     */
    public AddNotesRequestModel(String customerId, int extId, int noteId, String note, int customerPsychicPreference, int callrecId, String sourcePlatform) {
        CustomerId = customerId;
        ExtId = extId;
        NoteId = noteId;
        Note = note;
        CustomerPsychicPreference = customerPsychicPreference;
        CallrecId = callrecId;
        SourcePlatform = sourcePlatform;
    }
}
