/*
 * Registers four router methods, backClick, closeClick, moreClick and shareClick, each forwarding
 * to the static method of the same name on JarvisNavigationReceiver. Each MethodInfo declares one
 * int parameter named __RouterId__, while its invoke override reads the Context stored under the
 * null key of the call's parameter map and passes only that on.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.jarvis.webview.core.JarvisNavigationReceiver;
import com.lanvitor.android.router.core.MethodInfo.ParamInfo;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$jarvisWebviewNavigation extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Each anonymous subclass binds one route name to its static call; the same shape repeats
        // for the next three entries.
        methods.add(new MethodInfo(this, JarvisNavigationReceiver.class, false,
                void.class, "backClick", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                JarvisNavigationReceiver.backClick(
                        (Context)params.get(null)
                );
                // The receiver methods return nothing, so void.class is given back as the invoke
                // result instead.
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, JarvisNavigationReceiver.class, false,
                void.class, "closeClick", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                JarvisNavigationReceiver.closeClick(
                        (Context)params.get(null)
                );
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, JarvisNavigationReceiver.class, false,
                void.class, "moreClick", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                JarvisNavigationReceiver.moreClick(
                        (Context)params.get(null)
                );
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, JarvisNavigationReceiver.class, false,
                void.class, "shareClick", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                JarvisNavigationReceiver.shareClick(
                        (Context)params.get(null)
                );
                return void.class;
            }
        });
    }
}
