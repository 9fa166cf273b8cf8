/*
 * Routes image requests from the web view (pick, browse and crop) to bridges. Each method looks up
 * its bridge by name in the Loader and, when it has the expected type, calls it with the context,
 * the tower and the shared callback list. When the lookup returns anything else, null included,
 * the tower and list go to the router as an IntellijCall under the same name with method "bridge";
 * unlike the activity component, no "protocol" entry is sent.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.BrowsePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CapturePicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.img.CutImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;

/**
 * 处理图片相关的protocol, 支持依赖注入
 */
final class BasicImageComponent implements ImageComponent {

    private final Context mContext;
    private final Loader mBridgeLoader;
    private final List<Integer> mRouterCallBackList;

    /**
     * The list is stored by reference, so entries its owner adds later are seen by every bridge
     * call.
     */
    BasicImageComponent(Context context, Loader loader, List<Integer> provider) {
        this.mRouterCallBackList = provider;
        this.mContext = context;
        this.mBridgeLoader = loader;
    }

    @Override
    public void onPickPic(final Tower<PickImageItem, ResultPickImageItem> tower) {

        // Picking is served by the bridge registered as CapturePicBridge.
        if (mBridgeLoader.bridgeByName("CapturePicBridge") instanceof CapturePicBridge) {
            ((CapturePicBridge)mBridgeLoader.bridgeByName("CapturePicBridge"))
                    .capturePicBridge(mContext, tower, mRouterCallBackList);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("CapturePicBridge", "bridge")
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("tower", tower), mContext);
        }
    }

    @Override
    public void onBrowsePics(final Tower<BrowseImageItem, ResultBrowseImageItem> tower) {

        if (mBridgeLoader.bridgeByName("BrowsePicBridge") instanceof BrowsePicBridge) {
            ((BrowsePicBridge)mBridgeLoader.bridgeByName("BrowsePicBridge"))
                    .browsePicBridge(mContext, tower, mRouterCallBackList);
        } else {
            // Same router fallback as the other image methods, keyed by BrowsePicBridge.
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("BrowsePicBridge", "bridge")
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("tower", tower), mContext);
        }
    }

    @Override
    public void onCutImage(final Tower<CutImageItem, ResultCutImageItem> tower) {

        if (mBridgeLoader.bridgeByName("CutImageBridge") instanceof CutImageBridge) {
            ((CutImageBridge)mBridgeLoader.bridgeByName("CutImageBridge"))
                    .cutImageBridge(mContext, tower, mRouterCallBackList);
        } else {
            // Same router fallback, keyed by CutImageBridge.
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("CutImageBridge", "bridge")
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("tower", tower), mContext);
        }
    }
}
