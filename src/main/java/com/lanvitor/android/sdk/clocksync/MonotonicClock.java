/*
 * Measures elapsed time with SystemClock.elapsedRealtime, which counts milliseconds since boot and
 * does not change when the wall clock is reset. get() records a start reading, and interval()
 * returns the milliseconds since that reading. tillNow() captures the start and the current
 * reading in an immutable Interval.
 */
package com.lanvitor.android.sdk.clocksync;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * 本工具类的目的是避免 conn.setConnectTimeout(5*1000); // 5s
 * long millis = System.currentTimeMillis();
 * conn.connect();
 * long delta = System.currentTimeMillis() - millis;
 * throw new ConnectTimeoutException("连接超时"+(delta/1000)+"s");
 * <p>
 * 的时候，因为时间被修改而造成 delta 错误的情况出现
 * <p>
 * 因此多使用 MonotonicClock 的 millis
 */
public final class MonotonicClock {
    /**
     * 系统启动已使用时间
     */
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * @return 精度（单位）
     */
    public static TimeUnit timeUnit() {
        return TimeUnit.MILLISECONDS;
    }

    /**
     * Each call creates a new clock starting at the current reading.
     */
    public static MonotonicClock get() {
        return new MonotonicClock(now());
    }


    /**
     * start 创立时候时长
     */
    final private long mStart;


    private MonotonicClock(long start) {
        mStart = start;
    }

    /**
     * @return 构造到当前时刻为止所经过的时间（单位暂时为毫秒）
     */
    public long interval() {
        return now() - mStart;
    }

    /**
     * @return 自创立时刻到当前时刻的一段时间
     */
    public Interval tillNow() {
        return new Interval(mStart, now());
    }

    /**
     * Ignores this instance's start and times only the runnable with a fresh clock; if the
     * runnable throws, the exception propagates and no Interval is returned.
     */
    public Interval measureImmediately(Runnable runnable) {
        MonotonicClock start = get();
        runnable.run();
        return start.tillNow();
    }


    public static final class Interval {
        final private long mStart;
        final private long mStop;

        private Interval(long start, long stop) {
            this.mStart = start;
            this.mStop = stop;
        }

        public long interval() {
            // For example, a start of 1000 and a stop of 1250 give 250 milliseconds.
            return (mStop - mStart);
        }

        public long getStart() {
            return mStart;
        }


        public long getStop() {
            return mStop;
        }
    }
}
