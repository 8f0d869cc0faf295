/*
 * Checks that PaySettingRequest recovers from an expired access token. The customer is signed in,
 * BackendStandIn invalidates the tokens, and a single details request must still succeed. Outcome
 * captures the listener callback. The test then counts the requests BackendStandIn logged to prove
 * the first call was refused, a new token was fetched and the call was sent again.
 */
package com.jalneno.customerapp.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.request_model.PaySettingReqModel;
import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.AppPreferences;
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

/** The app's request layer against the stand-in: an expired access token is refreshed and the call retried. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** What a listener was told: the answer, or the failure code. */
    private static final class Outcome<T> implements Listener<T> {
        /**
         * Callbacks write these fields while the test thread polls them in await. AtomicReference
         * and volatile make the writes visible to that thread.
         */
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
            // Returns on success or failure alike, so a failed call does not leave the wait
            // hanging, and the test asserts the failure afterwards.
            Session.await(() -> answer.get() != null || failure != null);
            return this;
        }
    }

    private static long count(String prefix) {
        // Log entries start with the method and host, so a prefix picks out one endpoint.
        return BackendStandIn.REQUESTS.stream().filter(r -> r.startsWith(prefix)).count();
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRetried() {
        int custId = Session.signIn("renew@example.com", "Secret#123", 42);
        String oldToken = AppPreferences.getTokens(context).bearerToken;
        // Expiring after sign-in makes the next call using oldToken get refused.
        BackendStandIn.expireAccessTokens();

        Outcome<PaySettingResponseModel> details = new Outcome<>();
        PaySettingRequest.getInstance().send(context, new PaySettingReqModel(String.valueOf(custId)), details);
        details.await();

        assertEquals(null, details.failure);
        assertEquals(custId, details.answer.get().customerId);
        assertEquals(42.0, details.answer.get().dollarBalance, 0.001);
        // Two details requests are the refused attempt plus the retry, and two auth requests are
        // the sign-in plus the renewal.
        assertEquals(2, count("GET www.readings.example /customers/" + custId + "/details"));
        assertEquals(2, count("GET www.readings.example /auth"));
        // The renewed token replaces the old one in AppPreferences.
        assertFalse(oldToken.equals(AppPreferences.getTokens(context).bearerToken));
    }
}
