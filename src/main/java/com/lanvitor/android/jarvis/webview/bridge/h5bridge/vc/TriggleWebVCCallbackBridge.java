/*
 * Returns data from a pushed web page to the page that opened it. The H5 data map is serialized to
 * JSON and set as this activity's RESULT_OK result under the "Tower_h5_data" extra. The same JSON
 * is also stored on JarvisWebviewManager. The JS caller is answered at once with null, and the
 * activity is not finished here.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;
import android.content.Intent;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.List;
import java.util.Map;

public class TriggleWebVCCallbackBridge extends JarvisWebviewJsBridge<Map,String> {
    private static final String TRIGGERLE_WEB_VC_CALLBACK_BRIDGE = "TriggleWebVCCallbackBridge";
    /**
     * This is the same key PushWebVCBridge uses for the data it sends, so data in both directions
     * travels under one extra name.
     */
    private static final String EXTRA_H5_DATA = "Tower_h5_data";


    @Override
    public void onTriggered(String triggerId, Map data, JsToNativeCallBack<String> callBack) {
        JarvisWebviewManager jarvisWebviewManager = JarvisWebviewManager.getInstance();
        List<Integer> routerList = jarvisWebviewManager.getRouterList();
        Activity activity  = jarvisWebviewManager.getActivity();
        if (routerList == null || activity == null) {
            return;
        }
        String json = GsonUtil.getGson().toJson(data);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_H5_DATA, json);
        activity.setResult(Activity.RESULT_OK,intent);
        // Replies with null straight away, because the result reaches the opener only when this
        // activity closes.
        callBack.callBack(null);
        jarvisWebviewManager.setResultJson(json);
    }

    @Override
    public String nameOfBridge() {
        return TRIGGERLE_WEB_VC_CALLBACK_BRIDGE;
    }
}
