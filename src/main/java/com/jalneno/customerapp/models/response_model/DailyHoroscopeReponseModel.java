/*
 * Carries a list of horoscope signs, each with its date range, ordering and a nested details
 * record.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class DailyHoroscopeReponseModel {

    public List<HoroscopeList> horoscopeList;

    public class Details {
        /**
         * Scope and type start as empty strings rather than null, so they stay non-null unless set
         * to null.
         */
        public String scope = "";
        public String type = "";
        public String d1;
        public String d2;
        public int scopeID;
        public String date;
        public String signName;
        public String extID;
        public String extScope;
    }

    public class HoroscopeList {
        public int signId;
        public String signName;
        public String iconURL;
        public String startDate;
        public String endDate;
        public boolean isDefault;
        public int sortOrder;
        public Details details;
    }

}
