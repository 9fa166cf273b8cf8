/*
 * Converts between Bitmap and Base64 text. Decoding goes through BitmapFactory, and encoding
 * compresses to JPEG at quality 90.
 */
package com.lanvitor.android.sdk.media.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap and base64 (JPEG) conversions.
 */
public class BitmapUtils {

    public static Bitmap base64ToBitmap(String base64Data) {
        // BitmapFactory returns null when the decoded bytes are not an image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // NO_WRAP keeps the result on one line, with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
