/*
 * Receives network results that the page posts under the name "WebNetworkNotify" and forwards each
 * item to notifyNetwork on the default JarvisWebviewConfig. The callback is never used, so nothing
 * is sent back to the page.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.network;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultWebNetworkItem;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;

public class WebNetworkNotifyBridge extends JarvisWebviewJsBridge<ResultWebNetworkItem, Void> {

    public static final String WEB_NETWORK_BRIDGE = "WebNetworkNotify";

    @Override
    public void onTriggered(String tag, ResultWebNetworkItem value, JsToNativeCallBack<Void> back) {
        JarvisWebviewConfig.getDefault().notifyNetwork(value);
    }

    @Override
    public String nameOfBridge() {
        return WEB_NETWORK_BRIDGE;
    }
}
