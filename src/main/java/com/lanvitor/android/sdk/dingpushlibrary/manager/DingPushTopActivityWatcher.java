/*
 * Tracks the most recently resumed activity through lifecycle callbacks registered by
 * watch(Application). The activity is held only weakly. The reference is cleared when that same
 * activity is destroyed, so getTopActivity can return null.
 */
package com.lanvitor.android.sdk.dingpushlibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the activity on top, once watch(Application) has been called. */
public final class DingPushTopActivityWatcher {
    /**
     * The weak reference lets a finished activity be garbage-collected even if no destroy callback
     * clears this field.
     */
    private static WeakReference<Activity> sTop;

    private DingPushTopActivityWatcher() {
    }

    public static void watch(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume replaces the top activity. Pausing or stopping keeps it.
                sTop = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only when the destroyed activity is the current top.
                // Destroying an activity in the background leaves the top unchanged.
                if (sTop != null && sTop.get() == activity) {
                    sTop = null;
                }
            }
        });
    }

    /** The resumed activity, or null (nothing watched yet, or it is gone). */
    public static Activity getTopActivity() {
        return sTop == null ? null : sTop.get();
    }
}
