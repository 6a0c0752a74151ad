/*
 * Static helper that copies a display's real size, with decorations included, into a Point the
 * caller supplies.
 */
package unnamed;

import android.graphics.Point;
import android.view.Display;

public final class DisplayUtils {

    private DisplayUtils() {}

    public static void fillRealSize(Display display, Point point) {
        display.getRealSize(point);
    }
}
