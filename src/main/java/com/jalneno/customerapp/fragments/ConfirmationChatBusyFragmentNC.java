/*
 * Shows that the chosen psychic is unavailable and offers a horizontal list of other psychics who
 * can chat now, fetched from the server. onCreateView restores the psychic's details from the host
 * activity's intent when they were not set beforehand. It then builds the list through addLayout,
 * setPsychicsListData and getPsychicList, and reports a "New_Psychic_Recommended" analytics event.
 * The list's rows live in the adapter's static mPsychicListResponseModel, which the request
 * callback clears and refills. When the fragment arguments flag a full queue, a dialog offers to
 * go back to BaseActivity and dial the number passed under "mob".
 */
package com.jalneno.customerapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.adapters.PopupPsychicListAdapter;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.customs.EqualSpacingItemDecoration;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.utils.Logs;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ConfirmationChatBusyFragmentNC extends Fragment implements View.OnClickListener {

    /**
     * Set from outside or parsed from intent JSON in onCreateView; its chatStatus picks the event
     * values and its lineName fills the busy message.
     */
    public PsychicListResponseModel.ResultsBean mPsychicDetails;
    Context context;
    Gson gson;
    public Bundle bundle;
    SharedPreference sharedPreference;
    private ProgressBarHandler progressBarHandler;
    public  MixPanelEventHandling mixPanelEventHandling;
    private boolean isqueueFull;
    /**
     * event_key and event_data are parallel lists: the value at each index in event_data belongs
     * to the key at the same index, so both get exactly three entries in matching order.
     */
    ArrayList<String> event_key=new ArrayList<>();
    ArrayList<String> event_data=new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmation_four_fragment_nc, container, false);
        context = getActivity();
        progressBarHandler = new ProgressBarHandler(getActivity());
        mixPanelEventHandling=new MixPanelEventHandling();
        bundle = new Bundle();

        gson = new Gson();
        sharedPreference=new SharedPreference(getActivity());

        // Any exception while reading the extras is printed and swallowed, leaving mPsychicDetails
        // unchanged.
        try {
            if (mPsychicDetails == null) {
                // Reads the nested "psychic_detail" bundle from the host activity's intent, not
                // from the fragment arguments; this local bundle hides the field of the same name.
                Bundle bundle = getActivity().getIntent().getExtras().getBundle("psychic_detail");
                String strPychicDetails = bundle.getString("psychic_details");
                mPsychicDetails = gson.fromJson(strPychicDetails, PsychicListResponseModel.ResultsBean.class);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        addLayout(view);
        event_key.add("reading_type");
        event_key.add("reason");
        event_key.add("source_type");
        // The match ignores case, so "AVAILABLE" also gives ["chat", "psychic booked", "app
        // android"]; any other status gives ["DM", "psychic logged off", "app android"].
        if(mPsychicDetails.chatStatus.equalsIgnoreCase("Available")) {
            event_data.add("chat");
            event_data.add("psychic booked");
        }else {
            event_data.add("DM");
            event_data.add("psychic logged off");
        }
        event_data.add("app android");
        mixPanelEventHandling.SetEventForMixPanel("New_Psychic_Recommended",event_key,event_data);

        return view;
    }

    private void addLayout(View view) {

        RecyclerView mRecyclerView = view.findViewById(R.id.online_psychicsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        Button seeAllPsychics = view.findViewById(R.id.btn_see_all_psychics);
        seeAllPsychics.setOnClickListener(this);
        setPsychicsListData(mRecyclerView);

        //set busy message
        if(mPsychicDetails != null){
            ((TextView) view.findViewById(R.id.tv_psychic_unavailable)).setText(mPsychicDetails.lineName + " is currently unavailable.");
        }

        // The flag comes from the fragment arguments and defaults to false, so the dialog appears
        // only when the caller sets it explicitly.
        isqueueFull = getArguments().getBoolean("isqueuefull", false);
        if(isqueueFull) {
            queueFullAlertBox();
        }
    }

    private void setPsychicsListData(RecyclerView mRecyclerView) {

        // The adapter starts without rows; they arrive later from the request started by
        // getPsychicList.
        PopupPsychicListAdapter popupPsychicListAdapter = new PopupPsychicListAdapter(mRecyclerView, "", getActivity());

        mRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(5, 0));

        mRecyclerView.setAdapter(popupPsychicListAdapter);

        // Drops any cached item views so none built for an earlier adapter are reused with this
        // one.
        mRecyclerView.getRecycledViewPool().clear();

        popupPsychicListAdapter.notifyDataSetChanged();

        getPsychicList(popupPsychicListAdapter);
    }

    private void getPsychicList(final PopupPsychicListAdapter popupPsychicListAdapter) {

        progressBarHandler.show();

        PsychicListRequestModel.SearchOptionsBean searchOptionsBean = new PsychicListRequestModel.SearchOptionsBean("", "", "", "", "", "");
        // Asks for the current user's list using the user id from the stored tokens and blank
        // search filters.
        PsychicListRequestModel psychicListRequestModel = new PsychicListRequestModel(AppPreferences.getTokens(getContext()).userId, "", "", "", searchOptionsBean, 1, 0, 0, 0, 10, "");

        GetPsychicsListRequest.getInstance().send(getContext(), psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel response) {
                progressBarHandler.hide();

                try {
                    // An empty result leaves the adapter's current rows untouched.
                    if (response.results.size() != 0) {


                        // The list is static and shared by every adapter instance, so it is
                        // cleared before refilling to avoid duplicates from an earlier load.
                        PopupPsychicListAdapter.mPsychicListResponseModel.clear();
                        for (PsychicListResponseModel.ResultsBean psychicListResponse : response.results) {
                            // This match is case-sensitive, unlike the one in onCreateView. For
                            // results [Available/"A", Busy/"B", Available/""], only "A" is kept.
                            if (psychicListResponse.chatStatus.equals("Available") && !psychicListResponse.lineName.equals("")) {
                                PopupPsychicListAdapter.mPsychicListResponseModel.add(psychicListResponse);
                            }
                        }

                        popupPsychicListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // If an exception is thrown partway through, the rows added before it stay and
                    // the adapter is not notified.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

                // The spinner is hidden on failure too, so it does not stay on screen.
                progressBarHandler.hide();
                Log.e("error", error.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_see_all_psychics: {
                Bundle bundle = new Bundle();
                bundle.putString("eventMessage", "nc_confirm_unavailable_all_psychics");
                Logs.logEvent(getContext(), bundle);
                Intent intent = new Intent(getContext(), BaseActivity.class);
                // These flags clear the current task so BaseActivity starts as its only activity
                // before this one is finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();

            }
            break;
        }
    }

    private void queueFullAlertBox() {
        List<String> listDialogButtons = new ArrayList<>();
        listDialogButtons.add(getResources().getString(R.string.queuefullButton_ok));
        listDialogButtons.add(getResources().getString(R.string.queuefullButton_callCustomerCare));
        // Button positions follow the list order: 0 is the OK button and 1 is the customer-care
        // call button.
        AppDialog appDialog = new AppDialog(getActivity(), listDialogButtons, getResources().getString(R.string.queuefullMessage_header),getResources().getString(R.string.queuefullMessage_body),new AppDialog.OnButtonItemClick() {
            @Override
            public void onButtonClick(int buttonPosition) {
                // Only position 1 acts here: it restarts BaseActivity on a cleared task, then
                // opens the dialer.
                if (buttonPosition == 1) {
                    Intent intent = new Intent(getContext(), BaseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with "tel:" plus the "mob" argument filled
                    // in; the user still places the call.
                    intent1.setData(Uri.parse("tel:" + getArguments().getString("mob")));
                    getActivity().startActivity(intent1);
                    getActivity().finish();
                }
            }
        });
        appDialog.show();
    }
}
