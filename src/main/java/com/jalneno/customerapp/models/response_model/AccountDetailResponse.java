/*
 * Holds account details decoded by Gson from a JSON reply: a name, an email, an address, a sign,
 * balances, two lists, and a response code and message. The nested address, callback-number and
 * horoscope-sign records are non-static inner classes, so code that builds one by hand needs an
 * enclosing AccountDetailResponse instance.
 */
package com.jalneno.customerapp.models.response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountDetailResponse {

    @SerializedName("firstName")
    @Expose
    public String firstName;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("customerAddress")
    @Expose
    public CustomerAddress customerAddress;

    @SerializedName("horoSign")
    @Expose
    public String horoSign;

    /**
     * Both balances are floats, so cent amounts are held only approximately. A missing key reads
     * as 0, which cannot be told apart from a real zero balance.
     */
    @SerializedName("dollarBalance")
    @Expose
    public float dollarBalance;

    @SerializedName("availableDollarBalance")
    @Expose
    public float availableDollarBalance;

    @SerializedName("minutesBalance")
    @Expose
    public int minutesBalance;

    /**
     * Starts null and stays null when the key is absent, so check it for null before iterating;
     * the same holds for callbackNumberList.
     */
    @SerializedName("horoscopeSignList")
    @Expose
    public List<HoroscopeSignList> horoscopeSignList = null;

    @SerializedName("callbackNumberList")
    @Expose
    public List<CallbackNumberList> callbackNumberList = null;

    @SerializedName("responseCode")
    @Expose
    public int responseCode;

    @SerializedName("responseMessage")
    @Expose
    public String responseMessage;


    public class CustomerAddress {

        @SerializedName("custID")
        @Expose
        public int custID;

        @SerializedName("custAddress")
        @Expose
        public String custAddress;

        @SerializedName("city")
        @Expose
        public String city;

        @SerializedName("state")
        @Expose
        public String state;

        @SerializedName("zipCode")
        @Expose
        public String zipCode;

        @SerializedName("country")
        @Expose
        public String country;

    }

    public class CallbackNumberList {

        @SerializedName("countryCode")
        @Expose
        public String countryCode;

        @SerializedName("countryCallingCode")
        @Expose
        public int countryCallingCode;

        @SerializedName("phoneNumber")
        @Expose
        public String phoneNumber;

        @SerializedName("phoneType")
        @Expose
        public int phoneType;

    }

    public class HoroscopeSignList {

        @SerializedName("signId")
        @Expose
        public int signId;

        @SerializedName("signName")
        @Expose
        public String signName;

        @SerializedName("iconURL")
        @Expose
        public String iconURL;

        /**
         * isDefault is a primitive boolean, so an absent key reads as false.
         */
        @SerializedName("isDefault")
        @Expose
        public boolean isDefault;

        /**
         * Both dates arrive as raw strings and nothing here parses them.
         */
        @SerializedName("startDate")
        @Expose
        public String startDate;

        @SerializedName("endDate")
        @Expose
        public String endDate;

        @SerializedName("sortOrder")
        @Expose
        public int sortOrder;

    }

}
