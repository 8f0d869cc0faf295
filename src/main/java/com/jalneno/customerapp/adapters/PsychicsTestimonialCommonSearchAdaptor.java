/*
 * Shows a list of selectable tag chips for testimonial search, each drawn from one
 * TestimonialCommonSearch entry. The isSelect flag on each entry chooses the chip's style when it
 * is bound. Taps go to the supplied ClickListener with the adapter position, and the caller
 * updates the selection and refreshes the list.
 */
package com.jalneno.customerapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.models.TestimonialCommonSearch;

import java.util.List;

public class PsychicsTestimonialCommonSearchAdaptor extends RecyclerView.Adapter<PsychicsTestimonialCommonSearchAdaptor.ViewHolder> {
    /**
     * Held by reference, so changes made by the caller appear after it notifies the adapter.
     */
    private List<TestimonialCommonSearch> arrayListSearch;

    ClickListener clickListener;
    public PsychicsTestimonialCommonSearchAdaptor(List<TestimonialCommonSearch> arrayListSearch,ClickListener clickListener) {
        this.arrayListSearch = arrayListSearch;
        this.clickListener=clickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.txt_search_item.setText(arrayListSearch.get(position).getTagName());

        // Both branches set the background and the text colour, so a recycled chip never keeps the
        // previous style. Selected chips are filled blue with white text, and unselected chips use
        // the outlined style.
        if(arrayListSearch.get(position).isSelect()){
            holder.layout_common.setBackgroundResource(R.drawable.border_rounded_fill_blue_edt);
            holder.txt_search_item.setTextColor(holder.txt_search_item.getContext().getResources().getColor(R.color.white));

        }else{

            holder.layout_common.setBackgroundResource(R.drawable.border_rounded_common_search);
            holder.txt_search_item.setTextColor(holder.txt_search_item.getContext().getResources().getColor(R.color.buypackage_txt_color));
        }
    }

    @Override
    public int getItemCount() {
        return arrayListSearch.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_search_item;
        public LinearLayout layout_common;

        public ViewHolder(View view) {
            super(view);
            txt_search_item = view.findViewById(R.id.txt_item);
            layout_common = view.findViewById(R.id.layout_common);
            // The whole item view is the click target, not just the text.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition is read at tap time, so the position reflects any changes to the
            // list since binding. It can be RecyclerView.NO_POSITION while a layout update is
            // pending.
            clickListener.onClick(view,getAdapterPosition());
        }
    }
}
