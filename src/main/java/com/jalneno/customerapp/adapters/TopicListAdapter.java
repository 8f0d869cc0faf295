/*
 * Lists filter values as checkable rows and keeps the user's selection in filterDatas. The
 * constructor seeds the selection from the list passed in. getView formats each row by how many
 * values the list holds and checks the rows already selected, while tapping a row or its text
 * toggles that value. The fragment reads the result through getFilterValue and check, the latter
 * telling whether any row was tapped since construction.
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
import com.jalneno.customerapp.fragments.TopicFragment;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.StaticVarUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Description: List adapter for the filter values of the topic filter screen; keeps track of the selected values.
 */

public class TopicListAdapter extends BaseAdapter {
    /**
     * This list is static, so it is shared by all instances; each new adapter replaces it with the
     * list passed to its constructor, and it holds the initial selection.
     */
    private static ArrayList<String> filterDataback = new ArrayList();
    /**
     * Static, so the inflater from the most recently built adapter is the one every instance uses.
     */
    private static LayoutInflater inflater;
    /**
     * Set true by any tap and never reset; check() returns it.
     */
    private boolean bool;
    /**
     * Working selection; the constructor copies filterDataback's elements into it, so toggles do
     * not change the list the caller passed in.
     */
    private ArrayList<String> filterDatas = new ArrayList();
    /**
     * Row values; their count sets both the number of rows and the display format.
     */
    private ArrayList<String> subFilterValue = new ArrayList<>();
    private Context mcontext;
    private TopicFragment subFilterFragment;
    private SharedPreference sharedPreference;

    public TopicListAdapter(Context mcontext_, ArrayList<String> subFilter, TopicFragment subFilterFragment_, String bgImage, ArrayList<String> filterDatas_) {

        mcontext = mcontext_;
        subFilterValue = subFilter;
        subFilterFragment = subFilterFragment_;
        filterDataback = filterDatas_;

        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filterDatas.clear();
        // An empty initial list leaves the selection empty.
        if (filterDataback.size() != 0) {
            filterDatas.addAll(filterDataback);
        }

        sharedPreference = new SharedPreference(mcontext);


    }


    @Override
    public int getCount() {
        return subFilterValue.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.subfilter_list_items, viewGroup, false);
        }
        TextView txt_value = (TextView) view.findViewById(R.id.txt_filter_title);
        final AppCompatCheckBox checkBox = view.findViewById(R.id.checkBox_selectitems);
        View v_line = view.findViewById(R.id.v_line);
        // Format depends on list size: with 9 or 3 values the text is shown as is, with 8 values
        // each is a rate, and for other sizes no text is set here. The divider is hidden on the
        // last row only.
        if (subFilterValue.size() == 9) {
            if (position == subFilterValue.size() - 1) {
                v_line.setVisibility(View.GONE);

            } else {
                v_line.setVisibility(View.VISIBLE);
            }

            txt_value.setText(subFilterValue.get(position));
        } else if (subFilterValue.size() == 8) {
            if (position == subFilterValue.size() - 1) {
                v_line.setVisibility(View.GONE);
            } else {
                v_line.setVisibility(View.VISIBLE);
            }
            String convertValue = subFilterValue.get(position);
            // Rate values must parse as floats, and this runs outside the try. For example "1.5"
            // becomes "$1.50/Min".
            float f = Float.parseFloat(convertValue);
            String rate = String.format("%.2f", f);
            rate = "$" + rate + "/Min";

            txt_value.setText(rate);
        } else if (subFilterValue.size() == 3) {
            if (position == subFilterValue.size() - 1) {
                v_line.setVisibility(View.GONE);
            } else {
                v_line.setVisibility(View.VISIBLE);
            }
            txt_value.setText(subFilterValue.get(position));
        }

        try {
            // The box is reset first because views are recycled, then checked if the value matches
            // any current selection, with trimming and case ignored.
            checkBox.setChecked(false);
            for (int i = 0; i < filterDatas.size(); i++) {
                if (filterDatas.get(i).trim().equalsIgnoreCase(subFilterValue.get(position).trim())) {
                    checkBox.setChecked(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Row and text carry identical toggle listeners, so a tap on either has the same effect.
        view.setOnClickListener(new View.OnClickListener() {
            private boolean state = false;

            @Override
            public void onClick(View v) {
                try {
                    // The checkbox state decides the direction: checked means remove, unchecked
                    // means add.
                    state = checkBox.isChecked();
                    bool = true;
                    if (state) {
                        // Removes the first entry that equals this value.
                        filterDatas.remove(subFilterValue.get(position));
                        state = false;
                        checkBox.setChecked(false);
                    } else {
                        filterDatas.add(subFilterValue.get(position));
                        state = true;
                        checkBox.setChecked(true);

                        // Rebuilding through a LinkedHashSet drops duplicates while keeping
                        // first-seen order, so [A, B, A] becomes [A, B].
                        Set<String> set = new LinkedHashSet<String>();

                        set.addAll(filterDatas);
                        filterDatas.clear();
                        filterDatas.addAll(set);

                        // Only adding a value turns off the featured option and the hot-deal flag;
                        // removing leaves both as they are.
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The Done button gets the rounded background after every tap, whether a value was
                // added or removed.
                subFilterFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);
            }
        });

        txt_value.setOnClickListener(new View.OnClickListener() {
            private boolean state = false;

            @Override
            public void onClick(View v) {
                try {
                    state = checkBox.isChecked();
                    bool = true;
                    if (state) {
                        filterDatas.remove(subFilterValue.get(position));
                        state = false;
                        checkBox.setChecked(false);
                    } else {
                        filterDatas.add(subFilterValue.get(position));
                        state = true;
                        checkBox.setChecked(true);

                        Set<String> set = new LinkedHashSet<String>();

                        set.addAll(filterDatas);
                        filterDatas.clear();
                        filterDatas.addAll(set);

                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                subFilterFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);

            }
        });


        return view;
    }


    /**
     * Returns the live list, not a copy, so later taps change what the caller holds.
     */
    public ArrayList<String> getFilterValue() {
        return filterDatas;
    }


    public boolean check() {
        return bool;
    }
}
