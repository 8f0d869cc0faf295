/*
 * Hides the soft keyboard, either for whatever view has focus in an Activity or for a given view.
 * Any exception is logged under TAG and not thrown to the caller.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {
    private static final String TAG = "KeyBoardUtils";

    public static void hideKeyboard(Activity activity){
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            //findCurrentFocus
            View view = activity.getCurrentFocus();
            // With nothing focused, a new unattached View supplies the window token instead.
            if (view == null) {
                view = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception ex){
            Log.e(TAG,""+ex.getMessage());
        }

    }


    public static void hideKeyboard(Context context, View view){
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly, unlike flag
            // 0 in the Activity overload.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception ex){
            Log.e(TAG,""+ex.getMessage());
        }
    }
}
