/*
 * Runs a feedback inspection form: state, district, package and road spinners filled from
 * AppDatabaseHelper, two camera photos stamped with road and time text, and a feedback text field.
 * On save the data goes out as one encoded JSON POST, or is stored as a local row when offline.
 * The listeners, capture methods and submit paths share the selection fields, coordinate fields,
 * both bitmaps and their taken flags. A photo can be stamped only after a location fix exists, and
 * the second photo is refused until the first is held. Changing any selection drops both photos
 * and the feedback text.
 */
package com.selnevio.emargapp.pre;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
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
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.CryptoUtil;
import unnamed.Base64Cipher;
import unnamed.DistrictItem;
import androidx.core.content.ContextCompat;
import unnamed.PackageEntry;
import unnamed.BitmapUtil;
import unnamed.DialogStyler;
import unnamed.DialogHelper;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.FeedbackRoadEntry;
import unnamed.GpsPermissionHelper;
import unnamed.AppDatabaseHelper;
import unnamed.BlockEntry;
import unnamed.AppDatabaseHelper2;
import unnamed.ImageResult;
import unnamed.ConnectivityChecker;
import unnamed.CapturedImageDecoder;
import androidx.core.app.ActivityCompat;
import unnamed.AppUtils;
import unnamed.AppSessionStore;
import unnamed.StateItem;

import utills.common.MyButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

public class Feedback_Activity extends AppCompatActivity {
       static final int REQUEST_PHOTO_FILE=1,REQUEST_MISC=199;
	private AppUtils alerts;
	private MyTextView firstCaptionView, secondCaptionView;
	private MyTextView firstClearView, secondClearView;
	private ImageView firstCameraView, secondCameraView;

	public static final int REQUEST_CAMERA = 1;
	/**
	 * Latest fix written by fetchCurrentLocation's success listener. It stays 0.0 until a non-null
	 * fix arrives, and the capture paths treat 0 as no signal.
	 */
	private double imageLongitude, imageLatitude;
	/**
	 * Copied from the image coordinates when the first capture starts, so later fixes do not
	 * change the position recorded for the first photo. validateForm rejects 0,0.
	 */
	private double firstLongitude, firstLatitude;
	/**
	 * Copied when the second camera button is tapped. The click handler refuses the capture if
	 * either value is 0.
	 */
	private double secondLongitude, secondLatitude;
	private String pendingAction;

	private ImageView firstPreviewView;
	private ImageView secondPreviewView;
	private final String placeholder = "";

	private MyButton saveButton;
	private FusedLocationProviderClient locationClient;
	private GoogleApiClient googleApiClient;
	private AlertDialog alertDialog = null;
	private EditText inspectionDateEditText, feedbackEditText;
	private AppDatabaseHelper database;
	/**
	 * Each names list and its ids list are parallel: a spinner position indexes both. Index 0
	 * holds the Select sentinel, inserted after the database rows, so database row i sits at
	 * position i+1.
	 */
	ArrayList<String> groupNames = new ArrayList<String>();
	ArrayList<String> packageNames = new ArrayList<String>();
	ArrayList<String> packageIds = new ArrayList<String>();
	ArrayList<String> groupIds = new ArrayList<String>();
	ArrayList<String> roadIds = new ArrayList<String>();
	ArrayList<String> roadNames = new ArrayList<String>();
	ArrayList<String> roadCodes = new ArrayList<String>();
	ArrayList<String> districtIds = new ArrayList<String>();
	ArrayList<String> districtNames = new ArrayList<String>();
	ArrayList<String> stateIds = new ArrayList<String>();
	ArrayList<String> stateNames = new ArrayList<String>();
	ArrayList<String> uniqueStateNames = new ArrayList<String>();
	ArrayList<String> uniqueStateIds = new ArrayList<String>();

	private Spinner stateSpinner, districtSpinner, packageSpinner, groupSpinner,roadSpinner;

	private SharedPreferences prefs;
	private ProgressDialog progressDialog;


	private AppSessionStore sessionManager;

	private String districtId;
	private String districtName;
	private String packageId,packageNo,roadDetailsId,roadName;
    /**
     * Directory chosen by createFirstTempFile. handleFirstCaptureResult rebuilds the first image
     * Uri inside it.
     */
    private File firstImageDir;

	LocationManager locationManager;

	/**
	 * firstImageTaken chooses which slot processCapturedImage fills and which Uri the
	 * instance-state methods save. Each flag turns true only after a photo passes the size checks
	 * and has been stamped.
	 */
	private boolean firstImageTaken = false, secondImageTaken = false;
	private static final int REQUEST_CAPTURE_IMAGE = 100;
	private static final int REQUEST_PHOTO_ALT = 1888;
	/**
	 * On API 33 and above these start as FileProvider content Uris, and the handle*CaptureResult
	 * methods replace them with file Uris. Below 33 they are file Uris from createImageUri.
	 */
	private Uri firstImageUri, secondImageUri;


	private String stateId, groupId, stateName, groupName;
	long pendingTimestamp = 0;

	/**
	 * Stamped, mutable copies of the two photos. Non-null means the slot holds an accepted photo;
	 * validateForm and the camera buttons test these rather than the taken flags.
	 */
	private Bitmap firstBitmap = null, secondBitmap = null;
	int rotation,rotation2;


	/**
	 * The system back action uses the same confirmation as the on-screen back control, so one tap
	 * cannot discard the photos and text.
	 */
	@Override
	public void onBackPressed() {
		showBackConfirmation("Are you sure to go back ?");
	}

	/**
	 * Yes opens NavMainActivity and finishes this screen. No only closes the dialog and leaves
	 * every field as it was.
	 */
	private void showBackConfirmation(String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Confirmation box !");

		// Setting Dialog Message
		alertDialog.setMessage(msg);

		// Not cancelable, so a tap outside or the back key cannot close it; the user must choose a
		// button.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Feedback_Activity.this, NavMainActivity.class));
						finish();
					}
				});
		// on pressing cancel button
		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		//Showing Alert Message
		AlertDialog alert = alertDialog.create();
		alert.show();
		// getButton returns the buttons only once the dialog is shown, which is why the colors are
		// set after show().
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));

	}

	/**
	 * One key, "file_uri", carries whichever capture Uri is in progress. The slot is chosen by
	 * firstImageTaken, the same way onSaveInstanceState chose it.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(!firstImageTaken){
			this.firstImageUri = savedInstanceState.getParcelable("file_uri");
		}else{
			this.secondImageUri = savedInstanceState.getParcelable("file_uri");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(!firstImageTaken){
			outState.putParcelable("file_uri", firstImageUri);
		}else{
			outState.putParcelable("file_uri", secondImageUri);
		}
	}

	/**
	 * Supplies the label and timestamp for the second caption on the 257–1024 KB path. The group
	 * listener replaces it with a fresh instance.
	 */
	ConnectivityChecker gpsFormatter;

	/**
	 * Checks and requests permissions for the pre-API-33 camera path and for location in onCreate.
	 */
	GpsPermissionHelper permissionHelper;

	/**
	 * Requests the permission with code 1 only when it is missing, then returns at once. The
	 * user's answer arrives later, so callers carry on without it.
	 */
	public void requestStoragePermission(){
		if (ContextCompat.checkSelfPermission(Feedback_Activity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {


			ActivityCompat.requestPermissions(Feedback_Activity.this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1);
		}
	}

	/** Create a File for saving an image */
	private static File createPictureFile(int type) {

		// Files go in a folder named by AppUtils.logTag under the shared Pictures directory. If
		// the folder is missing and mkdirs fails, this returns null and createImageUri shows its
		// technical-issue toast.
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				AppUtils.logTag);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
		File mediaFile;
		// Only type 1 yields a file, named IMG_ plus a yyyyMMdd_HHmmss stamp plus .jpg. Any other
		// type returns null. Two calls within the same second produce the same name.
		if (type == 1) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_"+ timeStamp + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}

	/**
	 * Creating file uri to store image
	 */
	public Uri createImageUri(int type){
		// The permission request is asynchronous, and the Uri is built at once whether or not it
		// is granted. A null from createPictureFile shows a toast and returns null.
		requestStoragePermission();
		File imageFile = createPictureFile(1);
		if (imageFile == null) {
			Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
			return null;
		}
		return Uri.fromFile(imageFile);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Runs asynchronously: the success listener later writes imageLatitude, imageLongitude,
	 * dateTimeText, the inspection date field and the GPS indicator color. Code that reads the
	 * coordinates right after calling this sees the values from an earlier fix. With neither
	 * location permission granted, it only shows the location dialog.
	 */
	@SuppressLint("MissingPermission")
	public void fetchCurrentLocation(Context context, Activity activity) {
		// Check for location permissions
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Permissions not granted
			showGpsDisabledDialog();
		} else {
			locationClient = LocationServices.getFusedLocationProviderClient(context);
			// getCurrentLocation needs a cancellation token. This one is never cancelled, so the
			// request runs until the provider answers.
			CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();

			// PRIORITY_HIGH_ACCURACY asks for a fresh, precise fix rather than a coarse estimate.
			Task<Location> locationTask = locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken());
			// Passing the activity ties the listener to its lifecycle, so a result that arrives
			// after the activity stops is not delivered.
			locationTask.addOnSuccessListener(activity, new OnSuccessListener<Location>() {
				@Override
				public void onSuccess(Location location) {
					// A null location changes nothing. dateTimeText keeps its old value (null on a
					// first attempt), and processCapturedImage then refuses with the poor-GPS
					// message.
					if (location != null) {
						// Update variables based on the provided location
						imageLongitude = location.getLongitude();
						imageLatitude = location.getLatitude();

						// The time comes from the fix, not the device clock. The dd-MM-yyyy
						// HH:mm:ss text is stamped on the photos and sent as Inspection_Date.
						DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
						Date date = new Date(location.getTime());
						dateTimeText = dateFormat.format(date);
						inspectionDateEditText.setText(dateTimeText);

						// Only a longitude of exactly 0.0 turns the indicator red (#BE0000); any
						// other value turns it green (#037D50).
						if (imageLongitude == 0.0){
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
	 * Checks the GPS provider alone, so a device with only network location turned on counts as
	 * disabled and gets the settings prompt.
	 */
	private boolean isLocationEnabled() {
		return ((LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}


	private void launchDefaultCamera() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.setPackage("com.android.camera");
		if (i.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(i, REQUEST_CAMERA);
		}
	}

	public void loadGroups(String stateId) {
		groupNames.clear();
		List<BlockEntry> blockList = database.getBlocks(stateId);
		for (int i = 0; i < blockList.size(); i++) {
			BlockEntry spnrModel = blockList.get(i);
			spnrModel.getName();
			groupNames.add(spnrModel.getName());
			groupIds.add(spnrModel.getId()+"");
		}
		// The sentinel goes in after the loop, shifting database rows to positions 1..n so name
		// and id positions stay aligned.
		groupNames.add(0, "Select");
		groupIds.add(0, "0");
		ArrayAdapter<String> stateSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, groupNames);
		stateSpinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
		groupSpinner.setAdapter(stateSpinnerAdapter);
		groupSpinner.setOnItemSelectedListener(groupSelectListener);
	}
	/**
	 * Rebuilds the district lists for a state id and attaches districtSelectListener, which reads
	 * districtIds and districtNames by spinner position.
	 */
	public void loadCategories(String stateId) {
		districtIds.clear();
		districtNames.clear();
		List<DistrictItem> categoryList = database.getDistricts(stateId);
		for (int i = 0; i < categoryList.size(); i++) {
			DistrictItem spnrModel = categoryList.get(i);
			spnrModel.getName();
			spnrModel.getId();
			// Each name gets two leading spaces. districtName carries them into the upload and the
			// local row, and no real entry can equal the "Select" sentinel.
			districtNames.add("  " + spnrModel.getName());
			districtIds.add(spnrModel.getId());
		}
		// districtSelectListener tests this "00" sentinel to decide whether to load packages.
		districtIds.add(0, "00");
		districtNames.add(0, "Select");
		ArrayAdapter<String> districtSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, districtNames);
		districtSpinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
		districtSpinner.setAdapter(districtSpinnerAdapter);
		districtSpinner.setOnItemSelectedListener(districtSelectListener);
	}

	/**
	 * districtSelectListener calls this with the chosen district id. The spinner shows package
	 * names, and packageSelectListener stores the chosen name as packageNo.
	 */
	public void loadPackages(String stateId) {
		packageNames.clear();
		packageIds.clear();
		List<PackageEntry> catogeryList = database.getPackagesForFeedback(stateId);
		for (int i = 0; i < catogeryList.size(); i++) {
			PackageEntry spnrModel = catogeryList.get(i);
			spnrModel.getName();
			packageNames.add(spnrModel.getName());
			packageIds.add(spnrModel.getId()+"");
		}
		// packageSelectListener compares the chosen name with "Select" to tell the sentinel from a
		// real package.
		packageNames.add(0, "Select");
		packageIds.add(0, "0");
		ArrayAdapter<String> packageSpinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, packageNames);
		packageSpinnerAdapter.setDropDownViewResource(R.layout.spinner_row);
		packageSpinner.setAdapter(packageSpinnerAdapter);
		packageSpinner.setOnItemSelectedListener(packageSelectListener);
	}


	/**
	 * Appends the roads for packageNo to the three road lists without clearing them.
	 * packageSelectListener clears all three first, so the lists end up holding only this
	 * package's roads plus the sentinel.
	 */
	public void loadRoadsForPackage() {
		List<FeedbackRoadEntry> catogeryList = database.getRoadsByPackage(packageNo);
		for (int i = 0; i < catogeryList.size(); i++) {
			FeedbackRoadEntry spnrModel = catogeryList.get(i);
			roadCodes.add(spnrModel.getRoadLength());
			roadIds.add(spnrModel.getRoadId());
			// Each name gets one leading space, so roadName, the stamped road line and the upload
			// all carry it.
			roadNames.add(" " + spnrModel.getRoadName());
		}
		roadCodes.add(0, "00");
		roadIds.add(0, "00");
		roadNames.add(0, "Select");
		ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, roadNames);
		roadAdapter.setDropDownViewResource(R.layout.spinner_row);
		roadSpinner.setAdapter(roadAdapter);
		roadSpinner.setOnItemSelectedListener(roadSelectListener);
	}

	/**
	 * Clears ids and names itself; groupSelectListener clears roadCodes before calling this.
	 */
	public void loadRoadsForGroup() {
		roadIds.clear();
		roadNames.clear();
		List<FeedbackRoadEntry> catogeryList = database.getRoadsByPackageBlock(groupId);
		for (int i = 0; i < catogeryList.size(); i++) {
			FeedbackRoadEntry spnrModel = catogeryList.get(i);
			roadCodes.add(spnrModel.getRoadLength());
			roadIds.add(spnrModel.getRoadId());
			roadNames.add(" " + spnrModel.getRoadName());
		}
		roadCodes.add(0, "00");
		roadIds.add(0, "00");
		roadNames.add(0, "Select");
		ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, roadNames);
		roadAdapter.setDropDownViewResource(R.layout.spinner_row);
		roadSpinner.setAdapter(roadAdapter);
		roadSpinner.setOnItemSelectedListener(roadSelectListener);
	}



	/**
	 * Empties the text fields, returns the spinners to their Select rows, recycles and drops both
	 * photos and reopens both slots. Any exception is swallowed, which can leave the form only
	 * partly reset.
	 */
	public void resetForm() {
		try {
			feedbackEditText.setText("");
			inspectionDateEditText.setText("");
			districtSpinner.setSelection(0);
			// These selection changes raise the spinner listeners, which also clear the photos and
			// the feedback text.
			stateSpinner.setSelection(0);
			packageSpinner.setSelection(0);
			roadSpinner.setSelection(0);
			feedbackEditText.setText("");
			// recycle frees the pixel memory. The previews are cleared later in this same
			// UI-thread call, so no frame draws a recycled bitmap.
			if (firstBitmap != null) {
				firstBitmap.recycle();
				firstBitmap = null;
			}
			if (secondBitmap != null) {
				secondBitmap.recycle();
				secondBitmap = null;
			}
			secondImageTaken = false;
			secondPreviewView.setImageBitmap(secondBitmap);
			firstImageTaken = false;
			firstPreviewView.setImageBitmap(firstBitmap);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Shows the bitmap in a full-screen translucent dialog with the caption as its label. The
	 * dialog is not cancelable, so only the close button dismisses it.
	 */
	public void showFullscreenImage(Bitmap bitmap, String tagName) {
		Dialog settingsDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		settingsDialog.setCancelable(false);
		settingsDialog.setContentView(R.layout.activity_fullscreen_view);
		Button closeImageButton = (Button) settingsDialog.findViewById(R.id.btnIvClose);
		TouchImageView touchImageView = (TouchImageView) settingsDialog.findViewById(R.id.full_image);
		MyTextView img_txt = (MyTextView) settingsDialog.findViewById(R.id.img_txt);
		touchImageView.setImageBitmap(bitmap);
		img_txt.setText(tagName);
		closeImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				settingsDialog.dismiss();
			}
		});
		settingsDialog.show();
	}

	/**
	 * Builds the JSON payload: current selection, coordinates, feedback text, encrypted
	 * credentials and both photos as base64 PNG. It encodes the whole JSON with
	 * Base64Cipher.encode and posts it with Volley. The save button stays disabled until a
	 * response, an error or a build failure re-enables it.
	 */
	public void submitInspection(final Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Uploading ...");
		DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		try {
			// A new queue is made for each submission, and both callbacks stop it once the single
			// request finishes.
			final RequestQueue requestQueue = Volley.newRequestQueue(context);
			JSONObject jsonObject = new JSONObject();
			// The stored RID preference goes through Base64Cipher.decode before it is sent as
			// user_id.
			jsonObject.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
			jsonObject.put("package_id", packageId);
			jsonObject.put("package_no", packageNo);
			jsonObject.put("road_details_id", roadDetailsId);
			jsonObject.put("road_name", roadName);
			// Read from the read-only field that fetchCurrentLocation fills with the fix time.
			jsonObject.put("Inspection_Date", inspectionDateEditText.getText().toString().trim());
			// String concatenation gives Double.toString text, for example "0.0" when no fix
			// arrived or "12.97" for a real reading.
			jsonObject.put("image_latitude", imageLatitude+"");
			jsonObject.put("image_longitude", imageLongitude+"");
			jsonObject.put("first_image_latitude", firstLatitude+"");
			jsonObject.put("first_image_longitude", firstLongitude+"");
			jsonObject.put("second_image_latitude", secondLatitude+"");
			jsonObject.put("second_image_longitude", secondLongitude+"");
			jsonObject.put("feedback",feedbackEditText.getText().toString());
			jsonObject.put("district_id",districtId);
			jsonObject.put("district_name",districtName);
			jsonObject.put("state_name",stateName);
			jsonObject.put("state_id",stateId);
			String key = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
			String username = database.getUserName();
			String password = database.getUserPassword();
			// The username and password stored in the local database go through
			// CryptoUtil.encrypt, both with the key decoded on the line above.
			jsonObject.put("username", CryptoUtil.encrypt(username, key));
			jsonObject.put("password", CryptoUtil.encrypt(password, key));
			jsonObject.put("device_id", alerts.getAndroidId());
			jsonObject.put("app_version",context.getResources().getString(R.string.app_version));
			// The return values are ignored; the bitmaps are encoded as they stand after these
			// calls.
			BitmapUtil.prepareForUpload(firstBitmap);
			BitmapUtil.prepareForUpload(secondBitmap);
			// NO_WRAP keeps each base64 image on one line, with no newlines inside the JSON
			// string. A null bitmap throws here and ends in the outer catch.
			jsonObject.put("prepost_image_start", Base64.encodeToString(bitmapToPngBytes(firstBitmap), Base64.NO_WRAP));
			jsonObject.put("prepost_image_end", Base64.encodeToString(bitmapToPngBytes(secondBitmap), Base64.NO_WRAP));

            jsonObject.toString();
			// The body is the trimmed JSON as UTF-8 bytes passed through Base64Cipher.encode. The
			// reply is read back through Base64Cipher.decode below.
			String jsondata = Base64Cipher.encode(jsonObject.toString().trim().getBytes(StandardCharsets.UTF_8));
			final String requestBody = jsondata;
			// Method 1 is Volley's POST. The URL joins two string resources.
			StringRequest jsonObjectRequest = new StringRequest(1,
					context.getResources().getString(R.string.pre_emarg_main_akshay) + context.getResources().getString(R.string.pre_emarg__feedback_akshay),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Every outcome re-enables the save button that the click handler
							// disabled.
							saveButton.setEnabled(true);
							requestQueue.stop();
							try {
								getProgressDialog(Feedback_Activity.this).dismiss();
								JSONObject resultObj = new JSONObject(Base64Cipher.decode(response));
								// A missing status or msg key throws JSONException, which the
								// catch below reports as a data issue.
								boolean success = resultObj.getBoolean("status");
								if (success) {
									displaySuccess(Feedback_Activity.this, resultObj.getString("msg"));
								} else {
									// The server code pwChanged becomes the exact sentence that
									// showMessageOrLogout tests, so only this reply triggers the
									// forced logout. Any other msg is just shown.
									if ((resultObj.getString("msg") != null) && (resultObj.getString("msg").equalsIgnoreCase("pwChanged"))) {
										String showMsg = "You have changed your password please login again";
										String msg =showMsg;
										showMessageOrLogout(msg);
									} else {
										String msg = resultObj.getString("msg");
										showMessageOrLogout(msg);
									}
								}
							} catch (Exception e) {
								alerts.showToast("There is some issues in data.");
								getProgressDialog(Feedback_Activity.this).dismiss();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					saveButton.setEnabled(true);
					requestQueue.stop();
					String errorMsg = "";
					getProgressDialog(Feedback_Activity.this).dismiss();
					// A no-connection error is split by network state. If a network is connected
					// or connecting, the user sees a technical message; with no network, the
					// offline message.
					if (error instanceof NoConnectionError) {
						ConnectivityManager cm = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetwork = null;
						if (cm != null) {
							activeNetwork = cm.getActiveNetworkInfo();
						}
						if (activeNetwork != null
								&& activeNetwork.isConnectedOrConnecting()) {
							errorMsg = "There is some technical glitch...!";
						} else {
							errorMsg = "Your device is not connected to internet.";
						}
					} else if (error.getCause() instanceof MalformedURLException) {
						errorMsg = "There is some technical glitch...!!";
					} else if (error instanceof ParseError || ((error.getCause() instanceof IllegalStateException))) {
						errorMsg = "There is some technical glitch..!!";
					} else if (error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
						errorMsg = "There is some technical glitch..!!";
					} else if (error.getCause() instanceof OutOfMemoryError) {
						errorMsg = "There is some technical glitch.!";
					} else if (error instanceof AuthFailureError) {
						errorMsg = "There is some technical glitch.!!!";
					} else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
						errorMsg = "There is some technical glitch..!";
					} else {
						errorMsg = "There is some technical glitch..";
					}
					// Every error branch ends in one short toast; the retry policy below is the
					// only retry.
					Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
				}
			}) {
				@Override
				public byte[] getBody() {
					// Sends the encoded string as the raw body. The header says JSON, though the
					// body is the Base64Cipher.encode output.
					return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
				}
				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}
			};
			// 600000 ms timeout with one retry. DefaultRetryPolicy adds timeout × multiplier on a
			// retry, so the second attempt gets 600000 + 600000 × 1.0 = 1200000 ms.
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
			requestQueue.add(jsonObjectRequest);
		}catch(Exception e){
			progressDialog.dismiss();
			saveButton.setEnabled(true);
			Toast.makeText(context, "There is some technical glitch..", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Creates an empty .jpg in the app-specific external Pictures directory and records its path
	 * in firstImagePath. File.createTempFile adds random characters after the prefix, so two
	 * captures in the same second still get distinct files.
	 */
	private File createFirstTempFile() throws IOException {
		String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
		String imageFileName = DialogStyler.concat("eMarg_fb_", timeStamp);
		firstImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				firstImageDir     /* directory */
		);
		// handleFirstCaptureResult later splits this absolute path on "Pictures/" to rebuild a
		// file Uri.
		firstImagePath = image.getAbsolutePath();
		return image;
	}

	private String firstImagePath;
	private String secondImagePath;
	private File secondImageDir;


	private File createSecondTempFile() throws IOException {
		String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
		String imageFileName = DialogStyler.concat("eMarg_fb_", timeStamp);
		secondImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				secondImageDir     /* directory */
		);
		secondImagePath = image.getAbsolutePath();
		return image;
	}

	/**
	 * FEATURE_CAMERA_ANY is true for any camera, front or back. onCreate only warns when none
	 * exists.
	 */
	private boolean hasCameraFeature() {
		PackageManager pmg = getApplicationContext().getPackageManager();
		return pmg.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}





	/**
	 * Static accessors like this one read or write a single field of the given instance and
	 * nothing more. The listeners and dialog handlers reach the activity's state through them.
	 */
	public static Spinner getDistrictSpinner(Feedback_Activity p) {
		return p.districtSpinner;
	}

	/**
	 * Keeps the dialog in alertDialog so the OK handler can dismiss it through getAlertDialog
	 * before finishing the activity. showInfoAndExit calls this after a local save.
	 */
	private void showMessageAndFinish(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		DialogStyler.styleDialog(builder, message, "Information", false,
				R.drawable.information).setPositiveButton("OK", (dialog, which) -> {
			getAlertDialog(Feedback_Activity.this).dismiss();
			finish();
		});
		alertDialog = builder.create();
		alertDialog.show();
	}



	public static Spinner getRoadSpinner(Feedback_Activity p) {
		return p.roadSpinner;
	}




	public static Spinner getPackageSpinner(Feedback_Activity g) {
		return g.packageSpinner;
	}

	/**
	 * Yes runs resetForm. No has an empty body because AlertDialog buttons dismiss the dialog
	 * themselves.
	 */
	private void showResetConfirmation(String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Confirmation box !");

		// Setting Dialog Message
		alertDialog.setMessage(msg);

		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						resetForm();
					}
				});
		// on pressing cancel button
		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		//Showing Alert Message
		alertDialog.show();
	}

	/**
	 * back and reset have the public void (View) shape that a layout's android:onClick attribute
	 * requires.
	 */
	public void back(View view){
		showBackConfirmation("Are you sure to go back ?");
	}

	public void reset(View view){
		showResetConfirmation("Do you want to reset current page data ?");
	}

	public static AppDatabaseHelper getDatabase(Feedback_Activity i) {
		return i.database;
	}

	private void showNumberDialog(long number) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Title
		alertDialog.setTitle("Confirmation box !");
		// Setting Dialog Message
		alertDialog.setMessage(number + "");
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		//Showing Alert Message
		alertDialog.show();
	}

	// Compresses a bitmap to PNG bytes
	public byte[] bitmapToPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument, so the byte count depends only on
		// pixel content; processCapturedImage uses that count for its 1024 KB check. A null bitmap
		// throws NullPointerException.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, ByteStream);
		return ByteStream.toByteArray();
	}


	/**
	 * Static entry used by the upload callback to show the server's success message.
	 */
	public static void displaySuccess(Feedback_Activity activity, String finalMessage) {
		activity.showSuccessDialog(finalMessage);
	}

	/**
	 * OK returns to NavMainActivity and finishes this screen, so the submitted form is not shown
	 * again.
	 */
	private void showSuccessDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		DialogStyler.styleDialog(builder, message, "Information", false,
				R.drawable.information).setPositiveButton("OK", (dialog, which) -> {
			dialog.dismiss();
			startActivity(new Intent(Feedback_Activity.this, NavMainActivity.class));
			finish();
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
		alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
	}


	public static AppUtils getAlerts(Feedback_Activity k) {
		return k.alerts;
	}

	public static EditText getInspectionDateEditText(Feedback_Activity o) {
		return o.inspectionDateEditText;
	}

	public static EditText getFeedbackEditText(Feedback_Activity o) {
		return o.feedbackEditText;
	}

	/**
	 * Yes starts the upload and leaves the save button disabled until the request ends. No
	 * re-enables it so the user can submit again.
	 */
	private void confirmSubmit(String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		DialogStyler.styleDialog(alertDialog, msg, "Confirmation", false,
				R.drawable.information).setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						submitInspection(Feedback_Activity.this);
						dialog.dismiss();
					}
				});
		// on pressing cancel button
		alertDialog.setNegativeButton("No", (dialog, which) -> {
			getSaveButton(Feedback_Activity.this).setEnabled(true);
			dialog.dismiss();
		});
		//Showing Alert Message
		AlertDialog alert = alertDialog.create();
		alert.show();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
	}

	public static boolean checkLocationEnabled(Feedback_Activity f) {
		return f.isLocationEnabled();
	}

	public static Bitmap getFirstBitmap(Feedback_Activity m) {
		return m.firstBitmap;
	}

	public static Bitmap getSecondBitmap(Feedback_Activity m) {
		return m.secondBitmap;
	}

	public static void promptEnableGps(Feedback_Activity f) {
		f.showGpsDisabledDialog();
	}

	/**
	 * Yes opens the system location settings and returns at once; nothing re-runs the interrupted
	 * action, so the user taps again afterwards. fetchCurrentLocation also shows this dialog when
	 * location permissions are missing.
	 */
	private void showGpsDisabledDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
		final String message = "Your Location seems to be disabled, do you want to enable it?";
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								startActivity(new Intent(action));
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
												@SuppressWarnings("unused") final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * On API 33 and above only CAMERA is checked; after a request this returns, and the user taps
	 * again once it is granted. Below 33, GpsPermissionHelper asks for camera and then storage, at
	 * most one per tap, before the camera opens.
	 */
	private void startSecondCapture() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(Feedback_Activity.this,
						new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						0);
			} else {
				launchSecondCameraWithFile();
			}
		} else {
			if (!permissionHelper.hasCameraPermission()) {
				permissionHelper.requestCameraPermission();
			} else if (!permissionHelper.hasStoragePermission()) {
				permissionHelper.requestStoragePermission();
			} else {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT is set only while no second photo is accepted. The camera writes
				// the full image to that file, and processCapturedImage reads it through
				// secondImageUri.
				if (!secondImageTaken) {
					secondImageUri = createImageUri(1);
					if (secondImageUri == null) return;
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.secondImageUri);
				}
				StrictMode.VmPolicy.Builder builder1 = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder1.build());
				PackageManager packageManager = getPackageManager();
				// The intent is pinned to the first matching camera activity, so no chooser
				// appears when several camera apps exist.
				List<ResolveInfo> activities = packageManager.queryIntentActivities(cameraIntent, 0);
				if ((activities != null) && (activities.size() != 0)) {
					cameraIntent.setPackage(activities.get(0).activityInfo.packageName);
				}
				// Request code 100 goes to the pre-33 branch of onActivityResult, which calls
				// processCapturedImage. firstImageTaken is already true, so the second slot is
				// filled.
				startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
			}
		}
	}


	/**
	 * Set by the location listener. It is null until a fix arrives, and processCapturedImage
	 * refuses to stamp a photo while it is null.
	 */
	private String dateTimeText = null;


	private EditText	spareEditText;
	/**
	 * Background turns red (#BE0000) or green (#037D50) to show GPS state.
	 */
	private MyTextView	gpsIndicator;
	/**
	 * Checks each character of an inserted chunk against letters, digits, underscore, slash, dot,
	 * comma and space. Returning "" drops the whole chunk; returning null keeps it. Typing "a-b"
	 * keeps a and b but drops the hyphen keystroke, while pasting "ok!" inserts nothing.
	 */
	private final InputFilter feedbackFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				String sourceChar = String.valueOf(source.charAt(i));

				if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/., ]*")
						.matcher(sourceChar).matches()) {
					return "";
				}
			}
			return null;
		}
	};

	public static ImageView getFirstPreviewView(Feedback_Activity y) {
		return y.firstPreviewView;
	}

	public static ImageView getSecondPreviewView(Feedback_Activity y) {
		return y.secondPreviewView;
	}

	public static double getFirstLatitude(Feedback_Activity y) {
		return y.firstLatitude;
	}

	public static MyButton getSaveButton(Feedback_Activity y) {
		return y.saveButton;
	}

	public static MyTextView getFirstCaptionView(Feedback_Activity p) {
		return p.firstCaptionView;
	}

	public static MyTextView getSecondCaptionView(Feedback_Activity p) {
		return p.secondCaptionView;
	}

	public static boolean setFirstImageTaken(Feedback_Activity c, boolean value) {
		c.firstImageTaken = value;
		return value;
	}

	public static boolean setSecondImageTaken(Feedback_Activity c, boolean value) {
		c.secondImageTaken = value;
		return value;
	}

	public static String getPackageNo(Feedback_Activity q) {
		return q.packageNo;
	}

	public static String setPackageNo(Feedback_Activity q, String value) {
		q.packageNo = value;
		return value;
	}

	public static SharedPreferences getPrefs(Feedback_Activity c) {
		return c.prefs;
	}

	public static SharedPreferences setPrefs(Feedback_Activity c, SharedPreferences value) {
		c.prefs = value;
		return value;
	}

	public static MyTextView getGpsIndicator(Feedback_Activity r) {
		return r.gpsIndicator;
	}

	public static double getSecondLatitude(Feedback_Activity y) {
		return y.secondLatitude;
	}

	public static double setSecondLatitude(Feedback_Activity y, double value) {
		y.secondLatitude = value;
		return value;
	}


	public static double getSecondLongitude(Feedback_Activity y) {
		return y.secondLongitude;
	}

	public static double setSecondLongitude(Feedback_Activity y, double value) {
		y.secondLongitude = value;
		return value;
	}

	public static double getFirstLongitude(Feedback_Activity y) {
		return y.firstLongitude;
	}

	public static double setImageLatitude(Feedback_Activity y, double value) {
		y.imageLatitude = value;
		return value;
	}

	public static double getImageLatitude(Feedback_Activity y) {
		return y.imageLatitude;
	}

	public static double setImageLongitude(Feedback_Activity y, double value) {
		y.imageLongitude = value;
		return value;
	}

	public static double getImageLongitude(Feedback_Activity y) {
		return y.imageLongitude;
	}

	public static String getPackageId(Feedback_Activity y) {
		return y.packageId;
	}

	public static String setPackageId(Feedback_Activity y, String value) {
		y.packageId = value;
		return value;
	}

	public static String getGroupName(Feedback_Activity y) {
		return y.groupName;
	}

	public static String setGroupName(Feedback_Activity y, String value) {
		y.groupName = value;
		return value;
	}

	public static String setGroupId(Feedback_Activity y, String value) {
		y.groupId = value;
		return value;
	}

	public static String getRoadName(Feedback_Activity y) {
		return y.roadName;
	}

	public static String setRoadName(Feedback_Activity y, String value) {
		y.roadName = value;
		return value;
	}

	public static String getRoadDetailsId(Feedback_Activity y) {
		return y.roadDetailsId;
	}

	public static String setRoadDetailsId(Feedback_Activity y, String value) {
		y.roadDetailsId = value;
		return value;
	}

	public static String setPendingAction(Feedback_Activity y, String value) {
		y.pendingAction = value;
		return value;
	}

	public static String getDistrictId(Feedback_Activity y) {
		return y.districtId;
	}

	public static String setDistrictId(Feedback_Activity y, String value) {
		y.districtId = value;
		return value;
	}

	public static String getDistrictName(Feedback_Activity y) {
		return y.districtName;
	}

	public static String setDistrictName(Feedback_Activity y, String value) {
		y.districtName = value;
		return value;
	}

	public static String getStateId(Feedback_Activity y) {
		return y.stateId;
	}

	public static String setStateId(Feedback_Activity y, String value) {
		y.stateId = value;
		return value;
	}

	public static String getStateName(Feedback_Activity y) {
		return y.stateName;
	}

	public static String setStateName(Feedback_Activity y, String value) {
		y.stateName = value;
		return value;
	}

	public static String getDateTimeText(Feedback_Activity y) {
		return y.dateTimeText;
	}

	public static String setDateTimeText(Feedback_Activity y, String value) {
		y.dateTimeText = value;
		return value;
	}

	public static AlertDialog getAlertDialog(Feedback_Activity y) {
		return y.alertDialog;
	}

	public static ProgressDialog getProgressDialog(Feedback_Activity y) {
		return y.progressDialog;
	}

	public static void startSecondCaptureFor(Feedback_Activity y) {
		y.startSecondCapture();
	}

	public static AppSessionStore getSessionManager(Feedback_Activity lfsActivity) {
		return lfsActivity.sessionManager;
	}

	public static void showInfoAndExit(Feedback_Activity feedback_activity, String message) {
		feedback_activity.showMessageAndFinish(message);
	}






	/**
	 * Stamps the photo just captured and puts it in the slot chosen by firstImageTaken. It needs
	 * dateTimeText from a location fix and measures the file with getFileSizeKb. Files over 1024
	 * KB are decoded by CapturedImageDecoder, 257–1024 KB files by BitmapFactory at half size. It
	 * then draws a title, the wrapped road line, the date and a source label, and sets the
	 * preview, flag and caption. A rejected photo leaves the slot open.
	 */
	private void processCapturedImage() {
		if (dateTimeText != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 halves each dimension, giving a quarter of the pixels: a 4000x3000
			// JPEG decodes to 2000x1500. Only the 257–1024 KB paths use these options.
			options.inSampleSize = 2; // make this number bigger to scale down
			options.inMutable = true;

			// false means the first slot is still open, so this capture becomes the first photo.
			if (!firstImageTaken) {
				long fileSize;
				try {
					// An unreadable Uri counts as size 0 and leads to the retake prompt.
					fileSize = getFileSizeKb(firstImageUri);
				} catch (IOException e) {
					e.printStackTrace();
					fileSize = 0;
				}
				// Sizes are whole KB from getFileSizeKb. Above 1024 KB the image goes through
				// CapturedImageDecoder. 257–1024 KB is decoded directly at half size. 1–256 KB
				// falls to the retake prompt. 0 means an empty or unreadable file and also asks
				// for a retake.
				if (fileSize > 0) {
					if (fileSize > 1024) {
						CapturedImageDecoder decoder = new CapturedImageDecoder();
						ImageResult result = new ImageResult();

						// The decoder supplies the bitmap and its rotation; the bitmap is then
						// re-encoded as PNG only to measure it. For example, 1,200,000 PNG bytes
						// give 1,200,000 / 1024 = 1171 KB, above 1024, so the photo is dropped and
						// a retake is asked for.
						result = decoder.decode(firstImageUri, getApplicationContext());
						firstBitmap = result.getBitmap();
						rotation = result.getRotation();
						byte[] scaledBytes = bitmapToPngBytes(firstBitmap);
						long scaledKbSize = scaledBytes.length / 1024;
						if (scaledKbSize > 1024) {
							firstBitmap = null;
							alerts.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
						} else {
							// Canvas needs a mutable bitmap. Copying to ARGB_8888 with isMutable
							// true provides one, whatever config the decoder returned.
							firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
							Canvas canvas = new Canvas(firstBitmap);
							int width = canvas.getWidth();
							float height = canvas.getHeight();
							float textHeight = 0.018F * height;
							float lineSpacing = 1.6F * textHeight;
							// The font is loaded from assets on every capture; if the asset is
							// missing, createFromAsset throws and the stamping stops.
							Typeface globalTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
							Typeface boldTypeface = Typeface.create(globalTypeface, Typeface.NORMAL);

							int paintColor = Color.YELLOW;
							Paint time_paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, boldTypeface, textHeight, paintColor);

							// header_paint starts from time_paint's settings and is made white and
							// left-aligned for the bottom line.
							Paint header_paint = DialogStyler.createTextPaint(time_paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, boldTypeface, textHeight);
							header_paint.setColor(Color.WHITE);
							header_paint.setTextAlign(Paint.Align.LEFT);

							float xPosition = 10;
							// The first baseline sits one text height plus 20 px from the top, so
							// the title clears the upper edge.
							float yPosition = textHeight + 20;

							String textLine1 = "Feedback Inspection ";
							canvas.drawText(textLine1, xPosition, yPosition, time_paint);
							yPosition += lineSpacing;
							// Draw the road information text with wrapping
							String roadInfoLine = "Road Name: " + roadName + " (" + packageNo + ")";
							float textWidth = time_paint.measureText(roadInfoLine);
							// Leaves a 10 px margin on each side, matching x = 10.
							float maxWidth = width - 20;

							if (textWidth <= maxWidth) {
								canvas.drawText(roadInfoLine, xPosition, yPosition, time_paint);
								yPosition += lineSpacing;
							} else {
								// Split the road information into words and draw them one by one
								String[] roadInfoWords = roadInfoLine.split(" ");
								StringBuilder line = new StringBuilder();

								// Greedy wrap: each word is tried on the current line. If line
								// plus word is wider than maxWidth, the current line is drawn and
								// the word starts a new one. With maxWidth 500 and words of 200,
								// 200 and 150 px (4 px spaces), 404 fits and 558 does not, so the
								// third word moves down. A word wider than maxWidth still gets a
								// line of its own.
								for (String word : roadInfoWords) {
									StringBuilder tempBadge = DialogStyler.copyOf(line);
									tempBadge.append(line.length() > 0 ? " " : "").append(word);

									float tempWidth = time_paint.measureText(tempBadge.toString());
									if (tempWidth > maxWidth) {
										canvas.drawText(line.toString(), xPosition, yPosition, time_paint);
										yPosition += lineSpacing;
										line = new StringBuilder(word);
									} else {
										line.append(line.length() > 0 ? " " : "").append(word);
									}
								}

								// Draw the last line
								if (line.length() > 0) {
									canvas.drawText(line.toString(), xPosition, yPosition, time_paint);
								}
							}
							float bottomX = 10;
							// The bottom baselines sit 10 px above the lower edge, with the date
							// on the left and the source label on the right.
							float bottomY = height - 10;
							canvas.drawText("Date & Time: " + dateTimeText, bottomX, bottomY, header_paint);
							// Right alignment makes x the end of the text, so drawing at width −
							// 10 ends the label 10 px from the right edge.
							header_paint.setTextAlign(Paint.Align.RIGHT);
							String sourceText = "Source: eMARG-DLP";
							float rightX = width - 10;
							float rightY = height - 10;
							canvas.drawText(sourceText, rightX, rightY, header_paint);

							firstPreviewView.setImageBitmap(firstBitmap);
							// The flag turns true only here, after a successful stamp. Each
							// rejection above leaves it false, so the next capture goes to the
							// same slot.
							firstImageTaken = true;
							DateFormat sdf = DateFormat.getDateTimeInstance();
							Date currentTime = new Date();
							String dateTime = sdf.format(currentTime);
							// The caption shows the fix time, the same text stamped on the image.
							firstCaptionView.setText(dateTimeText);
						}
					} else if ((fileSize <= 1024) && (fileSize > 256)) {
						// decodeFile needs a filesystem path. That works here because
						// handleFirstCaptureResult swapped the content Uri for a file Uri on API
						// 33 and above, and createImageUri gives a file Uri below 33.
						firstBitmap = BitmapFactory.decodeFile(firstImageUri.getPath(), options);
						firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
						Canvas canvas = new Canvas(firstBitmap);
						int width = canvas.getWidth();
						float height = canvas.getHeight();
						float textHeight = 0.018F * height;
						float lineSpacing = 1.6F * textHeight;
						Typeface globalTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
						Typeface boldTypeface = Typeface.create(globalTypeface, Typeface.NORMAL);

						int paintColor = Color.YELLOW;
						Paint time_paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, boldTypeface, textHeight, paintColor);

						Paint header_paint = DialogStyler.createTextPaint(time_paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, boldTypeface, textHeight);
						header_paint.setColor(Color.WHITE);
						header_paint.setTextAlign(Paint.Align.LEFT);

						float xPosition = 10;
						float yPosition = textHeight + 20;

						String textLine1 = "Feedback Inspection ";
						canvas.drawText(textLine1, xPosition, yPosition, time_paint);
						yPosition += lineSpacing;
						// Draw the road information text with wrapping
						String roadInfoLine = "Road Name: " + roadName + " (" + packageNo + ")";
						float textWidth = time_paint.measureText(roadInfoLine);
						float maxWidth = width - 20;

						if (textWidth <= maxWidth) {
							canvas.drawText(roadInfoLine, xPosition, yPosition, time_paint);
							yPosition += lineSpacing;
						} else {
							// Split the road information into words and draw them one by one
							String[] roadInfoWords = roadInfoLine.split(" ");
							StringBuilder line = new StringBuilder();

							for (String word : roadInfoWords) {
								StringBuilder tempBadge = DialogStyler.copyOf(line);
								tempBadge.append(line.length() > 0 ? " " : "").append(word);

								float tempWidth = time_paint.measureText(tempBadge.toString());
								if (tempWidth > maxWidth) {
									canvas.drawText(line.toString(), xPosition, yPosition, time_paint);
									yPosition += lineSpacing;
									line = new StringBuilder(word);
								} else {
									line.append(line.length() > 0 ? " " : "").append(word);
								}
							}

							// Draw the last line
							if (line.length() > 0) {
								canvas.drawText(line.toString(), xPosition, yPosition, time_paint);
							}
						}
						float bottomX = 10;
						float bottomY = height - 10;
						canvas.drawText("Date & Time: " + dateTimeText, bottomX, bottomY, header_paint);
						header_paint.setTextAlign(Paint.Align.RIGHT);
						String sourceText = "Source: eMARG-DLP";
						float rightX = width - 10;
						float rightY = height - 10;
						canvas.drawText(sourceText, rightX, rightY, header_paint);

						firstPreviewView.setImageBitmap(firstBitmap);
						firstImageTaken = true;
						DateFormat sdf = DateFormat.getDateTimeInstance();
						Date currentTime = new Date();
						String dateTime = sdf.format(currentTime);
						firstCaptionView.setText(dateTimeText);
					} else {
						// 1–256 KB files end here.
						alerts.showInfoDialog("Please Re-take a good quality image");
					}
				} else {
					alerts.showInfoDialog("Please Re-take a good quality image....!!!");
				}
			} else {
				long fileSize;
				try {
					fileSize = getFileSizeKb(secondImageUri);
				} catch (IOException e) {
					e.printStackTrace();
					fileSize = 0;
				}
				// Same size bands as the first slot, tested in a different order: 0 or less, then
				// up to 1024, then above.
				if (fileSize <= 0) {
					alerts.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
				} else if (fileSize <= 1024) {
					// fileSize is at most 1024 here, so this admits 257–1024 KB. 1–256 falls to
					// the retake prompt.
					if ((fileSize <= 1024) && (fileSize > 256)) {
						// Half-size decode using the options above, then made mutable by the copy
						// below, as in the first slot.
						secondBitmap = BitmapFactory.decodeFile(secondImageUri.getPath(), options);
						secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
						Canvas canvas = new Canvas(secondBitmap);
						int width = canvas.getWidth();
						float height = canvas.getHeight();
						float textHeight = 0.018F * height;
						float lineSpacing = 1.6F * textHeight;
						Typeface globalTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
						Typeface boldTypeface = Typeface.create(globalTypeface, Typeface.NORMAL);

						int paintColor = Color.YELLOW;
						Paint time_paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, boldTypeface, textHeight, paintColor);

						Paint header_paint = DialogStyler.createTextPaint(time_paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, boldTypeface, textHeight);
						header_paint.setColor(Color.WHITE);
						header_paint.setTextAlign(Paint.Align.LEFT);

						float xPosition = 10;
						float yPosition = textHeight + 20;

						String textLine1 = "Feedback Inspection ";
						canvas.drawText(textLine1, xPosition, yPosition, time_paint);
						yPosition += lineSpacing;
						// Draw the road information text with wrapping
						String roadInfoLine = "Road Name: " + roadName + " (" + packageNo + ")";
						float textWidth = time_paint.measureText(roadInfoLine);
						float maxWidth = width - 20;

						if (textWidth <= maxWidth) {
							canvas.drawText(roadInfoLine, xPosition, yPosition, time_paint);
							yPosition += lineSpacing;
						} else {
							// Split the road information into words and draw them one by one
							String[] roadInfoWords = roadInfoLine.split(" ");
							StringBuilder line = new StringBuilder();

							for (String word : roadInfoWords) {
								StringBuilder tempBadge = DialogStyler.copyOf(line);
								tempBadge.append(line.length() > 0 ? " " : "").append(word);

								float tempWidth = time_paint.measureText(tempBadge.toString());
								if (tempWidth > maxWidth) {
									canvas.drawText(line.toString(), xPosition, yPosition, time_paint);
									yPosition += lineSpacing;
									line = new StringBuilder(word);
								} else {
									line.append(line.length() > 0 ? " " : "").append(word);
								}
							}

							// Draw the last line
							if (line.length() > 0) {
								canvas.drawText(line.toString(), xPosition, yPosition, time_paint);
							}
						}
						float bottomX = 10;
						float bottomY = height - 10;
						canvas.drawText("Date & Time: " + dateTimeText, bottomX, bottomY, header_paint);
						header_paint.setTextAlign(Paint.Align.RIGHT);
						String sourceText = "Source: eMARG-DLP";
						float rightX = width - 10;
						float rightY = height - 10;
						canvas.drawText(sourceText, rightX, rightY, header_paint);

						secondPreviewView.setImageBitmap(secondBitmap);
						secondImageTaken = true;
						DateFormat sdf1 = DateFormat.getDateTimeInstance();
						Date currentTime1 = new Date();
						String dateTime1 = sdf1.format(currentTime1);
						// Unlike the other success paths, this caption is built from
						// ConnectivityChecker.label and gpsFormatter's formatted timestamp instead
						// of dateTimeText.
						secondCaptionView.setText(ConnectivityChecker.label + " , " + gpsFormatter.formatTimestamp(gpsFormatter.getTimestamp()));
					} else {
						alerts.showInfoDialog("Please Re-take a good quality image");
					}
				} else {
					// Above 1024 KB: the same decode, PNG re-measure and 1024 KB limit as for the
					// first photo.
					CapturedImageDecoder decoder = new CapturedImageDecoder();
					ImageResult result = new ImageResult();

					result = decoder.decode(secondImageUri, getApplicationContext());
					secondBitmap = result.getBitmap();
					rotation2 = result.getRotation();
					byte[] scaledBytes = bitmapToPngBytes(secondBitmap);
					long scaledKbSize = scaledBytes.length / 1024;
					if (scaledKbSize > 1024) {
						secondBitmap = null;
						alerts.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
					} else {
						secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
						Canvas canvas = new Canvas(secondBitmap);
						int width = canvas.getWidth();
						float height = canvas.getHeight();
						float textHeight = 0.018F * height;
						float lineSpacing = 1.6F * textHeight;
						Typeface globalTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
						Typeface boldTypeface = Typeface.create(globalTypeface, Typeface.NORMAL);

						int paintColor = Color.YELLOW;
						Paint time_paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, boldTypeface, textHeight, paintColor);

						Paint header_paint = DialogStyler.createTextPaint(time_paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, boldTypeface, textHeight);
						header_paint.setColor(Color.WHITE);
						header_paint.setTextAlign(Paint.Align.LEFT);

						float xPosition = 10;
						float yPosition = textHeight + 20;

						String textLine1 = "Feedback Inspection ";
						canvas.drawText(textLine1, xPosition, yPosition, time_paint);
						yPosition += lineSpacing;
						// Draw the road information text with wrapping
						String roadInfoLine = "Road Name: " + roadName + " (" + packageNo + ")";
						float textWidth = time_paint.measureText(roadInfoLine);
						float maxWidth = width - 20;

						if (textWidth <= maxWidth) {
							canvas.drawText(roadInfoLine, xPosition, yPosition, time_paint);
							yPosition += lineSpacing;
						} else {
							// Split the road information into words and draw them one by one
							String[] roadInfoWords = roadInfoLine.split(" ");
							StringBuilder line = new StringBuilder();

							for (String word : roadInfoWords) {
								StringBuilder tempBadge = DialogStyler.copyOf(line);
								tempBadge.append(line.length() > 0 ? " " : "").append(word);

								float tempWidth = time_paint.measureText(tempBadge.toString());
								if (tempWidth > maxWidth) {
									canvas.drawText(line.toString(), xPosition, yPosition, time_paint);
									yPosition += lineSpacing;
									line = new StringBuilder(word);
								} else {
									line.append(line.length() > 0 ? " " : "").append(word);
								}
							}

							// Draw the last line
							if (line.length() > 0) {
								canvas.drawText(line.toString(), xPosition, yPosition, time_paint);
							}
						}
						float bottomX = 10;
						float bottomY = height - 10;
						canvas.drawText("Date & Time: " + dateTimeText, bottomX, bottomY, header_paint);
						header_paint.setTextAlign(Paint.Align.RIGHT);
						String sourceText = "Source: eMARG-DLP";
						float rightX = width - 10;
						float rightY = height - 10;
						canvas.drawText(sourceText, rightX, rightY, header_paint);

						secondPreviewView.setImageBitmap(secondBitmap);
						secondImageTaken = true;
						DateFormat sdf1 = DateFormat.getDateTimeInstance();
						Date currentTime1 = new Date();
						String dateTime1 = sdf1.format(currentTime1);
						secondCaptionView.setText(dateTimeText);
					}
				}
			}
		} else {
			// Reached while no fix has yet set dateTimeText; the captured image is not used.
			alerts.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
		}
	}


	/**
	 * Gate for the first camera button: district, package and road must be chosen, checked in that
	 * order, and location must be on. It starts a location request but captures with the
	 * coordinates already stored; 0,0 means no fix yet and stops the capture. Once a first photo
	 * is held, a tap only shows a toast.
	 */
	public void validateBeforeCapture() {

		try {
			// getSelectedItem is null when the adapter is empty, and the "Select" sentinel at
			// position 0 also counts as no choice.
			if (districtSpinner.getSelectedItem() == null || districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
				alerts.showUserTypeAlert("Please select district ");
				saveButton.setEnabled(true);
			} else {
				if (packageSpinner.getSelectedItem() == null ||
						packageSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
					alerts.showUserTypeAlert("Please select package ");
					saveButton.setEnabled(true);
				} else {
					if (roadSpinner.getSelectedItem() == null ||
							roadSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
						alerts.showUserTypeAlert("Please select road ");
						saveButton.setEnabled(true);
					} else {
						if(!isLocationEnabled()) {
							showGpsDisabledDialog();
							return;
						} else {
							// A new request starts only with fine location granted; with coarse
							// location alone, the stored fix is used unchanged.
							if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
									(PackageManager.PERMISSION_GRANTED)) {

								fetchCurrentLocation(getApplicationContext(), this);
							}
						}

						// Tests the bitmap, not firstImageTaken: the first slot is open only while
						// no accepted photo is held.
						if (firstBitmap == null) {
							firstLatitude = imageLatitude;
							firstLongitude = imageLongitude;
							// The coordinates are copied before the camera opens, so the first
							// photo records the position stored at the tap.
							if (firstLatitude == 0 && firstLongitude == 0){
								alerts.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
							} else {
								startFirstCapture();
							}
						} else {
							Toast.makeText(getApplicationContext(), "You already captured first image", Toast.LENGTH_LONG).show();
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startFirstCapture() {
		// API 33 and above use the FileProvider path with request code 1; lower versions use a
		// file Uri and request code 100.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(Feedback_Activity.this,
						new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						0);
			} else {
				launchFirstCameraWithFile();
			}
		} else {
			if (!permissionHelper.hasCameraPermission()) {
				permissionHelper.requestCameraPermission();
			} else if (!permissionHelper.hasStoragePermission()) {
				permissionHelper.requestStoragePermission();
			} else {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT is set only while the first slot is open. If createImageUri returns
				// null, its toast has already shown and the capture stops.
				if (!firstImageTaken) {
					firstImageUri = createImageUri(1);
					if (firstImageUri == null) return;
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.firstImageUri);
				}
				StrictMode.VmPolicy.Builder builder1 = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder1.build());
				PackageManager packageManager = getPackageManager();
				List<ResolveInfo> activities = packageManager.queryIntentActivities(cameraIntent, 0);
				// Pinned to the first matching camera app so no chooser is shown.
				if ((activities != null) && (activities.size() != 0)) {
					cameraIntent.setPackage(activities.get(0).activityInfo.packageName);
				}
				// The result returns under code 100 while firstImageTaken is still false, so
				// processCapturedImage fills the first slot.
				startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
			}
		}
	}

	/**
	 * Creates the target file and wraps it in a FileProvider content Uri whose authority appends
	 * the package name and ".provider". It stores that Uri as firstImageUri and starts the camera
	 * with request code 1. Nothing happens when no camera activity resolves; an IOException only
	 * shows a toast.
	 */
	private void launchFirstCameraWithFile() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createFirstTempFile();
			} catch (IOException ex) {
				// Error occurred while creating the File
				Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
						DialogHelper.newBuilder(getApplicationContext()).append(getApplicationContext().getPackageName()).append(".provider").toString(),
						photoFile);
				// Stored before launch so the null check in onActivityResult passes.
				// handleFirstCaptureResult later replaces it with a file Uri.
				firstImageUri = photoURI;
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				// onActivityResult's API 33 branch routes code 1 to handleFirstCaptureResult;
				// launchSecondCameraWithFile uses 2.
				startActivityForResult(takePictureIntent, 1);
			}
		}
	}

	/**
	 * Second-slot counterpart of launchFirstCameraWithFile, writing secondImageUri and using
	 * request code 2.
	 */
	private void launchSecondCameraWithFile() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createSecondTempFile();
			} catch (IOException ex) {
				// Error occurred while creating the File
				Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
						DialogHelper.newBuilder(getApplicationContext()).append(getApplicationContext().getPackageName()).append(".provider").toString(),
						photoFile);
				secondImageUri = photoURI;
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				startActivityForResult(takePictureIntent, 2);
			}
		}
	}

	/**
	 * Reads the whole stream into memory and returns whole kilobytes by integer division. 1023
	 * bytes give 0, 263,167 bytes give 256, and 263,168 bytes give 257, the smallest size
	 * processCapturedImage accepts.
	 */
	public long getFileSizeKb(Uri uri) throws IOException {
		ByteArrayOutputStream byteBuffers = new ByteArrayOutputStream();

		int bufferSize = 1024;
		byte[] buffers = new byte[bufferSize];
		int len = 0;
		// try-with-resources closes the stream on success and on IOException. The exception
		// reaches the caller, which treats it as size 0.
		try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
			while ((len = inputStream.read(buffers)) != -1) {
				byteBuffers.write(buffers, 0, len);
			}
		}
		long currFileSize = byteBuffers.toByteArray().length / 1024;
		long fileSizeInMB = (currFileSize / 1024) / 1024;
		return currFileSize;
	}

	public void showGradingError() {
		try {
			alerts.showUserTypeAlert("Please Select Overall Grading.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in order: district, package, road, non-empty feedback, length, both photos, then
	 * both coordinate pairs. Each failure shows one alert and re-enables the save button that the
	 * click disabled. Only when all pass does it choose between upload and local save.
	 */
	public void validateForm() {
		try {
			if (districtSpinner.getSelectedItem() == null ||
					districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
				alerts.showUserTypeAlert("Please select district ");
				saveButton.setEnabled(true);
			} else {
				if(packageSpinner.getSelectedItem() == null ||
						packageSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
					alerts.showUserTypeAlert("Please select package ");
					saveButton.setEnabled(true);
				} else {
					if(roadSpinner.getSelectedItem() == null ||
							roadSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
						alerts.showUserTypeAlert("Please select road ");
						saveButton.setEnabled(true);
					} else {
						if (feedbackEditText.getText().toString() == null || feedbackEditText.getText().toString().equalsIgnoreCase("")) {
							alerts.showUserTypeAlert("Please write feedback ");
							saveButton.setEnabled(true);
						} else {
							// The length bounds are inclusive at 20 and 200: 19 characters fail,
							// 20 and 200 pass, 201 fails. The emptiness test above comes first, so
							// an empty field gets its own message.
							if (feedbackEditText.getText().toString().length() < 20) {
								alerts.showUserTypeAlert("Please write feedback above 20 charaters ");
								saveButton.setEnabled(true);
							} else if (feedbackEditText.getText().toString().length() > 200) {
								alerts.showUserTypeAlert("Please write feedback below 200 charaters ");
								saveButton.setEnabled(true);
							} else {
								if (firstBitmap == null){
									alerts.showUserTypeAlert("Please capture first Image for Upload.");
									saveButton.setEnabled(true);
								} else if (secondBitmap == null){
									alerts.showUserTypeAlert("Please capture Second Image for Upload.");
									saveButton.setEnabled(true);
								} else if (firstLatitude == 0 && firstLongitude == 0){
									alerts.showUserTypeAlert("Please delete first image and recapture. ");
									saveButton.setEnabled(true);
								} else if (secondLatitude == 0 && secondLongitude == 0){
									alerts.showUserTypeAlert("Please delete second image and recapture. ");
									saveButton.setEnabled(true);
								} else {
								// alerts.isNetworkConnected picks the path: online asks to confirm
								// the upload, offline offers a local save.
								if (alerts.isNetworkConnected()) {
									confirmSubmit("Please confirm to submit inspection details..?");
								} else {
									confirmSaveLocally("Internet connection is not available , Do you want to save data locally ?");
								}
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * OK reads every field through the static accessors, converts user id, package id and road id
	 * with Integer.parseInt, and inserts one row holding both photos as PNG bytes. Any exception
	 * shows a toast, re-enables save and keeps the screen open. Cancel re-enables save.
	 */
	private void confirmSaveLocally(String s) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		DialogStyler.styleDialog(alertDialog, s, "Information", false,
						R.drawable.information).setPositiveButton("OK", (dialog, which) -> {
					try {
						AppDatabaseHelper database = Feedback_Activity.getDatabase(Feedback_Activity.this);
						// A RID, package id or road id that is not a whole number throws
						// NumberFormatException, handled by the catch below.
						int user_id = Integer.parseInt(Base64Cipher.decode(Feedback_Activity.getPrefs(Feedback_Activity.this).getString("RID","")));
						int package_id = Integer.parseInt(getPackageId(Feedback_Activity.this));
						int road_details_id = Integer.parseInt(getRoadDetailsId(Feedback_Activity.this));
						String road_name = getRoadName(Feedback_Activity.this);
						String inspectionDate = getInspectionDateEditText(Feedback_Activity.this).getText().toString();
						String image_latitude = imageLongitude +"";
						String image_longitude = imageLatitude+"";
						String first_image_latitude = firstLatitude+"";
						String first_image_longitude = firstLongitude+"";
						String second_image_latitude = secondLatitude+"";
						String second_image_longitude = secondLongitude+"";
						String device_id = getAlerts(Feedback_Activity.this).getAndroidId();
						String feedbackText = getFeedbackEditText(Feedback_Activity.this).getText().toString();
						byte[] pre_post_image_start = bitmapToPngBytes(getFirstBitmap(Feedback_Activity.this));
						byte[] pre_post_image_end = bitmapToPngBytes(getSecondBitmap(Feedback_Activity.this));
						String district_name = getDistrictName(Feedback_Activity.this);
						String district_id_new = getDistrictId(Feedback_Activity.this);
						String state_id_new = getStateId(Feedback_Activity.this);
						String state_name = getStateName(Feedback_Activity.this);
						String package_no = getPackageNo(Feedback_Activity.this);
						// is_post is stored as "0" for every locally saved row.
						String is_post = 0 + "" ;
						database.insertFeedbackData(
								user_id,
								package_id,
								road_details_id,
								road_name,
								inspectionDate,
								image_latitude,
								image_longitude,
								first_image_latitude,
								first_image_longitude,
								second_image_latitude,
								second_image_longitude,
								device_id,
								feedbackText,
								pre_post_image_start,
								pre_post_image_end,
								district_name,
								district_id_new,
								state_id_new,
								state_name,
								package_no,is_post);
					} catch(Exception e){
						e.printStackTrace();
						getAlerts(Feedback_Activity.this).showToast("There is some issues in data.");
						getSaveButton(Feedback_Activity.this).setEnabled(true);
						dialog.dismiss();
						return;
					}
					// Reached only after a successful insert. showInfoAndExit closes the screen
					// once the user acknowledges.
					dialog.dismiss();
						showInfoAndExit(Feedback_Activity.this,"Data saved locally successfully.");
		});
		alertDialog.setNegativeButton("Cancel", (dialog, which) -> {
			getSaveButton(Feedback_Activity.this).setEnabled(true);
			dialog.dismiss();
		});

		AlertDialog alert = alertDialog.create();
		alert.show();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
	}


	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_emarg_feedback);


		alerts = new AppUtils(this);
		sessionManager = new AppSessionStore(this);
		gpsFormatter = new ConnectivityChecker(this);

		permissionHelper = new GpsPermissionHelper(this);

		gpsIndicator=(MyTextView)findViewById(R.id.gpsIndicator);
		gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
		try {
			database = new AppDatabaseHelper(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


		// The same preferences file, named after the package, that showMessageOrLogout clears on a
		// forced logout.
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);


		stateSpinner = (Spinner) findViewById(R.id.state_name_spinner);
		districtSpinner = (Spinner) findViewById(R.id.district_name_spinner);
		packageSpinner = (Spinner) findViewById(R.id.package_name_spinner);
		roadSpinner = (Spinner) findViewById(R.id.road_name_spinner);
		saveButton = (MyButton) findViewById(R.id.save_final_copy_button);
		inspectionDateEditText = (EditText)findViewById(R.id.inspectiondate_edit_text);
		feedbackEditText = (EditText) findViewById(R.id.feedback_edittext);
		// Consuming the long press stops the default long-press handling, such as the text
		// selection menu.
		feedbackEditText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		// Read-only; only the location listener writes the inspection date.
		inspectionDateEditText.setFocusable(false);
		inspectionDateEditText.setEnabled(false);
		inspectionDateEditText.setCursorVisible(false);

		firstClearView = (MyTextView) findViewById(R.id.clear_one1);
		secondClearView = (MyTextView) findViewById(R.id.clear_one2);
		secondCaptionView = (MyTextView) findViewById(R.id.img_txt_two);
		firstCaptionView = (MyTextView) findViewById(R.id.img_txt_one);
		firstCameraView = (ImageView) findViewById(R.id.camera_imageview1);
		secondCameraView = (ImageView) findViewById(R.id.camera_imageview2);

		firstPreviewView = (ImageView) findViewById(R.id.preview_imageview1);
		secondPreviewView = (ImageView) findViewById(R.id.preview_imageview2);

		// States from the database fill the parallel stateIds and stateNames lists.
		List<StateItem> list = database.getStatesSorted();
		for (int i = 0; i < list.size(); i++) {
			final StateItem spnrModel = list.get(i);
			spnrModel.getName();
			spnrModel.getId();
			stateIds.add(spnrModel.getId());
			stateNames.add(spnrModel.getName());
		}
		// The de-duplicated copies are made before the sentinels go in at index 0, so they hold
		// only database values.
		uniqueStateNames = removeDuplicates(stateNames);
		uniqueStateIds = removeDuplicates(stateIds);
		stateNames.add(0, "Select");
		stateIds.add(0, "00");

		// Until a fix recolors it, the indicator only reflects whether the GPS provider is on.
		if(!isLocationEnabled()) {
			showGpsDisabledDialog();
			gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
		} else {
			gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
		}

		// Fine location is requested first, then coarse. The first location request starts here
		// only when both are already granted.
		if (!permissionHelper.hasFineLocationPermission()) {
			permissionHelper.requestFineLocationPermission();

		} else if (!permissionHelper.hasCoarseLocationPermission()) {
			permissionHelper.requestCoarseLocationPermission();

		} else {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
					(PackageManager.PERMISSION_GRANTED)) {
				// Starting a fix here means coordinates may already be stored by the time a camera
				// button is tapped.
				fetchCurrentLocation(getApplicationContext(), this);
			}
		}

		ArrayAdapter<String> stateNameAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, stateNames);
		stateNameAdapter.setDropDownViewResource(R.layout.spinner_row);

		stateSpinner.setAdapter(stateNameAdapter);

		stateSpinner.setOnItemSelectedListener(stateSelectListener);



		// Only a warning; the camera buttons stay active.
		if (!hasCameraFeature()) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Your device doesn't support camera",
					Toast.LENGTH_LONG).show();
		}

		firstCameraView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateBeforeCapture();
			}
		});


		// The second camera button needs location on and a first photo. It copies the stored
		// coordinates and refuses if either is 0, stricter than the first button's both-zero rule:
		// 12.9, 0.0 passes for the first photo but not for the second.
		secondCameraView.setOnClickListener(v -> {
			if (!checkLocationEnabled(Feedback_Activity.this)) {
				promptEnableGps(Feedback_Activity.this);
				return;
			}

			if (ContextCompat.checkSelfPermission(Feedback_Activity.this,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				fetchCurrentLocation(getApplicationContext(), Feedback_Activity.this);
			}

			if (getSecondBitmap(Feedback_Activity.this) == null) {

				if (getFirstBitmap(Feedback_Activity.this) != null) {
					setSecondLatitude(Feedback_Activity.this, getImageLatitude(Feedback_Activity.this));
					setSecondLongitude(Feedback_Activity.this, getImageLongitude(Feedback_Activity.this));

					if (getSecondLatitude(Feedback_Activity.this) != 0 &&
							getSecondLongitude(Feedback_Activity.this) != 0) {
						getGpsIndicator(Feedback_Activity.this)
								.setBackgroundColor(Color.parseColor("#037D50"));
						startSecondCaptureFor(Feedback_Activity.this);
					} else {
						getGpsIndicator(Feedback_Activity.this)
								.setBackgroundColor(Color.parseColor("#BE0000"));
						getAlerts(Feedback_Activity.this)
								.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
					}
				} else {
					Toast.makeText(getApplicationContext(), "Please capture first image", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "You already captured second image", Toast.LENGTH_LONG).show();
			}
		});

		// Disabling save at once stops repeated taps from starting two submissions. The failure
		// branches of validateForm and the dialog buttons enable it again.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSaveButton(Feedback_Activity.this).setEnabled(false);
				setPendingAction(Feedback_Activity.this, "2");
				validateForm();
			}
		});

		// Shows the first preview image full screen
		firstPreviewView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A preview with no drawable makes getBitmap throw. The catch ignores it, so
					// the tap does nothing.
					BitmapDrawable drawable = (BitmapDrawable) getFirstPreviewView(Feedback_Activity.this).getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					if (bitmap != null) {
						showFullscreenImage(bitmap, getFirstCaptionView(Feedback_Activity.this).getText().toString().trim());
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});


		// Shows the second preview image full screen
		secondPreviewView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					BitmapDrawable drawable = (BitmapDrawable) getSecondPreviewView(Feedback_Activity.this).getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					if (bitmap != null) {
						showFullscreenImage(bitmap, getSecondCaptionView(Feedback_Activity.this).getText().toString().trim());
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});

		secondClearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					getFirstBitmap(Feedback_Activity.this).recycle();
					setFirstBitmap(Feedback_Activity.this, null);
					setFirstImageTaken(Feedback_Activity.this,false);
					getFirstPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});

		firstClearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					getSecondBitmap(Feedback_Activity.this).recycle();
					setSecondBitmap(Feedback_Activity.this, null);
					setSecondImageTaken(Feedback_Activity.this,false);
					getSecondPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});

		// Applies feedbackFilter to typed and pasted feedback text.
		feedbackEditText.setFilters(new InputFilter[]{feedbackFilter});


	}



    /**
     * Any package change, including a return to Select, drops both photos and the feedback text so
     * they cannot carry over to another package.
     */
    AdapterView.OnItemSelectedListener packageSelectListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long Id) {
            try {
                setSecondBitmap(Feedback_Activity.this, null);
				getFirstPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				setFirstImageTaken(Feedback_Activity.this,false);
				setFirstBitmap(Feedback_Activity.this,null);
				getSecondPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				setSecondImageTaken(Feedback_Activity.this,false);
				getFeedbackEditText(Feedback_Activity.this).setText("");
				// packageNo holds the displayed package name, not an id. loadRoadsForPackage
				// queries roads by it, and the stamp shows it.
				setPackageNo(Feedback_Activity.this,packageNames.get(position));
                setPackageId(Feedback_Activity.this,packageIds.get(position));
				// A real package clears the road lists before loadRoadsForPackage appends to them.
				// Select leaves only the road sentinel.
				if(!getPackageNo(Feedback_Activity.this).equalsIgnoreCase("Select")){
						roadIds.clear();
						roadNames.clear();
						roadCodes.clear();
                    loadRoadsForPackage();
					} else {
						roadIds.clear();
						roadNames.clear();
						roadCodes.clear();
						roadCodes.add(0,"0");
						roadIds.add(0, "00");
						roadNames.add(0, "Select");
						roadSpinner.setSelection(0);
					}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


	/**
	 * Stores the chosen road id and name from the parallel road lists by position. Like the other
	 * selection listeners, it drops both photos and the feedback text.
	 */
	AdapterView.OnItemSelectedListener roadSelectListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long Id) {
			try {
				setSecondBitmap(Feedback_Activity.this,null);
				getFirstPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				setFirstImageTaken(Feedback_Activity.this,false);
				setFirstBitmap(Feedback_Activity.this,null);
				getSecondPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				setSecondImageTaken(Feedback_Activity.this,false);
				getFeedbackEditText(Feedback_Activity.this).setText("");
				setRoadDetailsId(Feedback_Activity.this, roadIds.get(position));
				setRoadName(Feedback_Activity.this, roadNames.get(position));
				getRoadDetailsId(Feedback_Activity.this).equalsIgnoreCase("00");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	};


	/**
	 * Stores the group choice, replaces gpsFormatter and reloads roads for the group. Select
	 * leaves only the road sentinel.
	 */
	AdapterView.OnItemSelectedListener groupSelectListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long Id) {
			try {
				setGroupName(Feedback_Activity.this, groupNames.get(position));
				setGroupId(Feedback_Activity.this, groupIds.get(position));
				if (!getGroupName(Feedback_Activity.this).equalsIgnoreCase("Select")) {
					gpsFormatter = new ConnectivityChecker(Feedback_Activity.this);
					roadIds.clear();
					roadNames.clear();
					roadCodes.clear();
					loadRoadsForGroup();
				} else {
					roadIds.clear();
					roadNames.clear();
					roadCodes.clear();
					roadCodes.add(0,"0");
					roadIds.add(0, "00");
					roadNames.add(0, "Select");
					roadSpinner.setSelection(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	};


	/**
	 * A real state reloads its districts; the "00" sentinel returns the district and road spinners
	 * to Select. Both photos and the feedback text are dropped first.
	 */
	AdapterView.OnItemSelectedListener stateSelectListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long Id) {
			try {
				setSecondBitmap(Feedback_Activity.this, null);
				getFirstPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				setFirstImageTaken(Feedback_Activity.this, false);
				setFirstBitmap(Feedback_Activity.this, null);
				getSecondPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				setSecondImageTaken(Feedback_Activity.this, false);
				getFeedbackEditText(Feedback_Activity.this).setText("");
				setStateId(Feedback_Activity.this, stateIds.get(position));
				setStateName(Feedback_Activity.this, stateNames.get(position));
				if (!getStateId(Feedback_Activity.this).equalsIgnoreCase("00")) {
					districtNames.clear();
					loadCategories(getStateId(Feedback_Activity.this));
				} else {
					getDistrictSpinner(Feedback_Activity.this).setSelection(0);
					getRoadSpinner(Feedback_Activity.this).setSelection(0);
				}


			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * A real district loads its packages by district id; the "00" sentinel returns the package and
	 * road spinners to Select.
	 */
	AdapterView.OnItemSelectedListener districtSelectListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long Id) {
			try {
				setSecondBitmap(Feedback_Activity.this,null);
				getFirstPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				setFirstImageTaken(Feedback_Activity.this,false);
				setFirstBitmap(Feedback_Activity.this,null);
				getSecondPreviewView(Feedback_Activity.this).setImageResource(R.drawable.gallery);
				setSecondImageTaken(Feedback_Activity.this,false);
				getFeedbackEditText(Feedback_Activity.this).setText("");
				setDistrictId(Feedback_Activity.this, districtIds.get(position));
				setDistrictName(Feedback_Activity.this, districtNames.get(position));
				if (!getDistrictId(Feedback_Activity.this).equalsIgnoreCase("00")) {
					loadPackages(getDistrictId(Feedback_Activity.this));
				} else {
					getPackageSpinner(Feedback_Activity.this).setSelection(0);
					getRoadSpinner(Feedback_Activity.this).setSelection(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Rebuilds firstImageUri as a file Uri for the photo the camera wrote through FileProvider, so
	 * processCapturedImage can pass its path to BitmapFactory.decodeFile, then runs
	 * processCapturedImage.
	 */
	public void handleFirstCaptureResult() {
		String message = "There is some techincal issue";
		if (firstImagePath!=null) {
			// The path from createFirstTempFile ends in .../Pictures/<name>.jpg, so the second
			// element is the file name. For .../files/Pictures/eMarg_fb_x.jpg that is
			// eMarg_fb_x.jpg, which is placed back in firstImageDir.
			String[] locArr = firstImagePath.split("Pictures/");
			String basePath = locArr[0];
			String miniLoc = locArr[1];
			firstImageUri = Uri.fromFile(new File(firstImageDir, DialogStyler.concat("/", miniLoc)));
			if (firstImageUri != null) {
				processCapturedImage();// display the image to user
			} else {
				message = "There is some techincal issue..";
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Second-slot counterpart of handleFirstCaptureResult, using secondImagePath and
	 * secondImageDir.
	 */
	public void handleSecondCaptureResult() {
		String message = "There is some techincal issue";
		if (secondImagePath!=null) {
			String[] locArr = secondImagePath.split("Pictures/");
			String basePath = locArr[0];
			String miniLoc = locArr[1];
			secondImageUri = Uri.fromFile(new File(secondImageDir, DialogStyler.concat("/", miniLoc)));
			if (secondImageUri != null) {
				processCapturedImage();// display the image to user
			} else {
				message = "There is some techincal issue..";
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * API 33 and above route by request code 1 or 2 without checking resultCode. A cancelled
	 * capture leaves the empty file createTempFile made, so processCapturedImage measures 0 KB and
	 * asks for a retake. Below 33, only code 100 with RESULT_OK is processed. A missing camera or
	 * storage permission there prompts again and drops the result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (requestCode == 1) {
				if (this.firstImageUri != null) {
					handleFirstCaptureResult();
				}
			} else if (requestCode == 2) {
				if (this.secondImageUri != null) {
					handleSecondCaptureResult();
				}
			}
		} else {
			if (!permissionHelper.hasCameraPermission()) {
				permissionHelper.requestCameraPermission();
			} else if (!permissionHelper.hasStoragePermission()) {
				permissionHelper.requestStoragePermission();
			} else {
			if (requestCode == REQUEST_CAPTURE_IMAGE) {
				if (resultCode == RESULT_OK) {
					processCapturedImage();// display the image to user
				} else if (resultCode == RESULT_CANCELED) {
					// user cancelled Image capture
					Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();

				} else {
					// failed to capture image
					Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	}

	/**
	 * Shows the message with an Ok button. Ok wipes local state and goes to the login screen only
	 * for the password-changed sentence from submitInspection, compared ignoring case.
	 */
	public void showMessageOrLogout(String msg)
	{
		new AlertDialog.Builder(this)
				.setTitle("Information")
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						// Clears this screen's preference file and AppUtils' preferences, and
						// deletes AppDatabaseHelper's tables. It then clears AppDatabaseHelper2
						// through logout and finishes the task's activities. Last, it clears both
						// session preference sets and opens SSoLoginActivity. A logout failure is
						// printed and the rest continues.
						if((msg!=null) && (msg.equalsIgnoreCase("You have changed your password please login again"))){
							setPrefs(Feedback_Activity.this, getSharedPreferences(getPackageName(), Context.MODE_PRIVATE));
							getPrefs(Feedback_Activity.this).edit().clear().apply();
							getAlerts(Feedback_Activity.this).getAppPrefs().edit().clear().apply();
							getDatabase(Feedback_Activity.this).deleteAllTablesFull();
							try {
								logout();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// finishAffinity only marks the activities to finish, so this one can
							// still start the login screen a few lines below.
							finishAffinity();
							getSessionManager(Feedback_Activity.this).getAppPrefs().edit().clear().apply();
							getSessionManager(Feedback_Activity.this).getUserPrefs().edit().clear().apply();
							Feedback_Activity.this.startActivity(new Intent(Feedback_Activity.this,     SSoLoginActivity.class));
							finish();
						}
					}
				})
				.setIcon(R.drawable.information)
				.show();

	}

	/**
	 * Clears every table handled by AppDatabaseHelper2; called during the forced logout.
	 */
	public void logout(){
		new AppDatabaseHelper2(this).clearAllTables();
	}

	/**
	 * Keeps the first occurrence of each element in the original order: [A, B, A] gives [A, B].
	 * Each contains call scans the new list, so the work grows with the square of the list size.
	 */
	public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
		ArrayList<T> newList = new ArrayList<>();
		for (T element : list) {
			if (!newList.contains(element)) {
				newList.add(element);
			}
		}
		return newList;
	}

	/**
	 * Replaces the reference without recycling the old bitmap. The selection listeners use it to
	 * drop a photo.
	 */
	public static Bitmap setFirstBitmap(Feedback_Activity y, Bitmap value) {
		y.firstBitmap = value;
		return value;
	}

	public static Bitmap setSecondBitmap(Feedback_Activity y, Bitmap value) {
		y.secondBitmap = value;
		return value;
	}

}
