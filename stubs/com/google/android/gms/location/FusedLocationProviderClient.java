/*
 * Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms:play-services-location).
 * The fused provider needs Play services, which this host lacks; this one hands on to Android's
 * LocationManager. getCurrentLocation answers with the last known location of the first enabled
 * provider (GPS, then network) that has one; otherwise it waits for that provider's next fix,
 * delivered on the main thread. With no provider enabled it answers null (no fix to be had; the
 * callers check for null). Cancelling the token stops the wait.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** priority is not read: the app asks only for PRIORITY_HIGH_ACCURACY (100), and GPS is tried first. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> source = token == null ? new TaskCompletionSource<>() : new TaskCompletionSource<>(token);
        String waitOn = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager == null || !manager.isProviderEnabled(provider)) {
                continue;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                source.trySetResult(new Location(last));
                return source.getTask();
            }
            if (waitOn == null) {
                waitOn = provider;
            }
        }
        if (waitOn == null) {
            source.trySetResult(null);
            return source.getTask();
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                source.trySetResult(new Location(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        manager.requestLocationUpdates(waitOn, 0L, 0f, listener, Looper.getMainLooper());
        if (token != null) {
            token.onCanceledRequested(() -> manager.removeUpdates(listener));
        }
        return source.getTask();
    }
}
