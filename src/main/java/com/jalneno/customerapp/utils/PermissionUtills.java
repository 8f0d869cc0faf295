/*
 * Shows a two-button alert dialog and keeps a reference to the last one shown, so that
 * onCancelPopUp can dismiss it if it is still on screen.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class PermissionUtills {

    private Context mContext;
    /**
     * Holds only the most recent dialog. A new showAlertDialog call replaces the reference without
     * dismissing the earlier dialog.
     */
    private AlertDialog mAlertDialog;


    public PermissionUtills(Context mContext) {
        this.mContext = mContext;
    }


    public void onCancelPopUp() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }


    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener okEvent,String postiveButton, DialogInterface.OnClickListener cancelEvent,String cancelButton) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(postiveButton, okEvent);
        builder.setNegativeButton(cancelButton, cancelEvent);
        // builder.show() creates and displays the dialog in one step and returns it for later
        // dismissal.
        mAlertDialog = builder.show();
    }





}
