/*
 * Passes the page's TitleBarStyleBean to the NavigationInstruction held by JarvisWebviewManager
 * and answers the page with null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarStyleBean;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

/**
 * The page changes the bar's colours.
 */
public class ChangeTitleBarStyleBridge extends JarvisWebviewJsBridge<TitleBarStyleBean, Void> {
    private static final String CHANGE_TITLE_BAR_STYLE = "changeTitleBarStyle";

    @Override
    public void onTriggered(String triggerId, TitleBarStyleBean data, JsToNativeCallBack<Void> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();
        // Without a navigation instruction, the method returns with no answer, so the page's
        // callback never runs.
        if (navigationInstruction == null) {
            return;
        }
        // data is passed on even when null; what happens to a null bean is up to the
        // NavigationInstruction.
        navigationInstruction.changeTitleStyle(data);
        // The answer is sent only after changeTitleStyle returns.
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return CHANGE_TITLE_BAR_STYLE;
    }
}
