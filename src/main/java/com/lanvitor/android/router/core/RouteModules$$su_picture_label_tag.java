/*
 * Registers an "open.present" route method for PictureLabelRouter. It passes the context under the
 * null key, the route id, a button name, a tag list and a base64 flag to
 * PictureLabelRouter.imageTag.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.PictureLabelRouter;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$su_picture_label_tag extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, PictureLabelRouter.class, false,
                void.class, "open.present", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("optionBtnName", String.class, true),
                new ParamInfo("tags", List.class, true),
                new ParamInfo("isBase64Encode", Boolean.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Unlike the su_image_tag route, this one reads no path or base64 data, and the
                // button name comes before the tags. Values are looked up by key, so the map
                // entries need no particular order.
                PictureLabelRouter.imageTag(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("optionBtnName"),
                        (List)params.get("tags"),
                        (Boolean)params.get("isBase64Encode")
                );
                return void.class;
            }
        });
    }
}
