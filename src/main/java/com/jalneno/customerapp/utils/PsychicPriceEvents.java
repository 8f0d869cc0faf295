/*
 * Formats a psychic's price to two decimals, picking a value by the customer's group. In groups
 * other than 0x00 and 0x10, both branches return basePrice, so that value is shown. In those two
 * groups, a nonzero PsychicsDiscountPrice is shown instead; for example, groupId 6 gives "2.00".
 * Otherwise basePrice is shown. String.format uses the default locale, so the decimal separator
 * can be a comma.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;

import com.jalneno.customerapp.preferences.SharedPreference;

public class PsychicPriceEvents {

    float mBasePrice;
    float mCustomerPrice;
    private SharedPreference sharedPreference;

    public PsychicPriceEvents(Context mContext) {

        sharedPreference = new SharedPreference(mContext);
    }

    public String getPrice(int groupId, float _basePrice, float _customerPrice) {
        mBasePrice = _basePrice;
        mCustomerPrice = _customerPrice;

        if (sharedPreference.getCustGroup() != 0x00 && sharedPreference.getCustGroup() != 0x10) {
            if(mCustomerPrice == mBasePrice) {
                return String.format("%.2f", mCustomerPrice);
            }else {
                return String.format("%.2f", mBasePrice);
            }
        } else {
            if (PsychicsDiscountPrice.getDiscountPrice(groupId) != 0.0f) {

                return String.format("%.2f", (float) PsychicsDiscountPrice.getDiscountPrice(groupId));
            } else {
                return String.format("%.2f", mBasePrice);            }
        }
    }
}
