/*
 * Host hook for location: getGPS answers the page through its Tower with a ResultGPSItem.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;

public interface OtherComponent extends IComponent {
    void getGPS(Tower<Void, ResultGPSItem> tower);
}
