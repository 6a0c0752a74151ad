/*
 * Lists feedback records saved in the local database and uploads a tapped record to a server.
 * onCreateView has dbHelper fill mAllDetailList, copies those entries into imageArry, which backs
 * the list adapter, and stores the tapped row's index in the shared field position. uploadFile1
 * and its Volley callbacks later read that field to build the request and to delete the local
 * record once the server reports success. The request is a JSON object encoded with
 * Base64Cipher.encode, and the reply is decoded with Base64Cipher.decode before its status and msg
 * are read. A second upload path, UploadFileToServer, posts a multipart form through Apache
 * HttpClient on a background thread.
 */
package com.selnevio.emargapp;

import android.app.Activity;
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
import com.android.volley.RetryPolicy;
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

import unnamed.FeedbackDataEntry;
import unnamed.AppDatabaseHelper;
import unnamed.FeedbackAdapter;
import unnamed.StateItem;

import unnamed.AppUtils;
import unnamed.Base64Cipher;
import unnamed.CryptoUtil;
import com.selnevio.emargapp.login.SSoLoginActivity;
import com.selnevio.emargapp.pre.NavMainActivity;

public class Save_final_feedback_activity extends Fragment {

    private Context mContext;
    private View rootView;
    Bitmap theImage;
    ListView dataList;
    FeedbackAdapter imageAdapter;
    private AlertDialog alert = null;
    private AppDatabaseHelper dbHelper;
    /**
     * Backs the list adapter and is the list that position indexes into; the upload code reads
     * from it by that index.
     */
    ArrayList<FeedbackDataEntry> imageArry = new ArrayList<>();
    /**
     * Set to the multipart entity's length in UploadFileToServer and not read anywhere else in
     * this class.
     */
    long totalSize = 0;
    private ArrayList<FeedbackDataEntry> mAllDetailList;
    private ProgressDialog dialog1;
    private AppUtils cmnBehv;
    private SharedPreferences prefs;
    /**
     * Index of the last tapped row. The response callbacks read this field when they run, not a
     * copy taken at tap time.
     */
    int position;
    /**
     * Created on the first upload from the application context and reused for every later request
     * from this fragment instance.
     */
    private RequestQueue mRequestQueue;



    /**
     * Inflates the list layout, loads the saved feedback records and wires the back button and row
     * taps; a row tap is the only thing that starts an upload.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_lay, container, false);
        dataList = (ListView) rootView.findViewById(R.id.list_grid);
        mContext = mContext;
        dbHelper = new AppDatabaseHelper(getActivity());
        prefs = getActivity().getSharedPreferences("com.selnevio.emargapp", Context.MODE_PRIVATE);
        cmnBehv =new AppUtils(getActivity());
        mAllDetailList = new ArrayList<FeedbackDataEntry>();
        // imageArry is a field, so clearing it stops entries piling up twice if the view is
        // created again on the same fragment instance.
        imageArry.clear();
        mAllDetailList.clear();
        Button back_button= (Button) rootView.findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main navigation screen; this activity is not finished here, so it
                // stays on the back stack.
                startActivity(new Intent(getActivity(), NavMainActivity.class));
            }
        });
        // loadFeedbacks fills the list that is passed in rather than returning a new one.
        dbHelper.loadFeedbacks(mAllDetailList);

        // Copies references only, so both lists share the same entry objects.
        for (FeedbackDataEntry cn : mAllDetailList) {
            FeedbackDataEntry imageModel = cn;
            imageArry.add(imageModel);
        }
        // With no saved records, an alert appears whose OK restarts the activity; the empty
        // adapter is still attached below.
        if (imageArry.size() == 0) {
            showAlert("No images found.");
        }
        imageAdapter = new FeedbackAdapter(getActivity(), R.layout.list_row, imageArry);
        dataList.setAdapter(imageAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {

                // Ignores further taps for 2000 ms so a double tap cannot start two uploads; the
                // Handler re-enables the list on the main thread whatever the upload's outcome.
                dataList.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        dataList.setEnabled(true);
                        // enabled again Click
                    }
                }, 2000);
                // Must be set before uploadFile1, which reads the record through this field.
                position = pos;
                // Without a connection only an info dialog is shown and no request is built.
                if (cmnBehv.isNetworkConnected()) {
                    uploadFile1(getActivity());
                } else {
                    cmnBehv.showInfoDialog("" + "Please Check Your Internet Connection .");
                }
            }
        });
        return rootView;
    }

    /**
     * Non-cancelable dialog whose OK finishes the host activity and starts it again with its own
     * intent, which reloads the list from the database. It writes the shared alert field, and the
     * OK handler dismisses whatever that field holds at click time.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
     * Shown after a successful upload; restarting the activity rebuilds the list without the
     * record that was just deleted.
     */
    private void showAlertupload(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
     * Multipart upload of the record at position. The dialog is built when the task object is
     * constructed, so the fragment must be attached to an activity at that moment.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        final Dialog dialog = new Dialog(getActivity());

        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("Uploading ...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }


        /**
         * Runs on the background thread and always returns a string: the response body on HTTP
         * 200, a status message otherwise, or the exception text if building or sending fails.
         */
        private String uploadFile() {
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(getActivity().getResources().getString(R.string.main_url_ip_saurabh).toString()+getActivity().getResources().getString(R.string.routine_upload).toString());
            try {
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("user_id", new StringBody("" + imageArry.get(position).getUserId()));
                entity.addPart("road_details_id", new StringBody("" + imageArry.get(position).getRoadDetailsId()));
                entity.addPart("road_name", new StringBody(imageArry.get(position).getRoadName()));
                entity.addPart("district_id", new StringBody(imageArry.get(position).getDistrictId()));
                entity.addPart("first_image_latitude", new StringBody(imageArry.get(position).getFirstImageLatitude()));
                entity.addPart("first_image_longiture", new StringBody(imageArry.get(position).getFirstImageLongitude()));
                entity.addPart("second_image_latitude", new StringBody(imageArry.get(position).getSecondImageLatitude()));
                entity.addPart("second_image_longitude", new StringBody(imageArry.get(position).getSecondImageLongitude()));
                entity.addPart("image_latitude", new StringBody(imageArry.get(position).getImageLatitude()));
                entity.addPart("image_longitude", new StringBody(imageArry.get(position).getImageLongitude()));
                entity.addPart("district_id", new StringBody(imageArry.get(position).getDistrictId()));
                // Both images are sent as JPEG byte parts taken directly from the stored entry.
                entity.addPart("prepost_image_start", new ByteArrayBody(imageArry.get(position).getPrePostImageStart(), "image/jpeg", "file"));
                entity.addPart("prepost_image_end", new ByteArrayBody(imageArry.get(position).getPrePostImageEnd(), "image/jpeg", "filenames"));
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);
                Log.d("fileeee", "" + entity.toString());
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // For example, a 404 gives "Error occurred! Http Status Code: 404". onPostExecute
                // cannot parse that as JSON, so it ends in the swallowed exception and no dialog
                // follows.
                if (statusCode == 200) {
                    //Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            } catch (Exception e) {
                responseString = e.toString();
            } finally {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(VolleyLog.TAG, "Response from server: " + result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                JSONObject jObject = new JSONObject(Base64Cipher.decode(result));
                if (jObject.getBoolean("status")) {
                    dbHelper.deletePreInspection("" + imageArry.get(position).getId());
                    showAlertupload(jObject.getString("msg"));
                } else {
                    cmnBehv.showInfoDialog(jObject.getString("msg"));
                }
            } catch (Exception e) {
                e.getMessage();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }
    }
    /**
     * Builds the JSON request for the record at position and sends it through Volley. The progress
     * dialog is dismissed on each path: a parsed or failed response, a network error, or an
     * exception while building the request.
     */
    public void uploadFile1(Context mContext){
        dialog1=new ProgressDialog(mContext);
        dialog1.setTitle("Uploading ...");
        dialog1.setMessage(mContext.getResources().getString(R.string.please_wait));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
        try {
            JSONObject jObject = new JSONObject();
            // Lazy creation means only one queue exists per fragment instance, however many rows
            // are tapped.
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
            }
            RequestQueue queue = mRequestQueue;
            // Numeric ids are prefixed with an empty string so they go into the JSON as strings;
            // the other fields are put as the entry returns them.
            jObject.put("user_id", "" + imageArry.get(position).getUserId());
            jObject.put("package_id", "" + imageArry.get(position).getPackageId());
            jObject.put("road_details_id", "" + imageArry.get(position).getRoadDetailsId());
            jObject.put("road_name", imageArry.get(position).getRoadName());
            jObject.put("district_id", imageArry.get(position).getDistrictId());
            jObject.put("first_image_latitude", imageArry.get(position).getFirstImageLatitude());
            jObject.put("first_image_longitude", imageArry.get(position).getFirstImageLongitude());
            jObject.put("second_image_latitude", imageArry.get(position).getSecondImageLatitude());
            jObject.put("second_image_longitude", imageArry.get(position).getSecondImageLongitude());
            jObject.put("image_latitude", imageArry.get(position).getImageLatitude());
            jObject.put("image_longitude", imageArry.get(position).getImageLongitude());
            jObject.put("district_id", imageArry.get(position).getDistrictId());
            jObject.put("package_no", imageArry.get(position).getPackageNo());
            jObject.put("Inspection_Date", imageArry.get(position).getInspectionDate());
            // NO_WRAP keeps line breaks out of the encoded image strings inside the JSON.
            jObject.put("prepost_image_start", Base64.encodeToString(imageArry.get(position).getPrePostImageStart(), Base64.NO_WRAP));
            jObject.put("prepost_image_end", Base64.encodeToString(imageArry.get(position).getPrePostImageEnd(), Base64.NO_WRAP));
            jObject.put("device_id", cmnBehv.getAndroidId());
            jObject.put("app_versiom", mContext.getResources().getString(R.string.enc_key));
            // The stored credentials are passed through CryptoUtil.encrypt with the key from
            // resources before being sent.
            jObject.put("username", CryptoUtil.encrypt(dbHelper.getUserName(), mContext.getResources().getString(R.string.key_des_for_app)));
            jObject.put("password", CryptoUtil.encrypt(dbHelper.getUserPassword(), mContext.getResources().getString(R.string.key_des_for_app)));
            // Takes the id of the first stored state. If that list is empty, get(0) throws, and
            // the outer catch dismisses the dialog without sending anything.
            jObject.put("state_id", ((StateItem) dbHelper.getStates().get(0)).getId());
            jObject.put("feedback", imageArry.get(position).getFeedback());
            jObject.put("state_name", imageArry.get(position).getStateName());
            jObject.put("district_name", imageArry.get(position).getDistrictName());
            jObject.put("package_name", imageArry.get(position).getPackageNo());
            jObject.toString();
            // Trimmed JSON text, converted to UTF-8 bytes and then encoded; it is final so the
            // anonymous request below can read it in getBody.
            final String mRequestBody = Base64Cipher.encode(jObject.toString().trim().getBytes(StandardCharsets.UTF_8));
            Log.d("mRequestBody", "" + mRequestBody);
            // The endpoint is the base address resource followed by the feedback path resource.
            String URL = mContext.getResources().getString(R.string.main_url_ip_saurabh) + mContext.getResources().getString(R.string.upload_feedback);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // response
                    Log.i("VOLLEYres", "" + response);

                    Log.d("serverTest", "serverTest");
                    Log.d("serverTest", "response=" + response);
                    try {
                        dialog1.dismiss();

                        // The reply is decoded before parsing. On status true the feedback row
                        // with the tapped entry's id is deleted, and the alert then restarts the
                        // activity so the list reloads.
                        JSONObject jObject = new JSONObject(Base64Cipher.decode(response));
                        if (jObject.getBoolean("status")) {
                            dbHelper.deleteFeedbackData("" + imageArry.get(position).getId());
                            showAlertupload(jObject.getString("msg"));
                        } else {
                            // A msg equal to "pwChanged", ignoring case, sends the user to the
                            // logout dialog; any other msg is shown as-is.
                            if(jObject.getString("msg")!=null && jObject.getString("msg").equalsIgnoreCase("pwChanged")) {
                                Log.e("fb", "insidePwChanged");
                                getAlertDialogSingleButtonToLogout("You have changed your password please login again");// It will redirect user to Login Page

                            }else {
                                cmnBehv.showInfoDialog(jObject.getString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        // Covers undecodable or non-JSON replies and missing keys: the user gets a
                        // toast and the dialog is closed.
                        Log.d("VOLLEY", "response data" + e.getMessage());
                        cmnBehv.showToast("There is some issues in data.");
                        dialog1.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // error
                    Log.d("VOLLEY", String.valueOf(error));
                    // Timeouts, connection failures and HTTP error statuses from Volley arrive
                    // here and are shown as a toast with the error's text.
                    cmnBehv.showToast(String.valueOf(error));
                    dialog1.dismiss();
                }
            }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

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
            // 600000 ms is 10 minutes for the first attempt. Volley's retry count and backoff
            // multiplier are kept at their defaults, so a retry, if one happens, waits longer
            // still.
            int socketTimeout = 600000;// 10 min
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            // Volley sends the request off the main thread and delivers onResponse or
            // onErrorResponse back on it, so the dialogs can be touched there.
            queue.add(stringRequest);
        }catch (Exception e){
            Log.d("VOLLEY", "Outer===" + e);
            dialog1.dismiss();
        }
    }

    /**
     * Logout prompt for a changed password. OK acts only when the message is exactly the text
     * passed from onResponse, ignoring case; with any other message the button just closes the
     * dialog.
     */
    public void getAlertDialogSingleButtonToLogout(String msgToShow) {
        final String msg = msgToShow;
        new AlertDialog.Builder(getActivity())
                .setTitle("Information")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(msg!=null && msg.equalsIgnoreCase("You have changed your password please login again")){
                            // Same preferences file as in onCreateView, fetched again before it is
                            // wiped.
                            prefs = getActivity().getSharedPreferences("com.selnevio.emargapp", Context.MODE_PRIVATE);
                            // commit writes synchronously, so both preference stores are empty
                            // before the tables are dropped and the login screen opens.
                            prefs.edit().clear().commit();
                            cmnBehv.getAppPrefs().edit().clear().commit();
                            dbHelper.deleteAllTables();
                            // The login screen is started before this activity finishes, so only
                            // the login screen stays in front.
                            startActivity(new Intent(getActivity(),SSoLoginActivity.class));// Switching to Login Screen
                            getActivity().finish();
                        }
                    }
                })
                .setIcon(R.drawable.information).show();
    }

}
