/*
 * Intercept bridge contract for opening a screen named by a class name string, given the Context,
 * the Tower bridge and an error-code list. It is registered as "OpenVCBridge".
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;
import java.util.Map;

public interface OpenVCBridge extends InterceptBridge {

    void openVCBridge(
            Context context,
            String openWebVCClassName,
            Tower<Map, Object> towerBridge,
            List<Integer> errorCode);

    @Override
    default String nameOfBridge() {
        return "OpenVCBridge";
    }

}
