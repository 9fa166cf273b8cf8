package com.lanvitor.android.sdk.notchtools;

import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Notch (display cutout) queries for full-screen windows.
 */
public final class NotchTools {
    private static final NotchTools INSTANCE = new NotchTools();

    private NotchTools() {
    }

    public static NotchTools getFullScreenTools() {
        return INSTANCE;
    }

    public boolean isNotchScreen(Window window) {
        return getNotchHeight(window) > 0;
    }

    /**
     * Height of the cutout at the top of the window, 0 without one (or before the window is
     * attached).
     */
    public int getNotchHeight(Window window) {
        // getRootWindowInsets is null until the decor view is attached, so a call in onCreate
        // returns 0.
        View decor = window == null ? null : window.getDecorView();
        WindowInsets insets = decor == null ? null : decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        // Only the top inset counts, so a cutout at the side or bottom gives 0, and isNotchScreen
        // returns false.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
