/*
 * Converts between route parameter maps and Android Bundles in both directions, recursing so a
 * nested map becomes a nested bundle and back.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Route parameter maps to intent extras and back; nested maps become nested bundles.
 */
public class BundleUtils {

    public static Map<String, Object> bundle2Map(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Example: a bundle holding data = Bundle{code: "X"} comes back as {data: {code:
            // "X"}}.
            map.put(key, value instanceof Bundle ? bundle2Map((Bundle) value) : value);
        }
        return map;
    }

    public static Bundle map2Bundle(Map<String, ?> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Maps are checked first so they become bundles; a HashMap is Serializable and would
            // otherwise match the last branch.
            if (value instanceof Map) {
                bundle.putBundle(entry.getKey(), map2Bundle((Map<String, ?>) value));
            } else if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            }
        }
        return bundle;
    }
}
