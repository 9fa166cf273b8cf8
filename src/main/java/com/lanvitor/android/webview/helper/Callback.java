package com.lanvitor.android.webview.helper;

import com.lanvitor.android.webview.Tower;

/** Native side of a bridge: gets the page's data in the tower and answers through it. */
public interface Callback<T> {
    /**
     * The tower's data is what the page sent; answer through the same tower.
     */
    void call(Tower<T, Object> tower);
}
