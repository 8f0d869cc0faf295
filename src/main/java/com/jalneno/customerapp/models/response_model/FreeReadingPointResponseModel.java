/*
 * Returns a success flag with the customer's account figures: dollar balance, reading minutes,
 * available points, tier text and callback limit.
 */
package com.jalneno.customerapp.models.response_model;

public class FreeReadingPointResponseModel {

    public CustomerAccountInfo customerAccountInfo;
    public boolean isSuccess;


    public class CustomerAccountInfo {

        public float dollarBalance;

        public int readingMins;

        public int availablePoints;

        public String krTier;

        public int callbackMaxAvailability;


    }

}
