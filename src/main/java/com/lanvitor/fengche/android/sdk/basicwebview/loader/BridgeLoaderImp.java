/*
 * Keeps a name-to-bridge registry for the web view, which callers fill with loadBridge, empty with
 * unLoadBridge and query with bridgeByName. Both write paths choose the key the same way, so a
 * bridge is removed under the key it was stored with: H5SingleShareBridge instances use
 * realNameOfBridge, all others use nameOfBridge. Both return the loader so calls can be chained.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.loader;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.share.H5SingleShareBridge;

import java.util.Map;

public class BridgeLoaderImp implements BridgeLoader {

    /**
     * Instances come only from newInstance, and each one owns its own cache.
     */
    private BridgeLoaderImp() {

    }

    public static BridgeLoaderImp newInstance() {
        return new BridgeLoaderImp();
    }

    /**
     * A second bridge loaded under the same key replaces the first, and get returns null for a
     * name never loaded or already unloaded. ArrayMap has no locking, so calls should stay on one
     * thread.
     */
    private final Map<String, Bridge> interceptBridgeCache = new ArrayMap<>();

    @Override
    public Loader loadBridge(Bridge bridge) {
        if (bridge instanceof H5SingleShareBridge) {
            H5SingleShareBridge bridge1 = (H5SingleShareBridge) bridge;
            interceptBridgeCache.put(bridge1.realNameOfBridge(), bridge);
        } else {
            interceptBridgeCache.put(bridge.nameOfBridge(), bridge);
        }
        return this;
    }

    @Override
    public Loader unLoadBridge(Bridge bridge) {
        if (bridge instanceof H5SingleShareBridge) {
            H5SingleShareBridge bridge1 = (H5SingleShareBridge) bridge;
            interceptBridgeCache.remove(bridge1.realNameOfBridge());
        } else {
            interceptBridgeCache.remove(bridge.nameOfBridge());
        }
        return this;
    }

    @Override
    public Bridge bridgeByName(String bridgeName) {
        return interceptBridgeCache.get(bridgeName);
    }
}
