/*
 * Declares the title bar's right control: onShowRight gets a MenuItem and returns a View, and
 * onHideRight takes only the title bar. The bridge is named SetRightBarBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui;

import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public interface SetRightBarBridge extends InterceptBridge {

    View onShowRight(BasicWebViewTitleBar titleBar, MenuItem menuItem);

    void onHideRight(BasicWebViewTitleBar titleBar);

    @Override
    default String nameOfBridge() {
        return "SetRightBarBridge";
    }
}
