/*
 * Shows a multi-select checklist of filter values, with a tick for each value found in
 * filterDatas, which is seeded from filterDataback in the constructor. Tapping a row or its label
 * toggles the tick and removes or adds the value. getFilterValue returns that live list, and check
 * reports whether any tap has happened. The size of the list picks the format: with 9 or 3 entries
 * the text is shown as it is, and with 8 the entries are treated as per-minute prices. Ticking a
 * value also switches off the featured-option preference and StaticVarUtils.isHotDeal, and every
 * tap sets the background of the fragment's done button.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.StyleFragment;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class StyleListAdapter extends BaseAdapter {
    private Context mcontext;
    private static LayoutInflater inflater = null;
    private ArrayList<String> subFilterValue = new ArrayList<>();
    private ArrayList<String> filterDatas = new ArrayList<>();
    private List<String> shfilterData = new ArrayList<>();
    /**
     * This is static, so each new adapter replaces it for all instances. Its contents are copied
     * into filterDatas, so toggles never change the list that was passed in.
     */
    private static ArrayList<String> filterDataback = new ArrayList<>();
    private StyleFragment styleFragment;
    /**
     * This stays false until the first tap on a row or label, and check() returns it.
     */
    private boolean bool;
    private String identifier;
    private SharedPreference sharedPreference;
    private Gson gson;

    public StyleListAdapter(Context context,
                            ArrayList<String> subFilterValue,
                            StyleFragment styleFragment,
                            String identifier,
                            ArrayList<String> filterDataback
    ) {
        mcontext = context;
        this.subFilterValue = subFilterValue;
        this.styleFragment = styleFragment;
        this.identifier = identifier;
        StyleListAdapter.filterDataback = filterDataback;
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filterDatas.clear();
        // The contents are copied rather than the list shared, so the caller's list stays as it
        // was given.
        if (filterDataback.size() != 0) {
            this.filterDatas.addAll(filterDataback);
        }
        this.sharedPreference = new SharedPreference(mcontext);
    }

    @Override
    public int getCount() {
        return subFilterValue.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.subfilter_list_items, parent, false);
        }
        final TextView text = vi.findViewById(R.id.txt_filter_title);
        final AppCompatCheckBox chk_unchk = vi.findViewById(R.id.checkBox_selectitems);
        View line = vi.findViewById(R.id.v_line);
        // The list size decides the text format and which position hides its divider, always the
        // last one. With any other size, the text and divider of a recycled row are left as they
        // were.
        if (subFilterValue.size() == 9) {
            if (position == 8) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            text.setText(subFilterValue.get(position));
        } else if (subFilterValue.size() == 8) {
            if (position == 7) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // Every entry must parse as a float. For example, "1.5" becomes "$1.50/Min".
            // String.format uses the default locale, so the decimal separator can be a comma.
            String rate = String.format("%.2f", Float.parseFloat(subFilterValue.get(position)));
            text.setText("$" + rate + "/Min");
        } else if (subFilterValue.size() == 3) {
            if (position == 2) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            text.setText(subFilterValue.get(position));
        }

        try {
            // Reset first so a recycled row does not keep an old tick; ticked if it matches a
            // selected value after trimming and ignoring case.
            chk_unchk.setChecked(false);
            for (int i = 0; i < filterDatas.size(); i++) {
                if (filterDatas.get(i).trim().equalsIgnoreCase(subFilterValue.get(position).trim())) {
                    chk_unchk.setChecked(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The local state field is overwritten from the checkbox on each click, so the checkbox
        // alone decides whether this tap selects or clears the value.
        vi.setOnClickListener(new View.OnClickListener() {
            private Boolean state = false;

            @Override
            public void onClick(View v) {
                try {
                    state = chk_unchk.isChecked();
                    bool = true;
                    if (state)
                    {
                        // remove drops only the first entry exactly equal to the value, with no
                        // trimming or case folding, unlike the case-insensitive match used for
                        // ticking.
                        filterDatas.remove(subFilterValue.get(position));
                        state = false;
                        chk_unchk.setChecked(false);
                    }
                    else
                    {
                        filterDatas.add(subFilterValue.get(position));
                        state = true;
                        chk_unchk.setChecked(true);
                        // The list is rebuilt through a LinkedHashSet to drop duplicates while
                        // keeping first-seen order, so [A, B, A] becomes [A, B].
                        LinkedHashSet<String> hashset = new LinkedHashSet<>();
                        hashset.addAll(filterDatas);
                        filterDatas.clear();
                        filterDatas.addAll(hashset);
                        // Only selecting a value clears these two flags, and deselecting leaves
                        // them as they are.
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after every tap, including one whose toggle threw.
                styleFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);
            }
        });

        // A view with its own click listener takes taps made on it, so the label repeats the row's
        // toggle logic, and both keep filterDatas in step.
        text.setOnClickListener(new View.OnClickListener() {
            private Boolean state = false;

            @Override
            public void onClick(View v) {
                try {
                    state = chk_unchk.isChecked();
                    bool = true;
                    if (state)
                    {
                        filterDatas.remove(subFilterValue.get(position));
                        state = false;
                        chk_unchk.setChecked(false);
                    }
                    else
                    {
                        filterDatas.add(subFilterValue.get(position));
                        state = true;
                        chk_unchk.setChecked(true);
                        LinkedHashSet<String> hashset = new LinkedHashSet<>();
                        hashset.addAll(filterDatas);
                        filterDatas.clear();
                        filterDatas.addAll(hashset);
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                styleFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);
            }
        });
        return vi;
    }
    /**
     * This returns the live list, not a copy, so later taps show up in what the caller holds.
     */
    public ArrayList<String> getFilterValue() {
        return filterDatas;
    }
    public boolean check() {
        return bool;
    }
}
