/*
 * Robolectric tests that walk the For You tab and the app-start flows: horoscopes for each sign
 * and period, zodiac compatibility with its share link and full-screen video, tutorial and bio
 * videos across app restarts, and the new-customer $5 offer together with hot-deals pushes. Most
 * steps act on real views, with taps, spinner popups, touch drags and scrolls, and then flush the
 * main looper with idle or idleFor so that posted work has run before anything is asserted.
 * Robolectric only records a started activity, so each next screen is built by hand from the
 * intent taken off the shadow. BackendStandIn supplies the expected texts and the request log, and
 * several waits count or clear that log to tell a new answer from an old one.
 */
package com.jalneno.customerapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalneno.customerapp.activities.FullScreenActivityZodiac;
import com.jalneno.customerapp.activities.FullVideoActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.jalneno.customerapp.activities.PsychicMatchResultActivity;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.notifications.MyFirebaseMessagingService;
import com.jalneno.customerapp.utils.OnClearFromRecentService;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.NcVideoTutorialActivity;
import com.jalneno.customerapp.activities.NewNcVideoTutorialActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.activities.ConfirmationNcActivity;
import com.jalneno.customerapp.activities.SettingActivity;
import com.jalneno.customerapp.preferences.AppPreferences;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.preferences.SharedPreference;


import java.time.Duration;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.HoroscopDailyActivity;
import com.jalneno.customerapp.fragments.DailyHoroscopeFragment;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.testing.InstalledApp;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ForYouJobsTest {
    @Rule public StandInRule standIn = new StandInRule();

    private static Fragment shown(BaseActivity activity) {
        // frameLayout is the container that holds the fragment the bottom bar has switched to.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTML last loaded into a WebView. */
    private static String page(WebView view) {
        // Gives an empty string when loadDataWithBaseURL was never called, so callers can use
        // contains() without a null check.
        return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    /** Waits until the WebView of the shown horoscope screen holds this sign's text for the period. */
    private static void awaitHoroscope(HoroscopDailyActivity horo, int webView, String scope, String period) {
        String expected = BackendStandIn.theme(scope, "Leo", period);
        // The text must appear as ">text</font>", inside a font element, so the same words
        // elsewhere in the page do not count; the null check covers a tab whose WebView is not
        // built yet.
        Session.await(() -> horo.findViewById(webView) != null && page(horo.findViewById(webView)).contains(">" + expected + "</font>"));
    }

    /** The view is shown, with a part at least 20dp high (or all of it) on the screen. */
    private static boolean onScreen(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // The visible height must reach the smaller of the view's own height and 20dp. At density
        // 2 the threshold is 40px, so a 30px-high view must be fully visible, while a 200px view
        // needs only 40px showing.
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() > 0
                && seen.height() >= Math.min(view.getHeight(), 20 * view.getResources().getDisplayMetrics().density);
    }

    /** Drags the scroll view that holds the view up, a third of a screen at a time, until the view is on the screen. */
    private static void scrollUntilShown(View view) {
        View scroll = view;
        // This walks up the parents to the first ScrollView, so the view must sit inside one.
        while (!(scroll instanceof android.widget.ScrollView)) {
            scroll = (View) scroll.getParent();
        }
        // At most 12 steps of a third of the scroll view's height, about four screen heights in
        // all; if the view is still off screen it returns quietly and the caller's assertion
        // reports it.
        for (int i = 0; i < 12 && !onScreen(view); i++) {
            scroll.scrollBy(0, scroll.getHeight() / 3);
            idle();
        }
    }

    private static void tap(HoroscopDailyActivity horo, int id) {
        Session.tap(horo.findViewById(id));
        idle();
    }

    @Test
    public void j53_readHoroscopesForChosenSign() {
        // The controller is kept so home can later be paused, stopped, restarted and resumed
        // around the horoscope screen.
        ActivityController<BaseActivity> start = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity base = start.get();
        ViewGroup bar = base.findViewById(R.id.layout_bottom_view);
        // Taps the fourth child of the bottom bar, the same tap openForYou makes.
        Session.tap(bar.getChildAt(3));
        idle();
        Session.tap(shown(base).getView().findViewById(R.id.layout_horoscope));
        idle();
        Fragment signs = shown(base);
        assertTrue(signs instanceof HoroscopesSigninFragment);
        GridView grid = signs.getView().findViewById(R.id.gridView1);
        // Child 4 is the fifth grid cell, and the assertion below requires it to open LEO.
        View leo = grid.getChildAt(4);
        Session.tap(leo);
        Intent next = shadowOf(base).getNextStartedActivity();
        assertEquals(HoroscopDailyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LEO", next.getStringExtra("position"));
        // Home is paused and stopped while the horoscope screen runs, as it would be behind a
        // screen started on top of it.
        start.pause().stop();

        HoroscopDailyActivity horo = Robolectric.buildActivity(HoroscopDailyActivity.class, next).setup().get();
        // Each period is keyed off the device clock: the daily key is today's date, the weekly key
        // is this week's Monday (on a Sunday, with(MONDAY) moves back six days), the monthly and
        // love keys are yyyy-MM, and the yearly key is the year alone.
        LocalDate today = LocalDate.now();
        awaitHoroscope(horo, R.id.daily_desc, "daily", today.toString());
        tap(horo, R.id.horoscope_tomorrow);
        awaitHoroscope(horo, R.id.daily_desc, "daily", today.plusDays(1).toString());
        tap(horo, R.id.menu2);
        awaitHoroscope(horo, R.id.weekly_wv_desc, "weekly", today.with(DayOfWeek.MONDAY).toString());
        tap(horo, R.id.menu3);
        awaitHoroscope(horo, R.id.monthly_wv_desc, "monthly", YearMonth.now().toString());
        tap(horo, R.id.horoscope_mNext);
        awaitHoroscope(horo, R.id.monthly_wv_desc, "monthly", YearMonth.now().plusMonths(1).toString());
        tap(horo, R.id.menu4);
        awaitHoroscope(horo, R.id.love_wv_desc, "love", YearMonth.now().toString());
        tap(horo, R.id.menu5);
        awaitHoroscope(horo, R.id.yearly_wv_desc, "yearly", String.valueOf(today.getYear()));
        assertEquals(horo.getString(R.string.Yearly_horoscope), ((TextView) horo.findViewById(R.id.tv_title)).getText().toString());

        // back on the sign grid, the last sign is there to tap
        tap(horo, R.id.imgbtn_back);
        // Back finishes the horoscope screen; home is then restarted and resumed so its grid can
        // be tapped again.
        assertTrue(horo.isFinishing());
        start.restart().resume();
        idle();
        // Child 11 is the last of the twelve cells, which must give PISCES.
        Session.tap(((GridView) shown(base).getView().findViewById(R.id.gridView1)).getChildAt(11));
        assertEquals("PISCES", shadowOf(base).getNextStartedActivity().getStringExtra("position"));

        // a signed-in customer goes straight to the daily horoscope of his birth date's sign (2 October: Libra)
        Session.signIn();
        BaseActivity me = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A non-zero customer group shows the signed-in profile has loaded; without this wait the
        // tap below could still reach the sign grid.
        Session.await(() -> new SharedPreference(me).getCustGroup() != 0);
        Session.tap(((ViewGroup) me.findViewById(R.id.layout_bottom_view)).getChildAt(3));
        idle();
        Session.tap(shown(me).getView().findViewById(R.id.layout_horoscope));
        idle();
        assertTrue(shown(me) instanceof DailyHoroscopeFragment);
        String libra = BackendStandIn.theme("daily", "Libra", today.toString());
        Session.await(() -> page(shown(me).getView().findViewById(R.id.daily_desc)).contains(">" + libra + "</font>"));
    }

    private static BaseActivity openForYou() {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewGroup bar = base.findViewById(R.id.layout_bottom_view);
        Session.tap(bar.getChildAt(3));
        idle();
        return base;
    }

    private static void idleFor(long ms) {
        // Moves the looper clock forward by ms and runs the delayed tasks that fall due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The video URL a player screen handed to ExoPlayer, once its playlist is known. */
    private static String playing(Activity activity) {
        PlayerView view = activity.findViewById(R.id.video_view);
        // Waits until the player exists and its current item has playback properties, because the
        // URI is read from them.
        Session.await(() -> view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null
                && view.getPlayer().getCurrentMediaItem().playbackProperties != null);
        return view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** Opens the spinner as a user does, scrolls its list until the row that reads this sign shows, and taps it. */
    private static void pick(Spinner spinner, String sign) {
        Session.tap(spinner);
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a group whose first child is the
        // list.
        ListView rows = (ListView) (popup instanceof ListView ? popup : ((ViewGroup) popup).getChildAt(0));
        for (int scrolls = 0; scrolls < 6; scrolls++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.tv_horo_name);
                // A row counts only when its bottom lies within the list's height, so the tap
                // lands on a row that is fully shown.
                if (name != null && name.getText().toString().equals(sign) && rows.getChildAt(i).getBottom() <= rows.getHeight()) {
                    Session.tap(rows.getChildAt(i));
                    idle();
                    return;
                }
            }
            // Scrolls half the list's height at a time, at most six times, before giving up with
            // an AssertionError.
            rows.scrollListBy(rows.getHeight() / 2);
            idle();
        }
        throw new AssertionError("no row " + sign);
    }

    @Test
    public void j54_zodiacCompatibility() {
        BaseActivity base = openForYou();
        Session.tap(shown(base).getView().findViewById(R.id.layout_horoscope_compatibility));
        idle();
        View zodiac = shown(base).getView();
        pick(zodiac.findViewById(R.id.fromSpinner), "Leo");
        pick(zodiac.findViewById(R.id.toSpinner), "Libra");
        TextView desc = zodiac.findViewById(R.id.sub_title_desc);
        // The match text arrives asynchronously; the title check below only makes sense once it
        // has arrived.
        Session.await(() -> desc.getText().length() > 0);
        assertEquals("Leo and Libra Match", ((TextView) zodiac.findViewById(R.id.sub_title)).getText().toString());
        assertEquals("These elements feed each other: fire with air, earth with water.", desc.getText().toString());
        // the screen scrolls itself to the result (a timer as many ms long as the result's top); the user taps once it stops
        idleFor(zodiac.findViewById(R.id.sub_title).getTop() + 100);
        assertTrue(onScreen(zodiac.findViewById(R.id.sub_title)) && onScreen(desc));

        Session.tap(zodiac.findViewById(R.id.ll_shared));
        Intent share = shadowOf(base).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT, and that inner intent carries
        // the blog link as its text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://www.zodiac-app.example/blog/zodiac-sign-compatibility-blog/LEO-LIBRA-compatibility.html",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        Session.tap(zodiac.findViewById(R.id.iv_fullscreen));
        Intent full = shadowOf(base).getNextStartedActivity();
        assertEquals(FullScreenActivityZodiac.class.getName(), full.getComponent().getClassName());
        assertEquals("Leo and Libra Match", full.getStringExtra("video_title"));
        FullScreenActivityZodiac player = Robolectric.buildActivity(FullScreenActivityZodiac.class, full).setup().get();
        assertEquals("https://www.readings.example/video/zodiac/complementary.mp4", playing(player));
    }

    @Test
    public void j56_videos() {
        InstalledApp.start(); // the signed-in part reads the customer through the Facebook SDK's application
        // from the app's first start, a guest scrolling the list the first time gets the how-it-works video, which goes
        // full screen
        TwilioApplication.FcmToken = "fcm-token"; // a device that already has its push token
        com.jalneno.customerapp.activities.SplashActivity splash =
                Robolectric.buildActivity(com.jalneno.customerapp.activities.SplashActivity.class).setup().get();
        // Advancing 2100ms lets the splash screen's delayed work run so that it starts the next
        // screen, and home is then built from that intent.
        idleFor(2100);
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        PsychicsListFragment list = (PsychicsListFragment) shown(base);
        // More than one row is needed so the drag below has something to scroll.
        Session.await(() -> list.recyclerView.getChildCount() > 1);
        View card = list.recyclerView;
        // A synthetic drag of the form obtain(downTime, eventTime, action, x, y, meta): pressed at
        // y=300, moved to y=100 after 50ms and released at 100ms, which is an upward swipe that
        // scrolls the list.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // peek leaves the intent in place; getNextStartedActivity on the next line takes it.
        Session.awaitTimed(() -> shadowOf(base).peekNextStartedActivity() != null);
        Intent tutorial = shadowOf(base).getNextStartedActivity();
        assertEquals(NewNcVideoTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        NewNcVideoTutorialActivity hiw = Robolectric.buildActivity(NewNcVideoTutorialActivity.class, tutorial).setup().get();
        String link = hiw.getString(R.string.new_nc_hiw_animated_edit_link);
        assertEquals(link, playing(hiw));
        tapPlay(hiw);
        Session.tap(hiw.findViewById(R.id.iv_fullscreen));
        Intent full = shadowOf(hiw).getNextStartedActivity();
        assertEquals(FullScreenActivityZodiac.class.getName(), full.getComponent().getClassName());
        // The full-screen player receives the same link through its v_path extra.
        assertEquals(link, full.getStringExtra("v_path"));

        // on the next start the guest plays Flint's bio video from the play button on his card; closing it returns to a fresh list
        swipeAway(base);
        // These counts are taken before the restart, so the wait below can require a new POST
        // /psychics and a settled list rather than the earlier answers.
        long lists = BackendStandIn.REQUESTS.stream().filter(r -> r.startsWith("POST ") && r.endsWith(" /psychics")).count();
        long statuses = Session.statusRequests();
        BaseActivity base2 = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PsychicsListFragment list2 = (PsychicsListFragment) shown(base2);
        Session.await(() -> BackendStandIn.REQUESTS.stream().filter(r -> r.startsWith("POST ") && r.endsWith(" /psychics")).count() > lists
                && PsychicListAdapter.psychicListResponseModel.get(1).lineName.equals("Flint"));
        Session.awaitListSettled(list2.recyclerView, statuses);
        // Child 1 is the second row on screen, which must be Flint's.
        Session.tap(list2.recyclerView.getChildAt(1).findViewById(R.id.btn_fullbio));
        FullVideoActivity video = Robolectric.buildActivity(FullVideoActivity.class, shadowOf(base2).getNextStartedActivity()).setup().get();
        assertEquals("https://www.readings.example/video/1006.mp4", playing(video));
        Session.tap(video.findViewById(R.id.iv_close));
        assertTrue(video.isFinishing());
        // Closing the video starts home again, so the user comes back to a fresh list.
        assertEquals(BaseActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

        // a new customer gets the first-reading video when the app starts again, and it too goes full screen
        swipeAway(base2);
        Session.signIn();
        BaseActivity signedIn = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Session.awaitTimed(() -> shadowOf(signedIn).peekNextStartedActivity() != null
                && NcVideoTutorialActivity.class.getName().equals(shadowOf(signedIn).peekNextStartedActivity().getComponent().getClassName()));
        // The tutorial is built from the intent the signed-in home started, after the wait above
        // has seen it.
        NcVideoTutorialActivity nc = Robolectric.buildActivity(NcVideoTutorialActivity.class, shadowOf(signedIn).getNextStartedActivity()).setup().get();
        tapPlay(nc);
        Session.tap(nc.findViewById(R.id.iv_fullscreen));
        FullScreenActivityZodiac fullNc = Robolectric.buildActivity(FullScreenActivityZodiac.class,
                shadowOf(nc).getNextStartedActivity()).setup().get();
        // The full-screen player must play the same URI as the tutorial that opened it.
        assertEquals(playing(nc), playing(fullNc));
        Session.tap(fullNc.findViewById(R.id.iv_close)); // its X closes it, handing back where the video was
        assertTrue(fullNc.isFinishing());
        assertTrue(shadowOf(fullNc).getResultIntent().getBooleanExtra("isfromFullVideo", false));
    }

    /** Taps a tutorial screen's big play button: its player plays. */
    private static void tapPlay(Activity screen) {
        Session.tap(screen.findViewById(R.id.iv_btn_Play));
        // A tap must leave the player set to play as soon as it is ready.
        assertTrue(((PlayerView) screen.findViewById(R.id.video_view)).getPlayer().getPlayWhenReady());
    }

    /** The user swipes the app away from the recent apps (the app's service hears of it). */
    private static void swipeAway(BaseActivity base) {
        // Takes started services in turn until one targets OnClearFromRecentService, skipping
        // intents without a component, so such a service must have been started.
        Intent service = shadowOf(base).getNextStartedService();
        while (service.getComponent() == null || !service.getComponent().getClassName().equals(OnClearFromRecentService.class.getName())) {
            service = shadowOf(base).getNextStartedService();
        }
        // The service is built, created and given a start command before onTaskRemoved, which is
        // the call that follows a swipe away from the recent apps.
        Robolectric.buildService(OnClearFromRecentService.class, service).create().startCommand(0, 1).get().onTaskRemoved(service);
    }

    /** A guest's home screen showing the "$5 free" offer: the app picks one of three offers at random on a fresh start. */
    private static BaseActivity guestWithFiveDollarOffer() {
        // If each start chose this offer with probability 1/3, missing it on all 40 tries would
        // happen about (2/3)^40 ≈ 9×10^-8 of the time.
        for (int i = 0; i < 40; i++) {
            BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
            Session.awaitTimed(() -> shown(base) instanceof PsychicsListFragment && BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/chat/version")));
            Session.awaitAnswers();
            if (shown(base).getView().findViewById(R.id.ll_nc_banner_two).isShown()) {
                return base;
            }
            swipeAway(base);
            // Clearing the log makes the next try wait for its own /chat/version request instead
            // of the previous one.
            BackendStandIn.REQUESTS.clear();
        }
        throw new AssertionError("no $5 offer shown");
    }

    /** A push the marketing team sends to the hot deals, tapped: the screen it opens. */
    private static Intent hotDealsPush() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "HotDeals");
        data.put("deeplinkId", "hotdeals");
        data.put("alert", "Hot deals today");
        // The push is delivered straight to the messaging service, which posts a notification; the
        // sender string is only the builder's required address.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("x@fcm").setData(data).build());
        List<Notification> posted = NotificationJobsTest.posted();
        // The last posted notification is the hot-deals one, and its content intent holds the
        // screen that a tap opens.
        return shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void j57_newCustomerPromoAndHotDeals() {
        // a guest taps the "$5 free" offer, then the phone of the first psychic it lists, and starts the sign-up
        BaseActivity base = guestWithFiveDollarOffer();
        Session.tap(shown(base).getView().findViewById(R.id.ll_nc_banner_two));
        PsychicMatchResultActivity offer = Robolectric.buildActivity(PsychicMatchResultActivity.class, shadowOf(base).getNextStartedActivity()).setup().get();
        assertEquals("Available Psychics", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        View strip = offer.findViewById(R.id.layout_doller5);
        assertTrue(onScreen(strip)); // the $5 strip shows its words
        RecyclerView psychics = offer.findViewById(R.id.rv_psychic_list);
        Session.awaitTimed(() -> psychics.getChildCount() > 0);
        Session.tap(psychics.getChildAt(0).findViewById(R.id.iv_phone));
        Intent start = shadowOf(offer).getNextStartedActivity();
        assertEquals(SetupAccountActivityNC.class.getName(), start.getComponent().getClassName());
        SetupAccountActivityNC nc = Robolectric.buildActivity(SetupAccountActivityNC.class, start).setup().get();
        TextView youGet = nc.findViewById(R.id.tv_dis_real_price);
        Session.await(() -> youGet.getText().length() > 0);
        // the sign-up asks for Aurora's offer with the $5 code the app was given, and shows her new-customer rate
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/chat/ncpriceoffer?extId=1001&promoCode=FREE5")));
        assertEquals("You get $79.80 ", youGet.getText().toString());
        scrollUntilShown(youGet); // the offer lies below the sign-up fields: the user scrolls down to it
        assertTrue(onScreen(youGet));
        TextView saved = nc.findViewById(R.id.tv_saved_price);
        assertEquals("You save $59.80!", saved.getText().toString());
        scrollUntilShown(saved);
        assertTrue(onScreen(saved));
        // she signs up and pays with a first card: the account holds what the sign-up showed plus the strip's free dollars
        BackendStandIn.setPaymentsAccepted(true);
        Session.tap(nc.findViewById(R.id.lay_email_signUp_btn));
        AccountJobsTest.signUp(nc, "five@example.com");
        AccountJobsTest.payFirstCard(nc);
        ReadingsJobsTest.next(nc, ConfirmationNcActivity.class);
        double free = AccountJobsTest.freeDollars(strip);
        // "You get $79.80 " loses its prefix and is trimmed to 79.80, and the balance must then
        // equal 79.80 plus the strip's free dollars, within 0.001.
        double shown = Double.parseDouble(youGet.getText().toString().substring("You get $".length()).trim());
        assertEquals(shown + free, BackendStandIn.balance(Integer.parseInt(AppPreferences.getTokens(nc).userId)), 0.001);
        // and signs out in settings (once it shows her balance): a guest again
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The header only shows a "$" amount once the balance has loaded, and signing out before
        // that would race the load.
        Session.awaitTimed(() -> ((TextView) settings.findViewById(R.id.header_tv_balance)).getText().toString().startsWith("$"));
        Session.tap(settings.findViewById(R.id.btn_signin));
        ReadingsJobsTest.started(settings, BaseActivity.class); // home opens again

        // a guest tapping a hot-deals push is asked to sign in first
        BaseActivity guest = Robolectric.buildActivity(BaseActivity.class, hotDealsPush()).setup().get();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told it came from a hot deal, so it can go on to the deals after
        // sign-in.
        assertTrue(login.getBooleanExtra("isHotDeal", false));

        // a signed-in customer lands on the psychics list with the featured filter on
        Session.signIn();
        BaseActivity deals = Robolectric.buildActivity(BaseActivity.class, hotDealsPush()).setup().get();
        // idle runs the posted work that switches home to the list and turns the featured filter
        // on.
        idle();
        assertTrue(shown(deals) instanceof PsychicsListFragment);
        assertTrue(new SharedPreference(deals).getFeaturedOptionActive());
    }
}
