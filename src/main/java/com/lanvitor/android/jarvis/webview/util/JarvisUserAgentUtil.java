/*
 * Runs the underlying user-agent setup once per process. Builds the container's user agent by
 * appending container-name, app-scheme and container-version tokens to the base WebView user
 * agent.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.app.Application;

import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;

public class JarvisUserAgentUtil {
    private static volatile boolean isInit = false;

    public static void init(Application app, String cacheUrl, String prepareUrl) {
        // A call with any null argument returns before the flag is set, so a later call with
        // complete arguments still runs the setup.
        if (app == null || cacheUrl == null || prepareUrl == null) return;
        if (isInit) return;
        isInit = true;
        UserAgentUtil.init(app, cacheUrl, prepareUrl);
    }

    /**
     * 获取loader的ua
     */
    public static String getLanvitorUA() {
        StringBuilder builder = new StringBuilder();
        builder.append(UserAgentUtil.getLanvitorWebViewUserAgent());
        builder.append(" su_ContainerName/JarvisWebview");
        // The scheme is read from the default config at the moment of the call, not at init.
        builder.append(" su_AppScheme/" + JarvisWebviewConfig.getDefault().getScheme());
        builder.append(" su_ContainerVersion/1.0.15");
        return builder.toString();
    }

}
