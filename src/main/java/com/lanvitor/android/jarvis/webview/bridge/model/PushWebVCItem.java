/*
 * Read-only request carrying a URL and a free-form data map.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.Map;

public class PushWebVCItem {
    private String url;
    private Map<String, Object> data;

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getData() {
        return data;
    }

}
