/*
 * Reads force-update settings from Firebase Remote Config and passes the store URL to a
 * caller-supplied listener when the installed version name differs from the configured one.
 * Callers get a Builder through with(), may attach a listener, then call build() and
 * checkForUpdate(), or check(), which does both. A check also copies the message and server-status
 * strings into static fields that every instance shares, overwriting the values from any earlier
 * check.
 */
package com.selnevio.emargapp.post;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker
{
    private static final String TAG = "a";

    /**
     * These are static and package-visible, so the latest check that gets past the first test sets
     * them for all instances. They stay empty until then.
     */
    static String message = "";
    static String serverStatus = "";
    static  String serverStatusMessage = "";



    public static final String KEY_FORCE_UPDATE_REQUIRED = "force_update_required2";



    public static final String KEY_FORCE_UPDATE_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_FORCE_UPDATE_STORE_URL = "force_update_store_url";
    public static final String KEY_MESSAGE = "msg";

    private final Context context;
    private final UpdateListener updateListener;

    public ForceUpdateChecker(Context context, UpdateListener updateListener)
    {
        this.context = context;
        this.updateListener = updateListener;
    }

    /**
     * Strips letters and hyphens from the installed version name, so "2.1.0-beta" becomes "2.1.0".
     * If the package lookup fails, it returns an empty string.
     */
    private String getVersionName(Context context)
    {
        String versionName = "";
        try
        {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // keep only the numeric part of the version name
            versionName = versionName.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e)
        {
        }
        return versionName;

    }

    public static Builder with(Context context)
    {
        return new Builder(context);
    }

    public void checkForUpdate()
    {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        boolean updateRequired = firebaseRemoteConfig.getString(KEY_FORCE_UPDATE_REQUIRED).equalsIgnoreCase(String.valueOf(false));
        if (updateRequired)
        {
            // Values come from the singleton's current state, and nothing here fetches or
            // activates config, so the config has to be loaded before this runs.
            String currentVersion = firebaseRemoteConfig.getString(KEY_FORCE_UPDATE_CURRENT_VERSION);
            String appVersion = getVersionName(context);
            String updateUrl = firebaseRemoteConfig.getString(KEY_FORCE_UPDATE_STORE_URL);
            message = firebaseRemoteConfig.getString(KEY_MESSAGE);
            serverStatus = firebaseRemoteConfig.getString("server_status");
            serverStatusMessage = firebaseRemoteConfig.getString("server_status_msg");
            // The comparison is exact text equality, so any mismatch, such as remote "1.5" against
            // installed "1.4", fires the callback. With a null listener, the check only updates
            // the static fields.
            if (!TextUtils.equals(currentVersion, appVersion)  && updateListener != null)
            {
                updateListener.onUpdateRequired(updateUrl);
            }
        }

    }



    public interface UpdateListener
    {
        void onUpdateRequired(String url);
    }


    public static class Builder
    {
        private final Context context;
        private UpdateListener listener;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder listener(UpdateListener updateListener)
        {
            this.listener = updateListener;
            return this;
        }

        public ForceUpdateChecker build()
        {
            return new ForceUpdateChecker(context,  listener);
        }

        /**
         * Builds and runs the check in one step and returns the checker.
         */
        public ForceUpdateChecker check()
        {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.checkForUpdate();
            return forceUpdateChecker;
        }


    }

}
