/*
 * Shows a customer's readings (callbacks, appointments, requests and offline messages) in a
 * RecyclerView and lets the customer cancel an entry or change the phone number it will use. Rows
 * come from the static upcomingList, where a null entry stands for a loading footer; a scroll
 * listener asks the OnLoadMoreListener for more rows and then stays blocked until setLoaded is
 * called. Binding works out labels, visibility, queue position and wait time from each entry's
 * type, readingHistory, eventReason and prtApp fields. Cancel and change actions confirm through
 * dialogs and send Volley-backed requests, then remove the entry or rewrite the phone label on
 * success. onCreateViewHolder creates the progress, preference and dialog helpers that the click
 * handlers use, so those handlers rely on at least one row having been created first.
 */
package com.jalneno.customerapp.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.UpcomingFragment;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.models.request_model.CancelMessageRequestModel;
import com.jalneno.customerapp.models.request_model.UpdateCallBackNumberRequestModel;
import com.jalneno.customerapp.models.request_model.UpdateCustomerAppointmentRequestModel;
import com.jalneno.customerapp.models.request_model.UpdatePhoneReqModel;
import com.jalneno.customerapp.models.request_model.cancelCustomerAppointmentForUpcomingPsychicRequestModel;
import com.jalneno.customerapp.models.request_model.cancelCustomerCallbackForUpcomingPsychicRequestModel;
import com.jalneno.customerapp.models.response_model.CancelMessageResponseModel;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.models.response_model.ReadDirectMessageStatusResponse;
import com.jalneno.customerapp.models.response_model.UpcomingReadingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.CancelDirectMessageRequest;
import com.jalneno.customerapp.requests.ReadDirectMessageStatusRequest;
import com.jalneno.customerapp.requests.UpdateCallBackNumberRequest;
import com.jalneno.customerapp.requests.UpdateCustomerAppointmentRequest;
import com.jalneno.customerapp.requests.UpdateCustomerCallBaclRequest;
import com.jalneno.customerapp.requests.cancelCustomerCallbackForUpcomingPsychicRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallQueueSetting;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.squareup.picasso.Picasso;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the selection listener for the country spinner that alertPopup fills; both
 * selection callbacks below leave the choice unread.
 */
public class UpcomingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemSelectedListener {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on; the loading
     * code marks the footer row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Becomes true as soon as a load is triggered and stays true until setLoaded runs, so one
     * scroll gesture cannot fire several loads while a page is on its way.
     */
    private boolean isLoading;
    /**
     * Number of rows from the end at which the next load starts, e.g. with 20 items and the last
     * visible index at 15, 20 <= 15 + 5 triggers it.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Static, so every adapter instance and any other class that touches it see the same list;
     * getItemCount, binding, move and all cancel handlers index into it, so whoever changes it
     * must also notify the adapter.
     */
    public static List<UpcomingReadingResponseModel.Result> upcomingList = new ArrayList<>();
    private ProgressBarHandler progressBarHandler;
    /**
     * Overwritten with the parent's context each time onCreateViewHolder runs, so it ends up as
     * the activity hosting the list.
     */
    FragmentActivity mContext;
    private SharedPreference sharedPreference;
    private AppDialog appDialog;
    private CallQueueSetting callQueueSetting;
    /**
     * Set to true in move just before the bio screen opens; being static, it can be read without a
     * reference to this adapter.
     */
    public static boolean isUpcomingBackVisibility;
    /**
     * phone_Number keeps the last text submitted in the change-number dialog; linename keeps the
     * psychic name of the row whose Change control was tapped.
     */
    String phone_Number = "";
    String linename = "";
    /**
     * Spinner from the most recent change-number dialog; getCuntriesDetail fills it, so it must be
     * assigned before that call.
     */
    private MaterialBetterSpinner planets_spinner;
    RecyclerView recyclerView;
    UpcomingFragment upcomingFragment;
    /**
     * Value sent as the primary-number flag in the updateCallbackNumber request; it starts at 1
     * and updateCallBackNumber sets it to 0 for Callback entries, and it keeps that value for
     * later calls on this adapter.
     */
    public int setPrimaryNumber = 1;

    /**
     * With a null listener, reaching the end still sets isLoading to true, so later scrolls do
     * nothing until setLoaded is called.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager, because it is cast below and used
     * on every scroll; the progress, preference and dialog helpers are not created here but in
     * onCreateViewHolder.
     */
    public UpcomingListAdapter(RecyclerView recyclerView, FragmentActivity mContext, UpcomingFragment upcomingFragment) {
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.upcomingFragment = upcomingFragment;

        // Any other layout manager type makes this cast throw ClassCastException, and a missing
        // one makes the scroll listener throw on its first call.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy means the content moved up, i.e. the user scrolled toward the end of
                // the list.
                if (dy > 0) //check for scroll down
                {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Counts are re-read on each scroll event because the list grows as pages
                    // arrive; for example 10 items with the last visible index at 4 gives 10 <= 9,
                    // which is false, so nothing loads yet.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, which blocks further triggers
                        // until setLoaded is called.
                        isLoading = true;
                    }
                }
                else if (dy < -1) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }

            }
        });

    }


    @Override
    public int getItemViewType(int position) {
        // A null entry in upcomingList is how a loader asks for the spinner footer; any non-null
        // entry is a normal reading row.
        return upcomingList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The helpers are rebuilt for every new holder but always from the same hosting activity,
        // so later handlers use the most recent instances.
        mContext = (FragmentActivity) parent.getContext();
        progressBarHandler = new ProgressBarHandler(mContext);
        sharedPreference = new SharedPreference(mContext);
        appDialog = new AppDialog(mContext);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_list_items, parent, false);
            viewHolder = new UserViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Points to the most recently bound row holder and is overwritten on every bind.
     */
    UserViewHolder mholder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Skips binding when the list is empty, leaving the recycled row's old contents
            // untouched.
            if (upcomingList.size() != 0) {
                mholder = userViewHolder;
                final UpcomingReadingResponseModel.Result messages = upcomingList.get(position);
                userViewHolder.psychicNameTv.setText(messages.psychic.lineName);
                // The extension label is the localized prefix string with the psychic's extId
                // appended directly after it.
                userViewHolder.ext_lbl.setText(userViewHolder.psychicNameTv.getContext().getResources().getString(R.string.upcoming_txt_name) + messages.psychic.extId);

                // When the image list is null or empty, Picasso is not called, so a recycled row
                // keeps whatever image was last loaded into it.
                if (messages.psychic.images != null && messages.psychic.images.size() != 0) {
                    String url = "";
                    if (messages.psychic.images.size() >= 2) {
                        url = messages.psychic.images.get(2);
                    }
                    // Shows the blank psychic drawable while loading and on failure; fit with
                    // centerCrop scales the image to the circle view's bounds, and noFade shows it
                    // at once.
                    Picasso.with(userViewHolder.psychicImage.getContext())
                            .load(url).placeholder(R.drawable.psychicimg_blank)
                            .error(R.drawable.psychicimg_blank)
                            .centerCrop()
                            .noFade()
                            .fit()
                            .into(userViewHolder.psychicImage);
                }
                // Price is printed with two decimals, e.g. 3.5 becomes "$3.50/min"; String.format
                // uses the default locale, so the decimal separator follows the device setting.
                double usd = messages.psychic.customerPrice;
                userViewHolder.tv_price.setText("$" + String.format("%.2f", usd) + "/min");


                // The stored number is split into 3-3-rest groups for display, e.g. "1234567890"
                // becomes "(123) 456-7890".
                String areacode = messages.phoneNumber;
                String extention = "";
                String phonenumber = "";
                // Only numbers longer than five characters are split, which guarantees that
                // substring(3, 6) has six characters to work with.
                if (messages.phoneNumber != null && messages.phoneNumber.length() != 0 && messages.phoneNumber.length() > 5) {
                    areacode = messages.phoneNumber.substring(0, 3);
                    extention = messages.phoneNumber.substring(3, 6);
                    phonenumber = messages.phoneNumber.substring(6);
                }

                // For a number of five characters or fewer, areacode still holds the raw value and
                // the other parts stay empty, so "12345" is shown as "(12345) -".
                areacode = "(" + areacode + ") ";
                extention = extention + "-";
                String phone = areacode + extention + phonenumber;

                // Set Phone Number
                userViewHolder.tv_phone_name.setText(messages.psychic.lineName + userViewHolder.psychicNameTv.getContext().getResources().getString(R.string.upcoming_txt_phone));
                userViewHolder.tv_Phone_inform.setText(phone);

                // Set Callback ETA
                if (messages.durationInMinutes != 0) {
                    int duration = messages.psychic.estimatedWaitTime;
                    String timetxt = "";
                    // Above 60 minutes the text is split into hours and minutes, e.g. 135 gives "
                    // 2 hrs 15 mins", 61 gives " 1 hr 1 min", and 120 gives " 2 hrs 0 min";
                    // exactly 60 is not above 60 and gives " 60 minutes".
                    if (duration > 60) {

                        int hours = duration / 60;
                        int minutes = duration % 60;

                        String s1 = hours > 1 ? "hrs" : "hr";
                        String s2 = minutes > 1 ? "mins" : "min";

                        timetxt = " " + hours + " " + s1 + " " + minutes + " " + s2;
                    } else {
                        timetxt = " " + String.valueOf(duration) + " minutes";
                    }

                    // An offline psychic gets a title saying the wait starts on return; the time
                    // text is the same in both branches.
                    if (messages.psychic.lineStatus.equalsIgnoreCase("Offline")) {
                        userViewHolder.tv_eta_title.setText("Est. Wait Time Upon Return:");
                        userViewHolder.tv_eta.setText(timetxt);
                    } else {
                        userViewHolder.tv_eta_title.setText("Est. Wait Time:");
                        userViewHolder.tv_eta.setText(timetxt);
                    }
                }

                // Set Cancel & Change Visibility
                if (messages.type.equalsIgnoreCase("Message")) {
                    userViewHolder.lay_queue.setVisibility(View.GONE);
                    userViewHolder.btn_cancel.setVisibility(View.VISIBLE);
                    userViewHolder.txt_change.setVisibility(View.GONE);
                    userViewHolder.tv_Phone_inform.setVisibility(View.GONE);
                    userViewHolder.tv_phone_name.setVisibility(View.GONE);
                } else {
                    // Non-message entries whose history is neither Upcoming nor request (compared
                    // without case) lose the cancel and change controls and the phone lines, since
                    // past readings cannot be acted on.
                    if (!messages.readingHistory.equalsIgnoreCase("Upcoming") && !messages.readingHistory.equalsIgnoreCase("request")) {
                        userViewHolder.btn_cancel.setVisibility(View.GONE);
                        userViewHolder.txt_change.setVisibility(View.GONE);
                        userViewHolder.tv_Phone_inform.setVisibility(View.GONE);
                        userViewHolder.tv_phone_name.setVisibility(View.GONE);
                    } else {
                        userViewHolder.btn_cancel.setVisibility(View.VISIBLE);
                        userViewHolder.txt_change.setVisibility(View.VISIBLE);
                        userViewHolder.tv_Phone_inform.setVisibility(View.VISIBLE);
                        userViewHolder.tv_phone_name.setVisibility(View.VISIBLE);
                    }
                }

                // Set Queue
                if (messages.type.equalsIgnoreCase("Request") || messages.type.equalsIgnoreCase("Appointment")) {
                    userViewHolder.lay_queue.setVisibility(View.GONE);
                } else if (messages.type.equalsIgnoreCase("Message")) {
                    userViewHolder.lay_queue.setVisibility(View.GONE);
                    userViewHolder.btn_cancel.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.lay_queue.setVisibility(View.VISIBLE);
                    // A new CallQueueSetting is built on each bind from the customer's place and
                    // the number of people in the queue, along with the six queue icons and two
                    // labels; the field keeps only the last one.
                    callQueueSetting = new CallQueueSetting(mContext, messages.psychic.customerPlaceInQueue, messages.psychic.peopleInQueue, userViewHolder.img_queue1,
                            userViewHolder.img_queue2, userViewHolder.img_queue3, userViewHolder.img_queue4, userViewHolder.img_queue5,
                            userViewHolder.img_queue6, userViewHolder.mTvqueue, userViewHolder.mTVInqueueLabel);
                    callQueueSetting.setQueueData(false);
                }


                // Set Date visibility
                if (messages.type.equalsIgnoreCase("Appointment") && messages.readingHistory.equalsIgnoreCase("Upcoming")) {
                    userViewHolder.tvDateTime.setVisibility(View.VISIBLE);
                    String convertedDate = ConvertJsonDate(messages.date);
                    userViewHolder.tvDateTime.setText(convertedDate.toUpperCase());
                } else if (messages.type.equalsIgnoreCase("Message")) {
                    userViewHolder.tvDateTime.setVisibility(View.VISIBLE);
                    String convertedDate = ConvertJsonDate(messages.date);
                    userViewHolder.tvDateTime.setText(convertedDate.toUpperCase());
                } else {
                    userViewHolder.tvDateTime.setVisibility(View.GONE);
                }

                // Set Type
                if (messages.readingHistory.equalsIgnoreCase("Upcoming")) {
                    if (messages.prtApp){
                        // This comparison is case-sensitive, unlike the others here: only exactly
                        // "request" becomes "Pending Request", and any other prtType is shown as
                        // it stands.
                        if("request".equals(messages.prtType)){
                            userViewHolder.tvType.setText("Pending Request");
                        } else {
                            userViewHolder.tvType.setText(messages.prtType);
                        }
                    } else {
                        userViewHolder.tvType.setText(messages.type);
                    }
                } else if (messages.readingHistory.equalsIgnoreCase("Missed") && messages.eventReason.equalsIgnoreCase("Deleted by Agent")) {
                    if (messages.prtApp) {
                        userViewHolder.tvType.setText("Cancelled Callback");
                    } else {
                        userViewHolder.tvType.setText("Cancelled " + messages.type);
                    }
                }
                else if (messages.readingHistory.equalsIgnoreCase("Missed") && !messages.eventReason.equalsIgnoreCase("Deleted by Customer")) {
                    if (messages.readingHistory.equalsIgnoreCase("Missed") && messages.eventReason.equalsIgnoreCase("Insufficient account balance")) {
                        if (messages.prtApp) {
                            userViewHolder.tvType.setText("Cancelled Callback");
                        } else {
                            userViewHolder.tvType.setText("Cancelled " + messages.type);
                        }
                    } else {
                        if (messages.prtApp) {
                            userViewHolder.tvType.setText("Missed Callback");
                        } else {
                            userViewHolder.tvType.setText("Missed " + messages.type);
                        }
                    }
                } else if (messages.readingHistory.equalsIgnoreCase("Cancelled") && messages.eventReason.equalsIgnoreCase("Deleted by Customer")) {
                    if (messages.prtApp) {
                        userViewHolder.tvType.setText("Cancelled Callback");
                    } else {
                        userViewHolder.tvType.setText("Cancelled " + messages.type);
                    }
                } else if (messages.readingHistory.equalsIgnoreCase("Cancelled")) {
                    if (messages.prtApp) {
                        userViewHolder.tvType.setText("Cancelled Callback");
                    } else {
                        userViewHolder.tvType.setText("Cancelled " + messages.type);
                    }
                } else {
                    userViewHolder.tvType.setText(messages.type);
                }

                // Hide / Show ETA Section
                if (userViewHolder.tvType.getText().toString().equalsIgnoreCase("Callback")) {
                    userViewHolder.ll_eta.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.ll_eta.setVisibility(View.GONE);
                }

                // Tapping the name or the photo opens the bio screen for the position captured
                // when this row was bound.
                userViewHolder.psychicNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        move(userViewHolder.psychicNameTv.getContext(), position);
                    }
                });
                userViewHolder.psychicImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        move(userViewHolder.psychicNameTv.getContext(), position);
                    }
                });

                userViewHolder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Messages are cancelled by psychic extension through the direct-message
                        // endpoint; every other type is cancelled by entry id.
                        if (messages.type.equalsIgnoreCase("Message")) {

                            appDialog.showAlertDialog("Cancel " + messages.type + "?", "Are you sure you want to cancel your Offline " + messages.type + " to " + messages.psychic.lineName + "?", "Yes", "No", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                    // The message is identified by the psychic's extId, not by the
                                    // entry id.
                                    cancelDirectMessage(String.valueOf(messages.psychic.extId), position);
                                }
                            }, false);

                        } else {
                            appDialog.showAlertDialog("Cancel " + messages.type + "?", "Are you sure you want to cancel your " + messages.type + " with " + messages.psychic.lineName + "?", "Yes", "No", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                    // The analytics event is logged as soon as the request is
                                    // sent, whatever the server later answers.
                                    getCencelCallbackReq(messages.id, messages.type, messages.prtApp, position);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "my_readings_cancel_appointment");
                                    Logs.logEvent(mContext, bundle);

                                }
                            }, false);
                        }
                    }
                });

                userViewHolder.txt_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's phone TextView is passed along so that a successful update can
                        // rewrite the number in place without rebinding.
                        linename = messages.psychic.lineName;
                        alertPopup(messages.id, messages.type, messages.prtApp, position, userViewHolder.tv_Phone_inform);
                    }
                });
            }

        } else if (holder instanceof UpcomingListAdapter.LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when the list reference is null.
        return upcomingList == null ? 0 : upcomingList.size();
    }

    /**
     * The loader must call this after each page arrives, or the scroll listener never requests
     * another one.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Looks up every row view once per inflated layout so that binding only sets values; the six
     * queue icons map to queue_img0 through queue_img5 in order.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextView psychicNameTv;
        CircleImageView psychicImage;
        TextView tvDateTime;
        TextView tvType, tv_type_label, tv_eta, tv_eta_title;
        TextView btn_cancel;
        TextView txt_change;
        TextView tv_Phone_inform, tv_phone_name, ext_lbl;
        TextView tv_price;
        RelativeLayout rlRowData;
        LinearLayout lay_queue, ll_eta;
        ImageView img_queue1, img_queue2, img_queue3, img_queue4, img_queue5, img_queue6;
        TextView mTvqueue, mTVInqueueLabel;

        public UserViewHolder(View view) {
            super(view);

            psychicImage = view.findViewById(R.id.circular_iv_psychic);
            psychicNameTv = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_Price);
            tvDateTime = view.findViewById(R.id.tv_datetime);
            tvType = view.findViewById(R.id.tv_type);
            btn_cancel = view.findViewById(R.id.btn_cancel);
            tv_type_label = view.findViewById(R.id.label_tv_type);
            tv_Phone_inform = view.findViewById(R.id.txt_phone_inform);
            txt_change = view.findViewById(R.id.txt_change_number);
            rlRowData = view.findViewById(R.id.lay_data);
            lay_queue = (LinearLayout) view.findViewById(R.id.lay_queue);
            ll_eta = view.findViewById(R.id.ll_eta);
            tv_eta = view.findViewById(R.id.tv_eta_time);
            tv_eta_title = view.findViewById(R.id.label_tv_eta);
            img_queue1 = view.findViewById(R.id.queue_img0);
            img_queue2 = view.findViewById(R.id.queue_img1);
            img_queue3 = view.findViewById(R.id.queue_img2);
            img_queue4 = view.findViewById(R.id.queue_img3);
            img_queue5 = view.findViewById(R.id.queue_img4);
            img_queue6 = view.findViewById(R.id.queue_img5);
            mTvqueue = view.findViewById(R.id.tv_in_queue);
            mTVInqueueLabel = view.findViewById(R.id.tv_inqueue_label);
            tv_phone_name = view.findViewById(R.id.txt_phone_name);
            ext_lbl = view.findViewById(R.id.ext_lbl);
        }
    }

    /**
     * Holder for the footer row; binding only switches its progress bar to indeterminate mode.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Turns a "/Date(millis-0000)/" string into local display text by stripping the wrapper and
     * the zero offset, then formatting the remaining epoch milliseconds.
     */
    public static String ConvertJsonDate(String jsonDate) {
        Calendar calendar = Calendar.getInstance();
        // For example "/Date(1500000000000-0000)/" becomes "1500000000000"; any other offset text
        // stays in the string and makes Long.valueOf throw NumberFormatException, and a null input
        // throws NullPointerException.
        jsonDate = jsonDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        String date = "MM/dd/yyyy h:mm aa";
        // Built fresh on each call and formatted in the device's default time zone and locale:
        // two-digit month and day, four-digit year, 12-hour clock and an AM/PM marker, which
        // callers then upper-case.
        SimpleDateFormat sdf = new SimpleDateFormat(date, Locale.getDefault());
        calendar.setTimeInMillis(Long.valueOf(jsonDate));

        String simD = String.valueOf(sdf.format(calendar.getTime()));

        return simD;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Opens the change-number dialog near the top of the screen with a country spinner, a number
     * field with inline length feedback, and OK and Cancel buttons; a valid number starts the
     * two-step update in updateCallBackNumber.
     */
    public void alertPopup(final int CallbackId, final String type, final Boolean prtApp, final int position, final TextView tv_Phone_inform) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-title feature has to be requested before setContentView below, because Android
        // rejects feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        final WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();

        // With TOP gravity, y is an offset in pixels down from the top edge, so the dialog sits
        // 350 pixels below it.
        wlp.y = 350;

        dialog.getWindow().setAttributes(wlp);

        dialog.setContentView(mContext.getLayoutInflater().inflate(R.layout.user_input_dialog_box, null));
        planets_spinner = dialog.findViewById(R.id.planets_spinner);
        // The spinner has to be assigned before getCuntriesDetail, which reads the field to attach
        // its adapter.
        planets_spinner.setOnItemSelectedListener(this);
        getCuntriesDetail();

        final EditText userInput = (EditText) dialog.findViewById(R.id.userInputDialog);
        TextView txterror = dialog.findViewById(R.id.txt_numberValidation);

        Button btnok = (Button) dialog.findViewById(R.id.btn_ok);
        Button btncancel = (Button) dialog.findViewById(R.id.btn_cnacel);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_Number = userInput.getText().toString();
                // An invalid number sends nothing, but the dialog still closes below, with only
                // the inline error text as feedback.
                if (Validation.ismobilenoValid(phone_Number)) {
                    updateCallBackNumber(CallbackId, type, prtApp, position, phone_Number, tv_Phone_inform);
                }

                // Hides the keyboard using the button's window token before the dialog and its
                // window go away.
                hideKeyboard(mContext, v);
                dialog.cancel();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(mContext, v);
                dialog.cancel();
            }
        });

        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error text shows while fewer than 10 characters are typed, e.g. 9 shows it
                // and 10 hides it; this check only changes the hint, and
                // Validation.ismobilenoValid alone decides whether OK sends anything.
                if (s.length() < 10) {
                    txterror.setVisibility(View.VISIBLE);

                } else {
                    txterror.setVisibility(View.GONE);

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
    }

    /**
     * Opens the bio screen for the psychic at the given position, passing its profile fields as
     * extras; the parameter shadows the mContext field.
     */
    private void move(Context mContext, int position) {
        try {
            // The back-visibility flag is set before the activity starts so that the new screen
            // can read it.
            isUpcomingBackVisibility = true;
            Intent profile = new Intent(mContext, PsychicsBioActivity.class);
            profile.putExtra("isSearch", false);
            profile.putExtra("isFromChat", false);
            profile.putExtra("isFromList", false);
            profile.putExtra("isFromMyReading", true);
            profile.putExtra("extIds", String.valueOf(upcomingList.get(position).psychic.extId));
            profile.putExtra("lineName", upcomingList.get(position).psychic.lineName);
            profile.putExtra("tools", upcomingList.get(position).psychic.tools);
            profile.putExtra("skills", upcomingList.get(position).psychic.skills);
            profile.putExtra("specialities", upcomingList.get(position).psychic.specialities);
            profile.putExtra("totalReadings", upcomingList.get(position).psychic.totalReadings);
            profile.putExtra("usp", upcomingList.get(position).psychic.usp);
            profile.putExtra("messageStatus", upcomingList.get(position).psychic.messageStatus);
            profile.putExtra("basePrice", upcomingList.get(position).psychic.basePrice);
            profile.putExtra("customerPrice", upcomingList.get(position).psychic.customerPrice);
            profile.putExtra("style", upcomingList.get(position).psychic.style);
            profile.putExtra("serviceStartYear", upcomingList.get(position).psychic.serviceStartYear);
            // The list is cast to ArrayList; this or any other exception in the block is printed
            // and the screen does not open.
            profile.putStringArrayListExtra("images", (ArrayList<String>) upcomingList.get(position).psychic.images);
            profile.putExtra("chatStatus", upcomingList.get(position).psychic.chatStatus);
            profile.putExtra("isChatEnabled", upcomingList.get(position).psychic.isChatEnabled);
            profile.putExtra("lineStatus", upcomingList.get(position).psychic.lineStatus);
            profile.putExtra("customerPrice", upcomingList.get(position).psychic.customerPrice);
            profile.putExtra("isFavorite", upcomingList.get(position).psychic.isFavorite);
            profile.putExtra("isCustomerPick", upcomingList.get(position).psychic.isCustomerPick);
            profile.putExtra("isStaffPick", upcomingList.get(position).psychic.isStaffPick);
            profile.putExtra("isRisingStar", upcomingList.get(position).psychic.isRisingStar);
            profile.putExtra("isElitePsychic", upcomingList.get(position).psychic.isElitePsychic);
            profile.putExtra("isNewPsychic", upcomingList.get(position).psychic.isNewPsychic);

            // Records the source-screen label in a shared static and clears the bio-back
            // preference before launching.
            StaticVarUtils.screenIdentifier = "Upcomeing Reading";
            sharedPreference.setIsAPPBackPsyBio(false);
            mContext.startActivity(profile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the callback or appointment cancel endpoint, builds the path from the customer id and
     * the entry id, and sends it.
     */
    private void getCencelCallbackReq(Integer id, String type, Boolean prtApp, int position) {
        String customerId = AppPreferences.getTokens(mContext).userId;
        // prtApp entries go to the callbacks endpoint whatever their type, e.g. prtApp true with
        // type "Appointment" is still cancelled as a callback.
        if (prtApp || type.equalsIgnoreCase("Callback")) {

            String requestUrl = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + customerId + "/callbacks/" + id;
            cancelCustomerCallbackForUpcomingPsychicRequestModel requestModel = new cancelCustomerCallbackForUpcomingPsychicRequestModel
                    (customerId, id, type);
            cancelForCallBack(requestUrl, requestModel, position);
        } else {
            String requestUrl = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + customerId + "/appointments/" + id;
            cancelCustomerAppointmentForUpcomingPsychicRequestModel requestModel = new cancelCustomerAppointmentForUpcomingPsychicRequestModel(customerId, id);
            cancelForAppoinment(requestUrl, requestModel, position);
        }
        // The reading count is reduced and the spinner shown right after the request is sent,
        // before any answer; the response handlers hide the spinner.
        sharedPreference.setReadingCount(sharedPreference.getReadingCount() - 1);
        progressBarHandler.show();
    }

    /**
     * Two-step update: first posts the new number to the customer's updateCallbackNumber endpoint,
     * then on success updates the specific callback or appointment, whose handler rewrites the row
     * label.
     */
    private void updateCallBackNumber(final int CallbackId, final String type, final Boolean prtApp, final int position, String phonenumber, final TextView tv_Phone_inform) {
        final ProgressBarHandler progressBarHandlers = new ProgressBarHandler(mContext);
        progressBarHandlers.show();

        if (type.equalsIgnoreCase("Callback")) {
            // Callback entries send 0 as the primary flag; the field is not set back, so later
            // requests from this adapter also send 0.
            setPrimaryNumber = 0;
        }

        String customerId = AppPreferences.getTokens(mContext).userId;
        // Country comes from the stored customer country, with "1" and the primary flag passed as
        // further fields.
        UpdateCallBackNumberRequestModel requestModel = new UpdateCallBackNumberRequestModel(customerId, phonenumber, sharedPreference.getCustCountry(), "1", setPrimaryNumber);
        final String requestUrl = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + customerId + "/updateCallbackNumber";
        Log.e("uri ", "" + requestUrl);
        UpdateCallBackNumberRequest.getInstance()
                .send(mContext, requestUrl, requestModel, new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                             LogManager.d(mContext, "", "eventTitle: AddphoneNo_reponse, custID: " + sharedPreference.getCustomerId() + ", " + response);
                            // optString turns a boolean true into "true", so both a JSON boolean
                            // and a string pass this test; anything else skips the second step
                            // silently.
                            if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                                String customerId = AppPreferences.getTokens(mContext).userId;
                                // Same routing as cancelling: prtApp or Callback entries update
                                // the callback, everything else updates the appointment.
                                if (prtApp || type.equalsIgnoreCase("Callback")) {
                                    String str = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + customerId + "/callbacks/" + CallbackId;
                                    UpdatePhoneReqModel updatePhoneReqModel = new UpdatePhoneReqModel(customerId, CallbackId, phonenumber, "1", sharedPreference.getCustCountry(), "false", "");
                                    updateCallbackNo(str, updatePhoneReqModel, position, tv_Phone_inform);
                                    LogManager.d(mContext, "", "eventTitle: Callback_changed_no, custID: " + sharedPreference.getCustomerId() + ", " + updatePhoneReqModel.phoneNumber);
                                } else {
                                    String str = UrlUtils.CUSTOMERS_DETAIL_PATH + "/" + customerId + "/appointments/" + CallbackId;
                                    UpdateCustomerAppointmentRequestModel requestModel = new UpdateCustomerAppointmentRequestModel(customerId, String.valueOf(CallbackId), phonenumber, sharedPreference.getCustCountry(), true, "1", "false");
                                    updateAppointment(str, requestModel, position, tv_Phone_inform);
                                    LogManager.d(mContext, "", "eventTitle: Appointments_changed_no, custID: " + sharedPreference.getCustomerId() + ", " + requestModel.PhoneNumber);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hides this call's spinner once the second request has been sent; that
                        // request shows and hides its own.
                        progressBarHandlers.hide();
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError je) {
                        progressBarHandlers.hide();
                         LogManager.d(mContext, "", "eventTitle: AddphoneNo_failed, custID: " + sharedPreference.getCustomerId() + ", " + je);
                        try {
                            // Decodes the error body as UTF-8 and reads responseStatus from it;
                            // only UnsupportedEncodingException and JSONException are caught here.
                            String defaultError = new String(je.networkResponse.data, "UTF-8");
                            JSONObject jObjError = null;
                            try {
                                jObjError = new JSONObject(defaultError);
                                JSONObject respSt = jObjError.optJSONObject("responseStatus");
                                JSONArray errors = respSt.getJSONArray("errors");

                                // The first entry in errors wins, otherwise responseStatus.message
                                // is shown, e.g. an empty errors array with message "Invalid
                                // number" shows "Invalid number".
                                if (errors.length() > 0) {
                                    String msg = errors.getJSONObject(0).getString("message");
                                    setErrorDialog("Message", msg);
                                } else {
                                    String msg = respSt.getString("message");
                                    setErrorDialog("Message", msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the updated appointment and, when the server answers success, shows the number that
     * was sent in the row's phone label.
     */
    private void updateAppointment(String url, UpdateCustomerAppointmentRequestModel updateCustomerAppointmentRequestModel, final int position, final TextView tv_Phone_inform) {
        final ProgressBarHandler progressBarHandlers = new ProgressBarHandler(mContext);
        progressBarHandlers.show();
        UpdateCustomerAppointmentRequest.getInstance()
                .send(mContext, url, updateCustomerAppointmentRequestModel, new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            Log.e("updateCallbackNo ", "" + response.get("success"));
                            if (response.optString("success").equalsIgnoreCase("true")) {
                                // Hides the adapter-wide spinner as well as this call's own, which
                                // is hidden again below.
                                progressBarHandler.hide();

                                // Reformats the number that was sent rather than anything from the
                                // response, e.g. "1234567890" becomes "(123) 456-7890"; any
                                // exception is printed and the spinner hidden.
                                String areacode = updateCustomerAppointmentRequestModel.PhoneNumber.substring(0, 3);
                                areacode = "(" + areacode + ") ";
                                String extention = updateCustomerAppointmentRequestModel.PhoneNumber.substring(3, 6);
                                extention = extention + "-";
                                String phonenumber = updateCustomerAppointmentRequestModel.PhoneNumber.substring(6);

                                String phone = areacode + extention + phonenumber;

                                // Only the visible label is changed here; the entry in
                                // upcomingList keeps its old phoneNumber.
                                tv_Phone_inform.setText(phone);
                                tv_Phone_inform.invalidate();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBarHandlers.hide();
                        }

                        progressBarHandlers.hide();
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError je) {
                        progressBarHandlers.hide();
                    }
                });
    }


    /**
     * Fills the dialog's spinner with one label per entry in TwilioApplication.countryList, in
     * list order.
     */
    private void getCuntriesDetail() {
        try {

            List<String> list = new ArrayList<String>();

            for (GetCountryCodeResponseModel.ResultsBean item : TwilioApplication.countryList) {

                // Each label pairs calling code and country code, e.g. 44 and "GB" give "(+44)
                // GB".
                String name = "(+" + item.countryCallingCode + ") " + item.countryCode;
                list.add(name);
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource
                    (android.R.layout.simple_spinner_dropdown_item);
            planets_spinner.setAdapter(dataAdapter);
        } catch (Exception e) {
            Log.d("json exception", "error");
        }
    }

    /**
     * Sends the updated callback; the local progressBarHandler shadows the field, so only this
     * call's spinner is shown and hidden.
     */
    private void updateCallbackNo(String url, final UpdatePhoneReqModel updatePhoneReqModel, final int position, final TextView tv_Phone_inform) {
        final ProgressBarHandler progressBarHandler = new ProgressBarHandler(mContext);
        progressBarHandler.show();
        UpdateCustomerCallBaclRequest.getInstance()
                .send(mContext, url, updatePhoneReqModel, new Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // On success the sent number is reformatted in the same 3-3-rest way
                            // and written into the row label; a non-success answer leaves this
                            // spinner shown.
                            if (response.optString("success").equalsIgnoreCase("true")) {
                                progressBarHandler.hide();

                                String areacode = updatePhoneReqModel.phoneNumber.substring(0, 3);
                                areacode = "(" + areacode + ") ";
                                String extention = updatePhoneReqModel.phoneNumber.substring(3, 6);
                                extention = extention + "-";
                                String phonenumber = updatePhoneReqModel.phoneNumber.substring(6);

                                String phone = areacode + extention + phonenumber;

                                tv_Phone_inform.setText(phone);
                                tv_Phone_inform.invalidate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBarHandler.hide();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError je) {
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Sends the callback cancellation and, when the body is the string "true", removes the entry
     * and redraws the list.
     */
    private void cancelForCallBack(String requestUrl, cancelCustomerCallbackForUpcomingPsychicRequestModel requestModel, final int position) {

        cancelCustomerCallbackForUpcomingPsychicRequest.getInstance()
                .send(mContext, requestUrl, requestModel, new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Success is the raw response text "true" in any case, not a JSON
                            // field.
                            if (response.equalsIgnoreCase("true")) {

                                // The entry is removed from the shared list before the adapter is
                                // notified, then the fragment is told through viewRefresh so it
                                // can update its own views.
                                upcomingList.remove(position);
                                recyclerView.removeViewAt(position);
                                recyclerView.getRecycledViewPool().clear();
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, upcomingList.size());
                                notifyDataSetChanged();
                                upcomingFragment.viewRefresh();
                            }
                            progressBarHandler.hide();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError je) {
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Sends the appointment cancellation through sendAppointment on the callback request class; on
     * "true" it confirms with a dialog and removes the entry only after the user taps Ok.
     */
    private void cancelForAppoinment(String requestUrl, cancelCustomerAppointmentForUpcomingPsychicRequestModel requestModel, final int position) {

        cancelCustomerCallbackForUpcomingPsychicRequest.getInstance()
                .sendAppointment(mContext, requestUrl, requestModel, new Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The spinner is hidden before the body is checked, so it goes away
                        // whatever the answer.
                        progressBarHandler.hide();
                        if (response.equalsIgnoreCase("true")) {

                            // The dialog is built on the fragment's activity rather than on
                            // mContext.
                            AppDialog appDialog = new AppDialog(upcomingFragment.getActivity());
                            // The psychic's name is read here, before the entry is removed in the
                            // Ok handler, so the position still points at the cancelled
                            // appointment.
                            appDialog.showAlertDialog("Cancelled Appointment", "Your appointment with " + upcomingList.get(position).psychic.lineName + " has been cancelled at your request.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {
                                    upcomingList.remove(position);
                                    recyclerView.getRecycledViewPool().clear();
                                    upcomingFragment.viewRefresh();
                                    notifyDataSetChanged();
                                }
                            }, false);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError je) {
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Cancels an offline message by customer id and psychic extension and handles three outcomes:
     * removal on success, a fixed notice for code 102, and the server's message otherwise.
     */
    private void cancelDirectMessage(String extId, final int position) {
        progressBarHandler.show();
        CancelMessageRequestModel messageRequestModel = new CancelMessageRequestModel(AppPreferences.getTokens(mContext).userId, extId);
        CancelDirectMessageRequest.getInstance()
                .send(mContext, messageRequestModel, new Listener<CancelMessageResponseModel>() {
                    @Override
                    public void onSuccess(CancelMessageResponseModel response) {
                        progressBarHandler.hide();
                        if (response.success) {
                            upcomingList.remove(position);
                            recyclerView.getRecycledViewPool().clear();
                            upcomingFragment.viewRefresh();
                            notifyDataSetChanged();
                        } else if (!response.success && response.responseCode == 102) {
                            AppDialog appDialog = new AppDialog(mContext);
                            appDialog.showAlertDialog("Message!", "Your psychic has already begun your reading. This message can no longer be canceled.", "OK", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                }
                            }, false);
                        } else {
                            AppDialog appDialog = new AppDialog(mContext);
                            appDialog.showAlertDialog("Message!", response.responseMessage, "OK", "", new ChatFragment.OnAlertOkClick() {
                                @Override
                                public void onClick() {

                                }
                            }, false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError je) {
                        // Network failures are only logged and the spinner hidden; no dialog is
                        // shown.
                        Log.v("cancel_failed", "" + je.getMessage());
                        progressBarHandler.hide();
                    }
                });
    }

    /**
     * Asks the server whether the psychic has already read the message; if so it shows the
     * cannot-cancel notice, otherwise it goes on to cancelDirectMessage.
     */
    private void readDirectMessageStatus(int messageId, final UpcomingReadingResponseModel.Result messages, final int position) {
        progressBarHandler.show();
        ReadDirectMessageStatusRequest.getInstance()
                .send(mContext, messageId, new Listener<ReadDirectMessageStatusResponse>() {
                    @Override
                    public void onSuccess(ReadDirectMessageStatusResponse response) {
                        if (response != null) {
                            if (response.psychicReadStatus) {
                                progressBarHandler.hide();
                                AppDialog appDialog = new AppDialog(mContext);
                                appDialog.showAlertDialog("Message!", "Your psychic has already begun your reading. This message can no longer be canceled.", "Ok", "", new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {

                                    }
                                }, false);
                            } else {
                                // cancelDirectMessage shows the shared spinner again and hides it
                                // when its own answer arrives.
                                cancelDirectMessage(String.valueOf(messages.psychic.extId), position);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, VolleyError je) {
                        progressBarHandler.hide();
                    }
                });
    }


    /**
     * Static so it can be called with any context and view; the flag 0 hides the keyboard with no
     * extra conditions, and any exception is printed.
     */
    public static void hideKeyboard(Context _context, View _view) {
        try {
            ((InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(_view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an AppDialog with a single OK button; the click handler is empty, so tapping OK only
     * closes the dialog.
     */
    private void setErrorDialog(String title, String msg) {
        List<String> botnList = new ArrayList<String>();
        botnList.add("OK");

        AppDialog _appdialog = new AppDialog(mContext, botnList, title, msg, new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int index) {

            }
        });
        _appdialog.show();
    }
}
