/*
 * Sorts the active network into four codes: none when there is no active network or it isn't
 * connected, otherwise Wi-Fi, mobile or other by its type. isWIFIConnected reuses that result.
 */
package com.lanvitor.android.webview.helper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetTowerUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private NetTowerUtil() {
    }

    /** One of the NETWORK_ values. */
    public static int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is not yet connected counts as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }

    public static boolean isWIFIConnected(Context context) {
        return getNetworkState(context) == NETWORK_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the state is reported as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
