/*
 * Default back (left) button handling for the title bar. onShowBack fills the bar's left item from
 * a MenuItem and returns it as a View, and onHideBack hides that same item. Remote icons are
 * requested through whatever LoadImageBridge the Loader given at construction has registered,
 * using the stored Context.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class DefaultSetLeftBarBridgeImpl implements SetLeftBarBridge {

    private Loader mBridgeLoader;
    private Context mContext;

    public DefaultSetLeftBarBridgeImpl(Loader bridgeLoader, Context context) {
        this.mBridgeLoader = bridgeLoader;
        this.mContext = context;
    }

    @Override
    public View onShowBack(BasicWebViewTitleBar titleBar, MenuItem item) {
        BasicTitleBarItem bridgeItem = titleBar.getLeftItem();
        // The order is icon URL, then title text, then icon resource id, so an item with both a
        // URL and a title shows only the URL image. If all three are empty or zero, the item is
        // still returned without any show call.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            titleBar.showItemWithURL(bridgeItem);
            loadImage(bridgeItem.getItemIv(), item.getIconUrl(), "SetLeftBarBridge");
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            titleBar.showItem(bridgeItem, item.getTitle());
        } else if (item.getIconRes() != 0) {
            titleBar.showItem(bridgeItem, item.getIconRes());
        }
        return bridgeItem;
    }

    @Override
    public void onHideBack(BasicWebViewTitleBar titleBar) {
        titleBar.hideItem(titleBar.getLeftItem());
    }

    private void loadImage(ImageView target, String imageUrl, String requestTag) {
        // If nothing is registered under this name, or it is not a LoadImageBridge, the instanceof
        // check fails and no image is requested.
        Bridge loadImage = mBridgeLoader.bridgeByName("LoadImageBridge");
        if (loadImage instanceof LoadImageBridge) {
            ((LoadImageBridge)loadImage).loadImage(mContext, target, imageUrl, requestTag);
        }
    }

}
