/*
 * Carries share requests from the web view to share bridges: single shares of a picture, text,
 * link, beauty item or several images, plus a request to set share parameters. Picture, text, link
 * and parameters first try a bridge from the Loader and otherwise fall back to the router; beauty
 * and multi-image shares always use the router. Loader names differ from router names: the loader
 * key "H5SingleShareBridge_sharePic" matches the router target "H5SingleShareBridge" with method
 * "sharePic", and text and link follow the same pattern.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5ShareBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeShareLink;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeSharePic;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.typeshare.H5SingleShareBridgeShareText;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;

/**
 * 分享相关的Protocol,可支持依赖注入
 */
final class BasicShareComponent implements ShareComponent {

    private final Context mContext;
    private final Loader mBridgeLoader;
    private final List<Integer> mRouterCallBackList;

    /**
     * The callback list is stored by reference and only reaches bridges through the router paths.
     */
    BasicShareComponent(Context context, Loader loader, List<Integer> provider) {
        this.mContext = context;
        this.mBridgeLoader = loader;
        this.mRouterCallBackList = provider;
    }

    @Override
    public void onSharePicImmediately(int shareType, SharePicItem sharePic) {

        // The direct bridge gets only the context, share type and item; the callback list is sent
        // only on the router path.
        if (mBridgeLoader.bridgeByName("H5SingleShareBridge_sharePic") instanceof H5SingleShareBridgeSharePic) {
            ((H5SingleShareBridgeSharePic)mBridgeLoader.bridgeByName("H5SingleShareBridge_sharePic"))
                    .shareBridgeSharePic(mContext, shareType, sharePic);
        } else {
            // The share type travels under the key "platform", and the item's key matches the
            // method name.
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "sharePic")
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("platform", shareType)
                    .put("sharePic", sharePic), mContext);
        }
    }

    @Override
    public void onShareTextImmediately(int shareType, ShareTextItem shareText) {

        if (mBridgeLoader.bridgeByName("H5SingleShareBridge_shareText") instanceof H5SingleShareBridgeShareText) {
            ((H5SingleShareBridgeShareText)mBridgeLoader.bridgeByName("H5SingleShareBridge_shareText"))
                    .shareBridgeShareText(mContext, shareType, shareText);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "shareText")
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("platform", shareType)
                    .put("shareText", shareText), mContext);
        }
    }

    @Override
    public void onShareLinkImmediately(int shareType, ShareLinkItem shareLink) {

        // As for pictures and text, a missing or differently typed bridge sends the link through
        // the router under method "shareLink".
        if (mBridgeLoader.bridgeByName("H5SingleShareBridge_shareLink") instanceof H5SingleShareBridgeShareLink) {
            ((H5SingleShareBridgeShareLink)mBridgeLoader.bridgeByName("H5SingleShareBridge_shareLink"))
                    .shareBridgeShareLink(mContext, shareType, shareLink);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "shareLink")
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("platform", shareType)
                    .put("shareLink", shareLink), mContext);
        }
    }

    @Override
    public void onShareBeautyImmediately(int shareType, ShareBeautyItem shareBeauty) {

        // There is no loader lookup here: a beauty share always goes through the router.
        IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "shareBeauty")
                .put("routerCallBackList", mRouterCallBackList)
                .put("platform", shareType)
                .put("shareBeauty", shareBeauty), mContext);
    }

    @Override
    public void onShareMultiImageImmediately(int shareType, ShareMultiImageItem shareMultiImage) {

        // Router-only like the beauty share, with method "shareMultiImage".
        IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5SingleShareBridge", "shareMultiImage")
                .put("routerCallBackList", mRouterCallBackList)
                .put("platform", shareType)
                .put("shareMultiImage", shareMultiImage), mContext);
    }

    @Override
    public void onSetShareParams(final Tower<ShareParams, ShareAdapterItem> tower) {

        // The direct bridge receives the tower without the callback list, while the router path to
        // "H5ShareBridge" with method "shareParam" gets both.
        if (mBridgeLoader.bridgeByName("H5ShareBridge") instanceof H5ShareBridge) {
            ((H5ShareBridge)mBridgeLoader.bridgeByName("H5ShareBridge"))
                    .obtainShareBridgeParams(mContext, tower);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("H5ShareBridge", "shareParam")
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("tower", tower), mContext);
        }
    }
}
