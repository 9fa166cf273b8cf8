/*
 * Registers an "open.present" route method, which calls OldCameraRouter.takePic with the context
 * under the null key, the route id and a Boolean base64 flag.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.OldCameraRouter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$su_old_camera extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, OldCameraRouter.class, false,
                void.class, "open.present", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("isBase64Encode", Boolean.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // A missing "isBase64Encode" passes null, not false, into takePic. A string "true"
                // under that key fails the Boolean cast.
                OldCameraRouter.takePic(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (Boolean)params.get("isBase64Encode")
                );
                return void.class;
            }
        });
    }
}
