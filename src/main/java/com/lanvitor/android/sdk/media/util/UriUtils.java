package com.lanvitor.android.sdk.media.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths of Uris.
 */
public class UriUtils {

    /** The file path of a file Uri, or the _data column of a media content Uri (null if none). */
    public static String getRealPathFromUri_AboveApi19(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes go to the content resolver; only the first row's _data is read, and the
        // cursor closes on every return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
