/*
 * Passes a title requested by the page straight to the title bar's changeTitle.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.ui;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class SetWebViewTitleBridgeImpl implements SetWebViewTitleBridge {

    @Override
    public void onSetTitle(BasicWebViewTitleBar titleBar, String title) {
        titleBar.changeTitle(title);
    }

}
