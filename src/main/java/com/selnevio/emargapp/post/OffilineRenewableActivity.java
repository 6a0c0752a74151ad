/*
 * Shows the renewal inspection records saved on the device and uploads whichever one the user
 * taps. onCreate loads the records from AppDatabaseHelper2 into pendingRecords and shows them in a
 * list. A tap stores the row index in selectedPosition and, if a network is available, calls
 * uploadRecord. uploadRecord builds a JSON object, encodes it with Base64Cipher and posts it
 * through a shared Volley queue. A successful decoded reply deletes the local row and restarts the
 * activity so the list reloads. A "pwChanged" reply clears preferences and tables and sends the
 * user to the login screen.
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

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import unnamed.Base64Cipher;
import unnamed.ConfigLoader;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.RenewalOfflineData;
import unnamed.RenewalRecordAdapter;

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
public class OffilineRenewableActivity extends AppCompatActivity {

    RenewalRecordAdapter adapter;
    ListView listView;
    /**
     * Row index into pendingRecords, written by the item click listener and read both while the
     * upload body is built and later in the response callback to find the record to delete.
     */
    int selectedPosition;
    TextView emptyText;
    ImageView emptyImage, resetImage;

    /**
     * Filled by the database helper in onCreate and then copied into pendingRecords; it is not
     * read anywhere else here.
     */
    ArrayList<RenewalOfflineData> allRecords = new ArrayList<>();
    /**
     * Backing list of the adapter, so list positions match indexes in this list one to one.
     */
    ArrayList<RenewalOfflineData> pendingRecords = new ArrayList<>();

    /**
     * Replaced on every upload and dismissed by the response, error and exception paths, so each
     * attempt ends with the dialog closed.
     */
    private ProgressDialog progressDialog;
    /**
     * Source of the offline records and the stored login credentials, and the store the uploaded
     * row is deleted from after a successful reply.
     */
    private AppDatabaseHelper2 dbHelper;
    private SharedPreferences preferences;
    private AppUtils sessionHelper;
    private Context context;
    private AlertDialog alertDialog = null;
    /**
     * Static so one queue serves every instance of this activity; uploadRecord creates it lazily
     * from the application context, so the queue holds no activity reference.
     */
    private static RequestQueue requestQueue;

    Bitmap bitmap;
    long lastClickTime = 0;

    /**
     * Cannot be cancelled, so the only exit is OK, which finishes this activity and starts it
     * again with the same intent; the new onCreate rereads the database, so a record deleted after
     * upload drops out of the list.
     */
    private void showRestartDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK",
                        (dialog, id) -> {
                            dialog.dismiss();
                            finish();
                            startActivity(getIntent());
                        }
                );
        final AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the dialog's buttons only after show(), which is why the colour is
        // applied after alert.show().
        Button okBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        okBtn.setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
        Button colseBtn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        colseBtn.setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
    }

    /**
     * OK closes the dialog in every case, but the logout steps run only when the message equals
     * the password-change sentence, ignoring case; handleResponse substitutes that sentence for
     * the server's "pwChanged" code.
     */
    public void handleServerMessage(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any server message that equals this sentence also triggers the logout,
                        // not only the "pwChanged" code.
                        if (message != null && message.equalsIgnoreCase("You have changed your password please login again")) {
                            // Clear user session and redirect to login
                            preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                            // Clears the package-named preferences, then the AppUtils preferences,
                            // then the AppDatabaseHelper2 tables, before clearSessionData clears
                            // the AppSessionStore data.
                            preferences.edit().clear().apply();
                            sessionHelper.getAppPrefs().edit().clear().apply();
                            dbHelper.clearAllTables();
                            // A failure in clearSessionData only shows the OFFR 03 toast; the
                            // navigation to login below still happens.
                            try {
                                clearSessionData();
                            } catch (Exception e) {
                                Toast.makeText(OffilineRenewableActivity.this, "There is some technical glitch...OFFR 03 !", Toast.LENGTH_LONG).show();
                            }
                            // finishAffinity closes every activity in this task, so Back from the
                            // login screen cannot return to the cleared session.
                            finishAffinity();
                            startActivity(new Intent(OffilineRenewableActivity.this, SSoLoginActivity.class));
                            finish();
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }
    /**
     * Uses a separate AppDatabaseHelper, not the AppDatabaseHelper2 field, so a different set of
     * tables is wiped alongside the AppSessionStore user and app preferences.
     */
    public void clearSessionData() {
        AppSessionStore sessionStore = new AppSessionStore(this);
        sessionStore.getUserPrefs().edit().clear().apply();
        sessionStore.getAppPrefs().edit().clear().apply();

        AppDatabaseHelper dbHelper = new AppDatabaseHelper(this);
        dbHelper.deleteAllTablesFull();
    }



    /**
     * Wired to a view click and behaves exactly like the system Back key.
     */
    public void back(View v) {
        onBackPressed();

    }

    /**
     * Requires preferences, sessionHelper, dbHelper and a valid selectedPosition to be set first,
     * which onCreate and the click listener do. Any exception while the body is built is caught
     * below, where it dismisses the progress dialog and shows a toast, so no request is queued.
     */
    public void uploadRecord(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        ConfigLoader configLoader = new ConfigLoader();
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            JSONObject postObject = new JSONObject();
            // The key for encrypting the username and password comes from decoding a constant
            // string with Base64Cipher.
            String decryptedData = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");


                // Inspection type and, further down, mtn_type come from shared preferences with an
                // empty-string default. Every other field is read from the tapped record.
                postObject.put("Inspection_type", preferences.getString("pre_post", ""));
                postObject.put("user_id", pendingRecords.get(selectedPosition).getUserId());
                postObject.put("Package_Number", pendingRecords.get(selectedPosition).getPackageNumber());
                postObject.put("Road_Name", pendingRecords.get(selectedPosition).getRoadName());
                postObject.put("Inspection_Date", pendingRecords.get(selectedPosition).getInspectionDate());
                postObject.put("thickness_value", pendingRecords.get(selectedPosition).getThicknessValue());
                postObject.put("surface_value", pendingRecords.get(selectedPosition).getSurfaceValue());
                postObject.put("shoulder_value", pendingRecords.get(selectedPosition).getShoulderValue());
                postObject.put("Overall_Grading", pendingRecords.get(selectedPosition).getOverallGrading());
                postObject.put("Overal_Remark", pendingRecords.get(selectedPosition).getOverallRemark());
                postObject.put("Contraints", pendingRecords.get(selectedPosition).getConstraints());
                postObject.put("image_latitude", pendingRecords.get(selectedPosition).getImageLatitude());
                postObject.put("image_longitude", pendingRecords.get(selectedPosition).getImageLongitude());
                postObject.put("first_image_latitude", pendingRecords.get(selectedPosition).getFirstImageLatitude());
                postObject.put("first_image_longitude", pendingRecords.get(selectedPosition).getFirstImageLongitude());
                postObject.put("second_image_latitude", pendingRecords.get(selectedPosition).getSecondImageLatitude());
                postObject.put("second_image_longitude", pendingRecords.get(selectedPosition).getSecondImageLongitude());
                postObject.put("final_draft", pendingRecords.get(selectedPosition).getFinalDraft());
                postObject.put("district", pendingRecords.get(selectedPosition).getDistrict());
                postObject.put("state_id", pendingRecords.get(selectedPosition).getStateId());
                // Only the credentials are encrypted individually; the rest of the fields travel
                // as plain values inside the encoded body.
                postObject.put("username", CryptoUtil.encrypt(dbHelper.getUserName(), decryptedData));
                postObject.put("password", CryptoUtil.encrypt(dbHelper.getUserPassword(), decryptedData));
                postObject.put("inspection", "Optional");
                postObject.put("device_id", sessionHelper.getAndroidId());
                postObject.put("app_version", context.getResources().getString(R.string.app_version));
                postObject.put("road_km", pendingRecords.get(selectedPosition).getRoadKm());
            postObject.put("renewed_id", pendingRecords.get(selectedPosition).getRenewedId());

            // NO_WRAP keeps each encoded image on one line with no line breaks. The start image
            // bytes go under prepost_image_start and the end image bytes under prepost_image_end.
            String imageBase64_Shoulder_L = Base64.encodeToString(pendingRecords.get(selectedPosition).getStartImageBytes(), Base64.NO_WRAP);
            String  imageBase64_Start = Base64.encodeToString(pendingRecords.get(selectedPosition).getEndImageBytes(), Base64.NO_WRAP);
            postObject.put("prepost_image_start", imageBase64_Shoulder_L);
            postObject.put("prepost_image_end", imageBase64_Start);

            postObject.put("mtn_type", preferences.getString("mtn_type", ""));
            postObject.put("renewable_chaine_id", pendingRecords.get(selectedPosition).getRenewableChainageId());
            postObject.put("renewable_chainage_km_id", pendingRecords.get(selectedPosition).getRenewableChainageKmId());
            postObject.put("renewable_main_id", pendingRecords.get(selectedPosition).getRenewableMainId());
            postObject.put("gps_flag", pendingRecords.get(selectedPosition).getGpsFlag());

            // The whole JSON text is turned into UTF-8 bytes and passed through
            // Base64Cipher.encode. The server receives that encoded text rather than the raw JSON.
            String postBody = postObject.toString();
            postBody=postBody.trim();
            byte[] postDataBytes = postBody.getBytes(StandardCharsets.UTF_8);
            String encodedPostBody = Base64Cipher.encode(postDataBytes);


            final String requestBody=encodedPostBody;


            // Method code 1 is Volley's POST. The URL is the concatenation of two string
            // resources, a base address followed by the renewal endpoint path.
            Request<String> stringRequest = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay).concat(context.getResources().getString(R.string.post_emarg_renewable_akshay)), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    handleResponse((String) response);
                }

                // The reply is decoded with Base64Cipher before JSON parsing, mirroring how the
                // request body was encoded.
                void handleResponse(String response) {
                    try {
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(Base64Cipher.decode(response));
                        // Only a true status removes the record locally. The delete uses the
                        // record's id, looked up through selectedPosition at reply time, and then
                        // the server's msg is shown in the restart dialog.
                        if (jsonObject.getBoolean("status")) {
                            dbHelper.deleteRenewalOfflineData("" + pendingRecords.get(selectedPosition).getRecordId());
                            showRestartDialog(jsonObject.getString("msg"));
                        } else {
                            // A false status shows the server's msg, except that the "pwChanged"
                            // code is swapped for the sentence that triggers logout in
                            // handleServerMessage.
                            if (jsonObject.getString("msg") != null
                                    && jsonObject.getString("msg").equalsIgnoreCase("pwChanged")) {
                                // Handle password change scenario
                                handleServerMessage("You have changed your password please login again");
                            } else {
                                handleServerMessage(jsonObject.getString("msg"));
                            }
                        }
                        // Returning here skips the generic data-error toast below, which is
                        // reached only after an exception.
                        return;
                    } catch (JSONException e) {
                        // A JSON failure shows this toast and then also falls through to the
                        // generic toast and dismiss below, so the user sees two messages.
                        Toast.makeText(OffilineRenewableActivity.this, "There is some technical glitch...OFFR 02 !", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // falls through to the generic data error below
                    }
                    sessionHelper.showToast("There is some issues in data.");
                    progressDialog.dismiss();
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors are sorted into cases that each get a toast with slightly
                    // different punctuation. There is no retry from here; the user must tap the
                    // row again.
                    progressDialog.dismiss();
                    // A NoConnectionError is split again by the live network state. With an active
                    // or connecting network it is treated as a server-side problem; otherwise the
                    // user is told the device is offline.
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            Toast.makeText(context, "There is some technical glitch...!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if (error.getCause() instanceof MalformedURLException) {
                        Toast.makeText(context, "There is some technical glitch...!!", Toast.LENGTH_SHORT).show();
                    }
                    else if (error instanceof ParseError || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        Toast.makeText(context, "There is some technical glitch..!!", Toast.LENGTH_SHORT).show();
                    }
                    else if (error.getCause() instanceof OutOfMemoryError) {
                        Toast.makeText(context, "There is some technical glitch.!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(context, "There is some technical glitch.!!!", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                        Toast.makeText(context, "There is some technical glitch..!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "There is some technical glitch..", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    // Sends the UTF-8 bytes of the Base64Cipher output as the request body. The
                    // content type below is always application/json.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // Timeout is in milliseconds: 600000 ms is 10 minutes, leaving time for the two Base64
            // images to upload.
            final int socketTimeout = 600000;//10 minuts
            // One retry with backoff multiplier 1.0: Volley adds timeout × multiplier on retry, so
            // the second attempt waits 600000 + 600000 = 1200000 ms, giving at most two tries.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0F);
            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // Reached when building the body fails, for example in encryption or JSON put. The
            // dialog shown at the top is closed so the screen does not stay blocked.
            progressDialog.dismiss();
            sessionHelper.showToast("There is some issues in data.");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // FLAG_SECURE blocks screenshots and stops the window from appearing on non-secure
            // displays, since the records include images and location data.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
            setContentView(R.layout.post_activity_offiline_renewable);
            listView = (ListView) findViewById(R.id.list_grid);
            emptyText = (TextView) findViewById(R.id.textView);
            emptyImage = (ImageView) findViewById(R.id.imageView);
            resetImage = (ImageView) findViewById(R.id.reset);

            // The helper is created inside its own try; a failure only shows the OFFR 01 toast,
            // and the code below still uses dbHelper.
            try {
                dbHelper = new AppDatabaseHelper2(this);
            } catch (Exception e) {
                Toast.makeText(OffilineRenewableActivity.this, "There is some technical glitch...OFFR 01 !", Toast.LENGTH_LONG).show();
            }
            preferences = getSharedPreferences("" + getPackageName(), MODE_PRIVATE);
            sessionHelper = new AppUtils(this);
            // pendingRecords is emptied before the database copy is added, so the list shows
            // exactly the rows read now.
            pendingRecords.clear();

            // The helper is given allRecords to populate, and its contents are then copied into
            // the adapter's list.
            dbHelper.readRenewalOfflineData(allRecords);
            pendingRecords.addAll(allRecords);

            adapter = new RenewalRecordAdapter(this, R.layout.post_list_row, pendingRecords);
            listView.setAdapter(adapter);
            // With no stored records, the empty-state image and text are shown together with a "No
            // Records found" toast; otherwise both views are hidden.
            if (pendingRecords.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                Toast.makeText(this, "No Records found", Toast.LENGTH_LONG).show();
            } else {
                emptyImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            }
            // INVISIBLE hides the reset icon but keeps its layout space, unlike GONE.
            resetImage.setVisibility(View.INVISIBLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Block further taps for two seconds
                    listView.setEnabled(false);
                    // The list is disabled on the tap and re-enabled 2000 ms later, so a double
                    // tap cannot start two uploads of the same row while the progress dialog is
                    // appearing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setEnabled(true);
                        }
                    }, 2000);

                    // Saved before the network check so uploadRecord and its callbacks read the
                    // tapped row.
                    selectedPosition = i;
                    // Without a connection no request is built; the user only gets an alert, and
                    // the record stays stored for a later tap.
                    if (sessionHelper.isNetworkConnected()) {
                        uploadRecord(OffilineRenewableActivity.this);
                    } else {
                        sessionHelper.showUserTypeAlert("Please Check Your Internet Connection .");
                    }
                }
            });
        }
    }
