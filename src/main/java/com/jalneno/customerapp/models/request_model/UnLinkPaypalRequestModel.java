/*
 * Carries only the customer id needed to unlink a PayPal account.
 */
package com.jalneno.customerapp.models.request_model;

public class UnLinkPaypalRequestModel
{
    public String customerId;

    public UnLinkPaypalRequestModel(String customerId) {
        this.customerId = customerId;
    }
}
