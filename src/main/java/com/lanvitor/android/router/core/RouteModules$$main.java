/*
 * Registers an "open" route method with an empty parameter list. Its invoke passes the Activity
 * stored under the null key to MainToRouter.toMain.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.renrarix.saas.router.MainToRouter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$main extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, MainToRouter.class, false,
                void.class, "open", new ParamInfo[] {

        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // No route id is read, so the map needs only the null-key entry. If that entry is
                // missing, null is passed to toMain, and a non-Activity value fails the cast.
                MainToRouter.toMain(
                        (Activity)params.get(null)
                );
                return void.class;
            }
        });
    }
}
