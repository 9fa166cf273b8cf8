/*
 * Keeps the Application as a static Context, plus a debug flag, for code that has no Context of
 * its own. getContext returns null and isDEBUG false until init runs.
 */
package com.lanvitor.jupiter.sdk.utils;

import android.app.Application;
import android.content.Context;

/**
 * 初始化 Context
 */

public class UtilSDK {
    private static boolean DEBUG = false;
    private static Context mContext;

    public static void init(Application application) {
        init(application, false);
    }

    public static void init(Application application, boolean isDebug) {
        mContext = application;
        DEBUG = isDebug;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isDEBUG() {
        return DEBUG;
    }
}
