/*
 * Immutable pair of a position string and a mode string, both set at construction; neither has a
 * setter.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

public class TitleBarIndexBean {
    private String position;
    private String mode;

    public TitleBarIndexBean(String position, String mode) {
        this.position = position;
        this.mode = mode;
    }

    public String getPosition() {
        return position;
    }

    public String getMode() {
        return mode;
    }
}
