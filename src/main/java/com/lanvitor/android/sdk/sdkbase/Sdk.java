package com.lanvitor.android.sdk.sdkbase;

import android.app.Application;

/**
 * Entry of the SDKs: the host app calls init once at start with its build type and the source of
 * the current account.
 */
public final class Sdk {
    /**
     * Both fields stay null until init runs; a second init replaces them.
     */
    private static HostInfo sHostInfo;
    private static LazyPattern sLazyPattern;

    private Sdk() {
    }

    public static void init(Application application, BuildType buildType, LazyPattern lazyPattern) {
        sHostInfo = new HostInfo(application, buildType);
        sLazyPattern = lazyPattern;
    }

    public static HostInfo getHostInfo() {
        return sHostInfo;
    }

    public static LazyPattern getLazyPattern() {
        return sLazyPattern;
    }
}
