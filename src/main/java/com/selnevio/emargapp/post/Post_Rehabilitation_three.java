/*
 * Runs the last step of a post-rehabilitation road inspection: the user picks an overall grading,
 * writes a remark and constraints, and takes two photos that are stamped with road details and a
 * timestamp. Fixes from the fused location client fill the inspection date, the time-zone offset
 * and the coordinates copied at each photo capture. A road-level GPS flag from the local database
 * decides whether a zero coordinate blocks capture or saving. The save button runs
 * validateAndSubmit, which either posts one encoded JSON request carrying both images through
 * Volley or stores the same fields and PNG bytes in the local database. Photos are taken in order,
 * because stampImages picks the slot to fill from firstImageDone.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.PostIrChainageData;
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
import androidx.appcompat.widget.AppCompatImageView;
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
/**
 * Extends AppCompatActivity. Every view is bound in onCreate, and road, package, user and location
 * IDs are read from the app-private shared preferences named after the package. Listeners and
 * dialog callbacks reach private state through the static accessor helpers at the end of the
 * class.
 */
public class Post_Rehabilitation_three extends AppCompatActivity {

    /**
     * roadKm, roadChainage and roadLength are read from prefs at the end of onCreate and are used
     * only in the text stamped on photos. roadKm must parse as a float, because stampImages passes
     * it through Float.parseFloat.
     */
    private String roadKm;
    private String roadChainage;
    private String roadLength;
    private EditText overallRemarkEdit;
    private EditText constraintsEdit;
    private MyRadioButton satisfactoryRadio;
    private RadioGroup satisfactoryGroup;
    private MyRadioButton unsatisfactoryRadio;
    private MyRadioButton sriRadio;
    private EditText inspectionDateEdit;
    ImageView backButton;
    ImageView resetButton;
    private SharedPreferences prefs;
    private String submitType;
    String workType;
    boolean flag = false;
    private MyButton saveButton;
    private String packageNo;
    private String roadName;
    private String dateTime;
    private ImageView cameraButton1, cameraButton2, previewImage1, previewImage2;
    LocationManager locationManager;
    /**
     * Per-slot capture state. On API 33 and above, the create-file and launch methods set the
     * directory, path and content URI for each slot. Below 33 only the URI is set, pointing into
     * the shared Pictures folder.
     */
    private File photoDir1, photoDir2;
    private String photoPath2, photoPath1;
    private Uri photoUri1, photoUri2;
    /**
     * messageHelper shows the alerts and toasts used by validation, reports network state, and
     * supplies the Android ID sent as device_id.
     */
    private AppUtils messageHelper;
    /**
     * Local database that supplies gpsFlag and the stored credentials, holds offline records, and
     * has its road tables updated after a successful upload.
     */
    private AppDatabaseHelper2 database;
    private AppSessionStore preferenceHelper;
    private MyTextView clearButton1, clearButton2;
    private MyTextView imageTextOne, imageTextTwo;
    private MyTextView gpsIndicator;
    private Context context;
    private Activity activity;
    ConnectivityChecker dataHelper;

    GpsPermissionHelper permissionHelper;
    /**
     * Coordinates copied from the current fix when a camera button is pressed, one pair per photo.
     * A value of 0.0 means no fix had arrived, and validation rejects this only when gpsFlag is 1.
     */
    private double firstLatitude;
    double spareAmountA, spareAmountB;
    private double firstLongitude;
    private double secondLatitude;
    private double secondLongitude;
    /**
     * Latest fix written by the success listener in fetchCurrentLocation. It stays 0.0 until the
     * first fix arrives, and it is sent as image_latitude/image_longitude.
     */
    private double currentLatitude;
    private double currentLongitude;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Created and shown by uploadFinalSubmission and dismissed by its response and error callbacks
     * and by its catch block.
     */
    private ProgressDialog progressDialog;
    String spareText;
    /**
     * Road-level flag read from getGpsFlagByRoadDetails in onCreate. The value 1 makes a zero
     * coordinate block both camera capture and saving; any other value lets both go ahead without
     * coordinates.
     */
    int gpsFlag;
    /**
     * Grading code set by the radio group listener: "1", "2" or "3" for the three buttons, and
     * empty when none is checked. An empty value blocks saving, and any value other than "1" needs
     * a remark of at least 20 characters.
     */
    private String overallGrading = "";
    /**
     * Holds the dialog created by showSubmitConfirmationWithList, so that its button handlers can
     * dismiss it through getCurrentDialog.
     */
    private AlertDialog currentDialog = null;
    /**
     * Each flag becomes true once a photo is stamped into its slot. stampImages and
     * onSaveInstanceState use firstImageDone to choose between slot one and slot two. The clear
     * buttons and resetForm set the flags back to false.
     */
    private boolean firstImageDone = false;
    private boolean secondImageDone = false;
    long spareLongTwo = 0;
    /**
     * Stamped bitmaps that are shown in the previews and sent as PNG. A null value means the slot
     * is empty, which is what the camera buttons and validation test.
     */
    private Bitmap firstBitmap = null, secondBitmap = null;
    /**
     * Offset text such as +0530, formatted from the timestamp of the last fix. It is null until a
     * fix arrives, and validation accepts only null or exactly +0530.
     */
    private String timeZoneOffset;
    private GoogleApiClient apiClient;
    /**
     * Rotation values returned by CapturedImageDecoder along with each decoded bitmap, one per
     * slot.
     */
    int firstRotation = 0, secondRotation = 0;

    /**
     * Activity result code used by the camera intents below API 33. On API 33 and above the
     * intents use codes 1 and 2 instead, one per slot.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    private static final int SPARE_CODE_ONE = 1888;
    static final int SPARE_CODE_TWO = 199;
    private final long spareLong = 0L;

    // Allows only letters, digits, spaces and the characters _ / . ,
    private final InputFilter textFilter = new InputFilter() {
        // Returning an empty string drops the whole inserted range when any one of its characters
        // fails the pattern; returning null keeps the insertion unchanged. For example, typing or
        // pasting "road#5" inserts nothing, while "road 5" is accepted as typed.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern;
            Matcher matcher;
            for (int i = start; i < end; i++) {
                // The pattern is compiled again for every character and matched against a
                // one-character string, so each character is tested on its own against the allowed
                // set.
                pattern = Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/.,  ]*");
                matcher = pattern.matcher(String.valueOf(source.charAt(i)));

                if (!matcher.matches()) {
                    return "";
                }
            }
            return null;
        }
    };


    /**
     * Shown after a record is stored locally. OK marks the user state "new" through
     * updateUserNewEdit, then opens the first page with startbit "1" and the state, district,
     * package and road IDs from prefs, and finishes this activity.
     */
    private void showNewEntryDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Post_Rehabilitation_three.this);
        // styleDialog receives the message, the Information title, false and an icon, and returns
        // the builder so the OK button can be chained on.
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                getDatabase(Post_Rehabilitation_three.this).updateUserNewEdit("new");
                Intent intent = new Intent(Post_Rehabilitation_three.this, Post_Rehabilitation_one.class);
                intent.putExtra("startbit", "1");
                intent.putExtra("state_id", getPrefs(Post_Rehabilitation_three.this).getString("state_id", ""));
                intent.putExtra("district_id", getPrefs(Post_Rehabilitation_three.this).getString("district_id", ""));
                intent.putExtra("package_id", getPrefs(Post_Rehabilitation_three.this).getString("package_no_value", ""));
                intent.putExtra("road_id", getPrefs(Post_Rehabilitation_three.this).getString("road_id_value", ""));
                startActivity(intent);
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // Button colours are set after show(), because an AlertDialog creates its buttons only
        // when it is shown.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Binds views, reads the road's GPS flag, requests location permission or a first fix, and
     * wires every listener. The stamp fields are read from prefs at the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window contents out of screenshots and screen recordings and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_post_rehabilitation_three);

        try {
            // Runs before the layout is wired. If automatic time is off, a dialog that cannot be
            // cancelled asks the user to open the date settings. The exception is raised only when
            // the setting cannot be read.
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            Toast.makeText(this, "There is some technical glitch...P-RI03 01 !", Toast.LENGTH_LONG).show();
        }
        Intent intent = getIntent();
        flag = false;
        // work_type from the launching intent is sent unchanged as ir_work_type_id, in both the
        // online and the offline record.
        workType = intent.getStringExtra("work_type");
        messageHelper = new AppUtils(this);
        preferenceHelper = new AppSessionStore(this);
        dataHelper = new ConnectivityChecker(this);

        permissionHelper = new GpsPermissionHelper(this);
        try {
            database = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            Toast.makeText(this, "There is some technical glitch...P-IR03 01 !", Toast.LENGTH_LONG).show();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Shared preferences named after the package. They supply every road, package, user and
        // location ID used when saving and navigating.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        saveButton = (MyButton) findViewById(R.id.save_final_copy_button);
        satisfactoryGroup = (RadioGroup) findViewById(R.id.satisfactory_radiogrp);
        gpsIndicator = (MyTextView) findViewById(R.id.gpsIndicator);
        // Red means no usable fix and green means a usable one. The colour is set again just below
        // from the GPS provider state, and each time a fix arrives.
        gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        satisfactoryRadio = (MyRadioButton) findViewById(R.id.satisfactory);
        unsatisfactoryRadio = (MyRadioButton) findViewById(R.id.unsatisfactory);
        sriRadio = (MyRadioButton) findViewById(R.id.sri);
        backButton = (ImageView) findViewById(R.id.back);
        overallRemarkEdit = (EditText) findViewById(R.id.overall_remark_edittext);
        constraintsEdit = (EditText) findViewById(R.id.constraints_edittext);
        inspectionDateEdit = (EditText) findViewById(R.id.inspectiondate_edit_text);
        // The inspection date cannot be typed or tapped. Only a location fix fills it, and an
        // empty date blocks saving with the GPS message.
        inspectionDateEdit.setFocusable(false);
        inspectionDateEdit.setClickable(false);
        // Long press is disabled on both text fields, and the listeners below also consume long
        // clicks, so the text selection menu does not open.
        overallRemarkEdit.setLongClickable(false);
        constraintsEdit.setLongClickable(false);
        resetButton = (ImageView) findViewById(R.id.reset);
        overallRemarkEdit.setFilters(new InputFilter[]{textFilter});
        // Read once per activity start, for the road ID stored in prefs.
        gpsFlag = database.getGpsFlagByRoadDetails(prefs.getString("road_id_value", ""));
        // Gives dateTime a value before any fix arrives. A later fix replaces it with the fix
        // time.
        setCurrentDateTime();
        overallRemarkEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        constraintsEdit.setFilters(new InputFilter[]{textFilter});
        constraintsEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        clearButton1 = (MyTextView) findViewById(R.id.clear_one1);
        clearButton2 = (MyTextView) findViewById(R.id.clear_one2);
        imageTextTwo = (MyTextView) findViewById(R.id.img_txt_two);
        imageTextOne = (MyTextView) findViewById(R.id.img_txt_one);
        cameraButton1 = (ImageView) findViewById(R.id.camera_imageview1);
        cameraButton2 = (ImageView) findViewById(R.id.camera_imageview2);
        previewImage1 = (ImageView) findViewById(R.id.preview_imageview1);
        previewImage2 = (ImageView) findViewById(R.id.preview_imageview2);
        // check whether gps is enable
        if (!isGpsEnabled()) {
            // This only prompts. The permission and location steps below run whatever the user
            // chooses.
            showGpsDisabledDialog();

            gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        } else {
            gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
        }

        // At most one missing permission is requested per launch, fine first and coarse second. A
        // fix is requested here only when both are already granted; otherwise the first fix is
        // requested by a camera button tap.
        if (!permissionHelper.hasFineLocationPermission()) {
            permissionHelper.requestFineLocationPermission();
        } else if (!permissionHelper.hasCoarseLocationPermission()) {
            permissionHelper.requestCoarseLocationPermission();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fetchCurrentLocation(this.getApplicationContext(), this);
            }
        }

        // Maps the checked button to the grading code: satisfactory "1", unsatisfactory "2", the
        // sri button "3". When none is checked, as after clearCheck in resetForm, the code is
        // empty.
        satisfactoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                ContextCompat.checkSelfPermission(Post_Rehabilitation_three.this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (getSatisfactoryRadio(Post_Rehabilitation_three.this).isChecked()) {
                    setOverallGrading(Post_Rehabilitation_three.this, "1");
                } else if (getUnsatisfactoryRadio(Post_Rehabilitation_three.this).isChecked()) {
                    setOverallGrading(Post_Rehabilitation_three.this, "2");
                } else if (getSriRadio(Post_Rehabilitation_three.this).isChecked()) {
                    setOverallGrading(Post_Rehabilitation_three.this, "3");
                } else {
                    setOverallGrading(Post_Rehabilitation_three.this, "");
                }
            }
        });
        // Without a camera feature only a toast is shown; the camera buttons are still wired.
        boolean hasCamera = hasCameraFeature();
        if (!hasCamera) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
        }

        cameraButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the GPS provider is off, the settings prompt is shown and no capture is
                // attempted.
                boolean gpsCheck = checkGpsEnabled(Post_Rehabilitation_three.this);
                if (!gpsCheck) {
                    displayGpsDisabledDialog(Post_Rehabilitation_three.this);
                } else {
                    if (ContextCompat.checkSelfPermission(Post_Rehabilitation_three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // The fix is delivered asynchronously, so the coordinates copied just
                        // below come from the previous fix, or are 0.0 if none has arrived yet.
                        fetchCurrentLocation(getApplicationContext(), Post_Rehabilitation_three.this);
                    }
                    // A slot that already holds a bitmap must be cleared before it can be taken
                    // again.
                    if (getFirstBitmap(Post_Rehabilitation_three.this) == null) {
                        setFirstLatitude(Post_Rehabilitation_three.this, getCurrentLatitude(Post_Rehabilitation_three.this));
                        setFirstLongitude(Post_Rehabilitation_three.this, getCurrentLongitude(Post_Rehabilitation_three.this));
                        // When both coordinates are non-zero the camera opens. When either is zero
                        // the camera still opens unless gpsFlag is 1, in which case the
                        // poor-signal alert is shown. For example, latitude 0.0 with gpsFlag 0 or
                        // 2 opens the camera, and validation later accepts it because its zero
                        // check also applies only when gpsFlag is 1.
                        if (!(getFirstLatitude(Post_Rehabilitation_three.this) == 0.0 || getFirstLongitude(Post_Rehabilitation_three.this) == 0.0) || gpsFlag != 0) {
                            if (!(getFirstLatitude(Post_Rehabilitation_three.this) == 0.0 || getFirstLongitude(Post_Rehabilitation_three.this) == 0.0)) {

                                startFirstCamera(Post_Rehabilitation_three.this);
                            } else {

                                if (gpsFlag == 1) {
                                    getMessageHelper(Post_Rehabilitation_three.this).showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");

                                } else {
                                    startFirstCamera(Post_Rehabilitation_three.this);

                                }
                            }

                        } else {

                            startFirstCamera(Post_Rehabilitation_three.this);

                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "You already captured first image", Toast.LENGTH_LONG).show();
                    }
                }
            }

        });
        cameraButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean gpsCheck = checkGpsEnabled(Post_Rehabilitation_three.this);
                if (!gpsCheck) {
                    displayGpsDisabledDialog(Post_Rehabilitation_three.this);
                } else {

                    if (ContextCompat.checkSelfPermission(Post_Rehabilitation_three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fetchCurrentLocation(getApplicationContext(), Post_Rehabilitation_three.this);
                    }
                    // Slot two is offered only after slot one holds a bitmap. This keeps the
                    // capture order that stampImages relies on when it checks firstImageDone.
                    if (getSecondBitmap(Post_Rehabilitation_three.this) == null) {
                        if (getFirstBitmap(Post_Rehabilitation_three.this) != null) {
                            setSecondLatitude(Post_Rehabilitation_three.this, getCurrentLatitude(Post_Rehabilitation_three.this));
                            setSecondLongitude(Post_Rehabilitation_three.this, getCurrentLongitude(Post_Rehabilitation_three.this));
                            // Same decision as for slot one: the alert appears only when a
                            // coordinate is zero and gpsFlag is 1. Before opening the camera, this
                            // path also turns the indicator green.
                            if (!(getSecondLatitude(Post_Rehabilitation_three.this) == 0.0 || getSecondLongitude(Post_Rehabilitation_three.this) == 0.0) || gpsFlag != 0) {
                                if (!(getSecondLatitude(Post_Rehabilitation_three.this) == 0.0 || getSecondLongitude(Post_Rehabilitation_three.this) == 0.0)) {

                                    getGpsIndicator(Post_Rehabilitation_three.this).setBackgroundColor(Color.parseColor("#037D50"));
                                    startSecondCamera(Post_Rehabilitation_three.this);
                                } else {
                                    if (gpsFlag == 1) {
                                        getMessageHelper(Post_Rehabilitation_three.this).showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");

                                    } else {
                                        getGpsIndicator(Post_Rehabilitation_three.this).setBackgroundColor(Color.parseColor("#037D50"));
                                        startSecondCamera(Post_Rehabilitation_three.this);
                                    }
                                }

                            } else {
                                startSecondCamera(Post_Rehabilitation_three.this);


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


        // Every save goes through the auto-time check and validation. Both may open dialogs, and
        // the button stays disabled until one of them re-enables it.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    checkAutoTimeSetting();
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                // Disabled at once so that repeated taps do not start a second submission.
                // Validation failures, the No/Cancel buttons of the dialogs reached from here, and
                // both network callbacks re-enable it.
                getSaveButton(Post_Rehabilitation_three.this).setEnabled(false);
                setSubmitType(Post_Rehabilitation_three.this, "2");
                validateAndSubmit();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayExitConfirmationFor(Post_Rehabilitation_three.this, "Unsaved data will be lost, Do you want to continue ?");
            }
        });

        // The tap reads the bitmap back from the ImageView. If the view holds a drawable that is
        // not a BitmapDrawable, the cast throws and the tap is ignored.
        previewImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) getPreviewImage1(Post_Rehabilitation_three.this).getDrawable()).getBitmap();
                    if (bitmap != null) {
                        // The label passed to the viewer is the timestamp text that stampImages
                        // put under the preview.
                        showFullscreenImage(bitmap, getImageTextOne(Post_Rehabilitation_three.this).getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        previewImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) getPreviewImage2(Post_Rehabilitation_three.this).getDrawable()).getBitmap();
                    if (bitmap != null) {
                        showFullscreenImage(bitmap, getImageTextTwo(Post_Rehabilitation_three.this).getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // clearButton2 empties slot one: recycle frees the pixel memory, then the bitmap
        // reference, the done flag and the preview are reset. With slot one empty, recycle is
        // called on null; the exception is swallowed and nothing changes.
        clearButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getFirstBitmap(Post_Rehabilitation_three.this).recycle();
                    setFirstBitmap(Post_Rehabilitation_three.this, null);
                    setFirstImageDone(Post_Rehabilitation_three.this, false);
                    getPreviewImage1(Post_Rehabilitation_three.this).setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // clearButton1 empties slot two in the same way. If slot one is cleared while slot two is
        // full, firstImageDone is false again, so the next capture fills slot one.
        clearButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getSecondBitmap(Post_Rehabilitation_three.this).recycle();
                    setSecondBitmap(Post_Rehabilitation_three.this, null);
                    setSecondImageDone(Post_Rehabilitation_three.this, false);
                    getPreviewImage2(Post_Rehabilitation_three.this).setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });


        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset runs only if the user answers Yes in the confirmation.
                displayResetConfirmationFor(Post_Rehabilitation_three.this, "Do you want to reset current page data ?");
            }
        });


        // These values are needed only by stampImages, which runs on a camera result after
        // onCreate has returned.
        packageNo = prefs.getString("package_no_value", "");
        roadName = prefs.getString("road_name_value", "");
        roadKm = prefs.getString("road_km", "");
        roadChainage = prefs.getString("road_chainage", "");
        roadLength = prefs.getString("road_length_value", "");

    }


    /**
     * Only one URI is kept across a recreation: photoUri1 while slot one is empty, otherwise
     * photoUri2. This matches the slot that a pending capture targets, since the activity can be
     * destroyed while the camera app is in front.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("file_uri", (!firstImageDone) ? photoUri1 : photoUri2);
    }

    /**
     * Puts the saved URI back into the slot chosen by firstImageDone, mirroring
     * onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Uri fileUri;
        boolean flag;
        flag = firstImageDone ? true : false;
        fileUri = savedInstanceState.getParcelable("file_uri");
        if (!flag) {
            photoUri1 = fileUri;
        } else {
            photoUri2 = fileUri;
        }
    }

    /**
     * Formats the current moment as day-month-year with 24-hour time. The named zone shapes only
     * the ZonedDateTime; after conversion to an Instant and a Date, SimpleDateFormat renders the
     * time in the device's default zone.
     */
    private void setCurrentDateTime() {

        ZoneId zone = ZoneId.of("Asia/Kolkata");
        ZonedDateTime z = ZonedDateTime.now(zone);

        Instant instant = z.toInstant();
        Date date = Date.from(instant);
        SimpleDateFormat sfd = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = sfd.format(date);
        dateTime = formattedDate;
    }


    /**
     * Repeats the auto-time check each time the activity returns to the front, including the
     * return from the date settings screen that the check itself opens.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Shown after the server confirms the upload. OK opens the first page with lastentry "1" plus
     * the state, district, package and road IDs and both allocation IDs from prefs, then finishes
     * this activity.
     */
    private void showSuccessAndNavigate(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Post_Rehabilitation_three.this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                Intent intent = new Intent(Post_Rehabilitation_three.this, Post_Rehabilitation_one.class);
                intent.putExtra("lastentry", "1");
                intent.putExtra("state_id", getPrefs(Post_Rehabilitation_three.this).getString("state_id", ""));
                intent.putExtra("district_id", getPrefs(Post_Rehabilitation_three.this).getString("district_id", ""));
                intent.putExtra("package_id", getPrefs(Post_Rehabilitation_three.this).getString("package_no_value", ""));
                intent.putExtra("road_id", getPrefs(Post_Rehabilitation_three.this).getString("road_id_value", ""));
                intent.putExtra("road_allocation_id", getPrefs(Post_Rehabilitation_three.this).getString("road_allocation_id", ""));
                intent.putExtra("package_allocation_id", getPrefs(Post_Rehabilitation_three.this).getString("package_allocation_id", ""));
                startActivity(intent);
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Used by both the on-screen back arrow and the system back button. Yes finishes without
     * saving; No only closes the dialog and keeps all entered data.
     */
    private void showExitConfirmation(final String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        finish();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {


                    }
                });
        builder.show();

    }

    /**
     * Shows a number as plain text in a dialog that cannot be cancelled, with a single ok button.
     */
    private void showValueDialog(long value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage("" + value);
        builder.setCancelable(false);
        builder.setPositiveButton("ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    /**
     * FEATURE_CAMERA reports a back-facing camera, so a device with only a front camera reports
     * false here.
     */
    private boolean hasCameraFeature() {
        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }


    /**
     * The checks run in a fixed order and stop at the first failure, which shows an alert and
     * re-enables save. They are: grading chosen; remark present and at least 20 trimmed characters
     * unless grading is "1"; remark at most 200 characters; date filled; both bitmaps; non-zero
     * coordinates per photo when gpsFlag is 1; time zone accepted. Only then does network state
     * choose between online submit and local save.
     */
    public void validateAndSubmit() {
        try {
            if (overallGrading != null && !overallGrading.equalsIgnoreCase("")) {
                // Example: grading "2" with a 15-character remark fails at the minimum-length
                // check, while grading "1" with an empty remark passes both remark checks.
                if (!overallGrading.equalsIgnoreCase("1") && (overallRemarkEdit.getText().toString().trim().isEmpty())) {
                    messageHelper.showUserTypeAlert("Please Enter Overall Remark.");
                    saveButton.setEnabled(true);
                } else if (!overallGrading.equalsIgnoreCase("1") && (overallRemarkEdit.getText().toString().trim().length() < 20)) {
                    messageHelper.showUserTypeAlert("Please Write Overall Remark Minimum 20 Characters.");
                    saveButton.setEnabled(true);
                } else if (overallRemarkEdit.getText().toString().length() > 200) {
                    messageHelper.showUserTypeAlert("Please Write Overall Remark Below 200 Characters.");
                    saveButton.setEnabled(true);
                } else if (inspectionDateEdit.getText().toString().isEmpty()) {
                    messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                    saveButton.setEnabled(true);
                } else if (firstBitmap == null) {

                    messageHelper.showUserTypeAlert("Please capture first Image for Upload.");
                    saveButton.setEnabled(true);

                } else if (secondBitmap == null) {
                    messageHelper.showUserTypeAlert("Please capture Second Image for Upload.");
                    saveButton.setEnabled(true);
                } else if (gpsFlag == 1 && (firstLatitude == 0.0 || firstLongitude == 0.0)) {
                    messageHelper.showUserTypeAlert("Please delete first image and recapture. ");

                    saveButton.setEnabled(true);
                } else if (gpsFlag == 1 && (secondLatitude == 0.0 || secondLongitude == 0.0)) {
                    messageHelper.showUserTypeAlert("Please delete second image and recapture.  ");

                    saveButton.setEnabled(true);

                } else if (timeZoneOffset == null || timeZoneOffset.equalsIgnoreCase("+0530")) {
                    if (messageHelper.isNetworkConnected()) {
                        // While countIrOfflineData is above zero, this entry can only be saved
                        // locally, even with a connection.
                        if (database.countIrOfflineData() > 0) {

                            showSaveLocallyDialog("You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?");
                        } else {
                            showSubmitConfirmation("Please confirm to submit inspection details..?");
                        }
                    } else {
                        showSaveLocallyDialog("Internet connection is not available , Do you want to save data locally ?");
                    }
                } else {
                    messageHelper.showUserTypeAlert("Invalid time zone. Please change time zone of mobile or enable Automatic date and time.");
                    saveButton.setEnabled(true);
                }
            } else {
                messageHelper.showUserTypeAlert("Please Select Overall Grading.");

                saveButton.setEnabled(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same checks in the same order as validateAndSubmit. The difference is that the save and
     * confirm dialogs receive a list of chainage records, whose first element supplies road and
     * package details for a local save.
     */
    public void validateAndSubmitList(List<PostIrChainageData> irChainageData) {
        try {
            if (overallGrading != null && !overallGrading.equalsIgnoreCase("")) {
                if (!overallGrading.equalsIgnoreCase("1") && (overallRemarkEdit.getText().toString().trim().length() == 0)) {
                    messageHelper.showUserTypeAlert("Please Enter Overall Remark.");
                    saveButton.setEnabled(true);
                } else if (!overallGrading.equalsIgnoreCase("1") && (overallRemarkEdit.getText().toString().trim().length() < 20)) {
                    messageHelper.showUserTypeAlert("Please Write Overall Remark Minimum 20 Characters.");
                    saveButton.setEnabled(true);
                } else if (overallRemarkEdit.getText().toString().length() > 200) {
                    messageHelper.showUserTypeAlert("Please Write Overall Remark Below 200 Characters.");
                    saveButton.setEnabled(true);
                } else if (inspectionDateEdit.getText().toString().length() == 0) {
                    messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                    saveButton.setEnabled(true);
                } else if (firstBitmap == null) {

                    messageHelper.showUserTypeAlert("Please capture first Image for Upload.");
                    saveButton.setEnabled(true);

                } else if (secondBitmap == null) {
                    messageHelper.showUserTypeAlert("Please capture Second Image for Upload.");
                    saveButton.setEnabled(true);
                } else if (gpsFlag == 1 && (firstLatitude == 0.0 || firstLongitude == 0.0)) {
                    messageHelper.showUserTypeAlert("Please delete first image and recapture. ");

                    saveButton.setEnabled(true);

                } else if (gpsFlag == 1 && (secondLatitude == 0.0 || secondLongitude == 0.0)) {
                    messageHelper.showUserTypeAlert("Please delete second image and recapture.  ");

                    saveButton.setEnabled(true);

                } else if (timeZoneOffset == null || timeZoneOffset.equalsIgnoreCase("+0530")) {
                    if (messageHelper.isNetworkConnected()) {
                        if (database.countIrOfflineData() > 0) {
                            showSaveLocallyDialogWithList("You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?", irChainageData);
                        } else {
                            showSubmitConfirmationWithList("Are you sure to submit inspection...?", irChainageData);
                        }
                    } else {
                        showSaveLocallyDialogWithList("Internet connection is not available , Do you want to save data locally ?", irChainageData);
                    }
                } else {
                    messageHelper.showUserTypeAlert("Invalid time zone. Please change time zone of mobile or enable Automatic date and time. ");
                    saveButton.setEnabled(true);
                }
            } else {
                messageHelper.showUserTypeAlert("Please Select Overall Grading.");

                saveButton.setEnabled(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes only dismisses the dialog through currentDialog; No also re-enables the save button.
     */
    private void showSubmitConfirmationWithList(String message, List<PostIrChainageData> irChainageData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Yes button
        DialogStyler.styleDialog(builder, message, "Confirmation", false, R.drawable.information)
                .setPositiveButton("Yes", (dialog, which) -> {
            getCurrentDialog(Post_Rehabilitation_three.this).dismiss();
        });

        // No button
        builder.setNegativeButton("No", (dialog, which) -> {
            getSaveButton(Post_Rehabilitation_three.this).setEnabled(true);
            getCurrentDialog(Post_Rehabilitation_three.this).dismiss();
        });

        // Create and show
        currentDialog = builder.create();
        currentDialog.show();
    }


    /**
     * Yes starts the upload, which shows its own progress dialog and re-enables save when the
     * request ends; No re-enables save at once.
     */
    private void showSubmitConfirmation(final String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Yes button
        DialogStyler.styleDialog(builder, message, "Confirmation", false, R.drawable.information)
                .setPositiveButton("Yes", (dialog, which) -> {
            uploadFinalSubmission(Post_Rehabilitation_three.this);
            dialog.dismiss();
        });

        // No button
        builder.setNegativeButton("No", (dialog, which) -> {
            getSaveButton(Post_Rehabilitation_three.this).setEnabled(true);
            dialog.dismiss();
        });

        // Create and show dialog
        AlertDialog dialog = builder.create();
        dialog.show();

        // Customize button text color
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * OK builds the same record fields as the online upload except credentials, device ID, app
     * version, the Base64 image fields and isFinalSubmission. It then passes both bitmaps as PNG
     * bytes to insertPostIrOfflineData.
     */
    private void showSaveLocallyDialog(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Post_Rehabilitation_three.this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject postData;
                try {

                    postData = new JSONObject();
                    // user_id is the RID preference passed through Base64Cipher.decode, as in the
                    // online upload.
                    postData.put("user_id", Base64Cipher.decode((getPrefs(Post_Rehabilitation_three.this).getString("RID", ""))));
                    postData.put("post_maintenance_ir_work_id", getPrefs(Post_Rehabilitation_three.this).getString("pre_ir_id", ""));
                    postData.put("post_package_no", getPrefs(Post_Rehabilitation_three.this).getString("package_no_value", ""));
                    postData.put("Overall_Grading", getOverallGrading(Post_Rehabilitation_three.this));
                    postData.put("Overal_Remark", getOverallRemarkEdit(Post_Rehabilitation_three.this).getText().toString().trim());
                    postData.put("Contraints", getConstraintsEdit(Post_Rehabilitation_three.this).getText().toString().trim());
                    postData.put("road_details_id", getPrefs(Post_Rehabilitation_three.this).getString("road_id_value", ""));
                    postData.put("Inspection_Date", getInspectionDateEdit(Post_Rehabilitation_three.this).getText().toString().trim());
                    // from_value and to_value must parse as numbers, and are stored back as Double
                    // text: "12.5" stays "12.5" and "12" becomes "12.0". An empty or non-numeric
                    // value throws NumberFormatException, which the catch turns into a toast with
                    // save re-enabled; nothing is stored.
                    postData.put("road_chainage_from", "" + Double.parseDouble(getPrefs(Post_Rehabilitation_three.this).getString("from_value", "")));
                    postData.put("road_chainage_to", "" + Double.parseDouble(getPrefs(Post_Rehabilitation_three.this).getString("to_value", "")));
                    // The image coordinates come from the most recent fix and can differ from the
                    // per-photo coordinates stored below.
                    postData.put("image_latitude", "" + getCurrentLatitude(Post_Rehabilitation_three.this));
                    postData.put("image_longitude", "" + getCurrentLongitude(Post_Rehabilitation_three.this));
                    postData.put("first_image_latitude", "" + getFirstLatitude(Post_Rehabilitation_three.this));
                    postData.put("first_image_longitude", "" + getFirstLongitude(Post_Rehabilitation_three.this));
                    postData.put("second_image_latitude", "" + getSecondLatitude(Post_Rehabilitation_three.this));
                    postData.put("second_image_longitude", "" + getSecondLongitude(Post_Rehabilitation_three.this));
                    postData.put("district_id", getPrefs(Post_Rehabilitation_three.this).getString("district_id", ""));
                    postData.put("state_id", getPrefs(Post_Rehabilitation_three.this).getString("state_id", ""));
                    postData.put("mtn_type", getPrefs(Post_Rehabilitation_three.this).getString("mtn_type", ""));
                    postData.put("road_allocation_id", getPrefs(Post_Rehabilitation_three.this).getString("road_allocation_id", ""));
                    postData.put("package_allocation_id", getPrefs(Post_Rehabilitation_three.this).getString("package_allocation_id", ""));
                    postData.put("road_km", getPrefs(Post_Rehabilitation_three.this).getString("road_km", ""));
                    postData.put("road_chainage", getPrefs(Post_Rehabilitation_three.this).getString("road_chainage", ""));
                    postData.put("ir_work_type_id", workType);
                    postData.put("post_package_id", "00");
                    postData.put("post_maintenance_ir_work_main_id", getPrefs(Post_Rehabilitation_three.this).getString("pre_main_id", ""));
                    // The offline record stores the flag under the key gpsFlag, while the online
                    // payload uses gps_flag.
                    postData.put("gpsFlag", gpsFlag);
                    // PNG is lossless, so the stored bytes keep the stamped text exactly.
                    // Validation has already required both bitmaps before this dialog can appear.
                    getDatabase(Post_Rehabilitation_three.this).insertPostIrOfflineData(postData, bitmapToPng(getFirstBitmap(Post_Rehabilitation_three.this)), bitmapToPng(getSecondBitmap(Post_Rehabilitation_three.this)));

                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    getSaveButton(Post_Rehabilitation_three.this).setEnabled(true);
                    getMessageHelper(Post_Rehabilitation_three.this).showToast("There is some issues in data.");
                    return;
                }
                dialog.dismiss();
                // Reached only when no step above threw. The next dialog marks the user state and
                // returns to the first page.
                displayNewEntryMessage(Post_Rehabilitation_three.this, "Data saved locally successfully.");
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                getSaveButton(Post_Rehabilitation_three.this).setEnabled(true);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

/**
 * Same flow as showSaveLocallyDialog, but the work and main IDs, package number, road ID, chainage
 * range, district, maintenance type, allocation IDs, road km and chainage come from the first list
 * element; only state_id and user_id come from prefs. An empty list makes get(0) throw, which the
 * catch reports as a data issue.
 */
private void showSaveLocallyDialogWithList(final String message, List<PostIrChainageData> irChainageData) {
    AlertDialog.Builder builder = new AlertDialog.Builder(Post_Rehabilitation_three.this);
    DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            JSONObject postData;
            try {
                postData = new JSONObject();
                postData.put("user_id", Base64Cipher.decode((getPrefs(Post_Rehabilitation_three.this).getString("RID", ""))));
                postData.put("post_maintenance_ir_work_id", irChainageData.get(0).getIrWorkId());
                postData.put("post_package_no", irChainageData.get(0).getPackageNo());
                postData.put("Overall_Grading", getOverallGrading(Post_Rehabilitation_three.this));
                postData.put("Overal_Remark", getOverallRemarkEdit(Post_Rehabilitation_three.this).getText().toString().trim());
                postData.put("Contraints", getConstraintsEdit(Post_Rehabilitation_three.this).getText().toString().trim());
                postData.put("road_details_id", irChainageData.get(0).getRoadDetailsId());
                postData.put("Inspection_Date", getInspectionDateEdit(Post_Rehabilitation_three.this).getText().toString().trim());
                // The chainage values are stored exactly as the record returns them, without the
                // number parsing that the prefs variant applies.
                postData.put("road_chainage_from", irChainageData.get(0).getChainageFrom());
                postData.put("road_chainage_to", irChainageData.get(0).getChainageTo());
                postData.put("image_latitude", "" + getCurrentLatitude(Post_Rehabilitation_three.this));
                postData.put("image_longitude", "" + getCurrentLongitude(Post_Rehabilitation_three.this));
                postData.put("first_image_latitude", "" + getFirstLatitude(Post_Rehabilitation_three.this));
                postData.put("first_image_longitude", "" + getFirstLongitude(Post_Rehabilitation_three.this));
                postData.put("second_image_latitude", "" + getSecondLatitude(Post_Rehabilitation_three.this));
                postData.put("second_image_longitude", "" + getSecondLongitude(Post_Rehabilitation_three.this));
                postData.put("district_id", irChainageData.get(0).getDistrictId());
                postData.put("state_id", getPrefs(Post_Rehabilitation_three.this).getString("state_id", ""));
                postData.put("mtn_type", irChainageData.get(0).getMtnType());
                postData.put("road_allocation_id", irChainageData.get(0).getRoadAllocationId());
                postData.put("package_allocation_id", irChainageData.get(0).getPackageAllocationId());
                postData.put("road_km", irChainageData.get(0).getRoadKm());
                postData.put("road_chainage", irChainageData.get(0).getRoadChainage());
                postData.put("ir_work_type_id", workType);
                postData.put("post_package_id", irChainageData.get(0).getPostPackageId());
                postData.put("post_maintenance_ir_work_main_id", irChainageData.get(0).getMainId());
                postData.put("gpsFlag", gpsFlag);
                getDatabase(Post_Rehabilitation_three.this).insertPostIrOfflineData(postData, bitmapToPng(getFirstBitmap(Post_Rehabilitation_three.this)), bitmapToPng(getSecondBitmap(Post_Rehabilitation_three.this)));

            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
                getSaveButton(Post_Rehabilitation_three.this).setEnabled(true);
                getMessageHelper(Post_Rehabilitation_three.this).showToast("There is some issues in data.");
                return;
            }
            dialog.dismiss();
            displayNewEntryMessage(Post_Rehabilitation_three.this, "Data saved locally successfully.");
        }
    });
    // Cancel here only closes the dialog.
    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            dialog.dismiss();
        }
    });

    AlertDialog alert = builder.create();
    alert.show();
    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
}


    /**
     * Yes opens the system location settings. The dialog cannot be dismissed by back or by an
     * outside tap, only by its two buttons.
     */
    private void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Location seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only the GPS provider is checked, so network-based location being on does not count as
     * enabled.
     */
    private boolean isGpsEnabled() {
        // Get Location Manager and check for the GPS location service
        LocationManager lm = (LocationManager)
                getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        return true;
    }


    /**
     * There are two capture paths. On API 33 and above only the camera permission is checked, and
     * the photo goes to an app-specific file exposed through FileProvider, with result code 1.
     * Below 33, camera and then storage permission are checked, and the photo goes to a file URI
     * in the shared Pictures folder, with code 100. Each tap asks for at most one missing
     * permission and returns, so the user taps again after granting.
     */
    private void openFirstCamera() {

        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                ActivityCompat.requestPermissions(Post_Rehabilitation_three.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                launchFirstCameraIntent();
            }
        } else {

            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (!firstImageDone) {
                    // photoUri1 is replaced only while slot one is empty. When createImageUri
                    // returns null because the folder could not be made, the camera is not
                    // started.
                    photoUri1 = createImageUri(1);
                    if (photoUri1 == null) return;

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri1);          // set the image file name
                }
                // Replacing the VM policy with an empty one turns off StrictMode VM checks,
                // including the one that reports a file: URI leaving the app, before that URI is
                // handed to the camera app.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                PackageManager packageManager = this.getPackageManager();
                // The first activity that answers ACTION_IMAGE_CAPTURE is pinned as the target
                // package, so no chooser appears. With no match, the intent is sent unpinned.
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                if (activities != null && activities.size() != 0)
                    intent.setPackage(activities.get(0).activityInfo.packageName);      // force use of camera App
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
            }

        }


    }

    /**
     * createTempFile inserts random digits between the timestamp prefix and .jpg, and creates the
     * empty file straight away. photoPath1 keeps the absolute path for handleFirstImageResult.
     * getExternalFilesDir is app-specific storage.
     */
    private File createFirstImageFile() throws IOException {

        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = DialogStyler.concat("eMarg_fb_", timeStamp);
        photoDir1 = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName, ".jpg", photoDir1);

        photoPath1 = image.getAbsolutePath();
        return image;
    }

    /**
     * Nothing happens when no app handles ACTION_IMAGE_CAPTURE. When the file cannot be created, a
     * toast is shown and the camera is not started.
     */
    private void launchFirstCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createFirstImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name followed by .provider. It must match a
                // FileProvider declared for the app, or getUriForFile throws
                // IllegalArgumentException. The camera app writes the photo through this content
                // URI.
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        DialogHelper.newBuilder(getApplicationContext()).append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);
                photoUri1 = photoURI;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 1 sends the result to handleFirstImageResult in onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    }


    /**
     * Mirror of openFirstCamera for slot two. The API 33 path uses request code 2; the older path
     * shares code 100 and leaves it to stampImages to pick the slot.
     */
    private void openSecondCamera() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request the permission
                ActivityCompat.requestPermissions(Post_Rehabilitation_three.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                launchSecondCameraIntent();
            }
        } else {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                Intent secondIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (!secondImageDone) {
                    // A fresh timestamped file is made for slot two, separate from slot one's
                    // file.
                    photoUri2 = createImageUri(1);
                    if (photoUri2 == null) return;
                    secondIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri2);          // set the image file name
                }
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                PackageManager packageManager = this.getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(secondIntent, 0);
                if (activities != null && activities.size() != 0)
                    secondIntent.setPackage(activities.get(0).activityInfo.packageName);      // force use of camera App
                startActivityForResult(secondIntent, REQUEST_IMAGE_CAPTURE);

            }
        }
    }


    /**
     * Same as createFirstImageFile but records the directory and path for slot two. Both slots use
     * the same name prefix, and createTempFile's random digits keep the file names apart.
     */
    private File createSecondImageFile() throws IOException {


        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = DialogStyler.concat("eMarg_fb_", timeStamp);
        photoDir2 = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName, ".jpg", photoDir2);

        photoPath2 = image.getAbsolutePath();
        return image;
    }

    private void launchSecondCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createSecondImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                        DialogHelper.newBuilder(getApplicationContext()).append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);
                photoUri2 = photoURI;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 2 sends the result to handleSecondImageResult.
                startActivityForResult(intent, 2);
            }
        }

    }


    /**
     * Asks only when the permission is missing. The request is asynchronous, so the caller carries
     * on before the user answers.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request the permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE_PERMISSION);
        }
    }


    public static final int REQUEST_STORAGE_PERMISSION = 1;


    /**
     * The type argument is not passed on; createPublicImageFile always receives 1. When no
     * file can be made, a toast says so and null is returned, and the camera is not started.
     */
    public Uri createImageUri(int type) {
        requestStoragePermission();
        File imageFile = createPublicImageFile(1);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        // Uri.fromFile gives a file: URI. The file itself is not created here; it comes into being
        // when the camera app writes to it.
        return Uri.fromFile(imageFile);
    }

    /**
     * Builds a path in a subfolder named by AppUtils.logTag under the public Pictures directory,
     * creating the folder if needed, and returns null when mkdirs fails. Only type 1 gives a name,
     * IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg; any other type gives null.
     */
    private static File createPublicImageFile(int type) {
        File photoDir;
        photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.logTag);
        if (!photoDir.exists()) {
            if (!photoDir.mkdirs()) {
                return null;
            }
        }

        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
        File pic = null;
        if (type == 1) {
            pic = new File(photoDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }
        return pic;
    }

    /**
     * Shows the message with a single Ok button. Only the two password-changed texts, compared
     * ignoring case, trigger a full logout on Ok; any other message just closes.
     */
    public void showInfoDialog(final String message) {
        new AlertDialog.Builder(this).setTitle("Information").
                setMessage(message).setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if (message != null && (message.equalsIgnoreCase("You have changed your password.  Please login again.")
                                        || message.equalsIgnoreCase("You have changed your password please login again"))) {
                                    // prefs is fetched again from the package-named file and
                                    // cleared. Then both preference sets of AppSessionStore and
                                    // the AppUtils preferences are cleared, and clearAllTables
                                    // runs on AppDatabaseHelper2, before clearSessionAndLogout
                                    // runs.
                                    setPrefs(Post_Rehabilitation_three.this, getSharedPreferences(getPackageName(), Context.MODE_PRIVATE));
                                    getPrefs(Post_Rehabilitation_three.this).edit().clear().apply();
                                    getMessageHelper(Post_Rehabilitation_three.this).getAppPrefs().edit().clear().apply();
                                    getDatabase(Post_Rehabilitation_three.this).clearAllTables();
                                    getPreferenceHelper(Post_Rehabilitation_three.this).getAppPrefs().edit().clear().apply();
                                    getPreferenceHelper(Post_Rehabilitation_three.this).getUserPrefs().edit().clear().apply();
                                    try {
                                        clearSessionAndLogout();
                                        Intent intent = null;
                                        // finishAffinity finishes this activity and those below it
                                        // in the task that share its affinity, before the login
                                        // screen starts, so back cannot return to the inspection
                                        // pages.
                                        finishAffinity();
                                        intent = new Intent(Post_Rehabilitation_three.this, SSoLoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            }
                        }).setIcon(R.drawable.information).show();
    }

    /**
     * Rebuilds photoUri1 as a file: URI from the path saved by createFirstImageFile, then stamps
     * the image. The path is split at Pictures/ and the part after it is kept as the file name: a
     * path ending in Pictures/abc123.jpg points again to abc123.jpg inside photoDir1. A file: URI
     * is needed because the mid-size branch of stampImages decodes photoUri1.getPath() as a
     * filesystem path.
     */
    public void handleFirstImageResult() {
        if (photoPath1 != null) {
            String[] ar = photoPath1.split("Pictures/");
            String folderPath = ar[0];
            String picName = ar[1];
            photoUri1 = Uri.fromFile(new File(photoDir1, DialogStyler.concat("/", picName)));
            if (photoUri1 != null) {
                stampImages();
            } else {
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as handleFirstImageResult, for slot two. stampImages still picks the slot from
     * firstImageDone, not from which handler called it.
     */
    public void handleSecondImageResult() {
        if (photoPath2 != null) {
            String[] ar = photoPath2.split("Pictures/");
            String folderPath = ar[0];
            String picName = ar[1];
            photoUri2 = Uri.fromFile(new File(photoDir2, DialogStyler.concat("/", picName)));
            if (photoUri2 != null) {
                stampImages();
            } else {
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }
    }

    // Stamps inspection details, road name, date and source onto the captured photo
    private void stampImages() {
        // inSampleSize 2 halves width and height in the mid-size decode: a 4000×3000 photo becomes
        // 2000×1500, a quarter of the pixels. inMutable allows drawing on it, though it is still
        // copied below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inMutable = true;
        // dateTime is set in onCreate and by every fix. A null value skips stamping and shows the
        // GPS alert.
        if (dateTime != null) {
            // Slot one is filled while it is empty, otherwise slot two.
            if (!firstImageDone) {
                long imgSize = 0;
                try {
                    // The size is in whole kilobytes. A URI that cannot be read leaves it at 0,
                    // which leads to the retake message.
                    imgSize = getImageSize(photoUri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Files above 1024 KB go through CapturedImageDecoder, 257 to 1024 KB are decoded
                // at half size, and 256 KB or less asks for a retake. This includes the empty file
                // left by a cancelled capture. For example, 3000 KB takes the decoder, 600 KB the
                // half-size decode and 200 KB the retake dialog.
                if (imgSize > 0) {
                    if (imgSize > 1024) {
                        CapturedImageDecoder decoder = new CapturedImageDecoder();
                        ImageResult imageResult = new ImageResult();
                        imageResult = decoder.decode(photoUri1, getApplicationContext());
                        firstBitmap = imageResult.getBitmap();
                        firstRotation = imageResult.getRotation();

                        // The decoded bitmap is encoded as PNG only to measure it. Integer
                        // division means 1,049,600 bytes (1025 × 1024) or more fail. The slot then
                        // stays empty, with firstImageDone still false, and a retake is requested.
                        if ((bitmapToPng(firstBitmap).length / 1024) > 1024) {
                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            firstBitmap = null;
                            return;
                        }
                        // Copying to ARGB_8888 with mutable set to true gives a bitmap that the
                        // Canvas can draw on, whatever config or mutability the decoder returned.
                        firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas mCanvas = new Canvas(firstBitmap);

                        int imageWidth = mCanvas.getWidth();
                        int imageHeight = mCanvas.getHeight();
                        // The text scales with the image: rectHeight is 1.8% of the height, and
                        // lines are 1.6 times that apart. For a 1500-pixel-high bitmap, rectHeight
                        // is 27, lineSpace is 43.2 and the first baseline sits at 47.
                        float rectHeight = imageHeight * (0.018f);
                        float lineSpace = rectHeight * (1.6f);
                        // The font is loaded from the app assets on every stamp. A missing asset
                        // makes createFromAsset throw.
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
                        // Add Text to mutable bitmap
                        Typeface font = Typeface.create(typeface, Typeface.NORMAL);
                        // The yellow paint draws the header lines. A second paint derived from it
                        // is then set to white for the footer.
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, font, rectHeight, Color.YELLOW);

                        Paint mTextPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, font, rectHeight);
                        mTextPaint.setColor(Color.WHITE);
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                        float textYCoordinate = rectHeight + 20;
                        float textXCoordinate = 10;
                        // The first header line joins chainage, km and road length. appendKm also
                        // receives roadKm truncated to an int, so "3.7" passes 3, and a
                        // non-numeric roadKm throws NumberFormatException.
                        String text = "Post-IR Inspection at " + roadChainage + " chainage of " + roadKm;
                        StringBuilder textBuilder = new StringBuilder(text);
                        DialogStyler.appendKm(preferenceHelper, (int) Float.parseFloat(roadKm), textBuilder, " KM of Road Length-");
                        String text1 = DialogHelper.appendAndBuild(textBuilder, roadLength, "KM");
                        mCanvas.drawText(text1, textXCoordinate, textYCoordinate, textPaint);
                        String text2 = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        // The usable width leaves a 10-pixel margin on each side, matching the x
                        // position of 10.
                        float availableWidth = imageWidth - 20;

                        // The road name line is drawn whole when it fits, otherwise it is wrapped
                        // word by word on lines lineSpace apart.
                        if (textPaint.measureText(text2) <= availableWidth) {
                            mCanvas.drawText(text2, textXCoordinate, textYCoordinate + lineSpace, textPaint);
                        } else {
                            String[] words = text2.split(" ");
                            StringBuilder line = new StringBuilder();
                            float y = textYCoordinate + lineSpace;

                            for (String word : words) {
                                // measureJoined gives the width of the current line plus a space
                                // (none before the first word) plus the next word. When that would
                                // overflow, the current line is drawn and the word starts the next
                                // line.
                                float lineWidth = DialogHelper.measureJoined(DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, textPaint);

                                if (lineWidth > availableWidth) {
                                    mCanvas.drawText(line.toString(), textXCoordinate, y, textPaint);
                                    line = new StringBuilder(word);
                                    y += lineSpace;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            // Draws the last partial line, which the loop itself never draws.
                            if (line.length() > 0) {
                                mCanvas.drawText(line.toString(), textXCoordinate, y, textPaint);
                            }
                        }

                        // The timestamp goes at the bottom left and the source label,
                        // right-aligned, at the bottom right, both on a baseline 10 pixels above
                        // the bottom edge.
                        mCanvas.drawText("Date & Time: " + dateTime, 10, imageHeight - 10, mTextPaint);
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        mCanvas.drawText("Source: eMARG-Post", imageWidth - 10, imageHeight - 10, mTextPaint);

                        previewImage1.setImageBitmap(firstBitmap);
                        // Marking slot one done sends the next capture to slot two.
                        firstImageDone = true;
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date datetime = new Date();
                        dateFormat.format(datetime);
                        // The label under the preview shows dateTime, the same text stamped on the
                        // image, and is later passed to the fullscreen viewer.
                        imageTextOne.setText(dateTime);
                    } else if (imgSize <= 1024 && imgSize > 256) {

                        // Mid-size files are decoded straight from the file path at half
                        // resolution, which needs photoUri1 to be a file: URI. The PNG size limit
                        // is not applied in this band.
                        firstBitmap = BitmapFactory.decodeFile(photoUri1.getPath(), options);
                        firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas mCanvas = new Canvas(firstBitmap);

                        int imageWidth = mCanvas.getWidth();
                        int imageHeight = mCanvas.getHeight();
                        float rectHeight = imageHeight * (0.018f);
                        float lineSpace = rectHeight * (1.6f);
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
                        // Add Text to mutable bitmap
                        Typeface font = Typeface.create(typeface, Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, font, rectHeight, Color.YELLOW);

                        Paint mTextPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, font, rectHeight);
                        mTextPaint.setColor(Color.WHITE);
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                        float textYCoordinate = rectHeight + 20;
                        float textXCoordinate = 10;
                        String text = "Post-IR Inspection at " + roadChainage + " chainage of " + roadKm;
                        StringBuilder textBuilder = new StringBuilder(text);
                        DialogStyler.appendKm(preferenceHelper, (int) Float.parseFloat(roadKm), textBuilder, " KM of Road Length-");
                        String text1 = DialogHelper.appendAndBuild(textBuilder, roadLength, "KM");
                        mCanvas.drawText(text1, textXCoordinate, textYCoordinate, textPaint);
                        String text2 = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        float availableWidth = imageWidth - 20;

                        if (textPaint.measureText(text2) <= availableWidth) {
                            mCanvas.drawText(text2, textXCoordinate, textYCoordinate + lineSpace, textPaint);
                        } else {
                            String[] words = text2.split(" ");
                            StringBuilder line = new StringBuilder();
                            float y = textYCoordinate + lineSpace;

                            for (String word : words) {
                                float lineWidth = DialogHelper.measureJoined(DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, textPaint);

                                if (lineWidth > availableWidth) {
                                    mCanvas.drawText(line.toString(), textXCoordinate, y, textPaint);
                                    line = new StringBuilder(word);
                                    y += lineSpace;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            if (line.length() > 0) {
                                mCanvas.drawText(line.toString(), textXCoordinate, y, textPaint);
                            }
                        }

                        mCanvas.drawText("Date & Time: " + dateTime, 10, imageHeight - 10, mTextPaint);
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        mCanvas.drawText("Source: eMARG-Post", imageWidth - 10, imageHeight - 10, mTextPaint);

                        previewImage1.setImageBitmap(firstBitmap);
                        firstImageDone = true;
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date datetime = new Date();
                        dateFormat.format(datetime);
                        imageTextOne.setText(dateTime);
                    } else {
                        // Reached for sizes from 1 to 256 KB.
                        messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                    }
                } else {
                    // Reached when the size is 0 or could not be read.
                    messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }
            } else {
                // Slot two repeats the slot-one steps with its own URI, bitmap, rotation, preview
                // and label.
                long imgSize = 0;
                try {
                    imgSize = getImageSize(photoUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (imgSize > 0) {

                    if (imgSize > 1024) {
                        CapturedImageDecoder decoder = new CapturedImageDecoder();
                        ImageResult imageResult = new ImageResult();
                        imageResult = decoder.decode(photoUri2, getApplicationContext());
                        secondBitmap = imageResult.getBitmap();
                        secondRotation = imageResult.getRotation();

                        // Same PNG limit as slot one. On failure slot two stays empty and
                        // secondImageDone stays false.
                        if ((bitmapToPng(secondBitmap).length / 1024) > 1024) {
                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            secondBitmap = null;
                            return;
                        }

                        secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas mCanvas = new Canvas(secondBitmap);

                        int imageWidth = mCanvas.getWidth();
                        int imageHeight = mCanvas.getHeight();
                        float rectHeight = imageHeight * (0.018f);
                        float lineSpace = rectHeight * (1.6f);
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
                        // Add Text to mutable bitmap
                        Typeface font = Typeface.create(typeface, Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, font, rectHeight, Color.YELLOW);


                        Paint mTextPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, font, rectHeight);
                        mTextPaint.setColor(Color.WHITE);
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                        float textYCoordinate = rectHeight + 20;
                        float textXCoordinate = 10;
                        String text = "Post-IR Inspection at " + roadChainage + " chainage of " + roadKm;
                        StringBuilder textBuilder = new StringBuilder(text);
                        DialogStyler.appendKm(preferenceHelper, (int) Float.parseFloat(roadKm), textBuilder, " KM of Road Length-");
                        String text1 = DialogHelper.appendAndBuild(textBuilder, roadLength, "KM");
                        mCanvas.drawText(text1, textXCoordinate, textYCoordinate, textPaint);
                        String text2 = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        float availableWidth = imageWidth - 20;

                        if (textPaint.measureText(text2) <= availableWidth) {
                            mCanvas.drawText(text2, textXCoordinate, textYCoordinate + lineSpace, textPaint);
                        } else {
                            String[] words = text2.split(" ");
                            StringBuilder line = new StringBuilder();
                            float y = textYCoordinate + lineSpace;

                            for (String word : words) {
                                float lineWidth = DialogHelper.measureJoined(DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, textPaint);

                                if (lineWidth > availableWidth) {
                                    mCanvas.drawText(line.toString(), textXCoordinate, y, textPaint);
                                    line = new StringBuilder(word);
                                    y += lineSpace;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            if (line.length() > 0) {
                                mCanvas.drawText(line.toString(), textXCoordinate, y, textPaint);
                            }
                        }

                        mCanvas.drawText("Date & Time: " + dateTime, 10, imageHeight - 10, mTextPaint);
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        mCanvas.drawText("Source: eMARG-Post", imageWidth - 10, imageHeight - 10, mTextPaint);

                        previewImage2.setImageBitmap(secondBitmap);
                        // With both slots done, the camera buttons refuse new captures until a
                        // slot is cleared.
                        secondImageDone = true;
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date datetime = new Date();
                        dateFormat.format(datetime);
                        imageTextTwo.setText(dateTime);
                    } else if (imgSize <= 1024 && imgSize > 256) {
                        secondBitmap = BitmapFactory.decodeFile(photoUri2.getPath(), options);
                        secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas mCanvas = new Canvas(secondBitmap);

                        int imageWidth = mCanvas.getWidth();
                        int imageHeight = mCanvas.getHeight();
                        float rectHeight = imageHeight * (0.018f);
                        float lineSpace = rectHeight * (1.6f);
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
                        // Add Text to mutable bitmap
                        Typeface font = Typeface.create(typeface, Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, font, rectHeight, Color.YELLOW);


                        Paint mTextPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, font, rectHeight);
                        mTextPaint.setColor(Color.WHITE);
                        mTextPaint.setTextAlign(Paint.Align.LEFT);
                        float textYCoordinate = rectHeight + 20;
                        float textXCoordinate = 10;
                        String text = "Post-IR Inspection at " + roadChainage + " chainage of " + roadKm;
                        StringBuilder textBuilder = new StringBuilder(text);
                        DialogStyler.appendKm(preferenceHelper, (int) Float.parseFloat(roadKm), textBuilder, " KM of Road Length-");
                        String text1 = DialogHelper.appendAndBuild(textBuilder, roadLength, "KM");
                        mCanvas.drawText(text1, textXCoordinate, textYCoordinate, textPaint);
                        String text2 = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageNo, ")");
                        float availableWidth = imageWidth - 20;

                        if (textPaint.measureText(text2) <= availableWidth) {
                            mCanvas.drawText(text2, textXCoordinate, textYCoordinate + lineSpace, textPaint);
                        } else {
                            String[] words = text2.split(" ");
                            StringBuilder line = new StringBuilder();
                            float y = textYCoordinate + lineSpace;

                            for (String word : words) {
                                float lineWidth = DialogHelper.measureJoined(DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, textPaint);

                                if (lineWidth > availableWidth) {
                                    mCanvas.drawText(line.toString(), textXCoordinate, y, textPaint);
                                    line = new StringBuilder(word);
                                    y += lineSpace;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            if (line.length() > 0) {
                                mCanvas.drawText(line.toString(), textXCoordinate, y, textPaint);
                            }
                        }

                        mCanvas.drawText("Date & Time: " + dateTime, 10, imageHeight - 10, mTextPaint);
                        mTextPaint.setTextAlign(Paint.Align.RIGHT);
                        mCanvas.drawText("Source: eMARG-Post", imageWidth - 10, imageHeight - 10, mTextPaint);

                        previewImage2.setImageBitmap(secondBitmap);
                        secondImageDone = true;
                        DateFormat dateFormat = DateFormat.getDateTimeInstance();
                        Date datetime = new Date();
                        dateFormat.format(datetime);
                        imageTextTwo.setText(dateTime);
                    } else {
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

    /**
     * On API 33 and above, the request code picks the slot handler and resultCode is not checked.
     * After a cancelled capture the pre-created file is empty, its size is 0, and stampImages asks
     * for a retake. Below 33, permissions are checked again first, and code 100 is stamped only on
     * RESULT_OK. Code 0 from the date settings matches no capture branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Build.VERSION.SDK_INT >= 33) {
            if (requestCode == 1) {
                if (photoUri1 != null) {
                    handleFirstImageResult();
                }
            } else if (requestCode == 2) {
                if (photoUri2 != null) {
                    handleSecondImageResult();
                }
            }
        } else {
            // While a permission is missing below API 33, the result is not handled; the
            // permission is requested instead.
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (resultCode == RESULT_OK) {
                    stampImages();
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * System back goes through the same exit confirmation as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {

        showExitConfirmation("Unsaved data will be lost, Do you want to continue ?");
    }

    /**
     * Measures a bitmap by encoding it in memory as JPEG at quality 100 and returning the byte
     * count.
     */
    public long getBitmapJpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); // 100 means maximum quality
        byte[] imageInByte = out.toByteArray();
        return imageInByte.length;
    }

    /**
     * Writes the bitmap into the device media store with the title Title, and turns the returned
     * URI string into a Uri.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Reads the whole stream into memory and returns its length in whole kilobytes, rounded down:
     * 1,500,000 bytes give 1464, and 1023 bytes give 0. The stream is closed in finally even when
     * a read fails. A URI that cannot be opened throws, and stampImages treats that as size 0.
     */
    public long getImageSize(Uri fileUri) throws IOException {
        InputStream inputStream = getContentResolver().openInputStream(fileUri);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        long fileSizeInKB = 0;
        long fileSizeInMB = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }

        fileSizeInKB = byteBuffer.toByteArray().length / 1024;
        fileSizeInMB = (fileSizeInKB / 1024) / 1024;

        return fileSizeInKB;
    }

    /**
     * Clears the grading, remark, constraints and date, recycles both bitmaps, and resets the done
     * flags and previews. clearCheck also fires the radio listener, which sets the grading to
     * empty. Coordinates, dateTime and the time-zone offset are kept, so the date field stays
     * empty until the next fix.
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
            secondImageDone = false;
            previewImage2.setImageResource(R.drawable.gallery);
            firstImageDone = false;
            previewImage1.setImageResource(R.drawable.gallery);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Encodes the bitmap losslessly as PNG; the quality argument has no effect for PNG. Used for
     * the size check, the offline insert and the Base64 upload fields. A null bitmap throws
     * NullPointerException.
     */
    public byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(); // Compress to PNG with 100% quality (lossless)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Return the PNG byte array
        return out.toByteArray();
    }


    /**
     * Builds the submission JSON, encodes it with Base64Cipher.encode and posts it with Volley.
     * The progress dialog stays up until one of the two callbacks dismisses it, and both callbacks
     * re-enable save. A failure while building the payload is caught, closing the dialog and
     * showing a data-issue toast.
     */
    public void uploadFinalSubmission(Context context) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            // A new request queue is created for every upload.
            RequestQueue queue = Volley.newRequestQueue(context);
            Request<String> jsonOblect;

            JSONObject postData = new JSONObject();
            postData.put("user_id", Base64Cipher.decode((prefs.getString("RID", ""))));
            postData.put("post_maintenance_ir_work_id", prefs.getString("pre_ir_id", ""));
            postData.put("post_package_no", prefs.getString("package_no_value", ""));
            postData.put("Overall_Grading", overallGrading);
            postData.put("Overal_Remark", overallRemarkEdit.getText().toString().trim());
            postData.put("Contraints", constraintsEdit.getText().toString().trim());
            postData.put("road_details_id", prefs.getString("road_id_value", ""));
            postData.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
            // Parsed the same way as in the offline save. An empty from_value or to_value throws
            // before any request is made.
            postData.put("road_chainage_from", "" + Double.parseDouble(prefs.getString("from_value", "")));
            postData.put("road_chainage_to", "" + Double.parseDouble(prefs.getString("to_value", "")));
            postData.put("image_latitude", "" + currentLatitude);
            postData.put("image_longitude", "" + currentLongitude);
            postData.put("first_image_latitude", "" + firstLatitude);
            postData.put("first_image_longitude", "" + firstLongitude);
            postData.put("second_image_latitude", "" + secondLatitude);
            postData.put("second_image_longitude", "" + secondLongitude);
            postData.put("district_id", prefs.getString("district_id", ""));
            postData.put("state_id", prefs.getString("state_id", ""));

            // The encryption key is the result of Base64Cipher.decode on a fixed string. The
            // stored user name and password are each passed through CryptoUtil.encrypt with it
            // before being added.
            String key = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            String firstEnc = CryptoUtil.encrypt(database.getUserName(), key);
            String secondEnc = CryptoUtil.encrypt(database.getUserPassword(), key);
            postData.put("username", firstEnc);
            postData.put("password", secondEnc);
            postData.put("device_id", messageHelper.getAndroidId());

            postData.put("app_version", context.getResources().getString(R.string.app_version));
            postData.put("mtn_type", prefs.getString("mtn_type", ""));
            postData.put("road_allocation_id", prefs.getString("road_allocation_id", ""));
            postData.put("package_allocation_id", prefs.getString("package_allocation_id", ""));
            postData.put("road_km", prefs.getString("road_km", ""));
            postData.put("road_chainage", prefs.getString("road_chainage", ""));
            // Both images are sent inline as Base64 PNG text without line breaks, which makes them
            // about a third larger. A 1.2 MB PNG becomes about 1.6 MB of text.
            postData.put("prepost_image_start",Base64.encodeToString(bitmapToPng(firstBitmap), Base64.NO_WRAP));
            postData.put("prepost_image_end",Base64.encodeToString(bitmapToPng(secondBitmap), Base64.NO_WRAP));
            postData.put("ir_work_type_id", workType);
            postData.put("post_package_id", "00");
            postData.put("post_maintenance_ir_work_main_id", prefs.getString("pre_main_id", ""));
            postData.put("isFinalSubmission", true);
            postData.put("gps_flag", gpsFlag);
            postData.toString();
            String jsonPostData = postData.toString().trim();
            byte[] bytes = jsonPostData.getBytes(StandardCharsets.UTF_8);
            // The whole JSON text is turned into UTF-8 bytes and passed through
            // Base64Cipher.encode. getBody sends the UTF-8 bytes of that encoded string, so the
            // body is the encoded text rather than raw JSON.
            String encoded = Base64Cipher.encode(bytes);
            final String requestBody = encoded;


            // Method 1 is Volley's POST. The URL is one string resource followed by the upload
            // path resource.
            jsonOblect = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay).concat(context.getResources().getString(R.string.post_emarg_post_ir_work_upload_akshay)), new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    String response = (String) object;

                    try {
                        saveButton.setEnabled(true);
                        progressDialog.dismiss();
                        // The response body is passed through Base64Cipher.decode before JSON
                        // parsing. A body that does not parse, or has no status, lands in the
                        // catch and shows a data-issue toast.
                        JSONObject result = new JSONObject(Base64Cipher.decode(response));

                        boolean success = result.getBoolean("status");
                        // On success, inspection_status is set to "3" in both local road tables
                        // for the road ID from prefs, before the success dialog returns the user
                        // to the first page.
                        if (success) {
                            ContentValues postIrContentValues = new ContentValues();
                            postIrContentValues.put("inspection_status", "3");
                            database.updateTableEntries(" ir_road_data_post ", postIrContentValues, "road_details_id='" + getPrefs(Post_Rehabilitation_three.this).getString("road_id_value", "") + "' ");
                            ContentValues postPostIrContentValues = new ContentValues();
                            postPostIrContentValues.put("inspection_status", "3");
                            database.updateTableEntries(" post_ir_road_data_post ", postPostIrContentValues, "road_details_id='" + getPrefs(Post_Rehabilitation_three.this).getString("road_id_value", "") + "' ");
                            displaySuccessMessage(Post_Rehabilitation_three.this, result.getString("msg"));
                        } else {
                            // The server signals a changed password with the msg pwChanged. It is
                            // mapped to one of the exact texts that showInfoDialog treats as a
                            // logout trigger.
                            if (result.getString("msg") != null && result.getString("msg").equalsIgnoreCase("pwChanged")) {
                                showInfoDialog("You have changed your password please login again");
                            } else {
                                showInfoDialog(result.getString("msg"));
                            }
                        }


                    } catch (Exception e) {

                        String sendstring = e.getMessage();
                        messageHelper.showToast("There is some issues in data.");
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String string = String.valueOf(error);
                    String toastText = "";
                    saveButton.setEnabled(true);

                    progressDialog.dismiss();

                    // Each error kind gets different punctuation on the same message, so the toast
                    // shows which branch was taken. A no-connection error is split, by the active
                    // network state, into connected-but-failing and offline.
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        if (activeNetwork != null
                                && activeNetwork.isConnectedOrConnecting()) {
                            toastText = "There is some technical glitch...!";
                        } else {
                            toastText = "Your device is not connected to internet.";
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        toastText = "There is some technical glitch...!!";
                    } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        toastText = "There is some technical glitch..!!";
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        toastText = "There is some technical glitch.!";
                    } else if (error instanceof AuthFailureError) {
                        toastText = "There is some technical glitch.!!!";
                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                        toastText = "There is some technical glitch..!";
                    } else {
                        toastText = "There is some technical glitch..";
                    }

                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Declares a JSON content type; the bytes sent are those returned by getBody
                    // below.
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
            };

            // Volley's DefaultRetryPolicy: a 600,000 ms (ten-minute) timeout and one retry. With
            // backoff multiplier 1.0 the timeout doubles for the retry, so the second attempt may
            // wait 1,200,000 ms.
            jsonOblect.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));

            queue.add(jsonOblect);
        } catch (Exception e) {
            String sendstring = e.toString();
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            messageHelper.showToast("There is some issues in data.");
        }

    }

    /**
     * Requests one high-accuracy fix and returns at once. The result updates the coordinates,
     * dateTime, the inspection date field, the time-zone offset and the indicator. The listener is
     * bound to the activity and is removed if the activity stops before the fix arrives. A null
     * location, which getCurrentLocation gives when no fix can be made, changes nothing.
     */
    public void  fetchCurrentLocation(Context context, Activity activity) {
        // The method stops, showing the location settings dialog, only when both fine and coarse
        // permission are missing.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showGpsDisabledDialog();
            return;
        }
        // Initialize the FusedLocationProviderClient
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();

        // Fetch the current location
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken())
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            setCurrentLongitude(Post_Rehabilitation_three.this, 0.0);
                            setCurrentLatitude(Post_Rehabilitation_three.this, 0.0);
                            setCurrentLongitude(Post_Rehabilitation_three.this, location.getLongitude());
                            setCurrentLatitude(Post_Rehabilitation_three.this, location.getLatitude());

                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                            // The date comes from the fix's own timestamp rather than the device
                            // clock. For a recent cached fix it can be slightly older than the
                            // present moment.
                            Date d = new Date(location.getTime());
                            setDateTime(Post_Rehabilitation_three.this, sdf.format(d));
                            getInspectionDateEdit(Post_Rehabilitation_three.this).setText(getDateTime(Post_Rehabilitation_three.this));
                            // Pattern Z formats the default zone's offset at the fix time, such as
                            // +0530 or -0800. Validation compares this text with +0530.
                            Format f = new SimpleDateFormat("Z");

                            setTimeZoneOffset(Post_Rehabilitation_three.this, f.format(location.getTime()));
                            // The indicator turns red only when both coordinates are exactly 0.0;
                            // any other fix turns it green.
                            if (getCurrentLatitude(Post_Rehabilitation_three.this) == 0.0 && getCurrentLongitude(Post_Rehabilitation_three.this) == 0.0) {
                                getGpsIndicator(Post_Rehabilitation_three.this).setBackgroundColor(Color.parseColor("#BE0000"));
                            } else {
                                getGpsIndicator(Post_Rehabilitation_three.this).setBackgroundColor(Color.parseColor("#037D50"));
                            }
                        }
                    }
                });
    }

    /**
     * Opens a full-screen translucent dialog with the bitmap and its capture label. Because
     * setCancelable(false) ignores back presses, only its close button dismisses it.
     */
    public void showFullscreenImage(Bitmap imgBitmap, String dateTime) {
        final Dialog imageDialog;
        AppCompatImageView img;

        imageDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setCancelable(false);
        imageDialog.setContentView(R.layout.post_activity_fullscreen_view);

        Button btnClose = (Button) imageDialog.findViewById(R.id.btnIvClose);
        img = (TouchImageView) imageDialog.findViewById(R.id.full_image);
        TextView dateText = (MyTextView) imageDialog.findViewById(R.id.img_txt);

        img.setImageBitmap(imgBitmap);
        dateText.setText(dateTime);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                imageDialog.dismiss();

            }
        });

        imageDialog.show();
    }

    /**
     * Reads Settings.Global.AUTO_TIME; at 1 nothing happens. Otherwise a dialog that cannot be
     * cancelled, with only a Yes button, opens the date settings. Each call while the setting is
     * off shows another dialog. SettingNotFoundException is thrown when the setting is absent, and
     * every caller catches it.
     */
    public void checkAutoTimeSetting() throws Settings.SettingNotFoundException {

        if (android.provider.Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME) == 1) {
            Calendar c = Calendar.getInstance();
            Date currentTimeZone = c.getTime();
        } else {
            //User needs to enable auto time
            AlertDialog.Builder builder = new AlertDialog.Builder(Post_Rehabilitation_three.this);
            builder.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Request code 0 matches no capture branch in onActivityResult;
                            // onResume repeats the check when the user comes back.
                            startActivityForResult(new Intent(
                                    Settings.ACTION_DATE_SETTINGS), 0);
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * The static helpers below take the activity as an argument and read or write its private
     * fields or call its private methods; each setter returns the value it stores. The listeners
     * in onCreate and the dialog callbacks reach state through them.
     */
    public static void startFirstCamera(Post_Rehabilitation_three postRehabilitationThree) {
        postRehabilitationThree.openFirstCamera();
    }

    public static boolean checkGpsEnabled(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.isGpsEnabled();
    }

    public static void displayGpsDisabledDialog(Post_Rehabilitation_three postRehabilitationThree) {
        postRehabilitationThree.showGpsDisabledDialog();
    }

    public static Bitmap getFirstBitmap(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.firstBitmap;
    }

    public static Bitmap setFirstBitmap(Post_Rehabilitation_three postRehabilitationThree, Bitmap firstBitmap) {
        postRehabilitationThree.firstBitmap = firstBitmap;
        return firstBitmap;
    }

    public static boolean setFirstImageDone(Post_Rehabilitation_three postRehabilitationThree, boolean firstImageDone) {
        postRehabilitationThree.firstImageDone = firstImageDone;
        return firstImageDone;
    }

    public static double setFirstLatitude(Post_Rehabilitation_three postRehabilitationThree, double firstLatitude) {
        postRehabilitationThree.firstLatitude = firstLatitude;
        return firstLatitude;
    }

    public static double getFirstLatitude(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.firstLatitude;
    }

    public static double getCurrentLatitude(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.currentLatitude;
    }

    public static double setCurrentLatitude(Post_Rehabilitation_three postRehabilitationThree, double currentLatitude) {
        postRehabilitationThree.currentLatitude = currentLatitude;
        return currentLatitude;
    }

    public static double setFirstLongitude(Post_Rehabilitation_three postRehabilitationThree, double firstLongitude) {
        postRehabilitationThree.firstLongitude = firstLongitude;
        return firstLongitude;
    }

    public static void startSecondCamera(Post_Rehabilitation_three postRehabilitationThree) {
        postRehabilitationThree.openSecondCamera();
    }

    public static MyTextView getGpsIndicator(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.gpsIndicator;
    }

    public static double setSecondLatitude(Post_Rehabilitation_three postRehabilitationThree, double secondLatitude) {
        postRehabilitationThree.secondLatitude = secondLatitude;
        return secondLatitude;
    }

    public static boolean setSecondImageDone(Post_Rehabilitation_three postRehabilitationThree, boolean secondImageDone) {
        postRehabilitationThree.secondImageDone = secondImageDone;
        return secondImageDone;
    }

    public static double getCurrentLongitude(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.currentLongitude;
    }

    public static double setCurrentLongitude(Post_Rehabilitation_three postRehabilitationThree, double currentLongitude) {
        postRehabilitationThree.currentLongitude = currentLongitude;
        return currentLongitude;
    }

    public static double getFirstLongitude(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.firstLongitude;
    }

    public static Bitmap getSecondBitmap(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.secondBitmap;
    }

    public static Bitmap setSecondBitmap(Post_Rehabilitation_three postRehabilitationThree, Bitmap secondBitmap) {
        postRehabilitationThree.secondBitmap = secondBitmap;
        return secondBitmap;
    }

    public static double getSecondLatitude(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.secondLatitude;
    }

    public static double setSecondLongitude(Post_Rehabilitation_three postRehabilitationThree, double secondLongitude) {
        postRehabilitationThree.secondLongitude = secondLongitude;
        return secondLongitude;
    }

    public static double getSecondLongitude(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.secondLongitude;
    }

    public static EditText getInspectionDateEdit(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.inspectionDateEdit;
    }

    public static String getDateTime(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.dateTime;

    }

    public static String setDateTime(Post_Rehabilitation_three postRehabilitationThree, String dateTime) {
        postRehabilitationThree.dateTime = dateTime;
        return dateTime;
    }

    public static String setTimeZoneOffset(Post_Rehabilitation_three postRehabilitationThree, String timeZoneOffset) {
        postRehabilitationThree.timeZoneOffset = timeZoneOffset;
        return timeZoneOffset;
    }

    public static String setSubmitType(Post_Rehabilitation_three postRehabilitationThree, String submitType) {
        postRehabilitationThree.submitType = submitType;
        return submitType;
    }

    public static MyRadioButton getSatisfactoryRadio(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.satisfactoryRadio;
    }

    public static String setOverallGrading(Post_Rehabilitation_three postRehabilitationThree, String overallGrading) {
        postRehabilitationThree.overallGrading = overallGrading;
        return overallGrading;
    }

    public static MyRadioButton getUnsatisfactoryRadio(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.unsatisfactoryRadio;
    }

    public static MyRadioButton getSriRadio(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.sriRadio;
    }

    public static void displayNewEntryMessage(Post_Rehabilitation_three postRehabilitationThree, String s) {
        postRehabilitationThree.showNewEntryDialog(s);
    }

    public static ProgressDialog getProgressDialog(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.progressDialog;
    }

    public static void displaySuccessMessage(Post_Rehabilitation_three postRehabilitationThree, String msg) {
        postRehabilitationThree.showSuccessAndNavigate(msg);
    }

    public static String getOverallGrading(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.overallGrading;
    }

    public static EditText getOverallRemarkEdit(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.overallRemarkEdit;
    }

    public static EditText getConstraintsEdit(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.constraintsEdit;
    }

    public static MyButton getSaveButton(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.saveButton;
    }

    public static void displayExitConfirmationFor(Post_Rehabilitation_three postRehabilitationThree, String s) {
        postRehabilitationThree.showExitConfirmation(s);
    }

    public static AlertDialog getCurrentDialog(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.currentDialog;
    }

    public static SharedPreferences getPrefs(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.prefs;
    }

    public static SharedPreferences setPrefs(Post_Rehabilitation_three postRehabilitationThree, SharedPreferences sharedPreferences) {
        postRehabilitationThree.prefs = sharedPreferences;
        return sharedPreferences;
    }

    public static ImageView getPreviewImage1(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.previewImage1;
    }

    public static MyTextView getImageTextOne(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.imageTextOne;
    }

    public static ImageView getPreviewImage2(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.previewImage2;
    }

    public static MyTextView getImageTextTwo(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.imageTextTwo;
    }

    public static void displayResetConfirmationFor(Post_Rehabilitation_three postRehabilitationThree, String s) {
        postRehabilitationThree.showResetConfirmation(s);
    }

    /**
     * Yes runs resetForm on this page only. Shared preferences, the last fix and any offline
     * records are left as they are.
     */
    private void showResetConfirmation(final String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {


                        resetForm();

                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {


                    }
                });
        builder.show();

    }

    public static AppUtils getMessageHelper(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.messageHelper;
    }

    public static AppDatabaseHelper2 getDatabase(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.database;
    }

    /**
     * Runs deleteAllTablesFull on a new AppDatabaseHelper. It is called during the password-change
     * logout, after clearAllTables has run on AppDatabaseHelper2.
     */
    public void clearSessionAndLogout() {
        new AppDatabaseHelper(this).deleteAllTablesFull();
    }

    public static AppSessionStore getPreferenceHelper(Post_Rehabilitation_three postRehabilitationThree) {
        return postRehabilitationThree.preferenceHelper;
    }
}
