/*
 * Declares the host's share actions: the five Immediately methods get a platform number and a
 * typed item parsed from the page's parameters, with no Tower to answer through, while
 * onSetShareParams gets a Tower so it can answer.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareBeautyItem;
import com.lanvitor.android.webview.bean.ShareLinkItem;
import com.lanvitor.android.webview.bean.ShareMultiImageItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.android.webview.bean.SharePicItem;
import com.lanvitor.android.webview.bean.ShareTextItem;

public interface ShareComponent extends IComponent {
    /**
     * shareType is the page's platform value, 0 when absent.
     */
    void onSharePicImmediately(int shareType, SharePicItem item);

    void onShareTextImmediately(int shareType, ShareTextItem item);

    void onShareLinkImmediately(int shareType, ShareLinkItem item);

    void onShareBeautyImmediately(int shareType, ShareBeautyItem item);

    void onShareMultiImageImmediately(int shareType, ShareMultiImageItem item);

    void onSetShareParams(Tower<ShareParams, ShareAdapterItem> tower);
}
