/*
 * Forwards a page's location request through an IntellijCall built from "GPSBridge" and "bridge".
 * It passes the router list and a JarvisWebviewData that wraps the callback, so the reply comes
 * from whatever handles that call, not from this class.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.other;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ResultGPSItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;

public class GPSBridge extends JarvisWebviewJsBridge<Void,ResultGPSItem> {

    private static final String GPS_BRIDGE = "GPSBridge";

    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String BRIDGE = "bridge";
    private static final String TOWER = "tower";

    @Override
    public void onTriggered(String tag, Void nativeValue, JsToNativeCallBack<ResultGPSItem> callBack) {
        List<Integer> routerList = JarvisWebviewManager.getInstance().getRouterList();
        Activity activity = JarvisWebviewManager.getInstance().getActivity();

        // Both values are required; if either is missing, nothing is sent and the page gets no
        // reply.
        if (routerList == null || activity == null) return;

        try {
            IntellijCallUtil.safeIntellijCall(IntellijCall.create(GPS_BRIDGE, BRIDGE)
                    .put(ROUTER_CALLBACK_LIST, routerList)
                    .put(TOWER, new JarvisWebviewData(nativeValue, callBack)), activity);
        } catch (Exception e) {
            // A failed call is only logged, so the page is not answered.
            LogUtil.instance().e("GPSBridge->getGps", e.getMessage());
        }
    }

    @Override
    public String nameOfBridge() {
        return GPS_BRIDGE;
    }
}
