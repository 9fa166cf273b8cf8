/*
 * Single-share bridge for pictures. Its share type is "sharePic", and shareBridgeSharePic receives
 * a context, an int platform and the picture item.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare;

import android.content.Context;

import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5SingleShareBridge;

/**
 * 分享图片
 */
public interface H5SingleShareBridgeSharePic extends H5SingleShareBridge{

    void shareBridgeSharePic(Context context , int platform , SharePicItem sharePicParams);

    @Override
    default String nameOfShareType() {
        return "sharePic";
    }
}
