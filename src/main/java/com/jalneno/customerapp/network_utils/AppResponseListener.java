/*
 * Callback that AppRequest.deliverResponse calls with the parsed response and the request code
 * given at construction.
 */
package com.jalneno.customerapp.network_utils;

public interface AppResponseListener<T> {

    void onResponse(T response, int requestCode);
}
