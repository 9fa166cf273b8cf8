/*
 * Creates a Bridge for a bridge name; each implementation decides how to handle unknown names.
 */
package com.lanvitor.android.jarvis.webview.bridge.factory;

import com.lanvitor.android.jarvis.webview.bridge.Bridge;

public interface BridgeFactory {
    Bridge createBridge(String bridgeName);
}
