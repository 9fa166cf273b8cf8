/*
 * Writes a caught exception to the debug log under one fixed tag, with its stack trace.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "JarvisNavigation";

    public static void d(Exception e) {
        Log.d(TAG, String.valueOf(e), e);
    }
}
