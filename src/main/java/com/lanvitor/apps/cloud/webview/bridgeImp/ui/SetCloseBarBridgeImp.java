/*
 * Shows or hides the title bar's close item, using the common close icon when shown and returning
 * the item so the caller can attach behaviour to it.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.ui;

import android.view.View;

import com.lanvitor.apps.cloud.webview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class SetCloseBarBridgeImp implements SetCloseBarBridge {

    @Override
    public View onShowClose(BasicWebViewTitleBar basicWebViewTitleBar) {
        // The item is fetched from the title bar on each call, and onHideClose hides that same
        // close item.
        BasicTitleBarItem item = basicWebViewTitleBar.getCloseItem();
        basicWebViewTitleBar.showItem(item, R.drawable.webview_ic_common_close);
        return item;
    }

    @Override
    public void onHideClose(BasicWebViewTitleBar basicWebViewTitleBar) {
        basicWebViewTitleBar.hideItem(basicWebViewTitleBar.getCloseItem());
    }
}
