/*
 * Reads the app's version name and label from the package manager, turning any failure into an
 * empty string or null.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class JarvisCommonUtil {

    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for basic package info only; a manifest without a version name gives
            // null here, not the empty fallback.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The application's label, or null when it has none.
     */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (Exception e) {
            // Any failure, including a null context throwing inside the try, gives null.
            return null;
        }
    }
}
