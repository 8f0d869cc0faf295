/*
 * Drives the past-readings list. Each entry of the static pastList is bound to a row showing the
 * psychic, price, duration and date, a one-time talk or chat prompt, a notes icon and a
 * testimonial state that depends on the reading's age; a null entry is bound to a progress row
 * instead. A scroll listener asks the OnLoadMoreListener for another page near the end of the
 * list, then waits for setLoaded before asking again. Row taps first fetch customer details, then
 * the psychic's bio through getPsychicDetails. That response, the stored payment flags and the
 * fetched balance choose between the payment-method screen, a call, live chat, in-app chat and web
 * chat history, with availableDollarBalance and pos carrying tap state into the bio callback.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.jalneno.customerapp.activities.AddTestimonialActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.MyNotesActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.WebChatHistoryActivity;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.PastFragment;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.response_model.PastReadingResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.tooltip.ToolTipLayoutApp;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.ToolTip;
import com.jalneno.customerapp.utils.ToolTipView;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PastListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns 1 for a null list entry and 0 otherwise, and
     * onCreateViewHolder inflates the progress row or the reading row to match.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Static, so every instance of this adapter and any class that reads PastListAdapter.pastList
     * share one list. Rows are read from it by adapter position, and a null element stands for the
     * loading row.
     */
    public static List<PastReadingResponseModel.Result> pastList = new ArrayList<>();
    Activity mContext;
    RecyclerView recyclerView;
    PastFragment pastFragment;
    public String psyFav, mPromoCode;
    /**
     * pastReadingPromptType picks the prompt shown on a row: 1 offers talk, 2 offers chat, and any
     * other value shows none. EligibleReadMins is the shortest reading, in minutes, for which a
     * testimonial can be added.
     */
    public int promot, pastReadingPromptType, EligibleReadMins;
    public String lastUpdate;
    private Gson gson = new Gson();
    /**
     * Number of rows left below the last visible one at which the next page is requested. With 20
     * rows and row index 15 visible, 20 <= 15 + 5 holds and a load starts.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded is called, which stops repeated
     * requests while one page is pending.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isChat, isDm;
    private NmoAlertPopUp nmoAlertPopUp;
    public MixPanelEventHandling mixPanelEventHandling;
    /**
     * Payment flags read from preferences at construction and read again in each bio response, so
     * they reflect any payment setup done since the adapter was created.
     */
    private boolean isPaypal, isCard;
    private int isEmployeeAccount;
    /**
     * Adapter position of the last prompt-button tap, set in UserViewHolder.onClick and passed as
     * the "position" extra when a chat tap leads to the payment-method screen.
     */
    private int pos;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Balance from the latest customer-detail response. Each tap path writes it before calling
     * getPsychicDetails, whose callback uses it to decide whether the customer can pay.
     */
    private double availableDollarBalance;
    private SharedPreference sharedPreference;
    /**
     * Tooltip objects for the expiry info icon, replaced with new ones on every tap of the icon.
     */
    private ToolTipView toolTipView;
    private ToolTip tooltip;
    public CallHandler callHandler;

    /**
     * Sets the prompt variant used by onBindViewHolder; rows bound before the call keep the prompt
     * state they were given.
     */
    public void setPromotType(int pasdtReadingPromotType) {
        this.pastReadingPromptType = pasdtReadingPromotType;
    }

    /**
     * Threshold compared against each row's durationInMinutes when a reading is 30 days old or
     * less.
     */
    public void setTestimonialEligibleReadMins(int eligibleReadMins) {
        EligibleReadMins = eligibleReadMins;
    }

    /**
     * Called by the scroll listener at most once per load cycle; with no listener set, isLoading
     * is still set and nothing is requested.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager, because the cast below needs it
     * and the scroll listener uses it for item counts. The activity feeds SharedPreference,
     * CustomerGetDetailAPI and NmoAlertPopUp here, and the fragment receives the psychic id and
     * click kind in getPsychicDetails.
     */
    public PastListAdapter(RecyclerView recyclerView, Activity mContext, PastFragment pastFragment) {
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.pastFragment = pastFragment;
        sharedPreference = new SharedPreference(mContext);
        customerGetDetailAPI = new CustomerGetDetailAPI(mContext);
        mixPanelEventHandling = new MixPanelEventHandling();
        // Captured once, so swapping the layout manager later leaves the scroll listener reading
        // the old one.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Scrolling down by any amount checks whether the end is near.
                        if (dy > 0) //check for scroll down
                        {
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Requests a page when the number of rows is no more than the last
                            // visible index plus visibleThreshold, and only when no load is
                            // pending.
                            if (!isLoading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (mOnLoadMoreListener != null)
                                    mOnLoadMoreListener.onLoadMore();
                                // Stays true until setLoaded is called, so the owner must call
                                // setLoaded after each page arrives or the list never loads again.
                                isLoading = true;
                            }
                        } else if (dy < -1) {
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            if (!isLoading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
                                if (mOnLoadMoreListener != null)
                                    mOnLoadMoreListener.onLoadMore();
                                isLoading = true;
                            }
                        }

                    }
                });
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        nmoAlertPopUp = new NmoAlertPopUp(mContext);
    }


    @Override
    public int getItemViewType(int position) {
        // A null element marks the loading row appended while a page is fetched; any other element
        // is a reading.
        return pastList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // The parent's context must be a FragmentActivity for this cast to pass; it replaces the
        // activity given to the constructor.
        mContext = (FragmentActivity) parent.getContext();
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.past_list_items, parent, false);
            vh = new UserViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);

            vh = new LoadingViewHolder(v);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof UserViewHolder) {
            final UserViewHolder holder = (UserViewHolder) viewHolder;
            // Binding is skipped entirely when the list is empty.
            if (pastList.size() != 0) {
                // The bound position is stored on each tappable view, and the click listeners read
                // it from the tag at tap time.
                holder.psychicImage.setTag(position);
                holder.psychicNameTv.setTag(position);
                holder.ivNotes.setTag(position);
                holder.btn_seeReading.setTag(position);
                holder.mAddTestimonial.setTag(position);

                holder.psychicImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        move(holder.psychicNameTv.getContext(), (Integer) view.getTag());
                    }
                });

                holder.ivNotes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is looked up by the position in the tag, so it follows
                        // whatever the list holds at that index when the icon is tapped.
                        PastReadingResponseModel.Result msg = pastList.get((Integer) v.getTag());
                        if (msg.psychic.isFavorite) {
                            psyFav = "Y";
                        } else {
                            psyFav = "N";
                        }
                        // Keys and values are matched by index, eight of each, so a new property
                        // needs a key and a value added at the same place in both lists.
                        ArrayList<String> arrKey = new ArrayList<>();
                        ArrayList<String> arrValue = new ArrayList<>();
                        arrKey.add("psychic_name");
                        arrKey.add("psychic_id");
                        arrKey.add("psychic_rate");
                        arrKey.add("psychic_favorite");
                        arrKey.add("psychic_rating");
                        arrKey.add("screen_name");
                        arrKey.add("button_type");
                        arrKey.add("button_text");
                        arrValue.add(msg.psychic.lineName);
                        arrValue.add(String.valueOf(msg.psychic.extId));
                        // The price goes through its string form to a float and is formatted to
                        // two decimals, so 2.5 is sent as "2.50".
                        arrValue.add(String.format("%.2f", Float.parseFloat(String.valueOf(msg.psychic.customerPrice))));
                        arrValue.add(psyFav);
                        arrValue.add(String.valueOf(msg.psychic.overallScore));
                        arrValue.add("My Readings");
                        arrValue.add("Click-Through");
                        arrValue.add("Notes");
                        // Static flag on the fragment, set before the notes screen opens.
                        PastFragment.isRefresh2 = true;
                        mixPanelEventHandling.SetEventForMixPanel("Button_Tapped", arrKey, arrValue);
                        Intent intent = new Intent(mContext, MyNotesActivity.class);
                        // The notes screen opens in the current task. Its result comes back under
                        // request code 100.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("extid", msg.psychic.extId);
                        intent.putStringArrayListExtra("images", (ArrayList<String>) msg.psychic.images);
                        intent.putExtra("lineName", msg.psychic.lineName);
                        intent.putExtra("isFromMyReading", true);
                        intent.putExtra("date", msg.date);
                        intent.putExtra("screen", "past_reading");
                        intent.putExtra("psychic_rate", msg.psychic.customerPrice);
                        intent.putExtra("psychic_favorite", msg.psychic.isFavorite);
                        intent.putExtra("psychic_rating", msg.psychic.overallScore);

                        // Needs mContext to be an Activity, which the constructor and
                        // onCreateViewHolder both ensure.
                        mContext.startActivityForResult(intent, 100);
                    }
                });
                // Captured by the add-testimonial listener below, so that listener works on the
                // entry that was bound to the row and not on a later lookup.
                PastReadingResponseModel.Result message = pastList.get(position);
                // The stored flag lets only one row show the prompt. Once it is set, only rows
                // already marked with ishowPromot show it again when rebound, so the first row
                // bound while the condition holds keeps the prompt.
                if (sharedPreference.getisPromoptAlreadyShow() && !message.ishowPromot) {
                    holder.layout_promopt.setVisibility(View.GONE);
                    holder.tv_line.setVisibility(View.VISIBLE);
                } else {
                    if (pastReadingPromptType == 1) {
                        // A case-sensitive match, unlike the chat status check below, so a line
                        // status of "available" gets no talk prompt.
                        if (message.psychic.lineStatus.equals("Available")) {
                            holder.layout_promopt.setVisibility(View.VISIBLE);
                            holder.tv_line.setVisibility(View.GONE);
                            holder.tv_promot.setText(mContext.getString(R.string.txt_promot_talk));
                            holder.img_cta.setImageResource(R.drawable.ic_talk_botton);
                            // The tag tells UserViewHolder.onClick whether the button starts a
                            // chat or a call.
                            holder.img_cta.setTag("talk");
                            // Setting the shared flag here stops every later row that is not
                            // already marked from showing a prompt.
                            sharedPreference.setisPromoptAlreadyShow(true);
                            MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(mContext);
                            // Rows are reported one-based, so the first row is sent as "1".
                            mixpanelGlobalEvents.Prompt_Delivered(message, mContext.getString(R.string.txt_promot_talk), position + 1 + "", "talk");
                            message.ishowPromot = true;
                        } else {
                            holder.layout_promopt.setVisibility(View.GONE);
                            holder.tv_line.setVisibility(View.VISIBLE);
                        }
                    } else if (pastReadingPromptType == 2) {
                        // Both conditions are needed: chat must be enabled for the psychic, and
                        // the chat status must read "available" in any case.
                        if (message.psychic.isChatEnabled && message.psychic.chatStatus.equalsIgnoreCase("available")) {
                            holder.layout_promopt.setVisibility(View.VISIBLE);
                            holder.tv_line.setVisibility(View.GONE);
                            holder.tv_promot.setText(mContext.getString(R.string.txt_promot_chat));
                            holder.img_cta.setImageResource(R.drawable.ic_chat_botton);
                            sharedPreference.setisPromoptAlreadyShow(true);
                            holder.img_cta.setTag("chat");
                            MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(mContext);
                            mixpanelGlobalEvents.Prompt_Delivered(message, mContext.getString(R.string.txt_promot_chat), position + 1 + "", "chat");
                            message.ishowPromot = true;
                        } else {
                            holder.layout_promopt.setVisibility(View.GONE);
                            holder.tv_line.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.layout_promopt.setVisibility(View.GONE);
                        holder.tv_line.setVisibility(View.VISIBLE);
                    }
                }

                holder.psychicNameTv.setText(message.psychic.lineName);
                // An extId of 1234 shows as " .  Ext. 1234" next to the name.
                holder.tv_ext_lbl.setText(" .  Ext. " + message.psychic.extId);
                // Only the type "Callin" (any case) is reworded to "Call in"; other types are
                // shown as received.
                if (message.type.equalsIgnoreCase("Callin")) {
                    holder.tvType.setText("Call in");
                } else {
                    holder.tvType.setText(message.type);
                }

                // Only when more than two image paths exist is the third one used; with one or
                // two, imageItem stays null and Picasso shows the placeholder.
                if (message.psychic.images != null && message.psychic.images.size() != 0) {
                    String imageItem = null;
                    if (message.psychic.images.size() > 2) {
                        imageItem = message.psychic.images.get(2);
                    }
                    Picasso.with(holder.psychicImage.getContext()).load(imageItem)
                            .placeholder(R.drawable.psychicimg_blank)
                            .error(R.drawable.psychicimg_blank).centerCrop().noFade().fit()
                            .into(holder.psychicImage);
                }

                double basePrice = message.psychic.basePrice;

                // The displayed rate is the customer price whenever it differs from the base price
                // and is not zero; otherwise it is the base price. With base 3.99 and customer
                // 1.99 the row shows "$1.99/min".
                if (message.psychic.customerPrice == message.psychic.basePrice) {

                    holder.tv_price.setText("$" + String.format("%.2f", basePrice) + "/min");
                    double dollarUsed = message.dollarsUsed;
                    // Only durations above one minute get "mins", so 12 gives "12 mins - $…" while
                    // 1 and 0 both give "min".
                    if (message.durationInMinutes > 1) {
                        holder.tv_call_rate.setText(message.durationInMinutes + " mins - $"
                                + String.format("%.2f", dollarUsed));
                    } else {
                        holder.tv_call_rate.setText(message.durationInMinutes + " min - $"
                                + String.format("%.2f", dollarUsed));
                    }

                } else if (message.psychic.customerPrice != 0.0) {

                    double customerPrice = message.psychic.customerPrice;

                    holder.tv_price.setText("$" + String.format("%.2f", customerPrice) + "/min");
                    double dollarUsed = message.dollarsUsed;
                    if (message.durationInMinutes > 1) {
                        holder.tv_call_rate.setText(message.durationInMinutes + " mins - $"
                                + String.format("%.2f", dollarUsed));
                    } else {
                        holder.tv_call_rate.setText(message.durationInMinutes + " min - $"
                                + String.format("%.2f", dollarUsed));
                    }

                } else {

                    holder.tv_price.setText("$" + String.format("%.2f", basePrice) + "/min");
                    double dollarUsed = message.dollarsUsed;
                    if (message.durationInMinutes > 1) {
                        holder.tv_call_rate.setText(message.durationInMinutes + " mins - $"
                                + String.format("%.2f", dollarUsed));
                    } else {
                        holder.tv_call_rate.setText(message.durationInMinutes + " min - $"
                                + String.format("%.2f", dollarUsed));
                    }
                }

                // The notes icon is shown only while the preference allows it, and then it depends
                // on the reading's note status.
                if (sharedPreference.getIsMyNotesButtonEnabled()) {
                    holder.ivNotes.setVisibility(View.VISIBLE);
                    // Status 0 hides the icon, 1 shows the empty-notes image and 2 the filled one;
                    // any other value leaves the icon visible with the image it already had.
                    if (message.readingNoteStatus == 0) {
                        holder.ivNotes.setVisibility(View.GONE);
                    } else if (message.readingNoteStatus == 1) {
                        holder.ivNotes.setImageResource(R.drawable.past_notes_unfilled);
                    } else if (message.readingNoteStatus == 2) {
                        holder.ivNotes.setImageResource(R.drawable.past_read_filled_icon);
                    }
                } else {
                    holder.ivNotes.setVisibility(View.GONE);
                }

                // Lowercased so the AM/PM marker reads as am/pm in the row.
                String dateTime = ConvertJsonDateText(message.date);
                if (dateTime != null) {
                    holder.tvDateTime.setText(dateTime.toLowerCase());
                } else {
                    holder.tvDateTime.setText("");
                }

                // See Reading is offered only for Chat or Message readings no more than 60 days
                // old.
                if (message.type.equalsIgnoreCase("Chat") || message.type.equalsIgnoreCase("Message")) {
                    int getDaysDiff = getDaysTillCurrentDate(ConvertJsonDate(message.date));
                    if (getDaysDiff > 60)
                        holder.btn_seeReading.setVisibility(View.GONE);
                    else
                        holder.btn_seeReading.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_seeReading.setVisibility(View.GONE);
                }

                // Whole days between the reading's calendar date and today, computed by
                // getDaysTillCurrentDate.
                int getDaysDiff = getDaysTillCurrentDate(ConvertJsonDate(message.date));
                // Beyond 60 days, a reading without a submitted testimonial shows the expiry
                // message and also loses the See Reading button.
                if (getDaysDiff > 60) {

                    // An id above 1 counts as a submitted testimonial; 0 and 1 are treated as not
                    // submitted in every age band.
                    if (message.testimonialId > 1) {
                        // Without a submission time the label ends after "Submitted"; with one,
                        // the time is appended in upper case on a third line.
                        if (Validation.isEmptyString(message.testimonialDateTime)) {
                            holder.tv_testimonial_date.setText("Testimonial" + "\nSubmitted" + "\n");
                        } else {
                            holder.tv_testimonial_date.setText("Testimonial" + "\nSubmitted" + "\n" + message.testimonialDateTime.toUpperCase());
                        }
                        holder.ll_testimonial.setVisibility(View.VISIBLE);
                        holder.tv_testimonial_date.setVisibility(View.VISIBLE);
                        holder.mAddTestimonial.setVisibility(View.GONE);
                        holder.llExpiryMsg.setVisibility(View.GONE);
                        holder.ll_less_reading.setVisibility(View.GONE);
                    } else {
                        holder.llExpiryMsg.setVisibility(View.VISIBLE);
                        holder.ll_testimonial.setVisibility(View.GONE);
                        holder.tv_testimonial_date.setVisibility(View.GONE);
                        holder.mAddTestimonial.setVisibility(View.GONE);
                        holder.btn_seeReading.setVisibility(View.GONE);
                        holder.ll_less_reading.setVisibility(View.GONE);
                    }
                    // Ends binding for readings older than 60 days, so the name, See Reading and
                    // add-testimonial listeners below are attached only for readings 60 days old
                    // or newer.
                    return;
                } else if (getDaysDiff > 30) {
                    if (message.testimonialId > 1) {
                        if (Validation.isEmptyString(message.testimonialDateTime)) {
                            holder.tv_testimonial_date.setText("Testimonial" + "\nSubmitted" + "\n");
                        } else {
                            holder.tv_testimonial_date.setText("Testimonial" + "\nSubmitted" + "\n" + message.testimonialDateTime.toUpperCase());
                        }
                        holder.ll_testimonial.setVisibility(View.VISIBLE);
                        holder.tv_testimonial_date.setVisibility(View.VISIBLE);
                        holder.mAddTestimonial.setVisibility(View.GONE);
                        holder.llExpiryMsg.setVisibility(View.GONE);
                        holder.ll_less_reading.setVisibility(View.GONE);
                    } else {
                        holder.llExpiryMsg.setVisibility(View.VISIBLE);
                        holder.ll_testimonial.setVisibility(View.GONE);
                        holder.tv_testimonial_date.setVisibility(View.GONE);
                        holder.mAddTestimonial.setVisibility(View.GONE);
                        holder.ll_less_reading.setVisibility(View.GONE);
                    }
                } else {
                    if (message.testimonialId > 1) {
                        if (Validation.isEmptyString(message.testimonialDateTime)) {
                            holder.tv_testimonial_date.setText("Testimonial" + "\nSubmitted" + "\n");
                        } else {
                            holder.tv_testimonial_date.setText("Testimonial" + "\nSubmitted" + "\n" + message.testimonialDateTime.toUpperCase());
                        }
                        holder.ll_testimonial.setVisibility(View.VISIBLE);
                        holder.tv_testimonial_date.setVisibility(View.VISIBLE);
                        holder.mAddTestimonial.setVisibility(View.GONE);
                        holder.llExpiryMsg.setVisibility(View.GONE);
                        holder.ll_less_reading.setVisibility(View.GONE);
                    } else if (message.testimonialId == 1) {
                        holder.ll_testimonial.setVisibility(View.GONE);
                        holder.tv_testimonial_date.setVisibility(View.GONE);
                        // With EligibleReadMins at 5, a 3-minute reading shows the short-reading
                        // message and a 5-minute reading shows the add button.
                        if (message.durationInMinutes >= EligibleReadMins) {
                            holder.mAddTestimonial.setVisibility(View.VISIBLE);
                            holder.ll_less_reading.setVisibility(View.GONE);
                        } else {
                            holder.ll_less_reading.setVisibility(View.VISIBLE);
                            holder.mAddTestimonial.setVisibility(View.GONE);
                        }
                        holder.llExpiryMsg.setVisibility(View.GONE);
                        holder.mAddTestimonial.setBackgroundResource(R.drawable.rounded_button_skyblue);
                    } else {
                        holder.ll_testimonial.setVisibility(View.GONE);
                        holder.tv_testimonial_date.setVisibility(View.GONE);
                        if (message.durationInMinutes >= EligibleReadMins) {
                            holder.mAddTestimonial.setVisibility(View.VISIBLE);
                            holder.ll_less_reading.setVisibility(View.GONE);
                        } else {
                            holder.ll_less_reading.setVisibility(View.VISIBLE);
                            holder.mAddTestimonial.setVisibility(View.GONE);
                        }
                        holder.llExpiryMsg.setVisibility(View.GONE);
                        holder.mAddTestimonial.setBackgroundResource(R.drawable.rounded_button_skyblue);
                    }
                }
                // Like the image tap, opens the psychic's bio for the row in the view's tag.
                holder.psychicNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        move(holder.psychicNameTv.getContext(), (Integer) v.getTag());
                    }
                });
                // Opens the chat transcript: customer details are fetched first, then the bio, and
                // getPsychicDetails is called with both the chat and see-reading flags set so
                // moveChat goes to web chat history.
                holder.btn_seeReading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The static nmo flag is checked before any network call; the fetched
                        // model's nmo is checked again once details return.
                        if (TwilioApplication.isNmo) {
                            NmoAlertPopUp nmoAlertPopUp = new NmoAlertPopUp(mContext);
                            nmoAlertPopUp.alertShow();
                        } else {
                            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                @Override
                                public void getCustDetailResponse(PaySettingResponseModel model) {
                                    if (model.nmo) {
                                        new NmoAlertPopUp(mContext).alertShow();
                                    } else {
                                        // Must be written before getPsychicDetails, whose response
                                        // callback reads it to decide between the payment screen
                                        // and chat.
                                        availableDollarBalance = model.availableDollarBalance;
                                        // The row is looked up from the tag when the response
                                        // arrives, not when the button was tapped.
                                        PastReadingResponseModel.Result messages = pastList.get((Integer) v.getTag());
                                        getPsychicDetails(holder.btn_seeReading.getContext(), String.valueOf(messages.psychic.extId), true, true);
                                    }
                                }

                                @Override
                                public void isNmoUser(boolean isNmoUser) {

                                }
                            });
                        }
                    }
                });
                // The age and nmo checks are repeated after the customer-detail response, so a
                // reading that has passed 30 days since binding, or an nmo customer, opens
                // nothing.
                holder.mAddTestimonial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel model) {
                                int getDaysDiff = getDaysTillCurrentDate(ConvertJsonDate(message.date));
                                if ((getDaysDiff > 30)) {
                                    return;
                                } else if (model.nmo) {
                                    return;
                                } else {
                                    StaticVarUtils.screenIdentifier = "Past Reading";
                                    // The whole bound entry is sent to the testimonial screen as
                                    // JSON under "message".
                                    String data = gson.toJson(message);
                                    Intent intent = new Intent(mContext, AddTestimonialActivity.class);
                                    intent.putExtra("message", data);
                                    intent.putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, false);
                                    intent.putExtra("Past_testimonial_click", true);
                                    // True when the psychic has a video URL that is not empty.
                                    intent.putExtra("isPsychicVideo", !Validation.isEmptyString(message.psychic.psychicVideoURL));
                                    // This second assignment is the value left in place when the
                                    // testimonial screen starts.
                                    StaticVarUtils.screenIdentifier = "My Readings Past";
                                    mContext.startActivity(intent);
                                }
                            }

                            @Override
                            public void isNmoUser(boolean isNmoUser) {

                            }
                        });


                    }
                });
            }
        } else if (viewHolder instanceof LoadingViewHolder) {
            // The loading row only needs its spinner set to indeterminate; it carries no data.
            LoadingViewHolder userViewHolder = (LoadingViewHolder) viewHolder;
            userViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the loading placeholder as a row, so a page in flight adds one to the count.
        return pastList == null ? 0 : pastList.size();
    }

    /**
     * Called by the owner after a requested page has been added, which re-enables the scroll
     * listener's load check.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Holds the views of one reading row. The prompt button is routed to this holder's onClick,
     * and the info icon beside the expiry message opens a tooltip.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView psychicImage;
        TextView psychicNameTv, tv_price, tvDateTime, tvType, btn_seeReading, tv_call_rate;
        RelativeLayout rlRowData;
        TextView mAddTestimonial;
        LinearLayout ll_testimonial;
        TextView tv_testimonial_date;
        TextView tv_promot, tv_line;
        LinearLayout layout_promopt;
        ImageView ivNotes, img_cta;
        TextView tv_ext_lbl;
        LinearLayout llExpiryMsg;
        ImageView ivInfo;
        LinearLayout ll_btn_show;
        private ToolTipLayoutApp mToolTipLayout;
        LinearLayout ll_less_reading;

        public UserViewHolder(View itemView) {
            super(itemView);

            psychicImage = (CircleImageView) itemView.findViewById(R.id.circular_iv_psychic);
            psychicNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price = (TextView) itemView.findViewById(R.id.tv_Price);
            tvDateTime = (TextView) itemView.findViewById(R.id.tv_datetime);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            btn_seeReading = (TextView) itemView.findViewById(R.id.btn_seeReading);
            tv_call_rate = (TextView) itemView.findViewById(R.id.txt_call_rate);
            rlRowData = (RelativeLayout) itemView.findViewById(R.id.lay_data);
            mAddTestimonial = (TextView) itemView.findViewById(R.id.btn_add_testimonial);
            ll_testimonial = (LinearLayout) itemView.findViewById(R.id.tv_testimonial);
            tv_testimonial_date = (TextView) itemView.findViewById(R.id.tv_testimonial_date);
            tv_promot = itemView.findViewById(R.id.tv_promot);
            tv_line = itemView.findViewById(R.id.tv_line);
            layout_promopt = itemView.findViewById(R.id.layout_promopt);
            ivNotes = itemView.findViewById(R.id.notes_unfilled);
            img_cta = itemView.findViewById(R.id.img_cta);
            tv_ext_lbl = itemView.findViewById(R.id.ext_lbl);
            llExpiryMsg = itemView.findViewById(R.id.ll_expire_msg);
            ivInfo = itemView.findViewById(R.id.ic_info_exprire_msg);
            ll_btn_show = itemView.findViewById(R.id.lay_btn_show);
            mToolTipLayout = (ToolTipLayoutApp) itemView.findViewById(R.id.tooltip_container);
            ll_less_reading = (LinearLayout) itemView.findViewById(R.id.ll_less_reading);
            // The prompt button's tag, set during binding to "talk" or "chat", chooses the action
            // in onClick.
            img_cta.setOnClickListener(this);
            ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ivInfo", "ivInfo onClick");
                    setToolTip(view);

                }
            });

        }

        /**
         * Starts a call or a chat from the prompt button: after an nmo check, customer details are
         * fetched, the balance is stored, and getPsychicDetails is called with the chat flag set
         * only when the tag is "chat".
         */
        @Override
        public void onClick(final View v) {
            // Stored in the shared field so the bio callback can pass it on as the payment
            // screen's position.
            pos = getAdapterPosition();
            // Skips taps on a row that is being removed or not yet laid out, which have no valid
            // position.
            if (pos == RecyclerView.NO_POSITION) return;
            // Taken now so the psychic used is the one on screen at tap time.
            final PastReadingResponseModel.Result clicked = pastList.get(pos);
            StaticVarUtils.isBottomNavPopUp = false;
            if (TwilioApplication.isNmo) {
                new NmoAlertPopUp(mContext).alertShow();
            } else {
                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                    @Override
                    public void getCustDetailResponse(PaySettingResponseModel model) {
                        if (model.nmo) {
                            new NmoAlertPopUp(mContext).alertShow();
                        } else {
                            availableDollarBalance = model.availableDollarBalance;
                            // Any tag other than "chat", including "talk", takes the call path.
                            if (v.getTag().toString().equalsIgnoreCase("chat")) {
                                // The entry is the one taken at tap time, so a list refresh while
                                // the request is pending does not change it.
                                PastReadingResponseModel.Result message = clicked;
                                getPsychicDetails(img_cta.getContext(), String.valueOf(message.psychic.extId), true, false);
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(mContext);
                                // The reported position is one-based, so the first row is sent as
                                // "1".
                                mixpanelGlobalEvents.CTA_Tapped("chat", "my readings", "past", pos + 1 + "", null);
                            } else {
                                PastReadingResponseModel.Result message = clicked;
                                getPsychicDetails(img_cta.getContext(), String.valueOf(message.psychic.extId), false, false);
                                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(mContext);
                                mixpanelGlobalEvents.CTA_Tapped("talk", "my readings", "past", pos + 1 + "", null);
                            }
                        }

                    }

                    @Override
                    public void isNmoUser(boolean isNmoUser) {

                    }
                });
            }
        }
    }

    /**
     * Row shown for a null list entry while the next page loads.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Turns a server date such as "/Date(1600000000000-0000)/" into "MM/dd/yyyy h:mm aa" text in
     * the device's zone by stripping the wrapper and the "-0000" to leave epoch milliseconds.
     */
    public String ConvertJsonDate(String dateJson) {
        Calendar cal = Calendar.getInstance();
        String stringDate = dateJson.replace("/Date(", "");
        stringDate = stringDate.replace("-0000", "");
        stringDate = stringDate.replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        // A value that is not a plain number after stripping throws NumberFormatException, which
        // this method does not catch.
        cal.setTimeInMillis(Long.valueOf(stringDate));
        return sdf.format(cal.getTime()) + "";
    }

    /**
     * Same stripping as ConvertJsonDate but with a two-digit year, used only for the text shown in
     * the row.
     */
    public String ConvertJsonDateText(String dateJson) {
        Calendar cal = Calendar.getInstance();
        String stringDate = dateJson.replace("/Date(", "");
        stringDate = stringDate.replace("-0000", "");
        stringDate = stringDate.replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy h:mm aa", Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(stringDate));
        return sdf.format(cal.getTime()) + "";
    }

    /**
     * Counts whole days from a date string made by ConvertJsonDate to today. Both sides are
     * reduced to midnight of their calendar day, so a reading late yesterday counts as 1 even if
     * it was only a few hours ago.
     */
    private int getDaysTillCurrentDate(String date) {
        int daysDiff = 0;
        SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        // Today is formatted and then parsed back with the date-only pattern, which drops the time
        // of day.
        String format = s.format(Calendar.getInstance().getTime());

        Date d1 = null;
        Date d2 = null;

        try {
            // DateFormat.parse reads from the start of the text and ignores what follows, so only
            // the "MM/dd/yyyy" part of the input is used.
            d1 = sdf.parse(date);
            d2 = sdf.parse(format);

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            System.out.println("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
            // The conversion truncates toward zero, so a gap shorter than a full 24 hours counts
            // one day less; a reading dated in the future gives a negative count.
            daysDiff = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return daysDiff;
    }

    /**
     * Opens the bio screen using the psychic data already in the list entry at pos, with the flags
     * marking it as coming from My Readings.
     */
    private void move(Context mContext, int pos) {
        try {
            Intent intent = new Intent(mContext, PsychicsBioActivity.class);
            intent.putExtra("isSearch", false);
            intent.putExtra("isFromChat", false);
            intent.putExtra("isFromList", false);
            intent.putExtra("isFromMyReading", true);
            intent.putExtra("extIds", String.valueOf(pastList.get(pos).psychic.extId));
            intent.putExtra("lineName", pastList.get(pos).psychic.lineName);
            intent.putExtra("tools", pastList.get(pos).psychic.tools);
            intent.putExtra("skills", pastList.get(pos).psychic.skills);
            intent.putExtra("specialities", pastList.get(pos).psychic.specialities);
            intent.putExtra("totalReadings", pastList.get(pos).psychic.totalReadings);
            intent.putExtra("usp", pastList.get(pos).psychic.usp);
            intent.putExtra("messageStatus", pastList.get(pos).psychic.messageStatus);
            intent.putExtra("basePrice", pastList.get(pos).psychic.basePrice);
            intent.putExtra("customerPrice", pastList.get(pos).psychic.customerPrice);
            intent.putExtra("style", pastList.get(pos).psychic.style);
            intent.putExtra("serviceStartYear", pastList.get(pos).psychic.serviceStartYear);
            intent.putStringArrayListExtra("images", (ArrayList<String>) pastList.get(pos).psychic.images);
            intent.putExtra("chatStatus", pastList.get(pos).psychic.chatStatus);
            intent.putExtra("isChatEnabled", pastList.get(pos).psychic.isChatEnabled);
            intent.putExtra("lineStatus", pastList.get(pos).psychic.lineStatus);
            intent.putExtra("customerPrice", pastList.get(pos).psychic.customerPrice);
            intent.putExtra("isFavorite", pastList.get(pos).psychic.isFavorite);
            intent.putExtra("isCustomerPick", pastList.get(pos).psychic.isCustomerPick);
            intent.putExtra("isStaffPick", pastList.get(pos).psychic.isStaffPick);
            intent.putExtra("isRisingStar", pastList.get(pos).psychic.isRisingStar);
            intent.putExtra("isElitePsychic", pastList.get(pos).psychic.isElitePsychic);
            intent.putExtra("isNewPsychic", pastList.get(pos).psychic.isNewPsychic);
            StaticVarUtils.screenIdentifier = "Past Reading";
            // Resets the stored flag before the bio screen opens.
            sharedPreference.setIsAPPBackPsyBio(false);
            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the psychic's bio and then chooses where to go. ischatClick picks the chat path or
     * the call path; isSeeReading makes the chat path open web chat history. The caller must have
     * set availableDollarBalance first.
     */
    public void getPsychicDetails(final Context context, String psychicsId, final boolean ischatClick, final boolean isSeeReading) {

        // Shown here and hidden in both success and failure, so the spinner is never left open by
        // a finished request.
        ProgressBarHandler progressBarHandler = new ProgressBarHandler(context);
        progressBarHandler.show();
        // Id and click kind are stored on the fragment before the request is sent.
        pastFragment.psychicsId = psychicsId;
        pastFragment.ischatClick = ischatClick;

        // The request is made with the stored user id as the customer.
        String customerId = AppPreferences.getTokens(context).userId;

        final Context mCtx = context;
        PsychicBioRequestModel book = new PsychicBioRequestModel(("" + psychicsId), customerId);
        PsychicBioRequest.getInstance().send(context, book, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel response) {

                // A null response only hides the progress bar.
                if (response != null) {
                    // Reread so that payment methods added since the adapter was built count for
                    // this tap.
                    isPaypal = sharedPreference.getIsPaypal();
                    isCard = sharedPreference.getIsCard();
                    isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                    Bundle bundle = new Bundle();
                    if (ischatClick) {

                        // Logs whether the customer has funds for this psychic's price, for both
                        // paths, before deciding where to go.
                        if (Logs.isFundAvailable(mCtx, response.customerPrice)) {
                            bundle.putString("funding_status", "funding sufficient");
                        } else {
                            bundle.putString("funding_status", "funding insufficient");
                        }
                        Logs.newMixpanelEvent(mCtx, bundle);
                        // Chat path: without PayPal, card or balance, and not an employee account
                        // (value 1), the payment-method screen opens; with any of the three, chat
                        // starts. An employee account with none of the three matches neither
                        // branch and nothing opens.
                        if (!isPaypal && !isCard && isEmployeeAccount != 1 && availableDollarBalance == 0) {
                            Intent intent = new Intent(mCtx, ChoosePaymentMethodActivity.class);
                            intent.putExtra("isFisrtPsychic", true);
                            intent.putExtra("isCard", true);
                            // Passes the position of the last prompt tap; a See Reading tap does
                            // not update pos, so it carries whatever the last prompt tap left
                            // there.
                            intent.putExtra("position", pos);
                            mCtx.startActivity(intent);
                            ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        } else if (isCard || isPaypal || availableDollarBalance != 0) {
                            moveChat(response, isSeeReading);
                        }
                    } else {
                        if (Logs.isFundAvailable(mCtx, response.customerPrice)) {
                            bundle.putString("funding_status", "funding sufficient");
                        } else {
                            bundle.putString("funding_status", "funding insufficient");
                        }
                        Logs.newMixpanelEvent(mCtx, bundle);
                        // Call path: the employee account does not count here, so without PayPal,
                        // card or balance the payment-method screen always opens.
                        if (!isPaypal && !isCard && availableDollarBalance == 0) {

                            Intent intent = new Intent(mCtx, ChoosePaymentMethodActivity.class);
                            intent.putExtra("isFisrtPsychic", true);
                            intent.putExtra("isCard", true);
                            // The call path always sends -1 as the position.
                            intent.putExtra("position", -1);
                            mCtx.startActivity(intent);
                            ((Activity) mCtx).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                        } else if (isPaypal || sharedPreference.getIsCard() || availableDollarBalance != 0) {

                            try {
                                // Both statics are set before CallHandler is built, so the call
                                // flow sees the bio screen as its source and knows it came from
                                // past readings.
                                StaticVarUtils.callHandlerIdentifier = "PsychicsBio";
                                StaticVarUtils.isFromPast = true;
                                // Exceptions from starting the call are caught and ignored,
                                // leaving the user on the list.
                                new CallHandler((Activity) context, response, true);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

                progressBarHandler.hide();
            }

        });
    }

    /**
     * Picks the chat destination: the transcript when opened from See Reading, live web chat when
     * the psychic's statuses allow real-time chat and the web chat preference is on, and the
     * in-app chat screen otherwise.
     */
    private void moveChat(PsychicBioResponseModel psyItem, boolean isSeeReading) {
        StaticVarUtils.logglyScreenIdentifier = "PastListAdapter";
        if (isSeeReading) {
            moveWebChaHistory(psyItem);
        } else if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psyItem.chatStatus, psyItem.lineStatus) && sharedPreference.getisWebChatFlow()) {
            AppChatFlowType.getInstance().init(mContext);
            AppChatFlowType.getInstance().reserveChat(true, String.valueOf(psyItem.extId), psyItem.lineName, String.valueOf(psyItem.customerPrice), psyItem.basePrice);
        } else {
            moveInAppChat(psyItem);
        }
    }

    /**
     * Opens the web chat page in history mode for this psychic and customer inside
     * WebChatHistoryActivity.
     */
    private void moveWebChaHistory(PsychicBioResponseModel psyItem) {
        String appToken = AppPreferences.getTokens(mContext).chatToken;
        // The URL is CHAT_SPA followed by the chat token, then psychic id, customer id, viewer
        // role and platform as query parameters.
        String mUrl = UrlUtils.CHAT_SPA + appToken + "&pid=" + psyItem.extId + "&cid=" + AppPreferences.getTokens(mContext).userId  // customerid
                + "&v=customer&platform=" + "android";
        try {
            // UTF-8 is always supported, so the catch is not reached in practice and both
            // parameters are appended.
            mUrl += "&chatendurl=" + URLEncoder.encode("https://applink.example/share", "utf-8") + "&ishistorymode=true";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(mContext, WebChatHistoryActivity.class);
        intent.putExtra("mPsychicName", psyItem.lineName);
        intent.putExtra("WebUrl", mUrl);
        mContext.startActivity(intent);
    }


    /**
     * Opens the in-app chat screen with the psychic's profile, queue and status data taken from
     * the bio response.
     */
    private void moveInAppChat(PsychicBioResponseModel psyItem) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("extId", String.valueOf(psyItem.extId));
        intent.putExtra("lineName", (psyItem.lineName));
        // A psychic with no images passes no image, and the chat leaves its picture empty.
        intent.putExtra("image", psyItem.images.isEmpty() ? null : psyItem.images.get(0));
        intent.putExtra("extIds", String.valueOf(psyItem.extId));
        intent.putExtra("lineName", psyItem.lineName);
        intent.putExtra("tools", psyItem.tools);
        intent.putExtra("isFromMyReading", true);
        intent.putExtra("skills", psyItem.skills);
        intent.putExtra("specialities", psyItem.specialities);
        intent.putExtra("totalReadings", psyItem.totalReadings);
        intent.putExtra("usp", psyItem.usp);
        intent.putExtra("messageStatusDisplay", psyItem.messageStatusDisplay);
        intent.putExtra("basePrice", psyItem.basePrice);
        intent.putExtra("style", psyItem.style);
        intent.putExtra("serviceStartYear", psyItem.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) psyItem.images);
        intent.putExtra("chatStatus", psyItem.chatStatus);
        intent.putExtra("isChatEnabled", psyItem.isChatEnabled);
        intent.putExtra("lineStatus", psyItem.lineStatus);
        // The double price is passed as a float through its string form, so 2.99 arrives as 2.99f.
        intent.putExtra("customerPrice", Float.valueOf(String.valueOf(psyItem.customerPrice)));
        intent.putExtra("peopleInQueue", (psyItem.peopleInQueue));
        intent.putExtra("estimatedWaitTime", (psyItem.estimatedWaitTime));
        intent.putExtra("isQueueEmpty", (psyItem.isQueueEmpty));
        intent.putExtra("isQueueFull", (psyItem.isQueueFull));
        intent.putExtra("onBreakMinutes", (psyItem.onBreakMinutes));
        intent.putExtra("isFavorite", psyItem.isFavorite);
        intent.putExtra("isCustomerPick", psyItem.isCustomerPick);
        intent.putExtra("isStaffPick", psyItem.isStaffPick);
        intent.putExtra("isRisingStar", psyItem.isRisingStar);
        intent.putExtra("isElitePsychic", psyItem.isElitePsychic);
        intent.putExtra("isOfflineMessageBlocked", psyItem.isOfflineMessageBlocked);
        intent.putExtra("isFav", psyItem.isFavorite);
        mContext.startActivity(intent);
    }

    /**
     * Shows the testimonial popup on the given activity; the dialog cannot be cancelled with back
     * or an outside tap, so the OK view is the only way to close it.
     */
    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.testimonial_popup_dialog);
        // A transparent window background lets the layout's own shape show without the dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CustomFontTextView popupText = (CustomFontTextView) dialog.findViewById(R.id.popup_testimonial_txt);
        CustomFontTextView iv_close = (CustomFontTextView) dialog.findViewById(R.id.tv_ok);
        dialog.show();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows, above the tapped info icon, the note that testimonials cannot be left for readings
     * over 30 days old, in the app's regular font.
     */
    private void setToolTip(View v) {
        ToolTip.Builder builder;
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Regular.ttf");
        builder = new ToolTip.Builder();
        // The text size is given in sp and converted to pixels for this activity's display.
        tooltip = builder.withText("Testimonials cannot\nbe left for reading \nmore than 30 days old").withCornerRadius(13f).withTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT).withPadding(30, 0, 20, 20).withTextSize(ToolTipView.spToPx(10f, mContext)).withTypeface(typeface).build();
        toolTipView = new ToolTipView.Builder(mContext).withAnchor(v).withToolTip(tooltip).withGravity(Gravity.TOP).build(true);
        toolTipView.show();

    }
}
