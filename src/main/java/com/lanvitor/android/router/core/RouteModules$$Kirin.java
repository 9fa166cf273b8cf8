/*
 * Registers two route methods, "open" and "open.present", with the same two declared parameters;
 * they differ only in the CameraPluginCenter method they call. Each invoke first builds a bundle
 * from the whole parameter map with Utils.allProtocolParams and stores it back under
 * "_AllParams_". It then passes the context found under the null key, the route id and that bundle
 * to its target.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.camera.CameraPluginCenter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$Kirin extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, CameraPluginCenter.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("_AllParams_", Map.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // This put must come before the read of "_AllParams_" in the call below, which
                // reads the value back from the same map. It changes the caller's map in place, so
                // a read-only map would throw UnsupportedOperationException here.
                params.put("_AllParams_", Utils.allProtocolParams(params));
                // The (int) cast unboxes the route id, so a missing "__RouterId__" throws
                // NullPointerException rather than passing a default.
                CameraPluginCenter.startCamera(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (Map)params.get("_AllParams_")
                );
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, CameraPluginCenter.class, false,
                void.class, "open.present", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("_AllParams_", Map.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                params.put("_AllParams_", Utils.allProtocolParams(params));
                CameraPluginCenter.openPresent(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (Map)params.get("_AllParams_")
                );
                return void.class;
            }
        });
    }
}
