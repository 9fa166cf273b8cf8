// Stand-in for React Native's com.facebook.react.modules.core.RCTNativeAppEventEmitter (React Native
// can't run on a JVM): the JS event emitter for app events.
package com.facebook.react.modules.core;

import javax.annotation.Nullable;

public interface RCTNativeAppEventEmitter {

    void emit(String eventName, @Nullable Object data);
}
