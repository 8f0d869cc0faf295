/*
 * Serializable holder for a psy_group value and a rate, both strings, with plain getters and
 * setters.
 */
package com.jalneno.customerapp.utils;

import java.io.Serializable;

public class FilterByPriceBeen implements Serializable {

    private String psy_group;
    private String rate;

    public String getPsy_group() {
        return this.psy_group;
    }

    public void setPsy_group(final String psy_group) {
        this.psy_group = psy_group;
    }

    public String getRate() {
        return this.rate;
    }

    public void setRate(final String rate) {
        this.rate = rate;
    }
}
