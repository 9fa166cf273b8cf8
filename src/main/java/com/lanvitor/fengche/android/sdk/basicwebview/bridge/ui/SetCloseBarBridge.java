/*
 * Declares the title bar's close control: onShowClose returns the View it provides, and
 * onHideClose returns nothing. The bridge is named SetCloseBarBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.view.View;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetCloseBarBridge extends InterceptBridge {

    View onShowClose(BasicWebViewTitleBar titleBar);

    void onHideClose(BasicWebViewTitleBar titleBar);

    @Override
    default String nameOfBridge() {
        return "SetCloseBarBridge";
    }
}
