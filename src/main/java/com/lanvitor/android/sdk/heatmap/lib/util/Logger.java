package com.lanvitor.android.sdk.heatmap.lib.util;

import android.content.Context;
import android.util.Log;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;

/**
 * Heat-map log: messages at or above the level set by init (android.util.Log priorities, WARN
 * until init) go to the log; warnings and errors also go to HeatMapHelper.logToReport /
 * reportError.
 */
public class Logger {
    /**
     * Starts at WARN, so verbose, debug and info are dropped until init lowers the level.
     */
    private static int sLevel = Log.WARN;

    public static void init(Context context, int level) {
        sLevel = level;
    }

    public static int getDebugLevel() {
        return sLevel;
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
        // The report goes out whatever the level; only the log line is filtered.
        HeatMapHelper.logToReport(Log.WARN, tag + ": " + msg);
    }

    public static void w(String tag, Throwable tr) {
        log(Log.WARN, tag, Log.getStackTraceString(tr));
        HeatMapHelper.reportError(tr);
    }

    /**
     * Unexpected errors: always logged, whatever the level.
     */
    public static void wEx(String tag, Throwable tr) {
        Log.w(tag, tr);
        HeatMapHelper.reportError(tr);
    }

    private static void log(int priority, String tag, String msg) {
        if (priority >= sLevel) {
            // String.valueOf prints a null msg as "null" instead of handing null to Log.println.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
