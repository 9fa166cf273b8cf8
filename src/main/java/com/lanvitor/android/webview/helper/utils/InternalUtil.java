/*
 * Shares one Gson instance and writes debug logs under the "Tower" tag only while DEBUG is set. It
 * also reads the app's version name without throwing.
 */
package com.lanvitor.android.webview.helper.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

public final class InternalUtil {
    public static boolean DEBUG = false;
    private static final Gson GSON = new Gson();

    private InternalUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static void d(String message) {
        if (DEBUG) {
            Log.d("Tower", message);
        }
    }

    /** The app's versionName, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            // Any exception here, such as a missing package, yields the empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
