/*
 * Converts a React Native ReadableMap into an org.json JSONObject by walking its keys and
 * switching on each value's type. Nested maps and arrays go through toJSONObject and toJSONArray,
 * which call each other, so nesting depth is bounded only by the stack. A Null value becomes
 * JSONObject.NULL, so the key stays in the result instead of being dropped.
 */
package com.lanvitor.android.sdk.naughty.util;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RN 数据与 JSON 的转换
 */
public class MapUtil {

    public static JSONObject toJSONObject(ReadableMap readableMap) throws JSONException {
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    object.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    object.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // Every Number is read as a double, so an integer 3 arrives as 3.0. org.json
                    // rejects NaN and infinite doubles with a JSONException, which propagates to
                    // the caller.
                    object.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    object.put(key, readableMap.getString(key));
                    break;
                case Map:
                    object.put(key, toJSONObject(readableMap.getMap(key)));
                    break;
                case Array:
                    object.put(key, toJSONArray(readableMap.getArray(key)));
                    break;
            }
        }
        return object;
    }

    /**
     * Works like toJSONObject but for arrays: elements keep their index order and go through the
     * same type switch.
     */
    private static JSONArray toJSONArray(ReadableArray readableArray) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            switch (readableArray.getType(i)) {
                case Null:
                    array.put(JSONObject.NULL);
                    break;
                case Boolean:
                    array.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    array.put(readableArray.getDouble(i));
                    break;
                case String:
                    array.put(readableArray.getString(i));
                    break;
                case Map:
                    array.put(toJSONObject(readableArray.getMap(i)));
                    break;
                case Array:
                    array.put(toJSONArray(readableArray.getArray(i)));
                    break;
            }
        }
        return array;
    }
}
