package com.lanvitor.android.sdk.camera;

import java.util.HashMap;
import java.util.Map;

/**
 * Plugin factories by the name the Kirin protocol uses in plug[] (VIN, idCard, QRCode, ...).
 */
public class CameraPluginRegistry {
    private static final Map<String, CameraPluginFactory> FACTORIES = new HashMap<>();

    /**
     * Registering the same name again replaces the earlier factory.
     */
    public static synchronized void register(String name, CameraPluginFactory factory) {
        FACTORIES.put(name, factory);
    }

    /**
     * Returns null for an unregistered name; startCamera treats that as "try the next plug".
     */
    public static synchronized CameraPluginFactory get(String name) {
        return FACTORIES.get(name);
    }
}
