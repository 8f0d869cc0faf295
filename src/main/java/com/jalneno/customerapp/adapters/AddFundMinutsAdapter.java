/*
 * Shows a RecyclerView dropdown of minute options, each row reading "<data> Minutes" in bold when
 * its model is selected and in the regular font otherwise. Row taps are passed to the supplied
 * ClickListener with the adapter position. The adapter never changes which item is selected: the
 * caller updates the models' selected flags and notifies the adapter so rows rebind.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.AddFundDropdownModel;

import java.util.ArrayList;

public class AddFundMinutsAdapter extends RecyclerView.Adapter<AddFundMinutsAdapter.ViewHolder> {
    private ArrayList<AddFundDropdownModel> data;
    private Context mContext;
    private ClickListener onClickListener;
    private Typeface mFontBold, mFontNormal;

    public AddFundMinutsAdapter(ArrayList<AddFundDropdownModel> data, Context mContext, ClickListener onClickListener) {
        this.data = data;
        this.mContext = mContext;
        this.onClickListener = onClickListener;
        // Both typefaces are loaded from assets once per adapter, so binding only swaps existing
        // objects.
        mFontBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Bold.ttf");
        mFontNormal = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.select_minuts_dropdown_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.tv_minuts.setText(data.get(i).getData() + " Minutes");
        // Both branches set a typeface because recycled holders keep the font from their previous
        // item.
        if (data.get(i).isSelected()) {
            viewHolder.tv_minuts.setTypeface(mFontBold);
        } else {
            viewHolder.tv_minuts.setTypeface(mFontNormal);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_minuts;

        public ViewHolder(View view) {
            super(view);
            tv_minuts = view.findViewById(R.id.tv_minuts);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item removal is
            // pending layout; it is passed on unchanged.
            onClickListener.onClick(v, getAdapterPosition());
        }
    }
}
