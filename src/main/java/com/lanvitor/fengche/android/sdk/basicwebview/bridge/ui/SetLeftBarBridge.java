/*
 * Declares the title bar's back control: onShowBack gets a MenuItem and returns a View, and
 * onHideBack takes only the title bar. The bridge is named SetLeftBarBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetLeftBarBridge extends InterceptBridge {

    View onShowBack(BasicWebViewTitleBar titleBar, MenuItem menuItem);

    void onHideBack(BasicWebViewTitleBar titleBar);

    @Override
    default String nameOfBridge() {
        return "SetLeftBarBridge";
    }
}
