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

import sqlite.AllDraftDetail;
import sqlite.ContactImageAdapter;
import sqlite.DBHelper;

import utills.CommomBehav;
import utills.DesEncrypter;
import utills.DesEncrypterForApp;
import utills.EncriptionDecriptionUtils;
import utills.SHA256Utility;

public class SavedFinalImagesActivity extends Fragment {
    ListView dataList;
    private DBHelper dbHelper;
    private Context mContext;
    private ArrayList<AllDraftDetail> mAllDetailList;
    DesEncrypter desEncrypter;
    private View rootView;
    ArrayList<AllDraftDetail> imageArry = new ArrayList<>();
    ContactImageAdapter imageAdapter;
    private AlertDialog alert = null;
    private SharedPreferences prefs;
    private CommomBehav cmnBehv;
    int position;
    long totalSize = 0;
    Bitmap theImage;

    private ProgressDialog dialog1;
    private EncriptionDecriptionUtils edu;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_lay, container, false);

        dataList = (ListView) rootView.findViewById(R.id.list_grid);

        mContext = mContext;

        dbHelper = new DBHelper(getActivity());

        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), this.getActivity().MODE_PRIVATE);
        cmnBehv = new CommomBehav(getActivity());

        mAllDetailList = new ArrayList<AllDraftDetail>();
        imageArry.clear();
        mAllDetailList.clear();


        Button btnAdd = (Button)rootView.findViewById(R.id.back_button);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DashboardNew dashboardNew = new DashboardNew();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, dashboardNew).commit();

            }
        });


        dbHelper.getAllFinalDetailFromDB(mAllDetailList);
        for (AllDraftDetail allDetail : mAllDetailList) {
            Log.d("Result: ", "ID:" + allDetail.get_id() + " inspectiontype: " + allDetail.get_inspectiontype() + " ," +
                    "packagenumber: " + allDetail.get_packagenumber() + " ," +
                    "userId: " + allDetail.get_userId() + " ," +
                    "roadname: " + allDetail.get_roadname() + " ," +
                    "inspectiondate: " + allDetail.get_inspectiondate() + " ," +
                    "from: " + allDetail.get_from() + " ," +
                    "to: " + allDetail.get_to() + " ," +
                    "potholes: " + allDetail.get_potholes() + " ," +
                    "raincuts: " + allDetail.get_raincuts() + " ," +
                    "sideslope: " + allDetail.get_sideslope() + " ," +
                    "long: " + allDetail.get_long() + " ," +
                    "lat: " + allDetail.get_lat() + " ," +
                    "deviceId: " + allDetail.get_deviceId() + " ," +
                    "ccpayments: " + allDetail.get_ccpayments() + " ," +
                    "cdstructure: " + allDetail.get_cdstructure() + " ," +
                    "overallgrading: " + allDetail.get_overallgrading() + " ," +
                    "overallremark: " + allDetail.get_overallremark() + " ," +
                    "constraints: " + allDetail.get_constraints() + " ," +
                    "finalordraft: " + allDetail.get_finalordraft() + " ," +
                    "images: " + allDetail.get_image() + " ," +
                    "imagesnew: " + allDetail.get_images_new());

            imageArry.add(allDetail);
        }


        if (imageArry.size() == 0) {
            showAlert("No images found.");

        }


        imageAdapter = new ContactImageAdapter(getActivity(),R.layout.screen_list,imageArry);
        dataList.setAdapter(imageAdapter);


        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {



                dataList.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dataList.setEnabled(true);
                    }
                }, 2000);

                position = i;
                if(cmnBehv.checkConnection()){
                    uploadFile1(getActivity());
                }else{
                    cmnBehv.getAlertDialogSingleButton("Please Check Your Internet Connection .");
                }

            }
        });

        return rootView;

    }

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

    public void uploadFile1(final Context c) {

        dialog1 = new ProgressDialog(c);
        dialog1.setTitle("Uploading ...");
        dialog1.setMessage(c.getResources().getString(R.string.please_wait));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        dialog1.show();

        edu = new EncriptionDecriptionUtils();
        desEncrypter=new DesEncrypter();
        new SHA256Utility();
        try {

            JSONObject bodyobject = new JSONObject();

           RequestQueue requestQueue = Volley.newRequestQueue(c);


            bodyobject.put("Inspection_type", imageArry.get(position).get_inspectiontype());
            bodyobject.put("user_id", imageArry.get(position).get_userId());
            bodyobject.put("Package_Number",imageArry.get(position).get_packagenumber());
            bodyobject.put("Road_Name",imageArry.get(position).get_road_id());
            bodyobject.put("Inspection_Date",imageArry.get(position).get_inspectiondate());
            bodyobject.put("From",""+Double.parseDouble(imageArry.get(position).get_from()));
            bodyobject.put("To",""+Double.parseDouble(imageArry.get(position).get_to()));
            bodyobject.put("Pot_Holes",imageArry.get(position).get_potholes());
            bodyobject.put("Rain_cuts",imageArry.get(position).get_raincuts());
            bodyobject.put("Side_Slope",imageArry.get(position).get_sideslope());
            bodyobject.put("CC_Pavement",imageArry.get(position).get_ccpayments());
            bodyobject.put("CD_Structure",imageArry.get(position).get_cdstructure());
            bodyobject.put("Overall_Grading",imageArry.get(position).get_overallgrading());
            bodyobject.put("Overal_Remark",imageArry.get(position).get_overallremark());
            bodyobject.put("Contraints",imageArry.get(position).get_constraints());
            bodyobject.put("image_latitude",imageArry.get(position).get_lat());
            bodyobject.put("image_longitude",imageArry.get(position).get_long());
            bodyobject.put("first_image_latitude",imageArry.get(position).get_first_image_lat());
            bodyobject.put("first_image_longitude",imageArry.get(position).get_first_image_long());
            bodyobject.put("second_image_latitude",imageArry.get(position).get_second_image_lat());
            bodyobject.put("second_image_longitude",imageArry.get(position).get_second_image_long());
            bodyobject.put("final_draft",imageArry.get(position).get_finalordraft());
            bodyobject.put("district", imageArry.get(position).get_district_id());
            bodyobject.put("state_id", imageArry.get(position).get_state_id());


            bodyobject.put("prepost_image_start", Base64.encodeToString(imageArry.get(position).get_image(), Base64.NO_WRAP));
            bodyobject.put("prepost_image_end",Base64.encodeToString(imageArry.get(position).get_images_new(), Base64.NO_WRAP));


            bodyobject.put("username",DesEncrypterForApp.encryptString(dbHelper.getuserid(),c.getResources().getString(R.string.key_des_for_app)));
            bodyobject.put("password",DesEncrypterForApp.encryptString(dbHelper.getUserPassword(),c.getResources().getString(R.string.key_des_for_app)));
            bodyobject.put("inspection",imageArry.get(position).get_inspection());
            bodyobject.put("random_id",imageArry.get(position).get_random_id());


            bodyobject.put("device_id", cmnBehv.getDeviceId());
            bodyobject.put("app_version", c.getResources().getString(R.string.app_version));
            bodyobject.put("road_km",imageArry.get(position).get_road_km());
            bodyobject.put("road_chainage",imageArry.get(position).get_road_chainage());

            Log.e(imageArry.get(position).get_random_id(),"RandomeId");
            String requestJson = bodyobject.toString();
            requestJson=requestJson.trim();
            final String mRequestBody=edu.encriptionOfData(requestJson);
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
                                EncriptionDecriptionUtils edu1 = new EncriptionDecriptionUtils();
                                JSONObject data = new JSONObject(edu1.decriptionOfData(response));
                                if (data.getBoolean("status")) {
                                    dbHelper.deleteContact(""+imageArry.get(position).get_id());
                                    showAlertupload(data.getString("msg"));
                                } else {
                                    if(data.getString("msg")!=null && data.getString("msg").equalsIgnoreCase("pwChanged")){
                                        Log.e("fb","insidePwChanged");
                                        getAlertDialogSingleButtonToLogout("You have changed your password please login again");
                                    } else
                                    cmnBehv.getAlertDialogSingleButton(data.getString("msg"));
                                }


                            } catch (Exception e) {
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

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,      DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

        }catch (Exception e){
            Log.d("VOLLEY","Outer==="+e);
        }
    }


    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        private final Dialog dialog = new Dialog(getActivity());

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

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();

            String url = getActivity().getResources().getString(R.string.main_url_ip_saurabh).toString()+getActivity().getResources().getString(R.string.routine_upload).toString();

            HttpPost httppost = new HttpPost(url);

            try {
                // create Multipart Entity
                MultipartEntity entity = new MultipartEntity();
                entity.addPart(
                        "Inspection_type", new StringBody(imageArry.get(position).get_inspectiontype()));
                entity.addPart(
                        "user_id", new StringBody(imageArry.get(position).get_userId()));
                entity.addPart("Package_Number", new StringBody(imageArry.get(position).get_packagenumber()
                ));
                entity.addPart(
                        "Road_Name", new StringBody(imageArry.get(position).get_road_id()));

                entity.addPart(
                        "Inspection_Date", new StringBody(imageArry.get(position).get_inspectiondate()));
                entity.addPart(
                        "From", new StringBody(""+Double.parseDouble(imageArry.get(position).get_from())/1000));
                entity.addPart(
                        "To", new StringBody(""+Double.parseDouble(imageArry.get(position).get_to())/1000));
                entity.addPart(
                        "Pot_Holes", new StringBody(imageArry.get(position).get_potholes()));
                entity.addPart(
                        "Rain_cuts", new StringBody(imageArry.get(position).get_raincuts()));
                entity.addPart(
                        "Side_Slope", new StringBody(imageArry.get(position).get_sideslope()));
                entity.addPart(
                        "CC_Pavement", new StringBody(imageArry.get(position).get_ccpayments()));
                entity.addPart(
                        "CD_Structure", new StringBody(imageArry.get(position).get_cdstructure()));
                entity.addPart(
                        "Overall_Grading", new StringBody(imageArry.get(position).get_overallgrading()));
                entity.addPart(
                        "Overal_Remark", new StringBody(imageArry.get(position).get_overallremark()));
                entity.addPart(
                        "Contraints", new StringBody(imageArry.get(position).get_constraints()));
                entity.addPart(
                        "image_latitude", new StringBody(imageArry.get(position).get_lat()));
                entity.addPart(
                        "image_longitude", new StringBody(imageArry.get(position).get_long()));

                entity.addPart(
                        "final_draft", new StringBody(imageArry.get(position).get_finalordraft()));
                entity.addPart(
                        "district", new StringBody(imageArry.get(position).get_district_id()));


                entity.addPart(
                        "prepost_image_start", new ByteArrayBody(imageArry.get(position).get_image(), "image/jpeg", "file"));
                entity.addPart(
                        "prepost_image_end", new ByteArrayBody(imageArry.get(position).get_images_new(), "image/jpeg", "filenames"));
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                Log.d("fileeee", "" + entity.toString());

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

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
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            return responseString;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(VolleyLog.TAG, "Response from server: " + result);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                EncriptionDecriptionUtils edu1 = new EncriptionDecriptionUtils();
                JSONObject data = new JSONObject(edu1.decriptionOfData(result));
                if (data.getBoolean("status")) {
                    dbHelper.deleteContact(""+imageArry.get(position).get_id());
                    showAlertupload(data.getString("msg"));
                } else {
                    cmnBehv.getAlertDialogSingleButton(data.getString("msg"));
                }


            } catch (Exception e) {
                e.getMessage();
            }

            super.onPostExecute(result);
        }

    }
    public void getAlertDialogSingleButtonToLogout(final String msgs){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Information").setMessage(msgs).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (msgs != null) {
                    if (msgs.equalsIgnoreCase("You have changed your password please login again")) {
                        prefs = getActivity().getSharedPreferences("com.selnevio.emargapp", Context.MODE_PRIVATE);
                        prefs.edit().clear().commit();
                        cmnBehv.getSharedPref().edit().clear().commit();
                        dbHelper.deleteAllRecords();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }


            }
        }).setIcon(R.drawable.information).show();
    }

}
