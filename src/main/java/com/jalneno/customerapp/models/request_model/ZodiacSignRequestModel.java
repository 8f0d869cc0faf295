/*
 * Pairs two zodiac signs, from and to, declared together on one line as public strings.
 */
package com.jalneno.customerapp.models.request_model;

public class ZodiacSignRequestModel {
    public String FromSign, ToSign;

    public ZodiacSignRequestModel(String fromSign, String toSign) {
        FromSign = fromSign;
        ToSign = toSign;
    }

}
