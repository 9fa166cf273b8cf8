/*
 * Turns the page's TitleBarItem title into a TitleBarCenter, passes it to
 * NavigationInstruction.changeTitle, then answers the page with null.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarItem;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

/**
 * The page sets the bar's title text: {title}.
 */
public class SetWebViewTitleBridge extends JarvisWebviewJsBridge<TitleBarItem, Void> {
    private static final String SET_WEBVIEW_TITLE_BRIDGE = "SetWebViewTitle";

    @Override
    public void onTriggered(String triggerId, TitleBarItem data, JsToNativeCallBack<Void> callBack) {
        NavigationInstruction navigationInstruction = JarvisWebviewManager.getInstance().getNavigationInstruction();
        // With no navigation instruction or no data, the method returns with no answer and the
        // title stays as it is.
        if (navigationInstruction == null || data == null) {
            return;
        }
        // Only the title is used; the item's show and imageUrl are ignored. A null title is still
        // passed on inside the centre.
        navigationInstruction.changeTitle(new TitleBarCenter(data.getTitle()));
        callBack.callBack(null);
    }

    @Override
    public String nameOfBridge() {
        return SET_WEBVIEW_TITLE_BRIDGE;
    }
}
