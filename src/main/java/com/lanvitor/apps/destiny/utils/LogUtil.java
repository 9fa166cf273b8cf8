/*
 * Writes info and error lines under the "destiny" tag; String.valueOf turns a null message into
 * "null".
 */
package com.lanvitor.apps.destiny.utils;

import android.util.Log;

/**
 * 日志工具。
 */
public class LogUtil {
    private static final String TAG = "destiny";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
