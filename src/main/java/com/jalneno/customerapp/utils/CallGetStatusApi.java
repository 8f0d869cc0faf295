/*
 * Polls a server on a repeating timer for the status of a comma-separated set of IDs, and passes
 * each non-null response to one registered listener. getInstance hands out one shared object. The
 * Context overload of CallGetStatusApi stores the IDs, reads the refresh interval and starts or
 * restarts the loop. The String overload only swaps the IDs that the running loop sends, and
 * StopHandler cancels the loop. On each tick the runnable removes duplicate IDs and calls
 * getStatus, which builds and sends the request. The interval is kept in the static
 * StaticVarUtils.PSYCHIC_STATUS_SCHEDULER_TIME, so a change here affects any other code that reads
 * it.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.listener.PsychicStatusListener;
import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;
import com.jalneno.customerapp.models.request_model.GetPsychicStatusRequestModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.GetPsychicStatusRequest;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class CallGetStatusApi {

    /**
     * Created lazily by getInstance without locking, so the first call should happen on one
     * thread.
     */
    private static CallGetStatusApi callGetStatusApi;

    /**
     * Only the listener set most recently receives results, because setListener replaces it.
     */
    public PsychicStatusListener psychicStatusListener;
    private Handler handler;
    /**
     * The runnable reads this field when it runs, not when it is created, so
     * CallGetStatusApi(String) changes what the next tick sends without a restart.
     */
    String extIds;
    private Runnable runnable;
    private SharedPreference sharedPreferences;

    /**
     * Only stores the listener, on the existing singleton.
     */
    public void setListener(PsychicStatusListener psychicStatusListener) {
        this.psychicStatusListener = psychicStatusListener;
    }

    public static CallGetStatusApi getInstance() {
        if (callGetStatusApi == null) {
            callGetStatusApi = new CallGetStatusApi();
        }
        return callGetStatusApi;
    }

    /**
     * The interval is stored in seconds and converted to milliseconds here, so 30 becomes 30000. A
     * value of 0 or less, or a null context, leaves the previous interval in place.
     */
    public void CallGetStatusApi(Context mContext, String ids) {
        if (mContext != null) {
            sharedPreferences = new SharedPreference(mContext);
            if (sharedPreferences.getPsychicStatusRefreshSecond() > 0)
                StaticVarUtils.PSYCHIC_STATUS_SCHEDULER_TIME = sharedPreferences.getPsychicStatusRefreshSecond() * 1000;
        }
        extIds = ids;
        // Later calls cancel the pending runnable before a new one is made, so only one polling
        // loop is ever queued. The no-argument Handler binds to the calling thread's Looper.
        if (handler == null) {
            Log.e("CallGetStatusApi", "starting Handler");
            handler = new Handler();
        } else {
            Log.e("CallGetStatusApi", "Remove Handler");
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!Validation.isEmptyString(extIds)) {
                    extIds = removeDuplicasy(extIds);
                    getStatus(mContext, extIds);
                }
                // The runnable reschedules itself even when the IDs are empty, so the loop keeps
                // ticking until StopHandler runs.
                handler.postDelayed(this, StaticVarUtils.PSYCHIC_STATUS_SCHEDULER_TIME);

            }
        };
        // The first request goes out only after one full interval, not straight away.
        handler.postDelayed(runnable, StaticVarUtils.PSYCHIC_STATUS_SCHEDULER_TIME);
    }

    /**
     * An empty ID string keeps the previous set. This overload never starts the loop.
     */
    public void CallGetStatusApi(String ids) {
        if (!Validation.isEmptyString(ids)) {
            extIds = removeDuplicasy(ids);
        }
    }

    /**
     * The interval is refreshed here too, so a change in preferences takes effect on the next
     * reschedule. The request carries the deduplicated IDs and the user ID stored in
     * AppPreferences.
     */
    public void getStatus(Context context, String ids) {
        if (context != null) {
            sharedPreferences = new SharedPreference(context);
            if (sharedPreferences.getPsychicStatusRefreshSecond() > 0)
                StaticVarUtils.PSYCHIC_STATUS_SCHEDULER_TIME = sharedPreferences.getPsychicStatusRefreshSecond() * 1000;
        }
        if (!Validation.isEmptyString(ids)) {
            ids = removeDuplicasy(ids);
            GetPsychicStatusRequestModel requestModel = new GetPsychicStatusRequestModel(ids, AppPreferences.getTokens(context).userId);
            GetPsychicStatusRequest.getInstance().
                    send(context, requestModel, new Listener<GetPsychicStatusResponseModel>() {
                        @Override
                        public void onSuccess(GetPsychicStatusResponseModel responseModel) {
                            if (responseModel != null && psychicStatusListener != null) {
                                psychicStatusListener.getStatusResult(responseModel);
                            }
                        }

                        // Errors are dropped without telling the listener. When the loop is
                        // running, the next tick sends the request again.
                        @Override
                        public void onFailure(int errorCode, VolleyError error) {

                        }
                    });
        }
    }

    /**
     * Splits on commas and keeps the first occurrence of each entry in its original order, so
     * "5,3,5,7" becomes "5,3,7". Entries are not trimmed, so "5" and " 5" both stay.
     */
    private String removeDuplicasy(String ids) {
        if (!Validation.isEmptyString(ids)) {
            List<String> tmpList = Arrays.asList(ids.split(","));
            LinkedHashSet<String> set = new LinkedHashSet<String>();
            set.addAll(tmpList);
            return TextUtils.join(",", set);
        } else {
            return "";
        }
    }

    /**
     * Does nothing if the loop was never started. Setting the handler to null makes the next
     * CallGetStatusApi(Context, String) create a fresh one. The listener is kept.
     */
    public void StopHandler() {
        if (handler != null) {
            Log.e("CallGetStatusApi", "StopHandler");
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
            extIds = "";
        }
    }
}
