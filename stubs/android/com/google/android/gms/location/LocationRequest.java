/*
 * Stand-in for Play services' LocationRequest (not served): only the members the app calls. The
 * stand-ins ask Android for fixes at the smallest displacement; the rest is not used.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_LOW_POWER = 104;

    private float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    float getSmallestDisplacement() {
        return smallestDisplacement;
    }
}
