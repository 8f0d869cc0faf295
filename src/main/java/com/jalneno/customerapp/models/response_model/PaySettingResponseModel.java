/*
 * Holds a customer's account and payment settings as public fields, including the saved credit
 * cards and the recurring payment setup. The only logic is a per-card close flag with its
 * accessors, and a static comparator that orders card lists by each card's primary flag.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.Comparator;
import java.util.List;

public class PaySettingResponseModel {
    public int customerId;
    public String akaName;
    public String email;
    public String userBirthDate;
    public int phoneTypeID;
    public String horoSign;
    public double availableDollarBalance;
    public double dollarBalance;
    public String valueSegmentName;
    public boolean isKarmaMember;
    public boolean isLapsed;
    public boolean customerHasPhoneReading = false;
    public boolean enableRecording;
    public String psychicsInCircle;
    public String nonPrimaryNumber;
    public int mainCustGroup;
    public int custGroup;
    public String krTier;
    public int minutesBalance;
    public int readingMins;
    public int isEmployeeAccount;
    public int maxRechargeAllowed;
    public String lifecycleStage;
    public int sales;
    public boolean enableAutoRecharge;
    public boolean requestFeedback;
    public boolean isLeadCustomer;
    public boolean psychicAlertPushEnable;
    public int callbackMaxAvailability;
    public boolean showAppRatingPopup;
    public boolean payPal;
    public String payPalEmail;
    public int paymentMethodID;
    public boolean isAcceptGDPR;
    public boolean isKRSignUpAllowed;
    public String birthDate;
    public boolean isNewCreditCardDisabled;
    public int chatCount = 0;
    public int dmCount = 0;
    public String phoneCountryCode;
    /**
     * Not initialised here, so it is null until something fills it.
     */
    public List<CardsResultsBean> creditCards;
    public String pin;
    public RecurringPaymentInfo recurringPaymentInfo;
    public int dmBillableMinutes;
    public boolean isDollarNewCustomer;
    public int isMobileAvailable;
    public String displayName;
    public boolean isAuthenticated;

    public int preferredTier;
    public boolean nmo;
    public String lastTestimonialSignature;

    public int vipCustomer;
    public String city;
    public String firstName;
    public String lastName;
    public String country;
    public String photoUrl;
    public boolean isAppInstalled;
    public int countryCallingCode;
    public String customerPhoneNumber;
    public int custSegment;
    public int psychicAlertsCount;
    public int fiveFree;
    public int karmaPoints;
    public boolean webChatEnabled;
    public int appPsychicListType;
    public int myAlertOptIn;

    /**
     * One saved card. Because the class is static, a card can be created without an enclosing
     * settings model.
     */
    public static class CardsResultsBean {
        public String cardNumber;
        public int expirationMonth;
        public int expirationYear;
        public int ccId;
        public String creditCardType;
        public boolean isPrimary;
        public boolean isExpired;
        public String billingStreet;
        public String billingCity;
        public String billingState;
        public String billingZip;
        public int processor;
        /**
         * Starts false on every new card and changes only through setClose.
         */
        public boolean isClose = false;

        public boolean isClose() {
            return isClose;
        }

        public void setClose(boolean close) {
            isClose = close;
        }
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * PaySettingResponseModel. Building one by hand therefore needs the form outer.new
     * RecurringPaymentInfo().
     */
    public class RecurringPaymentInfo {
        public int customerRecurringPaymentId;
        public boolean isEnabled;
        public int custId;
        public String enabledDateTime;
        public int ccId;
        public float amount;
        public int paymentType;

    }

    // Sorts primary cards before non-primary ones
    public static Comparator<PaySettingResponseModel.CardsResultsBean> beanComparator = new Comparator<PaySettingResponseModel.CardsResultsBean>() {
        @Override
        public int compare(PaySettingResponseModel.CardsResultsBean cardsResultsBean, PaySettingResponseModel.CardsResultsBean t1) {
            boolean b = cardsResultsBean.isPrimary;
            // The arguments are swapped against the usual order, so a primary card ranks lower.
            // For example, compare(primary, nonPrimary) is Boolean.compare(false, true), which is
            // -1. Two cards with the same flag give 0, and a stable sort such as Collections.sort
            // keeps their original relative order.
            return Boolean.compare(t1.isPrimary, b);
        }
    };
}
