/*
 * Registers the "open" route method for PhotoBrowser. It passes the context under the null key,
 * the route id, a String array of pictures and two Integers to PhotoBrowser.browsePhoto.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.PhotoBrowser;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$browserPic extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, PhotoBrowser.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("pics", String[].class, false),
                new ParamInfo("index", Integer.class, true),
                new ParamInfo("enableDelete", Integer.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Here "enableDelete" is read as an Integer, whereas the browserMedia module reads
                // the same key as a Boolean, so callers must send a different type for each route.
                // "pics" must be a String[]; a List under that key fails the cast.
                PhotoBrowser.browsePhoto(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String[])params.get("pics"),
                        (Integer)params.get("index"),
                        (Integer)params.get("enableDelete")
                );
                return void.class;
            }
        });
    }
}
