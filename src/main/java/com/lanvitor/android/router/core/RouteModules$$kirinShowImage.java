/*
 * Registers the "open" route method on the nested KiriResultRoute.ResultProtocol type. It uses the
 * same pattern as the Kirin module: build the bundle first, then call the target.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.camera.plugin.KiriResultRoute;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$kirinShowImage extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, KiriResultRoute.ResultProtocol.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("_AllParams_", Map.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Utils.allProtocolParams sees the map before this put, and its result then
                // overwrites any "_AllParams_" the caller sent. The map must therefore accept
                // writes.
                params.put("_AllParams_", Utils.allProtocolParams(params));
                KiriResultRoute.ResultProtocol.open(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (Map)params.get("_AllParams_")
                );
                return void.class;
            }
        });
    }
}
