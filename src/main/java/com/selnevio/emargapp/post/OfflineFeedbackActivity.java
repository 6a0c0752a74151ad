/*
 * Lists the feedback records saved on the device and uploads one to the server when the user taps
 * it. onCreate loads rows from the database helper into items, binds them to the list view, and a
 * tap stores the row index in selectedPosition before calling uploadFeedback, which reads that
 * shared index. The upload builds a JSON body from the row plus encrypted stored credentials,
 * wraps it with Base64Cipher and posts it through Volley; the reply is unwrapped the same way. A
 * true status deletes the local row and relaunches the activity, while a password-changed reply
 * wipes stored preferences and tables and returns the user to login.
 */
package com.selnevio.emargapp.post;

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
import android.widget.Button;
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

import com.android.volley.VolleyError;
import unnamed.CryptoUtil;
import unnamed.Base64Cipher;
import com.android.volley.Response;
import androidx.core.content.ContextCompat;
import com.android.volley.RequestQueue;
import unnamed.DialogHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.NoConnectionError;
import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import unnamed.AppDatabaseHelper;
import com.android.volley.toolbox.StringRequest;
import unnamed.AppDatabaseHelper2;
import unnamed.FeedbackDataRow;
import com.android.volley.Request;
import unnamed.AppUtils;
import unnamed.AppSessionStore;
import com.android.volley.toolbox.Volley;
import com.android.volley.ParseError;
import com.android.volley.DefaultRetryPolicy;
import unnamed.FeedbackListAdapter;

public class OfflineFeedbackActivity extends AppCompatActivity {
    private AppDatabaseHelper2 dbHelper;
    private SharedPreferences prefs;
    private AppUtils sessionManager;
    /**
     * Filled by loadFeedbackData in onCreate, then copied row by row into items.
     */
    private ArrayList<FeedbackDataRow> records;
    /**
     * Backs the list adapter, so an index here is the same as the tapped list position.
     */
    ArrayList<FeedbackDataRow> items = new ArrayList<>();
    FeedbackListAdapter adapter;
    /**
     * Set on each list tap and read by uploadFeedback and by its response handler; the handler
     * reads it when the reply arrives, not when the request is built.
     */
    int selectedPosition;
    ListView listView;
    /**
     * Created anew for each upload and dismissed on the success, error and exception paths.
     */
    private ProgressDialog progressDialog;
    Bitmap bitmap;
    private AlertDialog alertDialog = null;
    TextView emptyText;
    ImageView emptyImage;
    ImageView resetImage;
    private Context context;
    long lastClickTime = 0;

    /**
     * Shows a message to the user after a successful upload and restarts the activity
     */
    private void showRestartDialog(String msg) {
        // Not cancelable, so the only way out is OK, which reloads the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                                // Finishing and restarting with the same intent runs onCreate
                                // again, so the list is rebuilt from the database without the row
                                // just deleted.
                                startActivity(getIntent());
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
        // Buttons exist only after show(); no negative button is set here, so getButton may return
        // null, hence the check below.
        Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

        positive.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        if (negative != null) {
            negative.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        }
    }

    /*
     * shows the given message; if the password was changed, clears stored data and returns to login */
    public void showPasswordChangedDialog(final String msg) {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Only this exact text, ignoring case, triggers the wipe; any other
                        // message just closes the dialog.
                        if (msg != null && msg.equalsIgnoreCase("You have changed your password please login again")) {
                            //clear stored preferences and database
                            prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                            // Both preference stores are cleared before the tables, and
                            // clearLocalData then clears a further set through other helpers.
                            prefs.edit().clear().apply();
                            sessionManager.getAppPrefs().edit().clear().apply();
                            dbHelper.clearAllTables();
                            try {
                                clearLocalData();
                            } catch (Exception e) {
                                Toast.makeText(OfflineFeedbackActivity.this, "There is some technical glitch...OffFe 02 !", Toast.LENGTH_LONG).show();
                            }
                            // Closing every activity in the task first means Back from the login
                            // screen cannot return to this data.
                            finishAffinity();
                            Intent i = new Intent(OfflineFeedbackActivity.this, SSoLoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }

    /*
     * clears stored preferences and local database tables */
    public void clearLocalData() {
        // Any exception here propagates to the caller, which in showPasswordChangedDialog turns it
        // into a toast and still goes on to login.
        AppSessionStore sessionStore = new AppSessionStore(this);
        sessionStore.getUserPrefs().edit().clear().apply();
        sessionStore.getAppPrefs().edit().clear().apply();
        AppDatabaseHelper db = new AppDatabaseHelper(this);
        db.deleteAllTablesFull();
    }

    /**
     * when user click on back arrow to navigate to previous activity
     */
    public void back(View view) {
        finish();
    }

    /**
     * uploads the selected feedback record
     */
    public void uploadFeedback(final Context context) {
        // The dialog is shown before any work so the user sees progress; each exit path below
        // dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        try {

            // A new queue per upload, stopped again in both the success and error callbacks.
            final RequestQueue requestQueue = Volley.newRequestQueue(context);

            JSONObject jsonBody = new JSONObject();

            // This key encrypts the stored username and password below; other fields are sent
            // unencrypted inside the wrapped body.
            String key = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");

            // Concatenating with an empty string makes these IDs JSON strings rather than numbers.
            jsonBody.put("user_id", "" + items.get(selectedPosition).getUserId());
            jsonBody.put("package_id", "" + items.get(selectedPosition).getPackageId());
            jsonBody.put("road_details_id", "" + items.get(selectedPosition).getRoadDetailsId());
            jsonBody.put("road_name", items.get(selectedPosition).getRoadName());
            jsonBody.put("district_id", items.get(selectedPosition).getDistrictId());

            jsonBody.put("first_image_latitude", items.get(selectedPosition).getFirstImageLatitude());
            jsonBody.put("first_image_longitude", items.get(selectedPosition).getFirstImageLongitude());
            jsonBody.put("second_image_latitude", items.get(selectedPosition).getSecondImageLatitude());
            jsonBody.put("second_image_longitude", items.get(selectedPosition).getSecondImageLongitude());
            jsonBody.put("image_latitude", items.get(selectedPosition).getImageLatitude());
            jsonBody.put("image_longitude", items.get(selectedPosition).getImageLongitude());

            jsonBody.put("district_id", items.get(selectedPosition).getDistrictId());
            jsonBody.put("package_no", items.get(selectedPosition).getPackageNo());
            jsonBody.put("Inspection_Date", items.get(selectedPosition).getInspectionDate());

            // NO_WRAP keeps the image text on one line so the JSON string carries no line breaks.
            jsonBody.put("prepost_image_start", Base64.encodeToString(items.get(selectedPosition).getStartImage(), Base64.NO_WRAP));
            jsonBody.put("prepost_image_end", Base64.encodeToString(items.get(selectedPosition).getEndImage(), Base64.NO_WRAP));

            jsonBody.put("device_id", sessionManager.getAndroidId());

            jsonBody.put("mtn_type", items.get(selectedPosition).getMtnType());
            jsonBody.put("app_version", context.getResources().getString(R.string.app_version));
            jsonBody.put("username", CryptoUtil.encrypt(dbHelper.getUserName(), key));
            jsonBody.put("password", CryptoUtil.encrypt(dbHelper.getUserPassword(), key));
            // The first state row is used; if getStates returns an empty list, get(0) throws and
            // the outer catch shows the data-error toast.
            jsonBody.put("state_id", (dbHelper.getStates()).get(0).getId());

            jsonBody.put("feedback", items.get(selectedPosition).getFeedback());
            jsonBody.put("state_name", items.get(selectedPosition).getStateName());
            jsonBody.put("district_name", items.get(selectedPosition).getDistrictName());
            jsonBody.put("package_name", items.get(selectedPosition).getPackageNo());

            jsonBody.toString();
            // The trimmed JSON text is turned into UTF-8 bytes and encoded, so the request body is
            // this encoded string rather than plain JSON.
            final String requestBody = Base64Cipher.encode(jsonBody.toString().trim().getBytes(StandardCharsets.UTF_8));

            // method 1 = POST
            Request<String> stringRequest = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay) +
                    context.getResources().getString(R.string.post_emarg_feedback_akshay), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The listener is declared with a raw type, so the reply arrives as Object and
                    // is cast to String.
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    // Stopping the queue here releases it, since it served only this one request.
                    requestQueue.stop();
                    try {
                        progressDialog.dismiss();
                        //decrypt response
                        response = Base64Cipher.decode(response);
                        JSONObject j = new JSONObject(response);
                        // A missing or non-boolean status throws JSONException and falls to the
                        // catch, which shows a toast and dismisses the dialog again.
                        boolean status = j.getBoolean("status");
                        if (status) {
                            // The row is deleted by its record id, not by list position, so only
                            // the uploaded record leaves the database.
                            dbHelper.deleteFeedbackData("" + items.get(selectedPosition).getRecordId());
                            showRestartDialog(j.getString("msg"));
                        } else {
                            // The server code pwChanged is mapped to the exact text that
                            // showPasswordChangedDialog tests for, which is what makes the wipe
                            // and logout run.
                            if (j.getString("msg") != null && j.getString("msg").equalsIgnoreCase("pwChanged")) {
                                showPasswordChangedDialog("You have changed your password please login again");
                            } else {
                                // Any other failure message from the server is shown to the user
                                // as given.
                                sessionManager.showUserTypeAlert(j.getString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        sessionManager.showToast("There is some issues in data.");
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    progressDialog.dismiss();
                    // Branches are tested top to bottom and the first match wins; the messages
                    // differ only in their dots and marks, which tells the error classes apart,
                    // e.g. a ParseError gives two dots and two exclamation marks.
                    String message = "";
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                        // A NoConnectionError while a network is active means the server could not
                        // be reached, so a glitch message is shown instead of the offline one.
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
                    } else if (error instanceof ServerError
                            || error.getCause() instanceof ServerError) {
                        message = "There is some technical glitch..!";
                    } else {
                        message = "There is some technical glitch..";
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Volley sends this as the Content-Type header for the POST body.
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    // The encoded body text is sent as its UTF-8 bytes.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
            };
            // A 600000 ms (ten minute) timeout with one retry; with multiplier 1.0 Volley adds
            // 600000 × 1.0, so the retry waits up to 1200000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // Any failure while building the body or request, such as an empty state list, lands
            // here before a request is queued.
            progressDialog.dismiss();
            sessionManager.showToast("There is some issues in data.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(OfflineFeedbackActivity.this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_offline_feedback);
        //bind all widgets
        listView = (ListView) findViewById(R.id.list_grid);
        emptyText = (TextView) findViewById(R.id.textView);
        emptyImage = (ImageView) findViewById(R.id.imageView);
        resetImage = (ImageView) findViewById(R.id.reset);
        context = context;
        //initialize database
        try {
            dbHelper = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            Toast.makeText(OfflineFeedbackActivity.this, "There is some technical glitch...OffFe 01 !", Toast.LENGTH_LONG).show();
        }

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        //initialize session manager
        sessionManager = new AppUtils(this);
        records = new ArrayList<>();
        // Both lists are emptied before loading so items mirrors the database exactly.
        items.clear();
        records.clear();
        //load saved feedback records
        dbHelper.loadFeedbackData(records);

        // Rows are copied into items because the adapter is bound to that list.
        for (FeedbackDataRow dataRow : records) {
            items.add(dataRow);
        }

        //show toast if no record found
        if (items.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No record found", Toast.LENGTH_LONG).show();
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        //hide reset button
        resetImage.setVisibility(View.INVISIBLE);
        //show all records in list view
        adapter = new FeedbackListAdapter(this, R.layout.post_list_row, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //disable the list for a moment to avoid repeated clicks
                listView.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                    }
                }, 2000);
                // Stored before the upload starts because uploadFeedback reads the row through
                // this field.
                selectedPosition = position;

                // Network is checked before the progress dialog appears, so an offline tap only
                // shows an alert.
                if (sessionManager.isNetworkConnected()) {
                    uploadFeedback(OfflineFeedbackActivity.this);
                } else {
                    sessionManager.showUserTypeAlert("Please Check Your Internet Connection .");
                }
            }
        });
    }
}
