/*
 * Adapter for a spinner of phone-number strings. The closed view and the dropdown rows both go
 * through initView, which inflates a single layout and sets its text. The resource id of 0 given
 * to super is never used, because the views are inflated here.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalneno.customerapp.R;

import java.util.List;

public class SmsPhoneNumberListAdapter extends ArrayAdapter<String> {
    public SmsPhoneNumberListAdapter(Context context, List<String> phoneList) {
        super(context, 0, phoneList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and a new row is inflated only when there is none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.sms_phone_number_list_item, parent, false);
        }

        TextView tv_spin_item = convertView.findViewById(R.id.tv_spin_item);
        String data = getItem(position);
        // A null entry leaves the text as it was, so a recycled row keeps its earlier number.
        if (data != null) {
            tv_spin_item.setText(data);
        }

        return convertView;
    }
}
