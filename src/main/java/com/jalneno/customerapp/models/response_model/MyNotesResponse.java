/*
 * Holds a general note and a list of per-reading notes for one customer and psychic, each with its
 * date, type, minutes, status and rating.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class MyNotesResponse {

    public int customerId;
    public int customerPsychicPreference;
    public int extId;
    public int noteCount;
    public int generalNoteId;
    public String generalNote;
    public boolean isSuccess;
    /**
     * Null until assigned. ReadingNotes is non-static, so each instance needs an enclosing
     * MyNotesResponse.
     */
    public List<ReadingNotes> readingNotes = null;

    public class ReadingNotes {

        public String readingDate;
        public int callrecId;
        public int readingNoteId;
        public String readingType;
        public String readingNote;
        public int readingMinutes;
        public int readingNoteStatus;
        public String callDirection;
        public int starRating;
    }
}
