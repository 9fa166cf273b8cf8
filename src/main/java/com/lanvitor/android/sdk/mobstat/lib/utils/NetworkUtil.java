package com.lanvitor.android.sdk.mobstat.lib.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP helpers of the stat uploads; call them off the main thread.
 */
public class NetworkUtil {
    /**
     * Applies to connect and read separately, so one call can take up to about 30 seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * GETs the URL; true when the server answers 2xx.
     */
    public static boolean sendData(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            // Network errors and timeouts give false rather than an exception.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Appends the parameters as a URL-encoded query ("?" or "&" as the URL needs); null values are
     * left out.
     */
    public static String appendQuary(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // A URL that already has a query gets "&": "a?x=1" plus y=2 gives "a?x=1&y=2".
        char separator = url.contains("?") ? '&' : '?';
        try {
            // Parameters appear in the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not reached.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
