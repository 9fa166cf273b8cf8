/*
 * A plain bean for a location: city, province and area names, a coordinate pair and a time value.
 * Each field has a getter and a setter, with no checks.
 */
package com.lanvitor.apps.brace.sdk.bracespf.dao;

/**
 * Last known location, stored as JSON under "location" in the "App" prefs.
 */
public class LocationDAO {
    private String cityName;
    private String provinceName;
    private String areaName;
    /**
     * Unset, lat and lnt both hold 0, which is also a valid coordinate, so 0 can't mark a missing
     * location.
     */
    private double lat;
    private double lnt;
    private long date;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLnt() {
        return lnt;
    }

    public void setLnt(double lnt) {
        this.lnt = lnt;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
