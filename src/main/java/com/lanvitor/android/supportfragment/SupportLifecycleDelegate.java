/*
 * Keeps one static list of SupportLifecycleCallbacks shared by the whole process. The package's
 * dispatch methods walk it in registration order and call the matching method on each entry, while
 * registering and unregistering are public.
 */
package com.lanvitor.android.supportfragment;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * A delegate for Support LifeCycle.
 */

public class SupportLifecycleDelegate {
    /**
     * Duplicates are kept, so a callback registered twice is called twice.
     * ArrayList.remove(Object) drops only the first matching entry and does nothing if the
     * callback is absent.
     */
    private static ArrayList<SupportLifecycleCallbacks> mCallbackses = new ArrayList<SupportLifecycleCallbacks>();

    public static void registerSupportLifecycleCallbacks(SupportLifecycleCallbacks cb) {
        mCallbackses.add(cb);
    }

    public static void unregisterSupportLifecycleCallbacks(SupportLifecycleCallbacks cb) {
        mCallbackses.remove(cb);
    }

    static void dispatchLazyInitView(SupportFragment fragment, Bundle savedInstanceState) {
        for (SupportLifecycleCallbacks cb : mCallbackses) {
            cb.onLazyInitView(fragment, savedInstanceState);
        }
    }

    static void dispatchSupportVisible(SupportFragment fragment) {
        for (SupportLifecycleCallbacks cb : mCallbackses) {
            cb.onSupportVisible(fragment);
        }
    }

    static void dispatchSupportInvisible(SupportFragment fragment) {
        for (SupportLifecycleCallbacks cb : mCallbackses) {
            cb.onSupportInvisible(fragment);
        }
    }
}
