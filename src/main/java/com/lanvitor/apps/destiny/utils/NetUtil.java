/*
 * Reports whether the active network is connected; a missing connectivity service or no active
 * network both give false.
 */
package com.lanvitor.apps.destiny.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具。
 */
public class NetUtil {
    /**
     * True when a network is connected.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
