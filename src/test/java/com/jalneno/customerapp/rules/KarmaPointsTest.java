/*
 * Drives the karma redeem screens through a running BaseActivity against BackendStandIn. member
 * signs a customer in, marks them as a karma member with a given balance and starts the activity.
 * The tests then open either the dashboard's redeem section or AddKarmaRewardsFragment. Each value
 * is typed into the live field and the resulting view text is read back, so the assertions cover
 * both the point rules and what the screens show. The main looper is idled after clicks and editor
 * actions so that posted updates have run before anything is read.
 */
package com.jalneno.customerapp.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.BaseActivity;
import com.jalneno.customerapp.fragments.AddKarmaRewardsFragment;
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

/**
 * The two point-to-dollar rules: the dashboard's redeem section (steps of 25 points = $1, typed values
 * rounded up, capped by the balance) and the older AddKarmaRewardsFragment (200 points minimum = $5,
 * then $1 per 20 points, multiples of 20 only).
 */
@RunWith(RobolectricTestRunner.class)
public class KarmaPointsTest {
    @Rule public StandInRule standIn = new StandInRule();

    private BaseActivity activity;

    /**
     * Group, membership and balance are all set before the activity is built, so it starts with
     * them in place.
     */
    private void member(int points) {
        int custId = Session.signIn();
        TwilioApplication.FcmToken = "push-token";
        SharedPreference prefs = new SharedPreference(RuntimeEnvironment.getApplication());
        prefs.setCustGroup(1);
        prefs.setIsKarmaMember(true);
        BackendStandIn.karmaMember(custId, points);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Opens the dashboard's redeem section once the dashboard has loaded the customer's points. */
    private View redeemSection(int points) {
        member(points);
        ((ViewGroup) activity.findViewById(R.id.layout_bottom_view)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // idle runs what is already posted, and idleFor also runs posts delayed by up to 1.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        TextView shownPoints = dashboard.getView().findViewById(R.id.tv_kr_reward_point);
        // The balance arrives from the backend later. Waiting until the shown text reads "<points>
        // pts" makes sure the redeem section opens with the balance its cap depends on.
        Session.await(() -> shownPoints.getText().toString().equals(points + " pts"));
        dashboard.getView().findViewById(R.id.lay_redeem_points_block).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The section lives in a child fragment of the dashboard, inside the redeem container.
        return dashboard.getChildFragmentManager().findFragmentById(R.id.redeem_pointscontentContainer).getView();
    }

    /** Types points into the redeem field and presses Done; returns "points=$dollars". */
    private static String type(View section, String points) {
        TextView field = section.findViewById(R.id.tv_reedem_point);
        field.setText(points);
        // The Done action is what applies the rounding here. The field is read after it, so the
        // returned points are the adjusted value.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        return field.getText() + "=$" + ((TextView) section.findViewById(R.id.tv_redeem_count)).getText();
    }

    @Test
    public void dashboardRedeemRoundsTypedPointsToSteps() {
        View section = redeemSection(130);
        // With 130 points: 125 is five steps of 25, giving $5. 40 rounds up to 50, giving $2, and
        // 10 rounds up to 25, giving $1. 400 is over the balance and drops to 125, the largest
        // step within 130, giving $5 and showing the over-maximum message.
        assertEquals("125=$5", type(section, "125"));
        assertEquals("50=$2", type(section, "40"));
        assertEquals("25=$1", type(section, "10"));
        assertEquals("125=$5", type(section, "400"));
        assertEquals(activity.getString(R.string.kr_reedem_not_point_max), ((TextView) section.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void dashboardRedeemRefusesTooFewPoints() {
        View section = redeemSection(20);
        // 20 points is less than one 25-point step. The button is disabled, the not-enough notice
        // shows, and the field holds the whole balance.
        assertFalse(section.findViewById(R.id.btn_redeem).isEnabled());
        assertEquals(View.VISIBLE, section.findViewById(R.id.kr_notpoint).getVisibility());
        assertEquals("20", ((TextView) section.findViewById(R.id.tv_reedem_point)).getText().toString());
    }

    @Test
    public void olderRedeemScreenUsesTwoHundredPointMinimum() {
        member(300);
        AddKarmaRewardsFragment fragment = AddKarmaRewardsFragment.newInstance();
        activity.replaceFragment(fragment, "Karma Rewards");
        shadowOf(Looper.getMainLooper()).idle();
        TextView balance = fragment.getView().findViewById(R.id.tv_points);
        // Waits until the fragment has loaded the 300-point balance before typing.
        Session.await(() -> balance.getText().toString().startsWith("300 "));
        TextView field = fragment.getView().findViewById(R.id.et_redeem_point);
        TextView dollars = fragment.getView().findViewById(R.id.tv_us_dollers);
        TextView error = fragment.getView().findViewById(R.id.tv_error_redeem);
        View redeem = fragment.getView().findViewById(R.id.btn_redeem_now);
        String us = " " + activity.getString(R.string.us_dollars);

        // No Done action here, because this field reacts to every text change.
        field.setText("200");
        // 200 points is the $5 minimum, and 260 gives 5 + (260 − 200) / 20 = 5 + 3 = $8.
        assertEquals(" $5" + us, dollars.getText().toString());
        field.setText("260");
        assertEquals(" $8" + us, dollars.getText().toString());
        assertTrue(redeem.isEnabled());
        // 180 is under the 200 minimum. 250 is over it but not a multiple of 20. 320 passes both
        // tests but exceeds the 300 balance, which also disables the button.
        field.setText("180");
        assertEquals(activity.getString(R.string.minimum_points_error), error.getText().toString());
        field.setText("250");
        assertEquals(activity.getString(R.string.amount_multiple_of_twenty_error), error.getText().toString());
        field.setText("320");
        assertEquals(activity.getString(R.string.amount_exceeds_error), error.getText().toString());
        assertFalse(redeem.isEnabled());
    }
}
