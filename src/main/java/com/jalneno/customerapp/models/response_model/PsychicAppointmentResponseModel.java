/*
 * Holds a psychic's availability schedule as a list of per-day entries. Each day carries call
 * slots, appointment slots and booked appointments, each slot having start and end strings.
 */
package com.jalneno.customerapp.models.response_model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PsychicAppointmentResponseModel {
    public int extId;
    public String lineStatus;
    public boolean isPRTEnabled;
    /**
     * The capacity argument only presizes the list; the list starts empty.
     */
    public List<PsychicSchedule> psychicSchedules=new ArrayList<>(7);

    public static class PsychicSchedule {
        public String date;
        public int bookedAppointmentCount;
        public int appointmentCount;
        public List<ForCall> forCalls = new ArrayList<>(7);
        public List<ForAppointment> forAppointments = new ArrayList<>(7);
        /**
         * Unlike the two lists above, this one is not initialised and stays null until assigned.
         */
        public List<ForBookedAppointment> forBookedAppointments;

        /**
         * Parses dateString as yyyy-MM-dd in the default time zone and stores it as /Date(<epoch
         * ms>-0000)/. For example, an epoch of 86400000 gives /Date(86400000-0000)/. On a
         * ParseException the stack trace is printed and date stays null.
         */
        public PsychicSchedule(int position, String dateString) {
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = myFormat.parse(dateString);
                long epoch = date.getTime();
                this.date = "/Date(" + epoch + "-0000)/";
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ForCall and the two classes below are non-static inner classes, so each instance is tied to
     * an enclosing PsychicAppointmentResponseModel.
     */
    public class ForCall {
        public String start;
        public String end;
    }

    public class ForAppointment {
        public String start;
        public String end;
    }

    public class ForBookedAppointment {

        public String start;
        public String end;
        public int readingID;
    }
}
