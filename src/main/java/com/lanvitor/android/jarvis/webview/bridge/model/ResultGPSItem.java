/*
 * GPS result in one of two shapes: location text fields with error left null, or only an error.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ResultGPSItem {
    private String city;
    private String province;
    private String lng;
    private String lat;
    private String error;

    public ResultGPSItem(String city, String province, String lng, String lat) {
        this.city = city;
        this.province = province;
        this.lng = lng;
        this.lat = lat;
    }

    /**
     * City, province, lng and lat all stay null on this path.
     */
    public ResultGPSItem(String error) {
        this.error = error;
    }
}
