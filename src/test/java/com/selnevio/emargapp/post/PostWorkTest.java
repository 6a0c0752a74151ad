/*
 * Drives each offline upload screen of the post module end to end under Robolectric, then checks
 * the rules its queues follow. setUp writes ANDROID_ID to Settings.Secure, starts StandInServer
 * and signs in, in that order, because the sign-in passes that id and talks to the server. Each
 * upload case writes one record with the AppDatabaseHelper2 insert its capture screen uses, opens
 * the matching offline activity, taps the row and accepts the success dialog, whose OK restarts
 * the screen. It then reads the JSON the server recorded for that endpoint, checks field by field
 * how stored columns map to upload keys, and checks that the local table is empty. The rules cases
 * cover a refusal, a duplicate, optional routing, no network, a 500 reply, a road-level post-IR
 * record and a changed password.
 */
package com.selnevio.emargapp.post;

import static com.selnevio.emargapp.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.selnevio.emargapp.R;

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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.Base64Cipher;
import unnamed.FeedbackDataRow;
import unnamed.InspectionRecord;
import unnamed.OfflineInspectionRecord;
import unnamed.PendingWorkItem;
import unnamed.PostIrOfflineData;
import unnamed.PreProjectRow;
import unnamed.RenewalOfflineData;

/**
 * The post module's offline queues: a record saved the way its capture screen saves it is uploaded
 * from its offline screen to the stand-in server and leaves the queue; then the rules the queues
 * rest on. Each case first signs dlpuser1 in to the post module through LoginSyncManager.
 */
@RunWith(RobolectricTestRunner.class)
public class PostWorkTest {
    /**
     * The same value goes into Settings.Secure, into the sign-in and into stored records, and
     * assertCredentials expects it back as device_id, so all of these must stay equal.
     */
    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    static {
        // Each case stops its server and starts a new one on the same port: no connection is kept
        // from one to the next.
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * Each case sets these three fields again in setUp.
     */
    private Application app;
    /**
     * The server-failure case sets this to null after stopping the server itself, so tearDown does
     * not stop it twice.
     */
    private StandInServer server;
    private AppDatabaseHelper2 db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // The server must be listening before signIn runs, because the login sync sends its
        // requests to it.
        server = StandInServer.start();
        signIn();
        db = new AppDatabaseHelper2(app);
    }

    @After
    public void tearDown() {
        // The null check covers the server-failure case, which has already given the port to its
        // own socket.
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----

    /** The post login (PostSignIn), checked: the post module and its RID. */
    private void signIn() throws InterruptedException {
        // Besides signing in, this checks that the session is the POST one and that the stored RID
        // decodes to 5001, the user_id that every upload assertion below expects.
        PostSignIn.dlpUser(app, ANDROID_ID);
        assertEquals("POST", new AppSessionStore(app).getAppPrefs().getString("loginWith", ""));
        assertEquals("5001", Base64Cipher.decode(prefs().getString("RID", "")));
    }

    /**
     * This is the app's own preference file, named after the package. The renewal case writes
     * mtn_type and pre_post into it, and the password case expects it emptied.
     */
    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Fills an 8 by 8 bitmap with one color and compresses it as PNG at quality 100. The routine
     * case calls this twice with the same color, once inside saveMandatoryInspection and once for
     * the expected value, and relies on equal input giving equal bytes.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * NO_WRAP gives one unbroken line. The assertions compare it character for character with the
     * image fields of the upload.
     */
    private static String b64(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    /** Taps the first row of the screen's list, as the user does to upload it. */
    private static void tapFirstRow(Activity screen) {
        ListView list = screen.findViewById(R.id.list_grid);
        // Exactly one row is required, so the tap can only hit the record the case has just saved.
        assertEquals("rows in the queue", 1, list.getAdapter().getCount());
        // The row view comes from the adapter's getView, so the click does not depend on the
        // ListView having laid out its children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** Waits for a message dialog (not the progress dialog) to show; posted clicks run first. */
    private static AlertDialog waitForAlert(String what) throws InterruptedException {
        // Idling the main looper first runs any clicks or dialog shows that are still posted.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog[] shown = new AlertDialog[1];
        until(what, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // ProgressDialog is a subclass of AlertDialog and shows while an upload runs, so it is
            // excluded, as is any dialog no longer showing. A lambda cannot assign a local
            // variable, so the match is passed out through the one-element array.
            shown[0] = latest instanceof AlertDialog && !(latest instanceof ProgressDialog) && latest.isShowing() ? (AlertDialog) latest : null;
            return shown[0] != null;
        });
        return shown[0];
    }

    private static String message(Dialog dialog) {
        // A dialog without a message gives null here. It becomes "" so a failed assertEquals shows
        // a plain mismatch instead of throwing.
        CharSequence text = shadowOf((AlertDialog) dialog).getMessage();
        return text == null ? "" : text.toString();
    }

    /** Waits for the success dialog, presses OK and checks the screen restarts itself. */
    private static void confirmRestart(Activity screen) throws InterruptedException {
        AlertDialog done = waitForAlert("the upload's reply");
        // "Successful" is the text shown after an accepted upload. The refusal and duplicate cases
        // read other texts from this same kind of dialog.
        assertEquals("Successful", message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK must both finish the screen and start the same class again, which is how the list
        // reloads without the uploaded row. Both halves are checked.
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the screen is not reopened", next);
        assertEquals(screen.getClass().getName(), next.getComponent().getClassName());
    }

    private void assertCredentials(JSONObject upload) {
        // The renewal and IR records store username and password as "" and the renewal record
        // stores app_version as "". These values still arrive as dlpuser1 and 1.0, so the screens
        // fill the credentials from the signed-in session and not from the record.
        assertEquals("dlpuser1", upload.optString("username"));
        assertEquals(ANDROID_ID, upload.optString("device_id"));
        assertEquals("1.0", upload.optString("app_version"));
    }

    // ---- routine inspection (OfflineRIActivity) ----

    /** As Routine_Inspection_Pre_Three's "save locally" stores a mandatory inspection (prefs of step 1 and 2). */
    private void saveMandatoryInspection(String randomId) {
        // The argument order fixes the upload keys the routine case checks. "1" becomes
        // inspectionRound, "2.2" and "2.4" become From and To, and the next three grades become
        // Pot_Holes, Rain_cuts and Side_Slope. "28.61" becomes first_image_latitude and "77.12"
        // second_image_longitude. After the random id come road_km "2", road_chainage "200",
        // mandatory_inspections_schedule_id "961" and mtn_type "RM".
        db.insertPrePostInspection("1", "HS-NV-M01", "5001", "Valley Ring Road", "15-06-2024", "2.2", "2.4", "Good",
                "Fair", "Poor", "77.1", "28.6", "28.61", "77.11", "28.62", "77.12", ANDROID_ID, "Good", "Fair",
                "Satisfactory", "Surface in good order on this stretch", "None", "2", png(0xff0000ff), png(0xff00ff00),
                "15-06-2024 10:20:30", "North Valley", "1101", "8001", "4.0", "Hill State", "11", "Mandatory", randomId,
                "2", "200", "961", "RM", 1);
    }

    /**
     * loadInspections fills the list passed in, so a fresh list is built for each call and its
     * size reflects the table at that moment.
     */
    private List<InspectionRecord> inspections() {
        ArrayList<InspectionRecord> rows = new ArrayList<>();
        db.loadInspections(rows);
        return rows;
    }

    @Test
    public void routineInspection_mandatoryRecordIsUploadedCheckedAndLeavesTheQueue() throws Exception {
        // The same color as the first image inside saveMandatoryInspection, used to build the
        // expected prepost_image_start.
        byte[] start = png(0xff0000ff);
        // 6101 is a random id the server accepts. The refusal case uses 9999 to get the opposite
        // reply.
        saveMandatoryInspection("6101");
        // setup runs create, start and resume, so the list is already loaded from the database
        // when the row is tapped.
        Activity screen = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        tapFirstRow(screen);
        confirmRestart(screen);

        // Exactly one recorded body shows that the tap sent one request and was not retried.
        List<JSONObject> uploads = server.uploads("/post/offline_mandatory_routine");
        assertEquals(1, uploads.size());
        JSONObject up = uploads.get(0);
        assertCredentials(up);
        assertEquals("5001", up.optString("user_id"));
        assertEquals("HS-NV-M01", up.optString("Package_Number"));
        assertEquals("15-06-2024", up.optString("Inspection_Date"));
        assertEquals("Mandatory", up.optString("inspection"));
        assertEquals("6101", up.optString("random_id"));
        assertEquals("1", up.optString("inspectionRound"));
        assertEquals("2", up.optString("road_km"));
        assertEquals("200", up.optString("road_chainage"));
        assertEquals("2.2", up.optString("From"));
        assertEquals("2.4", up.optString("To"));
        assertEquals("961", up.optString("mandatory_inspections_schedule_id"));
        assertEquals("Satisfactory", up.optString("Overall_Grading"));
        assertEquals("Surface in good order on this stretch", up.optString("Overal_Remark"));
        assertEquals("Good", up.optString("Pot_Holes"));
        assertEquals("Fair", up.optString("Rain_cuts"));
        assertEquals("Poor", up.optString("Side_Slope"));
        assertEquals("28.61", up.optString("first_image_latitude"));
        assertEquals("77.12", up.optString("second_image_longitude"));
        assertEquals("RM", up.optString("mtn_type"));
        assertEquals(b64(start), up.optString("prepost_image_start"));
        // The row leaves the table only after an accepted reply. The refusal and failure cases
        // check that it stays otherwise.
        assertTrue(inspections().isEmpty());
    }

    // ---- feedback (OfflineFeedbackActivity) ----

    @Test
    public void feedback_recordIsUploadedAndLeavesTheQueue() throws Exception {
        // The two images get different colors, so swapping start and end would fail the two image
        // assertions.
        byte[] first = png(0xffff0000);
        byte[] second = png(0xff00ff00);
        // As Feedback_Activity's "save locally": RID, package id, road id, names, coordinates, images.
        db.insertFeedbackData(5001, 401, 8001, "Valley Ring Road", "15-06-2024", "77.1", "28.6", "28.61", "77.11",
                "28.62", "77.12", ANDROID_ID, "Drain blocked near the school", first, second, "North Valley", "1101",
                "11", "Hill State", "HS-NV-M01", "0", "RM");
        Activity screen = Robolectric.buildActivity(OfflineFeedbackActivity.class).setup().get();
        tapFirstRow(screen);
        confirmRestart(screen);

        List<JSONObject> uploads = server.uploads("/post/feedback");
        assertEquals(1, uploads.size());
        JSONObject up = uploads.get(0);
        assertCredentials(up);
        assertEquals("5001", up.optString("user_id"));
        assertEquals("401", up.optString("package_id"));
        assertEquals("8001", up.optString("road_details_id"));
        assertEquals("Valley Ring Road", up.optString("road_name"));
        assertEquals("HS-NV-M01", up.optString("package_no"));
        assertEquals("15-06-2024", up.optString("Inspection_Date"));
        assertEquals("Drain blocked near the school", up.optString("feedback"));
        assertEquals("1101", up.optString("district_id"));
        assertEquals("North Valley", up.optString("district_name"));
        assertEquals("11", up.optString("state_id"));
        assertEquals("Hill State", up.optString("state_name"));
        assertEquals("28.6", up.optString("image_latitude"));
        assertEquals("77.1", up.optString("image_longitude"));
        assertEquals("RM", up.optString("mtn_type"));
        assertEquals(b64(first), up.optString("prepost_image_start"));
        assertEquals(b64(second), up.optString("prepost_image_end"));
        ArrayList<FeedbackDataRow> left = new ArrayList<>();
        db.loadFeedbackData(left);
        assertTrue(left.isEmpty());
    }

    // ---- road registration (OfflineRRActivity) ----

    @Test
    public void roadRegistration_recordIsUploadedAndLeavesTheQueue() throws Exception {
        byte[] photo = png(0xff336699);
        // As RoadRegistrationActivity's "save locally": district, compress quality, piu id (never set),
        // package name and number, road id and label, coordinates, final flag, photo, date, km, mtn type.
        db.insertPreProject("5001", "North Valley", "1101", "0", null, "HS-NV-M01", "401", "8001",
                " [M001] Valley Ring Road", "4.0", "77.1", "28.6", "28.61", "77.11", ANDROID_ID, "1", photo,
                "15-06-2024", "2", "RM", 1);
        Activity screen = Robolectric.buildActivity(OfflineRRActivity.class).setup().get();
        tapFirstRow(screen);
        confirmRestart(screen);

        List<JSONObject> uploads = server.uploads("/post/road_registration_kmwise");
        assertEquals(1, uploads.size());
        JSONObject up = uploads.get(0);
        assertCredentials(up);
        assertEquals("5001", up.optString("user_id"));
        assertEquals("1101", up.optString("district_id"));
        // This checks the crossed mapping above: the id under Package_Number, the number under
        // pack_no.
        assertEquals("401", up.optString("Package_Number"));
        assertEquals("HS-NV-M01", up.optString("pack_no"));
        assertEquals("15-06-2024", up.optString("Inspection_Date"));
        assertEquals("2", up.optString("road_km"));
        assertEquals("1", up.optString("final_draft"));
        assertEquals("RM", up.optString("mtn_type"));
        assertEquals("28.6", up.optString("image_latitude"));
        assertEquals("77.11", up.optString("first_image_longitude"));
        assertEquals(b64(photo), up.optString("image_start"));
        ArrayList<PreProjectRow> left = new ArrayList<>();
        db.loadPreProjects(left);
        assertTrue(left.isEmpty());
    }

    // ---- renewal (OffilineRenewableActivity) ----

    @Test
    public void renewal_recordIsUploadedAndLeavesTheQueue() throws Exception {
        byte[] first = png(0xff112233);
        byte[] second = png(0xff445566);
        // As Renewable_Three's "save locally" builds the record from the prefs of steps 1 and 2.
        JSONObject record = new JSONObject().put("Inspection_type", "post_renewal").put("user_id", "5001")
                .put("Package_Number", "HS-NV-R01").put("Road_Name", "8101").put("Inspection_Date", "15-06-2024")
                .put("thickness_value", "Adequate").put("surface_value", "Smooth").put("shoulder_value", "Good")
                .put("Overall_Grading", "Satisfactory").put("Overal_Remark", "Renewed layer in good shape")
                .put("Contraints", "None").put("image_latitude", "28.6").put("image_longitude", "77.1")
                .put("first_image_latitude", "28.61").put("first_image_longitude", "77.11")
                .put("second_image_latitude", "28.62").put("second_image_longitude", "77.12").put("final_draft", "2")
                .put("district", "1101").put("state_id", "11").put("username", "").put("password", "")
                .put("inspection", "Optional").put("device_id", ANDROID_ID).put("app_version", "").put("road_km", "1")
                .put("renewed_id", "2001").put("mtn_type", "RN").put("renewable_chaine_id", "3001")
                .put("renewable_chainage_km_id", "3101").put("renewable_main_id", "2001")
                .put("from_to_chaine_km_wise", "0.5 - 1.0").put("roadName", "Orchard Road").put("gpsFlag", 1);
        // The whole record is stored as JSON with the two images beside it. The upload keys match
        // the record keys except where noted below.
        db.insertRenewalOfflineData(record, first, second);
        // The upload takes these two from the prefs: Renewable_One's mtn_type, and the menu's pre_post.
        prefs().edit().putString("mtn_type", "RN").putString("pre_post", "post_renewal").apply();
        // The prefs are written before the screen is built, so the values are in place when the
        // upload reads them.
        Activity screen = Robolectric.buildActivity(OffilineRenewableActivity.class).setup().get();
        tapFirstRow(screen);
        confirmRestart(screen);

        List<JSONObject> uploads = server.uploads("/post/renewable");
        assertEquals(1, uploads.size());
        JSONObject up = uploads.get(0);
        assertCredentials(up);
        assertEquals("5001", up.optString("user_id"));
        assertEquals("HS-NV-R01", up.optString("Package_Number"));
        assertEquals("8101", up.optString("Road_Name"));
        assertEquals("15-06-2024", up.optString("Inspection_Date"));
        assertEquals("Adequate", up.optString("thickness_value"));
        assertEquals("Smooth", up.optString("surface_value"));
        assertEquals("Good", up.optString("shoulder_value"));
        assertEquals("Satisfactory", up.optString("Overall_Grading"));
        assertEquals("Renewed layer in good shape", up.optString("Overal_Remark"));
        assertEquals("1", up.optString("road_km"));
        assertEquals("2001", up.optString("renewed_id"));
        assertEquals("3001", up.optString("renewable_chaine_id"));
        assertEquals("3101", up.optString("renewable_chainage_km_id"));
        assertEquals("2001", up.optString("renewable_main_id"));
        assertEquals("1101", up.optString("district"));
        assertEquals("RN", up.optString("mtn_type"));
        // This value is set both in the record and in the pre_post pref, so the assertion holds
        // whichever one the upload reads.
        assertEquals("post_renewal", up.optString("Inspection_type"));
        // The record's gpsFlag 1 arrives under the key gps_flag as "1", renamed on the way. The IR
        // and post-IR cases check the same renaming.
        assertEquals("1", up.optString("gps_flag"));
        assertEquals(b64(first), up.optString("prepost_image_start"));
        assertEquals(b64(second), up.optString("prepost_image_end"));
        ArrayList<RenewalOfflineData> left = new ArrayList<>();
        db.readRenewalOfflineData(left);
        assertTrue(left.isEmpty());
    }

    // ---- IR (OfflineIRActivity) ----

    @Test
    public void ir_finalRecordIsUploadedLeavesTheQueueAndClosesTheRoad() throws Exception {
        byte[] first = png(0xff778899);
        byte[] second = png(0xff998877);
        // The sign-in data holds one IR road under package allocation 501. Checking it first makes
        // the empty list at the end prove that the upload removed it.
        assertEquals(1, db.getIrRoads("501").size());
        // As Rehabilitation_three's "save locally" builds the record (a final submission).
        JSONObject record = new JSONObject().put("user_id", "5001").put("Package_Number", "HS-NV-M01")
                .put("Road_Name", "8001").put("Inspection_Date", "15-06-2024").put("From", "1.0").put("To", "1.2")
                .put("image_latitude", "28.6").put("image_longitude", "77.1").put("first_image_latitude", "28.61")
                .put("first_image_longitude", "77.11").put("second_image_latitude", "28.62")
                .put("second_image_longitude", "77.12").put("district", "1101").put("state_id", "11")
                .put("username", "").put("password", "").put("device_id", ANDROID_ID).put("app_version", "1.0")
                .put("road_allocation_id", "601").put("package_allocation_id", "501").put("road_km", "1")
                .put("road_chainage", "0").put("roadName", "Valley Ring Road").put("work_type", "1,2")
                .put("isFinalSubmission", true).put("mtn_type", "IR").put("gpsFlag", 1);
        db.insertIrOfflineData(record, first, second);
        Activity screen = Robolectric.buildActivity(OfflineIRActivity.class).setup().get();
        // Unlike the other queues, a record with isFinalSubmission true asks a question before
        // uploading, so the confirmation is answered before waiting for the reply.
        tapFirstRow(screen);
        // A final submission is confirmed first.
        waitForAlert("the final-submission question").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        confirmRestart(screen);

        List<JSONObject> uploads = server.uploads("/post/ir_upload");
        assertEquals(1, uploads.size());
        JSONObject up = uploads.get(0);
        assertCredentials(up);
        assertEquals("5001", up.optString("user_id"));
        assertEquals("HS-NV-M01", up.optString("Package_Number"));
        assertEquals("8001", up.optString("Road_Name"));
        assertEquals("15-06-2024", up.optString("Inspection_Date"));
        assertEquals("1.0", up.optString("From"));
        assertEquals("1.2", up.optString("To"));
        assertEquals("601", up.optString("road_allocation_id"));
        assertEquals("501", up.optString("package_allocation_id"));
        assertEquals("1", up.optString("road_km"));
        assertEquals("0", up.optString("road_chainage"));
        assertEquals("1,2", up.optString("work_type"));
        // The boolean true stored in the record is read back through optString, so it compares as
        // the text "true".
        assertEquals("true", up.optString("isFinalSubmission"));
        assertEquals("IR", up.optString("mtn_type"));
        assertEquals("1", up.optString("gps_flag"));
        assertEquals(b64(first), up.optString("prepost_image_start"));
        assertEquals(b64(second), up.optString("prepost_image_end"));
        ArrayList<OfflineInspectionRecord> left = new ArrayList<>();
        db.loadOfflineInspectionData(left);
        assertTrue(left.isEmpty());
        // A final submission takes the road off the IR list (inspection_status 2).
        assertTrue(db.getIrRoads("501").isEmpty());
    }

    // ---- post-IR (OfflinePostIRActivity) ----

    @Test
    public void postIr_recordIsUploadedLeavesTheQueueAndClosesTheWork() throws Exception {
        byte[] first = png(0xff13579b);
        byte[] second = png(0xffb97531);
        // One chainage work exists for road allocation 603, km 0, chainage 200, which are the
        // record's road_allocation_id, road_km and road_chainage. The list must be empty
        // afterwards.
        assertEquals(1, db.getIrChainageData("603", "0", "200").size());
        // As Post_Rehabilitation_three's "save locally" builds the record (work 701 of main 801).
        JSONObject record = new JSONObject().put("user_id", "5001").put("post_maintenance_ir_work_id", "701")
                .put("post_package_no", "HS-NV-M01").put("Overall_Grading", "Satisfactory")
                .put("Overal_Remark", "Pothole filled and compacted").put("Contraints", "None")
                .put("road_details_id", "8002").put("Inspection_Date", "15-06-2024")
                .put("road_chainage_from", "0.2").put("road_chainage_to", "0.4").put("image_latitude", "28.6")
                .put("image_longitude", "77.1").put("first_image_latitude", "28.61").put("first_image_longitude", "77.11")
                .put("second_image_latitude", "28.62").put("second_image_longitude", "77.12").put("district_id", "1101")
                .put("state_id", "11").put("mtn_type", "IR").put("road_allocation_id", "603")
                .put("package_allocation_id", "501").put("road_km", "0").put("road_chainage", "200")
                .put("ir_work_type_id", "1").put("post_package_id", "00").put("post_maintenance_ir_work_main_id", "801")
                .put("gpsFlag", 0);
        db.insertPostIrOfflineData(record, first, second);
        Activity screen = Robolectric.buildActivity(OfflinePostIRActivity.class).setup().get();
        tapFirstRow(screen);
        confirmRestart(screen);

        List<JSONObject> uploads = server.uploads("/post/post_ir_work_upload");
        assertEquals(1, uploads.size());
        JSONObject up = uploads.get(0);
        assertCredentials(up);
        assertEquals("5001", up.optString("user_id"));
        assertEquals("701", up.optString("post_maintenance_ir_work_id"));
        // The record's main id 801 goes through unchanged, next to work id 701. The road-level
        // case sends "00" for both.
        assertEquals("801", up.optString("post_maintenance_ir_work_main_id"));
        assertEquals("HS-NV-M01", up.optString("post_package_no"));
        assertEquals("8002", up.optString("road_details_id"));
        assertEquals("15-06-2024", up.optString("Inspection_Date"));
        assertEquals("0.2", up.optString("road_chainage_from"));
        assertEquals("0.4", up.optString("road_chainage_to"));
        assertEquals("Satisfactory", up.optString("Overall_Grading"));
        assertEquals("Pothole filled and compacted", up.optString("Overal_Remark"));
        assertEquals("1", up.optString("ir_work_type_id"));
        assertEquals("603", up.optString("road_allocation_id"));
        assertEquals("501", up.optString("package_allocation_id"));
        assertEquals("1101", up.optString("district_id"));
        assertEquals("0", up.optString("gps_flag"));
        assertEquals(b64(first), up.optString("prepost_image_start"));
        assertEquals(b64(second), up.optString("prepost_image_end"));
        ArrayList<PostIrOfflineData> left = new ArrayList<>();
        db.readPostIrOfflineData(left);
        assertTrue(left.isEmpty());
        // The work is done (work_status 3), so the chainage no longer offers it.
        assertTrue(db.getIrChainageData("603", "0", "200").isEmpty());
    }

    // ---- pending IR work (PendingIrWorkActivity) ----

    @Test
    public void pendingIrWork_recordIsUploadedAndLeavesTheList() throws Exception {
        // Nothing in the app fills this table (no login list, no insert method): the row is written
        // with the columns loadPendingWork reads.
        ContentValues row = new ContentValues();
        // The column names must match what loadPendingWork reads, spellings included, or the
        // screen would list nothing.
        row.put("id", 1);
        row.put("post_maintenance_ir_work_main_id", "801");
        row.put("district_id", "1101");
        row.put("post_package_id", "401");
        row.put("road_details_id", "8001");
        row.put("road_allocation_id", "601");
        row.put("post_package_number", "HS-NV-M01");
        row.put("road_name", "Valley Ring Road");
        row.put("ir_start_date", "01-06-2024");
        row.put("inspetion_user_id", "5001");
        // insertValues writes the row into the table named by its first argument, here the pending
        // IR work table.
        db.insertValues("ir_pending_work_data_post", row);
        Activity screen = Robolectric.buildActivity(PendingIrWorkActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.list_grid);
        assertEquals(1, list.getAdapter().getCount());
        // This queue uploads from the row's own upload button, not from an item click as the other
        // queues do, so tapFirstRow is not used.
        list.getAdapter().getView(0, null, list).findViewById(R.id.upload).performClick();
        confirmRestart(screen);

        List<JSONObject> uploads = server.uploads("/post/pending_ir_work");
        assertEquals(1, uploads.size());
        JSONObject up = uploads.get(0);
        assertCredentials(up);
        // The stored post_maintenance_ir_work_main_id arrives under the shorter key
        // ir_work_main_id.
        assertEquals("801", up.optString("ir_work_main_id"));
        assertEquals("8001", up.optString("road_details_id"));
        assertEquals("601", up.optString("road_allocation_id"));
        assertEquals("5001", up.optString("user_id"));
        assertEquals("1101", up.optString("district_id"));
        ArrayList<PendingWorkItem> left = new ArrayList<>();
        db.loadPendingWork(left);
        assertTrue(left.isEmpty());
    }

    // ---- rules the queues rest on ----

    @Test
    public void rules_aRefusedUploadKeepsTheRowAndShowsTheServersReason() throws Exception {
        // The server does not know 9999 and answers with a refusal text. The screen shows that
        // text and keeps the row.
        saveMandatoryInspection("9999");
        Activity screen = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        tapFirstRow(screen);
        assertEquals("No such random inspection: 9999", message(waitForAlert("the refusal")));
        // A refused body is not among the recorded uploads, so this being empty means the server
        // did not accept it.
        assertTrue(server.uploads("/post/offline_mandatory_routine").isEmpty());
        assertEquals(1, inspections().size());
    }

    @Test
    public void rules_anInspectionTheServerAlreadyHasLeavesTheQueueWithoutASecondUpload() throws Exception {
        // The first pass uploads 6101 and empties the queue.
        saveMandatoryInspection("6101");
        Activity first = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        tapFirstRow(first);
        confirmRestart(first);
        // The same record is saved again and gets a new row in the emptied table.
        saveMandatoryInspection("6101");
        Activity again = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        tapFirstRow(again);
        AlertDialog reply = waitForAlert("the second reply");
        // The reply text takes its figures from the record: km 2 and chainage 200 from
        // saveMandatoryInspection.
        assertEquals("You already submitted an inspection on(2 th) KM of 200 Chainage", message(reply));
        // Still one recorded upload: the second try was not accepted, yet the screen removes the
        // row as if done.
        assertEquals(1, server.uploads("/post/offline_mandatory_routine").size());
        assertTrue(inspections().isEmpty());
    }

    @Test
    public void rules_anOptionalInspectionGoesToTheOptionalRoutine() throws Exception {
        // As InspectionPreThree's "save locally" (pre_post "post" from the menu, random id "0").
        db.insertPrePostInspection("post", "HS-NV-M01", "5001", "School Link Road", "15-06-2024", "0.2", "0.4", "Good",
                "Good", "Good", "77.1", "28.6", "28.61", "77.11", "28.62", "77.12", ANDROID_ID, "Good", "Good",
                "Satisfactory", "Optional check of the link road", "None", "2", png(0xff0000ff), png(0xff00ff00),
                "15-06-2024 10:20:30", "North Valley", "1101", "8002", "1.2", "Hill State", "11", "Optional", "0",
                "0", "200", "", "RM", 0);
        Activity screen = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        tapFirstRow(screen);
        confirmRestart(screen);
        assertTrue(server.uploads("/post/offline_mandatory_routine").isEmpty());
        List<JSONObject> uploads = server.uploads("/post/optional_routine");
        assertEquals(1, uploads.size());
        assertEquals("Optional", uploads.get(0).optString("inspection"));
        assertEquals("Optional check of the link road", uploads.get(0).optString("Overal_Remark"));
        assertEquals("", uploads.get(0).optString("mandatory_inspections_schedule_id"));
        assertTrue(inspections().isEmpty());
    }

    private void saveFeedback() {
        // The same row as the feedback case. The rules cases use it because a feedback upload
        // needs no prefs beyond the sign-in.
        db.insertFeedbackData(5001, 401, 8001, "Valley Ring Road", "15-06-2024", "77.1", "28.6", "28.61", "77.11",
                "28.62", "77.12", ANDROID_ID, "Drain blocked near the school", png(0xffff0000), png(0xff00ff00),
                "North Valley", "1101", "11", "Hill State", "HS-NV-M01", "0", "RM");
    }

    /** Reads one request and answers it with a 500. */
    private static void answerWith500(Socket connection) {
        // try-with-resources closes the socket after the reply, which together with Connection:
        // close ends the exchange.
        try (Socket client = connection) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            int length = 0;
            // Headers end at the first empty line. A stream that closes early ends the loop too.
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    // "content-length:" has 15 characters, so substring(15) leaves the number. For
                    // example "Content-Length: 120" gives 120.
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            // The reader counts decoded characters, which equal bytes only for an ASCII body. The
            // loop also stops at end of stream.
            for (int i = 0; i < length && in.read() >= 0; i++) {
                // The body is read and dropped.
            }
            // Content-Length 5 matches the five characters of "error".
            client.getOutputStream().write("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 5\r\nConnection: close\r\n\r\nerror"
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // The test's wait reports it.
        }
    }

    /**
     * Counts the feedback rows still in the table after a failed attempt.
     */
    private int feedbackRows() {
        ArrayList<FeedbackDataRow> rows = new ArrayList<>();
        db.loadFeedbackData(rows);
        return rows.size();
    }

    @Test
    public void rules_withoutANetworkNothingIsSentAndTheRowStays() throws Exception {
        saveFeedback();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the offline alert before it makes any request,
        // so the server records nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity screen = Robolectric.buildActivity(OfflineFeedbackActivity.class).setup().get();
        tapFirstRow(screen);
        // The row stays, so the same record can be uploaded once a network is back.
        assertEquals("Please Check Your Internet Connection .", message(waitForAlert("the offline alert")));
        assertTrue(server.uploads("/post/feedback").isEmpty());
        assertEquals(1, feedbackRows());
    }

    @Test
    public void rules_aServerFailureKeepsTheRow() throws Exception {
        saveFeedback();
        // The port stays taken (the app's URLs fix it): a bare socket answers every connection with
        // 500 until the test closes it, whatever else (a request still in flight) connects too.
        server.stop();
        // null makes tearDown skip stop, since the port now belongs to the socket below.
        server = null;
        try (ServerSocket failing = new ServerSocket()) {
            // setReuseAddress lets the port that was just closed be bound again at once.
            failing.setReuseAddress(true);
            failing.bind(new InetSocketAddress("127.0.0.1", StandInServer.PORT));
            // accept blocks until a connection arrives. Closing the ServerSocket at the end of the
            // try makes accept throw, which ends the loop.
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = failing.accept();
                        // Each connection gets its own thread, so a client that is slow to send
                        // its body does not hold up the next accept.
                        Thread answer = new Thread(() -> answerWith500(client));
                        // Daemon threads do not keep the test JVM alive if one is still blocked.
                        answer.setDaemon(true);
                        answer.start();
                    }
                } catch (IOException closed) {
                    // The test closed the socket.
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
            Activity screen = Robolectric.buildActivity(OfflineFeedbackActivity.class).setup().get();
            tapFirstRow(screen);
            // This toast is what the screen shows on a 500. The row count is checked after the
            // socket is closed.
            until("the server-error toast", () -> ShadowToast.showedToast("There is some technical glitch..!"));
        }
        assertEquals(1, feedbackRows());
    }

    @Test
    public void rules_aRoadLevelPostIrRecordClosesTheRoadInBothIrLists() throws Exception {
        // One road is listed for package allocation 501 before the upload, so an empty list
        // afterwards shows the change.
        assertEquals(1, db.getRoadsByPackage("501").size());
        // Work id "00" is the road level (no chainage work picked).
        JSONObject record = new JSONObject().put("user_id", "5001").put("post_maintenance_ir_work_id", "00")
                .put("post_package_no", "HS-NV-M01").put("Overall_Grading", "Satisfactory")
                .put("Overal_Remark", "Whole road done").put("Contraints", "None").put("road_details_id", "8002")
                .put("Inspection_Date", "15-06-2024").put("road_chainage_from", "0.0").put("road_chainage_to", "1.2")
                .put("image_latitude", "28.6").put("image_longitude", "77.1").put("first_image_latitude", "28.61")
                .put("first_image_longitude", "77.11").put("second_image_latitude", "28.62")
                .put("second_image_longitude", "77.12").put("district_id", "1101").put("state_id", "11")
                .put("mtn_type", "IR").put("road_allocation_id", "603").put("package_allocation_id", "501")
                .put("road_km", "0").put("road_chainage", "0").put("ir_work_type_id", "1").put("post_package_id", "00")
                .put("post_maintenance_ir_work_main_id", "00").put("gpsFlag", 0);
        // Here the chainage work 603, km 0, chainage 200 is not named, so it stays open, unlike in
        // the post-IR case.
        db.insertPostIrOfflineData(record, png(0xff13579b), png(0xffb97531));
        Activity screen = Robolectric.buildActivity(OfflinePostIRActivity.class).setup().get();
        tapFirstRow(screen);
        confirmRestart(screen);
        assertEquals("00", server.uploads("/post/post_ir_work_upload").get(0).optString("post_maintenance_ir_work_id"));
        // post_ir_road_data_post goes to 4, out of the post-IR road list; the chainage work stays open.
        assertTrue(db.getRoadsByPackage("501").isEmpty());
        assertEquals(1, db.getIrChainageData("603", "0", "200").size());
    }

    @Test
    public void rules_aPasswordChangedReplyOnAPostQueueWipesTheSessionAndOpensSignIn() throws Exception {
        saveFeedback();
        ContentValues changed = new ContentValues();
        // The stored password is no longer the one used at sign-in.
        changed.put("user_password", "Old@Pass1");
        // The null where clause updates every row of the user detail table.
        db.updateTableEntries(app.getString(R.string.post_table_name_user_detail), changed, null);
        Activity screen = Robolectric.buildActivity(OfflineFeedbackActivity.class).setup().get();
        // After the tap, the attempt ends in the password-changed dialog and no recorded upload.
        tapFirstRow(screen);
        AlertDialog alert = waitForAlert("the password-changed dialog");
        assertEquals("You have changed your password please login again", message(alert));
        assertTrue(server.uploads("/post/feedback").isEmpty());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK empties both preference stores and the stored user name. The next started screen must
        // be SSoLoginActivity.
        assertTrue(prefs().getAll().isEmpty());
        assertTrue(new AppSessionStore(app).getAppPrefs().getAll().isEmpty());
        assertEquals("", db.getUserName());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.selnevio.emargapp.login.SSoLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
