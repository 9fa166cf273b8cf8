package com.lanvitor.android.sdk.media.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turning and saving shots.
 */
public class ImageUtils {

    /** Decodes the JPEG and turns it by degree; null when it can't be decoded. */
    public static Bitmap roatePicture(int degree, byte[] data, Context context) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // No copy is made when there is nothing to turn.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The result has the turned size, e.g. 4000x3000 at 90 degrees gives 3000x4000; the source
        // bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a JPEG in the app's pictures folder and returns its file Uri; with
     * scanToGallery the media scanner is told about it. Null when it can't be written.
     */
    public static Uri savePicture(Context context, Bitmap bitmap, boolean scanToGallery) {
        // Null when external storage is unavailable; createDir then falls back to the cache
        // folder.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file is named by the current time in milliseconds.
        String path = PictureFileUtils.createDir(context, "IMG_" + System.currentTimeMillis() + ".jpg",
                dir == null ? null : dir.getAbsolutePath());
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        // Scanning runs asynchronously; the Uri is returned without waiting for it.
        if (scanToGallery) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
        return Uri.fromFile(new File(path));
    }
}
