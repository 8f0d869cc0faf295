/*
 * Keeps tests in step with the app's asynchronous network traffic and taps views the way a user
 * can. Everything works by pumping Robolectric's paused main looper: await is the base loop, and
 * awaitAnswers and awaitTimed run on top of it with deadlines of their own, set slightly shorter
 * so that their messages fire before await's generic 20 s failure. tap calls awaitAnswers first.
 * The app's request queue is read by reflection from VolleyHelper's static mInstance, and request
 * counts come from BackendStandIn.REQUESTS, which BackendStandIn.reset clears before each test.
 * signIn and answer drive the app's real request classes, so the tokens end up in the app's own
 * storage.
 */
package com.jalneno.customerapp.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.jalneno.customerapp.models.AuthResponseModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.network_utils.VolleyHelper;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AuthenticationRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** Test helpers: wait for the app's requests, and sign a customer in through the app's own sign-in request. */
public final class Session {
    private Session() {
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there), at most 20 s. */
    public static void await(BooleanSupplier condition) {
        // A wall-clock deadline, because the looper clock only moves when idleFor advances it.
        long deadline = System.currentTimeMillis() + 20_000;
        // The condition is tested before any pumping, so one that already holds only gets the
        // final idle.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            // idle runs only the messages that are due now on the paused clock; delayed ones wait
            // until idleFor moves the clock.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Volley's network and cache threads run in real time, so the sleep gives them a
                // chance to post their results onto the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns the interrupt into a test failure instead of swallowing it.
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so that work posted by the same delivery runs
        // before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits as a user does before a tap, until the screen has stopped changing: the app's request queue (VolleyHelper's,
     * the only one it uses) has no request whose answer is still to be shown, with the main looper idle.
     */
    public static void awaitAnswers() {
        // 19 s, just under await's 20 s, so this method's more specific failure message is the one
        // a stuck test reports.
        long end = System.currentTimeMillis() + 19_000;
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            Object helper = ReflectionHelpers.getStaticField(VolleyHelper.class, "mInstance");
            // No helper means the app has made no request since StandInRule dropped the last one,
            // so there is nothing to wait for.
            if (helper == null) {
                return true;
            }
            // a request stays in the queue's current set until its answer has been handed to the screen, on the main looper
            Set<?> current = ReflectionHelpers.getField(ReflectionHelpers.getField(helper, "mRequestQueue"), "mCurrentRequests");
            // Volley's threads change this set, so isEmpty and the set's toString in the failure
            // message are done while holding its monitor.
            synchronized (current) {
                if (current.isEmpty()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("answers still to come: " + current);
                }
            }
            // while they come, the screen draws its frames (a layout pass holds back the looper's other messages until then)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // false keeps await looping, and its 10 ms sleep lets the network threads make
            // progress.
            return false;
        });
    }

    /**
     * Taps the view as a user can, once the screen has its answers (awaitAnswers): scrolls it into its window, then fails unless it is shown, enabled, at least 20dp
     * a side on the screen, and a touch at its middle reaches it (not another view drawn over it). A list's row is
     * clicked as the list's item.
     */
    public static void tap(View view) {
        assertNotNull("no such view", view);
        awaitAnswers();
        // Asks the scrolling parents to bring the whole view into view at once (immediate, no
        // animation), so its on-screen rectangle is final after the idle.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // Uses the id's resource entry name for readable failures; a view without an id falls back
        // to its toString.
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        // 20dp in pixels: at density 2.0 a side must be at least 40 px.
        int finger = Math.round(20 * view.getResources().getDisplayMetrics().density);
        // getGlobalVisibleRect returns false when no part is visible, and seen holds only the
        // clipped visible part, so a view half scrolled off is judged by what remains.
        if (!view.isShown() || !view.getGlobalVisibleRect(seen) || seen.width() < finger || seen.height() < finger) {
            fail("a user can't see " + name + " to tap it (" + (view.isShown() ? "under 20dp on the screen" : "not shown") + ")");
        }
        if (!view.isEnabled()) {
            fail("a user can't tap " + name + ": it is disabled");
        }
        int[] origin = new int[2];
        // seen is in the root view's window coordinates while touched works in screen coordinates,
        // so the root's screen origin is added to the centre point.
        view.getRootView().getLocationOnScreen(origin);
        View hit = touched(view.getRootView(), seen.centerX() + origin[0], seen.centerY() + origin[1]);
        // A hit on the view's ancestor or descendant still counts as reaching it (a label inside a
        // button, a clickable row around it); null, meaning nothing clickable is there, is
        // accepted.
        if (hit != null && !within(hit, view) && !within(view, hit)) {
            fail("a user can't tap " + name + ": " + hit + " lies over it");
        }
        view.setPressed(true); // a finger presses the view while it clicks
        // A row with no click listener of its own goes through its AdapterView, so the list's item
        // listener receives the position and id, as it would from a real touch on the row.
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        view.setPressed(false);
    }

    /**
     * True when outer is inner itself or one of its ancestors; the walk ends at the first parent
     * that is not a View.
     */
    private static boolean within(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at (x, y) on the screen goes to: the topmost clickable one, as the framework picks it. */
    private static View touched(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // A view that is not VISIBLE, or whose screen rectangle does not hold the point, takes no
        // touch, and neither do its children.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth()
                || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                children.add(((ViewGroup) v).getChildAt(i));
            }
            // Sorted by elevation; List.sort is stable, so children of equal z keep their index
            // order, and scanning from the end tries the top-most child first.
            children.sort(Comparator.comparingDouble(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View hit = touched(children.get(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A view that is not clickable passes the touch on by returning null, so an enclosing view
        // may claim it.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** How many requests the stand-in has seen to the psychics' statuses. */
    public static long statusRequests() {
        // Matches the end of the recorded line, so only a status request sent without a query
        // string is counted.
        return BackendStandIn.REQUESTS.stream().filter(r -> r.endsWith(" /psychicstatus")).count();
    }

    /**
     * Waits until the home list has cells and has asked their statuses after the first {@code statuses} such requests,
     * then lets it settle 300 ms with nothing pending: the status answer redraws every cell, so a user picks one after.
     */
    public static void awaitListSettled(RecyclerView list, long statuses) {
        // Needs more than one cell and at least one status request beyond the count taken before
        // the action: with statuses = 2 it waits for a third.
        await(() -> list.getChildCount() > 1 && statusRequests() > statuses);
        // The 300 ms settling time is measured in real time from the moment the first condition
        // held.
        long asked = System.currentTimeMillis();
        // hasPendingAdapterUpdates is false once queued adapter changes have been laid out.
        await(() -> System.currentTimeMillis() - asked > 300 && !list.hasPendingAdapterUpdates());
    }

    /** Like await, but also lets the clock run, for the screens' postDelayed steps; a timeout names the requests seen. */
    public static void awaitTimed(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 19_000;
        await(() -> {
            if (System.currentTimeMillis() > end) {
                // Thrown from inside the lambda, it propagates out of await with the recorded
                // requests attached.
                throw new AssertionError("timed out; requests: " + BackendStandIn.REQUESTS);
            }
            // Moves the looper clock 500 ms on each pass so that postDelayed steps fire: a step
            // posted with a 2 s delay runs after about four passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /**
     * Creates the account in the stand-in and signs in with AuthenticationRequest, which stores the tokens
     * (AppPreferences.saveTokens); the customer id is stored as LoginFragment does. Returns the customer id.
     */
    public static int signIn(String email, String password, double dollars) {
        // The account is created in BackendStandIn's store first, so the sign-in request that
        // follows can find it.
        int custId = BackendStandIn.createAccount(email, password, "Test", dollars);
        Context context = RuntimeEnvironment.getApplication();
        // answer blocks until the app's listener fires, and a failed sign-in ends the test there.
        assertNotNull(Session.<AuthResponseModel>answer(
                l -> AuthenticationRequest.getAuthenticationResponse(context, email, password, l)));
        new SharedPreference(context).setCustomerId(custId);
        return custId;
    }

    /** Sends one of the app's requests through its Listener and returns the answer; fails when the request fails. */
    @SuppressWarnings("unchecked")
    public static <T> T answer(Consumer<Listener<T>> send) {
        // Holds either the response or an AssertionError, so a single non-null check ends the wait
        // for both outcomes.
        AtomicReference<Object> result = new AtomicReference<>();
        send.accept(new Listener<T>() {
            @Override
            public void onSuccess(T response) {
                result.set(response);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                // The failure is stored rather than thrown, so it surfaces from answer itself
                // instead of from inside the request's delivery code.
                result.set(new AssertionError("request failed: " + statusCode + " " + error));
            }
        });
        await(() -> result.get() != null);
        if (result.get() instanceof AssertionError) {
            throw (AssertionError) result.get();
        }
        return (T) result.get();
    }

    public static int signIn() {
        // The default account starts with a balance of 50 dollars.
        return signIn("customer@example.com", "Secret#123", 50);
    }
}
