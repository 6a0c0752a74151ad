/*
 * Runs the login screen. On start it refuses rooted devices, sets up notifications and Firebase
 * messaging, and calls getToken. getToken posts the encrypted device id and gets back a token and
 * a captcha image, then reloads the state list. Choosing a state fetches its districts. The login
 * button runs validate, which needs a loaded captcha (bitmap not null) and sends the stored token,
 * FCM token, state and district to the server. The token is cleared from shared preferences once
 * read and the captcha image is dropped after each attempt, so every attempt needs a fresh
 * getToken.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

import sqlite.DBHelper;
import sqlite.DistrictModel;
import sqlite.Stateid_and_name;

import utills.CommomBehav;
import utills.DesEncrypter;
import utills.EncriptionDecriptionUtils;
import utills.MyButton;
import utills.RootChecker;
import utills.SHA256Utility;
import utills.WebCommunicationWithVolley;

public class LoginActivity extends Activity {
    /**
     * Captcha image from the last getToken response. Null means no captcha is ready, and validate
     * then refuses to log in.
     */
    Bitmap bitmap=null;
    /**
     * Kept index-aligned with the state spinner: the listener reads the model at the selected
     * position and treats position 0 as "no state".
     */
    private ArrayList<Stateid_and_name> mStateModelList;
    private DBHelper dbHelper;
    /**
     * Empty string until a real state is picked; it is sent to the server as is.
     */
    private String state_id="",captchaValue;
    private ArrayList<String> mStateNames;
    private EditText mUserName,mUserPassword,captcha_edittext;
    private String mUserNameValue;
    private SharedPreferences prefs;
    private Context context;
    private String mUserPasswordValue;
    private CommomBehav cmnBehv;;
    private LinearLayout flipLayout;
    private NavMainActivity nvmainact;
    private ImageView captcha_refresh, captcha_img;
    /**
     * Empty string means no district is chosen; it is reset whenever the state changes.
     */
    private String district_code="";
    private ArrayList<DistrictModel> mDistrictModelList;
    private ArrayList<String> mDistrictNames;
    private Spinner district_name_spinner,state_name_spinner;
    private LinearLayout state_spinner_layout,district_spinner_layout;
    private  MyButton login_button;
    /**
     * Filled asynchronously by the FCM instance-id callback; a login sent before that callback
     * arrives carries an empty string.
     */
    String fcmtoken="";
    private SharedPreferences userdetail;

    private Resources res;

    public LoginActivity()
    {
        this.context = context;}
    /**
     * The framework creates activities through the no-argument constructor, so this one only runs
     * when called directly with a context.
     */
    public LoginActivity(Context context)
    {this.context = context;
        res=context.getResources();

    }

    private ProgressDialog dialog1;
    private EncriptionDecriptionUtils edu;

    DesEncrypter desEncrypter;
    /**
     * Created lazily on the first getToken, reused by every captcha refresh, and stopped in
     * onDestroy.
     */
    private RequestQueue tokenRequestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_emarg_login_new);

        // The dialog does not return early, so the rest of onCreate still runs; the app leaves
        // only when the user taps OK.
        if(RootChecker.isRooted()){
            showAlertDialogAndExitApp("This device is rooted. You can't use this app.");
        }

        mDistrictModelList=new ArrayList<>();
        mDistrictNames=new ArrayList<>();

        mStateModelList=new ArrayList<>();
        mStateNames=new ArrayList<>();

        cmnBehv=new CommomBehav(LoginActivity.this);
        dbHelper=new DBHelper(LoginActivity.this);

        // SQLCipher needs its native libraries loaded before any encrypted database is opened
        // through DBHelper.
        SQLiteDatabase.loadLibs(this);
        prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        userdetail = getSharedPreferences("user_detail", Context.MODE_PRIVATE);

        district_name_spinner=findViewById(R.id.district_name_spinner);
        state_name_spinner=findViewById(R.id.state_name_spinner);

        state_spinner_layout=findViewById(R.id.state_sp_layout);
        district_spinner_layout=findViewById(R.id.dist_sp_layout);

        flipLayout=findViewById(R.id.fliplayout);
        flipLayout.setVisibility(View.INVISIBLE);
        flipLayout.setVisibility(View.GONE);

        state_spinner_layout.setVisibility(View.INVISIBLE);



        district_spinner_layout.setVisibility(View.INVISIBLE);
        flipLayout.setVisibility(View.INVISIBLE);

        flipLayout.setVisibility(View.GONE);

        mUserName=(EditText)findViewById(R.id.userid_edittext);
        mUserPassword=(EditText)findViewById(R.id.password_edittext);
        captcha_edittext=(EditText)findViewById(R.id.captcha_edittext);
        captcha_img=findViewById(R.id.captcha_imageview);
        captcha_refresh=findViewById(R.id.captcha_refresh);


        // Blocking long clicks keeps the copy/paste menu off the credential fields; the listeners
        // below return true to consume the long press.
        mUserPassword.setLongClickable(false);
        mUserName.setLongClickable(false);

        mUserName.setCursorVisible(false);
        mUserPassword.setCursorVisible(false);
        mUserPassword.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return  true;
            }
        });

        mUserName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return  true;
            }
        });

        // A refresh clears the typed captcha and asks for a new token and image pair, because the
        // two are issued together.
        captcha_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                captcha_edittext.setText("");
                getToken(new CommomBehav(LoginActivity.this).getDeviceId(),LoginActivity.this);

            }
        });



        login_button=findViewById(R.id.login_button);
        // First captcha request, so an image is showing before the user can tap login.
        getToken(new CommomBehav(LoginActivity.this).getDeviceId(),LoginActivity.this);

        login_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // validate sends its request asynchronously, so the captcha below is cleared no
                // matter whether the login succeeds.
                validate();

                // The captcha is single use, so it is cleared after every attempt
                  if(bitmap!=null)
                  {
                      // Recycling frees the old image's native pixel memory; the reference is
                      // nulled next so validate cannot reuse it.
                      bitmap.recycle();
                  }
                bitmap=null;
                captcha_img.setImageBitmap(bitmap);
                // This placeholder is 30 characters long. If the user taps login again without
                // editing it, validate stops at the "valid captcha" length check (more than 20)
                // before it reaches the bitmap check.
                captcha_edittext.setText("Please click on refresh button");

            }
        });
        // Tapping the right-hand drawable toggles password visibility
        mUserPassword.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_UP)
                {
                    // getCompoundDrawables()[2] is the right-hand drawable. With a right edge at
                    // 1000 and an icon 48 wide, a lift at raw X of 952 or more toggles the
                    // password.
                    if(motionEvent.getRawX()>=mUserPassword.getRight()-mUserPassword.getCompoundDrawables()[2].getBounds().width())
                    {
                        // The visible branch sets the variation flag alone, so this equality holds
                        // after a toggle to visible. Any other input type, such as the layout's
                        // initial one, falls to else and becomes visible.
                        if(mUserPassword.getInputType()==InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                        {
                            mUserPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }

                        else
                        {
                            mUserPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                        }
                        // Consuming the event stops the tap on the icon from also reaching the
                        // text field.
                        return  true;
                    }
                }
                return false;
            }
        });





        
        

        // Notification channels exist only from API 26. Creating one with an existing id does not
        // make a duplicate, so running this on every onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = "MyNotifications";
            String channelName = "MyNotifications";
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }


        FirebaseApp.initializeApp(this);

        // Subscribing to the "general" topic lets messages sent to that topic reach this device.
        FirebaseMessaging.getInstance().subscribeToTopic("general")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        task.isSuccessful();
                    }
                });

        // Registering with the activity as scope removes the listener when the activity stops, so
        // a late token is not delivered to a stopped screen.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener( this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.e("newToken for FCM", newToken);
                        fcmtoken=newToken;
                    }
                });





        district_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Position 0 is the "Select" entry. Other positions index straight into
                // mDistrictModelList, which must therefore hold a placeholder at index 0 too.
                if(position>0){

                    district_code=mDistrictModelList.get(position).getDistrict_id();
                }
                else{
                    district_code="";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        state_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Picking the placeholder clears state_id; picking a real row takes the id from
                // the model at the same index.
                if(position<=0){

                    state_id="";
                }
                if(position>0){

                    state_id=mStateModelList.get(position).getStateid();

                }


                // Only a real state triggers a fetch; getTheDistrictList is handed the lists and
                // spinner so it can fill them itself.
                if(position>0){

                    try {

                        WebCommunicationWithVolley webCommunicationWithVolley = new WebCommunicationWithVolley(LoginActivity.this);

                        CommomBehav commomBehav = new CommomBehav(LoginActivity.this);
                        String Deviceid = commomBehav.getDeviceId();


                        webCommunicationWithVolley.getTheDistrictList(LoginActivity.this, state_id, mDistrictModelList, district_name_spinner, mDistrictNames, Deviceid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {

                    // Choosing the placeholder empties the district names.
                    mDistrictNames.clear();
                }


                //Adding first element
                mDistrictNames.add("Select");
                // Resetting to the placeholder and clearing district_code stops a district from
                // the previous state being sent with the new one.
                district_name_spinner.setSelection(0);
                district_code="";


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

    }

    /**
     * Runs its checks in order and shows a dialog for the first one that fails. User name and
     * password must be 4 to 20 characters: "abc" (3) is rejected and "abcd" passes. The captcha
     * must be 1 to 20 characters, and a captcha image must be loaded. Lengths are measured before
     * trimming, but the values sent are trimmed.
     */
    public  void validate()
    {
        try{


                          if(cmnBehv.checkConnection()){
                            if(mUserName.getText().toString().length()==0)
                            {
                                cmnBehv.getAlertDialogSingleButton("Please enter the user name.");
                            }
                            else if(mUserName.getText().toString().length()<=3)
                            {
                                cmnBehv.getAlertDialogSingleButton("Please enter a valid user name.");
                            }
                            else if(mUserName.getText().toString().length()>20)
                            {
                                cmnBehv.getAlertDialogSingleButton("Please enter a valid user name.");
                            }
                            else if(mUserPassword.getText().toString().length()==0)
                            {
                                cmnBehv.getAlertDialogSingleButton("Please enter the password.");
                            }
                            else if(mUserPassword.getText().toString().length()<=3)
                            {
                                cmnBehv.getAlertDialogSingleButton("Please enter a valid password.");
                            }
                            else if(mUserPassword.getText().toString().length()>20)
                            {
                                cmnBehv.getAlertDialogSingleButton("Please enter a valid password.");
                            }

                            else if(captcha_edittext.getText().toString().length()==0)
                            {
                                cmnBehv.getAlertDialogSingleButton("Please enter the captcha.");
                            }
                            else if(captcha_edittext.getText().toString().length()>20)
                            {
                                cmnBehv.getAlertDialogSingleButton("Please enter a valid captcha.");
                            }
                            else if (bitmap==null) {
                                cmnBehv.getAlertDialogSingleButton("Please click on referesh for captcha.");
                            }
                            else if(cmnBehv.checkConnection()){
                                 mUserNameValue=mUserName.getText().toString().trim();
                                 mUserPasswordValue=mUserPassword.getText().toString().trim();
                                 // The token is read and then nulled right away, so it is used by
                                 // one attempt only; the next attempt needs a new one from
                                 // getToken.
                                 String token=cmnBehv.getSharedPref().getString("token",null);
                                 cmnBehv.getSharedPref().edit().putString("token", null).apply();
                                captchaValue=captcha_edittext.getText().toString();
                                // The typed captcha is kept in shared preferences as well as in
                                // captchaValue.
                                cmnBehv.getSharedPref().edit().putString("captchaText", captchaValue).apply();
                                SharedPreferences udprefs = getSharedPreferences("user_detail", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = udprefs.edit();
                                editor.putString("fcm_token", fcmtoken);
                                editor.putString("username", mUserNameValue);
                                editor.putString("password", mUserPasswordValue);
                                editor.apply();
                                cmnBehv.getUserdetail().getString("username","");
                                WebCommunicationWithVolley webCommunicationWithVolley=new WebCommunicationWithVolley(LoginActivity.this);
                                String device_id = cmnBehv.getDeviceId();
                                String apk_name=  "nationalemargapp";
                                // The server call and its result handling happen asynchronously
                                // inside WebCommunicationWithVolley; the captcha text goes with
                                // the token it was issued with.
                                webCommunicationWithVolley.validateUserFromServer(mUserNameValue,mUserPasswordValue,device_id,"login", district_code,token,fcmtoken,state_id,apk_name,getApplicationContext().getResources().getString(R.string.app_version),captchaValue);
                                        }
                            else{
                                cmnBehv.getAlertDialogSingleButton("Please Check Your Internet Connection.");

                            }
                        }
                        else {

                            cmnBehv.getAlertDialogSingleButton("Please Check Your Internet Connection.");

                        }
                        }
                        catch(Exception e){
                            // Any exception here is only logged, and no dialog is shown.
                            e.printStackTrace();

                }

    }

    /**
     * Shows a progress dialog and posts {"deviceId": ...}, encrypted, to the generate-token
     * endpoint. The decrypted reply must be JSON with a base64 "captcha" image and a "token". The
     * image becomes bitmap, the token goes to shared preferences for validate, and then the state
     * list is fetched again, so every refresh also reloads the states.
     */
    public void getToken(String deviceId, final Context context){

        dialog1 = new ProgressDialog(context);
        dialog1.setMessage(getResources().getString(R.string.please_wait_fetch));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();

        edu = new EncriptionDecriptionUtils();
        desEncrypter=new DesEncrypter();
        new SHA256Utility();
        try{
            // Reusing one queue keeps repeated refreshes from starting a new set of dispatcher
            // threads each time.
            if(tokenRequestQueue==null){
                tokenRequestQueue = Volley.newRequestQueue(context);
            }
            RequestQueue requestQueue = tokenRequestQueue;
            JSONObject reqData = new JSONObject();
            reqData.put("deviceId", deviceId);
            // The encrypted string becomes the request body through getBody, as UTF-8 bytes.
            final String mRequestBody = edu.encriptionOfData(reqData.toString().trim());
            Log.d("mRequestBody",""+mRequestBody);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, (getResources().getString(R.string.main_url_ip_saurabh).toString()+getResources().getString(R.string.generate_token)), new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response) {

                    try {

                        // The dialog is dismissed before parsing; the catch below dismisses it
                        // again, so a reply that cannot be decrypted or parsed never leaves it
                        // spinning.
                        dialog1.dismiss();

                        JSONObject jsonObject = new JSONObject(edu.decriptionOfData(response));

                            byte[] decodedString = Base64.decode(jsonObject.getString("captcha"), Base64.DEFAULT);
                            // decodeByteArray returns null when the bytes are not a valid image.
                            // bitmap then stays null, and validate asks for a refresh.
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            bitmap=decodedByte;
                            captcha_img.setImageBitmap(bitmap);
                            // commit writes synchronously, so the token is in place before the
                            // user can submit.
                            new CommomBehav(LoginActivity.this).getSharedPref().edit().putString("token",jsonObject.getString("token")).commit();
                            new CommomBehav(LoginActivity.this).getSharedPref().edit().putString("captcha",captchaValue).commit();



                            try{


                                WebCommunicationWithVolley webCommunicationWithVolley=new WebCommunicationWithVolley(LoginActivity.this);

                                // Failures in the state-list call are caught here so they do not
                                // hide the captcha that has already been shown.
                                webCommunicationWithVolley.getTheStateList(LoginActivity.this,mStateModelList,state_name_spinner,mStateNames,new CommomBehav(LoginActivity.this).getDeviceId());

                            }catch (Exception e){

                                e.printStackTrace();
                            }





                    } catch (Exception e) {
                        // On a failure bitmap keeps its previous value, which is null after any
                        // login attempt, so the user must refresh again.
                        dialog1.dismiss();

                        cmnBehv.showToast("Unable to load captcha. Please try again.");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("VOLLEY", String.valueOf(error));
                    // The raw Volley error text is shown to the user as well as logged.
                    cmnBehv.showToast(String.valueOf(error));
                    dialog1.dismiss();


                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (Exception e) {
                        Log.d("VOLLEY", "UnsupportedEncodingException===" + e);
                        return null;
                    }
                }
            };
            // 600000 ms is 10 minutes with one retry. With a backoff multiplier of 1.0, Volley
            // doubles the timeout for the retry to 1200000 ms, so a silent server can hold the
            // dialog for up to 30 minutes.
            final int MY_SOCKET_TIMEOUT_MS = 600000;
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS, 1, 1.0f));
            requestQueue.add(stringRequest);
        }catch (Exception ex){
            // Failures while building the request body or queueing the request are only logged.
            Log.d("VOLLEY", "Outer===" + ex);
        }

    }



    public void alert()
    {
        LayoutInflater layoutInflater = getLayoutInflater();
        View CustomDialogLayout = layoutInflater.inflate(R.layout.layout_custom_dialog, null);

        final EditText etUsername = (EditText) CustomDialogLayout.findViewById(R.id.et_username);
        final EditText etEmail = (EditText) CustomDialogLayout.findViewById(R.id.pw);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Login to eMARG");
        builder.setIcon(R.drawable.launching_icon);

        builder.setView(CustomDialogLayout);

        builder.setCancelable(false);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getBaseContext(), "Cancel clicked", Toast.LENGTH_SHORT).show();
            }
        });

        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String username = etUsername.getText().toString();
                String email = etEmail.getText().toString();
                Toast.makeText(getBaseContext(), "Username: " + username + " Email: " + email,
                        Toast.LENGTH_SHORT).show();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }



    /**
     * Stopping the queue halts its dispatcher threads. Nulling it means a later getToken would
     * create a fresh queue instead of using a stopped one.
     */
    @Override
    protected void onDestroy() {
        if(tokenRequestQueue!=null){
            tokenRequestQueue.stop();
            tokenRequestQueue=null;
        }
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled by back or by an outside tap, so OK is the only way to close
     * it.
     */
    public void showAlertDialogAndExitApp(String message) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                LoginActivity.this).create();

        // Setting Dialog Title
        alertDialog.setTitle("Alert");

        // Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        // on pressing OK, go to the home screen and close this activity
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Launching the home screen as a new task moves the user out of the app
                        // before this activity finishes.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }
}
