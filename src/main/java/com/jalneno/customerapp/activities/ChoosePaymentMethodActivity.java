/*
 * Lets the user pick a card or PayPal as the payment method to add. onCreate reads the launch
 * flags and registers a receiver so that an in-app "finish" broadcast closes this screen. It then
 * starts an asynchronous PayPal client token request and wires the views. A card tap opens
 * AddCreditCardActivity and a PayPal tap opens PaypalActivity with the token. Both forward the
 * list position only when isFisrtPsychic is set, and -1 otherwise. The receiver lives until
 * onDestroy unregisters it.
 */
package com.jalneno.customerapp.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.requests.PaypalClientTokenRequest;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;
import com.jaeger.library.StatusBarUtil;

import org.json.JSONObject;

public class ChoosePaymentMethodActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private BroadcastReceiver broadcast_reciever;
    private ImageView img_back;
    private TextView txt_cancel, tv_or;
    private RelativeLayout rlCards;
    private RelativeLayout rlPaypal;
    private boolean paypal;
    private boolean isFisrtPsychic;
    private int position;
    private boolean isCard;
    /**
     * PayPal client token, filled only by a successful token request; until then, or after a
     * failure, PaypalActivity is started with null.
     */
    private String mAuthorization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_settings_payment_method_overlay_empty);
        StatusBarUtil.setTranslucent(this, 0);

        Intent intent = getIntent();
        isFisrtPsychic = intent.getBooleanExtra("isFisrtPsychic", false);
        isCard = intent.getBooleanExtra("isCard", false);
        // position stays 0 unless this flag is set, and it is only forwarded in that case.
        if (isFisrtPsychic) {
            position = intent.getIntExtra("position", 0);
        }
        setBroadcastFinishActivity();
        getAuthTokenPP();
        initView();
    }

    private void initView() {

        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        rlCards = (RelativeLayout) findViewById(R.id.rl_cards);
        rlPaypal = (RelativeLayout) findViewById(R.id.rl_paypal);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        img_back = toolbar.findViewById(R.id.imgbtn_back);
        tv_or=findViewById(R.id.tv_or2);

        img_back.setOnClickListener(this);
        rlCards.setOnClickListener(this);
        rlPaypal.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);

        // When isNmo is set, the PayPal option and the "or" divider between the options are
        // hidden, leaving cards as the only choice.
        if (TwilioApplication.isNmo) {
            rlPaypal.setVisibility(View.GONE);
            tv_or.setVisibility(View.GONE);
        } else {
            rlPaypal.setVisibility(View.VISIBLE);
            tv_or.setVisibility(View.VISIBLE);
        }
    }

    private void setBroadcastFinishActivity() {
        broadcast_reciever = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("finish")) {
                    finish();
                }
            }
        };
        // Registered here and removed in onDestroy, so the broadcast can close this screen at any
        // point while it exists, including while another screen is on top.
        registerReceiver(broadcast_reciever, new IntentFilter("finish"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_cards:
                move();
                break;

            case R.id.rl_paypal:
                try {
                    Intent intent = new Intent(getApplicationContext(), PaypalActivity.class);
                    // start the next activity using an animation
                    if (isFisrtPsychic) {
                        intent.putExtra("mAuthorization", mAuthorization);
                        intent.putExtra("position", position);
                    } else {
                        intent.putExtra("mAuthorization", mAuthorization);
                        intent.putExtra("position", -1);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.txt_cancel:
                // Without isCard, cancel goes forward to AddFundActivity with the forward slide;
                // with it, the screen just closes with the backward slide, the same as the back
                // arrow.
                if (!isCard) {
                    startActivity(new Intent(getApplicationContext(), AddFundActivity.class));
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
                break;

            case R.id.imgbtn_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;

            default:
                break;
        }
    }

    private void move() {
        try {
            Intent intent = new Intent(getApplicationContext(), AddCreditCardActivity.class);
            // Both branches set the same isEdit and isPrimary values; only the position differs,
            // with -1 meaning no position was given.
            if (isFisrtPsychic) {
                intent.putExtra("isEdit", false);
                intent.putExtra("isPrimary", isCard);
                intent.putExtra("position", position);
            } else {
                intent.putExtra("isEdit", false);
                intent.putExtra("isPrimary", isCard);
                intent.putExtra("position", -1);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The catch absorbs the IllegalArgumentException that unregisterReceiver throws when
            // the receiver is not registered.
            if (broadcast_reciever != null)
                unregisterReceiver(broadcast_reciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAuthTokenPP() {
        PaypalClientTokenRequest.getInstance().send(this, null, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {

                    // Expects a JSON object with a string "token"; a parse error or a non-string
                    // value is caught and leaves mAuthorization unchanged.
                    JSONObject jsonObject = new JSONObject(response);
                    mAuthorization = (String) jsonObject.get("token");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, so nothing is shown to the user and mAuthorization stays as it
            // was.
            @Override
            public void onFailure(int statusCode, VolleyError volleyError) {

            }
        });
    }
}
