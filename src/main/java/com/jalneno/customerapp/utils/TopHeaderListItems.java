/*
 * Immutable holder of a title string and an int icon value, set once in the constructor and read
 * through getters.
 */
package com.jalneno.customerapp.utils;

public class TopHeaderListItems {
    private final String titleName;
    private final int titleIcon;

    public TopHeaderListItems(String titleName, int readHistoryIcon) {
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
