/*
 * Keeps an expiry timestamp in SharedPreference that is renewed to 30 days ahead. isUpdateExpDate
 * compares the current time with the stored expiry and records the result as the isDateValid flag.
 * isExpCardDateValid writes a fresh expiry when none is stored or when that flag is true. Calling
 * isUpdateExpDate first therefore lets an overdue expiry be renewed.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;

import com.jalneno.customerapp.preferences.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// We will use this class for updating the expDate in every 30 days interval
public class ExpDateValidator {

    private SharedPreference sharedPreference;

    public ExpDateValidator(Context context) {
        sharedPreference = new SharedPreference(context);
    }

    public void isExpCardDateValid() {


        try {

            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy h:mm:ss aa");
            String dt = format.format(new Date());
            // Formatting and parsing again drops milliseconds, so the current time has the same
            // precision as the stored "MM/dd/yyyy h:mm:ss aa" string.
            Date currentDate = format.parse(dt);

            if (Validation.isEmptyString(sharedPreference.getExpDate()) || sharedPreference.getIsDateValid()) {

                Calendar c = Calendar.getInstance();
                c.setTime(currentDate);
                c.add(Calendar.DATE, 30);
                Date expDate = c.getTime();
                String expDateTime = format.format(expDate);


                sharedPreference.setExpDate(expDateTime);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean isUpdateExpDate() {
        try {

            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy h:mm:ss aa");
            String dt = format.format(new Date());
            Date currentDate = format.parse(dt);

            // If the pattern cannot parse the stored value, the ParseException makes the method
            // return false and leaves the flag unchanged.
            Date expDate = format.parse(sharedPreference.getExpDate()); // the saved exp date string

            // if the current date is past the saved Exp date, flag it in SP and return true
            if (currentDate.after(expDate)) {
                sharedPreference.setIsDateValid(true);

                return true;
            } else {

                sharedPreference.setIsDateValid(false);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
