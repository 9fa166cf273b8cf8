/*
 * Registers the "open" route method for AlertDialog. It passes the context under the null key, the
 * route id, a title, a text and a button array to AlertDialog.showDialog.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.widget.router.AlertDialog;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$wirelessAlert extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // "buttonArr" carries false as its third ParamInfo argument, like the route id, while the
        // title and text carry true.
        methods.add(new MethodInfo(this, AlertDialog.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("title", String.class, true),
                new ParamInfo("text", String.class, true),
                new ParamInfo("buttonArr", String[].class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Buttons must arrive as a String[]. A List of labels fails the cast, and an
                // absent key passes null to showDialog.
                AlertDialog.showDialog(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("title"),
                        (String)params.get("text"),
                        (String[])params.get("buttonArr")
                );
                return void.class;
            }
        });
    }
}
