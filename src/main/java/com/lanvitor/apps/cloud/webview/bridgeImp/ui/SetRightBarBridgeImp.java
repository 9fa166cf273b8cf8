/*
 * Fills the right title bar item from a MenuItem, trying in order a drawable resource id, a remote
 * icon URL loaded by Glide, a text title, and finally a default more icon. The item is returned at
 * once; in the URL case its icon appears later, when Glide delivers the image. Hiding clears the
 * same right item.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.apps.cloud.webview.CloudWebviewActivity;
import com.lanvitor.apps.cloud.webview.R;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicTitleBarItem;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class SetRightBarBridgeImp implements SetRightBarBridge {

    private final CloudWebviewActivity mActivity;

    public SetRightBarBridgeImp(CloudWebviewActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public View onShowRight(BasicWebViewTitleBar basicWebViewTitleBar, MenuItem menuItem) {

        final BasicWebViewTitleBar titleBar = basicWebViewTitleBar;
        final BasicTitleBarItem righItem = titleBar.getRightItem();

        // A non-zero resource id wins even when a URL or a title is also set.
        if (menuItem.getIconRes() != 0) {
            titleBar.showItem(righItem, menuItem.getIconRes());
        } else if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
            // The request is tied to the activity's lifecycle and fitCenter scales the image to
            // fit; only onResourceReady is handled, so a failed load leaves no icon on the item.
            Glide.with(mActivity)
                    .load(menuItem.getIconUrl())
                    .apply(new RequestOptions().fitCenter())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Runs asynchronously after onShowRight has returned, using the
                            // captured final item.
                            titleBar.showItem(righItem, resource);
                        }
                    });
        } else if (!TextUtils.isEmpty(menuItem.getTitle())) {
            titleBar.showItem(righItem, menuItem.getTitle());
        } else {
            // Used when the menu item has no resource id, no URL and no title.
            titleBar.showItem(righItem, R.drawable.webview_ic_common_more);
        }


        return righItem;
    }

    @Override
    public void onHideRight(BasicWebViewTitleBar basicWebViewTitleBar) {
        basicWebViewTitleBar.hideItem(basicWebViewTitleBar.getRightItem());
    }
}
