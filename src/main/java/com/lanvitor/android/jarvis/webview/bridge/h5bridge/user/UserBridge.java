/*
 * Answers the H5 page's UserBridge call with the current user token: it asks the globally
 * configured token callback for the token and, when one is present, replies through the JS
 * callback with a map holding it under "userToken".
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.user;

import android.text.TextUtils;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 1. 本地h5调用Jsbridge时，触发本native
 * 2. native通过JarvisWebviewConfig的token回调获取当前usertoken，回传给h5页面
 */
public class UserBridge extends JarvisWebviewJsBridge<Map, Map> {
    private static final String USER_TOKEN = "userToken";
    private static final String USER_BRIDGE = "UserBridge";

    @Override
    public void onTriggered(String triggerId, Map data, JsToNativeCallBack<Map> callBack) {
        // With no token callback registered, or with an empty token, the method returns without
        // calling callBack, so the page gets no reply at all.
        if (JarvisWebviewConfig.getDefault().getTokenCallback() == null) {
            return;
        }
        String token = JarvisWebviewConfig.getDefault().getTokenCallback().getUserToken();
        LogUtil.instance().d("UserBridge: UserToken received");
        if (TextUtils.isEmpty(token)) {
            LogUtil.instance().e("Tower", "UserToken为空！！");
            return;
        }
        // The reply map has a single entry; for a token "abc" the page receives {userToken=abc}.
        Map d = new HashMap();
        d.put(USER_TOKEN, token);
        callBack.callBack(d);
    }

    @Override
    public String nameOfBridge() {
        return USER_BRIDGE;
    }
}
