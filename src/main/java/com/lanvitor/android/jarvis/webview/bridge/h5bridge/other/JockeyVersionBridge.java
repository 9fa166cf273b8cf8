/*
 * Ignores the page's data and answers every call with {"version": "1.0.15"}, which the callback
 * sends as JSON text.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the page with the container's version.
 */
public class JockeyVersionBridge extends JarvisWebviewJsBridge<Map, Map> {
    private static final String JOCKEY_VERSION_BRIDGE = "JockeyVersionBridge";
    /**
     * The version is fixed here, so reporting a new one means editing this constant.
     */
    private static final String VERSION = "1.0.15";

    @Override
    public void onTriggered(String triggerId, Map data, JsToNativeCallBack<Map> callBack) {
        // A fresh map is built on each call, so no two calls share one answer object.
        Map<String, Object> result = new HashMap<>();
        result.put("version", VERSION);
        callBack.callBack(result);
    }

    @Override
    public String nameOfBridge() {
        return JOCKEY_VERSION_BRIDGE;
    }
}
