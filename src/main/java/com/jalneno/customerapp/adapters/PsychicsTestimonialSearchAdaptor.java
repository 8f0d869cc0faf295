/*
 * Shows a list of search strings in a RecyclerView, one row each, with every asterisk removed from
 * the text on screen. A tap on a row passes the row's view and its adapter position to the
 * ClickListener given to the constructor. The list passed in is stored as it is and read on every
 * bind and count, so the caller owns it and must notify the adapter after changing it.
 */
package com.jalneno.customerapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.listener.ClickListener;

import java.util.List;

public class PsychicsTestimonialSearchAdaptor extends RecyclerView.Adapter<PsychicsTestimonialSearchAdaptor.ViewHolder> {
    private List<String> arrayListSearch;
    ClickListener clickListener;

    public PsychicsTestimonialSearchAdaptor(List<String> arrayListSearch, ClickListener clickListener) {
        this.arrayListSearch = arrayListSearch;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rowView = inflater.inflate(R.layout.testimonial_search_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // replaceAll takes a regular expression, so the asterisk is escaped; for example "*Love*"
        // is shown as "Love". Only the text on screen changes, and the list entry keeps its
        // asterisks.
        holder.txt_search_item.setText(arrayListSearch.get(position).replaceAll("\\*",""));

    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txt_search_item;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txt_search_item = itemLayoutView.findViewById(R.id.txt_search_item);
            // The whole row is the click target, and the holder acts as its own listener.
            itemLayoutView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being removed
            // or before a layout pass, and the listener gets that value as it is.
            clickListener.onClick(v, getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return arrayListSearch.size();
    }
}
