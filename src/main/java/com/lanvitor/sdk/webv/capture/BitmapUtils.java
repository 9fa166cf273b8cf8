package com.lanvitor.sdk.webv.capture;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtils {
    private final Context mContext;

    public BitmapUtils(Context context) {
        mContext = context;
    }

    /** Saves the bitmap as a PNG in the app's pictures folder; its path, or null when it can't be written. */
    public String savePicture(Bitmap bitmap) {
        // Returns null when external storage is unavailable; the internal files folder is used
        // instead.
        File dir = mContext.getExternalFilesDir("Pictures");
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "Pictures");
        }
        // The mkdirs result is ignored; a failure shows up when the stream is opened, and null is
        // then returned.
        dir.mkdirs();
        File file = new File(dir, "capture_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
