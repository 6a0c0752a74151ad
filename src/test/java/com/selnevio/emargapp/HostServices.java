package com.selnevio.emargapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.Map;

import server.StandInServer;

/** Test helper: what the device and this machine give the app: its server, a camera app, a GPS fix. */
public final class HostServices {
    private HostServices() {
    }

    /** Starts the stand-in server. The port is fixed by the app's URLs; waits while another run holds it. */
    public static StandInServer startServer() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                return StandInServer.start();
            } catch (java.net.BindException e) {
                assertTrue("port " + StandInServer.PORT + " stays busy", System.currentTimeMillis() < end);
                Thread.sleep(500);
            }
        }
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE, as the photo steps look one up. */
    public static void installCameraApp(Application app) throws ReflectiveOperationException {
        // FileProvider keeps each authority's roots in a static cache; each test has its own
        // external-files folder, so a root cached by an earlier test would not match.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, filter);
    }

    /** GPS on, with a fix at the given place: the capture screens' location requests answer with it. */
    public static void gpsFixAt(Application app, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
