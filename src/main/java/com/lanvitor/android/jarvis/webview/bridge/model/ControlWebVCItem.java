/*
 * Holds a single action string, which is null until filled by reflection.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ControlWebVCItem {
    private String action;

    public String getAction() {
        return action;
    }

}
