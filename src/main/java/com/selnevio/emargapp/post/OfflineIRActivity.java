/*
 * Lists the inspection records saved on the device and uploads a tapped one to the server.
 * onCreate loads the records from AppDatabaseHelper2 into roads and shows them through
 * OfflineIRAdapter. A tap stores the row index in position, then either asks for confirmation
 * (final submissions) or calls uploadInspection directly. uploadInspection builds a JSON body from
 * roads.get(position) plus encrypted credentials and sends it as a Volley POST. On success the
 * listener deletes the local row, updates the road status and restarts the activity; a pwChanged
 * reply wipes stored preferences and tables and returns to SSoLoginActivity.
 */
package com.selnevio.emargapp.post;

import android.app.Activity;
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

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import unnamed.Base64Cipher;
import unnamed.ConfigLoader;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import unnamed.OfflineInspectionRecord;
import unnamed.OfflineIRAdapter;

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
public class OfflineIRActivity extends AppCompatActivity {

    ListView listView;

    /**
     * Filled once by dbHelper.loadOfflineInspectionData in onCreate and then copied into roads;
     * nothing else in this activity reads it.
     */
    ArrayList<OfflineInspectionRecord> loadedRoads = new ArrayList<>();
    /**
     * Rows shown in the list; position indexes this list, so a row and its upload stay matched
     * only while the list is unchanged.
     */
    ArrayList<OfflineInspectionRecord> roads = new ArrayList<>();
    TextView textView;
    ImageView imageView,resetView;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    AppUtils session;
    OfflineIRAdapter adapter;
    private AppDatabaseHelper2 dbHelper;
    private AlertDialog alertDialog = null;
    private Context context;
    private RequestQueue requestQueue;
    /**
     * Index into roads of the last tapped row, set in onItemClick before any upload. The response
     * listener reads it again when the reply arrives, so a later tap would change which record the
     * callback deletes and updates.
     */
    int position;
    /**
     * Yes dismisses the dialog and starts uploadInspection for the row already stored in position;
     * No only dismisses. The button colours are set after show() so that getButton returns the
     * created buttons.
     */
    private void showConfirmDialog(String msg) {

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(ad,msg,"Confirmation",false,R.drawable.information)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        uploadInspection(OfflineIRActivity.this);
                    }
                });
        ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertMsg = ad.create();
        alertMsg.show();
        alertMsg.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alertMsg.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));

    }

    /**
     * Shown after a successful upload. OK finishes this activity and starts it again with the same
     * intent, so onCreate reloads the list from the database without the deleted record.
     */
    private void showInfoAndRestart(String msg) {

        AlertDialog.Builder ad = new AlertDialog.Builder(this);

        ad.setMessage(msg)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                                startActivity(getIntent());
                            }
                        });
        AlertDialog alertMsg = ad.create();
        alertMsg.show();
        alertMsg.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alertMsg.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));

    }

    /**
     * Takes a View so it can serve as a click callback; it only delegates to onBackPressed.
     */
    public void back(View v) {
        OfflineIRActivity.this.onBackPressed();
    }

    public void showMessageDialog(String message1) {
        new AlertDialog.Builder(OfflineIRActivity.this)
                .setTitle("Information")
                .setMessage(message1)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this sentence, compared case-insensitively, triggers a full logout;
                        // the upload listener passes it when the server answers pwChanged. Any
                        // other message just closes the dialog.
                        if (message1 != null && message1.equalsIgnoreCase("You have changed your password please login again")) {
                            // Clears the package-named preferences, the AppUtils app preferences
                            // and dbHelper's tables before clearSession wipes the AppSessionStore
                            // preferences and the AppDatabaseHelper tables.
                            prefs = getSharedPreferences("" + getPackageName(), Activity.MODE_PRIVATE);
                            prefs.edit().clear().apply();
                            session.getAppPrefs().edit().clear().apply();
                            dbHelper.clearAllTables();
                            // A failure in clearSession is reported with a toast, but the logout
                            // still goes on to the login screen.
                            try {
                                clearSession();
                            } catch (Exception ec) {

                                Toast.makeText(OfflineIRActivity.this, "There is some technical glitch...OfPIR 03 !", Toast.LENGTH_LONG).show();
                            }
                            // finishAffinity closes this activity and those below it with the same
                            // affinity, so back cannot return to screens of the logged-out user.
                            // The login activity is then started fresh.
                            finishAffinity();
                            Intent intent = new Intent(OfflineIRActivity.this, SSoLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show();

    }

    /**
     * Wipes a second set of stored state: both AppSessionStore preference stores and every table
     * through AppDatabaseHelper, which is a different helper from dbHelper.
     */
    public void clearSession() {
        AppSessionStore sessionStore = new AppSessionStore(this);
        sessionStore.getUserPrefs().edit().clear().apply();
        sessionStore.getAppPrefs().edit().clear().apply();
        new AppDatabaseHelper(this).deleteAllTablesFull();
    }

    /**
     * Reads the record at roads.get(position), so position must be set before this is called. The
     * progress dialog shown here is closed by a listener or by the catch block below.
     */
    public void uploadInspection(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, which keeps the list blocked until the request finishes
        // or fails.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ConfigLoader();
        try {
            // The queue is created on the first upload and reused by later ones; onDestroy stops
            // it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            JSONObject jsonBody = new JSONObject();
            String key = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            jsonBody.put("user_id", roads.get(position).getUserId());
            jsonBody.put("Package_Number", roads.get(position).getPackageNumber());
            jsonBody.put("Road_Name", roads.get(position).getRoadName());
            jsonBody.put("Inspection_Date", roads.get(position).getInspectionDate());
            // From and To are parsed and written back as double strings, e.g. a stored "5" is sent
            // as "5.0". A non-numeric or null value throws, which lands in the outer catch and
            // shows the data error toast.
            jsonBody.put("From", Double.parseDouble(roads.get(position).getFrom())+"");
            jsonBody.put("To", Double.parseDouble(roads.get(position).getTo())+"");
            jsonBody.put("image_latitude", roads.get(position).getImageLatitude());
            jsonBody.put("image_longitude", roads.get(position).getImageLongitude());
            jsonBody.put("first_image_latitude", roads.get(position).getFirstImageLatitude());
            jsonBody.put("first_image_longitude", roads.get(position).getFirstImageLongitude());
            jsonBody.put("second_image_latitude", roads.get(position).getSecondImageLatitude());
            jsonBody.put("second_image_longitude", roads.get(position).getSecondImageLongitude());
            jsonBody.put("district", roads.get(position).getDistrict());
            jsonBody.put("state_id", roads.get(position).getStateId());
            // Username and password read from dbHelper are encrypted by CryptoUtil with the key
            // decoded above before they are put in the body.
            jsonBody.put("username", CryptoUtil.encrypt(dbHelper.getUserName(), key));
            jsonBody.put("password", CryptoUtil.encrypt(dbHelper.getUserPassword(), key));
            jsonBody.put("device_id", session.getAndroidId());
            jsonBody.put("app_version", context.getResources().getString(R.string.app_version));
            jsonBody.put("road_allocation_id", roads.get(position).getRoadAllocationId());
            jsonBody.put("package_allocation_id", roads.get(position).getPackageAllocationId());
            jsonBody.put("road_km", roads.get(position).getRoadKm());
            jsonBody.put("road_chainage", roads.get(position).getRoadChainage());
            // Both photos are sent as Base64 text; NO_WRAP leaves out line breaks, so each image
            // is one unbroken string.
            jsonBody.put("prepost_image_start", android.util.Base64.encodeToString(roads.get(position).getStartImage(), android.util.Base64.NO_WRAP));
            jsonBody.put("prepost_image_end", android.util.Base64.encodeToString(roads.get(position).getEndImage(), android.util.Base64.NO_WRAP));
            jsonBody.put("work_type", roads.get(position).getWorkType());
            jsonBody.put("isFinalSubmission", roads.get(position).getIsFinalSubmission());
            jsonBody.put("mtn_type", roads.get(position).getMtnType());
            jsonBody.put("gps_flag", roads.get(position).getGpsFlag());

            // The JSON text is trimmed, turned into UTF-8 bytes and passed through
            // Base64Cipher.encode; getBody sends that result, not the raw JSON.
            String mRequestBody = jsonBody.toString();
            String requestBody2 = Base64Cipher.encode(mRequestBody.trim().getBytes(StandardCharsets.UTF_8));
            // The upload URL is the post_emarg_main_akshay string followed by the
            // post_emarg_ir_upload string.
            String link = context.getResources().getString(R.string.post_emarg_main_akshay)
                    .concat(context.getResources().getString(R.string.post_emarg_ir_upload));
            // method 1 is POST
            Request<String> stringRequest = new StringRequest(1, link, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String response1 = (String) response;

                    try {
                        // Dismissed before parsing so that it closes on both accepted and rejected
                        // replies.
                        progressDialog.dismiss();
                        // Replies are decoded with Base64Cipher before parsing; a status of true
                        // means the server accepted the record.
                        JSONObject temp = new JSONObject(Base64Cipher.decode(response1));
                        if (temp.getBoolean("status")) {
                            // The local copy is deleted by its row id only after the server
                            // accepts it, so a rejected or failed upload leaves the record listed
                            // for another try.
                            dbHelper.deleteIrOfflineData(roads.get(position).getId() + "");
                            showInfoAndRestart(temp.getString("msg"));
                            // The road's inspection_status in ir_road_data_post becomes 2 after a
                            // final submission and 1 otherwise, matched on road_details_id equal
                            // to the record's road name. Each apostrophe in the name is doubled so
                            // it stays inside the quoted SQL literal. These writes run while the
                            // info dialog waits for OK, so the restarted list sees them.
                            if (Boolean.parseBoolean(roads.get(position).getIsFinalSubmission())) {
                                ContentValues values = new ContentValues();
                                values.put("inspection_status", "2");
                                dbHelper.updateTableEntries(" ir_road_data_post ", values, "road_details_id='"
                                        + roads.get(OfflineIRActivity.this.position).getRoadName().replace("'", "''") + "' ");
                            } else {
                                ContentValues values = new ContentValues();
                                values.put("inspection_status", "1");
                                dbHelper.updateTableEntries(" ir_road_data_post ", values, "road_details_id='"
                                        + roads.get(OfflineIRActivity.this.position).getRoadName().replace("'", "''") + "' ");
                            }
                            // The returns skip the closing toast, which is reached only after an
                            // exception; a JSONException therefore shows its own toast and then
                            // that one.
                            return;
                        } else {
                            // pwChanged is turned into the sentence that showMessageDialog
                            // recognises for logout; other failure messages are shown as sent.
                            if (temp.getString("msg") != null && temp.getString("msg").equalsIgnoreCase("pwChanged")) {
                                showMessageDialog("You have changed your password please login again");
                            } else {
                                showMessageDialog(temp.getString("msg"));
                            }
                            return;
                        }
                    } catch (JSONException e) {

                        Toast.makeText(OfflineIRActivity.this, "There is some technical glitch...OfPIR 02 !", Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                    }
                    session.showToast("There is some issues in data.");
                    progressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every branch only shows a toast and keeps the record in the database. The
                    // messages differ only in punctuation, which is what tells the causes apart on
                    // screen.
                    progressDialog.dismiss();
                    // For NoConnectionError the active network is checked: if one is connected or
                    // connecting, the failure is shown as a glitch; otherwise the user is told the
                    // device is offline.
                    if ((error instanceof NoConnectionError)) {
                        ConnectivityManager cm = (ConnectivityManager)
                                context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            Toast.makeText(context, "There is some technical glitch...!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        Toast.makeText(context, "There is some technical glitch...!!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        Toast.makeText(context, "There is some technical glitch..!!", Toast.LENGTH_SHORT).show();
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        Toast.makeText(context, "There is some technical glitch.!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(context, "There is some technical glitch.!!!", Toast.LENGTH_SHORT).show();
                    } else if ((error instanceof ServerError) || (error.getCause() instanceof ServerError)) {
                        Toast.makeText(context, "There is some technical glitch..!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "There is some technical glitch..", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    // Sends the encoded string built above as UTF-8 bytes instead of Volley's
                    // default parameter-based body.
                    return requestBody2 == null ? null : requestBody2.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Timeout is 10 * 60 * 1000 = 600000 ms, with one retry. A backoff multiplier of 1
            // gives the retry the same timeout.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // Any exception while building the request, such as a bad From or To value, closes the
            // progress dialog and shows the data error toast before anything is queued.
            progressDialog.dismiss();
            session.showToast("There is some issues in data.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null if no upload was started; stopping it ends its dispatcher threads when
        // the activity goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_offline_iractivity);
        listView = (ListView) findViewById(R.id.list_grid);
        textView = (TextView) findViewById(R.id.textView);
        imageView = (ImageView) findViewById(R.id.imageView);
        resetView = (ImageView) findViewById(R.id.reset);
        try {
            dbHelper = new AppDatabaseHelper2(OfflineIRActivity.this);
        } catch (Exception e) {

            // If the helper cannot be built, only a toast is shown and dbHelper keeps its earlier
            // value.
            Toast.makeText(OfflineIRActivity.this, "There is some technical glitch...OfPIR 01 !", Toast.LENGTH_LONG).show();

        }
        prefs = getSharedPreferences("" + getPackageName(), Activity.MODE_PRIVATE);
        session = new AppUtils(this);
        // roads is cleared before the copy so it holds exactly the records just loaded.
        roads.clear();

        dbHelper.loadOfflineInspectionData(loadedRoads);
        roads.addAll(loadedRoads);
        // Clicks report positions in the adapter built from roads, and position is then used to
        // index roads directly.
        adapter = new OfflineIRAdapter(OfflineIRActivity.this, R.layout.post_list_row, roads);
        listView.setAdapter(adapter);
        // An empty list shows the placeholder image and text plus a toast; otherwise both are
        // hidden.
        if (roads.size() == 0) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            Toast.makeText(OfflineIRActivity.this, "No Records found", Toast.LENGTH_LONG).show();
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
        // The reset icon is hidden here and not used elsewhere in this activity.
        resetView.setVisibility(View.INVISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long l) {
                // Block repeated taps for two seconds
                listView.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                    }
                }, 2000);

                // position is stored before the network check so that both the confirm dialog path
                // and the direct upload read this row.
                position = pos;
                // Without a connection nothing is sent and only an alert is shown.
                if (session.isNetworkConnected()) {

                    // Final submissions need an explicit Yes because, as the message says, no
                    // later inspection can be uploaded for that road; other records upload at
                    // once.
                    if (roads.get(position).getIsFinalSubmission().
                            equalsIgnoreCase("true")) {

                        showConfirmDialog("You are submitting final Inspection on this road,"

                                + " no more further inspection can be upload on this road."

                                + "\n Are you sure to submit inspection...?");


                    } else {

                        uploadInspection(OfflineIRActivity.this);

                    }

                } else {

                    session.showUserTypeAlert("Please Check Your Internet Connection .");

                }


            }
        });
    }


}
