package com.lanvitor.android.sdk.heatmap.lib.model;

/**
 * One point as the query API returns it (the fields of an uploaded point).
 */
public class HeatMapDataModel {
    public String pageId;
    public String elementId;
    public String elementPId;
    public float x;
    public float y;
    public long timestamp;

    /**
     * Copies only the shared fields; xAxis, yAxis, user, session and the view fields stay null.
     */
    public SendInfoModel convert() {
        SendInfoModel model = new SendInfoModel();
        model.pageId = pageId;
        model.elementId = elementId;
        model.elementPId = elementPId;
        model.x = x;
        model.y = y;
        model.timestamp = timestamp;
        return model;
    }
}
