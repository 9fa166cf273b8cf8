/*
 * Passes the page's map to JarvisWebviewManager.routeInvokeCallback, then answers the page with
 * null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * Hands the page's data to the route caller that opened the page (its __RouterId__ callback).
 */
public class JarvisWebviewCallbackBridge extends JarvisWebviewJsBridge<Map<String, Object>, Void> {
    private static final String JARVIS_WEBVIEW_CALLBACK_BRIDGE = "JarvisWebviewCallbackBridge";

    @Override
    public void onTriggered(String triggerId, Map<String, Object> data, JsToNativeCallBack<Void> callBack) {
        // Null data ends the call with no answer and no route callback.
        if (data == null) {
            return;
        }
        // The whole map is passed on; routeInvokeCallback picks the target callback from it.
        JarvisWebviewManager.getInstance().routeInvokeCallback(data);
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return JARVIS_WEBVIEW_CALLBACK_BRIDGE;
    }
}
