/*
 * A view model that adds nothing to BaseViewModel beyond passing the application to its
 * constructor.
 */
package com.jalneno.customerapp.notifications.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

public class MainNotificationModel extends BaseViewModel {
    public MainNotificationModel(@NonNull Application application) {
        super(application);
    }
}
