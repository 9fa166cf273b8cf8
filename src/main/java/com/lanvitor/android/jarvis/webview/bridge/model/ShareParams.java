package com.lanvitor.android.jarvis.webview.bridge.model;

/**
 * What the page sends with H5ShareBridge; the share content itself is asked from the page with
 * "shareBridge".
 */
public class ShareParams {
}
