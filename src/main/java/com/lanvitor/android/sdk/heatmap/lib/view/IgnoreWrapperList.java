package com.lanvitor.android.sdk.heatmap.lib.view;

import android.app.Activity;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the heat map must not wrap: view classes (and their subclasses), activities and fragments
 * by class name, and layouts by full resource name ("pkg:layout/name") or name suffix. A layout
 * entry carries the activity version it was given for; the latest one given is kept.
 */
public class IgnoreWrapperList {
    /**
     * Concurrent collections, so entries can be added from any thread while lookups run.
     */
    private static final Set<String> sViewClasses = ConcurrentHashMap.newKeySet();
    private static final Set<String> sComponents = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> sLayoutFull = new ConcurrentHashMap<>();
    private static final Map<String, Integer> sLayoutSuffix = new ConcurrentHashMap<>();

    public static void addNotWrapperInfo(Class<? extends View> viewClass) {
        sViewClasses.add(viewClass.getName());
    }

    public static void addNotWrapperInfo(String viewClassName) {
        sViewClasses.add(viewClassName);
    }

    public static void notWrapActivity(Class<? extends Activity> activityClass) {
        sComponents.add(activityClass.getName());
    }

    public static void notWrapFragment(Class<?> fragmentClass) {
        sComponents.add(fragmentClass.getName());
    }

    public static void notWrapComponent(String componentName) {
        sComponents.add(componentName);
    }

    public static void notWrapLayoutSuffix(String layoutNameSuffix, int activityVer) {
        sLayoutSuffix.put(layoutNameSuffix, activityVer);
    }

    public static void notWrapLayoutFull(String layoutName, int activityVer) {
        sLayoutFull.put(layoutName, activityVer);
    }

    public static boolean isIgnoreLayoutResName(String resName) {
        // A null name is never ignored.
        if (resName == null) {
            return false;
        }
        if (sLayoutFull.containsKey(resName)) {
            return true;
        }
        // Linear scan. The suffix "_item" matches "pkg:layout/list_item".
        for (String suffix : sLayoutSuffix.keySet()) {
            if (resName.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIgnoreComponent(Object component) {
        // Exact class only: a subclass of a listed activity or fragment is not matched.
        return component != null && sComponents.contains(component.getClass().getName());
    }

    /**
     * True for a view whose class, or one of its superclasses, is on the list.
     */
    public static boolean isIgnoreView(View view) {
        // Stops before Object. The view must be non-null.
        for (Class<?> cls = view.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            if (sViewClasses.contains(cls.getName())) {
                return true;
            }
        }
        return false;
    }
}
