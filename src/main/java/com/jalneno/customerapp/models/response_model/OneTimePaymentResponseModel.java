/*
 * Holds the decoded reply to a one-time payment: a success flag with a failure reason and promo
 * code, the transaction record in ResultBean, and the resulting minutes and balance figures in
 * AllowanceBean. It has public fields only and no logic.
 */
package com.jalneno.customerapp.models.response_model;

public class OneTimePaymentResponseModel {

    public boolean isSuccess;
    public ResultBean result;
    public String reason;
    public AllowanceBean allowance;

    public String promoCode;

    public static class ResultBean {

        public String transactionStatus;
        public int transactionId;
        public String custId;
        public int offerId;
        public String offerName;
        public double amount;
        public String timestamp;
        public double amountToCharge;
    }

    public static class AllowanceBean {

        public int allowedMinutes;
        public double customerBalance;
        public int directMessageBillableMinutes;
        public double psychicRate;
        public int rechargingMinute;
        public int minimumCharge;
    }
}
