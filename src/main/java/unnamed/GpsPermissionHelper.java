package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests what the capture screens need: fine and coarse location, camera, storage,
 * and the device's GPS switch. Each check has a matching request; a request only shows the
 * system prompt (or, for GPS, a dialog leading to the location settings), and the screen checks
 * again the next time it runs its chain.
 */
public class GpsPermissionHelper {

    private static final int FINE_LOCATION_REQUEST = 101;
    private static final int COARSE_LOCATION_REQUEST = 102;
    private static final int CAMERA_REQUEST = 103;
    private static final int STORAGE_REQUEST = 104;
    private static final int LOCATION_REQUEST = 105;

    private final Activity activity;

    public GpsPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void request(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    // ---- Fine (precise) location ----
    // The screens' main location check.

    public boolean hasFineLocationPermission() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Asks for fine location together with coarse, which Android 12 and later require. */
    public void requestFineLocationPermission() {
        request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, FINE_LOCATION_REQUEST);
    }

    // ---- Coarse (approximate) location ----
    // The screens' second location check.

    public boolean hasCoarseLocationPermission() {
        return granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public void requestCoarseLocationPermission() {
        request(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, COARSE_LOCATION_REQUEST);
    }

    // ---- Both location permissions ----

    public boolean hasRequiredPermissions() {
        return hasFineLocationPermission() && hasCoarseLocationPermission();
    }

    public void requestRequiredPermissions() {
        request(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
    }

    // ---- Camera ----

    public boolean hasCameraPermission() {
        return granted(Manifest.permission.CAMERA);
    }

    public void requestCameraPermission() {
        request(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
    }

    // ---- Storage ----

    /**
     * Write access to shared storage. From Android 13 the permission can no longer be granted and
     * is not needed, so it counts as held.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission() {
        request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
    }

    // ---- GPS switch ----

    /** Whether the device's GPS location provider is switched on. */
    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Asks the user to switch GPS on; "Settings" opens the location settings, "Cancel" closes the
     * dialog.
     */
    public void requestGpsEnable() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("GPS is off")
                .setMessage("Please turn on location (GPS) to continue.")
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
