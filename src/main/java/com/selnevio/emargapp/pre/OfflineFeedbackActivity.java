/*
 * Shows the feedback records saved in the local database as a list and uploads one record to the
 * server when its row is tapped. onCreate loads the records into the list and shows an empty state
 * when none exist. A tap stores the row index in selectedPosition, and uploadFeedback reads it
 * again when the server replies. A successful reply deletes that row from the database and
 * restarts the activity so the list reloads. A "pwChanged" reply clears stored preferences and
 * database tables, then sends the user to the login screen.
 */
package com.selnevio.emargapp.pre;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import unnamed.Base64Cipher;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import unnamed.FeedbackAdapter;
import unnamed.FeedbackDataEntry;

/**
 * Screen state is shared between onCreate, the tap handler and the Volley callbacks, which read
 * fields through the static accessors below.
 */
public class OfflineFeedbackActivity extends AppCompatActivity {

    FeedbackAdapter feedbackAdapter;
    private Context context;
    private AppUtils deviceInfo;
    private AppSessionStore uploadHelper;
    private SharedPreferences prefs;
    /**
     * The list shown by the adapter. uploadFeedback builds the request body from the entry at
     * selectedPosition, and its success callback deletes that same entry's database row by id.
     */
    ArrayList<FeedbackDataEntry> records = new ArrayList<FeedbackDataEntry>();
    /**
     * Filled by dbHelper.loadFeedbacks and then copied entry by entry into records.
     */
    private ArrayList<FeedbackDataEntry> loadedRecords;
    private AppDatabaseHelper dbHelper;
    ListView recordList;
    TextView emptyText;
    ImageView emptyImage, resetImage;
    /**
     * Set on each tap and read again inside onResponse, so it must still point at the uploaded
     * record when the reply arrives.
     */
    int selectedPosition;
    /**
     * Replaced on every upload. The callbacks dismiss whichever dialog this field holds when they
     * run.
     */
    private ProgressDialog progressDialog;
    /**
     * Created on the first upload, reused for later uploads, and stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    Bitmap bitmap;
    /**
     * Holds the last info dialog so that its OK handler can dismiss it through getAlertDialog.
     */
    private AlertDialog alertDialog = null;

    long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_offline_feedback);

        recordList = findViewById(R.id.list_grid);
        emptyText = findViewById(R.id.textView);
        emptyImage = findViewById(R.id.imageView);
        resetImage = findViewById(R.id.reset);
        context = context;
        try {
            dbHelper = new AppDatabaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        deviceInfo = new AppUtils(this);
        uploadHelper = new AppSessionStore(this);

        loadedRecords = new ArrayList<>();

        records.clear();
        loadedRecords.clear();

        // loadFeedbacks fills the list it is given. The loop below then copies those entries into
        // records, the list bound to the adapter.
        dbHelper.loadFeedbacks(loadedRecords);

        for (FeedbackDataEntry record : loadedRecords) {
            records.add(record);
        }
        // With no saved records, the placeholder image and text are shown and a toast is raised.
        // Otherwise both are hidden so the list is visible.
        if (records.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Record found", Toast.LENGTH_LONG).show();
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        resetImage.setVisibility(View.INVISIBLE);

        // The adapter wraps records itself, so the list shows exactly what was loaded above.
        feedbackAdapter = new FeedbackAdapter(this, R.layout.list_row, records);
        recordList.setAdapter(feedbackAdapter);

        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Block repeated taps for two seconds
                recordList.setEnabled(false);

                // The Handler is created on the main thread, so the list is re-enabled on the UI
                // thread after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordList.setEnabled(true);
                    }
                }, 2000);

                selectedPosition = position;
                // Connectivity is checked before any dialog or request is created. When offline,
                // only an alert is shown and nothing is queued.
                if (getDeviceInfo(OfflineFeedbackActivity.this).isNetworkConnected()) {
                    uploadFeedback(OfflineFeedbackActivity.this);
                } else {
                    getDeviceInfo(OfflineFeedbackActivity.this).showUserTypeAlert("Please Check Your Internet Connection .");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue here means no queued request is dispatched after the activity is
        // gone. Setting the field to null makes a later upload build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * These static accessors let the anonymous listener classes reach the activity's private
     * fields.
     */
    public static AppUtils getDeviceInfo(OfflineFeedbackActivity activity) {
        return activity.deviceInfo;
    }
    /**
     * Clicking OK dismisses the dialog, finishes this activity and starts it again with the same
     * intent, so onCreate reloads the records from the database.
     */
    private void showFinishDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OfflineFeedbackActivity.this);

        DialogStyler.styleDialog(builder, msg, "Information", false, R.drawable.information)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getAlertDialog(OfflineFeedbackActivity.this).dismiss();
                        finish();
                        startActivity(getIntent());
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }


    public static AlertDialog getAlertDialog(OfflineFeedbackActivity activity) {
        return activity.alertDialog;
    }
    public static ProgressDialog getProgressDialog(OfflineFeedbackActivity activity) {
        return activity.progressDialog;
    }
    /**
     * Used after a successful upload. Restarting through getIntent() rebuilds the list, so the
     * deleted record no longer appears.
     */
    private void showMessageDialog(String msg) {

        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(OfflineFeedbackActivity.this);
        alertDialog1
                .setMessage(msg)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int id) {
                        getAlertDialog(OfflineFeedbackActivity.this).dismiss();
                        finish();
                        startActivity(getIntent());
                    }
                });

        // create alert dialog
        alertDialog = alertDialog1.create();

        // show it
        alertDialog.show();


    }

    public static void showInfoDialog(OfflineFeedbackActivity activity, String msg) {
        activity.showMessageDialog(msg);
    }
    public static SharedPreferences getPrefs(OfflineFeedbackActivity activity) { return activity.prefs; }
    /**
     * Assigns the preferences field and returns the value it just stored.
     */
    public static SharedPreferences setPrefs(OfflineFeedbackActivity activity, SharedPreferences sharedPreferences) { return activity.prefs = sharedPreferences; }
    public static AppSessionStore getUploadHelper(OfflineFeedbackActivity activity) { return activity.uploadHelper; }

    public void back(View view) {
        finish();
    }

    /**
     * Any message other than the exact password-changed text (case ignored) only closes the
     * dialog. The cleanup runs solely for the text passed in from onResponse.
     */
    public void showPasswordChangedDialog(final String message) {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                            // The preferences are re-read before clearing. The activity's, the
                            // device helper's and both session-store preference files are emptied,
                            // then all tables are dropped through dbHelper.
                            setPrefs(OfflineFeedbackActivity.this, getSharedPreferences(getPackageName(), Context.MODE_PRIVATE));
                            getPrefs(OfflineFeedbackActivity.this).edit().clear().apply();
                            getDeviceInfo(OfflineFeedbackActivity.this).getAppPrefs().edit().clear().apply();
                            getDbHelper(OfflineFeedbackActivity.this).deleteAllTablesFull();
                            getUploadHelper(OfflineFeedbackActivity.this).getAppPrefs().edit().clear().apply();
                            getUploadHelper(OfflineFeedbackActivity.this).getUserPrefs().edit().clear().apply();
                            // A failure while clearing the second database is only printed, so the
                            // move to the login screen still happens.
                            try {
                                logout();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // finishAffinity removes this task's activities before the login
                            // screen starts, which keeps the user from navigating back into the
                            // cleared session.
                            finishAffinity();
                            startActivity(new Intent(OfflineFeedbackActivity.this, SSoLoginActivity.class));
                            finish();
                        }
                    }
                }).setIcon(R.drawable.information).show();
    }
    /**
     * Clears every table held by the second database helper.
     */
    public void logout() {
        AppDatabaseHelper2 myDbHelper2;
        myDbHelper2 = new AppDatabaseHelper2(OfflineFeedbackActivity.this);
        myDbHelper2.clearAllTables();
    }
    public static AppDatabaseHelper getDbHelper(OfflineFeedbackActivity activity) { return activity.dbHelper; }



    /**
     * Precondition: selectedPosition must index into records. An out-of-range index throws inside
     * the try block and ends in the catch at the bottom, which closes the dialog and shows a
     * toast.
     */
    public void uploadFeedback(final Context context) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {
            // The queue is created lazily with the context passed in and reused across uploads.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            final RequestQueue queue = requestQueue;

            JSONObject jsonBody = new JSONObject();
            // The empty-string prefix turns these ids into JSON strings instead of numbers.
            jsonBody.put("user_id", "" + records.get(selectedPosition).getUserId());
            jsonBody.put("package_id", "" + records.get(selectedPosition).getPackageId());
            jsonBody.put("road_details_id", "" + records.get(selectedPosition).getRoadDetailsId());
            jsonBody.put("road_name", records.get(selectedPosition).getRoadName());
            jsonBody.put("district_id", records.get(selectedPosition).getDistrictId());
            jsonBody.put("first_image_latitude", records.get(selectedPosition).getFirstImageLatitude());
            jsonBody.put("first_image_longitude", records.get(selectedPosition).getFirstImageLongitude());
            jsonBody.put("second_image_latitude", records.get(selectedPosition).getSecondImageLatitude());
            jsonBody.put("second_image_longitude", records.get(selectedPosition).getSecondImageLongitude());
            jsonBody.put("image_latitude", records.get(selectedPosition).getImageLatitude());
            jsonBody.put("image_longitude", records.get(selectedPosition).getImageLongitude());

            jsonBody.put("district_id", records.get(selectedPosition).getDistrictId());
            jsonBody.put("package_no", records.get(selectedPosition).getPackageNo());
            jsonBody.put("Inspection_Date", records.get(selectedPosition).getInspectionDate());
            // Flag 2 is Base64.NO_WRAP, so each image is encoded as one line without line breaks.
            jsonBody.put("prepost_image_start", Base64.encodeToString(records.get(selectedPosition).getPrePostImageStart(), 2));
            jsonBody.put("prepost_image_end", Base64.encodeToString(records.get(selectedPosition).getPrePostImageEnd(), 2));
            jsonBody.put("device_id", deviceInfo.getAndroidId());
            jsonBody.put("app_version", context.getResources().getString(R.string.app_version));
            // The string is decoded at runtime by Base64Cipher and used only as the key passed to
            // CryptoUtil.encrypt for the stored username and password.
            String keyy = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");

            jsonBody.put("username", CryptoUtil.encrypt(getDbHelper(OfflineFeedbackActivity.this).getUserName(), keyy));
            jsonBody.put("password", CryptoUtil.encrypt(getDbHelper(OfflineFeedbackActivity.this).getUserPassword(), keyy));
            // The first stored state supplies state_id. An empty state list throws here and is
            // handled by the outer catch.
            jsonBody.put("state_id", getDbHelper(OfflineFeedbackActivity.this).getStates().get(0).getId());
            jsonBody.put("feedback", records.get(selectedPosition).getFeedback());
            jsonBody.put("state_name", records.get(selectedPosition).getStateName());
            jsonBody.put("district_name", records.get(selectedPosition).getDistrictName());
            jsonBody.put("package_name", records.get(selectedPosition).getPackageNo());

            jsonBody.toString();
            // The request body is not plain JSON. It is the JSON text, trimmed and UTF-8 encoded,
            // then passed through Base64Cipher.encode. The server reply is decoded the same way in
            // onResponse.
            String myResponse = Base64Cipher.encode(jsonBody.toString().trim().getBytes(StandardCharsets.UTF_8));

            final String requestBody = myResponse;


            // The endpoint is built by joining two string resources, a base URL and the feedback
            // path.
            String url = context.getResources().getString(R.string.pre_emarg_main_akshay)+ context.getResources().getString(R.string.pre_emarg__feedback_akshay);

            // Method 1 is Volley's POST.
            StringRequest postRequest = new StringRequest(1,url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            try {

                                // The reply is treated as a Base64Cipher-encoded JSON string. A
                                // decode failure, a parse failure or a missing "status" or "msg"
                                // key drops into the catch, which shows a toast.
                                getProgressDialog(OfflineFeedbackActivity.this).dismiss();
                                JSONObject result = null;

                                String encoded =response;
                                String decoded = Base64Cipher.decode(encoded);
                                result = new JSONObject(decoded);

                                // Only a true status deletes the local record. Every other reply
                                // leaves the record in place so it can be uploaded again.
                                if (result.getBoolean("status")) {

                                    // The row is deleted by the record's own id, not by its list
                                    // position. The info dialog then restarts the activity to
                                    // refresh the list.
                                    getDbHelper(OfflineFeedbackActivity.this).deleteFeedbackData("" + records.get(selectedPosition).getId());
                                    showInfoDialog(OfflineFeedbackActivity.this, result.getString("msg"));
                                }

                                else if(result.getString("msg") != null && result.getString("msg").equalsIgnoreCase("pwChanged") ){
                                    showPasswordChangedDialog("You have changed your password please login again");

                                }else {

                                    getDeviceInfo(OfflineFeedbackActivity.this).showUserTypeAlert(result.getString("msg"));
                                }

                            } catch (Exception e) {
                                getDeviceInfo(OfflineFeedbackActivity.this).showToast("There is some issues in data.");
                                getProgressDialog(OfflineFeedbackActivity.this).dismiss();
                            }

                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The error is mapped to a toast text, and the first matching branch
                            // wins. For example, a NetworkError while the device has no active
                            // network gives "Your device is not connected to internet.", while the
                            // same error with a connected network gives the generic text.
                            getProgressDialog(OfflineFeedbackActivity.this).dismiss();
                            String errorMessage = "There is some technical glitch..";
                            if (error instanceof NetworkError) {
                                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                // A missing connectivity service is treated the same as having no
                                // active network.
                                NetworkInfo activeNetwork = (cm != null) ? cm.getActiveNetworkInfo() : null;
                                if (activeNetwork != null
                                        && activeNetwork.isConnectedOrConnecting()) {
                                    errorMessage = "There is some technical glitch...!";
                                } else {
                                    errorMessage = "Your device is not connected to internet.";
                                }
                            } else if (error.getCause() instanceof MalformedURLException) {
                                errorMessage = "There is some technical glitch...!!";
                            } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                                    || error.getCause() instanceof JSONException
                                    || error.getCause() instanceof XmlPullParserException) {
                                errorMessage = "There is some technical glitch..!!";
                            } else if (error.getCause() instanceof OutOfMemoryError) {
                                errorMessage = "There is some technical glitch.!";
                            } else if (error instanceof AuthFailureError) {
                                errorMessage = "There is some technical glitch.!!!";
                            } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                                errorMessage = "There is some technical glitch..!";
                            }

                            // A toast with the chosen text is shown using the context passed to
                            // uploadFeedback.
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                        }
                    }) {
                @Override
                public byte[] getBody() {
                    // Volley sends this body as the UTF-8 bytes of the encoded string built above.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {

                    // The header always declares JSON, whatever the encoded body holds.
                    return "application/json; charset=utf-8";

                }
            };


            // The timeout is 600000 ms, which is ten minutes. It allows one retry, and the
            // multiplier of 1.0 keeps the retry timeout at ten minutes too, so the error listener
            // can be reached only after about twenty minutes.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    600000,
                    1,
                    1.0F));

            queue.add(postRequest);
        } catch (Exception exception) {
            getProgressDialog(OfflineFeedbackActivity.this).dismiss();
            getDeviceInfo(OfflineFeedbackActivity.this).showToast("There is some issues in data.");
        }

    }
}
