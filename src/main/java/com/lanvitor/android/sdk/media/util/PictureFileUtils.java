package com.lanvitor.android.sdk.media.util;

import android.content.Context;

import java.io.File;

/**
 * Where the picker keeps its files.
 */
public class PictureFileUtils {

    /** Creates dirPath (or the app's picture cache when null) and returns the path of fileName in it. */
    public static String createDir(Context context, String fileName, String dirPath) {
        File dir = dirPath == null ? new File(context.getCacheDir(), "phoenix") : new File(dirPath);
        // The path is returned whether or not the folder could be made.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
