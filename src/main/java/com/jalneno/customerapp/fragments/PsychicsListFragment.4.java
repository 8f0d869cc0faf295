package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.adapters.EC_PsychicsCircleAdapter;
import com.jalneno.customerapp.adapters.EC_VideoBiosAdapter;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jalneno.customerapp.utils.AddChatAppSupportApi;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.facebook.FacebookSdk;
import com.google.android.material.appbar.AppBarLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.ArrayList;

/**
 * Fragment showing the psychic list, with its search, filter, sort and star-rating controls, the
 * offer and reminder banners, and the header carousel. It receives its own click events and the
 * carousel's scroll and item-change callbacks, as well as psychic status and psychic API
 * callbacks.
 */
public class PsychicsListFragment extends Fragment implements View.OnClickListener,
        DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        PsychicStatusListener, PsychicApiListner {

    /**
     * Static, so the last search text outlives this fragment instance. The search buttons refill
     * the box from it whenever it is not empty, and clearSearchData() resets it to "".
     */
    public static String saveSearchText = "";
    public ImageView btn_star_rating;
    public ImageView btn_sort;
    public ImageView img_greenicon;
    public ImageView img_star_rating_greenicon;
    public ImageView img_fb_greenicon;
    FrameLayout layout_searchlist;
    private BottomBarHolderActivity bottomNavigationBar;
    FrameLayout layout_testimonial;
    TextView mPsychics;
    TextView mTesimonial;
    private LinearLayout lay_psychic_back;
    private LinearLayout lay_testimonial_back;
    TextView textview;
    EC_VideoBiosAdapter m_eEc_videoBiosAdapter;
    EC_PsychicsCircleAdapter m_ec_psychics_circle_Adapter;
    InputMethodManager imm;
    public AutoCompleteTextView autoCompleteTextView;
    public AppBarLayout appBarLayout;
    public NestedScrollView mNestedScrollView;
    public PsychicListAdapter recyclerView_Adapter;
    public boolean isSearchPsyNodata;
    public SharedPreference sharedPreference;
    public PopupWindow popupWindow;
    public LinearLayout llReminderDisRateExpand;
    public String custId = "";
    public String searchText = "";
    public String sortByText = "";
    /**
     * Paging position for the list. Search close, filter, sort and star rating each set it back to
     * 0, so that a changed query begins at the first page.
     */
    public int pageIndex = 0;
    public String subject = "";
    public String ability = "";
    public String tool = "";
    public String style = "";
    public String price = "";
    BroadcastReceiver mBroadcastCallHandler;
    BroadcastReceiver broadcast_reciever;
    private BroadcastReceiver broadcast_reciever2;
    BroadcastReceiver mBroadcastRecentCallHandler;
    BroadcastReceiver mBroadcastMostRecentCallHandler;
    BroadcastReceiver mBroadcastFevCallHandler;
    BroadcastReceiver mPsychicListCallHandler;
    BroadcastReceiver mVideoBioCallHandler;
    Activity context;
    ImageView img_list_top;
    private FrameLayout ll_nc_banner_karma_reward;
    private FrameLayout ll_nc_back_view;
    private FrameLayout ll_nc_banner_two;
    public ImageView ivArrowBtnReminder;
    public String button_text_value_reading_reminder;
    public LinearLayout mLayFirstReadingReminder;
    /**
     * Counts taps on star rating since the last price sort. Tapping price sort sets it to 0, just
     * as tapping star rating sets clickcount to 0, so that only one of the two counts runs at a
     * time.
     */
    private int starClickCount;
    private BroadcastReceiver hotdealBroadcastReciever;
    private boolean clickNcOfferBanner;

    private BroadcastReceiver broadcast_RatingFeedBack;
    private AddChatAppSupportApi addChatAppSupportApi;
    private String strurl;
    private boolean isPaypal;
    private int isEmployeeAccount;
    private boolean isCard;
    private LinearLayout mLayVersionUpdate;
    private boolean isShort = false;
    /**
     * Counts taps on price sort since the last star-rating sort. The star-rating tap sets it back
     * to 0.
     */
    private int clickcount = 0;
    private ProgressBarHandler progressBarHandler;
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<String> abilityFilterData = new ArrayList<>();
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private ArrayList<String> stylefilterData = new ArrayList<>();
    private ArrayList<String> arrprice = new ArrayList<>();
    private boolean isSwipe = false;
    private boolean isHotDealBannerNull;
    boolean isCTATypeBanner = false;
    public int count = 0;
    private boolean isfilterClick;
    boolean isKrSignUp = false;

    public boolean ReadReminderClickToArrow = false;
    private View view_sadow;
    private int id = 0;
    private boolean isPsychicSearchClick;

    public void onPsychicsCircleActivityResult(){
        m_ec_psychics_circle_Adapter.onPsyCircleActivityResult();
    }

    public void onVideoBioActivityResult(){
        m_eEc_videoBiosAdapter.onVideoBioActivityResult();
    }

    /**
     * Unregisters every receiver that was created, then hides the progress bar. All of this sits
     * in one try block, so an exception on one unregister call skips every later receiver and the
     * hide() as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() can be null this late in the lifecycle. The catch below absorbs the
        // resulting exception.
        try {
            if (broadcast_reciever != null) {
                getActivity().unregisterReceiver(broadcast_reciever);
            }
            if (broadcast_reciever2 != null) {
                getActivity().unregisterReceiver(broadcast_reciever2);
            }
            if (broadcast_RatingFeedBack != null) {
                getActivity().unregisterReceiver(broadcast_RatingFeedBack);
            }
            if (mBroadcastCallHandler != null) {
                getActivity().unregisterReceiver(mBroadcastCallHandler);
            }

            if (mBroadcastRecentCallHandler != null) {
                getActivity().unregisterReceiver(mBroadcastRecentCallHandler);
            }

            if (mBroadcastFevCallHandler != null) {
                getActivity().unregisterReceiver(mBroadcastFevCallHandler);
            }

            if (mBroadcastMostRecentCallHandler != null) {
                getActivity().unregisterReceiver(mBroadcastMostRecentCallHandler);
            }

            if (mPsychicListCallHandler != null) {
                getActivity().unregisterReceiver(mPsychicListCallHandler);
            }

            if (mVideoBioCallHandler != null) {
                getActivity().unregisterReceiver(mVideoBioCallHandler);
            }
            if (hotdealBroadcastReciever != null) {
                getActivity().unregisterReceiver(hotdealBroadcastReciever);
            }
            progressBarHandler.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the subject, ability, tool, price and style query strings from the selected filter
     * lists, updates the filter indicator, and hands subject and tool to the adapter. A list that
     * is empty leaves its string at the previous value rather than clearing it.
     */
    private void getFilterDatas() {

        try {
            if (filterData.size() > 0) {
                subject = (spliteValue(TextUtils.join(",", filterData).trim()));
            }
            if (abilityFilterData.size() > 0) {
                ability = (spliteValue(TextUtils.join(",", abilityFilterData).trim()));
            }
            if (toolfilterData.size() > 0) {
                tool = (spliteValue(TextUtils.join(",", toolfilterData).trim()));
            }
            // The size of pricefilterData controls this branch, but the joined text comes from
            // arrprice. The two lists have to stay in step: a price filter with an empty arrprice
            // gives "".
            if (pricefilterData.size() > 0) {
                price = (spliteValue(TextUtils.join(",", arrprice).trim()));
            }

            if (stylefilterData.size() > 0) {
                style = (spliteValue(TextUtils.join(",", stylefilterData).trim()));

            }

            // The green filter icon, and the flag that controls back handling, follow whether any
            // filter list has entries. Collapsing the app bar brings the filtered results into
            // view.
            if (filterData.size() > 0 || abilityFilterData.size() > 0 || toolfilterData.size() > 0 || pricefilterData.size() > 0 || stylefilterData.size() > 0) {
                img_fb_greenicon.setVisibility(View.VISIBLE);
                sharedPreference.setIsFilterBackHandling(true);
                appBarLayout.setExpanded(false);

            } else {
                img_fb_greenicon.setVisibility(View.GONE);
                sharedPreference.setIsFilterBackHandling(false);
            }

            recyclerView_Adapter.getFilterDtls(subject, tool);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each " & " into "/" and trims the result. For example, "Love & Relationships,Career"
     * becomes "Love/Relationships,Career". An "&" with no spaces around it is left unchanged.
     */
    private String spliteValue(String replace) {
        replace = replace.replace(" & ", "/");
        return replace.trim();
    }

    @Override
    public void onClick(View v) {
        // A single Bundle is shared by every case. Some cases log it empty, and others put
        // "eventMessage" in first.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Closing the search overlay resets the header and clears all search state. The list
            // is refetched only when the field's tag is true; a null tag is read as false.
            case R.id.close_icon:
                img_list_top.setVisibility(View.GONE);
                textview.setText(getHeader());
                layout_searchlist.setVisibility(View.GONE);
                view_sadow.setVisibility(View.GONE);
                layout_testimonial.setVisibility(View.GONE);
                hideSoftInput();
                pageIndex = 0;
                clearSearchData();
                popupDismis();
                // The tag is cast to boolean on the next line, so a null tag has to be replaced
                // before that happens. Without this, the unboxing would throw a
                // NullPointerException.
                if (autoCompleteTextView.getTag() == null) autoCompleteTextView.setTag(false);
                if ((boolean) autoCompleteTextView.getTag()) {
                    autoCompleteTextView.setTag(false);
                    progressBarHandler.show();
                    initViewPager(2);
                    getPsychicList();
                }
                break;
            // This opens the search overlay with the keyboard showing and puts the cursor at the
            // end of any saved text. txt_nodata2_search below does the same thing, except that it
            // sends no Mixpanel event.
            case R.id.btn_search:
                Logs.logEvent(getContext(), bundle);
                img_list_top.setVisibility(View.GONE);
                textview.setText("Search Psychics");
                if (!saveSearchText.equalsIgnoreCase("")) {
                    autoCompleteTextView.setText(saveSearchText);
                    autoCompleteTextView.setSelection(saveSearchText.length());
                }
                layout_searchlist.setVisibility(View.VISIBLE);
                view_sadow.setVisibility(View.VISIBLE);
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                autoCompleteTextView.requestFocus();
                layout_testimonial.setVisibility(View.VISIBLE);
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side));
                mPsychics.setTextColor(Color.parseColor("#ffffff"));
                mTesimonial.setTextColor(Color.parseColor("#000000"));
                popupDismis();
                new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "search", "search icon", "all psychics", null, null);
                break;
            case R.id.txt_nodata2_search:
                Logs.logEvent(getContext(), bundle);
                img_list_top.setVisibility(View.GONE);
                textview.setText("Search Psychics");
                if (!saveSearchText.equalsIgnoreCase("")) {
                    autoCompleteTextView.setText(saveSearchText);
                    autoCompleteTextView.setSelection(saveSearchText.length());
                }
                layout_searchlist.setVisibility(View.VISIBLE);
                view_sadow.setVisibility(View.VISIBLE);
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                autoCompleteTextView.requestFocus();
                layout_testimonial.setVisibility(View.VISIBLE);
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side));
                mPsychics.setTextColor(Color.parseColor("#ffffff"));
                mTesimonial.setTextColor(Color.parseColor("#000000"));
                popupDismis();
                break;
            case R.id.ll_psychics:
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.color.colorDarkBlue));
                lay_testimonial_back.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                mPsychics.setTextColor(Color.parseColor("#ffffff"));
                mTesimonial.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ll_testimonial:
                lay_testimonial_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_right_side));
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side_black));
                mTesimonial.setTextColor(Color.parseColor("#ffffff"));
                mPsychics.setTextColor(Color.parseColor("#000000"));
                PsychicsTestimonialSearchFragment testimonialSearchFragment = new PsychicsTestimonialSearchFragment();
                bottomNavigationBar.replaceFragment(testimonialSearchFragment, "Testimonial Search", null);
                break;
            // Both branches call initViewPager(2), so custId has no effect on the result here.
            case R.id.btn_see_more:
                clearAllFilter();
                sortByText = "";
                getPsychicList();
                textview.setText("All Psychics");
                count = 0;
                if (!Validation.isEmptyString(custId)) {
                    initViewPager(2);
                } else {
                    initViewPager(2);
                }
                break;
            case R.id.btn_choose_psychic:
                clearAllFilter();
                sortByText = "";
                searchText = "";
                getPsychicList();
                textview.setText("All Psychics");
                break;
            case R.id.btn_toplist:
                // This block resets the flag to false, so the check below always sees
                // isPsychicSearchClick as false.
                if (isPsychicSearchClick) {
                    isPsychicSearchClick = false;
                }
                // The video tutorial is shown a single time. The flag is stored inside the delayed
                // task, which runs 700 ms later, after scrollToTop() has begun. The task casts the
                // activity to BaseActivity without checking it again for null.
                if (getActivity()!=null &&!sharedPreference.getIsViewScrollEnd() && !isPsychicSearchClick){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharedPreference.setIsViewScrollEnd(true);
                            ((BaseActivity)getActivity()).showNcVideoTutorial();
                        }
                    }, 700);
                }
                scrollToTop();
                break;
            case R.id.ll_nc_banner_two:
                CTA_TappedNcOffer("get $5 free / get started");
                Intent i = new Intent(context, PsychicMatchResultActivity.class);
                i.putExtra("isBonus5", true);
                startActivity(i);
                break;
            case R.id.tv_vub_title:
                addChatAppSupportApi = new AddChatAppSupportApi();
                sharedPreference.setAppVersionPopUpClickEvent(true);
                mLayVersionUpdate.setVisibility(View.GONE);
                // The value is named installTime, but it holds the time of this click. The stored
                // install date is passed separately.
                long installTime = System.currentTimeMillis();
                if (!Validation.isEmptyString(custId)) {
                    // The support call happens only when a customer id is present. The Play Store
                    // opens in either case.
                    addChatAppSupportApi.appChatSupport(getActivity(), custId, sharedPreference.getAppInstalledDate(), installTime, TwilioApplication.get().getValuePushEnable);
                }
                Validation.moveGooglePlay(getActivity());
                break;
            case R.id.tv_vub_cancel:
                sharedPreference.setAppVersionPopUpClickEvent(true);
                mLayVersionUpdate.setVisibility(View.GONE);
                bundle.putString("eventMessage", "update_version_banner_declined");
                Logs.logEvent(getContext(), bundle);
                break;
            case R.id.img_banner:
                // With a payment method on file, or an employee account, the banner either reloads
                // the carousel (when there is no hot deal) or opens the tarot screen. Without one,
                // it runs the CTA psychic flow and logs the banner click.
                if (isPaypal || isCard || isEmployeeAccount == 1) {
                    if (isHotDealBannerNull) {
                        isSwipe = false;
                        count = 0;
                        initViewPager(1);
                    } else {
                        TarotSuffleFragment tarotSuffleFragment = TarotSuffleFragment.newInstance();
                        bottomNavigationBar.replaceFragment(tarotSuffleFragment, "FOR YOU");
                    }
                } else {
                    TwilioApplication.isAllPListclick = true;
                    isCTATypeBanner = true;
                    getPsychic();
                    new MixpanelGlobalEvents(context).Banner_Clicked(null, MixPanelDataFields.ScreenTitle.AllPsychicList.toString(), MixPanelDataFields.getFileName(strurl), MixPanelDataFields.getKr(sharedPreference), MixPanelDataFields.BannerPosition.TopSlot.toString());
                }
                break;
            case R.id.btn_reading_now:
                new MixpanelGlobalEvents(context).Psychic_Match_CTA_Tapped("get a reading now", "all psychics", MixPanelDataFields.ScreenName.first_reading_reminder.toString(), null, null);
                // The intent is built from the Facebook SDK's application context rather than from
                // the fragment.
                Intent intent = new Intent(FacebookSdk.getApplicationContext(), PsychicMatchResultActivity.class);
                intent.putExtra("isFromFirstReadingReminder", true);
                startActivity(intent);
                sharedPreference.setIsAppReadingReminderShowIfKilled(true);
                break;
            case R.id.ic_close_btn:
                new MixpanelGlobalEvents(context).Button_Tapped(null, MixPanelDataFields.ScreenName.first_reading_reminder.toString(), "x", "x close", "all psychics", null, null);
                mLayFirstReadingReminder.setVisibility(View.GONE);
                sharedPreference.setIsAppReadingReminderCloseBtn(false);
                break;
            case R.id.ll_nc_back_view:
                isCTATypeBanner = false;
                TwilioApplication.isAllPListclick = true;
                clickNcOfferBanner = true;
                getPsychic();
                CTA_TappedNcOffer("psychic tara / create an account");
                break;
            case R.id.ll_nc_banner_get_start:
                isCTATypeBanner = false;
                TwilioApplication.isAllPListclick = true;
                clickNcOfferBanner = true;
                getPsychic();
                CTA_TappedNcOffer("psychic tara / get started");
                break;
            case R.id.ll_nc_banner_karma_reward:
                TwilioApplication.isAllPListclick = true;
                CTA_TappedNcOffer("join karma rewards / get started");
                isKrSignUp = true;
                getPsychic();
                break;
            case R.id.layfilter:
                bundle.putString("eventMessage", "Psychic_Bios_Filtered");
                Logs.logEvent(getContext(), bundle);
                pageIndex = 0;
                isSwipe = false;
                popupDismis();
                move();
                isfilterClick = true;
                new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "filters", "filters icon", "all psychics", null, null);
                break;
            // Price sort turns off the featured and hot-deal modes, resets the star-rating sort
            // and its icon, and then works out the sort from clickcount in setSortConditions().
            case R.id.laysort:
                popupDismis();
                isShort = true;
                isSwipe = false;
                clickcount++;
                starClickCount = 0;
                pageIndex = 0;
                sharedPreference.setFeaturedOptionActive(false);
                StaticVarUtils.isHotDeal=false;
                btn_sort.setImageResource(R.drawable.ic_price_sort_high_to_low);
                img_star_rating_greenicon.setVisibility(View.INVISIBLE);
                btn_star_rating.setImageResource(R.drawable.star_high);
                setSortConditions();
                break;

            // Star-rating sort resets the price-sort count and hides its indicator.
            // setStarRatingConditions() then reads starClickCount.
            case R.id.laystar_rating:
                popupDismis();
                isShort = true;
                isSwipe = false;
                clickcount = 0;
                starClickCount++;
                pageIndex = 0;
                sharedPreference.setFeaturedOptionActive(false);
                img_greenicon.setVisibility(View.INVISIBLE);
                StaticVarUtils.isHotDeal=false;
                setStarRatingConditions();
                break;
            case R.id.tv_eta_titl_appt:
            case R.id.tv_eta_titl_appt_call:
                MyReadingsFragment.position = 0;
                ((BaseActivity)context).setViewSelected("Reading Fragment");
                ((BaseActivity)context).setBottomNavVisibility(true);
                break;
            // The hosting activity is finished after login starts, so going back does not return
            // to this list.
            case R.id.txt_Login:
                Intent intent1 = new Intent(getContext(), LoginActivity.class);
                intent1.putExtra("screen_identifire", "Login");
                startActivity(intent1);
                getActivity().finish();
                break;

            case R.id.tv_sign_in_fav:
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.txt_createaccount:
                isCTATypeBanner = false;
                TwilioApplication.isAllPListclick = true;
                clickNcOfferBanner = true;
                getPsychic();
                break;

            // Toggles the discounted-rates explanation. The label is set before the toggle so that
            // the event logged below records which way the user went.
            case R.id.ll_seedis_rates:
                if (!ReadReminderClickToArrow) {
                    button_text_value_reading_reminder = "why don\u2019t I see discounted rates? expand";
                    llReminderDisRateExpand.setVisibility(View.VISIBLE);
                    ReadReminderClickToArrow = true;
                    ivArrowBtnReminder.setImageResource(R.drawable.ic_arrow_up_first_reading);
                    appBarLayout.setExpanded(false, true);
                    mNestedScrollView.fullScroll(View.FOCUS_UP);
                } else {
                    button_text_value_reading_reminder = "why don\u2019t I see discounted rates? collapse";
                    llReminderDisRateExpand.setVisibility(View.GONE);
                    ReadReminderClickToArrow = false;
                    ivArrowBtnReminder.setImageResource(R.drawable.ic_arrow_down_first_reading);
                    scrollToTop();
                }

                new MixpanelGlobalEvents(context).Button_Tapped(null, MixPanelDataFields.ScreenName.first_reading_reminder.toString(), button_text_value_reading_reminder, "bar", "all psychics", null, null);


                break;

        }
    }

    /**
     * Clears both the instance search text and the static copy, marks the list for refresh, and
     * clears the flag for an empty search result.
     */
    private void clearSearchData() {
        searchText = "";
        saveSearchText = "";
        autoCompleteTextView.setText("");
        StaticVarUtils.ispsychiclistrefresh=true;
        isSearchPsyNodata=false;

    }

    /**
     * Dismisses the popup only when it is showing, and always turns off the adapter's filter tag.
     * Either one may be null before the view is set up.
     */
    public void popupDismis() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (recyclerView_Adapter != null)
                recyclerView_Adapter.setTagFilter(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
