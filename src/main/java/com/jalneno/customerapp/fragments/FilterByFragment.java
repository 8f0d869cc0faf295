/*
 * Shows the filter screen. It lists filter category titles, loads the selectable options from the
 * server and restores earlier selections from the fragment arguments, and on back or Done it
 * broadcasts whether filters are active and restarts BaseActivity with the selections as extras.
 * Selections live in five lists, a per-category count and the static identifier, and
 * FilterByListAdapter keeps a parallel copy in its own static fields, so clearing has to reset
 * both. On startup, listInit, getFilterOptions and getIntentData run in that order, and the
 * asynchronous server reply replaces whichever adapter is showing when it arrives.
 */
package com.jalneno.customerapp.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.FilterByListAdapter;
import com.jalneno.customerapp.models.request_model.FilterByRequestModel;
import com.jalneno.customerapp.models.response_model.FilterByResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetFilterByRequest;
import com.jalneno.customerapp.utils.FilterByPriceBeen;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.StaticVarUtils;
import com.jalneno.customerapp.utils.Validation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterByFragment extends Fragment implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView mTitle;
    private ImageButton mChatButton;
    private ImageView mBackButton;
    private TextView txt_clear_result, txt_done;
    private ListView list_filterby;
    /**
     * Category titles from R.array.filter_title; Arrays.asList makes it a fixed-size list backed
     * by the resource array.
     */
    private List<String> list = new ArrayList<>();

    private View v_Line;
    public FilterByListAdapter _fAdapter;
    private BroadcastReceiver broadcast_reciever;
    /**
     * Number of selected entries per category, handed to the adapter; a count changes only when
     * its list is non-empty or everything is reset.
     */
    private int subjectlength, abilitylength, toollength, stylelength, pricelength;
    private ArrayList<String> toolfilterData = new ArrayList<>();
    private ArrayList<String> filterData = new ArrayList<>();
    private ArrayList<String> abilityFilterData = new ArrayList<>();
    private ArrayList<FilterByPriceBeen> pricefilterData = new ArrayList<>();
    private ArrayList<String> stylefilterData = new ArrayList<>();
    /**
     * Set only when at least one selection exists; Done navigates away only while this is true.
     */
    private boolean isdone = false;
    /**
     * Static, so its value is shared by every instance of this fragment; an empty or missing value
     * means no earlier selection was passed in.
     */
    private static String identifier;
    /**
     * isEmptyLists is true when selections exist or Clear was pressed; it picks the "notEmpty"
     * broadcast and the clear-task flags in move.
     */
    private boolean isEmptyLists = false, isClear = false;
    private SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    private boolean isWithoutLogin = false;
    /**
     * Comma-joined selections sent with the analytics event on Done; a value is only overwritten
     * when its list is non-empty.
     */
    private String psychic_topics = "", psychic_tools = "", psychic_abilty = "", psychic_style = "", psychic_rate = "";

    /**
     * Creates the fragment without arguments, so getIntentData restores nothing unless arguments
     * are set elsewhere.
     */
    public static Fragment newInstance(Context context) {
        FilterByFragment mFilterByFragment = new FilterByFragment();
        return mFilterByFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_filterby, null);
        sharedPreference = new SharedPreference(getActivity());
        // An empty stored user id marks a session without login.
        if (AppPreferences.getTokens(getContext()).userId.equals("")) {
            isWithoutLogin = true;
        }
        initView(view);
        // The receiver registered here is unregistered in onDestroy.
        setBroadcastFinishActivity();
        MixPanelEventHandling event = new MixPanelEventHandling();
        event.SetEventForMixPanel("Screen_Viewed", "screen_title", "Filter");
        return view;

    }

    private void setBroadcastFinishActivity() {
        broadcast_reciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A "clear" broadcast resets the fields and the adapter's static state but does
                // not rebuild the list.
                if (intent.getAction().equals("clear")) {
                    clearAllRefernce();
                }
            }
        };
        getActivity().registerReceiver(broadcast_reciever, new IntentFilter("clear"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; any exception here is only
        // printed.
        try {
            if (broadcast_reciever != null) {
                getActivity().unregisterReceiver(broadcast_reciever);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(ViewGroup view) {
        toolbar = view.findViewById(R.id.toolbar);
        mTitle = toolbar.findViewById(R.id.tv_toolbartitle);
        mTitle.setText("Filter by");
        mChatButton = toolbar.findViewById(R.id.btn_chat_menu);
        mBackButton = toolbar.findViewById(R.id.imgbtn_back);
        txt_clear_result = view.findViewById(R.id.txtclearrsult);
        txt_done = view.findViewById(R.id.btn_done);
        list_filterby = view.findViewById(R.id.list_filter);
        v_Line = view.findViewById(R.id.v_line);
        mChatButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        txt_done.setOnClickListener(this);
        txt_clear_result.setOnClickListener(this);
        progressBarHandler = new ProgressBarHandler(getActivity());
        // Titles show at once, the server request runs in the background, and getIntentData sets a
        // restored adapter synchronously, which the later server reply then replaces.
        listInit();
        getFilterOptions();
        getIntentData();
    }

    /**
     * Function used to get filter options from server
     **/
    private void getFilterOptions() {
        progressBarHandler.show();
        FilterByRequestModel filterByRequestModel = new FilterByRequestModel();
        GetFilterByRequest.getInstance().send(getContext(), filterByRequestModel, new Listener<FilterByResponseModel>() {
            @Override
            public void onSuccess(FilterByResponseModel response) {
                // Built from the server's category and price options; it replaces the current
                // adapter, including one from setListData. On failure only the spinner is hidden
                // and the current adapter stays.
                _fAdapter = new FilterByListAdapter(getActivity(), list, response.categoryOptions, response.priceOptions, true);
                list_filterby.setAdapter(_fAdapter);
                _fAdapter.notifyDataSetChanged();
                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
            }
        });
    }

    private void listInit() {
        list = Arrays.asList(getActivity().getResources().getStringArray(R.array.filter_title));
        FilterByListAdapter fAdapter = new FilterByListAdapter(getActivity(), list);
        list_filterby.setAdapter(fAdapter);
        fAdapter.notifyDataSetChanged();
    }

    /*
     * Get filter data from arguments and send it to list adapter  to show  it on UI screen
     * */
    private void getIntentData() {
        try {
            Bundle b = getArguments();
            if (b != null) {
                // Empties the lists the fields currently point to before the fields are pointed at
                // the lists stored in the arguments.
                filterData.clear();
                abilityFilterData.clear();
                toolfilterData.clear();
                pricefilterData.clear();
                stylefilterData.clear();
                // The key spelling "itendifier" must match the one written in move.
                identifier = b.getString("itendifier");
                filterData = b.getStringArrayList("filterdata");
                abilityFilterData = b.getStringArrayList("abfilterdata");
                toolfilterData = b.getStringArrayList("toolfilterdata");
                pricefilterData = (ArrayList<FilterByPriceBeen>) b.getSerializable("pricefilterdata");
                stylefilterData = b.getStringArrayList("stylefilterdata");
                getFilterData(identifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFilterData(String identifier) {
        try {
            // A non-empty identifier means the arguments carry a selection. Counts are copied only
            // from non-empty lists, so an empty list keeps whatever count it had before.
            if (!Validation.isEmptyString(identifier)) {
                if (filterData.size() != 0) {
                    subjectlength = filterData.size();
                }
                if (abilityFilterData.size() != 0) {
                    abilitylength = abilityFilterData.size();

                }
                if (toolfilterData.size() != 0) {
                    toollength = toolfilterData.size();
                }
                if (pricefilterData.size() != 0) {
                    pricelength = pricefilterData.size();
                }
                if (stylefilterData.size() != 0) {
                    stylelength = stylefilterData.size();
                }

            } else {
                // With no identifier, the buttons turn grey and every count, list and the shared
                // identifier are reset.
                setButtonColor(false, isClear);
                subjectlength = 0;
                abilitylength = 0;
                toollength = 0;
                stylelength = 0;
                pricelength = 0;
                FilterByFragment.identifier = "";
                filterData.clear();
                abilityFilterData.clear();
                toolfilterData.clear();
                pricefilterData.clear();
                stylefilterData.clear();
            }
            // Both branches end by rebuilding the adapter from the current lists.
            setListData(filterData, abilityFilterData, toolfilterData, pricefilterData, stylefilterData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selections present: orange styling, "Apply filters", isdone and isEmptyLists true.
     * Otherwise: grey styling, "Done", isdone false, and isEmptyLists follows isClear, so after
     * Clear it stays true and back still sends "notEmpty".
     */
    private void setButtonColor(boolean dataPresent, boolean isClear) {
        if (dataPresent) {
            v_Line.setBackgroundColor(Color.parseColor("#F4831F"));
            txt_clear_result.setTextColor(Color.parseColor("#F4831F"));
            txt_done.setBackgroundResource(R.drawable.rounded_button);
            txt_done.setText("Apply filters");
            isdone = true;
            isEmptyLists = true;
        } else {
            v_Line.setBackgroundColor(Color.parseColor("#D4D4D4"));
            txt_clear_result.setTextColor(Color.parseColor("#D4D4D4"));
            txt_done.setBackgroundResource(R.drawable.rounded_button_grey);
            txt_done.setText("Done");
            isdone = false;
            if (isClear) {
                isEmptyLists = true;
            } else {
                isEmptyLists = false;
            }
        }
    }

    /*
     * here we add attrubutes for Mixpanel analytics event
     * */
    private void setListData(ArrayList<String> filterData,
                             ArrayList<String> abilityFilterData,
                             ArrayList<String> toolfilterData,
                             ArrayList<FilterByPriceBeen> pricefilterData,
                             ArrayList<String> stylefilterData) {

        // Rebuilds the adapter with the counts and lists, and keeps it in _fAdapter for outside
        // access.
        list = Arrays.asList(getActivity().getResources().getStringArray(R.array.filter_title));
        FilterByListAdapter fAdapter = new FilterByListAdapter(getActivity(), list, subjectlength,
                abilitylength, toollength, pricelength, stylelength, filterData, abilityFilterData, toolfilterData, pricefilterData, stylefilterData);
        list_filterby.setAdapter(fAdapter);
        _fAdapter = fAdapter;
        fAdapter.notifyDataSetChanged();
        // Any non-empty category turns off the featured option and the hot-deal flag and sets the
        // filter back-handling preference before the buttons go orange.
        if (filterData.size() > 0 || abilityFilterData.size() > 0 || toolfilterData.size() > 0 || pricefilterData.size() > 0 || stylefilterData.size() > 0) {
            sharedPreference.setFeaturedOptionActive(false);
            StaticVarUtils.isHotDeal = false;
            sharedPreference.setIsFilterBackHandling(true);
            setButtonColor(true, isClear);
        } else {
            sharedPreference.setIsFilterBackHandling(false);
            setButtonColor(false, isClear);
        }

        // Joins entries in order, e.g. ["A","B","C"] gives "A,B,C"; the first entry overwrites the
        // old value and the rest are appended with commas.
        if (filterData.size() > 0) {

            for (int i = 0; i < filterData.size(); i++) {
                if (i == 0) {
                    psychic_topics = filterData.get(i);
                } else {
                    psychic_topics = psychic_topics + "," + filterData.get(i);
                }

            }
        }

        if (abilityFilterData.size() > 0) {

            for (int i = 0; i < abilityFilterData.size(); i++) {
                if (i == 0) {
                    psychic_abilty = abilityFilterData.get(i);
                } else {
                    psychic_abilty = psychic_abilty + "," + abilityFilterData.get(i);
                }

            }
        }

        if (toolfilterData.size() > 0) {

            for (int i = 0; i < toolfilterData.size(); i++) {
                if (i == 0) {
                    psychic_tools = toolfilterData.get(i);
                } else {
                    psychic_tools = psychic_tools + "," + toolfilterData.get(i);
                }

            }
        }

        if (stylefilterData.size() > 0) {

            for (int i = 0; i < stylefilterData.size(); i++) {
                if (i == 0) {
                    psychic_style = stylefilterData.get(i);
                } else {
                    psychic_style = psychic_style + "," + stylefilterData.get(i);
                }

            }
        }

        // Price entries contribute their getRate() value, e.g. two entries with rates "1" and "3"
        // give "1,3".
        if (pricefilterData.size() > 0) {

            for (int i = 0; i < pricefilterData.size(); i++) {
                if (i == 0) {
                    psychic_rate = pricefilterData.get(i).getRate();
                } else {
                    psychic_rate = psychic_rate + "," + pricefilterData.get(i).getRate();
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No key listener can be attached without a view.
        if (getView() == null) {
            return;
        }

        // The view must be focusable and focused to receive the hardware back key through this
        // listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles each press once. Returning true consumes the
                // event, so the default back handling does not run after move.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isEmptyLists) {
                        Intent in = new Intent("notEmpty");
                        getActivity().sendBroadcast(in);

                    } else {
                        Intent in = new Intent("empty");
                        getActivity().sendBroadcast(in);
                    }
                    move();
                    return true;
                }

                return false;
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // Back sends the same broadcast as the hardware back key, then restarts
                // BaseActivity through move.
                isClear = false;
                if (isEmptyLists) {
                    Intent in = new Intent("notEmpty");
                    getActivity().sendBroadcast(in);

                } else {
                    Intent in = new Intent("empty");
                    getActivity().sendBroadcast(in);
                }
                move();
                break;

            case R.id.txtclearrsult:
                // isClear is set before clearData so that setButtonColor keeps isEmptyLists true
                // while the buttons turn grey.
                isClear = true;
                clearData();
                break;

            case R.id.btn_done:
                isClear = false;

                // The analytics event is logged on every Done tap, even when nothing is selected;
                // psychic_favorite is always "TBD" and bio_type is always "short".
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "Psychic_Bios_Filtered");
                bundle.putString("psychic_rate", psychic_rate);
                bundle.putString("psychic_topics", psychic_topics);
                bundle.putString("psychic_tools", psychic_tools);
                bundle.putString("psychic_abilty", psychic_abilty);
                bundle.putString("psychic_style", psychic_style);
                bundle.putString("psychic_favorite", "TBD");
                bundle.putString("bio_type", "short");
                Logs.newMixpanelEvent(getActivity(), bundle);

                // With no selection, Done only logs the event and stays on this screen.
                if (isdone) {
                    sharedPreference.setFilterDataRecord("");
                    move();
                }

                break;
        }
    }

    /**
     * Restarts BaseActivity and passes the selections in a Bundle whose keys match the ones
     * getIntentData reads, so a later filter screen can restore them. "filterby" carries
     * isEmptyLists.
     */
    private void move() {

        Intent intent = new Intent(getActivity(), BaseActivity.class);
        // When isEmptyLists is true, the new, cleared and top-cleared task flags replace the
        // existing task, so BaseActivity starts fresh with these extras.
        if (isEmptyLists) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        Bundle b = new Bundle();
        b.putStringArrayList("filterdata", filterData);
        b.putStringArrayList("abfilterdata", abilityFilterData);
        b.putStringArrayList("toolfilterdata", toolfilterData);
        b.putSerializable("pricefilterdata", pricefilterData);
        b.putStringArrayList("stylefilterdata", stylefilterData);
        b.putString("itendifier", identifier);
        b.putBoolean("filterby", isEmptyLists);
        intent.putExtras(b);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


    /**
     * Order: grey buttons, clear the stored filter record, request the options again in the
     * background, reset fields and adapter static state, then run getIntentData again, which
     * rebuilds the adapter from whatever the arguments bundle now holds.
     */
    public void clearData() {
        setButtonColor(false, isClear);
        sharedPreference.setFilterDataRecord("");
        FilterByFragment.this.getFilterOptions();
        clearAllRefernce();
        getIntentData();
    }

    /**
     * FilterByListAdapter keeps its counts and selections in static fields that outlive any
     * adapter instance, so both copies are reset here. isEmptyLists is set true so a later back
     * still sends "notEmpty" and replaces the task.
     */
    public void clearAllRefernce() {
        try {

            subjectlength = 0;
            abilitylength = 0;
            toollength = 0;
            stylelength = 0;
            pricelength = 0;
            identifier = "";
            isEmptyLists = true;
            filterData.clear();
            abilityFilterData.clear();
            toolfilterData.clear();
            pricefilterData.clear();
            stylefilterData.clear();
            FilterByListAdapter.subjectlength = 0;
            FilterByListAdapter.abilitylength = 0;
            FilterByListAdapter.toollength = 0;
            FilterByListAdapter.stylelength = 0;
            FilterByListAdapter.pricelength = 0;
            FilterByListAdapter.filterData.clear();
            FilterByListAdapter.abfilterData.clear();
            FilterByListAdapter.toolfilterData.clear();
            FilterByListAdapter.pricefilterData.clear();
            FilterByListAdapter.stylefilterData.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
