/*
 * Wraps a raw value and parses it as JSON on demand, as an object or as an array. The value must
 * be a String or the cast throws; text that does not parse prints its trace and yields null.
 */
package com.jalneno.customerapp.network_utils.network_helpers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler {
    Object objects;

    public JsonResponseHandler(Object objects) {
        this.objects = objects;
    }

    public JSONObject getJSON() {
        JSONObject jsonObjref = null;
        try {
            jsonObjref = new JSONObject((String) objects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjref;
    }


    public JSONArray getJsonArray() {
        JSONArray jsonObjref = null;
        try {
            jsonObjref = new JSONArray((String) objects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjref;
    }
}
