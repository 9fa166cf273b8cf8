package com.lanvitor.android.sdk.heatmap.lib.worker;

import android.os.HandlerThread;

/**
 * The thread that writes recorded events to the store; one per process, started by
 * MotionEventWorkerService.
 */
public class MotionEventSaveWorker extends HandlerThread {
    /**
     * Guarded by the class lock of both accessors; null until set.
     */
    private static MotionEventSaveWorker INSTANCE;

    public MotionEventSaveWorker(String name) {
        super(name);
    }

    /**
     * Replacing the instance does not stop the previous thread.
     */
    public static synchronized void setINSTANCE(MotionEventSaveWorker worker) {
        INSTANCE = worker;
    }

    public static synchronized MotionEventSaveWorker getINSTANCE() {
        return INSTANCE;
    }
}
