package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * The page tells that it runs Jockey: back presses are then asked of the page first.
 */
public class JockeyExistBridge extends JarvisWebviewJsBridge<Map, Void> {
    private static final String JOCKEY_EXIST_BRIDGE = "JockeyExistBridge";

    @Override
    public void onTriggered(String triggerId, Map data, JsToNativeCallBack<Void> callBack) {
        // The flag lives on the manager singleton and is never cleared here.
        JarvisWebviewManager.getInstance().setHasJockey(true);
        // The page is answered with null as an acknowledgement.
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return JOCKEY_EXIST_BRIDGE;
    }
}
