/*
 * Single-share bridge for links. Its share type is "shareLink", and shareBridgeShareLink receives
 * a context, an int platform and the link item.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;

import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5SingleShareBridge;

/**
 * 分享连接
 */
public interface H5SingleShareBridgeShareLink extends H5SingleShareBridge {

    void shareBridgeShareLink(Context context, int platform, ShareLinkItem shareLinkItem);

    @Override
    default String nameOfShareType() {
        return "shareLink";
    }
}
