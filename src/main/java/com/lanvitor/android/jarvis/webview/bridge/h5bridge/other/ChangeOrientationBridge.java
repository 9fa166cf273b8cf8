/*
 * Lets the page switch screen orientation through the "changeOrientation" bridge. An "orientation"
 * value of "landscape" calls setOrientation(false), and "portrait" calls setOrientation(true).
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

public class ChangeOrientationBridge extends JarvisWebviewJsBridge<Map, Map> {

    private static final String BRIDGE_NAME = "changeOrientation";

    private static final String ORIENTATION = "orientation";

    @Override
    public void onTriggered(final String tag, final Map value, final JsToNativeCallBack<Map> callBack) {
        Object orientationObject = value.get(ORIENTATION);
        // A missing or non-string value ends the call; instanceof alone already rejects null.
        if (orientationObject == null || !(orientationObject instanceof String)) {
            return;
        }
        String orientation = (String) orientationObject;
        // Any other string, including a different case such as "Landscape", is ignored. The
        // callback is not called on any path.
        if (TextUtils.equals(orientation, "landscape")) {
            JarvisWebviewManager.getInstance().setOrientation(false);
        } else if (TextUtils.equals(orientation, "portrait")) {
            JarvisWebviewManager.getInstance().setOrientation(true);
        }
    }

    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }
}
