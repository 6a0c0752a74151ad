/*
 * Sends a login request and, when the server replies, rebuilds local login state from that reply.
 * login builds a JSON body with the username and password encrypted by CryptoUtil, encodes the
 * whole body with Base64Cipher and POSTs it on a static Volley queue. The response listener
 * decodes the reply. Its "status" and the first state's "sso_active" choose one of three paths:
 * open CommonLoginActivity, mark the user logged in and start PreLoginSync, or clear everything
 * and save the server message. Each path rewrites the SQLCipher-backed OfflineDataLoader tables
 * and the two SharedPreferences stores. Network failures become numbered toast messages.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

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
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.CommonLoginActivity;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class LoginManager {

    public static String sharedDefault = "";
    /**
     * Only the response listener writes this, from "status". login returns it before that listener
     * has run for the current request.
     */
    boolean loginSuccess = false;
    OfflineDataLoader dbHelper;
    /**
     * Static, so every LoginManager shares one queue. It is created on the first login with the
     * application context, so it does not hold on to the Activity passed in.
     */
    private static RequestQueue sharedRequestQueue;
    /**
     * Must be an Activity. The listener casts it to call finish(), and it also starts activities
     * and shows toasts through it.
     */
    private final Context context;
    private final AppSessionStore sessionManager;
    private final SharedPreferences loginPrefs;
    private final SharedPreferences userPrefs;

    /**
     * loadLibs runs before OfflineDataLoader is built, so SQLCipher's native libraries are in
     * place before any database is opened. Both preference stores come from the same
     * AppSessionStore.
     */
    public LoginManager(Context context) {
        this.context = context;
        sessionManager = new AppSessionStore(context);
        SQLiteDatabase.loadLibs(context);
        dbHelper = new OfflineDataLoader(context);
        loginPrefs = sessionManager.getAppPrefs();
        userPrefs = sessionManager.getUserPrefs();
    }

    /**
     * Sends the request asynchronously and returns at once. All work that depends on the server
     * (database writes, preferences, navigation) happens later in the listeners. On a new instance
     * the result is false, and afterwards it is the status of the last reply this instance
     * handled.
     */
    public boolean login(String username, String password, String deviceId, String token, String fcmToken, String appName, String appVersion, String captchaValue) {

        // The dialog stays up until a listener or the catch below dismisses it. Each success,
        // failure and error branch calls dismiss.
        AlertDialog dialog = sessionManager.showProgressDialog(context, "Login Please wait....");

        try {

            // This passphrase is used only for the username and password fields below. The other
            // fields go into the JSON as plain values.
            String passphrase = Base64Cipher.decode("mOxqAbzLxiu/AOYQ0h4MQsbjtwYNELe8T8yCDUkLokB1KOIvtoGQKjWty0g8d8cm4vhBlTGmn1oW9WQeKV7=");
            // Lazy creation on first use, after which every later login reuses the same queue.
            if (sharedRequestQueue == null) {
                sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue requestQueue = sharedRequestQueue;

            JSONObject mainObj = new JSONObject();

            // CryptoUtil.encrypt can throw. If it does, control jumps to the outer catch, which
            // shows "login 14" and sends nothing.
            mainObj.put("userName", CryptoUtil.encrypt(username, passphrase));
            mainObj.put("password", CryptoUtil.encrypt(password, passphrase));
            mainObj.put("deviceId", deviceId);
            mainObj.put("token", token);
            mainObj.put("fcm_token", fcmToken);
            mainObj.put("app_name", appName);
            mainObj.put("app_version", appVersion);
            mainObj.put("captchaText", captchaValue);

            // The body sent is this Base64Cipher encoding of the UTF-8 JSON text, not the raw
            // JSON, so the server must decode it before parsing.
            String requestString = Base64Cipher.encode(mainObj.toString().trim().getBytes(StandardCharsets.UTF_8));
            // The endpoint is two string resources joined with nothing between them, so the first
            // must end where the second begins.
            String url = context.getResources().getString(R.string.sso_emarg_main_akshay) +
                    context.getResources().getString(R.string.sso_emarg_login_akshay);


            // method 1 is POST
            Request<String> postRequest = new StringRequest(
                    1,
                    url,
                    new Response.Listener<String>() {
                        // Volley delivers responses on the main thread, which the toasts, dialog
                        // calls and startActivity below rely on.
                        @Override
                        public void onResponse(String response) {

                            b(response);
                        }

                        // Every exception in here, including a NullPointerException from a missing
                        // array, ends in the catch at the bottom, which shows "login 13".
                        public void b(String response) {

                            try {

                                // A null, empty or whitespace-only reply skips all database and
                                // preference changes and only shows "login 12".
                                if (response != null && !response.trim().isEmpty()) {

                                    // The reply is Base64Cipher-decoded before parsing. A reply
                                    // that does not decode to a JSON object throws and lands in
                                    // the "login 13" catch.
                                    JSONObject jsonObject = new JSONObject(Base64Cipher.decode(response));
                                    // optBoolean gives false when "status" is missing or not a
                                    // boolean, which sends the reply down the failure branch.
                                    loginSuccess = jsonObject.optBoolean("status");

                                    if (loginSuccess) {

                                        // Only the first entry of "state_list" is read. If the
                                        // array is missing, optJSONArray returns null and the next
                                        // call throws; getString throws if "state_id" is absent.
                                        JSONArray stateListArr = jsonObject.optJSONArray("state_list");
                                        String stateCode = stateListArr.optJSONObject(0).getString("state_id");
                                        // optBoolean returns a primitive, so sso is never null. A
                                        // missing "sso_active" counts as false and takes the else
                                        // branch.
                                        Boolean sso = stateListArr.optJSONObject(0).optBoolean("sso_active");

                                        if (sso) {

                                            // The database is opened with this passphrase before
                                            // clearTables and the inserts below run against it.
                                            String passPhrase = Base64Cipher.decode("aFlmpCTgwDj/gd+sPvX7Y1mpHEaxA9tIIXmA2WWi4h3NJSFziX+tAs9lOIhvRAIyzmrmELjo");
                                            dbHelper.getWritableDatabase(passPhrase);
                                            dbHelper.clearTables();


                                            // Both stores are emptied before new values are
                                            // written, so no key from an earlier user survives.
                                            // The later edits still take effect after this clear,
                                            // because SharedPreferences applies edits in memory in
                                            // the order they are committed.
                                            loginPrefs.edit().clear().apply();
                                            userPrefs.edit().clear().apply();

                                            // Only the first "user_detail" entry is used.
                                            // insertUserDetail gets the password, captcha and
                                            // token the user entered, not values from the server.
                                            JSONArray userArr = jsonObject.optJSONArray("user_detail");

                                            dbHelper.insertUserDetail(
                                                    userArr.optJSONObject(0).getString("user_id"),
                                                    userArr.optJSONObject(0).getString("USER_NAME"),
                                                    password,
                                                    userArr.optJSONObject(0).getString("state_access_scope"),
                                                    userArr.optJSONObject(0).getString("designation_name"),
                                                    userArr.optJSONObject(0).getString("district_access_scope"),
                                                    captchaValue,
                                                    token);


                                            // Unlike the outer catch, a failure here shows the
                                            // message and returns right away. The database keeps
                                            // the new user row, but user preferences stay cleared
                                            // and no states, districts or navigation follow.
                                            try {

                                                // Each value goes through the same two steps: UTF-8
                                                // bytes, then Base64Cipher.encode, reusing one data
                                                // buffer. A missing key, or a null fcmToken, token
                                                // or captchaValue, throws here.
                                                byte[] data = userArr.optJSONObject(0).getString("USER_NAME").getBytes(StandardCharsets.UTF_8);
                                                String userNameEncrypt = Base64Cipher.encode(data);
                                                data = userArr.optJSONObject(0).getString("user_id").getBytes(StandardCharsets.UTF_8);
                                                String userId = Base64Cipher.encode(data);
                                                data = password.getBytes(StandardCharsets.UTF_8);
                                                String passwordEncrypt = Base64Cipher.encode(data);
                                                data = userArr.optJSONObject(0).getString("INITIAL").getBytes(StandardCharsets.UTF_8);
                                                String initial = Base64Cipher.encode(data);
                                                data = userArr.optJSONObject(0).getString("NAME").getBytes(StandardCharsets.UTF_8);
                                                String name = Base64Cipher.encode(data);
                                                data = userArr.optJSONObject(0).getString("designation_name").getBytes(StandardCharsets.UTF_8);
                                                String designation = Base64Cipher.encode(data);
                                                data = userArr.optJSONObject(0).getString("state_access_scope").getBytes(StandardCharsets.UTF_8);
                                                String stateAccessScope = Base64Cipher.encode(data);
                                                data = userArr.optJSONObject(0).getString("district_access_scope").getBytes(StandardCharsets.UTF_8);
                                                String districtAccessScope = Base64Cipher.encode(data);
                                                data = fcmToken.getBytes(StandardCharsets.UTF_8);
                                                String fcmTokenEncrypt = Base64Cipher.encode(data);
                                                data = token.getBytes(StandardCharsets.UTF_8);
                                                String tokenEncrypt = Base64Cipher.encode(data);
                                                data = captchaValue.getBytes(StandardCharsets.UTF_8);
                                                String captchaEncrypt = Base64Cipher.encode(data);
                                                // This path writes no "isLogin" or "loginWith" keys,
                                                // unlike the non-SSO path below.
                                                SharedPreferences.Editor userEditor = userPrefs.edit();
                                                userEditor.putString("userName", userNameEncrypt);
                                                userEditor.putString("userId", userId);
                                                userEditor.putString("name", name);
                                                userEditor.putString("initial", initial);
                                                userEditor.putString("designation", designation);
                                                userEditor.putString("stateAccessScope", stateAccessScope);
                                                userEditor.putString("districtAccessScope", districtAccessScope);
                                                userEditor.putString("fcm_token", fcmTokenEncrypt);
                                                userEditor.putString("token", tokenEncrypt);
                                                userEditor.putString("password", passwordEncrypt);
                                                userEditor.putString("captchaValue", captchaEncrypt);

                                                userEditor.apply();


                                            } catch (Exception e) {
                                                Toast.makeText(context, "There is some technical glitch...login 13 !!", Toast.LENGTH_LONG).show();
                                                dialog.dismiss();
                                                e.getMessage();
                                                return;
                                            }

                                            // When sso_active is true, both stores record
                                            // isLoginFromSSo as false.
                                            sessionManager.getUserPrefs().edit().putBoolean("isLoginFromSSo", false).apply();
                                            sessionManager.getAppPrefs().edit().putBoolean("isLoginFromSSo", false).apply();
                                            // This is the same "state_list" array read above, now
                                            // stored in full, not just its first entry.
                                            JSONArray stateArr = jsonObject.optJSONArray("state_list");
                                            dbHelper.insertStates(stateArr);
                                            JSONArray districtsArr = jsonObject.optJSONArray("district_list");
                                            dbHelper.insertDistricts(districtsArr);

                                            // The next activity gets the raw, unencoded inputs,
                                            // the first state's id and an empty district_id. The
                                            // current Activity is then finished.
                                            dialog.dismiss();
                                            context.startActivity(new Intent(context, CommonLoginActivity.class)
                                                    .putExtra("userName", username)
                                                    .putExtra("password", password)
                                                    .putExtra("token", token)
                                                    .putExtra("fcmtoken", fcmToken)
                                                    .putExtra("state_id", stateCode)
                                                    .putExtra("district_id", "")
                                                    .putExtra("captchaValue", captchaValue));
                                            ((Activity) context).finish();

                                        } else {

                                            // This is the non-SSO path. It clears and inserts in
                                            // the same way, but has no inner try, so a missing key
                                            // goes to the "login 13" catch at the bottom.
                                            String passPhrase = Base64Cipher.decode("aFlmpCTgwDj/gd+sPvX7Y1mpHEaxA9tIIXmA2WWi4h3NJSFziX+tAs9lOIhvRAIyzmrmELjo");
                                            dbHelper.getWritableDatabase(passPhrase);
                                            dbHelper.clearTables();


                                            loginPrefs.edit().clear().apply();
                                            userPrefs.edit().clear().apply();

                                            JSONArray userArr = jsonObject.optJSONArray("user_detail");

                                            dbHelper.insertUserDetail(
                                                    userArr.optJSONObject(0).getString("user_id"),
                                                    userArr.optJSONObject(0).getString("USER_NAME"),
                                                    password,
                                                    userArr.optJSONObject(0).getString("state_access_scope"),
                                                    userArr.optJSONObject(0).getString("designation_name"),
                                                    userArr.optJSONObject(0).getString("district_access_scope"),
                                                    captchaValue,
                                                    token);


                                            // Nothing from this editor is stored until apply
                                            // below. If a getString in between throws, user
                                            // preferences stay fully cleared.
                                            SharedPreferences.Editor editor = userPrefs.edit();
                                            String userNameEncrypt = userArr.optJSONObject(0).getString("USER_NAME");
                                            byte[] data = userNameEncrypt.getBytes(StandardCharsets.UTF_8);
                                            userNameEncrypt = Base64Cipher.encode(data);
                                            String userId = userArr.optJSONObject(0).getString("user_id");
                                            data = userId.getBytes(StandardCharsets.UTF_8);
                                            userId = Base64Cipher.encode(data);
                                            String passwordEncrypt = password;
                                            data = passwordEncrypt.getBytes(StandardCharsets.UTF_8);
                                            passwordEncrypt = Base64Cipher.encode(data);
                                            String initial = userArr.optJSONObject(0).getString("INITIAL");
                                            data = initial.getBytes(StandardCharsets.UTF_8);
                                            initial = Base64Cipher.encode(data);
                                            String name = userArr.optJSONObject(0).getString("NAME");
                                            data = name.getBytes(StandardCharsets.UTF_8);
                                            name = Base64Cipher.encode(data);
                                            String designation = userArr.optJSONObject(0).getString("designation_name");
                                            data = designation.getBytes(StandardCharsets.UTF_8);
                                            designation = Base64Cipher.encode(data);
                                            String stateAccessScope = userArr.optJSONObject(0).getString("state_access_scope");
                                            data = stateAccessScope.getBytes(StandardCharsets.UTF_8);
                                            stateAccessScope = Base64Cipher.encode(data);
                                            String districtAccessScope = userArr.optJSONObject(0).getString("district_access_scope");
                                            data = districtAccessScope.getBytes(StandardCharsets.UTF_8);
                                            districtAccessScope = Base64Cipher.encode(data);
                                            String fcmTokenEncrypt = fcmToken;
                                            data = fcmTokenEncrypt.getBytes(StandardCharsets.UTF_8);
                                            fcmTokenEncrypt = Base64Cipher.encode(data);
                                            String tokenEncrypt = token;
                                            data = tokenEncrypt.getBytes(StandardCharsets.UTF_8);
                                            tokenEncrypt = Base64Cipher.encode(data);
                                            String captchaEncrypt = captchaValue;
                                            data = captchaEncrypt.getBytes(StandardCharsets.UTF_8);
                                            captchaEncrypt = Base64Cipher.encode(data);
                                            editor.putString("userName", userNameEncrypt);
                                            editor.putString("userId", userId);
                                            editor.putString("name", name);
                                            editor.putString("initial", initial);
                                            editor.putString("designation", designation);
                                            editor.putString("stateAccessScope", stateAccessScope);
                                            editor.putString("districtAccessScope", districtAccessScope);
                                            // Only this path marks the user as logged in, with
                                            // loginWith "PRE", in both stores.
                                            editor.putBoolean("isLogin", true);
                                            editor.putString("loginWith", "PRE");
                                            editor.putString("fcm_token", fcmTokenEncrypt);
                                            editor.putString("password", passwordEncrypt);
                                            editor.putString("token", tokenEncrypt);
                                            editor.putString("captchaValue", captchaEncrypt);

                                            editor.apply();


                                            // The login store gets just these two flags. All user
                                            // details live in the user store.
                                            loginPrefs.edit().putBoolean("isLogin", true)
                                                    .putString("loginWith", "PRE").apply();
                                            JSONArray stateArr = jsonObject.optJSONArray("state_list");
                                            dbHelper.insertStates(stateArr);
                                            JSONArray districtsArr = jsonObject.optJSONArray("district_list");
                                            dbHelper.insertDistricts(districtsArr);

                                            dialog.dismiss();

                                            // When sso_active is false, both stores record
                                            // isLoginFromSSo as true, the opposite of the other
                                            // branch.
                                            sessionManager.getUserPrefs().edit().putBoolean("isLoginFromSSo", true).apply();
                                            sessionManager.getAppPrefs().edit().putBoolean("isLoginFromSSo", true).apply();
                                            // fetchData gets the device id from sessionManager
                                            // instead of the deviceId parameter, a fixed app name,
                                            // and the version resource instead of appVersion. This
                                            // path starts no activity itself before finish().
                                            PreLoginSync apiService = new PreLoginSync(context);

                                            apiService.fetchData(username,
                                                    password,
                                                    sessionManager.getDeviceId(),
                                                    "login",
                                                    "",
                                                    token,
                                                    fcmToken,
                                                    stateCode,
                                                    "nationalemargapp",
                                                    context.getResources().getString(R.string.app_version),
                                                    captchaValue);

                                            ((Activity) context).finish();


                                        }
                                    } else {

                                        // status false: the dialog closes first. Then the database
                                        // and both stores are wiped, whatever message follows.
                                        dialog.dismiss();

                                        String passPhrase = Base64Cipher.decode("aFlmpCTgwDj/gd+sPvX7Y1mpHEaxA9tIIXmA2WWi4h3NJSFziX+tAs9lOIhvRAIyzmrmELjo");
                                        dbHelper.getWritableDatabase(passPhrase);
                                        dbHelper.clearTables();


                                        loginPrefs.edit().clear().apply();
                                        userPrefs.edit().clear().apply();

                                        // getString throws if "msg" is missing, which sends
                                        // control to the "login 13" catch after the wipe above has
                                        // already happened.
                                        jsonObject.getString("msg");
                                        sessionManager.saveLoginMessage(jsonObject.getString("msg"));

                                        // Case-insensitive, so "s" or "n" also match. Any other
                                        // message, for example "X", leaves the database and both
                                        // stores empty.
                                        if (jsonObject.getString("msg").equalsIgnoreCase("S") ||
                                                jsonObject.getString("msg").equalsIgnoreCase("N")) {


                                            JSONArray stateArr = jsonObject.optJSONArray("state_list");
                                            JSONArray districsArr = jsonObject.optJSONArray("district_list");

                                            // States and districts are replaced from this reply
                                            // even though the login failed.
                                            dbHelper.clearStatesAndDistricts();

                                            dbHelper.insertStates(stateArr);
                                            dbHelper.insertDistricts(districsArr);

                                            // This stores the username the user typed, not a
                                            // server USER_NAME, plus four credential fields only.
                                            // No user id, name or scope keys are written here.
                                            String userName = username;
                                            byte[] data = userName.getBytes(StandardCharsets.UTF_8);
                                            userName = Base64Cipher.encode(data);
                                            String passwordEncrypt = password;
                                            data = passwordEncrypt.getBytes(StandardCharsets.UTF_8);
                                            passwordEncrypt = Base64Cipher.encode(data);
                                            String fcmTokenEncrypt = fcmToken;
                                            data = fcmTokenEncrypt.getBytes(StandardCharsets.UTF_8);
                                            fcmTokenEncrypt = Base64Cipher.encode(data);
                                            String tokenEncrypt = token;
                                            data = tokenEncrypt.getBytes(StandardCharsets.UTF_8);
                                            tokenEncrypt = Base64Cipher.encode(data);
                                            String captchaEncrypt = captchaValue;
                                            data = captchaEncrypt.getBytes(StandardCharsets.UTF_8);
                                            captchaEncrypt = Base64Cipher.encode(data);
                                            SharedPreferences.Editor userEditor = userPrefs.edit();
                                            userEditor.putString("fcm_token", fcmTokenEncrypt);
                                            userEditor.putString("token", tokenEncrypt);
                                            userEditor.putString("password", passwordEncrypt);
                                            userEditor.putString("captchaValue", captchaEncrypt);

                                            userEditor.putString("userName", userName);
                                            userEditor.apply();

                                        }

                                    }

                                } else {

                                    // The early return skips the catch, so this is the only toast
                                    // for an empty reply.
                                    dialog.dismiss();
                                    Toast.makeText(context, "There is some technical glitch...login 12 !", Toast.LENGTH_LONG).show();
                                    return;
                                }

                            } catch (Exception e) {
                                // This shows the same text as the inner catch, so a "login 13"
                                // toast does not tell the two failure points apart.
                                Toast.makeText(context, "There is some technical glitch...login 13 !!", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                                e.getMessage();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The checks run in order and the first match wins. A TimeoutError
                            // whose cause is an OutOfMemoryError reports MAE12, not MAE13. An
                            // error with no cause and no matching type, for example a server
                            // error, reports MAE15.
                            dialog.dismiss();
                            String message;
                            if (error instanceof NoConnectionError) {
                                // getSystemService may return null, hence the guard. A
                                // NoConnectionError while a network is up or connecting reports
                                // MAE09 instead of the offline message.
                                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    message = "There is some technical glitch...MAE09 !";
                                } else {
                                    message = "Your device is not connected to internet.";
                                }
                            } else if (error.getCause() instanceof MalformedURLException) {
                                message = "There is some technical glitch...MAE10 !";
                            } else if (error instanceof AuthFailureError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                                message = "There is some technical glitch...MAE11 !";
                            } else if (error.getCause() instanceof OutOfMemoryError) {
                                message = "There is some technical glitch...MAE12 !";
                            } else if (error instanceof TimeoutError) {
                                message = "There is some technical glitch...MAE13 !";
                            } else if (error instanceof ParseError || error.getCause() instanceof ParseError) {
                                message = "There is some technical glitch...MAE14 !";
                            } else {
                                message = "There is some technical glitch...MAE15 !";
                            }
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }) {
                // Replaces StringRequest's default form-parameter body with the encoded request
                // string.
                @Override
                public byte[] getBody() {
                    return requestString == null ? null : requestString.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // The initial timeout is 10*60*1000 = 600000 ms, with 1 retry and backoff multiplier
            // 1. The retry's timeout is 600000 + 600000*1 = 1200000 ms, so about 30 minutes can
            // pass before onErrorResponse runs. The retry sends the same body again.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1));
            // Enqueuing returns immediately, so the statements after this run before any response.
            requestQueue.add(postRequest);

        } catch (Exception e) {

            // Reached only when building the request fails, for example JSONObject.put, encryption
            // or a missing string resource. In that case no request is queued.
            dialog.dismiss();
            Toast.makeText(context, "There is some technical glitch...login 14 !!", Toast.LENGTH_LONG).show();
            return loginSuccess;

        }


        // No response has been handled yet for this request, so this is loginSuccess as it was
        // before the call.
        return loginSuccess;


    }
}
