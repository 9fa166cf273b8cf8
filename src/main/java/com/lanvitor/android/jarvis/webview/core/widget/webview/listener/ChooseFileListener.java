/*
 * Two entry points for a page's file input: one answers with a single Uri, the other with a Uri
 * array and WebChromeClient's chooser parameters, and returns whether it took the request.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview.listener;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Picks the files for a page's &lt;input type=file&gt;.
 */
public interface ChooseFileListener {

    void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture);

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams);
}
