/*
 * Registers the "open" route method on VINResultActivity.VINResultRoute. It hands the target the
 * context under the null key, the route id and a map built from the whole parameter set.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.camera.plugin.vin.VINResultActivity;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$kirinVINResult extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, VINResultActivity.VINResultRoute.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("_AllParams_", Map.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // This put must come before the read of "_AllParams_" in the call below. Otherwise
                // open would get whatever the caller stored under that key, or null if nothing was
                // stored.
                params.put("_AllParams_", Utils.allProtocolParams(params));
                VINResultActivity.VINResultRoute.open(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (Map)params.get("_AllParams_")
                );
                return void.class;
            }
        });
    }
}
