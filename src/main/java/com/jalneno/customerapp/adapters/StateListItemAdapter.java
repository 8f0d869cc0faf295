/*
 * Lists states, one row each. Each row shows "abbreviation-name", for example "CA-California",
 * except row 0, which shows the name alone. The divider is hidden under the last row only. The
 * inflater is a static field shared by every instance and is replaced by each constructor given a
 * non-null context.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.response_model.StateResponseModel;

import java.util.ArrayList;
import java.util.List;

public class StateListItemAdapter extends BaseAdapter {

    private List<StateResponseModel> arrState = new ArrayList<>();
    /**
     * This is static and is set only by a constructor, so getView needs an earlier construction
     * with a non-null context.
     */
    private static LayoutInflater inflater = null;
    private Context mcontext;

    public StateListItemAdapter(Context context,
                                List<StateResponseModel> arrState) {

        mcontext = context;
        this.arrState = arrState;
        if (mcontext != null)
            inflater = (LayoutInflater) mcontext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return arrState.size();
    }

    @Override
    public Object getItem(int position) {

        // This returns the position, not the StateResponseModel, so callers look the entry up in
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            // With a null root, the layout params of the row's XML root are not applied.
            vi = inflater.inflate(R.layout.state_list_items, null);
        }
        final TextView txt_state = vi.findViewById(R.id.txt_state);
        View v_line = vi.findViewById(R.id.v_line);

        // The divider is set both ways because rows are recycled, and only the last position hides
        // it.
        if (arrState.size()-1 == position){
            v_line.setVisibility(View.GONE);
        }else {
            v_line.setVisibility(View.VISIBLE);
        }

        // Row 0 skips the abbreviation, and every other row joins the abbreviation and the name
        // with "-".
        if (position == 0){
            txt_state.setText(arrState.get(0).getState());
        }else {
            txt_state.setText(arrState.get(position).getStateAbbreviation() + "-" + arrState.get(position).getState());
        }
        return vi;
    }
}
