/*
 * Supplies rows for a request-type spinner from a list of strings. The closed view is a freshly
 * inflated item layout with no text, while getDropDownView fills each row and decides which to
 * hide or highlight. It reads the signed-in user id through AppPreferences and the last chosen
 * index through SharedPreference. A hidden row is returned as its own TextView, detached from its
 * parent, with zero height and GONE visibility.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.Validation;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ContactUsSpinAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> TypeOfRequest;
    public boolean isDeleteAcc;
    String customerId;
    /**
     * Index of the account-deletion entry, hidden from the drop-down when no user id is stored.
     */
    int DeleteAccPos;
    LayoutInflater inflter;
    public SharedPreference sharedPreference;

    public ContactUsSpinAdapter(Context applicationContext, ArrayList<String> TypeOfRequest, int deleteAccPos) {
        this.context = applicationContext;
        this.TypeOfRequest = TypeOfRequest;
        this.DeleteAccPos = deleteAccPos;
        inflter = (LayoutInflater.from(applicationContext));
        sharedPreference = new SharedPreference(applicationContext);
    }


    @Override
    public int getCount() {

        return TypeOfRequest.size();

    }

    @Override
    public Object getItem(int i) {

        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        // Ignores both the position and convertView: each call inflates a new item layout and sets
        // no text on it.
        view = inflter.inflate(R.layout.contact_us_spinner_item, null);

        return view;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewgroup) {


        view = inflter.inflate(R.layout.contact_us_spinner_item, null);
        final TextView typeOfRequest = (TextView) view.findViewById(R.id.tv_req_type);
        final ViewGroup typeOfRequestParent = (ViewGroup) typeOfRequest.getParent();
        final RelativeLayout ll_dropdown_item = (RelativeLayout) view.findViewById(R.id.ll_dropdown_item);

        try {
            customerId = AppPreferences.getTokens(context).userId;

            // With no stored user id, the deletion row is hidden; an empty or missing id counts as
            // signed out.
            if (Validation.isEmptyString(customerId) && i == DeleteAccPos) {
                typeOfRequest.setHeight(0);
                typeOfRequest.setVisibility(View.GONE);
                typeOfRequestParent.removeView(typeOfRequest);
                view = typeOfRequest;
            }
            typeOfRequest.setText(TypeOfRequest.get(i));
            // When a non-zero index is saved, that row is tinted and placeholder row 0 is hidden
            // by returning early; with 3 saved, row 3 is tinted and row 0 disappears.
            if (sharedPreference.getcontactUSDropDownPosition()
                    != 0) {

                if (i == sharedPreference.getcontactUSDropDownPosition()) {
                    ll_dropdown_item.setBackgroundColor(Color.parseColor("#d3edf0"));
                }

                if (i == 0) {
                    typeOfRequest.setHeight(0);
                    typeOfRequest.setVisibility(View.GONE);
                    typeOfRequestParent.removeView(typeOfRequest);
                    return typeOfRequest;
                }
            } else {
                // With nothing saved, row 0 is hidden and row 1 is tinted as the default choice.
                if (i == 0) {
                    typeOfRequest.setHeight(0);
                    typeOfRequest.setVisibility(View.GONE);
                    typeOfRequestParent.removeView(typeOfRequest);
                    view = typeOfRequest;
                }
                if (i == 1) {
                    ll_dropdown_item.setBackgroundColor(Color.parseColor("#d3edf0"));
                }
            }

        } catch (Exception e) {

            // Any exception is only printed, and the view as built up to that point is returned.
            e.printStackTrace();
        }

        return view;


    }


}
