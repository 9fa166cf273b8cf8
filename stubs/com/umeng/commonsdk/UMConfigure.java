// Stand-in for the Umeng common SDK (a push/statistics service, not served): keeps the app context and the
// keys given; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.service.UMGlobalContext;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static boolean sLogEnabled;
    static String sAppKey;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void preInit(Context context, String appKey, String channel) {
        UMGlobalContext.setAppContext(context);
        sAppKey = appKey;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMGlobalContext.setAppContext(context);
        sAppKey = appKey;
    }
}
