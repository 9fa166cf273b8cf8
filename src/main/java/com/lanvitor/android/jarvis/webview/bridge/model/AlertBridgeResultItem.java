/*
 * Carries the one int action of an alert answer; it reads 0 until setAction is called.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class AlertBridgeResultItem {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

}
