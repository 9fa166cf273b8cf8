package com.lanvitor.android.sdk.heatmap.lib.model;

import java.util.List;

/**
 * Answer of the heat-map query API: success with code 200 carries the page's points in data.
 */
public class HeatMapModel {
    /**
     * Only success together with code 200 means data holds the page's points.
     */
    public boolean success;
    public int code;
    public String msg;
    public List<HeatMapDataModel> data;
}
