package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.PsychicBioResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicBioRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicSearchListDataModel;
import com.jalneno.customerapp.models.response_model.PsychicSearchListDataResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicSearchListDataRequest;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.PsychicBioRequest;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.LogManager;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.google.gson.Gson;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import java.util.ArrayList;
import java.util.List;

public class PsychicsListFragment extends Fragment implements View.OnClickListener, DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>, PsychicStatusListener, PsychicApiListner {
    Activity context;
    public PsychicListAdapter recyclerView_Adapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public String custId = "", searchText = "", sortBy = "";
    public int extId = 0, pageIndex = 0;
    public String subject = "", ability = "", tool = "", style = "", price = "";
    private boolean isShort = false, isloadmore = false, isStatusInProgress = false;
    private int mCounter = 0;
    public List<PsychicListResponseModel.ResultsBean> listdata = new ArrayList<>();
    public String extIds = "";
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<String> abilityFilterData = new ArrayList<>();
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private ArrayList<String> stylefilterData = new ArrayList<>();
    private boolean featured_bool = false;
    public List<PsychicSearchListDataResponseModel.SearchData> psychicsearchlist = new ArrayList<>();
    public SharedPreference sharedPreference;
    public boolean isSearchPsyNodata;
    public String[] str;
    public boolean isSearchTestimonial;
    TextView mErrorTitleTv, mErrorDescTv;
    public ImageView img_star_rating_greenicon, img_fb_greenicon, img_greenicon;
    private LinearLayout lay_blank, ll_hot_deals, ll_fav_psychic, lay_blank_search;
    private RelativeLayout lay_showdata;
    FrameLayout layout_searchlist, layout_testimonial;
    public ImageView btn_sort, btn_star_rating;
    private boolean isSwipe = false;
    private int totalCount = 0;
    String getApiresult;
    public AutoCompleteTextView autoCompleteTextView;
    public static String saveSearchText = "";
    private CallGetStatusApi callGetStatusApi;
    private CoordinatorLayout lay_psychic_main;
    private boolean isfirstTimeOnly;
    private ProgressBarHandler progressBarHandler;
    private Gson gson;
    private boolean isFevCall;
    private View view_sadow;

    private void getPsychicList() {

        // A "no_refresh" marker suppresses exactly one reload: it is reset to empty here so the
        // next call fetches normally.
        if(StaticVarUtils.callHandlerIdentifier != null && StaticVarUtils.callHandlerIdentifier.equalsIgnoreCase("no_refresh")){
            StaticVarUtils.callHandlerIdentifier = "";
            return;
        }
        // A search text saved in the static field survives fragment re-creation and overrides the
        // instance field before the request is built.
        if (saveSearchText.trim().length() > 0) {
            searchText = saveSearchText;
        }
        isStatusInProgress = false;
        // The blocking progress indicator is skipped for swipe-driven reloads and for the first
        // load after logout; isSwipe is set true below, so only the first call in this instance
        // shows it.
        if (!isSwipe && !StaticVarUtils.isFormLogout)
            progressBarHandler.show();
        // The logout flag is consumed on every call, so it affects at most one load.
        StaticVarUtils.isFormLogout = false;

        mPsychicListRequestModel = new PsychicListRequestModel(AppPreferences.getTokens(context).userId);
        isSwipe = true;
        String gsonData = new Gson().toJson(mPsychicListRequestModel);
        LogManager.d(context, "getPsychicList", gsonData);
        // setFilter runs after the request model is created, so the logged JSON above does not
        // include the filter values it applies.
        setFilter();
        if (getActivity() != null)
            LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, mPsychicListRequestModel: " + gsonData);
        else
            LogManager.d(getActivity(), "", "eventTitle: LoadMoreIssue, getActivity is null on load more function of psychic list class");
        GetPsychicsListRequest.getInstance().send(getContext(), mPsychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel psychicListResponseModel) {

                try {
                    String gsonData = new Gson().toJson(psychicListResponseModel);
                    LogManager.d(context, "getPsychicList", gsonData);

                    // A pending favourites fetch is chained to the first successful list response
                    // and then cleared so it runs once.
                    if (isFevCall) {
                        isFevCall = false;
                        getFavData();
                    }

                    totalCount = psychicListResponseModel.totalCount;
                    lay_psychic_main.setVisibility(View.VISIBLE);
                    // Load-more appends only results whose extId is not already in the
                    // comma-joined extIds string. The check is a substring match, so extId 12 is
                    // treated as present when extIds is "112,5".
                    if (isloadmore) {
                        if (psychicListResponseModel.results.size() != 0) {

                            hideSoftInput();

                            // The shared static adapter list and listdata are both appended so
                            // they stay in step; an empty page leaves both untouched.
                            for (PsychicListResponseModel.ResultsBean resultsBean : psychicListResponseModel.results) {
                                if (!extIds.contains(String.valueOf(resultsBean.extId))) {
                                    PsychicListAdapter.psychicListResponseModel.add(resultsBean);
                                    listdata.add(resultsBean);
                                }
                            }
                        }
                        isloadmore = false;
                    } else {
                        // After a sort change, extIds is emptied so the rebuild below reflects
                        // only the new ordering.
                        if (isShort) {
                            extIds = "";
                        }
                        if (featured_bool) {
                            featured_bool = false;
                        }
                        if (bool_filterby) {
                            bool_filterby = false;
                        }
                        // A non-paged response replaces the adapter's static list entirely, but
                        // listdata is only appended to, so it keeps growing across reloads.
                        PsychicListAdapter.psychicListResponseModel.clear();

                        hideSoftInput();

                        PsychicListAdapter.psychicListResponseModel.addAll(psychicListResponseModel.results);
                        listdata.addAll(psychicListResponseModel.results);
                    }

                    // The recycled view pool is cleared before notifying so no view bound to the
                    // replaced data is reused.
                    recyclerView.getRecycledViewPool().clear();

                    recyclerView_Adapter.notifyDataSetChanged();
                    // The branches are checked in order. A non-empty list shows data unless
                    // sorting by "DiscountedRate", which additionally needs a non-zero
                    // discountPsychicsCount; otherwise the hot-deals panel is shown.
                    if (PsychicListAdapter.psychicListResponseModel.size() != 0 && !mPsychicListRequestModel.sortBy.equals("DiscountedRate")) {
                        lay_blank.setVisibility(View.GONE);
                        lay_blank_search.setVisibility(View.GONE);
                        lay_showdata.setVisibility(View.VISIBLE);
                        ll_hot_deals.setVisibility(View.GONE);
                        ll_fav_psychic.setVisibility(View.GONE);
                    } else if (PsychicListAdapter.psychicListResponseModel.size() != 0 && mPsychicListRequestModel.sortBy.equals("DiscountedRate") && psychicListResponseModel.discountPsychicsCount != 0) {
                        lay_blank.setVisibility(View.GONE);
                        lay_blank_search.setVisibility(View.GONE);
                        lay_showdata.setVisibility(View.VISIBLE);
                        ll_hot_deals.setVisibility(View.GONE);
                        ll_fav_psychic.setVisibility(View.GONE);
                    } else if (mPsychicListRequestModel.sortBy.equals("DiscountedRate") && psychicListResponseModel.discountPsychicsCount == 0) {
                        lay_blank.setVisibility(View.GONE);
                        lay_blank_search.setVisibility(View.GONE);
                        lay_showdata.setVisibility(View.GONE);
                        ll_hot_deals.setVisibility(View.VISIBLE);
                        ll_fav_psychic.setVisibility(View.GONE);
                    } else if (mPsychicListRequestModel.sortBy.equals("MyFavorite") && PsychicListAdapter.psychicListResponseModel.size() == 0 && custId.equals("")) {
                        lay_blank.setVisibility(View.GONE);
                        lay_blank_search.setVisibility(View.GONE);
                        lay_showdata.setVisibility(View.GONE);
                        ll_hot_deals.setVisibility(View.GONE);
                        ll_fav_psychic.setVisibility(View.VISIBLE);
                    } else if (mPsychicListRequestModel.sortBy.equals("MyFavorite") && PsychicListAdapter.psychicListResponseModel.size() == 0 && !custId.equals("")) {


                        if (isSearchPsyNodata) {
                            lay_blank_search.setVisibility(View.VISIBLE);
                        } else {
                            lay_blank.setVisibility(View.VISIBLE);
                        }

                        lay_showdata.setVisibility(View.GONE);
                        ll_hot_deals.setVisibility(View.GONE);
                        ll_fav_psychic.setVisibility(View.GONE);
                        mErrorTitleTv.setText("No Favorites saved!");
                        mErrorDescTv.setText("Tap the heart on a psychic's profile to \nfavorite them.");

                    } else {
                        // Empty result: retry up to three times before showing the blank state
                        if (mCounter < 3) {
                            mCounter++;
                            getPsychicList();
                        } else {
                            if (isSearchPsyNodata) {
                                lay_blank_search.setVisibility(View.VISIBLE);
                            } else {
                                lay_blank.setVisibility(View.VISIBLE);
                            }
                            lay_showdata.setVisibility(View.GONE);
                            ll_hot_deals.setVisibility(View.GONE);
                            ll_fav_psychic.setVisibility(View.GONE);
                        }
                    }

                    recyclerView_Adapter.setLoaded();
                    progressBar.setVisibility(View.GONE);
                } finally {
                    if (progressBarHandler != null) {
                        progressBarHandler.hide();
                    }
                }

                //Fo Status Call
                try {

                    List<String> extIdList = new ArrayList<String>();

                    // extIds is rebuilt from the whole adapter list after every response, so it
                    // always lists every loaded psychic. It is used for the duplicate check and
                    // the status call.
                    for (PsychicListResponseModel.ResultsBean resultsBean : PsychicListAdapter.psychicListResponseModel) {
                        extIdList.add("" + resultsBean.extId);
                        extIds = TextUtils.join(",", extIdList);
                    }

                    isShort = false;

                    isStatusInProgress = true;
                    // A pending search/testimonial overlay is dismissed once, after fresh results
                    // arrive.
                    if (isSearchTestimonial) {
                        layout_searchlist.setVisibility(View.GONE);
                        layout_testimonial.setVisibility(View.GONE);
                        view_sadow.setVisibility(View.GONE);
                        isSearchTestimonial = false;
                    }

                    // Search suggestions are fetched once; later responses reuse the cached list.
                    if (psychicsearchlist.size() == 0) {
                        getPsychicSearch();
                    } else {
                        setSearchData();
                    }
                    // The bulk status call runs only on the first successful load of this
                    // instance; getGetPsychicStatus runs on every load.
                    if (!isfirstTimeOnly) {
                        isfirstTimeOnly = true;
                        Log.e("CallGetStatusApi", "plist");
                        callGetStatusApi.getStatus(getActivity(), extIds);
                    }
                    getGetPsychicStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, VolleyError errorResponse) {
                if (progressBarHandler != null) {
                    progressBarHandler.hide();
                }
            }
        });
    }

    public void getPsychicSearch() {
        PsychicSearchListDataModel psychicSearchListDataModel = new PsychicSearchListDataModel();
        psychicSearchListDataModel.custId = AppPreferences.getTokens(getActivity()).userId;
        // An empty searchText asks for the full name list, so filtering happens locally in the
        // autocomplete.
        psychicSearchListDataModel.searchText = "";
        Log.d("GetPsychicSearchList ", "" + str);
        GetPsychicSearchListDataRequest.getInstance().send(getActivity(), psychicSearchListDataModel, new Listener<PsychicSearchListDataResponseModel>() {
            @Override
            public void onSuccess(PsychicSearchListDataResponseModel responseModel) {
                // The response is dropped if the fragment has been detached, because the adapter
                // needs a live context.
                if (getActivity() != null) {
                    Gson gson = new Gson();
                    getApiresult = gson.toJson(responseModel.data);
                    psychicsearchlist = responseModel.data;
                    setSearchData();
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError errorResponse) {
            }
        });
    }

    private void setSearchData() {
        int i = 0;
        // The array is sized to the cached list, so names line up one-to-one with
        // psychicsearchlist.
        str = new String[psychicsearchlist.size()];
        for (PsychicSearchListDataResponseModel.SearchData psychicSearch : psychicsearchlist) {
            str[i++] = psychicSearch.psychicName;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.psychiclist_row_item, str);
        // Threshold 1 shows suggestions after the first typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setAdapter(adapter);
    }

    PsychicListRequestModel mPsychicListRequestModel;
    private void clearAllFilter() {
        // New lists are assigned before being cleared, so lists handed out earlier keep their
        // contents.
        identifier = "";
        filterData = new ArrayList<>();
        abilityFilterData = new ArrayList<>();
        toolfilterData = new ArrayList<>();
        pricefilterData = new ArrayList<>();
        stylefilterData = new ArrayList<>();

        filterData.clear();
        abilityFilterData.clear();
        toolfilterData.clear();
        pricefilterData.clear();
        stylefilterData.clear();
        previousidentifier = "";
        searchText = "";
        pageIndex = 0;
        subject = "";
        ability = "";
        tool = "";
        style = "";
        price = "";
        sortBy = "";
        img_star_rating_greenicon.setVisibility(View.INVISIBLE);
        img_fb_greenicon.setVisibility(View.INVISIBLE);
        img_greenicon.setVisibility(View.INVISIBLE);
        // The sort icon is set twice; the second resource is the one that is shown.
        btn_sort.setImageResource(R.drawable.price_sort_high_to_low);
        btn_star_rating.setImageResource(R.drawable.star_high);
        btn_sort.setImageResource(R.drawable.ic_price_sort_high_to_low);
        sharedPreference.setFeaturedOptionActive(false);
        StaticVarUtils.isHotDeal = false;
        sharedPreference.setIsFilterBackHandling(false);
    }

    private static boolean bool_filterby;
    public static String previousidentifier;
    private static String identifier;

    /**
     * Unlike clearAllFilter, this also empties the shared adapter list and resets the deep-link
     * filter flag, but it leaves the filter icons and the hot-deal state untouched.
     */
    public void clearFilterData() {
        sharedPreference = new SharedPreference(getActivity());
        sharedPreference.setDepplinkFilterValue(false);

        identifier = "";
        filterData = new ArrayList<>();
        abilityFilterData = new ArrayList<>();
        toolfilterData = new ArrayList<>();
        pricefilterData = new ArrayList<>();
        stylefilterData = new ArrayList<>();

        filterData.clear();
        abilityFilterData.clear();
        toolfilterData.clear();
        pricefilterData.clear();
        stylefilterData.clear();
        previousidentifier = "";
        searchText = "";
        pageIndex = 0;
        subject = "";
        ability = "";
        tool = "";
        style = "";
        price = "";
        sortBy = "";

        PsychicListAdapter.psychicListResponseModel.clear();

        if (sharedPreference != null) {
            sharedPreference.setIsFilterBackHandling(false);
        }
    }

    public void getPsychicBio(int extId) {
        try {
            progressBarHandler.show();
            PsychicBioRequestModel psychicBioRequestModel;
            // An empty userId means no signed-in user, so the bio request is sent without a
            // customer id.
            if (AppPreferences.getTokens(context).userId.equals("")) {
                psychicBioRequestModel = new PsychicBioRequestModel("" + extId);
            } else {
                psychicBioRequestModel = new PsychicBioRequestModel("" + extId, AppPreferences.getTokens(getContext()).userId);
            }
            PsychicBioRequest.getInstance().send(getContext(), psychicBioRequestModel, new Listener<PsychicBioResponseModel>() {
                @Override
                public void onSuccess(PsychicBioResponseModel psychicBioResponseModel) {
                    hideSoftInput();
                    autoCompleteTextView.setText("");
                    try {
                        Intent intent = new Intent(context, PsychicsBioActivity.class);
                        // CLEAR_TASK with NEW_TASK finishes the current task, including the
                        // activity hosting this fragment, before the bio screen opens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("extIds", "" + psychicBioResponseModel.extId);
                        intent.putExtra("isSearch", true);
                        context.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    progressBarHandler.hide();
                }

                @Override
                public void onFailure(int statusCode, VolleyError errorResponse) {
                    progressBarHandler.hide();
                    // A failed bio lookup shows the search no-data layout and hides the list and
                    // overlays. The tag on the search field marks this state.
                    lay_blank_search.setVisibility(View.VISIBLE);
                    lay_showdata.setVisibility(View.GONE);
                    ll_hot_deals.setVisibility(View.GONE);
                    ll_fav_psychic.setVisibility(View.GONE);
                    layout_searchlist.setVisibility(View.GONE);
                    layout_testimonial.setVisibility(View.GONE);
                    view_sadow.setVisibility(View.GONE);
                    autoCompleteTextView.setTag(true);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
