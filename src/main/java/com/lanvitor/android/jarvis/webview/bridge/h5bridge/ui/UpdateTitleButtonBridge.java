/*
 * Forwards the page's TitleBarButton to NavigationInstruction.updateButtons and answers the page
 * with null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

/**
 * The page sets bar buttons: {mode, enable, size, color, btn: [{text, icon, position, click}]}.
 */
public class UpdateTitleButtonBridge extends JarvisWebviewJsBridge<TitleBarButton, Void> {
    private static final String UPDATE_BUTTON = "updateButton";

    @Override
    public void onTriggered(String triggerId, TitleBarButton data, JsToNativeCallBack<Void> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();
        // Returns with no answer when the navigation instruction or the data is missing, so no
        // button changes.
        if (navigationInstruction == null || data == null) {
            return;
        }
        // The bean is passed on as parsed; SetLeftBarBridge builds one by hand for the same call.
        navigationInstruction.updateButtons(data);
        // The answer follows the update, so the page hears back only after updateButtons returns.
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return UPDATE_BUTTON;
    }
}
