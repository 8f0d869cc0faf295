/*
 * Shows one swipeable card per past reading in ec_recent_reading: the psychic's photo, the last
 * reading's date and length, the price, the chat and phone icons, and a hiatus banner.
 * instantiateItem inflates a page and calls bind, which fills the views and wires three tap
 * listeners. Each tap sets the isFromChat, isFromCall or isFromBio flags and calls
 * getPsychicDetail, which fetches fresh psychic details and routes on those flags. The routes are
 * account setup, a payment chooser, an alert popup, chat, SMS, a call handler or the bio screen.
 * The view fields are shared by all pages and are overwritten by each bind, while the flags are
 * instance state that is read only when the request returns. The host must fill ec_recent_reading
 * before the pager uses it and must forward activity results through onRecentActivityResult.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PastReadingRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.PastReadingResponseModel;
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
 * The view fields below point at the views of whichever page was bound last, not at a fixed page.
 * The tap listeners capture their own data and view, so a tap still acts on the psychic of the
 * page it was set on.
 */
public class EC_RecentReadingAdapter extends PagerAdapter  {
    Context context;
    CardView cardView;
    ImageView ima_chat;
    ImageView img_phone;
    ImageView Psychics_image;
    TextView Psychics_name,last_reading,last_reading_time;
    /**
     * Backs the pager; getCount returns its size, so an empty list shows no pages. It is public so
     * the host can fill it, and as with any PagerAdapter, later changes only show after
     * notifyDataSetChanged.
     */
    public List<PastReadingResponseModel.Result> ec_recent_reading = new ArrayList<>();

    public static List<PsychicListResponseModel.ResultsBean> psychicListResponseModel =  new ArrayList<>();


    /**
     * Written by setPsychicStatus for the last bound page; it holds one of "busy", "available",
     * "offline" or the empty string.
     */
    public String availablityStatus;

    int pageIndex=0;
    int totalCount=0;
    int totalPages=0;
    public int pageSize=13;
    /**
     * Replaced on every bind with the stored user id.
     */
    public String custId="";
    private String location = "most recent reading";


    ImageView chat_icon,phone_icon,img_volume;
    TextView psy_status,psy_name,txt_normalPrice,txt_discountPrice,txt_psychics_price;
    CustomFontTextView onHiatusText;
    ProgressBar progressBar,progressBarBottom;

    /**
     * Null until a call is started from the call route. onRecentActivityResult forwards results
     * only when it is set.
     */
    private CallHandler mRecentCallHandler;
    /**
     * The extId of the psychic for whom mRecentCallHandler was last created.
     */
    public int mRecentExtId;

    LinearLayout lllay_call;

    /**
     * The latest psychic detail response from getPsychicDetail. The routing code and its nested
     * customer-detail callbacks read this field rather than a local copy.
     */
    PsychicBioResponseModel rsForCall;
    private SharedPreference sharedPreference;
    /**
     * Payment flags cached from shared preferences in the constructor. They are read again on each
     * call tap and in each chat or call response, so routing sees current values.
     */
    private boolean isCard, isPaypal;
    /**
     * A value of 1 exempts the customer from being sent to the payment chooser when no card,
     * PayPal or balance exists.
     */
    private int isEmployeeAccount;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * The tap-source flags are read only in getPsychicDetail's success callback, which checks chat
     * first, then call, then bio.
     */
    private boolean isFromCall;
    private boolean isFromChat;
    private boolean isFromBio;
    /**
     * Set by bind to the customer price of the most recently bound card; the chat route's fund
     * check reads this value.
     */
    private float custPrice;
    private PsychicPriceEvents psychicPriceEvents;
    /**
     * The index of the most recently instantiated page. The chat route passes it to the payment
     * chooser.
     */
    private int position;



    RelativeLayout rrl_hiatus;
    /**
     * Zero means not captured yet; instantiateItem fills it from the first inflated card.
     */
    private float mBaseElevation;
    private PastReadingRequestModel pastReadingRequestModel;
    private PsychicListRequestModel mPsychicListRequestModel;

    /**
     * Returns 0 until at least one page has been instantiated.
     */
    public float getBaseElevation() {
        return mBaseElevation;
    }
    Activity activity;

    /**
     * The activity doubles as the context. The helpers are created once per adapter, and the
     * payment flags read here are only a starting value that later taps refresh.
     */
    public EC_RecentReadingAdapter(Activity activity){
        this.activity=activity;
        this.context=activity;
        sharedPreference = new SharedPreference(context);
        nmoAlertPopUp = new NmoAlertPopUp(activity);
        customerGetDetailAPI = new CustomerGetDetailAPI(activity);
        psychicPriceEvents = new PsychicPriceEvents(activity);
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
    }

    @Override
    public int getCount() {
        // One page per past reading entry.
        return ec_recent_reading.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The view is inflated without attaching and then added by hand, so that destroyItem can
        // remove exactly this view later.
        View view = inflater.inflate(R.layout.ec_recent_reading_adapter, container, false);
        container.addView(view);
        // ViewPager also instantiates neighbouring pages ahead of time, so this holds the last
        // instantiated index, which is not always the visible page.
        this.position = position;
        PastReadingResponseModel.Result temp = ec_recent_reading.get(position);
        // bind runs before the card lookup below and repoints every shared view field to this
        // page.
        bind(temp, view);
        CardView cardview_mostreca= view.findViewById(R.id.cardView);
        progressBar= view.findViewById(R.id.progress_bar);
        progressBarBottom= view.findViewById(R.id.progress_bar_bottom);

        // Captured only once, so later pages cannot overwrite the base value that getBaseElevation
        // returns.
        if (mBaseElevation == 0) {
            mBaseElevation = cardview_mostreca.getCardElevation();
        }


        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    /**
     * Fills one page from one reading. The find calls must run first because setPsychicStatus and
     * the listener setters use the shared fields, which at this point point at this page. The
     * reading's psychic and that psychic's lineStatus, chatStatus and images must not be null.
     */
    private void bind(PastReadingResponseModel.Result data, View view) {

        cardView = view.findViewById(R.id.cardview_most_recent_reading);
        Psychics_image=view.findViewById(R.id.psy_img1);
        ima_chat=view.findViewById(R.id.chatButton1);
        img_phone =  view.findViewById(R.id.callButton1);
        Psychics_name=view.findViewById(R.id.psy_name);
        last_reading=view.findViewById(R.id.last_read);
        last_reading_time=view.findViewById(R.id.last_read_time);

        // chat_icon is the same view as ima_chat and phone_icon is the same view as img_phone, so
        // the icon images and the tap listeners land on the same two buttons.
        chat_icon = view.findViewById(R.id.chatButton1);
        phone_icon = view.findViewById(R.id.callButton1);
        psy_status = view.findViewById(R.id.psy_status);
        psy_name = view.findViewById(R.id.psy_name);
        txt_normalPrice = view.findViewById(R.id.normal_psychics_price);
        txt_discountPrice = view.findViewById(R.id.psychics_discountprice);
        txt_psychics_price = view.findViewById(R.id.psychics_price);
        lllay_call = view.findViewById(R.id.lay_callll);
        rrl_hiatus = view.findViewById(R.id.rr_hiatus);
        onHiatusText = view.findViewById(R.id.ecrr_on_hiatus_text);

        custId= AppPreferences.getTokens(activity).userId;
        // Uses the third image URL, so images must hold at least three entries or get throws
        // IndexOutOfBoundsException. A blank portrait stands in while loading and on failure.
        Picasso.with(activity).load(data.psychic.images.get(2))
                .placeholder(R.drawable.psychicimg_blank)
                .error(R.drawable.psychicimg_blank)
                .centerCrop().noFade().fit()
                .into(Psychics_image);
        Psychics_name.setText(data.psychic.lineName);
        last_reading.setText("You last read with:");
        // Chooses singular or plural: 5 gives "5 minutes", while 1 (or less) gives "1 minute".
        if(data.durationInMinutes > 1) {
            // Three lines: the psychic's name, the formatted reading time from ConvertJsonDate,
            // and the duration.
            last_reading_time.setText(data.psychic.lineName + "\n" + ConvertJsonDate(data.date) + " \n" + data.durationInMinutes + " minutes");
        }else{
            last_reading_time.setText(data.psychic.lineName + "\n" + ConvertJsonDate(data.date) + " \n" + data.durationInMinutes + " minute");
        }
        // The status and name labels are filled but kept hidden on this card.
        psy_status.setText(data.psychic.chatStatus + ": ");
        psy_status.setVisibility(View.GONE);
        psy_name.setText(data.psychic.lineName);
        psy_name.setVisibility(View.GONE);

        // Stores the customer price in the field; the local float inside the branches below
        // shadows it and does not change it.
        custPrice = data.psychic.customerPrice;
        float basePrice = data.psychic.basePrice;
        // A result of 0.0 means the psychic's group has no new-customer discount.
        float discount_pice = PsychicsDiscountPrice.getDiscountPrice(data.psychic.groupId);

        // Three price layouts. A new customer with a group discount sees the base price struck
        // through beside the orange discount price. When the customer and base prices are equal,
        // only the base price shows. Otherwise the base price is struck through beside the orange
        // customer price. Example: base 3.99 and customer 2.99 with no discount show "$3.99/min"
        // struck and "$2.99/min" in orange.
        if (discount_pice != 0.0f && PsychicsListFragment.isNewCustomer) {

            txt_discountPrice.setVisibility(View.VISIBLE);
            txt_psychics_price.setVisibility(View.VISIBLE);
            txt_normalPrice.setVisibility(View.GONE);
            // String.format uses the device's default locale, so the decimal separator can be a
            // comma on some devices.
            String custPrice = "<font color=#343434><b>$" + String.format("%.2f", basePrice).trim() + "</b></font>" + "<font color=#343434>" + "/min" + "</font>";
            txt_psychics_price.setText(Html.fromHtml(custPrice));

            String groupPrice = "<font color=#f5840d><b>$" + String.format("%.2f", discount_pice).trim() + "</b></font>" + "<font color=#f5840d>" + "/min" + "</font>";
            txt_discountPrice.setText(Html.fromHtml(groupPrice));
            // ORs in the strike flag so that any existing paint flags on the view are kept.
            txt_psychics_price.setPaintFlags(txt_psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else if (data.psychic.customerPrice == data.psychic.basePrice) {

            // Exact float equality between customer and base price selects the plain single-price
            // display.
            txt_discountPrice.setVisibility(View.GONE);
            txt_psychics_price.setVisibility(View.GONE);
            txt_normalPrice.setVisibility(View.VISIBLE);
            String basePrice1 = "<font color=#343434><b>$" + String.format("%.2f", basePrice).trim() + "</b></font>" + "<font color=#343434>" + "/min" + "</font>";
            txt_normalPrice.setText(Html.fromHtml(basePrice1));


        } else {
            // The customer price differs from the base price and no new-customer discount applies.
            float custPrice = data.psychic.customerPrice;
            txt_discountPrice.setVisibility(View.VISIBLE);
            txt_psychics_price.setVisibility(View.VISIBLE);
            txt_normalPrice.setVisibility(View.GONE);

            String basePrice2 = "<font color=#343434><b>$" + String.format("%.2f", basePrice).trim() + "</b></font>" + "<font color=#999999>" + "/min" + "</font>";
            txt_psychics_price.setText(Html.fromHtml(basePrice2));

            String custPrice1 = "<font color=#f5840d><b>$" + String.format("%.2f", custPrice).trim() + "</b></font>" + "<font color=#f5840d>" + "/min" + "</font>";
            txt_discountPrice.setText(Html.fromHtml(custPrice1));
            txt_psychics_price.setPaintFlags(txt_psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Status and icons are set before the listeners are wired. Both steps rely on the view
        // fields bound above.
        setPsychicStatus(data,view);

        setPsychicCall(data, view);
        setPsychicChat(data, view);
        setPsychicBio(data, view);

        // Hiatus handling. When a return date exists, the banner shows it and the current time
        // decides visibility. When there is none, a far-future key keeps the banner shown and the
        // call buttons hidden.
        if (data.psychic.onHiatus) {
            rrl_hiatus.setVisibility(View.VISIBLE);
            onHiatusText.setText("I will be away until further notice");

            // Return date is a "/Date(millis-0000)/" string; keep only the digits for comparison
            String dateTimeKey;
            if (data.psychic.onHiatusReturnDate != null) {
                String returnDate = ConvertJsonDate2(data.psychic.onHiatusReturnDate);
                onHiatusText.setText("I will be away until \n" + returnDate);
                // Example: "/Date(1700000000000-0000)/" loses "-0000" and then every character
                // that is not a digit or dot, leaving "1700000000000".
                dateTimeKey = data.psychic.onHiatusReturnDate.replaceAll("-0000", "").replaceAll("[^\\d.]", "");
            } else {
                // A 13-digit millisecond value above any current epoch time, so the comparison
                // below always keeps the hiatus layout.
                dateTimeKey = "9999999999999";
            }

            // Before the return time, the banner shows and the call row is hidden. Once it passes,
            // the normal row returns even though onHiatus is still true. parseLong throws if the
            // key ends up empty or holds a dot.
            if (System.currentTimeMillis() < Long.parseLong(dateTimeKey)) {
                rrl_hiatus.setVisibility(View.VISIBLE);
                lllay_call.setVisibility(View.GONE);
            } else {
                rrl_hiatus.setVisibility(View.GONE);
                lllay_call.setVisibility(View.VISIBLE);
            }
        } else {
            // Not on hiatus: no banner, and the call row is shown.
            rrl_hiatus.setVisibility(View.GONE);
            lllay_call.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires the phone button of the page being bound. The payment flags are reread on each tap,
     * and isFromBio is not cleared here. The call route still wins over bio because it is checked
     * first and isFromChat is cleared.
     */
    private void setPsychicCall(PastReadingResponseModel.Result data, View view) {
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                isFromCall= true;
                isFromChat= false;
                // Fetches fresh details by the reading's psychic extId instead of using the
                // reading data, so status and price are current at tap time.
                getPsychicDetail(data.psychic.extId, view);
            }
        });
    }

    /**
     * Wires the chat button of the page being bound. Payment flags are not reread here because the
     * chat branch of the success callback rereads them.
     */
    private void setPsychicChat(PastReadingResponseModel.Result data, View view) {
        ima_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromChat= true;
                isFromCall= false;
                // isFromChat is checked first in the callback, so a leftover isFromBio has no
                // effect on this tap.
                getPsychicDetail(data.psychic.extId, view);
            }
        });
    }



    /**
     * Tapping the photo clears the chat and call flags so that the success callback reaches the
     * bio branch.
     */
    private void setPsychicBio(PastReadingResponseModel.Result data, View view) {
        Psychics_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFromBio= true;
                isFromChat= false;
                isFromCall= false;
                getPsychicDetail(data.psychic.extId, view);
            }
        });
    }


    /**
     * Opens the bio screen with every field of the detail response as an extra. images must be an
     * ArrayList for the cast to succeed.
     */
    private void moveBioScreen(PsychicBioResponseModel items){
        StaticVarUtils.isBottomNavPopUp=false;
        Intent j=new Intent(context, PsychicsBioActivity.class);
        j.putExtra("isSearch", false);
        j.putExtra("isFromChat", false);
        j.putExtra("isFromList", true);
        j.putExtra("isFromMyReading", false);
        j.putExtra("extIds", String.valueOf(items.extId));
        j.putExtra("lineName", items.lineName);
        j.putExtra("tools", items.tools);
        j.putExtra("skills", items.skills);
        j.putExtra("specialities", items.specialities);
        j.putExtra("totalReadings", items.totalReadings);
        j.putExtra("usp",items.usp);
        j.putExtra("messageStatus",items.messageStatus);
        j.putExtra("basePrice",items.basePrice);
        j.putExtra("style",items.style);
        j.putExtra("serviceStartYear",items.serviceStartYear);
        j.putStringArrayListExtra("images", (ArrayList<String>) items.images);
        j.putExtra("chatStatus",items.chatStatus);
        j.putExtra("isChatEnabled",items.isChatEnabled);
        j.putExtra("isDirectMessageEnabled",items.isDirectMessageEnabled);
        j.putExtra("onHiatus",items.onHiatus);
        j.putExtra("lineStatus",items.lineStatus);
        j.putExtra("customerPrice",items.customerPrice);
        j.putExtra("isFavorite",items.isFavorite);
        j.putExtra("isCustomerPick",items.isCustomerPick);
        j.putExtra("isStaffPick",items.isStaffPick);
        j.putExtra("isRisingStar",items.isRisingStar);
        j.putExtra("isElitePsychic",items.isElitePsychic);
        j.putExtra("isNewPsychic",items.isNewPsychic);
        j.putExtra("peopleInQueue",items.peopleInQueue);
        j.putExtra("estimatedWaitTime",items.estimatedWaitTime);
        j.putExtra("isQueueEmpty",items.isQueueEmpty);
        j.putExtra("isQueueFull",items.isQueueFull);
        j.putExtra("onBreakMinutes",items.onBreakMinutes);
        j.putExtra("customerPlaceInQueue",items.customerPlaceInQueue);
        j.putExtra("isOfflineMessageBlocked",items.isOfflineMessageBlocked);
        j.putExtra("groupId",items.groupId);
        j.putExtra("overallScore",items.overallScore);
        j.putExtra("responses",items.responses);
        // The flow value 2 goes both into the extra and into shared preferences, together with the
        // screen identifier below.
        j.putExtra("isNewNcFlow",2);
        StaticVarUtils.screenIdentifier = "recentList";
        sharedPreference.setIsNewNcFlow(2);

        context.startActivity(j);

    }

    /**
     * Opens the chat screen for a detail response. images must be non-empty for the first-image
     * extra, and extId is sent under both "extId" and "extIds".
     */
    private void moveChatScreen(PsychicBioResponseModel items){
        StaticVarUtils.isBottomNavPopUp=false;
        StaticVarUtils.logglyScreenIdentifier = "PsychicList -> RecentReadings";
        Intent chat_intent= new Intent(context, ChatActivity.class);
        chat_intent.putExtra("extId", String.valueOf(items.extId));
        chat_intent.putExtra("lineName", items.lineName);
        chat_intent.putExtra("image",items.images.get(0));
        chat_intent.putExtra("extIds", String.valueOf(items.extId));
        chat_intent.putExtra("lineName", items.lineName);
        chat_intent.putExtra("tools", items.tools);
        chat_intent.putExtra("skills", items.skills);
        chat_intent.putExtra("specialities", items.specialities);
        chat_intent.putExtra("totalReadings", items.totalReadings);
        chat_intent.putExtra("usp",items.usp);
        chat_intent.putExtra("basePrice",items.basePrice);
        chat_intent.putExtra("style",items.style);
        chat_intent.putExtra("serviceStartYear",items.serviceStartYear);
        chat_intent.putStringArrayListExtra("images", (ArrayList<String>) items.images);
        chat_intent.putExtra("chatStatus",items.chatStatus);
        chat_intent.putExtra("isChatEnabled",items.isChatEnabled);
        chat_intent.putExtra("lineStatus",items.lineStatus);
        chat_intent.putExtra("customerPrice",items.customerPrice);
        chat_intent.putExtra("messageStatusDisplay",items.messageStatusDisplay);
        chat_intent.putExtra("peopleInQueue",items.peopleInQueue);
        chat_intent.putExtra("estimatedWaitTime",items.estimatedWaitTime);
        chat_intent.putExtra("isQueueEmpty",items.isQueueEmpty);
        chat_intent.putExtra("isQueueFull",items.isQueueFull);
        chat_intent.putExtra("onBreakMinutes",items.onBreakMinutes);
        chat_intent.putExtra("customerPlaceInQueue",items.customerPlaceInQueue);
        chat_intent.putExtra("isOfflineMessageBlocked",items.isOfflineMessageBlocked);
        context.startActivity(chat_intent);
    }


    /**
     * Sets the chat and phone icons for one card. The status checks run in a fixed order and the
     * first match wins: OnCall, then OnBreak (both "busy"), then Available, then offline. Matching
     * either the line status or the chat status is enough. Example: line "Available" with chat
     * "OnCall" gives "busy". If none match, the status is set to an empty string.
     */
    private void setPsychicStatus(PastReadingResponseModel.Result data, View view) {
        // Every equalsIgnoreCase call here is made on lineStatus or chatStatus, so both must be
        // non-null or a NullPointerException follows.
        if (data.psychic.lineStatus.equalsIgnoreCase("OnCall") || data.psychic.chatStatus.equalsIgnoreCase("OnCall")) {
            availablityStatus = "busy";

        } else if (data.psychic.lineStatus.equalsIgnoreCase("OnBreak") || data.psychic.chatStatus.equalsIgnoreCase("OnBreak")) {
            availablityStatus = "busy";

        } else if (data.psychic.lineStatus.equalsIgnoreCase("Available") || data.psychic.chatStatus.equalsIgnoreCase("Available")) {
            availablityStatus = "available";

        } else if (data.psychic.lineStatus.equalsIgnoreCase("offline") || data.psychic.chatStatus.equalsIgnoreCase("offline")) {
            availablityStatus = "offline";

        } else {
            availablityStatus = "";
        }

        // Chat icon. An offline psychic with direct messages on and messageStatus "available" gets
        // a DM icon, where OmValidation selects the new variant. A psychic whose chat is enabled
        // and both statuses read available gets the chat icon. Any other case hides the icon for
        // customer groups 0 and 16. For everyone else, the DM icon shows whenever DMs are on and
        // messageStatus is "available". Example: a busy psychic with DMs available shows the DM
        // icon to group 5.
        if (data.psychic.isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && data.psychic.messageStatus.equalsIgnoreCase("available")) {

            if (new OmValidation(sharedPreference).isOmButton(String.valueOf(data.psychic.extId))) {
                chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
            } else {
                chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            }

            // Groups 0 and 16 are the same groups that getPsychicDetail sends to
            // SetupAccountActivityNC. Here they never see the DM icon.
            if (sharedPreference.getCustGroup()==0 || sharedPreference.getCustGroup()==16){
                chat_icon.setVisibility(View.GONE);
            }else{
                chat_icon.setVisibility(View.VISIBLE);
            }

        } else if (data.psychic.isChatEnabled && availablityStatus.equalsIgnoreCase("available") && data.psychic.chatStatus.equalsIgnoreCase("available")) {
            chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
            chat_icon.setVisibility(View.VISIBLE);
        } else if(sharedPreference.getCustGroup()==0 || sharedPreference.getCustGroup()==16){
            chat_icon.setVisibility(View.GONE);
        } else {
            if (data.psychic.isDirectMessageEnabled && data.psychic.messageStatus.equalsIgnoreCase("available")) {
                chat_icon.setVisibility(View.VISIBLE);
                if (new OmValidation(sharedPreference).isOmButton(String.valueOf(data.psychic.extId))) {
                    chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
                } else {
                    chat_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                }
            } else {
                chat_icon.setVisibility(View.GONE);
            }
        }
        int estimatedWaitTime = data.psychic.estimatedWaitTime;
        // Phone icon. A non-zero place in the queue shows the in-queue image. Otherwise the talk
        // image shows only for lineStatus exactly "Available"; this is case-sensitive, unlike the
        // checks above.
        if (data.psychic.customerPlaceInQueue == 0) {
            if (data.psychic.lineStatus.equals("Available")) {
                phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
            } else {
                phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
            }
        } else {
            phone_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
        }


    }

    /**
     * Turns "/Date(millis-0000)/" into text such as "Mar. 22nd, 2:05 PM" in the device's time
     * zone. Any offset other than "-0000" leaves non-digits and Long.valueOf throws
     * NumberFormatException.
     */
    public String ConvertJsonDate(String dd) {
        String fm1 = "MM/dd/yyyy h:mm aa";
        Calendar cal = Calendar.getInstance();
        String json = dd.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat(fm1, Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(json));
        // The month name comes from the default locale and is cut to its first three characters,
        // so it must be at least three characters long.
        String str_month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String dt = str_month.substring(0, 3) + ". " + day;
        // The suffix follows the last digit, except for 11, 12 and 13, which take "th". For
        // example, 21 gives "21st", 22 gives "22nd", 12 gives "12th" and 30 gives "30th".
        if (day % 10 == 1 && day != 11) {
            dt = dt + "st, ";
        } else if (day % 10 == 2 && day != 12) {
            dt = dt + "nd, ";
        } else if (day % 10 == 3 && day != 13) {
            dt = dt + "rd, ";
        } else {

            dt = dt + "th, ";
        }
        // Calendar.HOUR runs from 0 to 11, so 0 is shown as 12, and minutes below 10 are
        // zero-padded. Example: 00:07 gives "12:07 AM".
        String h = (cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR)) + ":"
                + (cal.get(Calendar.MINUTE) > 9 ? cal.get(Calendar.MINUTE) : "0"+cal.get(Calendar.MINUTE))
                + " "
                + (cal.get(Calendar.AM_PM) == 0 ? "AM" : "PM");
        String last = dt + h;

        return last;

    }

    /**
     * Turns the same "/Date(millis-0000)/" form into a fixed English month abbreviation, the day
     * and the year, as shown on the hiatus banner.
     */
    public String ConvertJsonDate2(String dd) {
        String fm1 = "MM dd, yyyy";
        Calendar cal = Calendar.getInstance();
        String json = dd.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        SimpleDateFormat sdf = new SimpleDateFormat(fm1, Locale.getDefault());
        cal.setTimeInMillis(Long.valueOf(json));

        String date;

        // Calendar.MONTH is zero-based, so adding 1 makes January case 1.
        switch ((cal.get(Calendar.MONTH) + 1)) {
            case 1:
                date = "Jan";
                break;
            case 2:
                date = "Feb";
                break;
            case 3:
                date = "Mar";
                break;
            case 4:
                date = "Apr";
                break;
            case 5:
                date = "May";
                break;
            case 6:
                date = "Jun";
                break;
            case 7:
                date = "Jul";
                break;
            case 8:
                date = "Aug";
                break;
            case 9:
                date = "Sep";
                break;
            case 10:
                date = "Oct";
                break;
            case 11:
                date = "Nov";
                break;
            case 12:
                date = "Dec";
                break;
            default:
                date = "Invalid month";
                break;
        }
        // Appends the day without padding and the full year, for example "Jan 5, " followed by the
        // year.
        date = date + " " + cal.get(Calendar.DAY_OF_MONTH) + ", " + cal.get(Calendar.YEAR);
        return date;
    }

    /**
     * Requests the psychic's details and then routes on the tap flags in the success callback:
     * chat, then call, then bio. The request is asynchronous, so the flags are read when the
     * response arrives. A second tap before then changes the route that the first response takes.
     */
    private void getPsychicDetail(int extId, View view) {

        StaticVarUtils.CALLBACL_LOCATION = "Recent Readings Card";

        StaticVarUtils.isBottomNavPopUp=false;
        PsychicBioRequestModel psychicBioRequestModel;
        // Without a stored user id, the request carries only the psychic id. Otherwise it also
        // carries the customer id.
        if (AppPreferences.getTokens(context).userId.equals("")) {
            psychicBioRequestModel = new PsychicBioRequestModel("" + extId);
        } else {
            psychicBioRequestModel = new PsychicBioRequestModel("" + extId, AppPreferences.getTokens(activity).userId);
        }

        Log.d("****extId:", "" + extId);
        PsychicBioRequest.getInstance().send(activity, psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
            @Override
            public void onSuccess(PsychicBioResponseModel rs) {

                // Kept in a field because the nested customer-detail callbacks and the screen
                // helpers read it later.
                rsForCall = rs;

                // Chat route. It rereads the payment flags, builds one analytics bundle, and sends
                // it once from whichever branch the customer takes.
                if (isFromChat) {
                    isPaypal = sharedPreference.getIsPaypal();
                    isCard = sharedPreference.getIsCard();
                    isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                    Bundle ctaClicked = new Bundle();
                    // A non-empty chatStatus other than "Available" marks the event as a DM tap.
                    // An empty chatStatus records only the favourite flag. "Available" adds
                    // neither.
                    if(!Validation.isEmptyString(rsForCall.chatStatus)){
                        if(!rsForCall.chatStatus.equalsIgnoreCase("Available")){
                            ctaClicked.putString("eventMessage", "DM_CTA_Clicked");
                            ctaClicked.putString("CTA_text", "message");
                        }
                    }else{
                        if (rsForCall.isFavorite) {
                            ctaClicked.putString("psychic_favorite", "Yes");
                        } else {
                            ctaClicked.putString("psychic_favorite", "No");
                        }
                    }
                    // Example: tier "Gold" becomes "kr gold", while "non-kr" in any letter case
                    // becomes "non-kr".
                    ctaClicked.putString("user_tier",sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "non-kr" : "kr "+sharedPreference.getkarmaTier().toLowerCase());
                    ctaClicked.putString("cta_type", "button");
                    ctaClicked.putString("source_type", "app_android");

                    // Customers in groups 0 and 16 go to account setup with the full response as
                    // JSON. The confirmation type is 0 for available chat and 2 otherwise, and it
                    // is left out when chatStatus is empty.
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

                        Intent setupIntent = new Intent(context, SetupAccountActivityNC.class);
                        setupIntent.putExtra("psychic_details", new Gson().toJson(rsForCall));
                        if (!Validation.isEmptyString(rsForCall.chatStatus)) {
                            if (rsForCall.chatStatus.equalsIgnoreCase("Available")) {
                                setupIntent.putExtra("nc_confirmation_type", 0);
                            } else {
                                setupIntent.putExtra("nc_confirmation_type", 2);
                            }
                        }

                        ctaClicked.putString("funding_status", "new customer");
                        // The event is logged before the setup screen opens, with the funding
                        // status fixed to new customer.
                        Logs.newMixpanelEvent(context, ctaClicked);

                        setupIntent.putExtra("extId", String.valueOf(rsForCall.extId));
                        setupIntent.putExtra("lineName", rsForCall.lineName);
                        // Needs at least one image in the response.
                        setupIntent.putExtra("image",rsForCall. images.get(0));
                        setupIntent.putExtra("extIds", String.valueOf(rsForCall.extId));
                        setupIntent.putExtra("lineName", rsForCall.lineName);
                        setupIntent.putExtra("tools", rsForCall.tools);
                        setupIntent.putExtra("skills",rsForCall .skills);
                        setupIntent.putExtra("specialities", rsForCall.specialities);
                        setupIntent.putExtra("totalReadings", rsForCall.totalReadings);
                        setupIntent.putExtra("usp",rsForCall.usp);
                        setupIntent.putExtra("basePrice",rsForCall.basePrice);
                        setupIntent.putExtra("style",rsForCall.style);
                        setupIntent.putExtra("serviceStartYear",rsForCall.serviceStartYear);
                        setupIntent.putStringArrayListExtra("images", (ArrayList<String>) rsForCall.images);
                        setupIntent.putExtra("chatStatus",rsForCall. chatStatus);
                        setupIntent.putExtra("isChatEnabled",rsForCall.isChatEnabled);
                        setupIntent.putExtra("lineStatus",rsForCall.lineStatus);
                        setupIntent.putExtra("customerPrice",rsForCall.customerPrice);
                        setupIntent.putExtra("messageStatusDisplay",rsForCall.messageStatusDisplay);
                        setupIntent.putExtra("peopleInQueue",rsForCall.peopleInQueue);
                        setupIntent.putExtra("estimatedWaitTime",rsForCall.estimatedWaitTime);
                        setupIntent.putExtra("isQueueEmpty",rsForCall.isQueueEmpty);
                        setupIntent.putExtra("isQueueFull",rsForCall.isQueueFull);
                        setupIntent.putExtra("onBreakMinutes",rsForCall.onBreakMinutes);
                        setupIntent.putExtra("customerPlaceInQueue",rsForCall.customerPlaceInQueue);
                        setupIntent.putExtra("isOfflineMessageBlocked",rsForCall.isOfflineMessageBlocked);
                        setupIntent.putExtra("groupId",rsForCall.groupId);
                        setupIntent.putExtra("overallScore",rsForCall.overallScore);
                        setupIntent.putExtra("responses",rsForCall.responses);
                        setupIntent.putExtra("isNewNcFlow", 2);
                        sharedPreference.setIsNewNcFlow(2);
                        setupIntent.putExtra("BackHandling", true);
                        StaticVarUtils.isSelected = true;


                        context.startActivity(setupIntent);
                    } else {

                        // When the app-wide flag is already set, the detail request is skipped:
                        // funding is logged and the alert popup shows.
                        if (TwilioApplication.isNmo) {

                            if (Logs.isFundAvailable(context, custPrice)){
                                ctaClicked.putString("funding_status", "funding sufficient");
                            }else{
                                ctaClicked.putString("funding_status", "funding insufficient");
                            }

                            Logs.newMixpanelEvent(context, ctaClicked);

                            nmoAlertPopUp.alertShow();

                        }else {
                            // Otherwise the customer's payment details decide the route. A
                            // response with nmo set shows the same popup as the app-wide flag.
                            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                @Override
                                public void getCustDetailResponse(PaySettingResponseModel response) {

                                    if (response.nmo) {
                                        if (Logs.isFundAvailable(context, custPrice)){
                                            ctaClicked.putString("funding_status", "funding sufficient");
                                        }else{
                                            ctaClicked.putString("funding_status", "funding insufficient");
                                        }
                                        Logs.newMixpanelEvent(context, ctaClicked);
                                        nmoAlertPopUp.alertShow();
                                    } else {

                                        if (Logs.isFundAvailable(context, custPrice))
                                        {
                                            ctaClicked.putString("funding_status", "funding sufficient");

                                        } else {
                                            ctaClicked.putString("funding_status", "funding insufficient");

                                        }

                                        Logs.newMixpanelEvent(context, ctaClicked);

                                        // A customer with no card, no PayPal, no balance and no
                                        // employee account goes to the payment chooser with the
                                        // page position. An employee account in that state matches
                                        // neither branch, so nothing opens.
                                        if (!isPaypal && !isCard && isEmployeeAccount != 1 && response.availableDollarBalance == 0.0) {
                                            Intent j = new Intent(context, ChoosePaymentMethodActivity.class);
                                            j.putExtra("isFisrtPsychic", true);
                                            j.putExtra("isCard",true);
                                            j.putExtra("position",position);
                                            activity.startActivity(j);
                                            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                        } else if (isCard || isPaypal || response.availableDollarBalance != 0.0) {
                                            // Real-time chat with the web chat flow switched on
                                            // reserves a chat through AppChatFlowType. Otherwise a
                                            // non-empty chatStatus leads to SMS redirection when
                                            // the message button applies and the SMS flow is on,
                                            // or to the chat screen if not. An empty chatStatus
                                            // opens nothing.
                                            if(ChatCTAClickCondition.getInstance().isRealTimeChatEnable(rsForCall.chatStatus,rsForCall.lineStatus) && sharedPreference.getisWebChatFlow()){
                                                AppChatFlowType.getInstance().init(activity);
                                                AppChatFlowType.getInstance().reserveChat(true, String.valueOf(rsForCall.extId),  rsForCall.lineName,  String.valueOf(rsForCall.customerPrice), rsForCall.basePrice);
                                            }else if(!Validation.isEmptyString(rsForCall.chatStatus)) {
                                                if (SMSRedirection.getInstance().isMessageButtonVisible(activity, rsForCall.isDirectMessageEnabled, rsForCall.chatStatus, rsForCall.lineStatus, rsForCall.isChatEnabled, rsForCall.messageStatus) && sharedPreference.getisSmsFlow()) {
                                                    SMSRedirection.getInstance().moveNext(activity, rsForCall.images, String.valueOf(rsForCall.extId), rsForCall.lineName, rsForCall.chatStatus);
                                                } else {
                                                    moveChatScreen(rsForCall);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Left empty; routing here uses response.nmo from the detail
                                // response instead.
                                @Override
                                public void isNmoUser(boolean isNmo) {

                                }
                            });

                        }

                    }

                }
                else if(isFromCall){
                    // Call route. The event name, the confirmation types and the extras mirror the
                    // chat route, but no funding status is logged.
                    isPaypal = sharedPreference.getIsPaypal();
                    isCard = sharedPreference.getIsCard();
                    isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {


                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "nc_phone_q_list");
                        Logs.logEvent(context, bundle);
                        Intent setupIntent = new Intent(context, SetupAccountActivityNC.class);
                        setupIntent.putExtra("psychic_details", new Gson().toJson(rsForCall));
                        // Confirmation type 1 for an available line and 3 otherwise; it is left
                        // out when lineStatus is empty.
                        if (!Validation.isEmptyString(rsForCall.lineStatus)) {
                            if (rsForCall.lineStatus.equalsIgnoreCase("Available")) {
                                setupIntent.putExtra("nc_confirmation_type", 1);
                            } else {
                                setupIntent.putExtra("nc_confirmation_type", 3);
                            }
                        }

                        setupIntent.putExtra("extId", String.valueOf(rsForCall.extId));
                        setupIntent.putExtra("lineName", rsForCall.lineName);
                        setupIntent.putExtra("image",rsForCall. images.get(0));
                        setupIntent.putExtra("extIds", String.valueOf(rsForCall.extId));
                        setupIntent.putExtra("lineName", rsForCall.lineName);
                        setupIntent.putExtra("tools", rsForCall.tools);
                        setupIntent.putExtra("skills",rsForCall .skills);
                        setupIntent.putExtra("specialities", rsForCall.specialities);
                        setupIntent.putExtra("totalReadings", rsForCall.totalReadings);
                        setupIntent.putExtra("usp",rsForCall.usp);
                        setupIntent.putExtra("basePrice",rsForCall.basePrice);
                        setupIntent.putExtra("style",rsForCall.style);
                        setupIntent.putExtra("serviceStartYear",rsForCall.serviceStartYear);
                        setupIntent.putStringArrayListExtra("images", (ArrayList<String>) rsForCall.images);
                        setupIntent.putExtra("chatStatus",rsForCall. chatStatus);
                        setupIntent.putExtra("isChatEnabled",rsForCall.isChatEnabled);
                        setupIntent.putExtra("lineStatus",rsForCall.lineStatus);
                        setupIntent.putExtra("customerPrice",rsForCall.customerPrice);
                        setupIntent.putExtra("messageStatusDisplay",rsForCall.messageStatusDisplay);
                        setupIntent.putExtra("peopleInQueue",rsForCall.peopleInQueue);
                        setupIntent.putExtra("estimatedWaitTime",rsForCall.estimatedWaitTime);
                        setupIntent.putExtra("isQueueEmpty",rsForCall.isQueueEmpty);
                        setupIntent.putExtra("isQueueFull",rsForCall.isQueueFull);
                        setupIntent.putExtra("onBreakMinutes",rsForCall.onBreakMinutes);
                        setupIntent.putExtra("customerPlaceInQueue",rsForCall.customerPlaceInQueue);
                        setupIntent.putExtra("isOfflineMessageBlocked",rsForCall.isOfflineMessageBlocked);
                        setupIntent.putExtra("groupId",rsForCall.groupId);
                        setupIntent.putExtra("overallScore",rsForCall.overallScore);
                        setupIntent.putExtra("responses",rsForCall.responses);
                        setupIntent.putExtra("isNewNcFlow", 2);
                        sharedPreference.setIsNewNcFlow(2);
                        setupIntent.putExtra("BackHandling", true);
                        StaticVarUtils.isSelected = true;

                        context.startActivity(setupIntent);

                    } else {

                        // The same alert popup guard as the chat route, without the analytics
                        // event.
                        if (TwilioApplication.isNmo) {

                            nmoAlertPopUp.alertShow();
                        }else {

                            customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                @Override
                                public void getCustDetailResponse(PaySettingResponseModel response) {

                                    if (response.nmo) {

                                        nmoAlertPopUp.alertShow();
                                    } else {

                                        // Opens the payment chooser through the context and,
                                        // unlike the chat route, without the page position.
                                        if (!isPaypal && !isCard && isEmployeeAccount != 1 && response.availableDollarBalance == 0.0) {
                                            Intent j = new Intent(context, ChoosePaymentMethodActivity.class);
                                            j.putExtra("isFisrtPsychic", true);
                                            j.putExtra("isCard",true);
                                            context.startActivity(j);
                                            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                                        } else if (isCard || isPaypal || PsychicsListFragment.isFromLowFund || response.availableDollarBalance != 0.0) {

                                            // The static identifiers are set before the
                                            // CallHandler is created and mark this list as the
                                            // call's source.
                                            StaticVarUtils.callHandlerIdentifier = "recentList";
                                            StaticVarUtils.screenIdentifier = "recentList";
                                            mRecentExtId=extId;
                                            // The handler is kept so that onRecentActivityResult
                                            // can pass the host's activity results to it.
                                            mRecentCallHandler = new CallHandler(activity,rsForCall, true);
                                            PsychicsListFragment.isFromLowFund = false;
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
                else if(isFromBio){
                    // Bio route: opens the bio screen with the fresh details.
                    moveBioScreen(rsForCall);
                }
            }

            // Failures are ignored, so nothing is shown and the tap flags keep their values until
            // the next tap.
            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });

    }
    /**
     * The host calls this from its activity result handling. It does nothing until the call route
     * has created a handler.
     */
    public void onRecentActivityResult() {
        if(mRecentCallHandler!=null){
            mRecentCallHandler.onActivityResult();
        }
    }


}
