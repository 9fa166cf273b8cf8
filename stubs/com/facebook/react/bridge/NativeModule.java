// Stand-in for React Native's com.facebook.react.bridge.NativeModule (React Native can't run on a
// JVM): a native module, known to JS by its name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
