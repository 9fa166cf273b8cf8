/*
 * Builds a URL-encoded form body from a map, keeping the map's iteration order.
 */
package com.lanvitor.android.jarvis.webview.bridge.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class QueryString {

    /**
     * "k1=v1&k2=v2", each part URL-encoded with charset (UTF-8 when null).
     */
    public static String toFormString(Map<String, Object> params, String charset) throws UnsupportedEncodingException {
        // An unknown charset name makes URLEncoder throw UnsupportedEncodingException.
        String enc = charset == null ? "UTF-8" : charset;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes only between pairs, so an empty map gives "".
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values go through String.valueOf, so a null value becomes "null"; for example {"a
            // b": "x&y"} becomes "a+b=x%26y".
            sb.append(URLEncoder.encode(entry.getKey(), enc)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), enc));
        }
        return sb.toString();
    }
}
