/*
 * Scroll callback with the new horizontal and vertical offsets (l, t) and the previous ones (oldl,
 * oldt).
 */
package com.lanvitor.towerwebview.callback;

public interface OnScrollListener {
    void onScroll(int l, int t, int oldl, int oldt);
}
