/*
 * Shows one shared message dialog that names a feature and offers two buttons: OK closes it, and
 * the contact button opens the phone dialer with the customer-care number and logs an analytics
 * event. A single instance, reached through getInstance(), keeps the current Dialog. Because of
 * that, show() can skip a second dialog while one is on screen, and dismiss() can close it from
 * anywhere.
 */
package com.jalneno.customerapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.facebook.FacebookSdk;

public class CustomAlertDialog {

    /**
     * The dialog last built by show(). It is replaced on every show() call that is not blocked, so
     * dismiss() only reaches the most recent one.
     */
    private Dialog dialog;
    private volatile static CustomAlertDialog mSingleInstance;
    private CustomFontTextView text_data_one;
    private CustomFontTextView text_Ok;
    private CustomFontTextView txt_Chat_alert_customer;

    /**
     * Only the first construction succeeds. Once getInstance() has stored an instance, any further
     * use of new throws, so callers must go through getInstance().
     */
    public CustomAlertDialog(){
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked null check see a fully built
     * instance, and the lock stops two threads from both constructing one.
     */
    public static CustomAlertDialog getInstance() {
        if (mSingleInstance == null) {
            synchronized (CustomAlertDialog.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new CustomAlertDialog();
                }
            }
        }
        return mSingleInstance;
    }

    public void show(final Context context, final String funcName ) {
        if (dialog != null && dialog.isShowing())
            return;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);

       text_data_one = (CustomFontTextView)dialog.findViewById(R.id.text_data_one);
       text_Ok = (CustomFontTextView)dialog.findViewById(R.id.text_Ok);
       txt_Chat_alert_customer = (CustomFontTextView)dialog.findViewById(R.id.txt_Chat_alert_customer);

       // The message is the resource text, a space, funcName and a full stop. A null funcName
       // shows as the word null.
       text_data_one.setText(context.getString(R.string.text_data_one) +" "+ funcName +".");

       text_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_Chat_alert_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNo = context.getString(R.string.contactus_customercare_no);
                // ACTION_DIAL only fills in the number in the dialer; the user still has to place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNo));
                context.startActivity(intent);

                Bundle params = new Bundle();
                params.putString("eventMessage", "contact_us_customer_care");
                Logs.logEvent(FacebookSdk.getApplicationContext(), params);
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.show();

    }

    public void dismiss(){
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
