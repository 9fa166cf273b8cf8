package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.webkit.WebView;

/**
 * Returns true when it handled the url itself (a custom scheme).
 */
public interface OnJarvisWebviewShouldOverrideUrlLoadingListener {
    /**
     * Returning false lets the WebView load the url itself.
     */
    boolean intercept(WebView view, String url);
}
