/*
 * Drives the psychic-notes notification screens under Robolectric against BackendStandIn, which
 * each test seeds with a signed-in customer and psychic notes before opening any screen. A test
 * builds the home screen with home(), reaches NotificationMainActivity through bell() or
 * unreadBell(), and may switch to the feed tab with other(). Those helpers tap the header bell and
 * build the recorded started activity through opened(), because Robolectric records started
 * activities without launching them. The static helpers and psychic ids are shared with the other
 * notification test classes in this package. Most checks poll with Session.await or awaitTimed,
 * since the screens fill in only after the queued backend answers arrive.
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalneno.customerapp.PNReactionAnimation.ReactionViewGroup;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.LoginActivity;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.notifications.ParticipatingPsychicActivity;
import com.jalneno.customerapp.notifications.PsyNotificationTutorialActivity;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.testing.InstalledApp;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.BackendStandIn;

/**
 * Each test runs in a fresh Robolectric application, while static fields in the app and in
 * BackendStandIn persist across the tests of one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * Wraps every test so that BackendStandIn is in place while the app sends its requests.
     */
    @Rule public StandInRule standIn = new StandInRule();

    /**
     * Psychic ids passed to BackendStandIn when seeding notes and readings;
     * NotificationPushJobsTest reuses DORIAN.
     */
    static final int AURORA = 1001, BASIL = 1002, DORIAN = 1004;

    @Test
    public void j58_notificationFeedListMarkReadDelete() {
        // The returned customer id is what the seeded note is addressed to.
        int cust = Session.signIn();
        BackendStandIn.psychicNote(cust, AURORA, "Hello from Aurora");
        BaseActivity base = home();
        // an unread psychic note: the bell first shows the "new message" pop-up, whose tap opens the notifications
        NotificationMainActivity a = other(unreadBell(base));
        // the first visit shows the welcome page instead of the feed: its words and the button to the psychics
        View welcome = a.findViewById(R.id.ll_welcome_page);
        assertTrue(welcome.isShown());
        assertTrue(ReadingsJobsTest.text(welcome).contains(a.getString(R.string.notif_feed_welcome_title)));
        assertTrue(ReadingsJobsTest.text(welcome).contains(a.getString(R.string.notif_feed_welcome_text)));
        TextView find = a.findViewById(R.id.btn_find_psychics);
        assertTrue(find.isShown() && find.getHeight() > 0);
        assertEquals("Find Psychics", find.getText().toString());
        // it leads to the psychics list, the home screen, as the only screen of a new task
        tap(find);
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this tap.
        Intent psychics = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), psychics.getComponent().getClassName());
        // CLEAR_TASK confirms the psychics list replaces the whole back stack, not just this
        // screen.
        assertTrue((psychics.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(a.isFinishing());
        // The recorded intent is built into a real activity by hand, so the bell's later checks
        // run on the screen the button opened.
        base = Robolectric.buildActivity(BaseActivity.class, psychics).setup().get();

        // the note is still unread there, so the bell shows its pop-up once more
        RecyclerView feed = other(unreadBell(base)).findViewById(R.id.list_card);
        // count() sees the adapter's items, and getChildCount() sees the rows actually laid out;
        // the row is read only after both are 1.
        Session.await(() -> count(feed) == 1 && feed.getChildCount() == 1);
        assertEquals("Welcome, Test!", ((TextView) feed.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());
        // A grey row background marks the note as unread, and white marks it as read, as the next
        // two steps show.
        assertEquals(app().getColor(R.color.grey), background(feed.getChildAt(0)));
        tap(feed.getChildAt(0).findViewById(R.id.card_detail_layout));
        // Marking the note read goes through the backend, so the white background is awaited
        // rather than asserted right after the tap.
        Session.await(() -> background(feed.getChildAt(0)) == app().getColor(R.color.white));

        // the stand-in keeps it read: on the next visit it is still read, and deleting it removes it
        NotificationMainActivity second = other(bell(base));
        // The second visit builds a new activity from a new intent, so its list is filled from
        // BackendStandIn and not kept from the first visit.
        RecyclerView again = second.findViewById(R.id.list_card);
        Session.await(() -> count(again) == 1 && again.getChildCount() == 1);
        assertEquals(app().getColor(R.color.white), background(again.getChildAt(0)));
        ((SwipeLayout) again.getChildAt(0).findViewById(R.id.swipe)).open(false); // a swipe to the left shows Delete
        // The Delete button can only be tapped once the swipe layout is open, which the previous
        // line does without animation.
        tap(again.getChildAt(0).findViewById(R.id.Delete_card_frm_list_btn));
        // the row goes (or, if the next page's empty answer comes after, the empty state replaces the list); the
        // loading overlay stays until the stand-in has deleted it
        Session.awaitTimed(() -> (again.getChildCount() == 0 || !again.isShown()) && (second.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        NotificationMainActivity last = other(bell(base));
        // With the only note deleted, the feed shows its empty-state layout instead of the list.
        Session.await(() -> last.findViewById(R.id.ll_nodatalist).isShown());
    }

    /** The signed-in customer's home screen, once the account and the app settings it needs for the bell are in. */
    static BaseActivity home() {
        // BaseActivity reads this static token when it starts, so it must be set before the
        // activity is built.
        TwilioApplication.FcmToken = "device-token"; // fetched at app start on a device
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SharedPreference prefs = new SharedPreference(app());
        // Both values are stored only after the app's start-up requests are answered; the bell
        // behaves correctly only once they are in.
        Session.await(() -> prefs.getCustGroup() != 0 && prefs.getPsychicNotificationHide());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the bell ignores taps within a second
        return base;
    }

    /** Waits for the bell to show an unread psychic note, then taps it and the "new message" pop-up it shows. */
    static NotificationMainActivity unreadBell(BaseActivity base) {
        // The bell's background is the notification_landing drawable only once the app knows an
        // unread note exists, so tapping earlier would not show the pop-up.
        Session.await(() -> shadowOf(base.mLandingNotification.getBackground()).getCreatedFromResId() == R.drawable.notification_landing);
        tap(base.mLandingNotification);
        // The "new message" pop-up is a PopupWindow, so it is reached through the application's
        // latest pop-up rather than the activity's views.
        tap(latestPopupContent().findViewById(R.id.tv_new_msg));
        return opened(base);
    }

    /** Taps the header's bell and returns the notifications screen it opens. */
    static NotificationMainActivity bell(BaseActivity base) {
        // Waits out the one-second guard on bell taps, so this helper can be called again on the
        // same home screen right after an earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(base.mLandingNotification);
        return opened(base);
    }

    /**
     * Fails unless the last activity the home screen started is NotificationMainActivity, then
     * builds it from that intent.
     */
    static NotificationMainActivity opened(BaseActivity base) {
        Intent next = shadowOf(base).getNextStartedActivity();
        assertEquals(NotificationMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationMainActivity.class, next).setup().get();
    }

    /** Taps the "Other" tab (the notification feed). */
    static NotificationMainActivity other(NotificationMainActivity a) {
        // Tab index 1 is the "Other" feed; index 0 is the psychic notes inbox that the other tests
        // read.
        tap(((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).view);
        ViewPager pager = a.findViewById(R.id.view_pager);
        // computeScroll moves the pager's scroller forward one step; the loop ends when scrollX
        // equals one page width, meaning page 1 is fully in view.
        Session.awaitTimed(() -> { pager.computeScroll(); return pager.getScrollX() == pager.getWidth(); }); // the page slides in, frame by frame
        return a;
    }

    /**
     * Reads the colour of a feed row's swipe layout; it throws ClassCastException if that
     * background is anything but a plain ColorDrawable.
     */
    static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.swipe).getBackground()).getColor();
    }

    @Test
    public void j59_psychicNotesInboxListFilterCompose() {
        int cust = Session.signIn();
        BackendStandIn.psychicNote(cust, AURORA, "Hello from Aurora");
        BackendStandIn.psychicNote(cust, BASIL, "Hello from Basil");
        NotificationMainActivity a = unreadBell(home());
        // The inbox list on the first tab holds one row per psychic who has written, two here.
        RecyclerView list = a.findViewById(R.id.lv_psychic_noti);
        Session.await(() -> count(list) == 2 && list.getChildCount() == 2);

        tap(a.findViewById(R.id.tv_filter));
        View popup = latestPopupContent();
        // Choosing A-Z closes the pop-up, and the filter label shows the chosen order once the
        // main looper has run.
        tap(popup.findViewById(R.id.lay_a_z));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A-Z", ((TextView) a.findViewById(R.id.tv_filter)).getText().toString());

        tap(a.findViewById(R.id.tv_notes));
        // latestPopupContent may still return the filter pop-up until the compose pop-up is shown,
        // so the list id is polled for.
        Session.await(() -> latestPopupContent().findViewById(R.id.recyler_compose_psychic_list) != null);
        RecyclerView compose = latestPopupContent().findViewById(R.id.recyler_compose_psychic_list);
        // The compose pop-up lists the same two psychics that were seeded as note senders.
        assertEquals(2, count(compose));
    }

    @Test
    public void j60_readReplyAndReact() {
        // Signs in through the login screen rather than Session.signIn, so the app settings the
        // login fetches are stored as well.
        int cust = signInOnScreen();
        // A reading with DORIAN is seeded first, so that he accepts notes from this customer.
        BackendStandIn.addReading(cust, DORIAN, 10);
        BackendStandIn.psychicNote(cust, DORIAN, "Thinking of you");
        BackendStandIn.psychicNote(cust, DORIAN, "Your cards look bright");
        NotificationMainActivity a = unreadBell(home());
        // the inbox lists Dorian; his row opens his notes
        RecyclerView inbox = a.findViewById(R.id.lv_psychic_noti);
        Session.await(() -> count(inbox) == 1 && inbox.getChildCount() == 1);
        tap(inbox.getChildAt(0).findViewById(R.id.cl_layout));
        // The message list exists only after the thread view has been inflated, so it is
        // null-checked before its count is read.
        Session.await(() -> a.findViewById(R.id.rv_messsage_list) != null && count(a.findViewById(R.id.rv_messsage_list)) == 2);

        // empty reply refused (the reply box shows once his status is in)
        View send = a.findViewById(R.id.sendButton);
        Session.awaitTimed(send::isShown);
        // nothing typed yet: no refusal line shows
        assertTrue(!a.findViewById(R.id.tv_error_message).isShown() && !a.findViewById(R.id.tv_restrict_message).isShown());
        tap(send);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty reply is refused on the screen without any request; seen() counts exact method
        // and path matches in BackendStandIn's request log.
        assertEquals(0, seen("POST", "/customers/psychicnotifications/send"));

        // a note with a phone number is refused: the number is marked and the refusal says why
        ((EditText) a.findViewById(R.id.edt_chat)).setText("Call me at 555 123 4567");
        tap(send);
        shadowOf(Looper.getMainLooper()).idle();
        TextView refusal = a.findViewById(R.id.tv_error_message);
        assertTrue(refusal.isShown() && refusal.getHeight() > 0);
        assertEquals("For your privacy, notes can't include phone numbers or e-mail addresses. Please remove the highlighted text.", refusal.getText().toString());
        // The refused note also sends nothing, so the send count is still zero before the accepted
        // reply.
        assertEquals(0, seen("POST", "/customers/psychicnotifications/send"));

        ((EditText) a.findViewById(R.id.edt_chat)).setText("Thank you so much");
        tap(send);
        Session.await(() -> seen("POST", "/customers/psychicnotifications/send") == 1);
        // the list reloads 2 s after the answer arrives: let the clock run until it has
        Session.awaitTimed(() -> count(a.findViewById(R.id.rv_messsage_list)) == 3);

        // react: long-press his first note, slide to "love" and lift; the stand-in answers only after the
        // screen has handled the lift, as a server over the network does
        RecyclerView list = a.findViewById(R.id.rv_messsage_list);
        // A long press on the first note opens the reaction picker dialog.
        list.getChildAt(0).findViewById(R.id.cl_layout).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker lives in the latest dialog's window, so it is found by type from that
        // dialog's decor view.
        ReactionViewGroup picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ReactionViewGroup.class);
        // Child index 1 of the picker is the "love" reaction that the final check expects.
        View love = picker.getChildAt(1);
        // The touch is aimed at the centre of that child, in the picker's own coordinates.
        float x = (love.getLeft() + love.getRight()) / 2f, y = (love.getTop() + love.getBottom()) / 2f;
        synchronized (BackendStandIn.class) {
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The reaction icon shows only after the backend answers, and it must be the large love
        // drawable.
        Session.await(() -> {
            ImageView shown = a.findViewById(R.id.rv_messsage_list).findViewById(R.id.img_reaction);
            return shown.getVisibility() == View.VISIBLE && shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.love_icon_big;
        });

        // tapping his second note opens that note on its own screen
        ShadowDialog.getLatestDialog().dismiss();
        // The order of the two notes in the list isn't fixed, so the index of "Your cards look
        // bright" is found from its text.
        int second = ReadingsJobsTest.text(list.getChildAt(0)).contains("Your cards look bright") ? 0 : 1;
        tap(list.getChildAt(second));
        Session.await(() -> a.findViewById(R.id.pn_tv_push_msg) != null);
        TextView note = a.findViewById(R.id.pn_tv_push_msg);
        assertEquals("Your cards look bright", note.getText().toString());
        // the detail is drawn over the thread on its own opaque page, with no empty toast on it
        View detail = note.getRootView().findViewById(R.id.all_psychic_list_container);
        // The detail page is the last child added to the container, which puts it on top of the
        // thread.
        View page = ((ViewGroup) detail).getChildAt(((ViewGroup) detail).getChildCount() - 1);
        // An alpha of 255 means the page is fully opaque, so the thread behind it doesn't show
        // through.
        assertEquals(255, ((ColorDrawable) page.getBackground()).getAlpha());
        assertTrue(page.getHeight() >= list.getHeight());
        assertTrue(note.isShown() && note.getHeight() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.ll_delete_toast).getVisibility());
    }

    /** Signs a new customer in on the login screen, as a user does (it also stores the app settings it fetches). */
    static int signInOnScreen() {
        // InstalledApp.start runs before the account is created and the login screen is built.
        InstalledApp.start();
        int cust = BackendStandIn.createAccount("customer@example.com", "Secret#123", "Test", 50);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("customer@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("Secret#123");
        tap(login.findViewById(R.id.btn_login));
        // Login has finished once the login screen records a started activity; peek leaves that
        // intent in place.
        Session.awaitTimed(() -> shadowOf(login).peekNextStartedActivity() != null);
        return cust;
    }

    /**
     * Depth-first search that returns the first view of the given type, checking the view itself
     * before its children, or null if none is found.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the search right away for a view that is
        // not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void j61_participatingPsychicsAndTutorial() {
        int cust = Session.signIn();
        // no notes yet: the bell opens the empty inbox, whose button lists the psychics taking part
        NotificationMainActivity a = bell(home());
        Session.await(() -> a.findViewById(R.id.btn_list_of_psychic).isShown());
        tap(a.findViewById(R.id.btn_list_of_psychic));
        Intent participating = shadowOf(a).getNextStartedActivity();
        assertEquals(ParticipatingPsychicActivity.class.getName(), participating.getComponent().getClassName());
        ParticipatingPsychicActivity p = Robolectric.buildActivity(ParticipatingPsychicActivity.class, participating).setup().get();
        RecyclerView list = p.findViewById(R.id.rv_participating_psychic_list);
        Session.await(() -> count(list) > 0 && list.getChildCount() > 0);
        // The participating list is filled from BackendStandIn, and its first row is expected to
        // name Aurora.
        assertTrue(ReadingsJobsTest.text(list.getChildAt(0)).contains("Aurora"));

        // The tutorial button is on the notifications screen, which stays open behind the
        // participating list.
        tap(a.findViewById(R.id.btn_show_tutorial));
        Intent tutorial = shadowOf(a).getNextStartedActivity();
        PsyNotificationTutorialActivity t = Robolectric.buildActivity(PsyNotificationTutorialActivity.class, tutorial).setup().get();
        tap(t.findViewById(R.id.btn_gotit));
        // The "got it" button starts NotificationMainActivity only after a short delay, so 400 ms
        // of clock must pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(NotificationMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(t.isFinishing());

        // once Aurora has written, her thread's menu (the kabob) lists what a user can do there
        BackendStandIn.psychicNote(cust, AURORA, "Hello from Aurora");
        // A new home screen is built so the bell picks up the note that was just seeded.
        NotificationMainActivity inbox = unreadBell(home());
        RecyclerView rows = inbox.findViewById(R.id.lv_psychic_noti);
        Session.await(() -> count(rows) == 1 && rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.cl_layout));
        Session.await(() -> inbox.findViewById(R.id.iv_kabob_icon) != null && inbox.findViewById(R.id.iv_kabob_icon).isShown());
        tap(inbox.findViewById(R.id.iv_kabob_icon));
        shadowOf(Looper.getMainLooper()).idle();
        View menu = latestPopupContent();
        // Each menu item must be shown, laid out with height and carry text.
        for (int id : new int[] {R.id.tv_mute, R.id.tv_what_is_this, R.id.tv_notes_faq, R.id.tv_close}) {
            TextView item = menu.findViewById(id);
            assertTrue(item.getText() + " shown", item.isShown() && item.getHeight() > 0 && item.getText().length() > 0);
        }
        assertEquals("Mute Notes from Aurora", ((TextView) menu.findViewById(R.id.tv_mute)).getText().toString());
        tap(menu.findViewById(R.id.tv_what_is_this));
        Intent whatIsThis = shadowOf(inbox).getNextStartedActivity();
        assertEquals(PsyNotificationTutorialActivity.class.getName(), whatIsThis.getComponent().getClassName());
        // Opened from the kabob menu, the tutorial gets the isPsychicNotification flag, which the
        // tutorial button's intent is not checked for.
        assertTrue(whatIsThis.getBooleanExtra("isPsychicNotification", false));
    }

    /**
     * Matches request-log entries that start with the method and a space and end with a space and
     * the exact path, so a longer path is not counted.
     */
    static long seen(String method, String path) {
        return BackendStandIn.REQUESTS.stream().filter(r -> r.startsWith(method + " ") && r.endsWith(" " + path)).count();
    }

    /**
     * The notifications posted to the shadow NotificationManager since the application was
     * created.
     */
    static List<Notification> posted() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns -1 while no adapter is set, so a wait for a specific count keeps polling until the
     * list has an adapter.
     */
    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * The content view of the most recent PopupWindow the application showed, which can be an
     * earlier pop-up until a new one appears.
     */
    static View latestPopupContent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
