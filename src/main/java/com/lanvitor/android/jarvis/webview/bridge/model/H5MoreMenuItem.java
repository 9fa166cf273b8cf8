/*
 * One menu entry with an int id, a text and an image string; the id reads 0 when absent.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class H5MoreMenuItem {
    private int id;
    private String text;
    private String image;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

}
