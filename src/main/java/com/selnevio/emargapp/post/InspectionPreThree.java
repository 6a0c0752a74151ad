/*
 * Runs the last step of a road inspection: two geotagged camera photos, an overall grading, a
 * remark and constraints, then either a server upload or a local database save. A camera tap asks
 * for a location result and copies the current coordinates. It then starts the camera on a file or
 * FileProvider URI, and the result comes back through onActivityResult into processCapturedImage.
 * That method stamps road details and time onto the bitmap and fills slot one, or slot two once
 * slot one is taken. Fields shared by these steps hold the pending URIs, the two bitmaps, the
 * coordinates for each photo, dateTime and overallGrading. Saving runs the checks in
 * submitInspection, then either a confirmation that calls uploadInspection when online, or a
 * dialog that inserts the record locally when offline.
 */
package com.selnevio.emargapp.post;

import android.Manifest;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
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

import com.android.volley.VolleyError;
import unnamed.CryptoUtil;
import unnamed.Base64Cipher;
import com.android.volley.Response;
import androidx.core.content.ContextCompat;
import com.android.volley.RequestQueue;
import unnamed.DialogStyler;
import unnamed.DialogHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.NoConnectionError;
import com.android.volley.AuthFailureError;
import unnamed.GpsPermissionHelper;
import unnamed.ConfigLoader;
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

import utills.common.MyButton;
import utills.common.MyRadioButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

public class InspectionPreThree extends AppCompatActivity {

    /**
     * Set to "2" by the save button just before submitInspection runs; uploadInspection sends it
     * as final_draft, and both local inserts store it as it stands.
     */
    private String finalDraft;

    /**
     * The listener on clearButton1 empties the second photo slot, and the listener on clearButton2
     * empties the first, as wired in onCreate.
     */
    private MyTextView clearButton1, clearButton2;
    private ImageView previewImageView1, previewImageView2;
    /**
     * Request code for the first photo on API 33 and above; onActivityResult compares against the
     * literal 1, and the second photo uses the literal 2.
     */
    public static final int fileRequestCode = 1;
    private static final int cameraRequestCode = 1888;
    static final int permissionRequestCode = 199;
    /**
     * Directory chosen by createFirstImageFile; restoreFirstImage rebuilds the photo's file under
     * it, so it has to be set before the camera result arrives.
     */
    private File firstImageDir;
    private File secondImageDir;
    private ImageView cameraImage1, cameraImage2;
    private AlertDialog alertDialog;
    /**
     * Where the camera writes the first photo. On API 33 and above it starts as a FileProvider
     * content URI and restoreFirstImage replaces it with a file URI; below that, getOutputFileUri
     * gives a file URI. onSaveInstanceState keeps it while the first slot is empty.
     */
    private Uri fileUri1;
    private Uri fileUri2;
    private MyTextView caption2;
    private SharedPreferences prefs;
    /**
     * Absolute path of the first temp photo file; restoreFirstImage splits it at "Pictures/" to
     * rebuild a file URI.
     */
    private String imagePath1;
    private String imagePath2;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private MyTextView caption1;
    private MyButton saveButton;
    private MyButton draftSaveButton;
    private String packageNo;
    private String roadName;
    private String roadKm;
    private String chainage;
    /**
     * Latest location result from fetchLocation, written asynchronously; 0.0 means no result has
     * arrived yet, and the capture and submit checks treat a 0.0 value as missing.
     */
    private double currentLongitude;
    private double currentLatitude;
    /**
     * Offset of the last location result in the "Z" pattern, such as +0530; submitInspection
     * accepts only null or that value.
     */
    private String timeZone;
    private GoogleApiClient googleApiClient;
    private final long startTime = 0 * 1000;
    LocationManager locationManager;
    private Activity activity;
    GpsPermissionHelper permissionChecker;
    private EditText inspectionDateEdit, overallRemarkEdit;
    /**
     * Read per road in onCreate. With 1, a photo or a submission needs nonzero coordinates; with 0
     * the camera opens without any location result.
     */
    int gpsFlag;
    /**
     * Stamped on each photo and shown under the first. onCreate fills it from updateDateTime, and
     * each successful location result replaces it with that result's time, so the stamp shows the
     * latest location time rather than the moment of the shot.
     */
    private String dateTime;
    private RadioGroup radioGroup;
    private MyRadioButton sriRadio, satisfactoryRadio, unsatisfactoryRadio;
    ConnectivityChecker timeHelper;
    private AppUtils messageHelper;
    private static final int captureRequestCode = 100;
    private AppDatabaseHelper2 dbHelper;
    private FusedLocationProviderClient fusedLocationClient;
    private String roadLength;
    private EditText constraintsEdit;
    /**
     * "1", "2" or "3" from the radio group, and "" when nothing is checked; only "1" lets the
     * remark be left short or empty.
     */
    private String overallGrading = "";
    ImageView resetImage;
    private AppSessionStore appStorage;
    private Context context;
    /**
     * Copied from the current coordinates when a camera icon is tapped, so each photo keeps the
     * values known at that moment even after later results change currentLatitude and
     * currentLongitude.
     */
    private double firstLongitude;
    private double firstLatitude;
    private double secondLongitude;
    private double secondLatitude;
    /**
     * The stamped photos. A non-null bitmap marks its slot as filled: the camera taps,
     * submitInspection and saveDraft check it, and the upload and the local saves compress it to
     * PNG.
     */
    private Bitmap firstBitmap = null;
    private Bitmap secondBitmap = null;

    /**
     * processCapturedImage fills the first slot while firstCaptured is false and the second slot
     * after that, whatever request code brought the result.
     */
    private boolean firstCaptured = false;
    private boolean secondCaptured = false;
    long lastSize = 0;

    /**
     * Decodes the photo just taken, stamps the inspection text onto it, and shows it in the
     * matching preview. Files of 256 KB or less are rejected with a retake
     * message. So is a file that cannot be read, because its size stays 0.
     */
    private void processCapturedImage() {
        // The stamp needs dateTime; when it is null nothing is decoded and the poor-GPS alert at
        // the end of this method is shown instead.
        if (dateTime != null) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Used only by the 256–1024 KB branches: a sample size of 2 halves each side, so a
            // 4000×3000 photo decodes at 2000×1500, a quarter of the pixels.
            options.inSampleSize = 2;
            options.inMutable = true;
            // Slot choice: the first photo from fileUri1 while firstCaptured is false, otherwise
            // the second photo from fileUri2.
            if (!firstCaptured) {
                long file_size = 0;
                try {
                    // Size in whole kilobytes from getFileSizeKb. An empty file, such as a
                    // cancelled shot on API 33 and above leaves behind, reads as 0 and ends in the
                    // retake message.
                    file_size = getFileSizeKb(fileUri1);
                } catch (IOException e) {
                    Toast.makeText(this, "There is some technical glitch...RIO03 01 !", Toast.LENGTH_LONG).show();
                }
                if (file_size > 0) {


                    // Above 1024 KB the photo goes through CapturedImageDecoder, which also reports the
                    // rotation. The 256–1024 KB range decodes straight from the file path.
                    if (file_size > 1024) {

                        CapturedImageDecoder decoder = new CapturedImageDecoder();

                        ImageResult image = new ImageResult();

                        // The decoder reads the URI and returns both a bitmap and a rotation; the
                        // ImageResult created just above is replaced by this one.
                        image = decoder.decode(fileUri1, getApplicationContext());

                        firstBitmap = image.getBitmap();

                        Bitmap bitmapss = firstBitmap;
                        // This branch is the only place firstRotation is set; photos of 1024 KB or
                        // less leave it unchanged.
                        firstRotation = image.getRotation();
                        byte[] photoByte = toPngBytes(bitmapss);
                        // Second size gate, on the decoded bitmap as PNG in whole KB. For example
                        // 1,572,864 bytes gives 1536 KB, over 1024, so the photo is dropped and
                        // firstBitmap reset to null; firstCaptured stays false and the next result
                        // goes to the first slot again.
                        long fileSizeT = photoByte.length / 1024;
                        if (fileSizeT > 1024) {

                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            firstBitmap = null;
                            return;
                        }


                        // Drawing through a Canvas needs a mutable bitmap, so the stamp goes onto
                        // an ARGB_8888 copy that then replaces firstBitmap.
                        firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);


                        Canvas canvas1 = new Canvas(firstBitmap);

                        int width_of_image_view = canvas1.getWidth();
                        int height_of_image_view = canvas1.getHeight();
                        // Text scales with the picture: at 1500 px high the size is 27 px, the
                        // first baseline sits at 20 + 27 = 47 px, and each further line is 1.6 ×
                        // 27 = 43.2 px lower.
                        float textSize1 = (float) (height_of_image_view * 0.018);
                        float lineStartX = 10;
                        float lineStartY = 20 + textSize1;
                        float lineHeight = (float) 1.6 * textSize1;
                        Typeface extrabold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
                        extrabold = Typeface.create(extrabold, Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, extrabold, textSize1, Color.YELLOW);
                        // whitePaint starts from the settings of textPaint and is turned white for
                        // the bottom row; the top lines stay yellow.
                        Paint whitePaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, extrabold, textSize1);
                        whitePaint.setColor(Color.WHITE);
                        whitePaint.setTextAlign(Paint.Align.LEFT);
                        // Calculate the maximum text width for wrapping
                        float maxTextWidth = width_of_image_view - 20;

                        // Prepare the first line of text with variable data


                        StringBuilder line1Builder = new StringBuilder();
                        line1Builder.append("Routine Inspection(O) at ").append(chainage)
                                .append(" chainage of ").append(roadKm);
                        // roadKm must parse as a float here; an empty or non-numeric value throws
                        // NumberFormatException. The parsed value is truncated to an int, so 12.9
                        // becomes 12, before DialogStyler.appendKm uses it.
                        DialogStyler.appendKm(appStorage, (int) Float.parseFloat(roadKm), line1Builder, " KM of Road Length-");
                        String line1 = DialogHelper.appendAndBuild(line1Builder, roadLength, "KM");

                        // Draw the first line of text


                        canvas1.drawText(line1, lineStartX, lineStartY, textPaint);


                        String line2 = "Road Name: " + roadName + " (" + packageNo + ")";

                        // Calculate text width (measuring in the paint object)
                        float textWidth = textPaint.measureText(line2);

                        // If the text width fits in one line, draw it in a single line
                        if (textWidth <= maxTextWidth) {
                            // Draw the full line of text in one line
                            lineStartY += lineHeight;
                            canvas1.drawText(line2, lineStartX, lineStartY, textPaint);
                        } else {
                            // Split the text into words if it doesn't fit in one line
                            String[] words = line2.split(" ");
                            StringBuilder line2ToDraw = new StringBuilder();
                            lineStartY += lineHeight;

                            // Greedy wrap: a word joins the current line while the joined width
                            // stays within maxTextWidth; otherwise the line so far is drawn and
                            // the word starts the next line. With a limit of 1980 px the text
                            // breaks just before the first word that would pass 1980. A single
                            // word wider than the limit is drawn unbroken on its own line.
                            for (String word : words) {
                                // Check the width of the line so far including the next word
                                float currentLineWidth = DialogHelper.measureJoined(line2ToDraw.toString(),
                                        line2ToDraw.length() > 0 ? " " : "", word, textPaint);

                                // If adding this word exceeds the max width, draw the current line and reset
                                if (currentLineWidth > maxTextWidth) {
                                    canvas1.drawText(line2ToDraw.toString(), lineStartX, lineStartY, textPaint);
                                    lineStartY += lineHeight; // Move to the next line
                                    line2ToDraw = new StringBuilder(word); // Start a new line with the current word
                                } else {
                                    // Otherwise, add the word to the current line
                                    if (line2ToDraw.length() > 0) {
                                        line2ToDraw.append(" ");
                                    }
                                    line2ToDraw.append(word);
                                }
                            }

                            // Draw the remaining text if there's anything left
                            if (line2ToDraw.length() > 0) {
                                // The loop draws a line only when the next word overflows it, so
                                // the last partial line is drawn here after the loop.
                                canvas1.drawText(line2ToDraw.toString(), lineStartX, lineStartY, textPaint);
                            }
                        }
                        // The bottom row shares one baseline 10 px above the lower edge: the date
                        // starts at x = 10 on the left, and the source label is right-aligned so
                        // it ends at width − 10.
                        float bottomTextY = height_of_image_view - 10;// Text position at the bottom


                        // Draw date-time text on the left side at the bottom
                        String dateTimeText = "Date & Time: " + dateTime;
                        canvas1.drawText(dateTimeText, 10, bottomTextY, whitePaint);

                        // Draw the additional text on the right side at the bottom
                        String rightTextValue = "Source: eMARG-Post";
                        whitePaint.setTextAlign(Paint.Align.RIGHT); // Change text alignment to right
                        float rightX = width_of_image_view - 10;
                        // Position from the right edge
                        canvas1.drawText(rightTextValue, rightX, bottomTextY, whitePaint);


                        previewImageView1.setImageBitmap(firstBitmap);

                        // Set only after the stamp is drawn, so a rejected or failed decode leaves
                        // the slot free for the next result.
                        firstCaptured = true;


                        DateFormat df = DateFormat.getDateTimeInstance();

                        Date resultdate = new Date();
                        df.format(resultdate);

                        // caption1 shows dateTime; the preview click passes this caption to the
                        // full-screen view.
                        caption1.setText(dateTime);

                    } else if (file_size <= 1024 && file_size > 256) {
                        // getPath gives a filesystem path only for file URIs; fileUri1 is one here
                        // because restoreFirstImage or getOutputFileUri produced it. This smaller
                        // branch skips CapturedImageDecoder, so no rotation is read.
                        firstBitmap = BitmapFactory.decodeFile(fileUri1.getPath(), options);

                        firstBitmap = firstBitmap.copy(Bitmap.Config.ARGB_8888, true);

                        Canvas canvas1 = new Canvas(firstBitmap);
                        int width_of_image_view = canvas1.getWidth();
                        int height_of_image_view = canvas1.getHeight();
                        float textSize1 = (float) (height_of_image_view * 0.018);
                        float lineStartX = 10;
                        float lineStartY = 20 + textSize1;
                        float lineHeight = (float) 1.6 * textSize1;
                        Typeface extrabold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
                        extrabold = Typeface.create(extrabold, Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, extrabold, textSize1, Color.YELLOW);
                        Paint whitePaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, extrabold, textSize1);
                        whitePaint.setColor(Color.WHITE);
                        whitePaint.setTextAlign(Paint.Align.LEFT);
                        // Calculate the maximum text width for wrapping
                        float maxTextWidth = width_of_image_view - 20;

                        // Prepare the first line of text with variable data
                        StringBuilder line1Builder = new StringBuilder();
                        line1Builder.append("Routine Inspection(O) at ").append(chainage)
                                .append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(appStorage, (int) Float.parseFloat(roadKm), line1Builder, " KM of Road Length-");
                        String line1 = DialogHelper.appendAndBuild(line1Builder, roadLength, "KM");

                        // Draw the first line of text


                        canvas1.drawText(line1, lineStartX, lineStartY, textPaint);


                        String line2 = "Road Name: " + roadName + " (" + packageNo + ")";

                        // Calculate text width (measuring in the paint object)
                        float textWidth = textPaint.measureText(line2);

                        // If the text width fits in one line, draw it in a single line
                        if (textWidth <= maxTextWidth) {
                            // Draw the full line of text in one line
                            lineStartY += lineHeight;
                            canvas1.drawText(line2, lineStartX, lineStartY, textPaint);
                        } else {
                            // Split the text into words if it doesn't fit in one line
                            String[] words = line2.split(" ");
                            StringBuilder line2ToDraw = new StringBuilder();
                            lineStartY += lineHeight;

                            for (String word : words) {
                                // Check the width of the line so far including the next word
                                float currentLineWidth = DialogHelper.measureJoined(line2ToDraw.toString(),
                                        line2ToDraw.length() > 0 ? " " : "", word, textPaint);

                                // If adding this word exceeds the max width, draw the current line and reset
                                if (currentLineWidth > maxTextWidth) {
                                    canvas1.drawText(line2ToDraw.toString(), lineStartX, lineStartY, textPaint);
                                    lineStartY += lineHeight; // Move to the next line
                                    line2ToDraw = new StringBuilder(word); // Start a new line with the current word
                                } else {
                                    // Otherwise, add the word to the current line
                                    if (line2ToDraw.length() > 0) {
                                        line2ToDraw.append(" ");
                                    }
                                    line2ToDraw.append(word);
                                }
                            }

                            // Draw the remaining text if there's anything left
                            if (line2ToDraw.length() > 0) {
                                canvas1.drawText(line2ToDraw.toString(), lineStartX, lineStartY, textPaint);
                            }
                        }
                        float bottomTextY = height_of_image_view - 10;// Text position at the bottom
                        // Draw date-time text on the left side at the bottom
                        String dateTimeText = "Date & Time: " + dateTime;
                        canvas1.drawText(dateTimeText, 10, bottomTextY, whitePaint);

                        // Draw the additional text on the right side at the bottom
                        String rightTextValue = "Source: eMARG-Post";
                        whitePaint.setTextAlign(Paint.Align.RIGHT); // Change text alignment to right
                        float rightX = width_of_image_view - 10;
                        // Position from the right edge
                        canvas1.drawText(rightTextValue, rightX, bottomTextY, whitePaint);

                        previewImageView1.setImageBitmap(firstBitmap);
                        firstCaptured = true;

                        DateFormat df = DateFormat.getDateTimeInstance();

                        Date resultdate = new Date();
                        df.format(resultdate);

                        caption1.setText(dateTime);


                    } else {
                        // This covers sizes of 256 KB or less.
                        messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                    }
                } else {
                    messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }

            } else {
                // Second slot: the same checks on fileUri2, except that a read failure is only
                // logged, with no toast before the retake message.
                long file_size2 = 0;
                try {
                    file_size2 = getFileSizeKb(fileUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file_size2 > 0) {


                    if (file_size2 > 1024) {

                        CapturedImageDecoder decoder = new CapturedImageDecoder();

                        ImageResult image = new ImageResult();

                        image = decoder.decode(fileUri2, getApplicationContext());

                        secondBitmap = image.getBitmap();

                        Bitmap bitmapss = secondBitmap;

                        // secondRotation is set here only, for photos over 1024 KB.
                        secondRotation = image.getRotation();

                        byte[] photoByte = toPngBytes(bitmapss);
                        // Same PNG-size gate as the first slot; a rejected photo leaves
                        // secondBitmap null and secondCaptured false.
                        long fileSizeT = photoByte.length / 1024;
                        if (fileSizeT > 1024) {

                            messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo...!!!");
                            secondBitmap = null;
                            return;
                        }


                        secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);

                        Canvas canvas1 = new Canvas(secondBitmap);
                        int width_of_image_view = canvas1.getWidth();
                        int height_of_image_view = canvas1.getHeight();
                        float textSize1 = (float) (height_of_image_view * 0.018);
                        float lineStartX = 10;
                        float lineStartY = 20 + textSize1;
                        float lineHeight = (float) 1.6 * textSize1;
                        Typeface extrabold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
                        extrabold = Typeface.create(extrabold, Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, extrabold, textSize1, Color.YELLOW);
                        Paint whitePaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, extrabold, textSize1);
                        whitePaint.setColor(Color.WHITE);
                        whitePaint.setTextAlign(Paint.Align.LEFT);
                        // Calculate the maximum text width for wrapping
                        float maxTextWidth = width_of_image_view - 20;

                        // Prepare the first line of text with variable data
                        StringBuilder line1Builder = new StringBuilder();
                        line1Builder.append("Routine Inspection(O) at ").append(chainage)
                                .append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(appStorage, (int) Float.parseFloat(roadKm), line1Builder, " KM of Road Length-");
                        String line1 = DialogHelper.appendAndBuild(line1Builder, roadLength, "KM");

                        // Draw the first line of text


                        canvas1.drawText(line1, lineStartX, lineStartY, textPaint);


                        String line2 = "Road Name: " + roadName + " (" + packageNo + ")";

                        // Calculate text width (measuring in the paint object)
                        float textWidth = textPaint.measureText(line2);

                        // If the text width fits in one line, draw it in a single line
                        if (textWidth <= maxTextWidth) {
                            // Draw the full line of text in one line
                            lineStartY += lineHeight;
                            canvas1.drawText(line2, lineStartX, lineStartY, textPaint);
                        } else {
                            // Split the text into words if it doesn't fit in one line
                            String[] words = line2.split(" ");
                            StringBuilder line2ToDraw = new StringBuilder();
                            lineStartY += lineHeight;

                            for (String word : words) {
                                // Check the width of the line so far including the next word
                                float currentLineWidth = DialogHelper.measureJoined(line2ToDraw.toString(),
                                        line2ToDraw.length() > 0 ? " " : "", word, textPaint);

                                // If adding this word exceeds the max width, draw the current line and reset
                                if (currentLineWidth > maxTextWidth) {
                                    canvas1.drawText(line2ToDraw.toString(), lineStartX, lineStartY, textPaint);
                                    lineStartY += lineHeight; // Move to the next line
                                    line2ToDraw = new StringBuilder(word); // Start a new line with the current word
                                } else {
                                    // Otherwise, add the word to the current line
                                    if (line2ToDraw.length() > 0) {
                                        line2ToDraw.append(" ");
                                    }
                                    line2ToDraw.append(word);
                                }
                            }

                            // Draw the remaining text if there's anything left
                            if (line2ToDraw.length() > 0) {
                                canvas1.drawText(line2ToDraw.toString(), lineStartX, lineStartY, textPaint);
                            }
                        }
                        float bottomTextY = height_of_image_view - 10;// Text position at the bottom
                        // Draw date-time text on the left side at the bottom
                        String dateTimeText = "Date & Time: " + dateTime;
                        canvas1.drawText(dateTimeText, 10, bottomTextY, whitePaint);

                        // Draw the additional text on the right side at the bottom
                        String rightTextValue = "Source: eMARG-Post";
                        whitePaint.setTextAlign(Paint.Align.RIGHT); // Change text alignment to right
                        float rightX = width_of_image_view - 10;
                        // Position from the right edge
                        canvas1.drawText(rightTextValue, rightX, bottomTextY, whitePaint);
                        previewImageView2.setImageBitmap(secondBitmap);

                        // Marks the second slot filled; firstCaptured stays true, so any later
                        // result still comes to this branch.
                        secondCaptured = true;
                        DateFormat df = DateFormat.getDateTimeInstance();
                        Date resultdate = new Date();
                        df.format(resultdate);
                        // Unlike caption1, the second caption joins ConnectivityChecker.label with
                        // a time from timeHelper, which each tap on the second camera icon
                        // replaces.
                        caption2.setText(ConnectivityChecker.label + " , " + timeHelper.formatTimestamp(timeHelper.getTimestamp()));


                    } else if (file_size2 <= 1024 && file_size2 > 256) {
                        // Same direct decode with inSampleSize 2 as the middle branch of the first
                        // slot, again with no rotation read.
                        secondBitmap = BitmapFactory.decodeFile(fileUri2.getPath(), options);
                        secondBitmap = secondBitmap.copy(Bitmap.Config.ARGB_8888, true);

                        Canvas canvas1 = new Canvas(secondBitmap);
                        int width_of_image_view = canvas1.getWidth();
                        int height_of_image_view = canvas1.getHeight();
                        float textSize1 = (float) (height_of_image_view * 0.018);
                        float lineStartX = 10;
                        float lineStartY = 20 + textSize1;
                        float lineHeight = (float) 1.6 * textSize1;
                        Typeface extrabold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
                        extrabold = Typeface.create(extrabold, Typeface.NORMAL);
                        Paint textPaint = DialogStyler.createTextPaint(Paint.ANTI_ALIAS_FLAG, extrabold, textSize1, Color.YELLOW);
                        Paint whitePaint = DialogStyler.createTextPaint(textPaint, Paint.Align.LEFT, Paint.ANTI_ALIAS_FLAG, extrabold, textSize1);
                        whitePaint.setColor(Color.WHITE);
                        whitePaint.setTextAlign(Paint.Align.LEFT);
                        // Calculate the maximum text width for wrapping
                        float maxTextWidth = width_of_image_view - 20;

                        // Prepare the first line of text with variable data
                        StringBuilder line1Builder = new StringBuilder();
                        line1Builder.append("Routine Inspection(O) at ").append(chainage)
                                .append(" chainage of ").append(roadKm);
                        DialogStyler.appendKm(appStorage, (int) Float.parseFloat(roadKm), line1Builder, " KM of Road Length-");
                        String line1 = DialogHelper.appendAndBuild(line1Builder, roadLength, "KM");

                        // Draw the first line of text


                        canvas1.drawText(line1, lineStartX, lineStartY, textPaint);


                        String line2 = "Road Name: " + roadName + " (" + packageNo + ")";

                        // Calculate text width (measuring in the paint object)
                        float textWidth = textPaint.measureText(line2);

                        // If the text width fits in one line, draw it in a single line
                        if (textWidth <= maxTextWidth) {
                            // Draw the full line of text in one line
                            lineStartY += lineHeight;
                            canvas1.drawText(line2, lineStartX, lineStartY, textPaint);
                        } else {
                            // Split the text into words if it doesn't fit in one line
                            String[] words = line2.split(" ");
                            StringBuilder line2ToDraw = new StringBuilder();
                            lineStartY += lineHeight;

                            for (String word : words) {
                                // Check the width of the line so far including the next word
                                float currentLineWidth = DialogHelper.measureJoined(line2ToDraw.toString(),
                                        line2ToDraw.length() > 0 ? " " : "", word, textPaint);

                                // If adding this word exceeds the max width, draw the current line and reset
                                if (currentLineWidth > maxTextWidth) {
                                    canvas1.drawText(line2ToDraw.toString(), lineStartX, lineStartY, textPaint);
                                    lineStartY += lineHeight; // Move to the next line
                                    line2ToDraw = new StringBuilder(word); // Start a new line with the current word
                                } else {
                                    // Otherwise, add the word to the current line
                                    if (line2ToDraw.length() > 0) {
                                        line2ToDraw.append(" ");
                                    }
                                    line2ToDraw.append(word);
                                }
                            }

                            // Draw the remaining text if there's anything left
                            if (line2ToDraw.length() > 0) {
                                canvas1.drawText(line2ToDraw.toString(), lineStartX, lineStartY, textPaint);
                            }
                        }

                        // Draw the text on the bottom-left of the image
                        float bottomTextY = height_of_image_view - 10; // Text position at the bottom

                        // Draw date-time text on the left side at the bottom
                        String dateTimeText = "Date & Time: " + dateTime;
                        canvas1.drawText(dateTimeText, 10, bottomTextY, whitePaint);

                        // Draw the additional text on the right side at the bottom
                        String rightTextValue = "Source: eMARG-Post";
                        whitePaint.setTextAlign(Paint.Align.RIGHT); // Change text alignment to right
                        float rightX = width_of_image_view - 10;
                        // Position from the right edge
                        canvas1.drawText(rightTextValue, rightX, bottomTextY, whitePaint);

                        previewImageView2.setImageBitmap(secondBitmap);
                        secondCaptured = true;
                        DateFormat df = DateFormat.getDateTimeInstance();

                        Date resultdate = new Date();
                        df.format(resultdate);
                        caption2.setText(ConnectivityChecker.label + " , " + timeHelper.formatTimestamp(timeHelper.getTimestamp()));

                    } else {
                        messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                    }
                } else {
                    messageHelper.showInfoDialog("Please Retake/Recapture a Good Quality photo!!");
                }
            }
        } else {
            // Reached only when dateTime is null.
            messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
        }
    }

    /**
     * Gives dateTime a value before any location result arrives. The Date carries only the
     * instant, and SimpleDateFormat renders it in the device's default time zone as dd-MM-yyyy
     * HH:mm:ss.
     */
    private void updateDateTime() {
        ZonedDateTime indiaTime = ZonedDateTime.now(ZoneId.of("Asia/Kolkata"));
        Date date = Date.from(indiaTime.toInstant());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        dateTime = simpleDateFormat.format(date);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. These bytes drive the 1024 KB check
     * in processCapturedImage, and the same encoding goes into the upload and into both local
     * inserts.
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Reads Settings.Global.AUTO_TIME and throws SettingNotFoundException when the key is absent;
     * onCreate and onPostResume catch and log it. With the setting off, a non-cancelable prompt
     * appears whose Yes opens the date settings.
     */
    public void checkAutoTimeSetting() throws Settings.SettingNotFoundException {
        int autoTime = Settings.Global.getInt(getContentResolver(),
                Settings.Global.AUTO_TIME);

        if (autoTime == 1) {
            // Automatic date/time is enabled
            Date currentTime = Calendar.getInstance().getTime();


        } else {
            // Automatic date/time is disabled, prompt the user to enable it


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {


                            // Request code 0 matches no branch for API 33 and above in
                            // onActivityResult; below that, the return still passes through the
                            // GPS and camera checks there.
                            startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                        }
                    });

            // onPostResume calls this on every resume, so a prompt already on screen is kept and
            // no second one is stacked on top of it.
            if (alertDialog != null && alertDialog.isShowing()) {
                return;
            }
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Non-cancelable information dialog; its Ok button does nothing more unless the message equals
     * the password-change text, ignoring case.
     */
    public void showServerMessage(String message) {
        new AlertDialog.Builder(InspectionPreThree.this).setTitle("Information").setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // handleResponse turns the server's "pwChanged" into exactly this text.
                        // That case wipes both preference stores, the tables behind dbHelper and
                        // the session store, then finishAffinity closes this activity and those
                        // below it with the same affinity before the login screen opens.
                        if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                            prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                            prefs.edit().clear().apply();
                            messageHelper.getAppPrefs().edit().clear().apply();
                            dbHelper.clearAllTables();
                            try {

                                // A failure in the session wipe is only logged, so the logout
                                // still goes on to the login screen.
                                clearSessionPrefs();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finishAffinity();
                            startActivity(new Intent(InspectionPreThree.this, SSoLoginActivity.class));
                            finish();
                        }
                    }
                }).setIcon(R.drawable.information).show();
    }

    /**
     * Called on API 33 and above after the camera returns. It swaps the FileProvider URI for a
     * file URI under firstImageDir, which processCapturedImage can read through getPath. The part
     * of imagePath1 after "Pictures/" and "/" are passed to DialogStyler.concat, and the result is
     * resolved under firstImageDir. A path without "Pictures/" splits into one element, so
     * parts[1] throws ArrayIndexOutOfBoundsException.
     */
    public void restoreFirstImage() {
        if (imagePath1 != null) {
            String[] parts = imagePath1.split("Pictures/");
            String part1 = parts[0];
            String part2 = parts[1];
            String padding = "/";

            // combine the two parts with the padding string
            String separator = padding;
            String joined = DialogStyler.concat(separator, part2);
            fileUri1 = Uri.fromFile(new File(firstImageDir, joined));
            if (fileUri1 != null) {
                processCapturedImage();
            } else {
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns to the previous step; finish() drops this screen, so photos and entries made here
     * are not kept.
     */
    public void back(View view) {
        startActivity(new Intent(this, InspectionPreTwo.class));
        finish();
    }

    /**
     * Same rebuild for the second photo, from imagePath2 and secondImageDir, also ending in
     * processCapturedImage.
     */
    public void restoreSecondImage() {
        if (imagePath2 != null) {
            String[] parts = imagePath2.split("Pictures/");
            String part1 = parts[0];
            String part2 = parts[1];
            String padding = "/";

            // combine the two parts with the padding string
            String separator = padding;
            String joined = DialogStyler.concat(separator, part2);
            fileUri2 = Uri.fromFile(new File(secondImageDir, joined));

            if (fileUri2 != null) {
                processCapturedImage();
            } else {
                Toast.makeText(this, "There is some techincal issue..", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both the screen's startup and each camera tap call this to refresh coordinates, the
     * inspection date and the time zone offset.
     */
    public void fetchLocation(Context context, Activity activity) {

        // When both location permissions are missing, only the location settings prompt appears;
        // no permission request is made here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showLocationSettingsDialog();

        } else {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
            // A one-shot high-accuracy request. The Task completes later on the activity's main
            // thread, so a caller that reads currentLatitude right after this call still sees the
            // previous result.
            Task<Location> locationResult = fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    cancellationTokenSource.getToken());

            locationResult.addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // A null location leaves the coordinates, dateTime, the inspection date field
                    // and timeZone as they were.
                    if (location != null) {
                        currentLongitude = location.getLongitude();
                        currentLatitude = location.getLatitude();
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        // dateTime and the read-only inspection date field both take the result's
                        // own timestamp, formatted in the device's default zone. An empty field
                        // later tells submitInspection that no location result has filled it.
                        Date date = new Date(location.getTime());
                        dateTime = formatter.format(date);
                        inspectionDateEdit.setText(dateTime);
                        Format formatter1 = new SimpleDateFormat("Z");

                        // The "Z" pattern yields the device zone's offset at that time, for
                        // example +0530, which submitInspection compares against.
                        timeZone = formatter1.format(location.getTime());

                    }
                }
            });

        }
    }

    /**
     * Below API 33 only: a public Pictures subfolder named by AppUtils.logTag. It returns null if
     * the folder cannot be created or type is not 1; otherwise the name is IMG_ plus a
     * yyyyMMdd_HHmmss stamp and .jpg, so two shots in the same second get the same path.
     */
    private static File createImageFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                AppUtils.logTag);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }
        String timeStamp = DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
        if (type == 1) {
            return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }
        return null;
    }

    /**
     * The type argument is not used, and 1 is always passed on. A null from createImageFile shows a
     * toast and returns null, and the camera is not started.
     */
    public Uri getOutputFileUri(int type) {
        // The permission request is asynchronous: the file is created right away, whether or not
        // the permission has been granted yet.
        requestStoragePermission();
        File imageFile = createImageFile(1);
        if (imageFile == null) {
            Toast.makeText(this, "There is some technical issue", Toast.LENGTH_LONG).show();
            return null;
        }
        return Uri.fromFile(imageFile);
    }


    private boolean hasCameraFeature() {
        return getApplicationContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Only the GPS provider counts; a device with network location alone is treated as disabled
     * and gets the settings prompt.
     */
    private boolean isLocationProviderEnabled() {
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Clears the user and app preferences held by AppSessionStore and every table through
     * AppDatabaseHelper.deleteAllTablesFull; showServerMessage calls it during the forced logout.
     */
    public void clearSessionPrefs() {
        AppSessionStore appSession = new AppSessionStore(InspectionPreThree.this);
        appSession.getUserPrefs().edit().clear().apply();
        appSession.getAppPrefs().edit().clear().apply();
        new AppDatabaseHelper(InspectionPreThree.this).deleteAllTablesFull();
    }

    /**
     * Counts bytes by reading the whole stream into memory, so it works for both file and content
     * URIs. The result is truncated to whole KB: 300,000 bytes give 292, and anything under 1024
     * bytes gives 0, which processCapturedImage rejects.
     */
    public long getFileSizeKb(Uri uri) throws IOException {
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[1024];
            while ((nRead = inputStream.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            byte[] byteArray = buffer.toByteArray();
            long kb = byteArray.length / 1024;
            long mb = kb / 1024;
            return kb;
        }
    }

    private void showSizeAlert(long size) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(size + "");
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 1 only when it is missing, and returns
     * without waiting for the answer.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE},
                    1);
        }

    }

    /**
     * Empties the form and both photo slots; the bitmaps are recycled to free their pixel memory,
     * then both previews go back to the gallery placeholder. Clearing the inspection date makes
     * submitInspection refuse until a new location result fills it. Stored coordinates, captions
     * and dateTime keep their values, and any exception is swallowed.
     */
    public void resetForm() {
        try {
            overallRemarkEdit.setText("");
            radioGroup.clearCheck();
            overallGrading = "";
            constraintsEdit.setText("");
            inspectionDateEdit.setText("");
            if (firstBitmap != null) {
                firstBitmap.recycle();
                firstBitmap = null;
            }
            if (this.secondBitmap != null) {
                this.secondBitmap.recycle();
                this.secondBitmap = null;
            }

            secondCaptured = false;
            previewImageView2.setImageResource(R.drawable.gallery);
            firstCaptured = false;
            previewImageView1.setImageResource(R.drawable.gallery);

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * On API 33 and above, the request code picks the photo, 1 for the first and 2 for the second,
     * and the result code is not checked, so a cancelled shot also goes through the size check and
     * ends in the retake message. Below API 33, the GPS and camera checks run again before a
     * captureRequestCode result is handled by its result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (requestCode == 1) {
                if (fileUri1 != null) {
                    restoreFirstImage();
                }
            } else if (requestCode == 2) {
                if (fileUri2 != null) {
                    restoreSecondImage();

                }
            }
        } else {
            // Only this branch passes the result on to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
            if (!permissionChecker.isGpsEnabled()) {
                permissionChecker.requestGpsEnable();
            } else if (!permissionChecker.hasCameraPermission()) {
                permissionChecker.requestCameraPermission();
            } else {
                if (requestCode == captureRequestCode) {

                    if (resultCode == RESULT_OK) {
                        processCapturedImage();
                    } else if (resultCode == RESULT_CANCELED) {

                        Toast.makeText(getApplicationContext(), "User cancelled image capture",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    /**
     * Rotations reported by CapturedImageDecoder for photos over 1024 KB; the smaller decode path
     * leaves them unchanged.
     */
    int firstRotation = 0;
    int secondRotation = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_emarg_pre_inspection_three);

        // Check if auto date/time is enabled
        try {
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }


        messageHelper = new AppUtils(this);

        appStorage = new AppSessionStore(this);
        timeHelper = new ConnectivityChecker(this);
        permissionChecker = new GpsPermissionHelper(this);
        try {
            // A failure to create the database helper is reported only by this toast.
            dbHelper = new AppDatabaseHelper2(this);

        } catch (Exception e) {
            Toast.makeText(this, "There is some technical glitch...RIO3 01 !", Toast.LENGTH_LONG).show();
        }

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        saveButton = findViewById(R.id.save_final_copy_button);
        radioGroup = findViewById(R.id.satisfactory_radiogrp);
        satisfactoryRadio = findViewById(R.id.satisfactory);
        unsatisfactoryRadio = findViewById(R.id.unsatisfactory);
        sriRadio = findViewById(R.id.sri);
        resetImage = findViewById(R.id.reset);
        overallRemarkEdit = findViewById(R.id.overall_remark_edittext);
        constraintsEdit = findViewById(R.id.constraints_edittext);
        inspectionDateEdit = findViewById(R.id.inspectiondate_edit_text);

        inspectionDateEdit.setFocusable(false);
        inspectionDateEdit.setClickable(false);

        // Long-press is disabled on both text boxes, which removes the paste menu, and
        // remarkFilter screens every character typed into them.
        overallRemarkEdit.setLongClickable(false);
        constraintsEdit.setLongClickable(false);
        overallRemarkEdit.setFilters(new InputFilter[]{remarkFilter});
        overallRemarkEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        constraintsEdit.setFilters(new InputFilter[]{remarkFilter});
        constraintsEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // dbHelper.getGpsFlagByRoad gives the flag for the road id held in preferences; "" is
        // looked up when none is stored.
        gpsFlag = dbHelper.getGpsFlagByRoad(prefs.getString("road_id_value", ""));

        // Gives dateTime a value so a photo can be stamped even before the first location result
        // arrives.
        updateDateTime();
        clearButton1 = findViewById(R.id.clear_one1);
        clearButton2 = findViewById(R.id.clear_one2);
        caption2 = findViewById(R.id.img_txt_two);
        caption1 = findViewById(R.id.img_txt_one);
        cameraImage1 = (ImageView) findViewById(R.id.camera_imageview1);
        cameraImage2 = (ImageView) findViewById(R.id.camera_imageview2);
        previewImageView1 = (ImageView) findViewById(R.id.preview_imageview1);
        previewImageView2 = (ImageView) findViewById(R.id.preview_imageview2);

        // The settings prompt and the permission requests below are independent, so both can
        // appear at once.
        if (!isLocationProviderEnabled()) {
            showLocationSettingsDialog();
        }
        // The location request runs only on the last branch, after the helper's fine and coarse
        // checks pass, and it checks the fine permission once more itself.
        if (!permissionChecker.hasFineLocationPermission()) {
            permissionChecker.requestFineLocationPermission();
        } else if (!permissionChecker.hasCoarseLocationPermission()) {
            permissionChecker.requestCoarseLocationPermission();
        } else {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                fetchLocation(getApplicationContext(), this);


            }

        }

        // Maps the checked button to the grading code sent to the server: satisfactory gives 1,
        // unsatisfactory 2, sri 3, and a cleared group "".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ContextCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.ACCESS_FINE_LOCATION);

                if (satisfactoryRadio.isChecked()) {
                    overallGrading = "1";
                } else if (unsatisfactoryRadio.isChecked()) {
                    overallGrading = "2";
                } else if (sriRadio.isChecked()) {
                    overallGrading = "3";
                } else {
                    overallGrading = "";
                }
            }
        });

        // Without a camera the screen still opens; this toast is the only warning.
        if (!hasCameraFeature()) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
        }


        cameraImage1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // With GPS off, the tap only shows the settings prompt and nothing is captured.
                if (!isLocationProviderEnabled()) {
                    // Show dialog to enable GPS
                    showLocationSettingsDialog();
                } else {
                    if (ContextCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // Starts a new location request, but the coordinates copied below come
                        // from an earlier result.
                        fetchLocation(getApplicationContext(), InspectionPreThree.this);

                    }

                    // A filled first slot blocks another capture until a clear button or the reset
                    // frees it.
                    if (firstBitmap == null) {
                        firstLatitude = currentLatitude;
                        firstLongitude = currentLongitude;

                        // && binds tighter than ||, so the camera opens when both coordinates are
                        // nonzero or gpsFlag is 0. Otherwise a 0.0 coordinate blocks the shot only
                        // with gpsFlag 1; latitude 0.0 with gpsFlag 2, for example, still
                        // captures.
                        if (firstLatitude != 0.0 && firstLongitude != 0.0 || gpsFlag == 0) {
                            captureFirstImage();
                        } else {
                            if (firstLatitude == 0.0 || firstLongitude == 0.0) {
                                if (gpsFlag == 1) {
                                    messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                                } else {
                                    captureFirstImage();
                                }
                            } else {
                                captureFirstImage();

                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "You already captured first image",
                                Toast.LENGTH_LONG).show();
                    }
                }


            }

        });
        // Second photo: same GPS gate as the first, with its own coordinate snapshot.
        cameraImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timeHelper is replaced on each tap, and caption2 is later built from this new
                // instance.
                timeHelper = new ConnectivityChecker(InspectionPreThree.this);
                if (!isLocationProviderEnabled()) {
                    // Show dialog to enable GPS
                    showLocationSettingsDialog();
                } else {
                    if (ContextCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        fetchLocation(getApplicationContext(), InspectionPreThree.this);

                    }
                    if (secondBitmap == null) {
                        // A tap here before a first photo exists does nothing and shows no
                        // message.
                        if (firstBitmap != null) {
                            secondLatitude = currentLatitude;
                            secondLongitude = currentLongitude;
                            if (secondLatitude != 0.0 && secondLongitude != 0.0 || gpsFlag == 0) {
                                captureSecondImage();
                            } else {
                                if (secondLatitude == 0.0 || secondLongitude == 0.0) {
                                    if (gpsFlag == 1) {
                                        messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                                    } else {
                                        captureSecondImage();
                                    }
                                } else {
                                    captureSecondImage();

                                }
                            }


                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "You already captured second image",
                                Toast.LENGTH_LONG).show();

                    }

                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until a validation failure, the No or Cancel of a follow-up dialog, or
                // an upload response enables it again, so a double tap cannot start a second
                // submission.
                saveButton.setEnabled(false);
                finalDraft = "2";
                submitInspection();
            }
        });
        previewImageView1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                try {


                    // The cast fails for a drawable that is not a BitmapDrawable; the catch
                    // swallows any such exception and no full-screen view opens.
                    Drawable drawable = previewImageView1.getDrawable();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null) {

                        showFullscreenImage(bitmap, caption1.getText().toString().trim());
                    }

                } catch (Exception e) {
                    e.getMessage();
                }

            }

        });
        previewImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {


                    Drawable drawable = previewImageView2.getDrawable();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null) {

                        showFullscreenImage(bitmap, caption2.getText().toString().trim());
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // Clears the first photo slot. recycle() on a null firstBitmap throws, and the catch then
        // leaves everything as it was; firstLatitude, firstLongitude and caption1 keep their
        // values.
        clearButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    firstBitmap.recycle();
                    firstBitmap = null;
                    firstCaptured = false;
                    previewImageView1.setImageResource(R.drawable.gallery);

                } catch (Exception e) {
                    e.getMessage();

                }

            }
        });
        // Clears the second photo slot with the same null handling; secondLatitude,
        // secondLongitude and caption2 keep their values.
        clearButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    secondBitmap.recycle();
                    secondBitmap = null;
                    secondCaptured = false;
                    previewImageView2.setImageResource(R.drawable.gallery);

                } catch (Exception e) {
                    e.getMessage();

                }
            }
        });
        resetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InspectionPreThree.this.resetForm();
            }
        });
        // Road details for the stamp come from preferences; processCapturedImage reads these
        // fields, and roadKm has to be numeric there.
        packageNo = prefs.getString("package_no_value", "");
        roadName = prefs.getString("road_name_value", "");
        roadKm = prefs.getString("road_km", "");
        chainage = prefs.getString("road_chainage", "");
        roadLength = prefs.getString("road_length_value", "");


    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        try {
            // Runs on every resume, including the return from the date settings screen, so the
            // prompt comes back until automatic time is on.
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the single URI stored by onSaveInstanceState and assigns it the same way, by
        // firstCaptured.
        Uri imageUri1 = savedInstanceState.getParcelable("file_uri");
        if (!firstCaptured) {
            fileUri1 = imageUri1;
        } else {
            fileUri2 = imageUri1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in uploadInspection; requestQueue stays null when no upload was
        // started.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Keeps the URI the camera may still be writing, the first one while firstCaptured is
        // false, so the result can be found after the activity is recreated. Bitmaps and
        // coordinates are not saved here.
        savedInstanceState.putParcelable("file_uri", !firstCaptured ? fileUri1 : fileUri2);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The full-screen dialog cannot be cancelled, so only the close button dismisses it. Its text
     * shows the caption passed in.
     */
    public void showFullscreenImage(Bitmap bitmap, String caption) {
        // Translucent full-screen theme; TouchImageView shows the stamped bitmap in memory, not
        // the file on disk.
        final Dialog dialog = new Dialog(InspectionPreThree.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.post_activity_fullscreen_view);

        Button btnClose = (Button) dialog.findViewById(R.id.btnIvClose);
        TouchImageView fullImage = (TouchImageView) dialog.findViewById(R.id.full_image);
        MyTextView imageTextHolder = (MyTextView) dialog.findViewById(R.id.img_txt);


        fullImage.setImageBitmap(bitmap);

        imageTextHolder.setText(caption);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows a progress dialog, builds the JSON, encodes it and posts it with Volley; the response
     * listener or the error listener dismisses the dialog and re-enables the save button.
     */
    public void uploadInspection(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();
        new ConfigLoader();

        try {
            // An exception anywhere in this try, such as a parse failure below, ends in the catch.
            // The request is not sent, the progress dialog is closed and the save button is
            // enabled again.
            if (requestQueue == null) {
                // One queue per activity, reused by later uploads and stopped in onDestroy.
                requestQueue = Volley.newRequestQueue(context);
            }
            RequestQueue rQueue = requestQueue;

            JSONObject parameter = new JSONObject();
            String secretKey = "mOxqAbzLxiu/AOYQ0h4MQsbjtwYNELe8T8yCDUkLokB1KOIvtoGQKjWty0g8d8cm4vhBlTGmn1oW9WQeKV7=";
            // Base64Cipher.decode turns this constant into the key that CryptoUtil.encrypt uses
            // for the username and password fields below.
            String key = Base64Cipher.decode(secretKey);

            parameter.put("Inspection_type", prefs.getString("pre_post", ""));
            // The stored RID is decoded with Base64Cipher before sending.
            parameter.put("user_id", Base64Cipher.decode(prefs.getString("RID", "")));
            parameter.put("Package_Number", prefs.getString("package_no_value", ""));
            parameter.put("Road_Name", prefs.getString("road_id_value", ""));


            // Inspection_Date is the read-only field that the location result's time filled.
            parameter.put("Inspection_Date", inspectionDateEdit.getText().toString().trim());
            // from_value and to_value must parse as doubles; the default "" throws
            // NumberFormatException and lands in the outer catch. A stored "5" is sent as "5.0".
            parameter.put("From", Double.parseDouble(prefs.getString("from_value", "")) + "");
            parameter.put("To", Double.parseDouble(prefs.getString("to_value", "")) + "");
            parameter.put("Pot_Holes", prefs.getString("pot_hole_value", ""));
            parameter.put("Rain_cuts", prefs.getString("rain_cuts_value", ""));
            parameter.put("Side_Slope", prefs.getString("jungle_clearance_value", ""));
            parameter.put("CC_Pavement", prefs.getString("cc_payment_value", ""));
            parameter.put("CD_Structure", prefs.getString("cd_structure_value", ""));

            parameter.put("Overall_Grading", overallGrading);
            parameter.put("Overal_Remark", overallRemarkEdit.getText().toString().trim());
            parameter.put("Contraints", constraintsEdit.getText().toString().trim());
            // image_latitude and image_longitude are the coordinates current at upload time; the
            // values for each photo follow separately.
            parameter.put("image_latitude", currentLatitude + "");
            parameter.put("image_longitude", currentLongitude + "");
            parameter.put("first_image_latitude", firstLatitude + "");
            parameter.put("first_image_longitude", firstLongitude + "");
            parameter.put("second_image_latitude", secondLatitude + "");
            parameter.put("second_image_longitude", secondLongitude + "");
            parameter.put("final_draft", finalDraft + "");
            parameter.put("district", prefs.getString("district_id", ""));
            parameter.put("state_id", prefs.getString("state_id", ""));
            parameter.put("username", CryptoUtil.encrypt(dbHelper.getUserName(), key));
            parameter.put("password", CryptoUtil.encrypt(dbHelper.getUserPassword(), key));

            parameter.put("inspection", "Optional");


            parameter.put("device_id", messageHelper.getAndroidId());
            parameter.put("app_version", context.getResources().getString(R.string.app_version));
            parameter.put("road_km", prefs.getString("road_km", ""));
            parameter.put("road_chainage", prefs.getString("road_chainage", ""));
            parameter.put("mandatory_inspections_schedule_id", "");
            parameter.put("mtn_type", prefs.getString("MTN_type", ""));
            // Each photo goes as PNG bytes in Base64 with NO_WRAP, so the JSON string holds no
            // line breaks; submitInspection has already checked that both bitmaps exist.
            parameter.put("prepost_image_start", Base64.encodeToString(toPngBytes(firstBitmap), Base64.NO_WRAP));
            parameter.put("prepost_image_end", Base64.encodeToString(toPngBytes(secondBitmap), Base64.NO_WRAP));
            // gps_flag is put as a JSON number, while the other values are strings.
            parameter.put("gps_flag", gpsFlag);
            String strJson = parameter.toString();
            String jsonInString = parameter.toString().trim();
            byte[] bytes = jsonInString.getBytes(StandardCharsets.UTF_8);
            // The body is the compact JSON as UTF-8, then Base64Cipher.encode; getBody sends that
            // encoded string's UTF-8 bytes under a JSON content type.
            String encodedString = Base64Cipher.encode(bytes);

            // Method 1 is a POST request
            Request<String> jsnobjRequest = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay) + context.getResources().getString(R.string.post_emarg_optional_routine_akshay),


                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {


                            // Volley hands the response body over as a String.
                            handleResponse((String) response);

                        }

                        public void handleResponse(String responses) {
                            try {
                                // The button is enabled and the dialog closed before parsing, so a
                                // parse failure still leaves the screen usable.
                                saveButton.setEnabled(true);
                                progressDialog.dismiss();
                                // The response mirrors the request: Base64Cipher.decode, then JSON
                                // with a boolean "status" and a "msg".
                                JSONObject responseObj = new JSONObject(Base64Cipher.decode(responses));

                                boolean status = responseObj.getBoolean("status");

                                if (status) {
                                    // On success the button is disabled again, and the dialog's OK
                                    // finishes the activity.
                                    showMessageAndFinish(responseObj.getString("msg"));
                                    saveButton.setEnabled(false);
                                } else {
                                    // "pwChanged" becomes the text that triggers the forced logout
                                    // in showServerMessage; any other msg is shown as it is.
                                    if (responseObj.getString("msg") != null && responseObj.getString("msg").equalsIgnoreCase("pwChanged")) {
                                        showServerMessage("You have changed your password please login again");
                                    } else {
                                        showServerMessage(responseObj.getString("msg"));
                                    }
                                }


                            } catch (Exception ex) {
                                // Malformed JSON or a missing "status" or "msg" ends here with a
                                // toast.
                                messageHelper.showToast("There is some issues in data.");
                                progressDialog.dismiss();
                            }

                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    saveButton.setEnabled(true);
                    progressDialog.dismiss();
                    String message = null;

                    // NoConnectionError with an active network gets a different text than a device
                    // that is offline; the later branches pick a text by error type or cause, and
                    // those texts differ only in punctuation.
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            message = "There is some technical glitch...!";
                        } else {
                            message = "Your device is not connected to internet.";
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        message = "There is some technical glitch...!!";
                    } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        message = "There is some technical glitch..!!";
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        message = "There is some technical glitch.!";
                    } else if (error instanceof AuthFailureError) {
                        message = "There is some technical glitch.!!!";
                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                        message = "There is some technical glitch..!";
                    } else {
                        message = "There is some technical glitch..";
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public byte[] getBody() {
                    // encodedString is set before the request is built, so the null branch applies
                    // only if Base64Cipher.encode returned null.
                    return encodedString == null ? null : encodedString.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }


            };


            // The timeout is 10 × 60000 = 600,000 ms with one retry; backoff 1.0 doubles it to
            // 1,200,000 ms for that retry, so one submission can wait about 30 minutes in all.
            jsnobjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60000, 1, 1.0f));

            // Queued on the request queue kept by this screen.
            rQueue.add(jsnobjRequest);

        } catch (Exception ex) {
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            messageHelper.showToast("There is some technical glitch...");


        }

    }

    /**
     * The checks run in order and only the first failure is reported, each one enabling the save
     * button again. After them, a null or +0530 timeZone leads to the network check: online gives
     * the submit confirmation, offline the offer to save locally.
     */
    public void submitInspection() {
        try {
            if (overallGrading == null || overallGrading.equalsIgnoreCase("")) {
                messageHelper.showUserTypeAlert("Please Select Overall Grading.");
                saveButton.setEnabled(true);
            } else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() == 0) {
                // Grading 1 may go without a remark; with grading 2 or 3 an empty remark stops
                // here.
                messageHelper.showUserTypeAlert("Please Enter Overall Remark.");
                saveButton.setEnabled(true);
            } else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() < 20) {
                // With grading 2 or 3, a trimmed remark of 1 to 19 characters is rejected here.
                saveButton.setEnabled(true);
                messageHelper.showUserTypeAlert("Please Write Overall Remark Below 200 Characters.");
                return;
            } else if (inspectionDateEdit.getText().toString().length() == 0) {
                // An empty inspection date means no location result has filled it since onCreate
                // or the last reset.
                messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");
                saveButton.setEnabled(true);
            } else if (firstBitmap == null) {
                messageHelper.showUserTypeAlert("Please capture first Image for Upload.");
                saveButton.setEnabled(true);
            } else if (secondBitmap == null) {
                messageHelper.showUserTypeAlert("Please capture Second Image for Upload.");
                saveButton.setEnabled(true);
            } else if (gpsFlag == 1 && (firstLatitude == 0.0 || firstLongitude == 0.0)) {
                // With gpsFlag 1, the snapshot of each photo needs both coordinates nonzero; the
                // user has to clear and retake that photo to get new ones.
                messageHelper.showUserTypeAlert("Please delete first image and recapture. ");
                saveButton.setEnabled(true);
            } else if (gpsFlag == 1 && (secondLatitude == 0.0 || secondLongitude == 0.0)) {
                messageHelper.showUserTypeAlert("Please delete second image and recapture.  ");
                saveButton.setEnabled(true);
            } else {
                // timeZone stays null until a location result sets it; any offset other than +0530
                // is refused.
                if (timeZone == null || timeZone.equalsIgnoreCase("+0530")) {
                    if (messageHelper.isNetworkConnected()) {
                        showSubmitConfirmation("Please confirm to submit inspection details..?");
                    } else {
                        showSaveLocalDialog("Your Device is not Connected With Internet. Do you  want to save your data locally.");

                    }
                } else {
                    messageHelper.showUserTypeAlert("Invalid time zone. Please change time zone of mobile or enable Automatic date and time.");
                    saveButton.setEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs the grading, remark, date and photo checks of submitInspection, without the GPS and
     * time zone checks and without touching the button, then inserts the record with finalDraft as
     * it stands and shows the draft dialog.
     */
    public void saveDraft() {
        try {
            if (overallGrading == null || overallGrading.equalsIgnoreCase("")) {
                messageHelper.showUserTypeAlert("Please Select Overall Grading.");
            } else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() == 0) {
                messageHelper.showUserTypeAlert("Please Enter Overall Remark.");

            } else if (!overallGrading.equalsIgnoreCase("1") && overallRemarkEdit.getText().toString().trim().length() < 20) {

                messageHelper.showUserTypeAlert("Please Write Overall Remark Below 200 Characters.");
                return;
            } else if (inspectionDateEdit.getText().toString().length() == 0) {
                messageHelper.showUserTypeAlert("GPS signal strength is poor.  So can't proceed.");

            } else if (firstBitmap == null) {
                messageHelper.showUserTypeAlert("Please Click an Image for Upload.");
            } else if (secondBitmap == null) {
                messageHelper.showUserTypeAlert("Please Click Second Image for Upload.");
            } else {

                // The argument order matches the insert in showSaveLocalDialog: current longitude
                // before current latitude, then the latitude and longitude of each photo, with
                // "Optional" and "0" as fixed values.
                dbHelper.insertPrePostInspection(prefs.getString("pre_post", ""), prefs.getString("package_no_value", ""),
                        Base64Cipher.decode(prefs.getString("RID", "")), prefs.getString("road_name_value", ""), inspectionDateEdit.getText().toString().trim(),
                        prefs.getString("from_value", ""), prefs.getString("to_value", ""), prefs.getString("pot_hole_value", ""),
                        prefs.getString("rain_cuts_value", ""), prefs.getString("jungle_clearance_value", ""),
                        currentLongitude + "", currentLatitude + "", firstLatitude + "", firstLongitude + "",
                        secondLatitude + "", secondLongitude + "", Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID), prefs.getString("cc_payment_value", ""), prefs.getString("cd_structure_value", ""),
                        overallGrading, overallRemarkEdit.getText().toString().trim(), constraintsEdit.getText().toString().trim(), finalDraft,
                        toPngBytes(firstBitmap), toPngBytes(secondBitmap), dateTime, prefs.getString("district_name", ""),
                        prefs.getString("district_id", ""), prefs.getString("road_id_value", ""),
                        prefs.getString("road_length_value", ""), prefs.getString("state_name", ""), prefs.getString("state_id", ""),
                        "Optional", "0", prefs.getString("road_km", ""), prefs.getString("road_chainage", ""), prefs.getString("schIDs", ""), prefs.getString("MTN_type", ""), gpsFlag);

                showDraftDialog("Data saved in draft mode successfully.");


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Checks each inserted character against ASCII letters, digits, underscore, slash, period,
     * comma and space. One character outside that set drops the whole insertion by returning "",
     * so pasting "ab-c" inserts nothing; returning null keeps the input as typed. Deletions pass,
     * since the loop then has nothing to check.
     */
    private final InputFilter remarkFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {

                String checkMe = String.valueOf(source.charAt(i));

                Pattern ps = Pattern

                        .compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/.,  ]*");

                Matcher ms = ps.matcher(checkMe);
                boolean isMatch = ms.matches();
                if (!isMatch) {

                    return "";
                }
            }
            return null;

        }
    };

    /**
     * On API 33 and above, a granted camera permission leads to startFirstCameraIntent with a
     * FileProvider URI; without it this call only asks for camera and storage permission under
     * request code 0 and does not open the camera. Below API 33 the helper's GPS and camera checks
     * come first, then a file URI from getOutputFileUri.
     */
    private void captureFirstImage() {
        if (Build.VERSION.SDK_INT >= 33) {
            // Request permissions if not granted
            if (ContextCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InspectionPreThree.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                startFirstCameraIntent();
            }
        } else {
            if (!permissionChecker.isGpsEnabled()) {
                permissionChecker.requestGpsEnable();
            } else if (!permissionChecker.hasCameraPermission()) {
                permissionChecker.requestCameraPermission();
            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A new output file is made only while the first slot is empty; otherwise the
                // camera gets no EXTRA_OUTPUT.
                if (!firstCaptured) {
                    fileUri1 = getOutputFileUri(1);// create a file to save the image
                    if (fileUri1 == null) return;
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1); // set the image file name
                }
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                List<ResolveInfo> cameraActivities = getPackageManager()
                        .queryIntentActivities(cameraIntent, 0);
                // The intent is pinned to the first activity that resolves it; when none is found
                // it is sent unpinned.
                if (cameraActivities != null && cameraActivities.size() != 0) {
                    cameraIntent.setPackage(cameraActivities.get(0).activityInfo.packageName);
                }
                // The result returns under captureRequestCode 100 and is handled in the branch of
                // onActivityResult for API levels below 33.
                startActivityForResult(cameraIntent, captureRequestCode);

            }
        }
    }

    /**
     * Mirrors captureFirstImage for the second slot, with fileUri2, secondCaptured and
     * startSecondCameraIntent; below API 33 both photos share request code 100, and
     * processCapturedImage tells them apart by firstCaptured.
     */
    private void captureSecondImage() {
        if (Build.VERSION.SDK_INT >= 33) {
            // Request permissions if not granted
            if (ContextCompat.checkSelfPermission(InspectionPreThree.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InspectionPreThree.this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            } else {
                // Activate the camera
                startSecondCameraIntent();
            }
        } else {
            if (!permissionChecker.isGpsEnabled()) {
                permissionChecker.requestGpsEnable();
            } else if (!permissionChecker.hasCameraPermission()) {
                permissionChecker.requestCameraPermission();
            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (!secondCaptured) {
                    fileUri2 = getOutputFileUri(1);// create a file to save the image
                    if (fileUri2 == null) return;
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri2); // set the image file name
                }
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                List<ResolveInfo> cameraActivities = getPackageManager()
                        .queryIntentActivities(cameraIntent, 0);
                if (cameraActivities != null && cameraActivities.size() != 0) {
                    cameraIntent.setPackage(cameraActivities.get(0).activityInfo.packageName);
                }
                startActivityForResult(cameraIntent, captureRequestCode);

            }
        }

    }

    /**
     * Runs only when some app handles ACTION_IMAGE_CAPTURE. It creates a temp file, wraps it in a
     * content URI from the FileProvider authority "<package>.provider", which has to match the
     * provider the app declares, stores it in fileUri1 and starts the camera with request code 1.
     */
    private void startFirstCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // A failed file creation shows a toast and leaves photoFile null, so the camera is
                // not started.
                photoFile = createFirstImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "There is some techincal issue", Toast.LENGTH_LONG).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Context applicationContext = getApplicationContext();
                Uri photoURI = FileProvider.getUriForFile(applicationContext,
                        DialogHelper.newBuilder(applicationContext).append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);
                fileUri1 = photoURI;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, fileRequestCode);
            }

        }

    }

    /**
     * Same steps for the second photo, storing fileUri2 and using request code 2.
     */
    private void startSecondCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                Context applicationContext = getApplicationContext();
                Uri photoURI = FileProvider.getUriForFile(applicationContext,
                        DialogHelper.newBuilder(applicationContext).append(getApplicationContext().getPackageName()).append(".provider").toString(),
                        photoFile);
                fileUri2 = photoURI;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, 2);

            }

        }

    }

    /**
     * Uses the app-specific external Pictures directory. createTempFile puts a random number
     * between the prefix and ".jpg", so repeated shots within one second still get different
     * names. The path and directory are kept for restoreFirstImage.
     */
    private File createFirstImageFile() throws IOException {
        String imageFileName = DialogStyler.concat("eMarg_fb_", DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss")));
        firstImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", firstImageDir);
        imagePath1 = image.getAbsolutePath();
        return image;
    }

    /**
     * Same as createFirstImageFile, including the eMarg_fb_ prefix, but records imagePath2 and
     * secondImageDir.
     */
    private File createSecondImageFile() throws IOException {
        String imageFileName = DialogStyler.concat("eMarg_fb_", DialogHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss")));
        secondImageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", secondImageDir);
        imagePath2 = image.getAbsolutePath();
        return image;
    }

    /**
     * Builds a new non-cancelable prompt on each call, so onCreate and repeated camera taps can
     * stack several; Yes opens the location source settings, No closes it.
     */
    private void showLocationSettingsDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * Success dialog after an upload: OK closes it and finishes the activity, returning to the
     * screen beneath.
     */
    private void showMessageAndFinish(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        InspectionPreThree.this.finish();
                    }
                });

        final AlertDialog alert = builder.create();

        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(InspectionPreThree.this, R.color.custom_box_color));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(InspectionPreThree.this, R.color.custom_box_color));

    }

    /**
     * Yes starts uploadInspection before dismissing, and No only enables the save button again.
     * The buttons are recoloured after show(), because getButton returns them only once the dialog
     * is shown.
     */
    private void showSubmitConfirmation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Confirmation", false, R.drawable.information)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Handle SUBMIT action
                        uploadInspection(InspectionPreThree.this);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                saveButton.setEnabled(true);
                dialog.dismiss();

            }
        });
        final AlertDialog alert = builder.create();


        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(InspectionPreThree.this, R.color.custom_box_color));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(InspectionPreThree.this, R.color.custom_box_color));

    }

    /**
     * OK calls dbHelper.updateUserNewEdit("new") and then finishes the activity.
     */
    private void showDraftDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dbHelper.updateUserNewEdit("new");

                        InspectionPreThree.this.finish();
                    }
                });

        final AlertDialog alert = builder.create();

        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(InspectionPreThree.this, R.color.custom_box_color));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(InspectionPreThree.this, R.color.custom_box_color));
    }

    /**
     * OK gathers every field, including both photos as PNG bytes, and inserts one row through
     * dbHelper; Cancel enables the save button again.
     */
    private void showSaveLocalDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            AppDatabaseHelper2 helper = dbHelper;
                            String preOrPost = prefs.getString("pre_post", "");
                            String packageNo = prefs.getString("package_no_value", "");
                            String userId = Base64Cipher.decode(prefs.getString("RID", ""));
                            String zoneName = prefs.getString("road_name_value", "");
                            String inspectionDate = inspectionDateEdit.getText().toString().trim();
                            String fromVal = prefs.getString("from_value", "");
                            String toVal = prefs.getString("to_value", "");
                            String incidentTeam = prefs.getString("pot_hole_value", "");
                            String roadSign = prefs.getString("rain_cuts_value", "");
                            String exposedDrumTv = prefs.getString("jungle_clearance_value", "");

                            // Passed by position in the same order as saveDraft, so
                            // currentLongitude fills the slot after exposedDrumTv and
                            // currentLatitude the one after it.
                            String finalLocationLat = currentLongitude + "";
                            String finalLocationLong = currentLatitude + "";
                            String imageLatitude = firstLatitude + "";
                            String imageLongitude = firstLongitude + "";
                            String secondImageLatitude = secondLatitude + "";
                            String secondImageLongitude = secondLongitude + "";

                            String deviceId = Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            String ccPayment = prefs.getString("cc_payment_value", "");
                            String cdStructure = prefs.getString("cd_structure_value", "");
                            String gradings = overallGrading;
                            String overAll = overallRemarkEdit.getText().toString().trim();
                            String constraintString = constraintsEdit.getText().toString().trim();
                            String finalDrafted = finalDraft;
                            byte[] image1 = toPngBytes(firstBitmap);
                            byte[] image2 = toPngBytes(secondBitmap);
                            String dTime = dateTime;
                            String districtName = prefs.getString("district_name", "");
                            String districtId = prefs.getString("district_id", "");
                            String roadId = prefs.getString("road_id_value", "");
                            String roadLength = prefs.getString("road_length_value", "");
                            String stateName = prefs.getString("state_name", "");
                            String stateId = prefs.getString("state_id", "");
                            String inspection = "Optional";
                            String isTimeSend = "0";
                            String roadKmVal = prefs.getString("road_km", "");
                            String roadChainageVal = prefs.getString("road_chainage", "");
                            String scheduleId = prefs.getString("schIDs", "");
                            String mtnTypeVal = prefs.getString("MTN_type", "");


                            helper.insertPrePostInspection(preOrPost, packageNo, userId, zoneName,
                                    inspectionDate, fromVal, toVal, incidentTeam, roadSign, exposedDrumTv,
                                    finalLocationLat, finalLocationLong, imageLatitude, imageLongitude,
                                    secondImageLatitude, secondImageLongitude, deviceId, ccPayment, cdStructure,
                                    gradings, overAll, constraintString, finalDrafted, image1, image2, dTime, districtName, districtId, roadId, roadLength, stateName, stateId, inspection, isTimeSend, roadKmVal, roadChainageVal, scheduleId, mtnTypeVal, gpsFlag);

                        } catch (Exception e) {
                            // On failure the dialog closes, the button is enabled again and a
                            // toast appears; no draft dialog follows.
                            e.printStackTrace();
                            dialog.dismiss();
                            saveButton.setEnabled(true);
                            messageHelper.showToast("There is some technical glitch...");
                            return;
                        }


                        // The success dialog follows only when the insert above did not throw.
                        dialog.dismiss();
                        showDraftDialog("Data saved locally successfully.");
                    }
                });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                saveButton.setEnabled(true);
                dialog.dismiss();

            }
        });
        final AlertDialog alert = builder.create();


        alert.show();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(InspectionPreThree.this, R.color.custom_box_color));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(InspectionPreThree.this, R.color.custom_box_color));
    }


}
