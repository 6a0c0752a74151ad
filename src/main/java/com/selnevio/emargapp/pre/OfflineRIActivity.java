/*
 * Lists the pre-inspection records saved on the device and uploads the one the user taps to the
 * server, one record per tap. onCreate loads the rows from AppDatabaseHelper into records, and the
 * click listener stores selectedPosition and may set bufferMode before calling uploadRecord.
 * uploadRecord reads those two fields, builds a JSON body, encodes it with Base64Cipher and posts
 * it through a shared Volley queue. The response handler resets bufferMode to 1, deletes the local
 * row on success and restarts the activity so the list reloads. It can also log the user out, or
 * offer a resend with bufferMode 2 through showSyncDialog.
 */
package com.selnevio.emargapp.pre;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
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
import androidx.appcompat.app.AppCompatActivity;
import unnamed.Base64Cipher;
import androidx.core.content.ContextCompat;
import unnamed.CryptoUtil;
import unnamed.DialogHelper;
import unnamed.DialogStyler;
import unnamed.InspectionListAdapter;
import unnamed.PreInspectionEntry;

/**
 * Screen for the stored inspections; every network step keys off records, selectedPosition and
 * bufferMode, which are shared between the click handler, the dialogs and the asynchronous Volley
 * callbacks.
 */
public class OfflineRIActivity extends AppCompatActivity {
    /**
     * Backs the adapter, so a list position from a click indexes this list directly.
     */
    ArrayList<PreInspectionEntry> records= new ArrayList<>();
    private AppDatabaseHelper dbHelper;
    TextView emptyText;
    ImageView emptyImage;
    ImageView resetImage;
    ListView listView;
    private Context context;
    /**
     * Scratch list that AppDatabaseHelper fills before its entries are copied into records.
     */
    private ArrayList<PreInspectionEntry> loadedRecords;
    private AppUtils sessionHelper;
    private AppSessionStore syncStore;
    InspectionListAdapter adapter;
    /**
     * Index into records of the entry being uploaded; the response handler reads it again after
     * the reply arrives, so it must still point at the same entry.
     */
    int selectedPosition;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog=null;
    private RequestQueue requestQueue;
    private SharedPreferences prefs;
    Bitmap bitmap;
    long lastClickTime = 0;
    /**
     * Sent as isInBufferFlag: 1 by default, 2 when the inspection is "Optional" or the user picks
     * Continue in the sync dialog; every response, error or build exception sets it back to 1.
     */
    int bufferMode=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_riactivity);





        listView=(ListView)findViewById(R.id.list_grid);
        emptyText=(TextView)findViewById(R.id.textView);
        emptyImage=(ImageView)findViewById(R.id.imageView);
        resetImage=(ImageView)findViewById(R.id.reset);

        context=context;

        // A failing constructor only shows the OFRI 01 toast; the lines below still use dbHelper.
        try {
            dbHelper = new AppDatabaseHelper(this);
        }catch (Exception ex){
            Toast.makeText(this, "There is some technical glitch...OFRI 01 !", Toast.LENGTH_LONG).show();
        }
        // Preferences file named after the package; the password-changed flow clears this same
        // file.
        prefs = getSharedPreferences("" + getPackageName(), Context.MODE_PRIVATE);
        sessionHelper =  new AppUtils(this);
        syncStore = new AppSessionStore(this);
        loadedRecords= new ArrayList<>();

        // Both lists start empty here, so records ends up holding exactly the rows read by
        // loadPreInspections, in the order returned.
        records.clear();
        loadedRecords.clear();
        dbHelper.loadPreInspections(loadedRecords);


        // Each loaded entry is added to records unchanged.
        for (PreInspectionEntry iRd : loadedRecords) {
            PreInspectionEntry record=null;

            record=iRd;

            int id = record.getRecordId();
            String inspectionType = record.getInspectionType();
            String packageNumber = record.getPackageNumber();
            String user_id = record.getUserId();
            String inspectionDate = record.getInspectionDate();
            String fromChainage = record.getFromChainage();
            String toChainage = record.getToChainage();
            String potHoles = record.getPotHoles();
            String rainCuts = record.getRainCuts();
            String sideSlope = record.getSideSlope();
            String imageLongitude = record.getImageLongitude();
            String imageLatitude = record.getImageLatitude();
            String ccPavement = record.getCcPavement();
            String cdStructure = record.getCdStructure();
            String overallGrading = record.getOverallGrading();
            String overallRemark = record.getOverallRemark();
            String contraints = record.getConstraints();
            String finalDraft = record.getFinalDraft();
            byte[] prePostImageStart = record.getPrePostImageStart();
            byte[] prePostImageEnd = record.getPrePostImageEnd();
            String scheduleId = record.getScheduleId();
            String surfaceValue = String.valueOf(record.getSurfaceValue());




            records.add(record);
        }

        // Empty table: the placeholder image and text stay visible and a toast reports it;
        // otherwise they are hidden so the list shows.
        if(records.size()==0){
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Records found", Toast.LENGTH_LONG).show();
        }else{
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        resetImage.setVisibility(View.INVISIBLE);
        // The adapter gets the same records list that the click handler and uploadRecord index
        // into.
        adapter = new InspectionListAdapter(this,R.layout.list_row, records);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Disables the list for 2000 ms so rapid taps cannot queue several uploads; the
                // delayed runnable re-enables it whatever the upload outcome.
                listView.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                    }
                }, 2000);
                selectedPosition=i;
                // Offline taps never open the progress dialog or build a request; the user only
                // gets an alert.
                if (sessionHelper.isNetworkConnected()) {
                    String selectedType = records.get(selectedPosition).getInspection();
                    // Only an "Optional" inspection (any case) raises bufferMode to 2; other types
                    // keep its current value, which is 1 once any earlier request has finished.
                    if(selectedType != null && selectedType.equalsIgnoreCase("Optional")){
                        bufferMode=2;
                    }
                    uploadRecord(OfflineRIActivity.this);

                }else{
                    sessionHelper.showUserTypeAlert("Please Check Your Internet Connection .");
                }
            }
        });


    }


    /**
     * Shows the server message after a successful-status reply; OK finishes and restarts this
     * activity with its own intent, so onCreate rereads the table and a deleted record disappears
     * from the list.
     */
    private void showResultDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        AlertDialog.Builder builder = DialogStyler.styleDialog(alertDialogBuilder, message,
                "Information", false, R.drawable.information);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                startActivity(getIntent());
            }
        });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();


        // Both buttons are tinted after show(), since AlertDialog buttons exist only once the
        // dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
    }

    /**
     * Same restart-on-OK behaviour as showResultDialog, but the dialog is kept in alertDialog so
     * the listener can dismiss it through that field.
     */
    private void showMessageDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                alertDialog.dismiss();
                                finish();
                                startActivity(getIntent());
                            }
                        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Closes this screen and returns to the previous one.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue so pending replies are not delivered to a destroyed activity;
        // nulling it makes a later uploadRecord build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Information dialog whose OK logs the user out only when message is exactly the
     * password-changed text (ignoring case); any other message is just dismissed.
     */
    public void showPasswordChangedDialog(String message){
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Logout order: clear the package preferences, both helper preference
                        // stores and every table of both databases, then finishAffinity drops the
                        // whole task before the login screen starts.
                        if(message!=null&&message.equalsIgnoreCase("You have changed your password please login again")){
                            prefs = getSharedPreferences("" + getPackageName(), Context.MODE_PRIVATE);
                            prefs.edit().clear().apply();
                            sessionHelper.getAppPrefs().edit().clear().apply();
                            dbHelper.deleteAllTablesFull();
                            syncStore.getUserPrefs().edit().clear().apply();
                            syncStore.getAppPrefs().edit().clear().apply();
                            // A failure clearing the second database shows the OFRI 02 toast but
                            // does not stop the logout and redirect.
                            try{
                                clearLocalData();
                            }catch (Exception ex){
                                Toast.makeText(OfflineRIActivity.this, "There is some technical glitch...OFRI 02 !", Toast.LENGTH_LONG).show();
                            }
                            finishAffinity();
                            Intent intent = new Intent(OfflineRIActivity.this, SSoLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }).setIcon(R.drawable.information).show();
    }

    /**
     * Clears every table of the second database, used only during the password-changed logout.
     */
    public void clearLocalData(){
        final AppDatabaseHelper2 db= new AppDatabaseHelper2(OfflineRIActivity.this);
        db.clearAllTables();
    }

    /**
     * Shown when the server answers "img not in buffer": Continue resends the same record with
     * bufferMode 2, and Re-capture only closes the dialog and uploads nothing.
     */
    public void showSyncDialog(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

// Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_sync, null);
        builder.setView(dialogView);

// Prevent cancel by outside touch or back button
        builder.setCancelable(false);

// Create the dialog
        final AlertDialog dialog = builder.create();

// Make background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

// Show the dialog
        dialog.show();

// Now it's safe to access dialog views
        final LottieAnimationView lottieAnimation = dialogView.findViewById(R.id.lottieAnimation);
        final TextView messageText = dialogView.findViewById(R.id.messageText);
        final LinearLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        final Button btnYes = dialogView.findViewById(R.id.btnYes);
        final Button btnNo = dialogView.findViewById(R.id.btnNo);
        btnYes.setText("Continue");
        btnNo.setText("Re-capture");
        final Button ok = dialogView.findViewById(R.id.btnOk);



        messageText.setText(message); // Set your message here
        lottieAnimation.setAnimation("alert_animation.json");

// Optional: Set listeners
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the call so the resent body carries isInBufferFlag 2;
                // selectedPosition still points at the record tapped earlier.
                bufferMode=2;
                uploadRecord(OfflineRIActivity.this);

                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds and posts the upload for records.get(selectedPosition); the blocking progress dialog
     * stays up until the success listener, the error listener or the catch below dismisses it.
     */
    public void uploadRecord(Context context){
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        try{
            // Created lazily with the application context and reused by later uploads until
            // onDestroy stops it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue rq = requestQueue;
            JSONObject jsonBody = new JSONObject();

            jsonBody.put("Inspection_type", records.get(selectedPosition).getInspectionType());
            jsonBody.put("user_id", records.get(selectedPosition).getUserId());
            jsonBody.put("Package_Number", records.get(selectedPosition).getPackageNumber());
            jsonBody.put("Road_Name", records.get(selectedPosition).getRoadName());
            jsonBody.put("Inspection_Date", records.get(selectedPosition).getInspectionDate());
            // Chainage strings are parsed and turned back into text, so "12" is sent as "12.0"; a
            // null or non-numeric value throws and ends in the catch at the bottom.
            jsonBody.put("From", Double.parseDouble(records.get(selectedPosition).getFromChainage()) + "");
            jsonBody.put("To", Double.parseDouble(records.get(selectedPosition).getToChainage()) + "");
            jsonBody.put("Pot_Holes", records.get(selectedPosition).getPotHoles());
            jsonBody.put("Rain_cuts", records.get(selectedPosition).getRainCuts());
            jsonBody.put("Side_Slope", records.get(selectedPosition).getSideSlope());
            jsonBody.put("CC_Pavement", records.get(selectedPosition).getCcPavement());
            jsonBody.put("CD_Structure", records.get(selectedPosition).getCdStructure());
            jsonBody.put("Overall_Grading", records.get(selectedPosition).getOverallGrading());
            jsonBody.put("Overal_Remark", records.get(selectedPosition).getOverallRemark());
            jsonBody.put("Contraints", records.get(selectedPosition).getConstraints());
            jsonBody.put("image_latitude", records.get(selectedPosition).getImageLatitude());
            jsonBody.put("image_longitude", records.get(selectedPosition).getImageLongitude());
            jsonBody.put("first_image_latitude", records.get(selectedPosition).getFirstImageLatitude());
            jsonBody.put("first_image_longitude", records.get(selectedPosition).getFirstImageLongitude());
            jsonBody.put("second_image_latitude", records.get(selectedPosition).getSecondImageLatitude());
            jsonBody.put("second_image_longitude", records.get(selectedPosition).getSecondImageLongitude());
            jsonBody.put("final_draft", records.get(selectedPosition).getFinalDraft());
            jsonBody.put("district", records.get(selectedPosition).getDistrict());
            jsonBody.put("state_id", records.get(selectedPosition).getStateId());
            // NO_WRAP keeps the encoded image on a single line with no newline characters inside
            // the JSON string.
            jsonBody.put("prepost_image_start", Base64.encodeToString(records.get(selectedPosition).getPrePostImageStart(), Base64.NO_WRAP));
            jsonBody.put("prepost_image_end", Base64.encodeToString(records.get(selectedPosition).getPrePostImageEnd(), Base64.NO_WRAP));

            // The decoded key is used to encrypt the stored username and password with CryptoUtil
            // before they go into the body.
            String key = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            jsonBody.put("username", CryptoUtil.encrypt(dbHelper.getUserName(),key));
            jsonBody.put("mandatory_inspections_schedule_id", records.get(selectedPosition).getScheduleId());
            jsonBody.put("password", CryptoUtil.encrypt(dbHelper.getUserPassword(),key));
            jsonBody.put("inspection", records.get(selectedPosition).getInspection());
            jsonBody.put("random_id", records.get(selectedPosition).getRandomId());
            jsonBody.put("device_id",  sessionHelper.getAndroidId());
            jsonBody.put("app_version",  context.getResources().getString(R.string.app_version));
            jsonBody.put("road_km", records.get(selectedPosition).getRoadKm());
            jsonBody.put("road_chainage", records.get(selectedPosition).getRoadChainage());
            jsonBody.put("surface_value", records.get(selectedPosition).getSurfaceValue());
            jsonBody.put("gps_flag", records.get(selectedPosition).getGpsFlag());
            // Carries the bufferMode chosen by the click handler or the sync dialog.
            jsonBody.put("isInBufferFlag",bufferMode);
            String body = jsonBody.toString();

            // The whole JSON text is trimmed, turned into UTF-8 bytes and encoded by Base64Cipher;
            // the reply is decoded with the same class before parsing.
            body = Base64Cipher.encode(body.trim().getBytes(StandardCharsets.UTF_8));

            final String requestBody = body;
            // Method 1 is Volley's POST; the URL is the concatenation of two string resources.
            StringRequest stringRequest = new StringRequest(1, context.getResources().getString(R.string.pre_emarg_main_akshay) + context.getResources().getString(R.string.pre_emarg_madatory_routine_akshay),

                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            handleResponse((String) response);
                        }

                        public void handleResponse(String response){

                            // bufferMode is reset and the progress dialog dismissed first, so
                            // every outcome below, including a parse failure, leaves the screen
                            // usable.
                            try {
                                bufferMode=1;
                                progressDialog.dismiss();
                                JSONObject localJSONObject = new JSONObject(Base64Cipher.decode(response));
                                // With status true the local row is deleted only when msg is
                                // "Successful" (ignoring case and surrounding spaces); any other
                                // message keeps the row but still shows the restarting result
                                // dialog.
                                if (localJSONObject.getBoolean("status")) {


                                    if (localJSONObject.getString("msg").trim().equalsIgnoreCase("Successful")){
                                        dbHelper.deletePreInspection(records.get(selectedPosition).getRecordId()+"");
                                    }

                                    showResultDialog(localJSONObject.getString("msg"));
                                } else {

                                    // With status false, "pwChanged" forces the logout dialog,
                                    // "img not in buffer" offers the buffered resend, and any
                                    // other message is shown as an alert.
                                    if (localJSONObject.getString("msg") != null && localJSONObject.getString("msg").equalsIgnoreCase("pwChanged")) {
                                        showPasswordChangedDialog("You have changed your password please login again");
                                    } else if (localJSONObject.getString("msg") != null && localJSONObject.getString("msg").equalsIgnoreCase("img not in buffer")) {
                                        showSyncDialog(context,getString(R.string.fencing_alert));
                                    } else {
                                        sessionHelper.showUserTypeAlert(localJSONObject.getString("msg"));
                                    }

                                }
                            }catch (Exception ex){
                                sessionHelper.showToast("There is some issues in data.");
                                progressDialog.dismiss();
                            }

                        }
                    },
                    vError -> {
                        // Error path mirrors the success path: bufferMode back to 1 and the dialog
                        // dismissed before any message.
                        bufferMode=1;
                        progressDialog.dismiss();
                        // A connection failure is split by the device's active network: connected
                        // or connecting gives the generic glitch toast, otherwise the offline
                        // toast.
                        if (vError instanceof NoConnectionError) {
                            ConnectivityManager cm = (ConnectivityManager) context
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);

                            NetworkInfo activeNetwork = null;

                            if (cm != null) {
                                activeNetwork = cm.getActiveNetworkInfo();
                            }

                            if ((activeNetwork != null) && activeNetwork.isConnectedOrConnecting()) {
                                Toast.makeText(context, "There is some technical glitch...!", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else if (vError.getCause() instanceof MalformedURLException) {
                            Toast.makeText(context, "There is some technical glitch...!!", Toast.LENGTH_SHORT).show();
                        } else if (vError instanceof ParseError || vError.getCause() instanceof IllegalStateException || vError.getCause() instanceof JSONException || vError.getCause() instanceof XmlPullParserException) {
                            Toast.makeText(context, "There is some technical glitch..!!", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (vError.getCause() instanceof OutOfMemoryError) {
                            Toast.makeText(context, "There is some technical glitch.!", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (vError instanceof AuthFailureError) {
                            Toast.makeText(context, "There is some technical glitch.!!!", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (vError instanceof ServerError || vError.getCause() instanceof ServerError) {
                            Toast.makeText(context, "There is some technical glitch..!", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(context, "There is some technical glitch..", Toast.LENGTH_SHORT).show();
                        }
                    }) {

                @Override
                public byte[] getBody() {
                    // The body is the Base64Cipher-encoded string as UTF-8 bytes, not the raw
                    // JSON.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // First attempt waits 600000 ms; with one retry and multiplier 1.0, Volley grows the
            // timeout by 600000 × 1.0, so the retry waits 1200000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));  // 10 min timeout

            rq.add(stringRequest);

        }catch (Exception ex){
            bufferMode=1;
            progressDialog.dismiss();
            sessionHelper.showToast("There is some issues in data.");
        }

    }
}
