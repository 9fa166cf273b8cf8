package com.lanvitor.android.sdk.heatmap.lib.model;

import android.view.MotionEvent;

/**
 * Screen metrics the touch points are measured against.
 */
public class DeviceInfoModel {
    /**
     * Wall clock minus event uptime of the last recorded event: turns MotionEvent times into
     * wall-clock times.
     */
    public static long sCompareTime;

    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    public int navigationBarHeight;

    public static void initCompareTime(MotionEvent event) {
        // Example: wall clock 50,000 ms and event uptime 8,000 ms give 42,000; a later event with
        // uptime 9,000 then maps to 51,000.
        sCompareTime = System.currentTimeMillis() - event.getEventTime();
    }

    /**
     * Height of the area below the status bar (the display height already leaves out the
     * navigation bar).
     */
    public int getRealCanvasHeight() {
        // Example: a 2340 px display with an 80 px status bar gives 2260.
        return screenHeight - statusBarHeight;
    }
}
