/*
 * Delivers a Firebase data message straight to MyFirebaseMessagingService and checks the
 * notification it posts, including the intent saved in its PendingIntent. That intent is then used
 * to build BaseActivity, which should go on to NotificationMainActivity with DORIAN's note thread
 * and the note shown. It reuses DORIAN, opened() and posted() from NotificationJobsTest, and
 * BackendStandIn supplies the note's id and the thread's contents.
 */
package com.jalneno.customerapp.jobs;

import static com.jalneno.customerapp.jobs.NotificationJobsTest.DORIAN;
import static com.jalneno.customerapp.jobs.NotificationJobsTest.opened;
import static com.jalneno.customerapp.jobs.NotificationJobsTest.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.notifications.MyFirebaseMessagingService;
import com.jalneno.customerapp.notifications.NotificationMainActivity;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;
import com.jalneno.customerapp.twilio_utils.TwilioApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;

/**
 * J4's push, in its own JVM: the push's refresh broadcast goes through LocalBroadcastManager, a process-wide
 * singleton that still holds the note screens of earlier tests (each with its own, by then unknown, tokens).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPushJobsTest {
    /**
     * Puts BackendStandIn in place around the test, as in the other job tests.
     */
    @Rule public StandInRule standIn = new StandInRule();

    @Test
    public void j4_receivePushAndOpenIt() {
        int cust = Session.signIn();
        BackendStandIn.addReading(cust, DORIAN, 10); // Dorian, offline, takes notes from a customer he has read for
        Map<String, String> data = new HashMap<>();
        data.put("type", "PsychicNotification");
        // psychicNote returns the id of the seeded note, which the push carries as pCComHistoryId.
        data.put("pCComHistoryId", String.valueOf(BackendStandIn.psychicNote(cust, DORIAN, "A note from your psychic")));
        data.put("extId", String.valueOf(DORIAN));
        data.put("alert", "A note from your psychic");
        // Only create() is run, since the test calls the message handler itself instead of going
        // through Firebase.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The sender address only satisfies RemoteMessage.Builder; the service reads the data map.
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm").setData(data).build());

        List<Notification> posted = posted();
        assertEquals(1, posted.size());
        assertEquals("Psychic Readings", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("A note from your psychic", shadowOf(posted.get(0)).getContentText());
        // getSavedIntent gives the Intent that the PendingIntent would start, without firing it.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(BaseActivity.class.getName(), open.getComponent().getClassName());
        // deeplinkId is how BaseActivity knows to go on to the notes rather than stay on home.
        assertEquals("PsychicNotification", open.getStringExtra("deeplinkId"));
        TwilioApplication.FcmToken = "device-token"; // fetched at app start on a device
        // it opens Dorian's notes with the note, and doesn't say he opts out of notes
        NotificationMainActivity a = opened(Robolectric.buildActivity(BaseActivity.class, open).setup().get());
        // Exactly one row, since DORIAN has only the one note that the push announced.
        Session.await(() -> a.findViewById(R.id.rv_messsage_list) != null && ((RecyclerView) a.findViewById(R.id.rv_messsage_list)).getChildCount() == 1);
        assertTrue(ReadingsJobsTest.text(((RecyclerView) a.findViewById(R.id.rv_messsage_list)).getChildAt(0)).contains("A note from your psychic"));
        // A psychic who has read for the customer takes notes, so the limit line must not carry
        // the opt-out wording.
        assertFalse(((TextView) a.findViewById(R.id.tv_max_limit)).getText().toString().contains("opting out"));
    }
}
