package com.lanvitor.android.sdk.stheme;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Route stheme/getTheme: the host app's theme (the application's theme as Sdk.init got it), so
 * pages can take its colours. Answers on the main thread: {"theme": the theme's name,
 * "colorPrimary", "colorPrimaryDark", "colorAccent": "#AARRGGBB"}.
 */
public class STheme {
    /**
     * Paired with KEYS by index: the i-th attribute is stored under the i-th key.
     */
    private static final int[] COLORS = {androidx.appcompat.R.attr.colorPrimary,
            androidx.appcompat.R.attr.colorPrimaryDark, androidx.appcompat.R.attr.colorAccent};
    private static final String[] KEYS = {"colorPrimary", "colorPrimaryDark", "colorAccent"};

    public static void getThemeAsync(final int requestCode) {
        final Application app = Sdk.getHostInfo().getApplication();
        // Posted even when already on the main thread, so the answer always comes after the call
        // returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, Object> theme = new HashMap<>();
            // The theme of the manifest's application entry, not of any activity.
            int themeRes = app.getApplicationInfo().theme;
            theme.put("theme", app.getResources().getResourceEntryName(themeRes));
            Resources.Theme resolved = app.getResources().newTheme();
            // A fresh theme built from the style alone, so changes made to other theme objects
            // don't show.
            resolved.applyStyle(themeRes, true);
            TypedValue color = new TypedValue();
            for (int i = 0; i < KEYS.length; i++) {
                // An attribute the theme doesn't resolve is answered as null. Colours become 8 hex
                // digits, e.g. 0xFF3F51B5 gives "#FF3F51B5".
                theme.put(KEYS[i], resolved.resolveAttribute(COLORS[i], color, true)
                        ? String.format("#%08X", color.data) : null);
            }
            Router.invokeCallback(requestCode, theme);
        });
    }
}
