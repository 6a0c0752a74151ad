/*
 * Reads the active Firebase Remote Config values. When the flag under KEY_UPDATE_REQUIRED reads
 * "false", it compares the configured current version with the installed versionName and hands the
 * store URL to the listener if the two differ. The Builder collects a context and a listener, and
 * its check() builds a checker and runs it at once. Message and server-status strings from the
 * config are copied into static fields for other code to read.
 */
package com.selnevio.emargapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker {

    public static final String KEY_UPDATE_REQUIRED = "force_update_required2";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    public static final String MessageForUpdation = "msg";
    private static final String TAG = ForceUpdateChecker.class.getSimpleName();
    private Context context;
    private OnUpdateNeededListener onUpdateNeededListener;
    /**
     * Static and shared across all instances; they stay empty until a check runs with the flag set
     * to "false".
     */
    static String msg = "",ServerStatus="",ServerStatusMsg="";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public  void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Only a value of "false", in any letter case, lets the check go ahead; any other value,
        // the empty string included, skips every step below.
        if (remoteConfig.getString(KEY_UPDATE_REQUIRED).equalsIgnoreCase("false")) {

            final String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
            String appVersion = getAppVersion(context);
            String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
            msg = remoteConfig.getString(MessageForUpdation);
            ServerStatus = remoteConfig.getString("server_status");
            ServerStatusMsg = remoteConfig.getString("server_status_msg");

            // Exact text comparison, so any difference, including an older configured version or
            // "1.10" against "1.1", triggers the listener.
            if (!TextUtils.equals(currentVersion, appVersion)) {
                if (onUpdateNeededListener != null) {
                    onUpdateNeededListener.onUpdateNeeded(updateUrl);
                }
            }

        }
    }

    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // Strips letters and hyphens, e.g. "2.3.1-beta" becomes "2.3.1", so suffixes on
            // versionName do not cause a mismatch; if the package lookup fails, the result stays
            // "".
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }


    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    public static class Builder {

        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }
}
