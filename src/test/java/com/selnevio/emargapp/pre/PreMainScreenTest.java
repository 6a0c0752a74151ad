/*
 * Exercises the pre module's main screen after a pre login that setUp runs through PreSignIn
 * against a local HTTP server started for each test. Each test builds NavMainActivity with
 * Robolectric. It then polls with until for the version and device check that the screen runs a
 * few seconds after opening, taking the drawer header's serverName text as the sign that the check
 * has finished. The tests check the header texts, which drawer entries and cards the stored access
 * scopes show, and which screen each entry starts, read from the application's started-activity
 * queue. They also check how a newer server version or a login from another device clears the
 * stored session.
 */
package com.selnevio.emargapp.pre;

import static com.selnevio.emargapp.HostServices.startServer;
import static com.selnevio.emargapp.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import server.StandInServer;
import unnamed.AppDatabaseHelper;
import unnamed.AppSessionStore;
import unnamed.Base64Cipher;

/**
 * The pre main screen (NavMainActivity with HomeFragment) after dlpuser1's pre
 * login against the stand-in server: its header, the version and device check three seconds after
 * it opens, the drawer entries and back.
 */
@RunWith(RobolectricTestRunner.class)
public class PreMainScreenTest {
    /**
     * Written into Settings.Secure before sign-in, so the login and the later device check both
     * see this id; aLoginOnAnotherDeviceWipesThisOne overwrites it with another value to make the
     * devices differ.
     */
    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    /**
     * Robolectric's application for the current test; shared preferences, the database helpers and
     * the started-activity queue are all reached through it.
     */
    private Application app;
    /**
     * Replaced in the newer-version test by a second server started on edited data, so tearDown
     * stops whichever one is current.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Must come before PreSignIn, because the login is sent with this device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        server = startServer();
        // Returns only once the app prefs hold isLogin true, so every test starts signed in.
        PreSignIn.dlpUser(app, ANDROID_ID);
        // Sign-in leaves its own started activity in the queue; clearing it keeps nextScreen from
        // returning that one instead of the screen a tap opened.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // The newer-version test points this property at its edited data file before starting its
        // server; clearing it keeps the next test's server on the default data.
        System.clearProperty("standin.data");
        // The field stays null if setUp failed before startServer returned.
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----


    /**
     * A main screen whose version check (a timer 3 s on) has come back, so that it cannot land in
     * a later test.
     */
    private static Activity mainScreen() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its delayed version
        // check is already scheduled.
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        TextView serverName = (TextView) drawerEntry(main, R.id.serverName);
        // Waiting until the header shows the server's name keeps the delayed check's reply from
        // running inside a later test.
        until("the version check", () -> "Local stand-in".contentEquals(serverName.getText()));
        return main;
    }

    private static View drawerEntry(Activity main, int id) {
        // Looks the id up inside the navigation drawer's first header view, where the drawer
        // entries are laid out.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    private String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        // An implicit intent has no component, so it is reported by its action instead of a class
        // name.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private static String latestAlertMessage() {
        // Returns null both when no dialog has been shown and when the latest one has no message,
        // so callers polling with until need no null check of their own.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    // ---- the job ----

    @Test
    public void mainScreenGreetsTheUserAndItsDrawerOpensEachScreen() throws Exception {
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        // Runs the main-looper tasks queued during setup before the header texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Welcome AV Asha Verma", ((TextView) main.findViewById(R.id.full_name)).getText().toString());
        assertEquals("Assistant Engineer", ((TextView) main.findViewById(R.id.designation)).getText().toString());
        // Road registration is visible because no access scope of 00 is stored; the scope test
        // shows it hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.road_Registration_layout).getVisibility());

        // The version check three seconds on: same version, same device, so only the server's name shows.
        TextView serverName = (TextView) drawerEntry(main, R.id.serverName);
        until("the version check", () -> "Local stand-in".contentEquals(serverName.getText()));
        // A matching version and device leave the session as it was: the first element of
        // getAppDetails stays 1.0 and isLogin stays true.
        assertEquals("1.0", new AppDatabaseHelper(app).getAppDetails(app)[0]);
        assertTrue(new AppSessionStore(app).getAppPrefs().getBoolean("isLogin", false));

        // entries and screens are paired by index, so the two arrays must keep the same order and
        // length.
        int[] entries = {R.id.layout_contact, R.id.layout_notification, R.id.layout_offline_rr, R.id.layout_offline_ri,
                R.id.layout_feedback};
        Class<?>[] screens = {ContactUsActivity.class, NotificationActivity.class, OfflineRRActivity.class, OfflineRIActivity.class,
                OfflineFeedbackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each click must start exactly its paired screen, which nextScreen consumes before
            // the next click.
            drawerEntry(main, entries[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen());
        }
        // The notification icon in the main layout opens the same screen as the drawer's
        // notification entry.
        main.findViewById(R.id.notification).performClick();
        assertEquals(NotificationActivity.class.getName(), nextScreen());
        // Home starts no activity; it shows HomeFragment in nav_host_fragment once the looper has
        // run the pending work.
        drawerEntry(main, R.id.layout_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);

        // Back closes an open drawer first, then asks to exit (a screen not laid out yet, so the
        // drawer moves without animation).
        main = Robolectric.buildActivity(NavMainActivity.class).create().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so isDrawerOpen reflects the change at
        // once.
        drawer.openDrawer(Gravity.START, false);
        // The first back press only closes the drawer; the activity stays open.
        main.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With the drawer already closed, back shows the exit dialog, and its positive button
        // finishes the activity once the looper runs.
        main.onBackPressed();
        assertEquals("Are you sure you want to exit?", latestAlertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // This second screen started its own delayed check when it was created; waiting for it
        // keeps that reply out of the next test.
        TextView secondName = (TextView) drawerEntry(main, R.id.serverName);
        until("the version check", () -> "Local stand-in".contentEquals(secondName.getText()));
    }

    // ---- rules it rests on ----

    @Test
    public void switchToPostOpensThePostMainScreenAndLogsInThere() throws Exception {
        Activity main = mainScreen();
        // The switch must start the post module's NavMainActivity, a different class with the same
        // simple name, and record POST as loginWith in both the app prefs and the user prefs.
        drawerEntry(main, R.id.layout_switc).performClick();
        assertEquals(com.selnevio.emargapp.post.NavMainActivity.class.getName(), nextScreen());
        assertEquals("POST", new AppSessionStore(app).getAppPrefs().getString("loginWith", ""));
        assertEquals("POST", new AppSessionStore(app).getUserPrefs().getString("loginWith", ""));
    }

    @Test
    public void withoutALoginTheDrawerListsLeadBackToSignIn() throws Exception {
        Activity main = mainScreen();
        // isLogin is cleared after the screen is built, so the login test happens when the entry
        // is tapped, not when the screen opens.
        new AppSessionStore(app).getAppPrefs().edit().putBoolean("isLogin", false).apply();
        drawerEntry(main, R.id.layout_offline_ri).performClick();
        assertEquals(SSoLoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void aStateOrDistrictScopeOf00HidesTheDistrictJobsAndAnSsoLoginCannotSwitch() throws Exception {
        // The scope is stored Base64Cipher-encoded in the package-named prefs; it is written
        // before the screen is built.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("DistrictAccessScope", Base64Cipher.encode("00".getBytes(StandardCharsets.UTF_8))).apply();
        // With isLoginFromSSo true, the switch entry is expected to be gone.
        new AppSessionStore(app).getAppPrefs().edit().putBoolean("isLoginFromSSo", true).apply();
        Activity main = mainScreen();
        int[] hidden = {R.id.performance_evaluation_lay, R.id.road_Registration_layout, R.id.card_rr, R.id.card_ri};
        for (int id : hidden) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        // The optional routine inspection and the offline road-registration entry stay visible
        // when only the district scope is 00.
        assertEquals(View.VISIBLE, main.findViewById(R.id.routine_inspection_optional).getVisibility());
        assertEquals(View.VISIBLE, drawerEntry(main, R.id.layout_offline_rr).getVisibility());
        assertEquals(View.GONE, drawerEntry(main, R.id.layout_switc).getVisibility());

        // Adding a state scope of 00 on top of the district one also hides the offline
        // road-registration entry; a fresh screen is built to pick the new value up.
        app.getSharedPreferences(app.getPackageName(), 0).edit()
                .putString("StateAccessScope", Base64Cipher.encode("00".getBytes(StandardCharsets.UTF_8))).apply();
        main = mainScreen();
        assertEquals(View.GONE, drawerEntry(main, R.id.layout_offline_rr).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerAsksToUpdateAndUpdateWipesTheLogin() throws Exception {
        // The server is given a new release; it still knows this device.
        server.stop();
        // The default data is copied with two exact text replacements: version 1.0 becomes 1.2,
        // and user 5001 gains a device_id equal to ANDROID_ID, so only the version differs. If the
        // file's spacing does not match a pattern, that replacement silently does nothing.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
                .replace("\"app_version\": \"1.0\"", "\"app_version\": \"1.2\"")
                .replace("\"user_id\": \"5001\",", "\"user_id\": \"5001\", \"device_id\": \"" + ANDROID_ID + "\",");
        // The temporary file reaches the new server through standin.data, which tearDown clears.
        Path file = Files.createTempFile("standin", ".json");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", file.toString());
        server = startServer();

        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        // latestAlertMessage stays null or holds another message until the update dialog appears.
        until("the update dialog", () -> latestAlertMessage() != null && latestAlertMessage().startsWith("New version"));
        assertEquals("New version 1.2 of eMARG Inspection App is available, please update it now.", latestAlertMessage());
        // Before the user answers, the stored version is already 1.2 and the login is still kept.
        assertEquals("1.2", new AppDatabaseHelper(app).getAppDetails(app)[0]);
        assertTrue(new AppSessionStore(app).getAppPrefs().getBoolean("isLogin", false));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Update opens the app's store page through an implicit ACTION_VIEW intent, then clears
        // isLogin and the stored user name, and finishes the screen.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.selnevio.emargapp", store.getDataString());
        assertFalse(new AppSessionStore(app).getAppPrefs().getBoolean("isLogin", false));
        assertEquals("", new AppDatabaseHelper(app).getUserName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoginOnAnotherDeviceWipesThisOne() throws Exception {
        // The server's last login for the user came from another device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0f0e0d0c0b0a0908");
        // With a different device id, the server's record no longer matches this device. The
        // screen clears isLogin, the stored user name and the stored states, starts the sign-in
        // screen and finishes.
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        until("the wipe", () -> !new AppSessionStore(app).getAppPrefs().getBoolean("isLogin", false));
        assertEquals("", new AppDatabaseHelper(app).getUserName());
        assertTrue(new AppDatabaseHelper(app).getStates().isEmpty());
        assertEquals(SSoLoginActivity.class.getName(), nextScreen());
        assertTrue(main.isFinishing());
    }
}
