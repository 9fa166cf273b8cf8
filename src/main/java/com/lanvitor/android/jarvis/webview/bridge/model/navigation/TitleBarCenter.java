/*
 * Center of the title bar: text set by the constructor or the setter, and a type that nothing in
 * this file assigns.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

public class TitleBarCenter {
    private String type;
    private String text;

    public TitleBarCenter(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
