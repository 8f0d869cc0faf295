/*
 * Gathers everything for adding a card into one object: customer and contact details, card number,
 * expiry and CVV, billing address, promo codes and a payment method string. Several fields carry
 * fixed defaults and are not constructor parameters, so they keep those values unless a caller
 * reassigns them after construction. The single constructor takes twenty-three arguments and
 * copies each one into its matching field.
 */
package com.jalneno.customerapp.models.request_model;

public class NCAddCreditCardRequestModel {

    /**
     * SaleLocation and the saleLocation below are two distinct fields whose names differ only in
     * case, with defaults "Chat" and "chat".
     */
    public String SaleLocation = "Chat";
    public String mas = "";
    public String masId = "";
    public String customerQuestion = "";
    public String clientID = "";
    public String duration = "20";
    public Boolean sendFreeHoroAndNewsLetter = true;
    public String offerSubscription = "";
    public String saleLocation = "chat";
    public String psychicGroupType = "1";

    public Integer isFiveFreeCust = 0;
    public String password = "";
    /**
     * A primitive with no initializer that the constructor never sets, so it is false unless
     * assigned.
     */
    public boolean isKrSignup;

    public int FunnelID = 30;
    public String custId;
    public String nonPrimaryMobileNumber;
    public String country;
    public String phoneCountry;
    public String phoneNumber;
    /**
     * The int parameters phoneType, expirationMonth and expirationYear are autoboxed into these
     * Integer fields, so none is null after construction.
     */
    public Integer phoneType;
    public String CreditCardNumber;
    public Integer expirationMonth;
    public Integer expirationYear;
    public String CVV;
    public String street;
    public String city;
    public String state;
    public String zip;
    public String firstName;
    public String lastName;
    public String email;
    public NCAddCreditCardRequestModel(String custId, String nonPrimaryMobileNumber, String dob, String country, String phoneCountry, String phoneNumber, int phoneType, String creditCardNumber, int expirationMonth, int expirationYear, String cvv, String street, String city, String state, String zip, String firstName, String lastName, String extId, String email, int CTATYPE, String NCPromoCode, String promoCode, String PaymentMethod) {
        this.custId = custId;
        this.nonPrimaryMobileNumber = nonPrimaryMobileNumber;
        this.dob = dob;
        this.country = country;
        this.phoneCountry = phoneCountry;
        this.phoneNumber = phoneNumber;
        this.phoneType = phoneType;
        this.CreditCardNumber = creditCardNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.CVV = cvv;
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.firstName = firstName;
        this.lastName = lastName;
        this.extId = extId;
        this.email = email;
        this.CTATYPE = CTATYPE;
        this.NCPromoCode = NCPromoCode;
        this.promoCode = promoCode;
        this.PaymentMethod = PaymentMethod;
    }

    /**
     * Although declared after the constructor, these are ordinary instance fields, and the
     * constructor assigns them like the ones above.
     */
    public String dob;
    public String extId;
    public int CTATYPE;
    public String NCPromoCode;
    public String promoCode;
    public String PaymentMethod;
}
