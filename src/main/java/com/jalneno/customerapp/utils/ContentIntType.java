/*
 * Public static int values for header block ranges and karma-point arithmetic. They are not final,
 * so any code can change them at runtime.
 */
package com.jalneno.customerapp.utils;

public class ContentIntType {
    public static int HeaderFisrtBlockRange=249;
    public static int HeaderSecondBlockRangeStart=250;
    public static int HeaderSecondBlockRangeEnd=3000;
    public static int HeaderThirdBlockRange=8000;


    /*Global variable of karma points*/

    public static int kr_Point_divideValue=25;
    public static int kr_Point_addValue=1;
    public static int kr_Point_Free_Reading_point=15;
    public static int kr_benefit_karmapoint=500;


}
