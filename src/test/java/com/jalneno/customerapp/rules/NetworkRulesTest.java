package com.jalneno.customerapp.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.AddCreditCardRequestModel;
import com.jalneno.customerapp.models.request_model.BuyPackagePurchaseByCardRequestModel;
import com.jalneno.customerapp.models.request_model.OneTimePaymentRequestModel;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.response_model.AddCreditCardResponse;
import com.jalneno.customerapp.models.response_model.BuyPackagePurchaseByCardResponse;
import com.jalneno.customerapp.models.response_model.OneTimePaymentResponseModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.requests.AddCreditCardRequest;
import com.jalneno.customerapp.requests.BuyPackagePurchaseByCardRequest;
import com.jalneno.customerapp.requests.OneTimePaymentRequest;
import com.jalneno.customerapp.requests.PaySettingRequest;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/** The app's request layer against the stand-in: an expired access token is refreshed and the call retried; payments stay unpaid unless accepted. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** What a listener was told: the answer, or the failure code. */
    private static final class Outcome<T> implements Listener<T> {
        final AtomicReference<T> answer = new AtomicReference<>();
        volatile Integer failure;

        @Override
        public void onSuccess(T response) {
            answer.set(response);
        }

        @Override
        public void onFailure(int statusCode, VolleyError error) {
            failure = statusCode;
        }

        Outcome<T> await() {
            Session.await(() -> answer.get() != null || failure != null);
            return this;
        }
    }

    private static long count(String prefix) {
        return BackendStandIn.REQUESTS.stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRetried() {
        int custId = Session.signIn("renew@example.com", "Secret#123", 42);
        String oldToken = AppPreferences.getTokens(context).bearerToken;
        BackendStandIn.expireAccessTokens();

        Outcome<PaySettingResponseModel> details = new Outcome<>();
        PaySettingRequest.getInstance().send(context, new PaySettingReqModel(String.valueOf(custId)), details);
        details.await();

        assertEquals(null, details.failure);
        assertEquals(custId, details.answer.get().customerId);
        assertEquals(42.0, details.answer.get().dollarBalance, 0.001);
        assertEquals(2, count("GET www.readings.example /customers/" + custId + "/details"));
        assertEquals(2, count("GET www.readings.example /auth"));
        assertFalse(oldToken.equals(AppPreferences.getTokens(context).bearerToken));
    }

    @Test
    public void paymentsStayUnpaidUnlessAccepted() {
        int custId = Session.signIn("payer@example.com", "Secret#123", 10);
        AddCreditCardRequestModel newCard = new AddCreditCardRequestModel();
        newCard.custId = String.valueOf(custId);
        newCard.CreditCardNumber = "4111111111111111";
        newCard.ExpirationMonth = 12;
        newCard.ExpirationYear = 2035;
        newCard.CVV = "123";
        newCard.BillingZip = "10001";
        newCard.setAsPrimaryCard = true;
        Outcome<AddCreditCardResponse> added = new Outcome<>();
        AddCreditCardRequest.getInstance().send(context, newCard, added);
        int ccId = added.await().answer.get().ccId;

        // a one-time charge answers 200 with isSuccess false and the reason
        Outcome<OneTimePaymentResponseModel> charge = new Outcome<>();
        OneTimePaymentRequest.getInstance().send(context, new OneTimePaymentRequestModel(25f, String.valueOf(custId), ccId, "card", 0, 0), charge);
        charge.await();
        assertFalse(charge.answer.get().isSuccess);
        assertTrue(charge.answer.get().reason.length() > 0);

        // a package bought by card fails with 402
        Outcome<BuyPackagePurchaseByCardResponse> purchase = buyFirstPackage(custId, ccId);
        assertEquals(Integer.valueOf(402), purchase.failure);
        assertEquals(10.0, BackendStandIn.balance(custId), 0.001);

        BackendStandIn.setPaymentsAccepted(true);
        Outcome<OneTimePaymentResponseModel> paid = new Outcome<>();
        OneTimePaymentRequest.getInstance().send(context, new OneTimePaymentRequestModel(25f, String.valueOf(custId), ccId, "card", 0, 0), paid);
        assertTrue(paid.await().answer.get().isSuccess);
        assertEquals(35.0, BackendStandIn.balance(custId), 0.001);
        assertTrue(buyFirstPackage(custId, ccId).answer.get().transactionId > 0);
    }

    private Outcome<BuyPackagePurchaseByCardResponse> buyFirstPackage(int custId, int ccId) {
        Outcome<BuyPackagePurchaseByCardResponse> purchase = new Outcome<>();
        BuyPackagePurchaseByCardRequest.getInstance().send(context,
                new BuyPackagePurchaseByCardRequestModel(String.valueOf(custId), ccId, 0, PRICE_ID, "", "", 0, 0), purchase);
        return purchase.await();
    }

    /** A 25-dollar package of the stand-in's standard offer. */
    private static final int PRICE_ID = 11;
}
