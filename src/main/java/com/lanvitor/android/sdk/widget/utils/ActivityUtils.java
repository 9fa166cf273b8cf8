package com.lanvitor.android.sdk.widget.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {
    /**
     * False when the context belongs to an activity that is finishing or destroyed; a context of
     * no activity (e.g. the application) counts as running.
     */
    public static boolean checkActivityRunning(Context context) {
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around an activity, until
        // an Activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A chain ending without an activity counts as running; only a null context gives false.
        return context != null;
    }
}
