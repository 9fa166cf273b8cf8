/*
 * Callback for a click on a share entry, passing the MenuItem and its position.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget;

import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;

public interface OnShareItemClickListener {
    void onItemClick(MenuItem menuItem, int position);
}
