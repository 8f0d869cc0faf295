/*
 * Shows the customer's past readings as a paged list fetched through PastReadingRequest, with all
 * rows kept in the static PastListAdapter.pastList. There are three ways to load. A full load (on
 * becoming visible, on swipe refresh, or on a testimonial reload) replaces the list. A load-more
 * appends the next page after a null footer row. A refresh, triggered in onResume by the static
 * isRefresh flag, asks for every loaded page at once as page 0 and merges the results into the
 * rows already shown. While a request runs, the window is made untouchable and a
 * "swipeEnableDisable" broadcast with enable false goes out; both callbacks undo this. A receiver
 * for "isFromPastPsychic" passes psychicsId and ischatClick to the adapter's psychic-details
 * lookup.
 */
package com.jalneno.customerapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddTestimonialConfirmationActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.PastListAdapter;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.models.request_model.PastReadingRequestModel;
import com.jalneno.customerapp.models.response_model.PastReadingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.PastReadingRequest;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.RecyclerViewDisabler;
import com.facebook.FacebookSdk;

public class PastFragment extends Fragment {
    /**
     * When true, the next load keeps the rows already shown, copies readingNoteStatus onto them
     * from the fresh results and adds the results that have no row yet.
     */
    public static boolean isRefresh;
    /**
     * Number of rows in pastList whose testimonialId is -1; each caller resets it to 0 and then
     * rebuilds it with unratedReadingCounter after a load.
     */
    public static int unRatedReading;
    /**
     * When true, the next onResume clears it and returns at once: no receiver registration, no
     * reload, no keyboard hiding.
     */
    public static boolean isRefresh2;
    public View view;
    public String custId = "";
    /**
     * Zero-based page sent in the request; it is incremented before a load-more and decremented
     * again if that load fails.
     */
    public int pageIndex = 0;
    /**
     * Keeps the real page index while a combined reload asks for page 0 with an enlarged pageSize;
     * the refresh branch of onSuccess copies it back.
     */
    public int pageIndextemp = 0;
    /**
     * Rows per request; onResume enlarges it for a combined reload, and only the refresh branch of
     * onSuccess sets it back to 10.
     */
    public int pageSize = 10;
    Button button;
    SharedPreference preference;
    Context context;
    SharedPreference sharedPreference;
    public  InputMethodManager imm;
    SwipeRefreshLayout swipeRefreshLayout;
    public boolean ischatClick;
    public String psychicsId;
    BroadcastReceiver broadcast_reciever;
    ProgressBar progressBar, progressBarBottom;
    /**
     * Touch listener added during a swipe refresh so the list ignores touches until a response or
     * failure removes it.
     */
    RecyclerView.OnItemTouchListener mDisabler;
    private RecyclerView recyclerView;
    private PastListAdapter mAdapter;
    private LinearLayout rl_empty;
    private TextView tv_emptyListMessage;
    private RelativeLayout rlMainLoader;
    private PastReadingRequestModel pastReadingRequestModel;
    /**
     * Total row count reported by the last response; load-more runs only while this exceeds the
     * rows already in pastList.
     */
    private int totalCount = 0;
    /**
     * True from the start of a swipe refresh until its response or failure, and load-more is
     * refused meanwhile.
     */
    private boolean isSwipe = false;
    /**
     * True while a load-more request is in flight; it blocks a second load-more and sends
     * onSuccess into the append branch.
     */
    private boolean isloadmore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        context = getActivity();
        sharedPreference = new SharedPreference(context);
        preference = new SharedPreference(getActivity());
        init(view);
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getActivity());
        // Records a screen-view analytics event for the past tab of my readings each time the view
        // is created.
        mixpanelGlobalEvents.Screen_Viewed("my readings","past");

        return view;
    }

    private void init(View views) {
        imm =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Customer id read from the stored tokens; it is sent with every request and read again
        // before each visibility or testimonial reload.
        custId = AppPreferences.getTokens(getActivity()).userId;
        recyclerView = views.findViewById(R.id.recycler_view);
        progressBar = views.findViewById(R.id.progress_bar);
        progressBarBottom = views.findViewById(R.id.progress_bar_bottom);
        rlMainLoader = views.findViewById(R.id.lay_progress);
        rl_empty = views.findViewById(R.id.rl_empty);
        tv_emptyListMessage = views.findViewById(R.id.lay_empty_list_message);
        tv_emptyListMessage.setText(getResources().getString(R.string.find_psychic_past_chatHistory_text));
        swipeRefreshLayout = views.findViewById(R.id.simpleSwipeRefreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PastListAdapter(recyclerView, getActivity(), this);
        recyclerView.setAdapter(mAdapter);
        mDisabler = new RecyclerViewDisabler();

        button = views.findViewById(R.id.btn_find_psychic);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getContext()).setFragmentPosition();

                Bundle bnd = new Bundle();
                bnd.putString("eventMessage", "my_readings_past_find_psychic");
                Logs.logEvent(getContext(), bnd);
            }
        });

        //method for reload on swipe refress
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSwipe = true;
                // Blocks touches on the list while the refresh runs. The response and failure
                // handlers both remove this listener.
                recyclerView.addOnItemTouchListener(mDisabler);
                // The reload is deferred 200 ms. It starts again from page 0 with an emptied
                // shared list and passes false, so the full-screen loader shows. The swipe spinner
                // is hidden as soon as the request is sent, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 0;
                        PastListAdapter.pastList.clear();
                        preference.setisPromoptAlreadyShow(false);
                        getPastReadingList(false);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 200);
            }
        });

        //method for pagination
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more needs all of these: no swipe refresh running, at least one full page
                // (10 rows) present, a server total above the row count, and no load-more in
                // flight. With totalCount 25 and 20 rows it asks for the next page; with 25 rows
                // it stops.
                if (!isSwipe && PastListAdapter.pastList.size() >= 10) {
                    if (totalCount > PastListAdapter.pastList.size()) {
                        if (!isloadmore) {
                            isloadmore = true;
                            // The null entry is the loading footer row; the delayed success block
                            // removes the last entry, and failure removes it only if it is still
                            // null.
                            PastListAdapter.pastList.add(null);
                            // Drops cached row views so the rows are bound again from scratch
                            // after the list changes.
                            recyclerView.getRecycledViewPool().clear();
                            mAdapter.notifyItemInserted(PastListAdapter.pastList.size() - 1);
                            pageIndex++;
                            getPastReadingList(true);
                        }
                    }
                }
            }
        });

    }

    /**
     * method for set parameter into requestModels
     */
    private void setParams() {
        // Builds the request from the current pageIndex and pageSize, so both must be set before
        // this runs; getPastReadingList calls it just before sending.
        pastReadingRequestModel = new PastReadingRequestModel("Past", pageIndex, pageSize, true,false);

    }

    /**
     * method Api Call to get Past Reading List
     */
    private void getPastReadingList(final boolean flag_progressbar) {
        try {
            if (flag_progressbar) {
                rlMainLoader.setVisibility(View.GONE);
            } else {
                rlMainLoader.setVisibility(View.VISIBLE);
            }
            setParams();
            if (getActivity() != null) {
                // Tells other screens to stop swiping; the intent is limited to this app's package
                // and is sent only when the Facebook SDK application context is available.
                Intent intent = new Intent("swipeEnableDisable");
                intent.putExtra("enable", false);
                if (FacebookSdk.getApplicationContext() != null) {
                    intent.setPackage(FacebookSdk.getApplicationContext().getPackageName());
                    getActivity().sendBroadcast(intent);
                }
                // Success and failure both clear FLAG_NOT_TOUCHABLE, re-enable swiping and
                // remove the list's touch blocker.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request carries custId and the model built by setParams; exactly one of onSuccess or
        // onFailure undoes the loader, the swipe block and the touch lock.
        PastReadingRequest.getInstance().send("", getActivity(),custId, pastReadingRequestModel, new Listener<PastReadingResponseModel>() {
            @Override
            public void onSuccess(final PastReadingResponseModel response) {
                try {
                    // Stored before any branch so the next onLoadMore compares against the newest
                    // server total.
                    totalCount = response.totalCount;
                    mAdapter.setPromotType(response.pastReadingPromptType);
                    mAdapter.setTestimonialEligibleReadMins(response.testimonialEligibleReadingMins);
                    if (isloadmore){
                        // The append runs only when the page has rows, and only after a 1000 ms
                        // delay, so the footer stays visible for at least that long.
                        if (response.results.size()!=0) {
                            Log.e("data_loaded","loadmore");
                            new Handler().postDelayed(new Runnable() {

                                public void run() {
                                    if (PastListAdapter.pastList.size() > 0) {
                                        // Removes the last entry, which is the null footer added
                                        // by onLoadMore, before the new rows are appended.
                                        PastListAdapter.pastList.remove(PastListAdapter.pastList.size() - 1);
                                    }
                                    recyclerView.getRecycledViewPool().clear();
                                    // After the removal, size equals the footer's former index,
                                    // which is the position reported as removed.
                                    mAdapter.notifyItemRemoved(PastListAdapter.pastList.size());
                                    PastListAdapter.pastList.addAll(response.results);
                                    recyclerView.getRecycledViewPool().clear();
                                    mAdapter.notifyDataSetChanged();
                                    if (PastListAdapter.pastList.size() != 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        rl_empty.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        rl_empty.setVisibility(View.VISIBLE);
                                    }
                                    // setLoaded lets the adapter fire onLoadMore again once the
                                    // new rows are in place.
                                    mAdapter.setLoaded();
                                    isloadmore = false;
                                    // The count is rebuilt here because the shared recount further
                                    // down runs synchronously while isloadmore is still true and
                                    // is skipped.
                                    unRatedReading=0;
                                    unratedReadingCounter();
                                }
                            }, 1000);
                        }
                    } else {
                        // Refresh path: rows are matched by id and only readingNoteStatus is
                        // updated. Results with no matching row are added at the end, so a list
                        // cleared before the answer (a new My Readings) is filled again.
                        if(isRefresh){
                            recyclerView.getRecycledViewPool().clear();
                            mAdapter.notifyItemRemoved(PastListAdapter.pastList.size());
                            Log.e("data_loaded","refress");
                            Log.e("data_loaded","past size-"+PastListAdapter.pastList.size()+", new size-"+response.results.size());
                            for(PastReadingResponseModel.Result result:response.results){
                                boolean isDataExists = false;
                                int foundIndex = 0;
                                for(int i=0;i<PastListAdapter.pastList.size();i++){
                                    // Every row is scanned, so if two rows share an id, foundIndex
                                    // ends on the last one.
                                    if( PastListAdapter.pastList.get(i).id==result.id){
                                        isDataExists = true;
                                        foundIndex = i;
                                    }
                                }

                                if(isDataExists){
                                    Log.e("data_loaded","psychic_name : "+PastListAdapter.pastList.get(foundIndex).psychic.lineName);
                                    PastListAdapter.pastList.get(foundIndex).readingNoteStatus = result.readingNoteStatus;
                                }else{
                                    PastListAdapter.pastList.add(result);
                                }
                            }
                            // Restores the normal page size and the saved page index so the next
                            // load-more continues after the pages already shown. With
                            // pageIndextemp 2, the next load-more asks for page 3.
                            pageSize = 10;
                            pageIndex = pageIndextemp;
                            isRefresh=false;
                            recyclerView.getRecycledViewPool().clear();
                            mAdapter.notifyDataSetChanged();
                        }else{
                            // Full load: the shared list is replaced by this single page, and the
                            // empty-state view shows when the page has no rows.
                            PastListAdapter.pastList.clear();
                            PastListAdapter.pastList.addAll(response.results);
                            recyclerView.getRecycledViewPool().clear();
                            mAdapter.notifyDataSetChanged();
                            //for no results
                            if (PastListAdapter.pastList.size() != 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                rl_empty.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                rl_empty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setLoaded();
                        }
                    }
                    // Hides the loader only when this call showed it.
                    if (!flag_progressbar) {
                        rlMainLoader.setVisibility(View.GONE);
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
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    // For full and refresh loads the unrated count is rebuilt from the new list;
                    // for load-more it happens in the delayed block instead.
                    if (!isloadmore) {
                        unRatedReading=0;
                        unratedReadingCounter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // Undoes the load-more: pageIndex goes back so a later attempt asks for the same
                // page, and the footer row is dropped only if the last entry is still null.
                if (isloadmore) {
                    isloadmore = false;
                    pageIndex--;
                    if (PastListAdapter.pastList.size() > 0 && PastListAdapter.pastList.get(PastListAdapter.pastList.size() - 1) == null) {
                        PastListAdapter.pastList.remove(PastListAdapter.pastList.size() - 1);
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setLoaded();
                }
                isSwipe = false;
                recyclerView.removeOnItemTouchListener(mDisabler);
                if (getActivity() != null) {
                    if (!flag_progressbar) {
                        rlMainLoader.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent("swipeEnableDisable");
                    intent.putExtra("enable", true);
                    if (FacebookSdk.getApplicationContext() != null) {
                        intent.setPackage(FacebookSdk.getApplicationContext().getPackageName());
                        getActivity().sendBroadcast(intent);
                    }
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        });
    }
    /**
     * Adds one for each row whose testimonialId is -1. It does not reset the count itself, so
     * callers set unRatedReading to 0 first. For example, three such rows give 3.
     */
    public void unratedReadingCounter(){
        for(PastReadingResponseModel.Result result : PastListAdapter.pastList){
            if(result.testimonialId==-1){
                unRatedReading++;
            }
        }
        Log.d("adapter+unRatedReading",""+unRatedReading);
        Log.d("pastList.size",""+PastListAdapter.pastList.size());
    }

    /**
     * for set VisibleHint for getPastReadingList
     *
     * @param visibleHint
     */
    @Override
    public void setUserVisibleHint(final boolean visibleHint) {
        super.setUserVisibleHint(visibleHint);
        if (visibleHint) {
            if (mAdapter != null) {
                rl_empty.setVisibility(View.GONE);
                PastListAdapter.pastList.clear();
                recyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
            }
            if(null!= preference){
                preference.setisPromoptAlreadyShow(false);
            }
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    custId = AppPreferences.getTokens(getActivity()).userId;
                    pageIndex = 0;
                    totalCount = 0;
                    PastListAdapter.pastList.clear();
                    getPastReadingList(false);
                }
            }, 500);
        }
    }

    /**
     * method call for Api call
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isRefresh2){
            isRefresh2=false;
            return;
        }
        // The receiver is registered again, replacing the earlier one, on every resume that gets
        // this far.
        setBroadcastGetAction();
        // Refresh reload: page 0 is asked for with enough rows to cover every page already loaded.
        // For example, pageIndex 2 becomes 3, pageSize 10 becomes 30, and the request asks for
        // page 0 with size 30, while pageIndextemp keeps 2 for onSuccess to restore.
        if(isRefresh){
            pageIndextemp = pageIndex;
            if(pageIndex!=0) {
                pageIndex++;
                pageSize = pageIndex * pageSize;
            }
            pageIndex =0;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }, 400);
            getPastReadingList(false);

        }else {
            // A stored flag requests a reload after a testimonial. Here pageSize is multiplied
            // without the extra page: pageIndex 2 gives size 20. Because isRefresh is false,
            // onSuccess replaces the whole list, and the flag is cleared once the request has been
            // sent.
            boolean isApiReloadNeeded = preference.getIsPastReadingTestimonial();
            if(isApiReloadNeeded){

                FragmentActivity fa = getActivity();

                if( fa instanceof BaseActivity ) {
                    // The rating feedback popup is shown only when the host is a BaseActivity and
                    // app review feedback is still pending.
                    if (AddTestimonialConfirmationActivity.isAppReviewFeedbackPending) {
                        ((BaseActivity) fa).ratingfeedbackCustomrPopup();
                    }
                }


                custId = AppPreferences.getTokens(getActivity()).userId;
                pageIndextemp = pageIndex;
                if (pageIndex != 0) {
                    pageSize = pageIndex * pageSize;
                }
                pageIndex = 0;
                getPastReadingList(false);
                preference.setIsPastReadingTstimonial(false);
            }

            // On every resume that reaches this branch, the soft keyboard is hidden after 500 ms,
            // whether or not a reload started.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }, 500);
        }
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver when the activity is still reachable and clears the field, so
        // the receiver is not unregistered a second time.
        if (broadcast_reciever != null && getActivity() != null) {
            getActivity().unregisterReceiver(broadcast_reciever);
            broadcast_reciever = null;
        }
        super.onDestroy();
    }

    private void setBroadcastGetAction() {
        // The previous receiver is unregistered before a new one is created, so at most one
        // instance stays registered through this field.
        if (broadcast_reciever != null) {
            getActivity().unregisterReceiver(broadcast_reciever);
        }
        broadcast_reciever = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Only "isFromPastPsychic" is handled; exceptions from the adapter call are logged
                // and swallowed.
                if (intent.getAction().equals("isFromPastPsychic")) {
                    try {
                        mAdapter.getPsychicDetails(getActivity(), psychicsId, ischatClick, false);
                    } catch (Exception e) {
                        Log.e("isSuccess ", "" + e);
                    }
                }
            }
        };
        getActivity().registerReceiver(broadcast_reciever, new IntentFilter(
                "isFromPastPsychic"));
    }
}
