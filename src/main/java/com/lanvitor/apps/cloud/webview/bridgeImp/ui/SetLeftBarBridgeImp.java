/*
 * Decides what the left title bar item shows: on a main page nothing, otherwise a close or back
 * icon picked from the menu item's title. Hiding always clears the same left item.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.ui;

import android.view.View;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.apps.cloud.webview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class SetLeftBarBridgeImp implements SetLeftBarBridge {

    /**
     * Fixed at construction; when true, onShowBack returns null without touching the bar.
     */
    private final boolean isMainpPage;

    public SetLeftBarBridgeImp(boolean isMainPage){
        this.isMainpPage = isMainPage;
    }

    @Override
    public View onShowBack(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem menuItem) {
        if(isMainpPage) {
            return  null ;
        }

        BasicTitleBarItem item = basicWebViewTitleBar.getLeftItem();

        // A title of exactly 关闭 selects the close icon; any other title, including null, selects
        // the back arrow.
        if("关闭".equals(menuItem.getTitle())){
            basicWebViewTitleBar.showItem(item, R.drawable.webview_ic_common_close);
        }else{
            basicWebViewTitleBar.showItem(item, R.drawable.webview_ic_common_back);
        }


        return item;
    }

    @Override
    public void onHideBack(BasicWebViewTitleBar basicWebViewTitleBar) {
        basicWebViewTitleBar.hideItem(basicWebViewTitleBar.getLeftItem());
    }
}
