package com.lanvitor.android.sdk.media.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The result map a media route hands to its caller: {code, message, data}.
 */
public class RouterResultUtils {

    /**
     * Builds a new map on each call; message and data are stored as given, null included.
     */
    public static Map<String, Object> generateResult(int code, String message, Map<String, ?> data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }
}
