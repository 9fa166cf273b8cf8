package com.lanvitor.android.jarvis.webview.bundle.manager;

/** Which bundle server the offline H5 bundles come from. */
public enum H5BundleEnv {
    TEST("https://h5bundle.test.example"),
    RELEASE("https://h5bundle.example");

    /**
     * Taken by BundleManager.init unless setHost already gave a host.
     */
    final String host;

    H5BundleEnv(String host) {
        this.host = host;
    }
}
