/*
 * Plain data with public fields: a request, a response and extra timing and error details, each of
 * which may be null.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.Map;

/**
 * A network request the page made, as the page reports it with WebNetworkNotify.
 */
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
        /**
         * Stays 0 when no status was set.
         */
        public int statusCode;
        public Map<String, String> header;
        public String body;
    }

    public static class Extra {
        /**
         * Left at 0 when absent, as is duration.
         */
        public long startDate;
        public long duration;
        public String error;
        public String visibleViewName;
    }
}
