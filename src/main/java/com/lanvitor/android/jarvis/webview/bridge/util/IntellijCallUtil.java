package com.lanvitor.android.jarvis.webview.bridge.util;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

public class IntellijCallUtil {

    /**
     * Calls the route from a live activity; a failing route is logged, not thrown.
     */
    public static void safeIntellijCall(IntellijCall intellijCall, Activity activity) {
        // A finishing activity is skipped, so the route never starts from a closing screen.
        if (intellijCall == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            intellijCall.call(activity);
        } catch (Exception e) {
            // Exceptions stop here; the caller gets no signal that the call failed.
            LogUtil.instance().e("IntellijCallUtil", e.getMessage());
        }
    }
}
