// Stand-in for React Native's com.facebook.react.bridge.ReadableMapKeySetIterator (React Native can't
// run on a JVM).
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {

    boolean hasNextKey();

    String nextKey();
}
