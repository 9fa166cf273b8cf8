package com.lanvitor.android.jarvis.webview.bridge.util;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {

    /**
     * Puts the value into map (a new map when null) and returns the map.
     */
    public static Map<String, Object> putData(Map<String, Object> map, String key, Object value) {
        // A null map is replaced, so callers must use the returned map, not their old reference.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
        return map;
    }
}
