/*
 * Checks a digits-only card number against one brand code in two steps. A switch on the brand
 * tests the leading digits and the allowed lengths, with helpers for the ranges, and only a number
 * that passes goes on to the luhn checksum. All methods are static and nothing is stored.
 */
package com.jalneno.customerapp.utils;

/**
 * Checks a card number against the brand the screens picked from its first digit: the brand's
 * prefix and length, then the Luhn (mod 10) checksum.
 */
public class CardValidator {

    /**
     * These codes must equal the values the screens pass as type; any other code fails validation.
     */
    public static final int VISA = 0;
    public static final int MASTERCARD = 1;
    public static final int AMEX = 2;
    public static final int DISCOVER = 5;

    private CardValidator() {
    }

    /**
     * @param number the card number, digits only
     * @param type   VISA, MASTERCARD, AMEX or DISCOVER
     * @return true when the number fits the brand and passes the checksum
     */
    public static boolean validate(String number, int type) {
        // The regex rejects empty strings, spaces and dashes, which also keeps parseInt in the
        // prefix helpers from failing.
        if (number == null || !number.matches("[0-9]+")) {
            return false;
        }
        int length = number.length();
        boolean brandOk;
        switch (type) {
            case VISA:
                // The screens also send this type for a leading 2 (a 2-series MasterCard).
                brandOk = (number.startsWith("4") && (length == 13 || length == 16 || length == 19))
                        || (number.startsWith("2") && isMasterCardPrefix(number) && length == 16);
                break;
            case MASTERCARD:
                brandOk = isMasterCardPrefix(number) && length == 16;
                break;
            case AMEX:
                brandOk = (number.startsWith("34") || number.startsWith("37")) && length == 15;
                break;
            case DISCOVER:
                brandOk = isDiscoverPrefix(number) && length >= 16 && length <= 19;
                break;
            default:
                brandOk = false;
                break;
        }
        return brandOk && luhn(number);
    }

    // 51-55 and 2221-2720.
    private static boolean isMasterCardPrefix(String number) {
        // Ensures four digits for substring(0, 4): 2221... gives four = 2221, in range, and
        // 5412... passes on two = 54.
        if (number.length() < 4) {
            return false;
        }
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        return (two >= 51 && two <= 55) || (four >= 2221 && four <= 2720);
    }

    // 6011, 644-649, 65 and 622126-622925.
    private static boolean isDiscoverPrefix(String number) {
        // Ensures six digits for the six-digit range; 6445... passes on three = 644.
        if (number.length() < 6) {
            return false;
        }
        int three = Integer.parseInt(number.substring(0, 3));
        int six = Integer.parseInt(number.substring(0, 6));
        return number.startsWith("6011") || number.startsWith("65")
                || (three >= 644 && three <= 649) || (six >= 622126 && six <= 622925);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        boolean doubleIt = false;
        // From the right, every second digit is doubled and a result over 9 loses 9: for 59, the 9
        // stays and 5 becomes 10 and then 1, giving a sum of 10, so it passes.
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
