/*
 * Holds a customer id and an extId, both as strings, copied unchanged by the constructor.
 */
package com.jalneno.customerapp.models.request_model;

public class AddFavPsyRequestModel {
        public String custId;
        public String extId;

    public AddFavPsyRequestModel(String custId, String extId) {
        this.custId = custId;
        this.extId = extId;
    }
}
