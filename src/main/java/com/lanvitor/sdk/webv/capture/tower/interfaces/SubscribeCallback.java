package com.lanvitor.sdk.webv.capture.tower.interfaces;

import java.util.Map;

/** Gets the parameters of a bridge event the page sent. */
public interface SubscribeCallback {
    /**
     * Values are strings, so the callback parses any numbers itself.
     */
    void call(Map<String, String> params);
}
