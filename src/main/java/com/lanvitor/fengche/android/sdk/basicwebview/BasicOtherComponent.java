/*
 * Answers a web view's request for a GPS location by handing its tower to a bridge. If the Loader
 * returns a GPSBridge under that name, it is called with the context, the tower and the shared
 * callback list; otherwise, null included, the same tower and list go to the router as an
 * IntellijCall to "GPSBridge" with method "bridge".
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.other.GPSBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;

/**
 * 其他功能相关的protocol, 支持依赖注入
 */
final class BasicOtherComponent implements OtherComponent {

    private final Context mContext;
    private final Loader mBridgeLoader;
    private final List<Integer> mRouterCallBackList;

    /**
     * The callback list is stored by reference, so later changes by its owner reach every GPS
     * call.
     */
    BasicOtherComponent(Context context, Loader loader, List<Integer> provider) {
        this.mContext = context;
        this.mBridgeLoader = loader;
        this.mRouterCallBackList = provider;
    }

    @Override
    public void getGPS(final Tower<Void, ResultGPSItem> tower) {

        if (mBridgeLoader.bridgeByName("GPSBridge") instanceof GPSBridge) {
            ((GPSBridge)mBridgeLoader.bridgeByName("GPSBridge"))
                    .gpsBridge(mContext, tower, mRouterCallBackList);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("GPSBridge", "bridge")
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("tower", tower), mContext);
        }
    }
}
