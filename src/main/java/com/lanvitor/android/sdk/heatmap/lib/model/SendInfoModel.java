package com.lanvitor.android.sdk.heatmap.lib.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One touch point as stored in the record files and sent to the heat-map server (only the @Expose
 * fields are sent; user and session go once per batch). xAxis/yAxis: percent of the screen width
 * and of the canvas height below the status bar; x/y: percent inside the touched element.
 */
public class SendInfoModel implements Serializable {
    /**
     * Fixed so existing record files still deserialize; changing it makes them unreadable, and
     * getSerializableObj then returns null.
     */
    private static final long serialVersionUID = 1L;

    public String UserID;
    public String SessionID;
    @Expose
    public String pageId;
    @Expose
    public String xAxis;
    @Expose
    public String yAxis;
    @Expose
    public long timestamp;
    @Expose
    public float x;
    @Expose
    public float y;
    @Expose
    public String elementId;
    @Expose
    public String elementPId;
    /**
     * Kept in the record files but never sent.
     */
    public String viewLocalUUID;
    public String viewResourceID;
    public String viewParentLocalUUID;
}
