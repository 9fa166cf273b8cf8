/*
 * Single-method callback that is handed a URL string on change.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

public interface OnLoadUrlListener {
    void onChange(String loadUrl);
}
