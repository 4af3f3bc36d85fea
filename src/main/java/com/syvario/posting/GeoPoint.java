package com.syvario.posting;

/**
 * A map point in degrees; JobServer sends it as millionths of a degree.
 */
public class GeoPoint {
    private double longitude;
    private double latitude;

    /**
     * The arguments are floats, which keep about 7 significant digits, so the sixth decimal of
     * 116.397128 may not survive.
     */
    public GeoPoint(float longitude, float latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
