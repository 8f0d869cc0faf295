// Stand-in for StatusBarUtil (com.jaeger.statusbarutil:library), which no registry here serves.
// Only the member the app calls: setTranslucent(Activity, int).
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Lets the content draw behind the status bar and tints the bar black with the given alpha
     * (0 = fully transparent, 255 = opaque). The content view keeps clear of the bar.
     */
    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        // Does nothing below Lollipop; the library also handles KitKat by adding a tinted view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(Math.max(0, Math.min(255, statusBarAlpha)), 0, 0, 0));
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            ViewGroup root = content.getChildAt(0) instanceof ViewGroup ? (ViewGroup) content.getChildAt(0) : null;
            if (root != null) {
                root.setFitsSystemWindows(true);
                root.setClipToPadding(true);
            }
        }
    }
}
