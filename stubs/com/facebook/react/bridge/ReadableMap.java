// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (React Native can't run on a JVM):
// a JS object as native code reads it.
package com.facebook.react.bridge;

/**
 * Lacks React Native's getInt, isNull and toHashMap.
 */
public interface ReadableMap {

    boolean hasKey(String name);

    ReadableType getType(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    ReadableMap getMap(String name);

    ReadableMapKeySetIterator keySetIterator();
}
