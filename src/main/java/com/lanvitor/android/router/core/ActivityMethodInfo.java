/*
 * Describes a routable Activity start. from registers two entries per Activity class, "open" and
 * "open.present", which differ only in whether FLAG_ACTIVITY_NEW_TASK is requested. invoke merges
 * protocol parameters into the "_AllParams_" map when one is present, and copies the parameter map
 * into the Intent. It then starts the Activity for a result from an Activity source, or in a new
 * task from any other Context.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link Activity}的方法信息。
 */
public final class ActivityMethodInfo extends IntentMethodInfo {


    public static List<ActivityMethodInfo> from(BaseModule declareModule, boolean isNativeOnly, Class<?> ActivityCls,
                                                ParamInfo... params) {
        // The list always holds two entries, the plain "open" entry first and "open.present"
        // second.
        List<ActivityMethodInfo> list = new ArrayList<>(2);
        list.add(new ActivityMethodInfo(declareModule, isNativeOnly, ActivityCls, false, params));
        list.add(new ActivityMethodInfo(declareModule, isNativeOnly, ActivityCls, true, params));
        return list;
    }

    private final Class<?> mActivityClass;
    private final boolean mIsRequestActivityNewTask;

    public ActivityMethodInfo(BaseModule declareModule, boolean isNativeOnly, Class<?> activityClass, boolean isNewTask,
                              ParamInfo... params) {
        // The int return type matches the request code that invoke returns. A Context parameter is
        // appended after the declared ones.
        super(declareModule, activityClass, isNativeOnly, int.class, isNewTask ? "open.present" : "open",
                addContextToParamInfo(params));
        mActivityClass = activityClass;
        mIsRequestActivityNewTask = isNewTask;
    }

    private static ParamInfo[] addContextToParamInfo(ParamInfo[] params) {
        List<ParamInfo> list = new ArrayList<>(Arrays.asList(params));
        // The appended parameter has an empty name, so paramInfo("") can find it and
        // ParamInfo.toString renders it as "Context context".
        list.add(ParamInfo.newTypeOf(Context.class));
        return list.toArray(new ParamInfo[list.size()]);
    }

    @Override
    public Object invoke(Context source, Intent intent, final Map<String, Object> params) {
        // The params map must contain __RouterId__, which MethodCallable puts in at construction;
        // if it is missing, unboxing throws NullPointerException.
        int requestCode = (Integer) params.get("__RouterId__");
        // 将AllParams中加入访问协议参数和类型临时参数
        HashMap allParams = (HashMap) params.get("_AllParams_");
        if (allParams != null) {
            // This merge changes the caller's _AllParams_ map in place.
            allParams.putAll(Utils.allProtocolParams(params));
        }
        intent.setClass(source, mActivityClass);
        // Every entry of params becomes an extra, including router-internal keys such as
        // __RouterId__ and _AllParams_.
        fillIntent(intent, params);
        if (source instanceof Activity) {
            // An Activity source gets its result back under requestCode; it starts a new task only
            // for the "open.present" variant.
            if (mIsRequestActivityNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ((Activity) source).startActivityForResult(intent, requestCode);
        } else {
            // Starting an Activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK. No
            // result can come back that way, so the returned code is 0.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            source.startActivity(intent);
            requestCode = 0;
        }
        return requestCode;
    }

    public Class<?> getActivityClass() {
        return mActivityClass;
    }

    public boolean isRequestActivityNewTask() {
        return mIsRequestActivityNewTask;
    }
}
