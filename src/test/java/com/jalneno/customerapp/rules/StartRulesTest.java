/*
 * Covers start-up and navigation rules by running DeepLinkActivity and BaseActivity against
 * BackendStandIn and checking which activity each one starts next. home starts BaseActivity with a
 * given intent, and mailLink opens DeepLinkActivity on a mail link. attribution feeds AppsFlyer
 * app-open data into the app. The tests cover the delayed fallback when no attribution arrives,
 * promo-code routing, deeplinkId routing for guests and customers, push registration counted from
 * logged requests, and the guest sign-in tap.
 */
package com.jalneno.customerapp.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.appsflyer.AppsFlyerConversionListener;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.DeepLinkActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import standin.BackendStandIn;

/** Rules under start and navigation: deep-link attribution, key routing for guests, push registration, header taps. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private static void idleFor(long ms) {
        // Advances the main looper clock by ms and runs every post that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static BaseActivity home(Intent intent) {
        TwilioApplication.FcmToken = "fcm-token";
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        // 300 ms lets the posts made during start-up run before the test inspects the activity.
        idleFor(300);
        return base;
    }

    private static String next(android.app.Activity a) {
        // getNextStartedActivity removes the intent it returns, so repeated calls step through
        // started activities and end in null.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static long pushRegistrations() {
        // Counts PUT requests whose path ends in /push.
        return BackendStandIn.REQUESTS.stream().filter(r -> r.startsWith("PUT ") && r.endsWith("/push")).count();
    }

    /** Hands AppsFlyer's app-open attribution to the app the way the SDK does: through the application's conversion listener. */
    private static void attribution(Map<String, String> data) throws Exception {
        // Reflection is needed because the listener field is private, and renaming that field
        // breaks these tests.
        Field f = TwilioApplication.class.getDeclaredField("mConversionListener");
        f.setAccessible(true);
        ((AppsFlyerConversionListener) f.get(TwilioApplication.get())).onAppOpenAttribution(data);
    }

    private static DeepLinkActivity mailLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://link1.mail.example/ls/click?upn=abc"));
        return Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
    }

    @Test
    public void mailLinkWithoutAttributionOpensBaseAfter6s() {
        // No attribution: the base screen opens after 6 s, not before.
        DeepLinkActivity waiting = mailLink();
        // 5900 ms shows nothing started, and another 200 ms (6100 in total) shows BaseActivity,
        // which brackets the 6 s delay within 100 ms either side.
        idleFor(5900);
        assertNull(next(waiting));
        idleFor(200);
        assertEquals(BaseActivity.class.getName(), next(waiting));
    }

    @Test
    public void promoCodeLinkOpensAccountSetupForAGuestOnly() throws Exception {
        DeepLinkActivity guest = mailLink();
        // The attribution call runs synchronously, so the setup intent is already there to read.
        attribution(Collections.singletonMap("promocode", "SAVE10"));
        Intent setup = shadowOf(guest).getNextStartedActivity();
        assertEquals(SetupAccountActivityNC.class.getName(), setup.getComponent().getClassName());
        assertEquals("SAVE10", setup.getStringExtra("promoCode"));
        assertTrue(setup.getBooleanExtra("isFromDeepLink", false));

        // The same link and promo code for a signed-in customer in group 1 lead to BaseActivity
        // instead.
        Session.signIn();
        new SharedPreference(RuntimeEnvironment.getApplication()).setCustGroup(1);
        DeepLinkActivity customer = mailLink();
        attribution(Collections.singletonMap("promocode", "SAVE10"));
        assertEquals(BaseActivity.class.getName(), next(customer));
    }

    @Test
    public void guestKeysAskToSignInAndRememberTheTarget() {
        // Each pair is a deeplinkId key and the boolean extra the log-in intent must carry to
        // record the target.
        String[][] cases = {{"karmarewards", "isfromKarmaDashboardDeeplink"}, {"addfunds", "isfrombuyPackageDeeplink"},
                {"pastreadings", "pastreadings"}, {"myalerts", "myalerts"}, {"availablepsychics", "AvailablePsychics"}};
        for (String[] c : cases) {
            BaseActivity base = home(new Intent().putExtra("deeplinkId", c[0]));
            Intent login = shadowOf(base).getNextStartedActivity();
            assertEquals(c[0], LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(c[0], login.getBooleanExtra(c[1], false));
            // Home finishes itself after handing a guest over to log-in.
            assertTrue(c[0], base.isFinishing());
        }
    }

    @Test
    public void keyPriorityAndWebLinks() {
        // deeplinkId wins over deeplinkIdFallback; the fallback is used when deeplinkId is empty.
        BaseActivity both = home(new Intent().putExtra("deeplinkId", "psychicmatch").putExtra("deeplinkIdFallback", "rateus"));
        assertEquals("com.jalneno.customerapp.activities.PsychicMatchActivity", next(both));
        // An empty deeplinkId counts as absent, so the fallback key is used.
        BaseActivity fallback = home(new Intent().putExtra("deeplinkId", "").putExtra("deeplinkIdFallback", "rateus"));
        assertEquals("com.jalneno.customerapp.activities.RateFeedBackActivity", next(fallback));
        // A web address opens in the browser (Chrome first).
        BaseActivity web = home(new Intent().putExtra("deeplinkId", "https://www.readings.example/offers"));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.readings.example/offers", browser.getDataString());
        assertFalse(web.isFinishing());
    }

    @Test
    public void pushIsRegisteredOncePerDeviceAndNeverForAGuest() {
        // As a guest, nothing is registered even after 6 s.
        home(new Intent());
        idleFor(6000);
        Session.await(() -> true);
        assertEquals(0, pushRegistrations());

        Session.signIn();
        BaseActivity first = home(new Intent());
        idleFor(5000);
        // After sign-in, the first home registers once, and getIsPushApiCall turning true marks
        // that registration as done.
        Session.await(() -> new SharedPreference(first).getIsPushApiCall());
        assertEquals(1, pushRegistrations());
        // A second home on the same device finds the flag set and does not register again.
        home(new Intent());
        idleFor(6000);
        Session.await(() -> true);
        assertEquals(1, pushRegistrations());
    }

    @Test
    public void guestSignInTapOpensLogIn() {
        // A guest's "sign in" opens the log-in screen and leaves home.
        BaseActivity guest = home(new Intent());
        // tv_signin is a public field of BaseActivity, so the test can click it directly.
        guest.tv_signin.performClick();
        assertEquals(LoginActivity.class.getName(), next(guest));
        assertTrue(guest.isFinishing());
    }
}
