package com.lanvitor.android.webview.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Keeps every parameter of the bridge call, for components that need more than the typed fields. */
public class PayloadData implements Serializable {
    /**
     * Starts empty and is only ever replaced by a non-null copy, so it is never null.
     */
    private Map<Object, Object> payloadData = new HashMap<>();

    /**
     * A null payload keeps the previous map; otherwise the map is copied shallowly, and later
     * changes to it are not seen.
     */
    public void injectPayloadData(Map<Object, Object> payload) {
        if (payload != null) {
            payloadData = new HashMap<>(payload);
        }
    }

    public Map<Object, Object> getPayloadData() {
        return payloadData;
    }
}
