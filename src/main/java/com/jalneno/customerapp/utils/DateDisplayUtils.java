/*
 * Formats a year and a zero-based Calendar month as "MM/yyyy" text in the default locale.
 */
package com.jalneno.customerapp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateDisplayUtils {

    private static final String MONTH_YEAR_DISPLAY_PATTERN = "MM/yyyy";

    private DateDisplayUtils() {
    }

    public static String formatMonthYear(int year, int month) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // clear() resets the day and time fields, so setting the month cannot roll over into the
        // next one; month 0 prints as "01" and month 11 as "12".
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);

        return new SimpleDateFormat(MONTH_YEAR_DISPLAY_PATTERN, Locale.getDefault()).format(cal.getTime());
    }
}
