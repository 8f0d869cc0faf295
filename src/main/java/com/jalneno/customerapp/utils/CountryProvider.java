/*
 * Fetches the country list and stores it in static fields on TwilioApplication. It keeps the raw
 * list plus one display string per country in the form "(+callingCode)countryCode", so 44 and "GB"
 * become "(+44)GB".
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.response_model.GetCountryCodeResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.requests.GetCountryList;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import java.util.ArrayList;

public class CountryProvider {
    public static void getCuntriesDetail(final Context mCon) {
        GetCountryList.send(mCon, new Listener<GetCountryCodeResponseModel>() {
            @Override
            public void onSuccess(GetCountryCodeResponseModel response) {
                // Any exception here is caught and only logged. That includes a result with fewer
                // than three entries, because the log reads index 2, and a result that is not an
                // ArrayList. The lists may then be stale or partly filled.
                try {
                    Log.d("Country Name", response.result.get(2).countryName);
                    TwilioApplication.countryList = (ArrayList<GetCountryCodeResponseModel.ResultsBean>) response.result;
                    // The display list is rebuilt from scratch on each success, so repeated
                    // fetches do not add duplicates.
                    TwilioApplication.countriesList = new ArrayList<>();
                    for (GetCountryCodeResponseModel.ResultsBean list : TwilioApplication.countryList) {
                        TwilioApplication.countriesList.add("(+" + list.countryCallingCode + ")" + list.countryCode
                        );
                    }
                } catch (Exception e) {
                    Log.d("json exception", "error");
                }
            }

            // On failure both static lists keep whatever they held before.
            @Override
            public void onFailure(int httpCode, VolleyError error) {
                Log.d("countries size", "");
            }
        });
    }
}
