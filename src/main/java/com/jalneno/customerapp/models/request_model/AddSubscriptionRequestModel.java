/*
 * Holds subscription preferences; CustId, Sign, Name and Email start as empty strings, but the
 * constructor overwrites all four, so a null argument makes the field null.
 */
package com.jalneno.customerapp.models.request_model;

public class AddSubscriptionRequestModel {
    public String CustId = "";
    public int UnsubscribeID;
    public String Sign = "";
    public String Name = "";
    public String Email = "";
    public int EMailPreference;
    public String Country;
    public int ReadingPreference;
    public String DOB;
    public int Subscriptions;

    /**
     * Fills fields by position, not by argument name: isEmailListSelected goes to Subscriptions,
     * generalFriendlyFirstName to EMailPreference and previousPsychicID to ReadingPreference.
     */
    public AddSubscriptionRequestModel(String custId, int unsubscribeID, int isEmailListSelected, String zodiacSign, String customerFriendlyName, int generalFriendlyFirstName, String customerCountry, String emailAddress, int previousPsychicID,String Birthdate) {
        CustId = custId;
        UnsubscribeID = unsubscribeID;
        Subscriptions = isEmailListSelected;
        Sign = zodiacSign;
        Name = customerFriendlyName;
        EMailPreference = generalFriendlyFirstName;
        Country = customerCountry;
        Email = emailAddress;
        ReadingPreference = previousPsychicID;
        DOB = Birthdate;
    }
}
