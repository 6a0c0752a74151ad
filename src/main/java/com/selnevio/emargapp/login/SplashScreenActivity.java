/*
 * Gates app start-up. On creation it stops use when developer options are on or the device looks
 * rooted, showing a non-cancellable dialog whose button closes the task. Otherwise it loads the
 * app preferences from AppSessionStore and waits three seconds on a background thread. Then, on
 * the UI thread, it picks the next screen from the saved "isLogin" and "loginWith" values and
 * finishes itself.
 */
package com.selnevio.emargapp.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.scottyab.rootbeer.RootBeer;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.post.NavMainActivity;

import java.io.File;

import unnamed.AppSessionStore;

public class SplashScreenActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private AppSessionStore sessionHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.login_activity_splash_screen);
        // The two checks run in this order and each returns early, so a device with developer
        // options on sees only that dialog, and no session store or timer thread is ever created.
        if (isDeveloperOptionsEnabled(this)) {
            new AlertDialog.Builder(this).setTitle("Alert").setIcon(R.drawable.alert).setMessage("Developers option is enable.").setCancelable(false).setPositiveButton("Ok", (dialog, which) -> {
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the task, so pressing
                // Ok ends the app instead of leaving the splash on screen.
                finishAffinity();
            }).show();

            return;
        }
        if (isDeviceRooted(this)) {
            new AlertDialog.Builder(this).setTitle("Alert").setIcon(R.drawable.alert).setMessage("This device is rooted. You can't use this app.").setCancelable(false).setPositiveButton("Ok", (dialog, which) -> {
                dialog.dismiss();
                finishAffinity();
            }).show();
            return;
        }
        sessionHelper = new AppSessionStore(this);
        // prefs must be set before the thread starts, because the UI-thread callback reads it.
        prefs = sessionHelper.getAppPrefs();
        // Wait on the splash, then open the screen for the saved login type.
        Thread threadSpl = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    // An interrupted sleep only shows this toast; the finally block still
                    // navigates.
                    runOnUiThread(() -> Toast.makeText(SplashScreenActivity.this, "There is some technical glitch...SPL 01 !", Toast.LENGTH_LONG).show());
                } finally {
                    // Navigation sits in finally so it follows both a completed and an interrupted
                    // sleep, and it is posted to the UI thread where startActivity and finish must
                    // run.
                    runOnUiThread(() -> {
                    // Skip navigation once this splash is leaving or has been recreated.
                    if (SplashScreenActivity.this.isFinishing() || SplashScreenActivity.this.isDestroyed()) {
                        return;
                    }
                    // Only a saved login whose loginWith is "POST" or "PRE", in any case, reaches
                    // a main screen. For example, isLogin true with loginWith "" falls to the else
                    // branch and opens SSoLoginActivity.
                    if (prefs.getBoolean("isLogin", false)) {
                        if (prefs.getString("loginWith", "").equalsIgnoreCase("POST")) {
                            startActivity(new Intent(SplashScreenActivity.this, NavMainActivity.class));
                        } else if (prefs.getString("loginWith", "").equalsIgnoreCase("PRE")) {
                            startActivity(new Intent(SplashScreenActivity.this, com.selnevio.emargapp.pre.NavMainActivity.class));
                        } else {
                            startActivity(new Intent(SplashScreenActivity.this, SSoLoginActivity.class));
                        }
                    } else {
                        startActivity(new Intent(SplashScreenActivity.this, SSoLoginActivity.class));
                    }

                    finish();
                    });
                }
            }
        };
        threadSpl.start();
    }

    /**
     * A missing setting reads as the default 0 and counts as disabled; any non-zero value counts
     * as enabled.
     */
    public static boolean isDeveloperOptionsEnabled(Context context) {
        return android.provider.Settings.Secure.getInt(context.getContentResolver(),
                android.provider.Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    private Boolean isDeviceRooted(Context context) {
        RootBeer rootDetector = new RootBeer(context);
        // The ORs short-circuit: the first check that returns true stops the rest, and the
        // Superuser file check runs only when every RootBeer check returns false.
        return rootDetector.detectRootManagementApps() || rootDetector.checkForBinary("su")
                || rootDetector.checkForBinary("/system/xbin/which")
                || rootDetector.detectPotentiallyDangerousApps()
                || rootDetector.detectTestKeys()
                || rootDetector.checkForDangerousProps()
                || rootDetector.checkForRWPaths()
                || rootDetector.checkSuExists()
                || rootDetector.checkForRootNative()
                || rootDetector.checkForMagiskBinary()
                || rootDetector.detectRootCloakingApps()
                || rootDetector.checkForBusyBoxBinary()
                || checkForSuperuserApk();
    }

    /** RootBeer has no check for the Superuser app package that old root tools installed. */
    private static boolean checkForSuperuserApk() {
        return new File("/system/app/Superuser.apk").exists();
    }
}
