/*
 * Feeds the psychic list screen's RecyclerView from a static shared list of psychic results,
 * turning each entry into a psychic card, a loading row or a full-width banner row.
 * onBindViewHolder fills a card with rating, price, availability, chat and talk buttons, hiatus
 * notice and topic/tool chips, and attaches click handlers that log Mixpanel events and open the
 * bio, video, setup, payment or chat screens. Chat and talk taps branch on customer group, then a
 * global flag, then an asynchronous customer-detail lookup before picking the next screen. Endless
 * scrolling fires the load-more listener and stays blocked until setLoaded is called, and a static
 * position records which card's tools row is expanded.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.ChoosePaymentMethodActivity;
import com.jalneno.customerapp.activities.FullVideoActivity;
import com.jalneno.customerapp.activities.PsychicMatchActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.RateFeedBackActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.DailyHoroscopeFragment;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
import com.jalneno.customerapp.fragments.ZodiacSignFragment;
import com.jalneno.customerapp.listener.OnLoadMoreListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.GetNcECBannerResponsePsyListBottom;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AppChatFlowType;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.ChatCTAClickCondition;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.OmValidation;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.SMSRedirection;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.TopSpecilityItems;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

public class PsychicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct or the wrong layout is inflated for a row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Despite its name this is a third view-type code, not a list index; the position that
     * receives it is fixed inside getItemViewType.
     */
    private final int BANNER_TYPE_POSITION = 2;
    /**
     * Static and reassigned by every constructor call, so all instances use the activity of the
     * most recently built adapter for inflating, resources, intents and transitions.
     */
    static Activity context;
    /**
     * Static list shared by every adapter instance and read by each bind and click handler;
     * getItemCount reports its size and a null entry renders as the loading row, so callers append
     * or remove entries here and then notify the adapter.
     */
    public static List<PsychicListResponseModel.ResultsBean> psychicListResponseModel = new ArrayList<>();
    /**
     * Set by the talk-button flow to the tapped psychic just before a CallHandler is built, so it
     * holds the last psychic a call was started for, across all adapter instances.
     */
    public static PsychicListResponseModel.ResultsBean psychicResponseModel;
    private LayoutInflater inflater;
    /**
     * True from the moment the scroll listener calls onLoadMore until setLoaded resets it; while
     * true, further scrolling to the end triggers no extra load.
     */
    private boolean isLoading;
    /**
     * isChat and isDm are written by the chat-button tap and read later inside the asynchronous
     * customer-detail callback, so they reflect the most recent tap rather than a per-card value.
     */
    private boolean isChat;
    private boolean isDm;
    public boolean isFavorite_Psylist;
    /**
     * lineStatus, chatStatus, psyName and psyPrice are overwritten on each card bind, so outside
     * onBindViewHolder they hold the values of the last card bound, not of any particular row.
     */
    private String lineStatus;
    private String chatStatus;
    private String psyName;
    private String psyPrice;
    private ImageView privios_img_drop_down_arrow;
    private LinearLayout privious_parent_layout;
    private LinearLayout layout_expanded_tools;
    /**
     * Adapter position whose tools row is expanded, or -1 when none is; being static it outlives
     * the adapter, and because it is a single value at most one card is expanded at a time.
     */
    private static int currentPosition = -1;
    private String strurl;
    /**
     * Assigned in the BannerViewHolder constructor by casting the static activity, so the banner
     * row requires that activity to be a BottomBarHolderActivity.
     */
    private BottomBarHolderActivity mcontext;
    private String bannerUrlPsyList;
    private String bannerNamePsyList;
    private int bannerIdPsyList;
    public CallHandler callHandler;
    /**
     * Passed to the setup-account screen as the "promoCode" extra from both the chat and talk
     * flows; null when never set.
     */
    public String mPromoCode;
    public GetNcECBannerResponsePsyListBottom ncECBannerResponsePsyListBottom;
    private String eventBannerName;
    private boolean isPsychicVideo;
    /**
     * When true, taps that would open the bio instead ask the fragment to dismiss its popup;
     * toggled through setTagFilter.
     */
    private boolean isTagFilter=false;
    /**
     * Topic and Tool hold the active filter from getFilterDtls; an empty string means no filter
     * and a comma means several values, which several bind branches test by splitting on ",".
     */
    public String custId="",Topic="",Tool="";
    /**
     * Sent as both screen_name and CTA_location in the chat-button event bundle.
     */
    public String location="All Psychic List";
    private String [] mTopicSpliteList=null;
    private String [] mToolSpliteList=null;
    private boolean isExpandToolTopic=true;
    /**
     * String form of an extId, rewritten on each bind and each favourite tap; it feeds
     * OmValidation, the favourite add/remove calls and the favourite events.
     */
    public String extIds;
    /**
     * Holder of the most recently bound card; setTextValueTopic and setTextValueTool write into
     * this one holder, so they act on whichever card was bound last.
     */
    private UserViewHolder userViewHolder;

    private OnLoadMoreListener mOnLoadMoreListener;
    private int totalItemCount;
    RecyclerView recyclerView;
    View view;

    private PsychicsListFragment psychicsListFragment;
    private PsychicPriceEvents psychicPriceEvents;
    private boolean isPaypal;
    private boolean isCard;
    private int isEmployeeAccount;
    private SharedPreference sharedPreference;
    private NmoAlertPopUp nmoAlertPopUp;
    private CustomerGetDetailAPI customerGetDetailAPI;
    public MixPanelEventHandling mixPanelEventHandling;
    /**
     * Position of the last favourite-icon tap.
     */
    int pos;
    /**
     * Recomputed on every bind as "busy", "online", "offline" or empty, and read by the chat-icon
     * and chat-only branches that follow in the same bind.
     */
    public String availablityStatus;

    /**
     * The listener must be set before the user scrolls to the end, because the scroll callback
     * calls it without a null check.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Builds the price helper, reads payment and employee flags from shared preferences, reads the
     * user id and attaches the endless-scroll listener to the given RecyclerView; the chat and
     * talk handlers re-read the payment flags at tap time.
     */
    public PsychicListAdapter(RecyclerView view, final Activity context, PsychicsListFragment psychicsListFragment) {
        PsychicListAdapter.context = context;
        this.recyclerView=view;
        this.psychicsListFragment = psychicsListFragment;
        psychicPriceEvents = new PsychicPriceEvents(context);
        // The listener is registered on the RecyclerView passed in, so building a second adapter
        // for the same view adds a second listener.
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Skips the check while a page is loading so one scroll to the end asks for only
                // one page.
                if (!isLoading) {
                    // Requires a StaggeredGridLayoutManager; requireNonNull throws when no layout
                    // manager is set and the cast throws for any other manager type.
                    int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
                            .findLastVisibleItemPositions(null);
                    // Each span reports its own last visible item, so the highest one is used;
                    // spans reporting [7, 9] give 9.
                    int lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions);
                    // Fires only when the very last entry shows; with 10 entries that is position
                    // 9, and a list that grows by a page moves the trigger to the new end.
                    if (((StaggeredGridLayoutManager)recyclerView.getLayoutManager()) != null && lastVisibleItem == psychicListResponseModel.size() - 1) {
                        mOnLoadMoreListener.onLoadMore();
                        // The flag is raised after the listener runs, so a synchronous load that
                        // calls setLoaded inside onLoadMore is overridden here and stays blocked.
                        isLoading = true;
                    }

                }
            }
        });

        // These cached payment flags are the starting values; the chat, talk and newUserAddFund
        // paths read them again from preferences before deciding.
        sharedPreference = new SharedPreference(context);
        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
        nmoAlertPopUp = new NmoAlertPopUp(context);
        customerGetDetailAPI = new CustomerGetDetailAPI(context);
        nmoAlertPopUp = new NmoAlertPopUp(context);
        // An empty user id marks a signed-out customer; the favourite tap checks the tokens again
        // rather than this copy.
        custId = AppPreferences.getTokens(context).userId;
        mixPanelEventHandling = new MixPanelEventHandling();
        // totalItemCount is not assigned in the shown code, so this logs its default value.
        try{
            LogManager.d(context,"List detail",""+totalItemCount);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Position 8 is tested before the list is read, so the entry stored at index 8 is never
     * checked for null or shown as a card at that position; other positions become the loading row
     * when their entry is null and a card otherwise.
     */
    @Override
    public int getItemViewType(int position) {

        // The ninth slot of the list always shows the banner
        if(position == 8)
            return BANNER_TYPE_POSITION;
        else
        return (psychicListResponseModel.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);

    }

    /**
     * Inflates one of three layouts by view-type code and wraps it in the matching holder; the
     * shared view field is overwritten on every call.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_psychics_box, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view =  LayoutInflater.from(context).inflate(R.layout.layout_loading_item, parent,false);
            return new LoadingViewHolder(view);
        }
        else if (viewType == BANNER_TYPE_POSITION) {
            view =  LayoutInflater.from(context).inflate(R.layout.psylist_position_banner, parent,false);
            return new BannerViewHolder(view);
        }
        // getItemViewType only yields the three codes handled above, so this line is reached only
        // if a new code is added without a matching branch here.
        return null;
    }

    /**
     * Dispatches on holder class; card binding fills every view from the entry at this position
     * and captures that position in all of its click handlers.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {

        if (h instanceof UserViewHolder) {
            String topic[] = null;

            // Card holders are never returned to the pool, so every card is freshly inflated;
            // initToolView relies on this, since it runs only while the arrow tag is still null.
            h.setIsRecyclable(false);
            final UserViewHolder holder = (UserViewHolder) h;
            userViewHolder = (UserViewHolder) h;
            // extIds is set before the chat-icon choice below, which passes it to OmValidation.
            extIds = String.valueOf(psychicListResponseModel.get(position).extId);
            psyName = psychicListResponseModel.get(position).lineName;
            holder.Psychics_nane.setText(psyName);
            holder.Psychic_Star_rating.setText(String.valueOf(psychicListResponseModel.get(position).overallScore));
            holder.Psychic_Star_response.setText("(" + psychicListResponseModel.get(position).responses + ")");
            // Built from two model fields, e.g. 1520 readings and a start year give "1520 readings
            // since " followed by the year.
            holder.Psychics_reading.setText(psychicListResponseModel.get(position).totalReadings + " readings since " + psychicListResponseModel.get(position).serviceStartYear);
            //Specility For Topic and Tool
            if (psychicListResponseModel.get(position).specialities == "") {
                holder.txt_specility_one.setText("");
                holder.txt_specility_two.setText("");
            } else {
                // The topic and tool arrays are split here only when the string is non-empty;
                // Validation.isEmptyString decides that.
                if (!Validation.isEmptyString(psychicListResponseModel.get(position).specialities)) {
                    Log.d("specialities", "Topic =" + (psychicListResponseModel.get(position).specialities));
                    mTopicSpliteList = psychicListResponseModel.get(position).specialities.split(",");
                }

                if (!Validation.isEmptyString(psychicListResponseModel.get(position).tools)) {
                    Log.d("specialities", "tools =" + (psychicListResponseModel.get(position).tools));
                    mToolSpliteList = psychicListResponseModel.get(position).tools.split(",");
                }
                String txt_topic = psychicListResponseModel.get(position).specialities;
                if (!Validation.isEmptyString(txt_topic)) {
                    Log.d("specialities", "specialities=" + (txt_topic));
                    topic = txt_topic.split(",");

                    // The first specialty becomes the first chip label, with "Destiny & life path"
                    // shortened; initToolView later overwrites this label when the first specialty
                    // matches a known topic.
                    if (topic[0].equalsIgnoreCase("Destiny & life path")) {
                        holder.txt_specility_one.setText("Life Path");
                    } else {
                        holder.txt_specility_one.setText(topic[0]);
                    }
                }
                // txt_tools is read here but the following topic-filter branch still works on
                // txt_topic; the tools string is handled in its own block further down.
                String txt_tools = psychicListResponseModel.get(position).tools;
                if (!Validation.isEmptyString(txt_topic)) {
                    Log.d("txt_tools", "txt_tools=" + (txt_topic));


                    String att[] = txt_topic.split(",");
                    // Branches on the Topic filter: none set, exactly one value, or several; with
                    // one value the filter key from TopSpecilityFilterItems picks the first
                    // specialty that contains it.
                    if (Topic.equalsIgnoreCase("")) {

                        if(att[0].toString().equalsIgnoreCase("Lost people & pets")) {
                            topic[0] = "Lostpeoplepets";
                        }else {
                            String tplk[] = att[0].toString().split(" ");
                        }
                    }else if (Topic.split(",").length==1){
                        // TopSpecilityFilterItems receives the lowercased filter; an empty result
                        // falls back to the first specialty.
                        String topt = TwilioApplication.TopSpecilityFilterItems(Topic.toLowerCase());
                        if (topt == ""){
                            String tplk[] = att[0].toString().split(" ");
                        }else {
                            for (int j=0;j<att.length;j++){

                                if (att[j].toLowerCase().contains(topt)){
                                    String tplk[] = att[j].toString().split(" & ");
                                    break;
                                }
                            }
                        }
                    }else {
                        String tplk[] = att[0].toString().split(" ");

                    }

                }

                if (!Validation.isEmptyString(txt_tools)) {
                    Log.d("txt_tools", "txt_tools=" + (txt_tools));
                    String txarray[] = txt_tools.split(",");

                    // Tools branch on the Tool filter; the middle test counts the words of the
                    // first tool rather than the number of filter values.
                    if (Tool.equalsIgnoreCase("")) {

                        String txarr[] = txarray[0].toString().split(" ");
                    }else if (txarray[0].toString().split(" ").length == 1){
                        String topt = TwilioApplication.TopSpecilityFilterItems(Tool.toLowerCase());
                        if (topt == ""){
                            String tplk[] = txarray[0].toString().split(" ");
                        }else {
                            // Picks the first tool whose lowercased text contains the filter key,
                            // stopping at the first hit.
                            for (int j=0;j<txarray.length;j++){

                                if (txarray[j].toLowerCase().contains(topt)){
                                    String tplk[] = txarray[j].toString().split(" & ");
                                    break;
                                }
                            }
                        }
                    }
                    else {
                        String txarr[] = txarray[0].toString().split(" ");

                    }
                }
            }
            // basePrice is the list price; discountPrice comes from the group id and a value of 0
            // means no group discount applies.
            float basePrice = psychicListResponseModel.get(position).basePrice;
            float discountPrice = PsychicsDiscountPrice.getDiscountPrice(psychicListResponseModel.get(position).groupId);


            float customerPrice;
            // Three price layouts: new customers with a group discount see the base price struck
            // through beside the discount, equal customer and base prices show one plain price,
            // anything else shows the base struck through beside the customer price.
            if(discountPrice != 0 && PsychicsListFragment.isNewCustomer) {

                holder.Psychics_discountprice.setVisibility(View.VISIBLE);
                holder.Psychics_price.setVisibility(View.VISIBLE);
                holder.normal_Psychics_price.setVisibility(View.INVISIBLE);
                // e.g. base 4.99 and discount 1.00 show "$4.99" struck through and "$1.00/min",
                // and psyPrice becomes "$1.00".
                holder.Psychics_price.setText("$" + String.format("%.2f", basePrice));
                final String htmlBasePrice = "<font color=#d1522c>" + "<b>" + "$" + String.format("%.2f", discountPrice) + "</b>" + "</font>"
                + "<font color=#d1522c>" + "/min" + "</font>";
                // The plain-text setText right after this replaces the styled HTML, so the view
                // ends up showing the unstyled "$x.xx/min" string.
                holder.Psychics_discountprice.setText(Html.fromHtml(htmlBasePrice));
                holder.Psychics_discountprice.setText("$" + String.format("%.2f", discountPrice) + "/min");

                psyPrice = "$" + String.format("%.2f", discountPrice);

                // The strike flag is OR-ed into the view's paint flags; since card holders are not
                // reused, a card never carries a stale strike from another psychic.
                holder.Psychics_price.setPaintFlags(holder.Psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
            else if (psychicListResponseModel.get(position).customerPrice == psychicListResponseModel.get(position).basePrice) {

                holder.Psychics_discountprice.setVisibility(View.INVISIBLE);
                holder.Psychics_price.setVisibility(View.INVISIBLE);
                holder.normal_Psychics_price.setVisibility(View.VISIBLE);
                final String htmlBasePrice = "<font color=#343434>" + "<b>" + "$" + String.format("%.2f", basePrice) + "</b>" + "</font>"
                        + "<font color=#3c3935>" + "/min" + "</font>";
                // As above, the second setText replaces the HTML version with plain text.
                holder.normal_Psychics_price.setText(Html.fromHtml(htmlBasePrice));
                holder.normal_Psychics_price.setText("$" + String.format("%.2f", basePrice) + "/min");
                psyPrice = "$" + String.format("%.2f", basePrice);
            } else {

                // e.g. base 4.99 and customer 2.99 show "$4.99" struck through and "$2.99" with no
                // "/min" suffix, unlike the other two branches.
                customerPrice = psychicListResponseModel.get(position).customerPrice;
                holder.Psychics_discountprice.setVisibility(View.VISIBLE);
                holder.Psychics_price.setVisibility(View.VISIBLE);
                holder.normal_Psychics_price.setVisibility(View.INVISIBLE);

                holder.Psychics_price.setText("$" + String.format("%.2f", basePrice));

                holder.Psychics_discountprice.setText("$" + String.format("%.2f", customerPrice));
                holder.Psychics_price.setPaintFlags(holder.Psychics_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                psyPrice = "$" + String.format("%.2f", customerPrice);

            }

            // Only the first tool and first topic are shown; tools and specialities must be
            // non-null here because split is called on them directly.
            holder.Psychics_UPS.setText(psychicListResponseModel.get(position).usp);
            String Toolsitem[] = psychicListResponseModel.get(position).tools.split(",");
            String Topicitem[] = psychicListResponseModel.get(position).specialities.split(",");
            holder.Psychics_Dtls.setText(Toolsitem[0]);
            holder.Psychics_topic.setText(Topicitem[0]);

            chatStatus = psychicListResponseModel.get(position).chatStatus;
            lineStatus = psychicListResponseModel.get(position).lineStatus;

            availablityStatus = "";
            // Busy is checked first, so it wins over available: line "Available" with chat
            // "OnCall" gives a busy dot; if neither status matches any branch the status stays
            // empty and the dot keeps its layout default.
            if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak")
                || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {

                holder.img_online_avaibility.setImageDrawable(context.getResources().getDrawable(R.drawable.busy_dot));
                availablityStatus = "busy";

            } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {

                holder.img_online_avaibility.setImageDrawable(context.getResources().getDrawable(R.drawable.available_dot));
                availablityStatus = "online";
            } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {

                holder.img_online_avaibility.setImageDrawable(context.getResources().getDrawable(R.drawable.offline_dot));
                availablityStatus = "offline";
            }

            // The chat icon is chosen in order: DM icon when the psychic is offline but accepts
            // messages, live chat icon when chat is enabled and available, hidden for customer
            // groups 0 and 16, DM icon for any other message-available state, otherwise hidden.
            if (psychicListResponseModel.get(position).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                // OmValidation decides per extId which of the two DM icon images to use.
                if (new OmValidation(sharedPreference).isOmButton(extIds)){
                    holder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
                }else {
                    holder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                }
                // Customer groups 0 and 16 never see the offline DM icon, even when messaging is
                // available.
                if (sharedPreference.getCustGroup()  == 0 || sharedPreference.getCustGroup() == 16)
                    holder.imag_chat.setVisibility(View.GONE);
                else
                    holder.imag_chat.setVisibility(View.VISIBLE);
            } else if (psychicListResponseModel.get(position).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                holder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                holder.imag_chat.setVisibility(View.VISIBLE);
            } else if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                holder.imag_chat.setVisibility(View.GONE);
            }else if (psychicListResponseModel.get(position).isDirectMessageEnabled && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("available")) {
                if (new OmValidation(sharedPreference).isOmButton(extIds)){
                    holder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img_new));
                }else {
                    holder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                }
                holder.imag_chat.setVisibility(View.VISIBLE);
            }
            else {
                holder.imag_chat.setVisibility(View.GONE);
            }

            // A queue place of 0 means the customer is not queued: talk icon when the line is
            // exactly "Available" (case-sensitive here), offline talk icon otherwise; any other
            // place shows the in-queue icon.
            if (psychicListResponseModel.get(position).customerPlaceInQueue == 0) {
                if (psychicListResponseModel.get(position).lineStatus.equals("Available"))
                    holder.image_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                else
                    holder.image_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
            } else
                holder.image_phone.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));

            // Chat-only psychics show their tag and lose the phone button; the branches below may
            // override the chat-icon choice made earlier.
            if (psychicListResponseModel.get(position).isChatOnly) {
                holder.llChatOnlyTag.setVisibility(View.VISIBLE);
                holder.image_phone.setVisibility(View.GONE);

                // A chat-only psychic on hiatus shows the hiatus block instead of the chat-only
                // message.
                if (psychicListResponseModel.get(position).onHiatus) {
                    holder.llChatOnlyMsg.setVisibility(View.GONE);
                    holder.ll_list_hiatus.setVisibility(View.VISIBLE);
                } else {
                    // For groups 0 and 16, only a live available chat keeps a chat button;
                    // otherwise the chat-only message replaces it.
                    if(sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                        if (psychicListResponseModel.get(position).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                            holder.imag_chat.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                            holder.imag_chat.setVisibility(View.VISIBLE);
                        }else {
                            holder.llChatOnlyMsg.setVisibility(View.VISIBLE);
                            holder.imag_chat.setVisibility(View.GONE);
                        }
                    } else {
                        // For other groups, the message shows only when chat is OnCall, offline or
                        // OnBreak and messaging is offline; any other combination keeps the icon
                        // state set earlier in this bind.
                        if ((chatStatus.equalsIgnoreCase("OnCall")) && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline")) {
                            holder.llChatOnlyMsg.setVisibility(View.VISIBLE);
                            holder.imag_chat.setVisibility(View.GONE);
                        } else if ((chatStatus.equalsIgnoreCase("offline") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline"))) {
                            holder.llChatOnlyMsg.setVisibility(View.VISIBLE);
                            holder.imag_chat.setVisibility(View.GONE);
                        } else if ((chatStatus.equalsIgnoreCase("OnBreak") && psychicListResponseModel.get(position).messageStatus.equalsIgnoreCase("offline"))) {
                            holder.llChatOnlyMsg.setVisibility(View.VISIBLE);
                            holder.imag_chat.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                // Non-chat-only cards clear both chat-only views so a card never shows them by
                // default layout state.
                holder.llChatOnlyTag.setVisibility(View.GONE);
                holder.llChatOnlyMsg.setVisibility(View.GONE);
            }

            if (psychicListResponseModel.get(position).onHiatus) {
                holder.list_hiatus_text.setText("I will be away until further notice");
                // Used when no return date exists; this string parses to a value larger than
                // current clock readings, so an open-ended hiatus always shows the block.
                String onJustDate=  "9999999999999";
                if (psychicListResponseModel.get(position).onHiatusReturnDate!=null){
                    // The label uses the formatted date, then onJustDate is replaced by the raw
                    // date stripped to digits and dots, e.g. "/Date(1700000000000-0000)/" becomes
                    // "1700000000000" for the time comparison below.
                    onJustDate = ConvertJsonDate(psychicListResponseModel.get(position).onHiatusReturnDate);
                    holder.list_hiatus_text.setText("I will be away until \n" + onJustDate);
                onJustDate = psychicListResponseModel.get(position).onHiatusReturnDate.replaceAll("-0000","").replaceAll("[^\\d.]", "");
                }
                // Long.parseLong is not guarded here, so a return date whose stripped form is not
                // a plain integer throws during binding; when the return time is still ahead, the
                // hiatus block shows and both call buttons are hidden.
                if (System.currentTimeMillis()<Long.parseLong(onJustDate)){
                    holder.ll_list_hiatus.setVisibility(View.VISIBLE);
                    holder.imag_chat.setVisibility(View.GONE);
                    holder.image_phone.setVisibility(View.GONE);
                }
            } else
                holder.ll_list_hiatus.setVisibility(View.GONE);


            // Index 3 of images is the list-card picture. A psychic with fewer than four image URLs
            // shows the placeholder.
            strurl = psychicListResponseModel.get(position).images.size() > 3 ? psychicListResponseModel.get(position).images.get(3) : null;
            // A null URL makes Picasso skip the request and show the placeholder; centerCrop with
            // fit sizes the image to the view.
            Picasso.with(context).load(strurl).placeholder(R.drawable.light_gray)
                    .centerCrop().noFade()
                    .fit().into(holder.Psychics_image, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // On a failed load the entry's fourth image URL is replaced by the empty-image
                    // string resource (except at position 0), so the next bind loads that instead;
                    // fewer than four images make set throw, which is caught.
                    try {
                        if (position != 0)
                            psychicListResponseModel.get(position).images.set(3, context.getResources().getString(R.string.empty_image));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Icon reflects the model's flag; the favourite tap below flips both the flag and the
            // icon together.
            isFavorite_Psylist = psychicListResponseModel.get(position).isFavorite;
            if (isFavorite_Psylist) {
                holder.image_fav_Button.setImageResource(R.drawable.heartlikeactiveicon);
                holder.image_fav_Button.requestLayout();
            } else {
                holder.image_fav_Button.setImageResource(R.drawable.unfav);
                holder.image_fav_Button.requestLayout();

            }

            if (psychicListResponseModel != null && psychicListResponseModel.size() > 0 ) {
                // Only a null URL hides the video button; an empty string still shows it, while
                // the click handlers test emptiness with Validation.isEmptyString.
                if (psychicListResponseModel.get(position).psychicVideoURL == null) {
                    holder.btn_Psychics_video.setVisibility(View.GONE);
                } else
                    holder.btn_Psychics_video.setVisibility(View.VISIBLE);
            }

            // The reading line, price block, rating block and photo share one pattern: compute
            // whether a bio video exists, log a Button_Tapped event with their own label, then
            // open the bio screen.
            holder.Psychics_reading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (psychicListResponseModel != null) {
                            // isPsychicVideo is a shared field, so it is reset on each tap before
                            // being sent as a text flag in the event.
                            if (!Validation.isEmptyString(psychicListResponseModel.get(position).psychicVideoURL))
                                isPsychicVideo = true;
                            else
                                isPsychicVideo = false;

                            if (context != null)
                                new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(), "name & rating",
                                        MixPanelDataFields.ButtonType.psychic_card.toString(),
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                        psychicsListFragment.getHeader(),
                                        "" + isPsychicVideo);
                            // movePsychicBio may close the filter popup instead of opening the
                            // bio, depending on isTagFilter.
                            movePsychicBio(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.mLayPriceBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (psychicListResponseModel != null) {
                            if (!Validation.isEmptyString(psychicListResponseModel.get(position).psychicVideoURL))
                                isPsychicVideo = true;
                            else
                                isPsychicVideo = false;

                            if (context != null)
                                new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(), "price per minute",
                                        MixPanelDataFields.ButtonType.psychic_card.toString(),
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                        psychicsListFragment.getHeader(),
                                        "" + isPsychicVideo);
                            movePsychicBio(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.mLayRatingBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (psychicListResponseModel != null) {
                            if (!Validation.isEmptyString(psychicListResponseModel.get(position).psychicVideoURL))
                                isPsychicVideo = true;
                            else
                                isPsychicVideo = false;

                            if (context != null)
                                new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(), "name & rating",
                                        MixPanelDataFields.ButtonType.psychic_card.toString(),
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                        psychicsListFragment.getHeader(),
                                        "" + isPsychicVideo);
                            movePsychicBio(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.Psychics_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (psychicListResponseModel != null) {
                            if (!Validation.isEmptyString(psychicListResponseModel.get(position).psychicVideoURL))
                                isPsychicVideo = true;
                            else
                                isPsychicVideo = false;

                            if (context != null)
                                new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(), "photo",
                                        MixPanelDataFields.ButtonType.psychic_card.toString(),
                                        MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                        psychicsListFragment.getHeader(),
                                        "" + isPsychicVideo);
                            movePsychicBio(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Logs the tap with a fixed "true" video flag, then opens the full-screen player with
            // the video path, autoplay flag and the whole psychic model as an extra.
            holder.btn_Psychics_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        if (context != null)
                            new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(), "play bio video",
                                    MixPanelDataFields.ButtonType.psychic_card.toString(),
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(), psychicsListFragment.getHeader(), "true");

                        if (psychicListResponseModel != null) {
                            if (psychicListResponseModel.size() > 0) {
                                String videoPath = psychicListResponseModel.get(position).psychicVideoURL;

                                Bundle bundle = new Bundle();
                                bundle.putString("v_path", videoPath);
                                bundle.putBoolean("play_when_ready", true);

                                Intent intent = new Intent(context, FullVideoActivity.class);
                                intent.putExtras(bundle);
                                // Passing the model object as an extra requires the result type to
                                // be Serializable or Parcelable.
                                intent.putExtra("psychic_info", psychicListResponseModel.get(position));
                                intent.putExtra("screen_title", MixPanelDataFields.ScreenTitle.AllPsychicList.toString());
                                intent.putExtra("video_type", MixPanelDataFields.VideoType.Bio.toString());
                                intent.putExtra("video_title", MixPanelDataFields.VideoTitle.PsychicVideo.toString());
                                intent.putExtra("isStart", true);
                                context.startActivity(intent);

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Signed-out users only get a login alert; signed-in users toggle the favourite,
            // update the icon at once, ask the fragment to add or remove it, and log events.
            holder.image_fav_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    extIds = String.valueOf(psychicListResponseModel.get(position).extId);
                    String pyName = String.valueOf(psychicListResponseModel.get(position).lineName);
                    String cusPrice = String.valueOf(psychicListResponseModel.get(position).customerPrice);
                    float customerPrice = psychicListResponseModel.get(position).customerPrice;
                    float basePrice = psychicListResponseModel.get(position).basePrice;
                    int groupId = psychicListResponseModel.get(position).groupId;
                    isFavorite_Psylist = psychicListResponseModel.get(position).isFavorite;

                    // extId must be numeric, since Integer.parseInt throws otherwise and this
                    // handler has no catch.
                    TwilioApplication.tempRunExtId = Integer.parseInt(extIds);

                    if (psychicListResponseModel != null) {
                        if (psychicListResponseModel.size() > 0) {
                            if (!Validation.isEmptyString(psychicListResponseModel.get(position).psychicVideoURL))
                                isPsychicVideo = true;
                            else
                                isPsychicVideo = false;
                        }
                    }
                    pos = position;
                    // The user id is read fresh from tokens at tap time, so a sign-in after the
                    // adapter was built is honoured.
                    if (AppPreferences.getTokens(context).userId.equals("")) {
                        AppDialog dialog = new AppDialog(context);
                        dialog.showAlertDialog("", "Please login to mark this psychic as favorite.", "Ok", "",
                                new ChatFragment.OnAlertOkClick() {
                                    @Override
                                    public void onClick() {

                                    }
                                }, false);

                    } else if (isFavorite_Psylist) {

                        // The model and icon change before the fragment's remove call, so the card
                        // shows the new state without waiting for any result.
                        psychicListResponseModel.get(position).isFavorite = false;
                        holder.image_fav_Button.setImageResource(R.drawable.unfav);
                        holder.image_fav_Button.requestLayout();
                        psychicsListFragment.remFevBtn(context, extIds);


                        Bundle bundle = new Bundle();
                        bundle.putString("eventMessage", "Psychic_Favorite_Removed");
                        bundle.putString("psychic_name", pyName);
                        bundle.putString("psychic_id", extIds);
                        // The rate string comes from PsychicPriceEvents using the same group id,
                        // base and customer price that decide the card's price layout.
                        bundle.putString("psychic_rate", psychicPriceEvents.getPrice(groupId,basePrice,customerPrice));
                        bundle.putString("location", "psychic list");
                        Logs.newMixpanelEvent(context, bundle);

                        if (context != null) {
                            new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(), "favorite heart icon remove",
                                    MixPanelDataFields.ButtonType.psychic_card.toString(),
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                    psychicsListFragment.getHeader(),
                                    "" + isPsychicVideo);
                        }



                    } else {

                        if (context != null) {
                            new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(), "favorite heart icon add",
                                    MixPanelDataFields.ButtonType.psychic_card.toString(),
                                    MixPanelDataFields.CtaLocation.allpsychic.toString(),
                                    psychicsListFragment.getHeader(),
                                    "" + isPsychicVideo);
                        }

                        // Mirror of the remove path: model and icon flip to favourite first, then
                        // the fragment's add call, then the add event.
                        psychicListResponseModel.get(position).isFavorite = true;
                        holder.image_fav_Button.setImageResource(R.drawable.heartlikeactiveicon);
                        holder.image_fav_Button.requestLayout();
                        psychicsListFragment.addFevBtn(context,extIds);
                            Bundle bundle = new Bundle();
                            bundle.putString("eventMessage", "Psychic_Added_Favorite");
                            bundle.putString("psychic_name", pyName);
                            bundle.putString("psychic_id", extIds);
                            bundle.putString("psychic_rate", psychicPriceEvents.getPrice(groupId,basePrice,customerPrice));
                            bundle.putString("location", "psychic list");
                            Logs.newMixpanelEvent(context, bundle);



                    }


                }
            });


            // A tap anywhere else on the card opens the bio without logging any event.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    movePsychicBio(position);
                }
            });

            // Chooses between live chat and direct message, logs the tap, then routes by customer
            // group: groups 0 and 16 go to account setup, a global flag shows a popup, and
            // everyone else waits for a customer-detail lookup.
            holder.imag_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (psychicListResponseModel != null) {
                        StaticVarUtils.isBottomNavPopUp = false;
                        if (psychicListResponseModel.size() > 0) {


                            // isChat and isDm are set only when chat is enabled; for chat-disabled
                            // psychics they keep the values from the previous chat tap.
                            if (psychicListResponseModel.get(position).isChatEnabled) {
                                // Live chat needs chat exactly "Available", offline messages not
                                // blocked and the line offline or available; e.g. chat Available
                                // with line OnCall falls to the message test instead.
                                if (psychicListResponseModel.get(position).chatStatus.equals("Available")
                                        && !psychicListResponseModel.get(position).isOfflineMessageBlocked
                                        && (psychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("offline")
                                        || psychicListResponseModel.get(position).lineStatus.equalsIgnoreCase("available"))) {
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

                            // Payment and employee flags are re-read so a card or PayPal added
                            // since the adapter was built is seen.
                            isPaypal = sharedPreference.getIsPaypal();
                            isCard = sharedPreference.getIsCard();
                            isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();

                            if (context != null) {
                                if (!Validation.isEmptyString(psychicListResponseModel.get(position).psychicVideoURL))
                                    isPsychicVideo = true;
                                else
                                    isPsychicVideo = false;
                                // The event name follows chat status alone: exactly "Available"
                                // gives "chat", anything else "message".
                                String ctaName = psychicListResponseModel.get(position).chatStatus.equals("Available") ?
                                        "chat" : "message";
                                new MixpanelGlobalEvents(context).CTA_Tapped(psychicListResponseModel.get(position), ctaName,
                                        "all psychics", psychicsListFragment.getHeader(),
                                        "psychic card", "" + isPsychicVideo);
                            }

                            Bundle bundle = new Bundle();
                            // eventMessage is only set for the DM case; for live chat the bundle
                            // carries the descriptive fields without a DM event name.
                            if (!isChat && isDm) {
                                bundle.putString("eventMessage", "DM_CTA_Clicked");
                                bundle.putString("CTA_text", "message");
                            }

                            bundle.putString("screen_name", location);
                            bundle.putString("CTA_location", location);
                            bundle.putString("psychic_id", "" + psychicListResponseModel.get(position).extId);
                            bundle.putString("psychic_name", "" + psychicListResponseModel.get(position).lineName);
                            bundle.putString("psychic_rate", "" + psychicListResponseModel.get(position).basePrice);

                            if (psychicListResponseModel.get(position).isFavorite)
                                bundle.putString("psychic_favorite", "Yes");
                            else
                                bundle.putString("psychic_favorite", "No");

                            // Tier "non-kr" is sent as-is; any other tier is prefixed, e.g. "gold"
                            // becomes "kr gold".
                            bundle.putString("user_tier", (sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr")) ? "non-kr" : "kr " + sharedPreference.getkarmaTier().toLowerCase());
                            bundle.putString("cta_type", "button");
                            bundle.putString("source_type", "app_android");
                            // Groups 0 and 16 log a chat or DM list event and then go to account
                            // setup, carrying the full psychic as JSON plus individual fields.
                            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

                                if (isChat) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("eventMessage", "nc_chat_message_list");
                                    Logs.newMixpanelEvent(context, bundle1);
                                } else if (isDm) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("eventMessage", "nc_dm_message_list");
                                    Logs.newMixpanelEvent(context, bundle1);
                                }

                                Intent intent = new Intent(context, SetupAccountActivityNC.class);
                                intent.putExtra("psychic_details", new Gson().toJson(psychicListResponseModel.get(position)));
                                // Confirmation type 0 for available chat and 2 otherwise; an empty
                                // chat status adds no confirmation type at all.
                                if (!Validation.isEmptyString(psychicListResponseModel.get(position).chatStatus)) {
                                    if (psychicListResponseModel.get(position).chatStatus.equalsIgnoreCase("Available")) {
                                        intent.putExtra("nc_confirmation_type", 0);

                                    } else {
                                        intent.putExtra("nc_confirmation_type", 2);
                                    }
                                }
                                bundle.putString("funding_status", "new customer");
                                Logs.newMixpanelEvent(context, bundle);


                                intent.putExtra("extId", String.valueOf(psychicListResponseModel.get(position).extId));
                                intent.putExtra("lineName", psychicListResponseModel.get(position).lineName);
                                // images.get(0) requires at least one image URL, otherwise this
                                // throws before the screen opens.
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
                                intent.putExtra("isDirectMessageEnabled",psychicListResponseModel.get(position).isDirectMessageEnabled);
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
                                // The NC flow value 2 is stored both in the intent and in
                                // preferences so the setup screen and later screens agree.
                                intent.putExtra("isNewNcFlow", 2);
                                sharedPreference.setIsNewNcFlow(2);
                                intent.putExtra("BackHandling", true);
                                intent.putExtra("promoCode", mPromoCode);
                                StaticVarUtils.isSelected = true;
                                // These flags are set before startActivity, so the setup screen
                                // sees them as soon as it starts.
                                sharedPreference.setIsSignUpChatFlow(true);
                                StaticVarUtils.isChatFromNC = true;
                                context.startActivity(intent);
                                context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                            }
                            else if (TwilioApplication.isNmo) {
                                if (Logs.isFundAvailable(context, psychicListResponseModel.get(position).customerPrice)) {
                                    bundle.putString("funding_status", "funding sufficient");
                                } else {
                                    bundle.putString("funding_status", "funding insufficient");
                                }
                                Logs.newMixpanelEvent(context, bundle);
                                nmoAlertPopUp.alertShow();
                            }
                            else {

                                //Central Fund Check
                                final Bundle finalBundle = bundle;
                                // Asynchronous lookup; the callback reads isChat, isDm and the
                                // payment flags when it runs, so a second tap before it returns
                                // changes what it sees.
                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                        // The service result is checked again here, so a customer
                                        // flagged by the server gets the popup even when the
                                        // global flag was false.
                                        if (paySettingResponseModel.nmo) {
                                            nmoAlertPopUp.alertShow();
                                            if (Logs.isFundAvailable(context, psychicListResponseModel.get(position).customerPrice)) {
                                                finalBundle.putString("funding_status", "funding sufficient");
                                            } else {
                                                finalBundle.putString("funding_status", "funding insufficient");

                                            }
                                            Logs.newMixpanelEvent(context, finalBundle);

                                        } else {
                                            if (Logs.isFundAvailable(context, psychicListResponseModel.get(position).customerPrice)) {
                                                finalBundle.putString("funding_status", "funding sufficient");
                                            } else {
                                                finalBundle.putString("funding_status", "funding insufficient");

                                            }

                                            Logs.newMixpanelEvent(context, finalBundle);


                                            if (isChat) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("eventMessage", "ec_chat_message_list");
                                                bundle.putString("customerId", "" + paySettingResponseModel.customerId);
                                                bundle.putString("extId", "" + psychicListResponseModel.get(position).extId);
                                                Logs.newMixpanelEvent(context, bundle);
                                            } else if (isDm) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("eventMessage", "ec_dm_message_list");
                                                bundle.putString("customerId", "" + paySettingResponseModel.customerId);
                                                bundle.putString("extId", "" + psychicListResponseModel.get(position).extId);
                                                Logs.newMixpanelEvent(context, bundle);
                                            }

                                            // No card, no PayPal, not an employee and a zero
                                            // balance sends the customer to choose a payment
                                            // method, passing this position along.
                                            if (!isPaypal && !isCard && isEmployeeAccount != 1 && paySettingResponseModel.availableDollarBalance == 0) {
                                                Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                                intent.putExtra("isFisrtPsychic", true);
                                                intent.putExtra("isCard", true);
                                                intent.putExtra("position", position);
                                                context.startActivity(intent);
                                                context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                            } else if (isCard || isPaypal || paySettingResponseModel.availableDollarBalance != 0) {
                                                if (ChatCTAClickCondition.getInstance().isRealTimeChatEnable(psychicListResponseModel.get(position).chatStatus,
                                                        psychicListResponseModel.get(position).lineStatus)
                                                        && sharedPreference.getisWebChatFlow()) {
                                                    AppChatFlowType.getInstance().init(context);
                                                    AppChatFlowType.getInstance().reserveChat(true, String.valueOf(psychicListResponseModel.get(position).extId),
                                                            psychicListResponseModel.get(position).lineName,
                                                            String.valueOf(psychicListResponseModel.get(position).customerPrice),
                                                            psychicListResponseModel.get(position).basePrice);
                                                } else if (!Validation.isEmptyString(psychicListResponseModel.get(position).chatStatus)) {
                                                    if (SMSRedirection.getInstance().isMessageButtonVisible(context,
                                                            psychicListResponseModel.get(position).isDirectMessageEnabled,
                                                            psychicListResponseModel.get(position).chatStatus,
                                                            psychicListResponseModel.get(position).lineStatus,
                                                            psychicListResponseModel.get(position).isChatEnabled,
                                                            psychicListResponseModel.get(position).messageStatus)
                                                            && sharedPreference.getisSmsFlow()) {

                                                        SMSRedirection.getInstance().moveNext(context, psychicListResponseModel.get(position).images,
                                                                String.valueOf(psychicListResponseModel.get(position).extId),
                                                                psychicListResponseModel.get(position).lineName,
                                                                psychicListResponseModel.get(position).chatStatus);


                                                    } else {
                                                        moveChatScreen(position);
                                                    }
                                                }

                                            }
                                        }
                                    }


                                    @Override
                                    public void isNmoUser(boolean isnmo) {

                                    }
                                });
                            }
                        }
                    }
                }
            });

            // Chooses talk or callback, logs the tap, then routes like the chat button: account
            // setup for groups 0 and 16, a popup for the global flag, else a customer-detail
            // lookup that may start a call.
            holder.image_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (psychicListResponseModel != null) {
                            if (psychicListResponseModel.size() > 0) {

                                if (context != null) {
                                    if (!Validation.isEmptyString(psychicListResponseModel.get(position).psychicVideoURL))
                                        isPsychicVideo = true;
                                    else
                                        isPsychicVideo = false;
                                    // "talk" when the line is exactly "Available", "callback" for
                                    // any other status.
                                    String ctaName = psychicListResponseModel.get(position).lineStatus.equals("Available") ? "talk" : "callback";
                                    new MixpanelGlobalEvents(context).CTA_Tapped(psychicListResponseModel.get(position), ctaName,
                                            "all psychics",
                                            psychicsListFragment.getHeader(),
                                            "psychic card",
                                            "" + isPsychicVideo);
                                }

                                // Records the origin for later callback handling before any screen
                                // opens.
                                StaticVarUtils.CALLBACL_LOCATION = "All Psychics List";

                                isPaypal = sharedPreference.getIsPaypal();
                                isCard = sharedPreference.getIsCard();

                                StaticVarUtils.isBottomNavPopUp = false;

                                isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();
                                if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "nc_phone_q_list");
                                    Logs.newMixpanelEvent(context, bundle);
                                    Intent intent = new Intent(context, SetupAccountActivityNC.class);
                                    intent.putExtra("psychic_details", new Gson().toJson(psychicListResponseModel.get(position)));
                                    if (!Validation.isEmptyString(psychicListResponseModel.get(position).lineStatus)) {
                                        // Confirmation type 1 for an available line and 3
                                        // otherwise, the talk counterparts of the chat path's 0
                                        // and 2.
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
                                    StaticVarUtils.isSelected = true;
                                    intent.putExtra("isNewNcFlow", 2);
                                    sharedPreference.setIsNewNcFlow(2);
                                    intent.putExtra("BackHandling", true);
                                    intent.putExtra("promoCode", mPromoCode);
                                    // Set false here and true on the chat path so the setup screen
                                    // can tell which button brought the customer.
                                    StaticVarUtils.isChatFromNC = false;
                                    context.startActivity(intent);
                                    context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else if (TwilioApplication.isNmo) {
                                    nmoAlertPopUp.alertShow();
                                } else {

                                    //Central Fund Check
                                    customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                        @Override
                                        public void getCustDetailResponse(PaySettingResponseModel paySettingResponseModel) {
                                            if (paySettingResponseModel.nmo) {
                                                nmoAlertPopUp.alertShow();
                                            } else {
                                                if (psychicListResponseModel.size() > 0) {
                                                    // psychicResponseModel is set before the funding
                                                    // decision, so it names this psychic even when the
                                                    // payment screen opens instead of a call.
                                                    psychicResponseModel = psychicListResponseModel.get(position);

                                                    // Unlike the chat path, the employee flag is not
                                                    // part of this test.
                                                    if (!isPaypal && !isCard && paySettingResponseModel.availableDollarBalance == 0) {
                                                        Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                                        intent.putExtra("isFisrtPsychic", true);
                                                        intent.putExtra("isCard", true);
                                                        intent.putExtra("position", position);
                                                        context.startActivity(intent);
                                                        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                    } else if (isCard || isPaypal || paySettingResponseModel.availableDollarBalance != 0 || PsychicsListFragment.isFromLowFund) {

                                                        StaticVarUtils.callHandlerIdentifier = "psychicList";
                                                        // Queue place 0 builds a plain call handler; any
                                                        // other place uses the three-argument form with
                                                        // true.
                                                        if (psychicListResponseModel.get(position).customerPlaceInQueue == 0) {
                                                            callHandler = new CallHandler(context, psychicListResponseModel.get(position));
                                                        } else {
                                                            callHandler = new CallHandler(context, psychicListResponseModel.get(position), true);
                                                        }
                                                        PsychicsListFragment.isFromLowFund = false;

                                                    }
                                                }
                                            }
                                        }


                                        @Override
                                        public void isNmoUser(boolean isnmo) {

                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Opens the bio first and then logs the tools tap, with the header title taken from
            // the fragment's top list items.
            holder.tool_parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (psychicListResponseModel != null) {
                            if (psychicListResponseModel.size() > 0) {
                                movePsychicBio(position);
                                new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                        MixPanelDataFields.ScreenName.allPsychics.toString(),
                                        "tools icons",
                                        MixPanelDataFields.ButtonType.psychic_card.toString(),
                                        MixPanelDataFields.ScreenName.allPsychics.toString(),
                                        psychicsListFragment.topHeaderListItems.getTitleName(),
                                        "" + isPsychicVideo(position));
                            }
                        }
                    } catch (Exception e) {
                        // Errors here are logged through LogManager using the Facebook SDK's
                        // application context when one is available.
                        if (FacebookSdk.getApplicationContext() != null) {
                            LogManager.e(FacebookSdk.getApplicationContext(), "", "eventTitle: PsychicListAdaptor userViewHolder.tool_parent_layout onClick "+e.toString());
                        }
                    }
                }
            });

            // The static currentPosition decides which single card shows its expanded tools row,
            // arrow direction and background.
            if ( currentPosition == position) {
                holder.layout_expanded_tools.setVisibility(View.VISIBLE);
                holder.img_drop_down_arrow.setImageResource(R.drawable.ic_tool_arrow_up);
                holder.tool_parent_layout.setBackground(context.getDrawable(R.drawable.tool_bg));
            } else {
                holder.layout_expanded_tools.setVisibility(View.GONE);
                holder.img_drop_down_arrow.setImageResource(R.drawable.ic_tool_arrow_down);
                holder.tool_parent_layout.setBackground(context.getDrawable(R.drawable.tool_bg_collapse));
            }

            // A fresh holder has no arrow tag, so its chips are built once here; a holder already
            // carrying a tag only gets the current position stored.
            if (holder.img_drop_down_arrow.getTag() == null) {
                initToolView(holder, position);
            } else {
                holder.img_drop_down_arrow.setTag(position);
            }


            // Three cases: nothing expanded expands this card, this card expanded collapses it,
            // another card expanded moves the expansion here, e.g. card 3 open and card 5 tapped
            // leaves only 5 open; each logs its own event.
            holder.img_drop_down_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {

                    if (currentPosition == -1){

                        currentPosition = position;
                        new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                MixPanelDataFields.ScreenName.allPsychics.toString(),
                                "tools bar expand",
                                MixPanelDataFields.ButtonType.psychic_card.toString(),
                                MixPanelDataFields.ScreenName.allPsychics.toString(),
                                psychicsListFragment.topHeaderListItems.getTitleName(),
                                "" + isPsychicVideo(position));
                    } else if (currentPosition == position)  {
                        currentPosition = -1;
                        new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                MixPanelDataFields.ScreenName.allPsychics.toString(),
                                "tools bar collapse",
                                MixPanelDataFields.ButtonType.psychic_card.toString(),
                                MixPanelDataFields.ScreenName.allPsychics.toString(),
                                psychicsListFragment.topHeaderListItems.getTitleName(),
                                "" + isPsychicVideo(position));
                    }else{
                        currentPosition = position;
                        new MixpanelGlobalEvents(context).Button_Tapped(psychicListResponseModel.get(position),
                                MixPanelDataFields.ScreenName.allPsychics.toString(),
                                "tools bar expand",
                                MixPanelDataFields.ButtonType.psychic_card.toString(),
                                MixPanelDataFields.ScreenName.allPsychics.toString(),
                                psychicsListFragment.topHeaderListItems.getTitleName(),
                                "" + isPsychicVideo(position));
                    }

                    // Rebinds every row so the previously expanded card collapses and this one
                    // updates.
                    notifyDataSetChanged();
                }


            });

        } else if (h instanceof LoadingViewHolder) {
            // The loading row has nothing to bind; its layout provides the progress view.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) h;

        }
        else if (h instanceof BannerViewHolder) {
            // Banner rows span all grid columns, so the banner sits across the full width between
            // cards.
            BannerViewHolder loadingViewHolder = (BannerViewHolder) h;
            loadingViewHolder.llmiddle_banner.setVisibility(View.VISIBLE);

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                    loadingViewHolder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
        }


    }

    /**
     * Opens the bio screen with the psychic's fields as extras, or, while a tag filter is active,
     * only asks the fragment to dismiss its popup; any failure is printed and ignored.
     */
    private void     movePsychicBio(int position) {
        try{
            if(!isTagFilter) {
                StaticVarUtils.isBottomNavPopUp = false;
                // Preference flag set before the bio opens so filter state is handled when the
                // customer comes back.
                sharedPreference.setIsFilterBackHandling(true);
                Intent intent = new Intent(context, PsychicsBioActivity.class);
                boolean depplinkurl = sharedPreference.getDepplinkFilterValue();
                intent.putExtra("isSearch", false);
                intent.putExtra("isFromChat", false);
                intent.putExtra("isFromList", true);
                intent.putExtra("isFromMyReading", false);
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
                // Casting images to ArrayList assumes the model stores an ArrayList; another List
                // type throws ClassCastException, which the catch swallows and the bio does not
                // open.
                intent.putStringArrayListExtra("images", (ArrayList<String>) psychicListResponseModel.get(position).images);
                intent.putExtra("chatStatus", psychicListResponseModel.get(position).chatStatus);
                intent.putExtra("isChatEnabled", psychicListResponseModel.get(position).isChatEnabled);
                intent.putExtra("isDirectMessageEnabled", psychicListResponseModel.get(position).isDirectMessageEnabled);
                intent.putExtra("onHiatus", psychicListResponseModel.get(position).onHiatus);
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
                intent.putExtra("PsyVideoUrl",(psychicListResponseModel.get(position).psychicVideoURL));
                intent.putExtra("responses", psychicListResponseModel.get(position).responses);
                intent.putExtra("isNewNcFlow", 2);
                intent.putExtra("isPsyList", true);
                sharedPreference.setIsNewNcFlow(2);
                context.startActivity(intent);
                // Set after startActivity, which only queues the launch, so the bio screen still
                // reads this value when it starts.
                StaticVarUtils.screenIdentifier = "All Psychics List";
                context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }else{
                psychicsListFragment.popupDismis();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Strips the "/Date(" wrapper and "-0000" suffix, reads the rest as milliseconds and returns
     * "Mon D, YYYY" in the device time zone, e.g. a value falling on the 5th of March returns "Mar
     * 5" followed by its year.
     */
    public String ConvertJsonDate(String jsonDate) {
        Calendar calendar = Calendar.getInstance();
        String millis = jsonDate.replace("/Date(", "").replace("-0000", "").replace(")/", "");
        new SimpleDateFormat("MM dd, yyyy", Locale.getDefault());
        // Long.valueOf throws NumberFormatException when anything besides digits remains, e.g. a
        // different offset suffix than "-0000".
        calendar.setTimeInMillis(Long.valueOf(millis));
        String month;
        // Calendar.MONTH counts from 0, hence the +1; a Gregorian calendar never yields a value
        // outside 1 to 12.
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
        // The day is not zero-padded, so single-digit days print as one digit.
        return month + " " + calendar.get(Calendar.DAY_OF_MONTH) + ", " + calendar.get(Calendar.YEAR);
    }

    @Override
    public int getItemCount() {

        // The count includes null loading entries and the banner slot, because both are positions
        // in the same list.
        return psychicListResponseModel == null ? 0 : psychicListResponseModel.size() ;
    }


    /**
     * Looks up each card view once by id; the three-to-six chip labels, icons and layouts are
     * filled by initToolView and setToolTopicImageText.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView anchor_view;
        TextView Psychics_nane;
        TextView Psychics_price;
        TextView normal_Psychics_price;
        TextView Psychics_discountprice;
        TextView Psychics_UPS;
        TextView Psychics_topic;
        TextView Psychics_Dtls;
        TextView Psychics_reading;
        TextView Psychic_Star_rating;
        TextView Psychic_Star_response;

        ImageView imag_chat;
        ImageView image_phone;
        ImageView btn_Psychics_video;
        ImageView img_online_avaibility;
        ImageView image_fav_Button;
        ImageView Psychics_image;
        ImageView img_drop_down_arrow;
        VideoView videoView;
        LinearLayout layout_expanded_tools;
        LinearLayout ll_list_hiatus;
        CustomFontTextView list_hiatus_text;
        ImageView imag_specility_one;
        ImageView imag_specility_two;
        private ImageView imag_specility_three,imag_specility_four,imag_specility_five,imag_specility_six;
        TextView txt_specility_one;
        TextView txt_specility_two;
        private TextView txt_specility_three,txt_specility_four,txt_specility_five,txt_specility_six;
        private LinearLayout layout_three,layout_fout,layout_five,layout_six,layout_center,layout_end;
        private RelativeLayout tool_parent_layout;
        RelativeLayout mLayPriceBlock;
        RelativeLayout mLayRatingBlock;
        CardView cardView;
        Context context;
        private LinearLayout llChatOnlyTag;
        private LinearLayout llChatOnlyMsg;

        public UserViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardview1);
            Psychics_image = view.findViewById(R.id.psychics_img);
            Psychics_nane = view.findViewById(R.id.psychics_name);
            Psychics_price = view.findViewById(R.id.psychics_price);
            normal_Psychics_price = view.findViewById(R.id.normal_psychics_price);
            Psychics_discountprice = view.findViewById(R.id.psychics_discountprice);
            Psychics_UPS = view.findViewById(R.id.psychics_USP);
            Psychics_topic = view.findViewById(R.id.psychics_Topic);
            Psychics_Dtls = view.findViewById(R.id.psychics_detail);
            Psychic_Star_rating = view.findViewById(R.id.star_rating);
            Psychic_Star_response = view.findViewById(R.id.star_response);
            Psychics_reading = view.findViewById(R.id.reading_since);
            btn_Psychics_video = view.findViewById(R.id.btn_fullbio);
            img_drop_down_arrow = view.findViewById(R.id.img_drop_down_arrow);
            imag_chat = view.findViewById(R.id.chat_icon);
            image_phone = view.findViewById(R.id.phone_icon);
            img_online_avaibility = view.findViewById(R.id.img_indicator);
            image_fav_Button = view.findViewById(R.id.favorite_btn);
            layout_expanded_tools = view.findViewById(R.id.layout_expanded_tools);
            ll_list_hiatus = view.findViewById(R.id.list_hiatus);
            list_hiatus_text = view.findViewById(R.id.list_hiatus_text);
            imag_specility_one =  view.findViewById(R.id.specility_icon_one);
            imag_specility_two =  view.findViewById(R.id.specility_icon_second);
            imag_specility_three =  view.findViewById(R.id.specility_icon_three);
            imag_specility_four =  view.findViewById(R.id.specility_icon_four);
            imag_specility_five =  view.findViewById(R.id.specility_icon_five);
            imag_specility_six =  view.findViewById(R.id.specility_icon_six);
            txt_specility_one = view.findViewById(R.id.txt_specility_one);
            txt_specility_two = view.findViewById(R.id.txt_specility_two);
            txt_specility_three = view.findViewById(R.id.txt_specility_three);
            txt_specility_four = view.findViewById(R.id.txt_specility_four);
            txt_specility_five = view.findViewById(R.id.txt_specility_five);
            txt_specility_six = view.findViewById(R.id.txt_specility_six);
            layout_three = view.findViewById(R.id.layout_three);
            layout_fout = view.findViewById(R.id.layout_four);
            layout_five = view.findViewById(R.id.layout_five);
            layout_six = view.findViewById(R.id.layout_six);
            layout_center = view.findViewById(R.id.layout_center);
            layout_end = view.findViewById(R.id.layout_end);
            tool_parent_layout = view.findViewById(R.id.tool_parent_layout);
            mLayPriceBlock = view.findViewById(R.id.lay_price);
            mLayRatingBlock = view.findViewById(R.id.rl_price_n_name);
            llChatOnlyTag = view.findViewById(R.id.chat_only_tag);
            llChatOnlyMsg = view.findViewById(R.id.rl_chat_only_msg);
            // The holder keeps its own view context, separate from the adapter's static activity.
            context = view.getContext();
        }

    }

    /**
     * Plain holder for the loading row; its layout needs no binding.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Loads the list banner from stored preferences, logs one impression while the banner flag is
     * set, and routes banner taps by stored banner name.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private ViewPager mPager;
        private int currentPage = 0;
        private ArrayList<Integer> XMENArray;
        private Integer[] XMEN = new Integer[]{};
        private int NUM_PAGES = 4;
        private LinearLayout llmiddle_banner;
        private ImageView imageViewBanner;

        CircleIndicator indicator;
        public BannerViewHolder(View itemView) {
            super(itemView);
            // This cast runs outside the try, so a host activity of another type makes banner
            // creation fail.
            mcontext = (BottomBarHolderActivity) context;
            llmiddle_banner = itemView.findViewById(R.id.llmiddle_banner);
            imageViewBanner = itemView.findViewById(R.id.image);
            try {
                bannerUrlPsyList = sharedPreference.getPsyListBannerUrl();
                bannerNamePsyList = sharedPreference.getPsyListBannerName();
                // The second load in onSuccess uses the already shown drawable as its placeholder,
                // so refreshing the same URL does not flash blank.
                Picasso.with(mcontext).load(bannerUrlPsyList).into(imageViewBanner, new Callback() {
                    @Override
                    public void onSuccess() {
                        Picasso.with(context).load(bannerUrlPsyList).placeholder(imageViewBanner.getDrawable()).into(imageViewBanner);
                    }

                    @Override
                    public void onError() {

                    }
                });


                // The impression is logged only while the preference flag is true, and the flag is
                // cleared right after, so repeated banner rows log it once.
                if (sharedPreference.getIsBottomShowBanner()) {
                    new MixpanelGlobalEvents(context).Banner_Impression(null,
                            MixPanelDataFields.ScreenTitle.AllPsychicList.toString(),
                            MixPanelDataFields.getFileName(bannerUrlPsyList),
                            MixPanelDataFields.getKr(sharedPreference),
                            MixPanelDataFields.BannerPosition.BottomSlot.toString());
                    sharedPreference.setIsBottomShowBanner(false);
                }


                imageViewBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setBannerName is called first so eventBannerName matches the current
                        // banner name.
                        setBannerName();

                        new MixpanelGlobalEvents(context).Banner_Clicked(null,
                                MixPanelDataFields.ScreenTitle.AllPsychicList.toString(),
                                MixPanelDataFields.getFileName(bannerUrlPsyList),
                                MixPanelDataFields.getKr(sharedPreference),
                                MixPanelDataFields.BannerPosition.BottomSlot.toString());
                        // Dispatches on the stored banner name, compared without case; an unknown
                        // name logs the click and does nothing else.
                        if (bannerNamePsyList.equalsIgnoreCase("nc-ec-horoscope")) {
                            HeroscopFrag();
                        } else if (bannerNamePsyList.equalsIgnoreCase("nc-ec-compatibility")) {
                            ZodiacSignFragment post = new ZodiacSignFragment();
                            mcontext.replaceFragment(post, "FOR YOU");
                        } else if (bannerNamePsyList.equalsIgnoreCase("nc-ec-karma-rewards")) {

                            // Group 18 opens the karma dashboard; other groups open the karma
                            // signup screen only when not yet members.
                            if (sharedPreference.getCustGroup() == 18) {
                                ((BaseActivity) mcontext).moveKarmaDashboardScreen();
                            } else {
                                if (!sharedPreference.getIsKarmaMember())
                                    ((BaseActivity) mcontext).moveNewKarmaScreen();
                            }

                        } else if (bannerNamePsyList.equalsIgnoreCase("nc-ec-tarot")) {
                            TarotSuffleFragment post = TarotSuffleFragment.newInstance();
                            mcontext.replaceFragment(post, "FOR YOU");

                        } else if (bannerNamePsyList.equalsIgnoreCase("nc-ec-embrace")) {
                            PsychicMatchActivity.startActivity(mcontext, null);

                        } else if (bannerNamePsyList.equalsIgnoreCase("ec-1-min-off")) {
                            // Resets the fragment's counter and rebuilds its pager at page 1, then
                            // scrolls to the top; both branches do the same regardless of whether
                            // a customer id exists.
                            psychicsListFragment.count=0;
                            if (Validation.isEmptyString(custId)) {
                                psychicsListFragment.initViewPager(1);
                                psychicsListFragment.mNestedScrollView.fullScroll(View.FOCUS_UP);
                            } else {
                                psychicsListFragment.initViewPager(1);
                                psychicsListFragment.mNestedScrollView.fullScroll(View.FOCUS_UP);
                            }
                            psychicsListFragment.mNestedScrollView.fullScroll(View.FOCUS_UP);
                        }else if (bannerNamePsyList.equalsIgnoreCase("ec-rate-us")) {
                            // The intent is built from the Facebook SDK application context but
                            // started from the activity.
                            Intent rateUsIntent = new Intent(FacebookSdk.getApplicationContext(), RateFeedBackActivity.class);
                            mcontext.startActivity(rateUsIntent);
                        }else if (bannerNamePsyList.equalsIgnoreCase("ec-share-your-feedback")) {
                            // Selects the readings tab at index 1 before switching the bottom
                            // navigation to the readings fragment.
                            MyReadingsFragment.position = 1;
                            ((BaseActivity) context).setViewSelected("Reading Fragment");
                            ((BaseActivity) context).setBottomNavVisibility(true);
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rebuilds a CallHandler for the psychic at the given position with the same queue-place rule
     * as the talk button; a null position throws when unboxed.
     */
    public void newUserAddFund(Integer position) {


        isPaypal = sharedPreference.getIsPaypal();
        isCard = sharedPreference.getIsCard();
        isEmployeeAccount = sharedPreference.getIsEmployeeeAccount();

        // An empty list skips the call entirely, so the handler keeps any previous value.
        if (psychicListResponseModel.size() > 0) {
            StaticVarUtils.callHandlerIdentifier = "psychicList";

            if (psychicListResponseModel.get(position).customerPlaceInQueue == 0)
                callHandler = new CallHandler(context, psychicListResponseModel.get(position));
            else
                callHandler = new CallHandler(context, psychicListResponseModel.get(position), true);


        }

    }


    /**
     * Must be called once a page has loaded; until then the scroll listener never asks for another
     * page.
     */
    public void setLoaded() {
        isLoading = false;

    }

    /**
     * Forwards to the last CallHandler built by the talk flow or newUserAddFund; with none built
     * only the log line runs.
     */
    public void onActivityResult() {
        if (callHandler != null) {
            callHandler.onActivityResult();
        }

        Log.e("callHandler_popup", "testimonialPsyList");
    }

    /**
     * Opens the chat screen with the psychic's fields as extras; it needs at least one image URL
     * and images stored as an ArrayList.
     */
    private void moveChatScreen(int position) {
        StaticVarUtils.isBottomNavPopUp = false;
        StaticVarUtils.logglyScreenIdentifier = "PsychicList";
        Intent intent = new Intent(context, ChatActivity.class);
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
        intent.putExtra("isPsyList", true);
        intent.putExtra("isFav", psychicListResponseModel.get(position).isFavorite);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);


    }

    /**
     * When true, movePsychicBio dismisses the fragment popup instead of opening the bio screen.
     */
    public void setTagFilter(boolean tagFilter) { isTagFilter = tagFilter; }


    /**
     * Stores the filter used on later binds, where initToolView moves the matching topic or tool
     * to the front; rows already bound keep their chips until rebound.
     */
    public void getFilterDtls(String topic, String tool) {
        this.Topic = topic;
        this.Tool = tool;

    }

    /**
     * Returns true when a filter word appears in Topic; e.g. Topic "love/relationships" with items
     * ["Love & Relationships"] splits to ["Love","&","Relationships"], checks "Love" and "&", and
     * "love" matches.
     */
    public boolean isFind(String Topicitem[],int position) {
        boolean foundmatch = false;
        loop:
        for (int i=0;i<Topicitem.length;i++){
            String filterItems[] = Topicitem[i].toString().split(" ");

            // The last word of each item is never checked, so a one-word item like "Tarot" is
            // skipped entirely.
            for (int j=0;j<filterItems.length -1; j++){
                if (Topic.toLowerCase().contains(filterItems[j].toLowerCase())){
                    foundmatch=true;
                    break loop;
                }
            }

            if (i==2){
                break loop;     // Breaking out on the third iteration in the outer loop
            }

        }
        return foundmatch;
    }


    /**
     * Maps a single filter topic to its display label on the last bound card's first chip; it
     * needs at least one bind first, and an unmatched topic leaves the label unchanged.
     */
    public void setTextValueTopic() {

        if (Topic.equalsIgnoreCase("love/relationships")){
            userViewHolder.txt_specility_one.setText("Love & Relationships");
        }else if (Topic.equalsIgnoreCase("money/finance")){
            userViewHolder.txt_specility_one.setText("Money & Finance");
        }else if (Topic.equalsIgnoreCase("career/work")){
            userViewHolder.txt_specility_one.setText("Career & Work");
        }else if (Topic.equalsIgnoreCase("pets/animals")){
            userViewHolder.txt_specility_one.setText("Pets & Animals");
        }else if (Topic.equalsIgnoreCase("destiny/life path")){
            userViewHolder.txt_specility_one.setText("Life Path");
        }else if (Topic.equalsIgnoreCase("Lost objects")){
            userViewHolder.txt_specility_one.setText("Lost Objects");
        }else if (Topic.equalsIgnoreCase("lost people/pets")){
            userViewHolder.txt_specility_one.setText("Lost People & Pets");
        }else if (Topic.equalsIgnoreCase("Past lives")){
            userViewHolder.txt_specility_one.setText("Past Lives");
        }else if (Topic.equalsIgnoreCase("Deceased loved ones")){
            userViewHolder.txt_specility_one.setText("Deceased Loved Ones");
        }
    }

    /**
     * Tool counterpart of setTextValueTopic, writing to the second chip of the last bound card;
     * unmatched tools leave the label unchanged.
     */
    public void setTextValueTool() {

        if (Tool.equalsIgnoreCase("astrology")){
            userViewHolder.txt_specility_two.setText("Astrology");
        }else if (Tool.equalsIgnoreCase("tarot")){
            userViewHolder.txt_specility_two.setText("Tarot");
        }else if (Tool.equalsIgnoreCase("numerology")){
            userViewHolder.txt_specility_two.setText("Numerology");
        }else if (Tool.equalsIgnoreCase("runes")){
            userViewHolder.txt_specility_two.setText("Runes");
        }else if (Tool.equalsIgnoreCase("i-ching")){
            userViewHolder.txt_specility_two.setText("I-Ching");
        }else if (Tool.equalsIgnoreCase("crystals")){
            userViewHolder.txt_specility_two.setText("Crystals");
        }else if (Tool.equalsIgnoreCase("Pendulum")){
            userViewHolder.txt_specility_two.setText("Pendulum");
        }else if (Tool.equalsIgnoreCase("Oracle cards")){
            userViewHolder.txt_specility_two.setText("Oracle Cards");
        }else if (Tool.equalsIgnoreCase("No Tools")){
            userViewHolder.txt_specility_two.setText("No Tools");
        }
    }

    /**
     * Refreshes the psychic list, then opens the sign-in horoscope fragment for groups 0 and 16 or
     * the daily horoscope for others, and finally shows the back button and hides settings.
     */
    void HeroscopFrag() {
        Fragment post;
        Bundle bundle = new Bundle();
        ((BaseActivity) mcontext).getPsychicList(true);
        SharedPreference sharedPreference = new SharedPreference(mcontext);
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {

            bundle.putString("horoscope", "DailyHoroscope");

            Logs.logEvent(mcontext, bundle);
            post = new HoroscopesSigninFragment();
            post.setArguments(bundle);
            mcontext.replaceFragment(post, "FOR YOU");
        } else {
            ((BaseActivity) mcontext).mPsychicBar.setVisibility(View.VISIBLE);
            post = new DailyHoroscopeFragment();
            // Without a stored sign the daily fragment still receives the bundle, which then lacks
            // the sign, type and data-type values.
            if (sharedPreference.getHoroSign() != null) {
                bundle.putString("position", sharedPreference.getHoroSign().toUpperCase());
                bundle.putString("horoscope_type", mcontext.getResources().getString(R.string.Daily_horoscope));
                bundle.putString("horoDataType", String.valueOf(HoroscopeTypeEnum.Today));
                bundle.putBoolean("isOptipush", BaseActivity.horosNoti);
                post.setArguments(bundle);
            }
            post.setArguments(bundle);
            mcontext.replaceFragment(post, "FOR YOU");
        }
        mcontext.setBackVisivility(true);
        mcontext.settingButtonHide(true);
    }

    /**
     * Returns the largest span position, e.g. [4, 7, 6] gives 7; an empty array returns 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    /**
     * Maps the stored banner name to the event label kept in eventBannerName; an unmatched name
     * leaves the previous label.
     */
    private void setBannerName() {
        if (bannerNamePsyList.equalsIgnoreCase("nc-ec-horoscope")) {
            eventBannerName ="horoscope";
            Log.e("BANNER_EVENT_NAME", "horoscope");
        } else if (bannerNamePsyList.equalsIgnoreCase("nc-ec-compatibility")) {
            eventBannerName ="compatibility";
            Log.e("BANNER_EVENT_NAME", "compatibility");

        } else if (bannerNamePsyList.equalsIgnoreCase("nc-ec-karma-rewards")) {
            eventBannerName ="karma rewards";
            Log.e("BANNER_EVENT_NAME", "karma rewards");

        } else if (bannerNamePsyList.equalsIgnoreCase("nc-ec-tarot")) {
            eventBannerName ="tarot";
            Log.e("BANNER_EVENT_NAME", "tarot");

        } else if (bannerNamePsyList.equalsIgnoreCase("nc-ec-embrace")) {
            eventBannerName ="embrace";
            Log.e("BANNER_EVENT_NAME", "embrace");

        } else if (bannerNamePsyList.equalsIgnoreCase("ec-1-min-off")) {
            eventBannerName ="1-min-off";
            Log.e("BANNER_EVENT_NAME", "1-min-off");

        } else if (bannerNamePsyList.equalsIgnoreCase("ec-rate-us")) {
            eventBannerName ="rate us";
            Log.e("BANNER_EVENT_NAME", "rate us");

        } else if (bannerNamePsyList.equalsIgnoreCase("ec-share-your-feedback")) {
            eventBannerName ="share your feedback";
            Log.e("BANNER_EVENT_NAME", "share your feedback");
        }
    }
    /**
     * Fills up to three topic chips and three tool chips from the psychic's comma lists, with a
     * single active filter value moved to the front, then chooses how many chip columns and
     * whether the arrow show.
     */
    void initToolView(UserViewHolder holder,int position) {
        List<String> txt_topic = new ArrayList<>();
        // Entries keep any spaces after a comma, so "love & relationships, tarot" yields " tarot"
        // with a leading space, which setToolTopicImageText does not match.
        txt_topic.addAll(Arrays.asList(psychicListResponseModel.get(position).specialities.toLowerCase().split(",")));

        List<TopSpecilityItems> TopSpecilityItems = TwilioApplication.getSpecilityList();
        if(!Topic.equalsIgnoreCase("") && Topic.split(",").length==1) {
            // A filter like "love/relationships" becomes "love & relationships" and, if present,
            // is moved to the first slot.
            String Top = Topic.replace("/"," & ");
            if (txt_topic.contains(Top.toLowerCase())) {
                    txt_topic.remove(Top.toLowerCase());
                    txt_topic.add(0, Top.toLowerCase());
            }
        }
        if (txt_topic.size()>0) {
                // Topics match when the entry contains a known title, without case; tools below
                // instead need an exact match.
                for (int j=0;j<TopSpecilityItems.size();j++){
                    if (txt_topic.get(0).toLowerCase().contains(TopSpecilityItems.get(j).getTitleName().toLowerCase())){
                        setToolTopicImageText(txt_topic.get(0),holder.txt_specility_one,holder.imag_specility_one);
                        break;
                }
            }
        }

        if (txt_topic.size()>1) {
            for (int j=0;j<TopSpecilityItems.size();j++){
                if (txt_topic.get(1).toLowerCase().contains(TopSpecilityItems.get(j).getTitleName().toLowerCase())){
                    setToolTopicImageText(txt_topic.get(1),holder.txt_specility_three,holder.imag_specility_three);
                    break;
                }
            }
        }else {
            // With only one topic, the third and fifth slots are hidden but keep their space.
            holder.layout_three.setVisibility(View.INVISIBLE);
            holder.layout_five.setVisibility(View.INVISIBLE);
        }


        if (txt_topic.size()>2) {
            for (int j=0;j<TopSpecilityItems.size();j++){
                if (txt_topic.get(2).toLowerCase().contains(TopSpecilityItems.get(j).getTitleName().toLowerCase())){
                   setToolTopicImageText(txt_topic.get(2),holder.txt_specility_five,holder.imag_specility_five);
                    break;
                }
            }
        }else {
            holder.layout_five.setVisibility(View.INVISIBLE);
        }



        String txt_tools = psychicListResponseModel.get(position).tools.toLowerCase();
        List<String> txt_arry = new ArrayList<>();
        txt_arry.addAll(Arrays.asList(txt_tools.split(",")));

        List<TopSpecilityItems> TopSpecilityToolItems = TwilioApplication.getSpecilityToolList();

        // A single tool filter present in the list moves to the first slot, e.g. filter "Tarot"
        // with "astrology,tarot" gives "tarot,astrology".
        if(!Tool.equalsIgnoreCase("") && Tool.split(",").length==1){
            if (txt_arry.contains(Tool.toLowerCase())){
                    txt_arry.remove(Tool.toLowerCase());
                    txt_arry.add(0,Tool.toLowerCase());
            }
        }

        if(txt_arry.size()>0) {
            for (int j=0;j<TopSpecilityToolItems.size();j++){
                if (TopSpecilityToolItems.get(j).getTitleName().equalsIgnoreCase(txt_arry.get(0))){
                   setToolTopicImageText(txt_arry.get(0),holder.txt_specility_two,holder.imag_specility_two);
                    break;
                }
            }
        }else{
            // With no tools the fourth and sixth slots are hidden; String.split always returns at
            // least one element, so this branch runs only if that changes.
            holder.layout_fout.setVisibility(View.INVISIBLE);
            holder.layout_six.setVisibility(View.INVISIBLE);
        }

        if(txt_arry.size()>1) {
            for (int j=0;j<TopSpecilityToolItems.size();j++){
                if (TopSpecilityToolItems.get(j).getTitleName().equalsIgnoreCase(txt_arry.get(1))){
                    setToolTopicImageText(txt_arry.get(1),holder.txt_specility_four,holder.imag_specility_four);
                    break;
                }
            }
        }else{
            holder.layout_fout.setVisibility(View.INVISIBLE);
            holder.layout_six.setVisibility(View.INVISIBLE);
        }

        if(txt_arry.size()>2) {
            for (int j=0;j<TopSpecilityToolItems.size();j++){
                if (TopSpecilityToolItems.get(j).getTitleName().equalsIgnoreCase(txt_arry.get(2))){
                    setToolTopicImageText(txt_arry.get(2),holder.txt_specility_six,holder.imag_specility_six);
                    break;
                }
            }
        }else {
            holder.layout_six.setVisibility(View.INVISIBLE);
        }


        // Fewer than two of each hides the arrow and extra columns, fewer than three of each shows
        // the center column only, otherwise all show; e.g. one topic and two tools gives the
        // center column.
        if (txt_arry.size()<2 && txt_topic.size()<2){
            holder.layout_end.setVisibility(View.GONE);
            holder.layout_center.setVisibility(View.GONE);
            holder.img_drop_down_arrow.setVisibility(View.GONE);
        }else if (txt_arry.size()<3 && txt_topic.size()<3){
            holder.layout_end.setVisibility(View.GONE);
            holder.layout_center.setVisibility(View.VISIBLE);
            holder.img_drop_down_arrow.setVisibility(View.VISIBLE);
        }else {
            holder.layout_end.setVisibility(View.VISIBLE);
            holder.layout_center.setVisibility(View.VISIBLE);
            holder.img_drop_down_arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the label and icon for a lowercased topic or tool name; the switch is case-sensitive,
     * an unmatched label leaves both views unchanged but visible, and "no tools" sets text only.
     */
    private void setToolTopicImageText(String label,TextView textView,ImageView imageView){
        textView.setVisibility(View.VISIBLE);

        switch (label) {
            case "astrology":
                textView.setText(R.string.tool_astrology);
                imageView.setImageResource(R.drawable.bio_tools_astrology);
                break;
            case "tarot":
                textView.setText(R.string.tool_tarot);
                imageView.setImageResource(R.drawable.bio_tools_tarot);
                break;
            case "numerology":
                textView.setText(R.string.tool_numerology);
                imageView.setImageResource(R.drawable.bio_tools_numerology);
                break;
            case "runes":
                textView.setText(R.string.tool_runes);
                imageView.setImageResource(R.drawable.bio_tools_runes);
                break;
            case "i-ching":
                textView.setText(R.string.tool_i_ching);
                imageView.setImageResource(R.drawable.bio_tools_ching);
                break;
            case "crystals":
                textView.setText(R.string.tool_crystals);
                imageView.setImageResource(R.drawable.bio_tools_crystals);
                break;
            case "pendulum":
                textView.setText(R.string.tool_pendulum);
                imageView.setImageResource(R.drawable.bio_tools_pendulum);
                break;
            case "oracle cards":
                textView.setText(R.string.tool_oracle);
                imageView.setImageResource(R.drawable.bio_tools_oracle_cards);
                break;
            case "no tools":
                textView.setText(R.string.tool_none);
                break;
            case "love & relationships":
                textView.setText(R.string.topics_love);
                imageView.setImageResource(R.drawable.bio_love);
                break;
            case "money & finance":
                textView.setText(R.string.topics_money);
                imageView.setImageResource(R.drawable.bio_topic_money);
                break;
            case "career & work":
                textView.setText(R.string.topics_career);
                imageView.setImageResource(R.drawable.bio_career);
                break;
            case "destiny & life path":
                textView.setText(R.string.topics_life);
                imageView.setImageResource(R.drawable.bio_life_path);
                break;
            case "lost objects":
                textView.setText(R.string.topics_lost_objects);
                imageView.setImageResource(R.drawable.bio_lost_objects);
                break;
            case "lost people & pets":
                textView.setText(R.string.topics_lostpp);
                imageView.setImageResource(R.drawable.bio_lost_people_pets);
                break;
            case "deceased loved ones":
                textView.setText(R.string.topics_deceased);
                imageView.setImageResource(R.drawable.bio_deceased_loved_ones);
                break;
            case "past lives":
                textView.setText(R.string.topics_past);
                imageView.setImageResource(R.drawable.bio_past_lives);
                break;
            case "pets & animals":
                textView.setText(R.string.topics_pets);
                imageView.setImageResource(R.drawable.bio_pets);
                break;
        }
    }

    /**
     * Counts a psychic as having a video when its URL is neither null nor empty by
     * Validation.isEmptyString.
     */
    boolean isPsychicVideo(int position){
        return !Validation.isEmptyString(psychicListResponseModel.get(position).psychicVideoURL);
    }
}
