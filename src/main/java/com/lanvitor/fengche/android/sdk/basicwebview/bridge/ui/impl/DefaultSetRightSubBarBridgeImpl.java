/*
 * Default handling for the second right-hand title bar slot. onShowSubRight fills the bar's
 * sub-right item from a MenuItem and returns it as a View, and onHideSubRight hides it. Remote
 * icons are fetched through the Loader's registered LoadImageBridge with the stored Context and
 * the tag "SetRightSubBarBridge".
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetRightSubBarBridgeImpl implements SetRightSubBarBridge {

    private Loader mBridgeLoader;
    private Context mContext;

    public DefaultSetRightSubBarBridgeImpl(Loader bridgeLoader, Context context) {
        this.mBridgeLoader = bridgeLoader;
        this.mContext = context;
    }

    @Override
    public View onShowSubRight(BasicWebViewTitleBar titleBar, MenuItem item) {
        BasicTitleBarItem bridgeItem = titleBar.getRightSubItem();
        // Only the first available source is used: icon URL, else title, else icon resource id. An
        // empty URL with a title "More" shows the text. An item with all three empty or zero is
        // returned untouched by this method.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            titleBar.showItemWithURL(bridgeItem);
            loadImage(bridgeItem.getItemIv(), item.getIconUrl(), "SetRightSubBarBridge");
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            titleBar.showItem(bridgeItem, item.getTitle());
        } else if (item.getIconRes() != 0) {
            titleBar.showItem(bridgeItem, item.getIconRes());
        }
        return bridgeItem;
    }

    @Override
    public void onHideSubRight(BasicWebViewTitleBar titleBar) {
        titleBar.hideItem(titleBar.getRightSubItem());
    }

    private void loadImage(ImageView target, String imageUrl, String requestTag) {
        // The image loads only when a LoadImageBridge is registered under this exact name;
        // otherwise nothing happens.
        Bridge loadImage = mBridgeLoader.bridgeByName("LoadImageBridge");
        if (loadImage instanceof LoadImageBridge) {
            ((LoadImageBridge)loadImage).loadImage(mContext, target, imageUrl, requestTag);
        }
    }

}
