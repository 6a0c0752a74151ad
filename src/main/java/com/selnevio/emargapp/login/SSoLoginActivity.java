/*
 * Runs a captcha-protected sign-in screen. On creation it blocks screenshots, warns and exits if
 * developer options are on or root indicators are found, insists on automatic date/time, asks
 * Firebase for a push token and requests a captcha from the server. The captcha response supplies
 * a server name, an image and an XOR-masked token, which is split into a key saved through
 * CipherKeyStore and an in-memory session key. attemptLogin validates the three fields, needs a
 * loaded captcha bitmap, stores Base64Cipher-encoded credentials in preferences and passes
 * everything, including the session key and push token, to LoginManager. The bitmap is recycled
 * after each attempt, so another attempt needs a fresh captcha.
 */
package com.selnevio.emargapp.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Base64;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.scottyab.rootbeer.RootBeer;
import com.selnevio.emargapp.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppSessionStore;
import unnamed.Base64Cipher;
import unnamed.CipherKeyStore;
import unnamed.LoginManager;

public class SSoLoginActivity extends AppCompatActivity {

    /**
     * Base64 captcha image text from the last successful captcha response; it is decoded into bm
     * for display.
     */
    private String captchaImageData;

    private EditText username;
    private EditText password;
    private EditText captchacode;

    private ImageView captcha;

    private AppSessionStore helper;
    /**
     * Session key cut from the captcha token in fetchCaptcha and passed to LoginManager.login; it
     * stays null until a captcha response succeeds.
     */
    private String sessionKey;
    private ArrayList<String> itemList;
    private ArrayList<String> itemValue;
    /**
     * Decoded captcha image; a non-null value is what attemptLogin treats as "captcha loaded", and
     * it is recycled and set to null after each login call.
     */
    Bitmap bm = null;

    Context context;
    /**
     * Captcha text the user typed, assigned only inside attemptLogin, so it is null during the
     * first captcha fetch.
     */
    private String captchaValue;
    private SharedPreferences sharedPreferences;

    private TextView ip;

    TextView note;
    /**
     * Base64Cipher encoding of the raw token string from the captcha response, also written to app
     * preferences under "token".
     */
    String token;

    /**
     * Volley queue created lazily on the first captcha fetch, reused by later refreshes and
     * stopped in onDestroy.
     */
    private RequestQueue captchaQueue;
    /**
     * Last date/time dialog shown, kept so repeated checks from onResume do not stack several
     * copies.
     */
    private AlertDialog autoTimeDialog;


    /**
     * These static accessors give the anonymous listener classes below access to private fields;
     * each setter returns the value it just assigned.
     */
    public static EditText getCaptchaEditText(SSoLoginActivity s) {
        return s.captchacode;
    }

    public static EditText getPasswordEditText(SSoLoginActivity s) {
        return s.password;
    }

    public static String setSessionKey(SSoLoginActivity s, String sessionKey) {
        return s.sessionKey = sessionKey;
    }

    public static TextView getServerNameView(SSoLoginActivity s) {
        return s.ip;
    }

    public static String getCaptchaImageData(SSoLoginActivity s) {
        return s.captchaImageData;
    }

    public static String setCaptchaImageData(SSoLoginActivity s, String captchaImageData) {
        return s.captchaImageData = captchaImageData;
    }

    public static ImageView getCaptchaImageView(SSoLoginActivity s) {
        return s.captcha;
    }

    public static String getCaptchaText(SSoLoginActivity s) {
        return s.captchaValue;
    }

    /*
    This is for check the developer option enable or disable
     */
    public static boolean isDeveloperOptionsEnabled(Context context) {
        // The default of 0 covers devices where the setting has never been written, so such
        // devices count as disabled.
        int devOptionsSetting = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
        return devOptionsSetting != 0;
    }


    private Boolean isDeviceRooted(Context context) {
        // To check rooted
        RootBeer rootDetector = new RootBeer(context);
        // The checks are joined with short-circuit ORs, so the first one that reports root ends
        // the scan and later checks, including the file check, do not run.
        if (rootDetector.detectRootManagementApps() ||
                        rootDetector.checkForBinary("su") ||
                        rootDetector.checkForBinary("/system/xbin/which") ||
                        rootDetector.detectPotentiallyDangerousApps() ||
                        rootDetector.detectTestKeys() ||
                        rootDetector.checkForDangerousProps() ||
                        rootDetector.checkForRWPaths() ||
                        rootDetector.checkSuExists() ||
                        rootDetector.checkForRootNative() ||
                        rootDetector.checkForMagiskBinary() ||
                        rootDetector.detectRootCloakingApps() ||
                        rootDetector.checkForBusyBoxBinary() ||
                        checkForSuperuserApk()) {
            return true;
        } else {
            return false;
        }
    }


    /** RootBeer has no check for the Superuser app package that old root tools installed. */
    private static boolean checkForSuperuserApk() {
        return new File("/system/app/Superuser.apk").exists();
    }


    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text and XORs each char with 7. Because
     * XOR with the same value undoes itself, applying the XOR twice restores the text. For example
     * 'a' (0x61) becomes 'f' (0x66).
     */
    public static String decodeXorBase64(String xorBase64) {

        byte[] decodedBytes = Base64.decode(xorBase64, Base64.DEFAULT);
        String intermediateString = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();

        for (char character : intermediateString.toCharArray()) {
            // The XOR only flips the low three bits, so digits and letters stay within nearby
            // character codes; characters outside ASCII still go through UTF-8 decoding first.
            char xorChar = (char) (character ^ 7);
            result.append(xorChar);
        }

        return result.toString();

    }

    /**
     * Throws SettingNotFoundException when AUTO_TIME is missing, because this getInt overload has
     * no default; onCreate and onResume both catch it.
     */
    public void checkAutoDateTime() throws Settings.SettingNotFoundException {

        int autoValue = 0;
        // A value of 1 means the system takes its time from the network; any other value opens the
        // dialog.
        autoValue = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME);
        if (autoValue == 1) {

            Calendar c = Calendar.getInstance();
            Date serverTime = c.getTime();
        } else {
            // Skips creating a second dialog while one is already visible, which matters because
            // onResume calls this on every return to the screen.
            if (autoTimeDialog != null && autoTimeDialog.isShowing()) {
                return;
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled and has only a "Yes" button, which opens the system
            // date settings. When the user comes back, onResume checks again.
            dialog.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                                }

                            });
            AlertDialog alert = dialog.create();
            autoTimeDialog = alert;
            alert.show();

        }

    }

    /**
     * Posts the device id to the captcha endpoint and fills in the server name, captcha image,
     * session key and stored token when the reply arrives. helper must already be set, because the
     * progress dialog is created through it before anything else.
     */
    public void fetchCaptcha(String deviceId, Context context) {

        // Every branch of both callbacks dismisses this dialog; an exception while building the
        // request falls into the empty outer catch and sends no request.
        final AlertDialog progressDialog = helper.showProgressDialog(context, "Please wait....");


        try {

            if (captchaQueue == null) {
                captchaQueue = Volley.newRequestQueue(context);
            }
            RequestQueue rq = captchaQueue;
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("deviceId", deviceId);

            // The JSON body is Base64-encoded with NO_WRAP so the payload is a single line. For
            // example {"deviceId":"abc"} is sent as its Base64 text, not as raw JSON, despite the
            // JSON content type below.
            final String mRequestBody = Base64.encodeToString(jsonBody.toString().trim().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);


            // method 1 is POST
            Request<String> r = new StringRequest(1, getResources().getString(R.string.sso_emarg_main_akshay).concat(getResources().getString(R.string.sso_emarg_captcha_akshay)), new Response.Listener<String>() {
                @Override
                public void onResponse(String response1) {

                    String response = (String) response1;
                    try {

                        progressDialog.dismiss();

                        JSONObject jsonObject = new JSONObject(response);

                        // The response key is spelled "validateRespose" and must match exactly; a
                        // missing key throws JSONException, which the catch below turns into the
                        // "Unable to load captcha" toast.
                        if (jsonObject.getBoolean("validateRespose")) {

                            // Now it use base 64 XOR Cipher
                            String token = decodeXorBase64(jsonObject.getString("token"));
                            // strip the device id
                            token = token.replaceFirst(deviceId,"");
                            // After the device id is removed, the first nine characters become the
                            // cipher key and the rest becomes the session key. For example
                            // "ABCDEFGHIJKLMN" gives "ABCDEFGHI" and "JKLMN". A remainder shorter
                            // than nine characters throws StringIndexOutOfBoundsException and ends
                            // in the catch-all toast.
                            String partToRemove = token.substring(0,9);
                            // the rest after the first 9 characters is the session key
                            token = token.substring(9);
                            // Set key for proceed to login
                            SSoLoginActivity.setSessionKey(SSoLoginActivity.this, token);
                            // The nine-character prefix is encoded with Base64Cipher.encodeKey and
                            // saved through CipherKeyStore under this activity's context.
                            String randomKey = Base64Cipher.encodeKey(partToRemove.getBytes());
                            CipherKeyStore.saveKey(SSoLoginActivity.this, randomKey);

                            String servername = jsonObject.getString("serverName");
                            SSoLoginActivity.getServerNameView(SSoLoginActivity.this).setText(servername);
                            SSoLoginActivity.setCaptchaImageData(SSoLoginActivity.this, jsonObject.getString("captcha"));
                            // BitmapFactory returns null for bytes it cannot decode, in which case
                            // bm stays null and attemptLogin asks the user to refresh.
                            byte[] decodedString = Base64.decode(SSoLoginActivity.getCaptchaImageData(SSoLoginActivity.this), Base64.DEFAULT);
                            bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            SSoLoginActivity.getCaptchaImageView(SSoLoginActivity.this).setImageBitmap(bm);

                            // The raw, still-masked token string from the JSON is encoded and
                            // stored, not the session key derived above.
                            SSoLoginActivity.this.token = Base64Cipher.encode(jsonObject.getString("token").getBytes(StandardCharsets.UTF_8));
                            String captchahas = SSoLoginActivity.getCaptchaText(SSoLoginActivity.this);
                            // captchaValue is null until the first login attempt, so on the first
                            // fetch a null is stored under "captcha".
                            captchahas = captchahas == null ? null : Base64Cipher.encode(captchahas.getBytes(StandardCharsets.UTF_8));
                            new AppSessionStore(SSoLoginActivity.this).getAppPrefs().edit().putString("token", SSoLoginActivity.this.token).apply();
                            new AppSessionStore(SSoLoginActivity.this).getAppPrefs().edit().putString("captcha", captchahas).apply();

                        } else {
                            // A reply whose "validateRespose" is false leaves the session key,
                            // image and stored token unchanged from any earlier fetch.
                            Toast.makeText(context, "There is some technical issue...MAE01 !", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        progressDialog.dismiss();

                        e.getMessage();
                        Toast.makeText(context, "Unable to load captcha. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // NoConnectionError is checked first, and the live network state decides
                    // between a server-side message and an offline message.
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // A null ConnectivityManager is treated like having no active network.
                        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;

                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            // connected to the internet
                            Toast.makeText(context, "There is some technical glitch...MAE02 !", Toast.LENGTH_SHORT).show();

                        } else {
                            // not connected to the internet
                            Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                        }

                    } else if (error.getCause() instanceof MalformedURLException) {
                        // Each error class gets its own MAE code, and the branches are checked top
                        // to bottom, so an error whose cause matches an earlier test never reaches
                        // a later one.
                        Toast.makeText(context, "There is some technical glitch...MAE03 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException
                            || error.getCause() instanceof XmlPullParserException) {
                        Toast.makeText(context, "There is some technical glitch..MAE04 !", Toast.LENGTH_SHORT).show();
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        Toast.makeText(context, "There is some technical glitch...MAE05 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(context, "There is some technical glitch...MAE06 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError || error.getCause() instanceof ParseError) {
                        Toast.makeText(context, "There is some technical glitch...MAE07 !", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "There is some technical glitch...MAE08 !", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {

                @Override
                public byte[] getBody() {
                    try {
                        // The body is never null here because it is built just before the request;
                        // the null test and catch only guard the conversion to bytes.
                        return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Sets a 600,000 ms (ten-minute) socket timeout with one retry. With Volley's backoff
            // multiplier of 1, the retry waits up to 1,200,000 ms.
            r.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000,
                    1,
                    1f));
            // The request runs on Volley's worker threads, and both listeners are delivered back
            // on the main thread, which lets them touch views directly.
            rq.add(r);
        } catch (Exception e) {

        }
    }

    /**
     * Firebase push token; it stays empty until the asynchronous getToken task succeeds, so a
     * login made before that sends an empty token.
     */
    String fcmToken = "";

    /**
     * Requests the notification permission on Android 13 and later, or creates a notification
     * channel on earlier versions, then asks Firebase for the push token in both cases.
     */
    public void registerPushToken() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //wants notification permission

            String perm = Manifest.permission.POST_NOTIFICATIONS;
            int hasPerm = ContextCompat.checkSelfPermission(this, perm);
            if (hasPerm != PackageManager.PERMISSION_GRANTED) {
                String permission = Manifest.permission.POST_NOTIFICATIONS;
                // The permission result is not awaited: the token request below runs immediately,
                // whatever the user chooses. The request code 1 identifies this permission
                // request.
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }

            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // A failed token task leaves fcmToken unchanged, so it keeps its
                            // previous value, empty on first run.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            fcmToken = task.getResult();
                        }
                    });
        } else {
            //does not want notification permission
            String CHANNEL_ID = "MyNotifications";
            // The id "MyNotifications" is used as both the channel id and its visible name, with
            // importance 3, which is NotificationManager.IMPORTANCE_DEFAULT.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, 3);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

            // The app is initialized explicitly before FirebaseMessaging.getInstance() is used in
            // this branch.
            FirebaseApp.initializeApp(this);

            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {

                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            fcmToken = task.getResult();
                        }
                    });
        }

    }

    @SuppressLint("TrulyRandom")
    public void showAlertAndExit(String message) {
        // Shows a modal alert that cannot be dismissed by back or an outside tap; OK sends the
        // user to the home screen and finishes this activity.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(message);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        // FLAG_ACTIVITY_NEW_TASK launches the home screen in its own task rather
                        // than stacking it on this app's task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        finish();
                    }
                });
        alertDialog.show();
    }


    /**
     * Validates the form in a fixed order and shows only the first failing rule; when every rule
     * passes, it clears the stored token, saves encoded inputs and calls LoginManager.login.
     */
    public void attemptLogin() {


        try {

            if (helper.isNetworkAvailable()) {
                if (username.getText().toString().isEmpty()) {
                    helper.showAlert(context, "Please enter the user name.", "alert_animation.json");
                } else if (username.getText().toString().length() <= 3) {
                    helper.showAlert(context, "Please enter a valid user name.", "alert_animation.json");
                } else if (username.getText().toString().length() > 20) {
                    helper.showAlert(context, "Please enter a valid user name.", "alert_animation.json");
                } else if (password.getText().toString().isEmpty()) {
                    helper.showAlert(context, "Please enter the password.", "alert_animation.json");
                } else if (password.getText().toString().length() <= 3) {
                    helper.showAlert(context, "Please enter a valid password.", "alert_animation.json");
                } else if (password.getText().toString().length() > 20) {
                    helper.showAlert(context, "Please enter a valid password.", "alert_animation.json");
                } else if (captchacode.getText().toString().isEmpty()) {
                    helper.showAlert(context, "Please enter the captcha.", "alert_animation.json");
                } else if (captchacode.getText().toString().length() > 6) {
                    helper.showAlert(context, "Please enter a valid captcha.", "alert_animation.json");
                } else if (captchacode.getText().toString().length() < 6) {
                    helper.showAlert(context, "Please enter a valid captcha.", "alert_animation.json");
                } else if (bm != null) {

                    if (helper.isNetworkAvailable()) {
                        //Call Login/MainActivity Api
                        String userID = username.getText().toString().trim();
                        String passWord = password.getText().toString().trim();
                        // The stored captcha token is cleared before login, so a later fetch or
                        // login step has to write a new one.
                        helper.getAppPrefs().edit().putString("token", null).apply();
                        captchaValue = captchacode.getText().toString();
                        String deviceToken = fcmToken;
                        // fcmToken is an empty string, not null, before the token arrives, so
                        // getBytes here does not throw.
                        String token = Base64Cipher.encode(deviceToken.getBytes(StandardCharsets.UTF_8));
                        String captchaVal = Base64Cipher.encode(captchaValue.getBytes(StandardCharsets.UTF_8));
                        helper.getAppPrefs().edit().putString("captchaText", captchaVal).apply();

                        String encodeid = Base64Cipher.encode(userID.getBytes(StandardCharsets.UTF_8));
                        String encodepass = Base64Cipher.encode(passWord.getBytes(StandardCharsets.UTF_8));
                        // Username, password and push token are saved to user preferences in
                        // Base64Cipher-encoded form; the login call itself receives the plain
                        // trimmed values.
                        SharedPreferences.Editor editor = helper.getUserPrefs().edit();
                        editor.putString("fcm_token", token);
                        editor.putString("username", encodeid);
                        editor.putString("password", encodepass);
                        editor.apply();

                        LoginManager loginMan = new LoginManager(this);
                        // The session key from the last successful captcha fetch is sent together
                        // with the device id, the app version string and the captcha text as the
                        // user typed it.
                        loginMan.login(userID, passWord, helper.getDeviceId(), sessionKey, fcmToken, "nationalemargapp", getApplicationContext().getResources().getString(R.string.app_version), captchaValue);


                        captchacode.setText("");
                        // The bitmap is recycled and dropped right after the call, so the same
                        // captcha image cannot be submitted again.
                        bm.recycle();
                        bm = null;
                        captcha.setImageBitmap(null);
                    } else {
                        helper.showAlert(context, "Please Check Your Internet Connection.", "alert_animation.json");
                    }
                } else {
                    helper.showAlert(context, "Please click on refresh button", "alert_animation.json");
                }
            } else {

                helper.showAlert(context, "Please Check Your Internet Connection.", "alert_animation.json");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording and hides the window content in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_sso_login);


        // These dialogs do not stop onCreate: setup continues behind the non-cancellable dialog,
        // and finishAffinity closes the app's activities only when OK is tapped.
        if (isDeveloperOptionsEnabled(this)) {
            new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Alert").setIcon(R.drawable.alert).setMessage("Developers option is enable.").setCancelable(false).setPositiveButton("Ok",
                    (dialog, id) ->
                    {
                        dialog.dismiss();
                        finishAffinity();
                    }).show();
        } else if (isDeviceRooted(this)) {

            new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Alert").setIcon(R.drawable.alert).setMessage("This device is rooted. You can't use this app.").setCancelable(false).setPositiveButton("Ok",
                    (dialog, id) ->
                    {
                        dialog.dismiss();
                        finishAffinity();
                    }).show();
        }


        // context must be set before attemptLogin runs, because its alerts are shown against this
        // field.
        context = SSoLoginActivity.this;


        try {
            checkAutoDateTime();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The push token request starts early so the token is more likely to be ready by the time
        // the user submits.
        registerPushToken();


        itemList = new ArrayList<String>();
        itemValue = new ArrayList<String>();
        // helper is created here, before the captcha fetch further down that depends on it.
        helper = new AppSessionStore(this);
        // SQLCipher's native libraries are loaded before any encrypted database is opened through
        // them.
        SQLiteDatabase.loadLibs(this);
        sharedPreferences = helper.getUserPrefs();


        username = (EditText) findViewById(R.id.userid_edittext);
        password = (EditText) findViewById(R.id.password_edittext);
        captchacode = (EditText) findViewById(R.id.captcha_edittext);
        captcha = (ImageView) findViewById(R.id.captcha_imageview);
        ImageView IVcaptchaRefresh = (ImageView) findViewById(R.id.captcha_refresh);
        Button bt = (Button) findViewById(R.id.login_button);
        note = (TextView) findViewById(R.id.note_txt);
        // Turning off long-click on both fields, together with the consuming listeners below,
        // keeps the copy/paste popup from appearing on them.
        password.setLongClickable(false);
        username.setLongClickable(false);
        username.setCursorVisible(false);
        password.setCursorVisible(false);
        note.setText(R.string.departmental_user_txt_sso);
        // The cursor ends up visible; the earlier setCursorVisible(false) calls have no lasting
        // effect.
        username.setCursorVisible(true);
        password.setCursorVisible(true);

        ip = (TextView) findViewById(R.id.serverName);
        // The first captcha is requested as soon as the views exist, so the image and server name
        // fill in without user action.
        fetchCaptcha(new AppSessionStore(this).getDeviceId(), this);
        password.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the default text-selection handling
                // never starts.
                return true;
            }
        });

        username.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });

        IVcaptchaRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refresh clears the typed captcha before requesting a new image, so the old text
                // cannot be sent with the new captcha.
                SSoLoginActivity.getCaptchaEditText(SSoLoginActivity.this).setText("");
                AppSessionStore helper = new AppSessionStore(SSoLoginActivity.this);
                fetchCaptcha(helper.getDeviceId(), SSoLoginActivity.this);

            }
        });

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SSoLoginActivity.this.attemptLogin();
            }

        });

        // toggles password visibility when the end drawable is tapped
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is checked, so a tap toggles visibility once rather
                // than on both down and up.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Index 2 of getCompoundDrawables is the right-hand drawable; the tap counts
                    // only if its x position falls within that icon's width from the field's right
                    // edge.
                    if (event.getRawX() >= (SSoLoginActivity.getPasswordEditText(SSoLoginActivity.this).getRight() - SSoLoginActivity.getPasswordEditText(SSoLoginActivity.this).getCompoundDrawables()[2].getBounds().width())) {

                        // 144 equals TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, the value set in the
                        // else branch, so the field switches between visible text and masked
                        // password on each tap.
                        if (SSoLoginActivity.getPasswordEditText(SSoLoginActivity.this).getInputType() == 144) {
                            SSoLoginActivity.getPasswordEditText(SSoLoginActivity.this).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            SSoLoginActivity.getPasswordEditText(SSoLoginActivity.this).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        }
                        // Consuming the tap on the icon stops it from also moving the cursor or
                        // opening the keyboard.
                        return true;
                    }
                }
                return false;
            }
        });

        // Returning false from onCreateActionMode stops the cut/copy/paste action mode from
        // starting on this field; the other callbacks never run as a result.
        username.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // Same blocking callback as for the username field, so the selection toolbar cannot start
        // on the password either.
        password.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // The captcha field gets the same callback, but unlike the other two it keeps normal
        // long-click behaviour.
        captchacode.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Checking again on every resume catches the user coming back from the date settings
            // with automatic time still off.
            checkAutoDateTime();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before super.onDestroy halts Volley's dispatcher threads so they do
        // not keep running after the activity is gone.
        if (captchaQueue != null) {
            captchaQueue.stop();
        }
        super.onDestroy();
    }

    private final String emptyStringA = "";
    private final String emptyStringB = "";

    /**
     * Accepts a chunk of typed or pasted text only if every character is an ASCII letter, a digit,
     * underscore, slash, period, comma or space. One bad character makes the whole chunk be
     * replaced with an empty string; for example pasting "ab#" inserts nothing.
     */
    private final InputFilter allowedCharsFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destinationStart, int destinationEnd) {
            for (int index = sourceStart; index < sourceEnd; ++index) {
                // The pattern is matched against one character at a time, so the trailing star
                // only matters in that it would also allow an empty string.
                Pattern charPattern = Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890_/., ]*");
                Matcher matcher = charPattern.matcher(String.valueOf(source.charAt(index)));
                if (!matcher.matches()) {
                    return emptyStringA;
                }
            }
            // Returning null tells the framework to keep the source text unchanged.
            return null;
        }
    };


}
