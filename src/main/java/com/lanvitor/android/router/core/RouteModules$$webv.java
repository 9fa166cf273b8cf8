/*
 * Registers seven route methods on the nested openWebvReceiver type. Each declares the same two
 * parameters, URL then route id. Each invoke calls a different static method of openWebvReceiver
 * with the context under the null key, the URL and the route id, in that order. Only the route
 * name decides which target runs; the arguments never differ between entries.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.apps.cloud.webview.WebviewRouteReceiver.openWebvReceiver;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$webv extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Unlike the other modules, the URL comes before the route id both in this array and in
        // the call, so each target takes (Context, String, int).
        methods.add(new MethodInfo(this, openWebvReceiver.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("url", String.class, false),
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // A missing "url" reaches open as null, but a missing "__RouterId__" throws
                // NullPointerException when the (int) cast unboxes it.
                openWebvReceiver.open(
                        (Context)params.get(null),
                        (String)params.get("url"),
                        (int)params.get("__RouterId__")
                );
                // Each of the seven entries returns void.class, so callers get no data from any of
                // them.
                return void.class;
            }
        });
        // This entry has the same parameters as "open" but is routed to openCallBack.
        methods.add(new MethodInfo(this, openWebvReceiver.class, false,
                void.class, "open_callback", new ParamInfo[] {
                new ParamInfo("url", String.class, false),
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                openWebvReceiver.openCallBack(
                        (Context)params.get(null),
                        (String)params.get("url"),
                        (int)params.get("__RouterId__")
                );
                return void.class;
            }
        });
        // "open.present" is routed to openPresent; the dot is only part of the lookup string and
        // is not split or parsed in this module.
        methods.add(new MethodInfo(this, openWebvReceiver.class, false,
                void.class, "open.present", new ParamInfo[] {
                new ParamInfo("url", String.class, false),
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                openWebvReceiver.openPresent(
                        (Context)params.get(null),
                        (String)params.get("url"),
                        (int)params.get("__RouterId__")
                );
                return void.class;
            }
        });
        // "handle" is routed to openHandle with the same URL and route id.
        methods.add(new MethodInfo(this, openWebvReceiver.class, false,
                void.class, "handle", new ParamInfo[] {
                new ParamInfo("url", String.class, false),
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                openWebvReceiver.openHandle(
                        (Context)params.get(null),
                        (String)params.get("url"),
                        (int)params.get("__RouterId__")
                );
                return void.class;
            }
        });
        // "get" is routed to openGet. Like every other entry it returns void.class, so the caller
        // receives no value from this invoke.
        methods.add(new MethodInfo(this, openWebvReceiver.class, false,
                void.class, "get", new ParamInfo[] {
                new ParamInfo("url", String.class, false),
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                openWebvReceiver.openGet(
                        (Context)params.get(null),
                        (String)params.get("url"),
                        (int)params.get("__RouterId__")
                );
                return void.class;
            }
        });
        // "show" is routed to openShow.
        methods.add(new MethodInfo(this, openWebvReceiver.class, false,
                void.class, "show", new ParamInfo[] {
                new ParamInfo("url", String.class, false),
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                openWebvReceiver.openShow(
                        (Context)params.get(null),
                        (String)params.get("url"),
                        (int)params.get("__RouterId__")
                );
                return void.class;
            }
        });
        // "hide" is routed to hide, the one target whose name lacks the open prefix. It still
        // receives the URL and route id.
        methods.add(new MethodInfo(this, openWebvReceiver.class, false,
                void.class, "hide", new ParamInfo[] {
                new ParamInfo("url", String.class, false),
                new ParamInfo("__RouterId__", int.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                openWebvReceiver.hide(
                        (Context)params.get(null),
                        (String)params.get("url"),
                        (int)params.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
