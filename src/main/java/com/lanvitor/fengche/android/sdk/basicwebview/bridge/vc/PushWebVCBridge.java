/*
 * Intercept bridge that supplies the class to use for a new web screen, registered under the name
 * "PushWebVCBridge".
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface PushWebVCBridge extends InterceptBridge {

    /**
     * 新的 Web VC 所用的类
     *
     * @return VC 类
     */
    Class<?> newWebVCClassName();

    @Override
    default String nameOfBridge() {
        return "PushWebVCBridge";
    }

}
