/*
 * Final step of a road inspection form. It collects an overall grading, a remark, constraints and
 * two camera photos, each stamped with the GPS fix time, then either sends everything as one
 * encrypted JSON POST through Volley or, when offline, stores it in the local SQLite database
 * through DBHelper. GPS fixes arrive in onLocationChanged, which fills the shared latitude,
 * longitude, displayed inspection date, stamp text and time-zone fields that previewMedia and
 * validate later read. Photos must be taken in order, first then second, and the coordinates
 * current at each capture tap are copied into per-photo fields. Values gathered on earlier steps
 * are read from the SharedPreferences file named after the package.
 */
package com.selnevio.emargapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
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
 * Implements LocationListener so GPS fixes requested from LocationManager are delivered straight
 * to this Activity's onLocationChanged.
 */
public class InspectionPreThree extends Activity implements LocationListener {
	private MyButton back_button,reset_button,save_final_copy_button;
	private RadioGroup satisfactory_radiogrp;
	private MyRadioButton satisfactory,unsatisfactory,sri;
	private EditText overall_remark_edittext,constraints_edittext,inspectiondate_edit_text;
	private Activity activity;
	private long mLastClickTime = 0;
	/**
	 * Grading code taken from the radio group: "1", "2" or "3", or empty when nothing is checked;
	 * validate requires a non-empty value and waives the remark rules only for "1".
	 */
	private String satisfactory_radiogrp_value = "";
	private CommomBehav cmnBehv;
	private Context context;
	CheckPermission marshMallowPermission;
	private SharedPreferences prefs;
	private AlertDialog alert=null;
	GPSTracker gps;
	/**
	 * Latest fix coordinates, kept at 0 until the first onLocationChanged call.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Offset text of the latest fix in RFC 822 form such as "+0530"; it stays null until a fix
	 * arrives, and validate only checks it when it is non-null.
	 */
	private String timeZone;
	private DBHelper dbHelper;
	/**
	 * Set to "2" by the save button and sent or stored as the final_draft value.
	 */
	private String button_value;
	/**
	 * Coordinates copied at the moment each capture was started; a pair of exact zeros means no
	 * fix existed then, and validate rejects that pair.
	 */
	private double first_latitude,first_longitude;
	private double second_latitude,second_longitude;
	DesEncrypter desEncrypter;
	private MyTextView clear_one,clear_two;
	private ImageView camera_imageview1,preview_imageview1,camera_imageview2,preview_imageview2;
	private MyTextView img_txt_one,img_txt_two;
	private MyTextView step_textvw;
	/**
	 * Whether the first or second preview has been produced; previewMedia and the capture helpers
	 * use one to decide which slot a camera result belongs to.
	 */
	private boolean one=false,two=false;
	private final static int CAMERA_REQUEST=1888;
	LocationManager locManager;
	/**
	 * Fix time formatted as dd-MM-yyyy HH:mm:ss; null until the first fix, and previewMedia
	 * refuses to stamp a photo while it is null.
	 */
	private String formatted_new;
	private GoogleApiClient mGoogleApiClient;
	private View rootView;
	/**
	 * Request code passed to the location-settings resolution dialog started by enableLoc.
	 */
	static final int REQUEST_CHECK_SETTINGS = 199;
	/**
	 * Target file for the first photo; fileUriOne below is the target for the second.
	 */
	private Uri fileUri; // file url to store image
	private Uri fileUriOne; // file url to store image
	/**
	 * Both photo captures share this request code, so the one flag, not the code, tells which slot
	 * a result fills.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	public static final int MEDIA_TYPE_IMAGE = 1;

	private static final String TAG = Inspection.class.getSimpleName();

	long totalSize = 0;
	/**
	 * Stamped, downsampled first photo; bitmap_one holds the second. A null value means that slot
	 * is empty.
	 */
	private Bitmap bitmap = null;
	private Bitmap bitmap_one = null;
	private EncriptionDecriptionUtils edu;
	 /**
	  * Progress dialog shown by uploadFile1 and dismissed by the Volley response or error
	  * listener.
	  */
	 private ProgressDialog dialog1;

	/**
	 * Binds the views, sets the step heading, starts GPS updates once permissions allow, and wires
	 * every button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emarg_pre_inspection_three);
		
		cmnBehv=new CommomBehav(InspectionPreThree.this);
		gps= new GPSTracker(InspectionPreThree.this);
		marshMallowPermission = new CheckPermission(InspectionPreThree.this);
		dbHelper = new DBHelper(InspectionPreThree.this);
		locManager=(LocationManager) getSystemService(Context.LOCATION_SERVICE);
		prefs=getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		back_button=findViewById(R.id.back_button);
		reset_button=findViewById(R.id.reset_button);
		save_final_copy_button=findViewById(R.id.save_final_copy_button);
		satisfactory_radiogrp=findViewById(R.id.satisfactory_radiogrp);
		satisfactory=findViewById(R.id.satisfactory);
		unsatisfactory=findViewById(R.id.unsatisfactory);
		sri=findViewById(R.id.sri);
		overall_remark_edittext=findViewById(R.id.overall_remark_edittext);
		constraints_edittext=findViewById(R.id.constraints_edittext);
		inspectiondate_edit_text=findViewById(R.id.inspectiondate_edit_text);
		// The date field is filled only by onLocationChanged, so it is made non-focusable and
		// non-clickable to keep the user from typing a date.
		inspectiondate_edit_text.setFocusable(false);
		inspectiondate_edit_text.setClickable(false);
		overall_remark_edittext.setLongClickable(false);
		constraints_edittext.setLongClickable(false);
		// Returning true consumes the long press, so no copy/paste menu opens on either text box.
		overall_remark_edittext.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		constraints_edittext.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		step_textvw=findViewById(R.id.step_textvw);
		clear_two=findViewById(R.id.clear_one1);
		clear_one=findViewById(R.id.clear_one2);
		img_txt_two=findViewById(R.id.img_txt_two);
		img_txt_one=findViewById(R.id.img_txt_one);
		camera_imageview1=findViewById(R.id.camera_imageview1);
		camera_imageview2=findViewById(R.id.camera_imageview2);
		preview_imageview1=findViewById(R.id.preview_imageview1);
		preview_imageview2=findViewById(R.id.preview_imageview2);

		Log.e("hello", "--prepost");
		Log.e(prefs.getString("pre_post", ""), "--prepost");
		Log.d(prefs.getString("pre_post", ""), "--prepost");
		// Heading depends on the pre_post preference: "pre" in any letter case shows the routine
		// inspection text, and any other value, including a missing one, shows the post text.
		if (prefs.getString("pre_post", "").equalsIgnoreCase("pre")){
			step_textvw.setText(R.string.routine_inspection);
		}else {

			step_textvw.setText(R.string.postString);

		}
		// Permissions are checked one at a time: fine location first, then coarse. Updates start
		// only when both are granted, so after a grant the updates begin at a later registration,
		// such as a grading change or a camera tap.
		if (!(marshMallowPermission.checkPermissionForgpsaccess())
				) {
			marshMallowPermission.requestPermissionForAccess();
		} else if (!(marshMallowPermission.checkPermissionForgpscoarse())) {
			marshMallowPermission.requestPermissionForCoarse();
		} else {
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// GPS-only updates with a minimum of 100 ms and 1 metre between callbacks.
				locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, this);
			}
		}
		// Each grading change registers for GPS updates again, so a fix can still arrive if
		// permission was granted after onCreate ran.
		satisfactory_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (ActivityCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, InspectionPreThree.this);
				}
				// Maps the checked button to its code; clearCheck in resetAll fires this listener
				// with no button checked, which gives the empty value.
				if(satisfactory.isChecked()){
					satisfactory_radiogrp_value ="1";
				}else if(unsatisfactory.isChecked()){
					satisfactory_radiogrp_value ="2";
				}
				else if(sri.isChecked()){
					satisfactory_radiogrp_value ="3";
				}else{
					satisfactory_radiogrp_value ="";
				}

			}
		});

		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the previous step and finishes this screen, so anything entered here
				// is lost.
				startActivity(new Intent(InspectionPreThree.this, InspectionPreTwo.class));
				finish();
			}
		});
		// Checking availability of the camera
		if (!isDeviceSupportCamera()) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Your device doesn't support camera", Toast.LENGTH_LONG)
					.show();
	
		}
		camera_imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh GPSTracker is made on each tap so canGetLocation reflects the current
				// settings; when it is false, enableLoc asks the user to turn location on.
				gps = new GPSTracker(InspectionPreThree.this);

				if(gps.canGetLocation()) {
					if (ActivityCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, InspectionPreThree.this);
					}
					// Only one first photo is allowed until it is cleared. The coordinates are
					// copied when the camera is launched, not when its result returns, so a tap
					// before any fix stores 0,0, which validate later rejects.
					if (bitmap==null){
						captureImage1();
						first_latitude=latitude;
						first_longitude=longitude;
					}else {
						Toast.makeText(getApplicationContext(),
								"You already captured first image", Toast.LENGTH_LONG)
								.show();
					}

				}else{
					enableLoc();
				}

	
			}
		});

		camera_imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gps = new GPSTracker(InspectionPreThree.this);

				if(gps.canGetLocation()) {
					if (ActivityCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, InspectionPreThree.this);
					}
					// The second photo requires the first one to exist; its coordinates are
					// likewise taken at tap time.
					if (bitmap_one==null){
						if (bitmap!=null){
							captureImage2();
							second_latitude=latitude;
							second_longitude=longitude;

						}else {
							Toast.makeText(getApplicationContext(),
									"Please capture first image", Toast.LENGTH_LONG)
									.show();
						}




					}else {
						Toast.makeText(getApplicationContext(),
								"You already captured second image", Toast.LENGTH_LONG)
								.show();
					}

				}else{
					enableLoc();
				}

			}
		});
		save_final_copy_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled for 2000 ms to absorb double taps, while validate runs at
				// once.
				save_final_copy_button.setEnabled(false);
				new Handler().postDelayed(new Runnable() {

					public void run() {
						save_final_copy_button.setEnabled(true);
					}
				}, 2000);	button_value="2";
				validate();

			}
		});
		reset_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetAll();

			}
		});

		preview_imageview1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Reads the bitmap back from the preview; an empty preview or a drawable that
					// is not a BitmapDrawable throws, and the catch leaves the screen unchanged.
					Bitmap bitmap= ((BitmapDrawable) preview_imageview1.getDrawable()).getBitmap();
					if (bitmap!=null){
						show_dialog_image(bitmap,img_txt_one.getText().toString().trim());

					}
				}catch (Exception e){
					e.getMessage();
				}

			}
		});
		preview_imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Bitmap bitmap= ((BitmapDrawable) preview_imageview2.getDrawable()).getBitmap();
					if (bitmap!=null){
						show_dialog_image(bitmap,img_txt_two.getText().toString().trim());

					}
				}catch (Exception e){
					e.getMessage();
				}

			}
		});
		clear_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Frees the first photo and resets one, so the next capture fills the first
					// slot again. With no photo, the recycle call throws and the catch leaves the
					// state as it was.
					bitmap.recycle();
					bitmap = null;
					one=false;
					preview_imageview1.setImageBitmap(bitmap);

				}catch (Exception e){
					e.getMessage();
				}
			}
		});
		clear_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Same as above for the second photo and its two flag.
					bitmap_one.recycle();
					bitmap_one = null;
					two=false;
					preview_imageview2.setImageBitmap(bitmap_one);

				}catch (Exception e){
					e.getMessage();
				}

			}
		});
		
	}


	/**
	 * Checking device has camera hardware or not
	 * */
	private boolean isDeviceSupportCamera() {
		// FEATURE_CAMERA reports whether the device has a back-facing camera.
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	/* Start the camera */
	private void captureImage1() {
		// Only the first missing permission is requested per tap, camera before storage; the user
		// taps again after granting to actually open the camera.
		if (!(marshMallowPermission.checkPermissionForCamera())) {
			marshMallowPermission.requestPermissionForCamera();
		} else if (!(marshMallowPermission.checkPermissionForExternalStorage())) {
			marshMallowPermission
					.requestPermissionForExternalStorage();
		} else{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera app write the full-size image to fileUri instead of
			// returning a thumbnail; if no file can be prepared, the camera is not opened.
			if (!one) {
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				if (fileUri == null) return;
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			}
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			PackageManager packageManager = getPackageManager();
			// Pins the intent to the first camera app found, so no chooser appears; when none
			// resolves, the intent is sent unpinned.
			List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
			if(!(activities == null || activities.size() == 0)){
				ResolveInfo info = activities.get(0);
				intent.setPackage( info.activityInfo.packageName );
			}
			// start the image capture Intent
			startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

		}

	}

	private void captureImage2() {
		if (!(marshMallowPermission.checkPermissionForCamera())) {
			marshMallowPermission.requestPermissionForCamera();
		} else if (!(marshMallowPermission.checkPermissionForExternalStorage())) {
			marshMallowPermission
					.requestPermissionForExternalStorage();
		} else{
			// Same flow as captureImage1, writing to fileUriOne for the second slot.
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (!two) {
				fileUriOne = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				if (fileUriOne == null) return;
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, fileUriOne);

			}
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			PackageManager packageManager = getPackageManager();
			List<ResolveInfo> activities = packageManager.queryIntentActivities(intent2, 0);
			if(!(activities == null || activities.size() == 0)){
				ResolveInfo info = activities.get(0);
				intent2.setPackage( info.activityInfo.packageName );
			}
			// start the image capture Intent
			startActivityForResult(intent2, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

		}

	}
	/**
	 * Single-method variant that picks the target file by the one flag: fileUri before the first
	 * preview exists, fileUriOne after. Unlike the two methods above, it does not pin a camera
	 * package.
	 */
	private void captureImage() {
		if (!(marshMallowPermission.checkPermissionForCamera())) {
			marshMallowPermission.requestPermissionForCamera();
		} else if (!(marshMallowPermission.checkPermissionForExternalStorage())) {
			marshMallowPermission
					.requestPermissionForExternalStorage();
		} else{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (!one) {
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				if (fileUri == null) return;
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			} else {
				fileUriOne = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				if (fileUriOne == null) return;
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriOne);
			}
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			// start the image capture Intent
			startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

		}

	}

	/**
	 * Here we store the file url as it will be null after returning from camera
	 * app
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The camera app may run while this Activity is destroyed, so the pending target Uri is
		// saved under one key, chosen by the one flag.
		super.onSaveInstanceState(outState);
		// save file url in bundle as it will be null on screen orientation
		// changes
		if (!one) {
			outState.putParcelable("file_uri", fileUri);
		}else{
			outState.putParcelable("file_uri", fileUriOne);

		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the saved Uri into the slot selected by the current value of one.
		if (!one) {
			// get the file url
			fileUri = savedInstanceState.getParcelable("file_uri");
		}else {
			fileUriOne = savedInstanceState.getParcelable("file_uri");

		}
	}

	/**
	 * Receiving activity result method will be called after closing the camera
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Permissions are checked again; if either is missing, the result is ignored after the
		// request is made.
		if (!(marshMallowPermission.checkPermissionForCamera())) {
			marshMallowPermission.requestPermissionForCamera();
		} else if (!(marshMallowPermission.checkPermissionForExternalStorage())) {
			marshMallowPermission
					.requestPermissionForExternalStorage();
		} else{
			// if the result is capturing Image
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
				if (resultCode == RESULT_OK) {
					// successfully captured the image
					previewMedia();
				} else if (resultCode == RESULT_CANCELED) {
					// user cancelled Image capture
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

	/**
	 * ------------ Helper Methods ---------------------- 
	 * */

	/**
	 * Creating file uri to store image
	 */
	public Uri getOutputMediaFileUri(int type) {
		// The storage permission request is asynchronous and is not awaited, so the directory step
		// below can still fail on the call that triggers the request; that failure shows a toast
		// and returns null.
		requestRuntimePermission();
		File imageFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
		if (imageFile == null) {
			Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
			return null;
		}
		return Uri.fromFile(imageFile);

	}

	/**
	 * returning image
	 */
	@SuppressLint("SimpleDateFormat")
	private static File getOutputMediaFile(int type) {

		// External pictures location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				CommomBehav.Appname);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {

			// Creates Pictures/<app name> on public external storage; if creation fails, null is
			// returned and no capture starts.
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
		// Only MEDIA_TYPE_IMAGE (1) yields a file; any other type returns null.
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");

		} else {
			return null;
		}

		return mediaFile;
	}
	public void requestRuntimePermission() {
		// Runtime permissions exist only from API 23; the request uses code 1, and its result is
		// not handled in this class.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// only for Marshmallow and newer versions
			if(ContextCompat.checkSelfPermission(InspectionPreThree.this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(InspectionPreThree.this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			}
		}
	}

	/*
	 * previewing captured image with a stamp of the GPS time
	 */

	private void previewMedia() {
		// A stamp needs a GPS time, so without any fix the photo is not decoded and an alert is
		// shown instead.
		if(formatted_new!=null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 halves each side, so a 1600x1200 compressed file decodes to
			// 800x600; inMutable is required because Canvas can only draw on a mutable bitmap.
			options.inSampleSize = 2;
			options.inMutable = true;
			if (!one) {
				Log.e("firstImageCompressed", "firstImageCompressed");
				// The camera file is first compressed to a new path by ImageCompress, and that
				// path is what gets decoded.
				String filepathcompressed = ImageCompress.compressImage(fileUri.getPath(), getApplicationContext());
				bitmap = BitmapFactory.decodeFile(filepathcompressed, options);
				Canvas canvas = new Canvas(bitmap);
				Paint paint = new Paint();
				Typeface tf = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf"), Typeface.NORMAL);
				paint.setTypeface(tf);
				paint.setTextSize(10);

				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.measureText("yY");


				Paint paintLandmark  = new Paint();
				paintLandmark.setTypeface(tf);
				paintLandmark.setTextSize(12);
				paintLandmark.setColor(Color.BLACK);
				paintLandmark.setStyle(Paint.Style.FILL);
				paintLandmark.setTextAlign(Paint.Align.CENTER);

				// The width of "yY" serves as an approximate text height, so the black 12 px label
				// sits centered at y = width + 5 near the top edge.
				float landmark_height_measure = paintLandmark.measureText("yY");
				canvas.drawText("eMARG", (canvas.getWidth() / 2),(landmark_height_measure+5), paintLandmark);

				// White 10 px fix time centered 10 px above the bottom edge; previews, uploads and
				// local saves all use this stamped bitmap.
				canvas.drawText(formatted_new, (canvas.getWidth() / 2), (bitmap.getHeight() - 10), paint);
				preview_imageview1.setImageBitmap(bitmap);
				// Marks the first slot filled, so the next camera result goes to the second slot.
				one = true;
				DateFormat.getDateTimeInstance().format(new Date());
				// Caption combines the tracker's location type with its GPS date and is shown in
				// the full-screen viewer.
				img_txt_one.setText(GPSTracker.location_type + " , "+gps.getActualDATE(gps.getDateTimeGps()));

			} else {
				Log.e("secondImageCompressed", "secondImageCompressed");
				String filepathcompressed = ImageCompress.compressImage(fileUriOne.getPath(), getApplicationContext());
				bitmap_one = BitmapFactory.decodeFile(filepathcompressed, options);
				Canvas canvas = new Canvas(bitmap_one);
				Paint paint = new Paint();
				Typeface tf = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf"), Typeface.NORMAL);
				paint.setTypeface(tf);
				paint.setTextSize(10);
				paint.setColor(Color.WHITE);
				paint.setStyle(Paint.Style.FILL);

				paint.setTextAlign(Paint.Align.CENTER);
				paint.measureText("yY");

				Paint paintLandmark  = new Paint();
				paintLandmark.setTextSize(12);
				paintLandmark.setTypeface(tf);
				paintLandmark.setColor(Color.BLACK);
				paintLandmark.setStyle(Paint.Style.FILL);
				paintLandmark.setTextAlign(Paint.Align.CENTER);
				float lanmrkHeight = paintLandmark.measureText("yY");
				canvas.drawText("eMARG", (canvas.getWidth() / 2),(lanmrkHeight+5), paintLandmark);
				canvas.drawText(formatted_new, (canvas.getWidth() / 2), (bitmap_one.getHeight() - 10), paint);
				preview_imageview2.setImageBitmap(bitmap_one);
				two = true;

				DateFormat.getDateTimeInstance().format(new Date());

				img_txt_two.setText(GPSTracker.location_type + " , "+gps.getActualDATE(gps.getDateTimeGps()));
			}



		}else{
			cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");

		}

	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		 // Runs the location-settings check each time the screen becomes visible.
		 enableLoc();
	}

	@Override
	protected void onDestroy() {
		// Stops GPS callbacks and disconnects the Play services client so neither outlives the
		// Activity.
		locManager.removeUpdates(this);
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}

	/*
	 * Alert Dialog methods
	 */
	private void showAlert(String msg) {
		// Success dialog after upload: OK swaps an InspectionNewEditClick fragment into
		// frame_container, then finishes this Activity. The alert field holds the dialog so the
		// listener can dismiss it, and each dialog helper overwrites that field.
		Log.e(msg, " --msg");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setTitle("Information").setCancelable(false)
				.setIcon(R.drawable.information)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						alert.dismiss();
						InspectionNewEditClick newFragment = new InspectionNewEditClick();
						getFragmentManager()
								.beginTransaction()
								.replace(R.id.frame_container, newFragment)
								.commit();
						finish();
					}
				});
		alert = builder.create();
		alert.show();
		
	}	
	
	private void showAlertsavedraft(String msg) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setTitle("Information").setCancelable(false)
				.setIcon(R.drawable.information)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
	

						// Arguments are positional and must match DBHelper.insertAllDetail in
						// order. Note that the current fix goes in as longitude then latitude,
						// while each photo's pair goes in as latitude then longitude. Images are
						// stored as PNG bytes from ChangeBitmap.
						dbHelper.insertAllDetail(
								prefs.getString("pre_post",""),
								prefs.getString("package_no_value",""),
								prefs.getString("RID",""),
								prefs.getString("road_name_value",""),
								inspectiondate_edit_text.getText().toString().trim(),
								prefs.getString("from_value",""),
								prefs.getString("to_value",""),
								prefs.getString("pot_hole_value",""),
								prefs.getString("rain_cuts_value",""),
								prefs.getString("jungle_clearance_value",""),
								""+longitude,
								""+latitude,
								""+first_latitude,
								""+first_longitude,
								""+second_latitude,
								""+second_longitude,
								Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
								prefs.getString("cc_payment_value",""),
								prefs.getString("cd_structure_value",""),
								satisfactory_radiogrp_value,
								overall_remark_edittext.getText().toString().trim(),
								constraints_edittext.getText().toString().trim(),
								button_value,
								ChangeBitmap(bitmap),
								ChangeBitmap(bitmap_one),
								formatted_new,
								prefs.getString("district_name",""),
								prefs.getString("district_id",""),
								prefs.getString("road_id_value",""),
								prefs.getString("road_length_value",""),
								prefs.getString("state_name",""),
								prefs.getString("state_id",""),
								"Optional",
								"0",
								prefs.getString("road_km",""),
								prefs.getString("road_chainage","")
								);

						alert.dismiss();

						showAlertsucces("Data saved locally successfully.");
					}
				});

		// Cancel only closes the dialog; the form and photos remain on screen.
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						alert.dismiss();
					}
				});
		alert = builder.create();
		alert.show();
	}	
	private void showAlertsucces(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setTitle("Information").setCancelable(false)
				.setIcon(R.drawable.information)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						alert.dismiss();
						
						
						// Calls updateNewEdit("new") on the database, then closes this screen.
						dbHelper.updateNewEdit("new");
						finish();
					}
				});
		alert = builder.create();
		alert.show();
		
	}	
// open image in full screen
	public void show_dialog_image(Bitmap bitmap, String string) {
		// Full-screen, non-cancelable viewer; only its close button dismisses it.
		final Dialog nagDialog = new Dialog(InspectionPreThree.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nagDialog.setCancelable(false);
		nagDialog.setContentView(R.layout.activity_fullscreen_view);
		Button btnClose = (Button)nagDialog.findViewById(R.id.btnIvClose);
		TouchImageView ivPreview = (TouchImageView)nagDialog.findViewById(R.id.full_image);
		MyTextView img_txt = (MyTextView)nagDialog.findViewById(R.id.img_txt);

		ivPreview.setImageBitmap(bitmap);
		img_txt.setText(string);

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				nagDialog.dismiss();
			}
		});


		nagDialog.show();
	}


	/**
	 * Validating form
	 */

	@SuppressLint("SdCardPath")
	public void validate() {
		try{
			 // Checks run in order, and the first failure shows an alert and stops. Grading "1"
			 // skips the remark rules; otherwise the trimmed remark must be at least 20
			 // characters, so 19 characters is rejected.
			 if (satisfactory_radiogrp_value==null || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
				cmnBehv.getAlertDialogSingleButton("Please Select Overall Grading.");
			}
			else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length()==0) {
				cmnBehv.getAlertDialogSingleButton("Please Enter Overall Remark.");
			}else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() < 20){
				cmnBehv.getAlertDialogSingleButton("Please Write Minimum 20 Character.");
			}else if(inspectiondate_edit_text.getText().toString().length()==0){
				cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
			}else if(bitmap==null){
				cmnBehv.getAlertDialogSingleButton("Please Click an Image for Upload.");
			}else if(bitmap_one==null){
				cmnBehv.getAlertDialogSingleButton("Please Click Second Image for Upload.");
			}
			else if(first_latitude==0 && first_longitude==0){
				cmnBehv.getAlertDialogSingleButton("Please delete first image and recapture it there is some issue ");
			}else if(second_latitude==0 && second_longitude==0){
				cmnBehv.getAlertDialogSingleButton("Please delete second image and recapture it there is some issue ");
			}else if(timeZone != null && !timeZone.equalsIgnoreCase("+0530")){
					cmnBehv.getAlertDialogSingleButton("Invalid time zone , please change your time zone or enable Automatic date and time ");
			}else {
					// Online submissions go to the server; offline ones are offered a local save
					// through a confirmation dialog.
					if (cmnBehv.checkConnection()) {
						
						
					uploadFile1(InspectionPreThree.this);
					}else{
						showAlertsavedraft("Your Device is Not Connect With Internet Connection."+"You Want to Save Your Data Locally.");
					}
						
			}
		}catch (Exception e){
			e.printStackTrace();

		}
	}
	
	/**
	 * Draft variant: it applies the same checks as validate except the coordinate and time-zone
	 * checks, and saves locally without asking.
	 */
	public void validate_draftsave() {
	 
		try{
		 if (satisfactory_radiogrp_value==null || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
			cmnBehv.getAlertDialogSingleButton("Please Select Overall Grading.");
		}
		else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length()==0) {
			cmnBehv.getAlertDialogSingleButton("Please Enter Overall Remark.");
		}else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() < 20){
			cmnBehv.getAlertDialogSingleButton("Please Write Minimum 20 Character.");
		}else if(inspectiondate_edit_text.getText().toString().length()==0){
			cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
		}else if(bitmap==null){
			cmnBehv.getAlertDialogSingleButton("Please Click an Image for Upload.");
		}else if(bitmap_one==null){
			cmnBehv.getAlertDialogSingleButton("Please Click Second Image for Upload.");
		}
		else{
			dbHelper.insertAllDetail(
					prefs.getString("pre_post",""),
					prefs.getString("package_no_value",""),
					prefs.getString("RID",""),
					prefs.getString("road_name_value",""),
					inspectiondate_edit_text.getText().toString().trim(),
					prefs.getString("from_value",""),
					prefs.getString("to_value",""),
					prefs.getString("pot_hole_value",""),
					prefs.getString("rain_cuts_value",""),
					prefs.getString("jungle_clearance_value",""),
					""+longitude,
					""+latitude,
					""+first_latitude,
					""+first_longitude,
					""+second_latitude,
					""+second_longitude,
					Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
					prefs.getString("cc_payment_value",""),
					prefs.getString("cd_structure_value",""),
					satisfactory_radiogrp_value,
					overall_remark_edittext.getText().toString().trim(),
					constraints_edittext.getText().toString().trim(),
					button_value,
					ChangeBitmap(bitmap),
					ChangeBitmap(bitmap_one),
					formatted_new,
					prefs.getString("district_name",""),
					prefs.getString("district_id",""),
					prefs.getString("road_id_value",""),
					prefs.getString("road_length_value",""),
					prefs.getString("state_name",""),
					prefs.getString("state_id",""),
					"Optional",
					"0",
					prefs.getString("road_km",""),
					prefs.getString("road_chainage","")
					);
			showAlertsucces("Data saved in draft mode successfully.");

		}
	}catch (Exception e){
		e.printStackTrace();
		
	}
	}

	private void enableLoc() {

		// The Play services client is built and connected only once; later calls reuse it for the
		// settings check.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(InspectionPreThree.this)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle bundle) {

						}

						@Override
						public void onConnectionSuspended(int cause) {
							// On suspension, it reconnects and registers for GPS updates again if
							// location is available and permitted.
							mGoogleApiClient.connect();
							if (gps.canGetLocation()
									&& ActivityCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
								locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, InspectionPreThree.this);
							}
						}
					})
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						@Override
						public void onConnectionFailed(ConnectionResult connectionResult) {
							Log.d("Location error","Location error " + connectionResult.getErrorCode());
						}
					}).build();
			mGoogleApiClient.connect();
		}

			// This high-accuracy, 1 second request is used only to test the device settings; the
			// fixes themselves still come from LocationManager.
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(1000); // 1 second, in milliseconds
			locationRequest.setFastestInterval(1000); // 1 second, in milliseconds

			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
					.addLocationRequest(locationRequest);
			// setAlwaysShow presents the enable-location dialog without a "never" option.
			builder.setAlwaysShow(true);

			final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
					.checkLocationSettings(mGoogleApiClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
				@Override
				public void onResult(LocationSettingsResult result) {
					final Status status = result.getStatus();
					// Only RESOLUTION_REQUIRED acts, by opening the system dialog; success and
					// unchangeable settings do nothing, and a send failure is ignored.
					switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.SUCCESS:
							// All location settings are satisfied.

							break;
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							// Location settings are not satisfied. But could be fixed by showing the user
							// a dialog.
							try {
								// Show the dialog by calling startResolutionForResult().
								status.startResolutionForResult(InspectionPreThree.this, REQUEST_CHECK_SETTINGS);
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
	
	public byte[] ChangeBitmap(Bitmap bitmap){
		// PNG is lossless, so the quality argument of 100 has no effect. A null bitmap throws, so
		// callers rely on validate having confirmed that both photos exist.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		return byteArray;
		
	}
	/**
	 * The three provider callbacks below are empty; a disabled provider is handled only through
	 * canGetLocation and enableLoc.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	/**
	 * Stores each fix and derives the date text, the stamp and the offset from the fix's own time,
	 * not the device clock.
	 */
	@SuppressLint("SimpleDateFormat")


	@Override
	public void onLocationChanged(Location location) {
		location.getLatitude();
		longitude=location.getLongitude();
		latitude=location.getLatitude();

		// Formats in the device's default zone, so the shown time and the offset checked by
		// validate describe the same zone.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		String currentDateandTime = sdf.format(new Date(location.getTime()));
		inspectiondate_edit_text.setText(currentDateandTime);
		formatted_new = currentDateandTime;

	    // DateFormat.format accepts a Number as epoch milliseconds; the "Z" pattern yields an
	    // offset such as "+0530" for the default zone at that instant.
	    timeZone = new SimpleDateFormat("Z").format(location.getTime());

	}
	public void resetAll() {
		// Clears the inputs and both photos and resets the slot flags, so the next capture fills
		// the first slot. The per-photo coordinates and the latest fix are kept and are
		// overwritten by the next capture or fix.
		try{
			overall_remark_edittext.setText("");
			// clearCheck triggers the grading listener, which also empties the value; the explicit
			// assignment covers it anyway.
			satisfactory_radiogrp.clearCheck();
			satisfactory_radiogrp_value="";
			constraints_edittext.setText("");
			inspectiondate_edit_text.setText("");
			if (bitmap!=null){
				bitmap.recycle();
				bitmap = null;
			}if (bitmap_one!=null){
				bitmap_one.recycle();
				bitmap_one = null;
			}
			two=false;
			preview_imageview2.setImageBitmap(bitmap_one);
			one=false;
			preview_imageview1.setImageBitmap(bitmap);

		}catch (Exception e){
			e.getMessage();

		}

	}


	public void uploadFile1(final Context context) {

		// The progress dialog stays up until the response or error listener dismisses it.
		dialog1 = new ProgressDialog(context);
		dialog1.setTitle("Uploading ...");
		dialog1.setMessage(context.getResources().getString(R.string.please_wait));
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.show();
		edu = new EncriptionDecriptionUtils();
		desEncrypter = new DesEncrypter();
		SHA256Utility hash = new SHA256Utility();

		try {

			// A new Volley queue is created for each upload.
			RequestQueue volleyQueue = Volley.newRequestQueue(context);
			JSONObject jsonObj = new JSONObject();
				jsonObj.put("Inspection_type", prefs.getString("pre_post",""));
				jsonObj.put("user_id", prefs.getString("RID",""));
				jsonObj.put("Package_Number", prefs.getString("package_no_value",""));
				// The Road_Name key carries the stored road id, not the road name.
				jsonObj.put("Road_Name", prefs.getString("road_id_value",""));
				jsonObj.put("Inspection_Date", inspectiondate_edit_text.getText().toString().trim());
				// From and To are parsed and re-stringified, so "1500" is sent as "1500.0". An
				// empty or non-numeric value throws NumberFormatException, which the outer catch
				// logs, and no request is sent.
				jsonObj.put("From", ""+Double.parseDouble(prefs.getString("from_value","")));
				jsonObj.put("To", ""+Double.parseDouble(prefs.getString("to_value","")));
				jsonObj.put("Pot_Holes", prefs.getString("pot_hole_value",""));
				jsonObj.put("Rain_cuts", prefs.getString("rain_cuts_value",""));
				jsonObj.put("Side_Slope", prefs.getString("jungle_clearance_value",""));
				jsonObj.put("CC_Pavement", prefs.getString("cc_payment_value",""));
				jsonObj.put("CD_Structure", prefs.getString("cd_structure_value",""));
				jsonObj.put("Overall_Grading", satisfactory_radiogrp_value);
				jsonObj.put("Overal_Remark", overall_remark_edittext.getText().toString().trim());
				jsonObj.put("Contraints", constraints_edittext.getText().toString().trim());
				jsonObj.put("image_latitude", ""+latitude);
				jsonObj.put("image_longitude", ""+longitude);
				jsonObj.put("first_image_latitude", ""+first_latitude);
				jsonObj.put("first_image_longitude", ""+first_longitude);
				jsonObj.put("second_image_latitude", ""+second_latitude);
				jsonObj.put("second_image_longitude", ""+second_longitude);
				jsonObj.put("final_draft", ""+button_value);
				jsonObj.put("district", prefs.getString("district_id",""));
				jsonObj.put("state_id", prefs.getString("state_id",""));
				// Credentials come from DBHelper and are encrypted with DesEncrypterForApp using
				// the key string resource.
				jsonObj.put("username", DesEncrypterForApp.encryptString(dbHelper.getuserid(), context.getResources().getString(R.string.key_des_for_app)));
				jsonObj.put("password", DesEncrypterForApp.encryptString(dbHelper.getUserPassword(), context.getResources().getString(R.string.key_des_for_app)));
				jsonObj.put("inspection", "Optional");
				jsonObj.put("device_id", cmnBehv.getDeviceId());
				jsonObj.put("app_version", context.getResources().getString(R.string.app_version));
				jsonObj.put("road_km", prefs.getString("road_km",""));
				jsonObj.put("road_chainage", prefs.getString("road_chainage",""));
				// Both photos are sent as PNG bytes in Base64 without line breaks, inside the
				// JSON.
				byte[] imageByteBufferStart = ChangeBitmap(bitmap);
				String imageStart = Base64.encodeToString(imageByteBufferStart, Base64.NO_WRAP);
				jsonObj.put("prepost_image_start", imageStart);

				byte[] imageByteBufferEnd = ChangeBitmap(bitmap_one);
				String imageEnd = Base64.encodeToString(imageByteBufferEnd, Base64.NO_WRAP);
				jsonObj.put("prepost_image_end", imageEnd);
				Log.e(""+ChangeBitmap(bitmap), "bytarray");
				jsonObj.toString();
				// The whole JSON text is encrypted, and that ciphertext becomes the request body
				// even though the declared content type is JSON.
				final String mRequestBody = edu.encriptionOfData(jsonObj
						.toString().trim());
				Log.d("mRequestBody", "" + mRequestBody);
			// Endpoint is the base URL resource followed by the routine_upload path resource.
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST, context.getResources().getString(R.string.main_url_ip_saurabh)
					.toString()
					.concat(context.getResources().getString(R.string.routine_upload)
					.toString()),
					// for checking the response from the server
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.i("VOLLEYres", "" + response);
							Log.d("serverTest", "serverTest");
							Log.d("serverTest", "response=" + response);
							try {
								dialog1.dismiss();
								JSONObject obj = null;
								EncriptionDecriptionUtils edu = new EncriptionDecriptionUtils();
								// The response is decrypted before parsing. status true shows the
								// success dialog; otherwise, "pwChanged" becomes the
								// password-changed text, which forces logout, and any other
								// message is shown in the same dialog without logging out.
								obj = new JSONObject(
										edu.decriptionOfData(response));
								if (obj.getBoolean("status")) {

									showAlert(obj.getString("msg"));
									Log.e(obj.getString("msg"), " testmsg1");
								}else {
									if (obj.getString("msg")!=null && obj.getString("msg").equalsIgnoreCase("pwChanged")){
										getAlertDialogSingleButtonToLogout("You have changed your password please login again");
									}else {
										getAlertDialogSingleButtonToLogout(obj.getString("msg"));
									}

								}
							} catch (Exception e) {
								// Decryption or parse failures end here with a toast.
								Log.d("VOLLEY", "response data" + e.getMessage());
								cmnBehv.showToast("There is some issues in data.");
								dialog1.dismiss();
							}
						}
					},
					// for  errors
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d("VOLLEY", String.valueOf(error));
							cmnBehv.showToast(String.valueOf(error));
							dialog1.dismiss();
						}
					}

			) {
				@Override
				public byte[] getBody() throws AuthFailureError {
					try {
						// The encrypted text is sent as UTF-8 bytes.
						return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
					} catch (UnsupportedEncodingException uee) {
						Log.d("VOLLEY", "UnsupportedEncodingException===" + uee);
						VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
						return null;
					}
				}

				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}
			};
			// The first attempt times out after 600000 ms. DefaultRetryPolicy allows one retry and
			// grows the timeout by 600000 × 1.0, so the retry waits 1200000 ms, about 30 minutes
			// in total.
			int socketTimeout = 600000;// 10 minutes
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
			stringRequest.setRetryPolicy(policy);
			volleyQueue.add(stringRequest);

		} catch (Exception ex) {
			Log.d("VOLLEY", "Outer===" + ex);

		}

	}

	public void getAlertDialogSingleButtonToLogout(final String msg) {

		new AlertDialog.Builder(this)
				.setTitle("Information")
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Only this exact text triggers logout: both preference stores are
						// cleared, all database records are deleted, and the login screen opens.
						// Any other message just closes the dialog.
						if (msg!=null && msg.equalsIgnoreCase("You have changed your password please login again")) {
							prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
							prefs.edit().clear().commit();
							cmnBehv.getSharedPref().edit().clear().commit();
							dbHelper.deleteAllRecords();
							startActivity(new Intent(InspectionPreThree.this, LoginActivity.class));
							finish();
						}
					}
				})
				.setIcon(R.drawable.information)
				.show();
	}
	/**
	 * Uploading the file to server
	 * */
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
		/**
		 * Multipart alternative to uploadFile1 that posts to the same endpoint from a background
		 * thread through the Apache HTTP client.
		 */
		private final Dialog dialog = new Dialog(InspectionPreThree.this);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle("Uploading ...");
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected String doInBackground(Void... params) {
			return uploadFile();
		}

		@SuppressWarnings("deprecation")
		private String uploadFile() {
			String responseString = null;


			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(context.getResources().getString(R.string.main_url_ip_saurabh)
					.concat(context.getResources().getString(R.string.routine_upload)));
			try {
				MultipartEntity entity = new MultipartEntity();

				String pre = prefs.getString("pre_post","");
				entity.addPart("Inspection_type", new StringBody(prefs.getString("pre_post","")));
				entity.addPart("user_id", new StringBody(prefs.getString("RID","")));
				entity.addPart("Package_Number", new StringBody(prefs.getString("package_no_value","")));
				entity.addPart("Road_Name", new StringBody(prefs.getString("road_id_value","")));
				entity.addPart("Inspection_Date", new StringBody(inspectiondate_edit_text.getText().toString().trim()));
				// Here From and To are divided by 1000, so "1500" is sent as "1.5", unlike the
				// JSON path, which sends "1500.0".
				entity.addPart("From", new StringBody(""+(Double.parseDouble(prefs.getString("from_value","")))/1000));
				entity.addPart("To", new StringBody(""+(Double.parseDouble(prefs.getString("to_value","")))/1000));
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
				// Photos are attached as raw PNG bytes from ChangeBitmap rather than as Base64
				// text.
				entity.addPart("prepost_image_start", new ByteArrayBody(ChangeBitmap(bitmap), "image/jpeg", "file"));
				entity.addPart("prepost_image_end", new ByteArrayBody(ChangeBitmap(bitmap_one), "image/jpeg", "filenames"));

				totalSize = entity.getContentLength();
				httppost.setEntity(entity);

				// Making server call
				Log.d("fileeee", "" + entity.toString());
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity r_entity = response.getEntity();
				entity.toString();
				int statusCode = response.getStatusLine().getStatusCode();
				// A 200 status returns the body; any other status, or an exception, returns a
				// readable message string instead.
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
				if (dialog.isShowing()){
					dialog.dismiss();
				}
			}

			return responseString;

		}

		@Override
		protected void onPostExecute(String result) {
			Log.d(TAG, "Response from server: " + result);

			// showing the server response in an alert dialog
			if (dialog.isShowing()){
				dialog.dismiss();
			}
			try{
				JSONObject obj;
				EncriptionDecriptionUtils edu = new EncriptionDecriptionUtils();
				// The result is decrypted and parsed as JSON; an error string that is not
				// encrypted JSON lands in the empty catch, so no dialog appears for it.
				obj = new JSONObject(edu.decriptionOfData(result));
				if (obj.getBoolean("status")) {
					showAlert(obj.getString("msg"));
				}else {
					cmnBehv.getAlertDialogSingleButton(obj.getString("msg"));
				}
			}catch (Exception e){
			}

			super.onPostExecute(result);
		}

	}
}
