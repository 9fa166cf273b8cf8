/*
 * Process-wide logger whose debug and info output is switched by a flag set through debugger;
 * error output is written regardless of that flag.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "JarvisWebview";
    private static final LogUtil INSTANCE = new LogUtil();

    /**
     * Starts false, so only errors are logged until debugger(true) is called.
     */
    private boolean debug;

    public static LogUtil instance() {
        return INSTANCE;
    }

    public void debugger(boolean debug) {
        this.debug = debug;
    }

    public void d(String msg) {
        d(TAG, msg);
    }

    public void d(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public void i(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public void e(String msg) {
        e(TAG, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
