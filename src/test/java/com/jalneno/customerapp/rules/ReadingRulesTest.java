/*
 * Checks two My Readings rules through the real screens and BackendStandIn. In the past list,
 * readings shorter than the eligible length show a notice instead of the add-testimonial button.
 * AddTestimonialActivity enables submit only when there are stars and the text is either empty or
 * at least 30 characters. The list helpers come from ReadingsJobsTest, so these tests open My
 * Readings, switch tabs and wait for rows the same way that class does.
 */
package com.jalneno.customerapp.rules;

import static com.jalneno.customerapp.jobs.ReadingsJobsTest.list;
import static com.jalneno.customerapp.jobs.ReadingsJobsTest.openMyReadings;
import static com.jalneno.customerapp.jobs.ReadingsJobsTest.row;
import static com.jalneno.customerapp.jobs.ReadingsJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jalneno.customerapp.R;
import com.jalneno.customerapp.activities.AddTestimonialActivity;
import com.jalneno.customerapp.fragments.PastFragment;
import com.jalneno.customerapp.testing.Session;
import com.jalneno.customerapp.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.BackendStandIn;

/** Rules of My Readings: which past readings may get a testimonial, and when a rating can be sent. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Tab index 1 must hold a PastFragment, and the list is returned once it shows the given
     * number of rows.
     */
    private static RecyclerView pastList(int rows) {
        return list(tab(openMyReadings(), 1, PastFragment.class), rows);
    }

    @Test
    public void testimonialOnlyForReadingsOfAtLeastTheEligibleMinutes() {
        int custId = Session.signIn();
        BackendStandIn.addReading(custId, 1005, 4);
        BackendStandIn.addReading(custId, 1001, 5); // the stand-in's threshold is 5 minutes
        RecyclerView list = pastList(2);
        // Row 0 holds the 5-minute reading and row 1 the 4-minute one, even though the 4-minute
        // reading was added first. Exactly 5 minutes qualifies, so the threshold is inclusive.
        View five = row(list, 0);
        assertEquals(View.VISIBLE, five.findViewById(R.id.btn_add_testimonial).getVisibility());
        assertEquals(View.GONE, five.findViewById(R.id.ll_less_reading).getVisibility());
        View four = row(list, 1);
        assertEquals(View.GONE, four.findViewById(R.id.btn_add_testimonial).getVisibility());
        assertEquals(View.VISIBLE, four.findViewById(R.id.ll_less_reading).getVisibility());
    }

    @Test
    public void ratingNeedsStarsAndNoneOrThirtyCharactersOfText() {
        Session.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTestimonialActivity.class)
                .putExtra(AddTestimonialActivity.TAG_PSYCHIC_NAME, "Esme").putExtra(AddTestimonialActivity.TAG_RESERVATION_ID, 7)
                .putExtra(AddTestimonialActivity.TAG_IS_FROMPSYCHICLIST, true);
        AddTestimonialActivity rate = Robolectric.buildActivity(AddTestimonialActivity.class, intent).setup().get();
        View submit = rate.findViewById(R.id.btn_submit);
        RatingBar stars = rate.findViewById(R.id.rating);
        EditText text = rate.findViewById(R.id.et_testimonial_text);

        // Four stars with no text is enough to enable submit.
        stars.setRating(4);
        assertTrue("stars alone", submit.isEnabled());
        // This text is 23 characters and disables submit. The next one is 48 characters and
        // enables it again. A rating of 0 then disables submit whatever the text is.
        text.setText("Too short to be useful.");
        assertFalse("under 30 characters", submit.isEnabled());
        text.setText("Long enough to tell others how the reading went.");
        assertTrue("30 characters or more", submit.isEnabled());
        stars.setRating(0);
        assertFalse("no stars", submit.isEnabled());
    }
}
