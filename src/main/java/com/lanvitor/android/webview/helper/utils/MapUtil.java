/*
 * Each method looks the key up in a map that may be null and converts the value it finds. It
 * returns the fallback, or null, when the map, the key or the value is missing or has the wrong
 * type.
 */
package com.lanvitor.android.webview.helper.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the page's JSON values (Gson gives numbers as Double) with a fallback. */
public final class MapUtil {
    private MapUtil() {
    }

    public static String optString(Map map, String key, String fallback) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return fallback;
        }
        // A whole Double prints without its fraction, so 3.0 gives "3" while 3.5 stays "3.5".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    public static int optInt(Map map, String key, int fallback) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            // intValue truncates, so 2.9 gives 2.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Text is parsed as a double first, so "2.5" gives 2 instead of the fallback.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return fallback;
    }

    /** The nested object, or null. */
    public static Map<Object, Object> optMap(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof Map ? (Map<Object, Object>) value : null;
    }

    /** The list of strings, or null. */
    public static List<String> optArrayList(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        if (!(value instanceof List)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (Object o : (List) value) {
            // Elements become text through String.valueOf, so the number 3.0 becomes "3.0"; null
            // elements stay null.
            list.add(o == null ? null : String.valueOf(o));
        }
        return list;
    }
}
