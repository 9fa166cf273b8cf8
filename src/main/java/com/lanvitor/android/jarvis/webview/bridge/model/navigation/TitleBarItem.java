package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

/**
 * What the page sends to show ("1") or hide a bar button.
 */
public class TitleBarItem {
    /**
     * A string, not a boolean; any value other than "1", null included, means hide.
     */
    private String show;
    private String title;
    private String imageUrl;

    public String getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
