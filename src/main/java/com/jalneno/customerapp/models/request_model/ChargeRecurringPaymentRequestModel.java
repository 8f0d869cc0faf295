/*
 * Builds a two-level request: a nested RecurringPayment with amount, customer and card ids,
 * payment type, record id and enabled flag, plus a top-level recurringAction. The outer
 * constructor creates the inner object from its own arguments.
 */
package com.jalneno.customerapp.models.request_model;

public class ChargeRecurringPaymentRequestModel {
    public RecurringPayment recurringPayment;
    public int recurringAction;

    /**
     * custId is an int here, unlike the String customer ids in other models, so callers must
     * convert it before building.
     */
    public ChargeRecurringPaymentRequestModel(float amount, int custId, int ccId, int paymentType, int customerRecurringPaymentId, boolean isEnabled, int recurringAction) {
        this.recurringAction = recurringAction;
        this.recurringPayment = new RecurringPayment(amount, custId, ccId, paymentType, customerRecurringPaymentId, isEnabled);
    }

    public static class RecurringPayment {
            public float amount;
            public int custId;
            public int ccId;
            public int paymentType;
            public int customerRecurringPaymentId;
            public boolean isEnabled;

        public RecurringPayment(float amount, int custId, int ccId, int paymentType, int customerRecurringPaymentId, boolean isEnabled) {
            this.amount = amount;
            this.custId = custId;
            this.ccId = ccId;
            this.paymentType = paymentType;
            this.customerRecurringPaymentId = customerRecurringPaymentId;
            this.isEnabled = isEnabled;
        }
    }
}
