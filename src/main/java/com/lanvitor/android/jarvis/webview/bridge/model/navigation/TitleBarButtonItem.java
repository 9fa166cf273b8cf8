package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

/**
 * One bar button; position is its index on its side.
 */
public class TitleBarButtonItem {
    private String text;
    private String icon;
    /**
     * Kept as a string, like the other fields; only position has a getter.
     */
    private String position;
    private String click;

    public TitleBarButtonItem(String text, String icon, String position, String click) {
        this.text = text;
        this.icon = icon;
        this.position = position;
        this.click = click;
    }

    public String getPosition() {
        return position;
    }
}
