/*
 * Singleton that returns only the fractional part of a number, rounded to two decimal places with
 * HALF_DOWN.
 */
package com.jalneno.customerapp.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalValueFormate {
    private static volatile DecimalValueFormate mSingleInstance;

    /**
     * The constructor is public, but it throws once getInstance has created the instance.
     * getInstance uses double-checked locking on the volatile field, so concurrent first calls
     * still create one object.
     */
    public DecimalValueFormate() {
        if (mSingleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static DecimalValueFormate getInstance() {
        if (mSingleInstance == null) {
            synchronized (DecimalValueFormate.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new DecimalValueFormate();
                }
            }
        }
        return mSingleInstance;
    }

    public BigDecimal getDoubleDecimalValueFormate(double d) {
        BigDecimal bigDecimal = BigDecimal.valueOf(0);
        try {

            // new BigDecimal(double) keeps the exact binary value. For 2.125 the fraction 0.125
            // rounds HALF_DOWN to 0.12; for -1.25, floor gives -2, so the result is 0.75.
            BigDecimal decimals = new BigDecimal(d - Math.floor(d));

            bigDecimal = decimals.setScale(2, RoundingMode.HALF_DOWN);
            return bigDecimal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bigDecimal;
    }

    public BigDecimal getFloatDecimalValueFormate(float f) {
        BigDecimal bigDecimal = BigDecimal.valueOf(0);
        try {

            // The float is widened first, so its binary error carries over: 1.1f yields a fraction
            // near 0.10000002, which rounds to 0.10.
            double d = f;
            BigDecimal decimals = new BigDecimal(d - Math.floor(d));

            bigDecimal = decimals.setScale(2, RoundingMode.HALF_DOWN);
            return bigDecimal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bigDecimal;
    }
}
