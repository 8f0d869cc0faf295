/*
 * Opens a browsable link from outside the app and checks that it ends on the daily horoscope
 * screen exactly once. resolve() must choose DeepLinkActivity from the manifest. The test then
 * waits, through Session.await, until that activity has handed the app an intent for BaseActivity,
 * and builds the home screen from it with StartJobsTest.home. Finally it moves the clock past the
 * fallback delay and drains every later start, checking that none of them opens BaseActivity
 * again.
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.jobs.StartJobsTest.home;
import static com.jalneno.customerapp.jobs.StartJobsTest.idleFor;
import static com.jalneno.customerapp.jobs.StartJobsTest.resolve;
import static com.jalneno.customerapp.jobs.StartJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.DeepLinkActivity;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3's outside link, in its own JVM: AppsFlyer, which unwraps the link, starts once per process. */
@RunWith(RobolectricTestRunner.class)
public class StartOutsideLinkJobsTest {
    @Rule public StandInRule standIn = new StandInRule();

    @Test
    public void j3_mailLinkOpensItsScreenOnce() {
        // An e-mail's tracked link to the horoscopes: AppsFlyer unwraps it, and the app opens on the daily horoscope (a guest picks the sign first).
        Intent link = resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("https://link1.mail.example/ls/click?af_dp=customerapp%3A%2F%2Fhoroscope"))
                .addCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(DeepLinkActivity.class.getName(), link.getComponent().getClassName());
        DeepLinkActivity deepLink = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // peekNextStartedActivity leaves the intent in the queue, so the getNextStartedActivity
        // call on the next line still receives it.
        Session.await(() -> shadowOf(deepLink).peekNextStartedActivity() != null);
        Intent next = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        // home() builds the screen from the forwarded intent, so any extras DeepLinkActivity put
        // on it decide which section opens.
        BaseActivity opened = home(next);
        assertTrue(shown(opened) instanceof HoroscopesSigninFragment);
        assertEquals("Daily horoscope", opened.tv_title.getText().toString());

        // The 6 s fallback for a link AppsFlyer never answers does not open a second base screen.
        idleFor(6100);
        // Each call removes one intent, so the loop checks every start the deep-link activity made
        // after the first and stops when the queue is empty.
        for (Intent started = shadowOf(deepLink).getNextStartedActivity(); started != null; started = shadowOf(deepLink).getNextStartedActivity()) {
            assertNotEquals(BaseActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
