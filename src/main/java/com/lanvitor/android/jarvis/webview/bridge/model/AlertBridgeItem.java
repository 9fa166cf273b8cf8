/*
 * Read-only alert request holding a title, a message, and cancel and other button labels. It has
 * no setters, so only reflection, such as a JSON mapper, can fill its fields.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class AlertBridgeItem {
    private String title;
    private String message;
    private String cancel;
    private String other;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCancel() {
        return cancel;
    }

    public String getOther() {
        return other;
    }

}
