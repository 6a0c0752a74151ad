/*
 * Lists locally stored pre-project records and uploads one to the server when the user taps it.
 * onCreate loads the records from the database helper into recordItems, switches the empty-state
 * views and binds a RecordAdapter; a tap stores the position in selectedIndex and, when the
 * network is up, calls uploadRecord. uploadRecord builds a JSON body from the selected record plus
 * encrypted credentials and device data, encodes it with Base64Cipher and POSTs it through a
 * shared Volley queue. On success the record is deleted from the database and the screen restarts.
 * On failure the user sees the server message or a toast, and a password-change reply wipes stored
 * data and opens the login screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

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
import unnamed.EncryptedRecord;
import unnamed.RecordAdapter;

public class OfflineRRActivity extends AppCompatActivity {

    private AppDatabaseHelper dbHelper;
    private AppUtils appUtils;
    private AppSessionStore sessionHelper;
    private SharedPreferences prefs;
    /**
     * Holds the dialog built by showRestartDialog so that its OK listener can dismiss it.
     */
    private AlertDialog alertDialog = null;
    private ProgressDialog progressDialog;
    /**
     * Static, so every instance of this activity shares one queue; uploadRecord creates it lazily
     * from the application context, which keeps the queue from referencing a single activity.
     */
    private static RequestQueue requestQueue;

    long lastClickTime = 0;

    /**
     * Filled from the database in onCreate; the success handler reads it at selectedIndex to find
     * the record to delete.
     */
    private ArrayList<EncryptedRecord> records;
    Bitmap bitmap;
    ListView listView;
    RecordAdapter adapter;
    /**
     * Backing list of the adapter, built from records in the same order, so one index names the
     * same record in both lists.
     */
    ArrayList<EncryptedRecord> recordItems = new ArrayList<>();
    ImageView emptyImage;
    TextView emptyText;
    ImageView resetImage;
    /**
     * List position of the last tap; every field read in uploadRecord uses it, so it must be set
     * before the upload starts.
     */
    int selectedIndex;


    /**
     * Shows a non-cancelable information dialog styled by DialogStyler, whose OK button restarts
     * this screen.
     */
    private void showRestartDialog(String message) {
        AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(alertadd, message, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                alertDialog.dismiss();
                finish();
                // Finishing and relaunching with the original intent runs onCreate again, which
                // reloads the list from the database.
                startActivity(getIntent());
            }
        });
        alertDialog = alertadd.create();
        alertDialog.show();
    }
    /**
     * Used after a successful upload, so the restart drops the deleted record from the list.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setTitle("Information").setIcon(R.drawable.information).setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                        startActivity(getIntent());
                    }
                });
        // This local dialog shadows the alertDialog field, so the field keeps whatever
        // showRestartDialog stored.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Buttons can only be fetched after show(), so the colour is applied here rather than on
        // the builder.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }
    public void back(View view) {
        finish();
    }
    /**
     * OK only acts when the message equals the password-changed text (ignoring case), which
     * uploadRecord substitutes for a "pwChanged" reply; for any other message OK just closes the
     * dialog.
     */
    public void showLogoutDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (message != null &&
                                message.equalsIgnoreCase("You have changed your password please login again")) {
                            // Clears the package-named prefs, the AppUtils prefs, all tables of
                            // the main database, and both session stores before the second
                            // database is cleared.
                            prefs = getSharedPreferences("" + getPackageName(), Context.MODE_PRIVATE);
                            prefs.edit().clear().apply();
                            appUtils.getAppPrefs().edit().clear().apply();
                            dbHelper.deleteAllTablesFull();
                            sessionHelper.getAppPrefs().edit().clear().apply();
                            sessionHelper.getUserPrefs().edit().clear().apply();
                            // A failure while clearing the second database is only printed, so the
                            // user still reaches the login screen.
                            try {
                                logout();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Removes this task's activities so that Back from the login screen
                            // cannot return to stale data.
                            finishAffinity();
                            Intent i = new Intent(OfflineRRActivity.this, SSoLoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }).setIcon(R.drawable.information).show();
    }
    /**
     * Clears all tables of the second database helper; showLogoutDialog calls it as part of the
     * password-change wipe.
     */
    public void logout() {
        AppDatabaseHelper2 databaseHelper = new AppDatabaseHelper2(this);
        databaseHelper.clearAllTables();
    }


    public void uploadRecord(Context context) {


        // The progress dialog is dismissed on each exit path: server reply, reply parse failure,
        // Volley error, and a failure while building the request.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            JSONObject jsonBody = new JSONObject();

            // Some getters fill several keys; for example getPath supplies district_id, district
            // and dist_code, and getDigest supplies both Inspection_type and user_id.
            jsonBody.put("Inspection_type", recordItems.get(selectedIndex).getDigest());
            jsonBody.put("district_id", recordItems.get(selectedIndex).getPath());
            jsonBody.put("district", recordItems.get(selectedIndex).getPath());
            jsonBody.put("user_id", recordItems.get(selectedIndex).getDigest());
            jsonBody.put("piu_id", recordItems.get(selectedIndex).getExtra());

            jsonBody.put("dist_code", recordItems.get(selectedIndex).getPath());
            jsonBody.put("Package_Number", recordItems.get(selectedIndex).getBucket());
            jsonBody.put("pack_no", recordItems.get(selectedIndex).getRegion());
            jsonBody.put("Package_id", recordItems.get(selectedIndex).getBucket());

            jsonBody.put("Road_Name", recordItems.get(selectedIndex).getIndex());
            jsonBody.put("Inspection_Date", recordItems.get(selectedIndex).getTitle());
            jsonBody.put("image_latitude", recordItems.get(selectedIndex).getLabel());
            jsonBody.put("image_longitude", recordItems.get(selectedIndex).getKind());
            jsonBody.put("first_image_latitude", recordItems.get(selectedIndex).getHash());
            jsonBody.put("first_image_longitude", recordItems.get(selectedIndex).getNonce());
            jsonBody.put("road_km", recordItems.get(selectedIndex).getChecksum());
            jsonBody.put("final_draft", recordItems.get(selectedIndex).getToken());

            // The record's cipher-text bytes become Base64 text; NO_WRAP keeps line breaks out of
            // the JSON string.
            jsonBody.put("image_start", Base64.encodeToString(recordItems.get(selectedIndex).getCipherText(), Base64.NO_WRAP));

            // key used to encrypt the stored credentials
            String aes = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            // Username and password come from dbHelper and are encrypted with the decoded key
            // before entering the body.
            jsonBody.put("username", CryptoUtil.encrypt(dbHelper.getUserName(), aes));
            jsonBody.put("password", CryptoUtil.encrypt(dbHelper.getUserPassword(), aes));
            jsonBody.put("device_id", appUtils.getAndroidId());
            jsonBody.put("app_version", context.getResources().getString(R.string.app_version));
            jsonBody.put("gps_flag", recordItems.get(selectedIndex).getVersion());
            // The result of this toString call is discarded; the encoding below calls toString
            // again.
            jsonBody.toString();
            // The body sent is this Base64Cipher-encoded string of the trimmed UTF-8 JSON, not raw
            // JSON, even though the declared content type is JSON.
            final String encodeRequest = Base64Cipher.encode(jsonBody.toString().trim().getBytes(StandardCharsets.UTF_8));
            // Method 1 is Volley's POST; the URL is the base-address string resource joined with
            // the endpoint-path resource.
            StringRequest jsonObjReq = new StringRequest(1,
                    context.getResources().getString(R.string.pre_emarg_main_akshay)
                            .concat(context.getResources().getString(R.string.pre_emarg_road_registration_kmwise_akshay)),
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((String) response);
                        }
                        // The reply is Base64Cipher-decoded and then parsed; a true "status"
                        // deletes the record and shows "msg", while false passes "msg" to
                        // showLogoutDialog, replacing "pwChanged" with the password-changed text.
                        public void handleResponse(String response) {
                            try {
                                progressDialog.dismiss();
                                JSONObject json = new JSONObject(Base64Cipher.decode(response));
                                if (json.getBoolean("status")) {
                                    // The deletion key is getType of the entry in records, not
                                    // recordItems; both lists hold the same records in the same
                                    // order.
                                    dbHelper.deletePreProject("" + records.get(selectedIndex).getType());
                                    showMessageDialog(json.getString("msg"));
                                } else {
                                    String errorMessage = json.getString("msg") != null &&
                                            json.getString("msg").equalsIgnoreCase("pwChanged") ?
                                            "You have changed your password please login again" :
                                            json.getString("msg");
                                    showLogoutDialog(errorMessage);
                                }
                            } catch (Exception e) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "There is some technical glitch..", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    String message = "";
                    if (error instanceof NetworkError) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            message = "There is some technical glitch...!";
                        } else {
                            message = "Your device is not connected to internet.";
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        message = "There is some technical glitch...!!";
                    } else if (error instanceof ParseError ||
                            error.getCause() instanceof IllegalStateException ||
                            error.getCause() instanceof JSONException ||
                            error.getCause() instanceof XmlPullParserException) {
                        message = "There is some technical glitch..!!";
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        message = "There is some technical glitch.!";
                    } else if (error instanceof AuthFailureError) {
                        message = "There is some technical glitch.!!!";
                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                        message = "There is some technical glitch..!";
                    }  else {
                        message = "There is some technical glitch..";
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public byte[] getBody() {
                    return encodeRequest == null ? null :
                            encodeRequest.getBytes(StandardCharsets.UTF_8);
                }
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // 600000 ms is a ten-minute timeout with one retry; with a backoff multiplier of 1,
            // Volley doubles the timeout for the retry to 1,200,000 ms.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1f));
            requestQueue.add(jsonObjReq);
        } catch (Exception e) {
            progressDialog.dismiss();
            appUtils.showToast("There is some issues in data.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides this screen's contents in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_offline_rractivity);
        listView = findViewById(R.id.list_grid);
        emptyText = findViewById(R.id.textView);
        emptyImage = findViewById(R.id.imageView);
        resetImage = findViewById(R.id.reset);
        // If the helper's constructor throws, the error is only printed and dbHelper stays null
        // for the calls below.
        try {
            dbHelper = new AppDatabaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        appUtils = new AppUtils(this);
        sessionHelper = new AppSessionStore(this);
        prefs = this.getSharedPreferences("" + this.getPackageName(), Context.MODE_PRIVATE);
        records = new ArrayList<>();
        // Both lists are emptied before loading, so a relaunch through getIntent never duplicates
        // entries.
        recordItems.clear();
        records.clear();
        dbHelper.loadPreProjects(records);
        // The getter results are discarded; the loop's effect is to copy each loaded record into
        // recordItems in database order.
        for (EncryptedRecord record : records) {
            record.getType();
            record.getRegion();
            record.getDigest();
            record.getHeader();
            record.getTitle();
            record.getKind();
            record.getLabel();
            record.getTitle();
            record.getPath();
            record.getToken();
            record.getCipherText();
            record.getMac();
            recordItems.add(record);
        }

        // An empty list shows the placeholder image and text plus a "No Record found" toast;
        // otherwise the placeholders are hidden.
        if (recordItems.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Record found", Toast.LENGTH_LONG).show();
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        // The reset icon is hidden in both cases.
        resetImage.setVisibility(View.INVISIBLE);
        adapter = new RecordAdapter(this, R.layout.offline_rr_layout, recordItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Disabling the list for 2000 ms stops a quick second tap from starting a
                // duplicate upload of the same record.
                listView.setEnabled(false);
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        listView.setEnabled(true);
                    }
                }, 2000L);
                selectedIndex = position;

                // The network check happens before uploadRecord, so the progress dialog only
                // appears when a connection is reported.
                if (appUtils.isNetworkConnected()) {
                    uploadRecord(OfflineRRActivity.this);
                } else {
                    appUtils.showUserTypeAlert("Please Check Your Internet Connection .");
                }


            }
        });

    }


}
