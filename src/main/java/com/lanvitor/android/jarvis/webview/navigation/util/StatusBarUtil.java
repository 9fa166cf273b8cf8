/*
 * Sets and reads the activity window's status bar colour and reads the bar's height from the
 * platform's dimension resource.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        // The colour only shows when the window draws the system bar backgrounds, so the flag is
        // added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static int getStatusColor(Activity activity) {
        return activity.getWindow().getStatusBarColor();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives identifier 0, and then the height is reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
