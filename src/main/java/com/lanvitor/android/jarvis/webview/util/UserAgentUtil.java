/*
 * Builds the user agent once in init and keeps it in a static field for later readers; until init
 * runs the value is empty.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.app.Application;
import android.webkit.WebSettings;

/**
 * The WebView user agent with the app's name and version appended.
 */
public class UserAgentUtil {
    private static String sUserAgent = "";

    public static void init(Application app, String appName, String appVersion) {
        String base;
        try {
            base = WebSettings.getDefaultUserAgent(app);
        } catch (Exception e) {
            // If the WebView default can't be read, the JVM's http.agent property is used, or an
            // empty base.
            base = System.getProperty("http.agent", "");
        }
        // Base B, name N and version V give "B N/V".
        sUserAgent = base + " " + appName + "/" + appVersion;
    }

    public static String getLanvitorWebViewUserAgent() {
        return sUserAgent;
    }
}
