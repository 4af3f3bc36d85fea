/*
 * Stores latitude and longitude in degrees as doubles and returns each as a long scaled by one
 * million and truncated toward zero, so 1.5 gives 1500000.
 */
package com.syvario.log;

public class GeoPoint {
    private double latitude = 0 ;
    private double longitude = 0 ;

    public long getLatitude() {
        return (long)(latitude*1000000) ;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return (long)(longitude*1000000) ;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
