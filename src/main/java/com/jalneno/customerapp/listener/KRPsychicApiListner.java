/*
 * Callback contract delivering the whole parsed psychic list reply at once, not a single result.
 */
package com.jalneno.customerapp.listener;

import com.jalneno.customerapp.models.PsychicListResponseModel;

/**
 * Receives the psychic list loaded for the loyalty screens.
 */
public interface KRPsychicApiListner {
    void getKRApiResult(PsychicListResponseModel response);
}
