/*
 * Collects shared constants as public static fields: action and category strings, device and app
 * type codes, and the labels sent with purchase and deposit tracking events. None is final, so any
 * code can reassign a value for the whole process. InsufficientFund reads the payment processor,
 * platform, currency and reading-item labels from here and writes the add-funds ext id.
 */
package com.jalneno.customerapp.utils;

public class IntEnum {
    public static String ActionGrant = "accept";
    public static String ActionRevoke = "reject";
    public static int DeviceType = 57;
    public static String CategorySMS = "SMS";
    public static String CategoryPush = "Push";
    public static int DeviceTypeID = 46;
    public static String InterrupterAppType = "Android";
    public static String AppType = "android";
    public static String BuyPackages = "buy a package";
    public static String BuyReading = "buy a reading";
    /**
     * Null until InsufficientFund stores an ext id here just before starting AddFundActivity; it
     * then keeps the last value written.
     */
    public static String ExtIdFromGotoAddFundClick;
    public static String InsufficientFunds = "insufficient funds";
    public static String FirstTimeDeposit = "first time deposit";

    public static String Item_Name_Packages = "buy a package";
    public static String Item_Name_Reading = "buy a reading";

    public static String Item_Id_Packages = "9999";
    public static String Item_Id_Reading = "8888";
    public static String platform_type = "android";
    public static String payment_processor = "user initiated";
    public static String Payment_frequency_Pre_pay = "pre-pay";
    public static String Payment_CTA_Add_Fund = "add fund/buy package";
    public static String Funds_Type_Packages = "packages";
    public static String Funds_Type_READING = "reading";
    /**
     * A string "true", not a boolean, because it is passed to a string setter on the Firebase
     * event details.
     */
    public static String Loged_IN = "true";
    public static String Item_Variant = "funds_deposited";
    public static String Quantity = "1";
    public static String Source = "AppAndroid";
    public static String Currency = "USD";
}
