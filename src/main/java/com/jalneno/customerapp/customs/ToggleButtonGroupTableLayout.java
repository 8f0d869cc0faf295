/*
 * Makes the RadioButtons inside a TableLayout's rows behave as one single-choice group. Each
 * TableRow that is added gets this layout as the click listener of its RadioButton children.
 * onClick unchecks and recolours the previous choice, then checks the clicked button, stores it
 * and notifies an optional listener. getCheckedRadioButtonId reports the id of the stored button.
 */
package com.jalneno.customerapp.customs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    private static final String TAG = "ToggleButtonGroupTableLayout";
    /**
     * This is the only selection state, and only onClick changes it, so calling setChecked on a
     * button directly leaves it out of date.
     */
    private RadioButton activeRadioButton;
    private OptionCheckedListener optionCheckedListener;

    public void setOptionCheckedListener(OptionCheckedListener optionCheckedListener) {
        this.optionCheckedListener = optionCheckedListener;
    }

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {

        // The cast holds because setChildrenOnClickListener registers this listener only on
        // RadioButtons.
        RadioButton radioButton = (RadioButton) v;

        if (activeRadioButton != null) {
            activeRadioButton.setChecked(false);
            activeRadioButton.setTextColor(Color.BLACK); // Set default text color
        }

        radioButton.setChecked(true);
        radioButton.setTextColor(Color.WHITE); // Set selected text color
        activeRadioButton = radioButton;

        // This fires on every click, including a click on the button that is already active.
        if (optionCheckedListener != null) {
            optionCheckedListener.onOptionChecked();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every direct child must be a TableRow, or this cast throws ClassCastException. Only the
        // RadioButtons already inside the row at this point get the listener.
        setChildrenOnClickListener((TableRow) child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        setChildrenOnClickListener((TableRow) child);
    }

    /**
     * Loops through all children of TableRow and sets Click Listeners to them,
     * skipping non-RadioButton views
     */
    private void setChildrenOnClickListener(TableRow tableRow) {
        int childCount = tableRow.getChildCount();
        View v;
        for (int i = 0; i < childCount; i++) {
            v = tableRow.getChildAt(i);
            if (v instanceof RadioButton) {
                v.setOnClickListener(this);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        // Returns -1 when nothing has been clicked yet, and also when the active button has no id,
        // since View.NO_ID is -1.
        return activeRadioButton != null ? activeRadioButton.getId() : -1;
    }

    public interface OptionCheckedListener {
        void onOptionChecked();
    }
}
