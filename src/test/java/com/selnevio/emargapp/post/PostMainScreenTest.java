/*
 * Robolectric cases that build the post module's NavMainActivity against a StandInServer and check
 * what it opens, writes and wipes. setUp fixes the Android id, starts the server, signs the user
 * in and opens a database helper; each case then builds screens, taps views through open() and
 * reads the intents Robolectric queued. Replies that arrive asynchronously are awaited with until,
 * which polls a condition. Assertions read the same shared preferences and database the app
 * writes, so a wipe shows up as an empty preference map and an empty user name. tearDown clears
 * Remote Config defaults and stops the server so no case leaks into the next.
 */
package com.selnevio.emargapp.post;

import static com.selnevio.emargapp.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;

/**
 * The post main screen (post.NavMainActivity) opens each screen from its
 * tiles and drawer, switches to the pre module, checks the app version against the server, its
 * cached copy and Remote Config; its drawer opens the offline queues, which list the stored rows.
 * Each case first signs dlpuser1 in to the post module through LoginSyncManager.
 */
@RunWith(RobolectricTestRunner.class)
public class PostMainScreenTest {
    /**
     * Device id written into Settings.Secure before sign-in; the other-device case overwrites it
     * afterwards to look like a second phone.
     */
    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    static {
        // Each case stops its server and starts a new one on the same port.
        System.setProperty("http.keepAlive", "false");
    }

    private Application app;
    private StandInServer server;
    /**
     * Helper over the app's database, used to read back the signed-in user name, the cached
     * version row and the offline queues.
     */
    private AppDatabaseHelper2 db;

    /**
     * Order matters: the id is set before sign-in so the login the server records carries it, and
     * the server starts before PostSignIn because the sign-in talks to it.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        server = StandInServer.start();
        PostSignIn.dlpUser(app, ANDROID_ID);
        db = new AppDatabaseHelper2(app);
    }

    /**
     * Empty Remote Config defaults stop the force-update values of one case from reaching later
     * cases; the null check covers the Nav03 case, which stops the server itself and clears the
     * field.
     */
    @After
    public void tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----

    private SharedPreferences prefs() {
        // The preference file named after the package; the wipe assertions expect it to be
        // completely empty.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The drawer's first header view holds the drawer entries, including the switch and the
     * offline queues.
     */
    private static View header(Activity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    /** Taps a view and returns the screen it starts; taps closer than two seconds are dropped, so time moves on first. */
    private static Intent open(Activity main, View view) {
        // Three seconds clears the two-second gap even when the loops below tap one view straight
        // after another, and idling also runs any task the previous tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        view.performClick();
        // Pops the oldest started intent not yet read, so each tap's screen is checked on its own.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    /**
     * Null when no dialog exists or the latest one is dismissed, which lets cases assert that
     * nothing was asked and lets until poll for a dialog to appear.
     */
    private static AlertDialog shownAlert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses UPDATE: the session is wiped, the sign-in screen opens, then the store link. */
    private void assertUpdateWipesAndOpens(Activity main, String link) {
        // Callers have already waited for or asserted the dialog, so it is not null here; idling
        // afterwards runs the work the click posted.
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("", db.getUserName());
        List<String> opened = new ArrayList<>();
        // Drains every queued intent; explicit ones are recorded by class name and implicit ones
        // as action plus data, for example android.intent.action.VIEW followed by the store link,
        // and only membership is checked, not order.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            opened.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString());
        }
        assertTrue(opened.toString(), opened.contains(SSoLoginActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(Intent.ACTION_VIEW + " " + link));
    }

    // ---- tiles, drawer, switch ----

    @Test
    public void mainScreen_tilesAndDrawerOpenTheirScreensAndSwitchGoesToPre() throws Exception {
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        // Each row is the tile id, the screen it must open, and the pre_post value it must store,
        // where null means the tile leaves the key unset.
        Object[][] tiles = {
                {R.id.routine_inspection_optional, InspectionPreOne.class, "pre"},
                {R.id.routine_inspection_mandatory, Routine_Inspection_Pre_One.class, "pre"},
                {R.id.feedback_layout, Feedback_Activity.class, null},
                {R.id.road_Registration_layout, RoadRegistrationActivity.class, null},
                {R.id.renewal_inspection_lay, Renewable_One.class, "post_renewal"},
                {R.id.ir_inspection_layout, Rehabilitation_one.class, "post"},
                {R.id.post_ir_inspection_layout, Post_Rehabilitation_one.class, "post"},
                {R.id.pending_ir_work_layout, PendingIrWorkActivity.class, null}};
        for (Object[] tile : tiles) {
            // Removing the key before each tap makes a null expectation prove this tile wrote
            // nothing, rather than seeing a value left by the previous tile.
            prefs().edit().remove("pre_post").apply();
            Intent next = open(main, main.findViewById((Integer) tile[0]));
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[2], prefs().getString("pre_post", null));
        }
        // Drawer entries only open a screen; no preference is checked for them.
        Object[][] entries = {
                {R.id.layout_contact, ContactUsActivity.class},
                {R.id.layout_notification, NotificationActivity.class},
                {R.id.layout_offline_ri, OfflineRIActivity.class},
                {R.id.layout_offline_rr, OfflineRRActivity.class},
                {R.id.layout_offline_feedback, OfflineFeedbackActivity.class},
                {R.id.layout_offline_renewable, OffilineRenewableActivity.class},
                {R.id.layout_offline_ir, OfflineIRActivity.class},
                {R.id.layout_offline_post_ir, OfflinePostIRActivity.class}};
        for (Object[] entry : entries) {
            Intent next = open(main, header(main).findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }

        // The switch must open the pre module's NavMainActivity, store PRE as loginWith in both
        // the app and the user preferences, and finish this screen.
        Intent pre = open(main, header(main).findViewById(R.id.layout_switc));
        assertEquals(com.selnevio.emargapp.pre.NavMainActivity.class.getName(), pre.getComponent().getClassName());
        assertEquals("PRE", new AppSessionStore(app).getAppPrefs().getString("loginWith", ""));
        assertEquals("PRE", new AppSessionStore(app).getUserPrefs().getString("loginWith", ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreen_aSignedOutTileTapWipesAndSignsInAgain_andSsoLoginsCannotSwitch() throws Exception {
        // Set before the activity is built, because the switch entry's visibility is decided
        // during setup.
        new AppSessionStore(app).getAppPrefs().edit().putBoolean("isLoginFromSSo", true).apply();
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        assertEquals(View.GONE, header(main).findViewById(R.id.layout_switc).getVisibility());

        // Cleared only after setup, so it is the tile tap, not the launch, that finds the session
        // signed out and sends the user to SSoLoginActivity instead of Feedback.
        new AppSessionStore(app).getAppPrefs().edit().putBoolean("isLogin", false).apply();
        Intent next = open(main, main.findViewById(R.id.feedback_layout));
        assertEquals(SSoLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("", db.getUserName());
    }

    // ---- the version checks ----

    @Test
    public void versionCheck_theServersReplyIsCachedAndShown_sameVersionAsksNothing() throws Exception {
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        TextView serverName = header(main).findViewById(R.id.serverName);
        // The server name in the drawer header is filled from the version reply, so its text
        // showing up marks the reply as handled.
        until("the version reply", () -> "Local stand-in".contentEquals(serverName.getText()));
        // Index 0 holds the cached version and index 1 the store link, both copied from the
        // server's reply.
        String[] cached = db.getAppVersionAndLink(app);
        assertEquals("1.0", cached[0]);
        assertEquals("https://play.google.com/store/apps/details?id=com.selnevio.emargapp", cached[1]);
        // The reply carries 1.0 with nothing newer, so neither a dialog nor a new screen may
        // appear.
        assertNull(shownAlert());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void versionCheck_anotherDeviceOnTheServerLogsOut() throws Exception {
        // The server keeps the device of the last login; this device now reports another id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0f0e0d0c0b0a0908");
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        // The logout clears the preferences asynchronously, hence the poll; the user name and the
        // sign-in screen are checked afterwards.
        until("the logout", () -> prefs().getAll().isEmpty());
        assertEquals("", db.getUserName());
        assertEquals(SSoLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheck_withoutTheServerSaysNav03AndKeepsTheSession() throws Exception {
        // Clearing the field keeps tearDown from stopping the server a second time.
        server.stop();
        server = null;
        Robolectric.buildActivity(NavMainActivity.class).setup();
        // With no server the check fails with the Nav03 toast, yet dlpuser1 stays signed in and no
        // version row is cached.
        until("Nav03", () -> ShadowToast.showedToast("There is some technical glitch...Nav03 !"));
        assertEquals("dlpuser1", db.getUserName());
        assertNull(db.getAppVersionAndLink(app)[0]);
    }

    @Test
    public void versionCheck_offlineANewerCachedVersionOffersTheUpdate() throws Exception {
        // A cached row of 1.2 with its own link stands in for the server's answer once the network
        // is gone.
        ContentValues row = new ContentValues();
        row.put("app_version", "1.2");
        row.put("link", "https://store.example/app");
        db.insertValues(app.getString(R.string.post_table_app_details), row);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the check falls back to the
        // cached row.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        until("the update dialog", () -> shownAlert() != null);
        // The dialog names the cached version, 1.2, and UPDATE must open the cached link, not the
        // server's store link.
        assertTrue(message(shownAlert()).startsWith("New version 1.2 "));
        assertUpdateWipesAndOpens(main, "https://store.example/app");
    }

    @Test
    public void forceUpdate_remoteConfigsOtherVersionOffersItsLink_itsOwnVersionAsksNothing() throws Exception {
        // Force-update defaults with the flag set to false; the first build, with current version
        // 1.0, must show no dialog.
        Map<String, Object> values = new HashMap<>();
        values.put(ForceUpdateChecker.KEY_FORCE_UPDATE_REQUIRED, "false");
        values.put(ForceUpdateChecker.KEY_FORCE_UPDATE_CURRENT_VERSION, "1.0");
        values.put(ForceUpdateChecker.KEY_FORCE_UPDATE_STORE_URL, "https://store.example/app");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        Robolectric.buildActivity(NavMainActivity.class).setup();
        assertNull(shownAlert());

        // The same map is changed to 2.0 and set again, so the second activity offers version 2.0
        // and its store URL even though the flag is still false.
        values.put(ForceUpdateChecker.KEY_FORCE_UPDATE_CURRENT_VERSION, "2.0");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        assertTrue(message(shownAlert()).startsWith("New version 2.0 "));
        assertUpdateWipesAndOpens(main, "https://store.example/app");
    }

    // ---- the offline queues list what is stored ----

    private static String text(View row, int id) {
        // The cast requires each checked row id to be a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void offlineQueues_theDrawerOpensEachQueueAndItListsTheStoredRow() throws Exception {
        // The image bytes are only stored; no screen checks them.
        byte[] image = {1, 2, 3};
        // One row per queue; the road, package and km arguments chosen here are the values the
        // table below expects back.
        db.insertPrePostInspection("1", "HS-NV-M01", "5001", "Valley Ring Road", "15-06-2024", "2.2", "2.4", "Good",
                "Fair", "Poor", "77.1", "28.6", "28.61", "77.11", "28.62", "77.12", ANDROID_ID, "Good", "Fair",
                "Satisfactory", "Surface in good order on this stretch", "None", "2", image, image,
                "15-06-2024 10:20:30", "North Valley", "1101", "8001", "4.0", "Hill State", "11", "Mandatory", "6101",
                "2", "200", "961", "RM", 1);
        db.insertPreProject("5001", "North Valley", "1101", "0", null, "HS-NV-M02", "402", "8001",
                "Valley Ring Road", "4.0", "77.1", "28.6", "28.61", "77.11", ANDROID_ID, "1", image,
                "15-06-2024", "3", "RM", 1);
        db.insertFeedbackData(5001, 401, 8001, "School Link Road", "15-06-2024", "77.1", "28.6", "28.61", "77.11",
                "28.62", "77.12", ANDROID_ID, "Drain blocked near the school", image, image, "North Valley", "1101",
                "11", "Hill State", "HS-NV-M03", "0", "RM");
        db.insertRenewalOfflineData(new JSONObject().put("Package_Number", "HS-NV-R01").put("Road_Name", "8101")
                .put("roadName", "Orchard Road").put("Inspection_Date", "15-06-2024").put("road_km", "1"), image, image);
        db.insertIrOfflineData(new JSONObject().put("Package_Number", "HS-NV-M04").put("Road_Name", "8001")
                .put("roadName", "Valley Ring Road").put("Inspection_Date", "15-06-2024").put("road_km", "1")
                .put("road_chainage", "0").put("isFinalSubmission", true), image, image);
        db.insertPostIrOfflineData(new JSONObject().put("post_package_no", "HS-NV-M05").put("road_details_id", "8002")
                .put("Inspection_Date", "15-06-2024").put("road_km", "0"), image, image);
        Activity main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        // Columns are drawer id, title, road name, package and km text; Road Registration shows
        // package 402 and KM : 3 from its project row, IR joins road_km 1 and road_chainage 0 as
        // KM : 1 / 0, and Post IR, which has no road name, shows its road_details_id 8002.
        Object[][] queues = {
                {R.id.layout_offline_ri, "Routine inspection (Mandatory)", "Valley Ring Road", "HS-NV-M01", "KM : 2"},
                {R.id.layout_offline_rr, "Road Registration", "Valley Ring Road", "402", "KM : 3"},
                {R.id.layout_offline_feedback, "Feedback", "School Link Road", "HS-NV-M03", null},
                {R.id.layout_offline_renewable, "Renewal inspection", "Orchard Road", "HS-NV-R01", "KM : 1"},
                {R.id.layout_offline_ir, "Initial Rehabilitation (Final)", "Valley Ring Road", "HS-NV-M04", "KM : 1 / 0"},
                {R.id.layout_offline_post_ir, "Post IR inspection", "8002", "HS-NV-M05", "KM : 0"}};
        for (Object[] queue : queues) {
            Intent intent = open(main, header(main).findViewById((Integer) queue[0]));
            // open() only captures the intent, so the queue screen is built here from that intent
            // to run as if launched.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            ListView list = screen.findViewById(R.id.list_grid);
            // Exactly one stored row per queue, and the empty-queue message must stay hidden.
            assertEquals(1, list.getAdapter().getCount());
            assertEquals(View.GONE, screen.findViewById(R.id.textView).getVisibility());
            // A null convert view makes the adapter inflate a fresh row for reading.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(queue[1], text(row, R.id.txtTitle));
            assertEquals(queue[2], text(row, R.id.roadName));
            assertEquals(queue[3], text(row, R.id.packageName));
            assertEquals("15-06-2024", text(row, R.id.date_txt));
            // The feedback row carries no km, so its km column is skipped.
            if (queue[4] != null) {
                assertEquals(queue[4], text(row, R.id.roadKM));
            }
        }
    }

    @Test
    public void offlineQueues_anEmptyQueueSaysSo_aFinalIrRecordIsSentOnlyAfterYes() throws Exception {
        // No routine inspection row exists in this case, so the list is empty and the empty-queue
        // message is visible.
        Activity empty = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        assertEquals(0, ((ListView) empty.findViewById(R.id.list_grid)).getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textView).getVisibility());

        // A final IR record is the kind whose tap asks for confirmation before anything is sent.
        db.insertIrOfflineData(new JSONObject().put("user_id", "5001").put("Package_Number", "HS-NV-M01")
                .put("Road_Name", "8001").put("Inspection_Date", "15-06-2024").put("isFinalSubmission", true), new byte[]{1}, new byte[]{2});
        Activity screen = Robolectric.buildActivity(OfflineIRActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_grid);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog question = shownAlert();
        assertNotNull(question);
        // Answering No must close the dialog without sending.
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling three seconds gives any posted upload time to run, so an empty upload log for
        // /post/ir_upload shows none was attempted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(question.isShowing());
        assertTrue(server.uploads("/post/ir_upload").isEmpty());
        ArrayList<unnamed.OfflineInspectionRecord> left = new ArrayList<>();
        // The stored record must still be in the queue after the refusal.
        db.loadOfflineInspectionData(left);
        assertEquals(1, left.size());
    }
}
