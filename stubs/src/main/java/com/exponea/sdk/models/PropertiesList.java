// Stand-in for com.exponea.sdk.models.PropertiesList of the Exponea (Bloomreach) SDK, which no
// registry here serves. Only the members the app calls.
package com.exponea.sdk.models;

import java.util.HashMap;

public class PropertiesList {

    private final HashMap<String, Object> properties;

    public PropertiesList(HashMap<String, Object> properties) {
        this.properties = properties;
    }

    public void set(String key, Object value) {
        properties.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return properties;
    }

    @Override
    public String toString() {
        return "PropertiesList" + properties;
    }
}
