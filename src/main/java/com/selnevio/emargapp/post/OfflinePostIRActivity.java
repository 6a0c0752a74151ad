/*
 * Lists inspection records that were saved on the device while offline and uploads a tapped one to
 * the server. onCreate reads the rows from the database helper into postRecords, shows them
 * through the adapter and wires the item click, which stores the tapped position in selectedIndex
 * and calls uploadRecord when the network is up. uploadRecord builds a JSON object from that row,
 * encodes it with Base64Cipher and posts it through a Volley queue created on first use. On
 * success the local row is deleted, related status columns are updated and showRestartDialog
 * reloads the screen; a "pwChanged" reply leads through showAlertMessage to a full logout.
 * selectedIndex is shared state, read both when the request is built and again when the reply
 * arrives.
 */
package com.selnevio.emargapp.post;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.CryptoUtil;
import unnamed.Base64Cipher;
import unnamed.DialogHelper;
import unnamed.ConfigLoader;
import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.PostIrOfflineData;
import unnamed.AppUtils;
import unnamed.AppSessionStore;
import unnamed.PostRecordAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
public class OfflinePostIRActivity extends AppCompatActivity {
    /**
     * Filled once by readPostIrOfflineData in onCreate, then copied into postRecords, which backs
     * the adapter and is the list that selectedIndex indexes.
     */
    ArrayList<PostIrOfflineData> loadedRecords = new ArrayList<>();
    ArrayList<PostIrOfflineData> postRecords = new ArrayList<>();
    PostRecordAdapter adapter;
    private AppDatabaseHelper2 database;
    ListView listView;
    ImageView emptyImage, resetButton;
    TextView emptyText;
    private AppUtils appUtils;
    /**
     * Set on each tap before uploadRecord runs; the response callback reads the row through this
     * field, not through a parameter, so it must still point at the uploaded row when the reply
     * comes back.
     */
    int selectedIndex;
    private SharedPreferences preferences;
    private Context context;
    private AlertDialog alertDialog = null;
    private ProgressDialog progressDialog;
    /**
     * Created lazily by the first upload and reused for later ones; onDestroy stops it and sets it
     * back to null.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_offline_post_iractivity);

        listView = findViewById(R.id.list_grid);
        emptyText = findViewById(R.id.textView);
        emptyImage = findViewById(R.id.imageView);
        resetButton = findViewById(R.id.reset);

        // If the helper cannot be built, the only sign of it is a toast.
        try {
            database = new AppDatabaseHelper2(this);
        } catch (Exception exe) {
            Toast.makeText(this, "There is some technical glitch...OfP-IR 01 !", Toast.LENGTH_LONG).show();
        }
        preferences = this.getSharedPreferences(this.getPackageName() + "", Context.MODE_PRIVATE);
        appUtils = new AppUtils(this);

        // Starting from an empty list means the adapter shows exactly the rows read on the next
        // line.
        postRecords.clear();

        database.readPostIrOfflineData(loadedRecords);
        postRecords.addAll(loadedRecords);
        adapter = new PostRecordAdapter(this, R.layout.post_list_row, postRecords);
        listView.setAdapter(adapter);

        // With zero rows a placeholder image, text and a toast are shown; otherwise the
        // placeholders are hidden so only the list is visible.
        if (postRecords.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Records found", Toast.LENGTH_LONG).show();
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        // The reset button is never shown on this screen.
        resetButton.setVisibility(View.INVISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                // Block repeated taps for two seconds
                listView.setEnabled(false);
                // The Handler posts to the main thread and re-enables the list after 2000 ms,
                // whether or not the upload has finished by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                    }
                }, 2000);
                selectedIndex = position;

                // Without a connection no request is built; the user only sees an alert.
                if (appUtils.isNetworkConnected()) {

                    uploadRecord(OfflinePostIRActivity.this);

                } else {

                    appUtils.showUserTypeAlert("Please Check Your Internet Connection .");
                }

            }
        });

    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. It finishes this activity and
     * starts the same intent again, so onCreate re-reads the database and a row deleted after
     * upload no longer appears.
     */
    private void showRestartDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        startActivity(getIntent());
                    }
                });

        AlertDialog showAlert = alertDialog.create();
        showAlert.show();

        // getButton only returns a button after show() has built the dialog's views, which is why
        // the colours are set after show().
        showAlert.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        showAlert.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Any message gets an OK button, but only the exact password-changed text, compared ignoring
     * case, makes OK do more than close. In that case it clears this package's preferences, the
     * AppUtils preferences and the helper's tables, then the session data, and opens the login
     * screen.
     */
    public void showAlertMessage(final String message) {
        new AlertDialog.Builder(OfflinePostIRActivity.this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                            preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                            preferences.edit().clear().apply();
                            appUtils.getAppPrefs().edit().clear().apply();
                            database.clearAllTables();

                            // A failure while clearing session data is only reported by a toast;
                            // the logout carries on regardless.
                            try {
                                clearSessionData();
                            } catch (Exception exe) {
                                Toast.makeText(OfflinePostIRActivity.this, "There is some technical glitch...offPIR 02 !", Toast.LENGTH_LONG).show();
                            }

                            // finishAffinity closes every activity in the task, so pressing back
                            // on the login screen cannot return to these screens.
                            finishAffinity();
                            startActivity(new Intent(OfflinePostIRActivity.this, SSoLoginActivity.class));
                            finish();
                        }
                    }
                }).setIcon(R.drawable.information).show();
    }

    /**
     * Clears both preference sets held by AppSessionStore and deletes every table through a fresh
     * AppDatabaseHelper.
     */
    public void clearSessionData() {
        AppSessionStore appSessionStore = new AppSessionStore(this);
        appSessionStore.getUserPrefs().edit().clear().apply();
        appSessionStore.getAppPrefs().edit().clear().apply();

        AppDatabaseHelper appDatabaseHelper = new AppDatabaseHelper(this);
        appDatabaseHelper.deleteAllTablesFull();
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatcher threads; dropping the reference means any later
        // upload would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler; it behaves exactly like the system back
     * key.
     */
    public void back(View view) {

        onBackPressed();
    }

    /**
     * The progress dialog cannot be cancelled by the user, so every path must dismiss it: the
     * success and failure branches of the response handler, the error listener and the outer catch
     * all do.
     */
    public void uploadRecord(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");

        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ConfigLoader();

        try {

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            RequestQueue mRequestQueue = requestQueue;
            JSONObject postData = new JSONObject();

            // Each field is read from postRecords.get(selectedIndex); a bad index or a
            // JSONException from put falls through to the outer catch, which shows a toast and
            // dismisses the dialog.
            postData.put("user_id", postRecords.get(selectedIndex).getUserId());
            postData.put("post_maintenance_ir_work_id", postRecords.get(selectedIndex).getMaintenanceWorkId());
            postData.put("post_package_no", postRecords.get(selectedIndex).getPackageNo());

            postData.put("Overall_Grading", postRecords.get(selectedIndex).getOverallGrading());
            postData.put("Overal_Remark", "" + postRecords.get(selectedIndex).getOverallRemark());
            postData.put("Contraints", postRecords.get(selectedIndex).getConstraints());

            postData.put("road_details_id", postRecords.get(selectedIndex).getRoadDetailsId());
            postData.put("Inspection_Date", postRecords.get(selectedIndex).getInspectionDate());
            // Chainage strings are parsed as doubles and written back as text, so "5" is sent as
            // "5.0"; a non-numeric or null value throws and ends in the outer catch.
            postData.put("road_chainage_from", "" + (Double.parseDouble(postRecords.get(selectedIndex).getChainageFrom())));
            postData.put("road_chainage_to", "" + (Double.parseDouble(postRecords.get(selectedIndex).getChainageTo())));

            postData.put("image_latitude", postRecords.get(selectedIndex).getImageLatitude());
            postData.put("image_longitude", postRecords.get(selectedIndex).getImageLongitude());
            postData.put("first_image_latitude", postRecords.get(selectedIndex).getFirstImageLatitude());
            postData.put("first_image_longitude", postRecords.get(selectedIndex).getFirstImageLongitude());
            postData.put("second_image_latitude", postRecords.get(selectedIndex).getSecondImageLatitude());
            postData.put("second_image_longitude", postRecords.get(selectedIndex).getSecondImageLongitude());

            postData.put("district_id", postRecords.get(selectedIndex).getDistrictId());
            postData.put("state_id", postRecords.get(selectedIndex).getStateId());

            String encryptedKey = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            // The stored user name and password are passed through CryptoUtil.encrypt with the key
            // above before being sent.
            postData.put("username", CryptoUtil.encrypt(getDatabase(this).getUserName(), encryptedKey));
            postData.put("password", CryptoUtil.encrypt(getDatabase(this).getUserPassword(), encryptedKey));

            // The device's Android id and the app version string from resources go with every
            // upload.
            postData.put("device_id", appUtils.getAndroidId());
            postData.put("app_version", context.getResources().getString(R.string.app_version));
            postData.put("mtn_type", postRecords.get(selectedIndex).getMtnType());

            postData.put("road_allocation_id", postRecords.get(selectedIndex).getRoadAllocationId());
            postData.put("package_allocation_id", postRecords.get(selectedIndex).getPackageAllocationId());
            postData.put("road_km", postRecords.get(selectedIndex).getRoadKm());
            postData.put("road_chainage", postRecords.get(selectedIndex).getRoadChainage());
            // NO_WRAP keeps the encoded image bytes free of line breaks inside the JSON string
            // value.
            postData.put("prepost_image_start", Base64.encodeToString(postRecords.get(selectedIndex).getImageStartBytes(), Base64.NO_WRAP));
            postData.put("prepost_image_end", Base64.encodeToString(postRecords.get(selectedIndex).getImageEndBytes(), Base64.NO_WRAP));

            postData.put("ir_work_type_id", postRecords.get(selectedIndex).getIrWorkTypeId());
            postData.put("post_package_id", postRecords.get(selectedIndex).getPostPackageId());
            postData.put("post_maintenance_ir_work_main_id", postRecords.get(selectedIndex).getMaintenanceIrWorkMainId());

            // Every upload from this screen is sent as a final submission.
            postData.put("isFinalSubmission", true);
            postData.put("gps_flag", postRecords.get(selectedIndex).getGpsFlag());

            postData.toString();

            // The whole JSON text is trimmed, turned into UTF-8 bytes and encoded with
            // Base64Cipher; this encoded string, not raw JSON, is the request body.
            final String requestBody = Base64Cipher.encode(postData.toString().trim().getBytes(StandardCharsets.UTF_8));

            // Method 1 is Volley's POST. The URL is a base address resource with the upload path
            // resource appended.
            Request<String> jsonObjReq = new StringRequest(1,
                    context.getResources().getString(R.string.post_emarg_main_akshay)
                            .concat(context.getResources().getString(R.string.post_emarg_post_ir_work_upload_akshay)),

                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            handleResponse((String) response);
                        }

                        public void handleResponse(String response) {
                            try {

                                progressDialog.dismiss();
                                // The reply is also decoded with Base64Cipher before parsing, and
                                // its boolean "status" field picks the branch.
                                JSONObject jobj = new JSONObject(Base64Cipher.decode(response));
                                if (jobj.getBoolean("status")) {

                                    // The uploaded row is removed locally by its id before any
                                    // status update, so it is gone even if a later step throws.
                                    database.deletePostIrOfflineData("" + postRecords.get(selectedIndex).getId());

                                    // A maintenance work id of "00" marks a road-level record: the
                                    // road row is set to status 3 in one table and 4 in the other,
                                    // matched on road_details_id. Any other id updates work_status
                                    // in the chainage table for that work id.
                                    if (postRecords.get(selectedIndex).getMaintenanceWorkId().equalsIgnoreCase("00")) {
                                        ContentValues cv = new ContentValues();
                                        cv.put("inspection_status", "3");
                                        database.updateTableEntries(" ir_road_data_post ", cv, "road_details_id='" + postRecords.get(selectedIndex).getRoadDetailsId() + "' ");

                                        cv = new ContentValues();
                                        cv.put("inspection_status", "4");
                                        database.updateTableEntries(" post_ir_road_data_post ", cv, "road_details_id='" + postRecords.get(selectedIndex).getRoadDetailsId() + "' ");
                                    } else {
                                        ContentValues cv = new ContentValues();
                                        cv.put("work_status", "3");
                                        database.updateRecords(" post_ir_chainage_data_post ", cv, "post_maintenance_ir_work_id='" + postRecords.get(selectedIndex).getMaintenanceWorkId() + "' ");
                                    }
                                    // showMessage opens the restart dialog with the server text;
                                    // the return skips the generic failure toast below.
                                    showMessage(OfflinePostIRActivity.this, jobj.getString("msg"));
                                    return;
                                } else {
                                    // "pwChanged" is mapped to the fixed sentence that
                                    // showAlertMessage recognises and treats as a logout; any
                                    // other message is only shown.
                                    if (jobj.getString("msg") != null && jobj.getString("msg").equalsIgnoreCase("pwChanged")) {
                                        showAlertMessage("You have changed your password please login again");
                                    } else {
                                        showAlertMessage(jobj.getString("msg"));
                                    }
                                    return;
                                }
                            } catch (JSONException jexe) {
                                // A JSON parse problem gives a toast and any other exception is
                                // ignored; both then fall through to the generic toast and dismiss
                                // the dialog.
                                Toast.makeText(OfflinePostIRActivity.this, "There is some technical glitch...offPIR 01 !", Toast.LENGTH_LONG).show();
                            } catch (Exception exe) {

                            }
                            appUtils.showToast("There is some issues in data.");
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                    String message;

                    // For a NoConnectionError the message depends on whether the device itself
                    // reports an active or connecting network, telling server reachability apart
                    // from having no connection at all.
                    if (volleyError instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager)
                                context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            message = "There is some technical glitch...!";
                        } else {
                            message = "Your device is not connected to internet.";
                        }
                    } else if (volleyError.getCause() instanceof MalformedURLException) {
                        // The messages in these branches differ only in their trailing
                        // punctuation, which is the one visible clue to which kind of error
                        // happened.
                        message = "There is some technical glitch...!!";
                    } else if (volleyError instanceof ParseError
                            || volleyError.getCause() instanceof IllegalStateException
                            || volleyError.getCause() instanceof JSONException
                            || volleyError.getCause() instanceof XmlPullParserException) {
                        message = "There is some technical glitch..!!";
                    } else if (volleyError.getCause() instanceof OutOfMemoryError) {
                        message = "There is some technical glitch.!";
                    } else if (volleyError instanceof AuthFailureError) {
                        message = "There is some technical glitch.!!!";
                    } else if (volleyError instanceof ServerError || volleyError.getCause() instanceof ServerError) {
                        message = "There is some technical glitch..!";
                    } else {
                        message = "There is some technical glitch..";
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                }
            }) {

                @Override
                public byte[] getBody() {
                    // Sends the encoded string as UTF-8 bytes; the content type below still
                    // declares JSON with UTF-8.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };
            // 10 minute timeout, 1 retry, backoff multiplier 1.0
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
            // Volley runs the request on its own threads and delivers the listeners on the main
            // thread, so they can touch views and dialogs.
            mRequestQueue.add(jsonObjReq);

        } catch (Exception ex) {
            // Any exception while building the request ends here, so nothing is sent for that tap.
            appUtils.showToast("There is some issues in data.");
            progressDialog.dismiss();
        }

    }

    /**
     * Static entry point that lets the anonymous listener classes open the restart dialog on the
     * given activity.
     */
    public static void showMessage(OfflinePostIRActivity offlinePostIRActivity, String message) {
        offlinePostIRActivity.showRestartDialog(message);
    }

    public static SharedPreferences getPreferences(OfflinePostIRActivity offlinePostIRActivity) {
        return offlinePostIRActivity.preferences;
    }

    public static SharedPreferences setPreferences(OfflinePostIRActivity offlinePostIRActivity, SharedPreferences preferences) {
        return offlinePostIRActivity.preferences = preferences;
    }

    /**
     * Used while building the request to read the stored user name and password from the database
     * helper.
     */
    public static AppDatabaseHelper2 getDatabase(OfflinePostIRActivity offlinePostIRActivity) {
        return offlinePostIRActivity.database;
    }

    public static AppUtils getAppUtils(OfflinePostIRActivity activity) {
        return activity.appUtils;
    }

    public static ProgressDialog getProgressDialog(OfflinePostIRActivity activity) {
        return activity.progressDialog;
    }
}
