/*
 * Shows one zodiac sign's monthly horoscope and lets the user switch sign, month and horoscope
 * type. onCreateView reads the sign and data type from the fragment arguments and binds the views
 * through init, then loads the current month. Each later trigger (a grid tap or a last/this/next
 * month tap) updates the shared fields horo_sign, Date and horoDataType before calling
 * SignupHoroscopeDtls. That method sends one request, and its success callback renders the
 * returned text into the WebView through SetHorscopeData, or shows a placeholder through
 * DataNotAvailable. The menu rows hand the current sign to the host activity so it can open the
 * daily, weekly, love or yearly screen.
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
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
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.HoroscopDailyActivity;
import com.jalneno.customerapp.adapters.HoroscopeGridAdapter;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows the monthly horoscope of the selected sign.
 */
public class MonthlyHoroscopeFragment extends Fragment implements View.OnClickListener {

    /**
     * Sign entries shown in the grid, taken from the list TwilioApplication returns; the click
     * handler treats positions 0 to 11 as the twelve signs in order.
     */
    private List<HoroscopeItem> gridArray;
    GridView gridView;
    ScrollView scrollView;
    HoroscopeGridAdapter horoscopeGridAdapter;
    ImageView horoscope_image;
    TextView mhoroscope_name, mLastMonth, mThisMonth, mNextMonth, mTvHeader;
    WebView mMonthlyDesc;
    Context context;
    /**
     * horo_sign is the upper-case sign name matched in SetHoroSign, and Date is the requested
     * month formatted "yyyy-MM"; both are read by SignupHoroscopeDtls when it builds each request.
     */
    String horo_sign, horoscope_type, Date;
    /**
     * Data type sent with each request: it starts from the "horoDataType" argument, and any of the
     * three month buttons sets it to HoroscopeTypeEnum.Monthly.
     */
    int horoDataType;
    protected SharedPreference sharedPreference;
    /**
     * Menu icons tinted with the current sign's colour by SetHoroSignColor; mdaily_icon also gets
     * a fixed tint in init before any sign is set.
     */
    ImageView mdaily_icon, mdaily_weekly_icon, mdaily_love_icon, mdaily_yearly_icon;
    LinearLayout mlayDailyMenu, mLayWeeklyMenu, mLayLoveMenu, mLayYearlyMenu;
    /**
     * Shown while a horoscope request is running and hidden in both the success and the failure
     * callback.
     */
    ProgressBarHandler progressBarHandler;

    @Override
    public void onResume() {
        super.onResume();

        if (!AppPreferences.getTokens(getActivity()).userId.equals("")) {
            View view = getView();
        }

    }

    /**
     * Inflates the layout, binds views, reads the arguments, then fetches the current month and
     * wires the sign grid. getArguments() must be non-null, or reading "position" throws.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.monthly_horoscope, container,
                false);
        // The activity is stored as the context for SharedPreference; later code mostly calls
        // getActivity() again directly.
        context = (Context) getActivity();
        sharedPreference = new SharedPreference(context);
        progressBarHandler = new ProgressBarHandler(getActivity());

        // init must run before the arguments are applied, because SetHoroSign and Todaydate write
        // into the views it binds.
        init(v);

        // The "position" argument carries the sign name string (for example "LEO"), not a grid
        // index.
        horo_sign = getArguments().getString("position");
        horoscope_type = getArguments().getString("horoscope_type");
        horoDataType = getArguments().getInt("horoDataType");

        // With no sign there is nothing to draw. Todaydate below still logs its event, but
        // SignupHoroscopeDtls returns early, so no request is sent.
        if (horo_sign != null) {
            SetHoroSign();
        }

        // Sets Date to the current month and starts the first request for the sign read above.
        Todaydate();

        // The adapter gets the shared list instance as it is returned; the grid reflects whatever
        // that list holds when the adapter is built.
        gridArray = TwilioApplication.getHoroscopeItemList();
        horoscopeGridAdapter = new HoroscopeGridAdapter(getActivity(),
                R.layout.horoscope_grid_icon, gridArray);
        gridView.setAdapter(horoscopeGridAdapter);
        // Tapping a sign swaps the header, reloads the current month and re-bolds the "this month"
        // label, because Todaydate always resets to the present month.
        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {

                // Each case first sets horo_sign, because SetHoroSign and the request both read
                // that field. For example, position 4 gives "LEO", so the header shows the Leo
                // icon and the red tint, and a request is sent for LEO and the current month. Any
                // position outside 0 to 11 does nothing.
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
                    default:
                        break;
                }
            }
        });

        return v;
    }

    /**
     * Binds this fragment's views and adjusts the host activity's toolbar. It reads views both
     * from the inflated layout and from getActivity(), so it needs an attached activity.
     */
    private void init(View v) {

        // The setting and landing buttons belong to the host activity. If either is missing, the
        // null result throws inside this try and only the hiding is skipped; the rest of init
        // still runs.
        try {

            if (getActivity() != null) {
                ImageView mSetting = getActivity().findViewById(R.id.btn_setting);
                ImageView mLanding = (ImageView) getActivity().findViewById(R.id.btn_landing);
                mLanding.setVisibility(View.GONE);
                mSetting.setVisibility(View.GONE);
                if (getActivity() instanceof BaseActivity) {
                    SettingDotIconHide.getInstance().HideFromActivity((BaseActivity)getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shared static screen name, set each time this view is created.
        StaticVarUtils.screenIdentifier = "Monthly Horoscope";
        mTvHeader = (TextView) getActivity().findViewById(R.id.tv_title);
        // The title view lives in the activity, not in this layout, so the header text changes for
        // the whole screen.
        mTvHeader.setText("" + getResources().getString(R.string.Monthly_horoscope));
        mTvHeader.setTextSize(16);
        gridView = (GridView) v.findViewById(R.id.gridView1);
        horoscope_image = (ImageView) v.findViewById(R.id.monthly_horo_icon);
        mhoroscope_name = (TextView) v.findViewById(R.id.monthly_horo_sign_name);

        mLastMonth = (TextView) v.findViewById(R.id.horoscope_mLast);
        mLastMonth.setOnClickListener(this);
        mThisMonth = (TextView) v.findViewById(R.id.horoscope_mThis);
        mThisMonth.setOnClickListener(this);
        mNextMonth = (TextView) v.findViewById(R.id.horoscope_mNext);
        mNextMonth.setOnClickListener(this);

        mMonthlyDesc = (WebView) v.findViewById(R.id.monthly_wv_desc);

        mdaily_icon = (ImageView) v.findViewById(R.id.daily_page_love_icon);
        mdaily_icon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_horoscope_arise));
        mdaily_weekly_icon = (ImageView) v.findViewById(R.id.weekly_page_icon);
        mdaily_love_icon = (ImageView) v.findViewById(R.id.love_page_icon);
        mdaily_yearly_icon = (ImageView) v.findViewById(R.id.yearly_page_icon);

        mlayDailyMenu = (LinearLayout) v.findViewById(R.id.menu1);
        mlayDailyMenu.setOnClickListener(this);

        mLayWeeklyMenu = (LinearLayout) v.findViewById(R.id.menu3);
        mLayWeeklyMenu.setOnClickListener(this);

        mLayLoveMenu = (LinearLayout) v.findViewById(R.id.menu4);
        mLayLoveMenu.setOnClickListener(this);

        mLayYearlyMenu = (LinearLayout) v.findViewById(R.id.menu5);
        mLayYearlyMenu.setOnClickListener(this);
        scrollView = (ScrollView) v.findViewById(R.id.scrollview);
        // Posting defers the scroll until after the first layout pass, when the ScrollView has
        // measured content to scroll.
        scrollView.post(new Runnable() {
            @Override
            public void run() {

                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });

    }

    /**
     * Handles the month labels and the four menu rows registered in init. Month taps re-fetch data
     * for the chosen month, and menu taps leave this screen through moveNextScreen.
     */
    @Override
    public void onClick(View v) {

        // A new Calendar is built on every click, so last and next are relative to today, not to
        // the month being shown. Tapping Last twice requests the same previous month both times.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM");

        switch (v.getId()) {

            case R.id.imgbtn_back:

                getActivity().getSupportFragmentManager().popBackStackImmediate();

                break;

            case R.id.horoscope_mLast:

                new MixpanelGlobalEvents(getContext()).Screen_Viewed2("last", "monthly horoscopes");


                // Calendar handles year rollover: if today is in January, subtracting one month
                // gives December of the year before, formatted as that year followed by "-12".
                c.add(Calendar.MONTH, -1);

                // This overwrites the shared Date field that SignupHoroscopeDtls reads, so it has
                // to happen before that call.
                Date = dateformat.format(c.getTime());
                horoDataType = HoroscopeTypeEnum.Monthly;

                setFontStype(2);
                SignupHoroscopeDtls();

                break;

            case R.id.horoscope_mThis:

                new MixpanelGlobalEvents(getContext()).Screen_Viewed2("this", "monthly horoscopes");


                // No offset is added, so this case requests the current month, the same value
                // Todaydate produces.
                Date = dateformat.format(c.getTime());
                horoDataType = HoroscopeTypeEnum.Monthly;
                setFontStype(1);
                SignupHoroscopeDtls();

                break;

            case R.id.horoscope_mNext:

                new MixpanelGlobalEvents(getContext()).Screen_Viewed2("next", "monthly horoscopes");

                c.add(Calendar.MONTH, 1);

                Date = dateformat.format(c.getTime());
                horoDataType = HoroscopeTypeEnum.Monthly;

                setFontStype(3);
                SignupHoroscopeDtls();

                break;

            // Each menu case stores the target type in horoscope_type before moveNextScreen, which
            // passes that field to the host activity.
            case R.id.menu1:
                horoscope_type = getResources().getString(R.string.Daily_horoscope);
                moveNextScreen(horo_sign);
                break;

            case R.id.menu3:

                horoscope_type = getResources().getString(R.string.Weekly_horoscope);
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

        }
    }

    /**
     * Logs a "this" view event, sets Date to the current month, and fetches it. The event fires
     * even when horo_sign is null and no request follows.
     */
    private void Todaydate() {

        new MixpanelGlobalEvents(getContext()).Screen_Viewed2("this", "monthly horoscopes");


        Date curDate = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM");
        Date = dateformat.format(curDate);

        SignupHoroscopeDtls();
    }

    /**
     * Sends one horoscope request built from the current userId, horo_sign, Date and horoDataType.
     * Because the fields are read at call time, callers must set them first.
     */
    private void SignupHoroscopeDtls() {

        // No sign means no request, so the progress bar is never shown and therefore never needs
        // hiding.
        if (horo_sign == null) {
            return;
        }

        progressBarHandler.show();

        byte[] data = horo_sign.getBytes();

        String userId = AppPreferences.getTokens(getActivity()).userId;

        // The userId comes fresh from AppPreferences on each call rather than being cached in a
        // field.
        DailyHoroscopeRequestModel dailyHoroscopeRequestModel = new DailyHoroscopeRequestModel(userId, horo_sign, Date, horoDataType);
        DailyHoroscopeRequest.getInstance().send(getActivity(), dailyHoroscopeRequestModel, new Listener<DailyHoroscopeReponseModel>() {

            @Override
            public void onSuccess(DailyHoroscopeReponseModel dataList) {

                progressBarHandler.hide();

                // A null response only hides the progress bar; the view keeps whatever content it
                // showed before.
                if (dataList != null) {

                    SetHorscopeData(dataList);
                }
            }

            @Override
            public void onFailure(int i, VolleyError volleyError) {

                // On failure the spinner is hidden and the WebView keeps its previous text; no
                // error is shown to the user.
                progressBarHandler.hide();

            }
        });
    }

    // Open the chosen horoscope type for the given sign
    private void moveNextScreen(String horo_sign) {


        // The first argument 1 and the type string are passed through unchanged. If the host is
        // neither activity type, nothing opens, but the scroll reset below still runs.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFragment(1, horoscope_type, horo_sign, false);

        } else if (getActivity() instanceof HoroscopDailyActivity) {

            ((HoroscopDailyActivity) getActivity()).setFragment(1, horoscope_type, horo_sign, false);

        }
        // Moves this fragment's scroll back to the top; it runs directly, with no post, because
        // the view is already laid out by then.
        scrollView.fullScroll(ScrollView.FOCUS_UP);

    }

    /**
     * Sets the header icon, the two-tone title and the menu tint for horo_sign. Colours cycle
     * every four signs, in the order red, green, orange, dark green. A name matching none of the
     * twelve branches leaves the header unchanged. horo_sign must be non-null here.
     */
    private void SetHoroSign() {

        if (horo_sign.equals("ARIES")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.aries));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Aries Monthly</b></font>" +
                    "<font color=#45423E> Horoscope</font>"));

            // The same resource is passed to every menu icon, so a sign's tint is shared by all
            // four rows.
            SetHoroSignColor(R.color.color_horosign_red);

        } else if (horo_sign.equals("TAURUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.taurus));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Taurus Monthly</b></font>" +
                    "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_green);

        } else if (horo_sign.equals("GEMINI")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.gemini));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Gemini Monthly</b></font>" +
                    "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_orange);

        } else if (horo_sign.equals("CANCER")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.cancer));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Cancer Monthly</b></font>" +
                    "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_darkgreen);

        } else if (horo_sign.equals("LEO")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.leo_icon));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Leo Monthly</b></font>" +
                    "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_red);

        } else if (horo_sign.equals("VIRGO")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.virgo));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Virgo Monthly</b></font>" +
                    "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_green);

        } else if (horo_sign.equals("LIBRA")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.libra_icon));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Libra Monthly</b></font>" +
                    "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_orange);

        } else if (horo_sign.equals("SCORPIO")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.scorpio));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Scorpio Monthly</b></font>" +
                    "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_darkgreen);

        } else if (horo_sign.equals("SAGITTARIUS")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.sagittarius));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Sagittarius Monthly" +
                    "</b></font>" + "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_red);

        } else if (horo_sign.equals("CAPRICORN")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.capricorn));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Capricorn Monthly" +
                    "</b></font>" + "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_green);

        } else if (horo_sign.equals("AQUARIUS")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.aquarius));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Aquarius Monthly</b>" +
                    "</font>" + "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_orange);

        } else if (horo_sign.equals("PISCES")) {

            horoscope_image.setImageDrawable(getActivity().getResources()
                    .getDrawable(R.drawable.pisces));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Pisces Monthly</b>" +
                    "</font>" + "<font color=#45423E> Horoscope</font>"));

            SetHoroSignColor(R.color.color_horosign_darkgreen);

        }
    }

    /**
     * Applies the resolved colour to all four menu icons. It skips the work when the fragment is
     * detached, because ContextCompat.getColor needs the activity.
     */
    private void SetHoroSignColor(int colorResValue) {

        if (getActivity() != null) {

            mdaily_icon.setColorFilter(ContextCompat.getColor(getActivity(), colorResValue));
            mdaily_weekly_icon.setColorFilter(ContextCompat.getColor(getActivity(), colorResValue));
            mdaily_love_icon.setColorFilter(ContextCompat.getColor(getActivity(), colorResValue));
            mdaily_yearly_icon.setColorFilter(ContextCompat.getColor(getActivity(), colorResValue));
        }
    }

    /**
     * Renders the first entry of the response list. Only horoscopeList.get(0) is used, and any
     * further entries are ignored.
     */
    private void SetHorscopeData(DailyHoroscopeReponseModel horoscopeDetailsResponse) {

        try {

            // An empty list or a null list throws here. The catch below logs it and leaves the
            // previous content and scroll position as they were.
            if (horoscopeDetailsResponse.horoscopeList.get(0).details != null) {

                // Margins are reset to zero to undo the 30-pixel top and bottom margins that
                // DataNotAvailable sets for the placeholder.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMonthlyDesc.getLayoutParams();
                params.topMargin = 0;
                params.bottomMargin = 0;
                mMonthlyDesc.setLayoutParams(params);


                if (horoscopeDetailsResponse.horoscopeList.get(0).details != null) {

                    String html = horoscopeDetailsResponse.horoscopeList.get(0).details.scope;
                    // Each newline becomes two line breaks, so a scope of "A\nB" renders as A, a
                    // blank line, then B inside the HTML.
                    html = html.replaceAll("\n", "<br/><br/>");

                    mMonthlyDesc.getSettings().setJavaScriptEnabled(true);
                    // The text is wrapped in inline CSS and font tags and loaded with a null base
                    // URL as UTF-8 HTML, so the WebView shows the server text styled locally.
                    mMonthlyDesc.loadDataWithBaseURL(null, "<style>a{color:#57BCC6;} " +
                            "@font-face {font-family: 'Font'; src: url(file:///android_asset/fonts/OpenSans-Regular.ttf} body { font-family: OpenSans-Regular;font-size: medium;text-align: justify;} </style><font color='#414041'><font size='2.5'>" + html + "</font>", "text/html", "utf-8", null);
                } else
                    DataNotAvailable();
            } else {
                DataNotAvailable();
            }

            // The scroll is posted so it runs after the WebView's new content changes the layout
            // height.
            scrollView.post(new Runnable() {
                @Override
                public void run() {

                    scrollView.smoothScrollTo(0, 0);
                }
            });

        } catch (Exception e) {
            // Any failure while rendering is only logged, and the scroll reset above is skipped.
            e.printStackTrace();
        }


    }

    /**
     * Shows a fixed "No Content Available" message in place of the horoscope text and adds
     * 30-pixel top, bottom and left margins around it.
     */
    private void DataNotAvailable() {

        // The cast assumes the WebView's parent supplies margin-capable layout params, as
        // SetHorscopeData also does.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMonthlyDesc.getLayoutParams();
        params.topMargin = 30;
        params.bottomMargin = 30;
        params.leftMargin = 30;
        mMonthlyDesc.setLayoutParams(params);

        mMonthlyDesc.loadDataWithBaseURL(null, "<font color='#414041'><font size='2.8'> No Content Available </font>", "text/html", "utf-8", null);

    }

    // 1 = this month, 2 = last month, 3 = next month
    private void setFontStype(int mstype) {

        // All three labels are first set to the light font, so only one of them is bold after each
        // call.
        mLastMonth.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));
        mThisMonth.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));
        mNextMonth.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));

        // An argument other than 1, 2 or 3 leaves all three labels in the light font.
        if (mstype == 1) {
            mThisMonth.setTextColor(Color.parseColor("#000000"));
            mThisMonth.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));
        } else if (mstype == 2) {
            mLastMonth.setTextColor(Color.parseColor("#000000"));
            mLastMonth.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));
        } else if (mstype == 3) {
            mNextMonth.setTextColor(Color.parseColor("#000000"));
            mNextMonth.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));
        }

    }

}
