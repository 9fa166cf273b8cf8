/*
 * Mutable multi-image share payload with the same fields as the car share bean: an id, a list of
 * images and text fields for brand, URLs, date, mileage, series and price. Every field starts null
 * and is stored as given, and a list passed to setImgs is kept by reference rather than copied.
 * Mileage and price are plain strings, so this class does no numeric handling.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;

public class ShareMultiImageItem {
    private String carId;
    private List<String> imgs;
    private String brand;
    private String avatarUrl;
    private String carUrl;
    private String date;
    private String mile;
    private String series;
    private String price;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getImgs.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Any text is accepted and stored as is.
     */
    public void setPrice(String price) {
        this.price = price;
    }

}
