/*
 * Sends a login or sync request to the server as a Base64Cipher-encoded JSON POST through a shared
 * Volley queue. On a successful reply it clears the stored preferences and local SQLCipher tables
 * and refills them from the JSON arrays in the reply. login reports the outcome in a dialog the
 * caller supplies, through showResult. fetchData shows a progress fragment instead and, on
 * success, opens NavMainActivity and finishes the current activity. Both use the context,
 * preference stores and database helper built in the constructor; the anonymous callbacks reach
 * them through the static accessors at the end. A failed reply with status "login" may replace
 * only the state and district tables, while one with status "sync" empties all tables and shows a
 * logout dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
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
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.pre.NavMainActivity;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class PreLoginSync {

    /**
     * Opened with a passphrase in the constructor and closed again; login's success handler
     * reopens it before writing.
     */
    AppDatabaseHelper database;
    private final Context context;
    private final AppUtils sessionStore;
    private final AppSessionStore authStore;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor prefsEditor;
    /**
     * Static, so it is shared by every instance; it is written only when a reply with status
     * "login" fails, and holds that reply's msg.
     */
    public static String lastServerMessage = "";

    /**
     * SQLiteDatabase.loadLibs must run before the helper opens anything, because SQLCipher's
     * native libraries have to be loaded first. The database is then opened once for writing with
     * the decoded passphrase and closed. The preference file is named after the app's package and
     * opened in private mode.
     */
    public PreLoginSync(Context context) {
        this.context = context;
        this.sessionStore = new AppUtils(context);
        this.authStore    = new AppSessionStore(context);
        SQLiteDatabase.loadLibs(context);
        this.database = new AppDatabaseHelper(context);
        // The passphrase is kept encoded and decoded just before use; the same literal appears
        // again in both response handlers.
        String dtKeyPass = Base64Cipher.decode("aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg");
        this.database.getWritableDatabase(dtKeyPass);
        this.database.close();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * code 1 plays the done animation and leaves the button's text and colour as they are. Any
     * other code plays the failed animation and turns the button red with the label "Ok". The
     * animation plays once, because its repeat count is 0. The button then fades in from alpha 0
     * to 1 over 400 ms, and a click cancels the dialog. It changes views, so it must run on the
     * main thread; Volley delivers its callbacks there by default.
     */
    public void showResult(LottieAnimationView anim, TextView status, Button okBtn,
                              String message, int code, AlertDialog dialog) {
        if (code == 1) {
            anim.setAnimation("done_animation.json");
        } else {
            anim.setAnimation("failed_animation.json");
            okBtn.setText("Ok");
            okBtn.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.red));
        }

        anim.setRepeatCount(0);
        anim.playAnimation();
        status.setText(message);

        okBtn.setVisibility(View.VISIBLE);
        okBtn.setAlpha(0f);
        okBtn.animate().alpha(1f).setDuration(400).start();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    /**
     * userName, password, districtName, fcmToken and stateId must arrive Base64Cipher-encoded,
     * because each is decoded before use. The request is only queued here. The method returns at
     * once, and the outcome appears later on the ok button and animation through showResult.
     */
    public String login(
            final String userName,
            final String password,
            final String uuid,
            final String status,
            final String districtName,
            final String token,
            final String fcmToken,
            final String stateId,
            final String app_name,
            final String app_version,
            LottieAnimationView anim,
            TextView status_tv,
            Button okBtn,
            Button retry,
            Button ok,
            AlertDialog dialog
    ) {

        try {
            RequestQueue queue = LoginSyncManager.getRequestQueue(this.context);
            JSONObject postparams = new JSONObject();
            String dts;

            // This encoded literal is the key for CryptoUtil.encrypt, decoded on each call.
            dts = "mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=";
            String enc = Base64Cipher.decode(dts);

            // The credentials are decoded to plain text and then encrypted. The district, FCM
            // token and state id below are only decoded and sent as plain values.
            String encUserName = CryptoUtil.encrypt(Base64Cipher.decode(userName), enc);
            String encPassword = CryptoUtil.encrypt(Base64Cipher.decode(password), enc);

            postparams.put("userName", encUserName);
            postparams.put("password", encPassword);
            postparams.put("deviceId", uuid);
            postparams.put("status", status);
            postparams.put("district", Base64Cipher.decode(districtName));
            postparams.put("token", token);
            postparams.put("fcm_token", Base64Cipher.decode(fcmToken));
            postparams.put("state_id", Base64Cipher.decode(stateId));
            postparams.put("app_name", app_name);
            postparams.put("app_version", app_version);

            // The whole JSON text is encoded with Base64Cipher, and that encoded string, not the
            // raw JSON, is what getBody sends.
            String cipherText = Base64Cipher.encode(postparams.toString().trim().getBytes(StandardCharsets.UTF_8));
            final String postBody = cipherText;

            // 1 = POST
            Request<String> strrequest = new StringRequest(
                    1,
                    this.context.getResources().getString(R.string.pre_emarg_main_akshay)
                            .concat(this.context.getResources().getString(R.string.pre_emarg_login_akshay)),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response2) {
                            String response = (String) response2;

                            handleResponse(response);
                        }

                        // A null or blank body only shows a toast and returns, so showResult is
                        // never called and the dialog keeps its current state. Otherwise the body
                        // is decoded and parsed. If the "status" key is missing, getBoolean throws
                        // and the catch below reports the failure.
                        private void handleResponse(String content) {

                            if (content == null || content.trim().isEmpty()) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...syncPre 07 !", Toast.LENGTH_LONG).show();
                                return;
                            }

                            try {
                                String str = Base64Cipher.decode(content);
                                JSONObject loginJSONObject = new JSONObject(str);
                                if (loginJSONObject.getBoolean("status")) {

                                    // Both preference files and the data tables are cleared before
                                    // user_detail is checked. A success reply whose user details
                                    // are missing or incomplete therefore leaves no login flags,
                                    // while the tables are still refilled below.
                                    getPrefs(PreLoginSync.this).edit().clear().apply();
                                    getSessionStore(PreLoginSync.this).getAppPrefs().edit().clear().apply();
                                    database.deleteAllTables();

                                    // optJSONArray yields null for a missing key or a value that
                                    // is not an array. Each insert below runs only for a non-empty
                                    // array, so a table whose array is absent stays empty after
                                    // the wipe.
                                    JSONArray user_detailArray = loginJSONObject.optJSONArray("user_detail");
                                    JSONArray packageListArray = loginJSONObject.optJSONArray("packageList");
                                    JSONArray districtListArray = loginJSONObject.optJSONArray("districtsList");
                                    JSONArray fullRoadListArray = loginJSONObject.optJSONArray("fullRoadList");
                                    JSONArray packageNoListCMArray = loginJSONObject.optJSONArray("packageNoListCM");
                                    JSONArray roadListCMArray = loginJSONObject.optJSONArray("roadListCM");
                                    JSONArray statesListArray = loginJSONObject.optJSONArray("statelist");
                                    JSONArray routineRandomListArray = loginJSONObject.optJSONArray("RandomRoutineList");
                                    JSONArray BlockListArray = loginJSONObject.optJSONArray("BlockList");
                                    JSONArray roadListForFeedbackArray = loginJSONObject.optJSONArray("roadListForFeedback");
                                    JSONArray packageListForFeedbackArray = loginJSONObject.optJSONArray("packageListForFeedback");
                                    JSONArray scheduleArray = loginJSONObject.optJSONArray("schedule");

                                    String dtKeyPass = Base64Cipher.decode("aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg");

                                    // The constructor closed the helper, so it is opened for
                                    // writing again before the full wipe and the inserts.
                                    database.getWritableDatabase(dtKeyPass);

                                    database.deleteAllTablesFull();

                                    if (districtListArray != null && districtListArray.length() > 0)
                                        database.insertDistrictList(districtListArray);
                                    if (packageListArray != null && packageListArray.length() > 0)
                                        database.insertPackageList(packageListArray);
                                    if (fullRoadListArray != null && fullRoadListArray.length() > 0)
                                        database.insertFullRoadList(fullRoadListArray);
                                    if (routineRandomListArray != null && routineRandomListArray.length() > 0)
                                        database.insertRoutineRandoms(routineRandomListArray);
                                    if (BlockListArray != null && BlockListArray.length() > 0)
                                        database.insertBlockList(BlockListArray);
                                    if (roadListForFeedbackArray != null && roadListForFeedbackArray.length() > 0)
                                        database.insertRoadListForFeedback(roadListForFeedbackArray);
                                    if (packageListForFeedbackArray != null && packageListForFeedbackArray.length() > 0)
                                        database.insertPackageListForFeedback(packageListForFeedbackArray);
                                    if (scheduleArray != null && scheduleArray.length() > 0)
                                        database.insertScheduleForPackages(scheduleArray);
                                    if (packageNoListCMArray != null && packageNoListCMArray.length() > 0)
                                        database.insertPackageListCm(packageNoListCMArray);
                                    if (statesListArray != null && statesListArray.length() > 0)
                                        database.insertStates(statesListArray);

                                    if (roadListCMArray != null && roadListCMArray.length() > 0)
                                        database.insertRoadListCm(roadListCMArray);

                                    if (user_detailArray != null && user_detailArray.length() > 0) {
                                        // Only the first element of user_detail is read. The first
                                        // three fields use optString and give an empty string when
                                        // absent. The last four use getString and throw when
                                        // absent; that lands in the catch after the stores have
                                        // already been cleared.
                                        String rrr = user_detailArray.optJSONObject(0).optString("user_id");
                                        String user_name = user_detailArray.optJSONObject(0).optString("USER_NAME");
                                        String StateAccessScope = user_detailArray.optJSONObject(0).optString("state_access_scope");
                                        String dddd = user_detailArray.optJSONObject(0).getString("INITIAL");
                                        String eeee = user_detailArray.optJSONObject(0).getString("NAME");
                                        String ffff = user_detailArray.optJSONObject(0).getString("designation_name");
                                        String DistrictAccessScope = user_detailArray.optJSONObject(0).getString("district_access_scope");

                                        String encodedUserName = Base64Cipher.encode(user_name.getBytes(StandardCharsets.UTF_8));
                                        String dval41 = Base64Cipher.encode(rrr.getBytes(StandardCharsets.UTF_8));
                                        // Every field must be non-empty before anything is stored.
                                        // For example, an empty designation_name skips the user
                                        // row, the preferences and both login flags.
                                        if (!rrr.isEmpty() && !user_name.isEmpty() && !StateAccessScope.isEmpty() && !dddd.isEmpty() && !eeee.isEmpty() && !ffff.isEmpty() && !DistrictAccessScope.isEmpty() && !encodedUserName.isEmpty() && !dval41.isEmpty()) {
                                            // The password is stored in the user table in its
                                            // decoded form.
                                            database.insertUserDetail(rrr, user_name, Base64Cipher.decode(password), StateAccessScope);
                                            String dval5 = Base64Cipher.encode(dddd.getBytes(StandardCharsets.UTF_8));
                                            String dval6 = Base64Cipher.encode(eeee.getBytes(StandardCharsets.UTF_8));
                                            String dval7 = Base64Cipher.encode(ffff.getBytes(StandardCharsets.UTF_8));
                                            String dval8 = Base64Cipher.encode(StateAccessScope.getBytes(StandardCharsets.UTF_8));

                                            String dval9 = Base64Cipher.encode(DistrictAccessScope.getBytes(StandardCharsets.UTF_8));

                                            // These three are stored exactly as the caller passed
                                            // them, which is the encoded form that login decoded
                                            // for the request. fetchData instead encodes its plain
                                            // arguments before storing them.
                                            String dval10 = fcmToken;

                                            String dval11 = districtName;

                                            String dval12 = stateId;

                                            // Every profile value written here is
                                            // Base64Cipher-encoded except "login", so code that
                                            // reads these keys must decode them.
                                            SharedPreferences.Editor ddddd = getPrefs(PreLoginSync.this).edit();
                                            ddddd.putString("user_name", encodedUserName);
                                            ddddd.putString("RID", dval41);
                                            ddddd.putString("NAME", dval6);
                                            ddddd.putString("INITIAL", dval5);
                                            ddddd.putString("Designation", dval7);
                                            ddddd.putString("StateAccessScope", dval8);
                                            ddddd.putString("DistrictAccessScope", dval9);
                                            ddddd.putString("login", "yes");
                                            ddddd.putString("district_id", dval11);
                                            ddddd.putString("fcm_token", dval10);
                                            ddddd.putString("state_id", dval12);
                                            ddddd.apply();

                                            // The same two flags go to both of AppSessionStore's
                                            // preference files. Unlike fetchData, this path does
                                            // not write isLoginFromSSo.
                                            getAuthStore(PreLoginSync.this)
                                                    .getAppPrefs()
                                                    .edit()
                                                    .putBoolean("isLogin", true)
                                                    .putString("loginWith", "PRE")
                                                    .apply();

                                            getAuthStore(PreLoginSync.this)
                                                    .getUserPrefs()
                                                    .edit()
                                                    .putBoolean("isLogin", true)
                                                    .putString("loginWith", "PRE")
                                                    .apply();
                                        }
                                    }
                                    // Reached whenever status is true, even when no user details
                                    // were stored.
                                    showResult(anim, status_tv, ok, "Successfully completed", 1, dialog);
                                } else {
                                    // Here status is the method argument, not the JSON field. The
                                    // failure is shown first, and then "login" and "sync" are
                                    // handled differently; any other value gets nothing more.
                                    showResult(anim, status_tv, ok, "Failed...! Please try agian", 0, dialog);
                                    if (status.equalsIgnoreCase("login")) {
                                        getSessionStore(PreLoginSync.this).showUserTypeAlert(loginJSONObject.getString("msg"));
                                        lastServerMessage = loginJSONObject.getString("msg");
                                        // A msg of "S" or "N" means the reply carries state_list
                                        // and district_list, which replace the state and district
                                        // tables. If either array is missing, getJSONArray throws
                                        // into the catch.
                                        if (loginJSONObject.getString("msg").equalsIgnoreCase("S") || loginJSONObject.getString("msg").equalsIgnoreCase("N")) {
                                            database.deleteStatesAndDistricts();
                                            JSONArray stateListArray = loginJSONObject.getJSONArray("state_list");
                                            JSONArray districtListArray = loginJSONObject.getJSONArray("district_list");
                                            database.deleteStatesAndDistricts();
                                            database.insertStates(stateListArray);
                                            database.insertDistrictList(districtListArray);
                                        }
                                    } else if (status.equalsIgnoreCase("sync")) {
                                        // A failed sync empties every local table before the
                                        // logout dialog appears.
                                        database.deleteAllTablesFull();
                                        getSessionStore(PreLoginSync.this).showLogoutDialog(loginJSONObject.getString("msg"));
                                    }
                                }
                            } catch (Exception e) {
                                // Catches decode, JSON and database errors and appends the
                                // exception message. Changes made before the error stay in place.
                                showResult(anim, status_tv, ok, "Response Failed...! Please try agian \n" + e.getMessage(), 0, dialog);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The failure dialog is updated first, and then a toast names the kind
                            // of error. Branches are tried in order and the first match wins; for
                            // example, an AuthFailureError whose cause is a ParseError shows
                            // MAE25, not MAE28.
                            showResult(anim, status_tv, ok, "Failed...! Please try agian", 0, dialog);

                            // For a NoConnectionError, the active network is checked to tell an
                            // offline device apart from a connection that exists but failed.
                            if (error instanceof NoConnectionError) {
                                ConnectivityManager cm = (ConnectivityManager) getContext(PreLoginSync.this).getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE23 !", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(PreLoginSync.this), "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                                }
                            } else if (error.getCause() instanceof MalformedURLException) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE24 !", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof AuthFailureError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE25 !", Toast.LENGTH_SHORT).show();
                            } else if (error.getCause() instanceof OutOfMemoryError) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE26 !", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE27 !", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ParseError || error.getCause() instanceof ParseError) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE28 !", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE29 !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            ) {
                @Override
                public byte[] getBody() {
                    // Sends the encoded body as UTF-8 bytes.
                    return postBody == null ? null : postBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    // The declared type is JSON, although the body is the encoded string built
                    // above.
                    return "application/json; charset=utf-8";
                }

            };
            // The arguments are initial timeout, retry count and backoff multiplier. Volley grows
            // the timeout by timeout × multiplier on each retry, so the first try waits 600000 ms
            // and the single retry 1200000 ms, about 30 minutes in total before the error listener
            // runs.
            strrequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            queue.add(strrequest);
        } catch (Exception e) {
            showResult(anim, status_tv, ok, "Failed...! Please try agian", 0, dialog);
        }
        // The return value is a constant and says nothing about the outcome.
        return "hello";
    }


    /**
     * Unlike login, it takes plain, unencoded values and adds captchaText. context must be a
     * FragmentActivity, because of the cast below, and an Activity, because of finish on success.
     * The method returns "" at once, and the outcome arrives in the callbacks.
     */
    public String fetchData(
            final String userName, final String password, final String uuid, final String status,
            final String districtName, final String token, final String fcmToken,
            final String stateId, final String appName, final String appVersion,
            final String captchaText
    ) {
        ProgressDialogFragment progressDialogFragment;
        // Only the title changes: "sync" gets the sync title, and every other status gets the
        // fetching-data title.
        if (status.equalsIgnoreCase("sync")) {
            progressDialogFragment = ProgressDialogFragment.newInstance(
                    context.getString(R.string.sync),
                    context.getString(R.string.please_wait));
        } else {
            progressDialogFragment = ProgressDialogFragment.newInstance(
                    context.getString(R.string.fatching_data),
                    context.getString(R.string.please_wait));
        }
        // Shown outside the try, so a failing cast here is not caught. The fragment is dismissed
        // on success, on a failed reply, on a parse exception, on a network error and in the outer
        // catch.
        progressDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "progress");
        try {

            RequestQueue queue = LoginSyncManager.getRequestQueue(this.context);
            JSONObject postparams = new JSONObject();
            String dts = "mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=";
            String dtStr = Base64Cipher.decode(dts);

            // The credentials are encrypted as given, with no decode step first.
            String dtsx = CryptoUtil.encrypt(userName, dtStr);
            String dtsx1 = CryptoUtil.encrypt(password, dtStr);

            postparams.put("userName", dtsx);
            postparams.put("password", dtsx1);
            postparams.put("deviceId", uuid);
            postparams.put("status", status);
            postparams.put("district", districtName);
            postparams.put("token", token);
            postparams.put("fcm_token", fcmToken);
            postparams.put("state_id", stateId);
            postparams.put("app_name", appName);
            postparams.put("app_version", appVersion);
            // Only fetchData sends captchaText.
            postparams.put("captchaText", captchaText);

            String cipherText = Base64Cipher.encode(postparams.toString().trim().getBytes(StandardCharsets.UTF_8));
            final String postBody = cipherText;

            // 1 = POST
            Request<String> strrequest = new StringRequest(
                    1,
                    this.context.getResources().getString(R.string.pre_emarg_main_akshay)
                            .concat(this.context.getResources().getString(R.string.pre_emarg_login_akshay)),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response2) {
                            String  response = (String ) response2;
                            handleResponse(response);
                        }

                        private void handleResponse(String content) {

                            // A blank body shows a toast and returns without dismissing the
                            // progress fragment.
                            if (content == null || content.trim().isEmpty()) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...Log 05 !", Toast.LENGTH_LONG).show();
                                return;
                            }

                            try {
                                String str = Base64Cipher.decode(content);
                                JSONObject loginJSONObject = new JSONObject(str);
                                // The getJSONArray and getJSONObject(0) call below throws if
                                // user_detail is missing or empty. That sends a success reply with
                                // no users into the catch before any store is cleared.
                                if (loginJSONObject.getBoolean("status")) {
                                    // Require user details before clearing stored data
                                    loginJSONObject.getJSONArray("user_detail").getJSONObject(0);

                                    SharedPreferences prefs_user_session_details = getPrefs(PreLoginSync.this);
                                    prefs_user_session_details.edit().clear().apply();

                                    SharedPreferences prefs_app_prefs = getSessionStore(PreLoginSync.this).getAppPrefs();
                                    prefs_app_prefs.edit().clear().apply();

                                    database.deleteAllTables();
                                    JSONArray user_detailArray = loginJSONObject.optJSONArray("user_detail");
                                    JSONArray packageListArray = loginJSONObject.optJSONArray("packageList");
                                    JSONArray districtListArray = loginJSONObject.optJSONArray("districtsList");
                                    JSONArray fullRoadListArray = loginJSONObject.optJSONArray("fullRoadList");
                                    JSONArray packageNoListCMArray = loginJSONObject.optJSONArray("packageNoListCM");
                                    JSONArray roadListCMArray = loginJSONObject.optJSONArray("roadListCM");
                                    JSONArray statesListArray = loginJSONObject.optJSONArray("statelist");
                                    JSONArray routineRandomListArray = loginJSONObject.optJSONArray("RandomRoutineList");
                                    JSONArray BlockListArray = loginJSONObject.optJSONArray("BlockList");
                                    JSONArray roadListForFeedbackArray = loginJSONObject.optJSONArray("roadListForFeedback");
                                    JSONArray packageListForFeedbackArray = loginJSONObject.optJSONArray("packageListForFeedback");
                                    JSONArray scheduleArray = loginJSONObject.optJSONArray("schedule");

                                    Base64Cipher.decode("aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg");

                                    database.deleteAllTablesFull();

                                    if (districtListArray != null && districtListArray.length() > 0) {
                                        database.insertDistrictList(districtListArray);
                                    }

                                    if (packageListArray != null && packageListArray.length() > 0) {
                                        database.insertPackageList(packageListArray);
                                    }

                                    if (fullRoadListArray != null && fullRoadListArray.length() > 0) {
                                        database.insertFullRoadList(fullRoadListArray);
                                    }
                                    if (routineRandomListArray != null && routineRandomListArray.length() > 0) {
                                        database.insertRoutineRandoms(routineRandomListArray);
                                    }
                                    if (BlockListArray != null && BlockListArray.length() > 0) {
                                        database.insertBlockList(BlockListArray);
                                    }
                                    if (roadListForFeedbackArray != null && roadListForFeedbackArray.length() > 0) {
                                        database.insertRoadListForFeedback(roadListForFeedbackArray);
                                    }
                                    if (packageListForFeedbackArray != null && packageListForFeedbackArray.length() > 0) {
                                        database.insertPackageListForFeedback(packageListForFeedbackArray);
                                    }
                                    if (scheduleArray != null && scheduleArray.length() > 0) {
                                        database.insertScheduleForPackages(scheduleArray);
                                    }
                                    if (packageNoListCMArray != null && packageNoListCMArray.length() > 0) {
                                        database.insertPackageListCm(packageNoListCMArray);
                                    }
                                    if (statesListArray != null && statesListArray.length() > 0) {
                                        database.insertStates(statesListArray);
                                    }
                                    if (roadListCMArray != null && roadListCMArray.length() > 0) {
                                        database.insertRoadListCm(roadListCMArray);
                                    }
                                    // The password is stored exactly as it was passed in. If a
                                    // required field is missing, getString throws after the wipe,
                                    // and the catch then reports the error.
                                    database.insertUserDetail(
                                            user_detailArray.getJSONObject(0).getString("user_id"),
                                            user_detailArray.getJSONObject(0).getString("USER_NAME"),
                                            password,
                                            user_detailArray.getJSONObject(0).getString("state_access_scope")
                                    );

                                    // Every profile value is Base64Cipher-encoded before it goes
                                    // into preferences.
                                    String dval4 = Base64Cipher.encode(user_detailArray.getJSONObject(0).getString("USER_NAME").getBytes(StandardCharsets.UTF_8));
                                    String dval41 = Base64Cipher.encode(user_detailArray.getJSONObject(0).getString("user_id").getBytes(StandardCharsets.UTF_8));
                                    String dval5 = Base64Cipher.encode(user_detailArray.getJSONObject(0).getString("INITIAL").getBytes(StandardCharsets.UTF_8));
                                    String dval6 = Base64Cipher.encode(user_detailArray.getJSONObject(0).getString("NAME").getBytes(StandardCharsets.UTF_8));
                                    String dval7 = Base64Cipher.encode(user_detailArray.getJSONObject(0).getString("designation_name").getBytes(StandardCharsets.UTF_8));
                                    String dval8 = Base64Cipher.encode(user_detailArray.getJSONObject(0).getString("state_access_scope").getBytes(StandardCharsets.UTF_8));
                                    String dval9 = Base64Cipher.encode(user_detailArray.getJSONObject(0).getString("district_access_scope").getBytes(StandardCharsets.UTF_8));

                                    // The caller's plain FCM token, district and state id are
                                    // encoded here, so the stored form matches the other profile
                                    // keys.
                                    String dval10 = Base64Cipher.encode(fcmToken.getBytes(StandardCharsets.UTF_8));
                                    String dval11 = Base64Cipher.encode(districtName.getBytes(StandardCharsets.UTF_8));
                                    String dval12 = Base64Cipher.encode(stateId.getBytes(StandardCharsets.UTF_8));

                                    SharedPreferences.Editor ddddd = getPrefs(PreLoginSync.this).edit();
                                    ddddd.putString("user_name", dval4);
                                    ddddd.putString("RID", dval41);

                                    ddddd.putString("NAME", dval6);

                                    ddddd.putString("INITIAL", dval5);

                                    ddddd.putString("Designation", dval7);
                                    ddddd.putString("StateAccessScope", dval8);
                                    ddddd.putString("DistrictAccessScope", dval9);
                                    ddddd.putString("login", "yes");
                                    ddddd.putString("district_id", dval11);
                                    ddddd.putString("fcm_token", dval10);
                                    ddddd.putString("state_id", dval12);
                                    ddddd.apply();

                                    // Besides the login flags, the app preferences record that
                                    // this login did not come through SSO.
                                    getAuthStore(PreLoginSync.this)
                                            .getAppPrefs()
                                            .edit()
                                            .putBoolean("isLogin",true)
                                            .putString("loginWith","PRE")
                                            .putBoolean("isLoginFromSSo",false)
                                            .apply();
                                    getAuthStore(PreLoginSync.this)
                                            .getUserPrefs()
                                            .edit()
                                            .putBoolean("isLogin",true)
                                            .putString("loginWith","PRE")
                                            .apply();

                                    // The fragment is dismissed before the activity changes.
                                    // finish then closes the current screen, so the user cannot go
                                    // back to it.
                                    progressDialogFragment.dismiss();
                                    context.startActivity(new Intent(context, NavMainActivity.class));
                                    ((Activity)context).finish();

                                } else {
                                    // Same failure handling as login: show the server message,
                                    // refresh states and districts for "S" or "N", or wipe the
                                    // tables and log out on "sync".
                                    progressDialogFragment.dismiss();
                                    if (status.equalsIgnoreCase("login")) {
                                        getSessionStore(PreLoginSync.this).showUserTypeAlert(loginJSONObject.getString("msg"));
                                        lastServerMessage = loginJSONObject.getString("msg");
                                        if (loginJSONObject.getString("msg").equalsIgnoreCase("S") || loginJSONObject.getString("msg").equalsIgnoreCase("N")) {
                                            database.deleteStatesAndDistricts();
                                            JSONArray stateListArray = loginJSONObject.getJSONArray("state_list");
                                            JSONArray districtListArray = loginJSONObject.getJSONArray("district_list");
                                            database.deleteStatesAndDistricts();
                                            database.insertStates(stateListArray);
                                            database.insertDistrictList(districtListArray);
                                        }
                                    } else if (status.equalsIgnoreCase("sync")) {
                                        database.deleteAllTablesFull();
                                        getSessionStore(PreLoginSync.this).showLogoutDialog(loginJSONObject.getString("msg"));
                                    }
                                }
                            } catch (Exception e) {
                                // Shows the exception message in a long toast and then dismisses
                                // the progress fragment.
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...log 06 ! \n" + e.getMessage(), Toast.LENGTH_LONG).show();
                                progressDialogFragment.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The progress fragment is dismissed before the toast, which is chosen
                            // by the same ordered checks as in login.
                            progressDialogFragment.dismiss();
                            if (error instanceof NoConnectionError) {
                                ConnectivityManager cm = (ConnectivityManager) getContext(PreLoginSync.this).getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE16 !", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(PreLoginSync.this), "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                                }
                            } else if (error.getCause() instanceof MalformedURLException) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE17 !", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof AuthFailureError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE18 !", Toast.LENGTH_SHORT).show();
                            } else if (error.getCause() instanceof OutOfMemoryError) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE19 !", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE20 !", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ParseError || error.getCause() instanceof ParseError) {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE21 !", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...MAE22 !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            ) {
                @Override
                public byte[] getBody() {
                    return postBody == null ? null : postBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };
            // Same policy as login: 600000 ms, one retry at 1200000 ms.
            strrequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            queue.add(strrequest);
        } catch (Exception ex) {
            // Catches failures while building the request or queuing it.
            progressDialogFragment.dismiss();
            Toast.makeText(getContext(PreLoginSync.this), "There is some technical glitch...log 06 ! \n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        return "";
    }

    /* Static accessors used by the request callbacks. */
    public static SharedPreferences getPrefs(PreLoginSync s){ return s.prefs; }
    /**
     * These static accessors return the fields set in the constructor, with no null checks of
     * their own.
     */
    public static AppUtils  getSessionStore(PreLoginSync s){ return s.sessionStore; }
    public static AppSessionStore getAuthStore(PreLoginSync s){ return s.authStore; }
    public static Context   getContext(PreLoginSync s){ return s.context; }

}
