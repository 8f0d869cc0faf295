/*
 * Callback contract for one customer detail reply, split into a derived flag and the full parsed
 * model.
 */
package com.jalneno.customerapp.listener;

import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;

/**
 * Receives the customer detail reply: first the NMO flag, then the whole reply.
 */
public interface onAPIResponse {
    void getCustDetailResponse(PaySettingResponseModel response);

    void isNmoUser(boolean isNmo);
}
