/*
 * Lists the pre/post inspection records saved on the device by AppDatabaseHelper2 and uploads the
 * one the user taps. onCreate loads the records into records and binds them to a ListView. A tap
 * stores the position in selectedIndex, then starts either the mandatory or the optional upload,
 * based on the record's inspection field. Both uploads build a JSON payload from
 * records.get(selectedIndex), encode it with Base64Cipher and POST it through one lazily created
 * Volley queue, which onDestroy stops. A mandatory upload needs a second check request
 * (syncInspectionStatus) before the local row is deleted, while the optional path deletes it at
 * once. A success dialog restarts the screen so the list reloads. A "pwChanged" reply wipes the
 * stored data and opens the SSO login.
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
import unnamed.ConfigLoader;
import com.android.volley.ServerError;
import unnamed.AppDatabaseHelper;
import com.android.volley.toolbox.StringRequest;
import unnamed.InspectionRecord;
import unnamed.AppDatabaseHelper2;
import com.android.volley.Request;
import unnamed.AppUtils;
import unnamed.AppSessionStore;
import unnamed.InspectionRecordAdapter;
import com.android.volley.toolbox.Volley;
import com.android.volley.ParseError;
import com.android.volley.DefaultRetryPolicy;

public class OfflineRIActivity extends AppCompatActivity {
    private AlertDialog alertDialog = null;
    private AppUtils session;
    private SharedPreferences prefs;
    /**
     * Shared by both upload methods: each one replaces it with a new dialog, and the response
     * callbacks fetch it through getProgressDialog when they need to dismiss it. Only the most
     * recently started upload's dialog is reachable here.
     */
    private ProgressDialog progressDialog;
    /**
     * Backs the list adapter and is indexed by selectedIndex in every request builder and
     * callback, so its order must match the order of the rows on screen.
     */
    ArrayList<InspectionRecord> records = new ArrayList<>();
    /**
     * Position of the last tapped row. The response callbacks read it when the reply arrives, not
     * when the request was sent, so they act on whichever row was tapped most recently; the
     * five-second tap lock in onCreate narrows that window.
     */
    int selectedIndex;
    private AppDatabaseHelper2 db;
    /**
     * Staging list that db.loadInspections fills; onCreate then copies its entries into records.
     */
    private ArrayList<InspectionRecord> directThingList;
    private Context context;
    long lastClickTime = 0;
    ListView listView;
    TextView emptyText;
    ImageView emptyIcon;
    ImageView icon;
    InspectionRecordAdapter adapter;
    Bitmap bmp;
    /**
     * Built on first use by getRequestQueue and reused by every upload and status check; onDestroy
     * stops it and resets it to null.
     */
    private RequestQueue requestQueue;


    /**
     * Ends this screen; the View parameter lets it serve as a click handler.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then builds and queues the
     * mandatory-inspection POST for records.get(selectedIndex). The dialog is dismissed on each
     * failure branch. After a "Successful" reply the dialog stays open and is handed to
     * syncInspectionStatus, which closes it once the check request finishes. Needs a valid
     * selectedIndex and a non-null db and session before it is called.
     */
    public void uploadMandatoryInspection(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        ConfigLoader configLoader = new ConfigLoader();

        try {
            RequestQueue queue = getRequestQueue(context);
            JSONObject jsonObj = new JSONObject();
            // The decoded text is passed as the second argument to CryptoUtil.encrypt for both the
            // username and the password. The same literal appears in all three request builders,
            // so a change here must be copied to each of them.
            String heyaKey = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            jsonObj.put("inspectionRound", records.get(selectedIndex).getInspectionRound());
            jsonObj.put("Inspection_type", "pre_post");
            jsonObj.put("user_id", records.get(selectedIndex).getUserId());
            jsonObj.put("Package_Number", records.get(selectedIndex).getPackageNumber());
            jsonObj.put("Road_Name", records.get(selectedIndex).getRoadName());
            jsonObj.put("Inspection_Date", records.get(selectedIndex).getInspectionDate());
            // Parsing to double and joining back to a string normalises the value, for example
            // "12" becomes "12.0". A value that is not numeric throws NumberFormatException; the
            // outer catch handles it by dismissing the dialog and showing a toast, and no request
            // is queued.
            jsonObj.put("From", "" + Double.parseDouble(records.get(selectedIndex).getFromKm()));
            jsonObj.put("To", "" + Double.parseDouble(records.get(selectedIndex).getToKm()));
            jsonObj.put("Pot_Holes", records.get(selectedIndex).getPotHoles());
            jsonObj.put("Rain_cuts", records.get(selectedIndex).getRainCuts());
            jsonObj.put("Side_Slope", records.get(selectedIndex).getSideSlope());
            jsonObj.put("CC_Pavement", records.get(selectedIndex).getCcPavement());

            jsonObj.put("CD_Structure", records.get(selectedIndex).getCdStructure());
            jsonObj.put("Overall_Grading", records.get(selectedIndex).getOverallGrading());
            jsonObj.put("Overal_Remark", records.get(selectedIndex).getOveralRemark());
            jsonObj.put("Contraints", records.get(selectedIndex).getConstraints());
            jsonObj.put("image_latitude", records.get(selectedIndex).getImageLatitude());
            jsonObj.put("image_longitude", records.get(selectedIndex).getImageLongitude());
            jsonObj.put("first_image_latitude", records.get(selectedIndex).getFirstImageLatitude());
            jsonObj.put("first_image_longitude", records.get(selectedIndex).getFirstImageLongitude());
            jsonObj.put("second_image_latitude", records.get(selectedIndex).getSecondImageLatitude());
            jsonObj.put("second_image_longitude", records.get(selectedIndex).getSecondImageLongitude());
            jsonObj.put("final_draft", records.get(selectedIndex).getFinalDraft());
            jsonObj.put("district", records.get(selectedIndex).getDistrict());
            jsonObj.put("state_id", records.get(selectedIndex).getStateId());
            // The stored image bytes become Base64 text with NO_WRAP, so no line breaks end up
            // inside the JSON string value.
            jsonObj.put("prepost_image_start", Base64.encodeToString(records.get(selectedIndex).getPrePostImageStart(), Base64.NO_WRAP));
            jsonObj.put("prepost_image_end", Base64.encodeToString(records.get(selectedIndex).getPrePostImageEnd(), Base64.NO_WRAP));
            jsonObj.put("username", CryptoUtil.encrypt(db.getUserName(), heyaKey));

            // Mandatory uploads send the record's own schedule id; the optional path sends an
            // empty string in this field.
            jsonObj.put("mandatory_inspections_schedule_id", records.get(selectedIndex).getMandatoryScheduleId());
            jsonObj.put("password", CryptoUtil.encrypt(db.getUserPassword(), heyaKey));
            jsonObj.put("inspection", records.get(selectedIndex).getInspection());
            jsonObj.put("random_id", records.get(selectedIndex).getRandomId());

            jsonObj.put("device_id", session.getAndroidId());
            jsonObj.put("app_version", context.getResources().getString(R.string.app_version));
            jsonObj.put("road_km", records.get(selectedIndex).getRoadKm());
            jsonObj.put("road_chainage", records.get(selectedIndex).getRoadChainage());
            jsonObj.put("mtn_type", records.get(selectedIndex).getMtnType());
            jsonObj.put("gps_flag", records.get(selectedIndex).getGpsFlag());

            jsonObj.toString();
            // The payload goes through these steps: JSON text, trimmed, UTF-8 bytes, then
            // Base64Cipher.encode. getBody then sends the UTF-8 bytes of that encoded text. The
            // body is therefore the encoded form, not raw JSON, even though the declared content
            // type says JSON.
            String yourFormattedString = jsonObj.toString();
            String encodedStr = yourFormattedString.trim();
            final byte[] yourPostData = encodedStr.getBytes(StandardCharsets.UTF_8);
            final String requestBody = Base64Cipher.encode(yourPostData);


            // method 1 = POST
            Request<String> req = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay).concat(context.getResources().getString(R.string.post_emarg_offline_mandatory_routine_akshay)), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String r = (String) response;
                    handleResponse(r);
                }

                // Decodes the reply with Base64Cipher and parses it as JSON; getBoolean and
                // getString throw when "status" or "msg" is missing, which sends control to the
                // catch below. Status true with a msg equal to "Successful" (trimmed, case
                // ignored) is the only case that continues to the check request.
                public void handleResponse(String response) {
                    try {
                        String decodedResponse = Base64Cipher.decode(response);
                        JSONObject jObj = new JSONObject(decodedResponse);
                        if (jObj.getBoolean("status")) {
                            if (jObj.getString("msg").trim().equalsIgnoreCase("Successful")) {
                                // Passes the local row id as a string, the current progress dialog
                                // and this reply's msg. syncInspectionStatus shows that msg once
                                // the check call succeeds.
                                syncInspectionStatus(context, "" + records.get(selectedIndex).getId(), getProgressDialog(OfflineRIActivity.this), jObj.getString("msg"));
                            }
                        }
                        else {
                            String d = jObj.getString("msg").trim();
                            // The server text is compared with a sentence built from the record's
                            // road km and chainage. For example, km "3" and chainage "250" give
                            // "You already submitted an inspection on(3 th) KM of 250 Chainage".
                            // When it matches, the server already holds this inspection, so the
                            // local copy is deleted and the restart dialog reloads the list.
                            if (d.equalsIgnoreCase("You already submitted an inspection on(" + records.get(selectedIndex).getRoadKm() + " th) KM of " + records.get(selectedIndex).getRoadChainage() + " Chainage")) {
                                getProgressDialog(OfflineRIActivity.this).dismiss();
                                db.deletePrePostInspection("" + records.get(selectedIndex).getId());
                                showMessage(OfflineRIActivity.this, jObj.getString("msg"));
                            } else if (jObj.getString("msg") != null && jObj.getString("msg").equalsIgnoreCase("pwChanged")) {
                                showPasswordChangedDialog("You have changed your password please login again");
                            } else {
                                // Any other failure message is shown through the session alert,
                                // and the record stays stored for a later retry.
                                getProgressDialog(OfflineRIActivity.this).dismiss();
                                session.showUserTypeAlert(jObj.getString("msg"));
                            }
                        }


                    } catch (Exception e) {
                        session.showToast("There is some issues in data...MAE55 !");
                        getProgressDialog(OfflineRIActivity.this).dismiss();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is dismissed first, then the VolleyError is mapped to a toast
                    // message. The checks run from top to bottom and the first match wins, so an
                    // error that fits several branches gets the earliest message.
                    getProgressDialog(OfflineRIActivity.this).dismiss();
                    String errorMsg = "";
                    // A NoConnectionError is split by checking the device's own connectivity. If
                    // the device reports a network that is connected or connecting, the message
                    // points to the server side; otherwise it points to the device.
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }

                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnectedOrConnecting();
                        if (isConnected)
                            errorMsg = "Server is not connected to internet.";
                        else
                            errorMsg = "Your device is not connected to internet.";
                    } else if (error.getCause() instanceof MalformedURLException) {
                        errorMsg = "Bad Request...MAE56 !";
                    } else if (error instanceof ParseError
                            || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        errorMsg = "Parse Error (because of invalid json or xml)...MAE57 !";
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        errorMsg = "Out Of Memory Error...MAE58 !";
                    } else if (error instanceof AuthFailureError) {
                        errorMsg = "server couldn't find the authenticated request...MAE59 !";
                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                        errorMsg = "Server is not responding...MAE60 !";
                    } else {
                        errorMsg = "An unknown error occurred...MAE61 !";
                    }
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public byte[] getBody() {
                    // Volley calls this to get the POST body; it sends the Base64Cipher-encoded
                    // text captured from the enclosing method.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // setting timeout every request
            req.setRetryPolicy(new DefaultRetryPolicy(600000,
                    1,
                    1.0f));

            queue.add(req);
        } catch (Exception e) {
            getProgressDialog(OfflineRIActivity.this).dismiss();
            Toast.makeText(context, "There is some issues in data !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static bridge that lets the anonymous callbacks reach the private showRestartDialog through
     * an explicit activity reference.
     */
    public static void showMessage(OfflineRIActivity offlineRIActivity, String msg) {

        offlineRIActivity.showRestartDialog(msg);
    }

    /**
     * Shows an information dialog that cannot be cancelled. Its OK button closes this screen and
     * starts it again with the same intent, so onCreate reloads records from the database and a
     * deleted row disappears from the list.
     */
    private void showRestartDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                // finish comes before startActivity so the old instance leaves the
                                // stack while the fresh one loads the current database contents.
                                finish();
                                startActivity(getIntent());

                            }
                        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // AlertDialog buttons can only be looked up after show(), which is why the colouring comes
        // after the dialog is displayed.
        Button problemBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        problemBtn.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        Button dismiss = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        dismiss.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Second POST sent after a successful mandatory upload. It sends only the fields that identify
     * the record, to the check endpoint. Only a status true reply whose msg is "Successful"
     * deletes the local row inspection_id, and the restart dialog then shows msg from the earlier
     * upload, not this reply's text. Every callback path dismisses pDialog. The boolean result
     * never reports the outcome, because the work happens in the callbacks.
     */
    public boolean syncInspectionStatus(final Context context, final String inspection_id, final ProgressDialog pDialog
            , final String msg) {
        try {
            RequestQueue queue = getRequestQueue(context);
            JSONObject jsonObj = new JSONObject();
            // Same decoded text as in the upload methods; it is used to encrypt the username and
            // password in this request too.
            String heyaKey = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");

            jsonObj.put("device_id", session.getAndroidId());
            jsonObj.put("app_version", context.getResources().getString(R.string.app_version));
            jsonObj.put("user_id", records.get(selectedIndex).getUserId());
            jsonObj.put("username", CryptoUtil.encrypt(db.getUserName(), heyaKey));
            jsonObj.put("password", CryptoUtil.encrypt(db.getUserPassword(), heyaKey));


            jsonObj.put("Package_Number", records.get(selectedIndex).getPackageNumber());

            jsonObj.put("mandatory_inspections_schedule_id", records.get(selectedIndex).getMandatoryScheduleId());
            jsonObj.put("Road_Name", records.get(selectedIndex).getRoadName());
            jsonObj.put("road_km", records.get(selectedIndex).getRoadKm());
            // Same normalisation as in the upload: "12" is sent as "12.0", and text that is not
            // numeric lands in the outer catch.
            jsonObj.put("From", "" + Double.parseDouble(records.get(selectedIndex).getFromKm()));
            jsonObj.put("To", "" + Double.parseDouble(records.get(selectedIndex).getToKm()));
            jsonObj.put("road_chainage", records.get(selectedIndex).getRoadChainage());

            jsonObj.put("inspectionRound", records.get(selectedIndex).getInspectionRound());


            jsonObj.put("random_id", records.get(selectedIndex).getRandomId());
            jsonObj.put("Inspection_Date", records.get(selectedIndex).getInspectionDate());
            jsonObj.put("inspection", records.get(selectedIndex).getInspection());


            String yourFormattedString = jsonObj.toString();
            String encodedStr = yourFormattedString.trim();
            final byte[] yourPostData = encodedStr.getBytes(StandardCharsets.UTF_8);
            // Same encoding chain as the upload payload: JSON text, trimmed, UTF-8 bytes, then
            // Base64Cipher.encode.
            final String requestBody = Base64Cipher.encode(yourPostData);
            // method 1 = POST
            Request<String> req = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay).concat(context.getResources().getString(R.string.post_emarg_offline_mandatory_routine_check_akshay)), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String r = (String) response;
                    handleResponse(r);
                }

                public void handleResponse(String response) {
                    try {
                        // The dialog closes before decoding, so every reply, good or bad, ends the
                        // wait.
                        pDialog.dismiss();
                        String decodedResponse = Base64Cipher.decode(response);
                        JSONObject jObj = new JSONObject(decodedResponse);
                        if (jObj.getBoolean("status")) {
                            if (jObj.getString("msg").trim().equalsIgnoreCase("Successful")) {

                                // If deleting fails, the message is still shown with an extra
                                // toast. The row stays stored, so it reappears after the restart.
                                try {
                                    db.deletePrePostInspection(inspection_id);
                                    showMessage(OfflineRIActivity.this, msg);

                                } catch (Exception e) {
                                    showMessage(OfflineRIActivity.this, msg);

                                    Toast.makeText(OfflineRIActivity.this, "There is some technical glitch...offRI 01 !", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // When status is false, only "pwChanged" is acted on; any other
                            // message is ignored and the record stays stored.
                            if (jObj.getString("msg") != null && jObj.getString("msg").equalsIgnoreCase("pwChanged")) {
                                showPasswordChangedDialog("You have changed your password please login again");
                            }


                        }
                    } catch (Exception e) {

                        pDialog.dismiss();

                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures here only close the dialog. The record stays stored and the
                    // user can tap it again.
                    pDialog.dismiss();
                }
            }) {
                @Override
                public byte[] getBody() {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Same timeout and retry settings as the upload request: ten minutes, then twenty for
            // the single retry.
            req.setRetryPolicy(new DefaultRetryPolicy(600000,
                    1,
                    1.0f));

            queue.add(req);

            // Both return paths give false; callers learn the outcome only from the dialogs and
            // the reloaded list.
            return false;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Shows an information dialog that cannot be cancelled. Its OK button signs the user out only
     * when text equals the exact password-changed sentence, which is what every caller in this
     * class passes. Sign-out clears the package-named preferences, the AppUtils preferences, the
     * AppDatabaseHelper2 tables and the AppSessionStore data, then starts the SSO login.
     */
    public void showPasswordChangedDialog(final String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (text != null && text.equalsIgnoreCase("You have changed your password please login again")) {

                            // Fetches the preferences named after the package again and stores
                            // them in the field before clearing them, so getPrefs returns a live
                            // instance even if onCreate's copy was replaced.
                            setPrefs(OfflineRIActivity.this, getSharedPreferences(getPackageName(), 0));
                            getPrefs(OfflineRIActivity.this).edit().clear().apply();
                            SharedPreferences prefs = getSession(OfflineRIActivity.this).getAppPrefs();
                            SharedPreferences.Editor e1 = prefs.edit();
                            e1.clear().apply();
                            db.clearAllTables();
                            // A failure in clearAllSessions only shows a toast, and the switch to
                            // the login screen still happens.
                            try {
                                clearAllSessions();
                            } catch (Exception e) {
                                Toast.makeText(OfflineRIActivity.this, "There is some technical glitch...OfRI 02 !", Toast.LENGTH_LONG).show();
                            }
                            // finishAffinity closes every activity in this task, so Back from the
                            // login screen cannot return to screens that held the cleared data.
                            finishAffinity();
                            startActivity(new Intent(OfflineRIActivity.this, SSoLoginActivity.class));
                            finish();
                        }
                    }
                })
                .setIcon(R.drawable.information);
        AlertDialog alertDialog = builder.show();

    }

    /**
     * Static setter used by onCreate and the sign-out path; it returns the same preferences for
     * chaining.
     */
    public static SharedPreferences setPrefs(OfflineRIActivity activity, SharedPreferences prefs) {
        activity.prefs = prefs;
        return prefs;
    }

    public static SharedPreferences getPrefs(OfflineRIActivity activity) {
        return activity.prefs;
    }

    /**
     * Clears both preference sets held by AppSessionStore and drops every table through a separate
     * AppDatabaseHelper. This is in addition to the AppDatabaseHelper2 cleanup done by the caller.
     */
    public void clearAllSessions() {
        AppSessionStore sessionStore = new AppSessionStore(this);
        sessionStore.getUserPrefs().edit().clear().apply();
        sessionStore.getAppPrefs().edit().clear().apply();
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(this);
        dbHelper.deleteAllTablesFull();
    }

    /**
     * Uploads a non-mandatory record with one request and no follow-up check. Any reply with
     * status true deletes the local row right away. The payload matches the mandatory one except
     * that it has no inspectionRound or random_id and sends an empty schedule id, and it goes to
     * the optional endpoint.
     */
    public void uploadOptionalInspection(final Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        ConfigLoader configLoader = new ConfigLoader();

        try {
            RequestQueue queue = getRequestQueue(context);
            JSONObject jsonObj = new JSONObject();
            String heyaKey = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            jsonObj.put("Inspection_type", "pre_post");
            jsonObj.put("user_id", records.get(selectedIndex).getUserId());
            jsonObj.put("Package_Number", records.get(selectedIndex).getPackageNumber());
            jsonObj.put("Road_Name", records.get(selectedIndex).getRoadName());
            jsonObj.put("Inspection_Date", records.get(selectedIndex).getInspectionDate());
            // Same double conversion as the mandatory payload; a value that is not numeric ends in
            // the outer catch.
            jsonObj.put("From", "" + Double.parseDouble(records.get(selectedIndex).getFromKm()));
            jsonObj.put("To", "" + Double.parseDouble(records.get(selectedIndex).getToKm()));
            jsonObj.put("Pot_Holes", records.get(selectedIndex).getPotHoles());
            jsonObj.put("Rain_cuts", records.get(selectedIndex).getRainCuts());
            jsonObj.put("Side_Slope", records.get(selectedIndex).getSideSlope());
            jsonObj.put("CC_Pavement", records.get(selectedIndex).getCcPavement());

            jsonObj.put("CD_Structure", records.get(selectedIndex).getCdStructure());
            jsonObj.put("Overall_Grading", records.get(selectedIndex).getOverallGrading());
            jsonObj.put("Overal_Remark", records.get(selectedIndex).getOveralRemark());
            jsonObj.put("Contraints", records.get(selectedIndex).getConstraints());
            jsonObj.put("image_latitude", records.get(selectedIndex).getImageLatitude());
            jsonObj.put("image_longitude", records.get(selectedIndex).getImageLongitude());
            jsonObj.put("first_image_latitude", records.get(selectedIndex).getFirstImageLatitude());
            jsonObj.put("first_image_longitude", records.get(selectedIndex).getFirstImageLongitude());
            jsonObj.put("second_image_latitude", records.get(selectedIndex).getSecondImageLatitude());
            jsonObj.put("second_image_longitude", records.get(selectedIndex).getSecondImageLongitude());
            jsonObj.put("final_draft", records.get(selectedIndex).getFinalDraft());
            jsonObj.put("district", records.get(selectedIndex).getDistrict());
            jsonObj.put("state_id", records.get(selectedIndex).getStateId());
            jsonObj.put("prepost_image_start", Base64.encodeToString(records.get(selectedIndex).getPrePostImageStart(), Base64.NO_WRAP));
            jsonObj.put("prepost_image_end", Base64.encodeToString(records.get(selectedIndex).getPrePostImageEnd(), Base64.NO_WRAP));
            jsonObj.put("username", CryptoUtil.encrypt(db.getUserName(), heyaKey));


            // Optional inspections have no schedule, so an empty string is sent in place of an id.
            jsonObj.put("mandatory_inspections_schedule_id", "");
            jsonObj.put("password", CryptoUtil.encrypt(db.getUserPassword(), heyaKey));
            jsonObj.put("inspection", records.get(selectedIndex).getInspection());
            jsonObj.put("device_id", session.getAndroidId());
            jsonObj.put("app_version", context.getResources().getString(R.string.app_version));
            jsonObj.put("road_km", records.get(selectedIndex).getRoadKm());
            jsonObj.put("road_chainage", records.get(selectedIndex).getRoadChainage());
            jsonObj.put("mtn_type", records.get(selectedIndex).getMtnType());
            jsonObj.put("gps_flag", records.get(selectedIndex).getGpsFlag());


            jsonObj.toString();
            String yourFormattedString = jsonObj.toString();
            String encodedStr = yourFormattedString.trim();
            final byte[] yourPostData = encodedStr.getBytes(StandardCharsets.UTF_8);
            // Same encoding chain as the other requests, so the server receives Base64Cipher text,
            // not plain JSON.
            final String requestBody = Base64Cipher.encode(yourPostData);

            // method 1 = POST
            Request<String> req = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay).concat(context.getResources().getString(R.string.post_emarg_optional_routine_akshay)), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String responseBody = (String) response;
                    handleResponse(responseBody);
                }

                public void handleResponse(String response) {
                    try {

                        // The dialog is dismissed before decoding, so every reply closes it; the
                        // catch dismisses it again for the failure path.
                        getProgressDialog(OfflineRIActivity.this).dismiss();
                        String decodedResponse = Base64Cipher.decode(response);
                        JSONObject jObj = new JSONObject(decodedResponse);
                        // Only status is checked here, not msg. The server's msg is whatever the
                        // restart dialog then displays.
                        if (jObj.getBoolean("status")) {

                            // The row id comes from records.get(selectedIndex) when the reply
                            // arrives, so it is the most recently tapped row.
                            db.deletePrePostInspection("" + records.get(selectedIndex).getId());
                            showMessage(OfflineRIActivity.this, jObj.getString("msg"));
                        } else {
                            if (jObj.getString("msg") != null && jObj.getString("msg").equalsIgnoreCase("pwChanged")) {
                                showPasswordChangedDialog("You have changed your password please login again");
                            } else {
                                getSession(OfflineRIActivity.this).showUserTypeAlert(jObj.getString("msg"));
                            }

                        }
                    } catch (Exception e) {
                        getSession(OfflineRIActivity.this).showToast("There is some issues in data...MAE62 !");
                        getProgressDialog(OfflineRIActivity.this).dismiss();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same classification order as the mandatory error listener, but each branch
                    // produces a generic message that differs only in its trailing code.
                    String errorMsg = "";
                    getProgressDialog(OfflineRIActivity.this).dismiss();
                    // The device's connectivity decides which message a NoConnectionError
                    // produces, as in the mandatory listener.
                    if ((error instanceof NoConnectionError)) {
                        ConnectivityManager cm =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }

                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnectedOrConnecting();
                        if (isConnected)
                            errorMsg = "There is some technical glitch...MAE63 !";
                        else
                            errorMsg = "Your device is not connected to internet.";
                    } else if (error.getCause() instanceof MalformedURLException) {
                        errorMsg = "There is some technical glitch...MAE64 !";
                    } else if (error instanceof ParseError
                            || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        errorMsg = "There is some technical glitch...MAE65 !";
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        errorMsg = "There is some technical glitch...MAE66 !";
                    } else if (error instanceof AuthFailureError) {
                        errorMsg = "There is some technical glitch...MAE67 !";

                    } else if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                        errorMsg = "There is some technical glitch...MAE68 !";
                    } else {
                        errorMsg = "There is some technical glitch...MAE69 !";
                    }

                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public byte[] getBody() {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Ten-minute first attempt and one retry that Volley extends to 1200000 ms, matching
            // the other two requests.
            req.setRetryPolicy(new DefaultRetryPolicy(600000,
                    1,
                    1.0f));

            queue.add(req);
        } catch (Exception e) {
            getProgressDialog(OfflineRIActivity.this).dismiss();
            Toast.makeText(context, "There is some issues in data !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the views, opens AppDatabaseHelper2, stores the preferences and creates the AppUtils
     * session before loading records. The tap listener and the request builders depend on db and
     * session being set in this order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,
                R.color.colorPrimaryPost));

        setContentView(R.layout.post_activity_offline_riactivity);
        listView = (ListView) findViewById(R.id.list_grid);
        emptyText = (TextView) findViewById(R.id.textView);
        emptyIcon = (ImageView) findViewById(R.id.imageView);
        icon = (ImageView) findViewById(R.id.reset);
        this.context = this.context;
        try {
            db =  new AppDatabaseHelper2(this);
        } catch (Exception e) {
            Toast.makeText(this, "There is some technical glitch...OfRI 01 !", Toast.LENGTH_LONG).show();
        }
        // Preferences are named after the package and opened in mode 0; the sign-out path clears
        // this same file.
        setPrefs(this, getSharedPreferences("" + getPackageName(), 0));
        session = new AppUtils(this);

        directThingList = new ArrayList<InspectionRecord>();
        // Both lists are emptied before loading, so records holds only what the database holds
        // now.
        records.clear();
        directThingList.clear();
        // loadInspections fills the list it is given; the loop below appends each entry to records
        // in that same order.
        db.loadInspections(directThingList);
        for (InspectionRecord q : directThingList) {
            int  _id = q.getId();
            String _inspectionRound = q.getInspectionRound();
            String _packageNo = q.getPackageNumber();
            String _userID = q.getUserId();
            String _dateTime = q.getInspectionDate();
            String _fromKm = q.getFromKm();
            String _toKm = q.getToKm();
            String _potholes = q.getPotHoles();
            String _rainCuts = q.getRainCuts();
            String _sildeSLope = q.getSideSlope();
            String _imgLong = q.getImageLongitude();
            String _imgLat = q.getImageLatitude();
            String _cc_padogment = q.getCcPavement();
            String _cd_sap = q.getCdStructure();
            String _oa_grading = q.getOverallGrading();
            String _image_add = q.getOveralRemark();
            String _contraint1 = q.getConstraints();
            String _final = q.getFinalDraft();
            byte[] _pre_post_start = q.getPrePostImageStart();
            byte[] _pre_post_end = q.getPrePostImageEnd();
            String _mandatory_id = q.getMandatoryScheduleId();

            // Records are added in load order, so adapter position n is records.get(n); the tap
            // handler depends on this.
            records.add(q);

        }
        // With no stored records the empty-state icon and text are shown, together with a toast.
        if (records.size() == 0) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(OfflineRIActivity.this, "No Records found", Toast.LENGTH_LONG).show();
        } else {
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        icon.setVisibility(View.INVISIBLE);
        // The adapter is given the records list itself, so the rows and the upload code read the
        // same objects.
        adapter = new InspectionRecordAdapter(this, R.layout.post_list_row, records);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // block repeated taps for five seconds
                listView.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                    }
                }, 5000);
                // The tapped position is used directly as the index into records; the response
                // callbacks read it again later.
                selectedIndex = position;
                if (getSession(OfflineRIActivity.this).isNetworkConnected()) {
                    // Only the text "Mandatory" (case ignored) takes the two-step mandatory path;
                    // every other value uses the optional upload.
                    if (records.get(selectedIndex).getInspection().equalsIgnoreCase("Mandatory")) {
                        uploadMandatoryInspection(OfflineRIActivity.this);
                    } else {
                        uploadOptionalInspection(OfflineRIActivity.this);
                    }
                } else {
                    // Without a network no request is built, and the record stays stored.
                    getSession(OfflineRIActivity.this).showUserTypeAlert("Please Check Your Internet Connection .");
                }

            }
        });
    }

    /**
     * Static accessors give the anonymous callbacks an explicit way to reach the activity's
     * fields.
     */
    public static AppUtils getSession(OfflineRIActivity activity) {
        return activity.session;
    }

    public static ProgressDialog getProgressDialog(OfflineRIActivity activity) {
        return activity.progressDialog;
    }

    public static AppDatabaseHelper2 getDatabase(OfflineRIActivity activity) {
        return activity.db;
    }

    /**
     * Creates the queue once, on the application context so the queue does not hold this activity.
     * Later calls return the same instance until onDestroy clears it.
     */
    private RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping halts Volley's dispatchers, so queued requests are not processed after the
        // screen is gone. Setting the field to null makes any later getRequestQueue call build a
        // new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
