/*
 * Collects the last step of a road renewal inspection: an overall grading, remarks, constraints
 * and two camera photos, each stamped with text from the latest GPS fix. GPS updates from
 * LocationManager set the coordinates, the formatted fix time and the read-only date field. The
 * photo preview, validation and saving all depend on that fix. The flags one and two, with the
 * bitmap and bitmap_one fields, choose which photo slot the next capture fills. The final-save
 * button validates the form and then posts an encrypted JSON body with Volley, or offers a local
 * save when there is no connection. The draft button runs the same checks and writes straight to
 * DBHelper. After a successful save, the activity finishes.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import sqlite.DBHelper;

import utills.CheckPermission;
import utills.CommomBehav;
import utills.DesEncrypter;
import utills.EncriptionDecriptionUtils;
import utills.GPSTracker;
import utills.ImageCompress;
import utills.MyButton;
import utills.MyRadioButton;
import utills.MyTextView;
import utills.SHA256Utility;
import utills.TouchImageView;

public class RenewalThree extends Activity implements LocationListener {
    /**
     * Request code passed to startActivityForResult for the camera intent; onActivityResult only
     * previews a photo when the result carries this code.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * The only type value for which getOutputMediaFile returns a file; any other value gives null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Request code handed to startResolutionForResult when the location-settings check asks the
     * user to change settings.
     */
    static final int REQUEST_CHECK_SETTINGS = 199;
    /**
     * Log tag built from the simple name of Inspection; used by getOutputMediaFile and by
     * UploadFileToServer.onPostExecute.
     */
    private static final String TAG = Inspection.class.getSimpleName();
    private Activity activity;
    private MyButton back_button;
    /**
     * Set to "2" by the final-save button and "1" by the draft button just before validation; sent
     * as final_draft and stored in the local row.
     */
    private String button_value;
    private ImageView camera_imageview;
    private MyTextView clear_one;
    private MyTextView clear_two;
    private CommomBehav cmnBehv;
    private EditText constraints_edittext;
    private Context context;
    private DBHelper dbHelper;
    DesEncrypter desEncrypter;
    private ProgressDialog dialog1;
    private EncriptionDecriptionUtils edu;
    /**
     * Output file for the first photo slot; captureImage sets it while one is false and
     * previewMedia later reads its path.
     */
    private Uri fileUri;
    /**
     * Output file for the second photo slot, used once one is true.
     */
    private Uri fileUriOne;
    /**
     * Fix time of the latest location update, formatted as dd-MM-yyyy HH:mm:ss; it stays null
     * until the first onLocationChanged, and previewMedia refuses to stamp a photo while it is
     * null.
     */
    private String formatted_new;
    GPSTracker gps;
    private MyTextView img_txt_one;
    private MyTextView img_txt_two;
    private EditText inspectiondate_edit_text;
    /**
     * Latitude of the latest fix; 0.0 until a fix arrives, and resetAll does not clear it.
     */
    private double latitude;
    LocationManager locManager;
    private double longitude;
    /**
     * Created once by enableLoc and disconnected in onDestroy; because enableLoc checks it for
     * null, the settings check runs only once per activity instance.
     */
    private GoogleApiClient mGoogleApiClient;
    CheckPermission marshMallowPermission;
    private EditText overall_remark_edittext;
    private SharedPreferences prefs;
    private ImageView preview_imageview;
    private ImageView preview_imageview_one;
    private MyButton reset_button;
    private View rootView;
    private MyRadioButton satisfactory;
    private RadioGroup satisfactory_radiogrp;
    /**
     * "1", "2" or "3" for the checked grading button, or "" when none is checked; validation
     * treats "" as no grading chosen.
     */
    private String satisfactory_radiogrp_value = "";
    private MyButton save_draft_copy_button;
    private MyButton save_final_copy_button;
    private MyRadioButton sri;
    private MyTextView step_textvw;
    private MyRadioButton unsatisfactory;
    /**
     * Holds whichever dialog showAlert, showAlertsavedraft or showAlertsucces built last; their
     * button handlers dismiss through this field, so it must point at the dialog now on screen.
     */
    private AlertDialog alert = null;
    /**
     * True once the first photo slot holds a picture; it also steers captureImage, previewMedia
     * and the instance-state methods to the second slot.
     */
    private boolean one = false;
    /**
     * Set when the second photo is shown and cleared by clear_two and resetAll.
     */
    private boolean two = false;
    /**
     * Byte length of the multipart body, recorded by UploadFileToServer.uploadFile.
     */
    long totalSize = 0l;
    /**
     * First photo, decoded mutable and stamped with text; validation needs it to be non-null, and
     * it is encoded as PNG when saved or uploaded.
     */
    private Bitmap bitmap;
    /**
     * Second photo, handled the same way as bitmap.
     */
    private Bitmap bitmap_one;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emarg_enewal_three);
        bitmap = null;
        bitmap_one = null;
        cmnBehv = new CommomBehav(this);
        gps = new GPSTracker(RenewalThree.this);
        marshMallowPermission = new CheckPermission(RenewalThree.this);
        dbHelper = new DBHelper(this);
        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        back_button = (MyButton) findViewById(R.id.back_button);
        reset_button = (MyButton) findViewById(R.id.reset_button);
        save_final_copy_button = (MyButton) findViewById(R.id.save_final_copy_button);
        save_draft_copy_button = (MyButton) findViewById(R.id.save_draft_copy_button);
        satisfactory_radiogrp = (RadioGroup) findViewById(R.id.satisfactory_radiogrp);
        satisfactory = (MyRadioButton) findViewById(R.id.satisfactory);
        unsatisfactory = (MyRadioButton) findViewById(R.id.unsatisfactory);
        sri = (MyRadioButton) findViewById(R.id.sri);
        overall_remark_edittext = (EditText) findViewById(R.id.overall_remark_edittext);
        constraints_edittext = (EditText) findViewById(R.id.constraints_edittext);
        inspectiondate_edit_text = (EditText) findViewById(R.id.inspectiondate_edit_text);
        // The date field is filled only by onLocationChanged, so the user cannot type a date;
        // validation reads an empty field as no GPS fix.
        inspectiondate_edit_text.setFocusable(false);
        inspectiondate_edit_text.setClickable(false);
        step_textvw = (MyTextView) findViewById(R.id.step_textvw);
        clear_two = (MyTextView) findViewById(R.id.clear_two);
        clear_one = (MyTextView) findViewById(R.id.clear_one);
        img_txt_two = (MyTextView) findViewById(R.id.img_txt_two);
        img_txt_one = (MyTextView) findViewById(R.id.img_txt_one);
        camera_imageview = (ImageView) findViewById(R.id.camera_imageview);
        preview_imageview = (ImageView) findViewById(R.id.preview_imageview);
        preview_imageview_one = (ImageView) findViewById(R.id.preview_imageview_one);
        // Any stored value other than "pre", compared without regard to case and including a
        // missing key, selects the post-inspection label.
        if (prefs.getString("pre_post", "").equalsIgnoreCase("pre")) {
            step_textvw.setText(R.string.preString);
        } else {
            step_textvw.setText(R.string.postString);
        }
        // Each run of onCreate requests at most one permission. Location updates are registered
        // here only when fine location is already granted. Otherwise they start later, from the
        // grading listener or a camera tap.
        if (!marshMallowPermission.checkPermissionForgpsaccess()) {
            marshMallowPermission.requestPermissionForAccess();
        } else if (!marshMallowPermission.checkPermissionForgpscoarse()) {
            marshMallowPermission.requestPermissionForCoarse();
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // GPS provider with a 100 ms minimum interval and a 1 m minimum distance; each fix
            // calls onLocationChanged on this activity.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, this);
        }
        satisfactory_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Registers updates again on every grading change, so a fine-location grant given
                // after onCreate still starts GPS updates.
                if (ActivityCompat.checkSelfPermission(RenewalThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, RenewalThree.this);
                }
                // Maps the checked button to the code sent as Overall_Grading: satisfactory 1,
                // unsatisfactory 2, sri 3.
                if (satisfactory.isChecked()) {
                    satisfactory_radiogrp_value = "1";
                } else if (unsatisfactory.isChecked()) {
                    satisfactory_radiogrp_value = "2";
                } else if (sri.isChecked()) {
                    satisfactory_radiogrp_value = "3";
                } else {
                    satisfactory_radiogrp_value = "";
                }
            }
        });
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens RenewalTwo and finishes, so anything entered on this screen is dropped.
                startActivity(new Intent(RenewalThree.this, RenewalTwo.class));
                finish();
            }
        });
        // Only warns; the camera tap handler below is still attached.
        if (!isDeviceSupportCamera()) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
        }
        camera_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh GPSTracker is built on each tap, so canGetLocation reflects the provider
                // state at that moment.
                gps = new GPSTracker(RenewalThree.this);
                if (gps.canGetLocation()) {
                    if (ActivityCompat.checkSelfPermission(RenewalThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, RenewalThree.this);
                    }
                    // Updates are requested before launching the camera, so a fix may arrive while
                    // the camera app is open and set formatted_new before previewMedia reads it.
                    captureImage();
                } else {
                    // enableLoc only acts while mGoogleApiClient is null, and onStart has normally
                    // created it already.
                    enableLoc();
                }
            }
        });
        save_final_copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before validate, because both the upload and the offline local save
                // read button_value.
                button_value = "2";
                validate();
            }
        });
        save_draft_copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Draft saves store "1" in the final_draft column.
                button_value = "1";
                validate_draftsave();
            }
        });
        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetAll();
            }
        });
        preview_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With no image set, getDrawable is null and the cast throws; the catch
                    // ignores it, so tapping an empty preview does nothing.
                    Bitmap bitmap = ((BitmapDrawable) preview_imageview.getDrawable()).getBitmap();
                    if (bitmap != null) {
                        // The caption is the text previewMedia put in img_txt_one, shown under the
                        // full-screen image.
                        show_dialog_image(bitmap, img_txt_one.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        preview_imageview_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) preview_imageview_one.getDrawable()).getBitmap();
                    if (bitmap != null) {
                        show_dialog_image(bitmap, img_txt_two.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        clear_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When no first photo exists, recycle throws a NullPointerException and the
                    // catch skips the lines below, leaving one unchanged.
                    bitmap.recycle();
                    bitmap = null;
                    // With one false, the next capture goes back into the first slot.
                    one = false;
                    preview_imageview.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        clear_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same behaviour as clear_one, for the second slot.
                    bitmap_one.recycle();
                    bitmap_one = null;
                    // Clears two but leaves one true, so the next capture fills the second slot
                    // again.
                    two = false;
                    preview_imageview_one.setImageBitmap(bitmap_one);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Checks the platform camera feature through PackageManager.
     */
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }

    private void captureImage() {
        // Each missing permission is requested on its own and the method returns without launching
        // the camera; the user has to tap again once the permissions are granted.
        if (!marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCamera();
        } else if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The slot flag decides which URI the camera writes to; previewMedia checks the same
            // flag to decide which file to decode, so both must agree between capture and result.
            if (!one) {
                fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                // A null URI means the picture directory could not be made; the camera is not
                // started.
                if (fileUri == null) return;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else {
                fileUriOne = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                if (fileUriOne == null) return;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriOne);
            }
            // Because EXTRA_OUTPUT is set, the photo goes to the file and the returned Intent is
            // never read.
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Keeps the pending output URI across activity recreation while the camera app is in front,
     * choosing the slot by the current value of one.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!one) {
            outState.putParcelable("file_uri", fileUri);
        } else {
            outState.putParcelable("file_uri", fileUriOne);
        }
    }

    /**
     * After a full recreation onCreate resets one to false, so the saved URI is restored into
     * fileUri.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (!one) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        } else {
            fileUriOne = savedInstanceState.getParcelable("file_uri");
        }
    }

    /**
     * Both permissions are checked before the request code. If either is missing, the result is
     * dropped and the permission is requested instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCamera();
        } else if (!marshMallowPermission.checkPermissionForExternalStorage()) {
            marshMallowPermission.requestPermissionForExternalStorage();
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the captured file is decoded and stamped; cancel and other results
                // only show a toast.
                previewMedia();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        // The permission request is asynchronous, so the path below is built whether or not the
        // user has answered yet.
        requestRuntimePermission();
        File imageFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        return Uri.fromFile(imageFile);
    }

    private static File getOutputMediaFile(int type) {
        // Files go under the public Pictures directory, in a subfolder named by
        // CommomBehav.Appname; mkdirs creates it on first use.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CommomBehav.Appname);
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            // The name has one-second resolution, so two captures within the same second get the
            // same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            if (type == 1) {
                return new File(mediaStorageDir.getPath() + File.separator+"IMG_"+timeStamp+".jpg");

            }
            return null;
        }
        Log.d(TAG, "Oops! Failed create " + CommomBehav.Appname + " directory");
        return null;
    }
    public void requestRuntimePermission()
    {
        // Only asks on API 23 and above, and only when write access is not yet granted; request
        // code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
  private void previewMedia() {
        // formatted_new is null until the first location fix, so without a fix the captured file
        // is not shown, the slot flag stays as it was, and an alert is raised instead.
        if(formatted_new!=null)
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at half width and half height: a 1600×1200 file comes back as 800×600, a
            // quarter of the pixels.
            options.inSampleSize = 2;
            // Canvas only draws on a mutable bitmap, so without this flag the stamping below would
            // throw.
            options.inMutable = true;
            if (!one) {
                // ImageCompress.compressImage returns a file path, which decodeFile then reads
                // with the options above.
                bitmap = BitmapFactory.decodeFile(ImageCompress.compressImage(fileUri.getPath(),getApplicationContext()), options);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setTextSize(10);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                // The measured width of "yY" at text size 10 is used as the baseline height of the
                // top label, so that label sits just below the top edge.
                float height = paint.measureText("yY");
                // Horizontal centre, because the text is centre-aligned.
                canvas.drawText("e-Marg", canvas.getWidth() / 2, height + 00f,paint);
                // The baseline is the last pixel row, so the location type and fix time sit on the
                // bottom edge.
                canvas.drawText(GPSTracker.location_type + " , " + formatted_new, canvas.getWidth() / 2, bitmap.getHeight(), paint);
                preview_imageview.setImageBitmap(bitmap);
                // Moves the next capture to the second slot; it stays there until clear_one or
                // resetAll clears the flag.
                one = true;
                DateFormat.getDateTimeInstance().format(new Date());
                // The caption uses GPSTracker's date, not formatted_new; show_dialog_image shows
                // it with the full-screen view.
                img_txt_one.setText(GPSTracker.location_type + " , " + gps.getActualDATE(RenewalThree.this.gps.getDateTimeGps()));
            } else {
                bitmap_one = BitmapFactory.decodeFile(ImageCompress.compressImage(fileUriOne.getPath(),getApplicationContext()), options);
                Canvas canvas = new Canvas(bitmap_one);
                Paint paint = new Paint();
                paint.setTextSize(10);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                float height = paint.measureText("yY");
                canvas.drawText("e-Marg", canvas.getWidth() / 2, height + 00f,paint);
                canvas.drawText(GPSTracker.location_type + " , " + formatted_new, canvas.getWidth() / 2, bitmap_one.getHeight(), paint);
                preview_imageview_one.setImageBitmap(bitmap_one);
                // one stays true, so later captures keep replacing the second photo.
                two = true;
                DateFormat.getDateTimeInstance().format(new Date());
                img_txt_two.setText(GPSTracker.location_type + " , " + gps.getActualDATE(gps.getDateTimeGps()));
            }
        }
        else
        {
            // Shown when no fix has arrived since the activity started.
            cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
        }

    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        // Stops GPS callbacks so onLocationChanged cannot write into the views of a destroyed
        // activity.
        locManager.removeUpdates(this);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    protected void onStart() {
        super.onStart();
        // Runs on every start, but enableLoc only does work the first time, while the client is
        // still null.
        enableLoc();
    }

    /**
     * Builds one JSON object from stored preferences, form fields and both photos, encrypts its
     * text with EncriptionDecriptionUtils and posts it through Volley. The response is decrypted
     * and parsed for "status" and "msg". The progress dialog stays up until a response or an error
     * arrives.
     */
    public void uploadFile1(Context context) {
        dialog1 = new ProgressDialog(context);
        dialog1.setTitle("Uploading ...");
        dialog1.setMessage(context.getResources().getString(R.string.please_wait));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
        edu = new EncriptionDecriptionUtils();
        desEncrypter = new DesEncrypter();
        new SHA256Utility();
        try {
            RequestQueue rQueue = Volley.newRequestQueue(context);
            final JSONObject jsonBody = new JSONObject();
            // These keys, spelled exactly as written (including Overal_Remark and Contraints),
            // make up the request format; renaming one changes what the receiver gets.
            jsonBody.put("Inspection_type", prefs.getString("pre_post", ""));
            jsonBody.put("user_id", prefs.getString("RID", ""));
            jsonBody.put("Package_Number", prefs.getString("package_no_value", ""));
            // Road_Name is filled from road_id_value; the local save stores road_name_value and
            // road_id_value in separate columns.
            jsonBody.put("Road_Name", prefs.getString("road_id_value", ""));
            jsonBody.put("assignment_id", prefs.getString("road_assignment_id", ""));
            jsonBody.put("Inspection_Date", inspectiondate_edit_text.getText().toString().trim());
            jsonBody.put("From", prefs.getString("from_value", ""));
            jsonBody.put("To", prefs.getString("to_value", ""));
            jsonBody.put("thickness", prefs.getString("thickness_renewal_value", ""));
            jsonBody.put("surface_condition", prefs.getString("surface_condition_renewal_value", ""));
            jsonBody.put("work_on_shoulder", prefs.getString("work_shoulder_renewal_value", ""));
            jsonBody.put("Overall_Grading", satisfactory_radiogrp_value);
            jsonBody.put("Overal_Remark", overall_remark_edittext.getText().toString().trim());
            jsonBody.put("Contraints", constraints_edittext.getText().toString().trim());
            // String concatenation gives Double.toString, so 28.6139 is sent as "28.6139", and 0.0
            // if no fix has arrived.
            jsonBody.put("image_latitude", "" + latitude);
            jsonBody.put("image_longitude", "" + longitude);
            jsonBody.put("final_draft", "" + button_value);
            jsonBody.put("district", prefs.getString("district_id", ""));
            // Each photo is PNG-encoded and then Base64-encoded, which grows it by about 4/3.
            // NO_WRAP keeps line breaks out of the JSON string. Validation guarantees both bitmaps
            // are non-null before this point.
            jsonBody.put("prepost_image_start", Base64.encodeToString(
                    ChangeBitmap(bitmap)
                    , Base64.NO_WRAP));
            jsonBody.put("prepost_image_end", Base64.encodeToString(
                    ChangeBitmap(bitmap_one)
                    , Base64.NO_WRAP));
            jsonBody.toString();
            // The entire JSON text becomes one encrypted string, and that string is the request
            // body even though the declared content type is JSON.
            final String mRequestBody = edu.encriptionOfData(jsonBody.toString().trim());
            Log.d("mRequestBody", "" + mRequestBody);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "url",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEYres", "" + response);
                            Log.d("serverTest", "serverTest");
                            Log.d("serverTest", "response=" + response);
                            try {
                                // Dismissed before parsing, so the dialog closes whatever the
                                // response holds; the catch dismisses again for the failure path.
                                dialog1.dismiss();
                                EncriptionDecriptionUtils edu = new EncriptionDecriptionUtils();
                                // The response is expected to be encrypted the same way and to
                                // decrypt to an object with a boolean "status" and a string "msg".
                                JSONObject jsonObject = new JSONObject(edu.decriptionOfData(response));
                                if (jsonObject.getBoolean("status")) {
                                    // On success showAlert replaces the content with
                                    // RenewalNewEditClick and finishes this activity.
                                    showAlert(jsonObject.getString("msg"));
                                } else {
                                    cmnBehv.getAlertDialogSingleButton(jsonObject.getString("msg"));
                                }
                            } catch (Exception e) {
                                Log.d("VOLLEY", "response data" + e.getMessage());
                                cmnBehv.showToast("There is some issues in data.");
                                dialog1.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors and timeouts show the error text and leave the form filled
                    // in, so the user can press save again.
                    Log.d("VOLLEY", String.valueOf(error));
                    cmnBehv.showToast(String.valueOf(error));
                    dialog1.dismiss();
                }
            }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        // Sends the encrypted text as UTF-8 bytes; a null encryption result gives
                        // a request with no body.
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        Log.d("VOLLEY", "UnsupportedEncodingException===" + uee);
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }
            }

                    ;
            // 600000 ms is a ten-minute timeout per attempt; on each retry Volley enlarges the
            // timeout by the backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    600000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rQueue.add(stringRequest);
        } catch (Exception ex) {
            // Errors raised while building the JSON or the request are only logged.
            Log.d("VOLLEY", "Outer===" + ex);
        }
    }

    /**
     * Checks the form in a fixed order and shows the message for the first failed check only:
     * grading chosen, then a remark for any grade other than 1, then a remark of at least 20
     * characters, then a filled date, then the two photos. For example, grade 2 with a
     * 15-character remark stops at the 20-character message. When every check passes it uploads if
     * online, or otherwise offers to save locally.
     */
    public void validate()
    {
        try {
            if (!(satisfactory_radiogrp_value == null) && !satisfactory_radiogrp_value.equalsIgnoreCase("")) {
                // Grade "1" needs no remark; any other grade needs a non-blank remark after
                // trimming.
                if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() == 0) {
                    cmnBehv.getAlertDialogSingleButton("Please Enter Overall Remark.");
                } else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() < 20) {
                    cmnBehv.getAlertDialogSingleButton("Please Write Minimum 20 Character.");
                } else if (inspectiondate_edit_text.getText().toString().length() == 0) {
                    cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
                }
                else if (bitmap==null) {
                    cmnBehv.getAlertDialogSingleButton("Please Click an Image for Upload.");
                }
                else if (bitmap_one==null) {
                    cmnBehv.getAlertDialogSingleButton("Please Click Second Image for Upload.");
                }
                else {
                    if (cmnBehv.checkConnection()) {
                        uploadFile1(this);
                    } else {
                        // The offline path saves with the current button_value, which is "2" here
                        // because this runs from the final-save button.
                        showAlertsavedraft("Your Device is Not Connect With Internet Connection.You Want to Save Your Data Locally.");
                    }
                }
            }
            else
            {
                cmnBehv.getAlertDialogSingleButton("Please Select Overall Grading.");
            }
        }
        catch (Exception ex)
        { ex.printStackTrace();
        }
    }
    /**
     * Runs the same checks as validate, then writes the row to the local database instead of
     * uploading, and finishes the activity once the success dialog is confirmed.
     */
    public void validate_draftsave()
    {
        try {
            if (!(satisfactory_radiogrp_value == null) && !satisfactory_radiogrp_value.equalsIgnoreCase("")) {
                if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() == 0) {
                    cmnBehv.getAlertDialogSingleButton("Please Enter Overall Remark.");
                } else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() < 20) {
                    cmnBehv.getAlertDialogSingleButton("Please Write Minimum 20 Character.");
                } else if (inspectiondate_edit_text.getText().toString().length() == 0) {
                    cmnBehv.getAlertDialogSingleButton("GPS signal strength is poor so we can't proceed further.");
                }
                else if (bitmap==null) {
                    cmnBehv.getAlertDialogSingleButton("Please Click an Image for Upload.");
                }
                else if (bitmap_one==null) {
                    cmnBehv.getAlertDialogSingleButton("Please Click Second Image for Upload.");
                }
                 else
                {
                    // DBHelper takes its arguments by position, so this order must match
                    // insertRenewalDetail: longitude comes before latitude here, then the device's
                    // ANDROID_ID, the PNG bytes of both photos and the formatted fix time.
                    dbHelper.insertRenewalDetail(
                            prefs.getString("pre_post", ""),
                            prefs.getString("package_no_value", ""),
                            prefs.getString("RID", ""),
                            prefs.getString("road_name_value", ""),
                            prefs.getString("road_assignment_id", ""),
                            inspectiondate_edit_text.getText().toString().trim(),
                            prefs.getString("from_value", ""),
                            prefs.getString("to_value", ""),
                            prefs.getString("thickness_renewal_value", ""),
                            prefs.getString("surface_condition_renewal_value", ""),
                            prefs.getString("work_shoulder_renewal_value", ""),
                            "" + longitude,
                            "" + latitude,
                            Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID),
                            satisfactory_radiogrp_value,
                            overall_remark_edittext.getText().toString().trim(),
                            constraints_edittext.getText().toString().trim(),
                            button_value
                            , ChangeBitmap(bitmap),
                            ChangeBitmap(bitmap_one), formatted_new
                            , prefs.getString("district_name", "")
                            , prefs.getString("district_id", ""), prefs.getString("road_id_value", ""), prefs.getString("road_length_value", ""));

                    showAlertsucces("Data saved in draft mode successfully.");
                }
            }
            else
            {
                cmnBehv.getAlertDialogSingleButton("Please Select Overall Grading.");
            }
        }
        catch (Exception ex)
        { ex.printStackTrace();
        }
    }
    /**
     * Success dialog for an upload; it cannot be cancelled. OK puts RenewalNewEditClick into
     * frame_container and then finishes this activity.
     */
    private void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RenewalThree.this);
        builder.setMessage(msg).setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                        RenewalNewEditClick fragment2 = new RenewalNewEditClick();
                        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment2).commit();
                        finish();


                    }

                });
        alert = builder.create();
        alert.show();
    }
    /**
     * Offered when validate finds no connection. OK writes the same local row as the draft save
     * and then shows the success dialog. Cancel only closes the dialog and keeps the form.
     */
    private void showAlertsavedraft(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(RenewalThree.this);
        builder.setMessage(msg).setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dbHelper.insertRenewalDetail(
                                prefs.getString("pre_post", ""),
                                prefs.getString("package_no_value", ""),
                                prefs.getString("RID", ""),
                                prefs.getString("road_name_value", ""),
                                prefs.getString("road_assignment_id", ""),
                                inspectiondate_edit_text.getText().toString().trim(),
                                prefs.getString("from_value", ""),
                                prefs.getString("to_value", ""),
                                prefs.getString("thickness_renewal_value", ""),
                                prefs.getString("surface_condition_renewal_value", ""),
                                prefs.getString("work_shoulder_renewal_value", ""),
                                "" + longitude,
                                "" + latitude,
                                Settings.Secure.getString(getContentResolver(),
                                        Settings.Secure.ANDROID_ID),
                                satisfactory_radiogrp_value,
                                overall_remark_edittext.getText().toString().trim(),
                                constraints_edittext.getText().toString().trim(),
                                button_value
                                , ChangeBitmap(bitmap),
                                ChangeBitmap(bitmap_one), formatted_new
                                , prefs.getString("district_name", "")
                                , prefs.getString("district_id", ""), prefs.getString("road_id_value", ""), prefs.getString("road_length_value", ""));

                        // Dismissed through alert before showAlertsucces reassigns that field to
                        // the new dialog.
                        alert.dismiss();
                        showAlertsucces("Data saved locally successfully.");

                    }

                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alert.dismiss();
            }
        });
        alert = builder.create();
        alert.show();
    }
    /**
     * OK closes the dialog and finishes the activity, ending every save path.
     */
    private void showAlertsucces(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RenewalThree.this);
        builder.setMessage(msg).setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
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
     * Shows the photo full screen in a zoomable TouchImageView with its caption. Because the
     * dialog cannot be cancelled, only the close button dismisses it.
     */
    public void show_dialog_image(Bitmap img, String text) {
        final Dialog nagDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setCancelable(false);
        nagDialog.setContentView((int) R.layout.activity_fullscreen_view);
        Button btnClose = (Button) nagDialog.findViewById(R.id.btnIvClose);
        TouchImageView ivPreview = (TouchImageView) nagDialog.findViewById(R.id.full_image);
        MyTextView my_textvw = (MyTextView) nagDialog.findViewById(R.id.img_txt);
        ivPreview.setImageBitmap(img);
        my_textvw.setText(text);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                nagDialog.dismiss();
            }
        });
        nagDialog.show();
    }

    /**
     * Builds a Play Services client with the LocationServices API, connects it and asks whether
     * the location settings meet a request with a one-second interval. When the answer can be
     * resolved by the user, the system settings dialog is shown. If the connection is suspended,
     * the client reconnects and GPS updates are requested again.
     */
    private void enableLoc() {
        if (this.mGoogleApiClient == null) {
            this.mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                public void onConnectionSuspended(int i) {
                    RenewalThree.this.mGoogleApiClient.connect();
                    if (RenewalThree.this.gps.canGetLocation()) {
                        if (ActivityCompat.checkSelfPermission(RenewalThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1, RenewalThree.this);
                        }
                    }
                }

                public void onConnected(Bundle bundle) {
                }
            }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                }
            }).build();
            this.mGoogleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(100);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // setAlwaysShow shows the settings dialog without an option to refuse it permanently.
            builder.setAlwaysShow(true);
            LocationServices.SettingsApi.checkLocationSettings(this.mGoogleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
                public void onResult(LocationSettingsResult result) {
                    Status status = result.getStatus();
                    int statuscode = status.getStatusCode();
                    // 6 means the location settings can be resolved by asking the user
                    if (statuscode == 6) {
                        try {
                            // The user's answer comes back to onActivityResult with
                            // REQUEST_CHECK_SETTINGS, which that method has no branch for.
                            status.startResolutionForResult(RenewalThree.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect; a null bitmap throws here, which is
     * why validation runs before every call.
     */
    public byte[] ChangeBitmap(Bitmap Image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Image.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public void onLocationChanged(Location location) {
        // The coordinates and time come from this fix, and each later fix overwrites them.
        location.getLatitude();
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Uses the fix's own timestamp rather than the device clock; HH is 24-hour, so a fix at
        // 2:05:09 pm ends in 14:05:09.
        formatted_new = sdf.format(new Date(location.getTime()));
        // Filling this field is what lets the date check in validation pass.
        inspectiondate_edit_text.setText(formatted_new);
    }

    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    public void onProviderEnabled(String s) {
    }

    public void onProviderDisabled(String s) {
    }

    /**
     * Clears the grading, remarks, date and both photos, and resets both slot flags so the next
     * capture fills the first slot. Latitude, longitude and formatted_new are kept; the cleared
     * date blocks saving until the next fix refills it. Any exception is swallowed.
     */
    public void resetAll() {
        try {
            overall_remark_edittext.setText("");
            satisfactory_radiogrp.clearCheck();
            satisfactory_radiogrp_value = "";
            constraints_edittext.setText("");
            inspectiondate_edit_text.setText("");
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            if (bitmap_one != null) {
                bitmap_one.recycle();
                bitmap_one = null;
            }
            two = false;
            preview_imageview_one.setImageBitmap(bitmap_one);
            one = false;
            preview_imageview.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Posts the same fields as uploadFile1 as a multipart form through DefaultHttpClient, with
     * each photo sent as PNG bytes under a .jpg file name. The response is read as text, then
     * decrypted and parsed just as the Volley path does.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        /**
         * Created with the activity as its context when the task object is constructed.
         */
        private final Dialog dialog = new Dialog(RenewalThree.this);

        protected void onPreExecute() {
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setTitle("Uploading ...");
            this.dialog.show();
            super.onPreExecute();
        }

        /**
         * Runs the whole request off the main thread and hands the response text to onPostExecute.
         */
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        private String uploadFile() {
            String responseString;
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("url");
            try {
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("Inspection_type", new StringBody(prefs.getString("pre_post", "")));
                entity.addPart("user_id", new StringBody(prefs.getString("RID", "")));
                entity.addPart("Package_Number", new StringBody(prefs.getString("package_no_value", "")));
                entity.addPart("Road_Name", new StringBody(prefs.getString("road_id_value", "")));
                entity.addPart("assignment_id", new StringBody(prefs.getString("road_assignment_id", "")));
                entity.addPart("Inspection_Date", new StringBody(inspectiondate_edit_text.getText().toString().trim()));
                entity.addPart("From", new StringBody(prefs.getString("from_value", "")));
                entity.addPart("To", new StringBody(prefs.getString("to_value", "")));
                entity.addPart("thickness", new StringBody(prefs.getString("thickness_renewal_value", "")));
                entity.addPart("surface_condition", new StringBody(prefs.getString("surface_condition_renewal_value", "")));
                entity.addPart("work_on_shoulder", new StringBody(prefs.getString("work_shoulder_renewal_value", "")));
                entity.addPart("Overall_Grading", new StringBody(satisfactory_radiogrp_value));
                entity.addPart("Overal_Remark", new StringBody(overall_remark_edittext.getText().toString().trim()));
                entity.addPart("Contraints", new StringBody(constraints_edittext.getText().toString().trim()));
                entity.addPart("image_latitude", new StringBody("" + latitude));
                entity.addPart("image_longitude", new StringBody("" + longitude));
                entity.addPart("final_draft", new StringBody("" + button_value));
                entity.addPart("district", new StringBody(prefs.getString("district_id", "")));
                entity.addPart("prepost_image_start", new InputStreamBody(new ByteArrayInputStream(ChangeBitmap(bitmap)), "filename.jpg"));
                entity.addPart("prepost_image_end", new InputStreamBody(new ByteArrayInputStream(ChangeBitmap(bitmap_one)), "filenames.jpg"));

                // Records the body size before sending.
                totalSize = entity.getContentLength();
                httpPost.setEntity(entity);
                Log.d("fileeee", "" + entity.toString());
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 response has its body read; other codes produce a plain message that
                // onPostExecute then tries to decrypt and parse.
                if (statusCode == 200) {
                   responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e2) {
                responseString = e2.toString();
            } finally {
                // Closes the progress dialog whether the request succeeded or threw.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            return responseString;
        }

        /**
         * Logs the result and closes the dialog if it is still open. A failed decrypt or parse
         * lands in the catch below and shows nothing.
         */
        protected void onPostExecute(String result) {
            Log.d(TAG, "Response from server: " + result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                EncriptionDecriptionUtils edu = new EncriptionDecriptionUtils();
                JSONObject jsonObject = new JSONObject(edu.decriptionOfData(result));
                // A true "status" leads to the same success dialog and navigation as the Volley
                // path; false shows the server's "msg".
                if (jsonObject.getBoolean("status")) {
                    showAlert(jsonObject.getString("msg"));
                } else {
                   cmnBehv.getAlertDialogSingleButton(jsonObject.getString("msg"));
                }
            } catch (Exception e) {
            }
            super.onPostExecute(result);
        }

        protected void onProgressUpdate(Integer... progress) {
        }
    }


}
