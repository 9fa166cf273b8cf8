// Stand-in for React Native's com.facebook.react.bridge.Arguments (React Native can't run on a JVM):
// makes the maps and arrays passed between native code and JS, here plain Java collections.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        // Returns a plain Java map where React Native returns a native-backed WritableNativeMap,
        // and createArray likewise returns a plain Java list.
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    private static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        if (value instanceof ReadableMap) return ReadableType.Map;
        // A value of any other class reads as Array here, where React Native's JavaOnlyMap throws
        // IllegalArgumentException for it.
        return ReadableType.Array;
    }

    private static class JavaOnlyMap implements WritableMap {
        private final Map<String, Object> mValues = new LinkedHashMap<>();

        @Override public boolean hasKey(String name) { return mValues.containsKey(name); }
        @Override public ReadableType getType(String name) { return typeOf(mValues.get(name)); }
        /**
         * A missing key unboxes null, so getBoolean and getDouble throw NullPointerException here,
         * where React Native's native map throws NoSuchKeyException.
         */
        @Override public boolean getBoolean(String name) { return (Boolean) mValues.get(name); }
        @Override public double getDouble(String name) { return ((Number) mValues.get(name)).doubleValue(); }
        @Override public String getString(String name) { return (String) mValues.get(name); }
        @Override public ReadableArray getArray(String name) { return (ReadableArray) mValues.get(name); }
        @Override public ReadableMap getMap(String name) { return (ReadableMap) mValues.get(name); }

        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            final Iterator<String> keys = mValues.keySet().iterator();
            return new ReadableMapKeySetIterator() {
                @Override public boolean hasNextKey() { return keys.hasNext(); }
                @Override public String nextKey() { return keys.next(); }
            };
        }

        @Override public void putNull(String key) { mValues.put(key, null); }
        @Override public void putBoolean(String key, boolean value) { mValues.put(key, value); }
        @Override public void putDouble(String key, double value) { mValues.put(key, value); }
        @Override public void putInt(String key, int value) { mValues.put(key, value); }
        @Override public void putString(String key, String value) { mValues.put(key, value); }
        @Override public void putArray(String key, WritableArray value) { mValues.put(key, value); }
        @Override public void putMap(String key, WritableMap value) { mValues.put(key, value); }
        @Override public String toString() { return mValues.toString(); }
    }

    private static class JavaOnlyArray implements WritableArray {
        private final List<Object> mValues = new ArrayList<>();

        @Override public int size() { return mValues.size(); }
        @Override public ReadableType getType(int index) { return typeOf(mValues.get(index)); }
        @Override public boolean getBoolean(int index) { return (Boolean) mValues.get(index); }
        @Override public double getDouble(int index) { return ((Number) mValues.get(index)).doubleValue(); }
        @Override public String getString(int index) { return (String) mValues.get(index); }
        @Override public ReadableArray getArray(int index) { return (ReadableArray) mValues.get(index); }
        @Override public ReadableMap getMap(int index) { return (ReadableMap) mValues.get(index); }
        @Override public void pushNull() { mValues.add(null); }
        @Override public void pushBoolean(boolean value) { mValues.add(value); }
        @Override public void pushDouble(double value) { mValues.add(value); }
        @Override public void pushInt(int value) { mValues.add(value); }
        @Override public void pushString(String value) { mValues.add(value); }
        @Override public void pushArray(WritableArray array) { mValues.add(array); }
        @Override public void pushMap(WritableMap map) { mValues.add(map); }
        @Override public String toString() { return mValues.toString(); }
    }
}
