/*
 * Registers road chainage points one photo at a time. The user picks state, district, package and
 * road in a spinner cascade; each selection listener reloads the next list from the local
 * database, and the road choice fixes the next unregistered km point. A camera capture is resized,
 * decoded and stamped with the road, km and time text, while a fused-location fix supplies the
 * coordinates. On save, the record is either posted to the server as a Base64-encoded JSON body or
 * stored in the local offline table. Either way the km row is then marked registered and the km
 * list is rebuilt, so the next point comes up.
 */
package com.selnevio.emargapp.pre;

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
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppUtils;
import unnamed.AppSessionStore;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.Base64Cipher;
import unnamed.BitmapUtil;
import unnamed.DistrictItem;
import androidx.core.content.ContextCompat;
import unnamed.ConnectivityChecker;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import unnamed.GpsPermissionHelper;
import unnamed.TimeHelper;
import unnamed.ImageResizer;
import unnamed.PackageItem;
import androidx.core.app.ActivityCompat;
import unnamed.RoadEntry;
import unnamed.RoutineRandomEntry;
import unnamed.StateItem;

import utills.common.MyTextView;
import utills.common.TouchImageView;

public class RoadRegistrationActivity extends AppCompatActivity {

    /**
     * Shows the "Total road length" text for the chosen road. Each state, package or road change
     * clears it before any new value is computed.
     */
    AutoCompleteTextView actualLengthField;
    /**
     * Re-created whenever a package is picked. Only its construction appears in this class.
     */
    ConnectivityChecker roadDetailsHelper;

    private FusedLocationProviderClient fusedLocationClient;
    LocationManager locationManager;

    private Spinner stateSpinner;
    private Spinner districtSpinner;
    private Spinner packageSpinner;

    private MyTextView imageCaptionText;
    private MyTextView titleText;
    private MyTextView subtitleText;
    private MyTextView infoText;
    private MyTextView statusText;

    private String inspectionTime;
    private String timeZoneOffset;
    String inspectionDate;

    private GoogleApiClient googleApiClient;
    GpsPermissionHelper permissionHelper;

    private static final int REQUEST_STORAGE_PERMISSION = 1;
    private File picturesDir;
    private String imagePath;
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    private ImageView previewImageView;

    /**
     * Set to true once a stamped photo is shown. While it is true, the pre-API-33 capture path
     * will not launch the camera again.
     */
    private boolean imageCaptured = false;
    /**
     * The stamped photo that is uploaded or stored offline. Every spinner change recycles it and
     * sets it to null, so a photo can never be saved against a different road or km than the one
     * it was taken for.
     */
    private Bitmap capturedBitmap;

    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private Button saveButton;
    private String pendingValue;
    private AppUtils messenger;
    private Uri imageUri;
    private final boolean cameraSupported;
    private final boolean gpsEnabled;
    private final boolean locationRequired;

    /**
     * Shares the value 1 with REQUEST_STORAGE_PERMISSION. That is harmless because one is an
     * activity-result code and the other a permission-request code, and they arrive through
     * different callbacks.
     */
    public static final int REQUEST_CAPTURE_FILE = 1;

    private Uri pendingUri;
    private Uri savedImageUri;

    private SharedPreferences prefs;

    private MyTextView clearOneText;

    private MyTextView gpsIndicatorText;
    long startTime;
    private ImageView helpImageView;
    private Spinner roadSpinner;
    private Spinner roadKmSpinner;
    private String lastSelection;
    private AlertDialog activeDialog;
    private ImageView zoomImageView;
    private ImageView editImageView;
    private ImageView deleteImageView;

    private ImageView cameraImageView;
    private ImageView galleryImageView;
    private ImageView thumbnailImageView;

    private MyTextView imageNameText;

    private AppSessionStore sessionManager;
    private AppDatabaseHelper dbHelper;

    /**
     * packageNames and packageCodes are parallel lists indexed by the package spinner position.
     * loadPackages fills them, with "Select"/"00" at index 0.
     */
    ArrayList<String> packageNames;

    ArrayList<String> packageCodes;

    /**
     * roadCodes, roadDisplayNames and roadKmList are parallel lists filled by loadRoads. Index 0
     * holds the placeholder entries "00", "Select" and "00".
     */
    ArrayList<String> roadCodes;

    ArrayList<String> roadDisplayNames;

    ArrayList<String> roadKmList;

    ArrayList<String> roadIds;

    ArrayList<String> roadLabels;

    /**
     * roadName holds the road id taken from roadCodes, not the display text. It is the key used in
     * every database update and in the upload.
     */
    private String roadName;
    private String totalRoadLength;
    private String districtCode;
    private String stateCode;
    private String sectionId;
    private String divisionId;
    private String piuId;
    private String packageCode;
    /**
     * packNo is the package number text shown in the spinner. packageNumber is the matching id
     * from packageCodes.
     */
    private String packNo;
    private String packageNumber;
    private String roadTitle;
    private String currentKm;
    /**
     * "1" when the photo is for the road's end point, otherwise "2". The save button copies it
     * from draftStatus.
     */
    private String finalDraft;

    /**
     * Coordinates recorded when the camera is launched. The stamping step fills them in only if
     * they are still 0, and they are sent as the first-image location.
     */
    private double firstImageLatitude;
    private double firstImageLongitude;
    /**
     * Set by kmSelectedListener: "1" when the selected km equals the total road length, "2"
     * otherwise.
     */
    private String draftStatus;
    /**
     * Despite the names, packageCodesAll and packageNamesAll collect state ids and names from
     * getStatesSorted. The de-duplicated copies below feed the state spinner.
     */
    ArrayList<String> packageCodesAll;

    ArrayList<String> packageNamesAll;
    ArrayList<String> uniquePackageNames;
    ArrayList<String> uniquePackageCodes;
    /**
     * kmLabels is the data source of the km spinner. It holds the unregistered km points followed
     * by the total length.
     */
    ArrayList<String> kmLabels;
    ArrayList<Integer> kmValues;
    /**
     * sectionIdList holds district names (DistrictItem.getName) alongside districtCodes. It is the
     * district spinner's data source.
     */
    ArrayList<String> sectionIdList;
    ArrayList<String> districtCodes;
    TimeHelper idGenerator;
    /**
     * Read from the database per road. When it is 1, non-zero GPS coordinates are required before
     * capture and before submit.
     */
    int gpsFlag;

    private static final int REQUEST_CODE_OTHER = 1888;
    private Uri savedUri;

    /**
     * Every list is created here so that the listeners can clear them before any load has run.
     */
    public RoadRegistrationActivity() {
        cameraSupported = false;
        gpsEnabled = false;
        locationRequired = false;
        packageNames = new ArrayList<>();
        packageCodes = new ArrayList<>();
        roadCodes = new ArrayList<>();
        roadDisplayNames = new ArrayList<>();
        roadKmList = new ArrayList<>();
        roadIds = new ArrayList<>();
        roadLabels = new ArrayList<>();
        lastSelection = "";
        activeDialog = null;
        startTime = 0;
        // 0.0 means "no fix yet" throughout the class. The GPS indicator and the validation checks
        // all test for it.
        currentLatitude = 0;
        currentLongitude = 0;
        capturedBitmap = null;
        packageCodesAll = new ArrayList<>();
        packageNamesAll = new ArrayList<>();
        uniquePackageNames = new ArrayList<>();
        uniquePackageCodes = new ArrayList<>();
        kmLabels = new ArrayList<>();
        kmValues = new ArrayList<>();
        sectionIdList = new ArrayList<>();
        districtCodes = new ArrayList<>();
    }

    private double currentLatitude, currentLongitude;
    static final int REQUEST_CODE_GPS_SETTINGS = 199;

    /**
     * Bound by loadRoads. Position indexes the three parallel road lists, so picking "Select" at
     * position 0 yields road id "00" and length "00".
     */
    AdapterView.OnItemSelectedListener roadSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
           // Any previous photo is dropped before the new road's values are read, so it cannot be
           // submitted with this road.
           actualLengthField.setText("");
            try {
                if (capturedBitmap!= null) {
                    capturedBitmap.recycle();
                    capturedBitmap = null;
                    imageCaptured = false;
                    previewImageView.setImageResource(R.drawable.gallery);
                }
                roadName = roadCodes.get(position);
                totalRoadLength = roadKmList.get(position);
                roadTitle = roadDisplayNames.get(position);
                actualLengthField.setText(" Total road length :  " + totalRoadLength + " KM");
                // Decides whether this road needs real coordinates, as checked in
                // validateAndCapture and validateAndSubmit.
                gpsFlag = dbHelper.isRoadCmGpsEnabled(roadName);
                // Rebuilds the km spinner for this road. For the placeholder road, "00" still
                // parses as a length of 0, so the km list is the total length "00" after any rows
                // the database returns for id "00".
                loadRoadKmList(roadName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Bound by loadDistricts. The "00" code marks the "Select" placeholder, which only exists when
     * the state has more than one district.
     */
    AdapterView.OnItemSelectedListener districtSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            try {
                actualLengthField.setText("");
                if (capturedBitmap != null) {
                    capturedBitmap.recycle();
                    capturedBitmap = null;
                    imageCaptured = false;
                    previewImageView.setImageResource(R.drawable.gallery);
                }
                 districtCode = districtCodes.get(position);
                 // sectionId receives the district name at the same position, because
                 // sectionIdList is filled with names.
                 sectionId = sectionIdList.get(position);
                // For the placeholder, all road and package lists are emptied without loading
                // anything. For a real district, the lists are emptied and the package spinner is
                // rebuilt.
                if (districtCode.equalsIgnoreCase("00")) {
                    roadCodes.clear();
                    roadDisplayNames.clear();
                    roadKmList.clear();
                    packageNames.clear();
                    packageCodes.clear();
                    roadIds.clear();
                    roadLabels.clear();
                    totalRoadLength = "";


                } else {
                    roadCodes.clear();
                    roadDisplayNames.clear();
                    roadKmList.clear();
                    packageCodes.clear();
                    packageNames.clear();
                    roadIds.clear();
                    roadLabels.clear();
                    loadPackages(districtCode);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * The km spinner is looked up here, so it stays null until a road has been selected at least
     * once.
     */
    public void loadRoadKmList(String roadId) {
        kmLabels.clear();
        roadKmSpinner = (Spinner) findViewById(R.id.road_km_spinner);
        // Only km rows not yet registered come back. Once a km is registered and this list is
        // rebuilt, that km drops out.
        ArrayList<RoutineRandomEntry> kmPoints = dbHelper.getUnregisteredRoutineRandoms(roadId);
        int size = kmPoints.size() - 1;
        for (int i = 0; i <= size; i++) {
            kmLabels.add(kmPoints.get(i).getKm());
        }
        // An empty or non-numeric totalRoadLength throws NumberFormatException here.
        double roadLength = Double.parseDouble(totalRoadLength);
        // This test holds for any non-negative length, so the total length is always added as the
        // last label. For example, unregistered points 0, 1 and 2 on a 4.5 km road give labels 0,
        // 1, 2, 4.5.
        if (roadLength >= (int) roadLength) {
            kmLabels.add(totalRoadLength);
        }
        roadKmSpinner.setSelection(0);
        // The spinner is disabled, so the user cannot pick a km. Its first label, the first
        // unregistered point returned, is always the one captured next.
        roadKmSpinner.setEnabled(false);
        roadKmSpinner.setClickable(false);
        ArrayAdapter<String> roadKmAdapter;
        roadKmAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, kmLabels);
        roadKmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roadKmSpinner.setAdapter(roadKmAdapter);
        roadKmSpinner.setOnItemSelectedListener(kmSelectedListener);
    }

    /**
     * Wipes every table handled by the second database helper. It is called only from the
     * forced-logout path in showLogoutDialog.
     */
    public void clearSessionAndRestart() {
        AppDatabaseHelper2 h = new AppDatabaseHelper2(this);
        h.clearAllTables();
    }

    /**
     * Runs after a save is acknowledged. Of its parameters only road_id is used, to rebuild the km
     * list.
     */
    public void reloadRoadKm(String stateCode, String districtCode, String packageNumber, String road_id)
    {
        // Rebinds the spinner to the current kmLabels so that its selection callback fires again
        // before the list is reloaded.
        ArrayAdapter<String> roadKmAdapter;
        roadKmAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, kmLabels);
        roadKmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roadKmSpinner.setAdapter(roadKmAdapter);
        roadKmSpinner.setOnItemSelectedListener(kmSelectedListener);


        if (capturedBitmap != null) {
            capturedBitmap.recycle();
        capturedBitmap = null;
    }
        imageCaptured = false;
        previewImageView.setImageResource(R.drawable.gallery);
        // When the km just registered equals the total length (for example "4.5" and "4.5"), the
        // road is complete and the finish dialog closes the activity. Otherwise the km list is
        // rebuilt without the registered point and saving is allowed again.
        if (Double.parseDouble(totalRoadLength)==Double.parseDouble(currentKm)){
            showFinishDialog("All inspections of this road has been done.");

        }else{
            loadRoadKmList(road_id);
         saveButton.setEnabled(true);
        }



    }

    /**
     * Bound in onCreate. uniquePackageCodes holds state ids and uniquePackageNames holds state
     * names, so packageCode ends up holding the state name.
     */
    AdapterView.OnItemSelectedListener stateSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                stateCode = uniquePackageCodes.get(position);
                packageCode = uniquePackageNames.get(position);
                // The "00" placeholder only empties the lists. A real state also empties the
                // district lists and reloads the district spinner, which starts the next step of
                // the cascade.
                if (stateCode.equalsIgnoreCase("00")) {
                    roadCodes.clear();
                    roadDisplayNames.clear();
                    roadKmList.clear();
                    packageNames.clear();
                    packageCodes.clear();
                    totalRoadLength = "";
                } else {
                    roadCodes.clear();
                    roadDisplayNames.clear();
                    roadKmList.clear();
                    packageNames.clear();
                    packageCodes.clear();
                    districtCodes.clear();
                    sectionIdList.clear();
                    loadDistricts(stateCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Bound by loadPackages. Index 0 is always the "Select"/"00" placeholder.
     */
    AdapterView.OnItemSelectedListener packageSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            actualLengthField.setText("");
            try {
                if (capturedBitmap != null) {
                    capturedBitmap.recycle();
                    capturedBitmap = null;
                    imageCaptured = false;
                    previewImageView.setImageResource(R.drawable.gallery);
                }
                packNo = packageNames.get(position);
                packageNumber = packageCodes.get(position);
                // Picking a real package reloads the road spinner from the database.
                if (!packNo.equalsIgnoreCase("Select")) {
                    roadDetailsHelper = new ConnectivityChecker(RoadRegistrationActivity.this);
                    roadCodes.clear();
                    roadDisplayNames.clear();
                    roadKmList.clear();
                    loadRoads();
                    // loadRoads always inserts the placeholder at index 0, so a size below 2 means
                    // the database returned no unregistered roads for this package.
                    if (roadCodes.size() < 2) {
                        showAlert("All roads are already registered of this package !");
                    }
                } else {
                    roadCodes.clear();
                    roadDisplayNames.clear();
                    roadKmList.clear();
                    // Refills only the placeholder entries so that roadSpinner.setSelection(0) has
                    // a row to point at.
                    roadKmList.add(0, "0");
                    roadCodes.add(0, "00");
                    roadDisplayNames.add(0, "Select");
                    roadSpinner.setSelection(0);
                    totalRoadLength = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    /**
     * Bound by loadRoadKmList and reloadRoadKm. It sets currentKm and decides whether this photo
     * is the start, an intermediate point or the end of the road.
     */
    AdapterView.OnItemSelectedListener kmSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                currentKm = kmLabels.get(position);
                // Km "0" is labelled as the starting point. Any other km gets a label like "3 Km
                // image".
                if (currentKm != null && currentKm.equalsIgnoreCase("0")) {
                    imageNameText.setText("Starting point image");
                } else {
                    imageNameText.setText(kmLabels.get(position)+ " Km image");
                }

                double km1 = Double.parseDouble(totalRoadLength);
                Double.parseDouble("" + (int) km1);
                double km2 = Double.parseDouble(currentKm);

                // Both values go through Double.parseDouble, so "5" and "5.0" compare equal. On a
                // 5 km road, km "5" sets draftStatus "1" and the "Ending point" label; km "3" sets
                // "2".
                if (km1 ==km2) {
                    draftStatus = "1";
                    imageNameText.setText("Ending point image");
                } else {
                    draftStatus = "2";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };


    /**
     * Shows a one-button information dialog. The two getButton calls tint the positive and
     * negative buttons through their legacy constants BUTTON1 and BUTTON2.
     */
    private void showAlert(String msg) {

        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RoadRegistrationActivity.this);
        DialogStyler.styleDialog(alertDialog2, msg, "Information", false, R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alertDialog = alertDialog2.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON1).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
        alertDialog.getButton(DialogInterface.BUTTON2).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
    }

    /**
     * The dialog is kept in activeDialog because the OK handler dismisses it through that field
     * rather than through its own argument.
     */
    private void showInfoDialog(String msg) {

        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RoadRegistrationActivity.this);
        DialogStyler.styleDialog(alertDialog2, msg, "Information", false, R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                activeDialog.dismiss();

                            }
                        });
        activeDialog = alertDialog2.create();
        activeDialog.show();


    }

    /**
     * Stores the dialog in activeDialog. Pressing OK dismisses it and finishes the activity, which
     * is how a completed road ends the screen.
     */
    private void showFinishDialog(String msg) {

        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RoadRegistrationActivity.this);
        DialogStyler.styleDialog(alertDialog2, msg, "Information", false, R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                activeDialog.dismiss();
                                finish();
                            }
                        });
        activeDialog = alertDialog2.create();
        activeDialog.show();
    }

    private void startImageCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // When permission is missing, the camera is not opened and nothing here resumes
                // the capture after the grant, so the user has to tap the camera again.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                launchCamera();
            }
        } else {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Once a photo is stamped, this path refuses to capture again. The photo must be
                // cleared first.
                if (!imageCaptured) {
                    imageUri = createImageUri(1);
                    // A null URI means the public folder could not be created; a message has
                    // already been shown.
                    if (imageUri == null) return;
                    intent.putExtra("output", imageUri);

                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());


                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);

                    // Pins the intent to the first activity that can handle it, so the chooser is
                    // skipped.
                    if (resInfoList != null && resInfoList.size() != 0)
                        intent.setPackage(resInfoList.get(0).activityInfo.packageName);

                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);

                    // Records the coordinates held at launch time as the first-image location.
                    firstImageLatitude = currentLatitude;
                    firstImageLongitude = currentLongitude;

                }
            }
        }
    }

    /**
     * Used on API 33 and above. The photo goes to a temporary file in the app's pictures
     * directory, and the result arrives as REQUEST_CAPTURE_FILE.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // An IOException leaves photoFile null and the camera is not launched; the user is
                // told with a message.
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                Context appContext = getApplicationContext();
                // The authority is the package name plus ".provider". It must match the authority
                // of the FileProvider the app declares, or getUriForFile throws
                // IllegalArgumentException.
                imageUri = FileProvider.getUriForFile(appContext, DialogHelper.newBuilder(appContext).append(getApplicationContext().getPackageName()).append(".provider").toString(), photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, REQUEST_CAPTURE_FILE);
            }
        }
    }

    /**
     * createTempFile inserts random digits between the prefix and ".jpg", so repeated captures
     * within the same second still get distinct files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = DialogStyler.concat("eMarg_rr_", timeStamp);
        picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File f = File.createTempFile(imageFileName, ".jpg", picturesDir);
        // imagePath is kept, and saved across recreation in onSaveInstanceState, because
        // handleImageResult rebuilds the file location from it.
        imagePath = f.getAbsolutePath();
        return f;
    }

    /**
     * Sets the default stamp time at startup; a location fix replaces it with the fix time. The
     * Date keeps only the instant and the formatter uses the device's default zone, so the text is
     * in device-local time.
     */
    private void captureInspectionTime() {
        ZoneId zoneId = ZoneId.of("Asia/Kolkata");
        ZonedDateTime currentZonedDateTime = ZonedDateTime.now(zoneId);
        Date date = Date.from(currentZonedDateTime.toInstant());
        String patternTimeZone = "dd-MM-yyyy HH:mm:ss";
        SimpleDateFormat formatTimeZone = new SimpleDateFormat(patternTimeZone);
        inspectionTime = formatTimeZone.format(date);
    }

    private boolean hasCameraFeature() {
        // Check if the user's device has a camera
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the bitmap in a full-screen, non-cancellable dialog with a caption. Only the close
     * button dismisses it.
     */
    public void showFullscreenImage(Bitmap b, String text) {
        final Dialog dialog = new Dialog(RoadRegistrationActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_fullscreen_view);
        Button btnClose = dialog.findViewById(R.id.btnIvClose);
        TouchImageView ivPreview = dialog.findViewById(R.id.full_image);
        MyTextView textView = dialog.findViewById(R.id.img_txt);

        ivPreview.setImageBitmap(b);
        textView.setText(text);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the current selection fields, coordinates, km, draft flag, gpsFlag and capturedBitmap,
     * so validateAndSubmit must have passed first. The progress dialog is dismissed, and the save
     * button re-enabled, on every failure path.
     */
    public void uploadInspection(final Context ctx) {
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(ctx, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            // The queue is created once and reused. onDestroy stops it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(ctx);
            }
            RequestQueue queue = requestQueue;
            String url = ctx.getResources().getString(R.string.pre_emarg_main_akshay) + ctx.getResources().getString(R.string.pre_emarg_road_registration_kmwise_akshay);
            JSONObject paramObject = new JSONObject();
            // The stored user id is kept encoded and decoded here before sending.
            paramObject.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
            paramObject.put("district", districtCode);
            paramObject.put("PIU_id", piuId);
            paramObject.put("dist_code", districtCode);
            paramObject.put("Package_Number", packageNumber);
            paramObject.put("pack_no", packNo);
            paramObject.put("Road_Name", roadName);
            paramObject.put("Inspection_Date", inspectionDate);
            paramObject.put("image_latitude", currentLatitude + "");
            paramObject.put("image_longitude", currentLongitude + "");
            paramObject.put("first_image_latitude", firstImageLatitude + "");
            paramObject.put("first_image_longitude", firstImageLongitude + "");
            String ky = "mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=";
            // The decoded constant is the key CryptoUtil uses to encrypt the stored username and
            // password before they are added to the body.
            String decKy = Base64Cipher.decode(ky);
            String enUserName = CryptoUtil.encrypt(dbHelper.getUserName(), decKy);
            paramObject.put("username", enUserName);
            String enPassword = CryptoUtil.encrypt(dbHelper.getUserPassword(), decKy);
            paramObject.put("password", enPassword);
            paramObject.put("device_id", messenger.getAndroidId());
            paramObject.put("app_version", ctx.getResources().getString(R.string.app_version));
            paramObject.put("road_km", currentKm);
            paramObject.put("final_draft", finalDraft + "");
            paramObject.put("gps_flag", gpsFlag);
            BitmapUtil.prepareForUpload( capturedBitmap);
            // The bitmap is sent as lossless PNG, Base64-encoded without line breaks so that it
            // sits in a single JSON string value.
            String s = Base64.encodeToString(bitmapToBytes(capturedBitmap), android.util.Base64.NO_WRAP);
            paramObject.put("image_start", s);

            String requestBody = paramObject.toString().trim();
            // The whole JSON text is encoded once more. The response is decoded with the same
            // Base64Cipher before it is parsed.
            String encodeRequestBody = Base64Cipher.encode(requestBody.getBytes(StandardCharsets.UTF_8));

            // Method code 1 is Volley's POST.
            StringRequest jsonObjectRequest = new StringRequest(1, url, new Response.Listener() {
                @Override
                public void onResponse(Object onResponse) {
                    String encJsonBytes = (String) onResponse;
                    handleResponse(encJsonBytes);
                }

                public void handleResponse(String s) {
                    saveButton.setEnabled(true);
                    JSONObject jsonObject;
                    try {
                        progressDialog.dismiss();
                        String decryptedTextStr = Base64Cipher.decode(s);
                        jsonObject = new JSONObject(decryptedTextStr);
                        // On success the km row is marked registered. When this was the end point
                        // (finalDraft "1"), the road row is also marked final. The save button
                        // stays disabled until reloadRoadKm re-enables it.
                        if (jsonObject.getBoolean("status")) {
                            ContentValues updateValues = new ContentValues();
                            updateValues.put("road_registration_status", "t");
                            String roadId = roadName;
                            // The filter takes the km from the spinner's selected item, which is
                            // kmLabels' first entry. That is the same value as currentKm, because
                            // the disabled spinner never moves off it.
                            String whereClause = "road_details_id='" + roadId + "' and road_km='"
                                    + roadKmSpinner.getSelectedItem().toString() + "'";
                            dbHelper.updateTable("pre_maintenance_routine_random ", updateValues, whereClause);

                            if (finalDraft != null && finalDraft.equalsIgnoreCase("1")) {
                                ContentValues updateValues2 = new ContentValues();
                                updateValues2.put("final_draft", finalDraft);
                                dbHelper.updateTable("road_list_cm ", updateValues2, "road_id='" + roadName + "'");
                            }
                            saveButton.setEnabled(false);
                            showSaveResult(jsonObject.getString("msg"), stateCode, districtCode, packageNumber, roadName);
                        } else {
                            String message = jsonObject.getString("msg");
                            // "pwChanged" is translated into the exact sentence that
                            // showLogoutDialog compares against, which is what triggers the forced
                            // logout. Any other failure message only shows a dialog.
                            if (message != null && message.equalsIgnoreCase("pwChanged")) {
                                showLogoutDialog("You have changed your password please login again");
                            } else {
                                showLogoutDialog(jsonObject.getString("msg"));
                            }
                        }
                    } catch (Exception ex) {
                        messenger.showToast("There is some issues in data.");
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error1) {
                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    String message = null;
                    // A NoConnectionError is split by whether the device reports an active
                    // network, so only a real lack of connectivity is reported as such.
                    if (error1 instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                        message = isConnected ? "There is some technical glitch...!" : "Your device is not connected to internet.";
                    } else if (error1.getCause() instanceof MalformedURLException) {
                        message = "There is some technical glitch...!!";
                    } else if ((error1 instanceof ParseError) || (error1.getCause() instanceof IllegalStateException) || (error1.getCause() instanceof JSONException) || (error1.getCause() instanceof XmlPullParserException)) {
                        message = "There is some technical glitch..!!";
                    } else if ((error1.getCause() instanceof OutOfMemoryError)) {
                        message = "There is some technical glitch.!";
                    } else if (error1 instanceof AuthFailureError) {
                        message = "There is some technical glitch.!!!";
                    } else if ((error1 instanceof ServerError) || (error1.getCause() instanceof ServerError)) {
                        message = "There is some technical glitch..!";
                    } else {
                        message = "There is some technical glitch..";
                    }
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public byte[] getBody() {
                    // Sends the encoded string as UTF-8 bytes instead of Volley's form-encoded
                    // parameters.
                    return encodeRequestBody == null ? null : encodeRequestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // 600000 ms is a 10 minute timeout with one retry and a backoff multiplier of 1.0. The
            // retry's timeout becomes 600000 + 600000 × 1.0 = 1200000 ms, which leaves room for
            // large image bodies.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
            queue.add(jsonObjectRequest);
        } catch (Exception ex) {
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            messenger.showToast("There is some issues in data.");
        }
    }

    /**
     * Only the exact password-changed sentence triggers a logout. Any other server message just
     * closes the dialog on OK.
     */
    public void showLogoutDialog(String serverMessage) {
        new AlertDialog.Builder(RoadRegistrationActivity.this).setTitle("Information").setMessage(serverMessage).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (serverMessage != null && serverMessage.equalsIgnoreCase("You have changed your password please login again")) {
                    prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                    // Clears the activity's preference file, both helper preference stores and all
                    // database tables, so no earlier user's data survives the logout.
                    prefs.edit().clear().apply();
                    messenger.getAppPrefs().edit().clear().apply();
                    dbHelper.deleteAllTablesFull();
                    sessionManager.getUserPrefs().edit().clear().apply();
                    sessionManager.getAppPrefs().edit().clear().apply();
                    try {
                        clearSessionAndRestart();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // finishAffinity closes every activity in this task before the login screen
                    // starts, so back navigation cannot return to this screen.
                    finishAffinity();
                    startActivity(new Intent(RoadRegistrationActivity.this, SSoLoginActivity.class));
                    finish();
                }
            }
        }).setIcon(R.drawable.information).show();
    }

    /**
     * The permission request does not wait for the user's answer. The file is created immediately,
     * and the capture still needs the permission that startImageCapture checked beforehand.
     */
    public Uri createImageUri(int type) {
        requestStoragePermission();
        File imageFile = createPublicImageFile(1);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * Files go into a folder named after AppUtils.logTag under the public pictures directory. The
     * method returns null if that folder cannot be created, or for any type other than 1.
     */
    private static File createPublicImageFile(int type) {
        File imageFile = null;
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.logTag);
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null;
            }
        }
        if (type == 1) {
            String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
            // The name is built from a second-resolution timestamp, so two captures within the
            // same second map to the same file.
            imageFile = new File(storageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }
        return imageFile;
    }

    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Unlike loadDistricts, the "Select"/"00" placeholder is always inserted, even when there is
     * only one package. The user must therefore pick a package explicitly.
     */
    public void loadPackages(String dist_code) {
        packageNames.clear();
        packageCodes.clear();
        List<PackageItem> packages = dbHelper.getPackageList(dist_code);
        for (PackageItem pkg : packages) {
            packageNames.add(pkg.getPackageNo());
            packageCodes.add(pkg.getPackageId());
        }
        packageNames.add(0, "Select");
        packageCodes.add(0, "00");
        ArrayAdapter<String> packageAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, packageNames);
        packageAdapter.setDropDownViewResource(R.layout.spinner_row);
        packageSpinner.setAdapter(packageAdapter);
        packageSpinner.setOnItemSelectedListener(packageSelectedListener);
    }

    /**
     * Reads the whole stream into memory to count its bytes, and integer division rounds down. For
     * example, 1572864 bytes gives 1536 KB and 900 bytes gives 0.
     */
    public long getImageSizeKb(Uri uri) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteBuffer.write(buffer, 0, read);
            }
        }
        long sizeKb = byteBuffer.toByteArray().length / 1024;
        long sizeGb = sizeKb / 1024L / 1024L;
        return sizeKb;
    }

    /**
     * From API 33 only the request code and imageUri are checked, not the result code. A cancelled
     * capture leaves the empty temp file, which measures 0 KB and ends in the retake prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requestCode == REQUEST_CAPTURE_FILE && imageUri != null) {
                handleImageResult();
            }
        } else {
            // On older versions, a missing permission at result time is requested again instead of
            // handling the photo.
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                if (requestCode == REQUEST_IMAGE_CAPTURE) {
                    if (resultCode == Activity.RESULT_OK) {
                        handleCapturedImage();
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        // The hardware back key asks for confirmation before returning to the main navigation
        // screen.
        showExitConfirmation("Are you sure to go back ?");
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so no queued upload runs after the activity is
        // gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Restores the capture URI and file path after recreation, for example when the camera app
        // caused the process to be killed. Without them handleImageResult could not find the
        // photo.
        if (saved != null) {
            imageUri = saved.getParcelable("file_uri");
            imagePath = saved.getString("image_path");
            picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // FLAG_SECURE blocks screenshots and display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_road_registration);
        messenger = new AppUtils(this);
        sessionManager = new AppSessionStore(this);
        idGenerator = new TimeHelper();
        // The date sent with the record starts as the helper's current date. Each successful
        // location fix overwrites it with the fix time.
        inspectionDate = idGenerator.getCurrentDate();
        roadDetailsHelper = new ConnectivityChecker(RoadRegistrationActivity.this);
        permissionHelper = new GpsPermissionHelper(RoadRegistrationActivity.this);
        try {
            dbHelper = new AppDatabaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        captureInspectionTime();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        saveButton = findViewById(R.id.save_final_copy_button);
        packageSpinner = (Spinner) findViewById(R.id.package_no_spinner);
        roadSpinner = (Spinner) findViewById(R.id.road_name_spinner);
        districtSpinner = (Spinner) findViewById(R.id.district_name_spinner);
        stateSpinner = (Spinner) findViewById(R.id.state_name_spinner);
        clearOneText = (MyTextView) findViewById(R.id.clear_one);
        imageCaptionText = (MyTextView) findViewById(R.id.img_txt_one);
        gpsIndicatorText = (MyTextView) findViewById(R.id.gpsIndicator);
        imageNameText = (MyTextView) findViewById(R.id.image_name_textview);
        cameraImageView = (ImageView) findViewById(R.id.camera_imageview);
        previewImageView = (ImageView) findViewById(R.id.preview_imageview);
        actualLengthField = (AutoCompleteTextView) findViewById(R.id.actual_length);

        // Each state appears once per row returned; the lists are de-duplicated below.
        List<StateItem> _mDistDb = dbHelper.getStatesSorted();


        gpsIndicatorText.setBackgroundColor(Color.parseColor("#BE0000"));


        roadIds.add(0, "00");
        roadLabels.add(0, "Select");
        for (StateItem distDb : _mDistDb) {
            distDb.getName();
            distDb.getId();
            packageCodesAll.add(distDb.getId());
            packageNamesAll.add(distDb.getName());
        }
        // Names and ids are de-duplicated independently. The two lists stay aligned by position
        // only as long as each id always pairs with the same name.
        uniquePackageNames = removeDuplicates(packageNamesAll);
        uniquePackageCodes = removeDuplicates(packageCodesAll);
        // With one state there is no placeholder, so that state is selected straight away and its
        // districts load without user input.
        if (uniquePackageCodes.size() > 1) {
            uniquePackageNames.add(0, "Select");
            uniquePackageCodes.add(0, "00");
        }


        if (!permissionHelper.hasFineLocationPermission()) {
            permissionHelper.requestFineLocationPermission();

        } else if (!permissionHelper.hasFineLocationPermission()) {
            permissionHelper.requestFineLocationPermission();

        } else {
            // With location permission held, a disabled GPS provider shows the settings prompt.
            // Otherwise a first fix is requested so the indicator can turn green before capture.
            if (!isGpsEnabled()) {
                gpsIndicatorText.setBackgroundColor(Color.parseColor("#BE0000"));
                showGpsDisabledDialog();
            } else {
                if (ContextCompat.checkSelfPermission(RoadRegistrationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchCurrentLocation(getApplicationContext(), RoadRegistrationActivity.this);
                }
            }
        }


        // Only warns; the rest of the screen stays usable without a camera.
        if (hasCameraFeature() == false) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
        }



        cameraImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndCapture();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled immediately to block double submission. Every validation failure and
                // every dialog cancel re-enables it.
                saveButton.setEnabled(false);
                finalDraft = "2";
                // The end-point photo is sent as "1"; every other km goes as "2".
                if (draftStatus!= null && draftStatus.equalsIgnoreCase("1")){
                    finalDraft = draftStatus;
                }
                validateAndSubmit();
            }
        });




        previewImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The placeholder drawable may not be a BitmapDrawable. The failed cast is
                    // caught, so tapping an empty preview does nothing.
                    Drawable drawable = previewImageView.getDrawable();
                    Bitmap view1 = ((BitmapDrawable) drawable).getBitmap();
                    if (view1 != null) {
                        String capsText = imageCaptionText.getText().toString().trim();
                        showFullscreenImage(view1,capsText);
                    }
                } catch (Exception e) {
                    String err_msg = e.getMessage();
                }
            }
        });


        clearOneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With no photo present, recycle throws NullPointerException, which the catch
                    // absorbs.
                    capturedBitmap.recycle();
                    capturedBitmap = null;
                    imageCaptured = false;
                    previewImageView.setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    String err_msg = e.getMessage();
                }
            }
        });
        // Bound last. Setting the adapter makes the spinner report its initial selection, which
        // starts the state → district → package → road cascade.
        ArrayAdapter<String> packageAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, uniquePackageNames);
        packageAdapter.setDropDownViewResource(R.layout.spinner_row);
        stateSpinner.setAdapter(packageAdapter);
        stateSpinner.setOnItemSelectedListener(stateSelectedListener);
    }

    /**
     * Pressing OK rebuilds the km list for road_id. This moves the screen to the next unregistered
     * point or closes it when the road is done.
     */
    private void showSaveResult(String message, String stateCode, String districtCode, String packNo, String road_id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RoadRegistrationActivity.this);

        DialogStyler.styleDialog(alertDialog, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reloadRoadKm(stateCode, districtCode, packNo, road_id);
                    }
                });
        AlertDialog alertDialog2 = alertDialog.create();
        alertDialog2.show();
        alertDialog2.getButton(DialogInterface.BUTTON1).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
        alertDialog2.getButton(DialogInterface.BUTTON2).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
    }
    /**
     * Shows the given number as the dialog message with a single OK button.
     */
    private void showTimeAlert(long date) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Confirmation box !");
        // set dialog message
        alertDialogBuilder
                .setMessage(date + "")
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }

    private void showExitConfirmation(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Confirmation box !");
        // set dialog message
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Starts the main navigation screen and finishes this one, so any unsaved
                        // photo and selections are lost.
                        Intent i = new Intent(RoadRegistrationActivity.this, NavMainActivity.class);
                        startActivity(i);
                        dialog.dismiss();
                        finish();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON1).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
        alertDialog.getButton(DialogInterface.BUTTON2).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
    }

    /**
     * "Yes" starts the upload with the button still disabled. "No" re-enables it.
     */
    private void showSubmitConfirmation(String msg) {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RoadRegistrationActivity.this);
        DialogStyler.styleDialog(alertDialog2, msg, "Confirmation", false, R.drawable.information)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                uploadInspection(RoadRegistrationActivity.this);
                                dialog.dismiss();
                            }
                        });
        alertDialog2.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialog2.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON1).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
        alertDialog.getButton(DialogInterface.BUTTON2).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
    }

    /**
     * Offline path. Pressing OK inserts the full record, including the PNG bytes of the photo,
     * into the local table, then marks the km row registered exactly as an online success does.
     */
    private void showSaveLocalDialog(String msg) {
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(RoadRegistrationActivity.this);
        DialogStyler.styleDialog(alertDialog2, msg, "Information", false, R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    AppDatabaseHelper dbHelper = RoadRegistrationActivity.this.dbHelper;
                                    String user_id = Base64Cipher.decode(prefs.getString("RID", ""));
                                    String section_id = sectionId;
                                    String dist_code = districtCode;
                                    String division_id = divisionId;
                                    String PIU_id = piuId;
                                    String pack_no = packNo;
                                    String Package_Number = packageNumber;
                                    String Road_Name = roadName;
                                    String roadTitle = RoadRegistrationActivity.this.roadTitle;
                                    // The road_km argument receives the total road length. The km
                                    // point itself is passed separately as currentKm.
                                    String road_km = totalRoadLength;
                                    String image_longitude = "" + currentLongitude;
                                    String image_latitude = "" + currentLatitude;
                                    String first_image_latitude = "" + firstImageLatitude;
                                    String first_image_longitude = "" + firstImageLongitude;
                                    String device_id = messenger.getAndroidId();
                                    String isFinal = finalDraft;
                                    byte[] image_start = bitmapToBytes(capturedBitmap);
                                    // The km row is marked registered and the success dialog shown
                                    // only after the local record is inserted.
                                    dbHelper.insertPreProject(user_id, section_id, dist_code, division_id, PIU_id, pack_no, Package_Number, Road_Name, roadTitle, road_km,
                                            image_longitude, image_latitude, first_image_latitude, first_image_longitude,
                                            device_id, isFinal, image_start,
                                            inspectionDate, currentKm, gpsFlag);

                                    ContentValues updateValues = new ContentValues();
                                    updateValues.put("road_registration_status", "t");
                                    String roadId = roadName;
                                    String whereClause = "road_details_id='" + roadId + "' and road_km='"
                                            + roadKmSpinner.getSelectedItem().toString() + "'";
                                    dbHelper.updateTable("pre_maintenance_routine_random ", updateValues, whereClause);
                                    showSaveResult("Data saved locally successfully.", stateCode, districtCode, packageNumber, roadName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    saveButton.setEnabled(true);
                                    messenger.showToast("There is some issues in data.");
                                }
                            }
                        });
        alertDialog2.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialog2.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON1).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
        alertDialog.getButton(DialogInterface.BUTTON2).setTextColor(ContextCompat.getColor(RoadRegistrationActivity.this, R.color.custom_box_color));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After a photo is stamped, savedImageUri is saved; otherwise the pending capture URI is,
        // so that a camera result arriving after recreation can still be read.
        Uri uri = imageCaptured ? savedImageUri : imageUri;
        outState.putParcelable("file_uri", uri);
        outState.putString("image_path", imagePath);
    }


    /**
     * Click handlers named for use from the layout. They reuse the same confirmation dialogs as
     * the back key.
     */
    public void back(View v) {

        showExitConfirmation("Are you sure to go back ?");
    }

    public void reset(View v) {
        showResetConfirmation("Do you want to reset current page data ?");
    }

    private void showResetConfirmation(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Confirmation box !");
        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resetForm();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Setting each spinner to 0 makes the listeners see the placeholders and empty the dependent
     * lists. An exception stops the reset at that step and is swallowed.
     */
    public void resetForm() {
        try {
            lastSelection = "";
            districtSpinner.setSelection(0);
            stateSpinner.setSelection(0);
            packageSpinner.setSelection(0);
            roadSpinner.setSelection(0);
            actualLengthField.setText("");
            kmLabels.clear();
            if (capturedBitmap != null) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }
            imageCaptured = false;
            previewImageView.setImageResource(R.drawable.gallery);
            ArrayAdapter<String> roadKmAdapter;
            roadKmAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, kmLabels);
            roadKmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // roadKmSpinner is looked up only in loadRoadKmList, so before any road has been
            // chosen this call throws and the catch ends the reset.
            roadKmSpinner.setAdapter(roadKmAdapter);
            roadKmSpinner.setOnItemSelectedListener(kmSelectedListener);
        } catch (Exception e) {
            String err_msg = e.getMessage();
        }
    }

    /**
     * Fills district ids and names. "Select"/"00" is prepended only when there is more than one
     * district, so a single district is selected automatically.
     */
    public void loadDistricts(String stateCode) {
        districtCodes.clear();
        sectionIdList.clear();
        List<DistrictItem> districts = dbHelper.getDistricts(stateCode);
        for (DistrictItem district : districts) {
            sectionIdList.add(district.getName());
            districtCodes.add(district.getId());
        }
        if (districtCodes.size() > 1) {
            districtCodes.add(0, "00");
            sectionIdList.add(0, "Select");
        }
        ArrayAdapter<String> districtsAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, sectionIdList);
        districtsAdapter.setDropDownViewResource(R.layout.spinner_row);
        districtSpinner.setAdapter(districtsAdapter);
        districtSpinner.setOnItemSelectedListener(districtSelectedListener);
    }

    /**
     * Keeps the first occurrence of each element in its original order, using a linear contains
     * check. For example, [a, b, a, c] becomes [a, b, c].
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<T>();
        for (T element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    /**
     * Expects capturedBitmap to be non-null. It is called only after a failed stamp, where the
     * bitmap has just been decoded.
     */
    public void clearCapturedImage() {
        capturedBitmap.recycle();
        capturedBitmap = null;
        imageCaptured = false;
        previewImageView.setImageBitmap(null);

    }

    /**
     * The checks run in order: state, district, package, road, GPS switched on, no existing photo.
     * Only then is a fix requested and the capture considered.
     */
    public void validateAndCapture() {
        try {
            if (stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || stateCode.equalsIgnoreCase("00")) {
                messenger.showUserTypeAlert("Please Select State.");
            } else if (districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || districtCode.equalsIgnoreCase("00")) {
                messenger.showUserTypeAlert("Please Select District.");
            } else if (packageSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                messenger.showUserTypeAlert("Please Select Package ");
            } else if (roadName.equalsIgnoreCase("00")) {
                messenger.showUserTypeAlert("Please Select Road.");
            }else if (!isGpsEnabled()){
                gpsIndicatorText.setBackgroundColor(Color.parseColor("#BE0000"));
                showGpsDisabledDialog();
            }
             else if (capturedBitmap != null) {
                Toast.makeText(RoadRegistrationActivity.this, "You already captured starting point image", Toast.LENGTH_LONG).show();
            } else {
                // The request completes asynchronously. The coordinates copied next are those
                // stored by an earlier fix, or 0 if none has arrived.
                fetchCurrentLocation(getApplicationContext(),RoadRegistrationActivity.this);
                firstImageLatitude = currentLatitude;
                firstImageLongitude = currentLongitude;
                // Capture is blocked only when gpsFlag is 1 and either coordinate is still 0.
                // Every other combination proceeds: with gpsFlag 0 or any value other than 1, or
                // with both coordinates non-zero.
                if ((firstImageLatitude == 0 || firstImageLongitude == 0) && gpsFlag == 0
                        || (firstImageLatitude != 0 && firstImageLongitude != 0) || gpsFlag != 1) {
                    startImageCapture();
                } else {
                    messenger.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Repeats the capture checks, then requires a photo and, for gpsFlag 1 roads, both current and
     * first-image coordinates to be non-zero.
     */
    public void validateAndSubmit() {
        try {
            if (stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || stateCode.equalsIgnoreCase("00")) {
                messenger.showUserTypeAlert("Please Select State.");
                saveButton.setEnabled(true);
            } else if (districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || districtCode.equalsIgnoreCase("00")) {
                messenger.showUserTypeAlert("Please Select District.");
                saveButton.setEnabled(true);
            } else if (packageSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                messenger.showUserTypeAlert("Please Select Package ");
                saveButton.setEnabled(true);
            } else if (roadName.equalsIgnoreCase("00")) {
                messenger.showUserTypeAlert("Please Select Road.");
                saveButton.setEnabled(true);
            } else if (capturedBitmap== null) {
                messenger.showUserTypeAlert("Please capture Image for Upload.");
                saveButton.setEnabled(true);
            } else if ((gpsFlag == 1) && (currentLatitude == 0 || currentLongitude == 0)) {
                messenger.showUserTypeAlert("Please on your GPS or location.");
                saveButton.setEnabled(true);
            }else if ((gpsFlag == 1) && (firstImageLatitude == 0 || firstImageLongitude == 0)) {
                messenger.showUserTypeAlert("Please delete first and recapture. ");
                saveButton.setEnabled(true);
            } else {
                if (messenger.isNetworkConnected()) {
                    // Pending offline records block an online save. With, for example, 3 stored
                    // records, only the local-save dialog is offered, so offline rows are pushed
                    // before new online ones.
                    int offlinePreProjects = dbHelper.countPreProjects();
                    if (offlinePreProjects <= 0) {
                        showSubmitConfirmation("Please confirm to submit inspection details..?");
                    } else {
                        showSaveLocalDialog("You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?");
                    }
                } else {
                    showSaveLocalDialog("Internet connection is not available, do you want to save data locally ?");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the GPS provider, so network-based location alone counts as disabled.
     */
    private boolean isGpsEnabled() {
        Context context = getApplicationContext();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String action = android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Your Location seems to be disabled, Please turn on your GPS Location.";
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Opens the system location settings. Nothing here reacts when the
                                // user returns; the next capture attempt rechecks.
                                RoadRegistrationActivity.this.startActivity(new Intent(action));
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }
    /**
     * PNG is lossless and ignores the quality argument. The byte count is therefore what the
     * resize loop measures and what is uploaded or stored.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
    /**
     * Needs either fine or coarse permission; with neither, the GPS prompt is shown. Each
     * successful fix updates the coordinates, the stamp time, the inspection date and the
     * indicator colour.
     */
    public void fetchCurrentLocation(Context applicationContext, Activity context) {

        if(ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showGpsDisabledDialog();
        } else {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(applicationContext);
            final CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();


            // A new token source is made per call and never cancelled, so the request runs until
            // it completes. The callback is tied to the activity's lifecycle.
            fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken()).addOnSuccessListener(context, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {

                    if (location != null) {

                        ZoneId zoneId = ZoneId.of("Asia/Kolkata");
                        ZonedDateTime currentZonedDateTime = ZonedDateTime.now(zoneId);
                        Date date1 = Date.from(currentZonedDateTime.toInstant());
                        // The stamp uses the fix's own timestamp, which ties the photo caption to
                        // when the location was measured.
                        Date date = new Date(location.getTime());
                        String patternTimeZone = "dd-MM-yyyy HH:mm:ss";

                        SimpleDateFormat formatTimeZone = new SimpleDateFormat(patternTimeZone);
                        String inspectionTime1 = formatTimeZone.format(date);
                        String latitude = String.valueOf(location.getLatitude());
                        String longitude = String.valueOf(location.getLongitude());

                        currentLongitude = location.getLongitude();
                        currentLatitude = location.getLatitude();
                        inspectionTime = inspectionTime1;

                        inspectionDate = inspectionTime;

                        // Only when timeZoneOffset holds a value other than "+0530" is the stamp
                        // replaced with the current time formatted in the fixed zone.
                        if (timeZoneOffset != null && !timeZoneOffset.equalsIgnoreCase("+0530")) {
                            formatTimeZone.setTimeZone(TimeZone.getTimeZone(zoneId));
                            String inspectionTime2 = formatTimeZone.format(date1);
                            inspectionTime = inspectionTime2;
                        }
                        // A fix at exactly 0,0 is treated like no fix, keeping the indicator red.
                        if ((currentLatitude == 0) && (currentLongitude == 0)) {
                            gpsIndicatorText.setBackgroundColor(Color.parseColor("#BE0000"));
                        } else {
                            gpsIndicatorText.setBackgroundColor(Color.parseColor("#037D50"));
                        }
                    } else {
                        gpsIndicatorText.setBackgroundColor(Color.parseColor("#BE0000"));
                    }
                }
            });

        }
    }


    /**
     * Appends to lists the package listener has just cleared. The display text has the form "
     * [code] name", and index 0 gets the placeholders "00", "00" and "Select".
     */
    public void loadRoads() {
        List<RoadEntry> roadInfo = dbHelper.getRoadsCm(packNo);
        for (RoadEntry rd : roadInfo) {
            roadKmList.add(rd.getRoadLength());
            roadCodes.add(rd.getRoadId());
            roadDisplayNames.add(" [" + rd.getRoadCode() + "] " + rd.getRoadName());

        }
        roadKmList.add(0, "00");
        roadCodes.add(0, "00");
        roadDisplayNames.add(0, "Select");
        ArrayAdapter<String> roadRegNoAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, roadDisplayNames);
        roadRegNoAdapter.setDropDownViewResource(R.layout.spinner_row);
        roadSpinner.setAdapter(roadRegNoAdapter);
        roadSpinner.setOnItemSelectedListener(roadSelectedListener);
    }

    /**
     * API 33 path. imagePath must contain "Pictures/". The part after it is the file name, which
     * is resolved again inside picturesDir; for example "…/files/Pictures/x.jpg" yields "x.jpg".
     */
    public void handleImageResult() {
        if (imagePath != null) {
            String[] imageSplit = imagePath.split("Pictures/");
            String baseDir = imageSplit[0];
            String imgName = imageSplit[1];
            File imgFile = new File(picturesDir, DialogStyler.concat("/", imgName));
            imageUri = Uri.fromFile(imgFile);
            if (imageUri != null) {
                handleCapturedImage();
            } else {
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses a branch by the file size in KB. Above 1024 the photo is resized step by step.
     * Between 257 and 1023 it is decoded directly. At 256 or less, or at exactly 1024, the user is
     * asked to retake.
     */
    void handleCapturedImage() {
        if (inspectionTime != null) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // inSampleSize 2 halves both dimensions, a quarter of the pixels. inMutable lets the
            // direct-decode branch draw on the bitmap without copying it.
            bitmapOptions.inSampleSize = 2;
            bitmapOptions.inMutable = true;
            if (!imageCaptured) {
                long imageSize = 0;
                try {
                    imageSize = getImageSizeKb(imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (imageSize > 0) {
                    // For example, a 3000 KB photo is resized, an 800 KB photo is decoded as is,
                    // and a 200 KB photo is rejected.
                    if (imageSize > 1024) {
                        String imgPath = imageUri.getPath();
                        /*Resize the image to 1280 × 1024 or 1024 X 768 or 800 X 600 */
                        float imgHeight = 1280;
                        float imgWidth = 1024;
                        // Up to four attempts: first 1280×1024, then 1024×768, then 800×600 for
                        // the remaining tries. The loop stops as soon as the decoded bitmap's PNG
                        // size is under 1024 KB.
                        for (int i = 0; i <= 3; i++) {
                            String resizedImgPath = ImageResizer.resize(imgPath, getApplicationContext(), imgHeight, imgWidth);
                            capturedBitmap = BitmapFactory.decodeFile(resizedImgPath, bitmapOptions);
                            byte[] data = bitmapToBytes(capturedBitmap);
                            long modifiedImageSize = data.length / 1024;

                            if (modifiedImageSize < 1024) {
                                break;
                            }

                            if (i == 0) {
                                imgHeight = 1024;
                                imgWidth = 768;
                            } else {
                                imgHeight = 800;
                                imgWidth = 600;
                            }
                        }

                        long modifiedImageSize = bitmapToBytes(capturedBitmap).length / 1024;
                        // The resized result must be at most 1024 KB as PNG. Otherwise the photo
                        // is discarded and a retake requested.
                        if (modifiedImageSize <= 1024) {
                            // The copy is a mutable ARGB_8888 bitmap, so the Canvas can draw the
                            // caption onto it.
                            capturedBitmap = capturedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            Canvas canvas = new Canvas(capturedBitmap);
                            int w = canvas.getWidth();

                            float h = canvas.getHeight();
                            // Text scales with image height. A 1024-pixel-tall image gets about
                            // 18.4 px text and 29.5 px between lines, and the first baseline sits
                            // at textSize + 20.
                            float textSize = h * 0.018F;

                            float carriageGap = 1.6F * textSize;
                            Typeface mTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");

                            mTypeface = Typeface.create(mTypeface, Typeface.NORMAL);
                            Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, mTypeface, textSize, Color.YELLOW);
                            Paint footerPaint = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, mTypeface, textSize);
                            footerPaint.setColor(Color.WHITE);
                            footerPaint.setTextAlign(Paint.Align.LEFT);

                            float text_x = 10;
                            float text_y = textSize + 20;
                            // The km is truncated to an integer for the header helper; "2.5" gives
                            // 2, while the header still shows the full "2.5".
                            int kmValue = (int) Float.parseFloat(currentKm);
                            StringBuilder header = new StringBuilder("Road Registration at ");
                            header.append(currentKm);
                            DialogStyler.appendKm(sessionManager, kmValue, header, " KM of Road Length-");
                            canvas.drawText(DialogHelper.appendAndBuild(header, totalRoadLength, "KM"), text_x, text_y, paint);

                            // Road name can be in one or more lines but 1st line must be Road name ( pack no.)
                            String formatedLatString = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadTitle).append(" ("),
                                    packNo, ")");
                            // w - 20 leaves a 10-pixel margin on each side. A line that fits is
                            // drawn whole, one gap below the header.
                            if (paint.measureText(formatedLatString) <= w - 20) {
                                text_y = text_y + carriageGap;
                                canvas.drawText(formatedLatString, text_x, text_y, paint);
                            } else {
                                final String delims = " ";
                                final String[] tokens = formatedLatString.split(delims);

                                final StringBuilder sb = new StringBuilder();
                                text_y = text_y + carriageGap;
                                for (String token : tokens) {
                                    // Measures the pending line plus the next word. If that would
                                    // exceed the width, the pending line is drawn and a new line
                                    // starts. A single word wider than the image is still drawn on
                                    // its own line.
                                    if (DialogHelper.measureJoined(DialogStyler.copyOf(sb),
                                            sb.length() > 0 ? delims : "", token, paint)
                                            > w - 20) {
                                        canvas.drawText(sb.toString(), text_x, text_y, paint);
                                        text_y += carriageGap;
                                        sb.setLength(0);
                                    }

                                    if (sb.length() > 0) {
                                        sb.append(delims);
                                    }
                                    sb.append(token);
                                }

                                if (sb.length() > 0) {
                                    formatedLatString = sb.toString();
                                    canvas.drawText(formatedLatString, text_x, text_y, paint);
                                }
                            }
                            // The footer sits 10 px above the bottom edge. The time is
                            // left-aligned, and the source label is right-aligned 10 px from the
                            // right edge.
                            text_y = h - 10;
                            canvas.drawText("Date & Time: " + inspectionTime, text_x, text_y, footerPaint);

                            footerPaint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText("Source: eMARG-DLP", w - 10, text_y, footerPaint);

                            previewImageView.setImageBitmap(capturedBitmap);
                            imageCaptured = true;
                            DateFormat.getDateTimeInstance().format(new Date());
                            imageCaptionText.setText(inspectionTime);

                            // Coordinates recorded at launch are kept. The current fix fills a
                            // coordinate only if it is still 0.
                            if (firstImageLatitude == 0) {
                                firstImageLatitude = currentLatitude;
                            }

                            if (firstImageLongitude == 0) {
                                firstImageLongitude = currentLongitude;
                            }
                        } else {
                            messenger.showUserTypeAlert("Please Retake/Recapture a Good Quality photo...!!!");
                            clearCapturedImage();
                        }
                    } else if (imageSize < 1024 && imageSize > 256) {
                        String imgPath = imageUri.getPath();
                        capturedBitmap = BitmapFactory.decodeFile(imgPath, bitmapOptions);
                        Canvas canvas = new Canvas(capturedBitmap);
                        int w = canvas.getWidth();

                        float h = canvas.getHeight();
                        float textSize = h * 0.018F;

                        float carriageGap = 1.6F * textSize;
                        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");

                        mTypeface = Typeface.create(mTypeface, Typeface.NORMAL);
                        Paint paint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, mTypeface, textSize, Color.YELLOW);
                        Paint footerPaint = DialogStyler.createTextPaint(paint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, mTypeface, textSize);
                        footerPaint.setColor(Color.WHITE);
                        footerPaint.setTextAlign(Paint.Align.LEFT);

                        float text_x = 10;
                        float text_y = textSize + 20;
                        int kmValue = (int) Float.parseFloat(currentKm);
                        StringBuilder header = new StringBuilder("Road Registration at ");
                        header.append(currentKm);
                        DialogStyler.appendKm(sessionManager, kmValue, header, " KM of Road Length-");
                        canvas.drawText(DialogHelper.appendAndBuild(header, totalRoadLength, "KM"), text_x, text_y, paint);

                        // Road name can be in one or more lines but 1st line must be Road name ( pack no.)
                        String formatedLatString = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadTitle).append(" ("),
                                packNo, ")");
                        if (paint.measureText(formatedLatString) <= w - 20) {
                            text_y = text_y + carriageGap;
                            canvas.drawText(formatedLatString, text_x, text_y, paint);
                        } else {
                            final String delims = " ";
                            final String[] tokens = formatedLatString.split(delims);

                            final StringBuilder sb = new StringBuilder();
                            text_y = text_y + carriageGap;
                            for (String token : tokens) {
                                if (DialogHelper.measureJoined(DialogStyler.copyOf(sb),
                                        sb.length() > 0 ? delims : "", token, paint)
                                        > w - 20) {
                                    canvas.drawText(sb.toString(), text_x, text_y, paint);
                                    text_y += carriageGap;
                                    sb.setLength(0);
                                }

                                if (sb.length() > 0) {
                                    sb.append(delims);
                                }
                                sb.append(token);
                            }

                            if (sb.length() > 0) {
                                formatedLatString = sb.toString();
                                canvas.drawText(formatedLatString, text_x, text_y, paint);
                            }
                        }
                        text_y = h - 10;
                        canvas.drawText("Date & Time: " + inspectionTime, text_x, text_y, footerPaint);

                        footerPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText("Source: eMARG-DLP", w - 10, text_y, footerPaint);

                        previewImageView.setImageBitmap(capturedBitmap);
                        imageCaptured = true;

                        DateFormat.getDateTimeInstance().format(new Date());
                        imageCaptionText.setText(inspectionTime);

                        if (firstImageLatitude == 0) {
                            firstImageLatitude = currentLatitude;
                        }

                        if (firstImageLongitude == 0) {
                            firstImageLongitude = currentLongitude;
                        }
                    } else {
                        // Reached for files of 256 KB or less, or exactly 1024 KB.
                        messenger.showUserTypeAlert("Please Retake/Recapture a Good Quality photo!!");
                    }
                } else {
                    // A size of 0 also covers a failed read, since getImageSizeKb's IOException
                    // leaves imageSize at 0.
                    messenger.showUserTypeAlert("Please Retake/Recapture a Good Quality photo!!!");
                }
            }
        } else {
            // inspectionTime is set during onCreate and replaced by each fix, so this branch runs
            // only if it is still null.
            messenger.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
        }
    }


}
