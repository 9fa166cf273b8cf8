package com.lanvitor.android.jarvis.webview.bridge.model;

/**
 * The region of the page to capture, in CSS pixels, and the delay before capturing, in ms.
 */
public class WebImageCaptureItem {
    /**
     * Boxed types, so a field the page leaves out stays null rather than 0.
     */
    public Float x;
    public Float y;
    public Float width;
    public Float height;
    public Integer delay;
}
