/*
 * Registers three route methods on WebviewRouteReceiver that declare no parameters. Each invoke
 * ignores the map and calls one static method with no arguments.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.apps.cloud.webview.WebviewRouteReceiver;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$webviewReceiver extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // "partRefresh" calls the method of the same name.
        methods.add(new MethodInfo(this, WebviewRouteReceiver.class, false,
                void.class, "partRefresh", new ParamInfo[] {

        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // invoke reads nothing from the map, so an empty map is enough for this entry and
                // the two below.
                WebviewRouteReceiver.partRefresh();
                return void.class;
            }
        });
        // The route name "upDataHome" differs from its target, loginCallbackHome, so searching for
        // one name will not find the other.
        methods.add(new MethodInfo(this, WebviewRouteReceiver.class, false,
                void.class, "upDataHome", new ParamInfo[] {

        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                WebviewRouteReceiver.loginCallbackHome();
                return void.class;
            }
        });
        // "upDataCar" calls loginCallbackCall. The route string and the target are linked only by
        // this entry, so renaming either means editing it by hand.
        methods.add(new MethodInfo(this, WebviewRouteReceiver.class, false,
                void.class, "upDataCar", new ParamInfo[] {

        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                WebviewRouteReceiver.loginCallbackCall();
                return void.class;
            }
        });
    }
}
