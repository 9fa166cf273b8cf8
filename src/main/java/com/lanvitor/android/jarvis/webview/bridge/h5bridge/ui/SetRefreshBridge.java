/*
 * Lets the page switch pull-to-refresh on or off, and start or stop a refresh, on the current web
 * view fragment. A Boolean "show" sets the refresh status along with the page's protocol. A String
 * "action" of "start" or "end" starts or ends refreshing. The two keys are read independently, so
 * one call can do both, and values of any other type are ignored.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

import java.util.Map;

/**
 * 是否支持刷新
 *
 */
public class SetRefreshBridge extends JarvisWebviewJsBridge<Map, Map> {
    private static final String BRIDGE_NAME = "SetWebViewRefreshEnable";
    private static final String SHOW = "show";
    private static final String PROTOCOL = "protocol";
    private static final String ACTION = "action";

    @Override
    public void onTriggered(String params, final Map param, final JsToNativeCallBack<Map> callBack) {
        JarvisWebviewFragment fragment = JarvisWebviewManager.getInstance().getFragment();
        // With no fragment the call is dropped, and the callback is not answered.
        if (fragment == null) {
            return;
        }

        Object show = param.get(SHOW);
        Object protocolObj = param.get(PROTOCOL);
        // A missing or non-String protocol becomes an empty string, so updateRefreshStatus gets no
        // null protocol from here.
        String protocol = protocolObj instanceof String ? (String) protocolObj : "";
        if (show instanceof Boolean) {
            fragment.updateRefreshStatus((Boolean) show, protocol, "DEFINE_PROTOCOL");
        }
        Object action = param.get(ACTION);
        // Action strings other than "start" and "end" are ignored.
        if (action instanceof String) {
            String strAction = (String) action;
            if ("start".equals(strAction)) {
                fragment.startRefresh();
            } else if ("end".equals(strAction)) {
                fragment.endRefresh();
            }
        }
    }

    @Override
    public String nameOfBridge() {
        return BRIDGE_NAME;
    }
}
