/*
 * Routes web view requests to open a page, run a module handler, or supply the activity class for
 * a new web view. Each method asks the Loader for a bridge under a fixed name and calls it
 * directly when it has the expected type; otherwise the request goes to the router as an
 * IntellijCall with that name and method "bridge". The callback list from the constructor is kept
 * by reference and passed on every call, so all calls share it with its creator.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.component.ActivityComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.ModuleHandlerBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.OpenVCBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.PushWebVCBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;
import com.lanvitor.fengche.android.sdk.basicwebview.utils.IntellijCallUtils;

import java.util.List;
import java.util.Map;

final class BasicActivityComponent implements ActivityComponent {

    private final Context mContext;
    private final Loader mBridgeLoader;
    private final List<Integer> mRouterCallBackList;

    BasicActivityComponent(Context context, Loader loader, List<Integer> provider) {
        this.mRouterCallBackList = provider;
        this.mContext = context;
        this.mBridgeLoader = loader;
    }

    @Override
    public void onOpenActivity(String intentScheme, Tower<Map, Object> tower) {
        // tower.getData() is read for the log before any dispatch, so a null tower fails here.
        BasicLogger.instance().i("OpenVC : protocol = [" + intentScheme + "], data = [" + tower.getData() + "]");

        // instanceof is false for null, so a name the loader does not know also falls back to the
        // router.
        if (mBridgeLoader.bridgeByName("OpenVCBridge") instanceof OpenVCBridge) {
            ((OpenVCBridge)mBridgeLoader.bridgeByName("OpenVCBridge"))
                    .openVCBridge(mContext, intentScheme, tower, mRouterCallBackList);
        } else {
            // The router request carries the scheme under "protocol", together with the callback
            // list and the tower.
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("OpenVCBridge", "bridge")
                    .put("protocol", intentScheme)
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("tower", tower), mContext);
        }
    }

    @Override
    public void onOpenService(String uri, Tower<Map, Object> tower) {
        BasicLogger.instance().i("moduleHandler : protocol = [" + uri + "], data = [" + tower.getData() + "]");

        if (mBridgeLoader.bridgeByName("moduleHandler") instanceof ModuleHandlerBridge) {
            ((ModuleHandlerBridge)mBridgeLoader.bridgeByName("moduleHandler"))
                    .moduleHandler(mContext, uri, tower, mRouterCallBackList);
        } else {
            IntellijCallUtils.safeIntellijCall(IntellijCall.create("moduleHandler", "bridge")
                    .put("protocol", uri)
                    .put("routerCallBackList", mRouterCallBackList)
                    .put("tower", tower), mContext);
        }
    }

    @Override
    public Class<?> getNewWebViewActivityClass() {
        BasicLogger.instance().i("PushWebVCBridge");
        // No router fallback here: without a PushWebVCBridge the method returns null.
        if (mBridgeLoader.bridgeByName("PushWebVCBridge") instanceof PushWebVCBridge) {
            return ((PushWebVCBridge)mBridgeLoader.bridgeByName("PushWebVCBridge")).newWebVCClassName();
        }
        return null;
    }
}
