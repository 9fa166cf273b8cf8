// Stand-in for the JockeyJS fork's com.jockey.util.JockeyUtil (not served by any registry): its debug flag.
package com.jockey.util;

import android.util.Log;

public final class JockeyUtil {
    public static boolean DEBUG = false;

    private JockeyUtil() {
    }

    public static void log(String message) {
        if (DEBUG) {
            Log.d("Jockey", message);
        }
    }
}
