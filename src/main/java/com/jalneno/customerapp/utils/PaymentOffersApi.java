/*
 * Loads karma-point offer packages for two payment types and uses them to show the points a charge
 * would earn. The constructor sends both requests right away, and their callbacks fill the two
 * package lists later, on their own. The two calculation methods read those lists and write a
 * points label into the given TextView. Until a response arrives, the lists are empty and a
 * calculation leaves the TextView unchanged.
 */
package com.jalneno.customerapp.utils;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.models.PaymentOffersResponse;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AutoReloadPaymentOffersRequest;

import java.util.ArrayList;
import java.util.List;

public class PaymentOffersApi {

    private Context mContext;
    /**
     * Payment type codes sent with the same request class to tell auto-reload offers from one-time
     * deposit offers.
     */
    private int autoReloadPaymentType = 1;
    private int oneTimeDepositPaymentType = 2;
    /**
     * Replaced rather than appended to when a response arrives, and stays empty if the request
     * fails.
     */
    private List<PaymentOffersResponse.Package> autoReloadOfferPackages = new ArrayList<>();
    private List<PaymentOffersResponse.Package> oneTimeDepositOfferPackages = new ArrayList<>();
    private SharedPreference sharedPreference;

    public PaymentOffersApi(Context context, String customerId) {
        this.mContext = context;
        sharedPreference = new SharedPreference(context);
        // Both requests are sent at construction, so a calculation called straight afterwards will
        // most likely find empty lists.
        getAutoReloadPaymentOffers(context, customerId, autoReloadPaymentType);
        getOneTimePaymentOffers(context, customerId, oneTimeDepositPaymentType);
    }

    private void getAutoReloadPaymentOffers(Context mContext, String customerId, int autoReloadPaymentType) {

        AutoReloadPaymentOffersRequest.getInstance().send(mContext, customerId, autoReloadPaymentType, new Listener<PaymentOffersResponse>() {
            @Override
            public void onSuccess(PaymentOffersResponse data) {
                if (data.custChatOffers != null) {

                    if (data.custChatOffers.size() != 0) {
                        // When several offers have packages, each non-empty list overwrites the
                        // last, so the last one in the response is kept.
                        for (int i = 0; i < data.custChatOffers.size(); i++) {

                            if (data.custChatOffers.get(i).packages.size() != 0) {
                                autoReloadOfferPackages = data.custChatOffers.get(i).packages;
                            }
                        }
                    }
                }
            }

            // A failure leaves the current packages, at first an empty list, as they are.
            @Override
            public void onFailure(int errorCode, VolleyError error) {
            }
        });
    }

    private void getOneTimePaymentOffers(Context mContext, String customerId, int oneTimeDepositPaymentType) {

        AutoReloadPaymentOffersRequest.getInstance().send(mContext, customerId, oneTimeDepositPaymentType, new Listener<PaymentOffersResponse>() {
            @Override
            public void onSuccess(PaymentOffersResponse data) {
                if (data.custChatOffers != null) {

                    if (data.custChatOffers.size() != 0) {
                        // Same rule as for auto-reload: the last offer with a non-empty package
                        // list wins.
                        for (int i = 0; i < data.custChatOffers.size(); i++) {

                            if (data.custChatOffers.get(i).packages.size() != 0) {

                                oneTimeDepositOfferPackages = data.custChatOffers.get(i).packages;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, VolleyError error) {

            }
        });
    }

    /**
     * For each package the label is overwritten until one matches, so the first matching package's
     * result is shown, or 0 if none matches. The
     * bounds are exclusive: a charge equal to minPrice or maxPrice gets 0 points.
     */
    public void autoReloadKarmaPointCalculation(String chargeAmout, TextView karmaPoint) {

        // If the customer is not a karma member, or no packages have loaded yet, the TextView is
        // left as it was.
        if (sharedPreference.getIsKarmaMember()) {
            if (autoReloadOfferPackages.size() != 0) {

                for (int i = 0; i < autoReloadOfferPackages.size(); i++) {

                    // An empty amount sets nothing. A non-integer amount such as "10.50" makes
                    // Integer.parseInt throw NumberFormatException.
                    if (!Validation.isEmptyString(chargeAmout)) {
                        if (autoReloadOfferPackages.get(i).minPrice < Integer.parseInt(chargeAmout) && autoReloadOfferPackages.get(i).maxPrice > Integer.parseInt(chargeAmout)) {
                            // Example: with minPrice 20, maxPrice 100 and a multiplier of 1.5, a
                            // charge of "25" gives 37.5, and the (int) cast shows 37 before the
                            // label.
                            karmaPoint.setText((int) (Integer.parseInt(chargeAmout) * autoReloadOfferPackages.get(i).krPointMultiplier) + mContext.getResources().getString(R.string.kr_points_label));
                            break;
                        } else {
                            karmaPoint.setText("0" + mContext.getResources().getString(R.string.kr_points_label));
                        }
                    }
                }

            }
        }
    }

    /**
     * Follows the same rules as autoReloadKarmaPointCalculation, but uses the one-time deposit
     * packages.
     */
    public void oneTimeDepositKarmaPointCalculation(String chargeAmout4, TextView pointCalculation) {

        if (sharedPreference.getIsKarmaMember()) {
            if (oneTimeDepositOfferPackages.size() != 0) {

                for (int i = 0; i < oneTimeDepositOfferPackages.size(); i++) {

                    if (!Validation.isEmptyString(chargeAmout4)) {
                        if (oneTimeDepositOfferPackages.get(i).minPrice < Integer.parseInt(chargeAmout4) && oneTimeDepositOfferPackages.get(i).maxPrice > Integer.parseInt(chargeAmout4)) {
                            // Unlike the auto-reload version, there is no (int) cast here, so the
                            // product is appended in whatever numeric form it has.
                            pointCalculation.setText(Integer.parseInt(chargeAmout4) * oneTimeDepositOfferPackages.get(i).krPointMultiplier + mContext.getResources().getString(R.string.kr_points_label));
                            break;
                        } else {
                            pointCalculation.setText("0" + mContext.getResources().getString(R.string.kr_points_label));

                        }
                    }
                }

            }
        }
    }
}
