/*
 * Shows a paged feed of customer notifications in a RecyclerView, backed by a static list on the
 * adapter class that this fragment fills, marks as read and prunes. When the view is created, the
 * fragment sets up the host activity's header. A first-time user sees a welcome layout instead of
 * a load, and later visits call getNotificationFeedData, which appends each page and sets up the
 * adapter and its load-more listener once. Tapping a row either marks it read on the server or
 * removes it locally and sends a delete request, both keyed by the shared notificationId field. A
 * banner asking the user to allow notifications appears only when system notifications are off and
 * the user has not dismissed it.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.NotificationLandingPageAdapter;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.models.request_model.DeleteNotificationLandingListItemRequestModel;
import com.jalneno.customerapp.models.request_model.UpdateNotificationLandingPageRequestModel;
import com.jalneno.customerapp.models.response_model.NotificationLandingPageResponseModel;
import com.jalneno.customerapp.models.response_model.UpdateNotificationLandingPageResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.DeleteNotificationLandingListItemRequest;
import com.jalneno.customerapp.requests.NotificationLandingPageRequest;
import com.jalneno.customerapp.requests.UpdateNotificationLandingPageRequest;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;

import java.util.ArrayList;
import java.util.List;

public class NotificationLandingPageFragment extends Fragment implements View.OnClickListener {
    public static List<NotificationLandingPageResponseModel.CustomerNotificationFeedList> notificationFeedListsResponse = new ArrayList<>();
    ImageView mImgClose, btn_back_base;
    LinearLayout shwoDataLay, layNodata, layWelcomepage;
    public RecyclerView recyclerView;
    public NotificationLandingPageAdapter notificationLandingPageAdapter;
    /**
     * Set to true after the first successful page load, so onResume recomputes the banner only
     * once the feed has been shown.
     */
    private boolean isWelcome;
    /**
     * Zero-based page number sent with each feed request. Load-more increments it before the next
     * fetch, and init resets it, while PageSize stays fixed at 20 items per request.
     */
    private int PageIndex = 0;
    private int PageSize = 20;
    private String CustomerId;
    private Context context;
    private ProgressBarHandler progressBarHandler;
    /**
     * Id of the most recently tapped item. UpdateNotification and deleteNotification read this
     * field instead of taking a parameter, so it must be set before either is called.
     */
    private int notificationId = 0;
    protected SharedPreference sharedPreference;
    private LinearLayout lay_banner;
    private TextView mTvHeaderTitle, txt_back_title, mTvVersionUpdateLabel;
    private TextView mPsychicsBtn;
    /**
     * Read once in init. onResume reuses this captured value, so a change made in system settings
     * shows only after the view is created again.
     */
    private boolean notificationsEnabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.notification_landing_page, container, false);
        // The context is stored before init because init and the request callbacks rely on the
        // activity being available.
        context = getActivity();
        init(mView);
        return mView;
    }

    private void init(View view) {
        sharedPreference = new SharedPreference(getActivity());
        CustomerId = AppPreferences.getTokens(getActivity()).userId;
        progressBarHandler = new ProgressBarHandler(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.list_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        shwoDataLay = (LinearLayout) view.findViewById(R.id.show_listdata);
        layNodata = (LinearLayout) view.findViewById(R.id.ll_nodatalist);
        layWelcomepage = (LinearLayout) view.findViewById(R.id.ll_welcome_page);
        lay_banner = (LinearLayout) view.findViewById(R.id.ll_version_update_banner);
        // Clearing the shared list, resetting PageIndex and dropping the adapter lets a recreated
        // view start again from page 0 instead of appending to rows from an earlier view.
        NotificationLandingPageAdapter.notificationFeedListsResponse.clear();
        PageIndex = 0;
        notificationLandingPageAdapter = null;
        mPsychicsBtn = view.findViewById(R.id.btn_find_psychics);
        mImgClose = view.findViewById(R.id.tv_vub_cancel);
        mTvVersionUpdateLabel = view.findViewById(R.id.tv_vub_title);
        mPsychicsBtn.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        mTvVersionUpdateLabel.setOnClickListener(this);
        // The host-header setup runs only when this preference flag is false. It casts the
        // activity to BottomBarHolderActivity, so in that case the fragment must be hosted by that
        // activity.
        if (!sharedPreference.getPsychicNotificationHide()) {
            btn_back_base = getActivity().findViewById(R.id.btn_back_base);
            txt_back_title = getActivity().findViewById(R.id.txt_back_title);
            mTvHeaderTitle = getActivity().findViewById(R.id.tv_title);
            mTvHeaderTitle.setText("Notifications");
            getActivity().findViewById(R.id.btn_setting).setVisibility(View.GONE);
            getActivity().findViewById(R.id.btn_landing).setVisibility(View.GONE);
            getActivity().findViewById(R.id.setting_dot).setVisibility(View.GONE);
            btn_back_base.setVisibility(View.VISIBLE);
            txt_back_title.setVisibility(View.VISIBLE);


            ((BottomBarHolderActivity) getActivity()).hearderStatus();
            if (BottomBarHolderActivity.BACK_STACK_SETTING.equalsIgnoreCase("All Psycics List")) {
                txt_back_title.setText("");
            } else {
                txt_back_title.setText("");
            }
        }
        notificationsEnabled = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        // First-run gate: the first visit shows the welcome layout, hides the banner and stores
        // the flag without fetching anything. The feed loads the next time the view is created.
        if (!sharedPreference.getLandingNotificationUser()) {
            layWelcomepage.setVisibility(View.VISIBLE);
            lay_banner.setVisibility(View.GONE);
            sharedPreference.setLandingNotificationUser(true);
        } else {
            getNotificationFeedData();
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_psychics:
                Intent callBackScreen = new Intent(getActivity(), BaseActivity.class);
                // These flags start BaseActivity as the only activity in a fresh task, and the
                // current activity is then finished.
                callBackScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(callBackScreen);
                getActivity().finish();
                break;
            case R.id.tv_vub_cancel:
                // The dismissal is stored so that getNotificationBanner keeps the banner hidden on
                // later checks.
                sharedPreference.setNotificationLamdingBanner(true);
                lay_banner.setVisibility(View.GONE);
                break;
            case R.id.tv_vub_title:
                sharedPreference.setNotificationLamdingBanner(true);
                // Opens this app's system details page, where notifications can be turned on. It
                // also counts as dismissing the banner.
                String action = "android.settings.APPLICATION_DETAILS_SETTINGS";
                final Intent intent = new Intent(action);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
                break;
            default:

        }

    }

    /**
     * Shows a progress bar, then fetches page PageIndex and appends its items to the shared list.
     * The adapter is built only on the first success, guarded by the null check, so later pages
     * reuse the same adapter and load-more listener. That listener increments PageIndex and calls
     * this method again for the next page.
     */
    public void getNotificationFeedData() {
        progressBarHandler.show();
        NotificationLandingPageRequest.getInstance().send(getActivity(), CustomerId, PageIndex, PageSize, new Listener<NotificationLandingPageResponseModel>() {
            @Override
            public void onSuccess(NotificationLandingPageResponseModel response) {
                progressBarHandler.hide();
                if (response.isSuccess) {
                    shwoDataLay.setVisibility(View.VISIBLE);
                    Log.e("Notification Responce ", response.toString());
                    NotificationLandingPageAdapter.notificationFeedListsResponse.addAll(response.customerNotificationFeedList);
                    if (notificationLandingPageAdapter == null) {
                        notificationLandingPageAdapter = new NotificationLandingPageAdapter(recyclerView, getContext(), NotificationLandingPageFragment.this);
                        recyclerView.setAdapter(notificationLandingPageAdapter);
                        notificationLandingPageAdapter.setOnClickEvents(clickListener);
                        notificationLandingPageAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                PageIndex++;
                                getNotificationFeedData();
                            }
                        });
                    }
                    // Clearing the recycled pool before the refresh forces rows to be rebound from
                    // fresh view holders after the list changes.
                    recyclerView.getRecycledViewPool().clear();
                    notificationLandingPageAdapter.notifyDataSetChanged();
                    isWelcome = true;
                    getNotificationBanner();
                } else {
                    // When the response is unsuccessful, the no-data layout appears only if
                    // nothing has loaded yet. For example, if the list already holds 40 items from
                    // earlier pages, those rows stay on screen. A non-empty list implies that an
                    // earlier success created the adapter.
                    if (NotificationLandingPageAdapter.notificationFeedListsResponse.size() <= 0) {
                        shwoDataLay.setVisibility(View.GONE);
                        lay_banner.setVisibility(View.GONE);
                        layNodata.setVisibility(View.VISIBLE);

                    } else {
                        shwoDataLay.setVisibility(View.VISIBLE);
                        recyclerView.getRecycledViewPool().clear();
                        notificationLandingPageAdapter.notifyDataSetChanged();
                        layNodata.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Handles taps coming from the adapter. The tapped view must carry an Integer tag, because the
     * tag is cast to int to tell an item tap from a delete.
     */
    ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(View view, int position) {
            // Tag 100 marks a tap on the item itself; any other tag is the delete action.
            String keyEvent = "";
            if ((int) (view.getTag()) == 100) {
                keyEvent = "other notification item";

            } else {
                keyEvent = "delete other notification item";

            }
            NotificationLandingPageResponseModel.Psychic psychicLRM = NotificationLandingPageAdapter.notificationFeedListsResponse.get(position).psychic;


            String msg = NotificationLandingPageAdapter.notificationFeedListsResponse.get(position).notificationText;
            // The notification text is checked in this order, and the first matching substring
            // chooses the event label. If the text matches none of them, no event is sent.
            if (msg.contains("has replied")) {
                ButtonTabEvent("has replied", keyEvent, psychicLRM);
            } else if (msg.contains("will begin shortly")) {
                ButtonTabEvent("call will begin shortly", keyEvent, psychicLRM);
            } else if (msg.contains("missed your callback")) {
                ButtonTabEvent("missed your callback", keyEvent, psychicLRM);
            } else if (msg.contains("Callback cancelled")) {
                ButtonTabEvent("callback canceled", keyEvent, psychicLRM);
            } else if (msg.contains("available now")) {
                ButtonTabEvent("available now", keyEvent, psychicLRM);
            }

            // The id is captured before either branch, so the delete branch still has the right id
            // after the item leaves the list.
            notificationId = NotificationLandingPageAdapter.notificationFeedListsResponse.get(position).notificationFeedId;

            if ((int) (view.getTag()) == 100) {
                // Direct-message reply notifications open the chat screen through the adapter
                // before the read state is handled.
                if (NotificationLandingPageAdapter.notificationFeedListsResponse.get(position).notificationType.equalsIgnoreCase("DMPsychicReplyPushNotification")) {
                    notificationLandingPageAdapter.moveChatScreen(position);
                }
                // A server update is sent only for unread items. The local isRead flag is then set
                // to true either way, so tapping again does not send a second request.
                if (!NotificationLandingPageAdapter.notificationFeedListsResponse.get(position).isRead) {
                    UpdateNotification();
                }
                NotificationLandingPageAdapter.notificationFeedListsResponse.get(position).isRead = true;
            } else {
                // The item is removed from the shared list before the delete request goes out, and
                // the adapter is refreshed at once so the rows match the data.
                NotificationLandingPageAdapter.notificationFeedListsResponse.remove(NotificationLandingPageAdapter.notificationFeedListsResponse.get(position));
                notificationLandingPageAdapter.notifyDataSetChanged();
                deleteNotification();
            }
        }

        @Override
        public void onLongClick(View view, int position) {

        }
    };

    /**
     * Sends the stored notificationId with a read flag of true. On success the adapter is
     * refreshed. On failure the item still shows as read locally.
     */
    public void UpdateNotification() {
        progressBarHandler.show();
        UpdateNotificationLandingPageRequestModel updateNotificationLandingRequestModel = new UpdateNotificationLandingPageRequestModel(notificationId, true);
        UpdateNotificationLandingPageRequest.getInstance().send(getActivity(), updateNotificationLandingRequestModel, new Listener<UpdateNotificationLandingPageResponseModel>() {
            @Override
            public void onSuccess(UpdateNotificationLandingPageResponseModel response) {
                progressBarHandler.hide();
                notificationLandingPageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    /**
     * Sends a delete for the stored notificationId. The row was already removed by the click
     * handler, so a success only refreshes the adapter.
     */
    public void deleteNotification() {
        progressBarHandler.show();
        DeleteNotificationLandingListItemRequestModel updateNotificationLandingRequestModel = new DeleteNotificationLandingListItemRequestModel(true, notificationId);
        DeleteNotificationLandingListItemRequest.getInstance().send(getActivity(), updateNotificationLandingRequestModel, new Listener<UpdateNotificationLandingPageResponseModel>() {
            @Override
            public void onSuccess(UpdateNotificationLandingPageResponseModel response) {
                progressBarHandler.hide();
                notificationLandingPageAdapter.notifyDataSetChanged();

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
        // Recomputes the banner when the fragment returns to the foreground, but only after the
        // feed has loaded at least once.
        if (isWelcome) {
            getNotificationBanner();
        }
    }

    /**
     * If notifications are enabled, the banner is hidden. If they are disabled, it shows unless
     * the user has dismissed it: disabled and not dismissed gives visible, and disabled and
     * dismissed gives hidden.
     */
    public void getNotificationBanner() {
        if (notificationsEnabled) {
            lay_banner.setVisibility(View.GONE);
        } else {
            if (!sharedPreference.getNotificationLandingBanner()) {
                lay_banner.setVisibility(View.VISIBLE);
            } else {
                lay_banner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only while the fragment is attached to an activity. The third argument is cast to
     * Psychic, so callers must pass that type.
     */
    void ButtonTabEvent(final String msg, final String createNotificationLabel, final Object notificationListPojo) {
        if (getActivity() != null) {
            Validation.isEmptyString(((NotificationLandingPageResponseModel.Psychic) notificationListPojo).psychicVideoURL);
        }
    }
}
