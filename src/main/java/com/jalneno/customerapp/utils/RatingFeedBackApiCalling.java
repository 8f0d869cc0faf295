/*
 * Sends a session rating with a progress overlay shown. On success, it broadcasts to the action
 * named by indentifier, including chatAppFeedbackId. It also opens the store listing or the
 * feedback screen. The context must be an Activity, because the progress handler casts it.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.activities.RatingFeedbackActivity;
import com.jalneno.customerapp.models.request_model.RatingFeedBackRequestModel;
import com.jalneno.customerapp.models.response_model.RatingFeedBackResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.requests.RatingFeedBackRequest;

public class RatingFeedBackApiCalling {

    private Context mContext;
    private ProgressBarHandler progressBarHandler;

    public RatingFeedBackApiCalling(Context mContext) {
        this.mContext = mContext;
        progressBarHandler = new ProgressBarHandler((Activity) mContext);
    }

    public void callRatingFeedBackApi(String sessionId,
                                      int rating,
                                      String feedback,
                                      String other,
                                      String customerSegment,
                                      String category,
                                      String subCategory,
                                      String otherText,
                                      int psychicGroupID,
                                      String indentifier) {

        // The overlay also blocks touch until one of the callbacks hides it.
        progressBarHandler.show();
        RatingFeedBackRequestModel mRequest = new RatingFeedBackRequestModel(sessionId, rating, other, customerSegment, category, subCategory, otherText, psychicGroupID);
        RatingFeedBackRequest.getInstance().send(mContext, mRequest, new Listener<RatingFeedBackResponse>() {
            @Override
            public void onSuccess(RatingFeedBackResponse data) {

                // If success is false, no broadcast is sent and receivers get nothing; the overlay
                // is still hidden.
                if(data.success) {
                    Intent intent = new Intent(indentifier);
                    intent.putExtra("success", data.success);
                    intent.putExtra("chatAppFeedbackId", data.chatAppFeedbackId);
                    mContext.sendBroadcast(intent);
                }

                progressBarHandler.hide();
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {
                // On failure, only the overlay is hidden; no broadcast goes out.
                progressBarHandler.hide();
            }
        });
    }

    public  void moveGooglePlay() {

        // The market: scheme opens the store app. If no app handles it, ActivityNotFoundException
        // leads to the https listing in a browser, and that second start has no guard of its own.
        Uri uri = Uri.parse("market://details?id=com.jalneno.customerapp.production");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
        // Opens the store as a separate document task that is not kept in history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try
        {
            mContext.startActivity(goToMarket);
        }
        catch (ActivityNotFoundException e)
        {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.jalneno.customerapp.production")));
        }

    }

    /**
     * Opens the feedback screen for the id returned by a successful rating broadcast.
     */
    public  void moveFeedBackPage(int chatAppFeedbackId) {
        Intent intent = new Intent(mContext, RatingFeedbackActivity.class);
        intent.putExtra("chatAppFeedbackId", chatAppFeedbackId);
        mContext.startActivity(intent);
    }
}
