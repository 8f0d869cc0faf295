/*
 * Links a PayPal account to the signed-in user through a Braintree billing agreement. onCreate
 * asks the server for a client token, and a non-empty token goes to onBraintreeSubmit. That method
 * starts the PayPal flow and registers a listener for the payment method nonce. The listener saves
 * the payer's name and nonce to shared preferences, then calls linkPayPalToServer, which on
 * success sets the PayPal flag, returns result code 100 and finishes. onResume reads the shared
 * nonce field, and the payer's names pass through static fields on PaymentFragmentNC.
 */
package com.jalneno.customerapp.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.customs.AppDialog;
import com.jalneno.customerapp.fragments.ChatFragment;
import com.jalneno.customerapp.fragments.PaymentFragmentNC;
import com.jalneno.customerapp.models.PaypalDataModel;
import com.jalneno.customerapp.models.request_model.LinkPaypalRequestModel;
import com.jalneno.customerapp.models.response_model.LinkPaypalResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.LinkPaypalRequest;
import com.jalneno.customerapp.requests.PaypalClientTokenRequest;
import com.jalneno.customerapp.utils.MixPanelEventHandling;
import com.jalneno.customerapp.utils.ProgressBarHandler;
import com.jalneno.customerapp.utils.Validation;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalActivity extends AppCompatActivity {

    /**
     * Only results carrying request code 1 are handled in onActivityResult; any other request code
     * falls through the switch untouched.
     */
    final int REQUEST_CODE = 1;
    /**
     * Client token from the server, stored by the getAuthTokenPP callback before onBraintreeSubmit
     * passes it to BraintreeFragment.newInstance; the retry dialogs reuse the same value.
     */
    private String mAuthorization;
    BraintreeFragment mBraintreeFragment;
    private boolean flag;
    private ProgressBarHandler progressBarHandler;
    private Context context;
    /**
     * Stays null until the Braintree listener fires; onResume's delayed check finishes the
     * activity while it is still empty.
     */
    private String nonce;
    /**
     * Falls back to 0 when the launching intent has no "position" extra.
     */
    private int position;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypal);
        StatusBarUtil.setTranslucent(this, 0);
        // context and progressBarHandler must be set before getAuthTokenPP, which uses both
        // immediately.
        context = this;
        progressBarHandler = new ProgressBarHandler(this);
        getAuthTokenPP();
        position = getIntent().getIntExtra("position", 0);
        sharedPreference = new SharedPreference(this);

        new MixPanelEventHandling().SetEventForMixPanel("Screen_Viewed", "screen_title", "Paypal Payment");

    }

    public boolean getAuthTokenPP() {
        // The spinner stays up through the whole PayPal flow on the success path. It is hidden on
        // a request failure, an empty token, a parse exception, every error in onBraintreeSubmit,
        // and when the link call answers.
        progressBarHandler.show();
        PaypalClientTokenRequest.getInstance().send(context, null, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The response must be a JSON object with a string "token" key. A missing key
                    // or non-string value throws, and the catch below only hides the spinner, with
                    // no dialog.
                    JSONObject mainObj = new JSONObject(response);
                    mAuthorization = (String) mainObj.get("token");
                    if (!Validation.isEmptyString(mAuthorization)) {
                        onBraintreeSubmit();

                    } else {
                        progressBarHandler.hide();
                        // The dialog's callback reruns onBraintreeSubmit with the same, empty,
                        // mAuthorization.
                        new AppDialog(PaypalActivity.this).showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Re-link PayPal", "Payment Settings", () -> onBraintreeSubmit(), false);

                    }
                    flag = true;
                } catch (Exception ex) {
                    progressBarHandler.hide();
                    ex.printStackTrace();

                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                flag = false;
            }
        });


        return flag;
    }

    public void onBraintreeSubmit() {
        try {
            // newInstance throws InvalidArgumentException when the authorization string is
            // rejected, which lands in the first catch below.
            mBraintreeFragment = BraintreeFragment.newInstance(this, mAuthorization);
            PayPalRequest request = new PayPalRequest().
                    localeCode("en_EN")
                    .billingAgreementDescription("NA");

            // Starts the PayPal billing agreement flow, which leaves this screen; the nonce comes
            // back through the listener registered next, not through onActivityResult.
            PayPal.requestBillingAgreement(mBraintreeFragment, request);


            mBraintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {

                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    nonce = paymentMethodNonce.getNonce();
                    // The nonce description is passed on as the email argument of
                    // linkPayPalToServer.
                    String credentialData = paymentMethodNonce.getDescription();

                    // Gson serializes the nonce object's own fields, so the "mFirstName" and
                    // "mLastName" keys read below depend on that class's field names. If either is
                    // absent, getString throws and the save is skipped, but linking still goes
                    // ahead.
                    String paypalData = new Gson().toJson(paymentMethodNonce);

                    try {
                        JSONObject jsonObject = new JSONObject(paypalData);
                        PaymentFragmentNC.paypalFirstName = jsonObject.getString("mFirstName");
                        PaymentFragmentNC.PaypalLastName = jsonObject.getString("mLastName");
                        String userId = AppPreferences.getTokens(PaypalActivity.this).userId;
                        PaypalDataModel paypalData_model = new PaypalDataModel(userId, PaymentFragmentNC.paypalFirstName, PaymentFragmentNC.PaypalLastName, nonce);
                        SharedPreference sharedPreferences = new SharedPreference(PaypalActivity.this);
                        ArrayList<PaypalDataModel> paypalDataModels = sharedPreferences.getPaypalList();
                        if (paypalDataModels == null) {
                            paypalDataModels = new ArrayList<>();
                        }
                        // Each successful flow appends a new entry; earlier entries for the same
                        // user are neither replaced nor de-duplicated.
                        paypalDataModels.add(paypalData_model);
                        sharedPreferences.savePaypalList(paypalDataModels);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.e("Paypal_Data", "PayPal payment method received");
                    // An empty nonce goes to the retry dialog instead of the server.
                    if (!Validation.isEmptyString(nonce))
                        linkPayPalToServer(nonce, credentialData);
                    else {
                        progressBarHandler.hide();

                        new AppDialog(PaypalActivity.this).showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Re-link PayPal", "Payment Settings", () -> onBraintreeSubmit(), false);

                    }
                }
            });


        } catch (InvalidArgumentException e) {
            progressBarHandler.hide();

            new AppDialog(PaypalActivity.this).showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Re-link PayPal", "Payment Settings", () -> onBraintreeSubmit(), false);

        } catch (Exception e) {
            progressBarHandler.hide();

            e.printStackTrace();
            new AppDialog(PaypalActivity.this).showAlertDialog("Paypal", "There was a problem with your PayPal account. Please re-link PayPal or choose another payment method.", "Re-link PayPal", "Payment Settings", () -> onBraintreeSubmit(), false);

        }
    }


    /**
     * RESULT_OK does nothing here because the nonce arrives through the Braintree listener; a
     * cancel or any other result code closes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // the nonce arrives through the Braintree listener
                } else if (resultCode == RESULT_CANCELED) {
                    // the user canceled
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }


    private void linkPayPalToServer(String nonce, String email) {

        // First and last names come from the static fields written in the nonce listener. If that
        // JSON parse failed, they hold whatever values were there before.
        LinkPaypalRequestModel requestModel = new LinkPaypalRequestModel(AppPreferences.getTokens(context).userId, email, nonce, true, PaymentFragmentNC.paypalFirstName, PaymentFragmentNC.PaypalLastName);

        LinkPaypalRequest.getInstance().send(this, requestModel, new Listener<LinkPaypalResponseModel>() {
            @Override
            public void onSuccess(LinkPaypalResponseModel response) {

                progressBarHandler.hide();
                if (response.success) {
                    // The two lists are parallel: property i pairs with value i, so "status" is
                    // sent as "success" and "cta_location" as "payment setting".
                    List<String> pproperties = new ArrayList<>();
                    pproperties.add("status");
                    pproperties.add("cta_location");
                    List<String> pvalues = new ArrayList<>();
                    pvalues.add("success");
                    pvalues.add("payment setting");
                    new MixPanelEventHandling().SetEventForMixPanel("PayPal_loaded", pproperties, pvalues);

                    sharedPreference.setIsPaypal(true);

                    Intent  i = new Intent();
                            // The caller receives result code 100 with an empty intent only on a
                            // successful link.
                            setResult(100, i);
                            finish();
                } else {
                    // Only response code 301 shows the popup with the server's message. Any other
                    // unsuccessful response leaves the spinner hidden and the screen open.
                    if (PaypalActivity.this != null
                            && response.responseCode == 301) {
                        String alertMsg = response.responseMessage;
                        alertPopup(alertMsg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                progressBarHandler.hide();
                // No result is set on this path, so the caller gets the default RESULT_CANCELED.
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The Braintree fragment exists only after onBraintreeSubmit ran, so the check applies
        // when returning from the PayPal flow. If no nonce has arrived 3000 ms after the resume,
        // the flow is treated as abandoned and the activity closes.
        if (mBraintreeFragment != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Validation.isEmptyString(nonce)) {

                        finish();
                    }
                }
            }, 3000);
        }
    }

    /**
     * Shows the server's error text with two actions, and both of them close this activity. The
     * dial action opens the dialer with the number from a string resource, then finishes.
     */
    public void alertPopup(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature has to be called before setContentView on the dialog's window, or the
        // platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.dlg_paypal_error, null));

        TextView tv_title = (TextView) dialog.findViewById(R.id.dialog_title) ;
        TextView tv_call_customecare = (TextView) dialog.findViewById(R.id.dialog_call_customecare) ;
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.dialog_cancel) ;


        tv_title.setText(msg);
        tv_call_customecare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


                String phone = getResources().getString(R.string.contactus_pappal_cus_care);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                finish();
            }
        });


        dialog.show();
        // Not cancelable, so back presses and outside taps don't dismiss it; only the two buttons
        // close it.
        dialog.setCancelable(false);

    }
}
