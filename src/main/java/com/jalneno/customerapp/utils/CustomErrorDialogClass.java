/*
 * Shows an error dialog with a title and body chosen by the caller and a single OK button that
 * closes it. The constructor only stores the texts; onCreate puts them on screen when the dialog
 * is first shown.
 */
package com.jalneno.customerapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.CustomFontTextView;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

public class CustomErrorDialogClass extends Dialog {

    public Activity c;
    public Dialog d;
    CustomFontTextView mBtnOk;
    CustomFontTextView lkr_tv_name, error_body_text;
    String bodyText = "", title = "";

    public CustomErrorDialogClass(Activity a, String title, String body) {
        // Applies the krl_Dialog style instead of the default dialog theme.
        super(a, R.style.krl_Dialog);
        this.title = title;
        this.bodyText = body;
        this.c = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.krl_dialog_error);
        // Taps outside do not close it; the OK button's listener below dismisses it.
        setCanceledOnTouchOutside(false);
        mBtnOk = findViewById(R.id.btn_ok);
        lkr_tv_name = findViewById(R.id.lkr_tv_name);
        error_body_text = findViewById(R.id.error_body_text);
        lkr_tv_name.setText(title);
        error_body_text.setText(bodyText);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomErrorDialogClass.this.dismiss();
            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(c, android.R.layout.simple_spinner_item, TwilioApplication.countriesList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    }
}
