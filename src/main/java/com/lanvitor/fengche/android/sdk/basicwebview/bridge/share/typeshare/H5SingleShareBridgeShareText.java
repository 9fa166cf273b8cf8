/*
 * Single-share bridge for text. Its share type is "shareText", and shareBridgeShareText receives a
 * context, an int platform and the text item.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;

import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5SingleShareBridge;

/**
 * 分享文本
 */
public interface H5SingleShareBridgeShareText extends H5SingleShareBridge{

    void shareBridgeShareText(Context context , int platform , ShareTextItem shareTextItem);

    @Override
    default String nameOfShareType() {
        return "shareText";
    }
}
