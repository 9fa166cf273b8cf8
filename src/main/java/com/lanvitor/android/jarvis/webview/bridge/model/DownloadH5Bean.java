/*
 * Holds one URL string; getUrl returns null when none was filled in.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class DownloadH5Bean {
    private String url;

    public String getUrl() {
        return url;
    }

}
