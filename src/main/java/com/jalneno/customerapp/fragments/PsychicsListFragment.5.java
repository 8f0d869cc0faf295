package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.FilterByActivity;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.listener.onAPIResponse;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.CustomerGetDetailAPI;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.PsychicDataForCreateAccount;
import com.jalneno.customerapp.utils.RatingFeedBackApiCalling;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.TopHeaderListItems;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.material.appbar.AppBarLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.ArrayList;
import java.util.List;

public class PsychicsListFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>, DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener,
        PsychicApiListner {
    public static boolean isNewCustomer = false;
    public DiscreteScrollView filterItemsPicker;
    public ImageView btn_star_rating;
    public ImageView btn_sort;
    public ImageView img_greenicon;
    public ImageView img_star_rating_greenicon;
    public AutoCompleteTextView autoCompleteTextView;
    public SharedPreference sharedPreference;
    public CustomerGetDetailAPI customerGetDetailAPI;
    public boolean isFlag;
    public RecyclerView recyclerView;
    public String custId = "";
    public double totalAmount;
    public boolean isEtaBannerShow;
    public String searchText = "";
    public AppBarLayout appBarLayout;
    public String upcomingReadingExtIds = "";
    public String sortBy = "";
    public String sortByText = "";
    public String ability = "";
    public String style = "";
    public String price = "";
    public String isNewPsychics = "";
    public static String saveSearchText = "";
    public static String previousidentifier;
    PsychicListRequestModel mPsychicListRequestModel;
    PsychicListRequestModel.SearchOptionsBean mSearchOptionsBean;
    FrameLayout layout_searchlist;
    FrameLayout layout_testimonial;
    Activity context;
    private boolean promtDelviredEvent;
    private ProgressBarHandler progressBarHandler;
    private RatingFeedBackApiCalling ratingFeedBackApiCalling;
    private CallGetStatusApi callGetStatusApi;
    private Runnable runnable;
    private Handler handler;
    private Handler mEtaHandler;
    private Runnable mEtaRunnable;
    private ImageView mImgSettingdot;
    private int starClickCount;
    private static String identifier;
    private boolean isFromNewPsychics;
    private PsychicDataForCreateAccount psychicDataForCreateAccount;
    /**
     * These lists are passed to the filter screen in move() under fixed bundle keys.
     */
    private ArrayList<String> stylefilterData = new ArrayList<String>();
    public int resultType = 1;
    public int appId = 0;
    public int extId = 0;
    public int pageIndex = 0;
    /**
     * Number of psychics requested per page. pageIndex starts at 0.
     */
    public int pageSize = 13;
    public String subject = "";
    public String tool = "";
    public String extIds = "";
    private int clickcount = 0;
    private List<TopHeaderListItems> filterListItemsArray;
    private View view_sadow;
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<String> abilityFilterData = new ArrayList<>();
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private boolean isWithoutLogin = false;
    private int id = 0;

    public static String TAG_IS_WITHOUT_LOGIN = "isWithoutLogin";


    /**
     * Opens the filter screen, handing over the current filter selections so it can show them as
     * already chosen.
     */
    private void move() {
        Intent intent = new Intent(getActivity(), FilterByActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAG_IS_WITHOUT_LOGIN, isWithoutLogin);
        bundle.putStringArrayList("filterdata", filterData);
        bundle.putStringArrayList("abfilterdata", abilityFilterData);
        bundle.putStringArrayList("toolfilterdata", toolfilterData);
        bundle.putSerializable("pricefilterdata", pricefilterData);
        bundle.putStringArrayList("stylefilterdata", stylefilterData);
        // The key is spelled "itendifier", and the receiving screen has to read it with exactly
        // this spelling.
        bundle.putString("itendifier", identifier);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        // This must run after startActivity so the slide animation applies to the transition that
        // was just started.
        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("isFromAllPsychicList", "onResume");
        // Customer groups 0 and 16 get the create-account psychic data, and this fragment is
        // registered as its callback.
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16) {
            psychicDataForCreateAccount = PsychicDataForCreateAccount.getInstance();
            com.jalneno.customerapp.utils.PsychicDataForCreateAccount(PsychicsListFragment.this);
        }
        /*Refresh Api */
        if (StaticVarUtils.ispsychiclistrefresh) {
            if (!isFromNewPsychics) {
                StaticVarUtils.ispsychiclistrefresh = false;
                // Expand the app bar and jump to the top before reloading, so the new first page
                // is visible.
                appBarLayout.setExpanded(true);
                recyclerView.scrollToPosition(0);
                getPsychicList();
            }
        }
        callGetStatusApi.CallGetStatusApi(PsychicsListFragment.this);
        ((BaseActivity) getActivity()).IsPsychicsListCallBroadCast = "PsychicsListFragment";
        StaticVarUtils.backscreenIdentifier = "";
        if (StaticVarUtils.isBackgroundApp) {
            StaticVarUtils.isBackgroundApp = false;
        }
        setSubHeader();
        if (sharedPreference.getIsSettingButtonClick()) {
            mImgSettingdot.setVisibility(View.GONE);
        }

        // Restores search text kept in a static field, which outlives this fragment instance.
        if (!saveSearchText.equalsIgnoreCase("")) {
            autoCompleteTextView.setText(saveSearchText);
        }
        if (!Validation.isEmptyString(extIds)) {
            callGetStatusApi.CallGetStatusApi(extIds);
        }
        setBackground();

        promtDelviredEvent = false;
        // Each top-header identifier is cleared before its list loads, so the same list is not
        // loaded again on the next resume.
        if (!Validation.isEmptyString(StaticVarUtils.callHandlerIdentifier) && !Validation.isEmptyString(StaticVarUtils.topHeaderCallHandlerIdentifier)) {
            if (StaticVarUtils.topHeaderCallHandlerIdentifier.equalsIgnoreCase("fevList")) {
                StaticVarUtils.topHeaderCallHandlerIdentifier = "";
                getFavData();
            } else if (StaticVarUtils.topHeaderCallHandlerIdentifier.equalsIgnoreCase("recentList")) {
                StaticVarUtils.topHeaderCallHandlerIdentifier = "";
                getPastReadingList(true);
            } else if (StaticVarUtils.topHeaderCallHandlerIdentifier.equalsIgnoreCase("mostrecentList")) {
                StaticVarUtils.topHeaderCallHandlerIdentifier = "";
                getMostRecentList(true);
            } else if (StaticVarUtils.topHeaderCallHandlerIdentifier.equalsIgnoreCase("videoBioList")) {
                StaticVarUtils.topHeaderCallHandlerIdentifier = "";
                getVideoBiosList();
            }
        }
        if (PsychicsTestimonialSearchFragment.identifier.equalsIgnoreCase("TestimoialSearch")) {
            identifier = "";
            layout_searchlist.setVisibility(View.VISIBLE);
            layout_testimonial.setVisibility(View.VISIBLE);
            view_sadow.setVisibility(View.VISIBLE);

        } else {
            view_sadow.setVisibility(View.GONE);
            layout_searchlist.setVisibility(View.GONE);
            layout_testimonial.setVisibility(View.GONE);
        }

        ratingFeedBackApiCalling = new RatingFeedBackApiCalling(getActivity());


        // A non-empty custId means a logged-in customer. Only that path polls readings, and group
        // 16 is also treated as a new customer.
        if (!Validation.isEmptyString(custId)) {
            if (sharedPreference.getCustGroup() == 16) {
                isNewCustomer = true;
            }
            callMultipleApiHandler(true);
            // Poll readings every 30 seconds while the screen is resumed
            mEtaHandler = new Handler();
            mEtaRunnable = new Runnable() {
                @Override
                public void run() {
                    getReadings();
                    // Set after the first timed poll. onResume resets it to false, so it reports
                    // whether a poll has run since the screen came back.
                    promtDelviredEvent = true;
                    // The runnable reposts itself, so polling continues every 30 s until onPause
                    // removes it.
                    mEtaHandler.postDelayed(this, 30000);
                }
            };
            mEtaHandler.postDelayed(mEtaRunnable, 30000);

        } else {
            isNewCustomer = true;
            callMultipleApiHandler(false);

        }

        getActivity().findViewById(R.id.btn_back_base).setVisibility(View.GONE);

        // The circle list loads if either the top count or the top EC count is still zero.
        if (StaticVarUtils.countTopItem == 0 || StaticVarUtils.countTopECItem == 0) {
            getPsychicsCircleList(false);
        }
        BaseActivity.isFromAllPsychicList = true;
        // Runs 500 ms after resume. The activity null check guards against the fragment having
        // detached by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getReadings();

                if (sharedPreference.getIsAppTutorialShowFromBackground() && (BaseActivity) getActivity() != null) {
                    ((BaseActivity) getActivity()).tutorial(StaticVarUtils.TriggerType.AtAllPsychics.toString());
                }
            }
        }, 500);

        // Runs 1000 ms after resume, and only for a stored user id whose customer group is not 16.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!Validation.isEmptyString(AppPreferences.getTokens(context).userId)) {
                    if (sharedPreference.getCustGroup() != 16) {
                        try {
                            if (sharedPreference.getFirstRadingBannerSwitch()) {
                                customerGetDetailAPI = new CustomerGetDetailAPI(context);
                                customerGetDetailAPI.getCustomerDetail(new onAPIResponse() {
                                    @Override
                                    public void getCustDetailResponse(PaySettingResponseModel response) {

                                        // The first-reading reminder applies only when the
                                        // customer has made a purchase (sales > 0) but has no
                                        // reading minutes used yet.
                                        if (response.sales > 0 && response.readingMins == 0) {
                                            if (getActivity() != null)
                                                LogManager.d(context, "", "eventTitle: get_first_purchase_details_Received, response: " + response.readingMins + "Sales mins " + response.sales + "CustID " + response.customerId);
                                            totalAmount = response.availableDollarBalance;
                                            // The show-if-killed flag shows the reminder once and
                                            // is then cleared. After that, the reminder appears
                                            // only while the close-button flag stays set and the
                                            // ETA banner is hidden.
                                            if (sharedPreference.getIsAppReadingReminderShowIfKilled()) {
                                                FirstReadingReminer();
                                                sharedPreference.setIsAppReadingReminderCloseBtn(true);
                                                sharedPreference.setIsAppReadingReminderShowIfKilled(false);
                                            } else if (!isEtaBannerShow && sharedPreference.getIsAppReadingReminderCloseBtn()) {
                                                FirstReadingReminer();
                                            }

                                        } else {
                                            // A customer who fails the check loses the
                                            // close-button flag, so the reminder will not come
                                            // back later.
                                            sharedPreference.setIsAppReadingReminderCloseBtn(false);
                                        }


                                    }

                                    @Override
                                    public void isNmoUser(boolean isNmoUser) {
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

            }
        }, 1000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The rating-feedback flags last only while this screen is shown, so they are cleared when
        // it pauses.
        if (sharedPreference.getIsRatingFeedBack()) {
            sharedPreference.setIsRatingFeedBack(false);
        }
        if (sharedPreference.getIsChatRatingFeedBack()) {
            sharedPreference.setIsChatRatingFeedBack(false);
        }

        if (((BaseActivity) getActivity()).customerTutorialNcVideoData != null) {
            ((BaseActivity) getActivity()).customerTutorialNcVideoData.clear();
        }

        // Stops any pending callbacks so nothing runs against a paused fragment.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

        if (mEtaHandler != null) {
            mEtaHandler.removeCallbacks(mEtaRunnable);
        }

        StaticVarUtils.isPsychyCircleLoadlerShow = false;


        if (progressBarHandler != null) {
            progressBarHandler.hide();
        }
        isFlag = false;
        Log.e("isFromAllPsychicList", "onPause");
    }

    /**
     * Each tap on the price button cycles clickcount through 1 (high to low), 2 (low to high) and
     * 3 (reset). At 3 the count goes back to 0, so the next tap starts again at 1.
     */
    private void setSortConditions() {
        if (clickcount == 1) {
            img_greenicon.setVisibility(View.VISIBLE);
            TextView titel;

            // Without login, the title is in the toolbar view (tv_toolbartitle); otherwise it is
            // in tv_title.
            if (isWithoutLogin) {
                titel = getActivity().findViewById(R.id.tv_toolbartitle);
            } else {
                titel = getActivity().findViewById(R.id.tv_title);
            }
            btn_sort.setImageResource(R.drawable.ic_price_sort_high_to_low);
            titel.setText("Price: High to Low");
            // previousidentifier is static, so the chosen sort label outlives this instance and is
            // also sent as the analytics sort criterion.
            previousidentifier = "Price: High to Low";
            // sortBy is read by setFilter when the request model is built.
            sortBy = "HighPrice";
            Bundle params = new Bundle();
            params.putString("eventMessage", "Psychic_Bios_Sorted");
            params.putString("sort_criteria", previousidentifier);
            Logs.newMixpanelEvent(getActivity(), params);
            btn_sort.setImageResource(R.drawable.price_sort_high_to_low);
            getPsychicList();

            new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "high to low", "price icon", "all psychics", null, null);
        } else if (clickcount == 2) {

            img_greenicon.setVisibility(View.VISIBLE);
            TextView titel;

            if (isWithoutLogin) {
                titel = getActivity().findViewById(R.id.tv_toolbartitle);
            } else {
                titel = getActivity().findViewById(R.id.tv_title);
            }
            btn_sort.setImageResource(R.drawable.ic_price_sort_high_to_low);
            titel.setText("Price: Low to High");
            previousidentifier = "Price: Low to High";
            sortBy = "LowPrice";
            Bundle params = new Bundle();
            params.putString("eventMessage", "Psychic_Bios_Sorted");
            params.putString("sort_criteria", previousidentifier);
            Logs.newMixpanelEvent(getActivity(), params);
            getPsychicList();
            btn_sort.setImageResource(R.drawable.price_sort_low_to_high);


            new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "low to high", "price icon", "all psychics", null, null);
        } else if (clickcount == 3) {

            clickcount = 0;
            img_greenicon.setVisibility(View.INVISIBLE);
            TextView titel;

            if (isWithoutLogin) {
                titel = getActivity().findViewById(R.id.tv_toolbartitle);
            } else {
                titel = getActivity().findViewById(R.id.tv_title);
            }
            titel.setText("All Psychics");
            previousidentifier = "reset";
            // "reset" is sent as the sort value when no sort is chosen, rather than an empty
            // string.
            sortBy = "reset";
            btn_sort.setImageResource(R.drawable.price_sort_high_to_low);
            Bundle params = new Bundle();
            params.putString("eventMessage", "Psychic_Bios_Sorted");
            params.putString("sort_criteria", previousidentifier);
            Logs.newMixpanelEvent(getActivity(), params);
            getPsychicList();

        }
    }

    /**
     * The star button cycles starClickCount the same way as the price button: 1 sorts by rating
     * high to low, 2 by rating low to high, and 3 resets and returns the count to 0.
     */
    private void setStarRatingConditions() {
        try {
            if (starClickCount == 1) {
                img_star_rating_greenicon.setVisibility(View.VISIBLE);
                btn_star_rating.setImageResource(R.drawable.star_high);
                TextView titel;

                if (isWithoutLogin) {
                    titel = getActivity().findViewById(R.id.tv_toolbartitle);
                } else {
                    titel = getActivity().findViewById(R.id.tv_title);
                }
                titel.setText("Rating: High to Low");
                previousidentifier = "Rating: High to Low";
                sortBy = "HighStarRating";
                Bundle params = new Bundle();
                params.putString("eventMessage", "Psychic_Bios_Sorted");
                params.putString("sort_criteria", previousidentifier);
                Logs.newMixpanelEvent(getActivity(), params);
                new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "high to low", "star rating icon", "all psychics", null, null);
                getPsychicList();

            } else if (starClickCount == 2) {
                img_star_rating_greenicon.setVisibility(View.VISIBLE);
                btn_star_rating.setImageResource(R.drawable.star_low);
                TextView titel;

                if (isWithoutLogin) {
                    titel = getActivity().findViewById(R.id.tv_toolbartitle);
                } else {
                    titel = getActivity().findViewById(R.id.tv_title);
                }
                titel.setText("Rating: Low to High");
                previousidentifier = "Rating: Low to High";
                sortBy = "LowStarRating";
                Bundle params = new Bundle();
                params.putString("eventMessage", "Psychic_Bios_Sorted");
                params.putString("sort_criteria", previousidentifier);
                Logs.newMixpanelEvent(getActivity(), params);
                getPsychicList();
                new MixpanelGlobalEvents(context).Button_Tapped(null, "all psychics", "low to high", "star rating icon", "all psychics", null, null);
            } else if (starClickCount == 3) {
                starClickCount = 0;
                img_star_rating_greenicon.setVisibility(View.INVISIBLE);
                btn_star_rating.setImageResource(R.drawable.star_high);
                TextView titel;

                if (isWithoutLogin) {
                    titel = getActivity().findViewById(R.id.tv_toolbartitle);
                } else {
                    titel = getActivity().findViewById(R.id.tv_title);
                }
                titel.setText("All Psychics");
                previousidentifier = "reset";
                sortBy = "reset";
                Bundle params = new Bundle();
                params.putString("eventMessage", "Psychic_Bios_Sorted");
                params.putString("sort_criteria", previousidentifier);
                Logs.newMixpanelEvent(getActivity(), params);
                // On reset, the header picker scrolls to position 2.
                SmoothScrollItems(2);

                getPsychicList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The scroll is posted to the view's queue so it runs after pending layout. It is skipped when
     * the item list is null or empty, because there would be no target position.
     */
    private void SmoothScrollItems(final int position) {
        if (filterItemsPicker != null) {
            filterItemsPicker.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (filterListItemsArray != null && filterListItemsArray.size() > 0) {
                            filterItemsPicker.smoothScrollToPosition(position);
                        }
                    } catch (Exception e) {
                        if (getActivity() != null) {
                            LogManager.e(getActivity(), "", "eventTitle: SmoothScrollItems run method " + e.toString());
                        }
                    }
                }
            });

        }
    }

    /**
     * Builds the request from the current field values. Call it after changing sortBy, the filters
     * or the paging fields, or the request will carry the old values.
     */
    private void setFilter() {
        mSearchOptionsBean = new PsychicListRequestModel.SearchOptionsBean(subject,
                ability, tool, style, price, isNewPsychics);
        mPsychicListRequestModel = new PsychicListRequestModel(custId, searchText, upcomingReadingExtIds,
                sortBy, mSearchOptionsBean, resultType, appId, extId, pageIndex, pageSize, sortByText);
    }

}
