/*
 * Declares the native image work the host supplies: picking, browsing and cropping pictures, where
 * each method gets a Tower with the page's typed request and answers through it.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;

public interface ImageComponent extends IComponent {
    void onPickPic(Tower<PickImageItem, ResultPickImageItem> tower);

    void onBrowsePics(Tower<BrowseImageItem, ResultBrowseImageItem> tower);

    void onCutImage(Tower<CutImageItem, ResultCutImageItem> tower);
}
