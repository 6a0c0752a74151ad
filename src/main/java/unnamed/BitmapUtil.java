package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap the way the screens upload it: lossless PNG.
 */
public final class BitmapUtil {

    private BitmapUtil() {}

    /** The bitmap as PNG bytes; a null bitmap gives an empty array. */
    public static byte[] prepareForUpload(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }
}
