package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Location status for the capture screens: whether location can be read (GPS or network provider
 * on), the time of the last known fix, and which provider gave it. Captions show
 * "label , time", e.g. "GPS , 31-01-2024 14:25:01".
 */
public class ConnectivityChecker {

    /**
     * Provider of the last fix read by the newest instance: "GPS", "Network", or "" when there
     * was none.
     */
    public static String label = "";

    private final boolean canGetLocation;
    private long fixTime;

    /** Reads the providers' state and the last known fix (GPS first, then network). */
    public ConnectivityChecker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsOn = false;
        boolean networkOn = false;
        String provider = "";
        Location location = null;
        if (locationManager != null) {
            gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            try {
                if (gpsOn && fine) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        provider = "GPS";
                    }
                }
                if (location == null && networkOn && (fine || coarse)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        provider = "Network";
                    }
                }
            } catch (SecurityException e) {
                location = null;
                provider = "";
            }
        }
        canGetLocation = gpsOn || networkOn;
        // Without a fix the current time stands in.
        fixTime = location != null ? location.getTime() : System.currentTimeMillis();
        label = provider;
    }

    /** True when the GPS or the network location provider is switched on. */
    public boolean isConnected() {
        return canGetLocation;
    }

    /** Time of the last known fix in milliseconds, or the time of construction without one. */
    public long getTimestamp() {
        return fixTime;
    }

    /** millis as "dd-MM-yyyy HH:mm:ss" in the device's time zone. */
    public String formatTimestamp(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
