/*
 * Debug logging under the tag "TowerWebView". Nothing is logged unless DEBUG is set to true.
 */
package com.lanvitor.towerwebview;

import android.util.Log;

public final class TowerWebViewLogUtil {
    /**
     * Public and mutable; set it before the messages you want to see are produced.
     */
    public static boolean DEBUG = false;

    private TowerWebViewLogUtil() {
    }

    public static void d(String message) {
        if (DEBUG) {
            Log.d("TowerWebView", message);
        }
    }
}
