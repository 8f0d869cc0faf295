/*
 * Shows the monthly love horoscope for one zodiac sign and lets the user switch sign, month or
 * horoscope kind. onCreateView reads the sign and data type from the fragment arguments, draws the
 * sign header and requests the current month. Grid taps change the sign and request again, and the
 * three month tabs shift a "yyyy-MM" string. Each request reads the shared fields horo_sign, Date
 * and horoDataType, so callers set those fields before calling SignupHoroscopeDtls. Responses
 * render as HTML in a WebView, and the menu rows hand the current sign to the host activity to
 * open another horoscope screen.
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
 * Fragment that is also the click listener for the month tabs and the four menu rows, so onClick
 * dispatches on the view id.
 */
public class LoveHoroscopeFragment extends Fragment implements View.OnClickListener {
    /**
     * horo_sign holds an upper-case sign name such as "LEO" and must match one of the twelve names
     * SetHoroSign compares against. horoscope_type is only filled just before moveNextScreen reads
     * it.
     */
    String horo_sign, horoscope_type;
    /**
     * Data type sent with each request; it starts from the arguments and becomes LoveMonthly once
     * any month tab is pressed.
     */
    int horoDataType;
    TextView mhoroscope_name;
    ImageView horoscope_image, mdaily_horo_icon, mdaily_weekly_icon, mdaily_monthly_icon, mdaily_yearly_icon;
    TextView mhoroscope_last_month, mhoroscope_this_month, mhoroscope_next_month;
    GridView gridView;
    HoroscopeGridAdapter horoscopeGridAdapter;
    LinearLayout mlayDailyMenu, mLayWeeklyMenu, mLayMonthlyMenu, mLayYearlyMenu;
    protected SharedPreference sharedPreference;
    Context context;
    ProgressBarHandler progressBarHandler;
    WebView mLoveDesc;
    /**
     * Month sent with each request, formatted "yyyy-MM"; Todaydate and the month tabs overwrite it
     * before every request.
     */
    String Date;
    /**
     * Shared list from TwilioApplication; its order must match the position-to-sign switch in the
     * grid click handler.
     */
    private List<HoroscopeItem> gridArray;
    ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_love_horoscope, container, false);
        context = getActivity();
        sharedPreference = new SharedPreference(context);
        progressBarHandler = new ProgressBarHandler(getActivity());

        // init must run before SetHoroSign and Todaydate, because both write into views that init
        // looks up.
        init(rootView);

        // Assumes arguments were supplied; the "position" value is a sign name, not a grid index,
        // and a name outside the twelve leaves the header unchanged.
        horo_sign = getArguments().getString("position");
        horoscope_type = getArguments().getString("horoscope_type");
        horoDataType = getArguments().getInt("horoDataType");
        SetHoroSign();
        // Issues the first request, for the current month with the data type from the arguments.
        Todaydate();

        gridArray = TwilioApplication.getHoroscopeItemList();
        horoscopeGridAdapter = new HoroscopeGridAdapter(getActivity(), R.layout.horoscope_grid_icon, gridArray);
        gridView.setAdapter(horoscopeGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid index 0 to 11 maps to Aries through Pisces; any other index changes
                // nothing. Each case redraws the header, resets Date to the current month and
                // bolds the "this month" tab, while horoDataType keeps whatever value it last had.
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
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only acts when a user id is stored, since each horoscope request sends that id.
        if (!(AppPreferences.getTokens(getActivity()).userId.equals(""))) {
            getView();
        }

    }

    private void init(View view) {
        // Hiding the host activity's setting and landing buttons is wrapped so that a missing view
        // or other exception is printed and setup still continues.
        try {
            if (getActivity() != null) {
                ImageView mImageView = getActivity().findViewById(R.id.btn_setting);
                ImageView imgBack = getActivity().findViewById(R.id.btn_landing);
                imgBack.setVisibility(View.GONE);
                mImageView.setVisibility(View.GONE);


                if (getActivity() instanceof BaseActivity) {
                    SettingDotIconHide.getInstance().HideFromActivity((BaseActivity) getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Global screen name read elsewhere in the app, set together with the visible toolbar
        // title.
        StaticVarUtils.screenIdentifier = "Love Horoscopes";
        TextView tv_title = getActivity().findViewById(R.id.tv_title);
        tv_title.setText("Love Horoscopes");

        gridView = view.findViewById(R.id.gridView1);
        horoscope_image = view.findViewById(R.id.love_horo_icon);
        mhoroscope_name = view.findViewById(R.id.love_horo_sign_name);
        mhoroscope_last_month = view.findViewById(R.id.horoscope_last_month);
        mhoroscope_this_month = view.findViewById(R.id.horoscope_this_month);
        mhoroscope_next_month = view.findViewById(R.id.horoscope_next_month);
        // The three month tabs and the four menu rows all go to onClick, which tells them apart by
        // view id.
        mhoroscope_last_month.setOnClickListener(this);
        mhoroscope_this_month.setOnClickListener(this);
        mhoroscope_next_month.setOnClickListener(this);

        scrollView = view.findViewById(R.id.scrollview);
        mdaily_horo_icon = view.findViewById(R.id.daily_page_love_icon);
        // Initial tint for the daily icon only; SetHoroSign then tints all four menu icons with
        // the sign's colour.
        mdaily_horo_icon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_horoscope_arise));

        mdaily_weekly_icon = view.findViewById(R.id.weekly_page_icon);
        mdaily_monthly_icon = view.findViewById(R.id.monthly_page_icon);
        mdaily_yearly_icon = view.findViewById(R.id.yearly_page_icon);
        mLoveDesc = view.findViewById(R.id.love_wv_desc);


        // The ids menu1, menu3, menu4 and menu5 correspond to the daily, weekly, monthly and
        // yearly cases in onClick.
        mlayDailyMenu = view.findViewById(R.id.menu1);
        mlayDailyMenu.setOnClickListener(this);
        mLayWeeklyMenu = view.findViewById(R.id.menu3);
        mLayWeeklyMenu.setOnClickListener(this);
        mLayMonthlyMenu = view.findViewById(R.id.menu4);
        mLayMonthlyMenu.setOnClickListener(this);
        mLayYearlyMenu = view.findViewById(R.id.menu5);
        mLayYearlyMenu.setOnClickListener(this);
    }


    /**
     * Shows the progress bar, builds a request from the stored user id and the current horo_sign,
     * Date and horoDataType, and sends it. A non-null response is rendered; a failure only hides
     * the progress bar, so the previously shown text stays on screen.
     */
    private void SignupHoroscopeDtls() {
        progressBarHandler.show();

        String Signname_encode = horo_sign;
        Signname_encode.getBytes();
        String userId = AppPreferences.getTokens(getActivity()).userId;

        // The request takes its values from the fields at call time, which is why every caller
        // sets Date and horoDataType first.
        DailyHoroscopeRequestModel requestModel = new DailyHoroscopeRequestModel(userId, horo_sign, Date, horoDataType);
        DailyHoroscopeRequest.getInstance().send(getActivity(), requestModel, new Listener<DailyHoroscopeReponseModel>() {
            @Override
            public void onSuccess(DailyHoroscopeReponseModel response) {
                progressBarHandler.hide();
                if (response != null) {
                    SetHorscopeData(response);
                }
            }

            @Override
            public void onFailure(int error_code, VolleyError volleyError) {
                progressBarHandler.hide();

            }

        });
    }

    @Override
    public void onClick(View view) {
        // A fresh Calendar at the current time on every click, so last and next are always
        // relative to the present month. Pressing "next" twice still shows next month, not the
        // month after.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        switch (view.getId()) {
            case R.id.imgbtn_back:
                getActivity().finish();
                break;

            case R.id.horoscope_last_month:
                new MixpanelGlobalEvents(getContext()).Screen_Viewed2("last", "love horoscopes");

                // Calendar.add rolls the year as needed, so in January this yields December of the
                // previous year.
                c.add(Calendar.MONTH, -1);
                Date = df.format(c.getTime());
                setFontStype(2);
                // Month tabs always switch the request to the monthly love type, whatever type the
                // fragment was opened with.
                horoDataType = HoroscopeTypeEnum.LoveMonthly;
                SignupHoroscopeDtls();
                break;

            case R.id.horoscope_this_month:
                new MixpanelGlobalEvents(getContext()).Screen_Viewed2("this", "love horoscopes");

                setFontStype(1);
                horoDataType = HoroscopeTypeEnum.LoveMonthly;
                // No offset here, so Date becomes the current month again.
                Date = df.format(c.getTime());
                SignupHoroscopeDtls();
                break;

            case R.id.horoscope_next_month:
                new MixpanelGlobalEvents(getContext()).Screen_Viewed2("next", "love horoscopes");
                c.add(Calendar.MONTH, 1);
                Date = df.format(c.getTime());
                setFontStype(3);
                horoDataType = HoroscopeTypeEnum.LoveMonthly;
                SignupHoroscopeDtls();
                break;

            case R.id.menu1:
                // horoscope_type is stored in the field because moveNextScreen passes the field,
                // not a parameter, to the host activity.
                horoscope_type = getResources().getString(R.string.Daily_horoscope);
                moveNextScreen(horo_sign);

                break;


            case R.id.menu3:
                horoscope_type = getResources().getString(R.string.Weekly_horoscope);
                moveNextScreen(horo_sign);

                break;
            case R.id.menu4:
                horoscope_type = getResources().getString(R.string.Monthly_horoscope);
                moveNextScreen(horo_sign);
                break;
            case R.id.menu5:
                horoscope_type = getResources().getString(R.string.Yearly_horoscope);
                moveNextScreen(horo_sign);
                break;
            default:

                break;

        }
    }

    /**
     * Logs a "this" screen-view event, sets Date to the current month and requests data. It runs
     * once on creation and again on every grid tap.
     */
    private void Todaydate() {
        new MixpanelGlobalEvents(getContext()).Screen_Viewed2("this", "love horoscopes");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        Date = df.format(new Date());
        SignupHoroscopeDtls();
    }

    /**
     * Forwards the current horoscope_type and sign to whichever of the two known host activities
     * holds this fragment; under any other host the tap does nothing.
     */
    private void moveNextScreen(String sign) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFragment(1, horoscope_type, sign, false);
        } else if (getActivity() instanceof HoroscopDailyActivity) {
            ((HoroscopDailyActivity) getActivity()).setFragment(1, horoscope_type, sign, false);
        }


    }

    /**
     * Exact, case-sensitive comparison against the upper-case sign names, setting the icon, the
     * HTML-formatted title and the menu tint. Tints cycle red, green, orange and dark green every
     * four signs, so Aries, Leo and Sagittarius share red.
     */
    public void SetHoroSign() {
        if (horo_sign.equals("ARIES")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.aries));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Aries Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_red);
        } else if (horo_sign.equals("TAURUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.taurus));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Taurus Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_green);
        } else if (horo_sign.equals("GEMINI")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gemini));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Gemini Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_orange);
        } else if (horo_sign.equals("CANCER")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancer));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Cancer Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_darkgreen);
        } else if (horo_sign.equals("LEO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.leo_icon));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Leo Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_red);
        } else if (horo_sign.equals("VIRGO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.virgo));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Virgo Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_green);
        } else if (horo_sign.equals("LIBRA")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.libra_icon));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Libra Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_orange);
        } else if (horo_sign.equals("SCORPIO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.scorpio));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Scorpio Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_darkgreen);
        } else if (horo_sign.equals("SAGITTARIUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sagittarius));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Sagittarius Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_red);
        } else if (horo_sign.equals("CAPRICORN")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.capricorn));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Capricorn Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_green);
        } else if (horo_sign.equals("AQUARIUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.aquarius));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Aquarius Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_orange);
        } else if (horo_sign.equals("PISCES")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pisces));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Pisces Love</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_darkgreen);
        }
    }

    /**
     * id is a colour resource id resolved against the activity. When the fragment is detached the
     * tints are skipped, because there is no context to resolve the colour.
     */
    private void SetHoroSignColor(int id) {
        if (getActivity() != null) {
            mdaily_horo_icon.setColorFilter(ContextCompat.getColor(getActivity(), id));
            mdaily_weekly_icon.setColorFilter(ContextCompat.getColor(getActivity(), id));
            mdaily_monthly_icon.setColorFilter(ContextCompat.getColor(getActivity(), id));
            mdaily_yearly_icon.setColorFilter(ContextCompat.getColor(getActivity(), id));
        }
    }


    /**
     * First resets all three tabs to the light font, then makes the chosen tab bold and sets its
     * text colour: 1 is this month, 2 is last month and 3 is next month. Any other value leaves
     * all three light.
     */
    void setFontStype(int type) {

        // A new Typeface is loaded from assets on each call, three times here plus once for the
        // selected tab.
        mhoroscope_last_month.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));
        mhoroscope_this_month.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));
        mhoroscope_next_month.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf"));
        if (type == 1) {
            mhoroscope_this_month.setTextColor(Color.parseColor("#000000"));

            mhoroscope_this_month.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));
        } else if (type == 2) {
            mhoroscope_last_month.setTextColor(Color.parseColor("#000000"));

            mhoroscope_last_month.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));
        } else if (type == 3) {
            mhoroscope_next_month.setTextColor(Color.parseColor("#000000"));

            mhoroscope_next_month.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Bold.ttf"));
        }

    }

    /**
     * Only the first entry of horoscopeList is used. An empty list or a null scope throws, the
     * exception is printed, and both the rendering and the scroll reset are skipped, leaving the
     * old content visible.
     */
    private void SetHorscopeData(DailyHoroscopeReponseModel response) {

        try {
            if (response.horoscopeList.get(0).details != null) {

                // Zeroes the top and bottom margins that DataNotAvailable adds, so real content
                // sits flush after a "no content" result.
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mLoveDesc.getLayoutParams();
                marginParams.topMargin = 0;
                marginParams.bottomMargin = 0;
                mLoveDesc.setLayoutParams(marginParams);


                if (response.horoscopeList.get(0).details != null) {
                    // Raw newlines collapse in HTML, so each one becomes a blank-line break; for
                    // example "a\nb" becomes "a<br/><br/>b".
                    String desc = response.horoscopeList.get(0).details.scope.replaceAll("\n", "<br/><br/>");

                    mLoveDesc.getSettings().setJavaScriptEnabled(true);
                    // Wraps the text in inline CSS and font tags and loads it with a null base
                    // URL.
                    mLoveDesc.loadDataWithBaseURL(null, "<style>a{color:#57BCC6;} @font-face {font-family: 'Font'; src: url(file:///android_asset/fonts/OpenSans-Regular.ttf} body { font-family: OpenSans-Regular;font-size: medium;text-align: justify;} </style><font color='#414041'><font size='2.5'>"
                            + desc + "</font>", "text/html", "utf-8", null);
                } else {
                    DataNotAvailable();
                }
            } else {
                DataNotAvailable();
            }

            // Posted to the view's queue so the scroll runs after the new content has been laid
            // out, returning the page to its top.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds top, bottom and left margins around the WebView and replaces its content with a fixed
     * "No Content Available" message. It is used when the first entry has no details.
     */
    private void DataNotAvailable() {
        ViewGroup.MarginLayoutParams marginParams1 = (ViewGroup.MarginLayoutParams) mLoveDesc.getLayoutParams();
        marginParams1.topMargin = 30;
        marginParams1.bottomMargin = 30;
        marginParams1.leftMargin = 30;
        mLoveDesc.setLayoutParams(marginParams1);
        mLoveDesc.loadDataWithBaseURL(null, "<font color='#414041'><font size='2.8'> No Content Available </font>", "text/html", "utf-8", null);
    }
}
