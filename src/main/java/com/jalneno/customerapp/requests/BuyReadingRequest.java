/*
 * Fetches the options for buying a reading and builds a BuyReadingsResponseModel by hand from the
 * JSON rather than with Gson. While it parses the reply, it writes the positions of the default
 * minutes and the default tier into the given BuyReadingFragment's selectedMinuts and
 * selectedTier. Those fields are therefore already set when the listener's onSuccess runs. Tier
 * details are read per tier from the tierDetails object and wrapped as TierDetails holding inner
 * TierData rows. A missing or wrongly typed field raises JSONException, which reaches the listener
 * as onFailure with code 0.
 */
package com.jalneno.customerapp.requests;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jalneno.customerapp.fragments.BuyReadingFragment;
import com.jalneno.customerapp.models.TierDetails;
import com.jalneno.customerapp.models.response_model.BuyReadingsResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.UrlUtils;
import com.jalneno.customerapp.network_utils.network_helpers.AppJsonObjectRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyReadingRequest {


    private static BuyReadingRequest mBuyPackageOfferLimitRequest;

    public static BuyReadingRequest getInstance() {
        if (mBuyPackageOfferLimitRequest == null) {
            mBuyPackageOfferLimitRequest = new BuyReadingRequest();
        }
        return mBuyPackageOfferLimitRequest;
    }

    /**
     * The fragment is written to only when a default value matches an entry in the reply's lists.
     */
    public void send(final Context context, final BuyReadingFragment buyReadingFragment, final Listener<BuyReadingsResponseModel> callback) {
        AppJsonObjectRequest.get(Request.Method.GET, UrlUtils.BUY_READING_PATH, null, new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("buy_readings", result.toString());
                try {
                    // When isSuccess is false, onFailure is called so the caller still gets a reply.
                    if (result.getBoolean("isSuccess")) {
                        // All five top-level fields are required. A missing one throws
                        // JSONException here, before any fragment field is touched.
                        int defaultMinutes = result.getInt("defaultMinutes");
                        double defaultTier = result.getDouble("defaultTier");
                        JSONArray readingMinutes = result.getJSONArray("readingMinutes");
                        JSONArray tiers = result.getJSONArray("tiers");
                        JSONObject tierDetails = result.getJSONObject("tierDetails");

                        ArrayList<String> arrReadingMinutes = new ArrayList<>();
                        if (readingMinutes.length() > 0) {
                            for (int i = 0; i < readingMinutes.length(); i++) {
                                String readingMinutesString = readingMinutes.getString(i);
                                // Minutes are matched as text. For example, defaultMinutes 30
                                // becomes "30" and matches an entry "30" in any letter case. If
                                // several entries match, the last index wins because the loop does
                                // not stop, and with no match selectedMinuts keeps its earlier
                                // value.
                                String s = "" + defaultMinutes;
                                if (readingMinutesString.equalsIgnoreCase(s)) {
                                    buyReadingFragment.selectedMinuts = i;
                                }
                                arrReadingMinutes.add(readingMinutesString);

                            }
                        }
                        ArrayList<Double> arrTiers = new ArrayList<>();
                        if (tiers.length() > 0) {
                            for (int i = 0; i < tiers.length(); i++) {
                                double tier = tiers.getDouble(i);
                                // The default tier is picked by exact double equality. As with
                                // minutes, the last match wins, and no match leaves selectedTier
                                // unchanged.
                                if (defaultTier == tier) {
                                    buyReadingFragment.selectedTier = i;
                                }
                                arrTiers.add(tier);
                            }
                        }

                        ArrayList<TierDetails> arrTierDetails = new ArrayList<>();

                        for (int i = 0; i < arrTiers.size(); i++) {
                            // tierDetails is keyed by the tier value without a trailing ".0"
                            String tier = String.valueOf(arrTiers.get(i)).replace(".0", "");
                            // For example, tier 20.0 prints as "20.0" and is looked up under the
                            // key "20". A tier with no entry in tierDetails throws JSONException,
                            // which fails the whole reply even though the fragment's selections
                            // may already have been set.
                            JSONArray arrayTierDetails = tierDetails.getJSONArray(tier);
                            ArrayList<TierDetails.TierData> arrTierData = new ArrayList<>();
                            TierDetails tierDetail = new TierDetails();
                            for (int j = 0; j < arrayTierDetails.length(); j++) {
                                JSONObject object = arrayTierDetails.getJSONObject(j);
                                int tierId = object.getInt("tierId");
                                int tierValue = object.getInt("tierValue");
                                int extId = object.getInt("extId");
                                String lineName = object.getString("lineName");
                                String imageURL = object.getString("imageURL");
                                // tierGroupName is the only optional field in each row and becomes
                                // an empty string when it is absent. The other five fields must
                                // all be present.
                                String tierGroupName = object.has("tierGroupName")? object.getString("tierGroupName") : "";
                                // TierData is an inner class, so each row is created through the
                                // TierDetails instance that will hold it.
                                TierDetails.TierData data = tierDetail.new TierData(tierId, tierValue, extId, lineName, imageURL,tierGroupName);
                                arrTierData.add(data);
                            }
                            tierDetail.tierDataArrayList = arrTierData;
                            tierDetail.tier = tier;
                            // One TierDetails is added per entry in tiers, in the same order. Each
                            // stores the trimmed key string as its tier.
                            arrTierDetails.add(tierDetail);
                        }
                        BuyReadingsResponseModel responseModel = new BuyReadingsResponseModel();
                        responseModel.arrTierDetails = arrTierDetails;
                        responseModel.defaultMinutes = defaultMinutes;
                        responseModel.defaultTier = defaultTier;
                        responseModel.readingMinutes = arrReadingMinutes;
                        responseModel.tiers = arrTiers;
                        callback.onSuccess(responseModel);
                    } else {
                        // The failure uses code 0, the same code as a parse failure, together with
                        // an empty VolleyError.
                        callback.onFailure(0, new VolleyError());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Wrapping the JSONException in a VolleyError lets the listener receive one
                    // error type for both transport and parse failures.
                    callback.onFailure(0, new VolleyError(e));
                }

            }

            @Override
            public void onFailure(int code, VolleyError error) {

                callback.onFailure(code, error);
            }
        }, context, true, true);
    }

}
