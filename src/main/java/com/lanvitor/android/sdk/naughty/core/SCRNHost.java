package com.lanvitor.android.sdk.naughty.core;

import android.app.Application;

import com.facebook.react.ReactNativeHost;

/**
 * RN 容器的 ReactNativeHost，由 SCRNActivityDelegate 给出调试开关、Package 列表与 bundle 路径
 */
public abstract class SCRNHost extends ReactNativeHost {

    /**
     * Abstract, so a subclass must supply the settings ReactNativeHost requires, such as the
     * package list and developer support.
     */
    public SCRNHost(Application application) {
        super(application);
    }
}
