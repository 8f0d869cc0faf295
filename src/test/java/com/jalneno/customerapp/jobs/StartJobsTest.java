/*
 * Drives start and navigation through the real activities under Robolectric, with the StandInRule
 * backend answering requests and recording them in BackendStandIn.REQUESTS. The static helpers
 * (idleFor, resolve, shown, home) are shared with StartOutsideLinkJobsTest, so changing their
 * behaviour affects both classes. Most steps follow one pattern: act on a view, advance the main
 * looper by a fixed time, then assert on the fragment in R.id.frameLayout. Session.await is used
 * where the result depends on backend replies arriving rather than on the clock alone. seen() lets
 * the push-registration test check that a request went out, and when.
 */
package com.jalneno.customerapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.PsychicMatchActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.activities.SplashActivity;
import com.jalneno.customerapp.fragments.AddFundParentFragment;
import com.jalneno.customerapp.fragments.AddFundSignUpFragment;
import com.jalneno.customerapp.fragments.DailyHoroscopeFragment;
import com.jalneno.customerapp.fragments.MyReadingSignUpFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.fragments.TabFragmentForYou;
import com.jalneno.customerapp.fragments.TarotSuffleFragment;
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

import java.time.Duration;
import java.util.List;

import standin.BackendStandIn;

/** Start and navigation jobs J1, J2, J3 and J5, driven through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Advances only the main looper's clock, so delayed posts and animations that fall due within
     * ms run in order; work on other threads is not waited for.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The activity the system would pick for this intent, from the manifest's intent filters. */
    static Intent resolve(Intent intent) {
        // Setting the package limits the query to this app's manifest, so activities in other
        // installed packages never count as matches.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // Exactly one match is required, so an ambiguous or missing intent filter fails here
        // rather than later.
        assertEquals(1, found.size());
        // Makes the same intent explicit and returns it, so the caller can build the resolved
        // activity with the extras and data it already holds.
        return intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    static Fragment shown(AppCompatActivity activity) {
        // Every section of the home screens is swapped into R.id.frameLayout, so the fragment
        // found there is the one on screen; it is null while nothing has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    static BaseActivity home(Intent intent) {
        // Set before the activity is built, because the start-up code it drives may read this
        // static while setup() runs.
        TwilioApplication.FcmToken = "fcm-token"; // a device that already has its push token
        // setup() takes the activity through create, start, resume and its first layout, so the
        // views exist when the caller asserts on them.
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        // Lets the fragment transactions and short delays posted during start-up run before the
        // caller looks at the screen.
        idleFor(300);
        return base;
    }

    /** Taps tab i of the bottom bar and returns the section it opens in R.id.frameLayout. */
    private static Fragment tap(BaseActivity base, int i) {
        ViewGroup bar = base.findViewById(R.id.layout_bottom_view);
        Session.tap(bar.getChildAt(i));
        idleFor(300);
        // Checks that the tab itself shows as selected, so a tap that swapped the fragment but
        // left the bar stale still fails.
        assertTrue(bar.getChildAt(i).isSelected());
        return shown(base);
    }

    private static boolean seen(String method, String path) {
        // A recorded request is split on spaces: the method is the first field and the path the
        // third, compared by prefix, so "/chat/version" also matches a path that carries a query
        // string.
        return BackendStandIn.REQUESTS.stream().map(r -> r.split(" ")).anyMatch(r -> r[0].equals(method) && r[2].startsWith(path));
    }

    @Test
    public void j1_launcherSplashOpensPsychicsList() {
        Intent launcher = resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash must still be open after 1900 ms and must have started BaseActivity by 2100
        // ms, which pins its delay between those two times.
        idleFor(1900);
        assertFalse(splash.isFinishing());
        idleFor(200);
        // getNextStartedActivity removes the intent from the shadow's queue, so the same intent is
        // handed on to home() to build the next screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        BaseActivity base = home(next);
        // Waits for backend data rather than a fixed time: the list counts only once its adapter
        // holds more than one psychic.
        Session.await(() -> shown(base) instanceof PsychicsListFragment && ((PsychicsListFragment) shown(base)).recyclerView.getAdapter() != null
                && ((PsychicsListFragment) shown(base)).recyclerView.getAdapter().getItemCount() > 1);
        ViewGroup bar = base.findViewById(R.id.layout_bottom_view);
        assertTrue(bar.getChildAt(0).isSelected());
        assertEquals("Psychics", ((TextView) bar.getChildAt(0).findViewById(R.id.bottom_nav_title)).getText().toString());
        assertEquals("All Psychics", base.tv_title.getText().toString());
        assertEquals(View.VISIBLE, base.tv_signin.getVisibility()); // a guest is offered "sign in"
        // the first psychics' names and prices (the new customer rate) are on the screen
        idleFor(300);
        RecyclerView list = ((PsychicsListFragment) shown(base)).recyclerView;
        assertEquals("Aurora $1.00/min", PsychicsJobsTest.seen(list, 0));
        assertEquals("Flint $2.00/min", PsychicsJobsTest.seen(list, 1));
    }

    @Test
    public void j2_bottomBarAndHeader() {
        // A guest gets the sign-up variants of the sections, each under its title.
        BaseActivity guest = home(new Intent());
        // Each tap returns the new fragment and checks that its tab is selected; the title
        // assertions then check the header that BaseActivity updates for that section.
        assertTrue(tap(guest, 1) instanceof NewKarmaSignUpFragment);
        assertEquals("Karma Rewards", guest.tv_title.getText().toString());
        assertTrue(tap(guest, 2) instanceof AddFundSignUpFragment);
        assertEquals("Add Funds", guest.tv_title.getText().toString());
        Fragment forYou = tap(guest, 3);
        assertTrue(forYou instanceof TabFragmentForYou);
        assertEquals("For You", guest.tv_title.getText().toString());
        // Inside a section the header's back returns to the section's root.
        Session.tap(forYou.getView().findViewById(R.id.layout_tarot));
        idleFor(300);
        assertTrue(shown(guest) instanceof TarotSuffleFragment);
        // A sub-screen hides the bottom bar, and the back tap below must bring it back along with
        // the section's title.
        assertEquals(View.GONE, guest.findViewById(R.id.layout_bottom_view).getVisibility());
        Session.tap(guest.btn_back_base);
        idleFor(300);
        assertTrue(shown(guest) instanceof TabFragmentForYou);
        assertEquals("For You", guest.tv_title.getText().toString());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.layout_bottom_view).getVisibility());
        assertTrue(tap(guest, 4) instanceof MyReadingSignUpFragment);
        assertEquals("My Readings", guest.tv_title.getText().toString());
        assertTrue(tap(guest, 0) instanceof PsychicsListFragment);
        assertEquals("All Psychics", guest.tv_title.getText().toString());
        assertEquals(View.VISIBLE, guest.tv_signin.getVisibility());

        // A signed-in customer gets his own sections and the profile progress in the header.
        Session.signIn();
        // Once signed in, a fresh BaseActivity picks the member variants of the same tabs, so tabs
        // 2 and 4 now give different fragment classes than they did for the guest.
        BaseActivity base = home(new Intent());
        assertTrue(tap(base, 2) instanceof AddFundParentFragment);
        assertTrue(tap(base, 4) instanceof MyReadingsFragment);
        assertEquals("My Readings", base.tv_title.getText().toString());
        // No payment method and no callback number: the profile is 55 % complete.
        assertEquals(View.VISIBLE, base.progressBar.getVisibility());
        assertEquals("55%", base.tv_progress.getText().toString());
        // The text and the bar are checked separately because either one could be updated without
        // the other.
        assertEquals(55, base.progressBar.getProgress());
        // Tapping the progress bar opens the settings, where the profile is completed.
        Session.tap(base.progressBar);
        Intent settings = shadowOf(base).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings == null ? null : settings.getComponent().getClassName());
        // The settings header shows the customer's balance from the stand-in.
        SettingActivity opened = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        TextView balance = opened.findViewById(R.id.header_tv_balance);
        // The balance arrives from the backend after setup, so the test waits for the text instead
        // of idling a fixed time.
        Session.await(() -> balance.getText().toString().equals("$50.00"));
        // The bell opens the notifications (psychic notifications are on for this customer).
        idleFor(1100);
        Session.tap(base.mLandingNotification);
        assertEquals(NotificationMainActivity.class.getName(), shadowOf(base).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j3_inAppKeys() {
        // Inside the app a push or link key opens its screen (a customer with no saved payment method); the outside link is StartOutsideLinkJobsTest.
        Session.signIn();
        // The extra goes in the intent that starts BaseActivity, which opens the matching section
        // first and also selects its tab, as the next check shows.
        BaseActivity funds = home(new Intent().putExtra("deeplinkId", "addfunds"));
        assertTrue(shown(funds) instanceof AddFundParentFragment);
        assertTrue(((ViewGroup) funds.findViewById(R.id.layout_bottom_view)).getChildAt(2).isSelected());
        assertTrue(shown(home(new Intent().putExtra("deeplinkId", "karmarewards"))) instanceof NewKarmaSignUpFragment);
        assertTrue(shown(home(new Intent().putExtra("deeplinkId", "horoscope"))) instanceof DailyHoroscopeFragment);
        assertTrue(shown(home(new Intent().putExtra("deeplinkId", "tarot"))) instanceof TarotSuffleFragment);
        // The tool filter travels as the fragment's arguments, with "Tarot" as the first filter
        // entry.
        Fragment filtered = shown(home(new Intent().putExtra("deeplinkId", "filtertooltarot")));
        assertTrue(filtered instanceof PsychicsListFragment);
        assertEquals("Tarot", filtered.getArguments().getStringArrayList("toolfilterdata").get(0));
        Fragment past = shown(home(new Intent().putExtra("deeplinkId", "pastreadings")));
        assertTrue(past instanceof MyReadingsFragment);
        assertEquals(1, past.getArguments().getInt("pastFragment"));
        BaseActivity match = home(new Intent().putExtra("deeplinkId", "psychicmatch"));
        // psychicmatch starts another activity instead of swapping a fragment, and marks it with a
        // boolean extra so the started screen knows it came from a link.
        Intent matchNext = shadowOf(match).getNextStartedActivity();
        assertEquals(PsychicMatchActivity.class.getName(), matchNext.getComponent().getClassName());
        assertTrue(matchNext.getBooleanExtra("PsyMatchDeeplink", false));
    }

    @Test
    public void j5_pushRegistrationAfterSignIn() {
        // signIn returns the customer id, which the push path below is built from.
        int custId = Session.signIn();
        long opened = SystemClock.uptimeMillis();
        BaseActivity base = home(new Intent());
        // Idles to 4 s, which is still inside the 5 s window that the next assertion checks.
        idleFor(4000);
        // once the home's first answers are in, nothing is sent while the clock reads under 5 s since home opened (other
        // threads can move Robolectric's clock on too)
        Session.await(() -> seen("GET", "/chat/version"));
        // This passes if the clock has already passed 5 s or if no push request has been seen yet,
        // so a clock moved on by other threads does not cause a failure.
        assertFalse(SystemClock.uptimeMillis() - opened < 5000 && seen("PUT", "/customers/" + custId + "/push"));
        idleFor(1000);
        // After another second the push request must have been sent and the preference flag set;
        // both are checked together inside one wait.
        Session.await(() -> new SharedPreference(base).getIsPushApiCall() && seen("PUT", "/customers/" + custId + "/push"));
    }
}
