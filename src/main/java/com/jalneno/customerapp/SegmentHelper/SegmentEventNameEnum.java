/*
 * Event-name strings for analytics tracking; the fields are static but not final.
 */
package com.jalneno.customerapp.SegmentHelper;

public class SegmentEventNameEnum {
    public static String signed_in = "signed_in";
    public static String signed_out = "signed_out";
    public static String Funds_Deposited = "funds_deposited_confirmation";
}
