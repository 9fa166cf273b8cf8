/*
 * Gives React three native modules: control, lifecycle and event sending, each built on the given
 * application context.
 */
package com.lanvitor.android.sdk.naughty.core;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lanvitor.android.sdk.naughty.module.SCCRNControlBridgeModule;
import com.lanvitor.android.sdk.naughty.module.SCCRNLifeCycleBridge;
import com.lanvitor.android.sdk.naughty.module.SCCRNModuleSendEventBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器提供给 RN 侧调用的模块
 */
public class SCCBridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates new module instances, all sharing the context passed in.
        List<NativeModule> modules = new ArrayList<>(3);
        modules.add(new SCCRNControlBridgeModule(reactContext));
        modules.add(new SCCRNLifeCycleBridge(reactContext));
        modules.add(new SCCRNModuleSendEventBridge(reactContext));
        return modules;
    }
}
