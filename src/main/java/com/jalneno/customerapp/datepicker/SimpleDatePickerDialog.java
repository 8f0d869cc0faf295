/*
 * Builds a month wheel and a year wheel in code and reports their values through one listener. The
 * constructor sets each wheel's range and starting value, lays the wheels side by side and makes
 * Done report with true. Cancel, Back and outside taps go through the overridden cancel, which
 * reports with false before closing. report reads the wheels when it runs, so the listener gets
 * whatever the user scrolled to.
 */
package com.jalneno.customerapp.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month and year picker for a card expiry date: two wheels in an alert dialog with Done and
 * Cancel. Months are zero-based (0 = January) both in and out. The years run from the current year
 * to 20 years ahead, widened to include the year passed in.
 */
public class SimpleDatePickerDialog extends AlertDialog {
    /**
     * Added to the larger of the current year and the year passed in to give the last year on the
     * wheel.
     */
    private static final int YEARS_AHEAD = 20;

    /**
     * isDone is true for Done and false when the dialog is cancelled; year and month are the values
     * on the wheels either way.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int month, boolean isDone);
    }

    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final OnDateSetListener listener;

    public SimpleDatePickerDialog(Context context, OnDateSetListener listener, int year, int month) {
        super(context);
        this.listener = listener;
        // Read from the device's default calendar each time the dialog is built.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // getShortMonths has a 13th, empty entry for lunar calendars.
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols(Locale.getDefault()).getShortMonths(), 12));
        // Clamped into 0..11, so -1 starts on 0 and 14 starts on 11.
        monthPicker.setValue(Math.max(0, Math.min(11, month)));

        yearPicker = new NumberPicker(context);
        // With current year C, passing C - 3 gives a range from C - 3 to C + 20, and passing C +
        // 25 gives C to C + 45, so the year passed in is always on the wheel.
        yearPicker.setMinValue(Math.min(currentYear, year));
        yearPicker.setMaxValue(Math.max(currentYear, year) + YEARS_AHEAD);
        yearPicker.setValue(year);
        // Without this the wheel would roll from the last year straight back to the first.
        yearPicker.setWrapSelectorWheel(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);

        // Done reports the wheel values with isDone true; the AlertDialog button then closes the
        // dialog.
        setButton(BUTTON_POSITIVE, "Done", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                report(true);
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Routed through cancel so the Cancel button reports the same way as Back or a tap
                // outside.
                cancel();
            }
        });
    }

    /**
     * Cancel, Back and a tap outside all come here. The cancel listener is not used because a
     * hosting DialogFragment replaces it with its own.
     */
    @Override
    public void cancel() {
        // The listener runs first, while the dialog is still showing, and then the base class
        // cancels and dismisses it.
        report(false);
        super.cancel();
    }

    /**
     * Reads both wheels at call time; with a null listener a press only closes the dialog.
     */
    private void report(boolean isDone) {
        if (listener != null) {
            listener.onDateSet(yearPicker.getValue(), monthPicker.getValue(), isDone);
        }
    }
}
