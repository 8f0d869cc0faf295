/*
 * Feeds a spinner of zodiac signs from three parallel arrays of names, dates and image resources,
 * all indexed by position. getView draws the closed spinner with the image and a centred name
 * only. getDropDownView draws each list row with name and date, and collapses entry 0.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneno.customerapp.R;

/**
 * Description: This zodiac sign partner adapter class for zodiac sign like (aries, taruse,cancer) and etc.
 */

public class ZodiacSignPartnerAdapter extends BaseAdapter {
    Context context;
    /**
     * The names array sets the count, so the image and date arrays must be at least as long.
     */
    int[] HoroscopeSignImage_partner;
    String[] HoroscopeName_partner, HoroscopeDate_partner;
    LayoutInflater inflter;

    public ZodiacSignPartnerAdapter(Context applicationContext, String[] name_partner, String[] date_partner, int[] signImage_partner) {
        this.context = applicationContext;
        this.HoroscopeSignImage_partner = signImage_partner;
        this.HoroscopeName_partner = name_partner;
        this.HoroscopeDate_partner = date_partner;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return HoroscopeName_partner.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call and the recycled one is ignored; with a null
        // parent the root's layout params from the XML are dropped.
        view = inflter.inflate(R.layout.zodiac_custom_spinner_items, null);
        ImageView HoroscopeSignImage = (ImageView) view.findViewById(R.id.iv_hore_sign);
        RelativeLayout layout_hor = (RelativeLayout) view.findViewById(R.id.layout_rel);
        TextView HoroscopeName0 = (TextView) view.findViewById(R.id.tv_horo_name);
        // The closed spinner shows its name in tv_horo_name1; tv_horo_name is hidden below, and
        // the date view is left unfilled.
        TextView HoroscopeName = (TextView) view.findViewById(R.id.tv_horo_name1);
        TextView HoroscopeDate = (TextView) view.findViewById(R.id.tv_horo_date);
        View view2 = view.findViewById(R.id.ccn_line);


        HoroscopeSignImage.setImageResource(HoroscopeSignImage_partner[i]);
        HoroscopeName.setTextColor(Color.BLACK);
        HoroscopeName.setText(HoroscopeName_partner[i]);
        HoroscopeName.setGravity(Gravity.CENTER);
        view2.setVisibility(View.GONE);
        HoroscopeName0.setVisibility(View.GONE);
        HoroscopeName.setVisibility(View.VISIBLE);

        if (i == 0) {
            HoroscopeName0.setTextColor(Color.BLACK);
        }

        if (i == 12) {
            view2.setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Also inflated fresh for each row; here the name goes into tv_horo_name and the date into
        // tv_horo_date, both coloured #3C3935.
        convertView = inflter.inflate(R.layout.zodiac_custom_spinner_items, null);
        ImageView HoroscopeSignImage = (ImageView) convertView.findViewById(R.id.iv_hore_sign);
        TextView HoroscopeName = (TextView) convertView.findViewById(R.id.tv_horo_name);
        TextView HoroscopeDate = (TextView) convertView.findViewById(R.id.tv_horo_date);
        View view2 = convertView.findViewById(R.id.ccn_line);

        HoroscopeSignImage.setImageResource(HoroscopeSignImage_partner[position]);
        HoroscopeName.setText(HoroscopeName_partner[position]);
        HoroscopeDate.setText(HoroscopeDate_partner[position]);

        HoroscopeDate.setTextColor(Color.parseColor("#3C3935"));
        HoroscopeName.setTextColor(Color.parseColor("#3C3935"));

        // Entry 0 is replaced by its own name view, detached from the inflated layout so it can be
        // returned alone as the row, with zero height and gone visibility.
        if (position == 0) {
            // Collapse the first (hint) entry in the drop-down
            HoroscopeName.setHeight(0);
            HoroscopeName.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            ((ViewGroup) HoroscopeName.getParent()).removeView(HoroscopeName);
            convertView = HoroscopeName;
        }

        if (position == 12) {
            view2.setVisibility(View.GONE);
        }


        return convertView;
    }

}
