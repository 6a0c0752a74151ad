package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a camera photo to fit a box, turns it upright from its EXIF orientation and saves it as
 * a JPEG in the app's cache, for the capture screens' size-limit loop.
 */
public final class ImageResizer {

    private static final String TAG = "ImageResizer";
    private static final int JPEG_QUALITY = 80;

    private ImageResizer() {}

    /**
     * Writes a scaled copy of the JPEG at path and returns the copy's path. The image is shrunk,
     * never enlarged, until its longer side fits the larger of the two limits and its shorter side
     * the smaller, so 1280 x 1024 suits portrait and landscape photos alike. Each source file has
     * one copy, overwritten by the next call. If the photo cannot be read or written, path itself
     * is returned.
     */
    public static String resize(String path, Context context, float maxHeight, float maxWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int[] target = fitInBox(bounds.outWidth, bounds.outHeight, maxHeight, maxWidth);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, target[0], target[1]);
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return path;
        }
        Bitmap scaled = upright(Bitmap.createScaledBitmap(decoded, target[0], target[1], true), rotationOf(path));
        if (scaled != decoded) {
            decoded.recycle();
        }

        File dir = new File(context.getCacheDir(), "scaled");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            scaled.recycle();
            return path;
        }
        File out = new File(dir, "scaled_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + out, e);
            return path;
        } finally {
            scaled.recycle();
        }
        return out.getAbsolutePath();
    }

    /**
     * Width and height of a width x height image shrunk to fit the box whose sides are limitA and
     * limitB, with the longer image side matched to the longer box side. Never enlarges.
     */
    static int[] fitInBox(int width, int height, float limitA, float limitB) {
        float longLimit = Math.max(limitA, limitB);
        float shortLimit = Math.min(limitA, limitB);
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float scale = Math.min(1f, Math.min(longLimit / longSide, shortLimit / shortSide));
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return new int[]{newWidth, newHeight};
    }

    /** The largest power of two that keeps the decoded image at least targetWidth x targetHeight. */
    static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** Clockwise degrees from the EXIF orientation of the file at path; 0 if unknown. */
    static int rotationOf(String path) {
        try {
            return degreesOf(new ExifInterface(path));
        } catch (IOException e) {
            return 0;
        }
    }

    static int degreesOf(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** bitmap turned clockwise by degrees; the same bitmap when degrees is 0. */
    static Bitmap upright(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
