/*
 * Mirrors the JSON shape of one request the page reports: the request sent, the response received
 * and extra timing data, held as three public nested objects filled field by field from that JSON.
 */
package com.lanvitor.android.webview.bean;

import java.util.Map;

/** One network request the page reports (WebNetworkNotify), read from its JSON. */
public class ResultWebNetworkItem {
    public Request request;
    public Response response;
    public Extra extra;

    public static class Request {
        public String url;
        public String method;
        public Map<String, String> header;
        public String body;
    }

    public static class Response {
        public int statusCode;
        public Map<String, String> header;
        public String body;
    }

    public static class Extra {
        public long startDate;
        public long duration;
        public String error;
        public String visibleViewName;
    }
}
