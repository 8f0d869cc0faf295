/*
 * Lists filter options as checkbox rows and gathers the ones the user ticks. Ticks are kept in
 * filterDatas, seeded from the list given to the constructor, and each redraw checks a row when
 * any stored entry matches its text, ignoring case and surrounding spaces. Tapping a row or its
 * title toggles that entry. Ticking an entry also clears the featured-option preference and the
 * hot-deal flag. The owning fragment reads the result through getFilterValue and check, and each
 * tap also changes the background of its done button.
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
import com.jalneno.customerapp.fragments.ToolFragment;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ToolListAdapter extends BaseAdapter {

    /**
     * Static, so it is replaced by whichever constructor ran last.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<String> subFilterValue = new ArrayList<>();
    /**
     * Static, so every instance shares the last list given to any constructor; it seeds
     * filterDatas, from which checkbox state is drawn.
     */
    private static ArrayList<String> filterDataback = new ArrayList<String>();
    private ToolFragment toolFragment;
    private Gson gson;
    private Context mcontext;
    private SharedPreference sharedPreference;
    private String identifier;
    /**
     * Working copy of the ticked values; it starts as a copy of filterDataback, so later toggles
     * do not change the list the caller passed in.
     */
    private ArrayList<String> filterDatas = new ArrayList<>();
    private List<String> shfilterData = new ArrayList<String>();
    /**
     * Turns true on the first tap of any row and never back; check reports it.
     */
    private boolean bool;

    public ToolListAdapter(Context mainActivity, ArrayList<String> subFilterValue, ToolFragment toolFragment, String identifier, ArrayList<String> filterDataback) {
        this.mcontext = mainActivity;
        this.subFilterValue = subFilterValue;
        this.toolFragment = toolFragment;
        this.identifier = identifier;
        ToolListAdapter.filterDataback = filterDataback;
        inflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filterDatas.clear();
        if (filterDataback != null) {
            if (filterDataback.size() != 0) {
                filterDatas.addAll(filterDataback);
            }
        }
        sharedPreference = new SharedPreference(mcontext);
    }

    @Override
    public int getCount() {
        return subFilterValue.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the row index, not the option text.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.subfilter_list_items, parent, false);
        }

        TextView txt_filter_title = vi.findViewById(R.id.txt_filter_title);
        AppCompatCheckBox checkBox_selectitems = vi.findViewById(R.id.checkBox_selectitems);

        View vline = vi.findViewById(R.id.v_line);

        // The list length picks the layout. With 9 or 3 items each value is shown as is, and with
        // 8 each value is shown as a per-minute price. In every case the divider is hidden on the
        // last row. For any other length, neither the title nor the divider is set.
        if (subFilterValue.size() == 9) {

            if (position == 8) {
                vline.setVisibility(View.GONE);
            } else {
                vline.setVisibility(View.VISIBLE);
            }

            txt_filter_title.setText(subFilterValue.get(position));

        } else if (subFilterValue.size() == 8) {

            if (position == 7) {
                vline.setVisibility(View.GONE);
            } else {
                vline.setVisibility(View.VISIBLE);
            }

            // For example, a value of "1.5" parses to 1.5 and is shown as "$1.50/Min"; a value
            // that is not a number throws here.
            Float price_min = Float.parseFloat(subFilterValue.get(position));
            String price_settings = "$" + String.format("%.2f", price_min) + "/Min";
            txt_filter_title.setText(price_settings);

        } else if (subFilterValue.size() == 3) {

            if (position == 2) {
                vline.setVisibility(View.GONE);
            } else {
                vline.setVisibility(View.VISIBLE);
            }
            txt_filter_title.setText(subFilterValue.get(position));

        }
        try {
            // Cleared first because a recycled row may still show the previous row's check.
            checkBox_selectitems.setChecked(false);
            for (int i = 0; i < filterDatas.size(); i++) {
                // Matching ignores case and surrounding spaces, so a stored " Love" checks a row
                // whose text is "love".
                if (filterDatas.get(i).trim().equalsIgnoreCase(subFilterValue.get(position).trim())) {
                    checkBox_selectitems.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        // Reads the checkbox, not a stored flag, to decide the direction of the toggle, so the row
        // always flips from what is currently shown.
        vi.setOnClickListener(new View.OnClickListener() {
            private boolean state = false;

            @Override
            public void onClick(View v) {
                try {
                    state = checkBox_selectitems.isChecked();
                    bool = true;
                    if (state) {
                        // List.remove(Object) drops only the first entry equal to the value, and
                        // that comparison is exact, unlike the case-insensitive match used to draw
                        // the check.
                        filterDatas.remove(subFilterValue.get(position));
                        state = false;
                        checkBox_selectitems.setChecked(false);
                    } else {
                        filterDatas.add(subFilterValue.get(position));
                        state = true;
                        checkBox_selectitems.setChecked(true);
                        // Passing through a LinkedHashSet drops repeated values but keeps the
                        // order in which they were first ticked.
                        LinkedHashSet<String> mhSet = new LinkedHashSet<String>();
                        mhSet.addAll(filterDatas);
                        filterDatas.clear();
                        filterDatas.addAll(mhSet);
                        // Only ticking resets these two flags; unticking leaves them as they were.
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The button's background is set on every tap, whether it ticked or unticked an
                // entry.
                toolFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);
            }
        });
        // The title gets the same toggle as the row, so a tap on the text updates the same entry
        // and checkbox.
        txt_filter_title.setOnClickListener(new View.OnClickListener() {
            private boolean state = false;

            @Override
            public void onClick(View v) {
                try {
                    state = checkBox_selectitems.isChecked();
                    bool = true;
                    if (state) {
                        filterDatas.remove(subFilterValue.get(position));
                        state = false;
                        checkBox_selectitems.setChecked(false);
                    } else {
                        filterDatas.add(subFilterValue.get(position));

                        state = true;
                        checkBox_selectitems.setChecked(true);
                        LinkedHashSet<String> mhSet = new LinkedHashSet<String>();
                        mhSet.addAll(filterDatas);
                        filterDatas.clear();
                        filterDatas.addAll(mhSet);
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                toolFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);
            }
        });


        return vi;
    }

    /**
     * Returns the live working list rather than a copy, so the caller sees later toggles and its
     * own edits change this adapter's state.
     */
    public ArrayList<String> getFilterValue() {

        return filterDatas;
    }

    /**
     * True once the user has toggled any row through this adapter.
     */
    public boolean check() {


        return bool;
    }
}
