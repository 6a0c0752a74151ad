/*
 * Screen of a routine road inspection flow. It reads road details and earlier-step answers from
 * shared preferences, then collects an overall grading, remarks, constraints, a location-based
 * timestamp and two geotagged photos. onCreate wires the views and starts a location fix. Each
 * camera button copies the latest coordinates and launches a camera app; the result goes through
 * onActivityResult into processAndShowImages, which decodes the photo and stamps road text onto
 * it. Saving runs validateForSave, which leads either to uploadInspection or to
 * showSaveLocalDialog. dateTime, the two bitmaps and the firstImageDone/secondImageDone flags are
 * shared by all of these paths.
 */
package com.selnevio.emargapp.post;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import com.android.volley.ParseError;
import unnamed.Base64Cipher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import unnamed.ConnectivityChecker;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import com.android.volley.Response;
import unnamed.GpsPermissionHelper;
import unnamed.CapturedImageDecoder;
import unnamed.ImageResult;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import androidx.core.app.ActivityCompat;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.Volley;

import utills.common.MyButton;
import utills.common.MyRadioButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

/**
 * Apart from what the views keep themselves, only the URI of the photo being captured is carried
 * across recreation. The bitmaps, coordinates, grading string and done flags start again from
 * their initial values.
 */
public class Routine_Inspection_Pre_Three extends Activity {
    static final int LOCATION_REQUEST_CODE = 199;
    /**
     * Request code used by the capture path for Android versions below 13. On that path
     * onActivityResult handles results only for this code.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    private static final int UNUSED_REQUEST_CODE = 1888;
    LocationManager locationManager;
    double spareLongitude, spareLatitude;
    ConnectivityChecker connectivityChecker;
    /**
     * Read per road from the database in onCreate. When it is 1, a photo cannot be taken or saved
     * while either of its coordinates is 0.0. When it is 0, capture goes ahead without a fix. The
     * value is also stored locally and sent with the upload.
     */
    int gpsFlag;
    private AppDatabaseHelper2 database;
    /**
     * On Android 13 and later this is the request code for the first camera launch, and
     * onActivityResult treats code 1 as the first photo and code 2 as the second. On older
     * versions it is passed to createImageUri.
     */
    public static final int IMAGE_REQUEST_FLAG = 1;
    private MyButton secondaryButton;
    private ProgressDialog progressDialog;
    private String timeZoneOffset;
    private Context appContext;
    private Activity activity;
    ImageView backButton, resetButton;
    private SharedPreferences prefs;
    private final long unusedId = 0;
    private MyTextView clearSecondImageButton;
    private MyTextView clearFirstImageButton;
    private MyTextView secondImageCaption;
    private MyTextView firstImageCaption;
    private String finalDraft;
    private MyTextView gpsIndicator;
    /**
     * Holds a timestamp in dd-MM-yyyy HH:mm:ss form. onCreate gives it a starting value, and each
     * location fix replaces it. It becomes the inspection date text, the stamp on both photos and
     * their captions. processAndShowImages refuses to work while it is null.
     */
    private String dateTime;
    private MyRadioButton sriRadio;
    /**
     * Set by the radio group listener to "1", "2" or "3" for the three grading buttons, or "" when
     * none is checked. Validation treats "" as no grading, and only "1" is exempt from the
     * remark-length rules.
     */
    private String overallGrading = "";
    private ImageView firstCameraButton, secondCameraButton, firstPreviewImage, secondPreviewImage;

    private MyButton saveButton;
    private RadioGroup satisfactoryGroup;
    private MyRadioButton satisfactoryRadio, unsatisfactoryRadio;
    private EditText inspectionDateEdit, overallRemarkEdit, constraintsEdit;
    private AppSessionStore dataStore;
    private View rootView;
    private Bitmap firstImage, secondImage;
    private File firstImageDir, secondImageDir;
    private String firstImagePath, secondImagePath;
    private Uri firstImageUri, secondImageUri;
    GpsPermissionHelper permissionManager;
    private String packageNo, roadName, roadKm, roadChainage, roadLength;
    /**
     * Set to true once a photo has been decoded and stamped into its slot. processAndShowImages
     * uses firstImageDone to decide which slot an incoming photo fills, and the pre-13 capture
     * path leaves out EXTRA_OUTPUT for a slot that is already done. clearFirstImage and
     * clearSecondImage reset them.
     */
    private boolean firstImageDone = false, secondImageDone = false;
    private AppUtils appUtils;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * imageLatitude and imageLongitude hold the most recent fix written by fetchLocation; 0.0
     * means no fix yet. The per-photo pairs are copied from them when a camera button is pressed,
     * so each photo keeps the position known at that moment.
     */
    private double imageLongitude, imageLatitude, firstImageLatitude, firstImageLongitude, secondImageLatitude, secondImageLongitude;
    private AlertDialog alertDialog = null;
    /**
     * Created the first time an upload runs and reused by later uploads. onDestroy stops it.
     */
    private RequestQueue requestQueue;
    long lastTimeMillis = 0;
    /**
     * Rotation reported by CapturedImageDecoder on the large-file decode path. On the smaller-file
     * path these stay 0.
     */
    int firstImageOrientation = 0, secondImageOrientation = 0;

    /**
     * Offers to store the inspection in the local database instead of uploading it. OK inserts the
     * record, marks the matching road row, and moves on to showDraftSavedDialog. A failure closes
     * the dialog, re-enables Save and shows an alert. Cancel re-enables the Save button, which the
     * save click had disabled.
     */
    private void showSaveLocalDialog(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        android.app.AlertDialog.Builder dialordbox = DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information);
        dialordbox.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialord, int which)
            {
                database.getRandomId(prefs.getString("road_id_value", ""), prefs.getString("road_km", ""), prefs.getString("road_chainage", ""));

                try {
                    // The arguments must match insertPrePostInspection's parameter order. The
                    // first coordinate pair is the current fix with longitude before latitude,
                    // while the per-photo pairs put latitude first. Doubles become strings by
                    // concatenation, so 0.0 is stored as "0.0". The photos go in as PNG bytes. The
                    // inspection type comes from inspectionRound_add, and the random id from
                    // randomId_add.
                    database.insertPrePostInspection(prefs.getString("inspectionRound_add", ""), prefs.getString("package_no_value", ""), Base64Cipher.decode(prefs.getString("RID", "")),prefs.getString("road_name_value", ""), inspectionDateEdit.getText().toString().trim(),prefs.getString("from_value", ""), prefs.getString("to_value", ""), prefs.getString("pot_hole_value", ""),
                            prefs.getString("rain_cuts_value", ""), prefs.getString("jungle_clearance_value", ""), imageLongitude + "", imageLatitude + "", firstImageLatitude + "", firstImageLongitude + "", secondImageLatitude + "", secondImageLongitude + "", Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value", ""), prefs.getString("cd_structure_value", ""), overallGrading, overallRemarkEdit.getText().toString().trim(),
                            constraintsEdit.getText().toString().trim(), finalDraft, bitmapToBytes(firstImage), bitmapToBytes(secondImage), dateTime, prefs.getString("district_name", ""), prefs.getString("district_id", ""), prefs.getString("road_id_value", ""), prefs.getString("road_length_value", ""), prefs.getString("state_name", ""), prefs.getString("state_id", ""), "Mandatory", prefs.getString("randomId_add", ""), prefs.getString("road_km", ""), prefs.getString("road_chainage", ""), prefs.getString("schIDs", ""), prefs.getString("MTN_type", ""), gpsFlag);

                    // After the insert, the road row selected by road id, km and chainage gets
                    // status "t". A successful upload sets the same value through the same
                    // selection.
                    ContentValues cv = new ContentValues();
                    cv.put("status", "t");
                    database.updateTableRows("pre_maintenance_routine_random_post ", cv, roadSelection());
                } catch (Exception e) {
                    e.printStackTrace();
                    dialord.dismiss();
                    saveButton.setEnabled(true);
                    appUtils.showUserTypeAlert("Unable to save data locally. Please try again.");
                    return;
                }
                String ids = prefs.getString("schIDs", "");

                dialord.dismiss();

                showDraftSavedDialog("Data saved locally successfully.");

            }

        });
        // Cancel has to re-enable Save, or the user could not try again without leaving the
        // screen.
        dialordbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveButton.setEnabled(true);
                dialog.dismiss();
                return;
            }
        });
        AlertDialog alert = dialordbox.create();

        alert.show();
        // Colours are set after show(), once the dialog's buttons have been built.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }
    /**
     * Builds the WHERE clause that picks the inspected road row. DatabaseUtils.sqlEscapeString
     * wraps each value in single quotes and doubles any quote inside it. For example, road id 42,
     * km 3 and chainage 500 give road_details_id='42' and road_km='3' and  road_chainage='500'. A
     * missing preference becomes ''.
     */
    private String roadSelection() {
        return "road_details_id=" + DatabaseUtils.sqlEscapeString(prefs.getString("road_id_value", ""))
                + " and road_km=" + DatabaseUtils.sqlEscapeString(prefs.getString("road_km", ""))
                + " and  road_chainage=" + DatabaseUtils.sqlEscapeString(prefs.getString("road_chainage", "")) + " ";
    }

    /**
     * Confirms a local save. Its only button calls updateUserNewEdit("new"), then reopens
     * Routine_Inspection_Pre_One with startbit "1" and the state, district, package and road ids,
     * and finishes this screen so Back cannot return to the saved form.
     */
    private void showDraftSavedDialog(String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        android.app.AlertDialog.Builder dialordbox = DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information);
        dialordbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialord, int which) {
                dialord.dismiss();

                database.updateUserNewEdit("new");
                Intent intent_delete = new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_One.class);
                intent_delete.putExtra("startbit", "1");
                intent_delete.putExtra("state_id", prefs.getString("state_id", ""));
                intent_delete.putExtra("district_id", prefs.getString("district_id", ""));
                intent_delete.putExtra("package_id", prefs.getString("package_no_value", ""));
                intent_delete.putExtra("road_id", prefs.getString("road_id_value", ""));
                startActivity(intent_delete);
                finish();


            }

        });
        AlertDialog alert = dialordbox.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    // Only letters, digits, spaces and a few punctuation marks are accepted
    private final InputFilter textFilter = new InputFilter() {
        // Checks only the newly typed or pasted characters, from start to end; text already in the
        // field is left alone. Returning "" drops the whole insertion if any character fails, and
        // returning null keeps it as typed. Pasting "ab#c" therefore inserts nothing, while "ab
        // c/1" is accepted. A newline fails too, so remarks stay on one line.
        public CharSequence filter(CharSequence cs, int start,
                                   int end, Spanned spanned, int dStart, int dEnd) {

            for (int i = start; i < end; i++) {

                String checkMe = String.valueOf(cs.charAt(i));

                // The character class holds ASCII letters, digits, underscore, slash, period,
                // comma and space. Accented or other-script letters are rejected, and so are
                // hyphens and apostrophes.
                Pattern ps = Pattern
                        .compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/.,  ]*");
                Matcher ms = ps.matcher(checkMe);
                boolean validate = ms.matches();
                if (!validate) {
                    return "";
                }

            }

            return null;
        }

    };

    /**
     * Starts capture of the first photo. On Android 13 and later, if the camera permission is held
     * it uses launchFirstCamera, which writes to an app-specific file and returns with request
     * code 1. Otherwise it asks for camera and storage permission with request code 0. Below 13,
     * each tap either asks for one missing permission or starts the camera, never both, so the
     * user taps again after granting.
     */
    private void captureFirstImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                // Permission is already granted, continue with your operation
                launchFirstCamera();
            }
        } else {
            if (!permissionManager.hasCameraPermission()) {
                permissionManager.requestCameraPermission();
            } else {
                if (!permissionManager.hasStoragePermission()) {
                    permissionManager.requestStoragePermission();
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A file URI in the public Pictures folder is attached as the output target
                    // only while the first slot is not done. Without EXTRA_OUTPUT the camera app
                    // returns only a thumbnail in the result intent.
                    if (!firstImageDone) {
                        firstImageUri = createImageUri(IMAGE_REQUEST_FLAG);
                        // createImageUri has already shown a toast when it returns null, so
                        // returning here just cancels this capture.
                        if (firstImageUri == null) return;
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, firstImageUri);
                    }
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    // The intent is pinned to the first activity that can handle it, so no chooser
                    // appears. The result comes back with CAMERA_REQUEST_CODE, which the pre-13
                    // branch of onActivityResult handles.
                    List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);
                    if (resolveInfoList != null && resolveInfoList.size() != 0)
                        intent.setPackage(resolveInfoList.get(0).activityInfo.packageName);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);

                }
            }
        }

    }

    /**
     * Does the same as captureFirstImage but for the second slot. On Android 13 and later it uses
     * launchSecondCamera, whose result arrives with request code 2.
     */
    private void captureSecondImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                // Permission is already granted, continue with your operation
                launchSecondCamera();
            }
        } else {
            if (!permissionManager.hasCameraPermission()) {
                permissionManager.requestCameraPermission();
            } else {
                if (!permissionManager.hasStoragePermission()) {
                    permissionManager.requestStoragePermission();
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    if (!secondImageDone) {
                        secondImageUri = createImageUri(IMAGE_REQUEST_FLAG);
                        if (secondImageUri == null) return;
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, secondImageUri);
                    }

                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);
                    if (resolveInfoList != null && resolveInfoList.size() != 0)
                        intent.setPackage(resolveInfoList.get(0).activityInfo.packageName);

                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }
            }
        }
    }

    /**
     * Android 13+ capture of the first photo. If no activity handles ACTION_IMAGE_CAPTURE, or the
     * file cannot be created, nothing happens and nothing is shown. The content URI's authority is
     * built by appending the package name and ".provider" to DialogHelper.newBuilder's builder. It
     * has to match the FileProvider authority the app declares, or getUriForFile throws.
     */
    private void launchFirstCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // An IOException leaves photoFile null, which skips the launch below.
                photoFile = createFirstImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), DialogHelper.newBuilder(getApplicationContext()).append(getApplicationContext().getPackageName()).append(".provider").toString(), photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Kept so onActivityResult can check that a capture was started.
                // handleFirstImageResult later replaces it with a file URI rebuilt from
                // firstImagePath.
                firstImageUri = photoURI;
                startActivityForResult(takePictureIntent, IMAGE_REQUEST_FLAG);
            }
        }
    }

    /**
     * Same as launchFirstCamera for the second photo. The literal request code 2 is the one
     * onActivityResult on Android 13+ maps to handleSecondImageResult.
     */
    private void launchSecondCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createSecondImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), DialogHelper.newBuilder(getApplicationContext()).append(getApplicationContext().getPackageName()).append(".provider").toString(), photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                secondImageUri = photoURI;
                startActivityForResult(takePictureIntent, 2);
            }
        }
    }

    /**
     * Yes discards everything entered on this screen and opens Routine_Inspection_Pre_Two,
     * finishing this activity. No only closes the dialog. setCancelable(false) means the user must
     * pick one of the two.
     */
    private void showExitConfirmation(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Routine_Inspection_Pre_Three.this);
        alertDialog.setTitle("Confirmation box !");
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_Two.class));
                finish();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Yes runs clearForm. No has an empty handler, so the dialog's default button handling just
     * closes it. Because the dialog is shown straight from the builder, its buttons keep their
     * default colours.
     */
    private void showResetConfirmation(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Routine_Inspection_Pre_Three.this);
        alertDialog.setTitle("Confirmation box !");
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                clearForm();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Creates an empty JPEG file in the app-specific Pictures directory, which needs no storage
     * permission. createTempFile adds random digits between the prefix and ".jpg", so two captures
     * in the same second still get different names. The path and directory are saved because
     * handleFirstImageResult rebuilds the URI from them.
     */
    private File createFirstImageFile() throws IOException {
        // Create an image file name
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = DialogStyler.concat("eMarg_fb_", timeStamp);
        firstImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                firstImageDir      /* directory */
        );
        firstImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Same as createFirstImageFile but records secondImagePath and secondImageDir. Both methods
     * use the same prefix, so a file's slot is known only from which field holds its path.
     */
    private File createSecondImageFile() throws IOException {
        // Create an image file name
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = DialogStyler.concat("eMarg_fb_", timeStamp);
        secondImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                secondImageDir      /* directory */
        );
        secondImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Runs the Save checks in order and stops at the first failure with an alert, re-enabling
     * Save. For example, grading "2" with a 15-character remark fails the 20-character rule. Once
     * every check passes, the network state and the count of locally stored inspections decide
     * whether it uploads or saves locally.
     */
    public void validateForSave() {
        try {
            if (overallGrading != null && !overallGrading.equalsIgnoreCase("")) {
                // Grading "1" needs no remark. Any other grading needs at least 20 characters
                // after trimming, so 19 letters plus spaces still fail.
                if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().isEmpty()) {
                    appUtils.showUserTypeAlert("Please Enter Overall Remark.");
                    saveButton.setEnabled(true);
                    return;
                }
                else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() < 20) {
                    appUtils.showUserTypeAlert("Please Write Overall Remark Minimum 20 Characters.");
                    saveButton.setEnabled(true);
                    return;
                }
                else if (overallRemarkEdit.getText().toString().length() > 200) {
                    appUtils.showUserTypeAlert( "Please Write Overall Remark Below 200 Characters.");
                    saveButton.setEnabled(true);
                    return;
                } else if (inspectionDateEdit.getText().toString().isEmpty()) {
                    appUtils.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                    saveButton.setEnabled(true);
                    return;
                } else if (firstImage == null) {
                    appUtils.showUserTypeAlert("Please capture first Image for Upload.");
                    saveButton.setEnabled(true);
                    return;
                } else if (secondImage == null) {
                    appUtils.showUserTypeAlert("Please capture Second Image for Upload.");
                    saveButton.setEnabled(true);
                    return;
                } else if (gpsFlag == 1 && (firstImageLatitude == 0.0 || firstImageLongitude == 0.0)) {
                    appUtils.showUserTypeAlert("Please delete first image and recapture. ");
                    saveButton.setEnabled(true);
                    return;
                } else if (gpsFlag == 1 && (secondImageLatitude == 0.0 || secondImageLongitude == 0.0)) {
                    appUtils.showUserTypeAlert("Please delete second image and recapture.  ");
                    saveButton.setEnabled(true);
                    return;
                } else if (!appUtils.isNetworkConnected()) {
                    {
                        showSaveLocalDialog("Internet connection is not available , Do you want to save data locally ?");

                    }
                } else {
                    // An online upload is offered only when the local inspection table is empty.
                    // If earlier offline records exist, this record is also pushed to local
                    // storage so they are sent first.
                    if (database.countPrePostInspections() <= 0) {
                        showSubmitConfirmation("Please confirm to submit inspection details..?");

                    } else {
                        showSaveLocalDialog("You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?");

                    }
                }
            } else {
                appUtils.showUserTypeAlert("Please Select Overall Grading.");
                saveButton.setEnabled(true);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes starts uploadInspection. Save stays disabled until the server response or an error
     * handler re-enables it. No re-enables Save at once.
     */
    private void showSubmitConfirmation(String message) {
        AlertDialog.Builder dialordbox = new AlertDialog.Builder(this);
        android.app.AlertDialog.Builder dialord = DialogStyler.styleDialog(dialordbox, message, "Confirmation", false, R.drawable.information);
        dialord.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialord, int which) {
                uploadInspection(Routine_Inspection_Pre_Three.this);
                dialord.dismiss();
            }
        });
        dialord.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveButton.setEnabled(true);
                dialog.dismiss();
            }
        });
        AlertDialog alert = dialord.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Stores the record locally as a draft after a shorter set of checks. Unlike validateForSave,
     * it has no 200-character limit and no gpsFlag coordinate checks, and it does not change the
     * Save button. A missing photo shows an alert and saves nothing. The record takes its
     * inspection type from pre_post and uses "0" for random id, km and chainage.
     */
    public void saveDraft() {
        try {
            if (overallGrading != null && !overallGrading.equalsIgnoreCase(""))
            {
                if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() == 0) {
                    appUtils.showUserTypeAlert("Please Enter Overall Remark.");
                    return;
                } else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() < 20) {
                    appUtils.showUserTypeAlert("Please Write Minimum 20 Character.");
                    return;
                } else if (inspectionDateEdit.getText().toString().length() == 0) {
                    appUtils.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                    return;
                } else if (firstImage == null) {
                    appUtils.showUserTypeAlert("Please Click an Image for Upload.");
                } else if (secondImage == null) {
                    appUtils.showUserTypeAlert( "Please Click Second Image for Upload.");
                } else {
                    database.insertPrePostInspection(prefs.getString("pre_post", ""), prefs.getString("package_no_value", ""), Base64Cipher.decode(prefs.getString("RID", "")), prefs.getString("road_name_value", ""), inspectionDateEdit.getText().toString().trim(), prefs.getString("from_value", ""), prefs.getString("to_value", ""), prefs.getString("pot_hole_value", ""), prefs.getString("rain_cuts_value", ""), prefs.getString("jungle_clearance_value", ""), imageLongitude + "", imageLatitude + "",
                            firstImageLatitude + "", firstImageLongitude + "", secondImageLatitude + "", secondImageLongitude + "", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value", ""), prefs.getString("cd_structure_value", ""), overallGrading, overallRemarkEdit.getText().toString().trim(), constraintsEdit.getText().toString().trim(), finalDraft, bitmapToBytes(firstImage), bitmapToBytes(secondImage), dateTime, prefs.getString("district_name", ""), prefs.getString("district_id", ""), prefs.getString("road_id_value", ""), prefs.getString("road_length_value", ""), prefs.getString("state_name", ""), prefs.getString("state_id", ""), "Mandatory", "0", "0", "0", prefs.getString("schIDs", ""), prefs.getString("MTN_type", ""), gpsFlag);

                    showDraftSavedDialog("Data saved in draft mode successfully.");


                }
            } else {
                appUtils.showUserTypeAlert("Please Select Overall Grading.");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Encodes a bitmap as PNG. PNG is lossless, so the quality value of 100 has no effect, and the
     * output can be several times larger than the camera's JPEG. The result is used for the
     * database blobs, the Base64 image fields of the upload and the size limit in
     * processAndShowImages. A null bitmap throws.
     */
    public byte[] bitmapToBytes(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Reads the system automatic date/time setting and throws SettingNotFoundException if it is
     * missing. When it is 1 nothing visible happens. Otherwise it shows a non-cancellable dialog
     * whose only button opens the date settings screen. Because onResume calls this too, the check
     * runs again when the user returns from settings.
     */
    public void checkAutoTime() throws Settings.SettingNotFoundException {
        int autoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME);

        if (autoTime == 1) {
            Calendar cal = Calendar.getInstance();
            Date time = cal.getTime();
            String currentDateTimeString = String.valueOf(time);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Routine_Inspection_Pre_Three.this);
            builder.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent settings_intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivityForResult(settings_intent, 0);

                        }
                    });
            AlertDialog alert = builder.create();

            alert.show();

        }
    }

    /**
     * The OK handler acts only on the exact password-changed text, compared ignoring case. It then
     * clears this screen's preferences, the AppUtils and dataStore preferences and the local
     * tables, runs logout, closes every activity in the task and opens SSoLoginActivity. Any other
     * message just closes the dialog.
     */
    public void showSessionDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (message != null) {
                            if (message.equalsIgnoreCase("You have changed your password.  Please login again.")) {
                                // prefs is fetched again by package name before being cleared, so
                                // the file cleared is the same one onCreate read.
                                prefs = getSharedPreferences(getPackageName(), 0);
                                prefs.edit().clear().apply();
                                appUtils.getAppPrefs().edit().clear().apply();
                                database.clearAllTables();
                                dataStore.getUserPrefs().edit().clear().apply();
                                dataStore.getAppPrefs().edit().clear().apply();
                                // A failure in logout is only printed, so the move to the login
                                // screen still happens.
                                try {
                                    logout();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finishAffinity();
                                startActivity(new Intent(Routine_Inspection_Pre_Three.this, SSoLoginActivity.class));
                                finish();
                            }

                        }
                    }
                })

                .setIcon(R.drawable.information).show();
    }

    /**
     * Rebuilds a file URI for the first photo from the path saved by createFirstImageFile. The
     * path is split at "Pictures/" and the second part is kept. For example,
     * /x/files/Pictures/p123.jpg gives p123.jpg, which is joined to firstImageDir. The path must
     * therefore contain "Pictures/", as the app-specific Pictures directory does. Uri.fromFile
     * returns a Uri for any file, so whenever a path exists control goes on to
     * processAndShowImages.
     */
    public void handleFirstImageResult() {
        String path = firstImagePath;
        String message;
        if (path != null) {
            String[] parts = path.split("Pictures/");
            String basePath = parts[0];
            String fileName = parts[1];
            if ((firstImageUri = Uri.fromFile(new File(firstImageDir, DialogStyler.concat("/", fileName)))) != null) {
                processAndShowImages();
                return;
            }
            message = "There is some techincal issue...MAE45 !";
        } else {
            message = "There is some techincal issue......MAE46 !";
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Same as handleFirstImageResult for the second slot, using secondImagePath and
     * secondImageDir. processAndShowImages still chooses the slot from firstImageDone, not from
     * which handler called it.
     */
    public void handleSecondImageResult() {
        String path = secondImagePath;
        String message;
        if (path != null) {
            String[] parts = path.split("Pictures/");
            String basePath = parts[0];
            String fileName = parts[1];
            if ((secondImageUri = Uri.fromFile(new File(secondImageDir, DialogStyler.concat("/", fileName)))) != null) {
                processAndShowImages();
                return;
            }
            message = "There is some techincal issue...MAE43 !";
        } else {
            message = "There is some techincal issue...MAE44 !";
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks the fused location provider for one high-accuracy fix. The result arrives later on the
     * main thread and is tied to the given activity. If neither fine nor coarse location is
     * granted, it shows the location settings dialog instead of asking for permission. A null
     * location leaves the coordinates, dateTime and indicator unchanged.
     */
    public void fetchLocation(Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            showLocationSettingsDialog();
        } else {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            CancellationTokenSource cts = new CancellationTokenSource();
            fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cts.getToken())
                    .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                // Converting through ZonedDateTime and Instant gives the current
                                // moment. This date is used only when the device's offset differs
                                // from +0530.
                                ZoneId zoneId = ZoneId.of("Asia/Kolkata");
                                ZonedDateTime zonedDateTime = ZonedDateTime.now(zoneId);
                                Instant instant = zonedDateTime.toInstant();
                                Date date = Date.from(instant);
                                imageLongitude = 0.0;
                                imageLatitude = 0.0;
                                // Both coordinates come from the same fix. They were zeroed first
                                // so that a fix missing either value shows as no position.
                                imageLongitude = location.getLongitude();
                                imageLatitude = location.getLatitude();
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                Date resultDate = new Date(location.getTime());
                                // dateTime is first the fix's own time, formatted in the device's
                                // default time zone.
                                dateTime = format.format(resultDate);
                                inspectionDateEdit.setText(dateTime);
                                // Pattern "Z" gives the device's offset at the fix time, such as
                                // +0530 or +0000.
                                Format f = new SimpleDateFormat("Z");
                                timeZoneOffset = f.format(location.getTime());
                                // If the device is not at +0530, the timestamp becomes the current
                                // moment formatted in the Asia/Kolkata zone. For example, a device
                                // at +0000 whose clock reads 06:00 produces 11:30. Note that this
                                // uses the current time, not the fix's time.
                                if (timeZoneOffset != null && !timeZoneOffset.equalsIgnoreCase("+0530")) {
                                    format.setTimeZone(TimeZone.getTimeZone(zoneId));
                                    dateTime = format.format(date);
                                }
                                inspectionDateEdit.setText(dateTime);
                                // The indicator turns red only when both coordinates are exactly
                                // 0.0. Any other fix turns it green.
                                if (imageLongitude == 0.0 && imageLatitude == 0.0) {
                                    gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
                                } else {
                                    gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows a bitmap in a full-screen, non-cancellable dialog with a zoomable image view. Only its
     * Close button dismisses it. The caption shows the dateTime field as it is when the dialog
     * opens. Both preview images use this viewer.
     */
    public void captureFirstImageRequest(Bitmap bitmap, final String message) {
        final Dialog dialog = new Dialog(Routine_Inspection_Pre_Three.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.post_activity_fullscreen_view);
        Button btnClose = (Button) dialog.findViewById(R.id.btnIvClose);
        AppCompatImageView backgroundImage = (TouchImageView) dialog.findViewById(R.id.full_image);
        TextView imageText = (MyTextView) dialog.findViewById(R.id.img_txt);
        backgroundImage.setImageBitmap(bitmap);

        imageText.setText(dateTime);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        showExitConfirmation("Unsaved data will be lost, Do you want to continue ?");
    }

    /**
     * Sets up the screen in a fixed order. Helpers and the database come before gpsFlag is read.
     * updateTimestamp gives dateTime a value so photos can be processed before any fix. A location
     * fix is requested only if fine location is already granted. The road values used in the photo
     * stamp are cached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_emarg_routine_inspection_three);
        try {
            // A missing auto-time setting is only printed, and setup goes on.
            checkAutoTime();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        appUtils = new AppUtils(this);
        dataStore = new AppSessionStore(this);
        connectivityChecker = new ConnectivityChecker(this);
        permissionManager = new GpsPermissionHelper(this);
        try {
            database = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        prefs = getSharedPreferences(getPackageName(), 0);
        saveButton = (MyButton) findViewById(R.id.save_final_copy_button);
        satisfactoryGroup = (RadioGroup) findViewById(R.id.satisfactory_radiogrp);
        gpsIndicator = (MyTextView) findViewById(R.id.gpsIndicator);
        gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        satisfactoryRadio = (MyRadioButton) findViewById(R.id.satisfactory);
        unsatisfactoryRadio = (MyRadioButton) findViewById(R.id.unsatisfactory);
        sriRadio = (MyRadioButton) findViewById(R.id.sri);
        backButton = (ImageView) findViewById(R.id.back);
        overallRemarkEdit = (EditText) findViewById(R.id.overall_remark_edittext);
        constraintsEdit = (EditText) findViewById(R.id.constraints_edittext);
        inspectionDateEdit = (EditText) findViewById(R.id.inspectiondate_edit_text);
        // The inspection date can't be typed or tapped. fetchLocation and clearForm are the only
        // places that change it.
        inspectionDateEdit.setFocusable(false);
        inspectionDateEdit.setClickable(false);
        // Long presses are turned off here and also consumed by the listeners below (returning
        // true), so the text selection and paste menu does not open on these fields.
        overallRemarkEdit.setLongClickable(false);
        constraintsEdit.setLongClickable(false);
        resetButton = (ImageView) findViewById(R.id.reset);
        // Both free-text fields share textFilter, so they accept the same limited character set.
        overallRemarkEdit.setFilters(new InputFilter[]{textFilter});
        constraintsEdit.setFilters(new InputFilter[]{textFilter});
        // The flag is looked up by the road_id_value preference, and everything gated on gpsFlag
        // depends on it.
        gpsFlag = database.getGpsFlagByRoad(prefs.getString("road_id_value", ""));
        updateTimestamp();
        // The indicator reflects only whether the GPS provider is switched on. It can be green
        // before any fix exists; fetchLocation sets it again when a fix arrives.
        if (!isGpsEnabled()) {
            // Display dialog box
            showLocationSettingsDialog();
            gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        } else {
            gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
        }
        //  set LongClickListener on the EditText
        overallRemarkEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        constraintsEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The view with id clear_one1 clears the second photo and clear_one2 clears the first. The
        // first and second preview and camera views map to ids ending in 1 and 2 respectively.
        clearSecondImageButton = (MyTextView) findViewById(R.id.clear_one1 );
        clearFirstImageButton = (MyTextView) findViewById(R.id.clear_one2);
        secondImageCaption = (MyTextView) findViewById(R.id.img_txt_two);
        firstImageCaption = (MyTextView) findViewById(R.id.img_txt_one);
        firstCameraButton = (ImageView) findViewById(R.id.camera_imageview1);
        secondCameraButton = (ImageView) findViewById(R.id.camera_imageview2);
        firstPreviewImage = (ImageView) findViewById(R.id.preview_imageview1);
        secondPreviewImage = (ImageView) findViewById(R.id.preview_imageview2);
        // When fine location is not yet granted, the helper requests it and no fix is started
        // here. A fix is then requested only by a later camera button tap.
        if (!permissionManager.hasFineLocationPermission()) {
            permissionManager.requestFineLocationPermission();
        } else {
            if (!permissionManager.hasFineLocationPermission()) {
                permissionManager.requestFineLocationPermission();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation(getApplicationContext(), this);
                }
            }
        }

        // Maps the checked button to the grading code: satisfactory gives "1", unsatisfactory "2",
        // the third button "3". clearCheck in clearForm leads to "".
        satisfactoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String s = "";

                if (satisfactoryRadio.isChecked()) {
                    s = "1";

                } else if (unsatisfactoryRadio.isChecked()) {
                    s = "2";

                } else if (sriRadio.isChecked()) {
                    s = "3";
                } else {
                    s = "";

                }
                overallGrading = s;

            }
        });
        // Without a camera only a toast is shown. The camera buttons stay active.
        if (!hasCamera()) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
        }

        // Needs the GPS provider switched on. It asks for a new fix, but that fix arrives later,
        // so the coordinates copied below come from the last completed fix. The first photo can be
        // taken only once until it is cleared.
        firstCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGpsEnabled()) {
                    // Display dialog box
                    showLocationSettingsDialog();

                } else {
                    if (ContextCompat.checkSelfPermission(Routine_Inspection_Pre_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fetchLocation(getApplicationContext(), Routine_Inspection_Pre_Three.this);
                    }


                    if (firstImage == null) {
                        firstImageLatitude = imageLatitude;
                        firstImageLongitude = imageLongitude;
                        // When either coordinate is 0.0, gpsFlag 0 still lets the capture go ahead
                        // and gpsFlag 1 blocks it. Any other flag value falls to the last branch
                        // and also captures.
                        if ((firstImageLatitude == 0.0 || firstImageLongitude == 0.0) && gpsFlag == 0) {
                            captureFirstImage();
                        } else if ((firstImageLatitude == 0.0 || firstImageLongitude == 0.0) && gpsFlag == 1) {
                            appUtils.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                            return;
                        } else {
                            captureFirstImage();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "You already captured first image", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        // Same steps as the first camera button. The second photo can be taken only after the
        // first exists and while the second slot is empty. A press before the first photo just
        // asks for it.
        secondCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGpsEnabled()) {
                    // Display dialog box
                    showLocationSettingsDialog();

                } else {
                    if (ContextCompat.checkSelfPermission(Routine_Inspection_Pre_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fetchLocation(getApplicationContext(), Routine_Inspection_Pre_Three.this);
                    }
                    if (secondImage == null && firstImage != null) {
                        secondImageLatitude = imageLatitude;
                        secondImageLongitude = imageLongitude;
                        if ((secondImageLatitude == 0.0 || secondImageLongitude == 0.0) && gpsFlag == 0) {
                            captureSecondImage();
                        } else if ((secondImageLatitude == 0.0 || secondImageLongitude == 0.0) && gpsFlag == 1) {
                            appUtils.showUserTypeAlert( "GPS signal strength is poor.  So can't proceed.");
                            return;
                        } else {
                            // A non-zero coordinate pair turns the indicator green before the
                            // capture, whatever the last fetchLocation result showed.
                            gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                            captureSecondImage();
                        }

                    } else if (secondImage != null) {
                        Toast.makeText(getApplicationContext(), "You already captured second image", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Toast.makeText(getApplicationContext(), "Please capture first image", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
            }
        });
        // The auto-time check runs first, but its dialog doesn't stop the save. Save is disabled
        // before validation so a second tap can't start a duplicate upload or insert. Every
        // failure and cancel path re-enables it. finalDraft "2" goes into the record and the
        // upload.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    checkAutoTime();
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                saveButton.setEnabled(false);
                finalDraft = "2";
                validateForSave();


            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirmation("Unsaved data will be lost, Do you want to continue ?");
            }
        });

        // Opens the full-screen viewer for whatever bitmap the first preview shows. If the
        // drawable is not a BitmapDrawable, the ClassCastException is caught and nothing opens.
        firstPreviewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    BitmapDrawable drawable = (BitmapDrawable) firstPreviewImage.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null) {
                        captureFirstImageRequest(bitmap, firstImageCaption.getText().toString().trim());

                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });

        // The second preview uses the same viewer. Only the source preview and caption differ.
        secondPreviewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    BitmapDrawable drawable = (BitmapDrawable) secondPreviewImage.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null) {
                        captureFirstImageRequest(bitmap, secondImageCaption.getText().toString().trim());

                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });

        clearFirstImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFirstImage();
            }
        });

        clearSecondImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSecondImage();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetConfirmation("Do you want to reset current page data ?");

            }
        });

        // These preference values are read once here. processAndShowImages uses them for the
        // stamp, so it must run after onCreate. Later changes to these preferences do not reach
        // the stamp.
        packageNo = prefs.getString("package_no_value", "");
        roadName = prefs.getString("road_name_value", "");
        roadKm = prefs.getString("road_km", "");
        roadChainage = prefs.getString("road_chainage", "");
        roadLength = prefs.getString("road_length_value", "");

    }

    /**
     * Puts the saved capture URI back into a slot. A new instance starts with firstImageDone
     * false, so the restored URI goes into firstImageUri.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
        Uri fileUri = savedInstanceState.getParcelable("file_uri");
        if (!firstImageDone) {
            firstImageUri = fileUri;
        } else {
            secondImageUri = fileUri;
        }
    }

    /**
     * Checking again on every resume catches the auto-time setting being turned off while the app
     * was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            checkAutoTime();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the URI of the slot currently being filled. It is the first slot until the first photo
     * is done, then the second.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Uri tempUri;
        if (!firstImageDone) {
            tempUri = firstImageUri;
        } else {
            tempUri = secondImageUri;
        }

        savedInstanceState.putParcelable("file_uri", tempUri);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stopping the queue halts its dispatcher threads, so queued requests are not processed after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Uses a separate AppDatabaseHelper instance from the database field and deletes all of its
     * tables. It is called only on the password-changed path of showSessionDialog.
     */
    public void logout() {
        AppDatabaseHelper appDb = new AppDatabaseHelper(this);
        appDb.deleteAllTablesFull();
    }

    /**
     * Reads the whole stream into memory to count its bytes, then floors the count to kilobytes.
     * For example, 1,500 bytes gives 1 and 1,023 bytes gives 0. openInputStream throws
     * FileNotFoundException, an IOException, when the file is missing, and the stream is closed in
     * the finally block even if a read fails.
     */
    public long getFileSizeKb(Uri uri) throws IOException {
        InputStream inputStream = this.getContentResolver().openInputStream(uri);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }

        int fileSizeInBytes = byteBuffer.toByteArray().length;

        long fileSizeInKB = byteBuffer.toByteArray().length / 1024;

        long fileSizeInMB = (fileSizeInKB / 1024) / 1024;

        return fileSizeInKB;
    }

    /**
     * Asks for write storage permission only when it is not granted, using request code 1. The
     * request runs asynchronously, so the caller goes on before the user answers.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Checks only the GPS provider. A device with location on but GPS off counts as disabled, and
     * the camera buttons then show the location settings dialog.
     */
    private boolean isGpsEnabled() {
        Context context = getApplicationContext();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        String message = String.valueOf(isGpsEnabled);

        return isGpsEnabled;
    }

    /**
     * Resets the grading, the text fields and both photos. Clearing the inspection date makes
     * validation report poor GPS until the next fix fills it again. dateTime and the stored
     * coordinates are left as they are.
     */
    public void clearForm() {
        try {
            overallRemarkEdit.setText("");
            satisfactoryGroup.clearCheck();
            overallGrading = "";
            constraintsEdit.setText("");
            inspectionDateEdit.setText("");
            clearFirstImage();
            clearSecondImage();

        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Frees the first bitmap and shows the placeholder, so the next processed photo fills the
     * first slot. With no photo, recycle throws a NullPointerException that the catch turns into a
     * no-op. The caption and the first photo's coordinates are left as they are.
     */
    public void clearFirstImage() {
        try {
            firstImage.recycle();
            firstImage = null;
            firstImageDone = false;
            firstPreviewImage.setImageResource(R.drawable.gallery);
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Mirror of clearFirstImage. If only the first photo exists, clearing the second does nothing.
     */
    public void clearSecondImage() {
        try {
            secondImage.recycle();
            secondImage = null;
            secondImageDone = false;
            secondPreviewImage.setImageResource(R.drawable.gallery);
        } catch (Exception e) {
            e.getMessage();

        }
    }


    public Uri createImageUri(int i) {
        requestStoragePermission();
        File imageFile = createImageFile(1);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * On Android 13 and later, only request codes 1 and 2 are handled, and resultCode is not
     * checked. The captured file's size in processAndShowImages then decides whether the photo is
     * accepted. Below 13, permissions are checked again, and only a CAMERA_REQUEST_CODE result is
     * processed, with separate toasts for cancel and failure.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Handle for Android 13 and above
            if (requestCode == 1) {
                if (firstImageUri != null) {
                    handleFirstImageResult();
                }
            } else if (requestCode == 2) {
                if (secondImageUri != null) {
                    handleSecondImageResult();
                }
            }
        } else {
            if (!permissionManager.hasCameraPermission()) {
                permissionManager.requestCameraPermission();
            } else {
                if (!permissionManager.hasStoragePermission()) {
                    permissionManager.requestStoragePermission();
                } else {
                    if (requestCode == CAMERA_REQUEST_CODE) {
                        if (resultCode == Activity.RESULT_OK) {
                            processAndShowImages();
                        } else if (resultCode == Activity.RESULT_CANCELED) {
                            Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the target File under the public Pictures directory in a subfolder named by
     * AppUtils.logTag, creating the folder if needed. It returns null if mkdirs fails or for any
     * type other than 1. Names carry the timestamp to the second, such as
     * IMG_<yyyyMMdd_HHmmss>.jpg, so two captures in the same second share a name.
     */
    private static File createImageFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.logTag);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs())
                return null;
        }
        // Create a media file name
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
        File mediaFile = null;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }
        return mediaFile;
    }

    /**
     * Decodes the captured file into the slot chosen by firstImageDone, stamps the road text and
     * timestamp on it, and shows it in the preview. The file size in KB picks the decoder. Over
     * 1024 goes to CapturedImageDecoder, 257 to 1023 goes to BitmapFactory at half size, and any
     * other size falls through to the retake dialog. A 300 KB file takes the second branch, while
     * exactly 1024 or 0 KB asks for a retake.
     */
    private void processAndShowImages() {

        if (dateTime != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves each dimension. A 4000x3000 photo decodes to 2000x1500, a
            // quarter of the pixels. inMutable asks for a bitmap that can be drawn on.
            options.inSampleSize = 2;
            options.inMutable = true;
            if (!firstImageDone) {
                long filesizeFirstImage = 0L;
                try {
                    filesizeFirstImage = getFileSizeKb(firstImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (filesizeFirstImage > 0L) {
                    if (filesizeFirstImage > 1024L) {
                        CapturedImageDecoder imageDecoder = new CapturedImageDecoder();
                        ImageResult imageResult = new ImageResult();
                        imageResult = imageDecoder.decode(firstImageUri, getApplicationContext());
                        firstImage = imageResult.getBitmap();
                        firstImageOrientation = imageResult.getRotation();
                        // The limit is on the PNG bytes, divided by 1024 to give KB, not on the
                        // original JPEG. For example, 2,000,000 PNG bytes gives 1953, which
                        // exceeds 1024 and asks for a retake.
                        long bytes = bitmapToBytes(firstImage).length;
                        long mb = bytes / 1024;
                        if (mb > 1024L) {
                            appUtils.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            return;
                        }
                        // Canvas needs a mutable bitmap, so the decoded image is copied to a
                        // mutable ARGB_8888 bitmap before any drawing.
                        firstImage = firstImage.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(firstImage);
                        int imageWidth = canvas.getWidth();
                        int imageHeight = canvas.getHeight();
                        // Determine text size for vertical padding
                        float textSize = (float) imageHeight * 0.018f;
                        // Line spacing is 1.6 times the text size. For a 3000-pixel-tall image,
                        // textSize is 54, the first baseline is at 74 and each later line is 86.4
                        // pixels lower.
                        float textHeight = textSize * 1.6f;
                        // The font is loaded from assets each time a photo is stamped. If the
                        // asset is missing, createFromAsset throws.
                        Typeface typeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, typeface,  textSize, Color.YELLOW);
                        // The footer paint is built from the yellow header paint, then set to
                        // white and left-aligned for the date.
                        Paint bitmapPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, typeface,  textSize);
                        bitmapPaint.setColor(Color.WHITE);
                        bitmapPaint.setTextAlign(Paint.Align.LEFT);
                        // Draw road information on the image
                        int textX = 10;
                        float textY = textSize + 20;
                        // road_km must parse as a number. It is truncated toward zero, so "12.7"
                        // gives 12, and that whole value is passed to DialogStyler.appendKm along
                        // with dataStore.
                        int ret = (int) Float.parseFloat(roadKm);
                        StringBuilder metadata = new StringBuilder("Routine Inspection at ");
                        metadata.append(roadChainage).append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(dataStore, ret, metadata, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(metadata, roadLength, "KM"), textX, textY, textPaint);
                        String currentLineRoad = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        // The usable width leaves a 10-pixel margin on each side, matching the x
                        // position of 10.
                        float maximumWidth = imageWidth - 20;
                        float textWidth = textPaint.measureText(currentLineRoad);
                        if (textWidth <= maximumWidth) {
                            // Text fits within one line
                            textY += textHeight;
                            canvas.drawText(currentLineRoad, textX, textY, textPaint);
                        } else {
                            // Text needs to wrap to multiple lines
                            String[] words = currentLineRoad.split(" ");
                            StringBuilder lineBuilder = new StringBuilder();
                            textY += textHeight;
                            for (String word : words) {
                                textWidth = DialogHelper.measureJoined(DialogStyler.copyOf(lineBuilder), lineBuilder.length() > 0 ? " " : "", word, textPaint);

                                if (textWidth > maximumWidth) {
                                    canvas.drawText(lineBuilder.toString(), textX, textY, textPaint);
                                    lineBuilder = new StringBuilder(word);
                                    textY += textHeight;
                                } else {
                                    if (lineBuilder.length() > 0) {
                                        lineBuilder.append(" ");
                                    }
                                    lineBuilder.append(word);
                                }
                            }
                            // The words still in the builder after the loop make up the last line,
                            // which has not been drawn yet.
                            if (lineBuilder.length() > 0) {
                                currentLineRoad = lineBuilder.toString();
                                canvas.drawText(currentLineRoad, textX, textY, textPaint);
                            }
                        }
                        // Draw date at bottom left and source at bottom right
                        int bottomRightTextX = imageWidth - 10;
                        int bottomRightTextY = imageHeight - 10;
                        canvas.drawText("Date & Time: " + dateTime, 10, bottomRightTextY, bitmapPaint);
                        bitmapPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText("Source: eMARG-Post", bottomRightTextX, bottomRightTextY, bitmapPaint);
                        // Show the stamped image in the preview
                        firstPreviewImage.setImageBitmap(firstImage);
                        // Marking the slot done sends the next processed photo to the second slot
                        // and makes the next saved instance state store the second URI.
                        firstImageDone = true;
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        dateFormat.format(date);
                        // The caption takes the same dateTime that was drawn on the photo.
                        firstImageCaption.setText(dateTime);
                        return;
                    } else if (filesizeFirstImage < 1024L && filesizeFirstImage > 256L) {
                        firstImage = BitmapFactory.decodeFile(firstImageUri.getPath(), options);
                        firstImage = firstImage.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(firstImage);
                        int imageWidth = canvas.getWidth();
                        int imageHeight = canvas.getHeight();
                        // Determine text size for vertical padding
                        float textSize = (float) imageHeight * 0.018f;
                        float textHeight = textSize * 1.6f;
                        Typeface typeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, typeface,  textSize, Color.YELLOW);
                        Paint bitmapPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, typeface,  textSize);
                        bitmapPaint.setColor(Color.WHITE);
                        bitmapPaint.setTextAlign(Paint.Align.LEFT);
                        // Draw road information on the image
                        int textX = 10;
                        float textY = textSize + 20;
                        // Same stamping as the large-file branch. Only the decoding differs, and
                        // this branch skips the PNG size check and the rotation read.
                        int ret = (int) Float.parseFloat(roadKm);
                        StringBuilder metadata = new StringBuilder("Routine Inspection at ");
                        metadata.append(roadChainage).append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(dataStore, ret, metadata, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(metadata, roadLength, "KM"), textX, textY, textPaint);
                        String currentLineRoad = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        float maximumWidth = imageWidth - 20;
                        float textWidth = textPaint.measureText(currentLineRoad);
                        if (textWidth <= maximumWidth) {
                            // Text fits within one line
                            textY += textHeight;
                            canvas.drawText(currentLineRoad, textX, textY, textPaint);
                        } else {
                            // Text needs to wrap to multiple lines
                            String[] words = currentLineRoad.split(" ");
                            StringBuilder lineBuilder = new StringBuilder();
                            textY += textHeight;
                            for (String word : words) {
                                textWidth = DialogHelper.measureJoined(DialogStyler.copyOf(lineBuilder), lineBuilder.length() > 0 ? " " : "", word, textPaint);
                                if (textWidth > maximumWidth) {
                                    canvas.drawText(lineBuilder.toString(), textX, textY, textPaint);
                                    lineBuilder = new StringBuilder(word);
                                    textY += textHeight;
                                } else {
                                    if (lineBuilder.length() > 0) {
                                        lineBuilder.append(" ");
                                    }
                                    lineBuilder.append(word);
                                }
                            }
                            if (lineBuilder.length() > 0) {
                                currentLineRoad = lineBuilder.toString();
                                canvas.drawText(currentLineRoad, textX, textY, textPaint);
                            }
                        }
                        // Draw date at bottom left and source at bottom right
                        int bottomRightTextX = imageWidth - 10;
                        int bottomRightTextY = imageHeight - 10;
                        canvas.drawText("Date & Time: " + dateTime, 10, bottomRightTextY, bitmapPaint);
                        bitmapPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText("Source: eMARG-Post", bottomRightTextX, bottomRightTextY, bitmapPaint);
                        // Show the stamped image in the preview
                        firstPreviewImage.setImageBitmap(firstImage);
                        firstImageDone = true;
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        dateFormat.format(date);
                        firstImageCaption.setText(dateTime);
                        return;
                    }
                }
            } else {
                // Reached once firstImageDone is true. The second slot is filled only after the
                // first has been processed.
                long filesizeSecondImage = 0L;
                try {
                    filesizeSecondImage = getFileSizeKb(secondImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (filesizeSecondImage > 0L) {
                    // Same decode, size limit and stamping as the first slot's large-file branch,
                    // writing secondImage, secondImageOrientation and the second preview instead.
                    if (filesizeSecondImage > 1024L) {
                        CapturedImageDecoder imageDecoder = new CapturedImageDecoder();
                        ImageResult imageResult = new ImageResult();
                        imageResult = imageDecoder.decode(secondImageUri, getApplicationContext());
                        secondImage = imageResult.getBitmap();
                        secondImageOrientation = imageResult.getRotation();
                        long bytes = bitmapToBytes(secondImage).length;
                        long mb = bytes / 1024;
                        if (mb > 1024L) {
                            appUtils.showInfoDialog( "Please Retake/Recapture a Good Quality photo...!!!");
                            return;
                        }
                        secondImage = secondImage.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(secondImage);
                        int imageWidth = canvas.getWidth();
                        int imageHeight = canvas.getHeight();
                        // Determine text size for vertical padding
                        float textSize = (float) imageHeight * 0.018f;
                        float textHeight = textSize * 1.6f;
                        Typeface typeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, typeface,  textSize, Color.YELLOW);
                        Paint bitmapPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, typeface,  textSize);
                        bitmapPaint.setColor(Color.WHITE);
                        bitmapPaint.setTextAlign(Paint.Align.LEFT);
                        // Draw road information on the image
                        int textX = 10;
                        float textY = textSize + 20;
                        // The same numeric road_km precondition applies here; the first stamp line
                        // is built as in the first slot.
                        int ret = (int) Float.parseFloat(roadKm);
                        StringBuilder metadata = new StringBuilder("Routine Inspection at ");
                        metadata.append(roadChainage).append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(dataStore, ret, metadata, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(metadata, roadLength, "KM"), textX, textY, textPaint);
                        String currentLineRoad = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        float maximumWidth = imageWidth - 20;
                        float textWidth = textPaint.measureText(currentLineRoad);
                        if (textWidth <= maximumWidth) {
                            // Text fits within one line
                            textY += textHeight;
                            canvas.drawText(currentLineRoad, textX, textY, textPaint);
                        } else {
                            // Text needs to wrap to multiple lines
                            String[] words = currentLineRoad.split(" ");
                            StringBuilder lineBuilder = new StringBuilder();
                            textY += textHeight;
                            for (String word : words) {
                                textWidth = DialogHelper.measureJoined(DialogStyler.copyOf(lineBuilder), lineBuilder.length() > 0 ? " " : "", word, textPaint);
                                if (textWidth > maximumWidth) {
                                    canvas.drawText(lineBuilder.toString(), textX, textY, textPaint);
                                    lineBuilder = new StringBuilder(word);
                                    textY += textHeight;
                                } else {
                                    if (lineBuilder.length() > 0) {
                                        lineBuilder.append(" ");
                                    }
                                    lineBuilder.append(word);
                                }
                            }
                            if (lineBuilder.length() > 0) {
                                currentLineRoad = lineBuilder.toString();
                                canvas.drawText(currentLineRoad, textX, textY, textPaint);
                            }
                        }
                        // Draw date at bottom left and source at bottom right
                        int bottomRightTextX = imageWidth - 10;
                        int bottomRightTextY = imageHeight - 10;
                        canvas.drawText("Date & Time: " + dateTime, 10, bottomRightTextY, bitmapPaint);
                        bitmapPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText("Source: eMARG-Post", bottomRightTextX, bottomRightTextY, bitmapPaint);
                        // Show the stamped image in the preview
                        secondPreviewImage.setImageBitmap(secondImage);
                        // secondImageDone is what the pre-13 capture path checks before attaching
                        // an output file for the second slot.
                        secondImageDone = true;
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        dateFormat.format(date);
                        secondImageCaption.setText(dateTime);
                        return;
                    } else if (filesizeSecondImage < 1024L && filesizeSecondImage > 256L) {
                        secondImage = BitmapFactory.decodeFile(secondImageUri.getPath(), options);
                        secondImage = secondImage.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(secondImage);
                        int imageWidth = canvas.getWidth();
                        int imageHeight = canvas.getHeight();
                        // Determine text size for vertical padding
                        float textSize = (float) imageHeight * 0.018f;
                        float textHeight = textSize * 1.6f;
                        Typeface typeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, typeface,  textSize, Color.YELLOW);
                        Paint bitmapPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, typeface,  textSize);
                        bitmapPaint.setColor(Color.WHITE);
                        bitmapPaint.setTextAlign(Paint.Align.LEFT);
                        // Draw road information on the image
                        int textX = 10;
                        float textY = textSize + 20;
                        // The same numeric road_km precondition and first stamp line as above.
                        int ret = (int) Float.parseFloat(roadKm);
                        StringBuilder metadata = new StringBuilder("Routine Inspection at ");
                        metadata.append(roadChainage).append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(dataStore, ret, metadata, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(metadata, roadLength, "KM"), textX, textY, textPaint);
                        String currentLineRoad = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        float maximumWidth = imageWidth - 20;
                        float textWidth = textPaint.measureText(currentLineRoad);
                        if (textWidth <= maximumWidth) {
                            // Text fits within one line
                            textY += textHeight;
                            canvas.drawText(currentLineRoad, textX, textY, textPaint);
                        } else {
                            // Text needs to wrap to multiple lines
                            String[] words = currentLineRoad.split(" ");
                            StringBuilder lineBuilder = new StringBuilder();
                            textY += textHeight;
                            for (String word : words) {
                                textWidth = DialogHelper.measureJoined(DialogStyler.copyOf(lineBuilder), lineBuilder.length() > 0 ? " " : "", word, textPaint);
                                if (textWidth > maximumWidth) {
                                    canvas.drawText(lineBuilder.toString(), textX, textY, textPaint);
                                    lineBuilder = new StringBuilder(word);
                                    textY += textHeight;
                                } else {
                                    if (lineBuilder.length() > 0) {
                                        lineBuilder.append(" ");
                                    }
                                    lineBuilder.append(word);
                                }
                            }
                            if (lineBuilder.length() > 0) {
                                currentLineRoad = lineBuilder.toString();
                                canvas.drawText(currentLineRoad, textX, textY, textPaint);
                            }
                        }
                        // Draw date at bottom left and source at bottom right
                        int bottomRightTextX = imageWidth - 10;
                        int bottomRightTextY = imageHeight - 10;
                        canvas.drawText("Date & Time: " + dateTime, 10, bottomRightTextY, bitmapPaint);
                        bitmapPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText("Source: eMARG-Post", bottomRightTextX, bottomRightTextY, bitmapPaint);
                        // Show the stamped image in the preview
                        secondPreviewImage.setImageBitmap(secondImage);
                        // Completing this branch fills both slots. Later photos are ignored until
                        // a slot is cleared, because the camera buttons refuse to capture into
                        // filled slots.
                        secondImageDone = true;
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        dateFormat.format(date);
                        secondImageCaption.setText(dateTime);
                        return;
                    }
                }
            }
            // Reached when neither size branch ran: sizes of 0, 1 to 256, or exactly 1024 KB, for
            // either slot.
            appUtils.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");

        } else {
            // dateTime is null only if no timestamp was ever set. onCreate's updateTimestamp
            // normally prevents this.
            appUtils.showUserTypeAlert( "GPS signal strength is poor.  So can't proceed.");
        }
    }

    /**
     * Gives dateTime a value in the same dd-MM-yyyy HH:mm:ss pattern that fetchLocation uses, so
     * photos can be processed before any location fix arrives.
     */
    private void updateTimestamp() {
        // Get current date and time
        ZoneId zoneId = ZoneId.of("Asia/Kolkata");
        ZonedDateTime zonedDateTime = ZonedDateTime.now(zoneId);
        Instant instant = zonedDateTime.toInstant();
        Date date = Date.from(instant);
        dateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date);
    }

    /**
     * Shows a number as the whole message of a non-cancellable dialog whose only button closes it.
     */
    private void showNumberDialog(long value) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirmation box !");
        alertDialog.setMessage("" + value);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Checks the FEATURE_CAMERA system feature. onCreate uses it only to show a warning toast.
     */
    private boolean hasCamera() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Yes opens the system location settings. Returning from there does not start a fix by itself;
     * the next camera button press does. No cancels the dialog.
     */
    private void showLocationSettingsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Location seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a server message. OK reopens Routine_Inspection_Pre_One with the same extras as after
     * a local save. It is reached only for responses whose status is true.
     */
    private void showInfoDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        android.app.AlertDialog.Builder dialordbox = DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information);
        dialordbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialord, int which) {
                dialord.dismiss();
                Intent intent_delete = new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_One.class);
                intent_delete.putExtra("startbit", "1");
                intent_delete.putExtra("state_id", prefs.getString("state_id", ""));
                intent_delete.putExtra("district_id", prefs.getString("district_id", ""));
                intent_delete.putExtra("package_id", prefs.getString("package_no_value", ""));
                intent_delete.putExtra("road_id", prefs.getString("road_id_value", ""));
                startActivity(intent_delete);
                finish();
            }

        });
        AlertDialog alert = dialordbox.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }


    /**
     * Uploads the inspection in one POST. The progress dialog cannot be dismissed by the user, and
     * the response and error handlers close it. Every field goes into a JSON object, which is
     * turned into a string, wrapped with Base64Cipher.encode and sent as the body. A failure while
     * building the request is caught at the end, which closes the dialog, re-enables Save and
     * shows a toast.
     */
    public void uploadInspection(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            // The queue is created once and kept for later uploads. onDestroy stops it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            RequestQueue mRequestQueue = requestQueue;
            JSONObject jsonObject = new JSONObject();
            String from = prefs.getString("from_value", "");
            String to = prefs.getString("to_value", "");

            jsonObject.put("Inspection_type", prefs.getString("pre_post",""));
            jsonObject.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
            jsonObject.put("Package_Number", prefs.getString("package_no_value", ""));
            // The Road_Name key carries the road id preference, not the road name.
            jsonObject.put("Road_Name", prefs.getString("road_id_value", ""));
            jsonObject.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
            // Uppercase From and To are parsed to double and back, so "5" is sent as "5.0". An
            // empty or non-numeric value throws NumberFormatException, which the outer catch turns
            // into the MAE47 toast. Lowercase from and to carry the raw strings.
            jsonObject.put("From", Double.parseDouble(prefs.getString("from_value", "")) + "");
            jsonObject.put("To", Double.parseDouble(prefs.getString("to_value", "")) + "");
            jsonObject.put("road_km", prefs.getString("road_km", ""));
            jsonObject.put("road_chainage", prefs.getString("road_chainage", ""));
            jsonObject.put("Pot_Holes", prefs.getString("pot_hole_value", ""));
            jsonObject.put("Rain_cuts", prefs.getString("rain_cuts_value", ""));
            jsonObject.put("Side_Slope", prefs.getString("jungle_clearance_value", ""));
            jsonObject.put("CC_Pavement", prefs.getString("cc_payment_value", ""));
            jsonObject.put("CD_Structure", prefs.getString("cd_structure_value", ""));
            jsonObject.put("Overall_Grading",overallGrading);
            jsonObject.put("Overal_Remark", overallRemarkEdit.getText().toString().trim());
            jsonObject.put("Contraints", constraintsEdit.getText().toString().trim());
            jsonObject.put("image_latitude", imageLatitude + "");
            jsonObject.put("image_longitude", imageLongitude + "");
            jsonObject.put("first_image_latitude", String.valueOf(firstImageLatitude));
            jsonObject.put("first_image_longitude", String.valueOf(firstImageLongitude));
            jsonObject.put("second_image_latitude", String.valueOf(secondImageLatitude));
            jsonObject.put("second_image_longitude", String.valueOf(secondImageLongitude));
            jsonObject.put("from", from);
            jsonObject.put("to", to);
            jsonObject.put("final_draft", finalDraft + "");
            jsonObject.put("district", prefs.getString("district_id", ""));
            jsonObject.put("state_id", prefs.getString("state_id", ""));
            // Decoded once per upload and used as the key for both CryptoUtil.encrypt calls on the
            // stored username and password.
            String ak = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            jsonObject.put("username", CryptoUtil.encrypt(database.getUserName(), ak));
            jsonObject.put("inspection", "Mandatory");
            jsonObject.put("mtn_type", prefs.getString("MTN_type", ""));
            jsonObject.put("password", CryptoUtil.encrypt(database.getUserPassword(), ak));
            jsonObject.put("random_id", prefs.getString("randomId_add", ""));
            jsonObject.put("inspectionRound", prefs.getString("inspectionRound_add", ""));
            jsonObject.put("device_id", appUtils.getAndroidId());
            jsonObject.put("app_version", context.getResources().getString(R.string.app_version));
            jsonObject.put("mandatory_inspections_schedule_id", prefs.getString("schIDs", ""));
            // Both photos are sent as PNG bytes in Base64 with NO_WRAP, which leaves out line
            // breaks, so each image is a single JSON string.
            jsonObject.put("prepost_image_start", Base64.encodeToString(bitmapToBytes(firstImage), Base64.NO_WRAP));
            jsonObject.put("prepost_image_end", Base64.encodeToString(bitmapToBytes(secondImage), Base64.NO_WRAP));
            jsonObject.put("gps_flag", gpsFlag);

            jsonObject.toString();
            // The JSON text is trimmed, UTF-8 encoded and wrapped by Base64Cipher. The server
            // reply is unwrapped the same way in handleResponse.
            String body = Base64Cipher.encode(jsonObject.toString().trim().getBytes(StandardCharsets.UTF_8));

            // Method 1 is POST in Volley. The URL joins two string resources. Callbacks run on the
            // main thread, so they can update views directly.
            Request<String> stringRequest = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay).concat(context.getResources().getString(R.string.post_emarg_mandatory_routine_akshay)), new Response.Listener() {
                @Override
                public void onResponse(Object response){
                    handleResponse((String) response);
                }

                private void handleResponse(final String response) {
                    // Save is re-enabled as soon as any reply arrives. It is disabled again only
                    // after a "Successful" message has marked the road row.
                    saveButton.setEnabled(true);
                    try {
                        progressDialog.dismiss();
                        // The reply must be a Base64Cipher-wrapped JSON object with status and msg
                        // fields. If decoding or parsing fails, or msg is missing, the catch shows
                        // the MAE47 toast and closes the progress dialog.
                        JSONObject data = new JSONObject(Base64Cipher.decode(response));
                        if (data.getBoolean("status")) {
                            // The local row is marked "t" only when msg is exactly Successful,
                            // ignoring case and surrounding spaces. Any other message with status
                            // true is still shown and still leads to the first screen.
                            if (data.getString("msg").trim().equalsIgnoreCase("Successful")) {
                                try {
                                    ContentValues cv = new ContentValues();
                                    cv.put("status", "t");
                                    database.updateTableRows("pre_maintenance_routine_random_post ", cv, roadSelection());
                                    saveButton.setEnabled(false);
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                            showInfoDialog(data.getString("msg"));
                        } else if (data.getString("msg") != null && data.getString("msg").equalsIgnoreCase("pwChanged")) {
                            showSessionDialog("You have changed your password.  Please login again.");
                        } else {
                            appUtils.showUserTypeAlert(data.getString("msg"));
                        }
                    } catch (Exception e) {
                        appUtils.showToast( "There is some issues in data......MAE47 !");
                        progressDialog.dismiss();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every failure re-enables Save and closes the progress dialog before a toast
                    // identifies the error type.
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    // A NoConnectionError is split further by the current network state. No active
                    // network means the device is offline. An active network points to another
                    // connection problem, reported as MAE48.
                    if (error instanceof NoConnectionError) {
                        NetworkInfo activeNetwork = null;
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            Toast.makeText(context, "There is some technical glitch...MAE48 !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        Toast.makeText(context, "There is some technical glitch...MAE49 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        Toast.makeText(context, "There is some technical glitch...MAE50 !", Toast.LENGTH_SHORT).show();
                    } else if (error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                        Toast.makeText(context, "There is some technical glitch...MAE50 !", Toast.LENGTH_SHORT).show();
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        Toast.makeText(context, "There is some technical glitch...MAE51 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(context, "There is some technical glitch...MAE52 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                        Toast.makeText(context, "There is some technical glitch...MAE53 !", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "There is some technical glitch...MAE54 !", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    return body == null ? null : body.getBytes(StandardCharsets.UTF_8);

                }

                @Override
                public String getBodyContentType() {
                    // Sets the Content-Type header sent with the wrapped body.
                    return "application/json; charset=utf-8";
                }
            };
            // The timeout is 600000 ms, which is 10 minutes, with one retry and a backoff
            // multiplier of 1. A slow upload can therefore keep the progress dialog up for about
            // 20 minutes before the error handler runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
            mRequestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            appUtils.showToast("There is some issues in data......MAE47 !");
        }
    }
}
