/*
 * Shows a daily horoscope for one zodiac sign inside a host activity and lets the user switch
 * sign, day and horoscope period. onCreateView reads the sign and day from the fragment arguments,
 * wires the views through init, and sends a request through SignupHoroscopeDtls. SetHorscopeData
 * renders the response into a WebView, and DataNotAvailable shows a placeholder there instead. The
 * fields horo_sign, Date and horoDataType are shared state: each tab, grid or startup path updates
 * the ones it changes and then sends a request, which copies their current values into the request
 * model. Picking weekly, monthly, love or yearly hands the sign and a title to the host activity
 * instead of loading here, while SetHoroSign and setFontStype only restyle the header and the day
 * tabs.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.HoroscopDailyActivity;
import com.jalneno.customerapp.adapters.HoroscopeGridAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.models.request_model.DailyHoroscopeRequestModel;
import com.jalneno.customerapp.models.response_model.DailyHoroscopeReponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.DailyHoroscopeRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.HoroscopeItem;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.SettingDotIconHide;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so the four period menus and the three day tabs
 * registered in init all go through the single onClick switch on view id.
 */
public class DailyHoroscopeFragment extends Fragment implements View.OnClickListener {
    ImageView horoscope_image;
     TextView mhoroscope_name;
    TextView mhoroscope_today;
    TextView mhoroscope_tommorow;
     TextView mhoroscope_yesterday;
     WebView mDailyWvDesc;
    LinearLayout mLayWeeklyMenu;
    LinearLayout mLayMonthlyMenu;
    LinearLayout mLayLoveMenu;
    LinearLayout mLayYearlyMenu;
     ImageView mdaily_weekly_icon;
     ImageView mdaily_monthly_icon;
     ImageView mdaily_love_icon;
     ImageView mdaily_yearly_icon;
     NestedScrollView scrollView;
    GridView gridView;
    HoroscopeGridAdapter horoscopeGridAdapter;
    TextView mTvHeader;
    /**
     * Holds one of the HoroscopeTypeEnum day values, or an int passed in the arguments. It is the
     * only value that tells the request which day is wanted, because Date is always set to today.
     */
    int horoDataType;
    /**
     * horoscope_type holds the title that moveNextScreen passes on. horo_sign is the uppercase
     * sign name that SetHoroSign compares exactly and that every request sends.
     */
    String horoscope_type = "",horo_sign;
    /**
     * Today's date as yyyy-MM-dd, in the device's default time zone. In expressions, Date names
     * this field; in new Date() and in declarations it still names java.util.Date.
     */
    String Date;
    /**
     * The sign items shown in the grid, taken from TwilioApplication. The position switch in the
     * click listener relies on their order.
     */
    private List<HoroscopeItem> gridArray;
    Activity context;
    /**
     * Shown when each request starts and hidden in both callbacks. Requests that overlap share
     * this one handler.
     */
    ProgressBarHandler progressBarHandler;
    /**
     * Read from the arguments. When true, onCreateView clears BaseActivity.horosNoti and requests
     * tomorrow after the first request has been sent.
     */
    boolean isOptipush;
    protected SharedPreference sharedPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.today_tomorrow_horoscope,
                container, false);
        context = getActivity();
        sharedPreference = new SharedPreference(context);
        progressBarHandler = new ProgressBarHandler(getActivity());
        init(view);
        // The sign arrives as a string under the key "position". A null sign skips SetHoroSign
        // below, but Todaydate still sends a request with it.
        horo_sign = getArguments().getString("position");
        isOptipush = getArguments().getBoolean("isOptipush", false);
        // performClick runs onClick at once, and the tomorrow branch sends a request. horo_sign
        // has already been read. Todaydate below then sends a second request, and horoDataType
        // stays Tomorrow for it, so either response shows tomorrow.
        if (getArguments().getBoolean("isTomorrow", false))
            mhoroscope_tommorow.performClick();
        // getInt returns 0 when the key is absent, so 0 means no type was passed and Today is
        // used. isTomorrow takes precedence over a passed horoDataType.
        if (getArguments().getBoolean("isTomorrow", false))
            horoDataType = HoroscopeTypeEnum.Tomorrow;
        else if (getArguments().getInt("horoDataType") != 0)
            horoDataType = getArguments().getInt("horoDataType");
        else
            horoDataType = HoroscopeTypeEnum.Today;

        if (horo_sign != null)
            SetHoroSign();

        // Sends the request with the horoDataType chosen just above, which is not necessarily
        // Today.
        Todaydate();
        gridArray = TwilioApplication.getHoroscopeItemList();
        horoscopeGridAdapter = new HoroscopeGridAdapter(getActivity(),
                R.layout.horoscope_grid_icon, gridArray);
        gridView.setAdapter(horoscopeGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The grid positions follow the zodiac order from ARIES to PISCES. Each branch
                // resets the tab to Today styling, and horoDataType is reset to Today before the
                // switch, so a newly picked sign is requested for today. A position of 12 or more
                // sends nothing.
                horoDataType = HoroscopeTypeEnum.Today;
                switch (position) {
                    case 0:
                        horo_sign = "ARIES";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 1:
                        horo_sign = "TAURUS";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 2:
                        horo_sign = "GEMINI";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 3:
                        horo_sign = "CANCER";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 4:
                        horo_sign = "LEO";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 5:
                        horo_sign = "VIRGO";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 6:
                        horo_sign = "LIBRA";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 7:
                        horo_sign = "SCORPIO";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 8:
                        horo_sign = "SAGITTARIUS";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 9:
                        horo_sign = "CAPRICORN";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 10:
                        horo_sign = "AQUARIUS";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;

                    case 11:
                        horo_sign = "PISCES";
                        SetHoroSign();
                        Todaydate();
                        setFontStype(1);
                        break;
                }

            }

        });

        // Scrolls to the top once more one second after the post in init. new Handler() binds to
        // the main looper because onCreateView runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 1000);

        // With isOptipush, a tomorrow request follows the one Todaydate already sent. Both
        // responses write into the same WebView, so whichever arrives last is shown. Otherwise
        // only the today screen view is logged here.
        if (isOptipush){
            BaseActivity.horosNoti = false;
            mGetTomorrowData();
        }else {
            MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getContext());
            mixpanelGlobalEvents.Screen_Viewed2("today", "daily horoscopes");
        }
        return view;
    }

    private void init(View view) {


        // The host toolbar changes are wrapped in try, so a host that lacks one of these views
        // only logs a stack trace and the fragment still loads.
        try {

            if (getActivity() != null) {

                ImageView ivSetting = getActivity().findViewById(R.id.btn_setting);
                ImageView ivLanding = getActivity().findViewById(R.id.btn_landing);
                ivLanding.setVisibility(View.GONE);
                ivSetting.setVisibility(View.GONE);

                // The back button is made visible only when the host is a BottomBarHolderActivity.
                if (getActivity() instanceof BottomBarHolderActivity) {

                    BottomBarHolderActivity activity = (BottomBarHolderActivity) getActivity();
                    View btnBack = activity.findViewById(R.id.btn_back_base);
                    btnBack.setVisibility(View.VISIBLE);

                }

                if(getActivity() instanceof BaseActivity){
                    SettingDotIconHide.getInstance().HideFromActivity((BaseActivity)getActivity());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // horoscope_type starts as the daily title. onClick overwrites it before each
        // moveNextScreen call.
        horoscope_type=getString(R.string.Daily_horoscope);
        // screenIdentifier is a static field, and it is set again each time this view is created.
        StaticVarUtils.screenIdentifier = "Daily Horoscope";




        // tv_title is looked up in the host activity outside the try block, so every host must
        // provide it.
        mTvHeader = (TextView) getActivity().findViewById(R.id.tv_title);
        mTvHeader.setText(getResources().getString(R.string.Daily_horoscope));
        mTvHeader.setTextSize(16f);

        mLayWeeklyMenu = (LinearLayout) view.findViewById(R.id.menu2);
        mLayMonthlyMenu = (LinearLayout) view.findViewById(R.id.menu3);
        mLayLoveMenu = (LinearLayout) view.findViewById(R.id.menu4);
        mLayYearlyMenu = (LinearLayout) view.findViewById(R.id.menu5);

        // The four period menus share onClick. Each one only navigates and never loads data here.
        mLayWeeklyMenu.setOnClickListener(this);
        mLayMonthlyMenu.setOnClickListener(this);
        mLayLoveMenu.setOnClickListener(this);
        mLayYearlyMenu.setOnClickListener(this);

        // SetHoroSignColor tints these four icons for each sign.
        mdaily_weekly_icon = (ImageView) view.findViewById(R.id.weekly_page_love_icon);
        mdaily_monthly_icon = (ImageView) view.findViewById(R.id.monthly_page_icon);
        mdaily_love_icon = (ImageView) view.findViewById(R.id.love_page_icon);
        mdaily_yearly_icon = (ImageView) view.findViewById(R.id.yearly_page_icon);

        horoscope_image = (ImageView) view.findViewById(R.id.horo_icon);
        mhoroscope_name = (TextView) view.findViewById(R.id.horo_sign_name);
        mhoroscope_yesterday = (TextView) view
                .findViewById(R.id.horoscope_yesterday);
        mhoroscope_yesterday.setOnClickListener(this);
        mhoroscope_today = (TextView) view.findViewById(R.id.horoscope_today);
        mhoroscope_today.setOnClickListener(this);
        mhoroscope_tommorow = (TextView) view
                .findViewById(R.id.horoscope_tomorrow);
        mhoroscope_tommorow.setOnClickListener(this);

        mDailyWvDesc = (WebView) view.findViewById(R.id.daily_desc);

        gridView = (GridView) view.findViewById(R.id.gridView1);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollview);
        // With FOCUS_BEFORE_DESCENDANTS, the scroll view itself is offered focus before its
        // children. This keeps a child such as the grid or the WebView from taking focus and being
        // scrolled into view.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Posted so that the scroll runs later on the UI thread, after the view is attached,
        // rather than now while it has no content size.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });



    }

    /**
     * Sends one horoscope request. A successful, non-null model is rendered through
     * SetHorscopeData. A failure shows a dialog whose Okay button finishes the host activity.
     */
    private void SignupHoroscopeDtls() {
        progressBarHandler.show();
        // A user with no stored user id is sent as "0".
        String userId = "0";
        if (!Validation.isEmptyString(AppPreferences.getTokens(getContext()).userId))
            userId = AppPreferences.getTokens(getContext()).userId;
        // The model takes the field values as they are at this moment, so later changes to
        // horoDataType or horo_sign do not alter a request already sent.
        DailyHoroscopeRequestModel model = new DailyHoroscopeRequestModel(userId, horo_sign, Date, horoDataType);

        DailyHoroscopeRequest.getInstance().send(getActivity(), model, new Listener<DailyHoroscopeReponseModel>() {
            @Override
            public void onSuccess(DailyHoroscopeReponseModel model) {
                progressBarHandler.hide();
                // A null model only hides the spinner, and the previous text stays on screen.
                if (model != null) {
                    SetHorscopeData(model);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                AppDialog appDialog = new AppDialog(getActivity());
                // The status code is appended straight after the message text. Okay finishes the
                // whole host activity, not just this fragment.
                appDialog.showAlertDialog("Server Unresponsive", "Response status code was unacceptable." + statusCode, "", "Okay", new ChatFragment.OnAlertOkClick() {
                    @Override
                    public void onClick() {
                        getActivity().finish();
                    }
                }, false);
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Date is refreshed on every click, including the menu items that only navigate.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Date = dateFormat.format(date);
        switch (view.getId()) {

            case R.id.menu2:

                // Each period menu sets its own title before navigating, and the current sign is
                // passed on unchanged.
                horoscope_type = getResources().getString(R.string.Weekly_horoscope);
                moveNextScreen(horo_sign);
                break;

            case R.id.menu3:
                horoscope_type = getResources().getString(R.string.Monthly_horoscope);
                moveNextScreen(horo_sign);
                break;

            case R.id.menu4:
                horoscope_type = getResources().getString(R.string.love_horoscope);
                moveNextScreen(horo_sign);
                break;

            case R.id.menu5:
                horoscope_type = getResources().getString(R.string.Yearly_horoscope);
                moveNextScreen(horo_sign);
                break;

            case R.id.horoscope_tomorrow:
                mGetTomorrowData();

                break;
            // Today and yesterday keep the current sign and change only horoDataType and the tab
            // style. Date is today's date in both cases.
            case R.id.horoscope_today:
                MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getContext());
                mixpanelGlobalEvents.Screen_Viewed2("today", "daily horoscopes");
                setFontStype(1);
                horoDataType = HoroscopeTypeEnum.Today;
                SignupHoroscopeDtls();
                break;
            case R.id.horoscope_yesterday:
                MixpanelGlobalEvents mixpanelGlobalEvents1 = new MixpanelGlobalEvents(getContext());
                mixpanelGlobalEvents1.Screen_Viewed2("yesterday", "daily horoscopes");
                setFontStype(2);
                horoDataType = HoroscopeTypeEnum.Yesterday;
                SignupHoroscopeDtls();
                break;

            case R.id.imgbtn_back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**
     * Shared by the tomorrow tab, the isTomorrow start and the isOptipush start. It logs the
     * tomorrow view, makes the tomorrow tab bold and requests the current sign with horoDataType
     * set to Tomorrow, while Date stays today's date.
     */
    private void mGetTomorrowData() {
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(getContext());
        mixpanelGlobalEvents.Screen_Viewed2("tomorrow", "daily horoscopes");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Date = dateFormat.format(date);
        horoDataType = HoroscopeTypeEnum.Tomorrow;
        setFontStype(3);
        SignupHoroscopeDtls();
    }

    /**
     * Passes the period title and the sign to the host's setFragment. Hosts other than
     * BaseActivity or HoroscopDailyActivity receive nothing, so the click has no effect there. The
     * parameter shadows the horo_sign field, and each caller passes the field's value.
     */
    private void moveNextScreen(String horo_sign) {

        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.setFragment(1, horoscope_type, horo_sign,false);

        } else if (getActivity() instanceof HoroscopDailyActivity) {
            HoroscopDailyActivity baseActivity = (HoroscopDailyActivity) getActivity();
            baseActivity.setFragment(1, horoscope_type, horo_sign,false);
        }

    }


    /**
     * Matches the uppercase sign name exactly. It sets the icon, a two-part header (the bold sign
     * name with "Daily", then "Horoscope") and the tint of the menu icons. The tint cycles red,
     * green, orange, dark green every four signs, so Aries, Leo and Sagittarius share red. An
     * unmatched name, such as "aries" in lower case, changes nothing, and a null horo_sign throws
     * on equals.
     */
    public void SetHoroSign() {

        if (horo_sign.equals("ARIES")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.aries));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Aries Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_red);

        } else if (horo_sign.equals("TAURUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.taurus));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Taurus Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_green);

        } else if (horo_sign.equals("GEMINI")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.gemini));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Gemini Daily</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_orange);
        } else if (horo_sign.equals("CANCER")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.cancer));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Cancer Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_darkgreen);

        } else if (horo_sign.equals("LEO")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.leo_icon));
            mhoroscope_name
                    .setText(Html.fromHtml("<font color=#343434><b>Leo Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_red);
        } else if (horo_sign.equals("VIRGO")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.virgo));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Virgo Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_green);

        } else if (horo_sign.equals("LIBRA")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.libra_icon));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Libra Daily</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_orange);

        } else if (horo_sign.equals("SCORPIO")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.scorpio));

            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Scorpio Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_darkgreen);


        } else if (horo_sign.equals("SAGITTARIUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.sagittarius));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Sagittarius Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_red);

        } else if (horo_sign.equals("CAPRICORN")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.capricorn));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Capricorn Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_green);

        } else if (horo_sign.equals("AQUARIUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.aquarius));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Aquarius Daily</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_orange);

        } else if (horo_sign.equals("PISCES")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.pisces));
            mhoroscope_name
                    .setText(Html
                            .fromHtml("<font color=#343434><b>Pisces Daily</b></font><font color=#45423E> Horoscope</font>"));

            if (getActivity() != null)
                SetHoroSignColor(R.color.color_horosign_darkgreen);
        }

    }

    /**
     * Renders only the first entry of horoscopeList. An empty list makes get(0) throw, the catch
     * below logs it, and the WebView keeps what it showed before.
     */
    private void SetHorscopeData(DailyHoroscopeReponseModel model) {
        try {
            if (model.horoscopeList.get(0).details != null) {
                // Top and bottom margins go back to zero, because DataNotAvailable may have set
                // them to 30.
                ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) mDailyWvDesc.getLayoutParams();
                ml.topMargin = 0;
                ml.bottomMargin = 0;
                mDailyWvDesc.setLayoutParams(ml);

                if (model.horoscopeList.get(0).details != null) {
                    // Turns each newline into a blank-line gap in HTML. For example, "Line
                    // one\nLine two" becomes "Line one<br/><br/>Line two".
                    String desc = model.horoscopeList.get(0).details.scope.replaceAll("\n", "<br/><br/>");

                    mDailyWvDesc.getSettings().setJavaScriptEnabled(true);
                    // With a null base URL, the string itself is loaded as the page. The style
                    // block sets the link colour, the asset font and justified text around desc.
                    mDailyWvDesc.loadDataWithBaseURL(null, "<style>a{color:#57BCC6;} " +
                            "@font-face {font-family: 'Font'; src: url(file:///android_asset/fonts/OpenSans-Regular.ttf} " +
                            "body { font-family: OpenSans-Regular;font-size: medium;text-align: justify;} </style>" +
                            "<font color='#414041'><font size='2.5'>" + desc + "</font>", "text/html", "utf-8", null);
                } else {
                    DataNotAvailable();
                }
            } else {
                DataNotAvailable();
            }


            // Runs on both the content path and the placeholder path, bringing the scroll view
            // back to the top after each response.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the text with a placeholder and indents the WebView by 30 on the top, bottom and
     * left. Margin layout params are in pixels.
     */
    private void DataNotAvailable() {
        ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) mDailyWvDesc.getLayoutParams();
        ml.topMargin = 30;
        ml.bottomMargin = 30;
        ml.leftMargin = 30;
        mDailyWvDesc.setLayoutParams(ml);
        mDailyWvDesc.loadDataWithBaseURL(null, "<font color='#414041'>" +
                "<font size='2.8'> No Content Available </font>", "text/html", "utf-8", null);
    }


    /**
     * Only Date is set to today. The request uses whatever horoDataType already holds, which lets
     * onCreateView load tomorrow or a passed type through this method.
     */
    private void Todaydate() {


        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Date = dateFormat.format(date);
        SignupHoroscopeDtls();


    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("FragmentCount", "Horoscope");
        // Scrolls to the top now and once more one second later, as onCreateView also does.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        Runnable myRunnable = new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        };
        Handler myHandler = new Handler();
        myHandler.postDelayed(myRunnable, 1000);

        // The back-key listener is set only for a user with a stored user id. Other users keep the
        // default back handling.
        if (!Validation.isEmptyString(AppPreferences.getTokens(getActivity()).userId)) {

            // getView is null when no view was created, and returning here skips the key listener.
            if (getView() == null) {
                return;
            }

            // OnKeyListener receives key events only while its view has focus, hence focusable in
            // touch mode and requestFocus.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            // Back key goes to the main screen instead of the previous one
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the key release is handled, so one press starts BaseActivity once.
                    // Returning true consumes the release, and the key-down event returns false.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                        Intent i = new Intent(getActivity(), BaseActivity.class);
                        startActivity(i);

                        return true;
                    } else

                        return false;
                }
            });
        }
    }


    /**
     * Tints all four period icons with one colour resource, resolved through ContextCompat against
     * the host activity.
     */
    private void SetHoroSignColor(int color_id) {

        if (getActivity() != null) {

            mdaily_weekly_icon.setColorFilter(ContextCompat.getColor(getActivity(), color_id));
            mdaily_monthly_icon.setColorFilter(ContextCompat.getColor(getActivity(), color_id));
            mdaily_love_icon.setColorFilter(ContextCompat.getColor(getActivity(), color_id));
            mdaily_yearly_icon.setColorFilter(ContextCompat.getColor(getActivity(), color_id));
        }

    }


    /**
     * 1 selects today, 2 selects yesterday and 3 selects tomorrow. All three tabs first get the
     * light font, then the chosen tab gets the bold font and black text. Any other value leaves
     * all three light.
     */
    private void setFontStype(int i) {

        mhoroscope_today.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));
        mhoroscope_yesterday.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));
        mhoroscope_tommorow.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));

        if (i == 1) {
            mhoroscope_today.setTextColor(Color.parseColor("#000000"));
            mhoroscope_today.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));
        } else if (i == 2) {

            mhoroscope_yesterday.setTextColor(Color.parseColor("#000000"));
            mhoroscope_yesterday.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));

        } else if (i == 3) {

            mhoroscope_tommorow.setTextColor(Color.parseColor("#000000"));
            mhoroscope_tommorow.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));

        }

    }


}
