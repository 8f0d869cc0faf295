/*
 * Spinner adapter over a list of strings in which the closed view and each drop-down row use the
 * same layout, given by resource id, with the string written into its title_txt TextView.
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

import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<String> items;
    /**
     * Layout for both the closed view and the drop-down rows; it must contain a TextView with id
     * title_txt or createItemView fails.
     */
    private final int mResource;

    public CustomArrayAdapter(@NonNull Context context, int resource,
                              List items) {
        // Passes 0 as the text view id; ArrayAdapter's own row building goes unused because both
        // view methods are overridden.
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);

    }

    private View createItemView(int position, View convertView, ViewGroup parent){
        // Inflates a new view on every call, ignoring convertView; passing parent with
        // attachToRoot false keeps the layout's own parameters without attaching it.
        final View view = mInflater.inflate(mResource, parent, false);
        TextView offTextView = (TextView) view.findViewById(R.id.title_txt);
        offTextView.setText((items.get(position)));
        return view;
    }
}
