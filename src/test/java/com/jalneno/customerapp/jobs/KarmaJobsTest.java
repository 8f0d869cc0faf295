/*
 * Drives the Karma Rewards screens end to end under Robolectric, with one test per job, against
 * BackendStandIn and with StandInRule in force. Each test signs in through signIn and opens
 * BaseActivity on its Karma tab through openKarmaTab. It then either checks the top-level fragment
 * or opens a dashboard section with openSection, acts by tapping views, and waits with
 * Session.await until the screen or BackendStandIn.REQUESTS shows the outcome. Idling the main
 * looper after each tap lets posted UI work and fragment transactions run before the next view
 * lookup. Results are checked on screen and also in the points and balance that BackendStandIn
 * reports, so the UI and the recorded requests must agree.
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import org.robolectric.shadows.ShadowDialog;
import com.jalneno.customerapp.fragments.NewKarmaSignUpFragment;
import com.jalneno.customerapp.activities.AddTestimonialActivity;
import com.jalneno.customerapp.activities.AddTestimonialConfirmationActivity;
import com.jalneno.customerapp.activities.SearchPsychicsActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ListView;
import android.content.Intent;
import android.app.Activity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.fragments.KrLoayaltyParentFragment;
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

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class KarmaJobsTest {
    @Rule public StandInRule standIn = new StandInRule();

    /** Signs in (group 1 as the login stores it) and, for a member, gives the account these points. */
    private static int signIn(boolean member, int points) {
        // Session.signIn returns the customer id that every backend path and BackendStandIn call
        // in these tests is keyed by.
        int custId = Session.signIn();
        TwilioApplication.FcmToken = "push-token"; // a device that already has its push token
        SharedPreference prefs = new SharedPreference(RuntimeEnvironment.getApplication());
        // Group 1 is written for members and non-members alike; only the member branch touches
        // BackendStandIn, so for a non-member the points argument is never used.
        prefs.setCustGroup(1);
        if (member) {
            BackendStandIn.karmaMember(custId, points);
            // Both the BackendStandIn record and the stored flag are set, so the server side and
            // the preferences agree from the first screen.
            prefs.setIsKarmaMember(true);
        }
        return custId;
    }

    /** Opens BaseActivity and taps the Karma Rewards tab of its bottom bar. */
    private static BaseActivity openKarmaTab() {
        // setup() runs create, start and resume, so the bottom bar exists before it is looked up.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.layout_bottom_view);
        // The tab is found by position, as child 1 of the bar, so reordering the bar's children
        // would send every test to a different tab.
        tap(bar.getChildAt(1));
        // Idling runs the fragment transaction that the tap posted, so shown() finds the new
        // fragment as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(BaseActivity activity) {
        // Whatever fragment currently fills the main frameLayout container: the sign-up fragment
        // for non-members, the dashboard for members.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Waits for the dashboard's delayed customer refresh (posted 1 s after resume). */
    private static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs whatever falls due; callers pass
        // 1100 so the 1 s refresh has run with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The dashboard's child fragment shown in a section container after tapping its header. */
    private static Fragment openSection(BaseActivity activity, int header, int container) {
        Fragment dashboard = shown(activity);
        // The header sits in the dashboard's own view and the section goes into the dashboard's
        // child fragment manager, so the lookup below uses that manager, not the activity's.
        tap(dashboard.getView().findViewById(header));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the tap put no fragment in the container.
        return dashboard.getChildFragmentManager().findFragmentById(container);
    }

    /** How many requests the stand-in saw with this method and a path starting with this (query aside). */
    private static long count(String method, String path) {
        return BackendStandIn.REQUESTS.stream().map(r -> r.split(" ")).filter(r -> r[0].equals(method) && r[2].startsWith(path)).count();
    }

    private static boolean seen(String request) {
        // Here the argument carries no host, so index 1 is the path: "POST
        // /customers/7/joinkarmarewards" becomes count("POST", "/customers/7/joinkarmarewards")
        // and is true once at least one such request was recorded.
        String[] r = request.split(" ");
        return count(r[0], r[1]) > 0;
    }

    @Test
    public void j39_joinKarmaRewards() {
        // A non-member, so the Karma tab must show the sign-up fragment.
        int custId = signIn(false, 0);
        BaseActivity activity = openKarmaTab();
        assertTrue(shown(activity) instanceof NewKarmaSignUpFragment);
        tap(shown(activity).getView().findViewById(R.id.btn_join_header));
        // Joining ends with this activity finishing and a new BaseActivity started with the
        // dashboard deep-link extra; the default of false makes a missing extra fail the check.
        Session.await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isfromKarmaDashboardDeeplink", false));
        assertTrue(seen("POST /customers/" + custId + "/joinkarmarewards"));
        // signIn(false, 0) never set the member flag, so true here can only come from the join
        // flow.
        assertTrue(new SharedPreference(activity).getIsKarmaMember());
    }

    @Test
    public void j40_karmaDashboardAndTierChart() {
        signIn(true, 1250);
        BaseActivity activity = openKarmaTab();
        assertTrue(shown(activity) instanceof KrLoayaltyParentFragment);
        // The 1100 ms let the delayed customer refresh run before the points are read.
        idleFor(1100);
        View dashboard = shown(activity).getView();
        TextView points = dashboard.findViewById(R.id.tv_kr_reward_point);
        // 1250 is shown with a grouping comma and a " pts" suffix, so the test waits for that
        // exact text rather than the bare number.
        Session.await(() -> points.getText().toString().equals("1,250 pts"));
        // the member reads points and tier at the top of the dashboard, as it opens
        TextView tier = dashboard.findViewById(R.id.tv_kr_type);
        assertEquals("Renewed", tier.getText().toString());
        assertOnScreen(points);
        assertOnScreen(tier);
        // the new member's circle is empty: it reads its free spots and offers no chat or call with nobody
        TextView spots = dashboard.findViewById(R.id.tv_empty_psychic_count);
        // isShown also needs every parent to be visible, so the empty-circle block itself must be
        // on display, not just this text.
        Session.await(() -> spots.isShown() && spots.getText().toString().equals("You have 5 spots available"));
        assertEquals(View.GONE, dashboard.findViewById(R.id.chat_icon1).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.phone_icon1).getVisibility());

        Fragment chart = openSection(activity, R.id.lay_benefits_chart_block, R.id.benefits_chart_contentContainer);
        ViewPager pager = chart.getView().findViewById(R.id.pager);
        // Three tier pages; tapping the inspired icon must select index 2, the last page of the
        // zero-based pager.
        assertEquals(3, pager.getAdapter().getCount());
        tap(chart.getView().findViewById(R.id.iv_inspired));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, chart.getView().findViewById(R.id.lay_inspired_life).getVisibility());
    }

    @Test
    public void j41_psychicCircleAddSwapRemove() {
        int custId = signIn(true, 100);
        BaseActivity activity = openKarmaTab();
        View dashboard = shown(activity).getView();
        // Two rounds, each adding one psychic: pick 0 taps the first search row and pick 1 the
        // second, so the circle ends with two different psychics.
        for (int pick = 0; pick < 2; pick++) {
            tap(dashboard.findViewById(R.id.lkr_rl_circle_plus_sign));
            // The plus sign starts SearchPsychicsActivity for a result, which Robolectric does not
            // run, so the test builds it from the captured intent and hands its result intent back
            // with receiveResult.
            Session.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
            SearchPsychicsActivity searchActivity = Robolectric.buildActivity(SearchPsychicsActivity.class, search).setup().get();
            ListView list = searchActivity.findViewById(R.id.list_search_psychics);
            // Copied into an effectively final local because the lambda cannot capture the
            // changing loop variable.
            int at = pick;
            Session.await(() -> list.getChildCount() > at);
            tap(list.getChildAt(pick));
            shadowOf(activity).receiveResult(search, Activity.RESULT_OK, shadowOf(searchActivity).getResultIntent());
            int added = pick + 1;
            // Waiting for the add count to reach exactly pick + 1 (1, then 2) keeps the next round
            // from starting before this round's request has gone out.
            Session.await(() -> count("POST", "/customers/psychiccircle/add") == added);
        }
        TextView centre = dashboard.findViewById(R.id.lkr_tv_name_pcirl);
        TextView second = dashboard.findViewById(R.id.lkr_rl_circle_b_linename);
        // The second slot's name fills in only after the second add's answer has been applied.
        Session.await(() -> !second.getText().toString().isEmpty());
        String first = centre.getText().toString();
        // Tapping the second slot's image sends an update that moves that psychic to the centre,
        // so the centre name must differ from first.
        tap(dashboard.findViewById(R.id.lkr_rl_circle_b_img));
        Session.await(() -> seen("POST /customers/psychiccircle/update"));
        Session.await(() -> !centre.getText().toString().equals(first));

        // The minus on slot c asks for confirmation in a dialog, and the removal only follows its
        // OK button.
        tap(dashboard.findViewById(R.id.lkr_rl_circle_c_frm_minus));
        shadowOf(Looper.getMainLooper()).idle();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        assertEquals(activity.getString(R.string.label_ok), ok.getText().toString());
        tap(ok);
        Session.await(() -> seen("POST /customers/psychiccircle/delete"));
        Session.await(() -> centre.getText().toString().equals(first));
    }

    @Test
    public void j42_pointsActivity() {
        signIn(true, 300);
        BaseActivity activity = openKarmaTab();
        Fragment section = openSection(activity, R.id.lay_points_activity_block, R.id.points_activity_contentContainer);
        RecyclerView list = section.getView().findViewById(R.id.recycler_view);
        // A child count above 0 means a row was laid out, not just held by the adapter; exactly
        // one item is expected from what BackendStandIn serves for this account.
        Session.await(() -> list.getChildCount() > 0); // the user sees the row
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void j43_redeemPointsForDollars() {
        int custId = signIn(true, 130);
        BaseActivity activity = openKarmaTab();
        idleFor(1100);
        TextView points = shown(activity).getView().findViewById(R.id.tv_kr_reward_point);
        // The section is opened only after 130 points are on screen.
        Session.await(() -> points.getText().toString().equals("130 pts"));
        Fragment section = openSection(activity, R.id.lay_redeem_points_block, R.id.redeem_pointscontentContainer);
        View v = section.getView();
        // With 130 points the section offers 125, in steps of 25, and the count shows 125 / 25 =
        // 5.
        assertEquals("125", ((TextView) v.findViewById(R.id.tv_reedem_point)).getText().toString());
        assertEquals("5", ((TextView) v.findViewById(R.id.tv_redeem_count)).getText().toString());
        // Minus lowers the amount one step to 100 before redeeming; the dialog then reports 100
        // points for $4.00, and BackendStandIn keeps 130 - 100 = 30.
        tap(v.findViewById(R.id.kr_subs_btn));
        tap(v.findViewById(R.id.btn_redeem));
        Session.await(() -> seen("POST /customers/" + custId + "/redeemkrpoints"));
        Session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView done = ShadowDialog.getLatestDialog().findViewById(R.id.tv_reedem);
        assertTrue(done.getText().toString(), done.getText().toString().contains("100 points have been redeemed for $4.00"));
        assertEquals(30, BackendStandIn.karmaPoints(custId));
        // Compared with a 0.001 tolerance because the balance is a floating-point value.
        assertEquals(54, BackendStandIn.balance(custId), 0.001);
    }

    @Test
    public void j43_plusStopsAtTheBalance() {
        signIn(true, 40);
        BaseActivity activity = openKarmaTab();
        idleFor(1100);
        TextView points = shown(activity).getView().findViewById(R.id.tv_kr_reward_point);
        Session.await(() -> points.getText().toString().equals("40 pts"));
        View v = openSection(activity, R.id.lay_redeem_points_block, R.id.redeem_pointscontentContainer).getView();
        assertEquals("25", ((TextView) v.findViewById(R.id.tv_reedem_point)).getText().toString());
        // one more step of 25 would pass the 40 points held, so plus leaves the amount as it is
        tap(v.findViewById(R.id.kr_add_btn));
        assertEquals("25", ((TextView) v.findViewById(R.id.tv_reedem_point)).getText().toString());
        // The count stays at 1, matching 25 / 25.
        assertEquals("1", ((TextView) v.findViewById(R.id.tv_redeem_count)).getText().toString());
    }

    @Test
    public void j44_redeemPointsForFreeReading() {
        int custId = signIn(true, 2500);
        BaseActivity activity = openKarmaTab();
        Fragment section = openSection(activity, R.id.lay_free_reading_block, R.id.FreeReadingcontentContainer);
        TextView first = section.getView().findViewById(R.id.lkr_tv_name);
        idleFor(1100);
        Session.await(() -> !first.getText().toString().isEmpty());
        assertEquals(View.VISIBLE, section.getView().findViewById(R.id.has_points).getVisibility());
        tap(section.getView().findViewById(R.id.phone_icon1));
        Session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // OK sends the points of the dialog's own customer-detail answer: the user sees them before tapping
        TextView points = ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_customer_kerma_pts);
        Session.await(() -> points.getText().toString().equals("2,500 pts"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Session.await(() -> seen("POST /customers/freereading/redeemkrpoints"));
        // Waits for any drop below 2500 rather than an exact figure, since this test does not fix
        // the cost of the reading.
        Session.await(() -> BackendStandIn.karmaPoints(custId) < 2500);
    }

    @Test
    public void j45_giftBirthChart() {
        int custId = signIn(true, 100);
        BaseActivity activity = openKarmaTab();
        Fragment section = openSection(activity, R.id.lay_gift_block, R.id.GiftcontentContainer);
        // The section fetches gifts when it opens, and the form is checked only after that request
        // was seen.
        Session.await(() -> seen("GET /customers/gifts"));
        View v = section.getView();
        assertTrue(v.findViewById(R.id.submit_btn_gift).isShown());
        // the place picker has no geocoder here: its result is put in the field; the user types the e-mail, picks date and time
        ((TextView) v.findViewById(R.id.txt_place_of_birth)).setText("Springfield");
        ((EditText) v.findViewById(R.id.et_email)).setText("chart@example.com");
        // touch rather than tap, because these fields open their pickers on touch events, not
        // clicks.
        touch(v.findViewById(R.id.txt_expDate));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the month argument 2 selects the third month.
        date.updateDate(1990, 2, 7);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        touch(v.findViewById(R.id.txt_expTime));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:05 on the 24-hour clock.
        time.updateTime(21, 5);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(v.findViewById(R.id.submit_btn_gift));
        Session.await(() -> seen("POST /customers/birthchart"));
        Session.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Closing the confirmation here makes the forecast dialog the latest dialog for the
        // lookups below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.resend_conf_btn_ok));
        // with the chart sent, the user asks for this month's forecast and reads it
        tap(v.findViewById(R.id.lkr_ll2_lay_month_chart));
        Session.await(() -> seen("GET /birthchart/mhoroscope"));
        Session.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.month_title_txt) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.month_title_txt);
        assertTrue(title.isShown() && title.getText().toString().endsWith(" Forecast"));
        // the forecast is for the sign of the birth date given (7 March: Pisces)
        android.webkit.WebView text = ShadowDialog.getLatestDialog().findViewById(R.id.sub_title_desc);
        // The forecast body is loaded into a WebView with loadDataWithBaseURL, and the sign's text
        // follows the closing style tag.
        assertTrue(text.isShown() && shadowOf(text).getLastLoadDataWithBaseURL().data.contains("</style>Pisces: "));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.month_btn_ok));
        // the gifts section opened again finds the chart and still offers the year's forecast
        tap(shown(activity).getView().findViewById(R.id.lay_gift_block));
        Fragment again = openSection(activity, R.id.lay_gift_block, R.id.GiftcontentContainer);
        Session.await(() -> count("GET", "/customers/gifts") == 2);
        Session.awaitAnswers();
        // With a chart already sent, the date-of-birth tab must stay hidden.
        assertEquals(View.GONE, again.getView().findViewById(R.id.lkr_lay_dob_tab1).getVisibility());
        tap(again.getView().findViewById(R.id.lkr_ll2_lay_year_chart));
        Session.await(() -> count("GET", "/birthchart/mhoroscope") == 2);
        Session.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.year_title_txt) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.year_title_txt).isShown());
    }

    /** The user sees the whole of this text on the screen as it is, without scrolling. */
    private static void assertOnScreen(TextView text) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is false when none of the view is visible; equal height and width
        // then rule out any clipping by a parent or the screen edge.
        assertTrue(text.isShown() && text.getGlobalVisibleRect(seen));
        assertEquals(text.getHeight(), seen.height());
        assertEquals(text.getWidth(), seen.width());
    }

    /** A finger touches a field that opens its picker on touch (no click listener): it must be shown at finger size. */
    private static void touch(View field) {
        // 20 dp in pixels: at a density of 2.0 that is 40 px, needed on each side.
        float finger = 20 * field.getResources().getDisplayMetrics().density;
        assertTrue(field.isShown() && field.getWidth() >= finger && field.getHeight() >= finger);
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at the centre, 50 ms apart, make a short press; idling afterwards lets the
        // picker dialog show before the caller fetches it.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, field.getWidth() / 2f, field.getHeight() / 2f, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, field.getWidth() / 2f, field.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j46_benefitsTestimonialForRecentReading() {
        int custId = signIn(true, 100);
        // A reading on the account gives the benefits section something to post a testimonial for.
        BackendStandIn.addReading(custId, 1001, 12);
        BaseActivity activity = openKarmaTab();
        Fragment section = openSection(activity, R.id.lay_benefits_block, R.id.benefitscontentContainer);
        View v = section.getView();
        TextView testimonialPts = v.findViewById(R.id.testimonial_pts);
        Session.await(() -> testimonialPts.getText().toString().equals("You earn 25 points for each post!"));
        assertTrue(((TextView) v.findViewById(R.id.tv_callbackQueue)).getText().length() > 0); // the callback-queue extension has its words
        tap(v.findViewById(R.id.btn_post));
        // Post starts AddTestimonialActivity directly, not for a result, and the test builds that
        // activity from the captured intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTestimonialActivity.class.getName(), next.getComponent().getClassName());
        // five stars and a testimonial: posted, the 25 points are added
        AddTestimonialActivity post = Robolectric.buildActivity(AddTestimonialActivity.class, next).setup().get();
        ((RatingBar) post.findViewById(R.id.rating)).setRating(5);
        ((EditText) post.findViewById(R.id.et_testimonial_text)).setText("She read the situation clearly and kindly.");
        tap(post.findViewById(R.id.btn_submit));
        Session.await(() -> post.isFinishing());
        assertEquals(AddTestimonialConfirmationActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        // The 100 points from signIn plus 25 for the post give 125.
        assertEquals(125, BackendStandIn.karmaPoints(custId));
        // back on the dashboard the reading is marked as posted: Post only says so, no second post and no more points
        BaseActivity again = openKarmaTab();
        View w = openSection(again, R.id.lay_benefits_block, R.id.benefitscontentContainer).getView();
        Session.await(() -> ((TextView) w.findViewById(R.id.testimonial_pts)).getText().length() > 0);
        tap(w.findViewById(R.id.btn_post));
        // The already-posted message appears in a popup window, found through the application's
        // shadow.
        TextView said = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dtls_delete);
        assertEquals(again.getString(R.string.kr_tooltip_msg2), said.getText().toString());
        // No activity started and the points still at 125 show that the second tap did not post.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(125, BackendStandIn.karmaPoints(custId));
    }
}
