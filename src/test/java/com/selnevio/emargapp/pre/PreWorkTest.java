/*
 * Drives the pre module's capture and queue screens end to end under Robolectric against a local
 * HTTP server, signing the user in before each test. Tests seed the values of steps One and Two
 * into the package prefs, and they fake the camera by writing a JPEG into the file the screen
 * asked for and then delivering RESULT_OK. They switch the network off and back on through the
 * ConnectivityManager shadow, then read what the server recorded for each path through
 * server.uploads. Other tests seed rows through AppDatabaseHelper and check the rules the screens
 * keep: a minimum remark length, photos that need a location, queued rows going before online
 * saves, refused uploads, a changed password and a missing network.
 */
package com.selnevio.emargapp.pre;

import static com.selnevio.emargapp.HostServices.gpsFixAt;
import static com.selnevio.emargapp.HostServices.installCameraApp;
import static com.selnevio.emargapp.HostServices.startServer;
import static com.selnevio.emargapp.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.selnevio.emargapp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import server.StandInServer;
import unnamed.AppDatabaseHelper;
import unnamed.Base64Cipher;
import unnamed.EncryptedRecord;
import unnamed.FeedbackDataEntry;
import unnamed.PreInspectionEntry;
import unnamed.PreLoginSync;

/**
 * The pre module's three work jobs against the stand-in server: routine inspection (step Three,
 * then OfflineRIActivity, or straight from step Three when online), feedback (Feedback_Activity,
 * then OfflineFeedbackActivity) and road registration (RoadRegistrationActivity, then
 * OfflineRRActivity); then the rules they rest on. Each case first signs dlpuser1 in through
 * PreLoginSync.fetchData against the stand-in, as the sign-in screens do. The capture screens get
 * their photos through the camera-result path and their position from the fused-location stand-in,
 * which reads Robolectric's LocationManager ({@link com.selnevio.emargapp.HostServices#gpsFixAt}).
 */
@RunWith(RobolectricTestRunner.class)
public class PreWorkTest {
    /**
     * Written into Settings.Secure before sign-in; uploads are expected to carry it back as
     * device_id.
     */
    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    private Application app;
    private StandInServer server;
    /**
     * Created after signIn; tests use it to seed queue rows and to read the local queues back.
     */
    private AppDatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Turns automatic time on before any capture screen starts.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Granted up front so that no screen stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        server = startServer();
        signIn();
        db = new AppDatabaseHelper(app);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----

    private SharedPreferences prefs() {
        // Package-named prefs holding RID and the step One and Two values that the capture screens
        // read.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /** dlpuser1 (district user) signs in to the pre module, as state_user_login and LoginManager call it. */
    private void signIn() throws InterruptedException {
        Activity host = PreSignIn.dlpUser(app, ANDROID_ID);
        // RID is stored Base64Cipher-encoded; decoding it gives the user id 5001 that uploads
        // carry as user_id.
        assertEquals("5001", Base64Cipher.decode(prefs().getString("RID", "")));
        // The screen that ran the login must have started NavMainActivity, which shows the login
        // went all the way through.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NavMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A photo as the capture screens store it: PNG bytes of a bitmap. */
    private static byte[] photo(int color) {
        // A 40 by 30 bitmap filled with one colour and stored as lossless PNG; different colours
        // give the two photos different bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void tap(ListView list, int position) {
        // Builds the row view from the adapter and passes the position as both position and id, so
        // the list's click listener runs as it would for a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String latestAlertMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Step One and Two of the routine inspection leave these in the package prefs for point
     * 6002 (road 7002, km 0, chainage 600, no GPS needed; package HS-NV-01, schedule 911).
     */
    private void routineStepsOneAndTwo() {
        // road_km 0 with road_chainage 600 matches from_value 0.6; every value is a string because
        // the screens read them with getString.
        prefs().edit().putString("pre_post", "pre").putString("package_no_value", "HS-NV-01").putString("road_id_value", "7002")
                .putString("state_id", "11").putString("state_name", "Hill State").putString("from_value", "0.6")
                .putString("to_value", "0.8").putString("district_id", "1101").putString("district_name", "North Valley")
                .putString("road_length_value", "2.0").putString("road_name_value", "Dharampur Link Road")
                .putString("road_km", "0").putString("road_chainage", "600").putString("schIDs", "911")
                .putString("pot_hole_value", "1").putString("rain_cuts_value", "1").putString("jungle_clearance_value", "2")
                .putString("cc_payment_value", "").putString("cd_structure_value", "1").apply();
    }

    /** Routine_Inspection_Pre_Three's "save locally" OK: the insertPreInspection call with the screen's values. */
    private void saveRoutineOffline(String randomId, byte[] first, byte[] second) {
        // Passes the prefs values in the order insertPreInspection takes them. randomId is the
        // queued point, which the server checks against its own list, so 6999 is refused later.
        // first and second fill the two photo columns.
        SharedPreferences p = prefs();
        db.insertPreInspection(p.getString("pre_post", ""), p.getString("package_no_value", ""),
                Base64Cipher.decode(p.getString("RID", "")), p.getString("road_name_value", ""), "16-12-2026 10:15:00",
                p.getString("from_value", ""), p.getString("to_value", ""), p.getString("pot_hole_value", ""),
                p.getString("rain_cuts_value", ""), p.getString("jungle_clearance_value", ""), "0.0", "0.0", "0.0", "0.0",
                "0.0", "0.0", ANDROID_ID, p.getString("cc_payment_value", ""), p.getString("cd_structure_value", ""), "2",
                "Edge drop near the culvert at chainage 600", "none", "2", first, second, "16-12-2026 10:15:00",
                p.getString("district_name", ""), p.getString("district_id", ""), p.getString("road_id_value", ""),
                p.getString("road_length_value", ""), p.getString("state_name", ""), p.getString("state_id", ""), "Mandatory",
                randomId, p.getString("road_km", ""), p.getString("road_chainage", ""), p.getString("schIDs", ""), 0, 0);
        db.updateNewEdit("new");
    }

    private List<PreInspectionEntry> routineQueue() {
        // loadPreInspections fills the list it is given, so a fresh list on each call gives the
        // current queue.
        ArrayList<PreInspectionEntry> rows = new ArrayList<>();
        db.loadPreInspections(rows);
        return rows;
    }


    /** A camera JPEG of noise, so it stays large (the screen takes 257 to 1023 KB as it is). */
    private static byte[] cameraJpeg(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeding with the width makes the bytes the same on every run. Random colours across all
        // 0x1000000 RGB values defeat JPEG compression, which keeps a 960 by 720 image inside the
        // size range stepThreeFilledIn checks.
        Random random = new Random(width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }


    /** Picks the spinner row whose text (trimmed) is `text`, as a user would. */
    private static void choose(Activity screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        // Rows are compared after trimming, so padded entries still match.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().trim().equals(text)) {
                spinner.setSelection(i);
                // Idling after each selection lets the selection listener's work finish before the
                // next spinner is read. No match throws, naming the spinner, so a missing master
                // row fails clearly.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in spinner " + screen.getResources().getResourceEntryName(spinnerId));
    }

    /** Taps a camera view, lets the camera app write its photo to the file the screen asked for, and returns RESULT_OK. */
    private void takePhoto(Activity screen, int cameraView, int requestCode, byte[] jpeg) throws IOException {
        // The tap must start ACTION_IMAGE_CAPTURE for a result with the given request code, and
        // the screen must already have created the output file.
        screen.findViewById(cameraView).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no camera opened", started);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The FileProvider Uri names a file in the app's Pictures folder (res/xml/provider_paths).
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        assertTrue(file.exists());
        // Writing into that file, then returning RESULT_OK with no data, means the screen can only
        // get the photo from the file.
        Files.write(file.toPath(), jpeg);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Step Three with two photos of point 6002 and an unsatisfactory grade, its remark filled in. */
    private Activity stepThreeFilledIn() throws IOException {
        Activity three = Robolectric.buildActivity(Routine_Inspection_Pre_Three.class).setup().get();
        // The size check uses integer division: 300000 bytes gives 292 KB, inside the 257 to 1023
        // KB range.
        byte[] jpeg = cameraJpeg(960, 720);
        assertTrue("camera file of " + jpeg.length / 1024 + " KB", jpeg.length / 1024 > 256 && jpeg.length / 1024 < 1024);
        // Each camera view has its own request code, 1 and 2, which the screen uses to tell the
        // two results apart.
        takePhoto(three, R.id.camera_imageview1, 1, jpeg);
        takePhoto(three, R.id.camera_imageview2, 2, jpeg);
        // An unsatisfactory grade makes the remark mandatory; this 42-character remark passes the
        // 20-character minimum.
        three.findViewById(R.id.unsatisfactory).performClick();
        ((EditText) three.findViewById(R.id.overall_remark_edittext)).setText("Edge drop near the culvert at chainage 600");
        return three;
    }

    // ---- the three jobs ----

    @Test
    public void routineInspectionCapturedOfflineOnStepThreeIsUploadedFromOfflineRI() throws Exception {
        routineStepsOneAndTwo();
        installCameraApp(app);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the upload; setting null makes
        // the screen see no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity three = stepThreeFilledIn();
        // The date shown on step Three is read now, because the upload must carry the same text as
        // Inspection_Date.
        String date = ((EditText) three.findViewById(R.id.inspectiondate_edit_text)).getText().toString();
        three.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet connection is not available , Do you want to save data locally ?", latestAlertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data saved locally successfully.", latestAlertMessage());
        // Saving locally queues exactly one row.
        assertEquals(1, routineQueue().size());
        // The point is marked done, so step One no longer offers it.
        assertTrue(db.getRoutineRandoms("7002").isEmpty());

        // The network comes back before the queue screen opens; tapping its only row starts the
        // upload, and until waits for the Successful reply.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Activity queue = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        ListView list = queue.findViewById(R.id.list_grid);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));

        // uploads returns the JSON bodies the server accepted on that path; exactly one means the
        // row was sent once.
        List<JSONObject> stored = server.uploads("/pre/mandatory_routine");
        assertEquals(1, stored.size());
        JSONObject upload = stored.get(0);
        assertEquals("dlpuser1", upload.getString("username"));
        assertEquals("5001", upload.getString("user_id"));
        assertEquals("Mandatory", upload.getString("inspection"));
        assertEquals("pre", upload.getString("Inspection_type"));
        assertEquals("6002", upload.getString("random_id"));
        assertEquals("HS-NV-01", upload.getString("Package_Number"));
        assertEquals(date, upload.getString("Inspection_Date"));
        assertEquals("0", upload.getString("road_km"));
        assertEquals("600", upload.getString("road_chainage"));
        assertEquals("0.6", upload.getString("From"));
        assertEquals("911", upload.getString("mandatory_inspections_schedule_id"));
        assertEquals("11", upload.getString("state_id"));
        assertEquals("2", upload.getString("Overall_Grading"));
        assertEquals("Edge drop near the culvert at chainage 600", upload.getString("Overal_Remark"));
        assertEquals(ANDROID_ID, upload.getString("device_id"));
        // isInBufferFlag is 1 in the queued upload as well as in the direct one below.
        assertEquals(1, upload.getInt("isInBufferFlag"));
        // Photos travel as Base64 without line breaks; only a non-empty decode is checked.
        assertTrue(Base64.decode(upload.getString("prepost_image_start"), Base64.NO_WRAP).length > 0);
        assertTrue(Base64.decode(upload.getString("prepost_image_end"), Base64.NO_WRAP).length > 0);
        // A successful upload removes the row from the local queue.
        assertTrue(routineQueue().isEmpty());

        // OK restarts the list, now empty.
        shadowOf(app).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The restart is read from the queue screen's own shadow, because the application's queue
        // was cleared just before.
        Intent restart = shadowOf(queue).getNextStartedActivity();
        assertEquals(OfflineRIActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void routineInspectionCapturedOnlineOnStepThreeIsUploadedDirectly() throws Exception {
        // With the network on and nothing queued, step Three asks for confirmation and uploads at
        // once, without queueing a row.
        routineStepsOneAndTwo();
        installCameraApp(app);
        Activity three = stepThreeFilledIn();
        three.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please confirm to submit inspection details..?", latestAlertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));

        List<JSONObject> stored = server.uploads("/pre/mandatory_routine");
        assertEquals(1, stored.size());
        JSONObject upload = stored.get(0);
        assertEquals("5001", upload.getString("user_id"));
        assertEquals("6002", upload.getString("random_id"));
        // The direct upload uses its own key names, such as from, district and final_draft, unlike
        // the queued upload's From.
        assertEquals("7002", upload.getString("Road_Name"));
        assertEquals("1101", upload.getString("district"));
        assertEquals("0", upload.getString("road_km"));
        assertEquals("600", upload.getString("road_chainage"));
        assertEquals("0.6", upload.getString("from"));
        assertEquals("2", upload.getString("final_draft"));
        assertEquals(1, upload.getInt("isInBufferFlag"));
        assertTrue(routineQueue().isEmpty());
        // Both paths mark the point done, so step One no longer lists 6002 for road 7002.
        assertTrue(db.getRoutineRandoms("7002").isEmpty());

        // OK goes back to step One on the same road.
        shadowOf(app).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK starts step One again with startbit 1 and the same road id.
        Intent next = shadowOf(three).getNextStartedActivity();
        assertEquals(Routine_Inspection_Pre_One.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("startbit"));
        assertEquals("7002", next.getStringExtra("road_id"));
    }

    @Test
    public void feedbackCapturedOfflineIsUploadedFromOfflineFeedback() throws Exception {
        installCameraApp(app);
        // The location set here is expected to come back in the upload's photo coordinates.
        gpsFixAt(app, 30.7, 76.8);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Each choice narrows the next spinner, so state, district, package and road must be
        // picked in this order.
        Activity screen = Robolectric.buildActivity(Feedback_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        choose(screen, R.id.state_name_spinner, "Hill State");
        choose(screen, R.id.district_name_spinner, "North Valley");
        choose(screen, R.id.package_name_spinner, "HS-NV-01");
        choose(screen, R.id.road_name_spinner, "Kheri - Dharampur Road");
        byte[] jpeg = cameraJpeg(960, 720);
        takePhoto(screen, R.id.camera_imageview1, 1, jpeg);
        takePhoto(screen, R.id.camera_imageview2, 2, jpeg);
        ((EditText) screen.findViewById(R.id.feedback_edittext)).setText("Potholes are back after the last rains");
        screen.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet connection is not available , Do you want to save data locally ?", latestAlertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data saved locally successfully.", latestAlertMessage());
        // loadFeedbacks fills the given list with the queued feedback rows.
        ArrayList<FeedbackDataEntry> saved = new ArrayList<>();
        db.loadFeedbacks(saved);
        assertEquals(1, saved.size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Activity queue = Robolectric.buildActivity(OfflineFeedbackActivity.class).setup().get();
        ListView list = queue.findViewById(R.id.list_grid);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));

        List<JSONObject> stored = server.uploads("/pre/feedback");
        assertEquals(1, stored.size());
        JSONObject upload = stored.get(0);
        assertEquals("dlpuser1", upload.getString("username"));
        assertEquals("5001", upload.getString("user_id"));
        // The package and road ids come from the chosen rows: HS-NV-01 maps to 301, and the road
        // to 7001.
        assertEquals("301", upload.getString("package_id"));
        assertEquals("7001", upload.getString("road_details_id"));
        // The road name is trimmed before comparing, so padding around it does not matter.
        assertEquals("Kheri - Dharampur Road", upload.getString("road_name").trim());
        assertEquals("HS-NV-01", upload.getString("package_no"));
        assertEquals("Potholes are back after the last rains", upload.getString("feedback"));
        assertEquals("30.7", upload.getString("first_image_latitude"));
        assertEquals("76.8", upload.getString("second_image_longitude"));
        assertEquals("1101", upload.getString("district_id"));
        assertEquals("11", upload.getString("state_id"));
        assertTrue(Base64.decode(upload.getString("prepost_image_start"), Base64.NO_WRAP).length > 0);
        assertTrue(Base64.decode(upload.getString("prepost_image_end"), Base64.NO_WRAP).length > 0);
        // The same list is reloaded and expected empty, so loadFeedbacks must replace its contents
        // rather than add to them.
        db.loadFeedbacks(saved);
        assertTrue(saved.isEmpty());
    }

    @Test
    public void roadRegistrationCapturedOfflineIsUploadedFromOfflineRR() throws Exception {
        installCameraApp(app);
        gpsFixAt(app, 30.7, 76.8);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // One state and one district: both come preselected. Then package HS-NV-01, road 7001.
        Activity screen = Robolectric.buildActivity(RoadRegistrationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The package is taken at index 1, the row asserted to be HS-NV-01.
        Spinner packages = screen.findViewById(R.id.package_no_spinner);
        assertEquals("HS-NV-01", packages.getItemAtPosition(1).toString());
        packages.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner roads = screen.findViewById(R.id.road_name_spinner);
        // Road rows read as a space, the road code in brackets, then the name.
        assertEquals(" [L001] Kheri - Dharampur Road", roads.getItemAtPosition(1).toString());
        roads.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the road alone leaves km 1 selected.
        Spinner kms = screen.findViewById(R.id.road_km_spinner);
        assertEquals("1", kms.getSelectedItem().toString());

        // Road registration needs one photo, under request code 1.
        takePhoto(screen, R.id.camera_imageview, 1, cameraJpeg(960, 720));
        screen.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This screen's message differs in punctuation from the other two screens', and the
        // comparison is exact.
        assertEquals("Internet connection is not available, do you want to save data locally ?", latestAlertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data saved locally successfully.", latestAlertMessage());
        ArrayList<EncryptedRecord> saved = new ArrayList<>();
        // loadPreProjects fills the list with the queued road registrations.
        db.loadPreProjects(saved);
        assertEquals(1, saved.size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Activity queue = Robolectric.buildActivity(OfflineRRActivity.class).setup().get();
        ListView list = queue.findViewById(R.id.list_grid);
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));

        List<JSONObject> stored = server.uploads("/pre/road_registration_kmwise");
        assertEquals(1, stored.size());
        JSONObject upload = stored.get(0);
        assertEquals("dlpuser1", upload.getString("username"));
        assertEquals("5001", upload.getString("user_id"));
        assertEquals("1101", upload.getString("district_id"));
        assertEquals("HS-NV-01", upload.getString("pack_no"));
        assertEquals("301", upload.getString("Package_id"));
        assertEquals("1", upload.getString("road_km"));
        assertEquals("2", upload.getString("final_draft"));
        assertEquals("30.7", upload.getString("image_latitude"));
        assertEquals("76.8", upload.getString("image_longitude"));
        assertEquals("30.7", upload.getString("first_image_latitude"));
        // gps_flag is 1 here, with the position set by gpsFixAt before capture.
        assertEquals(1, upload.getInt("gps_flag"));
        assertTrue(Base64.decode(upload.getString("image_start"), Base64.NO_WRAP).length > 0);
        // As with feedback, reloading into the same list must leave it empty once the row is sent.
        db.loadPreProjects(saved);
        assertTrue(saved.isEmpty());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void routineStepThreeRefusesAShortRemarkForAnUnsatisfactoryGrade() throws Exception {
        // The remark check needs no photos: an 8-character remark for an unsatisfactory grade is
        // refused, the button stays enabled, and nothing is queued or uploaded.
        routineStepsOneAndTwo();
        // Enables the GPS provider before the screen opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity three = Robolectric.buildActivity(Routine_Inspection_Pre_Three.class).setup().get();
        three.findViewById(R.id.unsatisfactory).performClick();
        ((EditText) three.findViewById(R.id.overall_remark_edittext)).setText("Bad edge");
        three.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please Write Overall Remark Minimum 20 Characters.", latestAlertMessage());
        assertTrue(three.findViewById(R.id.save_final_copy_button).isEnabled());
        assertTrue(routineQueue().isEmpty());
        assertTrue(server.uploads("/pre/mandatory_routine").isEmpty());
    }

    @Test
    public void onAGpsRoadStepThreeTakesNoPhotoWithoutALocationFix() throws Exception {
        // Point 6001 on road 7001 needs photos with a location. No location has been set, so the
        // camera tap shows the poor-signal message and starts no camera.
        routineStepsOneAndTwo();
        // Point 6001: road 7001 needs GPS-tagged photos; no fix has come in.
        prefs().edit().putString("road_id_value", "7001").putString("road_name_value", "Kheri - Dharampur Road")
                .putString("road_length_value", "3.5").putString("road_km", "1").putString("road_chainage", "400").apply();
        installCameraApp(app);
        Activity three = Robolectric.buildActivity(Routine_Inspection_Pre_Three.class).setup().get();
        // Empties the application's started-activity queue before the tap.
        shadowOf(app).clearNextStartedActivities();
        three.findViewById(R.id.camera_imageview1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("GPS signal strength is poor.  So can't proceed.", latestAlertMessage());
        assertEquals(null, shadowOf(three).getNextStartedActivityForResult());
    }

    @Test
    public void whileInspectionsWaitOfflineStepThreeSavesLocallyEvenOnline() throws Exception {
        routineStepsOneAndTwo();
        // A queued row for another point makes step Three save locally even with the network on:
        // the queue grows to two rows and nothing is uploaded.
        saveRoutineOffline("6001", photo(0xff112233), photo(0xff332211));
        installCameraApp(app);
        Activity three = stepThreeFilledIn();
        three.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?",
                latestAlertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, routineQueue().size());
        assertTrue(server.uploads("/pre/mandatory_routine").isEmpty());
    }

    @Test
    public void anUploadTheServerRefusesKeepsTheQueuedInspection() throws Exception {
        // Queues point 6999, which the server refuses; the refusal is shown and the row stays
        // queued under the same random id.
        routineStepsOneAndTwo();
        // A point the server does not list (a stale master list).
        saveRoutineOffline("6999", photo(0xff112233), photo(0xff332211));

        Activity queue = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        tap(queue.findViewById(R.id.list_grid), 0);
        until("the refusal", () -> "No such random inspection: 6999".equals(latestAlertMessage()));

        assertTrue(server.uploads("/pre/mandatory_routine").isEmpty());
        assertEquals(1, routineQueue().size());
        assertEquals("6999", routineQueue().get(0).getRandomId());
    }

    @Test
    public void aPwChangedUploadReplyShowsOnlyThePasswordDialog() throws Exception {
        routineStepsOneAndTwo();
        // Changes the stored user password from the one used at sign-in. The upload reply is then
        // the password-changed dialog, and no upload is recorded.
        saveRoutineOffline("911", photo(0xff112233), photo(0xff332211));
        ContentValues changed = new ContentValues();
        changed.put("user_password", "Old@Pass1");
        db.updateTable(app.getString(R.string.table_name_user_detail), changed, null);

        Activity queue = Robolectric.buildActivity(OfflineRIActivity.class).setup().get();
        tap(queue.findViewById(R.id.list_grid), 0);
        until("the password-changed dialog", () -> "You have changed your password please login again".equals(latestAlertMessage()));
        assertTrue(server.uploads("/pre/mandatory_routine").isEmpty());
    }

    @Test
    public void withoutANetworkTheFeedbackQueueSendsNothing() throws Exception {
        byte[] image = photo(0xff000000);
        // Seeds one queued feedback row directly, with the same bytes for both photos.
        db.insertFeedbackData(5001, 301, 7001, "Kheri - Dharampur Road", "16-12-2026 11:00:00", "0.0", "0.0", "30.7", "76.8",
                "30.71", "76.81", ANDROID_ID, "Potholes are back after the last rains", image, image, "North Valley", "1101",
                "11", "Hill State", "HS-NV-01", "0");
        // The network is off before the queue screen opens, so the tap must stop at the connection
        // message and leave the row queued.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity queue = Robolectric.buildActivity(OfflineFeedbackActivity.class).setup().get();
        tap(queue.findViewById(R.id.list_grid), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Please Check Your Internet Connection .", latestAlertMessage());
        assertTrue(server.uploads("/pre/feedback").isEmpty());
        ArrayList<FeedbackDataEntry> left = new ArrayList<>();
        db.loadFeedbacks(left);
        assertEquals(1, left.size());
    }
}
