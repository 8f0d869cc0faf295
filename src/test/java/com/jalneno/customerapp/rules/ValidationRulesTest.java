/*
 * Checks the input rules in Validation against fixed sample strings: email and password
 * acceptance, the card holder name check, US and other-country mobile numbers, and version-name
 * comparison. Robolectric runs the class so that the Android framework code Validation calls is
 * available on a plain JVM. Each test stands alone and only asserts return values.
 */
package com.jalneno.customerapp.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalneno.customerapp.utils.Validation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules the sign-in, account, card and call-back screens rest on (Validation uses android.util.Patterns). */
@RunWith(RobolectricTestRunner.class)
public class ValidationRulesTest {

    @Test
    public void email() {
        assertTrue(Validation.isEmailValid("customer@example.com"));
        assertTrue(Validation.isEmailValid("first.last+tag@mail.example.org"));
        assertFalse(Validation.isEmailValid(""));
        // A null email must give false rather than throw, so a caller can pass an unset field
        // straight in.
        assertFalse(Validation.isEmailValid(null));
        assertFalse(Validation.isEmailValid("customer"));
        assertFalse(Validation.isEmailValid("customer@"));
        assertFalse(Validation.isEmailValid("@example.com"));
        assertFalse(Validation.isEmailValid("customer@example"));
        // A space inside the local part must fail even though the rest of the address is well
        // formed.
        assertFalse(Validation.isEmailValid("cus tomer@example.com"));
    }

    @Test
    public void password() {
        assertTrue(Validation.isPasswordValid("Secret#123"));
        assertFalse(Validation.isPasswordValid(""));
        // A password of spaces only is refused just like an empty one.
        assertFalse(Validation.isPasswordValid("   "));
        assertFalse(Validation.isPasswordValid(null));
    }

    /** Card holder name (PaymentFragmentNC): true means the name is refused. */
    @Test
    public void cardHolderNameSpecialChars() {
        // Letters with spaces, apostrophes and hyphens give false, so these three names are
        // accepted.
        assertFalse(Validation.isSpecialCharValid("John Smith"));
        assertFalse(Validation.isSpecialCharValid("Anne O'Neil"));
        assertFalse(Validation.isSpecialCharValid("Mary-Jane Doe"));
        // A digit, an at sign or an underscore anywhere gives true, so such a name is refused.
        assertTrue(Validation.isSpecialCharValid("John3"));
        assertTrue(Validation.isSpecialCharValid("12345"));
        assertTrue(Validation.isSpecialCharValid("J@ne"));
        assertTrue(Validation.isSpecialCharValid("John_Smith"));
    }

    @Test
    public void mobileNumbers() {
        // US: 10 digits
        assertTrue(Validation.ismobilenoValid("5551234567"));
        // Nine digits is one short of the ten the US rule needs.
        assertFalse(Validation.ismobilenoValid("555123456"));
        // Letters in the tail fail even at the full length of ten characters.
        assertFalse(Validation.ismobilenoValid("55512345ab"));
        assertFalse(Validation.ismobilenoValid(""));
        assertFalse(Validation.ismobilenoValid(null));
        // other countries: at least 5 digits
        assertTrue(Validation.isNonUsMobileNoValid("12345"));
        assertTrue(Validation.isNonUsMobileNoValid("447700900123"));
        // Four digits is just under the other-country minimum of five.
        assertFalse(Validation.isNonUsMobileNoValid("1234"));
        // An inner space fails, so the number must be digits only.
        assertFalse(Validation.isNonUsMobileNoValid("12 345"));
        assertFalse(Validation.isNonUsMobileNoValid(""));
    }

    /** -1 (installed version lower than the server's) is what opens the update and tutorial pop-ups. */
    @Test
    public void versionComparison() {
        // Parts compare as numbers, not as text: 9 < 10 here, although "3.9" sorts after "3.10" as
        // a string.
        assertEquals(-1, Validation.compareVersionNames("3.9", "3.10"));
        assertEquals(1, Validation.compareVersionNames("3.10", "3.9"));
        // The first differing part decides, whatever the later parts hold.
        assertEquals(-1, Validation.compareVersionNames("2.9.9", "3.0"));
        // A longer version whose extra part is nonzero is the newer one.
        assertEquals(1, Validation.compareVersionNames("2.0.1", "2.0"));
        // Missing trailing parts count as zero, so 3.1 equals 3.1.0.
        assertEquals(0, Validation.compareVersionNames("3.1", "3.1.0"));
        assertEquals(0, Validation.compareVersionNames("4.2.7", "4.2.7"));
        assertEquals(-1, Validation.compareVersionNames("4.2.7", "4.12.0"));
    }
}
