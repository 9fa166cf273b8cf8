/*
 * Read-only holder for a keyword string; nothing in this file assigns it.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class MapBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

}
