/*
 * Tells whether a package is installed by asking the package manager for its info.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.content.Context;

public class PackageUtil {

    public static boolean isApplicationInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
