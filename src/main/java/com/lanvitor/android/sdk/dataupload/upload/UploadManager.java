package com.lanvitor.android.sdk.dataupload.upload;

import com.lanvitor.android.sdk.dataupload.collect.CollectPlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the collect plugins, one per plugin code; registering a code again replaces the
 * earlier plugin.
 */
public class UploadManager {
    /**
     * Concurrent map, so plugins may register from any thread.
     */
    private static final Map<String, CollectPlugin<?>> sPlugins = new ConcurrentHashMap<>();

    public static void register(CollectPlugin<?> plugin) {
        // A null plugin code throws NullPointerException, since ConcurrentHashMap takes no null
        // keys.
        sPlugins.put(plugin.pluginCode(), plugin);
    }
}
