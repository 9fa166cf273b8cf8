package com.lanvitor.android.webview;

/** Debug hooks: a listener set here rewrites every URL Tower loads. */
public class TowerDebugConfig {
    /**
     * Static and shared by every Tower instance; one listener at a time.
     */
    public static OnProcessUrlListener sOnProcessUrlListener;

    public interface OnProcessUrlListener {
        /**
         * Returns the URL to load in place of the given one.
         */
        String onProcess(String url);
    }
}
