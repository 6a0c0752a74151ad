/*
 * Runs the last screen of a routine road-inspection form. The user picks an overall grading,
 * writes a remark and constraints, and takes two geo-stamped photos; the screen then validates the
 * whole record and either uploads it as encrypted JSON through Volley or, when offline, stores it
 * in the local database. GPS fixes from LocationManager arrive in onLocationChanged, which fills
 * latitude, longitude, formatted_new, timeZone and the date field; the capture handlers,
 * previewMedia and validate all read these shared fields. The one and two flags, together with
 * bitmap and bitmap_one, track which photo slot is filled, and the first photo must be taken
 * before the second. Values from earlier steps (road, package, distress counts, ids) are read from
 * SharedPreferences and sent with the record.
 */
package com.selnevio.emargapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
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
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import sqlite.DBHelper;

import utills.CheckPermission;
import utills.CommomBehav;
import utills.DesEncrypter;
import utills.DesEncrypterForApp;
import utills.EncriptionDecriptionUtils;
import utills.GPSTracker;
import utills.ImageCompress;
import utills.MyButton;
import utills.MyRadioButton;
import utills.MyTextView;
import utills.SHA256Utility;
import utills.TouchImageView;

/**
 * Registers itself as the LocationListener for GPS_PROVIDER updates, with a 100 ms minimum time
 * and a 1 m minimum distance, so each fix overwrites the shared coordinate and time fields below.
 */
public class Routine_Inspection_Pre_Three extends Activity implements LocationListener {
    /**
     * Request code handed to startResolutionForResult when the location-settings dialog is shown;
     * onActivityResult only branches on the camera request code.
     */
    static final int REQUEST_CHECK_SETTINGS = 199;
    private long mLastClickTime = 0;
    private CommomBehav cmnBehv;
    private MyButton back_button,reset_button;
    private MyRadioButton sri,satisfactory,unsatisfactory;
    private RadioGroup satisfactory_radiogrp;
    private EditText overall_remark_edittext,constraints_edittext,inspectiondate_edit_text;
    private MyButton save_draft_copy_button, save_final_copy_button;
    private View rootView;
    private ProgressDialog dialog1;
    private MyTextView gpsIndicator,clear_two,clear_one;
    /**
     * Latest fix from onLocationChanged, 0.0 until the first fix arrives; the capture handlers
     * treat 0.0/0.0 as having no GPS signal.
     */
    private double latitude;
    private double longitude;
    private AlertDialog alert = null;
    private GoogleApiClient mGoogleApiClient;
    /**
     * formatted_new holds the fix time as "dd-MM-yyyy HH:mm:ss" and stays null until a fix
     * arrives, which makes previewMedia refuse to stamp a photo. button_value is set to "2" by the
     * final-save button and sent as final_draft.
     */
    private String formatted_new,button_value;
    private DBHelper dbHelper;
    GPSTracker gps;
    LocationManager locManager;
    /**
     * Grading code written by the radio-group listener: "1", "2" or "3", or "" when nothing is
     * checked; "1" exempts the remark from the length checks in validate.
     */
    private String satisfactory_radiogrp_value="";
    private Context context;
    private SharedPreferences prefs;
    CheckPermission marshMallowPermission;
    private ImageView camera_imageview1,camera_imageview2;
    private ImageView preview_imageview1,preview_imageview2;
    private MyTextView step_textvw,img_txt_two,img_txt_one;
    /**
     * Coordinates captured when each photo is started; they are sent and stored separately from
     * the live latitude/longitude pair.
     */
    private double first_latitude;
    private double first_longitude;
    private double second_latitude;
    private double second_longitude;
    private EncriptionDecriptionUtils edu;
    // Camera activity request codes
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Activity     activity;
    DesEncrypter desEncrypter;
    private String timeZone;
    /**
     * Set true once a slot's photo has been decoded and stamped. previewMedia uses one to decide
     * which slot a camera result fills, and captureImage1/captureImage2 create a fresh output file
     * only while their flag is false.
     */
    private boolean one =false;private boolean two =false;
    private static final String TAG = Inspection.class.getSimpleName();
    /**
     * Output file for the first photo; it is kept in the saved-instance Bundle because the camera
     * app runs in another activity.
     */
    private Uri fileUri; // file url to store image
    private Uri fileUriOne; // file url to store image

    /**
     * Mutable, decoded and stamped photos; null means the slot is empty, and validate requires
     * both to be non-null.
     */
    private Bitmap bitmap, bitmap_one;

    /**
     * Overwritten with the multipart body length in UploadFileToServer.
     */
    long totalSize = 0;
    /**
     * Wires up views and listeners, shows the pre or post heading, and starts GPS updates once
     * every location permission has been granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emarg_routine_inspection_three);
        cmnBehv = new CommomBehav(this);
        gps = new GPSTracker(Routine_Inspection_Pre_Three.this);
        marshMallowPermission = new CheckPermission(this);

        dbHelper = new DBHelper(this);
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Private preferences file named after the package; it carries the values collected on
        // earlier steps and the pre/post mode.
        prefs = getSharedPreferences(getPackageName(), 0);
        back_button = (MyButton) findViewById(R.id.back_button);
        reset_button = (MyButton) findViewById(R.id.reset_button);
        save_final_copy_button = (MyButton) findViewById(R.id.save_final_copy_button);
        satisfactory_radiogrp = (RadioGroup) findViewById(R.id.satisfactory_radiogrp);
        gpsIndicator = (MyTextView) findViewById(R.id.gpsIndicator);
        // The indicator starts in the "no fix" color and switches only in onLocationChanged or
        // after a successful second-photo check.
        gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        satisfactory = (MyRadioButton) findViewById(R.id.satisfactory);
        unsatisfactory = (MyRadioButton) findViewById(R.id.unsatisfactory);
        sri = (MyRadioButton) findViewById(R.id.sri);
        overall_remark_edittext = (EditText) findViewById(R.id.overall_remark_edittext);
        constraints_edittext = (EditText) findViewById(R.id.constraints_edittext);
        inspectiondate_edit_text=(EditText)findViewById(R.id.inspectiondate_edit_text);
        // The date field cannot be typed into; only onLocationChanged fills it, so an empty date
        // means no fix has arrived, and validate relies on this.
        inspectiondate_edit_text.setFocusable(false);
        inspectiondate_edit_text.setClickable(false);
        overall_remark_edittext.setLongClickable(false);
        constraints_edittext.setLongClickable(false);
        // Returning true consumes the long press, so the copy/paste selection menu does not open
        // on the remark field.
        overall_remark_edittext.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        constraints_edittext.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        step_textvw = (MyTextView)findViewById(R.id.step_textvw);
        // clear_two is bound to the view with id clear_one1 and clear_one to clear_one2; the
        // listeners below clear slot two and slot one respectively.
        clear_two = (MyTextView)findViewById(R.id.clear_one1);
        clear_one = (MyTextView)findViewById(R.id.clear_one2);
        //Label
        img_txt_two=(MyTextView)findViewById(R.id.img_txt_two);
        img_txt_one=(MyTextView)findViewById(R.id.img_txt_one);
        //image
        camera_imageview1=(ImageView)findViewById(R.id.camera_imageview1);
        camera_imageview2=(ImageView)findViewById(R.id.camera_imageview2);
        preview_imageview1=(ImageView)findViewById(R.id.preview_imageview1);
        preview_imageview2=(ImageView)findViewById(R.id.preview_imageview2);
        Log.e("hello","--prepost");
        Log.e(prefs.getString("pre_post", ""),"--prepost");
        Log.d(prefs.getString("pre_post", ""),"--prepost");
        // Any pre_post value other than "pre" (case-insensitive), including a missing key that
        // defaults to "", shows the post heading.
        if(prefs.getString("pre_post", "").equalsIgnoreCase("pre"))//pre
        {
            step_textvw.setText(R.string.routine_inspection_mendat);
        }
        else//post
        {
            step_textvw.setText(R.string.postString);
        }

        // Permissions are requested one at a time, and each request returns without waiting for an
        // answer; updates are registered only when fine, coarse and the helper's access check all
        // pass, so after a first-time grant the listeners below register them later.
        if(!marshMallowPermission.checkPermissionForgpsaccess()){
            marshMallowPermission.requestPermissionForAccess();
        }
        else{
            if(!marshMallowPermission.checkPermissionForgpscoarse()){
                marshMallowPermission.requestPermissionForCoarse();
            } else {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {

                }
                else { locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,100,1,Routine_Inspection_Pre_Three.this);
                }
            }
        }



        // Each grading change also tries to register GPS updates again, then maps the checked
        // button to its code.
        satisfactory_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (ActivityCompat.checkSelfPermission(Routine_Inspection_Pre_Three.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {

                }
                else
                { locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,100,1,Routine_Inspection_Pre_Three.this);}
                // satisfactory → "1", unsatisfactory → "2", sri → "3"; clearCheck in resetAll
                // lands in the final else and gives "".
                if(satisfactory.isChecked()){
                    satisfactory_radiogrp_value = "1";
                }
                else if(unsatisfactory.isChecked()) {
                    satisfactory_radiogrp_value = "2";
                } else if(sri.isChecked()) {
                    satisfactory_radiogrp_value = "3";
                } else {
                    satisfactory_radiogrp_value = "";
                }
            }
        });

        // Leaving asks for confirmation first because nothing on this screen is saved until
        // validation passes.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialogforBackButton("Unsaved data will be lost, Do you want to continue ?");
            }
        });

        // Checking availability of the camera

        if (!isDeviceSupportCamera()) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
        }

        // First-photo tap: builds a new GPSTracker to check location availability, opens the
        // settings flow through enableLoc if it is unavailable, otherwise snapshots the current
        // fix and launches the camera.
        camera_imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gps = new GPSTracker(Routine_Inspection_Pre_Three.this);
                if(!gps.canGetLocation()){
                    enableLoc();
                }
                else{
                    if (ActivityCompat.checkSelfPermission(Routine_Inspection_Pre_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    } else {
                        locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, Routine_Inspection_Pre_Three.this);
                    }

                    // Slot one is taken only while empty; a snapshot of 0.0/0.0 (no fix yet)
                    // blocks the camera with the poor-signal alert.
                    if (bitmap== null)
                    { first_latitude = latitude;
                        first_longitude = longitude;

                        if(first_latitude == 0.0 && first_longitude == 0.0){
                            cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");

                        } else {
                            captureImage1();
                        }
                    }
                    else{

                        Toast.makeText(getApplicationContext(),
                                "You already captured first image",
                                Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        // Second-photo tap: same availability and permission steps as the first, plus ordering and
        // position checks.
        camera_imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gps = new GPSTracker(Routine_Inspection_Pre_Three.this);
                if(!gps.canGetLocation()){
                    enableLoc();
                }
                else{
                    if (ActivityCompat.checkSelfPermission(Routine_Inspection_Pre_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    }
                    else
                    {locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,100,1,Routine_Inspection_Pre_Three.this);}

                    // Requires slot two to be empty and slot one to be filled; otherwise a toast
                    // explains which photo is missing or already taken.
                    if (bitmap_one== null) {
                        if(bitmap != null)
                        {
                            second_latitude = latitude;
                            second_longitude = longitude;
                            if(second_latitude == 0.0 && second_longitude == 0.0){
                                cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");

                            } else {
                                // A second snapshot equal to the first is refused, for example
                                // 12.5/77.3 for both, so a different fix must arrive between the
                                // two photos; only then does the indicator turn to the "fix" color
                                // and the camera open.
                                if(second_latitude==first_latitude && second_longitude==first_longitude)
                                {
                                    gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
                                    cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
                                }
                                else
                                {
                                    gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                                    captureImage2();
                                }

                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),
                                    "Please capture first image",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else{


                        Toast.makeText(getApplicationContext(),
                                "You already captured second image",
                                Toast.LENGTH_LONG).show();
                    }
                }


            }
        });

        // The button is disabled for 2000 ms so a quick double tap cannot start two validations or
        // uploads.
        save_final_copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_final_copy_button.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        save_final_copy_button.setEnabled(true);
                    }
                },2000);
                button_value="2";
                validate();
            }
        });


        // Reset is confirmed first; resetAll clears the fields, both photos and the date.
        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialogforReset("Do you want to reset current page data ?");
            }
        });



        // Opens slot one's photo full-screen with its label; an empty slot has no BitmapDrawable,
        // the cast or getBitmap throws, and the catch turns the tap into a no-op.
        preview_imageview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable)preview_imageview1.getDrawable()).getBitmap();
                    if(bitmap!=null){
                        show_dialog_image(bitmap, img_txt_one.getText().toString().trim());
                    }
                }
                catch (Exception e)
                {
                    e.getMessage();
                }
            }
        });

        preview_imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable)preview_imageview2.getDrawable()).getBitmap();
                    if(bitmap!=null){
                        show_dialog_image(bitmap, img_txt_two.getText().toString().trim());
                    }
                }
                catch (Exception e)
                {
                    e.getMessage();
                }
            }
        });

        // Recycling frees the pixel memory before the reference is dropped; when slot one is
        // already empty, recycle throws on null and the catch leaves the state unchanged.
        // Resetting one makes the next capture create a new file and fill slot one.
        clear_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    bitmap.recycle();
                    bitmap = null;
                    one = false;

                    preview_imageview1.setImageBitmap(bitmap);
                }
                catch (Exception e)
                {
                    e.getMessage();
                }
            }
        });

        // Mirror of the slot-one clear for the second photo, its flag and its preview.
        clear_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    bitmap_one.recycle();
                    bitmap_one = null;
                    two = false;
                    preview_imageview2.setImageBitmap(bitmap_one);
                }
                catch (Exception e)
                {
                    e.getMessage();
                }
            }
        });



    }
    /**
     * Checking device has camera hardware or not
     * */

    private boolean isDeviceSupportCamera() {
        // Asks the package manager for the FEATURE_CAMERA system feature.
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }



    // Capture image using camera
    private void captureImage1() {
        // Camera, then storage permission; while either is missing, the method only requests it
        // and returns, so the user taps again after granting.
        if(!marshMallowPermission.checkPermissionForCamera()){
            marshMallowPermission.requestPermissionForCamera();
        }
        else{
            if(!marshMallowPermission.checkPermissionForExternalStorage()){
                marshMallowPermission.requestPermissionForExternalStorage();
            }
            else{

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // A new output file is made only while slot one is empty; after previewMedia sets
                // one, the intent goes out without EXTRA_OUTPUT.
                if(!one)
                {
                    fileUri = getOutputMediaFileUri(Routine_Inspection_Pre_Three.MEDIA_TYPE_IMAGE);
                    if (fileUri == null) return;

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                }



                StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                        .build();
                StrictMode.setVmPolicy(policy);
                String packageName = null;
                PackageManager packageManager = getPackageManager();
                // Pins the intent to the first activity that handles it, so no chooser appears;
                // with no match the intent stays implicit.
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                if (activities != null && activities.size() != 0) {
                    packageName = activities.get(0).activityInfo.packageName;
                    intent.setPackage(packageName);
                }

                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

            }
        }


    }

    /**
     * Same flow as captureImage1, but for slot two, using fileUriOne and the two flag; both share
     * one request code, and previewMedia picks the slot from one.
     */
    private void captureImage2() {
        if(!marshMallowPermission.checkPermissionForCamera()){
            marshMallowPermission.requestPermissionForCamera();
        }
        else{
            if(!marshMallowPermission.checkPermissionForExternalStorage()){
                marshMallowPermission.requestPermissionForExternalStorage();
            }
            else{

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if(!two)
                {
                    fileUriOne = getOutputMediaFileUri(Routine_Inspection_Pre_Three.MEDIA_TYPE_IMAGE);
                    if (fileUriOne == null) return;

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriOne);
                }



                StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                        .build();
                StrictMode.setVmPolicy(policy);
                String packageName = null;
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                if (activities != null && activities.size() != 0) {
                    packageName = activities.get(0).activityInfo.packageName;
                    intent.setPackage(packageName);
                }

                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

            }
        }


    }

    /**
     * Single-entry variant that targets slot one while one is false and slot two otherwise. It
     * reads the first matching activity without a size check, so a camera app must be installed.
     */
    private void captureImage() {


        // Check for the camera and external storage permissions
        if(!marshMallowPermission.checkPermissionForCamera()){
            marshMallowPermission.requestPermissionForCamera();
        }
        else{
            if(!marshMallowPermission.checkPermissionForExternalStorage()){
                marshMallowPermission.requestPermissionForExternalStorage();
            }
            else{
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if(!one)
                {
                    fileUri = getOutputMediaFileUri(Routine_Inspection_Pre_Three.MEDIA_TYPE_IMAGE);
                    if (fileUri == null) return;

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                }
                else
                {
                    fileUriOne = getOutputMediaFileUri(Routine_Inspection_Pre_Three.MEDIA_TYPE_IMAGE);
                    if (fileUriOne == null) return;

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriOne);
                }



                StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                        .build();
                StrictMode.setVmPolicy(policy);
                String packageName = null;
                PackageManager packageManager = getPackageManager();
                List activities = packageManager.queryIntentActivities(intent, 0);

                packageName = ((ResolveInfo) activities.get(0)).activityInfo.packageName;
                intent.setPackage(packageName);
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        }

    }
    /*
	 * Here we store the file url as it will be null after returning from camera
	 * app
	 */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the flags and Uris are saved, not the bitmaps, so after recreation bitmap and
        // bitmap_one are null while previewMedia can still decode the pending file.
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putBoolean("one", one);
        outState.putBoolean("two", two);
        outState.putParcelable("file_uri", fileUri);
        outState.putParcelable("file_uri_one", fileUriOne);
    }

    /*
	 * Restoring store file url
	 */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the flags and target Uris so a camera result delivered after recreation goes to
        // the right slot and file.
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        one = savedInstanceState.getBoolean("one");
        two = savedInstanceState.getBoolean("two");
        fileUri = savedInstanceState.getParcelable("file_uri");
        fileUriOne = savedInstanceState.getParcelable("file_uri_one");
    }

    /*
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // If the result is capturing Image
        if(!marshMallowPermission.checkPermissionForCamera()){
            // Permissions are checked again before the result is handled; if either one is now
            // missing, only a request is made and the captured photo is not previewed.
            marshMallowPermission.requestPermissionForCamera();
        }
        else{
            if(!marshMallowPermission.checkPermissionForExternalStorage()){
                marshMallowPermission.requestPermissionForExternalStorage();
            }
            else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                // RESULT_OK hands off to previewMedia, which decodes the file written to fileUri
                // or fileUriOne.
                if (resultCode == RESULT_OK) {
                    // successfully captured the image
                    previewMedia();
                } else if (resultCode == RESULT_CANCELED) {
                    // user cancelled Image capture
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
    }

    /**
     * The type argument is not used; the image type is always requested. The write-permission
     * request does not wait for the answer, and a null file yields a toast and null, so callers
     * return without starting the camera.
     */
    public Uri getOutputMediaFileUri(int type) {
        requestRuntimePermission();
        File imageFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * returning image / video
     */
    private static File getOutputMediaFile(int type) {
        // Photos go under the public Pictures directory in a folder named CommomBehav.Appname,
        // which is created on first use; a failed mkdirs returns null.
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                CommomBehav.Appname);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "Oops! Failed create "
                        + CommomBehav.Appname + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only MEDIA_TYPE_IMAGE (1) produces a file; any other type returns null.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");


        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * On API 23 and later, asks for WRITE_EXTERNAL_STORAGE with request code 1 when it is missing;
     * nothing here waits for the answer.
     */
    public void requestRuntimePermission(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // Permission is not granted

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);

            } else {

            }

        } else {

        }
    }

    /**
     * Display image from a path to ImageView
     */
    private void previewMedia() {
        // Without a fix time there is nothing to stamp, so the photo is dropped with the
        // poor-signal alert and its slot stays empty.
        if(formatted_new!=null){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves each dimension, so a 1200x1600 compressed file decodes to
            // 600x800; inMutable is required because a Canvas draws onto this bitmap.
            options.inSampleSize = 2;
            options.inMutable = true;
            if(!one)
            {
                Log.e("firstImageCompressed", "firstImageCompressed");
                // ImageCompress.compressImage returns a path that is decoded here; slot one is
                // filled while one is false.
                bitmap = BitmapFactory.decodeFile(ImageCompress.compressImage(fileUri.getPath(),getApplicationContext()), options);

                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                // The typeface is loaded from assets on every preview; the file must exist in
                // assets or createFromAsset fails.
                Typeface tp = Typeface.createFromAsset(getAssets(),"OpenSans-SemiboldItalic.ttf");
                Typeface tp2 = Typeface.create(tp, Typeface.NORMAL);
                paint.setTypeface(tp2);
                paint.setTextSize(10);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                // This result is discarded; only paint2's measurement below positions text.
                paint.measureText("yY");

                Paint paint2 = new Paint();
                paint2.setTypeface(tp2);
                paint2.setTextSize(12);
                paint2.setColor(Color.BLACK);
                paint2.setStyle(Paint.Style.FILL);
                paint2.setTextAlign(Paint.Align.CENTER);
                // measureText returns the width of "yY", used here as a vertical offset: the
                // header baseline sits at that width plus 5 px from the top, centered
                // horizontally.
                float height = paint2.measureText("yY");
                canvas.drawText("eMARG", canvas.getWidth()/2, height+5f, paint2);

                // The fix time is drawn 10 px above the bottom edge, so on an 800-pixel-high
                // bitmap its baseline is at y = 790.
                canvas.drawText(formatted_new, canvas.getWidth()/2, bitmap.getHeight()-10f, paint);
                preview_imageview1.setImageBitmap(bitmap);
                one=true;
                // The formatted result is discarded.
                DateFormat.getDateTimeInstance().format(new Date());
                // The label combines GPSTracker's static location_type with the date from the GPS
                // tracker; show_dialog_image shows this label under the full-screen photo.
                img_txt_one.setText(GPSTracker.location_type+" , "+gps.getActualDATE(gps.getDateTimeGps()));
            }
            else
            {
                Log.e("secondImageCompressed", "secondImageCompressed");
                // Second slot: same decode and overlay steps, applied to fileUriOne and
                // bitmap_one.
                bitmap_one = BitmapFactory.decodeFile(ImageCompress.compressImage(fileUriOne.getPath(),getApplicationContext()), options);

                Canvas canvas = new Canvas(bitmap_one);
                Paint paint = new Paint();
                Typeface tp = Typeface.createFromAsset(getAssets(),"OpenSans-SemiboldItalic.ttf");
                Typeface tp2 = Typeface.create(tp, Typeface.NORMAL);
                paint.setTypeface(tp2);
                paint.setTextSize(10);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.measureText("yY");

                Paint paint2 = new Paint();
                paint2.setTextSize(12);
                paint2.setTypeface(tp2);
                paint2.setColor(Color.BLACK);
                paint2.setStyle(Paint.Style.FILL);
                paint2.setTextAlign(Paint.Align.CENTER);
                float height = paint2.measureText("yY");
                canvas.drawText("eMARG", canvas.getWidth()/2, height+5f, paint2);

                canvas.drawText(formatted_new, canvas.getWidth()/2, bitmap_one.getHeight()-10f, paint);
                preview_imageview2.setImageBitmap(bitmap_one);
                // Setting two, together with bitmap_one, marks slot two as filled for the capture
                // handler and validate.
                two=true;
                DateFormat.getDateTimeInstance().format(new Date());
                img_txt_two.setText(GPSTracker.location_type+" , "+gps.getActualDATE(gps.getDateTimeGps()));
            }
        }
        else{
            cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops LocationManager updates for this listener and disconnects the Play Services client
        // if enableLoc built one.
        locManager.removeUpdates(this);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, but the client and the settings check are created only on the first
        // call because enableLoc tests for a null client.
        enableLoc();
    }

    /**
     * Shown after a successful upload; OK replaces the frame_container fragment, then restarts
     * step one with startbit "1" and the state, district, package and road ids from prefs, and
     * finishes this screen.
     */
    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setTitle("Information").setCancelable(false).setIcon(R.drawable.information).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alert.dismiss();
                InspectionNewEditClick k = new InspectionNewEditClick();
                getFragmentManager().beginTransaction().replace(R.id.frame_container, k).commit();
                Intent intent3 = new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_One.class);
                intent3.putExtra("startbit", "1");
                intent3.putExtra("state_id", prefs.getString("state_id","") );
                intent3.putExtra("district_id", prefs.getString("district_id","") );
                intent3.putExtra("package_id", prefs.getString("package_no_value","") );
                intent3.putExtra("road_id", prefs.getString("road_id_value","") );
                startActivity(intent3);
                finish();	}
        });
        alert = builder.create();
        alert.show();
    }
    /**
     * Offline path: OK stores the full record locally, then shows the success dialog; Cancel only
     * closes the dialog and leaves the entered data on screen.
     */
    private void showAlertsavedraft(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setTitle("Information").setCancelable(false).setIcon(R.drawable.information).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The random id is looked up by road id, km and chainage from prefs, the same keys
                // used by uploadFile1.
                String rnd_id=dbHelper.getRandomId(prefs.getString("road_id_value",""),prefs.getString("road_km",""),prefs.getString("road_chainage",""));
                // The live fix is passed longitude first, while the photo coordinates are passed
                // latitude first; both photos are stored as PNG bytes from ChangeBitmap, with
                // "Mandatory" as the inspection kind.
                dbHelper.insertAllDetail(prefs.getString("pre_post",""),prefs.getString("package_no_value",""),prefs.getString("RID",""), prefs.getString("road_name_value",""),
                        inspectiondate_edit_text.getText().toString().trim(),prefs.getString("from_value",""),prefs.getString("to_value",""),prefs.getString("pot_hole_value",""),
                        prefs.getString("rain_cuts_value",""),prefs.getString("jungle_clearance_value",""),""+longitude,""+latitude,
                        ""+first_latitude,""+first_longitude,""+second_latitude,""+second_longitude,Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value",""),
                        prefs.getString("cd_structure_value",""), satisfactory_radiogrp_value,
                        overall_remark_edittext.getText().toString().trim(),constraints_edittext.getText().toString().trim()
                        ,button_value,ChangeBitmap(bitmap),ChangeBitmap(bitmap_one), formatted_new,prefs.getString("district_name",""), prefs.getString("district_id",""),
                        prefs.getString("road_id_value",""), prefs.getString("road_length_value",""),prefs.getString("state_name",""), prefs.getString("state_id",""), "Mandatory",rnd_id,prefs.getString("road_km",""),prefs.getString("road_chainage",""));
                alert.dismiss();
                showAlertsucces("Data saved locally successfully.");
            }
        })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alert.dismiss();
                    }
                });
        alert = builder.create();
        alert.show();
    }
    /**
     * After any successful save, OK calls updateNewEdit("new") in the database and returns to step
     * one with the ids from prefs.
     */
    private void showAlertsucces(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setTitle("Information").setCancelable(false).setIcon(R.drawable.information).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                alert.dismiss();
                dbHelper.updateNewEdit("new");
                Intent intent3 = new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_One.class);
                intent3.putExtra("startbit", "1");
                intent3.putExtra("state_id", prefs.getString("state_id","") );
                intent3.putExtra("district_id", prefs.getString("district_id","") );
                intent3.putExtra("package_id", prefs.getString("package_no_value","") );
                intent3.putExtra("road_id", prefs.getString("road_id_value","") );
                startActivity(intent3);
                finish();	}
        });
        alert = builder.create();
        alert.show();
    }
    /**
     * Full-screen translucent dialog with a zoomable image; because it is not cancelable, only the
     * Close button dismisses it.
     */
    public void show_dialog_image(Bitmap bitmmap, String img_txt)
    {
        final Dialog nagDialog = new Dialog(Routine_Inspection_Pre_Three.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setCancelable(false);
        nagDialog.setContentView(R.layout.activity_fullscreen_view);
        Button btnClose = (Button)nagDialog.findViewById(R.id.btnIvClose);
        TouchImageView ivPreview = (TouchImageView)nagDialog.findViewById(R.id.full_image);
        MyTextView ivPreviewlabel = (MyTextView)nagDialog.findViewById(R.id.img_txt);

        ivPreview.setImageBitmap(bitmmap);
        ivPreviewlabel.setText(img_txt);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nagDialog.dismiss();}
        });
        nagDialog.show();
    }


    /**
     * Checks run in order and the first failure shows its message and stops. For example, grading
     * "2" with the remark "Road fine" (9 characters after trimming) fails the 20-character
     * minimum, while grading "1" skips both remark checks.
     */
    public void validate()
    {
        try{
            Log.e("timeZone", String.valueOf(timeZone));
            if(satisfactory_radiogrp_value == null  || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
                cmnBehv.getAlertDialogSingleButton("Please Select Overall Grading.");

            }
            else if((!satisfactory_radiogrp_value.equalsIgnoreCase("1")) && (overall_remark_edittext.getText().toString().trim().length() == 0)) {
                cmnBehv.getAlertDialogSingleButton("Please Enter Overall Remark.");
            }
            else if((!satisfactory_radiogrp_value.equalsIgnoreCase("1")) && (overall_remark_edittext.getText().toString().trim().length() < 20)) {
                cmnBehv.getAlertDialogSingleButton("Please Write Overall Remark Minimum 20 Characters.");
            }
            else if(!(overall_remark_edittext.getText().toString().length()<=200))
            {
                cmnBehv.getAlertDialogSingleButton("Please Write Overall Remark Below 200 Characters.");
            }
            else if(inspectiondate_edit_text.getText().toString().length()==0)
            {
                cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
            }
            else if(bitmap == null)
            {
                cmnBehv.getAlertDialogSingleButton("Please Click an Image for Upload.");
            }
            else if(bitmap_one == null)
            {
                cmnBehv.getAlertDialogSingleButton("Please Click Second Image for Upload.");
            }
            else if(first_latitude == 0.0 && first_longitude == 0.0)
            {
                cmnBehv.getAlertDialogSingleButton("Please delete first image and recapture it there is some issue ");
            }
            else if(second_latitude == 0.0 && second_longitude == 0.0)
            {
                cmnBehv.getAlertDialogSingleButton("Please delete second image and recapture it there is some issue ");
            }

            else if(timeZone !=null && !timeZone.equalsIgnoreCase("+0530") ){
                cmnBehv.getAlertDialogSingleButton("Invalid time zone , please change your time zone or enable Automatic date and time ");
            }
            else
            {

                // With a connection the record is uploaded; without one the user is offered a
                // local save.
                if (cmnBehv.checkConnection())
                {
                    uploadFile1(Routine_Inspection_Pre_Three.this);
                }
                else
                {
                    showAlertsavedraft("Internet connection is not available , Do you want to save data locally ?");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draft variant with fewer checks: no 200-character cap, no coordinate checks and no time-zone
     * check. It stores the record with the random id, km and chainage all set to "0".
     */
    public void validate_draftsave()
    {
        try{

            if(satisfactory_radiogrp_value == null  || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
                cmnBehv.getAlertDialogSingleButton("Please Select Overall Grading.");

            }
            else if((!satisfactory_radiogrp_value.equalsIgnoreCase("1")) && (overall_remark_edittext.getText().toString().trim().length() == 0)) {
                cmnBehv.getAlertDialogSingleButton("Please Enter Overall Remark.");
            }

            else if((!satisfactory_radiogrp_value.equalsIgnoreCase("1")) && (overall_remark_edittext.getText().toString().trim().length() < 20)) {
                cmnBehv.getAlertDialogSingleButton("Please Write Minimum 20 Character.");

            }
            else if(inspectiondate_edit_text.getText().toString().length()==0)
            {
                cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
            }
            else if(bitmap == null)
            {
                cmnBehv.getAlertDialogSingleButton("Please Click an Image for Upload.");
            }
            else if(bitmap_one == null)
            {
                cmnBehv.getAlertDialogSingleButton("Please Click Second Image for Upload.");
            }

            else
            {
                dbHelper.insertAllDetail(prefs.getString("pre_post",""),prefs.getString("package_no_value",""),prefs.getString("RID",""), prefs.getString("road_name_value",""),
                        inspectiondate_edit_text.getText().toString().trim(),prefs.getString("from_value",""),prefs.getString("to_value",""),prefs.getString("pot_hole_value",""),
                        prefs.getString("rain_cuts_value",""),prefs.getString("jungle_clearance_value",""),""+longitude,""+latitude,
                        ""+first_latitude,""+first_longitude,""+second_latitude,""+second_longitude,Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value",""),
                        prefs.getString("cd_structure_value",""), satisfactory_radiogrp_value,
                        overall_remark_edittext.getText().toString().trim(),constraints_edittext.getText().toString().trim()
                        ,button_value,ChangeBitmap(bitmap),ChangeBitmap(bitmap_one), formatted_new,prefs.getString("district_name",""), prefs.getString("district_id",""),
                        prefs.getString("road_id_value",""), prefs.getString("road_length_value",""),prefs.getString("state_name",""), prefs.getString("state_id",""), "Mandatory","0","0","0");
                showAlertsucces("Data saved in draft mode successfully.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Play Services client once, connects it, and runs a location-settings check for
     * high-accuracy updates at 1000 ms; a RESOLUTION_REQUIRED result opens the system dialog to
     * turn location on.
     */
    private void enableLoc() {

        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // After a suspension, reconnects and, if location is available and
                            // fine permission is granted, registers GPS updates again.
                            mGoogleApiClient.connect();
                            if (gps.canGetLocation()) {
                                if (ActivityCompat.checkSelfPermission(Routine_Inspection_Pre_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                }
                                else { locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,100,1,Routine_Inspection_Pre_Three.this);}
                            }

                        }

                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            mGoogleApiClient.connect();

            // This request is used only for the settings check; actual fixes come from
            // LocationManager in onLocationChanged.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            //**************************
            builder.setAlwaysShow(true); //this is the key ingredient
            //**************************

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied. The client can initialize location
                            // requests here.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                status.startResolutionForResult(Routine_Inspection_Pre_Three.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            break;
                    }
                }
            });
        }
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect; a null bitmap throws, so callers
     * must check the slot first.
     */
    public byte[] ChangeBitmap(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new  ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);

        byte[] byteArrayImage = baos.toByteArray();

        return byteArrayImage;
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude2 = location.getLatitude();
        // Every fix overwrites the live coordinates; the photo snapshots change only when a photo
        // is started.
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        // The fix's own timestamp is formatted, not the device clock; for example, a fix taken at
        // 14:05:09 shows "...14:05:09" after the date.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String strDate = sdfDate.format(new Date(location.getTime()));
        formatted_new= strDate;

        // "Z" gives the device's default offset, such as "+0530" or "-0800"; validate compares
        // this string.
        SimpleDateFormat tz = new SimpleDateFormat("Z");
        String strTimeZone = tz.format(location.getTime());
        timeZone = strTimeZone;

        inspectiondate_edit_text.setText(formatted_new);

        // Only longitude decides the indicator color; a fix with longitude exactly 0.0 shows the
        // "no fix" color.
        if(longitude == 0.0){
            gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        }else{
            gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Clears the date as well, so validate refuses to save until the next fix fills it again. The
     * photo coordinate fields are kept and are overwritten by the next captures.
     */
    public void resetAll() {
        try{
            overall_remark_edittext.setText("");
            satisfactory_radiogrp.clearCheck();
            satisfactory_radiogrp_value = "";
            constraints_edittext.setText("");
            inspectiondate_edit_text.setText("");
            // The null guards keep recycle off empty slots; both flags are then cleared so the
            // next captures fill slot one and then slot two.
            if(bitmap!=null){
                bitmap.recycle();
                bitmap = null;
            }
            if(bitmap_one!=null){
                bitmap_one.recycle();
                bitmap_one = null;
            }
            two = false;
            preview_imageview2.setImageBitmap(bitmap_one);
            one = false;
            preview_imageview1.setImageBitmap(bitmap);

        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Multipart upload through Apache HttpClient on a background thread; it returns the raw body
     * or an error string, which onPostExecute decrypts and parses.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {

        private final Dialog dialog= new Dialog(Routine_Inspection_Pre_Three.this);

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside( false );
            dialog.setTitle("Uploading ...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();
            // The endpoint is the base URL resource followed by the routine-upload path resource;
            // the same pair is used by uploadFile1.
            HttpPost httppost = new HttpPost(context.getResources().getString(R.string.main_url_ip_saurabh).toString().concat(context.getResources().getString(R.string.routine_upload).toString()));

            try
            {
                MultipartEntity entity = new MultipartEntity();
                String urluri = String.valueOf(prefs.getString("pre_post",""));

                entity.addPart("Inspection_type", new StringBody(prefs.getString("pre_post","")));
                entity.addPart("user_id", new StringBody(prefs.getString("RID","")));
                entity.addPart("Package_Number", new StringBody(prefs.getString("package_no_value","")));
                entity.addPart("Road_Name", new StringBody(prefs.getString("road_id_value","")));
                entity.addPart("Inspection_Date", new StringBody(inspectiondate_edit_text.getText().toString().trim()));
                // Stored from/to values are divided by 1000, so "2500" is sent as 2.5; both must
                // parse as numbers.
                double miliFrom=(Double.parseDouble(prefs.getString("from_value","")))/1000;
                entity.addPart("From", new StringBody(""+miliFrom));
                double milito=(Double.parseDouble(prefs.getString("to_value","")))/1000;
                entity.addPart("To", new StringBody(""+milito));
                entity.addPart("Pot_Holes", new StringBody(prefs.getString("pot_hole_value","")));
                entity.addPart("Rain_cuts", new StringBody(prefs.getString("rain_cuts_value","")));
                entity.addPart("Side_Slope", new StringBody(prefs.getString("jungle_clearance_value","")));
                entity.addPart("CC_Pavement", new StringBody(prefs.getString("cc_payment_value","")));
                entity.addPart("CD_Structure", new StringBody(prefs.getString("cd_structure_value","")));
                entity.addPart("Overall_Grading", new StringBody(satisfactory_radiogrp_value));
                entity.addPart("Overal_Remark", new StringBody(overall_remark_edittext.getText().toString().trim()));
                entity.addPart("Contraints", new StringBody(constraints_edittext.getText().toString().trim()));
                entity.addPart("image_latitude", new StringBody(""+latitude));
                entity.addPart("image_longitude", new StringBody(""+longitude));
                entity.addPart("first_image_latitude", new StringBody(""+first_latitude));
                entity.addPart("first_image_longitude", new StringBody(""+first_longitude));
                entity.addPart("first_image_latitude", new StringBody(""+second_latitude));
                entity.addPart("first_image_longitude", new StringBody(""+second_longitude));
                entity.addPart("final_draft", new StringBody(""+button_value));
                entity.addPart("district", new StringBody(prefs.getString("district_id","")));
                // Both photos are sent as PNG bytes from ChangeBitmap under the part names
                // prepost_image_start and prepost_image_end.
                entity.addPart("prepost_image_start", new ByteArrayBody(ChangeBitmap(bitmap), "image/jpeg", "file"));
                entity.addPart("prepost_image_end", new ByteArrayBody(ChangeBitmap(bitmap_one), "image/jpeg", "filenames"));

                totalSize = entity.getContentLength();
                httppost.setEntity(entity);
                Log.d("fileeee",entity.toString());
                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                String aux=entity.toString();
                int statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status yields an error string instead of a body; that string then
                // fails decryption in onPostExecute.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }finally {
                if(dialog.isShowing())
                    dialog.dismiss();
            }

            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "Response from server: " + result);

            // showing the server response in an alert dialog

            if(dialog.isShowing())
                dialog.dismiss();
            try {
                EncriptionDecriptionUtils EncryObj = new EncriptionDecriptionUtils();
                // The response is decrypted before JSON parsing; status true leads to the success
                // dialog, false shows the server's msg, and any parse failure is swallowed.
                final JSONObject jsonObj1 = new JSONObject(EncryObj.decriptionOfData(result));

                final boolean status = jsonObj1.getBoolean("status");
                if (status)
                {
                    showAlert(jsonObj1.getString("msg"));
                }
                else
                {
                    cmnBehv.getAlertDialogSingleButton(jsonObj1.getString("msg"));
                }
            }
            catch (Exception e){


            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

    }


    /**
     * Volley upload used by validate: it shows a non-cancelable progress dialog, sends the whole
     * record as one encrypted JSON body, and dismisses the dialog in both the response and error
     * listeners.
     */
    public void uploadFile1(Context mContext){
        dialog1= new ProgressDialog(mContext);
        dialog1.setTitle("Uploading ...");
        dialog1.setMessage(mContext.getResources().getString(R.string.please_wait));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        dialog1.show();

        edu = new EncriptionDecriptionUtils();
        desEncrypter = new DesEncrypter();
        new SHA256Utility();
        String rnd_id="";
        try{
            String road_id=prefs.getString("road_id_value","");
            String road_km=prefs.getString("road_km","");
            String road_chainage=prefs.getString("road_chainage","");
            ContentValues cd = new ContentValues();
            cd.put("status","tdsgfgdf");
            // Writes a fixed status value to the random-id rows matching road id, km and chainage,
            // with each value escaped by sqlEscapeString, then reads the random id; any database
            // error is swallowed and rnd_id stays "".
            dbHelper.updateDataOnly("pre_maintenance_routine_random ", cd, "road_details_id="+DatabaseUtils.sqlEscapeString(road_id)+" and road_km="+DatabaseUtils.sqlEscapeString(road_km)+" and  road_chainage="+DatabaseUtils.sqlEscapeString(road_chainage)+" ");
            rnd_id=dbHelper.getRandomId(prefs.getString("road_id_value",""),prefs.getString("road_km",""),prefs.getString("road_chainage",""));
            try{
                Log.e(rnd_id,"randomeId");
            }catch (Exception e){}
        }catch(Exception e)
        {}
        try {
            RequestQueue queue = Volley.newRequestQueue(mContext);

            JSONObject params = new JSONObject();
            String str1 = prefs.getString("from_value", "");
            String str2 = prefs.getString("to_value", "");

                params.put("Inspection_type",prefs.getString("pre_post",""));
                params.put("user_id",prefs.getString("RID",""));
                params.put("Package_Number",prefs.getString("package_no_value",""));
                params.put("Road_Name",prefs.getString("road_id_value",""));
                params.put("Inspection_Date", inspectiondate_edit_text.getText().toString().trim());


            // From/To are sent as parsed doubles ("2500" becomes "2500.0"), while the raw strings
            // go under lowercase from/to; an unparseable value throws before the request is queued
            // and lands in the outer catch.
            params.put("From",""+Double.parseDouble(prefs.getString("from_value","")));
            params.put("To",""+Double.parseDouble(prefs.getString("to_value","")));

            params.put("road_km",prefs.getString("road_km",""));
            params.put("road_chainage",prefs.getString("road_chainage",""));
            params.put("Pot_Holes",prefs.getString("pot_hole_value",""));
                params.put("Rain_cuts",prefs.getString("rain_cuts_value",""));
                params.put("Side_Slope",prefs.getString("jungle_clearance_value",""));
                params.put("CC_Pavement",prefs.getString("cc_payment_value",""));
                params.put("CD_Structure", prefs.getString("cd_structure_value",""));

                params.put("Overall_Grading",satisfactory_radiogrp_value);
                params.put("Overal_Remark",overall_remark_edittext.getText().toString().trim());
                params.put("Contraints",constraints_edittext.getText().toString().trim());
                params.put("image_latitude",""+latitude);
                params.put("image_longitude",""+longitude);
                params.put("first_image_latitude",""+first_latitude);
                params.put("first_image_longitude",""+first_longitude);
                params.put("second_image_latitude",""+second_latitude);
                params.put("second_image_longitude",""+second_longitude);

                params.put("from",str1);
                params.put("to", str2);

                params.put("final_draft",""+button_value);
                params.put("district",prefs.getString("district_id",""));
                params.put("state_id",prefs.getString("state_id",""));
                // The username and password come from the local database and are encrypted with
                // DesEncrypterForApp using the key stored in resources.
                params.put("username",DesEncrypterForApp.encryptString(dbHelper.getuserid(),mContext.getResources().getString(R.string.key_des_for_app)));
                params.put("inspection","Mandatory");
                params.put("password",DesEncrypterForApp.encryptString(dbHelper.getUserPassword(),mContext.getResources().getString(R.string.key_des_for_app)));
                params.put("random_id",rnd_id);

            params.put("device_id",cmnBehv.getDeviceId());
            params.put("app_version",mContext.getResources().getString(R.string.app_version));

            // NO_WRAP keeps the Base64 image strings free of line breaks inside the JSON.
            params.put("prepost_image_start", Base64.encodeToString(ChangeBitmap(bitmap), Base64.NO_WRAP));
            params.put("prepost_image_end",Base64.encodeToString(ChangeBitmap(bitmap_one), Base64.NO_WRAP));

            Log.e(""+ChangeBitmap(bitmap),"bytarray");
            String jsonToString=params.toString();
            // The full JSON is encrypted into a single string that becomes the request body; the
            // response is expected in the same encrypted form.
            final String mRequestBody= edu.encriptionOfData(params.toString().trim()) ;

            Log.d("mRequestBody", "" + mRequestBody);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, mContext.getResources().getString(R.string.main_url_ip_saurabh).toString().concat(mContext.getResources().getString(R.string.routine_upload).toString()), new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    Log.i("VOLLEYres", response + "");
                    Log.d("serverTest", "serverTest");
                    Log.d("serverTest", "response=" + response);
                    try
                    {
                        // The dialog is dismissed before parsing, so a decryption failure still
                        // clears it, and the catch dismisses it again.
                        dialog1.dismiss();

                        EncriptionDecriptionUtils EncryObj = new EncriptionDecriptionUtils();
                        final JSONObject jsonObj1 = new JSONObject(EncryObj.decriptionOfData(response));


                        if (jsonObj1.getBoolean("status"))
                        {
                            showAlert(jsonObj1.getString("msg"));
                            Log.e(jsonObj1.getString("msg"), " testmsg1");
                        }
                        else
                        {
                            // A "pwChanged" message, compared case-insensitively, triggers a
                            // forced logout; any other failure message is shown as is.
                            if(jsonObj1.getString("msg") != null && jsonObj1.getString("msg").equalsIgnoreCase("pwChanged"))
                            {
                                getAlertDialogSingleButtonToLogout("You have changed your password please login again");
                            }
                            else {
                                cmnBehv.getAlertDialogSingleButton(jsonObj1.getString("msg"));
                            }
                        }

                    }
                    catch (Exception e)
                    {
                        Log.d("VOLLEY", "response data" + e.getMessage() );
                        cmnBehv.showToast("There is some issues in data.");
                        dialog1.dismiss();
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    Log.d("VOLLEY", String.valueOf(volleyError));
                    cmnBehv.showToast(String.valueOf(volleyError));
                    dialog1.dismiss();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Declared as JSON, although the body is the encrypted string built above.
                    return "application/json; charset=utf-8";
                }
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // The encrypted body is sent as UTF-8 bytes; a null body sends no content.
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        Log.d("VOLLEY", "UnsupportedEncodingException===" + uee);
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }
            };
            // Each attempt may wait 600000 ms (10 minutes), with Volley's default retry count and
            // backoff multiplier.
            int socketTimeout = 600000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            queue.add(stringRequest);
        }
        catch (Exception e)
        {
            Log.d("VOLLEY", "Outer===" + e);
        }

    }

    public void getAlertDialogSingleButtonToLogout(final String msg) {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Acts only when msg is exactly the password-change text: it
                                // clears both preference stores, deletes every database record and
                                // returns to login.
                                if (msg != null && msg.equalsIgnoreCase("You have changed your password please login again"))
                                {
                                    prefs = getSharedPreferences(getPackageName(),	0);
                                    prefs.edit().clear().commit();
                                    cmnBehv.getSharedPref().edit().clear().commit();
                                    dbHelper.deleteAllRecords();
                                    startActivity(new Intent(Routine_Inspection_Pre_Three.this, LoginActivity.class));
                                    finish();
                                }
                            }
                        }).setIcon(R.drawable.information).show();
    }

    /**
     * Yes runs resetAll; No only closes the dialog and keeps all entries.
     */
    private void confirmDialogforReset(String str_msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(str_msg);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                resetAll();
            }
        });
        builder.setNegativeButton("No",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
            }
        });
        builder.show();
    }

    /**
     * Yes returns to step two and finishes this screen, dropping the photos and entries made here.
     */
    private void confirmDialogforBackButton(String str_msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(str_msg);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                startActivity(new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_Two.class));
                finish();
            }
        });
        builder.setNegativeButton("No",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
            }
        });
        builder.show();
    }

}
