/*
 * Default right button handling for the title bar. onShowRight fills the bar's right item from a
 * MenuItem and returns it as a View, and onHideRight hides it again. URL icons go through the
 * LoadImageBridge found in the Loader passed to the constructor, tagged "SetRightBarBridge".
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetRightBarBridgeImpl implements SetRightBarBridge {

    private Loader mBridgeLoader;
    private Context mContext;

    public DefaultSetRightBarBridgeImpl(Loader bridgeLoader, Context context) {
        this.mBridgeLoader = bridgeLoader;
        this.mContext = context;
    }

    @Override
    public View onShowRight(BasicWebViewTitleBar titleBar, MenuItem item) {
        BasicTitleBarItem bridgeItem = titleBar.getRightItem();
        // A non-empty icon URL wins over a title, and a title wins over a non-zero resource id.
        // For example, a title "Share" with iconRes set shows only the text. With none of the
        // three set, no show call is made.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            titleBar.showItemWithURL(bridgeItem);
            loadImage(bridgeItem.getItemIv(), item.getIconUrl(), "SetRightBarBridge");
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            titleBar.showItem(bridgeItem, item.getTitle());
        } else if (item.getIconRes() != 0) {
            titleBar.showItem(bridgeItem, item.getIconRes());
        }
        return bridgeItem;
    }

    @Override
    public void onHideRight(BasicWebViewTitleBar titleBar) {
        titleBar.hideItem(titleBar.getRightItem());
    }

    private void loadImage(ImageView target, String imageUrl, String requestTag) {
        // A missing or differently typed bridge makes this a silent no-op rather than an error.
        Bridge loadImage = mBridgeLoader.bridgeByName("LoadImageBridge");
        if (loadImage instanceof LoadImageBridge) {
            ((LoadImageBridge)loadImage).loadImage(mContext, target, imageUrl, requestTag);
        }
    }

}
