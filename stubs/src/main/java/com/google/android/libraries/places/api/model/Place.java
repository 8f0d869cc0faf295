// Stand-in for com.google.android.libraries.places.api.model.Place (Places SDK 2.x/3.x). The only
// served Places is 6.x, whose API no longer has these members. Only what the app calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A picked place; a value is null when its field was not asked for. */
public class Place {

    /**
     * Only five of the SDK's fields.
     */
    public enum Field {
        ID,
        NAME,
        LAT_LNG,
        PLUS_CODE,
        ADDRESS
    }

    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{name=" + name + ", address=" + address + ", latLng=" + latLng + "}";
    }
}
