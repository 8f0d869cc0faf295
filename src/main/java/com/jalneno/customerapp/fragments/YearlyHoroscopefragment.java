/*
 * Shows one zodiac sign's yearly horoscope inside a host activity, fetching the text from the
 * server and rendering it as HTML in a WebView. onCreateView reads the fragment arguments and
 * binds the views through init. It then sets the sign's header and icon tint and requests the
 * current year's text. Taps on the sign grid switch the sign and refetch, while the last-year and
 * this-year labels change the requested period and refetch. The fields horo_sign, Date and
 * horoDataType together make up each request, so every path that changes one of them calls
 * SignupHoroscopeDtls afterwards. The daily, weekly, monthly and love menu rows hand the current
 * sign to the host activity for another horoscope type.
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
import com.jalneno.customerapp.utils.Validation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for the four menu rows and the two year labels, which init registers,
 * and dispatches on view id in onClick.
 */
public class YearlyHoroscopefragment extends Fragment implements View.OnClickListener {

    Context context;
    String horoscope_type;
    /**
     * horo_sign holds an upper-case sign name such as "ARIES", which SetHoroSign matches exactly.
     * Date holds the "yyyy-MM" string sent with each request.
     */
    String horo_sign, Date;
    TextView mTvHeader;
    ImageView horoscope_image;
    TextView mhoroscope_name, mLastYear, mThisYear;
    ImageView mdaily_icon, mdaily_weekly_icon, mdaily_monthly_icon, mdaily_love_icon;
    GridView gridView;
    ScrollView scrollView;
    protected SharedPreference sharedPreference;
    ProgressBarHandler progressBarHandler;
    WebView mYearlyDesc;
    LinearLayout mlayDailyMenu, mLayWeeklyMenu, mLayMonthlyMenu, mLayLoveMenu;
    /**
     * Request period flag taken from HoroscopeTypeEnum. Todaydate resets it to CurrentYear, so the
     * value read from the arguments lasts only until the first fetch.
     */
    int horoDataType = 0;

    /**
     * Icons for the twelve signs, shared from the application object. Their grid positions 0 to 11
     * map to Aries through Pisces in the click handler below.
     */
    private List<HoroscopeItem> gridArray;
    HoroscopeGridAdapter horoscopeGridAdapter;

    @Override
    public void onResume() {
        super.onResume();
        if (!Validation.isEmptyString(AppPreferences.getTokens(getActivity()).userId)) {
            getView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.yearly_horoscope, container, false);
        context = getActivity();
        sharedPreference = new SharedPreference(context);
        progressBarHandler = new ProgressBarHandler(getActivity());
        // getArguments() must be non-null and carry "horoscope_type", "position" and
        // "horoDataType", or this and the later reads fail.
        horoscope_type = getArguments().getString("horoscope_type");
        // init has to run before SetHoroSign and Todaydate, because both of them write to views
        // that init looks up.
        init(rootView);
        horo_sign = getArguments().getString("position");
        horoDataType = getArguments().getInt("horoDataType");

        if (horo_sign != null) {
            // Only a sign passed in the arguments sets the header here; otherwise the header and
            // icon tint keep their layout defaults.
            SetHoroSign();
        }
        // Starts the first fetch, for the current year, as soon as the view is built.
        Todaydate();

        gridArray = TwilioApplication.getHoroscopeItemList();
        horoscopeGridAdapter = new HoroscopeGridAdapter(getActivity(), R.layout.horoscope_grid_icon, gridArray);
        gridView.setAdapter(horoscopeGridAdapter);

        //tap new sign
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case sets the sign for that grid position, redraws the header and tint, and
                // fetches the current year. It also bolds the this-year label, because Todaydate
                // has just switched the period back to the current year. Positions outside 0 to 11
                // do nothing.
                switch (position){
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

        // Logs the screen as viewed with "this", matching the current-year period that Todaydate
        // selected above.
        new MixpanelGlobalEvents(getContext()).Screen_Viewed2("this", "yearly horoscopes");

        return rootView;
    }

    private void init(View rootView) {

        // Hides the host activity's setting and landing buttons. Any exception, such as a host
        // without those views, is printed and ignored so the rest of init still runs.
        try {
            if (getActivity() != null) {
                ImageView settingButton = (ImageView) getActivity().findViewById(R.id.btn_setting);
                ImageView mlanding = (ImageView) getActivity().findViewById(R.id.btn_landing);
                mlanding.setVisibility(View.GONE);
                settingButton.setVisibility(View.GONE);

                if (getActivity() instanceof BaseActivity) {
                    SettingDotIconHide.getInstance().HideFromActivity((BaseActivity) getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Records this screen's name in a shared static that other code can read.
        StaticVarUtils.screenIdentifier = "Yearly Horoscope";
        gridView = (GridView) (rootView).findViewById(R.id.gridView1);
        horoscope_image = (ImageView) (rootView).findViewById(R.id.Yearly_horo_icon);
        mhoroscope_name = (TextView) (rootView).findViewById(R.id.yearly_horo_sign_name);
        // The title view belongs to the host activity, not to this fragment's layout, so the host
        // must provide R.id.tv_title.
        mTvHeader = (TextView) getActivity().findViewById(R.id.tv_title);
        mTvHeader.setText(getResources().getString(R.string.Yearly_horoscope));
        mTvHeader.setTextSize(16f);

        mdaily_icon = (ImageView) (rootView).findViewById(R.id.daily_page_icon);
        mdaily_weekly_icon = (ImageView) (rootView).findViewById(R.id.weekly_page_icon);
        mdaily_monthly_icon = (ImageView) (rootView).findViewById(R.id.monthly_page_icon);
        mdaily_love_icon = (ImageView) (rootView).findViewById(R.id.love_page_icon);
        scrollView = (ScrollView) (rootView).findViewById(R.id.scrollview);

        mlayDailyMenu = (LinearLayout) (rootView).findViewById(R.id.menu1);
        // These rows, together with the two year labels below, route their taps to onClick through
        // this fragment.
        mlayDailyMenu.setOnClickListener(this);
        mLayWeeklyMenu = (LinearLayout) (rootView).findViewById(R.id.menu3);
        mLayWeeklyMenu.setOnClickListener(this);
        mLayMonthlyMenu = (LinearLayout) (rootView).findViewById(R.id.menu4);
        mLayMonthlyMenu.setOnClickListener(this);
        mLayLoveMenu = (LinearLayout) (rootView).findViewById(R.id.menu5);
        mLayLoveMenu.setOnClickListener(this);

        mLastYear = (TextView) (rootView).findViewById(R.id.horoscope_mLastYear);
        mLastYear.setOnClickListener(this);
        mThisYear = (TextView) (rootView).findViewById(R.id.horoscope_mThisYear);
        mThisYear.setOnClickListener(this);

        mYearlyDesc = (WebView) (rootView).findViewById(R.id.yearly_wv_desc);

        // Posted so the scroll to the top runs after layout, when the ScrollView knows its content
        // height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Asks the host activity to show screen 1 with the horoscope_type that onClick has just set
     * and the given sign. Hosts that are neither activity type get no screen change, only the
     * scroll reset.
     */
    private void moveNextScreen(String horoSign){
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFragment(1, horoscope_type, horoSign, false);
        } else if (getActivity() instanceof HoroscopDailyActivity) {
            ((HoroscopDailyActivity) getActivity()).setFragment(1, horoscope_type, horoSign, false);
        }
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onClick(View v) {

        // Both year branches send "yyyy-MM", so the month travels with the year.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM");
        switch (v.getId()) {
            case R.id.menu1:
                horoscope_type = getResources().getString(R.string.Daily_horoscope);
                // Every menu row keeps the current sign and changes only horoscope_type before
                // handing over to the host.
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
                horoscope_type = getResources().getString(R.string.love_horoscope);
                moveNextScreen(horo_sign);
                break;
            case R.id.imgbtn_back:
                getActivity().finish();
                break;
            case R.id.horoscope_mLastYear:
                new MixpanelGlobalEvents(getContext()).Screen_Viewed2("last", "yearly horoscopes");
                // Subtracting one year keeps the month: if the current month is 05 of year Y, Date
                // becomes Y-1 with month 05.
                Calendar myCalendar1 = Calendar.getInstance();
                myCalendar1.add(Calendar.YEAR, -1);
                Date = dateFormatter.format(myCalendar1.getTime());
                setFontStype(2);
                horoDataType = HoroscopeTypeEnum.PreviousYear;
                // Date, the label highlight and horoDataType are all set before the fetch, because
                // SignupHoroscopeDtls reads those fields when it builds the request.
                SignupHoroscopeDtls();
                break;
            case R.id.horoscope_mThisYear:
                new MixpanelGlobalEvents(getContext()).Screen_Viewed2("this", "yearly horoscopes");
                Calendar myCalendar = Calendar.getInstance();
                Date = dateFormatter.format(myCalendar.getTime());
                setFontStype(1);
                horoDataType = HoroscopeTypeEnum.CurrentYear;
                SignupHoroscopeDtls();
                break;
        }
    }

    public void SetHoroSign() {
        // Compares exact upper-case names. Any other value leaves the icon, name and tint
        // unchanged. The tint colours cycle red, green, orange, dark green in sign order.
        if (horo_sign.equals("ARIES")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.aries));
            // The HTML renders the sign and "Yearly" in bold dark grey, followed by " Horoscope"
            // in a lighter shade.
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Aries Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_red);
        } else if (horo_sign.equals("TAURUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.taurus));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Taurus Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_green);
        } else if (horo_sign.equals("GEMINI")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gemini));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Gemini Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_orange);
        } else if (horo_sign.equals("CANCER")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancer));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Cancer Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_darkgreen);
        } else if (horo_sign.equals("LEO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.leo_icon));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Leo Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_red);
        } else if (horo_sign.equals("VIRGO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.virgo));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Virgo Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_green);
        } else if (horo_sign.equals("LIBRA")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.libra_icon));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Libra Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_orange);
        } else if (horo_sign.equals("SCORPIO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.scorpio));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Scorpio Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_darkgreen);
        } else if (horo_sign.equals("SAGITTARIUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sagittarius));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Sagittarius Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_red);
        } else if (horo_sign.equals("CAPRICORN")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.capricorn));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Capricorn Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_green);
        } else if (horo_sign.equals("AQUARIUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.aquarius));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Aquarius Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_orange);
        } else if (horo_sign.equals("PISCES")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pisces));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Pisces Yearly</b></font><font color=#45423E> Horoscope</font>"));
            SetHoroSignColor(R.color.color_horosign_darkgreen);
        }
    }

    /**
     * The parameter is a colour resource id, not text. It is resolved to a colour and applied as a
     * tint to all four menu icons. The call is skipped when the fragment is detached, because the
     * colour lookup needs the activity.
     */
    private void SetHoroSignColor(int text) {

        if (getActivity() != null) {
            mdaily_icon.setColorFilter(ContextCompat.getColor(getActivity(), text));
            mdaily_weekly_icon.setColorFilter(ContextCompat.getColor(getActivity(), text));
            mdaily_monthly_icon.setColorFilter(ContextCompat.getColor(getActivity(), text));
            mdaily_love_icon.setColorFilter(ContextCompat.getColor(getActivity(), text));
        }
    }

    /**
     * Sets Date to the current year and month and the period to CurrentYear, then fetches. The
     * grid handler and onCreateView use this method for that shared reset.
     */
    private void Todaydate() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        Date = dateFormatter.format(date);
        horoDataType = HoroscopeTypeEnum.CurrentYear;

        SignupHoroscopeDtls();
    }

    private void SignupHoroscopeDtls() {

        // The progress indicator is hidden in both callbacks, so it does not stay up after a
        // failed request.
        progressBarHandler.show();

        horo_sign.getBytes();

        // The request uses the stored user id together with the current values of horo_sign, Date
        // and horoDataType. Those fields must all be set before this call.
        String userId = AppPreferences.getTokens(getActivity()).userId;
        DailyHoroscopeRequestModel mLoginRequestModel = new DailyHoroscopeRequestModel(userId, horo_sign, Date, horoDataType);

        DailyHoroscopeRequest.getInstance().send(getActivity(), mLoginRequestModel, new Listener<DailyHoroscopeReponseModel>() {
            @Override
            public void onSuccess(DailyHoroscopeReponseModel response) {
                progressBarHandler.hide();
                // A null response or a failure leaves whatever text the WebView last showed.
                if (response != null) {
                    SetHorscopeData(response);
                }
            }

            @Override
            public void onFailure(int Code, VolleyError volleyError) {
                progressBarHandler.hide();
            }
        });

    }

    private void SetHorscopeData(DailyHoroscopeReponseModel dailyhoroscopereponsemodel) {
        try {
            // Only the first entry of horoscopeList is used. An empty or null list throws, and the
            // catch below swallows it, so the previous content stays on screen.
            if (dailyhoroscopereponsemodel.horoscopeList.get(0).details != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mYearlyDesc.getLayoutParams();
                // Clears the top and bottom margins that DataNotAvailable sets, so real content
                // sits flush after an earlier empty result.
                params.topMargin = 0; // value is in pixels
                params.bottomMargin = 0;
                mYearlyDesc.setLayoutParams(params);

                if (dailyhoroscopereponsemodel.horoscopeList.get(0).details != null) {
                    // Turns each newline into two HTML line breaks, because plain newlines
                    // collapse in HTML. For example, "A\nB" becomes "A<br/><br/>B", which renders
                    // as two paragraphs.
                    String dats = dailyhoroscopereponsemodel.horoscopeList.get(0).details.scope.replaceAll("\n", "<br/><br/>");

                    mYearlyDesc.getSettings().setJavaScriptEnabled(true);
                    // A null base URL and inline CSS set link colour, justified text and a medium
                    // font size around the horoscope text.
                    mYearlyDesc.loadDataWithBaseURL(null, "<style>a{color:#57BCC6;} @font-face {font-family: 'Font'; src: url(file:///android_asset/fonts/OpenSans-Regular.ttf} body { font-family: OpenSans-Regular;font-size: medium;text-align: justify;} " +
                            "</style><font color='#414041'><font size='2.5'>" + dats + "</font>", "text/html", "utf-8", null);
                } else {
                    DataNotAvailable();
                }
            } else {
                DataNotAvailable();
            }
            // Posted so the scroll to the top happens after the new content has been laid out.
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
     * Adds 30-pixel top, bottom and left margins and shows a fixed "No Content Available" message
     * in place of the horoscope text.
     */
    private void DataNotAvailable() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mYearlyDesc.getLayoutParams();
        params.topMargin = 30; // value is in pixels
        params.bottomMargin = 30;
        params.leftMargin = 30;
        mYearlyDesc.setLayoutParams(params);

        mYearlyDesc.loadDataWithBaseURL(null, "<font color='#414041'><font size='2.8'> No Content Available </font>", "text/html", "utf-8", null);

    }

    // 1 highlights "this year", 2 highlights "last year"
    void setFontStype(int FontType) {
        // Both labels first go back to the light font, so only the chosen label ends up bold. Any
        // value other than 1 or 2 leaves both labels light.
        mLastYear.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Light.ttf"));
        mThisYear.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Light.ttf"));
        if(FontType == 1){
            // Only the selected label's colour is set here. The other label keeps whatever colour
            // it already had.
            mThisYear.setTextColor(Color.parseColor("#000000"));
            mThisYear.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Bold.ttf"));
        }else if(FontType == 2){
            mLastYear.setTextColor(Color.parseColor("#000000"));
            mLastYear.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Bold.ttf"));
        }
    }
}
