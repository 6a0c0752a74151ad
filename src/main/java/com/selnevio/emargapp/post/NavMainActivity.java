/*
 * Shows the post module's home screen and navigation drawer. Each tile and most drawer entries go
 * through open(), which checks the login flag, ignores rapid repeat taps and writes the pre_post
 * preference that the chosen screen reads. The drawer also runs a sync: showSyncDialog checks
 * connectivity, ConnectionCheckTask confirms reachability off the UI thread, and startSync hands
 * the saved credentials to LoginSyncManager. Three seconds after creation a timer compares the app
 * version with the server's reply or with the cached row, and offers an update when either is
 * newer; Remote Config can offer one too. logout wipes the four preference stores and both
 * databases, and is reached from the drawer, an update, a missing login flag or a server-side
 * device mismatch.
 */
package com.selnevio.emargapp.post;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;

import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.AppSessionStore;
import unnamed.AppUtils;
import unnamed.Base64Cipher;
import unnamed.LoginSyncManager;

/**
 * Main screen of the post module: home tiles for every inspection job and a drawer with the
 * offline queues, sync, the switch to the pre module and logout.
 * Layout post_activity_navmain: drawer_layout, toolbar, nav_view (its header holds serverName,
 * layout_home, layout_contact, layout_notification, layout_offline_ri, layout_offline_rr,
 * layout_offline_feedback, layout_offline_renewable, layout_offline_ir, layout_offline_post_ir,
 * layout_sync, layout_switc, btn_logout), full_name, designation and the tiles
 * routine_inspection_optional, routine_inspection_mandatory, feedback_layout,
 * road_Registration_layout, renewal_inspection_lay, ir_inspection_layout,
 * post_ir_inspection_layout, pending_ir_work_layout.
 * On start it checks the app version against the server and Remote Config (ForceUpdateChecker).
 */
public class NavMainActivity extends AppCompatActivity {

    /**
     * Helper for dialogs, network state and the Android id; it also owns an app prefs store that
     * logout clears.
     */
    private AppUtils appUtils;
    /**
     * Session prefs. The app prefs hold isLogin and isLoginFromSSo, and the user prefs hold the
     * saved credentials, scopes and token that startSync sends again.
     */
    private AppSessionStore sessionStore;
    /**
     * Package-named prefs shared with the inspection screens. They hold the encoded INITIAL, NAME,
     * Designation and RID, and the pre_post value that open() writes.
     */
    private SharedPreferences prefs;
    /**
     * Post database, read for the states and the cached version row, and written by
     * handleVersionReply.
     */
    private AppDatabaseHelper2 database;
    /**
     * Most entries close it before acting; the module switch does not, because switchToPre
     * finishes this activity.
     */
    private DrawerLayout drawer;
    /** The delayed version check; cancelled in onDestroy. */
    private Timer versionTimer;
    /**
     * Drawer header text, filled from the serverName field of the version reply and left as laid
     * out until that reply arrives.
     */
    private TextView serverNameView;
    /**
     * Elapsed-realtime of the last screen opened through open(), used for its two-second tap
     * guard; it starts at 0.
     */
    private long lastOpenTime = 0L;

    /**
     * Checks on a background thread that the server side of the internet is reachable, then runs
     * onReachable on the UI thread. Failures come back through NavRunnable: action 0 when the
     * check fails, 1 when it throws; both close the waiting dialog.
     */
    public static class ConnectionCheckTask implements Runnable {
        /**
         * The activity supplies runOnUiThread and the toast context; dialog is the sync dialog
         * that the failure paths close.
         */
        private final NavMainActivity activity;
        private final AlertDialog dialog;
        private final Runnable onReachable;

        ConnectionCheckTask(NavMainActivity activity, AlertDialog dialog, Runnable onReachable) {
            this.activity = activity;
            this.dialog = dialog;
            this.onReachable = onReachable;
        }

        /**
         * Runs the check on a new thread so the reachability probe does not block the UI thread.
         */
        void start() {
            new Thread(this).start();
        }

        @Override
        public void run() {
            // Only the UI thread may touch the dialog and views, so every outcome is posted with
            // runOnUiThread, and onReachable itself runs on the UI thread.
            try {
                if (AppUtils.isInternetReachable(activity)) {
                    activity.runOnUiThread(onReachable);
                } else {
                    activity.runOnUiThread(new NavRunnable(this, 0));
                }
            } catch (Exception e) {
                activity.runOnUiThread(new NavRunnable(this, 1));
            }
        }

        /**
         * Unreachable case: closes the waiting dialog so the user is not left on a loading view
         * with no buttons, then shows the Nav04 toast.
         */
        static void triggerNav04Error(ConnectionCheckTask task) {
            task.dialog.dismiss();
            Toast.makeText(task.activity, "Please Check Your Internet Connection...Nav04 !", Toast.LENGTH_LONG).show();
        }

        /**
         * Exception case: the same dismissal, with the Nav05 toast.
         */
        static void triggerNav05Error(ConnectionCheckTask task) {
            task.dialog.dismiss();
            Toast.makeText(task.activity, "There is some technical glitch...Nav05 !", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_navmain);

        appUtils = new AppUtils(this);
        sessionStore = new AppSessionStore(this);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        try {
            database = new AppDatabaseHelper2(this);
            // An empty state list means no sync has filled the post tables yet; the user is only
            // told, and the screen still loads. Any failure opening the database shows Nav01.
            if (database.getStates().isEmpty()) {
                appUtils.showInfoDialog("Please use Sync to get data for inspections.");
            }
        } catch (Exception e) {
            Toast.makeText(this, "There is some technical glitch...Nav01 !", Toast.LENGTH_LONG).show();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu icon to the drawer, and syncState draws that icon in
        // its current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        showUserName();

        // Home tiles. pre_post tells the shared step screens which kind of inspection runs; "pre"
        // (routine inspection, as pre/HomeFragment writes) reads the packages of the login's packageList.
        View home = findViewById(R.id.drawer_layout);
        bind(home, R.id.routine_inspection_optional, InspectionPreOne.class, "pre");
        bind(home, R.id.routine_inspection_mandatory, Routine_Inspection_Pre_One.class, "pre");
        // A null prePost leaves pre_post untouched, so feedback, road registration and pending IR
        // work see whatever value an earlier tap stored.
        bind(home, R.id.feedback_layout, Feedback_Activity.class, null);
        bind(home, R.id.road_Registration_layout, RoadRegistrationActivity.class, null);
        bind(home, R.id.renewal_inspection_lay, Renewable_One.class, "post_renewal");
        bind(home, R.id.ir_inspection_layout, Rehabilitation_one.class, "post");
        bind(home, R.id.post_ir_inspection_layout, Post_Rehabilitation_one.class, "post");
        bind(home, R.id.pending_ir_work_layout, PendingIrWorkActivity.class, null);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer entries live in the navigation view's header, not in a menu, so each one is
        // found through header view 0.
        View header = navigationView.getHeaderView(0);
        serverNameView = header.findViewById(R.id.serverName);
        // Home only closes the drawer, since this activity is the home screen.
        header.findViewById(R.id.layout_home).setOnClickListener(v -> drawer.closeDrawer(GravityCompat.START));
        // Contact opens directly and skips open()'s login check and tap guard.
        header.findViewById(R.id.layout_contact).setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, ContactUsActivity.class));
        });
        bind(header, R.id.layout_notification, NotificationActivity.class, null);
        bind(header, R.id.layout_offline_ri, OfflineRIActivity.class, null);
        bind(header, R.id.layout_offline_rr, OfflineRRActivity.class, null);
        bind(header, R.id.layout_offline_feedback, OfflineFeedbackActivity.class, null);
        // The renewal queue sends pre_post as its Inspection_type, as Renewable_Three does.
        bind(header, R.id.layout_offline_renewable, OffilineRenewableActivity.class, "post_renewal");
        bind(header, R.id.layout_offline_ir, OfflineIRActivity.class, null);
        bind(header, R.id.layout_offline_post_ir, OfflinePostIRActivity.class, null);
        // Sync also skips open(); its own dialog checks the network.
        header.findViewById(R.id.layout_sync).setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            showSyncDialog();
        });
        View switchLayout = header.findViewById(R.id.layout_switc);
        // As in the pre module, SSO logins cannot switch modules.
        switchLayout.setVisibility(sessionStore.getAppPrefs().getBoolean("isLoginFromSSo", false) ? View.GONE : View.VISIBLE);
        // Switching asks for no confirmation.
        switchLayout.setOnClickListener(v -> switchToPre());
        header.findViewById(R.id.btn_logout).setOnClickListener(v -> {
            drawer.closeDrawer(GravityCompat.START);
            showLogoutDialog();
        });

        // A launch from a notification carries the otp extra in the starting intent; onNewIntent
        // handles intents delivered to the running activity.
        forwardOtp(getIntent());
        // Starts the three-second timer. The server check it may post writes serverNameView, which
        // is already set above.
        checkVersionLater();
        // Remote Config can ask for an update too; the dialog offers its store link.
        ForceUpdateChecker.with(this).listener(url -> showUpdateDialog(FirebaseRemoteConfig.getInstance()
                .getString(ForceUpdateChecker.KEY_FORCE_UPDATE_CURRENT_VERSION), url)).check();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        forwardOtp(intent);
    }

    /**
     * A notification tap brings its text as extra "otp"; it is shown on the message screen.
     */
    private void forwardOtp(Intent intent) {
        // A null intent, or an otp that is blank after trimming, opens nothing.
        String otp = intent == null ? null : intent.getStringExtra("otp");
        if (otp != null && !otp.trim().isEmpty()) {
            startActivity(new Intent(this, Message_layout_activity.class).putExtra("otp", otp));
        }
    }

    private void showUserName() {
        try {
            // The three values are stored encoded and are decoded here with Base64Cipher. All
            // three must be non-blank, otherwise the layout's own texts stay; a decode failure is
            // only logged.
            String initial = prefs.getString("INITIAL", "");
            String name = prefs.getString("NAME", "");
            String designation = prefs.getString("Designation", "");
            if (!initial.trim().isEmpty() && !name.trim().isEmpty() && !designation.trim().isEmpty()) {
                ((TextView) findViewById(R.id.full_name)).setText("Welcome " + Base64Cipher.decode(initial) + " " + Base64Cipher.decode(name));
                ((TextView) findViewById(R.id.designation)).setText(Base64Cipher.decode(designation));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bind(View root, int id, Class<?> screen, String prePost) {
        // The listener captures screen and prePost, so each view keeps its own target.
        root.findViewById(id).setOnClickListener(v -> open(screen, prePost));
    }

    /**
     * Opens a screen after the login check; taps within two seconds of the last one are ignored.
     */
    private void open(Class<?> screen, String prePost) {
        // The drawer closes first, even when the tap is then ignored or leads to logout.
        drawer.closeDrawer(GravityCompat.START);
        // A cleared isLogin flag, as left by logout, sends the user to the login screen instead of
        // the requested one.
        if (!sessionStore.getAppPrefs().getBoolean("isLogin", false)) {
            logout();
            return;
        }
        // Example: taps at 10,000 ms and 11,500 ms since boot differ by 1,500, so the second is
        // dropped, while a tap at 12,100 ms passes. Only taps that open a screen move
        // lastOpenTime.
        if (SystemClock.elapsedRealtime() - lastOpenTime < 2000L) {
            return;
        }
        lastOpenTime = SystemClock.elapsedRealtime();
        // pre_post is written before startActivity, so the new screen reads the new value in its
        // own onCreate.
        if (prePost != null) {
            prefs.edit().putString("pre_post", prePost).apply();
        }
        startActivity(new Intent(this, screen));
    }

    private void switchToPre() {
        // Both session stores get loginWith PRE, so a later read of either one finds the pre
        // module selected.
        sessionStore.getAppPrefs().edit().putString("loginWith", "PRE").apply();
        sessionStore.getUserPrefs().edit().putString("loginWith", "PRE").apply();
        // finishAffinity closes this task's activities before the pre home screen starts, and
        // finish then ends this one as well.
        finishAffinity();
        startActivity(new Intent(this, com.selnevio.emargapp.pre.NavMainActivity.class));
        finish();
    }

    /**
     * Clears every pref file and both databases, then opens the login screen as a new task.
     */
    private void logout() {
        // The preferences are cleared first. A database failure is only logged, so the login
        // screen still opens.
        prefs.edit().clear().apply();
        appUtils.getAppPrefs().edit().clear().apply();
        sessionStore.getUserPrefs().edit().clear().apply();
        sessionStore.getAppPrefs().edit().clear().apply();
        try {
            new AppDatabaseHelper2(this).clearAllTables();
            new AppDatabaseHelper(this).deleteAllTablesFull();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The login screen starts after the task's activities are finished, leaving nothing to go
        // back to.
        finishAffinity();
        startActivity(new Intent(this, SSoLoginActivity.class));
        finish();
    }

    private void showLogoutDialog() {
        // The dialog cannot be cancelled, so only Yes or No closes it; Yes logs out at once.
        new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setIcon(R.drawable.information)
                .setMessage("Please upload all inspection data before logout. If you logout without uploading, locally stored inspection data will be lost. Are you sure want to logout?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> logout())
                .setNegativeButton("No", (dialog, which) -> dialog.cancel())
                .show();
    }

    /**
     * Yes turns the dialog into a loading view and, once the server is reachable, runs the "sync"
     * login with the saved credentials; LoginSyncManager refills the tables and shows the result
     * in the same dialog.
     */
    private void showSyncDialog() {
        // The dialog starts as a Yes/No question with the alert animation. Its transparent window
        // lets the layout draw its own background.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sync, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        LottieAnimationView lottie = view.findViewById(R.id.lottieAnimation);
        TextView messageText = view.findViewById(R.id.messageText);
        Button btnYes = view.findViewById(R.id.btnYes);
        Button btnNo = view.findViewById(R.id.btnNo);
        Button btnOk = view.findViewById(R.id.btnOk);
        lottie.setAnimation("alert_animation.json");
        messageText.setText(R.string.sync_msg);
        btnNo.setOnClickListener(v -> dialog.dismiss());
        btnOk.setOnClickListener(v -> dialog.dismiss());
        btnYes.setOnClickListener(v -> {
            // With no network at all the dialog closes at once. With a network, every button is
            // hidden so the dialog cannot be closed during the download, and ConnectionCheckTask
            // confirms reachability before startSync runs on the UI thread.
            if (!appUtils.isNetworkConnected()) {
                dialog.dismiss();
                appUtils.showUserTypeAlert("Please Check Your Internet Connection.");
                return;
            }
            lottie.setAnimation("loading_animation.json");
            lottie.playAnimation();
            messageText.setText("Downloading data Please wait...");
            btnYes.setVisibility(View.GONE);
            btnNo.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
            new ConnectionCheckTask(this, dialog, () -> startSync(lottie, messageText, btnYes, btnNo, btnOk, dialog)).start();
        });
    }

    private void startSync(LottieAnimationView lottie, TextView messageText, Button btnYes, Button btnNo, Button btnOk, AlertDialog dialog) {
        try {
            SharedPreferences userPrefs = sessionStore.getUserPrefs();
            // The login screen keeps the token it logged in with, encoded, in the user prefs.
            String token = userPrefs.getString("token", "");
            // An empty token is passed on as empty, without decoding.
            token = token.isEmpty() ? "" : Base64Cipher.decode(token);
            // The arguments follow the login call order: user name, password, device id, the
            // action "sync", district scope, token, FCM token, state scope, the app name
            // postemargapp and the app version.
            new LoginSyncManager(this).login(userPrefs.getString("userName", ""), userPrefs.getString("password", ""),
                    appUtils.getAndroidId(), "sync", userPrefs.getString("districtAccessScope", ""),
                    token, userPrefs.getString("fcm_token", ""),
                    userPrefs.getString("stateAccessScope", ""), "postemargapp", getString(R.string.app_version),
                    lottie, messageText, btnYes, btnNo, btnOk, dialog);
        } catch (Exception e) {
            // A failure before the request closes the loading dialog, which otherwise shows no
            // buttons.
            dialog.dismiss();
            Toast.makeText(this, "There is some technical glitch...Nav06 !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Three seconds after start, checks the app version: online against the server (which also
     * caches it), offline against the cached row.
     */
    private void checkVersionLater() {
        // Timer(true) runs on a daemon thread, so it does not keep the process alive; onDestroy
        // cancels it if it has not yet fired.
        versionTimer = new Timer(true);
        versionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The server check is posted to the UI thread because its reply handling touches
                // views. The cached check reads the database here on the timer thread and posts
                // only its dialog.
                if (appUtils.isNetworkConnected()) {
                    runOnUiThread(() -> checkServerVersion());
                } else {
                    checkCachedVersion();
                }
            }
        }, 3000);
    }

    private void checkCachedVersion() {
        try {
            String[] cached = database.getAppVersionAndLink(this);
            // Both cached fields must be present and the cached version must be newer. Example:
            // cached 2.1 against installed 2.0 gives 1, which is above 0, so the dialog shows; a
            // non-numeric version throws and is only logged.
            if (cached[0] != null && cached[1] != null && compareVersions(cached[0], getString(R.string.app_version)) > 0) {
                runOnUiThread(() -> showUpdateDialog(cached[0], cached[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkServerVersion() {
        try {
            // RID is stored encoded and sent decoded as user_id; a blank RID sends an empty id.
            String rid = prefs.getString("RID", "");
            JSONObject body = new JSONObject();
            body.put("app_name", getString(R.string.app_name));
            body.put("user_id", rid.trim().isEmpty() ? "" : Base64Cipher.decode(rid));
            // The whole JSON body is encoded with Base64Cipher and sent as the request body, while
            // the content type still says JSON; the reply comes back encoded as well.
            final String encryptedBody = Base64Cipher.encode(body.toString().trim().getBytes(StandardCharsets.UTF_8));
            // A fresh queue is made for each check, and both listeners stop it once the single
            // request ends.
            RequestQueue queue = Volley.newRequestQueue(this);
            Request<String> request = new StringRequest(Request.Method.POST,
                    getString(R.string.post_emarg_main_akshay).concat(getString(R.string.post_emarg_app_version_akshay)),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            queue.stop();
                            handleVersionReply(response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                            Toast.makeText(NavMainActivity.this, "There is some technical glitch...Nav03 !", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                @Override
                public byte[] getBody() {
                    return encryptedBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // The timeout is 10 × 60 × 1000 = 600,000 ms (ten minutes) with one retry and a
            // multiplier of 1, so the retry also waits ten minutes: up to twenty minutes in all.
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1f));
            queue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches version and link in the app details table, offers the update when the server has a
     * newer version, and logs out when the server knows another device for this user.
     */
    private void handleVersionReply(String response) {
        try {
            // optString returns an empty string for a missing key, so absent fields become ""
            // instead of throwing.
            JSONObject reply = new JSONObject(Base64Cipher.decode(response));
            String serverVersion = reply.optString("app_version");
            String link = reply.optString("play_store_link");
            serverNameView.setText(reply.optString("serverName"));
            ContentValues values = new ContentValues();
            values.put("app_version", serverVersion);
            values.put("link", link);
            String table = getString(R.string.post_table_app_details);
            // The app details table keeps one row. It is inserted when the count is unknown or
            // zero; otherwise every row is updated, since the where clause is null.
            Integer rows = database.getAppDetailsCount(this);
            if (rows == null || rows <= 0) {
                database.insertValues(table, values);
            } else {
                database.updateTableEntries(table, values, null);
            }
            // The row is cached before the comparison, so a later offline start compares against
            // this reply. An empty or non-numeric app_version throws in compareVersions; the catch
            // then shows Nav02 and the device check below does not run.
            if (compareVersions(serverVersion, getString(R.string.app_version)) > 0) {
                showUpdateDialog(serverVersion, link);
            }
            String deviceId = reply.optString("device_id");
            // An empty device_id never logs out; otherwise the two ids are compared ignoring case.
            if (!deviceId.isEmpty() && !appUtils.getAndroidId().equalsIgnoreCase(deviceId)) {
                logout();
            }
        } catch (Exception e) {
            Toast.makeText(this, "There is some technical glitch...Nav02 !", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Positive when version1 is newer; parts are compared as numbers, so "1.10" is newer than
     * "1.9".
     */
    private static int compareVersions(String version1, String version2) {
        // split takes a regular expression, hence the escaped dot.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        // A missing part counts as 0. Example: 2.0 against 2.0.1 compares 2 with 2, 0 with 0, then
        // 0 with 1, and returns -1; 2.0 against 2 returns 0.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (v1 != v2) {
                // Callers use only the sign; its size is the difference of the first parts that
                // differ.
                return v1 - v2;
            }
        }
        return 0;
    }

    /**
     * Cannot be dismissed; UPDATE wipes local data, as a new version starts from a fresh login,
     * and opens the store link.
     */
    private void showUpdateDialog(String version, String url) {
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("New version " + version + " of eMARG Inspection App is available, please update it now.")
                .setIcon(R.drawable.information)
                .setCancelable(false)
                .setPositiveButton("UPDATE", (dialog, which) -> {
                    // logout runs before the link opens, so local data is already gone even when
                    // no app can open the URL; that exception is only logged.
                    logout();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only with the drawer closed does it ask to exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Exit")
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, which) -> finish())
                    .setNegativeButton("No", (dialog, which) -> dialog.cancel())
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a version check that has not yet fired, so it cannot run after the
        // activity is gone.
        if (versionTimer != null) {
            versionTimer.cancel();
        }
        super.onDestroy();
    }
}
