/*
 * Opens a page through the router in the same way as OpenVCBridge, then finishes the current
 * activity so the web page is closed once the request is dispatched. It builds the same
 * IntellijCall, carrying the protocol, the manager's router list and a tower wrapper that holds
 * the page data and the JS callback. Only the bridge name and the log tag differ.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc;

import android.app.Activity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.model.ProtocolItem;
import com.lanvitor.android.jarvis.webview.bridge.util.IntellijCallUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;
import com.lanvitor.android.jarvis.webview.util.LogUtil;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.List;
import java.util.Map;

public class PopAndPushVCBridge extends JarvisWebviewJsBridge<ProtocolItem,Object> {
    /**
     * The routed target name is shared with OpenVCBridge, so both bridges reach the same router
     * handler.
     */
    private static final String OPEN_VC_BRIDGE = "OpenVCBridge";
    private static final String PROTOCOL = "protocol";
    private static final String ROUTER_CALLBACK_LIST = "routerCallBackList";
    private static final String TOWER = "tower";
    private static final String BRIDGE = "bridge";
    private static final String POP_AND_PUSH_VC_BRIDGE = "PopAndPushVCBridge";

    @Override
    public void onTriggered(String triggerId, ProtocolItem data, JsToNativeCallBack<Object> callBack) {
        JarvisWebviewManager jarvisWebviewManager = JarvisWebviewManager.getInstance();
        List<Integer> routerList = jarvisWebviewManager.getRouterList();
        Activity activity = jarvisWebviewManager.getActivity();
        // With no router list or activity nothing is routed, and the current activity is not
        // finished either.
        if (routerList == null || activity == null) {
            return;
        }
        String protocol = data.getProtocol();
        Map<String, Object> data_ = data.getData();
        JarvisWebviewData<Map<String, Object>, Object> tower = new JarvisWebviewData<>(data_, callBack);
        // Logs the protocol and the page data before dispatch, which helps match a later failure
        // log to its request.
        LogUtil.instance().i("OpenVC" + " : " + "protocol = [" + protocol + "], data = [" + tower.getData() + "]");
        try {
            IntellijCallUtil.safeIntellijCall(IntellijCall.create(OPEN_VC_BRIDGE, BRIDGE)
                    .put(PROTOCOL, protocol)
                    .put(ROUTER_CALLBACK_LIST, routerList)
                    .put(TOWER, tower), activity);
        } catch (Exception e) {
            // A failed dispatch is only logged; execution still continues to finish the activity.
            LogUtil.instance().e(POP_AND_PUSH_VC_BRIDGE, e.getMessage());
        }
        // Runs after the dispatch call, whether or not it threw, so the current activity closes in
        // both cases.
        activity.finish();
    }

    @Override
    public String nameOfBridge() {
        return POP_AND_PUSH_VC_BRIDGE;
    }
}
