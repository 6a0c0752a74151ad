package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A yes/no dialog whose buttons take View.OnClickListeners and do not close the dialog by
 * themselves: a listener calls dismiss() when it is done. The back key does not close it either.
 * Set the texts and buttons, then call show().
 */
public class ConfirmDialog {

    private final Context context;
    private String title;
    private String message;
    private Drawable icon;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(icon)
                .setCancelable(false);
        // The listeners are attached to the buttons after show(), so a click does not dismiss.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        dialog = builder.create();
        dialog.show();
        if (positiveText != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        }
        if (negativeText != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
