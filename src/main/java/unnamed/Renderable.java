/*
 * Contract for objects that report whether they are ready and can draw onto a Canvas.
 */
package unnamed;

import android.graphics.Canvas;

public interface Renderable {

    boolean isReady();

    void render(Canvas canvas);
}
