/*
 * Default close-button handling for the web view title bar. Showing reuses the bar's close item
 * with a fixed close icon and returns that item as the View. Hiding targets the same item.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.view.View;

import com.lanvitor.fengche.android.sdk.basicwebview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetCloseBarBridgeImpl implements SetCloseBarBridge {

    @Override
    public View onShowClose(BasicWebViewTitleBar titleBar) {
        BasicTitleBarItem item = titleBar.getCloseItem();
        // The icon is always this built-in drawable, and no caller input changes it.
        titleBar.showItem(item, R.drawable.saas_basic_webview_titlebar_close_icon);
        return item;
    }

    @Override
    public void onHideClose(BasicWebViewTitleBar titleBar) {
        titleBar.hideItem(titleBar.getCloseItem());
    }

}
