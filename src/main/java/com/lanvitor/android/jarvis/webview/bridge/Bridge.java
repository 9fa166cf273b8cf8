package com.lanvitor.android.jarvis.webview.bridge;

/**
 * A bridge is known by the event name the page sends.
 */
public interface Bridge {
    /**
     * Must equal the event name the page sends exactly. Renaming it stops the page's calls from
     * reaching the bridge.
     */
    String nameOfBridge();
}
