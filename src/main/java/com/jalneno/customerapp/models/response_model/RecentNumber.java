/*
 * Holds a list of phone-number entries, each with number, calling code, country code and type.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class RecentNumber {

    public List<Number> data;

    public class Number
    {
        public String phoneNumber;
        public int countryCallingCode;
        public String countryCode;
        public int phoneType;
    }
}
