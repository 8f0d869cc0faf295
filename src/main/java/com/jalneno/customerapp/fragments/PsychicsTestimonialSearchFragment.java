/*
 * Runs a testimonial search screen in which the query is built from chips held in a ChipGroup.
 * Text typed in the search field becomes a chip on a trailing space, on the keyboard search
 * action, or on a tap on a suggestion, recent search or common tag. Text without a space fetches
 * search-term suggestions. On search, the chip texts are stored as a recent search and rebuilt
 * into a wildcard query, with synonym words added for some common tags, and the request's results
 * fill a list held statically on the result adapter. The psychics' ext ids are then sent for a
 * status lookup, whose reply comes back through getStatusResult and is merged into that same list.
 * The ChipGroup is the record of the chosen terms, and the selection flags in listCommonString are
 * updated to match it each time a chip is added or removed.
 */
package com.jalneno.customerapp.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jalneno.customerapp.BottomMenuView.BottomBarHolderActivity;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.PsyTestimonialSearchDataAdapter;
import com.jalneno.customerapp.adapters.PsychicsTestimonialCommonSearchAdaptor;
import com.jalneno.customerapp.adapters.PsychicsTestimonialSearchAdaptor;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.ClickListener;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.TestimonialCommonSearch;
import com.jalneno.customerapp.models.response_model.TestimonialSearchDataResponseModel;
import com.jalneno.customerapp.models.response_model.TestimonialSearchTermResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddTestimonialSearchDataRequest;
import com.jalneno.customerapp.requests.AddTestimonialSearchTermRequest;
import com.jalneno.customerapp.utils.CallGetStatusApi;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Handles its own view clicks, and acts as the PsychicStatusListener that receives status lookups
 * started after a search.
 */
public class  PsychicsTestimonialSearchFragment extends Fragment implements View.OnClickListener, PsychicStatusListener {

    public  static List<TestimonialSearchDataResponseModel.Psychic> psychicTestimonialResponseModel = new ArrayList();
    private ImageView mBackButton;
    private LinearLayout layPsydata;
    private InputMethodManager imm;
    private ImageView ivSearch;
    private RecyclerView recyclerviewSearchResult,recycler_view_recent_search,recycler_view_commen_search;
    /**
     * Static, so the value outlives this fragment and is shared by every instance; init sets it to
     * true for customer group 0 or 16.
     */
    public static boolean isNewCustomer = false;
    /**
     * Static marker. It is set to "TestimoialSearch" when the psychics segment is tapped and
     * cleared by the close icon.
     */
    public static String identifier ="";

    private LinearLayout layout_recent_search,layComonSearch;
    public int position;
    private ImageView ivGifSpinner,img_list_top;
    private LinearLayout layGif;
    PsychicsTestimonialCommonSearchAdaptor psychicsTestimonialCommonSearchAdaptor;
    PsychicsTestimonialSearchAdaptor psychicsTestimonialSearchAdaptor;
    private String[] Value;
    /**
     * Synonym lists that getSearchDataList appends to the query when a matching common tag appears
     * in it. Each word ends in "*", the same form that getEdittextValue gives chip texts.
     */
    private String accurate = "accuracy* right* nailed*";
    private String advice = "suggestions*";
    private String concise = "quick* fast* straightforward*";
    private String prediction = "predictions* predictive* predicting* predicted* predicts* predict*";
    private String relationship = "relationships*";
    private String specific = "specifics*";
    private String timeline = "timelines* timeline* timing*";
    public MixPanelEventHandling mixPanelEventHandling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.testimonial_search, container, false);
        // The preference and progress helpers must exist before init, which reads the customer
        // group from sharedPreference.
        sharedPreference=new SharedPreference(getActivity());
        progressBarHandler = new ProgressBarHandler(getActivity());
        mixPanelEventHandling = new MixPanelEventHandling();
        // The shared status helper gets this fragment as its listener before any search can run,
        // so status replies reach getStatusResult.
        callGetStatusApi = CallGetStatusApi.getInstance();
        callGetStatusApi.setListener(this);
        init(view);
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as this
        // view.
        setBroadcastCallHandlerActivity();
        // Fills the recent-search list from stored preferences before the user types anything.
        isLatestSearcgShow(true);
        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", "screen_title", "Testimonial Search");
        return view;
    }

    private EditText edit_search;
    private LinearLayout lay_psychic_back, lay_testimonial_back;
    private CustomFontTextView mTitle,mPsychics,mTesimonial,txt_clear,tvResult;
    private HorizontalScrollView scroll_testimonial;
    private View view;
    /**
     * Holds the stored recent searches as read by saveDataSearch. getSearchTermList uses a
     * non-null value to decide whether the recent block is shown again.
     */
    public Set<String> tags;
    Chip chipView;
    private ChipGroup group;
    /**
     * selectionsearchlistitem carries the chip text between setTagSelection, addtag and removeTag,
     * so callers set it before calling them. TesimonialSearchPsyData is the search query and
     * TesimonialSearchTermData the text sent for suggestions.
     */
    private  String selectionsearchlistitem,TesimonialSearchPsyData,TesimonialSearchTermData;
    /**
     * SpannedLength is the start offset getChip uses when cutting a chip's text from its value. It
     * stays 0 here, so each chip shows the whole value.
     */
    private  int SpannedLength = 0,getListSize;
    private ImageView close_icon;
    public PsyTestimonialSearchDataAdapter psyTestimonialSearchDataAdapter;
    BottomBarHolderActivity bottomBarHolderActivity;
    private CallGetStatusApi callGetStatusApi;
    View viewCommon,viewrecent;
    private RecyclerView recyclerviewPsyhResult;
    private NestedScrollView nestedScrollView;
    /**
     * Set to true on the first scroll event and not reset in this class.
     */
    private boolean isScrioll;
    private Handler handler;
    private Runnable runnable;
    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    /**
     * Suggestions from the search-term request. The suggestion click listener reads them by
     * position, and the list is cleared once one is picked.
     */
    List<String> arrSearch = new ArrayList<>();
    /**
     * One entry per string in arr_common_search, each with a selection flag. The flags are
     * switched as chips for those tags are added or removed.
     */
    List<TestimonialCommonSearch> listCommonString;


    private void init(View v) {
        // The cast requires the host activity to be a BottomBarHolderActivity; any other host
        // throws ClassCastException here.
        bottomBarHolderActivity = (BottomBarHolderActivity) getActivity();
        mTitle = v.findViewById(R.id.tv_toolbartitle);
        recyclerviewSearchResult = v.findViewById(R.id.recycler_view_search_result);
        recycler_view_recent_search = v.findViewById(R.id.recycler_view_recent_search);
        recycler_view_commen_search = v.findViewById(R.id.recycler_view_commen_search);
        recyclerviewPsyhResult = v.findViewById(R.id.recycler_view_psy_result);
        close_icon = (ImageView) v.findViewById(R.id.close_icon);
        ivSearch = (ImageView) v.findViewById(R.id.search_iv);
        layout_recent_search = v.findViewById(R.id.layout_recent_search);
        layComonSearch = v.findViewById(R.id.common_search_item);
        layPsydata = v.findViewById(R.id.ll_psy_result);
        layPsydata.setVisibility(View.GONE);
        ivGifSpinner = v.findViewById(R.id.gif_image);
        layGif = v.findViewById(R.id.layGifShow);
        viewCommon = v.findViewById(R.id.view_common);
        viewrecent = v.findViewById(R.id.view_recent);
        img_list_top = v.findViewById(R.id.btn_toplist);
        nestedScrollView = (NestedScrollView)v.findViewById(R.id.scrollview);
        gifLoadingView();
        img_list_top.setOnClickListener(this);
        mPsychics = (CustomFontTextView) v.findViewById(R.id.lebel_psychics);
        mTesimonial = (CustomFontTextView) v.findViewById(R.id.lebel_testimonial);
        lay_psychic_back = (LinearLayout) v.findViewById(R.id.ll_psychics);
        lay_testimonial_back = (LinearLayout) v.findViewById(R.id.ll_testimonial);
        txt_clear = (CustomFontTextView) v.findViewById(R.id.txt_clear);
        edit_search = (EditText) v.findViewById(R.id.search);
        scroll_testimonial = (HorizontalScrollView) v.findViewById(R.id.scroll_testimonial);
        group = (ChipGroup) v.findViewById(R.id.chip_group);
        // The customer id from the stored tokens. It is sent with each search and decides userType
        // just below.
        custId = AppPreferences.getTokens(getContext()).userId;
        tvResult = (CustomFontTextView) v.findViewById(R.id.tv_result);
        txt_clear.setOnClickListener(this);
        recyclerviewSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view_recent_search.setLayoutManager(new LinearLayoutManager(getContext()));
        // Common tags are laid out three to a row.
        recycler_view_commen_search.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerviewPsyhResult.setLayoutManager(new LinearLayoutManager(getContext()));
        // Non-empty custId gives "ec" and empty gives "nc", and customer group 16 then overrides
        // either one with "nc_lead"; for example, a signed-in user in group 16 ends as "nc_lead".
        if (!Validation.isEmptyString(custId)) {
            userType = "ec";
        } else {
            userType = "nc";
        }
        if (sharedPreference.getCustGroup() == 16) {
            userType = "nc_lead";
        }
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        edit_search.requestFocus();
        lay_psychic_back.setOnClickListener(this);
        lay_testimonial_back.setOnClickListener(this);
        // Each common tag starts unselected; the flags change only when chips for those tags are
        // added or removed.
        listCommonString = new ArrayList<>();
        String[] arrSearchCommonSearch = getResources().getStringArray(R.array.arr_common_search);
        for (int i = 0; i < arrSearchCommonSearch.length; i++) {
            listCommonString.add(new TestimonialCommonSearch(arrSearchCommonSearch[i], false));
        }

        // A tap on a common tag shows the keyboard and toggles that tag's chip through
        // setTagSelection.
        psychicsTestimonialCommonSearchAdaptor = new PsychicsTestimonialCommonSearchAdaptor(listCommonString, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                imm.showSoftInput(edit_search, InputMethodManager.SHOW_IMPLICIT);
                setTagSelection(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        });

        recycler_view_commen_search.setAdapter(psychicsTestimonialCommonSearchAdaptor);


        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                    // Trace: "love " trims to "love" (4 chars) and ends in a space, so it becomes
                    // a chip. "lov" has no space, so suggestions are fetched. "lo" only clears old
                    // suggestions. "love life" has a space but does not end in one, so nothing
                    // happens.
                    if (!s.toString().trim().equals("")) {
                        if (s.toString().trim().length() > 2) {
                            if (s.toString().contains(" ")) {
                                // A trailing space turns the typed text into a chip
                                if (("" +s.toString().charAt(s.length()-1)).equalsIgnoreCase(" ")) {
                                    TesimonialSearchPsyData = edit_search.getText().toString().trim();
                                    chipView = getChip(group, TesimonialSearchPsyData);
                                    if (!isAlreadyAdded(TesimonialSearchPsyData)) {
                                        group.addView(chipView);
                                        // Clearing the field runs this watcher again with empty
                                        // text, which falls through the first check and does
                                        // nothing.
                                        edit_search.setText("");
                                        scrollToRight();
                                        ishideSearchIcon(true);
                                        viewrecent.setVisibility(View.GONE);
                                        viewCommon.setVisibility(View.VISIBLE);
                                    }

                                    // Returns so a chip-making edit does not also fall into the
                                    // suggestion or clearing branches.
                                    return;
                                }
                            }else {

                                // Any text of more than two characters without a space is sent for
                                // suggestions, so each keystroke past the second starts a request.
                                TesimonialSearchTermData = s.toString();
                                getSearchTermList();
                                viewrecent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if(group.getChildCount() ==0) {
                                if (s.toString().length() == 0) {
                                    ishideSearchIcon(false);
                                }
                            }

                            // arrSearch holds entries only after getSearchTermList has set an
                            // adapter on this list, so getAdapter is not null when it is notified
                            // here.
                            if (arrSearch.size() > 0) {
                                arrSearch.clear();
                                recyclerviewSearchResult.getAdapter().notifyDataSetChanged();
                                viewrecent.setVisibility(View.GONE);
                            }
                        }

                    }

            }
        });

       edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The query sent is rebuilt from the chips in getSearchDataList, so typed text is
                // searched only if it becomes a chip here. Trace: "ab" with no chips is below the
                // first check's limit of 2, is cleared by the else branch, and the search still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    TesimonialSearchPsyData = edit_search.getText().toString().trim(); // get edit text text
                    // With fewer than two characters and no chips, the action is consumed without
                    // searching; if chips exist, the search goes ahead with them.
                    if(TesimonialSearchPsyData.trim().length()<2) {
                        if(group.getChildCount() == 0){
                            return true;
                        }
                    }
                    if(TesimonialSearchPsyData.length()>2){
                        chipView = getChip(group, TesimonialSearchPsyData);

                        if (!isAlreadyAdded(TesimonialSearchPsyData)) {
                            group.addView(chipView);
                            edit_search.setText("");
                            ishideSearchIcon(true);
                        }
                    }else {
                        edit_search.setText("");
                    }

                    // Hides the keyboard and old results before the new request shows the spinner.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    tvResult.setVisibility(View.GONE);
                    layPsydata.setVisibility(View.GONE);
                    getSearchDataList();
                    return true;
                }
                return false;
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isScrioll) {
                    isScrioll = true;
                }
                // The back-to-top button appears only when scrolling down while results are shown,
                // and hides once the view is back at the top.
                if (scrollY > oldScrollY) {
                    if (layPsydata.getVisibility() == View.VISIBLE) {
                        img_list_top.setVisibility(View.VISIBLE);
                    }
                }
                if (scrollY == 0) {
                    img_list_top.setVisibility(View.GONE);
                }
            }

        });

        close_icon.setOnClickListener(this);

        // Groups 0 and 16 count as new customers; every other group resets the static flag to
        // false.
        if (sharedPreference.getCustGroup() == 0 || sharedPreference.getCustGroup() == 16)
        {
            isNewCustomer=true;

        }else {
            isNewCustomer =false;
        }

    }

    /**
     * Toggles a common tag. A selected tag whose chip exists is deselected and its chip removed.
     * An unselected tag is marked selected if no chip matches it, and addtag then runs in either
     * case.
     */
    private void setTagSelection(int position)
    {
        ivSearch.setVisibility(View.GONE);
        edit_search.setHint("");
        TestimonialCommonSearch commonSearch = listCommonString.get(position);
        selectionsearchlistitem = commonSearch.getTagName();

        if (commonSearch.isSelect()) {
            if (isAlreadyAdded(commonSearch.getTagName())) {
                listCommonString.get(position).setSelect(false);
                removeTag();
            }

        } else {
            if (!isAlreadyAdded(commonSearch.getTagName())) {
                listCommonString.get(position).setSelect(true);
            }

            addtag();
            scrollToRight();
        }

        // Passing the item as payload redraws only this row of the common-tag grid.
        psychicsTestimonialCommonSearchAdaptor.notifyItemChanged(position, commonSearch);

    }

    /**
     * Builds the chip from selectionsearchlistitem, so the caller must set that field first.
     */
    void addtag()
    {
        chipView = getChip(group, selectionsearchlistitem);
        group.addView(chipView);
    }
    /**
     * Matches chip texts case-insensitively against selectionsearchlistitem. Once no chips remain,
     * the search icon and hint come back and isRefressView returns the screen to its recent and
     * common lists.
     */
    void removeTag()
    {

        for (int x = 0 ; x <  group.getChildCount(); x++)
        {
            Chip chip = (Chip) group.getChildAt(x);

            if (chip.getText().toString().equalsIgnoreCase(selectionsearchlistitem))
                group.removeView(chip);
        }

        if (group.getChildCount() == 0)
        {
            ishideSearchIcon(false);
            isRefressView(true);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:

                sharedPreference.setIsFilterBackHandling(false);
                getActivity().finish();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.btn_toplist:
                nestedScrollView.smoothScrollTo(0, 0);
                break;
            // Clears every chip and the static identifier, then closes this screen through the
            // host's back button.
            case R.id.close_icon:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                group.removeAllViews();
                group.clearCheck();
                identifier = "";
                bottomBarHolderActivity.btn_back_base.performClick();
                break;
            case R.id.ll_psychics:
                sharedPreference.setIsFilterBackHandling(false);
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_left_side));
                lay_testimonial_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_rounded_right_side_black));
                mPsychics.setTextColor(Color.parseColor("#ffffff"));
                mTesimonial.setTextColor(Color.parseColor("#000000"));
                // performClick runs the back handler at once, so identifier is still the old value
                // while that handler runs; it is set only after it returns.
                bottomBarHolderActivity.btn_back_base.performClick();
                identifier = "TestimoialSearch";
                break;
            case R.id.ll_testimonial:
                lay_testimonial_back.setBackgroundDrawable(getResources().getDrawable(R.color.colorDarkBlue));
                lay_psychic_back.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                mTesimonial.setTextColor(Color.parseColor("#ffffff"));
                mPsychics.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.txt_clear:
                // Wipes the stored recent searches, then rebuilds the recent list from the now
                // empty store.
                SharedPreference sharedPreference = new SharedPreference(getContext());
                sharedPreference.clearTestimonialSearch();
                isLatestSearcgShow(true);
                viewCommon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).IsPsychicsListCallBroadCast = "PsychicsListTestimonial";
    }
    @Override
    public void onStop() {
        super.onStop();
        // Uses the root view's window token, which init also keeps for the search action.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    public void onDestroyView() {
        // Android throws IllegalArgumentException when a receiver is unregistered twice. Nulling
        // it afterwards keeps a second pass here from trying again.
        if (mBroadcastCallHandler != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadcastCallHandler);
            mBroadcastCallHandler = null;
        }
        super.onDestroyView();
    }
    /**
     * Builds a chip from the xml chip style with 10 dp padding on each side. It also stores the
     * new chip in the chipView field, and the full value goes in the tag, where the close handler
     * reads it.
     */
    private Chip getChip(final ChipGroup entryChipGroup, String value) {
         chipView = new Chip(getActivity());
        ChipDrawable drawable = ChipDrawable.createFromResource(getActivity(), R.xml.chip);
        chipView.setChipDrawable(drawable);
        int paddingDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());

        int length = value.length();
        chipView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        chipView.setText(value.subSequence(SpannedLength,value.length()));
        edit_search.getText();
        chipView.setTag(value);


        // Removing the chip, then calling removeTag with its tag text, clears any other chips with
        // the same text and resets the screen if none are left. It then clears the first common
        // tag that matches.
        chipView.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.removeView(v);
                selectionsearchlistitem = v.getTag().toString();
                removeTag();
                for (int i =0; i < listCommonString.size(); i++)
                {
                    if (listCommonString.get(i).getTagName().toLowerCase().trim().equalsIgnoreCase(selectionsearchlistitem.trim()))
                    {
                       listCommonString.get(i).setSelect(false);
                        psychicsTestimonialCommonSearchAdaptor.notifyItemChanged(i);
                       break;
                    }
                }
            }
        });

        return chipView;
    }



    public void getSearchTermList()
    {
        // Sends the current typed text for suggestions. On success arrSearch is replaced, and a
        // non-empty result swaps in a suggestion adapter and shows it; an empty result hides the
        // suggestion divider.
        AddTestimonialSearchTermRequest.getInstance().send(getContext(), TesimonialSearchTermData, new Listener<TestimonialSearchTermResponseModel>() {
            @Override
            public void onSuccess(TestimonialSearchTermResponseModel result) {
                progressBarHandler.hide();
                arrSearch = result.searchTerm;
                // Runs before the suggestion adapter is made. isLatestSearcgShow also writes
                // psychicsTestimonialSearchAdaptor, so the field points at whichever adapter was
                // assigned last.
                isLatestSearcgShow(true);
                if (arrSearch.size() > 0) {
                    psychicsTestimonialSearchAdaptor = new PsychicsTestimonialSearchAdaptor(arrSearch, clickListener);
                    recyclerviewSearchResult.setAdapter(psychicsTestimonialSearchAdaptor);
                    recyclerviewSearchResult.setVisibility(View.VISIBLE);
                    if(tags != null ){
                        layout_recent_search.setVisibility(View.VISIBLE);
                        isLatestSearcgShow(true);
                        viewCommon.setVisibility(View.VISIBLE);
                    }
                    viewrecent.setVisibility(View.VISIBLE);
                    layComonSearch.setVisibility(View.VISIBLE);
                    layPsydata.setVisibility(View.GONE);
                    tvResult.setVisibility(View.GONE);
                } else {

                    recyclerviewSearchResult.setVisibility(View.VISIBLE);
                    layout_recent_search.setVisibility(View.VISIBLE);
                    layComonSearch.setVisibility(View.VISIBLE);
                    layPsydata.setVisibility(View.GONE);
                    viewrecent.setVisibility(View.GONE);
                    tvResult.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // On failure only the progress bar is hidden; the earlier suggestions stay as they
                // were.
                progressBarHandler.hide();
            }
        });
    }

    /**
     * true hides the search icon and hint while chips are present; false restores them with the
     * "Search Testimonials" hint.
     */
    void ishideSearchIcon(boolean isHide)
    {
        if (isHide) {
            ivSearch.setVisibility(View.GONE);
            edit_search.setHint("");
        } else {
            ivSearch.setVisibility(View.VISIBLE);
            edit_search.setHint("Search Testimonials");
        }
    }

    /**
     * Compares against each chip's visible text, ignoring case, so "Love" counts as added when a
     * chip "love" exists.
     */
    private boolean isAlreadyAdded(String word) {
        for (int x = 0 ; x <  group.getChildCount(); x++)
        {
            Chip chip = (Chip) group.getChildAt(x);

            if (chip.getText().toString().toLowerCase().equalsIgnoreCase(word.toLowerCase())){
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a tap on a suggestion. The chip is made before the duplicate check, but it is added
     * only when its text is new, and the common tag with the same name is then marked selected.
     */
    ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(View view, int position) {

                viewrecent.setVisibility(View.GONE);
                viewCommon.setVisibility(View.GONE);
            if(arrSearch.size()!=0) {
                selectionsearchlistitem = arrSearch.get(position);
                chipView = getChip(group, selectionsearchlistitem);
                ishideSearchIcon(true);
                if (!isAlreadyAdded(selectionsearchlistitem)) {
                    group.addView(chipView);
                    // Clearing the field runs the watcher with empty text, which does nothing, so
                    // the suggestion list is cleared here by hand.
                    edit_search.setText("");
                    arrSearch.clear();
                    psychicsTestimonialSearchAdaptor.notifyDataSetChanged();
                    recyclerviewSearchResult.setVisibility(View.GONE);
                    isLatestSearcgShow(true);
                    for (int i = 0; i < listCommonString.size(); i++) {
                        if (listCommonString.get(i).getTagName().equalsIgnoreCase(selectionsearchlistitem)) {
                            listCommonString.get(i).setSelect(true);
                            psychicsTestimonialCommonSearchAdaptor.notifyItemChanged(i);
                            scrollToRight();
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onLongClick(View view, int position) {

        }
    };

    /**
     * Comma-separated ext ids built from the results and passed to the status lookup, e.g.
     * "12,40,7".
     */
    public String extIds = "";
    /**
     * false while a search request is pending, and true once the status lookup for its results has
     * been started.
     */
    private boolean isStatusInProgress =false;
    /**
     * Saves the chips as a recent search, rebuilds the query from them and widens it with
     * synonyms. It then sends the query with custId, with the spinner shown and the suggestion,
     * recent and common blocks hidden.
     */
    public void getSearchDataList()
    {
        saveDataSearch();
        getEdittextValue();
        String[] commonSearch = getResources().getStringArray(R.array.arr_common_search);
        for (int j =0; j<commonSearch.length; j++) {

            String tag = commonSearch[j].toLowerCase();
            // love, work and dates are left without synonyms, and getAdditionalTags returns "" for
            // any other tag not in its map.
            if (!tag.equalsIgnoreCase("love") &&
                    !tag.equalsIgnoreCase("work") &&
                    !tag.equalsIgnoreCase("dates")) {
                // contains is a case-sensitive substring test against the lowercased tag. Chips
                // "accurate" and "love" give "accurate* love*", which then gains " accuracy*
                // right* nailed*"; a chip written "Accurate" would not match.
                if (TesimonialSearchPsyData.contains(tag) ) {

                    String temp = getAdditionalTags(tag);
                    TesimonialSearchPsyData = TesimonialSearchPsyData + " " + temp;


                }
            }
        }

        isStatusInProgress = false;
        layGif.setVisibility(View.VISIBLE);
        recyclerviewSearchResult.setVisibility(View.GONE);
        layout_recent_search.setVisibility(View.GONE);
        layComonSearch.setVisibility(View.GONE);
        AddTestimonialSearchDataRequest.getInstance().send(getContext(), TesimonialSearchPsyData, custId, new Listener<TestimonialSearchDataResponseModel>() {
            @Override
            public void onSuccess(TestimonialSearchDataResponseModel result) {
                if (result != null) {
                    if (result.psychic != null) {
                        Gson gson = new Gson();
                        final String data = gson.toJson(result.psychic);
                        layGif.setVisibility(View.GONE);
                        layPsydata.setVisibility(View.VISIBLE);
                        // For example, 12 psychics produce "Showing top 12 relevant results".
                        getListSize = result.psychic.size();
                        tvResult.setText("Showing top " + String.valueOf(getListSize) + " relevant results");
                        tvResult.setVisibility(View.VISIBLE);
                        // The result list is a static on the adapter class and is refilled in
                        // place before the new adapter is made; getStatus and isRefressView change
                        // the same list.
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.clear();
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.addAll(result.psychic);
                        psyTestimonialSearchDataAdapter = new PsyTestimonialSearchDataAdapter(recyclerviewPsyhResult, getActivity(), PsychicsTestimonialSearchFragment.this, TesimonialSearchPsyData);


                        recyclerviewPsyhResult.setAdapter(psyTestimonialSearchDataAdapter);
                        // Clears the recycled view pool so no old row views are reused for the new
                        // adapter.
                        recyclerviewPsyhResult.getRecycledViewPool().clear();
                        psyTestimonialSearchDataAdapter.notifyDataSetChanged();
                        FragmentActivity context= getActivity();
                        new MixpanelGlobalEvents(context).Searched(null, TesimonialSearchPsyData, " testimonials");

                        for (TestimonialSearchDataResponseModel.Psychic list : PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel) {
                            if (extIds.equals("")) {
                                extIds = String.valueOf(list.extId);
                            } else {
                                if (list != null) {
                                    extIds = extIds + "," + String.valueOf(list.extId);
                                }
                            }
                        }

                        // Starts the status lookup for the ids just collected; its result comes
                        // back through getStatusResult.
                        isStatusInProgress = true;
                        callGetStatusApi.CallGetStatusApi(extIds);
                        callGetStatusApi.getStatus(getActivity(), extIds);


                    }else{
                        // A reply with no psychic list shows a count of zero and hides the results
                        // block.
                        layGif.setVisibility(View.GONE);
                        layPsydata.setVisibility(View.GONE);
                        tvResult.setText("Showing top " + String.valueOf(0) + " relevant results");
                        tvResult.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    layGif.setVisibility(View.GONE);
                    tvResult.setText("Showing top " + String.valueOf(0) + " relevant results");
                    tvResult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

              // tvResult is not given new text here, so it shows whatever it last held.
              tvResult.setVisibility(View.VISIBLE);
              layGif.setVisibility(View.GONE);
            }


        });
    }
    private String userType = "";
    ArrayList<String> event_key = new ArrayList<>();
    ArrayList<String> event_data = new ArrayList<>();
    /**
     * Empty unless init found a user id in the stored tokens.
     */
    public String custId= "";

    /**
     * Joins the chip texts as wildcard terms and stores them as the query: chips "love" and "work"
     * give "love* work*", and no chips give "".
     */
    public String getEdittextValue()
    {
        String spannLength = "";
        for (int x = 0 ; x < group.getChildCount(); x++)
        {
            Chip chip = (Chip) group.getChildAt(x);
            spannLength +=   chip.getText().toString() +"* " ;
        }
        TesimonialSearchPsyData = spannLength.trim();
        return  TesimonialSearchPsyData;

    }
    /**
     * The same join without wildcards, so "love" and "work" give "love work"; saveDataSearch
     * stores this form.
     */
    public String getEdittextValue1()
    {
        String spannLength = "";
        for (int x = 0 ; x < group.getChildCount(); x++)
        {
            Chip chip = (Chip) group.getChildAt(x);
            spannLength +=   chip.getText().toString() +" " ;
        }
        return  spannLength.trim();

    }
    /**
     * Rebuilds the recent-search list from preferences, reversing the stored order. A false
     * argument does nothing. The local tags list here hides the tags field.
     */
    public void isLatestSearcgShow(boolean isLatestSearcgShow)
    {
        if(isLatestSearcgShow){
            SharedPreference sharedPreference = new SharedPreference(getContext());
            Set<String> Latesttags = sharedPreference.getLatestTestimonialSearch();
            if(Latesttags !=null)
            {
                final List<String> tags = new ArrayList<>();
                tags.addAll(Latesttags);
                Collections.reverse(tags);
                psychicsTestimonialSearchAdaptor = new PsychicsTestimonialSearchAdaptor(tags, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        // A recent entry is split on spaces and each word is restored as its own
                        // chip. A saved chip "love life" therefore comes back as the two chips
                        // "love" and "life".
                        List<String> splitStr = Arrays.asList(tags.get(position).split(" "));
                        for (int j =0 ; j < splitStr.size(); j++)
                        {
                            selectionsearchlistitem = splitStr.get(j);
                            if (!isAlreadyAdded(selectionsearchlistitem)) {
                                addtag();
                            }
                            for (int i = 0; i < listCommonString.size(); i++) {
                                if (listCommonString.get(i).getTagName().toLowerCase().trim().equalsIgnoreCase(selectionsearchlistitem.trim())) {
                                    listCommonString.get(i).setSelect(true);
                                    psychicsTestimonialCommonSearchAdaptor.notifyItemChanged(i);

                                }
                            }
                        }
                        ishideSearchIcon(true);
                        scrollToRight();

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                });
                recycler_view_recent_search.setAdapter(psychicsTestimonialSearchAdaptor);
                // With entries the recent block and common divider are shown; with none the recent
                // block is hidden.
                if (tags.size() > 0){
                    layout_recent_search.setVisibility(View.VISIBLE);
                viewCommon.setVisibility(View.VISIBLE);
            } else{
                layout_recent_search.setVisibility(View.GONE);
            }
            }
        }
    }

    void scrollToRight()
    {
        // The 200 ms delay lets the group lay out the newly added chip first, so getWidth includes
        // it; a group 1500 px wide scrolls to x = 800.
        scroll_testimonial.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_testimonial.smoothScrollTo(group.getWidth() - 700, 0);
            }
        }, 200L);
    }


    public void gifLoadingView()
    {
        // Glide is bound to this fragment, so the spinner GIF load follows the fragment's
        // lifecycle.
        Glide.with(this)
                .asGif()
                .load(R.raw.spinner_testimonial)
                .into(ivGifSpinner);
    }

    /**
     * Matches the seven tags that have synonym lists, ignoring case; any other tag gets "".
     */
    private String getAdditionalTags(String tag)
    {
        if (tag.equalsIgnoreCase("accurate")) {
            return accurate;
        }else if (tag.equalsIgnoreCase("advice")) {
            return advice;
        }else if (tag.equalsIgnoreCase("concise")) {
            return concise;
        }else if (tag.equalsIgnoreCase("prediction")) {
            return prediction;
        }else if (tag.equalsIgnoreCase("relationship")) {
            return relationship;
        }else if (tag.equalsIgnoreCase("specific")) {
            return specific;
        }else if (tag.equalsIgnoreCase("timeline")) {
            return timeline;
        }
        return "";
    }
    /**
     * Stores the space-joined chip text unless an entry equal to it, ignoring case, is already
     * stored. The stored set is also kept in this.tags.
     */
    public void saveDataSearch()
    {
        String tempText = getEdittextValue1();
        SharedPreference sharedPreference = new SharedPreference(getContext());
        Set<String> tags = sharedPreference.getLatestTestimonialSearch();
        this.tags = tags;
        if(tags !=null )
        {
            boolean isAlreadyAdd = false;
            for(String tagsValue : tags) {
                if (tempText.equalsIgnoreCase(tagsValue)) {
                    isAlreadyAdd = true;
                }
            }
            if(!isAlreadyAdd)
            {
                sharedPreference.saveLatestTestimonialSearch(tempText);
            }

        }else {
            sharedPreference.saveLatestTestimonialSearch(tempText);
        }
    }
    /**
     * Empties the shared result list and returns to the suggestion, recent and common views; false
     * does nothing.
     */
    void isRefressView(boolean isTrue)
    {
        if(isTrue)
        {
            PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.clear();
            recyclerviewSearchResult.setVisibility(View.VISIBLE);
            layout_recent_search.setVisibility(View.VISIBLE);
            layComonSearch.setVisibility(View.VISIBLE);
            layPsydata.setVisibility(View.GONE);
            viewrecent.setVisibility(View.GONE);
            isLatestSearcgShow(true);
            tvResult.setVisibility(View.GONE);
            if(psyTestimonialSearchDataAdapter !=null){
            psyTestimonialSearchDataAdapter.notifyDataSetChanged();
            }

        }
    }
    @Override
    public void getStatusResult(GetPsychicStatusResponseModel result) {
        // A null status reply is ignored.
        if (result != null) {
            getStatus(result);
        }
    }

    /**
     * For each status entry, copies the live status fields into the first result with the same
     * extId and stops at that match. Nothing runs until a search has created the result adapter.
     */
    public void getStatus(GetPsychicStatusResponseModel getPsychicStatusResponse){
        if(psyTestimonialSearchDataAdapter !=null ){
            for(int j= 0 ; j < getPsychicStatusResponse.data.size(); j++){
                for (int i = 0; i < PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.size();i++) {
                    if (PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).extId  == getPsychicStatusResponse.data.get(j).extId) {
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).chatStatus = getPsychicStatusResponse.data.get(j).chatStatus;
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).messageStatus = getPsychicStatusResponse.data.get(j).messageStatus;
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).lineStatus = getPsychicStatusResponse.data.get(j).lineStatus;
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).isChatEnabled = getPsychicStatusResponse.data.get(j).isChatEnabled;
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).estimatedWaitTime = getPsychicStatusResponse.data.get(j).estimatedWaitTime;
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).onBreakMinutes = getPsychicStatusResponse.data.get(j).onBreakMinutes;
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).customerPlaceInQueue = getPsychicStatusResponse.data.get(j).customerPlaceInQueue;
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).isOfflineMessageBlocked = getPsychicStatusResponse.data.get(j).isOfflineMessageBlocked;
                        PsyTestimonialSearchDataAdapter.psychicTestimonialResponseModel.get(i).isFavorite = getPsychicStatusResponse.data.get(j).isFavorite;
                        break;
                    }else{
                        recyclerviewPsyhResult.getRecycledViewPool().clear();
                        psyTestimonialSearchDataAdapter.notifyDataSetChanged();
                    }

                }

            }
        }
    }
    BroadcastReceiver mBroadcastCallHandler;
    private void setBroadcastCallHandlerActivity()
    {
        // When StaticVarUtils.isAddFundCrossIconClick is set, one broadcast is used up to reset
        // that flag and is not forwarded to the adapter.
        mBroadcastCallHandler = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(!StaticVarUtils.isAddFundCrossIconClick){
                    onActivityResult();
                }else{
                    StaticVarUtils.isAddFundCrossIconClick = false;
                }
            }
        };
        // Listens only for the "isCallHandlerTestimonial" action.
        getActivity().registerReceiver(mBroadcastCallHandler, new IntentFilter("isCallHandlerTestimonial"));
    }

    /**
     * Takes no parameters, so it is an ordinary method and not the Fragment result callback. It
     * only forwards to the result adapter once one exists.
     */
    public void onActivityResult()
    {
        if(psyTestimonialSearchDataAdapter != null){
            psyTestimonialSearchDataAdapter.onActivityResult();
        }
    }
}
