/*
 * Lists locally saved pre-inspection records in a fragment and uploads the one the user taps to a
 * remote service. onCreateView loads the saved records from the database helper into imageArry and
 * binds them to the list. A tap stores the row index in the shared position field and then calls
 * uploadFile1, which builds a JSON object from that entry, encodes it with Base64Cipher and posts
 * it through a Volley queue. A successful reply deletes the record locally and shows a dialog
 * whose OK restarts the host activity so the list reloads; a "pwChanged" reply instead leads to
 * getAlertDialogSingleButtonToLogout, which wipes local data and opens the login screen. The
 * nested AsyncTask sends the same record as a multipart form through Apache HttpClient and handles
 * its reply the same way.
 */
package com.selnevio.emargapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import unnamed.PreInspectionEntry;
import unnamed.InspectionListAdapter;
import unnamed.AppDatabaseHelper;

import unnamed.AppUtils;
import unnamed.Base64Cipher;
import unnamed.CryptoUtil;
import com.selnevio.emargapp.login.SSoLoginActivity;
import com.selnevio.emargapp.pre.NavMainActivity;

public class SavedFinalImagesActivity extends Fragment {
    ListView dataList;
    private AppDatabaseHelper dbHelper;
    private Context mContext;
    private ArrayList<PreInspectionEntry> mAllDetailList;
    private View rootView;
    /**
     * Entries backing the list, in adapter order; both upload paths index into it with position,
     * so it must keep the same order as the rows shown.
     */
    ArrayList<PreInspectionEntry> imageArry = new ArrayList<>();
    InspectionListAdapter imageAdapter;
    private AlertDialog alert = null;
    private SharedPreferences prefs;
    private AppUtils cmnBehv;
    /**
     * Index of the last tapped row. It is read when the request is built and read again later in
     * the response callback to choose which record to delete.
     */
    int position;
    /**
     * Filled with the multipart entity's content length in the AsyncTask upload.
     */
    long totalSize = 0;
    Bitmap theImage;

    /**
     * Progress dialog for one Volley upload; the response, error and exception paths of
     * uploadFile1 each dismiss it.
     */
    private ProgressDialog dialog1;
    /**
     * Created on the first upload from the application context and reused for later uploads.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_lay, container, false);

        dataList = (ListView) rootView.findViewById(R.id.list_grid);

        mContext = mContext;

        dbHelper = new AppDatabaseHelper(getActivity());

        // Private preferences file named after the package name.
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), this.getActivity().MODE_PRIVATE);
        cmnBehv = new AppUtils(getActivity());

        // A fresh list for this load; imageArry is a field created with the fragment, so it is
        // cleared to keep a repeated onCreateView on the same instance from adding every record
        // twice.
        mAllDetailList = new ArrayList<PreInspectionEntry>();
        imageArry.clear();
        mAllDetailList.clear();


        Button btnAdd = (Button)rootView.findViewById(R.id.back_button);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button opens NavMainActivity as a new activity.
                startActivity(new Intent(getActivity(), NavMainActivity.class));

            }
        });


        // Fills mAllDetailList in place from the database; the loop below logs each record's
        // fields and copies it into imageArry.
        dbHelper.loadPreInspections(mAllDetailList);
        for (PreInspectionEntry allDetail : mAllDetailList) {
            Log.d("Result: ", "ID:" + allDetail.getRecordId() + " inspectiontype: " + allDetail.getInspectionType() + " ," +
                    "packagenumber: " + allDetail.getPackageNumber() + " ," +
                    "userId: " + allDetail.getUserId() + " ," +
                    "roadname: " + allDetail.getRoadName() + " ," +
                    "inspectiondate: " + allDetail.getInspectionDate() + " ," +
                    "from: " + allDetail.getFromChainage() + " ," +
                    "to: " + allDetail.getToChainage() + " ," +
                    "potholes: " + allDetail.getPotHoles() + " ," +
                    "raincuts: " + allDetail.getRainCuts() + " ," +
                    "sideslope: " + allDetail.getSideSlope() + " ," +
                    "long: " + allDetail.getImageLongitude() + " ," +
                    "lat: " + allDetail.getImageLatitude() + " ," +
                    "deviceId: " + allDetail.getDeviceId() + " ," +
                    "ccpayments: " + allDetail.getCcPavement() + " ," +
                    "cdstructure: " + allDetail.getCdStructure() + " ," +
                    "overallgrading: " + allDetail.getOverallGrading() + " ," +
                    "overallremark: " + allDetail.getOverallRemark() + " ," +
                    "constraints: " + allDetail.getConstraints() + " ," +
                    "finalordraft: " + allDetail.getFinalDraft() + " ," +
                    "images: " + allDetail.getPrePostImageStart() + " ," +
                    "imagesnew: " + allDetail.getPrePostImageEnd());

            imageArry.add(allDetail);
        }


        // With no saved records the dialog's OK restarts the host activity, which reloads this
        // same empty list.
        if (imageArry.size() == 0) {
            showAlert("No images found.");

        }


        // The adapter shares imageArry, so the row index passed to onItemClick is also a valid
        // index into imageArry.
        imageAdapter = new InspectionListAdapter(getActivity(),R.layout.list_row,imageArry);
        dataList.setAdapter(imageAdapter);


        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {



                // The list is disabled for 2000 ms after a tap so that quick repeat taps cannot
                // start a second upload or change position while the first request is being set
                // up.
                dataList.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataList.setEnabled(true);
                    }
                }, 2000);

                position = i;
                // The upload starts only when AppUtils reports a network connection; otherwise an
                // info dialog asks the user to check it.
                if(cmnBehv.isNetworkConnected()){
                    uploadFile1(getActivity());
                }else{
                    cmnBehv.showInfoDialog("Please Check Your Internet Connection .");
                }

            }
        });

        return rootView;

    }

    /**
     * Shows a non-cancelable information dialog. Its OK dismisses it, finishes the host activity
     * and starts it again with the same intent, which recreates the fragment and reloads records
     * from the database.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alert.dismiss();
                                getActivity().finish();
                                startActivity(getActivity().getIntent());
                            }
                        });
        alert = builder.create();
        alert.show();

    }

    /**
     * Same restart-on-OK dialog as showAlert, used after a successful upload so the reloaded list
     * no longer contains the deleted record.
     */
    private void showAlertupload(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                alert.dismiss();
                                getActivity().finish();
                                startActivity(getActivity().getIntent());

                            }
                        });
        alert = builder.create();
        alert.show();

    }

    /**
     * Builds the JSON body for the entry at position, encodes it and queues a POST. The reply is
     * handled asynchronously in the listeners below, which read position again.
     */
    public void uploadFile1(final Context c) {

        // The progress dialog cannot be cancelled by the user, so it stays up until one of the
        // response, error or exception paths dismisses it.
        dialog1 = new ProgressDialog(c);
        dialog1.setTitle("Uploading ...");
        dialog1.setMessage(c.getResources().getString(R.string.please_wait));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        dialog1.show();

        try {

            JSONObject bodyobject = new JSONObject();

           // Lazy creation keeps one queue across uploads instead of building a new one for every
           // tap.
           if (requestQueue == null) {
               requestQueue = Volley.newRequestQueue(c.getApplicationContext());
           }


            bodyobject.put("Inspection_type", imageArry.get(position).getInspectionType());
            bodyobject.put("user_id", imageArry.get(position).getUserId());
            bodyobject.put("Package_Number",imageArry.get(position).getPackageNumber());
            // The Road_Name key carries the entry's road id, not its road name.
            bodyobject.put("Road_Name",imageArry.get(position).getRoadId());
            bodyobject.put("Inspection_Date",imageArry.get(position).getInspectionDate());
            // From and To are parsed as doubles and turned back into text, for example "1500"
            // becomes "1500.0". A non-numeric value throws NumberFormatException, which the outer
            // catch turns into a toast after dismissing the dialog.
            bodyobject.put("From",""+Double.parseDouble(imageArry.get(position).getFromChainage()));
            bodyobject.put("To",""+Double.parseDouble(imageArry.get(position).getToChainage()));
            bodyobject.put("Pot_Holes",imageArry.get(position).getPotHoles());
            bodyobject.put("Rain_cuts",imageArry.get(position).getRainCuts());
            bodyobject.put("Side_Slope",imageArry.get(position).getSideSlope());
            bodyobject.put("CC_Pavement",imageArry.get(position).getCcPavement());
            bodyobject.put("CD_Structure",imageArry.get(position).getCdStructure());
            bodyobject.put("Overall_Grading",imageArry.get(position).getOverallGrading());
            bodyobject.put("Overal_Remark",imageArry.get(position).getOverallRemark());
            bodyobject.put("Contraints",imageArry.get(position).getConstraints());
            bodyobject.put("image_latitude",imageArry.get(position).getImageLatitude());
            bodyobject.put("image_longitude",imageArry.get(position).getImageLongitude());
            bodyobject.put("first_image_latitude",imageArry.get(position).getFirstImageLatitude());
            bodyobject.put("first_image_longitude",imageArry.get(position).getFirstImageLongitude());
            bodyobject.put("second_image_latitude",imageArry.get(position).getSecondImageLatitude());
            bodyobject.put("second_image_longitude",imageArry.get(position).getSecondImageLongitude());
            bodyobject.put("final_draft",imageArry.get(position).getFinalDraft());
            bodyobject.put("district", imageArry.get(position).getDistrictId());
            bodyobject.put("state_id", imageArry.get(position).getStateId());


            // Image bytes are Base64-encoded with NO_WRAP so no line breaks appear inside the JSON
            // string values.
            bodyobject.put("prepost_image_start", Base64.encodeToString(imageArry.get(position).getPrePostImageStart(), Base64.NO_WRAP));
            bodyobject.put("prepost_image_end",Base64.encodeToString(imageArry.get(position).getPrePostImageEnd(), Base64.NO_WRAP));


            // Stored credentials are encrypted with CryptoUtil, using a key read from a string
            // resource, before being added to the body.
            bodyobject.put("username",CryptoUtil.encrypt(dbHelper.getUserName(),c.getResources().getString(R.string.key_des_for_app)));
            bodyobject.put("password",CryptoUtil.encrypt(dbHelper.getUserPassword(),c.getResources().getString(R.string.key_des_for_app)));
            bodyobject.put("inspection",imageArry.get(position).getInspection());
            bodyobject.put("random_id",imageArry.get(position).getRandomId());


            bodyobject.put("device_id", cmnBehv.getAndroidId());
            bodyobject.put("app_version", c.getResources().getString(R.string.app_version));
            bodyobject.put("road_km",imageArry.get(position).getRoadKm());
            bodyobject.put("road_chainage",imageArry.get(position).getRoadChainage());

            Log.e(imageArry.get(position).getRandomId(),"RandomeId");
            // The JSON text is trimmed, converted to UTF-8 bytes and encoded by Base64Cipher; that
            // encoded string is the entire request body, although the declared content type is
            // JSON.
            String requestJson = bodyobject.toString();
            requestJson=requestJson.trim();
            final String mRequestBody=Base64Cipher.encode(requestJson.getBytes(StandardCharsets.UTF_8));
            // The endpoint is a base address resource followed by the upload route resource.
            String url=  c.getResources().getString(R.string.main_url_ip_saurabh).toString()+c.getResources().getString(R.string.routine_upload).toString();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // response
                            Log.i("VOLLEYres", "" + response);
                            Log.d("serverTest", "serverTest");
                            Log.d("serverTest", "response=" + response);
                            try {
                                dialog1.dismiss();
                                // The reply is expected to be Base64Cipher-encoded JSON; its
                                // boolean "status" chooses between deleting the local record and
                                // showing the server's "msg".
                                JSONObject data = new JSONObject(Base64Cipher.decode(response));
                                if (data.getBoolean("status")) {
                                    // The local record is removed by its record id only after the
                                    // server reports success, so a failed upload leaves it in the
                                    // list for another try.
                                    dbHelper.deletePreInspection(""+imageArry.get(position).getRecordId());
                                    showAlertupload(data.getString("msg"));
                                } else {
                                    // The msg value "pwChanged" means the stored password no
                                    // longer matches the server's, and the user is sent through
                                    // the logout dialog.
                                    if(data.getString("msg")!=null && data.getString("msg").equalsIgnoreCase("pwChanged")){
                                        Log.e("fb","insidePwChanged");
                                        getAlertDialogSingleButtonToLogout("You have changed your password please login again");
                                    } else
                                    cmnBehv.showInfoDialog(data.getString("msg"));
                                }


                            } catch (Exception e) {
                                Log.d("VOLLEY", "response data" + e.getMessage());
                                cmnBehv.showToast("There is some issues in data.");
                                dialog1.dismiss();
                            }

                        }


                    }, new Response.ErrorListener() {
                // Network failures, timeouts and HTTP error codes arrive here; the error's text is
                // shown as a toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    // error
                    Log.d("VOLLEY", String.valueOf(error));
                    cmnBehv.showToast(String.valueOf(error));
                    dialog1.dismiss();
                }
            }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                // Sends the Base64Cipher string as UTF-8 bytes; an encoding failure gives a null
                // body.
                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        Log.d("VOLLEY", "UnsupportedEncodingException===" + uee);
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

            };

            // Each attempt may wait up to 600000 ms, that is ten minutes, which allows for the
            // large Base64 image fields; retries and backoff keep Volley's defaults.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,      DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

        }catch (Exception e){
            Log.d("VOLLEY","Outer==="+e);
            dialog1.dismiss();
            cmnBehv.showToast("There is some issues in data.");
        }
    }


    /**
     * Uploads the entry at position as a multipart form on a background thread with Apache
     * HttpClient, then parses the reply on the UI thread in onPostExecute.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        /**
         * The dialog is built with getActivity() when the task is constructed, so the task must be
         * created while the fragment is attached.
         */
        private final Dialog dialog = new Dialog(getActivity());

        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("Uploading ...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            // The whole request is built and sent on the background thread, and its outcome is
            // passed to onPostExecute as a string.
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();

            String url = getActivity().getResources().getString(R.string.main_url_ip_saurabh).toString()+getActivity().getResources().getString(R.string.routine_upload).toString();

            HttpPost httppost = new HttpPost(url);

            try {
                // create Multipart Entity
                MultipartEntity entity = new MultipartEntity();
                // Parts mirror a subset of the JSON keys used by uploadFile1, but without
                // credentials, device id, version or the extra coordinate fields.
                entity.addPart(
                        "Inspection_type", new StringBody(imageArry.get(position).getInspectionType()));
                entity.addPart(
                        "user_id", new StringBody(imageArry.get(position).getUserId()));
                entity.addPart("Package_Number", new StringBody(imageArry.get(position).getPackageNumber()
                ));
                entity.addPart(
                        "Road_Name", new StringBody(imageArry.get(position).getRoadId()));

                entity.addPart(
                        "Inspection_Date", new StringBody(imageArry.get(position).getInspectionDate()));
                // Unlike the JSON path, From and To are divided by 1000 here, for example "1500"
                // is sent as "1.5".
                entity.addPart(
                        "From", new StringBody(""+Double.parseDouble(imageArry.get(position).getFromChainage())/1000));
                entity.addPart(
                        "To", new StringBody(""+Double.parseDouble(imageArry.get(position).getToChainage())/1000));
                entity.addPart(
                        "Pot_Holes", new StringBody(imageArry.get(position).getPotHoles()));
                entity.addPart(
                        "Rain_cuts", new StringBody(imageArry.get(position).getRainCuts()));
                entity.addPart(
                        "Side_Slope", new StringBody(imageArry.get(position).getSideSlope()));
                entity.addPart(
                        "CC_Pavement", new StringBody(imageArry.get(position).getCcPavement()));
                entity.addPart(
                        "CD_Structure", new StringBody(imageArry.get(position).getCdStructure()));
                entity.addPart(
                        "Overall_Grading", new StringBody(imageArry.get(position).getOverallGrading()));
                entity.addPart(
                        "Overal_Remark", new StringBody(imageArry.get(position).getOverallRemark()));
                entity.addPart(
                        "Contraints", new StringBody(imageArry.get(position).getConstraints()));
                entity.addPart(
                        "image_latitude", new StringBody(imageArry.get(position).getImageLatitude()));
                entity.addPart(
                        "image_longitude", new StringBody(imageArry.get(position).getImageLongitude()));

                entity.addPart(
                        "final_draft", new StringBody(imageArry.get(position).getFinalDraft()));
                entity.addPart(
                        "district", new StringBody(imageArry.get(position).getDistrictId()));


                // Both images are sent as raw JPEG byte parts with fixed file names rather than as
                // Base64 text.
                entity.addPart(
                        "prepost_image_start", new ByteArrayBody(imageArry.get(position).getPrePostImageStart(), "image/jpeg", "file"));
                entity.addPart(
                        "prepost_image_end", new ByteArrayBody(imageArry.get(position).getPrePostImageEnd(), "image/jpeg", "filenames"));
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                Log.d("fileeee", "" + entity.toString());

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                // Only status 200 returns the response body; any other status returns a plain
                // message, and an exception returns its text, so the result passed on is not
                // always encoded JSON.
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }

            } catch (Exception e) {
                responseString = e.toString();
            } finally {
                // The finally block dismisses the dialog whether the request succeeded or threw.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            return responseString;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        /**
         * Runs on the UI thread with the string from doInBackground and applies the same status
         * handling as the Volley path, without the pwChanged branch.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d(VolleyLog.TAG, "Response from server: " + result);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                // The error strings built in uploadFile are not Base64Cipher output, so decoding
                // or parsing them throws and falls into the catch below.
                JSONObject data = new JSONObject(Base64Cipher.decode(result));
                if (data.getBoolean("status")) {
                    dbHelper.deletePreInspection(""+imageArry.get(position).getRecordId());
                    showAlertupload(data.getString("msg"));
                } else {
                    cmnBehv.showInfoDialog(data.getString("msg"));
                }


            } catch (Exception e) {
                // The message is read and discarded, so a failed parse leaves only the log line
                // above and nothing is shown to the user.
                e.getMessage();
            }

            super.onPostExecute(result);
        }

    }
    /**
     * Shows a non-cancelable dialog whose OK logs the user out, but only when the message equals
     * the exact password-changed text passed from the upload callback; any other message just
     * closes the dialog.
     */
    public void getAlertDialogSingleButtonToLogout(final String msgs){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Information").setMessage(msgs).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (msgs != null) {
                    if (msgs.equalsIgnoreCase("You have changed your password please login again")) {
                        // Clears the preferences file named by the package literal, then AppUtils'
                        // own preferences, then every database table, before opening the login
                        // screen and finishing the host activity.
                        prefs = getActivity().getSharedPreferences("com.selnevio.emargapp", Context.MODE_PRIVATE);
                        prefs.edit().clear().commit();
                        cmnBehv.getAppPrefs().edit().clear().commit();
                        dbHelper.deleteAllTables();
                        startActivity(new Intent(getActivity(), SSoLoginActivity.class));
                        getActivity().finish();
                    }
                }


            }
        }).setIcon(R.drawable.information).show();
    }

}
