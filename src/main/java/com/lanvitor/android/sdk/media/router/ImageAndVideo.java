/*
 * Read-only value for one media item: type, URL, cover, duration, description, time and pixel
 * size. With no setters or constructor arguments, an instance keeps the zero and null defaults
 * unless its private fields are filled reflectively.
 */
package com.lanvitor.android.sdk.media.router;

/**
 * One entry of browserMedia's "medias" JSON list.
 */
public class ImageAndVideo {
    private String mediaType;
    private String mediaUrl;
    private String cover;
    private long duration;
    private String introduce;
    private long time;
    private int width;
    private int height;

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public String getIntroduce() {
        return introduce;
    }

    public long getTime() {
        return time;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
