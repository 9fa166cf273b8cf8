/*
 * Fallback reporter that logs each exception at error level, under a fixed tag with an empty
 * message.
 */
package com.lanvitor.hawkeye.constraint.exception;

import android.util.Log;

public class NullExceptionReport implements ExceptionReport {

    private static final String TAG = "NullExceptionReport";

    @Override
    public void report(Exception exception) {
        Log.e(TAG, "", exception);
    }
}
