/*
 * Collects device facts for the page and passes them in one map to setResult. The map holds the
 * fixed system name "Android", the OS release, the device model and a numeric network code stored
 * as a string. getNetworkState is static and maps NetUtil's network type to that code.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.util.NetUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取网络状态
 */
class NetworkStateHandler extends JarvisWebviewSystemsHandler {
    private static final String SYSTEM_NAME = "systemName";
    private static final String SYSTEM_VERSION = "systemVersion";
    private static final String MODEL = "model";
    private static final String NET_WORK = "network";

    @Override
    public void dealEvent(JarvisWebviewData<Map, Map> webviewData) {
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        // No activity means no result is set.
        if (activity == null) return;
        Map result = new HashMap();
        result.put(SYSTEM_NAME, "Android");
        result.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
        result.put(MODEL, android.os.Build.MODEL);
        // The code is turned into text; for example, Wi-Fi gives "1".
        String networkStateString = String.valueOf(getNetworkState(activity));
        result.put(NET_WORK, networkStateString);
        webviewData.setResult(result);
    }

    /**
     * The codes are: unknown 0, Wi-Fi 1, any of 2G, 3G or 4G 2, and ethernet 4. No network, and
     * every type not listed here, gives -1, and 3 is never returned.
     */
    public static int getNetworkState(Context context) {
        NetUtil.NetworkType networkType = NetUtil.getNetworkType(context);
        if (networkType == NetUtil.NetworkType.NETWORK_UNKNOWN) {
            return 0;
        } else if (networkType == NetUtil.NetworkType.NETWORK_WIFI) {
            return 1;
        } else if (networkType == NetUtil.NetworkType.NETWORK_4G
                || networkType == NetUtil.NetworkType.NETWORK_3G
                || networkType == NetUtil.NetworkType.NETWORK_2G) {
            return 2;
        } else if (networkType == NetUtil.NetworkType.NETWORK_ETHERNET) {
            return 4;
        } else if (networkType == NetUtil.NetworkType.NETWORK_NO) {
            return -1;
        }
        return -1;
    }
}
