package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers shared by the screens: the progress dialog's message, time stamps, the photo
 * stamp's text lines and their measuring, and the start of the FileProvider authority. Several
 * names lead to the same helper because each screen calls it under its own name.
 */
public final class DialogHelper {

    private DialogHelper() {}

    // ---- Progress dialog ----

    /** Sets the string resource messageRes as the dialog's message. */
    public static void setMessage(Context context, int messageRes, ProgressDialog progressDialog) {
        progressDialog.setMessage(context.getString(messageRes));
    }

    public static void setMessageText(Context context, int messageRes, ProgressDialog progressDialog) {
        setMessage(context, messageRes, progressDialog);
    }

    public static void setDialogMessage(Context context, int messageRes, ProgressDialog progressDialog) {
        setMessage(context, messageRes, progressDialog);
    }

    public static void setProgressMessage(Context context, int messageRes, ProgressDialog progressDialog) {
        setMessage(context, messageRes, progressDialog);
    }

    public static void applyMessage(Context context, int messageRes, ProgressDialog progressDialog) {
        setMessage(context, messageRes, progressDialog);
    }

    public static void showMessage(Context context, int messageRes, ProgressDialog progressDialog) {
        setMessage(context, messageRes, progressDialog);
    }

    public static void showWaitMessage(Context context, int messageRes, ProgressDialog progressDialog) {
        setMessage(context, messageRes, progressDialog);
    }

    public static void showWaitDialog(Context context, int messageRes, ProgressDialog progressDialog) {
        setMessage(context, messageRes, progressDialog);
    }

    // ---- Time stamps ----

    /** The current time in the given format, e.g. "20240131_142501" for "yyyyMMdd_HHmmss". */
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String formatDate(SimpleDateFormat format) {
        return formatNow(format);
    }

    public static String formatTimestamp(SimpleDateFormat format) {
        return formatNow(format);
    }

    // ---- Photo stamp text ----

    /** Appends value and end to text and returns the whole line, e.g. "...Road Length-" "12.5" "KM". */
    public static String appendAndBuild(StringBuilder text, String value, String end) {
        return text.append(value).append(end).toString();
    }

    public static String appendAll(StringBuilder text, String value, String end) {
        return appendAndBuild(text, value, end);
    }

    public static String appendPart(StringBuilder text, String value, String end) {
        return appendAndBuild(text, value, end);
    }

    public static String appendToString(StringBuilder text, String value, String end) {
        return appendAndBuild(text, value, end);
    }

    public static String joinLabel(StringBuilder text, String value, String end) {
        return appendAndBuild(text, value, end);
    }

    public static String joinParts(StringBuilder text, String value, String end) {
        return appendAndBuild(text, value, end);
    }

    /**
     * Width in paint of line + separator + word: the width the line would have with the next
     * word added, for word wrapping.
     */
    public static float measureJoined(CharSequence line, String separator, String word, Paint paint) {
        return paint.measureText(line + separator + word);
    }

    public static float measureWidth(CharSequence line, String separator, String word, Paint paint) {
        return measureJoined(line, separator, word, paint);
    }

    public static float measureAppended(CharSequence line, String separator, String word, Paint paint) {
        return measureJoined(line, separator, word, paint);
    }

    public static float measureConcat(CharSequence line, String separator, String word, Paint paint) {
        return measureJoined(line, separator, word, paint);
    }

    public static float measureLine(CharSequence line, String separator, String word, Paint paint) {
        return measureJoined(line, separator, word, paint);
    }

    // ---- FileProvider authority ----

    /**
     * An empty builder, to which the caller appends the package name and ".provider" to form the
     * FileProvider authority. The context is not used.
     */
    public static StringBuilder newBuilder(Context context) {
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilder(Context context) {
        return newBuilder(context);
    }

    public static StringBuilder newAuthorityBuilder(Context context) {
        return newBuilder(context);
    }

    public static StringBuilder createBuilder(Context context) {
        return newBuilder(context);
    }

    public static StringBuilder builderFor(Context context) {
        return newBuilder(context);
    }

    public static StringBuilder getAuthorityPrefix(Context context) {
        return newBuilder(context);
    }
}
