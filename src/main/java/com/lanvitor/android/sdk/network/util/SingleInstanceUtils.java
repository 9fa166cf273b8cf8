/*
 * Builds one OkHttpClient lazily, with 15-second connect and read timeouts, and returns that same
 * client on every later call.
 */
package com.lanvitor.android.sdk.network.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Process-wide shared network instances.
 */
public final class SingleInstanceUtils {
    private static volatile OkHttpClient sOkHttpClient;

    private SingleInstanceUtils() {
    }

    public static OkHttpClient getOkhttpClientInstance() {
        // Double-checked locking. The volatile field makes the built client visible to other
        // threads. The second check inside the lock stops two threads that both saw null from
        // building two clients.
        if (sOkHttpClient == null) {
            synchronized (SingleInstanceUtils.class) {
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sOkHttpClient;
    }
}
