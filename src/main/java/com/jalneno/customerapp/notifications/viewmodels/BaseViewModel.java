/*
 * Keeps server data for the notification screens as LiveData. Each request goes through a request
 * class with a Listener whose success callback writes the result into a LiveData.
 * getNotificationDatas, getPsychicAlertUpdateDatas and getDeleteToastMessge create their LiveData
 * once and reuse it. The other getters build a new LiveData on each call and start a fresh
 * request, so only observers of the latest instance see later results. Some call methods write
 * into a field they don't create, so the matching getter must run first; failures are mostly only
 * logged or ignored, leaving the LiveData without a new value.
 */
package com.jalneno.customerapp.notifications.viewmodels;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.PsychicListResponseModel;
import com.jalneno.customerapp.models.request_model.PsychicListRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertUpdateRequestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationMessageListResuestModel;
import com.jalneno.customerapp.models.request_model.PsychicNotificationReactionRequestModel;
import com.jalneno.customerapp.models.request_model.SendNotesRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertUpdateResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationMessageListResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationReactionResponseModel;
import com.jalneno.customerapp.models.response_model.PsychicsNotificationResponse;
import com.jalneno.customerapp.models.response_model.PsychicsRecentReadingsResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.AllPsychicNotificationRequest;
import com.jalneno.customerapp.requests.GetPsychicsListRequest;
import com.jalneno.customerapp.requests.PsychicNotificationAlertUpdateRequest;
import com.jalneno.customerapp.requests.PsychicNotificationMessageListRequest;
import com.jalneno.customerapp.requests.PsychicNotificationReactionRequest;
import com.jalneno.customerapp.requests.RecentPsychicListRequest;
import com.jalneno.customerapp.requests.SendNoteRequest;
import com.jalneno.customerapp.utils.Validation;

public class BaseViewModel extends AndroidViewModel {
    public MutableLiveData<PsychicNotificationMessageListResponseModel> messageListResponseModelLiveData;
    public MutableLiveData<PsychicsNotificationResponse> notificationResponseMutableLiveData;
    public MutableLiveData<PsychicListResponseModel> psychicListResponseModelLiveData;
    public MutableLiveData<PsychicNotificationAlertUpdateResponseModel> alertUpdateResponseModelLiveData;
    public MutableLiveData<PsychicsRecentReadingsResponseModel> recentReadingPsychics;
    public MutableLiveData<PsychicNotificationAlertResponseModel> alertResponseModelLiveData;
    public MutableLiveData<Boolean> dlteMutableLiveData;
    public String KEY_READ = "Read";
    public String KEY_ADD_Reaction = "AddReactions";
    public String DELETE = "Delete";
    public String DELETE_All = "DeleteAll";


    public void getDeleteToastMessge(boolean isDeleted) {
        if (dlteMutableLiveData == null) {
            dlteMutableLiveData = new MutableLiveData<>();
        }
        // setValue rather than postValue, so this has to be called on the main thread.
        dlteMutableLiveData.setValue(isDeleted);
    }

    public void clearDeleteTaostMsg() {
        // Resets the flag to false without creating the LiveData, so getDeleteToastMessge must
        // have run first.
        dlteMutableLiveData.setValue(false);
    }

    /**
     * Plain fields holding state for callers of this view model; neither boolean is read or
     * written within this class.
     */
    public boolean isUnreadRecords,allPsychicsNotificationAlert;
    /**
     * Non-null from construction; its value supplies the extId that callPsychicMessageListAPI
     * sends.
     */
    public MutableLiveData<PsychicsNotificationResponse.PsychicNotificationsList> psychicNotifications = new MutableLiveData<>();
    /**
     * extnID and userId keep their last values between message list requests and are sent
     * unchanged when psychicNotifications has no value; before any assignment they are 0 and null.
     */
    public int extnID, msg_list_size_l2;
    public String userId, isMutedFromL3 = "";
    public MutableLiveData<PsychicNotificationMessageListResponseModel.PsychicNotifications> msgListData = new MutableLiveData<>();


    public BaseViewModel(@NonNull Application application) {
        super(application);
    }


    // !===================================================== API =============================================================================
    public LiveData<PsychicNotificationAlertUpdateResponseModel> getPsychicAlertUpdateDatas(Context context, PsychicNotificationAlertUpdateRequestModel psychicNotificationAlertUpdateRequestModel) {
        // No request is sent here; callPsychicNotificationAlertUpdateAPI sends it and writes into
        // this same instance, so this getter has to run before that call's response arrives.
        if (alertUpdateResponseModelLiveData == null) {
            alertUpdateResponseModelLiveData = new MutableLiveData<>();
        }
        return alertUpdateResponseModelLiveData;
    }

    public void callPsychicNotificationAlertUpdateAPI(Context context, PsychicNotificationAlertUpdateRequestModel requestModel) {
        PsychicNotificationAlertUpdateRequest.getInstance().send(context, requestModel, new Listener<PsychicNotificationAlertUpdateResponseModel>() {
            @Override
            public void onSuccess(PsychicNotificationAlertUpdateResponseModel response) {
                // Overwrites the shared value, so an observer sees only the most recent update
                // response.
                alertUpdateResponseModelLiveData.setValue(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // On failure the LiveData keeps its previous value.
                Log.d("statusCode", "statusCode");
                Log.d("error", ":" + error.getLocalizedMessage());
            }
        });

    }

    public LiveData<PsychicNotificationReactionResponseModel> getPNReactionAPIDetail(Context context, PsychicNotificationReactionRequestModel reactionRequestModel) {
        return PNReactionAPI(context, reactionRequestModel);

    }

    public MutableLiveData<PsychicNotificationReactionResponseModel> PNReactionAPI(Context context, PsychicNotificationReactionRequestModel reactionRequestModel) {
        // A new LiveData per call, so each reaction request has its own result; on failure it
        // never gets a value.
        MutableLiveData<PsychicNotificationReactionResponseModel> psychicNotificationReactionResponseModelMutableLiveData = new MutableLiveData<>();
        PsychicNotificationReactionRequest.getInstance().send(context, reactionRequestModel, new Listener<PsychicNotificationReactionResponseModel>() {
            @Override
            public void onSuccess(PsychicNotificationReactionResponseModel response) {
                psychicNotificationReactionResponseModelMutableLiveData.setValue(response);

            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });
        return psychicNotificationReactionResponseModelMutableLiveData;
    }

    // ! ======================================== Psychic List ============================================================================
    public LiveData<PsychicListResponseModel> getPsychicListDatas(Context context, PsychicListRequestModel psychicListRequestModel) {
        // Replaced on every call, and the callback writes to the field rather than to this
        // instance, so when two requests overlap, both responses land in the newest LiveData.
        psychicListResponseModelLiveData = new MutableLiveData<>();
        CallPsychicListApi(context, psychicListRequestModel);
        return psychicListResponseModelLiveData;
    }

    public void CallPsychicListApi(Context context, PsychicListRequestModel psychicListRequestModel) {
        GetPsychicsListRequest.getInstance().send(context, psychicListRequestModel, new Listener<PsychicListResponseModel>() {
            @Override
            public void onSuccess(PsychicListResponseModel response) {
                psychicListResponseModelLiveData.setValue(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });

    }

    // !=========================================== PsychicNotification ===========================================

    public LiveData<PsychicsNotificationResponse> getNotificationDatas(Context context) {
        // The first call creates the LiveData and starts the fetch; later calls return the same
        // instance without fetching, so a refresh has to call getAppPsychicNotificationList
        // directly.
        if (notificationResponseMutableLiveData == null) {
            notificationResponseMutableLiveData = new MutableLiveData<>();
            getAppPsychicNotificationList(context);

        }
        return notificationResponseMutableLiveData;
    }

    public void getAppPsychicNotificationList(Context context) {
        AllPsychicNotificationRequest.getInstance().send(context, new Listener<PsychicsNotificationResponse>() {
            @Override
            public void onSuccess(PsychicsNotificationResponse response) {
                // A null response is dropped, leaving the previous list in place.
                if (response != null) {
                    // Writes to the cached field, which getNotificationDatas must already have
                    // created.
                    notificationResponseMutableLiveData.setValue(response);
                }


            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                Log.d("statusCode", "statusCode");
                Log.d("error", ":" + error.getLocalizedMessage());
            }
        });

    }


    // !========================================= All Psychic Message List Fast Api =============================================================================


    public LiveData<PsychicNotificationMessageListResponseModel> getNotificationMessageListData(Context context, int extntion_Id) {
        // Same fresh-LiveData pattern as getPsychicListDatas, with the same effect for overlapping
        // requests.
        messageListResponseModelLiveData = new MutableLiveData<>();
        callPsychicMessageListAPI(context, extntion_Id);
        return messageListResponseModelLiveData;
    }

    public void callPsychicMessageListAPI(Context context, int extntion_Id) {

        // psychicNotifications is created at construction; getValue() is null until a psychic is
        // posted, so the value itself is checked.
        if (psychicNotifications.getValue() != null) {
            // Refreshes both values sent in the request from the current psychic entry and the
            // stored tokens.
            extnID = psychicNotifications.getValue().extId;
            userId = AppPreferences.getTokens(context).userId;
        }
        // Example: if psychicNotifications has never been set and no earlier request ran, this
        // sends a null userId and an extnID of 0 along with extntion_Id.
        PsychicNotificationMessageListRequest.send(context, new PsychicNotificationMessageListResuestModel(userId, extnID, extntion_Id,true), new Listener<PsychicNotificationMessageListResponseModel>() {
            @Override
            public void onSuccess(PsychicNotificationMessageListResponseModel response) {
                messageListResponseModelLiveData.setValue(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {

            }
        });

    }


    //================================================ Recent Reading ================================================================

    public LiveData<PsychicsRecentReadingsResponseModel> getRecentReadingPsychicDatas(Context context) {
        recentReadingPsychics = new MutableLiveData<>();
        callRecentPsycgucReadingApi(context);
        return recentReadingPsychics;
    }

    public void callRecentPsycgucReadingApi(Context context) {
        String userId = AppPreferences.getTokens(context).userId;
        // With no stored user id the method returns before any request, so the LiveData from
        // getRecentReadingPsychicDatas never receives a value, not even null.
        if (Validation.isEmptyString(userId)) {
            return;
        }
        RecentPsychicListRequest.getInstance();
        RecentPsychicListRequest.send(context, userId, new Listener<PsychicsRecentReadingsResponseModel>() {
            @Override
            public void onSuccess(PsychicsRecentReadingsResponseModel recentReadingResponse) {
                if (recentReadingResponse != null) {
                    // Created here when callRecentPsycgucReadingApi was called without
                    // getRecentReadingPsychicDatas first.
                    if (recentReadingPsychics == null) {
                        recentReadingPsychics = new MutableLiveData<>();
                    }
                    recentReadingPsychics.setValue(recentReadingResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                Log.d("statusCode", "statusCode");
                Log.d("error", ":" + error.getLocalizedMessage());
                // Failure sets null, so observers get an explicit empty result; a null success
                // response, by contrast, sets nothing.
                recentReadingPsychics.setValue(null);
            }

        });
    }

    //========================================================= Send note API ================================  ===========
    public MutableLiveData<String> sendNoteAPI(Context context, SendNotesRequestModel sendNotesRequestModel) {
        // A new LiveData per call holding the raw response string; a failure leaves it without a
        // value.
        MutableLiveData<String> sendNoteAPIResponse = new MutableLiveData<>();
        SendNoteRequest.getInstance();
        SendNoteRequest.send(context, sendNotesRequestModel, new Listener<String>() {
            @Override
            public void onSuccess(String data) {
                sendNoteAPIResponse.setValue(data);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
            }
        });
        return sendNoteAPIResponse;
    }
}
