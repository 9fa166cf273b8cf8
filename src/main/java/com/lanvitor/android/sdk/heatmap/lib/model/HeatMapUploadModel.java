package com.lanvitor.android.sdk.heatmap.lib.model;

/**
 * Data kind of the heat map's upload plugin (code "10007"); the plugin collects nothing itself.
 */
public class HeatMapUploadModel {
}
