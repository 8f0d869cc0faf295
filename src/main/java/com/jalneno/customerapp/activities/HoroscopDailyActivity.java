/*
 * Shows one horoscope fragment, chosen by a type string, above a bottom bar that features the
 * first psychic from a list request. onCreate binds the views, builds the fragment from the launch
 * extras when there are any, and starts the list request. That request's success callback fills
 * the bar, asks CallGetStatusApi for live status of the featured psychic, and attaches the bio,
 * chat and call click handlers, which all read the stored response. Status results come back
 * through getStatusResult, and the list is loaded again without a spinner when the featured
 * psychic turns busy or offline. The fields response, tempextId and the status strings are the
 * state shared between these callbacks.
 */
package com.jalneno.customerapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.fragments.DailyHoroscopeFragment;
import com.jalneno.customerapp.fragments.LoveHoroscopeFragment;
import com.jalneno.customerapp.fragments.MonthlyHoroscopeFragment;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.WeeklyLoveHoroscopeFragment;
import com.jalneno.customerapp.fragments.YearlyHoroscopefragment;
import com.jalneno.customerapp.listener.OnSetFragment;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CallHandler;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.NmoAlertPopUp;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own back-button click listener, as the OnSetFragment callback that fragments use
 * to switch the horoscope type, and as the PsychicStatusListener that receives the status results
 * requested for the featured psychic.
 */
public class HoroscopDailyActivity extends AppCompatActivity implements View.OnClickListener, OnSetFragment, PsychicStatusListener {

    /**
     * Holds the activity itself, so code inside the anonymous listeners, where this is the
     * listener, can start activities and load resources.
     */
    Context context;
    private ProgressBarHandler progressBarHandler;
    private NmoAlertPopUp nmoAlertPopUp;
    public CustomFontTextView tv_toolbartitle;
    private ImageView mBackButton;
    LinearLayout mPsychicBar;
    TextView mPsychicBarDiscountRate, mPsychicBarDiscountRateTvMin, mPsychicBarNameTv, mPsychicBarCallRateTv, mPsychicBarCallRateTvMin;
    CircleImageView mPsychicBarImageView;
    ImageView mPsychicBarCallButton, mPsychicBarChatButton;
    /**
     * Latest psychic list response that had at least one result. Every click handler and
     * moveChatScreen read results.get(0) from it, so each handler uses whatever the most recent
     * successful load stored.
     */
    PsychicListResponseModel response;
    private SharedPreference sharedPreference;
    /**
     * Type string that setupFragmentScreen compares, ignoring case, against the horoscope string
     * resources to choose the fragment and toolbar title.
     */
    private String horoscope_type = "";
    /**
     * HoroscopeTypeEnum value chosen alongside the fragment and passed to it under the
     * "horoDataType" argument.
     */
    int horoDataType;
    /**
     * Fragment built by the latest setupFragmentScreen call. If a later type string matches no
     * case, the earlier fragment object is kept.
     */
    Fragment fragment = null;
    private Toolbar toolbar;
    /**
     * extId of the featured psychic as a string, used to ask CallGetStatusApi for that psychic's
     * live status.
     */
    public String extIds;
    private CustomerGetDetailAPI customerGetDetailAPI;
    private CallGetStatusApi callGetStatusApi;
    /**
     * Seeded from the list response in onSuccess and overwritten by getStatus when status results
     * arrive. availablityStatus is one of "busy", "online", "offline" or empty.
     */
    private String chatStatus, lineStatus, availablityStatus;
    /**
     * Read from preferences at the moment of each chat or call tap, then read again inside the
     * asynchronous customer-detail callback to pick between the payment screen and the chat or
     * call.
     */
    private boolean isPaypal, isCard;
    /**
     * Static, so it is shared by every instance of this activity. getStatus compares incoming
     * status entries against this extId to find the featured psychic.
     */
    private static int tempextId;

    /**
     * Binds the views, hides the psychic bar, builds the fragment when launch extras exist, and
     * starts a list request with the spinner shown. The fragment is set up before the list
     * request, so the bar is visible as soon as a fragment exists, even while its contents are
     * still loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_horoscopedaily);
        // Makes the status bar translucent with an alpha of 0.
        StatusBarUtil.setTranslucent(this, 0);


        mPsychicBar = findViewById(R.id.ll_psychic_bar);
        mPsychicBarDiscountRate = (TextView) findViewById(R.id.psychics_discountprice);
        mPsychicBarNameTv = (TextView) findViewById(R.id.tv_psychic_name);
        mPsychicBarCallRateTv = (TextView) findViewById(R.id.tv_price);
        mPsychicBarImageView = (CircleImageView) findViewById(R.id.circular_iv_psychi);
        mPsychicBarCallButton = (ImageView) findViewById(R.id.iv_call);
        mPsychicBarChatButton = (ImageView) findViewById(R.id.iv_chat);
        mPsychicBar = (LinearLayout) findViewById(R.id.ll_psychic_bar);
        // Stays hidden until setupFragmentScreen runs. A launch without extras and without a later
        // setFragment call therefore never shows the bar.
        mPsychicBar.setVisibility(View.GONE);

        // Helpers built once here and reused by the click handlers: customer-detail lookups, the
        // alert shown for NMO users, the spinner and preference access.
        customerGetDetailAPI = new CustomerGetDetailAPI(this);
        nmoAlertPopUp = new NmoAlertPopUp(this);

        progressBarHandler = new ProgressBarHandler(this);
        sharedPreference = new SharedPreference(this);
        toolbar = findViewById(R.id.toolbar);
        mPsychicBarCallRateTvMin = (TextView) findViewById(R.id.tv_price_min);
        mPsychicBarDiscountRateTvMin = (TextView) findViewById(R.id.psychics_discountprice_min);
        tv_toolbartitle = (CustomFontTextView) findViewById(R.id.tv_title);
        // The back button is looked up inside the toolbar layout, not the whole activity view.
        mBackButton = (ImageView) toolbar.findViewById(R.id.imgbtn_back);

        mBackButton.setOnClickListener(this);
        // With extras present, the horoscope type and position are read from the same extras
        // inside setupFragmentScreen, because null is passed for both here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setupFragmentScreen(null, null, bundle.getBoolean("isData"));
        }

        // Only the shared instance is fetched here; its listener is set in onResume, which runs
        // after onCreate and after every return to the foreground.
        callGetStatusApi = CallGetStatusApi.getInstance();
        getPsychicList(true);

    }

    /**
     * Picks the fragment, toolbar title and data type for a type string and swaps the fragment
     * into horoscop_Container. A non-null horo_type comes from setFragment. A null one makes the
     * method read both "horoscope_type" and "position" from the launch extras, replacing the
     * position argument. Example: the type equals Monthly_horoscope ignoring case, so the title is
     * set, horoDataType becomes Monthly, a MonthlyHoroscopeFragment is built and the transaction
     * is added to back stack "home1".
     */
    private void setupFragmentScreen(String horo_type, String position, boolean isData) {
        // Shown here, not in onCreate, so the bar appears only once a horoscope screen has been
        // set up.
        mPsychicBar.setVisibility(View.VISIBLE);
        if (horo_type != null)
            horoscope_type = horo_type;
        else {
            Bundle bundle = getIntent().getExtras();
            horoscope_type = bundle.getString("horoscope_type");
            position = bundle.getString("position");
        }


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();


        Bundle args = new Bundle();
        // Only the daily case depends on the customer: groups 0 and 16 get the Today data type and
        // all other groups get Birthday.
        if (horoscope_type.equalsIgnoreCase(getString(R.string.Daily_horoscope))) {
            tv_toolbartitle.setText(getResources().getString(R.string.Daily_horoscope));
            if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                horoDataType = HoroscopeTypeEnum.Today;
            } else
                horoDataType = HoroscopeTypeEnum.Birthday;
            fragment = new DailyHoroscopeFragment();
        } else if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.Weekly_horoscope))) {
            tv_toolbartitle.setText(getResources().getString(R.string.Weekly_horoscope));
            horoDataType = HoroscopeTypeEnum.ThisWeek;
            fragment = new WeeklyLoveHoroscopeFragment();
        } else if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.Monthly_horoscope))) {
            tv_toolbartitle.setText(getResources().getString(R.string.Monthly_horoscope));
            horoDataType = HoroscopeTypeEnum.Monthly;
            fragment = new MonthlyHoroscopeFragment();
            // Monthly, love and yearly transactions are added to back stack "home1"; daily and
            // weekly transactions are not.
            ft.addToBackStack("home1");
        } else if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.love_horoscope))) {
            horoDataType = HoroscopeTypeEnum.LoveMonthly;
            tv_toolbartitle.setText(getResources().getString(R.string.love_horoscope));
            fragment = new LoveHoroscopeFragment();
            ft.addToBackStack("home1");
        } else if (horoscope_type.equalsIgnoreCase(getResources().getString(R.string.Yearly_horoscope))) {
            tv_toolbartitle.setText(getResources().getString(R.string.Yearly_horoscope));
            horoDataType = HoroscopeTypeEnum.CurrentYear;
            fragment = new YearlyHoroscopefragment();
            ft.addToBackStack("home1");
        }

        // Position, type string and data type are put into the arguments before the null check, so
        // they are built even when no fragment exists yet.
        args.putString("position", position);
        args.putString("horoscope_type", horoscope_type);
        args.putInt("horoDataType", horoDataType);
        // On a first call whose type matches no case, fragment is still null and nothing is
        // committed.
        if (fragment != null) {
            fragment.setArguments(args);
            // Custom animations are set before replace, so they apply to this replacement.
            ft.setCustomAnimations(R.anim.enter, R.anim.exit);
            ft.replace(R.id.horoscop_Container, fragment).commit();
            ft.addToBackStack("horo_activity");
        }

    }

    /**
     * Only the toolbar back image is registered with this listener, so other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgbtn_back) {
            // Sets the exit and enter animations, then closes the activity without the
            // BaseActivity restart that onBackPressed performs.
            overridePendingTransition(R.anim.exit, R.anim.enter);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        callGetStatusApi.setListener(this);
    }

    /**
     * Both branches restart BaseActivity in a cleared task instead of returning to whatever screen
     * was below. When StaticVarUtils.isBackgroundApp is set, the flag is reset, the application
     * context launches BaseActivity and finishAffinity closes the whole affinity stack. Otherwise
     * BaseActivity gets the "IsAppBackForYouTab" extra and only this activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (StaticVarUtils.isBackgroundApp) {
            StaticVarUtils.isBackgroundApp = false;
            Intent intent = new Intent(getApplicationContext(), BaseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            Intent intent = new Intent(context, BaseActivity.class);
            intent.putExtra("IsAppBackForYouTab", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Callback from a hosted fragment. The int argument is not used, and the string is passed as
     * the type, so the launch extras are not read.
     */
    @Override
    public void setFragment(int i, String s, String position, boolean isData) {
        setupFragmentScreen(s, position, isData);
    }

    /**
     * Requests the psychic list and, on success, fills the bar and attaches every click handler
     * for the first result. With isLoadershow true the spinner is shown here and hidden in both
     * onSuccess and onFailure; getStatus passes false so its reloads happen without a spinner.
     */
    private void getPsychicList(final boolean isLoadershow) {
        if (isLoadershow) {
            progressBarHandler.show();
        }

        String customer_id = "";
        // The customer id stays empty unless the stored tokens hold a non-empty userId.
        if (!AppPreferences.getTokens(context).userId.equals("")) {
            customer_id = AppPreferences.getTokens(context).userId;
        }

        // All six search options are empty strings.
        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        // Request page 1 with the shown fixed paging and sort arguments. Only results.get(0) is
        // used anywhere after this, so an empty results list leaves the bar as it was.
        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(customer_id, "", "", "", searchOptionsBean, 1,
                1005,
                0, 0, 12, "");

        GetPsychicsListRequest.getInstance().send(getApplicationContext(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel responseApi) {
                if (isLoadershow) {
                    progressBarHandler.hide();
                }
                // The spinner is hidden before this early return, so an empty list does not leave
                // it on screen, and the earlier response and bar contents stay as they were.
                if (responseApi.results == null || responseApi.results.isEmpty()) {
                    return;
                }
                response = responseApi;
                extIds = String.valueOf(response.results.get(0).extId);
                mPsychicBarNameTv.setText(response.results.get(0).lineName);
                chatStatus = response.results.get(0).chatStatus;
                lineStatus = response.results.get(0).lineStatus;
                final float basePrice = response.results.get(0).basePrice;
                // Asks for live status of the featured psychic; the result arrives later through
                // getStatusResult.
                callGetStatusApi.CallGetStatusApi(extIds);
                // Stored before any status result can arrive, so getStatus can find the matching
                // entry.
                tempextId = response.results.get(0).extId;
                final List<PsychicListResponseModel.ResultsBean> mPsychicListArrayList = response.results;
                // The discount comes from the psychic's group. It is used only when it is non-zero
                // and PsychicsListFragment.isNewCustomer is true; any other case shows the regular
                // prices.
                float discountprice = PsychicsDiscountPrice.getDiscountPrice(mPsychicListArrayList.get(0).groupId);
                if (discountprice == 0 || !PsychicsListFragment.isNewCustomer) {
                    // Exact float equality decides whether there is a customer-specific price.
                    // Example: basePrice 3.99 and customerPrice 3.99 show only "$3.99". With
                    // customerPrice 2.99 both "$3.99" and "$2.99" are shown.
                    if (mPsychicListArrayList.get(0).customerPrice == mPsychicListArrayList.get(0).basePrice) {
                        mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRate.setVisibility(View.INVISIBLE);
                        // The %.2f pattern rounds to two decimals, so a base price of 3.5 is shown
                        // as "$3.50".
                        mPsychicBarCallRateTv.setText("$" + String.format("%.2f", basePrice));
                    } else {
                        float cost = mPsychicListArrayList.get(0).customerPrice;
                        mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRate.setVisibility(View.VISIBLE);
                        mPsychicBarDiscountRateTvMin.setVisibility(View.VISIBLE);
                        mPsychicBarCallRateTv.setText("$" + String.format("%.2f", basePrice));
                        mPsychicBarDiscountRate.setText("$" + String.format("%.2f", cost));
                    }
                } else {
                    mPsychicBarCallRateTv.setVisibility(View.VISIBLE);
                    mPsychicBarCallRateTvMin.setVisibility(View.VISIBLE);
                    mPsychicBarDiscountRate.setVisibility(View.VISIBLE);
                    mPsychicBarDiscountRateTvMin.setVisibility(View.VISIBLE);
                    mPsychicBarCallRateTv.setText("$" + String.format("%.2f", basePrice));
                    mPsychicBarDiscountRate.setText("$" + String.format("%.2f", discountprice));
                    mPsychicBarCallRateTv.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mPsychicBarCallRateTvMin.setPaintFlags(mPsychicBarCallRateTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // Busy wins over online, and online wins over offline, checked across both phone
                // line and chat. An unmatched status leaves availablityStatus empty.
                availablityStatus = "";
                if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                    availablityStatus = "busy";
                } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                    availablityStatus = "online";
                } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                    availablityStatus = "offline";
                }


                // Picks the chat button in this order: the direct-message icon when direct
                // messaging is enabled, the psychic is offline and messageStatus is "available";
                // the chat icon when chat is enabled, the psychic is online and chatStatus is
                // "available"; hidden for groups 0 and 16; the direct-message icon for other
                // groups whenever direct messaging is enabled and messages are available, whatever
                // the status; hidden otherwise. Example: a busy psychic with messages available
                // shows nothing for group 0 and the direct-message icon for other groups.
                if (mPsychicListArrayList.get(0).isDirectMessageEnabled && availablityStatus.equalsIgnoreCase("offline") && mPsychicListArrayList.get(0).messageStatus.equalsIgnoreCase("available")) {
                    mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    mPsychicBarChatButton.setVisibility(View.VISIBLE);
                } else if (mPsychicListArrayList.get(0).isChatEnabled && availablityStatus.equalsIgnoreCase("online") && chatStatus.equalsIgnoreCase("available")) {
                    mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_chat_botton));
                    mPsychicBarChatButton.setVisibility(View.VISIBLE);
                } else if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                    mPsychicBarChatButton.setVisibility(View.GONE);
                } else if (mPsychicListArrayList.get(0).isDirectMessageEnabled && mPsychicListArrayList.get(0).messageStatus.equalsIgnoreCase("available")) {
                    mPsychicBarChatButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dm_icon_img));
                    mPsychicBarChatButton.setVisibility(View.VISIBLE);
                } else {
                    mPsychicBarChatButton.setVisibility(View.GONE);
                }


                // The call button is always shown; only its icon changes. A non-zero place in
                // queue shows the in-queue icon. Otherwise the talk icon appears only when
                // lineStatus is exactly "Available", matching case, and the offline talk icon
                // appears in every other case.
                if (mPsychicListArrayList.get(0).customerPlaceInQueue == 0) {
                    if (mPsychicListArrayList.get(0).lineStatus.equals("Available")) {
                        mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_talk_botton));
                        mPsychicBarCallButton.setVisibility(View.VISIBLE);
                    } else {
                        mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.talk_offline_icon));
                        mPsychicBarCallButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPsychicBarCallButton.setImageDrawable(context.getResources().getDrawable(R.drawable.in_queue_cta));
                    mPsychicBarCallButton.setVisibility(View.VISIBLE);
                }


                // Loads the fourth entry of the images list, index 3, into the round image. It is
                // cropped to fit, and the blank image is shown while loading and on error.
                Picasso.with(context)
                        .load(response.results.get(0).images.get(3))
                        .placeholder(R.drawable.psychicimg_blank)
                        .error(R.drawable.psychicimg_blank)
                        .centerCrop()
                        .noFade()
                        .fit()
                        .into(mPsychicBarImageView);

                // Tapping anywhere on the bar opens the bio screen with the whole first result
                // copied into extras. Any exception while doing this is caught and ignored, so the
                // tap then does nothing.
                mPsychicBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            // Sets the filter back-handling preference before the bio screen
                            // opens.
                            sharedPreference.setIsFilterBackHandling(true);

                            Intent intent = new Intent(context, PsychicsBioActivity.class);
                            intent.putExtra("isSearch", false);
                            intent.putExtra("isFromChat", false);
                            intent.putExtra("isFromList", false);
                            intent.putExtra("isFromMyReading", false);
                            intent.putExtra("isFromHoroscopeScreen", true);
                            intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                            intent.putExtra("lineName", response.results.get(0).lineName);
                            intent.putExtra("tools", response.results.get(0).tools);
                            intent.putExtra("skills", response.results.get(0).skills);
                            intent.putExtra("specialities", response.results.get(0).specialities);
                            intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                            intent.putExtra("usp", response.results.get(0).usp);
                            intent.putExtra("messageStatus", response.results.get(0).messageStatus);
                            intent.putExtra("basePrice", response.results.get(0).basePrice);
                            intent.putExtra("style", response.results.get(0).style);
                            intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                            intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                            intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                            intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                            intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                            intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                            intent.putExtra("isFavorite", response.results.get(0).isFavorite);
                            intent.putExtra("isCustomerPick", response.results.get(0).isCustomerPick);
                            intent.putExtra("isStaffPick", response.results.get(0).isStaffPick);
                            intent.putExtra("isRisingStar", response.results.get(0).isRisingStar);
                            intent.putExtra("isElitePsychic", response.results.get(0).isElitePsychic);
                            intent.putExtra("isNewPsychic", response.results.get(0).isNewPsychic);
                            intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                            intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                            intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                            intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                            intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                            intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                            intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                            intent.putExtra("groupId", response.results.get(0).groupId);
                            // Sets the shared screen identifier before launch. "horoscope banner"
                            // matches none of the names the chat and call handlers compare
                            // against, so while it stays set those handlers send no CTATapped
                            // event.
                            StaticVarUtils.screenIdentifier = "horoscope banner";
                            intent.putExtra("isNewNcFlow", 2);
                            sharedPreference.setIsAPPBackPsyBio(false);
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });

                // Chat or direct-message tap. It builds a ctaBundle analytics event, then sends
                // groups 0 and 16 to account setup and other customers to either the NMO alert,
                // payment-method setup or the chat screen.
                mPsychicBarChatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payment flags are read at tap time, so a card or PayPal added since the
                        // bar was filled is taken into account.
                        isPaypal = sharedPreference.getIsPaypal();
                        isCard = sharedPreference.getIsCard();

                        Bundle ctaBundle = new Bundle();
                        // A non-empty chatStatus other than "Available" marks the event as a
                        // direct-message CTA. An empty chatStatus records whether the psychic is a
                        // favourite instead.
                        if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                            if (!response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                ctaBundle.putString("eventMessage", "DM_CTA_Clicked");
                                ctaBundle.putString("CTA_text", "message");
                            }
                        } else {
                            if (response.results.get(0).isFavorite)
                                ctaBundle.putString("psychic_favorite", "Yes");
                            else
                                ctaBundle.putString("psychic_favorite", "No");
                        }

                        // Builds the tier label. Example: a stored tier of "Gold" gives "kr gold",
                        // and "non-kr" in any case stays "non-kr".
                        String uSerTier = "non-kr";
                        if (!sharedPreference.getkarmaTier().equalsIgnoreCase("non-kr"))
                            uSerTier = "kr " + sharedPreference.getkarmaTier().toLowerCase();

                        ctaBundle.putString("user_tier", uSerTier);
                        ctaBundle.putString("cta_type", "button");
                        ctaBundle.putString("source_type", "app_android");


                        // Customer groups 0 and 16 go through the new-customer sign-up flow
                        if (sharedPreference.getCustGroup() != 0 && sharedPreference.getCustGroup() != 16) {
                            // Logs a chat event when chatStatus is "Available" and a
                            // direct-message event otherwise. Nothing is logged when chatStatus is
                            // empty.
                            if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "zodiac_compatibility_chat");
                                    Logs.logEvent(context, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "zodiac_compatibility_dm");
                                    Logs.logEvent(context, bundle);
                                }
                            }

                            // When the static NMO flag is already set, the funding check, the
                            // analytics event and the alert happen without any customer-detail
                            // request.
                            if (TwilioApplication.isNmo) {
                                // The funding status is judged against the psychic's
                                // customerPrice.
                                if (Logs.isFundAvailable(context, mPsychicListArrayList.get(0).customerPrice)) {
                                    ctaBundle.putString("funding_status", "funding sufficient");
                                } else
                                    ctaBundle.putString("funding_status", "funding insufficient");

                                Logs.newMixpanelEvent(context, ctaBundle);
                                nmoAlertPopUp.alertShow();
                            } else {
                                if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                    if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("eventMessage", "ec_chat_message_list");
                                        Logs.logEvent(context, bundle);
                                        Log.e("loca", "" + StaticVarUtils.screenIdentifier);
                                        Log.e("screenName", "" + BottomBarHolderActivity.screenName1);

                                        // The CTA location comes from the shared screen identifier
                                        // through exact, case-sensitive matches. Any other value,
                                        // including the value set by the bar tap, sends no
                                        // CTATapped event.
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                            CTATapped("daily horoscopes", "chat");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                            CTATapped("weekly horoscopes", "chat");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                            CTATapped("monthly horoscopes", "chat");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                            CTATapped("love horoscopes", "chat");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                            CTATapped("yearly horoscopes", "chat");
                                        }

                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("eventMessage", "ec_dm_message_list");
                                        Logs.logEvent(context, bundle);
                                        if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                            CTATapped("daily horoscopes", "message");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                            CTATapped("weekly horoscopes", "message");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                            CTATapped("monthly horoscopes", "message");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                            CTATapped("love horoscopes", "message");
                                        } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                            CTATapped("yearly horoscopes", "message");
                                        }

                                    }
                                }
                                // Fetches the customer's payment settings asynchronously. A
                                // server-side nmo flag leads to the same alert as the static flag;
                                // otherwise the funding event is sent and the payment state
                                // decides the next screen.
                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel paySettingResponse) {
                                        if (paySettingResponse.nmo) {
                                            if (Logs.isFundAvailable(context, mPsychicListArrayList.get(0).customerPrice)) {
                                                ctaBundle.putString("funding_status", "funding sufficient");
                                            } else
                                                ctaBundle.putString("funding_status", "funding insufficient");
                                            Logs.newMixpanelEvent(context, ctaBundle);
                                            nmoAlertPopUp.alertShow();
                                        } else {

                                            if (Logs.isFundAvailable(context, response.results.get(0).customerPrice)) {
                                                ctaBundle.putString("funding_status", "funding sufficient");
                                            } else
                                                ctaBundle.putString("funding_status", "funding insufficient");
                                            Logs.newMixpanelEvent(context, ctaBundle);


                                            // The two conditions are exact opposites, so one of
                                            // them always runs. Example: no PayPal, no card and a
                                            // balance of 0 opens payment-method setup; a card,
                                            // PayPal, or any non-zero balance opens the chat.
                                            if (!isPaypal && !isCard && paySettingResponse.availableDollarBalance == 0) {
                                                Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                                intent.putExtra("isFisrtPsychic", true);
                                                intent.putExtra("isCard", true);
                                                intent.putExtra("position", 0);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                            } else if (isCard || isPaypal || paySettingResponse.availableDollarBalance != 0.00) {
                                                moveChatScreen();
                                            }

                                        }
                                    }

                                    @Override
                                    public void isNmoUser(boolean isNmo) {
                                    }
                                });
                            }

                        } else {
                            // Groups 0 and 16 get the same chat or direct-message logging with
                            // "nc_" events, then always go to account setup, whatever their
                            // payment state.
                            if (!Validation.isEmptyString(response.results.get(0).chatStatus)) {
                                if (response.results.get(0).chatStatus.equalsIgnoreCase("Available")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "nc_chat_message_list");
                                    Logs.logEvent(context, bundle);
                                    Log.e("loca", "" + StaticVarUtils.screenIdentifier);
                                    Log.e("screenName", "" + BottomBarHolderActivity.screenName1);

                                    if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                        CTATapped("daily horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                        CTATapped("weekly horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                        CTATapped("monthly horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                        CTATapped("love horoscopes", "chat");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                        CTATapped("yearly horoscopes", "chat");
                                    }

                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("eventMessage", "nc_dm_message_list");
                                    Logs.logEvent(context, bundle);
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                        CTATapped("daily horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                        CTATapped("weekly horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                        CTATapped("monthly horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                        CTATapped("Love Horoscopes", "message");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                        CTATapped("yearly horoscopes", "message");
                                    }

                                }
                            }
                            // New customers skip the funding check and are always reported as "new
                            // customer".
                            ctaBundle.putString("funding_status", "new customer");
                            Logs.newMixpanelEvent(context, ctaBundle);


                            // The whole first result is passed as JSON as well as field by field.
                            Intent intent = new Intent(context, SetupAccountActivityNC.class);
                            intent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                            // Confirmation type 0 when the line is available and 2 otherwise, even
                            // though this is the chat path. An empty lineStatus leaves the extra
                            // out.
                            if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                if (response.results.get(0).lineStatus.equalsIgnoreCase("Available"))
                                    intent.putExtra("nc_confirmation_type", 0);
                                else
                                    intent.putExtra("nc_confirmation_type", 2);
                            }
                            intent.putExtra("extId", String.valueOf(response.results.get(0).extId));
                            intent.putExtra("lineName", response.results.get(0).lineName);
                            intent.putExtra("image", response.results.get(0).images.get(0));
                            intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                            intent.putExtra("lineName", response.results.get(0).lineName);
                            intent.putExtra("tools", response.results.get(0).tools);
                            intent.putExtra("skills", response.results.get(0).skills);
                            intent.putExtra("specialities", response.results.get(0).specialities);
                            intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                            intent.putExtra("usp", response.results.get(0).usp);
                            intent.putExtra("basePrice", response.results.get(0).basePrice);
                            intent.putExtra("style", response.results.get(0).style);
                            intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                            intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                            intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                            intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                            intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                            intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                            intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                            intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                            intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                            intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                            intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                            intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                            intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                            intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                            intent.putExtra("groupId", response.results.get(0).groupId);
                            // The pending promo code is passed along and then cleared, so it goes
                            // with only the first setup launch after it is set.
                            intent.putExtra("promoCode", TwilioApplication.promoCode);
                            TwilioApplication.promoCode = "";
                            intent.putExtra("isNewNcFlow", 2);

                            intent.putExtra("BackHandling", true);
                            // Marks the sign-up as coming from chat. The call handler sets
                            // isChatFromNC to false instead.
                            sharedPreference.setIsSignUpChatFlow(true);
                            StaticVarUtils.isChatFromNC = true;
                            context.startActivity(intent);
                        }
                    }
                });

                // Call tap. Groups 0 and 16 go to account setup with a call confirmation type;
                // other customers go through the NMO check, then payment-method setup or a
                // CallHandler for the featured psychic.
                mPsychicBarCallButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPaypal = sharedPreference.getIsPaypal();
                        isCard = sharedPreference.getIsCard();
                        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
                            Intent intent = new Intent(context, SetupAccountActivityNC.class);
                            intent.putExtra("psychic_details", new Gson().toJson(response.results.get(0)));
                            // Confirmation type 1 when the line is available and 3 otherwise. An
                            // empty lineStatus leaves out both the extra and the CTA event.
                            if (!Validation.isEmptyString(response.results.get(0).lineStatus)) {
                                if (response.results.get(0).lineStatus.equalsIgnoreCase("Available"))
                                    intent.putExtra("nc_confirmation_type", 1);
                                else
                                    intent.putExtra("nc_confirmation_type", 3);

                                if (response.results.get(0).lineStatus.equalsIgnoreCase("Available")) {
                                    Log.e("loca", "" + StaticVarUtils.screenIdentifier);
                                    Log.e("screenName", "" + BottomBarHolderActivity.screenName1);
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                        CTATapped("daily horoscopes", "talk");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                        CTATapped("weekly horoscopes", "talk");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                        CTATapped("monthly horoscopes", "talk");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                        CTATapped("love horoscopes", "talk");
                                    } else if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                        CTATapped("yearly horoscopes", "talk");
                                    }

                                } else {
                                    // These are separate if statements, not an else-if chain, but
                                    // the identifier can equal only one name, so at most one
                                    // callback event is sent.
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Daily Horoscope")) {
                                        CTATapped("daily horoscopes", "callback");
                                    }
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Weekly Horoscope")) {
                                        CTATapped("weekly horoscopes", "callback");
                                    }
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Monthly Horoscope")) {
                                        CTATapped("monthly horoscopes", "callback");
                                    }
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Love Horoscopes")) {
                                        CTATapped("love horoscopes", "callback");
                                    }
                                    if (StaticVarUtils.screenIdentifier.contentEquals("Yearly Horoscope")) {
                                        CTATapped("yearly horoscopes", "callback");
                                    }
                                }
                            }
                            intent.putExtra("extId", String.valueOf(response.results.get(0).extId));
                            intent.putExtra("lineName", response.results.get(0).lineName);
                            intent.putExtra("image", response.results.get(0).images.get(0));
                            intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
                            intent.putExtra("lineName", response.results.get(0).lineName);
                            intent.putExtra("tools", response.results.get(0).tools);
                            intent.putExtra("skills", response.results.get(0).skills);
                            intent.putExtra("specialities", response.results.get(0).specialities);
                            intent.putExtra("totalReadings", response.results.get(0).totalReadings);
                            intent.putExtra("usp", response.results.get(0).usp);
                            intent.putExtra("basePrice", response.results.get(0).basePrice);
                            intent.putExtra("style", response.results.get(0).style);
                            intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
                            intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
                            intent.putExtra("chatStatus", response.results.get(0).chatStatus);
                            intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
                            intent.putExtra("lineStatus", response.results.get(0).lineStatus);
                            intent.putExtra("customerPrice", response.results.get(0).customerPrice);
                            intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
                            intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
                            intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
                            intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
                            intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
                            intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
                            intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
                            intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
                            intent.putExtra("groupId", response.results.get(0).groupId);
                            intent.putExtra("promoCode", TwilioApplication.promoCode);
                            TwilioApplication.promoCode = "";
                            intent.putExtra("isNewNcFlow", 2);
                            intent.putExtra("BackHandling", true);
                            StaticVarUtils.isChatFromNC = false;
                            context.startActivity(intent);
                        } else {
                            // The call path does not send the funding analytics event that the
                            // chat path sends before showing the alert.
                            if (TwilioApplication.isNmo) {
                                nmoAlertPopUp.alertShow();
                            } else {
                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel paySettingResponse) {
                                        if (paySettingResponse.nmo) {
                                            nmoAlertPopUp.alertShow();
                                        } else {
                                            if (!isPaypal && !isCard && paySettingResponse.availableDollarBalance == 0) {
                                                Intent intent = new Intent(context, ChoosePaymentMethodActivity.class);
                                                intent.putExtra("isFisrtPsychic", true);
                                                intent.putExtra("isCard", true);
                                                intent.putExtra("position", 0);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                                            } else if (isCard || isPaypal || paySettingResponse.availableDollarBalance != 0.00) {
                                                // These shared identifiers are set just before the
                                                // CallHandler is built, which is the only point in
                                                // this class that assigns them.
                                                StaticVarUtils.screenIdentifier = "Horoscope Page";
                                                StaticVarUtils.callHandlerIdentifier = "callback_from_horos";
                                                StaticVarUtils.backscreenIdentifier = "Horoscope";
                                                // A psychic with no queue place gets the
                                                // two-argument CallHandler; a non-zero place adds
                                                // true as the third argument.
                                                if (response.results.get(0).customerPlaceInQueue == 0) {
                                                    new CallHandler(HoroscopDailyActivity.this, response.results.get(0));
                                                } else {
                                                    new CallHandler(HoroscopDailyActivity.this, response.results.get(0), true);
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


            // On failure only the spinner is hidden; the bar keeps its earlier contents and
            // handlers, or stays unfilled on the first load.
            @Override
            public void onFailure(int errorCode, VolleyError error) {
                if (isLoadershow) {
                    progressBarHandler.hide();
                }
            }
        });
    }

    /**
     * Sends a CTA_Tapped analytics event for a bottom-banner button. sourceScreen names the
     * horoscope screen, and ctaContent is "chat", "message", "talk" or "callback".
     */
    private void CTATapped(String sourceScreen, String ctaContent) {
        Bundle ctaTapped = new Bundle();
        ctaTapped.putString("eventMessage", "CTA_Tapped");
        ctaTapped.putString("cta_type", "button");
        ctaTapped.putString("cta_content", ctaContent);
        ctaTapped.putString("cta_position", "bottom banner");
        ctaTapped.putString("cta_location", sourceScreen);
        // The application context is used here instead of the activity.
        Logs.newMixpanelEvent(getApplicationContext(), ctaTapped);
    }

    /**
     * Opens the chat screen for the featured psychic using the stored response. It is reached only
     * from the chat handler, which exists only after a non-empty list was received, so
     * results.get(0) exists.
     */
    private void moveChatScreen() {
        // Sets the shared logging identifier before the chat screen opens.
        StaticVarUtils.logglyScreenIdentifier = "HoroscopeDailyActivity -> HoroscopeBanner";
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("extId", String.valueOf(response.results.get(0).extId));
        intent.putExtra("lineName", response.results.get(0).lineName);
        intent.putExtra("image", response.results.get(0).images.get(0));
        intent.putExtra("extIds", String.valueOf(response.results.get(0).extId));
        intent.putExtra("lineName", response.results.get(0).lineName);
        intent.putExtra("tools", response.results.get(0).tools);
        intent.putExtra("skills", response.results.get(0).skills);
        intent.putExtra("specialities", response.results.get(0).specialities);
        intent.putExtra("totalReadings", response.results.get(0).totalReadings);
        intent.putExtra("usp", response.results.get(0).usp);
        intent.putExtra("basePrice", response.results.get(0).basePrice);
        intent.putExtra("style", response.results.get(0).style);
        intent.putExtra("serviceStartYear", response.results.get(0).serviceStartYear);
        intent.putStringArrayListExtra("images", (ArrayList<String>) response.results.get(0).images);
        intent.putExtra("chatStatus", response.results.get(0).chatStatus);
        intent.putExtra("isChatEnabled", response.results.get(0).isChatEnabled);
        intent.putExtra("lineStatus", response.results.get(0).lineStatus);
        intent.putExtra("customerPrice", response.results.get(0).customerPrice);
        intent.putExtra("messageStatusDisplay", response.results.get(0).messageStatusDisplay);
        intent.putExtra("peopleInQueue", response.results.get(0).peopleInQueue);
        intent.putExtra("estimatedWaitTime", response.results.get(0).estimatedWaitTime);
        intent.putExtra("isQueueEmpty", response.results.get(0).isQueueEmpty);
        intent.putExtra("isQueueFull", response.results.get(0).isQueueFull);
        intent.putExtra("onBreakMinutes", response.results.get(0).onBreakMinutes);
        intent.putExtra("customerPlaceInQueue", response.results.get(0).customerPlaceInQueue);
        intent.putExtra("isOfflineMessageBlocked", response.results.get(0).isOfflineMessageBlocked);
        context.startActivity(intent);
    }


    /**
     * Receives status results requested in onSuccess. A null response is ignored.
     */
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel response) {

        if (response != null) {
            getStatus(response);
        }
    }

    /**
     * Updates the status fields from the status data and reloads the list when the featured
     * psychic is busy or offline. The first entry's statuses are written first, even when its
     * extId differs from tempextId. Each entry whose extId equals tempextId then overwrites them.
     * Example: a matching entry with lineStatus "OnBreak" gives "busy", so getPsychicList(false)
     * rebinds the bar without a spinner and the loop stops.
     */
    private void getStatus(GetPsychicStatusResponseModel response) {
        // A null or empty data list changes nothing and triggers no reload.
        if (response.data != null && response.data.size() != 0) {
            List<GetPsychicStatusResponseModel.DataBean> mPsychicListArrayList = response.data;
            chatStatus = response.data.get(0).chatStatus;
            lineStatus = response.data.get(0).lineStatus;

            if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                availablityStatus = "busy";
            } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                availablityStatus = "online";
            } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                availablityStatus = "offline";
            }
            for (int i = 0; i < response.data.size(); i++) {
                if (tempextId == response.data.get(i).extId) {
                    chatStatus = response.data.get(i).chatStatus;
                    lineStatus = response.data.get(i).lineStatus;

                    // If the matching entry fits none of the three states, availablityStatus keeps
                    // its earlier value, so an earlier "busy" or "offline" still triggers the
                    // reload.
                    if (lineStatus.equalsIgnoreCase("OnCall") || lineStatus.equalsIgnoreCase("OnBreak") || chatStatus.equalsIgnoreCase("OnCall") || chatStatus.equalsIgnoreCase("OnBreak")) {
                        availablityStatus = "busy";
                    } else if (lineStatus.equalsIgnoreCase("Available") || chatStatus.equalsIgnoreCase("Available")) {
                        availablityStatus = "online";
                    } else if (lineStatus.equalsIgnoreCase("offline") || chatStatus.equalsIgnoreCase("offline")) {
                        availablityStatus = "offline";
                    }
                    // An "online" psychic stays in the bar. The loop continues, but only another
                    // entry with the same extId could still trigger a reload.
                    if (availablityStatus.equalsIgnoreCase("busy") || availablityStatus.equalsIgnoreCase("offline")) {
                        getPsychicList(false);
                        return;
                    }
                }
            }

        }

    }
}
