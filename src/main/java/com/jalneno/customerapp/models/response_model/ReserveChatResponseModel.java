package com.jalneno.customerapp.models.response_model;

/**
 *{
 "allowance": null,
 "result": {
 "amount": 3.00,
 "amountToCharge": 3.00,
 "offerName": "Call (VIP Membership)",
 "transactionId": 684298,
 "timestamp": "2017-05-25T16:06:59.7746268-07:00",
 "offerId": 1,
 "transactionStatus": "Success"
 },
 "nextAppointment": "string",
 "errorCode": 0,
 "errorMessage": "string",
 "reservationID": "string",
 "success": true
 }

Description
{
 allowance:null,
 errorCode:0,
 errorMessage:null,
 nextAppointment:null,
 reservationID:"CR:75AV5CZ1B05AS",
 result:null,
 success:true
 }

 */
public class ReserveChatResponseModel
{

    /**
     * allowance : null
     * result : {"amount":3,"amountToCharge":3,"offerName":"Call (VIP Membership)","transactionId":684298,"timestamp":"2017-05-25T16:06:59.7746268-07:00","offerId":1,"transactionStatus":"Success"}
     * nextAppointment : string
     * errorCode : 0
     * errorMessage : string
     * reservationID : CR:75AV5CZ1B05AS
     * success : true
     */

    public boolean success;
    public AllowanceBean allowance;

    public TransactionResult result;

    public String nextAppointment;
    /**
     * 0 accompanies success in both samples.
     */
    public int errorCode;
    public String errorMessage;
    public String reservationID;

    /**
     * Charge details for the reservation. Being an inner class, it needs an enclosing instance
     * when created.
     */
    public class TransactionResult
    {

        /**
         * amount : 3
         * amountToCharge : 3
         * offerName : Call (VIP Membership)
         * transactionId : 684298
         * timestamp : 2017-05-25T16:06:59.7746268-07:00
         * offerId : 1
         * transactionStatus : Success
         */

        public float amount;
        public float amountToCharge;
        public String offerName;
        public int transactionId;
        /**
         * The ISO-8601 text with its offset is kept as a string, for example
         * 2017-05-25T16:06:59.7746268-07:00.
         */
        public String timestamp;
        public int offerId;
        public String transactionStatus;
    }

    /**
     * Minute allowance for the session, for example 10 allowed minutes.
     */
    public static class AllowanceBean {

        /**
         * allowedMinutes : 10
         * minimumCharge : 0
         * rechargingMinute : 0
         */

        public int allowedMinutes;
        public int minimumCharge;
        public int rechargingMinute;

    }
}
