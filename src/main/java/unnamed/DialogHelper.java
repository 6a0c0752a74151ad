package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers shared by the screens: the progress dialog's message, time stamps, the photo
 * stamp's text lines and their measuring, and the start of the FileProvider authority.
 */
public final class DialogHelper {

    private DialogHelper() {}

    // ---- Progress dialog ----

    /** Sets the string resource messageRes as the dialog's message. */
    public static void setMessage(Context context, int messageRes, ProgressDialog progressDialog) {
        progressDialog.setMessage(context.getString(messageRes));
    }

    // ---- Time stamps ----

    /** The current time in the given format, e.g. "20240131_142501" for "yyyyMMdd_HHmmss". */
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    // ---- Photo stamp text ----

    /** Appends value and end to text and returns the whole line, e.g. "...Road Length-" "12.5" "KM". */
    public static String appendAndBuild(StringBuilder text, String value, String end) {
        return text.append(value).append(end).toString();
    }

    /**
     * Width in paint of line + separator + word: the width the line would have with the next
     * word added, for word wrapping.
     */
    public static float measureJoined(CharSequence line, String separator, String word, Paint paint) {
        return paint.measureText(line + separator + word);
    }

    // ---- FileProvider authority ----

    /**
     * An empty builder, to which the caller appends the package name and ".provider" to form the
     * FileProvider authority. The context is not used.
     */
    public static StringBuilder newBuilder(Context context) {
        return new StringBuilder();
    }
}
