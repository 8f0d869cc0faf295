/*
 * Binds the psychic search results to cards. Each card shows the name, the rating, up to three
 * testimonials with the search terms in bold and a relative age, a price block, chat and phone
 * buttons and a hiatus banner. The results sit in a static list that is filled elsewhere.
 * onBindViewHolder reads each row by position and calls ConvertJsonDate and dateDiff for every
 * testimonial; dateDiff hands its answer back through the lastUpdate field. The chat and phone
 * buttons check the customer group, then the NMO flag, then fetch customer details asynchronously
 * before choosing payment setup, chat, SMS or a call. The host must forward onActivityResult so
 * the saved CallHandler receives it.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.PsychicsTestimonialSearchFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.TestimonialSearchDataResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The adapter is typed on the generic ViewHolder, so onBindViewHolder casts each holder to
 * UserViewHolder. Only one view type is ever created, so that cast holds. Rows do not arrive
 * through the constructor: they are read from the static list below, and whoever changes that list
 * must notify the adapter for the rows to redraw.
 */
public class PsyTestimonialSearchDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list is shared by every instance and open to other classes. Bind and click code index
     * it with the position captured at bind time. The click code reads the element again when the
     * tap happens, so a click uses whatever sits at that index at that moment.
     */
    public static List<TestimonialSearchDataResponseModel.Psychic> psychicTestimonialResponseModel = new ArrayList<>();
    public String custId = "";
    /**
     * dateDiff writes this field and each author line reads it straight after the call. It is one
     * field shared across rows, so when dateDiff assigns nothing it still holds the value from the
     * testimonial bound before.
     */
    public String lastUpdate;
    /**
     * Set only when the phone flow builds a CallHandler directly. onActivityResult forwards to
     * this most recent one.
     */
    CallHandler callHandler;
    /**
     * URL of the thumbnail for the row bound most recently; it is rewritten on every bind.
     */
    String strurl;
    /**
     * Same object as context, because the constructor stores its Activity argument in both. The
     * SMS redirection calls take this reference.
     */
    Activity activity;
    /**
     * Formatted timestamps, in the yyyy/MM/dd HH:mm form that dateDiff parses, for the testimonial
     * currently being bound. They are overwritten for each testimonial.
     */
    public String dateCreated;
    public String dateModified;
    /**
     * The chat flow compares this with 1. It is reloaded from SharedPreference on every tap,
     * together with isPaypal and isCard.
     */
    private int isEmployeeAccount;
    private boolean isPaypal;
    private boolean isCard;
    /**
     * The chat tap sets this before the customer detail request, and the request's callback reads
     * it to choose which analytics event to log.
     */
    private boolean isChat;
    private boolean isDm;
    /**
     * True when the tapped psychic has a non-empty video URL. It is sent as text with the CTA
     * analytics event.
     */
    private boolean isPsychicVideo;
    private boolean bioTestimonial;
    /**
     * Status summary for the row being bound: busy, available, offline or empty. Only the chat
     * icon decision reads it.
     */
    private String availablityStatus;
    private RecyclerView recyclerView;
    private PsychicsTestimonialSearchFragment psychicsTestimonialSearchFragment;
    private SharedPreference sharedPreference;
    /**
     * Shown instead of starting any session when the customer is flagged NMO. The flag comes
     * either from the static TwilioApplication field or from the customer detail response.
     */
    private NmoAlertPopUp nmoAlertPopUp;
    /**
     * Fetches customer details asynchronously. Both tap flows continue inside its onAPIResponse
     * callback.
     */
    private CustomerGetDetailAPI customerGetDetailAPI;
    private PsychicPriceEvents psychicPriceEvents;
    /**
     * Holds the row bound last. Bind code works through this field, and Picasso's target is read
     * from it when the load is set up.
     */
    private UserViewHolder userViewHolder;
    /**
     * Search text passed in by the fragment. boldTestimonial splits it on '*' and bolds each piece
     * it finds in a testimonial.
     */
    public String tesimonialSearchPsyData;
    private Context context;
    private String location = "testimonial search";

    /**
     * Builds the popup, the customer detail helper and the price events from the given Activity.
     * The payment flags read here are only a starting point: each tap reloads them, so a card
     * added after the adapter was built is still seen.
     */
    public PsyTestimonialSearchDataAdapter(RecyclerView recyclerView, final Activity context, PsychicsTestimonialSearchFragment psychicsTestimonialSearchFragment, String tesimonialSearchPsyData) {
        this.context = context;
        this.activity = context;
        this.recyclerView = recyclerView;
        this.psychicsTestimonialSearchFragment = psychicsTestimonialSearchFragment;
        this.tesimonialSearchPsyData = tesimonialSearchPsyData;
        psychicPriceEvents = new PsychicPriceEvents(context);
        sharedPreference = new SharedPreference(this.context);
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        nmoAlertPopUp = new NmoAlertPopUp((Activity) this.context);
        customerGetDetailAPI = new CustomerGetDetailAPI((Activity) this.context);
        nmoAlertPopUp = new NmoAlertPopUp((Activity) this.context);
        customerGetDetailAPI = new CustomerGetDetailAPI((Activity) this.context);
        // User id taken from the stored tokens at construction.
        custId = AppPreferences.getTokens(this.context).userId;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false. RecyclerView attaches the row itself, and passing the
        // parent still gives the row the parent's layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.testimonials_search_psy_data, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (psychicTestimonialResponseModel.size() != 0) {
            userViewHolder = (UserViewHolder) holder;
            // lineName is trimmed here, so it must be non-null for every row.
            userViewHolder.Psychics_name.setText(psychicTestimonialResponseModel.get(position).lineName.trim());
            userViewHolder.Psychic_Star_rating.setText(String.valueOf(psychicTestimonialResponseModel.get(position).overallScore).trim());
            // Response count in brackets; for example 42 gives (42).
            userViewHolder.Psychic_Star_overallscore.setText("(" + psychicTestimonialResponseModel.get(position).responses + ")");
            // Set back to visible before the loop hides any of them, since a recycled holder may
            // come from a row with fewer testimonials.
            userViewHolder.layDescSecond.setVisibility(View.VISIBLE);
            userViewHolder.layDescThird.setVisibility(View.VISIBLE);
            userViewHolder.viewTwo.setVisibility(View.VISIBLE);
            userViewHolder.viewThree.setVisibility(View.VISIBLE);
            // The list size and the index choose the slot for each testimonial. With one, it fills
            // the first slot and the other two slots and their dividers are hidden. With two,
            // index 0 fills the first slot, index 1 the second, and the third is hidden. With more
            // than two, indexes 0 and 1 fill the first two slots and every later index writes the
            // third, so five testimonials leave index 4 in the third slot. An empty list skips the
            // loop and all three slots stay visible with their old text.
            for (int i = 0; i < psychicTestimonialResponseModel.get(position).lstTestimonial.size(); i++) {
                if (psychicTestimonialResponseModel.get(position).lstTestimonial.size() == 1) {
                    // Order matters here. dateDiff must run before the author line is built,
                    // because it hands its result back only through lastUpdate.
                    boldTestimonial(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).testimonialContent, userViewHolder.tesmonial_first_desc);
                    dateCreated = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).dateCreated);
                    dateModified = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).lastModified);
                    // The age is measured from this testimonial's last-modified time to now. The
                    // return value is not kept; the author line reads the lastUpdate field
                    // instead.
                    dateDiff(dateCreated, dateModified);
                    // Produces an author line of the form " - <author> | 3d".
                    userViewHolder.author_first.setText(" - " + psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).author + " | " + lastUpdate);
                    userViewHolder.layDescSecond.setVisibility(View.GONE);
                    userViewHolder.layDescThird.setVisibility(View.GONE);
                    userViewHolder.viewTwo.setVisibility(View.GONE);
                    userViewHolder.viewThree.setVisibility(View.GONE);
                } else if (psychicTestimonialResponseModel.get(position).lstTestimonial.size() == 2) {
                    if (i == 0) {
                        boldTestimonial(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).testimonialContent, userViewHolder.tesmonial_first_desc);
                        dateCreated = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).dateCreated);
                        dateModified = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).lastModified);
                        dateDiff(dateCreated, dateModified);
                        userViewHolder.author_first.setText(" - " + psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).author + " | " + lastUpdate.trim());
                    } else {
                        boldTestimonial(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).testimonialContent, userViewHolder.tesmonial_second_desc);
                        dateCreated = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).dateCreated);
                        dateModified = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).lastModified);
                        dateDiff(dateCreated, dateModified);
                        userViewHolder.author_second.setText(" - " + psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).author + " | " + lastUpdate.trim());
                        userViewHolder.layDescThird.setVisibility(View.GONE);
                        userViewHolder.viewThree.setVisibility(View.GONE);
                    }
                } else if (psychicTestimonialResponseModel.get(position).lstTestimonial.size() > 2) {
                    if (i == 0) {
                        boldTestimonial(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).testimonialContent, userViewHolder.tesmonial_first_desc);
                        dateCreated = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).dateCreated);
                        dateModified = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).lastModified);
                        dateDiff(dateCreated, dateModified);
                        userViewHolder.author_first.setText(" - " + psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).author + " | " + lastUpdate);
                    } else if (i == 1) {
                        boldTestimonial(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).testimonialContent, userViewHolder.tesmonial_second_desc);
                        dateCreated = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).dateCreated);
                        dateModified = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).lastModified);
                        dateDiff(dateCreated, dateModified);
                        userViewHolder.author_second.setText(" - " + psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).author + " | " + lastUpdate);
                    } else {
                        boldTestimonial(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).testimonialContent, userViewHolder.tesmonial_third_desc);
                        dateCreated = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).dateCreated);
                        dateModified = ConvertJsonDate(psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).lastModified);
                        dateDiff(dateCreated, dateModified);
                        userViewHolder.author_third.setText(" - " + psychicTestimonialResponseModel.get(position).lstTestimonial.get(i).author + " | " + lastUpdate);

                    }
                }
            }
            // Base rate per minute. The branch below shows it alone or next to a lower rate.
            float basePrice = psychicTestimonialResponseModel.get(position).basePrice;
            // Discount looked up by the psychic's group id. It is used only when it is non-zero
            // and the fragment's static flag marks the customer as new.
            final float discountPrice = PsychicsDiscountPrice.getDiscountPrice(psychicTestimonialResponseModel.get(position).groupId);

            // Three layouts are possible: a new-customer discount; a single price when
            // customerPrice equals basePrice; or base and customer price side by side. For
            // example, base 4.99 with a discount of 2.99 for a new customer shows "$ 4.99" and
            // "$2.99/min". Base 4.99 with customerPrice 3.99 for anyone else shows "$ 4.99" and
            // "$3.99".
            if (discountPrice != 0 && PsychicsTestimonialSearchFragment.isNewCustomer) {
                userViewHolder.ll_discountprice.setVisibility(View.VISIBLE);
                userViewHolder.Psychics_discountprice.setVisibility(View.VISIBLE);
                userViewHolder.Psychics_price.setVisibility(View.VISIBLE);
                userViewHolder.normal_Psychics_price.setVisibility(View.GONE);
                // String.format uses the device's default locale. Where that locale writes
                // decimals with a comma, the price reads 4,99.
                userViewHolder.Psychics_price.setText("$ " + String.format("%.2f", basePrice));
                // Html.fromHtml turns the font tags into colour spans. Here the price and the /min
                // suffix share one colour; in the single-price layout /min gets a different colour
                // from the price.
                String pricetxt = "<font color=#DA7347>" + "$" + String.format("%.2f", discountPrice) + "</font>" + "<font color=#DA7347>" + "/min" + "</font>";
                userViewHolder.Psychics_discountprice.setText(Html.fromHtml(pricetxt));
            } else if (psychicTestimonialResponseModel.get(position).customerPrice == psychicTestimonialResponseModel.get(position).basePrice) {
                // INVISIBLE, unlike GONE, keeps the space of the discount block and struck price.
                // The single price is shown in normal_Psychics_price instead.
                userViewHolder.ll_discountprice.setVisibility(View.INVISIBLE);
                userViewHolder.Psychics_discountprice.setVisibility(View.GONE);
                userViewHolder.Psychics_price.setVisibility(View.INVISIBLE);
                userViewHolder.normal_Psychics_price.setVisibility(View.VISIBLE);
                String pricetxt = "<font color=#343434>" + "$" + String.format("%.2f", basePrice) + "</font>" + "<font color=#999999>" + "/min" + "</font>";
                userViewHolder.normal_Psychics_price.setText(Html.fromHtml(pricetxt));
            } else {
                userViewHolder.ll_discountprice.setVisibility(View.VISIBLE);
                float customerPrice = psychicTestimonialResponseModel.get(position).customerPrice;
                userViewHolder.Psychics_discountprice.setVisibility(View.VISIBLE);
                userViewHolder.Psychics_price.setVisibility(View.VISIBLE);
                userViewHolder.normal_Psychics_price.setVisibility(View.GONE);
                userViewHolder.Psychics_price.setText("$ " + String.format("%.2f", basePrice));
                userViewHolder.Psychics_discountprice.setText("$" + String.format("%.2f", customerPrice));
            }

            // The thumbnail is the fourth entry of images. With fewer than four URLs the
            // placeholder is shown.
            strurl = psychicTestimonialResponseModel.get(position).images.size() > 3 ? psychicTestimonialResponseModel.get(position).images.get(3) : null;
            // With a null URL Picasso makes no request and only sets the placeholder. fit() waits
            // until the image view has been measured, centerCrop fills the circle, and noFade
            // turns off the fade-in.
            Picasso.with(context).load(strurl).placeholder(R.drawable.light_gray).centerCrop().noFade().fit()
                    .into(userViewHolder.Psychics_image, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        // On a failed load, rows other than position 0 get their fourth image URL
                        // replaced in the shared list by a string resource, so the next bind of
                        // that row loads that value. If the list has fewer than four entries, set
                        // throws and the catch only prints the trace.
                        @Override
                        public void onError() {
                            try {
                                if (position != 0) {
                                    psychicTestimonialResponseModel.get(position).images.set(3, context.getResources().getString(R.string.empty_image));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
            // The checks are ordered: OnCall, then OnBreak, then Available, then offline. Either
            // line or chat status can match, so a busy line outranks an available chat. If nothing
            // matches, availablityStatus is empty.
            availablityStatus = "";
            // Both lineStatus and chatStatus must be non-null here; equalsIgnoreCase called on a
            // null field would throw during bind.
            if (psychicTestimonialResponseModel.get(position).lineStatus.equalsIgnoreCase("OnCall") || psychicTestimonialResponseModel.get(position).chatStatus.equalsIgnoreCase("OnCall")) {
                availablityStatus = "busy";
            } else if (psychicTestimonialResponseModel.get(position).lineStatus.equalsIgnoreCase("OnBreak") || psychicTestimonialResponseModel.get(position).chatStatus.equalsIgnoreCase("OnBreak")) {
                availablityStatus = "busy";
            } else if (psychicTestimonialResponseModel.get(position).lineStatus.equalsIgnoreCase("Available") || psychicTestimonialResponseModel.get(position).chatStatus.equalsIgnoreCase("Available")) {
                availablityStatus = "available";
            } else if (psychicTestimonialResponseModel.get(position).lineStatus.equalsIgnoreCase("offline") || psychicTestimonialResponseModel.get(position).chatStatus.equalsIgnoreCase("offline")) {
                availablityStatus = "offline";
            }
            // CHAT SHOW HIDE CONDITION
            if (psychicTestimonialResponseModel.get(position).isDirectMessageEnabled
                    && availablityStatus.equalsIgnoreCase("offline")
                    && psychicTestimonialResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                userViewHolder.chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                    userViewHolder.chat_icon.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.chat_icon.setVisibility(View.GONE);
                }
            } else if (psychicTestimonialResponseModel.get(position).isChatEnabled && availablityStatus.equalsIgnoreCase("available") && psychicTestimonialResponseModel.get(position).chatStatus.equalsIgnoreCase("available")) {
                userViewHolder.chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                userViewHolder.chat_icon.setVisibility(View.VISIBLE);
            } else {
                if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                    if (psychicTestimonialResponseModel.get(position).isDirectMessageEnabled && psychicTestimonialResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                        userViewHolder.chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                        userViewHolder.chat_icon.setVisibility(View.VISIBLE);
                    } else {
                        userViewHolder.chat_icon.setVisibility(View.GONE);
                    }
                } else {
                    userViewHolder.chat_icon.setVisibility(View.GONE);
                }
            }

        }
        // This block runs outside the size check above. With queue position 0, the talk icon
        // appears when lineStatus is exactly "Available", case-sensitive unlike the checks above,
        // and the offline icon appears otherwise. Any other queue position shows the in-queue
        // icon. The icon is made visible on every path; only the hiatus block can hide it.
        if (psychicTestimonialResponseModel.get(position).customerPlaceInQueue == 0) {
            if (psychicTestimonialResponseModel.get(position).lineStatus.equals("Available")) {
                userViewHolder.phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                userViewHolder.phone_icon.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                userViewHolder.phone_icon.setVisibility(View.VISIBLE);
            }
        } else {
            userViewHolder.phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
            userViewHolder.phone_icon.setVisibility(View.VISIBLE);
        }

        //Hiatus
        if (psychicTestimonialResponseModel.get(position).onHiatus) {
            // Default text for a psychic with no return date; it is replaced below when a return
            // date exists.
            userViewHolder.onHiatusText.setText("I will be away until further notice");
            String onHiatusTimeInMillis = "9999999999999";
            // With a return date, the text shows it in "Mon D, YYYY" form and the millisecond
            // count is taken from the raw value.
            if (psychicTestimonialResponseModel.get(position).onHiatusReturnDate != null) {
                String convertedDate = ConvertJsonDateHatius(psychicTestimonialResponseModel.get(position).onHiatusReturnDate);
                userViewHolder.onHiatusText.setText("I will be away until " + convertedDate);
                // Strips the offset, then every character that is not a digit or a dot, so
                // "/Date(1500-0000)/" becomes "1500". A leftover dot or an empty result makes
                // Long.parseLong below throw during bind.
                onHiatusTimeInMillis = psychicTestimonialResponseModel.get(position).onHiatusReturnDate.replaceAll("-0000", "");
                onHiatusTimeInMillis = onHiatusTimeInMillis.replaceAll("[^\\d.]", "");
            }
            long currentTimeInMillis = System.currentTimeMillis();

            // While the current time is before the return time, the banner is shown and both CTA
            // icons are hidden, overriding what was set above.
            if (currentTimeInMillis < Long.parseLong(onHiatusTimeInMillis)) {
                userViewHolder.rl_hiatus.setVisibility(View.VISIBLE);
                userViewHolder.chat_icon.setVisibility(View.GONE);
                userViewHolder.phone_icon.setVisibility(View.GONE);
            }
        } else

        {
            // Holders are recycled, so the banner is hidden explicitly for psychics not on hiatus.
            userViewHolder.rl_hiatus.setVisibility(View.GONE);
        }


        // The listener captures the bound position and reads the shared list again at tap time.
        userViewHolder.chat_icon.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // The rest of the tap needs a non-empty shared list; with an empty list the tap
                // does nothing.
                if (psychicTestimonialResponseModel.size() > 0) {
                    // Decides between live chat (isChat) and a direct message (isDm) for
                    // chat-enabled psychics. Chat wins when chatStatus is "Available", offline
                    // messages are not blocked, and the phone line is offline or available. In
                    // every other enabled case, DM is chosen only if messageStatus is exactly
                    // "Available"; if not, neither flag is set. When isChatEnabled is false
                    // nothing is assigned, and both flags keep their values from the previous tap.
                    if (psychicTestimonialResponseModel.get(position).isChatEnabled) {
                        if (psychicTestimonialResponseModel.get(position).chatStatus.equals("Available")) {

                            if (!psychicTestimonialResponseModel.get(position).isOfflineMessageBlocked) {
                                if (psychicTestimonialResponseModel.get(position).lineStatus.equalsIgnoreCase("offline") || psychicTestimonialResponseModel.get(position).lineStatus.equalsIgnoreCase("available")) {
                                    isChat = true;
                                    isDm = false;
                                } else {
                                    if (psychicTestimonialResponseModel.get(position).messageStatus.equals("Available")) {
                                        isChat = false;
                                        isDm = true;
                                    } else {
                                        isChat = false;
                                        isDm = false;
                                    }
                                }
                            } else {
                                if (psychicTestimonialResponseModel.get(position).messageStatus.equals("Available")) {
                                    isChat = false;
                                    isDm = true;
                                } else {
                                    isChat = false;
                                    isDm = false;
                                }
                            }

                        } else {
                            if (psychicTestimonialResponseModel.get(position).messageStatus.equals("Available")) {
                                isChat = false;
                                isDm = true;
                            } else {
                                isChat = false;
                                isDm = false;
                            }
                        }
                    }

                    // Reloaded on each tap so that payment methods added after the adapter was
                    // built take effect.
                    isPaypal = sharedPreference.getIsPaypal();
                    isCard = sharedPreference.getIsCard();
                    isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                    if (context != null) {
                        if (!Validation.isEmptyString(psychicTestimonialResponseModel.get(position).psychicVideoURL)) {
                            isPsychicVideo = true;
                        } else {
                            isPsychicVideo = false;
                        }
                        // For analytics, ctaName is "chat" when chatStatus is exactly "Available"
                        // and "message" otherwise.
                        String ctaName = null;
                        if (psychicTestimonialResponseModel.get(position).chatStatus.equals("Available")) {
                            ctaName = "chat";
                        } else {
                            ctaName = "message";
                        }
                        // Event on cta tapped
                        new MixpanelGlobalEvents(context).CTA_Tapped(psychicTestimonialResponseModel.get(position), ctaName, "search testimonials results", null, "search testimonials results", isPsychicVideo + "");
                    }

                    // Every branch for existing customers fills this with a funding status and
                    // logs it. It is final so the API callback can use it.
                    final Bundle ctaClicked = new Bundle();

                    // Customer groups 0 and 16 skip the payment checks and go to account setup.
                    // The intent carries the whole psychic as JSON and also each field as its own
                    // extra. nc_confirmation_type is 0 when chat is available and 2 otherwise, and
                    // it is left out when chatStatus is empty. The flags written to
                    // SharedPreference and StaticVarUtils mark that this flow began from chat; the
                    // phone tap sets isChatFromNC to false instead.
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        Intent chatIntent = new Intent(context, SetupAccountActivityNC.class);
                        chatIntent.putExtra("psychic_details", new Gson().toJson(psychicTestimonialResponseModel.get(position)));
                        if (!Validation.isEmptyString(psychicTestimonialResponseModel.get(position).chatStatus)) {
                            if (psychicTestimonialResponseModel.get(position).chatStatus.equalsIgnoreCase("Available")) {
                                chatIntent.putExtra("nc_confirmation_type", 0);
                            } else {
                                chatIntent.putExtra("nc_confirmation_type", 2);
                            }
                        }
                        chatIntent.putExtra("extId", String.valueOf(psychicTestimonialResponseModel.get(position).extId));
                        chatIntent.putExtra("lineName", psychicTestimonialResponseModel.get(position).lineName);
                        // images.get(0) needs at least one image, and the cast on the images extra
                        // needs the list to be an ArrayList. If either fails, the click handler
                        // throws.
                        chatIntent.putExtra("image", psychicTestimonialResponseModel.get(position).images.get(0));
                        chatIntent.putExtra("extIds", String.valueOf(psychicTestimonialResponseModel.get(position).extId));
                        chatIntent.putExtra("lineName", psychicTestimonialResponseModel.get(position).lineName);
                        chatIntent.putExtra("tools", psychicTestimonialResponseModel.get(position).tools);
                        chatIntent.putExtra("skills", psychicTestimonialResponseModel.get(position).skills);
                        chatIntent.putExtra("specialities", psychicTestimonialResponseModel.get(position).specialities);
                        chatIntent.putExtra("totalReadings", psychicTestimonialResponseModel.get(position).totalReadings);
                        chatIntent.putExtra("usp", psychicTestimonialResponseModel.get(position).usp);
                        chatIntent.putExtra("basePrice", psychicTestimonialResponseModel.get(position).basePrice);
                        chatIntent.putExtra("style", psychicTestimonialResponseModel.get(position).style);
                        chatIntent.putExtra("serviceStartYear", psychicTestimonialResponseModel.get(position).serviceStartYear);
                        chatIntent.putStringArrayListExtra("images", (ArrayList<String>) psychicTestimonialResponseModel.get(position).images);
                        chatIntent.putExtra("chatStatus", psychicTestimonialResponseModel.get(position).chatStatus);
                        chatIntent.putExtra("isChatEnabled", psychicTestimonialResponseModel.get(position).isChatEnabled);
                        chatIntent.putExtra("isDirectMessageEnabled", psychicTestimonialResponseModel.get(position).isDirectMessageEnabled);
                        chatIntent.putExtra("lineStatus", psychicTestimonialResponseModel.get(position).lineStatus);
                        chatIntent.putExtra("customerPrice", psychicTestimonialResponseModel.get(position).customerPrice);
                        chatIntent.putExtra("messageStatusDisplay", psychicTestimonialResponseModel.get(position).messageStatusDisplay);
                        chatIntent.putExtra("peopleInQueue", psychicTestimonialResponseModel.get(position).peopleInQueue);
                        chatIntent.putExtra("estimatedWaitTime", psychicTestimonialResponseModel.get(position).estimatedWaitTime);
                        chatIntent.putExtra("isQueueEmpty", psychicTestimonialResponseModel.get(position).isQueueEmpty);
                        chatIntent.putExtra("isQueueFull", psychicTestimonialResponseModel.get(position).isQueueFull);
                        chatIntent.putExtra("onBreakMinutes", psychicTestimonialResponseModel.get(position).onBreakMinutes);
                        chatIntent.putExtra("customerPlaceInQueue", psychicTestimonialResponseModel.get(position).customerPlaceInQueue);
                        chatIntent.putExtra("isOfflineMessageBlocked", psychicTestimonialResponseModel.get(position).isOfflineMessageBlocked);
                        chatIntent.putExtra("groupId", psychicTestimonialResponseModel.get(position).groupId);
                        chatIntent.putExtra("overallScore", psychicTestimonialResponseModel.get(position).overallScore);
                        chatIntent.putExtra("responses", psychicTestimonialResponseModel.get(position).responses);
                        chatIntent.putExtra("isNewNcFlow", 2);
                        sharedPreference.setIsNewNcFlow(2);
                        chatIntent.putExtra("BackHandling", true);
                        sharedPreference.setIsSignUpChatFlow(true);
                        StaticVarUtils.isChatFromNC = true;
                        context.startActivity(chatIntent);
                    } else {
                        // The static NMO flag skips the network call: the funding status is logged
                        // and the NMO popup is shown.
                        if (TwilioApplication.isNmo) {
                            if (Logs.isFundAvailable(context, psychicTestimonialResponseModel.get(position).customerPrice)) {
                                ctaClicked.putString("funding_status", "funding sufficient");
                            } else {
                                ctaClicked.putString("funding_status", "funding insufficient");
                            }
                            Logs.newMixpanelEvent(context, ctaClicked);
                            nmoAlertPopUp.alertShow();
                        } else {
                            // Otherwise the customer detail response decides. Its callback repeats
                            // the NMO check using the server's flag, then logs funding and moves
                            // on to the payment and routing checks.
                            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                @Override
                                public void getCustDetailResponse(PaySettingResponseModel model) {

                                    if (model.nmo) {
                                        if (Logs.isFundAvailable(context, psychicTestimonialResponseModel.get(position).customerPrice)) {
                                            ctaClicked.putString("funding_status", "funding sufficient");
                                        } else {
                                            ctaClicked.putString("funding_status", "funding insufficient");
                                        }
                                        Logs.newMixpanelEvent(context, ctaClicked);
                                        nmoAlertPopUp.alertShow();
                                    } else {
                                        if (Logs.isFundAvailable(context, psychicTestimonialResponseModel.get(position).customerPrice)) {
                                            ctaClicked.putString("funding_status", "funding sufficient");
                                        } else {
                                            ctaClicked.putString("funding_status", "funding insufficient");
                                        }
                                        Logs.newMixpanelEvent(context, ctaClicked);
                                        // The event name follows the isChat/isDm decision made
                                        // above; if neither flag is set, no event is logged.
                                        if (isChat) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("eventMessage", "ec_chat_message_list");
                                            bundle.putString("customerId", model.customerId + "");
                                            bundle.putString("customerType", "Existing");
                                            bundle.putString("extId", psychicTestimonialResponseModel.get(position).extId + "");
                                            Logs.logEvent(context, bundle);
                                        } else if (isDm) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("eventMessage", "ec_dm_message_list");
                                            bundle.putString("customerId", model.customerId + "");
                                            bundle.putString("customerType", "Existing");
                                            bundle.putString("extId", psychicTestimonialResponseModel.get(position).extId + "");
                                            Logs.logEvent(context, bundle);
                                        }
                                        // Payment setup is forced only when there is no PayPal, no
                                        // card and no balance, and the account is not an employee
                                        // account (flag 1). The next check goes ahead when any of
                                        // card, PayPal or a balance is present. An employee
                                        // account with none of the three matches neither test, so
                                        // the tap ends after logging.
                                        if (!isPaypal && !isCard && isEmployeeAccount != 1 && model.availableDollarBalance == 0.0) {
                                            Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                            intent.putExtra("isFisrtPsychic", true);
                                            intent.putExtra("isCard", true);
                                            intent.putExtra("position", position);
                                            context.startActivity(intent);
                                        } else {
                                            if (isCard || isPaypal || model.availableDollarBalance != 0.0) {

                                                // Real-time chat through AppChatFlowType needs both
                                                // the helper's status check and the web chat
                                                // preference. The reservation passes ids and prices
                                                // as strings, except basePrice.
                                                if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psychicTestimonialResponseModel.get(position).chatStatus,
                                                        psychicTestimonialResponseModel.get(position).lineStatus) && sharedPreference.getisWebChatFlow()) {
                                                    AppChatFlowType.getInstance().init(context);
                                                    AppChatFlowType.getInstance().reserveChat(true, String.valueOf(psychicTestimonialResponseModel.get(position).extId),
                                                            psychicTestimonialResponseModel.get(position).lineName, String.valueOf(psychicTestimonialResponseModel.get(position).customerPrice),
                                                            psychicTestimonialResponseModel.get(position).basePrice);
                                                } else {
                                                    // This runs only with a non-empty chatStatus. The
                                                    // SMS route is used when its button would be visible
                                                    // and the SMS flow preference is on; otherwise the
                                                    // in-app chat screen opens. An empty chatStatus ends
                                                    // the tap here.
                                                    if (!Validation.isEmptyString(psychicTestimonialResponseModel.get(position).chatStatus)) {
                                                        if (SMSRedirection.getInstance().isMessageButtonVisible(activity,
                                                                psychicTestimonialResponseModel.get(position).isDirectMessageEnabled,
                                                                psychicTestimonialResponseModel.get(position).chatStatus, psychicTestimonialResponseModel.get(position).lineStatus,
                                                                psychicTestimonialResponseModel.get(position).isChatEnabled, psychicTestimonialResponseModel.get(position).messageStatus) && sharedPreference.getisSmsFlow()) {
                                                            SMSRedirection.getInstance().moveNext(activity, psychicTestimonialResponseModel.get(position).images,
                                                                    String.valueOf(psychicTestimonialResponseModel.get(position).extId), psychicTestimonialResponseModel.get(position).lineName,
                                                                    psychicTestimonialResponseModel.get(position).chatStatus);
                                                        } else {
                                                            moveChatScreen(position);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }

                                // Left empty; the NMO decision is made from model.nmo in
                                // getCustDetailResponse.
                                @Override
                                public void isNmoUser(boolean isNmo) {

                                }
                            });
                        }

                    }
                }
            }
        }
        );

        // The phone tap follows the chat tap's structure. Its analytics name is "talk" when
        // lineStatus is exactly "Available" and "callback" otherwise.
        userViewHolder.phone_icon.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                if (context != null) {
                    if (!Validation.isEmptyString(psychicTestimonialResponseModel.get(position).psychicVideoURL)) {
                        isPsychicVideo = true;
                    } else {
                        isPsychicVideo = false;
                    }
                    String ctaName = null;
                    if (psychicTestimonialResponseModel.get(position).lineStatus.equals("Available")) {
                        ctaName = "talk";
                    } else {
                        ctaName = "callback";
                    }
                    // Event on cta tapped
                    new MixpanelGlobalEvents(context).CTA_Tapped(psychicTestimonialResponseModel.get(position), ctaName, "search testimonials results", null, "search testimonials results", isPsychicVideo + "");
                }
                // Groups 0 and 16 log nc_phone_q_list and go to account setup with
                // nc_confirmation_type 1 for an available line and 3 otherwise. Unlike the chat
                // tap, this path does not set the signup chat flow preference, and it sets
                // isChatFromNC to false.
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "nc_phone_q_list");
                    Logs.logEvent(context, bundle);
                    Intent chatIntent = new Intent(context, SetupAccountActivityNC.class);
                    chatIntent.putExtra("psychic_details", new Gson().toJson(psychicTestimonialResponseModel.get(position)));
                    if (!Validation.isEmptyString(psychicTestimonialResponseModel.get(position).lineStatus)) {
                        if (psychicTestimonialResponseModel.get(position).lineStatus.equalsIgnoreCase("Available")) {
                            chatIntent.putExtra("nc_confirmation_type", 1);
                        } else {
                            chatIntent.putExtra("nc_confirmation_type", 3);
                        }
                    }
                    chatIntent.putExtra("extId", String.valueOf(psychicTestimonialResponseModel.get(position).extId));
                    chatIntent.putExtra("lineName", psychicTestimonialResponseModel.get(position).lineName);
                    chatIntent.putExtra("image", psychicTestimonialResponseModel.get(position).images.get(0));
                    chatIntent.putExtra("extIds", String.valueOf(psychicTestimonialResponseModel.get(position).extId));
                    chatIntent.putExtra("lineName", psychicTestimonialResponseModel.get(position).lineName);
                    chatIntent.putExtra("tools", psychicTestimonialResponseModel.get(position).tools);
                    chatIntent.putExtra("skills", psychicTestimonialResponseModel.get(position).skills);
                    chatIntent.putExtra("specialities", psychicTestimonialResponseModel.get(position).specialities);
                    chatIntent.putExtra("totalReadings", psychicTestimonialResponseModel.get(position).totalReadings);
                    chatIntent.putExtra("usp", psychicTestimonialResponseModel.get(position).usp);
                    chatIntent.putExtra("basePrice", psychicTestimonialResponseModel.get(position).basePrice);
                    chatIntent.putExtra("style", psychicTestimonialResponseModel.get(position).style);
                    chatIntent.putExtra("serviceStartYear", psychicTestimonialResponseModel.get(position).serviceStartYear);
                    chatIntent.putStringArrayListExtra("images", (ArrayList<String>) psychicTestimonialResponseModel.get(position).images);
                    chatIntent.putExtra("chatStatus", psychicTestimonialResponseModel.get(position).chatStatus);
                    chatIntent.putExtra("isChatEnabled", psychicTestimonialResponseModel.get(position).isChatEnabled);
                    chatIntent.putExtra("isDirectMessageEnabled", psychicTestimonialResponseModel.get(position).isDirectMessageEnabled);
                    chatIntent.putExtra("lineStatus", psychicTestimonialResponseModel.get(position).lineStatus);
                    chatIntent.putExtra("customerPrice", psychicTestimonialResponseModel.get(position).customerPrice);
                    chatIntent.putExtra("messageStatusDisplay", psychicTestimonialResponseModel.get(position).messageStatusDisplay);
                    chatIntent.putExtra("peopleInQueue", psychicTestimonialResponseModel.get(position).peopleInQueue);
                    chatIntent.putExtra("estimatedWaitTime", psychicTestimonialResponseModel.get(position).estimatedWaitTime);
                    chatIntent.putExtra("isQueueEmpty", psychicTestimonialResponseModel.get(position).isQueueEmpty);
                    chatIntent.putExtra("isQueueFull", psychicTestimonialResponseModel.get(position).isQueueFull);
                    chatIntent.putExtra("onBreakMinutes", psychicTestimonialResponseModel.get(position).onBreakMinutes);
                    chatIntent.putExtra("customerPlaceInQueue", psychicTestimonialResponseModel.get(position).customerPlaceInQueue);
                    chatIntent.putExtra("isOfflineMessageBlocked", psychicTestimonialResponseModel.get(position).isOfflineMessageBlocked);
                    chatIntent.putExtra("groupId", psychicTestimonialResponseModel.get(position).groupId);
                    chatIntent.putExtra("overallScore", psychicTestimonialResponseModel.get(position).overallScore);
                    chatIntent.putExtra("responses", psychicTestimonialResponseModel.get(position).responses);
                    chatIntent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    chatIntent.putExtra("BackHandling", true);
                    StaticVarUtils.isChatFromNC = false;
                    context.startActivity(chatIntent);
                } else {
                    // NMO customers only see the popup; this path logs no funding event.
                    if (TwilioApplication.isNmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel model) {

                                if (model.nmo) {
                                    nmoAlertPopUp.alertShow();
                                } else {
                                    // The list is checked again when the response arrives, before
                                    // any index into it.
                                    if (psychicTestimonialResponseModel.size() > 0) {
                                        // Records which screen started the call, for later call
                                        // handling.
                                        StaticVarUtils.callHandlerIdentifier = "testimonial search";
                                        // Without PayPal, card or balance, the customer is sent to
                                        // payment setup. Unlike the chat tap, employee accounts
                                        // get no exemption here.
                                        if (!isPaypal && !isCard && model.availableDollarBalance == 0.0) {
                                            Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                            intent.putExtra("isFisrtPsychic", true);
                                            intent.putExtra("isCard", true);
                                            intent.putExtra("position", position);
                                            context.startActivity(intent);
                                        } else {
                                            if (!isCard && !isPaypal && model.availableDollarBalance == 0.0) {
                                                if (PsychicsListFragment.isFromLowFund) {
                                                    if (psychicTestimonialResponseModel.get(position).customerPlaceInQueue == 0) {
                                                        new CallHandler(context, psychicTestimonialResponseModel.get(position));
                                                    } else {
                                                        new CallHandler(context, psychicTestimonialResponseModel.get(position), true);
                                                    }
                                                    PsychicsListFragment.isFromLowFund = false;
                                                }
                                            } else {
                                                // Queue position 0 starts a call with the
                                                // two-argument constructor; any other position uses
                                                // the three-argument one with true. The handler is
                                                // kept so onActivityResult can reach it.
                                                if (psychicTestimonialResponseModel.get(position).customerPlaceInQueue == 0) {
                                                    callHandler = new CallHandler(context, psychicTestimonialResponseModel.get(position));
                                                } else {
                                                    callHandler = new CallHandler(context, psychicTestimonialResponseModel.get(position), true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void isNmoUser(boolean isNmo) {

                            }
                        });
                    }

                }
            }
        });
        // Opens the bio screen with bioTestimonial true and the other source flags false. It also
        // sets the filter back-handling preference and the static screen identifier. Any exception
        // while building the intent, such as a failed cast of images, is caught, and the tap then
        // does nothing.
        userViewHolder.Psychics_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sharedPreference.setIsFilterBackHandling(true);
                    Intent intent = new Intent(context, PsychicsBioActivity.class);
                    intent.putExtra("isSearch", false);
                    intent.putExtra("isFromChat", false);
                    intent.putExtra("isFromList", false);
                    intent.putExtra("bioTestimonial", true);
                    intent.putExtra("isFromMyReading", false);
                    intent.putExtra("extIds", String.valueOf(psychicTestimonialResponseModel.get(position).extId));
                    intent.putExtra("lineName", psychicTestimonialResponseModel.get(position).lineName);
                    intent.putExtra("tools", psychicTestimonialResponseModel.get(position).tools);
                    intent.putExtra("skills", psychicTestimonialResponseModel.get(position).skills);
                    intent.putExtra("specialities", psychicTestimonialResponseModel.get(position).specialities);
                    intent.putExtra("totalReadings", psychicTestimonialResponseModel.get(position).totalReadings);
                    intent.putExtra("usp", psychicTestimonialResponseModel.get(position).usp);
                    intent.putExtra("messageStatus", psychicTestimonialResponseModel.get(position).messageStatus);
                    intent.putExtra("basePrice", psychicTestimonialResponseModel.get(position).basePrice);
                    intent.putExtra("style", psychicTestimonialResponseModel.get(position).style);
                    intent.putExtra("serviceStartYear", psychicTestimonialResponseModel.get(position).serviceStartYear);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) psychicTestimonialResponseModel.get(position).images);
                    intent.putExtra("chatStatus", psychicTestimonialResponseModel.get(position).chatStatus);
                    intent.putExtra("isChatEnabled", psychicTestimonialResponseModel.get(position).isChatEnabled);
                    intent.putExtra("isDirectMessageEnabled", psychicTestimonialResponseModel.get(position).isDirectMessageEnabled);
                    intent.putExtra("lineStatus", psychicTestimonialResponseModel.get(position).lineStatus);
                    intent.putExtra("customerPrice", psychicTestimonialResponseModel.get(position).customerPrice);
                    intent.putExtra("isFavorite", psychicTestimonialResponseModel.get(position).isFavorite);
                    intent.putExtra("isCustomerPick", psychicTestimonialResponseModel.get(position).isCustomerPick);
                    intent.putExtra("isStaffPick", psychicTestimonialResponseModel.get(position).isStaffPick);
                    intent.putExtra("isRisingStar", psychicTestimonialResponseModel.get(position).isRisingStar);
                    intent.putExtra("isElitePsychic", psychicTestimonialResponseModel.get(position).isElitePsychic);
                    intent.putExtra("isNewPsychic", psychicTestimonialResponseModel.get(position).isNewPsychic);
                    intent.putExtra("peopleInQueue", psychicTestimonialResponseModel.get(position).peopleInQueue);
                    intent.putExtra("estimatedWaitTime", psychicTestimonialResponseModel.get(position).estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", psychicTestimonialResponseModel.get(position).isQueueEmpty);
                    intent.putExtra("isQueueFull", psychicTestimonialResponseModel.get(position).isQueueFull);
                    intent.putExtra("onBreakMinutes", psychicTestimonialResponseModel.get(position).onBreakMinutes);
                    intent.putExtra("customerPlaceInQueue", psychicTestimonialResponseModel.get(position).customerPlaceInQueue);
                    intent.putExtra("isOfflineMessageBlocked", psychicTestimonialResponseModel.get(position).isOfflineMessageBlocked);
                    intent.putExtra("groupId", psychicTestimonialResponseModel.get(position).groupId);
                    intent.putExtra("overallScore", psychicTestimonialResponseModel.get(position).overallScore);
                    intent.putExtra("PsyVideoUrl", psychicTestimonialResponseModel.get(position).psychicVideoURL);
                    intent.putExtra("responses", psychicTestimonialResponseModel.get(position).responses);
                    StaticVarUtils.screenIdentifier = "testimonial search";
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    context.startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the static list; a null list gives 0 rows.
        return psychicTestimonialResponseModel == null ? 0 : psychicTestimonialResponseModel.size();
    }

    /**
     * Looks up every view of the card once when the holder is created, so bind can set them
     * without searching again.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        CircleImageView Psychics_image;
        TextView Psychics_name, normal_Psychics_price, Psychics_price, Psychics_discountprice, Psychic_Star_rating, Psychic_Star_overallscore, tesmonial_first_desc, tesmonial_second_desc, tesmonial_third_desc, author_first, author_second, author_third;
        ImageView chat_icon, phone_icon;
        private LinearLayout ll_discountprice;
        private RelativeLayout layDescFirst, layDescSecond, layDescThird;
        private View viewOne,viewTwo,viewThree;
        RelativeLayout rl_hiatus;
        CustomFontTextView onHiatusText;

        public UserViewHolder(View v) {
            super(v);
            Psychics_image = (CircleImageView) v.findViewById(R.id.psy_img);
            Psychics_name = (TextView) v.findViewById(R.id.psy_name);
            normal_Psychics_price = (TextView) v.findViewById(R.id.normal_psy_price);
            Psychics_price = (TextView) v.findViewById(R.id.psychics_price);
            Psychics_discountprice = (TextView) v.findViewById(R.id.psychics_discountprice);
            Psychic_Star_rating = (TextView) v.findViewById(R.id.star_rating);
            Psychic_Star_overallscore = (TextView) v.findViewById(R.id.star_response);
            tesmonial_first_desc = (TextView) v.findViewById(R.id.fiest_desc);
            tesmonial_second_desc = (TextView) v.findViewById(R.id.second_desc);
            tesmonial_third_desc = (TextView) v.findViewById(R.id.third_desc);
            author_first = (TextView) v.findViewById(R.id.first_author_name);
            author_second = (TextView) v.findViewById(R.id.second_author_name);
            author_third = (TextView) v.findViewById(R.id.third_author_name);
            chat_icon = (ImageView) v.findViewById(R.id.chat_icon);
            phone_icon = (ImageView) v.findViewById(R.id.phone_icon);
            ll_discountprice = (LinearLayout) v.findViewById(R.id.ll_psychics_discountprice);
            layDescFirst = (RelativeLayout) v.findViewById(R.id.testimonial_first);
            layDescSecond = (RelativeLayout) v.findViewById(R.id.testimonial_second);
            layDescThird = (RelativeLayout) v.findViewById(R.id.testimonial_third);
            viewOne = v.findViewById(R.id.view_one);
            viewTwo = v.findViewById(R.id.view_two);
            viewThree = v.findViewById(R.id.view_three);
            // These two use the generic findViewById, so the type comes from the field they are
            // assigned to.
            rl_hiatus = v.findViewById(R.id.rl_hiatus);
            onHiatusText  = v.findViewById(R.id.ec_hiatus_text);
        }
    }

    /**
     * Opens ChatActivity for the psychic at position, with the profile and queue fields as extras.
     * Unlike the account setup intent, it carries no JSON copy, group id, score or response count.
     * It also sets the static logging screen identifier, and images.get(0) needs at least one
     * image.
     */
    private void moveChatScreen(int position) {
        StaticVarUtils.logglyScreenIdentifier = "PsychicList -> PsychicTestimonialSearch";
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("extId", String.valueOf(psychicTestimonialResponseModel.get(position).extId));
        chatIntent.putExtra("lineName", psychicTestimonialResponseModel.get(position).lineName);
        chatIntent.putExtra("image", psychicTestimonialResponseModel.get(position).images.get(0));
        chatIntent.putExtra("extIds", String.valueOf(psychicTestimonialResponseModel.get(position).extId));
        chatIntent.putExtra("lineName", psychicTestimonialResponseModel.get(position).lineName);
        chatIntent.putExtra("tools", psychicTestimonialResponseModel.get(position).tools);
        chatIntent.putExtra("skills", psychicTestimonialResponseModel.get(position).skills);
        chatIntent.putExtra("specialities", psychicTestimonialResponseModel.get(position).specialities);
        chatIntent.putExtra("totalReadings", psychicTestimonialResponseModel.get(position).totalReadings);
        chatIntent.putExtra("usp", psychicTestimonialResponseModel.get(position).usp);
        chatIntent.putExtra("basePrice", psychicTestimonialResponseModel.get(position).basePrice);
        chatIntent.putExtra("style", psychicTestimonialResponseModel.get(position).style);
        chatIntent.putExtra("serviceStartYear", psychicTestimonialResponseModel.get(position).serviceStartYear);
        chatIntent.putStringArrayListExtra("images", (ArrayList<String>) psychicTestimonialResponseModel.get(position).images);
        chatIntent.putExtra("chatStatus", psychicTestimonialResponseModel.get(position).chatStatus);
        chatIntent.putExtra("isChatEnabled", psychicTestimonialResponseModel.get(position).isChatEnabled);
        chatIntent.putExtra("isDirectMessageEnabled", psychicTestimonialResponseModel.get(position).isDirectMessageEnabled);
        chatIntent.putExtra("lineStatus", psychicTestimonialResponseModel.get(position).lineStatus);
        chatIntent.putExtra("customerPrice", psychicTestimonialResponseModel.get(position).customerPrice);
        chatIntent.putExtra("messageStatusDisplay", psychicTestimonialResponseModel.get(position).messageStatusDisplay);
        chatIntent.putExtra("peopleInQueue", psychicTestimonialResponseModel.get(position).peopleInQueue);
        chatIntent.putExtra("estimatedWaitTime", psychicTestimonialResponseModel.get(position).estimatedWaitTime);
        chatIntent.putExtra("isQueueEmpty", psychicTestimonialResponseModel.get(position).isQueueEmpty);
        chatIntent.putExtra("isQueueFull", psychicTestimonialResponseModel.get(position).isQueueFull);
        chatIntent.putExtra("onBreakMinutes", psychicTestimonialResponseModel.get(position).onBreakMinutes);
        chatIntent.putExtra("customerPlaceInQueue", psychicTestimonialResponseModel.get(position).customerPlaceInQueue);
        chatIntent.putExtra("isOfflineMessageBlocked", psychicTestimonialResponseModel.get(position).isOfflineMessageBlocked);
        context.startActivity(chatIntent);
    }

    /**
     * Turns a JSON date such as "/Date(<millis>-0000)/" into the millisecond number and formats it
     * as "yyyy/MM/dd HH:mm" in Locale.ENGLISH. dateDiff parses that string again with
     * Locale.ENGLISH. A null input or a non-numeric remainder throws, and nothing here catches it.
     */
    public String ConvertJsonDate(String json_date) {
        Calendar c = Calendar.getInstance();
        json_date = json_date.replace("/Date(", "");
        json_date = json_date.replace("-0000", "");
        json_date = json_date.replace(")/", "");
        // Minute precision drops the seconds, and the formatter uses the device's default time
        // zone, the same as dateDiff's formatter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        c.setTimeInMillis(Long.valueOf(json_date));
        return String.valueOf(sdf.format(c.getTime()));
    }

    /**
     * Measures from endDate to now; startDate is not read. Now is formatted and parsed with the
     * same minute pattern, so both ends fall on whole minutes. The largest non-zero unit is stored
     * in lastUpdate and returned: years as days/365, then months as days/30, then days, hours and
     * minutes. For example, 400 days gives "1y", 45 days "1m", 10 days "10d", and 5 hours 20
     * minutes "5h". The suffix "m" stands for both months and minutes.
     */
    public String dateDiff(String startDate, String endDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);
        String presentDate = simpleDateFormat.format(new Date());
        try {
            Date date1 = null, date2 = null;
            // A parse failure is only printed. The null date then throws at the subtraction, the
            // outer catch swallows it, and the earlier lastUpdate is returned.
            try {
                date1 = simpleDateFormat.parse(presentDate);
                date2 = simpleDateFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long difference = date1.getTime() - date2.getTime();
            // With minute-aligned inputs, the difference is a multiple of 60000 ms and
            // differenceSeconds is 0. A change within the current minute therefore matches no
            // branch and leaves lastUpdate unchanged.
            long differenceSeconds = (difference / 1000) % 60;
            long differenceMinutes = (difference / (60 * 1000)) % 60;
            long differenceHours = (difference / (60 * 60 * 1000)) % 24;

            // Whole days by integer division; years and months are derived from days, not from
            // calendar fields.
            long days = difference / (1000 * 60 * 60 * 24);
            long years = days / 365;
            long months = days / 30;
            System.out.print(days + " days, ");
            System.out.print(differenceHours + " hours, ");
            System.out.print(differenceMinutes + " minutes, ");
            System.out.print(differenceSeconds + " seconds.");
            System.out.print(years + " year.");
            System.out.print(months + " month.");

            // The long values are widened to double for comparison with 0.0, which gives the same
            // result as comparing with 0.
            if (years != 0.0) {
                lastUpdate = years + "y";
            } else if (months != 0.0) {
                lastUpdate = months + "m";
            } else if (days != 0.0) {
                lastUpdate = days + "d";
            } else if (days == 0.0 && differenceHours != 0.0) {
                lastUpdate = differenceHours + "h";
            } else if (days == 0.0 && differenceHours == 0.0 && differenceMinutes != 0.0) {
                lastUpdate = differenceMinutes + "m";
            } else if (days == 0.0 && differenceHours == 0.0 && differenceMinutes == 0.0 && differenceSeconds != 0.0) {
                lastUpdate = differenceSeconds + "s";
            }

            Log.e("lastUpdate", lastUpdate);
        } catch (Exception ex) {

        }
        return lastUpdate;

    }

    /**
     * Splits the search text on '*'. For each term it looks in the testimonial for three
     * spellings: all upper case, first letter capitalised with the rest as typed, and all lower
     * case. indexOf finds only the first occurrence of each spelling. The three setSpan calls
     * reuse one StyleSpan per term, and setting a span that is already attached moves it, so the
     * capitalised match, applied last, takes precedence. The result replaces the text view's
     * content.
     */
    public void boldTestimonial(String testimonial, TextView textView) {
        try {
            SpannableStringBuilder str = new SpannableStringBuilder(testimonial);
            String[] txt;
            String last1;
            txt = tesimonialSearchPsyData.split("\\*");

            for (int ij = 0; ij < txt.length; ij++) {
                last1 = txt[ij];
                // An empty term, from a leading '*' or two adjacent ones, throws at charAt(0). A
                // null search text fails the same way. The catch below then skips setText, so the
                // view keeps its earlier text.
                String st = "" + last1.charAt(0);
                String last2 = st.toUpperCase();
                last1 = last1.substring(1, last1.length());
                last2 = last2 + last1;

                int sIndex1 = 0, eIndex1 = 0, sIndex2 = 0, eIndex2 = 0, sIndex3 = 0, eIndex3 = 0;

                // The match is case-sensitive against the testimonial as written, which is why
                // each spelling is searched separately.
                sIndex1 = testimonial.indexOf(txt[ij].toUpperCase());
                eIndex1 = txt[ij].toUpperCase().length() + sIndex1;

                sIndex2 = testimonial.indexOf(last2);
                eIndex2 = last2.length() + sIndex2;

                sIndex3 = testimonial.indexOf(txt[ij].toLowerCase());
                eIndex3 = txt[ij].toLowerCase().length() + sIndex3;

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

                Log.e("index", "" + sIndex3);
                Log.e("Texxxxxxx", testimonial);
                Log.e("last_postion", "" + eIndex3);

                if (testimonial.indexOf(txt[ij].toLowerCase()) != -1) {
                    str.setSpan(boldSpan, sIndex3, eIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // last2.toUpperCase() equals the term in upper case, so this tests the same string
                // whose range sIndex1 to eIndex1 was found above.
                if (testimonial.indexOf(last2.toUpperCase()) != -1) {
                    str.setSpan(boldSpan, sIndex1, eIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (testimonial.indexOf(last2) != -1) {
                    str.setSpan(boldSpan, sIndex2, eIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(str);
        } catch (Exception ex) {

        }
    }

    /**
     * Strips the raw value the same way ConvertJsonDate does, then builds "Mon D, YYYY" from a
     * fixed English month table. The device's default time zone, through Calendar, decides which
     * calendar date a timestamp falls on. A non-numeric remainder throws from Long.valueOf.
     */
    public String ConvertJsonDateHatius(String json_date) {
        Calendar c = Calendar.getInstance();
        json_date = json_date.replace("/Date(", "");
        json_date = json_date.replace("-0000", "");
        json_date = json_date.replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        c.setTimeInMillis(Long.valueOf(json_date));
        String dateDisplay = "";
        // Calendar.MONTH counts from 0, so +1 maps January to case 1.
        switch (c.get(Calendar.MONTH) + 1) {

            case 1:
                dateDisplay = "Jan";
                break;
            case 2:
                dateDisplay = "Feb";
                break;
            case 3:
                dateDisplay = "Mar";
                break;
            case 4:
                dateDisplay = "Apr";
                break;
            case 5:
                dateDisplay = "May";
                break;
            case 6:
                dateDisplay = "Jun";
                break;
            case 7:
                dateDisplay = "Jul";
                break;
            case 8:
                dateDisplay = "Aug";
                break;
            case 9:
                dateDisplay = "Sep";
                break;
            case 10:
                dateDisplay = "Oct";
                break;
            case 11:
                dateDisplay = "Nov";
                break;
            case 12:
                dateDisplay = "Dec";
                break;
            default:
                dateDisplay = "Invalid month";
                break;
        }
        // The day has no leading zero, so the fifth day prints as 5.
        dateDisplay = dateDisplay + " " + c.get(Calendar.DAY_OF_MONTH) + ", " + c.get(Calendar.YEAR);
        return dateDisplay;
    }

    /**
     * The host screen must call this when a result comes back. Only the CallHandler saved by the
     * phone tap is notified, and nothing happens if none was created.
     */
    public void onActivityResult() {
        if (callHandler != null) {
            callHandler.onActivityResult();
            Log.e("callHandler_popup", "testimonialpopup");
        }
    }

}
