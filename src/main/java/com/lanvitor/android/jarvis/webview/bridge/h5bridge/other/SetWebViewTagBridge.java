/*
 * Stores the page's "tag" value in JarvisWebviewManager through setWebTag and answers the page
 * with null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * The page names itself with a tag, so that StackManager can later go back to it.
 */
public class SetWebViewTagBridge extends JarvisWebviewJsBridge<Map, Void> {
    private static final String SET_WEBVIEW_TAG = "SetWebViewTagBridge";
    private static final String TAG = "tag";

    @Override
    public void onTriggered(String triggerId, Map data, JsToNativeCallBack<Void> callBack) {
        // Missing data or a null tag leaves the stored tag unchanged. A non-string such as 3 is
        // stored as "3".
        Object tag = data == null ? null : data.get(TAG);
        if (tag != null) {
            JarvisWebviewManager.getInstance().setWebTag(String.valueOf(tag));
        }
        // The page gets its null answer whether or not a tag was stored.
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return SET_WEBVIEW_TAG;
    }
}
