package com.lanvitor.fengche.android.sdk.basicwebview.utils;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;

public final class IntellijCallUtils {
    private IntellijCallUtils() {
    }

    /** Makes the router call; a call that fails (e.g. no such module) is logged, not thrown. */
    public static Object safeIntellijCall(IntellijCall call, Context context) {
        try {
            return call.call(context);
        } catch (Exception e) {
            BasicLogger.instance().e("IntellijCall failed: " + e.getMessage());
            // A failed call returns null, the same as a call whose own result is null.
            return null;
        }
    }
}
