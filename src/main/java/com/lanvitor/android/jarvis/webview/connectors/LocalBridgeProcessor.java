package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewLocalBridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the native-only bridges by name and tells them when a page takes the bridges in.
 */
class LocalBridgeProcessor {

    private static final LocalBridgeProcessor INSTANCE = new LocalBridgeProcessor();

    /**
     * Keyed by nameOfBridge, so a second bridge with the same name replaces the first. Insertion
     * order decides the order in which onBridgeIn runs.
     */
    private final Map<String, JarvisWebviewLocalBridge> mBridges = new LinkedHashMap<>();

    static LocalBridgeProcessor getInstance() {
        return INSTANCE;
    }

    void register(JarvisWebviewLocalBridge bridge) {
        mBridges.put(bridge.nameOfBridge(), bridge);
    }

    /**
     * Calls every registered bridge, each time a page takes the bridges in.
     */
    void enableBridgeIn() {
        for (JarvisWebviewLocalBridge bridge : mBridges.values()) {
            bridge.onBridgeIn();
        }
    }
}
