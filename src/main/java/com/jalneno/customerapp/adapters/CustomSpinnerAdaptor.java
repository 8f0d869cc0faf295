/*
 * Shows a list of horoscope signs as spinner rows, each with the sign name and a "(M/dd-M/dd)"
 * date range. The dates arrive as strings in the "/Date(...)/" form. getView inflates a row only
 * when there is no recycled view to reuse, and it caches the row's two TextViews in a ViewHolder
 * stored as the view's tag. ConvertJsonDate turns each start and end string into month/day text.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.response_model.AccountDetailResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomSpinnerAdaptor extends BaseAdapter {
    private Context mcontext;
    private List<AccountDetailResponse.HoroscopeSignList> horoscopeSignList = new ArrayList<>();

    /**
     * Static, so every instance shares one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater;

    public CustomSpinnerAdaptor(Context mcontext, List<AccountDetailResponse.HoroscopeSignList> horoscopeSignList) {
        this.mcontext = mcontext;
        this.horoscopeSignList = horoscopeSignList;
        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return horoscopeSignList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the sign entry, so callers must index their own
        // list to get the sign.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        TextView mTvSign, mTvDateRange;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_sign_items, parent, false);
            holder = new ViewHolder();
            holder.mTvSign = (TextView) convertView.findViewById(R.id.tvsign);
            holder.mTvDateRange = (TextView) convertView.findViewById(R.id.tvdaterange);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        holder.mTvSign.setText(horoscopeSignList.get(position).signName);
        holder.mTvDateRange.setText("(" + ConvertJsonDate(horoscopeSignList.get(position).startDate) + "-" + ConvertJsonDate(horoscopeSignList.get(position).endDate) + ")");
        // The row's root view is cast to LinearLayout, so user_sign_items must have a LinearLayout
        // at its root or this throws ClassCastException.
        LinearLayout lin = (LinearLayout) convertView;

        lin.setBackgroundResource(R.drawable.list_selector_pressed);
        return convertView;
    }

    public String ConvertJsonDate(String date) {

        Calendar calendar = Calendar.getInstance();
        // Strips the wrapper and splits on "-", keeping the epoch milliseconds before any offset:
        // "/Date(1700000000000-0500)/" becomes "1700000000000-0500" and then arr[0] =
        // "1700000000000".
        date = date.replace("/Date(", "").replace(")/", "");
        String[] arr = date.split("-");
        // "M/dd" gives an unpadded month and a two-digit day, such as "3/05".
        SimpleDateFormat sdf = new SimpleDateFormat("M/dd", Locale.getDefault());

        try {
            // If arr[0] is not a number, the exception is swallowed and the calendar keeps the
            // current time, so that date shows as today.
            calendar.setTimeInMillis(Long.valueOf(arr[0]));
        } catch (Exception e) {
        }
        return String.valueOf(sdf.format(calendar.getTime()));
    }
}
