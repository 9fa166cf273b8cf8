package com.lanvitor.android.webview.bean;

/** A title bar button the page asks for: an icon url, a text, or a local icon. */
public class MenuItem {
    private final String title;
    private final String iconUrl;
    private final int iconRes;

    /**
     * UIHandler passes 0 for iconRes, and an empty string when the page sends no imageUrl.
     */
    public MenuItem(String title, String iconUrl, int iconRes) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }
}
