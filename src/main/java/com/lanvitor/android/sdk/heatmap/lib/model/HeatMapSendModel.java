package com.lanvitor.android.sdk.heatmap.lib.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body of an upload: session (s), user (u) and the points (a).
 */
public class HeatMapSendModel {
    /**
     * Field names are the JSON keys, so renaming one changes the upload body.
     */
    @Expose
    public String s;
    @Expose
    public String u;
    @Expose
    public List<SendInfoModel> a;
}
