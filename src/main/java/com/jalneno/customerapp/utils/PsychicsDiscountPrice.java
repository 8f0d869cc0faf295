/*
 * Maps a psychic group id to a whole-number discount price: 4 and 5 give 1, 6 gives 2, 7 and 9
 * give 4, and every other id, listed or not, gives 0. Callers treat 0 as "no discount".
 */
package com.jalneno.customerapp.utils;

public  class PsychicsDiscountPrice {

    public static int getDiscountPrice(int groupId) {

        int discountPrice = 0;

        switch (groupId) {
            case 4:
            case 5:
                discountPrice = 1;
                break;
            case 6:
                discountPrice = 2;
                break;
            case 7:
            case 9:
                discountPrice = 4;
                break;
            case 8:
            case 1:
            case 2:
            case 3:
                discountPrice = 0;
                break;
            default:
                discountPrice = 0;
                break;
        }

        return discountPrice;
    }

}
