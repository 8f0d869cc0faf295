/*
 * Static helpers that convert date strings between patterns in the default locale, plus an
 * instance method that counts whole days between a "yyyy-MM-dd" date and today. In
 * changeDateFormat and dateDiffFromCurrentDate, a parse failure returns an empty string instead of
 * throwing.
 */
package com.jalneno.customerapp.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String DATE_FORMAT_DDD_MMM_DD = "EEE, MMM dd";
    public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";

    public static String ConvertJsonDateIntoGivenFromat(String date, String format) {

        Calendar calendar = Calendar.getInstance();

        // Expects the "/Date(millis-0000)/" form. Stripping the wrapper and "-0000" leaves only
        // the epoch milliseconds, e.g. "/Date(0-0000)/" becomes "0". Any other leftover text makes
        // Long.valueOf throw NumberFormatException.
        String oldDate = date.replace("/Date(", "").replace("-0000", "").replace(")/", "");


        SimpleDateFormat targetformat = new SimpleDateFormat(format, Locale.getDefault());

        calendar.setTimeInMillis(Long.valueOf(oldDate));
        return String.valueOf(targetformat.format(calendar.getTime()));
    }

    public static String changeDateFormat(String oldFormat, String requiredFormat, String date) {
        // Null or empty input returns "" before any formatter is built. A string that oldFormat
        // cannot parse also ends as "", because d stays null.
        if (TextUtils.isEmpty(date))
            return "";
        String newDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat,
                Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat(requiredFormat,
                Locale.getDefault());

        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }

        if (d != null)
            newDate = sdf1.format(d);

        return newDate;
    }

    public static String getDate(String format, Date date) {

        SimpleDateFormat format1 = new SimpleDateFormat(format,
                Locale.getDefault());

        String s = format1.format(date);

        return s;

    }

    public String dateDiffFromCurrentDate(String cureentDate){
        String lastUpdate = "";
        // Today is formatted and parsed again with the same pattern, so both dates sit at midnight
        // and their difference is in whole days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String date = format.format(new Date());
        try {
            java.util.Date dateC = null;
            java.util.Date dateC2 = null;
            try {
                dateC = format.parse(date);
                dateC2 = format.parse(cureentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If cureentDate fails to parse, dateC2 stays null; the exception this raises is
            // caught below and the method returns "".
            long difference = dateC.getTime() - dateC2.getTime();
            long seconds = difference / 1000 % 60;
            long minutes = difference / (60 * 1000) % 60;
            long hours = difference / (60 * 60 * 1000) % 24;
            // Days are rounded rather than truncated, so a 23- or 25-hour day across a
            // daylight-saving change still counts as one. For example, a date two days back gives
            // "2d", today gives "", and a future date gives a negative count such as "-1d".
            long days = Math.round(difference / (24 * 60 * 60 * 1000.0));
            long years = (difference / (24 * 60 * 60 * 1000))/365;
            long months = (difference / (24 * 60 * 60 * 1000))/30;

            if(days != 0 )
                lastUpdate = days  + "d";

                    Log.e("lastUpdate", lastUpdate);
        }catch (Exception e){

        }
        return lastUpdate;
    }
}
