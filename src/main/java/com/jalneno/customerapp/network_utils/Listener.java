/*
 * Declares a success callback that takes a response and a failure callback that takes a request
 * code and a Volley error.
 */
package com.jalneno.customerapp.network_utils;

import com.android.volley.VolleyError;

public interface Listener<T> {
    void onSuccess(T response);

    void onFailure(int requestCode, VolleyError error);
}
