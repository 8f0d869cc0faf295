/*
 * Callback contract only; the implementing activity decides what to do with the status reply and
 * the ids string.
 */
package com.jalneno.customerapp.listener;

import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;

/**
 * Implemented by the host activity; fragments pass a psychic's status reply and extension ids up to it.
 */
public interface ActivityCommunicator {
    void passDataToActivity(GetPsychicStatusResponseModel response, String extIds);
}
