package com.lanvitor.android.jarvis.webview.bridge;

import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;

import java.util.Map;

/**
 * Handles one built-in moduleHandler protocol and answers through the data's result.
 */
public abstract class JarvisWebviewSystemsHandler {

    /**
     * The answer goes back through webviewData.setResult. The data map may be null.
     */
    public abstract void dealEvent(JarvisWebviewData<Map, Map> webviewData);
}
