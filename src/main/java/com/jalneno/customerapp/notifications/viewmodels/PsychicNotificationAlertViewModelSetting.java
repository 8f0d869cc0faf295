/*
 * Sends a psychic notification alert setting to the server and publishes the response through
 * LiveData. getPsychicAlertDatas only creates or returns the inherited alertResponseModelLiveData
 * holder and sends nothing. callPsychicNotificationAlertAPI sends the request through the shared
 * PsychicNotificationAlertRequest instance and stores a successful response in that holder.
 * Callers therefore obtain the LiveData first and then trigger the call, since the success
 * callback writes to the holder.
 */
package com.jalneno.customerapp.notifications.viewmodels;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PsychicNotificationAlertRequestModel;
import com.jalneno.customerapp.models.response_model.PsychicNotificationAlertResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.requests.PsychicNotificationAlertRequest;

public class PsychicNotificationAlertViewModelSetting extends BaseViewModel {

    public PsychicNotificationAlertViewModelSetting(@NonNull Application application) {
        super(application);
    }

    public LiveData<PsychicNotificationAlertResponseModel> getPsychicAlertDatas(final Context context) {
        if (alertResponseModelLiveData == null) {
            alertResponseModelLiveData = new MutableLiveData<PsychicNotificationAlertResponseModel>();
        }
        return alertResponseModelLiveData;
    }

    /**
     * The request model is passed through unchanged; the Context is only forwarded to the request
     * sender.
     */
    public void callPsychicNotificationAlertAPI(final Context context, final PsychicNotificationAlertRequestModel req) {
        PsychicNotificationAlertRequest.getInstance().send(context, req, new Listener<PsychicNotificationAlertResponseModel>() {
            @Override
            public void onSuccess(PsychicNotificationAlertResponseModel responseModel) {
                alertResponseModelLiveData.setValue(responseModel);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // On failure only log lines are written; the LiveData keeps its last value and
                // observers get nothing.
                Log.d("statusCode", "statusCode");
                Log.d("error", ":" + error.getLocalizedMessage());
            }
        });


    }
}
