/*
 * Callback contract delivering the parsed status reply; unlike ActivityCommunicator it carries no
 * extension ids.
 */
package com.jalneno.customerapp.listener;

import com.jalneno.customerapp.models.GetPsychicStatusResponseModel;

/**
 * Receives the psychic status reply.
 */
public interface PsychicStatusListener {
    void getStatusResult(GetPsychicStatusResponseModel response);
}
