package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a large camera photo for stamping and upload: turned upright from its EXIF orientation
 * and shrunk until its PNG encoding, the form that is uploaded, is under 1024 KB (or the smallest
 * size is reached).
 */
public class CapturedImageDecoder {

    private static final String TAG = "CapturedImageDecoder";
    private static final int PNG_LIMIT_KB = 1024;
    /** Boxes tried in turn, largest first, as long side x short side. */
    private static final int[][] BOXES = {{1280, 1024}, {1024, 768}, {800, 600}};

    /**
     * The photo at uri (a file or content Uri) and the rotation applied to it. A photo that
     * cannot be read gives a result with a null bitmap and rotation 0.
     */
    public ImageResult decode(Uri uri, Context context) {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        int rotation = 0;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Could not read " + uri, e);
            return new ImageResult();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return new ImageResult();
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in != null) {
                rotation = ImageResizer.degreesOf(new ExifInterface(in));
            }
        } catch (IOException | SecurityException e) {
            rotation = 0;
        }

        int[] largest = ImageResizer.fitInBox(bounds.outWidth, bounds.outHeight, BOXES[0][0], BOXES[0][1]);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ImageResizer.sampleSize(bounds.outWidth, bounds.outHeight, largest[0], largest[1]);
        Bitmap decoded;
        try (InputStream in = resolver.openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Could not decode " + uri, e);
            return new ImageResult();
        }
        if (decoded == null) {
            return new ImageResult();
        }

        Bitmap result = null;
        for (int[] box : BOXES) {
            int[] size = ImageResizer.fitInBox(decoded.getWidth(), decoded.getHeight(), box[0], box[1]);
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, size[0], size[1], true);
            if (result != null && result != decoded) {
                result.recycle();
            }
            result = scaled;
            if (pngSizeKb(result) < PNG_LIMIT_KB) {
                break;
            }
        }
        if (result != decoded) {
            decoded.recycle();
        }
        return new ImageResult(ImageResizer.upright(result, rotation), rotation);
    }

    private static long pngSizeKb(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.size() / 1024;
    }
}
