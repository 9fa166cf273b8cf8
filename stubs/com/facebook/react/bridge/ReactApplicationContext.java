// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (React Native can't run
// on a JVM): the React context made for the application.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
