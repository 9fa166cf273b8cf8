/*
 * Click callback for a sheet cell, passing the clicked view and its adapter position.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget.popwindow;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
