/*
 * Hides typed text behind a run of asterisks of the same length. The wrapper reads only the
 * source's length, never its characters, and toString builds the stars again on each call.
 */
package com.jalneno.customerapp.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Masks every character of a field with "*" instead of the platform's dot.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence source;

        AsteriskCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // Every index gives '*'; the source's characters are never read.
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slices the source so that a sub-range keeps its own length and is masked as well.
            return new AsteriskCharSequence(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            char[] stars = new char[length()];
            java.util.Arrays.fill(stars, '*');
            return new String(stars);
        }
    }
}
