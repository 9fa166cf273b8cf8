/*
 * Declares onSetTitle, which hands the title bar and a title string to the implementor. The bridge
 * is named SetWebViewTitleBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetWebViewTitleBridge extends InterceptBridge {

    void onSetTitle(BasicWebViewTitleBar titleBar, String title);

    @Override
    default String nameOfBridge() {
        return "SetWebViewTitleBridge";
    }
}
