/*
 * Converts plain Java maps, collections and arrays into React Native bridge maps and arrays.
 * toWritableMap and toWritableArray walk their input and hand each value to putIntoMap or
 * putIntoArray, which recurse back into them for nested arrays, collections and maps, so any depth
 * of nesting becomes nested bridge structures.
 */
package com.renrarix.saas.rn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * @RN convert utils
 */

public class RNUtil {
    /**
     * Key order follows the given map's iteration order; a value of an unsupported type stops
     * conversion with IllegalArgumentException.
     */
    public static WritableMap toWritableMap(Map<String, ?> map) {
        WritableMap writableMap = Arguments.createMap();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            putIntoMap(writableMap, entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

    public static WritableArray toWritableArray(Collection<?> collection) {
        WritableArray writableArray = Arguments.createArray();
        for (Object value : collection) {
            putIntoArray(writableArray, value);
        }
        return writableArray;
    }

    /**
     * Type checks run in order, and null is reached only after every instanceof test fails, since
     * instanceof is false for null.
     */
    private static void putIntoMap(WritableMap writableMap, String key, Object value) {
        if (value instanceof String) {
            writableMap.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            writableMap.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            writableMap.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            // The float goes through its decimal text, so 0.1f becomes the double 0.1 rather than
            // the widened 0.10000000149011612.
            writableMap.putDouble(key, Double.valueOf("" + ((Float) value).floatValue()));
        } else if (value instanceof Integer) {
            writableMap.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            // Longs are sent as strings, so 9007199254740993 arrives as that exact text rather
            // than as a number.
            writableMap.putString(key, String.valueOf((long) (Long) value));
        }else if (value == null) {
            writableMap.putNull(key);
        } else if (value.getClass().isArray()) {
            WritableArray writableArray = Arguments.createArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                putIntoArray(writableArray, Array.get(value, i));
            }
            writableMap.putArray(key, writableArray);
        } else if (value instanceof Collection<?>) {
            writableMap.putArray(key, toWritableArray((Collection<?>) value));
        } else if (value instanceof Map<?, ?>) {
            // Nested maps are treated as string-keyed without checking their keys.
            writableMap.putMap(key, toWritableMap((Map<String, ?>) value));
        } else {
            IllegalArgumentException exception = new IllegalArgumentException();
            throw exception;
        }
    }

    /**
     * Mirrors putIntoMap value by value, pushing onto the end of the array instead of storing
     * under a key; the same Float, Long and null rules apply.
     */
    private static void putIntoArray(WritableArray array, Object value) {
        if (value instanceof String) {
            array.pushString((String) value);
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Double) {
            array.pushDouble((Double) value);
        } else if (value instanceof Float) {
            array.pushDouble(Double.valueOf("" + ((Float) value).floatValue()));
        } else if (value instanceof Integer) {
            array.pushInt((Integer) value);
        } else if (value instanceof Long) {
            array.pushString(String.valueOf((long) (Long) value));
        }  else if (value == null) {
            array.pushNull();
        } else if (value.getClass().isArray()) {
            WritableArray writableArray = Arguments.createArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                putIntoArray(writableArray, Array.get(value, i));
            }
            array.pushArray(writableArray);
        } else if (value instanceof Collection<?>) {
            array.pushArray(toWritableArray((Collection<?>) value));
        } else if (value instanceof Map<?, ?>) {
            array.pushMap(toWritableMap((Map<String, ?>) value));
        } else {
            IllegalArgumentException exception = new IllegalArgumentException();
            throw exception;
        }
    }
}
