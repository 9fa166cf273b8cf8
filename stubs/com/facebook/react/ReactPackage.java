// Stand-in for React Native's com.facebook.react.ReactPackage (React Native can't run on a JVM):
// a package hands its native modules to the instance that loads a bundle.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {

    /**
     * There is no createViewManagers here, unlike React Native.
     */
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
