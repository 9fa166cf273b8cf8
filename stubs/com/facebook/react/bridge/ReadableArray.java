// Stand-in for React Native's com.facebook.react.bridge.ReadableArray (React Native can't run on a
// JVM): a JS array as native code reads it.
package com.facebook.react.bridge;

/**
 * Lacks React Native's getInt, isNull and toArrayList.
 */
public interface ReadableArray {

    int size();

    ReadableType getType(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);
}
