/*
 * Names the GPS bridge and declares gpsBridge, which takes no input data and answers through a
 * tower typed for GPS results, plus a callback id list.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.other;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;

public interface GPSBridge extends InterceptBridge {

    @Override
    default String nameOfBridge() {
        return "GPSBridge";
    }

    void gpsBridge(Context context, Tower<Void, ResultGPSItem> tower, List<Integer> callbackList);
}
