/*
 * Robolectric tests that drive the real customer screens from home through a psychic's profile
 * into chat, SMS and the app-feedback flow, while BackendStandIn logs every request and message.
 * Each test signs in, builds the first activity, follows each started screen with next(...) and
 * waits with awaitTimed until the asynchronous answers have landed. The assertions check the
 * visible views and also the request log, the message store or the outbox. The helpers fromHome
 * and smsScreen hold the waits a screen needs before a tap has any effect.
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.testing.Session.tap;
import static com.jalneno.customerapp.jobs.ReadingsJobsTest.app;
import static com.jalneno.customerapp.jobs.ReadingsJobsTest.bio;
import static com.jalneno.customerapp.jobs.ReadingsJobsTest.next;
import static com.jalneno.customerapp.jobs.ReadingsJobsTest.signInWithPhone;
import static com.jalneno.customerapp.jobs.ReadingsJobsTest.text;
import static com.jalneno.customerapp.testing.Session.awaitTimed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import androidx.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.activities.ChatActivity;
import com.jalneno.customerapp.activities.PsychicsBioActivity;
import com.jalneno.customerapp.activities.RateFeedBackActivity;
import com.jalneno.customerapp.activities.RatingFeedbackActivity;
import com.jalneno.customerapp.activities.SendMessageActivity;
import com.jalneno.customerapp.activities.WeChatActivity;
import com.jalneno.customerapp.adapters.PsychicListAdapter;
import com.jalneno.customerapp.fragments.PsychicsListFragment;
import com.jalneno.customerapp.models.SendMessageViewModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.testing.InstalledApp;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.BackendStandIn;

/** Contacting a psychic and the app's makers, jobs J17, J18 and J52, driven through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Runs before every test, so the app is started before any activity is built.
     */
    @Before
    public void startFacebookProvider() {
        InstalledApp.start();
    }

    /**
     * String.matches must match the whole logged line, so a pattern like "POST \\S+ /chat/reserve"
     * uses \\S+ for the host part and needs a trailing ".*" when a query string follows, as the
     * allowance check below has.
     */
    private static boolean requested(String regex) {
        return BackendStandIn.REQUESTS.stream().anyMatch(r -> r.matches(regex));
    }

    /** Home as the app starts (its version answer sets the chat and message flows), then the psychic's row opens the profile. */
    private static PsychicsBioActivity fromHome(String name) {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Both conditions are needed because the row is found by lineName below: if the name were
        // not yet listed, indexOf would give -1 and no row could be scrolled to.
        awaitTimed(() -> requested("GET \\S+ /chat/version") && PsychicListAdapter.psychicListResponseModel.stream().anyMatch(p -> name.equals(p.lineName)));
        PsychicsListFragment home = (PsychicsListFragment) base.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Takes the index of the first psychic with this lineName in the adapter's static list, so
        // if the name appears twice the earlier row is used.
        int position = PsychicListAdapter.psychicListResponseModel.stream().map(p -> p.lineName).collect(Collectors.toList()).indexOf(name);
        // The row must be laid out before it can be tapped, because
        // findViewHolderForAdapterPosition returns null for a position that has no bound view.
        home.recyclerView.scrollToPosition(position);
        awaitTimed(() -> home.recyclerView.findViewHolderForAdapterPosition(position) != null);
        Session.awaitAnswers(); // the cell is looked up once the list has its answers (they redraw it)
        tap(home.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardview1));
        PsychicsBioActivity bio = next(base, PsychicsBioActivity.class);
        // Comparing the bio name confirms that the profile on screen belongs to the tapped
        // psychic, and is not just an empty screen.
        awaitTimed(() -> name.contentEquals(((TextView) bio.findViewById(R.id.tv_bio_name)).getText()));
        return bio;
    }

    /** The SMS screen once it holds the psychic and the number on file, when "Begin" sends (earlier taps do nothing). */
    private static SendMessageActivity smsScreen(Activity from) {
        SendMessageActivity sms = next(from, SendMessageActivity.class);
        // ViewModelProviders.of scoped to the activity returns the same view model the screen
        // itself uses, so getPsychic shows whether the screen has loaded its psychic yet.
        SendMessageViewModel screen = ViewModelProviders.of(sms).get(SendMessageViewModel.class);
        awaitTimed(() -> sms.findViewById(R.id.lay_btn_begin_block).isShown() && sms.findViewById(R.id.phone_spinner).isShown()
                && screen.getPsychic(sms, "").getValue() != null && requested("GET \\S+ /chat/allowance.*"));
        // the user reads the screen once the balance check that shows Begin has answered
        Session.awaitAnswers();
        return sms;
    }

    /** The text message the stand-in holds went from the number on file. */
    private static boolean textedFromNumberOnFile(int custId) {
        // Only messages with requestType "sms" and this exact phone string count, so the same
        // number stored in another format would not match.
        return BackendStandIn.messages(custId).stream().anyMatch(m -> "sms".equals(m.get("requestType")) && "+13105550123".equals(m.get("phoneNumber")));
    }

    private static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog exists or the latest one is closed, so callers
        // can wait on isEmpty() and compare text without a null check.
        return d == null || !d.isShowing() ? "" : text(d.getWindow().getDecorView());
    }

    @Test
    public void j17_startChatFromBio() {
        signInWithPhone();
        // Aurora is available: the chat button reserves a chat, starts it and opens the chat page.
        PsychicsBioActivity a = fromHome("Aurora");
        tap(a.findViewById(R.id.btn_bio_chat));

        WeChatActivity chat = next(a, WeChatActivity.class);
        String url = shadowOf((WebView) chat.findViewById(R.id.Web_Chat_view)).getLastLoadedUrl();
        // The chat page URL must start at CHAT_HOST's ChatFrame with a chat id beginning "CH", and
        // it must carry a bearer token further on.
        assertTrue(url, url.startsWith("https://" + BackendStandIn.CHAT_HOST + "/ChatFrame?chatId=CH"));
        assertTrue(url, url.contains("&BearerToken="));
        assertTrue(requested("POST \\S+ /chat/reserve"));
        assertTrue(requested("POST \\S+ /chat/start"));
    }

    @Test
    public void j17_chatShortOfFundsOffersTopUp() {
        Session.signIn("short@example.com", "Secret#123", 2);
        // This is set before fromHome builds home, so the screens read customer group 2 from the
        // start.
        new SharedPreference(app()).setCustGroup(2);
        // $2 does not buy a minute with Aurora ($3.99): the reservation is refused for funds and the top-up is offered.
        PsychicsBioActivity a = fromHome("Aurora");
        tap(a.findViewById(R.id.btn_bio_chat));
        // Waits for both the reserve request and a showing dialog, so the assertion below reads
        // the answer to this reservation.
        awaitTimed(() -> requested("POST \\S+ /chat/reserve") && !latestDialogText().isEmpty());
        assertTrue(latestDialogText(), latestDialogText().contains("You must add funds to your account balance for this reading."));
        // A refused reservation must stop the flow before the chat is started.
        assertFalse(requested("POST \\S+ /chat/start"));
    }

    @Test
    public void j17_leaveOfflineMessageFromChat() {
        int custId = signInWithPhone();
        // Esme is on a break: the chat button opens the chat screen offering an offline message, which goes by SMS.
        PsychicsBioActivity a = fromHome("Esme");
        tap(a.findViewById(R.id.btn_bio_chat));
        ChatActivity chat = next(a, ChatActivity.class);
        // The text field stays disabled for an offline psychic, so the tap below goes to the block
        // that surrounds it.
        assertFalse(((EditText) chat.findViewById(R.id.edt_chat)).isEnabled());

        tap(chat.findViewById(R.id.lay_edit_box_block));
        SendMessageActivity sms = smsScreen(chat);
        tap(sms.findViewById(R.id.lay_btn_begin_block));
        TextView received = sms.findViewById(R.id.txt_recieved_sms);
        awaitTimed(() -> received.getText().toString().contains("reply with your question for Esme"));
        assertTrue(textedFromNumberOnFile(custId));
        // Proves the offline message went by SMS alone, with no chat reserved on the way.
        assertFalse(requested("POST \\S+ /chat/reserve"));
    }

    @Test
    public void j18_textPsychic() {
        int custId = signInWithPhone();
        // Aurora takes direct messages: the bio's message button opens the SMS screen with the number on file.
        PsychicsBioActivity a = bio("1001");
        tap(a.findViewById(R.id.btn_bio_message));
        SendMessageActivity sms = smsScreen(a);
        View begin = sms.findViewById(R.id.lay_btn_begin_block);

        // a new number left empty is refused
        tap(sms.findViewById(R.id.btn_add_new));
        EditText phone = sms.findViewById(R.id.edt_phone);
        // Pressing Done on the empty field runs the screen's check; idle then runs the posted work
        // that shows the dialog.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialogText(), latestDialogText().contains("Please enter the phone number you want to text from."));
        // The dialog is dismissed so latestDialogText no longer sees it in the steps that follow.
        ShadowDialog.getLatestDialog().dismiss();

        // a second number, added as a user does, is saved as the primary one and listed first
        tap(sms.findViewById(R.id.btn_add_new));
        phone.setText("3105550199");
        tap(sms.findViewById(R.id.btn_done));
        Spinner numbers = sms.findViewById(R.id.phone_spinner);
        // Two entries: the number on file plus the one just added.
        awaitTimed(() -> numbers.getCount() == 2);

        // the user opens the saved numbers and picks the second, the number on file: the psychic's SMS line
        // is shown and the stand-in has the message from that number
        tap(numbers);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) NotificationJobsTest.latestPopupContent();
        // Row 1 is the second entry, and it must show the number on file, +13105550123, in dashed
        // form.
        assertEquals("310-555-0123", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_spin_item)).getText().toString());
        tap(rows.getChildAt(1));
        // begin is the same Begin block looked up earlier; only the picked number has changed.
        tap(begin);
        TextView received = sms.findViewById(R.id.txt_recieved_sms);
        awaitTimed(() -> received.getText().toString().contains("reply with your question for Aurora"));
        assertTrue(received.getText().toString(), received.getText().toString().contains("+1 (555) 000-1001"));
        assertTrue(textedFromNumberOnFile(custId));
    }

    @Test
    public void j52_sendAppFeedback() {
        Session.signIn();
        // The push token is set before home is built, because home is created from the deep link
        // just below.
        TwilioApplication.FcmToken = "fcm-token";
        // the rate-us link opens home, which hands over to the rating screen
        Intent link = new Intent(app(), BaseActivity.class).putExtra("isfromRateusDeeplink", true);
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, link).setup().get();
        RateFeedBackActivity rate = next(base, RateFeedBackActivity.class);

        // "could be better": an empty feedback record is made, then the written feedback goes with its id
        tap(rate.findViewById(R.id.btn_better));
        RatingFeedbackActivity feedback = next(rate, RatingFeedbackActivity.class);
        // Defaults to 0 when the extra is missing, and the outbox check below would then expect id
        // 0.
        int id = feedback.getIntent().getIntExtra("chatAppFeedbackId", 0);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("More evening psychics, please.");
        tap(feedback.findViewById(R.id.btn_feedback_submit));
        awaitTimed(() -> feedback.findViewById(R.id.tv_feedback_thanks).getVisibility() == View.VISIBLE);
        // List.of makes the check exact: the outbox must hold this one feedback entry and nothing
        // else.
        assertEquals(List.of(Map.of("type", "appFeedback", "id", id, "text", "More evening psychics, please.")), BackendStandIn.outbox());

        // back from the rating screen returns home (home finished itself when it opened it)
        rate.onBackPressed();
        // The rating screen is expected to start home itself on back, because home is no longer
        // there to return to.
        assertEquals(BaseActivity.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
    }
}
