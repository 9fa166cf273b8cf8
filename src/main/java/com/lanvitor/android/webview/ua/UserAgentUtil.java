package com.lanvitor.android.webview.ua;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

/**
 * Builds the user agents the app sends: the WebView one (the system WebView agent plus the app's
 * marks) and the one for its HTTP API calls. Both are built once and cached until
 * invalidCurrentUserAgent().
 */
public class UserAgentUtil {
    private static Application sApplication;
    private static String sAppName;
    private static String sAppVersion;
    private static String sWebViewUserAgent;
    private static String sHttpApiUserAgent;

    public static synchronized void init(Application application, String appName, String appVersion) {
        sApplication = application;
        sAppName = appName;
        sAppVersion = appVersion;
        // A second init drops agents built from the old name and version.
        invalidCurrentUserAgent();
    }

    /** Null before init(). */
    public static synchronized String getLanvitorWebViewUserAgent() {
        if (sWebViewUserAgent == null && sApplication != null) {
            String system = null;
            try {
                system = WebSettings.getDefaultUserAgent(sApplication);
            } catch (Exception ignored) {
                // no WebView installed
            }
            // Falls back to the JVM's http.agent when the lookup fails or is empty; that property
            // is "" when unset.
            if (TextUtils.isEmpty(system)) {
                system = System.getProperty("http.agent", "");
            }
            // Format: system agent, name/version, then the HTTP API agent, separated by spaces.
            // Calling the other getter here is fine because both lock the same class monitor,
            // which is reentrant.
            sWebViewUserAgent = system + " " + sAppName + "/" + sAppVersion + " " + getLanvitorHttpApiUserAgent();
        }
        return sWebViewUserAgent;
    }

    /** Null before init(). */
    public static synchronized String getLanvitorHttpApiUserAgent() {
        if (sHttpApiUserAgent == null && sApplication != null) {
            // Space-separated Key/Value pairs; a missing system property gives an empty value, as
            // in "DalvikVersion/".
            sHttpApiUserAgent = "Jockey/true"
                    + " DalvikVersion/" + System.getProperty("java.vm.version", "")
                    + " AppVersion/" + sAppVersion
                    + " Platform/Android"
                    + " Device/" + Build.MODEL
                    + " OSVersion/" + Build.VERSION.RELEASE;
        }
        return sHttpApiUserAgent;
    }

    /** Drops the cached agents, so the next get builds them again. */
    public static synchronized void invalidCurrentUserAgent() {
        // Both are cleared together because the WebView agent embeds the HTTP one.
        sWebViewUserAgent = null;
        sHttpApiUserAgent = null;
    }
}
