/*
 * Runs the last step of a Pre-IR inspection: the user picks satisfactory or unsatisfactory and
 * takes two photos in order, each tagged with the GPS position read when its camera button is
 * pressed. Each photo the camera writes is measured, decoded by size band and stamped with road
 * details, the fix time and a source label, then previewed. On save, validateAndSubmit checks the
 * status, date, photos, coordinates and time zone. It then either posts a Base64Cipher-encoded
 * JSON payload through Volley or stores the record in the local database for later upload. Fields
 * such as firstBitmap, secondBitmap, the coordinate pairs, dateTime and the two captured flags
 * carry state between the click handlers, the camera results and the submit path. Road and user
 * values are read from SharedPreferences.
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
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.CryptoUtil;
import unnamed.Base64Cipher;
import unnamed.DialogStyler;
import unnamed.DialogHelper;
import unnamed.GpsPermissionHelper;
import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.ImageResult;
import unnamed.ConnectivityChecker;
import unnamed.CapturedImageDecoder;
import unnamed.AppUtils;
import unnamed.AppSessionStore;

import utills.common.MyButton;
import utills.common.MyRadioButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
public class Rehabilitation_three extends AppCompatActivity {

    /**
     * Request code for the first photo on Android 13 and later. onActivityResult pairs it with
     * handleFirstImageResult, and the second photo on that path uses the literal 2.
     */
    public static final int fileRequestCode = 1;
    /**
     * Request code shared by both photos on the path for versions before Android 13.
     * processCapturedImage tells the two photos apart through firstImageCaptured, not through this
     * code.
     */
    private static final int cameraRequestCode = 100;
    private static final int unitCode = 1888;
    static final int tagCode = 199;
    private final long startTime = 0;
    /**
     * Uri the camera writes the pending photo to. It is set before launch and read back in
     * onActivityResult, and onSaveInstanceState keeps the one in progress.
     */
    private Uri firstImageUri, secondImageUri;
    /**
     * cameraButton1 and cameraButton2 start the two captures. previewImage1 and previewImage2 show
     * the stamped results and open the full-screen view.
     */
    private ImageView cameraButton1, cameraButton2, previewImage1, previewImage2;
    /**
     * firstImageText and secondImageText hold each photo's dateTime caption. clearSecondButton is
     * wired to clear the first photo, and clearFirstButton clears the second.
     */
    private MyTextView firstImageText, secondImageText, clearFirstButton, clearSecondButton;
    /**
     * Absolute path of the file made by createFirstImageFile. handleFirstImageResult rebuilds a
     * file Uri from the part after Pictures/.
     */
    private String firstImagePath;
    private String secondImagePath;
    private Context context;
    private AppUtils alertHelper;
    private AppSessionStore sessionManager;
    ConnectivityChecker dataHelper;
    private MyRadioButton satisfactoryRadio, unsatisfactoryRadio;
    private RadioGroup satisfactoryGroup;
    private SharedPreferences preferences;
    /**
     * Road details are read from preferences at the end of onCreate and stamped onto each photo.
     * roadKm must parse as a float by the time a photo is stamped.
     */
    private String roadKm, roadLength, chainage, packageNumber, roadName;
    /**
     * Holds "1" for satisfactory and "2" for unsatisfactory, and is empty until a radio is
     * checked. validateAndSubmit stops while it is empty.
     */
    private String inspectionStatus = "";
    /**
     * Folders returned by getExternalFilesDir when the Android 13+ photo files are made.
     * handleFirstImageResult and handleSecondImageResult join the file name back onto them.
     */
    private File firstImageDir, secondImageDir;
    private EditText inspectionDateEdit;
    /**
     * Latest fix, written by the fetchLocation callback. It stays 0.0 until a fix arrives, and
     * each camera click copies it into that photo's own pair.
     */
    private double latitude, longitude;
    private MyButton saveButton;
    private Activity activity;
    private LinearLayout alertLayout;
    private AlertDialog alertDialog = null;
    private MyTextView gpsIndicator;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Decide which photo the next camera result fills. While firstImageCaptured is false, results
     * go to the first photo, and after that to the second. resetImages and the matching clear
     * button set them back to false.
     */
    private boolean firstImageCaptured = false, secondImageCaptured = false;
    ImageView resetButton;
    private ImageView backButton;
    long elapsedTime = 0;
    /**
     * Position copied when each camera button was pressed. It is sent with the upload and checked
     * against gpsFlag before submission. Neither the clear buttons nor resetImages set these back
     * to 0.
     */
    private double firstLatitude, firstLongitude;
    private double secondLatitude, secondLongitude;
    /**
     * timeZone holds the offset of the last fix in SimpleDateFormat "Z" form, such as "+0530".
     * remarks is set to "2" by the save button and read by saveDraft.
     */
    private String timeZone, remarks;
    /**
     * Stamped photos kept in memory. A non-null value means that photo is done, and both are
     * PNG-encoded again for upload or local storage.
     */
    private Bitmap firstBitmap = null, secondBitmap = null;
    private ProgressDialog progressDialog;
    LocationManager locationManager;
    /**
     * Text used for the inspection date field and the photo stamps, in dd-MM-yyyy HH:mm:ss form.
     * updateDateTime gives it a first value in onCreate, and each location fix replaces it with
     * the fix time.
     */
    private String dateTime;
    private GoogleApiClient googleApiClient;
    private AppDatabaseHelper2 database;

    /**
     * Set true by the Satisfactory radio and false by Unsatisfactory. After a save it selects
     * status "2" or "1" for the local road row.
     */
    boolean isFinalSubmission = false;

    /**
     * Rotation reported by CapturedImageDecoder for each photo in the band above 1024 KB.
     */
    int firstRotation = 0, secondRotation = 0;

    /**
     * Per-road flag loaded from the database in onCreate. With 1, a photo can't be taken or
     * submitted while a latitude or longitude is 0. With 0, missing coordinates are allowed.
     */
    int gpsFlag;

    GpsPermissionHelper permissionChecker;

    /**
     * Starts the camera for the first photo. On Android 13 and later only the camera permission is
     * checked, and launchFirstCamera writes into an app-specific file through FileProvider.
     * Earlier versions check the camera permission, then storage, with one request per click, and
     * give the camera a file Uri in the public Pictures folder. If a permission is missing, the
     * click only requests it, so the button must be pressed again after granting.
     */
    private void captureFirstImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                launchFirstCamera();
            }
        } else {
            if (!permissionChecker.hasCameraPermission()) {
                permissionChecker.requestCameraPermission();
            } else if (!permissionChecker.hasStoragePermission()) {
                permissionChecker.requestStoragePermission();
            } else {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT is attached only while no first photo is recorded. A null from
                // createCameraUri means the folder or file path could not be made, and the capture
                // is dropped after its toast.
                if (!firstImageCaptured) {
                    firstImageUri = createCameraUri(1);
                    if (firstImageUri == null) return;
                    i.putExtra(MediaStore.EXTRA_OUTPUT, firstImageUri);
                }

                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // Sends the intent to the first activity that can handle it. When none is found,
                // the intent stays implicit.
                final List<ResolveInfo> cameraActivities = getPackageManager().queryIntentActivities(i, 0);

                if (cameraActivities != null && cameraActivities.size() != 0) {
                    ResolveInfo res = cameraActivities.get(0);
                    i.setPackage(res.activityInfo.packageName);
                }

                // The result comes back to onActivityResult under cameraRequestCode, and
                // processCapturedImage then reads firstImageUri because firstImageCaptured is
                // still false.
                startActivityForResult(i, cameraRequestCode);
            }
        }
    }

    /**
     * Same steps as captureFirstImage but for the second photo. On Android 13 and later it calls
     * launchSecondCamera, and earlier versions write to secondImageUri.
     */
    private void captureSecondImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                launchSecondCamera();
            }
        } else {
            if (!permissionChecker.hasCameraPermission()) {
                permissionChecker.requestCameraPermission();
            } else if (!permissionChecker.hasStoragePermission()) {
                permissionChecker.requestStoragePermission();
            } else {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (!secondImageCaptured) {
                    secondImageUri = createCameraUri(1);
                    if (secondImageUri == null) return;
                    i.putExtra(MediaStore.EXTRA_OUTPUT, secondImageUri);
                }

                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                final List<ResolveInfo> cameraActivities = getPackageManager().queryIntentActivities(i, 0);

                if (cameraActivities != null && cameraActivities.size() != 0) {
                    ResolveInfo res = cameraActivities.get(0);
                    i.setPackage(res.activityInfo.packageName);
                }

                startActivityForResult(i, cameraRequestCode);
            }
        }
    }

    /**
     * Creates an app-specific file, wraps it in a content Uri from the FileProvider whose
     * authority is the package name plus ".provider", and starts the camera under fileRequestCode.
     * If no camera app resolves the intent, nothing is launched and no message is shown.
     */
    private void launchFirstCamera() {
        // Create an implicit intent, for image capture.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        // Create the File where the photo should go
        if (i.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            try {
                // If the file cannot be created photoFile stays null, so no camera is launched
                // and the user is told with a message.
                photoFile = createFirstImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a provider declared for this package, or getUriForFile
                // throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        DialogHelper.newBuilder(getApplicationContext())
                                .append(getApplicationContext().getPackageName())
                                .append(".provider")
                                .toString(), photoFile);
                // Stored so onActivityResult can tell a capture is pending. handleFirstImageResult
                // later replaces it with a file Uri that the mid-size decode can read by path.
                firstImageUri = photoURI;
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(i, fileRequestCode);
            }
        }
    }

    /**
     * Second-photo twin of launchFirstCamera. Its result arrives under request code 2 and goes to
     * handleSecondImageResult.
     */
    private void launchSecondCamera() {
        // Create an implicit intent, for image capture.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        // Create the File where the photo should go
        if (i.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            try {
                photoFile = createSecondImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        DialogHelper.newBuilder(getApplicationContext())
                                .append(getApplicationContext().getPackageName())
                                .append(".provider")
                                .toString(), photoFile);
                secondImageUri = photoURI;
                i.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // This literal 2 must match the second-photo branch in onActivityResult, or the
                // result is ignored.
                startActivityForResult(i, 2);
            }
        }
    }

    /**
     * Back press does not leave directly. The confirmation dialog decides, and Yes returns to
     * Rehabilitation_two, discarding the photos and choice on this screen.
     */
    @Override
    public void onBackPressed() {
        showExitDialog("Unsaved data will be lost, Do you want to continue ?");
    }

    /**
     * Sets up the screen in this order: window flag and layout, the auto-time check, helpers and
     * database, view lookups and GPS indicator, location permission or first fix, then the
     * per-road gpsFlag and an initial dateTime. The click listeners come next, and the road
     * details are read from preferences last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays such
        // as screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_rehabilitation_three);
        // Prompts for automatic date and time when it is off. A missing setting is only logged
        // here.
        try {
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        alertHelper = new AppUtils(this);
        sessionManager = new AppSessionStore(this);

        dataHelper = new ConnectivityChecker(this);
        permissionChecker = new GpsPermissionHelper(this);

        gpsIndicator = (MyTextView) findViewById(R.id.gpsIndicator);
        // Starts red. It turns green when the GPS provider is on, or when a fix with non-zero
        // coordinates arrives.
        gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));

        try {
            database = new AppDatabaseHelper2(Rehabilitation_three.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Preferences file named after the package. Every road, package, district, state and user
        // value used on this screen is read from it.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        saveButton = (MyButton) findViewById(R.id.save_final_copy_button);
        satisfactoryRadio = (MyRadioButton) findViewById(R.id.satisfactory);
        unsatisfactoryRadio = (MyRadioButton) findViewById(R.id.unsatisfactory);
        resetButton = (ImageView) findViewById(R.id.reset);
        inspectionDateEdit = (EditText) findViewById(R.id.inspectiondate_edit_text);
        // The date field is display-only. It is filled from the location fix and emptied by
        // resetImages.
        inspectionDateEdit.setFocusable(false);
        inspectionDateEdit.setClickable(false);

        clearFirstButton = (MyTextView) findViewById(R.id.clear_one1);
        clearSecondButton = (MyTextView) findViewById(R.id.clear_one2);
        secondImageText = (MyTextView) findViewById(R.id.img_txt_two);
        firstImageText = (MyTextView) findViewById(R.id.img_txt_one);
        cameraButton1 = (ImageView) findViewById(R.id.camera_imageview1);
        cameraButton2 = (ImageView) findViewById(R.id.camera_imageview2);
        previewImage1 = (ImageView) findViewById(R.id.preview_imageview1);
        previewImage2 = (ImageView) findViewById(R.id.preview_imageview2);
        satisfactoryGroup = (RadioGroup) findViewById(R.id.satisfactory_radiogrp);
        backButton = (ImageView) findViewById(R.id.back);
        alertLayout = (LinearLayout) findViewById(R.id.alertLayout);

        // Only the GPS provider is checked. With it off, the user is offered the location settings
        // screen.
        if (!isGpsProviderEnabled()) {
            showGpsDisabledDialog();
            gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        } else {
            gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));

        }

        // At most one step runs here: request fine location, otherwise ask to turn GPS on,
        // otherwise ask for a fix. When permission or GPS is missing, no fix is requested until a
        // later call to fetchLocation, such as from a camera button.
        if (!permissionChecker.hasFineLocationPermission()) {
            permissionChecker.requestFineLocationPermission();
        } else if (!permissionChecker.isGpsEnabled()) {
            permissionChecker.requestGpsEnable();
        } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation(getApplicationContext(), Rehabilitation_three.this);
        }

        // Checking camera availability
        if (!hasCamera()) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
        }

        // The road id from preferences selects the flag, and an empty id is passed through as it
        // is.
        gpsFlag = database.getGpsFlagIrRoad(preferences.getString("road_id_value", ""));

        // Gives dateTime a value before any fix, so processCapturedImage does not stop on a null
        // time when the fix is slow.
        updateDateTime();

        // Records the chosen status. Satisfactory marks the submission final and Unsatisfactory
        // clears it. Any change restores the white background that validateAndSubmit turns red
        // when nothing was chosen.
        satisfactoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                alertLayout.setBackgroundColor(ContextCompat.getColor(Rehabilitation_three.this, R.color.white));
                ContextCompat.checkSelfPermission(Rehabilitation_three.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (satisfactoryRadio.isChecked()) {
                    inspectionStatus = "1";
                    isFinalSubmission = true;
                } else if (unsatisfactoryRadio.isChecked()) {
                    inspectionStatus = "2";
                    isFinalSubmission = false;
                } else {
                    inspectionStatus = "";
                }
            }
        });

        // First camera button. It needs the GPS provider on, asks for a fresh fix, then copies the
        // current latitude and longitude into the first photo's pair. fetchLocation completes
        // asynchronously, so the copied values come from the previous fix, or are 0.0 when none
        // has arrived yet.
        cameraButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGpsProviderEnabled()) {
                    showGpsDisabledDialog();
                    return;
                }
                if (ContextCompat.checkSelfPermission(Rehabilitation_three.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation(getApplicationContext(), Rehabilitation_three.this);
                }
                if (firstBitmap == null) {
                    firstLatitude = latitude;
                    firstLongitude = longitude;
                    // Either coordinate at 0 counts as no fix. With gpsFlag 0 the capture goes on
                    // anyway, and with gpsFlag 1 it stops. For example, a stored pair of (0.0,
                    // 77.2) blocks capture on a road whose flag is 1.
                    if ((firstLatitude == 0 || firstLongitude == 0)
                            && gpsFlag == 0) {
                    } else if ((firstLatitude == 0 || firstLongitude == 0)
                            && (gpsFlag == 1)) {
                        alertHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                        return;
                    }
                    captureFirstImage();
                } else {
                    Toast.makeText(getApplicationContext(), "You already captured first image", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Second camera button. It runs the same GPS checks but is allowed only once the first
        // photo exists, which keeps the two photos in order.
        cameraButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGpsProviderEnabled()) {
                    showGpsDisabledDialog();
                    return;
                }
                if (ContextCompat.checkSelfPermission(Rehabilitation_three.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation(getApplicationContext(), Rehabilitation_three.this);
                }
                if (secondBitmap == null) {
                    if (firstBitmap != null) {
                        secondLatitude = latitude;
                        secondLongitude = longitude;
                        if ((secondLatitude == 0 || secondLongitude == 0)
                                && gpsFlag == 0) {
                        } else if ((secondLatitude == 0 || secondLongitude == 0)
                                && (gpsFlag == 1)) {
                            alertHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                            return;
                        } else {
                            gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                        }
                        captureSecondImage();
                    } else
                        Toast.makeText(getApplicationContext(), "Please capture first image", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getApplicationContext(), "You already captured second image", Toast.LENGTH_LONG).show();
            }
        });

        // Disabled at once so a double tap can't start two submissions. Every early return in
        // validateAndSubmit, the dialog Cancel and No buttons, and both upload callbacks turn it
        // back on.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setEnabled(false);
                remarks = "2";
                validateAndSubmit();
            }
        });

        // Opens the shown preview full screen with its caption. Any exception from the drawable
        // cast or lookup is swallowed, so the tap then does nothing.
        previewImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) previewImage1.getDrawable()).getBitmap();
                    if (bitmap != null)
                        showFullScreenImage(bitmap, firstImageText.getText().toString().trim());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        previewImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) previewImage2.getDrawable()).getBitmap();
                    if (bitmap != null)
                        showFullScreenImage(bitmap, secondImageText.getText().toString().trim());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Clears the first photo: the bitmap is recycled and dropped, and firstImageCaptured goes
        // false so the next result fills the first photo again. With no first bitmap, recycle
        // throws on null and the catch leaves everything unchanged.
        clearSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    firstBitmap.recycle();
                    firstBitmap = null;
                    firstImageCaptured = false;
                    previewImage1.setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Clears the second photo in the same way, setting secondImageCaptured back to false and
        // restoring the placeholder.
        clearFirstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    secondBitmap.recycle();
                    secondBitmap = null;
                    secondImageCaptured = false;
                    previewImage2.setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Clears both photos and the date field. See resetImages.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetImages();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog("Unsaved data will be lost, Do you want to continue ?");
            }
        });

        // Read after the listeners are set. These values are used only when processCapturedImage
        // stamps a photo, which happens after onCreate returns.
        packageNumber = preferences.getString("package_no_value", "");
        roadName = preferences.getString("road_name_value", "");
        roadKm = preferences.getString("road_km", "");
        chainage = preferences.getString("road_chainage", "");
        roadLength = preferences.getString("road_length_value", "");
    }

    /**
     * FEATURE_CAMERA_ANY is true when the device has any front, back or external camera.
     */
    private boolean hasCamera() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Builds a timestamped path in the public Pictures folder, under a subfolder named
     * AppUtils.logTag. It returns null when the folder can't be made or when type is not 1. The
     * file itself is not created here, because the camera app writes it. Two calls in the same
     * second give the same name.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtils.logTag);

        // create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()));
        File mediaFile = null;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }

        return mediaFile;
    }

    /**
     * Runs the auto-time check again on return, so coming back from the date settings with the
     * setting still off shows the prompt again.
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

    /**
     * Puts the saved Uri back on a photo: the first while firstImageCaptured is false, otherwise
     * the second.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        Uri uri = savedInstanceState.getParcelable("file_uri");

        if (!firstImageCaptured) {
            firstImageUri = uri;
        } else {
            secondImageUri = uri;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves only the Uri of the pending photo, chosen by firstImageCaptured. Bitmaps, coordinates
     * and the chosen status are not saved in the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("file_uri",
                firstImageCaptured ? secondImageUri : firstImageUri);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Asks for storage permission if needed, then returns a file Uri for a new path. The
     * permission request returns before the user answers, so the path is built either way. The
     * argument is not read and type 1 is always passed. Returns null after a toast when no path
     * could be made.
     */
    public Uri createCameraUri(int type) {
        requestStoragePermission();
        File imageFile = getOutputMediaFile(1);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * Reads Settings.Global.AUTO_TIME. With 1 nothing is shown. With any other value, a
     * non-cancelable dialog asks the user to turn it on, and its only button, Yes, opens the date
     * settings screen. Throws SettingNotFoundException when the setting is absent.
     */
    public void checkAutoTimeSetting() throws Settings.SettingNotFoundException {
        int autoTime;
        autoTime = Settings.Global.getInt(getContentResolver(),
                Settings.Global.AUTO_TIME);
        if (autoTime == 1) {
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    this);
            builder.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            final int id) {
                            Rehabilitation_three.this.startActivityForResult(
                                    new Intent(
                                            Settings.ACTION_DATE_SETTINGS),
                                    0);
                        }
                    });
            final AlertDialog gpsDialog = builder.create();
            gpsDialog.show();
        }
    }

    /**
     * Encodes as PNG. PNG is lossless and ignores the quality value, so the byte count can exceed
     * that of the camera's JPEG. The result feeds the upload, the local store and the size
     * re-check in processCapturedImage.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    /**
     * Yes opens Rehabilitation_two and finishes this screen, dropping any photos and the chosen
     * status. No only closes the dialog.
     */
    private void showExitDialog(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Rehabilitation_three.this, Rehabilitation_two.class));
                Rehabilitation_three.this.finish();

            }
        });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Shows a server message. Only the exact password-changed text, compared ignoring case,
     * triggers a sign-out on OK: the preferences here and from both helpers are cleared,
     * clearAllTables and logout run, all activities in the task finish and the login screen opens.
     * Any other message just closes on OK.
     */
    public void showServerMessage(final String message) {
        new AlertDialog.Builder(this).setTitle("Information")
                .setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                            preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                            preferences.edit().clear().apply();
                            alertHelper.getAppPrefs().edit().clear().apply();
                            database.clearAllTables();
                            sessionManager.getUserPrefs().edit().clear().apply();
                            sessionManager.getAppPrefs().edit().clear().apply();


                            try {
                                Rehabilitation_three.this.logout();
                                Rehabilitation_three.this.finishAffinity();
                                Intent i = new Intent(
                                        Rehabilitation_three.this,
                                        SSoLoginActivity.class);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).setIcon(R.drawable.information).show();
    }

    /**
     * Calls deleteAllTablesFull on a new AppDatabaseHelper. Its only caller is the
     * password-changed path in showServerMessage.
     */
    public void logout() {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(Rehabilitation_three.this);
        dbHelper.deleteAllTablesFull();
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks to learn its length, then divides by
     * 1024 using integer division. For example, 1,023 bytes gives 0 and 263,000 bytes gives 256.
     * The stream is closed even when a read throws.
     */
    public long getImageSizeKb(Uri shareuri) throws IOException {
        InputStream is = getContentResolver().openInputStream(shareuri);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] temp = new byte[1024];
        int read;
        try {
            while ((read = is.read(temp)) != -1) {
                buffer.write(temp, 0, read);
            }
        } finally {
            is.close();
        }
        byte[] finalData = buffer.toByteArray();
        long imageSizeKb = finalData.length / 1024;

        return imageSizeKb;
    }

    /**
     * On Android 13 and later, the request code picks the photo: fileRequestCode for the first and
     * 2 for the second, each only when a Uri was prepared. Earlier versions re-check camera and
     * storage permission first, and if either is missing the result is dropped and the permission
     * requested. After that, only cameraRequestCode results with RESULT_OK are processed, and
     * cancel and failure each get their own toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requestCode == fileRequestCode) {
                if (firstImageUri != null) {
                    handleFirstImageResult();
                }
            } else if (requestCode == 2) {
                if (secondImageUri != null) {
                    handleSecondImageResult();
                }
            }
        } else {
            if (!permissionChecker.hasCameraPermission()) {
                permissionChecker.requestCameraPermission();
            } else if (!permissionChecker.hasStoragePermission()) {
                permissionChecker.requestStoragePermission();
            } else {
                // if the result is capturing Image
                if (requestCode == cameraRequestCode) {
                    if (resultCode == RESULT_OK) {
                        processCapturedImage();
                    } else if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(getApplicationContext(),
                                "User cancelled image capture", Toast.LENGTH_SHORT).show();
                    } else {
                        // failed to capture image
                        Toast.makeText(getApplicationContext(),
                                "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds a file Uri for the first photo from firstImagePath. The path must contain
     * "Pictures/", which holds for files made under getExternalFilesDir(DIRECTORY_PICTURES). The
     * part after it, such as eMarg_fb_X.jpg, is joined back onto firstImageDir. The file Uri
     * replaces the FileProvider Uri so the 257-1024 KB band can decode it with getPath(). A null
     * path means no file was created, and only a toast is shown.
     */
    public void handleFirstImageResult() {
        if (firstImagePath != null) {
            File mFile;
            String[] pathArr = firstImagePath.split("Pictures/");
            String path1 = pathArr[0];
            String path2 = pathArr[1];
            mFile = new File(firstImageDir, DialogStyler.concat("/", path2));
            firstImageUri = Uri.fromFile(mFile);

            if (firstImageUri != null) {
                processCapturedImage();
            } else
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
    }

    /**
     * Clears both photos, their captured flags, their previews and the date field. With the date
     * empty, validateAndSubmit stops at its date check until the next location fix writes a new
     * one. The coordinate pairs and the chosen status are kept.
     */
    public void resetImages() {
        try {
            inspectionDateEdit.setText("");
            if (firstBitmap != null) {
                firstBitmap.recycle();
                firstBitmap = null;
            }
            if (secondBitmap != null) {
                secondBitmap.recycle();
                secondBitmap = null;
            }
            secondImageCaptured = false;
            previewImage2.setImageResource(R.drawable.gallery);
            firstImageCaptured = false;
            previewImage1.setImageResource(R.drawable.gallery);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Has the View-argument signature that layout onClick attributes use. It leaves for
     * Rehabilitation_two without the confirmation dialog.
     */
    public void back(View view) {
        startActivity(new Intent(this, Rehabilitation_two.class));
        finish();
    }

    /**
     * Second-photo twin of handleFirstImageResult, using secondImagePath and secondImageDir and
     * filling secondImageUri.
     */
    public void handleSecondImageResult() {
        if (secondImagePath != null) {
            File mFile;
            String[] pathArr = secondImagePath.split("Pictures/");
            String path1 = pathArr[0];
            String path2 = pathArr[1];
            mFile = new File(secondImageDir, DialogStyler.concat("/", path2));
            secondImageUri = Uri.fromFile(mFile);


            if (secondImageUri != null) {
                processCapturedImage();
            } else
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
    }

    /**
     * Turns the file the camera wrote into a stamped bitmap for the pending photo: the first while
     * firstImageCaptured is false, otherwise the second. A null dateTime stops it with the GPS
     * alert. Each branch measures the file and decodes it by size band. It then draws road details
     * at the top and the date and source at the bottom, shows the preview, sets the captured flag
     * and uses dateTime as the caption. The stamping code appears four times, so a change to the
     * stamp must be made in all four branches.
     */
    private void processCapturedImage() {
        if (dateTime != null) {
            long imageSizeinKb = 0;
            BitmapFactory.Options options = new BitmapFactory.Options();

            // inSampleSize 2 halves both width and height. A 4000x3000 JPEG decodes to 2000x1500,
            // which is a quarter of the pixels. It applies only to the 257-1024 KB band, because
            // the larger band uses CapturedImageDecoder.
            options.inSampleSize = 2;
            options.inMutable = true;

            Canvas canvas;

            String imgText = "";

            // Choosing by the flag rather than by request code lets both pre-Android 13 captures
            // share cameraRequestCode.
            if (!firstImageCaptured) {
                try {
                    // If the file can't be read, the size stays 0 and the user gets the retake
                    // prompt below.
                    imageSizeinKb = getImageSizeKb(firstImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Size bands in whole KB, using the integer division in getImageSizeKb. Above 1024
                // the image goes through CapturedImageDecoder. From 257 to 1024 it is decoded here at half
                // resolution. 256 and below gets the retake prompt. For example,
                // 3,500,000 bytes is 3417 KB and takes the first band. 600,000 bytes is 585 KB and
                // takes the second. 200,000 bytes is 195 KB and is rejected.
                if (imageSizeinKb > 0) {
                    if (imageSizeinKb > 1024) {
                        // CapturedImageDecoder decodes the large file and reports a rotation. Its
                        // bitmap is then checked again after PNG encoding.
                        CapturedImageDecoder decoder = new CapturedImageDecoder();
                        ImageResult decodedImage = new ImageResult();

                        decodedImage = decoder.decode(firstImageUri, getApplicationContext());
                        firstBitmap = decodedImage.getBitmap();
                        firstRotation = decodedImage.getRotation();

                        // Re-measures the decoded bitmap as PNG in whole KB. Above 1024 the photo
                        // is refused and firstBitmap goes back to null, so the first camera button
                        // works again.
                        long compressedImageSize = (bitmapToBytes(firstBitmap).length / 1024);
                        if (compressedImageSize > 1024) {
                            alertHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            firstBitmap = null;
                            return;
                        }
                        // Canvas drawing needs a mutable bitmap, and copy(..., true) returns one
                        // in ARGB_8888.
                        firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // Stamp the inspection details onto the photo
                        canvas = new Canvas(firstBitmap);
                        int w = canvas.getWidth();
                        float h = canvas.getHeight();
                        // Text size scales with image height. For a 1500-pixel-high image, px is
                        // 27, lines are 43.2 pixels apart and the first baseline sits at 47.
                        float px = 0.018f * h;
                        float nextLineOffset = 1.6f * px;
                        Typeface orbitronBold = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, orbitronBold, px, Color.YELLOW);
                        Paint paint2 = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, orbitronBold, px);
                        paint2.setColor(Color.WHITE);
                        paint2.setTextAlign(Paint.Align.LEFT);

                        float startY = px + 20;
                        // Truncates the km value, so "12.7" becomes 12. An empty or non-numeric
                        // road_km throws NumberFormatException, which this method does not catch.
                        int roadKmValue = (int) Float.parseFloat(roadKm);
                        // Header line: chainage and road km, completed by DialogStyler.appendKm
                        // with roadKmValue and by DialogHelper.appendAndBuild with roadLength and
                        // "KM", drawn in yellow at the top-left.
                        StringBuilder header = new StringBuilder("Pre-IR Inspection at ");
                        header.append(chainage);
                        header.append(" chainage of ");
                        header.append(roadKm);
                        DialogStyler.appendKm(sessionManager, roadKmValue, header, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(header, roadLength, "KM"), 10, startY, paint);
                        // Road name line. It is drawn in one piece when it fits within the image
                        // width less 10 pixels on each side, and wrapped word by word otherwise.
                        String label = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNumber, ")");
                        float maxWidth = w - 20;
                        float yOff;
                        if (paint.measureText(label) <= maxWidth) {
                            yOff = startY + nextLineOffset;
                            canvas.drawText(label, 10, yOff, paint);
                        } else {
                            // Greedy wrap: each word is measured together with the current line.
                            // When the result would exceed maxWidth, the current line is drawn and
                            // the word starts a new one, 1.6 text sizes lower. A first word that
                            // is too wide on its own causes an empty line to be drawn before it,
                            // and a word wider than the image is still drawn whole.
                            String[] words = label.split(" ");
                            StringBuilder currentLine = new StringBuilder();
                            yOff = startY + nextLineOffset;

                            for (String word : words) {
                                float measureTextLine = DialogHelper.measureJoined(DialogStyler.copyOf(currentLine), currentLine.length() > 0 ? " " : "", word, paint);
                                if (measureTextLine > maxWidth) {
                                    canvas.drawText(currentLine.toString(), 10, yOff, paint);
                                    currentLine = new StringBuilder(word);
                                    yOff += nextLineOffset;
                                } else {
                                    if (currentLine.length() > 0) {
                                        currentLine.append(" ");
                                    }
                                    currentLine.append(word);
                                }
                            }
                            // Draws whatever is left after the loop at the last line position.
                            if (currentLine.length() > 0) {
                                label = currentLine.toString();
                                canvas.drawText(label, 10, yOff, paint);
                            }
                        }
                        // Footer baseline sits 10 pixels above the bottom. The date goes on the
                        // left in white, and the source label is right-aligned so it ends 10
                        // pixels from the right edge.
                        float offset = h - 10;

                        canvas.drawText("Date & Time: " + dateTime, 10, offset, paint2);
                        paint2.setTextAlign(Paint.Align.RIGHT);

                        canvas.drawText("Source: eMARG-Post", w - 10, offset, paint2);
                        previewImage1.setImageBitmap(firstBitmap);
                        firstImageCaptured = true;
                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        df.format(date);
                        // The preview caption is the same dateTime text stamped on the image.
                        imgText = dateTime;
                        firstImageText.setText(imgText);
                    } else if (imageSizeinKb <= 1024 && imageSizeinKb > 256) {
                        firstBitmap = BitmapFactory.decodeFile(firstImageUri.getPath(), options);
                        firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // Stamp the inspection details onto the photo
                        canvas = new Canvas(firstBitmap);
                        int w = canvas.getWidth();
                        float h = canvas.getHeight();
                        float px = 0.018f * h;
                        float nextLineOffset = 1.6f * px;
                        Typeface orbitronBold = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, orbitronBold, px, Color.YELLOW);
                        Paint paint2 = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, orbitronBold, px);
                        paint2.setColor(Color.WHITE);
                        paint2.setTextAlign(Paint.Align.LEFT);

                        float startY = px + 20;
                        int roadKmValue = (int) Float.parseFloat(roadKm);
                        StringBuilder header = new StringBuilder("Pre-IR Inspection at ");
                        header.append(chainage);
                        header.append(" chainage of ");
                        header.append(roadKm);
                        DialogStyler.appendKm(sessionManager, roadKmValue, header, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(header, roadLength, "KM"), 10, startY, paint);
                        String label = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNumber, ")");
                        float maxWidth = w - 20;
                        float yOff;
                        if (paint.measureText(label) <= maxWidth) {
                            yOff = startY + nextLineOffset;
                            canvas.drawText(label, 10, yOff, paint);
                        } else {
                            String[] words = label.split(" ");
                            StringBuilder currentLine = new StringBuilder();
                            yOff = startY + nextLineOffset;

                            for (String word : words) {
                                float measureTextLine = DialogHelper.measureJoined(DialogStyler.copyOf(currentLine), currentLine.length() > 0 ? " " : "", word, paint);
                                if (measureTextLine > maxWidth) {
                                    canvas.drawText(currentLine.toString(), 10, yOff, paint);
                                    currentLine = new StringBuilder(word);
                                    yOff += nextLineOffset;
                                } else {
                                    if (currentLine.length() > 0) {
                                        currentLine.append(" ");
                                    }
                                    currentLine.append(word);
                                }
                            }
                            if (currentLine.length() > 0) {
                                label = currentLine.toString();
                                canvas.drawText(label, 10, yOff, paint);
                            }
                        }
                        float offset = h - 10;

                        canvas.drawText("Date & Time: " + dateTime, 10, offset, paint2);
                        paint2.setTextAlign(Paint.Align.RIGHT);

                        canvas.drawText("Source: eMARG-Post", w - 10, offset, paint2);
                        previewImage1.setImageBitmap(firstBitmap);
                        firstImageCaptured = true;

                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        df.format(date);
                        imgText = dateTime;
                        firstImageText.setText(imgText);
                    } else {
                        alertHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                    }
                } else {
                    // Zero means the file could not be read, was empty, or held under 1 KB.
                    alertHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }
            } else {
                // Second photo: the same size bands and stamp, writing secondBitmap,
                // secondRotation, previewImage2, secondImageText and secondImageCaptured.
                try {
                    imageSizeinKb = getImageSizeKb(secondImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (imageSizeinKb > 0) {
                    if (imageSizeinKb > 1024) {
                        CapturedImageDecoder decoder = new CapturedImageDecoder();
                        ImageResult decodedImage = new ImageResult();

                        decodedImage = decoder.decode(secondImageUri, getApplicationContext());
                        secondBitmap = decodedImage.getBitmap();
                        secondRotation = decodedImage.getRotation();

                        // Same PNG re-check. A refused second photo leaves secondImageCaptured
                        // false, so the next result fills it again.
                        long compressedImageSize = (bitmapToBytes(secondBitmap).length / 1024);
                        if (compressedImageSize > 1024) {
                            alertHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            secondBitmap = null;
                            return;
                        }
                        secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // Stamp the inspection details onto the photo
                        canvas = new Canvas(secondBitmap);
                        int w = canvas.getWidth();
                        float h = canvas.getHeight();
                        float px = 0.018f * h;
                        float nextLineOffset = 1.6f * px;
                        Typeface orbitronBold = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, orbitronBold, px, Color.YELLOW);
                        Paint paint2 = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, orbitronBold, px);
                        paint2.setColor(Color.WHITE);
                        paint2.setTextAlign(Paint.Align.LEFT);

                        float startY = px + 20;
                        int roadKmValue = (int) Float.parseFloat(roadKm);
                        StringBuilder header = new StringBuilder("Pre-IR Inspection at ");
                        header.append(chainage);
                        header.append(" chainage of ");
                        header.append(roadKm);
                        DialogStyler.appendKm(sessionManager, roadKmValue, header, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(header, roadLength, "KM"), 10, startY, paint);
                        String label = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNumber, ")");
                        float maxWidth = w - 20;
                        float yOff;
                        if (paint.measureText(label) <= maxWidth) {
                            yOff = startY + nextLineOffset;
                            canvas.drawText(label, 10, yOff, paint);
                        } else {
                            String[] words = label.split(" ");
                            StringBuilder currentLine = new StringBuilder();
                            yOff = startY + nextLineOffset;

                            for (String word : words) {
                                float measureTextLine = DialogHelper.measureJoined(DialogStyler.copyOf(currentLine), currentLine.length() > 0 ? " " : "", word, paint);
                                if (measureTextLine > maxWidth) {
                                    canvas.drawText(currentLine.toString(), 10, yOff, paint);
                                    currentLine = new StringBuilder(word);
                                    yOff += nextLineOffset;
                                } else {
                                    if (currentLine.length() > 0) {
                                        currentLine.append(" ");
                                    }
                                    currentLine.append(word);
                                }
                            }
                            if (currentLine.length() > 0) {
                                label = currentLine.toString();
                                canvas.drawText(label, 10, yOff, paint);
                            }
                        }
                        float offset = h - 10;

                        canvas.drawText("Date & Time: " + dateTime, 10, offset, paint2);
                        paint2.setTextAlign(Paint.Align.RIGHT);

                        canvas.drawText("Source: eMARG-Post", w - 10, offset, paint2);
                        previewImage2.setImageBitmap(secondBitmap);
                        secondImageCaptured = true;

                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        df.format(date);
                        imgText = dateTime;
                        secondImageText.setText(imgText);
                    } else if (imageSizeinKb <= 1024 && imageSizeinKb > 256) {
                        secondBitmap = BitmapFactory.decodeFile(secondImageUri.getPath(), options);
                        secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        // Stamp the inspection details onto the photo
                        canvas = new Canvas(secondBitmap);
                        int w = canvas.getWidth();
                        float h = canvas.getHeight();
                        float px = 0.018f * h;
                        float nextLineOffset = 1.6f * px;
                        Typeface orbitronBold = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, orbitronBold, px, Color.YELLOW);
                        Paint paint2 = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, orbitronBold, px);
                        paint2.setColor(Color.WHITE);
                        paint2.setTextAlign(Paint.Align.LEFT);

                        float startY = px + 20;
                        int roadKmValue = (int) Float.parseFloat(roadKm);
                        StringBuilder header = new StringBuilder("Pre-IR Inspection at ");
                        header.append(chainage);
                        header.append(" chainage of ");
                        header.append(roadKm);
                        DialogStyler.appendKm(sessionManager, roadKmValue, header, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(header, roadLength, "KM"), 10, startY, paint);
                        String label = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNumber, ")");
                        float maxWidth = w - 20;
                        float yOff;
                        if (paint.measureText(label) <= maxWidth) {
                            yOff = startY + nextLineOffset;
                            canvas.drawText(label, 10, yOff, paint);
                        } else {
                            String[] words = label.split(" ");
                            StringBuilder currentLine = new StringBuilder();
                            yOff = startY + nextLineOffset;

                            for (String word : words) {
                                float measureTextLine = DialogHelper.measureJoined(DialogStyler.copyOf(currentLine), currentLine.length() > 0 ? " " : "", word, paint);
                                if (measureTextLine > maxWidth) {
                                    canvas.drawText(currentLine.toString(), 10, yOff, paint);
                                    currentLine = new StringBuilder(word);
                                    yOff += nextLineOffset;
                                } else {
                                    if (currentLine.length() > 0) {
                                        currentLine.append(" ");
                                    }
                                    currentLine.append(word);
                                }
                            }
                            if (currentLine.length() > 0) {
                                label = currentLine.toString();
                                canvas.drawText(label, 10, yOff, paint);
                            }
                        }
                        float offset = h - 10;

                        canvas.drawText("Date & Time: " + dateTime, 10, offset, paint2);
                        paint2.setTextAlign(Paint.Align.RIGHT);

                        canvas.drawText("Source: eMARG-Post", w - 10, offset, paint2);
                        previewImage2.setImageBitmap(secondBitmap);
                        secondImageCaptured = true;

                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date date = new Date();
                        df.format(date);
                        imgText = dateTime;
                        secondImageText.setText(imgText);
                    } else {
                        alertHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                    }
                } else {
                    alertHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }
            }
        } else {
            // Reached only when dateTime is null.
            alertHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 1 when it is not granted. It returns at
     * once, before the user answers.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Asks the fused provider for one high-accuracy fix. Fine or coarse permission is enough, and
     * with neither the GPS dialog is shown instead. The answer arrives later on the main thread,
     * bound to this activity's lifecycle, and updates latitude, longitude, dateTime, the date
     * field, timeZone and the indicator colour. A null location, returned when no fix is
     * available, changes nothing.
     */
    public void fetchLocation(Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            CancellationTokenSource cts = new CancellationTokenSource();
            fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cts.getToken())
                    .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                Rehabilitation_three.this.longitude = 0.0;
                                Rehabilitation_three.this.latitude = 0.0;
                                Date locationTime;
                                SimpleDateFormat sdf;

                                // The stamp uses the fix's own time, not the clock at capture,
                                // formatted in the device's default time zone.
                                sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                locationTime = new Date(location.getTime());
                                String gpsTime = sdf.format(locationTime);
                                String latitude = String.valueOf(location.getLatitude());
                                String longitude = String.valueOf(location.getLongitude());
                                Rehabilitation_three.this.longitude = location.getLongitude();
                                Rehabilitation_three.this.latitude = location.getLatitude();
                                Rehabilitation_three.this.dateTime = gpsTime;
                                inspectionDateEdit.setText(Rehabilitation_three.this.dateTime);
                                // "Z" gives the device's default zone offset at the fix time, such
                                // as "+0530". validateAndSubmit rejects any other offset.
                                SimpleDateFormat tm = new SimpleDateFormat("Z");
                                timeZone = tm.format(location.getTime());
                                if (dateTime != null) {
                                    inspectionDateEdit.setText(dateTime);
                                }
                                // The indicator turns red here only when both coordinates are
                                // exactly 0.0. The camera buttons treat either coordinate at 0 as
                                // missing.
                                if (Rehabilitation_three.this.latitude == 0.0 && Rehabilitation_three.this.longitude == 0.0) {
                                    gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
                                } else {
                                    gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                                }
                            }
                        }
                    });
        } else {
            showGpsDisabledDialog();
        }
    }

    /**
     * Shows the bitmap full screen. The caption is the timeStamp passed in.
     */
    public void showFullScreenImage(Bitmap bitmap, String timeStamp) {
        final Dialog fullScreenDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        fullScreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable: the back key does not close it, and only btnIvClose dismisses it.
        fullScreenDialog.setCancelable(false);
        fullScreenDialog.setContentView(R.layout.post_activity_fullscreen_view);
        Button btnClose = (Button) fullScreenDialog.findViewById(R.id.btnIvClose);
        TouchImageView imageView = (TouchImageView) fullScreenDialog.findViewById(R.id.full_image);
        TextView text = (TextView) fullScreenDialog.findViewById(R.id.img_txt);

        imageView.setImageBitmap(bitmap);

        text.setText(timeStamp);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fullScreenDialog.dismiss();
            }
        });

        fullScreenDialog.show();
    }

    /**
     * Sends the inspection online. It builds a JSON object of road, user and location values plus
     * both photos as Base64 PNG, encodes the whole text with Base64Cipher, and POSTs it with
     * Volley to the two string resources joined. The reply is decoded the same way. Status true
     * updates the local status rows and shows the server message, and status false shows the
     * message or forces sign-out on pwChanged. An exception while building the request dismisses
     * the progress dialog and re-enables the save button.
     */
    public void uploadInspection(final Context context) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        // The progress dialog stays until a response, an error or a build failure dismisses it,
        // and a tap outside does not close it.
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            RequestQueue queue = Volley.newRequestQueue(context);

            final JSONObject jsonObject = new JSONObject();
            // RID is stored encoded and is decoded with Base64Cipher before sending.
            jsonObject.put("user_id", Base64Cipher.decode(preferences.getString("RID", "")));
            jsonObject.put("Package_Number", preferences.getString("package_no_value", ""));
            jsonObject.put("Road_Name", preferences.getString("road_id_value", ""));
            jsonObject.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
            // from_value and to_value must parse as doubles. An empty or non-numeric value throws
            // and ends in the outer catch with a toast.
            jsonObject.put("From", "" + Double.parseDouble(preferences.getString("from_value", "")));
            jsonObject.put("To", "" + Double.parseDouble(preferences.getString("to_value", "")));
            jsonObject.put("image_latitude", "" + latitude);
            jsonObject.put("image_longitude", "" + longitude);
            jsonObject.put("first_image_latitude", "" + firstLatitude);
            jsonObject.put("first_image_longitude", "" + firstLongitude);
            jsonObject.put("second_image_latitude", "" + secondLatitude);
            jsonObject.put("second_image_longitude", "" + secondLongitude);
            jsonObject.put("district", preferences.getString("district_id", ""));
            jsonObject.put("state_id", preferences.getString("state_id", ""));

            String encryptKey = Base64Cipher.decode("mOxqAbzLxiu/AOYQ0h4MQsbjtwYNELe8T8yCDUkLokB1KOIvtoGQKjWty0g8d8cm4vhBlTGmn1oW9WQeKV7=");
            // Credentials come from the local database and are encrypted with CryptoUtil before
            // they go into the payload.
            jsonObject.put("username", CryptoUtil.encrypt(database.getUserName(), encryptKey));
            jsonObject.put("password", CryptoUtil.encrypt(database.getUserPassword(), encryptKey));
            jsonObject.put("device_id", alertHelper.getAndroidId());
            jsonObject.put("app_version", context.getResources().getString(R.string.app_version));
            jsonObject.put("mtn_type", preferences.getString("mtn_type", ""));
            jsonObject.put("road_allocation_id", preferences.getString("road_allocation_id", ""));
            jsonObject.put("package_allocation_id", preferences.getString("package_allocation_id", ""));
            jsonObject.put("road_km", preferences.getString("road_km", ""));
            jsonObject.put("road_chainage", preferences.getString("road_chainage", ""));
            // Photos are re-encoded as PNG and then Base64 without line breaks, so the body can be
            // several megabytes, which the long timeout below allows for.
            jsonObject.put("prepost_image_start", Base64.encodeToString(bitmapToBytes(firstBitmap), Base64.NO_WRAP));
            jsonObject.put("prepost_image_end", Base64.encodeToString(bitmapToBytes(secondBitmap), Base64.NO_WRAP));
            jsonObject.put("work_type", preferences.getString("work_type", ""));
            // The final flag goes as a JSON boolean and gpsFlag as a number, while the coordinates
            // go as strings.
            jsonObject.put("isFinalSubmission", isFinalSubmission);
            jsonObject.put("gps_flag", gpsFlag);

            jsonObject.toString();
            // The server receives the whole JSON text encoded with Base64Cipher, not raw JSON,
            // even though the declared content type is JSON.
            final String requestBody = Base64Cipher.encode(jsonObject.toString().trim().getBytes(StandardCharsets.UTF_8));

            // method 1 = POST
            Request<String> postFeedback = new StringRequest(1,
                    context.getResources().getString(R.string.post_emarg_main_akshay)
                            .concat(context.getResources().getString(R.string.post_emarg_ir_upload)),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            final String res = (String) response;
                            try {
                                saveButton.setEnabled(true);
                                progressDialog.dismiss();
                                // Replies are encoded the same way. A decoding or JSON error falls
                                // to the catch, which shows a toast.
                                JSONObject object = new JSONObject(Base64Cipher.decode(res));
                                if (object.getBoolean("status")) {
                                    // After a successful upload, ir_road_data_post gets status "2"
                                    // for a satisfactory inspection and "1" otherwise.
                                    // post_ir_road_data_post gets "9" either way, both for rows
                                    // with the current road id.
                                    if (isFinalSubmission) {
                                        ContentValues values = new ContentValues();
                                        values.put("inspection_status", "2");
                                        database.updateTableEntries(" ir_road_data_post ", values, "road_details_id='" + preferences.getString("road_id_value", "") + "' ");
                                        ContentValues msgEntry = new ContentValues();
                                        msgEntry.put("inspection_status", "9");
                                        database.updateTableEntries(" post_ir_road_data_post ", msgEntry, "road_details_id='" + preferences.getString("road_id_value", "") + "' ");
                                    } else {
                                        ContentValues values = new ContentValues();
                                        values.put("inspection_status", "1");
                                        database.updateTableEntries(" ir_road_data_post ", values, "road_details_id='" + preferences.getString("road_id_value", "") + "' ");
                                        ContentValues msgEntry = new ContentValues();
                                        msgEntry.put("inspection_status", "9");
                                        database.updateTableEntries(" post_ir_road_data_post ", msgEntry, "road_details_id='" + preferences.getString("road_id_value", "") + "' ");
                                    }

                                    // showInfoDialog leads back to Rehabilitation_one on OK.
                                    showInfoDialog(object.getString("msg"));
                                } else {
                                    // The server code pwChanged is turned into the exact text that
                                    // showServerMessage matches to sign the user out.
                                    if (object.getString("msg") != null && object.getString("msg").equalsIgnoreCase("pwChanged")) {
                                        showServerMessage("You have changed your password please login again");
                                    } else {
                                        showServerMessage(object.getString("msg"));
                                    }
                                }
                            } catch (Exception e) {
                                alertHelper.showToast("There is some issues in data.");
                                progressDialog.dismiss();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Error replies re-enable saving and pick a toast by error type, and
                            // only the trailing punctuation differs between most branches.
                            saveButton.setEnabled(true);
                            progressDialog.dismiss();
                            // A NoConnectionError while a network is active means the server could
                            // not be reached. With no active network, the device is offline.
                            if (error instanceof NoConnectionError) {
                                ConnectivityManager cm = (ConnectivityManager) context
                                        .getSystemService(CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = null;
                                if (cm != null) {
                                    activeNetwork = cm.getActiveNetworkInfo();
                                }
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    Toast.makeText(context,
                                            "There is some technical glitch...!",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context,
                                            "Your device is not connected to internet.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else if (error.getCause() instanceof MalformedURLException) {
                                Toast.makeText(context,
                                        "There is some technical glitch...!!",
                                        Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ParseError
                                    || error.getCause() instanceof IllegalStateException
                                    || error.getCause() instanceof JSONException
                                    || error.getCause() instanceof XmlPullParserException) {
                                Toast.makeText(context,
                                        "There is some technical glitch..!!",
                                        Toast.LENGTH_SHORT).show();
                            } else if (error.getCause() instanceof OutOfMemoryError) {
                                Toast.makeText(context,
                                        "There is some technical glitch.!",
                                        Toast.LENGTH_SHORT).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(context,
                                        "There is some technical glitch.!!!",
                                        Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ServerError
                                    || error.getCause() instanceof ServerError) {
                                Toast.makeText(context,
                                        "There is some technical glitch..!",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context,
                                        "There is some technical glitch..",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }) {

                @Override
                public byte[] getBody() {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // 600000 ms is a 10-minute timeout, with one retry. Volley's DefaultRetryPolicy adds
            // the timeout times the multiplier on retry, so with 1f the retry waits up to
            // 1,200,000 ms.
            postFeedback.setRetryPolicy(new DefaultRetryPolicy(600000, 1,
                    1f));
            queue.add(postFeedback);

        } catch (Exception e) {
            e.toString();
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            alertHelper.showToast("There is some issues in data.");
        }
    }

    /**
     * Takes the current instant through the Asia/Kolkata zone, but Date keeps only the instant, so
     * SimpleDateFormat prints it in the device's default zone.
     */
    private void updateDateTime() {
        Date d = Date.from(ZonedDateTime.now(ZoneId.of("Asia/Kolkata")).toInstant());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        dateTime = sdf.format(d);
    }

    /**
     * OK after a successful upload opens Rehabilitation_one with lastentry "1" and the state,
     * district, package, road and allocation ids from preferences, then finishes this screen.
     */
    private void showInfoDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(Rehabilitation_three.this, Rehabilitation_one.class);
                        intent.putExtra("lastentry", "1");
                        intent.putExtra("state_id", preferences.getString("state_id", ""));
                        intent.putExtra("district_id", preferences.getString("district_id", ""));
                        intent.putExtra("package_id", preferences.getString("package_no_value", ""));
                        intent.putExtra("road_id", preferences.getString("road_id_value", ""));
                        intent.putExtra("road_allocation_id", preferences.getString("road_allocation_id", ""));
                        intent.putExtra("package_allocation_id", preferences.getString("package_allocation_id", ""));
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Yes opens the location settings screen without waiting for a result, and the indicator
     * changes only on later checks or fixes. No cancels the dialog.
     */
    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Location seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        Rehabilitation_three.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog gpsDialog = builder.create();
        gpsDialog.show();
    }

    /**
     * Asks LocationManager on every call whether the GPS provider is on. Network location alone
     * counts as off.
     */
    private boolean isGpsProviderEnabled() {
        LocationManager manager = null;
        boolean gps_enabled = false;
        if (manager == null) {
            manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps_enabled;
    }

    /**
     * Creates an empty file with a unique name in the app's own Pictures folder, and records both
     * the folder and the full path for handleFirstImageResult. createTempFile puts generated
     * characters between the eMarg_fb_ prefix with timestamp and the .jpg suffix, so two photos in
     * one second get different names.
     */
    private File createFirstImageFile() throws IOException {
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
     * Second-photo twin of createFirstImageFile. It uses the same prefix, so the two files differ
     * only by timestamp and the generated part.
     */
    private File createSecondImageFile() throws IOException {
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
     * Runs the checks in order and stops at the first failure with an alert and the save button
     * re-enabled. It checks that a status is chosen, that the date is filled (empty means no fix),
     * that both photos exist, that each photo has coordinates when gpsFlag is 1, and that the time
     * zone is +0530 or unset. Online with no offline records waiting, it asks to confirm the
     * upload. Online with offline records waiting, or offline, it offers to save locally instead.
     */
    public void validateAndSubmit() {
        try {
            if (inspectionStatus == null || inspectionStatus.equalsIgnoreCase("")) {
                alertLayout.setBackgroundColor(ContextCompat.getColor(Rehabilitation_three.this, R.color.red));
                alertHelper.showUserTypeAlert("Please select YES/NO to confirm Final Pre-IR inspection status.");
                saveButton.setEnabled(true);
                return;
            }
            if (!((inspectionDateEdit.getText().toString().length() != 0))) {
                alertHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                saveButton.setEnabled(true);
                return;
            }
            if (firstBitmap == null) {
                alertHelper.showUserTypeAlert("Please capture first Image for Upload.");
                saveButton.setEnabled(true);
                return;
            }
            if (secondBitmap == null) {
                alertHelper.showUserTypeAlert("Please capture Second Image for Upload.");
                saveButton.setEnabled(true);
                return;
            }
            if (gpsFlag == 1 && (firstLatitude == 0 || firstLongitude == 0)) {
                alertHelper.showUserTypeAlert("Please delete first image and recapture. ");
                saveButton.setEnabled(true);
                return;
            }
            if (gpsFlag == 1 && (secondLatitude == 0 || secondLongitude == 0)) {
                alertHelper.showUserTypeAlert("Please delete second image and recapture.  ");
                saveButton.setEnabled(true);
                return;
            }
            // A null timeZone, meaning no fix has set it, passes, and only a known offset other
            // than +0530 is refused. For example, a phone set to UTC reports +0000 and is stopped
            // here.
            if (!(timeZone == null || timeZone.equalsIgnoreCase("+0530"))) {
                alertHelper.showUserTypeAlert("Invalid time zone. Please change time zone of mobile or enable Automatic date and time.");
                saveButton.setEnabled(true);
                return;
            }
            if (alertHelper.isNetworkConnected()) {
                // Online upload is offered only when countIrOfflineData returns 0 or less, so
                // older local records have to go first.
                if (database.countIrOfflineData() <= 0) {
                    showConfirmDialog("Please confirm to submit inspection details..?", true);
                } else {
                    showSaveLocalDialog("You have offline saved data you can not save online before offline data pushed to server " +
                            ", Do you want to save data locally ?");
                }
            } else {
                showSaveLocalDialog("Internet connection is not available " + ", Do you want to save data locally ?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK stores the inspection locally. A JSON record and both photos as PNG bytes go to
     * insertIrOfflineData, followed by the same status row updates as after an upload. This record
     * differs from the upload payload: username and password are empty, app_version is fixed at
     * "1.0", roadName is added and the flag key is gpsFlag rather than gps_flag. Cancel only
     * re-enables saving.
     */
    private void showSaveLocalDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", Base64Cipher.decode(preferences.getString("RID", "")));
                            jsonObject.put("Package_Number", preferences.getString("package_no_value", ""));
                            jsonObject.put("Road_Name", preferences.getString("road_id_value", ""));
                            jsonObject.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
                            jsonObject.put("From", "" + Double.parseDouble(preferences.getString("from_value", "")));
                            jsonObject.put("To", "" + Double.parseDouble(preferences.getString("to_value", "")));
                            jsonObject.put("image_latitude", "" + latitude);
                            jsonObject.put("image_longitude", "" + longitude);
                            jsonObject.put("first_image_latitude", "" + firstLatitude);
                            jsonObject.put("first_image_longitude", "" + firstLongitude);
                            jsonObject.put("second_image_latitude", "" + secondLatitude);
                            jsonObject.put("second_image_longitude", "" + secondLongitude);
                            jsonObject.put("district", preferences.getString("district_id", ""));
                            jsonObject.put("state_id", preferences.getString("state_id", ""));
                            jsonObject.put("username", "");
                            jsonObject.put("password", "");
                            jsonObject.put("device_id", alertHelper.getAndroidId());
                            jsonObject.put("app_version", "1.0");
                            jsonObject.put("road_allocation_id", preferences.getString("road_allocation_id", ""));
                            jsonObject.put("package_allocation_id", preferences.getString("package_allocation_id", ""));
                            jsonObject.put("road_km", preferences.getString("road_km", ""));
                            jsonObject.put("road_chainage", preferences.getString("road_chainage", ""));
                            jsonObject.put("roadName", preferences.getString("road_name_value", ""));
                            jsonObject.put("work_type", preferences.getString("work_type", ""));
                            jsonObject.put("isFinalSubmission", isFinalSubmission);
                            jsonObject.put("mtn_type", preferences.getString("mtn_type", ""));
                            jsonObject.put("gpsFlag", gpsFlag);
                            database.insertIrOfflineData(jsonObject, bitmapToBytes(firstBitmap), bitmapToBytes(secondBitmap));
                            // Status rows are updated once the record is inserted. An insert
                            // failure is reported and the saved message is not shown.
                            if (isFinalSubmission) {
                                ContentValues values = new ContentValues();
                                values.put("inspection_status", "2");
                                database.updateTableEntries(" ir_road_data_post ", values, "road_details_id='" +
                                        preferences.getString("road_id_value", "") + "' ");
                                ContentValues msgEntry = new ContentValues();
                                msgEntry.put("inspection_status", "9");
                                database.updateTableEntries(" post_ir_road_data_post ", msgEntry, "road_details_id='" + preferences.getString("road_id_value", "") + "' ");
                            } else {
                                ContentValues values = new ContentValues();
                                values.put("inspection_status", "1");
                                database.updateTableEntries(" ir_road_data_post ", values, "road_details_id='" +
                                        preferences.getString("road_id_value", "") + "' ");
                                ContentValues msgEntry = new ContentValues();
                                msgEntry.put("inspection_status", "9");
                                database.updateTableEntries(" post_ir_road_data_post ", msgEntry, "road_details_id='" +
                                        preferences.getString("road_id_value", "") + "' ");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            saveButton.setEnabled(true);
                            alertHelper.showToast("There is some issues in data.");
                            return;
                        }
                        // Reached only when the insert and both updates did not throw.
                        dialog.dismiss();
                        showDraftSavedMessage("Data saved locally successfully.");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        saveButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Yes starts uploadInspection with this activity as context, and No re-enables saving.
     */
    private void showConfirmDialog(final String message, final boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Confirmation", false, R.drawable.information)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        uploadInspection(Rehabilitation_three.this);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * OK calls updateUserNewEdit("new") and returns to Rehabilitation_one with the same extras as
     * showInfoDialog, then finishes this screen.
     */
    private void showDraftSavedMessage(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        database.updateUserNewEdit("new");
                        Intent intent = new Intent(Rehabilitation_three.this, Rehabilitation_one.class);
                        intent.putExtra("lastentry", "1");
                        intent.putExtra("state_id", preferences.getString("state_id", ""));
                        intent.putExtra("district_id", preferences.getString("district_id", ""));
                        intent.putExtra("package_id", preferences.getString("package_no_value", ""));
                        intent.putExtra("road_id", preferences.getString("road_id_value", ""));
                        intent.putExtra("road_allocation_id", preferences.getString("road_allocation_id", ""));
                        intent.putExtra("package_allocation_id", preferences.getString("package_allocation_id", ""));
                        startActivity(intent);
                        finish();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Checks the date and both photos, then writes a full pre/post inspection row with
     * insertPrePostInspection. The row mixes preference values, fixed values, both coordinate
     * sets, the device's ANDROID_ID, remarks, both photos as PNG and dateTime. Unlike
     * validateAndSubmit, it does not check the status, the gpsFlag coordinates or the time zone.
     * Exceptions are only printed.
     */
    public void saveDraft() {
        try {
            if (inspectionDateEdit.getText().toString().length() == 0) {
                alertHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                return;
            }

            if (firstBitmap == null) {
                alertHelper.showUserTypeAlert("Please Click an Image for Upload.");
                return;
            }

            if (secondBitmap == null) {
                alertHelper.showUserTypeAlert("Please Click Second Image for Upload.");
                return;
            }

            database.insertPrePostInspection(preferences.getString("pre_post", ""), preferences.getString("package_no_value", ""),
                    Base64Cipher.decode(preferences.getString("RID", "")), preferences.getString("road_name_value", ""),
                    inspectionDateEdit.getText().toString().trim(), preferences.getString("from_value", ""),
                    preferences.getString("to_value", ""), preferences.getString("pot_hole_value", ""),
                    preferences.getString("rain_cuts_value", ""), preferences.getString("jungle_clearance_value", ""),
                    "" + longitude, "" + latitude, "" + firstLatitude, "" + firstLongitude, "" + secondLatitude, "" + secondLongitude,
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), preferences.getString("cc_payment_value", ""),
                    preferences.getString("cd_structure_value", ""), "1", "Testing", "Testing", remarks, bitmapToBytes(firstBitmap), bitmapToBytes(secondBitmap)
                    , dateTime, preferences.getString("district_name", ""), preferences.getString("district_id", ""), preferences.getString("road_id_value", ""),
                    preferences.getString("road_length_value", ""), preferences.getString("state_name", ""), preferences.getString("state_id", ""), "Optional",
                    "0", preferences.getString("road_km", ""), preferences.getString("road_chainage", ""), preferences.getString("schIDs", ""),
                    preferences.getString("MTN_type", ""), gpsFlag);

            showDraftSavedMessage("Data saved in draft mode successfully.");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given number as the message of a non-cancelable dialog whose single ok button
     * closes it.
     */
    private void showValueDialog(long elapsedTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage("" + elapsedTime);
        builder.setCancelable(false);

        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        });

        builder.show();
    }

}
