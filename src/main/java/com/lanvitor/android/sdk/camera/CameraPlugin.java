package com.lanvitor.android.sdk.camera;

import android.content.Context;

import java.util.Map;

/**
 * One camera session of a plugin (a scanner, an OCR card reader, a plain shot). params are the
 * plugin's own protocol parameters (e.g. VIN[resultProtocol]=... gives {resultProtocol: ...}).
 */
public interface CameraPlugin {

    /**
     * The listener receives the session's result map in the ResultListener layout.
     */
    void start(Context context, Map<String, Object> params, ResultListener listener);

    interface ResultListener {
        /** result: success (Boolean), plug (String), data (Map of the recognised fields), message. */
        void onResult(Map<String, Object> result);
    }
}
