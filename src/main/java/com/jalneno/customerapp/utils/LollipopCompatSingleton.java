/*
 * Holds one static helper that makes an activity's status bar transparent on Lollipop and later,
 * and does nothing on older versions or for a null activity.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helper for Lollipop and later.
 */
public class LollipopCompatSingleton {

    /**
     * Private, so the class is used only through its static method.
     */
    private LollipopCompatSingleton() {
    }

    /**
     * Makes the status bar transparent. Only window flags and the bar colour are set, so it can
     * run before super.onCreate without creating the decor view.
     */
    public static void translucentStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, hence these two steps before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
