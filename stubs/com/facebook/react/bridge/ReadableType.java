// Stand-in for React Native's com.facebook.react.bridge.ReadableType (React Native can't run on a JVM).
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
