/*
 * Registers the "getTheme" route method, whose invoke hands only the route id to
 * STheme.getThemeAsync.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.stheme.STheme;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$stheme extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, STheme.class, false,
                void.class, "getTheme", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // No context is read from the null key. The route id is the only input, and a
                // missing one throws NullPointerException when the (int) cast unboxes it.
                STheme.getThemeAsync(
                        (int)params.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
