/*
 * Shows psychics as cards in a missed-chat popup, each with a name, a price, a photo, and chat and
 * call buttons. Rows come from a static list shared by every instance of the adapter.
 * onBindViewHolder works out the price layout, the availability and the button styles from each
 * entry, then attaches three click handlers. A card click opens the bio screen. A chat click
 * either reserves a web chat or goes through moveChatScreen to the chat screen and closes the host
 * activity. A call click builds a CallHandler, which is kept so onActivityResult can forward to
 * it. The adapter-wide index and position fields are written while binding or on a chat click, and
 * read later by the handlers and moveChatScreen.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.event.FirebaseEventHandler;
import com.jalneno.customerapp.fragments.LoginFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PopupPsychicListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every instance of this adapter reads and changes the same list. Nothing in this
     * class adds to it or replaces it, so it must be filled before the RecyclerView asks for
     * counts or binds.
     */
    public static List<PsychicListResponseModel.ResultsBean> mPsychicListResponseModel = new ArrayList<>();
    /**
     * Holds the handler from the most recent call click, so onActivityResult can forward the
     * result to it. It stays null until a call button is tapped.
     */
    public CallHandler callHandler;
    Activity context;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Shared cursor into the static list. It is set in onCreateViewHolder and again just before
     * moveChatScreen runs, and moveChatScreen reads every row field through it.
     */
    int position;
    /**
     * message is passed unchanged to the chat screen. strurl is overwritten on each bind with the
     * profile image URL of that row.
     */
    private String message,strurl;
    /**
     * Starts false, and nothing in this class sets it true, so the bio screen opens on each card
     * click.
     */
    private boolean isTagFilter = false;
    private PsychicPriceEvents psychicPriceEvents;
    RecyclerView recyclerView;
    /**
     * Position of the most recently bound row. The click handlers read this field when the click
     * happens, not the position their own row was bound at, to choose the per-slot analytics event
     * name.
     */
    private int index=0;
    public FirebaseEventHandler mFirebaseEventHandler;
    /**
     * Reset at the start of each bind and read only within that bind, to choose the chat button
     * style.
     */
    private String availablityStatus;
    private SharedPreference sharedPreference;


    /**
     * Builds the price-event, analytics and preference helpers once from the host activity. The
     * activity is kept because moveChatScreen calls finish on it.
     */
    public PopupPsychicListAdapter(RecyclerView mRecyclerView, String message, Activity context) {
        this.context = context;
        this.recyclerView = mRecyclerView;
        psychicPriceEvents = new PsychicPriceEvents(context);
        this.message = message;
        this.mFirebaseEventHandler = new FirebaseEventHandler();
        sharedPreference = new SharedPreference(context);
    }

    /**
     * A null entry in the shared list reports the loading type and a real entry the item type.
     */
    @Override
    public int getItemViewType(int position) {
        return mPsychicListResponseModel.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Both view types inflate the same missed-chat card layout and are wrapped in a
     * UserViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_missed_chat, parent, false);
        this.position = viewType;
        return new UserViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // All the binding below runs only for UserViewHolder, which is the only holder type
        // onCreateViewHolder creates.
        if (holder instanceof  UserViewHolder) {
            index = position;
           UserViewHolder userViewHolder = (UserViewHolder) holder;

            userViewHolder.mPsychic_name.setText(mPsychicListResponseModel.get(position).lineName);

            float basePrice = mPsychicListResponseModel.get(position).basePrice;


            // PsychicsDiscountPrice gives the new-customer price for the row's group. A return of
            // 0 means no such offer, and the later branches are used instead.
            float discountedPrice = PsychicsDiscountPrice.getDiscountPrice(mPsychicListResponseModel.get(position).groupId);
            // For example, with basePrice 3.99, discountedPrice 1.00 and a new customer, the card
            // shows "$3.99" struck through next to "$1.00". lay1 and lay3 hold this two-price view
            // and lay2 is hidden.
            if(discountedPrice!=0 && PsychicsListFragment.isNewCustomer)
            {
                userViewHolder.mLay1.setVisibility(View.VISIBLE);
                userViewHolder.mLay2.setVisibility(View.GONE);
                userViewHolder.mLay3.setVisibility(View.VISIBLE);
                userViewHolder.mPsychic_price.setText("$" + String.format("%.2f", basePrice));

                String htmlMinTagOpenFormat = "<font color=#d1522c>";
                String htmlMinTagCloseFormat = "</font>";
                String htmlPriceFormat = htmlMinTagOpenFormat + "<b>$" + String.format("%.2f", discountedPrice) +  "</b>" + htmlMinTagCloseFormat + htmlMinTagOpenFormat +"/min" + htmlMinTagCloseFormat;
                userViewHolder.mPsychic_discounted_price.setText(Html.fromHtml(htmlPriceFormat));


                // This plain-text assignment runs after the HTML one, so the discounted price
                // TextView ends up showing only "$" followed by the amount to two decimals.
                userViewHolder.mPsychic_discounted_price.setText("$" + String.format("%.2f", discountedPrice));
                userViewHolder.mPsychic_price.setPaintFlags(userViewHolder.mPsychic_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            else if(mPsychicListResponseModel.get(position).customerPrice == mPsychicListResponseModel.get(position).basePrice){
                userViewHolder.mLay1.setVisibility(View.GONE);
                userViewHolder.mLay2.setVisibility(View.VISIBLE);
                userViewHolder.mLay3.setVisibility(View.GONE);
                userViewHolder.psychics_non_discounted_price.setText("$" + String.format("%.2f", basePrice));
            } else {

                // When the customer price differs from the base price, it is shown as the reduced
                // price. For example, base 4.99 and customer 2.99 show "$4.99" struck through
                // beside "$2.99".
                float discountedPrice1 = mPsychicListResponseModel.get(position).customerPrice;
                userViewHolder.mLay1.setVisibility(View.VISIBLE);
                userViewHolder.mLay2.setVisibility(View.GONE);
                userViewHolder.mLay3.setVisibility(View.VISIBLE);
                userViewHolder.mPsychic_price.setText("$" + String.format("%.2f", basePrice));
                userViewHolder.mPsychic_discounted_price.setText("$" + String.format("%.2f", discountedPrice1));
                userViewHolder.mPsychic_price.setPaintFlags(userViewHolder.mPsychic_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }



            // Busy wins over online, online over offline; otherwise the status is left empty
            availablityStatus = "";
            // Either channel counts. A psychic whose phone line is Available but whose chat is
            // OnBreak still ends up "busy", because this branch is checked first.
            if (mPsychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("OnCall")
                    || mPsychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("OnBreak")
                    || mPsychicListResponseModel.get(position).chatStatus.equalsIgnoreCase("OnCall")
                    || mPsychicListResponseModel.get(position).chatStatus.equalsIgnoreCase("OnBreak")) {
                availablityStatus = "busy";
            } else if (mPsychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("Available")
                    || mPsychicListResponseModel.get(position).chatStatus.equalsIgnoreCase("Available")) {
                availablityStatus = "online";
            } else if (mPsychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("offline")
                    || mPsychicListResponseModel.get(position).chatStatus.equalsIgnoreCase("offline")) {
                availablityStatus = "offline";
            }

            // Direct message takes priority when the psychic is offline but accepts messages. The
            // icon is hidden for customer groups 0 and 16, even though the button background still
            // switches to the grey style.
            if (mPsychicListResponseModel.get(position).isDirectMessageEnabled
                    && availablityStatus.equalsIgnoreCase("offline")
                    && mPsychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                userViewHolder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                userViewHolder.mLayChat.setBackgroundResource(R.drawable.rounded_button);
                if (!(sharedPreference.getCustGroup() == 0 ||sharedPreference.getCustGroup() == 16)) {
                    userViewHolder.imag_chat.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.imag_chat.setVisibility(View.GONE);
                }
            } else if (mPsychicListResponseModel.get(position).isChatEnabled
                    && availablityStatus.equalsIgnoreCase("online")
                    && mPsychicListResponseModel.get(position).chatStatus.equalsIgnoreCase("available")) {
                userViewHolder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                userViewHolder.mLayChat.setBackgroundResource(R.drawable.rounded_button_green);
                userViewHolder.imag_chat.setVisibility(View.VISIBLE);
            } else if (!(sharedPreference.getCustGroup() == 0 ||sharedPreference.getCustGroup() == 16)
                    &&mPsychicListResponseModel.get(position).isDirectMessageEnabled
                    && mPsychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                userViewHolder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                userViewHolder.mLayChat.setBackgroundResource(R.drawable.rounded_button);
                userViewHolder.imag_chat.setVisibility(View.VISIBLE);
            }

            else
                {
                    userViewHolder.imag_chat.setVisibility(View.GONE);
            }


            // A place in queue of 0 means this customer is not queued for the psychic. The button
            // is green with the talk icon only when lineStatus is exactly "Available", since this
            // comparison is case-sensitive unlike the status checks above.
            if (mPsychicListResponseModel.get(position).customerPlaceInQueue == 0) {
                if (mPsychicListResponseModel.get(position).lineStatus.equals("Available")) {
                    userViewHolder.mLayCall.setBackgroundResource(R.drawable.rounded_button_green);
                    userViewHolder.image_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                }
                else {
                    userViewHolder.mLayCall.setBackgroundResource(R.drawable.rounded_button);
                    userViewHolder.image_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                }
            } else {
                // The customer already holds a queue place, so the call button shows the in-queue
                // icon on a grey background whatever the line status is.
                userViewHolder.image_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
                userViewHolder.mLayCall.setBackgroundResource(R.drawable.rounded_button_grey);
            }



            // Index 3 of images is the profile image this card loads. With fewer than four entries
            // the placeholder is shown.
            strurl = mPsychicListResponseModel.get(position).images.size() > 3 ? mPsychicListResponseModel.get(position).images.get(3) : null;

            // The placeholder shows while loading. centerCrop with fit scales the image to fill
            // the ImageView's measured size.
            Picasso.with(context)
                    .load(strurl)
                    .placeholder(R.drawable.light_gray)
                    .centerCrop()
                    .noFade()
                    .fit()
                    .into(userViewHolder.mPsychic_image, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // Swap in a fallback image for the next bind
                            try {
                                if(position != 0){
                                    mPsychicListResponseModel.get(position).images.set(3,"https://qa-www.media-host.example/mobile/images/profiles/0000_720x416.63b0a2d3.jpg");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });

            // Each bind replaces the listener. The row data below is read through the bound
            // position parameter, while the slot-specific event name comes from the shared index
            // field.
            userViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("view.getId", v.getId() + "");
                    try {
                        Bundle bundle = new Bundle();

                        // Index values 1 to 3 get numbered event names. Any other value, including
                        // 0, falls to the "3+" name, so index 0 logs "missed_chat_psychic3+_bio".
                        switch (index){
                            case 1:bundle.putString("eventMessage","missed_chat_psychic1_bio");
                                break;
                            case 2:bundle.putString("eventMessage","missed_chat_psychic2_bio");
                                break;
                            case 3: bundle.putString("eventMessage","missed_chat_psychic3_bio");
                                break;
                             default:bundle.putString("eventMessage","missed_chat_psychic3+_bio");
                                break;

                        }
                        Logs.logEvent(context, bundle);
                        // A second, slot-independent event is always logged after the numbered
                        // one.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("eventMessage", "missed_chat_bio");
                        Logs.logEvent(context, bundle1);
                        if (!isTagFilter()) {
                            Intent intent = new Intent(context, PsychicsBioActivity.class);
                            // Tells the bio screen that back navigation should go through the
                            // filter-handling path.
                            sharedPreference.setIsFilterBackHandling(true);
                            intent.putExtra("isSearch", false);
                            intent.putExtra("isFromChat", false);
                            intent.putExtra("isFromList", true);
                            intent.putExtra("isFromMyReading", false);
                            intent.putExtra("extIds", String.valueOf(mPsychicListResponseModel.get(position).extId));
                            intent.putExtra("lineName", mPsychicListResponseModel.get(position).lineName);
                            intent.putExtra("tools", mPsychicListResponseModel.get(position).tools);
                            intent.putExtra("skills", mPsychicListResponseModel.get(position).skills);
                            intent.putExtra("specialities", mPsychicListResponseModel.get(position).specialities);
                            intent.putExtra("totalReadings", mPsychicListResponseModel.get(position).totalReadings);
                            intent.putExtra("usp", mPsychicListResponseModel.get(position).usp);
                            intent.putExtra("messageStatus", mPsychicListResponseModel.get(position).messageStatus);
                            intent.putExtra("basePrice", mPsychicListResponseModel.get(position).basePrice);
                            intent.putExtra("style", mPsychicListResponseModel.get(position).style);
                            intent.putExtra("serviceStartYear", mPsychicListResponseModel.get(position).serviceStartYear);
                            // The cast needs the model's images list to be an ArrayList at
                            // runtime. Any exception while building the intent is caught below,
                            // and the bio screen is not opened.
                            intent.putStringArrayListExtra("images", (ArrayList<String>) mPsychicListResponseModel.get(position).images);
                            intent.putExtra("chatStatus", mPsychicListResponseModel.get(position).chatStatus);
                            intent.putExtra("isChatEnabled", mPsychicListResponseModel.get(position).isChatEnabled);
                            intent.putExtra("isDirectMessageEnabled", mPsychicListResponseModel.get(position).isDirectMessageEnabled);
                            intent.putExtra("lineStatus", mPsychicListResponseModel.get(position).lineStatus);
                            intent.putExtra("customerPrice", mPsychicListResponseModel.get(position).customerPrice);
                            intent.putExtra("isFavorite", mPsychicListResponseModel.get(position).isFavorite);
                            intent.putExtra("isCustomerPick", mPsychicListResponseModel.get(position).isCustomerPick);
                            intent.putExtra("isStaffPick", mPsychicListResponseModel.get(position).isStaffPick);
                            intent.putExtra("isRisingStar", mPsychicListResponseModel.get(position).isRisingStar);
                            intent.putExtra("isElitePsychic", mPsychicListResponseModel.get(position).isElitePsychic);
                            intent.putExtra("isNewPsychic", mPsychicListResponseModel.get(position).isNewPsychic);
                            intent.putExtra("peopleInQueue",mPsychicListResponseModel.get(position).peopleInQueue);
                            intent.putExtra("estimatedWaitTime",mPsychicListResponseModel.get(position).estimatedWaitTime);
                            intent.putExtra("isQueueEmpty",mPsychicListResponseModel.get(position).isQueueEmpty);
                            intent.putExtra("isQueueFull",mPsychicListResponseModel.get(position).isQueueFull);
                            intent.putExtra("onBreakMinutes",mPsychicListResponseModel.get(position).onBreakMinutes);
                            intent.putExtra("customerPlaceInQueue",mPsychicListResponseModel.get(position).customerPlaceInQueue);
                            intent.putExtra("isOfflineMessageBlocked", mPsychicListResponseModel.get(position).isOfflineMessageBlocked);

                            // Global marker that later screens can read to know the flow started
                            // from this popup.
                            StaticVarUtils.screenIdentifier = "missed chat pop up";

                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Only a fixed tag is logged and the exception itself is dropped, so the
                        // click does nothing visible on failure.
                        Log.e("isFromList", "isFromList");
                    }
                }
            });

            userViewHolder.mLayChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the userId here needs stored tokens. A null token object would throw
                    // before any event is logged.
                    Log.v("USER_ID", AppPreferences.getTokens(context).userId);
                    Bundle bundle = new Bundle();
                    // Same slot naming as the card click: 1, 2 and 3 are numbered, and everything
                    // else, including 0, becomes "3+".
                    switch (index){
                        case 1:bundle.putString("eventMessage","missed_chat_psychic1_chat");
                            break;
                        case 2:bundle.putString("eventMessage","missed_chat_psychic2_chat");
                            break;
                        case 3:bundle.putString("eventMessage","missed_chat_psychic3_chat");
                            break;
                        default:bundle.putString("eventMessage","missed_chat_psychic3+_chat");
                            break;

                    }
                    Logs.logEvent(context, bundle);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("eventMessage", "missed_chat_chat");
                    Logs.logEvent(context, bundle1);
                    StaticVarUtils.logglyScreenIdentifier = "MissedChatPopup-> PopupPsychicListAdapter";
                    // The web chat flow is used only when ChatCTAClickCondition accepts the chat
                    // and line statuses and the stored preference enables web chat. The
                    // reservation gets the extension id and customer price as strings and the base
                    // price as a float.
                    if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(mPsychicListResponseModel.get(position).chatStatus, mPsychicListResponseModel.get(position).lineStatus) && sharedPreference.getisWebChatFlow()) {
                        AppChatFlowType.getInstance().init(context);
                        AppChatFlowType.getInstance()
                                .reserveChat(true,
                                        String.valueOf(mPsychicListResponseModel.get(position).extId),
                                        mPsychicListResponseModel.get(position).lineName,
                                        String.valueOf(mPsychicListResponseModel.get(position).customerPrice),
                                        mPsychicListResponseModel.get(position).basePrice);
                    } else {
                        // The position field must be set before moveChatScreen, because that
                        // method reads the row only through this field and not through a
                        // parameter.
                        PopupPsychicListAdapter.this.position = position;
                        moveChatScreen();
                    }
                }
            });


            userViewHolder.mLayCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();

                    // Same slot-to-event mapping as the other two buttons, ending in "_talk".
                    switch (index){
                        case 1:bundle.putString("eventMessage","missed_chat_psychic1_talk");
                            break;
                        case 2:bundle.putString("eventMessage","missed_chat_psychic2_talk");
                            break;
                        case 3:bundle.putString("eventMessage","missed_chat_psychic3_talk");
                            break;
                        default:bundle.putString("eventMessage","missed_chat_psychic3+_talk");
                            break;

                    }
                    Logs.logEvent(context, bundle);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("eventMessage","missed_chat_talk");
                    Logs.logEvent(context, bundle1);
                    // Both globals are set before the CallHandler is built, so the handler can see
                    // which screen started the call.
                    StaticVarUtils.screenIdentifier = "Missed Chat PopUp";
                    StaticVarUtils.callHandlerIdentifier = "Missed Chat PopUp";
                    // Customers who are not queued get the plain constructor. Those with a place
                    // in the queue get the overload with true, matching the in-queue styling set
                    // during binding.
                    if(mPsychicListResponseModel.get(position).customerPlaceInQueue == 0) {
                        callHandler = new CallHandler(context, mPsychicListResponseModel.get(position));
                    }else {
                        callHandler = new CallHandler(context, mPsychicListResponseModel.get(position), true);
                    }
                }
            });
        }
    }

    /**
     * Opens the chat screen for the row at the position field, logs a Mixpanel event, then
     * finishes the host activity, so the popup's activity is closed when the chat opens.
     * images.get(0) needs at least one image on the row.
     */
    private void moveChatScreen() {
        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra("extId", String.valueOf(mPsychicListResponseModel.get(position).extId));
        intent.putExtra("lineName", mPsychicListResponseModel.get(position).lineName);
        intent.putExtra("image", mPsychicListResponseModel.get(position).images.get(0));
        intent.putExtra("extIds", String.valueOf(mPsychicListResponseModel.get(position).extId));
        intent.putExtra("lineName", mPsychicListResponseModel.get(position).lineName);
        intent.putExtra("tools", mPsychicListResponseModel.get(position).tools);
        intent.putExtra("skills", mPsychicListResponseModel.get(position).skills);
        intent.putExtra("specialities", mPsychicListResponseModel.get(position).specialities);
        intent.putExtra("totalReadings", mPsychicListResponseModel.get(position).totalReadings);
        intent.putExtra("usp", mPsychicListResponseModel.get(position).usp);
        intent.putExtra("basePrice", mPsychicListResponseModel.get(position).basePrice);
        intent.putExtra("style", mPsychicListResponseModel.get(position).style);
        intent.putExtra("serviceStartYear", mPsychicListResponseModel.get(position).serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) mPsychicListResponseModel.get(position).images);
        intent.putExtra("chatStatus", mPsychicListResponseModel.get(position).chatStatus);
        intent.putExtra("isChatEnabled", mPsychicListResponseModel.get(position).isChatEnabled);
        intent.putExtra("isDirectMessageEnabled", mPsychicListResponseModel.get(position).isDirectMessageEnabled);
        intent.putExtra("lineStatus", mPsychicListResponseModel.get(position).lineStatus);
        intent.putExtra("customerPrice", mPsychicListResponseModel.get(position).customerPrice);

        intent.putExtra("peopleInQueue",mPsychicListResponseModel.get(position).peopleInQueue);
        intent.putExtra("estimatedWaitTime",mPsychicListResponseModel.get(position).estimatedWaitTime);
        intent.putExtra("isQueueEmpty",mPsychicListResponseModel.get(position).isQueueEmpty);
        intent.putExtra("isQueueFull",mPsychicListResponseModel.get(position).isQueueFull);
        intent.putExtra("onBreakMinutes",mPsychicListResponseModel.get(position).onBreakMinutes);
        intent.putExtra("customerPlaceInQueue",mPsychicListResponseModel.get(position).customerPlaceInQueue);

        intent.putExtra("message", message);

        // Passed as true on every call from this method.
        intent.putExtra(LoginFragment.TAG_IS_BOARDING_FIRST, true);
        Bundle bundle = new Bundle();
        // An empty chat status logs only the favorite flag as Yes or No. A non-empty status other
        // than Available is logged as a direct-message CTA click with the text "message". An
        // Available status adds neither.
        if (Validation.isEmptyString(mPsychicListResponseModel.get(position).chatStatus)) {
            if (mPsychicListResponseModel.get(position).isFavorite) {
                bundle.putString("psychic_favorite", "Yes");
            } else {
                bundle.putString("psychic_favorite", "No");
            }
        } else {
            if (!mPsychicListResponseModel.get(position).chatStatus.equalsIgnoreCase("Available")) {
                bundle.putString("eventMessage", "DM_CTA_Clicked");
                bundle.putString("CTA_text", "message");
            }
        }
        // The tier label is "non-kr" for that exact value, ignoring case, and otherwise "kr " plus
        // the lowercased tier. For example, a stored tier of "Gold" gives "kr gold".
        bundle.putString("user_tier", sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "non-kr" : "kr " + sharedPreference.getkarmaTier().toLowerCase());
        bundle.putString("cta_type", "button");
        bundle.putString("source_type", "app_android");
        // Logs.isFundAvailable decides this from the row's customer price, which gives the funding
        // label logged with the event.
        if (Logs.isFundAvailable(context, mPsychicListResponseModel.get(position).customerPrice)) {
            bundle.putString("funding_status", "funding sufficient");
        } else {
            bundle.putString("funding_status", "funding insufficient");
        }
        Logs.newMixpanelEvent(context, bundle);
        // The chat activity is started before the current activity finishes, so the new screen
        // replaces the popup in the task.
        context.startActivity(intent);
        context.finish();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows. An empty list also gives 0, so nothing is bound.
        return mPsychicListResponseModel == null ? 0 : mPsychicListResponseModel.size();
    }


    /**
     * Looks up all card views once per inflated layout, so binding can set text, visibility and
     * listeners without searching the view tree again.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        TextView mPsychic_name;
        TextView mPsychic_discounted_price;
        ImageView mPsychic_image;
        LinearLayout mLayChat;
        LinearLayout mLayCall;
        LinearLayout mLay1;
        LinearLayout mLay2;
        LinearLayout mLay3;
        CardView cardView;
        ImageView imag_chat;
        ImageView image_phone;
        Context context;
        TextView psychics_non_discounted_price;
        TextView mPsychic_price;

        public UserViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardview1);
            mPsychic_image = (ImageView) view.findViewById(R.id.psychics_img);
            mPsychic_name = (TextView) view.findViewById(R.id.psychics_name);
            mPsychic_discounted_price = (TextView) view.findViewById(R.id.psychics_price);
            // The base price and the discounted price sit in separate TextViews. Only the base
            // price view gets the strike-through flag.
            mPsychic_price = (TextView) view.findViewById(R.id.psychics_base_price);
            mLayChat = (LinearLayout) view.findViewById(R.id.lay_chat);
            mLayCall = (LinearLayout) view.findViewById(R.id.lay_call);
            mLay1 = (LinearLayout) view.findViewById(R.id.lay1);
            mLay2 = (LinearLayout) view.findViewById(R.id.lay2);
            mLay3 = (LinearLayout) view.findViewById(R.id.lay3);
            imag_chat = (ImageView) view.findViewById(R.id.chat_icon);
            image_phone = (ImageView) view.findViewById(R.id.phone_icon);
            psychics_non_discounted_price = (TextView) view.findViewById(R.id.psychics_non_discounted_price);
            // The view's own context, separate from the outer adapter's activity field that
            // binding uses.
            context = itemView.getContext();

        }
    }

    /**
     * Read by the card click handler, where true would stop the bio screen from opening.
     */
    public boolean isTagFilter() {
        return isTagFilter;
    }

    /**
     * The host should call this from its own result callback. The result goes only to the handler
     * from the latest call click, and nothing happens if no call has been tapped yet.
     */
    public void onActivityResult() {
        if (callHandler != null) {
            callHandler.onActivityResult();
        }
    }

}
