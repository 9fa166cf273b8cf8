/*
 * Holds an image URL plus an int width and height, which read as 0 when absent.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class CutImageItem {
    private String imageUrl;
    private int width;
    private int height;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
