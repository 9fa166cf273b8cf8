package com.lanvitor.towerwebview;

import android.webkit.WebView;

/**
 * Lets the host take over a url before the WebView loads it.
 */
public interface OnShouldOverrideUrlLoadingListener {
    /** @return true when the url was handled and the WebView must not load it */
    boolean intercept(WebView webView, String url);
}
