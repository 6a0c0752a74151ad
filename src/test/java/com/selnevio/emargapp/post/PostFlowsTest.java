/*
 * Runs the post module's capture screens under Robolectric, one user action at a time, and checks
 * what reaches the server and the local database. setUp fixes the default time zone and device
 * settings, starts the server, signs in, opens the database helper, installs the camera handler
 * and sets a GPS fix; tearDown undoes the time zone and stops the server. fromHome and next walk
 * from screen to screen by rebuilding each started intent, while pick, choose, click, type and
 * takePhoto drive widgets and idle the main looper so posted work runs before the next step. The
 * step builders chain these into whole flows; the tests then read dialogs through alert and
 * answer, and check uploads through onlyUpload and server.uploads, and rows through db.
 */
package com.selnevio.emargapp.post;

import static com.selnevio.emargapp.HostServices.gpsFixAt;
import static com.selnevio.emargapp.HostServices.installCameraApp;
import static com.selnevio.emargapp.HostServices.startServer;
import static com.selnevio.emargapp.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.ContentValues;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import server.StandInServer;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.FeedbackDataRow;
import unnamed.InspectionRecord;
import unnamed.OfflineInspectionRecord;
import unnamed.PostIrOfflineData;
import unnamed.PreProjectRow;

/**
 * The post module's capture flows as a user runs them: from post.NavMainActivity's home tiles
 * through steps One, Two and Three (pickers, checklists, photos from the camera intent, the
 * position from the location stand-in) to the stand-in server or the offline queue; then the rules
 * the flows check. Each case first signs dlpuser1 in to the post module through LoginSyncManager.
 */
@RunWith(RobolectricTestRunner.class)
public class PostFlowsTest {
    /**
     * The same value is written to the secure settings in setUp and passed to PostSignIn.dlpUser,
     * so the sign-in and the screens read one device id.
     */
    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    static {
        // Set in a static block so it is in place before any test runs; with keep-alive off,
        // HttpURLConnection opens a fresh connection for each request instead of reusing a pooled
        // one, including one left from a server that an earlier test stopped.
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * Robolectric's application; every screen, preference file, service and database in these
     * tests is reached through it.
     */
    private Application app;
    /**
     * Started anew in setUp; set to null by the unreachable-server test after it stops it early,
     * which is why tearDown checks for null.
     */
    private StandInServer server;
    /**
     * Opened after sign-in; the tests use it both to change seeded rows before a flow
     * (updateTableRows, updateRecords, updateTableEntries) and to read queues and lists after one.
     */
    private AppDatabaseHelper2 db;
    /**
     * The JVM's default time zone as it was before setUp replaced it; tearDown puts it back so
     * later tests in the same JVM are not left in +0530.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The step-Three screens accept photos taken at +0530 only.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Settings.Secure.getString for ANDROID_ID returns this value from here on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Reports automatic time as on to any code that reads Settings.Global.AUTO_TIME.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Robolectric then reports these permissions as granted to permission checks, so no screen
        // stops to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The server is started before the sign-in, and db is opened after it, so the helper reads
        // the database as the sign-in left it.
        server = startServer();
        PostSignIn.dlpUser(app, ANDROID_ID);
        db = new AppDatabaseHelper2(app);
        installCameraApp(app);
        // The fix's coordinates are what later shows up in uploads: first_image_latitude and
        // second_image_latitude come back as "28.61" and first_image_longitude as "77.21".
        gpsFixAt(app, 28.61, 77.21);
    }

    @After
    public void tearDown() {
        // Restored first, so the zone is put back even if stopping the server throws.
        TimeZone.setDefault(zone);
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----

    private SharedPreferences prefs() {
        // Preferences named after the package, private mode; optionalStepOneOnTheLinkRoad reads
        // the "pre_post" key from here.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Opens the post main screen and taps one of its home tiles; returns the screen it opens. */
    private Activity fromHome(int tile) throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the tiles are laid out and respond to performClick.
        Activity home = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        // The main screen ignores taps within 2 s of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.findViewById(tile).performClick();
        // Returns the screen the tile started, rebuilt by next from the intent the home screen
        // recorded.
        return next(home);
    }

    /** Starts the screen that `from` started last, with its intent, as the system would. */
    private static Activity next(Activity from) throws Exception {
        // Idling first lets a startActivity that was posted to the main looper run before the
        // recorded intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest intent the screen started and not yet taken; null when there is none,
        // which the assertion turns into a failure naming the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        // The class comes from the intent's component; asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the same intent gives the new screen its extras through getIntent, such as
        // the "startbit" value of "1" checked when step One reopens.
        Activity started = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs whatever the new screen posted while starting, so the caller sees it settled.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Picks a row of a drop-down field (an AutoCompleteTextView) by its text, as a tap on the list does. */
    private static void pick(Activity screen, int id, String text) {
        // Rows are matched on trimmed text, so "School Link Road" matches a row padded with spaces
        // but not "[M002] School Link Road".
        AutoCompleteTextView field = screen.findViewById(id);
        ListAdapter rows = field.getAdapter();
        // A field with no adapter skips the loop and ends in the AssertionError below.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (rows.getItem(i).toString().trim().equals(text)) {
                // Sets the row's own text, untrimmed, with filtering off so the field does not
                // filter or pop up its drop-down list.
                field.setText(rows.getItem(i).toString(), false);
                // The handlers restyle the list's first row, so the list is laid out as shown.
                ListView list = new ListView(screen);
                list.setAdapter(rows);
                // Measured 600 px wide and at most 2000 px high, then laid out; without a layout
                // pass the list has no children and getChildAt(0) would hand the handler null.
                list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 600, list.getMeasuredHeight());
                // Calls the field's item-click listener directly with the row index as both
                // position and id; a field without such a listener fails here with a
                // NullPointerException.
                field.getOnItemClickListener().onItemClick(list, list.getChildAt(0), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The message names the field by its resource entry name, so a failing pick shows which
        // list lacked the text.
        throw new AssertionError("no " + text + " in " + screen.getResources().getResourceEntryName(id));
    }

    /** Picks the row of a Spinner whose text is `text`. */
    private static void choose(Activity screen, int id, String text) {
        // Like pick, matching is on trimmed text; setSelection alone does not reach the listener
        // until the looper runs.
        Spinner spinner = screen.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().trim().equals(text)) {
                spinner.setSelection(i);
                // Selections reach their listeners after a layout pass: let a few frames run.
                for (int frame = 0; frame < 5; frame++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                }
                return;
            }
        }
        // Reached when no row matches, including an empty spinner.
        throw new AssertionError("no " + text + " in spinner " + screen.getResources().getResourceEntryName(id));
    }

    /**
     * Views are clicked in the order given, idling after each, so a checkbox's handler runs before
     * the rating beside it is clicked, and the last id (often next_button) sees every earlier
     * answer.
     */
    private static void click(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Only sets the text, with no idle; the screen reads it when a later click
     * (save_final_copy_button) runs.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }



    /** A camera JPEG of noise (300 to 1000 KB), as the screens take it. */
    private static byte[] cameraJpeg() throws Exception {
        // 960 by 720 pixels, each a random colour from the 0x1000000 (16,777,216) 24-bit values;
        // noise like this compresses poorly, which keeps the JPEG large.
        BufferedImage image = new BufferedImage(960, 720, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same bytes on every call.
        Random random = new Random(960);
        for (int y = 0; y < 720; y++) {
            for (int x = 0; x < 960; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // TYPE_INT_RGB carries no alpha channel, which ImageIO's JPEG writer needs.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * Taps a camera view (once more when the first tap only fetched the position) and answers the
     * camera intent with a photo written to the file the screen asked for.
     */
    private void takePhoto(Activity screen, int cameraView) throws Exception {
        // The shadow records each activity the screen started for a result, in order.
        ShadowActivity shadow = shadowOf(screen);
        click(screen, cameraView);
        // Null when the tap started nothing; a second null after the retry fails the assertion
        // below.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null) {
            click(screen, cameraView);
            started = shadow.getNextStartedActivityForResult();
        }
        assertNotNull("no camera opened", started);
        // Any other action means the tap opened something other than the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // The screen names the target file in EXTRA_OUTPUT; only its last path segment is used, so
        // the photo is written into the app's external Pictures directory under that name.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // The file is written before the result is delivered, so the screen finds the photo when
        // it handles RESULT_OK.
        Files.write(file.toPath(), cameraJpeg());
        // receiveResult pairs the recorded intent with the request code it was started with; data
        // is null, as from a camera that wrote to EXTRA_OUTPUT.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null unless the latest dialog is a showing AlertDialog, so until can poll it while a
     * ProgressDialog (itself an AlertDialog subclass, hence excluded) is up; a dialog with no
     * message gives "".
     */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || dialog instanceof ProgressDialog || !dialog.isShowing()) {
            return null;
        }
        CharSequence text = shadowOf((AlertDialog) dialog).getMessage();
        return text == null ? "" : text.toString();
    }

    /**
     * Works on the latest dialog whether it is showing or not; a dialog that is not an AlertDialog
     * fails with ClassCastException.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the button's handler posted, such as the next dialog or a started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * server.uploads returns the JSON bodies recorded at that path; exactly one must be there,
     * with the path as the failure message.
     */
    private JSONObject onlyUpload(String path) {
        List<JSONObject> uploads = server.uploads(path);
        assertEquals(path, 1, uploads.size());
        return uploads.get(0);
    }

    // ---- 2. routine inspection ----

    /** Optional routine step One on School Link Road (1.2 km) up to the road; returns step One. */
    private Activity optionalStepOneOnTheLinkRoad() throws Exception {
        // The tile must store "pre" under "pre_post"; without it the default "" fails the check.
        Activity one = fromHome(R.id.routine_inspection_optional);
        assertEquals("pre", prefs().getString("pre_post", ""));
        // Picked top-down; each pick fails if its row is not in the list at that moment, so the
        // order of these lines matters.
        pick(one, R.id.state_name_spinner, "Hill State");
        pick(one, R.id.district_name_spinner, "North Valley");
        pick(one, R.id.package_no_spinner, "HS-NV-M01");
        pick(one, R.id.road_name_spinner, "[M002] School Link Road");
        return one;
    }

    /** Optional routine steps One (km 0, chainage 200) and Two; returns step Three. */
    private Activity optionalStepThree() throws Exception {
        Activity one = optionalStepOneOnTheLinkRoad();
        // On the optional screen the km field is a drop-down (pick) but the chainage is a Spinner
        // (choose).
        pick(one, R.id.road_length_km, "0");
        choose(one, R.id.chainage, "200");
        click(one, R.id.next_button);
        Activity two = next(one);
        // Each checklist item is ticked and then rated; here items one and three are satisfactory
        // and item two unsatisfactory.
        click(two, R.id.checkboxOne, R.id.satisfactory_one, R.id.checkboxTwo, R.id.unsatisfactory_two, R.id.checkboxThree,
                R.id.satisfactory_three, R.id.next_button);
        return next(two);
    }

    @Test
    public void optionalRoutineInspection_fromHomeThroughThreeStepsIsUploaded() throws Exception {
        // Photos, grade and remark are all set before saving; the save checks them in the order
        // shown in rules_routineStepsTwoAndThreeRefuseMissingAnswers.
        Activity three = optionalStepThree();
        takePhoto(three, R.id.camera_imageview1);
        takePhoto(three, R.id.camera_imageview2);
        click(three, R.id.unsatisfactory);
        type(three, R.id.overall_remark_edittext, "Rain cuts on the left shoulder near the bend");
        click(three, R.id.save_final_copy_button);
        assertEquals("Please confirm to submit inspection details..?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        // until polls the latest dialog, since the confirm starts an upload whose reply replaces
        // it.
        until("the upload's reply", () -> "Successful".equals(alert()));

        // Road_Name carries the road's id ("8002"), not the "[M002] School Link Road" text picked
        // on step One.
        JSONObject up = onlyUpload("/post/optional_routine");
        assertEquals("5001", up.optString("user_id"));
        assertEquals("HS-NV-M01", up.optString("Package_Number"));
        assertEquals("8002", up.optString("Road_Name"));
        assertEquals("Optional", up.optString("inspection"));
        assertEquals("0", up.optString("road_km"));
        assertEquals("200", up.optString("road_chainage"));
        // From is the km plus the chainage in metres over 1000: km 0 and chainage 200 give 0 +
        // 200/1000 = "0.2".
        assertEquals("0.2", up.optString("From"));
        // Item one rated satisfactory arrives as "1" and item two, unsatisfactory, as "2".
        assertEquals("1", up.optString("Pot_Holes"));
        assertEquals("2", up.optString("Rain_cuts"));
        assertEquals("Rain cuts on the left shoulder near the bend", up.optString("Overal_Remark"));
        assertEquals("28.61", up.optString("first_image_latitude"));
    }

    /** Mandatory routine steps One (Valley Ring Road, its pending km) and Two; returns step Three filled in. */
    private Activity mandatoryStepThree() throws Exception {
        // The mandatory screen's pickers are Spinners, so choose is used for all of them, unlike
        // the optional screen.
        Activity one = fromHome(R.id.routine_inspection_mandatory);
        choose(one, R.id.state_name_spinner, "Hill State");
        choose(one, R.id.district_name_spinner, "North Valley");
        choose(one, R.id.package_no_spinner, "HS-NV-M01");
        choose(one, R.id.road_name_spinner, "[M001] Valley Ring Road");
        // The road's one pending km (2) and its chainage (200) come from the random list.
        assertEquals("2", ((Spinner) one.findViewById(R.id.road_length_km)).getSelectedItem());
        assertEquals("200", ((Spinner) one.findViewById(R.id.chainage)).getSelectedItem());
        click(one, R.id.next_button);
        Activity two = next(one);
        // Here item three is the unsatisfactory one, which arrives as Side_Slope "2" in the
        // mandatory test.
        click(two, R.id.checkboxOne, R.id.satisfactory_one, R.id.checkboxTwo, R.id.satisfactory_two, R.id.checkboxThree,
                R.id.unsatisfactory_three, R.id.next_button);
        Activity three = next(two);
        takePhoto(three, R.id.camera_imageview1);
        takePhoto(three, R.id.camera_imageview2);
        click(three, R.id.unsatisfactory);
        type(three, R.id.overall_remark_edittext, "Jungle growth on the side slopes past km 2");
        return three;
    }

    @Test
    public void mandatoryRoutineInspection_fromHomeThroughThreeStepsIsUploadedAndClosesTheKm() throws Exception {
        // Step Three comes back with photos, grade and remark set, so the save goes straight to
        // the confirm dialog.
        Activity three = mandatoryStepThree();
        click(three, R.id.save_final_copy_button);
        assertEquals("Please confirm to submit inspection details..?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the upload's reply", () -> "Successful".equals(alert()));

        JSONObject up = onlyUpload("/post/mandatory_routine");
        // random_id is the id of the pending km row that step One preselected;
        // rules_aKmTheServerAlreadyHas reopens that same row by it.
        assertEquals("6101", up.optString("random_id"));
        assertEquals("8001", up.optString("Road_Name"));
        assertEquals("2", up.optString("road_km"));
        assertEquals("200", up.optString("road_chainage"));
        assertEquals("961", up.optString("mandatory_inspections_schedule_id"));
        assertEquals("2", up.optString("Side_Slope"));
        assertEquals("28.61", up.optString("second_image_latitude"));
        // After the upload, road 8001 has no pending km left in the local list.
        assertTrue(db.getPendingRoadInspections("8001").isEmpty());
        // OK reopens step One on the same road, which has no km left to inspect.
        answer(AlertDialog.BUTTON_POSITIVE);
        Activity again = next(three);
        // The reopened step One is told by startbit "1" to start on the same road, which then has
        // nothing to offer.
        assertEquals("1", again.getIntent().getStringExtra("startbit"));
        assertEquals("You have completed inspection on this road !", alert());
    }

    // ---- 3. feedback and road registration ----

    @Test
    public void feedbackAndRoadRegistration_fromHomeAreUploaded() throws Exception {
        // The feedback road list holds plain names, so "Valley Ring Road" is picked without the
        // bracketed code the routine lists show.
        Activity feedback = fromHome(R.id.feedback_layout);
        pick(feedback, R.id.state_name_spinner, "Hill State");
        pick(feedback, R.id.district_name_spinner, "North Valley");
        pick(feedback, R.id.package_name_spinner, "HS-NV-M01");
        pick(feedback, R.id.road_name_spinner, "Valley Ring Road");
        takePhoto(feedback, R.id.camera_imageview1);
        takePhoto(feedback, R.id.camera_imageview2);
        type(feedback, R.id.feedback_edittext, "Drain near the school is blocked again");
        click(feedback, R.id.save_final_copy_button);
        assertEquals("Please confirm to submit inspection details..?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the feedback's reply", () -> "Successful".equals(alert()));
        JSONObject up = onlyUpload("/post/feedback");
        // Ids stand in for the picked texts: the package as package_id and the road as
        // road_details_id; mtn_type marks the flow as "RM".
        assertEquals("401", up.optString("package_id"));
        assertEquals("8001", up.optString("road_details_id"));
        assertEquals("Drain near the school is blocked again", up.optString("feedback"));
        assertEquals("RM", up.optString("mtn_type"));
        assertEquals("77.21", up.optString("first_image_longitude"));

        // Each fromHome builds a fresh home screen, so the feedback screen's state plays no part
        // here.
        Activity registration = fromHome(R.id.road_Registration_layout);
        pick(registration, R.id.state_name_spinner, "Hill State");
        pick(registration, R.id.district_name_spinner, "North Valley");
        pick(registration, R.id.package_no_spinner, "HS-NV-M01");
        pick(registration, R.id.road_name_spinner, "[M002] School Link Road");
        // The first point offered on School Link Road is km "0", the road's start.
        assertEquals("0", ((Spinner) registration.findViewById(R.id.road_km_spinner)).getSelectedItem());
        takePhoto(registration, R.id.camera_imageview);
        click(registration, R.id.save_final_copy_button);
        assertEquals("Please confirm to submit inspection details..?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the registration's reply", () -> "Successful".equals(alert()));
        up = onlyUpload("/post/road_registration_kmwise");
        assertEquals("8002", up.optString("Road_Name"));
        assertEquals("0", up.optString("road_km"));
        assertEquals("1101", up.optString("district"));
        // image_start carries the photo itself in the body; more than 100 characters rules out an
        // empty or short value.
        assertTrue(up.optString("image_start").length() > 100);
        // After the upload, road 8002 has no unregistered point left in the local list.
        assertTrue(db.getUnregisteredRoadInspections("8002").isEmpty());
        // OK offers the next point of the road: its end, at 1.2 km.
        answer(AlertDialog.BUTTON_POSITIVE);
        // The 1.2 km School Link Road has two points to register, its start at 0 and its end at
        // 1.2.
        assertEquals("1.2", ((Spinner) registration.findViewById(R.id.road_km_spinner)).getSelectedItem());
    }

    // ---- 4. renewal ----

    /** Renewal steps One (Orchard Road, km range 1.0 - 2.0) and Two; returns step Three with its photos. */
    private Activity renewalStepThree() throws Exception {
        // Renewal works on a different package and road from the routine flows: HS-NV-R01 and
        // Orchard Road.
        Activity one = fromHome(R.id.renewal_inspection_lay);
        pick(one, R.id.state_name_spinner, "Hill State");
        pick(one, R.id.district_name_spinner, "North Valley");
        pick(one, R.id.package_no_spinner, "HS-NV-R01");
        pick(one, R.id.road_name_spinner, "[R001] Orchard Road");
        // Range rows are matched on their full text, including the two spaces before "To".
        pick(one, R.id.road_length_km, "From : 0.5 -  To : 2.0");
        pick(one, R.id.chainage, "From : 1.0 -  To : 2.0");
        click(one, R.id.next_button);
        Activity two = next(one);
        click(two, R.id.checkboxOne, R.id.satisfactory_one, R.id.checkboxTwo, R.id.satisfactory_two, R.id.checkboxThree,
                R.id.unsatisfactory_three, R.id.next_button);
        Activity three = next(two);
        takePhoto(three, R.id.camera_imageview1);
        takePhoto(three, R.id.camera_imageview2);
        return three;
    }

    @Test
    public void renewal_fromHomeThroughThreeStepsIsUploaded() throws Exception {
        // Graded satisfactory; the unsatisfactory case needs a remark, as
        // rules_offlineARenewalIsQueued shows.
        Activity three = renewalStepThree();
        click(three, R.id.satisfactory, R.id.save_final_copy_button);
        assertEquals("Please confirm to submit inspection details..?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the renewal's reply", () -> "Successful".equals(alert()));

        JSONObject up = onlyUpload("/post/renewable");
        assertEquals("post_renewal", up.optString("Inspection_type"));
        assertEquals("HS-NV-R01", up.optString("Package_Number"));
        assertEquals("8101", up.optString("Road_Name"));
        // The main, chain and km-range ids are those of the range picked on step One; the
        // checklist ratings arrive as thickness_value "1" and shoulder_value "2".
        assertEquals("2001", up.optString("renewed_id"));
        assertEquals("3001", up.optString("renewable_chaine_id"));
        assertEquals("3102", up.optString("renewable_chainage_km_id"));
        assertEquals("2001", up.optString("renewable_main_id"));
        assertEquals("1", up.optString("thickness_value"));
        assertEquals("2", up.optString("shoulder_value"));
        assertEquals("RN", up.optString("mtn_type"));
        // The km range inspected is no longer offered.
        assertEquals(1, db.getRenewalChainageKm("3001").size());
    }

    // ---- 5. IR ----

    /** Ticks the work types of the given rows of the work-type list (step Two of IR and post-IR). */
    private static void tickWorkTypes(Activity two, int... rows) {
        // Children are the row views the list has laid out, so rows count from the first one
        // shown.
        ListView list = two.findViewById(R.id.list_grid);
        // Gives the list up to five 20 ms frames to lay out a child for each adapter row before
        // any is clicked.
        for (int frame = 0; frame < 5 && list.getChildCount() < list.getAdapter().getCount(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        for (int row : rows) {
            // A row index beyond the laid-out children gives null here and fails with a
            // NullPointerException.
            list.getChildAt(row).findViewById(R.id.checkboxFour).performClick();
        }
    }

    /** IR steps One (Valley Ring Road, km 1, chainage 400) and Two (work types 1 and 3); returns step Three with its photos. */
    private Activity irStepThree() throws Exception {
        // The IR road list, like feedback, holds plain road names.
        Activity one = fromHome(R.id.ir_inspection_layout);
        pick(one, R.id.state_name_spinner, "Hill State");
        pick(one, R.id.district_name_spinner, "North Valley");
        pick(one, R.id.package_no_spinner, "HS-NV-M01");
        pick(one, R.id.road_name_spinner, "Valley Ring Road");
        pick(one, R.id.road_length_km, "1");
        choose(one, R.id.chainage, "400");
        click(one, R.id.next_button);
        Activity two = next(one);
        // Next with no work type ticked shows a toast rather than a dialog, so the check reads
        // ShadowToast.
        click(two, R.id.next_button);
        assertEquals("Please Select Work Type first", ShadowToast.getTextOfLatestToast());
        // Rows 0 and 2 are the first and third work types; the upload and the offline queue carry
        // them as work_type "1,3".
        tickWorkTypes(two, 0, 2);
        click(two, R.id.next_button);
        Activity three = next(two);
        takePhoto(three, R.id.camera_imageview1);
        takePhoto(three, R.id.camera_imageview2);
        return three;
    }

    @Test
    public void ir_fromHomeThroughThreeStepsIsUploadedAndClosesTheRoad() throws Exception {
        Activity three = irStepThree();
        // A satisfactory grade makes the IR inspection final; without any grade the save asks for
        // YES/NO instead.
        click(three, R.id.satisfactory, R.id.save_final_copy_button);
        assertEquals("Please confirm to submit inspection details..?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the IR upload's reply", () -> "Successful".equals(alert()));

        JSONObject up = onlyUpload("/post/ir_upload");
        assertEquals("HS-NV-M01", up.optString("Package_Number"));
        assertEquals("8001", up.optString("Road_Name"));
        // road_allocation_id and package_allocation_id come from the allocation rows of the road
        // and package picked; "501" is also the key getIrRoads is called with.
        assertEquals("601", up.optString("road_allocation_id"));
        assertEquals("501", up.optString("package_allocation_id"));
        assertEquals("1", up.optString("road_km"));
        assertEquals("400", up.optString("road_chainage"));
        // km 1 and chainage 400 give From 1 + 400/1000 = "1.4".
        assertEquals("1.4", up.optString("From"));
        assertEquals("1,3", up.optString("work_type"));
        assertEquals("true", up.optString("isFinalSubmission"));
        assertEquals("IR", up.optString("mtn_type"));
        // A final (satisfactory) inspection takes the road off the IR list.
        assertTrue(db.getIrRoads("501").isEmpty());
    }

    // ---- 6. post-IR ----

    /** Post-IR steps One (School Link Road, km 0, chainage 200: work 701) and Two; returns step Three filled in. */
    private Activity postIrStepThree() throws Exception {
        Activity one = fromHome(R.id.post_ir_inspection_layout);
        pick(one, R.id.state_name_spinner, "Hill State");
        pick(one, R.id.district_name_spinner, "North Valley");
        pick(one, R.id.package_no_spinner, "HS-NV-M01");
        pick(one, R.id.road_name_spinner, "School Link Road");
        pick(one, R.id.road_length_km, "0");
        choose(one, R.id.chainage, "200");
        // Choosing the chainage fills From on step One: km 0 and chainage 200 give "0.2".
        assertEquals("0.2", ((EditText) one.findViewById(R.id.from_edittext)).getText().toString().trim());
        click(one, R.id.next_button);
        Activity two = next(one);
        // Only the first work type is ticked; it arrives as ir_work_type_id "1".
        tickWorkTypes(two, 0);
        click(two, R.id.next_button);
        Activity three = next(two);
        takePhoto(three, R.id.camera_imageview1);
        takePhoto(three, R.id.camera_imageview2);
        click(three, R.id.satisfactory);
        type(three, R.id.overall_remark_edittext, "Pothole filled and compacted well");
        return three;
    }

    @Test
    public void postIr_fromHomeThroughThreeStepsUploadsTheWorkStepOnePicked() throws Exception {
        // Step Three comes back graded satisfactory with a remark and both photos.
        Activity three = postIrStepThree();
        click(three, R.id.save_final_copy_button);
        assertEquals("Please confirm to submit inspection details..?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the post-IR upload's reply", () -> "Successful".equals(alert()));

        JSONObject up = onlyUpload("/post/post_ir_work_upload");
        // Step Three sends the IR work step One picked (pre_ir_id, pre_main_id).
        assertEquals("701", up.optString("post_maintenance_ir_work_id"));
        assertEquals("801", up.optString("post_maintenance_ir_work_main_id"));
        // The road is School Link Road (8002), with its own allocation "603", not Valley Ring
        // Road's "601" from the IR flow.
        assertEquals("8002", up.optString("road_details_id"));
        assertEquals("603", up.optString("road_allocation_id"));
        assertEquals("0", up.optString("road_km"));
        assertEquals("200", up.optString("road_chainage"));
        assertEquals("1", up.optString("ir_work_type_id"));
        assertEquals("Pothole filled and compacted well", up.optString("Overal_Remark"));
    }

    // ---- rules the flows check ----

    @Test
    public void rules_withLocationOffStepOneAsksToTurnItOnAndStaysOpen() throws Exception {
        // GPS is turned off before the screen opens, so the check runs while step One starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity one = fromHome(R.id.routine_inspection_optional);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen starts the location settings screen for a result rather than closing.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(one).getNextStartedActivityForResult().intent.getAction());
        assertFalse(one.isFinishing());
    }

    @Test
    public void rules_routineStepOneChecksItsChoicesAndOffersOnlyKmsAndChainagesOnTheRoad() throws Exception {
        // With nothing picked, Next reports the first missing field; the message ends in a space,
        // which assertEquals compares too.
        Activity empty = fromHome(R.id.routine_inspection_optional);
        click(empty, R.id.next_button);
        assertEquals("Please select state ", alert());
        // A road of whole kilometres (4.0) offers km 0 to 3; the entry for km 4 is blank.
        pick(empty, R.id.state_name_spinner, "Hill State");
        pick(empty, R.id.district_name_spinner, "North Valley");
        pick(empty, R.id.package_no_spinner, "HS-NV-M01");
        pick(empty, R.id.road_name_spinner, "[M001] Valley Ring Road");
        ListAdapter wholeKms = ((AutoCompleteTextView) empty.findViewById(R.id.road_length_km)).getAdapter();
        // Valley Ring Road lists six km entries: item 4 is "3" and item 5 is blank.
        assertEquals(6, wholeKms.getCount());
        assertEquals("3", wholeKms.getItem(4));
        assertEquals("", wholeKms.getItem(5));
        pick(empty, R.id.road_length_km, "3");
        // Choosing km 3 gives the chainage spinner six entries.
        assertEquals(6, ((Spinner) empty.findViewById(R.id.chainage)).getCount());

        Activity one = optionalStepOneOnTheLinkRoad();
        click(one, R.id.next_button);
        // A road picked but no km, so the next field in order is reported.
        assertEquals("Please select Km ", alert());
        ListAdapter kms = ((AutoCompleteTextView) one.findViewById(R.id.road_length_km)).getAdapter();
        // The 1.2 km road lists three km entries, item 2 being "1".
        assertEquals(3, kms.getCount());
        assertEquals("1", kms.getItem(2));
        // The last km (1.2 km road) holds only the chainage 0; 200 would start at the road's end.
        pick(one, R.id.road_length_km, "1");
        Spinner chainage = one.findViewById(R.id.chainage);
        assertEquals(1, chainage.getCount());
        choose(one, R.id.chainage, "0");
        // Step One shows From and To with three decimals, unlike the "0.2" sent in uploads: km 1,
        // chainage 0 on a 1.2 km road run from 1.000 to 1.200.
        assertEquals("1.000", ((EditText) one.findViewById(R.id.from_edittext)).getText().toString().trim());
        assertEquals("1.200", ((EditText) one.findViewById(R.id.to_edittext)).getText().toString().trim());
    }

    @Test
    public void rules_mandatoryStepOneOffersRoadsOnlyWithinThePackagesSchedule() throws Exception {
        // The schedule table's name comes from a string resource, so it is read from the app
        // instead of written here.
        String table = app.getString(R.string.post_schedule_for_packages);
        ContentValues expired = new ContentValues();
        // Dates are written as dd-MM-yyyy; this end date is one the screen judges already passed.
        expired.put("to_mandatory_inspections_schedule_date", "31-12-2025");
        db.updateTableRows(table, expired, "package_no='HS-NV-M01'");
        Activity one = fromHome(R.id.routine_inspection_mandatory);
        choose(one, R.id.state_name_spinner, "Hill State");
        choose(one, R.id.district_name_spinner, "North Valley");
        choose(one, R.id.package_no_spinner, "HS-NV-M01");
        assertEquals("RI(M) schedule period has been expired, Please use sync option to get the latest schedule.", alert());
        // After the expiry message the road spinner holds one entry, so no road of the package is
        // offered.
        assertEquals(1, ((Spinner) one.findViewById(R.id.road_name_spinner)).getCount());

        ContentValues notDue = new ContentValues();
        // Both dates are moved ahead, so the schedule neither has expired nor started yet.
        notDue.put("from_mandatory_inspections_schedule_date", "01-01-2099");
        notDue.put("to_mandatory_inspections_schedule_date", "31-12-2099");
        db.updateTableRows(table, notDue, "package_no='HS-NV-M01'");
        Activity later = fromHome(R.id.routine_inspection_mandatory);
        choose(later, R.id.state_name_spinner, "Hill State");
        choose(later, R.id.district_name_spinner, "North Valley");
        choose(later, R.id.package_no_spinner, "HS-NV-M01");
        assertEquals("RI(M) for this package is not yet due.", alert());
        // Dismissing the message leaves the screen open on the same package.
        answer(AlertDialog.BUTTON_POSITIVE);
        // Next repeats the schedule's message instead of going on.
        click(later, R.id.next_button);
        assertEquals("RI(M) for this package is not yet due.", alert());
        // The screen stays open after the repeated message.
        assertFalse(later.isFinishing());
    }

    @Test
    public void rules_routineStepsTwoAndThreeRefuseMissingAnswers() throws Exception {
        Activity one = optionalStepOneOnTheLinkRoad();
        // Chainage 400 on km 0 of the link road, unlike the 200 used by the upload flows.
        pick(one, R.id.road_length_km, "0");
        choose(one, R.id.chainage, "400");
        click(one, R.id.next_button);
        Activity two = next(one);
        // Each later click on Next or save shows the next missing answer, so the assertions follow
        // the order in which the screens check them: checklist items one to three, then grade,
        // remark, first photo and second photo.
        click(two, R.id.checkboxOne, R.id.next_button);
        assertEquals("Please Select Condition of road in respect of Pot holes/Patch repair.", alert());
        click(two, R.id.satisfactory_one, R.id.checkboxTwo, R.id.satisfactory_two, R.id.next_button);
        assertEquals("Please Select Condition of jungle clearance on shoulders and side slopes.", alert());
        click(two, R.id.checkboxThree, R.id.satisfactory_three, R.id.next_button);
        Activity three = next(two);
        click(three, R.id.save_final_copy_button);
        assertEquals("Please Select Overall Grading.", alert());
        click(three, R.id.unsatisfactory, R.id.save_final_copy_button);
        assertEquals("Please Enter Overall Remark.", alert());
        type(three, R.id.overall_remark_edittext, "Too short");
        click(three, R.id.save_final_copy_button);
        assertEquals("Please Write Overall Remark Below 200 Characters.", alert());
        type(three, R.id.overall_remark_edittext, "Shoulder washed out on the left side");
        click(three, R.id.save_final_copy_button);
        assertEquals("Please capture first Image for Upload.", alert());
        takePhoto(three, R.id.camera_imageview1);
        click(three, R.id.save_final_copy_button);
        assertEquals("Please capture Second Image for Upload.", alert());
        // None of these refusals sent anything to the server.
        assertTrue(server.uploads("/post/optional_routine").isEmpty());
    }

    @Test
    public void rules_offlineAnInspectionGoesToTheQueueAndAQueuedOneKeepsTheNextOffline() throws Exception {
        // The network info is kept so it can be put back for the second half of the case.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which the screen reads as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity three = optionalStepThree();
        takePhoto(three, R.id.camera_imageview1);
        takePhoto(three, R.id.camera_imageview2);
        // Graded satisfactory, which the queued row keeps as overall grading "1".
        click(three, R.id.satisfactory, R.id.save_final_copy_button);
        assertEquals("Your Device is not Connected With Internet. Do you  want to save your data locally.", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Data saved locally successfully.", alert());
        // loadInspections fills the list it is given, so the list is cleared before it is read
        // again below.
        ArrayList<InspectionRecord> queued = new ArrayList<>();
        db.loadInspections(queued);
        assertEquals(1, queued.size());
        assertEquals("Optional", queued.get(0).getInspection());
        assertEquals("HS-NV-M01", queued.get(0).getPackageNumber());
        assertEquals("200", queued.get(0).getRoadChainage());
        assertEquals("1", queued.get(0).getOverallGrading());

        // Online again, a mandatory inspection still goes to the queue while it holds a row.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // mandatoryStepThree runs with the network back and the optional inspection still queued.
        Activity mandatory = mandatoryStepThree();
        click(mandatory, R.id.save_final_copy_button);
        assertEquals("You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        queued.clear();
        db.loadInspections(queued);
        // The queue now holds both rows: the optional one and the mandatory one.
        assertEquals(2, queued.size());
        // Neither inspection reached the server.
        assertTrue(server.uploads("/post/mandatory_routine").isEmpty());
        assertTrue(server.uploads("/post/optional_routine").isEmpty());
    }

    @Test
    public void rules_aKmTheServerAlreadyHasIsRefusedWithTheServersReason() throws Exception {
        Activity three = mandatoryStepThree();
        click(three, R.id.save_final_copy_button);
        // Confirms the save; the first upload succeeds and closes the km locally.
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the first reply", () -> "Successful".equals(alert()));
        // The device's list still offers the km (as before a sync).
        ContentValues open = new ContentValues();
        // Setting status back to "f" on random row 6101 makes step One preselect the same km
        // again.
        open.put("status", "f");
        db.updateTableRows("pre_maintenance_routine_random_post", open, "randome_id='6101'");
        Activity again = mandatoryStepThree();
        click(again, R.id.save_final_copy_button);
        answer(AlertDialog.BUTTON_POSITIVE);
        // alert is read twice in the lambda; both reads see the same latest dialog.
        until("the refusal", () -> alert() != null && alert().startsWith("You already"));
        // The refusal text names the km (2) and the chainage (200) from the server's reply.
        assertEquals("You already submitted an inspection on(2 th) KM of 200 Chainage", alert());
        // Only the first upload is recorded at the path; the refused one is not.
        assertEquals(1, server.uploads("/post/mandatory_routine").size());
    }

    @Test
    public void rules_aPasswordChangedReplyOnACaptureScreenSignsOut() throws Exception {
        ContentValues changed = new ContentValues();
        // With a null where clause every row of the user detail table gets this password.
        changed.put("user_password", "Old@Pass1");
        db.updateTableEntries(app.getString(R.string.post_table_name_user_detail), changed, null);
        Activity feedback = fromHome(R.id.feedback_layout);
        pick(feedback, R.id.state_name_spinner, "Hill State");
        pick(feedback, R.id.district_name_spinner, "North Valley");
        pick(feedback, R.id.package_name_spinner, "HS-NV-M01");
        pick(feedback, R.id.road_name_spinner, "Valley Ring Road");
        takePhoto(feedback, R.id.camera_imageview1);
        takePhoto(feedback, R.id.camera_imageview2);
        // A five-character feedback is refused; the message asks for more than 20 characters.
        type(feedback, R.id.feedback_edittext, "Short");
        click(feedback, R.id.save_final_copy_button);
        assertEquals("Please write feedback above 20 charaters ", alert());
        type(feedback, R.id.feedback_edittext, "Culvert mouth silted up after rain");
        click(feedback, R.id.save_final_copy_button);
        // Confirms the save; the reply to it is the password-changed message.
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the refusal", () -> "You have changed your password please login again".equals(alert()));
        // OK on that message clears the session preferences and starts SSoLoginActivity.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(server.uploads("/post/feedback").isEmpty());
        assertTrue(new AppSessionStore(app).getAppPrefs().getAll().isEmpty());
        // getNextStartedActivity reads the feedback screen's intents, so the sign-in screen was
        // started from the capture screen itself.
        assertEquals(SSoLoginActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rules_offlineARenewalIsQueuedAndItsKmRangeIsNoLongerOffered() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline from the start, so every screen of the renewal flow runs without a network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity three = renewalStepThree();
        click(three, R.id.unsatisfactory, R.id.save_final_copy_button);
        assertEquals("Please Enter Overall Remark.", alert());
        type(three, R.id.overall_remark_edittext, "Edges of the new layer are breaking");
        click(three, R.id.save_final_copy_button);
        // The renewal's offline wording differs from the routine one ("Your Device is not
        // Connected...") and, by a comma's spacing, from the registration one.
        assertEquals("Internet connection is not available , Do you want to save data locally ?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Data saved locally successfully.", alert());
        // One renewal row queued; the km range is removed from the local list just as after an
        // online upload.
        assertEquals(1, db.countRenewalOfflineData());
        assertEquals(1, db.getRenewalChainageKm("3001").size());
        assertTrue(server.uploads("/post/renewable").isEmpty());
    }

    @Test
    public void rules_anUnreachableServerLeavesTheRenewalOpenForAnotherTry() throws Exception {
        Activity three = renewalStepThree();
        // The confirm dialog is up before the server stops, so the upload starts against a stopped
        // server.
        click(three, R.id.satisfactory, R.id.save_final_copy_button);
        server.stop();
        // Null so tearDown does not stop it a second time.
        server = null;
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the error toast", () -> ShadowToast.showedToast("There is some technical glitch...!"));
        // The save button is enabled again, nothing is queued, and both km ranges of chain 3001
        // stay offered.
        assertTrue(three.findViewById(R.id.save_final_copy_button).isEnabled());
        assertEquals(0, db.countRenewalOfflineData());
        assertEquals(2, db.getRenewalChainageKm("3001").size());
    }

    @Test
    public void rules_anUnsatisfactoryIrInspectionIsNotFinalAndKeepsTheRoadOpen() throws Exception {
        Activity three = irStepThree();
        click(three, R.id.save_final_copy_button);
        // Saving with no grade shows this message, which asks for the final status.
        assertEquals("Please select YES/NO to confirm Final Pre-IR inspection status.", alert());
        click(three, R.id.unsatisfactory, R.id.save_final_copy_button);
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the IR upload's reply", () -> "Successful".equals(alert()));
        assertEquals("false", onlyUpload("/post/ir_upload").optString("isFinalSubmission"));
        // Package 501 still lists one IR road, so the road stays open for another inspection.
        assertEquals(1, db.getIrRoads("501").size());
    }

    @Test
    public void rules_theClearControlBesideTheFirstPhotoEmptiesOnlyThatPhoto() throws Exception {
        Activity three = irStepThree();
        // The camera view's grandparent is the row holding the first photo; its last child is the
        // clear control.
        ViewGroup firstRow = (ViewGroup) three.findViewById(R.id.camera_imageview1).getParent().getParent();
        firstRow.getChildAt(firstRow.getChildCount() - 1).performClick();
        // After the click the first preview has no bitmap, while the second keeps its own.
        assertFalse(((ImageView) three.findViewById(R.id.preview_imageview1)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) three.findViewById(R.id.preview_imageview2)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void rules_postIrStepOneOffersOnlyOpenWork() throws Exception {
        ContentValues done = new ContentValues();
        // work_status "3" on work 701 is the value step One treats as done.
        done.put("work_status", "3");
        db.updateRecords("post_ir_chainage_data_post", done, "post_maintenance_ir_work_id='701'");
        Activity one = fromHome(R.id.post_ir_inspection_layout);
        pick(one, R.id.state_name_spinner, "Hill State");
        pick(one, R.id.district_name_spinner, "North Valley");
        pick(one, R.id.package_no_spinner, "HS-NV-M01");
        pick(one, R.id.road_name_spinner, "School Link Road");
        pick(one, R.id.road_length_km, "0");
        click(one, R.id.next_button);
        // With km picked but no chainage, Next asks for the chainage.
        assertEquals("Please select Chainage ", alert());
        choose(one, R.id.chainage, "200");
        // Choosing the done chainage shows this message and leaves no chainage selected, so the
        // next Next asks for it again.
        assertEquals("Post IR inspection of this chainage is already done.", alert());
        click(one, R.id.next_button);
        assertEquals("Please select Chainage ", alert());
    }

    @Test
    public void rules_offlineIrAndPostIrInspectionsAreQueued() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both flows run offline one after the other; each has its own queue table.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity ir = irStepThree();
        click(ir, R.id.satisfactory, R.id.save_final_copy_button);
        assertEquals("Internet connection is not available , Do you want to save data locally ?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Data saved locally successfully.", alert());
        ArrayList<OfflineInspectionRecord> irQueue = new ArrayList<>();
        db.loadOfflineInspectionData(irQueue);
        assertEquals(1, irQueue.size());
        assertEquals("601", irQueue.get(0).getRoadAllocationId());
        assertEquals("1,3", irQueue.get(0).getWorkType());
        // Queuing a final IR inspection also takes the road off package 501's IR list, as an
        // upload does.
        assertTrue(db.getIrRoads("501").isEmpty());

        Activity postIr = postIrStepThree();
        click(postIr, R.id.save_final_copy_button);
        assertEquals("Internet connection is not available , Do you want to save data locally ?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Data saved locally successfully.", alert());
        ArrayList<PostIrOfflineData> postIrQueue = new ArrayList<>();
        db.readPostIrOfflineData(postIrQueue);
        assertEquals(1, postIrQueue.size());
        // The post-IR row keeps the IR work (701) and road (8002) chosen on step One.
        assertEquals("701", postIrQueue.get(0).getMaintenanceWorkId());
        assertEquals("8002", postIrQueue.get(0).getRoadDetailsId());
        // OK opens step One again on the same road.
        answer(AlertDialog.BUTTON_POSITIVE);
        Activity again = next(postIr);
        assertEquals("1", again.getIntent().getStringExtra("startbit"));
        assertEquals("School Link Road", ((EditText) again.findViewById(R.id.road_name_spinner)).getText().toString().trim());
        assertTrue(server.uploads("/post/ir_upload").isEmpty());
        assertTrue(server.uploads("/post/post_ir_work_upload").isEmpty());
    }

    @Test
    public void rules_offlineFeedbackAndRoadRegistrationAreQueued() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity feedback = fromHome(R.id.feedback_layout);
        pick(feedback, R.id.state_name_spinner, "Hill State");
        // With only the state picked, the save reports the district as missing.
        click(feedback, R.id.save_final_copy_button);
        assertEquals("Please select district ", alert());
        pick(feedback, R.id.district_name_spinner, "North Valley");
        pick(feedback, R.id.package_name_spinner, "HS-NV-M01");
        pick(feedback, R.id.road_name_spinner, "Valley Ring Road");
        takePhoto(feedback, R.id.camera_imageview1);
        takePhoto(feedback, R.id.camera_imageview2);
        type(feedback, R.id.feedback_edittext, "Signboard at the junction has fallen");
        click(feedback, R.id.save_final_copy_button);
        assertEquals("Internet connection is not available , Do you want to save data locally ?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Data saved locally successfully.", alert());
        ArrayList<FeedbackDataRow> feedbackQueue = new ArrayList<>();
        db.loadFeedbackData(feedbackQueue);
        assertEquals(1, feedbackQueue.size());

        Activity registration = fromHome(R.id.road_Registration_layout);
        pick(registration, R.id.state_name_spinner, "Hill State");
        pick(registration, R.id.district_name_spinner, "North Valley");
        pick(registration, R.id.package_no_spinner, "HS-NV-M01");
        pick(registration, R.id.road_name_spinner, "[M002] School Link Road");
        click(registration, R.id.save_final_copy_button);
        // Without a photo, the save asks for one before checking the network.
        assertEquals("Please Upload image first", alert());
        takePhoto(registration, R.id.camera_imageview);
        click(registration, R.id.save_final_copy_button);
        // The registration's offline wording has no space before its comma, unlike the other
        // flows.
        assertEquals("Internet connection is not available, do you want to save data locally ?", alert());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Data saved locally successfully.", alert());
        ArrayList<PreProjectRow> registrationQueue = new ArrayList<>();
        db.loadPreProjects(registrationQueue);
        assertEquals(1, registrationQueue.size());
        // The saved point is no longer offered.
        assertTrue(db.getUnregisteredRoadInspections("8002").isEmpty());
        assertTrue(server.uploads("/post/feedback").isEmpty());
        assertTrue(server.uploads("/post/road_registration_kmwise").isEmpty());
    }
}
