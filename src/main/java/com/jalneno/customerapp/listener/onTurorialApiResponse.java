/*
 * Callback contract handing the whole parsed tutorial reply to the screen that asked for it.
 */
package com.jalneno.customerapp.listener;

import com.jalneno.customerapp.models.response_model.CustomerTutorialResponse;

/**
 * Receives the customer tutorial reply.
 */
public interface onTurorialApiResponse {
    void getTurorialApiResponse(CustomerTutorialResponse customerTutorialResponse);
}
