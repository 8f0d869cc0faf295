/*
 * Binds a list of top-up packages to rows that each show a dollar label, and highlights one row as
 * selected. The constructor copies the starting selection from the fund fragment. Each getView
 * call builds the row's label from the package amounts and compares it with the package value
 * saved in the fragment's shared preferences. A match moves the selection to that row before the
 * row's background is chosen, so the highlight follows whichever row last matched as rows are
 * drawn.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.AddFundFragment;
import com.jalneno.customerapp.models.response_model.BuyPackageResponseModel;
import com.jalneno.customerapp.utils.LogManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class OfferPriceListAdaptor extends BaseAdapter {
    /**
     * Static, so every instance shares one inflater, and each construction with a non-null context
     * replaces it.
     */
    private static LayoutInflater inflater = null;
    private List<BuyPackageResponseModel.CustOffers.Packages> packagesList = new ArrayList<>();
    private Context mcontext;
    private AddFundFragment addFundFragment;
    /**
     * Index of the highlighted row; it is seeded from the fragment and moved by getView when a
     * row's label equals the saved package value.
     */
    private int selectedItem;
    /**
     * When true, labels show the amount charged instead of the amount credited.
     */
    private boolean isBonus;

    public OfferPriceListAdaptor(Context context, List<BuyPackageResponseModel.CustOffers.Packages> packagesList2, AddFundFragment addFundFragment2, boolean isBonus2) {

        try {
            this.mcontext = context;
            this.packagesList = packagesList2;

            // The fragment, starting selection and bonus flag are assigned only when a context is
            // present, yet getView reads all of them, so it expects a non-null context here.
            if (context != null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                this.addFundFragment = addFundFragment2;
                this.selectedItem = addFundFragment2.getSelectedItem();
                this.isBonus = isBonus2;
            }


        } catch (Exception ex) {
            // A failure, such as a null fragment when the selection is read, is printed and logged
            // rather than thrown, leaving the later fields at their defaults (selection 0, bonus
            // off).
            ex.printStackTrace();
            if (mcontext !=null ){
                LogManager.e(mcontext,"","eventTitle: OfferPriceListAdaptor()  Exception if any data will be null. I print the error= "+ex.toString());
            }
        }
    }

    @Override
    public int getCount() {
        return packagesList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the package object.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    private class ViewHolder {
        TextView txt_title;
        View bottomLine;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Reuses a recycled row's holder, so the child views are looked up only once per inflated
        // row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.offer_list_item, parent, false);
            holder = new ViewHolder();
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.bottomLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        float f = packagesList.get(position).amountToCredit;
        // Keeps only the fractional part of the credit and rounds it to two places: 25.0 gives
        // 0.00 and a whole label "$25", 19.99 gives 0.99 and "$19.99", and 24.999 rounds up to
        // 1.00, so it is shown as "$25.00" rather than "$25".
        BigDecimal bigDecimal = new BigDecimal(f - Math.floor(f)).setScale(2, RoundingMode.HALF_DOWN);
        Log.d("BigDecimal", bigDecimal.toString());
        // The credit's fraction picks the whole-or-decimal branch even when the bonus label shows
        // the charge instead.
        if (bigDecimal.toString().equalsIgnoreCase("0.00")) {
            if (isBonus) {
                // The credit proved whole, but the charged amount may still carry cents, so it is
                // shown whole only when its own cents round to zero.
                double charge = packagesList.get(position).amountToCharge;
                String convert_amount = new BigDecimal(charge - Math.floor(charge)).setScale(2, RoundingMode.HALF_DOWN).toString().equalsIgnoreCase("0.00")
                        ? String.valueOf((int) charge) : String.format("%.2f", packagesList.get(position).amountToCharge);
                holder.txt_title.setText("$" + convert_amount);
                for (int i = 0; i < packagesList.size(); i++) {

                    // The saved package value is compared with the exact label text, dollar sign
                    // included, so a stored value only matches if it was written in this same
                    // format.
                    if (addFundFragment.sharedPreference.getPackageValue().equalsIgnoreCase("$" + convert_amount)) {
                        this.selectedItem = position;
                        break;
                    }
                }

            } else {

                // Casting drops the fraction, which this branch has already found rounds to 0.00;
                // for example, 25.004 shows as "$25".
                int convert_amount = (int) packagesList.get(position).amountToCredit;
                holder.txt_title.setText("$" + convert_amount);

                for (int i = 0; i < packagesList.size(); i++) {
                    if (addFundFragment.sharedPreference.getPackageValue().equalsIgnoreCase("$" + convert_amount)) {
                        this.selectedItem = position;
                        break;
                    }
                }

            } //isBonus close
        } else {
            if (isBonus) {
                // The %.2f format follows the default locale, so the decimal separator need not be
                // a period; the comparison below builds its string the same way.
                holder.txt_title.setText("$" + String.format("%.2f", packagesList.get(position).amountToCharge));

                for (int i = 0; i < packagesList.size(); i++) {
                    if (addFundFragment.sharedPreference.getPackageValue().equalsIgnoreCase("$" + String.format("%.2f", packagesList.get(position).amountToCharge))) {
                        this.selectedItem = position;
                        break;
                    }
                }


            } else {

                holder.txt_title.setText("$" + String.format("%.2f", packagesList.get(position).amountToCredit));
                for (int i = 0; i < packagesList.size(); i++) {
                    if (addFundFragment.sharedPreference.getPackageValue().equalsIgnoreCase("$" + String.format("%.2f", packagesList.get(position).amountToCredit))) {
                        this.selectedItem = position;
                        break;
                    }
                }

            } //isBonus close

        }


        // Only the selected row gets list_selector and every other row gets list_selector_pressed;
        // the cast requires the row layout's root to be a LinearLayout.
        if (position == selectedItem) {
            ((LinearLayout)convertView).setBackgroundResource(R.drawable.list_selector);
        } else {
            ((LinearLayout)convertView).setBackgroundResource(R.drawable.list_selector_pressed);
        }

        return convertView;
    }


}
