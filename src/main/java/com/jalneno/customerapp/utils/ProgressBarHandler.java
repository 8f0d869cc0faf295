/*
 * Lays a loading overlay over an activity's root view and switches it on and off. While it is
 * shown, the window is flagged as not touchable, so user input is blocked. The context must be an
 * Activity. With a null context nothing is inflated and every method does nothing, because the
 * context field stays null.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalneno.customerapp.R;

public class ProgressBarHandler {

    private Context context;
    private RelativeLayout relativeLayout;
    private final String TAG  = "ProgressBarHandler";
    /**
     * Each new handler inflates and adds another overlay to the same root view; each starts
     * hidden.
     */
    public ProgressBarHandler(Context context) {
        if (context != null) {

            // A context that is not an Activity makes this cast throw ClassCastException.
            ViewGroup layout = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();
            View  child=null;
            LayoutInflater inflator= LayoutInflater.from(context);
            // Inflated without attaching so that it can be added just below with explicit
            // match-parent parameters that cover the whole screen.
            child=inflator.inflate(R.layout.loading_animation,layout , false);
            layout.setDuplicateParentStateEnabled(true);
            relativeLayout = (RelativeLayout) child.findViewById(R.id.lay_progress);
            // Set only after inflation succeeds. show and hide use it as their guard.
            this.context = context;
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout layout1=new RelativeLayout(context);
            layout1.setGravity(Gravity.CENTER);
            layout.addView(child,lp1);
            // Starts hidden with touch enabled, so the overlay appears only after show().
            hide();
        }

    }

    /**
     * Show progress bar by making its visibility as VISIBLE and re-preventing From user interaction .
     */
    public void show() {
       // Any exception is logged and swallowed, so a failed show never stops the caller.
       try{  
         if (context != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            KeyBoardUtils.hideKeyboard(((Activity) context));
           }}
          catch (Exception e){
            Log.e(TAG, e.getMessage()+"");
    
        }}
    /**
     * Blocks touch like show(), but leaves the soft keyboard open.
     */
    public void showWithOutHideKeyboard() {
       try{  
         if (context != null) {
            relativeLayout.setVisibility(View.VISIBLE);

            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }}
       catch(Exception e){
             Log.e(TAG, e.getMessage()+"");
       }
    }


    /**
     * Hide the progress bar by making its visibility as hide and again starting to user interaction
     */
    public void hide() {
        // Unlike the show methods, hide has no try/catch, so an exception here reaches the caller.
        if (context != null) {
            relativeLayout.setVisibility(View.INVISIBLE);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

}
