/*
 * Adapter for a country-code spinner: each string is shown in the title_txt TextView of the given
 * layout, and the same view building serves both the closed spinner and its drop-down.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalneno.customerapp.R;

import java.util.ArrayList;

public class CustomCountryCodeAdaptor extends ArrayAdapter<String> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Layout inflated for every row; it has to include title_txt.
     */
    private final int mResource;
    private final ArrayList<String> items;

    public CustomCountryCodeAdaptor(@NonNull Context context, int resource, ArrayList<String> items) {
        // 0 as the text view id is harmless here, since ArrayAdapter's own view creation is
        // bypassed by the overrides.
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mResource = resource;
        this.items = items;
    }


    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);

    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);

    }


    private View createItemView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated for each position, so convertView is never reused; the string
        // is read from items by position.
        final View view = mInflater.inflate(mResource, parent, false);
        TextView offTextView = (TextView) view.findViewById(R.id.title_txt);
        offTextView.setText((items.get(position)));

        return view;
    }
}
