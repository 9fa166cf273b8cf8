/*
 * Registers the "open" route method for SaveImageRouter. It passes the context under the null key,
 * the route id, a URL string and an Integer option code to SaveImageRouter.open.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.SaveImageRouter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$saveimage extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, SaveImageRouter.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("url", String.class, false),
                new ParamInfo("optionCode", Integer.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // "optionCode" must arrive as an Integer. A Long or a String such as "1" fails the
                // cast, while an absent key gives open a null code.
                SaveImageRouter.open(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("url"),
                        (Integer)params.get("optionCode")
                );
                return void.class;
            }
        });
    }
}
