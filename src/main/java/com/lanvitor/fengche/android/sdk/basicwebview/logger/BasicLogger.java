/*
 * Wraps android.util.Log with one process-wide tag and debug switch held on a single shared
 * instance. The level methods print only after debugger(true) has been called, while any logs at
 * warn level regardless of the switch.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.logger;

import android.util.Log;

public class BasicLogger {

    private String tag = "<-BasicWebView->";
    private boolean isDebugger;

    private static BasicLogger INSTANCE = new BasicLogger();

    public static BasicLogger instance() {
        return INSTANCE;
    }

    /**
     * Writes to the shared INSTANCE rather than this and returns it, so settings made through any
     * reference reach every caller of instance().
     */
    public BasicLogger debugger(boolean debugger) {
        INSTANCE.isDebugger = debugger;
        return INSTANCE;
    }

    public BasicLogger tagger(String tag) {
        INSTANCE.tag = tag;
        return INSTANCE;
    }

    public void d(String msg) {
        if (!isDebugger) return;
        Log.d(tag, msg);
    }

    public void i(String msg) {
        if (!isDebugger) return;
        Log.i(tag, msg);
    }

    public void w(String msg) {
        if (!isDebugger) return;
        Log.w(tag, msg);
    }

    public void e(String msg) {
        if (!isDebugger) return;
        Log.e(tag, msg);
    }

    public void e(String msg,Exception ex) {
        if (!isDebugger) return;
        Log.e(tag, msg,ex);
    }

    /**
     * Skips the isDebugger check, so this message is printed even when debugging is off.
     */
    public void any(String msg){
        Log.w(tag, msg);
    }
}
