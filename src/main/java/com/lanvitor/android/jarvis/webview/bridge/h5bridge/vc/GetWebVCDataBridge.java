/*
 * Reads a string extra from the intent that started the current activity and answers the page with
 * it.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * Answers the page with the data the page before it pushed it with (PushWebVCBridge).
 */
public class GetWebVCDataBridge extends JarvisWebviewJsBridge<Map, String> {
    private static final String GET_WEB_VC_DATA_BRIDGE = "GetWebVCDataBridge";
    /**
     * The sender must put its data under this same key.
     */
    private static final String EXTRA_H5_DATA = "Tower_h5_data";

    @Override
    public void onTriggered(String triggerId, Map data, JsToNativeCallBack<String> callBack) {
        Activity activity = JarvisWebviewManager.getInstance().getActivity();
        // With no activity, the method returns without answering.
        if (activity == null) {
            return;
        }
        // An absent extra answers null. A string goes to the page as it is, without being
        // re-encoded as JSON.
        callBack.callBack(activity.getIntent().getStringExtra(EXTRA_H5_DATA));
    }

    @Override
    public String nameOfBridge() {
        return GET_WEB_VC_DATA_BRIDGE;
    }
}
