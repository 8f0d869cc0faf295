// Stand-in for com.exponea.sdk.models.CustomerIds of the Exponea (Bloomreach) SDK, which no
// registry here serves. Only the members the app calls.
package com.exponea.sdk.models;

import java.util.HashMap;

/** The ids a customer is known by, e.g. "registered" -> e-mail. */
public class CustomerIds {

    private final HashMap<String, String> externalIds = new HashMap<>();

    public CustomerIds withId(String key, String value) {
        externalIds.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CustomerIds" + externalIds;
    }
}
