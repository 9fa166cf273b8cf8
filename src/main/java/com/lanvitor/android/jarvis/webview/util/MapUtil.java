package com.lanvitor.android.jarvis.webview.util;

import java.util.Map;

public class MapUtil {

    /**
     * The int under key, whether the page sent it as a number or a string; fallback otherwise.
     */
    public static int optInt(Map map, String key, int fallback) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Parsed as a double and then truncated: "3.9" gives 3, "1e2" gives 100; values
                // out of range clamp to the int limits.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }
}
