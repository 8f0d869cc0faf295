package com.jalneno.customerapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jalneno.customerapp.activities.FullScreenActivityZodiac;
import com.jalneno.customerapp.activities.FullVideoActivity;
import com.jalneno.customerapp.activities.HotDealActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.activities.NcVideoTutorialActivity;
import com.jalneno.customerapp.activities.NewNcVideoTutorialActivity;
import com.jalneno.customerapp.activities.SetupAccountActivityNC;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.preferences.SharedPreference;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.HoroscopDailyActivity;
import com.jalneno.customerapp.fragments.HoroscopesSigninFragment;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ForYouJobsTest {
    @Rule public StandInRule standIn = new StandInRule();

    private static Fragment shown(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The HTML last loaded into a WebView. */
    private static String page(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    /** Waits until the WebView of the shown horoscope screen holds this sign's text for the period. */
    private static void awaitHoroscope(HoroscopDailyActivity horo, int webView, String scope, String period) {
        String expected = BackendStandIn.theme(scope, "Leo", period);
        Session.await(() -> horo.findViewById(webView) != null && page(horo.findViewById(webView)).contains(">" + expected + "</font>"));
    }

    private static void tap(HoroscopDailyActivity horo, int id) {
        horo.findViewById(id).performClick();
        idle();
    }

    @Test
    public void j53_readHoroscopesForChosenSign() {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewGroup bar = base.findViewById(R.id.layout_bottom_view);
        bar.getChildAt(3).performClick();
        idle();
        shown(base).getView().findViewById(R.id.layout_horoscope).performClick();
        idle();
        Fragment signs = shown(base);
        assertTrue(signs instanceof HoroscopesSigninFragment);
        GridView grid = signs.getView().findViewById(R.id.gridView1);
        grid.performItemClick(null, 4, 4); // Leo
        Intent next = shadowOf(base).getNextStartedActivity();
        assertEquals(HoroscopDailyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LEO", next.getStringExtra("position"));

        HoroscopDailyActivity horo = Robolectric.buildActivity(HoroscopDailyActivity.class, next).setup().get();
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
    }

    private static BaseActivity openForYou() {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewGroup bar = base.findViewById(R.id.layout_bottom_view);
        bar.getChildAt(3).performClick();
        idle();
        return base;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The video URL a player screen handed to ExoPlayer, once its playlist is known. */
    private static String playing(Activity activity) {
        PlayerView view = activity.findViewById(R.id.video_view);
        Session.await(() -> view.getPlayer() != null && view.getPlayer().getCurrentMediaItem() != null
                && view.getPlayer().getCurrentMediaItem().playbackProperties != null);
        return view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void j54_zodiacCompatibility() {
        BaseActivity base = openForYou();
        shown(base).getView().findViewById(R.id.layout_horoscope_compatibility).performClick();
        idle();
        View zodiac = shown(base).getView();
        ((Spinner) zodiac.findViewById(R.id.fromSpinner)).setSelection(5); // Leo
        idle();
        ((Spinner) zodiac.findViewById(R.id.toSpinner)).setSelection(7); // Libra
        TextView desc = zodiac.findViewById(R.id.sub_title_desc);
        Session.await(() -> desc.getText().length() > 0);
        assertEquals("Leo and Libra Match", ((TextView) zodiac.findViewById(R.id.sub_title)).getText().toString());
        assertEquals("These elements feed each other: fire with air, earth with water.", desc.getText().toString());

        zodiac.findViewById(R.id.iv_fullscreen).performClick();
        Intent full = shadowOf(base).getNextStartedActivity();
        assertEquals(FullScreenActivityZodiac.class.getName(), full.getComponent().getClassName());
        assertEquals("Leo and Libra Match", full.getStringExtra("video_title"));
        FullScreenActivityZodiac player = Robolectric.buildActivity(FullScreenActivityZodiac.class, full).setup().get();
        assertEquals("https://www.readings.example/video/zodiac/complementary.mp4", playing(player));
    }

    @Test
    public void j56_videos() {
        // a psychic's bio video from the list, full screen; closing hands the playback state back
        Intent bio = new Intent(RuntimeEnvironment.getApplication(), FullVideoActivity.class)
                .putExtra("v_path", "https://cdn.media-host.example/video/psychic_1001.m3u8").putExtra("play_when_ready", true)
                .putExtra("screen_title", "AllPsychicList").putExtra("video_type", "Bio").putExtra("video_title", "PsychicVideo")
                .putExtra("isStart", true).putExtra("isPsyBioScreen", true);
        FullVideoActivity video = Robolectric.buildActivity(FullVideoActivity.class, bio).setup().get();
        assertEquals("https://cdn.media-host.example/video/psychic_1001.m3u8", playing(video));
        video.findViewById(R.id.iv_close).performClick();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertTrue(shadowOf(video).getResultIntent().getBooleanExtra("isfromFullVideo", false));

        // the new-customer tutorials: the how-it-works video, and the older tutorial, each going full screen
        NewNcVideoTutorialActivity hiw = Robolectric.buildActivity(NewNcVideoTutorialActivity.class,
                new Intent().putExtra("isHiwAnimatedVideo", true)).setup().get();
        String link = hiw.getString(R.string.new_nc_hiw_animated_edit_link);
        assertEquals(link, playing(hiw));
        hiw.findViewById(R.id.iv_fullscreen).performClick();
        Intent full = shadowOf(hiw).getNextStartedActivity();
        assertEquals(FullScreenActivityZodiac.class.getName(), full.getComponent().getClassName());
        assertEquals(link, full.getStringExtra("v_path"));

        NcVideoTutorialActivity nc = Robolectric.buildActivity(NcVideoTutorialActivity.class).setup().get();
        nc.findViewById(R.id.iv_fullscreen).performClick();
        FullScreenActivityZodiac fullNc = Robolectric.buildActivity(FullScreenActivityZodiac.class,
                shadowOf(nc).getNextStartedActivity()).setup().get();
        assertEquals(playing(nc), playing(fullNc));
    }

    @Test
    public void j57_newCustomerPromoAndHotDeals() {
        // a guest who picked a psychic from the list with the $5 promo on starts the new-customer sign-up
        SharedPreference prefs = new SharedPreference(RuntimeEnvironment.getApplication());
        prefs.setIsApplayDoller5Promo(true);
        prefs.set$5PROMOCODE("WELCOME10");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetupAccountActivityNC.class)
                .putExtra("psychic_details", "{\"extId\":1001,\"lineName\":\"Aurora\",\"basePrice\":5.0,\"customerPrice\":5.0,\"groupId\":1,"
                        + "\"images\":[\"https://x.example/1.jpg\",\"https://x.example/2.jpg\",\"https://x.example/3.jpg\",\"https://x.example/4.jpg\"]}");
        SetupAccountActivityNC nc = Robolectric.buildActivity(SetupAccountActivityNC.class, start).setup().get();
        TextView youGet = nc.findViewById(R.id.tv_dis_real_price);
        Session.await(() -> youGet.getText().length() > 0);
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.contains("/chat/ncpriceoffer?extId=1001&promoCode=WELCOME10")));
        // the offer's second package: $60 credited for a $50 charge
        assertEquals("You get $60 ", youGet.getText().toString());
        assertEquals("50", ((TextView) nc.findViewById(R.id.tv_new_nc_Price)).getText().toString());
        assertEquals("You save $10!", ((TextView) nc.findViewById(R.id.tv_saved_price)).getText().toString());

        // a guest following the hot-deals link is asked to sign in first
        HotDealActivity guest = Robolectric.buildActivity(HotDealActivity.class).setup().get();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isHotDeal", false));

        // a signed-in customer lands on the psychics list with the featured filter on
        Session.signIn();
        new SharedPreference(RuntimeEnvironment.getApplication()).setCustGroup(1);
        HotDealActivity deals = Robolectric.buildActivity(HotDealActivity.class).setup().get();
        idle();
        assertTrue(shown(deals) instanceof PsychicsListFragment);
        assertTrue(new SharedPreference(deals).getFeaturedOptionActive());
    }
}
