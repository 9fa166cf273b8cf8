/*
 * Immutable sheet entry holding an id, a title and an icon given either as a URL or as a resource
 * id; the two short constructors fill the unused icon field with 0 or null.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

/**
 * An entry of the more / share sheet: an icon from a URL or from a resource.
 */
public class MenuItem {

    private final int id;
    private final String title;
    private final String iconUrl;
    private final int iconRes;

    /**
     * An iconRes of 0 means no resource, so the URL is used instead.
     */
    public MenuItem(int id, String title, String iconUrl) {
        this(id, title, iconUrl, 0);
    }

    public MenuItem(int id, String title, int iconRes) {
        this(id, title, null, iconRes);
    }

    /**
     * All three shorter paths end here, so every field is set exactly once.
     */
    public MenuItem(int id, String title, String iconUrl, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconUrl = iconUrl;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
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
