package com.jalneno.customerapp.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.adapters.PsychicListTopHeaderListAdapter;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.listener.PsychicApiListner;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.response_model.AddFirstReadingReminderResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetFirstReadingReminderRequest;
import com.jalneno.customerapp.utils.MixPanelDataFields;
import com.jalneno.customerapp.utils.MixpanelGlobalEvents;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import org.json.JSONObject;

public class PsychicsListFragment extends Fragment implements View.OnClickListener,
        DiscreteScrollView.ScrollStateChangeListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        DiscreteScrollView.OnItemChangedListener<PsychicListTopHeaderListAdapter.ViewHolder>,
        PsychicStatusListener, PsychicApiListner {
    Activity context;
    public PsychicListAdapter recyclerView_Adapter;
    public boolean isEtaBannerShow = false;
    public RecyclerView recyclerView;
    public LinearLayout mLayFirstReadingReminder;
    public CustomFontTextView tvReminderNewBonus, tvReminderYouPaidBounus, tvReminderCustBonus, tvReminderToalBlnc;

    public double totalAmount;

    public SharedPreference sharedPreference;
    private PsychicListResponseModel.ResultsBean mPsychicDetailsForAccount;

    /**
     * Each status entry is matched to its row by extId and copied over that row's live fields. The
     * inner loop stops at the first match. Every non-matching row visited before it clears the
     * recycled view pool and notifies the adapter, so one call can refresh the list many times.
     */
    private void setPsychicStatusListData(GetPsychicStatusResponseModel response) {
        for (int i = 0; i < response.data.size(); i++)
            for (int j = 0; j < PsychicListAdapter.psychicListResponseModel.size(); j++) {
                // extId is compared with != on the field values, so this is only an equality test
                // when extId is a primitive.
                if (PsychicListAdapter.psychicListResponseModel.get(j).extId != response.data.get(i).extId) {
                    recyclerView.getRecycledViewPool().clear();
                    recyclerView_Adapter.notifyDataSetChanged();
                } else {
                    // Only the status fields are overwritten. The row keeps its other data, and
                    // its position in the shared static list stays the same.
                    PsychicListAdapter.psychicListResponseModel.get(j).chatStatus = response.data.get(i).chatStatus;
                    PsychicListAdapter.psychicListResponseModel.get(j).messageStatus = response.data.get(i).messageStatus;
                    PsychicListAdapter.psychicListResponseModel.get(j).lineStatus = response.data.get(i).lineStatus;
                    PsychicListAdapter.psychicListResponseModel.get(j).isChatEnabled = response.data.get(i).isChatEnabled;
                    PsychicListAdapter.psychicListResponseModel.get(j).isDirectMessageEnabled = response.data.get(i).isDirectMessageEnabled;
                    PsychicListAdapter.psychicListResponseModel.get(j).estimatedWaitTime = response.data.get(i).estimatedWaitTime;
                    PsychicListAdapter.psychicListResponseModel.get(j).onBreakMinutes = response.data.get(i).onBreakMinutes;
                    PsychicListAdapter.psychicListResponseModel.get(j).customerPlaceInQueue = response.data.get(i).customerPlaceInQueue;
                    PsychicListAdapter.psychicListResponseModel.get(j).isOfflineMessageBlocked = response.data.get(i).isOfflineMessageBlocked;
                    PsychicListAdapter.psychicListResponseModel.get(j).isFavorite = response.data.get(i).isFavorite;

                    break;
                }
            }
    }

    /**
     * Records a CTA tap for the new-customer offer card on the all-psychics screen.
     */
    private void CTA_TappedNcOffer(String button_name) {
        MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
        mixpanelGlobalEvents.CTA_Tapped(button_name, MixPanelDataFields.ScreenName.allPsychics.toString(), null, "nc offer card", null);
    }


    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, PsychicListTopHeaderListAdapter.ViewHolder currentHolder, PsychicListTopHeaderListAdapter.ViewHolder newCurrent) {

    }

    @Override
    public void onScrollEnd(PsychicListTopHeaderListAdapter.ViewHolder currentItemHolder, int adapterPosition) {

    }

    @Override
    public void getApiResult(PsychicListResponseModel.ResultsBean psychicDetails) {
        if (psychicDetails != null) {
            this.mPsychicDetailsForAccount = psychicDetails;
        }
    }

    /**
     * Hides the reminder layout when the server reports no success, or when the ETA banner is
     * already showing. A failed request leaves the layout's visibility as it was.
     */
    public void FirstReadingReminer() {
        String userId = AppPreferences.getTokens(context).userId;

        GetFirstReadingReminderRequest.getInstance().send(context, userId, new Listener<AddFirstReadingReminderResponseModel>() {
            @Override
            public void onSuccess(AddFirstReadingReminderResponseModel response) {
                if (response.isSuccess) {
                    if (!isEtaBannerShow) {
                        SetDataReminderBannerAPI();
                    } else {
                        mLayFirstReadingReminder.setVisibility(View.GONE);
                    }
                } else {
                    mLayFirstReadingReminder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });
    }

    /**
     * Shows the banner before parsing, so the banner stays visible even if the stored JSON is
     * missing or malformed. In that case the text views keep their previous values and no prompt
     * event is sent.
     */
    public void SetDataReminderBannerAPI() {
        try {
            mLayFirstReadingReminder.setVisibility(View.VISIBLE);
            String mLastPaidInformation = sharedPreference.getIsJSonDataFromAPI();
            // getInt throws JSONException when bonusAmt or paidAmt is absent or not numeric. The
            // catch below swallows it after printing the stack trace.
            JSONObject json = new JSONObject(mLastPaidInformation);

            int BonusAmount = json.getInt("bonusAmt");
            int PaidAmount = json.getInt("paidAmt");

            tvReminderCustBonus.setText("You haven’t used your\n $" + BonusAmount + " New Customer Bonus");
            tvReminderYouPaidBounus.setText("You paid $" + PaidAmount);
            tvReminderNewBonus.setText("We added $" + BonusAmount + " (New Customer Bonus)");
            // The balance is formatted to two decimals with the default locale, so 12.5 shows as
            // "12.50". The comma or point separator depends on the device.
            tvReminderToalBlnc.setText("Your total account balance is $" + String.format("%.2f", totalAmount));


            MixpanelGlobalEvents mixpanelGlobalEvents = new MixpanelGlobalEvents(context);
            // The event is logged only after all four text views are filled. A parse failure above
            // therefore never records a delivered prompt.
            mixpanelGlobalEvents.Prompt_Delivered(null, "you haven’t used your $" + BonusAmount + " new customer bonus yet", "all psychics", MixPanelDataFields.ScreenName.first_reading_reminder.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
