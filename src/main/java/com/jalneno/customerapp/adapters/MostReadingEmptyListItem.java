/*
 * Renders one promotional card ("Try reading with … today!") for the first entry of a psychic
 * result list. The card shows the psychic's photo, a per-minute price and chat and call buttons
 * whose icons depend on availability, queue position and chat-only status. Tapping the card opens
 * the bio screen. Tapping either button first records a CTA_Tapped event and then routes the
 * customer: customer groups 0 and 16 go to account setup carrying the psychic's details. Other
 * customers are checked for the nmo flag, first from a static flag and then through an
 * asynchronous customer-detail request, before going to payment-method selection, the chat screen
 * or a CallHandler. Payment flags come from shared preferences and are re-read on every tap, and
 * updatelist swaps the backing list and redraws.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * getCount is fixed at one, so only element 0 of the list is ever bound, and the list must hold at
 * least one entry whenever the card is drawn.
 */
public class MostReadingEmptyListItem extends BaseAdapter {
    /**
     * Static, so every instance shares one inflater and each constructor call overwrites it with
     * one from its own context.
     */
    private static LayoutInflater inflater = null;
    /**
     * Only tested for emptiness by the two button handlers to fill isPsychicVideo; while it is
     * null or empty, every tap reports the value false.
     */
    String psychicsVideo;
    /**
     * Must be an Activity: the constructor, the click handlers and moveChatScreen all cast it to
     * Activity.
     */
    private Context mcontext;
    private List<PsychicListResponseModel.ResultsBean> psychicListResponseModel = new ArrayList<>();
    private SharedPreference sharedPreference;
    /**
     * Cached payment flags, set in the constructor and refreshed at the start of each button tap
     * before any routing decision reads them.
     */
    private boolean isPaypal, isCard;
    /**
     * Stored as an int rather than a boolean; in the chat path a value of 1 keeps a customer with
     * no payment method and zero balance off the payment-method screen.
     */
    private int isEmployeeAccount;
    /**
     * Set by the chat button handler and read later inside the customer-detail callback to choose
     * which analytics event to log; when chat is not enabled they keep the values from the
     * previous tap.
     */
    private boolean isChat, isDm;
    /**
     * Holds the most recent CallHandler built by the call button's default branch.
     */
    private CallHandler callHandler;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * User id from the stored tokens, read once at construction.
     */
    private String custId;

    /**
     * Label passed to CTA_Tapped: "chat" or "message" from the chat button, "talk" or "callback"
     * from the call button.
     */
    String ctaContent;
    /**
     * Recomputed on every tap from psychicsVideo and sent to the event as the string "true" or
     * "false".
     */
    private boolean isPsychicVideo;


    /**
     * The context must be an Activity, because NmoAlertPopUp and CustomerGetDetailAPI are built
     * from it cast to Activity and a ClassCastException would be thrown here otherwise.
     */
    public MostReadingEmptyListItem(Context context, List<PsychicListResponseModel.ResultsBean> psychicListResponseModel) {

        this.mcontext = context;
        this.psychicListResponseModel = psychicListResponseModel;
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedPreference = new SharedPreference(context);
        // Initial snapshot of the payment flags; the click handlers overwrite these before use, so
        // a payment method added on another screen after construction is still seen.
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        nmoAlertPopUp = new NmoAlertPopUp((Activity) mcontext);
        customerGetDetailAPI = new CustomerGetDetailAPI((Activity) mcontext);
        custId = AppPreferences.getTokens(mcontext).userId;

    }


    @Override
    public int getCount() {
        // Constant regardless of list size, so the hosting list requests exactly one view, always
        // at position 0.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, not the model at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Standard view recycling: a new row is inflated and its child views are looked up only
        // once, then the holder is reused through the view tag.
        if (view == null) {
            view = inflater.inflate(R.layout.mostreading_empty_list_items, parent, false);
            holder = new ViewHolder();
            holder.cardView = (CardView) view.findViewById(R.id.cardview_most_recent_reading);
            holder.Psychics_image = (ImageView) view.findViewById(R.id.psy_img);
            holder.Psychics_name = (TextView) view.findViewById(R.id.psy_name);
            holder.last_reading = (TextView) view.findViewById(R.id.last_reads);
            holder.last_reading_time = (TextView) view.findViewById(R.id.last_read_time);
            holder.chat_icon = (ImageView) view.findViewById(R.id.chatButton);
            holder.phone_icon = (ImageView) view.findViewById(R.id.callButton);
            holder.psy_status = (TextView) view.findViewById(R.id.psy_status);
            // psy_name and Psychics_name are looked up from the same id, so both fields refer to
            // one TextView.
            holder.psy_name = (TextView) view.findViewById(R.id.psy_name);
            holder.txt_normalPrice = (TextView) view.findViewById(R.id.normal_psychics_price);
            holder.txt_discountPrice = (TextView) view.findViewById(R.id.psychics_discountprice);
            holder.txt_psychics_price = (TextView) view.findViewById(R.id.psychics_price);
            holder.llChatOnlyTag = view.findViewById(R.id.chat_only_tag);
            holder.llChatOnlyMsg = view.findViewById(R.id.chat_only_msg);
            view.setTag(holder);

        } else
            holder = (ViewHolder) view.getTag();


        // Uses lineName for both the teaser sentence and the name label.
        String reading = "Try reading with " + psychicListResponseModel.get(position).lineName + " today!";
        holder.last_reading.setText(reading);

        // Loads the third image URL (index 2), so images must hold at least three entries or
        // get(2) throws; the blank placeholder shows while loading and on failure, and fit() waits
        // until the ImageView has been measured.
        Picasso.with(mcontext).load(psychicListResponseModel.get(position).images.get(2)).placeholder(R.drawable.psychicimg_blank)
                .error(R.drawable.psychicimg_blank).centerCrop().noFade().fit().into(holder.Psychics_image);

        holder.Psychics_name.setText(psychicListResponseModel.get(position).lineName);


        // Three pricing cases follow: a group discount, no discount with equal prices, or a
        // differing customer price. For example, with basePrice 3.99 and a group discount of 1.99,
        // the card shows "$3.99/min" struck through next to "$1.99/min" in orange.
        final float baseprice = psychicListResponseModel.get(position).basePrice;
        // The discount is looked up by the psychic's groupId, and a result of 0 is treated as no
        // discount.
        final float discount_price = PsychicsDiscountPrice.getDiscountPrice(psychicListResponseModel.get(position).groupId);
        if (discount_price != 0) {
            holder.txt_discountPrice.setVisibility(View.VISIBLE);
            holder.txt_psychics_price.setVisibility(View.VISIBLE);
            holder.txt_normalPrice.setVisibility(View.GONE);

            // String.format uses the device's default locale, so the decimal separator follows
            // device settings; the HTML is rendered through Html.fromHtml to get the colored, bold
            // spans.
            String base_price = "<font color=#343434><b>$" + String.format("%.2f", baseprice).trim() + "</b></font><font color=#343434>/min</font>";
            holder.txt_psychics_price.setText(Html.fromHtml(base_price));

            String d_price = "<font color=#f5840d><b>$" + String.format("%.2f", discount_price).trim() + "</b></font><font color=#f5840d>/min</font>";
            holder.txt_discountPrice.setText(Html.fromHtml(d_price));
            // The strike-through flag is OR-ed in and never cleared. In the equal-price branch
            // this view is hidden, so a recycled view keeping the flag has no visible effect
            // there.
            holder.txt_psychics_price.setPaintFlags(holder.txt_psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Exact float comparison: customerPrice 2.50 with basePrice 2.50 shows a single normal
            // price, while 2.49 against 2.50 falls to the struck-through pair below.
            if (psychicListResponseModel.get(position).customerPrice == psychicListResponseModel.get(position).basePrice) {
                holder.txt_discountPrice.setVisibility(View.GONE);
                holder.txt_psychics_price.setVisibility(View.GONE);
                holder.txt_normalPrice.setVisibility(View.VISIBLE);

                String base_price = "<font color=#343434><b>$" + String.format("%.2f", baseprice).trim() + "</b></font><font color=#343434>/min</font>";
                holder.txt_normalPrice.setText(Html.fromHtml(base_price));
            } else {
                // Here customerPrice takes the place of the group discount, shown in orange
                // against the struck-through base price.
                final float customerPrice = psychicListResponseModel.get(position).customerPrice;


                holder.txt_discountPrice.setVisibility(View.VISIBLE);
                holder.txt_psychics_price.setVisibility(View.VISIBLE);
                holder.txt_normalPrice.setVisibility(View.GONE);

                // Unlike the discount branch, "/min" after the base price is drawn in gray rather
                // than dark.
                String base_price = "<font color=#343434><b>$" + String.format("%.2f", baseprice).trim() + "</b></font><font color=#999999>/min</font>";
                holder.txt_psychics_price.setText(Html.fromHtml(base_price));

                String d_price = "<font color=#f5840d><b>$" + String.format("%.2f", customerPrice).trim() + "</b></font><font color=#f5840d>/min</font>";
                holder.txt_discountPrice.setText(Html.fromHtml(d_price));
                holder.txt_psychics_price.setPaintFlags(holder.txt_psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // Chat icon choice: the live-chat icon needs chatStatus exactly "Available"
        // (case-sensitive), offline messages not blocked, and lineStatus "offline" or "available"
        // in any case. Otherwise the message icon is shown, for example when lineStatus is "busy".
        if (psychicListResponseModel.get(position).isChatEnabled) {
            holder.chat_icon.setVisibility(View.VISIBLE);
            if (psychicListResponseModel.get(position).chatStatus.equals("Available") && !psychicListResponseModel.get(position).isOfflineMessageBlocked && (psychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("offline") || psychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("available"))) {
                holder.chat_icon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_chat_botton));
            } else {
                holder.chat_icon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.dm_icon_img));
                // customer groups 0 and 16 get no message button
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    holder.chat_icon.setVisibility(View.GONE);
                } else {
                    holder.chat_icon.setVisibility(View.VISIBLE);
                }
            }


        } else {
            holder.chat_icon.setVisibility(View.GONE);
        }
        // The phone icon reflects queue state first: any nonzero customerPlaceInQueue shows the
        // in-queue icon whatever the line status, and otherwise lineStatus must equal "Available"
        // exactly for the talk icon.
        if (psychicListResponseModel.get(position).customerPlaceInQueue == 0) {

            if (psychicListResponseModel.get(position).lineStatus.equals("Available")) {
                holder.phone_icon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_talk_botton));
            } else {
                holder.phone_icon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.talk_offline_icon));
            }
        } else {
            holder.phone_icon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.in_queue_cta));
        }

        // Runs after the chat block and overrides it for chat-only psychics: the phone button is
        // hidden, and the chat button is shown with the live-chat icon only when chat is enabled
        // and chatStatus is "Available"; otherwise a chat-only notice replaces it.
        if (psychicListResponseModel.get(position).isChatOnly) {
            holder.llChatOnlyTag.setVisibility(View.VISIBLE);
            holder.phone_icon.setVisibility(View.GONE);
            if (psychicListResponseModel.get(position).isChatEnabled && psychicListResponseModel.get(position).chatStatus.equals("Available")) {
                holder.chat_icon.setVisibility(View.VISIBLE);
                holder.llChatOnlyMsg.setVisibility(View.GONE);
                holder.chat_icon.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_chat_botton));
            } else {
                holder.chat_icon.setVisibility(View.GONE);
                holder.llChatOnlyMsg.setVisibility(View.VISIBLE);
            }
        } else {
            // Both chat-only views are hidden explicitly so that a recycled view from a chat-only
            // psychic does not keep them.
            holder.llChatOnlyTag.setVisibility(View.GONE);
            holder.llChatOnlyMsg.setVisibility(View.GONE);
        }


        // Opens the psychic's bio screen with the full profile passed as individual extras; any
        // exception thrown while building or starting the intent is caught, and the tap then does
        // nothing.
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mcontext, PsychicsBioActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears any existing task for the bio
                    // activity before starting it, so the bio screen becomes the root of its task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("isSearch", false);
                    intent.putExtra("isFromChat", false);
                    intent.putExtra("isFromList", true);
                    intent.putExtra("isFromMyReading", false);
                    // extId is sent as a String under the key "extIds".
                    intent.putExtra("extIds", String.valueOf(psychicListResponseModel.get(position).extId));
                    intent.putExtra("lineName", psychicListResponseModel.get(position).lineName);
                    intent.putExtra("tools", psychicListResponseModel.get(position).tools);
                    intent.putExtra("skills", psychicListResponseModel.get(position).skills);
                    intent.putExtra("specialities", psychicListResponseModel.get(position).specialities);
                    intent.putExtra("totalReadings", psychicListResponseModel.get(position).totalReadings);
                    intent.putExtra("usp", psychicListResponseModel.get(position).usp);
                    intent.putExtra("messageStatus", psychicListResponseModel.get(position).messageStatus);
                    intent.putExtra("basePrice", psychicListResponseModel.get(position).basePrice);
                    intent.putExtra("style", psychicListResponseModel.get(position).style);
                    intent.putExtra("serviceStartYear", psychicListResponseModel.get(position).serviceStartYear);
                    // The cast requires the model's images list to actually be an ArrayList,
                    // otherwise a ClassCastException is thrown, which this handler catches.
                    intent.putStringArrayListExtra("images", (ArrayList<String>) psychicListResponseModel.get(position).images);
                    intent.putExtra("chatStatus", psychicListResponseModel.get(position).chatStatus);
                    intent.putExtra("isChatEnabled", psychicListResponseModel.get(position).isChatEnabled);
                    intent.putExtra("lineStatus", psychicListResponseModel.get(position).lineStatus);
                    intent.putExtra("customerPrice", psychicListResponseModel.get(position).customerPrice);
                    intent.putExtra("isFavorite", psychicListResponseModel.get(position).isFavorite);
                    intent.putExtra("isCustomerPick", psychicListResponseModel.get(position).isCustomerPick);
                    intent.putExtra("isStaffPick", psychicListResponseModel.get(position).isStaffPick);
                    intent.putExtra("isRisingStar", psychicListResponseModel.get(position).isRisingStar);
                    intent.putExtra("isElitePsychic", psychicListResponseModel.get(position).isElitePsychic);
                    intent.putExtra("isNewPsychic", psychicListResponseModel.get(position).isNewPsychic);
                    intent.putExtra("peopleInQueue", psychicListResponseModel.get(position).peopleInQueue);
                    intent.putExtra("estimatedWaitTime", psychicListResponseModel.get(position).estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", psychicListResponseModel.get(position).isQueueEmpty);
                    intent.putExtra("isQueueFull", psychicListResponseModel.get(position).isQueueFull);
                    intent.putExtra("onBreakMinutes", psychicListResponseModel.get(position).onBreakMinutes);
                    intent.putExtra("customerPlaceInQueue", psychicListResponseModel.get(position).customerPlaceInQueue);
                    intent.putExtra("isOfflineMessageBlocked", psychicListResponseModel.get(position).isOfflineMessageBlocked);
                    intent.putExtra("groupId", psychicListResponseModel.get(position).groupId);
                    intent.putExtra("overallScore", psychicListResponseModel.get(position).overallScore);
                    intent.putExtra("responses", psychicListResponseModel.get(position).responses);
                    // The value 2 is written both as an intent extra and into shared preferences,
                    // so screens reached later without this intent can read it too.
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    mcontext.startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {

                }

            }
        });

        // Chat button handler: it classifies the tap as chat or direct message, logs the CTA
        // event, then routes by customer group, nmo status and payment state.
        holder.chat_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChat wins when live chat is possible under the same test used for the icon.
                // isDm is chosen when messageStatus is "Available", and otherwise both are false,
                // so no chat or message event is logged later.
                if (psychicListResponseModel.get(position).isChatEnabled) {
                    if (psychicListResponseModel.get(position).chatStatus.equals("Available") && !psychicListResponseModel.get(position).isOfflineMessageBlocked && (psychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("offline") || psychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("available"))) {
                        isChat = true;
                        isDm = false;
                    } else if (psychicListResponseModel.get(position).messageStatus.equals("Available")) {
                        isChat = false;
                        isDm = true;
                    } else {
                        isChat = false;
                        isDm = false;
                    }
                }
                // Re-reading the preferences here lets the asynchronous callback below see payment
                // changes made since the adapter was built.
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();

                // Uses only chatStatus, so a psychic whose icon shows the message symbol because
                // of lineStatus or a blocked offline message is still reported as "chat".
                if (psychicListResponseModel.get(position).chatStatus.equals("Available")) {
                    ctaContent = "chat";
                } else {
                    ctaContent = "message";
                }
                if (!Validation.isEmptyString(psychicsVideo)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }

                // Fired on every chat tap before any routing, including taps that end at the nmo
                // alert.
                new MixpanelGlobalEvents(mcontext).CTA_Tapped(psychicListResponseModel.get(position), ctaContent, "all psychics", "most read with", "most read with carousel", "" + isPsychicVideo);

                // customer groups 0 and 16 go through account setup first
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    // Only logs when the tap was classified as chat or direct message; with both
                    // flags false, no event is logged but the setup screen still opens.
                    if (isChat) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "nc_chat_message_list");
                        Logs.logEvent(mcontext, bundle);
                    } else if (isDm) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "nc_dm_message_list");
                        Logs.logEvent(mcontext, bundle);
                    }
                    Intent intent = new Intent(mcontext, SetupAccountActivityNC.class);
                    // The whole model is serialized with Gson under "psychic_details", in addition
                    // to the individual extras below.
                    intent.putExtra("psychic_details", new Gson().toJson(psychicListResponseModel.get(position)));

                    // nc_confirmation_type is 0 for an available chat and 2 otherwise (the call
                    // button uses 1 and 3); when chatStatus is empty the extra is left out
                    // entirely.
                    if (!Validation.isEmptyString(psychicListResponseModel.get(position).chatStatus)) {
                        if (psychicListResponseModel.get(position).chatStatus.equalsIgnoreCase("Available")) {
                            intent.putExtra("nc_confirmation_type", 0);
                        } else {
                            intent.putExtra("nc_confirmation_type", 2);
                        }
                    }
                    // extId is put under both "extId" and "extIds", and "lineName" is put twice,
                    // where the second put overwrites the first with the same value.
                    intent.putExtra("extId", String.valueOf(psychicListResponseModel.get(position).extId));
                    intent.putExtra("lineName", psychicListResponseModel.get(position).lineName);
                    intent.putExtra("image", psychicListResponseModel.get(position).images.get(0));


                    intent.putExtra("extIds", String.valueOf(psychicListResponseModel.get(position).extId));
                    intent.putExtra("lineName", psychicListResponseModel.get(position).lineName);
                    intent.putExtra("tools", psychicListResponseModel.get(position).tools);
                    intent.putExtra("skills", psychicListResponseModel.get(position).skills);
                    intent.putExtra("specialities", psychicListResponseModel.get(position).specialities);
                    intent.putExtra("totalReadings", psychicListResponseModel.get(position).totalReadings);
                    intent.putExtra("usp", psychicListResponseModel.get(position).usp);
                    intent.putExtra("basePrice", psychicListResponseModel.get(position).basePrice);
                    intent.putExtra("style", psychicListResponseModel.get(position).style);
                    intent.putExtra("serviceStartYear", psychicListResponseModel.get(position).serviceStartYear);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) psychicListResponseModel.get(position).images);
                    intent.putExtra("chatStatus", psychicListResponseModel.get(position).chatStatus);
                    intent.putExtra("isChatEnabled", psychicListResponseModel.get(position).isChatEnabled);
                    intent.putExtra("lineStatus", psychicListResponseModel.get(position).lineStatus);
                    intent.putExtra("customerPrice", psychicListResponseModel.get(position).customerPrice);
                    // This intent sends messageStatusDisplay, whereas the bio intent sends
                    // messageStatus.
                    intent.putExtra("messageStatusDisplay", psychicListResponseModel.get(position).messageStatusDisplay);
                    intent.putExtra("peopleInQueue", psychicListResponseModel.get(position).peopleInQueue);
                    intent.putExtra("estimatedWaitTime", psychicListResponseModel.get(position).estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", psychicListResponseModel.get(position).isQueueEmpty);
                    intent.putExtra("isQueueFull", psychicListResponseModel.get(position).isQueueFull);
                    intent.putExtra("onBreakMinutes", psychicListResponseModel.get(position).onBreakMinutes);
                    intent.putExtra("customerPlaceInQueue", psychicListResponseModel.get(position).customerPlaceInQueue);
                    intent.putExtra("isOfflineMessageBlocked", psychicListResponseModel.get(position).isOfflineMessageBlocked);
                    intent.putExtra("groupId", psychicListResponseModel.get(position).groupId);

                    intent.putExtra("overallScore", psychicListResponseModel.get(position).overallScore);
                    intent.putExtra("responses", psychicListResponseModel.get(position).responses);
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    intent.putExtra("BackHandling", true);
                    // Static flag set to true on the chat path and false on the call path, so the
                    // setup screen and later screens can tell which button started the flow.
                    StaticVarUtils.isChatFromNC = true;
                    mcontext.startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    // The static isNmo flag is checked first so that a customer already known to
                    // be nmo gets the alert without a network request.
                    if (TwilioApplication.isNmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        // The response arrives asynchronously, and the callback reads isChat, isDm
                        // and the payment fields as they are at that moment, not as they were at
                        // the tap.
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void isNmoUser(boolean isNmo) {

                            }

                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                // The server-side nmo flag shows the same alert as the static
                                // check, even when the static flag was false.
                                if (paySettingResponseModel.nmo) {
                                    nmoAlertPopUp.alertShow();
                                } else {
                                    if (isChat) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("eventMessage", "ec_chat_message_list");
                                        bundle.putString("customerId", "" + paySettingResponseModel.customerId);
                                        bundle.putString("customerType", "Existing");
                                        bundle.putString("extId", "" + psychicListResponseModel.get(position).extId);
                                        Logs.logEvent(mcontext, bundle);
                                    } else if (isDm) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("eventMessage", "ec_dm_message_list");
                                        bundle.putString("customerId", "" + paySettingResponseModel.customerId);
                                        bundle.putString("customerType", "Existing");
                                        bundle.putString("extId", "" + psychicListResponseModel.get(position).extId);
                                        Logs.logEvent(mcontext, bundle);
                                    }
                                    // Chat routing: with no PayPal, no card, a non-employee
                                    // account and balance 0, the payment-method screen opens; with
                                    // a card, PayPal or a nonzero balance, the chat screen opens.
                                    // For an employee account (1) with neither method and balance
                                    // 0, both conditions fail and nothing opens.
                                    if (!isPaypal && !isCard && isEmployeeAccount != 1 && paySettingResponseModel.availableDollarBalance == 0) {
                                        Intent intent = new Intent(mcontext, ChoosePaymentMethodActivity.class);
                                        intent.putExtra("isFisrtPsychic", true);
                                        intent.putExtra("isCard", true);
                                        // The position sent to the payment screen is the adapter
                                        // position, which is always 0 because getCount is one.
                                        intent.putExtra("position", position);
                                        mcontext.startActivity(intent);
                                        ((Activity) mcontext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    } else if (isCard || isPaypal || paySettingResponseModel.availableDollarBalance != 0) {
                                        moveChatScreen(position);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });


        // Call button handler: it mirrors the chat handler's group and nmo routing, but ends in a
        // CallHandler instead of the chat screen.
        holder.phone_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                // "talk" needs lineStatus exactly "Available"; any other value, including a
                // differently cased one, is reported as "callback".
                if (psychicListResponseModel.get(position).lineStatus.equals("Available")) {
                    ctaContent = "talk";
                } else {
                    ctaContent = "callback";
                }
                if (!Validation.isEmptyString(psychicsVideo)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }

                new MixpanelGlobalEvents(mcontext).CTA_Tapped(psychicListResponseModel.get(position), ctaContent, "all psychics", "most read with", "most read with carousel", "" + isPsychicVideo);

                // Customer groups 0 and 16 always log the single event nc_phone_q_list here,
                // unlike the chat path, which picks an event from isChat and isDm.
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "nc_phone_q_list");
                    Logs.logEvent(mcontext, bundle);
                    Intent intent = new Intent(mcontext, SetupAccountActivityNC.class);
                    intent.putExtra("psychic_details", new Gson().toJson(psychicListResponseModel.get(position)));

                    // nc_confirmation_type is 1 when the line is available (case-insensitive) and
                    // 3 otherwise, and it is omitted when lineStatus is empty.
                    if (!Validation.isEmptyString(psychicListResponseModel.get(position).lineStatus)) {
                        if (psychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("Available")) {
                            intent.putExtra("nc_confirmation_type", 1);
                        } else {
                            intent.putExtra("nc_confirmation_type", 3);
                        }
                    }

                    intent.putExtra("extId", String.valueOf(psychicListResponseModel.get(position).extId));
                    intent.putExtra("lineName", psychicListResponseModel.get(position).lineName);
                    intent.putExtra("image", psychicListResponseModel.get(position).images.get(0));


                    intent.putExtra("extIds", String.valueOf(psychicListResponseModel.get(position).extId));
                    intent.putExtra("lineName", psychicListResponseModel.get(position).lineName);
                    intent.putExtra("tools", psychicListResponseModel.get(position).tools);
                    intent.putExtra("skills", psychicListResponseModel.get(position).skills);
                    intent.putExtra("specialities", psychicListResponseModel.get(position).specialities);
                    intent.putExtra("totalReadings", psychicListResponseModel.get(position).totalReadings);
                    intent.putExtra("usp", psychicListResponseModel.get(position).usp);
                    intent.putExtra("basePrice", psychicListResponseModel.get(position).basePrice);
                    intent.putExtra("style", psychicListResponseModel.get(position).style);
                    intent.putExtra("serviceStartYear", psychicListResponseModel.get(position).serviceStartYear);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) psychicListResponseModel.get(position).images);
                    intent.putExtra("chatStatus", psychicListResponseModel.get(position).chatStatus);
                    intent.putExtra("isChatEnabled", psychicListResponseModel.get(position).isChatEnabled);
                    intent.putExtra("lineStatus", psychicListResponseModel.get(position).lineStatus);
                    intent.putExtra("customerPrice", psychicListResponseModel.get(position).customerPrice);
                    intent.putExtra("messageStatusDisplay", psychicListResponseModel.get(position).messageStatusDisplay);
                    intent.putExtra("peopleInQueue", psychicListResponseModel.get(position).peopleInQueue);
                    intent.putExtra("estimatedWaitTime", psychicListResponseModel.get(position).estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", psychicListResponseModel.get(position).isQueueEmpty);
                    intent.putExtra("isQueueFull", psychicListResponseModel.get(position).isQueueFull);
                    intent.putExtra("onBreakMinutes", psychicListResponseModel.get(position).onBreakMinutes);
                    intent.putExtra("customerPlaceInQueue", psychicListResponseModel.get(position).customerPlaceInQueue);
                    intent.putExtra("isOfflineMessageBlocked", psychicListResponseModel.get(position).isOfflineMessageBlocked);
                    intent.putExtra("groupId", psychicListResponseModel.get(position).groupId);

                    intent.putExtra("overallScore", psychicListResponseModel.get(position).overallScore);
                    intent.putExtra("responses", psychicListResponseModel.get(position).responses);
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);

                    intent.putExtra("BackHandling", true);
                    // Set to false so the setup screen treats this flow as a call rather than a
                    // chat.
                    StaticVarUtils.isChatFromNC = false;
                    mcontext.startActivity(intent);
                    ((Activity) mcontext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    if (TwilioApplication.isNmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void isNmoUser(boolean isNmo) {

                            }

                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                // The call path ignores isEmployeeAccount: with no PayPal, no card
                                // and balance 0, the payment-method screen opens even for an
                                // employee account.
                                if (paySettingResponseModel.nmo) {
                                    nmoAlertPopUp.alertShow();
                                } else if (!isPaypal && !isCard && paySettingResponseModel.availableDollarBalance == 0) {
                                    Intent intent = new Intent(mcontext, ChoosePaymentMethodActivity.class);
                                    intent.putExtra("isFisrtPsychic", true);
                                    intent.putExtra("isCard", true);
                                    intent.putExtra("position", position);
                                    mcontext.startActivity(intent);
                                    ((Activity) mcontext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else if (!isCard && !isPaypal && paySettingResponseModel.availableDollarBalance == 0) {
                                    // PsychicsListFragment.isFromLowFund is a static flag that is
                                    // cleared right after the CallHandler is created, so it takes
                                    // effect once.
                                    if (PsychicsListFragment.isFromLowFund) {
                                        if (psychicListResponseModel.get(position).customerPlaceInQueue == 0) {
                                            new CallHandler((Activity) mcontext, psychicListResponseModel.get(position));
                                        } else {
                                            new CallHandler((Activity) mcontext, psychicListResponseModel.get(position), true);
                                        }
                                        PsychicsListFragment.isFromLowFund = false;
                                    }

                                } else {
                                    // A queue position of 0 builds CallHandler with just the
                                    // psychic, while any other position passes true as an extra
                                    // argument; the instance is kept in callHandler.
                                    if (psychicListResponseModel.get(position).customerPlaceInQueue == 0) {
                                        callHandler = new CallHandler((Activity) mcontext, psychicListResponseModel.get(position));
                                    } else {
                                        callHandler = new CallHandler((Activity) mcontext, psychicListResponseModel.get(position), true);
                                    }
                                }
                            }
                        });

                    }
                }
            }
        });
        return view;
    }

    /**
     * Opens the chat screen with the psychic's profile as extras. It sends fewer keys than the
     * setup intent (no groupId, overallScore, responses or isNewNcFlow) and sets no task flags, so
     * ChatActivity joins the current task.
     */
    private void moveChatScreen(final int pos) {
        // Static identifier set before launch, naming where the chat was started from.
        StaticVarUtils.logglyScreenIdentifier = "PsychicList -> MostReadingEmptyListItem";
        Intent intent = new Intent(mcontext, ChatActivity.class);
        intent.putExtra("extId", String.valueOf(psychicListResponseModel.get(pos).extId));
        intent.putExtra("lineName", psychicListResponseModel.get(pos).lineName);
        // Uses the first image here, whereas the card shows the third, so images must hold at
        // least one entry.
        intent.putExtra("image", psychicListResponseModel.get(pos).images.get(0));


        intent.putExtra("extIds", String.valueOf(psychicListResponseModel.get(pos).extId));
        intent.putExtra("lineName", psychicListResponseModel.get(pos).lineName);
        intent.putExtra("tools", psychicListResponseModel.get(pos).tools);
        intent.putExtra("skills", psychicListResponseModel.get(pos).skills);
        intent.putExtra("specialities", psychicListResponseModel.get(pos).specialities);
        intent.putExtra("totalReadings", psychicListResponseModel.get(pos).totalReadings);
        intent.putExtra("usp", psychicListResponseModel.get(pos).usp);
        intent.putExtra("basePrice", psychicListResponseModel.get(pos).basePrice);
        intent.putExtra("style", psychicListResponseModel.get(pos).style);
        intent.putExtra("serviceStartYear", psychicListResponseModel.get(pos).serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) psychicListResponseModel.get(pos).images);
        intent.putExtra("chatStatus", psychicListResponseModel.get(pos).chatStatus);
        intent.putExtra("isChatEnabled", psychicListResponseModel.get(pos).isChatEnabled);
        intent.putExtra("lineStatus", psychicListResponseModel.get(pos).lineStatus);
        intent.putExtra("customerPrice", psychicListResponseModel.get(pos).customerPrice);
        intent.putExtra("messageStatusDisplay", psychicListResponseModel.get(pos).messageStatusDisplay);
        intent.putExtra("peopleInQueue", psychicListResponseModel.get(pos).peopleInQueue);
        intent.putExtra("estimatedWaitTime", psychicListResponseModel.get(pos).estimatedWaitTime);
        intent.putExtra("isQueueEmpty", psychicListResponseModel.get(pos).isQueueEmpty);
        intent.putExtra("isQueueFull", psychicListResponseModel.get(pos).isQueueFull);
        intent.putExtra("onBreakMinutes", psychicListResponseModel.get(pos).onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", psychicListResponseModel.get(pos).customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", psychicListResponseModel.get(pos).isOfflineMessageBlocked);

        mcontext.startActivity(intent);
        ((Activity) mcontext).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Stores the caller's list reference as-is and redraws; the count stays one, so only the new
     * list's first entry is shown.
     */
    public void updatelist(List<PsychicListResponseModel.ResultsBean> items) {
        psychicListResponseModel = items;
        notifyDataSetChanged();
    }

    /**
     * Holds the card's child views, found once per inflated view and reused through setTag and
     * getTag.
     */
    private class ViewHolder {
        public int pageSize = 10;
        TextView Psychics_name, psy_status, psy_name, last_reading_time, last_reading;
        ImageView Psychics_image, chat_icon, phone_icon;
        int pageIndex = 0, totalCount = 0, totalPages = 0;
        TextView txt_normalPrice, txt_discountPrice, txt_psychics_price;
        CardView cardView;
        LinearLayout llChatOnlyTag, llChatOnlyMsg;
    }
}
