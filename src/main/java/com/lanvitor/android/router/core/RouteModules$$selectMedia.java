/*
 * Registers the "open" route method for SelectMedia. Its invoke forwards the context under the
 * null key, the route id and nineteen keyed values to SelectMedia.selectMedia. Its keys are a
 * subset of captureMedia's, without "minSelectCount", "templateArray", "original" and
 * "needCancel". Any such extra keys in the map are simply never read.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.SelectMedia;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$selectMedia extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Here the two durations sit together after the support flags, unlike in captureMedia, and
        // the call below follows this order. Each key is read by name, so only the call's own
        // order must match the signature of selectMedia.
        methods.add(new MethodInfo(this, SelectMedia.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("maxPicCount", Integer.class, true),
                new ParamInfo("startNum", Integer.class, true),
                new ParamInfo("maxVideoNum", Integer.class, true),
                new ParamInfo("startVideoNum", Integer.class, true),
                new ParamInfo("type", String.class, true),
                new ParamInfo("pickerType", String.class, true),
                new ParamInfo("needEdit", Integer.class, true),
                new ParamInfo("supportVideo", Integer.class, true),
                new ParamInfo("supportPhoto", Integer.class, true),
                new ParamInfo("videoMaxDuration", Long.class, true),
                new ParamInfo("videoMinDuration", Long.class, true),
                new ParamInfo("waterMark", String.class, true),
                new ParamInfo("templateType", Integer.class, true),
                new ParamInfo("templateArrayVAndroid", String[].class, true),
                new ParamInfo("templateArrayHAndroid", String[].class, true),
                new ParamInfo("waterMarkImage", String.class, true),
                new ParamInfo("saveAlbum", Boolean.class, true),
                new ParamInfo("takePicProtocol", String.class, true),
                new ParamInfo("albumProtocol", String.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Casts are exact. A 15 meant for "videoMaxDuration" must be boxed as Long, and a
                // count such as "maxPicCount" as Integer; otherwise ClassCastException is thrown
                // before selectMedia runs.
                SelectMedia.selectMedia(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (Integer)params.get("maxPicCount"),
                        (Integer)params.get("startNum"),
                        (Integer)params.get("maxVideoNum"),
                        (Integer)params.get("startVideoNum"),
                        (String)params.get("type"),
                        (String)params.get("pickerType"),
                        (Integer)params.get("needEdit"),
                        (Integer)params.get("supportVideo"),
                        (Integer)params.get("supportPhoto"),
                        (Long)params.get("videoMaxDuration"),
                        (Long)params.get("videoMinDuration"),
                        (String)params.get("waterMark"),
                        (Integer)params.get("templateType"),
                        (String[])params.get("templateArrayVAndroid"),
                        (String[])params.get("templateArrayHAndroid"),
                        (String)params.get("waterMarkImage"),
                        (Boolean)params.get("saveAlbum"),
                        (String)params.get("takePicProtocol"),
                        (String)params.get("albumProtocol")
                );
                // void.class is the only result; nothing from selectMedia is returned through this
                // invoke.
                return void.class;
            }
        });
    }
}
