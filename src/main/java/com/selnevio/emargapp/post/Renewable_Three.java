/*
 * Drives the final step of a road renewal inspection form: the user picks an overall grading,
 * types a remark and constraints, and takes two photos that are stamped with road details and a
 * time before being kept as bitmaps. A fused-location fix fills the shared latitude, longitude,
 * dateTime, inspection-date field and time-zone offset, and each camera tap copies the current
 * coordinates into that photo's own pair. The firstCaptured and secondCaptured flags decide which
 * slot a finished capture fills, so the first photo must exist before the second can be taken. The
 * save button validates the form, then either posts an encoded JSON body with Volley or writes an
 * offline record to the local database, and each success path marks the chainage row with status
 * "T" and returns to Renewable_One.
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
import android.graphics.drawable.Drawable;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import unnamed.Base64Cipher;
import unnamed.ConnectivityChecker;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import unnamed.GpsPermissionHelper;
import unnamed.CapturedImageDecoder;
import unnamed.ImageResult;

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
public class Renewable_Three extends AppCompatActivity {
    /**
     * Set in onCreate by setCurrentTimestamp and replaced by the formatted time of each location
     * fix. It is stamped on both photos, shown under the fullscreen preview and stored with a
     * draft, and processCapturedImage refuses to run while it is null.
     */
    private String dateTime;
    /**
     * Holds the "Z" form of the last fix's time, such as "+0530". It stays null until a fix
     * arrives, and validateAndSubmit rejects any other non-null value.
     */
    private String timeZoneOffset;
    /**
     * Assigned in onCreate, but isGpsProviderEnabled looks up its own LocationManager rather than
     * reading this field.
     */
    LocationManager locationManager;
    ImageView backImageView;
    private MyButton backButton;
    private MyButton resetButton;

    private RadioGroup gradingGroup;
    private EditText remarkEdit;
    private MyRadioButton satisfactoryButton, unsatisfactoryButton, sriButton;
    private EditText constraintsEdit;
    private EditText inspectionDateEdit;
    private ImageView cameraImage1;
    private ImageView cameraImage2;

    private MyTextView clearFirstButton;
    private MyTextView clearSecondButton;
    private ImageView previewImage1;
    private ImageView previewImage2;
    private MyTextView gpsIndicator;

    private MyButton saveButton;
    private SharedPreferences prefs;
    private Context context;
    private Activity activity;
    private AlertDialog alertDialog = null;
    /**
     * Holds "1", "2" or "3" for the satisfactory, unsatisfactory and sri buttons, or "" when none
     * is checked. Grade "1" is the only grade that lets the form pass without a remark.
     */
    private String overallGrading = "";
    private AppSessionStore prefsHelper;
    /**
     * Used here for alerts, toasts, the network check, the device id and one of the preference
     * stores that is wiped after a password change.
     */
    private AppUtils messageHelper;
    /**
     * Local database helper that supplies the GPS flag, the offline-record count and the stored
     * credentials, and also receives drafts, offline records and chainage status updates.
     */
    private AppDatabaseHelper2 dataStore;

    /**
     * Both directories are set when a temp file is created for a capture on API 33 and above, and
     * onFirstImageCaptured and onSecondImageCaptured rebuild file URIs against them.
     */
    private File firstImageDir;
    private File secondImageDir;

    /**
     * Request code for the first capture on API 33 and above; the second capture uses this value
     * plus one (2). createPublicImageFile also compares against it, and this value is the one that
     * makes it return a file.
     */
    public final static int CAMERA_RESULT_CODE = 1;
    private static final int LEGACY_REQUEST_CODE = 1888;
    ConnectivityChecker attachmentHelper;
    private GoogleApiClient googleApiClient;
    private final long initialTime = 0;
    /**
     * For each inserted character, this checks membership in the ASCII letters, digits,
     * underscore, slash, period, comma and space. If any character fails, the whole inserted chunk
     * is dropped. For example, pasting "ab#c" inserts nothing, while typing "Km 5/2." goes through
     * unchanged.
     */
    private final InputFilter textFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                String checkMe = String.valueOf(source.charAt(i));
                // With the trailing * the class still matches the one checked character when that
                // character is in the listed set; the space appears twice, which changes nothing.
                Pattern pattern = Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/.,  ]*");
                Matcher matcher = pattern.matcher(checkMe);
                if (!matcher.matches()) {
                    // Returning an empty string discards the entire source range, including the
                    // valid characters before the bad one.
                    return "";
                }
            }
            // Null tells the framework to keep the inserted text as typed.
            return null;
        }
    };

    /**
     * Request code for captures below API 33, shared by both photos. onActivityResult therefore
     * cannot tell them apart by code, and processCapturedImage uses firstCaptured to pick the
     * slot.
     */
    private static final int CAPTURE_REQUEST_CODE = 100;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Absolute paths of the temp files made for API 33+ captures. They are split on "Pictures/"
     * when the capture returns.
     */
    private String firstImagePath;
    private String secondImagePath;
    /**
     * These road details are read from preferences at the end of onCreate and are only used to
     * stamp text onto the photos.
     */
    private String packageNumber;
    private String roadName;
    private String fromToChainage;
    private String roadLength;
    /**
     * Each flag becomes true once its photo has been stamped and shown. It decides which slot the
     * next processed capture fills and which URI is saved across recreation, and the clear buttons
     * and resetForm set it back to false.
     */
    private boolean firstCaptured = false;
    private boolean secondCaptured = false;

    long timestamp = 0;
    private Uri photoUri1;
    private Uri photoUri2;
    /**
     * The stamped, mutable photos. Null means not taken, and validateAndSubmit, saveDraft and the
     * camera taps all branch on that.
     */
    private Bitmap firstImage = null;
    private Bitmap secondImage = null;
    /**
     * These rotations are set only on the large-file decode path; the middle path leaves the old
     * value in place.
     */
    int firstImageRotation = 0;
    int secondImageRotation = 0;
    /**
     * Coordinates of the last non-null fix. They stay 0.0 until the first fix, and a zero in
     * either one is how the code detects a missing signal.
     */
    private double latitude;
    private double longitude;
    /**
     * Copied from latitude and longitude when a camera tap starts a capture. The fetch that the
     * tap starts completes later, so these hold the fix from before the tap.
     */
    private double firstLatitude;
    private double firstLongitude;
    private double secondLatitude;
    private double secondLongitude;
    private ProgressDialog progressDialog;

    /**
     * Set to "2" by the save button and sent or stored as final_draft.
     */
    private String finalDraft;

    GpsPermissionHelper permissionChecker;
    static final int PREVIEW_REQUEST_CODE = 199;
    private View rootView;
    /**
     * Read per road id from the database. When it is 1, a capture and a submit both need non-zero
     * coordinates; any other value lets a capture go ahead without a fix.
     */
    int gpsFlag;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window, and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_renewable_three);

        messageHelper = new AppUtils(this);
        prefsHelper = new AppSessionStore(this);
        attachmentHelper = new ConnectivityChecker(this);
        permissionChecker = new GpsPermissionHelper(this);
        gpsIndicator = findViewById(R.id.gpsIndicator);
        // Starts red, and turns green when the GPS provider is on or when a fix with non-zero
        // coordinates arrives.
        gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));


        // A failure here is only printed; dataStore then stays null and is used on the next lines.
        try {
            dataStore = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        backButton = findViewById(R.id.back_button);
        backImageView = findViewById(R.id.back);
        resetButton = findViewById(R.id.reset_button);
        saveButton = findViewById(R.id.save_final_copy_button);

        gradingGroup = findViewById(R.id.satisfactory_radiogrp);
        satisfactoryButton = findViewById(R.id.satisfactory);
        unsatisfactoryButton = findViewById(R.id.unsatisfactory);
        sriButton = findViewById(R.id.sri);
        remarkEdit = findViewById(R.id.overall_remark_edittext);
        constraintsEdit = findViewById(R.id.constraints_edittext);
        inspectionDateEdit = findViewById(R.id.inspectiondate_edit_text);


        // The date field cannot be typed into; only fetchCurrentLocation fills it, so an empty
        // field means no fix yet, and validation reports poor GPS in that case.
        inspectionDateEdit.setFocusable(false);
        inspectionDateEdit.setClickable(false);

        // Disabling long-press and consuming it in the listeners below removes the text selection
        // menu, so paste cannot get round the character filter except through the filter itself.
        remarkEdit.setLongClickable(false);
        constraintsEdit.setLongClickable(false);
        // This gives dateTime a value before any fix arrives, so the null check in
        // processCapturedImage passes even with no location yet.
        setCurrentTimestamp();
        remarkEdit.setFilters(new InputFilter[]{textFilter});
        constraintsEdit.setFilters(new InputFilter[]{textFilter});
        remarkEdit.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        constraintsEdit.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        clearSecondButton = findViewById(R.id.clear_one1);
        clearFirstButton = findViewById(R.id.clear_one2);
        cameraImage1 = findViewById(R.id.camera_imageview1);
        cameraImage2 = findViewById(R.id.camera_imageview2);
        previewImage1 = findViewById(R.id.preview_imageview1);
        previewImage2 = findViewById(R.id.preview_imageview2);
        // The flag is looked up by the road_id_value preference; an empty string is used when the
        // preference is absent.
        gpsFlag = dataStore.getGpsFlag(prefs.getString("road_id_value", ""));

        // Only the GPS provider is checked; if it is off the user is offered the location settings
        // screen.
        if (!isGpsProviderEnabled()) {
            showGpsSettingsDialog();
            gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        } else {
            gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
        }
       // At most one permission is requested per launch, fine first and then coarse, and no fix is
       // requested here until both are granted. Until then the first fix comes from a camera tap.
       if (!permissionChecker.hasFineLocationPermission()) {
            permissionChecker.requestFineLocationPermission();
        } else if (!permissionChecker.hasCoarseLocationPermission()) {
            permissionChecker.requestCoarseLocationPermission();
        } else if (ContextCompat.checkSelfPermission(Renewable_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            fetchCurrentLocation(Renewable_Three.this.getApplicationContext(), Renewable_Three.this);
        }


        gradingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ContextCompat.checkSelfPermission(Renewable_Three.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

                // This maps the checked button to the grade code. resetForm's clearCheck fires
                // this listener with no button checked, which reaches the empty-string branch.
                if (satisfactoryButton.isChecked()) {
                    overallGrading = "1";
                } else if (unsatisfactoryButton.isChecked()) {
                    overallGrading = "2";
                } else if (sriButton.isChecked()) {
                    overallGrading = "3";
                } else {
                    overallGrading = "";
                }
            }
        });

        // The toolbar back arrow shares the confirmation used by the system back key.
        backImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestExit("Unsaved data will be lost, Do you want to continue ?");

            }
        });

        // This only warns; the camera taps below still run and try to start a capture.
        if (!hasCameraFeature()) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
        }


        // With GPS off, a tap only opens the settings prompt. Otherwise it asks for a fresh fix in
        // the background and captures with the coordinates already held.
        cameraImage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
             if (!isGpsProviderEnabled()) {
                    showGpsSettingsDialog();
                } else {
                    if (ContextCompat.checkSelfPermission(Renewable_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fetchCurrentLocation(Renewable_Three.this.getApplicationContext(), Renewable_Three.this);
                    }


                    // One first photo at a time; the clear button must be used before a retake.
                    if (firstImage == null) {
                        firstLatitude = latitude;
                        firstLongitude = longitude;

                        // A capture is blocked only when gpsFlag is 1 and either coordinate is 0.
                        // For example, flag 1 with latitude 0 shows the poor-signal alert, flag 0
                        // with no fix launches through the else branch, and flag 2 with no fix
                        // launches through the inner path.
                        if ((firstLatitude != 0 && firstLongitude != 0) ||
                                gpsFlag != 0) {
                            if (firstLatitude == 0 || firstLongitude == 0) {
                                if (gpsFlag == 1) {
                                    messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                                    return;
                                }
                            }
                            launchFirstCamera();
                        } else {
                            launchFirstCamera();
                        }

                    } else {
                        Toast.makeText(Renewable_Three.this.getApplicationContext(), "You already captured first image", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });
        // Mirrors the first tap handler, but it also requires the first photo to exist and fills
        // the second coordinate pair.
        cameraImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (!isGpsProviderEnabled()) {
                    showGpsSettingsDialog();
                } else {
                    if (ContextCompat.checkSelfPermission(Renewable_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fetchCurrentLocation(Renewable_Three.this.getApplicationContext(), Renewable_Three.this);
                    }


                    if (secondImage == null) {
                        if (firstImage != null) {
                            secondLatitude = latitude;
                            secondLongitude = longitude;

                            if ((secondLatitude != 0 && secondLongitude != 0) ||
                                    gpsFlag != 0) {
                                if (secondLatitude == 0 || secondLongitude == 0) {
                                    if (gpsFlag == 1) {
                                        messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                                        return;
                                    }
                                }
                                // On this branch the indicator turns green before launching,
                                // whatever the coordinates are.
                                gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                                launchSecondCamera();
                            } else {
                                launchSecondCamera();
                            }


                        } else {
                            Toast.makeText(getApplicationContext(), "Please capture first image", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "You already captured second image", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabling the button blocks a double submit. Each failed check, each dialog's
                // cancel, and each upload response or error enables it again.
                saveButton.setEnabled(false);
                finalDraft = "2";
                validateAndSubmit();
            }
        });


        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetForm();
            }
        });
        // When the preview still shows the placeholder and its drawable is not a BitmapDrawable,
        // the cast throws, the catch ignores it, and nothing opens.
        previewImage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Drawable drawable = previewImage1.getDrawable();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                    if (bitmap != null) {
                        showFullscreenImage(bitmap);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        previewImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Drawable drawable = previewImage2.getDrawable();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                    if (bitmap != null) {
                        showFullscreenImage(bitmap);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });

        // The view ids cross over: clear_one2 clears the first photo and clear_one1 the second, as
        // assigned in onCreate.
        clearFirstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // With no photo taken, recycle throws on null and the catch leaves the state
                    // as it was. The per-image coordinates are not reset here; the next camera tap
                    // overwrites them.
                    firstImage.recycle();
                    firstImage = null;
                    firstCaptured = false;
                    previewImage1.setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });

        clearSecondButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    secondImage.recycle();
                    secondImage = null;
                    secondCaptured = false;
                    previewImage2.setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });

        // These are read after the listeners are set, but they are only needed when a captured
        // photo is stamped, which happens after onCreate returns.
        packageNumber = prefs.getString("package_no_value", "");
        roadName = prefs.getString("roadName", "");
        fromToChainage = prefs.getString("from_to_chaine_km_wise", "");
        roadLength = prefs.getString("road_length_value", "");
    }

    private boolean hasCameraFeature() {
        PackageManager pmanager = getApplicationContext().getPackageManager(); //Get the package manager
        // FEATURE_CAMERA_ANY is true for a front, back or external camera.
        return pmanager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY); //Check for camera
    }

    private void launchFirstCamera(){
        // On API 33 and above, only the camera permission is checked. When it is missing a request
        // is made with code 0 and the capture is not started, so the user has to tap again after
        // granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                startFirstCaptureIntent();
            }

        } else if (!permissionChecker.hasCameraPermission()) {
            permissionChecker.requestCameraPermission();

        } else if (!permissionChecker.hasStoragePermission()) {
            permissionChecker.requestStoragePermission();

        } else {
            Intent launchCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // An output URI is attached only while no first photo is marked captured. A null URI
            // means the public folder could not be made, and createImageUri has already shown a
            // toast.
            if (!firstCaptured) {
                photoUri1 = createImageUri(1);
                if (photoUri1 == null) return;
                launchCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri1);
            }
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(launchCamera, 0);

            // The intent is pinned to the first camera activity returned, so no chooser is shown.
            // When none is found, the intent is sent unpinned.
            if (activities != null && activities.size() != 0) {
                // Get the right camera package name in case there are several camera apps installed
                String mainActivityStr = activities.get(0).activityInfo.packageName;
                launchCamera.setPackage(mainActivityStr);
            }
            // The result returns with CAPTURE_REQUEST_CODE and is handled by the pre-API 33 branch
            // of onActivityResult.
            startActivityForResult(launchCamera, CAPTURE_REQUEST_CODE);
        }
    }


    private void launchSecondCamera(){
        // Same flow as launchFirstCamera, but it fills photoUri2. The shared request code means
        // processCapturedImage picks the slot from firstCaptured, not from the code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                startSecondCaptureIntent();
            }
        } else if (!permissionChecker.hasCameraPermission()) {
            permissionChecker.requestCameraPermission();

        } else if (!permissionChecker.hasStoragePermission()) {
            permissionChecker.requestStoragePermission();

        } else {
            Intent launchCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (!secondCaptured) {
                photoUri2 = createImageUri(1);
                if (photoUri2 == null) return;
                launchCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri2);
            }

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(launchCamera, 0);
            if (activities != null && activities.size() != 0) {
                // Get the right camera package name in case there are several camera apps installed
                String mainActivityStr = activities.get(0).activityInfo.packageName;
                launchCamera.setPackage(mainActivityStr);
            }
            startActivityForResult(launchCamera, CAPTURE_REQUEST_CODE);
        }
    }

    private void setCurrentTimestamp() {
        // Converting to an Instant and a Date drops the zone, and SimpleDateFormat then formats in
        // the device's default zone. For example, 14:05 UTC on a device set to UTC+05:30 prints
        // 19:35.
        ZonedDateTime zdt = ZonedDateTime.now(
                ZoneId.of("Asia/Kolkata")
        );
        Instant instant = zdt.toInstant();
        Date date = Date.from(instant);

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        dateTime = sdf.format(date);
    }

    private void startFirstCaptureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Nothing happens when no activity resolves the capture intent; the user gets no message
        // in that case.
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createFirstImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(Renewable_Three.this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Context applicationContext = getApplicationContext();
                // The authority is the package name followed by ".provider". getUriForFile throws
                // if no FileProvider with that authority is registered for the file's directory.
                photoUri1 = FileProvider.getUriForFile(applicationContext,
                        DialogHelper.newBuilder(applicationContext).append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri1);
                // Request code 1 routes the result to onFirstImageCaptured through the API 33+
                // branch of onActivityResult.
                startActivityForResult(takePictureIntent, CAMERA_RESULT_CODE);
            }
        }
    }


    private void startSecondCaptureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createSecondImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(Renewable_Three.this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Context applicationContext = getApplicationContext();
                photoUri2 = FileProvider.getUriForFile(applicationContext,
                        DialogHelper.newBuilder(applicationContext).append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri2);
                // Request code 2, one above the first capture's code, routes this result to
                // onSecondImageCaptured.
                startActivityForResult(takePictureIntent, CAMERA_RESULT_CODE + 1);
            }
        }
    }

    private File createFirstImageFile() throws IOException {
        // Create an image file name

        String imageFileName = DialogStyler.concat("eMarg_fb_", DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss")));
        // The app-specific Pictures directory needs no storage permission. createTempFile adds
        // random digits between the timestamped prefix and ".jpg", so two captures in the same
        // second still get distinct names.
        firstImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                firstImageDir      /* directory */
        );

        // The recorded path is later split on "Pictures/" to recover the file name inside this
        // directory.
        firstImagePath = image.getAbsolutePath();

        return image;
    }

    private File createSecondImageFile() throws IOException {

        String imageFileName = DialogStyler.concat("eMarg_fb_", DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss")));
        // Same as the first-image version, but it records secondImageDir and secondImagePath.
        secondImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                secondImageDir      /* directory */
        );

        secondImagePath = image.getAbsolutePath();


        return image;
    }


    public void resetForm() {
        try {
            // Clearing the inspection date means validation reports poor GPS until the next fix
            // fills it again. The per-image coordinates and photo URIs are kept.
            remarkEdit.setText("");
            gradingGroup.clearCheck();
            overallGrading = "";
            constraintsEdit.setText("");
            inspectionDateEdit.setText("");
            // Recycling frees the pixel memory at once; the null checks skip slots that were never
            // filled.
            if (firstImage != null) {
                firstImage.recycle();
                firstImage = null;
            }
            if (secondImage != null) {
                secondImage.recycle();
                secondImage = null;
            }
            // Both flags go back to false, so the next processed capture fills the first slot
            // again.
            secondCaptured = false;
            previewImage2.setImageResource(R.drawable.gallery);
            firstCaptured = false;
            previewImage1.setImageResource(R.drawable.gallery);
        } catch (RuntimeException e) {
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the toolbar arrow.
        requestExit("Unsaved data will be lost, Do you want to continue ?");
    }

    private void requestExit(String message) {
        AlertDialog.Builder builder_internet = new
                AlertDialog.Builder(this);

        builder_internet.setTitle("Confirmation box !");
        builder_internet.setMessage(message);
        // The dialog cannot be dismissed by tapping outside it; "Yes" opens Renewable_two and
        // finishes this screen, and "No" leaves the form as it is.
        builder_internet.setCancelable(false);


        builder_internet.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


                startActivity(new Intent(Renewable_Three.this, Renewable_two.class));
                finish();
            }
        });

        builder_internet.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder_internet.show();
    }

    private static File createPublicImageFile(int callingEvent) {
        // The folder is named by AppUtils.logTag inside the shared Pictures directory, and the
        // method returns null when it cannot be created.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.logTag);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }

        }
        // The name has a resolution of one second, so two calls within the same second produce the
        // same path.
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
        File mFile;
        // Only the value CAMERA_RESULT_CODE yields a file; any other value returns null.
        if (callingEvent == CAMERA_RESULT_CODE) {
            mFile = new File(file.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            mFile = null;
        }
        return mFile;
    }


    public Uri createImageUri(int callingEvent) {
        Uri imgUri = null;
        // The permission request is asynchronous and does not wait for an answer, so the file is
        // built whether or not storage access has been granted.
        requestStoragePermission();
        File imageFile = createPublicImageFile(CAMERA_RESULT_CODE);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        imgUri = Uri.fromFile(imageFile);
        return imgUri;
    }

    public long getImageSizeKb(Uri url) throws IOException {
        // The whole image is copied into memory just to count its bytes. The count is then divided
        // by 1024 with integer division, so 2,500,000 bytes returns 2441 and anything under 1024
        // bytes returns 0.
        InputStream in = getContentResolver().openInputStream(url);
        ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                bYtE.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        long lengthbmp = bYtE.toByteArray().length / 1024;

        long kb = lengthbmp / 1024;
        kb = kb / 1024;
        return lengthbmp;
    }

    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value. These bytes drive the size check, the
        // draft and offline records and the Base64 upload, and they can be much larger than the
        // camera's JPEG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // One URI is kept under "file_uri": photoUri1 while the first photo is not captured,
        // otherwise photoUri2. Restoring puts it back into the slot chosen by the same test.
        Uri mImageUri = savedInstanceState.getParcelable("file_uri");
        if (!firstCaptured) {
            photoUri1 = mImageUri;
        } else {
            photoUri2 = mImageUri;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!firstCaptured) {
            outState.putParcelable("file_uri", photoUri1);
        } else {
            outState.putParcelable("file_uri", photoUri2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 33 and above, results are dispatched by request code whatever the result code is.
        // A cancelled capture leaves the empty temp file, whose size of 0 leads
        // processCapturedImage to the retake prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
           if (requestCode == CAMERA_RESULT_CODE) {
                if (photoUri1 != null) {
                    onFirstImageCaptured(); // Handle the captured image
                }
            } else if (requestCode == CAMERA_RESULT_CODE + 1) {
                if (photoUri2 != null) {
                    onSecondImageCaptured(); // Handle the captured image
                }
            }
        } else if ( !permissionChecker.hasCameraPermission()) {
            permissionChecker.requestCameraPermission();

        } else if (!permissionChecker.hasStoragePermission()) {
            permissionChecker.requestStoragePermission();

        } else if (requestCode == CAPTURE_REQUEST_CODE) {
            // Only RESULT_OK is processed; a cancel and any other result code each get their own
            // toast.
            if (resultCode == RESULT_OK) {

                processCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


    /**
     * Handles whichever image is pending: the first while firstCaptured is false, otherwise the
     * second. The size from getImageSizeKb, in KiB, picks the path. Above 1024 it is decoded
     * through CapturedImageDecoder along with its rotation. From 257 to 1024 it is decoded at
     * reduced size. 256 or less, or 0 asks for a retake. For example, 3000 KiB takes
     * the first path, 700 KiB the second, and 200 KiB is rejected.
     */
    private void processCapturedImage() {
        // A null dateTime is reported as a GPS problem, because the stamp text needs a time.
        if (dateTime != null) {
            BitmapFactory.Options options = null;
            // inSampleSize 2 halves each dimension, so a 4000 by 3000 file decodes to 2000 by
            // 1500. These options are used only on the middle-size path.
            options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inMutable = true;

            if (!firstCaptured) {
                long size = 0;
                try {
                    // An unreadable file leaves the size at 0, which leads to the retake prompt.
                    size = getImageSizeKb(photoUri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (size > 0) {
                    if (size > 1024) {

                        CapturedImageDecoder exifImageDecoder = new CapturedImageDecoder();
                        ImageResult imageResult = new ImageResult();
                        // The decoder returns both the bitmap and its rotation for the large-file
                        // path.
                        imageResult = exifImageDecoder.decode(photoUri1, getApplicationContext());
                        firstImage = imageResult.getBitmap();
                        firstImageRotation = imageResult.getRotation();
                        // The check measures the lossless PNG encoding in KiB, not the camera
                        // file. For example, a PNG of 3,200,000 bytes gives 3125, which is over
                        // 1024, so the slot is cleared and a retake is asked for.
                        if ((bitmapToBytes(firstImage).length) / 1024 > 1024) {
                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            firstImage = null;
                            return;
                        }

                        // Canvas needs a mutable bitmap, and ARGB_8888 keeps full colour for the
                        // stamped text.
                        firstImage = firstImage.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas_image = new Canvas(firstImage);
                        int canvas_width = canvas_image.getWidth();
                        int canvas_height = canvas_image.getHeight();

                        // The text scales with the image: a 1500-pixel-tall bitmap gets 27-pixel
                        // text and a 43.2-pixel line step.
                        float text_size = 0.018f * canvas_height;
                        float line_height = 1.6f * text_size;
                        Typeface myTypeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        // The yellow paint draws the header lines. The second paint is set to
                        // white with left alignment for the footer at the bottom.
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, myTypeface, text_size, Color.YELLOW);
                        Paint rectanglePaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, myTypeface, text_size);
                        rectanglePaint.setColor(Color.WHITE);
                        rectanglePaint.setTextAlign(Paint.Align.LEFT);


                        // The first baseline sits 10 pixels from the left and text_size plus 20
                        // pixels from the top, which is 47 for 27-pixel text.
                        float startX = 10f, startY = text_size + 20f;
                        canvas_image.drawText(DialogHelper.appendAndBuild(new StringBuilder("Renewal Inspection ").append(fromToChainage).append(" chainage of Road Length-"), roadLength, "KM"), startX, startY, textPaint);
                        startY += line_height;

                        String roadNameString = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNumber, ")");
                        float textWidth = textPaint.measureText(roadNameString);
                        float maxWidth = canvas_width - 20f;

                        // Lines that fit within the width less a 10-pixel margin on each side are
                        // drawn whole. Longer ones are split on spaces and filled greedily, each
                        // word being measured together with the current line and a joining space
                        // when the line is not empty.
                        if (textWidth <= maxWidth) {
                            canvas_image.drawText(roadNameString, startX, startY, textPaint);
                        } else {
                            String[] words = roadNameString.split(" ");
                            StringBuilder line = new StringBuilder();
                            for (String word : words) {
                                // When the very first word is already too wide, an empty line is
                                // drawn and the word starts the next line. A single word wider
                                // than the limit is still drawn whole on its own line.
                                if (DialogHelper.measureJoined(DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, textPaint) > maxWidth) {
                                    canvas_image.drawText(line.toString(), startX, startY, textPaint);
                                    line = new StringBuilder(word);
                                    startY += line_height;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            if (line.length() > 0) {
                                canvas_image.drawText(line.toString(), startX, startY, textPaint);
                            }
                        }



                        // The footer sits 10 pixels above the bottom edge. The alignment switch
                        // must come after the left text is drawn, because both use the same paint.
                        canvas_image.drawText("Date & Time: " + dateTime, startX, canvas_height - 10f, rectanglePaint);
                        rectanglePaint.setTextAlign(Paint.Align.RIGHT);
                        canvas_image.drawText("Source: eMARG-Post", canvas_width - 10f, canvas_height - 10f, rectanglePaint);

                        // The preview shows the stamped bitmap, and setting firstCaptured sends
                        // the next processed capture to the second slot.
                        previewImage1.setImageBitmap(firstImage);

                        firstCaptured = true;
                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date today = new Date();
                        String time = df.format(today);

                    } else if (size <= 1024 && size > 256) {
                        firstImage = BitmapFactory.decodeFile(photoUri1.getPath(), options);
                        firstImage = firstImage.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas_image = new Canvas(firstImage);
                        int canvas_width = canvas_image.getWidth();
                        int canvas_height = canvas_image.getHeight();

                        float text_size = 0.018f * canvas_height;
                        float line_height = 1.6f * text_size;
                        Typeface myTypeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, myTypeface, text_size, Color.YELLOW);
                        Paint rectanglePaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, myTypeface, text_size);
                        rectanglePaint.setColor(Color.WHITE);
                        rectanglePaint.setTextAlign(Paint.Align.LEFT);

                        float startX = 10f, startY = text_size + 20f;
                        canvas_image.drawText(DialogHelper.appendAndBuild(new StringBuilder("Renewal Inspection ").append(fromToChainage).append(" chainage of Road Length-"), roadLength, "KM"), startX, startY, textPaint);
                        startY += line_height;

                        String roadNameString = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNumber, ")");
                        float textWidth = textPaint.measureText(roadNameString);
                        float maxWidth = canvas_width - 20f;

                        if (textWidth <= maxWidth) {
                            canvas_image.drawText(roadNameString, startX, startY, textPaint);
                        } else {
                            String[] words = roadNameString.split(" ");
                            StringBuilder line = new StringBuilder();
                            for (String word : words) {
                                if (DialogHelper.measureJoined(DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, textPaint) > maxWidth) {
                                    canvas_image.drawText(line.toString(), startX, startY, textPaint);
                                    line = new StringBuilder(word);
                                    startY += line_height;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            if (line.length() > 0) {
                                canvas_image.drawText(line.toString(), startX, startY, textPaint);
                            }
                        }


                        canvas_image.drawText("Date & Time: " + dateTime, startX, canvas_height - 10f, rectanglePaint);
                        rectanglePaint.setTextAlign(Paint.Align.RIGHT);
                        canvas_image.drawText("Source: eMARG-Post", canvas_width - 10f, canvas_height - 10f, rectanglePaint);

                        previewImage1.setImageBitmap(firstImage);

                        firstCaptured = true;
                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date today = new Date();
                        String time = df.format(today);

                    } else {
                        // A size from 1 to 256 KiB asks for a retake, and the slot stays empty.
                        messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                    }
                } else {
                    messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }
            } else {
                // The second slot follows the same three size paths, writing secondImage,
                // secondImageRotation, previewImage2 and secondCaptured.
                long size = 0;
                try {
                    size = getImageSizeKb(photoUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (size > 0) {
                    if (size > 1024) {

                        CapturedImageDecoder exifImageDecoder = new CapturedImageDecoder();
                        ImageResult imageResult = new ImageResult();
                        imageResult = exifImageDecoder.decode(photoUri2, getApplicationContext());
                        secondImage = imageResult.getBitmap();
                        secondImageRotation = imageResult.getRotation();

                        // The same 1024 KiB limit on the PNG encoding applies to the second photo.
                        if ((bitmapToBytes(secondImage).length) / 1024 > 1024) {
                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            secondImage = null;
                            return;
                        }

                        secondImage = secondImage.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas_image = new Canvas(secondImage);
                        int canvas_width = canvas_image.getWidth();
                        int canvas_height = canvas_image.getHeight();

                        float text_size = 0.018f * canvas_height;
                        float line_height = 1.6f * text_size;
                        Typeface myTypeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, myTypeface, text_size, Color.YELLOW);
                        Paint rectanglePaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, myTypeface, text_size);
                        rectanglePaint.setColor(Color.WHITE);
                        rectanglePaint.setTextAlign(Paint.Align.LEFT);

                        float startX = 10f, startY = text_size + 20f;
                        canvas_image.drawText(DialogHelper.appendAndBuild(new StringBuilder("Renewal Inspection ").append(fromToChainage).append(" chainage of Road Length-"), roadLength, "KM"), startX, startY, textPaint);
                        startY += line_height;

                        String roadNameString = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNumber, ")");
                        float textWidth = textPaint.measureText(roadNameString);
                        float maxWidth = canvas_width - 20f;

                        if (textWidth <= maxWidth) {
                            canvas_image.drawText(roadNameString, startX, startY, textPaint);
                        } else {
                            String[] words = roadNameString.split(" ");
                            StringBuilder line = new StringBuilder();
                            for (String word : words) {
                                if (DialogHelper.measureJoined(DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, textPaint) > maxWidth) {
                                    canvas_image.drawText(line.toString(), startX, startY, textPaint);
                                    line = new StringBuilder(word);
                                    startY += line_height;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            if (line.length() > 0) {
                                canvas_image.drawText(line.toString(), startX, startY, textPaint);
                            }
                        }

                        canvas_image.drawText("Date & Time: " + dateTime, startX, canvas_height - 10f, rectanglePaint);
                        rectanglePaint.setTextAlign(Paint.Align.RIGHT);
                        canvas_image.drawText("Source: eMARG-Post", canvas_width - 10f, canvas_height - 10f, rectanglePaint);

                        // Setting secondCaptured here is what lets validateAndSubmit move past the
                        // photo checks.
                        previewImage2.setImageBitmap(secondImage);

                        secondCaptured = true;
                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date today = new Date();
                        String time = df.format(today);

                    } else if (size <= 1024 && size > 256) {
                        // The middle path for the second photo, decoded at half size from
                        // photoUri2's file path.
                        secondImage = BitmapFactory.decodeFile(photoUri2.getPath(), options);
                        secondImage = secondImage.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas_image = new Canvas(secondImage);
                        int canvas_width = canvas_image.getWidth();
                        int canvas_height = canvas_image.getHeight();

                        float text_size = 0.018f * canvas_height;
                        float line_height = 1.6f * text_size;
                        Typeface myTypeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, myTypeface, text_size, Color.YELLOW);
                        Paint rectanglePaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, myTypeface, text_size);
                        rectanglePaint.setColor(Color.WHITE);
                        rectanglePaint.setTextAlign(Paint.Align.LEFT);

                        float startX = 10f, startY = text_size + 20f;
                        canvas_image.drawText(DialogHelper.appendAndBuild(new StringBuilder("Renewal Inspection ").append(fromToChainage).append(" chainage of Road Length-"), roadLength, "KM"), startX, startY, textPaint);
                        startY += line_height;

                        String roadNameString = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNumber, ")");
                        float textWidth = textPaint.measureText(roadNameString);
                        float maxWidth = canvas_width - 20f;

                        if (textWidth <= maxWidth) {
                            canvas_image.drawText(roadNameString, startX, startY, textPaint);
                        } else {
                            String[] words = roadNameString.split(" ");
                            StringBuilder line = new StringBuilder();
                            for (String word : words) {
                                if (DialogHelper.measureJoined(DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, textPaint) > maxWidth) {
                                    canvas_image.drawText(line.toString(), startX, startY, textPaint);
                                    line = new StringBuilder(word);
                                    startY += line_height;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            if (line.length() > 0) {
                                canvas_image.drawText(line.toString(), startX, startY, textPaint);
                            }
                        }

                        canvas_image.drawText("Date & Time: " + dateTime, startX, canvas_height - 10f, rectanglePaint);
                        rectanglePaint.setTextAlign(Paint.Align.RIGHT);
                        canvas_image.drawText("Source: eMARG-Post", canvas_width - 10f, canvas_height - 10f, rectanglePaint);

                        previewImage2.setImageBitmap(secondImage);

                        secondCaptured = true;
                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date today = new Date();
                        String time = df.format(today);

                    } else {
                        // Sizes of 256 KiB or less are rejected for the second photo as well.
                        messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                    }
                } else {
                    messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }
            }
        } else {
            messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
        }
    }

    public void validateAndSubmit() {
        try {
            // Checks run in a fixed order and only the first failure is shown. Each failure
            // enables the save button again, because the click handler disabled it.
            if (overallGrading == null || overallGrading.equalsIgnoreCase("")) {
                messageHelper.showUserTypeAlert("Please Select Overall Grading.");
                saveButton.setEnabled(true);
            } else if (!overallGrading.equalsIgnoreCase("1") && remarkEdit.getText().toString().trim().length() == 0) {
                messageHelper.showUserTypeAlert("Please Enter Overall Remark.");
                saveButton.setEnabled(true);
            } else if (!overallGrading.equalsIgnoreCase("1") && remarkEdit.getText().toString().trim().length() < 20) {
                messageHelper.showUserTypeAlert("Please Write Minimum 20 Character.");
                saveButton.setEnabled(true);
            } else if (inspectionDateEdit.getText().toString().length() == 0) {
                messageHelper.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
                saveButton.setEnabled(true);
            }  else if (firstImage == null) {
                messageHelper.showUserTypeAlert("Please Click an Image for Upload.");
                saveButton.setEnabled(true);
            } else if (secondImage == null) {
                messageHelper.showUserTypeAlert("Please Click Second Image for Upload.");
                saveButton.setEnabled(true);
            } else if (gpsFlag == 1 && (firstLatitude == 0.0 || firstLongitude == 0.0)) {
                messageHelper.showUserTypeAlert("Please delete first image and recapture. ");
                saveButton.setEnabled(true);
            } else if (gpsFlag == 1 && (secondLatitude == 0.0 || secondLongitude == 0.0)) {
                messageHelper.showUserTypeAlert("Please delete second image and recapture.  ");
                saveButton.setEnabled(true);
            } else if (timeZoneOffset != null && !timeZoneOffset.equalsIgnoreCase("+0530")) {
                messageHelper.showUserTypeAlert("Invalid time zone , please change your time zone or enable Automatic date and time ");
                saveButton.setEnabled(true);
            } else {
                String message = null;
                // While online, any pending offline records force the local-save dialog so that
                // online submits never jump ahead of them. With no connection, the local-save
                // dialog is offered directly.
                if (messageHelper.isNetworkConnected()) {
                    if (dataStore.countRenewalOfflineData() > 0) {
                        message = "You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?";
                    } else {
                        showUploadConfirmation("Please confirm to submit inspection details..?");
                    }
                } else {
                    message = "Internet connection is not available , Do you want to save data locally ?";
                }
                if (message != null) {
                    showOfflineSaveDialog(message);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void saveDraft() {
        try {
            // Runs the same checks as validateAndSubmit except the GPS and time-zone ones, and it
            // never touches the save button.
            if (overallGrading == null || overallGrading.equalsIgnoreCase("")) {
                messageHelper.showUserTypeAlert("Please Select Overall Grading.");
            } else if (!overallGrading.equalsIgnoreCase("1") && remarkEdit.getText().toString().trim().length() == 0) {
                messageHelper.showUserTypeAlert("Please Enter Overall Remark.");
            } else if (!overallGrading.equalsIgnoreCase("1") && remarkEdit.getText().toString().trim().length() < 20) {
                messageHelper.showUserTypeAlert("Please Write Minimum 20 Character.");
            } else if (inspectionDateEdit.getText().toString().length() == 0) {
                messageHelper.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
            } else if (firstImage == null) {
                messageHelper.showUserTypeAlert("Please Click an Image for Upload.");
            } else if (secondImage == null) {
                messageHelper.showUserTypeAlert("Please Click Second Image for Upload.");
            } else {
                // Doubles become strings by concatenation, such as "28.6139". The current fix is
                // passed longitude first while the photo pairs are latitude first, and this order
                // must match the helper's parameter order.
                dataStore.insertPrePostInspection(prefs.getString("pre_post", ""),
                        prefs.getString("package_no_value", ""),
                        Base64Cipher.decode(prefs.getString("RID", "")), prefs.getString("road_name_value", ""),
                        inspectionDateEdit.getText().toString().trim(),
                        prefs.getString("from_value", ""),
                        prefs.getString("to_value", ""),
                        prefs.getString("pot_hole_value", ""),
                        prefs.getString("rain_cuts_value", ""), prefs.getString("jungle_clearance_value", ""),
                        "" + longitude,
                        "" + latitude,
                        "" + firstLatitude,
                        "" + firstLongitude,
                        "" + secondLatitude,
                        "" + secondLongitude,
                        Settings.Secure.getString(this.getContentResolver(),
                                Settings.Secure.ANDROID_ID),
                        prefs.getString("cc_payment_value", ""),
                        prefs.getString("cd_structure_value", ""), overallGrading, remarkEdit.getText().toString().trim(),
                        constraintsEdit.getText().toString().trim(), finalDraft, bitmapToBytes(firstImage), bitmapToBytes(secondImage),
                        dateTime, prefs.getString("district_name", ""), prefs.getString("district_id", ""),
                        prefs.getString("road_id_value", ""),
                        prefs.getString("road_length_value", ""),
                        prefs.getString("state_name", ""),
                        prefs.getString("state_id", ""), "Optional", "0",
                        prefs.getString("road_km", ""),
                        prefs.getString("road_chainage", ""), "", "",
                        gpsFlag);

                showSavedDialog("Data saved in draft mode successfully.");

            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFullscreenImage(Bitmap bitmap) {
        // The dialog cannot be cancelled with back or an outside tap; only the close button
        // dismisses it.
        final Dialog nagDialog = new Dialog(Renewable_Three.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setCancelable(false);
        nagDialog.setContentView(R.layout.post_activity_fullscreen_view);
        Button btnClose = (Button) nagDialog.findViewById(R.id.btnIvClose);
        TouchImageView ivPreview = (TouchImageView) nagDialog.findViewById(R.id.full_image);
        MyTextView img_text = (MyTextView) nagDialog.findViewById(R.id.img_txt);
        ivPreview.setImageBitmap(bitmap);
        // The caption shows the current dateTime, which a later fix may have changed since the
        // photo was stamped.
        img_text.setText(dateTime);

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                nagDialog.dismiss();
            }
        });
        nagDialog.show();
    }

    public void onFirstImageCaptured() {
        if (firstImagePath != null) {
            String[] imagePath = firstImagePath.split("Pictures/");
            String imgPartOne = imagePath[0];
            String imgPartTwo = imagePath[1];

            photoUri1 = Uri.fromFile(new File(firstImageDir, DialogStyler.concat("/", imgPartTwo)));

            if (photoUri1 != null) {
                processCapturedImage();
            } else {
                Toast.makeText(Renewable_Three.this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(Renewable_Three.this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }
    }

    public void onSecondImageCaptured() {
        if (secondImagePath != null) {
            // Same rebuild as for the first photo, resolved against secondImageDir into photoUri2.
            String[] imagePath = secondImagePath.split("Pictures/");
            String imgPartOne = imagePath[0];
            String imgPartTwo = imagePath[1];

            photoUri2 = Uri.fromFile(new File(secondImageDir, DialogStyler.concat("/", imgPartTwo)));

            if (photoUri2 != null) {
                processCapturedImage();
            } else {
                Toast.makeText(Renewable_Three.this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(Renewable_Three.this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }
    }
    public void uploadInspection(final Context context) {

        // The progress dialog cannot be dismissed by the user; it closes in the response or error
        // listener.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestQueue requestQueue;
        try {
            requestQueue = Volley.newRequestQueue(context);
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("Inspection_type", prefs.getString("pre_post", ""));
            jsonBody.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
            jsonBody.put("Package_Number", prefs.getString("package_no_value", ""));
            jsonBody.put("Road_Name", prefs.getString("road_id_value", ""));
            jsonBody.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
            jsonBody.put("thickness_value", prefs.getString("thickness_value", ""));
            jsonBody.put("surface_value", prefs.getString("surface_value", ""));
            jsonBody.put("shoulder_value", prefs.getString("shoulder_value", ""));
            jsonBody.put("Overall_Grading", overallGrading);
            jsonBody.put("Overal_Remark", remarkEdit.getText().toString().trim());
            jsonBody.put("Contraints", constraintsEdit.getText().toString().trim());
            jsonBody.put("image_latitude", "" + latitude);
            jsonBody.put("image_longitude", "" + longitude);

            jsonBody.put("first_image_latitude", "" + firstLatitude);
            jsonBody.put("first_image_longitude", "" + firstLongitude);
            jsonBody.put("second_image_latitude", "" + secondLatitude);
            jsonBody.put("second_image_longitude", "" + secondLongitude);
            jsonBody.put("final_draft", "" + finalDraft);
            jsonBody.put("district", prefs.getString("district_id", ""));
            jsonBody.put("state_id", prefs.getString("state_id", ""));
            String key = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            // The stored username and password are each passed through CryptoUtil.encrypt with the
            // key decoded just above before they are added to the body.
            jsonBody.put("username", CryptoUtil.encrypt(dataStore.getUserName(), key));
            jsonBody.put("password", CryptoUtil.encrypt(dataStore.getUserPassword(), key));
            jsonBody.put("inspection", "Optional");
            jsonBody.put("device_id", messageHelper.getAndroidId());
            jsonBody.put("app_version", context.getResources().getString(R.string.app_version));
            jsonBody.put("road_km", prefs.getString("road_km", ""));
            jsonBody.put("renewed_id", prefs.getString("renewed_id", ""));
            // Both photos go as PNG bytes encoded as Base64 with NO_WRAP, so the JSON strings
            // contain no line breaks.
            jsonBody.put("prepost_image_start", Base64.encodeToString(bitmapToBytes(firstImage), Base64.NO_WRAP));
            jsonBody.put("prepost_image_end", Base64.encodeToString(bitmapToBytes(secondImage), Base64.NO_WRAP));
            jsonBody.put("mtn_type", prefs.getString("mtn_type", ""));
            jsonBody.put("renewable_chaine_id", prefs.getString("renewable_chaine_id", ""));
            jsonBody.put("renewable_chainage_km_id", prefs.getString("renewable_chainage_km_id", ""));
            jsonBody.put("renewable_main_id", prefs.getString("renewable_main_id", ""));
            jsonBody.put("gps_flag", gpsFlag);
            String requestBody = jsonBody.toString();
            requestBody.toString();
            // The JSON text is passed through Base64Cipher.encode, and getBody sends that encoded
            // text, not raw JSON, despite the declared content type.
            String getBaseUrl = Base64Cipher.encode(jsonBody.toString().trim().getBytes(StandardCharsets.UTF_8));
            // method 1 is POST
            Request<String> stringRequest = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay) + context.getResources().getString(R.string.post_emarg_renewable_akshay), new Response.Listener<String>() {
                public void onResponse(String responseObject) {
                    handleResponse((String) responseObject);
                }

                public void handleResponse(String response) {
                    // Both the response and error listeners enable the button again, so the user
                    // can retry after any reply.
                    saveButton.setEnabled(true);
                    try {
                        progressDialog.dismiss();
                        String encryptedResponse = response;
                        // The reply is decoded with Base64Cipher.decode before JSON parsing; a
                        // failure at any step falls through to the generic data-problem toast
                        // below.
                        JSONObject jsonObj = new JSONObject(Base64Cipher.decode(encryptedResponse));

                        // A true status marks this chainage km row "T" in the local table before
                        // the success dialog is shown.
                        if (jsonObj.getBoolean("status")) {
                            ContentValues updatedValues = new ContentValues();
                            updatedValues.put("status", "T");
                            dataStore.updateRecordsFiltered("renewal_chainage_list_km_wise_post ", updatedValues, "post_maintenance_renewal_chainage_km_id='" + prefs.getString("renewable_chainage_km_id", "") + "' ");

                            showSuccessDialog(jsonObj.getString("msg"));
                        } else {
                            // The server's "pwChanged" message is replaced by the fixed text that
                            // showExitConfirmation recognises to wipe local data and return to
                            // login.
                            if (jsonObj.getString("msg") != null && jsonObj.getString("msg").equalsIgnoreCase("pwChanged")) {
                                showExitConfirmation("You have changed your password please login again");
                            } else {
                                showExitConfirmation(jsonObj.getString("msg"));
                            }
                        }
                        return;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                    messageHelper.showToast("There is some issues in data.");
                    progressDialog.dismiss();
                }

            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    String message;
                    // Only NoConnectionError errors check connectivity, to tell a lost connection from other
                    // failures. The remaining messages differ only in trailing punctuation, which
                    // is the only on-screen sign of which branch ran.
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = null;
                        if (connectivityManager != null) {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        }
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                            message = "There is some technical glitch...!";
                        } else {
                            message = "Your device is not connected to internet.";
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        message = "There is some technical glitch...!!";
                    } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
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

                public byte[] getBody() {
                    return getBaseUrl == null ? null : getBaseUrl.getBytes(StandardCharsets.UTF_8);
                }

                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // The timeout is 600,000 ms with one retry. Volley grows the timeout by the backoff
            // multiplier, so the retry waits 1,200,000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
        }
    }
    private boolean isGpsProviderEnabled() {
        getApplicationContext();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-only location counts as disabled here.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    private void showGpsSettingsDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Your Location seems to be disabled, do you want to enable it?";

        builder.setMessage(message).setCancelable(false).setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final android.content.DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                // Opens the system location settings; "No" just closes the prompt and the capture
                // is not started.
                startActivity(new Intent(action));
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    private void showOfflineSaveDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The offline record repeats the upload fields but leaves username, password and
        // app_version empty. It adds the chainage text, the road name and the GPS flag under
        // "gpsFlag", and the two PNGs are passed as separate byte arrays.
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The chainage km row is marked "T" once the offline record is written.
                        // If building or inserting the record throws, the user is told and the
                        // saved dialog is not shown.
                        try {
                            JSONObject keyValues = new JSONObject();
                            keyValues.put("Inspection_type", prefs.getString("pre_post", ""));
                            keyValues.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
                            keyValues.put("Package_Number", prefs.getString("package_no_value", ""));
                            keyValues.put("Road_Name", prefs.getString("road_id_value", ""));
                            keyValues.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
                            keyValues.put("thickness_value", prefs.getString("thickness_value", ""));
                            keyValues.put("surface_value", prefs.getString("surface_value", ""));
                            keyValues.put("shoulder_value", prefs.getString("shoulder_value", ""));


                            keyValues.put("Overall_Grading", overallGrading);
                            keyValues.put("Overal_Remark", remarkEdit.getText().toString().trim());
                            keyValues.put("Contraints", constraintsEdit.getText().toString().trim());
                            keyValues.put("image_latitude", "" + latitude);
                            keyValues.put("image_longitude", "" + longitude);
                            keyValues.put("first_image_latitude", "" + firstLatitude);
                            keyValues.put("first_image_longitude", "" + firstLongitude);
                            keyValues.put("second_image_latitude", "" + secondLatitude);
                            keyValues.put("second_image_longitude", "" + secondLongitude);
                            keyValues.put("final_draft", "" + finalDraft);
                            keyValues.put("district", prefs.getString("district_id", ""));
                            keyValues.put("state_id", prefs.getString("state_id", ""));
                            keyValues.put("username", "");
                            keyValues.put("password", "");
                            keyValues.put("inspection", "Optional");
                            keyValues.put("device_id", messageHelper.getAndroidId());
                            keyValues.put("app_version", "");
                            keyValues.put("road_km", prefs.getString("road_km", ""));
                            keyValues.put("renewed_id", prefs.getString("renewed_id", ""));
                            keyValues.put("mtn_type", prefs.getString("mtn_type", ""));
                            keyValues.put("renewable_chaine_id", prefs.getString("renewable_chaine_id", ""));
                            keyValues.put("renewable_chainage_km_id", prefs.getString("renewable_chainage_km_id", ""));
                            keyValues.put("renewable_main_id", prefs.getString("renewable_main_id", ""));
                            keyValues.put("from_to_chaine_km_wise", prefs.getString("from_to_chaine_km_wise", ""));
                            keyValues.put("roadName", prefs.getString("roadName", ""));
                            keyValues.put("gpsFlag", gpsFlag);
                            dataStore.insertRenewalOfflineData(keyValues, bitmapToBytes(firstImage), bitmapToBytes(secondImage));
                            ContentValues updatedValues = new ContentValues();
                            updatedValues.put("status", "T");
                            dataStore.updateRecordsFiltered("renewal_chainage_list_km_wise_post ", updatedValues, "post_maintenance_renewal_chainage_km_id='" + prefs.getString("renewable_chainage_km_id", "") + "' ");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            saveButton.setEnabled(true);
                            messageHelper.showToast("There is some issues in data.");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            saveButton.setEnabled(true);
                            messageHelper.showToast("There is some issues in data.");
                            return;
                        }

                        // Reached only when both the insert and the status update succeed.
                        dialog.dismiss();
                        showSavedDialog("Data saved locally successfully.");
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling keeps the form intact and re-enables save.
                        saveButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });

        AlertDialog a = builder.create();
        a.show();
        // getButton returns the buttons only after show, which is why the colours are set here.
        a.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        a.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    public void showExitConfirmation(String message) {
        new AlertDialog.Builder(this).setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                            // Only this exact text, produced when the server reports "pwChanged",
                            // triggers the wipe; any other message just closes the dialog.
                            if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                                prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                                // Every preference store and the database tables are cleared
                                // before clearSession and the move to login. finishAffinity closes
                                // the whole task, so back cannot return to a screen that still
                                // holds old data.
                                prefs.edit().clear().apply();
                                messageHelper.getAppPrefs().edit().clear().apply();
                                dataStore.clearAllTables();
                                prefsHelper.getUserPrefs().edit().clear().apply();
                                prefsHelper.getAppPrefs().edit().clear().apply();
                                try {
                                    clearSession();
                                    finishAffinity();
                                    Intent intent = new Intent(Renewable_Three.this, SSoLoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }
    public void clearSession() {
        // A second database helper clears all of its tables on top of what
        // dataStore.clearAllTables removed.
        new AppDatabaseHelper(this).deleteAllTablesFull();
    }

    public void requestStoragePermission() {
        // Request code 1; the answer arrives asynchronously, and callers go on without waiting for
        // it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void showSavedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Only the local-save and draft paths mark the user state "new" before
                        // returning to Renewable_One with startbit "1" and the selection ids from
                        // preferences.
                        dataStore.updateUserNewEdit("new");
                        Intent i = new Intent(Renewable_Three.this, Renewable_One.class);
                        i.putExtra("startbit", "1");
                        i.putExtra("state_id", prefs.getString("state_id", ""));
                        i.putExtra("district_id", prefs.getString("district_id", ""));
                        i.putExtra("package_id", prefs.getString("package_no_value", ""));
                        i.putExtra("road_id", prefs.getString("road_id_value", ""));
                        startActivity(i);
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(Renewable_Three.this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(Renewable_Three.this, R.color.custom_box_color));
    }
    private void showSuccessDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses through the shared alertDialog field, which this method has
                        // just set to this dialog.
                        alertDialog.dismiss();
                        Intent i = new Intent(Renewable_Three.this, Renewable_One.class);
                        i.putExtra("startbit", "1");
                        i.putExtra("state_id", prefs.getString("state_id", ""));
                        i.putExtra("district_id", prefs.getString("district_id", ""));
                        i.putExtra("package_id", prefs.getString("package_no_value", ""));
                        i.putExtra("road_id", prefs.getString("road_id_value", ""));
                        startActivity(i);
                        finish();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();

    }

    private void showUploadConfirmation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is kept in alertDialog, so the Yes and No handlers dismiss it through that
        // field. "Yes" starts the upload first, and "No" re-enables save.
        DialogStyler.styleDialog(builder, message, "Confirmation", false, R.drawable.information)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        uploadInspection(Renewable_Three.this);
                        alertDialog.dismiss();

                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveButton.setEnabled(true);
                alertDialog.dismiss();

            }
        });

        alertDialog = builder.create();

        alertDialog.show();
    }
    public  void fetchCurrentLocation(Context context, Activity activity) {

        // Without either location permission the GPS settings prompt is shown, not a permission
        // request, and no fix is fetched.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showGpsSettingsDialog();
            return;
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
        // A single high-accuracy fix is requested. Passing the activity to addOnSuccessListener
        // removes the listener when the activity stops, and a null location leaves every field
        // unchanged.
        fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken())
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {

                            longitude = 0.0;
                            latitude = 0.0;
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();

                            DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            Date date = new Date(location.getTime());
                            // The fix time, formatted in the device's default zone, becomes both
                            // the photo stamp time and the inspection date that validation
                            // requires.
                            dateTime = df.format(date);
                            inspectionDateEdit.setText(dateTime);

                            Format f = new SimpleDateFormat("Z");
                            // The offset is the device default zone's offset at the fix time, such
                            // as "+0530"; validateAndSubmit accepts no other value.
                            timeZoneOffset = f.format((long) location.getTime());

                            // Red is kept only when both coordinates are exactly zero; any
                            // non-zero pair turns the indicator green.
                            if (latitude == 0 && longitude == 0) {
                                gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
                            } else {
                                gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                            }

                        }

                    }
                });


    }

}
