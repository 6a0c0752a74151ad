/*
 * Stand-in for Google Play services' LocationRequest (com.google.android.gms:play-services-location):
 * the accuracy and intervals a location-settings check is made for. The stand-in keeps none of
 * them: its settings check looks only at whether GPS is on.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
