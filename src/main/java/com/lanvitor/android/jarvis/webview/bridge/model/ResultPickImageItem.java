/*
 * Immutable pick result: a count and the list of picture strings, stored as given.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;

public class ResultPickImageItem {
    private final int count;
    private final List<String> pics;

    public ResultPickImageItem(int count, List<String> pics) {
        this.count = count;
        this.pics = pics;
    }
}
