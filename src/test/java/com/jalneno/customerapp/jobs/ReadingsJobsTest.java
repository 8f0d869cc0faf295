package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static com.jalneno.customerapp.testing.Session.awaitAnswers;
import static com.jalneno.customerapp.testing.Session.awaitTimed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalneno.customerapp.activities.AddTestimonialActivity;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.WeChatActivity;
import com.jalneno.customerapp.activities.MyNotesActivity;
import com.jalneno.customerapp.activities.WebChatHistoryActivity;
import com.jalneno.customerapp.fragments.ChatHistoryFragment;
import com.jalneno.customerapp.fragments.MyReadingsFragment;
import com.jalneno.customerapp.fragments.PastFragment;
import com.jalneno.customerapp.fragments.UpcomingFragment;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddedToQueueActivity;
import com.jalneno.customerapp.activities.AppointmentConfirmActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.models.request_model.AddNotesRequestModel;
import com.jalneno.customerapp.models.request_model.ChangePhoneReqModel;
import com.jalneno.customerapp.models.request_model.MyNotestRequestModel;
import com.jalneno.customerapp.models.response_model.AddNotesResponseModel;
import com.jalneno.customerapp.models.response_model.MyNotesResponse;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.requests.AddNotesRequest;
import com.jalneno.customerapp.requests.ChangePhoneReq;
import com.jalneno.customerapp.requests.GetMyNotesListRequest;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.jalneno.customerapp.utils.CustomDialogClass;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import standin.BackendStandIn;

/** Reaching a psychic and My Readings, jobs J15-J18 and J47-J52, driven through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void startFacebookProvider() {
        com.jalneno.customerapp.testing.InstalledApp.start();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A paying customer with a callback number on file, as the app stores it after loading the account. */
    static int signInWithPhone() {
        return signInWithPhone(50);
    }

    static int signInWithPhone(double dollars) {
        int custId = Session.signIn("customer@example.com", "Secret#123", dollars);
        ChangePhoneReqModel phone = new ChangePhoneReqModel("3105550123", "1", "US", 1);
        phone.custId = String.valueOf(custId);
        Session.<String>answer(l -> ChangePhoneReq.getInstance().send(app(), phone, l));
        SharedPreference prefs = new SharedPreference(app());
        prefs.setCustGroup(2);
        prefs.setIsMobileAvailable(1);
        prefs.setCustomerPhoneNumber("3105550123");
        prefs.setCustCountry("US");
        return custId;
    }

    static String text(View v) {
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

    /** Esme's profile, where the user touches the appointment time list and picks its first free time. */
    static PsychicsBioActivity pickEsmesFirstTime() {
        PsychicsBioActivity bio = bio("1005");
        awaitTimed(() -> bio.findViewById(R.id.spinner_bookappointment) != null);
        Spinner times = bio.findViewById(R.id.spinner_bookappointment);
        long t = SystemClock.uptimeMillis();
        times.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        times.setSelection(1);
        return bio;
    }

    static PsychicsBioActivity bio(String extId) {
        Intent intent = new Intent(app(), PsychicsBioActivity.class).putExtra("extIds", extId);
        PsychicsBioActivity a = Robolectric.buildActivity(PsychicsBioActivity.class, intent).setup().get();
        Session.await(() -> ((TextView) a.findViewById(R.id.tv_bio_name)).getText().length() > 0);
        // the user reads the profile a moment (CallHandler ignores taps within 1 s of SystemClock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /**
     * The phone button of the home list's cell that shows this name. Until its name is on the screen, the finger drags
     * what the home screen shows up, from its bottom to its top: the header above the list goes first, then the list.
     */
    static View phoneOfCell(Activity home, String name) {
        RecyclerView list = home.findViewById(R.id.Psychics_list);
        View content = home.findViewById(R.id.lay_psychic_main);
        View[] cell = new View[1];
        View[] before = new View[1];
        long[] since = new long[1];
        awaitTimed(() -> {
            awaitAnswers(); // an answer still to come redraws the cells
            android.graphics.Rect seen = new android.graphics.Rect();
            cell[0] = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(R.id.psychics_name);
                if (shown != null && name.contentEquals(shown.getText()) && shown.getGlobalVisibleRect(seen)) cell[0] = list.getChildAt(i);
            }
            // the user picks the cell once the list has settled: an answer that lands (the list, the statuses) redraws
            // every cell, so the cell must have stayed the same for a moment with nothing pending
            if (cell[0] != null && (cell[0] != before[0] || list.hasPendingAdapterUpdates() || list.isLayoutRequested())) {
                before[0] = list.hasPendingAdapterUpdates() || list.isLayoutRequested() ? null : cell[0];
                since[0] = System.currentTimeMillis();
                cell[0] = null;
                return false;
            }
            if (cell[0] != null && System.currentTimeMillis() - since[0] < 300) {
                return false;
            }
            if (cell[0] == null && list.getChildCount() > 1 && content.getGlobalVisibleRect(seen)) {
                View window = content.getRootView();
                float x = seen.centerX(), from = seen.bottom - 1, to = seen.top + 1;
                window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, from, 0));
                for (int k = 1; k <= 10; k++) {
                    window.dispatchTouchEvent(MotionEvent.obtain(0, k * 30, MotionEvent.ACTION_MOVE, x, from + (to - from) * k / 10, 0));
                }
                // the finger rests before it lifts, so the list doesn't fling on
                window.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_MOVE, x, to, 0));
                window.dispatchTouchEvent(MotionEvent.obtain(0, 710, MotionEvent.ACTION_UP, x, to, 0));
            }
            return cell[0] != null;
        });
        return cell[0].findViewById(R.id.phone_icon);
    }

    /** The intent of the next screen this one started, which must be of this type. */
    static Intent started(Activity from, Class<?> type) {
        awaitTimed(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void j15_requestCallbackAndJoinQueue() {
        int custId = Session.signIn();
        // Home loads the account (no phone on file); Esme is on a break: her phone button in the list asks for a callback number, then offers her callback queue.
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        awaitTimed(() -> seen("GET \\S+ /customers/" + custId + "/details.*"));
        // the user reads the list a moment (CallHandler ignores taps within 1 s of SystemClock's start), then taps the
        // phone button the list shows when the finger lands
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(phoneOfCell(a, "Esme"));
        awaitTimed(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogClass && ShadowDialog.getLatestDialog().isShowing());
        Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(text(phone.getWindow().getDecorView()).startsWith("Add phone number|We need your phone number to connect you.|"));
        ((EditText) phone.findViewById(R.id.edt_phone)).setText("3105550123");
        tap(phone.findViewById(R.id.btn_ok));
        awaitTimed(() -> ShadowDialog.getLatestDialog() != phone && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(seen("POST \\S+ /app/customers/" + custId + "/updateCallbackNumber.*"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(text(popup.getWindow().getDecorView()).contains("Esme is on a break"));
        tap(popup.findViewById(R.id.btn_call));

        AddedToQueueActivity queue = next(a, AddedToQueueActivity.class);
        Session.await(() -> text(queue.getWindow().getDecorView()).contains("callback queue"));
        assertTrue(text(queue.getWindow().getDecorView()).contains("You have been added to Esme\u2019s callback queue"));
        // the queue was empty, so the customer is first, and the screen says so
        TextView place = queue.findViewById(R.id.tv_place_in_q);
        Session.await(() -> place.getText().toString().equals("You are 1st in queue"));
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches("POST \\S+ /customers/\\d+/callbacks.*")));
    }

    @Test
    public void j16_bookThenCancelAppointment() {
        signInWithPhone();
        // Esme's schedule ($1/min, 20 minutes within the $50 balance): the user touches the time list and picks its first free time.
        PsychicsBioActivity a = pickEsmesFirstTime();

        AppointmentConfirmActivity confirm = next(a, AppointmentConfirmActivity.class);
        Session.await(() -> text(confirm.getWindow().getDecorView()).contains("You have scheduled an appointment"));
        assertTrue(text(confirm.getWindow().getDecorView()).contains("with Esme"));
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches("POST \\S+ /chat/customers/\\d+/appointments")));

        // Change the callback number: the dialog's title and field, then OK; the screen shows the new number.
        TextView number = confirm.findViewById(R.id.callbackno);
        awaitTimed(() -> number.getText().toString().equals("Callback number: (310) 555-0123"));
        tap(confirm.findViewById(R.id.change));
        Dialog change = ShadowDialog.getLatestDialog();
        assertTrue(text(change.getWindow().getDecorView()).startsWith("Change your callback number|"));
        tap(change.findViewById(R.id.userInputDialog));
        ((EditText) change.findViewById(R.id.userInputDialog)).setText("2125550199");
        tap(change.findViewById(R.id.btn_ok));
        awaitTimed(() -> number.getText().toString().equals("Callback number: (212) 555-0199") && shown(number));
        assertTrue(seen("PUT \\S+ /customers/\\d+/appointments/\\d+.*"));

        // Cancel, confirm: the stand-in drops it and the screen says so.
        tap(confirm.findViewById(R.id.cancelCallback));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnReopenId));
        awaitTimed(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("has been cancelled at your request"));
        assertTrue(BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches("DELETE \\S+ /customers/\\d+/appointments/\\d+.*")));
    }

    // ------------------------------------------------------------------ My Readings (J47-J51)

    /** Opens BaseActivity and taps the My Readings tab of its bottom bar. */
    public static MyReadingsFragment openMyReadings() {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ViewGroup bar = base.findViewById(R.id.layout_bottom_view);
        tap(bar.getChildAt(4));
        shadowOf(Looper.getMainLooper()).idle();
        return (MyReadingsFragment) base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Taps a tab of My Readings and returns its page. */
    public static <T extends Fragment> T tab(MyReadingsFragment readings, int index, Class<T> type) {
        View tabView = ((TabLayout) readings.getView().findViewById(R.id.tab_layout)).getTabAt(index).view;
        awaitTimed(tabView::isEnabled); // the tabs wait while a list loads
        tap(tabView);
        // the page slides in as the screen draws its frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = readings.getView().getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : readings.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The page's list once it holds this many rows. */
    public static RecyclerView list(Fragment page, int rows) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        awaitTimed(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The row at this position, scrolled to the top of the list as a user scrolls to read it. */
    public static View row(RecyclerView list, int position) {
        ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the positive button of the AppDialog on top. */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnReopenId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag across the view from its right edge to its left. */
    private static void swipeLeft(View v) {
        float y = v.getHeight() / 2f, right = v.getWidth() - 1;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, right - i * right / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, 0, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shown on the screen with a size, where the user reads it. */
    static boolean shown(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()) && v.getHeight() > 0;
    }

    /** A text of this view or within it that holds these words and is shown on the screen once scrolled to, as a user reads it. */
    static boolean reads(View v, String words) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(words)) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            return shown(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (reads(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean seen(String regex) {
        return BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches(regex));
    }

    @Test
    public void j47_viewAndCancelUpcomingReadings() {
        int custId = signInWithPhone();
        BackendStandIn.addCallback(custId, 1005);
        BackendStandIn.addAppointment(custId, 1005);
        RecyclerView list = list(tab(openMyReadings(), 0, UpcomingFragment.class), 2);
        View callback = row(list, 0);
        assertTrue(reads(callback, "Esme") && reads(callback, "Callback"));
        View appointment = row(list, 1);
        assertTrue(reads(appointment, "Appointment"));

        tap(appointment.findViewById(R.id.btn_cancel));
        confirm();
        awaitTimed(() -> reads(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your appointment with Esme has been cancelled at your request."));
        confirm();
        awaitTimed(() -> list.getAdapter().getItemCount() == 1);

        tap(row(list, 0).findViewById(R.id.btn_cancel));
        confirm();
        awaitTimed(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(seen("DELETE \\S+ /customers/" + custId + "/appointments/\\d+.*"));
        assertTrue(seen("DELETE \\S+ /customers/" + custId + "/callbacks/\\d+.*"));
    }

    @Test
    public void j48_pastReadingsTestimonialNotesTranscriptReconnect() {
        // $80 on account and no card: the balance pays
        int custId = Session.signIn("past@example.com", "Secret#123", 80);
        BackendStandIn.addReading(custId, 1005, 12);
        BackendStandIn.addChat(custId, 1001, "The cards favour a move.");
        MyReadingsFragment readings = openMyReadings();
        Activity base = readings.getActivity();
        RecyclerView list = list(tab(readings, 1, PastFragment.class), 2);

        // the newest first: the chat with Aurora shows its transcript, then, Aurora being free to chat, is offered again (live web chat)
        View chat = row(list, 0);
        assertTrue(text(chat).contains("Aurora"));
        tap(chat.findViewById(R.id.btn_seeReading));
        String transcript = started(base, WebChatHistoryActivity.class).getStringExtra("WebUrl");
        assertTrue(transcript, transcript.contains("pid=1001") && transcript.contains("ishistorymode=true"));
        tap(row(list, 0).findViewById(R.id.img_cta));
        assertTrue(started(base, WeChatActivity.class).getStringExtra("WebUrl").startsWith("https://chat.readings.example/"));

        // the 12-minute call with Esme: keep notes (its testimonial button is J51's path)
        tap(row(list, 1).findViewById(R.id.notes_unfilled));
        MyNotesActivity notes = next(base, MyNotesActivity.class);
        assertEquals(1005, notes.getIntent().getIntExtra("extid", 0));
        RecyclerView noted = notes.findViewById(R.id.list_my_readings_notes); // the user waits for the notes to load
        awaitTimed(() -> noted.getAdapter() != null && noted.getAdapter().getItemCount() == 1);
        tap(notes.findViewById(R.id.general_notes_plus));
        ((EditText) notes.findViewById(R.id.edit_general_notes)).setText("Esme saw the move too.");
        tap(notes.findViewById(R.id.general_notes_plus)); // folding the note saves it
        awaitTimed(() -> seen("POST \\S+ /customer/notes/add"));
        tap(notes.findViewById(R.id.imgbtn_back));

        // My Readings again: the Past list shows both readings
        RecyclerView again = list(tab(openMyReadings(), 1, PastFragment.class), 2);
        View first = row(again, 0);
        assertTrue(reads(first, "Aurora"));
        View second = row(again, 1);
        assertTrue(reads(second, "Esme"));
        // and what it cost: its 12 minutes at the per-minute price the row shows
        double rate = Double.parseDouble(((TextView) second.findViewById(R.id.tv_Price)).getText().toString().replaceAll("[^0-9.]", ""));
        assertTrue(reads(second, String.format("12 mins - $%.2f", 12 * rate)));
    }

    @Test
    public void j49_chatHistoryBrowseEmailDelete() {
        int custId = signInWithPhone();
        BackendStandIn.addChat(custId, 1001, "The cards favour a move.");
        BackendStandIn.addChat(custId, 1006, "Trust the timing.");
        MyReadingsFragment readings = openMyReadings();
        Activity base = readings.getActivity();
        RecyclerView list = list(tab(readings, 2, ChatHistoryFragment.class), 2);
        shadowOf(base).clearNextStartedActivities(); // the prompt to rate the new readings (J51)

        View flint = row(list, 0);
        assertTrue(text(flint), text(flint).contains("Trust the timing.") && text(flint).contains("Flint"));
        tap(flint.findViewById(R.id.list_item));
        assertEquals("Flint", started(base, WebChatHistoryActivity.class).getStringExtra("mPsychicName"));

        tap(row(list, 0).findViewById(R.id.btn_email_transscript));
        Dialog send = ShadowDialog.getLatestDialog();
        assertTrue(text(send.getWindow().getDecorView()).contains("Psychic Flint"));
        tap(send.findViewById(R.id.tv_send));
        awaitTimed(() -> text(row(list, 0)).contains("Transcript last emailed to customer@example.com"));

        swipeLeft(row(list, 1).findViewById(R.id.swipe)); // the row slides aside to show Delete
        tap(row(list, 1).findViewById(R.id.delete));
        awaitTimed(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(seen("DELETE \\S+ /chat/message/archive\\?custId=" + custId + "&extId=1001"));
    }

    /** My Notes on Esme, opened as the Past list's notes button opens it. */
    private static MyNotesActivity notesOnEsme(int rows) {
        Intent intent = new Intent(app(), MyNotesActivity.class).putExtra("extid", 1005).putExtra("lineName", "Esme")
                .putExtra("isFromMyReading", true).putExtra("screen", "past_reading").putExtra("date", "/Date(" + LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + "-0000)/");
        MyNotesActivity notes = Robolectric.buildActivity(MyNotesActivity.class, intent).setup().get();
        RecyclerView readings = notes.findViewById(R.id.list_my_readings_notes);
        awaitTimed(() -> readings.getAdapter() != null && readings.getAdapter().getItemCount() == rows);
        return notes;
    }

    /** A reading with Esme, then My Notes on her with a general note typed in its opened field. */
    private static MyNotesActivity generalNoteTyped() {
        int custId = signInWithPhone();
        BackendStandIn.addReading(custId, 1005, 12);
        MyNotesActivity notes = notesOnEsme(1);
        tap(notes.findViewById(R.id.general_notes_plus));
        ((EditText) notes.findViewById(R.id.edit_general_notes)).setText("Esme saw the new job coming.");
        return notes;
    }

    @Test
    public void j50_notesAboutAPsychic() {
        MyNotesActivity notes = generalNoteTyped();
        tap(notes.findViewById(R.id.general_notes_plus)); // folding the note saves it
        awaitTimed(() -> seen("POST \\S+ /customer/notes/add"));

        MyNotesActivity again = notesOnEsme(1); // the folded general note reads the saved note on the screen
        TextView general = again.findViewById(R.id.general_notes_title);
        awaitTimed(() -> general.getText().toString().equals("Esme saw the new job coming.") && shown(general));
    }

    /** Readings with Esme, a note kept on each and a general note on her. Returns the request that lists them all. */
    private static MyNotestRequestModel notesKept(int custId, int readings) {
        for (int i = 0; i < readings; i++) {
            BackendStandIn.addReading(custId, 1005, 12);
        }
        MyNotestRequestModel all = new MyNotestRequestModel();
        all.customerID = String.valueOf(custId);
        all.extId = 1005;
        all.PageSize = 20;
        for (MyNotesResponse.ReadingNotes r : Session.<MyNotesResponse>answer(l -> GetMyNotesListRequest.getInstance().send(app(), all, l)).readingNotes) {
            Session.<AddNotesResponseModel>answer(l -> AddNotesRequest.getInstance().send(app(), new AddNotesRequestModel(all.customerID, 1005, 0, "Noted.", 0, r.callrecId, "57"), l));
        }
        Session.<AddNotesResponseModel>answer(l -> AddNotesRequest.getInstance().send(app(), new AddNotesRequestModel(all.customerID, 1005, 0, "Esme is kind.", 0, 0, "57"), l));
        return all;
    }

    @Test
    public void j50_seeMoreKeepsNotesBeingTyped() {
        notesKept(signInWithPhone(), 11); // more notes than a page, so My Notes offers See More
        MyNotesActivity notes = notesOnEsme(10);
        RecyclerView noted = notes.findViewById(R.id.list_my_readings_notes);
        EditText reading = noted.getChildAt(0).findViewById(R.id.et_reading_notes);
        reading.setText("Noted: a calm call.");
        tap(notes.findViewById(R.id.general_notes_plus));
        EditText general = notes.findViewById(R.id.edit_general_notes);
        general.setText("Esme is kind and exact.");
        tap(notes.findViewById(R.id.tv_loadmore)); // before the auto-save
        awaitTimed(() -> noted.getAdapter().getItemCount() == 11);
        assertEquals("Esme is kind and exact.", general.getText().toString());
        assertEquals("Noted: a calm call.", ((EditText) noted.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_reading_notes)).getText().toString());
    }

    @Test
    public void j50_readingNotesKeepTheirOwnText() {
        MyNotestRequestModel all = notesKept(signInWithPhone(), 2);
        notesOnEsme(2); // both of today's readings open, as the Past row's date is theirs
        awaitAnswers();
        for (MyNotesResponse.ReadingNotes r : Session.<MyNotesResponse>answer(l -> GetMyNotesListRequest.getInstance().send(app(), all, l)).readingNotes) {
            assertEquals("Noted.", r.readingNote);
        }
    }

    @Test
    public void j50_generalNoteTypedBeforeAReadingNoteIsSaved() {
        MyNotesActivity notes = generalNoteTyped();
        EditText reading = ((RecyclerView) notes.findViewById(R.id.list_my_readings_notes)).getChildAt(0).findViewById(R.id.et_reading_notes);
        reading.setText("A"); // typed on in a reading note, before the general note's auto-save
        reading.setText("A calm call.");
        tap(notes.findViewById(R.id.imgbtn_back));

        TextView general = notesOnEsme(1).findViewById(R.id.general_notes_title);
        awaitTimed(() -> general.getText().toString().equals("Esme saw the new job coming."));
    }

    @Test
    public void j51_rateAReadingAndWriteATestimonial() {
        int custId = signInWithPhone();
        BackendStandIn.addReading(custId, 1005, 12);
        // My Readings' own rating prompt opens with startActivityIfNeeded, which Robolectric does not record:
        // the user rates the reading from its row in the Past list.
        MyReadingsFragment readings = openMyReadings();
        RecyclerView past = list(tab(readings, 1, PastFragment.class), 1);
        tap(row(past, 0).findViewById(R.id.btn_add_testimonial));
        AddTestimonialActivity rate = next(readings.getActivity(), AddTestimonialActivity.class);
        assertTrue(text(rate.getWindow().getDecorView()), reads(rate.getWindow().getDecorView(), "Psychic Esme?"));
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(5);
        ((EditText) rate.findViewById(R.id.et_testimonial_text)).setText("Esme was kind, clear and spot on about my new job.");
        tap(rate.findViewById(R.id.btn_submit));
        awaitTimed(rate::isFinishing);

        RecyclerView again = list(tab(openMyReadings(), 1, PastFragment.class), 1);
        assertTrue(reads(row(again, 0), "Testimonial\nSubmitted"));
    }
}
