/*
 * Pushes a new web page from the H5 page. It starts JarvisWebviewActivity with the requested URL
 * and the page data, serialized to JSON, as intent extras. It first registers the JS callback with
 * JarvisWebviewManager as the activity-result listener. The page is started for a result from the
 * manager's fragment, so the callback is not invoked here.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.PushWebVCItem;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.List;
import java.util.Map;

public class PushWebVCBridge extends JarvisWebviewJsBridge<PushWebVCItem,String> {
    /**
     * Public key for the URL extra; EXTRA_H5_DATA, the key for the JSON data, matches the one
     * TriggleWebVCCallbackBridge uses for its result.
     */
    public static final String EXTRA_URL = "Tower_EXTRA_URL";
    private static final String EXTRA_H5_DATA = "Tower_h5_data";
    private static final String PUSH_WEB_VC_BRIDGE = "PushWebVCBridge";
    /**
     * Request code for startActivityForResult; Short.MAX_VALUE is 32767, which stays within the
     * 16-bit range a fragment's request code may use.
     */
    private static final int REQ_DATA = Short.MAX_VALUE;
    @Override
    public void onTriggered(String triggerId, PushWebVCItem data, JsToNativeCallBack<String> callBack) {
        JarvisWebviewManager jarvisWebviewManager = JarvisWebviewManager.getInstance();
        List<Integer> routerList = jarvisWebviewManager.getRouterList();
        Activity activity = jarvisWebviewManager.getActivity();
        if (routerList == null || activity == null) {
            return;
        }
        // Registered before the activity starts, so the listener is already in place when the
        // result comes back.
        jarvisWebviewManager.setOnActivityResultCompletedListener(callBack);
        String url = data.getUrl();
        Map data_ = data.getData();
        Intent intent = new Intent();
        intent.setClass(activity,JarvisWebviewActivity.class);
        intent.putExtra(EXTRA_URL,url);
        intent.putExtra(EXTRA_H5_DATA, GsonUtil.getGson().toJson(data_));
        // from the fragment, whose onActivityResult hands the pushed page's result back
        jarvisWebviewManager.getFragment().startActivityForResult(intent,REQ_DATA);
    }

    @Override
    public String nameOfBridge() {
        return PUSH_WEB_VC_BRIDGE;
    }
}
