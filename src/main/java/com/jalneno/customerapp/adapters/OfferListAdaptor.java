/*
 * Shows customer offers as list rows, each with a checkbox, and keeps exactly one offer chosen. A
 * boolean array holds the checked state, and each getView rebuilds it from the offer position
 * saved in SharedPreference, so the saved choice overrides in-memory state whenever that position
 * is in range. Tapping the checkbox or the description marks that row, hides the fragment's price
 * list, saves the choice in preferences, passes the position to the fragment and redraws the list.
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
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.models.response_model.BuyPackageResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;

import java.util.ArrayList;
import java.util.List;

public class OfferListAdaptor extends BaseAdapter {
    private List<BuyPackageResponseModel.CustOffers> custOffers = new ArrayList<>();
    private AddFundFragment addFundFragment;

    private SharedPreference sharedPreference;
    /**
     * Static, so it is shared by all instances, and each construction replaces it.
     */
    private static LayoutInflater inflater = null;
    /**
     * Checked state for each offer, sized to the offer count at construction.
     */
    private boolean[] array;

    public OfferListAdaptor(Context context, List<BuyPackageResponseModel.CustOffers> custOffers, AddFundFragment addFundFragment) {
        if (context != null) {
            this.custOffers = custOffers;
            this.addFundFragment = addFundFragment;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sharedPreference = new SharedPreference(context);
            array = new boolean[custOffers.size()];
        }
    }

    @Override
    public int getCount() {
        return custOffers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the offer object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the views only for a new row; recycled rows reuse the holder stored
        // in the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bp_sp_offer_data, null);
            holder.tv_offer_desc = convertView.findViewById(R.id.lebel_offer_desc);
            holder.chk_offer = convertView.findViewById(R.id.checkbox_offer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_offer_desc.setText(custOffers.get(position).description);
        holder.tv_offer_desc.setTag(position);
        holder.chk_offer.setTag(position);
        // A saved position outside the array, for example 5 with 3 offers, leaves the current
        // checked state unchanged.
        if (sharedPreference.getOfferPosition() < array.length) {
            for (int i = 0; i < array.length; i++) {
                if(i == sharedPreference.getOfferPosition()) {
                    array[i] = true;
                } else {
                    array[i] = false;
                }
            }
        }
        holder.chk_offer.setChecked(array[position]);
        holder.chk_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the tapped row the only true entry and saves it as the offer; this path
                // also clears the saved package value, which the description tap does not.
                for (int i = 0; i < array.length; i++) {
                   if(i == position) {
                        array[i] = true;
                        addFundFragment.listOfferPrice.setVisibility(View.GONE);
                        sharedPreference.setPackagePosition(1);
                        sharedPreference.setPackageValue("");
                        addFundFragment.setcustOfferListData(position);
                        sharedPreference.setOfferPosition(position);
                        sharedPreference.setofferid(custOffers.get(position).offerId);
                    } else {
                        array[i] = false;
                    }
                }
                // Redraws every row, and each redraw rebuilds the array from the position just
                // saved.
                notifyDataSetChanged();
            }
        });

        // Does the same selection as a checkbox tap, so tapping the description text also chooses
        // the offer.
        holder.tv_offer_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              for (int i = 0; i < array.length; i++) {
                   if(i == position) {
                        array[i] = true;
                        addFundFragment.listOfferPrice.setVisibility(View.GONE);
                        sharedPreference.setPackagePosition(1);
                        addFundFragment.setcustOfferListData(position);
                        sharedPreference.setOfferPosition(position);
                        sharedPreference.setofferid(custOffers.get(position).offerId);
                    } else {
                        array[i] = false;
                    }
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_offer_desc;
        AppCompatCheckBox chk_offer;
    }
}
