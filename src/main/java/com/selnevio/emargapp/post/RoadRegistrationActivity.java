/*
 * Drives a road-registration screen where the user picks a state, district, package and road from
 * cascading dropdowns filled from the local database, then photographs the next unregistered
 * kilometre point of that road. Each dropdown's click handler clears the levels below it and loads
 * the next level, ending in a disabled km spinner whose selection decides the image label and
 * whether this photo is the road's end point. A capture gets a GPS fix through the fused location
 * client, launches the camera, and on return stamps road, package and time text onto the bitmap.
 * Saving validates the selections, image and coordinates, then either posts an encoded JSON
 * payload through Volley or inserts a local row. In both cases it marks the km row as registered
 * in the database.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import com.android.volley.ParseError;
import unnamed.Base64Cipher;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.BitmapUtil;
import androidx.core.content.ContextCompat;
import unnamed.ConnectivityChecker;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import unnamed.DistrictItem;
import com.android.volley.Response;
import android.media.ExifInterface;
import unnamed.GpsPermissionHelper;
import unnamed.CapturedImageDecoder;
import unnamed.ImageResult;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;
import com.android.volley.NoConnectionError;
import unnamed.PackageInfo;
import com.android.volley.ServerError;
import androidx.core.app.ActivityCompat;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import unnamed.RoadEntry;
import unnamed.RoutineRandomEntry;
import unnamed.StateItem;
import unnamed.TimeHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.Volley;

import utills.common.MyTextView;
import utills.common.TouchImageView;

/**
 * Keeps the whole form's state in fields shared by the dropdown handlers, the camera flow and the
 * save flow: the selected codes and names, the parallel option lists, the last GPS fix, and the
 * stamped bitmap that is later sent or stored.
 */
public class RoadRegistrationActivity extends AppCompatActivity {
    private final long lastClickTime = 0;
    private Button saveButton;
    private AppUtils appUtils;
    private String chainage = "";
    private Context activityContext;
    private AlertDialog alertDialog = null;
    private SharedPreferences prefs;
    private AppDatabaseHelper2 dbHelper;
    /**
     * Selected values from the dropdown cascade, plus derived text. dateTime is the timestamp
     * drawn on the photo. endPointFlag and finalDraft are "1" when the selected km equals the road
     * length and "2" otherwise.
     */
    private String roadId, packageName, districtCode, districtName, maintenanceType, endPointFlag, piuId, roadType, stateCode, stateName, roadLength, roadName, packageNumber, selectedKm, dateTime, timeZoneOffset, finalDraft;
    /**
     * Parallel option lists: the same index in each list describes one dropdown entry. Index 0 is
     * the "Select" placeholder in every list except packageIds, which has no placeholder, so its
     * indexes sit one below packageNames.
     */
    ArrayList<String> packageIds = new ArrayList<>();
    ArrayList<String> packageNames = new ArrayList<>();
    ArrayList<String> packageNumbers = new ArrayList<>();
    ArrayList<String> roadIds = new ArrayList<>();
    ArrayList<String> roadNames = new ArrayList<>();
    ArrayList<String> roadLengths = new ArrayList<>();
    ArrayList<String> blockCodes = new ArrayList<>();
    ArrayList<String> blockNames = new ArrayList<>();
    ArrayList<String> allStateCodes = new ArrayList<>();
    ArrayList<String> allStateNames = new ArrayList<>();
    ArrayList<String> stateNames = new ArrayList<>();
    ArrayList<String> stateCodes = new ArrayList<>();
    /**
     * Km values still open for this road, with the full road length appended last. This list backs
     * the km spinner adapter.
     */
    ArrayList<String> roadKms = new ArrayList<String>();
    ArrayList<String> districtNames = new ArrayList<String>();
    ArrayList<String> districtCodes = new ArrayList<>();
    /**
     * latitude and longitude hold the latest fix written by fetchCurrentLocation, and stay 0.0
     * until one arrives. firstLatitude and firstLongitude copy those values when the camera is
     * launched, and again after stamping if they are still 0.
     */
    private double latitude, longitude, firstLatitude, firstLongitude;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE tags the camera launch made before Android 13. The Android
     * 13+ path uses the literal request code 1 instead.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100, CAMERA_REQUEST = 1888;
    private ImageView cameraImageView;
    private ImageView previewImageView;
    private AutoCompleteTextView districtSpinner, packageSpinner, roadSpinner, stateSpinner;
    AutoCompleteTextView actualLengthView;
    /**
     * True once a bitmap has been stamped. processCapturedImage returns early while it is set, and
     * clearImage and resetAfterSave reset it.
     */
    private boolean isImageCaptured = false;
    private final boolean isSecondImageCaptured = false, isThirdImageCaptured = false, isFourthImageCaptured = false;
    long captureTime = 0;
    private AppSessionStore sessionStore;
    private ProgressDialog progressDialog;
    private ImageView resetButton;
    String inspectionDate;
    LocationManager locationManager;
    /**
     * The stamped photo. It is converted to PNG bytes for the size check, the local insert and the
     * upload, and it is recycled on clear or after a save.
     */
    private Bitmap capturedBitmap = null;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationClient;
    private MyTextView imageNameTextView, imageTimeTextView, clearTextView, gpsIndicator;
    /**
     * fileUri is where the camera writes the photo. It is rebuilt from currentPhotoPath on Android
     * 13+ and kept across activity recreation through onSaveInstanceState.
     */
    private Uri fileUri, capturedFileUri, middleFileUri, endFileUri;
    private File storageDir;
    private String currentPhotoPath;
    /**
     * Per-road flag read from the database when a road is picked. When it is 1, capture and submit
     * are refused while a coordinate is 0.0.
     */
    int gpsFlag;
    static final int REQUEST_CHECK_SETTINGS = 199;
    private Spinner roadKmSpinner;
    ConnectivityChecker connectivityChecker;
    /**
     * Set from the decoder result's rotation value on the large-file path, then sent as
     * quality_compress and stored in the local row.
     */
    int compressQuality = 0;
    GpsPermissionHelper permissionHelper;
    TimeHelper timeHelper;

    /**
     * Runs when the km spinner selects an entry. It relabels the image caption and sets
     * endPointFlag, which the save button later copies into finalDraft.
     */
    AdapterView.OnItemSelectedListener roadKmSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Km "0" is labelled as the starting point. Any other km gets a "<km> Km image"
                // caption, which the end-point check below may overwrite.
                selectedKm = roadKms.get(position);
                if (selectedKm != null && selectedKm.equalsIgnoreCase("0")) {
                    imageNameTextView.setText("Starting point image");
                } else {
                    imageNameTextView.setText(roadKms.get(position) + " Km image");
                }
                // Compare as double
                double currentTotal = Double.parseDouble(roadLength);
                // Both sides are parsed as double, so "5" and "5.0" compare equal. For example,
                // roadLength "5.5" with selected "5.5" gives endPointFlag "1" and the "Ending
                // point image" caption. A non-numeric value throws and is caught, which leaves the
                // previous flag unchanged.
                double selectedValue = Double.valueOf(Double.parseDouble(selectedKm));
                if (currentTotal == selectedValue) {
                    endPointFlag = "1";
                    imageNameTextView.setText("Ending point image");
                } else {
                    endPointFlag = "2";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    /**
     * Requests one high-accuracy fix and writes it into the shared fields when the task succeeds.
     * Callers that read latitude and longitude right after this call still see the previous fix,
     * because the result arrives later on the activity's listener.
     */
    public void fetchCurrentLocation(Context context, Activity activity) {
        // If both location permissions are missing, it shows the GPS dialog and returns without
        // asking for a fix.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            showGpsDisabledDialog();
            return;
        }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();

        // The cancellation token is never cancelled here, so the request runs until the client
        // completes it.
        fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken())
                .addOnSuccessListener(activity, (OnSuccessListener<Location>) location -> {
                    if (location != null) {
                        ZoneId istZone = ZoneId.of("Asia/Kolkata");
                        ZonedDateTime istNow = ZonedDateTime.now(istZone);
                        Date mill = Date.from(istNow.toInstant());
                        // The stamp comes from the fix's own time formatted in the device's
                        // default zone. inspectionDate keeps that text even if dateTime is
                        // rewritten below.
                        Date date = new Date(location.getTime());
                        DateFormat iso = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String formattedDate = iso.format(date);
                        String latitudeText = String.valueOf(location.getLatitude());
                        String longitudeText = String.valueOf(location.getLongitude());

                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                        dateTime = formattedDate;
                        inspectionDate = dateTime;
                        // When a non-+0530 offset is set, dateTime is replaced by the current time
                        // formatted in the Asia/Kolkata zone instead of the fix time.
                        if (timeZoneOffset != null && !timeZoneOffset.equalsIgnoreCase("+0530")) {
                            iso.setTimeZone(TimeZone.getTimeZone(istZone));
                            dateTime = iso.format(mill);
                        }

                        // A 0.0/0.0 fix shows red, and so does a null location.
                        if (latitude == 0.0 && longitude == 0.0) {
                            gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
                        } else {
                            gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
                        }

                    } else {
                        gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
                    }
                });
    }

    /**
     * Non-cancelable prompt. "Yes" opens the system location settings screen, and "No" only closes
     * the dialog.
     */
    private void showGpsDisabledDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Your Location seems to be disabled, Please turn on your GPS Location.")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Checks only the GPS provider, so a device using network location alone counts as disabled
     * here.
     */
    private boolean isGpsEnabled() {
        Context context = getApplicationContext();
        return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Back action bound from the layout. It confirms before closing because the form holds unsaved
     * data.
     */
    public void back(View view) {
        confirmExit("Unsaved data will be lost, do you want to continue ?");
    }

    /**
     * Resolves a content Uri string to a file path through the MediaStore DATA column. When the
     * resolver returns no cursor, the Uri's own path is used instead.
     */
    private String getRealPathFromUri(final String contentUri) {
        Uri uri = Uri.parse(contentUri);
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        // Reads the first row only. The DATA column index must exist for getString to succeed.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    /**
     * Builds a timestamped JPEG path in a subfolder of the shared Pictures directory. It returns
     * null when the folder can't be created or when type isn't MEDIA_TYPE_IMAGE.
     */
    private static File createPictureFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.logTag);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }}
        // The second-resolution timestamp makes names such as IMG_20240101_093000.jpg. Two calls
        // within the same second would produce the same path.
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
        if (type==MEDIA_TYPE_IMAGE){
            return new File(mediaStorageDir.getPath() + File.separator + "IMG_"+ timeStamp + ".jpg");}
        return null;}
    /**
     * Checks for any camera, front or back, through the package manager feature flag.
     */
    private boolean hasCamera()
    {
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Creates the Android 13+ capture target in the app's private Pictures folder and records its
     * absolute path. handleCameraResult later depends on that path.
     */
    private File createImageFile() throws IOException {
        String imageFileName = DialogStyler.concat("eMarg_fb_", DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss")));
        storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile appends a random suffix to the prefix, so repeated captures in the same
        // second still get distinct files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Android 13+ launch path. The camera writes to a FileProvider Uri backed by createImageFile.
     * Nothing is launched if no camera app resolves the intent or the file can't be created.
     */
    private void launchCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (pictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try
            {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if File was successfully created
            if (photoFile != null) {
                Context applicationContext = getApplicationContext();
                // The authority is the package name plus ".provider", which must match the
                // provider declared for this app.
                Uri photoURI = FileProvider.getUriForFile(applicationContext, DialogHelper.newBuilder(applicationContext)
                        .append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);
                fileUri= photoURI;

                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 1 is the one onActivityResult checks on Android 13+.
                startActivityForResult(pictureIntent, 1);
            }}}

    private void launchCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(RoadRegistrationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request permissions for Android 13+
                String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
                // These permissions are requested with request code 0. After the user grants them,
                // the capture button must be tapped again to launch.
                ActivityCompat.requestPermissions(RoadRegistrationActivity.this, permissions, 0);
            } else {
                launchCameraIntent();
            }
        } else {
            // Only one permission is requested per call. The camera permission is asked first,
            // then storage on a later tap.
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A file output is attached only when no image has been captured yet.
                // getOutputFileUri returning null stops the launch.
                if (!isImageCaptured) {
                    fileUri = getOutputFileUri(MEDIA_TYPE_IMAGE);
                    if (fileUri == null) return;
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                }
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                // When several camera apps match, the intent is pinned to the first one listed by
                // the package manager.
                List<ResolveInfo> lstCamera = getPackageManager().queryIntentActivities(intent, 0);
                if (lstCamera != null && lstCamera.size() != 0) {
                    intent.setPackage(lstCamera.get(0).activityInfo.packageName);
                }
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                // Records the fix that was current at launch as the capture position.
                firstLatitude = latitude;
                firstLongitude = longitude;
            }
        }
    }


    // To handle when an image is captured from camera
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // On Android 13+ only request code 1 is handled, and the result code is not checked, so a
        // cancelled capture still goes to handleCameraResult. Older versions recheck permissions
        // first and report cancelled or failed captures with toasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requestCode == 1){
                if (fileUri!= null){
                    handleCameraResult();
                }
            }
        } else {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    processCapturedImage();
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Validates the captured file by size, decodes it, and stamps the header, the wrapped road
     * line, the date and the source onto the bitmap. It then shows the result in the preview and
     * marks the image captured. A missing dateTime means no timestamp is available, so the capture
     * is refused.
     */
    private void processCapturedImage() {
        if (dateTime != null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Used only by the 257–1023 KB band, where it decodes at half width and half height
            // into a mutable bitmap.
            options.inSampleSize = 2;
            options.inMutable = true;


            // A second camera result is ignored while a stamped image is held, so clearImage must
            // run before a retake.
            if (this.isImageCaptured) {
                return;
            }
            long compression = 0;
            try {
                // Reads the whole file to measure it. An IOException leaves compression at 0,
                // which routes to the retake branch.
                compression = getFileSizeKb(fileUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The size bands are in whole KB. Above 1024 the image goes through CapturedImageDecoder, 257
            // to 1023 is decoded at half size, and exactly 1024 or 1 to 256 asks for a retake. 0
            // KB, from an empty file or a read failure, also clears the image.
            if (compression > 0) {
                if (compression > 1024) {
                    CapturedImageDecoder decoder = new CapturedImageDecoder();
                    ImageResult result = new ImageResult();
                    // The decoder result supplies both the bitmap and the rotation value stored in
                    // compressQuality.
                    result = decoder.decode(fileUri, this.getApplicationContext());
                    capturedBitmap = result.getBitmap();
                    compressQuality = result.getRotation();
                    // Re-measures the decoded image as lossless PNG. For example, 900 KB passes to
                    // stamping, while 1,500 KB shows a retake dialog and clears the image.
                    if (bitmapToBytes(capturedBitmap).length/1024<= 1024) {
                        capturedBitmap = capturedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(capturedBitmap);
                        int width = canvas.getWidth();
                        int height = canvas.getHeight();

                        // Text size scales with the image height
                        float textSize = Math.min(height * 0.018f, height * 0.018f);
                        // Text size scales with the image height. For a 3000 px tall image,
                        // textSize is 54, lineHeight is 86.4 and the first baseline y is 10 + 54 +
                        // 10 = 74.
                        float lineHeight = textSize * 1.6f;

                        Typeface textTypeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);

                        Paint paintYellow = DialogStyler.createTextPaint(1, textTypeface, textSize, Color.YELLOW);
                        Paint paintWhite = DialogStyler.createTextPaint(paintYellow, Paint.Align.LEFT, 1, textTypeface, textSize);
                        paintWhite.setColor(Color.WHITE);
                        paintWhite.setTextAlign(Paint.Align.LEFT);

                        float margin = 10;
                        float y = margin + textSize + 10;
                        // selectedKm is truncated to an int for appendKm. For example, "3.7"
                        // becomes 3. A non-numeric km throws here, and nothing in this method
                        // catches it.
                        int roadValue = (int) Float.parseFloat(selectedKm);
                        StringBuilder stringBuilder = new StringBuilder("Road Registration at ");
                        stringBuilder.append(selectedKm);
                        // appendKm and appendAndBuild complete the header with the km wording and
                        // the total road length, which is drawn in yellow at the top left.
                        DialogStyler.appendKm(sessionStore, roadValue, stringBuilder, " KM of Road Length-");

                        canvas.drawText(DialogHelper.appendAndBuild(stringBuilder, roadLength, "KM"), margin, y, paintYellow);

                        // Word wrap for Road Name line to avoid overlapping
                        String fullText = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageName, ")");
                        // Lines wrap within the image width minus the two 10 px margins. A 1000 px
                        // wide image allows 980 px of text per line.
                        float maxWidth = width - 2 * margin;
                        float currentX = margin;
                        float currentY = y + lineHeight;
                        String[] words = fullText.split(" ");
                        StringBuilder line = new StringBuilder();

                        // A line that fits is drawn in one call. Otherwise words are added
                        // greedily, and a line is drawn as soon as adding the next word would
                        // exceed maxWidth.
                        if (paintYellow.measureText(fullText) <= maxWidth) {
                            canvas.drawText(fullText, currentX, currentY, paintYellow);
                        } else {
                            // wrap lines if too long
                            for (String word : words) {
                                // Measures the current line plus a separator and the candidate
                                // word without changing line. The separator is empty for the first
                                // word.
                                if (DialogHelper.measureJoined(
                                        DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, paintYellow) > maxWidth) {
                                    // Flushes the current line and starts a new one with the word
                                    // that overflowed, one lineHeight lower. A single word wider
                                    // than maxWidth still gets its own line.
                                    canvas.drawText(line.toString(), currentX, currentY, paintYellow);
                                    line = new StringBuilder(word);
                                    currentY += lineHeight;
                                } else {
                                    if (line.length() > 0) {
                                        line.append(" ");
                                    }
                                    line.append(word);
                                }
                            }
                            // Draws whatever remains after the loop, which is the last partial
                            // line.
                            if (line.length()>0)  {
                                canvas.drawText(line.toString(), currentX, currentY, paintYellow);
                            }
                        }
                        // Draw bottom texts from bottom (fixed position near bottom)
                        float bottomY = height - margin;
                        String dateText = "Date & Time: " + dateTime;
                        canvas.drawText(dateText, margin, bottomY, paintWhite);
                        // The shared bottom baseline holds the date at the left and, after
                        // switching alignment, the source label anchored at the right margin.
                        paintWhite.setTextAlign(Paint.Align.RIGHT);

                        canvas.drawText("Source: eMARG-Post", width - margin, bottomY, paintWhite);

                        previewImageView.setImageBitmap(capturedBitmap);
                        // Marks the capture complete. The preview's caption time comes from
                        // connectivityChecker rather than from dateTime.
                        this.isImageCaptured = true;
                        Date date = new Date();
                        DateFormat format = DateFormat.getDateTimeInstance();
                        format.format(date);
                        imageTimeTextView.setText(connectivityChecker.formatTimestamp(connectivityChecker.getTimestamp()));
                        // Fills the capture position from the current fix only if the launch
                        // recorded 0.0.
                        if (firstLatitude == 0) {
                            firstLatitude = latitude;
                        }
                        if (firstLongitude == 0) {
                            firstLongitude = longitude;
                        }
                    } else {
                        appUtils.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                        clearImage();
                    }

                } else if (compression < 1024 && compression > 256) {
                    // Mid-size band. The file is decoded at half size, then copied to ARGB_8888 so
                    // the canvas can draw on it.
                    capturedBitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                    capturedBitmap = capturedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(capturedBitmap);
                    int width = canvas.getWidth();
                    int height = canvas.getHeight();

                    // Text size scales with the image height
                    float textSize = Math.min(height * 0.018f, height * 0.018f);
                    float lineHeight = textSize * 1.6f;

                    Typeface textTypeface = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);

                    Paint paintYellow = DialogStyler.createTextPaint(1, textTypeface, textSize, Color.YELLOW);
                    Paint paintWhite = DialogStyler.createTextPaint(paintYellow, Paint.Align.LEFT, 1, textTypeface, textSize);
                    paintWhite.setColor(Color.WHITE);
                    paintWhite.setTextAlign(Paint.Align.LEFT);

                    float margin = 10;
                    float y = margin + textSize + 10;

                    int roadValue = (int) Float.parseFloat(selectedKm);

                    StringBuilder stringBuilder = new StringBuilder("Road Registration at ");
                    stringBuilder.append(selectedKm);
                    DialogStyler.appendKm(sessionStore, roadValue, stringBuilder, " KM of Road Length-");

                    canvas.drawText(DialogHelper.appendAndBuild(stringBuilder, roadLength, "KM"), margin, y, paintYellow);

                    // Word wrap for Road Name line to avoid overlapping
                    String fullText = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName).append(" ("), packageName, ")");
                    float maxWidth = width - 2 * margin;
                    float currentX = margin;
                    float currentY = y + lineHeight;
                    String[] words = fullText.split(" ");
                    StringBuilder line = new StringBuilder();

                    if (paintYellow.measureText(fullText) <= maxWidth) {
                        canvas.drawText(fullText, currentX, currentY, paintYellow);
                    } else {
                        // wrap lines if too long
                        for (String word : words) {
                            if (DialogHelper.measureJoined(
                                    DialogStyler.copyOf(line), line.length() > 0 ? " " : "", word, paintYellow) > maxWidth) {
                                canvas.drawText(line.toString(), currentX, currentY, paintYellow);
                                line = new StringBuilder(word);
                                currentY += lineHeight;
                            } else {
                                if (line.length() > 0) {
                                    line.append(" ");
                                }
                                line.append(word);
                            }
                        }
                        if (line.length() > 0) {
                            canvas.drawText(line.toString(), currentX, currentY, paintYellow);
                        }
                    }

                    // Draw bottom texts from bottom (fixed position near bottom)
                    float bottomY = height - margin;

                    String dateText = "Date & Time: " + dateTime;
                    canvas.drawText(dateText, margin, bottomY, paintWhite);

                    paintWhite.setTextAlign(Paint.Align.RIGHT);

                    canvas.drawText("Source: eMARG-Post", width - margin, bottomY, paintWhite);
                    previewImageView.setImageBitmap(capturedBitmap);

                    this.isImageCaptured = true;
                    Date date = new Date();
                    DateFormat format = DateFormat.getDateTimeInstance();
                    format.format(date);
                    imageTimeTextView.setText(connectivityChecker.formatTimestamp(connectivityChecker.getTimestamp()));

                    if (firstLatitude == 0) {
                        firstLatitude = latitude;
                    }
                    if (firstLongitude == 0) {
                        firstLongitude = longitude;
                    }
                } else {
                    // Reached for 1–256 KB and for exactly 1024 KB. This branch shows the dialog
                    // without calling clearImage.
                    appUtils.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }
            } else {
                // A 0 KB result, from an empty file or a failed read, shows the dialog and clears
                // the image.
                appUtils.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                clearImage();
            }
        } else {

            // dateTime is null, so there is no timestamp to stamp. The image is cleared and the
            // capture is refused.
            appUtils.showUserTypeAlert("GPS signal strength is poor so we can't proceed further.");
            clearImage();
        }
    }

    /**
     * Encodes the bitmap as PNG. The quality argument has no effect for PNG, so the output is
     * lossless and often larger than the original JPEG.
     */
    public byte[] bitmapToBytes(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
        byte[] byteArrays=byteArrayOutputStream.toByteArray();
        return byteArrays;
    }

    /**
     * Online submit confirmation. "Yes" starts the upload, and "No" re-enables the save button
     * that was disabled when save was tapped.
     */
    private void confirmSubmit(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Confirmation", false, R.drawable.information)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadInspection(RoadRegistrationActivity.this);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-enabling here restores the save button that the click handler
                        // disabled before validation.
                        saveButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Offline save confirmation. On "OK" it inserts a full local record, marks the selected km as
     * registered and shows the saved dialog. "Cancel" only re-enables the save button.
     */
    private void confirmSaveLocally(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        ContentValues cv = new ContentValues();
                        // The km row that matches roadId and the selected km is marked registered
                        // once the insert has run.
                        cv.put("road_registration_status","t");
                        try {
                            // The user id is decoded from the "RID" preference. The photo is
                            // stored as PNG bytes and the capture coordinates come from the
                            // first-fix fields. The argument order must match insertPreProject's
                            // parameter list.
                            dbHelper.insertPreProject(Base64Cipher.decode(prefs.getString("RID", "")),districtName,districtCode,String.valueOf(compressQuality),piuId,packageName,packageNumber,roadId,roadName,roadLength,String.valueOf(longitude),String.valueOf(latitude),
                                    String.valueOf(firstLatitude),String.valueOf(firstLongitude),appUtils.getAndroidId(),finalDraft,bitmapToBytes(capturedBitmap),inspectionDate,selectedKm,maintenanceType,gpsFlag);
                            // The where clause matches the road id and the km text currently shown
                            // by the spinner. That km then drops out of
                            // getUnregisteredRoadInspections on the next load.
                            dbHelper.updateTableRows("pre_maintenance_routine_random_post ",cv,"road_details_id='"+roadId+"' and road_km='"+roadKmSpinner.getSelectedItem().toString()+"'");
                            showSavedDialog("Data saved locally successfully.", stateCode, districtCode, packageNumber, roadId);
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any failure in the insert or the update re-enables save and shows a
                            // toast. Whether a partial insert persists depends on the helper.
                            saveButton.setEnabled(true);
                            appUtils.showToast("There is some issues in data.");
                        }

                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));

    }

    /**
     * Builds the upload payload from the form state, encodes the whole JSON with Base64Cipher, and
     * posts it on a fresh Volley queue. The listeners stop the queue, dismiss the progress dialog,
     * re-enable save and update the database on success.
     */
    public void uploadInspection(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        // The progress dialog can't be dismissed by the user. Only the listeners or the catch
        // block close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            // Collect all data from the form and current state
            final RequestQueue queue = Volley.newRequestQueue(context);
            JSONObject jsonObject = new JSONObject();

            // The user id is stored encoded in preferences and is decoded before sending.
            jsonObject.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
            jsonObject.put("district", districtCode); // district code
            jsonObject.put("PIU_id", piuId);
            jsonObject.put("dist_code", districtCode);
            jsonObject.put("Package_Number", packageNumber);
            jsonObject.put("pack_no", packageName);
            jsonObject.put("Road_Name", roadId);
            jsonObject.put("Inspection_Date", inspectionDate);
            jsonObject.put("image_latitude", ""+latitude);
            jsonObject.put("image_longitude", ""+longitude);
            jsonObject.put("first_image_latitude", ""+firstLatitude);
            jsonObject.put("first_image_longitude", ""+firstLongitude);
            jsonObject.put("mtn_type", maintenanceType);
            // The key string is decoded with Base64Cipher and used to encrypt the stored username
            // and password before they go into the payload.
            String key = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            jsonObject.put("username", CryptoUtil.encrypt(dbHelper.getUserName(), key));
            jsonObject.put("password", CryptoUtil.encrypt(dbHelper.getUserPassword(), key));
            jsonObject.put("device_id", appUtils.getAndroidId());
            jsonObject.put("app_version", context.getResources().getString(R.string.app_version));
            jsonObject.put("road_km", selectedKm);
            jsonObject.put("final_draft", ""+finalDraft);
            jsonObject.put("quality_compress", String.valueOf(compressQuality));
            jsonObject.put("gps_flag", gpsFlag);
            // prepareForUpload runs on the bitmap before it is PNG-encoded and Base64'd with
            // NO_WRAP, so the image field has no line breaks.
            BitmapUtil.prepareForUpload(capturedBitmap);
            jsonObject.put("image_start", Base64.encodeToString(bitmapToBytes(capturedBitmap),Base64.NO_WRAP));
            // The body is the whole JSON, trimmed, as UTF-8 bytes, then encoded. The server reply
            // is decoded the same way before parsing.
            final String encodedStr = Base64Cipher.encode(jsonObject.toString().trim().getBytes(StandardCharsets.UTF_8));

            // Method 1 is a POST. The URL joins two string resources.
            Request<String> stringRequest = new StringRequest(1,
                    context.getResources().getString(R.string.post_emarg_main_akshay).concat(context.getResources().getString(R.string.post_emarg__road_registration_kmwise_akshay)),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            saveButton.setEnabled(true);
                            // Each upload creates its own queue, which both listeners stop once
                            // the single request finishes.
                            queue.stop();
                            try {
                                progressDialog.dismiss();
                                // A reply that doesn't decode to a JSON object with a "status"
                                // boolean lands in the catch and shows a generic toast.
                                JSONObject jObj = new JSONObject(Base64Cipher.decode(response));
                                if (jObj.getBoolean("status")) {
                                    ContentValues cv = new ContentValues();
                                    cv.put("road_registration_status","t");
                                    // Marks the km row registered with the same where clause as
                                    // the offline path, so both paths leave the database in the
                                    // same state.
                                    dbHelper.updateTableRows("pre_maintenance_routine_random_post ",cv,"road_details_id='"+roadId+"' and road_km='"+roadKmSpinner.getSelectedItem().toString()+"'");
                                    // A final draft is also stored on the road record
                                    if (finalDraft != null && finalDraft.equalsIgnoreCase("1")) {
                                        ContentValues cv1 = new ContentValues();
                                        cv1.put("final_draft", finalDraft);
                                        dbHelper.updateTableRows("road_list_cm_post ",cv1,"road_id='"+roadId+"'");
                                    }
                                    // Save stays disabled until resetAfterSave re-enables it for
                                    // the next km.
                                    saveButton.setEnabled(false);
                                    showSavedDialog(jObj.getString("msg"), stateCode, districtCode, packageNumber, roadId);
                                } else {
                                    // The server's "pwChanged" code is turned into the exact
                                    // sentence that showServerMessage checks to trigger a logout.
                                    if (jObj.getString("msg") != null && jObj.getString("msg").equalsIgnoreCase("pwChanged")) {
                                        showServerMessage("You have changed your password please login again");
                                    } else {
                                        showServerMessage(jObj.getString("msg"));
                                    }
                                }
                            } catch (Exception e) {
                                appUtils.showToast("There is some issues in data.");
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    saveButton.setEnabled(true);
                    queue.stop();
                    progressDialog.dismiss();
                    // A NoConnectionError is reported as an offline device only when no active
                    // network is connected or connecting. Otherwise it is reported as a generic
                    // glitch.
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        // Each remaining error type gets its own toast, and the messages differ
                        // only in punctuation.
                        if (activeNetwork != null
                                && activeNetwork.isConnectedOrConnecting()) {
                            Toast.makeText(context, "There is some technical glitch...!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context,
                                    "Your device is not connected to internet.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        Toast.makeText(context, "There is some technical glitch...!!",
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError
                            || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        Toast.makeText(context, "There is some technical glitch..!!",
                                Toast.LENGTH_SHORT).show();
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        Toast.makeText(context, "There is some technical glitch.!",
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(context, "There is some technical glitch.!!!",
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError
                            || error.getCause() instanceof ServerError) {
                        Toast.makeText(context, "There is some technical glitch..!",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "There is some technical glitch..",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } ){
                @Override
                public String getBodyContentType() {
                    // The body is sent with a JSON content type even though it is the encoded
                    // string, not raw JSON.
                    return "application/json; charset=utf-8";
                }
                @Override
                public byte[] getBody() {
                    return encodedStr == null ? null : encodedStr.getBytes(StandardCharsets.UTF_8);
                }
            };
            // The timeout is 600,000 ms with one retry and a backoff multiplier of 1.0, so the
            // worst case is about two ten-minute attempts.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            queue.add(stringRequest);
        } catch (Exception e) {
            // Failures while building the payload, such as a JSONException or a null bitmap, close
            // the dialog and re-enable save before anything is sent.
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            appUtils.showToast("There is some issues in data.");
        }
    }

    /**
     * Success dialog for both save paths. Its "OK" runs resetAfterSave with the saved ids. Only a
     * positive button is added, so the negative lookup finds no button.
     */
    private void showSavedDialog(String message, String stateId, String districtId, String packNo, String rid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The reset runs after dismissal, so the km list reloads only once the
                        // user acknowledges the save.
                        resetAfterSave(stateId, districtId, packNo, rid);
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Non-cancelable server message. When the message is the password-changed sentence, "Ok" logs
     * the user out by wiping preferences and tables and restarting at the login screen. Any other
     * message just closes.
     */
    public void showServerMessage(final String message) {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The match is on the exact text produced by the upload handler for
                        // "pwChanged", compared without regard to case.
                        if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                            prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                            prefs.edit().clear().apply();
                            appUtils.getAppPrefs().edit().clear().apply();
                            // Clears both database helpers' tables and all three preference stores
                            // before leaving, so the next login starts empty.
                            dbHelper.clearAllTables();
                            sessionStore.getAppPrefs().edit().clear().apply();
                            sessionStore.getUserPrefs().edit().clear().apply();
                            try {
                                clearLocalData();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // finishAffinity closes every activity in this task before the login
                            // screen starts.
                            finishAffinity();
                            startActivity(new Intent(RoadRegistrationActivity.this, SSoLoginActivity.class));
                            finish();
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }

    /**
     * Returns a path named after the current millisecond inside an app-specific external folder,
     * creating the folder first if needed.
     */
    public String createImageFilePath() {
        File file = getExternalFilesDir(Environment.getExternalStorageDirectory().getPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        return uriSting;
    }

    /**
     * Android 13+ result handler. It rebuilds fileUri from the path that createImageFile saved,
     * then runs processCapturedImage. A null path means no file was created, so only a toast is
     * shown.
     */
    public void handleCameraResult() {
        if (currentPhotoPath != null) {
            String pathFromUri = currentPhotoPath;
            // Splits on "Pictures/" so that, for example, ".../files/Pictures/abc.jpg" yields the
            // file name "abc.jpg". pathWithoutFile is not used afterwards.
            String pathWithoutFile = pathFromUri.split("Pictures/")[0];
            String fileName = pathFromUri.split("Pictures/")[1];
            // The file is re-resolved under storageDir, which createImageFile set to the same
            // folder, so it points at the camera's output.
            File fi = new File(storageDir, DialogStyler.concat("/", fileName));
            fileUri = Uri.fromFile(fi);
            if (fileUri != null) {
                processCapturedImage();
            } else {
                Toast.makeText(RoadRegistrationActivity.this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(RoadRegistrationActivity.this, "There is some techincal issue", Toast.LENGTH_LONG).show();
       }
    }

    public Uri getOutputFileUri(int type) {
        requestStoragePermission();
        File imageFile = createPictureFile(MEDIA_TYPE_IMAGE);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    /**
     * Asks for write storage with request code 1 only when it isn't already granted. Nothing in
     * the code shown handles the permission result.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // If permission is not granted, request it using the PermissionRequester utility
            ActivityCompat.requestPermissions(
                    RoadRegistrationActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
    }
    /**
     * Scales an image down to fit 612×816 while keeping its aspect ratio, applies the EXIF
     * rotation, and writes the result as JPEG to a new app-folder path, which it returns.
     */
    public String resizeImage(String imgPath) {
        String imagePath = getRealPathFromUri(imgPath);

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight. The returned
        // bitmap is null.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        final int actualHeight = options.outHeight;
        final int actualWidth = options.outWidth;
        // A width-to-height ratio below 612/816 = 0.75 means the image is relatively taller than
        // the target and is height-bound.
        float imgRatio = (float) actualWidth / (float) actualHeight;
        final float maxHeight = 816.0f;
        final float maxWidth = 612.0f;

        int desiredWidth = actualWidth;
        int desiredHeight = actualHeight;

        // Check if image is larger than desired dimensions
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // For example, a 3000×4500 image has ratio 0.667, so the height becomes 816 and the
            // width becomes 816/4500×3000 = 544. A 3000×4000 image matches 0.75 exactly and
            // becomes 612×816. Images already within the bounds keep their size.
            if (imgRatio < maxWidth / maxHeight) {
                // Image is vertical (portrait)
                desiredHeight = (int) maxHeight;
                desiredWidth = (int) ((maxHeight / actualHeight) * actualWidth);
            } else if (imgRatio > maxWidth / maxHeight) {
                // Image is horizontal (landscape)
                desiredWidth = (int) maxWidth;
                desiredHeight = (int) ((maxWidth / actualWidth) * actualHeight);
            } else {
                // Image has exactly the target ratio
                desiredHeight = (int) maxHeight;
                desiredWidth = (int) maxWidth;
            }
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);
        // The second decode loads real pixels at the chosen sample size. The purgeable and
        // input-shareable flags are hints that newer Android releases ignore.
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        // Decode bitmap with inSampleSize set
        try {
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // Create new bitmap with desired dimensions
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // The ratios map the subsampled decode onto the desired canvas. For example, a 5× decode
        // of 3000×4000 is 600×800, and 612/600 gives a scale of 1.02.
        float ratioX = desiredWidth / (float) options.outWidth;
        float ratioY = desiredHeight / (float) options.outHeight;
        float middleX = desiredWidth / 2.0f;
        float middleY = desiredHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling around the canvas centre, combined with drawing the bitmap centred below, keeps
        // the image centred after the scale.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));

        // Rotate bitmap if needed based on EXIF orientation
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
            // EXIF orientations 6, 3 and 8 rotate by 90°, 180° and 270°. Any other value,
            // including 0 when the tag is missing, applies an identity matrix.
            int orientation = exif.getAttributeInt("Orientation", 0);
            Matrix rotateMatrix = new Matrix();
            if (orientation == 6) {
                rotateMatrix.postRotate(90);
            } else if (orientation == 3) {
                rotateMatrix.postRotate(180);
            } else if (orientation == 8) {
                rotateMatrix.postRotate(270);
            }
            // Always produces a new bitmap, rotated or not, from the scaled one.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotateMatrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String rotatedImg = createImageFilePath(); // Store rotated image
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(rotatedImg);
            // The output is written at JPEG quality 100. The stream is closed in finally even if
            // compress fails.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rotatedImg;
    }

    /**
     * Picks the sample size from the smaller of the rounded height and width ratios, then raises
     * it until the decoded pixel count is at most twice the requested area.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Calculate the scaling ratio
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        int inSampleSize = 1;

        if (actualHeight > reqHeight || actualWidth > reqWidth) {
            // For example, a 3000×4000 source with a 612×816 request gives round(4000/816) = 5 and
            // round(3000/612) = 5, so both ratios are 5.
            inSampleSize = Math.round((float) actualHeight / (float) reqHeight);
            final int widthRatio = Math.round((float) actualWidth / (float) reqWidth);
            // Taking the smaller ratio keeps both decoded sides at or above the request before the
            // pixel cap is applied.
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        // Continuing the example, 12,000,000 / 25 = 480,000 pixels is under the cap of 612×816×2 =
        // 998,784, so the loop doesn't run and 5 is returned.
        final float totalPixels = actualWidth * actualHeight;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Reads the whole stream into memory to count its bytes and returns whole kilobytes. The
     * stream is closed in finally even when a read fails.
     */
    public long getFileSizeKb(Uri uri) throws IOException {
        InputStream is = getContentResolver().openInputStream(uri);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[1024];
        try {
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
        } finally {
            is.close();
        }

        // Integer division floors the size. For example, 300,000 bytes gives 292 and 1,023 bytes
        // gives 0, which processCapturedImage treats as a failed image.
        long ml = buffer.toByteArray().length / 1024;
        long sizeGb = ml / 1024 / 1024;
        return ml;
    }


    /**
     * Fills the package dropdown for the district id, then attaches the handler that loads the
     * chosen package's roads.
     */
    public void loadPackages(String id) {
        packageIds.clear();
        packageNames.clear();
        packageNumbers.clear();
        List<PackageInfo> p = dbHelper.getPackageListCm(id);
        for (PackageInfo packageInfo : p) {
            packageNames.add(packageInfo.getPackageNo());
            packageNumbers.add(packageInfo.getPackageId());
            // packageIds receives the maintenance type, not an id. It is read back by position,
            // offset by one, as maintenanceType.
            packageIds.add(packageInfo.getMtnType());
        }
        // The placeholders go in after the loop, at index 0 of the display and number lists only.
        packageNames.add(0, "Select");
        packageNumbers.add(0, "00");
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(this,
                R.layout.post_spinner_row, packageNames);
        dataAdapter3
                .setDropDownViewResource(R.layout.post_spinner_row);
        packageSpinner.setAdapter(dataAdapter3);
        packageSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Picking a package discards any captured photo and resets the road selection,
                    // so a photo can't carry over to another road.
                    clearImage();
                    roadSpinner.setText("Select Road",false);
                    packageName=packageNames.get(position);
                    packageNumber=packageNumbers.get(position);
                    roadName=null;
                    if (!(packageName).equalsIgnoreCase("Select")) {
                        connectivityChecker = new ConnectivityChecker(RoadRegistrationActivity.this);

                        // package ids have no "Select" entry, so they are offset by one
                        maintenanceType=packageIds.get(position-1);
                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        actualLengthView.setText("");
                        loadRoads();
                        // Only the "Select" placeholder remaining means the database returned no
                        // unregistered roads for this package.
                        if (roadIds.size() < 2 ) {

                            showInfoMessage("All roads are already registered of this package !");
                        }
                    } else {

                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        // In the "Select" branch the road length placeholder is "0", whereas
                        // loadRoads uses "00".
                        roadLengths.add(0, "0");
                        roadIds.add(0, "00");
                        roadNames.add(0, "Select");
                        roadSpinner.setSelection(0);
                        roadLength="";
                        actualLengthView.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Capture button handler. It checks the selections from state down to road, requires the GPS
     * provider and allows one photo at a time before launching the camera. The first failing check
     * shows its own alert.
     */
    public void captureStartPoint(){
        try {
            if (stateName != null && !stateName.equalsIgnoreCase("Select") && !stateName.equalsIgnoreCase("Select District")) {
                if (districtName != null && !districtName.equalsIgnoreCase("Select") && !districtName.equalsIgnoreCase("Select District")) {
                    if (packageName != null && !packageName.equalsIgnoreCase("Select") && !packageName.equalsIgnoreCase("Select Package")) {
                        if (roadName != null && !roadName.equalsIgnoreCase("Select") && !roadName.equalsIgnoreCase("Select Road")) {
                            // With the GPS provider off, the indicator turns red and the settings
                            // prompt appears instead of the camera.
                            if (!isGpsEnabled()) {
                                gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
                                showGpsDisabledDialog();
                            } else {
                                // A held bitmap blocks a new capture until it is cleared.
                                if (capturedBitmap != null) {
                                    Toast.makeText(this, "You already captured starting point image", Toast.LENGTH_LONG).show();
                                } else {
                                    fetchCurrentLocation(getApplicationContext(),this);
                                    // A new fix is requested just before this, but it completes
                                    // asynchronously, so these read the previous fix, which is 0.0
                                    // if none has arrived yet.
                                    firstLatitude = latitude;
                                    firstLongitude = longitude;
                                    // The camera is refused only when gpsFlag is 1 and a
                                    // coordinate is 0.0. For example, gpsFlag 1 with latitude 0.0
                                    // shows the alert, while gpsFlag 0 with latitude 0.0 launches
                                    // the camera.
                                    if ((latitude == 0.0 || longitude == 0.0) && gpsFlag == 0
                                            || latitude != 0.0 && longitude != 0.0
                                            || gpsFlag != 1) {
                                        launchCamera();
                                    } else {
                                        appUtils.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                                    }
                                }
                            }
                        } else {
                            appUtils.showUserTypeAlert("Please select road ");
                        }
                    } else {
                        appUtils.showUserTypeAlert("Please select package ");
                    }
                } else {
                    appUtils.showUserTypeAlert("Please select district ");
                }
            } else {
                appUtils.showUserTypeAlert("Please select state ");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Save validation. It checks the selections, the image, then the current and first coordinates
     * when gpsFlag is 1, then chooses a save route. Each failure re-enables the save button that
     * the click handler disabled.
     */
    public void validateAndSubmit() {
        try {
            if (stateName != null && !stateName.equalsIgnoreCase("Select")) {
                if (districtName != null && !districtName.equalsIgnoreCase("Select") && !districtName.equalsIgnoreCase("Select District")) {
                    if (packageName != null && !packageName.equalsIgnoreCase("Select") && !packageName.equalsIgnoreCase("Select Package")) {
                        if (roadName != null && !roadName.equalsIgnoreCase("Select") && !roadName.equalsIgnoreCase("Select Road")) {
                            if (capturedBitmap == null) {
                                appUtils.showUserTypeAlert("Please Upload image first");
                                saveButton.setEnabled(true);
                            } else if ((latitude == 0.0 || longitude == 0.0) && gpsFlag == 1) {
                                appUtils.showUserTypeAlert("Please on your GPS or location.");
                                saveButton.setEnabled(true);
                            } else if ((firstLatitude == 0.0 || firstLongitude == 0.0) && gpsFlag == 1) {

                                appUtils.showUserTypeAlert("Please delete first and recapture. ");
                                saveButton.setEnabled(true);
                            } else {
                                if (appUtils.isNetworkConnected()) {
                                    // While offline rows exist, an online save is not offered. The
                                    // user can only add another local row.
                                    int rows = dbHelper.countPreProjects();
                                    String message = "";
                                    if (rows > 0) {
                                        message = "You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?";
                                        confirmSaveLocally(message);
                                    } else {
                                        message = "Please confirm to submit inspection details..?";
                                        confirmSubmit(message);
                                    }
                                } else {
                                    String message = "Internet connection is not available, do you want to save data locally ?";
                                    confirmSaveLocally(message);
                                }
                            }
                        } else {
                            appUtils.showUserTypeAlert("Please select road ");
                            saveButton.setEnabled(true);
                        }
                    } else {
                        appUtils.showUserTypeAlert("Please select package ");
                        saveButton.setEnabled(true);
                    }
                } else {
                    appUtils.showUserTypeAlert("Please select district ");
                    saveButton.setEnabled(true);
                }
            } else {
                appUtils.showUserTypeAlert("Please select state ");
                saveButton.setEnabled(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends this package's roads to the shared lists, which the caller has just cleared. It puts
     * placeholders at index 0, binds the road dropdown and attaches the handler that loads the km
     * list.
     */
    public void loadRoads() {
        List<RoadEntry> p = dbHelper.getRoadListCm(packageName);
        for (RoadEntry info : p) {
            roadLengths.add(info.getRoadLength());
            roadIds.add(info.getRoadId());
            // The display name puts the road code in brackets before the name, with a leading
            // space.
            roadNames.add(" ["+info.getRoadCode()+"] "+info.getRoadName());
        }
        roadLengths.add(0, "00");
        roadIds.add(0, "00");
        roadNames.add(0, "Select");
        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<>(this,
                R.layout.post_spinner_row, roadNames);
        dataAdapter4
                .setDropDownViewResource(R.layout.post_spinner_row);
        roadSpinner.setAdapter(dataAdapter4);
        roadSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Selecting a road drops any photo and reloads gpsFlag and the open km values
                    // for the new road.
                    clearImage();
                    roadId=roadIds.get(position);
                    roadLength=roadLengths.get(position);
                    roadName=roadNames.get(position);
                    actualLengthView.setText(" Total road length :  "+roadLength+" KM");
                    gpsFlag= dbHelper.getGpsFlagRoadCm(roadId);
                    // loadRoadKmValues parses roadLength, so this must come after roadLength is
                    // set just above.
                    loadRoadKmValues(roadId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Releases the bitmap's memory, clears the captured flag and restores the placeholder preview,
     * which allows a new capture.
     */
    public void clearImage() {
        try {
            capturedBitmap.recycle();
            capturedBitmap = null;
            this.isImageCaptured = false;
            previewImageView.setImageResource(R.drawable.gallery);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reset confirmation. "Yes" runs resetForm, and "No" leaves the form unchanged.
     */
    private void confirmReset(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Confirmation box !");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                resetForm();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, close the dialog box and do nothing
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Exit confirmation used by the back action. "Yes" finishes the activity without saving.
     */
    private void confirmExit(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Confirmation box !");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, close the dialog box and do nothing
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Returns the whole form to its initial state: it clears the selections and option lists,
     * rebinds an empty km spinner and drops the photo.
     */
    public void resetForm() {
        try {
            stateSpinner.setSelection(0);
            districtSpinner.setSelection(0);
            packageSpinner.setSelection(0);
            roadSpinner.setSelection(0);
            stateName = null;
            districtName = null;
            districtCode = "00";
            packageName = null;
            roadId = null;
            allStateCodes.clear();
            allStateNames.clear();
            districtCodes.clear();
            districtNames.clear();
            packageNames.clear();
            packageIds.clear();
            roadLengths.clear();
            roadIds.clear();
            roadNames.clear();
            chainage = "";
            actualLengthView.setText("");
            // The km list is emptied before the new adapter is created over it, so the spinner
            // shows no entries.
            roadKms.clear();
            stateSpinner.setText("Select State",false);
            districtSpinner.setText("Select District",false);
            packageSpinner.setText("Select Package",false);
            roadSpinner.setText("Select Road",false);
            roadLength="";
            ArrayAdapter<String> roadKmAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, roadKms);
            roadKmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            roadKmSpinner.setAdapter(roadKmAdapter);
            roadKmSpinner.setOnItemSelectedListener(roadKmSelectedListener);
            clearImage();
            packageName = null;
            roadName = null;
            districtName = null;
            districtSpinner.setText("Select District",false);
            packageSpinner.setText("Select Package",false);
            roadSpinner.setText("Select Road",false);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void clearLocalData(){
        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(this);
        databaseHelper.deleteAllTablesFull();
    }


    /**
     * Runs after a successful save. It drops the photo, then either finishes the activity when the
     * saved km was the road's full length or reloads the remaining km values for another capture.
     */
    public void resetAfterSave(String stateId,String districtId,String Pack_No,String rid) {
        // The adapter is rebuilt over the current roadKms list, which loadRoadKmValues refills in
        // the branch below.
        ArrayAdapter<String> roadKmAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, roadKms);
        roadKmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roadKmSpinner.setAdapter(roadKmAdapter);
        roadKmSpinner.setOnItemSelectedListener(roadKmSelectedListener);
        if (capturedBitmap != null ) {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }
        this.isImageCaptured = false;
        previewImageView.setImageResource(R.drawable.gallery);
        // A saved km equal to the road length marks the road as complete. For example, roadLength
        // "4" and selectedKm "4.0" compare equal as doubles.
        if (Double.parseDouble(roadLength) == Double.parseDouble(selectedKm)) {
            showMessageAndFinish("All inspections of this road has been done.");
        } else {
            loadRoadKmValues(rid);
            saveButton.setEnabled(true);
        }
    }

    /**
     * Shows a final message whose "OK" dismisses the dialog and finishes the activity. The click
     * handler dismisses whatever is in the shared alertDialog field, which is assigned below
     * before show.
     */
    private void showMessageAndFinish(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        finish();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Informational dialog that reuses the shared alertDialog field. Showing another dialog
     * through that field replaces the reference its "OK" dismisses.
     */
    private void showInfoMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Rebuilds the km list from the road's unregistered inspection rows plus the full road length,
     * and binds it to a disabled spinner with the shared selection listener.
     */
    public void loadRoadKmValues(String road_id) {
        roadKms.clear();
        roadKmSpinner = (Spinner) findViewById(R.id.road_km_spinner);
        // Rows already marked with road_registration_status "t" by a save are expected to be
        // excluded here.
        ArrayList<RoutineRandomEntry> data3 = dbHelper.getUnregisteredRoadInspections(road_id);
        for (int i = 0; i <= data3.size() - 1; i++) {
            roadKms.add(data3.get(i).getKm());
        }
        // Any non-negative length is at least its truncation, so the length is always appended.
        // For example, 5.5 is compared against 5 and "5.5" is added as the last entry.
        int m = (int) Double.parseDouble(roadLength);
        if (Double.parseDouble(roadLength) >= m) {
            roadKms.add(roadLength);
        }
        roadKmSpinner.setSelection(0);
        // The user can't choose a km, so captures follow the list order.
        roadKmSpinner.setEnabled(false);
        roadKmSpinner.setClickable(false);
        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, roadKms);
        dataAdapter5
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roadKmSpinner.setAdapter(dataAdapter5);
        roadKmSpinner.setOnItemSelectedListener(roadKmSelectedListener);
    }


    /**
     * Fills the district dropdown for a state and attaches the handler that resets the lower
     * levels and loads packages.
     */
    public void loadDistricts(String id) {
        districtCodes.clear();
        districtNames.clear();
        List<DistrictItem> c = dbHelper.getDistricts(id);
        for (DistrictItem districtItem : c) {
            districtNames.add(districtItem.getName());
            districtCodes.add(districtItem.getId());
        }
        // The "Select" placeholder is added only when there are at least two districts. With a
        // single district, position 0 is that real district.
        if (districtCodes.size()>1){
            districtCodes.add(0, "00");
            districtNames.add(0, "Select");
        }

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this,
                R.layout.post_spinner_row, districtNames);
        dataAdapter2
                .setDropDownViewResource(R.layout.post_spinner_row);
        districtSpinner.setAdapter(dataAdapter2);
        districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    clearImage();
                    packageSpinner.setText("Select Package",false);
                    roadSpinner.setText("Select Road",false);
                    packageName=null;
                    roadName=null;
                    districtCode = districtCodes.get(position);
                    districtName = districtNames.get(position);

                    // Code "00" is the placeholder. Picking it clears the lower lists without
                    // loading packages.
                    if (!(districtCode).equalsIgnoreCase("00")) {

                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        packageNumbers.clear();
                        packageNames.clear();
                        blockCodes.clear();
                        blockNames.clear();

                        loadPackages(districtCode);
                    } else {

                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        packageNames.clear();
                        packageNumbers.clear();
                        blockCodes.clear();
                        blockNames.clear();
                        roadLength="";
                        actualLengthView.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a new list holding each element's first occurrence in order, compared with equals.
     * The input list is not modified.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> al) {
        ArrayList<T> left = new ArrayList<>();
        for (T t : al) {
            if (!left.contains(t)) {  // If left does not contain t
                left.add(t);        // Add if left(:result) doesnt contain
            }
        }
        return left;
    }

    /**
     * Shows the bitmap in a full-screen zoomable view with a caption. The dialog isn't cancelable,
     * so only the close button dismisses it.
     */
    public void showFullscreenImage(final Bitmap bm, final String text) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.post_activity_fullscreen_view);
        Button btnClose = (Button) dialog.findViewById(R.id.btnIvClose);
        TouchImageView ivPreview = (TouchImageView) dialog.findViewById(R.id.full_image);
        MyTextView imgName = (MyTextView) dialog.findViewById(R.id.img_txt);
        ivPreview.setImageBitmap(bm);
        imgName.setText(text);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves fileUri while no image is captured, so a camera round trip that recreates the
        // activity can restore it in onCreate.
        super.onSaveInstanceState(outState);
        // keep the file uri across recreation
        outState.putParcelable("file_uri", (!isImageCaptured) ? fileUri : capturedFileUri);
    }

    /**
     * Sets dateTime to the current time formatted as dd-MM-yyyy HH:mm:ss.
     */
    private void stampCurrentTime() {

        ZoneId istZone = ZoneId.of("Asia/Kolkata");
        ZonedDateTime istNow = ZonedDateTime.now(istZone);
        // Date.from keeps the instant unchanged, and the formatter uses the device's default zone,
        // so the text is local time rather than Asia/Kolkata time.
        Date mill = Date.from(istNow.toInstant());

        DateFormat iso = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss"); // default zone
        dateTime = iso.format(mill);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setTheme(R.style.PostApp);
        setContentView(R.layout.post_activity_road_registration);
        appUtils = new AppUtils(RoadRegistrationActivity.this);
        sessionStore=new AppSessionStore(this);
        timeHelper = new TimeHelper();
        inspectionDate = timeHelper.getCurrentDate();
        connectivityChecker = new ConnectivityChecker(this);
        permissionHelper = new GpsPermissionHelper(this);
        // Restores the camera output Uri saved before the activity was recreated.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }

        try {
            dbHelper = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        saveButton = (Button) findViewById(R.id.save_final_copy_button);
        saveButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryPost));

        stateSpinner = (AutoCompleteTextView) findViewById(R.id.state_name_spinner);
        districtSpinner = (AutoCompleteTextView) findViewById(R.id.district_name_spinner);
        packageSpinner = (AutoCompleteTextView) findViewById(R.id.package_no_spinner);
        roadSpinner = (AutoCompleteTextView) findViewById(R.id.road_name_spinner);

        clearTextView = (MyTextView) findViewById(R.id.clear_one);
        imageTimeTextView = findViewById(R.id.img_txt_one);
        gpsIndicator = findViewById(R.id.gpsIndicator);
        imageNameTextView=findViewById(R.id.image_name_textview);
        cameraImageView = (ImageView) findViewById(R.id.camera_imageview);
        previewImageView = (ImageView) findViewById(R.id.preview_imageview);
        actualLengthView = (AutoCompleteTextView) findViewById(R.id.actual_length);
        // States are read before the location and camera checks. The dropdown is bound at the end
        // of this method.
        List<StateItem> states = dbHelper.getStatesSorted();
        resetButton = (ImageView) findViewById(R.id.reset);
        // The indicator starts green and turns red only if a later check or fix fails.
        gpsIndicator.setBackgroundColor(Color.parseColor("#037D50"));
        // Seeds dateTime so a capture is possible before any fix arrives. processCapturedImage
        // refuses the image when dateTime is null.
        stampCurrentTime();
        blockCodes.add(0, "00");
        blockNames.add(0, "Select");
        for (StateItem state : states) {
            allStateCodes.add(state.getId());
            allStateNames.add(state.getName());
        }
        // Names and codes are de-duplicated separately, so their positions stay paired only while
        // each name maps to exactly one code.
        stateNames = removeDuplicates(allStateNames);
        stateCodes = removeDuplicates(allStateCodes);
        // Like districts, the "Select" placeholder is added only when there are at least two
        // states.
        if (stateCodes.size() > 1) {
            stateNames.add(0, "Select");
            stateCodes.add(0, "00");
        }
        // Each launch requests one missing location permission, then checks GPS, and only then
        // fetches a first fix.
        if (!permissionHelper.hasFineLocationPermission()) {
            permissionHelper.requestFineLocationPermission();
        } else if (!permissionHelper.hasCoarseLocationPermission()) {
            permissionHelper.requestCoarseLocationPermission();
        } else if (!isGpsEnabled()) {
            gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
            showGpsDisabledDialog();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchCurrentLocation(getApplicationContext(), RoadRegistrationActivity.this);
        }

        // Checking camera availability
        if (!hasCamera()) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
        }


        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               confirmReset("Do you want to reset current page data ?");
            }
        });


        cameraImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                captureStartPoint();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables save at once so repeated taps can't start a second validation. Every
                // validation failure re-enables it.
                saveButton.setEnabled(false);
                // finalDraft is "1" when the selected km is the road's end point and "2"
                // otherwise. A "1" also updates the road record after a successful upload.
                finalDraft="2";
                if(endPointFlag!=null && endPointFlag.equalsIgnoreCase("1")){
                    finalDraft = endPointFlag;
                }
                validateAndSubmit();
            }
        });
        previewImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The cast fails for the placeholder drawable if it isn't a BitmapDrawable.
                    // The catch then ignores the tap.
                    BitmapDrawable drawable = (BitmapDrawable) previewImageView.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();
                    if(bitmap != null){
                        showFullscreenImage(bitmap, imageTimeTextView.getText().toString().trim());
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });

        clearTextView.setOnClickListener((View.OnClickListener)(v)-> {
            clearImage();
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                R.layout.post_spinner_row, stateNames);
        dataAdapter
                .setDropDownViewResource(R.layout.post_spinner_row);
        stateSpinner.setAdapter(dataAdapter);
        stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Picking a state clears every lower selection and list. A real state code
                    // then loads that state's districts.
                    stateCode = stateCodes.get(position);
                    stateName = stateNames.get(position);
                    packageName=null;
                    roadName=null;
                    districtName=null;
                    districtSpinner.setText("Select District",false);
                    packageSpinner.setText("Select Package",false);
                    roadSpinner.setText("Select Road",false);
                    actualLengthView.setText("");
                    // Code "00" is the placeholder state. It clears the lower lists but leaves the
                    // district lists as they were.
                    if (stateCode.equalsIgnoreCase("00")) {

                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        packageNames.clear();
                        packageNumbers.clear();
                        roadLength="";

                    } else {

                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        packageNames.clear();
                        packageNumbers.clear();
                        districtCodes.clear();
                        districtNames.clear();
                        loadDistricts(stateCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
