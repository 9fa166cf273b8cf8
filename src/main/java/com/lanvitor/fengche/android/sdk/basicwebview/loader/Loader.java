package com.lanvitor.fengche.android.sdk.basicwebview.loader;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;

public interface Loader {
    /** The bridge loaded under this name, or null. */
    Bridge bridgeByName(String bridgeName);

    /**
     * Returns a Loader so that loads and unloads can be chained.
     */
    Loader loadBridge(Bridge bridge);

    Loader unLoadBridge(Bridge bridge);
}
