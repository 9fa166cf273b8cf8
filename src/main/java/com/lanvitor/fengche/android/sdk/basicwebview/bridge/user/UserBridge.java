/*
 * Logic bridge carrying an object map, looked up by the name "UserBridge" that its default
 * nameOfBridge supplies.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.user;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;

import java.util.Map;

public interface UserBridge extends LogicBridge<Map<Object, Object>> {

    String USER_BRIDGE = "UserBridge";

    @Override
    default String nameOfBridge() {
        return USER_BRIDGE;
    }

}
