package com.lanvitor.android.sdk.heatmap.lib.net;

/**
 * Addresses of the heat-map server: the upload of recorded points and the query of a page's
 * points. The debug flag picks the test host; a system property replaces the host.
 */
public class HeatMapApi {
    /** System property with the host to use instead (tests: the loopback stand-in, ending in "/"). */
    public static final String PROPERTY_HOST = "lanvitor.heatmap.host";

    private static final String DEBUG_HOST = "http://test-heatmap.stats.example/";
    private static final String RELEASE_HOST = "https://heatmap.stats.example/";

    /**
     * Volatile so a change is seen by whichever thread next builds a URL.
     */
    private static volatile boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    private static String getHost() {
        // The property wins over the debug flag; its value must end in "/" because the paths are
        // appended directly.
        return System.getProperty(PROPERTY_HOST, sDebug ? DEBUG_HOST : RELEASE_HOST);
    }

    public static String getServerUrl() {
        return getHost() + "heatmap/collect";
    }

    public static String getApiServerUrl() {
        return getHost() + "heatmap/points";
    }
}
