/*
 * Supplies CloudWebviewActivity as the class returned when the PushWebVCBridge interface asks for
 * the web view screen class.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.basic;

import com.lanvitor.apps.cloud.webview.CloudWebviewActivity;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc.PushWebVCBridge;

public class WebVCBridgeImp implements PushWebVCBridge {
    @Override
    public Class<?> newWebVCClassName() {
        return CloudWebviewActivity.class;
    }
}
