/*
 * Shows the customer's readings with statuses Upcoming, Request, Missed and Cancelled as a paged
 * list. Pages are fetched through UpcomingReadingRequest into the adapter's static upcomingList,
 * which this fragment and the adapter share. A reload of page 0 happens on swipe-to-refresh, when
 * the fragment becomes visible, or on resume once the adapter's isUpcomingBackVisibility flag is
 * set. Scrolling to the end appends further pages. While a request is pending the window ignores
 * touches and a broadcast restricted to this package asks listeners to disable swiping; both are
 * undone in the success and failure callbacks.
 */
package com.jalneno.customerapp.fragments;

import static com.jalneno.customerapp.adapters.UpcomingListAdapter.isUpcomingBackVisibility;
import static com.jalneno.customerapp.adapters.UpcomingListAdapter.upcomingList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.UpcomingListAdapter;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.models.request_model.UpcomingReadingRequestModel;
import com.jalneno.customerapp.models.response_model.UpcomingReadingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.UpcomingReadingRequest;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.RecyclerViewDisabler;
import com.facebook.FacebookSdk;

public class UpcomingFragment extends Fragment {

    /**
     * User id read from the stored tokens and sent with every list request; it is re-read before
     * each reload triggered by visibility.
     */
    public String custId = "";
    ProgressBar progressBar, progressBarBottom;
    Button button;
    private RecyclerView recyclerView;
    private UpcomingListAdapter mAdapter;
    private Context context;
    /**
     * Blocks touches on the list while a swipe refresh is in flight; it is added in onRefresh and
     * removed by both request callbacks.
     */
    RecyclerView.OnItemTouchListener mDisabler;
    private UpcomingReadingRequestModel upcomingReadingRequestModel;
    private String extIds = "";
    private boolean _hasLoadedOnce = false;
    /**
     * Zero-based page sent with the request. Refreshes reset it to 0, load-more increments it, and
     * a failed load-more steps it back. pageSize matches the 10-item threshold checked in
     * onLoadMore.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Total item count reported by the latest response; load-more only runs while this exceeds the
     * list size.
     */
    private int totalCount = 0;
    private int totalPages = 0;
    private LinearLayout rl_empty;
    /**
     * True from the start of a swipe refresh until its request finishes; while set, load-more
     * requests are ignored.
     */
    private boolean isSwipe = false;
    /**
     * True while a next-page request is pending. It stops duplicate page fetches and makes
     * onSuccess append results instead of replacing them.
     */
    private boolean isloadmore = false;
    private RelativeLayout rlMainLoader;
    SwipeRefreshLayout swipeRefreshLayout;
    public FirebaseEventHandler mFirebaseEventHandler;

    private ProgressBarHandler progressBarHandler;
    private TextView tv_emptyListMessage;
    private SharedPreference sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        context = getActivity();
        mFirebaseEventHandler = new FirebaseEventHandler();
        sharedPreference = new SharedPreference(getActivity());
        // init looks up views inside the freshly inflated layout, so it must run after inflate and
        // before the view is returned.
        init(view);
        return view;
    }

    private void init(View view) {

        custId = AppPreferences.getTokens(getActivity()).userId;

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBarBottom = (ProgressBar) view.findViewById(R.id.progress_bar_bottom);
        rlMainLoader = (RelativeLayout) view.findViewById(R.id.lay_progress);
        rl_empty = (LinearLayout) view.findViewById(R.id.rl_empty);
        tv_emptyListMessage = (TextView) view.findViewById(R.id.lay_empty_list_message);
        tv_emptyListMessage.setText(getResources().getString(R.string.find_psychic_text));
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.simpleSwipeRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new UpcomingListAdapter(recyclerView, getActivity(), UpcomingFragment.this);
        recyclerView.setAdapter(mAdapter);
        mDisabler = new RecyclerViewDisabler();

        button = (Button) view.findViewById(R.id.btn_find_psychic);
        // The cast assumes the host activity is a BaseActivity; the empty-state button hands
        // navigation to it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getContext()).setFragmentPosition();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The flag and the touch disabler are set before the 200 ms delay, so taps and
                // load-more stay blocked through both the wait and the request.
                isSwipe = true;
                recyclerView.addOnItemTouchListener(mDisabler);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page 0 is requested after the shared list and the recycled views are
                        // cleared, so the response replaces everything. The refresh spinner is
                        // dismissed at once and the full-screen loader takes over.
                        pageIndex = 0;
                        upcomingList.clear();
                        recyclerView.getRecycledViewPool().clear();
                        getUpcomingReadingList(false);
                        swipeRefreshLayout.setRefreshing(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }, 200);
            }
        });

        //Load More data for reyclerview
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with 10 items and totalCount 25, a null placeholder is added, pageIndex
                // goes from 0 to 1 and page 1 is requested. At 20 items page 2 is requested. At 25
                // items nothing more is fetched.
                if (!isSwipe) {
                    if (upcomingList.size() >= 10) {
                        // fetch data from server
                        if (totalCount > upcomingList.size()) {
                            if (!isloadmore) {
                                isloadmore = true;
                                //Add null , so the adapter will check view_type and show progress bar at bottom
                                upcomingList.add(null);
                                // The placeholder is the last element, so its index is size minus
                                // one.
                                mAdapter.notifyItemInserted(upcomingList.size() - 1);
                                pageIndex = pageIndex + 1;
                                getUpcomingReadingList(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads page 0 without notifying the adapter here; onSuccess's replace path refreshes the
     * view when the data arrives.
     */
    public void viewRefresh() {
        pageIndex = 0;
        upcomingList.clear();
        getUpcomingReadingList(false);
    }

    private void setParams(boolean flag_progressbar) {
        // The request reads pageIndex and pageSize at build time, so callers set pageIndex before
        // calling getUpcomingReadingList.
        upcomingReadingRequestModel = new UpcomingReadingRequestModel("Upcoming,Request,Missed,Cancelled", pageIndex, pageSize, flag_progressbar);

    }

    private void getUpcomingReadingList(final boolean flag_progressbar) {

        try {

            // Load-more requests (true) show progress in the list's bottom placeholder row, so the
            // full-screen loader is shown only for full reloads (false).
            if (flag_progressbar) {
                rlMainLoader.setVisibility(View.GONE);
            } else {
                rlMainLoader.setVisibility(View.VISIBLE);
            }

            setParams(true);
            if (getActivity() != null) {
                // Restricting the broadcast to this app's package keeps other apps from receiving
                // the swipe on/off signal; enable=false is sent while the request runs and
                // enable=true after success or failure.
                Intent intent = new Intent("swipeEnableDisable");
                intent.putExtra("enable", false);
                if (FacebookSdk.getApplicationContext() != null) {
                    String packageName = FacebookSdk.getApplicationContext().getPackageName();
                    intent.setPackage(packageName);
                    Log.e("getPackageName", packageName);
                    getActivity().sendBroadcast(intent);
                }
            }
            // Touches on the whole window are ignored until a callback clears this flag.
            if (getActivity() != null)
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            // A failure while preparing the UI is only logged; the request below is still sent.
            e.printStackTrace();
        }
        UpcomingReadingRequest.getInstance().send(getActivity(), custId, upcomingReadingRequestModel, new Listener<UpcomingReadingResponseModel>() {
            @Override
            public void onSuccess(final UpcomingReadingResponseModel response) {
                try {
                    // totalCount is updated first, so the next onLoadMore compares against the
                    // newest total.
                    totalCount = response.totalCount;

                    // Append path. After a 1000 ms delay the trailing null placeholder is dropped
                    // and the page is added. Example: 10 items plus the placeholder make 11;
                    // removal leaves 10; adding 10 results gives 20.
                    if (isloadmore) {
                        if (response.results.size() != 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //Remove loading item
                                    if (upcomingList.size() > 0)
                                        upcomingList.remove(upcomingList.size() - 1);
                                    // The size after removal equals the placeholder's former
                                    // index.
                                    mAdapter.notifyItemRemoved(upcomingList.size());

                                    //set Data to adapter Onsuccess
                                    upcomingList.addAll(response.results);
                                    recyclerView.getRecycledViewPool().clear();
                                    mAdapter.notifyDataSetChanged();
                                    if (upcomingList.size() != 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        rl_empty.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        rl_empty.setVisibility(View.VISIBLE);
                                    }
                                    // The adapter is re-armed and isloadmore is cleared inside the
                                    // delayed runnable, so no further page is requested during the
                                    // 1000 ms wait.
                                    mAdapter.setLoaded();
                                    isloadmore = false;
                                }
                            }, 1000);
                        }
                    } else {
                        //set Data to adapter Onsuccess
                        upcomingList.clear();
                        // Replace path: the list was cleared just before, so page 0 supersedes
                        // whatever the list held.
                        upcomingList.addAll(response.results);
                        recyclerView.getRecycledViewPool().clear();
                        mAdapter.notifyDataSetChanged();
                        if (upcomingList.size() != 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            rl_empty.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        mAdapter.setLoaded();
                    }
                    // The full-screen loader was only made visible for non-load-more requests, so
                    // only those hide it here.
                    if (!flag_progressbar) {
                        rlMainLoader.setVisibility(View.GONE);
                    }
                    // isSwipe is cleared, the touch blocker removed, swiping re-enabled by
                    // broadcast and window touches restored, undoing what getUpcomingReadingList
                    // set up.
                    isSwipe = false;
                    recyclerView.removeOnItemTouchListener(mDisabler);
                    if (getActivity() != null) {
                        Intent intent = new Intent("swipeEnableDisable");
                        intent.putExtra("enable", true);
                        if (FacebookSdk.getApplicationContext() != null) {
                            String packageName = FacebookSdk.getApplicationContext().getPackageName();
                            intent.setPackage(packageName);
                            Log.e("getPackageName", packageName);
                            getActivity().sendBroadcast(intent);
                        }
                    }
                    if (getActivity() != null)
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // Failure mirrors success: the loader is hidden and the blocked-input state is
                // undone the same way.
                if (!flag_progressbar) {
                    rlMainLoader.setVisibility(View.GONE);
                }
                if (isloadmore) {
                    // The last element is removed only if it is the null placeholder, so real
                    // items are never dropped.
                    if (upcomingList.size() > 0 && upcomingList.get(upcomingList.size() - 1) == null) {
                        upcomingList.remove(upcomingList.size() - 1);
                        mAdapter.notifyItemRemoved(upcomingList.size());
                    }
                    // Stepping back lets the next load-more retry the same page; the guard keeps
                    // pageIndex from going below 0.
                    if (pageIndex > 0)
                        pageIndex = pageIndex - 1;
                    mAdapter.setLoaded();
                    isloadmore = false;
                }
                isSwipe = false;
                recyclerView.removeOnItemTouchListener(mDisabler);
                if (getActivity() != null) {
                    Intent intent = new Intent("swipeEnableDisable");
                    intent.putExtra("enable", true);
                    if (FacebookSdk.getApplicationContext() != null) {
                        intent.setPackage(FacebookSdk.getApplicationContext().getPackageName());
                        getActivity().sendBroadcast(intent);
                    }
                }
                if (getActivity() != null)
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                return;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static on the adapter and is reset before reloading, so each time it is set
        // it triggers exactly one refresh.
        if (isUpcomingBackVisibility) {
            isUpcomingBackVisibility = false;
            viewRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // upcomingList is static and outlives this fragment, so it is emptied here so a new
        // instance starts from an empty list.
        super.onDestroy();
        //clear list
        pageIndex = 0;
        totalCount = 0;
        totalPages = 0;
        upcomingList.clear();
        _hasLoadedOnce = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        _hasLoadedOnce = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mAdapter != null) {
                rl_empty.setVisibility(View.GONE);
                upcomingList.clear();
                recyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            }
            //Load Data
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    custId = AppPreferences.getTokens(getActivity()).userId;
                    pageIndex = 0;
                    totalCount = 0;
                    totalPages = 0;
                    upcomingList.clear();
                    _hasLoadedOnce = true;
                    getUpcomingReadingList(false);
                }
            }, 500);
            // The screen-view event fires at once on every switch to visible, not after the
            // delayed reload.
            new MixpanelGlobalEvents(getActivity()).Screen_Viewed("my readings", "upcoming");
        }
    }


}
