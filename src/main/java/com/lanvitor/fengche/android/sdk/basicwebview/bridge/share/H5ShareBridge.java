/*
 * Names the share bridge and declares obtainShareBridgeParams, which gets share parameters through
 * the tower and answers with a share adapter item; unlike the image bridges, it takes no callback
 * id list.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.bean.ShareParams;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface H5ShareBridge extends InterceptBridge {

    @Override
    default String nameOfBridge() {
        return "H5ShareBridge";
    }

    void obtainShareBridgeParams(Context context, Tower<ShareParams, ShareAdapterItem> tower);
}
