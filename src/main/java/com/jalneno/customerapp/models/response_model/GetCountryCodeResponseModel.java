/*
 * Lists countries by name, code and calling code, the last held as an int.
 */
package com.jalneno.customerapp.models.response_model;

import java.util.List;

public class GetCountryCodeResponseModel {

    public List<ResultsBean> result;

    public static class ResultsBean {

        public String countryName;
        public String countryCode;
        public int countryCallingCode;
    }
}
