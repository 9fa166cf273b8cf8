/*
 * Registers the "open" route method for PhotoUploader. It forwards the context under the null key,
 * the route id and seventeen more keyed values to PhotoUploader.capturePic. Its keys overlap
 * captureMedia's, but it adds "sound" and lacks "minSelectCount", the video counts, the durations,
 * "saveAlbum" and "needCancel", so a parameter map built for one route is not complete for the
 * other.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.PhotoUploader;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$capturePic extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // All seventeen keys after the route id carry true as their third ParamInfo argument.
        methods.add(new MethodInfo(this, PhotoUploader.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("maxPicCount", Integer.class, true),
                new ParamInfo("startNum", Integer.class, true),
                new ParamInfo("type", String.class, true),
                new ParamInfo("pickerType", String.class, true),
                new ParamInfo("needEdit", Integer.class, true),
                new ParamInfo("waterMark", String.class, true),
                new ParamInfo("sound", Boolean.class, true),
                new ParamInfo("templateType", Integer.class, true),
                new ParamInfo("templateArray", String[].class, true),
                new ParamInfo("templateArrayVAndroid", String[].class, true),
                new ParamInfo("templateArrayHAndroid", String[].class, true),
                new ParamInfo("waterMarkImage", String.class, true),
                new ParamInfo("takePicProtocol", String.class, true),
                new ParamInfo("albumProtocol", String.class, true),
                new ParamInfo("original", Boolean.class, true),
                new ParamInfo("supportVideo", Integer.class, true),
                new ParamInfo("supportPhoto", Integer.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // "needEdit", "supportVideo" and "supportPhoto" are Integers here, while "sound"
                // and "original" are Booleans. Sending 1 for "sound" or true for "needEdit" breaks
                // the matching cast with ClassCastException.
                PhotoUploader.capturePic(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (Integer)params.get("maxPicCount"),
                        (Integer)params.get("startNum"),
                        (String)params.get("type"),
                        (String)params.get("pickerType"),
                        (Integer)params.get("needEdit"),
                        (String)params.get("waterMark"),
                        (Boolean)params.get("sound"),
                        (Integer)params.get("templateType"),
                        (String[])params.get("templateArray"),
                        (String[])params.get("templateArrayVAndroid"),
                        (String[])params.get("templateArrayHAndroid"),
                        (String)params.get("waterMarkImage"),
                        (String)params.get("takePicProtocol"),
                        (String)params.get("albumProtocol"),
                        (Boolean)params.get("original"),
                        (Integer)params.get("supportVideo"),
                        (Integer)params.get("supportPhoto")
                );
                return void.class;
            }
        });
    }
}
