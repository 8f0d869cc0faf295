/*
 * Shows a list of callback phone numbers as single-choice radio rows and hands the chosen number
 * to the owning alert fragment. Each row binds from the position it is drawn at, and its taps only
 * record a new selectedPosition and ask the list to redraw. The redraw then sets every row's check
 * and label from that one index. Until the user taps a row, the first row is drawn checked with
 * its label shown. The fragment reads the choice back by calling getSelectedItem, and
 * deleteSelectedPosition removes the chosen entry.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.TextAlertFragment;
import com.jalneno.customerapp.models.response_model.CustomerMyAlertsInfoResponseModel;

import java.util.ArrayList;
import java.util.List;

public class TextAlertPhoneNumberListAdopter extends BaseAdapter {

    List<CustomerMyAlertsInfoResponseModel.CallbackNumber> callbackNumberList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Index of the chosen row, or -1 when none is chosen; getSelectedItem and
     * deleteSelectedPosition both do nothing while it is -1.
     */
    private int selectedPosition = -1;

    /**
     * Stays false until the first tap on a row or its radio button, which switches getView from
     * the "row 0 is primary" default to following selectedPosition.
     */
    private boolean isfirst;
    TextAlertFragment textAlertFragment;
    /**
     * Rebound on every getView call, so it holds the holder of whichever row was drawn last.
     */
    ViewHolder viewHolder;
    private Context context;

    public TextAlertPhoneNumberListAdopter(List<CustomerMyAlertsInfoResponseModel.CallbackNumber> callbackNumberList, Context context, TextAlertFragment textAlertFragment) {
        this.context = context;
        this.callbackNumberList = callbackNumberList;
        this.textAlertFragment = textAlertFragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return callbackNumberList.size();
    }

    @Override
    public Object getItem(int position) {
        return callbackNumberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row finds its two child views once and stores them as its tag, so a recycled row
        // can skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.phone_number_list_items, parent, false);
            viewHolder.label = convertView.findViewById(R.id.tv_primary);
            viewHolder.radioButton = convertView.findViewById(R.id.radio_buttons);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // if item is selected the set true else set false
        viewHolder.radioButton.setChecked(position == selectedPosition);

        viewHolder.radioButton.setText(callbackNumberList.get(position).phoneNumber);
        // The position stored on the radio button is read back by itemCheckChanged to learn which
        // row was tapped.
        viewHolder.radioButton.setTag(position);
        viewHolder.label.setTag(position);

        // Until the user picks a number, the first one is shown as primary
        if (isfirst == false) {
            if (position == 0) {
                viewHolder.radioButton.setChecked(true);
                viewHolder.label.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == selectedPosition) {
                viewHolder.label.setVisibility(View.VISIBLE);
            } else {
                viewHolder.label.setVisibility(View.GONE);
            }
        }

        viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCheckChanged(v);
                isfirst = true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping the third row sets selectedPosition to 2, and the redraw
                // checks only row 2 and hides every other row's label.
                selectedPosition = position;
                notifyDataSetChanged();
                isfirst = true;
            }
        });
        return convertView;
    }


    private void itemCheckChanged(View v) {

        // The tag was set to the row's position in getView, so the cast to Integer recovers that
        // index.
        selectedPosition = (Integer) v.getTag();
        notifyDataSetChanged();
    }


    /**
     * Copies the chosen number's country code and digits into the fragment and sets its
     * setPrimaryNumber to 1; with no choice, the fragment's fields are left untouched.
     */
    public void getSelectedItem() {
        if (selectedPosition != -1) {
            textAlertFragment.setPrimaryNumber = 1;
            textAlertFragment.phoneCountryCode = callbackNumberList.get(selectedPosition).countryCode;
            textAlertFragment.phoneNumber = callbackNumberList.get(selectedPosition).phoneNumber;
        }
    }

    public void deleteSelectedPosition() {
        if (selectedPosition != -1) {
            // The list is the same object passed to the constructor, so the removal is also
            // visible to whoever owns it. Resetting to -1 afterwards means that, once a row has
            // been tapped, no row is drawn checked.
            callbackNumberList.remove(selectedPosition);
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {

        private TextView label;
        private RadioButton radioButton;

    }
}
