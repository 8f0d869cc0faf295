/*
 * Names one customer and the psychic ids to drop from favorites, and the constructor stores the
 * caller's list itself.
 */
package com.jalneno.customerapp.models.request_model;

import java.util.List;

public class RemFavPsyRequestModel {

    public String custId;
    public List<Integer> extIds;

    public RemFavPsyRequestModel(String customerId, List<Integer> lstpsychicid) {
        this.custId = customerId;
        this.extIds = lstpsychicid;
    }
}
