/*
 * Holds a title string and an int icon value. Both are final, assigned by the constructor, and
 * read through the two getters.
 */
package com.jalneno.customerapp.utils;

public class TopSpecilityItems {

    private final String titleName;
    private final int titleIcon;

    public TopSpecilityItems(String titleName, int readHistoryIcon) {
        this.titleName = titleName;
        this.titleIcon = readHistoryIcon;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getTitleIcon() {
        return titleIcon;
    }

}
