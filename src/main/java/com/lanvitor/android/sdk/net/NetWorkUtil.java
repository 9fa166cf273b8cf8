/*
 * Sends a BaseSendImp's request on the shared OkHttp client and routes the result back to it,
 * while counting failures in static state. sFailTime grows through onSendFailure, which
 * BaseSendImp.onFailure calls. It drops back to 0 on any successful response or a call to
 * resetFailTime. While the limit is on and the count has reached MAX_FAIL_TIME, no request is made
 * and the failure callback runs at once on the calling thread.
 */
package com.lanvitor.android.sdk.net;

import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends event requests asynchronously. With the limit on, sending stops after MAX_FAIL_TIME
 * failures in a row (to spare the user's traffic) until resetFailTime or a successful answer.
 */
public class NetWorkUtil {
    public static final int MAX_FAIL_TIME = 3;

    private static volatile boolean sNeedLimitFailTime = true;
    private static volatile int sFailTime = 0;

    public static void setsNeedLimitFailTime(boolean needLimitFailTime) {
        sNeedLimitFailTime = needLimitFailTime;
    }

    public static void resetFailTime() {
        sFailTime = 0;
    }

    static void onSendFailure() {
        sFailTime++;
    }

    public static void sendEventData(final BaseSendImp<?> sendImp) {
        if (sNeedLimitFailTime && sFailTime >= MAX_FAIL_TIME) {
            // call is null here because no request was made, so onFailure code must accept a null
            // Call.
            sendImp.onFailure(null, new IOException("Sending paused after " + sFailTime + " failures"));
            return;
        }
        SingleInstanceUtils.getOkhttpClientInstance().newCall(sendImp.makeRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendImp.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only a successful status clears the count. Other responses neither reset nor add
                // to it, because the failure count grows only through onFailure.
                if (response.isSuccessful()) {
                    resetFailTime();
                }
                try {
                    sendImp.onResponse(call, response);
                } finally {
                    // Closes the response after the handler runs, even if it throws, so handlers
                    // must read the body inside onResponse.
                    response.close();
                }
            }
        });
    }
}
