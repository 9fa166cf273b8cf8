/*
 * Callback that receives the web view's new and previous scroll positions.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

public interface OnJarvisWebviewScrollListener {
    void onScroll(int l, int t, int oldl, int oldt);
}
