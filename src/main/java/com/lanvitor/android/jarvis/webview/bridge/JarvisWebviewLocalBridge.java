package com.lanvitor.android.jarvis.webview.bridge;

/**
 * A bridge that works on the native side only; it is told each time a page takes the bridges in.
 */
public abstract class JarvisWebviewLocalBridge implements Bridge {

    /**
     * May run more than once on one instance.
     */
    public abstract void onBridgeIn();
}
