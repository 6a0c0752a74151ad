/*
 * Records a road feedback inspection. The user picks a state, district, package and road from
 * cascading dropdowns filled from the local database, takes two GPS-tagged photos, types feedback,
 * and then uploads everything as Base64-wrapped JSON through Volley, or saves it locally when
 * there is no network. Each location fix from the fused provider updates imageLatitude,
 * imageLongitude and dateTimeText; each capture copies that fix into its own coordinate pair, and
 * the fix time is stamped onto the photo. Camera results come back through onActivityResult and
 * always end in stampInspectionImage, which uses firstImageTaken to decide which of the two photo
 * slots to fill.
 */
package com.selnevio.emargapp.post;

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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import com.android.volley.VolleyError;
import unnamed.CryptoUtil;
import unnamed.Base64Cipher;
import com.android.volley.Response;
import androidx.core.content.ContextCompat;
import unnamed.DistrictItem;
import unnamed.PostPackage;
import com.android.volley.RequestQueue;
import unnamed.BitmapUtil;
import unnamed.DialogStyler;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.NoConnectionError;
import androidx.appcompat.widget.AppCompatImageView;
import com.android.volley.AuthFailureError;
import unnamed.FeedbackRoadEntry;
import unnamed.GpsPermissionHelper;
import com.android.volley.ServerError;
import unnamed.AppDatabaseHelper;
import com.android.volley.toolbox.StringRequest;
import unnamed.AppDatabaseHelper2;
import unnamed.ImageResult;
import unnamed.ConnectivityChecker;
import unnamed.CapturedImageDecoder;
import androidx.core.app.ActivityCompat;
import com.android.volley.Request;
import unnamed.AppUtils;
import unnamed.AppSessionStore;
import com.android.volley.toolbox.Volley;
import com.android.volley.ParseError;
import com.android.volley.DefaultRetryPolicy;
import unnamed.BlockEntry;
import unnamed.StateItem;

import utills.common.MyButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

/**
 * All form state lives in instance fields that the dropdown callbacks, capture handlers and
 * location callback write to. startFirstCapture and validateAndSubmit read these fields back
 * rather than reading the widgets, so a dropdown change only counts once its listener has stored
 * the new value.
 */
public class Feedback_Activity extends AppCompatActivity {
	
	/**
	 * These hold the current dropdown choice. When a higher level changes, the lower-level name
	 * fields are set back to null. The capture and submit checks treat null, "Select" and the
	 * "Select ..." hint texts all as nothing chosen.
	 */
	private String stateName,districtName,packageNo,roadName,roadDetailsId,packageId;
	private String stateId,districtId,mtnType;
	private AutoCompleteTextView stateSpinner,districtSpinner,packageSpinner,roadSpinner;
	private AppUtils messageHelper;
	private ImageView cameraButton1,cameraButton2,previewImage1,previewImage2;
	/**
	 * createImageFile and createImageFile1 set these to the app-specific Pictures directory. The
	 * handle*CameraResult methods use them to rebuild a file uri for the captured photo.
	 */
	private File firstImageDir = null,secondImageDir = null;
	private Uri firstImageUri = null,secondImageUri = null;
	private String firstImagePath,secondImagePath;
	private MyButton saveButton;
	private String submitFlag;
	private MyTextView clearButton1,clearButton2,image1Caption,image2Caption;
	private SharedPreferences prefs;
	private AppDatabaseHelper2 database;
	/**
	 * Request code for the camera on devices below API 33; onActivityResult acts on this code only
	 * on that branch.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private Spinner postSpinner;
	private String zoneName,zoneId;
	private EditText inspectionDateEdit,feedbackEditText,spareEditText;
	/**
	 * Recreated whenever a zone is picked. Its static label and timestamp make up the second
	 * photo's caption on the over-1024 KB path.
	 */
	ConnectivityChecker geoHelper;
	private MyTextView gpsIndicator;
	/**
	 * Returned by feedbackFilter to discard a whole inserted chunk of text.
	 */
	private final String blank = "";
    /**
     * Set only by the location success callback, as the fix time in dd-MM-yyyy HH:mm:ss.
     * stampInspectionImage will not process a photo while this is null.
     */
    private String dateTimeText;
	public static final int MEDIA_TYPE_IMAGE = 1;
	private AlertDialog dialog = null;
	private  ProgressDialog progressDialog;
	/**
	 * Parallel lists, one per level of the cascade. The name list and the id list at each level
	 * share indexes, and index 0 is the placeholder inserted after loading, so a dropdown position
	 * indexes both lists directly.
	 */
	ArrayList<String> mtnTypeIds = new ArrayList<>();
	ArrayList<String> zoneNames = new ArrayList<>(),packageNames = new ArrayList<>(),packageIds = new ArrayList<>(),zoneIds = new ArrayList<>(),roadIds = new ArrayList<>(),roadNames = new ArrayList<>();
	ArrayList<String> roadCodes = new ArrayList<>(),districtIds = new ArrayList<>(),districtNames = new ArrayList<>(),stateIds = new ArrayList<>(),stateNames = new ArrayList<>();
	/**
	 * Computed from the state lists before the placeholder is inserted. The names and the ids are
	 * deduplicated separately.
	 */
	ArrayList<String> uniqueStateNames = new ArrayList<String>(),uniqueStateIds = new ArrayList<String>();
	LocationManager locationManager;
	/**
	 * Selects the slot that stampInspectionImage fills (false means the first photo) and the uri
	 * written to saved instance state. The clear buttons and resetForm set it back to false.
	 */
	private boolean firstImageTaken = false,secondImageTaken = false;
	/**
	 * imageLatitude/imageLongitude hold the latest fix. The first/second pairs are copied from
	 * them when the matching camera button is tapped, and 0 is treated throughout as no fix.
	 */
	private double firstImageLatitude,firstImageLongitude,secondImageLatitude,secondImageLongitude,imageLatitude,imageLongitude;
	long lastCaptureTime = 0;
	private Bitmap firstBitmap = null,secondBitmap = null;
	/**
	 * Rotation reported by CapturedImageDecoder for images over 1024 KB; it is stored here.
	 */
	int firstRotation = 0,secondRotation = 0;
	private FusedLocationProviderClient locationClient;
	private static final int CAMERA_REQUEST = 1888;
	static final int LOCATION_SETTINGS_REQUEST_CODE = 199;
	private GoogleApiClient googleApiClient;
	private AppSessionStore sessionManager;

	static final int REQUEST_CODE_LOCATION_PERMISSION=1;

	/**
	 * Shows the server's success message. OK dismisses the dialog and closes the activity.
	 */
	private void showExitDialog(String alert)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		DialogStyler.styleDialog(alertDialogBuilder, alert, "Information", false, R.drawable.information)

				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int id)
					{
						dialog.dismiss();

						finish();
					}
				});



		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
		alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
	}
	/**
	 * Offered when there is no network. OK writes the whole inspection to the local database, and
	 * Cancel gives the save button back.
	 */
	private void showSaveLocallyDialog(String alert)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		DialogStyler.styleDialog(alertDialogBuilder, alert, "Information", false, R.drawable.information)

				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int id)
					{
						try
						{
							// RID is read from preferences and decoded to an int; packageId and
							// roadDetailsId are parsed as ints as well. Any parse, database or
							// null-bitmap exception lands in the catch, which toasts and
							// re-enables saving. The current fix is passed longitude first, while
							// each photo pair is passed latitude first; keep this order in step
							// with insertFeedbackData's parameters.
							database.insertFeedbackData(Integer.parseInt(Base64Cipher.decode(prefs.getString("RID",""))), Integer.parseInt(packageId), Integer.parseInt(roadDetailsId), roadName,	inspectionDateEdit.getText().toString(), imageLongitude+"", imageLatitude+"", firstImageLatitude+"", firstImageLongitude+"", secondImageLatitude+"", secondImageLongitude+"",messageHelper.getAndroidId(), feedbackEditText.getText().toString(), bitmapToPngBytes(firstBitmap), bitmapToPngBytes(secondBitmap),districtName,districtId,stateId,stateName,packageNo,"0",mtnType);
						}
						catch (Exception e)
						{
							Toast.makeText(Feedback_Activity.this, "There is some technical glitch...Fed 02 !", Toast.LENGTH_LONG).show();
							saveButton.setEnabled(true);
							dialog.dismiss();
							return;
						}
						dialog.dismiss();

						showFinishDialog("Data saved locally successfully.");
					}
				});

		// The save button was disabled on click, so each way out of this dialog must re-enable it,
		// or saving is blocked for the rest of the session.
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id)
					{
						saveButton.setEnabled(true);
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
		alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
	}

	/**
	 * Confirms a local save. OK closes the activity, which drops the in-memory bitmaps.
	 */
	private void showFinishDialog(String alert)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		DialogStyler.styleDialog(alertDialogBuilder, alert, "Information", false, R.drawable.information)

				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int id)
					{
						dialog.dismiss();
						finish();
					}
				});



		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
		alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
	}

	/**
	 * Lets through only ASCII letters, digits, underscore, slash, period, comma and space. A
	 * single disallowed character rejects the whole inserted range. For example, pasting "ab#c"
	 * inserts nothing, because "#" fails the check.
	 */
	private final InputFilter feedbackFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                String checkMe = String.valueOf(source.charAt(i));
                // The pattern is compiled again for every character; each check tests a
                // one-character string against it.
                Pattern pattern = Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/., ]*");
                Matcher matcher = pattern.matcher(checkMe);
                boolean valid = matcher.matches();
                if(!valid){
                    // Returning the empty string replaces source[start, end) with nothing, so the
                    // edit is dropped.
                    return blank;
                }
            }
            // null tells the framework to accept the input unchanged.
            return null;
        }
    };
	
	/**
	 * Wires up the whole form: widgets, the state list from the database, the GPS indicator, the
	 * location permission chain, and the listeners for the camera, save, preview and clear
	 * controls.
	 */
	@SuppressLint("MissingPermission")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE keeps the window out of screenshots, screen recording and the recent-apps
		// thumbnail.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryPost));

		setContentView(R.layout.post_activity_emarg_feedback);
		
		messageHelper = new AppUtils(this);

		sessionManager = new AppSessionStore(this);
		geoHelper = new ConnectivityChecker(this);
		permissionHelper = new GpsPermissionHelper(this);

		gpsIndicator = (MyTextView) findViewById(R.id.gpsIndicator);

		// The indicator starts red and turns green only when the GPS provider is on or a fix has a
		// non-zero latitude.
		gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));

		try
		{
			// If construction throws, only a toast is shown and database stays null. The state
			// load below and every later lookup call it directly.
			database = new AppDatabaseHelper2(this);
		}
		catch (Exception e)
		{
			Toast.makeText(this, "There is some technical glitch...Fed 01 !", Toast.LENGTH_LONG).show();
		}

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// The "RID" key read from this store is Base64Cipher-encoded and decoded at each use.
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		stateSpinner = (AutoCompleteTextView) findViewById(R.id.state_name_spinner);
		districtSpinner = (AutoCompleteTextView) findViewById(R.id.district_name_spinner);
		packageSpinner = (AutoCompleteTextView) findViewById(R.id.package_name_spinner);
		roadSpinner = (AutoCompleteTextView) findViewById(R.id.road_name_spinner);
		saveButton = (MyButton) findViewById(R.id.save_final_copy_button);
		inspectionDateEdit = (EditText) findViewById(R.id.inspectiondate_edit_text);
		feedbackEditText = (EditText) findViewById(R.id.feedback_edittext);
		// Consuming the long click with true suppresses the selection and paste menu on the
		// feedback field. Text from other sources still goes through feedbackFilter.
		feedbackEditText.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				return true;
			}
		});
		// The inspection date cannot be edited by hand; only the location callback fills it.
		inspectionDateEdit.setFocusable(false);
		inspectionDateEdit.setEnabled(false);
		inspectionDateEdit.setCursorVisible(false);
		clearButton1 = (MyTextView) findViewById(R.id.clear_one1);
		clearButton2 = (MyTextView) findViewById(R.id.clear_one2);
		image2Caption = (MyTextView) findViewById(R.id.img_txt_two);
		image1Caption = (MyTextView) findViewById(R.id.img_txt_one);
		cameraButton1 = (ImageView) findViewById(R.id.camera_imageview1);
		cameraButton2 = (ImageView) findViewById(R.id.camera_imageview2);
		previewImage1 = (ImageView) findViewById(R.id.preview_imageview1);
		previewImage2 = (ImageView) findViewById(R.id.preview_imageview2);
		
		
	   // States arrive already sorted from the database. Their ids and names are added in lockstep
	   // so that the two lists share indexes.
	   for (StateItem stateItem : database.getStatesSorted())
	   {
		   stateIds.add(stateItem.getId());
		   stateNames.add(stateItem.getName());
	   }
	   
	   // Deduplication runs before the placeholder is added, so neither unique list contains
	   // "Select" or "00".
	   uniqueStateNames = removeDuplicates(stateNames);
	   uniqueStateIds = removeDuplicates(stateIds);
	   // The placeholder goes in at index 0 of both lists, so dropdown position 0 maps to the id
	   // "00", which the state listener treats as no state.
	   stateNames.add(0,"Select");
	   stateIds.add(0,"00");

		// This check only shows a prompt and sets the indicator colour. Capture buttons check the
		// GPS state again on every tap.
		if(!isGpsEnabled())
		{
			showGpsDisabledDialog();

			gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
		}
		else
		{
			gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
		}

		// At most one permission request is made per onCreate: fine location first, then coarse,
		// and a location fetch only when fine location is already granted.
		if(!permissionHelper.hasFineLocationPermission())
		{
			permissionHelper.requestFineLocationPermission();
		}
		else if (!permissionHelper.hasCoarseLocationPermission())
		{
			permissionHelper.requestCoarseLocationPermission();
		}
		else if (ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			fetchCurrentLocation(getApplicationContext(),this);
		}

	   ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.post_spinner_row, stateNames);
		adapter.setDropDownViewResource(R.layout.post_spinner_row);
		stateSpinner.setAdapter(adapter);

		// position indexes stateNames and stateIds, both of which include the placeholder at 0.
		// Choosing any state resets the district, package and road choices before the district
		// list is rebuilt.
		stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					// Clearing the lower-level names makes capture and submit reject the form
					// until the user picks those levels again, even if the dropdowns still show
					// old text.
					packageNo = null;roadName = null;districtName = null;
					districtSpinner.setText("Select District",false);packageSpinner.setText("Select Package",false);
					roadSpinner.setText("Select Road",false);

					stateId = stateIds.get(position);stateName = stateNames.get(position);

					// The placeholder id "00" leaves the district list unchanged; a real id
					// reloads it for that state.
					if(stateId.equalsIgnoreCase("00"))
					{
						districtSpinner.setSelection(0);roadSpinner.setSelection(0);
					}
					else
					{
						districtNames.clear();
						
						loadDistrictSpinner(stateId);
					}
				}
				catch (Exception e)
				{
					Toast.makeText(Feedback_Activity.this, "There is some technical glitch...Fed 02 !", Toast.LENGTH_LONG).show();
				}
			}

		});
		
    // The missing camera feature is only reported; the camera buttons remain active.
    boolean isCameraAvailable = hasCameraFeature();
    
	if (!isCameraAvailable) 
	{
		Toast.makeText(getApplicationContext(),
				"Sorry! Your device doesn't support camera",
				Toast.LENGTH_LONG).show();
	}

		// The first photo requires a complete state, district, package and road choice;
		// startFirstCapture checks all four before anything else.
		cameraButton1.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("MissingPermission")
			@Override
			public void onClick(View v)
			{
				startFirstCapture();
			}
		});


		// The second photo requires GPS on and a first photo already taken, and is refused if a
		// second bitmap already exists.
		cameraButton2.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("MissingPermission")
			@Override
			public void onClick(View v)
			{
				if (!isGpsEnabled())
				{
					showGpsDisabledDialog();
				}
				else
				{
					if (ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					{
						// getCurrentLocation is asynchronous, so the values copied just below come
						// from the previous fix; this request updates the fields only after its
						// callback runs.
						fetchCurrentLocation(getApplicationContext(),Feedback_Activity.this);
					}

					if(secondBitmap == null)
					{
						if(firstBitmap != null)
						{
							// The second photo's coordinates are frozen here, before the camera
							// opens, and are used for upload and local save.
							secondImageLatitude = imageLatitude;
							secondImageLongitude = imageLongitude;

							// For the second photo either coordinate being 0 blocks capture, while
							// the first photo is blocked only when both are 0.
							if (secondImageLatitude == 0 || secondImageLongitude == 0)
							{
								gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));

								messageHelper.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
							}
							else
							{
								gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));

								captureSecondImage();
							}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Please capture first image", Toast.LENGTH_LONG).show();
						}


					}
					else
					{
						Toast.makeText(getApplicationContext(), "You already captured second image", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// Disabling the button first stops double taps. Every rejection in validateAndSubmit,
		// every dialog Cancel/No, and both upload listeners turn it back on.
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				saveButton.setEnabled(false);
				submitFlag = "2";
				validateAndSubmit();
				
			}
		});
		
		// Opens the preview full screen. If the drawable is not a BitmapDrawable, the cast throws
		// and the exception is swallowed, so nothing happens.
		previewImage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
					Bitmap bmap = ((BitmapDrawable) previewImage1.getDrawable()).getBitmap();
					if(bmap!=null)
					{
						showFullscreenImage(bmap,image1Caption.getText().toString().trim());
					}
				}
				catch (Exception e)
				{
					e.getMessage();
				}

			}
		});
		
		previewImage2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
					Bitmap bmap = ((BitmapDrawable) previewImage2.getDrawable()).getBitmap();
					if(bmap!=null)
					{
						showFullscreenImage(bmap,image2Caption.getText().toString().trim());
					}
				}
				catch (Exception e)
				{
					e.getMessage();
				}
			}
		});
		
		
		// This button empties the first photo slot. With no first bitmap, recycle throws and the
		// catch leaves the state unchanged; the first photo's coordinates are kept.
		clearButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					firstBitmap.recycle();
					firstBitmap = null;
					firstImageTaken = false;
					previewImage1.setImageResource(R.drawable.gallery);
				}
				catch (Exception e)
				{
					e.getMessage();
				}				
			}
		});
		
		// This button empties the second photo slot in the same way. Its coordinates are not reset
		// either.
		clearButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				try
				{
					secondBitmap.recycle();
					secondBitmap = null;
					secondImageTaken = false;
					previewImage2.setImageResource(R.drawable.gallery);
				}
				catch (Exception e)
				{
					e.getMessage();
				}
				
			}
		});

        // Installing the filter replaces any filters the layout set on this field, such as a
        // maxLength.
        feedbackEditText.setFilters(new InputFilter[]{feedbackFilter});



	}
	
	/**
	 * On API 33+ the request code decides the slot (1 for first, 2 for second) and resultCode is
	 * not checked. A cancelled capture still reaches stampInspectionImage, where the empty file
	 * gets the retake message.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent photo)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			if (requestCode == 1)
			{
				if(firstImageUri!=null)
				{
					handleFirstCameraResult();
				}
			}
			else if (requestCode == 2)
			{
				if(secondImageUri!=null)
				{
					handleSecondCameraResult();
				}
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, photo);

			// On the older path a missing camera or storage permission triggers a request, and
			// this result is dropped, so the user has to capture again.
			if(!permissionHelper.hasCameraPermission())
			{
				permissionHelper.requestCameraPermission();
			}
			else if (!permissionHelper.hasStoragePermission())
			{
				permissionHelper.requestStoragePermission();
			}
			else
			{
				// Only code 100 is handled here; stampInspectionImage then uses firstImageTaken to
				// choose the slot.
				if (requestCode == 100)
				{
					if (resultCode == RESULT_OK)
					{
						stampInspectionImage();
					}
					else if (resultCode == RESULT_CANCELED)
					{
						Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
					}
				}
			}

		}
		

	}
	
	/**
	 * Loads the captured file into a bitmap according to its size in KB, draws a heading, the
	 * road/package line, the fix time and a source label on it, then shows it in the preview.
	 * Without a fix time it only shows the poor-GPS alert.
	 */
	private void stampInspectionImage()
	{
		// dateTimeText is non-null only after at least one successful location callback, so photos
		// taken before any fix are refused here.
		if (dateTimeText != null)
		{
			long size = 0;
			 // inSampleSize 2 halves each dimension, so a 4000x3000 file decodes to 2000x1500.
			 // inMutable allows drawing on the result; these options are used only on the
			 // direct-decode path.
			 BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inSampleSize = 2;
		        options.inMutable = true;
				
				// When the first slot is empty the new photo goes there; otherwise it goes to the
				// second slot, however the second slot was reached.
				if(!firstImageTaken)
				{
					try
					{
						// Size comes from reading the whole file; an IOException leaves size at 0,
						// which falls through to the retake message. Example: 1,048,575 bytes
						// gives 1023 KB.
						size = getImageSizeKb(firstImageUri);
					}
					catch (IOException e)
					{
						Toast.makeText(this, "There is some technical glitch...Fed 03 !", Toast.LENGTH_LONG).show();
					}
					
			        if (size > 0)
			        {
			        	// Files above 1024 KB go through CapturedImageDecoder, and their PNG re-encoding
			        	// must not exceed 1024 KB. Files from 257 to 1024 KB are decoded directly
			        	// at half size. A file of 256 KB or less gets the
			        	// retake message.
			        	if(size > 1024)
			        	{
			        		// The decoder returns the bitmap together with a rotation value; only
			        		// the bitmap is drawn on here.
			        		CapturedImageDecoder dp = new CapturedImageDecoder();
							ImageResult codeBmp = new ImageResult();
							codeBmp = dp.decode(firstImageUri, getApplicationContext());
							firstBitmap = codeBmp.getBitmap();
							firstRotation = codeBmp.getRotation();
							
							// This is the PNG size of the decoded bitmap, not the file size. A
							// bitmap that encodes to 1,500,000 bytes gives 1464 KB, so it is
							// dropped and a retake is requested.
							long kblimit = bitmapToPngBytes(firstBitmap).length/1024;						
							
					    	if(kblimit>1024)
					    	{
					    		firstBitmap = null;
					    		messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
					    	}
					    	else
					    	{
					    		

							        // Canvas needs a mutable bitmap, so the decoded image is
							        // copied into a mutable ARGB_8888 bitmap before drawing.
							        firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
							        Canvas canvas = new Canvas(firstBitmap);
									int canvasWidth = canvas.getWidth();
									float canvasHeight = (float) canvas.getHeight();
									// Text height scales with the image: a 3000 px tall bitmap
									// gets 54 px text with 86.4 px line spacing, so the stamp
									// keeps its proportions at any resolution.
									float fFontHeight = canvasHeight * 0.018f;
									float fLineSpace = fFontHeight * 1.6f;
									Typeface boldTypeface = Typeface.create(Typeface.createFromAsset(getAssets(),"OpenSans-ExtraBold.ttf"),Typeface.NORMAL);
								    Paint textPaint = DialogStyler.createTextPaint(1, boldTypeface, fFontHeight, Color.YELLOW );
									Paint bgPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, 1, boldTypeface, fFontHeight );
													
									int padding = 10;
									
									bgPaint.setColor(Color.WHITE);
									bgPaint.setTextAlign(Paint.Align.LEFT);
									
									// The first baseline sits one text height plus 20 px below the
									// top edge, so the heading's ascent stays inside the image.
									float currentY = fFontHeight + padding * 2;
									
									
									// The heading is drawn at the first baseline; the road line
									// starts one line spacing below it.
									canvas.drawText("Feedback Inspection ", padding, currentY,textPaint );
									String text = "Road Name: "+roadName+" ("+packageNo+")";
								
								    float maxWidth = canvasWidth - (padding * 2);
									float currentX = padding;
						 
						
									// Greedy word wrap against the width minus 10 px padding on
									// each side. Each word that would overflow flushes the current
									// line and moves the baseline down one line spacing. A single
									// word wider than the limit is still drawn whole. If the first
									// word alone overflows, an empty line is drawn first.
									if(textPaint.measureText(text) <= maxWidth)
									{
									    canvas.drawText(text, currentX, currentY+fLineSpace, textPaint);
									}
									else
									{
									    String[] words = text.split(" ");
									    StringBuilder line = new StringBuilder();
									    for(String word : words) 
									    {
									        if(textPaint.measureText(line + (line.length() > 0 ? " " : "") + word) > maxWidth) 
									        {
									            canvas.drawText(line.toString(), currentX, currentY+fLineSpace, textPaint);
									            line = new StringBuilder(word);
									            currentY += fLineSpace;
									        } 
									        else 
									        {
									            if(line.length() > 0) 
									            {
									                line.append(" ");
									            }
									            line.append(word);
									        }
									    }
									   	// Whatever is left in the buffer after the loop is drawn
									   	// as the last line at the current baseline.
									   	if(line.length() > 0) 
									    {
									        canvas.drawText(line.toString(), currentX, currentY+fLineSpace, textPaint);
									    }		
									}
								 // The fix time goes bottom-left in white, with its baseline 10 px
								 // above the bottom edge.
								 canvas.drawText("Date & Time: "+dateTimeText, currentX, canvasHeight-padding,bgPaint);
								
								 
								 // Right alignment makes the x coordinate the end of the text, so
								 // the source label ends 10 px from the right edge on the same
								 // baseline.
								 bgPaint.setTextAlign(Paint.Align.RIGHT);
									
									
									canvas.drawText("Source: eMARG-Post",canvasWidth-10, canvasHeight-padding,bgPaint );
									
					    		
					    		// The stamped bitmap is shown, and firstImageTaken is set to true
					    		// so the next result goes to the second slot.
					    		previewImage1.setImageBitmap(firstBitmap);
			            
					    		firstImageTaken = true;
					    		
								String now = DateFormat.getDateTimeInstance().format(new Date());
								// The caption is the fix time, which is also the text used when
								// the preview is opened full screen.
								image1Caption.setText(dateTimeText);					    		
					    	}
			        	}
			        	else if(size <= 1024 && size > 256)
			        	{							        	
			            // getPath gives a filesystem path here because both capture flows hand
			            // this method a file uri built with Uri.fromFile, not a content uri.
			            firstBitmap = BitmapFactory.decodeFile(firstImageUri.getPath(), options);
			            firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);
								        Canvas canvas = new Canvas(firstBitmap);
										int canvasWidth = canvas.getWidth();
										float canvasHeight = (float) canvas.getHeight();
										float fFontHeight = canvasHeight * 0.018f;
										float fLineSpace = fFontHeight * 1.6f;
										Typeface boldTypeface = Typeface.create(Typeface.createFromAsset(getAssets(),"OpenSans-ExtraBold.ttf"),Typeface.NORMAL);
										Paint textPaint = DialogStyler.createTextPaint(1, boldTypeface, fFontHeight, Color.YELLOW );
										Paint bgPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, 1, boldTypeface, fFontHeight );
													
										int padding = 10;
									
										bgPaint.setColor(Color.WHITE);
										bgPaint.setTextAlign(Paint.Align.LEFT);
									
										float currentY = fFontHeight + padding * 2;
									
									
										canvas.drawText("Feedback Inspection ", padding, currentY,textPaint );
										String text = "Road Name: "+roadName+" ("+packageNo+")";
									
									    float maxWidth = canvasWidth - (padding * 2);
										float currentX = padding;
					
						
									if(textPaint.measureText(text) <= maxWidth)
									{
										canvas.drawText(text, currentX, currentY+fLineSpace, textPaint);
									}
									else
									{
										String[] words = text.split(" ");
										StringBuilder line = new StringBuilder();
										for(String word : words) 
										{
											if(textPaint.measureText(line + (line.length() > 0 ? " " : "") + word) > maxWidth) 
											{
												canvas.drawText(line.toString(), currentX, currentY+fLineSpace, textPaint);
												line = new StringBuilder(word);
												currentY += fLineSpace;
											} 
											else 
											{
												if(line.length() > 0) 
												{
													line.append(" ");
												}
												line.append(word);
											}
										}
										if(line.length() > 0) 
										{
											canvas.drawText(line.toString(), currentX, currentY+fLineSpace, textPaint);
										}		
									}
								 canvas.drawText("Date & Time: "+dateTimeText, currentX, canvasHeight-padding,bgPaint);
								
								 
								 bgPaint.setTextAlign(Paint.Align.RIGHT);
									
									
									canvas.drawText("Source: eMARG-Post",canvasWidth-10, canvasHeight-padding,bgPaint );
									
								    previewImage1.setImageBitmap(firstBitmap);
			        
									firstImageTaken = true;

									String now = DateFormat.getDateTimeInstance().format(new Date());
									image1Caption.setText(dateTimeText);					    		
			        	}
			        	else
			        	{
			        		// Files of 256 KB or less reach this branch; for example, a 200 KB
			        		// capture leaves the slot empty.
			        		messageHelper.showInfoDialog("Please Re-take a good quality image");
			            	
			        	}
			        }
				    else
				    {
				    	messageHelper.showInfoDialog("Please Re-take a good quality image");
				    	
				    }
				}
				else
				{
					// Second slot. A read failure again leaves size at 0, which gives the retake
					// message just below.
					try
					{
						size = getImageSizeKb(secondImageUri);
					}
					catch (IOException e)
					{
						Toast.makeText(this, "There is some technical glitch...Fed 01 !", Toast.LENGTH_LONG).show();
					}
				
					
					 // The second slot checks for an empty or unreadable file first; the size
					 // bands below mirror the first slot.
					 if (size <= 0)
					 {
						 messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
					 }
					 else
					 {
						 if (size > 1024) 
						 {
							 	CapturedImageDecoder dp = new CapturedImageDecoder();
								ImageResult codeBmp = new ImageResult();
								codeBmp = dp.decode(secondImageUri, getApplicationContext());
								secondBitmap = codeBmp.getBitmap();
								secondRotation = codeBmp.getRotation();
							 
								long kblimit = bitmapToPngBytes(secondBitmap).length/1024;
								
						    	if(kblimit>1024)
						    	{
						    		secondBitmap = null;
						    		messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
						    	}
						    	else
						    	{

								        secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
								        Canvas canvas = new Canvas(secondBitmap);
										int canvasWidth = canvas.getWidth();
										float canvasHeight = (float) canvas.getHeight();
										float fFontHeight = canvasHeight * 0.018f;
										float fLineSpace = fFontHeight * 1.6f;
										Typeface boldTypeface = Typeface.create(Typeface.createFromAsset(getAssets(),"OpenSans-ExtraBold.ttf"),Typeface.NORMAL);
									    Paint textPaint = DialogStyler.createTextPaint(1, boldTypeface, fFontHeight, Color.YELLOW );
										Paint bgPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, 1, boldTypeface, fFontHeight );
														
										int padding = 10;
										
										bgPaint.setColor(Color.WHITE);
										bgPaint.setTextAlign(Paint.Align.LEFT);
										
										float currentY = fFontHeight + padding * 2;
										
										
										canvas.drawText("Feedback Inspection ", padding, currentY,textPaint );
										String text = "Road Name: "+roadName+" ("+packageNo+")";
									
									    float maxWidth = canvasWidth - (padding * 2);
										float currentX = padding;
							 
							
										if(textPaint.measureText(text) <= maxWidth)
										{
										    canvas.drawText(text, currentX, currentY+fLineSpace, textPaint);
										}
										else
										{
										    String[] words = text.split(" ");
										    StringBuilder line = new StringBuilder();
										    for(String word : words) 
										    {
										        if(textPaint.measureText(line + (line.length() > 0 ? " " : "") + word) > maxWidth) 
										        {
										            canvas.drawText(line.toString(), currentX, currentY+fLineSpace, textPaint);
										            line = new StringBuilder(word);
										            currentY += fLineSpace;
										        } 
										        else 
										        {
										            if(line.length() > 0) 
										            {
										                line.append(" ");
										            }
										            line.append(word);
										        }
										    }
										   	if(line.length() > 0) 
										    {
										        canvas.drawText(line.toString(), currentX, currentY+fLineSpace, textPaint);
										    }		
										}
									 canvas.drawText("Date & Time: "+dateTimeText, currentX, canvasHeight-padding,bgPaint);
									
									 
									 bgPaint.setTextAlign(Paint.Align.RIGHT);
										
										
										canvas.drawText("Source: eMARG-Post",canvasWidth-10, canvasHeight-padding,bgPaint );
									
						    		
						    		previewImage2.setImageBitmap(secondBitmap);
				            
						    		secondImageTaken = true;
						    		
									String now = DateFormat.getDateTimeInstance().format(new Date());
									// On this path the caption comes from ConnectivityChecker's
									// label and timestamp. The other successful paths use
									// dateTimeText.
									image2Caption.setText(ConnectivityChecker.label+" , "+geoHelper.formatTimestamp(geoHelper.getTimestamp()));					    		
						    	}
						}
					 
					 else if(size <= 1024 && size > 256)
			        	{
						 	// This is the same half-size direct decode as the first slot, relying
						 	// on secondImageUri being a file uri.
						 	secondBitmap = BitmapFactory.decodeFile(secondImageUri.getPath(), options);
						 	
				            secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);
								        Canvas canvas = new Canvas(secondBitmap);
										int canvasWidth = canvas.getWidth();
										float canvasHeight = (float) canvas.getHeight();
										float fFontHeight = canvasHeight * 0.018f;
										float fLineSpace = fFontHeight * 1.6f;
										Typeface boldTypeface = Typeface.create(Typeface.createFromAsset(getAssets(),"OpenSans-ExtraBold.ttf"),Typeface.NORMAL);
										Paint textPaint = DialogStyler.createTextPaint(1, boldTypeface, fFontHeight, Color.YELLOW );
										Paint bgPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, 1, boldTypeface, fFontHeight );
													
										int padding = 10;
									
										bgPaint.setColor(Color.WHITE);
										bgPaint.setTextAlign(Paint.Align.LEFT);
									
										float currentY = fFontHeight + padding * 2;
									
									
										canvas.drawText("Feedback Inspection ", padding, currentY,textPaint );
										String text = "Road Name: "+roadName+" ("+packageNo+")";
									
									    float maxWidth = canvasWidth - (padding * 2);
										float currentX = padding;
					
						
									if(textPaint.measureText(text) <= maxWidth)
									{
										canvas.drawText(text, currentX, currentY+fLineSpace, textPaint);
									}
									else
									{
										String[] words = text.split(" ");
										StringBuilder line = new StringBuilder();
										for(String word : words) 
										{
											if(textPaint.measureText(line + (line.length() > 0 ? " " : "") + word) > maxWidth) 
											{
												canvas.drawText(line.toString(), currentX, currentY+fLineSpace, textPaint);
												line = new StringBuilder(word);
												currentY += fLineSpace;
											} 
											else 
											{
												if(line.length() > 0) 
												{
													line.append(" ");
												}
												line.append(word);
											}
										}
										if(line.length() > 0) 
										{
											canvas.drawText(line.toString(), currentX, currentY+fLineSpace, textPaint);
										}		
									}
								 canvas.drawText("Date & Time: "+dateTimeText, currentX, canvasHeight-padding,bgPaint);
								
								 
								 bgPaint.setTextAlign(Paint.Align.RIGHT);
									
									
									canvas.drawText("Source: eMARG-Post",canvasWidth-10, canvasHeight-padding,bgPaint );

				            previewImage2.setImageBitmap(secondBitmap);

				            secondImageTaken = true;
	    		
							String now = DateFormat.getDateTimeInstance().format(new Date());
							image2Caption.setText(dateTimeText);	
			        	}
			         else
			         {
			        	 messageHelper.showInfoDialog("Please Re-take a good quality image");

			        	 
			         }
				}
				}
			}
			else
			{
				// Reached when no location callback has yet set dateTimeText.
				messageHelper.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.///");
			}

	}
	
	/**
	 * Reads the whole stream into memory just to count its bytes, then divides by 1024 with
	 * truncation. A 1023-byte file returns 0, which callers treat as a failed capture.
	 */
	public long getImageSizeKb(Uri imageUri) throws IOException
	{
        int nRead;
        long cbImage = 0;
        
        // The stream is closed in the finally block below even if a read fails; the IOException
        // still reaches the caller.
        InputStream is = getContentResolver().openInputStream(imageUri);
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        try
        {
        	while ((nRead = is.read(data, 0, data.length)) != -1)
        	{
        		bytearrayoutputstream.write(data, 0, nRead);
        	}
        }
        finally
        {
        	is.close();
        }
        // Integer division truncates, so 263,168 bytes gives exactly 257 KB and 263,167 bytes
        // gives 256 KB, the other side of the direct-decode threshold.
        cbImage = bytearrayoutputstream.toByteArray().length;
        cbImage = cbImage/1024;	
        long sizeInMB = cbImage/1024/1024;
    
		return cbImage;
	}
	
	/**
	 * The request is asynchronous; callers such as createImageUri carry on immediately without
	 * waiting for the user's answer.
	 */
	public void requestStoragePermission()
	{
		if(ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(Feedback_Activity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
		} 
			
	}
	
	/**
	 * Clears the text fields, frees both bitmaps, blanks the lower selection names and restores
	 * placeholder previews. stateName, the ids and all coordinates keep their values, and any
	 * exception is swallowed.
	 */
	public void resetForm()
	{
		try
		{
			feedbackEditText.setText("");
			inspectionDateEdit.setText("");
			districtSpinner.setSelection(0);
			stateSpinner.setSelection(0);
			packageSpinner.setSelection(0);
			roadSpinner.setSelection(0);
			feedbackEditText.setText("");
			if(firstBitmap!=null)
			{
				firstBitmap.recycle();
				firstBitmap = null;
			}
			if(secondBitmap!=null)
			{
				secondBitmap.recycle();
				secondBitmap = null;
			}
			
			packageNo = null;roadName = null;districtName = null;
			districtSpinner.setText("Select District",false);packageSpinner.setText("Select Package",false);
			roadSpinner.setText("Select Road",false);
			
			secondImageTaken = false;	
			previewImage2.setImageResource(R.drawable.gallery);
			
			firstImageTaken = false;
			previewImage1.setImageResource(R.drawable.gallery);

		}
		catch (Exception e)
		{
			e.getMessage();
		}
		
	}
	
	/**
	 * Fills the zone dropdown from the block list for a district. Position 0 is the "Select"/"0"
	 * placeholder, and the names and ids share indexes.
	 */
	public void loadZoneSpinner(String districtId)
	{
		zoneNames.clear();
		for (BlockEntry block : database.getBlockList(districtId))
		{
			zoneNames.add(block.getName());
			zoneIds.add(block.getId()+"");
		}
		zoneNames.add(0,"Select");
		zoneIds.add(0,"0");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Feedback_Activity.this,R.layout.post_spinner_row, zoneNames);
		adapter.setDropDownViewResource(R.layout.post_spinner_row);
		postSpinner.setAdapter(adapter);
		postSpinner.setOnItemSelectedListener(postSelectListener);	
	}
	

	/**
	 * A real zone reloads the roads for that zone. The placeholder resets the road lists to their
	 * single placeholder entries.
	 */
	AdapterView.OnItemSelectedListener postSelectListener = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int position, long arg3) {

			try
			{
				zoneName = zoneNames.get(position);zoneId = zoneIds.get(position);

				// The comparison uses the visible name, so a real zone literally named "Select"
				// would be treated as the placeholder.
				if(!zoneName.equalsIgnoreCase("Select"))
				{
					geoHelper = new ConnectivityChecker(Feedback_Activity.this);


					roadIds.clear();
					roadNames.clear();roadCodes.clear();

					loadRoadsByZone();
				}
				else
				{
					roadIds.clear();
					roadNames.clear();roadCodes.clear();
					roadCodes.add(0,"0");
					roadIds.add(0,"00");roadNames.add(0,"Select");
					roadSpinner.setSelection(0);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
						
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};
	
	
	/**
	 * Rebuilds the district dropdown for the given state and attaches a fresh click listener,
	 * which replaces the one from the previous load.
	 */
	public void loadDistrictSpinner(String stateId)
	{
		districtIds.clear();
		districtNames.clear();

		for (DistrictItem district : database.getDistricts(stateId))
		{
			// Names get two leading spaces for display, so districtName keeps those spaces when it
			// is saved or uploaded. The placeholder has none.
			districtNames.add("  " + district.getName());
			districtIds.add(district.getId());
		}
		districtIds.add(0,"00");
		districtNames.add(0,"Select");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Feedback_Activity.this,R.layout.post_spinner_row, districtNames);
		adapter.setDropDownViewResource(R.layout.post_spinner_row);
		districtSpinner.setAdapter(adapter);
		
		// Picking a district resets the package and road choices. The id "00" only clears them; a
		// real id reloads the packages.
		districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					packageNo = null;roadName = null;
					packageSpinner.setText("Select Package",false);roadSpinner.setText("Select Road",false);

					districtId = districtIds.get(position);districtName = districtNames.get(position);
					if(districtId.equalsIgnoreCase("00"))
					{
						packageSpinner.setSelection(0);roadSpinner.setSelection(0);
					}
					else
					{
						loadPackageSpinner(districtId);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		});
		
	}
	
	
	/**
	 * Fills the package dropdown for a district. mtnTypeIds is filled alongside the names and ids,
	 * but without a placeholder entry.
	 */
	public void loadPackageSpinner(String districtId)
	{
		packageNames.clear();
		packageIds.clear();
		mtnTypeIds.clear();

		for (PostPackage item : database.getPackagesForFeedback(districtId))
		{
			packageNames.add(item.getPackageNo());
			packageIds.add(item.getPackageId()+"");
			mtnTypeIds.add(item.getMtnType());
		}
		// The placeholder shifts names and ids by one; mtnTypeIds is not shifted, which is why the
		// listener reads position - 1.
		packageNames.add(0, "Select");
		packageIds.add(0, "0");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Feedback_Activity.this, R.layout.post_spinner_row, packageNames);
		adapter.setDropDownViewResource(R.layout.post_spinner_row);
		packageSpinner.setAdapter(adapter);
		packageSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {

					roadName = null;
					roadSpinner.setText("Select Road", false);

					packageNo = packageNames.get(position);
					packageId = packageIds.get(position);
					if (!packageNo.equalsIgnoreCase("Select")) {
						// Example: position 3 is the third real package at packageNames[3] and
						// reads mtnTypeIds[2]. Position 0 never reaches this line because the
						// "Select" check sends it to the other branch.
						mtnType = mtnTypeIds.get(position - 1);
						roadIds.clear();
						roadNames.clear();
						roadCodes.clear();

						loadRoadsByPackage();
					} else {
						roadIds.clear();
						roadNames.clear();
						roadCodes.clear();
						roadCodes.add(0, "0");
						roadIds.add(0, "00");
						roadNames.add(0, "Select");
						roadSpinner.setSelection(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}
	
	/**
	 * Keeps the first occurrence of each element in its original order, using equals through
	 * contains, which takes quadratic time. For example, [A, B, A] becomes [A, B]; an empty list
	 * gives an empty list.
	 */
	public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list)
	{
		ArrayList<T> newList = new ArrayList<T>();
		for (T element : list)
		{
            if (!newList.contains(element))
            {
                newList.add(element);
            }
        }
		return newList;
	}
	
	
	/**
	 * Loads roads for zoneId. roadCodes is not cleared here, so the caller must clear it first, as
	 * postSelectListener does.
	 */
	public void loadRoadsByZone()
	{
		roadIds.clear();
		roadNames.clear();

		for (FeedbackRoadEntry road : database.getFeedbackRoadsByBlock(zoneId))
		{
			// roadCodes stores each road's length value. Each name gets one leading space, which
			// then appears in roadName, the photo stamp and the upload.
			roadCodes.add(road.getRoadLength());
			roadIds.add(road.getRoadId());
			roadNames.add(" " + road.getRoadName());
		}
		roadCodes.add(0,"00");
		roadIds.add(0,"00");roadNames.add(0,"Select");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Feedback_Activity.this, R.layout.post_spinner_row, roadNames);
		adapter.setDropDownViewResource(R.layout.post_spinner_row);
		roadSpinner.setAdapter(adapter);

		roadSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try
				{
					// Picking the placeholder stores the id "00" and the name "Select", which the
					// capture and submit checks reject; both branches below are empty.
					roadDetailsId = roadIds.get(position);roadName = roadNames.get(position);
					if(roadDetailsId.equalsIgnoreCase("00"))
					{

					}
					else
					{

					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		});
	}
	
	/**
	 * Roads are looked up by packageNo, not packageId. The package listener clears all three lists
	 * before this call, since this method appends without clearing.
	 */
	public void loadRoadsByPackage()
	{
		for (FeedbackRoadEntry road : database.getFeedbackRoadsForPackage(packageNo))
		{
			roadCodes.add(road.getRoadLength());
			roadIds.add(road.getRoadId());
			roadNames.add(" " + road.getRoadName());
		}
		roadCodes.add(0,"00");
		roadIds.add(0,"00");roadNames.add(0,"Select");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Feedback_Activity.this, R.layout.post_spinner_row, roadNames);
		adapter.setDropDownViewResource(R.layout.post_spinner_row);
		roadSpinner.setAdapter(adapter);

		roadSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					roadDetailsId = roadIds.get(position);roadName = roadNames.get(position);
					if(roadDetailsId.equalsIgnoreCase("00"))
					{

					}
					else
					{

					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Shows a bitmap with its caption in a full-screen dialog built on TouchImageView.
	 */
	public void showFullscreenImage(Bitmap bitmap, String caption)
	{
		final Dialog fullscreenDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		fullscreenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back and outside taps do not close it; only the close button dismisses it.
		fullscreenDialog.setCancelable(false);
		fullscreenDialog.setContentView(R.layout.post_activity_fullscreen_view);
		Button closeButton = (Button) fullscreenDialog.findViewById(R.id.btnIvClose);
		AppCompatImageView fullImage = (TouchImageView) fullscreenDialog.findViewById(R.id.full_image);
		TextView imageText = (MyTextView) fullscreenDialog.findViewById(R.id.img_txt);
		fullImage.setImageBitmap(bitmap);
		imageText.setText(caption);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fullscreenDialog.dismiss();
			}
		});
		fullscreenDialog.show();
	}
	
	private void showValueDialog(long valueStr)
	   {
	   	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Confirmation box !");

		// set dialog message
		alertDialogBuilder.setMessage(""+valueStr);
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton("ok",new DialogInterface.OnClickListener() 
			{
			public void onClick(DialogInterface dialog,int id) 
			{	
				dialog.dismiss();
			
			}
		  });

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	   }
	
	/**
	 * Yes opens the system location settings. Nothing here re-checks the setting on return; the
	 * next capture tap checks it again.
	 */
	private void showGpsDisabledDialog()
	{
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
	 * Only the GPS provider counts; network-only location still reads as disabled.
	 */
	private boolean isGpsEnabled()
	{
		Context context = getApplicationContext();
		LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		return isGpsProviderEnabled;
	}

	/**
	 * Checks for the system camera feature through the PackageManager.
	 */
	private boolean hasCameraFeature()
	{
		return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Creates the empty target file for the first photo on the API 33+ path.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "eMarg_fb_" + timeStamp;
		firstImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// createTempFile inserts random digits between prefix and suffix, so two captures within
		// the same second still get distinct names. The app-specific directory needs no storage
		// permission.
		File image =
				File.createTempFile(
						imageFileName,  /* prefix */
						".jpg",         /* suffix */
						firstImageDir        /* directory */

				);

		// handleFirstCameraResult later splits this absolute path on "Pictures/" to rebuild the
		// file uri.
		firstImagePath = image.getAbsolutePath();
		return image;
	}
	/**
	 * Same as createImageFile, but records the directory and path for the second photo.
	 */
	private File createImageFile1() throws IOException
	{
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "eMarg_fb_" + timeStamp;
		secondImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

		File image =
				File.createTempFile(
						imageFileName,  /* prefix */
						".jpg",         /* suffix */
						secondImageDir        /* directory */

				);

		secondImagePath = image.getAbsolutePath();
		return image;
	}
	/**
	 * Targets one named camera package with request code 1. If that package cannot handle the
	 * intent, nothing is launched and no message is shown.
	 */
	private void launchStockCamera()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		intent.setPackage("com.android.camera");

		if (intent.resolveActivity(getPackageManager()) != null)
		{
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Yes runs resetForm; No only lets the dialog close.
	 */
	private void showResetConfirmation(String msg)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// set title
		alertDialog.setTitle("Confirmation box !");

		// set dialog message
		alertDialog.setMessage(msg);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {

				resetForm();
			}
		});

		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {

			}
		});

		alertDialog.show();
	}

	/**
	 * Yes finishes the activity, so unsent photos and selections are lost; No only dismisses the
	 * dialog.
	 */
	private void showConfirmationDialog(String msg)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// set title
		alertDialog.setTitle("Confirmation box !");

		// set dialog message
		alertDialog.setMessage(msg);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {

				finish();
			}
		});

		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = alertDialog.create();
		alert.show();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
	}

	
	/**
	 * Starts the camera for the second photo, following the same permission rules as the first
	 * photo but with its own uri and request code.
	 */
	private void captureSecondImage()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			// When CAMERA is missing, camera and storage permissions are requested with code 0.
			// This class does not continue the capture after the grant, so the user taps again.
			if (ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(Feedback_Activity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
			}
			else
			{
				launchSecondCamera();
			}
		}
		else
		{

			if (!permissionHelper.hasCameraPermission())
			{
				permissionHelper.requestCameraPermission();
			}
			else if (!permissionHelper.hasStoragePermission())
			{
				permissionHelper.requestStoragePermission();
			}
			else
			{

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if(!secondImageTaken)
				{
					// A public Pictures file uri is used as the output target; a null uri means
					// the folder could not be created, and the capture stops.
					secondImageUri = createImageUri(1);
					if (secondImageUri == null) return;
					intent.putExtra(MediaStore.EXTRA_OUTPUT, secondImageUri);
				}

				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());

				// The first activity that can handle the capture intent is pinned as its package,
				// which skips the app chooser.
				List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
				if (resInfoList != null && resInfoList.size() != 0)
				{
					intent.setPackage(resInfoList.get(0).activityInfo.packageName);
				}

				startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}

		}
	}

	/**
	 * Used on API 33+. The photo goes into a FileProvider uri that the camera app can write to,
	 * and the result returns with request code 2.
	 */
	private void launchSecondCamera()
	{
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);				
	    if (cameraIntent.resolveActivity(getApplicationContext().getPackageManager()) != null)
	    {
           File photoFile = null;
           try
           {
               photoFile = createImageFile1();
           }
           catch (IOException e)
           {
               Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
           }
           if (photoFile != null)
           {
               // The authority is the package name plus ".provider", which must match the
               // FileProvider declared for this app or getUriForFile throws.
               secondImageUri = FileProvider.getUriForFile(getApplicationContext(), new StringBuilder().append(getApplicationContext().getPackageName()).append(".provider").toString(),photoFile);
               cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,secondImageUri);
               startActivityForResult(cameraIntent, 2);
           }
	    }
	}
	/**
	 * Same as launchSecondCamera, but for the first slot with request code 1.
	 */
	private void launchFirstCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (cameraIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException e) {
				Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
			}
			if (photoFile != null) {
				firstImageUri = FileProvider.getUriForFile(getApplicationContext(), new StringBuilder().append(getApplicationContext().getPackageName()).append(".provider").toString(), photoFile);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, firstImageUri);
				startActivityForResult(cameraIntent, 1);

			}
		}

	}

	/**
	 * Runs the selection checks in order (state, district, package, road) and stops at the first
	 * failure with an alert. It then requires GPS, refreshes the fix and, when the first slot is
	 * empty and a non-zero fix exists, opens the camera.
	 */
	public void startFirstCapture()
	{
		try
		{
		if(stateName != null && !stateName.equalsIgnoreCase("Select"))
		{
			if(districtName != null && !districtName.equalsIgnoreCase("Select") && !districtName.equalsIgnoreCase("Select District"))
			{
				if(packageNo != null && !packageNo.equalsIgnoreCase("Select") && !packageNo.equalsIgnoreCase("Select Package"))
				{
					if(roadName != null && !roadName.equalsIgnoreCase("Select") && !roadName.equalsIgnoreCase("Select Road"))
					{
						if (!isGpsEnabled())
						{
							showGpsDisabledDialog();
						}
						else
						{

							if (ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
							{
								fetchCurrentLocation(getApplicationContext(), Feedback_Activity.this);
							}

							// A first bitmap already present blocks a recapture until it is
							// cleared.
							if(firstBitmap == null)
							{
								firstImageLatitude = imageLatitude;
								firstImageLongitude = imageLongitude;

								// The first photo is blocked only when both coordinates are
								// exactly 0, using the fix from before the refresh started above.
								if (firstImageLatitude == 0 && firstImageLongitude == 0)
								{
									messageHelper.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
								}
								else
								{
									requestCameraPermissionAndCapture();
								}
							}
							else
							{
								Toast.makeText(getApplicationContext(), "You already captured first image", Toast.LENGTH_LONG).show();
							}

						}
					}
					else
					{
						messageHelper.showUserTypeAlert("Please select road ");
						saveButton.setEnabled(true);
					}
				}
				else
				{
				messageHelper.showUserTypeAlert("Please select package ");
				saveButton.setEnabled(true);
				}
			}
			else
			{
				messageHelper.showUserTypeAlert("Please select district ");
				saveButton.setEnabled(true);
			}
		}
		else
		{
			messageHelper.showUserTypeAlert("Please select state ");
			saveButton.setEnabled(true);
		}

	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	}
	
	/**
	 * Final confirmation before upload. Yes starts the request and closes the dialog; No
	 * re-enables saving.
	 */
	private void showSubmitConfirmation(String msg)
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog = DialogStyler.styleDialog(alertDialog, msg, "Confirmation", false, R.drawable.information);
		alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// uploadInspection returns once the request is queued; the response arrives later
				// through its listeners.
				uploadInspection(Feedback_Activity.this);
				dialog.dismiss();
			}
		});

		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {saveButton.setEnabled(true);
				dialog.dismiss();
			}
		});
		AlertDialog alert = alertDialog.create();
		alert.show();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(Feedback_Activity.this,R.color.custom_box_color));
	}

	/**
	 * Asks for storage permission without waiting for the answer, then returns a file uri for a
	 * new file in the public Pictures folder, or null when the folder cannot be created.
	 */
	public Uri createImageUri(int image_type)
	{
		requestStoragePermission();

		File imageFile = createPictureFile(1);
		if (imageFile == null) {
			Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
			return null;
		}
		return Uri.fromFile(imageFile);
	}
	/**
	 * Uses a subfolder of the public Pictures directory named by AppUtils.logTag, creating it if
	 * needed. Returns null if it cannot be created, and only type 1 produces a file.
	 */
	private static File createPictureFile(int pictureType)
	{
		File mediaPictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),AppUtils.logTag);
		if (!mediaPictureFile.exists())
		{
			if (!mediaPictureFile.mkdirs())
			{
				return null;
			}
		}

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		File mediaFile = null;

		if (pictureType == 1)
		{
			// The name has second precision, so two captures within the same second map to the
			// same path.
			mediaFile = new File(mediaPictureFile.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		}
		return mediaFile;
	}
	
    /**
     * Requests one high-accuracy fix. On success it updates the shared coordinates, dateTimeText,
     * the date field and the indicator.
     */
    public void fetchCurrentLocation(Context context,Activity activity)
    {
    	// With neither fine nor coarse permission, the code shows the GPS prompt rather than
    	// requesting permissions.
    	if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            showGpsDisabledDialog();
        }
    	else
    	{
    	  locationClient = LocationServices.getFusedLocationProviderClient(context);

          CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();

          // The success listener is tied to the activity, so Play services drops it when the
          // activity stops. A fix arriving after that is not applied.
          locationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken())

          .addOnSuccessListener(activity, new OnSuccessListener<Location>() {

              @Override
              public void onSuccess(Location location)
              {
                  // A null location leaves the previous coordinates and time unchanged.
                  if (location != null)
                  {
                       imageLongitude = location.getLongitude();
                       imageLatitude = location.getLatitude();
                       // location.getTime() is the fix time in epoch milliseconds, formatted here
                       // in the device's default time zone.
                       DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                       Date netDate = new Date(location.getTime());
                       dateTimeText = dateFormat.format(netDate);
                       inspectionDateEdit.setText(dateTimeText);
                       // Only latitude decides the colour: a latitude of 0 turns the indicator red
                       // whatever the longitude is.
                       if(imageLatitude==0)
                       {
                    	   gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
                       }
                       else
                       {
                    	   gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                       }
                  }
              }
          });
        }
    }
		public void showGradingError()
		{
			try
			{
				messageHelper.showUserTypeAlert("Please Select Overall Grading.");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		}
		
		/**
		 * Runs the same selection checks as startFirstCapture, then checks the feedback text, both
		 * photos and both photo fixes. If all pass, it confirms an upload when a network is
		 * available, or offers a local save otherwise. Every failure re-enables the save button.
		 */
		public void validateAndSubmit()
		{
			try
			{
			if(stateName != null && !stateName.equalsIgnoreCase("Select"))
			{
				if(districtName != null && !districtName.equalsIgnoreCase("Select") && !districtName.equalsIgnoreCase("Select District"))
				{
					if(packageNo != null && !packageNo.equalsIgnoreCase("Select") && !packageNo.equalsIgnoreCase("Select Package"))
					{					
						if(roadName != null && !roadName.equalsIgnoreCase("Select") && !roadName.equalsIgnoreCase("Select Road"))
						{
							feedbackEditText.getText().toString();
							// Length is counted in chars after filtering. 19 is rejected, 20 and
							// 200 are accepted, and 201 is rejected. Twenty spaces pass, since the
							// filter allows spaces.
							if (feedbackEditText.getText().toString().equalsIgnoreCase(""))
							{
								messageHelper.showUserTypeAlert("Please write feedback ");
								saveButton.setEnabled(true);
							}
							else if (feedbackEditText.getText().toString().length() < 20)
							{
								messageHelper.showUserTypeAlert("Please write feedback above 20 charaters ");
								saveButton.setEnabled(true);
							}
							else if (feedbackEditText.getText().toString().length() > 200)
							{
								messageHelper.showUserTypeAlert("Please write feedback below 200 charaters ");
								saveButton.setEnabled(true);
							}
							else if (firstBitmap==null)
							{
								messageHelper.showUserTypeAlert("Please capture first Image for Upload.");
								saveButton.setEnabled(true);
							}
							else if (secondBitmap==null)
							{
								messageHelper.showUserTypeAlert("Please capture Second Image for Upload.");
								saveButton.setEnabled(true);
							}
							else if (firstImageLatitude== 0.0 && firstImageLongitude== 0.0)
							{
								messageHelper.showUserTypeAlert("Please delete first image and recapture. ");
								saveButton.setEnabled(true);
							}
							else if (secondImageLatitude== 0.0 && secondImageLongitude== 0.0)
							{
								messageHelper.showUserTypeAlert("Please delete second image and recapture. ");
								saveButton.setEnabled(true);
							}
							else
							{
								// With a network available the upload path runs; without one, the
								// local-save dialog is offered.
								if (messageHelper.isNetworkConnected())
								{
									showSubmitConfirmation("Please confirm to submit inspection details..?");
								}
								else
								{
									showSaveLocallyDialog("Internet connection is not available , Do you want to save data locally ?");
								}
							}
						}
						else
						{
							messageHelper.showUserTypeAlert("Please select road ");
							saveButton.setEnabled(true);
						}
					}
					else
					{
						messageHelper.showUserTypeAlert("Please select package ");
						saveButton.setEnabled(true);
					}
				}
				else
				{
					messageHelper.showUserTypeAlert("Please select district ");
					saveButton.setEnabled(true);
				}
			}
			else
			{
				messageHelper.showUserTypeAlert("Please select state ");
				saveButton.setEnabled(true);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		}
		
		/**
		 * Converts the FileProvider result for the first photo into a file uri inside
		 * firstImageDir, then stamps it.
		 */
		public void handleFirstCameraResult()
		{
			String[] split;  String basePath; String nexPath;

			if(firstImagePath!=null)
			{
				// Everything after "Pictures/" is taken as the file name; for example,
				// ".../Pictures/eMarg_fb_x123.jpg" gives "eMarg_fb_x123.jpg".
				split = firstImagePath.split("Pictures/");
				basePath = split[0];
				nexPath = split[1];

				// The rebuilt uri is a file uri, which stampInspectionImage needs in order to call
				// decodeFile on getPath.
				firstImageUri = Uri.fromFile(new File(firstImageDir, "/" + nexPath));

				if(firstImageUri!=null)
				{
					stampInspectionImage();
				}
				else
				{
					Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
			}
		}

		public void handleSecondCameraResult()
		{
			String[] split;  String basePath; String nexPath;

			if(secondImagePath!=null)
			{
				split = secondImagePath.split("Pictures/");
				basePath = split[0];
				nexPath = split[1];

				secondImageUri = Uri.fromFile(new File(secondImageDir, "/" + nexPath));

				if(secondImageUri!=null)
				{
					stampInspectionImage();
				}
				else
				{
					Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
			}
		}
        /**
         * Encodes to lossless PNG, so the quality argument has no effect. The caller must pass a
         * non-null bitmap.
         */
        public byte[] bitmapToPngBytes(Bitmap bm)
        {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Used for both the 1024 KB checks and the uploaded images.
			bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
			return stream.toByteArray();
        }
		public void back(View view)
		{
			showConfirmationDialog("Unsaved data will be lost, Do you want to continue ?");
		}

		/**
		 * super is not called, so the back key leaves only through the confirmation dialog.
		 */
		@Override
		public void onBackPressed() {

			showConfirmationDialog("Unsaved data will be lost, Do you want to continue ?");
		}
		public void reset(View view)
		{
			showResetConfirmation("Do you want to reset current page data ?");
		}

		/**
		 * A single "file_uri" key stands for either slot, chosen by firstImageTaken. In a
		 * recreated instance that field starts false, so the value is restored into firstImageUri.
		 */
		@Override
		public void onRestoreInstanceState(Bundle savedInstanceState)
		{
			super.onRestoreInstanceState(savedInstanceState);

			if(!firstImageTaken)
			{
				firstImageUri = savedInstanceState.getParcelable("file_uri");
			}
			else
			{
				secondImageUri = savedInstanceState.getParcelable("file_uri");
			}

		}

		@Override
		public void onResume()
		{
			super.onResume();


		}

		/**
		 * Only one uri is saved. Bitmaps, selections and coordinates are not put in the bundle.
		 */
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState)
		{
			super.onSaveInstanceState(savedInstanceState);

			if(!firstImageTaken)
			{
				savedInstanceState.putParcelable("file_uri", firstImageUri);
			}
			else
			{
				savedInstanceState.putParcelable("file_uri", secondImageUri);
			}

		}

		@Override
		public void onStart() {
			super.onStart();

		}
		
		/**
		 * Builds the inspection JSON, wraps it with Base64Cipher and POSTs it. A progress dialog
		 * stays up until either listener dismisses it.
		 */
		public void uploadInspection(final Context context)
		{
			progressDialog = new ProgressDialog(context);
	    	progressDialog.setTitle("Uploading ...");
	    	progressDialog.setMessage(context.getString(R.string.please_wait));
	    	progressDialog.setCanceledOnTouchOutside(false);progressDialog.setCancelable(false);
	    	progressDialog.show();

				 try
				 {
							// Each upload gets its own queue; both listeners stop it once the
							// request finishes.
							final RequestQueue rq = Volley.newRequestQueue(context);

							JSONObject jsonObject = new JSONObject();

							// The decoded value serves as the key for both credential encryptions
							// below.
							String final_eMarg = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");

							jsonObject.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
							jsonObject.put("package_id", packageId);
							jsonObject.put("package_no", packageNo);
							jsonObject.put("road_details_id", roadDetailsId);
							jsonObject.put("road_name", roadName);
							jsonObject.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
							jsonObject.put("image_latitude", imageLatitude+"");
							jsonObject.put("image_longitude", imageLongitude+"");
							jsonObject.put("first_image_latitude", firstImageLatitude+"");
							jsonObject.put("first_image_longitude", firstImageLongitude+"");
							jsonObject.put("second_image_latitude", secondImageLatitude+"");
							jsonObject.put("second_image_longitude", secondImageLongitude+"");
							jsonObject.put("feedback", feedbackEditText.getText().toString());
							jsonObject.put("district_id", districtId);
							jsonObject.put("district_name", districtName);
							jsonObject.put("state_name", stateName);
							// state_id is the picked stateId.
							jsonObject.put("state_id", stateId);
							// The stored username and password are sent encrypted with CryptoUtil,
							// not in plain text.
							jsonObject.put("username", CryptoUtil.encrypt(database.getUserName(), final_eMarg));
							jsonObject.put("password", CryptoUtil.encrypt(database.getUserPassword(), final_eMarg));
							jsonObject.put("device_id", messageHelper.getAndroidId());
							jsonObject.put("app_version", context.getResources().getString(R.string.app_version));

							jsonObject.put("mtn_type", mtnType);
							// Both bitmaps pass through BitmapUtil before being PNG-encoded and
							// Base64-encoded without line breaks.
							BitmapUtil.prepareForUpload(firstBitmap);
							BitmapUtil.prepareForUpload(secondBitmap);
							jsonObject.put("prepost_image_start",Base64.encodeToString(bitmapToPngBytes(firstBitmap), Base64.NO_WRAP));
							jsonObject.put("prepost_image_end",Base64.encodeToString(bitmapToPngBytes(secondBitmap), Base64.NO_WRAP));

							// The request body is the Base64Cipher encoding of the full JSON text,
							// not the JSON itself.
							final String body = Base64Cipher.encode(jsonObject.toString().trim().getBytes(StandardCharsets.UTF_8));

			 // The endpoint is the concatenation of two string resources.
			 String feedbackUrl = context.getResources().getString(R.string.post_emarg_main_akshay)+context.getResources().getString(R.string.post_emarg_feedback_akshay);

			 // Method 1 is POST in Volley's Request.Method. The raw Listener type is why the
			 // response arrives as Object and is cast.
			 final Request<String> postEmargResult_str = new StringRequest(1, feedbackUrl,new Response.Listener()
			 {
			 
				@Override
				public void onResponse(Object respObj) {
					String response = (String)respObj;
					try
					{
						// Saving is re-enabled before parsing, so even a malformed response leaves
						// the button usable.
						saveButton.setEnabled(true);
						progressDialog.dismiss();
						rq.stop();
						// The server's reply uses the same Base64Cipher wrapping as the request
						// body and must be decoded before JSON parsing.
						response = Base64Cipher.decode(response);
						JSONObject jsonObject = new JSONObject(response);
						if(jsonObject.getBoolean("status"))
					       {
					    	   showExitDialog(jsonObject.getString("msg"));

					       }
					       else
					       {
					    	   // A missing "msg" makes getString throw; the catch below turns that
					    	   // into the data-issue toast.
					    	   if(jsonObject.getString("msg")!=null && jsonObject.getString("msg").equalsIgnoreCase("pwChanged"))
					    	   {
					    		    showSessionMessage("You have changed your password please login again");
						    	   }
					    	   else
					    	   {
					    		   showSessionMessage(jsonObject.getString("msg"));
					    	   }

					       }
						
					}
					catch (Exception e) {
						messageHelper.showToast("There is some issues in data.");
						progressDialog.dismiss();
					}
					
				}
			 },new Response.ErrorListener()
			 {
				@Override
				public void onErrorResponse(VolleyError error)
				{
					Context appContext;
					String message;
					saveButton.setEnabled(true);
					progressDialog.dismiss();
					rq.stop();
					// No-connection errors come first, then the cause-based checks, then the error
					// classes. The messages differ only in trailing punctuation, which is all that
					// tells the cases apart on screen.
					if (error instanceof NoConnectionError)
					{
						ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
						if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
						{
							appContext = context;
							message = "There is some technical glitch...!";
						}
						else
						{
							appContext = context;
							message = "Your device is not connected to internet.";
						}
					}
					else if (error.getCause() instanceof MalformedURLException)
					{
						appContext = context;
						message = "There is some technical glitch...!!";
					}
					else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException)
					{
						appContext = context;
						message = "There is some technical glitch..!!";
					}
					else if (error.getCause() instanceof OutOfMemoryError)
					{
						appContext = context;
						message = "There is some technical glitch.!";
					}
					else if (error instanceof AuthFailureError)
					{
						appContext = context;
						message = "There is some technical glitch.!!!";
					}
					else if (error instanceof ServerError || error.getCause() instanceof ServerError)
					{
						appContext = context;
						message = "There is some technical glitch..!";
					}
					else
					{
						appContext = context;
						message = "There is some technical glitch..";
					}
					// Every error path ends in one short toast; nothing is retried or saved
					// locally here.
					Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
				}
				} )
			 {

			 	   @Override
			 	   
			 	public byte[] getBody()
			 	{
			 		// The body text is sent as UTF-8 bytes, although the declared content type
			 		// below is JSON.
			 		return body== null ? null : body.getBytes(StandardCharsets.UTF_8);
			 	}

			 	@Override
			 	public String getBodyContentType()
			 	{
			 		// The declared type is what Volley sends as the Content-Type header.
			 		return "application/json; charset=utf-8";
			 	}
			 	
				 };

							// The first attempt times out after 600000 ms (10 minutes). With one
							// retry and multiplier 1.0, the retry's timeout grows to 1,200,000 ms.
							postEmargResult_str.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));

							rq.add(postEmargResult_str);			   

				 }
				 catch (Exception e)
				 {
					 // Covers failures while building the JSON, encrypting or queuing, before any
					 // response is possible.
					 progressDialog.dismiss();
					 saveButton.setEnabled(true);
					 Toast.makeText(context, "There is some technical glitch..", Toast.LENGTH_SHORT).show();
				 }

				
		} 

		/**
		 * Clears both preference stores held by AppSessionStore and deletes every table through
		 * AppDatabaseHelper.
		 */
		public  void clearSessionData()
		{
			AppSessionStore session = new AppSessionStore(this);
			session.getUserPrefs().edit().clear().apply();
			session.getAppPrefs().edit().clear().apply();
			AppDatabaseHelper appDB = new AppDatabaseHelper(this);
			appDB.deleteAllTablesFull();
		}

		/**
		 * Shows a server message. Only the exact password-changed text, ignoring case, triggers
		 * the full data wipe and return to login; any other message just closes.
		 */
		public void showSessionMessage(String message)
		{
			new AlertDialog.Builder(this)
					.setTitle("Information")
					.setMessage(message)
					.setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							// This must match the string passed for "pwChanged" word for word, or
							// the wipe never runs.
							if(message!=null && message.equalsIgnoreCase("You have changed your password please login again"))
							{
								prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
								prefs.edit().clear().apply();
								messageHelper.getAppPrefs().edit().clear().apply();
								database.clearAllTables();
								try
								{
									clearSessionData();
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
								// finishAffinity closes this activity and those below it in the
								// task before the login screen starts; finish is then called on
								// this activity.
								finishAffinity();

								startActivity(new Intent(Feedback_Activity.this, SSoLoginActivity.class));

								finish();
							}
						}
					}).setIcon(R.drawable.information).show();
		}
	
	   /**
	    * Assigned in onCreate and used by the permission checks on the pre-33 camera paths.
	    */
	   GpsPermissionHelper permissionHelper;

	/**
	 * Opens the camera for the first photo. API 33+ uses a FileProvider target with code 1; older
	 * versions use a public Pictures file uri with code 100, after checking camera and storage
	 * permissions.
	 */
	private void requestCameraPermissionAndCapture()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			if (ContextCompat.checkSelfPermission(Feedback_Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(Feedback_Activity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
			}
			else
			{
				launchFirstCamera();
			}
		}
		else
		{
		if (!permissionHelper.hasCameraPermission())
		{
			permissionHelper.requestCameraPermission();
		}
		else if (!permissionHelper.hasStoragePermission())
		{
			permissionHelper.requestStoragePermission();
		}
		else
		{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// Once firstImageTaken is true, no output uri is attached.
				if(!firstImageTaken)
				{
					firstImageUri = createImageUri(1);
					if (firstImageUri == null) return;

					intent.putExtra(MediaStore.EXTRA_OUTPUT, firstImageUri);
				}

				StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
				StrictMode.setVmPolicy(builder.build());

				List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
				if (resInfoList != null && resInfoList.size() != 0)
				{
					intent.setPackage(resInfoList.get(0).activityInfo.packageName);
				}

				startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}
		}

	}
    

}
