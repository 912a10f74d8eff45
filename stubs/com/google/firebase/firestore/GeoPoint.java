/* Part of the Cloud Firestore stand-in: a latitude/longitude pair. */
package com.google.firebase.firestore;

/**
 * This has no equals, so points with equal coordinates compare unequal, unlike Firestore's
 * GeoPoint.
 */
public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        if (latitude < -90 || latitude > 90) throw new IllegalArgumentException("Latitude must be in the range of [-90, 90]");
        if (longitude < -180 || longitude > 180) throw new IllegalArgumentException("Longitude must be in the range of [-180, 180]");
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
