/*
 * Sends login and sync requests over Volley and, on a successful reply, rebuilds local state from
 * it. Request bodies are JSON objects with encrypted credentials plus device and app metadata, run
 * through Base64Cipher.encode. Replies go through Base64Cipher.decode; when "status" is true, the
 * handler clears preferences and database tables, reinserts each reference list in the reply and
 * saves the first user_detail entry as the logged-in profile. login reports the outcome in a
 * caller-supplied AlertDialog via showResult, while syncData shows its own ProgressDialog and on
 * success opens NavMainActivity. Both return once the request is queued, and results arrive later
 * in Volley's listeners, which reach this instance's state through the static getters.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.android.volley.toolbox.Volley;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.post.NavMainActivity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Context passed in must be an Activity for syncData's success path, because the listener
 * casts it to Activity to finish it. If the cast fails, the exception lands in that listener's
 * catch, which dismisses the progress dialog and shows the failure toast after NavMainActivity has
 * already been started.
 */
public class LoginSyncManager {

    // Fields
    private final Context context;
    /**
     * Supplies the app preferences that both response handlers clear on success, plus
     * showUserTypeAlert and showLogoutDialog for failed replies. It is separate from appSession,
     * whose app and user preferences receive the isLogin and loginWith flags afterwards.
     */
    private final AppUtils userSession;
    private final AppSessionStore appSession;

    /**
     * Named after the package and private to the app. It holds the Base64Cipher-encoded profile
     * (user_name, RID, NAME and the rest) plus the plain "login"="yes" marker, and is cleared in
     * full at the start of every successful reply before being refilled.
     */
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor prefsEditor;

    private SharedPreferences pendingPrefs;

    /**
     * Encrypted SQLCipher helper, opened once with the key in the constructor and then used by the
     * listeners for every clear and insert. It is package-private, so other classes in the package
     * can reach the same helper.
     */
    AppDatabaseHelper2 database;

    private String cachedToken;
    /**
     * Static, so the last server message from a failed "login" reply stays readable from any class
     * without an instance and outlives this object. It starts empty, and nothing here resets it
     * when a later login succeeds.
     */
    public static String lastMessage = "";

    // Constructor
    public LoginSyncManager(Context context) {
        // The Context is kept for resources, dialogs, toasts and activity starts; AppUtils and
        // AppSessionStore are built from it once per instance.
        this.context = context;
        this.userSession = new AppUtils(context);
        this.appSession = new AppSessionStore(context);

        // Initialize SQLCipher library for database access
        SQLiteDatabase.loadLibs(context);
        // Built only after loadLibs above has loaded SQLCipher's native libraries, which must
        // happen before any encrypted database is opened. The open-and-close that follows runs the
        // helper's open step once, with the key, at construction rather than first inside a
        // network callback.
        database = new AppDatabaseHelper2(context);

        // Decode original database key
        String originalDatabaseKey = Base64Cipher.decode("aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg");
        // Open database with key
        database.getWritableDatabase(originalDatabaseKey);
        // Close database connection
        database.close();

        // Get shared preferences
        this.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.prefsEditor = preferences.edit();
    }

    /**
     * Writes str as the whole content of a private file in the app's internal storage, replacing
     * any earlier file of that name. An IOException on open, write or close is swallowed, so
     * callers get no signal that the file is missing or partial. syncData's handler uses it to
     * keep the decoded reply.
     */
    private void writeStringToFile(String str, Context context, String fileName) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            outputStreamWriter.write(str);
            outputStreamWriter.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Turns the alert into a result view. Status 1 plays done_animation.json; any other value
     * plays failed_animation.json and restyles the button as a red "Ok". In both cases the message
     * replaces the text, the button fades in, and clicking it cancels alertDialog. login passes
     * its btnLogin argument as the button here.
     */
    public void showResult(LottieAnimationView lottieAnimationView,
                           TextView textView,
                           Button btnOk,
                           String message,
                           int status,
                           AlertDialog alertDialog) {
        // Only exactly 1 counts as success; the handlers pass 0 for every failure.
        if (status == 1) {
            // Success animation
            lottieAnimationView.setAnimation("done_animation.json");
        } else {
            // Error animation
            lottieAnimationView.setAnimation("failed_animation.json");
            // Only the failure branch changes text and colour, so a button reused for a success
            // after a failure keeps the red "Ok" styling.
            btnOk.setText("Ok");
            btnOk.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        }

        // Zero repeats means the animation plays once and stops on its last frame rather than
        // looping.
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.playAnimation();
        textView.setText(message);

        // Alpha is forced to 0 before the fade so the button animates in from invisible even if it
        // was already shown; the fade runs from 0 to 1 over 400 ms.
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setAlpha(0f);
        btnOk.animate()
                .alpha(1f)
                .setDuration(400)
                .start();

        // cancel dismisses the dialog and also fires any cancel listener the caller set on it,
        // which a plain dismiss would not do.
        btnOk.setOnClickListener(view -> alertDialog.cancel());
    }

    /**
     * Queues a login POST and returns the constant "hello" at once, before any reply, so callers
     * must read the outcome from alertDialog. username, password, districtCode, firebaseToken and
     * stateCode are expected in Base64Cipher-encoded form and are decoded before use; deviceId,
     * status, token, appName and appVersion go out as given. status, compared without regard to
     * case, picks the failure handling: "login" shows the server message, "sync" clears tables and
     * shows a logout dialog.
     */
    public String login(String username, String password, String deviceId, String status,
                        String districtCode, String token, String firebaseToken,
                        String stateCode, String appName, String appVersion,
                        LottieAnimationView lottieAnimationView,
                        TextView textView,
                        Button btnOk,
                        Button btnSync,
                        Button btnLogin,
                        AlertDialog alertDialog) {

        // Any exception while decoding, encrypting or building the JSON is caught by the outer
        // empty catch. Nothing is queued, no result is shown, and the method still returns
        // "hello".
        try {
            // Create the request queue
            RequestQueue requestQueue = getRequestQueue(context);

            // Build JSON object with encrypted credentials and metadata
            JSONObject jsonObject = new JSONObject();
            // The decoded value is used only as the second argument to CryptoUtil.encrypt, for
            // both credentials.
            String dd = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            // Unlike syncData, which encrypts its arguments as received, login first passes
            // username and password through Base64Cipher.decode and then encrypts the decoded
            // text.
            jsonObject.put("userName", CryptoUtil.encrypt(Base64Cipher.decode(username), dd));
            jsonObject.put("password", CryptoUtil.encrypt(Base64Cipher.decode(password), dd));

            jsonObject.put("deviceId", deviceId);
            jsonObject.put("status", status);
            // district, fcm_token and state_id likewise go out decoded, whereas the handler later
            // stores the original, still-encoded arguments in preferences.
            jsonObject.put("district", Base64Cipher.decode(districtCode));
            jsonObject.put("token", token);
            jsonObject.put("fcm_token", Base64Cipher.decode(firebaseToken));
            jsonObject.put("state_id", Base64Cipher.decode(stateCode));
            jsonObject.put("app_name", appName);
            // The finished object is trimmed, UTF-8 encoded and wrapped by Base64Cipher.encode
            // into loginApiRequest, which getBody sends. The request uses Volley method 1, which
            // is POST, to the URL formed by joining two string resources.
            jsonObject.put("app_version", appVersion);

            // Convert JSON object to string
            String jsonString = jsonObject.toString();
            // Encode the JSON string
            String loginApiRequest = Base64Cipher.encode(jsonString.trim().getBytes(StandardCharsets.UTF_8));

            // Create a StringRequest with encoded data and response/error listeners
            Request<String> networkRequest = new StringRequest(
                    1,
                    context.getResources().getString(R.string.post_emarg_main_akshay)
                            .concat(context.getResources().getString(R.string.post_emarg_login_akshay)),
                    new Response.Listener<String>() {
                        // With a queue from Volley.newRequestQueue, replies are delivered on the
                        // main thread, which lets the handler touch the Lottie view, the dialog
                        // and toasts directly.
                        @Override
                        public void onResponse(String o) {
                            // Handle successful response
                            handleResponse(o);
                        }

                        // The whole reply is Base64Cipher-decoded text holding one JSON object. A
                        // reply that does not decode and parse, or lacks a boolean "status",
                        // throws into the catch at the end and shows the response-failure text
                        // instead of reaching either branch.
                        public void handleResponse(String response) {
                            try {
                                // Decode and parse response JSON
                                JSONObject jsonObject = new JSONObject(Base64Cipher.decode(response));
                                // Check if the response indicates success
                                if (jsonObject.getBoolean("status")) {
                                    // Clear existing preferences and sync data
                                    getPreferences(LoginSyncManager.this).edit().clear().apply();
                                    // Preferences are wiped before anything in the reply is
                                    // checked. A true status with a missing or incomplete
                                    // user_detail therefore still ends with empty preferences and,
                                    // as long as nothing throws, the success animation.
                                    getUserSession(LoginSyncManager.this).getAppPrefs().edit().clear().apply();
                                    // Post tables are cleared here and all tables again below,
                                    // both before any insert.
                                    database.clearPostTables();
                                    // Parse various data arrays from the response
                                    JSONArray user_detail = jsonObject.optJSONArray("user_detail");
                                    // optJSONArray yields null for a missing key or a non-array
                                    // value, which is why every insert below is guarded by a null
                                    // check as well as a length check.
                                    JSONArray packageList = jsonObject.optJSONArray("packageList");
                                    JSONArray dist_list = jsonObject.optJSONArray("districtsList");
                                    JSONArray fullRoadList = jsonObject.optJSONArray("fullRoadList");
                                    JSONArray CM_packageList = jsonObject.optJSONArray("packageNoListCM");
                                    JSONArray CM_RoadList = jsonObject.optJSONArray("roadListCM");
                                    JSONArray state_list = jsonObject.optJSONArray("statelist");
                                    JSONArray RandomRoutineList = jsonObject.optJSONArray("RandomRoutineList");
                                    JSONArray BlockList = jsonObject.optJSONArray("BlockList");
                                    JSONArray roadListforFeedback = jsonObject.optJSONArray("roadListForFeedback");
                                    JSONArray packageListforFeedback = jsonObject.optJSONArray("packageListForFeedback");
                                    JSONArray scheduleForPackages = jsonObject.optJSONArray("schedule");
                                    JSONArray packageListForRenewable = jsonObject.optJSONArray("packListRenewal");
                                    JSONArray roadListForRenewable = jsonObject.optJSONArray("roadListRenewal");
                                    JSONArray chainageListForRenewable = jsonObject.optJSONArray("ChainageListForRenewable");
                                    JSONArray chainageListForRenewableKmWise = jsonObject.optJSONArray("ChainageListForRenewableKmWise");
                                    JSONArray nrrm_work_type = jsonObject.optJSONArray("post_ir_work_type");
                                    JSONArray pack_list = jsonObject.optJSONArray("irPackageList");
                                    JSONArray dist_list1 = jsonObject.optJSONArray("irRoadList");
                                    JSONArray nrrm_pack_list = jsonObject.optJSONArray("post_IR_RoadList");
                                    JSONArray nrrm_road_list = jsonObject.optJSONArray("post_IR_ChainageList");

                                    // Decode the database key; the result is not used here
                                    Base64Cipher.decode("aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg");
                                    // Cleared right before the inserts, so the tables hold only
                                    // what this reply carries; a list absent from the reply gets
                                    // no rows from this sync.
                                    database.clearAllTables();
                                    // Insert data into tables
                                    if (dist_list != null && dist_list.length() > 0) {
                                        // Each guard treats a missing key and an empty array
                                        // alike: a reply with "districtsList": [] inserts nothing,
                                        // exactly like one without the key.
                                        database.insertDistrictsList(dist_list);
                                    }
                                    if (packageList != null && packageList.length() > 0) {
                                        database.insertPackageList(packageList);
                                    }
                                    if (fullRoadList != null && fullRoadList.length() > 0) {
                                        database.insertFullRoadList(fullRoadList);
                                    }
                                    if (RandomRoutineList != null && RandomRoutineList.length() > 0) {
                                        database.insertRoutineRandom(RandomRoutineList);
                                    }
                                    if (BlockList != null && BlockList.length() > 0) {
                                        database.insertBlockListForFeedback(BlockList);
                                    }
                                    if (roadListforFeedback != null && roadListforFeedback.length() > 0) {
                                        database.insertRoadListForFeedback(roadListforFeedback);
                                    }
                                    if (packageListforFeedback != null && packageListforFeedback.length() > 0) {
                                        database.insertPackageListFeedback(packageListforFeedback);
                                    }
                                    if (scheduleForPackages != null && scheduleForPackages.length() > 0) {
                                        database.insertScheduleForPackages(scheduleForPackages);
                                    }
                                    if (packageListForRenewable != null && packageListForRenewable.length() > 0) {
                                        database.insertRenewalPackageList(packageListForRenewable);
                                    }
                                    if (roadListForRenewable != null && roadListForRenewable.length() > 0) {
                                        database.insertRenewalRoads(roadListForRenewable);
                                    }
                                    if (chainageListForRenewable != null && chainageListForRenewable.length() > 0) {
                                        database.insertRenewalChainage(chainageListForRenewable);
                                    }
                                    if (chainageListForRenewableKmWise != null && chainageListForRenewableKmWise.length() > 0) {
                                        database.insertRenewalChainageList(chainageListForRenewableKmWise);
                                    }
                                    if (nrrm_work_type != null && nrrm_work_type.length() > 0) {
                                        database.insertIrWorkTypes(nrrm_work_type);
                                    }
                                    if (pack_list != null && pack_list.length() > 0) {
                                        database.insertIrPackages(pack_list);
                                    }
                                    if (dist_list1 != null && dist_list1.length() > 0) {
                                        database.insertIrRoads(dist_list1);
                                    }
                                    if (nrrm_pack_list != null && nrrm_pack_list.length() > 0) {
                                        database.insertPostIrRoads(nrrm_pack_list);
                                    }
                                    if (nrrm_road_list != null && nrrm_road_list.length() > 0) {
                                        database.insertPostIrChainages(nrrm_road_list);
                                    }
                                    if (CM_packageList != null && CM_packageList.length() > 0) {
                                        database.insertPackageListCm(CM_packageList);
                                    }
                                    if (state_list != null && state_list.length() > 0) {
                                        database.insertStateList(state_list);
                                    }
                                    if (CM_RoadList != null && CM_RoadList.length() > 0) {
                                        database.insertRoadListCm(CM_RoadList);
                                    }
                                    // Only element 0 of user_detail is read; any further entries
                                    // are ignored. If element 0 is not an object, optJSONObject
                                    // returns null and the next call throws, ending in the catch.
                                    if (user_detail != null && user_detail.length() > 0) {
                                        // Extract user details
                                        String user_id = user_detail.optJSONObject(0).optString("user_id");
                                        // optString gives "" for a missing key, so an absent
                                        // user_id, USER_NAME or state_access_scope just fails the
                                        // emptiness check and skips saving the profile. The
                                        // getString calls for INITIAL, NAME, designation_name and
                                        // district_access_scope instead throw JSONException when
                                        // the key is missing, which ends in the catch.
                                        String user_name = user_detail.optJSONObject(0).optString("USER_NAME");
                                        String state_access_scope = user_detail.optJSONObject(0).optString("state_access_scope");
                                        String INITIAL = user_detail.optJSONObject(0).getString("INITIAL");
                                        String NAME = user_detail.optJSONObject(0).getString("NAME");
                                        String Designation = user_detail.optJSONObject(0).getString("designation_name");
                                        String DistrictAccessScope = user_detail.optJSONObject(0).getString("district_access_scope");
                                        // Encode user details
                                        String userName = Base64Cipher.encode(user_name.getBytes(StandardCharsets.UTF_8));
                                        // RID and userName are what preferences store; the raw
                                        // user_id and USER_NAME go to insertUserDetail together
                                        // with the decoded password, the same text that was
                                        // encrypted into the request.
                                        String RID = Base64Cipher.encode(user_id.getBytes(StandardCharsets.UTF_8));

                                        // Check if user details are valid
                                        if (!user_id.isEmpty() && !user_name.isEmpty() && !state_access_scope.isEmpty() &&
                                                !INITIAL.isEmpty() && !NAME.isEmpty() && !Designation.isEmpty() &&
                                                !DistrictAccessScope.isEmpty() && !userName.isEmpty() && !RID.isEmpty()) {
                                            // Insert user details into database
                                            database.insertUserDetail(user_id, user_name, Base64Cipher.decode(password), state_access_scope);
                                            // Encode user details for preferences
                                            String initials = Base64Cipher.encode(INITIAL.getBytes(StandardCharsets.UTF_8));
                                            // Preference values are stored as Base64Cipher-encoded
                                            // text, so readers must decode them; the "login"
                                            // marker is the only plain value.
                                            String name = Base64Cipher.encode(NAME.getBytes(StandardCharsets.UTF_8));
                                            String designation = Base64Cipher.encode(Designation.getBytes(StandardCharsets.UTF_8));
                                            String stateAccessScope = Base64Cipher.encode(state_access_scope.getBytes(StandardCharsets.UTF_8));
                                            String districtAccessScope = Base64Cipher.encode(DistrictAccessScope.getBytes(StandardCharsets.UTF_8));
                                            // fcm_token, district_id and state_id are stored
                                            // exactly as passed to login, the encoded forms that
                                            // login decodes before sending. syncData instead
                                            // stores Base64Cipher.encode of its raw arguments.
                                            String fcmToken = firebaseToken;
                                            String districtId = districtCode;
                                            String stateId = stateCode;

                                            // Save user details in shared preferences
                                            SharedPreferences.Editor editor = getPreferences(LoginSyncManager.this).edit();
                                            editor.putString("user_name", userName);
                                            editor.putString("RID", RID);
                                            editor.putString("NAME", name);
                                            editor.putString("INITIAL", initials);
                                            editor.putString("Designation", designation);
                                            editor.putString("StateAccessScope", stateAccessScope);
                                            editor.putString("DistrictAccessScope", districtAccessScope);
                                            // Stored unencoded, unlike every other value written
                                            // through this editor.
                                            editor.putString("login", "yes");
                                            editor.putString("district_id", districtId);
                                            editor.putString("fcm_token", fcmToken);
                                            editor.putString("state_id", stateId);
                                            // apply makes the values visible in memory at once and
                                            // writes them to disk asynchronously; all eleven puts
                                            // land in the same edit.
                                            editor.apply();
                                            // Save user session details
                                            getAppSession(LoginSyncManager.this).getAppPrefs().edit().putBoolean("isLogin", true).putString("loginWith", "POST").apply();
                                            // Both appSession stores get isLogin true and
                                            // loginWith "POST". login leaves isLoginFromSSo
                                            // untouched, whereas syncData also sets it to false on
                                            // the app store.
                                            getAppSession(LoginSyncManager.this).getUserPrefs().edit().putBoolean("isLogin", true).putString("loginWith", "POST").apply();
                                        }
                                    }
                                    // Show result
                                    showResult(lottieAnimationView, textView, btnLogin, "Successfully completed", 1, alertDialog);
                                } else {
                                    // Handle unsuccessful response
                                    showResult(lottieAnimationView, textView, btnLogin, "Failed...! Please try agian", 0, alertDialog);
                                    // Handle different actions based on response message
                                    if (status.equalsIgnoreCase("login")) {
                                        // status here is login's own argument, not a field of the
                                        // reply; "login" shows the server's msg through
                                        // showUserTypeAlert and keeps it in lastMessage. msg is
                                        // read with getString, so a failure reply without msg
                                        // throws into the catch, which replaces the failure text
                                        // already shown with the response-failure text.
                                        getUserSession(LoginSyncManager.this).showUserTypeAlert(jsonObject.getString("msg"));
                                        lastMessage = jsonObject.getString("msg");
                                        // Handle state list and district list if message requires
                                        String msg = jsonObject.getString("msg");
                                        // A msg of "S" or "N", in any case, replaces stored states
                                        // and districts with the reply's state_list and
                                        // district_list. Those are read with getJSONArray after
                                        // the first clear, so if either is missing the tables are
                                        // already empty when the exception reaches the catch.
                                        if (jsonObject.getString("msg").equalsIgnoreCase("S") || jsonObject.getString("msg").equalsIgnoreCase("N")) {
                                            database.clearStateAndDistricts();
                                            JSONArray stateList = jsonObject.getJSONArray("state_list");
                                            JSONArray districtList = jsonObject.getJSONArray("district_list");
                                            database.clearStateAndDistricts();
                                            database.insertStateList(stateList);
                                            database.insertDistrictsList(districtList);
                                        }
                                    } else if (status.equalsIgnoreCase("sync")) {
                                        // With "sync" the local tables are cleared before the
                                        // logout dialog appears; any status other than "login" or
                                        // "sync" leaves storage as it was after the failure
                                        // result.
                                        database.clearAllTables(); // Clear all asset tables
                                        getUserSession(LoginSyncManager.this).showLogoutDialog(jsonObject.getString("msg")); // Show logout dialog
                                    }
                                }
                            } catch (Exception e) {
                                // Exception occurred during parsing
                                showResult(lottieAnimationView, textView, btnLogin, "Response Failed...! Please try agian", 0, alertDialog);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any transport failure first turns the alert into the failure view,
                            // then adds a toast whose MAE code tells the error class apart. Checks
                            // run top to bottom and the first match wins: an AuthFailureError gets
                            // MAE38, a TimeoutError MAE40, and anything unmatched MAE42.
                            // syncData's listener uses its own codes, MAE30 to MAE35.
                            showResult(lottieAnimationView, textView, btnLogin, "Failed...! Please try agian", 0, alertDialog);

                            // Left unassigned here; every branch below assigns it, so it is always
                            // set by the time it is shown.
                            Toast toast;
                            // Handle different types of errors
                            if (error instanceof NoConnectionError) {
                                // Handle no connection error
                                ConnectivityManager cm = (ConnectivityManager) getContext(LoginSyncManager.this).getSystemService(Context.CONNECTIVITY_SERVICE); // Get connectivity manager
                                // NoConnectionError alone cannot tell an offline device from an
                                // unreachable server, so the active network is checked. Connected
                                // or connecting gives the MAE36 glitch text; no network, or no
                                // ConnectivityManager, gives the not-connected message.
                                NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null; // Get active network info
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    // Device connected but connection failed
                                    toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE36 !", Toast.LENGTH_SHORT);
                                } else {
                                    // Device not connected to internet
                                    toast = Toast.makeText(getContext(LoginSyncManager.this), "Your device is not connected to internet.", Toast.LENGTH_SHORT);
                                }
                            } else if ((error.getCause() instanceof MalformedURLException)) {
                                // Malformed URL error
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE37 !", Toast.LENGTH_SHORT);
                            } else if (error instanceof AuthFailureError || (error.getCause() instanceof IllegalStateException) || (error.getCause() instanceof JSONException) || (error.getCause() instanceof XmlPullParserException)) {
                                // Authentication or parsing errors
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE38 !", Toast.LENGTH_SHORT);

                            } else if ((error.getCause() instanceof OutOfMemoryError)) {
                                // Out of memory error
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE39 !", Toast.LENGTH_SHORT);

                            } else if (error instanceof TimeoutError) {
                                // Timeout error
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE40 !", Toast.LENGTH_SHORT);

                            } else if ((error instanceof ParseError) || (error.getCause() instanceof ParseError)) {
                                // Parsing error
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE41 !", Toast.LENGTH_SHORT);

                            } else {
                                // Other errors
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE42 !", Toast.LENGTH_SHORT);
                            }
                            toast.show(); // Show error toast
                        }
                    }
            ) {
                // Sends the encoded string as the raw body, replacing StringRequest's default body
                // built from getParams; loginApiRequest is captured from the enclosing method when
                // the request is built.
                @Override
                public byte[] getBody() {
                    return loginApiRequest == null ? null : loginApiRequest.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    // Declares JSON although the bytes are the Base64Cipher output of the JSON
                    // rather than the JSON itself.
                    return "application/json; charset=utf-8";
                }
            };
            // Set a retry policy for the request
            networkRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            // Add the request to the request queue
            requestQueue.add(networkRequest);
        } catch (Exception e) {
            // Exception occurred while sending the request
        }
        // Reached right after queueing, or after a swallowed build failure, and long before any
        // reply, so the value carries no outcome.
        return "hello"; // Return dummy value
    }

    /**
     * Queues a request to the same endpoint as login, but adds a captchaText field, sends its
     * arguments as given rather than decoded, and shows progress in a ProgressDialog instead of a
     * result alert. It returns "" at once; on success the listener saves the profile, opens
     * NavMainActivity and finishes the Activity. Calls must not overlap, because the dialog lives
     * in the progressDialog field and each callback dismisses whatever dialog that field holds at
     * the time.
     */
    public String syncData(String username, String password, String deviceId, String status,
                           String districtCode, String token, String firebaseToken, String stateCode,
                           String appName, String appVersion, String captchaText){
        // Created and shown before the try, so the dialog is visible before the request is built;
        // the listeners reach it later only through getProgressDialog.
        progressDialog = new ProgressDialog(context);
        // A status of "sync", in any case, titles the dialog with R.string.sync; every other
        // status uses R.string.fatching_data.
        progressDialog.setTitle(status.equalsIgnoreCase("sync") ?
                context.getResources().getString(R.string.sync) :
                context.getResources().getString(R.string.fatching_data));
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        // Touches outside the dialog do not close it. Nothing here calls setCancelable(false), so
        // the back button can still dismiss it while the request runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            // Create the request queue
            RequestQueue requestQueue = getRequestQueue(context);

            // Build JSON object with encrypted credentials and metadata
            JSONObject jsonObject = new JSONObject();
            String dd = Base64Cipher.decode("mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=");
            // Credentials are encrypted exactly as received, so callers pass plain text here,
            // unlike login, which decodes first.
            jsonObject.put("userName", CryptoUtil.encrypt(username, dd));
            jsonObject.put("password", CryptoUtil.encrypt(password, dd));

            jsonObject.put("deviceId", deviceId);
            jsonObject.put("status", status);
            // district, fcm_token and state_id go out raw; the handler Base64Cipher-encodes these
            // same arguments before saving them.
            jsonObject.put("district", districtCode);
            jsonObject.put("token", token);
            jsonObject.put("fcm_token", firebaseToken);
            jsonObject.put("state_id", stateCode);
            jsonObject.put("app_name", appName);
            jsonObject.put("app_version", appVersion);
            // Only syncData sends captchaText; login's request carries no such field.
            jsonObject.put("captchaText", captchaText);

            // Convert JSON object to string
            String jsonString = jsonObject.toString();

            // Encode the JSON string
            String loginApiRequest = Base64Cipher.encode(jsonString.trim().getBytes(StandardCharsets.UTF_8));

            // Create a StringRequest with encoded data and response/error listeners
            Request<String> networkRequest = new StringRequest(
                    1,
                    context.getResources().getString(R.string.post_emarg_main_akshay)
                            .concat(context.getResources().getString(R.string.post_emarg_login_akshay)),
                    new Response.Listener<String>() {
                        // Delivered on the main thread, which the dialog dismissal, toasts and
                        // startActivity below rely on.
                        @Override
                        public void onResponse(String o) {
                            // Handle successful response
                            handleResponse(o);
                        }


                        // Same decoding and parsing as login's handler. Any exception in the
                        // block, including those from the strict getString and getJSONArray calls,
                        // ends in the catch, which dismisses the dialog and shows a failure toast.
                        public void handleResponse(String response) {
                            try {
                                // Decode and parse response JSON
                                JSONObject jsonObject = new JSONObject(Base64Cipher.decode(response));
                                // The decoded reply is written out before status is checked, so
                                // all_respopnse.txt holds the latest reply, success or failure,
                                // replacing the previous one. A write failure is ignored and
                                // handling continues.
                                writeStringToFile(jsonObject.toString(), getContext(LoginSyncManager.this), "all_respopnse.txt");
                                // Check if the response indicates success
                                if (jsonObject.getBoolean("status")) {
                                    // Require user details before clearing stored data
                                    jsonObject.getJSONArray("user_detail").getJSONObject(0);
                                    // Clear existing preferences and sync data
                                    getPreferences(LoginSyncManager.this).edit().clear().apply();
                                    // Because of the user_detail probe above, a success reply
                                    // lacking user_detail or an object at index 0 throws before
                                    // this point and leaves preferences and tables untouched.
                                    getUserSession(LoginSyncManager.this).getAppPrefs().edit().clear().apply();
                                    database.clearPostTables();
                                    // Parse various data arrays from the response
                                    JSONArray user_detail = jsonObject.optJSONArray("user_detail");
                                    JSONArray packageList = jsonObject.optJSONArray("packageList");
                                    JSONArray dist_list = jsonObject.optJSONArray("districtsList");
                                    JSONArray fullRoadList = jsonObject.optJSONArray("fullRoadList");

                                    JSONArray CM_packageList = jsonObject.optJSONArray("packageNoListCM");
                                    JSONArray CM_RoadList = jsonObject.optJSONArray("roadListCM");

                                    JSONArray state_list = jsonObject.optJSONArray("statelist");
                                    JSONArray RandomRoutineList = jsonObject.optJSONArray("RandomRoutineList");
                                    JSONArray BlockList = jsonObject.optJSONArray("BlockList");

                                    JSONArray roadListforFeedback = jsonObject.optJSONArray("roadListForFeedback");
                                    JSONArray packageListforFeedback = jsonObject.optJSONArray("packageListForFeedback");
                                    JSONArray scheduleForPackages = jsonObject.optJSONArray("schedule");

                                    JSONArray packageListForRenewable = jsonObject.optJSONArray("packListRenewal");
                                    JSONArray roadListForRenewable = jsonObject.optJSONArray("roadListRenewal");
                                    JSONArray chainageListForRenewable = jsonObject.optJSONArray("ChainageListForRenewable");
                                    JSONArray chainageListForRenewableKmWise = jsonObject.optJSONArray("ChainageListForRenewableKmWise");

                                    JSONArray nrrm_work_type = jsonObject.optJSONArray("post_ir_work_type");
                                    JSONArray pack_list = jsonObject.optJSONArray("irPackageList");
                                    JSONArray dist_list1 = jsonObject.optJSONArray("irRoadList");

                                    JSONArray nrrm_pack_list = jsonObject.optJSONArray("post_IR_RoadList");
                                    JSONArray nrrm_road_list = jsonObject.optJSONArray("post_IR_ChainageList");

                                    // Get database key and open or create database
                                    String databaseKey = Base64Cipher.decode("aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg");
                                    // Unlike login's handler, this opens the helper with the key
                                    // again before clearing and inserting.
                                    database.getWritableDatabase(databaseKey);
                                   // Runs after the opt lookups and before the inserts; absent or
                                   // empty lists leave their tables with no rows from this reply.
                                   database.clearAllTables();
                                    // Insert data into tables
                                    if (dist_list != null && dist_list.length() > 0) {
                                        database.insertDistrictsList(dist_list);
                                    }
                                    if (packageList != null && packageList.length() > 0) {
                                        database.insertPackageList(packageList);
                                    }
                                    if (fullRoadList != null && fullRoadList.length() > 0) {
                                        database.insertFullRoadList(fullRoadList);
                                    }
                                    if (RandomRoutineList != null && RandomRoutineList.length() > 0) {
                                        database.insertRoutineRandom(RandomRoutineList);
                                    }
                                    if (BlockList != null && BlockList.length() > 0) {
                                        database.insertBlockListForFeedback(BlockList);
                                    }
                                    if (roadListforFeedback != null && roadListforFeedback.length() > 0) {
                                        database.insertRoadListForFeedback(roadListforFeedback);
                                    }
                                    if (packageListforFeedback != null && packageListforFeedback.length() > 0) {
                                        database.insertPackageListFeedback(packageListforFeedback);
                                    }
                                    if (scheduleForPackages != null && scheduleForPackages.length() > 0) {
                                        database.insertScheduleForPackages(scheduleForPackages);
                                    }
                                    if (packageListForRenewable != null && packageListForRenewable.length() > 0) {
                                        database.insertRenewalPackageList(packageListForRenewable);
                                    }
                                    if (roadListForRenewable != null && roadListForRenewable.length() > 0) {
                                        database.insertRenewalRoads(roadListForRenewable);
                                    }
                                    if (chainageListForRenewable != null && chainageListForRenewable.length() > 0) {
                                        database.insertRenewalChainage(chainageListForRenewable);
                                    }
                                    if (chainageListForRenewableKmWise != null && chainageListForRenewableKmWise.length() > 0) {
                                        database.insertRenewalChainageList(chainageListForRenewableKmWise);
                                    }

                                    if (nrrm_work_type != null && nrrm_work_type.length() > 0) {
                                        database.insertIrWorkTypes(nrrm_work_type);
                                    }
                                    if (pack_list != null && pack_list.length() > 0) {
                                        database.insertIrPackages(pack_list);
                                    }
                                    if (dist_list1 != null && dist_list1.length() > 0) {
                                        database.insertIrRoads(dist_list1);
                                    }
                                    if (nrrm_pack_list != null && nrrm_pack_list.length() > 0) {
                                        database.insertPostIrRoads(nrrm_pack_list);
                                    }
                                    if (nrrm_road_list != null && nrrm_road_list.length() > 0) {
                                        database.insertPostIrChainages(nrrm_road_list);
                                    }

                                    if (CM_packageList != null && CM_packageList.length() > 0) {
                                        database.insertPackageListCm(CM_packageList);
                                    }
                                    if (state_list != null && state_list.length() > 0) {
                                        database.insertStateList(state_list);
                                    }
                                    if (CM_RoadList != null && CM_RoadList.length() > 0) {
                                        database.insertRoadListCm(CM_RoadList);
                                    }
                                    // There are no emptiness checks here. user_id, USER_NAME and
                                    // state_access_scope are read with getString, so a missing key
                                    // throws into the catch after the tables were already cleared
                                    // and refilled, while empty strings are stored as they are.
                                    // The password goes in as received, not decoded as in login.
                                    database.insertUserDetail(user_detail.getJSONObject(0).getString("user_id"),user_detail.getJSONObject(0).getString("USER_NAME"),password,user_detail.getJSONObject(0).getString("state_access_scope"));
                                    // Extract user details
                                    String userName = Base64Cipher.encode(user_detail.getJSONObject(0).getString("USER_NAME").getBytes(StandardCharsets.UTF_8));
                                    String RID = Base64Cipher.encode(user_detail.getJSONObject(0).getString("user_id").getBytes(StandardCharsets.UTF_8));
                                    String initials = Base64Cipher.encode(user_detail.getJSONObject(0).getString("INITIAL").getBytes(StandardCharsets.UTF_8));
                                    String name = Base64Cipher.encode(user_detail.getJSONObject(0).getString("NAME").getBytes(StandardCharsets.UTF_8));
                                    String designation = Base64Cipher.encode(user_detail.getJSONObject(0).getString("designation_name").getBytes(StandardCharsets.UTF_8));
                                    String stateAccessScope = Base64Cipher.encode(user_detail.getJSONObject(0).getString("state_access_scope").getBytes(StandardCharsets.UTF_8));
                                    String districtAccessScope = Base64Cipher.encode(user_detail.getJSONObject(0).getString("district_access_scope").getBytes(StandardCharsets.UTF_8));
                                    // These three were sent raw, so they are Base64Cipher-encoded
                                    // here to match the encoded form of the other profile values.
                                    String fcmToken = Base64Cipher.encode(firebaseToken.getBytes(StandardCharsets.UTF_8));
                                    String districtId = Base64Cipher.encode(districtCode.getBytes(StandardCharsets.UTF_8));
                                    String stateId = Base64Cipher.encode(stateCode.getBytes(StandardCharsets.UTF_8));


                                    // Save user details in shared preferences
                                    SharedPreferences.Editor editor = getPreferences(LoginSyncManager.this).edit();
                                    editor.putString("user_name", userName);
                                    editor.putString("RID", RID);
                                    editor.putString("NAME", name);
                                    editor.putString("INITIAL", initials);
                                    editor.putString("Designation", designation);
                                    editor.putString("StateAccessScope", stateAccessScope);
                                    editor.putString("DistrictAccessScope", districtAccessScope);
                                    editor.putString("login", "yes");
                                    editor.putString("district_id", districtId);
                                    editor.putString("fcm_token", fcmToken);
                                    editor.putString("state_id", stateId);
                                    editor.apply();

                                    // This is the only place isLoginFromSSo is written, set false
                                    // on the app store alongside isLogin and loginWith; the user
                                    // store gets just the latter two.
                                    getAppSession(LoginSyncManager.this).getAppPrefs().edit().putBoolean("isLogin", true).putString("loginWith", "POST").putBoolean("isLoginFromSSo", false).apply();
                                    getAppSession(LoginSyncManager.this).getUserPrefs().edit().putBoolean("isLogin", true).putString("loginWith", "POST").apply();


                                    // The dialog is dismissed before the next activity starts and
                                    // this one finishes. The cast needs the constructor's Context
                                    // to be an Activity; otherwise the ClassCastException reaches
                                    // the catch, which dismisses again and shows the failure toast
                                    // after NavMainActivity has already been started.
                                    getProgressDialog(LoginSyncManager.this).dismiss();
                                    // Navigate to NavMainActivity and finish current activity
                                    getContext(LoginSyncManager.this).startActivity(new Intent(getContext(LoginSyncManager.this), NavMainActivity.class));
                                    ((Activity) getContext(LoginSyncManager.this)).finish();

                                } else {
                                    // Handle unsuccessful response
                                    getProgressDialog(LoginSyncManager.this).dismiss();

                                    // Handle different actions based on response message
                                    if (status.equalsIgnoreCase("login")) {
                                        // As in login, only a "login" status shows and records
                                        // msg; getString throws if msg is absent, sending control
                                        // to the catch toast.
                                        getUserSession(LoginSyncManager.this).showUserTypeAlert(jsonObject.getString("msg"));
                                        lastMessage = jsonObject.getString("msg");
                                        // Handle state list and district list if message requires
                                        String msg = jsonObject.getString("msg");
                                        if (jsonObject.getString("msg").equalsIgnoreCase("S") || jsonObject.getString("msg").equalsIgnoreCase("N")) {
                                            database.clearStateAndDistricts();
                                            // optJSONArray here, unlike login's getJSONArray, so a
                                            // missing state_list or district_list does not throw
                                            // at this point and null is handed to the insert
                                            // methods.
                                            JSONArray stateList = jsonObject.optJSONArray("state_list");
                                            JSONArray districtList = jsonObject.optJSONArray("district_list");
                                            database.clearStateAndDistricts();
                                            database.insertStateList(stateList);
                                            database.insertDistrictsList(districtList);
                                        }
                                    } else if (status.equalsIgnoreCase("sync")) {
                                        // A failed "sync" empties the tables before the logout
                                        // dialog shows; other status values only dismiss the
                                        // progress dialog.
                                        database.clearAllTables(); // Clear all asset tables
                                        getUserSession(LoginSyncManager.this).showLogoutDialog(jsonObject.getString("msg")); // Show logout dialog
                                    }
                                }
                            } catch (Exception e) {
                                // Exception occurred during parsing
                                getProgressDialog(LoginSyncManager.this).dismiss();
                                // No result alert exists on this path, so this toast is the only
                                // report of the failure.
                                Toast.makeText(getContext(LoginSyncManager.this), "Response Failed...! Please try agian", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The progress dialog is dismissed for every error class before the
                            // toast text is chosen.
                            getProgressDialog(LoginSyncManager.this).dismiss();
                            Toast toast;
                            // Handle different types of errors
                            if (error instanceof NoConnectionError) {
                                // Handle no connection error
                                ConnectivityManager cm = (ConnectivityManager) getContext(LoginSyncManager.this).getSystemService(Context.CONNECTIVITY_SERVICE); // Get connectivity manager
                                // Connected or connecting with a NoConnectionError gives MAE30,
                                // the same code the malformed-URL branch uses; no network gives
                                // the not-connected message.
                                NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null; // Get active network info
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    // Device connected but connection failed
                                    toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE30 !", Toast.LENGTH_SHORT);
                                } else {
                                    // Device not connected to internet
                                    toast = Toast.makeText(getContext(LoginSyncManager.this), "Your device is not connected to internet.", Toast.LENGTH_SHORT);
                                }
                            } else if ((error.getCause() instanceof MalformedURLException)) {
                                // Malformed URL error
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE30 !", Toast.LENGTH_SHORT);
                            } else if (error instanceof AuthFailureError || (error.getCause() instanceof IllegalStateException) || (error.getCause() instanceof JSONException) || (error.getCause() instanceof XmlPullParserException)) {
                                // Authentication or parsing errors
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE31 !", Toast.LENGTH_SHORT);
                            } else if ((error.getCause() instanceof OutOfMemoryError)) {
                                // Out of memory error
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE32 !", Toast.LENGTH_SHORT);
                            } else if (error instanceof TimeoutError) {
                                // Timeout error
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE33 !", Toast.LENGTH_SHORT);
                            } else if ((error instanceof ParseError) || (error.getCause() instanceof ParseError)) {
                                // Parsing error
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE34 !", Toast.LENGTH_SHORT);
                            } else {
                                // Other errors
                                toast = Toast.makeText(getContext(LoginSyncManager.this), "There is some technical glitch...MAE35 !", Toast.LENGTH_SHORT);
                            }
                            toast.show(); // Show error toast
                        }
                    }
            ) {
                @Override
                public byte[] getBody() {
                    // Same body as login: the UTF-8 bytes of the encoded string, replacing any
                    // body based on getParams.
                    return loginApiRequest == null ? null : loginApiRequest.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Set a retry policy for the request
            networkRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
            // Add the request to the request queue
            requestQueue.add(networkRequest);
        } catch (Exception e) {
            // Exception occurred while sending the request
        }
        // Returned before the reply arrives; callers learn the outcome only through the dialog,
        // toasts and navigation.
        return ""; // Return dummy value
    }
    /**
     * Set by each syncData call and read by the listeners through getProgressDialog; it is null
     * until syncData first runs, and login never touches it.
     */
    private ProgressDialog progressDialog;
    /**
     * Created lazily by getRequestQueue and then kept for the life of the process.
     */
    private static RequestQueue sharedRequestQueue;

    /** One request queue for the process, shared with PreLoginSync. */
    static synchronized RequestQueue getRequestQueue(Context context) {
        // The method is synchronized, so two first calls on different threads still create only
        // one queue. Building it from the application context keeps the queue from holding any
        // Activity passed in.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }
    /**
     * Returns the constructor's context. The listeners use it for toasts, the connectivity service
     * and the reply file, and in syncData for starting NavMainActivity and finishing the Activity.
     */
    public static Context getContext(LoginSyncManager loginSyncManager){
        return loginSyncManager.context;
    }
    /**
     * Passes through to the private writer, so its overwrite and swallowed-IOException behaviour
     * apply unchanged; the context argument, not the instance's own, chooses where the file goes.
     */
    public static void writeToFile(LoginSyncManager loginSyncManager,String str, Context context, String fileName){
        loginSyncManager.writeStringToFile(str, context, fileName);
    }
    /**
     * Returns the package-named preferences that both success paths clear and refill.
     */
    public static SharedPreferences getPreferences(LoginSyncManager loginSyncManager){
        return loginSyncManager.preferences;
    }

    /**
     * Returns the AppUtils whose app preferences are cleared on success and whose alerts show the
     * server's failure messages.
     */
    public static AppUtils getUserSession(LoginSyncManager loginSyncManager){
        return loginSyncManager.userSession;
    }

    /**
     * Returns the AppSessionStore that receives isLogin and loginWith after a successful reply.
     */
    public static AppSessionStore getAppSession(LoginSyncManager loginSyncManager){
        return loginSyncManager.appSession;
    }

    /**
     * Returns the ProgressDialog created by the latest syncData call, or null if syncData has not
     * run; login's listeners do not call it.
     */
    public static ProgressDialog getProgressDialog(LoginSyncManager loginSyncManager){
        return loginSyncManager.progressDialog;
    }
}
