package com.selnevio.emargapp.pre;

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
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;
import com.selnevio.emargapp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import server.StandInServer;
import unnamed.AppDatabaseHelper;
import unnamed.NotificationEntry;
import unnamed.PreInspectionEntry;
import unnamed.PreLoginSync;

/**
 * Each pre job started from the main screen's own tiles and drawer, as a
 * user runs it (spinners, fields, camera, buttons), against the stand-in server; the result is
 * checked in the server's records or the pre database. Then the rules they rest on. Each case
 * signs dlpuser1 in through PreLoginSync first; photos come from a camera app the test answers,
 * positions from Robolectric's LocationManager, which the fused-location stand-in reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PreJobsTest {
    /**
     * Written into Settings.Secure and passed to the sign-in, so both see the same device id.
     */
    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    /**
     * The Robolectric application, shared by every helper for shadows, system services and
     * resources.
     */
    private Application app;
    /**
     * Set to null by the test that stops the server mid-run, so tearDown skips stopping it a
     * second time.
     */
    private StandInServer server;
    /**
     * Opened on the app's own context, so its reads and writes see the rows the screens keep.
     */
    private AppDatabaseHelper db;
    /**
     * The home screen that every tile and drawer helper clicks on; it is built once per test, in
     * setUp.
     */
    private Activity main;
    /**
     * Captured when the test instance is constructed, before setUp changes the default, so
     * tearDown can put back the zone the JVM had.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The inspection screens take photos only on Indian time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Stored before any screen is built, so every screen that reads ANDROID_ID gets the same
        // value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // Granted up front, so the screens' permission checks pass without any request dialog
        // appearing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The server starts before sign-in and before the main screen, so both run against it.
        server = startServer();
        PreSignIn.dlpUser(app, ANDROID_ID);
        db = new AppDatabaseHelper(app);
        // Gives the camera intents of takePhoto an app to resolve to, so a startActivityForResult
        // is recorded rather than failing.
        installCameraApp(app);
        // Every photo position defaults to latitude 30.7; the upload asserts later see "30.7" from
        // this fix.
        gpsFixAt(app, 30.7, 76.8);
        // setup() runs the activity through create, start and resume.
        main = Robolectric.buildActivity(NavMainActivity.class).setup().get();
        // Its version check comes back 3 s on; waited for, so that it cannot land in a later test.
        android.widget.TextView serverName = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.serverName);
        until("the version check", () -> "Local stand-in".contentEquals(serverName.getText()));
        // The tiles lock for 2 s after a tap (road registration: 2 s after the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Drops any intents started during setup, so next() sees only screens opened by the test's
        // own taps.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // The default zone is JVM-wide, so leaving Asia/Kolkata set would leak into later test
        // classes.
        TimeZone.setDefault(zone);
        // Null only after a test has stopped the server itself.
        if (server != null) {
            server.stop();
        }
    }

    // ---- helpers ----

    /** The screen the last tap started, created and shown. */
    private Activity next() throws ClassNotFoundException {
        // Takes one recorded start off the application's queue; it is null when the last action
        // opened nothing, and the assert then fails with that message.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        // The class comes from the intent's component name; asSubclass throws if that class is not
        // an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the started intent, so the screen's extras arrive as the app passed them,
        // then taken to resumed.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs the work the new screen posted while starting, such as filling its spinners.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only for clicks that open a screen: after the click and idle, next() asserts that an
     * activity was started.
     */
    private Activity tap(Activity screen, int id) throws ClassNotFoundException {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    /**
     * Drawer entries are views in the navigation header, not menu items, so they are clicked there
     * directly.
     */
    private Activity drawer(int id) throws ClassNotFoundException {
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id).performClick();
        return next();
    }

    /**
     * Matches the trimmed item text exactly and selects the first match; a missing entry fails
     * with the spinner's resource name.
     */
    private static void choose(Activity screen, int spinnerId, String text) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().trim().equals(text)) {
                spinner.setSelection(i);
                // Idling lets the selection listener run, which fills dependent spinners before
                // the next choose looks for its entry.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in spinner " + screen.getResources().getResourceEntryName(spinnerId));
    }

    /**
     * Reads any TextView, EditText included, with surrounding spaces trimmed.
     */
    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString().trim();
    }

    /** A context-menu item as the list's long-press menu hands it over for a row. */
    private static MenuItem rowMenuItem(int id, ListView list, int position) {
        // RoboMenuItem has no menu info of its own, so getMenuInfo is overridden to hand the
        // activity the row position it reads.
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // The position is passed as both position and id; the row view is the list's child
                // at that index, which matches the position only while the first row is on screen.
                return new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, position);
            }
        };
    }

    /**
     * Null when the latest dialog is not an AlertDialog, such as the custom buffer dialog, or has
     * no message, so assertEquals can compare against a plain string.
     */
    private static String latestAlertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read only after both checks pass, so a missing message gives null rather
        // than an exception.
        return !(dialog instanceof AlertDialog) || shadowOf((AlertDialog) dialog).getMessage() == null ? null
                : shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    /**
     * Assumes the latest dialog is an AlertDialog; idling afterwards lets the button's handler
     * finish before the test reads the result.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }



    /** Taps a camera view; the camera app writes a noisy 960x720 JPEG to the file asked for. */
    private void takePhoto(Activity screen, int cameraView, int requestCode) throws Exception {
        // Robolectric records the camera start instead of launching it, which is why it can be
        // read back just below.
        screen.findViewById(cameraView).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no camera opened", started);
        // Each camera view uses its own request code: 1 for the first photo and 2 for the second,
        // as every caller passes.
        assertEquals(requestCode, started.requestCode);
        // The output Uri the screen chose; the JPEG must land on that file for the screen to find
        // it.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage image = new BufferedImage(960, 720, BufferedImage.TYPE_INT_RGB);
        // The fixed seed makes the image, and so the JPEG bytes, identical on every run;
        // nextInt(0x1000000) gives a 24-bit RGB value from 0 to 16777215.
        Random random = new Random(960);
        for (int y = 0; y < 720; y++) {
            for (int x = 0; x < 960; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // Assumes the screen's output file sits directly in the app's external Pictures directory:
        // only the Uri's last segment is used to rebuild the path.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        Files.write(file.toPath(), jpeg.toByteArray());
        // Delivers RESULT_OK with no data intent, so the screen must read the photo from the file
        // it asked for.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Step Two of either inspection: the three required checks rated, the other two left out. */
    private Activity rateRequiredChecks(Activity two) throws ClassNotFoundException {
        // Each pair is a checkbox and then its rating; checks one and three are rated satisfactory
        // and check two unsatisfactory, which the optional upload shows as Pot_Holes "1" and
        // Rain_cuts "2".
        int[][] checks = {{R.id.checkboxOne, R.id.satisfactory_one}, {R.id.checkboxTwo, R.id.unsatisfactory_two},
                {R.id.checkboxThree, R.id.satisfactory_three}};
        for (int[] check : checks) {
            // The checkbox is ticked before the rating; the rules test shows a ticked check with
            // no rating is refused.
            two.findViewById(check[0]).performClick();
            two.findViewById(check[1]).performClick();
        }
        // Leaving step Two opens step Three, which tap returns.
        return tap(two, R.id.next_button);
    }

    /** InspectionPreOne from the home tile on a road, km and chainage, then step Two rated: step Three. */
    private Activity optionalStepThree(String pack, String road, String km, String chainage) throws ClassNotFoundException {
        // The spinners are chosen in order, state to chainage, because each list is expected to
        // hold its value only once the one before has been chosen; choose fails otherwise.
        Activity one = tap(main, R.id.routine_inspection_optional);
        choose(one, R.id.state_name_spinner, "Hill State");
        choose(one, R.id.district_name_spinner, "North Valley");
        choose(one, R.id.package_no_spinner, pack);
        choose(one, R.id.road_name_spinner, road);
        choose(one, R.id.road_length_km, km);
        choose(one, R.id.chainage, chainage);
        // Step One's Next opens step Two, whose rating returns step Three.
        return rateRequiredChecks(tap(one, R.id.next_button));
    }

    /** Routine_Inspection_Pre_One reached from the home tile, on package HS-NV-01 and road 7001. */
    private Activity mandatoryStepOne() throws ClassNotFoundException {
        // km and chainage are not chosen here: the mandatory test shows the screen preselects km 1
        // and chainage 400 on this road.
        Activity one = tap(main, R.id.performance_evaluation_lay);
        choose(one, R.id.state_name_spinner, "Hill State");
        choose(one, R.id.district_name_spinner, "North Valley");
        choose(one, R.id.package_no_spinner, "HS-NV-01");
        choose(one, R.id.road_name_spinner, "[L001] Kheri - Dharampur Road");
        return one;
    }

    /** Steps One and Two of the mandatory inspection, then step Three with both photos and a grade. */
    private Activity mandatoryStepThree() throws Exception {
        // Step One's Next, then the three checks rated, lands on step Three.
        Activity three = rateRequiredChecks(tap(mandatoryStepOne(), R.id.next_button));
        // Photos one and two go to their own views under request codes 1 and 2.
        takePhoto(three, R.id.camera_imageview1, 1);
        takePhoto(three, R.id.camera_imageview2, 2);
        three.findViewById(R.id.satisfactory).performClick();
        three.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation must appear before anything is sent.
        assertEquals("Please confirm to submit inspection details..?", latestAlertMessage());
        // Confirming starts the upload and returns at once; callers wait for "Successful", the
        // buffer dialog or a refusal.
        answer(AlertDialog.BUTTON_POSITIVE);
        return three;
    }

    /** The feedback screen from its home tile, on road 7002, with both photos taken. */
    private Activity feedbackWithBothPhotos() throws Exception {
        // This tile's screen uses package_name_spinner and lists road names without the bracketed
        // code.
        Activity screen = tap(main, R.id.renewal_inspection_lay);
        choose(screen, R.id.state_name_spinner, "Hill State");
        choose(screen, R.id.district_name_spinner, "North Valley");
        choose(screen, R.id.package_name_spinner, "HS-NV-01");
        choose(screen, R.id.road_name_spinner, "Dharampur Link Road");
        takePhoto(screen, R.id.camera_imageview1, 1);
        takePhoto(screen, R.id.camera_imageview2, 2);
        return screen;
    }

    // ---- the jobs ----

    @Test
    public void optionalInspectionFromTheHomeTileGoesThroughItsThreeStepsToTheServer() throws Exception {
        // km "1" with chainage "400" gives an upload with From "1.4" and To "1.6".
        Activity three = optionalStepThree("HS-NV-01", "[L001] Kheri - Dharampur Road", "1", "400");
        assertEquals(InspectionPreThree.class, three.getClass());
        // On this road the surface-type choice stays hidden, so no surface is required before
        // saving.
        assertEquals(android.view.View.GONE, three.findViewById(R.id.bt_cc_surface_layout).getVisibility());

        takePhoto(three, R.id.camera_imageview1, 1);
        takePhoto(three, R.id.camera_imageview2, 2);
        // An unsatisfactory grade, which is sent as Overall_Grading "2", needs the remark set
        // next.
        three.findViewById(R.id.unsatisfactory).performClick();
        ((EditText) three.findViewById(R.id.overall_remark_edittext)).setText("Shoulder washed out near the bridge");
        three.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please confirm to submit inspection details..?", latestAlertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        // The reply arrives asynchronously, so the test polls for the success alert instead of
        // idling once.
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));

        List<JSONObject> stored = server.uploads("/pre/mandatory_routine");
        assertEquals(1, stored.size());
        JSONObject upload = stored.get(0);
        assertEquals("Optional", upload.getString("inspection"));
        assertEquals("1.6", upload.getString("To"));
        // Road_Name carries the road's id, 7001, although the spinner showed the road's name.
        assertEquals("7001", upload.getString("Road_Name"));
        assertEquals("HS-NV-01", upload.getString("Package_Number"));
        assertEquals("1", upload.getString("road_km"));
        assertEquals("400", upload.getString("road_chainage"));
        assertEquals("1.4", upload.getString("From"));
        assertEquals("1", upload.getString("Pot_Holes"));
        assertEquals("2", upload.getString("Rain_cuts"));
        // Check four was never ticked, so its field is sent empty.
        assertEquals("", upload.getString("CC_Pavement"));
        assertEquals("2", upload.getString("Overall_Grading"));
        assertEquals("30.7", upload.getString("first_image_latitude"));
        // Dismissing the success alert takes the app back to the home screen.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(NavMainActivity.class, next().getClass());
    }

    @Test
    public void optionalInspectionOfflineOnACcRoadWaitsInTheRiQueueOfTheDrawer() throws Exception {
        // The current network info is kept so it can be restored before the queue sends.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the screen treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // km "0" with chainage "200" on package HS-NV-02 gives From "0.2" in the later upload.
        Activity three = optionalStepThree("HS-NV-02", "[L003] Upper Valley Road", "0", "200");
        takePhoto(three, R.id.camera_imageview1, 1);
        takePhoto(three, R.id.camera_imageview2, 2);
        three.findViewById(R.id.satisfactory).performClick();
        three.findViewById(R.id.save_final_copy_button).performClick();
        // Asserted without idling: the surface-type alert is shown during the click itself.
        assertEquals("Please select road surface type. ", latestAlertMessage());
        // Choosing the CC surface is sent later as surface_value 2.
        three.findViewById(R.id.radio_cc).performClick();
        three.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message is matched character for character, double space included.
        assertEquals("Your Device is not Connected With Internet. Do you  want to save your data locally.", latestAlertMessage());
        // Saving locally shows a second alert, whose OK closes the screen.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Data saved locally successfully.", latestAlertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(three.isFinishing());

        // The network is restored before the queue opens, because opening a queued row uploads it.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Activity queue = drawer(R.id.layout_offline_ri);
        ListView list = queue.findViewById(R.id.list_grid);
        // The single row saved while offline.
        assertEquals(1, list.getAdapter().getCount());
        // Clicking a row with position 0 and id 0 starts its upload.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));
        JSONObject upload = server.uploads("/pre/mandatory_routine").get(0);
        assertEquals("Optional", upload.getString("inspection"));
        // The queue sends the road's name where the screens send its id, as OfflineRIActivity reads it.
        assertEquals("[L003] Upper Valley Road", upload.getString("Road_Name"));
        // Matches km 0 and chainage 200 chosen before saving.
        assertEquals("0.2", upload.getString("From"));
        assertEquals(2, upload.getInt("surface_value"));
        // The queued send carries 2 in isInBufferFlag, where the online mandatory send in the next
        // test carries 1.
        assertEquals(2, upload.getInt("isInBufferFlag"));
        ArrayList<PreInspectionEntry> left = new ArrayList<>();
        // A row that uploads successfully is removed from the pre database.
        db.loadPreInspections(left);
        assertTrue(left.isEmpty());
    }

    @Test
    public void mandatoryInspectionFromTheHomeTileMarksItsKmDoneAndReturnsToStepOne() throws Exception {
        Activity one = mandatoryStepOne();
        // The package's schedule period is shown on step One.
        assertEquals("01-01-2024 To 31-12-2030", text(one, R.id.sch_date));
        assertEquals("1", ((Spinner) one.findViewById(R.id.road_length_km)).getSelectedItem().toString());
        assertEquals("400", ((Spinner) one.findViewById(R.id.chainage)).getSelectedItem().toString());
        // The From field shows three decimals, "1.400", while the upload sends "1.4".
        assertEquals("1.400", text(one, R.id.from_edittext));

        Activity three = mandatoryStepThree();
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));
        JSONObject upload = server.uploads("/pre/mandatory_routine").get(0);
        assertEquals("Mandatory", upload.getString("inspection"));
        // random_id 6001 is the open-km row that a later test reopens by randome_id.
        assertEquals("6001", upload.getString("random_id"));
        assertEquals("911", upload.getString("mandatory_inspections_schedule_id"));
        assertEquals(1, upload.getInt("isInBufferFlag"));
        // After a successful upload, the road's list of open kms is empty.
        assertTrue(db.getRoutineRandoms("7001").isEmpty());

        // Dismissing the success alert opens step One again with the same road selected.
        answer(AlertDialog.BUTTON_POSITIVE);
        Activity again = next();
        assertEquals(Routine_Inspection_Pre_One.class, again.getClass());
        assertEquals("[L001] Kheri - Dharampur Road", ((Spinner) again.findViewById(R.id.road_name_spinner)).getSelectedItem().toString().trim());
        assertEquals("You have completed inspection on this road !", latestAlertMessage());
        // The other road of the package is still open; back on the done one, no km is offered.
        choose(again, R.id.road_name_spinner, "[L002] Dharampur Link Road");
        // The package's other road still has its km 0 open.
        assertEquals("0", ((Spinner) again.findViewById(R.id.road_length_km)).getSelectedItem().toString());
        choose(again, R.id.road_name_spinner, "[L001] Kheri - Dharampur Road");
        assertEquals("You have completed inspection on this road !", latestAlertMessage());
        // Back on the finished road, the km spinner has no entries at all.
        assertEquals(0, ((Spinner) again.findViewById(R.id.road_length_km)).getCount());
    }

    @Test
    public void feedbackFromTheHomeTileIsUploaded() throws Exception {
        Activity screen = feedbackWithBothPhotos();
        ((EditText) screen.findViewById(R.id.feedback_edittext)).setText("Drain blocked at the school turn");
        screen.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please confirm to submit inspection details..?", latestAlertMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));

        JSONObject upload = server.uploads("/pre/feedback").get(0);
        // The feedback upload sends ids: 7002 for the road and 301 for the package.
        assertEquals("7002", upload.getString("road_details_id"));
        assertEquals("301", upload.getString("package_id"));
        assertEquals("Drain blocked at the school turn", upload.getString("feedback"));
        // The district is compared trimmed.
        assertEquals("North Valley", upload.getString("district_name").trim());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(NavMainActivity.class, next().getClass());
    }

    @Test
    public void feedbackSavedBeforeAStateIsPickedAsksForTheDistrictAndCanBeSavedAgain() throws Exception {
        // Nothing is chosen before saving.
        Activity screen = tap(main, R.id.renewal_inspection_lay);
        screen.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select district ", latestAlertMessage());
        // After the refusal the save button stays enabled, so the user can save again.
        assertTrue(screen.findViewById(R.id.save_final_copy_button).isEnabled());
    }

    @Test
    public void feedbacksClearControlBesideTheFirstPhotoEmptiesOnlyThatPhoto() throws Exception {
        Activity screen = feedbackWithBothPhotos();
        // Two levels up from the first camera view is the row that holds it; the last child of
        // that row is taken as its clear control, so this rests on the layout's nesting.
        ViewGroup firstRow = (ViewGroup) screen.findViewById(R.id.camera_imageview1).getParent().getParent();
        firstRow.getChildAt(firstRow.getChildCount() - 1).performClick();
        // Only the first preview loses its bitmap; the second still holds one.
        assertFalse(((ImageView) screen.findViewById(R.id.preview_imageview1)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) screen.findViewById(R.id.preview_imageview2)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void roadRegistrationFromTheHomeTileRegistersEachKmAndTheLastClosesTheRoad() throws Exception {
        // Road registration needs only package and road; it has no state or district spinner.
        Activity screen = tap(main, R.id.road_Registration_layout);
        choose(screen, R.id.package_no_spinner, "HS-NV-01");
        choose(screen, R.id.road_name_spinner, "[L001] Kheri - Dharampur Road");
        // The km spinner offers 1 and then 3.5; after each registration it moves on to the next
        // km.
        String[] kms = {"1", "3.5"};
        for (String km : kms) {
            assertEquals(km, ((Spinner) screen.findViewById(R.id.road_km_spinner)).getSelectedItem().toString());
            // The registration screen has a single camera view, under request code 1.
            takePhoto(screen, R.id.camera_imageview, 1);
            screen.findViewById(R.id.save_final_copy_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Please confirm to submit inspection details..?", latestAlertMessage());
            answer(AlertDialog.BUTTON_POSITIVE);
            until("the upload reply", () -> "Successful".equals(latestAlertMessage()));
            // Dismissing the success alert readies the next km, or shows the road-finished alert
            // after the last one.
            answer(AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals("All inspections of this road has been done.", latestAlertMessage());
        List<JSONObject> stored = server.uploads("/pre/road_registration_kmwise");
        assertEquals(2, stored.size());
        // The first km goes out with final_draft "2" and the last with "1", which closes the road.
        assertEquals("2", stored.get(0).getString("final_draft"));
        assertEquals("3.5", stored.get(1).getString("road_km"));
        assertEquals("1", stored.get(1).getString("final_draft"));
        // No unregistered kms remain for road 7001.
        assertTrue(db.getUnregisteredRoutineRandoms("7001").isEmpty());
        answer(AlertDialog.BUTTON_POSITIVE);
        // The OK on the finished-road alert closes the screen.
        assertTrue(screen.isFinishing());
        // Both roads of the package are closed now: its road list offers only "Select". The tile
        // ignores a second tap within 2 s of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity again = tap(main, R.id.road_Registration_layout);
        choose(again, R.id.package_no_spinner, "HS-NV-01");
        // A count of 1 means only the "Select" entry is left.
        assertEquals(1, ((Spinner) again.findViewById(R.id.road_name_spinner)).getCount());
    }

    @Test
    public void notificationsAreListedCopiedAndDeletedAndContactUsShowsItsPage() throws Exception {
        // Each row is a message and a title.
        String[][] rows = {{"Sync the masters before Monday", "Notice"}, {"New schedule for HS-NV-01", "Schedule"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("notification", row[0]);
            values.put("notification_title", row[1]);
            // The seconds digit is the title's length: 6 for "Notice" and 8 for "Schedule", so the
            // schedule row is the later one.
            values.put("notification_time", "Wed, 16 Dec 2026, 10:00:0" + row[1].length() + "  AM");
            // The table name comes from the app's string resource, as the screens use it.
            db.insertRow(app.getString(R.string.notification_table), values);
        }
        Activity list = drawer(R.id.layout_notification);
        ListView items = list.findViewById(R.id.list_grid);
        assertEquals(2, items.getAdapter().getCount());
        // The later row, by its time, is listed first.
        assertEquals("New schedule for HS-NV-01", ((NotificationEntry) items.getAdapter().getItem(0)).getMessage());

        // Copying row 0 puts its message on the system clipboard.
        list.onContextItemSelected(rowMenuItem(R.id.copy, items, 0));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("New schedule for HS-NV-01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting row 1, the "Sync the masters" notice, asks for confirmation first.
        list.onContextItemSelected(rowMenuItem(R.id.delete, items, 1));
        assertEquals("Are you sure want to delete ?", latestAlertMessage());
        // Confirming removes the row both from the database and from the list's adapter.
        answer(AlertDialog.BUTTON_POSITIVE);
        ArrayList<NotificationEntry> left = new ArrayList<>();
        db.loadNotifications(left);
        assertEquals(1, left.size());
        assertEquals("New schedule for HS-NV-01", left.get(0).getMessage());
        assertEquals(1, items.getAdapter().getCount());

        Activity contact = drawer(R.id.layout_contact);
        assertEquals(ContactUsActivity.class, contact.getClass());
        // Back closes the contact page.
        contact.onBackPressed();
        assertTrue(contact.isFinishing());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void stepOnePickersRefuseTheirSelectEntries() throws Exception {
        Activity one = tap(main, R.id.routine_inspection_optional);
        // Each pair is the value chosen before pressing Next and the refusal then expected; the
        // first press happens with nothing chosen at all.
        String[][] steps = {{null, "Please Select State."}, {"Hill State", "Please Select District."},
                {"North Valley", "Please Select Package No."}, {"HS-NV-01", "Please Select Road "},
                {"[L001] Kheri - Dharampur Road", "Please select Km "}};
        // Kept parallel to steps; the 0 at index zero is never used, because that step chooses
        // nothing.
        int[] spinners = {0, R.id.state_name_spinner, R.id.district_name_spinner, R.id.package_no_spinner, R.id.road_name_spinner};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][0] != null) {
                choose(one, spinners[i], steps[i][0]);
            }
            one.findViewById(R.id.next_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(steps[i][1], latestAlertMessage());
        }
        // None of the refusals opened step Two.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void requiredChecksAndTextLengthRulesRefuseIncompleteForms() throws Exception {
        Activity one = tap(main, R.id.routine_inspection_optional);
        choose(one, R.id.state_name_spinner, "Hill State");
        choose(one, R.id.district_name_spinner, "North Valley");
        choose(one, R.id.package_no_spinner, "HS-NV-01");
        choose(one, R.id.road_name_spinner, "[L001] Kheri - Dharampur Road");
        // km 3 with chainage 400 shows To as "3.500".
        choose(one, R.id.road_length_km, "3");
        choose(one, R.id.chainage, "400");
        assertEquals("3.500", text(one, R.id.to_edittext));
        Activity two = tap(one, R.id.next_button);
        // The alerts in this test are asserted without idling, since each is shown during the
        // click.
        two.findViewById(R.id.next_button).performClick();
        assertEquals("Please Select Condition of road in respect of Pot holes/Patch repair.", latestAlertMessage());
        two.findViewById(R.id.checkboxOne).performClick();
        two.findViewById(R.id.satisfactory_one).performClick();
        two.findViewById(R.id.checkboxTwo).performClick();
        two.findViewById(R.id.next_button).performClick();
        assertEquals("Please Select Condition of road in respect of Rain cuts/Shoulder repair.", latestAlertMessage());
        two.findViewById(R.id.unsatisfactory_two).performClick();
        two.findViewById(R.id.checkboxThree).performClick();
        two.findViewById(R.id.satisfactory_three).performClick();
        // Ticking check four without rating it is refused.
        two.findViewById(R.id.checkboxFour).performClick();
        two.findViewById(R.id.next_button).performClick();
        assertEquals("Please Select Condition of road in respect of C.C Payment maintenance.", latestAlertMessage());
        // Unticking it again lets Next pass, because only the first three checks are required.
        two.findViewById(R.id.checkboxFour).performClick();

        Activity three = tap(two, R.id.next_button);
        three.findViewById(R.id.save_final_copy_button).performClick();
        assertEquals("Please Select Overall Grading.", latestAlertMessage());
        // With this grade chosen, a remark is required.
        three.findViewById(R.id.sri).performClick();
        three.findViewById(R.id.save_final_copy_button).performClick();
        assertEquals("Please Enter Overall Remark.", latestAlertMessage());
        ((EditText) three.findViewById(R.id.overall_remark_edittext)).setText("Too short");
        three.findViewById(R.id.save_final_copy_button).performClick();
        // A nine-character remark is refused with this message.
        assertEquals("Please Write Overall Remark Below 200 Characters.", latestAlertMessage());
        // A satisfactory grade needs no remark; the photos are next.
        three.findViewById(R.id.satisfactory).performClick();
        ((EditText) three.findViewById(R.id.overall_remark_edittext)).setText("");
        // Without the first photo the save is refused.
        three.findViewById(R.id.save_final_copy_button).performClick();
        assertEquals("Please capture first Image for Upload.", latestAlertMessage());

        // Built directly, with no starting intent, instead of from its tile.
        Activity feedback = Robolectric.buildActivity(Feedback_Activity.class).setup().get();
        choose(feedback, R.id.state_name_spinner, "Hill State");
        choose(feedback, R.id.district_name_spinner, "North Valley");
        feedback.findViewById(R.id.save_final_copy_button).performClick();
        assertEquals("Please select package ", latestAlertMessage());
        choose(feedback, R.id.package_name_spinner, "HS-NV-01");
        choose(feedback, R.id.road_name_spinner, "Dharampur Link Road");
        // 19 characters is refused, 201 is refused, and exactly 20 passes on to the photo check;
        // the 201-character text is 201 NUL chars, each replaced by 'x'.
        String[][] texts = {{"Nineteen characters", "Please write feedback above 20 charaters "},
                {new String(new char[201]).replace('\0', 'x'), "Please write feedback below 200 charaters "},
                {"Twenty characters ok", "Please capture first Image for Upload."}};
        for (String[] entry : texts) {
            ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText(entry[0]);
            feedback.findViewById(R.id.save_final_copy_button).performClick();
            assertEquals(entry[1], latestAlertMessage());
        }
        // None of the refused forms reached the server.
        assertTrue(server.uploads("/pre/mandatory_routine").isEmpty());
        assertTrue(server.uploads("/pre/feedback").isEmpty());
    }

    @Test
    public void theMandatoryScheduleIsOpenExpiredOrNotYetDue() throws Exception {
        Activity one = mandatoryStepOne();
        // Package HS-NV-01's schedule is open today.
        assertEquals("01-01-2024 To 31-12-2030", text(one, R.id.sch_date));

        // HS-NV-02's schedule has ended: the road list keeps only one entry, and Next gives the
        // same refusal.
        choose(one, R.id.package_no_spinner, "HS-NV-02");
        assertEquals("RI(M) schedule period has been expired, Please use sync option to get the latest schedule.", latestAlertMessage());
        assertEquals(1, ((Spinner) one.findViewById(R.id.road_name_spinner)).getCount());
        one.findViewById(R.id.next_button).performClick();
        assertEquals("RI(M) schedule period has been expired, Please use sync option to get the latest schedule.", latestAlertMessage());

        // A schedule that starts next month.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        ContentValues future = new ContentValues();
        // dd-MM-yyyy dates one and two months ahead make a schedule that has not started yet.
        future.put("from_mandatory_inspections_schedule_date", LocalDate.now().plusMonths(1).format(format));
        future.put("to_mandatory_inspections_schedule_date", LocalDate.now().plusMonths(2).format(format));
        // Only HS-NV-02's schedule row is changed.
        db.updateTable(app.getString(R.string.schedule_for_packages), future, "package_no='HS-NV-02'");
        // Choosing another package and then HS-NV-02 again fires the selection listener anew,
        // which rereads the changed row; reselecting the current entry would not fire it.
        choose(one, R.id.package_no_spinner, "HS-NV-01");
        choose(one, R.id.package_no_spinner, "HS-NV-02");
        String notDue = "RI(M) for this package is not yet due.";
        assertEquals(notDue, latestAlertMessage());
        // The shown period begins with the new start date.
        assertTrue(text(one, R.id.sch_date).startsWith(LocalDate.now().plusMonths(1).format(format)));
        one.findViewById(R.id.next_button).performClick();
        assertEquals(notDue, latestAlertMessage());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void photosTakenOffTheRoadAskToContinueOrCaptureAgain() throws Exception {
        // This fix is off the road, so photos taken from here trigger the buffer dialog.
        gpsFixAt(app, 28.61, 77.2);
        Activity three = mandatoryStepThree();
        // The buffer dialog is a custom one with its own messageText, which latestAlertMessage
        // cannot read.
        until("the buffer reply", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.messageText) != null
                && app.getString(R.string.fencing_alert).contentEquals(
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText()));
        // Nothing is sent yet, and the km is still open.
        assertTrue(server.uploads("/pre/mandatory_routine").isEmpty());
        assertEquals(1, db.getRoutineRandoms("7001").size());

        // Re-capture drops both photos.
        Dialog buffer = ShadowDialog.getLatestDialog();
        // The re-capture answer drops both photos, as the refusal that follows shows.
        buffer.findViewById(R.id.btnNo).performClick();
        three.findViewById(R.id.save_final_copy_button).performClick();
        assertEquals("Please capture first Image for Upload.", latestAlertMessage());

        // Taken again (still off the road), then sent anyway with Continue.
        takePhoto(three, R.id.camera_imageview1, 1);
        takePhoto(three, R.id.camera_imageview2, 2);
        three.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the second submission.
        answer(AlertDialog.BUTTON_POSITIVE);
        // The new buffer dialog is told apart from the old one by identity.
        until("the buffer reply", () -> ShadowDialog.getLatestDialog() != buffer && ShadowDialog.getLatestDialog().findViewById(R.id.btnYes) != null);
        // Continue sends the data despite the position.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));
        JSONObject upload = server.uploads("/pre/mandatory_routine").get(0);
        // Sent anyway from off the road: the flag is 2 and the latitude is the off-road fix.
        assertEquals(2, upload.getInt("isInBufferFlag"));
        assertEquals("28.61", upload.getString("first_image_latitude"));
        assertTrue(db.getRoutineRandoms("7001").isEmpty());
    }

    @Test
    public void aSecondInspectionOfTheSameKmIsRefusedAndTheKmStaysOpenLocally() throws Exception {
        // The first submission succeeds and closes the km.
        mandatoryStepThree();
        until("the upload reply", () -> "Successful".equals(latestAlertMessage()));
        // A stale master list still offers the km.
        ContentValues open = new ContentValues();
        // Setting status "f" on row 6001 makes step One offer the km again.
        open.put("status", "f");
        db.updateTable(app.getString(R.string.table_name_routine_inspection_randome), open, "randome_id='6001'");

        mandatoryStepThree();
        // The server refuses a second inspection of km 1 at chainage 400.
        until("the refusal", () -> "You already submitted an inspection on(1 th) KM of 400 Chainage".equals(latestAlertMessage()));
        // Only the first upload is kept, and the km stays open in the local list.
        assertEquals(1, server.uploads("/pre/mandatory_routine").size());
        assertEquals(1, db.getRoutineRandoms("7001").size());
    }

    @Test
    public void aRegistrationTheServerNeverGetsLeavesTheKmUnregistered() throws Exception {
        Activity screen = tap(main, R.id.road_Registration_layout);
        choose(screen, R.id.package_no_spinner, "HS-NV-01");
        choose(screen, R.id.road_name_spinner, "[L001] Kheri - Dharampur Road");
        takePhoto(screen, R.id.camera_imageview, 1);
        // Stopped after the photo and before the save, so the upload cannot reach the server; the
        // null keeps tearDown from stopping it again.
        server.stop();
        server = null;
        screen.findViewById(R.id.save_final_copy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer(AlertDialog.BUTTON_POSITIVE);
        // The failure is reported as a toast, not an alert.
        until("the failure", () -> ShadowToast.showedToast("There is some technical glitch...!"));
        // After the failure the button is enabled again, the km is still unregistered and it is
        // still selected.
        assertTrue(screen.findViewById(R.id.save_final_copy_button).isEnabled());
        assertEquals(1, db.getUnregisteredRoutineRandoms("7001").size());
        assertEquals("1", ((Spinner) screen.findViewById(R.id.road_km_spinner)).getSelectedItem().toString());
    }
}
