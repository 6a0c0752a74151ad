package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.selnevio.emargapp.R;
import com.selnevio.emargapp.login.state_user_login;

/**
 * The session's two preference files, the device id and the sign-in screens' dialogs. The app
 * file, named after the package, holds the login state (isLogin, loginWith, isLoginFromSSo) and
 * the signed-in user's details; the "user_detail" file holds the credentials and ids the next
 * login or sync sends again.
 */
public class AppSessionStore {
    private static final String USER_PREFS_NAME = "user_detail";

    private final Context context;

    public AppSessionStore(Context context) {
        this.context = context;
    }

    public SharedPreferences getAppPrefs() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public SharedPreferences getUserPrefs() {
        return context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** ANDROID_ID, which the servers take as the device id. */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /** A message under a Lottie animation from the assets (e.g. "alert_animation.json"), with Ok. */
    public void showAlert(Context context, String message, String lottieAsset) {
        int padding = dp(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, 0);

        LottieAnimationView animation = new LottieAnimationView(context);
        animation.setAnimation(lottieAsset);
        animation.setRepeatCount(0);
        layout.addView(animation, new LinearLayout.LayoutParams(dp(context, 120), dp(context, 120)));

        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);

        new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .show();
        animation.playAnimation();
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(context)
                .setTitle("Alert")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .setIcon(R.drawable.information)
                .show();
    }

    /** A non-cancelable spinner with a message, already shown; the caller dismisses it. */
    public AlertDialog showProgressDialog(Context context, String message) {
        int padding = dp(context, 24);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the message of a refused SSO login. "N" (national user) and "S" (state user) mean the
     * user must first pick a state and district: their Ok opens login.state_user_login, which reads
     * the states and districts the login stored, and closes the login screen. Any other message is
     * shown as it is.
     */
    public void saveLoginMessage(String message) {
        final boolean pickLocation = "N".equalsIgnoreCase(message) || "S".equalsIgnoreCase(message);
        String text = message;
        if ("N".equalsIgnoreCase(message)) {
            text = "You are a national user please select state and district for inspection !";
        } else if ("S".equalsIgnoreCase(message)) {
            text = "You are a state user please select district for inspection !";
        }
        new AlertDialog.Builder(context)
                .setTitle("Alert")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("Ok", (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    if (pickLocation) {
                        context.startActivity(new Intent(context, state_user_login.class));
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
