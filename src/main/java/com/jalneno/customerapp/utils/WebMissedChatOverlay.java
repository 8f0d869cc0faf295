/*
 * Builds the missed-chat dialog's texts from its constructor arguments in onCreate. isRealTime
 * picks chat or message wording for both the title and the body. A blank psychicName falls back to
 * a generic name, and a message that is not blank replaces the composed body.
 */
package com.jalneno.customerapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalneno.customerapp.R;

/**
 * Dialog shown when a chat reservation comes back as missed (reserve-chat error 101): it tells the
 * customer the psychic could not take the chat, with an OK button that closes it. A non-empty
 * message replaces the default text.
 */
public class WebMissedChatOverlay extends Dialog {
    private final boolean isRealTime;
    private final String message;
    private final String psychicName;

    public WebMissedChatOverlay(Context context, boolean isRealTime, String message, String psychicName) {
        super(context);
        this.isRealTime = isRealTime;
        this.message = message;
        this.psychicName = psychicName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform throws; with
        // no title and a transparent window background, only the layout's own shape shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.web_missed_chat_overlay);
        // Touches outside are ignored, so only OK or the back key closes the dialog.
        setCanceledOnTouchOutside(false);

        TextView title = findViewById(R.id.missed_chat_title);
        TextView body = findViewById(R.id.missed_chat_body);
        // Blank here includes text of white space only, through Validation.isEmptyString.
        String name = Validation.isEmptyString(psychicName) ? "The psychic" : psychicName;
        title.setText(isRealTime ? "Chat Missed" : "Message Missed");
        if (!Validation.isEmptyString(message)) {
            body.setText(message);
        } else {
            body.setText(name + " is not able to take your " + (isRealTime ? "chat" : "message")
                    + " right now. Please try again later or choose another psychic.");
        }
        findViewById(R.id.missed_chat_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
