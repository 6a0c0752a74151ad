/*
 * Collects the last step of a routine road inspection (overall grading, remarks, constraints, an
 * optional surface type and two captioned, geotagged photos) and either posts it to the server or
 * stores it in the local database. Fused-location fixes fill imageLatitude, imageLongitude and
 * dateTime; each camera tap copies the latest fix into that photo's own coordinates, and
 * onActivityResult sends the returned file through processCapturedImage, which sizes, downscales
 * and stamps it. The save button disables itself and runs validateAndSubmit, then validated, which
 * leads either to uploadInspection or to the local-save dialog. Road ids, km, chainage, names and
 * earlier answers are all read from the package SharedPreferences, and successful saves and
 * uploads return to Routine_Inspection_Pre_One.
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
import android.graphics.drawable.ColorDrawable;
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
import android.view.LayoutInflater;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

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
import java.util.TimeZone;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import unnamed.ConfirmDialog;
import unnamed.ConnectivityChecker;
import unnamed.CryptoUtil;
import unnamed.DialogStyler;
import unnamed.GpsPermissionHelper;
import unnamed.ImageResizer;
import androidx.core.app.ActivityCompat;
import unnamed.DialogHelper;

import utills.common.MyRadioButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

/**
 * Request codes in use: 1 and 2 for the TIRAMISU-and-later camera intents, cameraRequestCode (100)
 * for the older camera path, 0 for the camera permission request and defaultFlag (1) for the
 * storage permission request. Several of these fields are shared between the two photo slots, so
 * which slot an event belongs to is decided by firstImageTaken.
 */
public class Routine_Inspection_Pre_Three extends AppCompatActivity {


    static final int spareCode2 = 199 ;
    private static final int spareCode = 1888 ;

    private View contentView;
    private RadioGroup btCcRadioGroup;
    private ImageView clearButton1,clearButton2;
    public static final int defaultFlag = 1;
    private ImageView cameraImage1;
    private MaterialButton saveButton,pendingButton;
    private ImageView cameraImage2;
    private Activity activity;
    private EditText overallRemarkEdit,inspectionDateEdit,constraintsEdit ;
    private AppDatabaseHelper dbHelper;
    private Context context;
    /**
     * Coordinates fixed for each photo at the moment its camera button was tapped, copied from
     * imageLatitude/imageLongitude; validated rejects zeros here when gpsFlag is 1, and both pairs
     * are sent and stored with the inspection.
     */
    private double firstImageLatitude, firstImageLongitude;
    private double secondImageLatitude, secondImageLongitude;
    private ProgressDialog progressDialog;
    private ImageView previewImage1;
    private ImageView previewImage2;
    private static final int cameraRequestCode = 100;
    /**
     * The two stamped bitmaps that are sent or stored; null means that slot has no photo.
     * validated, saveDraft and the camera buttons all test these for null rather than the
     * *ImageTaken flags.
     */
    private Bitmap firstBitmap = null, secondBitmap = null;
    private Uri secondImageUri;
    private Uri firstImageUri;
    /**
     * Latest fix delivered by fetchCurrentLocation; stays 0.0 until the first non-null location
     * arrives, which is why the camera buttons treat zero as "no signal".
     */
    private double imageLatitude, imageLongitude;
    /**
     * Read from isRoadGpsEnabled for the current road; the value 1 makes non-zero per-photo
     * coordinates mandatory both at capture time and in validated.
     */
    int gpsFlag;
    private RadioGroup satisfactoryGroup;
    private MyRadioButton satisfactoryRadio, unsatisfactoryRadio, sriRadio,ccRadio,btRadio;
    ImageView resetButton;
    /**
     * Inspection timestamp text in dd-MM-yyyy HH:mm:ss form, first set by stampCurrentTime and
     * then overwritten by every location fix; processCapturedImage refuses to work while it is
     * null and draws it onto each photo.
     */
    private String dateTime;
    /**
     * Empty until a grading radio is chosen, then "1", "2" or "3"; "1" is the only value that lets
     * the overall remark be skipped.
     */
    private String overallGrading="";
    private AppSessionStore sessionStore;
    private AppUtils messageHelper;
    private MyTextView imageTextTwo,imageTextOne;
    /**
     * Tells processCapturedImage which slot a returned photo belongs to: while false the result
     * goes to the first image, once true to the second. onSaveInstanceState uses it the same way
     * to choose which Uri to keep.
     */
    private boolean firstImageTaken = false;
    private boolean secondImageTaken = false;
    private LocationManager locationManager;
    private GoogleApiClient googleApiClient;
    long unusedTimestamp;
    private final long unusedTime = 0;
    private String timeZoneOffset;
    private AlertDialog dialog = null;
    private SharedPreferences prefs;
    private File secondPhotoDir;
    private File firstPhotoDir;
    private MyTextView gpsIndicator;
    private MaterialCardView ccSurfaceCard;
    /**
     * Result of getCcLength for the road; when it is 1 the surface card is shown and validated
     * requires a surface choice.
     */
    int roadSurfaceType;
    GpsPermissionHelper permissionHelper;
    /**
     * Set to "2" by the save button before validation and sent as final_draft; it is null before
     * the first save tap.
     */
    private String finalDraft;
    /**
     * 0 = no surface chosen, 1 = BT radio, 2 = CC radio, kept in step by the btCcRadioGroup
     * listener.
     */
    private int surfaceValue=0;
    /**
     * Sent as isInBufferFlag; starts at 1 and becomes 2 once the user chooses to continue after
     * the server's "img not in buffer" reply, and nothing in this class sets it back to 1.
     */
    private int inBufferFlag=1;
    /**
     * Created lazily by the first uploadInspection call and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    double latitude,longitude;
    ConnectivityChecker stampHelper;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Absolute paths of the files handed to the camera on TIRAMISU and later;
     * loadFirstImageFromFile and loadSecondImageFromFile rebuild the image Uri from them.
     */
    private String firstPhotoPath,secondPhotoPath;
    /**
     * Caption parts cached at the end of onCreate; processCapturedImage draws them onto every
     * photo, and roadKm must parse as a float there.
     */
    private String packageNo,roadName,roadKm,roadChainage,roadLength;

    /**
     * Accepts a typed or pasted insertion only if every character is a letter, digit, underscore,
     * slash, dot, comma or space; returning "" drops the whole insertion and returning null keeps
     * it unchanged. For example pasting "km 5-6" is rejected entirely because of the hyphen, while
     * "km 5/6" is kept.
     */
    private final InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
                                   Spanned destination, int destinationStart, int destinationEnd) {
            // Only the inserted range source[sourceStart, sourceEnd) is checked; text already in
            // the field is never re-validated.
            for (int i = sourceStart; i < sourceEnd; i++) {
                String currentCharacter = String.valueOf(source.charAt(i));
                Pattern allowedSymbols = Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/.,  ]*");
                Matcher matcher = allowedSymbols.matcher(currentCharacter);
                if (!matcher.matches()) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * The Date built from the Asia/Kolkata ZonedDateTime carries only the instant, so the
     * SimpleDateFormat without a zone renders it in the device's default time zone. The text goes
     * to both the dateTime field and the read-only date field.
     */
    private void stampCurrentTime() {
        ZonedDateTime dateTime = ZonedDateTime.now(ZoneId.of("Asia/Kolkata"));
        Date date = Date.from(dateTime.toInstant());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        this.dateTime = simpleDateFormat.format(date);
        this.inspectionDateEdit.setText(this.dateTime);
    }




    /**
     * Shown after the server answers with status true. OK reopens Routine_Inspection_Pre_One with
     * startbit "1" and the state, district, package and road ids from prefs, then finishes this
     * screen so Back does not return to the submitted form.
     */
    private void showSuccessAndGoBack(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information",false,R.drawable.information).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_One.class);
                intent.putExtra("startbit", "1");
                intent.putExtra("state_id",prefs.getString("state_id", ""));
                intent.putExtra("district_id",prefs.getString("district_id", ""));
                // The extra named package_id carries the prefs value stored under
                // package_no_value, and road_id carries road_id_value.
                intent.putExtra("package_id",prefs.getString("package_no_value", ""));
                intent.putExtra("road_id",prefs.getString("road_id_value", ""));

                startActivity(intent);
                finish();
            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));


    }



    /**
     * Offline path: OK writes the whole inspection into the local table through
     * insertPreInspection, then marks the matching random-schedule row "t" just as a successful
     * upload does. A failure during either step re-enables save and shows an alert without leaving
     * the screen; Cancel only re-enables save.
     */
    private void showSaveLocallyDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information",false,R.drawable.information).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The random row is flagged "t" once the inspection is inserted, matching what a
                // successful upload does.
                String id = dbHelper.getRandomId(prefs.getString("road_id_value", ""), prefs.getString("road_km",""), prefs.getString("road_chainage", ""));
                // getRandomId is looked up from road id, km and chainage just before this insert,
                // and that id is stored with the row so the same random entry can be matched
                // later.
                try {
                    // Arguments must stay in insertPreInspection's parameter order: the
                    // current-fix pair goes longitude first, the two per-photo pairs go latitude
                    // first, photos are stored as PNG bytes from compressToPng, and the literal
                    // "Mandatory" fills the inspection-type slot.
                    dbHelper.insertPreInspection(prefs.getString("pre_post",""), prefs.getString("package_no_value",""), Base64Cipher.decode(prefs.getString("RID", "")), prefs.getString("road_name_value",""), inspectionDateEdit.getText().toString().trim(), prefs.getString("from_value",""), prefs.getString("to_value",""), prefs.getString("pot_hole_value",""), prefs.getString("rain_cuts_value",""), prefs.getString("jungle_clearance_value",""), "" + imageLongitude, "" + imageLatitude, "" + firstImageLatitude, "" + firstImageLongitude, "" + secondImageLatitude, "" + secondImageLongitude, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value",""), prefs.getString("cd_structure_value",""), overallGrading, overallRemarkEdit.getText().toString().trim(), constraintsEdit.getText().toString().trim(), finalDraft, compressToPng(firstBitmap), compressToPng(secondBitmap), dateTime, prefs.getString("district_name",""), prefs.getString("district_id",""), prefs.getString("road_id_value",""), prefs.getString("road_length_value",""), prefs.getString("state_name",""), prefs.getString("state_id",""), "Mandatory", id, prefs.getString("road_km",""), prefs.getString("road_chainage", ""), prefs.getString("schIDs",""),surfaceValue,gpsFlag);
                    ContentValues cv = new ContentValues();
                    cv.put("status", "t");
                    // The where-clause is built by string concatenation from the road id, km and
                    // chainage in prefs; the same clause appears in the upload success path, so
                    // both must change together.
                    dbHelper.updateTable("pre_maintenance_routine_random ", cv, "road_details_id='" + prefs.getString("road_id_value", "") + "' and road_km='" + prefs.getString("road_km", "") + "' and  road_chainage='" + prefs.getString("road_chainage", "") + "' ");

                } catch (Exception e) {
                    e.printStackTrace();
                    dialogInterface.dismiss();
                    saveButton.setEnabled(true);
                    messageHelper.showUserTypeAlert("Unable to save data locally. Please try again.");
                    return;
                }

                dialogInterface.dismiss();
                // Only reached when insert and status update both succeed, so the draft-saved
                // dialog always follows a complete local write.
                showDraftSavedDialog("Data saved locally successfully.");
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveButton.setEnabled(true);
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
    }


    /**
     * Common exit after a local or draft save: OK calls updateNewEdit("new") on the database
     * helper and then reopens Routine_Inspection_Pre_One with the same extras as
     * showSuccessAndGoBack before finishing.
     */
    private void showDraftSavedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information",false,R.drawable.information).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Next activity navigation
                dbHelper.updateNewEdit("new");
                Intent intent = new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_One.class);
                intent.putExtra("startbit", "1");
                intent.putExtra("state_id",prefs.getString("state_id", ""));
                intent.putExtra("district_id",prefs.getString("district_id", ""));
                intent.putExtra("package_id",prefs.getString("package_no_value", ""));
                intent.putExtra("road_id",prefs.getString("road_id_value", ""));

                startActivity(intent);
                finish();
            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));

    }

    /**
     * Yes sets inBufferFlag to 2 and uploads again; No recycles both photos, returns both previews
     * to the gallery placeholder and re-enables save so the user can recapture. The No branch
     * assumes both bitmaps are non-null, which validated guarantees before any upload.
     */
    private void showYesNoAlert(String message) {
        Drawable icon = ContextCompat.getDrawable(this, android.R.drawable.ic_dialog_alert);
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("Confirmation Alert!");
        confirmDialog.setMessage(message);
        confirmDialog.setIcon(icon);
        confirmDialog.setPositiveButton("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag must change before uploadInspection runs because the JSON body
                        // reads inBufferFlag while it is being built.
                        inBufferFlag = 2;

                        // uploadInspection shows its own progress dialog
                        uploadInspection(Routine_Inspection_Pre_Three.this);

                        confirmDialog.dismiss();
                    }
                });
        confirmDialog.setNegativeButton("No Thanks", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleanup logic
                        firstBitmap.recycle();
                        firstBitmap = null;
                        firstImageTaken = false;
                        previewImage1.setImageResource(R.drawable.gallery);
                        secondBitmap.recycle();
                        secondBitmap = null;
                        secondImageTaken = false;
                        previewImage2.setImageResource(R.drawable.gallery);
                        saveButton.setEnabled(true);
                        confirmDialog.dismiss();
                    }
                });

        confirmDialog.show();
    }

    private void launchFirstCamera() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Check camera permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ) {

                // Request code 0 here is distinct from the storage request code, and the list also
                // asks for WRITE_EXTERNAL_STORAGE even though only CAMERA was checked.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                return; // Wait for permission result
            } else {
                startFirstCameraIntent(); // Permission already granted
            }
        }else{
            if (!permissionHelper.isGpsEnabled()) {
                permissionHelper.requestGpsEnable();
                return;
            }
            if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
                return;
            }


            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The firstImageTaken test means EXTRA_OUTPUT is only attached while the first slot is
            // empty; the camera buttons call this only when firstBitmap is null.
            if (!firstImageTaken) {
                firstImageUri = createCaptureUri(1);
                if (firstImageUri == null) return;
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, firstImageUri);
            }
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(
                    captureIntent, 0);
            // Pins the intent to the first activity that can handle image capture, so no chooser
            // is shown when several camera apps exist.
            if (resInfoList != null && resInfoList.size() != 0) {
                captureIntent.setPackage(resInfoList.get(0).activityInfo.packageName);
            }
            startActivityForResult(captureIntent, cameraRequestCode);

        }
    }

    /**
     * TIRAMISU-and-later capture path: creates an app-private temp file, wraps it in a
     * FileProvider content Uri and starts the camera with request code 1, which onActivityResult
     * routes to loadFirstImageFromFile. If no camera app resolves or the file cannot be created,
     * nothing is launched.
     */
    private void startFirstCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {

            File photoFile = null;

            try {
                photoFile = createFirstImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {


                // The authority is the package name plus ".provider", built through
                // DialogHelper.newBuilder; it has to match the FileProvider authority declared for
                // the app or getUriForFile throws.
                firstImageUri = FileProvider.getUriForFile(getApplicationContext(),
                        DialogHelper.newBuilder(getApplicationContext()).append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                         firstImageUri);

                startActivityForResult(takePictureIntent, 1);

            }
        }
    }
    /**
     * Same flow as launchFirstCamera for the second slot; on older versions it shares
     * cameraRequestCode with the first photo, and processCapturedImage tells them apart only
     * through firstImageTaken.
     */
    private void launchSecondCamera() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Check camera permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                return; // Wait for permission result
            } else {
                // Permission already granted
                startSecondCameraIntent();

            }
        } else{

            if (!permissionHelper.isGpsEnabled()) {
                permissionHelper.requestGpsEnable();
                return;
            }

            if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
                return;
            }


            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (!secondImageTaken) {
                // createCaptureUri ignores its argument and always creates a type-1 file, so
                // passing 1 here gives the same kind of public-pictures file as the first photo.
                secondImageUri = createCaptureUri(1);
                if (secondImageUri == null) return;
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, secondImageUri);
            }
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(
                    captureIntent, 0);
            if (resInfoList != null && resInfoList.size() != 0) {
                captureIntent.setPackage(resInfoList.get(0).activityInfo.packageName);
            }
            startActivityForResult(captureIntent, cameraRequestCode);


        }
    }

    /**
     * Second-slot variant of startFirstCameraIntent; request code 2 sends the result to
     * loadSecondImageFromFile.
     */
    private void startSecondCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {


            File photoFile = null;

            try {
                photoFile = createSecondImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                 secondImageUri = FileProvider.getUriForFile(getApplicationContext(),
                        DialogHelper.newBuilder(getApplicationContext()).append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                         secondImageUri);

                startActivityForResult(takePictureIntent, 2);

            }
        }
    }

    /**
     * File.createTempFile appends generated characters between the timestamp prefix and ".jpg", so
     * two photos taken in the same second still get distinct names. The path and directory are
     * kept in fields because loadFirstImageFromFile needs both after the camera returns.
     */
    private File createFirstImageFile() throws IOException {
        // Create an image file name
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = DialogStyler.concat("eMarg_fb_", timeStamp);
        // getExternalFilesDir(DIRECTORY_PICTURES) ends in a Pictures folder, which is what lets
        // loadFirstImageFromFile split the stored path on "Pictures/".
        firstPhotoDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName, ".jpg", firstPhotoDir);

        firstPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Identical to createFirstImageFile apart from writing the second-photo fields; both use the
     * same name prefix.
     */
    private File createSecondImageFile() throws IOException {
        // Create an image file name
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));
        String imageFileName = DialogStyler.concat("eMarg_fb_", timeStamp);
        secondPhotoDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName, ".jpg", secondPhotoDir);

        secondPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Online submit confirmation reached from validated when the network is up and no offline rows
     * are waiting. Yes uploads with whatever inBufferFlag currently holds; No re-enables the save
     * button that the click had disabled.
     */
    private void showSubmitConfirmation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Confirmation",false,R.drawable.information).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              uploadInspection(Routine_Inspection_Pre_Three.this);
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveButton.setEnabled(true);
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));

    }

    /**
     * Non-cancelable prompt; Yes opens the system location settings, and nothing here re-checks
     * the provider afterwards, so the GPS indicator only changes on a later check or location fix.
     */
    private void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your Location seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only the GPS provider is checked, so a device with network-only location counts as disabled
     * here and the camera buttons stay blocked.
     */
    private boolean isGpsProviderEnabled() {
        Context context = getApplicationContext();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gpsEnabled;

    }


    /**
     * Builds a path in the public Pictures directory under a subfolder named by AppUtils.logTag,
     * creating the folder if needed. Returns null when the folder cannot be created or when type
     * is anything other than 1; the file itself is not created here, the camera app writes it.
     */
    private static File createPictureFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppUtils.logTag);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Names have one-second resolution, e.g. IMG_ followed by the yyyyMMdd_HHmmss stamp, so
        // two captures in the same second would share a path.
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * FEATURE_CAMERA_ANY is true for a front, back or external camera, so a device with only a
     * front camera passes.
     */
    private boolean hasCameraFeature() {
        Context context = getApplicationContext();
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * "Continue" action of the image-retry dialog: resends the same data with inBufferFlag 2
     * before closing the dialog.
     */
    private void confirmUpload(AlertDialog dialog, View view) {
        inBufferFlag = 2;
        uploadInspection(Routine_Inspection_Pre_Three.this);
        dialog.dismiss();
    }

    /**
     * Wipes every table managed by AppDatabaseHelper2; used only as part of the forced logout.
     */
    public void clearLocalData() {
        AppDatabaseHelper2 db = new AppDatabaseHelper2(this);
        db.clearAllTables();
    }

    /**
     * Turns the file the camera just wrote into a stamped bitmap for whichever slot is empty. Size
     * is measured in whole KB: 0 (also what an unreadable file yields) and 1 to 256 are rejected,
     * 257 to 1024 are decoded directly, and above 1024 goes through a downscaling loop with a
     * final size check. A rejected photo leaves the slot empty so the user can tap the camera
     * again.
     */
    private void processCapturedImage() {
        if (dateTime != null) {
            // inSampleSize 2 halves each dimension at decode time, e.g. a 4000x3000 photo decodes
            // to 2000x1500, and inMutable is required because a Canvas is then drawn directly onto
            // the bitmap.
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inSampleSize = 2;
            bmOptions.inMutable = true;
            long imageSize = 0;
            // firstImageTaken false means the returned file belongs to slot one; otherwise it is
            // treated as the second photo.
            if (firstImageTaken == false) {

                try {
                    // An IOException leaves imageSize at 0, which falls through to the retake
                    // message.
                    imageSize = measureImageSizeKb(firstImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Size rules, in whole KB: 0 (including an unreadable file) is rejected, above
                // 1024 goes through the downscaling loop, and 257 to 1024 is used as is. 256 and
                // below get the retake message.
                if (imageSize > 0) {

                    if (imageSize > 1024) {
                        // Downscale step by step until the PNG is below 1 MB
                        int width=1280,height=1024;
                        // Four decodes at most: 1280x1024, then 1024x768, then 800x600 twice,
                        // since only i==0 and i==1 change the targets. Each pass decodes the path
                        // ImageResizer.resize returns for those targets and compresses to PNG;
                        // e.g. a first pass yielding 1,300 KB moves to 1024x768, and a pass
                        // yielding 900 KB stops the loop.
                        for(int i=0;i<=3;i++){
                            this.firstBitmap = BitmapFactory.decodeFile(ImageResizer.resize(firstImageUri.getPath(),getApplicationContext(),width,height), bmOptions);
                            byte[] encodeByte = compressToPng(firstBitmap);
                            int quanlityInKb = encodeByte.length / 1024;
                            if(quanlityInKb < 1024){
                                break;
                            }
                            if(i==0){
                                height=768;
                                width=1024;
                            }else if(i==1){
                                height=600;
                                width=800;

                            }


                        }
                        // Re-checks after the loop because the last pass may still be too large;
                        // the loop stops below 1024 KB while this rejects only above 1024 KB, so
                        // exactly 1024 KB is accepted.
                        byte[] encodeByte = compressToPng(firstBitmap);
                        int quanlityInKb = encodeByte.length / 1024;
                        if(quanlityInKb>1024){
                            firstBitmap = null;
                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            return;
                        }

                        // Drawing goes straight into firstBitmap, so the stamped caption becomes
                        // part of what is previewed, uploaded and stored.
                        Canvas canvas = new Canvas(firstBitmap);
                        int canvasWidth = canvas.getWidth();
                        int canvasHeight = canvas.getHeight();



                        // Text scales with the image height: for a 1500-pixel-high bitmap the size
                        // is 27 px, the line step 43.2 px, and the first baseline sits at 47 px
                        // from the top.
                        float textSize = canvasHeight * 0.018f;
                        float lineHeight = textSize * 1.6f;

                        float xPosition = 10;
                        float yPosition = textSize + 20; // Start near top


                        Typeface textFontBig = Typeface.create(Typeface.createFromAsset(getAssets(),  "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                       // textPaint draws the two header lines in yellow (0xFFFFFF00); shadowPaint
                       // is derived from it and then recoloured white for the footer.
                       Paint textPaint = DialogStyler.createTextPaint(1, textFontBig, textSize, 0xFFFFFF00);
                       Paint shadowPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, 1, textFontBig, textSize);
                        shadowPaint.setColor(Color.WHITE);

                        shadowPaint.setTextAlign(Paint.Align.LEFT);
                        // roadKm must parse as a float or this throws NumberFormatException; the
                        // cast truncates, e.g. "12.75" gives 12, which appendKm receives alongside
                        // the session store.
                        int roadKmWithoutDecimal = (int) Float.parseFloat(roadKm);

                        StringBuilder text1Builder = new StringBuilder("Routine Inspection ");
                        text1Builder.append("at ").append(roadChainage)
                                .append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(sessionStore, roadKmWithoutDecimal, text1Builder, " KM of Road Length-");
                        // Draw the text
                        canvas.drawText(DialogHelper.appendAndBuild(text1Builder, roadLength, "KM"), xPosition, yPosition, textPaint);
                        yPosition += lineHeight;

                        String fullText = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName)
                                .append(" ("), packageNo, ")");
                        float maxWidth = canvasWidth - 20;

                        // The road-name line is word-wrapped only when it is wider than the bitmap
                        // less 20 px of margin; otherwise it is drawn in one call.
                        if (textPaint.measureText(fullText) > maxWidth) {
                            // Split into words and group them into chunks to be compared with maxWidth
                            String[] words = fullText.split(" ");
                            StringBuilder currentChunkBuilder = new StringBuilder();
                            for (String word : words) {
                                // Each word is tested by measuring a copy of the current chunk
                                // plus separator plus word; if that exceeds maxWidth the chunk is
                                // drawn and the word starts a new one. A word wider than maxWidth
                                // while the chunk is empty draws an empty line first.
                                String space = (currentChunkBuilder.length() > 0) ? " " : "";
                                float testWidth = DialogHelper.measureJoined(DialogStyler.copyOf(currentChunkBuilder), space, word, textPaint);

                                if (testWidth > maxWidth) {
                                    canvas.drawText(currentChunkBuilder.toString(), xPosition, yPosition, textPaint);
                                    yPosition += lineHeight;

                                    currentChunkBuilder = new StringBuilder(word);
                                } else {
                                    if (currentChunkBuilder.length() > 0) {
                                        currentChunkBuilder.append(" ");
                                    }
                                    currentChunkBuilder.append(word);
                                }
                            }
                            // Flushes the last partial line, which the loop never draws itself.
                            if (currentChunkBuilder.length() > 0) {
                                canvas.drawText(currentChunkBuilder.toString(), xPosition, yPosition, textPaint);
                            }
                        } else {
                            // If it fits on one line
                            canvas.drawText(fullText, xPosition, yPosition, textPaint);
                        }

                        // Draw Date & Time at bottom left
                        float bottomPadding = 10;
                        // Footer baseline 10 px above the bottom edge; the date is left-aligned at
                        // x=10 and the source label right-aligned 10 px from the right edge on the
                        // same baseline.
                        float yBottom1 = canvasHeight - bottomPadding;
                        canvas.drawText("Date & Time: " + dateTime, xPosition, yBottom1, shadowPaint);


                        shadowPaint.setTextAlign(Paint.Align.RIGHT);
                        String rightText = "Source: eMARG-DLP";
                        canvas.drawText(rightText, canvasWidth - 10, yBottom1, shadowPaint);

                        // Only after stamping succeeds is the slot marked taken, so a rejected or
                        // failed photo leaves firstImageTaken false and the next result still goes
                        // to slot one.
                        previewImage1.setImageBitmap(firstBitmap);
                        firstImageTaken = true;
                        String text = DateFormat.getDateTimeInstance().format(new Date());

                        // The caption under the preview combines ConnectivityChecker.label with a
                        // timestamp from stampHelper, and it is also the text shown in the
                        // fullscreen view.
                        imageTextOne.setText(ConnectivityChecker.label + " , " + stampHelper.formatTimestamp(stampHelper.getTimestamp()));
                    } else {
                        // Photos from 257 to 1024 KB are decoded straight from the file path (at
                        // half size) with no resizing, then stamped the same way as the downscaled
                        // branch.
                        if (imageSize <= 1024 && imageSize > 256) {

                            this.firstBitmap = BitmapFactory.decodeFile(firstImageUri.getPath(), bmOptions);

                            Canvas canvas = new Canvas(firstBitmap);
                            int canvasWidth = canvas.getWidth();
                            int canvasHeight = canvas.getHeight();



                            float textSize = canvasHeight * 0.018f;
                            float lineHeight = textSize * 1.6f;

                            float xPosition = 10;
                            float yPosition = textSize + 20; // Start near top


                            Typeface textFontBig = Typeface.create(Typeface.createFromAsset(getAssets(),  "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                           Paint textPaint = DialogStyler.createTextPaint(1, textFontBig, textSize, 0xFFFFFF00);
                           Paint shadowPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, 1, textFontBig, textSize);
                            shadowPaint.setColor(Color.WHITE);

                            shadowPaint.setTextAlign(Paint.Align.LEFT);
                            int roadKmWithoutDecimal = (int) Float.parseFloat(roadKm);

                            StringBuilder text1Builder = new StringBuilder("Routine Inspection ");
                            text1Builder.append("at ").append(roadChainage)
                                    .append(" chainage of ").append(roadKm);
                            DialogStyler.appendKm(sessionStore, roadKmWithoutDecimal, text1Builder, "  KM of Road Length-");
                            // Draw the text
                            canvas.drawText(DialogHelper.appendAndBuild(text1Builder, roadLength, "KM"), xPosition, yPosition, textPaint);
                            yPosition += lineHeight;

                            String fullText = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName)
                                    .append(" ("), packageNo, ")");
                            float maxWidth = canvasWidth - 20;

                            if (textPaint.measureText(fullText) > maxWidth) {
                                // Split into words and group them into chunks to be compared with maxWidth
                                String[] words = fullText.split(" ");
                                StringBuilder currentChunkBuilder = new StringBuilder();
                                for (String word : words) {
                                    String space = (currentChunkBuilder.length() > 0) ? " " : "";
                                    float testWidth = DialogHelper.measureJoined(DialogStyler.copyOf(currentChunkBuilder), space, word, textPaint);

                                    if (testWidth > maxWidth) {
                                        canvas.drawText(currentChunkBuilder.toString(), xPosition, yPosition, textPaint);
                                        yPosition += lineHeight;

                                        currentChunkBuilder = new StringBuilder(word);
                                    } else {
                                        if (currentChunkBuilder.length() > 0) {
                                            currentChunkBuilder.append(" ");
                                        }
                                        currentChunkBuilder.append(word);
                                    }
                                }
                                if (currentChunkBuilder.length() > 0) {
                                    canvas.drawText(currentChunkBuilder.toString(), xPosition, yPosition, textPaint);
                                }
                            } else {
                                // If it fits on one line
                                canvas.drawText(fullText, xPosition, yPosition, textPaint);
                            }

                            // Draw Date & Time at bottom left
                            float bottomPadding = 10;
                            float yBottom1 = canvasHeight - bottomPadding;
                            canvas.drawText("Date & Time: " + dateTime, xPosition, yBottom1, shadowPaint);


                            shadowPaint.setTextAlign(Paint.Align.RIGHT);
                            String rightText = "Source: eMARG-DLP";
                            canvas.drawText(rightText, canvasWidth - 10, yBottom1, shadowPaint);

                            previewImage1.setImageBitmap(firstBitmap);
                            firstImageTaken = true;
                            String text = DateFormat.getDateTimeInstance().format(new Date());

                            imageTextOne.setText(ConnectivityChecker.label + " , " + stampHelper.formatTimestamp(stampHelper.getTimestamp()));
                        } else {
                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                        }
                    }
                } else {
                    // Reached for 0 KB, which includes a file that could not be opened.
                    messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }
            } else {


                // Second-slot branch; its size rules, downscaling loop and stamping mirror the
                // first slot exactly, writing to secondBitmap, previewImage2 and imageTextTwo
                // instead.
                try {
                    imageSize = measureImageSizeKb(secondImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Same thresholds as the first slot: 0 rejected, above 1024 KB downscaled, 257 to
                // 1024 KB used directly, 256 and below rejected.
                if (imageSize > 0) {
                    if (imageSize > 1024) {
                        // Downscale step by step until the PNG is below 1 MB
                        int width=1280,height=1024;

                        // Same target sequence as the first slot, 1280x1024, 1024x768, then
                        // 800x600 for the last two passes.
                        for(int i=0;i<=3;i++){
                            this.secondBitmap = BitmapFactory.decodeFile(ImageResizer.resize(secondImageUri.getPath(),getApplicationContext(),width,height), bmOptions);
                            byte[] encodeByte = compressToPng(secondBitmap);
                            int quanlityInKb = encodeByte.length / 1024;
                            if(quanlityInKb < 1024){
                                break;
                            }
                            if(i==0){
                                height=768;
                                width=1024;
                            }else if(i==1){
                                height=600;
                                width=800;

                            }
                        }

                        byte[] encodeByte = compressToPng(secondBitmap);
                        int quanlityInKb = encodeByte.length / 1024;
                        if(quanlityInKb>1024){
                            secondBitmap = null;
                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            return;
                        }


                        Canvas canvas = new Canvas(secondBitmap);
                        int canvasWidth = canvas.getWidth();
                        int canvasHeight = canvas.getHeight();


                        float textSize = canvasHeight * 0.018f;
                        float lineHeight = textSize * 1.6f;

                        float xPosition = 10;
                        float yPosition = textSize + 20; // Start near top


                        Typeface textFontBig = Typeface.create(Typeface.createFromAsset(getAssets(),  "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                       Paint textPaint = DialogStyler.createTextPaint(1, textFontBig, textSize, 0xFFFFFF00);
                       Paint shadowPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, 1, textFontBig, textSize);
                        shadowPaint.setColor(Color.WHITE);

                        shadowPaint.setTextAlign(Paint.Align.LEFT);
                        int roadKmWithoutDecimal = (int) Float.parseFloat(roadKm);

                        StringBuilder text1Builder = new StringBuilder("Routine Inspection ");
                        text1Builder.append("at ").append(roadChainage)
                                .append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(sessionStore, roadKmWithoutDecimal, text1Builder, " KM of Road Length-");
                        // Draw the text
                        canvas.drawText(DialogHelper.appendAndBuild(text1Builder, roadLength, "KM"), xPosition, yPosition, textPaint);
                        yPosition += lineHeight;

                        String fullText = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName)
                                .append(" ("), packageNo, ")");
                        float maxWidth = canvasWidth - 20;

                        if (textPaint.measureText(fullText) > maxWidth) {
                            // Split into words and group them into chunks to be compared with maxWidth
                            String[] words = fullText.split(" ");
                            StringBuilder currentChunkBuilder = new StringBuilder();
                            for (String word : words) {
                                String space = (currentChunkBuilder.length() > 0) ? " " : "";
                                float testWidth = DialogHelper.measureJoined(DialogStyler.copyOf(currentChunkBuilder), space, word, textPaint);

                                if (testWidth > maxWidth) {
                                    canvas.drawText(currentChunkBuilder.toString(), xPosition, yPosition, textPaint);
                                    yPosition += lineHeight;

                                    currentChunkBuilder = new StringBuilder(word);
                                } else {
                                    if (currentChunkBuilder.length() > 0) {
                                        currentChunkBuilder.append(" ");
                                    }
                                    currentChunkBuilder.append(word);
                                }
                            }
                            if (currentChunkBuilder.length() > 0) {
                                canvas.drawText(currentChunkBuilder.toString(), xPosition, yPosition, textPaint);
                            }
                        } else {
                            // If it fits on one line
                            canvas.drawText(fullText, xPosition, yPosition, textPaint);
                        }

                        // Draw Date & Time at bottom left
                        float bottomPadding = 10;
                        float yBottom1 = canvasHeight - bottomPadding;
                        canvas.drawText("Date & Time: " + dateTime, xPosition, yBottom1, shadowPaint);


                        shadowPaint.setTextAlign(Paint.Align.RIGHT);
                        String rightText = "Source: eMARG-DLP";
                        canvas.drawText(rightText, canvasWidth - 10, yBottom1, shadowPaint);

                        previewImage2.setImageBitmap(secondBitmap);
                        secondImageTaken = true;

                        String text = DateFormat.getDateTimeInstance().format(new Date());
                        imageTextTwo.setText(ConnectivityChecker.label + " , " + stampHelper.formatTimestamp(stampHelper.getTimestamp()));

            } else {
                        // Direct-decode range for the second photo, 257 to 1024 KB inclusive.
                        if (imageSize <= 1024 && imageSize > 256) {

                            this.secondBitmap = BitmapFactory.decodeFile(secondImageUri.getPath(), bmOptions);


                            Canvas canvas = new Canvas(secondBitmap);
                            int canvasWidth = canvas.getWidth();
                            int canvasHeight = canvas.getHeight();


                            float textSize = canvasHeight * 0.018f;
                            float lineHeight = textSize * 1.6f;

                            float xPosition = 10;
                            float yPosition = textSize + 20; // Start near top


                            Typeface textFontBig = Typeface.create(Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf"), Typeface.NORMAL);
                           Paint textPaint = DialogStyler.createTextPaint(1, textFontBig, textSize, 0xFFFFFF00);
                           Paint shadowPaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, 1, textFontBig, textSize);
                            shadowPaint.setColor(Color.WHITE);

                            shadowPaint.setTextAlign(Paint.Align.LEFT);
                            int roadKmWithoutDecimal = (int) Float.parseFloat(roadKm);

                            StringBuilder text1Builder = new StringBuilder("Routine Inspection ");
                            text1Builder.append("at ").append(roadChainage)
                                    .append(" chainage of ").append(roadKm);
                            DialogStyler.appendKm(sessionStore, roadKmWithoutDecimal, text1Builder, " KM of Road Length-");
                            // Draw the text
                            canvas.drawText(DialogHelper.appendAndBuild(text1Builder, roadLength, "KM"), xPosition, yPosition, textPaint);
                            yPosition += lineHeight;

                            String fullText = DialogHelper.appendAndBuild(new StringBuilder("Road Name: ").append(roadName)
                                    .append(" ("), packageNo, ")");
                            float maxWidth = canvasWidth - 20;

                            if (textPaint.measureText(fullText) > maxWidth) {
                                // Split into words and group them into chunks to be compared with maxWidth
                                String[] words = fullText.split(" ");
                                StringBuilder currentChunkBuilder = new StringBuilder();
                                for (String word : words) {
                                    String space = (currentChunkBuilder.length() > 0) ? " " : "";
                                    float testWidth = DialogHelper.measureJoined(DialogStyler.copyOf(currentChunkBuilder), space, word, textPaint);

                                    if (testWidth > maxWidth) {
                                        canvas.drawText(currentChunkBuilder.toString(), xPosition, yPosition, textPaint);
                                        yPosition += lineHeight;

                                        currentChunkBuilder = new StringBuilder(word);
                                    } else {
                                        if (currentChunkBuilder.length() > 0) {
                                            currentChunkBuilder.append(" ");
                                        }
                                        currentChunkBuilder.append(word);
                                    }
                                }
                                if (currentChunkBuilder.length() > 0) {
                                    canvas.drawText(currentChunkBuilder.toString(), xPosition, yPosition, textPaint);
                                }
                            } else {
                                // If it fits on one line
                                canvas.drawText(fullText, xPosition, yPosition, textPaint);
                            }

                            // Draw Date & Time at bottom left
                            float bottomPadding = 10;
                            float yBottom1 = canvasHeight - bottomPadding;
                            canvas.drawText("Date & Time: " + dateTime, xPosition, yBottom1, shadowPaint);


                            shadowPaint.setTextAlign(Paint.Align.RIGHT);
                            String rightText = "Source: eMARG-DLP";
                            canvas.drawText(rightText, canvasWidth - 10, yBottom1, shadowPaint);

                            previewImage2.setImageBitmap(secondBitmap);
                            secondImageTaken = true;

                            String text = DateFormat.getDateTimeInstance().format(new Date());
                            imageTextTwo.setText(ConnectivityChecker.label + " , " + stampHelper.formatTimestamp(stampHelper.getTimestamp()));

                        } else {
                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                        }
                    }
                } else {
                    messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }

            }



        } else {

            // dateTime is normally set during onCreate, so this branch only appears if it is still
            // null when a photo comes back.
            messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
        }



    }


    /**
     * Shown when the server replies "img not in buffer". The button with id btnYes is relabelled
     * "Continue" and resends through confirmUpload; the one with id btnNo is relabelled
     * "Re-capture" and clears both photos so they can be taken again. The dialog is not
     * cancelable, so one of the two buttons must be used.
     */
    public void showImageRetryDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_sync, null);
        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        // The transparent window background lets the custom dialog_sync layout supply its own
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        LottieAnimationView lottieAnimationView = view.findViewById(R.id.lottieAnimation);
        TextView textView = view.findViewById(R.id.messageText);
        LinearLayout btnLay = view.findViewById(R.id.buttonLayout);
        Button no = view.findViewById(R.id.btnYes);
        no.setText("Continue");
        Button yes = view.findViewById(R.id.btnNo);
        yes.setText("Re-capture");
        Button ok = view.findViewById(R.id.btnOk);
        textView.setText(message);

        lottieAnimationView.setAnimation("alert_animation.json");



        no.setOnClickListener(clicked -> confirmUpload(dialog, clicked));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both bitmaps are non-null here because validated requires them before any
                // upload; recycling frees their pixel memory before the placeholders go back in.
                firstBitmap.recycle();
                firstBitmap = null;
                firstImageTaken = false;
                previewImage1.setImageResource(R.drawable.gallery);
                secondBitmap.recycle();
                secondBitmap = null;
                secondImageTaken = false;
                previewImage2.setImageResource(R.drawable.gallery);
                saveButton.setEnabled(true);
                dialog.dismiss();
            }
        });

    }


    /**
     * Opens the given bitmap in a non-cancelable fullscreen dialog with the zoomable
     * TouchImageView; only the close button dismisses it.
     */
    public void showFullscreenImage(Bitmap bitmap, String imageText) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen); // Full-screen dialog

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove the title bar

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_fullscreen_view);

        Button cancel = dialog.findViewById(R.id.btnIvClose);
        TouchImageView fullscreenImageView = dialog.findViewById(R.id.full_image);
        MyTextView imageText2 = dialog.findViewById(R.id.img_txt);


        // Set the bitmap image to the ImageView
        fullscreenImageView.setImageBitmap(bitmap);
        // imageText is the caption from under the preview, so the fullscreen view repeats the
        // location label and timestamp.
        imageText2.setText(imageText);

        // Close button dismisses the dialog
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds the inspection JSON, encodes it with Base64Cipher and POSTs it with Volley. The
     * progress dialog opened here is dismissed in every outcome: response, Volley error or an
     * exception while building the request. The response is decoded with Base64Cipher before
     * parsing, so both directions use that encoding.
     */
    public void uploadInspection(Context context) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The random id is read before the request is built so it can be sent as random_id; it is
        // the same lookup used for the local save.
        String id = dbHelper.getRandomId(prefs.getString("road_id_value", ""), prefs.getString("road_km", ""), prefs.getString("road_chainage", ""));

        try {
            // One queue is reused for every upload from this activity and stopped in onDestroy.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            JSONObject jsonObject = new JSONObject();

            String from = prefs.getString("from_value", "");
            String to = prefs.getString("to_value", "");

            jsonObject.put("Inspection_type", prefs.getString("pre_post", ""));
            jsonObject.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
            jsonObject.put("Package_Number", prefs.getString("package_no_value", ""));
            // Road_Name carries the road id value from prefs, while the road name itself is only
            // used for the photo caption.
            jsonObject.put("Road_Name", prefs.getString("road_id_value", ""));
            jsonObject.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
            // From and To are re-serialised through Double.parseDouble, e.g. "5" is sent as "5.0";
            // an empty or non-numeric value throws here and ends in the outer catch with the
            // data-issue toast. The lowercase from and to keys below carry the raw strings.
            jsonObject.put("From", "" + Double.parseDouble(prefs.getString("from_value", "")));
            jsonObject.put("To", "" + Double.parseDouble(prefs.getString("to_value", "")));
            jsonObject.put("road_km", prefs.getString("road_km", ""));
            jsonObject.put("road_chainage", prefs.getString("road_chainage", ""));
            jsonObject.put("Pot_Holes", prefs.getString("pot_hole_value", ""));
            jsonObject.put("Rain_cuts", prefs.getString("rain_cuts_value", ""));
            jsonObject.put("Side_Slope", prefs.getString("jungle_clearance_value", ""));
            jsonObject.put("CC_Pavement", prefs.getString("cc_payment_value", ""));
            jsonObject.put("CD_Structure", prefs.getString("cd_structure_value", ""));
            jsonObject.put("Overall_Grading", overallGrading);
            jsonObject.put("Overal_Remark", overallRemarkEdit.getText().toString().trim());
            jsonObject.put("Contraints", constraintsEdit.getText().toString().trim());
            jsonObject.put("image_latitude", "" + imageLatitude);
            jsonObject.put("image_longitude", "" + imageLongitude);

            jsonObject.put("first_image_latitude", "" + firstImageLatitude);
            jsonObject.put("first_image_longitude", "" + firstImageLongitude);
            jsonObject.put("second_image_latitude", "" + secondImageLatitude);
            jsonObject.put("second_image_longitude", "" + secondImageLongitude);

            jsonObject.put("from",from);
            jsonObject.put("to",to);

            jsonObject.put("final_draft", "" + finalDraft);
            jsonObject.put("district", prefs.getString("district_id", ""));
            jsonObject.put("state_id",prefs.getString("state_id", ""));

            // Username and password leave the device only through CryptoUtil.encrypt, under a
            // key produced by Base64Cipher.decodeValue.
            String encodeKey = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            // The same decoded key encrypts both the stored username and password before they are
            // placed in the body.
            jsonObject.put("username",CryptoUtil.encrypt(dbHelper.getUserName(),encodeKey));
            jsonObject.put("inspection","Mandatory");
            jsonObject.put("password",CryptoUtil.encrypt(dbHelper.getUserPassword(), encodeKey));
            jsonObject.put("random_id",id);
            jsonObject.put("device_id",messageHelper.getAndroidId());
            jsonObject.put("app_version",context.getResources().getString(R.string.app_version));
            jsonObject.put("mandatory_inspections_schedule_id",prefs.getString("schIDs", ""));


            // compressToPng needs non-null bitmaps; validated ensures both photos exist before
            // either path to this method.
            byte[] encodeByte = compressToPng(firstBitmap);
            jsonObject.put("prepost_image_start", Base64.encodeToString(encodeByte, Base64.NO_WRAP));

            encodeByte = compressToPng(secondBitmap);
            jsonObject.put("prepost_image_end", Base64.encodeToString(encodeByte, Base64.NO_WRAP));

            // surface_value and gps_flag are sent as numbers, unlike the coordinates, which are
            // sent as strings.
            jsonObject.put("surface_value", surfaceValue);
            jsonObject.put("gps_flag", gpsFlag);

            // Read at build time, so callers that want the retry variant must set inBufferFlag to
            // 2 before calling.
            jsonObject.put("isInBufferFlag", inBufferFlag);

            jsonObject.toString();

            // The whole JSON text is UTF-8 encoded and passed through Base64Cipher.encode; getBody
            // sends that encoded text, not the raw JSON, even though the content type says JSON.
            final String requestBody = Base64Cipher.encode(jsonObject.toString().trim().getBytes(StandardCharsets.UTF_8));


            // Method 1 is Volley's POST; the URL is the concatenation of two string resources.
            StringRequest strRequest = new StringRequest(
                    1, // POST
                    context.getResources().getString(R.string.pre_emarg_main_akshay).concat(context.getResources().getString(R.string.pre_emarg_madatory_routine_akshay)),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Re-enable the save button
                            saveButton.setEnabled(true);
                            // The button is re-enabled before parsing so every failure path leaves
                            // it usable; only the "Successful" branch disables it again.
                            try {
                                progressDialog.dismiss();

                                // A reply that is not Base64Cipher text or not JSON, or that lacks
                                // the status or msg keys, throws and ends in the catch below with
                                // a toast.
                                JSONObject jsonObj = new JSONObject(Base64Cipher.decode(response));
                                if (jsonObj.getBoolean("status")) {

                                    // Only a trimmed, case-insensitive "Successful" marks the
                                    // random-schedule row "t"; any other message with status true
                                    // is still shown and still navigates back. Errors while
                                    // updating the row are ignored.
                                    if(jsonObj.getString("msg").trim().equalsIgnoreCase("Successful")){
                                        try {
                                            saveButton.setEnabled(false);
                                            ContentValues cv = new ContentValues();
                                            cv.put("status", "t");
                                            dbHelper.updateTable("pre_maintenance_routine_random ", cv, "road_details_id='" + prefs.getString("road_id_value", "") + "' and road_km='" + prefs.getString("road_km", "") + "' and  road_chainage='" + prefs.getString("road_chainage", "") + "' ");

                                        } catch (Exception e) {

                                        }

                                    }
                                    // Every status-true reply ends here, so the user always leaves
                                    // the screen after the server accepts the request.
                                    showSuccessAndGoBack(jsonObj.getString("msg"));

                                } else {
                                    // Status false is split three ways: "pwChanged" forces a
                                    // logout, "img not in buffer" offers continue or recapture,
                                    // and anything else is shown as a plain alert while the form
                                    // stays open.
                                    if (jsonObj.getString("msg") != null && jsonObj.getString("msg").equalsIgnoreCase("pwChanged")) {

                                        showMessageOrLogout("You have changed your password.  Please login again.");
                                    } else if (jsonObj.getString("msg") != null && jsonObj.getString("msg").equalsIgnoreCase("img not in buffer")) {
                                        showImageRetryDialog(context, getString(R.string.fencing_alert));
                                    } else {
                                        messageHelper.showUserTypeAlert(jsonObj.getString("msg"));
                                    }
                                }

                            } catch (Exception e) {
                                // Parsing failures dismiss the progress dialog here as well, since
                                // the dismiss at the top of the try may not have run.
                                e.getMessage();
                                messageHelper.showToast("There is some issues in data.");
                                progressDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error listener restores the button and closes the progress
                            // dialog before classifying the error, so the user can retry whatever
                            // the cause.
                            String.valueOf(error);
                            saveButton.setEnabled(true);
                            progressDialog.dismiss();

                            // NoConnectionError is split by checking the active network: with a
                            // connection the server was unreachable, without one the device is
                            // offline.
                            if (error instanceof NoConnectionError) {
                                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetworkInfo = null;
                                if (cm != null) {
                                    activeNetworkInfo = cm.getActiveNetworkInfo();
                                }
                                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                                if (isConnected) {
                                    // There is an active network connection
                                    Toast.makeText(context, "There is some technical glitch...!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();

                                }
                            } else if (error.getCause() instanceof MalformedURLException) {
                                // The remaining messages differ only in trailing punctuation,
                                // which is the only on-screen hint of which error class occurred;
                                // checks run in this order, so a ServerError is only reported when
                                // none of the earlier tests matched.
                                Toast.makeText(context, "There is some technical glitch...!!", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                                Toast.makeText(context, "There is some technical glitch..!!", Toast.LENGTH_SHORT).show();
                            } else if (error.getCause() instanceof OutOfMemoryError) {
                                Toast.makeText(context, "There is some technical glitch.!", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(context, "There is some technical glitch.!!!", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                                Toast.makeText(context, "There is some technical glitch..!", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, "There is some technical glitch..", Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                @Override
                public byte[] getBody() {

                    // requestBody is captured from the enclosing method; it is never null once the
                    // request is built, so the null check just guards the conversion to bytes.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);

                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };


            // A 600,000 ms (10 minute) timeout with one retry; Volley grows the timeout by the 1.0
            // multiplier, so the retry waits up to 1,200,000 ms.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(600 * 1000, 1, 1.0f));
            requestQueue.add(strRequest);


        } catch (Exception e) {
            e.toString();
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            messageHelper.showToast("There is some issues in data.");
        }


    }

    /**
     * First validation step: a grading must be chosen, and any grading other than "1" needs an
     * overall remark of at least 20 characters after trimming, e.g. grading "2" with "Road ok" (7
     * characters) is refused. Each refusal re-enables the save button that the click disabled;
     * passing calls validated.
     */
    public void validateAndSubmit() {
        try {
            // An empty grading means no radio is checked, either initially or after the reset
            // cleared the group.
            if (overallGrading != null && !overallGrading.equalsIgnoreCase("")) {
                if (overallGrading.equalsIgnoreCase("1")) {

                    validated();

                } else {
                    if (overallRemarkEdit.getText().toString().trim().length() == 0) {

                        messageHelper.showUserTypeAlert("Please Enter Overall Remark.");
                        saveButton.setEnabled(true);
                    } else {
                        if (overallRemarkEdit.getText().toString().trim().length() >= 20) {
                            validated();
                        } else {
                            messageHelper.showUserTypeAlert("Please Write Overall Remark Minimum 20 Characters.");
                            saveButton.setEnabled(true);
                        }
                    }

                }

            } else {
                messageHelper.showUserTypeAlert("Please Select Overall Grading.");
                saveButton.setEnabled(true);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void validated() {
        // The 200-character caps use the untrimmed length, unlike the 20-character minimum, so
        // leading or trailing spaces count here.
        if (overallRemarkEdit.getText().toString().length() > 200) {
            messageHelper.showUserTypeAlert("Please Write Overall Remark Below 200 Characters.");
            saveButton.setEnabled(true);
        } else if (constraintsEdit.getText().toString().length() > 200) {
            messageHelper.showUserTypeAlert("Please Write Constraints Remark Below 200 Characters.");
            saveButton.setEnabled(true);
        } else if (inspectionDateEdit.getText().toString().length() == 0) {
            // The date field is empty only after a page reset that no location fix has refilled,
            // which is why the message speaks of GPS signal.
            messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");

            saveButton.setEnabled(true);
        } else if (firstBitmap == null) {
            // Photos are checked by bitmap presence, so a photo cleared with its clear button must
            // be taken again before submitting.
            messageHelper.showUserTypeAlert("Please capture first Image for Upload.");

            saveButton.setEnabled(true);
        } else if (secondBitmap == null) {
            messageHelper.showUserTypeAlert("Please capture Second Image for Upload.");

            saveButton.setEnabled(true);
        } else {
            // With gpsFlag 1 each photo needs both coordinates non-zero; a single 0.0 latitude or
            // longitude is enough to demand a recapture.
            if ((gpsFlag == 1) && (firstImageLatitude == 0 || firstImageLongitude == 0)) {
                messageHelper.showUserTypeAlert("Please delete first image and recapture. " );
                saveButton.setEnabled(true);
            }
            else  if ((gpsFlag == 1) && (secondImageLatitude == 0 || secondImageLongitude == 0)) {
                messageHelper.showUserTypeAlert("Please delete second image and recapture.  ");
                saveButton.setEnabled(true);
            }
            else if (roadSurfaceType == 1 && surfaceValue == 0) {
                // Surface choice is required only for roads where roadSurfaceType is 1, matching
                // the card shown in onCreate.
                messageHelper.showUserTypeAlert("Please select road surface type. ");

                saveButton.setEnabled(true);
            } else {
                // Online submission is allowed only when no offline rows are waiting; with any
                // saved rows, or with no network, the user is offered a local save instead.
                if (messageHelper.isNetworkConnected()) {
                    int cnt = dbHelper.countPreInspections();
                    if (cnt > 0) {
                        showSaveLocallyDialog("You have offline saved data you can not save online before offline data pushed to server , Do you want to save data locally ?");
                    } else {
                        showSubmitConfirmation("Please confirm to submit inspection details..?");
                    }
                } else {
                    showSaveLocallyDialog("Internet connection is not available , Do you want to save data locally ?");
                }

            }
        }
    }

    /**
     * Draft save with the same grading and remark rules as validateAndSubmit, but without the
     * 200-character caps, the GPS coordinate checks or the surface check, and without touching the
     * save button. It writes with random id, km and chainage all "0" and does not mark any
     * random-schedule row.
     */
    public void saveDraft() {
        try {
            if (overallGrading != null && !overallGrading.equalsIgnoreCase("")) {
                if (overallGrading.equalsIgnoreCase("1")) {
                    if (inspectionDateEdit.getText().toString().length() == 0) {
                        messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                    } else if (firstBitmap == null) {
                        messageHelper.showUserTypeAlert("Please Click an Image for Upload.");
                    } else {
                        if (secondBitmap != null) {

                            // Same argument order as the offline insert in showSaveLocallyDialog;
                            // only the three "0" strings before schIDs differ.
                            dbHelper.insertPreInspection(prefs.getString("pre_post",""), prefs.getString("package_no_value",""), Base64Cipher.decode(prefs.getString("RID", "")), prefs.getString("road_name_value",""), inspectionDateEdit.getText().toString().trim(), prefs.getString("from_value",""), prefs.getString("to_value",""), prefs.getString("pot_hole_value",""), prefs.getString("rain_cuts_value",""), prefs.getString("jungle_clearance_value",""), "" + imageLongitude, "" + imageLatitude, "" + firstImageLatitude, "" + firstImageLongitude, "" + secondImageLatitude, "" + secondImageLongitude, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value",""), prefs.getString("cd_structure_value",""), overallGrading, overallRemarkEdit.getText().toString().trim(), constraintsEdit.getText().toString().trim(), finalDraft, compressToPng(firstBitmap), compressToPng(secondBitmap), dateTime, prefs.getString("district_name",""), prefs.getString("district_id",""), prefs.getString("road_id_value",""), prefs.getString("road_length_value",""), prefs.getString("state_name",""), prefs.getString("state_id",""), "Mandatory", "0", "0", "0", prefs.getString("schIDs",""),surfaceValue,gpsFlag);

                            showDraftSavedDialog("Data saved in draft mode successfully.");

                        } else {
                            messageHelper.showUserTypeAlert("Please Click Second Image for Upload.");

                        }
                    }

                } else {
                    // Non-satisfactory gradings repeat the remark checks before the same date and
                    // photo checks as the satisfactory branch.
                    if (overallRemarkEdit.getText().toString().trim().length() == 0) {

                        messageHelper.showUserTypeAlert("Please Enter Overall Remark.");
                    } else {
                        if (overallRemarkEdit.getText().toString().trim().length() >= 20) {
                            if (inspectionDateEdit.getText().toString().length() == 0) {

                                messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                            } else if (firstBitmap == null) {

                                messageHelper.showUserTypeAlert("Please Click an Image for Upload.");
                            } else {
                                if (secondBitmap != null) {

                                    dbHelper.insertPreInspection(prefs.getString("pre_post",""), prefs.getString("package_no_value",""), Base64Cipher.decode(prefs.getString("RID", "")), prefs.getString("road_name_value",""), inspectionDateEdit.getText().toString().trim(), prefs.getString("from_value",""), prefs.getString("to_value",""), prefs.getString("pot_hole_value",""), prefs.getString("rain_cuts_value",""), prefs.getString("jungle_clearance_value",""), "" + imageLongitude, "" + imageLatitude, "" + firstImageLatitude, "" + firstImageLongitude, "" + secondImageLatitude, "" + secondImageLongitude, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value",""), prefs.getString("cd_structure_value",""), overallGrading, overallRemarkEdit.getText().toString().trim(), constraintsEdit.getText().toString().trim(), finalDraft, compressToPng(firstBitmap), compressToPng(secondBitmap), dateTime, prefs.getString("district_name",""), prefs.getString("district_id",""), prefs.getString("road_id_value",""), prefs.getString("road_length_value",""), prefs.getString("state_name",""), prefs.getString("state_id",""), "Mandatory", "0", "0", "0", prefs.getString("schIDs",""),surfaceValue,gpsFlag);


                                    showDraftSavedDialog("Data saved in draft mode successfully.");

                                } else {
                                    messageHelper.showUserTypeAlert("Please Click Second Image for Upload.");

                                }
                            }
                        } else {
                            messageHelper.showUserTypeAlert("Please Write Minimum 20 Character.");

                        }
                    }

                }

            } else {
                messageHelper.showUserTypeAlert("Please Select Overall Grading.");

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect and the byte count depends only on
        // pixel content and size; a null bitmap throws, so callers check first.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public void checkAutoTimeSetting() throws Settings.SettingNotFoundException {
        // AUTO_TIME 1 means network-provided time is on and nothing happens; any other value opens
        // a non-cancelable prompt. Settings.Global.getInt throws SettingNotFoundException when the
        // key is missing, which every caller catches.
        int autoTimeEnabled = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME);
        if (autoTimeEnabled == 1) {

            Calendar.getInstance().getTime();

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Being called from onResume means that returning from the date
                            // settings with automatic time still off shows the prompt again.
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * The dialog only acts when the message is exactly the password-changed text that
     * uploadInspection passes; for any other message Ok simply closes it.
     */
    public void showMessageOrLogout(String message) {
        new AlertDialog.Builder(this).setTitle("Information").setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (message != null && message.equalsIgnoreCase("You have changed your password.  Please login again.")) {
                    // Mode 0 is MODE_PRIVATE, so this reopens the same package preferences used in
                    // onCreate before clearing them.
                    prefs = getSharedPreferences(getPackageName(), 0);
                    prefs.edit().clear().apply();

                    // Every store is cleared before the login screen starts: package prefs, the
                    // helper's prefs, all AppDatabaseHelper tables, both session stores and the
                    // AppDatabaseHelper2 tables, so the next login starts from an empty state.
                    messageHelper.getAppPrefs().edit().clear().apply();
                    dbHelper.deleteAllTablesFull();
                    sessionStore.getAppPrefs().edit().clear().apply();
                    sessionStore.getUserPrefs().edit().clear().apply();
                    try {
                        clearLocalData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // finishAffinity closes every activity of this task, leaving the login
                    // activity as the only screen.
                    finishAffinity();
                    startActivity(new Intent(Routine_Inspection_Pre_Three.this, SSoLoginActivity.class));
                    finish();
                }
            }
        }).setIcon(R.drawable.information).show();
    }


    /**
     * Rebuilds the first image's file Uri after the TIRAMISU-and-later camera returns.
     * firstPhotoPath must contain "Pictures/", as paths from createFirstImageFile do, or split[1]
     * throws; e.g. ".../files/Pictures/eMarg_fb_X.jpg" becomes a file Uri for firstPhotoDir plus
     * "/eMarg_fb_X.jpg", which processCapturedImage then reads.
     */
    public void loadFirstImageFromFile() {

        if (firstPhotoPath != null) {
            String[] split = firstPhotoPath.split("Pictures/");
            String slice1 = split[0];
            String slice2 = split[1];

            // Create the image file object
            firstImageUri = Uri.fromFile(new File(firstPhotoDir, DialogStyler.concat("/", slice2)));

            if (firstImageUri != null) {
                processCapturedImage();

            } else {
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }
    }

    public void loadSecondImageFromFile() {

        // Second-slot version; processCapturedImage still chooses the slot from firstImageTaken,
        // so this only reaches secondBitmap when the first photo is already taken.
        if (secondPhotoPath != null) {
            String[] split = secondPhotoPath.split("Pictures/");
            String slice1 = split[0];
            String slice2 = split[1];

            secondImageUri = Uri.fromFile(new File(secondPhotoDir, DialogStyler.concat("/", slice2)));

            if (secondImageUri != null) {
                processCapturedImage();

            } else {
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On TIRAMISU and later the result code is not checked: a cancelled capture still goes
        // through the loader, where the empty file measures 0 KB and produces the retake message.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Handle images captured by the camera
            if (requestCode == 1 && firstImageUri != null) {

                // Request code 1 comes from startFirstCameraIntent and 2 from
                // startSecondCameraIntent.
                loadFirstImageFromFile();  // Load the first image from a file

            } else if (requestCode == 2 && secondImageUri != null) {
                loadSecondImageFromFile();
            }
        } else {
            // Older versions re-check GPS and storage before handling any result; if either is
            // missing the returned photo is not processed.
            if (!permissionHelper.isGpsEnabled()) {
                permissionHelper.requestGpsEnable();
                return;
            }

            if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
                return;
            }


            if (requestCode == cameraRequestCode) {
                if (resultCode == RESULT_OK) {
                    // cameraRequestCode serves both slots here, so processCapturedImage decides
                    // from firstImageTaken which Uri to read.
                    processCapturedImage();
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(getApplicationContext(),
                            "User cancelled image capture", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    Toast.makeText(getApplicationContext(),
                            "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                            .show();

                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks first, because leaving discards the photos and remarks held only in
        // memory.
        String across = "Unsaved data will be lost, Do you want to continue ?";
        showExitConfirmation(across);
    }

    private void showExitConfirmation(String across) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(across);
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes explicitly starts Routine_Inspection_Pre_Two and then finishes this screen,
                // instead of simply popping back.
                startActivity(new Intent(Routine_Inspection_Pre_Three.this, Routine_Inspection_Pre_Two.class));
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
    }

    private void showResetConfirmation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No asks nothing further and Yes clears the page in place; the dialog closes
                // itself after either button.
                resetPageData();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_emarg_routine_inspection_three);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The toolbar arrow goes through onBackPressed, so it shows the same unsaved-data
        // confirmation as the system Back key.
        toolbar.setNavigationOnClickListener(this::onBackButtonClicked);


        try {
            // Runs before anything else is set up, so the automatic-time prompt appears as soon as
            // the screen opens.
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }


        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        messageHelper = new AppUtils(Routine_Inspection_Pre_Three.this);
        sessionStore = new AppSessionStore(Routine_Inspection_Pre_Three.this);
        stampHelper = new ConnectivityChecker(Routine_Inspection_Pre_Three.this);
        permissionHelper = new GpsPermissionHelper(this);
        try {
            // dbHelper is used right after this without a null check, so a construction failure
            // here surfaces on the next call.
            dbHelper = new AppDatabaseHelper(Routine_Inspection_Pre_Three.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        ccSurfaceCard = findViewById(R.id.bt_cc_surface_layout);
        // getCcLength and isRoadGpsEnabled are both keyed by road_id_value, so that preference
        // must be set before this screen opens.
        roadSurfaceType = dbHelper.getCcLength(prefs.getString("road_id_value", ""));
        saveButton = findViewById(R.id.save_final_copy_button);

        satisfactoryGroup = findViewById(R.id.satisfactory_radiogrp);
        gpsIndicator = findViewById(R.id.gpsIndicator);
        gpsIndicator.setBackgroundColor(Color.parseColor("#BE0000"));
        btCcRadioGroup = findViewById(R.id.bt_cc_radio_group);
        btRadio = findViewById(R.id.radio_bt);
        ccRadio = findViewById(R.id.radio_cc);
        satisfactoryRadio = findViewById(R.id.satisfactory);
        unsatisfactoryRadio = findViewById(R.id.unsatisfactory);
        sriRadio = findViewById(R.id.sri);
        overallRemarkEdit = findViewById(R.id.overall_remark_edittext);
        constraintsEdit = findViewById(R.id.constraints_edittext);
        inspectionDateEdit = findViewById(R.id.inspectiondate_edit_text);
        // The date field cannot be focused or edited; it is only written by stampCurrentTime,
        // fetchCurrentLocation and the reset.
        inspectionDateEdit.setFocusable(false);
        inspectionDateEdit.setClickable(false);
        overallRemarkEdit.setLongClickable(false);
        constraintsEdit.setLongClickable(false);

        resetButton = findViewById(R.id.reset);

        // Remarks and constraints share one filter instance, which works because the filter keeps
        // no state.
        overallRemarkEdit.setFilters(new InputFilter[]{alphanumericFilter});
        // Stamps the current time straight away so the date field is filled before the first
        // location fix replaces it.
        stampCurrentTime();
        gpsFlag = dbHelper.isRoadGpsEnabled(prefs.getString("road_id_value", ""));


        // The indicator starts red from the hard-coded colour above and is immediately set red or
        // green from the GPS provider state; location fixes can change it later.
        if (!(isGpsProviderEnabled())) {
            showGpsDisabledDialog();
            gpsIndicator.setBackgroundColor(getResources().getColor(R.color.red, getTheme()));
        } else {
            gpsIndicator.setBackgroundColor(getResources().getColor(R.color.green, getTheme()));
        }
        // Maps the surface radios to surfaceValue: BT gives 1, CC gives 2, and anything else,
        // including a cleared group, gives 0.
        btCcRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup mRadioGroup, int checkedId) {
                int selectedFlag = 0;

                if (btRadio.isChecked()) {
                    selectedFlag = 1;
                } else if (ccRadio.isChecked()) {
                    selectedFlag = 2;
                } else {
                    selectedFlag = 0;
                }

                surfaceValue = selectedFlag;

            }
        });

        // Long-click is consumed on both text fields, so the copy and paste menu never appears,
        // although the filter would still check pasted text.
        overallRemarkEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Disable long click action
                return true;
            }
        });
        constraintsEdit.setFilters(new InputFilter[]{alphanumericFilter});
        constraintsEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Disable long click action
                return true;
            }
        });
        clearButton1 = findViewById(R.id.clear_one1);
        clearButton2 = findViewById(R.id.clear_one2);
        imageTextTwo = findViewById(R.id.img_txt_two);
        imageTextOne = findViewById(R.id.img_txt_one);
        cameraImage1 = findViewById(R.id.camera_imageview1);
        cameraImage2 = findViewById(R.id.camera_imageview2);
        previewImage1 = findViewById(R.id.preview_imageview1);
        previewImage2 = findViewById(R.id.preview_imageview2);


        // Only one permission is requested per launch: location first, then camera, and the first
        // fix is fetched only when both were already granted.
        if (!permissionHelper.hasFineLocationPermission()) {
            permissionHelper.requestFineLocationPermission();
        } else if (!permissionHelper.hasCameraPermission()) {
            permissionHelper.requestCameraPermission();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Fetch current location
            fetchCurrentLocation(getApplicationContext(), this);
        }

        // Grading values: satisfactory "1", unsatisfactory "2", sri "3", none "".
        satisfactoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String grading = "";

                if (satisfactoryRadio.isChecked()) {
                    grading = "1";
                } else if (unsatisfactoryRadio.isChecked()) {
                    grading = "2";
                } else if (sriRadio.isChecked()) {
                    grading = "3";
                } else {
                    grading = "";
                }

                overallGrading = grading;


            }
        });


        // Only a warning; the camera buttons stay active on devices without a camera.
        if (!hasCameraFeature()) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG)
                    .show();
        }
        // First-photo button: requires the GPS provider, asks for a fresh fix, snapshots the
        // current coordinates into the first-photo fields and opens the camera unless gpsFlag is 1
        // and either coordinate is zero.
        cameraImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGpsProviderEnabled()) {
                    // GPS is not enabled, prompt the user to enable it
                    showGpsDisabledDialog();
                } else {
                    // getCurrentLocation completes asynchronously, so the coordinates copied below
                    // come from the previous successful fix, not from this request.
                    if (ContextCompat.checkSelfPermission(Routine_Inspection_Pre_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Fetch current location
                        fetchCurrentLocation(getApplicationContext(), Routine_Inspection_Pre_Three.this);
                    }
                    if (firstBitmap == null) {

                        firstImageLatitude = imageLatitude;

                        firstImageLongitude = imageLongitude;

                        // With gpsFlag other than 1 a zero coordinate does not block capture; the
                        // zeros are simply sent with the photo.
                        if ((firstImageLatitude == 0 || firstImageLongitude == 0) && gpsFlag == 1) {
                            messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                        } else {
                            launchFirstCamera();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "You already captured first image", Toast.LENGTH_LONG).show();
                    }
                }
            }


        });

        // Second-photo button: same GPS and location steps as the first, but it requires the first
        // photo to exist before opening the camera.
        cameraImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGpsProviderEnabled()) {
                    // GPS is not enabled, prompt the user to enable it
                    showGpsDisabledDialog();
                } else {
                    if (ContextCompat.checkSelfPermission(Routine_Inspection_Pre_Three.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Fetch current location
                        fetchCurrentLocation(getApplicationContext(), Routine_Inspection_Pre_Three.this);
                    }
                    if (secondBitmap == null) {
                        if (firstBitmap != null) {

                            secondImageLatitude = imageLatitude;
                            secondImageLongitude = imageLongitude;
                            // Trace: gpsFlag 1 with a zero coordinate alerts and stops; gpsFlag 0
                            // with zeros skips the block and opens the camera; any non-zero
                            // coordinates, or a gpsFlag other than 0 and 1, turn the indicator
                            // green before opening the camera.
                            if ((secondImageLatitude != 0 && secondImageLongitude != 0) || gpsFlag != 0) {
                                if ((secondImageLatitude == 0 || secondImageLongitude == 0) && gpsFlag == 1) {
                                    messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                                    return;
                                }
                                gpsIndicator.setBackgroundColor(getResources().getColor(R.color.green, getTheme()));
                            }

                            launchSecondCamera();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "Please capture first image", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "You already captured second image", Toast.LENGTH_LONG).show();
                    }
                }
            }

        });
        // Re-checks automatic time, disables the button so repeated taps cannot start a second
        // submit, marks finalDraft "2" and starts validation; every refusal path afterwards turns
        // the button back on.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    checkAutoTimeSetting();
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }


                saveButton.setEnabled(false);
                finalDraft = "2";

                validateAndSubmit();
            }
        });

        previewImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A drawable that is not a BitmapDrawable makes the cast throw, which is
                    // caught, so the tap does nothing.
                    Drawable drawable = previewImage1.getDrawable();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null) {
                        showFullscreenImage(bitmap, imageTextOne.getText().toString().trim());
                    }
                } catch (Exception ex) {
                        ex.getMessage();
                }
            }
        });
        previewImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Drawable drawable = previewImage2.getDrawable();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null) {
                        showFullscreenImage(bitmap, imageTextTwo.getText().toString().trim());
                    }
                } catch (Exception ex) {
                  ex.getMessage();
                }
            }

        });

        // clearButton2 clears the first photo and clearButton1 the second. If the bitmap is
        // already null, recycle throws before the flags change, and the exception is swallowed.
        clearButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    firstBitmap.recycle();
                    firstBitmap = null;
                    firstImageTaken = false;

                    previewImage1.setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        clearButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    secondBitmap.recycle();
                    secondBitmap = null;
                    secondImageTaken = false;

                    previewImage2.setImageResource(R.drawable.gallery);
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResetConfirmation("Do you want to reset current page data ?");
            }
        });
        // The surface card is visible only for roads where getCcLength returned 1, matching the
        // rule in validated.
        if (roadSurfaceType == 1) {
            ccSurfaceCard.setVisibility(View.VISIBLE);
        } else {
            ccSurfaceCard.setVisibility(View.GONE);
        }
        // Caption inputs are read once here, after all listeners are set, and stay fixed for the
        // life of the screen.
        packageNo=prefs.getString("package_no_value", "");
        roadName=prefs.getString("road_name_value", "");
        roadKm=prefs.getString("road_km", "");
        roadChainage=prefs.getString("road_chainage", "");
        roadLength=prefs.getString("road_length_value", "");



    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // One Uri is saved under "file_uri" for whichever slot was waiting. firstImageTaken itself
        // is not saved, so after the activity is recreated it is false and the Uri is restored
        // into firstImageUri.
        Uri savedUri = savedInstanceState.getParcelable("file_uri");
        if (!firstImageTaken) {
            firstImageUri = savedUri;
        } else {
            secondImageUri = savedUri;
        }
    }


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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Uri uri;
        // Mirrors onRestoreInstanceState: the pending slot's Uri is kept so the camera result can
        // still be found if the activity is recreated while the camera is open.
        if (firstImageTaken == false) {
            uri = firstImageUri;
        } else {
            uri = secondImageUri;
        }
        outState.putParcelable("file_uri", uri);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so no queued request is processed for a
        // destroyed activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void fetchCurrentLocation(Context context, Activity activity) {
        // Requires at least coarse or fine location permission; without either it shows the
        // location-settings prompt instead of requesting permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showGpsDisabledDialog();
        } else {
            // A new client and a one-shot high-accuracy request are made on every call, and the
            // cancellation token is never cancelled, so each request runs until the provider
            // answers.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

            CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
            // Registering the listener with the activity ties it to that activity's lifecycle, so
            // a result arriving after the activity stops is not delivered.
            fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.getToken()).addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // The location can be null
                            if (location != null) {
                                // Current IST time is taken before any formatting and used only
                                // when the device offset is not +0530.
                                ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Kolkata"));
                                Date date = Date.from(now.toInstant());
                                // A non-null location replaces both coordinates; a null location
                                // leaves the previous values and dateTime untouched.
                                imageLongitude = 0.0;
                                imageLatitude = 0.0;
                                imageLongitude = location.getLongitude();
                                imageLatitude = location.getLatitude();
                                // The fix time is first formatted in the device zone; the "Z"
                                // pattern then yields the device's offset for that instant, e.g.
                                // "+0530" in India, and a device set to UTC gives "+0000", which
                                // causes the IST re-format below.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                                Date resultdate = new Date(location.getTime());
                                dateTime = sdf.format(resultdate);
                                DateFormat date1 = new SimpleDateFormat("Z");
                                timeZoneOffset = date1.format(location.getTime());

                                // Outside IST the fix time is replaced by the current IST time
                                if (timeZoneOffset != null && !timeZoneOffset.equalsIgnoreCase("+0530")) {
                                    sdf.setTimeZone(TimeZone.getTimeZone(ZoneId.of("Asia/Kolkata")));
                                    dateTime = sdf.format(date);
                                }

                                // Each fix also rewrites the date field, which is what refills it
                                // after a page reset.
                                inspectionDateEdit.setText(dateTime);
                                // Green means at least one coordinate is non-zero; a fix at
                                // exactly 0.0, 0.0 shows red.
                                if (imageLongitude != 0.0 || imageLatitude != 0.0) {
                                    gpsIndicator.setBackgroundColor(Routine_Inspection_Pre_Three.this.getResources().getColor(R.color.green, Routine_Inspection_Pre_Three.this.getTheme()));
                                } else {
                                    gpsIndicator.setBackgroundColor(
                                            Routine_Inspection_Pre_Three.this.getResources().getColor(R.color.red, Routine_Inspection_Pre_Three.this.getTheme()));
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Asks for storage permission without waiting for the answer and builds the file path straight
     * away; returns null with a toast when createPictureFile fails, and callers stop in that case.
     */
    public Uri createCaptureUri(int type) {
        requestStoragePermission(); // Requests the permission if it is missing

        File imageFile = createPictureFile(1);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        return Uri.fromFile(imageFile); // Return the image uri
    }

    /**
     * Reads the whole stream into memory and returns its size in whole KB using integer division,
     * e.g. 263,000 bytes gives 256 and is rejected, while 263,200 gives 257 and is accepted. A Uri
     * that cannot be opened throws IOException, which the caller turns into size 0.
     */
    public long measureImageSizeKb(Uri imageUri) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // try-with-resources closes the stream even if a read throws.
        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        }
        byte[] imageData = baos.toByteArray();
        long imageSizeKb = imageData.length / 1024;
        long imageSizeMb = imageSizeKb / 1024 / 1024;
        return imageSizeKb; // Return the size in kilobytes
    }


    public void requestStoragePermission() {
        // Request code defaultFlag (1); WRITE_EXTERNAL_STORAGE is the only permission checked
        // here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, defaultFlag);
        }
    }

    /**
     * Clears the form in memory only: remarks, grading, constraints, the date field and both
     * photos. The dateTime field keeps its value, so photos can still be processed, but validated
     * refuses to submit until a location fix refills the date field. The surface choice and the
     * stored per-photo coordinates are not touched.
     */
    public void resetPageData(){
        try{

            overallRemarkEdit.setText("");
            satisfactoryGroup.clearCheck();
            overallGrading = "";
            constraintsEdit.setText("");
            // Emptying the date field is what blocks submission until the next
            // fetchCurrentLocation success writes a new time.
            inspectionDateEdit.setText("");

            // The null checks matter because recycle on a cleared slot would throw and abort the
            // rest of the reset.
            if(firstBitmap!=null){
                firstBitmap.recycle();
                firstBitmap=null;
            }
            if(secondBitmap!=null){
                secondBitmap.recycle();
                secondBitmap=null;
            }
            secondImageTaken = false;
            previewImage2.setImageResource(R.drawable.gallery);
            firstImageTaken = false;
            previewImage1.setImageResource(R.drawable.gallery);
        }catch (Exception ex){
                ex.getMessage();
        }

    }


}
