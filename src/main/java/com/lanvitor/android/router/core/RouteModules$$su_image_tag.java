/*
 * Registers an "open.present" route method for ImageRouter. It passes the context under the null
 * key, the route id, an image path, base64 data, a tag list, a button name and a base64 flag to
 * ImageRouter.imageTag.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.ImageRouter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$su_image_tag extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Every key after the route id, including both "path" and "base64Data", carries true as
        // its third ParamInfo argument. A key absent from the map reaches imageTag as null.
        methods.add(new MethodInfo(this, ImageRouter.class, false,
                void.class, "open.present", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("path", String.class, true),
                new ParamInfo("base64Data", String.class, true),
                new ParamInfo("tags", List.class, true),
                new ParamInfo("optionBtnName", String.class, true),
                new ParamInfo("isBase64Encode", Boolean.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // "tags" is cast to a raw List, so its element types are not checked here. A
                // String[] under that key would fail the cast.
                ImageRouter.imageTag(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("path"),
                        (String)params.get("base64Data"),
                        (List)params.get("tags"),
                        (String)params.get("optionBtnName"),
                        (Boolean)params.get("isBase64Encode")
                );
                return void.class;
            }
        });
    }
}
