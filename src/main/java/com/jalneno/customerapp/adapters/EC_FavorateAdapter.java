/*
 * Builds the pages of a swipeable favorites carousel, one inflated card per entry in mData. Each
 * card shows name, rating, readings count, price, tool and topic icons, an availability dot and
 * hiatus state. Taps open the bio, the video, removal from favorites, a call flow or a chat flow.
 * The view-typed fields are reassigned by every bind and then read by the setPsychic helpers, so
 * those helpers act on the card that was just looked up. Call and chat taps branch on customer
 * group (0 or 16 go to account setup), the NMO flag, and an asynchronous customer-detail callback
 * that checks payment methods and balance. The call flow keeps its CallHandler so that
 * onFevActivityResult can forward results to it.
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
import com.jalneno.customerapp.models.response_model.FevPsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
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
 * Pages are plain inflated views with no view holder. The view-typed fields below point at
 * whichever card was bound most recently, not at the visible one.
 */
public class EC_FavorateAdapter extends PagerAdapter {
    Activity activity;
    private float mBaseElevation;
    /**
     * Backing list for the pager. getCount and the favorite-removal click both index it by page
     * position, so any change must be followed by notifyDataSetChanged, as addCardItem does.
     */
    public List<FevPsychicListResponseModel.ResultsBean> mData = new ArrayList<>();
    public int pageSize = 10;
    public String custId = "";
    public int customerPlaceInQueue;
    String psychicsVideo;
    public List<CardView> mViews = new ArrayList<>();
    ProgressBar progressBar;
    ProgressBar progressBarBottom;
    Context context;
    TextView Psychics_name;
    TextView Psychics_reading;
    TextView Psychics_price, Psychics_normal_price, Psychics_discount_price;
    TextView Psychics_priceone;
    TextView Psychics_pricetwo;
    TextView Psychics_rating;
    CardView cardView;
    public ImageView img_fav;
    ImageView Psychics_image;
    public ImageView img_volume, ima_chat, img_indicator, img_crystal, img_phone, img_love;
    /**
     * Overwritten on every bind, so these hold the last bound card's values. psyName is only
     * updated when the name is shorter than 10 characters, and otherwise keeps its previous value.
     */
    public String psyName = "NA";
    public String psyPrice = "NA";
    public String onHiatusDate = "";
    public String location = "fav card";
    public String extId, availablityStatus;
    TextView txt_specility_one, txt_specility_two;
    CustomFontTextView onHiatusText;
    LinearLayout rl_ctas, lay_two, lay_three;
    private LinearLayout llChatOnlyTag;
    private LinearLayout llChatOnlyMsg;
    RelativeLayout rl_hiatus;
    private boolean onHiatus;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private PsychicPriceEvents psychicPriceEvents;
    /**
     * Set on each call or chat tap and sent to CTA_Tapped. When the status string the tap reads is
     * empty, the value from the previous tap is kept.
     */
    String ctaContent;
    /**
     * The most recent CallHandler created by the call flow. It stays null until a call tap gets
     * through the payment checks, and onFevActivityResult only forwards to it when it is non-null.
     */
    private CallHandler mFevCallHandler;
    private SharedPreference sharedPreference;
    /**
     * These flags are refreshed from preferences at tap time before they are checked.
     * isEmployeeAccount is compared with 1 in the chat flow only.
     */
    private boolean isPaypal;
    private boolean isCard;
    private boolean isPsychicVideo;
    private int isEmployeeAccount;
    private PsychicsListFragment psychicsListFragment;

    /**
     * Payment flags and employee status are read once here and read again inside the call handler,
     * so the call flow uses current preferences. The chat flow reads them again at tap time as
     * well.
     */
    public EC_FavorateAdapter(Activity contex, PsychicsListFragment psychicsListFragment) {
        this.activity = contex;
        context = contex;
        sharedPreference = new SharedPreference(activity);
        nmoAlertPopUp = new NmoAlertPopUp(activity);
        customerGetDetailAPI = new CustomerGetDetailAPI(activity);
        psychicPriceEvents = new PsychicPriceEvents(activity);
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        // Kept so the favorite icon can ask the fragment to remove a psychic by extId.
        this.psychicsListFragment = psychicsListFragment;
    }

    /**
     * The item is always appended at the end; the position argument has no effect on where it
     * goes. notifyDataSetChanged makes the pager call getCount and instantiateItem again.
     */
    public void addCardItem(FevPsychicListResponseModel.ResultsBean item, int position) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns 0 until instantiateItem has bound a card and copied that card's elevation.
     */
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated with attachToRoot false and then added by hand, because
        // PagerAdapter expects instantiateItem to add the page to the container.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.ec_fav_adapter, container, false);
        container.addView(view);
        // A card is bound only when position is inside mData. img_fav is assigned only in this
        // branch, so the listener below uses the field as it stands after this block.
        if (mData != null && mData.size() > position) {
            bind(mData.get(position), view);

            CardView cardView = (CardView) view.findViewById(R.id.cardView);

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            progressBarBottom = (ProgressBar) view.findViewById(R.id.progress_bar_bottom);

            // The elevation is taken once, from the first bound card, while the stored value is
            // still 0.
            if (mBaseElevation == 0) {
                mBaseElevation = cardView.getCardElevation();
            }
            img_fav = (ImageView) view.findViewById(R.id.img_fav);
            img_fav.setVisibility(View.VISIBLE);
        }


        // mData.get(position) runs at click time, so the tap acts on whatever item sits at that
        // index then. The fragment removes the favorite first. A Mixpanel event then records the
        // name, id and the rate that PsychicPriceEvents.getPrice derives from groupId, basePrice
        // and customerPrice.
        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                psychicsListFragment.remFevBtn(activity, String.valueOf(mData.get(position).extId));

                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "Psychic_Favorite_Removed");
                bundle.putString("psychic_name", mData.get(position).lineName);
                bundle.putString("psychic_id", "" + mData.get(position).extId);
                bundle.putString("psychic_rate", psychicPriceEvents.getPrice(mData.get(position).groupId, mData.get(position).basePrice, mData.get(position).customerPrice));
                bundle.putString("location", "favorites Card");
                Logs.newMixpanelEvent(context, bundle);
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem returned as the key.
        container.removeView((View) object);
    }


    /**
     * Looks up every view of the card into the shared fields, fills text, prices and icons, and
     * then calls the setPsychic helpers, which act on those fields. The helpers must therefore run
     * after the lookups and before any other card is bound.
     */
    private void bind(FevPsychicListResponseModel.ResultsBean item, View view) {
        rl_hiatus = (RelativeLayout) view.findViewById(R.id.rl_hiatus);
        rl_ctas = (LinearLayout) view.findViewById(R.id.rl_ctas);
        lay_three = (LinearLayout) view.findViewById(R.id.lay_three);
        lay_two = (LinearLayout) view.findViewById(R.id.lay_two);
        onHiatusText = (CustomFontTextView) view.findViewById(R.id.ec_hiatus_text);

        cardView = (CardView) view.findViewById(R.id.cardView);
        Psychics_name = (TextView) view.findViewById(R.id.psychics_name);

        Psychics_price = (TextView) view.findViewById(R.id.psychics_price);
        Psychics_normal_price = (TextView) view.findViewById(R.id.normal_psychics_price);
        Psychics_discount_price = (TextView) view.findViewById(R.id.psychics_discountprice);
        txt_specility_one = (TextView) view.findViewById(R.id.txt_specility_one);
        txt_specility_two = (TextView) view.findViewById(R.id.txt_specility_two);
        Psychics_reading = (TextView) view.findViewById(R.id.reading_since);
        Psychics_priceone = (TextView) view.findViewById(R.id.psy_price_one);
        Psychics_rating = (TextView) view.findViewById(R.id.starRating);
        Psychics_pricetwo = (TextView) view.findViewById(R.id.psy_price_two);
        Psychics_image = (ImageView) view.findViewById(R.id.psychics_img_horizontally);
        img_volume = (ImageView) view.findViewById(R.id.video_img);
        ima_chat = view.findViewById(R.id.chat_icon);
        img_phone = view.findViewById(R.id.phone_icon);
        img_love = view.findViewById(R.id.love_icon);
        img_crystal = view.findViewById(R.id.crystal_icon);
        img_indicator = (ImageView) view.findViewById(R.id.img_indicator);
        llChatOnlyTag = (LinearLayout) view.findViewById(R.id.chat_only_tag);
        llChatOnlyMsg = (LinearLayout) view.findViewById(R.id.rl_chat_only_msg);
        // images.get(3) needs at least four image URLs. With fewer, the blank placeholder is shown.
        Picasso.with(activity).load(item.images.size() > 3 ? item.images.get(3) : null)
                .placeholder(R.drawable.psychicimg_blank)
                .error(R.drawable.psychicimg_blank)
                .centerInside()
                .noFade()
                .fit()
                .into(Psychics_image);
        // Names shorter than 10 characters keep the layout's text size and are recorded in
        // psyName. Longer or null names are shown at 12sp. For example, "ABCDE" keeps its size,
        // while a 15-character name is shrunk and psyName stays unchanged.
        try {
            if (item.lineName != null
                    && item.lineName.length() < 10) {
                Psychics_name.setText(item.lineName);
                psyName = item.lineName;
            } else {
                Psychics_name.setTextSize(12);
                Psychics_name.setText(item.lineName);
            }
        } catch (Exception e) {
            Psychics_name.setText(item.lineName);
            Log.d("error Psychics_name", "" + e);
        }

        // Shows the score and the response count in parentheses; for example, 120 responses gives
        // "(120)".
        Psychics_priceone.setText(item.overallScore + "");
        Psychics_pricetwo.setText ("(" + item.responses + ")");

        // The reading count goes through BigDecimal and the default-locale NumberFormat, so 12345
        // becomes "12,345" in English locales. The view shows "12,345 readings", a line break,
        // then "since " followed by serviceStartYear.
        BigDecimal bd = new BigDecimal(item.totalReadings);
        double n = bd.doubleValue();
        String str = NumberFormat.getInstance().format(n);
        Psychics_reading = (TextView) view.findViewById(R.id.reading_since);
        Psychics_reading.setText(String.format("%s", str + " readings\nsince ") + item.serviceStartYear);
        // Both helpers match only the first comma-separated value, and both call split on their
        // argument, so tools and specialities must be non-null.
        setTool(item.tools);
        setTopic(item.specialities);

        // Three price layouts are possible. A group discount applies only when
        // PsychicsDiscountPrice returns a non-zero value and the static
        // PsychicsListFragment.isNewCustomer is set. Otherwise the code compares customerPrice
        // with basePrice.
        float basePrice = item.basePrice;
        float discountPrice = PsychicsDiscountPrice.getDiscountPrice(item.groupId);

        // Example: base 3.99 with a group discount of 1.00 shows "$3.99" struck through beside
        // "$1.00/min", and psyPrice becomes "$1.00". String.format uses the default locale, so the
        // decimal separator can differ.
        if (discountPrice != 0.0f && PsychicsListFragment.isNewCustomer) {

            Psychics_discount_price.setVisibility(View.VISIBLE);
            Psychics_price.setVisibility(View.VISIBLE);
            Psychics_normal_price.setVisibility(View.GONE);
            String htmlString = "<font color=#343434>" +
                    "<b>$" + String.format("%.2f", basePrice).trim() + "</b>" +
                    "</font>";
            Psychics_price.setText(Html.fromHtml(htmlString));
            htmlString = "<font color=#f5840d>" +
                    "<b>$" + String.format("%.2f", discountPrice).trim() + "</b>" +
                    "</font>" +
                    "<font color=#f5840d>" + "/min" + "</font>";
            Psychics_discount_price.setText(Html.fromHtml(htmlString));
            Psychics_price.setText("$" + String.format("%.2f", basePrice));
            Psychics_discount_price.setText("$" + (String.format("%.2f", discountPrice)) + "/min");
            psyPrice = "$" + String.format("%.2f", discountPrice);
            // The strike flag is OR-ed into the existing paint flags so any other flags already
            // set are kept.
            Psychics_price.setPaintFlags(Psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else if (item.customerPrice == item.basePrice) {

            // Reached when there is no applicable discount and the float values are exactly equal.
            // Only the plain price shows; for example, 3.99 gives "$3.99/min" and psyPrice
            // "$3.99".
            Psychics_discount_price.setVisibility(View.GONE);
            Psychics_price.setVisibility(View.GONE);
            Psychics_normal_price.setVisibility(View.VISIBLE);
            String htmlString = "<font color=#343434>" +
                    "<b>$" + String.format("%.2f", basePrice).trim() + "</b>" +
                    "</font>" +
                    "<font color=#343434>" + "/min" + "</font>";
            Psychics_normal_price.setText(Html.fromHtml(htmlString));
            Psychics_normal_price.setVisibility(View.VISIBLE);
            psyPrice = "$" + String.format("%.2f", basePrice);
        } else {
            // Reached when customerPrice differs from basePrice. For example, base 3.99 and
            // customer 2.99 show "$3.99" struck through and "$2.99/min" in orange, and psyPrice
            // becomes "$2.99".
            float customerPrice;
            customerPrice = item.customerPrice;
            Psychics_discount_price.setVisibility(View.VISIBLE);
            Psychics_price.setVisibility(View.VISIBLE);
            Psychics_normal_price.setVisibility(View.GONE);
            String htmlString = "<font color=#343434>" +
                    "<b>$" + String.format("%.2f", basePrice).trim() + "</b>" +
                    "</font>";
            Psychics_price.setText(Html.fromHtml(htmlString));
            htmlString = "<font color=#f5840d>" +
                    "<b>$" + String.format("%.2f", customerPrice).trim() + "</b>" +
                    "</font>" +
                    "<font color=#f5840d>" + "/min" + "</font>";
            Psychics_discount_price.setText(Html.fromHtml(htmlString));
            psyPrice = "$" + String.format("%.2f", customerPrice);
            Psychics_price.setPaintFlags(Psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }


        // Refreshed from the stored tokens on every bind.
        custId = AppPreferences.getTokens(activity).userId;
        // Chat-only psychics show the tag and hide the phone icon. The message note and chat icon
        // then depend on hiatus, customer group and the two status strings, which must be non-null
        // because equalsIgnoreCase is called on them.
        if (item.isChatOnly) {
            llChatOnlyTag.setVisibility(View.VISIBLE);
            img_phone.setVisibility(View.GONE);

            if (item.onHiatus) {
                llChatOnlyMsg.setVisibility(View.GONE);
                rl_hiatus.setVisibility(View.VISIBLE);
                rl_ctas.setVisibility(View.GONE);
            } else if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                if ((item.chatStatus.equalsIgnoreCase("OnCall") && item.messageStatus.equalsIgnoreCase("offline"))
                        || (item.chatStatus.equalsIgnoreCase("offline") && item.messageStatus.equalsIgnoreCase("offline"))
                        || (item.chatStatus.equalsIgnoreCase("OnBreak") && item.messageStatus.equalsIgnoreCase("offline")))
                {
                    llChatOnlyMsg.setVisibility(View.VISIBLE);
                    ima_chat.setVisibility(View.GONE);
                }
            } else {
                // For groups 0 and 16, the chat icon shows only when chat is enabled and
                // chatStatus is "available"; otherwise the offline note is shown.
                if (item.isChatEnabled && item.chatStatus.equalsIgnoreCase("available")) {
                    ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                    ima_chat.setVisibility(View.VISIBLE);
                } else {
                    llChatOnlyMsg.setVisibility(View.VISIBLE);
                    ima_chat.setVisibility(View.GONE);
                }
            }
        } else {
            llChatOnlyTag.setVisibility(View.GONE);
            llChatOnlyMsg.setVisibility(View.GONE);
        }

        // The default string parses to a value larger than any current System.currentTimeMillis(),
        // so a hiatus with no return date always shows the hiatus layout. With a date, the text
        // uses ConvertJsonDate2, and the digits are taken out of the "/Date(N-0000)/" form. Any
        // dot that survives the filter makes parseLong throw NumberFormatException.
        if (item.onHiatus) {
            String dateString = "9999999999999";
            if (item.onHiatusReturnDate != null) {
                String date = ConvertJsonDate2(item.onHiatusReturnDate);
                onHiatusText.setText("I will be away until \n" + date);

                dateString = item.onHiatusReturnDate.replaceAll("-0000", "");
                dateString = dateString.replaceAll("[^\\d.]", "");
            }

            long hiatusDate = Long.parseLong(dateString);

            // When the return time has passed, neither layout is toggled here, so they keep the
            // state set by the chat-only block or by the layout.
            if (System.currentTimeMillis() < hiatusDate) {
                rl_hiatus.setVisibility(View.VISIBLE);
                rl_ctas.setVisibility(View.GONE);
            }

        } else {
            rl_ctas.setVisibility(View.VISIBLE);
            rl_hiatus.setVisibility(View.GONE);
        }


        // These run after every view lookup. setPsychicStatus sets ima_chat's image and visibility
        // again after the chat-only block above, so its choice is the one that shows.
        setPsychicStatus(item, view);
        setPsychicCall(item, view);
        setPsychicChat(item, view);
        setPsychicBio(item, view);
        // psychicsVideo is a shared field. The call and chat listeners read it when
        // clicked, so they use the value from the card bound last, not from the card that was
        // tapped.
        psychicsVideo = item.psychicVideoURL;
        String topics = item.specialities;
        if (!Validation.isEmptyString(topics)) {
            Log.d("specialities", "specialities=" + topics);
            String strTopics = topics.split(",")[0].toString();
            String[] strMulTopics = strTopics.split(" & ");
        }

        String tools = item.tools;
        if (!Validation.isEmptyString(tools)) {
            Log.d("txt_tools", "txt_tools=" + tools);
            String strTool = tools.split(",")[0].toString();
            String[] strMultool = strTool.split(" ");
        }

        // Only a null URL hides the video icon; an empty string still shows it.
        if (psychicsVideo == null) {
            img_volume.setVisibility(View.GONE);
        } else {
            img_volume.setVisibility(View.VISIBLE);
        }


        // The click plays this card's video, and psychic_info carries this card's item.
        img_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticVarUtils.isBottomNavPopUp = false;
                String m3u8_url;
                Bundle bundle = new Bundle();
                m3u8_url = item.psychicVideoURL;
                bundle.putString("v_path", m3u8_url);
                bundle.putBoolean("play_when_ready", true);

                Intent intent = new Intent(context, FullVideoActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("psychic_info", item);
                intent.putExtra("screen_title", MixPanelDataFields.ScreenTitle.AllPsychicList.toString());
                intent.putExtra("video_type", MixPanelDataFields.VideoType.Bio.toString());
                intent.putExtra("video_title", MixPanelDataFields.VideoTitle.PsychicVideo.toString());
                intent.putExtra("isStart", true);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Wires the phone icon. It logs the CTA, then either sends groups 0 and 16 to account setup or
     * checks NMO, payment methods and balance before building a CallHandler.
     */
    private void setPsychicCall(FevPsychicListResponseModel.ResultsBean item, View view) {
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This static is set before any branch so later screens read "Fav Card" whichever
                // path is taken.
                StaticVarUtils.CALLBACL_LOCATION = "Fav Card";

                // "talk" when the line is Available in any letter case, otherwise "callback"; an
                // empty lineStatus leaves ctaContent unchanged.
                if (!Validation.isEmptyString(item.lineStatus)) {
                    if (item.lineStatus.equalsIgnoreCase("Available")) {
                        ctaContent = "talk";
                    } else {
                        ctaContent = "callback";
                    }
                }
                if (!Validation.isEmptyString(psychicsVideo)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }

                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);

                mixpanelGlobalEvents.CTA_Tapped(item, ctaContent, "all psychics", "favorites", "favorites carousel", isPsychicVideo + "");

                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                StaticVarUtils.isBottomNavPopUp = false;
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();

                // Groups 0 and 16 open SetupAccountActivityNC with the item serialized to JSON and
                // the fields copied as extras. nc_confirmation_type is 1 for an Available line and
                // 3 otherwise, and it is omitted when lineStatus is empty.
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

                    Bundle bundle = new Bundle();
                    bundle.putString("eventMessage", "nc_phone_q_list");
                    Logs.logEvent(context, bundle);


                    Intent intent = new Intent(context, SetupAccountActivityNC.class);
                    intent.putExtra("psychic_details", new Gson().toJson(item));
                    if (!Validation.isEmptyString(item.lineStatus)) {// Select Nc Flow Type
                        if (item.lineStatus.equalsIgnoreCase("Available")) {
                            intent.putExtra("nc_confirmation_type", 1);
                        } else {
                            intent.putExtra("nc_confirmation_type", 3);
                        }
                    }

                    intent.putExtra("extId", (item.extId) + "");
                    intent.putExtra("lineName", item.lineName);
                    // images.get(0) requires at least one image URL. The cast on the images extra
                    // requires the list to be an ArrayList, or a ClassCastException is thrown.
                    intent.putExtra("image", item.images.get(0));

                    intent.putExtra("extIds", (item.extId) + "");
                    intent.putExtra("lineName", item.lineName);
                    intent.putExtra("tools", item.tools);
                    intent.putExtra("skills", item.skills);
                    intent.putExtra("specialities", item.specialities);
                    intent.putExtra("totalReadings", item.totalReadings);
                    intent.putExtra("usp", item.usp);
                    intent.putExtra("basePrice", item.basePrice);
                    intent.putExtra("style", item.style);
                    intent.putExtra("serviceStartYear", item.serviceStartYear);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) item.images);
                    intent.putExtra("chatStatus", item.chatStatus);
                    intent.putExtra("isChatEnabled", item.isChatEnabled);
                    intent.putExtra("isDirectMessageEnabled", item.isDirectMessageEnabled);
                    intent.putExtra("lineStatus", item.lineStatus);
                    intent.putExtra("customerPrice", item.customerPrice);

                    intent.putExtra("messageStatusDisplay", item.messageStatusDisplay);

                    intent.putExtra("peopleInQueue", item.peopleInQueue);
                    intent.putExtra("estimatedWaitTime", item.estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", item.isQueueEmpty);
                    intent.putExtra("isQueueFull", item.isQueueFull);
                    intent.putExtra("onBreakMinutes", item.onBreakMinutes);
                    intent.putExtra("customerPlaceInQueue", item.customerPlaceInQueue);
                    intent.putExtra("isOfflineMessageBlocked", item.isOfflineMessageBlocked);
                    intent.putExtra("groupId", item.groupId);
                    intent.putExtra("overallScore", item.overallScore);
                    intent.putExtra("responses", item.responses);
                    intent.putExtra("PsyVideoUrl", item.psychicVideoURL);
                    // The flow marker 2 is written both to the intent and to shared preferences
                    // before the screen starts.
                    StaticVarUtils.isSelected = true;
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    intent.putExtra("BackHandling", true);
                    context.startActivity(intent);

                } else {

                    // The static NMO flag is checked first and shows the popup without a network
                    // call. Otherwise every later decision happens inside the asynchronous
                    // customer-detail callback, so the tap starts nothing until that response
                    // arrives.
                    if (TwilioApplication.isNmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                if (paySettingResponseModel.nmo) {
                                    nmoAlertPopUp.alertShow();
                                } else {
                                    // No PayPal, no card and a zero dollar balance open the
                                    // payment-method screen with a slide-up animation. Unlike the
                                    // chat flow, employee status is not part of this check.
                                    if (!isPaypal && !isCard && paySettingResponseModel.availableDollarBalance == 0) {

                                        Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                        intent.putExtra("isFisrtPsychic", true);
                                        intent.putExtra("isCard", true);
                                        context.startActivity(intent);

                                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                                    } else {
                                        if (!isCard && !isPaypal && paySettingResponseModel.availableDollarBalance == 0) {

                                            if (PsychicsListFragment.isFromLowFund) {
                                                StaticVarUtils.callHandlerIdentifier = "fevList";
                                                extId = (item.extId) + "";
                                                if (item.customerPlaceInQueue == 0) {
                                                    mFevCallHandler = new CallHandler(activity, item.extId, item.customerPrice,
                                                            item.lineName, item.peopleInQueue, item.customerPlaceInQueue,
                                                            item.estimatedWaitTime, false);
                                                } else {

                                                    mFevCallHandler = new CallHandler(activity, item.extId, item.customerPrice,
                                                            item.lineName, item.peopleInQueue, item.customerPlaceInQueue,
                                                            item.estimatedWaitTime, false);// only for queue
                                                }
                                                PsychicsListFragment.isFromLowFund = false;
                                            }

                                        } else {
                                            // The static identifier "fevList" and the extId field
                                            // are set before the handler is built. The handler is
                                            // stored so onFevActivityResult can reach it, and the
                                            // item's queue place, wait time and price are passed
                                            // to it.
                                            StaticVarUtils.callHandlerIdentifier = "fevList";
                                            extId = (item.extId) + "";
                                            if (item.customerPlaceInQueue == 0) {
                                                mFevCallHandler = new CallHandler(activity, item.extId, item.customerPrice,
                                                        item.lineName, item.peopleInQueue, item.customerPlaceInQueue,
                                                        item.estimatedWaitTime, false);
                                            } else {
                                                mFevCallHandler = new CallHandler(activity, item.extId, item.customerPrice,
                                                        item.lineName, item.peopleInQueue, item.customerPlaceInQueue,
                                                        item.estimatedWaitTime, false);// only for queue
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

    }

    /**
     * The photo and both info blocks open the same bio screen for this card's item.
     */
    private void setPsychicBio(FevPsychicListResponseModel.ResultsBean item, View view) {
        Psychics_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveBioScreen(item);
            }
        });
        lay_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveBioScreen(item);
            }
        });
        lay_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveBioScreen(item);
            }
        });
    }

    /**
     * Wires the chat icon. It builds a Mixpanel bundle with the CTA text, tier and funding status,
     * then picks between account setup, the NMO popup, the payment screen, real-time chat, the SMS
     * route or ChatActivity.
     */
    private void setPsychicChat(FevPsychicListResponseModel.ResultsBean item, View view) {
        ima_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticVarUtils.CALLBACL_LOCATION = "Fav Card";

                Bundle bundle = new Bundle();
                // An Available chat gives "chat"; any other non-empty status gives "message" and a
                // DM_CTA_Clicked event name. An empty chatStatus records only whether the psychic
                // is a favorite and leaves ctaContent unchanged.
                if (!Validation.isEmptyString(item.chatStatus)) {
                    if (item.chatStatus.equalsIgnoreCase("Available")) {
                        bundle.putString("cta_text", "chat");
                        ctaContent = "chat";
                    } else {
                        ctaContent = "message";
                        bundle.putString("eventMessage", "DM_CTA_Clicked");
                        bundle.putString("cta_text", "message");
                    }
                } else {
                    if (item.isFavorite) {
                        bundle.putString("psychic_favorite", "Yes");

                    } else {
                        bundle.putString("psychic_favorite", "No");

                    }
                }

                // A tier of "non-kr" in any letter case is sent as is. Any other tier is
                // lowercased and prefixed, so "Gold" becomes "kr gold". getkarmaTier must return
                // non-null.
                bundle.putString("user_tier", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
                bundle.putString("cta_type", "button");
                bundle.putString("source_type", "app_android");

                if (!Validation.isEmptyString(psychicsVideo)) {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }

                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
                mixpanelGlobalEvents.CTA_Tapped(item, ctaContent, "all psychics", "favorites", "favorites carousel", isPsychicVideo + "");
                StaticVarUtils.isBottomNavPopUp = false;
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                // Groups 0 and 16 take the account-setup route. nc_confirmation_type is 0 for an
                // Available chat and 2 otherwise, and it is omitted when chatStatus is empty.
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("eventMessage", "nc_chat_message_list");
                    Logs.logEvent(context, bundle1);

                    Intent intent = new Intent(context, SetupAccountActivityNC.class);
                    intent.putExtra("psychic_details", new Gson().toJson(item));
                    if (!Validation.isEmptyString(item.chatStatus)) { // Select Nc Flow Type
                        if (item.chatStatus.equalsIgnoreCase("Available")) {
                            intent.putExtra("nc_confirmation_type", 0);
                        } else {
                            intent.putExtra("nc_confirmation_type", 2);
                        }
                    }

                    bundle.putString("funding_status", "new customer");

                    intent.putExtra("extId", (item.extId) + "");
                    intent.putExtra("lineName", item.lineName);
                    intent.putExtra("image", item.images.get(0));

                    intent.putExtra("extIds", (item.extId) + "");
                    intent.putExtra("lineName", item.lineName);
                    intent.putExtra("tools", item.tools);
                    intent.putExtra("skills", item.skills);
                    intent.putExtra("specialities", item.specialities);
                    intent.putExtra("totalReadings", item.totalReadings);
                    intent.putExtra("usp", item.usp);
                    intent.putExtra("basePrice", item.basePrice);
                    intent.putExtra("style", item.style);
                    intent.putExtra("serviceStartYear", item.serviceStartYear);
                    intent.putStringArrayListExtra("images", (ArrayList<String>) item.images);
                    intent.putExtra("chatStatus", item.chatStatus);
                    intent.putExtra("isChatEnabled", item.isChatEnabled);
                    intent.putExtra("isDirectMessageEnabled", item.isDirectMessageEnabled);
                    intent.putExtra("lineStatus", item.lineStatus);
                    intent.putExtra("customerPrice", item.customerPrice);

                    intent.putExtra("messageStatusDisplay", item.messageStatusDisplay);

                    intent.putExtra("peopleInQueue", item.peopleInQueue);
                    intent.putExtra("estimatedWaitTime", item.estimatedWaitTime);
                    intent.putExtra("isQueueEmpty", item.isQueueEmpty);
                    intent.putExtra("isQueueFull", item.isQueueFull);
                    intent.putExtra("onBreakMinutes", item.onBreakMinutes);
                    intent.putExtra("customerPlaceInQueue", item.customerPlaceInQueue);
                    intent.putExtra("isOfflineMessageBlocked", item.isOfflineMessageBlocked);
                    intent.putExtra("groupId", item.groupId);
                    intent.putExtra("overallScore", item.overallScore);
                    intent.putExtra("responses", item.responses);
                    intent.putExtra("PsyVideoUrl", item.psychicVideoURL);
                    StaticVarUtils.isSelected = true;
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    intent.putExtra("BackHandling", true);
                    context.startActivity(intent);

                } else {

                    // With the static NMO flag set, the funding status comes from
                    // Logs.isFundAvailable for this price, the event is logged, and then the popup
                    // is shown.
                    if (TwilioApplication.isNmo) {
                        if (Logs.isFundAvailable(context, item.customerPrice)) {
                            bundle.putString("funding_status", "funding sufficient");
                        } else {
                            bundle.putString("funding_status", "funding insufficient");
                        }
                        Logs.newMixpanelEvent(context, bundle);
                        nmoAlertPopUp.alertShow();
                    } else {
                        // get Customer Details
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {

                                // When the response marks the customer as NMO, the event always
                                // records "funding insufficient", whatever the balance.
                                if (paySettingResponseModel.nmo) {
                                    bundle.putString("funding_status", "funding insufficient");
                                    Logs.newMixpanelEvent(context, bundle);
                                    nmoAlertPopUp.alertShow();
                                } else {
                                    if (Logs.isFundAvailable(context, item.customerPrice)) {
                                        bundle.putString("funding_status", "funding sufficient");
                                    } else {
                                        bundle.putString("funding_status", "funding insufficient");
                                    }
                                    Logs.newMixpanelEvent(context, bundle);
                                    // The payment screen opens only for non-employees with no
                                    // PayPal, no card and a zero balance. An employee in that same
                                    // state matches neither branch, so only the event is logged.
                                    if (!(isPaypal) && !(isCard) && isEmployeeAccount != 1 && paySettingResponseModel.availableDollarBalance == 0) {

                                        Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                        intent.putExtra("isFisrtPsychic", true);
                                        intent.putExtra("isCard", true);
                                        context.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                                    } else if (isCard || isPaypal || paySettingResponseModel.availableDollarBalance != 0) {
                                        // Real-time chat needs both the ChatCTAClickCondition
                                        // check on chat and line status and the web-chat
                                        // preference. AppChatFlowType is initialised before the
                                        // reservation call.
                                        if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(item.chatStatus,item.lineStatus) &&
                                                sharedPreference.getisWebChatFlow()) {
                                            AppChatFlowType.getInstance().init(context);
                                            AppChatFlowType.getInstance().reserveChat(true, String.valueOf(item.extId),
                                                    item.lineName, String.valueOf(item.customerPrice), item.basePrice);

                                        } else if (!Validation.isEmptyString(item.chatStatus)) {
                                            // Direct message flow
                                            boolean decision = SMSRedirection.getInstance().isMessageButtonVisible(activity, item.isDirectMessageEnabled, item.chatStatus,
                                                    item.lineStatus, item.isChatEnabled, item.messageStatus);

                                            // The SMS route is used only when SMSRedirection says
                                            // the message button is visible and the SMS-flow
                                            // preference is on; otherwise ChatActivity opens. An
                                            // empty chatStatus opens neither.
                                            if (decision && sharedPreference.getisSmsFlow()) {
                                                SMSRedirection.getInstance().moveNext(activity, item.images, String.valueOf(item.extId),
                                                        item.lineName, item.chatStatus);
                                            } else {
                                                // Chat screen flow
                                                moveChatScreen(item);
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
    }

    /**
     * Copies the card's fields into a ChatActivity intent. images must be a non-empty ArrayList
     * for get(0) and the cast to succeed.
     */
    private void moveChatScreen(FevPsychicListResponseModel.ResultsBean item) {
        StaticVarUtils.isBottomNavPopUp = false;
        StaticVarUtils.logglyScreenIdentifier = "PsychicList -> Favorites";
        Intent intent = new Intent(context, ChatActivity.class);

        intent.putExtra("extId", (item.extId) + "");
        intent.putExtra("lineName", item.lineName);
        intent.putExtra("image", item.images.get(0));

        intent.putExtra("extIds", (item.extId) + "");
        intent.putExtra("lineName", item.lineName);
        intent.putExtra("tools", item.tools);
        intent.putExtra("skills", item.skills);
        intent.putExtra("specialities", item.specialities);
        intent.putExtra("totalReadings", item.totalReadings);
        intent.putExtra("usp", item.usp);
        intent.putExtra("basePrice", item.basePrice);
        intent.putExtra("style", item.style);
        intent.putExtra("serviceStartYear", item.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) item.images);
        intent.putExtra("chatStatus", item.chatStatus);
        intent.putExtra("isChatEnabled", item.isChatEnabled);
        intent.putExtra("isDirectMessageEnabled", item.isDirectMessageEnabled);
        intent.putExtra("lineStatus", item.lineStatus);
        intent.putExtra("customerPrice", item.customerPrice);

        intent.putExtra("messageStatusDisplay", item.messageStatusDisplay);

        intent.putExtra("peopleInQueue", item.peopleInQueue);
        intent.putExtra("estimatedWaitTime", item.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", item.isQueueEmpty);
        intent.putExtra("isQueueFull", item.isQueueFull);
        intent.putExtra("onBreakMinutes", item.onBreakMinutes);
        intent.putExtra("PsyVideoUrl", item.psychicVideoURL);
        intent.putExtra("customerPlaceInQueue", item.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", item.isOfflineMessageBlocked);
        context.startActivity(intent);


    }

    /**
     * Only the first comma-separated entry is matched, exactly and case-sensitively. For example,
     * "Love & relationships,Career & work" picks the love icon, while a leading space or a
     * different case matches nothing and leaves the icon as inflated. An empty string splits to
     * one empty entry and falls to default.
     */
    private void setTopic(String topic) {
        String strTopics = topic;
        String[] strMulTopics = strTopics.split(",");
        switch (strMulTopics[0]) {
            case "Money & finance":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.money));
                break;
            case "Love & relationships":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.love));
                break;
            case "Lost objects":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.lost_object));
                break;
            case "Deceased loved ones":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.deceasedlovedones));
                break;
            case "Pets & animals":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.pets));
                break;
            case "Lost people & pets":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.lostpeoplepets));
                break;
            case "Destiny & life path":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.lifepath));
                break;
            case "Past lives":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.pastliveellipse));
                break;
            case "Career & work":
                img_love.setImageDrawable(context.getResources().getDrawable(R.drawable.career));
                break;
            default:
                break;
        }
    }

    /**
     * Matches the first comma-separated tool exactly. For example, "Tarot,Runes" gives the tarot
     * icon; unmatched values leave the icon unchanged.
     */
    private void setTool(String tool) {
        String strTool = tool;
        String[] strMultool = strTool.split(",");
        switch (strMultool[0]) {
            case "Tarot":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.tarot));
                break;
            case "Crystals":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.crystal));
                break;
            case "No Tools":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.notools));
                break;
            case "Runes":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.runes));
                break;
            case "I-Ching":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.iching));
                break;
            case "Pendulum":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.pendulum));
                break;
            case "Oracle cards":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.oraclecards));
                break;
            case "Numerology":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.numerology));
                break;
            case "Astrology":
                img_crystal.setImageDrawable(context.getResources().getDrawable(R.drawable.astrology));
                break;
            default:
                break;
        }
    }

    /**
     * Busy takes precedence: if either status is OnCall or OnBreak, the dot is busy even when the
     * other is Available. For example, line "Available" with chat "OnBreak" gives "busy". Online
     * needs either status to be Available, and offline needs either to be offline.
     */
    private void setPsychicStatus(FevPsychicListResponseModel.ResultsBean item, View view) {
        availablityStatus = "";
        if (item.lineStatus.equalsIgnoreCase("OnCall") || item.lineStatus.equalsIgnoreCase("OnBreak")
                || item.chatStatus.equalsIgnoreCase("OnCall") || item.chatStatus.equalsIgnoreCase("OnBreak")) {
            img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.busy_dot));
            availablityStatus = "busy";
        } else if (item.lineStatus.equalsIgnoreCase("Available") || item.chatStatus.equalsIgnoreCase("Available")) {
            img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.available_dot));
            availablityStatus = "online";
        } else {
            // If no status matches, availablityStatus stays empty, so neither status-based
            // check below applies.
            if (item.lineStatus.equalsIgnoreCase("offline") || item.chatStatus.equalsIgnoreCase("offline")) {
                img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.offline_dot));
                availablityStatus = "offline";
            }
        }

        // The direct-message icon applies only when the derived status is offline, DM is enabled
        // and messageStatus is available. messageStatus must be non-null here.
        if (item.isDirectMessageEnabled
                && availablityStatus.equalsIgnoreCase("offline")
                && item.messageStatus.equalsIgnoreCase("available")) {

            // OmValidation decides by extId which of the two DM icon images is used.
            if (new OmValidation(sharedPreference).isOmButton(String.valueOf(item.extId))) {
                ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
            } else {
                ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            }
            // Groups 0 and 16 never see the DM icon in this branch.
            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                ima_chat.setVisibility(View.GONE);
            } else {
                ima_chat.setVisibility(View.VISIBLE);
            }
        } else if (item.isChatEnabled && availablityStatus.equalsIgnoreCase("online")
                && item.chatStatus.equalsIgnoreCase("available")) {
            // The live-chat icon is shown when the psychic is online, chat is enabled and
            // chatStatus itself is available.
            ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
            ima_chat.setVisibility(View.VISIBLE);
        } else {
            // Fallback: groups 0 and 16 get no chat icon. Other groups still get the DM icon when
            // DM is enabled and messageStatus is available, even when the psychic is busy.
            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                ima_chat.setVisibility(View.GONE);
            } else {
                if (item.isDirectMessageEnabled && item.messageStatus.equalsIgnoreCase("available")) {
                    ima_chat.setVisibility(View.VISIBLE);
                    if (new OmValidation(sharedPreference).isOmButton(String.valueOf(item.extId))) {
                        ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
                    } else {
                        ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    }
                } else {
                    ima_chat.setVisibility(View.GONE);
                }
            }
        }


        // A non-zero queue place always shows the in-queue icon. Otherwise the talk icon needs
        // lineStatus equal to "Available" with exact case; any other value shows the offline icon.
        if (item.customerPlaceInQueue == 0) {
            if (item.lineStatus.equals("Available")) {
                img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
            } else {
                img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
            }
        } else {
            img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
        }
    }


    /**
     * Sets the filter back-handling flag, flow marker 2 and the "favorateList" screen identifier
     * before opening the bio with the card's fields. images must be an ArrayList for the cast.
     */
    private void moveBioScreen(FevPsychicListResponseModel.ResultsBean item) {

        StaticVarUtils.isBottomNavPopUp = false;
        sharedPreference.setIsFilterBackHandling(true);
        Intent intent = new Intent(context, PsychicsBioActivity.class);
        intent.putExtra("isSearch", false);
        intent.putExtra("isFromChat", false);
        intent.putExtra("isFromList", true);
        intent.putExtra("isFromMyReading", false);
        intent.putExtra("extIds", (item.extId) + "");
        intent.putExtra("lineName", item.lineName);
        intent.putExtra("tools", item.tools);
        intent.putExtra("skills", item.skills);
        intent.putExtra("specialities", item.specialities);
        intent.putExtra("totalReadings", item.totalReadings);
        intent.putExtra("usp", item.usp);
        intent.putExtra("messageStatus", item.messageStatus);
        intent.putExtra("basePrice", item.basePrice);
        intent.putExtra("style", item.style);
        intent.putExtra("serviceStartYear", item.serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) item.images);
        intent.putExtra("chatStatus", item.chatStatus);
        intent.putExtra("isChatEnabled", item.isChatEnabled);
        intent.putExtra("isDirectMessageEnabled", item.isDirectMessageEnabled);
        intent.putExtra("onHiatus", item.onHiatus);
        intent.putExtra("lineStatus", item.lineStatus);
        intent.putExtra("customerPrice", item.customerPrice);
        intent.putExtra("isFavorite", item.isFavorite);
        intent.putExtra("isCustomerPick", item.isCustomerPick);
        intent.putExtra("isStaffPick", item.isStaffPick);
        intent.putExtra("isRisingStar", item.isRisingStar);
        intent.putExtra("isElitePsychic", item.isElitePsychic);
        intent.putExtra("isNewPsychic", item.isNewPsychic);
        intent.putExtra("peopleInQueue", item.peopleInQueue);
        intent.putExtra("estimatedWaitTime", item.estimatedWaitTime);
        intent.putExtra("isQueueEmpty", item.isQueueEmpty);
        intent.putExtra("isQueueFull", item.isQueueFull);
        intent.putExtra("onBreakMinutes", item.onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", item.customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", item.isOfflineMessageBlocked);
        intent.putExtra("groupId", item.groupId);
        intent.putExtra("PsyVideoUrl", item.psychicVideoURL);
        intent.putExtra("overallScore", item.overallScore);
        intent.putExtra("responses", item.responses);
        intent.putExtra("isNewNcFlow", 2);
        sharedPreference.setIsNewNcFlow(2);
        StaticVarUtils.screenIdentifier = "favorateList";
        context.startActivity(intent);

    }


    /**
     * Strips "/Date(", "-0000" and ")/" and parses the rest as epoch milliseconds in the default
     * time zone. Any other leftover, such as a "+0530" offset, makes Long.valueOf throw
     * NumberFormatException.
     */
    public String ConvertJsonDate2(String json_dateString) {
        String date = "";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatterss = new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        json_dateString = json_dateString.replace("/Date(", "");
        json_dateString = json_dateString.replace("-0000", "");
        json_dateString = json_dateString.replace(")/", "");
        long tempdate = Long.valueOf(json_dateString);
        cal.setTimeInMillis(tempdate);
        // Calendar.MONTH counts from 0, so 1 is added before the switch; for example, month index
        // 2 becomes 3 and gives "Mar".
        int temp_month = cal.get(Calendar.MONTH) + 1;
        String temp_monthStr = "";
        switch (temp_month) {
            case 1:
                temp_monthStr = "Jan";
                break;
            case 2:
                temp_monthStr = "Feb";
                break;
            case 3:
                temp_monthStr = "Mar";
                break;
            case 4:
                temp_monthStr = "Apr";
                break;
            case 5:
                temp_monthStr = "May";
                break;
            case 6:
                temp_monthStr = "Jun";
                break;
            case 7:
                temp_monthStr = "Jul";
                break;
            case 8:
                temp_monthStr = "Aug";
                break;
            case 9:
                temp_monthStr = "Sep";
                break;
            case 10:
                temp_monthStr = "Oct";
                break;
            case 11:
                temp_monthStr = "Nov";
                break;
            case 12:
                temp_monthStr = "Dec";
                break;
            default:
                temp_monthStr = "Invalid month";
                break;
        }
        int temp_day = cal.get(Calendar.DATE);
        int temp_yr = cal.get(Calendar.YEAR);
        // The result reads as the short month, the day, a comma and the year, such as "Mar 7, "
        // followed by the year.
        date = temp_monthStr + " " + temp_day + ", " + temp_yr;
        return date;
    }
    /**
     * Formats a time such as "Janu. 5th 3:07 PM". The month name is cut to at most four
     * characters.
     */
    public String ConvertJsonDate(String json_dateString) {
        String newcreated_date = "";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatterss = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.getDefault());
        json_dateString = json_dateString.replace("/Date(", "");
        json_dateString = json_dateString.replace("-0000", "");
        json_dateString = json_dateString.replace(")/", "");
        long tempdate = Long.valueOf(json_dateString);
        cal.setTimeInMillis(tempdate);
        newcreated_date = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).substring(0, Math.min(4, cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).length())) + ". " + cal.get(Calendar.DAY_OF_MONTH);
        // Only days 1, 2 and 3 get "st", "nd" and "rd"; every other day gets "th".
        newcreated_date += cal.get(Calendar.DATE) == 1 ? "st " : cal.get(Calendar.DATE) == 2 ? "nd " : cal.get(Calendar.DATE) == 3 ? "rd " : "th ";
        // Calendar.HOUR is the 12-hour field, so noon and midnight give 0. Minutes below 10 are
        // zero-padded, so 7 becomes "07".
        newcreated_date += cal.get(Calendar.HOUR) + ":" + (cal.get(Calendar.MINUTE) > 9 ? cal.get(Calendar.MINUTE) : "0" + cal.get(Calendar.MINUTE));
        newcreated_date += " ";
        newcreated_date += cal.get(Calendar.AM_PM) == 0 ? "AM" : "PM";
        return newcreated_date;
    }

    /**
     * Forwards to the most recent CallHandler from the call flow, and does nothing if no call tap
     * has created one.
     */
    public void onFevActivityResult() {
        if (mFevCallHandler != null) {
            mFevCallHandler.onActivityResult();
        }
    }
}
