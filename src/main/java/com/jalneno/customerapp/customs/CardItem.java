/*
 * Holds a title and a text int, both set once and read back through getters.
 */
package com.jalneno.customerapp.customs;

public class CardItem {

    private int mTitleResource;
    private int mTextResource;

    public CardItem( int title, int text) {
        mTitleResource = title;
        mTextResource = text;
    }

    public int getText() {
        return mTextResource;
    }
    public int getTitle() {
        return mTitleResource;
    }

}
