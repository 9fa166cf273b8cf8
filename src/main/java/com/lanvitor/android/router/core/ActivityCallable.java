/*
 * A route callable that starts an Activity from an ActivityMethodInfo and a parameter map. It
 * keeps a single Intent for its whole lifetime. Flags added by addClearTopFlag and the class set
 * by queryIntentActivities stay on that Intent and are sent when call passes it to the method
 * info. call returns the router request code.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Map;

/**
 * 获取一个路由开始Activity的可调用对象。
 *
 * <p>创建一个路由操作，它用于启动Activity。</p>
 */
public final class ActivityCallable extends MethodCallable<Integer> {
    private final ActivityMethodInfo mMethodInfo;
    private final Map<String, Object> mParams;
    private final Intent mIntent;

    ActivityCallable(ActivityMethodInfo methodInfo, Map<String, Object> params) {
        super(methodInfo, params);
        this.mMethodInfo = methodInfo;
        mParams = params;
        mIntent = new Intent();
    }

    @Override
    public Integer call(Context source) {
        // This passes the stored Intent straight to the method info, so the base call's context
        // entry and exception dispatch are not used here.
        mMethodInfo.invoke(source, mIntent, mParams);
        // Returns the id stored at construction rather than invoke's result, so it stays non-zero
        // even when a non-Activity source makes invoke return 0.
        return requestCode();
    }

    /**
     * 根据上下文去查找存在的Activity具体实现类。
     *
     * @param source 启动Activity的上下文。
     * @return 查找到的Activity的具体实现列表。
     * @see PackageManager#queryIntentActivities(Intent, int)
     */
    public List<ResolveInfo> queryIntentActivities(Context source) {
        // Only the target class is set here; extras are not filled yet, so the query matches by
        // component alone.
        mIntent.setClass(source, mMethodInfo.getActivityClass());
        return source.getPackageManager().queryIntentActivities(mIntent, 0);
    }

    public Intent getIntent() {
        return mIntent;
    }

    /**
     * 在打开Activity的时候，添加一个{@link Intent#FLAG_ACTIVITY_CLEAR_TOP}。
     *
     * @return 当前对象自身。
     * @see Intent#FLAG_ACTIVITY_CLEAR_TOP
     */
    public ActivityCallable addClearTopFlag() {
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return this;
    }
}
