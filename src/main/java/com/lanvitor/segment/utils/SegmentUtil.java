/*
 * Static helpers for the segment widgets: dp to pixel conversion, a connectivity check, and the
 * default display's width in pixels.
 */
package com.lanvitor.segment.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * Segment 控件用到的尺寸与网络工具。
 */
public class SegmentUtil {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 44 dp at density 2.625 is
        // 115.5, plus 0.5 gives 116.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when a network is connected.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both yield false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getDeviceWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm from the default display, so the width follows the current
        // orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
