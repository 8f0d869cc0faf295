/*
 * Wraps SimpleDatePickerDialog in a DialogFragment. getInstance puts the start values in the
 * arguments and setOnDateSetListener stores the callback. onCreateDialog builds the dialog from
 * the arguments with an inner listener that forwards to whichever callback is set when the user
 * answers.
 */
package com.jalneno.customerapp.datepicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Shows SimpleDatePickerDialog as a DialogFragment. The start year and zero-based month go in the
 * arguments; the listener is held by the instance and is lost if the fragment is recreated.
 */
public class SimpleDatePickerDialogFragment extends DialogFragment {
    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";

    /**
     * Not kept in the arguments or in saved state; while it is null, results from the dialog are
     * dropped.
     */
    private SimpleDatePickerDialog.OnDateSetListener onDateSetListener;

    /**
     * The start values go into the arguments bundle, which the fragment manager restores on
     * recreation; fields are not restored.
     */
    public static SimpleDatePickerDialogFragment getInstance(int year, int month) {
        SimpleDatePickerDialogFragment fragment = new SimpleDatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(SimpleDatePickerDialog.OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws IllegalStateException when the fragment was created without arguments, that is,
        // not through getInstance.
        Bundle args = requireArguments();
        // The inner listener reads onDateSetListener when the user answers, so a callback set
        // after show still gets the result.
        return new SimpleDatePickerDialog(requireContext(), new SimpleDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, boolean isDone) {
                if (onDateSetListener != null) {
                    onDateSetListener.onDateSet(year, month, isDone);
                }
            }
        }, args.getInt(ARG_YEAR), args.getInt(ARG_MONTH));
    }
}
