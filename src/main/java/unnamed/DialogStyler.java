package unnamed;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Small static helpers shared by the screens: the standard alert setup, the paints and text used
 * to stamp details onto photos, and string joins.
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

    // ---- Paints for the photo stamp ----

    /** A new paint with the given flags, typeface, text size and colour. */
    public static Paint createTextPaint(int flags, Typeface typeface, float textSize, int color) {
        Paint paint = new Paint(flags);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(color);
        return paint;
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

    // ---- Stamp text ----

    /**
     * Appends the ordinal suffix of km and then suffix, so "... chainage of 12" becomes
     * "... chainage of 12th KM of Road Length-". The session store is not used.
     */
    public static void appendKm(AppSessionStore store, int km, StringBuilder text, String suffix) {
        text.append(ordinalSuffix(km)).append(suffix);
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

    // ---- Joins ----

    /** first + second, e.g. "eMarg_fb_" + a time stamp, or "/" + a file name. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends value and end to builder and returns the whole text. */
    public static String concat(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }
}
