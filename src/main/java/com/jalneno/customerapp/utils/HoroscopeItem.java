/*
 * Holds a title string and an int icon value, both set only in the constructor and read back
 * through getters with no setters.
 */
package com.jalneno.customerapp.utils;

public class HoroscopeItem {
    private String titleName;
    private int titleIcon;

    public HoroscopeItem(String titleName, int titleIcon) {
        this.titleName = titleName;
        this.titleIcon = titleIcon;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getTitleIcon() {
        return titleIcon;
    }
}
