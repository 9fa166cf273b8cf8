/*
 * Builds the upload endpoint URLs by appending a fixed path to a base server address. The base
 * comes from the system property when it is set, and otherwise from the debug or release server
 * that the caller's flag picks.
 */
package com.lanvitor.android.sdk.mobstat.lib;

public class Api {
    private static final String DEBUG_SERVER = "http://test-data-track.stats.example:88/";
    private static final String RELEASE_SERVER = "https://data-track.stats.example/";
    /** System property that replaces both servers (tests: the loopback stand-in, ending in "/"). */
    public static final String PROPERTY_SERVER = "lanvitor.mobstat.server";

    public static String getSessionUrl(boolean debugServer) {
        return getServer(debugServer) + "v1/session";
    }

    public static String getPageTrackUrl(boolean debugServer) {
        return getServer(debugServer) + "v1/track";
    }

    public static String getEventUrl(boolean debugServer) {
       return getServer(debugServer) + "v1/event";
    }

    public static String getServer(boolean debugServer) {
        // The property takes precedence over the flag, so when it is set, debug and release
        // callers both reach the same server.
        return System.getProperty(PROPERTY_SERVER, debugServer ? DEBUG_SERVER : RELEASE_SERVER);
    }
}
