/*
 * Result object holding one image index, set once at construction.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

public class ResultBrowseImageItem {
    private final int index;

    public ResultBrowseImageItem(int index) {
        this.index = index;
    }
}
