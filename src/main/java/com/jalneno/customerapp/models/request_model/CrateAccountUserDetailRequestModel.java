/*
 * Holds sign-up data: identity, contact, password, promo and sale details, marketing opt-ins and
 * external identity fields. With no constructor, firstName, lastName and phoneNumber start empty,
 * the other strings start null and the booleans start false.
 */
package com.jalneno.customerapp.models.request_model;

public class CrateAccountUserDetailRequestModel {
    public String custId;
    public String mas;
    public String masId;
    public String firstName = "";
    public String lastName = "";
    public String phoneNumber = "";
    public String phoneCountry;
    public String duration;
    public String dob;
    public String email;
    public String password;
    public String promoCode;
    public String extId;
    public String saleLocation;
    public int FunnelID;
    public String psychicGroupType;
    public boolean promoMessages;
    public boolean sendFreeHoroAndNewsLetter;
    public String offerSubscription;
    public String UserIdentifier;
    public String IdentityProvider;
    public boolean isFacebookSignup;
    public String facebookUserID;
    public String facebooAccessToken;
    public boolean isKrSignup;
}
