// Stand-in for com.google.android.gms.maps.model.LatLng (play-services-maps), only for the Places
// stand-in's Place.getLatLng(); Maps itself is not on the class path. Remove it if Maps is added.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given; the Maps LatLng clamps latitude to ±90 and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
