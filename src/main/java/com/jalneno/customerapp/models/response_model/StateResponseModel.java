/*
 * Plain data holder for one state name and its abbreviation, filled by field name from the JSON
 * reply and read through the getters.
 */
package com.jalneno.customerapp.models.response_model;

/**
 * One state of the state list (JSON keys "state" and "stateAbbreviation").
 */
public class StateResponseModel {

    /**
     * The field names must match the reply keys exactly, or the values stay null after parsing.
     */
    private String state;
    private String stateAbbreviation;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }
}
