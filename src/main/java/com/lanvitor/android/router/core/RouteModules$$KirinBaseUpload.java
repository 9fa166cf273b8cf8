/*
 * Registers the "request" route method, which hands the context stored under the null key, the
 * route id and a path string to UploadImageRouter.upload.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.camera.plugin.UploadImageRouter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$KirinBaseUpload extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, UploadImageRouter.class, false,
                void.class, "request", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("path", String.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // A missing "path" is passed on as null, but a missing route id fails when the
                // (int) cast unboxes it.
                UploadImageRouter.upload(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("path")
                );
                return void.class;
            }
        });
    }
}
