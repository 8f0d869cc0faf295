/*
 * Holds the event name strings passed to the Exponea SDK when tracking events.
 */
package com.jalneno.customerapp.ExponeaHelper;

public class ExponeaEventNameEnum {
    public static String PRODUCT_VIEW_FE = "product_view";
    public static String STAR_RATING_FE = "star_rating";

}
