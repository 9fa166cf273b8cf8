package com.lanvitor.android.sdk.media.core.util;

/**
 * Result codes of the media routes.
 */
public final class ResponseCode {
    /**
     * These are the values of the result map's "code" entry.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;

    private ResponseCode() {
    }
}
