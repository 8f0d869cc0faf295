package com.jalneno.customerapp.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AuthenticationRequest;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** Test helpers: wait for the app's requests, and sign a customer in through the app's own sign-in request. */
public final class Session {
    private Session() {
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there), at most 20 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like await, but also lets the clock run, for the screens' postDelayed steps; a timeout names the requests seen. */
    public static void awaitTimed(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 19_000;
        await(() -> {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; requests: " + BackendStandIn.REQUESTS);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /**
     * Creates the account in the stand-in and signs in with AuthenticationRequest, which stores the tokens
     * (AppPreferences.saveTokens); the customer id is stored as LoginFragment does. Returns the customer id.
     */
    public static int signIn(String email, String password, double dollars) {
        int custId = BackendStandIn.createAccount(email, password, "Test", dollars);
        Context context = RuntimeEnvironment.getApplication();
        AtomicReference<Object> result = new AtomicReference<>();
        AuthenticationRequest.getAuthenticationResponse(context, email, password, new Listener<AuthResponseModel>() {
            @Override
            public void onSuccess(AuthResponseModel response) {
                result.set(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                result.set(error);
            }
        });
        await(() -> result.get() != null);
        if (!(result.get() instanceof AuthResponseModel)) {
            fail("sign-in failed: " + result.get());
        }
        new SharedPreference(context).setCustomerId(custId);
        assertNotNull(result.get());
        return custId;
    }

    public static int signIn() {
        return signIn("customer@example.com", "Secret#123", 50);
    }
}
