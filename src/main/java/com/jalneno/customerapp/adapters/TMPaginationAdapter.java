/*
 * Shows paged testimonials in a RecyclerView. Pages are appended with add or addAll.
 * addLoadingFooter appends an empty placeholder entry and sets isLoadingAdded, so that the last
 * position reports the LOADING type. removeLoadingFooter drops the last entry, so it must run
 * before the next page is appended, or the last real entry would be typed as LOADING. Rows show
 * the text, the author, a formatted date, a featured banner and a VIP badge whose tooltip is
 * dismissed after ten seconds.
 */
package com.jalneno.customerapp.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.models.response_model.GetTestimonialResponseModel;
import com.tooltip.Tooltip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TMPaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GetTestimonialResponseModel.Results> TMList;
    /**
     * This is true between addLoadingFooter and removeLoadingFooter, and while it is true the last
     * position is reported as LOADING.
     */
    private boolean isLoadingAdded = false;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * This holds only the latest tooltip, and it is the one the timeout handler dismisses.
     */
    private Tooltip vip_tool;
    private static final int TIMEOUT_MILLIS = 10000;
    /**
     * Each delayed message dismisses the tooltip that vip_tool points to when the message runs.
     */
    private Handler mTimeoutHandler_vip = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            vip_tool.dismiss();
            return true;
        }
    });

    public TMPaginationAdapter(Context context) {
        TMList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With five or fewer entries the view type is ignored and every holder is a testimonial
        // row, so a footer at that size is drawn as a row whose fields are never bound.
        if (TMList.size() > 5) {
            switch (viewType) {
                case ITEM:
                    viewHolder = getViewHolder(parent, inflater);
                    break;

                case LOADING:
                    View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new LoadingVH(v2);
                    break;
            }

        } else {
            viewHolder = getViewHolder(parent, inflater);
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.tm_row, parent, false);
        viewHolder = new TMViewHolder(v1);
        return viewHolder;
    }

    protected class TMViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView tm_txt, tm_author, date;
        LinearLayout featured_text_layout,mLay_kr_vip;
        View v_dividerlines;

        public TMViewHolder(View v1) {
            super(v1);
            tm_txt = v1.findViewById(R.id.tm_txt);
            tm_author = v1.findViewById(R.id.tm_author);
            date = v1.findViewById(R.id.tm_date);
            featured_text_layout = v1.findViewById(R.id.featured_text_layout);
            v_dividerlines = v1.findViewById(R.id.v_dividerlines);
            mLay_kr_vip  = v1.findViewById(R.id.lay_kr_vip);
            // The listener is attached once per holder, when the holder is created, not on each
            // bind.
            mLay_kr_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    vip_tool = new Tooltip.Builder(v, R.style.Tooltip)
                            .setCancelable(true)
                            .setDismissOnClick(false)
                            .setPadding(30f)
                            .setCornerRadius(10f)
                            .setGravity(Gravity.TOP)
                            .setText(R.string.kr_testimonial_vip_tool_txt)
                            .show();
                    // After TIMEOUT_MILLIS, 10000 ms, the handler dismisses the tooltip. Tapping
                    // the tooltip does not close it, but it can still be cancelled.
                    mTimeoutHandler_vip.sendEmptyMessageDelayed(0, TIMEOUT_MILLIS);
                }
            });
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Strips the JSON date wrapper and a "-0000" offset, then reads the rest as epoch milliseconds
     * in the default time zone. For example, "/Date(86400000-0000)/" gives 86400000 ms, which is
     * "January 2, 1970" in UTC. Any other offset leaves text that Long.valueOf rejects with
     * NumberFormatException. Month names are always English.
     */
    public String ConvertJsonDate(String todate) {
        Calendar c = Calendar.getInstance();
        String date = todate.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        c.setTimeInMillis(Long.valueOf(date));
        int day = 0, month = 0, year = 0;
        String month_name = null;
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, so 1 is added to map January to case 1.
        month = c.get(Calendar.MONTH) + 1;
        year = c.get(Calendar.YEAR);
        switch (month) {
            case 1:
                month_name = "January";
                break;
            case 2:
                month_name = "February";
                break;
            case 3:
                month_name = "March";
                break;
            case 4:
                month_name = "April";
                break;
            case 5:
                month_name = "May";
                break;
            case 6:
                month_name = "June";
                break;
            case 7:
                month_name = "July";
                break;
            case 8:
                month_name = "August";
                break;
            case 9:
                month_name = "September";
                break;
            case 10:
                month_name = "October";
                break;
            case 11:
                month_name = "November";
                break;
            case 12:
                month_name = "December";
                break;
            default:
                month_name = "Invalid month";
                break;
        }
        date = month_name + " " + day + ", " + year;
        return date;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is fetched for both types, and the footer entry is an empty Results.
        GetTestimonialResponseModel.Results result = TMList.get(position);
        switch (getItemViewType(position)) {

            case ITEM:
                final TMViewHolder tMViewHolder = (TMViewHolder) holder;
                // The featured banner is shown or hidden on every bind, since holders are reused.
                if (result.isFeatured) {
                    tMViewHolder.featured_text_layout.setVisibility(View.VISIBLE);
                } else {
                    tMViewHolder.featured_text_layout.setVisibility(View.GONE);
                }
                // The VIP badge is set both ways on every bind, because holders are reused.
                if (result.isLoyaltyKRVIP){
                    tMViewHolder.mLay_kr_vip.setVisibility(View.VISIBLE);
                }else {
                    tMViewHolder.mLay_kr_vip.setVisibility(View.GONE);
                }
                tMViewHolder.tm_txt.setText(result.description);
                tMViewHolder.tm_author.setText(result.author + ", ");
                // A null date skips setText, so a recycled holder keeps the date it showed before.
                if (result.dateCreated != null) {
                    String date = "" + result.dateCreated;
                    tMViewHolder.date.setText(ConvertJsonDate(date));
                }
                // The current last entry hides its divider and gets 15 px of bottom padding on its
                // date.
                if (position == TMList.size() - 1) {
                    tMViewHolder.v_dividerlines.setVisibility(View.GONE);
                    tMViewHolder.date.setPadding(0, 0, 0, 15);
                }
                break;
            case LOADING:
                break;
        }

    }

    @Override
    public int getItemCount() {
        return TMList == null ? 0 : TMList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 11 entries and the footer added, position 10 is LOADING and positions 0–9 are ITEM.
        return (position == TMList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(GetTestimonialResponseModel.Results r) {
        TMList.add(r);
        // Only the new last index is reported, so just that row is inserted and animated.
        notifyItemInserted(TMList.size() - 1);
    }

    public void addAll(List<GetTestimonialResponseModel.Results> Results) {
        // An empty list does nothing, and each entry goes through add, so each one is notified on
        // its own.
        if (Results.size() > 0) {
            for (GetTestimonialResponseModel.Results result : Results) {
                add(result);
            }
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The empty placeholder gives the footer a real position, so getItemCount and
        // getItemViewType include it.
        add(new GetTestimonialResponseModel.Results());
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = TMList.size() - 1;
        // This removes whatever entry is last, so it should run only while the footer is present.
        // On an empty list, getItem(-1) throws.
        GetTestimonialResponseModel.Results result = getItem(position);
        if (result != null) {
            TMList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public GetTestimonialResponseModel.Results getItem(int position) {
        return TMList.get(position);
    }
}
