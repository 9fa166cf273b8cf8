/*
 * Immutable result pairing a result string with a URL, both set at construction.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ResultCutImageItem {
    private final String result;
    private final String url;

    public ResultCutImageItem(String result, String url) {
        this.result = result;
        this.url = url;
    }
}
