/*
 * Runs SplashScreenActivity under Robolectric. With developer options on or a rooted device, it
 * must show an alert and finish on Ok without opening anything. A splash finished early must open
 * nothing, and a stored login must reopen that module's main screen. The splash navigates from its
 * own timer thread, so nextScreen polls the started queue while idling the main looper.
 */
package com.selnevio.emargapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSessionStore;

/** The splash's gates and where it goes after its 3 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Waits for the splash's timer thread and returns the screen it started. */
    static Intent nextScreen(Application app, long waitMillis) throws InterruptedException {
        // Returns null if waitMillis passes with nothing started. The blocked cases pass 3500 ms,
        // just over the splash's 3 s, so a timer left running would still be caught.
        long end = System.currentTimeMillis() + waitMillis;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return next;
    }

    private static void assertBlockedWith(String message) throws InterruptedException {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The alert is already showing right after setup, before any wait.
        assertTrue(alert.isShowing());
        assertEquals(message, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        Button ok = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ok closes the app by finishing the splash.
        assertTrue(splash.get().isFinishing());
        assertNull(nextScreen(RuntimeEnvironment.getApplication(), 3500));
    }

    @Test
    public void developerOptionsOnShowTheAlertAndCloseTheApp() throws InterruptedException {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertBlockedWith("Developers option is enable.");
    }

    @Test
    public void aRootedDeviceShowsTheAlertAndClosesTheApp() throws InterruptedException {
        PackageInfo rootManager = new PackageInfo();
        rootManager.packageName = "eu.chainfire.supersu";
        // Installing a package under this name makes the splash's root check report a rooted
        // device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rootManager);
        assertBlockedWith("This device is rooted. You can't use this app.");
    }

    @Test
    public void aSplashLeftDuringItsWaitOpensNothing() throws InterruptedException {
        Robolectric.buildActivity(SplashScreenActivity.class).setup().get().finish();
        // The splash's wait runs on its own thread; once that thread ends, its navigation is
        // either done or posted to the main looper.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The timer thread's class is nested in SplashScreenActivity, which is what the "$"
            // name prefix matches. Joining it waits out the full 3 s.
            if (thread.getClass().getName().startsWith(SplashScreenActivity.class.getName() + "$")) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the thread has ended and the looper is idle, an empty queue proves that the
        // finished splash opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStoredLoginReopensThatModulesMainScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // commit stores the session synchronously, before the splash reads it.
        new AppSessionStore(app).getAppPrefs().edit().putBoolean("isLogin", true).putString("loginWith", "PRE").commit();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // 60000 ms is only an upper bound; nextScreen returns as soon as the intent appears.
        assertEquals(com.selnevio.emargapp.pre.NavMainActivity.class.getName(),
                nextScreen(app, 60000).getComponent().getClassName());

        // isLogin stays true from the first part and only loginWith changes, so the second splash
        // must follow it to the post screen.
        new AppSessionStore(app).getAppPrefs().edit().putString("loginWith", "POST").commit();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(com.selnevio.emargapp.post.NavMainActivity.class.getName(),
                nextScreen(app, 60000).getComponent().getClassName());
    }
}
