package com.lanvitor.android.sdk.heatmap.lib.worker;

import android.os.HandlerThread;

/**
 * The thread that sends the record files to the heat-map server; one per process, started by
 * MotionEventWorkerService.
 */
public class MotionEventSendWorker extends HandlerThread {
    private static MotionEventSendWorker INSTANCE;

    public MotionEventSendWorker(String name) {
        super(name);
    }

    /**
     * Replacing the instance does not stop the previous thread; null until first set.
     */
    public static synchronized void setINSTANCE(MotionEventSendWorker worker) {
        INSTANCE = worker;
    }

    public static synchronized MotionEventSendWorker getINSTANCE() {
        return INSTANCE;
    }
}
