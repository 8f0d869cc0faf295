package com.jalneno.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalneno.customerapp.testing.StandInRule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/**
 * The backend stand-in answers the app's fixed https://www.readings.example URLs under Robolectric, through
 * Volley, with answers computed from the requests: sign-up, sign-in (right and wrong password), token
 * refresh, customer details, the psychics list, and a declined payment. Uses Volley directly and no app class
 * (plain android.app.Application), so it runs while the app itself does not compile yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendStandInTest {
    private static final String API = "https://www.readings.example/";

    @Rule
    public StandInRule standIn = new StandInRule();

    private RequestQueue queue;

    @Before
    public void setUp() {
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        queue.stop();
    }

    @Test
    public void signUpSignInDetailsAndList() throws Exception {
        String email = "smoke" + System.nanoTime() + "@example.org";
        JSONObject created = call(Request.Method.POST, API + "createaccount",
                new JSONObject().put("email", email).put("password", "secret1").put("firstName", "Robin").put("dob", "1990-08-01"), null);
        assertEquals(200, created.getInt("statusCode"));
        String custId = created.getString("custId");

        VolleyError wrong = callError(Request.Method.GET, API + "auth", null, basic(email, "nope"));
        assertEquals(401, wrong.networkResponse.statusCode);
        JSONObject error = new JSONObject(new String(wrong.networkResponse.data, StandardCharsets.UTF_8));
        assertTrue(error.getJSONObject("responseStatus").getJSONArray("errors").getJSONObject(0).getString("message").contains("incorrect"));

        JSONObject tokens = call(Request.Method.GET, API + "auth", null, basic(email, "secret1"));
        assertEquals(custId, tokens.getString("userId"));
        assertEquals("", tokens.getJSONObject("responseStatus").getString("errorCode"));
        String bearer = tokens.getString("bearerToken");

        JSONObject details = call(Request.Method.GET, API + "customers/" + custId + "/details?includeCC=1&includeRecurringPaymentInfo=1", null, auth(bearer));
        assertEquals(Integer.parseInt(custId), details.getInt("customerId"));
        assertEquals("Leo", details.getString("horoSign"));
        assertEquals(0, details.getJSONArray("creditCards").length());

        JSONObject list = call(Request.Method.POST, API + "psychics", new JSONObject().put("custId", custId).put("sortBy", "HighPrice")
                .put("pageIndex", 0).put("pageSize", 3).put("searchOptions", new JSONObject().put("subject", "").put("price", "")), auth(bearer));
        assertEquals(3, list.getJSONArray("results").length());
        assertTrue(list.getBoolean("hasNextPage"));
        double first = list.getJSONArray("results").getJSONObject(0).getDouble("customerPrice");
        double second = list.getJSONArray("results").getJSONObject(1).getDouble("customerPrice");
        assertTrue(first >= second);

        // a refresh token gives new tokens; the old access token still works until expired
        JSONObject refreshed = call(Request.Method.GET, API + "auth", null, auth(tokens.getString("refToken")));
        assertFalse(bearer.equals(refreshed.getString("bearerToken")));
        if (StandInRule.inJvm()) {
            BackendStandIn.expireAccessTokens();
            assertEquals(401, callError(Request.Method.GET, API + "customers/" + custId + "/details?includeCC=0", null, auth(refreshed.getString("bearerToken"))).networkResponse.statusCode);
            assertTrue(BackendStandIn.REQUESTS.toString(), BackendStandIn.REQUESTS.contains("GET www.readings.example /auth"));
        }
    }

    @Test
    public void paymentsAreDeclinedUnlessATestAcceptsThem() throws Exception {
        JSONObject created = call(Request.Method.POST, API + "newc", new JSONObject().put("email", "pay" + System.nanoTime() + "@example.org")
                .put("password", "secret1").put("CreditCardNumber", "4111111111111111").put("expirationMonth", 12).put("expirationYear", 2040), null);
        String custId = created.getString("custId");
        JSONObject purchase = new JSONObject().put("CustId", custId).put("OfferId", 301).put("PriceId", 12);
        assertEquals(402, callError(Request.Method.POST, API + "chat/account/purchase", purchase, null).networkResponse.statusCode);
        if (StandInRule.inJvm()) {
            BackendStandIn.setPaymentsAccepted(true);
            JSONObject paid = call(Request.Method.POST, API + "chat/account/purchase", purchase, null);
            assertEquals(55.0, paid.getDouble("amount"), 0.001);
            assertEquals(55.0, BackendStandIn.balance(Integer.parseInt(custId)), 0.001);
        }
    }

    private static Map<String, String> basic(String user, String password) {
        return auth("Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, String> auth(String value) {
        Map<String, String> h = new HashMap<>();
        h.put("Authorization", value);
        return h;
    }

    private JSONObject call(int method, String url, JSONObject body, Map<String, String> headers) throws Exception {
        AtomicReference<JSONObject> ok = new AtomicReference<>();
        AtomicReference<VolleyError> err = new AtomicReference<>();
        send(method, url, body, headers, ok, err);
        if (err.get() != null) {
            NetworkResponse r = err.get().networkResponse;
            fail(url + ": " + err.get() + (r == null ? "" : " " + r.statusCode + " " + new String(r.data, StandardCharsets.UTF_8)));
        }
        return ok.get();
    }

    private VolleyError callError(int method, String url, JSONObject body, Map<String, String> headers) throws Exception {
        AtomicReference<JSONObject> ok = new AtomicReference<>();
        AtomicReference<VolleyError> err = new AtomicReference<>();
        send(method, url, body, headers, ok, err);
        assertNotNull(url + " answered " + ok.get(), err.get());
        assertNotNull(String.valueOf(err.get()), err.get().networkResponse);
        return err.get();
    }

    private void send(int method, String url, JSONObject body, Map<String, String> headers,
                      AtomicReference<JSONObject> ok, AtomicReference<VolleyError> err) throws InterruptedException {
        queue.add(new JsonObjectRequest(method, url, body, ok::set, err::set) {
            @Override
            public Map<String, String> getHeaders() {
                return headers == null ? new HashMap<>() : headers;
            }
        });
        long deadline = System.currentTimeMillis() + 10_000;
        while (ok.get() == null && err.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer in 10 s from " + url, ok.get() != null || err.get() != null);
    }
}
