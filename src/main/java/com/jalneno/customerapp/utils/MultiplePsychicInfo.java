/*
 * Holds an integer id, a line name and a list of image strings, set once by the constructor and
 * read through getters; the list is kept as passed, not copied.
 */
package com.jalneno.customerapp.utils;

import java.util.List;

public class MultiplePsychicInfo {
    private int extId;
    private String lineName;
    private List<String> images = null;

    public MultiplePsychicInfo(int extId, String lineName, List<String> images) {
        this.extId = extId;
        this.lineName = lineName;
        this.images = images;
    }

    public int getExtID() {
        return extId;
    }

    public String getLineName() {
        return lineName;
    }

    public List<String> getImages() {
        return images;
    }
}
