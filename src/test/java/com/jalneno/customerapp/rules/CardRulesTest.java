/*
 * Checks card-number acceptance the way the payment screens do it. screenType turns the first
 * digit into a type code, and accepted passes the number and that code to CardValidator.validate.
 * Each brand test pairs good numbers with numbers broken by a changed check digit, a wrong length
 * or a prefix outside the brand's range. The last test covers unknown leading digits, the empty
 * string and null.
 */
package com.jalneno.customerapp.rules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalneno.customerapp.utils.CardValidator;

import org.junit.Test;

/**
 * Card numbers as the card screens check them (PaymentFragmentNC, AddCreditCardActivity): the type code comes from the
 * first digit (2 -> 0, 3 -> 2, 4 -> 0, 5 -> 1, 6 -> 5, anything else -> 0), then CardValidator.validate(number, type).
 */
public class CardRulesTest {

    /** The type code the screens' cardCondition picks from the first digit. */
    private static int screenType(String number) {
        // Only the first character decides the type, and charAt throws on an empty string. That is
        // why the empty and null cases call CardValidator.validate directly instead of going
        // through accepted.
        switch (number.charAt(0)) {
            case '3': return 2;
            case '5': return 1;
            case '6': return 5;
            default: return 0;
        }
    }

    private static boolean accepted(String number) {
        return CardValidator.validate(number, screenType(number));
    }

    @Test
    public void visa() {
        assertTrue(accepted("4111111111111111"));
        assertTrue(accepted("4012888888881881"));
        assertTrue(accepted("4222222222222"));
        assertFalse(accepted("4111111111111112"));   // Luhn
        assertFalse(accepted("41111111111114"));     // length 14
    }

    @Test
    public void masterCard() {
        assertTrue(accepted("5555555555554444"));
        assertTrue(accepted("5105105105105100"));
        // A leading 2 gets type 0, the same code as a leading 4. So validate with type 0 must
        // accept both the 4-prefixed numbers and the 2221-and-up range, and still refuse 2121
        // below it.
        assertTrue(accepted("2223003122003222"));    // 2-series: the screens name it MasterCard
        assertTrue(accepted("2221000000000009"));
        assertFalse(accepted("5555555555554445"));   // Luhn
        assertFalse(accepted("5655555555554443"));   // 56 is no MasterCard prefix
        assertFalse(accepted("2121000000000000"));   // below 2221
        assertFalse(accepted("555555555555442"));    // 15 digits
    }

    @Test
    public void amex() {
        assertTrue(accepted("378282246310005"));
        assertTrue(accepted("371449635398431"));
        assertTrue(accepted("340000000000009"));
        assertFalse(accepted("378282246310006"));    // Luhn
        assertFalse(accepted("3782822463100003"));   // 16 digits
        // The 14-digit number gets type 2 from its leading 3 and so is judged by the Amex rules,
        // which refuse it.
        assertFalse(accepted("30569309025904"));     // Diners: a leading 3 is taken as Amex
    }

    @Test
    public void discover() {
        assertTrue(accepted("6011111111111117"));
        assertTrue(accepted("6011000990139424"));
        assertTrue(accepted("6500000000000002"));
        assertFalse(accepted("6011111111111118"));   // Luhn
        assertFalse(accepted("6211000000000002"));   // 62 outside 622126-622925
    }

    @Test
    public void unknownBrandOrNotDigits() {
        // Leading 7 and 1 fall to the default type 0 and must still be refused, so type 0 does not
        // accept just any prefix.
        assertFalse(accepted("7111111111111114"));
        assertFalse(accepted("1111111111111117"));
        assertFalse(CardValidator.validate("", 0));
        assertFalse(CardValidator.validate(null, 0));
    }
}
