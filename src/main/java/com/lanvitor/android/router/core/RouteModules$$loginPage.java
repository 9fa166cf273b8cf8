/*
 * Registers an "open" route method with no declared parameters, which passes only the value under
 * the null key to LoginToRouter.toLogin.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.renrarix.saas.router.LoginToRouter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$loginPage extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, LoginToRouter.class, false,
                void.class, "open", new ParamInfo[] {

        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // That value is cast to Activity, not Context, so an application context throws
                // ClassCastException.
                LoginToRouter.toLogin(
                        (Activity)params.get(null)
                );
                return void.class;
            }
        });
    }
}
