/*
 * Callback contract handing the whole parsed tooltip reply to the screen that asked for it.
 */
package com.jalneno.customerapp.listener;

import com.jalneno.customerapp.models.response_model.CustomerTooltipResponse;

/**
 * Receives the customer tooltip reply.
 */
public interface onToolTipApiResponse {
    void getToolTipAPiResponse(CustomerTooltipResponse customerTooltipResponse);
}
