/*
 * Lists inspection rows saved offline in the local database and uploads a tapped row to the
 * server. onCreate loads the rows into records and items and binds items to the list through
 * OfflineRRAdapter. A tap stores the row position in selectedIndex, and uploadRecord reads that
 * field to build and post the request. On success the row is deleted and the activity restarts
 * itself, so the list is rebuilt from the database without it. Server refusals go to a session
 * dialog, and transport failures go to a short toast.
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
import unnamed.DialogStyler;
import unnamed.DialogHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.NoConnectionError;
import com.android.volley.AuthFailureError;
import unnamed.ConfigLoader;
import com.android.volley.ParseError;
import unnamed.AppDatabaseHelper;
import com.android.volley.toolbox.StringRequest;
import unnamed.AppDatabaseHelper2;
import com.android.volley.Request;
import unnamed.AppUtils;
import unnamed.AppSessionStore;
import unnamed.PreProjectRow;
import com.android.volley.toolbox.Volley;
import com.android.volley.ServerError;
import com.android.volley.DefaultRetryPolicy;
import unnamed.OfflineRRAdapter;

public class OfflineRRActivity extends AppCompatActivity {

    Bitmap bitmap;
    OfflineRRAdapter adapter;
    /**
     * Position of the last tapped row; uploadRecord and its response callback both index items and
     * records with it, so it must be set before an upload starts.
     */
    int selectedIndex;
    ListView listView;
    /**
     * Rows filled by database.loadPreProjects; items gets the same rows in the same order, so one
     * index selects the same row in both lists.
     */
    private ArrayList<PreProjectRow> records;
    private AppDatabaseHelper2 database;
    private AppUtils helper;
    private AlertDialog alertDialog = null;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private SharedPreferences prefs;
    TextView emptyText;
    ImageView emptyImage;
    ImageView resetButton;
    /**
     * Backing list for the adapter; it is cleared and refilled from records on each onCreate.
     */
    ArrayList<PreProjectRow> items = new ArrayList<>();
    long lastTime = 0;

    /**
     * Shows a non-cancelable styled notice whose OK button relaunches this screen; it dismisses
     * through the alertDialog field, which holds the dialog built here.
     */
    private void showRestartDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, s, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // Finishing and then starting the same intent recreates the activity,
                        // which reloads the list from the database.
                        OfflineRRActivity.this.finish();
                        startActivity(OfflineRRActivity.this.getIntent());

                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the server's success message; OK relaunches the screen so the uploaded row, already
     * deleted, no longer appears.
     */
    private void showInfoDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        OfflineRRActivity.this.finish();
                        startActivity(OfflineRRActivity.this.getIntent());
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
        // Button colours can only be set after show(), because the buttons are created when the
        // dialog is shown.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(OfflineRRActivity.this, R.color.custom_box_color));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(OfflineRRActivity.this, R.color.custom_box_color));
    }

    public void back(View v) {
        finish();
    }

    /**
     * Shows a server message in a non-cancelable dialog; only the exact password-change text
     * triggers logout, and any other text just closes the dialog.
     */
    public void showSessionMessage(final String message) {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                            // Logout wipes the package preferences, the AppUtils preferences and
                            // this screen's database before clearSession clears the second store
                            // and database.
                            prefs = getSharedPreferences(getPackageName() + "", Context.MODE_PRIVATE);

                            prefs.edit().clear().apply();
                            helper.getAppPrefs().edit().clear().apply();
                            database.clearAllTables();
                            try {
                                clearSession();
                                // finishAffinity closes every activity in this task first, so the
                                // login screen starts with no offline screens left behind it.
                                finishAffinity();
                                startActivity(new Intent(OfflineRRActivity.this, SSoLoginActivity.class));

                                finish();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }

    /**
     * Clears both preference stores of AppSessionStore and deletes all tables through
     * AppDatabaseHelper, separate from the AppDatabaseHelper2 cleared by the caller.
     */
    public void clearSession() {
        AppSessionStore helper = new AppSessionStore(this);

        helper.getUserPrefs().edit().clear().apply();
        helper.getAppPrefs().edit().clear().apply();

        AppDatabaseHelper db = new AppDatabaseHelper(this);
        db.deleteAllTablesFull();
    }
    /**
     * Posts the row at selectedIndex. The progress dialog stays up until the response or error
     * callback, or a build failure in the catch block, dismisses it.
     */
    public void uploadRecord(final Context context) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context,R.string.please_wait,progressDialog);

        // The dialog cannot be cancelled, which keeps the user from starting a second upload while
        // one is running.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();



        ConfigLoader appConfig = new ConfigLoader();

        try{
            // The queue is created once and reused by later uploads; onDestroy stops it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }

            // Any exception while building the body, such as an out-of-range index or a
            // JSONException, lands in the outer catch, which dismisses the dialog and shows a
            // toast.
            final JSONObject jsonBody = new JSONObject();

            jsonBody.put("Inspection_type", items.get(selectedIndex).getInspectionType());
            jsonBody.put("district_id",items.get(selectedIndex).getDistrictId());
            jsonBody.put("district",items.get(selectedIndex).getDistrictId());
            jsonBody.put("user_id",items.get(selectedIndex).getInspectionType());
            jsonBody.put("piu_id",items.get(selectedIndex).getPiuId());
            jsonBody.put("dist_code",items.get(selectedIndex).getDistrictId());
            jsonBody.put("Package_Number",items.get(selectedIndex).getPackageNumber());
            jsonBody.put("pack_no",items.get(selectedIndex).getPackNo());
            jsonBody.put("Package_id",items.get(selectedIndex).getPackageNumber());
            jsonBody.put("Road_Name",items.get(selectedIndex).getRoadName());
            jsonBody.put("Inspection_Date",items.get(selectedIndex).getInspectionDate());
            jsonBody.put("image_latitude",items.get(selectedIndex).getImageLatitude());
            jsonBody.put("image_longitude",items.get(selectedIndex).getImageLongitude());
            jsonBody.put("first_image_latitude",items.get(selectedIndex).getFirstImageLatitude());
            jsonBody.put("first_image_longitude",items.get(selectedIndex).getFirstImageLongitude());
            jsonBody.put("road_km",items.get(selectedIndex).getRoadKm());
            jsonBody.put("mtn_type",items.get(selectedIndex).getMtnType());
            jsonBody.put("final_draft",items.get(selectedIndex).getFinalDraft());
            // The stored start image bytes are sent as one Base64 line; NO_WRAP keeps line breaks
            // out of the JSON string.
            jsonBody.put("image_start", Base64.encodeToString(items.get(selectedIndex).getImageStart(),Base64.NO_WRAP));
            jsonBody.put("gps_flag",items.get(selectedIndex).getGpsFlag());
            String kk2 = "mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=";
            // The decoded value is the key CryptoUtil.encrypt uses for the stored user name and
            // password.
            String kw2 = Base64Cipher.decode(kk2);
            jsonBody.put("username", CryptoUtil.encrypt(database.getUserName(), kw2));
            jsonBody.put("password", CryptoUtil.encrypt(database.getUserPassword(), kw2));

            jsonBody.put("device_id", helper.getAndroidId());
            jsonBody.put("quality_compress", "" + items.get(selectedIndex).getQualityCompress());
            jsonBody.put("app_version",context.getResources().getString(R.string.app_version));

            jsonBody.toString();

            // The whole JSON text is passed through Base64Cipher.encode, and getBody sends that
            // result as UTF-8 bytes.
            final String requestBody = Base64Cipher.encode(jsonBody.toString().trim().getBytes(StandardCharsets.UTF_8));

            // Method 1 is Volley's POST; the URL joins two string resources, a base address and
            // the road registration path.
            Request<String> jsonArrayRequest = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay).concat( context.getResources().getString(R.string.post_emarg__road_registration_kmwise_akshay)), new Response.Listener() {

                @Override
                public void onResponse(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response1) {
                    try {
                        progressDialog.dismiss();
                        // The response is first passed through Base64Cipher.decode, then parsed as
                        // JSON with a boolean status and a msg string; a missing key throws into
                        // the catch below.
                        JSONObject jsonheader = new JSONObject(Base64Cipher.decode(response1));
                        boolean string = jsonheader.getBoolean("status");

                        if (string) {
                            // The row id comes from records, which matches items at the same
                            // index, so the row sent is the row deleted.
                            PreProjectRow pre = records.get(selectedIndex);
                            database.deletePreProject("" + pre.getId());
                            showInfoDialog(jsonheader.getString("msg"));
                        } else {
                            // The server code pwChanged is turned into the exact sentence
                            // showSessionMessage checks for, so only this case logs the user out.
                            if (jsonheader.getString("msg") != null && jsonheader.getString("msg").equalsIgnoreCase("pwChanged")){
                                showSessionMessage( "You have changed your password please login again");
                            }else{
                                showSessionMessage( jsonheader.getString("msg"));
                            }

                        }

                    } catch (final Exception e) {
                        // Parse failures also dismiss the dialog, so the screen never stays
                        // blocked.
                        helper.showToast("There is some issues in data.");
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The dialog is dismissed before the error is sorted, so every failure path
                    // unblocks the screen.
                    progressDialog.dismiss();
                    String error;

                    // A connection failure is split by the active network state: with a network
                    // present the cause is taken as a server-side problem, and otherwise the user
                    // is told the device is offline.
                    if (volleyError instanceof NoConnectionError) {
                        ConnectivityManager cm =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            error = "There is some technical glitch...!";
                        } else {

                            error = "Your device is not connected to internet.";

                        }
                    } else if (volleyError.getCause() instanceof MalformedURLException) {
                        error = "There is some technical glitch...!!";
                    } else if (volleyError instanceof ParseError || volleyError.getCause() instanceof IllegalStateException || volleyError.getCause() instanceof JSONException || volleyError.getCause() instanceof XmlPullParserException) {
                        error = "There is some technical glitch..!!";
                    } else if (volleyError.getCause() instanceof OutOfMemoryError) {
                        error = "There is some technical glitch.!";
                    } else if (volleyError instanceof AuthFailureError) {
                        error = "There is some technical glitch.!!!";
                    } else if (volleyError instanceof ServerError || volleyError.getCause() instanceof ServerError) {
                        error = "There is some technical glitch..!";
                    } else {
                        error = "There is some technical glitch..";
                    }

                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public byte[] getBody() {
                    // requestBody is assigned once before the request is built, so the body is
                    // always the encoded JSON text.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    // The header names JSON even though the body is the Base64Cipher result of the
                    // JSON text.
                    return "application/json; charset=utf-8";
                }
            };
            // Ten-minute timeout, one retry and multiplier 1: Volley adds timeout × multiplier
            // before the retry, so the retry waits 600000 + 600000 = 1200000 ms, twenty minutes.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1));
            requestQueue.add(jsonArrayRequest);
        }catch (Exception ew){
            progressDialog.dismiss();
            helper.showToast("There is some issues in data.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its worker threads; the queue exists only once an upload has
        // been started.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(OfflineRRActivity.this,R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_offline_rractivity);

        listView = (ListView) findViewById(R.id.list_grid);
        emptyText = (TextView) findViewById(R.id.textView);
        emptyImage = (ImageView) findViewById(R.id.imageView);
        resetButton = findViewById(R.id.reset);

        // If the database cannot be opened, only a toast is shown, and database stays null for the
        // calls below.
        try {
            database = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            Toast.makeText(OfflineRRActivity.this, "There is some technical glitch...offRR 01 !", Toast.LENGTH_LONG).show();
        }
        helper = new AppUtils(this);
        prefs = getSharedPreferences(getPackageName() + "", Context.MODE_PRIVATE);

        records = new ArrayList<>();

        // Both lists are cleared before loading, so each onCreate, including one from a restart,
        // shows only what the database holds now.
        items.clear();
        records.clear();
        database.loadPreProjects(records);

        for (PreProjectRow preProjectRow : records) {
            int id = preProjectRow.getId();
            String packageId = preProjectRow.getPackNo();
            String inspectionType = preProjectRow.getInspectionType();
            String districtName = preProjectRow.getDistrictName();
            String date = preProjectRow.getInspectionDate();
            String lon = preProjectRow.getImageLongitude();

            String lat = preProjectRow.getImageLatitude();
            String roadId = preProjectRow.getRoadId();

            String districtId = preProjectRow.getDistrictId();
            String finalDraft = preProjectRow.getFinalDraft();
            byte[] imageStart = preProjectRow.getImageStart();
            String createdAt = preProjectRow.getInspectionDate();

            items.add(preProjectRow);
        }



        // With no rows, the placeholder image and text replace the empty list, and a toast
        // confirms it.
        if (items.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(OfflineRRActivity.this, "No Record found", Toast.LENGTH_LONG).show();
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        // The reset control is hidden on every load; nothing in this activity shows it again.
        resetButton.setVisibility(View.INVISIBLE);

        // The adapter keeps a reference to items, so the list shows exactly the rows loaded above.
        adapter = new OfflineRRAdapter(this, R.layout.offline_rr_layout, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // block repeated taps for two seconds
                listView.setEnabled(false);
                // The list is re-enabled after 2000 ms through a main-thread Handler, which stops
                // quick double taps from starting two uploads.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                    }
                }, 2000);

                // The position is saved before the network check, so uploadRecord always reads the
                // row that was just tapped.
                selectedIndex = i;
                if (helper.isNetworkConnected()) {
                    uploadRecord(OfflineRRActivity.this);
                } else {
                    helper.showUserTypeAlert("Please Check Your Internet Connection .");
                }
            }
        });
    }
}
