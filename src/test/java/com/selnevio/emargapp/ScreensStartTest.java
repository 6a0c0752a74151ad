/*
 * Starts every activity that the package manager lists for the app, with the session preferences
 * marked as signed in to the PRE module, and checks that none throws. A failing screen is recorded
 * rather than thrown, so one run reports every broken screen, one per line, in the final
 * assertion.
 */
package com.selnevio.emargapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSessionStore;

/** Every screen of the manifest opens, lays out its views and draws, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    @Test
    public void everyScreenStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flags are stored before the first screen reads them.
        new AppSessionStore(app).getAppPrefs().edit().putBoolean("isLogin", true).putString("loginWith", "PRE").commit();
        StringBuilder failures = new StringBuilder();
        for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class)).setup();
                // Idling runs the work each screen posted during setup, so errors from posted
                // callbacks are charged to that screen.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Throwable e) {
                failures.append('\n').append(screen.name).append(": ").append(e);
            }
        }
        assertEquals("", failures.toString());
    }
}
