/*
 * Registers the "open" route method, which calls ReactNativeReceiver.startReactNativeActivity with
 * the context under the null key, the route id, a module name and a props map.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.renrarix.saas.rn.ReactNativeReceiver;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$reactnative extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // "module" is declared with false and "props" with true as the third ParamInfo argument.
        // Because "props" is taken as a raw Map, its entries are not checked here.
        methods.add(new MethodInfo(this, ReactNativeReceiver.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("module", String.class, false),
                new ParamInfo("props", Map.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                ReactNativeReceiver.startReactNativeActivity(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("module"),
                        (Map)params.get("props")
                );
                return void.class;
            }
        });
    }
}
