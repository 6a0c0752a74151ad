/*
 * Stand-in for Google Play services' LocationServices (com.google.android.gms:play-services-location).
 * The fused provider needs Play services, which this host lacks; the stand-in's provider client and
 * settings check answer from Android's LocationManager instead.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    /** The token GoogleApiClient.Builder.addApi takes for location. */
    public static final Object API = new Object();

    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
