/*
 * Runs the main navigation-drawer screen. It warns and closes the task on rooted devices or with
 * developer options on, builds the drawer with its header shortcuts, and shows the home fragment
 * on create and on each resume. Three seconds after creation a timer task checks for a newer app
 * version. Online it posts to the server through checkServerVersion; offline it reads the row that
 * earlier server replies cached in localDatabase. A full sync runs from the sync dialog through
 * downloadDataIfOnline and requestSyncToken into PreLoginSync, which gets the dialog's views to
 * report progress. The logout confirmations, an update click and a device-ID mismatch each repeat
 * the same wipe of preferences, both databases and login state before opening SSoLoginActivity.
 */
package com.selnevio.emargapp.pre;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.scottyab.rootbeer.RootBeer;

import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import unnamed.Base64Cipher;
import unnamed.DialogStyler;
import unnamed.OfflineDataLoader;
import unnamed.PreLoginSync;

public class NavMainActivity extends AppCompatActivity {
    /**
     * Name of the preferences file read by getPrefs. It is separate from the package-named file
     * that sharedPrefs points to, so clearing one leaves the other untouched.
     */
    public static String prefsName = "navmain";
    /**
     * Holds login state. Its app prefs carry the isLogin and isLoginFromSSo flags read in
     * onCreate, and its user prefs carry the credentials that PreLoginSync gets during sync. Both
     * sets are cleared on the logout paths.
     */
    private AppSessionStore loginPrefs;
    /**
     * Set to this activity at the top of onCreate. getPrefs and several sync toasts read it, so
     * they rely on onCreate having run.
     */
    Context appContext;
    /**
     * Package-named preferences holding RID and StateAccessScope. Each clear first reassigns it to
     * the same file, so it always refers to that one file.
     */
    private SharedPreferences sharedPrefs;
    /**
     * Created in onCreate. It caches the app version and update link for checkServerVersion and
     * checkAppVersion, and holds the local data that sync and logout delete.
     */
    private AppDatabaseHelper localDatabase;
    /**
     * Clickable rows inside the drawer's header view, looked up in onCreate. Most of them open
     * their screen only while isLogin is true.
     */
    RelativeLayout syncLayout, homeLayout, contactLayout, feedbackLayout, offlineRiLayout, offlineRrLayout, notificationLayout, switchLayout;
    ImageView notificationIcon;
    private TextView serverNameView;
    /**
     * Replaced by a fresh helper on every clearSession call.
     */
    private AppDatabaseHelper2 sessionCleaner;


    /**
     * This device's ID from AppUtils.getAndroidId, read once in onCreate. checkServerVersion
     * compares it with the device_id the server returns.
     */
    String savedDeviceId;

    /**
     * Takes the clicked view only so it fits a View.OnClickListener lambda. The other static
     * dismiss helpers below have the same shape.
     */
    private static void dismissDialog(AlertDialog dialog, View view) { dialog.dismiss(); }
    /**
     * AppUtils used for the connectivity check and its own app prefs. It is assigned twice in
     * onCreate and is read from the timer thread.
     */
    private AppUtils sessionPrefs;
    private OfflineDataLoader offlineLoader;
    private ProgressDialog progressDialog;
    /**
     * Set by showContactDialog so that dialog's OK listener can dismiss it through this field.
     */
    private AlertDialog currentDialog = null;
    /**
     * One-shot timer for the delayed update check; cancelled in onDestroy.
     */
    private Timer versionTimer;
    /**
     * Request queue shared by the version check and sync; stopped in onDestroy.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Creates the queue lazily on first use, with the application context so the queue does not
     * hold this activity. As a synchronized instance method it locks this, the same monitor
     * onDestroy takes, so creation here and teardown there cannot interleave between the timer
     * thread and the UI thread.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }


    /**
     * Offline path of the delayed version check. getAppDetails is read as a pair: index 0 is the
     * version and index 1 is the link, the two values checkServerVersion stores as app_version and
     * link. Nothing is shown when no row is cached yet or either value is null. Any exception is
     * printed and ignored, including a NumberFormatException from a non-numeric version part.
     */
    private void checkAppVersion(Context context) {
        try {
            String[] ver = localDatabase.getAppDetails(context);
            // The installed version comes from the sso_app_version string resource, the same value
            // checkServerVersion compares against.
            String currentVersion = context.getResources().getString(R.string.sso_app_version);
            if (ver != null) {
                String latestVersion = ver[0];
                String updateUrl = ver[1];
                if (latestVersion != null && updateUrl != null) {
                    // Positive means the cached version is newer. Part-by-part comparison makes
                    // "1.10" newer than "1.9" (10 > 9).
                    if (compareVersionStrings(latestVersion, currentVersion) > 0) {
                        String message = "New version " + latestVersion + " of eMARG Inspection App is available, please update it now.";
                        // Called from a timer thread; dialogs must be shown on the UI thread
                        runOnUiThread(() -> showUpdateDialog(message, updateUrl));
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the viewer start in its own task. When no app handles the URI,
     * startActivity throws ActivityNotFoundException, which this method does not catch.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Called from onCreate, from the drawer's home row and from onPostResume, so every return to
     * this activity lands on a new HomeFragment.
     */
    private void showHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack is asynchronous: the pop is queued with the pending transactions, and it
        // does nothing when the back stack is empty.
        fragmentManager.popBackStack();
        // replace removes whatever fragment sits in nav_host_fragment, including one placed by the
        // navigation controller. The transaction is not added to the back stack.
        fragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, new HomeFragment())
                .commit();
    }

    private static void dismissSyncDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissLogoutDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * DialogStyler.styleDialog gets the builder with the message, the title, a false flag and an
     * icon, and returns a builder to which the OK button is added. The anonymous listener
     * dismisses through currentDialog rather than its own dialog parameter, so the field must be
     * set before the button can be pressed.
     */
    private void showContactDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, message, "Contact Us", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentDialog.dismiss();
                    }
                });

        currentDialog = builder.create();
        currentDialog.show();
    }

    /**
     * Shown by onBackPressed when there is no drawer to close and no back stack entry. Yes
     * finishes only this activity and No cancels the dialog. setCancelable(false) stops Back or an
     * outside tap from closing it.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Yes calls deleteAllTables only when AppUtils reports a connection. Offline, nothing is
     * deleted and an alert is shown instead. This is the lighter deleteAllTables, not the
     * deleteAllTablesFull used by the logout paths.
     */
    private void showSyncMasterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sync Master");
        builder.setIcon(R.drawable.information);
        builder.setMessage("Please upload all inspection data to server before using Sync Master.If you Sync Master all locally stored inspection data will be lost.Are you sure to proceed ? ").setCancelable(
                false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                if (sessionPrefs.isNetworkConnected()) {
                    localDatabase.deleteAllTables();
                    dialog.cancel();
                } else
                    sessionPrefs.showUserTypeAlert(
                            "Please Check Your Internet Connection.");
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The Yes handler runs the full wipe in this order: the package-named preferences, the
     * AppUtils app prefs, every local table via deleteAllTablesFull, both AppSessionStore
     * preference sets, then the AppDatabaseHelper2 tables. logoutAndRestart, the device-mismatch
     * branch of checkServerVersion and showUpdateDialog repeat this sequence, so a change to what
     * logout removes must be made in each copy.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Logout");
        builder.setIcon(R.drawable.logout_icon);
        builder.setMessage("Please upload all inspection data before logout. If you logout without uploading, locally stored inspection data will be lost. Are you sure want to logout? data will be lost. Are you sure want to logout?  ").setCancelable(
                false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                sharedPrefs = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
                sharedPrefs.edit().clear().apply();
                sessionPrefs.getAppPrefs().edit().clear().apply();
                localDatabase.deleteAllTablesFull();
                loginPrefs.getUserPrefs().edit().clear().apply();
                loginPrefs.getAppPrefs().edit().clear().apply();
                // A failure in clearSession is printed and does not stop the move to the login
                // screen.
                try {
                    clearSession();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // finishAffinity closes this activity and those below it in the task before the
                // login activity starts, so Back from login does not return here.
                finishAffinity();
                startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shown from onCreate when getStatesSorted returns an empty list. It reuses the dialog_sync
     * layout, which holds an animation, a message, a two-button row and two more buttons. Here the
     * row is hidden and only singleButton stays visible; it dismisses the dialog.
     */
    private void showSyncRequiredDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_sync, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        LottieAnimationView lottieAnimationView = dialogView.findViewById(R.id.lottieAnimation);
        TextView messageText = dialogView.findViewById(R.id.messageText);
        LinearLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        Button fullSyncButton = dialogView.findViewById(R.id.btnYes);
        Button syncMasterButton = dialogView.findViewById(R.id.btnNo);
        Button okButton = dialogView.findViewById(R.id.btnOk);
        Button singleOkbutton = dialogView.findViewById(R.id.singleButton);

        lottieAnimationView.setAnimation("alert_animation.json");
        syncMasterButton.setVisibility(View.INVISIBLE);
        fullSyncButton.setVisibility(View.INVISIBLE);
        singleOkbutton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        messageText.setText(R.string.please_use_sync_master_to_get_data_for_inspections);

        AlertDialog dialog = builder.create();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame. getWindow is non-null because it is called after create.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The listener is attached after show, which works because the views already exist in the
        // inflated dialogView.
        singleOkbutton.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    private static void dismissLoadingDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }
    private static void dismissLogoutMessage(AlertDialog dialog, View view) { dialog.dismiss(); }

    /**
     * Yes handler of showSyncConfirm. Online, it locks the dialog into a loading state with every
     * button hidden, clears local tables with deleteAllTables, then passes the same views and
     * dialog to requestSyncToken so later steps can show the outcome in place. The tables are
     * cleared before the token request, so a failed request leaves them empty until a later sync
     * succeeds. Offline, it shows an alert and closes the dialog.
     */
    private void downloadDataIfOnline(LottieAnimationView lottieAnimationView, TextView messageText, Button fullSyncButton, Button syncMasterButton, Button okButton, AlertDialog dialog, View view){
        if (sessionPrefs.isNetworkConnected()) {
            lottieAnimationView.setAnimation("loading_animation.json");
            lottieAnimationView.playAnimation();
            messageText.setText("Downloading data Please wait...");
            fullSyncButton.setVisibility(View.GONE);
            syncMasterButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            // Keeps Back from closing the dialog while the download runs.
            dialog.setCancelable(false);
            localDatabase.deleteAllTables();
            requestSyncToken(lottieAnimationView, messageText, fullSyncButton, syncMasterButton, okButton, dialog);
        } else {
            sessionPrefs.showUserTypeAlert("Please Check Your Internet Connection.");
            dialog.dismiss();
        }
    }

    /**
     * Online path of the delayed version check, started from the timer thread. Volley delivers
     * both listeners on the main thread, so the response handler can update views and show dialogs
     * directly.
     */
    private void checkServerVersion(Context context) {
        // Everything up to queuing the request sits inside this try. An exception here, such as a
        // failure decoding RID, is swallowed by the empty catch, and then no request is sent and
        // nothing is shown.
        try {
            // RID is stored in Base64Cipher form. When it is missing or blank, the request goes
            // out with an empty user_id.
            String rid = sharedPrefs.getString("RID", "");
            String encryptecRID = "";
            if (rid.trim().isEmpty() || rid.equalsIgnoreCase("")) {
            } else {
                encryptecRID = Base64Cipher.decode(rid);
            }
            RequestQueue requestQueue = getRequestQueue();

            JSONObject jsonBodyObj = new JSONObject();
            jsonBodyObj.put("app_name", context.getResources().getString(R.string.app_name));
            jsonBodyObj.put("user_id", encryptecRID);
            String body = jsonBodyObj.toString().trim();
            // The JSON body is serialized, its UTF-8 bytes go through Base64Cipher.encode, and
            // getBody below sends that result.
            final String encryptedBody = Base64Cipher.encode(body.getBytes(StandardCharsets.UTF_8));
            // Method 1 is Volley's Request.Method.POST. The URL is two string resources joined
            // with concat.
            StringRequest stringRequest = new StringRequest(1,getResources().getString(R.string.post_emarg_main_akshay) .concat(getResources().getString(R.string.post_emarg_app_version_akshay)), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response == null || response.trim().isEmpty()) {
                        Toast.makeText(context,"There is some technical glitch...UPDT 03 !", Toast.LENGTH_LONG).show();
                    } else {

                        try {
                            // The reply goes through Base64Cipher.decode before it is parsed as
                            // JSON. optString returns an empty string for a missing key rather
                            // than throwing.
                            JSONObject jsonBody = new JSONObject(Base64Cipher.decode(response));
                            String serverVersion = jsonBody.optString("app_version");
                            String updateUrl = jsonBody.optString("play_store_link");
                            String serverDeviceId = jsonBody.optString("device_id");
                            String serverName = jsonBody.optString("serverName");

                            serverNameView.setText(serverName);
                            String currentVersion = context.getResources().getString(R.string.sso_app_version);

                            // Keeps one cached version record: it is inserted when the count is
                            // null or zero and updated otherwise. checkAppVersion reads this
                            // record when the device is offline, so it reflects the last
                            // successful reply.
                            Integer rows = localDatabase.getAppDetailsCount(context);
                            if (rows == null || rows <= 0) {
                                ContentValues values = new ContentValues();
                                values.put("app_version", serverVersion);
                                values.put("link", updateUrl);
                                localDatabase.insertRow(context.getResources().getString(R.string.table_app_details), values);
                            } else {
                                try {
                                    ContentValues values2 = new ContentValues();
                                    values2.put("app_version", serverVersion);
                                    values2.put("link", updateUrl);
                                    localDatabase.updateTable(context.getResources().getString(R.string.table_app_details), values2, null);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // An empty or non-numeric app_version makes compareVersionStrings
                            // throw NumberFormatException. Control then jumps to the UPDT 04
                            // catch, which also skips the device check that follows.
                            if (compareVersionStrings(serverVersion, currentVersion) > 0) {
                                String message = "New version " + serverVersion + " of eMARG Inspection App is available, please update it now.";
                                showUpdateDialog(message, updateUrl);
                            }
                            // The server knows another device for this user: wipe local data and log in again
                            if (!savedDeviceId.equalsIgnoreCase(serverDeviceId)) {
                                // This branch is also reached when device_id is absent, because
                                // optString then gives an empty string, which differs from any
                                // non-empty savedDeviceId.
                                sharedPrefs = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
                                sharedPrefs.edit().clear().apply();
                                sessionPrefs.getAppPrefs().edit().clear().apply();
                                localDatabase.deleteAllTablesFull();
                                loginPrefs.getUserPrefs().edit().clear().apply();
                                loginPrefs.getAppPrefs().edit().clear().apply();
                                clearSession();
                                finishAffinity();
                                startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
                                finish();
                            }
                        } catch (Exception e) {
                            // Any failure while parsing, caching or comparing ends here, and the
                            // toast includes the exception message.
                            Toast.makeText(context,"There is some technical glitch...UPDT 04 ! \n"+e.getMessage(), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A NetworkError is split by whether the system still reports an active
                    // connection. The other error types are tested in order, the first match picks
                    // the toast, and only the toasts' punctuation tells the cases apart.
                    if (error instanceof NetworkError) {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork;if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        } else {
                            activeNetwork = null;
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            Toast.makeText(context,"There is some technical glitch...!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context,"Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (error.getCause() instanceof MalformedURLException) {
                            Toast.makeText(context,"There is some technical glitch...!!", Toast.LENGTH_SHORT).show();
                        } else {
                            if (error instanceof ParseError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                                Toast.makeText(context,"There is some technical glitch..!!", Toast.LENGTH_SHORT).show();
                            } else {
                                if (error.getCause() instanceof OutOfMemoryError) {
                                    Toast.makeText(context,"There is some technical glitch.!", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (error instanceof AuthFailureError) {
                                        Toast.makeText(context,"There is some technical glitch.!!!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                                            Toast.makeText(context,"There is some technical glitch..!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context,"There is some technical glitch..", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }){
                @Override
                public byte[] getBody() {
                    try {
                        return encryptedBody == null ? null : encryptedBody.getBytes(StandardCharsets.UTF_8);
                    } catch (Exception ex) {
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // The first attempt waits 600000 ms. Volley then grows the timeout by timeout times
            // multiplier, so the single retry waits 1200000 ms, about 30 minutes in all before the
            // error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1f));
            requestQueue.add(stringRequest);
        } catch (Exception e) { }
    }

    /**
     * Splits each version on dots and compares the parts as integers from left to right, padding
     * the shorter one with zeros, and returns the first nonzero difference. Example: "2.1" against
     * "2.0.5" gives length 3; index 0 is 2 against 2, and index 1 is 1 against 0, so it returns 1.
     * "1.0" and "1" compare equal because the missing part counts as 0. A non-numeric or empty
     * part throws NumberFormatException.
     */
    private int compareVersionStrings(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = (i < parts1.length) ? Integer.parseInt(parts1[i]) : 0;
            int v2 = (i < parts2.length) ? Integer.parseInt(parts2[i]) : 0;

            if (v1 != v2) {
                // Callers test only the sign. The size is just the gap in the first differing
                // part, for example 3 for "1.5" against "1.2".
                return v1 - v2;
            }
        }
        return 0;
    }

    /**
     * Only an exact, case-sensitive "Post" selects PostApp; every other name, including "post",
     * falls back to AppTheme.
     */
    private int getAppTheme(String appName) {
        if (appName.equals("Post")) {
            return R.style.PostApp;
        } else {
            return R.style.AppTheme;
        }
    }

    /**
     * Yes handler of showLogoutConfirm. It runs the same wipe and restart sequence as the Yes
     * button of showLogoutDialog.
     */
    private void logoutAndRestart(View view) {
        sharedPrefs = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
        sharedPrefs.edit().clear().apply();
        sessionPrefs.getAppPrefs().edit().clear().apply();
        localDatabase.deleteAllTablesFull();
        loginPrefs.getUserPrefs().edit().clear().apply();
        loginPrefs.getAppPrefs().edit().clear().apply();
        try {
            clearSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishAffinity();
        startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
        finish();
    }

    /**
     * Builds a new AppDatabaseHelper2 on each call and stores it in sessionCleaner before
     * clearAllTables runs. Most callers wrap this in try/catch. In the device-mismatch branch of
     * checkServerVersion, an exception reaches that branch's UPDT 04 toast instead.
     */
    public void clearSession() {
        sessionCleaner = new AppDatabaseHelper2(this);
        sessionCleaner.clearAllTables();
    }

    /**
     * Switches the shared sync dialog to its failure state. The failed animation plays once
     * because the repeat count is 0, the message is replaced, and the OK button turns red and
     * fades from alpha 0 to 1 over 400 ms. The new listener cancels the dialog and replaces any
     * earlier one, such as dismissLoadingDialog from showSyncConfirm.
     */
    public void showFailedState(LottieAnimationView lottieAnimationView, Button okButton, TextView messageText, String message, AlertDialog dialog) {
        lottieAnimationView.setAnimation("failed_animation.json");
        okButton.setText("Ok");
        okButton.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.playAnimation();
        messageText.setText(message);
        okButton.setVisibility(View.VISIBLE);
        okButton.setAlpha(0f);
        okButton.animate().alpha(1f).setDuration(400).start();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * OK dismisses the alert, sends the user to the home screen with an ACTION_MAIN and
     * CATEGORY_HOME intent, and finishes this activity. Back and outside taps are ignored.
     */
    public void showAlert(final String message) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Alert");
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface saveDialog, int which) {
                        saveDialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
        dialog.show();
    }


    /**
     * Uses the same dialog_sync layout as the sync dialogs, with the logout_msg text. Yes runs
     * logoutAndRestart, while No and Ok only dismiss. show runs before the buttons are wired,
     * which works because the inflated views already exist.
     */
    public void showLogoutConfirm(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_sync, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        LottieAnimationView lottieAnimationView = dialogView.findViewById(R.id.lottieAnimation);
        TextView messageText = dialogView.findViewById(R.id.messageText);
        LinearLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        Button btnYes = dialogView.findViewById(R.id.btnYes);
        Button btnNo = dialogView.findViewById(R.id.btnNo);
        Button btnOk = dialogView.findViewById(R.id.btnOk);

        lottieAnimationView.setAnimation("alert_animation.json");
        messageText.setText(R.string.logout_msg);
        btnYes.setOnClickListener(v -> logoutAndRestart(v));
        btnNo.setOnClickListener(v -> dismissLogoutDialog(dialog, v));
        btnOk.setOnClickListener(v -> dismissLogoutMessage(dialog, v));
    }
    /**
     * Starts a full sync from the drawer's sync row. The Yes listener passes btnYes and btnNo as
     * the fullSync and syncMaster buttons, so downloadDataIfOnline hides this dialog's own buttons
     * before the download starts.
     */
    public void showSyncConfirm(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_sync, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        LottieAnimationView lottieAnimationView = dialogView.findViewById(R.id.lottieAnimation);
        TextView messageText = dialogView.findViewById(R.id.messageText);
        LinearLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        Button btnYes = dialogView.findViewById(R.id.btnYes);
        Button btnNo = dialogView.findViewById(R.id.btnNo);
        Button btnOk = dialogView.findViewById(R.id.btnOk);
        lottieAnimationView.setAnimation("alert_animation.json");
        btnYes.setOnClickListener(v -> downloadDataIfOnline(lottieAnimationView, messageText, btnYes, btnNo, btnOk, dialog, v));
        btnNo.setOnClickListener(v -> dismissSyncDialog(dialog, v));
        btnOk.setOnClickListener(v -> dismissLoadingDialog(dialog, v));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            android.app.FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * Reads the DEVELOPMENT_SETTINGS_ENABLED setting through Settings.Secure, defaulting to 0 when
     * it is absent, and treats any nonzero value as enabled.
     */
    public static boolean isDeveloperOptionsEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)!= 0;
    }

    /**
     * Returns true as soon as any RootBeer check reports a hit. The || chain stops at the first
     * true result, so later checks run only when the earlier ones pass.
     */
    private Boolean isDeviceRooted(Context context) {
        RootBeer rootBeer = new RootBeer(context);
        if (rootBeer.isRooted() || rootBeer.checkForBinary("su") || rootBeer.checkForBinary("/system/xbin/which")|| rootBeer.detectRootManagementApps() || rootBeer.detectPotentiallyDangerousApps() || rootBeer.detectTestKeys() ||  rootBeer.checkForBusyBoxBinary() || rootBeer.checkForSuBinary() ||  rootBeer.checkSuExists() || rootBeer.checkForRWPaths() || rootBeer.checkForDangerousProps()
                || rootBeer.checkForRootNative() || rootBeer.detectRootCloakingApps()) {
            return true;
        }
        return false;
    }

    /**
     * Order matters here. The layout is set before views are looked up, localDatabase is created
     * before the sync-required check and before the timer task can use it, and sessionPrefs and
     * loginPrefs are assigned before any drawer listener that reads them can fire.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        // FLAG_SECURE marks the window as secure, so the system blocks screenshots and shows it
        // blank in recent apps and on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_navmain);
        AppBarConfiguration appBarConfiguration;
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shows a non-cancelable alert whose OK closes the whole task, while onCreate carries on
        // below. Developer options are tested first, so the root check runs only when they are
        // off.
        if(isDeveloperOptionsEnabled(this)){
            new MaterialAlertDialogBuilder(this).setTitle("Alert").setIcon(R.drawable.alert).setMessage("Developers option is enable.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finishAffinity();
                }
            }).show();
        }else if(isDeviceRooted(this)){
            new MaterialAlertDialogBuilder(this).setTitle("Alert").setIcon(R.drawable.alert).setMessage("This device is rooted. You can't use this app.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finishAffinity();
                }
            }).show();

        }
        try {
            // If building the helper or reading states throws, only the NAVPre 01 toast is shown
            // and onCreate carries on.
            localDatabase = new AppDatabaseHelper(this);
            if (localDatabase.getStatesSorted().isEmpty()) {
                showSyncRequiredDialog(this);
            }
        } catch (Exception e) {
            Toast.makeText(this,"There is some technical glitch...NAVPre 01 !", Toast.LENGTH_LONG).show();
        }

        // Read once here. checkServerVersion later compares this value with the server's
        // device_id.
        AppUtils ap = new AppUtils(this);
        savedDeviceId = ap.getAndroidId();
        sessionPrefs = new AppUtils(this);
        loginPrefs = new AppSessionStore(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavController navController = null;
        NavigationView navigationView = findViewById(R.id.nav_view);
        // These destinations are treated as top level, so the toolbar shows the drawer icon for
        // them instead of an Up arrow.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home,
                R.id.nav_gallery,
                R.id.nav_slideshow,
                R.id.nav_tools,
                R.id.nav_share,
                R.id.nav_send).setDrawerLayout(drawer).build();
        // Both NavigationUI calls are skipped when the host fragment is missing, which leaves the
        // drawer menu without navigation wiring.
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
        }

        if (navController != null) {
            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        }
        if (navController != null) {
            NavigationUI.setupWithNavController(navigationView, navController);
        }

        // The toggle links the toolbar's drawer icon to the drawer. syncState below makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("eMarg");
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));

        toggle.syncState();
        // The clickable rows live in the NavigationView's first header view, not in its menu, so
        // they are found through getHeaderView(0).
        View headerView = navigationView.getHeaderView(0);
        serverNameView = headerView.findViewById(R.id.serverName);
        homeLayout = headerView.findViewById(R.id.layout_home);
        contactLayout = headerView.findViewById(R.id.layout_contact);
        notificationLayout = headerView.findViewById(R.id.layout_notification);
        offlineRrLayout = headerView.findViewById(R.id.layout_offline_rr);
        feedbackLayout = headerView.findViewById(R.id.layout_feedback);
        syncLayout = headerView.findViewById(R.id.layout_sync);
        offlineRiLayout = headerView.findViewById(R.id.layout_offline_ri);
        switchLayout = headerView.findViewById(R.id.layout_switc);
        // Found in the activity layout, unlike the header rows above.
        notificationIcon = findViewById(R.id.notification);
        // The home fragment is placed before the listeners are wired, and onPostResume places it
        // again.
        showHomeFragment();
        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most rows follow this pattern. With isLogin true the screen opens; otherwise the
                // AppDatabaseHelper2 tables are cleared and the task is replaced by
                // SSoLoginActivity. The home, contact and sync rows and the switch row skip this
                // check.
                if (loginPrefs.getAppPrefs().getBoolean("isLogin", false)) {
                    startActivity(new Intent(NavMainActivity.this, NotificationActivity.class));
                } else {
                    try {
                        clearSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishAffinity();
                    startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
                    finish();
                }

            }
        });

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                showHomeFragment();
            }
        });

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                startActivity(new Intent(NavMainActivity.this, ContactUsActivity.class));
            }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPrefs.getAppPrefs().getBoolean("isLogin", false)) {
                    drawer.closeDrawer(Gravity.START);
                    startActivity(new Intent(NavMainActivity.this, NotificationActivity.class));
                } else {
                    try {
                        clearSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishAffinity();
                    startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
                    finish();
                }
            }
        });

        offlineRrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPrefs.getAppPrefs().getBoolean("isLogin", false)) {
                    drawer.closeDrawer(Gravity.START);
                    startActivity(new Intent(NavMainActivity.this, OfflineRRActivity.class));
                } else {
                    try {
                        clearSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishAffinity();
                    startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
                    finish();
                }
            }
        });

        offlineRiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPrefs.getAppPrefs().getBoolean("isLogin", false)) {
                    drawer.closeDrawer(Gravity.START);
                    startActivity(new Intent(NavMainActivity.this, OfflineRIActivity.class));
                } else {
                    try {
                        clearSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishAffinity();
                    startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
                    finish();
                }
            }
        });

        // The sync row offers a full sync without checking isLogin.
        syncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
                showSyncConfirm(NavMainActivity.this);
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPrefs.getAppPrefs().getBoolean("isLogin", false)) {
                    drawer.closeDrawer(Gravity.START);
                    startActivity(new Intent(NavMainActivity.this, OfflineFeedbackActivity.class));
                } else {
                    try {
                        clearSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishAffinity();
                    startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
                    finish();
                }
            }
        });

        Button logoutButton = headerView.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in, this shows the confirmation dialog. Not logged in, the login prefs
                // are cleared at once, without touching localDatabase or the package-named
                // preferences, and the login screen opens.
                if (loginPrefs.getAppPrefs().getBoolean("isLogin", false)) {
                    drawer.closeDrawer(Gravity.START);
                    showLogoutConfirm(NavMainActivity.this);
                } else {
                    loginPrefs.getUserPrefs().edit().clear().apply();
                    loginPrefs.getAppPrefs().edit().clear().apply();
                    try {
                        clearSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finishAffinity();
                    startActivity(new Intent(NavMainActivity.this, SSoLoginActivity.class));
                    finish();
                }
            }
        });

        // The switch row is hidden for sessions flagged isLoginFromSSo. GONE is the final state,
        // so the row takes no space.
        boolean isLoginViaSSo = loginPrefs.getAppPrefs().getBoolean("isLoginFromSSo", false);
        if (isLoginViaSSo) {
            switchLayout.setVisibility(View.INVISIBLE);
            switchLayout.setVisibility(View.GONE);
        } else {
            switchLayout.setVisibility(View.VISIBLE);
        }

        // Records loginWith as POST in both preference sets, then starts the post package's
        // NavMainActivity. That class shares this one's simple name, so it is written with its
        // full name.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPrefs.getAppPrefs().edit().putString("loginWith", "POST").apply();
                loginPrefs.getUserPrefs().edit().putString("loginWith", "POST").apply();
                finishAffinity();
                Intent intent = new Intent(NavMainActivity.this, com.selnevio.emargapp.post.NavMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        sharedPrefs = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
        // StateAccessScope is stored in Base64Cipher form. A blank value leaves
        // decryptedStateAccess null, and so does a decode failure, which is only printed.
        String sAS = sharedPrefs.getString("StateAccessScope", "");
        String decryptedStateAccess = null;
        try {
            if (sAS.equalsIgnoreCase("") || sAS.trim().isEmpty()) {
            } else {
                decryptedStateAccess = Base64Cipher.decode(sAS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A decoded scope equal to "00", compared ignoring case, hides the offline RR row; any
        // other value leaves it visible.
        if (decryptedStateAccess != null && decryptedStateAccess.equalsIgnoreCase("00")) {
            offlineRrLayout.setVisibility(View.INVISIBLE);
            offlineRrLayout.setVisibility(View.GONE);

        }
        try {
            if (sAS.trim().isEmpty() || sAS.equalsIgnoreCase("")) {
            } else {
                decryptedStateAccess = Base64Cipher.decode(sAS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decryptedStateAccess != null && decryptedStateAccess.equalsIgnoreCase("00")) {
            offlineRrLayout.setVisibility(View.INVISIBLE);
            offlineRrLayout.setVisibility(View.GONE);

        }
        sessionPrefs = new AppUtils(this);
        try {
            // Check for a newer app version after a short delay: online via the server, offline from local data
            versionTimer = new Timer();
            // The task runs once, 3000 ms after scheduling, on the Timer's own background thread.
            // checkAppVersion posts its dialog back with runOnUiThread, while checkServerVersion
            // only queues a request whose listeners run on the main thread.
            versionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Connectivity is sampled once, when the task runs. The chosen check does not
                    // switch paths if the connection changes later.
                    boolean isNetworkConnected = sessionPrefs.isNetworkConnected();
                    try {
                        if (isNetworkConnected) {
                            checkServerVersion(NavMainActivity.this);
                        } else {
                            checkAppVersion(NavMainActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Depends on appContext, so it works only after onCreate has set it. This file is separate
     * from the package-named file that the logout paths clear.
     */
    public SharedPreferences getPrefs() {
        return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Non-cancelable with only an UPDATE button, so the user cannot dismiss it. UPDATE first wipes
     * all local state the way logout does, then opens the link and closes the task. When no app
     * can open the link, the catch repeats the wipe, shows a toast and still closes the task.
     */
    public void showUpdateDialog(String message, final String url) {
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            sharedPrefs = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
                            sharedPrefs.edit().clear().apply();
                            sessionPrefs.getAppPrefs().edit().clear().apply();
                            localDatabase.deleteAllTablesFull();
                            loginPrefs.getUserPrefs().edit().clear().apply();
                            loginPrefs.getAppPrefs().edit().clear().apply();
                            try {
                                clearSession();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles the URI, which sends control to the catch before
                            // finishAffinity runs.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            finishAffinity();
                        } catch (ActivityNotFoundException e) {
                            sharedPrefs = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
                            sharedPrefs.edit().clear().apply();
                            sessionPrefs.getAppPrefs().edit().clear().apply();
                            localDatabase.deleteAllTablesFull();
                            loginPrefs.getUserPrefs().edit().clear().apply();
                            loginPrefs.getAppPrefs().edit().clear().apply();
                            try {
                                clearSession();
                                Toast.makeText(NavMainActivity.this, "No app found to open the update link.", Toast.LENGTH_LONG).show();
                                finishAffinity();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }

    /**
     * First step of the full sync. It posts this device's Android ID, reads the token from the
     * decoded reply and saves it under token in the AppUtils app prefs. It then passes the token
     * to PreLoginSync.login with the saved credentials, access scopes, FCM token, app_version
     * resource and the dialog views. Parse or login failures and error responses switch the dialog
     * to showFailedState; an empty reply only shows a toast and leaves the dialog loading.
     */
    public void requestSyncToken(LottieAnimationView lottieAnimationView, TextView messageText, Button fullSyncButton, Button syncMasterButton, Button okButton, AlertDialog dialog) {

        // An exception before the request is queued is swallowed by the empty catch, which leaves
        // the dialog in its loading state with every button hidden.
        try {
            RequestQueue requestQueue = getRequestQueue();

            JSONObject jsonBodyObj = new JSONObject();
            // The device ID is fetched again here rather than taken from savedDeviceId.
            String deviceId = new AppUtils(NavMainActivity.this).getAndroidId();
            jsonBodyObj.put("deviceId", deviceId);

            String body = jsonBodyObj.toString().trim();

            final String encryptedBody = Base64Cipher.encode(body.getBytes(StandardCharsets.UTF_8));
            // Same request shape as checkServerVersion: a POST with a Base64Cipher-encoded JSON
            // body, and a reply decoded before it is parsed.
            StringRequest stringRequest = new StringRequest(1, getResources().getString(R.string.pre_emarg_main_akshay).concat(getResources().getString(R.string.pre_emarg_captcha_akshay)), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response == null || response.trim().isEmpty()) {
                        Toast.makeText(appContext, "There is some technical glitch...SyncDLP 09 !", Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            JSONObject jsonBody = new JSONObject(Base64Cipher.decode(response));
                            String token = jsonBody.optString("token");
                            // The token is stored before login, so it stays saved even if
                            // PreLoginSync fails.
                            new AppUtils(NavMainActivity.this).getAppPrefs().edit().putString("token", token).apply();
                            try {
                                PreLoginSync preLoginSync = new PreLoginSync(NavMainActivity.this);
                                // Credentials and scopes come from the AppSessionStore user prefs
                                // and default to an empty string, except fcm_token, which defaults
                                // to null. The mode argument is "sync".
                                preLoginSync.login(loginPrefs.getUserPrefs().getString("userName", ""), loginPrefs.getUserPrefs().getString("password", ""), loginPrefs.getDeviceId(), "sync", loginPrefs.getUserPrefs().getString("districtAccessScope", ""), token, loginPrefs.getUserPrefs().getString("fcm_token", null),
                                        loginPrefs.getUserPrefs().getString("stateAccessScope", ""), "nationalemargapp", getApplicationContext().getResources().getString(R.string.app_version), lottieAnimationView, messageText, fullSyncButton, syncMasterButton, okButton, dialog);


                            } catch (Exception e) {
                                showFailedState(lottieAnimationView, okButton, messageText, "Failed...!", dialog);
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            showFailedState(lottieAnimationView, okButton, messageText, "Failed...!", dialog);
                            e.getMessage();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The failure state is shown for every error type; the toast below then names
                    // the cause.
                    showFailedState(lottieAnimationView, okButton, messageText, "Failed...!", dialog);

                    if (error instanceof NetworkError) {
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork;
                        if (cm != null) {
                            activeNetwork = cm.getActiveNetworkInfo();
                        } else {
                            activeNetwork = null;
                        }
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            Toast.makeText(NavMainActivity.this, "There is some technical glitch...MAE72 !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NavMainActivity.this, "Your device is not connected to internet.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (error.getCause() instanceof MalformedURLException) {
                            Toast.makeText(appContext, "There is some technical glitch...MAE73 !", Toast.LENGTH_SHORT).show();
                        } else {
                            if (error instanceof ParseError || error.getCause() instanceof IllegalStateException || error.getCause() instanceof JSONException || error.getCause() instanceof XmlPullParserException) {
                                Toast.makeText(appContext, "There is some technical glitch...MAE74 !", Toast.LENGTH_SHORT).show();
                            } else {
                                if (error.getCause() instanceof OutOfMemoryError) {
                                    Toast.makeText(appContext, "There is some technical glitch...MAE75 !", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (error instanceof AuthFailureError) {
                                        Toast.makeText(appContext, "There is some technical glitch...MAE76 !", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                                            Toast.makeText(appContext, "There is some technical glitch...MAE77 !", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(appContext, "There is some technical glitch...MAE76 !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    try {
                        return encryptedBody == null ? null : encryptedBody.getBytes(StandardCharsets.UTF_8);
                    } catch (Exception ex) {
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Same 600000 ms timeout, single retry and multiplier of 1 as the version check, so a
            // stalled token request can also take about 30 minutes before failing.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1f));
            requestQueue.add(stringRequest);
        } catch (Exception e) { }

    }

    /**
     * Only constructs an OfflineDataLoader with this activity and keeps it in offlineLoader. Any
     * loading happens in that constructor.
     */
    public void loadOfflineData() {
        offlineLoader = new OfflineDataLoader(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        showHomeFragment();
    }

    // Activity resume
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (versionTimer != null) {
            versionTimer.cancel();
        }
        synchronized (this) {
            if (sharedRequestQueue != null) {
                sharedRequestQueue.stop();
                sharedRequestQueue = null;
            }
        }
        super.onDestroy();
    }
}
