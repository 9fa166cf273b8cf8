/*
 * Wraps a list of menu items; getItems returns the stored list itself, or null.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;

public class H5MoreItem {
    private List<H5MoreMenuItem> items;

    public List<H5MoreMenuItem> getItems() {
        return items;
    }

}
