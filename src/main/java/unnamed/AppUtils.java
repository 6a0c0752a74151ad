/*
 * Wraps an Android Context with helpers for user feedback (toasts, alert dialogs), network checks,
 * device identifiers, the two preference files, wiping local data and swapping fragments. The
 * one-argument constructor stores the context and builds an AppSessionStore from it. The empty
 * constructor leaves both null, so only the static members and logError work on such an instance.
 * The OK handlers in showUserTypeAlert and showLogoutDialog cast the context to Activity, start
 * another screen and finish the current one. Logout clears both preference stores first, then the
 * database tables, then restarts at the SSO login activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.SSoLoginActivity;
import com.selnevio.emargapp.post.state_user_login;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Enumeration;

public class AppUtils {

    /**
     * Used by almost every instance method; the methods that navigate cast it to Activity, so
     * those calls need an Activity here.
     */
    private Context context;
    /**
     * Names of the two SharedPreferences files that getAppPrefs and getUserPrefs open in private
     * mode.
     */
    public static String packageName = "com.selnevio.emargapp";
    public static String userPrefsName = "user_detail";
    /**
     * Built from the same context; the logout dialog reaches it through getHelper to clear
     * preferences.
     */
    private AppSessionStore helper;

    public static String logTag = "EMARG";

    public AppUtils(Context context) {
        this.context = context;
        this.helper = new AppSessionStore(context);
    }

    public AppUtils()
    {

    }

    /**
     * Static accessors that take an instance; the anonymous listener in showLogoutDialog calls
     * them with AppUtils.this.
     */
    public static AppSessionStore getHelper(AppUtils appUtils) {
        return appUtils.helper;
    }

    public static Context getContext(AppUtils appUtils) {
        return appUtils.context;
    }

    /**
     * Starts the state_user_login activity and then finishes the current one, so Back does not
     * return to it; the context must be an Activity.
     */
    public void openUserLogin(String successMessage)
    {
        Intent intent = new Intent(context,state_user_login.class);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    public void showToast(String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Writes the message to the log under logTag. */
    public void logError(String message)
    {
        Log.e(logTag, message);
    }

    /**
     * Shows a non-cancelable dialog whose only way out is the OK button; the button is tinted
     * after show() because AlertDialog creates its buttons only when shown.
     */
    public void showPasswordChangedDialog(String message)
    {
        new AlertDialog.Builder(context)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if(message != null)
                        {
                            if(message.equalsIgnoreCase("You have changed your password please login again"))
                            {
                            }
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show().getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.custom_box_color));
    }

    public void showInfoDialog(String message)
    {
        new AlertDialog.Builder(context)
                        .setTitle("Information")
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setIcon(R.drawable.information)
                .show().getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.custom_box_color));
    }

    /**
     * Turns a user-type code into a prompt: "n" or "N" gives the national-user text, "s" or "S"
     * the state-user text, and any other value, null included, is shown unchanged.
     */
    public void showUserTypeAlert(String message)
    {
        if(message == null || !message.equalsIgnoreCase("N"))
        {
            if(message == null || !message.equalsIgnoreCase("S"))
            {

            }
            else
            {
                message = "You are a state user please select district for inspection !";
            }
        }
        else
        {
            message = "You are a national user please select state and district for inspection !";
        }

        // Final copy for the anonymous listener, because message may have been reassigned above.
        final String alertMessage = message;

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("Alert")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The handler tells the cases apart by the final text, so an input of "N"
                        // produces the national text, matches here and opens the user login. A
                        // caller that passes that same sentence directly gets the same result, and
                        // any other text only closes the dialog.
                        if(alertMessage == null || !alertMessage.equalsIgnoreCase("You are a national user please select state and district for inspection !"))
                        {
                            if(alertMessage == null || !alertMessage.equalsIgnoreCase("You are a state user please select district for inspection !"))
                            {

                            }
                            else
                            {
                                openUserLogin(alertMessage);
                            }
                        }
                        else
                        {
                            openUserLogin(alertMessage);
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .create();

        // The dialog is created, then shown, and only then tinted, because the positive button
        // exists only after show().
        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.custom_box_color));
    }

    /**
     * Called after clearDatabase during logout; each of the two methods builds its own database
     * helper on the context.
     */
    public void clearLocalData()
    {
        AppDatabaseHelper2 helper2 = new AppDatabaseHelper2(context);
        helper2.clearAllTables();
    }

    public void clearDatabase()
    {
        AppDatabaseHelper helper = new AppDatabaseHelper(context);
        helper.deleteAllTablesFull();
    }

    /**
     * Error variant: OK cancels the dialog, and the button keeps its default color.
     */
    public void showErrorDialog(String message)
    {
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(R.drawable.ic_baseline_error_outline_24)
                .show();
    }

    public String getAndroidId(){
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    // Blocking reachability check; StrictMode is relaxed so it may run on the calling thread.
    public static Boolean isInternetReachable(Context context) {
        // Stays false unless the server answers exactly 200, so a 204 or any other code also
        // yields false.
        boolean z = false;
        HttpURLConnection httpURLConnection = null;
        try {
            // Allows network access on the calling thread by replacing that thread's StrictMode
            // policy, and the new policy stays in force after this call returns.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            httpURLConnection = (HttpURLConnection) new URL(context.getString(R.string.internet_check_url)).openConnection();
            // Only the connect phase is limited to 500 ms; reading the status line uses the
            // connection's default read timeout.
            httpURLConnection.setConnectTimeout(500);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == 200) {
                z = true;
            }
            return z;
        } catch (IOException e) {
            e.printStackTrace();
            return z;
        } finally {
            // Runs after either return path, so the connection is released whether or not the
            // check succeeds.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Walks every interface and each of its addresses in enumeration order and returns the text of
     * the first non-loopback address, which may be IPv4 or IPv6. It returns null when none is
     * found or when any exception is thrown. That includes getNetworkInterfaces returning null,
     * which fails with an exception that is swallowed.
     */
    public String getIpAddress() {
        try {
            for (Enumeration enumNetworkInterfaces = NetworkInterface.getNetworkInterfaces(); enumNetworkInterfaces.hasMoreElements(); ) {
                Enumeration enumInetAddresses = ((NetworkInterface) enumNetworkInterfaces.nextElement()).getInetAddresses();
                while (enumInetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumInetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reflects only the local network state, not internet access: no active network gives false,
     * and a network that is still connecting already counts as true.
     */
    public boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        return activeNetworkInfo.isConnectedOrConnecting();
    }

    public SharedPreferences getAppPrefs()
    {
        return  context.getSharedPreferences(packageName,Context.MODE_PRIVATE);
    }
    public SharedPreferences getUserPrefs()
    {
        return context.getSharedPreferences(userPrefsName, Context.MODE_PRIVATE);
    }

    public void showLogoutDialog(String message)
    {
        new AlertDialog.Builder(context)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply() writes the cleared preferences asynchronously, so the activity
                        // switch below does not wait for the disk.
                        getHelper(AppUtils.this).getAppPrefs().edit().clear().apply();
                        getHelper(AppUtils.this).getUserPrefs().edit().clear().apply();
                        // A failure in either wipe is printed and ignored so the user still
                        // reaches the login screen; if clearDatabase throws, clearLocalData is
                        // skipped.
                        try{
                            clearDatabase();
                            clearLocalData();
                        }
                        catch(Exception exception)
                        {
                            exception.printStackTrace();
                        }
                        ((Activity)getContext(AppUtils.this)).finishAffinity();
                        getContext(AppUtils.this).startActivity( new Intent(getContext(AppUtils.this), SSoLoginActivity.class) );
                        ((Activity)getContext(AppUtils.this)).finish();
                    }
                })
                .setIcon(R.drawable.information)
                .show().getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.custom_box_color));
    }

    /**
     * A null fragment is ignored. Otherwise it replaces whatever is in frame_container, and the
     * transaction goes on the back stack so Back restores the previous fragment. commit() runs the
     * change asynchronously.
     */
    public void commitFragment(Fragment fragment, FragmentManager fmanager)
    {
        if(fragment != null)
        {
            FragmentTransaction ft = fmanager.beginTransaction();
            ft.replace(R.id.frame_container, fragment);
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
