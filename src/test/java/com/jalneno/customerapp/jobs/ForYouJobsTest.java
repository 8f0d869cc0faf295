package com.jalneno.customerapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.jalneno.customerapp.testing.ShadowFirebaseCrashlytics;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseCrashlytics.class)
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
}
