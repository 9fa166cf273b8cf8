package com.lanvitor.android.webview.helper.utils;

import android.content.Context;
import android.webkit.CookieManager;

public final class TowerUtil {
    private TowerUtil() {
    }

    /** Sets one "name=value" cookie for the url's site in the WebView cookie store. */
    public static void syncCookie(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Turns on cookie acceptance for the whole app, not only for this url.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // Writes the store out now instead of waiting for the WebView's own sync.
        cookieManager.flush();
    }
}
