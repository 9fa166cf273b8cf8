// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule (React Native can't
// run on a JVM): a native module bound to its React context.
package com.facebook.react.bridge;

import android.app.Activity;

import javax.annotation.Nullable;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected @Nullable final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }
}
