/*
 * A singleton that keeps one FloatWindow per Activity. The WeakHashMap key and the WeakReference
 * value let both the Activity and the window be garbage-collected. When getFloatWindow finds the
 * earlier window collected, it builds and records a new one.
 */
package com.lanvitor.android.sdk.naughty.widget.menu;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 开发模式的悬浮调试菜单，每个页面一个
 */
public class FloatBuilder {

    private static final FloatBuilder INSTANCE = new FloatBuilder();

    private final Map<Activity, WeakReference<FloatWindow>> mFloatWindows = new WeakHashMap<>();

    private FloatBuilder() {
    }

    public static FloatBuilder getInstance() {
        return INSTANCE;
    }

    public FloatWindow getFloatWindow(Activity activity) {
        WeakReference<FloatWindow> ref = mFloatWindows.get(activity);
        // A collected window and a missing entry look the same here: both give null.
        FloatWindow floatWindow = ref != null ? ref.get() : null;
        if (floatWindow == null) {
            floatWindow = new FloatWindow(activity);
            mFloatWindows.put(activity, new WeakReference<>(floatWindow));
        }
        return floatWindow;
    }

    /**
     * 是否作为插件运行（由宿主提供菜单）；本 SDK 自带菜单
     */
    public boolean isPlugin() {
        return false;
    }
}
