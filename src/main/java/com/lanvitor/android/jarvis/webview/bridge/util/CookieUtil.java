/*
 * Stores one cookie string for a URL in the WebView cookie store and writes it through to
 * persistent storage.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieUtil {

    public static void syncCookie(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // Without the flush, the cookie may exist only in memory until the store syncs by itself.
        cookieManager.flush();
    }
}
