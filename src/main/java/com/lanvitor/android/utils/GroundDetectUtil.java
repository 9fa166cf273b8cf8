/*
 * Tracks whether the app is in the foreground by counting started-but-not-stopped activities
 * through one ActivityLifecycleCallbacks registered on the Application. Listeners are told when
 * the count rises from 0 to 1 (foreground) and when it falls back to 0 (background). A weak
 * reference to the last started activity is also kept. init must run before addListener,
 * removeListener, isInBackground or getForeActivity, because each of these dereferences sDetector.
 */
package com.lanvitor.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 前后台侦测工具
 */
@SuppressWarnings("unused")
public final class GroundDetectUtil {

    public interface OnGroundChangedListener {
        void onGroundChanged(boolean isInBackground, Activity activity);
    }

    private static final class Detector implements Application.ActivityLifecycleCallbacks {

        /**
         * For example: A starts (1, foreground reported), B starts (2), A stops (1), B stops (0,
         * background reported).
         */
        final AtomicInteger mActiveCount = new AtomicInteger(0);
        /**
         * Iterating a CopyOnWriteArrayList walks a snapshot, so listeners may be added or removed
         * during a notification.
         */
        final List<OnGroundChangedListener> mList = new CopyOnWriteArrayList<OnGroundChangedListener>();

        boolean isInBackground() {
            return mActiveCount.get() == 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The most recently started activity replaces any earlier one.
            mForeActivity = new WeakReference<Activity>(activity);
            if (mActiveCount.incrementAndGet() == 1) {
                // 切换到前台
                for (OnGroundChangedListener listener : mList) {
                    // A listener that throws is logged, and the remaining listeners are still
                    // notified.
                    try {
                        listener.onGroundChanged(false, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        /**
         * A weak reference, so tracking a stopped activity does not keep it in memory.
         */
        WeakReference<Activity> mForeActivity;
        @Override
        public void onActivityStopped(Activity activity) {
            // Cleared only if the stopped activity is the tracked one. When A starts B and A stops
            // afterwards, the reference still points to B.
            if (mForeActivity != null && mForeActivity.get() == activity) {
                mForeActivity = null;
            }
            if (mActiveCount.decrementAndGet() == 0) {
                // 切换到后台
                for (OnGroundChangedListener listener : mList) {
                    try {
                        listener.onGroundChanged(true, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    private static Detector sDetector;

    public static void init(Application app) {
        // Only the first call registers; later calls, even with another Application, do nothing.
        if (sDetector == null) {
            sDetector = new Detector();
            app.registerActivityLifecycleCallbacks(sDetector);
        }
    }

    public static void init(Application app, OnGroundChangedListener listener) {
        init(app);
        addListener(listener);
    }

    public static void addListener(OnGroundChangedListener listener) {
        // Null listeners are ignored rather than added.
        if (listener != null) {
            sDetector.mList.add(listener);
        }
    }

    public static void removeListener(OnGroundChangedListener listener) {
        if (listener != null) {
            sDetector.mList.remove(listener);
        }
    }

    public static boolean isInBackground() {
        return sDetector.isInBackground();
    }

    public static Activity getForeActivity() {
        WeakReference<Activity> ref = sDetector.mForeActivity;
        return ref == null ? null : ref.get();
    }

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private GroundDetectUtil() {
        throw new UnsupportedOperationException();
    }
}
