/*
 * Holds one readable offer-type label per constant. It is a plain class of String constants, not a
 * Java enum, so values are compared as strings.
 */
package com.jalneno.customerapp.utils;

public class OfferPackageEnum {

    public  final static String ODP="Discounted Price";
    public  final static String OFD="Free Dollars";
    public  final static String OFP="Free Points";
    public  final static String OIB="Incentive/Bonus";
    public  final static String OVP="Variable Price";
    public  final static String OVPB="Variable Price Incentive/Bonus";
    public  final static String OVPD="Variable Price Discounted Price";
    public  final static String OPS="Premium Only";
}
