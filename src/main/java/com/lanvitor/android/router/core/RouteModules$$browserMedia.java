/*
 * Registers the "open" route method for VideoBrowser. It forwards the context under the null key,
 * the route id, the media string and seven settings to VideoBrowser.browsePhoto.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.VideoBrowser;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$browserMedia extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // The ParamInfo order matches the argument order of the call below. Because invoke reads
        // values by key, reordering this array alone would not change what browsePhoto receives.
        methods.add(new MethodInfo(this, VideoBrowser.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("medias", String.class, false),
                new ParamInfo("index", Integer.class, true),
                new ParamInfo("enableDelete", Boolean.class, true),
                new ParamInfo("enableDownload", Boolean.class, true),
                new ParamInfo("enableIntroduce", Integer.class, true),
                new ParamInfo("isLandscape", Boolean.class, true),
                new ParamInfo("introduceHint", String.class, true),
                new ParamInfo("introduceLimit", Integer.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Types must match exactly. "enableIntroduce" is cast to Integer while
                // "enableDelete" is cast to Boolean, so a Boolean true sent as "enableIntroduce"
                // throws ClassCastException.
                VideoBrowser.browsePhoto(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("medias"),
                        (Integer)params.get("index"),
                        (Boolean)params.get("enableDelete"),
                        (Boolean)params.get("enableDownload"),
                        (Integer)params.get("enableIntroduce"),
                        (Boolean)params.get("isLandscape"),
                        (String)params.get("introduceHint"),
                        (Integer)params.get("introduceLimit")
                );
                return void.class;
            }
        });
    }
}
