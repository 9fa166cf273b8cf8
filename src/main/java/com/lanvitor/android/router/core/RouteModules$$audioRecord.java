/*
 * Registers the "open" route method for AudioRecord. Its invoke reads the route id and eight more
 * values by key and passes them, after the context under the null key, to AudioRecord.audioRecord.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.lanvitor.android.router.core.MethodInfo.ParamInfo;
import com.lanvitor.android.sdk.media.router.AudioRecord;

import java.util.List;
import java.util.Map;

/**
 * auto generated router interface class
 */
class RouteModules$$audioRecord extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Every entry except the route id is built with true as its third ParamInfo argument; only
        // the route id uses false.
        methods.add(new MethodInfo(this, AudioRecord.class, false,
                void.class, "open", new ParamInfo[] {
                new ParamInfo("__RouterId__", int.class, false),
                new ParamInfo("preRecordTitle", String.class, true),
                new ParamInfo("recordingTitle", String.class, true),
                new ParamInfo("preRecordHint", String.class, true),
                new ParamInfo("recordingHint", String.class, true),
                new ParamInfo("optionBtnSrc", String.class, true),
                new ParamInfo("enableUpload", Boolean.class, true),
                new ParamInfo("uploadHost", String.class, true),
                new ParamInfo("enableTransform", Boolean.class, true)
        }) {
            @Override
            public Object invoke(Map<String, Object> params) {
                // Absent Strings and Booleans reach the callee as null, because casting null
                // succeeds. Only the (int) cast of the route id cannot take null.
                AudioRecord.audioRecord(
                        (Context)params.get(null),
                        (int)params.get("__RouterId__"),
                        (String)params.get("preRecordTitle"),
                        (String)params.get("recordingTitle"),
                        (String)params.get("preRecordHint"),
                        (String)params.get("recordingHint"),
                        (String)params.get("optionBtnSrc"),
                        (Boolean)params.get("enableUpload"),
                        (String)params.get("uploadHost"),
                        (Boolean)params.get("enableTransform")
                );
                // void.class is returned as the result, so a call that gives nothing back still
                // yields a non-null object.
                return void.class;
            }
        });
    }
}
