/*
 * Drives whole sessions through the real screens against a StandInServer started for each test:
 * sign-in to both modules, then a drawer sync on each main screen, logout, and an upload reply
 * that forces a new sign-in. The helpers share the app and server fields. signInBoth must run
 * before any main screen is built, because those screens read the preferences and databases it
 * fills. assertWipedAndAtLogin is the common end state of all three cases.
 */
package com.selnevio.emargapp;

import static com.selnevio.emargapp.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.selnevio.emargapp.login.CommonLoginActivity;
import com.selnevio.emargapp.login.SSoLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import server.StandInServer;
import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.Base64Cipher;

/**
 * The main screens' sync re-downloads the master lists (the post sync first asks
 * the stand-in server whether the internet answers, and stops at Nav04 when it does not); logout
 * and a "pwChanged" upload reply wipe both preference files and both databases and open the
 * sign-in screen. Each
 * case signs in first through CommonLoginActivity's module tiles against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fixes ANDROID_ID so the app reads the same device id in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        // The server is null when a test already stopped it itself, as the post sync test does, so
        // it is not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----

    /** Signs dlpuser1 in through a module tile of CommonLoginActivity, as LoginManager opens it. */
    private void login(int tile) throws InterruptedException {
        // These extras mirror the intent the SSO screen hands to CommonLoginActivity; SignInTest
        // checks the same userName, password, state_id and district_id on that intent.
        Intent intent = new Intent(app, CommonLoginActivity.class).putExtra("userName", "dlpuser1")
                .putExtra("password", "Pass@123").putExtra("token", "tok123").putExtra("fcmtoken", "")
                .putExtra("state_id", "11").putExtra("district_id", "").putExtra("captchaValue", "c4p7");
        Activity activity = Robolectric.buildActivity(CommonLoginActivity.class, intent).setup().get();
        activity.findViewById(tile).performClick();
        // The tile reports its result in a dialog whose messageText changes once the server
        // replies, so the view is taken before the wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.messageText);
        until("login", () -> "Successfully completed".contentEquals(message.getText()));
        // The tile also opens the module's main screen. Clearing the started queue keeps that
        // intent from being taken for one a later step opens, such as the sign-in screen after
        // logout.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Signs in to both modules, so both databases hold a user and master lists; the last one sets loginWith. */
    private void signInBoth(boolean preLast) throws InterruptedException {
        // The order matters because the second login sets loginWith. With preLast true the post
        // tile runs first and the pre tile last, which leaves "PRE".
        login(preLast ? R.id.postLogin : R.id.dlpLogin);
        login(preLast ? R.id.dlpLogin : R.id.postLogin);
        assertTrue(new AppSessionStore(app).getAppPrefs().getBoolean("isLogin", false));
        assertEquals(preLast ? "PRE" : "POST", new AppSessionStore(app).getAppPrefs().getString("loginWith", ""));
        // RID is stored encoded through Base64Cipher, so it is decoded before the compare.
        assertEquals("5001", Base64Cipher.decode(new AppSessionStore(app).getAppPrefs().getString("RID", "")));
        assertEquals("dlpuser1", new AppDatabaseHelper(app).getUserName());
        assertEquals("dlpuser1", new AppDatabaseHelper2(app).getUserName());
        // Exactly one state in each database shows that both logins stored their master lists; the
        // sync tests clear these and expect them back.
        assertEquals(1, new AppDatabaseHelper(app).getStates().size());
        assertEquals(1, new AppDatabaseHelper2(app).getStates().size());
    }

    /** Opens the drawer's Sync, checks its question and answers Yes. */
    private Dialog startSync(Activity main) {
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.layout_sync).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.messageText);
        // Checking the text first proves that the Yes click answers the sync question and not some
        // other dialog.
        assertEquals(app.getString(R.string.sync_msg), message.getText().toString());
        dialog.findViewById(R.id.btnYes).performClick();
        return dialog;
    }

    private void runSync(Activity main) throws InterruptedException {
        // The same dialog's messageText later reports the outcome, so the wait watches the view
        // from the dialog that startSync returned.
        TextView message = startSync(main).findViewById(R.id.messageText);
        until("sync", () -> "Successfully completed".contentEquals(message.getText()));
    }

    private void assertWipedAndAtLogin(Activity screen) {
        AppSessionStore store = new AppSessionStore(app);
        // An empty getAll means every key was removed, not just isLogin. A user name of "" and no
        // states show that both databases were emptied too.
        assertTrue(store.getAppPrefs().getAll().isEmpty());
        assertTrue(store.getUserPrefs().getAll().isEmpty());
        assertEquals("", new AppDatabaseHelper(app).getUserName());
        assertTrue(new AppDatabaseHelper(app).getStates().isEmpty());
        assertEquals("", new AppDatabaseHelper2(app).getUserName());
        assertTrue(new AppDatabaseHelper2(app).getStates().isEmpty());
        // getNextStartedActivity pops the queue, which login cleared, so the intent it returns is
        // the one the wipe opened.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        assertEquals(SSoLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- pre.NavMainActivity ----

    @Test
    public void preSyncDownloadsTheMasterListsAgainAndLogoutWipesEverything() throws Exception {
        signInBoth(true);
        Activity main = Robolectric.buildActivity(com.selnevio.emargapp.pre.NavMainActivity.class).setup().get();
        AppDatabaseHelper preDb = new AppDatabaseHelper(app);
        // Emptying the states first means that "Hill State" afterwards can only come from the
        // sync's download.
        preDb.deleteStatesAndDistricts();
        assertTrue(preDb.getStates().isEmpty());

        runSync(main);
        assertEquals("Hill State", preDb.getStates().get(0).getName());
        // The stored password must survive the sync unchanged.
        assertEquals("Pass@123", preDb.getUserPassword());
        assertEquals("PRE", new AppSessionStore(app).getAppPrefs().getString("loginWith", ""));

        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.btn_logout).performClick();
        // The pre logout confirms through the app's btnYes dialog, whereas the post screen
        // confirms through an AlertDialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Idling lets the posted wipe and the start of the sign-in screen run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertWipedAndAtLogin(main);
    }

    // ---- post.NavMainActivity ----

    @Test
    public void postSyncDownloadsTheMasterListsAgainAndLogoutWipesEverything() throws Exception {
        signInBoth(false);
        Activity main = Robolectric.buildActivity(com.selnevio.emargapp.post.NavMainActivity.class).setup().get();
        AppDatabaseHelper2 postDb = new AppDatabaseHelper2(app);
        // The states are emptied so that the sync alone can refill them.
        postDb.clearStateAndDistricts();
        assertTrue(postDb.getStates().isEmpty());

        runSync(main);
        assertEquals("Hill State", postDb.getStates().get(0).getName());
        assertEquals("Pass@123", postDb.getUserPassword());
        assertEquals("POST", new AppSessionStore(app).getAppPrefs().getString("loginWith", ""));

        // The connection check asks the stand-in server; with it gone, the sync stops at Nav04.
        server.stop();
        // Set to null so that tearDown skips a second stop.
        server = null;
        postDb.clearStateAndDistricts();
        Dialog dialog = startSync(main);
        // The toast shows that the connection check failed. The closed dialog and the still-empty
        // states show that the sync stopped without downloading.
        until("Nav04", () -> ShadowToast.showedToast("Please Check Your Internet Connection...Nav04 !"));
        assertFalse(dialog.isShowing());
        assertTrue(postDb.getStates().isEmpty());

        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertWipedAndAtLogin(main);
    }

    // ---- a "pwChanged" reply ----

    @Test
    public void aPwChangedUploadReplyWipesEverythingAfterOk() throws Exception {
        signInBoth(true);
        AppDatabaseHelper preDb = new AppDatabaseHelper(app);
        byte[] image = {1, 2, 3, 4};
        // Queues one feedback row under 5001; the four bytes in image fill both photo columns.
        preDb.insertFeedbackData(5001, 301, 7001, "Kheri - Dharampur Road", "01-06-2024", "77.1", "28.6", "28.6", "77.1",
                "28.6", "77.1", "", "Good surface", image, image, "North Valley", "1101", "11", "Hill State", "HS-NV-01", "0");
        ContentValues changed = new ContentValues();
        changed.put("user_password", "Old@Pass1");
        // The stored password now differs from the Pass@123 used at login; the upload that follows
        // is expected to end in the password-changed dialog.
        preDb.updateTable(app.getString(R.string.table_name_user_detail), changed, null);

        Activity queue = Robolectric.buildActivity(com.selnevio.emargapp.pre.OfflineFeedbackActivity.class).setup().get();
        ListView list = queue.findViewById(R.id.list_grid);
        // The queue lists exactly the one row inserted above.
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row starts its upload; the reply comes back on the main looper, which until
        // idles.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        until("the password-changed dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "You have changed your password please login again".equals(
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        // The server recorded no upload at /pre/feedback, so the row was not taken in.
        assertTrue(server.uploads("/pre/feedback").isEmpty());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the wipe and the start of the sign-in screen that follow Ok run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertWipedAndAtLogin(queue);
    }
}
