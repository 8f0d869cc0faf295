/*
 * Shows a list of point-activity entries in a RecyclerView, one row per entry, with its date,
 * signed point change, detail text and running total. onCreateViewHolder inflates the row layout,
 * UserViewHolder finds its four text views and divider, and onBindViewHolder fills them from the
 * entry at the bound position. Because getItemViewType returns the position itself, every position
 * is its own view type, so a holder is only reused for the same position.
 */
package com.jalneno.customerapp.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.response_model.KarmaPointActivityResponseModel;

import java.util.List;

public class KrDashboardPointActivityAdapter extends
        RecyclerView.Adapter<KrDashboardPointActivityAdapter.UserViewHolder> {

    List<KarmaPointActivityResponseModel.CustomerPointsActivityList> customerPointList;
    RecyclerView recyclerView;
    FragmentActivity mContext;

    public KrDashboardPointActivityAdapter(RecyclerView recyclerView, FragmentActivity mContext, List<KarmaPointActivityResponseModel.CustomerPointsActivityList> customerPointList) {
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.customerPointList = customerPointList;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.kr_point_activity_view, viewGroup, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserViewHolder viewHolder, int i) {
        // The change is green when the usage text starts with "+", for example "+50", and red
        // otherwise, for example "-20" or "0".
        if (viewHolder instanceof UserViewHolder) {

            if (customerPointList.size() != 0) {
                KarmaPointActivityResponseModel.CustomerPointsActivityList mCustomerPointActivityList = customerPointList.get(i);
                viewHolder.txt_date.setText(mCustomerPointActivityList.activityDate);
                if (mCustomerPointActivityList.ptsUsage.startsWith("+")) {
                    viewHolder.txt_pts_usage.setTextColor(Color.parseColor("#86a73e"));
                    viewHolder.txt_pts_usage.setText(mCustomerPointActivityList.ptsUsage);
                } else {
                    viewHolder.txt_pts_usage.setTextColor(Color.parseColor("#e20404"));
                    viewHolder.txt_pts_usage.setText(mCustomerPointActivityList.ptsUsage);
                }
                // An empty detail string is shown as "--" so the cell is not blank.
                if (mCustomerPointActivityList.detail.equalsIgnoreCase("")) {
                    viewHolder.txt_detail.setText("--");
                } else {
                    viewHolder.txt_detail.setText(mCustomerPointActivityList.detail);

                }
                // Concatenating with "" turns ptsTotal into a string before it is set as the text.
                viewHolder.txt_pts_total.setText("" + mCustomerPointActivityList.ptsTotal);
            }
            // Only the last row hides its divider line, so the list does not end with a separator.
            if (customerPointList.size() - 1 == i) {
                viewHolder.view_line.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached for it.
        return customerPointList == null ? 0 : customerPointList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row a distinct view type, so a holder whose divider
        // was hidden is not handed to another position.
        return position;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date, txt_pts_usage, txt_detail,txt_pts_total;
        View view_line;

        public UserViewHolder(View view) {
            super(view);
            txt_date = (TextView) view.findViewById(R.id.tv_date);
            txt_pts_usage = (TextView) view.findViewById(R.id.tv_pts_usage);
            txt_detail = (TextView) view.findViewById(R.id.tv_detail);
            txt_pts_total = (TextView) view.findViewById(R.id.tv_pts_total);
            view_line = view.findViewById(R.id.view_line);
        }
    }
}
