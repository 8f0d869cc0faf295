/*
 * Shows price-per-minute filter options as checkable rows and keeps the list of rates the user has
 * chosen. The constructor copies any earlier choices into a working list. getView labels each row
 * from its rate and ticks it when that rate is already chosen, and a click on a row or on its
 * title adds or removes the rate. getFilterValue exposes the chosen list and check reports whether
 * any click has happened; each click also switches the fragment's done button to its rounded
 * background.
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
import com.jalneno.customerapp.fragments.PriceFragment;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.StaticVarUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class PriceListAdapter extends BaseAdapter {

    //Context
    private Context mcontext;

    //data array
    private ArrayList<FilterByPriceBeen> subFilterValue = new ArrayList<>();
    /**
     * Fragment whose done button is restyled after every toggle.
     */
    private PriceFragment priceFragment;

    //data array
    private static ArrayList<FilterByPriceBeen> filterDataback = new ArrayList<>();
    /**
     * Working list of chosen rates, filled with a copy of the constructor's list, so toggles add
     * and remove here without changing the list passed in.
     */
    private ArrayList<FilterByPriceBeen> filterDatas = new ArrayList<>();

    /**
     * Set to true by the first click on any row and never reset, so check reports whether the user
     * touched the filter at all.
     */
    private boolean bool;
    private static LayoutInflater inflater = null;
    private String identifier;
    private SharedPreference sharedPreference;

    public PriceListAdapter(Context c, ArrayList<FilterByPriceBeen> value, PriceFragment fm, String ids, ArrayList<FilterByPriceBeen> da) {
        //set data
        mcontext = c;
        subFilterValue = value;
        priceFragment = fm;
        identifier = ids;
        // filterDataback is static, so this overwrites the value shared by all instances.
        filterDataback = da;

        inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        filterDatas.clear();

        // A null or empty earlier selection leaves the working list empty.
        if (filterDataback != null && filterDataback.size() != 0) {
            filterDatas.addAll(filterDataback);
        }
        sharedPreference =new SharedPreference(mcontext);
    }


    @Override
    public int getCount() {
        //return number of data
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
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null)
            view = inflater.inflate(R.layout.subfilter_list_items, parent, false);

        TextView titleText = (TextView) view.findViewById(R.id.txt_filter_title);

        final AppCompatCheckBox chk_unchk = (AppCompatCheckBox) view.findViewById(R.id.checkBox_selectitems);
        try {

            // Parses the rate so it shows two decimals, for example "1.5" becomes "$1.50/min"; a
            // rate that fails to parse throws, and the catch below then skips the checkbox update
            // for this row.
            titleText.setText("$"+ String.format("%.2f", Float.parseFloat(subFilterValue.get(position).getRate())) + "/min");
            // Cleared first because rows are recycled, then ticked if the rate is already chosen;
            // the match trims and ignores case, so " 1.5" matches "1.5".
            chk_unchk.setChecked(false);

            for (int j = 0; j < filterDatas.size(); j++) {
                if (filterDatas.get(j).getRate().trim().equalsIgnoreCase(subFilterValue.get(position).getRate().trim())) {
                    chk_unchk.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The row and its title get identical toggle listeners, and each bind replaces the
        // listeners set on the previous use of this recycled view.
        view.setOnClickListener(new View.OnClickListener() {

            private boolean state = false;

            public void onClick(View vs) {


                try {

                    // The checkbox, not the list, decides the direction: ticked means remove and
                    // unticked means add.
                    state = chk_unchk.isChecked();
                    bool = true;

                    if (state) {

                        // Iterator removal allows deleting while looping, and it drops every entry
                        // with a matching rate, not just the first.
                        for (Iterator<FilterByPriceBeen> pIterator = filterDatas.iterator(); pIterator.hasNext(); ) {

                            FilterByPriceBeen pFuranitureSource = pIterator.next();

                            // Removal matches the same way as the pre-check, trimming and
                            // ignoring case.
                            if (pFuranitureSource.getRate().trim().equalsIgnoreCase(subFilterValue.get(position).getRate().trim())) {
                                pIterator.remove();
                            }
                        }

                        state = false;
                        chk_unchk.setChecked(false);
                    } else {
                        // Stores a fresh bean holding the row's rate and group rather than the
                        // row's own object.
                        FilterByPriceBeen been = new FilterByPriceBeen();
                        been.setRate(subFilterValue.get(position).getRate());
                        been.setPsy_group(subFilterValue.get(position).getPsy_group());
                        filterDatas.add(been);
                        state = true;
                        chk_unchk.setChecked(true);

                        Set<FilterByPriceBeen> tempSet = new LinkedHashSet<>();   // copy through a LinkedHashSet to drop duplicates, keeping order
                        // Whether duplicates collapse depends on FilterByPriceBeen's equals and
                        // hashCode.
                        tempSet.addAll(filterDatas);

                        filterDatas.clear();
                        filterDatas.addAll(tempSet);
                        // Choosing a price turns off the featured option in preferences and the
                        // static hot-deal flag; removing one leaves both as they are.
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal=false;
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }
                // Runs after every click, whether it added, removed or failed.
                priceFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);
            }
        });

        // Same toggle as the row listener, so tapping the title behaves like tapping the row.
        titleText.setOnClickListener(new View.OnClickListener() {

            private boolean state = false;

            public void onClick(View vs) {


                try {

                    state = chk_unchk.isChecked();
                    bool = true;
                    if (state) {

                        for (Iterator<FilterByPriceBeen> pIterator = filterDatas.iterator(); pIterator.hasNext(); ) {

                            FilterByPriceBeen pFuranitureSource = pIterator.next();

                            if (pFuranitureSource.getRate().trim().equalsIgnoreCase(subFilterValue.get(position).getRate().trim())) {
                                pIterator.remove();
                            }
                        }
                        state = false;
                        chk_unchk.setChecked(false);
                    } else {
                        FilterByPriceBeen been = new FilterByPriceBeen();
                        been.setRate(subFilterValue.get(position).getRate());
                        been.setPsy_group(subFilterValue.get(position).getPsy_group());
                        filterDatas.add(been);
                        state = true;
                        chk_unchk.setChecked(true);

                        Set<FilterByPriceBeen> tempSet = new LinkedHashSet<>(); // copy through a LinkedHashSet to drop duplicates, keeping order
                        tempSet.addAll(filterDatas);

                        filterDatas.clear();
                        filterDatas.addAll(tempSet);
                        sharedPreference.setFeaturedOptionActive(false);
                        StaticVarUtils.isHotDeal=false;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                priceFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);
            }
        });


        return view;
    }

    /**
     * Returns the working list itself, so later clicks change what the caller holds.
     */
    public ArrayList<FilterByPriceBeen> getFilterValue() {
        return filterDatas;
    }

    public boolean check() {
        return bool;
    }

}
