/*
 * Drives the last screen of an optional pre-inspection: the user picks an overall grading, types
 * remarks and takes two geotagged photos, and the activity then posts everything to a server or
 * stores it in the local database. onCreate wires the widgets and reads road details and flags
 * from SharedPreferences and AppDatabaseHelper. Taps on the camera views fetch a location fix and
 * launch the camera, and onActivityResult routes the returned photo into processCapturedImage,
 * which resizes it and stamps road details onto it. The save button runs validateAndUpload, whose
 * checks must all pass before uploadInspection or showSaveLocalDialog runs, and fields such as
 * firstBitmap, secondBitmap, firstImageTaken, the coordinate pairs, overallGrading and
 * timeZoneOffset carry state between these steps.
 */
package com.selnevio.emargapp.pre;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import unnamed.Base64Cipher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import unnamed.ConnectivityChecker;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import unnamed.GpsPermissionHelper;
import unnamed.ImageResizer;
import androidx.core.app.ActivityCompat;

import utills.common.MyRadioButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

/**
 * All form state lives in fields of this single activity; the only thing put into the saved
 * instance state is the pending camera URI from onSaveInstanceState.
 */
public class InspectionPreThree extends AppCompatActivity {

    /**
     * Request code sent with the storage permission request in requestStoragePermission; it goes
     * to permission callbacks, so sharing the value 1 with the camera result code used by
     * launchCameraFirst causes no clash.
     */
    public static final int REQUEST_CODE_PERMISSION = 1;
    private SharedPreferences prefs;
    /**
     * Road details read from SharedPreferences at the end of onCreate and drawn onto each photo;
     * timeZoneOffset is instead filled by fetchLocation with the fix's zone offset in "Z" form,
     * such as "+0530", and checked by validateAndUpload.
     */
    private String packageNo, roadChainage, roadLength, roadName, roadKm, timeZoneOffset;
    private Context appContext;
    private Activity activity;
    private AppUtils alertHelper;
    private AppDatabaseHelper inspectionDb;
    private AppSessionStore chainageHelper;
    private FusedLocationProviderClient locationClient;
    GpsPermissionHelper permissionHelper;
    ConnectivityChecker clockHelper;
    LocationManager locationManager;
    /**
     * dateTimeText starts as the time from updateTimestamp and is replaced by each location fix's
     * time; it is stamped on the photos and stored as the image date. finalDraft is set to "2" by
     * the save button before validation runs.
     */
    private String dateTimeText, finalDraft;
    private ImageView clearFirstButton;
    private MyTextView secondImageLabel;
    private ImageView cameraView2;
    private MyTextView firstImageLabel;
    private ImageView cameraView1;
    private ImageView clearSecondButton;
    private ImageView previewImageOne;
    private ImageView previewImageTwo;
    /**
     * URIs the camera writes into; processCapturedImage reads firstImageUri while firstImageTaken
     * is false and secondImageUri after that.
     */
    private Uri firstImageUri;
    private Uri secondImageUri;
    /**
     * Absolute paths of the temp files made on Android 13 and later; the result handlers rebuild
     * each file from the part of the path after "Pictures/".
     */
    private String firstImagePath, secondImagePath;
    private File firstPictureDir;
    private File secondPictureDir;

    /**
     * Coordinates copied from imageLatitude/imageLongitude when a camera view is tapped; 0.0 means
     * no fix had been stored yet, which validateAndUpload rejects when gpsFlag is 1.
     */
    private double firstImageLatitude;
    private double firstImageLongitude;

    private double secondImageLatitude;
    private double secondImageLongitude;
    private RadioGroup cameraRadioGroup;
    private MyRadioButton btRadio, ccRadio;
    /**
     * 0 when no surface radio is checked, 1 for the BT radio, 2 for the CC radio; sent as
     * surface_value and required to be non-zero when roadSurfaceFlag is 1.
     */
    private int roadSurfaceType;
    /**
     * Latest fix written by the fetchLocation callback; stays 0.0 until a callback with a non-null
     * location arrives.
     */
    private double imageLatitude;
    private double imageLongitude;
    ImageView resetButton;
    private RadioGroup satisfactoryGroup;
    private MaterialButton saveButton;
    private MaterialButton draftButton;
    private EditText overallRemarkEdit;
    private EditText constraintsEdit;
    private EditText inspectionDateEdit;
    private MyRadioButton satisfactoryRadio;
    private MyRadioButton unsatisfactoryRadio;
    private GoogleApiClient googleApiClient;
    private MyRadioButton sriRadio;
    private static final int REQUEST_CODE_STORAGE = 1888;
    static final int REQUEST_CODE_LOCATION = 199;
    /**
     * Request code for the camera on versions below Android 13; those results are handled only in
     * the else branch of onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    /**
     * gpsFlag comes from isRoadGpsEnabled for the selected road; when it is 1, both photos must
     * carry non-zero coordinates. roadSurfaceFlag comes from getCcLength; when it is 1, the
     * surface card is shown and a surface type must be picked.
     */
    int gpsFlag;
    int roadSurfaceFlag;
    MaterialCardView surfaceLayout;
    private final long zero = 0L;
    /**
     * Empty until a grading radio is checked, then "1", "2" or "3"; the empty value blocks saving,
     * and "1" exempts the overall remark from the length rule.
     */
    private String overallGrading = "";
    /**
     * confirmDialog holds whichever of the local-save and draft-saved dialogs was created last, so
     * their button handlers dismiss through it; timeSettingDialog keeps checkAutoTimeSetting from
     * stacking a second prompt.
     */
    private AlertDialog confirmDialog = null;
    private AlertDialog timeSettingDialog = null;
    private ProgressDialog progressDialog;
    /**
     * Created on the first upload and reused by later ones; onDestroy stops its dispatchers.
     */
    private RequestQueue requestQueue;
    /**
     * Select which photo slot a camera result fills: processCapturedImage fills the first slot
     * while firstImageTaken is false and the second otherwise. The clear buttons and resetForm set
     * them back to false.
     */
    private boolean firstImageTaken = false;
    private boolean secondImageTaken = false;
    long elapsedTime = 0;

    /**
     * Stamped, possibly downscaled photos, where null means not captured. They gate the second
     * camera view, are PNG-encoded for the upload or the database, and are recycled when cleared.
     */
    private Bitmap firstBitmap = null, secondBitmap = null;

    // Allows only letters, digits and a few punctuation characters in the remark fields
    private final InputFilter charFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Every inserted character is tested on its own; one disallowed character makes the
            // method return "", which drops the whole inserted text, so pasting "ok!" inserts
            // nothing. Returning null keeps the input unchanged. Allowed are ASCII letters,
            // digits, underscore, slash, period, comma and space.
            for (int i = start; i < end; i++) {
                String ch = String.valueOf(source.charAt(i));
                if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/.,  ]*")
                        .matcher(ch).matches()) {
                    return "";
                }
            }
            return null;
        }
    };


    /**
     * Opens InspectionPreTwo as a new activity and finishes this one, discarding all form state
     * and captured photos.
     */
    public void back(View view) {
        startActivity(new Intent(InspectionPreThree.this, InspectionPreTwo.class));
        finish();
    }

    /**
     * Result path for request code 1 on Android 13 and later. Precondition: firstImagePath, set by
     * createFirstImageFile, contains "Pictures/"; without it, reading timestamp[1] throws.
     */
    public void handleFirstCaptureResult() {
        Uri uri;
        String msg = null;
        if (this.firstImagePath != null) {
            File newFile;

            // For a path ending in Pictures/eMarg_fb_X.jpg, the second part is eMarg_fb_X.jpg, and
            // the file of that name under firstPictureDir is rebuilt from it.
            String[] timestamp = firstImagePath.split("Pictures/");

            String dir = timestamp[0];
            String filename = timestamp[1];
            newFile = new File(firstPictureDir, DialogStyler.concat("/", filename));

            // firstImageUri is replaced by a file URI of the same file, which processCapturedImage
            // opens through the content resolver and decodes by path. The result code is not
            // checked here, so after a cancelled capture the empty temp file measures 0 KB and the
            // user is asked to retake.
            if ((uri = Uri.fromFile(newFile)) != null) {
                this.firstImageUri = uri;
                processCapturedImage();
                return;
            } else {
                msg = "There is some techincal issue..";
            }
        } else {
            msg = "There is some techincal issue";
        }
        Toast.makeText(this,
                msg,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Starts the first capture. On Android 13 and later only CAMERA is checked; if it is missing,
     * CAMERA and WRITE_EXTERNAL_STORAGE are requested and nothing is launched in this call, so the
     * user taps again once the permission is granted. Below 13 the helper asks for camera, then
     * storage, one request per tap, before the capture intent is built here.
     */
    private void openCameraForFirst() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        InspectionPreThree.this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE

                        },
                        0);
            } else {
                launchCameraFirst();
            }

        } else {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Only an uncaptured first slot gets a new public file as EXTRA_OUTPUT; when
                // createImageUri fails it has already shown a toast, and the capture is abandoned.
                if (!this.firstImageTaken) {
                    this.firstImageUri = createImageUri(1);
                    if (firstImageUri == null) return;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, this.firstImageUri);
                }

                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                PackageManager pm = getPackageManager();
                List list = pm.queryIntentActivities(intent, 0);

                // When any app can take the picture, the intent is pinned to the first one the
                // package manager lists; an empty list leaves the intent implicit.
                if (list != null && list.size() != 0) {
                    intent.setPackage(((ResolveInfo) list.get(0)).activityInfo.packageName);
                }
                // Request code 100 is handled only by the pre-13 branch of onActivityResult.
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Same as handleFirstCaptureResult for request code 2, using secondImagePath and
     * secondPictureDir; processCapturedImage then fills the second slot as long as firstImageTaken
     * is true.
     */
    public void handleSecondCaptureResult() {
        Uri uri;
        String msg = null;
        if (this.secondImagePath != null) {
            File newFile;

            String[] timestamp = secondImagePath.split("Pictures/");

            String dir = timestamp[0];
            String filename = timestamp[1];
            newFile = new File(secondPictureDir, DialogStyler.concat("/", filename));

            if ((uri = Uri.fromFile(newFile)) != null) {
                this.secondImageUri = uri;
                processCapturedImage();
                return;
            } else {
                msg = "There is some techincal issue..";
            }
        } else {
            msg = "There is some techincal issue";
        }
        Toast.makeText(this,
                msg,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Second-photo twin of openCameraForFirst; its only caller invokes it once firstBitmap exists.
     */
    private void openCameraForSecond() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        InspectionPreThree.this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE

                        },
                        0);
            } else {
                launchCameraSecond();
            }

        } else {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Below Android 13 a fresh public file URI is made only while the second slot is
                // still empty.
                if (!this.secondImageTaken) {
                    this.secondImageUri = createImageUri(1);
                    if (secondImageUri == null) return;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, this.secondImageUri);
                }

                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                PackageManager pm = getPackageManager();
                List list = pm.queryIntentActivities(intent, 0);
                if (list != null && list.size() != 0) {
                    intent.setPackage(((ResolveInfo) list.get(0)).activityInfo.packageName);
                }
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Android 13+ launch path: creates an empty temp JPEG in the app's external Pictures
     * directory, wraps it in a FileProvider content URI and starts the camera with request code 1.
     * If no camera app resolves, or the file cannot be created, nothing is launched, and only the
     * file failure shows a toast.
     */
    private void launchCameraFirst() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createFirstImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (imageFile != null) {
                Context appContext = getApplicationContext();
                // The authority is assembled from the package name followed by ".provider"; it
                // must match a FileProvider declared by the app, or getUriForFile throws.
                String authority = DialogHelper.newBuilder(appContext)
                        .append(getApplicationContext().getPackageName())
                        .append(".provider")
                        .toString();
                Uri imageUri = FileProvider.getUriForFile(appContext, authority, imageFile);
                // The content URI is kept only until the result arrives; handleFirstCaptureResult
                // swaps it for a file URI of the same file.
                this.firstImageUri = imageUri;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Same as launchCameraFirst for the second slot; request code 2 routes the result to
     * handleSecondCaptureResult.
     */
    private void launchCameraSecond() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createSecondImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (imageFile != null) {
                Context appContext = getApplicationContext();
                String authority = DialogHelper.newBuilder(appContext)
                        .append(getApplicationContext().getPackageName())
                        .append(".provider")
                        .toString();
                Uri imageUri = FileProvider.getUriForFile(appContext, authority, imageFile);
                this.secondImageUri = imageUri;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, 2);
            }
        }
    }


    /**
     * File.createTempFile inserts random digits between the prefix and ".jpg" and creates the
     * empty file at once, so two captures in the same second still get distinct names. The
     * directory and absolute path are recorded for handleFirstCaptureResult.
     */
    private File createFirstImageFile() throws IOException {
        String timestamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String filename = DialogStyler.concat("eMarg_fb_", timestamp);
        this.firstPictureDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(filename, ".jpg", this.firstPictureDir);
        this.firstImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Reads the global AUTO_TIME setting; any value other than 1 shows a non-cancelable prompt
     * whose Yes opens the system date settings. getInt throws SettingNotFoundException when the
     * setting is absent, and both callers catch and log it. It runs from onCreate and every
     * onPostResume, so the prompt comes back after each visit to settings until automatic time is
     * on.
     */
    public void checkAutoTimeSetting() throws Settings.SettingNotFoundException {
        if (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME) == 1) {
            Calendar.getInstance().getTime();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            (dialog, id) -> {
                                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                startActivityForResult(intent, 0);
                            });
            // A prompt already on screen is left as it is, so repeated resumes never stack
            // dialogs; the builder made above is simply dropped.
            if (timeSettingDialog != null && timeSettingDialog.isShowing()) {
                return;
            }
            timeSettingDialog = builder.create();
            timeSettingDialog.show();
        }
    }

    /**
     * Same as createFirstImageFile but records secondPictureDir and secondImagePath for
     * handleSecondCaptureResult.
     */
    private File createSecondImageFile() throws IOException {
        String timestamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String filename = DialogStyler.concat("eMarg_fb_", timestamp);
        this.secondPictureDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(filename, ".jpg", this.secondPictureDir);
        this.secondImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Last confirmation before a network upload. Yes calls uploadInspection, which re-enables the
     * save button when the request ends; No re-enables it at once, because validateAndUpload
     * returned without doing so.
     */
    private void showRetakeConfirmDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder alertBuilder = DialogStyler.styleDialog(builder, message, "Confirmation", false, R.drawable.information);

        alertBuilder.setPositiveButton("Yes",
                (dialog, which) -> {
                    uploadInspection(InspectionPreThree.this);
                    dialog.dismiss();
                });

        builder.setNegativeButton("No",
                (dialog, which) -> {
                    saveButton.setEnabled(true);
                    dialog.dismiss();
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Tint the dialog buttons
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Shared by the location-off case and by fetchLocation when location permission is missing;
     * Yes opens the system location settings while the activity keeps running.
     */
    private void showGpsEnableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Location seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("No",
                        (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * Checks only the GPS provider, so a device with network-only location counts as disabled and
     * the camera views refuse to open.
     */
    private boolean isGpsProviderEnabled() {
        getApplicationContext();
        return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shows a number in a modal box that only its ok button closes.
     */
    private void showValueDialog(long value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage("" + value);
        builder.setCancelable(false);
        builder.setPositiveButton("ok", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Sets dateTimeText once in onCreate so processCapturedImage has a stamp even before any fix;
     * fetchLocation later overwrites it with the fix's time.
     */
    private void updateTimestamp() {
        ZonedDateTime zonedDateTime = ZonedDateTime.now(ZoneId.of("Asia/Kolkata")); // Get current time in Indian Standard Time (IST)
        Date currentDate = Date.from(zonedDateTime.toInstant());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        this.dateTimeText = sdf.format(currentDate);
    }

    /**
     * Builds the inspection JSON from values the SharedPreferences hold, the form fields and the
     * captured photos, then posts it with Volley. validateAndUpload has already ensured both
     * bitmaps exist and overallGrading is set. Any exception while building, such as
     * Double.parseDouble on an empty from_value or to_value, lands in the outer catch, which
     * closes the progress dialog, re-enables save and shows a toast.
     */
    public void uploadInspection(final Context context) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            // Created once per activity on the first call; later uploads reuse the same queue.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            RequestQueue queue = requestQueue;

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("Inspection_type", prefs.getString("pre_post", ""));
            jsonBody.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
            jsonBody.put("Package_Number", prefs.getString("package_no_value", ""));
            jsonBody.put("Road_Name", prefs.getString("road_id_value", ""));
            jsonBody.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
            // From and To are parsed and turned back into text, so "12" is sent as "12.0"; a
            // non-numeric value aborts the upload through the outer catch.
            jsonBody.put("From", "" + Double.parseDouble(prefs.getString("from_value", "")));
            jsonBody.put("To", "" + Double.parseDouble(prefs.getString("to_value", "")));
            jsonBody.put("Pot_Holes", prefs.getString("pot_hole_value", ""));
            jsonBody.put("Rain_cuts", prefs.getString("rain_cuts_value", ""));
            jsonBody.put("Side_Slope", prefs.getString("jungle_clearance_value", ""));
            jsonBody.put("CC_Pavement", prefs.getString("cc_payment_value", ""));
            jsonBody.put("CD_Structure", prefs.getString("cd_structure_value", ""));
            jsonBody.put("Overall_Grading", overallGrading);
            jsonBody.put("Overal_Remark", overallRemarkEdit.getText().toString().trim());
            jsonBody.put("Contraints", constraintsEdit.getText().toString().trim());
            // Coordinates are sent as text such as "0.0" when no fix had arrived; the payload
            // carries the latest fix plus the per-photo copies.
            jsonBody.put("image_latitude", "" + imageLatitude);
            jsonBody.put("image_longitude", "" + imageLongitude);
            jsonBody.put("first_image_latitude", "" + firstImageLatitude);
            jsonBody.put("first_image_longitude", "" + firstImageLongitude);
            jsonBody.put("second_image_latitude", "" + secondImageLatitude);
            jsonBody.put("second_image_longitude", "" + secondImageLongitude);
            // finalDraft holds "2" here because the save button sets it before validation.
            jsonBody.put("final_draft", "" + finalDraft);
            jsonBody.put("district", prefs.getString("district_id", ""));
            jsonBody.put("state_id", prefs.getString("state_id", ""));

            // The literal is passed through Base64Cipher.decode, and the result serves as the
            // CryptoUtil key for the stored credentials below.
            String key = "mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=";
            key = Base64Cipher.decode(key);

            // The user name and password come from AppDatabaseHelper and are sent only in
            // CryptoUtil-encrypted form.
            jsonBody.put("username", CryptoUtil.encrypt(inspectionDb.getUserName(), key));
            jsonBody.put("password", CryptoUtil.encrypt(inspectionDb.getUserPassword(), key));

            // Fixed markers for this screen: an optional inspection, an empty mandatory schedule
            // id and isInBufferFlag 2.
            jsonBody.put("inspection", "Optional");
            jsonBody.put("device_id", alertHelper.getAndroidId());
            jsonBody.put("app_version", context.getResources().getString(R.string.app_version));
            jsonBody.put("road_km", prefs.getString("road_km", ""));
            jsonBody.put("road_chainage", prefs.getString("road_chainage", ""));
            jsonBody.put("mandatory_inspections_schedule_id", "");
            // Each photo goes as PNG bytes in single-line Base64, since NO_WRAP adds no line
            // breaks; toPngBytes throws on a null bitmap, which the outer catch reports.
            jsonBody.put("prepost_image_start", Base64.encodeToString(toPngBytes(firstBitmap), Base64.NO_WRAP));
            jsonBody.put("prepost_image_end", Base64.encodeToString(toPngBytes(secondBitmap), Base64.NO_WRAP));
            jsonBody.put("surface_value", roadSurfaceType);
            jsonBody.put("gps_flag", gpsFlag);
            jsonBody.put("isInBufferFlag", 2);

            jsonBody.toString();
            // The whole JSON text, trimmed and in UTF-8, is passed through Base64Cipher.encode;
            // getBody sends that encoded text rather than the JSON itself, and the response is
            // passed through Base64Cipher.decode before it is parsed.
            String encryptedBody = Base64Cipher.encode(jsonBody.toString().trim().getBytes(StandardCharsets.UTF_8));

            // method 1 = POST
            StringRequest stringRequest = new StringRequest(1,
                    context.getResources()
                            .getString(R.string.pre_emarg_main_akshay)
                            .concat(context.getResources()
                                    .getString(R.string.pre_emarg_madatory_routine_akshay)),
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            // The raw Response.Listener delivers Object, so the String produced by
                            // StringRequest is cast back here.
                            handleResponse((String) response);
                        }

                        public void handleResponse(String response) {
                            // Re-enabled first so that a later failure while parsing cannot leave
                            // the button disabled.
                            saveButton.setEnabled(true);
                            try {
                                progressDialog.dismiss();
                                // After decoding, the response must be a JSON object with a
                                // boolean status and a string msg. true leads home; false shows
                                // msg through showSessionDialog, with "pwChanged" in any case
                                // replaced by the exact text that showSessionDialog matches to
                                // force a logout. A missing field or bad payload ends in the
                                // catch.
                                JSONObject json = new JSONObject(Base64Cipher.decode(response));
                                if (json.getBoolean("status")) {
                                    showInfoAndGoHome(json.getString("msg"));
                                } else {
                                    String displayMsg = null;
                                    if (json.getString("msg") != null &&
                                            json.getString("msg").equalsIgnoreCase("pwChanged")) {
                                        displayMsg = "You have changed your password please login again";
                                    } else {
                                        displayMsg = json.getString("msg");
                                    }
                                    showSessionDialog(displayMsg);
                                }
                            } catch (Exception e) {
                                alertHelper.showUserTypeAlert("There is some issues in data.");
                                progressDialog.dismiss();

                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Maps the Volley failure to a toast; the messages differ only in
                            // their trailing punctuation, which keeps the cases apart. A
                            // NetworkError is split further by whether any network is active or
                            // connecting.
                            saveButton.setEnabled(true);
                            progressDialog.dismiss();
                            String message = null;
                            if (error instanceof NetworkError) {
                                ConnectivityManager cm = (ConnectivityManager) context
                                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    // network is available for use
                                    message = "There is some technical glitch...!";
                                } else {
                                    // no network connection
                                    message = "Your device is not connected to internet.";
                                }
                            } else if (error.getCause() instanceof MalformedURLException) {
                                message = "There is some technical glitch...!!";
                            } else if (error instanceof ParseError
                                    || error.getCause() instanceof IllegalStateException
                                    || error.getCause() instanceof JSONException
                                    || error.getCause() instanceof XmlPullParserException) {
                                message = "There is some technical glitch..!!";
                            } else if (error.getCause() instanceof OutOfMemoryError) {
                                message = "There is some technical glitch.!";
                            } else if (error instanceof AuthFailureError) {
                                message = "There is some technical glitch.!!!";
                            } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                                message = "There is some technical glitch..!";
                            } else {
                                message = "There is some technical glitch..";
                            }
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }) {

                @Override
                public byte[] getBody() {
                    // Sends the encoded text as the raw body instead of form parameters, while the
                    // declared content type stays JSON.
                    return encryptedBody == null ? null : encryptedBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // Add the request to the RequestQueue.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
            // The retry policy above allows 600000 ms, ten minutes, per attempt and one retry with
            // backoff multiplier 1.0, so the second attempt also waits up to ten minutes.
            queue.add(stringRequest);
        } catch (Exception ex) {
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            alertHelper.showToast("There is some technical glitch...");
        }
    }

    /**
     * Success dialog; OK opens NavMainActivity and finishes this screen, dropping the form.
     */
    private void showInfoAndGoHome(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder alertBuilder = DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information);

        alertBuilder.setPositiveButton("OK",
                (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(InspectionPreThree.this, NavMainActivity.class));
                    finish();
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Tint the dialog buttons
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Shows the server message. Only when it equals the password-changed text from handleResponse,
     * compared ignoring case, does OK clear this app's SharedPreferences, the helper preference
     * stores, all AppDatabaseHelper tables and the AppDatabaseHelper2 tables, then close the
     * task's activities and open SSoLoginActivity. Any other message just closes the dialog.
     */
    public void showSessionDialog(String message) {
        new AlertDialog.Builder(this).setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        (dialog, which) -> {
                            if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                                prefs = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
                                prefs.edit().clear().apply();
                                alertHelper.getAppPrefs().edit().clear().apply();
                                inspectionDb.deleteAllTablesFull();
                                chainageHelper.getAppPrefs().edit().clear().apply();
                                chainageHelper.getUserPrefs().edit().clear().apply();
                                try {
                                    // A failure while clearing the second database is logged, and
                                    // the logout carries on.
                                    logoutUser();
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }

                                // finishAffinity also closes the activities below this one in the
                                // task, so back from the login screen cannot return to the form.
                                this.finishAffinity();

                                startActivity(new Intent(InspectionPreThree.this, SSoLoginActivity.class));
                                finish();
                            }

                        })
                .setIcon(R.drawable.information)
                .show();
    }

    /**
     * Asks the fused provider for one high-accuracy fix; without fine or coarse location
     * permission it only shows the location dialog. A non-null result updates imageLatitude,
     * imageLongitude, dateTimeText, the read-only date field and timeZoneOffset together. A null
     * result changes nothing, so the date field can stay empty and block saving.
     */
    public void fetchLocation(Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            showGpsEnableDialog();
        } else {

            locationClient = LocationServices.getFusedLocationProviderClient(context);

            // The token is never cancelled, so the request runs until the provider answers; the
            // result goes to a listener tied to the activity, which Play services removes when the
            // activity stops.
            CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
            // priority 100: high accuracy
            locationClient.getCurrentLocation(100, cancellationTokenSource.getToken())
                    .addOnSuccessListener(activity, location -> {
                        if (location != null) {

                            imageLongitude = 0.0;
                            imageLatitude = 0.0;

                            imageLongitude = location.getLongitude();
                            imageLatitude = location.getLatitude();

                            // The fix's own time is formatted in the device's default zone; the
                            // "Z" pattern then gives that zone's offset, such as "+0530", which is
                            // the only non-null offset validateAndUpload accepts.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            Date currentDate = new Date(location.getTime());
                            dateTimeText = sdf.format(currentDate);

                            inspectionDateEdit.setText(dateTimeText);

                            SimpleDateFormat timeZoneFormatter = new SimpleDateFormat("Z");
                            timeZoneOffset = timeZoneFormatter.format(location.getTime());
                            if (imageLongitude == 0 || imageLatitude == 0) {

                            }
                        }
                    });
        }
    }

    /**
     * Sets up the screen in a fixed order: secure window flag, toolbar, auto-time check, helpers
     * and database, then views and listeners. inspectionDb must exist before getCcLength and
     * isRoadGpsEnabled read the flags keyed by road_id_value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        (getWindow()).setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // FLAG_SECURE set above keeps the window out of screenshots and screen recordings.
        setContentView(R.layout.activity_emarg_pre_inspection_three);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The toolbar's up arrow behaves like the system back button, not like back(View).
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        try {
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        prefs = this.getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        alertHelper = new AppUtils(this);
        chainageHelper = new AppSessionStore(this);
        clockHelper = new ConnectivityChecker(this);
        permissionHelper = new GpsPermissionHelper(this);

        try {
            inspectionDb = new AppDatabaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        surfaceLayout = findViewById(R.id.bt_cc_surface_layout);
        // Both flags are read from the database for the selected road; the roadSurfaceFlag and
        // gpsFlag fields describe their effect.
        roadSurfaceFlag = inspectionDb.getCcLength(prefs.getString("road_id_value", ""));
        saveButton = findViewById(R.id.save_final_copy_button);
        gpsFlag = inspectionDb.isRoadGpsEnabled(prefs.getString("road_id_value", ""));
        satisfactoryGroup = findViewById(R.id.satisfactory_radiogrp);
        cameraRadioGroup = findViewById(R.id.bt_cc_radio_group);
        btRadio = findViewById(R.id.radio_bt);
        ccRadio = findViewById(R.id.radio_cc);
        satisfactoryRadio = findViewById(R.id.satisfactory);
        unsatisfactoryRadio = findViewById(R.id.unsatisfactory);
        sriRadio = findViewById(R.id.sri);
        resetButton = findViewById(R.id.reset);
        overallRemarkEdit = findViewById(R.id.overall_remark_edittext);
        constraintsEdit = findViewById(R.id.constraints_edittext);
        inspectionDateEdit = findViewById(R.id.inspectiondate_edit_text);
        // The date field is display-only: fetchLocation fills it, resetForm clears it, and an
        // empty field blocks saving.
        inspectionDateEdit.setFocusable(false);
        inspectionDateEdit.setClickable(false);
        // Long press is turned off on both remark fields, and the listeners below also consume
        // long clicks, so the copy/paste menu never opens; typed text must still pass charFilter.
        overallRemarkEdit.setLongClickable(false);
        constraintsEdit.setLongClickable(false);
        overallRemarkEdit.setFilters(new InputFilter[]{this.charFilter});
        // Gives dateTimeText a value before any fix, which processCapturedImage needs in order to
        // proceed.
        updateTimestamp();
        // Maps the surface radios to roadSurfaceType: BT gives 1, CC gives 2, neither gives 0.
        cameraRadioGroup.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    if (btRadio.isChecked()) {
                        roadSurfaceType = 1;
                    } else if (ccRadio.isChecked()) {
                        roadSurfaceType = 2;
                    } else {
                        roadSurfaceType = 0;
                    }
                }
        );
        overallRemarkEdit.setOnLongClickListener(
                v -> {
                    return true;
                }
        );
        constraintsEdit.setFilters(new InputFilter[]{this.charFilter});
        constraintsEdit.setOnLongClickListener(
                v -> {
                    return true;
                }
        );
        clearFirstButton = findViewById(R.id.clear_one1);
        clearSecondButton = findViewById(R.id.clear_one2);
        secondImageLabel = findViewById(R.id.img_txt_two);
        firstImageLabel = findViewById(R.id.img_txt_one);
        cameraView1 = findViewById(R.id.camera_imageview1);
        cameraView2 = findViewById(R.id.camera_imageview2);
        previewImageOne = findViewById(R.id.preview_imageview1);
        previewImageTwo = findViewById(R.id.preview_imageview2);
        // Prompts once per creation when GPS is off; each camera tap checks again.
        if (!isGpsProviderEnabled()) {
            showGpsEnableDialog();
        }
        // At most one permission is requested per creation, coarse first and then fine; a fix is
        // fetched here only when both are already granted, and otherwise the next camera tap
        // fetches it.
        if (!permissionHelper.hasCoarseLocationPermission()) {
            permissionHelper.requestCoarseLocationPermission();
        } else if (!permissionHelper.hasFineLocationPermission()) {
            permissionHelper.requestFineLocationPermission();
        } else if (ContextCompat.checkSelfPermission(InspectionPreThree.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation(getApplicationContext(), InspectionPreThree.this);
        }
        // Maps the grading radios to overallGrading: satisfactory gives "1", unsatisfactory "2",
        // the third option "3", and no checked radio, as after clearCheck in resetForm, gives "".
        satisfactoryGroup.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    ContextCompat.checkSelfPermission(InspectionPreThree.this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    if (satisfactoryRadio.isChecked()) {
                        overallGrading = "1";
                    } else if (unsatisfactoryRadio.isChecked()) {
                        overallGrading = "2";
                    } else if (sriRadio.isChecked()) {
                        overallGrading = "3";
                    } else {
                        overallGrading = "";
                    }
                }
        );
        // Only warns; the camera views stay active on devices without a camera.
        if (!hasCamera()) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
        }
        // First camera tap: needs GPS on, refreshes the fix and opens the camera only while
        // firstBitmap is null. fetchLocation answers asynchronously, so the coordinates copied
        // right after openCameraForFirst come from an earlier fix, or stay 0.0 if none has
        // arrived; they are taken at tap time, not when the photo returns.
        cameraView1.setOnClickListener(
                v -> {
                    if (isGpsProviderEnabled()) {
                        if (ContextCompat.checkSelfPermission(InspectionPreThree.this,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            fetchLocation(getApplicationContext(), InspectionPreThree.this);
                        }
                        if (firstBitmap == null) {
                            openCameraForFirst();
                            firstImageLatitude = imageLatitude;
                            firstImageLongitude = imageLongitude;
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "You already captured first image",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        showGpsEnableDialog();
                    }
                }
        );
        // Second camera tap: same location handling as the first, but it also needs firstBitmap,
        // so the photos are taken in order, and it copies the earlier fix into the second
        // coordinates.
        cameraView2.setOnClickListener(
                v -> {
                    if (isGpsProviderEnabled()) {
                        if (ContextCompat.checkSelfPermission(InspectionPreThree.this,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            fetchLocation(getApplicationContext(), InspectionPreThree.this);
                        }
                        if (secondBitmap == null) {
                            if (firstBitmap != null) {
                                openCameraForSecond();
                                secondImageLatitude = imageLatitude;
                                secondImageLongitude = imageLongitude;
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "Please capture first image",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "You already captured second image",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        showGpsEnableDialog();
                    }
                }
        );
        // Disabling at once stops double submits; validateAndUpload or the dialogs it opens enable
        // the button again.
        this.saveButton.setOnClickListener(
                v -> {
                    saveButton.setEnabled(false);
                    finalDraft = "2";
                    validateAndUpload();
                }
        );

        // Shows the current preview full screen with its label text; a drawable that is not a
        // BitmapDrawable, or an empty preview, throws inside the try and is ignored.
        previewImageOne.setOnClickListener(
                v -> {
                    try {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) previewImageOne.getDrawable();
                        Bitmap bmp = bitmapDrawable.getBitmap();
                        if (bmp != null) {
                            showFullscreenImage(bmp, firstImageLabel.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
        );
        previewImageTwo.setOnClickListener(
                v -> {
                    try {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) previewImageTwo.getDrawable();
                        Bitmap bmp = bitmapDrawable.getBitmap();
                        if (bmp != null) {
                            showFullscreenImage(bmp, secondImageLabel.getText().toString().trim());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
        );

        // This button, clear_one2, resets the first photo: it recycles firstBitmap, clears
        // firstImageTaken and shows the placeholder, leaving the first coordinates and label as
        // they are. With no photo, recycle throws on null and the catch ignores it.
        clearSecondButton.setOnClickListener(
                v -> {
                    try {
                        firstBitmap.recycle();
                        firstBitmap = null;
                        firstImageTaken = false;
                        previewImageOne.setImageResource(R.drawable.gallery);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
        );

        // This button, clear_one1, does the same for the second photo, recycling secondBitmap and
        // clearing secondImageTaken.
        clearFirstButton.setOnClickListener(
                v -> {
                    try {
                        secondBitmap.recycle();
                        secondBitmap = null;
                        secondImageTaken = false;
                        previewImageTwo.setImageResource(R.drawable.gallery);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
        );
        resetButton.setOnClickListener(
                v -> resetForm()
        );


        // The surface card is shown only for roads whose flag is 1, which matches the surface rule
        // in validateAndUpload.
        if (roadSurfaceFlag == 1) {
            surfaceLayout.setVisibility(View.VISIBLE);
        } else {
            surfaceLayout.setVisibility(View.GONE);
        }
        // These copies feed only the text stamped onto the photos; the upload and database paths
        // read SharedPreferences again.
        packageNo = prefs.getString("package_no_value", "");
        roadName = prefs.getString("road_name_value", "");
        roadKm = prefs.getString("road_km", "");
        roadChainage = prefs.getString("road_chainage", "");
        roadLength = prefs.getString("road_length_value", "");
    }

    /**
     * Clears every table of AppDatabaseHelper2; in this class it runs only during the forced
     * logout in showSessionDialog.
     */
    public void logoutUser() {
        AppDatabaseHelper2 db = new AppDatabaseHelper2(this);
        db.clearAllTables();
    }

    /**
     * Puts the restored camera URI into the slot picked by the same firstImageTaken test as
     * onSaveInstanceState; the flag itself is not part of the saved state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Uri fileUri = savedInstanceState.getParcelable("file_uri");
        if (!this.firstImageTaken) {
            this.firstImageUri = fileUri;
        } else {
            this.secondImageUri = fileUri;
        }
    }

    /**
     * Runs on every return to the screen, including from the date settings opened by the prompt,
     * so the automatic-time setting is checked again.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        try {
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the shared queue's dispatchers before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Saves only the URI of the slot awaiting a photo: the second once the first is taken,
     * otherwise the first.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Uri fileUri = this.firstImageTaken ? secondImageUri : firstImageUri;
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs the checks in order and stops at the first failure, showing its alert. The remark needs
     * at least 20 trimmed characters unless the grading is "1"; for example, grading "2" with a
     * 15-character remark fails the second remark check. An empty date field means no location fix
     * has arrived.
     */
    public void validateAndUpload() {
        try {
            if (overallGrading == null || overallGrading.equalsIgnoreCase("")) {
                alertHelper.showUserTypeAlert("Please Select Overall Grading.");
            } else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() == 0) {
                alertHelper.showUserTypeAlert("Please Enter Overall Remark.");
            } else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() < 20) {
                alertHelper.showUserTypeAlert("Please Write Overall Remark Below 200 Characters.");
            } else if (inspectionDateEdit.getText().toString().length() == 0) {
                alertHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
            } else if (firstBitmap == null) {
                alertHelper.showUserTypeAlert("Please capture first Image for Upload.");
            } else if (secondBitmap == null) {
                alertHelper.showUserTypeAlert("Please capture Second Image for Upload.");
            } else if (gpsFlag == 1 && (firstImageLatitude == 0 || firstImageLongitude == 0)) {

                alertHelper.showUserTypeAlert("Please delete first image and recapture. ");

            } else if (gpsFlag == 1 && (secondImageLatitude == 0 || secondImageLongitude == 0)) {
                alertHelper.showUserTypeAlert("Please delete second image and recapture.  ");
            } else if (roadSurfaceFlag == 1 && roadSurfaceType == 0) {
                alertHelper.showUserTypeAlert("Please select road surface type. ");
            } else if (timeZoneOffset == null || timeZoneOffset.equalsIgnoreCase("+0530")) {
                if (alertHelper.isNetworkConnected()) {
                    String msg = "Please confirm to submit inspection details..?";
                    showRetakeConfirmDialog(msg);
                } else {
                    String msg = "Your Device is not Connected With Internet. Do you  want to save your data locally.";
                    showSaveLocalDialog(msg);
                }
                return;
            } else {
                alertHelper.showUserTypeAlert("Invalid time zone. Please change time zone of mobile or enable Automatic date and time.");
            }
            // Every failed check re-enables the button
            saveButton.setEnabled(true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offline path: on OK it gathers the same values as the upload, but keeps From/To and the
     * coordinates as raw text, stores road name and road id separately, and inserts one row
     * through insertPreInspection. The argument order must match that method's parameter list
     * exactly, because most arguments are Strings and a swap would still compile.
     */
    private void showSaveLocalDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder alertBuilder = DialogStyler.styleDialog(builder, msg, "Information", false, R.drawable.information);

        alertBuilder.setPositiveButton("OK",
                (dialog, which) -> {
                    try {

                        AppDatabaseHelper db = inspectionDb;

                        String inspectionType = prefs.getString("pre_post", "");
                        String packageNo = prefs.getString("package_no_value", "");
                        String userId = Base64Cipher.decode(prefs.getString("RID", ""));
                        String roadName = prefs.getString("road_name_value", "");
                        String inspectionDate = inspectionDateEdit.getText().toString().trim();
                        String fromChainage = prefs.getString("from_value", "");
                        String toChainage = prefs.getString("to_value", "");
                        String potHoles = prefs.getString("pot_hole_value", "");
                        String rainCuts = prefs.getString("rain_cuts_value", "");
                        String sideSlope = prefs.getString("jungle_clearance_value", "");
                        String imageLongitude = this.imageLongitude + "";
                        String imageLatitude = this.imageLatitude + "";
                        String firstImageLatitude = this.firstImageLatitude + "";
                        String firstImageLongitude = this.firstImageLongitude + "";
                        String secondImageLatitude = this.secondImageLatitude + "";
                        String secondImageLongitude = this.secondImageLongitude + "";
                        // The device id is read straight from Settings.Secure here, while the
                        // upload takes it from AppUtils.
                        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        String ccPaymentCondition = prefs.getString("cc_payment_value", "");
                        String cdStructureCondition = prefs.getString("cd_structure_value", "");
                        String overallGrading = this.overallGrading;
                        String overallRemarks = overallRemarkEdit.getText().toString().trim();
                        String constraints = constraintsEdit.getText().toString().trim();
                        String finalDraftFlag = finalDraft;
                        // The PNG bytes are stored as blobs; a null bitmap here throws and takes
                        // the catch path.
                        byte[] imageStartBytes = toPngBytes(firstBitmap);
                        byte[] imageEndBytes = toPngBytes(secondBitmap);
                        String imageStartDateTime = dateTimeText;
                        String districtName = prefs.getString("district_name", "");
                        String districtId = prefs.getString("district_id", "");
                        String roadId = prefs.getString("road_id_value", "");
                        String roadLength = prefs.getString("road_length_value", "");
                        String stateName = prefs.getString("state_name", "");
                        String stateId = prefs.getString("state_id", "");
                        String inspectionFlag = "Optional";
                        // Optional-inspection markers: "0" for the mandatory schedules field, plus
                        // whatever the schIDs preference holds.
                        String mandatorySchedules = "0";
                        String roadKm = prefs.getString("road_km", "");
                        String roadChainage = prefs.getString("road_chainage", "");
                        String scheduleIds = prefs.getString("schIDs", "");

                        db.insertPreInspection(inspectionType,
                                packageNo,
                                userId,
                                roadName,
                                inspectionDate,
                                fromChainage,
                                toChainage,
                                potHoles,
                                rainCuts,
                                sideSlope,
                                imageLongitude,
                                imageLatitude,
                                firstImageLatitude,
                                firstImageLongitude,
                                secondImageLatitude,
                                secondImageLongitude,
                                deviceId,
                                ccPaymentCondition,
                                cdStructureCondition,
                                overallGrading,
                                overallRemarks,
                                constraints,
                                finalDraftFlag,
                                imageStartBytes,
                                imageEndBytes,
                                imageStartDateTime,
                                districtName,
                                districtId,
                                roadId,
                                roadLength,
                                stateName,
                                stateId,
                                inspectionFlag,
                                mandatorySchedules,
                                roadKm,
                                roadChainage,
                                scheduleIds,
                                roadSurfaceType,
                                gpsFlag
                        );

                    } catch (Exception ex) {
                        // On failure the dialog closes, save is re-enabled and a toast appears;
                        // the return skips the success notice.
                        ex.printStackTrace();
                        confirmDialog.dismiss();
                        saveButton.setEnabled(true);
                        alertHelper.showToast("There is some technical glitch...");
                        return;
                    }
                    // confirmDialog still refers to this dialog here; showDraftSavedDialog
                    // replaces it next.
                    confirmDialog.dismiss();
                    showDraftSavedDialog("Data saved locally successfully.");
                });

        builder.setNegativeButton("Cancel",
                (dialog, which) -> {
                    saveButton.setEnabled(true);
                    confirmDialog.dismiss();
                });

        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Closing notice after a local save. It takes over confirmDialog, so OK dismisses this notice
     * itself, calls updateNewEdit("new") and finishes the activity.
     */
    private void showDraftSavedDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(InspectionPreThree.this);
        AlertDialog.Builder alertBuilder = DialogStyler.styleDialog(builder, msg, "Information", false, R.drawable.information);

        alertBuilder.setPositiveButton("OK",
                (dialog, which) -> {
                    confirmDialog.dismiss();
                    inspectionDb.updateNewEdit("new");
                    finish();
                });

        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Draft variant of saving: it runs the same grading, remark, date and photo checks as
     * validateAndUpload, but no coordinate, surface or time-zone checks and no network branch. On
     * success it inserts the row at once and shows the saved notice. finalDraft is stored with
     * whatever value it holds at call time, and exceptions are only logged.
     */
    public void saveDraft() {
        try {
            if (overallGrading == null || overallGrading.equalsIgnoreCase("")) {
                alertHelper.showUserTypeAlert("Please Select Overall Grading.");
            }else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() == 0){
                alertHelper.showUserTypeAlert("Please Enter Overall Remark.");
            } else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() < 20){
                alertHelper.showUserTypeAlert("Please Write Overall Remark Below 200 Characters.");
            } else if (inspectionDateEdit.getText().toString().length() == 0) {
                alertHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
            } else if (firstBitmap == null) {
                alertHelper.showUserTypeAlert("Please Click an Image for Upload.");
            } else if (secondBitmap == null) {
                alertHelper.showUserTypeAlert("Please Click Second Image for Upload.");
            } else {
                inspectionDb.insertPreInspection(prefs.getString("pre_post", ""),//inspectionType
                        prefs.getString("package_no_value", ""),//packageNo
                        Base64Cipher.decode(prefs.getString("RID", "")),//userId
                        prefs.getString("road_name_value", ""),//roadName
                        inspectionDateEdit.getText().toString().trim(),//inspectionDate
                        prefs.getString("from_value", ""),//fromChainage
                        prefs.getString("to_value", ""),//toChainage
                        prefs.getString("pot_hole_value", ""),//potHoles
                        prefs.getString("rain_cuts_value", ""),//rainCuts
                        prefs.getString("jungle_clearance_value", ""),//sideSlope
                        "" + imageLongitude,
                        "" + imageLatitude,
                        "" + firstImageLatitude,
                        "" + firstImageLongitude,
                        "" + secondImageLatitude,
                        "" + secondImageLongitude,
                        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                        prefs.getString("cc_payment_value", ""),
                        prefs.getString("cd_structure_value", ""),
                        overallGrading,
                        overallRemarkEdit.getText().toString().trim(),
                        constraintsEdit.getText().toString().trim(),
                        finalDraft,
                        toPngBytes(firstBitmap),
                        toPngBytes(secondBitmap),
                        dateTimeText,
                        prefs.getString("district_name", ""),//district
                        prefs.getString("district_id", ""),//district id
                        prefs.getString("road_id_value", ""),//road id
                        prefs.getString("road_length_value", ""),
                        prefs.getString("state_name", ""),
                        prefs.getString("state_id", ""),
                        "Optional",//inspection flag
                        "0",
                        prefs.getString("road_km", ""),
                        prefs.getString("road_chainage", ""),
                        prefs.getString("schIDs", ""),
                        roadSurfaceType,
                        gpsFlag);
                showDraftSavedDialog("Data saved in draft mode successfully.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PNG is lossless, so the quality argument 100 has no effect. processCapturedImage uses this
     * byte length for its 1024 KB limit, so the limit applies to the PNG form that is uploaded and
     * stored.
     */
    public byte[] toPngBytes(Bitmap bmp) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Used below Android 13: it asks for storage permission if needed without waiting for the
     * answer, then builds a file URI for a new public image path. createPublicImageFile always
     * receives 1, whatever type is passed in.
     */
    public Uri createImageUri(int type) {
        requestStoragePermission();
        File image = createPublicImageFile(1);
        if (image == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        Uri uri = Uri.fromFile(image);
        return uri;
    }


    /**
     * Builds a path, without creating the file, under the shared Pictures directory in a folder
     * named by AppUtils.logTag, as IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, and makes the
     * folder if needed. Returns null when the folder cannot be made or type is not 1. Two captures
     * in the same second map to the same name.
     */
    private static File createPublicImageFile(int type) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.logTag);
        if (!file.exists() && !file.mkdirs()) {
            return null;
        } else {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timestamp = DialogHelper.formatNow(timeStampFormat);
            File mediaFile;
            if (type == 1) {
                mediaFile = new File(file.getPath() + File.separator + "IMG_"
                        + timestamp + ".jpg");
            } else {
                return null;
            }
            return mediaFile;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // On Android 13 and later the request code alone selects the slot, 1 for the first and 2
        // for the second, and the result code is ignored; a null URI skips processing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requestCode == 1) {

                if (firstImageUri != null) {
                    handleFirstCaptureResult();
                }
            } else if (requestCode == 2) {
                if (secondImageUri != null) {
                    handleSecondCaptureResult();
                }
            }
        } else {
            // Below 13 each result first re-checks permissions; if one is missing it is requested
            // and the result is dropped. Only request code 100 with RESULT_OK reaches
            // processCapturedImage, which picks the slot from firstImageTaken.
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                if (requestCode == REQUEST_IMAGE_CAPTURE) {
                    if (resultCode == RESULT_OK) {
                        processCapturedImage();
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(getApplicationContext(),
                                "User cancelled image capture",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Sorry! Failed to capture image",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    /**
     * FEATURE_CAMERA_ANY is true for front, back or external cameras.
     */
    private boolean hasCamera() {
        return (this.getApplicationContext()).getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }


    /**
     * Turns the captured file into a stamped bitmap for the current slot, the first while
     * firstImageTaken is false. The size in KB from getImageSizeKb picks the path: above 1024 the
     * file is shrunk through ImageResizer until its PNG is below 1024 KB; 257 to 1024 is decoded
     * directly; 1 to 256, 0 or an unreadable file asks for a retake. On success it draws the text
     * overlay, shows the preview and sets the taken flag and label.
     */
    private void processCapturedImage() {
        if (this.dateTimeText != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding at half width and half height quarters the pixel count; inMutable is needed
            // because a Canvas can only draw on a mutable bitmap.
            options.inSampleSize = 2;
            options.inMutable = true;
            if (!this.firstImageTaken) {

                long result;
                try {

                    result = getImageSizeKb(this.firstImageUri);

                } catch (IOException e) {
                    e.printStackTrace();
                    result = 0;
                }
                if (result > 0) {
                    if (result > 1024) {
                        // Downscale step by step until the PNG is below 1 MB
                        float f1 = 1280;
                        float f2 = 1024;
                        // At most four tries: 1280x1024, then 1024x768, then 800x600 twice, since
                        // every retry after the first keeps 800x600. j counts finished tries, and
                        // the loop stops when j reaches 4.
                        int j = 0;
                        do {
                            String pp = this.firstImageUri.getPath();
                            Context context = getApplicationContext();
                            String fname = ImageResizer.resize(pp, context, f1, f2);
                            this.firstBitmap = BitmapFactory.decodeFile(fname, options);
                            // Integer division: a 1,048,575-byte PNG is 1023 KB and passes, while
                            // 1,048,576 bytes is 1024 KB and goes on to the next size.
                            if ((toPngBytes(this.firstBitmap).length / 1024) < 1024) {
                                break;
                            } else if (j == 0) {
                                f1 = 1024.0f;
                                f2 = 768.0f;
                            } else {
                                f1 = 800.0f;
                                f2 = 600.0f;
                            }
                            j++;
                        } while (j <= 3);

                        // Only a PNG above 1024 KB is rejected here, so one of exactly 1024 KB is
                        // kept. A rejected photo clears firstBitmap and leaves firstImageTaken
                        // false, so the next capture fills the first slot again.
                        if ((toPngBytes(this.firstBitmap).length / 1024) > 1024) {
                            this.firstBitmap = null;
                            String str = "Please Retake/Recapture a Good Quality photo...!!!";
                            alertHelper.showInfoDialog(str);
                            return;
                        }

                        Canvas canvas = new Canvas(this.firstBitmap);
                        int canvasWidth = canvas.getWidth();
                        // The text scales with the image: for a bitmap 1500 pixels high, textSize
                        // is 27, line spacing 43.2 and the first baseline 47 pixels from the top;
                        // the footer baseline sits 10 pixels above the bottom edge.
                        float canvasHeight = canvas.getHeight();
                        //calculate text size according to canvas
                        float textSize = 0.018f * canvasHeight;
                        //get line spacing
                        float spacing = 1.6f * textSize;
                        Typeface tf = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        // yellow paint for the inspection details, white paint for the footer
                        Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, tf, textSize, Color.YELLOW);
                        Paint paint2 = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, tf, textSize);
                        paint2.setColor(Color.WHITE);
                        paint2.setTextAlign(Paint.Align.LEFT);
                        float top = textSize + 20;
                        // roadKm must parse as a number; "12.7" gives sKm 12, the whole kilometre
                        // handed with the builder to DialogStyler.appendKm. An empty or
                        // non-numeric value throws NumberFormatException here.
                        int sKm = (int) Float.parseFloat(this.roadKm);
                        StringBuilder sb = new StringBuilder("Routine Inspection(O) at ");
                        sb.append(roadChainage);
                        sb.append(" chainage of ");
                        sb.append(roadKm);
                        DialogStyler.appendKm(chainageHelper, sKm, sb, " KM of Road Length-");
                        // The chainage line is drawn as one unwrapped line starting 10 pixels from
                        // the left edge.
                        canvas.drawText(DialogHelper.appendAndBuild(sb, roadLength, "KM"), 10, top, paint);
                        String string2 = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        // maxWidth leaves 10 pixels on each side, matching the x of 10 used by
                        // every left-aligned drawText.
                        float width = canvasWidth;
                        float maxWidth = width - 20; // Subtract some padding
                        float lineY;
                        // Check if the full text can fit in one line
                        if (paint.measureText(string2) <= maxWidth) {
                            lineY = top + spacing;
                            canvas.drawText(string2, 10, lineY, paint);
                        } else {
                            // Split the text into multiple lines
                            String[] words = string2.split(" ");
                            StringBuilder currentLine = new StringBuilder();
                            lineY = top + spacing;
                            // Greedy wrapping on single spaces; if the very first word is already
                            // wider than maxWidth, an empty line is drawn first and the word
                            // starts one spacing lower.
                            for (String word : words) {
                                if (DialogHelper.measureJoined(DialogStyler.copyOf(currentLine), currentLine.length() > 0 ? " " : "", word, paint) > maxWidth) {
                                    // Draw the current line and start a new one if the trial line exceeds the width
                                    canvas.drawText(currentLine.toString(), 10, lineY, paint);
                                    currentLine = new StringBuilder(word);
                                    lineY += spacing;
                                } else {
                                    // Add to the current line if it fits
                                    if (currentLine.length() > 0) {
                                        currentLine.append(" ");
                                    }
                                    currentLine.append(word);
                                }
                            }

                            // Draw the final line if there's anything left
                            if (currentLine.length() > 0) {
                                canvas.drawText(currentLine.toString(), 10, lineY, paint);
                            }
                        }

                        float bottom = canvasHeight - 10;
                        // Footer: date and time drawn left-aligned in white; switching paint2 to
                        // right alignment makes x = width - 10 the end of the source text.
                        canvas.drawText("Date & Time: " + dateTimeText, 10, bottom, paint2);
                        paint2.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText("Source: eMARG-DLP", width - 10, bottom, paint2);

                        // Only this success path sets firstImageTaken, so only then does the next
                        // camera result go to the second slot.
                        this.previewImageOne.setImageBitmap(this.firstBitmap);
                        this.firstImageTaken = true;
                        DateFormat df = DateFormat.getDateTimeInstance();
                        df.format(new Date());
                        // The first label shows dateTimeText, the time of the latest fix or of
                        // onCreate.
                        this.firstImageLabel.setText(this.dateTimeText);
                    } else {
                        // Files of 257 to 1024 KB skip ImageResizer and are decoded straight from
                        // the URI path with the half-size options; the PNG size is not measured on
                        // this path.
                        if (result <= 1024 && result > 256) {
                            this.firstBitmap = BitmapFactory.decodeFile(this.firstImageUri.getPath(), options);
                            Canvas canvas = new Canvas(this.firstBitmap);
                            int canvasWidth = canvas.getWidth();
                            float canvasHeight = canvas.getHeight();
                            //calculate text size according to canvas
                            float textSize = 0.018f * canvasHeight;
                            //get line spacing
                            float spacing = 1.6f * textSize;
                            Typeface tf = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                            // yellow paint for the inspection details, white paint for the footer
                            Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, tf, textSize, Color.YELLOW);
                            Paint paint2 = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, tf, textSize);
                            paint2.setColor(Color.WHITE);
                            paint2.setTextAlign(Paint.Align.LEFT);
                            float top = textSize + 20;
                            int sKm = (int) Float.parseFloat(this.roadKm);
                            StringBuilder sb = new StringBuilder("Routine Inspection(O) at ");
                            sb.append(roadChainage);
                            sb.append(" chainage of ");
                            sb.append(roadKm);
                            DialogStyler.appendKm(chainageHelper, sKm, sb, " KM of Road Length-");
                            canvas.drawText(DialogHelper.appendAndBuild(sb, roadLength, "KM"), 10, top, paint);
                            String string2 = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                            float width = canvasWidth;
                            float maxWidth = width - 20; // Subtract some padding
                            float lineY;
                            // Check if the full text can fit in one line
                            if (paint.measureText(string2) <= maxWidth) {
                                lineY = top + spacing;
                                canvas.drawText(string2, 10, lineY, paint);
                            } else {
                                // Split the text into multiple lines
                                String[] words = string2.split(" ");
                                StringBuilder currentLine = new StringBuilder();
                                lineY = top + spacing;
                                for (String word : words) {
                                    if (DialogHelper.measureJoined(DialogStyler.copyOf(currentLine), currentLine.length() > 0 ? " " : "", word, paint) > maxWidth) {
                                        // Draw the current line and start a new one if the trial line exceeds the width
                                        canvas.drawText(currentLine.toString(), 10, lineY, paint);
                                        currentLine = new StringBuilder(word);
                                        lineY += spacing;
                                    } else {
                                        // Add to the current line if it fits
                                        if (currentLine.length() > 0) {
                                            currentLine.append(" ");
                                        }
                                        currentLine.append(word);
                                    }
                                }

                                // Draw the final line if there's anything left
                                if (currentLine.length() > 0) {
                                    canvas.drawText(currentLine.toString(), 10, lineY, paint);
                                }
                            }

                            float bottom = canvasHeight - 10;
                            canvas.drawText("Date & Time: " + dateTimeText, 10, bottom, paint2);
                            paint2.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText("Source: eMARG-DLP", width - 10, bottom, paint2);

                            this.previewImageOne.setImageBitmap(this.firstBitmap);

                            this.firstImageTaken = true;
                            DateFormat df = DateFormat.getDateTimeInstance();
                            df.format(new Date());
                            this.firstImageLabel.setText(this.dateTimeText);
                        } else {
                            // Files of 1 to 256 KB are refused and the slot stays empty.
                            alertHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                            return;
                        }

                    }


                } else {
                    // A size of 0 covers both an empty file, such as a cancelled capture into a
                    // temp file, and a read failure.
                    String str = "Please Retake/Recapture a Good Quality photo!!";
                    alertHelper.showInfoDialog(str);
                    return;
                }


            } else {

                // The second slot repeats the first slot's steps with secondImageUri and
                // secondBitmap; only the label text differs.
                long result;
                try {
                    result = getImageSizeKb(this.secondImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    result = 0;
                }

                if (result > 0) {

                    if (result > 1024) {
                        // Downscale step by step until the PNG is below 1 MB
                        float f1 = 1280;
                        float f2 = 1024;
                        int j = 0;
                        do {
                            String pp = this.secondImageUri.getPath();
                            Context context = getApplicationContext();
                            String fname = ImageResizer.resize(pp, context, f1, f2);
                            this.secondBitmap = BitmapFactory.decodeFile(fname, options);
                            if ((toPngBytes(this.secondBitmap).length / 1024) < 1024) {
                                break;
                            } else if (j == 0) {
                                f1 = 1024.0f;
                                f2 = 768.0f;
                            } else {
                                f1 = 800.0f;
                                f2 = 600.0f;
                            }
                            j++;
                        } while (j <= 3);

                        // Same rejection rule as the first slot; secondImageTaken stays false so
                        // the user can retake.
                        if ((toPngBytes(this.secondBitmap).length / 1024) > 1024) {
                            this.secondBitmap = null;
                            String str = "Please Retake/Recapture a Good Quality photo...!!!";
                            alertHelper.showInfoDialog(str);
                            return;
                        }

                        Canvas canvas = new Canvas(this.secondBitmap);
                        int canvasWidth = canvas.getWidth();
                        float canvasHeight = canvas.getHeight();
                        //calculate text size according to canvas
                        float textSize = 0.018f * canvasHeight;
                        //get line spacing
                        float spacing = 1.6f * textSize;
                        Typeface tf = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        // yellow paint for the inspection details, white paint for the footer
                        Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, tf, textSize, Color.YELLOW);
                        Paint paint2 = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, tf, textSize);
                        paint2.setColor(Color.WHITE);
                        paint2.setTextAlign(Paint.Align.LEFT);
                        float top = textSize + 20;
                        int sKm = (int) Float.parseFloat(this.roadKm);
                        StringBuilder sb = new StringBuilder("Routine Inspection(O) at ");
                        sb.append(roadChainage);
                        sb.append(" chainage of ");
                        sb.append(roadKm);
                        DialogStyler.appendKm(chainageHelper, sKm, sb, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(sb, roadLength, "KM"), 10, top, paint);
                        String string2 = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        float width = canvasWidth;
                        float maxWidth = width - 20; // Subtract some padding
                        float lineY;
                        // Check if the full text can fit in one line
                        if (paint.measureText(string2) <= maxWidth) {
                            lineY = top + spacing;
                            canvas.drawText(string2, 10, lineY, paint);
                        } else {
                            // Split the text into multiple lines
                            String[] words = string2.split(" ");
                            StringBuilder currentLine = new StringBuilder();
                            lineY = top + spacing;
                            for (String word : words) {
                                if (DialogHelper.measureJoined(DialogStyler.copyOf(currentLine), currentLine.length() > 0 ? " " : "", word, paint) > maxWidth) {
                                    // Draw the current line and start a new one if the trial line exceeds the width
                                    canvas.drawText(currentLine.toString(), 10, lineY, paint);
                                    currentLine = new StringBuilder(word);
                                    lineY += spacing;
                                } else {
                                    // Add to the current line if it fits
                                    if (currentLine.length() > 0) {
                                        currentLine.append(" ");
                                    }
                                    currentLine.append(word);
                                }
                            }

                            // Draw the final line if there's anything left
                            if (currentLine.length() > 0) {
                                canvas.drawText(currentLine.toString(), 10, lineY, paint);
                            }
                        }

                        float bottom = canvasHeight - 10;
                        canvas.drawText("Date & Time: " + dateTimeText, 10, bottom, paint2);
                        paint2.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText("Source: eMARG-DLP", width - 10, bottom, paint2);

                        this.previewImageTwo.setImageBitmap(this.secondBitmap);

                        this.secondImageTaken = true;
                        DateFormat df = DateFormat.getDateTimeInstance();
                        df.format(new Date());
                        // Unlike the first label, this one shows ConnectivityChecker.label with
                        // clockHelper's formatted timestamp instead of dateTimeText.
                        this.secondImageLabel.setText(ConnectivityChecker.label + " , " + clockHelper.formatTimestamp(clockHelper.getTimestamp()));
                    } else {
                        if (result <= 1024 && result > 256) {
                            // Direct decode for 257 to 1024 KB files, as in the first slot.
                            this.secondBitmap = BitmapFactory.decodeFile(this.secondImageUri.getPath(), options);
                            Canvas canvas = new Canvas(this.secondBitmap);
                            int canvasWidth = canvas.getWidth();
                            float canvasHeight = canvas.getHeight();
                            //calculate text size according to canvas
                            float textSize = 0.018f * canvasHeight;
                            //get line spacing
                            float spacing = 1.6f * textSize;
                            Typeface tf = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                            // yellow paint for the inspection details, white paint for the footer
                            Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, tf, textSize, Color.YELLOW);
                            Paint paint2 = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, tf, textSize);
                            paint2.setColor(Color.WHITE);
                            paint2.setTextAlign(Paint.Align.LEFT);
                            float top = textSize + 20;
                            int sKm = (int) Float.parseFloat(this.roadKm);
                            StringBuilder sb = new StringBuilder("Routine Inspection(O) at ");
                            sb.append(roadChainage);
                            sb.append(" chainage of ");
                            sb.append(roadKm);
                            DialogStyler.appendKm(chainageHelper, sKm, sb, " KM of Road Length-");
                            canvas.drawText(DialogHelper.appendAndBuild(sb, roadLength, "KM"), 10, top, paint);
                            String string2 = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                            float width = canvasWidth;
                            float maxWidth = width - 20; // Subtract some padding
                            float lineY;
                            // Check if the full text can fit in one line
                            if (paint.measureText(string2) <= maxWidth) {
                                lineY = top + spacing;
                                canvas.drawText(string2, 10, lineY, paint);
                            } else {
                                // Split the text into multiple lines
                                String[] words = string2.split(" ");
                                StringBuilder currentLine = new StringBuilder();
                                lineY = top + spacing;
                                for (String word : words) {
                                    if (DialogHelper.measureJoined(DialogStyler.copyOf(currentLine), currentLine.length() > 0 ? " " : "", word, paint) > maxWidth) {
                                        // Draw the current line and start a new one if the trial line exceeds the width
                                        canvas.drawText(currentLine.toString(), 10, lineY, paint);
                                        currentLine = new StringBuilder(word);
                                        lineY += spacing;
                                    } else {
                                        // Add to the current line if it fits
                                        if (currentLine.length() > 0) {
                                            currentLine.append(" ");
                                        }
                                        currentLine.append(word);
                                    }
                                }

                                // Draw the final line if there's anything left
                                if (currentLine.length() > 0) {
                                    canvas.drawText(currentLine.toString(), 10, lineY, paint);
                                }
                            }

                            float bottom = canvasHeight - 10;
                            canvas.drawText("Date & Time: " + dateTimeText, 10, bottom, paint2);
                            paint2.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText("Source: eMARG-DLP", width - 10, bottom, paint2);

                            this.previewImageTwo.setImageBitmap(this.secondBitmap);

                            this.secondImageTaken = true;
                            DateFormat df = DateFormat.getDateTimeInstance();
                            df.format(new Date());
                            this.secondImageLabel.setText(ConnectivityChecker.label + " , " + clockHelper.formatTimestamp(clockHelper.getTimestamp()));
                        } else {
                            alertHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                            return;
                        }

                    }


                } else {
                    String str = "Please Retake/Recapture a Good Quality photo!!";
                    alertHelper.showInfoDialog(str);
                    return;
                }

            }
        } else {

            // Without a stamp time nothing is decoded and neither slot changes.
            alertHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
        }
    }

    /**
     * Fires the WRITE_EXTERNAL_STORAGE request and returns at once; the caller goes on to build
     * the file URI whatever the answer.
     */
    public void requestStoragePermission() {
        int result = ContextCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    },
                    REQUEST_CODE_PERMISSION);
        }


    }

    /**
     * Reads the whole stream into memory to count its bytes, then divides by 1024 with integer
     * division: 1023 bytes gives 0 and 300,000 bytes gives 292. Try-with-resources closes the
     * stream even when a read fails; an IOException goes up to processCapturedImage, which treats
     * it as size 0.
     */
    public long getImageSizeKb(Uri imageUri) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[1024];
        try (InputStream is = getContentResolver().openInputStream(imageUri)) {
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
        }
        long result = (long) (buffer.toByteArray().length / 1024);
        long GB = result / 1024 / 1024;
        return result;
    }

    /**
     * Clears grading, remarks, constraints and the date field, and drops both photos. The
     * coordinates, timeZoneOffset and surface choice are kept, and the empty date field blocks
     * saving until a camera tap brings another fix.
     */
    public void resetForm() {
        try {

            overallRemarkEdit.setText("");
            satisfactoryGroup.clearCheck();
            overallGrading = "";
            constraintsEdit.setText("");
            inspectionDateEdit.setText("");
            if (firstBitmap != null) {
                firstBitmap.recycle();
                firstBitmap = null;
            }
            if (secondBitmap != null) {
                secondBitmap.recycle();
                secondBitmap = null;
            }
            this.secondImageTaken = false;
            previewImageTwo.setImageResource(R.drawable.gallery);
            this.firstImageTaken = false;
            previewImageOne.setImageResource(R.drawable.gallery);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Non-cancelable full-screen dialog, so only the close button dismisses it; TouchImageView
     * shows the bitmap and the text view shows the given label.
     */
    public void showFullscreenImage(Bitmap bmp, String name) {

        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_fullscreen_view);
        Button btnIvClose = dialog.findViewById(R.id.btnIvClose);
        TouchImageView full_image = dialog.findViewById(R.id.full_image);
        MyTextView img_txt = dialog.findViewById(R.id.img_txt);
        full_image.setImageBitmap(bmp);
        img_txt.setText(name);
        btnIvClose.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                dialog.dismiss();
            }
        }));
        dialog.show();

    }

}
