/*
 * Shows the customer's points activity one server page at a time, with left and right arrows to
 * page through it. getPointActivityData fetches the page given by PageIndex and PageSize and
 * replaces the list with a new adapter. It also records the total activity count from the
 * response. The arrow handler bounds PageIndex against that count before fetching. Each arrow also
 * enables or disables the opposite arrow and swaps its drawable.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.adapters.KrDashboardPointActivityAdapter;
import com.jalneno.customerapp.models.response_model.KarmaPointActivityResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.KrDashboardPointActivityRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;

import java.util.ArrayList;
import java.util.List;

public class KrDashboardPointsActivityFragment extends Fragment implements View.OnClickListener {

    View v;

    public KrDashboardPointActivityAdapter pointActivityAdapter;

    private ImageView iv_leftArrow;
    private ImageView iv_rightArrow;
    public String custId = "";
    private RecyclerView recyclerView;
    private RelativeLayout rlLeftRight;
    private TextView tvNoPoint;
    private TextView tvTitle;
    private LinearLayout llHead;
    /**
     * Total number of activity entries reported by the last successful response. It stays 0 until
     * one arrives, which makes the right arrow refuse to page forward.
     */
    int activityCount;
    private ProgressBarHandler progressBarHandler;
    public static List<KarmaPointActivityResponseModel.CustomerPointsActivityList> customerPointList = new ArrayList<>();
    /**
     * Zero-based page requested from the server; changed only by the arrow handler.
     */
    int PageIndex = 0;
    int PageSize = 10;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_kr_dashboard_points_activity, container, false);
        context = getActivity();
        custId = AppPreferences.getTokens(getActivity()).userId;
        progressBarHandler = new ProgressBarHandler(getActivity());
        init(v);
        return v;
    }


    private void init(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        iv_leftArrow = view.findViewById(R.id.left_indicator_icon);
        iv_rightArrow = view.findViewById(R.id.right_indicator_icon);
        llHead = view.findViewById(R.id.lay_head);
        rlLeftRight = view.findViewById(R.id.rl_left_right);
        tvTitle = view.findViewById(R.id.tv_title);
        tvNoPoint = view.findViewById(R.id.tv_NoPoint);


        iv_leftArrow.setOnClickListener(this);
        iv_rightArrow.setOnClickListener(this);
        getPointActivityData();

    }

    /**
     * Fetches the current page behind a progress indicator. A non-empty result replaces the
     * adapter, so only the latest page is shown. An empty result hides the list and header views,
     * shows the no-points text and disables the right arrow. On failure only the indicator is
     * hidden and the previous page stays on screen.
     */
    public void getPointActivityData() {
        progressBarHandler.show();
        KrDashboardPointActivityRequest.getInstance().send(getActivity(), custId, PageIndex, PageSize, new Listener<KarmaPointActivityResponseModel>() {

            @Override
            public void onSuccess(KarmaPointActivityResponseModel data) {
                progressBarHandler.hide();
                if (data.customerPointsActivityList.size() != 0) {
                    tvNoPoint.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    llHead.setVisibility(View.VISIBLE);
                    rlLeftRight.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);


                    activityCount = data.acitivityCount;

                    recyclerView.setVisibility(View.VISIBLE);
                    pointActivityAdapter = new KrDashboardPointActivityAdapter(recyclerView, getActivity(), data.customerPointsActivityList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(pointActivityAdapter);
                    pointActivityAdapter.notifyDataSetChanged();
                    // Pages with 8 or fewer entries disable the right arrow; a page of 9 or 10
                    // leaves it unchanged.
                    if (data.customerPointsActivityList.size() < 9) {
                        iv_rightArrow.setEnabled(false);
                        iv_rightArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.point_right_incative));
                    }
                } else {
                    tvNoPoint.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    llHead.setVisibility(View.GONE);
                    rlLeftRight.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    iv_rightArrow.setEnabled(false);
                    iv_rightArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.point_right_incative));
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_indicator_icon:
                // The index is advanced first and checked against the total; with 25 entries,
                // pages 1 and 2 pass (10 and 20 are below 25) but page 3 fails at 30. On failure
                // the step is undone and the right arrow is disabled.
                PageIndex = PageIndex + 1;
                if ((PageSize * PageIndex) < activityCount) {
                    getPointActivityData();
                    iv_leftArrow.setEnabled(true);

                    iv_leftArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.left_benefit_arrow));
                } else {
                    PageIndex = PageIndex - 1;
                    iv_rightArrow.setEnabled(false);
                    iv_rightArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.point_right_incative));
                }


                break;
            case R.id.left_indicator_icon:
                // Steps back and reloads, re-enabling the right arrow. On page 0 there is nothing
                // earlier, so only the left arrow is greyed and disabled.
                if (PageIndex > 0) {
                    PageIndex = PageIndex - 1;
                    getPointActivityData();
                    iv_rightArrow.setEnabled(true);

                    iv_rightArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.right_benefit_arrow));
                } else if (PageIndex == 0) {

                    iv_leftArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.poinr_left_inactive));
                    iv_leftArrow.setEnabled(false);
                }

                break;


        }
    }
}
