/*
 * A bare search request with no constructor, so callers set the customer, sort and search text
 * fields directly.
 */
package com.jalneno.customerapp.models.request_model;

public class PsychicSearchListDataModel {
    public String custId; // cust id
    public String sortBy;
    public String searchText;
}
