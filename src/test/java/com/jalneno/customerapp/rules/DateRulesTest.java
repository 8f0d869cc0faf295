/*
 * Tests the date logic behind the card screens and lists. It covers the expiry label
 * CreditCardExpiration builds for one card in a list and the 30-day re-check window
 * ExpDateValidator keeps in SharedPreference. It also covers the JSON-date and pattern conversions
 * of DateUtils and DateDisplayUtils, and DateUtils' count of days since a date. saveZone and
 * restoreZone wrap every test, so a default time zone set by one test never leaks into the next.
 * The re-check test works on the real preference store, so each step depends on what the step
 * before it saved.
 */
package com.jalneno.customerapp.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalneno.customerapp.models.response_model.PaySettingResponseModel;
import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.CreditCardExpiration;
import com.jalneno.customerapp.utils.DateDisplayUtils;
import com.jalneno.customerapp.utils.DateUtils;
import com.jalneno.customerapp.utils.ExpDateValidator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** Card expiry labels, the 30-day card re-check window, and the date helpers the lists and forms show. */
@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {
    /**
     * Holds the default zone from before the test, because jsonDatesAndFormats and daysSinceDate
     * overwrite it.
     */
    private TimeZone savedZone;

    @Before
    public void saveZone() {
        savedZone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private static PaySettingResponseModel.CardsResultsBean card(int month, int year, boolean primary) {
        PaySettingResponseModel.CardsResultsBean card = new PaySettingResponseModel.CardsResultsBean();
        card.expirationMonth = month;
        card.expirationYear = year;
        card.isPrimary = primary;
        return card;
    }

    /**
     * An already-expired card sits at index 0 and the label is asked for index 1. The result can
     * therefore only come from the card under test, which also checks that the index is honoured.
     */
    private static String label(PaySettingResponseModel.CardsResultsBean card) {
        List<PaySettingResponseModel.CardsResultsBean> cards = new ArrayList<>();
        cards.add(card(1, 2000, false));
        cards.add(card);
        return new CreditCardExpiration().getCardExpirationText(1, cards);
    }

    @Test
    public void cardExpiryLabel() {
        // Expected labels are built from the current clock so the test holds in any month. The +1
        // is needed because Calendar.MONTH counts from zero.
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        int year = now.get(Calendar.YEAR);
        // Calendar.add also rolls the year, so in January lastMonth becomes December of the year
        // before.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);

        assertEquals("Expired", label(card(12, year - 1, true)));
        assertEquals("Expired", label(card(lastMonth.get(Calendar.MONTH) + 1, lastMonth.get(Calendar.YEAR), false)));
        // a card is still good in its expiry month
        assertEquals("Default", label(card(month, year, true)));
        assertEquals("", label(card(month, year, false)));
        assertEquals("Default", label(card(1, year + 1, true)));
        assertEquals("", label(card(1, year + 1, false)));
        // An empty list or a null list with index 0 gives "" rather than an exception.
        assertEquals("", new CreditCardExpiration().getCardExpirationText(0, new ArrayList<>()));
        assertEquals("", new CreditCardExpiration().getCardExpirationText(0, null));
    }

    @Test
    public void cardRecheckWindowOf30Days() {
        SharedPreference preferences = new SharedPreference(RuntimeEnvironment.getApplication());
        ExpDateValidator validator = new ExpDateValidator(RuntimeEnvironment.getApplication());
        // This is the pattern the saved value is read back with. Only its first 10 characters, the
        // MM/dd/yyyy part, are compared, so seconds passing between save and check do not matter.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy h:mm:ss aa");

        // nothing saved yet, or garbage saved: no re-check
        assertFalse(validator.isUpdateExpDate());
        // An unparseable saved value counts as no window instead of throwing.
        preferences.setExpDate("not a date");
        assertFalse(validator.isUpdateExpDate());

        // a first check saves now + 30 days; the window is then still open
        preferences.setExpDate("");
        // isExpCardDateValid is called for its side effect of writing the window, and its return
        // value is not checked.
        validator.isExpCardDateValid();
        Calendar in30 = Calendar.getInstance();
        in30.add(Calendar.DATE, 30);
        assertEquals(format.format(in30.getTime()).substring(0, 10), preferences.getExpDate().substring(0, 10));
        assertFalse(validator.isUpdateExpDate());
        assertFalse(preferences.getIsDateValid());

        // a saved date not yet passed is kept by the next check
        String saved = preferences.getExpDate();
        validator.isExpCardDateValid();
        assertEquals(saved, preferences.getExpDate());

        // once the window has passed: re-check due, flag set, and the next check opens a new window
        preferences.setExpDate(format.format(new Date(System.currentTimeMillis() - 60_000)));
        // A saved time one minute ago is already past, so the check reports a re-check due, and
        // getIsDateValid reads true afterwards.
        assertTrue(validator.isUpdateExpDate());
        assertTrue(preferences.getIsDateValid());
        // A check on a passed window writes a fresh now + 30 days, so the same in30 date is
        // expected again.
        validator.isExpCardDateValid();
        assertEquals(format.format(in30.getTime()).substring(0, 10), preferences.getExpDate().substring(0, 10));
        assertFalse(validator.isUpdateExpDate());
    }

    @Test
    public void jsonDatesAndFormats() {
        // UTC makes the millisecond-to-text conversions independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The input has the form "/Date(millis-offset)/", and the case below shows the offset
        // suffix may be left out.
        assertEquals("1970-01-01", DateUtils.ConvertJsonDateIntoGivenFromat("/Date(0-0000)/", "yyyy-MM-dd"));
        assertEquals("11/14/2023 22:13", DateUtils.ConvertJsonDateIntoGivenFromat("/Date(1700000000000-0000)/", "MM/dd/yyyy HH:mm"));
        assertEquals("2023-11-14", DateUtils.ConvertJsonDateIntoGivenFromat("/Date(1700000000000)/", "yyyy-MM-dd"));

        assertEquals("05/03/2024", DateUtils.changeDateFormat("yyyy-MM-dd", "MM/dd/yyyy", "2024-05-03"));
        // Text that does not match the input pattern, and empty text, both give "" rather than an
        // exception.
        assertEquals("", DateUtils.changeDateFormat("yyyy-MM-dd", "MM/dd/yyyy", "May 3rd"));
        assertEquals("", DateUtils.changeDateFormat("yyyy-MM-dd", "MM/dd/yyyy", ""));

        // the card expiry field: zero-based month in, "MM/yyyy" out
        assertEquals("01/2024", DateDisplayUtils.formatMonthYear(2024, 0));
        assertEquals("12/2027", DateDisplayUtils.formatMonthYear(2027, 11));
    }

    /** "Nd" days since a yyyy-MM-dd date, "" for today; the rating and recent-reading prompts wait for 30 days of it. */
    @Test
    public void daysSinceDate() {
        DateUtils dateUtils = new DateUtils();
        // At any moment one of these two zones is on summer time, so some past dates lie across a clock change.
        for (String zone : new String[] {"UTC", "America/New_York", "Australia/Sydney"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            LocalDate today = LocalDate.now(ZoneId.of(zone));
            // The zone name is the assertion message, so a failure shows which zone broke.
            assertEquals(zone, "", dateUtils.dateDiffFromCurrentDate(today.toString()));
            // Going back 366 days spans a full year in each zone. The expected count comes from
            // calendar days of LocalDate, so a 23- or 25-hour day must still count as exactly one
            // day.
            for (int back = 1; back <= 366; back++) {
                LocalDate then = today.minusDays(back);
                assertEquals(zone + " " + then, ChronoUnit.DAYS.between(then, today) + "d", dateUtils.dateDiffFromCurrentDate(then.toString()));
            }
        }
    }
}
