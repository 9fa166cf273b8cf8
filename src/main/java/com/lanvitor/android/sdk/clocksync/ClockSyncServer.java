/*
 * Callback contract for a time sync that reports the device time delta and the request's measured
 * interval.
 */
package com.lanvitor.android.sdk.clocksync;

public interface ClockSyncServer {

    interface OnTimeResponse {
        void onTimeResponse(Long deviceTimeDelta, MonotonicClock.Interval requestDelta);
    }

    void startSyncTime(OnTimeResponse timeResponse);
}
