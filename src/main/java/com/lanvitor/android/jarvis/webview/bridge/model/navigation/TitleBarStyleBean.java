package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

/**
 * Bar colours the page may change; fields it leaves out keep their value.
 */
public class TitleBarStyleBean {
    /**
     * Colours are kept as strings; null means the page left them out.
     */
    private String bgColor;
    private String primaryColor;
}
