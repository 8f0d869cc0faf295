/*
 * Pairs a tag name with a selected flag, both readable and writable, so a list of tags can toggle
 * each entry's selection.
 */
package com.jalneno.customerapp.models;

public class TestimonialCommonSearch {
    private String tagName;
    private boolean isSelect;

    public TestimonialCommonSearch(String tagName, boolean isSelect) {
        this.tagName = tagName;
        this.isSelect = isSelect;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Changes only the flag; the tag name is kept.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
