/*
 * Checks MonotonicClock against Robolectric's paused system clock, where SystemClock.sleep
 * advances time by exactly the given amount, so intervals can be asserted as exact millisecond
 * values.
 */
package com.lanvitor.android.sdk.clocksync;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** MonotonicClock and its Interval measure time on the boot clock (SystemClock.elapsedRealtime). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MonotonicClockTest {

    @Test
    public void measuresElapsedTime() {
        // The paused clock does not move between get and now, so the clock's start equals start
        // and its interval after sleeping 150 ms is exactly 150.
        MonotonicClock clock = MonotonicClock.get();
        long start = MonotonicClock.now();
        SystemClock.sleep(150);
        assertEquals(150, clock.interval());
        assertEquals(TimeUnit.MILLISECONDS, MonotonicClock.timeUnit());

        MonotonicClock.Interval till = clock.tillNow();
        assertEquals(start, till.getStart());
        assertEquals(start + 150, till.getStop());

        // measureImmediately runs the job and returns its interval, which starts at the current
        // time, start + 150; the clock keeps counting from its own start, so its interval becomes
        // 150 + 40 = 190.
        MonotonicClock.Interval job = clock.measureImmediately(() -> SystemClock.sleep(40));
        assertEquals(40, job.interval());
        assertEquals(start + 150, job.getStart());
        assertEquals(190, clock.interval());
    }
}
