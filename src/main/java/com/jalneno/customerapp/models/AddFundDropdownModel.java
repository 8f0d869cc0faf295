/*
 * Holds one option label and a selected flag that the add-funds sheet toggles; the label is fixed
 * at construction.
 */
package com.jalneno.customerapp.models;

/**
 * One minutes option in the add-funds sheet and whether it is the chosen one.
 */
public class AddFundDropdownModel {

    private String data;
    private boolean selected;

    public AddFundDropdownModel(String data, boolean selected) {
        this.data = data;
        this.selected = selected;
    }

    public String getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only this option's flag changes; nothing here clears the flag on other options.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
