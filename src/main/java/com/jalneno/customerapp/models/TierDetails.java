/*
 * Groups one tier label with its list of TierData rows and a selected flag. The no-argument
 * constructor leaves tier and the list null and the flag false.
 */
package com.jalneno.customerapp.models;

import java.util.ArrayList;

public class TierDetails {
    public String tier;
    public ArrayList<TierData> tierDataArrayList;


    public boolean isSelected;

    public TierDetails() {}

    public TierDetails(String tier, ArrayList<TierData> tierDataArrayList, boolean isSelected) {
        this.tier = tier;
        this.tierDataArrayList = tierDataArrayList;

        this.isSelected = isSelected;
    }

    /**
     * A non-static inner class, so each TierData holds a reference to an enclosing TierDetails.
     * Code outside TierDetails must create it as outer.new TierData(...).
     */
    public class TierData {
        public int tierId;
        public int tierValue;
        public int extId;
        public String lineName;
        public String imageURL;
        public String tierGroupName;

        public TierData(int tierId, int tierValue, int extId, String lineName, String imageURL, String tierGroupName) {
            this.tierId = tierId;
            this.tierValue = tierValue;
            this.extId = extId;
            this.lineName = lineName;
            this.imageURL = imageURL;
            this.tierGroupName = tierGroupName;
        }
    }
}
