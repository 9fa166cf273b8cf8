/*
 * Passes the page's TitleBarIndexBean to NavigationInstruction.deleteButton and answers the page
 * with null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

/**
 * The page removes a bar button: {mode, position}.
 */
public class DeleteTitleButtonBridge extends JarvisWebviewJsBridge<TitleBarIndexBean, Void> {
    private static final String DELETE_BUTTON = "deleteButton";

    @Override
    public void onTriggered(String triggerId, TitleBarIndexBean data, JsToNativeCallBack<Void> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();
        // With no navigation instruction or no data, the method returns with no answer and nothing
        // is removed.
        if (navigationInstruction == null || data == null) {
            return;
        }
        // This overload takes the whole bean; SetLeftBarBridge uses the overload that takes mode
        // and position strings.
        navigationInstruction.deleteButton(data);
        // The null answer is sent after deleteButton returns; if that call throws, no answer is
        // sent.
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return DELETE_BUTTON;
    }
}
