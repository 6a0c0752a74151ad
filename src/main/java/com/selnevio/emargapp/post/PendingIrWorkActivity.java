/*
 * Lists the pending initial-rehabilitation work records stored in the local database and lets the
 * user upload each one to the server. onCreate loads the records into irWorkItems, copies them
 * into displayedItems and binds them through the inner adapter. Each row's upload area calls
 * uploadIrWork with that row's ids. uploadIrWork posts a Base64-encoded JSON payload with Volley
 * and Base64-decodes the reply before parsing it. On success, showInfoDialog deletes the record
 * and restarts the screen so the list reloads; a password-change reply makes showErrorAndLogout
 * wipe stored data and open the login screen.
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Base64Cipher;
import unnamed.ConfigLoader;
import unnamed.CryptoUtil;
import unnamed.PendingWorkItem;
import unnamed.DialogHelper;
import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
public class PendingIrWorkActivity extends AppCompatActivity {



    /**
     * Also reassigned inside showErrorAndLogout just before it is cleared, so that logout path
     * does not depend on onCreate having set it.
     */
    private SharedPreferences prefs;


    /**
     * irWorkItems is filled by loadPendingWork; displayedItems is the copy handed to the adapter,
     * so the list shows displayedItems, not irWorkItems.
     */
    ArrayList<PendingWorkItem> irWorkItems = new ArrayList<>();
    ArrayList<PendingWorkItem> displayedItems = new ArrayList<>();

    private AppDatabaseHelper2 dbHelper;
    private AppUtils sessionHelper;
    private Context context;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    ImageView backButton,emptyImage,resetImage;
    ListView listView;
    PendingIrWorkAdapter adapter;
    /**
     * Kept as a field so the OK handler built inside showInfoDialog can dismiss the same dialog it
     * belongs to.
     */
    private AlertDialog alertDialog = null;
    TextView emptyText;

    /**
     * Shown only after the server accepts an upload; id is the ir_work_main_id of that record. It
     * is not cancelable, so the pending record is deleted only when the user presses OK. finish
     * followed by startActivity(getIntent()) relaunches this screen so onCreate reloads the list
     * without the deleted record.
     */
    private void showInfoDialog(String msg,String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PendingIrWorkActivity.this);
        builder.setMessage(msg)
                .setTitle("Information")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id1) {
                        dbHelper.deletePendingWork(id);
                        alertDialog.dismiss();
                        finish();
                        startActivity(getIntent());
                    }
                });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Any server message is shown, but logout runs only when the message equals the
     * password-change text, ignoring case; uploadIrWork turns the server's pwChanged reply into
     * exactly that text. Every other message just closes the dialog and leaves the user on this
     * screen.
     */
    public void showErrorAndLogout(String msg){
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(msg!=null&&msg.equalsIgnoreCase("You have changed your password please login again")){
                            // Clears the package-named preferences, the AppUtils preferences and
                            // this helper's tables, then the stores in clearSessionData; an
                            // exception there is only printed and logout still continues.
                            prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                            prefs.edit().clear().apply();
                            sessionHelper.getAppPrefs().edit().clear().apply();
                            dbHelper.clearAllTables();
                            try {
                                clearSessionData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // finishAffinity closes every activity in the task, so back cannot
                            // return to screens built on the data just cleared; the login screen
                            // is then started on its own.
                            finishAffinity();
                            Intent i = new Intent(PendingIrWorkActivity.this, SSoLoginActivity.class);
                            startActivity(i);
                            finish();
                        }

                    }
                })
                .setIcon(R.drawable.information).show();
    }

    public void back(View v){
        onBackPressed();}

    /**
     * Works through a separate AppSessionStore and AppDatabaseHelper rather than the dbHelper
     * field, clearing their user and app preferences and deleting all of their tables.
     */
    public void clearSessionData() {
        AppSessionStore sessionhelper = new AppSessionStore(this);
        sessionhelper.getUserPrefs().edit().clear().apply();
        sessionhelper.getAppPrefs().edit().clear().apply();
        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(this);
        databaseHelper.deleteAllTablesFull();
    }

    /**
     * items is the same list passed to super, that is displayedItems, so the rows getView reads
     * are the ones ArrayAdapter counts.
     */
    public class PendingIrWorkAdapter extends ArrayAdapter<PendingWorkItem> {

        Context context;
        int layoutRes;
        ArrayList<PendingWorkItem> items = new ArrayList<>();


        public PendingIrWorkAdapter(Context imageSelfie, int resource, ArrayList<PendingWorkItem> objects) {
            super(imageSelfie, resource, objects);

            this.layoutRes = resource;
            this.context = imageSelfie;
            this.items = objects;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Child views are looked up once per inflated row and stored in the view's tag;
            // recycled rows reuse them through getTag.
            PendingIrWorkAdapter.ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutRes, parent, false);
                holder = new PendingIrWorkAdapter.ViewHolder();

                holder.titleText = (TextView) convertView.findViewById(R.id.txtTitle);
                holder.roadNameText = (TextView) convertView.findViewById(R.id.roadName);
                holder.packageNameText = (TextView) convertView.findViewById(R.id.packageName);
                holder.dateText = (TextView) convertView.findViewById(R.id.date_txt);
                holder.timeText = (TextView) convertView.findViewById(R.id.time_txt);
                holder.roadKmText = (TextView) convertView.findViewById(R.id.roadKM);
                holder.uploadLayout = (LinearLayout)convertView.findViewById(R.id.upload);

                convertView.setTag(holder);
            } else {
                holder = (PendingIrWorkAdapter.ViewHolder) convertView.getTag();
            }

            final PendingWorkItem item = items.get(position);

            // The title is the same for every row, and the km field is hidden; timeText is found
            // but never filled.
            holder.titleText.setText("Intial Rehabilitation is work Pending on Road");
            holder.titleText.setTextColor(getResources().getColor(R.color.red));
            holder.packageNameText.setText(item.getPackageName());
            holder.roadNameText.setText(item.getRoadName());
            holder.dateText.setText(item.getDate());
            holder.roadKmText.setVisibility(View.GONE);

            // The listener is replaced on every bind, so a recycled row always uploads the item
            // now at its position, not the one it first showed.
            holder.uploadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadIrWork(context, item.getIrWorkMainId(), item.getRoadDetailsId(), item.getRoadAllocationId(), item.getUserId(), item.getDistrictId());
                }
            });

            return convertView;
        }

        public class ViewHolder {
            TextView titleText, roadNameText, packageNameText, roadKmText, timeText, dateText;
            LinearLayout uploadLayout;

        }
    }


    /**
     * A non-cancelable progress dialog blocks the screen until the response, error or exception
     * handler dismisses it. The Volley queue is created on first use and reused for later uploads
     * until onDestroy.
     */
    public void uploadIrWork(final Context context,String irWorkMainId,String roadDetailsId,String roadAllocationId,String userId,String districtId){



        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Uploading ...");
        DialogHelper.setMessage(context, R.string.please_wait, progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ConfigLoader();
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            // The payload carries the record's ids, the device's Android id, the encrypted
            // credentials and the app version.
            JSONObject object = new JSONObject();
            object.put("ir_work_main_id", irWorkMainId);
            object.put("road_details_id", roadDetailsId);
            object.put("road_allocation_id",roadAllocationId);
            object.put("user_id",userId);
            object.put("district_id",districtId);
            object.put("device_id", sessionHelper.getAndroidId());

            // The decoded key encrypts the username and password read from dbHelper before they go
            // into the payload.
            String key = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            object.put("username", CryptoUtil.encrypt(dbHelper.getUserName(),key));
            object.put("password",CryptoUtil.encrypt(dbHelper.getUserPassword(), key));
            object.put("app_version",context.getResources().getString(R.string.app_version));
            object.toString();

            // The whole JSON text is Base64-encoded from its UTF-8 bytes; getBody sends exactly
            // this string, even though the declared content type is JSON.
            String encrypt = Base64Cipher.encode(object.toString().trim().getBytes(StandardCharsets.UTF_8));

            // In Volley, method 1 is POST; the URL is two string resources joined together.
            Request<String> request = new StringRequest(1, context.getResources().getString(R.string.post_emarg_main_akshay).concat(context.getResources().getString(R.string.post_emarg_pending_ir_work_akshay)), new Response.Listener<String>() {
                @Override
                public void onResponse(String responseHere) {
                    handleResponse((String) responseHere);
                }

                public void handleResponse(String response) {

                    try {
                        progressDialog.dismiss();

                        // The reply body is Base64 text that must decode to a JSON object with a
                        // boolean status and a msg.
                        JSONObject jsonResponse = new JSONObject(Base64Cipher.decode(response));
                        if (jsonResponse.getBoolean("status")) {
                            // The info dialog is shown before the update below runs, so the local
                            // row is marked while the dialog is still open. The record itself is
                            // deleted only when OK is pressed.
                            showInfoDialog(jsonResponse.getString("msg"),irWorkMainId);
                            ContentValues cv = new ContentValues();
                            cv.put("inspection_status", "1");
                            // Marks every ir_road_data_post row with this road_details_id as
                            // inspection_status 1; single quotes in the id are doubled so it stays
                            // inside the quoted SQL literal.
                            dbHelper.updateTableEntries(" ir_road_data_post ", cv, "road_details_id=" + "'" + String.valueOf(roadDetailsId).replace("'", "''") + "' ");
                            return;

                        } else {
                            // The server's short pwChanged code is replaced with the exact
                            // sentence showErrorAndLogout checks for, which triggers logout.
                            if(jsonResponse.getString("msg") != null &&
                                    jsonResponse.getString("msg").equalsIgnoreCase("pwChanged")){
                                showErrorAndLogout("You have changed your password please login again");
                            }
                            else{
                                showErrorAndLogout(jsonResponse.getString("msg"));
                            }
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                    }
                    sessionHelper.showToast("There is some issues in data.");

                    progressDialog.dismiss();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures and timeouts show the VolleyError's text as a toast.
                    sessionHelper.showToast(String.valueOf(error));
                    progressDialog.dismiss();
                }
            }) {
                @Override
                public byte[] getBody() {
                    return encrypt == null ? null : encrypt.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }


            };
            // DefaultRetryPolicy adds timeout times multiplier on each retry, so the first attempt
            // waits 600000 ms and the single retry waits 1200000 ms.
            final int socketTimeout = 600000; // 10 minutes
            request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, 1f));
            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            sessionHelper.showToast("There is some issues in data.");
        }
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // FLAG_SECURE blocks screenshots and keeps this window's content off non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_pending_ir_work);

        backButton = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.list_grid);
        emptyText = (TextView) findViewById(R.id.textView);
        emptyImage = (ImageView) findViewById(R.id.imageView);
        resetImage = (ImageView) findViewById(R.id.reset);

        try {
            dbHelper = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs = getSharedPreferences("" + getPackageName(), Context.MODE_PRIVATE);

        sessionHelper = new AppUtils(this);

        displayedItems.clear();
        dbHelper.loadPendingWork(irWorkItems);
        displayedItems.addAll(irWorkItems);
        adapter = new PendingIrWorkAdapter(this, R.layout.post_pendint_ir_work_row, displayedItems);

        listView.setAdapter(adapter);

        // With no pending records, a placeholder image and text are shown along with a toast;
        // otherwise they are hidden.
        if (displayedItems.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Records found", Toast.LENGTH_LONG).show();

        } else {

            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);


        }

        resetImage.setVisibility(View.INVISIBLE);

        // The back icon closes the screen directly, without confirmation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference, so any later upload would have to
        // build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

}
