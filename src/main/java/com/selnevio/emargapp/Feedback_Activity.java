/*
 * Runs a road-feedback form. State, district, package and road spinners cascade from the local
 * SQLite helper, and the user adds a feedback text and two photos taken with the camera app. GPS
 * fixes update the shared latitude, longitude and timestamp fields. Each photo tap copies those
 * coordinates, and the second photo is refused while the position still equals the first copy. The
 * one flag routes each camera result to the first or second slot, where previewMedia stamps the
 * image. On save, validate checks the form, then either posts encrypted JSON with both images in
 * Base64 through Volley, or offers to store the record locally when there is no connection.
 */
package com.selnevio.emargapp;

import android.Manifest;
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
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import java.util.ArrayList;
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

import sqlite.BlockList;
import sqlite.DBHelper;
import sqlite.Districtcode_and_name;
import sqlite.PackageListForFeedback;
import sqlite.RoadListForFeedback;
import sqlite.Stateid_and_name;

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

public class Feedback_Activity extends Activity implements LocationListener{
	private MyButton back_button, reset_button, save_final_copy_button;
	private Spinner state_name_spinner, district_name_spinner, package_name_spinner, road_name_spinner, block_name_spinner;
	private Activity activity;
	private DBHelper dbHelper;
	private RadioGroup satisfactory_radiogrp;
	private EditText inspectiondate_edit_text, feedback_edittext, constraints_edittext;
	private CommomBehav cmnBehv;
	private MyRadioButton satisfactory, unsatisfactory, sri;
	private View rootView;
	private MyTextView step_textvw;
	private ImageView camera_imageview1, camera_imageview2, preview_imageview1, preview_imageview2;
	private SharedPreferences prefs;
	/**
	 * latitude and longitude hold the latest fix from onLocationChanged. The first_* and second_*
	 * pairs are copies taken when each photo tap passes its checks. Until then they stay at the
	 * field default 0, which the tap handlers and validate read as "no fix".
	 */
	private double latitude, longitude, first_latitude, first_longitude, second_latitude, second_longitude;
	/**
	 * Camera output targets: fileUri receives the first photo and fileUriOne the second.
	 * previewMedia reads the file path back from the URI of the slot chosen by the one flag.
	 */
	private Uri fileUri, fileUriOne;
	private static final String TAG = Inspection.class.getSimpleName();
	private MyTextView gpsIndicator, clear_one, clear_two, img_txt_one, img_txt_two;
	/**
	 * Timestamp of the last fix, formatted as dd-MM-yyyy HH:mm:ss. It stays null until the first
	 * fix arrives, and previewMedia will not stamp a photo while it is null.
	 */
	private String formatted_new;
	/**
	 * Current selections, written by the spinner listeners from their parallel name and id lists
	 * at the selected position. They are null until a spinner first reports a selection.
	 */
	private String block_name, block_id, district_name, district_id, package_no, package_id, road_name, road_id, state_name, state_id;
	/**
	 * satisfactory_radiogrp_value starts empty and is checked by validate_draftsave. The save
	 * button sets button_value to "2" before calling validate.
	 */
	private String satisfactory_radiogrp_value = "", button_value;
	/**
	 * Holds the dialog most recently built by showAlert, showAlertsavedraft or showAlertsucces, so
	 * their button handlers can dismiss it. Each new dialog overwrites the field.
	 */
	private AlertDialog alert = null;
	private long mLastClickTime = 0;
	/**
	 * Name and id lists are filled in step, so one spinner position indexes both. The fill methods
	 * insert a "Select" entry at position 0 with a placeholder id, which the listeners test to
	 * detect that nothing is chosen.
	 */
	ArrayList<String> block_name_array = new ArrayList<String>();
	ArrayList<String> package_name_array = new ArrayList<String>();
	ArrayList<String> package_id_array = new ArrayList<String>();
	ArrayList<String> block_id_array = new ArrayList<String>();
	ArrayList<String> road_id_array = new ArrayList<String>();
	ArrayList<String> road_name_array = new ArrayList<String>();
	ArrayList<String> road_length_array = new ArrayList<String>();
	ArrayList<String> district_id_array = new ArrayList<String>();
	ArrayList<String> district_name_array = new ArrayList<String>();
	ArrayList<String> state_id_array = new ArrayList<String>();
	ArrayList<String> state_name_array = new ArrayList<String>();
	/**
	 * De-duplicated copies of the state lists, built in onCreate before the placeholder is added.
	 * The state spinner is bound to state_name_array, not to these.
	 */
	ArrayList<String> state_name_list = new ArrayList<>();
	ArrayList<String> state_id_list = new ArrayList<>();
	private EncriptionDecriptionUtils edu;
	DesEncrypter desEncrypter;
	/**
	 * one and two become true once previewMedia has decoded and stamped the first or second photo.
	 * one selects which URI is saved and restored and which slot the next camera result fills. The
	 * clear handlers and resetAll set them back to false.
	 */
	private boolean one = false;
	private boolean two = false;

	private ProgressDialog dialog1;
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * Set by the multipart upload to the content length of the built entity.
	 */
	long totalSize = 0;
	private Context context;
	private Bitmap bitmap = null;
	private Bitmap bitmap_one = null;
	GPSTracker gps;
	/**
	 * The only request code onActivityResult handles. Both photo captures use it, so the one flag,
	 * not the code, tells the two results apart.
	 */
	private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private static final int CAMERA_REQUEST = 1888;
	static final int REQUEST_IMAGE_CAPTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emarg_feedback);

		// The helpers and locManager are created here, before the permission branch below, because
		// that branch calls marshMallowPermission and locManager.
		cmnBehv = new CommomBehav(Feedback_Activity.this);
		gps = new GPSTracker(Feedback_Activity.this);
		marshMallowPermission = new CheckPermission(Feedback_Activity.this);
		gpsIndicator = (MyTextView) findViewById(R.id.gpsIndicator);
		// The indicator starts with #BE0000, the colour this class uses for "no usable fix".
		// onLocationChanged and the second-photo handler switch it to #037D50 once coordinates are
		// usable.
		gpsIndicator.setBackgroundColor(android.graphics.Color.parseColor("#BE0000"));
		dbHelper = new DBHelper(Feedback_Activity.this);

		locManager = (LocationManager) Feedback_Activity.this.getSystemService(Context.LOCATION_SERVICE);

		// The preferences file is named after the app package. RID, pre_post and the other values
		// read on save come from it.
		prefs = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
		state_name_spinner = (Spinner) findViewById(R.id.state_name_spinner);
		district_name_spinner = (Spinner) findViewById(R.id.district_name_spinner);
		package_name_spinner = (Spinner) findViewById(R.id.package_name_spinner);
		road_name_spinner = (Spinner) findViewById(R.id.road_name_spinner);
		back_button = (MyButton) findViewById(R.id.back_button);
		reset_button = (MyButton) findViewById(R.id.reset_button);
		save_final_copy_button = (MyButton) findViewById(R.id.save_final_copy_button);
		inspectiondate_edit_text = (EditText) findViewById(R.id.inspectiondate_edit_text);
		feedback_edittext = (EditText) findViewById(R.id.feedback_edittext);
		// Returning true consumes the long press, so the default selection and paste menu does not
		// open on the feedback box.
		feedback_edittext.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				return true;
			}
		});
		// The date field is display-only. onLocationChanged fills it with the time of each fix.
		inspectiondate_edit_text.setFocusable(false);
		inspectiondate_edit_text.setEnabled(false);
		inspectiondate_edit_text.setCursorVisible(false);
		step_textvw = (MyTextView) findViewById(R.id.step_textvw);
		// The view ids cross over: the field clear_two is bound to clear_one1 and clear_one to
		// clear_one2. clear_one's handler removes the first photo and clear_two's removes the
		// second.
		clear_two = (MyTextView) findViewById(R.id.clear_one1);
		clear_one = (MyTextView) findViewById(R.id.clear_one2);
		img_txt_two = (MyTextView) findViewById(R.id.img_txt_two);
		img_txt_one = (MyTextView) findViewById(R.id.img_txt_one);
		camera_imageview1 = (ImageView) findViewById(R.id.camera_imageview1);
		camera_imageview2 = (ImageView) findViewById(R.id.camera_imageview2);
		preview_imageview1 = (ImageView) findViewById(R.id.preview_imageview1);
		preview_imageview2 = (ImageView) findViewById(R.id.preview_imageview2);
		Log.e("hello", "--prepost");
		Log.e(prefs.getString("pre_post",""), "--prepost");
		Log.d(prefs.getString("pre_post",""), "--prepost");
		// Loads every state row from the local DB into the parallel id and name lists, one entry
		// per row, logging each.
		List<Stateid_and_name> statelist = dbHelper.getStatelist_and_namefromDB();
		for (Stateid_and_name cn : statelist) {
			String log = "StateName" + cn.getStatename() + "State_id:" + cn.getStateid();
			// Writing states to log
			Log.d("states:", log);
			state_id_array.add(cn.getStateid());
			state_name_array.add(cn.getStatename());
		}
		// These copies are made before "Select" is inserted at index 0 below, so they hold only
		// real states.
		state_name_list = removeDuplicates(state_name_array);
		state_id_list = removeDuplicates(state_id_array);

		// "00" is the placeholder id that mState_spinnerlistner treats as "no state chosen".
		state_name_array.add(0, "Select");
		state_id_array.add(0, "00");
		// Fine location is checked first, then coarse. GPS updates start only when both are held,
		// at most every 100 ms or 1 m of movement. When a permission has to be requested, no
		// updates start here; a later photo tap requests them again.
		if (!marshMallowPermission.checkPermissionForgpsaccess()) {
			marshMallowPermission.requestPermissionForAccess();
		} else {
			if (!marshMallowPermission.checkPermissionForgpscoarse()) {
				marshMallowPermission.requestPermissionForCoarse();
			} else {
				if (ActivityCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, this);
				}
			}
		}

		ArrayAdapter<String> state_name_dataAdapter = new ArrayAdapter<String>(Feedback_Activity.this, R.layout.spinner_row, state_name_array);

		state_name_dataAdapter.setDropDownViewResource(R.layout.spinner_row);
		state_name_spinner.setAdapter(state_name_dataAdapter);
		state_name_spinner.setOnItemSelectedListener(mState_spinnerlistner); // set
		// listener

		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				confirmDialogforBackButton("Unsaved data will be lost, Do you want to continue ?");
			}
		});
		// Only a toast is shown when the device has no camera; the rest of the screen is still set
		// up.
		if (!isDeviceSupportCamera()) {
			Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
		}

		// A fresh GPSTracker is built on every tap to test whether a location can be had now. When
		// it cannot, enableLoc is called and the tap does nothing else.
		camera_imageview1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				gps = new GPSTracker(Feedback_Activity.this);
				if (!gps.canGetLocation()) {
					enableLoc();
				} else {
					if (ActivityCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, Feedback_Activity.this);
					}

					// A non-null bitmap means the first photo already exists. The coordinates are
					// copied before the camera opens, so they record where the user stood at the
					// tap. A 0/0 pair means no fix has arrived yet, so the camera is not opened.
					if (bitmap == null) {
						first_latitude = latitude;
						first_longitude = longitude;
						if(first_latitude == 0 && first_longitude ==0){
							cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
						}else {
							captureImage1();
						}
					} else {
						Toast.makeText(getApplicationContext(), "You already captured first image", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		// The second photo needs the first one. Its coordinates are copied at the tap and compared
		// with the first copy, to tell whether the device has reported a new position.
		camera_imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				gps = new GPSTracker(Feedback_Activity.this);
				if (!gps.canGetLocation()) {
					enableLoc();
				} else {
					if (ActivityCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, Feedback_Activity.this);
					}
					if (bitmap_one == null) {
						if (bitmap != null) {
							second_latitude = latitude;
							second_longitude = longitude;

							// Both zero is rejected as no fix. Otherwise the pair must differ from
							// the first copy. For example, first 22.5/88.3 and no fix since then
							// gives the same 22.5/88.3, so the tap is refused. Any change in
							// either value turns the indicator to #037D50 and opens the camera.
							if (second_latitude == 0) {
								if (second_longitude == 0) {
									gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
									cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
								} else {
									if (second_latitude == first_latitude && second_longitude == first_longitude) {
										gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
										cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
									} else {
										gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
										captureImage2();
									}
								}
							}

							else {

								if (second_latitude == first_latitude && second_longitude == first_longitude) {
									gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
									cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
								} else {
									gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
									captureImage2();
								}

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

		save_final_copy_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled for 2000 ms to absorb double taps, while validate runs at
				// once on this tap.
				save_final_copy_button.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						save_final_copy_button.setEnabled(true);
					}
				}, 2000);
				// Of the paths in this class, button_value is read only by validate_draftsave and
				// the multipart upload. The JSON body that validate sends does not include it.
				button_value = "2";
               validate();
			}
		});
		reset_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				confirmDialogforReset("Do you want to reset current page data ?");
			}
		});
		// Opens the stamped first photo full screen with its caption. With no photo set,
		// getDrawable returns null, the resulting exception is caught, and nothing opens.
		preview_imageview1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					BitmapDrawable drawable = (BitmapDrawable) preview_imageview1.getDrawable();

					Bitmap bitmap = drawable.getBitmap();
					if (bitmap != null) {
						String img_txt = img_txt_one.getText().toString().trim();
						show_dialog_image(bitmap, img_txt);
					}
				} catch (Exception exe) {
					exe.getMessage();
				}
			}
		});

		
		// Same as the first preview, for the second photo and its caption text.
		preview_imageview2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					BitmapDrawable drawable = (BitmapDrawable) preview_imageview2.getDrawable();

					Bitmap bitmap = drawable.getBitmap();
					if (bitmap != null) {
						String img_txt = img_txt_two.getText().toString().trim();
						show_dialog_image(bitmap, img_txt);
					}
				} catch (Exception exe) {
					exe.getMessage();
				}
			}
		});


		// Recycles and drops the first photo so it can be retaken. first_latitude and
		// first_longitude keep their old copy until the next first-photo tap overwrites them. With
		// no photo present, recycle throws and the catch leaves everything unchanged.
		clear_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					bitmap.recycle();
					bitmap = null;
					one = false;
					preview_imageview1.setImageBitmap(bitmap);
				} catch (Exception exe) {
					exe.getMessage();
				}
			}
		});

		// Removes only the second photo. The first photo and both coordinate copies are kept, and
		// the next second-photo tap copies new coordinates.
		clear_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					bitmap_one.recycle();
					bitmap_one = null;
					two = false;
					preview_imageview2.setImageBitmap(bitmap_one);
				} catch (Exception exe) {
					exe.getMessage();
				}
			}
		});
	}

	/* Checking device has camera hardware or not */
	private boolean isDeviceSupportCamera() {
		// Reports whether the package manager lists the camera feature.
		if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	/**
	 * Each missing permission is requested and the method returns without opening the camera, so
	 * the user must tap again after granting it. A new output file URI is made only while one is
	 * false. A null URI stops the launch; getOutputMediaFileUri has already shown a toast.
	 */
	private void captureImage1() {
		if (!marshMallowPermission.checkPermissionForCamera()) {
			marshMallowPermission.requestPermissionForCamera();
		} else {
			if (!marshMallowPermission.checkPermissionForExternalStorage()) {
				marshMallowPermission.requestPermissionForExternalStorage();
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (!one) {
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					if (fileUri == null) return;
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				}
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());
				PackageManager pm = getPackageManager();
				// The intent is pinned to the first activity that resolves it, so no app chooser
				// is shown. When nothing resolves, the intent is sent unpinned.
				List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);

				if (infoList != null && infoList.size() != 0) {
					String packageN = infoList.get(0).activityInfo.packageName;
					intent.setPackage(packageN);
				}
				// start the image capture intent
				startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}
		}
	}
	
	/**
	 * Mirror of captureImage1 for the second slot. It is guarded by two and writes fileUriOne.
	 * Because both slots share one request code, the one flag in previewMedia decides where the
	 * result goes.
	 */
	private void captureImage2() {
		if (!marshMallowPermission.checkPermissionForCamera()) {
			marshMallowPermission.requestPermissionForCamera();
		} else {
			if (!marshMallowPermission.checkPermissionForExternalStorage()) {
				marshMallowPermission.requestPermissionForExternalStorage();
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (!two) {
					fileUriOne = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					if (fileUriOne == null) return;
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriOne);

				}
				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());
				PackageManager pm = getPackageManager();
				List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);

				if (infoList != null && infoList.size() != 0) {
					String packageN = infoList.get(0).activityInfo.packageName;
					intent.setPackage(packageN);
				}
				// start the image capture intent
				startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}
		}
	}

	/**
	 * Launches the camera for whichever slot is next, chosen by one. It does not pin the target
	 * activity.
	 */
	private void captureImage() {
		if (!marshMallowPermission.checkPermissionForCamera()) {
			marshMallowPermission.requestPermissionForCamera();
		} else {
			if (!marshMallowPermission.checkPermissionForExternalStorage()) {
				marshMallowPermission.requestPermissionForExternalStorage();
			} else {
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

	}

	/*
	 * Here we store the file url as it will be null after returning from camera
	 * app
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only one URI is saved, under the single key "file_uri": fileUri while one is false,
		// otherwise fileUriOne.
		super.onSaveInstanceState(outState);
		// save file uri in bundle
		if (!one) {
			outState.putParcelable("file_uri", fileUri);
		} else {
			outState.putParcelable("file_uri", fileUriOne);
		}
	}

	// Restoring store file url
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads "file_uri" back into fileUri or fileUriOne, chosen by the value of one at restore
		// time.
		super.onRestoreInstanceState(savedInstanceState);
		// get the file url
		if (!one) {
			fileUri = savedInstanceState.getParcelable("file_uri");
		} else {
			fileUriOne = savedInstanceState.getParcelable("file_uri");
		}

	}

	/**
	 * Camera and storage permissions are checked again first. If either is missing, the result is
	 * dropped and a request starts instead. RESULT_OK goes to previewMedia, and a cancel or any
	 * other code shows a toast. Other request codes, such as REQUEST_CHECK_SETTINGS from
	 * enableLoc, get no handling here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!marshMallowPermission.checkPermissionForCamera()) {
			marshMallowPermission.requestPermissionForCamera();
		} else {
			if (!marshMallowPermission.checkPermissionForExternalStorage()) {
				marshMallowPermission.requestPermissionForExternalStorage();
			} else {
				if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
					if (resultCode == RESULT_OK) {
						previewMedia();
					} else if (resultCode == RESULT_CANCELED) {
						Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/* Creating file uri to store image/video */
	public Uri getOutputMediaFileUri(int type) {
		// The storage permission request is asynchronous, so the file path is built whatever the
		// user answers. MEDIA_TYPE_IMAGE is passed regardless of type. A null file gives a toast
		// and a null return, and the callers then skip launching the camera.
		requestRuntimePermission();
		File imageFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
		if (imageFile == null) {
			Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
			return null;
		}
		return Uri.fromFile(imageFile);
	}

	/*
	 * returning image / video
	 */

	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CommomBehav.Appname);
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If the app folder under the public Pictures directory cannot be created, null is
			// returned and no capture is launched.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(TAG, "Oops! Failed create " + CommomBehav.Appname + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

		// The name is IMG_ plus a yyyyMMdd_HHmmss stamp and .jpg, so two captures in the same
		// second get the same path. Only MEDIA_TYPE_IMAGE yields a file. The file is not created
		// here; the camera app writes it.
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}

	/**
	 * Below API 23 nothing is asked, since storage access is granted at install. Otherwise
	 * WRITE_EXTERNAL_STORAGE is requested with request code 1 when not yet held.
	 */
	public void requestRuntimePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission
					.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(Feedback_Activity.this, new
						String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}
	}

	/**
	 * A null formatted_new means no fix has arrived, so the photo is not decoded. The slot flag
	 * stays as it was and an alert is shown.
	 */
	private void previewMedia() {
		// bimatp factory
		if (formatted_new !=null) {
			// inSampleSize 2 decodes at half width and half height, a quarter of the pixels; for
			// example 3000x4000 becomes 1500x2000. inMutable is needed because a Canvas can only
			// draw on a mutable bitmap.
			BitmapFactory.Options options = new BitmapFactory.Options();

			// down sizing image as it throws OutOfMemory Exception for larger
			// images
			options.inSampleSize = 2;

			options.inMutable = true;
			if (!one) {
				Log.e("firstImageCompressed", "firstImageCompressed");
				// ImageCompress returns the path of a compressed copy of the camera file, and that
				// copy is what gets decoded and stamped.
				String startImage = ImageCompress.compressImage(fileUri.getPath(), getApplicationContext());
				bitmap = BitmapFactory.decodeFile(startImage, options);
				Canvas comboImage = new Canvas(bitmap);
				Paint myPaint = new Paint();
				Typeface typeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf"),
						Typeface.NORMAL);
				myPaint.setTypeface(typeface);
				myPaint.setTextSize(10);
				myPaint.setColor(Color.WHITE);
				myPaint.setStyle(Paint.Style.FILL);
				myPaint.setTextAlign(Align.CENTER);
				Paint myPaint1 = new Paint();
				myPaint1.setTypeface(typeface);
				myPaint1.setTextSize(12);
				myPaint1.setColor(Color.BLACK);
				myPaint1.setStyle(Paint.Style.FILL);
				myPaint1.setTextAlign(Align.CENTER);
				// The label's baseline is placed at the width of "yY" at 10 px plus 5, used as a
				// vertical offset from the top. The label is centred in 12 px black. The fix
				// timestamp is centred in 10 px white, 10 px above the bottom edge; on an 800
				// px-wide image both are drawn at x = 400.
				float start_positionY = myPaint.measureText("yY") + 5;
				comboImage.drawText("eMARG", comboImage.getWidth() / 2, start_positionY, myPaint1);
				comboImage.drawText(formatted_new, comboImage.getWidth() / 2, bitmap.getHeight() - 10, myPaint);
				preview_imageview1.setImageBitmap(bitmap);
				// one is set only after the first bitmap is stamped and shown, so the next camera
				// result routes to the second slot.
				one = true;
				DateFormat df = DateFormat.getDateTimeInstance();
				String Date = df.format(new Date());
				// The caption joins GPSTracker.location_type with the tracker's GPS date. It is
				// shown later under the full-screen preview.
				img_txt_one.setText("" + GPSTracker.location_type + " , " + gps.getActualDATE(gps.getDateTimeGps()));
			} else {
				Log.e("secondImageCompressed", "secondImageCompressed");
				// Second slot, reached once one is true. It repeats the first slot's decode and
				// stamping on the file at fileUriOne and sets two.
				String startImageone = ImageCompress.compressImage(fileUriOne.getPath(), getApplicationContext());
				bitmap_one = BitmapFactory.decodeFile(startImageone, options);
				Canvas comboImage = new Canvas(bitmap_one);
				Paint myPaint = new Paint();
				Typeface typeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf"),
						Typeface.NORMAL);
				myPaint.setTextSize(10);
				myPaint.setTypeface(typeface);
				myPaint.setColor(Color.WHITE);
				myPaint.setStyle(Paint.Style.FILL);
				myPaint.setTextAlign(Align.CENTER);
				Paint myPaint1 = new Paint();
				myPaint1.setTypeface(typeface);
				myPaint1.setTextSize(12);
				myPaint1.setColor(Color.BLACK);
				myPaint1.setStyle(Paint.Style.FILL);
				myPaint1.setTextAlign(Align.CENTER);
				float start_positionY = myPaint.measureText("yY") + 5;
				comboImage.drawText("eMARG", comboImage.getWidth() / 2, start_positionY, myPaint1);
				comboImage.drawText(formatted_new, comboImage.getWidth() / 2, bitmap_one.getHeight() - 10, myPaint);
				preview_imageview2.setImageBitmap(bitmap_one);
				two = true;
				DateFormat df = DateFormat.getDateTimeInstance();
				String Date = df.format(new Date());
				img_txt_two.setText("" + GPSTracker.location_type + " , " + gps.getActualDATE(gps.getDateTimeGps()));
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
	protected void onStart() {
		super.onStart();
         // Called on every start, but enableLoc builds the client and checks location settings
         // only while mGoogleApiClient is null, so just once per activity instance.
         enableLoc();
	}

	@Override
	protected void onDestroy() {
		// GPS updates are removed and the Play services client disconnected before the superclass
		// teardown.
		locManager.removeUpdates(this);
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}

	/**
	 * Shown after a successful upload. OK dismisses it, commits InspectionNewEditClick into
	 * frame_container and finishes the activity.
	 */
	private void showAlert(String message) {
		Log.e(message, " --msg");
		AlertDialog.Builder builder = new AlertDialog.Builder(Feedback_Activity.this);
		builder.setMessage(message).setTitle("Information").setCancelable(false).setIcon(R.drawable.information)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
						InspectionNewEditClick dn = new InspectionNewEditClick();
						android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
						ft.replace(R.id.frame_container, dn).commit();
						finish();
					}
				});
		alert = builder.create();
		alert.show();

	}

	/**
	 * Offered when there is no connection. Cancel just closes it; OK writes the record with status
	 * "0" and then reports success.
	 */
	private void showAlertsavedraft(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Feedback_Activity.this);
		builder.setMessage(message).setTitle("Information").setCancelable(false).setIcon(R.drawable.information)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.e(package_id, package_no + " pknumber");
						// RID, package_id and road_id must parse as integers, since
						// Integer.parseInt throws otherwise. Both photos are stored as the PNG
						// bytes from ChangeBitmap.
						dbHelper.insertAllDetailOfFeedback(Integer.parseInt(prefs.getString("RID", "")), Integer.parseInt(package_id), Integer.parseInt(road_id), road_name, inspectiondate_edit_text.getText().toString(), longitude+"", latitude+"", first_latitude+"", first_longitude+"", second_latitude+"", second_longitude+"", cmnBehv.getDeviceId(), feedback_edittext.getText().toString(), ChangeBitmap(bitmap), ChangeBitmap(bitmap_one), district_name, district_id, state_id, state_name, package_no, "0");
						alert.dismiss();

						showAlertsucces("Data saved locally successfully.");
					}
				});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alert.dismiss();

			}
		});

		alert = builder.create();
		alert.show();

	}

	/**
	 * OK finishes the activity and returns to the screen below it.
	 */
	private void showAlertsucces(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Feedback_Activity.this);
		builder.setMessage(message).setTitle("Information").setCancelable(false).setIcon(R.drawable.information)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alert.dismiss();
						finish();
					}
				});
		alert = builder.create();
		alert.show();
	}

	/**
	 * The dialog cannot be cancelled by back or an outside touch; only the close button dismisses
	 * it. TouchImageView shows the bitmap at full screen.
	 */
	public void show_dialog_image(Bitmap bitmap, String caption) {

		final Dialog nagDialog = new Dialog(Feedback_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nagDialog.setCancelable(false);
		nagDialog.setContentView(R.layout.activity_fullscreen_view);
		Button btnClose = (Button) nagDialog.findViewById(R.id.btnIvClose);
		TouchImageView ivPreview = (TouchImageView) nagDialog.findViewById(R.id.full_image);
		MyTextView img_txt = (MyTextView) nagDialog.findViewById(R.id.img_txt);
		ivPreview.setImageBitmap(bitmap);
		img_txt.setText(caption);
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				nagDialog.dismiss();
			}
		});
		nagDialog.show();

	}

	/**
	 * Validates the form, then uploads it or offers to save it locally
	 */
	public void validate() {
		// Checks run in order and the first failure shows its message and returns. When all pass,
		// the form is uploaded if a connection exists, otherwise a local save is offered. Any
		// exception is only printed.
		try {

			// Names in the lists carry leading spaces and the placeholder does not, so "Select"
			// matches only position 0. The state spinner is not checked here.
			if (district_name_spinner.getSelectedItem() == null || district_name_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
				cmnBehv.getAlertDialogSingleButton("Please select district ");
				return;
			}
			if (package_name_spinner.getSelectedItem() == null || package_name_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
				cmnBehv.getAlertDialogSingleButton("Please select package ");
				return;
			}

			if (road_name_spinner.getSelectedItem() == null || road_name_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
				cmnBehv.getAlertDialogSingleButton("Please select road ");
				return;
			}

			// Length counts untrimmed characters, spaces included. 24 characters is rejected, 25
			// and 250 pass, and 251 is rejected.
			if (feedback_edittext.getText().toString() == null || feedback_edittext.getText().toString().equalsIgnoreCase("")) {
				cmnBehv.getAlertDialogSingleButton("Please write feedback ");
				return;
			} else if (feedback_edittext.getText().toString().length() < 25) {
				cmnBehv.getAlertDialogSingleButton("Please write feedback above 25 charaters ");
				return;
			}
			else if (feedback_edittext.getText().toString().length() > 250) {
				cmnBehv.getAlertDialogSingleButton("Please write feedback below 250 charaters ");
				return;
			}
			// The coordinate checks come before the bitmap checks. With no photo taken the copies
			// are still 0/0, so the "delete and recapture" message appears rather than "click an
			// image".
			if (first_latitude ==0 && first_longitude==0 ) {
				cmnBehv.getAlertDialogSingleButton("Please delete first image and recapture it there is some issue ");
				return;
			}
			if (second_latitude ==0 && second_longitude==0 ) {
				cmnBehv.getAlertDialogSingleButton("Please delete second image and recapture it there is some issue ");
				return;
			}
			if (bitmap == null) {
				cmnBehv.getAlertDialogSingleButton("Please Click an Image for Upload.");
				return;
			}
			if (bitmap_one == null) {
				cmnBehv.getAlertDialogSingleButton("Please Click Second Image for Upload.");
				return;
			}
			// cmnBehv.checkConnection decides between the Volley upload and the offer to save
			// locally.
			if (cmnBehv.checkConnection()) {
				uploadFile1(this);
			} else {
				showAlertsavedraft("Internet connection is not available , Do you want to save data locally ?");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Validates the form and saves it as a draft in the local database
	 */
	public void validate_draftsave() {
		// Uses its own rules: a grading must be chosen; unless the grading is "1", the trimmed
		// remark needs at least 20 characters; the date field must hold a fix time; and both
		// photos must exist. The other values come from preferences and are stored through
		// insertAllDetail.
		try {
			if (satisfactory_radiogrp_value == null || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
				cmnBehv.getAlertDialogSingleButton("Please Select Overall Grading.");
			} else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && feedback_edittext.getText().toString().trim().length() == 0) {
				cmnBehv.getAlertDialogSingleButton("Please Enter Overall Remark.");
			} else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && feedback_edittext.getText().toString().trim().length() < 20) {
				cmnBehv.getAlertDialogSingleButton("Please Write Minimum 20 Character.");
			} else if (inspectiondate_edit_text.getText().toString().length() == 0) {
				cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
			} else if (bitmap == null) {
				cmnBehv.getAlertDialogSingleButton("Please Click an Image for Upload.");
			} else if (bitmap_one== null) {
				cmnBehv.getAlertDialogSingleButton("Please Click Second Image for Upload.");
			}  else {
				// The record is stored with the two photos as PNG bytes and the fixed trailing
				// values "Optional", "0" and two empty strings.
				dbHelper.insertAllDetail(prefs.getString("pre_post", ""), prefs.getString("package_no_value", ""), prefs.getString("RID", ""), prefs.getString("road_name_value", ""), inspectiondate_edit_text.getText().toString().trim(), prefs.getString("from_value", ""), prefs.getString("to_value", ""), prefs.getString("pot_hole_value", ""), prefs.getString("rain_cuts_value", ""), prefs.getString("jungle_clearance_value", ""), longitude+"", latitude+"", first_latitude+"", first_longitude+"",second_latitude+"",second_longitude+"", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value", ""), prefs.getString("cd_structure_value", ""), satisfactory_radiogrp_value, feedback_edittext.getText().toString().trim(), constraints_edittext.getText().toString().trim(), button_value, ChangeBitmap(bitmap), ChangeBitmap(bitmap_one), formatted_new, prefs.getString("district_name", ""), prefs.getString("district_id", ""), prefs.getString("road_id_value", ""), prefs.getString("road_length_value", ""), prefs.getString("state_name", ""), prefs.getString("state_id", ""),"Optional","0","","");
				showAlertsucces("Data saved in draft mode successfully.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created at most once by enableLoc and disconnected in onDestroy.
	 */
	private GoogleApiClient mGoogleApiClient;
	static final int REQUEST_CHECK_SETTINGS = 199;

	private void enableLoc() {

		// A non-null client skips the whole body, so later calls from tap handlers or onStart do
		// not check the settings again.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(Feedback_Activity.this).addApi(LocationServices.API)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

						// When the connection is suspended, the client reconnects, and GPS updates
						// are requested again if the tracker reports a location is available and
						// fine location is held.
						@Override
						public void onConnectionSuspended(int i) {
							mGoogleApiClient.connect();
							if (gps.canGetLocation()) {
								if (ActivityCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
									locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, Feedback_Activity.this);
								}
							}
						}

						@Override
						public void onConnected(Bundle bundle) {

						}
					}).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

						@Override
						public void onConnectionFailed(ConnectionResult connectionResult) {
							Log.d("Location error", "Location error " + connectionResult.getErrorCode());
						}
					}).build();
			mGoogleApiClient.connect();

			// High accuracy at a 1000 ms interval is the requirement that the settings check tests
			// the device against.
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(1 * 1000);
			locationRequest.setFastestInterval(1 * 1000);
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

			// setAlwaysShow(true) asks Play services to show the enable-location dialog even if
			// the user declined it before.
			builder.setAlwaysShow(true);

			// Only RESOLUTION_REQUIRED leads to action: the system dialog opens with request code
			// 199. SUCCESS and SETTINGS_CHANGE_UNAVAILABLE do nothing, and a failed dialog launch
			// is ignored.
			PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
			result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
				@Override
				public void onResult(LocationSettingsResult result) {
					final com.google.android.gms.common.api.Status status = result.getStatus();
					switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.SUCCESS:
							break;
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

							try {
								// Show the dialog by calling startResolutionForResult(),
								// and check the result in onActivityResult().
								status.startResolutionForResult(Feedback_Activity.this, REQUEST_CHECK_SETTINGS);
							} catch (IntentSender.SendIntentException e) {
								// Ignore the error.
							}
							break;
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
							break;
					}
				}
			});
		}
	}

	/**
	 * Set in onCreate. Tap handlers and connection callbacks use it to request GPS updates, and
	 * onDestroy uses it to remove them.
	 */
	LocationManager locManager;

	CheckPermission marshMallowPermission;

	/**
	 * PNG is lossless, so the quality 100 has no effect. A null bitmap throws, which is why
	 * callers check both photos first. The bytes go to the local DB and, Base64-encoded, into the
	 * upload.
	 */
	public byte[] ChangeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		return byteArray;
	}

	/**
	 * Every fix overwrites latitude, longitude and formatted_new, and the tap handlers copy these
	 * values at the moment of a tap.
	 */
	@Override
	public void onLocationChanged(Location location) {
		location.getLatitude();
		longitude = location.getLongitude();
		latitude = location.getLatitude();
		// location.getTime() is epoch milliseconds, shown in the device's time zone.
		// SimpleDateFormat.format never returns null, so the date field is rewritten on every fix.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date resultDate = new Date(location.getTime());
		formatted_new = sdf.format(resultDate);
		if(formatted_new!=null){
			inspectiondate_edit_text.setText(formatted_new);
		}
		// Only longitude is tested: zero shows #BE0000, anything else shows #037D50.
		if(longitude==0) {
			gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
		}
		else{
			gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
		}
	}

	/**
	 * These LocationListener callbacks are required by the interface and left empty, so provider
	 * status and on/off changes are not tracked.
	 */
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
	 * Resets the form to a fresh state. Moving the state spinner to 0 fires mState_spinnerlistner,
	 * which resets district and road. A failure at any step skips the steps after it.
	 */
	public void resetAll() {
		try {
			feedback_edittext.setText("");
			inspectiondate_edit_text.setText("");
			district_name_spinner.setSelection(0);
			state_name_spinner.setSelection(0);
			package_name_spinner.setSelection(0);
			road_name_spinner.setSelection(0);
			feedback_edittext.setText("");
			// Recycling releases the pixel memory. With the flags false, the next capture goes to
			// the first slot again. The coordinate copies and last fix are left as they were.
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			if (bitmap_one != null) {
				bitmap_one.recycle();
				bitmap_one = null;
			}
			two = false;
			preview_imageview2.setImageBitmap(bitmap_one);
			one = false;
			preview_imageview1.setImageBitmap(bitmap);

		} catch (Exception exe) {
			exe.getMessage();
		}
	}

	/**
	 * Shows a non-cancellable progress dialog, builds and encrypts the JSON body, and queues a
	 * Volley POST. The response is decrypted and routed to the success or logout dialog.
	 */
	public void uploadFile1(final Context context) {

		dialog1 = new ProgressDialog(context);
		dialog1.setTitle("Uploading ...");
		dialog1.setMessage(context.getResources().getString(R.string.please_wait));
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.setCancelable(false);
		dialog1.show();

		edu = new EncriptionDecriptionUtils();
		desEncrypter = new DesEncrypter();
		SHA256Utility sh = new SHA256Utility();

		try {
			RequestQueue queue = Volley.newRequestQueue(context);
			// Coordinates and ids are sent as strings. The images are PNG bytes in NO_WRAP Base64,
			// so the body holds no line breaks.
			JSONObject jsonBody = new JSONObject();
			jsonBody.put("user_id", prefs.getString("RID", ""));
			jsonBody.put("package_id", package_id);
			jsonBody.put("package_no", package_no);
			jsonBody.put("road_details_id", road_id);
			jsonBody.put("road_name", road_name);
			jsonBody.put("Inspection_Date", inspectiondate_edit_text.getText().toString().trim());
			 jsonBody.put("image_latitude", latitude+"");
			jsonBody.put("image_longitude", longitude+"");
			jsonBody.put("first_image_latitude", first_latitude+"");
			jsonBody.put("first_image_longitude", first_longitude+"");
			jsonBody.put("second_image_latitude", second_latitude+"");
			jsonBody.put("second_image_longitude", second_longitude+"");
			jsonBody.put("feedback", feedback_edittext.getText().toString());
			jsonBody.put("district_id", district_id);
			jsonBody.put("district_name", district_name);
			jsonBody.put("state_name", state_name);
			// state_id is the id from the first row of dbHelper.getStateList(), while state_name
			// is the spinner's selection.
			jsonBody.put("state_id", ((Stateid_and_name) dbHelper.getStateList().get(0)).getStateid());
			// The stored user id and password are encrypted with DesEncrypterForApp, using the key
			// held in the app's string resources.
			jsonBody.put("username", DesEncrypterForApp.encryptString(dbHelper.getuserid(), context.getResources().getString(R.string.key_des_for_app)));
			jsonBody.put("password", DesEncrypterForApp.encryptString(dbHelper.getUserPassword(), context.getResources().getString(R.string.key_des_for_app)));
			jsonBody.put("device_id",cmnBehv.getDeviceId());
			jsonBody.put("app_version", context.getResources().getString(R.string.app_version));
			jsonBody.put("prepost_image_start", Base64.encodeToString(ChangeBitmap(bitmap),Base64.NO_WRAP));
			jsonBody.put("prepost_image_end", Base64.encodeToString(ChangeBitmap(bitmap_one),Base64.NO_WRAP));
			jsonBody.toString();
			// The whole JSON text is encrypted into one string, which getBody sends as UTF-8.
			final String mRequestBody = edu.encriptionOfData(jsonBody.toString().trim());

			Log.d("mRequestBody", "" + mRequestBody);
			// The URL is the base-address resource joined with the feedback path resource.
			StringRequest stringRequest = new StringRequest(Request.Method.POST, context.getResources().getString(R.string.main_url_ip_saurabh) + context.getResources().getString(R.string.upload_feedback), new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.i("VOLLEYres", "" + response);
					Log.d("serverTest", "serverTest");
					Log.d("serverTest", "response=" + response);

					try {
						dialog1.dismiss();
						EncriptionDecriptionUtils edu = new EncriptionDecriptionUtils();
						// The response is decrypted before parsing. A status of true shows
						// showAlert; false goes to the logout dialog. "pwChanged" is turned into
						// the exact sentence that getAlertDialogSingleButtonToLogout matches to
						// wipe the session.
						JSONObject obj = new JSONObject(edu.decriptionOfData(response));
						if (obj.getBoolean("status")) {
							showAlert(obj.getString("msg"));
							Log.e(obj.getString("msg"), " testmsg1");
						} else {

							if(obj.getString("msg")!=null && obj.getString("msg").equalsIgnoreCase("pwChanged")){

								getAlertDialogSingleButtonToLogout("You have changed your password please login again");

							}
							else{
								getAlertDialogSingleButtonToLogout(obj.getString("msg"));
							}

						}
					} catch (Exception e) {

						Log.d("VOLLEY", "response data" + e.getMessage());
						cmnBehv.showToast("There is some issues in data.");
						dialog1.dismiss();
						return;
					}
				}
			}, new Response.ErrorListener() {
				// Network and HTTP errors close the progress dialog and show the error's text as a
				// toast. The form stays filled for another try.
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d("VOLLEY", String.valueOf(error));
					cmnBehv.showToast(String.valueOf(error));
					dialog1.dismiss();
				}
			}) {
				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}

				// Sends the encrypted string as UTF-8 bytes while declaring a JSON content type.
				// UTF-8 is a charset every Java runtime must support, so the encoding branch
				// returns null only in theory.
				@Override
				public byte[] getBody() throws AuthFailureError {
					byte[] body = new byte[0];
					try {
						body = mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
					} catch (UnsupportedEncodingException uee) {
						Log.d("VOLLEY", "UnsupportedEncodingException===" + uee);
						VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
						return null;
					}
					return body;
				}
			};

			// 600000 ms is 10 minutes. DefaultRetryPolicy with one retry and multiplier 1.0 allows
			// one more attempt, whose timeout becomes 600000 + 600000 × 1.0 = 1200000 ms.
			int socketTimeout = 600000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
			stringRequest.setRetryPolicy(policy);
			queue.add(stringRequest);

		} catch (Exception ex) {
			// Failures while building the request are only logged.
			Log.d("VOLLEY", "Outer===" + ex);
		}
	}


	/**
	 * Only the password-changed sentence triggers logout on OK. With any other message, OK just
	 * closes the dialog and the form stays as it was.
	 */
	public void getAlertDialogSingleButtonToLogout(final String msg){

		AlertDialog.Builder alert = new AlertDialog.Builder(Feedback_Activity.this);

		alert.setTitle("Information");

		alert.setMessage(msg);
		alert.setCancelable(false);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// On a password change, clear the session and go back to login
				if(msg!=null && msg.equalsIgnoreCase("You have changed your password please login again")){

					// Both preference stores are cleared and every DB record deleted before login
					// opens, so no session data stays on the device.
					prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
					prefs.edit().clear().commit();
					cmnBehv.getSharedPref().edit().clear().commit();
					dbHelper.deleteAllRecords();
					startActivity(new Intent(Feedback_Activity.this, LoginActivity.class));
					finish();
				}

			}
		});

		alert.setIcon(R.drawable.information);

		alert.show();

	}

	/**
	 * Reloads districts for the given state into fresh lists, with a "Select"/"00" placeholder.
	 * Setting a new adapter moves the spinner to position 0, which fires mDistrict_spinnerlistner
	 * with the placeholder.
	 */
	public void selectDistrict(String state_id1) {
		district_id_array.clear();
		district_name_array.clear();
		List<Districtcode_and_name> district_namelist = dbHelper
				.getDistrictListfromDB(state_id1);
		Log.d("Result: ", "inside Selectdistrict");
		for (Districtcode_and_name cn : district_namelist) {
			String log = "DistrictName:" + cn.getdistrictName() + " DistrictCode: "
					+ cn.getdistrictCode();
			// Writing Districts to log
			Log.d("Result: ", log);
			// Two leading spaces are added for display. That padded name is what district_name
			// later holds and uploads.
			district_name_array.add("  " + cn.getdistrictName());
			district_id_array.add(cn.getdistrictCode());
		}
		district_id_array.add(0, "00");
		district_name_array.add(0, "Select");
		Log.d("district_name_array", district_name_array + "");
		Log.d("district_id_array", district_id_array + "");
		// Creating adapter for spinner

		ArrayAdapter<String> district_name_dataAdapter = new ArrayAdapter<String>(
				Feedback_Activity.this, R.layout.spinner_row, district_name_array);
		// Drop down layout style - list view with radio button
		district_name_dataAdapter.setDropDownViewResource(R.layout.spinner_row);
		district_name_spinner.setAdapter(district_name_dataAdapter); // attaching data adapter
		// to spinner
		district_name_spinner.setOnItemSelectedListener(mDistrict_spinnerlistner); // set
		// listener
	}

	/**
	 * The position indexes state_id_array and state_name_array together.
	 */
	AdapterView.OnItemSelectedListener mState_spinnerlistner = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				state_id = state_id_array.get(position);
				state_name = state_name_array.get(position);

				// The placeholder only moves district and road back to 0 and does not reload the
				// lists. A real state clears and reloads the districts.
				if (state_id.equalsIgnoreCase("00")) {
					district_name_spinner.setSelection(0);
					road_name_spinner.setSelection(0);
				} else {
					district_name_array.clear();
					selectDistrict(state_id);
				}
				Log.d("state_id", state_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * The position indexes the district lists together. The placeholder "00" resets package and
	 * road; a real district reloads packages.
	 */
	AdapterView.OnItemSelectedListener mDistrict_spinnerlistner = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				district_id = district_id_array.get(position);
				district_name = district_name_array.get(position);

				if (district_id.equalsIgnoreCase("00")) {
					package_name_spinner.setSelection(0);
					road_name_spinner.setSelection(0);
				} else {
					selectPackage(district_id);
				}
				Log.d("district_id", district_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Loads roads by block. A real block checks location availability and rebuilds the road lists
	 * from setRoadList. The placeholder resets the road lists to a single "Select" entry.
	 */
	AdapterView.OnItemSelectedListener mBlock_spinnerlistner = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				block_name = block_name_array.get(position);
				block_id = block_id_array.get(position);
				if (!block_name.equalsIgnoreCase("Select")) {
					gps = new GPSTracker(Feedback_Activity.this);
					if (!gps.canGetLocation()) {
						enableLoc();
					}
					road_id_array.clear();
					road_name_array.clear();
					road_length_array.clear();
					setRoadList();
				}

				else {
					// The road lists are rebuilt in place with only the placeholder entry, with
					// length "0" and id "00".
					road_id_array.clear();
					road_name_array.clear();
					road_length_array.clear();
					road_length_array.add(0, "0");
					road_id_array.add(0, "00");
					road_name_array.add(0, "Select");
					road_name_spinner.setSelection(0);

				}
				Log.d("block_name ", block_name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Fills the block lists for a district, with a "Select"/"0" placeholder at position 0, and
	 * binds mBlock_spinnerlistner. Only block_name_array is cleared first.
	 */
	public void selectBlock(String district_id) {
		block_name_array.clear();
		List<BlockList> blockList = dbHelper.getBlockfromDB(district_id);
		Log.e(blockList.size() + " -size", " packlistSize");
		for (BlockList pk : blockList) {
			Log.d("Result: ", "blockList :" + pk.getBlockName());
			block_name_array.add(pk.getBlockName());
			block_id_array.add(pk.getBlockId() + "");
		}
		block_name_array.add(0, "Select");
		block_id_array.add(0, "0");
		Log.d("BlockNamelist", block_name_array + "");
		// Creating adapter for spinner
		ArrayAdapter<String> block_name_dataAdapter = new ArrayAdapter<String>(
				Feedback_Activity.this, R.layout.spinner_row, block_name_array);
		// Drop down layout style - list view with radio button
		block_name_dataAdapter.setDropDownViewResource(R.layout.spinner_row);
		block_name_spinner.setAdapter(block_name_dataAdapter); // attaching data
		// adapter to
		// spinner
		block_name_spinner.setOnItemSelectedListener(mBlock_spinnerlistner); // set
		// listener
	}

	/**
	 * Clears and refills the package lists for the district, with a "Select"/"0" placeholder. Ids
	 * are stored as strings, and mPackage_spinnerlistner is attached.
	 */
	public void selectPackage(String district_id) {

		package_name_array.clear();
		package_id_array.clear();
		List<PackageListForFeedback> packageList = dbHelper.getPackageListfromDB(district_id);
		Log.e(packageList.size() + " -size", " packlistSize");
		for (PackageListForFeedback pk : packageList) {
			Log.d("Result: ", "packList :" + pk.getPackage_no());
			package_name_array.add(pk.getPackage_no());
			package_id_array.add(pk.getPackage_id() + "");
		}
		package_name_array.add(0, "Select");
		package_id_array.add(0, "0");
		Log.d("BlockNamelist", package_name_array + "");
		// Creating adapter for spinner
		ArrayAdapter<String> package_name_dataAdapter = new ArrayAdapter<String>(
				Feedback_Activity.this, R.layout.spinner_row, package_name_array);
		// Drop down layout style - list view with radio button
		package_name_dataAdapter.setDropDownViewResource(R.layout.spinner_row);
		package_name_spinner.setAdapter(package_name_dataAdapter); // attaching data
		// adapter to
		// spinner
		package_name_spinner.setOnItemSelectedListener(mPackage_spinnerlistner); // set
		// listener
	}

	/**
	 * Here the placeholder is recognised by its name "Select" rather than by its id.
	 */
	AdapterView.OnItemSelectedListener mPackage_spinnerlistner = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				package_no = package_name_array.get(position);
				package_id = package_id_array.get(position);
				// A real package clears all three road lists first, because setRoadListByPackage
				// only appends to them.
				if (!package_no.equalsIgnoreCase("Select")) {
					gps = new GPSTracker(Feedback_Activity.this);
					if (!gps.canGetLocation()) {
						enableLoc();
					}
					road_id_array.clear();
					road_name_array.clear();
					road_length_array.clear();
					setRoadListByPackage();
				}

				else {
					road_id_array.clear();
					road_name_array.clear();
					road_length_array.clear();
					road_length_array.add(0, "0");
					road_id_array.add(0, "00");
					road_name_array.add(0, "Select");
					road_name_spinner.setSelection(0);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Rebuilds road lists for the current block_id, with a "Select"/"00" placeholder and length
	 * "00". road_length_array is cleared by the callers, not here.
	 */
	public void setRoadList() {
		road_id_array.clear();
		road_name_array.clear();
		List<RoadListForFeedback> roadList = dbHelper.getroadListfromDBforFeedback(block_id);
		for (RoadListForFeedback cn : roadList) {
			// Road names get one leading space for display, and road_name keeps it when selected.
			road_length_array.add(cn.getRoadLength());
			road_id_array.add(cn.getRoadId());
			road_name_array.add((" " + cn.getRoadName()));
		}
		road_length_array.add(0, "00");
		road_id_array.add(0, "00");
		road_name_array.add(0, "Select");
		// Creating adapter for spinner
		ArrayAdapter<String> road_name_dataAdapter = new ArrayAdapter<String>(
				Feedback_Activity.this, R.layout.spinner_row, road_name_array);
		// Drop down layout style - list view with radio button
		road_name_dataAdapter.setDropDownViewResource(R.layout.spinner_row);
		road_name_spinner.setAdapter(road_name_dataAdapter); // attaching data adapter
		// to spinner
		road_name_spinner.setOnItemSelectedListener(mRoad_spinnerlistner); // set
		// listener
	}

	/**
	 * Pins the capture intent to a fixed camera package and launches with request code 1 only when
	 * that package resolves it. onActivityResult does not handle code 1.
	 */
	private void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.setPackage("com.android.camera");
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takePictureIntent, 1);

		}
	}

	/**
	 * Stores the road id and its space-padded name at the selected position. Picking "Select"
	 * leaves road_id at "00", and validate rejects that through the spinner's "Select" text.
	 */
	AdapterView.OnItemSelectedListener mRoad_spinnerlistner = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			try {
				road_id = road_id_array.get(position);
				road_name = road_name_array.get(position);

				if (!road_id.equalsIgnoreCase("00")) {
					Log.d("road_id", road_id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Appends the roads of package_no to the lists, with a placeholder at index 0. Its caller must
	 * clear the lists first, or a second call adds duplicates and a second "Select".
	 */
	public void setRoadListByPackage() {
		List<RoadListForFeedback> roadList = dbHelper.getroadListfromDBforFeedbackByPackage(package_no);
		for (RoadListForFeedback cn : roadList) {
			road_length_array.add(cn.getRoadLength());
			road_id_array.add(cn.getRoadId());
			road_name_array.add((" " + cn.getRoadName()));
		}
		road_length_array.add(0, "00");
		road_id_array.add(0, "00");
		road_name_array.add(0, "Select");
		// Creating adapter for spinner
		ArrayAdapter<String> road_name_dataAdapter = new ArrayAdapter<String>(
				Feedback_Activity.this, R.layout.spinner_row, road_name_array);
		// Drop down layout style - list view with radio button
		road_name_dataAdapter.setDropDownViewResource(R.layout.spinner_row);
		road_name_spinner.setAdapter(road_name_dataAdapter); // attaching data adapter
		// to spinner
		road_name_spinner.setOnItemSelectedListener(mRoad_spinnerlistner); // set
		// listener
	}

	/**
	 * Connected or still connecting counts as online; no active network gives false.
	 */
	public boolean checkOnlineState() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Yes runs resetAll; No closes the dialog with nothing changed.
	 */
	private void confirmDialogforReset(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Feedback_Activity.this);
		builder.setTitle("Confirmation box !");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				resetAll();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Yes commits DashboardNew into frame_container and finishes, so unsaved form data is dropped.
	 */
	private void confirmDialogforBackButton(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Feedback_Activity.this);
		builder.setTitle("Confirmation box !");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DashboardNew dn = new DashboardNew();
				android.app.FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.frame_container, dn).commit();
				finish();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Keeps the first occurrence of each value, in order, using equals; for example [a, b, a, c]
	 * gives [a, b, c]. Each contains call scans the result, so cost grows with the square of the
	 * size.
	 */
	public static <T> ArrayList<T> removeDuplicates(ArrayList<T> arrayList)
	{
		ArrayList<T> finalArrayList = new ArrayList<T>();
		for (T value : arrayList)
		{
			// If this value is not present in ArrayList then add it
			if (!finalArrayList.contains(value))
				finalArrayList.add(value);
		}

		return finalArrayList;
	}
	/**
	 * Uploading the file to server
	 */
	private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
		/**
		 * A multipart upload on AsyncTask. The dialog opens on the UI thread before the work.
		 * uploadFile runs on a worker thread, and onPostExecute decrypts the reply and shows the
		 * server message.
		 */
		private final Dialog dialog = new Dialog(Feedback_Activity.this);

		@Override
		protected void onPreExecute() {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle("Uploading ...");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		/**
		 * Runs off the UI thread and hands the response string, or an error text, to
		 * onPostExecute.
		 */
		@Override
		protected String doInBackground(Void... params) {

			return uploadFile();
		}

		/**
		 * Posts the form as multipart parts, using preference values for most fields. A 200 reply
		 * returns the body; any other status or I/O error returns a descriptive string.
		 */
		@SuppressWarnings("deprecation")
		private String uploadFile() {
			String responseString = null;

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(context.getResources()
					.getString(R.string.main_url_ip_saurabh).toString().concat(context.getResources()
							.getString(R.string.routine_upload).toString()));

			try {
				MultipartEntity entity = new MultipartEntity();

				String type = prefs.getString("pre_post", "");


				// The text fields come from the preferences file. Only the date, grading, remark,
				// constraints and coordinates come from this screen's state.
				entity.addPart("Inspection_type", new StringBody(prefs.getString("pre_post", "")));
				entity.addPart("user_id",
						new StringBody(prefs.getString("RID", "")));
				entity.addPart("Package_Number",
						new StringBody(prefs.getString("package_no_value", "")));
				entity.addPart("Road_Name",
						new StringBody(prefs.getString("road_id_value", "")));
				entity.addPart(
						"Inspection_Date",
						new StringBody(inspectiondate_edit_text.getText()
								.toString().trim()));
				// from_value and to_value must be numeric strings and are divided by 1000; for
				// example "2500" is sent as "2.5". An empty value makes Double.parseDouble throw
				// NumberFormatException.
				entity.addPart("From", new StringBody((Double.parseDouble(prefs
						.getString("from_value", "")) / 1000) + ""));
				entity.addPart("To", new StringBody((Double.parseDouble(prefs
						.getString("to_value", "")) / 1000) + ""));
				entity.addPart("Pot_Holes",
						new StringBody(prefs.getString("pot_hole_value", "")));
				entity.addPart("Rain_cuts",
						new StringBody(prefs.getString("rain_cuts_value", "")));
				entity.addPart("Side_Slope", new StringBody(prefs.getString(
						"jungle_clearance_value", "")));
				entity.addPart("CC_Pavement", new StringBody(prefs.getString(

						"cc_payment_value", "")));
				entity.addPart("CD_Structure", new StringBody(prefs.getString(
						"cd_structure_value", "")));
				entity.addPart("Overall_Grading", new StringBody(
						satisfactory_radiogrp_value));
				entity.addPart("Overal_Remark",
						new StringBody(feedback_edittext.getText().toString()
								.trim()));
				entity.addPart("Contraints",
						new StringBody(constraints_edittext.getText()
								.toString().trim()));
				entity.addPart("image_latitude", new StringBody(latitude+""));
				entity.addPart("image_longitude", new StringBody(longitude+""));
				entity.addPart("first_image_latitude", new StringBody(first_latitude+""));
				entity.addPart("first_image_longitude", new StringBody(first_longitude+""));
				entity.addPart("first_image_latitude", new StringBody(second_latitude+""));
				entity.addPart("first_image_longitude", new StringBody(second_longitude+""));
				entity.addPart("final_draft", new StringBody(button_value + ""));
				entity.addPart("district",
						new StringBody(prefs.getString("district_id", "")));

				// Both image parts carry ChangeBitmap's bytes, with part filenames "file" and
				// "filenames".
				entity.addPart("prepost_image_start", new ByteArrayBody(
						ChangeBitmap(bitmap), "image/jpeg", "file"));

				entity.addPart("prepost_image_end", new ByteArrayBody(
						ChangeBitmap(bitmap_one), "image/jpeg", "filenames"));

				// totalSize records the entity's content length before sending.
				totalSize = entity.getContentLength();
				httppost.setEntity(entity);

				Log.d("fileeee", entity.toString()+"");

				// Making server call
				HttpResponse response = httpclient.execute(httppost);

				HttpEntity r_entity = response.getEntity();
				entity.toString();

				// A non-200 status becomes a readable error string instead of the body, so
				// onPostExecute gets text it cannot decrypt.
				int statusCode = response.getStatusLine().getStatusCode();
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
			} finally {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			return responseString;

		}

		/**
		 * The result is decrypted and parsed. A true status shows showAlert, and a false one shows
		 * the server message. Text that cannot be decrypted or parsed lands in the empty catch,
		 * and no dialog is shown.
		 */
		@Override
		protected void onPostExecute(String result) {
			Log.d(TAG, "Response from server: " + result);

			// showing the server response in an alert dialog

			if (dialog.isShowing())
				dialog.dismiss();
			try {
				EncriptionDecriptionUtils edu = new EncriptionDecriptionUtils();
				JSONObject obj = new JSONObject(edu.decriptionOfData(result));
				if (obj.getBoolean("status")) {
					showAlert(obj.getString("msg"));
				} else {
					cmnBehv.getAlertDialogSingleButton(obj.getString("msg"));
				}
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}
}
