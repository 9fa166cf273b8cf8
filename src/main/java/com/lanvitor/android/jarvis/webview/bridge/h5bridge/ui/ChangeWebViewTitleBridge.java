/*
 * Hands the page's TitleBarCenter to NavigationInstruction.changeTitle and answers the page with
 * null once that call returns.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

/**
 * The page changes the bar's centre: {type, text}.
 */
public class ChangeWebViewTitleBridge extends JarvisWebviewJsBridge<TitleBarCenter, Void> {
    private static final String CHANGE_WEBVIEW_TITLE_BRIDGE = "ChangeWebViewTitle";

    @Override
    public void onTriggered(String triggerId, TitleBarCenter data, JsToNativeCallBack<Void> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();
        // A missing navigation instruction or missing data ends the call with no answer, so the
        // page's callback never runs.
        if (navigationInstruction == null || data == null) {
            return;
        }
        // SetWebViewTitleBridge calls the same changeTitle with a centre built from a title alone.
        navigationInstruction.changeTitle(data);
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return CHANGE_WEBVIEW_TITLE_BRIDGE;
    }
}
