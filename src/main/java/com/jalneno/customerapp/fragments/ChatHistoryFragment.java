/*
 * Shows the signed-in customer's past chats as a list and keeps each row's live status current.
 * Becoming visible, or resuming after the adapter's back flag was set, waits 500 ms, registers
 * this fragment with the `CallGetStatusApi` singleton and calls `getRecentMessages`. That method
 * shows a loader, blocks touches, fetches the history and refills the adapter's static
 * `messageList` in place, sorted newest first. It then joins the rows' `extId` values and asks
 * `CallGetStatusApi` for their statuses, which `getStatusResult` and `getStatus` merge back into
 * the matching rows. A successful delete reloads the whole list the same way.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.ChatHistoryAdapter;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.request_model.ChatHistoryRequestModel;
import com.jalneno.customerapp.models.request_model.DeleteRecentChatRequestModel;
import com.jalneno.customerapp.models.response_model.ChatHistoryResponseModel;
import com.jalneno.customerapp.models.response_model.DeleteRecentChatResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.ChatHistoryRequest;
import com.jalneno.customerapp.requests.DeleteRecentChatRequest;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.DividerItemDecoration;
import com.jalneno.customerapp.utils.EndlessRecyclerViewScrollListener;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.daimajia.swipe.util.Attributes;
import com.facebook.FacebookSdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Serves as the adapter's delete callback and as the status listener for `CallGetStatusApi`, so
 * the adapter and the singleton both call back into this instance.
 */
public class ChatHistoryFragment extends Fragment implements ChatHistoryAdapter.OnDeleteRecentChat, PsychicStatusListener {

    View view;
    ProgressBar progressBar, progressBarBottom;
    public FirebaseEventHandler mFirebaseEventHandler;
    private TextView tv_emptyListMessage;
    private RelativeLayout rl_list;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout rl_empty;
    CustomFontTextView chatAlert;
    String userId;
    private ProgressBarHandler mProgressBar;
    private SharedPreference sharedPreference;
    private ChatHistoryAdapter mAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    private ChatHistoryRequestModel chatHistoryRequestModel;
    Button button;
    /**
     * Only the load-more placeholder logic touches this list: the adapter's static list the rows
     * are drawn from, so the loading row is inserted where the adapter reads it.
     */
    private List<ChatHistoryResponseModel.ResultsBean> messageList = ChatHistoryAdapter.messageList;

    /**
     * Comma-joined `extId` values of the current rows, rebuilt after each successful load and sent
     * to the status API.
     */
    String extIds = "";
    /**
     * Nothing shown sets this to true, so the loaders in `getRecentMessages` are always toggled.
     */
    private boolean isSwipe = false;
    private RelativeLayout rlMainLoader;
    private int mPageIndex = 0;

    private CallGetStatusApi callGetStatusApi;

    /**
     * Held from `onCreateView` so `onDelete` can skip its analytics event when no activity was
     * attached.
     */
    Context context;

    private boolean onlyOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        // Captured once here; if the view is recreated, `onCreateView` refreshes it.
        context = getActivity();
        mFirebaseEventHandler = new FirebaseEventHandler();
        sharedPreference = new SharedPreference(getActivity());
        init(view);
        return view;
    }

    private void init(View view) {
        // Read again in `onResume`, so a user change while the fragment is paused is picked up
        // before the next request.
        userId = AppPreferences.getTokens(getContext()).userId;
        mProgressBar = new ProgressBarHandler(getContext());
        mProgressBar.hide();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        rl_list = (RelativeLayout) view.findViewById(R.id.rl_list);
        rl_empty = (LinearLayout) view.findViewById(R.id.rl_empty);
        chatAlert = (CustomFontTextView) view.findViewById(R.id.testonlylast60days);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        rlMainLoader = view.findViewById(R.id.lay_progress);
        progressBarBottom = (ProgressBar) view.findViewById(R.id.progress_bar_bottom);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        tv_emptyListMessage = (TextView) view.findViewById(R.id.lay_empty_list_message);
        tv_emptyListMessage.setText(getResources().getString(R.string.find_psychic_past_chatHistory_text));

        // The adapter gets this fragment twice, as the delete handler and as the status listener.
        mAdapter = new ChatHistoryAdapter(recyclerView, getActivity(), this, this);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));
        recyclerView.setAdapter(mAdapter);
        button = (Button) view.findViewById(R.id.btn_find_psychic);

        // The cast requires the host activity to be a `BaseActivity`; any other host throws
        // `ClassCastException` on tap.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getContext()).setFragmentPosition();
            }
        });

        // Pull-to-refresh sends no request: after 200 ms it only resets `isSwipe` and stops the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSwipe = false;
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 200);

                    }
                }
        );

        scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = AppPreferences.getTokens(getContext()).userId;


        callGetStatusApi = CallGetStatusApi.getInstance();
        // Clears whatever listener the singleton held before registering this fragment, so status
        // results for another screen stop going there.
        callGetStatusApi.psychicStatusListener = null;
        callGetStatusApi.setListener(this);

        // The flag is consumed here, so one set flag triggers one delayed reload. The 500 ms delay
        // re-registers the listener in case another screen took it in the meantime.
        if (ChatHistoryAdapter.isBackVisibility) {
            ChatHistoryAdapter.isBackVisibility = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callGetStatusApi = CallGetStatusApi.getInstance();
                    callGetStatusApi.psychicStatusListener = null;
                    callGetStatusApi.setListener(ChatHistoryFragment.this);

                    getRecentMessages(false);
                }
            }, 500);
        }
    }

    /**
     * The flag picks the loader: true shows the small bottom bar (used by `viewRefresh`), false
     * the full-screen overlay. Success and failure hide the same one.
     */
    private void getRecentMessages(boolean flag_progressbar) {

        try {
            if (!isSwipe) {
                if (flag_progressbar) {
                    progressBarBottom.setVisibility(View.VISIBLE);
                } else {
                    rlMainLoader.setVisibility(View.VISIBLE);
                }
            }

            // Rebuilt from `userId` on every call, so the model built in `viewRefresh` is replaced
            // here; only the updated `userId` carries over.
            chatHistoryRequestModel = new ChatHistoryRequestModel(userId, 0, mPageIndex, 100);
            if (getActivity() != null) {
                // Tells same-package receivers to turn swiping off while the request is in flight.
                // The success and failure paths both send enable=true.
                Intent intent = new Intent("swipeEnableDisable");
                intent.putExtra("enable", false);
                // The broadcast is sent only when the Facebook SDK's application context exists,
                // since its package name restricts delivery to this app.
                if (FacebookSdk.getApplicationContext() != null) {
                    intent.setPackage(FacebookSdk.getApplicationContext().getPackageName());
                    getActivity().sendBroadcast(intent);
                }
            }
            // Blocks every touch on the activity window while loading. Both callbacks clear the
            // flag, so a request that never calls back leaves the screen untouchable.
            if (getActivity() != null)
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent even if the setup above threw, because the catch only logs.
        ChatHistoryRequest.getInstance().send(getContext(), chatHistoryRequestModel, userId,
                new Listener<ChatHistoryResponseModel>() {
                    @Override
                    public void onSuccess(final ChatHistoryResponseModel response) {

                        // The list is cleared and refilled in place rather than replaced, because
                        // the adapter and `messageList` hold this same static instance.
                        ChatHistoryAdapter.messageList.clear();
                        ChatHistoryAdapter.messageList.addAll(response.results);

                        //Sorting according to date
                        Collections.sort(ChatHistoryAdapter.messageList, new Comparator<ChatHistoryResponseModel.ResultsBean>() {
                            @Override
                            public int compare(ChatHistoryResponseModel.ResultsBean v1, ChatHistoryResponseModel.ResultsBean v2) {
                                // Passing `v2` before `v1` reverses the natural order, so the row
                                // with the later timestamp comes first.
                                return stringToDate(v2.timestamp).compareTo(stringToDate(v1.timestamp));
                            }
                        });

                        // A non-empty list shows the rows and the history-limit notice. An empty
                        // one hides both and shows the find-a-psychic prompt.
                        if (ChatHistoryAdapter.messageList.size() != 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            rl_empty.setVisibility(View.GONE);
                            chatAlert.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            chatAlert.setVisibility(View.GONE);
                            rl_empty.setVisibility(View.VISIBLE);

                        }

                        // Lets only one row's swipe menu be open at a time.
                        mAdapter.setMode(Attributes.Mode.Single);
                        // Dropping pooled view holders stops rows from being rebound with views
                        // built for the old data.
                        recyclerView.getRecycledViewPool().clear();
                        mAdapter.notifyDataSetChanged();

                        // A new load-more listener is installed after every successful load,
                        // replacing the previous one.
                        setLoadMore(mAdapter);

                        // Follows the sorted order: rows with `extId` 12, 7 and 30 give "12,7,30".
                        // An empty result leaves "".
                        extIds = "";
                        for (ChatHistoryResponseModel.ResultsBean result : ChatHistoryAdapter.messageList) {
                            if (extIds.equals("")) {
                                extIds = String.valueOf(result.extId);
                            } else {
                                if (result != null)
                                    extIds = extIds + "," + String.valueOf(result.extId);
                            }

                        }

                        if (!isSwipe) {
                            if (flag_progressbar) {
                                progressBarBottom.setVisibility(View.GONE);
                            } else {
                                rlMainLoader.setVisibility(View.GONE);
                            }
                        }

                        // Delayed 500 ms and reads `extIds` when it runs, so a newer load
                        // finishing first would send that load's ids. Results come back to this
                        // fragment as the registered listener.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callGetStatusApi.getStatus(getActivity(), extIds);
                                callGetStatusApi.CallGetStatusApi(extIds);
                            }
                        }, 500);

                        // Re-enables swiping in receivers and restores touch input, undoing what
                        // the request setup did.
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
                    }

                    // On failure the shown list is left unchanged; only the loader, swiping and
                    // touch blocking are reset.
                    @Override
                    public void onFailure(int errorCode, VolleyError error) {
                        if (!isSwipe) {
                            if (flag_progressbar) {
                                progressBarBottom.setVisibility(View.GONE);
                            } else {
                                rlMainLoader.setVisibility(View.GONE);
                            }
                        }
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
                    }
                });

    }

    private static List<ChatHistoryResponseModel.ResultsBean> getItemWithoutDuplicates(List<ChatHistoryResponseModel.ResultsBean> yourList) {
        Set<ChatHistoryResponseModel.ResultsBean> yourBeans = new TreeSet<>(new Comparator<ChatHistoryResponseModel.ResultsBean>() {
            @Override
            public int compare(ChatHistoryResponseModel.ResultsBean first, ChatHistoryResponseModel.ResultsBean second) {
                return Integer.compare(first.extId, second.extId);
            }
        });

        for (ChatHistoryResponseModel.ResultsBean resultsBean : yourList) {
            yourBeans.add(resultsBean);
        }

        return new ArrayList<>(yourBeans);
    }

    /**
     * The placeholder is a null entry, which the adapter draws as the loading row.
     */
    private void setLoadMore(final ChatHistoryAdapter chatHistoryAdapter) {
        chatHistoryAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //add progress item
                if (messageList.size() > 0) {

                } else {
                    // With an empty list the null goes in at index 0 and `notifyItemInserted(0)`
                    // animates it in.
                    messageList.add(null);
                    chatHistoryAdapter.notifyItemInserted(messageList.size() - 1);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //remove progress item
                            messageList.remove(messageList.size() - 1);
                            chatHistoryAdapter.notifyItemRemoved(messageList.size());
                            getRecentMessages(false);
                        }
                    }, 5000);
                }

            }
        });
    }

    /**
     * Runs in rows × results time. Every row whose `extId` equals a result's `extId` gets that
     * result's six status fields, so duplicate rows are all updated, and rows with no matching
     * result keep their old values.
     */
    public void getStatus(GetPsychicStatusResponseModel response) {
        // Assumes `response.data` is non-null; `getStatusResult` only checks the response itself.
        for (int i = 0; i < response.data.size(); i++) {
            for (int j = 0; j < ChatHistoryAdapter.messageList.size(); j++) {
                if (ChatHistoryAdapter.messageList.get(j).extId == response.data.get(i).extId) {
                    ChatHistoryAdapter.messageList.get(j).chatStatus = response.data.get(i).chatStatus;
                    ChatHistoryAdapter.messageList.get(j).lineStatus = response.data.get(i).lineStatus;
                    ChatHistoryAdapter.messageList.get(j).isChatEnabled = response.data.get(i).isChatEnabled;
                    ChatHistoryAdapter.messageList.get(j).messageStatus = response.data.get(i).messageStatus;
                    ChatHistoryAdapter.messageList.get(j).customerPlaceInQueue = response.data.get(i).customerPlaceInQueue;
                    ChatHistoryAdapter.messageList.get(j).isOfflineMessageBlocked = response.data.get(i).isOfflineMessageBlocked;
                }
            }
        }
        // Cleared like after a load, so recycled holders don't keep the old status drawing.
        recyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Parses timestamps as UTC. The pattern expects a `T` separator, milliseconds and a literal
     * trailing `Z`; a string not matching it logs the exception and yields null.
     */
    private Date stringToDate(String aDate) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        simpledateformat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = simpledateformat.parse(aDate);
            SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            Calendar mydate = Calendar.getInstance();
            // Passing the parsed value through a `Calendar` returns the same instant that was
            // parsed.
            mydate.setTime(date);

            return mydate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Clears the shown list at once so stale rows don't flash, then loads after 500 ms. Before
     * `onCreateView` has run, the adapter is null and only the clearing is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                if (mAdapter != null) {
                    rl_empty.setVisibility(View.GONE);
                    ChatHistoryAdapter.messageList.clear();
                    recyclerView.getRecycledViewPool().clear();
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reset here; nothing shown reads it.
                    onlyOnce = false;

                    callGetStatusApi = CallGetStatusApi.getInstance();
                    callGetStatusApi.psychicStatusListener = null;
                    callGetStatusApi.setListener(ChatHistoryFragment.this);
                    getRecentMessages(false);
                }
            }, 500);

            // Logs a screen-view event each time the fragment becomes visible to the user.
            new MixpanelGlobalEvents(getActivity()).Screen_Viewed("my readings", "chat history");
        }


    }

    /**
     * Lets outside code reload for a given user with the bottom progress bar instead of the
     * full-screen loader.
     */
    public void viewRefresh(String UserId) {
        this.userId = UserId;
        chatHistoryRequestModel = new ChatHistoryRequestModel(UserId, 0, mPageIndex, 100);
        getRecentMessages(true);
    }

    @Override
    public void onDelete(int readingId, final int i) {

        if (context != null) {
            new MixpanelGlobalEvents(context).Button_Tapped(null, "my readings", "delete", "button",
                    "my readings", "chat history", null);
        }

        DeleteRecentChatRequestModel deleteRecentChatRequestModel = new DeleteRecentChatRequestModel(readingId, userId);
        // On success the whole list is fetched again rather than removing the row locally. A
        // failed delete is ignored and the row stays.
        DeleteRecentChatRequest.getInstance().send(getContext(), deleteRecentChatRequestModel, new Listener<DeleteRecentChatResponseModel>() {
            @Override
            public void onSuccess(DeleteRecentChatResponseModel response) {
                getRecentMessages(false);
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });

    }

    @Override
    public void getStatusResult(GetPsychicStatusResponseModel response) {
        if (response != null)
            getStatus(response);
    }
}
