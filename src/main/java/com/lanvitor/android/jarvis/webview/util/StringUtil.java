/*
 * Sorts URLs by their scheme prefix and builds router protocols for the navigation bar's own
 * clicks. Every check returns false for null and compares the prefix case-sensitively.
 */
package com.lanvitor.android.jarvis.webview.util;

import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;

public class StringUtil {

    /**
     * The navigation module that handles the bar's built-in clicks (backClick, closeClick,
     * moreClick, shareClick).
     */
    private static final String NAVIGATION_MODULE = "jarvisWebviewNavigation";

    public static boolean isJockeySchemeUri(String url) {
        return url != null && url.startsWith("jockey:");
    }

    public static boolean isHttp(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isIntentSchemeUri(String url) {
        return url != null && url.startsWith("intent:");
    }

    public static boolean isAppSchemeUri(String url) {
        return url != null && url.startsWith("android-app:");
    }

    /**
     * The router protocol of a navigation click: "&lt;scheme&gt;://closeClick/jarvisWebviewNavigation".
     */
    public static String getProtocol(String method) {
        return JarvisWebviewConfig.getDefault().getScheme() + "://" + method + "/" + NAVIGATION_MODULE;
    }
}
