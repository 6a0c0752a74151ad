/*
 * Lets a user whose credentials arrive in the launching Intent log in to one of two back ends,
 * chosen by tapping one of two layouts. On success the app replaces that back end's local database
 * contents and stored session data, then opens that back end's main screen. onCreate opens both
 * database helpers and the package-named preferences, then attaches the two click handlers; each
 * handler calls a static starter, which calls requestDlpLogin or requestPostLogin on this
 * activity. Each request method shows a non-cancelable progress dialog, posts the encoded
 * credential JSON through a single-use Volley queue, and sends every outcome (success, server
 * refusal, empty reply, exception or network error) to showResultDialog. All the fields are
 * assigned in onCreate before the listeners are attached, and the callbacks share them.
 */
package com.selnevio.emargapp.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.selnevio.emargapp.pre.NavMainActivity;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import unnamed.Base64Cipher;
import unnamed.CryptoUtil;

/**
 * Keeps no per-attempt state in fields: every login attempt builds its own dialog, queue and
 * request, so two taps start two independent requests, each with its own dialog.
 */
public class CommonLoginActivity extends AppCompatActivity
{
    /**
     * Tapping this layout starts the login whose results go into dlpDatabase and whose success
     * screen is com.selnevio.emargapp.pre.NavMainActivity.
     */
    LinearLayout dlpLoginLayout;
    /**
     * Tapping this layout starts the login whose results go into postDatabase and whose success
     * screen is com.selnevio.emargapp.post.NavMainActivity.
     */
    LinearLayout postLoginLayout;
    /**
     * Set to this activity in onCreate. showResultDialog casts it to Activity to finish the screen
     * and also uses it for the button colour, so it has to stay an Activity.
     */
    Context context;
    /**
     * Opened in onCreate with the string decoded from a fixed value. requestDlpLogin clears it and
     * refills it from the reply on a successful login, and clears parts of it on some refusals.
     */
    AppDatabaseHelper dlpDatabase;
    /**
     * Opened in onCreate with the same decoded string as dlpDatabase. requestPostLogin opens it
     * again before clearing and refilling it from the reply.
     */
    AppDatabaseHelper2 postDatabase;
    /**
     * Used for the network check in both click handlers, for clearing its app preferences on
     * success, and for the alerts that show the server's msg on refusal.
     */
    AppUtils sessionManager;
    /**
     * Supplies the device id sent with each request, and the app and user preference stores that
     * receive isLogin and loginWith after a successful login.
     */
    AppSessionStore session;
    /**
     * Private preferences file named after the package. It is cleared on each successful login and
     * then refilled with encoded user details. It stays null if the first try block in onCreate
     * throws before its assignment.
     */
    SharedPreferences preferences;

    /**
     * Runs the pre login. It shows a progress dialog, sends the credentials as an encoded JSON
     * POST, and on reply rewrites dlpDatabase, both preference stores and the session flags before
     * reporting through showResultDialog with target 1. It returns at once, and Volley delivers
     * the reply or error later on the main thread. Parameters fill JSON keys by position, not by
     * name: email becomes deviceId, token becomes status, token_id becomes district, username
     * becomes token, and district_id becomes app_name.
     */
    private void requestDlpLogin(final Context context, final String user_pass, final String password,
                                 final String email, final String token, final String token_id, final String username,
                                 final String fcmtoken, final String state_id, final String district_id, final String app_version_number, final String captchaValue) {

        AlertDialog.Builder builder = new AlertDialog.Builder(CommonLoginActivity.this);
        LayoutInflater inflater = LayoutInflater.from(CommonLoginActivity.this);
        // The view is inflated without a parent. It becomes the dialog's whole content, and the
        // callbacks below keep references to its child views.
        View dialogView = inflater.inflate(R.layout.dialog_sync, null);

        // 2. Set this view into the builder
        builder.setView(dialogView);

        // Neither back presses nor outside taps close the dialog. The only way out is the OK
        // button that showResultDialog reveals.
        builder.setCancelable(false);
        // 3. Create and show dialog
        final AlertDialog dialog = builder.create();
        // create has already built the dialog, so getWindow returns its window here. A transparent
        // window background lets only the inflated layout show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The response and error callbacks capture these views and pass them to showResultDialog,
        // which changes the animation, text and OK button in place on this same dialog.
        final LottieAnimationView animation = dialogView.findViewById(R.id.lottieAnimation);
        final TextView messageText = dialogView.findViewById(R.id.messageText);
        final LinearLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        final Button btnYes = dialogView.findViewById(R.id.btnYes);
        final Button btnNo = dialogView.findViewById(R.id.btnNo);
        final Button btnOk = dialogView.findViewById(R.id.btnOk);

        // Only the OK button takes part in this flow, and it stays hidden until showResultDialog
        // makes it visible. Yes and No are removed from the layout entirely.
        btnYes.setVisibility(View.GONE);
        btnNo.setVisibility(View.GONE);

        // The loading animation from assets plays until showResultDialog swaps in the done or
        // failed animation.
        animation.setAnimation("loading_animation.json");
        animation.playAnimation();
        messageText.setText(R.string.downloading_data_please_wait);
        // Set again on the built dialog as well as on the builder, so the progress state cannot be
        // dismissed while the request is pending.
        dialog.setCancelable(false);

        try {

            // Instantiate the RequestQueue.
            final RequestQueue queue = Volley.newRequestQueue(context);
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    // Called after the success or error callback for the single request added to
                    // this queue, so the queue stops whether the login succeeded or failed.
                    queue.stop();
                }
            });


            // Builds the request payload. For example, the click handlers pass the literal login
            // as token, which goes out under status, and they pass the Intent's token extra as
            // username, which goes out under token.
            JSONObject jo = new JSONObject();
            String pre = "mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=";
            // The string returned here is used only as the second argument to CryptoUtil.encrypt
            // for the user name and password. Every other field is put in the object as given.
            String finalPass = Base64Cipher.decode(pre);

            // Only these two values go through CryptoUtil.encrypt. The remaining keys hold the
            // arguments unchanged until the whole JSON text is encoded below.
            jo.put("userName", CryptoUtil.encrypt(user_pass, finalPass));
            jo.put("password", CryptoUtil.encrypt(password, finalPass));
            jo.put("deviceId", email);
            jo.put("status", token);
            jo.put("district", token_id);
            jo.put("token", username);
            jo.put("fcm_token", fcmtoken);
            jo.put("state_id", state_id);
            jo.put("app_name", district_id);
            jo.put("app_version", app_version_number);
            jo.put("captchaText", captchaValue);

            String base = jo.toString();

            // The trimmed JSON text is converted to UTF-8 bytes and passed to Base64Cipher.encode.
            // The resulting string is the request body, not the JSON itself.
            String encryptedValue = Base64Cipher.encode(base.trim().getBytes(StandardCharsets.UTF_8));

            final String requestBody = encryptedValue;
            // The URL joins two string resources, a base and the pre login path. The method code 1
            // passed to StringRequest below is Volley's Request.Method.POST.
            String url = context.getResources().getString(R.string.pre_emarg_main_akshay) + context.getResources().getString(R.string.pre_emarg_login_akshay);
            // Request a string response from the provided URL.
            Request<String> jsonObjReq = new StringRequest(1,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    // Volley calls this on the main thread, so all the database writes and dialog
                    // changes in handleResponse also run there.
                    handleResponse(object);
                }

                // Decodes the reply, reads status and takes one of three paths. True rewrites
                // local data and the session, then reports success. False reports failure, then
                // acts on msg according to token. A null or blank body reports failure with a
                // toast. Any exception thrown while decoding, parsing or storing goes to the
                // catch, which shows its message in the dialog.
                public void handleResponse(String response) {

                    // A null or all-whitespace body skips decoding entirely and goes to the else
                    // branch with the logDLP 09 toast.
                    if (response != null && !response.trim().isEmpty()) {

                        try {
                            // Reverses the request encoding: Base64Cipher.decode returns JSON
                            // text, which needs a status value convertible to boolean, or
                            // getBoolean throws into the catch.
                            String encryResult = Base64Cipher.decode(response);

                            JSONObject jsonObject = new JSONObject(encryResult);
                            boolean status = jsonObject.getBoolean("status");

                            if (status) {

                                // Both preference stores are cleared before anything new is
                                // written. If a later step in this branch throws, they stay
                                // cleared instead of keeping the previous user's values.
                                preferences.edit().clear().apply();
                                sessionManager.getAppPrefs().edit().clear().apply();

                                // The tables are deleted twice: deleteAllTables runs here, and
                                // deleteAllTablesFull runs after the arrays are read. The inserts
                                // run only after the second delete.
                                dlpDatabase.deleteAllTables();

                                // optJSONArray returns null when a key is absent or not an array.
                                // Each insert guard below treats that the same as an empty list.
                                JSONArray userDetailResponse = jsonObject.optJSONArray("user_detail");
                                JSONArray packageListResponse = jsonObject.optJSONArray("packageList");
                                JSONArray districtListResponse = jsonObject.optJSONArray("districtsList");

                                JSONArray fullPackageListResponse = jsonObject.optJSONArray("fullRoadList");
                                JSONArray packageNoListForCmResponse = jsonObject.optJSONArray("packageNoListCM");
                                JSONArray roadListForCmResponse = jsonObject.optJSONArray("roadListCM");
                                JSONArray stateListResponse = jsonObject.optJSONArray("statelist");
                                JSONArray randomRoutineResponse = jsonObject.optJSONArray("RandomRoutineList");
                                JSONArray blockListResponse = jsonObject.optJSONArray("BlockList");

                                JSONArray roadListForFeedbackResponse = jsonObject.optJSONArray("roadListForFeedback");
                                JSONArray packageListForFeedbackResponse = jsonObject.optJSONArray("packageListForFeedback");
                                JSONArray scheduleListResponse = jsonObject.optJSONArray("schedule");

                                dlpDatabase.deleteAllTablesFull();

                                // Each block writes one array only when it is present and
                                // non-empty. A missing or empty list leaves that table as the
                                // deletes above left it.
                                if (districtListResponse != null && districtListResponse.length() > 0) {
                                    dlpDatabase.insertDistrictList(districtListResponse);
                                }

                                if (packageListResponse != null && packageListResponse.length() > 0) {
                                    dlpDatabase.insertPackageList(packageListResponse);
                                }

                                if (fullPackageListResponse != null && fullPackageListResponse.length() > 0) {
                                    dlpDatabase.insertFullRoadList(fullPackageListResponse);
                                }

                                if (randomRoutineResponse != null && randomRoutineResponse.length() > 0) {
                                    dlpDatabase.insertRoutineRandoms(randomRoutineResponse);
                                }

                                if (blockListResponse != null && blockListResponse.length() > 0) {
                                    dlpDatabase.insertBlockList(blockListResponse);
                                }

                                if (roadListForFeedbackResponse != null && roadListForFeedbackResponse.length() > 0) {
                                    dlpDatabase.insertRoadListForFeedback(roadListForFeedbackResponse);
                                }

                                if (packageListForFeedbackResponse != null && packageListForFeedbackResponse.length() > 0) {
                                    dlpDatabase.insertPackageListForFeedback(packageListForFeedbackResponse);
                                }

                                if (scheduleListResponse != null && scheduleListResponse.length() > 0) {
                                    dlpDatabase.insertScheduleForPackages(scheduleListResponse);
                                }

                                if (packageNoListForCmResponse != null && packageNoListForCmResponse.length() > 0) {
                                    dlpDatabase.insertPackageListCm(packageNoListForCmResponse);
                                }
                                // The success reply's state and district keys are statelist and
                                // districtsList, which differ from the state_list and
                                // district_list keys read on refusal further down.
                                if (stateListResponse != null && stateListResponse.length() > 0) {
                                    dlpDatabase.insertStates(stateListResponse);
                                }
                                if (roadListForCmResponse != null && roadListForCmResponse.length() > 0) {
                                    dlpDatabase.insertRoadListCm(roadListForCmResponse);
                                }


                                // ================================ Save Credential ===========================================

                                if (userDetailResponse != null && userDetailResponse.length() > 0) {

                                    // Only the first element of user_detail is read.
                                    // optJSONObject(0) returns null if that element is not an
                                    // object, and the chained call then throws into the catch. The
                                    // first three fields use optString, which gives an empty
                                    // string for a missing key. The next four use getString, which
                                    // throws JSONException for a missing key and jumps to the
                                    // catch after the tables have already been rewritten.
                                    String userId = userDetailResponse.optJSONObject(0).optString("user_id");
                                    String userName = userDetailResponse.optJSONObject(0).optString("USER_NAME");
                                    String stateAccessScope = userDetailResponse.optJSONObject(0).optString("state_access_scope");
                                    String initial = userDetailResponse.optJSONObject(0).getString("INITIAL");
                                    String name = userDetailResponse.optJSONObject(0).getString("NAME");
                                    String designation = userDetailResponse.optJSONObject(0).getString("designation_name");
                                    String districtAccessScope = userDetailResponse.optJSONObject(0).getString("district_access_scope");

                                    // The encoding happens before the emptiness check below, so
                                    // that check covers both the raw values and these two encoded
                                    // forms.
                                    String ClientName_login = Base64Cipher.encode(userName.getBytes(StandardCharsets.UTF_8));
                                    String clientId_login = Base64Cipher.encode(userId.getBytes(StandardCharsets.UTF_8));


                                    // All seven fields and both encoded values must be non-empty.
                                    // If any is empty, nothing about the user is stored and no
                                    // session flag is set, yet the success dialog below still
                                    // shows.
                                    if (!userId.isEmpty() && !userName.isEmpty() && !stateAccessScope.isEmpty() && !initial.isEmpty()
                                            && !name.isEmpty() && !designation.isEmpty() && !districtAccessScope.isEmpty()
                                            && !ClientName_login.isEmpty() && !clientId_login.isEmpty()) {
                                        // Stores the password argument exactly as the caller
                                        // passed it, together with the id, user name and state
                                        // scope taken from the reply.
                                        dlpDatabase.insertUserDetail(userId, userName, password, stateAccessScope);

                                        // Each stored value passes through Base64Cipher.encode, so
                                        // a reader of these keys gets the encoded form back.
                                        // fcm_token, district_id and state_id come from the
                                        // request arguments fcmtoken, token_id and state_id, not
                                        // from the reply.
                                        String initial_login = Base64Cipher.encode(initial.getBytes(StandardCharsets.UTF_8));
                                        String name_login = Base64Cipher.encode(name.getBytes(StandardCharsets.UTF_8));
                                        String designation_login = Base64Cipher.encode(designation.getBytes(StandardCharsets.UTF_8));
                                        String stateAccessScope_login = Base64Cipher.encode(stateAccessScope.getBytes(StandardCharsets.UTF_8));
                                        String districtAccessScope_login = Base64Cipher.encode(districtAccessScope.getBytes(StandardCharsets.UTF_8));
                                        String fcm_token_login = Base64Cipher.encode(fcmtoken.getBytes(StandardCharsets.UTF_8));
                                        String district_id_login = Base64Cipher.encode(token_id.getBytes(StandardCharsets.UTF_8));
                                        String state_id_login = Base64Cipher.encode(state_id.getBytes(StandardCharsets.UTF_8));

                                        // These keys are case-sensitive and differ from the ones
                                        // the click handlers write to the user store. For example,
                                        // user_name is written here and userName there.
                                        SharedPreferences.Editor sharedPreferences_edit = preferences.edit();
                                        sharedPreferences_edit.putString("user_name", ClientName_login);
                                        sharedPreferences_edit.putString("RID", clientId_login);
                                        sharedPreferences_edit.putString("NAME", name_login);
                                        sharedPreferences_edit.putString("INITIAL", initial_login);
                                        sharedPreferences_edit.putString("Designation", designation_login);
                                        sharedPreferences_edit.putString("StateAccessScope", stateAccessScope_login);
                                        sharedPreferences_edit.putString("DistrictAccessScope", districtAccessScope_login);
                                        // login is set to the literal yes. It is the only value in
                                        // this block that is not passed through encode.
                                        sharedPreferences_edit.putString("login", "yes");
                                        sharedPreferences_edit.putString("district_id", district_id_login);
                                        sharedPreferences_edit.putString("fcm_token", fcm_token_login);
                                        sharedPreferences_edit.putString("state_id", state_id_login);
                                        sharedPreferences_edit.apply();

                                        // Marks a non-SSO login with loginWith PRE in the app
                                        // store, and writes isLogin and loginWith to the user
                                        // store. The post path writes POST in the same places.
                                        session.getAppPrefs().edit().putBoolean("isLogin", true)
                                                .putString("loginWith", "PRE").
                                                putBoolean("isLoginFromSSo", false).apply();
                                        session.getUserPrefs().edit().putBoolean("isLogin", true).
                                                putString("loginWith", "PRE").apply();
                                    }
                                }

                                // Reached whenever status is true, even if user_detail was missing
                                // or failed the emptiness check. The final 1 makes OK open the pre
                                // NavMainActivity.
                                showResultDialog(animation, messageText, btnOk, "Successfully completed", 1, dialog, 1);
                            } else {
                                // The failure dialog appears before msg is handled. If the msg
                                // handling throws, the catch calls showResultDialog again on the
                                // same dialog.
                                showResultDialog(animation, messageText, btnOk, "Failed...! Please try agian", 0, dialog, 1);

                                // token holds the value that was sent as status. Both click
                                // handlers in this class pass login, so the sync branch runs only
                                // when token is sync.
                                if (token.equalsIgnoreCase("login")) {

                                    // msg is shown through showUserTypeAlert. getString throws if
                                    // msg is absent, and the catch then replaces the dialog text
                                    // with the exception message.
                                    sessionManager.showUserTypeAlert(jsonObject.getString("msg"));
                                    jsonObject.getString("msg");

                                    // For msg S or N, compared case-insensitively, the reply's
                                    // state_list and district_list replace the stored states and
                                    // districts. optJSONArray yields null for either key if it is
                                    // missing.
                                    if (jsonObject.getString("msg").equalsIgnoreCase("S") || jsonObject.getString("msg").equalsIgnoreCase("N")) {

                                        dlpDatabase.deleteStatesAndDistricts();

                                        JSONArray stateListResponse = jsonObject.optJSONArray("state_list");
                                        JSONArray districtListResponse = jsonObject.optJSONArray("district_list");

                                        dlpDatabase.deleteStatesAndDistricts();
                                        dlpDatabase.insertStates(stateListResponse);
                                        dlpDatabase.insertDistrictList(districtListResponse);


                                    }
                                } else if (token.equalsIgnoreCase("sync")) {

                                    // With token sync, a refusal deletes the full table set and
                                    // then shows msg in a logout dialog.
                                    dlpDatabase.deleteAllTablesFull();
                                    sessionManager.showLogoutDialog(jsonObject.getString("msg"));

                                }
                            }

                        } catch (Exception e) {
                            // Handles a failed decode, a malformed reply, a missing key and any
                            // exception from the database calls. e.getMessage is appended on a new
                            // line and can be null, in which case the word null is shown.
                            showResultDialog(animation, messageText, btnOk, "Response Failed...! Please try agian \n" + e.getMessage(), 0, dialog, 1);
                        }
                    } else {

                        // Empty or null reply: the dialog shows failure, and a long toast adds the
                        // logDLP 09 code.
                        showResultDialog(animation, messageText, btnOk, "Response Failed...! Please try agian ", 0, dialog, 1);
                        Toast.makeText(context, "There is some technical glitch...logDLP 09 !", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Every network failure first turns the dialog into a failure result. The
                    // chain below then only picks which toast to show, and the first matching test
                    // wins.
                    showResultDialog(animation, messageText, btnOk, "Failed...! Please try agian", 0, dialog, 1);
                    // NoConnectionError is split by the current network state: an active network
                    // that is connected or connecting gives MAE16, and no network gives the
                    // no-internet toast.
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnectedOrConnecting();

                        if (isConnected) {
                            Toast.makeText(context, "There is some technical glitch...MAE16 !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        Toast.makeText(context, "There is some technical glitch...MAE17 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                        // AuthFailureError itself, or a cause of IllegalStateException,
                        // JSONException or XmlPullParserException, all share the MAE18 toast.
                        Toast.makeText(context, "There is some technical glitch...MAE18 !", Toast.LENGTH_SHORT).show();
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        Toast.makeText(context, "There is some technical glitch...MAE19 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        // TimeoutError is tested only after the cause checks above, so a timeout
                        // reaches MAE20 only if its cause matched none of them.
                        Toast.makeText(context, "There is some technical glitch...MAE20 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError || error.getCause() instanceof ParseError) {
                        Toast.makeText(context, "There is some technical glitch...MAE21 !", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any error not matched above, such as a server error response, falls
                        // through to MAE22.
                        Toast.makeText(context, "There is some technical glitch...MAE22 !", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {

                @Override
                public String getBodyContentType() {
                    // Declares a JSON content type, but the body sent is the Base64Cipher.encode
                    // output of the JSON text.
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    // requestBody is captured as a final variable from the enclosing scope, and
                    // its UTF-8 bytes are sent as the POST body.
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
            };

            // The first attempt times out after 600,000 ms (10 minutes). With one retry and a
            // backoff multiplier of 1.0, Volley adds 600,000 × 1.0 to the timeout, so the retry
            // waits up to 1,200,000 ms. In the worst case about 30 minutes pass before the error
            // listener runs, with the non-cancelable dialog on screen the whole time.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.MINUTES.toMillis(10),
                    1,
                    1.0f));

            // Add the request to the RequestQueue.
            queue.add(jsonObjReq);

        } catch (Exception e) {
            // Reached if building the payload, encrypting, reading resources or creating the
            // request throws. The dialog then shows failure, and the request is not added to the
            // queue.
            showResultDialog(animation, messageText, btnOk, "Failed...! Please try agian", 0, dialog, 1);
        }

    }

    /**
     * Same flow as requestDlpLogin, with the same positional mapping from parameters to JSON keys,
     * but against the post back end. The success path writes postDatabase, stores loginWith POST
     * and passes 0 to showResultDialog, so OK opens the post NavMainActivity. The reply yields
     * nine arrays that the pre path does not read, and postDatabase is opened again between its
     * two clears.
     */
    private void requestPostLogin(final Context context, final String user_pass, final String password,
                                  final String email, final String token, final String token_id, final String username,
                                  final String fcmtoken, final String state_id, final String district_id, final String app_version_number, final String captchaValue) {

        AlertDialog.Builder builder = new AlertDialog.Builder(CommonLoginActivity.this);
        LayoutInflater inflater = LayoutInflater.from(CommonLoginActivity.this);
        View dialogView = inflater.inflate(R.layout.dialog_sync, null);

        // 2. Set this view into the builder
        builder.setView(dialogView);

        builder.setCancelable(false);
        // 3. Create and show dialog
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        final LottieAnimationView animation = dialogView.findViewById(R.id.lottieAnimation);
        final TextView messageText = dialogView.findViewById(R.id.messageText);
        final LinearLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        final Button btnYes = dialogView.findViewById(R.id.btnYes);
        final Button btnNo = dialogView.findViewById(R.id.btnNo);
        final Button btnOk = dialogView.findViewById(R.id.btnOk);

        btnYes.setVisibility(View.GONE);
        btnNo.setVisibility(View.GONE);

        animation.setAnimation("loading_animation.json");
        animation.playAnimation();
        messageText.setText(R.string.downloading_data_please_wait);
        dialog.setCancelable(false);

        try {

            // Instantiate the RequestQueue.
            final RequestQueue queue = Volley.newRequestQueue(context);
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> request) {
                    queue.stop();
                }
            });

            JSONObject jo = new JSONObject();
            // Same fixed input and the same CryptoUtil.encrypt use as the pre request, so both
            // back ends receive credentials encrypted with the same second argument.
            String pre = "mOxqAiqKmfa/XNRP7r4MPxpyzjCCQWn8W6lYIXvIqjU6MVHcygVMOtMxn6m5w3rf9uoNiSVvo4sN9VPkLZ4=";
            String finalPass = Base64Cipher.decode(pre);

            jo.put("userName", CryptoUtil.encrypt(user_pass, finalPass));
            jo.put("password", CryptoUtil.encrypt(password, finalPass));
            jo.put("deviceId", email);
            jo.put("status", token);
            jo.put("district", token_id);
            jo.put("token", username);
            jo.put("fcm_token", fcmtoken);
            jo.put("state_id", state_id);
            jo.put("app_name", district_id);
            jo.put("app_version", app_version_number);
            jo.put("captchaText", captchaValue);


            String base = jo.toString();
            String encryptedValue = Base64Cipher.encode(base.trim().getBytes(StandardCharsets.UTF_8));

            final String requestBody = encryptedValue;
            // Uses the post base and login path resources. The method, body encoding, content type
            // and retry policy match the pre request.
            String url = context.getResources().getString(R.string.post_emarg_main_akshay) + context.getResources().getString(R.string.post_emarg_login_akshay);

            // Request a string response from the provided URL.
            Request<String> jsonObjReq = new StringRequest(1,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String object) {
                    handleResponse(object);
                }

                public void handleResponse(String response) {

                    if (response != null && !response.trim().isEmpty()) {

                        try {
                            String encryResult = Base64Cipher.decode(response);
                            JSONObject jsonObject = new JSONObject(encryResult);

                            boolean status = jsonObject.getBoolean("status");

                            if (status) {

                                preferences.edit().clear().apply();
                                sessionManager.getAppPrefs().edit().clear().apply();

                                // clearPostTables runs before the arrays are read, and
                                // clearAllTables runs after postDatabase is opened again below.
                                // The inserts follow the second clear.
                                postDatabase.clearPostTables();

                                JSONArray userDetailResponse = jsonObject.optJSONArray("user_detail");
                                JSONArray packageListResponse = jsonObject.optJSONArray("packageList");
                                JSONArray districtListResponse = jsonObject.optJSONArray("districtsList");
                                JSONArray fullPackageListResponse = jsonObject.optJSONArray("fullRoadList");
                                JSONArray packageNoListForCmResponse = jsonObject.optJSONArray("packageNoListCM");
                                JSONArray roadListForCmResponse = jsonObject.optJSONArray("roadListCM");
                                JSONArray stateListResponse = jsonObject.optJSONArray("statelist");
                                JSONArray randomRoutineResponse = jsonObject.optJSONArray("RandomRoutineList");
                                JSONArray blockListResponse = jsonObject.optJSONArray("BlockList");
                                JSONArray roadListForFeedbackResponse = jsonObject.optJSONArray("roadListForFeedback");
                                JSONArray packageListForFeedbackResponse = jsonObject.optJSONArray("packageListForFeedback");
                                JSONArray scheduleResponse = jsonObject.optJSONArray("schedule");
                                // These four keys, and the five IR keys read next, are read only
                                // in this path. Each feeds its own insert behind the same
                                // present-and-non-empty guard.
                                JSONArray packageListForMPResponse = jsonObject.optJSONArray("packListRenewal");
                                JSONArray roadListForMPResponse = jsonObject.optJSONArray("roadListRenewal");
                                JSONArray chainageListForMPResponse = jsonObject.optJSONArray("ChainageListForRenewable");
                                JSONArray chainageListForRMPKMResponse = jsonObject.optJSONArray("ChainageListForRenewableKmWise");

                                JSONArray postIrWorkType = jsonObject.optJSONArray("post_ir_work_type");
                                JSONArray postIrPackageList = jsonObject.optJSONArray("irPackageList");
                                // irRoadList and post_IR_RoadList are both read and are written
                                // through different inserts, insertIrRoads and insertPostIrRoads.
                                JSONArray postIrRoadListOld = jsonObject.optJSONArray("irRoadList");
                                JSONArray postIrRoadList = jsonObject.optJSONArray("post_IR_RoadList");
                                JSONArray postIrChainageList = jsonObject.optJSONArray("post_IR_ChainageList");

                                String pass = "aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg";
                                // Same fixed string as in onCreate. Opening the database here is
                                // the only open call in either response handler; the pre path
                                // relies on the open done in onCreate.
                                String pre_pass = Base64Cipher.decode(pass);

                                postDatabase.getWritableDatabase(pre_pass);
                                postDatabase.clearAllTables();

                                if (districtListResponse != null && districtListResponse.length() > 0) {
                                    postDatabase.insertDistrictsList(districtListResponse);
                                }

                                if (packageListResponse != null && packageListResponse.length() > 0) {
                                    postDatabase.insertPackageList(packageListResponse);
                                }

                                if (fullPackageListResponse != null && fullPackageListResponse.length() > 0) {
                                    postDatabase.insertFullRoadList(fullPackageListResponse);
                                }

                                if (randomRoutineResponse != null && randomRoutineResponse.length() > 0) {
                                    postDatabase.insertRoutineRandom(randomRoutineResponse);
                                }

                                if (blockListResponse != null && blockListResponse.length() > 0) {
                                    postDatabase.insertBlockListForFeedback(blockListResponse);
                                }

                                if (roadListForFeedbackResponse != null && roadListForFeedbackResponse.length() > 0) {
                                    postDatabase.insertRoadListForFeedback(roadListForFeedbackResponse);
                                }

                                if (packageListForFeedbackResponse != null && packageListForFeedbackResponse.length() > 0) {
                                    postDatabase.insertPackageListFeedback(packageListForFeedbackResponse);
                                }

                                if (scheduleResponse != null && scheduleResponse.length() > 0) {
                                    postDatabase.insertScheduleForPackages(scheduleResponse);
                                }

                                if (packageListForMPResponse != null && packageListForMPResponse.length() > 0) {
                                    postDatabase.insertRenewalPackageList(packageListForMPResponse);
                                }

                                if (roadListForMPResponse != null && roadListForMPResponse.length() > 0) {
                                    postDatabase.insertRenewalRoads(roadListForMPResponse);
                                }

                                if (chainageListForMPResponse != null && chainageListForMPResponse.length() > 0) {
                                    postDatabase.insertRenewalChainage(chainageListForMPResponse);
                                }
                                if (chainageListForRMPKMResponse != null && chainageListForRMPKMResponse.length() > 0) {
                                    postDatabase.insertRenewalChainageList(chainageListForRMPKMResponse);
                                }

                                if (postIrWorkType != null && postIrWorkType.length() > 0) {
                                    postDatabase.insertIrWorkTypes(postIrWorkType);
                                }

                                if (postIrPackageList != null && postIrPackageList.length() > 0) {
                                    postDatabase.insertIrPackages(postIrPackageList);
                                }

                                if (postIrRoadListOld != null && postIrRoadListOld.length() > 0) {
                                    postDatabase.insertIrRoads(postIrRoadListOld);
                                }

                                if (postIrRoadList != null && postIrRoadList.length() > 0) {
                                    postDatabase.insertPostIrRoads(postIrRoadList);
                                }

                                if (postIrChainageList != null && postIrChainageList.length() > 0) {
                                    postDatabase.insertPostIrChainages(postIrChainageList);
                                }

                                if (packageNoListForCmResponse != null && packageNoListForCmResponse.length() > 0) {
                                    postDatabase.insertPackageListCm(packageNoListForCmResponse);
                                }
                                if (stateListResponse != null && stateListResponse.length() > 0) {
                                    postDatabase.insertStateList(stateListResponse);
                                }
                                if (roadListForCmResponse != null && roadListForCmResponse.length() > 0) {
                                    postDatabase.insertRoadListCm(roadListForCmResponse);
                                }

                                // ================================ Save Credential ===========================================

                                if (userDetailResponse != null && userDetailResponse.length() > 0) {

                                    String userId = userDetailResponse.optJSONObject(0).optString("user_id");
                                    String userName = userDetailResponse.optJSONObject(0).optString("USER_NAME");
                                    String stateAccessScope = userDetailResponse.optJSONObject(0).optString("state_access_scope");
                                    String initial = userDetailResponse.optJSONObject(0).getString("INITIAL");
                                    String name = userDetailResponse.optJSONObject(0).getString("NAME");
                                    String designation = userDetailResponse.optJSONObject(0).getString("designation_name");
                                    String districtAccessScope = userDetailResponse.optJSONObject(0).getString("district_access_scope");

                                    String ClientName_login = Base64Cipher.encode(userName.getBytes(StandardCharsets.UTF_8));
                                    String clientId_login = Base64Cipher.encode(userId.getBytes(StandardCharsets.UTF_8));


                                    if (!userId.isEmpty() && !userName.isEmpty() && !stateAccessScope.isEmpty() && !initial.isEmpty()
                                            && !name.isEmpty() && !designation.isEmpty() && !districtAccessScope.isEmpty()
                                            && !ClientName_login.isEmpty() && !clientId_login.isEmpty()) {

                                        // Written to postDatabase instead of dlpDatabase. The
                                        // field checks before this call and the preference writes
                                        // after it match the pre path key for key.
                                        postDatabase.insertUserDetail(userId, userName, password, stateAccessScope);

                                        String initial_login = Base64Cipher.encode(initial.getBytes(StandardCharsets.UTF_8));
                                        String name_login = Base64Cipher.encode(name.getBytes(StandardCharsets.UTF_8));
                                        String designation_login = Base64Cipher.encode(designation.getBytes(StandardCharsets.UTF_8));
                                        String stateAccessScope_login = Base64Cipher.encode(stateAccessScope.getBytes(StandardCharsets.UTF_8));
                                        String districtAccessScope_login = Base64Cipher.encode(districtAccessScope.getBytes(StandardCharsets.UTF_8));
                                        String fcm_token_login = Base64Cipher.encode(fcmtoken.getBytes(StandardCharsets.UTF_8));
                                        String district_id_login = Base64Cipher.encode(token_id.getBytes(StandardCharsets.UTF_8));
                                        String state_id_login = Base64Cipher.encode(state_id.getBytes(StandardCharsets.UTF_8));

                                        SharedPreferences.Editor sharedPreferences_edit = preferences.edit();
                                        sharedPreferences_edit.putString("user_name", ClientName_login);
                                        sharedPreferences_edit.putString("RID", clientId_login);
                                        sharedPreferences_edit.putString("NAME", name_login);
                                        sharedPreferences_edit.putString("INITIAL", initial_login);
                                        sharedPreferences_edit.putString("Designation", designation_login);
                                        sharedPreferences_edit.putString("StateAccessScope", stateAccessScope_login);
                                        sharedPreferences_edit.putString("DistrictAccessScope", districtAccessScope_login);
                                        sharedPreferences_edit.putString("login", "yes");
                                        sharedPreferences_edit.putString("district_id", district_id_login);
                                        sharedPreferences_edit.putString("fcm_token", fcm_token_login);
                                        sharedPreferences_edit.putString("state_id", state_id_login);
                                        sharedPreferences_edit.apply();

                                        // loginWith POST is the only value that differs from the
                                        // pre path's session writes.
                                        session.getAppPrefs().edit().putBoolean("isLogin", true)
                                                .putString("loginWith", "POST").
                                                putBoolean("isLoginFromSSo", false).apply();

                                        session.getUserPrefs().edit().putBoolean("isLogin", true).
                                                putString("loginWith", "POST").apply();

                                    }
                                }

                                // The final 0 makes OK open
                                // com.selnevio.emargapp.post.NavMainActivity. Any value other than
                                // 1 has the same effect.
                                showResultDialog(animation, messageText, btnOk, "Successfully completed", 1, dialog, 0);
                            } else {
                                showResultDialog(animation, messageText, btnOk, "Failed...! Please try agian", 0, dialog, 0);
                                if (token.equalsIgnoreCase("login")) {

                                    sessionManager.showUserTypeAlert(jsonObject.getString("msg"));
                                    jsonObject.getString("msg");
                                    // Same S or N rule as the pre path, compared
                                    // case-insensitively, calling the post database's own clear
                                    // and insert methods.
                                    if (jsonObject.getString("msg").equalsIgnoreCase("S") || jsonObject.getString("msg").equalsIgnoreCase("N")) {

                                        postDatabase.clearStateAndDistricts();

                                        // getJSONArray, unlike the pre path's optJSONArray, throws
                                        // when state_list or district_list is absent. Control then
                                        // goes to the catch after the stored states and districts
                                        // have already been cleared.
                                        JSONArray stateListResponse = jsonObject.getJSONArray("state_list");
                                        JSONArray districtListResponse = jsonObject.getJSONArray("district_list");

                                        postDatabase.clearStateAndDistricts();
                                        postDatabase.insertStateList(stateListResponse);
                                        postDatabase.insertDistrictsList(districtListResponse);
                                    }
                                } else if (token.equalsIgnoreCase("sync")) {

                                    // A sync refusal clears the post tables through clearAllTables
                                    // before showing the logout dialog.
                                    postDatabase.clearAllTables();
                                    sessionManager.showLogoutDialog(jsonObject.getString("msg"));
                                }
                            }

                        } catch (Exception e) {
                            showResultDialog(animation, messageText, btnOk, "Failed...! Please try agian \n" + e.getMessage(), 0, dialog, 0);
                        }

                    } else {
                        // Passes target 1 while the other post failures pass 0. showResultDialog
                        // reads the target only when the result is a success, so the value has no
                        // effect here.
                        showResultDialog(animation, messageText, btnOk, "Response Failed...! Please try agian ", 0, dialog, 1);
                        Toast.makeText(context, "There is some technical glitch...logpost 10 !", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same error-to-toast chain as the pre path, using codes MAE30 to MAE35. A
                    // NoConnectionError while connected and a MalformedURLException cause both
                    // show MAE30.
                    showResultDialog(animation, messageText, btnOk, "Failed...! Please try agian", 0, dialog, 0);
                    if (error instanceof NoConnectionError) {
                        ConnectivityManager cm =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = null;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        }
                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnectedOrConnecting();

                        if (isConnected) {
                            Toast.makeText(context, "There is some technical glitch...MAE30 !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (error.getCause() instanceof MalformedURLException) {
                        Toast.makeText(context, "There is some technical glitch...MAE30 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError || error.getCause() instanceof IllegalStateException
                            || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                        Toast.makeText(context, "There is some technical glitch...MAE31 !", Toast.LENGTH_SHORT).show();
                    } else if (error.getCause() instanceof OutOfMemoryError) {
                        Toast.makeText(context, "There is some technical glitch...MAE32 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(context, "There is some technical glitch...MAE33 !", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError || error.getCause() instanceof ParseError) {
                        Toast.makeText(context, "There is some technical glitch...MAE34 !", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "There is some technical glitch...MAE35 !", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }
            };

            // Same 10-minute first timeout and single retry as the pre request, so the same worst
            // case of about 30 minutes applies.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.MINUTES.toMillis(10),
                    1,
                    1.0f));

            // Add the request to the RequestQueue.
            queue.add(jsonObjReq);

        } catch (Exception e) {
            showResultDialog(animation, messageText, btnOk, "Failed...! Please try agian", 0, dialog, 0);
        }
    }


    /**
     * Turns the progress dialog into a result. auth_token is the message text, and auth_token3 is
     * 1 for success or anything else for failure. token_id_function picks the screen OK opens on
     * success: 1 for the pre NavMainActivity, any other value for the post one. It can run twice
     * on the same dialog, for example when the failure path then throws into the catch; each call
     * restarts the animation and replaces the click listener.
     */
    public void showResultDialog(LottieAnimationView animation, TextView messageText, Button btnOk,
                                 String auth_token, int auth_token3, AlertDialog dialog, int token_id_function) {

        // Only the failure branch restyles the button, with the ok label and the red colour
        // resolved through the context field. A success call leaves the label and colour the
        // layout gave it.
        if (auth_token3 == 1) {
            animation.setAnimation("done_animation.json");
        } else {
            animation.setAnimation("failed_animation.json");

            btnOk.setText(R.string.ok);
            btnOk.setBackgroundColor(ContextCompat.getColor(context, R.color.red));

        }
        // A repeat count of 0 plays the result animation once, whatever count the loading
        // animation used.
        animation.setRepeatCount(0);
        animation.playAnimation();

        messageText.setText(auth_token);
        btnOk.setVisibility(View.VISIBLE);

        // Fades OK in from fully transparent to opaque over 400 ms.
        btnOk.setAlpha(0f);
        btnOk.animate().alpha(1f).setDuration(400).start();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel closes the dialog for both success and failure. Only a success result
                // then leaves this screen.
                dialog.cancel();
                if (auth_token3 == 1) {
                    Intent intent;

                    if (token_id_function == 1)
                        intent = new Intent(context, NavMainActivity.class);
                    else
                        intent = new Intent(context, com.selnevio.emargapp.post.NavMainActivity.class);

                    // context is this activity, set in onCreate, so the cast holds. finish removes
                    // the login screen, so pressing back from the new screen does not return to
                    // it.
                    context.startActivity(intent);
                    ((Activity) context).finish();

                }

            }
        });

    }

    /**
     * Static entry point that runs requestDlpLogin on the given activity instance. The dialog is
     * built on that activity, while context1 is used for the queue, resources, system service and
     * toasts.
     */
    public static void startDlpLogin(CommonLoginActivity context, Context context1, final String user_pass, final String password,
                                     final String email, final String token, final String token_id, final String username,
                                     final String fcmtoken, final String state_id, final String district_id, final String app_version_number,
                                     final String captchaValue) {

        context.requestDlpLogin(
                context1, user_pass, password,
                email, token, token_id, username,
                fcmtoken, state_id, district_id, app_version_number, captchaValue);
    }

    /**
     * Post counterpart of startDlpLogin. It forwards the same twelve arguments unchanged to
     * requestPostLogin on the given instance.
     */
    public static void startPostLogin(CommonLoginActivity context, Context context1, final String user_pass, final String password,
                                      final String email, final String token, final String token_id, final String username,
                                      final String fcmtoken, final String state_id, final String district_id, final String app_version_number,
                                      final String captchaValue) {

        context.requestPostLogin(
                context1, user_pass, password,
                email, token, token_id, username,
                fcmtoken, state_id, district_id, app_version_number, captchaValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);

        // session and sessionManager are created before the try blocks, so the click handlers can
        // still use them if opening a database fails.
        session = new AppSessionStore(this);
        dlpLoginLayout = findViewById(R.id.dlpLogin);
        postLoginLayout = findViewById(R.id.postLogin);

        context = this;
        sessionManager = new AppUtils(this);

        try {

            // If this constructor or the open below throws, preferences is never assigned, and the
            // toast shows the exception message with code CMNLOG 01.
            dlpDatabase = new AppDatabaseHelper(context);

            String pass = "aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg";
            String pre_pass = Base64Cipher.decode(pass);
            // Opened here with the decoded string. requestDlpLogin does not open it again before
            // its deletes and inserts.
            dlpDatabase.getWritableDatabase(pre_pass);

            // Package-named private preferences. This is the store that both response handlers
            // clear and refill on success.
            preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        } catch (Exception e) {
            Toast.makeText(context, "There is some technical glitch...CMNLOG 01 ! " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {

            // Kept in a separate try so that a failure opening postDatabase does not undo the pre
            // database or preferences setup. Its toast, CMNLOG 02, omits the exception message.
            postDatabase = new AppDatabaseHelper2(context);

            String pass = "aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg";
            String pre_pass = Base64Cipher.decode(pass);
            postDatabase.getWritableDatabase(pre_pass);

        } catch (Exception e) {
            Toast.makeText(context, "There is some technical glitch...CMNLOG 02 !", Toast.LENGTH_LONG).show();
        }

        // All login values come from this Intent's extras; this screen collects none itself. The
        // two click listeners below capture the Intent.
        Intent intent = getIntent();

        dlpLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The network is checked before anything is sent. Without a connection, only
                    // an alert is shown and nothing is stored.
                    if (sessionManager.isNetworkConnected()) {

                        // Arguments map to requestDlpLogin's parameters by position. The device id
                        // goes in as email and is sent as deviceId; the literal login goes in as
                        // token; the district_id extra goes in as token_id; the token extra goes
                        // in as username; and nationalemargapp goes in as district_id, which is
                        // sent as app_name.
                        CommonLoginActivity.startDlpLogin(CommonLoginActivity.this, context, intent.getStringExtra("userName"), intent.getStringExtra("password"),
                                session.getDeviceId(), "login", intent.getStringExtra("district_id"), intent.getStringExtra("token"),
                                intent.getStringExtra("fcmtoken"), intent.getStringExtra("state_id"), "nationalemargapp", getResources().getString(R.string.app_version),
                                intent.getStringExtra("captchaValue"));

                        // These writes run right after the request is queued. The click runs on
                        // the main thread, so they finish before any reply is handled. A null
                        // extra makes getBytes throw, which the catch reports as CMNLOG 06, but
                        // the request already queued still goes out.
                        String ClientName_login = Base64Cipher.encode(intent.getStringExtra("userName").getBytes(StandardCharsets.UTF_8));
                        String PASSWORD_login = Base64Cipher.encode(intent.getStringExtra("password").getBytes(StandardCharsets.UTF_8));
                        String STATE_ID_login = Base64Cipher.encode(intent.getStringExtra("state_id").getBytes(StandardCharsets.UTF_8));
                        String DISTRICT_ID_login = Base64Cipher.encode(intent.getStringExtra("district_id").getBytes(StandardCharsets.UTF_8));
                        String fcm_token_login = Base64Cipher.encode(intent.getStringExtra("fcmtoken").getBytes(StandardCharsets.UTF_8));
                        String encrypted_authenticate_token = Base64Cipher.encode(intent.getStringExtra("token").getBytes(StandardCharsets.UTF_8));
                        String captchaValue = Base64Cipher.encode(intent.getStringExtra("captchaValue").getBytes(StandardCharsets.UTF_8));

                        // The state_id and district_id extras are stored under stateAccessScope
                        // and districtAccessScope, and the password and captcha extras are kept
                        // encoded in this user store.
                        SharedPreferences.Editor sharedPreferences_edit1 = session.getUserPrefs().edit();
                        sharedPreferences_edit1.putString("userName", ClientName_login);
                        sharedPreferences_edit1.putString("stateAccessScope", STATE_ID_login);
                        sharedPreferences_edit1.putString("districtAccessScope", DISTRICT_ID_login);
                        sharedPreferences_edit1.putString("fcm_token", fcm_token_login);
                        sharedPreferences_edit1.putString("token", encrypted_authenticate_token);
                        sharedPreferences_edit1.putString("password", PASSWORD_login);
                        sharedPreferences_edit1.putString("captchaValue", captchaValue);
                        sharedPreferences_edit1.apply();

                    } else {

                        // The alert goes through the session helper and shows the named asset
                        // animation with the message.
                        session.showAlert(context, "Internet connection is not available",
                                "alert_animation.json");
                    }
                } catch (Exception e) {

                    Toast.makeText(context, "There is some technical glitch...CMNLOG 06 !", Toast.LENGTH_LONG).show();

                }

            }
        });

        postLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (sessionManager.isNetworkConnected()) {

                        // Same argument order as the pre handler, with postemargapp as the value
                        // sent under app_name.
                        CommonLoginActivity.startPostLogin(CommonLoginActivity.this, context, intent.getStringExtra("userName"), intent.getStringExtra("password"),
                                session.getDeviceId(), "login", intent.getStringExtra("district_id"), intent.getStringExtra("token"),
                                intent.getStringExtra("fcmtoken"), intent.getStringExtra("state_id"), "postemargapp", getResources().getString(R.string.app_version),
                                intent.getStringExtra("captchaValue"));

                        // Same user-store writes as the pre handler. A null extra here shows
                        // CMNLOG 04 with the exception message, after the request has already been
                        // queued.
                        String ClientName_login = Base64Cipher.encode(intent.getStringExtra("userName").getBytes(StandardCharsets.UTF_8));
                        String PASSWORD_login = Base64Cipher.encode(intent.getStringExtra("password").getBytes(StandardCharsets.UTF_8));
                        String STATE_ID_login = Base64Cipher.encode(intent.getStringExtra("state_id").getBytes(StandardCharsets.UTF_8));
                        String DISTRICT_ID_login = Base64Cipher.encode(intent.getStringExtra("district_id").getBytes(StandardCharsets.UTF_8));
                        String fcm_token_login = Base64Cipher.encode(intent.getStringExtra("fcmtoken").getBytes(StandardCharsets.UTF_8));
                        String encrypted_authenticate_token = Base64Cipher.encode(intent.getStringExtra("token").getBytes(StandardCharsets.UTF_8));
                        String captchaValue = Base64Cipher.encode(intent.getStringExtra("captchaValue").getBytes(StandardCharsets.UTF_8));

                        SharedPreferences.Editor sharedPreferences_edit1 = session.getUserPrefs().edit();
                        sharedPreferences_edit1.putString("userName", ClientName_login);
                        sharedPreferences_edit1.putString("stateAccessScope", STATE_ID_login);
                        sharedPreferences_edit1.putString("districtAccessScope", DISTRICT_ID_login);
                        sharedPreferences_edit1.putString("fcm_token", fcm_token_login);
                        sharedPreferences_edit1.putString("token", encrypted_authenticate_token);
                        sharedPreferences_edit1.putString("password", PASSWORD_login);
                        sharedPreferences_edit1.putString("captchaValue", captchaValue);
                        sharedPreferences_edit1.apply();

                    } else {

                        session.showAlert(context, "Internet connection is not available",
                                "alert_animation.json");
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "There is some technical glitch...CMNLOG 04 ! " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
