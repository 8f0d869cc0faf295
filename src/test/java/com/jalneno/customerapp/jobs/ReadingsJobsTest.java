package com.jalneno.customerapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.internal.FacebookInitProvider;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddedToQueueActivity;
import com.jalneno.customerapp.activities.AppointmentConfirmActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.network_utils.Listener;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

/** Reaching a psychic and My Readings, jobs J15-J18 and J47-J52, driven through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void startFacebookProvider() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A paying customer with a callback number on file, as the app stores it after loading the account. */
    private static int signInWithPhone() {
        int custId = Session.signIn();
        AtomicBoolean done = new AtomicBoolean();
        ChangePhoneReqModel phone = new ChangePhoneReqModel("3105550123", "1", "US", 1);
        phone.custId = String.valueOf(custId);
        ChangePhoneReq.getInstance().send(app(), phone, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                done.set(true);
            }

            @Override
            public void onFailure(int statusCode, VolleyError error) {
                throw new AssertionError("phone not added: " + statusCode);
            }
        });
        Session.await(done::get);
        SharedPreference prefs = new SharedPreference(app());
        prefs.setCustGroup(2);
        prefs.setIsMobileAvailable(1);
        prefs.setCustomerPhoneNumber("3105550123");
        prefs.setCustCountry("US");
        return custId;
    }

    private static void awaitTimed(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 19_000;
        Session.await(() -> {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; requests: " + BackendStandIn.REQUESTS);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static PsychicsBioActivity bio(String extId) {
        Intent intent = new Intent(app(), PsychicsBioActivity.class).putExtra("extIds", extId);
        PsychicsBioActivity a = Robolectric.buildActivity(PsychicsBioActivity.class, intent).setup().get();
        Session.await(() -> ((TextView) a.findViewById(R.id.tv_bio_name)).getText().length() > 0);
        // the user reads the profile a moment (CallHandler ignores taps within 1 s of SystemClock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        awaitTimed(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void j15_requestCallbackAndJoinQueue() {
        signInWithPhone();
        // Esme is on a break: "Request Callback" checks her status and offers her callback queue.
        PsychicsBioActivity a = bio("1005");
        TextView call = a.findViewById(R.id.btn_bio_call);
        assertEquals("Request Callback", call.getText().toString());
        call.performClick();
        awaitTimed(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(text(popup.getWindow().getDecorView()).contains("Esme is on a break"));
        popup.findViewById(R.id.btn_call).performClick();

        AddedToQueueActivity queue = next(a, AddedToQueueActivity.class);
        Session.await(() -> text(queue.getWindow().getDecorView()).contains("callback queue"));
        assertTrue(text(queue.getWindow().getDecorView()).contains("You have been added to Esme\u2019s callback queue"));
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches("POST \\S+ /customers/\\d+/callbacks.*")));
    }

    @Test
    public void j16_bookThenCancelAppointment() {
        signInWithPhone();
        // Esme's schedule ($1/min, 20 minutes within the $50 balance): the user touches the time list and picks its first free time.
        PsychicsBioActivity a = bio("1005");
        awaitTimed(() -> a.findViewById(R.id.spinner_bookappointment) != null);
        Spinner times = a.findViewById(R.id.spinner_bookappointment);
        long t = SystemClock.uptimeMillis();
        times.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        times.setSelection(1);

        AppointmentConfirmActivity confirm = next(a, AppointmentConfirmActivity.class);
        Session.await(() -> text(confirm.getWindow().getDecorView()).contains("You have scheduled an appointment"));
        assertTrue(text(confirm.getWindow().getDecorView()).contains("with Esme"));
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches("POST \\S+ /chat/customers/\\d+/appointments")));

        // Cancel, confirm: the stand-in drops it and the screen says so.
        confirm.findViewById(R.id.cancelCallback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReopenId).performClick();
        awaitTimed(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("has been cancelled at your request"));
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches("DELETE \\S+ /customers/\\d+/appointments/\\d+.*")));
    }
}
