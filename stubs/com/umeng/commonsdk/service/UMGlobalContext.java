// Stand-in for the Umeng common SDK (not served): holds the application context the SDK was set up with.
package com.umeng.commonsdk.service;

import android.content.Context;

public class UMGlobalContext {
    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setAppContext(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
