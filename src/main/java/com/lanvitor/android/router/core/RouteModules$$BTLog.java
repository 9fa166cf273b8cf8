/*
 * Registers one route method, "log", whose invoke reads four values from the parameter map by key,
 * casts them and hands them to BTLhelper.sendLog. Unlike most modules here, it reads neither a
 * context under the null key nor a route id.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.renrarix.saas.rn.BTLhelper;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$BTLog extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, BTLhelper.class, false,
                void.class, "log", new ParamInfo[] {
                new ParamInfo("tag", String.class, false),
                new ParamInfo("module", String.class, false),
                new ParamInfo("msg", String.class, false),
                new ParamInfo("useCustomTag", Boolean.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Values are looked up by key, not by position. A missing key passes null through,
                // and a value of the wrong type, such as a String under "useCustomTag", throws
                // ClassCastException.
                BTLhelper.sendLog(
                        (String)params.get("tag"),
                        (String)params.get("module"),
                        (String)params.get("msg"),
                        (Boolean)params.get("useCustomTag")
                );
                return void.class;
            }
        });
    }
}
