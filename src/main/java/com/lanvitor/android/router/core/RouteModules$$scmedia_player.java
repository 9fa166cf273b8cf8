/*
 * Fills the method list for SCMediaStandardVideoActivity in two steps. First it adds whatever
 * entries ActivityMethodInfo.from derives for that activity class, then a "play" route method.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.scmedia.api.player.standard.SCMediaStandardVideoActivity;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$scmedia_player extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Because addAll runs first, those derived entries sit ahead of "play" in the list.
        methods.addAll(ActivityMethodInfo.from(this, false, SCMediaStandardVideoActivity.class));
        methods.add(new MethodInfo(this, SCMediaStandardVideoActivity.class, false,
                void.class, "play", new ParamInfo[] {
                new ParamInfo("url", String.class, false)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // "play" reads no route id, only the context under the null key and the URL. A
                // missing "url" is passed on as null.
                SCMediaStandardVideoActivity.play(
                        (Context)params.get(null),
                        (String)params.get("url")
                );
                return void.class;
            }
        });
    }
}
