/*
 * Callback contract running opposite to ActivityCommunicator: the activity pushes one loaded
 * psychic's details down to the fragment.
 */
package com.jalneno.customerapp.listener;

import com.jalneno.customerapp.models.PsychicListResponseModel;

/**
 * Hands the psychic details the activity fetched back to the fragment.
 */
public interface FragmentCommunicatorTwo {
    void passDatafromActivity(PsychicListResponseModel.ResultsBean psychicDetails);
}
