package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap the way the screens upload it (lossless PNG), and shows stored photo bytes in
 * the list rows.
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

    /** Shows the stored photo, or hides the view when there is none. */
    public static void showImage(ImageView view, byte[] image) {
        if (image == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        }
    }
}
