/*
 * Mutable picture-share payload: a full-size image string and a thumbnail string, both null until
 * set and stored as given.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class SharePicItem {
    private String fullImage;
    private String thumbnailImage;

    public String getFullImage() {
        return fullImage;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

}
