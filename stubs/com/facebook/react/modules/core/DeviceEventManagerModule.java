// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule (React Native
// can't run on a JVM): only its JS event emitter interface.
package com.facebook.react.modules.core;

import javax.annotation.Nullable;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, @Nullable Object data);
    }
}
