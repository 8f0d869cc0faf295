/*
 * Drives a horizontally paged carousel of psychic cards: each page is inflated on demand, filled
 * from one PsychicsCircleResponseModel.Psychic and given tap handlers for video, bio, phone and
 * chat. bind reads the psychic's photo, name, rating, readings count, first tool and topic, price
 * or discount, status dot and hiatus state into view fields that every bind overwrites, so the
 * helper methods it calls act on whichever page was bound last. Phone and chat taps branch on the
 * customer group, the NMO flag, a fresh customer-detail request and the stored payment flags.
 * Those branches lead to a new-customer setup screen, a payment-method chooser, a CallHandler,
 * real-time chat, SMS redirection or the chat screen. The latest CallHandler is kept so
 * onPsyCircleActivityResult can forward activity results to it.
 */
package com.jalneno.customerapp.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.FullVideoActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsCircleResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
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

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Pager adapter whose pages are built straight from mData; each page's own view object doubles as
 * the key PagerAdapter uses to find it again.
 */
public class EC_PsychicsCircleAdapter extends PagerAdapter {

    /**
     * Backing list in page order: position i of the pager shows mData.get(i) and getCount reports
     * its size, so a change here only reaches the pager after notifyDataSetChanged.
     */
    public List<PsychicsCircleResponseModel.Psychic> mData = new ArrayList<>();
    public List<CardView> mViews = new ArrayList<>();

    /**
     * Payment flags, first read in the constructor and read again from SharedPreference at each
     * phone or chat tap; the payment callbacks read the values stored by the latest tap.
     */
    private boolean isCard;
    private boolean isPaypal;
    Context context;
    /**
     * CallHandler created by the latest phone tap that reached the call path; a later tap replaces
     * it, and onPsyCircleActivityResult forwards to whichever is stored.
     */
    private CallHandler mFevCallHandler;
    private LinearLayout llChatOnlyTag, llChatOnlyMsg;
    private SharedPreference sharedPreference;
    private PsychicsListFragment psychicsListFragment;
    public int pageSize = 10;
    /**
     * Overwritten from the stored tokens on every bind, so it holds the userId read by the most
     * recent page.
     */
    public String custId = "";
    /**
     * Set to the tapped psychic's extId, as a string, just before a CallHandler is built.
     */
    public String extId;
    Activity activity;
    /**
     * Created once per adapter with the constructor's context.
     */
    private PsychicPriceEvents psychicPriceEvents;
    /**
     * True when the tapped psychic has a non-empty video URL; sent as the text "true" or "false"
     * with the CTA analytics event.
     */
    private boolean isPsychicVideo;

    /**
     * The view fields from here down are reassigned by bind for each page, so afterwards they
     * point at the views of the most recently instantiated page, not necessarily the one on
     * screen.
     */
    CardView cardView;

    RelativeLayout rl_hiatus;
    ImageView Psychics_image;
    public ImageView img_volume, ima_chat, img_phone, img_love, img_crystal, img_indicator;
    TextView Psychics_discount_price, Psychics_price, Psychics_normal_price;
    TextView Psychics_name, Psychics_priceone, Psychics_pricetwo, txt_specility_one, txt_specility_two, Psychics_rating, Psychics_reading;
    CustomFontTextView onHiatusText;
    public ImageView img_fav;
    LinearLayout lay_two, lay_three, rl_ctas;
    /**
     * Card elevation taken from the first instantiated page that reports a non-zero value; once
     * non-zero it is not read again.
     */
    private float mBaseElevation;
    /**
     * The value 1 marks an employee account; the chat tap path checks it to skip the
     * payment-method prompt, while the phone path only refreshes it.
     */
    private int isEmployeeAccount;

    public static List<PsychicListResponseModel.ResultsBean> psychicListResponseModel = new ArrayList<>();
    /**
     * Result of setPsychicStatus for the page being bound: "busy", "available", "offline", or
     * empty when no status word matches.
     */
    public String availablityStatus;
    /**
     * Shown whenever the local or server NMO flag blocks a phone or chat tap.
     */
    private NmoAlertPopUp nmoAlertPopUp;
    /**
     * Issues the asynchronous customer-detail request that both CTA paths wait on before choosing
     * payment, call or chat.
     */
    private CustomerGetDetailAPI customerGetDetailAPI;

    public int customerPlaceInQueue;
    public String onHiatusDate = "";
    ProgressBar progressBar;
    ProgressBar progressBarBottom;
    String psychicsVideo;
    /**
     * Label sent with the CTA analytics event: "talk" or "callback" for the phone button, "chat"
     * or "message" for the chat button.
     */
    String ctaContent;

    /**
     * Payment flags and the employee flag are read from SharedPreference here. The phone and chat
     * click handlers read them again at tap time, so a change made after construction is seen there.
     */
    public EC_PsychicsCircleAdapter(Activity activity, PsychicsListFragment psychicsListFragment) {
        this.activity = activity;
        this.context = activity;
        sharedPreference = new SharedPreference(context);
        nmoAlertPopUp = new NmoAlertPopUp(activity);
        customerGetDetailAPI = new CustomerGetDetailAPI(activity);
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        this.psychicsListFragment = psychicsListFragment;
        psychicPriceEvents = new PsychicPriceEvents(context);
    }

    /**
     * Appends one psychic at the end of mData and notifies the pager, so getCount grows by one and
     * pages are rebuilt as needed.
     */
    public void addCardItem(PsychicsCircleResponseModel.Psychic item, int i) {
        mData.add(item);
        notifyDataSetChanged();
    }


    /**
     * Page count comes straight from mData; an empty list gives an empty carousel.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without attaching so the view can be added to the container explicitly;
        // destroyItem removes this same view, and isViewFromObject depends on it being the
        // returned key.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.ec_fav_adapter, container, false);
        container.addView(view);
        // bind fills this page and, as a side effect, repoints all the shared view fields at this
        // page's views.
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // These progress bar fields end up holding the bars of the last instantiated page only.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBarBottom = (ProgressBar) view.findViewById(R.id.progress_bar_bottom);
        // Zero means no elevation has been captured yet, so the first page with a non-zero card
        // elevation sets the value.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItem, so removing it undoes the
        // addView done there.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because instantiateItem returns the page view itself as its key.
        return view == object;
    }


    /**
     * Fills one page from a psychic and wires its taps. The view lookups must come first because
     * setTool, setTopic, setPsychicStatus and the CTA setup methods act on the shared fields, not
     * on the view passed in; calling them before the lookups would update the previous page.
     */
    @SuppressLint("SetTextI18n")
    private void bind(PsychicsCircleResponseModel.Psychic psychic, View view) {

        rl_hiatus = view.findViewById(R.id.rl_hiatus);
        lay_three = view.findViewById(R.id.lay_three);
        lay_two = view.findViewById(R.id.lay_two);
        rl_ctas = view.findViewById(R.id.rl_ctas);
        onHiatusText = view.findViewById(R.id.ec_hiatus_text);
        img_fav = view.findViewById(R.id.img_fav);
        // Made visible first; the favorite check below hides it again for psychics that are not
        // favorites.
        img_fav.setVisibility(View.VISIBLE);
        cardView = view.findViewById(R.id.cardView);
        Psychics_name = view.findViewById(R.id.psychics_name);
        Psychics_price = view.findViewById(R.id.psychics_price);
        Psychics_normal_price = view.findViewById(R.id.normal_psychics_price);
        Psychics_discount_price = view.findViewById(R.id.psychics_discountprice);

        txt_specility_one = view.findViewById(R.id.txt_specility_one);
        txt_specility_two = view.findViewById(R.id.txt_specility_two);
        Psychics_reading = view.findViewById(R.id.reading_since);
        Psychics_priceone = view.findViewById(R.id.psy_price_one);
        Psychics_rating = view.findViewById(R.id.starRating);
        Psychics_pricetwo = view.findViewById(R.id.psy_price_two);
        Psychics_image = view.findViewById(R.id.psychics_img_horizontally);
        img_volume = view.findViewById(R.id.video_img);
        ima_chat = view.findViewById(R.id.chat_icon);
        img_phone = view.findViewById(R.id.phone_icon);
        img_love = view.findViewById(R.id.love_icon);
        img_crystal = view.findViewById(R.id.crystal_icon);
        img_indicator = view.findViewById(R.id.img_indicator);
        llChatOnlyTag = view.findViewById(R.id.chat_only_tag);
        llChatOnlyMsg = view.findViewById(R.id.rl_chat_only_msg);


        // Uses the fourth image URL when the list has more than three entries, otherwise null is
        // passed; the blank psychic drawable serves as both placeholder and error image, and fit()
        // scales to the ImageView's measured size.
        Picasso.with(activity)
                .load(psychic.images.size() > 3 ? psychic.images.get(3) : null)
                .placeholder(R.drawable.psychicimg_blank)
                .error(R.drawable.psychicimg_blank)
                .centerInside()
                .noFade()
                .fit()
                .into(Psychics_image);


        // Names shorter than 10 characters keep the layout's text size; longer names and null
        // names drop to size 12. For example "Star" (4 characters) keeps it, "Morning Star Reader"
        // (19) shrinks. Each page inflates a fresh view, so the smaller size does not carry over
        // to other pages.
        try {
            if (psychic.lineName != null && psychic.lineName.length() < 10) {
                Psychics_name.setText(psychic.lineName);
            } else {
                Psychics_name.setTextSize(12);
                Psychics_name.setText(psychic.lineName);

            }
        } catch (Exception e) {
            Psychics_name.setText(psychic.lineName);
        }
        // Rating text is the overall score turned into a string by concatenation, and the response
        // count is wrapped in parentheses, e.g. 120 responses shows "(120)".
        Psychics_priceone.setText("" + psychic.overallScore);
        Psychics_pricetwo.setText("(" + psychic.responses + ")");

        // Favorites show the filled heart; non-favorites hide the icon entirely, so the unfav
        // image set alongside it is not visible.
        if (psychic.isFavorite) {
            img_fav.setVisibility(View.VISIBLE);
            img_fav.setImageResource(R.drawable.favheart);
        } else {
            img_fav.setVisibility(View.GONE);
            img_fav.setImageResource(R.drawable.unfav);
        }

        BigDecimal bigDecimal = null;
        String Reading = null;
        // The reading count is grouped with the device locale's NumberFormat, e.g. 12345 becomes
        // "12,345" in an English locale, then shown as that number, " readings", a line break,
        // "since " and the start year.
        bigDecimal = new BigDecimal(psychic.totalReadings);

        Reading = NumberFormat.getInstance().format(bigDecimal.doubleValue());


        Psychics_reading = view.findViewById(R.id.reading_since);
        Psychics_reading.setText(Reading + " readings\nsince " + psychic.serviceStartYear);
        // Only the first comma-separated tool and the first comma-separated speciality pick the
        // two icons.
        setTool(psychic.tools);

        setTopic(psychic.specialities);
        float basePrice = psychic.basePrice;
        // Discount is looked up by the psychic's groupId; 0 means no discount applies.
        float discount = PsychicsDiscountPrice.getDiscountPrice(psychic.groupId);
        // Three price layouts. With a non-zero discount and the fragment's new-customer flag set,
        // the base price is struck through beside the discount: base 4.99 and discount 1.99 show
        // "$4.99" crossed out and "$1.99/min" in orange.
        if (discount != (float) 0.0 && (PsychicsListFragment.isNewCustomer)) {
            Psychics_discount_price.setVisibility(View.VISIBLE);
            Psychics_price.setVisibility(View.VISIBLE);
            Psychics_normal_price.setVisibility(View.GONE);
            // "%.2f" uses the default locale, so the decimal separator follows the device
            // settings; trim drops any surrounding spaces.
            String PsychiNormalPrice = "<font color=#343434><b>" + "$" + String.format("%.2f", basePrice).trim() + "</b></font>";
            Psychics_price.setText(Html.fromHtml(PsychiNormalPrice));

            String PsychicsCallPrice = "<font color=#f5840d><b>" + "$" + String.format("%.2f", discount).trim() +
                    "</b></font><font color=#f5840d>/min</font>";
            Psychics_discount_price.setText(Html.fromHtml(PsychicsCallPrice));
            // OR-ing the strike-through flag into the current paint flags keeps any flags already
            // set on the text.
            Psychics_price.setPaintFlags(Psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Without a qualifying discount, an exact float match between customer and base price
            // shows one plain "$x.xx/min"; any difference strikes the base price and shows the
            // customer price, e.g. 3.99 and 2.99 show "$3.99" crossed out and "$2.99/min".
            if (psychic.customerPrice == psychic.basePrice) {
                Psychics_discount_price.setVisibility(View.GONE);
                Psychics_price.setVisibility(View.GONE);
                Psychics_normal_price.setVisibility(View.VISIBLE);
                String PsychiNormalPrice = "<font color=#343434><b>" + "$" + String.format("%.2f", basePrice).trim() +
                        "</b></font><font color=#343434>/min</font>";
                Psychics_normal_price.setText(Html.fromHtml(PsychiNormalPrice));
            } else {
                float customerPrice = psychic.customerPrice;
                Psychics_discount_price.setVisibility(View.VISIBLE);
                Psychics_price.setVisibility(View.VISIBLE);
                Psychics_normal_price.setVisibility(View.GONE);
                String PsychiNormalPrice = "<font color=#343434><b>" + "$" + String.format("%.2f", basePrice).trim() + "</b></font>";
                Psychics_price.setText(Html.fromHtml(PsychiNormalPrice));
                String PsychicsCallPrice = "<font color=#f5840d><b>" + "$" + String.format("%.2f", customerPrice).trim() +
                        "</b></font><font color=#f5840d>/min</font>";
                Psychics_discount_price.setText(Html.fromHtml(PsychicsCallPrice));
                Psychics_price.setPaintFlags(Psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // Re-read from the stored tokens on each bind.
        custId = (AppPreferences.getTokens(activity)).userId;

        // Chat-only psychics get the chat-only tag and lose the phone button; other psychics hide
        // both the tag and the chat-only message.
        if (psychic.isChatOnly) {
            llChatOnlyTag.setVisibility(View.VISIBLE);
            img_phone.setVisibility(View.GONE);
            // On hiatus only the hiatus panel shows. Otherwise, when messages are offline and chat
            // is on a call, offline or on break, the chat-only message replaces the chat icon;
            // status words are compared ignoring case.
            if (psychic.onHiatus) {
                llChatOnlyMsg.setVisibility(View.GONE);
                rl_hiatus.setVisibility(View.VISIBLE);
                rl_ctas.setVisibility(View.GONE);
            } else if ((psychic.chatStatus.equalsIgnoreCase("OnCall") && psychic.messageStatus.equalsIgnoreCase("offline")) ||
                    (psychic.chatStatus.equalsIgnoreCase("offline") && psychic.messageStatus.equalsIgnoreCase("offline")) ||
                    (psychic.chatStatus.equalsIgnoreCase("OnBreak") && psychic.messageStatus.equalsIgnoreCase("offline"))) {
                llChatOnlyMsg.setVisibility(View.VISIBLE);
                ima_chat.setVisibility(View.GONE);
            }
        } else {
            llChatOnlyTag.setVisibility(View.GONE);
            llChatOnlyMsg.setVisibility(View.GONE);
        }


        // The hiatus panel replaces the CTA row only while the return time is still ahead; a
        // hiatus whose return time has passed leaves both panels as earlier code or the layout set
        // them.
        if (psychic.onHiatus) {

            String returnDateVal = "";
            if (psychic.onHiatusReturnDate != null) {
                String hiatusDate = ConvertJsonDate2(psychic.onHiatusReturnDate);
                onHiatusText.setText("I will be away until \n" + hiatusDate);
                // Reduces the "/Date(ms-0000)/" form to its millisecond digits:
                // "/Date(1700000000000-0000)/" loses "-0000", then every character other than a
                // digit or dot is removed, leaving "1700000000000".
                returnDateVal = (psychic.onHiatusReturnDate).replaceAll("-0000", "").replaceAll("[^\\d.]", "");
            } else {
                // no return date: treat the hiatus as still running
                returnDateVal = "9999999999999";
            }
            // Parsed as epoch milliseconds and compared with the device clock, both counted from
            // the same epoch.
            long returnDateLong = Long.parseLong(returnDateVal);
            long currentTime = System.currentTimeMillis();
            if (currentTime < returnDateLong) {
                rl_hiatus.setVisibility(View.VISIBLE);
                rl_ctas.setVisibility(View.GONE);
            }
        } else {
            // Not on hiatus: the CTA row is shown and the hiatus panel hidden.
            rl_ctas.setVisibility(View.VISIBLE);
            rl_hiatus.setVisibility(View.GONE);
        }

        // Order matters only in that all four run after the lookups above; status sets the chat
        // and phone icons, then the three methods attach click handlers to the current page's
        // views.
        setPsychicStatus(psychic, view);

        setPsychicCall(psychic, view);

        setPsychicChat(psychic, view);


        setPsychicBio(psychic, view);


        // Kept in a field, so it reflects the last bound psychic; the video handler below reads
        // the URL from the captured psychic instead.
        psychicsVideo = psychic.psychicVideoURL;

        String[] specilities;
        String[] speciality = null;
        String str = psychic.specialities;
        if (!Validation.isEmptyString(str)) {
            specilities = str.split(",");
            speciality = specilities[0].toString().split(" & ");

        }

        String[] str_ev_food;
        String[] tool_name = null;
        String toolStr = psychic.tools;
        if (!Validation.isEmptyString(toolStr)) {
            str_ev_food = toolStr.split(",");
            tool_name = str_ev_food[0].toString().split(" ");

        }

        // Only a null URL hides the video button; the handler passes the URL on unchanged.
        if (psychicsVideo == null) {
            img_volume.setVisibility(View.GONE);
        } else {
            img_volume.setVisibility(View.VISIBLE);
        }

        // The listener captures this page's psychic, so the right video opens even after other
        // pages have been bound.
        img_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before leaving the screen, as each navigation path in this adapter does.
                StaticVarUtils.isBottomNavPopUp = false;
                Bundle bundle1 = new Bundle();
                bundle1.putString("v_path", psychic.psychicVideoURL);
                bundle1.putBoolean("play_when_ready", true);
                Intent intent = new Intent(context, FullVideoActivity.class);
                intent.putExtras(bundle1);
                // The psychic object itself goes into the intent, so its type has to be Parcelable
                // or Serializable for this putExtra overload to apply.
                intent.putExtra("psychic_info", psychic);
                intent.putExtra("screen_title", MixPanelDataFields.ScreenTitle.AllPsychicList.toString());
                intent.putExtra("video_type", MixPanelDataFields.VideoType.Bio.toString());
                intent.putExtra("video_title", MixPanelDataFields.VideoTitle.PsychicVideo.toString());
                intent.putExtra("isStart", true);
                context.startActivity(intent);
            }

        });
    }

    /**
     * Wires the phone button of the current page. At tap time it logs analytics, then splits
     * between the new-customer setup screen (customer group 0 or 16) and, for others, an NMO check
     * followed by a customer-detail request that leads to the payment chooser or a CallHandler.
     */
    private void setPsychicCall(PsychicsCircleResponseModel.Psychic psychic, View view) {
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Static marker read elsewhere to know the call was started from this carousel.
                StaticVarUtils.CALLBACL_LOCATION = "psychic circle carousel";
                // Case-sensitive match: only the exact text "Available" counts as talk; any other
                // line status is logged as callback.
                if (psychic.lineStatus.equals("Available")) {
                    ctaContent = "talk";
                } else {
                    ctaContent = "callback";
                }
                if (!Validation.isEmptyString(psychic.psychicVideoURL)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }
                // Tracks the tap with screen "all psychics", section "psychic circle" and location
                // "psychic circle carousel" before any branching, so every tap is logged whichever
                // path follows.
                new MixpanelGlobalEvents(context).CTA_Tapped(psychic, ctaContent, "all psychics", "psychic circle", "psychic circle carousel", isPsychicVideo + "");
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                StaticVarUtils.isBottomNavPopUp = false;
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                // Customer groups 0 and 16 take the new-customer flow and skip the NMO check and
                // the customer-detail request entirely.
                if (sharedPreference.getCustGroup() == 0 || (sharedPreference.getCustGroup() == 16)) {

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("eventMessage", "nc_phone_q_list");
                    Logs.logEvent(context, bundle1);

                    Intent intent = new Intent(context, SetupAccountActivityNC.class);
                    // The whole psychic is sent as Gson JSON, and the main fields are also sent as
                    // separate extras for screens that read them individually.
                    intent.putExtra("psychic_details", new Gson().toJson(psychic));
                    // Confirmation type 1 for an available line, 3 otherwise; an empty line status
                    // leaves the extra unset.
                    if (!Validation.isEmptyString(psychic.lineStatus)) {
                        if (psychic.lineStatus.equalsIgnoreCase("Available")) {
                            intent.putExtra("nc_confirmation_type", 1);
                        } else {
                            intent.putExtra("nc_confirmation_type", 3);
                        }
                    }
                    intent.putExtra("extId", String.valueOf(psychic.extId));
                    intent.putExtra("lineName", psychic.lineName);
                    // The first image is sent as the card image, while the bind above shows the
                    // fourth.
                    intent.putExtra("image", psychic.images.get(0));

                    intent.putExtra("extIds", String.valueOf(psychic.extId));
                    intent.putExtra("lineName", psychic.lineName);
                    intent.putExtra("tools", psychic.tools);
                    intent.putExtra("skills", psychic.skills);
                    intent.putExtra("specialities", psychic.specialities);
                    intent.putExtra("totalReadings", psychic.totalReadings);
                    intent.putExtra("usp", psychic.usp);
                    intent.putExtra("basePrice", psychic.basePrice);
                    intent.putExtra("style", psychic.style);
                    intent.putExtra("serviceStartYear", psychic.serviceStartYear);
                    // The cast requires images to be an ArrayList at runtime; any other List
                    // implementation would throw ClassCastException here.
                    intent.putStringArrayListExtra("images", (ArrayList<String>) psychic.images);
                    intent.putExtra("chatStatus", psychic.chatStatus);
                    intent.putExtra("isChatEnabled", psychic.isChatEnabled);
                    intent.putExtra("lineStatus", psychic.lineStatus);
                    intent.putExtra("customerPrice", psychic.customerPrice);
                    intent.putExtra("messageStatusDisplay", psychic.messageStatusDisplay);
                    intent.putExtra("peopleInQueue", psychic.peopleInQueue);
                    intent.putExtra("estimatedWaitTime", psychic.estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", psychic.isQueueEmpty);
                    intent.putExtra("isQueueFull", psychic.isQueueFull);
                    intent.putExtra("onBreakMinutes", psychic.onBreakMinutes);
                    intent.putExtra("customerPlaceInQueue", psychic.customerPlaceInQueue);
                    intent.putExtra("isOfflineMessageBlocked", psychic.isOfflineMessageBlocked);
                    intent.putExtra("groupId", psychic.groupId);
                    intent.putExtra("overallScore", psychic.overallScore);
                    intent.putExtra("responses", psychic.responses);
                    intent.putExtra("PsyVideoUrl", psychic.psychicVideoURL);
                    StaticVarUtils.isSelected = true;

                    // Flow marker 2 is written both into the intent and into SharedPreference, so
                    // the next screen and later reads of the preference agree.
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    intent.putExtra("BackHandling", true);

                    context.startActivity(intent);
                } else {
                    // The static NMO flag short-circuits to the popup without any network request.
                    if (TwilioApplication.isNmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        // The rest runs in the asynchronous callback; payment flags read above are
                        // the ones in force when the response arrives.
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void isNmoUser(boolean status) {

                            }

                            @Override
                            public void getCustDetailResponse(
                                    PaySettingResponseModel paySettingResponseModel) {
                                // The server response's own nmo flag is checked again; a true
                                // value shows the popup instead of continuing.
                                if (!paySettingResponseModel.nmo) {
                                    // With no PayPal, no card and a zero dollar balance, the
                                    // payment-method chooser opens as if for a first psychic,
                                    // sliding up over the current screen.
                                    if (!isPaypal && !isCard && paySettingResponseModel.availableDollarBalance == 0) {
                                        Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                        intent.putExtra("isFisrtPsychic", true);
                                        intent.putExtra("isCard", true);
                                        context.startActivity(intent);
                                        // Must follow startActivity to apply the slide-in
                                        // animation to that transition.
                                        activity.overridePendingTransition(R.anim.
                                                slide_in_up, R.anim.stay);
                                    } else if (!isCard && !isPaypal && paySettingResponseModel.availableDollarBalance == 0) {
                                        if (PsychicsListFragment.isFromLowFund) {
                                            StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                            extId = String.valueOf(psychic.extId);

                                            if (psychic.customerPlaceInQueue == 0) {
                                                mFevCallHandler = new CallHandler(activity, psychic.extId, psychic.customerPrice, psychic.lineName,
                                                        psychic.peopleInQueue, psychic.customerPlaceInQueue, psychic.estimatedWaitTime, false);
                                            } else {
                                                mFevCallHandler = new CallHandler(activity, psychic.extId, psychic.customerPrice,
                                                        psychic.lineName, psychic.peopleInQueue, psychic.customerPlaceInQueue,
                                                        psychic.estimatedWaitTime, false);
                                            }

                                            PsychicsListFragment.isFromLowFund = false;
                                        }
                                    } else {
                                        // Any other payment state builds a CallHandler with the
                                        // psychic's price, queue size, queue place and wait time;
                                        // nothing else runs after construction, and the instance
                                        // is stored for onPsyCircleActivityResult.
                                        StaticVarUtils.callHandlerIdentifier = "PsychicCircle";
                                        extId = String.valueOf(psychic.extId);

                                        if (psychic.customerPlaceInQueue == 0) {
                                            mFevCallHandler = new CallHandler(activity, psychic.extId, psychic.customerPrice, psychic.lineName,
                                                    psychic.peopleInQueue, psychic.customerPlaceInQueue, psychic.estimatedWaitTime, false);
                                        } else {
                                            mFevCallHandler = new CallHandler(activity, psychic.extId, psychic.customerPrice,
                                                    psychic.lineName, psychic.peopleInQueue, psychic.customerPlaceInQueue,
                                                    psychic.estimatedWaitTime, false);
                                        }
                                    }

                                }
                                else {
                                    nmoAlertPopUp.alertShow();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The photo and the two info blocks all open the same bio screen for the psychic captured at
     * bind time.
     */
    private void setPsychicBio(PsychicsCircleResponseModel.Psychic psychic, View view) {
        Psychics_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveBioScreen(psychic);
            }
        });
        lay_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveBioScreen(psychic);
            }
        });
        lay_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveBioScreen(psychic);
            }
        });
    }

    /**
     * Wires the chat button of the current page. A tap logs the CTA, builds a funding-analytics
     * bundle, then either opens the new-customer setup (groups 0 and 16) or checks NMO and fetches
     * customer details before choosing payment prompt, real-time chat, SMS redirection or the chat
     * screen.
     */
    private void setPsychicChat(PsychicsCircleResponseModel.Psychic psychic, View view) {
        ima_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticVarUtils.isBottomNavPopUp = false;
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                Bundle fromFundsBundle = new Bundle();
                // Case-sensitive: only "Available" chat status is logged as chat, anything else as
                // message.
                if (psychic.chatStatus.equals("Available")) {
                    ctaContent = "chat";
                } else {
                    ctaContent = "message";
                }
                if (!Validation.isEmptyString(psychic.psychicVideoURL)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }
                new MixpanelGlobalEvents(context).CTA_Tapped(psychic, ctaContent, "all psychics", "psychic circle", "psychic circle carousel", isPsychicVideo + "");
                // One bundle collects the funding event fields; funding_status is added on
                // whichever branch runs before the event is sent.
                fromFundsBundle.putString("screen_name", "all psychics");
                fromFundsBundle.putString("CTA_location", "psychic circle carousel");
                fromFundsBundle.putString("psychic_id", psychic.extId + "");
                fromFundsBundle.putString("psychic_name", psychic.lineName + "");
                fromFundsBundle.putString("psychic_rate", psychic.basePrice + "");
                if (psychic.isFavorite) {
                    fromFundsBundle.putString("psychic_favorite", "Yes");
                } else {
                    fromFundsBundle.putString("psychic_favorite", "No");
                }
                // Any tier other than "non-kr" (ignoring case) is prefixed and lower-cased, e.g.
                // "Gold" becomes "kr gold"; "non-kr" stays as is.
                String kartTier = !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr";
                fromFundsBundle.putString("user_tier", kartTier);
                fromFundsBundle.putString("cta_type", "button");
                fromFundsBundle.putString("source_type", "app_android");
                // New-customer groups are logged with funding status "new customer" before the
                // setup screen opens.
                if (sharedPreference.getCustGroup() == 0 || (sharedPreference.getCustGroup() == 16)) {

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("eventMessage", "nc_chat_message_list");
                    Logs.logEvent(context, bundle1);

                    Intent intent = new Intent(context, SetupAccountActivityNC.class);
                    intent.putExtra("psychic_details", new Gson().toJson(psychic));
                    // Confirmation type 0 for available chat, 2 otherwise; an empty chat status
                    // leaves the extra unset.
                    if (!Validation.isEmptyString(psychic.chatStatus)) {
                        if (psychic.chatStatus.equalsIgnoreCase("Available")) {
                            intent.putExtra("nc_confirmation_type", 0);
                        } else {
                            intent.putExtra("nc_confirmation_type", 2);
                        }
                    }


                    fromFundsBundle.putString("funding_status", "new customer");
                    Logs.newMixpanelEvent(context, fromFundsBundle);
                    intent.putExtra("extId", String.valueOf(psychic.extId));
                    intent.putExtra("lineName", psychic.lineName);
                    intent.putExtra("image", psychic.images.get(0));

                    intent.putExtra("extIds", String.valueOf(psychic.extId));
                    intent.putExtra("lineName", psychic.lineName);
                    intent.putExtra("tools", psychic.tools);
                    intent.putExtra("skills", psychic.skills);
                    intent.putExtra("specialities", psychic.specialities);
                    intent.putExtra("totalReadings", psychic.totalReadings);
                    intent.putExtra("usp", psychic.usp);
                    intent.putExtra("basePrice", psychic.basePrice);
                    intent.putExtra("style", psychic.style);
                    intent.putExtra("serviceStartYear", psychic.serviceStartYear);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) psychic.images);
                    intent.putExtra("chatStatus", psychic.chatStatus);
                    intent.putExtra("isChatEnabled", psychic.isChatEnabled);
                    intent.putExtra("lineStatus", psychic.lineStatus);
                    intent.putExtra("customerPrice", psychic.customerPrice);
                    intent.putExtra("messageStatusDisplay", psychic.messageStatusDisplay);
                    intent.putExtra("peopleInQueue", psychic.peopleInQueue);
                    intent.putExtra("estimatedWaitTime", psychic.estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", psychic.isQueueEmpty);
                    intent.putExtra("isQueueFull", psychic.isQueueFull);
                    intent.putExtra("onBreakMinutes", psychic.onBreakMinutes);
                    intent.putExtra("customerPlaceInQueue", psychic.customerPlaceInQueue);
                    intent.putExtra("isOfflineMessageBlocked", psychic.isOfflineMessageBlocked);
                    intent.putExtra("groupId", psychic.groupId);
                    intent.putExtra("overallScore", psychic.overallScore);
                    intent.putExtra("responses", psychic.responses);
                    intent.putExtra("PsyVideoUrl", psychic.psychicVideoURL);
                    StaticVarUtils.isSelected = true;
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    intent.putExtra("BackHandling", true);
                    context.startActivity(intent);


                } else {
                    if (TwilioApplication.isNmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void isNmoUser(boolean status) {

                            }

                            @Override
                            public void getCustDetailResponse(
                                    PaySettingResponseModel paySettingResponseModel) {
                                // Sufficient or insufficient funds, judged against the customer
                                // price per minute, only changes the logged funding status; the
                                // branch below uses the stored payment flags and balance.
                                if (!paySettingResponseModel.nmo) {
                                    boolean isSufficientBalance = Logs.
                                            isFundAvailable(context, psychic.customerPrice);
                                    if (isSufficientBalance) {
                                        fromFundsBundle.putString("funding_status", "funding sufficient");
                                    } else {
                                        fromFundsBundle.putString("funding_status", "funding insufficient");
                                    }
                                    Logs.newMixpanelEvent(context, fromFundsBundle);

                                    // Employee accounts skip the payment prompt. An employee with
                                    // no card, no PayPal and a zero balance matches neither this
                                    // branch nor the next, so the tap ends after the funding
                                    // event.
                                    if (!isPaypal && !isCard && isEmployeeAccount != 1
                                            && paySettingResponseModel.availableDollarBalance == 0) {
                                        Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                        intent.putExtra("isFisrtPsychic", true);
                                        intent.putExtra("isCard", true);
                                        context.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                    } else if (isCard || isPaypal || paySettingResponseModel.availableDollarBalance != 0) {
                                        // Real-time chat is used when ChatCTAClickCondition allows
                                        // it for the current statuses and the web chat flow
                                        // preference is on; AppChatFlowType is initialised with
                                        // this context before reserving.
                                        if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psychic.chatStatus, psychic.lineStatus) &&
                                                sharedPreference.getisWebChatFlow()) {
                                            AppChatFlowType.getInstance().init(context);
                                            AppChatFlowType.getInstance().reserveChat(true, String.valueOf(psychic.extId),
                                                    psychic.lineName, String.valueOf(psychic.customerPrice), psychic.basePrice);
                                        } else if (!Validation.isEmptyString(psychic.chatStatus)) {
                                            // With an empty chat status nothing opens. Otherwise
                                            // SMS redirection wins when its message button check
                                            // passes and the SMS flow preference is on; every
                                            // other case opens the chat screen directly.
                                            if (SMSRedirection.getInstance().isMessageButtonVisible(activity, psychic.isDirectMessageEnabled,
                                                    psychic.chatStatus, psychic.lineStatus, psychic.isChatEnabled, psychic.messageStatus) && sharedPreference.getisSmsFlow()) {
                                                SMSRedirection.getInstance().moveNext(activity, psychic.images, String.valueOf(psychic.extId),
                                                        psychic.lineName, psychic.chatStatus);
                                            } else {
                                                moveChatScreen(psychic);
                                            }
                                        }
                                    }
                                }
                                else {
                                    nmoAlertPopUp.alertShow();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Opens the chat screen with the psychic's details and queue fields as separate extras, first
     * marking the source screen for logging.
     */
    private void moveChatScreen(PsychicsCircleResponseModel.Psychic psychic) {
        StaticVarUtils.isBottomNavPopUp = false;
        StaticVarUtils.logglyScreenIdentifier = "PsychicList -> PsychicsCircle";
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("extId", String.valueOf(psychic.extId));
        intent.putExtra("lineName", psychic.lineName);
        intent.putExtra("image", psychic.images.get(0));

        intent.putExtra("extIds", String.valueOf(psychic.extId));
        intent.putExtra("lineName", psychic.lineName);
        intent.putExtra("tools", psychic.tools);
        intent.putExtra("skills", psychic.skills);
        intent.putExtra("specialities", psychic.specialities);
        intent.putExtra("totalReadings", psychic.totalReadings);
        intent.putExtra("usp", psychic.usp);
        intent.putExtra("basePrice", psychic.basePrice);
        intent.putExtra("style", psychic.style);
        intent.putExtra("serviceStartYear", psychic.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) psychic.images);
        intent.putExtra("chatStatus", psychic.chatStatus);
        intent.putExtra("isChatEnabled", psychic.isChatEnabled);
        intent.putExtra("lineStatus", psychic.lineStatus);
        intent.putExtra("customerPrice", psychic.customerPrice);
        intent.putExtra("messageStatusDisplay", psychic.messageStatusDisplay);
        intent.putExtra("peopleInQueue", psychic.peopleInQueue);
        intent.putExtra("estimatedWaitTime", psychic.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", psychic.isQueueEmpty);
        intent.putExtra("isQueueFull", psychic.isQueueFull);
        intent.putExtra("onBreakMinutes", psychic.onBreakMinutes);
        intent.putExtra("PsyVideoUrl", psychic.psychicVideoURL);
        intent.putExtra("customerPlaceInQueue", psychic.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", psychic.isOfflineMessageBlocked);
        context.startActivity(intent);
    }

    /**
     * Maps the first comma-separated speciality to a topic icon by exact, case-sensitive text.
     * "Love & relationships,Career & work" picks the love icon; " Love & relationships" with a
     * leading space, or any unknown topic, maps to 0 and leaves the icon as it was.
     */
    private void setTopic(String str) {
        int imageTopid;
        String[] special_Array = str.split(",");
        // A null speciality string would fail at the split above, before this switch.
        switch (special_Array[0]) {
            case "Love & relationships":
                imageTopid = R.drawable.love;
                break;
            case "Career & work":
                imageTopid = R.drawable.career;
                break;
            case "Deceased loved ones":
                imageTopid = R.drawable.deceasedlovedones;
                break;
            case "Pets & animals":
                imageTopid = R.drawable.pets;
                break;
            case "Past lives":
                imageTopid = R.drawable.pastliveellipse;
                break;
            case "Destiny & life path":
                imageTopid = R.drawable.lifepath;
                break;
            case "Money & finance":
                imageTopid = R.drawable.money;
                break;
            case "Lost people & pets":
                imageTopid = R.drawable.lostpeoplepets;
                break;
            case "Lost objects":
                imageTopid = R.drawable.lost_object;
                break;
            default:
                imageTopid = 0;
        }

        // The second switch turns the resource id back into a drawable; the 0 case has no label,
        // so nothing is set.
        switch (imageTopid) {
            case R.drawable.love:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.love));
                break;
            case R.drawable.career:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.career));
                break;
            case R.drawable.deceasedlovedones:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.deceasedlovedones));
                break;
            case R.drawable.pets:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.pets));
                break;
            case R.drawable.pastliveellipse:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.pastliveellipse));
                break;
            case R.drawable.lifepath:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.lifepath));
                break;
            case R.drawable.money:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.money));
                break;
            case R.drawable.lostpeoplepets:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.lostpeoplepets));
                break;
            case R.drawable.lost_object:
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.lost_object));
                break;

        }

    }

    /**
     * Same pattern for tools: the first comma-separated entry picks the tool icon, e.g.
     * "Tarot,Runes" gives the tarot image and "No Tools" the no-tools image; an unknown tool
     * leaves the icon unchanged.
     */
    private void setTool(String str_ev_foods) {
        int imageId;
        String[] str_ev_food = str_ev_foods.split(",");

        String evFood = str_ev_food[0];
        switch (evFood) {
            case "Astrology":
                imageId = R.drawable.astrology;
                break;
            case "I-Ching":
                imageId = R.drawable.iching;
                break;
            case "Crystals":
                imageId = R.drawable.crystal;
                break;
            case "Numerology":
                imageId = R.drawable.numerology;
                break;
            case "Pendulum":
                imageId = R.drawable.pendulum;
                break;
            case "Oracle cards":
                imageId = R.drawable.oraclecards;
                break;
            case "Runes":
                imageId = R.drawable.runes;
                break;
            case "Tarot":
                imageId = R.drawable.tarot;
                break;
            case "No Tools":
                imageId = R.drawable.notools;
                break;
            default:
                imageId = 0;
        }
        // Resource ids are used as case labels, so each matched tool sets exactly one drawable and
        // 0 falls through untouched.
        switch (imageId) {
            case R.drawable.astrology:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.astrology));
                break;
            case R.drawable.iching:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.iching));
                break;
            case R.drawable.crystal:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.crystal));
                break;
            case R.drawable.numerology:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.numerology));
                break;
            case R.drawable.pendulum:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.pendulum));
                break;
            case R.drawable.oraclecards:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.oraclecards));
                break;
            case R.drawable.runes:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.runes));
                break;
            case R.drawable.tarot:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.tarot));
                break;
            case R.drawable.notools:
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.notools));
                break;

        }

    }


    /**
     * Sets the status dot, the chat icon and the phone icon for one psychic, and records the
     * derived availability in availablityStatus.
     */
    @SuppressLint({"SetTextI18n", "LongLogTag", "UseCompatLoadingForDrawables"})
    private void setPsychicStatus(PsychicsCircleResponseModel.Psychic PsychicsCircleResponseModel, View view) {

        availablityStatus = "";
        // Busy wins over available, which wins over offline: a line that is Available with chat
        // OnBreak is shown as busy. If neither status matches any of these words, the dot keeps
        // its layout image and the status stays empty.
        if (PsychicsCircleResponseModel.lineStatus.equalsIgnoreCase("OnCall") || PsychicsCircleResponseModel.lineStatus.equalsIgnoreCase("OnBreak")
                || PsychicsCircleResponseModel.chatStatus.equalsIgnoreCase("OnCall") || PsychicsCircleResponseModel.chatStatus.equalsIgnoreCase("OnBreak")) {
            img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.busy_dot));
            availablityStatus = "busy";
        } else if (PsychicsCircleResponseModel.lineStatus.equalsIgnoreCase("Available")
                || PsychicsCircleResponseModel.chatStatus.equalsIgnoreCase("Available")) {
            img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.available_dot));
            availablityStatus = "available";
        } else if (PsychicsCircleResponseModel.lineStatus.equalsIgnoreCase("offline")
                || PsychicsCircleResponseModel.chatStatus.equalsIgnoreCase("offline")) {
            img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.offline_dot));
            availablityStatus = "offline";
        }
        // Direct-message case: offline overall but messages available. OmValidation chooses the
        // newer or older DM icon per psychic, and new-customer groups 0 and 16 never see the
        // button here.
        if (PsychicsCircleResponseModel.isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline")
                && PsychicsCircleResponseModel.messageStatus.equalsIgnoreCase("available")) {
            OmValidation omValidation = new OmValidation(sharedPreference);
            if (omValidation.isOmButton(String.valueOf(PsychicsCircleResponseModel.extId))) {
                ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
            } else {
                ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            }
            if (sharedPreference.getCustGroup() == 0 || (sharedPreference.getCustGroup() == 16)) {
                ima_chat.setVisibility(View.GONE);
            } else {
                ima_chat.setVisibility(View.VISIBLE);
            }
        } else if (PsychicsCircleResponseModel.isChatEnabled && availablityStatus.equalsIgnoreCase("available")
                && PsychicsCircleResponseModel.chatStatus.equalsIgnoreCase("available")) {
            // Live chat case: chat is enabled and the chat status itself is available, not just
            // the line.
            ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
            ima_chat.setVisibility(View.VISIBLE);

        } else {
            // Remaining cases: new-customer groups lose the chat button; others keep a DM button
            // only when direct messages are enabled and messages are available.
            if (sharedPreference.getCustGroup() == 0 || (sharedPreference.getCustGroup() == 16)) {
                ima_chat.setVisibility(View.GONE);
            } else {
                if (PsychicsCircleResponseModel.isDirectMessageEnabled && PsychicsCircleResponseModel.messageStatus.equalsIgnoreCase("available")) {
                    ima_chat.setVisibility(View.VISIBLE);
                    OmValidation omValidation = new OmValidation(sharedPreference);
                    if (omValidation.isOmButton(String.valueOf(PsychicsCircleResponseModel.extId))) {
                        ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
                    } else {
                        ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    }
                } else
                    ima_chat.setVisibility(View.GONE);
            }
        }
        // A customer already in this psychic's queue (place not 0) sees the in-queue button;
        // otherwise the exact text "Available" picks the talk icon and anything else the offline
        // talk icon.
        if (PsychicsCircleResponseModel.customerPlaceInQueue == 0) {
            if (PsychicsCircleResponseModel.lineStatus.equals("Available")) {
                img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
            } else {
                img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
            }
        } else {
            img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
        }
    }


    /**
     * Opens the bio screen with the psychic's details, badges, queue fields and flags as separate
     * extras, marking it as opened from the list.
     */
    private void moveBioScreen(PsychicsCircleResponseModel.Psychic psychic) {
        StaticVarUtils.isBottomNavPopUp = false;
        // Stored before launch so later back navigation on the list can read it.
        sharedPreference.setIsFilterBackHandling(true);
        Intent intent = new Intent(context, PsychicsBioActivity.class);
        intent.putExtra("isSearch", false);
        intent.putExtra("isFromChat", false);
        intent.putExtra("isFromList", true);
        intent.putExtra("isFromMyReading", false);
        intent.putExtra("isFromMyReading", false);
        intent.putExtra("extIds", String.valueOf(psychic.extId));
        intent.putExtra("lineName", psychic.lineName);
        intent.putExtra("tools", psychic.tools);
        intent.putExtra("skills", psychic.skills);
        intent.putExtra("specialities", psychic.specialities);
        intent.putExtra("totalReadings", psychic.totalReadings);
        intent.putExtra("usp", psychic.usp);
        intent.putExtra("messageStatus", psychic.messageStatus);
        intent.putExtra("basePrice", psychic.basePrice);
        intent.putExtra("style", psychic.style);
        intent.putExtra("serviceStartYear", psychic.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) psychic.images);
        intent.putExtra("chatStatus", psychic.chatStatus);
        intent.putExtra("isChatEnabled", psychic.isChatEnabled);
        intent.putExtra("isDirectMessageEnabled", psychic.isDirectMessageEnabled);
        intent.putExtra("onHiatus", psychic.onHiatus);
        intent.putExtra("lineStatus", psychic.lineStatus);
        intent.putExtra("customerPrice", psychic.customerPrice);
        intent.putExtra("isFavorite", psychic.isFavorite);
        intent.putExtra("isCustomerPick", psychic.isCustomerPick);
        intent.putExtra("isStaffPick", psychic.isStaffPick);
        intent.putExtra("isRisingStar", psychic.isRisingStar);
        intent.putExtra("isElitePsychic", psychic.isElitePsychic);
        intent.putExtra("isNewPsychic", psychic.isNewPsychic);
        intent.putExtra("peopleInQueue", psychic.peopleInQueue);
        intent.putExtra("estimatedWaitTime", psychic.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", psychic.isQueueEmpty);
        intent.putExtra("isQueueFull", psychic.isQueueFull);
        intent.putExtra("onBreakMinutes", psychic.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", psychic.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", psychic.isOfflineMessageBlocked);
        intent.putExtra("groupId", psychic.groupId);
        intent.putExtra("PsyVideoUrl", psychic.psychicVideoURL);
        intent.putExtra("overallScore", psychic.overallScore);
        intent.putExtra("responses", psychic.responses);
        // Static source tag read by other screens to know the bio was opened from this carousel.
        StaticVarUtils.screenIdentifier = "kr psychic circle";

        // Same flow marker 2 as the new-customer setup path, written to both the intent and
        // SharedPreference.
        intent.putExtra("isNewNcFlow", 2);
        sharedPreference.setIsNewNcFlow(2);
        context.startActivity(intent);
    }

    /**
     * Formats a "/Date(ms-0000)/" value as short month, day and year in the device's time zone,
     * such as a month abbreviation, the unpadded day, a comma and the four-digit year.
     */
    public String ConvertJsonDate2(String date) {
        String chat_schedule_time;
        Calendar calendar = Calendar.getInstance();
        // Only the exact "-0000" offset is stripped; any other suffix stays in the text and
        // Long.valueOf then throws NumberFormatException.
        String sending_date = date.replace("/Date(", "");
        sending_date = sending_date.replace("-0000", "");
        sending_date = sending_date.replace(")/", "");
        SimpleDateFormat s_sdf = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());

        // The millisecond count is interpreted in the default time zone, so near midnight the
        // shown day can differ between devices.
        calendar.setTimeInMillis(Long.valueOf(sending_date));

        String MonthString = "null";
        // Calendar.MONTH counts from 0, hence the +1; the English abbreviations come from this
        // switch, not from the locale, and the default branch is not reachable for a Gregorian
        // calendar.
        switch (calendar.get(Calendar.MONTH) + 1) {
            case 1:
                MonthString = "Jan";
                break;
            case 2:
                MonthString = "Feb";
                break;
            case 3:
                MonthString = "Mar";
                break;
            case 4:
                MonthString = "Apr";
                break;
            case 5:
                MonthString = "May";
                break;
            case 6:
                MonthString = "Jun";
                break;
            case 7:
                MonthString = "Jul";
                break;
            case 8:
                MonthString = "Aug";
                break;

            case 9:
                MonthString = "Sep";
                break;
            case 10:
                MonthString = "Oct";
                break;
            case 11:
                MonthString = "Nov";
                break;
            case 12:
                MonthString = "Dec";
                break;
            default:
                MonthString = "Invalid month";
                break;
        }

        // Day and year are plain integers, so a day of 5 prints "5", not "05".
        chat_schedule_time = MonthString + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
        return chat_schedule_time;
    }

    /**
     * Turns "/Date(ms-0000)/" into text like "Nove. 14th 3:05 PM". The month name is cut to at
     * most four characters, so "May" stays "May". Calendar.HOUR gives 0
     * for 12 o'clock. Suffixes cover only days 1 to 3, so 21 becomes "21th".
     */
    public String ConvertJsonDate(String date) {
        String chat_schedule_time;
        Calendar calendar = Calendar.getInstance();
        // Same "/Date(ms-0000)/" stripping as ConvertJsonDate2, with the same limit on offsets
        // other than "-0000".
        String sending_date = date.replace("/Date(", "");
        sending_date = sending_date.replace("-0000", "");
        sending_date = sending_date.replace(")/", "");
        SimpleDateFormat s_sdf = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());

        // Read in the default time zone, as in ConvertJsonDate2.
        calendar.setTimeInMillis(Long.valueOf(sending_date));


        // Suffix depends only on the exact day number, so 11, 12 and 13 get "th" and 22 and 31 get
        // "th" too; each suffix carries its own trailing space.
        String sufix = "";
        if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
            sufix = "st ";
        } else if (calendar.get(Calendar.DAY_OF_MONTH) == 2) {
            sufix = "nd ";
        } else if (calendar.get(Calendar.DAY_OF_MONTH) == 3) {
            sufix = "rd ";
        } else {
            sufix = "th ";
        }
        // Month name comes from the default locale before being cut; minutes below 10 get a
        // leading zero, e.g. 7 becomes "07" while 42 stays "42", and Calendar.AM_PM value 0 prints
        // "AM".
        chat_schedule_time = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).substring(0, Math.min(4, calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).length())) + ". " + calendar.get(Calendar.DAY_OF_MONTH) + sufix + calendar.get(Calendar.HOUR) + ":" +
                (calendar.get(Calendar.MINUTE) > 9 ? calendar.get(Calendar.MINUTE) : ("0" + calendar.get(Calendar.MINUTE))) + " " + (calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM");

        return chat_schedule_time;
    }

    /**
     * Forwards an activity result to the CallHandler from the most recent phone tap that built
     * one; before any such tap the call does nothing.
     */
    public void onPsyCircleActivityResult() {
        if (mFevCallHandler != null) {
            mFevCallHandler.onActivityResult();
        }
    }


}
