/*
 * Callback contract handing over one psychic's details, taken from the psychic list reply and not
 * the whole list.
 */
package com.jalneno.customerapp.listener;

import com.jalneno.customerapp.models.PsychicListResponseModel;

/**
 * Receives the details of one psychic loaded from the psychic list.
 */
public interface PsychicApiListner {
    void getApiResult(PsychicListResponseModel.ResultsBean psychicDetails);
}
