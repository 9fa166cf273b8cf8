package com.lanvitor.android.sdk.config.model;

/**
 * One entry of a host table: a host key (e.g. "HOST_API") and its address.
 */
public class Host {
    /**
     * key is a host key such as "HOST_API"; value is its address.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
