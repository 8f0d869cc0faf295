package com.jalneno.customerapp.models.response_model;

public class RecurringPaymentResponseModel {

    /**
     * customerRecurringPaymentId : 1
     * custId : 1234
     * ccId : null
     * isEnabled : true
     * amount : 20
     * paymentType : 5
     */

    public int customerRecurringPaymentId;
    public int custId;
    /**
     * The server can send null here, and a primitive int cannot hold null.
     */
    public int ccId;
    public boolean isEnabled;
    /**
     * Amount as a float, for example 20.
     */
    public float amount;
    public int paymentType;
}
