package com.lanvitor.towerwebview;

/** URL scheme tests for TowerWebView's url loading. */
public final class Util {
    private Util() {
    }

    /**
     * Each test is a case-sensitive prefix match, and null gives false.
     */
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
}
