/*
 * Adapter for the tarot dropdown spinner. The closed view and the dropdown both go through
 * getCustomView, which inflates a new row on every call. Row 0 shows an arrow. The row whose
 * position equals the one saved in SharedPreference gets a border and pushes its text to the
 * fragment's viewModel. A tap on a row's label reports that row's position and text to the
 * fragment's dropDownClick.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
import com.jalneno.customerapp.preferences.SharedPreference;

import java.util.ArrayList;

public class TarotDropDownSpinnerAdapter extends ArrayAdapter<String> {
    private LayoutInflater mInflater;
    private ArrayList mData;
    private Activity activityContext;
    private SharedPreference sharedPreference;
    private TarotSuffleFragment tarotSuffleFragment;

    public TarotDropDownSpinnerAdapter(Activity activityContext, int tarot_spinner_item, ArrayList mData, TarotSuffleFragment tarotSuffleFragment) {
        super(activityContext, tarot_spinner_item, mData);
        this.mData = mData;
        this.activityContext = activityContext;
        this.sharedPreference = new SharedPreference(activityContext);
        this.tarotSuffleFragment = tarotSuffleFragment;
        mInflater = (LayoutInflater) activityContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so no row is recycled, and each bind inflates a new layout.
        View row = mInflater.inflate(R.layout.tarot_spinner_item, parent, false);
        final TextView label = (TextView) row.findViewById(R.id.list_item);
        ImageView img_arrow = row.findViewById(R.id.img_arrow);
        label.setText(mData.get(position).toString());
        // The position is stored as a tag so that the click listener can read it back. The (int)
        // cast below unboxes it as an Integer.
        label.setTag(position);
        if (position == 0) {
            img_arrow.setVisibility(View.VISIBLE);
        } else {
            img_arrow.setVisibility(View.GONE);
        }
        // Drawing the saved row, in either the closed view or the dropdown, also sets the
        // fragment's viewModel text, so this runs every time that row is shown.
        if(position == sharedPreference.getTarotDDSelectedItemPos()){
            row.setBackgroundResource(R.drawable.border_tarot_dd_list);
            tarotSuffleFragment.viewModel.setText(mData.get(position).toString());
        }
        // A tap on the label sends the tagged position and the shown text straight to the
        // fragment.
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tarotSuffleFragment.dropDownClick((int) v.getTag(), label.getText().toString());
            }
        });
        return row;
    }

}
