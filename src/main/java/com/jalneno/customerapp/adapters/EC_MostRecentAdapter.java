/*
 * Feeds a ViewPager with one card per psychic in ec_most_recent, filling each inflated card with a
 * photo, read count, price, availability icons and a hiatus banner. bind finds the card's widgets
 * and stores them in the adapter's fields. setPsychicStatus, setPsychicCall, setPsychicChat and
 * setPsychicBio then style those same widgets and attach their click handlers. Every tap sets the
 * isFromChat, isFromCall or isFromBio flags and calls getPsychicDetail, which fetches the
 * psychic's bio. In its async success callback it routes by those flags to account setup, a
 * payment-method screen, chat, SMS, a call handler or the bio screen. The host must forward
 * activity results through onMostRecentActivityResult so a call started here can carry on.
 */
package com.jalneno.customerapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.response_model.MostRecentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.OmValidation;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Each page's view is also its key object. The per-card widgets live in instance fields rather
 * than a holder, so after each bind they point at the widgets of the card bound last.
 */
public class EC_MostRecentAdapter extends PagerAdapter {
    /**
     * Reassigned from the freshly inflated card on every bind call, and the listeners set in that
     * same bind are attached to whichever widgets these fields hold at that moment.
     */
    ImageView Psychics_image, Psychics_image1, chat_icon, chat_icon1, phone_icon, phone_icon1;
    TextView Psychics_name, last_reading, last_readings, last_readings1, last_reading_time, read_time, psy_status, psy_name;
    /**
     * Backing list for the pager: the page count and the item each page binds both come from it,
     * so callers that change it must call notifyDataSetChanged, as PagerAdapter requires.
     */
    public List<MostRecentResponseModel.Result> ec_most_recent = new ArrayList<>();
    CardView cardView;
    FrameLayout ec_no_most_readwith;
    ProgressBar progressBar, progressBarBottom;
    LinearLayout layout_multiple_most_reading;
    LinearLayout lllay_call;
    Context context;
    RelativeLayout rrl_hiatus;
    CustomFontTextView onHiatusText;
    int pageIndex = 0, totalCount = 0, totalPages = 0;
    public int pageSize = 10;
    /**
     * Created only in the call branch of getPsychicDetail once a paying customer taps call;
     * onMostRecentActivityResult forwards to it and does nothing while it is null.
     */
    private CallHandler mMostRecentCallHandler;
    private int customerPlaceInQueue = 0;
    /**
     * Elevation taken from the first card that reports a nonzero value; 0 means not read yet, so
     * instantiateItem keeps trying on each page until it gets one.
     */
    private float mBaseElevation;
    Activity activity;
    /**
     * Latest bio response from getPsychicDetail; both the success callback and its nested
     * customer-detail callback read this field, so a newer response replaces the psychic they act
     * on.
     */
    PsychicBioResponseModel rsForCall = null;
    /**
     * Set to the extId of the psychic for whom the call branch last created a CallHandler.
     */
    public int mMostRecentExtId;
    /**
     * Refreshed from the stored tokens on every bind.
     */
    public String custId = "";
    /**
     * Tap-intent flags set by the click listeners and read later inside the async success callback
     * of getPsychicDetail, which checks chat first, then call, then bio.
     */
    private boolean isFromChat, isFromCall, isFromBio, isPsychicVideo;
    private String location = "most read with card", availablityStatus;
    String ctaContent, psychicsVideo;
    private SharedPreference sharedPreference;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private PsychicPriceEvents psychicPriceEvents;
    /**
     * Payment snapshot from SharedPreference, seeded in the constructor and reread on each call
     * tap and inside each success callback before the payment checks use it.
     */
    private boolean isPaypal;
    private boolean isCard;
    /**
     * Compared with 1 only in the chat payment check; the call payment check never reads it.
     */
    private int isEmployeeAccount;
    TextView txt_psychics_price, txt_normalPrice, txt_discountPrice;
    private PsychicsListFragment psychicsListFragment;
    private LinearLayout llChatOnlyTag, llChatOnlyMsg;
    /**
     * Index of the page most recently instantiated, which the chat flow passes to
     * ChoosePaymentMethodActivity; the pager may build neighbours of the visible page, so it need
     * not match the page on screen.
     */
    private int position;
    /**
     * Uses the activity both as the context and as the launcher for new screens, builds the
     * helpers that need it, and seeds the payment flags from preferences before any card is bound.
     */
    public EC_MostRecentAdapter(Activity activity, PsychicsListFragment psychicsListFragment) {
        this.activity = activity;
        this.context = activity;
        sharedPreference = new SharedPreference(context);
        nmoAlertPopUp = new NmoAlertPopUp(activity);
        customerGetDetailAPI = new CustomerGetDetailAPI(activity);
        psychicPriceEvents = new PsychicPriceEvents(activity);
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        this.psychicsListFragment = psychicsListFragment;
    }

    /**
     * Returns 0 until a page has been instantiated whose card reports a nonzero elevation.
     */
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, so instantiateItem and bind never run.
        return ec_most_recent.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page, so the text, visibility and paint flags that bind
        // sets always start from the layout defaults.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.ec_recent_reading_adapter, container, false);

        // Inflate is called with attachToRoot false, so this addView is the only place the page
        // joins the pager, and it happens before binding.
        container.addView(view);
        // Overwritten on every instantiation, so it ends up holding the last page index built.
        this.position = position;
        // get throws IndexOutOfBoundsException for a position beyond the list, so getCount and
        // ec_most_recent must agree whenever the pager asks for a page.
        bind(ec_most_recent.get(position), view);

        CardView cardView = view.findViewById(R.id.cardView);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBarBottom = view.findViewById(R.id.progress_bar_bottom);
        // Only the first nonzero elevation is kept; later cards never replace it.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed from the container
        // directly.
        container.removeView((View) object);
    }

    /**
     * Fills one card from item and wires its taps, storing every widget in an instance field so
     * the helpers called at the end style this same card. Precondition: item.psychic is non-null,
     * and its lineStatus, chatStatus and messageStatus must be non-null for setPsychicStatus.
     */
    private void bind(final MostRecentResponseModel.Result item, View view) {
        cardView = view.findViewById(R.id.cardview_most_recent_reading);
        Psychics_image = view.findViewById(R.id.psy_img1);
        Psychics_image1 = view.findViewById(R.id.psy_img);
        Psychics_name = view.findViewById(R.id.psy_name);
        last_reading = view.findViewById(R.id.last_read);
        last_readings = view.findViewById(R.id.last_reads);
        last_readings1 = view.findViewById(R.id.last_read1);
        last_reading_time = view.findViewById(R.id.last_read_time);
        read_time = view.findViewById(R.id.read_time);
        chat_icon = view.findViewById(R.id.chatButton);
        chat_icon1 = view.findViewById(R.id.chatButton1);
        phone_icon = view.findViewById(R.id.callButton);
        phone_icon1 = view.findViewById(R.id.callButton1);
        psy_status = view.findViewById(R.id.psy_status);
        lllay_call = view.findViewById(R.id.lay_callll);
        rrl_hiatus = view.findViewById(R.id.rr_hiatus);
        onHiatusText = view.findViewById(R.id.ecrr_on_hiatus_text);
        psy_name = view.findViewById(R.id.psy_name);
        txt_normalPrice = view.findViewById(R.id.normal_psychics_price);
        txt_discountPrice = view.findViewById(R.id.psychics_discountprice);
        txt_psychics_price = view.findViewById(R.id.psychics_price);
        ec_no_most_readwith = view.findViewById(R.id.ec_no_most_readwith);
        layout_multiple_most_reading = view.findViewById(R.id.layout_multiple_most_reading);
        custId = AppPreferences.getTokens(activity).userId;

        llChatOnlyTag = view.findViewById(R.id.chat_only_tag);
        llChatOnlyMsg = view.findViewById(R.id.chat_only_msg);
        // When the psychic has no image list, this whole block is skipped and the card keeps the
        // layout's own texts, visibilities and prices.
        if (item.psychic.images != null) {
            ec_no_most_readwith.setVisibility(View.GONE);
            layout_multiple_most_reading.setVisibility(View.VISIBLE);
            last_reading.setText("You’ve read\nwith:");
            // Loads the third image URL, so a list with fewer than three entries throws here; the
            // blank drawable shows while loading and on a failed load.
            Picasso.with(activity).load(item.psychic.images.get(2))
                    .placeholder(R.drawable.psychicimg_blank)
                    .error(R.drawable.psychicimg_blank)
                    .centerCrop()
                    .noFade()
                    .fit().into(Psychics_image);

            Psychics_name.setText(item.psychic.lineName);
            last_reading_time.setText("\n" + item.psychic.lineName);
            read_time.setVisibility(View.VISIBLE);

            // Singular only for exactly one reading: a count of 1 shows "1 Time", 3 shows "3
            // Times", and 0 shows "0 Times".
            if (item.mostReadCount == 1) {
                read_time.setText(item.mostReadCount + " Time");
            } else {
                read_time.setText(item.mostReadCount + " Times");
            }
            last_reading_time.setTextColor(Color.parseColor("#000000"));
            last_reading_time.setGravity(Gravity.RIGHT);
            psy_status.setVisibility(View.GONE);
            psy_name.setText(item.psychic.lineName);
            // Three price layouts follow. A nonzero group discount for a new customer wins;
            // otherwise an equal customer price and base price shows one plain price; otherwise
            // the base price is struck through beside the customer price.
            float normal_price = item.psychic.basePrice;
            float discountPrice = PsychicsDiscountPrice.getDiscountPrice(item.psychic.groupId);
            // Example: base 3.99 with a group discount of 1.99 for a new customer shows
            // "$3.99/min" struck through beside "$1.99/min".
            if (discountPrice != 0 && PsychicsListFragment.isNewCustomer) {
                txt_discountPrice.setVisibility(View.VISIBLE);
                txt_psychics_price.setVisibility(View.VISIBLE);
                txt_normalPrice.setVisibility(View.GONE);
                // %.2f rounds to two decimals with the default locale's separator, so 4.5 prints
                // as "4.50"; the font and bold tags are rendered by Html.fromHtml.
                String strBasePrice = "<font color=#343434><b>$" +
                        String.format("%.2f", normal_price).trim()
                        + "</b></font><font color=#343434>/min</font>";

                txt_psychics_price.setText(Html.fromHtml(strBasePrice));

                String price = "<font color=#f5840d><b>$" +
                        String.format("%.2f", discountPrice).trim()
                        + "</b></font><font color=#f5840d>/min</font>";
                txt_discountPrice.setText(Html.fromHtml(price));

                // The strike flag is OR'd into the current flags, and since each page view is
                // freshly inflated, no strike carries over from an earlier card.
                txt_psychics_price.setPaintFlags(txt_psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (item.psychic.customerPrice == item.psychic.basePrice) {
                txt_discountPrice.setVisibility(View.GONE);
                txt_psychics_price.setVisibility(View.GONE);
                txt_normalPrice.setVisibility(View.VISIBLE);

                String strBasePrice = "<font color=#343434><b>$" +
                        String.format("%.2f", normal_price).trim()
                        + "</b></font><font color=#343434>/min</font>";
                txt_normalPrice.setText(Html.fromHtml(strBasePrice));
            } else {
                // Example: base 4.99 and customer price 3.99 show "$4.99/min" struck through
                // beside "$3.99/min".
                float discount_price = item.psychic.customerPrice;
                txt_discountPrice.setVisibility(View.VISIBLE);
                txt_psychics_price.setVisibility(View.VISIBLE);
                txt_normalPrice.setVisibility(View.GONE);
                String strBasePrice = "<font color=#343434><b>$" +
                        String.format("%.2f", normal_price).trim()
                        + "</b></font><font color=#999999>/min</font>";

                txt_psychics_price.setText(Html.fromHtml(strBasePrice));

                String price = "<font color=#f5840d><b>$" +
                        String.format("%.2f", discount_price).trim()
                        + "</b></font><font color=#f5840d>/min</font>";
                txt_discountPrice.setText(Html.fromHtml(price));

                txt_psychics_price.setPaintFlags(txt_psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        // Read again after the picture and price block, from the same stored tokens as before.
        custId = AppPreferences.getTokens(activity).userId;
        // Order matters: setPsychicStatus may set the hiatus banner and call row for chat-only
        // psychics, and the hiatus block below runs last, so any visibility it sets overrides
        // theirs.
        setPsychicStatus(item, view);
        setPsychicCall(item, view);
        setPsychicChat(item, view);
        setPsychicBio(item, view);

        // The banner starts with the open-ended text and is replaced by a dated one when a return
        // date is present.
        if (item.psychic.onHiatus) {
            rrl_hiatus.setVisibility(View.VISIBLE);
            onHiatusText.setText("I will be away until further notice");
            String dateStrMili = "9999999999999";
            String dateHiatus;
            // The return date arrives as a wrapped JSON date such as "/Date(1234-0000)/";
            // ConvertJsonDate2 formats it for the banner, and the next line reduces it to "1234"
            // for the time comparison.
            if (item.psychic.onHiatusReturnDate != null) {
                dateHiatus = ConvertJsonDate2(item.psychic.onHiatusReturnDate);
                onHiatusText.setText("I will be away until \n" + dateHiatus);
                // keep only the epoch milliseconds of the return date
                dateStrMili = item.psychic.onHiatusReturnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", "");
            }

            // parseLong throws NumberFormatException if the stripped string is empty or still
            // holds a dot, so the return date must carry only digits inside its wrapper.
            long dateMillisecond = Long.parseLong(dateStrMili);
            long currentTimeMilliseconds = System.currentTimeMillis();

            // The call row is hidden only while the current time is before the parsed value; once
            // that time has passed, the banner stays visible and the call row keeps its earlier
            // visibility.
            if (currentTimeMilliseconds < dateMillisecond) {
                rrl_hiatus.setVisibility(View.VISIBLE);
                lllay_call.setVisibility(View.GONE);
            }

        } else {
            // Not on hiatus: the banner is hidden and the call row is shown.
            rrl_hiatus.setVisibility(View.GONE);
            lllay_call.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both phone icons get the same behaviour: reread the payment flags so the later checks see
     * current preferences, mark the tap as a call, and fetch the bio.
     */
    private void setPsychicCall(MostRecentResponseModel.Result item, View v) {
        phone_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                // Clearing isFromChat matters because getPsychicDetail checks chat before call;
                // isFromBio can stay set since it is checked last.
                isFromCall = true;
                isFromChat = false;
                getPsychicDetail(item.psychic.extId, v);
            }
        });

        phone_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                isFromCall = true;
                isFromChat = false;
                getPsychicDetail(item.psychic.extId, v);
            }
        });
    }

    /**
     * Chat taps only mark chat intent here; the payment flags are reread inside the success
     * callback instead.
     */
    private void setPsychicChat(MostRecentResponseModel.Result item, View v) {
        chat_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromChat = true;
                isFromCall = false;
                getPsychicDetail(item.psychic.extId, v);
            }
        });

        chat_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromChat = true;
                isFromCall = false;
                getPsychicDetail(item.psychic.extId, v);
            }
        });
    }

    /**
     * Both the photo and the card area open the bio, and clearing the chat and call flags is what
     * lets the bio branch run, because it is checked last.
     */
    private void setPsychicBio(MostRecentResponseModel.Result item, View v) {
        Psychics_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromBio = true;
                isFromChat = false;
                isFromCall = false;
                getPsychicDetail(item.psychic.extId, v);
            }
        });

        layout_multiple_most_reading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFromBio = true;
                isFromChat = false;
                isFromCall = false;
                getPsychicDetail(item.psychic.extId, view);
            }
        });
    }

    /**
     * Fetches one psychic's bio by extId and acts on it when the reply arrives. The action depends
     * on the flag fields at callback time, not at tap time, so a second tap before the reply
     * changes what the first reply does.
     */
    private void getPsychicDetail(int extIdNumber, View view) {
        // Shared static state read elsewhere: the callback location and the bottom-nav popup flag
        // are set before the request is sent.
        StaticVarUtils.CALLBACL_LOCATION = "Most Read Card";
        StaticVarUtils.isBottomNavPopUp = false;
        PsychicBioRequestModel psychicBioRequestModel;
        // An empty userId sends the extId alone; otherwise the user id is added. userId must be
        // non-null for equals.
        if (AppPreferences.getTokens(context).userId.equals("")) {
            psychicBioRequestModel = new PsychicBioRequestModel("" + extIdNumber);
        } else {
            psychicBioRequestModel = new PsychicBioRequestModel("" + extIdNumber,
                    AppPreferences.getTokens(activity).userId);
        }
        Log.d("****extId:", "" + extIdNumber);

        PsychicBioRequest.getInstance().send(activity, psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel response) {
                // Stored in the field so the nested customer-detail callback and the
                // screen-opening methods act on this response.
                rsForCall = response;
                // Chat branch: record the tap, build the analytics bundle, then pick a destination
                // by customer group, nmo state and payment setup.
                if (isFromChat) {
                    isPaypal = sharedPreference.getIsPaypal();
                    isCard = sharedPreference.getIsCard();
                    isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                    // ctaContent becomes "chat" when chatStatus is Available in any case and
                    // "message" for any other non-empty status; an empty status leaves the
                    // previous value in place.
                    if (!Validation.isEmptyString(rsForCall.chatStatus)) {
                        if (rsForCall.chatStatus.equalsIgnoreCase("Available")) {
                            ctaContent = "chat";
                        } else {
                            ctaContent = "message";
                        }
                    }
                    // isPsychicVideo is true only for a non-empty video URL and is sent on as the
                    // text "true" or "false".
                    psychicsVideo = rsForCall.psychicVideoURL;
                    if (!Validation.isEmptyString(psychicsVideo)) {
                        isPsychicVideo = true;
                    } else {
                        isPsychicVideo = false;
                    }
                    MixpanelGlobalEvents events = new MixpanelGlobalEvents(context);
                    events.CTA_Tapped(rsForCall, ctaContent, "all psychics",
                            "most read with", "most read with carousel", "" + isPsychicVideo);
                    // The bundle gets DM keys when chatStatus is present but not Available, a
                    // favourite flag when chatStatus is empty, and nothing extra when it is
                    // Available.
                    Bundle bundle = new Bundle();
                    if (!Validation.isEmptyString(rsForCall.chatStatus)) {
                        if (!rsForCall.chatStatus.equalsIgnoreCase("Available")) {
                            bundle.putString("eventMessage", "DM_CTA_Clicked");
                            bundle.putString("cta_text", "message");
                        }
                    } else {
                        if (rsForCall.isFavorite) {
                            bundle.putString("psychic_favorite", "Yes");
                        } else {
                            bundle.putString("psychic_favorite", "No");
                        }
                    }
                    // Tier label example: "non-kr" in any case stays "non-kr", while "ABC" becomes
                    // "kr abc"; getkarmaTier must not return null.
                    bundle.putString("user_tier", sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "non-kr" : "kr " + sharedPreference.getkarmaTier().toLowerCase());
                    bundle.putString("cta_type", "button");
                    bundle.putString("source_type", "app_android");
                    // Customer groups 0 and 16 skip the payment checks and go to
                    // SetupAccountActivityNC; every other group goes through the nmo and payment
                    // checks below.
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        Intent nc = new Intent(context, SetupAccountActivityNC.class);
                        // The full response is sent as JSON, and its main fields are also sent as
                        // separate extras.
                        nc.putExtra("psychic_details", new Gson().toJson(rsForCall));
                        // Confirmation type is 0 for an Available chat status and 2 for any other
                        // non-empty status; an empty status adds no extra.
                        if (!Validation.isEmptyString(rsForCall.chatStatus)) {
                            if (rsForCall.chatStatus.equalsIgnoreCase("Available")) {
                                nc.putExtra("nc_confirmation_type", 0);
                            } else {
                                nc.putExtra("nc_confirmation_type", 2);
                            }
                        }
                        bundle.putString("funding_status", "new customer");
                        Logs.newMixpanelEvent(context, bundle);

                        nc.putExtra("extId", String.valueOf(rsForCall.extId));
                        nc.putExtra("lineName", rsForCall.lineName);
                        // images must hold at least one entry, or get(0) throws.
                        nc.putExtra("image", rsForCall.images.get(0));
                        nc.putExtra("extIds", String.valueOf(rsForCall.extId));
                        nc.putExtra("lineName", rsForCall.lineName);
                        nc.putExtra("tools", rsForCall.tools);
                        nc.putExtra("skills", rsForCall.skills);
                        nc.putExtra("specialities", rsForCall.specialities);
                        nc.putExtra("totalReadings", rsForCall.totalReadings);
                        nc.putExtra("usp", rsForCall.usp);
                        nc.putExtra("basePrice", rsForCall.basePrice);
                        nc.putExtra("style", rsForCall.style);
                        nc.putExtra("serviceStartYear", rsForCall.serviceStartYear);
                        // The cast throws ClassCastException if the model holds a List that is not
                        // an ArrayList.
                        nc.putStringArrayListExtra("images", (ArrayList<String>) rsForCall.images);
                        nc.putExtra("chatStatus", rsForCall.chatStatus);
                        nc.putExtra("isChatEnabled", rsForCall.isChatEnabled);
                        nc.putExtra("lineStatus", rsForCall.lineStatus);
                        nc.putExtra("customerPrice", rsForCall.customerPrice);
                        nc.putExtra("messageStatusDisplay", rsForCall.messageStatusDisplay);
                        nc.putExtra("peopleInQueue", rsForCall.peopleInQueue);
                        nc.putExtra("estimatedWaitTime", rsForCall.estimatedWaitTime);
                        nc.putExtra("isQueueEmpty", rsForCall.isQueueEmpty);
                        nc.putExtra("isQueueFull", rsForCall.isQueueFull);
                        nc.putExtra("onBreakMinutes", rsForCall.onBreakMinutes);
                        nc.putExtra("customerPlaceInQueue", rsForCall.customerPlaceInQueue);
                        nc.putExtra("isOfflineMessageBlocked", rsForCall.isOfflineMessageBlocked);
                        nc.putExtra("groupId", rsForCall.groupId);
                        nc.putExtra("overallScore", rsForCall.overallScore);
                        nc.putExtra("responses", rsForCall.responses);
                        // The flow marker 2 goes both into the intent and into preferences, so the
                        // next screen and later preference reads agree.
                        nc.putExtra("isNewNcFlow", 2);
                        sharedPreference.setIsNewNcFlow(2);
                        StaticVarUtils.isSelected = true;
                        nc.putExtra("BackHandling", true);
                        // Marks the setup screen as reached from chat; the call branch sets the
                        // same flag to false.
                        StaticVarUtils.isChatFromNC = true;
                        context.startActivity(nc);
                    } else {
                        // The app-wide nmo flag is checked first, and only when it is false is the
                        // customer detail fetched to decide again.
                        if (TwilioApplication.isNmo) {
                            // Funding status is logged before the nmo popup, with isFundAvailable
                            // judged against the psychic's customer price.
                            if (Logs.isFundAvailable(context, rsForCall.customerPrice)) {
                                bundle.putString("funding_status", "funding sufficient");
                            } else {
                                bundle.putString("funding_status", "funding insufficient");
                            }
                            Logs.newMixpanelEvent(context, bundle);
                            nmoAlertPopUp.alertShow();
                        } else {
                            // Second async call: its callback uses the bundle built above together
                            // with rsForCall and the payment flags as they stand when it runs.
                            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                @Override
                                public void getCustDetailResponse(PaySettingResponseModel detailResponse) {
                                    if (detailResponse.nmo) {
                                        if (Logs.isFundAvailable(context, rsForCall.customerPrice)) {
                                            bundle.putString("funding_status", "funding sufficient");
                                        } else {
                                            bundle.putString("funding_status", "funding insufficient");
                                        }
                                        Logs.newMixpanelEvent(context, bundle);
                                        nmoAlertPopUp.alertShow();
                                    } else {
                                        if (Logs.isFundAvailable(context, rsForCall.customerPrice)) {
                                            bundle.putString("funding_status", "funding sufficient");
                                        } else {
                                            bundle.putString("funding_status", "funding insufficient");
                                        }
                                        Logs.newMixpanelEvent(context, bundle);
                                        // Payment setup is needed when isPaypal and isCard are
                                        // false, isEmployeeAccount is not 1 and the dollar balance
                                        // is zero. An employee account with no payment method and
                                        // zero balance matches neither this nor the next branch,
                                        // so no screen opens.
                                        if (!isPaypal && !isCard && isEmployeeAccount != 1 && detailResponse.availableDollarBalance == 0) {
                                            Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                            intent.putExtra("isFisrtPsychic", true);
                                            intent.putExtra("isCard", true);
                                            intent.putExtra("position", position);
                                            context.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                        } else if (isCard || isPaypal || detailResponse.availableDollarBalance != 0) {
                                            // Chat through AppChatFlowType is used only when the
                                            // real-time check passes and the web chat preference
                                            // is on; otherwise the SMS route or the in-app chat
                                            // screen is chosen.
                                            if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(rsForCall.chatStatus,
                                                    rsForCall.lineStatus) && sharedPreference.getisWebChatFlow()) {
                                                AppChatFlowType.getInstance().init(activity);
                                                AppChatFlowType.getInstance().reserveChat(true, String.valueOf(rsForCall.extId), rsForCall.lineName,
                                                        String.valueOf(rsForCall.customerPrice), rsForCall.basePrice);
                                            } else {
                                                // With an empty chatStatus, neither the SMS route
                                                // nor the chat screen is opened.
                                                if (!Validation.isEmptyString(rsForCall.chatStatus)) {
                                                    boolean isDmVisible = SMSRedirection.getInstance().isMessageButtonVisible(activity, rsForCall.isDirectMessageEnabled,
                                                            rsForCall.chatStatus, rsForCall.lineStatus, rsForCall.isChatEnabled, rsForCall.messageStatus);
                                                    // The SMS route needs both a visible message button
                                                    // and the SMS flow preference; failing either opens
                                                    // ChatActivity.
                                                    if (isDmVisible && sharedPreference.getisSmsFlow()) {
                                                        SMSRedirection.getInstance().moveNext(activity, rsForCall.images, String.valueOf(rsForCall.extId), rsForCall.lineName, rsForCall.chatStatus);
                                                    } else {
                                                        moveChatScreen(rsForCall);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Left empty; the nmo decision above reads detailResponse.nmo
                                // instead.
                                @Override
                                public void isNmoUser(boolean nmoUser) {

                                }
                            });
                        }
                    }
                } else if (isFromCall) {
                    isPaypal = sharedPreference.getIsPaypal();
                    isCard = sharedPreference.getIsCard();
                    isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                    // ctaContent becomes "talk" for an Available line status and "callback" for
                    // any other non-empty one; an empty lineStatus leaves it unchanged.
                    if (!Validation.isEmptyString(rsForCall.lineStatus)) {
                        if (rsForCall.lineStatus.equalsIgnoreCase("Available")) {
                            ctaContent = "talk";
                        } else {
                            ctaContent = "callback";
                        }
                    }
                    psychicsVideo = rsForCall.psychicVideoURL;
                    if (!Validation.isEmptyString(psychicsVideo)) {
                        isPsychicVideo = true;
                    } else {
                        isPsychicVideo = false;
                    }
                    MixpanelGlobalEvents events = new MixpanelGlobalEvents(context);
                    events.CTA_Tapped(rsForCall, ctaContent, "all psychics", "most read with", "most read with carousel", "" + isPsychicVideo);
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "nc_phone_q_list");
                        // For this group a call tap logs one event through logEvent instead of the
                        // funding bundle the chat branch sends.
                        Logs.logEvent(context, bundle);
                        Intent nc = new Intent(context, SetupAccountActivityNC.class);
                        nc.putExtra("psychic_details", new Gson().toJson(rsForCall));
                        if (!Validation.isEmptyString(rsForCall.lineStatus)) {
                            if (rsForCall.lineStatus.equalsIgnoreCase("Available")) {
                                nc.putExtra("nc_confirmation_type", 1);
                            } else {
                                nc.putExtra("nc_confirmation_type", 3);
                            }
                        }
                        nc.putExtra("extId", String.valueOf(rsForCall.extId));
                        nc.putExtra("lineName", rsForCall.lineName);
                        nc.putExtra("image", rsForCall.images.get(0));
                        nc.putExtra("extIds", String.valueOf(rsForCall.extId));
                        nc.putExtra("lineName", rsForCall.lineName);
                        nc.putExtra("tools", rsForCall.tools);
                        nc.putExtra("skills", rsForCall.skills);
                        nc.putExtra("specialities", rsForCall.specialities);
                        nc.putExtra("totalReadings", rsForCall.totalReadings);
                        nc.putExtra("usp", rsForCall.usp);
                        nc.putExtra("basePrice", rsForCall.basePrice);
                        nc.putExtra("style", rsForCall.style);
                        nc.putExtra("serviceStartYear", rsForCall.serviceStartYear);
                        nc.putStringArrayListExtra("images", (ArrayList<String>) rsForCall.images);
                        nc.putExtra("chatStatus", rsForCall.chatStatus);
                        nc.putExtra("isChatEnabled", rsForCall.isChatEnabled);
                        nc.putExtra("lineStatus", rsForCall.lineStatus);
                        nc.putExtra("customerPrice", rsForCall.customerPrice);
                        nc.putExtra("messageStatusDisplay", rsForCall.messageStatusDisplay);
                        nc.putExtra("peopleInQueue", rsForCall.peopleInQueue);
                        nc.putExtra("estimatedWaitTime", rsForCall.estimatedWaitTime);
                        nc.putExtra("isQueueEmpty", rsForCall.isQueueEmpty);
                        nc.putExtra("isQueueFull", rsForCall.isQueueFull);
                        nc.putExtra("onBreakMinutes", rsForCall.onBreakMinutes);
                        nc.putExtra("customerPlaceInQueue", rsForCall.customerPlaceInQueue);
                        nc.putExtra("isOfflineMessageBlocked", rsForCall.isOfflineMessageBlocked);
                        nc.putExtra("groupId", rsForCall.groupId);
                        nc.putExtra("overallScore", rsForCall.overallScore);
                        nc.putExtra("responses", rsForCall.responses);
                        nc.putExtra("isNewNcFlow", 2);
                        sharedPreference.setIsNewNcFlow(2);
                        StaticVarUtils.isSelected = true;
                        nc.putExtra("BackHandling", true);
                        StaticVarUtils.isChatFromNC = false;
                        context.startActivity(nc);
                    } else {
                        // Unlike the chat branch, the nmo popups in the call branch log no funding
                        // status.
                        if (TwilioApplication.isNmo) {
                            nmoAlertPopUp.alertShow();
                        } else {
                            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                @Override
                                public void getCustDetailResponse(PaySettingResponseModel detailResponse) {
                                    if (detailResponse.nmo) {
                                        nmoAlertPopUp.alertShow();
                                    } else {
                                        // There is no employee check here: an account with
                                        // isPaypal and isCard false and a zero balance is always
                                        // sent to choose a payment method.
                                        if (!isPaypal && !isCard && detailResponse.availableDollarBalance == 0) {
                                            Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                            intent.putExtra("isFisrtPsychic", true);
                                            intent.putExtra("isCard", true);
                                            context.startActivity(intent);
                                            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                        } else if (isCard || isPaypal || PsychicsListFragment.isFromLowFund || detailResponse.availableDollarBalance != 0) {
                                            // Both identifiers are static and shared, and they
                                            // label this adapter as the call source for other
                                            // code.
                                            StaticVarUtils.callHandlerIdentifier = "mostrecentList";
                                            StaticVarUtils.screenIdentifier = "mostrecentList";
                                            mMostRecentExtId = extIdNumber;
                                            // Kept in a field so onMostRecentActivityResult can
                                            // forward results to it; each new paying call tap
                                            // replaces the previous handler.
                                            mMostRecentCallHandler = new CallHandler(activity, rsForCall, true);
                                            PsychicsListFragment.isFromLowFund = false;
                                        }
                                    }
                                }

                                @Override
                                public void isNmoUser(boolean nmoUser) {

                                }
                            });
                        }
                    }
                } else if (isFromBio) {
                    // Bio taps skip every payment and group check.
                    moveBioScreen(rsForCall);
                }
            }

            // A failed fetch is ignored: no screen opens and the tap flags stay as they were until
            // the next tap.
            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });
    }

    /**
     * Opens the in-app chat for the fetched psychic with a subset of the setup screen's extras;
     * images must be a non-empty ArrayList.
     */
    private void moveChatScreen(PsychicBioResponseModel rsForCall) {
        StaticVarUtils.isBottomNavPopUp = false;
        StaticVarUtils.logglyScreenIdentifier = "PsychicList -> MostReadWith";
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("extId", String.valueOf(rsForCall.extId));
        intent.putExtra("lineName", rsForCall.lineName);
        intent.putExtra("image", rsForCall.images.get(0));
        intent.putExtra("extIds", String.valueOf(rsForCall.extId));
        intent.putExtra("lineName", rsForCall.lineName);
        intent.putExtra("tools", rsForCall.tools);
        intent.putExtra("skills", rsForCall.skills);
        intent.putExtra("specialities", rsForCall.specialities);
        intent.putExtra("totalReadings", rsForCall.totalReadings);
        intent.putExtra("usp", rsForCall.usp);
        intent.putExtra("basePrice", rsForCall.basePrice);
        intent.putExtra("style", rsForCall.style);
        intent.putExtra("serviceStartYear", rsForCall.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) rsForCall.images);
        intent.putExtra("chatStatus", rsForCall.chatStatus);
        intent.putExtra("isChatEnabled", rsForCall.isChatEnabled);
        intent.putExtra("lineStatus", rsForCall.lineStatus);
        intent.putExtra("customerPrice", rsForCall.customerPrice);
        intent.putExtra("messageStatusDisplay", rsForCall.messageStatusDisplay);
        intent.putExtra("peopleInQueue", rsForCall.peopleInQueue);
        intent.putExtra("estimatedWaitTime", rsForCall.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", rsForCall.isQueueEmpty);
        intent.putExtra("isQueueFull", rsForCall.isQueueFull);
        intent.putExtra("onBreakMinutes", rsForCall.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", rsForCall.customerPlaceInQueue);
        // The queue place is also copied into this adapter's own field.
        customerPlaceInQueue = rsForCall.customerPlaceInQueue;
        intent.putExtra("isOfflineMessageBlocked", rsForCall.isOfflineMessageBlocked);
        context.startActivity(intent);
    }

    /**
     * Opens the bio screen marked as coming from the list, passing status, badge and queue data as
     * extras; images must be an ArrayList.
     */
    private void moveBioScreen(PsychicBioResponseModel rsForCall) {
        StaticVarUtils.isBottomNavPopUp = false;
        // Sets a preference that the back handling after the bio screen reads.
        sharedPreference.setIsFilterBackHandling(true);
        Intent intent = new Intent(context, PsychicsBioActivity.class);
        intent.putExtra("isSearch", false);
        intent.putExtra("isFromChat", false);
        intent.putExtra("isFromList", true);
        intent.putExtra("isFromMyReading", false);
        intent.putExtra("extIds", String.valueOf(rsForCall.extId));
        intent.putExtra("lineName", rsForCall.lineName);
        intent.putExtra("tools", rsForCall.tools);
        intent.putExtra("skills", rsForCall.skills);
        intent.putExtra("specialities", rsForCall.specialities);
        intent.putExtra("totalReadings", rsForCall.totalReadings);
        intent.putExtra("usp", rsForCall.usp);
        intent.putExtra("messageStatus", rsForCall.messageStatus);
        intent.putExtra("basePrice", rsForCall.basePrice);
        intent.putExtra("style", rsForCall.style);
        intent.putExtra("serviceStartYear", rsForCall.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) rsForCall.images);
        intent.putExtra("chatStatus", rsForCall.chatStatus);
        intent.putExtra("isChatEnabled", rsForCall.isChatEnabled);
        intent.putExtra("isDirectMessageEnabled", rsForCall.isDirectMessageEnabled);
        intent.putExtra("onHiatus", rsForCall.onHiatus);
        intent.putExtra("lineStatus", rsForCall.lineStatus);
        intent.putExtra("customerPrice", rsForCall.customerPrice);
        intent.putExtra("isFavorite", rsForCall.isFavorite);
        intent.putExtra("isCustomerPick", rsForCall.isCustomerPick);
        intent.putExtra("isStaffPick", rsForCall.isStaffPick);
        intent.putExtra("isRisingStar", rsForCall.isRisingStar);
        intent.putExtra("isElitePsychic", rsForCall.isElitePsychic);
        intent.putExtra("isNewPsychic", rsForCall.isNewPsychic);
        intent.putExtra("peopleInQueue", rsForCall.peopleInQueue);
        intent.putExtra("estimatedWaitTime", rsForCall.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", rsForCall.isQueueEmpty);
        intent.putExtra("isQueueFull", rsForCall.isQueueFull);
        intent.putExtra("onBreakMinutes", rsForCall.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", rsForCall.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", rsForCall.isOfflineMessageBlocked);
        intent.putExtra("groupId", rsForCall.groupId);
        intent.putExtra("overallScore", rsForCall.overallScore);
        intent.putExtra("responses", rsForCall.responses);
        // Same flow marker as the setup path, written to both the intent and preferences.
        intent.putExtra("isNewNcFlow", 2);
        sharedPreference.setIsNewNcFlow(2);
        StaticVarUtils.screenIdentifier = "MostReadList";
        context.startActivity(intent);
    }

    /**
     * The statuses are checked in priority order: on call, then on break, then available, then
     * offline. A match on either the line or the chat status wins. If nothing matches,
     * availablityStatus is empty, so neither status-based chat branch below applies.
     */
    private void setPsychicStatus(MostRecentResponseModel.Result item, View v) {
        // Reset first so the value from a previously bound card never carries into this one.
        availablityStatus = "";
        // Example: lineStatus "Available" with chatStatus "OnCall" gives "busy", because the
        // on-call check comes first.
        if (item.psychic.lineStatus.equalsIgnoreCase("OnCall") || item.psychic.chatStatus.equalsIgnoreCase("OnCall")) {
            availablityStatus = "busy";
        } else if (item.psychic.lineStatus.equalsIgnoreCase("OnBreak") || item.psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
            availablityStatus = "busy";
        } else if (item.psychic.lineStatus.equalsIgnoreCase("Available") || item.psychic.chatStatus.equalsIgnoreCase("Available")) {
            availablityStatus = "available";
        } else if (item.psychic.lineStatus.equalsIgnoreCase("offline") || item.psychic.chatStatus.equalsIgnoreCase("offline")) {
            availablityStatus = "offline";
        }

        // DM case: the overall status is offline, direct messages are enabled and messageStatus is
        // available.
        if (item.psychic.isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") &&
                item.psychic.messageStatus.equalsIgnoreCase("available")) {
            // OmValidation decides per extId whether the second chat icon gets the newer DM image;
            // the first icon gets the plain DM image either way.
            OmValidation omValidation = new OmValidation(sharedPreference);
            if (omValidation.isOmButton(String.valueOf(item.psychic.extId))) {
                chat_icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
            } else {
                chat_icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            }
            chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            // Customer groups 0 and 16 see no DM icons, neither here nor in the fallback below.
            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                chat_icon1.setVisibility(View.GONE);
                chat_icon.setVisibility(View.GONE);
            } else {
                chat_icon1.setVisibility(View.VISIBLE);
                chat_icon.setVisibility(View.VISIBLE);
            }
        } else if (item.psychic.isChatEnabled && availablityStatus.equalsIgnoreCase("available")
                && item.psychic.chatStatus.equalsIgnoreCase("available")) {
            // Live chat case: chat must be enabled, the overall status available and chatStatus
            // itself available, so "Available" on the line alone is not enough.
            chat_icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
            chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));

            chat_icon1.setVisibility(View.VISIBLE);
            chat_icon.setVisibility(View.VISIBLE);
        } else {
            // Fallback for other groups: DM icons show whenever DMs are enabled and messageStatus
            // is available, even if the psychic is busy; for example chatStatus "OnBreak" with
            // messageStatus "available" shows them.
            if (!(sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16)) {
                if (item.psychic.isDirectMessageEnabled && item.psychic.messageStatus.equalsIgnoreCase("available")) {
                    OmValidation omValidation = new OmValidation(sharedPreference);
                    if (omValidation.isOmButton(String.valueOf(item.psychic.extId))) {
                        chat_icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
                    } else {
                        chat_icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    }
                    chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    chat_icon1.setVisibility(View.VISIBLE);
                    chat_icon.setVisibility(View.VISIBLE);
                } else {
                    chat_icon1.setVisibility(View.GONE);
                    chat_icon.setVisibility(View.GONE);
                }
            } else {
                chat_icon1.setVisibility(View.GONE);
                chat_icon.setVisibility(View.GONE);
            }
        }

        // A nonzero queue place shows the in-queue icon whatever the line status is.
        if (item.psychic.customerPlaceInQueue == 0) {
            // This check is case-sensitive, unlike those above, so a lower-case "available" shows
            // the offline icon.
            if (item.psychic.lineStatus.equals("Available")) {
                phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                phone_icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
            } else {
                phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                phone_icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
            }
        } else {
            phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
            phone_icon1.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
        }

        // Chat-only psychics never show the phone icons; the tag is shown, and the chat-only
        // message depends on hiatus and the statuses.
        if(item.psychic.isChatOnly) {
            llChatOnlyTag.setVisibility(View.VISIBLE);
            phone_icon.setVisibility(View.GONE);
            phone_icon1.setVisibility(View.GONE);

            // On hiatus the banner replaces the chat-only message, and bind's hiatus block later
            // adjusts the call row again.
            if (item.psychic.onHiatus) {
                llChatOnlyMsg.setVisibility(View.GONE);
                rrl_hiatus.setVisibility(View.VISIBLE);
                lllay_call.setVisibility(View.GONE);
            }
            else if((item.psychic.chatStatus.equalsIgnoreCase("OnCall") && item.psychic.messageStatus.equalsIgnoreCase("offline")) ||
                    (item.psychic.chatStatus.equalsIgnoreCase("offline") && item.psychic.messageStatus.equalsIgnoreCase("offline")) ||
                            (item.psychic.chatStatus.equalsIgnoreCase("OnBreak") && item.psychic.messageStatus.equalsIgnoreCase("offline"))) {
                // Reached only when chatStatus is on call, offline or on break and messageStatus
                // is offline; in every other chat-only case the message keeps its layout
                // visibility.
                llChatOnlyMsg.setVisibility(View.VISIBLE);
                chat_icon1.setVisibility(View.GONE);
                chat_icon.setVisibility(View.GONE);
            }
        }
        else {
            // Regular psychics hide both chat-only views.
            llChatOnlyTag.setVisibility(View.GONE);
            llChatOnlyMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a wrapped "/Date(millis-0000)/" string into text of the form month, day with suffix,
     * then h:mm and AM or PM, in the device time zone. The month name comes from the default
     * locale and is cut to at most four letters before the dot. Days 1, 2 and 3 get st, nd and rd,
     * and every other day gets th.
     */
    public String ConvertJsonDate(String JsonDateToConvert)
    {
        Calendar calendar = Calendar.getInstance();
        // Only the wrapper and a "-0000" offset are removed, so any other offset text remains and
        // makes Long.valueOf throw NumberFormatException.
        String DateWithTimeZoneJson = JsonDateToConvert.replace("/Date(", "").replace("-0000", "");
        String DateWOTimeZoneJson = DateWithTimeZoneJson.replace(")/", "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        calendar.setTimeInMillis(Long.valueOf(DateWOTimeZoneJson));

        String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        // A minute below 10 gets a leading zero, so 5 prints as "05"; the hour comes from
        // Calendar.HOUR, which counts 0 to 11.
        return monthName.substring(0, Math.min(4, monthName.length())) + "."
                + " " + calendar.get(Calendar.DATE) + (calendar.get(Calendar.DATE) == 1 ? "st, " :
                (calendar.get(Calendar.DATE) == 2 ? "nd, " : (calendar.get(Calendar.DATE) == 3 ? "rd, " : "th, ")))
                + calendar.get(Calendar.HOUR) + ":"
                + (calendar.get(Calendar.MINUTE) > 9 ? calendar.get(Calendar.MINUTE) : ("0" + calendar.get(Calendar.MINUTE))) + " "
                + (calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM");
    }

    /**
     * Parses the same wrapped format as ConvertJsonDate but returns a fixed English three-letter
     * month, the day of month and the full year in the device time zone; bind uses it for the
     * hiatus return date.
     */
    public String ConvertJsonDate2(String JsonDateToConvert) // Mon d, yyyy
    {
        Calendar calendar = Calendar.getInstance();
        String DateWithTimeZoneJson = JsonDateToConvert.replace("/Date(", "").replace("-0000", "");
        String DateWOTimeZoneJson = DateWithTimeZoneJson.replace(")/", "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        calendar.setTimeInMillis(Long.valueOf(DateWOTimeZoneJson));

        String month = "";
        // Calendar months are zero-based, so adding 1 makes January hit case 1.
        switch (calendar.get(Calendar.MONTH) + 1) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
            default:
                month = "Invalid month";
                break;
        }
        return month + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
    }

    /**
     * Forwards an activity result to the handler made by the last paying call tap; the host must
     * call this from its own result handling, and it does nothing before any such tap.
     */
    public void onMostRecentActivityResult() {
        if (mMostRecentCallHandler != null) {
            mMostRecentCallHandler.onActivityResult();
        }
    }
}
