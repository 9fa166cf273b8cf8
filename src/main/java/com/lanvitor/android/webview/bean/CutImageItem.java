/*
 * Carries the crop request an ImageComponent gets through a Tower: the image url and the wanted
 * width and height, beside the full parameter map kept by PayloadData.
 */
package com.lanvitor.android.webview.bean;

/** CutImageBridge: the image to crop and the size wanted. */
public class CutImageItem extends PayloadData {
    private final String imageUrl;
    private final int width;
    private final int height;

    public CutImageItem(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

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
