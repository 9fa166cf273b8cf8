/*
 * Runs submitted tasks one at a time, in submission order, on one background thread shared through
 * a lazily created singleton, so tasks never overlap.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * desc   工作任务队列
 */
public class WorkQueue {
    private static class SingletonHelper {
        private static final WorkQueue INSTANCE = new WorkQueue();
    }

    public static WorkQueue getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private ExecutorService mExecutorService;

    private WorkQueue() {
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    public void run(final Runnable runnable) {
        mExecutorService.execute(runnable);
    }

}
