/*
 * An IntentService whose onHandleIntent is empty, so every intent it is started with is received
 * on its worker thread and dropped.
 */
package com.jalneno.customerapp.network_utils.networkUtils;

import android.app.IntentService;
import android.content.Intent;

public class InternetDetectService extends IntentService {

    public InternetDetectService() {
        super("InternetDetectService");
    }

    public InternetDetectService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
