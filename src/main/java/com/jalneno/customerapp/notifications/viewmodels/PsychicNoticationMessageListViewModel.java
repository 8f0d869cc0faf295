/*
 * Fetches one page of a psychic's notification messages and publishes the response through
 * LiveData. getNotificationMessageListData creates the inherited messageListResponseModelLiveData
 * holder on first use and then starts the request, so observers of the returned LiveData get the
 * page when it arrives. callPsychicMessageListAPI takes the extension id and user id from
 * psychicNotifications once a value has been posted there; until then it sends whatever extnID and
 * userId already hold.
 */
package com.jalneno.customerapp.notifications.viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicNotificationMessageListResuestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.PsychicNotificationMessageListRequest;

public class PsychicNoticationMessageListViewModel extends BaseViewModel {
    /**
     * Filled only inside callPsychicMessageListAPI; before that they keep the defaults 0 and null,
     * and those defaults are what the request carries.
     */
    public int extnID;
    public String userId;

    public MutableLiveData<PsychicsNotificationResponse.PsychicNotificationsList> psychicNotifications = new MutableLiveData<>();

    public PsychicNoticationMessageListViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Every call sends a new request; repeated calls for other pageId values reuse the same
     * holder, whose value is replaced by the latest response. Calling callPsychicMessageListAPI
     * directly depends on this method having created the holder first, because onSuccess writes to
     * it.
     */
    public LiveData<PsychicNotificationMessageListResponseModel> getNotificationMessageListData(final Context context, int pageId) {
        if (messageListResponseModelLiveData == null) {
            messageListResponseModelLiveData = new MutableLiveData<PsychicNotificationMessageListResponseModel>();
        }
        callPsychicMessageListAPI(context, pageId);
        return messageListResponseModelLiveData;
    }

    public void callPsychicMessageListAPI(final Context context, int pageId) {

        // The field is initialised at declaration, but getValue() is null
        // until a value is posted, so the block is skipped until then.
        if (psychicNotifications.getValue() != null) {
            extnID = psychicNotifications.getValue().extId;
            userId = AppPreferences.getTokens(context).userId;
        }

        PsychicNotificationMessageListRequest.send(context, new PsychicNotificationMessageListResuestModel(userId, extnID, pageId, true), new Listener<PsychicNotificationMessageListResponseModel>() {
            @Override
            public void onSuccess(PsychicNotificationMessageListResponseModel responseModel) {
                messageListResponseModelLiveData.setValue(responseModel);
            }

            // Failures are not handled, so the LiveData keeps its previous value and observers
            // receive no update.
            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });
    }
}
