/*
 * Intercept bridge contract for dispatching H5 calls by method name. It receives the Context, a
 * Tower for the exchange, and an error-code list, and is registered as "moduleHandler".
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.vc;

import android.content.Context;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

import java.util.List;
import java.util.Map;

public interface ModuleHandlerBridge extends InterceptBridge {

    /**
     * 根据 H5 传来的方法名(String)判断消息来源,
     * 交由对应的处理方处理。
     *
     * 参考 {@link com.lanvitor.android.webview.Tower}
     */
    void moduleHandler(
            Context context,
            String methodName,
            Tower<Map, Object> towerBridge,
            List<Integer> errorCode);

    @Override
    default String nameOfBridge() {
        // This name differs from the interface name, so lookups must use this exact string.
        return "moduleHandler";
    }

}
