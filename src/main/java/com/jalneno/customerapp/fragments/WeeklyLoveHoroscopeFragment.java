/*
 * Shows one zodiac sign's weekly horoscope in a WebView and lets the user switch the sign, the
 * week, or the kind of horoscope. onCreateView reads the sign, kind and week type from its
 * arguments and binds the views, then Todaydate stamps today's date and SignupHoroscopeDtls sends
 * the request, whose response flows into SetHorscopeData or DataNotAvailable. The fields
 * horo_sign, Date and horoDataType are the shared state each request is built from, so a grid tap
 * or week tab first updates them and then requests again. Taps on the menu items hand the current
 * sign to the host activity's setFragment, which opens another horoscope screen.
 */
package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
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
import com.jalneno.customerapp.requests.DailyHoroscopeRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.HoroscopeItem;
import com.jalneno.customerapp.utils.HoroscopeTypeEnum;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.SettingDotIconHide;
import com.jalneno.customerapp.utils.StaticVarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeeklyLoveHoroscopeFragment extends Fragment implements View.OnClickListener {

    /**
     * Title bar view (taken from the host activity, not this layout) and the two-tone heading
     * showing the sign's name.
     */
    TextView mTvHeader,mhoroscope_name;
    /**
     * Menu rows that lead to the daily, monthly, love and yearly screens; each is wired to onClick
     * in init.
     */
    LinearLayout mlayDailyMenu,mLayMonthlyMenu,mLayLoveMenu,mLayYearlyMenu;
    ProgressBarHandler progressBarHandler;
    /**
     * horo_sign holds the upper-case sign name compared in SetHoroSign, Date holds today's date as
     * a yyyy-MM-dd string, and horoscope_type holds the screen title string passed on by
     * moveNextScreen.
     */
    String horo_sign,Date,horoscope_type;
    /**
     * Week tabs; setFontStype bolds the one matching the week currently requested.
     */
    TextView mLastWeek,mThisWeek,mNextWeek;
    GridView gridView;
    HoroscopeGridAdapter horoscopeGridAdapter;
    ScrollView scrollView;
    WebView mWeeklyDesc;
    ImageView horoscope_image,mdaily_horo_icon,mdaily_monthly_icon,mdaily_love_icon,mdaily_yearly_icon;
    /**
     * Shared item list from TwilioApplication that backs the sign grid; its order has to match the
     * position switch in the grid click listener.
     */
    private List<HoroscopeItem> gridArray;
    /**
     * One of the HoroscopeTypeEnum week values, sent with each request to pick last, this or next
     * week.
     */
    int horoDataType;
    Activity context;

   @Override
    public void onResume() {
        super.onResume();
        // The back-key override is installed only when a user id is stored; otherwise the default
        // back behaviour applies.
        if (!AppPreferences.getTokens(getActivity()).userId.equals("")) {
            // The root view only exists between onCreateView and onDestroyView, so nothing is
            // attached when it is missing.
            if (getView() == null) {
                return;
            }
            // The view must be focusable and focused to receive key events, or the listener below
            // never fires.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP keeps one press from opening BaseActivity twice
                    // (once for down, once for up); returning true consumes the key so the
                    // fragment is not popped.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        Intent intent = new Intent(getActivity(), BaseActivity.class);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view
        // itself.
        View view= inflater.inflate(R.layout.weekly_love_horoscope, container, false);
        context = getActivity();
        progressBarHandler= new ProgressBarHandler(getActivity());
        // Views are bound before the arguments are read, because SetHoroSign and Todaydate write
        // into them straight away.
        init(view);
        // The "position" argument carries the sign name, such as "LEO", not a grid index.
        horo_sign = getArguments().getString("position");
        horoscope_type = getArguments().getString("horoscope_type");
        // getInt gives 0 when the key is absent, and that value is sent as the week type on the
        // first request.
        horoDataType =getArguments().getInt("horoDataType");
        if (horo_sign!=null)
        {
            SetHoroSign();
        }
        // Sends the first request as soon as the view is built; no week tab is restyled here, so
        // the layout's own tab styling shows until a tab or sign is picked.
        Todaydate();
        gridArray = TwilioApplication.getHoroscopeItemList();
        horoscopeGridAdapter = new HoroscopeGridAdapter(getActivity(), R.layout.horoscope_grid_icon, gridArray);
        gridView.setAdapter(horoscopeGridAdapter);

        // Grid positions 0 to 11 map to the signs in zodiac order starting at Aries, matching the
        // order expected from the item list. Picking a sign always returns to this week, both the
        // highlighted tab (setFontStype(1)) and the week requested through horoDataType.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Set before the switch so the request that Todaydate sends in every case asks for
                // the current week.
                horoDataType = HoroscopeTypeEnum.ThisWeek;
                // A position outside 0 to 11 matches no case and leaves sign, content and tabs as
                // they were.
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

                }
            }
        });
        MixpanelGlobalEvents mixpanelGlobalEvents=new MixpanelGlobalEvents(getContext());
        // Logs the screen as viewed on "this" week, matching the week requested on open.
        mixpanelGlobalEvents.Screen_Viewed2("this","weekly horoscopes");
        return view;
    }
    /**
     * Hides the host activity's setting and landing buttons inside a try block, so a missing view
     * or other exception is only printed and the rest of the binding still runs.
     */
    private void init(View v){ try {
        if (getActivity() != null) {
            ImageView btn_setting = getActivity().findViewById(R.id.btn_setting);
            ImageView btn_landing = getActivity().findViewById(R.id.btn_landing);
            btn_landing.setVisibility(View.GONE);
            btn_setting.setVisibility(View.GONE);
            if (getActivity() instanceof BaseActivity) {
                SettingDotIconHide.getInstance().HideFromActivity((BaseActivity) getActivity());
            }
        }
    }catch (Exception e){
        e.printStackTrace();
    }
        // Global marker of the visible screen, read elsewhere through StaticVarUtils.
        StaticVarUtils.screenIdentifier = "Weekly Horoscope";
        // The title view belongs to the host activity's layout, so it is reused and retitled for
        // this screen.
        mTvHeader = getActivity().findViewById(R.id.tv_title);
        mTvHeader.setText(getResources().getString(R.string.Weekly_horoscope));
        mTvHeader.setTextSize(16);

        horoscope_image= v.findViewById(R.id.horo_icon);
        mhoroscope_name= v.findViewById(R.id.horo_sign_name);
        mLastWeek= v.findViewById(R.id.horoscope_lastWeek);
        mLastWeek.setOnClickListener(this);
        mThisWeek= v.findViewById(R.id.horoscope_thisWeek);
        mThisWeek.setOnClickListener(this);
        mNextWeek= v.findViewById(R.id.horoscope_nextWeek);
        mNextWeek.setOnClickListener(this);
        mWeeklyDesc= v.findViewById(R.id.weekly_wv_desc);

        gridView=  v.findViewById(R.id.gridView1);
        scrollView= v.findViewById(R.id.scrollview);

        mdaily_horo_icon= v.findViewById(R.id.daily_page_icon);
        // Tints the daily icon before any sign is known; SetHoroSign later retints all four icons
        // with the sign's colour.
        mdaily_horo_icon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color_horoscope_arise));
        mdaily_monthly_icon= v.findViewById(R.id.monthly_page_icon);
        mdaily_love_icon=v.findViewById(R.id.love_page_icon);
        mdaily_yearly_icon= v.findViewById(R.id.yearly_page_icon);

        mlayDailyMenu=  v.findViewById(R.id.menu1);
        mlayDailyMenu.setOnClickListener(this);
        mLayMonthlyMenu=  v.findViewById(R.id.menu3);
        mLayMonthlyMenu.setOnClickListener(this);
        mLayLoveMenu= v.findViewById(R.id.menu4);
        mLayLoveMenu.setOnClickListener(this);
        mLayYearlyMenu= v.findViewById(R.id.menu5);
        mLayYearlyMenu.setOnClickListener(this);

        // Posted so the scroll runs after layout; a direct call before layout would have no
        // content height to scroll within.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }
    /**
     * Shows the progress bar, then builds the request from the stored user id and the current
     * horo_sign, Date and horoDataType; the reply arrives later through the listener.
     */
    private void SignupHoroscopeDtls() {
        progressBarHandler.show();
        horo_sign.getBytes();
        String userId = AppPreferences.getTokens(getActivity()).userId;
        DailyHoroscopeRequestModel horoscopeRequestModel = new DailyHoroscopeRequestModel(userId, horo_sign, Date,horoDataType);
        DailyHoroscopeRequest.getInstance().send(getActivity(), horoscopeRequestModel, new Listener<DailyHoroscopeReponseModel>() {
            @Override
            public void onSuccess(DailyHoroscopeReponseModel response) {
                // The bar is hidden on both paths so it never stays up; a null response is ignored
                // and the old content remains.
                progressBarHandler.hide();
                if (response != null) {
                    SetHorscopeData(response);
                }
            }
            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // A failed request only hides the bar, so the web view keeps what it last showed.
                progressBarHandler.hide();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Refreshed on every click, so a week tab asks relative to the current day even if the
        // screen stayed open past midnight.
        Date  = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        switch (v.getId()){
            // The four menu cases differ only in the title string they pass; the sign stays the
            // one shown here.
            case R.id.menu1:
                horoscope_type=getResources().getString(R.string.Daily_horoscope);
                moveNextScreen(horo_sign);
                break;
            case R.id.menu3:
                horoscope_type=getResources().getString(R.string.Monthly_horoscope);
                moveNextScreen(horo_sign);
                break;
            case R.id.menu4:
                horoscope_type=getResources().getString(R.string.love_horoscope);
                moveNextScreen(horo_sign);
                break;
            case R.id.menu5:
                horoscope_type=getResources().getString(R.string.Yearly_horoscope);
                moveNextScreen(horo_sign);
                break;
            // Each week tab logs its own week, stores the week type, sends the request and then
            // bolds its tab; the request runs asynchronously, so the highlight changes before the
            // content does.
            case R.id.horoscope_lastWeek:
                MixpanelGlobalEvents mixpanelGlobalEvents=new MixpanelGlobalEvents(getContext());
                mixpanelGlobalEvents.Screen_Viewed2("last","weekly horoscopes");
                horoDataType = HoroscopeTypeEnum.LastWeek;
                SignupHoroscopeDtls();
                setFontStype(2);
                break;
            case R.id.horoscope_thisWeek:
                MixpanelGlobalEvents mixpanelGlobalEvents1=new MixpanelGlobalEvents(getContext());
                mixpanelGlobalEvents1.Screen_Viewed2("this","weekly horoscopes");
                horoDataType = HoroscopeTypeEnum.ThisWeek;
                SignupHoroscopeDtls();
                setFontStype(1);
                break;
            case R.id.horoscope_nextWeek:
                MixpanelGlobalEvents mixpanelGlobalEvents2=new MixpanelGlobalEvents(getContext());
                mixpanelGlobalEvents2.Screen_Viewed2("next","weekly horoscopes");
                horoDataType = HoroscopeTypeEnum.NextWeek;
                SignupHoroscopeDtls();
                setFontStype(3);
                break;
            case R.id.imgbtn_back:
                getActivity().onBackPressed();
                break;
        }
    }
    /**
     * Asks whichever host activity type is present to replace this screen with the chosen kind for
     * the same sign; with any other host nothing navigates.
     */
    private void moveNextScreen(String horo_sign) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFragment(1, horoscope_type, horo_sign, false);
        } else if (getActivity() instanceof HoroscopDailyActivity) {
            ((HoroscopDailyActivity) getActivity()).setFragment(1, horoscope_type, horo_sign, false);
        }
        // Returns this screen's scroll to the top whether or not navigation happened.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }


    /**
     * Sets the sign's icon, two-tone heading and menu tint; the match is case-sensitive, so
     * "aries" or an unknown name leaves all three unchanged.
     */
    public void SetHoroSign(){
        if (horo_sign.equals("ARIES")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.aries));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Aries Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_red);
        }
        else if (horo_sign.equals("TAURUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.taurus));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Taurus Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_green);
        }
        else if (horo_sign.equals("GEMINI")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.gemini));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Gemini Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_orange);
        }
        else if (horo_sign.equals("CANCER")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.cancer));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Cancer Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_darkgreen);
        }
        else if (horo_sign.equals("LEO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.leo_icon));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Leo Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_red);
        }
        else if (horo_sign.equals("VIRGO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.virgo));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Virgo Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_green);
        }
        else if (horo_sign.equals("LIBRA")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.libra_icon));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Libra Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_orange);
        }
        else if (horo_sign.equals("SCORPIO")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.scorpio));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Scorpio Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_darkgreen);
        }
        else if (horo_sign.equals("SAGITTARIUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.sagittarius));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Sagittarius Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_red);
        }
        else if (horo_sign.equals("CAPRICORN")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.capricorn));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Capricorn Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_green);
        }
        else if (horo_sign.equals("AQUARIUS")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.aquarius));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Aquarius Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_orange);
        }
        else if (horo_sign.equals("PISCES")) {
            horoscope_image.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pisces));
            mhoroscope_name.setText(Html.fromHtml("<font color=#343434><b>Pisces Weekly</b></font><font color=#45423E> Horoscope</font>"));
            if (getActivity()!=null)
                SetHoroSignColor(R.color.color_horosign_darkgreen);
        }
    }
    /**
     * Renders the first entry of the response list; any exception inside, such as an empty list
     * making get(0) throw, is printed and the previous content stays on screen.
     */
    private void SetHorscopeData( DailyHoroscopeReponseModel mHoroscopeResponse) {
        try {
            if (mHoroscopeResponse.horoscopeList.get(0).details!=null) {
                // Zeroes the top and bottom margins that DataNotAvailable sets, so real content
                // sits flush in its layout.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mWeeklyDesc.getLayoutParams();
                mlp.topMargin = 0;
                mlp.bottomMargin = 0;
                mWeeklyDesc.setLayoutParams(mlp);
                if (mHoroscopeResponse.horoscopeList.get(0).details != null) {
                    // Each newline becomes two HTML breaks so paragraphs stay apart, e.g.
                    // "Love\nWork" renders as "Love<br/><br/>Work".
                    String description = mHoroscopeResponse.horoscopeList.get(0).details.scope.replaceAll("\n", "<br/><br/>");
                    mWeeklyDesc.getSettings().setJavaScriptEnabled(true);
                    // Wraps the text in inline styles for link colour, font and justification; a
                    // null base URL loads the string as standalone HTML.
                    mWeeklyDesc.loadDataWithBaseURL(null, "<style>a{color:#57BCC6;} @font-face {font-family: 'Font'; src: url(file:///android_asset/fonts/OpenSans-Regular.ttf} body { font-family: OpenSans-Regular;font-size: medium;text-align: justify;} </style><font color='#414041'><font size='2.5'>" + description + "</font>", "text/html", "utf-8", null);
                } else {
                    DataNotAvailable();
                }
            }else {
                DataNotAvailable();
            }
            // Posted so the smooth scroll to the top starts after the new content has been laid
            // out.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                }
            });
        }catch (Exception e){ e.printStackTrace(); }
    }
    /**
     * Replaces the description with a fixed notice and adds 30-pixel top, bottom and left margins
     * around it.
     */
    private  void  DataNotAvailable(){
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mWeeklyDesc.getLayoutParams();
        mlp.topMargin = 30;
        mlp.bottomMargin = 30;
        mlp.leftMargin=30;
        mWeeklyDesc.setLayoutParams(mlp);
        mWeeklyDesc.loadDataWithBaseURL(null, "<font color='#414041'><font size='2.8'> No Content Available </font>", "text/html", "utf-8", null);
    }
    /**
     * Stamps Date with today in yyyy-MM-dd form and fetches at once, so each sign change or first
     * load requests fresh data.
     */
    private void Todaydate(){
        Date  = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SignupHoroscopeDtls();
    }
    /**
     * Applies one colour resource as a tint to all four menu icons; the guard skips it while
     * detached, since getColor needs a context.
     */
    private void SetHoroSignColor(int color){
        if (getActivity()!=null){
            mdaily_horo_icon.setColorFilter(ContextCompat.getColor(getActivity(), color));
            mdaily_monthly_icon.setColorFilter(ContextCompat.getColor(getActivity(), color));
            mdaily_love_icon.setColorFilter(ContextCompat.getColor(getActivity(), color));
            mdaily_yearly_icon.setColorFilter(ContextCompat.getColor(getActivity(), color));
        }
    }
    /**
     * First resets all three tabs to the light font, then bolds the chosen one: 1 is this week, 2
     * last week, 3 next week; any other value leaves all three light.
     */
    private void setFontStype(int i){
        mThisWeek.setTypeface( Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Light.ttf"));
        mLastWeek.setTypeface( Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Light.ttf"));
        mNextWeek.setTypeface( Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Light.ttf"));

        if (i==1){      //This week
            // Only the chosen tab's colour is set, to black.
            mThisWeek.setTextColor(Color.parseColor("#000000"));
            mThisWeek.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Bold.ttf"));
        }
        else if (i==2){
            mLastWeek.setTextColor(Color.parseColor("#000000"));
            mLastWeek.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Bold.ttf"));
        }
        else if (i==3){
            mNextWeek.setTextColor(Color.parseColor("#000000"));
            mNextWeek.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Bold.ttf"));
        }
    }
}
