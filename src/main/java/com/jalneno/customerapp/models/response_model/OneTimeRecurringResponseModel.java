/*
 * Holds the reply to a recurring payment request in public fields with no logic: a success flag, a
 * reason, the transaction figures and the minutes allowance.
 */
package com.jalneno.customerapp.models.response_model;

public class OneTimeRecurringResponseModel {

    public boolean isSuccess;
    public ResultBean result;
    public String reason;
    public AllowanceBean allowance;

    public static class ResultBean {

        public int transactionId;
        public double amount;
        public String timestamp;
        public double amountToCharge;
    }

    public static class AllowanceBean {

        public int allowedMinutes;
        public int directMessageBillableMinutes;
        public int rechargingMinute;
        public double minimumCharge;
    }
}
