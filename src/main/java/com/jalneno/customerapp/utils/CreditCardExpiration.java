/*
 * Gives the label for a saved card: "Expired", "Default" for the primary card, or an empty string.
 */
package com.jalneno.customerapp.utils;

import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CreditCardExpiration {

    /**
     * pos must be a valid index when the list is not empty. A null or empty list gives "". The
     * Calendar month is 0-based, so 1 is added. A card expiring in the current month is not
     * expired: in month 3 of year Y, 3/Y is not expired but 2/Y is. "Expired" takes priority over
     * "Default".
     */
    public String getCardExpirationText(int pos, List<PaySettingResponseModel.CardsResultsBean> mcardData) {
        String text = "";
        GregorianCalendar calendar = new GregorianCalendar();
        String currentMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        int currentyearint = calendar.get(Calendar.YEAR);

        if (mcardData != null && mcardData.size() > 0) {
            int expiryMonth = mcardData.get(pos).expirationMonth;
            int expiryYear = mcardData.get(pos).expirationYear;
            if (expiryYear < currentyearint) {
                text = "Expired";
            } else if (expiryYear == currentyearint) {
                if (expiryMonth < Integer.parseInt(currentMonth)) {
                    text = "Expired";
                } else if (mcardData.get(pos).isPrimary) {
                    text = "Default";
                } else {
                    text = "";
                }
            } else if (mcardData.get(pos).isPrimary) {
                text = "Default";
            } else {
                text = "";
            }
        } else {
            text = "";
        }


        return text;
    }


}
