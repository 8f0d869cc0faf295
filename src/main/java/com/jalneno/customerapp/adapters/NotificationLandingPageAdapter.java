/*
 * Shows a feed of notification entries in a swipeable RecyclerView and lets the user open a chat,
 * a call or an account setup screen from a row. Every row is read from one static list, where a
 * null element stands for a progress row. A scroll listener asks the OnLoadMoreListener for more
 * rows when the user nears the end. Binding turns each entry's encoded send date into a short
 * relative age by calling ConvertJsonDate and then dateDiff, in that order. The chat and phone
 * icon clicks pick a route from the customer group and the stored payment flags, and may first
 * fetch customer details. Row taps and the delete button are passed to the ClickListener.
 */
package com.jalneno.customerapp.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.NotificationLandingPageFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.response_model.NotificationLandingPageResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Recycler adapter whose rows are either feed items or progress placeholders;
 * SwipeItemRecyclerMangerImpl from the swipe library tracks which rows are swiped open.
 */
public class NotificationLandingPageAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Static, so one list is shared by every instance of this adapter and outlives each of them;
     * getItemCount, getItemViewType, binding and every click handler index into it, and a null
     * element marks a progress row rather than an item.
     */
    public static List<NotificationLandingPageResponseModel.CustomerNotificationFeedList> notificationFeedListsResponse = new ArrayList<>();
    /**
     * Text written by dateDiff; onBindViewHolder reads this field rather than dateDiff's return
     * value, so when dateDiff cannot compute an age the row shows whatever the previously bound
     * row left here.
     */
    public String lastUpdate;
    /**
     * Formatted send date of the row being bound, overwritten on every bind by ConvertJsonDate and
     * then read by dateDiff.
     */
    public String SendNotificationDate;
    /**
     * Receives taps on a row's card and delete button from SimpleViewHolder.onClick, which calls
     * it without a null check, so it has to be set through setOnClickEvents before any row is
     * tapped.
     */
    public ClickListener clickListener;
    /**
     * User id read from the stored tokens when the adapter is built.
     */
    public String custId = "";
    RecyclerView recyclerView;
    private NmoAlertPopUp nmoAlertPopUp;
    CallHandler callHandler;
    private ProgressBarHandler progressBarHandler;
    /**
     * The load-more request fires once the last visible position is within this many rows of the
     * item count; with 20 items it fires when position 13 or later is visible, because 20 <= 13 +
     * 7.
     */
    private int visibleThreshold = 7;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true when a load-more request fires and cleared once the list has changed size and
     * no longer ends with a progress row.
     */
    private boolean loading;
    /**
     * List size recorded when the last load-more request fired; the loading flag is only cleared
     * after the list size moves away from this value.
     */
    private int loadingStartCount;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * View type for a non-null list element, inflated with the notification detail layout.
     */
    private final int VIEW_ITEM = 1;
    /**
     * View type for a null list element, inflated with the progress layout.
     */
    private final int VIEW_PROG = 0;
    private NotificationLandingPageFragment notificationLandingPageFragment;
    /**
     * isChat and isDm are set by the chat icon click from the psychic's status and read later, in
     * the customer detail callback, to pick which analytics event is logged.
     */
    private boolean isDm;
    private boolean isChat;
    /**
     * Static field written by the constructor, so building another adapter replaces the context
     * that every instance uses for resources and for starting activities.
     */
    private static Context mContext;
    private SharedPreference sharedPreference;
    /**
     * isPaypal, isCard and isEmployeeAccount are first read from SharedPreference in the
     * constructor and read again at the start of each icon click, so a click sees the current
     * stored values.
     */
    private boolean isPaypal;
    private boolean isCard;
    private int isEmployeeAccount;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Swipe library manager bound to this adapter; it uses getSwipeLayoutResourceId to find each
     * row's SwipeLayout.
     */
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    /**
     * The context must be an Activity, because it is cast for the alert popup and the customer
     * detail API; any other Context throws ClassCastException here.
     */
    public NotificationLandingPageAdapter(@NonNull RecyclerView recyclerView, Context mContext, NotificationLandingPageFragment notificationLandingPageFragment) {
        this.recyclerView = recyclerView;
        this.mContext = mContext;

        this.notificationLandingPageFragment = notificationLandingPageFragment;
        sharedPreference = new SharedPreference(mContext);
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        nmoAlertPopUp = new NmoAlertPopUp((Activity) mContext);
        customerGetDetailAPI = new CustomerGetDetailAPI((Activity) mContext);

        nmoAlertPopUp = new NmoAlertPopUp((Activity) mContext);
        customerGetDetailAPI = new CustomerGetDetailAPI((Activity) mContext);
        // Reads the user id from the stored tokens; this needs those tokens to be present when the
        // adapter is built.
        custId = AppPreferences.getTokens(mContext).userId;

        // Infinite scrolling is installed only for a LinearLayoutManager; with any other layout
        // manager the load-more listener is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Item count and last visible position are read fresh on every scroll event,
                    // and they include progress rows because those are list elements.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int listSize = notificationFeedListsResponse.size();
                    // Clears loading only when the list size differs from the size at request time
                    // and the last element is a real item. Example: a request fires at 20 items,
                    // then a null progress row is appended (21, last is null, still loading), then
                    // it is replaced by 10 items (30, last non-null), so loading becomes false.
                    if (loading && listSize != loadingStartCount && listSize > 0
                            && notificationFeedListsResponse.get(listSize - 1) != null) {
                        loading = false;
                    }
                    // While loading stays true no further request fires, which keeps one scroll
                    // gesture from calling onLoadMore over and over.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // The size is recorded and loading is set even when no listener is
                        // registered, so with no listener the flag stays set until the list size
                        // changes.
                        loadingStartCount = notificationFeedListsResponse.size();
                        loading = true;
                    }
                }
            });
        }

    }


    /**
     * Null elements become progress rows; the position must be inside the list, as get throws
     * otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        return notificationFeedListsResponse.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        RecyclerView.ViewHolder vh;

        // Item rows use the swipeable detail layout held by SimpleViewHolder; any other view type
        // gets the bare progress layout.
        if (viewType == VIEW_ITEM) {
            View holder1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_landing_page_detail, parent, false);
            vh = new SimpleViewHolder(holder1);

        } else {
            View holder2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_progress, parent, false);
            vh = new LoadingVH(holder2);
        }

        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Progress rows carry no data, so only item rows are bound.
        if (getItemViewType(position) == VIEW_ITEM) {
            SimpleViewHolder holderItem = (SimpleViewHolder) holder;

            NotificationLandingPageResponseModel.CustomerNotificationFeedList rowItem = notificationFeedListsResponse.get(position);

            //Title From Notification API responce
            String Title = notificationFeedListsResponse.get(position).notificationText;
            // The psychic's lineName, when found inside the notification text, is shown in bold;
            // null text or a null name is turned into an empty string so that the span code below
            // can run.
            String SetBoldFontTitle = "";
            if (TextUtils.isEmpty(Title)) {
                Title = "";
            }
            SetBoldFontTitle = notificationFeedListsResponse.get(position).psychic.lineName;
            if (TextUtils.isEmpty(SetBoldFontTitle)) {
                SetBoldFontTitle = "";
            }

            SpannableStringBuilder str = new SpannableStringBuilder(Title);
            StyleSpan ss = new StyleSpan(Typeface.BOLD);
            // indexOf finds the first occurrence only. Example: text "Luna is online" with
            // lineName "Luna" gives SpanTill 0, so characters 0 to 4 are made bold.
            int SpanTill = Title.indexOf(SetBoldFontTitle);

            // Without this check indexOf returns -1 and setSpan would throw; an empty name passes
            // the check and adds a zero-length span at 0.
            if (Title.contains(SetBoldFontTitle)) {
                str.setSpan(ss, SpanTill, (SpanTill + SetBoldFontTitle.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holderItem.NotificationIconTitle.setText(str);
            //Date and time length display format methode call
            SendNotificationDate = ConvertJsonDate(notificationFeedListsResponse.get(position).notificationSentDate);
            dateDiff(SendNotificationDate);
            holderItem.NotificationIconDate.setText(lastUpdate);

            // Read entries get a white background and unread ones grey, set on the SwipeLayout so
            // it covers the whole row.
            if (rowItem.isRead == true) {
                holderItem.swipeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                holderItem.swipeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.grey));
            }


            //notificationType  for different Notification  Icon.
            if (rowItem.notificationType.equalsIgnoreCase("CallbackImminentPushNotification")) {
                holderItem.ivNotificationIcon.setImageResource(R.drawable.callback_icon);
            } else
                if (rowItem.notificationType.equalsIgnoreCase("MissedCallbackPushNotification")) {
                    holderItem.ivNotificationIcon.setImageResource(R.drawable.callback_icon);
                } else if (rowItem.notificationType.equalsIgnoreCase("LowCallbackBalancePushNotification")) {
                    holderItem.ivNotificationIcon.setImageResource(R.drawable.callback_icon);
                } else if (rowItem.notificationType.equalsIgnoreCase("PsychicAlertPushNotification")) {
                    holderItem.ivNotificationIcon.setImageResource(R.drawable.alert_repeatig);
                } else if (rowItem.notificationType.equalsIgnoreCase("PsychicAlertPushNotificationOnce")) {
                    holderItem.ivNotificationIcon.setImageResource(R.drawable.alert_one_time);
                } else if (rowItem.notificationType.equalsIgnoreCase("DMPsychicReplyPushNotification")) {
                    holderItem.ivNotificationIcon.setImageResource(R.drawable.dm_icon_noti);
                }


            // These are the same four types that got a callback or DM icon above; only the
            // remaining types go through the chat icon status checks.
            if (!notificationFeedListsResponse.get(position).notificationType.equalsIgnoreCase("DMPsychicReplyPushNotification")
                    && !notificationFeedListsResponse.get(position).notificationType.equalsIgnoreCase("MissedCallbackPushNotification")
                    && !notificationFeedListsResponse.get(position).notificationType.equalsIgnoreCase("CallbackImminentPushNotification")
                    && !rowItem.notificationType.equalsIgnoreCase("LowCallbackBalancePushNotification")) {

                //chat icon
                holderItem.layCallbtn.setVisibility(View.GONE);
                if (notificationFeedListsResponse.get(position).psychic.isChatEnabled) {
                    holderItem.chat_icon.setVisibility(View.VISIBLE);
                    // Chat is chosen when chatStatus equals "Available" (case-sensitive), offline
                    // messages are not blocked, and lineStatus is "offline" or "available" in any
                    // case; if not, message is chosen when messageStatus equals "Available".
                    if ((notificationFeedListsResponse.get(position).psychic.chatStatus.equals("Available")) && !notificationFeedListsResponse.get(position).psychic.isOfflineMessageBlocked && (notificationFeedListsResponse.get(position).psychic.lineStatus.equalsIgnoreCase("offline") || notificationFeedListsResponse.get(position).psychic.lineStatus.equalsIgnoreCase("available"))) {

                        holderItem.chat_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chat_landing_page));
                        holderItem.chat_icon.setVisibility(View.GONE);
                    } else if (notificationFeedListsResponse.get(position).psychic.messageStatus.equals("Available")) {
                        holderItem.chat_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.message_landing_page));
                        holderItem.chat_icon.setVisibility(View.GONE);
                    } else {
                        holderItem.chat_icon.setVisibility(View.GONE);
                    }
                } else {
                    holderItem.chat_icon.setVisibility(View.GONE);
                }
            } else {
                holderItem.chat_icon.setVisibility(View.GONE);
            }


            // The same four types are excluded from the phone icon checks as from the chat icon
            // checks.
            if (!notificationFeedListsResponse.get(position).notificationType.equalsIgnoreCase("DMPsychicReplyPushNotification")
                    && !notificationFeedListsResponse.get(position).notificationType.equalsIgnoreCase("MissedCallbackPushNotification")
                    && !notificationFeedListsResponse.get(position).notificationType.equalsIgnoreCase("CallbackImminentPushNotification")
                    && !rowItem.notificationType.equalsIgnoreCase("LowCallbackBalancePushNotification")) {
                holderItem.layCallbtn.setVisibility(View.GONE);
                //call icon
                if (notificationFeedListsResponse.get(position).psychic.customerPlaceInQueue == 0) {
                    if (notificationFeedListsResponse.get(position).psychic.lineStatus.equals("Available")) {
                        holderItem.phone_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.talk_landing_page));
                        holderItem.phone_icon.setVisibility(View.GONE);
                    } else {
                        holderItem.phone_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.callback_landing_page));
                        holderItem.phone_icon.setVisibility(View.GONE);
                    }
                } else {
                    holderItem.phone_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.inqueue_landing_page));
                    holderItem.phone_icon.setVisibility(View.GONE);
                }

            } else {
                holderItem.phone_icon.setVisibility(View.GONE);
            }
            // The handler keeps the position from bind time and looks it up in the static list
            // when clicked, so it acts on whatever element sits at that index at click time.
            holderItem.chat_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips everything when the list is empty, since get(position) would throw.
                    if (notificationFeedListsResponse.size() > 0) {
                        if (notificationFeedListsResponse.get(position).psychic.isChatEnabled) {

                            // Repeats the status test from binding to set isChat and isDm; when
                            // chat is not enabled, both flags keep the values from the previous
                            // click.
                            if ((notificationFeedListsResponse.get(position).psychic.chatStatus.equals("Available")) && !notificationFeedListsResponse.get(position).psychic.isOfflineMessageBlocked && (notificationFeedListsResponse.get(position).psychic.lineStatus.equalsIgnoreCase("offline") || notificationFeedListsResponse.get(position).psychic.lineStatus.equalsIgnoreCase("available"))) {
                                isChat = true;
                                isDm = false;

                            } else if (notificationFeedListsResponse.get(position).psychic.messageStatus.equals("Available")) {
                                isChat = false;
                                isDm = true;
                            } else {
                                isChat = false;
                                isDm = false;
                            }
                        }

                        // Payment flags are read again here because they can change in storage
                        // after the adapter was built.
                        isPaypal = sharedPreference.getIsPaypal();
                        isCard = sharedPreference.getIsCard();
                        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                        // Customers in group 0 or 16 go straight to SetupAccountActivityNC with
                        // the psychic's details; every other group first goes through the NMO
                        // check and the customer detail request.
                        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                            Intent intent = new Intent(mContext, SetupAccountActivityNC.class);

                            // The whole feed entry is passed as Gson JSON, and the psychic's
                            // fields are also passed one by one as separate extras.
                            intent.putExtra("psychic_details", new Gson().toJson(notificationFeedListsResponse.get(position)));
                            // nc_confirmation_type is 0 when chatStatus is "Available" in any case
                            // and 2 otherwise; it is left out entirely when chatStatus is empty.
                            if (!Validation.isEmptyString(notificationFeedListsResponse.get(position).psychic.chatStatus)) {
                                if (notificationFeedListsResponse.get(position).psychic.chatStatus.equalsIgnoreCase("Available")) {
                                    intent.putExtra("nc_confirmation_type", 0);
                                } else {
                                    intent.putExtra("nc_confirmation_type", 2);
                                }
                            }
                            intent.putExtra("extId", String.valueOf(notificationFeedListsResponse.get(position).psychic.extId));
                            intent.putExtra("lineName", notificationFeedListsResponse.get(position).psychic.lineName);
                            // images.get(0) needs at least one image in the list, or it throws.
                            intent.putExtra("image", notificationFeedListsResponse.get(position).psychic.images.get(0));

                            intent.putExtra("extIds", String.valueOf(notificationFeedListsResponse.get(position).psychic.extId));
                            intent.putExtra("lineName", notificationFeedListsResponse.get(position).psychic.lineName);
                            intent.putExtra("tools", notificationFeedListsResponse.get(position).psychic.tools);
                            intent.putExtra("skills", notificationFeedListsResponse.get(position).psychic.skills);
                            intent.putExtra("specialities", notificationFeedListsResponse.get(position).psychic.specialities);
                            intent.putExtra("totalReadings", notificationFeedListsResponse.get(position).psychic.totalReadings);
                            intent.putExtra("usp", notificationFeedListsResponse.get(position).psychic.usp);
                            intent.putExtra("basePrice", notificationFeedListsResponse.get(position).psychic.basePrice);
                            intent.putExtra("style", notificationFeedListsResponse.get(position).psychic.style);
                            intent.putExtra("serviceStartYear", notificationFeedListsResponse.get(position).psychic.serviceStartYear);
                            intent.putStringArrayListExtra("images", (ArrayList<String>) notificationFeedListsResponse.get(position).psychic.images);
                            intent.putExtra("chatStatus", notificationFeedListsResponse.get(position).psychic.chatStatus);
                            intent.putExtra("isChatEnabled", notificationFeedListsResponse.get(position).psychic.isChatEnabled);
                            intent.putExtra("lineStatus", notificationFeedListsResponse.get(position).psychic.lineStatus);
                            intent.putExtra("customerPrice", notificationFeedListsResponse.get(position).psychic.customerPrice);
                            intent.putExtra("messageStatusDisplay", notificationFeedListsResponse.get(position).psychic.messageStatusDisplay);
                            intent.putExtra("peopleInQueue", notificationFeedListsResponse.get(position).psychic.peopleInQueue);
                            intent.putExtra("estimatedWaitTime", notificationFeedListsResponse.get(position).psychic.estimatedWaitTime);
                            intent.putExtra("isQueueEmpty", notificationFeedListsResponse.get(position).psychic.isQueueEmpty);
                            intent.putExtra("isQueueFull", notificationFeedListsResponse.get(position).psychic.isQueueFull);
                            intent.putExtra("onBreakMinutes", notificationFeedListsResponse.get(position).psychic.onBreakMinutes);
                            intent.putExtra("customerPlaceInQueue", notificationFeedListsResponse.get(position).psychic.customerPlaceInQueue);
                            intent.putExtra("isOfflineMessageBlocked", notificationFeedListsResponse.get(position).psychic.isOfflineMessageBlocked);
                            intent.putExtra("groupId", notificationFeedListsResponse.get(position).psychic.groupId);
                            intent.putExtra("overallScore", notificationFeedListsResponse.get(position).psychic.overallScore);
                            intent.putExtra("responses", notificationFeedListsResponse.get(position).psychic.responses);
                            // Flow 2 is recorded both as an intent extra and in SharedPreference
                            // before the activity starts.
                            intent.putExtra("isNewNcFlow", 2);
                            sharedPreference.setIsNewNcFlow(2);
                            intent.putExtra("BackHandling", true);
                            mContext.startActivity(intent);
                        }
                        else {
                            // When the static isNmo flag is already set, the alert is shown at
                            // once and no network request is made.
                            if (!TwilioApplication.isNmo) {
                                // Runs asynchronously. This chat path acts only in
                                // getCustDetailResponse and leaves isNmoUser empty, while the
                                // phone path does the opposite.
                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel body) {
                                        // The nmo flag in the response stops the flow and shows
                                        // the alert instead.
                                        if (body.nmo) {
                                            nmoAlertPopUp.alertShow();
                                        } else {
                                            // The analytics event follows the flags set at click
                                            // time; with neither flag set, nothing is logged but
                                            // navigation still goes ahead.
                                            if (isChat) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("eventMessage", "ec_chat_message_list");
                                                bundle.putString("customerId", "" + body.customerId);
                                                bundle.putString("customerType", "Existing");
                                                bundle.putString("extId", "" + notificationFeedListsResponse.get(position).psychic.extId);
                                                Logs.logEvent(mContext, bundle);
                                            } else if (isDm) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("eventMessage", "ec_dm_message_list");
                                                bundle.putString("customerId", "" + body.customerId);
                                                bundle.putString("customerType", "Existing");
                                                bundle.putString("extId", "" + notificationFeedListsResponse.get(position).psychic.extId);
                                                Logs.logEvent(mContext, bundle);
                                            }
                                            // Any stored payment method, or an employee account
                                            // value of 1, opens the chat screen; otherwise the
                                            // user is sent to pick a payment method, along with
                                            // the row position.
                                            if (isPaypal || isCard || (isEmployeeAccount == 1)) {
                                                if (isCard || isPaypal) {
                                                    moveChatScreen(position);
                                                } else {
                                                    moveChatScreen(position);
                                                }
                                            } else {
                                                Intent intent = new Intent(mContext, ChoosePaymentMethodActivity.class);
                                                intent.putExtra("isFisrtPsychic", true);
                                                intent.putExtra("isCard", true);
                                                intent.putExtra("position", position);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    }

                                    @Override
                                    public void isNmoUser(boolean nmoStatus) {

                                    }
                                });


                            } else {
                                nmoAlertPopUp.alertShow();
                            }

                        }

                    }
                }
            });

            // The phone icon handler also uses the position captured when the row was bound.
            holderItem.phone_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refreshed for the same reason as in the chat handler: the stored values may
                    // have changed since construction.
                    isPaypal = sharedPreference.getIsPaypal();
                    isCard = sharedPreference.getIsCard();
                    isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                    // The same customer group test as the chat icon, but this path logs its own
                    // event before opening setup.
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "nc_phone_q_list");
                        Logs.logEvent(mContext, bundle);
                        Intent intent = new Intent(mContext, SetupAccountActivityNC.class);

                        intent.putExtra("psychic_details", new Gson().toJson(notificationFeedListsResponse.get(position)));
                        // nc_confirmation_type is 1 when lineStatus is "Available" in any case and
                        // 3 otherwise; it is left out when lineStatus is empty.
                        if (!Validation.isEmptyString(notificationFeedListsResponse.get(position).psychic.lineStatus)) {
                            if (notificationFeedListsResponse.get(position).psychic.lineStatus.equalsIgnoreCase("Available")) {
                                intent.putExtra("nc_confirmation_type", 1);
                            } else {
                                intent.putExtra("nc_confirmation_type", 3);
                            }
                        }
                        intent.putExtra("extId", String.valueOf(notificationFeedListsResponse.get(position).psychic.extId));
                        intent.putExtra("lineName", notificationFeedListsResponse.get(position).psychic.lineName);
                        intent.putExtra("image", notificationFeedListsResponse.get(position).psychic.images.get(0));

                        intent.putExtra("extIds", String.valueOf(notificationFeedListsResponse.get(position).psychic.extId));
                        intent.putExtra("lineName", notificationFeedListsResponse.get(position).psychic.lineName);
                        intent.putExtra("tools", notificationFeedListsResponse.get(position).psychic.tools);
                        intent.putExtra("skills", notificationFeedListsResponse.get(position).psychic.skills);
                        intent.putExtra("specialities", notificationFeedListsResponse.get(position).psychic.specialities);
                        intent.putExtra("totalReadings", notificationFeedListsResponse.get(position).psychic.totalReadings);
                        intent.putExtra("usp", notificationFeedListsResponse.get(position).psychic.usp);
                        intent.putExtra("basePrice", notificationFeedListsResponse.get(position).psychic.basePrice);
                        intent.putExtra("style", notificationFeedListsResponse.get(position).psychic.style);
                        intent.putExtra("serviceStartYear", notificationFeedListsResponse.get(position).psychic.serviceStartYear);
                        intent.putStringArrayListExtra("images", (ArrayList<String>) notificationFeedListsResponse.get(position).psychic.images);
                        intent.putExtra("chatStatus", notificationFeedListsResponse.get(position).psychic.chatStatus);
                        intent.putExtra("isChatEnabled", notificationFeedListsResponse.get(position).psychic.isChatEnabled);
                        intent.putExtra("lineStatus", notificationFeedListsResponse.get(position).psychic.lineStatus);
                        intent.putExtra("customerPrice", notificationFeedListsResponse.get(position).psychic.customerPrice);
                        intent.putExtra("messageStatusDisplay", notificationFeedListsResponse.get(position).psychic.messageStatusDisplay);
                        intent.putExtra("peopleInQueue", notificationFeedListsResponse.get(position).psychic.peopleInQueue);
                        intent.putExtra("estimatedWaitTime", notificationFeedListsResponse.get(position).psychic.estimatedWaitTime);
                        intent.putExtra("isQueueEmpty", notificationFeedListsResponse.get(position).psychic.isQueueEmpty);
                        intent.putExtra("isQueueFull", notificationFeedListsResponse.get(position).psychic.isQueueFull);
                        intent.putExtra("onBreakMinutes", notificationFeedListsResponse.get(position).psychic.onBreakMinutes);
                        intent.putExtra("customerPlaceInQueue", notificationFeedListsResponse.get(position).psychic.customerPlaceInQueue);
                        intent.putExtra("isOfflineMessageBlocked", notificationFeedListsResponse.get(position).psychic.isOfflineMessageBlocked);
                        intent.putExtra("groupId", notificationFeedListsResponse.get(position).psychic.groupId);
                        intent.putExtra("overallScore", notificationFeedListsResponse.get(position).psychic.overallScore);
                        intent.putExtra("responses", notificationFeedListsResponse.get(position).psychic.responses);
                        intent.putExtra("isNewNcFlow", 2);
                        sharedPreference.setIsNewNcFlow(2);
                        intent.putExtra("BackHandling", true);
                        mContext.startActivity(intent);
                    } else {
                        if (!TwilioApplication.isNmo) {
                            // The phone path acts only on isNmoUser; getCustDetailResponse is left
                            // empty.
                            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                @Override
                                public void getCustDetailResponse(PaySettingResponseModel body) {
                                }

                                @Override
                                public void isNmoUser(boolean isNMOUser) {

                                    if (isNMOUser) {
                                        nmoAlertPopUp.alertShow();
                                    } else {
                                        if (notificationFeedListsResponse.size() > 0) {

                                            // Unlike the chat path, only PayPal or card counts
                                            // here, not an employee account; the three-argument
                                            // CallHandler constructor is used when
                                            // customerPlaceInQueue is non-zero.
                                            if (isPaypal || isCard) {
                                                if (notificationFeedListsResponse.get(position).psychic.customerPlaceInQueue == 0) {
                                                    callHandler = new CallHandler(mContext, notificationFeedListsResponse.get(position));
                                                } else {
                                                    callHandler = new CallHandler(mContext, notificationFeedListsResponse.get(position), true);
                                                }
                                            } else {
                                                if (!isPaypal && !isCard) {
                                                    // With neither payment method stored, the payment
                                                    // method screen opens with the same extras as in the
                                                    // chat path.
                                                    Intent intent = new Intent(mContext, ChoosePaymentMethodActivity.class);
                                                    intent.putExtra("isFisrtPsychic", true);
                                                    intent.putExtra("isCard", true);
                                                    intent.putExtra("position", position);
                                                    mContext.startActivity(intent);

                                                } else {
                                                    if (!isCard && !isPaypal) {
                                                        if (PsychicsListFragment.isFromLowFund) {
                                                            if (notificationFeedListsResponse.get(position).psychic.customerPlaceInQueue == 0) {
                                                                new CallHandler(mContext, notificationFeedListsResponse.get(position));
                                                            } else {
                                                                new CallHandler(mContext,
                                                                        notificationFeedListsResponse.get(position),
                                                                        true
                                                                );
                                                            }
                                                            PsychicsListFragment.isFromLowFund = false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            nmoAlertPopUp.alertShow();
                        }

                    }


                }
            });

        } else {
            // Progress rows need no binding; the cast only confirms the holder type.
            LoadingVH loading = (LoadingVH) holder;
        }

    }

    /**
     * The scroll listener calls this when the user nears the end of the list; when it is null, the
     * loading flag is still set.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * The count includes null progress rows, because they are list elements too.
     */
    @Override
    public int getItemCount() {
        return notificationFeedListsResponse.size();
    }

    /**
     * Sets the static screen identifier before starting ChatActivity; the extras are a subset of
     * the setup-screen ones, and images.get(0) again needs a non-empty image list.
     */
    public void moveChatScreen(int position) {
        StaticVarUtils.logglyScreenIdentifier = "NotificationLandingPageAdapter";
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("extId", String.valueOf(notificationFeedListsResponse.get(position).psychic.extId));
        intent.putExtra("lineName", notificationFeedListsResponse.get(position).psychic.lineName);
        intent.putExtra("image", notificationFeedListsResponse.get(position).psychic.images.get(0));

        intent.putExtra("extIds", String.valueOf(notificationFeedListsResponse.get(position).psychic.extId));
        intent.putExtra("lineName", notificationFeedListsResponse.get(position).psychic.lineName);
        intent.putExtra("tools", notificationFeedListsResponse.get(position).psychic.tools);
        intent.putExtra("skills", notificationFeedListsResponse.get(position).psychic.skills);
        intent.putExtra("specialities", notificationFeedListsResponse.get(position).psychic.specialities);
        intent.putExtra("totalReadings", notificationFeedListsResponse.get(position).psychic.totalReadings);
        intent.putExtra("usp", notificationFeedListsResponse.get(position).psychic.usp);
        intent.putExtra("basePrice", notificationFeedListsResponse.get(position).psychic.basePrice);
        intent.putExtra("style", notificationFeedListsResponse.get(position).psychic.style);
        intent.putExtra("serviceStartYear", notificationFeedListsResponse.get(position).psychic.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) notificationFeedListsResponse.get(position).psychic.images);
        intent.putExtra("chatStatus", notificationFeedListsResponse.get(position).psychic.chatStatus);
        intent.putExtra("isChatEnabled", notificationFeedListsResponse.get(position).psychic.isChatEnabled);
        intent.putExtra("lineStatus", notificationFeedListsResponse.get(position).psychic.lineStatus);
        intent.putExtra("customerPrice", notificationFeedListsResponse.get(position).psychic.customerPrice);
        intent.putExtra("messageStatusDisplay", notificationFeedListsResponse.get(position).psychic.messageStatusDisplay);
        intent.putExtra("peopleInQueue", notificationFeedListsResponse.get(position).psychic.peopleInQueue);
        intent.putExtra("estimatedWaitTime", notificationFeedListsResponse.get(position).psychic.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", notificationFeedListsResponse.get(position).psychic.isQueueEmpty);
        intent.putExtra("isQueueFull", notificationFeedListsResponse.get(position).psychic.isQueueFull);
        intent.putExtra("onBreakMinutes", notificationFeedListsResponse.get(position).psychic.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", notificationFeedListsResponse.get(position).psychic.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", notificationFeedListsResponse.get(position).psychic.isOfflineMessageBlocked);

        mContext.startActivity(intent);
    }

    // Calculate the day and time Diff from date so its necessary to take the date and time string
    public String dateDiff(String SendData) {

        //Create Format Date and Time for  compration current date and compration date(receive date)
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm:ss aa");

        //get current date time with Date()
        Date currentDate = new Date();
        // get current date string
        String currentTime = dateFormat.format(currentDate);


        // Convert String to Date format
        Date startDate = null;//currentDate
        Date endDare = null; //recive date
        try {
            // The current time is formatted and parsed back so that it drops its milliseconds and
            // goes through the same pattern, default locale and time zone as the send date.
            startDate = dateFormat.parse(currentTime);
            // SendData has to match the pattern ConvertJsonDate produces; on a ParseException
            // endDare stays null, the subtraction below throws, and the outer catch returns the
            // old lastUpdate.
            endDare = dateFormat.parse(SendData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // The duration is negative for a send date in the future, and Java's remainder keeps
            // that sign, so such a row shows something like "-30s".
            long duration = startDate.getTime() - endDare.getTime();

            long diffInSeconds;
            long diffInMinutes;
            long diffInHours;
            long diffInDays;
            long diffInYears;
            long diffInMonths;
            long diffInWeeks;

            // Seconds, minutes and hours are reduced to their place within the next unit, but days
            // are not. Example: 11110000 ms gives 10 s, 5 min, 3 h and 0 days, so the result is
            // "3h".
            diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
            diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
            diffInHours = TimeUnit.MILLISECONDS.toHours(duration) % 24;
            diffInDays = TimeUnit.MILLISECONDS.toDays(duration);
            // Years, months and weeks are each divided from total days, using 365, 30 and 7.
            diffInYears = (TimeUnit.MILLISECONDS.toDays(duration)) / 365;
            diffInMonths = (TimeUnit.MILLISECONDS.toDays(duration)) / 30;
            diffInWeeks = (TimeUnit.MILLISECONDS.toDays(duration)) / 7;

            //Day and time diff string less than 24 hour
            if (diffInDays == 0 && diffInHours == 0 && diffInMinutes == 0 && diffInSeconds != 0) {
                // Used only under one minute; an exactly zero duration matches no branch and keeps
                // the previous lastUpdate. Example: 45000 ms gives "45s".
                return lastUpdate = diffInSeconds + "s";
            } else if (diffInDays == 0 && diffInHours == 0 && diffInMinutes != 0) {
                // Used when the duration is at least a minute but under an hour; 720000 ms gives
                // "12min".
                return lastUpdate = diffInMinutes + "min";
            } else if (diffInDays == 0 && diffInHours != 0) {
                // Used from one hour up to just under a day; the minutes and seconds are dropped.
                return lastUpdate = diffInHours + "h";
            }

            //Day and time diffdays string Greater than 24 hour
            else if (diffInDays != 0) {
                // Any duration of a day or more is shown in days, for example "40d" for 40 days.
                return lastUpdate = diffInDays + "d";
            } else if (diffInWeeks != 0) {
                return lastUpdate = diffInWeeks + "W";
            } else if (diffInMonths != 0) {
                return lastUpdate = diffInMonths + "M";
            } else if (diffInYears != 0) {
                return lastUpdate = diffInYears + "Y";
            }
            //All are zero then keep the previous value
            else
                return lastUpdate;
        } catch (Exception e) {
            // a date that could not be parsed keeps the previous value
        }
        // Reached only after the exception above, and returns the value left by the previous call.
        return lastUpdate;

    }

    /**
     * Strips the "/Date(" prefix, a "-0000" offset and the ")/" suffix, leaving epoch
     * milliseconds, which are then formatted in the default locale and time zone. Example:
     * "/Date(1234-0000)/" becomes "1234". Any other offset is left in the text and Long.valueOf
     * throws NumberFormatException, which neither this method nor onBindViewHolder catches.
     */
    public String ConvertJsonDate(String ConvertDate) {
        Calendar cal = Calendar.getInstance();
        String setData;

        setData = ConvertDate;
        setData = setData.replace("/Date(", "");
        setData = setData.replace("-0000", "");
        setData = setData.replace(")/", "");
        SimpleDateFormat formatData = new SimpleDateFormat("MM/dd/yyyy h:mm:ss aa", Locale.getDefault());
        // Long.valueOf accepts only the bare digits, with an optional sign, left after stripping.
        cal.setTimeInMillis(Long.valueOf(setData));
        setData = String.valueOf(formatData.format(cal.getTime()));
        return setData;

    }


    /**
     * Must be called before any row tap, because SimpleViewHolder.onClick uses the listener
     * without checking it.
     */
    public void setOnClickEvents(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The swipe manager finds each row's SwipeLayout by this id, the same id SimpleViewHolder
     * looks up, so every position uses one layout id.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Holder for null list elements; it holds only the inflated progress view.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Item row holder: the fields are found once per inflated view and updated on each bind, and
     * the holder itself handles taps on the card and the delete button.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout card_detail_layout;

        SwipeLayout swipeLayout;
        Button delete_btn;
        private CustomFontTextView NotificationIconTitle, NotificationIconDate;
        private ImageView ivNotificationIcon;
        ImageView chat_icon, phone_icon;
        LinearLayout layCallbtn;

        public SimpleViewHolder(View itemView) {
            super(itemView);

            card_detail_layout = itemView.findViewById(R.id.card_detail_layout);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            delete_btn = (Button) itemView.findViewById(R.id.Delete_card_frm_list_btn);
            ivNotificationIcon = itemView.findViewById(R.id.iv_notification_icon);
            NotificationIconTitle = itemView.findViewById(R.id.notification_title);
            NotificationIconDate = itemView.findViewById(R.id.notification_Date);
            chat_icon = itemView.findViewById(R.id.chat_icon);
            phone_icon = itemView.findViewById(R.id.phone_icon);
            layCallbtn = itemView.findViewById(R.id.lay_btn);

            // Tags 100 and 200 let the one shared ClickListener tell a card tap from a delete tap
            // by reading view.getTag().
            card_detail_layout.setTag(100);
            card_detail_layout.setOnClickListener(this);

            delete_btn.setTag(200);
            delete_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAbsoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is
            // no longer bound, and that value is passed on unchanged.
            clickListener.onClick(view, getAbsoluteAdapterPosition());

        }

    }
}
