/*
 * Feeds a scrolling header of titles that appears endless by reporting a huge item count and
 * mapping each position back onto the real list with a modulo. Tapping a row smoothly scrolls the
 * attached RecyclerView to that row's position. Each holder offers showText and hideText to
 * restyle its title as highlighted or plain while showing or hiding the fragment's overlap image.
 */
package com.jalneno.customerapp.adapters;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.utils.TopHeaderListItems;

import java.util.List;

public class PsychicListTopHeaderListAdapter extends RecyclerView.Adapter<PsychicListTopHeaderListAdapter.ViewHolder> {

    private List<TopHeaderListItems> data;
    private PsychicsListFragment psychicsListFragment;
    /**
     * Captured when the adapter is attached; click handling scrolls this view, so clicks depend on
     * the adapter having been attached.
     */
    private RecyclerView parentRecycler;

    public PsychicListTopHeaderListAdapter(List<TopHeaderListItems> data, PsychicsListFragment psychicsListFragment) {
        this.data = data;
        this.psychicsListFragment = psychicsListFragment;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_top_card, viewGroup, false);
        return new ViewHolder(viewItem);
    }

    /**
     * With three titles, position 7 binds title 7 % 3 = 1, so the titles repeat in order as the
     * list scrolls.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Wraps the position with modulo; an empty list reports no items, so bind is not reached.
        TopHeaderListItems dataItem = data.get(i % data.size());
        // The icon is hidden here and again by showText and hideText, so only the title is
        // visible.
        viewHolder.imageView.setVisibility(View.GONE);
        viewHolder.textView.setText(dataItem.getTitleName());
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE positions let the user scroll practically without end through the
        // repeating titles.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView textView;
        private View divider_line;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.titleIcon);
            textView = (TextView) itemView.findViewById(R.id.titleName);
            divider_line = itemView.findViewById(R.id.divider_line);
            // Only the view with id container receives the holder's click handling.
            itemView.findViewById(R.id.container).setOnClickListener(this);
        }

        /**
         * Highlights this row: the title becomes bold, black and 14sp and the fragment's overlap
         * image is shown, while hideText sets normal weight, the topic color and 13sp and hides
         * the image.
         */
        public void showText() {
            divider_line.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            psychicsListFragment.overlapImage_topheader.setVisibility(View.VISIBLE);
            // Rebuilds the text as a span over its trimmed contents so the bold style covers the
            // whole title.
            SpannableString spanString1 = new SpannableString(textView.getText().toString().trim());
            spanString1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                    spanString1.length(), 0);
            textView.setText(spanString1);
            textView.setTextColor(imageView.getContext().getResources().getColor(R.color.black));
            textView.setTextSize(14);
            textView.setGravity(Gravity.TOP);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        public void hideText() {
            imageView.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
            psychicsListFragment.overlapImage_topheader.setVisibility(View.GONE);
            SpannableString spanString1 = new SpannableString(textView.getText().toString().trim());
            spanString1.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0,
                    spanString1.length(), 0);
            textView.setText(spanString1);
            textView.setTextColor(imageView.getContext().getResources().getColor(R.color.txt_topic_textcolor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.BOTTOM);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is the large virtual position, not the list index, so the scroll
            // stays within the endless range.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
