/*
 * Builds the swipeable psychic cards of a video-bios carousel and turns taps on them into screen
 * launches. `instantiateItem` inflates one card per entry of `mData` and hands it to `bind`.
 * `bind` looks up the card's widgets into adapter fields, then fills in name, rating, prices,
 * status and hiatus state, and attaches listeners through `setPsychicStatus`, `setPsychicCall`,
 * `setPsychicChat` and `setPsychicBio`. Each tap logs an analytics event, sets shared flags in
 * `StaticVarUtils` and the preferences, then opens the video, bio, setup, payment or chat screen,
 * or hands the call to a `CallHandler`. The helpers read the widget fields, so they must run
 * inside `bind`, after the lookups.
 */
package com.jalneno.customerapp.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.FullVideoActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.models.response_model.VideoBiosResponseModel;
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
 * Pager adapter whose pages are the inflated card views themselves, one per entry of `mData`. The
 * page count follows the list size.
 */
public class EC_VideoBiosAdapter extends PagerAdapter {
    CardView cardView;
    /**
     * Each of these widget fields is reassigned on every `bind`, so it always points at the
     * widgets of the page bound most recently. The helper methods read these fields, so they are
     * only valid right after `bind` has looked them up.
     */
    TextView Psychics_normal_price, Psychics_name, Psychics_priceone, Psychics_pricetwo, Psychics_rating, txt_specility_one, txt_specility_two, Psychics_price, Psychics_discount_price, Psychics_reading;
    ImageView Psychics_image;
    /**
     * The public icon fields follow the same rule: after several pages are instantiated, they
     * refer to the last page bound, not to the one currently shown.
     */
    public ImageView ima_chat, img_phone, img_love, img_crystal, img_indicator, img_fav, img_volume;
    LinearLayout lay_two, lay_three;
    Context context;
    Activity activity;
    /**
     * Backing list of psychics. `getCount` returns its size, `instantiateItem` reads it by
     * position, and `addCardItem` appends to it.
     */
    public List<VideoBiosResponseModel.ResultsBean> mData = new ArrayList<>();
    public List<CardView> mViews = new ArrayList<>();
    public int pageSize = 10;
    /**
     * Overwritten with the stored user id from the app tokens each time a card is bound.
     */
    public String custId = "";
    /**
     * `ctaContent` is set on each tap to "talk"/"callback" (call icon) or "chat"/"message" (chat
     * icon) before the tap event is sent. `psychicsVideo` holds the video URL read during `bind`.
     */
    String ctaContent,psychicsVideo;
    /**
     * Sent with the tap event as the text "true" or "false"; it is true when the video URL field
     * is non-empty.
     */
    private boolean isPsychicVideo;
    private LinearLayout llChatOnlyTag;
    private LinearLayout llChatOnlyMsg;
    RelativeLayout rl_hiatus;
    CustomFontTextView onHiatusText;
    private SharedPreference sharedPreference;
    /**
     * Payment flags are read once in the constructor. The call tap reads them again before
     * deciding; the chat tap uses whatever values were last read.
     */
    private boolean isPaypal;
    private boolean isCard;
    private int isEmployeeAccount;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    /**
     * Set by `setPsychicStatus` to "busy", "online", "offline", or left as "" when no status
     * matches. `bind` reads it afterwards in the chat-only block, so `setPsychicStatus` must run
     * first.
     */
    public String availablityStatus;
    /**
     * Ext id, as a string, of the psychic whose call was last handed to a `CallHandler`.
     */
    public String mVideoBioExtId;
    /**
     * Latest handler created by a call tap. `onVideoBioActivityResult` forwards to it, and it
     * stays null until the first such tap.
     */
    private CallHandler mVideoBioCallHandler;
    private PsychicsListFragment psychicsListFragment;
    ProgressBar progressBar, progressBarBottom;
    /**
     * Both stay "NA" until a bind writes them. `psyName` is written only for short names;
     * `psyPrice` is written on every price branch.
     */
    public String psyName = "NA";
    public String psyPrice = "NA";
    public String location = "Video Bios Card";
    public int customerPlaceInQueue;
    LinearLayout rl_ctas;
    VideoBiosResponseModel.ResultsBean rsForCall = null;

    /**
     * The activity serves both as context and as activity. The preference wrapper, the alert popup
     * and the customer detail helper are created once and shared by all pages.
     */
    public EC_VideoBiosAdapter(Activity activity, PsychicsListFragment psychicsListFragment) {

        this.activity = activity;
        this.context = activity;
        sharedPreference = new SharedPreference(context);
        nmoAlertPopUp = new NmoAlertPopUp(activity);
        customerGetDetailAPI = new CustomerGetDetailAPI(activity);
        // Snapshot of payment settings and the employee-account flag at construction time. The
        // call tap refreshes all three.
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        this.psychicsListFragment = psychicsListFragment;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // `attachToRoot` is false so that the layout takes the container's params without being
        // attached twice; `addView` on the next line does the single attach.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.ec_fav_adapter, container, false);
        container.addView(view);

        // Binding happens before the progress-bar lookups below. `bind` reads `mData` by position,
        // so the position must be within the list.
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // The progress-bar fields are overwritten per page as well, so they end up holding the
        // last instantiated card's bars.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBarBottom = (ProgressBar) view.findViewById(R.id.progress_bar_bottom);
        // Zero means not yet captured, so the elevation is taken from the first card instantiated
        // and kept from then on.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Fills one card from one item. It looks up every widget into the shared fields, sets the
     * image, name, score, favourite state, readings, tool and topic icons and the price layout.
     * Inside a guarded block it sets status, tap listeners, chat-only and hiatus visibility, and
     * finally the video icon and its tap handler.
     */
    private void bind(final VideoBiosResponseModel.ResultsBean item, View view) {
        rl_hiatus = (RelativeLayout) view.findViewById(R.id.rl_hiatus);
        rl_ctas = (LinearLayout) view.findViewById(R.id.rl_ctas);
        onHiatusText = (CustomFontTextView) view.findViewById(R.id.ec_hiatus_text);
        // Refreshed on every bind from the stored tokens rather than kept from construction.
        custId = AppPreferences.getTokens(activity).userId;
        cardView = (CardView) view.findViewById(R.id.cardView);
        Psychics_name = (TextView) view.findViewById(R.id.psychics_name);
        Psychics_price = (TextView) view.findViewById(R.id.psychics_price);
        Psychics_normal_price = (TextView) view.findViewById(R.id.normal_psychics_price);
        Psychics_discount_price = (TextView) view.findViewById(R.id.psychics_discountprice);
        txt_specility_one = (TextView) view.findViewById(R.id.txt_specility_one);
        txt_specility_two = (TextView) view.findViewById(R.id.txt_specility_two);
        lay_three = (LinearLayout) view.findViewById(R.id.lay_three);
        lay_two = (LinearLayout) view.findViewById(R.id.lay_two);
        Psychics_reading = (TextView) view.findViewById(R.id.reading_since);
        Psychics_priceone = (TextView) view.findViewById(R.id.psy_price_one);
        Psychics_rating = (TextView) view.findViewById(R.id.starRating);
        Psychics_pricetwo = (TextView) view.findViewById(R.id.psy_price_two);
        Psychics_image = (ImageView) view.findViewById(R.id.psychics_img_horizontally);
        img_volume = (ImageView) view.findViewById(R.id.video_img);
        ima_chat = (ImageView) view.findViewById(R.id.chat_icon);
        img_phone = (ImageView) view.findViewById(R.id.phone_icon);
        img_love = (ImageView) view.findViewById(R.id.love_icon);
        img_crystal = (ImageView) view.findViewById(R.id.crystal_icon);
        img_indicator = (ImageView) view.findViewById(R.id.img_indicator);
        img_fav = (ImageView) view.findViewById(R.id.img_fav);
        llChatOnlyTag = view.findViewById(R.id.chat_only_tag);
        llChatOnlyMsg = view.findViewById(R.id.rl_chat_only_msg);
        // The card image uses index 3 of the image list; with fewer than four entries the blank
        // placeholder is shown. The list-based intents use index 0.
        Picasso.with(activity).load(item.images.size() > 3 ? item.images.get(3) : null)
                .placeholder(R.drawable.psychicimg_blank)
                .error(R.drawable.psychicimg_blank)
                .centerInside()
                .noFade()
                .fit()
                .into(Psychics_image);
        // A non-null name shorter than 10 characters keeps the default text size and is copied to
        // `psyName`; for example, "Luna" has 4 characters. A null or longer name, such as one of
        // 13 characters, is shown at text size 12 and `psyName` is not changed.
        try {
            if ((item.getLineName() != null) && (item.getLineName().length() < 10)) {
                Psychics_name.setText(item.getLineName());
                psyName = item.getLineName();
            } else {
                Psychics_name.setTextSize(12);
                Psychics_name.setText(item.getLineName());
            }
        } catch (Exception e) {
            Psychics_name.setText(item.getLineName());
            Log.d("error Psychics_name", "" + e);
        }


        // The score and the response count are shown as separate labels; for example, 4.8 and 1200
        // give "4.8" and "(1200)".
        Psychics_priceone.setText("" + item.getOverallScore());
        Psychics_pricetwo.setText("(" + item.getResponses() + ")");
        // A favourite shows the filled heart. A non-favourite hides the icon entirely, even though
        // its image is switched to the empty heart.
        if (item.isIsFavorite()) {
            img_fav.setVisibility(View.VISIBLE);

            img_fav.setImageResource(R.drawable.favheart);
        } else {
            img_fav.setVisibility(View.GONE);
            img_fav.setImageResource(R.drawable.unfav);

        }

        // The readings count goes through `BigDecimal` to a double and is then grouped with the
        // default-locale number format. For example, 12345 gives "12,345" in a comma-grouping
        // locale, followed by " readings", a line break, "since " and the start year.
        BigDecimal string = new BigDecimal(item.getTotalReadings());
        String formattedNumber = NumberFormat.getInstance().format(string.doubleValue());
        Psychics_reading = (TextView) view.findViewById(R.id.reading_since);
        Psychics_reading.setText(formattedNumber + " readings" + "\n" + "since " + item.getServiceStartYear());

        // Only the first comma-separated entry of tools and of specialities picks an icon; see
        // `setTool` and `setTopic`.
        String txt_tools = item.getTools();
        setTool(txt_tools);

        String txt_topic = item.getSpecialities();
        setTopic(txt_topic);

        // Despite its name, `discount_price` holds the base price, while `customer_price` holds
        // the price the customer pays.
        float discount_price = item.getBasePrice();
        float customer_price = item.getCustomerPrice();

        // The promotional branch is taken only when the group id maps to a non-zero discount and
        // the list fragment's static new-customer flag is set.
        float new_discount_price = PsychicsDiscountPrice.getDiscountPrice(item.getGroupId());
        if (new_discount_price != 0 && PsychicsListFragment.isNewCustomer) {
            Psychics_discount_price.setVisibility(View.VISIBLE);
            Psychics_price.setVisibility(View.VISIBLE);
            Psychics_normal_price.setVisibility(View.GONE);

            // The HTML-coloured texts set first are replaced by the plain `setText` calls further
            // down, so the card shows plain text. For example, base 3.99 and discount 1.00 give
            // "$3.99" struck through, "$1.00/min" and `psyPrice` "$1.00".
            String encodedPrice = "<font color=#343434><b>$" + String.format("%.2f", discount_price).trim() + "</b></font>";
            Psychics_price.setText(Html.fromHtml(encodedPrice));

            String disPrice = "<font color=#f5840d><b>$" + String.format("%.2f", new_discount_price).trim() + "</b></font><font color=#f5840d>/min</font>";
            Psychics_discount_price.setText(Html.fromHtml(disPrice));
            Psychics_price.setText("$" + String.format("%.2f", discount_price));
            Psychics_discount_price.setText("$" + String.format("%.2f", new_discount_price) + "/min");
            psyPrice="$" + String.format("%.2f", new_discount_price);
            Psychics_price.setPaintFlags(Psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Exact float comparison. Base 3.99 and customer 3.99 show the single normal label
            // "$3.99/min". Base 3.99 and customer 2.99 show "$3.99" struck through next to
            // "$2.99/min", with `psyPrice` "$2.99".
            if (item.getCustomerPrice() == item.getBasePrice()) {
                Psychics_discount_price.setVisibility(View.GONE);
                Psychics_price.setVisibility(View.GONE);
                Psychics_normal_price.setVisibility(View.VISIBLE);
                String encodedPrice = "<font color=#343434><b>$" + String.format("%.2f", discount_price).trim() + "</b></font><font color=#343434>/min</font>";
                Psychics_normal_price.setText(Html.fromHtml(encodedPrice));
                Psychics_normal_price.setVisibility(View.VISIBLE);
                psyPrice="$" + String.format("%.2f", discount_price);
            } else {
                customer_price = item.getCustomerPrice();
                Psychics_discount_price.setVisibility(View.VISIBLE);
                Psychics_price.setVisibility(View.VISIBLE);
                Psychics_normal_price.setVisibility(View.GONE);

                String encodedPrice = "<font color=#343434><b>$" + String.format("%.2f", discount_price).trim() + "</b></font>";
                Psychics_price.setText(Html.fromHtml(encodedPrice));

                String disPrice = "<font color=#f5840d><b>$" + String.format("%.2f", customer_price).trim() + "</b></font><font color=#f5840d>/min</font>";
                Psychics_discount_price.setText(Html.fromHtml(disPrice));
                psyPrice="$" + String.format("%.2f", customer_price);
                Psychics_price.setPaintFlags(Psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }
        // `setPsychicStatus` runs first because it sets `availablityStatus` and the chat icon's
        // image and visibility. The chat-only block below then adjusts what it left.
        try {
            setPsychicStatus(item, view);
            setPsychicCall(item, view);
            setPsychicChat(item, view);
            setPsychicBio(item, view);
            // Chat-only psychics show the tag and never the phone icon. On hiatus, the hiatus
            // panel replaces the action buttons and the chat-only message stays hidden.
            if (item.isIsChatOnly()) {
                llChatOnlyTag.setVisibility(View.VISIBLE);
                img_phone.setVisibility(View.GONE);
                if (item.isOnHiatus()) {
                    llChatOnlyMsg.setVisibility(View.GONE);
                    rl_hiatus.setVisibility(View.VISIBLE);
                    rl_ctas.setVisibility(View.GONE);
                } else {
                    // For customer groups 0 and 16, the chat button appears only when the status
                    // is online, chat is enabled and chat status is "available". In every other
                    // case the chat-only message is shown instead.
                    if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        if (!Validation.isEmptyString(availablityStatus) && item.isIsChatEnabled() && (availablityStatus).equalsIgnoreCase("online") && item.getChatStatus().equalsIgnoreCase("available")) {
                            ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                            ima_chat.setVisibility(View.VISIBLE);
                        } else {
                            llChatOnlyMsg.setVisibility(View.VISIBLE);
                            ima_chat.setVisibility(View.GONE);
                        }
                    } else {
                        // For other groups, the chat-only message shows only when message status
                        // is "offline" and chat status is "OnCall", "offline" or "OnBreak". Any
                        // other combination leaves the chat icon as `setPsychicStatus` set it.
                        if ((item.getChatStatus().equalsIgnoreCase("OnCall") && item.getMessageStatus().equalsIgnoreCase("offline"))
                                || (item.getChatStatus().equalsIgnoreCase("offline")
                                && item.getMessageStatus().equalsIgnoreCase("offline"))
                                || (item.getChatStatus().equalsIgnoreCase("OnBreak")
                                && item.getMessageStatus().equalsIgnoreCase("offline"))) {
                            llChatOnlyMsg.setVisibility(View.VISIBLE);
                            ima_chat.setVisibility(View.GONE);
                        }
                    }

                }

            } else {
                llChatOnlyTag.setVisibility(View.GONE);
                llChatOnlyMsg.setVisibility(View.GONE);
            }

            // Hiatus handling: the return-date text is set when a date exists, and the panel is
            // shown while the current time is before the return time.
            if (item.isOnHiatus()) {
                // With no return date, this default parses to a number above the current time in
                // milliseconds, so the hiatus panel is shown.
                String onHiatusReturnDate = "9999999999999";
                if(item.getOnHiatusReturnDate() != null){
                    String s = ConvertJsonDate2(item.getOnHiatusReturnDate());
                    onHiatusText.setText("I will be away until "+"\n"+s);
                    // Strips the "-0000" suffix and then every character that is not a digit or
                    // dot. For example, "/Date(123-0000)/" becomes "123", read as epoch
                    // milliseconds.
                    onHiatusReturnDate = item.getOnHiatusReturnDate().replaceAll("-0000","").replaceAll("[^\\d.]", "");
                }
                // Once the return time has passed, this block changes nothing, so the panel and
                // buttons keep their layout state.
                if(System.currentTimeMillis() < Long.parseLong(onHiatusReturnDate)) {
                    rl_hiatus.setVisibility(View.VISIBLE);
                    rl_ctas.setVisibility(View.GONE);
                }
            } else {
                // Not on hiatus: the action buttons are shown and the hiatus panel is hidden.
                rl_ctas.setVisibility(View.VISIBLE);
                rl_hiatus.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Read here for the video icon below and for the tap handlers' video flag.
        psychicsVideo = item.getPsychicVideoURL();
        String txt_specility = item.getSpecialities();
        if (!Validation.isEmptyString(txt_specility)) {

            Log.d("specialities", "specialities=" + txt_specility);
            String txt_splite[] = txt_specility.split(",");

        }
        String txt_tool = item.getTools();
        if (!Validation.isEmptyString(txt_tool)) {

            Log.d("txt_tools", "txt_tools=" + txt_tool);
            String txt_splite[] = txt_tool.split(",");

        }

        // The video icon appears whenever the URL is non-null.
        if (psychicsVideo == null) {
            img_volume.setVisibility(View.GONE);
        } else {
            img_volume.setVisibility(View.VISIBLE);
        }
        // Opens the full-screen video for this item, set to start playing. The item itself and the
        // screen, type and title labels go along as extras.
        img_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every launch path in this adapter clears this shared flag before starting an
                // activity.
                StaticVarUtils.isBottomNavPopUp = false;
                Bundle bundle = new Bundle();
                bundle.putString("v_path", item.getPsychicVideoURL());
                bundle.putBoolean("play_when_ready", true);
                Intent intent = new Intent(context, FullVideoActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("psychic_info",item);
                intent.putExtra("isfromVideoBio",true);
                intent.putExtra("screen_title", MixPanelDataFields.ScreenTitle.AllPsychicList.toString());
                intent.putExtra("video_type", MixPanelDataFields.VideoType.Bio.toString());
                intent.putExtra("video_title", MixPanelDataFields.VideoTitle.PsychicVideo.toString());
                intent.putExtra("isStart",true);
                context.startActivity(intent);
            }
        });


    }

    /**
     * Sets the phone icon's tap handler for this item. The handler logs the tap, then routes
     * customer groups 0 and 16 to the account setup screen. For all other groups it shows the
     * popup, opens the payment chooser or hands the call to a `CallHandler`, depending on customer
     * details.
     */
    private void setPsychicCall(VideoBiosResponseModel.ResultsBean item, View view) {
        //move Phone call
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticVarUtils.CALLBACL_LOCATION = "Video Bios Card";
                // Case-sensitive match: only the exact text "Available" counts as "talk"; any
                // other line status is logged as "callback".
                if (item.getLineStatus().equals("Available")) {
                    ctaContent = "talk";
                } else {
                    ctaContent = "callback";
                }

                if (!Validation.isEmptyString(psychicsVideo))  {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
                // Tap event with the fixed source labels and the video flag as text.
                mixpanelGlobalEvents.CTA_Tapped(item, ctaContent, "all psychics", "video bios", "video bios carousel",""+isPsychicVideo);
                // Payment settings are read again here so the decision below uses current values
                // rather than the constructor snapshot.
                isPaypal = sharedPreference.getIsPaypal();
                isCard = sharedPreference.getIsCard();
                StaticVarUtils.isBottomNavPopUp = false;
                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                // Customer groups 0 and 16 go to the setup screen instead of starting a call.
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

                    Bundle paramBundle = new Bundle();
                    paramBundle.putString("eventMessage", "nc_phone_q_list");
                    Logs.logEvent(context, paramBundle);

                    //open NC Screen
                    Intent intent = new Intent(context, SetupAccountActivityNC.class);
                    Gson gson = new Gson();
                    // The whole item travels as JSON under "psychic_details", and the main fields
                    // are also sent as separate extras.
                    String myJson = gson.toJson(item);
                    intent.putExtra("psychic_details", myJson);
                    // Confirmation type is 1 for an available line and 3 otherwise. It is not set
                    // when the line status is empty.
                    if (!Validation.isEmptyString(item.getLineStatus())) {
                        if (item.getLineStatus().equalsIgnoreCase("Available")) {
                            intent.putExtra("nc_confirmation_type", 1);
                        } else {
                            intent.putExtra("nc_confirmation_type", 3);
                        }
                    }

                    intent.putExtra("extId", String.valueOf(item.getExtId()));
                    intent.putExtra("lineName", item.getLineName());
                    // Takes the first image, so this path needs a non-empty image list.
                    intent.putExtra("image", item.getImages().get(0));
                    intent.putExtra("extIds", String.valueOf(item.getExtId()));
                    intent.putExtra("lineName",  item.getLineName());
                    intent.putExtra("tools",  item.getTools());
                    intent.putExtra("skills",  item.getSkills());
                    intent.putExtra("specialities", item.getSpecialities());
                    intent.putExtra("totalReadings", item.getTotalReadings());
                    intent.putExtra("usp", item.getUsp());
                    intent.putExtra("basePrice", item.getBasePrice());
                    intent.putExtra("style", item.getStyle());
                    intent.putExtra("serviceStartYear", item.getServiceStartYear());
                    // The cast holds only when `getImages` returns an `ArrayList`.
                    intent.putStringArrayListExtra("images", (ArrayList<String>) item.getImages());
                    intent.putExtra("chatStatus", item.getChatStatus());
                    intent.putExtra("isChatEnabled", item.isIsChatEnabled());
                    intent.putExtra("isDirectMessageEnabled", item.isIsDirectMessageEnabled());
                    intent.putExtra("lineStatus", item.getLineStatus());
                    intent.putExtra("customerPrice", item.getCustomerPrice());
                    intent.putExtra("messageStatusDisplay", item.getMessageStatusDisplay());
                    intent.putExtra("peopleInQueue", item.getPeopleInQueue());
                    intent.putExtra("estimatedWaitTime", item.getEstimatedWaitTime());
                    intent.putExtra("isQueueEmpty", item.isIsQueueEmpty());
                    intent.putExtra("isQueueFull", item.isIsQueueFull());
                    intent.putExtra("onBreakMinutes", item.getOnBreakMinutes());
                    intent.putExtra("customerPlaceInQueue", item.getCustomerPlaceInQueue());
                    intent.putExtra("isOfflineMessageBlocked", item.isIsOfflineMessageBlocked());
                    intent.putExtra("groupId", item.getGroupId());
                    intent.putExtra("overallScore", item.getOverallScore());
                    intent.putExtra("responses", item.getResponses());
                    intent.putExtra("PsyVideoUrl", item.getPsychicVideoURL());
                    StaticVarUtils.isSelected = true;
                    StaticVarUtils.isChatFromNC = false;
                    // The same value 2 goes both into the intent and into the stored preference.
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    intent.putExtra("BackHandling", true);
                    // The shared promo code is passed once and then cleared, so a later launch
                    // does not carry it again.
                    intent.putExtra("promoCode", TwilioApplication.promoCode);
                    TwilioApplication.promoCode = "";
                    context.startActivity(intent);
                } else {

                    // When the application-wide flag is already set, the popup is shown without a
                    // server request.
                    if (TwilioApplication.isNmo) {
                        nmoAlertPopUp.alertShow();
                    } else {
                        // Otherwise the customer details are fetched, and the routing decision
                        // happens in the response callback.
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void isNmoUser(boolean isNmo) {

                            }
                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                // A positive flag in the response shows the same popup as the
                                // cached flag.
                                if (paySettingResponseModel.nmo) {
                                    nmoAlertPopUp.alertShow();
                                } else {
                                    // With no PayPal, no card and a zero dollar balance, the
                                    // payment method chooser opens with a slide-up transition.
                                    if (!isPaypal && !isCard && (paySettingResponseModel.availableDollarBalance == 0)) {
                                        Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                        intent.putExtra("isFisrtPsychic", true);
                                        intent.putExtra("isCard", true);
                                        context.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);

                                    } else if (!isCard && !isPaypal && paySettingResponseModel.availableDollarBalance == 0) {

                                        if (PsychicsListFragment.isFromLowFund) {
                                            StaticVarUtils.callHandlerIdentifier = "videoBioList";
                                            mVideoBioExtId = String.valueOf(item.getExtId());
                                            if (item.getCustomerPlaceInQueue() == 0) {
                                                mVideoBioCallHandler = new CallHandler(activity, item.getExtId(), item.getCustomerPrice(), item.getLineName(), item.getPeopleInQueue(), item.getCustomerPlaceInQueue(), item.getEstimatedWaitTime(), false);
                                            } else {
                                                mVideoBioCallHandler = new CallHandler(activity, item.getExtId(), item.getCustomerPrice(), item.getLineName(), item.getPeopleInQueue(), item.getCustomerPlaceInQueue(), item.getEstimatedWaitTime(), false);
                                            }
                                            PsychicsListFragment.isFromLowFund = false;
                                        }

                                    } else {
                                        // Otherwise the call goes to a new `CallHandler` built
                                        // from the item's price, queue and wait data. The
                                        // identifier and ext id are recorded so later results can
                                        // be matched to this list. The handler is kept for
                                        // `onVideoBioActivityResult`.
                                        StaticVarUtils.callHandlerIdentifier = "videoBioList";
                                        mVideoBioExtId = String.valueOf(item.getExtId());
                                        if (item.getCustomerPlaceInQueue() == 0) {
                                            mVideoBioCallHandler = new CallHandler(activity, item.getExtId(), item.getCustomerPrice(), item.getLineName(), item.getPeopleInQueue(), item.getCustomerPlaceInQueue(), item.getEstimatedWaitTime(), false);
                                        } else {
                                            mVideoBioCallHandler = new CallHandler(activity, item.getExtId(), item.getCustomerPrice(), item.getLineName(), item.getPeopleInQueue(), item.getCustomerPlaceInQueue(), item.getEstimatedWaitTime(), false);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

            }
        });
    }


    /**
     * The photo and both info rows all open the bio screen for the same item.
     */
    private void setPsychicBio(VideoBiosResponseModel.ResultsBean item, View view) {
        //move to bio screen
        Psychics_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveBioScreen(item);
            }
        });
        lay_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveBioScreen(item);
            }
        });
        lay_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveBioScreen(item);
            }
        });
    }

    /**
     * Sets the chat icon's tap handler. The handler logs the tap and builds a second analytics
     * bundle. Customer groups 0 and 16 go to the setup screen in chat mode; other customers pass
     * the popup and payment checks, then go to real-time chat, the SMS flow or the chat screen.
     */
    private void setPsychicChat(VideoBiosResponseModel.ResultsBean item, View view) {

        ima_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StaticVarUtils.CALLBACL_LOCATION = "Video Bios Card";
                // "chat" when chat status is "Available" (case-insensitive), "message" for any
                // other non-empty status.
                if (!Validation.isEmptyString(item.getChatStatus())) {
                    if (item.getChatStatus().equalsIgnoreCase("Available")) {
                        ctaContent = "chat";
                    } else {
                        ctaContent = "message";
                    }
                }
                if (!Validation.isEmptyString(psychicsVideo))  {
                    isPsychicVideo = true;
                } else {
                    isPsychicVideo = false;
                }
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
                mixpanelGlobalEvents.CTA_Tapped(item, ctaContent, "all psychics", "video bios", "video bios carousel",""+isPsychicVideo);
                // This bundle collects the event fields. Each later branch adds "funding_status"
                // and logs it before launching anything.
                Bundle bundle1 = new Bundle();
                if (!Validation.isEmptyString(item.getChatStatus())) {

                    if (item.getChatStatus().equalsIgnoreCase("Available")) {
                        ctaContent = "chat";
                    } else {
                        bundle1.putString("eventMessage", "DM_CTA_Clicked");
                        bundle1.putString("cta_text", "message");
                        ctaContent = "message";
                    }
                } else {
                    // The favourite field is added only when chat status is empty; a non-available
                    // status adds the message event fields instead.
                    if (item.isIsFavorite()) {
                        bundle1.putString("psychic_favorite", "Yes");
                    } else {
                        bundle1.putString("psychic_favorite", "No");
                    }
                }
                // Tier text: "non-kr" stays as is, and any other tier is prefixed and lowercased;
                // for example, "Gold" becomes "kr gold".
                bundle1.putString("user_tier", !sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr") ? "kr " + sharedPreference.getkarmaTier().toLowerCase() : "non-kr");
                bundle1.putString("cta_type", "button");
                bundle1.putString("source_type", "app_android");


                // Check if new customer
                //Move Chat Screen
                StaticVarUtils.isBottomNavPopUp = false;
                // Customer groups 0 and 16 get the setup screen with chat confirmation types 0
                // (available) or 2 (otherwise), funding status "new customer", and the sign-up
                // chat flags set.
                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    Bundle paramBundle = new Bundle();
                    paramBundle.putString("eventMessage", "nc_chat_message_list");
                    Logs.logEvent(context, paramBundle);
                    Intent intent = new Intent(context, SetupAccountActivityNC.class);
                    Gson gson = new Gson();
                    String myJson = gson.toJson(item);
                    intent.putExtra("psychic_details", myJson);
                    if (!Validation.isEmptyString(item.getChatStatus())) {
                        if (item.getChatStatus().equalsIgnoreCase("Available")) {
                            intent.putExtra("nc_confirmation_type", 0);
                        } else {
                            intent.putExtra("nc_confirmation_type", 2);
                        }
                    }
                    bundle1.putString("funding_status", "new customer");
                    if (!Validation.isEmptyString(psychicsVideo))  {
                        isPsychicVideo = true;
                    } else {
                        isPsychicVideo = false;
                    }

                    // The analytics event is logged before the setup screen starts.
                    Logs.newMixpanelEvent(context, bundle1);
                    intent.putExtra("extId", String.valueOf(item.getExtId()));
                    intent.putExtra("lineName", item.getLineName());
                    intent.putExtra("image", item.getImages().get(0));
                    intent.putExtra("extIds", String.valueOf(item.getExtId()));
                    intent.putExtra("lineName",  item.getLineName());
                    intent.putExtra("tools",  item.getTools());
                    intent.putExtra("skills",  item.getSkills());
                    intent.putExtra("specialities", item.getSpecialities());
                    intent.putExtra("totalReadings", item.getTotalReadings());
                    intent.putExtra("usp", item.getUsp());
                    intent.putExtra("basePrice", item.getBasePrice());
                    intent.putExtra("style", item.getStyle());
                    intent.putExtra("serviceStartYear", item.getServiceStartYear());
                    intent.putStringArrayListExtra("images", (ArrayList<String>) item.getImages());
                    intent.putExtra("chatStatus", item.getChatStatus());
                    intent.putExtra("isChatEnabled", item.isIsChatEnabled());
                    intent.putExtra("isDirectMessageEnabled", item.isIsDirectMessageEnabled());
                    intent.putExtra("lineStatus", item.getLineStatus());
                    intent.putExtra("customerPrice", item.getCustomerPrice());
                    intent.putExtra("messageStatusDisplay", item.getMessageStatusDisplay());
                    intent.putExtra("peopleInQueue", item.getPeopleInQueue());
                    intent.putExtra("estimatedWaitTime", item.getEstimatedWaitTime());
                    intent.putExtra("isQueueEmpty", item.isIsQueueEmpty());
                    intent.putExtra("isQueueFull", item.isIsQueueFull());
                    intent.putExtra("onBreakMinutes", item.getOnBreakMinutes());
                    intent.putExtra("customerPlaceInQueue", item.getCustomerPlaceInQueue());
                    intent.putExtra("isOfflineMessageBlocked", item.isIsOfflineMessageBlocked());
                    intent.putExtra("groupId", item.getGroupId());
                    intent.putExtra("overallScore", item.getOverallScore());
                    intent.putExtra("responses", item.getResponses());
                    intent.putExtra("PsyVideoUrl", item.getPsychicVideoURL());
                    StaticVarUtils.isSelected = true;
                    intent.putExtra("isNewNcFlow", 2);
                    sharedPreference.setIsNewNcFlow(2);
                    intent.putExtra("BackHandling", true);
                    intent.putExtra("promoCode", TwilioApplication.promoCode);
                    TwilioApplication.promoCode = "";
                    // Unlike the call path, which sets `isChatFromNC` false, the chat path marks
                    // the sign-up chat flow and sets `isChatFromNC` true.
                    sharedPreference.setIsSignUpChatFlow(true);
                    StaticVarUtils.isChatFromNC = true;
                    context.startActivity(intent);
                } else {
                    // With the cached flag set, funding is judged from the customer price via
                    // `Logs.isFundAvailable`; the event is logged and the popup shown.
                    if (TwilioApplication.isNmo) {
                        if(Logs.isFundAvailable(context, item.getCustomerPrice())) {
                            bundle1.putString("funding_status", "funding sufficient");
                        } else {
                            bundle1.putString("funding_status", "funding insufficient");
                        }

                        Logs.newMixpanelEvent(context, bundle1);
                        nmoAlertPopUp.alertShow();
                    } else {
                        customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                            @Override
                            public void isNmoUser(boolean isNmo) {

                            }
                            @Override
                            public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                // A positive flag from the server is always logged as "funding
                                // insufficient", without checking funds.
                                if (paySettingResponseModel.nmo) {
                                    bundle1.putString("funding_status", "funding insufficient");
                                    Logs.newMixpanelEvent(context, bundle1);
                                    nmoAlertPopUp.alertShow();
                                }else {
                                    if(Logs.isFundAvailable(context, item.getCustomerPrice())) {
                                        bundle1.putString("funding_status", "funding sufficient");
                                    } else {
                                        bundle1.putString("funding_status", "funding insufficient");
                                    }
                                    Logs.newMixpanelEvent(context, bundle1);
                                    // An employee account (value 1) skips the payment chooser.
                                    // With no method and a zero balance it matches neither branch,
                                    // so nothing opens.
                                    if (!isPaypal && !isCard && isEmployeeAccount != 1 && paySettingResponseModel.availableDollarBalance == 0) {

                                        Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                        intent.putExtra("isFisrtPsychic", true);
                                        intent.putExtra("isCard", true);
                                        context.startActivity(intent);
                                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                    } else if (isCard || isPaypal || paySettingResponseModel.availableDollarBalance != 0) {
                                        // Real-time chat is reserved through the shared flow
                                        // helper when the status pair allows it and the stored
                                        // chat flow type is 2. The helper is initialised with the
                                        // context first.
                                        if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(item.getChatStatus(), item.getLineStatus()) && sharedPreference.getAppChatFlowType() == 2 ) {
                                            AppChatFlowType.getInstance().init(context);
                                            AppChatFlowType.getInstance().reserveChat(true, String.valueOf(item.getExtId()), item.getLineName(), String.valueOf(item.getCustomerPrice()), item.getBasePrice());

                                        }else if (!Validation.isEmptyString(item.getChatStatus())) {
                                            // Otherwise, with a non-empty chat status, the SMS
                                            // flow is used when its message button applies and the
                                            // SMS preference is on. Failing that, the chat screen
                                            // opens.
                                            if (SMSRedirection.getInstance().isMessageButtonVisible(activity, item.isIsDirectMessageEnabled(), item.getChatStatus(), item.getLineStatus(), item.isIsChatEnabled(), item.getMessageStatus()) && sharedPreference.getisSmsFlow()) {
                                                SMSRedirection.getInstance().moveNext(activity, item.getImages(), String.valueOf(item.getExtId()), item.getLineName(), item.getChatStatus());
                                            }else {
                                                moveChatScreen(item);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Opens the chat screen for the item with CLEAR_TOP and NEW_TASK, and marks it as coming from
     * the psychic list. The first image is required here too, so the image list must be non-empty.
     */
    private void moveChatScreen(VideoBiosResponseModel.ResultsBean item) {
        StaticVarUtils.isBottomNavPopUp = false;
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extId", String.valueOf(item.getExtId()));
        intent.putExtra("lineName", item.getLineName());
        intent.putExtra("image", item.getImages().get(0));
        intent.putExtra("extIds", String.valueOf(item.getExtId()));
        intent.putExtra("lineName",  item.getLineName());
        intent.putExtra("tools",  item.getTools());
        intent.putExtra("skills",  item.getSkills());
        intent.putExtra("specialities", item.getSpecialities());
        intent.putExtra("totalReadings", item.getTotalReadings());
        intent.putExtra("usp", item.getUsp());
        intent.putExtra("basePrice", item.getBasePrice());
        intent.putExtra("style", item.getStyle());
        intent.putExtra("serviceStartYear", item.getServiceStartYear());
        intent.putStringArrayListExtra("images", (ArrayList<String>) item.getImages());
        intent.putExtra("chatStatus", item.getChatStatus());
        intent.putExtra("isChatEnabled", item.isIsChatEnabled());
        intent.putExtra("isDirectMessageEnabled", item.isIsDirectMessageEnabled());
        intent.putExtra("lineStatus", item.getLineStatus());
        intent.putExtra("customerPrice", item.getCustomerPrice());
        intent.putExtra("messageStatusDisplay", item.getMessageStatusDisplay());
        intent.putExtra("peopleInQueue", item.getPeopleInQueue());
        intent.putExtra("estimatedWaitTime", item.getEstimatedWaitTime());
        intent.putExtra("isQueueEmpty", item.isIsQueueEmpty());
        intent.putExtra("isQueueFull", item.isIsQueueFull());
        intent.putExtra("onBreakMinutes", item.getOnBreakMinutes());
        intent.putExtra("PsyVideoUrl", item.getPsychicVideoURL());
        intent.putExtra("isPsyList", true);
        intent.putExtra("customerPlaceInQueue", item.getCustomerPlaceInQueue());
        intent.putExtra("isOfflineMessageBlocked", item.isIsOfflineMessageBlocked());
        context.startActivity(intent);
    }

    /**
     * Picks the topic icon from the first comma-separated speciality. A Java string switch matches
     * exactly, case included, and an unmatched value leaves the icon the layout already had.
     */
    private void setTopic(String txt_topic) {
        // For example, "Career & work,Love & relationships" selects the career icon; a string with
        // no comma uses the whole string.
        String splite_language[] = txt_topic.split(",");
        switch (splite_language[0]) {
            case "Love & relationships": {
                final Drawable love = context.getResources().getDrawable(R.drawable.love);
                img_love.setImageDrawable(love);
                break;
            }
            case "Career & work": {
                final Drawable love = context.getResources().getDrawable(R.drawable.career);
                img_love.setImageDrawable(love);
                break;
            }
            case "Money & finance": {
                final Drawable money = context.getResources().getDrawable(R.drawable.money);
                img_love.setImageDrawable(money);
                break;
            }
            case "Destiny & life path": {
                final Drawable lifepath = context.getResources().getDrawable(R.drawable.lifepath);
                img_love.setImageDrawable(lifepath);
                break;
            }
            case "Lost objects": {
                final Drawable lost_object = context.getResources().getDrawable(R.drawable.lost_object);
                img_love.setImageDrawable(lost_object);
                break;
            }
            case "Lost people & pets": {
                final Drawable lostpeoplepets = context.getResources().getDrawable(R.drawable.lostpeoplepets);
                img_love.setImageDrawable(lostpeoplepets);
                break;
            }
            case "Deceased loved ones": {
                final Drawable deceasedlovedones = context.getResources().getDrawable(R.drawable.deceasedlovedones);
                img_love.setImageDrawable(deceasedlovedones);
                break;
            }
            case "Pets & animals": {
                final Drawable pets = context.getResources().getDrawable(R.drawable.pets);
                img_love.setImageDrawable(pets);
                break;
            }
            case "Past lives": {
                final Drawable pastliveellipse = context.getResources().getDrawable(R.drawable.pastliveellipse);
                img_love.setImageDrawable(pastliveellipse);
                break;
            }
        }
    }

    /**
     * Same scheme for the tool icon. For example, "Tarot,Runes" shows the tarot icon and "No
     * Tools" shows its own icon; unmatched text leaves the current icon.
     */
    private void setTool(String txt_tools) {
        String splite_language[] = txt_tools.split(",");
        switch (splite_language[0]) {
            case "Tarot": {
                final Drawable tools = context.getResources().getDrawable(R.drawable.tarot);
                img_crystal.setImageDrawable(tools);
                break;
            }
            case "Oracle cards": {
                final Drawable oraclecards = context.getResources().getDrawable(R.drawable.oraclecards);
                img_crystal.setImageDrawable(oraclecards);
                break;
            }
            case "Astrology": {
                final Drawable astrology = context.getResources().getDrawable(R.drawable.astrology);
                img_crystal.setImageDrawable(astrology);
                break;
            }
            case "Numerology": {
                final Drawable astrology = context.getResources().getDrawable(R.drawable.numerology);
                img_crystal.setImageDrawable(astrology);
                break;
            }
            case "Runes": {
                final Drawable runes = context.getResources().getDrawable(R.drawable.runes);
                img_crystal.setImageDrawable(runes);
                break;
            }
            case "Pendulum": {
                final Drawable pendulum = context.getResources().getDrawable(R.drawable.pendulum);
                img_crystal.setImageDrawable(pendulum);
                break;
            }
            case "Crystals": {
                final Drawable crystal = context.getResources().getDrawable(R.drawable.crystal);
                img_crystal.setImageDrawable(crystal);
                break;
            }
            case "I-Ching": {
                final Drawable iching = context.getResources().getDrawable(R.drawable.iching);
                img_crystal.setImageDrawable(iching);
                break;
            }
            case "No Tools": {
                final Drawable notools = context.getResources().getDrawable(R.drawable.notools);
                img_crystal.setImageDrawable(notools);
                break;
            }
        }
    }

    /**
     * Sets the status dot and `availablityStatus` first. It then chooses the chat icon's image and
     * visibility from that status, the message settings and the customer group. Last, it picks the
     * phone icon from the queue position.
     */
    private void setPsychicStatus(VideoBiosResponseModel.ResultsBean item, View view) {
        // 1. set Psychic status
        // Available, OnCall, OnBreak, offline
        availablityStatus = "";
        // Busy wins over available, and available over offline. For example, line "Available" with
        // chat "OnBreak" gives the busy dot. If neither status matches any of the three, the dot
        // is unchanged and the status stays "".
        if (item.getLineStatus().equalsIgnoreCase("OnCall") || item.getLineStatus().equalsIgnoreCase("OnBreak") || item.getChatStatus().equalsIgnoreCase("OnCall") || item.getChatStatus().equalsIgnoreCase("OnBreak")) {
            img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.busy_dot));
            availablityStatus = "busy";
        } else if (item.getLineStatus().equalsIgnoreCase("Available") || item.getChatStatus().equalsIgnoreCase("Available")) {
            img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.available_dot));
            availablityStatus = "online";
        } else if (item.getLineStatus().equalsIgnoreCase("offline") || item.getChatStatus().equalsIgnoreCase("offline")) {
            img_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.offline_dot));
            availablityStatus = "offline";
        }

        // 2. DM button when the psychic is offline and messaging is available
        if (item.isIsDirectMessageEnabled() && availablityStatus.equalsIgnoreCase("offline") && item.getMessageStatus().equalsIgnoreCase("available")) {

            OmValidation omValidation = new OmValidation(sharedPreference);
            // The ext id decides between the new and the regular message icon.
            if (omValidation.isOmButton(String.valueOf(item.getExtId()))) {
                ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
            } else {
                ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
            }
            //make it visible
            if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                ima_chat.setVisibility(View.VISIBLE);
            } else {
                ima_chat.setVisibility(View.GONE);
            }

            // Only chat button is visible
        } else if (item.isIsChatEnabled() && availablityStatus.equalsIgnoreCase("online") && item.getChatStatus().equalsIgnoreCase("available")) {
            ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
            ima_chat.setVisibility(View.VISIBLE);
        }
        // only SMS/DM is visible
        else if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {

            // only DM condition
            if (item.isIsDirectMessageEnabled() && item.getMessageStatus().equalsIgnoreCase("available")) {
                ima_chat.setVisibility(View.VISIBLE);
                OmValidation omValidation = new OmValidation(sharedPreference);
                if (omValidation.isOmButton(String.valueOf(item.getExtId()))) {
                    ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
                } else {
                    ima_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                }

            } else {
                ima_chat.setVisibility(View.GONE);
            }
        } else {
            ima_chat.setVisibility(View.GONE);
        }
        // 3. Phone icon

        if (item.getCustomerPlaceInQueue() == 0) {
            if (item.getLineStatus().equals("Available")) {
                img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
            } else {
                img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
            }
        } else {
            img_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));

        }
    }


    /**
     * Appends to the end of `mData` and notifies the pager so the page count updates; `position`
     * plays no part.
     */
    public void addCardItem(VideoBiosResponseModel.ResultsBean item, int position) {
           mData.add(item);
           notifyDataSetChanged();
    }


    /**
     * Opens the bio screen with the item's details, its pick and badge flags and hiatus state.
     * Before starting, it records the back-handling preference, the screen identifier and the flow
     * value 2.
     */
    private void moveBioScreen(VideoBiosResponseModel.ResultsBean item) {
        StaticVarUtils.isBottomNavPopUp = false;
        sharedPreference.setIsFilterBackHandling(true);
        Intent intent = new Intent(context, PsychicsBioActivity.class);
        intent.putExtra("isSearch", false);
        intent.putExtra("isFromChat", false);
        intent.putExtra("isFromList", false);
        intent.putExtra("isFromMyReading", true);
        intent.putExtra("extIds", String.valueOf(item.getExtId()));
        intent.putExtra("lineName",  item.getLineName());
        intent.putExtra("tools",  item.getTools());
        intent.putExtra("skills",  item.getSkills());
        intent.putExtra("specialities", item.getSpecialities());
        intent.putExtra("totalReadings", item.getTotalReadings());
        intent.putExtra("usp", item.getUsp());
        intent.putExtra("messageStatus", item.getMessageStatus());
        intent.putExtra("basePrice", item.getBasePrice());
        intent.putExtra("style", item.getStyle());
        intent.putExtra("serviceStartYear", item.getServiceStartYear());
        intent.putStringArrayListExtra("images", (ArrayList<String>) item.getImages());
        intent.putExtra("chatStatus", item.getChatStatus());
        intent.putExtra("isChatEnabled", item.isIsChatEnabled());
        intent.putExtra("isDirectMessageEnabled", item.isIsDirectMessageEnabled());
        intent.putExtra("onHiatus", item.isOnHiatus());
        intent.putExtra("lineStatus", item.getLineStatus());
        intent.putExtra("customerPrice", item.getCustomerPrice());
        intent.putExtra("isFavorite", item.isIsFavorite());
        intent.putExtra("isCustomerPick", item.isIsCustomerPick());
        intent.putExtra("isStaffPick", item.isIsStaffPick());
        intent.putExtra("isRisingStar", item.isIsRisingStar());
        intent.putExtra("isElitePsychic", item.isIsElitePsychic());
        intent.putExtra("isNewPsychic", item.isIsNewPsychic());
        intent.putExtra("peopleInQueue", item.getPeopleInQueue());
        intent.putExtra("estimatedWaitTime", item.getEstimatedWaitTime());
        intent.putExtra("isQueueEmpty", item.isIsQueueEmpty());
        intent.putExtra("isQueueFull", item.isIsQueueFull());
        intent.putExtra("onBreakMinutes", item.getOnBreakMinutes());
        intent.putExtra("customerPlaceInQueue", item.getCustomerPlaceInQueue());
        intent.putExtra("isOfflineMessageBlocked", item.isIsOfflineMessageBlocked());
        intent.putExtra("groupId", item.getGroupId());
        intent.putExtra("PsyVideoUrl", item.getPsychicVideoURL());
        intent.putExtra("overallScore", item.getOverallScore());
        intent.putExtra("responses", item.getResponses());
        intent.putExtra("isNewNcFlow", 2);
        sharedPreference.setIsNewNcFlow(2);
        StaticVarUtils.screenIdentifier = "favorateList";
        context.startActivity(intent);
    }

    /**
     * Card elevation taken from the first instantiated page; 0 means not yet captured.
     */
    private float mBaseElevation;

    /**
     * Turns a "/Date(millis-0000)/" string into a short month, the day and the year, using the
     * device's default time zone.
     */
    public String ConvertJsonDate2(String jsonDate) {

        String format = "MM dd, yyyy";

        java.util.Calendar cal = java.util.Calendar.getInstance();

        // Removes the wrapper and the suffix; for example, "/Date(123-0000)/" becomes "123".
        String strdate = jsonDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");

        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());

        // `Long.valueOf` throws `NumberFormatException` on leftover text. In `bind` the call sits
        // inside the guarded block, so the exception is caught there.
        cal.setTimeInMillis(Long.valueOf(strdate));

        String date = "";
        // `Calendar.MONTH` is zero-based, so 1 is added before the switch; January, stored as 0,
        // becomes 1 and maps to "Jan".
        int monthint = (cal.get(java.util.Calendar.MONTH) + 1);
        switch (monthint) {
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
        // The day is not zero-padded, so the output looks like "Mar 7, " followed by the
        // four-digit year.
        date = date + " " + cal.get(Calendar.DATE) + ", " + (cal.get(Calendar.YEAR));
        return date;
    }

    /**
     * Forwards an activity result to the latest call handler; before any call tap it does nothing.
     */
    public void onVideoBioActivityResult() {
        if(mVideoBioCallHandler != null) {
            mVideoBioCallHandler.onActivityResult();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
