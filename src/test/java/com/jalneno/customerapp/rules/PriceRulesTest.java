/*
 * Pins down the per-minute prices customers see. PsychicsDiscountPrice maps a psychic group to a
 * discount amount. PsychicPriceEvents.getPrice picks that amount or the base price depending on
 * the customer group saved in SharedPreference. DecimalValueFormate gives the fractional part of
 * an amount. Every test runs under Locale.US, set in usLocale and undone in restoreLocale, because
 * the expected strings are written with a period as the decimal separator.
 */
package com.jalneno.customerapp.rules;

import static org.junit.Assert.assertEquals;

import com.jalneno.customerapp.preferences.SharedPreference;
import com.jalneno.customerapp.utils.DecimalValueFormate;
import com.jalneno.customerapp.utils.PsychicPriceEvents;
import com.jalneno.customerapp.utils.PsychicsDiscountPrice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The per-minute price a customer sees, the discount table behind it, and the whole-dollar test on amounts. */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {
    private Locale saved;

    @Before
    public void usLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void discountByPsychicGroup() {
        // The index is the psychic group: groups 4 and 5 give 1, group 6 gives 2, groups 7 and 9
        // give 4, and every other group from 0 to 10 gives 0.
        int[] expected = {0, 0, 0, 0, 1, 1, 2, 4, 0, 4, 0};
        for (int group = 0; group < expected.length; group++) {
            assertEquals("group " + group, expected[group], PsychicsDiscountPrice.getDiscountPrice(group));
        }
        // Groups outside the table, such as −1 and 16, give 0 rather than throwing.
        assertEquals(0, PsychicsDiscountPrice.getDiscountPrice(-1));
        assertEquals(0, PsychicsDiscountPrice.getDiscountPrice(16));
    }

    @Test
    public void priceShownByCustomerGroup() {
        SharedPreference preferences = new SharedPreference(RuntimeEnvironment.getApplication());
        PsychicPriceEvents prices = new PsychicPriceEvents(RuntimeEnvironment.getApplication());

        // new customers (groups 0 and 16) see the discount price where the psychic's group has one
        for (int customerGroup : new int[] {0, 16}) {
            // getPrice reads the customer group from preferences, so the group is set before each
            // batch of calls.
            preferences.setCustGroup(customerGroup);
            // Where the psychic group has a discount, the discount is shown with two decimals
            // whatever the base price. Group 5 shows 1.00 even with 2.50 as the third argument, so
            // the third argument does not decide the result here.
            assertEquals("1.00", prices.getPrice(4, 3.99f, 3.99f));
            assertEquals("1.00", prices.getPrice(5, 3.99f, 2.50f));
            assertEquals("2.00", prices.getPrice(6, 5.99f, 5.99f));
            assertEquals("4.00", prices.getPrice(7, 7.99f, 7.99f));
            assertEquals("4.00", prices.getPrice(9, 9.99f, 9.99f));
            // Group 8's discount is 0, so the base 3.99 is shown rather than the third argument
            // 1.00. Group 1 likewise shows its base 12.5 as "12.50".
            assertEquals("3.99", prices.getPrice(8, 3.99f, 1.00f));
            assertEquals("12.50", prices.getPrice(1, 12.5f, 12.5f));
        }
        // every other customer group sees the base price, never the discount
        preferences.setCustGroup(3);
        // For customer group 3 even group 4, which has a discount of 1, shows its base, and the
        // third argument is never shown.
        assertEquals("3.99", prices.getPrice(4, 3.99f, 3.99f));
        assertEquals("3.99", prices.getPrice(4, 3.99f, 1.00f));
        assertEquals("5.99", prices.getPrice(6, 5.99f, 4.99f));
        preferences.setCustGroup(1);
        assertEquals("7.99", prices.getPrice(7, 7.99f, 7.99f));
    }

    /** Callers test the result against "0.00" to show an amount as whole dollars. */
    @Test
    public void fractionalPartOfAmounts() {
        DecimalValueFormate formate = DecimalValueFormate.getInstance();
        // The result is the amount minus its floor, rounded to cents. For example 3.456 leaves
        // 0.456, shown as 0.46, and −1.25 − (−2) = 0.75, so negative amounts give the positive
        // remainder.
        assertEquals("0.46", formate.getDoubleDecimalValueFormate(3.456).toString());
        assertEquals("0.75", formate.getDoubleDecimalValueFormate(-1.25).toString());
        assertEquals("0.00", formate.getDoubleDecimalValueFormate(25.0).toString());
        // 24.99 must give 0.99, and likewise 19.99f and 1.15f as floats. Rounding to cents
        // therefore has to absorb binary representation error.
        assertEquals("0.99", formate.getDoubleDecimalValueFormate(24.99).toString());
        assertEquals("0.50", formate.getDoubleDecimalValueFormate(10.5).toString());
        assertEquals("0.00", formate.getFloatDecimalValueFormate(50f).toString());
        assertEquals("0.15", formate.getFloatDecimalValueFormate(1.15f).toString());
        assertEquals("0.99", formate.getFloatDecimalValueFormate(19.99f).toString());
        assertEquals("0.25", formate.getFloatDecimalValueFormate(100.25f).toString());
    }
}
