package unnamed;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Small static helpers shared by the screens: the standard alert setup, the paints and text used
 * to stamp details onto photos, and string joins. Several names lead to the same helper because
 * each screen calls it under its own name.
 */
public final class DialogStyler {

    private DialogStyler() {}

    // ---- Alert dialogs ----

    /**
     * Sets the message, title, cancelable flag and icon on the builder and returns the same
     * builder, so the caller can go on to add buttons.
     */
    public static AlertDialog.Builder styleDialog(AlertDialog.Builder builder, String message, String title,
                                                  boolean cancelable, int iconRes) {
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(cancelable);
        builder.setIcon(iconRes);
        return builder;
    }

    public static AlertDialog.Builder styleAlert(AlertDialog.Builder builder, String message, String title,
                                                 boolean cancelable, int iconRes) {
        return styleDialog(builder, message, title, cancelable, iconRes);
    }

    public static AlertDialog.Builder setupDialog(AlertDialog.Builder builder, String message, String title,
                                                  boolean cancelable, int iconRes) {
        return styleDialog(builder, message, title, cancelable, iconRes);
    }

    public static AlertDialog.Builder applyDialogStyle(AlertDialog.Builder builder, String message, String title,
                                                       boolean cancelable, int iconRes) {
        return styleDialog(builder, message, title, cancelable, iconRes);
    }

    public static AlertDialog.Builder buildDialog(AlertDialog.Builder builder, String message, String title,
                                                  boolean cancelable, int iconRes) {
        return styleDialog(builder, message, title, cancelable, iconRes);
    }

    public static AlertDialog.Builder configure(AlertDialog.Builder builder, String message, String title,
                                                boolean cancelable, int iconRes) {
        return styleDialog(builder, message, title, cancelable, iconRes);
    }

    public static AlertDialog.Builder applyStyle(AlertDialog.Builder builder, String message, String title,
                                                 boolean cancelable, int iconRes) {
        return styleDialog(builder, message, title, cancelable, iconRes);
    }

    public static AlertDialog.Builder prepare(AlertDialog.Builder builder, String message, String title,
                                              boolean cancelable, int iconRes) {
        return styleDialog(builder, message, title, cancelable, iconRes);
    }

    public static AlertDialog.Builder apply(AlertDialog.Builder builder, String message, String title,
                                            boolean cancelable, int iconRes) {
        return styleDialog(builder, message, title, cancelable, iconRes);
    }

    // ---- Paints for the photo stamp ----

    /** A new paint with the given flags, typeface, text size and colour. */
    public static Paint createTextPaint(int flags, Typeface typeface, float textSize, int color) {
        Paint paint = new Paint(flags);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(color);
        return paint;
    }

    public static Paint createPaint(int flags, Typeface typeface, float textSize, int color) {
        return createTextPaint(flags, typeface, textSize, color);
    }

    public static Paint newTextPaint(int flags, Typeface typeface, float textSize, int color) {
        return createTextPaint(flags, typeface, textSize, color);
    }

    /**
     * Sets align on the first paint, then returns a second paint with the given flags, typeface
     * and text size. The caller gives the second paint its own colour and alignment.
     */
    public static Paint createTextPaint(Paint first, Paint.Align align, int flags, Typeface typeface, float textSize) {
        first.setTextAlign(align);
        Paint paint = new Paint(flags);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        return paint;
    }

    public static Paint createShadowPaint(Paint first, Paint.Align align, int flags, Typeface typeface, float textSize) {
        return createTextPaint(first, align, flags, typeface, textSize);
    }

    public static Paint createAlignedPaint(Paint first, Paint.Align align, int flags, Typeface typeface, float textSize) {
        return createTextPaint(first, align, flags, typeface, textSize);
    }

    public static Paint newAlignedPaint(Paint first, Paint.Align align, int flags, Typeface typeface, float textSize) {
        return createTextPaint(first, align, flags, typeface, textSize);
    }

    public static Paint derivePaint(Paint first, Paint.Align align, int flags, Typeface typeface, float textSize) {
        return createTextPaint(first, align, flags, typeface, textSize);
    }

    public static Paint createLabelPaint(Paint first, Paint.Align align, int flags, Typeface typeface, float textSize) {
        return createTextPaint(first, align, flags, typeface, textSize);
    }

    public static Paint alignAndCreatePaint(Paint first, Paint.Align align, int flags, Typeface typeface, float textSize) {
        return createTextPaint(first, align, flags, typeface, textSize);
    }

    // ---- Stamp text ----

    /**
     * Appends the ordinal suffix of km and then suffix, so "... chainage of 12" becomes
     * "... chainage of 12th KM of Road Length-". The session store is not used.
     */
    public static void appendKm(AppSessionStore store, int km, StringBuilder text, String suffix) {
        text.append(ordinalSuffix(km)).append(suffix);
    }

    public static void appendKmSuffix(AppSessionStore store, int km, StringBuilder text, String suffix) {
        appendKm(store, km, text, suffix);
    }

    public static void appendRoadLength(AppSessionStore store, int km, StringBuilder text, String suffix) {
        appendKm(store, km, text, suffix);
    }

    public static void appendLength(AppSessionStore store, int km, StringBuilder text, String suffix) {
        appendKm(store, km, text, suffix);
    }

    public static void appendValue(AppSessionStore store, int km, StringBuilder text, String suffix) {
        appendKm(store, km, text, suffix);
    }

    public static void appendChainageLabel(AppSessionStore store, int km, StringBuilder text, String suffix) {
        appendKm(store, km, text, suffix);
    }

    public static void appendKmText(AppSessionStore store, int km, StringBuilder text, String suffix) {
        appendKm(store, km, text, suffix);
    }

    /** "st", "nd", "rd" or "th": 1st, 2nd, 3rd, 4th, 11th, 12th, 13th, 21st, 102nd. */
    private static String ordinalSuffix(int n) {
        int lastTwo = Math.abs(n) % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return "th";
        }
        switch (lastTwo % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * A new builder holding the text of line, for the caller to extend and measure without
     * changing line itself.
     */
    public static StringBuilder copyOf(StringBuilder line) {
        return new StringBuilder(line);
    }

    public static StringBuilder toText(StringBuilder line) {
        return copyOf(line);
    }

    public static StringBuilder asText(StringBuilder line) {
        return copyOf(line);
    }

    public static StringBuilder asString(StringBuilder line) {
        return copyOf(line);
    }

    public static StringBuilder snapshot(StringBuilder line) {
        return copyOf(line);
    }

    public static StringBuilder builderText(StringBuilder line) {
        return copyOf(line);
    }

    public static StringBuilder builderToString(StringBuilder line) {
        return copyOf(line);
    }

    public static StringBuilder currentText(StringBuilder line) {
        return copyOf(line);
    }

    // ---- Joins ----

    /** first + second, e.g. "eMarg_fb_" + a time stamp, or "/" + a file name. */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return concat(first, second);
    }

    public static String joinName(String first, String second) {
        return concat(first, second);
    }

    public static String prefixed(String first, String second) {
        return concat(first, second);
    }

    /** Appends value and end to builder and returns the whole text. */
    public static String concat(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
