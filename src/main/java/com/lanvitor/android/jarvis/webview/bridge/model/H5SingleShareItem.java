/*
 * Read-only set of share fields with getters only. It holds the share type and platform as ints, a
 * list of images, and strings for the text, title, content and URLs. It also holds the car fields
 * brand, date, mile, series and price. With no setters, its values arrive by reflection.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;

public class H5SingleShareItem {
    /**
     * Unset ints read as 0, so a sharetype or platform of 0 cannot be told apart from an absent
     * one.
     */
    private int sharetype;
    private int platform;
    private String shareFullImage;
    private String shareThumbnailImage;
    private String shareText;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String carId;
    private List<String> imgs;
    private String brand;
    private String avatarUrl;
    private String carUrl;
    private String date;
    private String mile;
    private String series;
    private String price;

    public int getSharetype() {
        return sharetype;
    }

    public int getPlatform() {
        return platform;
    }

    public String getShareFullImage() {
        return shareFullImage;
    }

    public String getShareThumbnailImage() {
        return shareThumbnailImage;
    }

    public String getShareText() {
        return shareText;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCarId() {
        return carId;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this item; it may be null.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public String getBrand() {
        return brand;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public String getDate() {
        return date;
    }

    public String getMile() {
        return mile;
    }

    public String getSeries() {
        return series;
    }

    public String getPrice() {
        return price;
    }

}
