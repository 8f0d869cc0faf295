/*
 * Holds an account profile as public fields: identity and contact data, balances, membership and
 * segment codes, and alert and payment settings. Several yes/no values arrive as int rather than
 * boolean.
 */
package com.jalneno.customerapp.models.response_model;

public class MyAccountResponseModel {

    public int customerId;
    /**
     * An int, not a boolean, and isMobileAvailable below is the same, so test it against a number
     * rather than using it as a condition.
     */
    public int isEmployeeAccount;
    public String customerPhoneNumber;
    public String phoneCountryCode;
    public int phoneTypeID;
    public String email;
    /**
     * Kept as a String, so leading zeros survive and no arithmetic applies.
     */
    public String pin;
    public String firstName;
    public String lastName;
    public String displayName;
    public String birthDate;
    /**
     * Both balances start at 0.0 for each new instance.
     */
    public float dollarBalance = (float) 0.0;
    public float availableDollarBalance = (float) 0.0;
    public String horoSign;
    public int preferredTier;
    public int readingMins;
    public int callbackMaxAvailability;
    public boolean enableRecording;
    public boolean isKarmaMember;
    public int vipCustomer;
    public int custSegment;
    public int custGroup;
    public int mainCustGroup;
    public boolean isLapsed;
    public int dmBillableMinutes;
    public int chatCount;
    public int dmCount;
    public int appPsychicListType;
    public int fiveFree;
    public boolean isLeadCustomer;
    public int minutesBalance;
    public boolean isNewCreditCardDisabled;
    public boolean enableAutoRecharge;
    public int maxRechargeAllowed;
    public String nonPrimaryNumber;
    public boolean isAppInstalled;
    public boolean isAcceptGDPR;
    public int karmaPoints;
    public int sales;
    public int myAlertOptIn;
    public int psychicAlertsCount;
    public boolean isDollarNewCustomer;
    public boolean isAuthenticated;
    public boolean psychicAlertPushEnable;
    public boolean payPal;
    public int isMobileAvailable;
    public int countryCallingCode;
    public String country;
    public boolean isKRSignUpAllowed;
    /**
     * A second birth-date string beside birthDate; nothing here keeps the two the same.
     */
    public String userBirthDate;
    public boolean nmo;
    public boolean requestFeedback;
    public String city;
    public boolean webChatEnabled;

}
