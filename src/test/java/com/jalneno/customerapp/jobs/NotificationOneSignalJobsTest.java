/*
 * Feeds a OneSignal push into the app as a C2DM RECEIVE broadcast and checks that the shown
 * notification has the expected text and accent colour. It then fires the notification's content
 * intent and follows the chain of started activities, through OneSignal's
 * NotificationOpenedReceiver, to SplashActivity as a launcher start. It reuses
 * NotificationJobsTest's app() and posted().
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.jobs.NotificationJobsTest.app;
import static com.jalneno.customerapp.jobs.NotificationJobsTest.posted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalneno.customerapp.activities.SplashActivity;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.onesignal.NotificationOpenedReceiver;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4's OneSignal path, in its own JVM: WorkManager, through which OneSignal shows a push, is a process-wide singleton. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOneSignalJobsTest {
    /**
     * Puts BackendStandIn in place around the test, as in the other job tests.
     */
    @Rule public StandInRule standIn = new StandInRule();

    @Test
    public void j4_oneSignalPushIsShownWithTheAppsAccentColourAndOpensTheApp() throws Exception {
        // On a device the app's process takes the package name; WorkManager runs work only in that process.
        app().getApplicationInfo().processName = app().getPackageName();
        // The payload is shaped the way OneSignal reads a push: a "custom" JSON string whose
        // nested object carries the app's notification type.
        JSONObject custom = new JSONObject().put("i", "5f2d0c5e-0000-4000-8000-00000000abcd").put("a", new JSONObject().put("type", "PsychicNotification"));
        // An ordered broadcast is sent so that OneSignal's receiver for this action takes the push
        // as it would on a device.
        app().sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("custom", custom.toString()).putExtra("alert", "A note from your psychic"), null);
        // OneSignal shows the notification through WorkManager, so it appears later and is polled
        // for rather than asserted at once.
        Session.await(() -> posted().size() == 1);
        assertEquals("A note from your psychic", shadowOf(posted().get(0)).getContentText());
        // Masking with 0xFFFFFF drops the alpha byte, so only the red, green and blue parts of the
        // notification colour are compared.
        assertEquals(0xD35126, posted().get(0).color & 0xFFFFFF);

        // Tapping it: OneSignal takes the tap and opens the app at its launcher screen.
        posted().get(0).contentIntent.send();
        // Firing the PendingIntent starts an activity, which the application's shadow records
        // instead of launching.
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NotificationOpenedReceiver receiver = Robolectric.buildActivity(NotificationOpenedReceiver.class, tapped).setup().get();
        // The receiver activity handles the tap and then starts the app's own launcher screen,
        // which is what is read here.
        Intent opened = shadowOf(receiver).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.CATEGORY_LAUNCHER, opened.getCategories().iterator().next());
    }
}
