package com.lanvitor.sdk.webv.capture.tower;

import com.lanvitor.sdk.webv.capture.tower.interfaces.SubscribeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin's view of the host's bridge: the host subscribes bridges for it and answers the page; T is the
 * host's pending answer channel, kept per bridge name until the result is set.
 */
public abstract class AbsTowerEmulation<T> {
    /**
     * Holds one entry per bridge name.
     */
    private final Map<String, T> mPending = new HashMap<>();

    public abstract void subscribe(String bridge, SubscribeCallback callback);

    public abstract void setResult(String bridge, Map<String, Object> result);

    /**
     * A second addT for the same bridge replaces the first.
     */
    public void addT(String bridge, T t) {
        mPending.put(bridge, t);
    }

    /**
     * Returns null when nothing is pending for the bridge.
     */
    public T getT(String bridge) {
        return mPending.get(bridge);
    }
}
