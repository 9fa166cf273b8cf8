package com.lanvitor.android.sdk.mobstat.lib.entry;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The recorded items that are kept on disk (serialized) until uploaded.
 */
public class StatEntry {

    /**
     * One page visit; timestamp in seconds, timeInterval the seconds on the page (-1 while open).
     */
    public static class PageEntry implements Serializable {
        /**
         * Fixed so that adding fields keeps earlier serialized entries readable.
         */
        private static final long serialVersionUID = 1L;

        public String pageId;
        public String sessionId;
        public String userId;
        public String url;
        public String pageTitle;
        public long timestamp;
        public long timeInterval;
    }

    /**
     * One control event; timestamp in seconds, params as given (may be null).
     */
    public static class EventEntry implements Serializable {
        /**
         * Fixed so that adding fields keeps earlier serialized entries readable.
         */
        private static final long serialVersionUID = 1L;

        public String eventId;
        public String sessionId;
        public String userId;
        public String userTag;
        public String platform;
        public long timestamp;
        /**
         * HashMap rather than Map, so the declared field type is Serializable.
         */
        public HashMap<String, String> params;
    }
}
