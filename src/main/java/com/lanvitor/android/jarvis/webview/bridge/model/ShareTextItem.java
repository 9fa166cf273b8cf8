/*
 * Mutable text-share payload holding a single string, null until set.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ShareTextItem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
