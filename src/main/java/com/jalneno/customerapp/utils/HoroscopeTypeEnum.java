/*
 * Groups integer codes for horoscope periods as public static fields. None is final, so any code
 * can reassign a value for the whole process.
 */
package com.jalneno.customerapp.utils;

public class HoroscopeTypeEnum {
    public static int Yesterday = 1;
    public static int Today = 2;
    public static int Tomorrow = 3;
    /**
     * The codes are not in declaration order: they cover 1 to 3 and 7 to 18, and 4 through 6 are
     * not assigned here.
     */
    public static int Birthday = 14;
    public static int CurrentYear = 13;
    public static int PreviousYear = 12;
    public static int MonthlyMoney = 11;
    public static int Monthly = 10;
    public static int NextWeeklyLove = 9;
    public static int ThisWeeklyLove = 8;
    public static int LastWeeklyLove = 7;
    public static int LoveMonthly = 15;
    public static int LastWeek = 16;
    public static int ThisWeek = 17;
    public static int NextWeek = 18;
}
