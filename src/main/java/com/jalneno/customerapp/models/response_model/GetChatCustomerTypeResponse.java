/*
 * Holds a country's ISO code, name and European Union membership flag.
 */
package com.jalneno.customerapp.models.response_model;

public class GetChatCustomerTypeResponse {

    public String isoCode;
    public String name;
    public boolean isInEuropeanUnion;

}
