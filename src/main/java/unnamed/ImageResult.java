package unnamed;

import android.graphics.Bitmap;

/**
 * A decoded camera photo and the clockwise rotation, in degrees (0, 90, 180 or 270), that was
 * applied to turn it upright.
 */
public class ImageResult {

    private Bitmap bitmap;
    private int rotation;

    public ImageResult() {
    }

    public ImageResult(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotation() {
        return rotation;
    }
}
