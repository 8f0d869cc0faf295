/*
 * Feeds a RecyclerView of header titles that appears endless: it reports Integer.MAX_VALUE items
 * and wraps each position onto the data list with modulo. Clicking a row smooth-scrolls the list
 * to that row, collapses the fragment's app bar and sets the fragment's isSlidingTouch flag.
 * showText and hideText restyle a holder as highlighted or plain, and they show or hide the
 * fragment's overlap image to match. The adapter reaches directly into PsychicsListFragment
 * fields, so those fields must be set before rows are clicked or restyled.
 */
package com.jalneno.customerapp.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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

public class FilterHeaderListAdapter extends RecyclerView.Adapter<FilterHeaderListAdapter.ViewHolder> {

    private List<TopHeaderListItems> data;
    /**
     * Set only in onAttachedToRecyclerView, so selectViewByPosition needs the adapter to be
     * attached first.
     */
    private RecyclerView parentRecycler;
    private PsychicsListFragment psychicsListFragment;


    public FilterHeaderListAdapter(List<TopHeaderListItems> data, PsychicsListFragment psychicsListFragment) {

        this.data = data;
        this.psychicsListFragment = psychicsListFragment;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Records the holder being bound so that mSetTextValue can write into it.
        mHolder=holder;
        // Wraps the position onto the data list, so with 5 items position 12 maps to 2; the list
        // must not be empty, because % 0 throws ArithmeticException.
        int listPosition = position % data.size();
        TopHeaderListItems data1 = data.get(listPosition);
        holder.imageView.setVisibility(View.GONE);
        mSetTextValue(data1.getTitleName());
    }

    /**
     * Holds only the most recently bound holder, so a later call to mSetTextValue changes
     * whichever row was bound last.
     */
    private ViewHolder mHolder;

    public void mSetTextValue(String text) {
        mHolder.textView.setText(text);
    }


    public void selectViewByPosition(int position) {
        parentRecycler.smoothScrollToPosition(position);
    }

    @Override
    public int getItemCount() {
        // Reporting Integer.MAX_VALUE makes the list scroll as if endless; onBindViewHolder wraps
        // the positions back onto data.
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView textView;
        private View divider_line;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.titleIcon);
            textView = itemView.findViewById(R.id.titleName);
            divider_line = itemView.findViewById(R.id.divider_line);

            itemView.findViewById(R.id.container).setOnClickListener(this);
        }

        /**
         * Rewraps the current text, trimmed, in a bold span across its full length, then switches
         * it to black at 14 (setTextSize(float) uses sp).
         */
        public void showText() {
            divider_line.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            psychicsListFragment.filter_overlapImage.setVisibility(View.VISIBLE);


            SpannableString spannableString = new SpannableString(textView.getText().toString().trim());
            StyleSpan b = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(b, 0, spannableString.length(), 0);
            textView.setText(spannableString);

            textView.setTextColor(imageView.getContext().getResources().getColor(R.color.black));
            textView.setTextSize(14);
        }

        /**
         * content.indexOf(content) is 0 for any string, so every span covers the whole text; for
         * "Tarot" each span runs from 0 to 5, and the size span scales it to 1.10 times.
         */
        private void setHeaderText(String content) {
            SpannableStringBuilder str = new SpannableStringBuilder(content);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.10f);
            ForegroundColorSpan ctextcolor = new ForegroundColorSpan(Color.rgb(0, 0, 0));
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            str.setSpan(ctextcolor, 0, content.indexOf(content) + String.valueOf(content).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(boldSpan, 0, content.indexOf(content) + String.valueOf(content).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(sizeSpan, content.indexOf(content), content.indexOf(content) + String.valueOf(content).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(str);
        }


        /**
         * Reverses showText: it applies a NORMAL style span over the trimmed text, uses the topic
         * color at 13 sp, and hides the divider and the fragment's overlap image.
         */
        public void hideText() {
            imageView.setVisibility(View.GONE);
            divider_line.setVisibility(View.GONE);
            psychicsListFragment.filter_overlapImage.setVisibility(View.GONE);

            SpannableString spannableString = new SpannableString(textView.getText().toString().trim());
            StyleSpan b = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(b, 0, spannableString.length(), 0);
            textView.setText(spannableString);


            textView.setTextColor(imageView.getContext().getResources().getColor(R.color.txt_topic_textcolor));
            textView.setTextSize(13);

        }

        @Override
        public void onClick(View v) {
            // Scrolls the parent list so the clicked row comes into view, then collapses the
            // fragment's app bar and marks the change as touch-driven through isSlidingTouch.
            selectViewByPosition(getAdapterPosition());
            psychicsListFragment.appBarLayout.setExpanded(false);
            psychicsListFragment.isSlidingTouch = true;
        }
    }
}
