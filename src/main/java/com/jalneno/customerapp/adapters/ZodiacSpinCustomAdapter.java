/*
 * Supplies the rows of a zodiac spinner from three parallel arrays that hold a sign image, a name
 * and a date range at the same index. getView builds the closed spinner's face with only the icon
 * and the name, while getDropDownView builds each list row with name and date in a dark tone and
 * collapses position 0 to an empty view. Both inflate a fresh row on every call and ignore the
 * recycled view they are given.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneno.customerapp.R;

public class ZodiacSpinCustomAdapter extends BaseAdapter {
    Context context;
    String[] HoroscopeName;
    String[] Horoscopedate;
    int[] HoroscopeSignImage;
    LayoutInflater inflter;

    public ZodiacSpinCustomAdapter(Context applicationContext, int[] horoscopeSignImage, String[] horoscopeName, String[] horoscopedate) {
        this.context = applicationContext;
        this.HoroscopeSignImage = horoscopeSignImage;
        this.HoroscopeName = horoscopeName;
        this.Horoscopedate = horoscopedate;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The image array sets the count, so the name and date arrays must be at least as long, or
        // a lookup at the last indexes throws.
        return HoroscopeSignImage.length;
    }

    @Override
    public Object getItem(int i) {
        // The item is simply its own position, boxed as an Integer.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.zodiac_custom_spinner_items, null);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_hore_sign);
        TextView names1 = (TextView) view.findViewById(R.id.tv_horo_name);
        TextView names = (TextView) view.findViewById(R.id.tv_horo_name1);
        TextView dates = (TextView) view.findViewById(R.id.tv_horo_date);
        View divider = view.findViewById(R.id.ccn_line);
        icon.setImageResource(HoroscopeSignImage[i]);
        // The name goes into tv_horo_name1 while tv_horo_name and the divider are hidden, so the
        // closed spinner shows one icon and one name.
        names.setText(HoroscopeName[i]);

        names.setTextColor(Color.BLACK);
        divider.setVisibility(View.GONE);
        names.setVisibility(View.VISIBLE);
        names1.setVisibility(View.GONE);
        if (i == 0) {
            names.setTextColor(Color.BLACK);
        }
        if (i == 12) {
            divider.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.zodiac_custom_spinner_items, null);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_hore_sign);
        TextView names = (TextView) view.findViewById(R.id.tv_horo_name);
        TextView dates = (TextView) view.findViewById(R.id.tv_horo_date);
        View divider = view.findViewById(R.id.ccn_line);
        icon.setImageResource(HoroscopeSignImage[i]);
        names.setText(HoroscopeName[i]);
        dates.setText(Horoscopedate[i]);
        dates.setTextColor(Color.parseColor("#3C3935"));
        names.setTextColor(Color.parseColor("#3C3935"));
        if (i == 0) {
            // the first entry is a placeholder and is hidden in the drop-down list
            names.setHeight(0);
            names.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            ((ViewGroup) names.getParent()).removeView(names);
            view = names;
        }
        if (i == 12) {
            divider.setVisibility(View.GONE);
        }
        return view;
    }

}
