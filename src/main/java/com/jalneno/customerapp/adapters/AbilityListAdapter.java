/*
 * Shows a list of filter values as checkbox rows and keeps its own working selection, seeded from
 * the values passed in as already chosen. The constructor copies those values into filterDatas.
 * getView sets each row's text and divider from the list size, and ticks the box when the value is
 * in the selection. Tapping the row or its title adds or removes that value. Adding a value also
 * turns off the featured-option preference and StaticVarUtils.isHotDeal. Every tap restyles the
 * fragment's done button. Callers read the selection with getFilterValue and learn from check
 * whether any tap happened.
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
import com.jalneno.customerapp.fragments.AbilityFragment;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AbilityListAdapter extends BaseAdapter {
	private ArrayList<String> subFilterValue = new ArrayList<String>();
	/**
	 * Static, so every instance shares it and each new adapter overwrites it; it is only read
	 * once, in the constructor.
	 */
	private static ArrayList<String> filterDataback = new ArrayList<String>();
	private ArrayList<String> filterDatas = new ArrayList<String>();
	private List<String> shfilterData = new ArrayList<String>();
	private static LayoutInflater inflater = null;
	/**
	 * Set to true by the first tap through either listener and never reset; check() returns it.
	 */
	private boolean bool;
	private Context mcontext;
	private Gson gson;
	private SharedPreference sharedPreference;
	private AbilityFragment abilityFragment;
	private String identifier;
	
	public AbilityListAdapter(Context context, ArrayList<String> filterDatafromactivity,AbilityFragment abilityFragment,String identifier,ArrayList<String> filterDatabackfromactivity) {
		mcontext = context;
		subFilterValue = filterDatafromactivity;
		this.abilityFragment=abilityFragment;
		this.identifier = identifier;
		filterDataback = filterDatabackfromactivity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The elements are copied rather than the list being aliased, so toggles here leave the
        // caller's list unchanged; a null or empty list starts with nothing selected.
        filterDatas.clear();
        if(filterDataback != null) {
            if(filterDataback.size() !=0) {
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
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View rowView = convertView;
		if (convertView == null) {
			rowView = inflater.inflate(R.layout.subfilter_list_items, parent, false);
		}
		final TextView txt_filter_title = (TextView) rowView.findViewById(R.id.txt_filter_title);
		final AppCompatCheckBox chk_unchk = (AppCompatCheckBox) rowView.findViewById(R.id.checkBox_selectitems);
		View line = rowView.findViewById(R.id.v_line);

		// The list size picks the title format, and the last row (position size-1) hides its
		// v_line divider.
		if (subFilterValue.size()==9) {
			if (position == 8) {
				line.setVisibility(View.GONE);
			}
			else {
				line.setVisibility(View.VISIBLE);
			}

			txt_filter_title.setText(subFilterValue.get(position));
		}
		else if (subFilterValue.size()==8) {
			if (position == 7) {
				line.setVisibility(View.GONE);
			}
			else {
				line.setVisibility(View.VISIBLE);
			}

			// Size-8 lists hold numeric prices, for example "1.5" shows as "$1.50/Min"; this runs
			// outside the try, so a non-numeric value throws NumberFormatException out of getView.
			txt_filter_title.setText("$" + String.format("%.2f", Float.parseFloat(subFilterValue.get(position)))+"/Min" );
		}
		else if (subFilterValue.size()==3) {
			if (position == 2) {
				line.setVisibility(View.GONE);
			}
			else {
				line.setVisibility(View.VISIBLE);
			}

			txt_filter_title.setText(subFilterValue.get(position));
		}


		// Checked state comes from the working selection filterDatas, compared trimmed and
		// case-insensitively, so toggles made in this session are kept when
		// the row is rebound.
		try {
			// Cleared first because convertView may be a recycled row still carrying another
			// value's checked state.
			chk_unchk.setChecked(false);
			for(int i=0;i<filterDatas.size();i++) {
				if (filterDatas.get(i).trim().equalsIgnoreCase(subFilterValue.get(position).trim())) {
					chk_unchk.setChecked(true);
				}
			}
		} catch (Exception e) {
		e.printStackTrace();
	}
		rowView.setOnClickListener(new View.OnClickListener() {

			private boolean state;


			@Override
			public void onClick(View v) {
				try {
					state = false;
					if(chk_unchk.isChecked()){
						state = true;
					}

					bool=true;
					if (state) {
						// remove drops only the first element equal to this value.
						filterDatas.remove(subFilterValue.get(position));
						state = false;
						chk_unchk.setChecked(false);
					}
					else{
						filterDatas.add(subFilterValue.get(position));
						state = true;
						chk_unchk.setChecked(true);

						// Rebuilding through a LinkedHashSet drops duplicates but keeps insertion
						// order, so [a, b, a] becomes [a, b].
						Set<String> hs=new LinkedHashSet<>();
						hs.addAll(filterDatas);
						filterDatas.clear();
						filterDatas.addAll(hs);
						// Only selecting a value, not deselecting one, clears the featured option
						// and the hot-deal flag.
						sharedPreference.setFeaturedOptionActive(false);
							StaticVarUtils.isHotDeal = false;
							}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after every tap, even if the try block threw.
				abilityFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);

			}
		});

		// Same toggle as the row listener, so tapping the title text behaves like tapping the row.
		txt_filter_title.setOnClickListener(new View.OnClickListener() {

			private boolean state;

			@Override
			public void onClick(View v) {
				try {
					state = false;
					if(chk_unchk.isChecked()){
						state = true;
					}

					bool=true;
					if (state) {
						filterDatas.remove(subFilterValue.get(position));
						state = false;
						chk_unchk.setChecked(false);
					}
					else{
						filterDatas.add(subFilterValue.get(position));
						state = true;
						chk_unchk.setChecked(true);

						Set<String> hs=new LinkedHashSet<>();
						hs.addAll(filterDatas);
						filterDatas.clear();
						filterDatas.addAll(hs);
						sharedPreference.setFeaturedOptionActive(false);
							StaticVarUtils.isHotDeal = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				abilityFragment.txt_done.setBackgroundResource(R.drawable.rounded_button);

			}
		});

		return rowView;
	}

	/**
	 * Returns the live working list, so later taps still change what the caller holds.
	 */
	public ArrayList<String> getFilterValue(){ 
		return filterDatas;

	} 
	public boolean check(){ 
		return bool;

	} 
	

}
