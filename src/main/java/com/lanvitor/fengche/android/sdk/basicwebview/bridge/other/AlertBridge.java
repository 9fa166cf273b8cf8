/*
 * Alert bridge whose callback carries a Map; its name comes from the shared ALERT_BRIDGE constant.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.other;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

public interface AlertBridge extends LogicBridge<Map<Object, Object>> {

    String ALERT_BRIDGE = "AlertBridge";

    @Override
    default String nameOfBridge() {
        return ALERT_BRIDGE;
    }
}
