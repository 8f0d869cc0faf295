/*
 * Decodes a list of lookup entries, each with two ids, a value text and an enum name.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlertSequencePopUpResponseModel {

    @SerializedName("lstTutorials")
    @Expose
    public List<LstTutorial> lstTutorials = null;


    public class LstTutorial {

        /**
         * These ids are Integer wrappers rather than int, so a missing id stays null. Unboxing a
         * null one throws NullPointerException.
         */
        @SerializedName("lookupID")
        @Expose
        public Integer lookupID;
        @SerializedName("lookupOptionID")
        @Expose
        public Integer lookupOptionID;
        @SerializedName("valueText")
        @Expose
        public String valueText;
        @SerializedName("enumName")
        @Expose
        public String enumName;

    }
}
