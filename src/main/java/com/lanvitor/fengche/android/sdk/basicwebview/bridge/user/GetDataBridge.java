/*
 * Logic bridge whose data is a map of objects, registered under the name "getData" through the
 * default nameOfBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.user;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

public interface GetDataBridge extends LogicBridge<Map<Object, Object>> {

    String GET_DATA_BRIDGE = "getData";

    @Override
    default String nameOfBridge() {
        return GET_DATA_BRIDGE;
    }

}
