/*
 * Supplies the rows of a list view of alerts, each showing a line name, an underlined "Alert: "
 * label followed by the alert name, and an image loaded with Picasso. The constructor stores the
 * alert list and gets a LayoutInflater from the context. getView inflates a new row only when no
 * recycled view is passed in, caches its views in a ViewHolder stored as the row's tag, and then
 * fills them from the alert at that position. The inflater is static, so every instance shares the
 * one set by the latest constructor call with a non-null context.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.NotificationSettingsFragment;
import com.jalneno.customerapp.models.response_model.CustomerMyAlertsInfoResponseModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MaxPsychicAlertListAdapter extends BaseAdapter {
    private Context mcontext;
    private List<CustomerMyAlertsInfoResponseModel.PsychicAlert> psychicAlertsList = new ArrayList<>();
    /**
     * Shared by all instances; if no instance was ever built with a non-null context this stays
     * null and the first inflation in getView throws.
     */
    private static LayoutInflater inflater = null;
    private NotificationSettingsFragment notificationSettingsFragment;

    @Override
    public int getCount() {
        return psychicAlertsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the alert object, so callers must index psychicAlertsList
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MaxPsychicAlertListAdapter(Context context, List<CustomerMyAlertsInfoResponseModel.PsychicAlert> psychicAlertsList,
                                      NotificationSettingsFragment notificationSettingsFragment) {
        mcontext = context;
        this.psychicAlertsList = psychicAlertsList;
        this.notificationSettingsFragment = notificationSettingsFragment;
        if (context!=null){
            inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        View rowView = vi;
        final ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so the view lookups run only
        // once per inflated row.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.max_psychic_alert_list_items, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTvName = rowView.findViewById(R.id.tv_psychic_name);
            viewHolder.mTvAlertStatus = rowView.findViewById(R.id.tv_psychic_alert_status);
            viewHolder.imgPsychic = rowView.findViewById(R.id.circular_iv_psychic);
            rowView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) rowView.getTag();

        // Connect the two pieces of spannable string
        String alert = "Alert: ";
        // For an alert name "X" the label reads "Alert: X", and the span from 0 to its full length
        // underlines all of it, prefix included.
        SpannableString spannableString = new SpannableString(alert + psychicAlertsList.get(position).psychicAlertName);

        // Underline the whole text
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);

        viewHolder.mTvAlertStatus.setText(spannableString);
        viewHolder.mTvName.setText(psychicAlertsList.get(position).lineName);

            // With a null context the image load is skipped and the image view is left as it is.
            if (mcontext!=null){
                // The image URL is the third entry of the alert's images list, so that list needs
                // at least three entries or get(2) throws; the blank psychic drawable is shown
                // while loading and on failure.
                Picasso.with(mcontext)
                        .load(psychicAlertsList.get(position).images.get(2))
                        .placeholder(R.drawable.psychicimg_blank)   // optional
                        .error(R.drawable.psychicimg_blank)// optional
                        .centerCrop()
                        .noFade()
                        .fit()
                        .into(viewHolder.imgPsychic);
            }
        return rowView;
    }

    private class ViewHolder {
        TextView mTvName, mTvAlertStatus;
        ImageView imgPsychic;
    }
}
